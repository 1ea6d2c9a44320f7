/*
 * Shows the common-questions web page inside a WebView with a progress bar above it. The top bar's
 * left button and the system back key both step back through page history before leaving the
 * screen. doInOnCreateMethod runs initViews, which sets the title and the progress range and then
 * calls initWebView. The WebChromeClient drives the bar's visibility, and onBackPressed reads that
 * same bar and the WebView history.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonQuestionsBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

public class CommonQuestionsActivity extends BaseActivity<ActivityCommonQuestionsBinding> {

    private boolean mIsZh = false;

    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        mIsZh = GlobalDefines.getLanguage(this).equals("cn");
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
        };
    }

    @Override
    protected void onClicked(@NonNull View view) {
        onBackPressed();
    }


    private void initViews() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_me_question);
        // WebChromeClient reports progress from 0 to 100, so with this maximum newProgress can be
        // passed to setProgress unchanged.
        binding.pbCommonQuestions.setMax(100);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = binding.webViewCommonQuestions.getSettings();
        settings.setJavaScriptEnabled(true);  //open JS function
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);  //开启DOM缓存
        String url = GlobalDefines.getCommonQuestionsUrl(this);
        LogUtil.i("xdt_test_20200611", "GlobalDefines.getCommonQuestionsUrl = " + url);
        binding.webViewCommonQuestions.loadUrl(url);

        binding.webViewCommonQuestions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(@NonNull WebView view, String url) {
                // The "http" prefix also matches "https" URLs. Since true is returned for every
                // URL, links with any other scheme are neither loaded here nor passed on.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                //返回值是true的时候控制网页在WebView中去打开，如果为false调用系统浏览器或第三方浏览器
                return true;
            }
        });
        binding.webViewCommonQuestions.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Returns early when the binding or the bar is null, so a late callback does
                // nothing.
                if (binding == null || binding.pbCommonQuestions == null){
                    return;
                }

                // The bar is hidden only at 100. Any lower value, such as 35 when a clicked link
                // starts loading, shows it again and sets it to that value.
                if (newProgress == 100) {
                    binding.pbCommonQuestions.setVisibility(View.GONE);
                } else {
                    binding.pbCommonQuestions.setVisibility(View.VISIBLE);
                    binding.pbCommonQuestions.setProgress(newProgress);
                }
            }
        });
    }

    // 设置回退
    @Override
    public void onBackPressed() {
        // While a page is still loading, a back press hides the bar and then steps back through
        // history or exits as usual.
        if (binding.pbCommonQuestions.getVisibility() == View.VISIBLE){
            binding.pbCommonQuestions.setVisibility(View.GONE);
        }
        // goBack moves through pages opened via shouldOverrideUrlLoading. Only when there is no
        // history left does the default back handling close the activity.
        if (binding.webViewCommonQuestions.canGoBack()) {
            binding.webViewCommonQuestions.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
