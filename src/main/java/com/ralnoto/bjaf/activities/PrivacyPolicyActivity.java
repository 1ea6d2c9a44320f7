/*
 * Shows the privacy policy page in a WebView, loading a Chinese or English page depending on the
 * app language, with a progress bar that follows page loading. Creation sets the title and the
 * bar's maximum before the page URL is loaded. Links tapped inside the page open in the same
 * WebView. The back key steps back through the WebView history before it closes the screen.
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
import com.ralnoto.bjaf.databinding.ActivityPrivacyPolicyBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;

public class PrivacyPolicyActivity extends BaseActivity<ActivityPrivacyPolicyBinding> {

    @Override
    protected void doInOnCreateMethod(Bundle arg0, Intent intent) {
        initView();
        initWebView();
    }

    @Override
    protected void onClicked(View view) {
        // bindClickId registers only the top bar's left button, so any click that reaches here is
        // that button and closes the screen.
        finish();
    }

    private void initView() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_privacy_policy);
        // WebChromeClient reports progress from 0 to 100, so a maximum of 100 lets each reported
        // value go straight into setProgress.
        binding.pbPrivacyPolicy.setMax(100);
    }

    private void initWebView() {
        binding.webPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        String language = GlobalDefines.getLanguage(this);
        switch (language) {
            // Only the exact value "cn" selects the Chinese page; every other language value,
            // including unknown ones, falls to the English page.
            case "cn":
                setWebViewUrl("http://www.privacy-policy.example/privacypolicy/index.html");
                break;
            default:
                setWebViewUrl("http://www.privacy-policy.example/privacypolicy/index_en.html");
                break;
        }
    }

    private void setWebViewUrl(String url) {
        binding.webPrivacyPolicy.loadUrl(url);
        binding.webPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps tapped links inside this
                // WebView instead of passing them to another app.
                view.loadUrl(url);
                return true;
            }
        });

        binding.webPrivacyPolicy.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value makes it visible again, so a later
                // navigation brings the bar back.
                if (newProgress == 100) {
                    if (binding != null && binding.pbPrivacyPolicy != null && binding.pbPrivacyPolicy.getVisibility() == View.VISIBLE) {
                        binding.pbPrivacyPolicy.setVisibility(View.GONE);
                    }
                } else {
                    if (binding != null && binding.pbPrivacyPolicy != null) {
                        binding.pbPrivacyPolicy.setVisibility(View.VISIBLE);
                        binding.pbPrivacyPolicy.setProgress(newProgress);
                    }
                }
            }
        });

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back goes through page history first; with no history, the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && binding.webPrivacyPolicy.canGoBack()) {
            binding.webPrivacyPolicy.goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }
}
