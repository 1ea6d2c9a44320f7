/*
 * Shows the page from GlobalDefines.getCloudLearnUrl in this screen's WebView. Page-load progress
 * drives a progress bar under the top bar. The back button first steps back through the page
 * history and only leaves the screen when there is none.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonQuestionsBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

/**
 *  了解更多
 */
public class LearnMoreActivity extends BaseActivity<ActivityCommonQuestionsBinding> {

    private boolean mIsZh;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        mIsZh = GlobalDefines.getLanguage(this).equals("cn");
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar
        };
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }

    private void initViews() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_know_more);
        // A maximum of 100 matches the 0–100 scale of WebChromeClient.onProgressChanged, so
        // newProgress can be passed to setProgress unchanged.
        binding.pbCommonQuestions.setMax(100);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = binding.webViewCommonQuestions.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        String urlStr = GlobalDefines.getCloudLearnUrl(this);

        LogUtil.i("xdt_test_20200611","GlobalDefines.getCloudLearnUrl = "+urlStr);
        binding.webViewCommonQuestions.loadUrl(urlStr);
        binding.webViewCommonQuestions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true in every case keeps navigation inside this WebView: http and
                // https links are reloaded here, and links with any other scheme are dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    webView.loadUrl(url);
                }
                return true;
            }
        });
        binding.webViewCommonQuestions.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks can still arrive after the binding or the bar is gone, so
                // they are ignored then.
                if (binding == null || binding.pbCommonQuestions == null) {
                    return;
                }
                // The bar hides at 100 and any lower value shows it again, so a later navigation
                // brings the bar back.
                if (newProgress == 100) {
                    binding.pbCommonQuestions.setVisibility(View.GONE);
                } else {
                    binding.pbCommonQuestions.setVisibility(View.VISIBLE);
                    binding.pbCommonQuestions.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a page is loading, the first back press only hides the bar. The next one goes back
        // in the page history, or closes the screen when there is no history.
        if (binding.pbCommonQuestions.getVisibility() == View.VISIBLE){
            binding.pbCommonQuestions.setVisibility(View.GONE);
            return;
        }
        if (binding.webViewCommonQuestions.canGoBack()){
            binding.webViewCommonQuestions.goBack();
        }else {
            super.onBackPressed();
        }
    }
}
