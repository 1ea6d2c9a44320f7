/*
 * Shows an ad link in an embedded WebView and lets the page's scripts call back into the app to
 * open cloud-service screens. actionStart passes the link as an intent extra, doInOnCreateMethod
 * reads it and initWebView loads it. The two @JavascriptInterface methods either go to the home
 * page or, in the other app mode, fetch a payment link over the network. The network callback
 * hands the result to handleMessage through sendMsg, using the same what/arg1 codes that
 * handleMessage switches on. mUrl, set as pages finish loading, lets onBackPressed step back
 * through pages opened from the ad before leaving.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityAdWebBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//广告页面
public class AdWebActivity extends BaseActivity<ActivityAdWebBinding> {
    private static final String TAG = "AdWebActivity";
    /**
     * The link read from the AD_LIST_LINK extra; it is both the first URL loaded and the reference
     * onBackPressed compares mUrl against.
     */
    private String mAdLink;

    /**
     * Starts empty and only changes when a page reaches 100% progress, so until then it never
     * equals mAdLink.
     */
    private String mUrl = "";

    /**
     * The extra key written here must match the one doInOnCreateMethod reads.
     */
    public static void actionStart(Context context, String adLink) {
        Intent intent = new Intent(context, AdWebActivity.class);
        intent.putExtra("AD_LIST_LINK", adLink);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // An empty or null link calls finish(), but the method still goes on to set the title and
        // build the WebView.
        if (intent != null) {
            if (intent.hasExtra("AD_LIST_LINK")) {
                mAdLink = intent.getStringExtra("AD_LIST_LINK");
                if (mAdLink == null || mAdLink.length() == 0) {
                    finish();
                }
            }
        }
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_ad_detail);
        initWebView();
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    private void initWebView() {
        WebSettings webSettings = binding.webViewAd.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        LogUtil.d(TAG, "mAdLink = " + mAdLink);
        // The settings above are applied before this load, while the clients and the JS bridge are
        // attached after it.
        binding.webViewAd.loadUrl(mAdLink);
        //允许js调用app方法
        binding.webViewAd.addJavascriptInterface(this,"android");
        //不使用缓存
        binding.webViewAd.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //通过webview打开跳转的链接
        binding.webViewAd.setWebViewClient(new WebViewClient() {
            // Returning true means the WebView never follows a link by itself; links starting with
            // http are reloaded here, and any other scheme is dropped with nothing opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用自己的WebView组件来响应Url加载事件，不使用默认浏览器加载页面
                if (url.startsWith("http") || url.startsWith("https")){
                    view.loadUrl(url);
                }
                return true;
            }
        });

        //通过监听进度给progressBar赋值
        binding.webViewAd.setWebChromeClient(new WebChromeClient() {
            // At 100% the final URL is saved into mUrl and the bar is hidden; any lower value
            // shows the bar and sets it to that percentage.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //加载完毕，隐藏progress
                if (newProgress == 100 && binding.pbAdWeb != null) {
                    //获取加载成功的跳转url
                    mUrl = view.getUrl();
                    binding.pbAdWeb.setVisibility(View.GONE);
                } else {
                    if (binding == null || binding.pbAdWeb == null) {
                        return;
                    }
                    //设置进度
                    binding.pbAdWeb.setVisibility(View.VISIBLE);
                    binding.pbAdWeb.setProgress(newProgress);
                }
            }
        });
    }

    //js回调，sAPPMode为0时跳转到home页，否则跳转到云续费页
    @JavascriptInterface
    public void startCloudDiskFunction() {
        // Mode 0 opens HomePageActivity with show_index 1 and sIsCloud false; the other mode opens
        // the expand-plan screen, and both paths close this page.
        if (GlobalDefines.sAPPMode == 0) {
            Intent intent = new Intent(this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            GlobalDefines.sIsCloud = false;
            startActivity(intent);
        } else {
            UCloudExpandPlanAcivity.isBackCloudService = true;
            UCloudExpandPlanAcivity.actionStart(this);
        }
        finish();
    }

    //js回调，sAPPMode为0时跳转到home页，否则获取H5支付链接
    @JavascriptInterface
    public void startCloudStorageFunction() {
        // Only the mode-0 path finishes here; the other path stays open until handleMessage gets a
        // usable link.
        if (GlobalDefines.sAPPMode == 0) {
            Intent intent = new Intent(this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            GlobalDefines.sIsCloud = true;
            startActivity(intent);
            finish();
        } else {
            startGetH5PayLink();
        }
    }

    @Override
    public void onBackPressed() {
        // A press during loading first hides the bar and stops the load, then goes on to the
        // navigation check below.
        if (binding != null && binding.pbAdWeb != null && binding.pbAdWeb.getVisibility() == View.VISIBLE) {
            binding.pbAdWeb.setVisibility(View.GONE);
            if (binding.webViewAd != null) {
                binding.webViewAd.stopLoading();
            }
        }
        //已跳转到其他H5页面时，先回退到原H5
        if (!mUrl.equals(mAdLink) && binding.webViewAd.canGoBack()){
            // Example: the ad loads, so mUrl equals mAdLink and Back closes the activity; after
            // the user taps into a second page, mUrl differs and canGoBack is true, so Back
            // returns to the ad page.
            binding.webViewAd.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // arg1 10000 carries the payment link in obj, and arg1 10001 carries the server or local
        // error code in arg2.
        switch (msg.what) {
            case 10115:
                switch (msg.arg1) {
                    case 10000:
                        String paymentLink = (String) msg.obj;
                        // An empty link shows the network-error toast and keeps this page open.
                        if (!paymentLink.equals("")) {
                            if (GlobalConfiguration.isV380Pro) {
                                H5PayActivity.actionStart(this, paymentLink, 1);
                            } else {
                                // Opening the link in an outside app through ACTION_VIEW sets
                                // these global flags first, so they are already in place when the
                                // user returns.
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true; // 跳转网页标记为刷新云续费类型
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse(paymentLink);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        // A 401 goes to the token handler; every other code, including -1 from
                        // local failures, gets the generic network-error toast.
                        if (msg.arg2 == 401) {
                            //token 失效
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
        }
    }

    private void startGetH5PayLink() {
        // Without network access the request is never sent and no loading dialog appears.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        // Cancelling the dialog cancels the call, which is why each failure path below checks
        // isCanceled before reporting.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), () -> {
            //取消加载时取消请求
            OkHttpUtil.cancelGetH5PayLink();
        });
        // Request body for a new purchase rather than a renewal, tagged with the app type, the UI
        // language and the dark-mode preference.
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setRenew(false);
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
        h5PayInfo.setType("service");
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure caused by the user's own cancel is ignored; any other I/O failure is
                // reported with code -1.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is stored here before logging and
                    // parsing.
                    String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                    if (!call.isCanceled() && responseData != null) {
                        try {
                            JSONObject jsonData = new JSONObject(responseData);
                            // getInt and getString throw JSONException on a missing key, which the
                            // catch turns into code -1.
                            int result = jsonData.getInt("result");
                            int errorCode = jsonData.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String paymentLink = jsonData.getString("link");
                                String googlePlayPaymentLink = jsonData.getString("google_link");
                                // The google_link value is stored whenever result and error_code
                                // are both 0, even if the main link turns out empty.
                                SPUtil.setGooglePlayPaymentLink(AdWebActivity.this, googlePlayPaymentLink);
                                if (!paymentLink.equals("")) {
                                    sendMsg(10115, 10000, errorCode, paymentLink);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            // Always posts arg1 10001, so handleMessage shows the failure branch with this code in
            // arg2.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    @Override
    protected int[] bindClickId() {
        // The top bar's left button is the only registered click target, so onClicked treats any
        // click as Back.
        return new int[] {R.id.btn_left_common_top_bar};
    }
}
