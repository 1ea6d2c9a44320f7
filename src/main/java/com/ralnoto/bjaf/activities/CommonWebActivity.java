/*
 * Shows one web page in a WebView, with the page address and top-bar title taken from the two
 * extras that actionStart puts on the intent. init reads the extras and sets the title, then
 * initWebView configures the view and loads the address. Links stay inside the view, and a
 * progress bar tracks each load until it reaches 100.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonWebBinding;
import com.ralnoto.bjaf.utils.LogUtil;

/**
 * 展示web
 */
public class CommonWebActivity extends BaseActivity<ActivityCommonWebBinding> {
    public static final String MINIATURE_EXPLAIN_URL = "http://promo.example/epitome/index.php?language=%s&model=%s";
    private static final String TAG = "CommonWebActivity";
    /**
     * Intent extra keys shared by actionStart and init.
     */
    private static final String KEY_WEB_URL = "key_web_url";
    private static final String KEY_WEB_TITLE = "key_web_title";
    private String mUrl;

    public static void actionStart(Context context, String webUrl, String webTitle) {
        Intent intent = new Intent();
        intent.setClass(context, CommonWebActivity.class);
        intent.putExtra(KEY_WEB_URL, webUrl);
        intent.putExtra(KEY_WEB_TITLE, webTitle);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // init must run first so that mUrl is set before initWebView loads it.
        init();
        initWebView();
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
    }

    private void init() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(KEY_WEB_URL);
        String webTitle = intent.getStringExtra(KEY_WEB_TITLE);
        LogUtil.i(TAG, "init: url = " + mUrl + " " + webTitle);
        binding.commonTopBar.tvTextCommonTopBar.setText(webTitle);
    }

    private void initWebView() {
        binding.wbCommonWeb.setVisibility(View.VISIBLE);
        WebSettings settings = binding.wbCommonWeb.getSettings();
        //获取User-Agent
        String userAgent = settings.getUserAgentString();
        LogUtil.i(TAG, "ua: " + userAgent);
        settings.setJavaScriptEnabled(true);
        // 设置缓存
        settings.setAppCacheEnabled(false);
        // 启用 DOM 存储 API
        settings.setDomStorageEnabled(true);
        // 不用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持缩放
        settings.setSupportZoom(true);
        // 启用宽视口
        settings.setUseWideViewPort(true);
        /**
         LayoutAlgorithm.NORMAL：不做布局渲染处理
         LayoutAlgorithm.SIMPLE_LAYOUT：普通布局
         LayoutAlgorithm.SINGLE_COLUMN：避免显示太小不易用户阅读，而将文字都定义到一列。
         LayoutAlgorithm.NARROW_COLUMNS：缩小屏幕宽度，对文字重新布局
         */
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        // 关闭 WebView 中 file:/// 的访问权限，将无法访问本地资源
        settings.setAllowFileAccess(false);
        // Returning true means the WebView never follows a link on its own; http and https links
        // are loaded into this same view, and any other scheme is not loaded at all.
        this.binding.wbCommonWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 仅在 WebView 内加载 http/https 地址
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        //监听网页加载进度
        this.binding.wbCommonWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                //加载完成，进度条消失
                if (progress == 100 && binding.pbLoadingProgress != null) {
                    // Records the address of the page that finished loading, which can differ from
                    // the start address after link clicks or redirects.
                    mUrl = view.getUrl();
                    binding.pbLoadingProgress.setVisibility(View.GONE);
                } else if (binding.pbLoadingProgress != null) {
                    //更新进度
                    binding.pbLoadingProgress.setVisibility(View.VISIBLE);
                    binding.pbLoadingProgress.setProgress(progress);
                }
            }
        });
        // With no URL extra the view stays empty, while the title shows whatever title extra was
        // given.
        if (mUrl != null) {
            binding.wbCommonWeb.loadUrl(mUrl);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }
}
