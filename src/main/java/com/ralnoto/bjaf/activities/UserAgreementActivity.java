/*
 * Shows a web page whose link and title come from the starting intent, with a progress bar while
 * it loads. initView reads the link, title and two flags from the intent. In door-bell mode it
 * hides the common top bar, shows the alternate title bar and keeps every intent extra in bundle.
 * Back navigation then has two paths: when door-bell mode, the add-device flag and a kept bundle
 * all hold, backToList copies known device keys into a new HomePageActivity intent and finishes.
 * Otherwise it is a normal back. Link taps that begin with "http" load inside the same WebView.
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
import com.ralnoto.bjaf.databinding.ActivityUserAgreementBinding;
import com.ralnoto.bjaf.utils.LogUtil;

/**
 * web 用户协议页面
 */
public class UserAgreementActivity extends BaseActivity<ActivityUserAgreementBinding> {

    private static final String TAG = "UserAgreementActivity";

    /**
     * Intent extra keys written by both actionStart methods and read back in initView.
     */
    public static String KEY_LINK = "link";
    public static String KEY_TITLE = "title";
    public static String KEY_IS_DOOR_BELL = "is_door_bell";
    public static String KEY_IS_FROM_ADD_DEV = "is_from_add_dev";

    private String mTitle = "";
    private String mLink = "";
    private boolean isDoorBell = false;
    private boolean isFromAddDev = false;

    public static String HTTP_URL_USER_AGREEMENT = "http://ad.vendor.example/ywc/userAgreement.php?lang=";
    public static String HTTP_URL_PRIVACY_PROLICY = "http://ad.vendor.example/ywc/privacyAgreement.php?lang=";


    /**
     * Non-null only in door-bell mode, where it holds all the intent's extras for backToList to
     * read.
     */
    private Bundle bundle = null;

