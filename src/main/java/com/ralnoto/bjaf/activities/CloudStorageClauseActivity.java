/*
 * Shows a clause page in a WebView and closes on the top bar's back button. initView reads the URL
 * from the "clauseUrl" extra, and setWebViewUrl loads it with JavaScript enabled and a progress
 * bar that follows loading. The back key steps back through the WebView history before leaving the
 * screen.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudServiceClauseBinding;
import com.ralnoto.bjaf.utils.LogUtil;

public class CloudStorageClauseActivity extends BaseActivity<ActivityCloudServiceClauseBinding>{

    private String mUrl;

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent thisIntent) {
        // initView has to run first because it is what reads mUrl from the intent; before that,
        // mUrl is still null.
        initView();
        setWebViewUrl(mUrl);
    }

    @Override
    protected void onClicked(View view) {
        // Only the top bar's back button is bound, so any click here finishes the activity.
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes back one page and the key-up is consumed.
        // Otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webCloudServiceClause.canGoBack()) {
            binding.webCloudServiceClause.goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void initView() {
        mUrl = getIntent().getStringExtra("clauseUrl");
        LogUtil.d("clauseUrl", "clauseUrl:" + mUrl);

        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_clause_title));

        binding.pbCloudServiceClause.setMax(100);
    }

    private void setWebViewUrl(String url) {
        binding.webCloudServiceClause.getSettings().setJavaScriptEnabled(true);
        binding.webCloudServiceClause.loadUrl(url);
        binding.webCloudServiceClause.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http" (which also covers "https") load in this same
                // WebView. Any other scheme is dropped, because true is returned without loading
                // it.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        binding.webCloudServiceClause.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and shown with the current value otherwise. The 0–100 range
                // matches setMax(100) in initView.
                if (binding.pbCloudServiceClause != null) {
                    if (newProgress == 100) {
                        binding.pbCloudServiceClause.setVisibility(View.GONE);
                    } else {
                        binding.pbCloudServiceClause.setVisibility(View.VISIBLE);
                        binding.pbCloudServiceClause.setProgress(newProgress);
                    }
                }
            }
        });
    }
}
