/*
 * Hosts a single WebView that loads an assist page built from the current login state, with a
 * progress bar and a failure layout whose reload button retries the load. initViews creates the
 * WebView. onHiddenChanged destroys it when the fragment is hidden and builds and reloads a fresh
 * one when it is shown again, so history and page state do not survive being hidden. The
 * WebChromeClient moves a full-screen custom view (such as video) into the WebView's slot,
 * switching the host activity to full-screen landscape and back. backMethod lets the activity
 * route the back key into the page history before exiting.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAssistBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

public class AssistFragment extends BaseFragment<FragmentAssistBinding> {
	private static final String TAG = "AssistFragment";
	/**
	 * Created by initWebView and set to null by releaseWebView, so it is null while the fragment
	 * is hidden or destroyed; most users check for null first.
	 */
	private WebView mWebView = null;
	private HomePageActivity mActivity;
	/**
	 * Holds the full-screen view shown in place of the WebView, so onHideCustomView can swap it
	 * back out; null when none is shown.
	 */
	private View mCustomView;

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The host must be a HomePageActivity, otherwise this cast throws; its tab bar and exit
		// methods are used later.
		mActivity = (HomePageActivity) context;
	}

	@Override
	protected void onClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_common_loading_failure_reload:
				loadUrl();
				break;
		}
	}

	@Override
	protected int[] bindClickId() {
		return new int[]{R.id.tv_common_loading_failure_reload};
	}

	@Override
	public void initViews(View view) {
		// Matches the 0–100 range that onProgressChanged reports.
		binding.pbAssist.setMax(100);
		initWebView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.e(TAG, "onHiddenChanged hidden = " + hidden);
		// Destroying the WebView while hidden frees its page, and showing the fragment again
		// rebuilds it and reloads the URL from scratch.
		if (hidden) {
			releaseWebView();
		} else {
			initWebView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(TAG, "onResume");
		if (mWebView != null) {
			// resumeTimers and pauseTimers act on every WebView in the process, so they are paired
			// with this fragment's onResume and onPause.
			mWebView.resumeTimers();
			mWebView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(TAG, "onPause");
		if (mWebView != null) {
			mWebView.onPause();
			mWebView.pauseTimers();
		}
	}

	@Override
	public void onDestroy() {
		// Released before super.onDestroy, while binding may still reference the container, so the
		// container can be emptied too.
		releaseWebView();
		super.onDestroy();
		LogUtil.i(TAG, "onDestroy");
	}

	public static AssistFragment newInstance() {
		return new AssistFragment();
	}

	private void initWebView() {
		mWebView = new WebView(mActivity);
		WebSettings websettings = mWebView.getSettings();
		websettings.setJavaScriptEnabled(true);
		websettings.setAppCacheEnabled(false);
		websettings.setDomStorageEnabled(true);
		websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		websettings.setSupportZoom(true);
		websettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
		websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		websettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
		// 在应用内打开网页
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.i(TAG, "shouldOverrideUrlLoading url: " + url);
				// Below API 26 the URL is loaded into this same view and the event is consumed;
				// from API 26 on, returning false lets the WebView load it itself, so links stay
				// in-app either way.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					view.loadUrl(url);
					return true;
				} else {
					return false;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				LogUtil.e(TAG, "onReceivedError errorCode = " + errorCode + "\ndescription: " + description + "\nfailingUrl: " + failingUrl);
				// Any reported load error replaces the WebView with the failure layout until the
				// reload button succeeds.
				showErrorLayout(true);
			}
		});
		// 加载进度条
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress can still be reported after onDestroyView has cleared binding, so the
				// UI is touched only while the binding exists.
				if (binding != null && binding.pbAssist != null) {
					// For example, 40 shows the bar and sets it to 40, and 100 hides it, so the
					// bar is visible only while a page is loading.
					if (newProgress == 100) {
						if (binding.pbAssist.getVisibility() == View.VISIBLE) {
							binding.pbAssist.setVisibility(View.GONE);
						}
					} else {
						if (binding.pbAssist.getVisibility() != View.VISIBLE) {
							binding.pbAssist.setVisibility(View.VISIBLE);
						}
						binding.pbAssist.setProgress(newProgress);
					}
				}
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				LogUtil.i(TAG, "onShowCustomView");
				super.onShowCustomView(view, callback);
				// The custom view takes the WebView's place in the same parent, so the WebView is
				// out of the hierarchy until onHideCustomView puts it back.
				ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
				viewGroup.removeView(mWebView);
				viewGroup.addView(view);
				mCustomView = view;
				binding.viewTop.setVisibility(View.GONE);
				// 全屏
				mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// 设置横屏
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				mActivity.hideButtomTabBar();
			}

			@Override
			public void onHideCustomView() {
				LogUtil.i(TAG, "onHideCustomView");
				super.onHideCustomView();
				// Reverses onShowCustomView: the custom view's parent is the container that held
				// the WebView, which is re-added there.
				if (mCustomView != null) {
					ViewGroup viewGroup = (ViewGroup) mCustomView.getParent();
					viewGroup.removeView(mCustomView);
					viewGroup.addView(mWebView);
					mCustomView = null;
				}
				binding.viewTop.setVisibility(View.VISIBLE);
				// 取消全屏
				final WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
				// Clears only the full-screen bit and leaves the other window flags unchanged.
				attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				mActivity.getWindow().setAttributes(attrs);
				mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
				// 设置竖屏
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				mActivity.showButtomTabBar();
			}
		});
		mWebView.setBackgroundColor(getResources().getColor(R.color.ColorForeground));
		// The view must be in the container before loadUrl, which toggles its visibility.
		binding.flWebviewContainer.addView(mWebView);
		loadUrl();
	}

	private void loadUrl() {
		// With no usable network, no request is made and the failure layout is shown straight
		// away.
		if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
			// Mode 1 uses the logged-in user's token and id, and any other mode uses a fixed guest
			// token with user id 1.
			String accessToken = GlobalDefines.sAPPMode == 1 ? GlobalDefines.sAccessToken : "GUEST_ACCESS_TOKEN_PLACEHOLDER";
			int userId = GlobalDefines.sAPPMode == 1 ? GlobalDefines.sLoginUserId : 1;
			String url = OkHttpUtil.getAssistUrl(mActivity, accessToken, userId);
			LogUtil.i(TAG, "initViews url: " + url);
			// An empty URL from OkHttpUtil counts as a failure rather than loading a blank page.
			if (TextUtils.isEmpty(url)) {
				showErrorLayout(true);
			} else {
				showErrorLayout(false);
				mWebView.loadUrl(url);
			}
		} else {
			showErrorLayout(true);
		}
	}

	private void releaseWebView() {
		if (mWebView != null) {
			LogUtil.i(TAG, "releaseWebView");
			// Clients are detached before destroy so no more callbacks reach this fragment; any
			// exception is swallowed, so the reference is still cleared below.
			try {
				mWebView.getSettings().setJavaScriptEnabled(false);
				mWebView.setWebChromeClient(null);
				mWebView.setWebViewClient(null);
				mWebView.clearCache(true);
				mWebView.removeAllViews();
				mWebView.clearHistory();
				mWebView.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mWebView = null;
		}
		// Emptying the container also drops a custom view left in it while in full-screen.
		if (binding != null && binding.flWebviewContainer != null) {
			binding.flWebviewContainer.removeAllViews();
		}
	}

	private void showErrorLayout(boolean showError) {
		// Requires mWebView to be set, so it is called only once initWebView has created it; the
		// progress bar and failure layout are always shown in opposite states.
		mWebView.setVisibility(showError ? View.GONE : View.VISIBLE);
		binding.pbAssist.setVisibility(showError ? View.GONE : View.VISIBLE);
		binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(showError ? View.VISIBLE : View.GONE);
	}

	public void backMethod() {
		// Back first walks the page history; only with no history, or no WebView, does it ask the
		// activity to exit.
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				mActivity.exitApp(true);
			}
		} else {
			mActivity.exitApp(true);
		}
	}

}
