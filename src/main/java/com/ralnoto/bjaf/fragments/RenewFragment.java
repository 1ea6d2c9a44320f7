/*
 * Hosts a WebView that loads a signing homepage and routes each navigation. App-scheme payment
 * links go to the system as VIEW intents. Certain pay-domain links are reloaded with a Referer
 * header or swapped for a remembered middle page, and ordinary http links load in place.
 * shouldOverrideUrlLoading and onBackPressed share state: backCount says how many history entries
 * one back press pops, while isAlipay, isError, isBreak and mMiddlePageUrl decide whether back
 * navigates inside the page or finishes the host activity. mCurrentUrl is refreshed only at full
 * load progress.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.OrderManagementActivity;
import com.ralnoto.bjaf.databinding.FragmentRenewBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class RenewFragment extends BaseFragment<FragmentRenewBinding>{

    public static String TAG = "RenewFragment";
    private String mHomepageUrl = "";//微信签约主页
    private String mCurrentUrl = "";//当前页面
    private boolean isAlipay = false;//标识是否在支付宝支付
    private OrderManagementActivity mActivity;
    private String mMiddlePageUrl = "";//签约中间页
    /**
     * Number of history entries onWebViewGoBack pops in one back press; raised by payment launches
     * and by the middle-page reload, and reset to 0 when the homepage loads again or after
     * popping.
     */
    private int backCount = 0;//记录返回层数
    /**
     * Set by onReceivedError; makes the next back press finish the activity instead of navigating,
     * and is cleared there.
     */
    private boolean isError = false;//标记是否请求错误
    /**
     * Set when an order-status page is requested; like isError it makes the next back press finish
     * the activity and is then cleared.
     */
    private boolean isBreak = false;//标记是否支付成功
    //要请求的main域名
    private String HOST = "https://pay.vendor.example";

    public static RenewFragment newInstance() {
        return new RenewFragment();
    }

    /**
     * Loads the page at once only if the binding and WebView already exist; otherwise initWebview
     * loads the stored URL once the views are created.
     */
    public void setHomepageUrl(String url) {
        mHomepageUrl = url;
        if (binding != null && binding.webView != null) {
            binding.webView.loadUrl(mHomepageUrl);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OrderManagementActivity, or this cast throws ClassCastException; the
        // reference is used for dialogs and to finish the activity on back.
        mActivity = (OrderManagementActivity) context;
    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    public void initViews(View view) {
        //加载webview
        initWebview();
    }

    private void initWebview() {
        // Start with the page shown and the error layout hidden, since onReceivedError swaps these
        // two.
        binding.webView.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);
        //初始化设置
        WebSettings webSettings = binding.webView.getSettings();
        LogUtil.i(TAG, "ua: " + webSettings.getUserAgentString());
        // JavaScript and DOM storage are enabled for the pages, while the disabled app cache and
        // LOAD_NO_CACHE make each load fetch fresh content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        // 设置主页面宽度自适应
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        //设置web客户端
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i(TAG, "run: shouldOverrideUrlLoading -> url：" + view.getUrl());
                if (url.contains("alipays://platformapi/startApp") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                    //支付宝支付
                    LogUtil.i(TAG, "run: 支付包支付 -> url: " + url);
                    try {
                        // If no installed app handles the scheme, startActivity throws and the
                        // catch shows a dialog whose confirm button opens a download page in the
                        // browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        LogUtil.i(TAG, "run: 支付宝支付 -> exception: " + e.toString());
                        //未安装  进行提示并跳到支付宝下载页面
                        mActivity.showConfirmAndCancelDialog(
                                false,
                                true, true,
                                "", getResources().getString(R.string.alipay_order_content),
                                false, getResources().getString(R.string.order_confirm), getResources().getString(R.string.str_cancel),
                                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        Uri uri = Uri.parse("https://d.alipay.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                });
                        e.printStackTrace();
                    }
                    // These run whether or not the launch succeeded. Example: backCount 0 becomes
                    // 2, so the next back press pops two entries.
                    isAlipay = true;
                    backCount = backCount + 2;
                    return true;
                } else if(url.contains("mclient.alipay") && isAlipay){
                    //点击支付宝左上角叉
                    LogUtil.i(TAG, "run: 点击支付宝左上角叉");
                    binding.webView.goBack();
                    isAlipay = false;
                    backCount = 0;
                    return true;
                }else if (url.startsWith("weixin://wap/pay?")) {
                    //普通微信支付
                    LogUtil.i(TAG, "run: 普通微信支付 -> url: " + url);
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        LogUtil.i(TAG,"run: 微信普通支付 -> exception: " + e.toString());
                        //未安装  进行提示并跳到微信下载页面
                        mActivity.showConfirmAndCancelDialog(
                                false,
                                true, true,
                                "", getResources().getString(R.string.wechatpay_order_content),
                                false, getResources().getString(R.string.order_confirm), getResources().getString(R.string.str_cancel),
                                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        Uri uri = Uri.parse("https://weixin.qq.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                });
                        e.printStackTrace();
                    }
                    // No flag is set here, unlike the Alipay branch; only the pop count grows by
                    // 2.
                    backCount = backCount + 2;
                    LogUtil.i(TAG, "run：普通微信支付 -> backcout: " + backCount);
                    return true;
                } else if (url.startsWith("weixin://dl/business/?ticket=")) {
                    //微信签约
                    LogUtil.i(TAG, "run: 微信签约 -> url: " + url);
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        LogUtil.i(TAG, "run: 微信签约 -> exception: " + e.toString());
                        //未安装  进行提示并跳到微信下载页面
                        mActivity.showConfirmAndCancelDialog(
                                false,
                                true, true,
                                "", getResources().getString(R.string.wechatpay_order_content),
                                false, getResources().getString(R.string.order_confirm), getResources().getString(R.string.str_cancel),
                                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        Uri uri = Uri.parse("https://weixin.qq.com");
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                });
                        e.printStackTrace();
                    }
                    // This signing launch leaves backCount unchanged.
                    LogUtil.i(TAG, "run: 微信签约调起 -> backcout: " + backCount);
                    return true;
                } else if (url.contains("wx.tenpay") || url.contains("payapp.weixin.qq.com/papay")) {
                    //授权域名
                    //map添加referer
                    LogUtil.i(TAG, "run: 授权域名 -> url: " + url);
                    // Reload the same URL with a Referer header equal to HOST; returning true
                    // stops the WebView from also loading it without the header.
                    Map<String, String> hashmap = new HashMap<>();
                    hashmap.put("Referer", HOST);
                    view.loadUrl(url, hashmap);
                    return true;
                } else if (url.endsWith(".apk")) {
                    //下载APK，通过系统程序进行下载
                    LogUtil.i(TAG, "run: .apk -> url: " + url);
                    // APK links go to whatever app handles VIEW for them instead of opening in the
                    // page.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else if (url.contains("https://pay.vendor.example/contract/middle-page?")) {
                    //获取签约中间页
                    LogUtil.i(TAG, "run: 微信签约中间页 -> url: " + url);
                    // Remembered so a later jump to the bare main-domain URL can be redirected
                    // back here; the WebView still loads this page itself.
                    mMiddlePageUrl = url;
                    return false;
                } else if (url.equals("https://pay.vendor.example/") && !mMiddlePageUrl.equals("")) {
                    //main域名跳转
                    //需要回退返回多次，加载之前签约的页面
                    LogUtil.i(TAG, "run: 调起签约自动跑授权域名 -> url: " + url);
                    // Instead of the main domain, reload the remembered middle page and raise the
                    // pop count by 2 if it is already 3 or more, else by 3. Example: after a
                    // WeChat pay launch backCount is 2, so it becomes 5; from 4 it becomes 6.
                    view.loadUrl(mMiddlePageUrl);
                    if (backCount >= 3) {
                        backCount = backCount + 2;
                    } else {
                        backCount = backCount + 3;
                    }
                    LogUtil.i(TAG,"调起签约自动跑授权域名 -> backcout: " + backCount);
                    return true;
                } else if (url.startsWith("https://pay.vendor.example/order/query?") || url.startsWith("https://pay.vendor.example/return/alipay-return-url?")) {
                    //微信、支付宝支付后的订单状态页，标记支付流程结束
                    LogUtil.i(TAG, "run: 支付后订单支付状态 -> url: " + url);
                    // Marks the flow as finished so the next back press closes the activity; the
                    // status page itself still loads normally.
                    isBreak = true;
                    return false;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    //非特殊链接   在当前webview中打开
                    LogUtil.i(TAG, "run: 非特殊链接 -> url: " + url);
                    // Loaded explicitly; reaching the homepage again resets backCount and forgets
                    // the middle page, so a new flow starts from zero.
                    view.loadUrl(url);
                    if (isHomepage(url)) {
                        backCount = 0;
                        mMiddlePageUrl = "";
                    }
                    return true;
                }
                // Any other scheme is left to the WebView.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Switch to the network-error layout; the flag makes the next back press finish
                // the activity.
                isError = true;
                if (binding != null && binding.webView != null) {
                    binding.webView.setVisibility(View.GONE);
                }
                if (binding != null && binding.clNetworkErrorLayout != null) {
                    binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient(){
            // 获取网页标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i(TAG, "title: " + title);
            }

            // 显示加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (binding != null && binding.progressBar != null) {
                    if (newProgress == 100) {
                        // Captured only at 100 percent, so onBackPressed compares against the last
                        // fully loaded page rather than one still loading.
                        mCurrentUrl = view.getUrl();
                        if (binding.progressBar.getVisibility() != View.GONE) {
                            binding.progressBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (binding.progressBar.getVisibility() != View.VISIBLE) {
                            binding.progressBar.setVisibility(View.VISIBLE);
                        }
                        binding.progressBar.setProgress(newProgress);
                    }
                }
            }
        });
        // Registers this fragment for page scripts under the name android.
        binding.webView.addJavascriptInterface(this, "android");
        //地址不为空
        if (!mHomepageUrl.isEmpty()) {
            binding.webView.loadUrl(mHomepageUrl);
        }
    }

    /**
     * 判断 url 是不是微信签约主页
     * @param url
     * @return
     */
    private boolean isHomepage(String url) {
        // True when url equals or contains the homepage, so homepage URLs with extra query text
        // still count.
        return (url.equals(mHomepageUrl) || url.contains(mHomepageUrl));
    }

    /**
     * 分次返回
     */
    private void onWebViewGoBack() {
        LogUtil.i(TAG, "run: onWebViewGoBack -> backCount: " + backCount);
        if(isAlipay){
            isAlipay = false;
        }
        //回退backCount层级
        if (backCount > 0) {
            for (int i = 0; i < backCount; i++) {
                LogUtil.i(TAG, "run: onWebViewGoBack -> index: " + i);
                if (binding.webView.canGoBack()) {
                    LogUtil.i(TAG, "run: onWebViewGoBack -> can");
                    binding.webView.goBack();
                } else {
                    LogUtil.i(TAG, "run: onWebViewGoBack -> can not");
                }
            }
            backCount = 0;
        } else {
            binding.webView.goBack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Marks the cloud data for refresh on every back press, whichever branch follows.
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        isAlipay = false;
        //判断是否可以返回
        if (binding != null && binding.webView != null && !isHomepage(mCurrentUrl) && binding.webView.canGoBack() && !isError && !isBreak) {
            onWebViewGoBack();
            return false;
        } else {
            // Clear the one-shot flags before closing so they do not carry over.
            if (isError) {
                isError = false;
            }
            if (isBreak) {
                isBreak = false;
            }
            if (null != mActivity) {
                mActivity.finish();
            }
            return super.onBackPressed();
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }
}
