package com.ralnoto.bjaf.activities;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.DeviceGroupInfo;
import com.ralnoto.bjaf.entities.DownloadInfo;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.fragments.AssistFragment;
import com.ralnoto.bjaf.fragments.CloudServiceFragment;
import com.ralnoto.bjaf.fragments.CloudStorageFragment;
import com.ralnoto.bjaf.fragments.CommonSettingLanguageFragment;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.fragments.MeFragment;
import com.ralnoto.bjaf.fragments.NonsupportCloudServiceFragment;
import com.ralnoto.bjaf.fragments.SmartMiniatureFragment;
import com.ralnoto.bjaf.fragments.UCloudFragment;
import com.ralnoto.bjaf.fragments.VideoSquareFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.AreaSelectionDialog;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.ImageAdDialog;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private static final String ALARM_VERSION_KEY = "alarm_version_key";
    private static final String ALARM_SWITCH_KEY = "alarm_open_or_close";
    private static final String SHOULD_FRESH_ALARM_ITEM_KEY = "fresh_alarm_item";

    /**
     * 手机设备tab
     */
    public static final int DEVICE_INDEX = 0;

    /**
     * 服务tab
     */
    public static final int CLOUD_SERVICE_INDEX = 1;

    /**
     * 我的tab
     */
    public static final int PROFILE_INDEX = 2;

    // 底部 tab 资源引用
    private int[] mTabIconSelectRes = new int[]{
            R.drawable.nav_btn_devicelist_sel,
            R.drawable.nav_btn_ucloud_sel,
            R.drawable.nav_btn_my_sel,
    };

    private int[] mTabIconNormalRes = new int[]{
            R.drawable.nav_btn_devicelist_nor,
            R.drawable.nav_btn_ucloud_nor,
            R.drawable.nav_btn_my_nor,
    };

    // 非法值
    private final int NET_FAILED = -1;

    private WifiManager mWifiManager;

    /**
     * This list is static, so it is shared by all instances and outlives the activity.
     */
    private static ArrayList<DeviceGroupInfo> mDeviceGroupList = new ArrayList<>();
    private ConnectivityManager connectivityManager;

    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0;

    private static final int PLAZA_ON = 10;

    private ShareNewsResponse mShareNewsResponse;
    private String mStrDeviceId;
    private int shareId;
    private int shareDeviceId;
    private CommonBottomDialog shareDeviceDialog = null;
    private ImageAdDialog imageAdDialog = null;
    private IWXAPI api;
    private WifiManager.MulticastLock multicastLock;

    private static final String TAG_LOAD_SHARE_NEWS = "TAG_LOAD_SHARE_NEWS";

    private static final int LOAD_SHARE_NEWS_INTERVAL = 60 * 1000;

    private List<ScanResult> mScanWifiListWifi = new ArrayList<ScanResult>();
    private List<ScanResult> mScanWifiListAP = new ArrayList<ScanResult>();
    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<WifiScanInfo>();
    private List<WifiScanInfo> mScanInfoAP = new ArrayList<WifiScanInfo>();
    private String mQRContent;

    public static DownloadInfo sDownloadInfo = null;
    private boolean isShowShareDialog = true;

    public static boolean isShowTopAd = true;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private boolean isNetworkChange;
    public boolean isShowUserPositionDialog = false;
    public boolean isBindingService = false;
    public boolean isAddRequestCount = false;
    private boolean isSwitchCloudService = false;

    /**
     * Message argument codes, 100 and 200 in decimal.
     */
    public static final int MSG_ARG_OPEN_SERVICE = 0x64;
    public static final int MSG_ARG_ORDER = 0xC8;

    public static boolean sIsHaveAppUpdata = false;

    // 用于判断是否从 LoginActivity 进入 HomePageActivity
    public static boolean isLoginActivityAccess = false;

    private String mArea;
    private AreaSelectionDialog mAreaSelectionDialog;
    private static final String CHINA_AREA = "cn";
    private static final String AFRICA_AREA = "af";
    private static final String EUROPE_AREA = "eu";
    private static final String SOUTH_AMERICA_AREA = "sa";
    private static final String ASIA_AREA = "as";
    private static final String NORTH_AMERICA_AREA = "am";
    public static boolean sIsShowBottonAd = true;
    private static final String TAG = "HomePageActivity";

    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true;

    private int mCurrentIndex = 0;

    private SharedPreferences mSp = null;
    private SharedPreferences.Editor mEditor = null;
    private DeviceListFragment mDeviceListFragment = null;
    private CloudServiceFragment mCloudServiceFragment = null;
    private UCloudFragment mUCloudFragment = null;
    private CloudStorageFragment mCloudStorageFragment = null;
    private SmartMiniatureFragment mSmartMiniatureFragment = null;
    private NonsupportCloudServiceFragment mNonsupportCloudServiceFragment = null;
    private VideoSquareFragment mVideoSquareFragment = null;
    private AssistFragment mAssistFragment = null;
    private MeFragment mMeFragment = null;

    public int getmCurrentIndex() {
        return mCurrentIndex;
    }

    public static boolean isResetGroup = false;
    public static boolean isAddGroup = false;
    public static boolean isDeleteGroup = false;

    /**
     * 用于实现白昼和暗黑模式的状态栏适配
     */
    private int option = 0;
    private View decorView = null;
    public boolean isDarkMode = false;
    private boolean isDarkStatusBar = false;

    private static final String GOOGLE_LOG_TAG = "google_log_tag";

    private boolean isShowNewsRedPot = false;

    /**
     * 加载分享新闻
     */
    private Runnable mLoadShareNewsRunnable = new Runnable() {
        @Override
        public void run() {
            // Guards against loading while the activity is closing. Returning here also ends the
            // repeating schedule.
            if (isFinishing()) {
                return;
            }
            LogUtil.d(TAG, "run: loadShareNews 02");
            loadShareNews();
            LogUtil.e(TAG, "mLoadShareNewsRunnable loadShareNews");
            // Reschedules itself every LOAD_SHARE_NEWS_INTERVAL (60 000 ms) on the base handler.
            // The loop stops only when the isFinishing check returns early, so any extra post of
            // this Runnable starts a second loop.
            mBaseActivityHandler.postDelayed(this, LOAD_SHARE_NEWS_INTERVAL);
        }
    };

    private int firstrequest = 1;

    private int mGetUserCloudServiceTypeThreadId = 0;
    public boolean isOnRenewToken = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        LogUtil.i(TAG, "run: onViewCreate");
        checkGoogleLink();
        isDarkMode = getDarkModeStatus(this);
        initDarkStatusBar();
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Reset on every creation, so the first share message or share-device load after entering
        // the home page is handled as the first one again.
        sIsFirstLoadShareMsgOrAddShareDevice = true;
        GlobalDefines.sIsSwitchBackground = false;

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Created only if still null, so an earlier assignment is kept. The editor is built from
        // this same preferences instance.
        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(HomePageActivity.this);
        }
        if (mEditor == null) {
            mEditor = mSp.edit();
        }

        // Starts as unsupported each time the home page is created. Anything that checks billing
        // before it is set again sees false.
        setGooglePlayBillingAvailable(false); // 进入 APP 时默认是不支持 Google Play

        // Runs before initUserPosition. isShowUserPositionDialog is read further down to decide
        // whether to ask for the location permission.
        loadDataForUserEnterApp();
        initUserPosition();
        initBottomTabBar();
        initManagers();
        initUserService();
        initNetworkChangeReceiver();
        deleteDamagedFile();

        // 检查是否需要扫描设备
        if (mSp.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true) && !isShowUserPositionDialog) {
            checkPermissionLocation();
        }

        // 初始化推送
        initPushClient();

        LogUtil.i("ADTEST", "sThirdAdType = " + GlobalDefines.sThirdAdType + ", sFreeAD = " + GlobalDefines.sFreeAD);

        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // 获取声网临时账号
        AgoraManager.getAgoraTempAccountSyn(HomePageActivity.this);

        // 切换到指定的 tab
        if (null != intent && GlobalDefines.isChangeFragment) {
            GlobalDefines.isChangeFragment = false;
            int INDEX = intent.getIntExtra("show_index", DEVICE_INDEX);
            LogUtil.e("LoadingTAG", "run: gettab select 02-1");
            ((ActivityHomePageBinding) binding).bottomTabBar.getTabAt(INDEX).select();
        }
        LogUtil.i(TAG, "run: doInOnCreateMethod");
        if (intent != null && intent.getData() != null) {
            String data = intent.getData().toString();
            LogUtil.e(TAG, "run: HomePageActivity -> data: " + data);
            // Only URIs that carry all of n_extras, type and method are treated as a push-click
            // jump. Other data URIs are ignored.
            if (data.contains("n_extras") && data.contains("type") && data.contains("method")) {
                // 推送消息点击执行跳转消息的功能
                clickPushEvent(data);
            }
        }

        // 接收到消息点击事件
        if (GlobalDefines.sIsAIDiskPushClick) {
            GlobalDefines.sIsAIDiskPushClick = false;
            startGetH5PayLink("disk-vip");
        }

        // Exactly one region tag, overseas or mainland, is sent to JPush, chosen by
        // GlobalConfiguration.isOversea.
        Set<String> set = new HashSet<String>();
        if (GlobalConfiguration.isOversea) {

            set.add("android_overseas");
        } else {

            set.add("android_mainland");
        }
        JPushInterface.setTags(this, 0, set);


        LogUtil.i("WXEntryActivity", "doInOnCreateMethod 微信公众号消息处理");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String wx_extMsg = bundle.getString("wx_extinfo", "");

                // An absent extra is read as an empty string, so openPublicMsg runs only when
                // wx_extinfo holds text.
                if (!TextUtils.isEmpty(wx_extMsg))
                    openPublicMsg(wx_extMsg);
            }
        }


        startCheckDoorBellMsg();

        checkAppUpdate();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.cl_third_ad_layout,
                R.id.cl_more_menu_layout,
                R.id.cl_guide_layout_1,
                R.id.cl_guide_layout_2,
                R.id.cl_guide_layout_profile
        };
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.cl_guide_layout_profile:
                closeIntegralGuideProfile();
                break;
            // The first guide screen gives way to the second. The guide closes only from the
            // second screen.
            case R.id.cl_guide_layout_1:
                ((ActivityHomePageBinding) binding).clGuideLayout1.setVisibility(View.GONE);
                ((ActivityHomePageBinding) binding).clGuideLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.cl_guide_layout_2:
                closeIntegralGuide();
                break;
            case R.id.cl_more_menu_layout:
                hideMoreMenu();
                break;
            // Tapping the ad background only logs. The tap is consumed so it does not reach views
            // behind it.
            case R.id.cl_third_ad_layout:
                LogUtil.i("ADTEST", "run: 点击了热启动广告背景");
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // 判断语言是否发生变化， 如果发生变化，重新启动Activity
        if (CommonSettingLanguageFragment.sSettingLanguage) {
            CommonSettingLanguageFragment.sSettingLanguage = false;
            // 重新启动Activity
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: HomePage -> doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // 获取当前时间戳
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: HomePage -> onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);

            // 间隔时间
            long diff = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + diff);

            // Reached only on Xiaomi devices. When onResume comes less than 250 ms after the last
            // onPause, the flag tells the Runnable posted in doInOnPause to skip its work and
            // reset the flag. The window here must match the 250 ms delay used there.
            if (diff < 250) {
                LogUtil.e("SytemSwitchTest", "run: HomePage -> onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("ADTEST", "run: HomePageActicity -> onPause");
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);

        if (isXiaoMi) {
            // 获取当前时间戳
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // Runs 250 ms after the pause. If a resume inside that window set isSystemSwitch, the
            // Runnable clears the flag and returns. Otherwise the pause is treated as a real one.
            // Each pause posts its own Runnable.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                        return;
                    }

                    LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                }
            }, 250);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "run: onConfigurationChanged " + newConfig.toString());
        // Push is initialised again on every configuration change that reaches this activity,
        // keeping the current PushManager.isRecvMsg setting.
        PushManager.getInstance().initPush(this, PushManager.isRecvMsg);
    }
}