    /**
     * Sets door-bell off and leaves the add-device key unset, which initView reads as false, so
     * back is always the normal path.
     */
    public static void actionStart(Context context, String link, String title) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra(KEY_LINK, link);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_DOOR_BELL, false);
        context.startActivity(intent);
    }

    /**
     * The caller's bundle is merged only when isFromAddDev is true. Because putExtras runs after
     * the putExtra calls, any same-named key in that bundle replaces the value set above.
     */
    public static void actionStart(Context context, String link, String title, boolean isDoorBell, boolean isFromAddDev, Bundle bundle) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra(KEY_LINK, link);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_DOOR_BELL, isDoorBell);
        intent.putExtra(KEY_IS_FROM_ADD_DEV, isFromAddDev);
        if (isFromAddDev) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }


    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_back};
    }


    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Needs all three conditions. For example, a start with isDoorBell true and isFromAddDev
        // false keeps the bundle but still takes the normal back.
        if (isDoorBell && isFromAddDev && bundle != null) {
            backToList();
        } else {
            super.onBackPressed();
        }
    }


    private void initView() {
        mLink = getIntent().getStringExtra(KEY_LINK);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        isDoorBell = getIntent().getBooleanExtra(KEY_IS_DOOR_BELL, false);
        isFromAddDev = getIntent().getBooleanExtra(KEY_IS_FROM_ADD_DEV, false);
        LogUtil.e(TAG, "mTitle = " + mTitle + "\nmLink = " + mLink + "\nisDoorBell = " + isDoorBell + "\nisFromAddDev = " + isFromAddDev);

        // getExtras returns the whole extras set, so the link, the title, both flags and any
        // device keys merged in by actionStart end up in bundle.
        if (isDoorBell) {
            bundle = getIntent().getExtras();
            binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.clTitleBar.setVisibility(View.VISIBLE);
        } else {
            binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.clTitleBar.setVisibility(View.GONE);
        }
        // The title is written to both bars, so whichever bar is visible shows it.
        binding.commonTopBar.tvTextCommonTopBar.setText(mTitle);
        binding.tvTitle.setText(mTitle);

        WebSettings webSetting = binding.webView.getSettings();
        // JavaScript and DOM storage are turned on for the loaded page; the later LOAD_NO_CACHE
        // setting makes loads skip the cache.
        webSetting.setJavaScriptEnabled(true); //设置支援JS
        webSetting.setAppCacheEnabled(false);
        webSetting.setDomStorageEnabled(true);
        binding.webView.loadUrl(mLink);

        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL starting with "https" also starts with "http", so the first test
                // covers both. Because the method always returns true, the WebView never handles a
                // link itself, and other schemes are neither loaded nor passed on.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        //设置WebChromeClient类
        binding.webView.setWebChromeClient(new WebChromeClient() {
            //获取加载进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value, say 45, shows the bar and sets it to
                // 45.
                if (newProgress == 100 && binding.progressBar != null) {
                    binding.progressBar.setVisibility(View.GONE);
                } else if (binding.progressBar != null) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }
        });
    }

    /**
     * Reads each device key from the kept bundle and passes it on to HomePageActivity, then
     * finishes this page.
     */
    private void backToList() {
        // Each read has a default (false, 0 or empty string), so a missing key still gives a value
        // to pass on.
        boolean KEY_REFRESH_LIST = bundle.getBoolean("KEY_REFRESH_LIST", false);
        boolean KEY_NEW_ADD_DEVICE = bundle.getBoolean("KEY_NEW_ADD_DEVICE", false);
        int KEY_REFRESH_LIST_SINGLE_DEVICEID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
        String KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "");
        String KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
        String KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME = bundle.getString("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", "");
        boolean KEY_IS_4G_SCAN_ADD_DEVICE = bundle.getBoolean("KEY_IS_4G_SCAN_ADD_DEVICE", false);
        boolean KEY_IS_QR_CODE_ADD_DEVICE = bundle.getBoolean("KEY_IS_QR_CODE_ADD_DEVICE", false);
        boolean KEY_IS_OPEN_PLAYER = bundle.getBoolean("KEY_IS_OPEN_PLAYER", false);
        String KEY_DEVICE_QR_CONTENT = bundle.getString("KEY_DEVICE_QR_CONTENT", "");
        // The password value is masked in the log while its real value is still forwarded.
        LogUtil.i(TAG, "onBackPressed" + "\n" + "isRefreshList = " + KEY_REFRESH_LIST + "\n" + "isAddNewDevice = " + KEY_NEW_ADD_DEVICE + "\n" + "mDeviceID = " + KEY_REFRESH_LIST_SINGLE_DEVICEID + "\n"
                + "strDeviceUserNames = " + KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME + "\n" + "strDevicePassword = ***" + "\n" + "strDeviceNickNames = " + KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME + "\n" +
                "is4gScanAddDevice = " + KEY_IS_4G_SCAN_ADD_DEVICE + "\n" + "isQrCodeAddDevice = " + KEY_IS_QR_CODE_ADD_DEVICE + "\n" + "isOpenPlayer = " + KEY_IS_OPEN_PLAYER + "\n" + "qrCodeContent = " + KEY_DEVICE_QR_CONTENT);
        Intent intent = new Intent(UserAgreementActivity.this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", KEY_REFRESH_LIST);
        intent.putExtra("KEY_NEW_ADD_DEVICE", KEY_NEW_ADD_DEVICE);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", KEY_REFRESH_LIST_SINGLE_DEVICEID);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME);
        intent.putExtra("KEY_IS_4G_SCAN_ADD_DEVICE", KEY_IS_4G_SCAN_ADD_DEVICE);
        intent.putExtra("KEY_IS_QR_CODE_ADD_DEVICE", KEY_IS_QR_CODE_ADD_DEVICE);
        intent.putExtra("KEY_IS_OPEN_PLAYER", KEY_IS_OPEN_PLAYER);
        intent.putExtra("KEY_DEVICE_QR_CONTENT", KEY_DEVICE_QR_CONTENT);
        // The device id is sent twice, under its list key and again under "device_id".
        intent.putExtra("device_id", KEY_REFRESH_LIST_SINGLE_DEVICEID);
        startActivity(intent);
        finish();
    }
}
