/*
 * Hosts a web payment page in a WebView and closes when the page reports completion through a
 * JavaScript bridge. actionStart wraps the URL in a bundle, which doInOnCreateMethod unpacks
 * before initWebView loads it with JavaScript on and caching off. Links open inside the same
 * WebView, and a progress bar tracks loading. When the page calls startAliPaylFunction on the
 * exposed object, two global refresh flags are set, a finish broadcast goes out and the activity
 * closes.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityWebPaymentLayoutBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;

public class WebPaymentActivity extends BaseActivity<ActivityWebPaymentLayoutBinding> {

    private String mWebUrl = "";

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (null != intent) {
            // The keys must match actionStart: the URL sits under "msgData" inside the
            // "package_data" bundle. Without that bundle, mWebUrl stays the empty string.
            Bundle bundle = intent.getBundleExtra("package_data");
            if (null != bundle) {
                mWebUrl = bundle.getString("msgData");
            }
        }
        initWebView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WebPaymentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("msgData", url);
        intent.putExtra("package_data", bundle);
        context.startActivity(intent);
    }

    private void initWebView() {
        binding.webViewWebPayment.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as the global object android. Only methods marked
        // @JavascriptInterface, here startAliPaylFunction, can be called from the page.
        binding.webViewWebPayment.addJavascriptInterface(this, "android");
        binding.webViewWebPayment.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webViewWebPayment.loadUrl(mWebUrl);
        binding.webViewWebPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every navigated URL in this same WebView and returns true, so links are
                // not handed to another app.
                view.loadUrl(url);
                return true;
            }
        });

        binding.webViewWebPayment.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible with the current percentage until progress reaches 100,
                // then it is hidden; for example, 40 shows 40 and 100 hides the bar.
                if (newProgress == 100) {
                    if (binding.pbWebPayment != null) {
                        binding.pbWebPayment.setVisibility(View.GONE);
                    }
                } else {
                    if (binding.pbWebPayment != null) {
                        binding.pbWebPayment.setVisibility(View.VISIBLE);
                        binding.pbWebPayment.setProgress(newProgress);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A visible bar means a page is still loading, so the bar is hidden and the WebView steps
        // back in its history or stops loading. super.onBackPressed then runs in every case.
        if (binding.pbWebPayment != null) {
            if (binding.pbWebPayment.getVisibility() == View.VISIBLE) {
                binding.pbWebPayment.setVisibility(View.GONE);
                if (binding.webViewWebPayment != null) {
                    if (binding.webViewWebPayment.canGoBack()) {
                        binding.webViewWebPayment.goBack();
                    } else {
                        binding.webViewWebPayment.stopLoading();
                    }
                }
            }
        }
        super.onBackPressed();
    }

    // JS方法的特殊注解
    @JavascriptInterface
    public void startAliPaylFunction(String arg) {
        // Runs when page script calls android.startAliPaylFunction(arg), and arg is not read. Both
        // static GlobalDefines flags are set before the broadcast, so any receiver of
        // RECEIVER_FINISH_ACTIVITY already sees them set.
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.refreshCloudServiceType = true;
        // 通知相关页面关闭
        Intent closeIntent = new Intent("RECEIVER_FINISH_ACTIVITY");
        this.sendBroadcast(closeIntent);
        finish();
    }
}
