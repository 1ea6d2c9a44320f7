package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityH5payBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * H5页面（云服务购买、广告、意见反馈、注销账号等）: shows a web page of the service platform in a
 * WebView. The type says where the page comes from; only TYPE_PAY changes the behaviour: the
 * cloud service type is refreshed afterwards, as the callers do before sending a pay link to the
 * external browser. Links of other schemes (the payment apps) are handed to the system.
 */
public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {
    private static final String TAG = "H5PayActivity";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TYPE = "KEY_TYPE";

    public static final int TYPE_LINK = 0;          // 广告、活动等链接
    public static final int TYPE_PAY = 1;           // 云服务购买页
    public static final int TYPE_AD = 2;            // 广告推送、4G流量充值
    public static final int TYPE_ACCOUNT_CANCEL = 3; // 注销账号
    public static final int TYPE_FEEDBACK = 6;      // 意见反馈
    public static final int TYPE_TIME_LAPSE = 7;    // 缩时摄影

    /**
     * Set by the caller before start when the cloud page also sells the AI service: the page then
     * gets the AI service top bar instead of the common one. Reset when the page closes.
     */
    public static boolean isAIServiceIncludingPage = false;
    /**
     * Set by the caller before start when an ad leads from here to a cloud service purchase: the
     * cloud service type is refreshed when the page closes. Reset when the page closes.
     */
    public static boolean sIsBreakCloudService = false;

    private String mUrl;
    private int mType = TYPE_LINK;

    public static void actionStart(Context context, String url, int type) {
        Intent intent = new Intent(context, H5PayActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TYPE, type);
        // Services and views may start the page too.
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Asks the service platform for the purchase page link of payType ("new-disk", "disk-vip", ...)
     * and opens it: in this page on V380Pro builds, in the browser otherwise. When context is a
     * BaseActivity, a loading dialog runs meanwhile and a 401 goes to its token handling.
     */
    public static void startGetH5PayLink(final String payType, final Context context) {
        final BaseActivity<?> activity = context instanceof BaseActivity ? (BaseActivity<?>) context : null;
        // With no network, only a toast is shown and no request is made.
        if (!GlobalDefines.canRequestDataFromNetwork(context)) {
            Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        final H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setRenew(false);
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(context));
        h5PayInfo.setType(payType);
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(context));
        // Overseas builds ask the billing client first, as HomePageActivity does; iapVer is 1 only
        // when Google Play billing is available.
        if (GlobalConfiguration.isOversea && activity != null) {
            activity.checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                @Override
                public void onAvailableCallback(boolean isSupport, int responseCode) {
                    // Posted to the main looper so the loading dialog in getH5PayLink is shown
                    // from the main thread, whichever thread the billing callback comes on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            h5PayInfo.setIapVer(isSupport ? 1 : 0);
                            getH5PayLink(h5PayInfo, context, activity);
                        }
                    });
                }
            });
        } else {
            h5PayInfo.setIapVer(0);
            getH5PayLink(h5PayInfo, context, activity);
        }
    }

    private static void getH5PayLink(final H5PayInfo h5PayInfo, final Context context, final BaseActivity<?> activity) {
        if (activity != null) {
            // Cancelling the dialog cancels the request, and the callbacks below then skip their
            // result.
            activity.showLoadingDialog(false, context.getString(R.string.str_loading), () -> OkHttpUtil.cancelGetH5PayLink());
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled from the loading dialog ends silently. Other failures report -1
                // and show the network error toast.
                if (!call.isCanceled()) {
                    onResult(null, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = null;
                if (response.isSuccessful() && response.body() != null) {
                    responseData = response.body().string();
                }
                LogUtil.i(TAG, "startGetH5PayLink -> responseData: " + responseData);
                // The cancel check comes after reading the body, so a page cancelled during the
                // read still opens nothing.
                if (call.isCanceled()) {
                    return;
                }
                // A non-2xx status or a missing body leaves responseData null and is treated like
                // a network failure.
                if (responseData == null) {
                    onResult(null, -1);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    int result = jsonObject.getInt("result");
                    int errorCode = jsonObject.getInt("error_code");
                    // Both fields must be 0 for success. Any other error_code is passed on, so a
                    // 401 reaches the token handling. A missing key throws JSONException and ends
                    // as -1.
                    if (result == 0 && errorCode == 0) {
                        onResult(jsonObject.getString("link"), 0);
                    } else {
                        onResult(null, errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onResult(null, -1);
                }
            }

            // OkHttp calls back off the main thread. The loading dialog, the token handling and
            // the toast all need the main thread, so every outcome is posted there.
            private void onResult(final String link, final int errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null) {
                            activity.dismissLoadingDialog();
                        }
                        // An empty link with error code 0 still falls through to the toast.
                        if (!TextUtils.isEmpty(link)) {
                            openPayLink(context, h5PayInfo.getType(), link);
                        } else if (errorCode == 401 && activity != null) {
                            activity.handleToken401();
                        } else {
                            Toast.makeText(context, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private static void openPayLink(Context context, String payType, String link) {
        if (GlobalConfiguration.isV380Pro) {
            // Same rule as HomePageActivity: the AI service page is left out only while the brain
            // plan still has days left and its type is not 10.
            if ("disk-vip".equals(payType)) {
                if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                    // For example, 5 days left and type 3 give false, so the common top bar is
                    // shown. Type 10, or -1 days left, gives true. When the plan info is null, the
                    // flag keeps its previous value.
                    isAIServiceIncludingPage = !(GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() >= 0
                            && GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() != 10);
                }
            } else {
                // Any other pay type always uses the common top bar.
                isAIServiceIncludingPage = false;
            }
            actionStart(context, link, TYPE_PAY);
        } else {
            // Both flags are set before leaving for the browser. In this branch the page is never
            // opened, so it cannot set refreshCloudServiceType itself.
            GlobalDefines.sIgnoreSwitchBackground = true;
            GlobalDefines.refreshCloudServiceType = true;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            mUrl = intent.getStringExtra(KEY_URL);
            // A missing type counts as TYPE_LINK.
            mType = intent.getIntExtra(KEY_TYPE, TYPE_LINK);
        }
        LogUtil.i(TAG, "doInOnCreateMethod: type = " + mType + ", url = " + mUrl);
        // Set as soon as a pay page opens, whether or not the payment finishes.
        if (mType == TYPE_PAY) {
            GlobalDefines.refreshCloudServiceType = true;
        }
        binding.clIntegralTopBar.setVisibility(View.GONE);
        binding.clIntegralTopBarWithBg.setVisibility(View.GONE);
        // The flag is read only here, so it must be set before the page starts. Exactly one of the
        // two top bars is visible.
        binding.llAiServiceTopbar.setVisibility(isAIServiceIncludingPage ? View.VISIBLE : View.GONE);
        binding.commonTopBar.getRoot().setVisibility(isAIServiceIncludingPage ? View.GONE : View.VISIBLE);
        initWebView();
    }

    private void initWebView() {
        // Without a URL the WebView is never set up. The error layout then stays up, and tapping
        // it does nothing.
        if (TextUtils.isEmpty(mUrl)) {
            showNetworkError();
            return;
        }
        WebSettings webSettings = binding.wvH5Pay.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        binding.wvH5Pay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This matches both http and https, which stay in the WebView.
                if (url.startsWith("http")) {
                    return false;
                }
                // weixin://, alipays:// and the like open the payment app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, "shouldOverrideUrlLoading: no app for " + url);
                }
                // Returning true even when no app handles the scheme keeps the WebView from trying
                // to load it.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The error layout replaces the page, and tapping it reloads.
                showNetworkError();
            }
        });
        binding.wvH5Pay.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (binding == null) {
                    return;
                }
                // At 100 the bar is hidden. Any other value shows it with that progress.
                if (newProgress == 100) {
                    binding.pbH5Pay.setVisibility(View.GONE);
                } else {
                    binding.pbH5Pay.setVisibility(View.VISIBLE);
                    binding.pbH5Pay.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title starting with "http" is the URL shown before the real title arrives, so
                // it is skipped. Both top bars get the same title, since either may be the visible
                // one.
                if (binding == null || title == null || title.startsWith("http")) {
                    return;
                }
                binding.commonTopBar.tvTextCommonTopBar.setText(title);
                binding.tvAiTitle.setText(title);
            }
        });
        // The page calls back through the object named "android".
        binding.wvH5Pay.addJavascriptInterface(this, "android");
        binding.wvH5Pay.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);
        binding.wvH5Pay.loadUrl(mUrl);
    }

    private void showNetworkError() {
        binding.wvH5Pay.setVisibility(View.GONE);
        binding.pbH5Pay.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_back, R.id.cl_network_error_layout};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.cl_network_error_layout) {
            if (!TextUtils.isEmpty(mUrl)) {
                binding.clNetworkErrorLayout.setVisibility(View.GONE);
                binding.wvH5Pay.setVisibility(View.VISIBLE);
                binding.wvH5Pay.reload();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first, but only while the page is shown. From the error
        // layout it closes the activity.
        if (binding.wvH5Pay.getVisibility() == View.VISIBLE && binding.wvH5Pay.canGoBack()) {
            binding.wvH5Pay.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the pay page once the payment is done: the cloud data is reloaded and the pages of
     * the purchase flow are closed.
     */
    @JavascriptInterface
    public void startAliPaylFunction(String arg) {
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.refreshCloudServiceType = true;
        // Other pages of the purchase flow close when they receive this action.
        sendBroadcast(new Intent("RECEIVER_FINISH_ACTIVITY"));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Both flags are static, so they are reset here to keep the next page from inheriting
        // them.
        if (sIsBreakCloudService) {
            GlobalDefines.refreshCloudServiceType = true;
            sIsBreakCloudService = false;
        }
        isAIServiceIncludingPage = false;
        if (binding != null) {
            // The interface is removed before the WebView is destroyed.
            binding.wvH5Pay.removeJavascriptInterface("android");
            binding.wvH5Pay.destroy();
        }
        super.onDestroy();
    }
}
