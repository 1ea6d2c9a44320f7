/*
 * Shows a cloud-storage payment page in a WebView and hands a finished payment over to
 * CloudStoragePayResultActivity. The link, renew flag and device info come in through intent
 * extras, and the page is loaded with JavaScript on and no cache. This activity is also registered
 * with the page under the name "android". Each page start records its URL in mPageUrl. When page
 * script calls startAliPaylFunction, that URL is compared with the launch link. Only a page with
 * the same scheme, host and port can open the result screen. Two GlobalDefines flags are also
 * raised during setup.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudServiceWebBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

/**
 * 云储存网页支付
 */
public class CloudStorageWebPayActivity extends BaseActivity<ActivityCloudServiceWebBinding> {
    /**
     * Extra keys: actionStart writes CLOUD_WEB_LINK, IS_RENEW and DEVICE_INFO, and
     * doInOnCreateMethod reads them back, so both sides must use the same constants.
     */
    public static final String CLOUD_WEB_LINK = "CLOUD_WEB_LINK";
    public static final String BUNDLE_DATA = "BUNDLE_DATA";
    public static final String IS_PAY_SUCCESSFUL = "IsPaySuccessful";
    public static final String IS_RENEW = "IS_RENEW";
    public static final String DEVICE_INFO = "DEVICE_INFO";
    public static final String SERVICE_ID = "SERVICE_ID";
    private static final String TAG = "CloudStorageWebPayActivity";
    private String mLink;
    private boolean mIsRenew = false;
    private DeviceInfo mDevcieInfo = null;
    /**
     * Written in onPageStarted on the UI thread and read in startAliPaylFunction, which WebView
     * runs on its own background thread, so volatile keeps the latest URL visible there.
     */
    private volatile String mPageUrl;

    public static void actionStart(Context context, String link) {
        // Only the link is passed here, so the activity reads no renew flag (false) and gets a
        // null device info.
        Intent intent = new Intent(context, CloudStorageWebPayActivity.class);
        intent.putExtra(CLOUD_WEB_LINK, link);
        context.startActivity(intent);
    }

    /**
     * 跳转到CloudStorageWebPayActivity
     */
    public static void actionStart(Context context, String link, boolean isRenew, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, CloudStorageWebPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(CLOUD_WEB_LINK, link);
        bundle.putBoolean(IS_RENEW, isRenew);
        bundle.putParcelable(DEVICE_INFO, deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 布局中View的点击事件
     *
     * @param view 被点击view
     */
    @Override
    protected void onClicked(View view) {
        this.onBackPressed();
    }

    /**
     * 依次绑定Widget的点击事件监听
     *
     * @return Widget的id数组
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    /**
     * oncreate中的初始化函数
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mLink = bundle.getString(CLOUD_WEB_LINK);
                // A missing or empty link ends the activity before any WebView setup, because
                // there would be nothing to load and nothing to check page origins against.
                if (mLink == null || mLink.length() == 0) {
                    finish();
                    return;
                }
                mIsRenew = bundle.getBoolean(IS_RENEW, false);
                mDevcieInfo = bundle.getParcelable(DEVICE_INFO);
            }
        }
        initWebView();
    }

    /**
     * 初始化Webview的配置
     */
    private void initWebView() {
        binding.webViewCloudService.getSettings().setJavaScriptEnabled(true);                    //允许使用js
        // Page JavaScript can reach only the @JavascriptInterface methods of this activity through
        // the name "android", which here means startAliPaylFunction.
        binding.webViewCloudService.addJavascriptInterface(this, "android");
        binding.webViewCloudService.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        LogUtil.i(TAG, "mLink = " + mLink);
        binding.webViewCloudService.loadUrl(mLink);
        binding.webViewCloudService.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded inside this WebView, and returning true tells WebView
                // the app has handled it, so the page never opens in another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the URL of the page now loading, which is later used as the origin for
                // JavaScript calls.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });

        binding.webViewCloudService.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 percent; any lower value shows it with that
                // progress.
                if (newProgress == 100 && binding != null && binding.pbCloudServiceWeb != null) {
                    binding.pbCloudServiceWeb.setVisibility(View.GONE);
                } else if (binding != null && binding.pbCloudServiceWeb != null) {
                    binding.pbCloudServiceWeb.setVisibility(View.VISIBLE);
                    binding.pbCloudServiceWeb.setProgress(newProgress);
                }
            }
        });

        GlobalDefines.sIsGetDeviceListFromService = true;
        GlobalDefines.sIsFirstLoadUserDeviceList = true;
    }

    @Override
    public void onBackPressed() {
        // A visible bar means a page is still loading: hide it, then step back in WebView history
        // or stop loading. super.onBackPressed still runs afterwards in every case.
        if (binding != null && binding.pbCloudServiceWeb != null && binding.pbCloudServiceWeb.getVisibility() == View.VISIBLE) {
            binding.pbCloudServiceWeb.setVisibility(View.GONE);
            if (binding != null && binding.webViewCloudService != null) {
                if (binding.webViewCloudService.canGoBack())    //判断WEBVIEW是否可以返回
                {
                    binding.webViewCloudService.goBack();
                } else {
                    binding.webViewCloudService.stopLoading();
                }
            }
        }
        super.onBackPressed();
    }

    @JavascriptInterface
    public void startAliPaylFunction(String serviceID) {
        LogUtil.i(TAG, "startAliPaylFunction serviceID" + serviceID);
        // Calls from a page whose origin differs from the launch link are ignored.
        if (!isFromLinkOrigin(mPageUrl)) {
            return;
        }
        if (serviceID != null && !serviceID.equals("")) {
            // 1: 支付宝支付
            CloudStoragePayResultActivity.actionStart(CloudStorageWebPayActivity.this, true, mIsRenew, 1, mDevcieInfo, 0, Integer.valueOf(serviceID));
            finish();
        }
        // Raised on every call that passes the origin check, even one with a null or empty
        // serviceID.
        GlobalDefines.refreshCloudServiceType = true;
    }

    private boolean isFromLinkOrigin(String url) {
        if (url == null || mLink == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri link = Uri.parse(mLink);
        // Ports compare as getPort values, which are -1 when none is given. A page on port 8443
        // against a link with no port therefore gives 8443 != -1 and is rejected, while scheme and
        // host match regardless of letter case.
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(link.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(link.getHost())
                && page.getPort() == link.getPort();
    }
}
