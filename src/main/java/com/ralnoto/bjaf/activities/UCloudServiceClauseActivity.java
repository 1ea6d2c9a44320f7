/*
 * Shows the cloud service terms page at a URL passed in the intent, inside a WebView with
 * JavaScript on and a progress bar. actionstart packs the URL in a bundle under "package_data",
 * and onCreate reads it back before loading; with no bundle the page stays empty. Back steps
 * through the WebView history first, and the top bar button closes the screen.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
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

public class UCloudServiceClauseActivity extends BaseActivity<ActivityCloudServiceClauseBinding> {
	//服务条款链接
	private String mUrl;
	
	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent thisIntent) {
		// The key names must match the ones used in actionstart.
		Bundle bundle = thisIntent.getBundleExtra("package_data");
		if (bundle != null) {
			mUrl = bundle.getString("CLAUSEURL");
			initView();
			setWebViewUrl(mUrl);
		}
	}

	@Override
	protected int[] bindClickId() {
		return new int[]{
				R.id.btn_left_common_top_bar,
		};
	}

	@Override
	protected void onClicked(View v) {
		finish();
	}

	/**
	 * 监听返回事件
	 *
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 按下键盘上返回按钮
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves through the page history while there is one and consumes the key; at the
			// first page it falls through to the default handling.
			if (binding.webCloudServiceClause.canGoBack()) {
				binding.webCloudServiceClause.goBack();
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	public static void actionstart(Context activity, String url) {
		Intent intent = new Intent(activity, UCloudServiceClauseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("CLAUSEURL", url);
		intent.putExtra("package_data", bundle);
		activity.startActivity(intent);
	}
	
	private void initView() {
		binding.commonTopBar.tvTextCommonTopBar.setText(
			getResources().getString(R.string.str_cloud_service_clause_title)
		);
		binding.pbCloudServiceClause.setMax(100);
	}
	
	/**
	 * 加载服务条款网页
	 *
	 * @param url
	 */
	private void setWebViewUrl(String url) {
		binding.webCloudServiceClause.getSettings().setJavaScriptEnabled(true);
		binding.webCloudServiceClause.loadUrl(url);
		LogUtil.i("xdt_test_20200611", "url = " + url);
		binding.webCloudServiceClause.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true keeps every link inside this WebView; only URLs starting with
				// "http" are loaded, and other schemes are dropped.
				if (url.startsWith("http") || url.startsWith("https")) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		binding.webCloudServiceClause.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress can arrive after the views are gone, so updates are skipped then.
				if (binding == null || binding.pbCloudServiceClause == null) {
					return;
				}
				// At 100 the bar is hidden; any lower value shows it again with that value, out of
				// the max of 100 set in initView.
				if (newProgress == 100) {
					binding.pbCloudServiceClause.setVisibility(View.GONE);
				} else {
					binding.pbCloudServiceClause.setVisibility(View.VISIBLE);
					binding.pbCloudServiceClause.setProgress(newProgress);
				}
			}
		});
	}
}
