/*
 * Runs the main screen after start-up: a three-tab bottom bar swaps a device list page, a cloud
 * service page and a profile page in one container by hiding and showing fragments it keeps in
 * fields. doInOnCreateMethod restores the saved session into GlobalDefines, asks for a region when
 * none is stored, builds the tabs, registers a connectivity receiver and starts push, the update
 * check and the doorbell message check. Intents delivered later to onNewIntent carry extras that
 * drive device-list refreshes, server bind or unbind calls, QR saving and returns from payment
 * pages. OkHttp callbacks run off the main thread and report back with sendMsg to handleMessage,
 * keyed by what codes. Between onStart and onStop a handler runnable reloads the share/news feed
 * every 60 seconds.
 */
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
import com.ralnoto.bjaf.defines.Constants;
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
import android.net.Uri;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Message;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import android.Manifest;
import android.content.IntentFilter;
import android.webkit.JavascriptInterface;
import com.ralnoto.bjaf.fragments.dialogfragments.SearchNearbyDeviceDialog;
import com.ralnoto.bjaf.json.SetUserAreaJsonParse;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.tools.Functions;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.io.File;
import java.io.FilenameFilter;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.os.Build;
import com.ralnoto.bjaf.entities.ServiceDeviceInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.sdk.media.LoginHelper;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.ui.FeedbackButton;
import com.ralnoto.bjaf.utils.GroupManager.GroupInfoManage;
import org.json.JSONArray;
import android.graphics.Bitmap;
import com.ralnoto.bjaf.ui.SaveQRCodeDialog;
import com.ralnoto.bjaf.utils.LocalFileUtils;
import com.ralnoto.bjaf.utils.QRCodeUtil;
import com.ralnoto.bjaf.utils.updata.DownloadIntentService;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.text.SimpleDateFormat;
import java.util.Locale;
import pub.devrel.easypermissions.AppSettingsDialog;
import android.content.BroadcastReceiver;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.ralnoto.bjaf.entities.GoogleInAppPayRecordInfoLocal;
import com.ralnoto.bjaf.entities.JsonData;
import com.ralnoto.bjaf.sdk.manager.OrderRecordManager;
import com.ralnoto.sdk.tools.PingNetworkAvailable;

/**
 * Fields used here without being declared, such as binding, mBaseActivityHandler, isXiaoMi,
 * mOnPauseTimestamp, isSystemSwitch, isSwitchBackground and isShowingDoorbellCall, come from the
 * generic base activity along with sendMsg, showLoadingDialog and handleToken401. The type
 * argument is the view binding whose bottomTabBar and guide layouts this class drives.
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    /**
     * Hold the same strings that onNewIntent reads as literal extra names for the alarm refresh:
     * the version switch, the on/off value and the "refresh one alarm item" flag.
     */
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

    /**
     * Indexed by tab position 0 to 2, in the same order as mTabIconSelectRes and as the tabs added
     * in initBottomTabBar. onTabSelected takes the icon from the selected array and
     * onTabUnselected restores the grey one from this array, so both arrays need one entry per
     * tab.
     */
    private int[] mTabIconNormalRes = new int[]{
            R.drawable.nav_btn_devicelist_nor,
            R.drawable.nav_btn_ucloud_nor,
            R.drawable.nav_btn_my_nor,
    };

    // 非法值
    private final int NET_FAILED = -1;

    /**
     * Taken from the application context in doInOnCreateMethod. scanWifiList does nothing while
     * this is null, so a nearby-device scan before onCreate finds nothing.
     */
    private WifiManager mWifiManager;

    /**
     * Static, so the group list outlives one activity instance and other classes can read it
     * through getmDeviceGroupList. getGroupListFromDB clears and refills this same list object
     * instead of replacing it, so holders of the reference see the new contents.
     */
    private static ArrayList<DeviceGroupInfo> mDeviceGroupList = new ArrayList<>();
    /**
     * Assigned in doInOnCreateMethod. onStart, onStop and NetworkChangeReceiver pass it to
     * bindAPNetwork and unBindNetwork, which do nothing when it is null.
     */
    private ConnectivityManager connectivityManager;

    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0;

    /**
     * Equals the default of 10 that initBottomTabBar uses when reading the plaza switch from
     * preferences.
     */
    private static final int PLAZA_ON = 10;

    /**
     * Last share/news response that parsed, kept for getShareNewsResponse. It is set only after
     * the free-event ad step, and only when Gson returned an object.
     */
    private ShareNewsResponse mShareNewsResponse;
    /**
     * Copied from the save-QR dialog together with mQRContent. checkPermissionStorage takes no
     * arguments so that EasyPermissions can call it again after a grant, and it reads these two
     * fields instead.
     */
    private String mStrDeviceId;
    /**
     * shareId and shareDeviceId describe the share currently shown in shareDeviceDialog. The
     * dialog's accept and refuse callbacks read them at click time, so they must be set before
     * show().
     */
    private int shareId;
    private int shareDeviceId;
    /**
     * Built once on the first pending share and reused for later ones. handleMessage dismisses it
     * whenever a share accept or refuse result arrives.
     */
    private CommonBottomDialog shareDeviceDialog = null;
    /**
     * Never set back to null, so the free-event image ad is built and shown at most once per
     * activity instance. Later share/news responses skip it even when they carry a new event.
     */
    private ImageAdDialog imageAdDialog = null;
    /**
     * Set only by initWeChat when its three conditions hold. unsignWeChat checks it for null.
     * bindWeChat skips its install check when it is null.
     */
    private IWXAPI api;
    /**
     * Held between openMulticast and closeMulticast. A failed acquire leaves it null, so
     * closeMulticast then does nothing.
     */
    private WifiManager.MulticastLock multicastLock;

    private static final String TAG_LOAD_SHARE_NEWS = "TAG_LOAD_SHARE_NEWS";

    /**
     * Repeat period of mLoadShareNewsRunnable, 60 × 1000 = 60000 ms. onStart uses the literal
     * 60000L for the first delay, so the two values must be changed together.
     */
    private static final int LOAD_SHARE_NEWS_INTERVAL = 60 * 1000;

    /**
     * scanWifiList fills the two WifiScanInfo lists: the AP list gets SSIDs starting with "MV" or
     * the device AP prefix, the Wi-Fi list gets every other network. Each list keeps one entry per
     * SSID and is sorted strongest signal first.
     */
    private List<ScanResult> mScanWifiListWifi = new ArrayList<ScanResult>();
    private List<ScanResult> mScanWifiListAP = new ArrayList<ScanResult>();
    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<WifiScanInfo>();
    private List<WifiScanInfo> mScanInfoAP = new ArrayList<WifiScanInfo>();
    private String mQRContent;

    /**
     * Static copy of the data block from the last update response with result 0. It is written on
     * the OkHttp callback thread in checkAppUpdate.
     */
    public static DownloadInfo sDownloadInfo = null;
    /**
     * Starts true so the first qualifying pending share is shown even when the device list is not
     * visible. The first display clears it, and after that the dialog is shown only while the
     * device list is visible.
     */
    private boolean isShowShareDialog = true;

    public static boolean isShowTopAd = true;
    /**
     * Registered in doInOnCreateMethod and unregistered in onDestroy, so its life matches the
     * activity's.
     */
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Stays false until the receiver's first broadcast. Registering for CONNECTIVITY_ACTION
     * delivers the current sticky broadcast at once, and that first call only arms this flag.
     * Device online states are reset to offline from the second broadcast on.
     */
    private boolean isNetworkChange;
    /**
     * Set by initUserPosition when the region dialog opens and cleared once the region is saved.
     * While it is true, doInOnCreateMethod skips the nearby-device scan so two dialogs don't
     * stack.
     */
    public boolean isShowUserPositionDialog = false;
    public boolean isBindingService = false;
    public boolean isAddRequestCount = false;
    private boolean isSwitchCloudService = false;

    /**
     * Match the arg2 values that getH5PayLink sends with message 10115: 0x64 = 100 when the pay
     * type is "new-disk", 0xC8 = 200 otherwise. handleMessage compares against the literal 100.
     */
    public static final int MSG_ARG_OPEN_SERVICE = 0x64;
    public static final int MSG_ARG_ORDER = 0xC8;

    /**
     * Set true on the callback thread once checkAppUpdate stores newer version data. setNoUpdate
     * sets it false on any failure or non-zero result.
     */
    public static boolean sIsHaveAppUpdata = false;

    // 用于判断是否从 LoginActivity 进入 HomePageActivity
    public static boolean isLoginActivityAccess = false;

    /**
     * Region code last chosen or confirmed. handleMessage replaces it with the code the server
     * returns, which is then written to preferences and GlobalDefines.sArea.
     */
    private String mArea;
    /**
     * Kept so the success branch of MSG_WHAT_SET_USER_POSITION can dismiss it. It is
     * non-cancelable, so a failed request leaves it open for another choice.
     */
    private AreaSelectionDialog mAreaSelectionDialog;
    /**
     * Two-letter region codes sent to the server. setOnAreaItemClickPositive and initUserPosition
     * use the same strings as literals, not these constants.
     */
    private static final String CHINA_AREA = "cn";
    private static final String AFRICA_AREA = "af";
    private static final String EUROPE_AREA = "eu";
    private static final String SOUTH_AMERICA_AREA = "sa";
    private static final String ASIA_AREA = "as";
    private static final String NORTH_AMERICA_AREA = "am";
    /**
     * One-shot switch read in onActivityResult. It is cleared only when the device list is visible
     * at that moment, so an earlier result keeps the ad chance for later.
     */
    public static boolean sIsShowBottonAd = true;
    private static final String TAG = "HomePageActivity";

    /**
     * Reset to true in doInOnCreateMethod and after a share is handled successfully.
     * updateListDataAndUI uses it to force one refresh even while the device list is hidden, then
     * clears it and restarts the online-state check.
     */
    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true;

    /**
     * Last index passed to changeFragment, including -1 for the failure page. It can differ from
     * the selected tab while a cloud type request is pending.
     */
    private int mCurrentIndex = 0;

    /**
     * Both are created lazily. Several methods check them for null again because handler messages
     * can arrive before or after onCreate's own initialisation.
     */
    private SharedPreferences mSp = null;
    private SharedPreferences.Editor mEditor = null;
    /**
     * Each page fragment is created on its first display and then only hidden or shown, except the
     * cloud service page, which is replaced when its service type changes. hideAllFragment must
     * list every one of these fields, or a page left out stays visible under the next one.
     */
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

    /**
     * Static flags that other screens set. isResetGroup is consumed in onActivityResult, and only
     * while the device list is visible.
     */
    public static boolean isResetGroup = false;
    public static boolean isAddGroup = false;
    public static boolean isDeleteGroup = false;

    /**
     * 用于实现白昼和暗黑模式的状态栏适配
     */
    private int option = 0;
    /**
     * Cached decor view that initLightStatusBar and initDarkStatusBar share. isDarkStatusBar
     * records which of the two styles ran last.
     */
    private View decorView = null;
    public boolean isDarkMode = false;
    private boolean isDarkStatusBar = false;

    private static final String GOOGLE_LOG_TAG = "google_log_tag";

    /**
     * Result of the last msg_ver comparison in handleMessage. refreshTabRedPot reads this field
     * rather than a parameter, so it must be set before showNewsRedPot runs.
     */
    private boolean isShowNewsRedPot = false;

    /**
     * 加载分享新闻
     */
    private Runnable mLoadShareNewsRunnable = new Runnable() {
        // Runs on mBaseActivityHandler. The isFinishing check ends the chain once the activity is
        // closing. Otherwise each run reloads the feed and posts itself again.
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            LogUtil.d(TAG, "run: loadShareNews 02");
            loadShareNews();
            LogUtil.e(TAG, "mLoadShareNewsRunnable loadShareNews");
            // Posting this runnable again from inside run keeps a fixed 60-second chain. onStart
            // removes any pending copy before posting, and onStop removes it, so at most one copy
            // is queued while the activity is started.
            mBaseActivityHandler.postDelayed(this, LOAD_SHARE_NEWS_INTERVAL);
        }
    };

    /**
     * Sent to OkHttpUtil.loadShareNews. It is 1 until the first share/news response with a body,
     * which sets it to 0 on the callback thread.
     */
    private int firstrequest = 1;

    /**
     * Generation counter for cloud service type requests. Each request takes ++value as its tid,
     * and stopChangeFragmentAfterGetUserCloudServiceType adds one. A reply opens the cloud tab
     * only if its tid still equals the counter, so a newer tab choice cancels an older pending
     * switch.
     */
    private int mGetUserCloudServiceTypeThreadId = 0;
    /**
     * Set while a token renewal is in flight. startRenewUserToken returns at once while it is
     * true, and every exit path of the renewal clears it.
     */
    public boolean isOnRenewToken = false;

    /**
     * Order matters here. loadDataForUserEnterApp must run first because initUserPosition,
     * initBottomTabBar and the push setup read the mode, token and region it restores.
     * initUserPosition must run before the nearby-scan check, which reads the
     * isShowUserPositionDialog flag it may set.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        LogUtil.i(TAG, "run: onViewCreate");
        checkGoogleLink();
        // The dark status bar style is applied first. Tab changes later switch it through
        // changeFragment and showCloudServiceFragment.
        isDarkMode = getDarkModeStatus(this);
        initDarkStatusBar();
        // A transparent status bar plus the fullscreen-layout flag set above lets page content
        // draw behind the status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Forces the next share/news result to refresh the device list once, even while the list
        // is not the visible page.
        sIsFirstLoadShareMsgOrAddShareDevice = true;
        GlobalDefines.sIsSwitchBackground = false;

        // Stored for scanWifiList. The application context keeps the WifiManager from holding a
        // reference to this activity.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(HomePageActivity.this);
        }
        if (mEditor == null) {
            mEditor = mSp.edit();
        }

        // Billing support is unknown at start. loadShareNews and startGetH5PayLink then ask
        // checkGooglePlayBillingAvailable before sending the flag to the server.
        setGooglePlayBillingAvailable(false); // 进入 APP 时默认是不支持 Google Play

        // Restores sAPPMode and, in mode 1, the token, user id, server endpoints, user name and
        // region from preferences into GlobalDefines. It also passes the token to SDKHelper.
        loadDataForUserEnterApp();
        // In mode 1 with no stored region, this either sends "cn" to the server or opens the
        // region dialog.
        initUserPosition();
        // Adds the three tabs. Adding the first tab to the empty TabLayout selects it, which fires
        // onTabSelected(0) and creates the device list fragment.
        initBottomTabBar();
        initManagers();
        initUserService();
        // Registered before any network-dependent work so connectivity changes are seen from the
        // start. onDestroy unregisters it.
        initNetworkChangeReceiver();
        // Clears a partial app download and any non-final files left in the video folder.
        deleteDamagedFile();

        // 检查是否需要扫描设备
        if (mSp.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true) && !isShowUserPositionDialog) {
            // Runs only when the stored switch allows it (default true) and no region dialog is
            // open. The check itself also requires location permission, GPS and Wi-Fi, and does
            // nothing otherwise.
            checkPermissionLocation();
        }

        // 初始化推送
        initPushClient();

        LogUtil.i("ADTEST", "sThirdAdType = " + GlobalDefines.sThirdAdType + ", sFreeAD = " + GlobalDefines.sFreeAD);

        // Must be set here, before onStart's bindAPNetwork reads it.
        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // 获取声网临时账号
        AgoraManager.getAgoraTempAccountSyn(HomePageActivity.this);

        // 切换到指定的 tab
        if (null != intent && GlobalDefines.isChangeFragment) {
            // The one-shot flag is cleared before the tab is selected, so onNewIntent won't select
            // it again. show_index defaults to DEVICE_INDEX, the device list.
            GlobalDefines.isChangeFragment = false;
            int INDEX = intent.getIntExtra("show_index", DEVICE_INDEX);
            LogUtil.e("LoadingTAG", "run: gettab select 02-1");
            // Selecting a tab other than the current one fires onTabSelected, which swaps the
            // fragment and updates the tab colours.
            binding.bottomTabBar.getTabAt(INDEX).select();
        }
        LogUtil.i(TAG, "run: doInOnCreateMethod");
        // Intent data carrying the "n_extras", "type" and "method" markers is a push-notification
        // payload. clickPushEvent parses the whole string as JSON.
        if (intent != null && intent.getData() != null) {
            String data = intent.getData().toString();
            LogUtil.e(TAG, "run: HomePageActivity -> data: " + data);
            if (data.contains("n_extras") && data.contains("type") && data.contains("method")) {
                // 推送消息点击执行跳转消息的功能
                clickPushEvent(data);
            }
        }

        // 接收到消息点击事件
        if (GlobalDefines.sIsAIDiskPushClick) {
            // One-shot flag set by a push click. It is cleared before opening the AI disk VIP pay
            // page so the page doesn't open twice.
            GlobalDefines.sIsAIDiskPushClick = false;
            startGetH5PayLink("disk-vip");
        }

        // Exactly one tag is sent, chosen by GlobalConfiguration.isOversea, so the push service
        // can target overseas and mainland installs separately.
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
                // The default "" skips openPublicMsg when the extra is absent, and
                // TextUtils.isEmpty also covers a null value.
                String wx_extMsg = bundle.getString("wx_extinfo", "");

                if (!TextUtils.isEmpty(wx_extMsg))
                    openPublicMsg(wx_extMsg);
            }
        }


        // Started here and stopped in onDestroy with stopChcekDoorBellMsg, so the check lives as
        // long as the activity.
        startCheckDoorBellMsg();

        // Runs on every creation. It also resets the stored "new version" flag and re-arms the
        // update counter, so a dialog postponed last time can be shown again.
        checkAppUpdate();
    }

    /**
     * Lists the ids that onClicked below handles. The third-ad layout is included so taps on its
     * background are consumed and only logged.
     */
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
        // Each overlay handles its own tap: guide page 1 moves to page 2, guide page 2 and the
        // profile guide close and record that they were seen, and the more-menu backdrop hides the
        // menu.
        switch (v.getId()) {
            case R.id.cl_guide_layout_profile:
                closeIntegralGuideProfile();
                break;
            case R.id.cl_guide_layout_1:
                binding.clGuideLayout1.setVisibility(View.GONE);
                binding.clGuideLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.cl_guide_layout_2:
                closeIntegralGuide();
                break;
            case R.id.cl_more_menu_layout:
                hideMoreMenu();
                break;
            case R.id.cl_third_ad_layout:
                LogUtil.i("ADTEST", "run: 点击了热启动广告背景");
                break;

        }
    }

    /**
     * Fires when the activity comes back after being stopped, for example after returning from the
     * language setting.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        // 判断语言是否发生变化， 如果发生变化，重新启动Activity
        if (CommonSettingLanguageFragment.sSettingLanguage) {
            // The flag is cleared before recreate() so the new instance does not recreate again.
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

    /**
     * On the isXiaoMi path, a resume less than 250 ms after the last pause marks isSystemSwitch,
     * and the delayed runnable from doInOnPause then ignores that pause. Example: pause at t=1000
     * and resume at t=1180 give diff=180, which is under 250, so the flag is set and the runnable
     * at t=1250 clears it. A resume at t=1300 comes after the runnable already ran.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: HomePage -> doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // 获取当前时间戳
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: HomePage -> onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);

            // 间隔时间
            long diff = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + diff);

            // Below 250 ms, the same delay doInOnPause uses, the pause/resume pair is treated as a
            // system switch.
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

    /**
     * Stores the pause time for doInOnResume and schedules a check 250 ms later.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);

        if (isXiaoMi) {
            // 获取当前时间戳
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A resume within the window set the flag; it is cleared here so the next
                    // pause starts fresh.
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

    /**
     * Push setup is redone on configuration changes with the current isRecvMsg setting.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "run: onConfigurationChanged " + newConfig.toString());
        // Passes PushManager.isRecvMsg so the current receive setting is kept.
        PushManager.getInstance().initPush(this, PushManager.isRecvMsg);
    }

    /**
     * Receives later intents sent to this running activity. Each section below reads its own
     * extras on its own, so one intent can start several actions: device list refresh, server
     * sync, QR saving, WeChat binding, a payment-return deep link, a tab switch, a push click and
     * public-account messages.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("HomePageActivity", "onNewIntent invoke");
        // Declared outside the first block because the auto-login step near the end uses them too.
        // With no intent they keep these defaults.
        boolean isOpenPlayer = false;
        boolean isAutoLoginAfterModifyPwd = false;
        int autoLoginType = 1;
        int deviceId = 0;
        if (intent != null) {
            // Every extra has a default, so an intent sent by an unrelated screen reads as
            // "nothing to do" for each action.
            boolean acceptShareDevice = intent.getBooleanExtra("KEY_ACCEPT_SHARE_DEVICE", false);
            boolean newAddDevice = intent.getBooleanExtra("KEY_NEW_ADD_DEVICE", false);
            boolean refreshList = intent.getBooleanExtra("KEY_REFRESH_LIST", false);
            boolean refreshItem = intent.getBooleanExtra("KEY_REFRESH_LIST_SINGLE_ITEM", false);
            boolean refreshListAfterDeleteDevice = intent.getBooleanExtra("KEY_REFRESH_LIST_AFTER_DETELE_DEVICE", false);
            boolean refreshItemAfterModifyDevice = intent.getBooleanExtra("KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", false);
            // -1 means no position was sent. It is passed as-is to updateListDataAndUIAtPosition.
            int refreshListSingleItemPosition = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", -1);
            int platformType = intent.getIntExtra("KEY_PLATFORM_TYPE", 1);
            deviceId = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            String deviceUsername = intent.getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME");
            String deviceUserPwd = intent.getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD");
            String deviceNickname = intent.getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME");
            int deviceModel = intent.getIntExtra("KEY_REFRESH_LIST_DEVICE_MODEL", 0);
            int groupId = intent.getIntExtra("KEY_REFRESH_LIST_GROUP_ID", 0);
            boolean is4GScanAddDevice = intent.getBooleanExtra("KEY_IS_4G_SCAN_ADD_DEVICE", false);
            boolean isQrCodeAddDevice = intent.getBooleanExtra("KEY_IS_QR_CODE_ADD_DEVICE", false);
            isOpenPlayer = intent.getBooleanExtra("KEY_IS_OPEN_PLAYER", false);
            isAutoLoginAfterModifyPwd = intent.getBooleanExtra("KEY_AUTO_LOGIN_DEVICE", false);
            autoLoginType = intent.getIntExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", 1);
            String qrContent = intent.getStringExtra("KEY_DEVICE_QR_CONTENT");
            LogUtil.i("HomePageActivity", "deviceModel = " + deviceModel + ", isModifyItem" + refreshItemAfterModifyDevice);
            // Set when several devices come back from one configuration flow. It is used only when
            // the single-device add conditions below fail.
            ArrayList<DeviceInfo> deviceList = intent.getParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST");

            LogUtil.i("setNickNames", "deviceID = " + deviceId + " deviceUsername = " + deviceUsername + " devicePwd = " + deviceUserPwd + " deviceNickname = " + deviceNickname);
            // Names match ALARM_VERSION_KEY, ALARM_SWITCH_KEY and SHOULD_FRESH_ALARM_ITEM_KEY, but
            // are written out here.
            boolean isFreshAlarmItem = intent.getBooleanExtra("fresh_alarm_item", false);
            boolean bf = intent.getBooleanExtra("alarm_open_or_close", false);
            boolean isNewVersion = intent.getBooleanExtra("alarm_version_key", false);
            int refreshAlarmStatusDeviceID = intent.getIntExtra("KEY_REFRESH_ALARM_STATUS_DEVICE_ID", 0);
            LogUtil.e("HomePageActivity,ALARM_TAG", "refreshItemPosition = " + refreshListSingleItemPosition
                    + "\nisFreshAlarmItem = " + isFreshAlarmItem
                    + "\nbf = " + bf
                    + "\nisNewVersion = " + isNewVersion
                    + "\nrefreshAlarmStatusDeviceID = " + refreshAlarmStatusDeviceID);
            // The whole device-list update path runs only while that fragment is visible. Its
            // extras are dropped when another tab is showing.
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "refreshList = " + refreshList + ",refreshItem = " + refreshItem);
                // refreshList and refreshItem are handled as alternatives. If both or neither are
                // set, no list refresh happens here.
                if (refreshList && !refreshItem) {
                    LogUtil.i("HomePageActivity", "newAddDevice = " + newAddDevice);
                    // A newly added single device is passed on as a one-element list.
                    if (newAddDevice) {
                        if (deviceId != 0) {
                            List<Integer> deviceIdList = new ArrayList<>();
                            deviceIdList.add(deviceId);
                            queryDeviceType(deviceIdList, false);
                        }
                    }
                    // The local list is redrawn first. The server calls below run later on their
                    // own threads.
                    mDeviceListFragment.updateListDataAndUI(false);
                    LogUtil.i("HomePageActivity", "updateListDataAndUI_6");

                    // Syncing with the server happens only in mode 1, where
                    // loadDataForUserEnterApp restored a login token.
                    if (GlobalDefines.sAPPMode == 1) {
                        if (refreshListAfterDeleteDevice && deviceId != 0) {
                            LogUtil.i("HomePageActivity", "//是否有删除数据操作");
                            // The device was already removed locally. This only asks the server to
                            // unbind it.
                            startUnbindDevice(deviceId);
                        }
                        // The modify path needs the id, user name, password and nickname all
                        // present, plus the modify flag.
                        if (deviceId != 0 && deviceUsername != null && deviceUserPwd != null && deviceNickname != null && refreshItemAfterModifyDevice) {
                            LogUtil.i("HomePageActivity", "//是否有修改数据操作");
                            mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceId, platformType, deviceUserPwd, deviceNickname, deviceModel, groupId);
                        }

                        // The add path is the same set of checks without the modify flag. The
                        // nickname is not required here.
                        if (deviceId != 0 && deviceUsername != null && deviceUserPwd != null && !refreshItemAfterModifyDevice) {
                            LogUtil.i("HomePageActivity", "//是否有添加数据操作");
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> onNewIntent -> 同步绑定设备到服务器, GlobalDefines.sIsSynchronizeDeviceFormLocalData = " + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            LogUtil.e("HomePageActivity", "run: startBindDeviceToService");
                            // Platform types below Defines.DEVICE_PLATFORM_TYPE_NEW commit the
                            // device to the user's list. Newer platforms fetch the device key and
                            // start the update thread.
                            if (platformType < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                mDeviceListFragment.startCommitUserDeviceList(deviceId, deviceUsername, deviceUserPwd, deviceNickname, 0);
                            } else {
                                // deviceId is assigned more than once in this method, so it is not
                                // effectively final. The anonymous callback needs this final copy.
                                int finalDeviceID = deviceId;
                                // The key request and the update thread below run at the same
                                // time. The key is written to the database whenever its reply
                                // arrives, on the OkHttp thread.
                                OkHttpUtils.getDevicePKey(deviceId, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        // A null result from the parser means no usable key, and
                                        // the database is left as it was.
                                        String devicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (devicePKey != null) {
                                            LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(finalDeviceID, devicePKey));
                                        }
                                    }
                                });
                                mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceId, platformType, deviceUserPwd, deviceNickname, deviceModel, groupId);
                            }
                        } else if (deviceList != null && deviceList.size() > 0) {
                            LogUtil.e("HomePageActivity", "run: startBindDeviceListToService");
                            mDeviceListFragment.startBindDeviceListToServiceThread(deviceList);
                            LogUtil.i("HomePageActivity", "startBindDeviceListToService.isModifyItem = " + refreshItemAfterModifyDevice);
                            // For a modification, each device's current stored values are read
                            // from DeviceManager and sent again through startUpdateDeviceThread.
                            if (refreshItemAfterModifyDevice) {
                                for (int i = 0; i < deviceList.size(); i++) {
                                    LogUtil.i("HomePageActivity", "deviceList.get(i).toString() = " + deviceList.get(i).getnDevID()
                                            + "," + deviceList.get(i).getStrName()
                                            + "," + deviceList.get(i).getnGroupId()
                                            + "," + deviceList.get(i).getDeviceModel());
                                    DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceList.get(i).getnDevID());
                                    mDeviceListFragment.startUpdateDeviceThread(deviceInfoWithAlarmMessage.getStrUsername(), deviceInfoWithAlarmMessage.getnDevID(), deviceInfoWithAlarmMessage.getPlatformType(), deviceInfoWithAlarmMessage.getStrPassword(), deviceInfoWithAlarmMessage.getStrName(), deviceInfoWithAlarmMessage.getDeviceModel(), deviceInfoWithAlarmMessage.getnGroupId());
                                }
                            }
                        }
                    }

                } else if (!refreshList && refreshItem) {
                    // Single-item path. With the modify flag set, the position refresh is skipped
                    // and only the alarm update below can run.
                    LogUtil.i("HomePageActivity", "refreshItem.isModifyItem = " + refreshItemAfterModifyDevice + ",isFreshAlarmItem = " + isFreshAlarmItem);
                    if (!refreshItemAfterModifyDevice) {
                        mDeviceListFragment.updateListDataAndUIAtPosition(refreshListSingleItemPosition);
                    }

                    // isNewVersion chooses which stored alarm field gets the new on/off value.
                    // Then the whole list is redrawn, but only if a device id was sent.
                    if (isFreshAlarmItem) {
                        LogUtil.e("HomePageActivity,ALARM_TAG", "refreshAlarmStatusDeviceID = " + refreshAlarmStatusDeviceID
                                + "\nisNewVersion = " + isNewVersion
                                + "\nbf = " + bf);
                        if (refreshAlarmStatusDeviceID != 0) {
                            if (isNewVersion) {
                                DatabaseManager.updateServerInfoOneKeyAlarmSetting(refreshAlarmStatusDeviceID, bf);
                            } else {
                                DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(refreshAlarmStatusDeviceID, bf);
                            }

                            LogUtil.i("DeviceListTest", "run: HomePagerActivity -> onNewIntent -2 -> updateListDataAndUI");
                            mDeviceListFragment.updateListDataAndUI(false);
                            LogUtil.i("LYQ_TEST", "updateListDataAndUI_7");
                        }
                    }
                }

                // QR content is saved under the device id and, for some QR types, changes the
                // stored model before the save-QR tip decision below.
                DeviceQR deviceQR = null;
                LogUtil.i("HomePageActivity", "is4gScanAddDevice = " + is4GScanAddDevice + ",qrContent = " + qrContent
                        + ",isQrCodeAddDevice = " + isQrCodeAddDevice);
                // A null qrContent skips all QR handling. deviceQR then stays null, which the tip
                // check below relies on.
                if (qrContent != null) {
                    SPUtil.saveQrContentToLocal(HomePageActivity.this, String.valueOf(deviceId), qrContent);
                    deviceQR = new DeviceQR(qrContent);
                    // Doorbell codes resend the device with model value 5 through
                    // startUpdateDeviceThread. After 800 ms the stored device type is set to 5 and
                    // the list is redrawn.
                    if (deviceQR.isDoorBell()) {
                        DeviceInfo deviceDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceQR.getDeviceId());
                        if (deviceDB != null && mDeviceListFragment != null) {
                            mDeviceListFragment.startUpdateDeviceThread(deviceDB.getStrUsername(), deviceDB.getnDevID(),
                                    deviceDB.getPlatformType(), deviceDB.getStrPassword(), deviceDB.getStrName(),
                                    5, deviceDB.getnGroupId());
                            if (mBaseActivityHandler != null) {
                                // The database write and redraw are delayed 800 ms on the handler
                                // and skipped if the activity is finishing by then.
                                mBaseActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        LogUtil.i("HomePageActivity", "update qrcode device dbResult = "
                                                + DatabaseManager.updateDeviceType(deviceDB.getnDevID(), 5));
                                        mDeviceListFragment.updateListDataAndUI(false);
                                    }
                                }, 800);
                            }
                        }
                    } else if (deviceQR.isGunBallDevice4G() || deviceQR.isGunBallDeviceWiFi()) {
                        // Same handling as the doorbell branch, with model value 80 for both 4G
                        // and Wi-Fi gun-ball codes.
                        DeviceInfo deviceDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceQR.getDeviceId());
                        if (deviceDB != null && mDeviceListFragment != null) {
                            mDeviceListFragment.startUpdateDeviceThread(deviceDB.getStrUsername(), deviceDB.getnDevID(),
                                    deviceDB.getPlatformType(), deviceDB.getStrPassword(), deviceDB.getStrName(),
                                    80, deviceDB.getnGroupId());
                            if (mBaseActivityHandler != null) {
                                mBaseActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing()) {
                                            return;
                                        }
                                        LogUtil.i("HomePageActivity", "update qrcode gun ball device dbResult = "
                                                + DatabaseManager.updateDeviceType(deviceDB.getnDevID(), 80));
                                        mDeviceListFragment.updateListDataAndUI(false);
                                    }
                                }, 800);
                            }
                        }
                    }
                }

                if (newAddDevice && (is4GScanAddDevice || (deviceQR != null && deviceQR.isWiFiLowPower()))) {
                    // isOpenPlayer goes in as the third parameter, which showSaveQRCodeTips reads
                    // as "skip the dialog". So when the player is about to open, only the missing
                    // QR content is generated and saved, and no dialog appears.
                    showSaveQRCodeTips(String.valueOf(deviceId), qrContent, isOpenPlayer);
                } else if (newAddDevice && isQrCodeAddDevice && qrContent != null) {
                    showSaveQRCodeTips(String.valueOf(deviceId), qrContent, isOpenPlayer);
                }
            }

            // Accepting a share while the profile page is visible switches the container straight
            // to the device list with changeFragment(0). That call does not change the selected
            // tab.
            if (mMeFragment != null && mMeFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "MeFragment");
                if (acceptShareDevice) {
                    LogUtil.i("LoadingTAG", "run: changerFragment 01");
                    changeFragment(0);
                }
            }

            // Set by the WeChat authorisation flow. The open id and union id are sent to the
            // server, and the result comes back as MSG_WHAT_BIND_WECHAT.
            boolean isBindWeChatSuccess = intent.getBooleanExtra("KEY_BIND_WECHAT", false);
            LogUtil.e("WECHAT_TEST", "run: homepage -> bindwechat = " + isBindWeChatSuccess);
            if (isBindWeChatSuccess) {
                GlobalDefines.isChangeFragment = false;
                // The fragment-switch flag is cleared first so the tab-switch section below does
                // not also run for this intent.
                String openID = intent.getStringExtra("wx_openid");
                String unionID = intent.getStringExtra("wx_unionid");
                startBindWeChat(openID, unionID);
            }
        }

        if (intent != null) {
            // A non-zero device_id means an add attempt found a device that is already in the
            // list. The list scrolls to its entry.
            int mDeviceId = intent.getIntExtra("device_id", 0);
            LogUtil.e("HomePageActivity", "deviceID..=" + mDeviceId);
            if (mDeviceId != 0) {
                List<DeviceInfoWithAlarmMessage> deviceInfoList = new ArrayList<>();
                deviceInfoList.addAll(DeviceManager.getInstance().getDeviceList());
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    // The index passed on is the device's position in DeviceManager's list, read
                    // from a copy made just above.
                    for (int i = 0; i < deviceInfoList.size(); i++) {
                        LogUtil.e("HomePageActivity", "deviceInfoList.get(i).getnDevID()..=" + deviceInfoList.get(i).getnDevID());
                        if (deviceInfoList.get(i).getnDevID() == mDeviceId) {
                            LogUtil.i("HomePageActivity", "添加设备成功（已添加过的）跳转到对应的item");
                            mDeviceListFragment.addRepetitionDeviceUpdatePosition(i, isOpenPlayer);
                            break;
                        }
                    }
                }
            }
        }

        // Payment-return deep links are handled only when the build is neither the Pro build nor a
        // customized build.
        if (!(GlobalConfiguration.isV380Pro || GlobalConfiguration.isCustomized)) {
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String url = data.toString();
                    LogUtil.i("HomePageActivity", "url: " + url);
                    // The scheme-specific part is either "0", which just opens tab 1, or an
                    // encoded JSON order record that NVCryptor.Decode turns into text.
                    if (url.contains("gzhsv380pay")) {
                        String SchemeSpecificPart = data.getEncodedSchemeSpecificPart();
                        LogUtil.i("HomePageActivity", "run: SchemeSpecificPart: " + SchemeSpecificPart);
                        // Cleared because the app is coming back from an outside browser page.
                        GlobalDefines.sIsSwitchBackground = false;
                        if (SchemeSpecificPart.equals("0")) {
                            GlobalDefines.isChangeFragment = false;
                            LogUtil.e("LoadingTAG", "run: gettab select 00");
                            binding.bottomTabBar.getTabAt(1).select();
                        } else {
                            // Example: a decoded {"type":"service","order_type":10,"id":"A1"} sets
                            // the bind-storage tip and order id "A1". Any other order_type for
                            // "service" asks for a plan refresh instead. Both then select tab 1.
                            String result = NVCryptor.Decode(SchemeSpecificPart);
                            LogUtil.i("HomePageActivity", "run: SchemeSpecificPart: " + result);
                            // An empty or null decode result leaves the tab as it is.
                            if (result != null && !result.equals("")) {
                                try {
                                    JSONObject json = new JSONObject(result);
                                    String type = json.getString("type");
                                    int orderType = json.getInt("order_type");
                                    // Types other than "service", "disk" and "disk-vip" change
                                    // nothing here, but still set refreshCloudServiceType below.
                                    switch (type) {
                                        case "service":
                                            if (orderType == 10) {
                                                GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                                GlobalDefines.sCloudStorageOrderID = json.getString("id");
                                            } else {
                                                GlobalDefines.sShowBindCloudStorageServiceTips = false;
                                                GlobalDefines.sRefreshPlanInfo = true;
                                            }
                                            GlobalDefines.sShowBindServiceDialog = false;
                                            GlobalDefines.sIsGetDeviceListFromService = true;
                                            break;
                                        case "disk":
                                        case "disk-vip":
                                            GlobalDefines.sIsNeedRefreshUCloudData = true;
                                            break;
                                        default:
                                            break;
                                    }
                                    // Skipped when the JSON is missing a field. The tab is still
                                    // selected below, without asking for a cloud type refresh.
                                    GlobalDefines.refreshCloudServiceType = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                GlobalDefines.isChangeFragment = false;
                                LogUtil.e("LoadingTAG", "run: gettab select 01");
                                binding.bottomTabBar.getTabAt(1).select();
                            }
                        }
                    } else {
                        LogUtil.i("HomePageActivity", "run: 非外部浏览器交互信息");
                    }
                } else {
                    LogUtil.e("HomePageActivity", "run: uri == null");
                }
            } else {
                LogUtil.e("HomePageActivity", "run: intent == null");
            }
        }

        if (intent != null) {
            // The flag is cleared before use, as the inline note says. show_index defaults to 0
            // here.
            if (GlobalDefines.isChangeFragment) {
                GlobalDefines.isChangeFragment = false; // 消费标志
                int index = intent.getIntExtra("show_index", 0);
                LogUtil.e("LoadingTAG", "run: gettab select 02");
                int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                LogUtil.e("HomePageActivity", "run: onNewIntent -> changefragment -> index = " + index + ", currentIndex = " + currentIndex);
                // Selecting the tab that is already selected fires onTabReselected, not
                // onTabSelected, so the page would not change. In that case, with sIsCloud set,
                // the cloud page is scrolled instead.
                if (index == currentIndex && GlobalDefines.sIsCloud) {
                    scrollToCloud();
                } else {
                    binding.bottomTabBar.getTabAt(index).select();
                }
            }
        }

        // Same one-shot AI disk push flag as in doInOnCreateMethod, for a push clicked while the
        // activity was already running.
        if (GlobalDefines.sIsAIDiskPushClick) {
            GlobalDefines.sIsAIDiskPushClick = false;
            startGetH5PayLink("disk-vip");
        }

        // Same push-payload filter as in doInOnCreateMethod.
        if (intent != null && intent.getData() != null) {
            String uri = intent.getData().toString();
            LogUtil.e("HomePageActivity", "run: HomePageActivity -> onNewIntent -> data: " + uri);
            if (uri.contains("n_extras") && uri.contains("type") && uri.contains("method")) {
                clickPushEvent(uri);
            }
        }

        LogUtil.i("HomePageActivity", "newIntent isAutoLoginAfterModifyPwd = " + isAutoLoginAfterModifyPwd + ", autoLoginType = " + autoLoginType + ", deviceID: " + deviceId);
        // Logs in to the device again with the new password, but only while the device list is
        // visible.
        if (isAutoLoginAfterModifyPwd && mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
            mDeviceListFragment.autoLoginDeviceAfterModifyPwd(deviceId, autoLoginType);
        }

        LogUtil.i("WXEntryActivity", "onNewIntent 微信公众号消息处理");
        // Same public-account message handling as in doInOnCreateMethod.
        if (intent != null) {
            Bundle bundleExtras = intent.getExtras();
            if (bundleExtras != null) {
                String extInfo = bundleExtras.getString("wx_extinfo", "");
                if (!TextUtils.isEmpty(extInfo)) {
                    openPublicMsg(extInfo);
                }
            }
        }
    }

    /**
     * Sends the WeChat ids to the server behind a non-cancelable loading dialog. Every outcome
     * except a cancelled call posts MSG_WHAT_BIND_WECHAT. Network and parse failures carry -1, and
     * a server rejection carries its error_code.
     */
    private void startBindWeChat(String str_openid, String unionid) {
        LogUtil.e("WECHAT_TEST", "run: homepage -> openid = " + str_openid + ", unionID = " + unionid);
        showLoadDilaogWithCancelControl(false, false
                , getResources().getString(R.string.str_binding_device), null);
        // The callback runs on an OkHttp thread, so it only posts messages and never touches
        // views.
        OkHttpUtil.startBindWeChat(str_openid, unionid, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call posts nothing, so the handler leaves the loading state alone.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read into responseData and used from
                // there.
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.e("WECHAT_TEST", "run: homepage -> startBindWeChat -> responseData = " + responseData);
                    if (responseData == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success needs both result and error_code to be 0. Any other
                            // error_code goes to the handler's code-to-toast mapping.
                            if (result == 0 && errorCode == 0) {
                                sendMsg(Constants.MSG_WHAT_BIND_WECHAT, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }


                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Nested helper so every failure path posts the same what and arg1 with its own error
            // code.
            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_BIND_WECHAT, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    /**
     * Receives on the main thread the messages that the network callbacks post with sendMsg and
     * sendMsgWithBundle. msg.what selects the request, arg1 carries success or failure, and arg2
     * carries the error code or a mode.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Result of getH5PayLink. arg1 10000 means a link came back and 10001 means failure.
            // arg2 is 100 for "new-disk" and 200 otherwise, and chooses between loading the link
            // in a page here and leaving for a payment page.
            case 10115:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 0");
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String link = bundle.getString("link");
                        String type = bundle.getString("type");
                        if (!TextUtils.isEmpty(link)) {
                            // For "new-disk", the link loads into the web view of whichever cloud
                            // fragment findFragmentById returns. Other fragments ignore it.
                            if (msg.arg2 == 100) {
                                LogUtil.i("dbg_test_20210526", "MSG_ARG_OPEN_SERVICE = " + link);
                                // findFragmentById returns the fragment most recently added to the
                                // container. With hide/show this can be a hidden page, so the
                                // instanceof checks decide what happens.
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                                if (fragment != null && fragment instanceof UCloudFragment) {
                                    UCloudFragment uCloudFragment = (UCloudFragment) fragment;
                                    uCloudFragment.initWebView(link);
                                } else if (fragment != null && fragment instanceof CloudServiceFragment) {
                                    CloudServiceFragment uCloudFragment = (CloudServiceFragment) fragment;
                                    uCloudFragment.initWebView(link);

                                }
                            } else {
                                // Pro builds open the in-app H5 pay screen, and other builds hand
                                // the link to an outside browser.
                                if (GlobalConfiguration.isV380Pro) {
                                    // For "disk-vip", the AI page is included unless the plan has
                                    // days left and a brain_type other than 10. Example:
                                    // last_days=3 and type=20 give false. last_days=-1 gives true.
                                    // With no plan info loaded, the flag keeps its previous value.
                                    if (type.equals("disk-vip")) {
                                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                                            if (GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() >= 0
                                                    && GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() != 10) {
                                                H5PayActivity.isAIServiceIncludingPage = false;
                                            } else {
                                                H5PayActivity.isAIServiceIncludingPage = true;
                                            }
                                        }
                                    } else {
                                        H5PayActivity.isAIServiceIncludingPage = false;
                                    }
                                    // The final argument 1 is the page mode passed to
                                    // H5PayActivity.
                                    H5PayActivity.actionStart(HomePageActivity.this, link, 1);
                                } else {
                                    // These two flags are set before leaving so the return from
                                    // the browser is not treated as a background switch and the
                                    // cloud type is fetched again.
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    GlobalDefines.refreshCloudServiceType = true;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(link));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }

                } else {
                    // Failure. A 401 from the server goes to handleToken401, any other code shows
                    // the network error. Other arg1 values are ignored.
                    if (msg.arg1 == 10001) {
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    }
                }
                break;
            // Result of startBindWeChat. The loading dialog is always dismissed first.
            case Constants.MSG_WHAT_BIND_WECHAT:
                // 绑定微信
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 01");
                dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // Sets the global WeChat mark to 20. The profile page, if it is the last-added
                    // fragment, redraws its binding state.
                    GlobalDefines.sWeChatMark = 20;
                    showToast(getResources().getString(R.string.operate_successfully), 0);

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

                    if (fragment instanceof MeFragment) {
                        MeFragment meFragment = (MeFragment) fragment;
                        meFragment.updateWeChatBindingState();
                    }


                } else {
                    // arg2 holds the server error_code, or -1 for network and parse failures,
                    // which fall to the generic bind-failure toast.
                    int errorCode = msg.arg2;
                    if (errorCode == 401) {
                        handleToken401();
                    } else {
                        switch (errorCode) {
                            case Constants.ERROR_CODE_WECHAT_ACCOUNT_ALREADY_BOUND:
                                showToast(getResources().getString(R.string.wechat_had_bound), 0);
                                break;
                            case Constants.ERROR_CODE_ACCOUNT_ALREADY_BOUND_WECHAT:
                                showToast(getResources().getString(R.string.account_had_bound_wechat), 0);
                                break;
                            default:
                                showToast(getResources().getString(R.string.str_ucloud_bind_failure), 0);
                                break;
                        }
                    }
                }

                break;
            // Result of shareHander for both accept and refuse. The loading dialog and the share
            // dialog are closed on either outcome.
            case Constants.MSG_WHAT_HANDLE_SHARE_DEVICE:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 02");
                dismissLoadingDialog();
                if (shareDeviceDialog != null)
                    shareDeviceDialog.dismiss();
                // After a success the device list is fetched again from the server. The first-load
                // flag makes the next share/news result redraw the list even while it is hidden.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    sIsFirstLoadShareMsgOrAddShareDevice = true;
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.startGetUserDeviceListThread(mDeviceListFragment.isVisible());
                    }
                } else {
                    // Maps the server error code to a toast, or handles an expired token.
                    handleShareOperationFailure(msg.arg2);
                }
                break;
            // Result of startSetUserPosition. On success msg.obj holds the region code the server
            // returned.
            case Constants.MSG_WHAT_SET_USER_POSITION:
                dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    isShowUserPositionDialog = false;
                    if (mAreaSelectionDialog != null) {
                        mAreaSelectionDialog.dismiss();
                    }
                    // A null code is stored as "". On the next start initUserPosition treats that
                    // as unset and asks again.
                    mArea = (String) msg.obj;
                    LogUtil.i("HomePageActivity", "run: handlemessage -> userPosition = " + mArea);
                    if (mArea == null) {
                        mEditor.putString("login_user_area", "");
                    } else {
                        mEditor.putString("login_user_area", mArea);
                    }
                    // commit() writes synchronously, so the read just below sees the new value.
                    mEditor.commit();
                    // The default is the current global value, so a missing key leaves
                    // GlobalDefines.sArea as it was.
                    GlobalDefines.sArea = mSp.getString("login_user_area", GlobalDefines.sArea);
                    LogUtil.d("HomePageActivity", "run: loadShareNews 00");
                    // The feed depends on the region, so it is fetched again now rather than
                    // waiting for the next 60-second tick.
                    loadShareNews();
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.initIntegralEntrance();
                    }
                } else if (msg.arg2 == 401) {
                    handleToken401();
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                break;
            // Code 10401 with arg1 10000 reloads the share/news feed at once. A 401 in arg2 goes
            // to the token handler, and other failures are ignored.
            case 10401:
                if (msg.arg1 == 10000) {
                    loadShareNews();
                } else {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                }

                break;
            // Result of startLoadShareNews, with the raw JSON in the "msgData" bundle entry and
            // the token used for the request in "request_token".
            case Constants.MSG_WHAT_LOAD_SHARE_NEWS:
                // 分享消息
                LogUtil.e("HomePageActivity", "run: load share/news handlemessage");
                // Only successes are posted by startLoadShareNews, so failures never reach this
                // branch.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    Bundle bundle = msg.getData();
                    String strResponse = null;
                    if (bundle != null) {
                        strResponse = bundle.getString("msgData");
                    }
                    // These returns leave handleMessage entirely, which is fine because this is
                    // the last work for the message.
                    if (strResponse == null) {
                        return;
                    }
                    LogUtil.i("HomePageActivity", "run: share/news -> handlemessage -> strResponse: " + strResponse);
                    // The notice type is cleared before parsing, so a response without a notice
                    // block clears the previous notice.
                    GlobalDefines.getsNoticeBean().setType("");
                    ShareNewsResponse shareNewsResponse;
                    // Gson throws on malformed JSON. The catch turns that into null and the
                    // message is dropped.
                    try {
                        shareNewsResponse = new Gson().fromJson(strResponse, ShareNewsResponse.class);
                    } catch (Exception e) {
                        shareNewsResponse = null;
                        e.printStackTrace();
                        LogUtil.e("HomePageActivity", "run: share/new exception1: " + e.toString());
                    }
                    if (shareNewsResponse == null) {
                        return;
                    }

                    // Overseas builds store the Google Play payment link from every response, even
                    // a null one.
                    if (GlobalConfiguration.isOversea) {
                        String googleLink = shareNewsResponse.getGoogle_link();
                        LogUtil.i("GooglePlayPayActivityTEST", "分享消息 googleLink: " + googleLink);
                        SPUtil.setGooglePlayPaymentLink(HomePageActivity.this, googleLink);
                    }


                    if (shareNewsResponse.getNotice() != null) {
                        GlobalDefines.getsNoticeBean().setType(shareNewsResponse.getNotice().getType());
                        GlobalDefines.getsNoticeBean().setExpire_time(shareNewsResponse.getNotice().getExpire_time());
                    }
                    // The tips feed the device list's top-right red dot and the more-menu dot in
                    // showMoreMenu.
                    GlobalDefines.setTips(shareNewsResponse.getTips());
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.setRightTopRedDot();
                    }


                    // The server mark is copied to GlobalDefines and shown as a badge on tab 1
                    // when it is non-empty. The chain of null checks covers a tab bar that is not
                    // built yet.
                    GlobalDefines.mark = shareNewsResponse.getMark();

                    //设置标记
                    TextView tv_mark = null;
                    if (binding != null && binding.bottomTabBar != null
                            && binding.bottomTabBar.getTabAt(1) != null
                            && binding.bottomTabBar.getTabAt(1).getCustomView() != null) {
                        tv_mark = binding.bottomTabBar.getTabAt(1).getCustomView().findViewById(R.id.tv_mark);
                    }
                    if (tv_mark != null) {
                        if (!GlobalDefines.mark.equals("")) {
                            tv_mark.setVisibility(View.VISIBLE);
                            tv_mark.setText(GlobalDefines.mark);
                        } else {
                            tv_mark.setVisibility(View.GONE);
                        }
                    }


                    // The try also catches a null png or link, which would otherwise end
                    // handleMessage with an exception.
                    try {
                        //弹出free_event广告
                        //加了try, catch，万一没有某项蒙板任务也不至于应用崩溃
                        if (shareNewsResponse.getFree_event() != null) {
                            String png = shareNewsResponse.getFree_event().getPng();
                            int type = shareNewsResponse.getFree_event().getType();
                            // The ad shows only for a non-empty image and a type other than 10.
                            // Type 20 claims a free event when tapped, and any other type opens
                            // the event link.
                            if (!png.isEmpty() && type != 10) {
                                // imageAdDialog is never reset, so the ad is built and shown at
                                // most once per activity instance.
                                if (imageAdDialog == null) {
                                    String link = shareNewsResponse.getFree_event().getLink();
                                    // The image address gets the language and dark-mode suffix
                                    // from OkHttpUtil.getLangeuageAndMode, joined with "&".
                                    imageAdDialog = new ImageAdDialog(HomePageActivity.this, png + "&" + OkHttpUtil.getLangeuageAndMode(HomePageActivity.this), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Type 20 leaves the dialog open. getFreeEvent
                                            // dismisses it only after the server confirms the
                                            // claim.
                                            if (type == 20) {
                                                getFreeEvent();
                                            } else {
                                                // Pro non-customized builds open the event link in
                                                // H5PayActivity with mode 0. Others use an outside
                                                // browser with FLAG_ACTIVITY_NEW_TASK, after setting
                                                // the same return flags as the pay-link path.
                                                if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized) {
                                                    H5PayActivity.sIsBreakCloudService = true;
                                                    H5PayActivity.actionStart(HomePageActivity.this, link, 0);
                                                } else {
                                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                                    GlobalDefines.refreshCloudServiceType = true;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse(link));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    HomePageActivity.this.startActivity(intent);
                                                }
                                                imageAdDialog.dismiss();
                                            }
                                        }
                                    });

                                    // The nearby-device dialog is closed first so the two dialogs
                                    // don't stack.
                                    dismissSearchNearbyDeviceDialog();
                                    imageAdDialog.show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("HomePageActivity", "e = " + e.toString());
                        e.printStackTrace();
                    }


                    // Stored after the ad step, so the ad and the cached response always come from
                    // the same message.
                    mShareNewsResponse = shareNewsResponse;
                    String str_request_token = "";
                    // Result 0 is normal data, 401 is an expired token, and other values are only
                    // logged.
                    switch (shareNewsResponse.getResult()) {
                        case 0:
                            // Also reapplied on every poll, so a service switch on the server
                            // shows up within a minute.
                            GlobalDefines.sIsOpenService = shareNewsResponse.getIs_open_service();
                            List<ShareNewsResponse.ShareNewBean> shareNewBeanList = shareNewsResponse.getData();
                            int msgVer = shareNewsResponse.getMsg_ver();
                            if (mSp == null) {
                                mSp = SPUtil.getAppSharePreferences(this);
                            }

                            // The red dot shows when the server's msg_ver is newer than the last
                            // one seen, and only in mode 1. Example: stored 3 and server 5 show
                            // the dot, stored 5 and server 5 hide it.
                            if (mSp.getInt("KEY_MY_MESSAGE_MSG_VER", 0) < msgVer
                                    && GlobalDefines.sAPPMode == 1) {
                                isShowNewsRedPot = true;
                            } else {
                                isShowNewsRedPot = false;
                            }
                            // Updates both the profile tab's dot and, when MeFragment is the
                            // last-added fragment, its inner dot.
                            showNewsRedPot(isShowNewsRedPot);
                            if (shareNewBeanList != null) {
                                LogUtil.i("dbg_test_20211012", "shareNewBeanList.size() = " + shareNewBeanList.size());
                                // At most one share is displayed per response. After show() the
                                // dialog reports isShowing, and isShowShareDialog has been
                                // cleared, so later qualifying entries are skipped. Example: with
                                // pending shares A and B, A is shown now and B on the first poll
                                // after A is answered.
                                if (shareNewBeanList.size() > 0) {
                                    for (int i = 0; i < shareNewBeanList.size(); i++) {
                                        ShareNewsResponse.ShareNewBean shareNewBean = shareNewBeanList.get(i);
                                        // A share qualifies when its status is 10, the device id
                                        // passes DeviceManager's check, the device is not already
                                        // in the list, and the screen was not just reached from
                                        // the login screen.
                                        boolean b1 = DeviceManager.getInstance().
                                                isValidDeviceID(String.valueOf(shareNewBean.getDevice_id()));
                                        boolean b2 = !DeviceManager.getInstance().isDeviceExistInList(shareNewBean.getDevice_id());
                                        LogUtil.i("dbg_test_20211012", "shareNewBean.getStatus() = " + shareNewBean.getStatus()
                                                + ",isLoginActivityAccess = " + isLoginActivityAccess
                                                + ",b1 = " + b1 + ",b2 = " + b2);
                                        // Shares are not offered on the first response after
                                        // login. isLoginActivityAccess is cleared below once the
                                        // list has been seen.
                                        if (!isLoginActivityAccess && shareNewBean.getStatus() == 10 && b1 && b2) {
                                            LogUtil.i("dbg_test_20211012", "shareDeviceDialog == null? = " + (shareDeviceDialog == null));
                                            // Built once and reused. The accept callback dismisses
                                            // the dialog at once, while refusing keeps it up until
                                            // the result message arrives.
                                            if (shareDeviceDialog == null) {
                                                shareDeviceDialog = new CommonBottomDialog(HomePageActivity.this).setTopIconId(R.drawable.share_icon_device)
                                                        .setCancelTextColor(R.color.ColorRed).setConfirmTextColor(R.color.ColorBlue)
                                                        .setConfirmText(R.string.str_accept).setCancelText(R.string.str_refuse)
                                                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                                            @Override
                                                            public void onClickConfirm() {
                                                                LogUtil.i("dbg_test_20201104", "shareId = " + shareId + ",shareDeviceId = " + shareDeviceId);
                                                                shareHander("add", shareId, String.valueOf(shareDeviceId));
                                                                shareDeviceDialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onClickCancel() {
                                                                shareHander("del", shareId, String.valueOf(shareDeviceId));
                                                            }
                                                        });
                                            }
                                            LogUtil.i("dbg_test_20201028", "show = " + shareDeviceDialog.isShowing());
                                            // 设备列表可见且弹窗未显示，或被要求强制显示时弹出分享弹窗
                                            if ((mDeviceListFragment != null && mDeviceListFragment.isVisible() && !shareDeviceDialog.isShowing()) || isShowShareDialog) {
                                                // Ends the forced first display, so from now on the
                                                // dialog appears only while the device list is
                                                // visible.
                                                isShowShareDialog = false;
                                                shareDeviceDialog.setContentText(getString(R.string.share_device_content,
                                                        shareNewBean.getFrom_username()));
                                                shareDeviceDialog.setTitleText(getString(R.string.save_qrcode_device_id, "" + shareNewBean.getDevice_id()));
                                                // Set before show() because the dialog's buttons
                                                // read these fields when clicked.
                                                shareDeviceId = shareNewBean.getDevice_id();
                                                shareId = shareNewBean.getShare_id();
                                                LogUtil.i("dbg_test_20201104", "shareId = " + shareId + ",shareDeviceId = " + shareDeviceId);
                                                shareDeviceDialog.show();
                                            }

                                        }
                                    }
                                    // Cleared only when the share list was non-empty.
                                    if (isLoginActivityAccess) {
                                        isLoginActivityAccess = false;
                                    }
                                }
                                // Runs whenever a data list is present, even an empty one, so
                                // share changes on the server reach the device list.
                                updateListDataAndUI();
                            }
                            break;
                        // The bundle's request_token is the token this request was sent with.
                        // startRenewUserToken renews only if that is still the current token, so a
                        // 401 for a token another call already replaced does not renew again.
                        case 401:
                            if (msg.getData() != null) {
                                str_request_token = msg.getData().getString("request_token", "");
                            }
                            LogUtil.i("REFRESH_TOKEN", "run: HomepageActivity -> share/news -> 401 -> isOnRenewToken = " + isOnRenewToken
                                    + ", hasRequestToken: " + !TextUtils.isEmpty(str_request_token));
                            // If the bundle has no token entry, str_request_token stays "", which
                            // differs from any real token, so no renewal happens.
                            startRenewUserToken(str_request_token);
                            break;
                        default:
                            LogUtil.e("HomePageActivity", "run: load share/news failure");

                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 401 goes to handleToken401. 28005 shows the "record not found" toast, and every other code
     * shows the generic failure.
     */
    private void handleShareOperationFailure(int err) {
        if (err == 401) {
            handleToken401();
        } else {
            switch (err) {
                // 分享设备信息不存在
                case 28005:
                    showToast(getResources().getString(R.string.str_my_message_handle_record_not_found), 0);
                    break;
                default:
                    showToast(getResources().getString(R.string.str_my_message_handle_failed), 0);
                    break;
            }
        }
    }

    /**
     * Redraws the device list at once when it is visible or on the first forced load. Otherwise it
     * checks again every 100 ms. Example: with the profile tab open for 5 seconds, about 50 checks
     * run and the redraw happens when the user returns to the device list.
     */
    private void updateListDataAndUI() {
        // && binds tighter than ||, so this reads as "visible, or first load".
        if (mDeviceListFragment != null && mDeviceListFragment.isVisible() || sIsFirstLoadShareMsgOrAddShareDevice) {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = true");
            LogUtil.i("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> sIsFirstLoadShareMsgOrAddShareDevice = " + sIsFirstLoadShareMsgOrAddShareDevice);
            // On the first-load path the list is redrawn whether or not it is visible.
            mDeviceListFragment.updateListDataAndUI(false);
            // The one-time path also restarts online-state polling, but only if the device list is
            // not empty.
            if (sIsFirstLoadShareMsgOrAddShareDevice) {
                sIsFirstLoadShareMsgOrAddShareDevice = false;
                if (mDeviceListFragment != null && !DeviceManager.getInstance().isDeviceListEmpty()) {
                    LogUtil.e("HomePageActivity", "run: HomePagerActivity -> updateListDataAndUI -> 重新开启在线状态查询");
                    mDeviceListFragment.reStartOnlineStateCheck();
                }
            }
            LogUtil.i("LYQ_TEST", "updateListDataAndUI_8");
        } else {
            LogUtil.i("xdt_test_20211014", "updateListDataAndUI = false");
            // Each retry checks isFinishing, so the chain ends when the activity closes. It has no
            // other limit.
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        updateListDataAndUI();
                    }
                }, 100L);
            }
        }
    }

    /**
     * Accepts ("add") or refuses ("del") a pending share. Callers pass the share id as the second
     * argument and the device id as text as the third. The result arrives as
     * MSG_WHAT_HANDLE_SHARE_DEVICE.
     */
    private void shareHander(String operate, int user_id, String userUid) {
        // Any other operation value is rejected before a loading dialog or request is made.
        if(!"del".equals(operate) && !"add".equals(operate)){ // 只允许del、add两个值
            return;
        }
        //查询设备是否已存在与设备列表
        if("add".equals(operate) && DeviceManager.getInstance().isValidDeviceID(userUid)){
            // Reached only after DeviceManager accepted the id, so it is parsed only when that
            // check passes. A device already in the list is refused with a toast and no request is
            // sent.
            int deviceID = Integer.parseInt(userUid);
            if(DeviceManager.getInstance().isDeviceExistInList(deviceID)){
                showToast(getString(R.string.str_my_message_handle_failed_exist, userUid), Toast.LENGTH_SHORT);
                return;
            }
        }

        LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 0");
        // Cancelling the loading dialog cancels the request. The callbacks then see isCanceled()
        // and post nothing.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelHandleShareDevice();
            }
        });

        // The callback runs on an OkHttp thread and only posts messages to the handler.
        OkHttpUtil.handleShareDevice(operate, user_id, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: handleShareDevice -> onFailure -> exception: " + e.toString());
                if(!call.isCanceled()){
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()){
                    // The body is read once. A missing body counts as a failure unless the call
                    // was cancelled.
                    String responseData = response.body() == null ? null : response.body().string();
                    if(responseData == null || call.isCanceled()){
                        if(!call.isCanceled()){
                            sendFailureMsg(-1);
                        }
                    }else {
                        LogUtil.i("HomePageActivity", "run: handleShareDevice -> onResponse -> responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success needs result and error_code both 0. Other error codes are
                            // passed on for the toast mapping.
                            if(result == 0 && errorCode == 0){
                                sendMsg(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            }else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("HomePageActivity", "run: shareHander -> onResponse -> exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    }
                }else{
                    if(!call.isCanceled()){
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    /**
     * The tab dot uses the isShowNewsRedPot field and the fragment dot uses the parameter. The
     * only caller passes the field, so the two agree.
     */
    private void showNewsRedPot(boolean isShowRedPot){
        refreshTabRedPot();

        // Only updates MeFragment when it is the fragment most recently added to the container.
        Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if(topFragment != null && topFragment instanceof MeFragment){
            MeFragment meFragment = (MeFragment) topFragment;
            meFragment.showRedPot(isShowRedPot);
        }
    }

    /**
     * Reads whether the dot on the last tab is visible, which is the profile tab with the three
     * tabs built here.
     */
    public boolean getRedPotShowStatus(){
        boolean isShowRedPot = false;
        if(binding != null &&
                binding.bottomTabBar != null){
            // The last tab is used rather than index 2. With three tabs, tabCount - 1 is 2, the
            // same tab refreshTabRedPot writes.
            TabLayout.Tab tab = binding.bottomTabBar.getTabAt(binding.bottomTabBar.getTabCount() - 1);
            View view = tab.getCustomView();
            ImageView imgRedPot = view.findViewById(R.id.iv_red_pot);
            if(imgRedPot != null && imgRedPot.getVisibility() == View.VISIBLE){
                isShowRedPot = true;
            }
        }
        return isShowRedPot;
    }

    /**
     * Releases in roughly the reverse order of onCreate: the receiver, the sync flag, WeChat,
     * Agora and the doorbell check, then the base class last.
     */
    @Override
    protected void onDestroy() {
        multicastLock = null;
        // Matches the registerReceiver call in initNetworkChangeReceiver.
        unregisterReceiver(mNetworkChangeReceiver);
        GlobalDefines.sIsSynchronizeDeviceFormLocalData = false;
        LogUtil.i("ADTEST", "HomePageActivity onDestory");
        // Unregisters and detaches the WeChat API if initWeChat created it.
        unsignWeChat();
        AgoraManager.releaseAgora();
        stopChcekDoorBellMsg();
        super.onDestroy();
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks the system for dark status-bar icons, for pages with a
     * light background.
     */
    public void initLightStatusBar(){
        // Both styles keep LAYOUT_STABLE and LAYOUT_FULLSCREEN so content stays under the
        // transparent status bar. They differ only in the light-bar flag.
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if(decorView == null){
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        isDarkStatusBar = false;
    }

    /**
     * Without the light-bar flag the status-bar icons stay light. This style is used for the
     * device list at start and for the profile page.
     */
    public void initDarkStatusBar(){
        option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if(decorView == null){
            decorView = getWindow().getDecorView();
        }
        decorView.setSystemUiVisibility(option);
        isDarkStatusBar = true;
    }

    /**
     * 初始化底部导航栏
     */
    private void initBottomTabBar() {
        // Reads the plaza switch into GlobalDefines with a default of 10, then clears any cached
        // cloud plan so the cloud page loads it again.
        GlobalDefines.sPlaza = mSp.getInt("KEY_PLAZA_SWITCH", 10);

        GlobalDefines.sUCloudPlanInfoListJsonParse = null;

        // A zero indicator height hides the TabLayout underline. Selection is shown only by icon
        // and text colour.
        binding.bottomTabBar.setSelectedTabIndicatorHeight(0);
        // The listener is added before the tabs, so the automatic selection of the first added tab
        // already reaches onTabSelected.
        binding.bottomTabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab change means a page switch, not a background switch, so the inherited flag
                // is cleared.
                isSwitchBackground = false; // 切换了Tab(切换了页面)，重置标志
                LogUtil.i("DoorBellMsgTAG", "HomepageActivity onTabSelected isSwitchBackground = " + isSwitchBackground);
                int position = tab.getPosition();
                // Tab 1 is the cloud tab. getUserCloudServiceType's failure path opens the failure
                // page only while this is true.
                isSwitchCloudService = position == 1;
                LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> onTabSelected = " + position + ", isSwitchCloudService = " + isSwitchCloudService);
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView tvTabText = customView.findViewById(R.id.tv_tab_text);
                tvTabText.setTextColor(getResources().getColor(R.color.ColorBlue));
                ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                ivTabIcon.setImageResource(mTabIconSelectRes[position]);
                LogUtil.i("LoadingTAG", "run: changerFragment 00");
                // Cancels any pending cloud type reply before changeFragment, which may start a
                // new request with a new tid.
                stopChangeFragmentAfterGetUserCloudServiceType();
                changeFragment(position);
            }

            // Restores the grey text and normal icon for the tab being left. onTabSelected sets
            // blue and the selected icon.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                LogUtil.i("xdt_test_20210918_3","onTabUnselected = " + position);
                View customView = binding.bottomTabBar.getTabAt(position).getCustomView();
                TextView tvTabText = customView.findViewById(R.id.tv_tab_text);
                tvTabText.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                ImageView ivTabIcon = customView.findViewById(R.id.iv_tab_icon);
                ivTabIcon.setImageResource(mTabIconNormalRes[position]);
            }

            // Reselecting the same tab only logs here. onNewIntent scrolls the cloud page itself
            // in that case.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.i("xdt_test_20210918_3","onTabReselected = " + tab.getPosition());
            }
        });

        // All three tabs inflate the same layout and set icon, text, red dot, mark and "new" label
        // on their own copy.
        View tabDeviceView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);
        ImageView deviceIvTabIcon = tabDeviceView.findViewById(R.id.iv_tab_icon);
        deviceIvTabIcon.setImageResource(R.drawable.nav_btn_devicelist_sel);
        TextView deviceTvTabText = tabDeviceView.findViewById(R.id.tv_tab_text);
        deviceTvTabText.setText(R.string.str_device_list);
        tabDeviceView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);
        View tabUcloudView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);

        ImageView mallIvTabIcon = tabUcloudView.findViewById(R.id.iv_tab_icon);
        mallIvTabIcon.setImageResource(R.drawable.nav_btn_ucloud_nor);
        TextView mallTvTabText = tabUcloudView.findViewById(R.id.tv_tab_text);

        mallTvTabText.setText(R.string.cloud_video);
        tabUcloudView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);
        // The cloud tab shows the server mark only outside mode 0 and when a mark is already
        // known. handleMessage updates it on every share/news poll.
        if(GlobalDefines.sAPPMode != 0 && !GlobalDefines.mark.equals("")){
            TextView markText = tabUcloudView.findViewById(R.id.tv_mark);
            markText.setVisibility(View.VISIBLE);
            markText.setText(GlobalDefines.mark);
        }

        View tabMeView = LayoutInflater.from(this).inflate(R.layout.tab_bottom_bar_view, null);

        ImageView meIvTabIcon = tabMeView.findViewById(R.id.iv_tab_icon);

        meIvTabIcon.setImageResource(R.drawable.nav_btn_my_nor);
        TextView meTvTabText = tabMeView.findViewById(R.id.tv_tab_text);
        meTvTabText.setText(R.string.str_me);
        tabMeView.findViewById(R.id.iv_red_pot).setVisibility(View.GONE);

        // The profile "new" label shows while the integral profile guide is still pending, but not
        // while the main guide overlay is visible.
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)
                && binding.llGuideLayout.getVisibility() != View.VISIBLE){
            tabMeView.findViewById(R.id.tv_new).setVisibility(View.VISIBLE);
        }

        // Tabs are added in the order that matches the icon arrays and the index constants. The
        // first add selects tab 0 and opens the device list.
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(tabDeviceView));
        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(tabUcloudView));

        binding.bottomTabBar.addTab(binding.bottomTabBar.newTab().setCustomView(tabMeView));
    }

    /**
     * 显示对应的 fragment
     *
     * @param index 选择对应的tab
     */
    public void changeFragment(int index) {
        // Recorded before the transaction, so it reflects the requested index even when the cloud
        // page is still waiting for its type.
        mCurrentIndex = index;
        LogUtil.e("HomePageActivity", "changeFragment index = " + index);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // One transaction hides every existing page and then shows or adds the target, so exactly
        // one page is visible after commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments created here are only hidden later, so they keep their state across tab
        // switches.
        hideAllFragment(transaction);
        switch (index) {
            case 0:
                if (mDeviceListFragment == null) {
                    mDeviceListFragment = DeviceListFragment.newInstance();
                    transaction.add(R.id.fl_container, mDeviceListFragment);
                } else {
                    transaction.show(mDeviceListFragment);
                }
                // commitAllowingStateLoss does not throw if the activity state was already saved.
                // A change made in that window may be lost on restore.
                transaction.commitAllowingStateLoss();
                break;
            case 1:
                // The cached type is read before the request. In mode 1 the request runs in the
                // background, with a loading dialog only when the type is still unknown (-1).
                int userCloudServiceType = GlobalDefines.sUserCloudServiceType;
                if(GlobalDefines.sAPPMode == 1){
                    LogUtil.i("LoadingTAG", "run: getUserCloudServiceType 01");
                    getUserCloudServiceType(userCloudServiceType);
                }
                // With a known type, or in mode 0, the page is shown at once. With an unknown type
                // in mode 1, the transaction holding the hides is never committed, so the old page
                // stays until the reply calls changeFragment(1) or (-1).
                if((GlobalDefines.sAPPMode == 0 || userCloudServiceType != -1)){
                    LogUtil.e("HomePageActivity", "showCloudServiceFragment 02");
                    showCloudServiceFragment(transaction, GlobalDefines.sUserCloudServiceType, GlobalDefines.sUserCloudServiceTimeType, false);
                }
                break;
            case 2:
                if (mMeFragment == null) {
                    mMeFragment = MeFragment.newInstance();
                    transaction.add(R.id.fl_container, mMeFragment);
                } else {
                    transaction.show(mMeFragment);
                }
                transaction.commitAllowingStateLoss();

                initDarkStatusBar();
                break;
            // -1 is the request-failed page. The numbers 10 and 10 passed with it are only logged
            // there.
            case -1:
                LogUtil.e("HomePageActivity", "showCloudServiceFragment 01");
                // Shows NonsupportCloudServiceFragment, whose retry button starts a fresh type
                // request with -1.
                showCloudServiceFragment(transaction, 10, 10, true);
                break;
        }
    }

    /**
     * 隐藏所有的 fragment
     *
     * @param transaction 事务
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Every fragment field must be listed here. A page missing from this list would stay
        // visible under the next one.
        if (mDeviceListFragment != null) {
            transaction.hide(mDeviceListFragment);
        }
        if (mCloudServiceFragment != null) {
            transaction.hide(mCloudServiceFragment);
        }
        if (mUCloudFragment != null) {
            transaction.hide(mUCloudFragment);
        }
        if (mCloudStorageFragment != null) {
            transaction.hide(mCloudStorageFragment);
        }
        if (mSmartMiniatureFragment != null) {
            transaction.hide(mSmartMiniatureFragment);
        }
        if (mNonsupportCloudServiceFragment != null) {
            transaction.hide(mNonsupportCloudServiceFragment);
        }
        if (mVideoSquareFragment != null) {
            transaction.hide(mVideoSquareFragment);
        }
        if (mAssistFragment != null) {
            transaction.hide(mAssistFragment);
        }
        if (mMeFragment != null) {
            transaction.hide(mMeFragment);
        }
    }

    /**
     * 显示云服务页
     * @param transaction 事务
     * @param serviceType 云服务类型（1-4 显示 CloudServiceFragment，其他显示 UCloudFragment）
     * @param timeType 云服务时长类型（仅记录日志）
     * @param isServiceListRequesFailed 云服务列表请求是否失败（失败时显示 NonsupportCloudServiceFragment）
     */
    private void showCloudServiceFragment(FragmentTransaction transaction, int serviceType, int timeType, boolean isServiceListRequesFailed) {
        LogUtil.d("HomePageActivity", "showCloudServiceFragment() called with: transaction = [" + transaction + "], showType = [" + serviceType + "], timeType = [" + timeType + "], isNetFailed = [" + isServiceListRequesFailed + "]");
        // A failed request builds the failure page once. Its click handler retries with -1, which
        // shows the loading dialog and on success opens tab 1 again.
        if (isServiceListRequesFailed) {
            if (mNonsupportCloudServiceFragment == null) {
                mNonsupportCloudServiceFragment = NonsupportCloudServiceFragment.newInstance(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserCloudServiceType(-1);
                    }
                });
                mNonsupportCloudServiceFragment.setNetFailed(true);
                transaction.add(R.id.fl_container, mNonsupportCloudServiceFragment);
            } else {
                transaction.show(mNonsupportCloudServiceFragment);
            }
        } else if (serviceType >= CloudServiceFragment.CLOUD_SERVICE_TYPE_UCLOUD_STORAGE && serviceType <= CloudServiceFragment.CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART) {
            // A page made for another type (the type changed after a purchase) is replaced.
            if (mCloudServiceFragment == null || mCloudServiceFragment.getCurrentServerType() != serviceType) {
                // The old page is removed in the same transaction that adds the new one, so the
                // container never holds two cloud service pages.
                if (mCloudServiceFragment != null) {
                    transaction.remove(mCloudServiceFragment);
                }
                mCloudServiceFragment = CloudServiceFragment.newInstance(serviceType);
                transaction.add(R.id.fl_container, mCloudServiceFragment);
            } else {
                transaction.show(mCloudServiceFragment);
            }
        } else if (mUCloudFragment == null) {
            // Any type outside the CloudServiceFragment range, including -1 in mode 0, shows the
            // UCloud page.
            mUCloudFragment = UCloudFragment.newInstance(true);
            transaction.add(R.id.fl_container, mUCloudFragment);
        } else {
            transaction.show(mUCloudFragment);
        }
        // One commit covers the hides from changeFragment and the add or show here.
        transaction.commitAllowingStateLoss();
        // The cloud pages follow the system night mode read in onCreate for the status-bar icon
        // style.
        if (isDarkMode) {
            initDarkStatusBar();
        } else {
            initLightStatusBar();
        }
    }

    /**
     * Opens the database before DeviceManager is set up, and both before any device list call.
     */
    private void initManagers(){
        //初始化数据库管理器
        DatabaseManager.InitDataBase(getApplicationContext());
        //初始化设备管理器
        DeviceManager.initialize();
    }

    /**
     * Uses the stored receive setting. onConfigurationChanged repeats this call.
     */
    private void initPushClient() {
        PushManager.getInstance().initPush(this, PushManager.isRecvMsg);
    }

    /**
     * Copies the saved login session from preferences into GlobalDefines. Each read uses the
     * current global as its default, so a missing key keeps whatever value was already set.
     */
    private void loadDataForUserEnterApp() {
        if(mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        // 0 when the key is missing. Only mode 1 restores the session fields below.
        GlobalDefines.sAPPMode = mSp.getInt("app_mode", 0);

        if (GlobalDefines.sAPPMode == 1) {
            GlobalDefines.sAccessToken = mSp.getString("login_user_accesstoken",
                    GlobalDefines.sAccessToken);
            GlobalDefines.sLoginUserId = mSp.getInt("login_user_id",
                    GlobalDefines.sLoginUserId);
            GlobalDefines.sIsOpenService = mSp.getInt("login_user_is_open_service",
                    GlobalDefines.sIsOpenService);

            GlobalDefines.sEcsIP = mSp.getString("login_user_ecsip", GlobalDefines.sEcsIP);
            GlobalDefines.sEcsPort = mSp.getInt("login_user_ecsport",
                    GlobalDefines.sEcsPort);
            GlobalDefines.sEcsIP2 = mSp.getString("login_user_ecsip2",
                    GlobalDefines.sEcsIP2);
            GlobalDefines.sEcsPort2 = mSp.getInt("login_user_ecsport2",
                    GlobalDefines.sEcsPort2);
            GlobalDefines.sUsername = mSp.getString("login_user_name",
                    GlobalDefines.sUsername);

            GlobalDefines.sArea = mSp.getString("login_user_area", GlobalDefines.sArea);
            LogUtil.d("userPosition",
                "sp.getString():User_postion:" + GlobalDefines.sArea);

            LogUtil.i("test_xhm", "用户登录数据 mEcsPort2 = " + GlobalDefines.sUsername);
        }
        // Read in every mode: the 4G cloud support value (default 1) and the integral switch
        // (default false).
        GlobalDefines.s4GDeviceIsSupportCloud =
            mSp.getInt("KEY_4G_IS_SUPPORT_CLOUD", 1);
        GlobalDefines.sIsOpenIntegralSwitch =
            mSp.getBoolean("KEY_INTEGRAL_SWITCH", false);
        // The SDK gets the token only in mode 1. Other modes pass "".
        SDKHelper.initAppToken(GlobalDefines.sAPPMode,
            GlobalDefines.sAPPMode == 1 ? GlobalDefines.sAccessToken : "");
    }

    /**
     * Creates the WeChat API only for logged-in, Pro, non-customized builds. Otherwise api stays
     * null.
     */
    private void initWeChat() {
        if (GlobalDefines.sAPPMode == 1
                && GlobalConfiguration.isV380Pro
                && !GlobalConfiguration.isCustomized) {
            // The third argument turns on the SDK's signature check. registerApp must follow
            // before any request is sent.
            api = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, true);
            api.registerApp(GlobalDefines.WECHAT_APP_ID);
        }
    }

    /**
     * Loads the cached cloud service type and time type, both -1 when never fetched.
     * changeFragment(1) waits for the server reply while the type is -1.
     */
    private void initUserService() {
        GlobalDefines.sUserCloudServiceType = SPUtil.getAppSharePreferences(this).getInt("KEY_GET_USER_CLOUD_SERVICE", -1);
        GlobalDefines.sUserCloudServiceTimeType = SPUtil.getAppSharePreferences(this).getInt("KEY_GET_USER_CLOUD_SERVICE_TIME", -1);
    }

    //在线模式，根据是否设置过地域来决定是否需要重新设置地域
    private void initUserPosition() {
        // Only mode 1 with no stored region is handled. A Chinese-language device is sent straight
        // to "cn", and other languages get the region dialog.
        if (GlobalDefines.sAPPMode == 1) {
            LogUtil.i("HomePageActivity", "run: initUserPosition -> userPosition: " + GlobalDefines.sArea);
            if (GlobalDefines.sArea == null || GlobalDefines.sArea.equals("")) {
                String currentLanguage = GlobalDefines.getLanguageType(HomePageActivity.this);
                LogUtil.i("HomePageActivity", "run: initUserPosition -> currentLanguage: " + currentLanguage);
                if (currentLanguage.equals("cn")) {
                    LogUtil.i("HomePageActivity", "run: initUserPosition -> 默认设置cn");
                    mArea = "cn";
                    startSetUserPosition("cn");
                } else {
                    // Set before the dialog opens so doInOnCreateMethod skips the nearby scan
                    // while it is open.
                    isShowUserPositionDialog = true;
                    showAreaSelectionDialog();
                }
            }
        }
    }

    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so the receiver is called once right after
     * registration with the current state.
     */
    private void initNetworkChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * Sends the chosen region to the server behind a cancelable loading dialog. The result comes
     * back as MSG_WHAT_SET_USER_POSITION with the server's region code in msg.obj.
     */
    private void startSetUserPosition(String position) {
        // Without a network only a toast is shown. No message is posted, so a non-cancelable
        // region dialog stays open for another try.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelSetUserPosition();
                }
            });
            // The callback runs on an OkHttp thread. It only posts messages, and none when the
            // call was cancelled.
            OkHttpUtil.setUserPosition(position, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("HomePageActivity", "run: setUserPosition -> onFailure -> exception: " + e.toString());
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        // The code sent back is the one in the server reply, not the requested
                        // one. handleMessage stores what the server returned.
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i("HomePageActivity", "setUserPosition responseData: " + responseData);
                            try {
                                Gson gson = new Gson();
                                SetUserAreaJsonParse setUserAreaJsonParse =
                                    gson.fromJson(responseData, SetUserAreaJsonParse.class);
                                if (setUserAreaJsonParse != null) {
                                    int result = setUserAreaJsonParse.getResult();
                                    int errorCode = setUserAreaJsonParse.getError_code();
                                    if (result == 0 && errorCode == 0) {
                                        // A reply with result 0 but no data block throws here and
                                        // goes to the catch below.
                                        String returnPosition = setUserAreaJsonParse.getData().getUser_position();
                                        sendMsg(Constants.MSG_WHAT_SET_USER_POSITION, Constants.MSG_CODE_COMMON_SUCCESSFUL,
                                                errorCode, returnPosition);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch(Exception e) {
                                // Parse exceptions are only logged and post no message.
                                e.printStackTrace();
                                LogUtil.e("HomePageActivity", "setUserPosition exception: " + e.toString());
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(Constants.MSG_WHAT_SET_USER_POSITION, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
                }
            });
        } else {
            //没有网络时弹出提示
            showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the region picker. The listener is attached after show(), which is fine because it is
     * read only when the user taps.
     */
    private void showAreaSelectionDialog() {
        mAreaSelectionDialog = AreaSelectionDialog.newInstance();
        mAreaSelectionDialog.show(getSupportFragmentManager(), AreaSelectionDialog.class.getSimpleName());
        // The tapped list position is passed to setOnAreaItemClickPositive, which maps it to a
        // code and sends it to the server.
        mAreaSelectionDialog.setAreaSelectionDialogLisenter(new AreaSelectionDialog.AreaSelectionDialogLisenter() {
            @Override
            public void onItemClick(int dexpos) {
                setOnAreaItemClickPositive(dexpos);
            }
        });
        // Not cancelable, so the user cannot dismiss it without a region. It closes only when
        // handleMessage gets a success.
        mAreaSelectionDialog.setCancelable(false);
    }

    /**
     * Maps the dialog position to a region code. Example: 2 gives "eu" and 5 gives "sa". A
     * position outside 0 to 5 keeps the previous mArea.
     */
    public void setOnAreaItemClickPositive(int position) {
        if (position == 0) {
            mArea = "af";
        } else if (position == 1) {
            mArea = "as";
        } else if (position == 2) {
            mArea = "eu";
        } else if (position == 3) {
            mArea = "am";
        }else if (position == 4) {
            mArea = "as";
        }else if (position == 5) {
            mArea = "sa";
        }

        // Sent even when mArea was not changed.
        startSetUserPosition(mArea);
    }

    @Override
    public void onBackPressed() {
        // While the tab bar exists, back closes overlays in order: main guide, profile guide, more
        // menu. Only then does it exit.
        if (binding.bottomTabBar != null) {
            // Each overlay sits above the pages, so it is closed before the app exits.
            if (binding.llGuideLayout.getVisibility() == View.VISIBLE) {
                closeIntegralGuide();
            } else if (binding.clGuideLayoutProfile.getVisibility() == View.VISIBLE) {
                closeIntegralGuideProfile();
            } else if (binding.clMoreMenuLayout.getVisibility() == View.VISIBLE) {
                hideMoreMenu();
            } else {
                exitApp(true);
            }
        } else {
            //如果当前停留在首页的二级Fragment，先返回到二级首页，而不是退出
            Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.fl_container);
            // Sub-pages of AssistFragment and VideoSquareFragment go back to their main view
            // before the app exits.
            if (fragment != null) {
                if (fragment instanceof AssistFragment) {
                    AssistFragment assistFragment = (AssistFragment) fragment;
                    assistFragment.backMethod();
                } else if (fragment instanceof VideoSquareFragment) {
                    VideoSquareFragment videoSquareFragment = (VideoSquareFragment) fragment;
                    View videoSquareMain = videoSquareFragment.getVideoSquareMain();
                    // A hidden main view means a sub-page is open, so the main view is shown again
                    // instead of exiting.
                    if (videoSquareMain != null && videoSquareMain.getVisibility() == View.GONE) {
                        videoSquareFragment.showMain();
                    } else {
                        exitApp(true);
                    }
                } else {
                    exitApp(true);
                }
            } else {
                exitApp(true);
            }
        }
    }

    @JavascriptInterface
    public void OpenNewPage(String url) {
        // With no devices the user is only told to add one, and the H5 page is not opened.
        LogUtil.i("HomePageActivity", "OpenNewPage " + url);
        //设备列表为空时只提示添加设备，不打开H5界面
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            showToast(getResources().getString(R.string.str_add_device_tips), Toast.LENGTH_SHORT);
        } else {
            H5PayActivity.actionStart(this, url, 1);
        }
    }

    /**
     * Same as OpenNewPage but with page mode 7 and no empty-list check.
     */
    @JavascriptInterface
    public void OpenNewTlvPage(String url) {
        LogUtil.i("HomePageActivity", "OpenNewTlvPage " + url);
        H5PayActivity.actionStart(this, url, 7);
    }

    /**
     * Acquires a Wi-Fi MulticastLock so the app can receive multicast packets. The lock name is
     * only a label.
     */
    public void openMulticast() {
        try{
            WifiManager wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            // Any failure, including a missing permission, leaves multicastLock null so
            // closeMulticast does nothing.
            multicastLock = wifiManager.createMulticastLock("multicast");
            multicastLock.acquire();
        }catch (Exception e){
            multicastLock = null;
        }
    }

    /**
     * Releases only a lock that openMulticast acquired, and clears the field so a second call does
     * nothing.
     */
    public void closeMulticast(){
        if(multicastLock != null){
            multicastLock.release();
            multicastLock = null;
        }
    }

    /**
     * Fetches share/news only in mode 1 with a network. Overseas builds first find out whether
     * Google Play billing is available and send that as 1 or 0.
     */
    public void loadShareNews() {
        LogUtil.d("HomePageActivity", "run: loadShareNews");
        if (GlobalDefines.sAPPMode == 1
                && GlobalDefines.canRequestDataFromNetwork(this)) {
            if (GlobalConfiguration.isOversea) {
                // A cached "available" skips the check. Otherwise the check result is posted to
                // the main thread before the request starts.
                if (isGooglePlayBillingAvailable()) {
                    startLoadShareNews(1);
                } else {
                    LogUtil.i("GooglePlayPayActivityTEST", "loadShareNews call checkGooglePlayBillingAvailable");
                    checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                        @Override
                        public void onAvailableCallback(boolean available, int responseCode) {
                            LogUtil.i("GooglePlayPayActivityTEST", "onAvailableCallback available = " + available + ", responseCode = " + responseCode);
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    startLoadShareNews(available ? 1 : 0);
                                }
                            });
                        }
                    });
                }
            } else {
                // Mainland builds always send 0 for payment support.
                startLoadShareNews(0);
            }
        }
    }

    /**
     * msgVer is the last message version seen. The server compares it with its own, and the
     * handler uses the reply to decide the red dot.
     */
    private void startLoadShareNews(int isSupportPay) {
        if(mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        if(mEditor == null) {
            mEditor = mSp.edit();
        }
        int msgVer = mSp.getInt("KEY_MY_MESSAGE_MSG_VER", 0);
        // The token is taken now and put in the result bundle, so a later 401 can be checked
        // against the token this request actually used.
        final String accessToken = GlobalDefines.sAccessToken;
        // firstrequest is 1 until a reply has been received.
        OkHttpUtil.loadShareNews(this, accessToken, msgVer,firstrequest, isSupportPay, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: loadShareNews -> onFailure -> exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("GooglePlayPayActivityTEST", "run: loadShareNews -> onResponse -> responseData: " + responseData);
                        // Written on the callback thread. Later requests report 0.
                        firstrequest=0;
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responseData);
                        bundle.putString("request_token", accessToken);
                        sendMsgWithBundle(Constants.MSG_WHAT_LOAD_SHARE_NEWS, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, bundle);
                    }
                }
            }
        });
    }

    /**
     * The feed loads at once on each start, then the 60-second chain is restarted with
     * removeCallbacks so it never runs twice.
     */
    @Override
    protected void onStart() {
        LogUtil.i("HomePageActivity", "run: onStart");
        LogUtil.d("HomePageActivity", "run: loadShareNews 04");
        loadShareNews();
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        mBaseActivityHandler.postDelayed(mLoadShareNewsRunnable, 60000L);
        // Applies the stored zone index (default 0) to the SDK before network work.
        Functions.setZoneIndex(SPUtil.getAppSharePreferences(this).getInt("KEY_AREA_SELECT", 0));
        super.onStart();
        // Runs after super.onStart so the base class has finished its start steps before the
        // process is bound to a device AP network.
        bindAPNetwork(this, connectivityManager);
    }

    /**
     * Stops everything started in onStart: the in-flight feed request, the repeating runnable and
     * the Play purchase log upload. The network binding is released after super.onStop.
     */
    @Override
    protected void onStop() {
        OkHttpUtil.cancelLoadShareNews();
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        stopCommitGoogleInAppPayLog();
        if (isFinishing()) {
            LogUtil.e("HomePageActivity", "onStop removeCallbacks mLoadShareNewsRunnable");
        }
        super.onStop();
        // Binding is dropped while the activity is stopped. onStart binds again if the phone is
        // still on a device AP.
        unBindNetwork(connectivityManager);
    }

    public void showOrHideBottomBar(boolean isShow) {
        if (binding != null && binding.bottomTabBar != null) {
            if (isShow) {
                binding.bottomTabBar.setVisibility(View.VISIBLE);
            } else {
                binding.bottomTabBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Cleans up files left by an interrupted app download and by unfinished video saves.
     */
    private void deleteDamagedFile() {

        SharedPreferences sp = SPUtil.getAppSharePreferences(HomePageActivity.this);
        // If a download path is stored but not marked complete, the partial file is deleted.
        String path = sp.getString("DOWNLOAD_FILE_PATH", "");
        boolean isComplete = sp.getBoolean("DOWNLOAD_FILE_COMPLETE", false);
        if (!"".equals(path) && !isComplete) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        // The try covers a missing folder and listFiles returning null. Both end the cleanup
        // quietly.
        try {
            String pathName = GlobalDefines.getVideoFilePath();
            if (pathName == null)
                return;
            File file = new File(pathName);
            if (!file.exists() || !file.isDirectory()) {
                return;
            }
            //只保留完整的mp4文件，其余文件（包括_temp.mp4）都删除
            File[] files = file.listFiles(new FilenameFilter() {
                // Returns true for files to delete. Example: "a.mp4" is kept, while "a_temp.mp4"
                // and "b.jpg" are deleted. "c_temp.MP4" is kept because only the lower-case
                // "_temp.mp4" suffix is tested.
                @Override
                public boolean accept(File dir, String name) {
                    if (name.endsWith(".mp4") || name.endsWith(".MP4")) {
                        if (!name.endsWith("_temp.mp4")) {
                            return false;
                        }
                    }
                    return true;
                }
            });
            // Directories are left alone. A failed delete is tried once more.
            for (File f : files) {
                if (!f.isDirectory()) {
                    if (!f.delete()) {
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when both location permissions are held and GPS and Wi-Fi are on. It does not
     * request anything itself. The annotation lets EasyPermissions call it again after a grant
     * with code 0.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_LOCATION)
    public void checkPermissionLocation() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                && getGpsStatus(this)
                && checkWifiSwitchStatus(this)) {

            // Scanning needs location access and Wi-Fi. GPS is checked too because Android may
            // withhold scan results when location is off.
            searchNearbyDevice();

        }
    }

    /**
     * Up to three scans are read and the first one that finds device APs is used. The dialog opens
     * only when at least one device AP was seen.
     */
    private void searchNearbyDevice() {
        int num = 0;
        mScanInfoAP.clear();
        mScanInfoWifi.clear();
        int wifiCount = 0;
        for (int i = 0; i < 3; i++) {
            // startScan only asks for a scan. getScanResults returns the latest completed results,
            // so each pass reads whatever the system has cached.
            scanWifiList();
            if (mScanInfoAP.size() > 0) {
                wifiCount = mScanInfoAP.size();
                break;
            }
        }
        // With no AP found, wifiCount stays 0 and no dialog appears.
        int scountAP = wifiCount;
        if (wifiCount > 0) {
            List<NearbyDeviceInfo> mNearbyDevices = new ArrayList<NearbyDeviceInfo>();
            // mScanInfoAP is already sorted strongest first, so the dialog lists the nearest
            // devices first.
            for (num = 0; num < scountAP; num++) {
                WifiScanInfo wifiScanInfo = mScanInfoAP.get(num);
                NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
                nearbyDeviceInfo.setName(wifiScanInfo.getScanResult().SSID);
                nearbyDeviceInfo.setScanResult(wifiScanInfo.getScanResult());
                mNearbyDevices.add(nearbyDeviceInfo);
            }
            showSearchNearbyDeviceDialog(mNearbyDevices, new SearchNearbyDeviceDialog.NearbyDeviceListner() {
                @Override
                public void onClickToConnect() {

                    // In mode 0, an AP whose SSID starts with the HSC prefix needs a login first.
                    // All activities are closed and the login screen opens.
                    if (GlobalDefines.sAPPMode == 0 && GlobalDefines.sScanResult != null && (GlobalDefines.sScanResult.SSID != null) && GlobalDefines.sScanResult.SSID.startsWith(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        ActivityManager.getActivityManager().finishAllActivity();
                        LoginActivity.actionStart(HomePageActivity.this);
                        return;
                    }
                    // Marks the add-device flow as started from this screen before it opens in AP
                    // mode.
                    GlobalDefines.sIsFromHomePage = true;
                    AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.AP);
                }

                @Override
                public void onClickIgnore() {

                }
            });
        }
    }

    /**
     * Rebuilds both classified lists from the latest results. A missing manager or a thrown
     * getScanResults leaves the previous lists unchanged.
     */
    public void scanWifiList() {
        if (mWifiManager != null) {
            mWifiManager.startScan();
            List<ScanResult> wifiList = null;
            try {
                // getScanResults can throw, for example SecurityException without permission. The
                // catch leaves wifiList null.
                wifiList = mWifiManager.getScanResults();
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (wifiList != null) {
                mScanWifiListAP.clear();
                mScanWifiListWifi.clear();
                mScanInfoAP.clear();
                mScanInfoWifi.clear();
                for (ScanResult scanResult : wifiList) {
                    WifiScanInfo wifiScanInfo = new WifiScanInfo();
                    wifiScanInfo.setScanResult(scanResult);
                    // Type 2 is for SSIDs starting with "MV" or the device AP prefix, and type 1
                    // for every other network.
                    if (scanResult.SSID.startsWith("MV")||scanResult.SSID.startsWith(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        wifiScanInfo.setWifiType(2);
                        boolean isExist = false;
                        // Networks seen on several bands report the same SSID. Only the first
                        // occurrence is kept.
                        for (WifiScanInfo existScanWifiInfo : mScanInfoAP) {
                            if (existScanWifiInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mScanInfoAP.add(wifiScanInfo);
                        }
                    } else {
                        wifiScanInfo.setWifiType(1);
                        boolean isExist = false;
                        for (WifiScanInfo existScanWifiInfo : mScanInfoWifi) {
                            if (existScanWifiInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            mScanInfoWifi.add(wifiScanInfo);
                        }
                    }
                }
                // Sorted after filling, so searchNearbyDevice reads the strongest AP first.
                sortWifiList(mScanInfoAP);
                sortWifiList(mScanInfoWifi);
            }
        }
    }

    /**
     * Sorts strongest first: higher RSSI level comes first. Example: o1=-40 and o2=-70 give
     * -70-(-40)=-30, so o1 comes first.
     */
    private void sortWifiList(List<WifiScanInfo> wifiList) {
        if (wifiList != null) {
            Collections.sort(wifiList, new Comparator<WifiScanInfo>() {
                @Override
                public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                    // RSSI values are small negative dBm numbers, so the subtraction cannot
                    // overflow.
                    return o2.getScanResult().level - o1.getScanResult().level;
                }
            });
        }
    }

    /**
     * Binds the process to the current Wi-Fi only when the connected SSID is a device AP, as
     * LoginHelper.checkIsAP decides. Otherwise it unbinds so traffic follows the system default
     * network.
     */
    private void bindAPNetwork(Context context, ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindAPNetwork: " + context + " " + connectivityManager);
        if (context != null && connectivityManager != null) {
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            LogUtil.d("HomePageActivity", "bindAPNetwork: enabled = " + (wifiMgr != null ? wifiMgr.isWifiEnabled() : null));
            // Wi-Fi off, no connection info, or a normal network all lead to unbind.
            if (wifiMgr != null && wifiMgr.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                LogUtil.d("HomePageActivity", "bindAPNetwork: ssid = " + (wifiInfo != null ? wifiInfo.getSSID() : null));
                // getSSID usually returns the name in quotes, and LoginHelper.checkIsAP gets it in
                // that form.
                if (wifiInfo == null || !LoginHelper.checkIsAP(wifiInfo.getSSID())) {
                    unBindNetwork(connectivityManager);
                } else {
                    bindNetwork(connectivityManager);
                }
            } else {
                unBindNetwork(connectivityManager);
            }
        }
    }

    /**
     * Asks for a Wi-Fi network and binds the whole process to the first one that becomes
     * available, so traffic reaches the device AP even though it has no internet.
     */
    private void bindNetwork(final ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindNetwork: ");
        try {
            // The request names only the Wi-Fi transport, so the callback fires for the Wi-Fi
            // network rather than mobile data.
            NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            // Unregisters itself after the first onAvailable, so the binding happens once per
            // request.
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("HomePageActivity", "bindNetwork onAvailable: " + network.toString());

                    // bindProcessToNetwork is the API from Android M on. setProcessDefaultNetwork
                    // is the older one with the same effect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (connectivityManager != null)
                            connectivityManager.bindProcessToNetwork(network);
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                    if (connectivityManager != null)
                        connectivityManager.unregisterNetworkCallback(this);
                }
            };
            // The catch covers errors that requestNetwork may throw, for example a missing
            // permission.
            if (connectivityManager != null)
                connectivityManager.requestNetwork(request, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消绑定网络
     */
    private void unBindNetwork(ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "unBindNetwork: ");
        try {
            // Binding to null returns the process to the system default network on both API paths.
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    connectivityManager.bindProcessToNetwork(null);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ============================ App 更新 ============================

    public boolean isShowAppUpdateDialog() {
        // True when the last update check stored newer version data. checkAppUpdate clears it on
        // each creation and sets it on a result of 0.
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        boolean isUpdate = sharedPreferences.getBoolean("isNew", false);
        LogUtil.i("HomePageActivity", "isShowAppUpdateDialog isUpdate = " + isUpdate);
        return isUpdate;
    }

    /**
     * A count above 0 allows the update dialog. "Later" sets it to 0 and checkAppUpdate sets it
     * back to 1 on the next creation, so a postponed update is offered again on the next launch.
     */
    public boolean isCanAppUpdate() {
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt("app_update_count", 0);
        LogUtil.i("HomePageActivity", "isCanAppUpdate count = " + count);
        return count > 0;
    }

    /**
     * Shows the new-version dialog with the stored description. Confirm goes to the store or
     * download, and cancel clears the pending flags.
     */
    private void showAppUpdateDialog() {
        String sDesc = getAppDownloadInfo();
        showNewVersionUpdateDialog(true, true, true, getString(R.string.str_common_setting_about_update_new_verson_title),
                sDesc, true, getString(R.string.str_common_setting_about_update_now), getString(R.string.str_common_setting_about_update_later),
                new NewVersionUpdateDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Overseas builds open the stored url, in the Play Store app when it is
                        // installed and can handle it. Mainland builds download the package
                        // themselves.
                        if (GlobalConfiguration.isOversea) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            SharedPreferences sharedPreferences = getSharedPreferences("v380.updata",
                                    Context.MODE_PRIVATE);
                            String googlePlayLink = sharedPreferences.getString("url", "");
                            if (!TextUtils.isEmpty(googlePlayLink)) {
                                LogUtil.i("HomePageActivity", "showAppUpdateDialog onConfirmClick googlePlayLink: " + googlePlayLink);
                                // If the Play Store package exists but cannot resolve the link,
                                // the package is cleared so any app that can open the link is
                                // used.
                                if (Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                                    intent.setData(Uri.parse(googlePlayLink));
                                    intent.setPackage("com.android.vending");
                                    if (intent.resolveActivity(activity().getPackageManager()) == null)
                                        intent.setPackage(null);
                                } else {
                                    intent.setData(Uri.parse(googlePlayLink));
                                }
                                startActivity(intent);
                            }
                        } else
                            startDownloadAppService();
                    }

                    @Override
                    public void onCancelClick() {
                        // Clears isNew and the count, so no update dialog appears again until the
                        // next checkAppUpdate run.
                        resetAppUpdateInfo();
                    }
                });
    }

    /**
     * Builds the text shown in the update dialog from the stored description in the app's language
     * plus a size or store note.
     */
    private String getAppDownloadInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        String sDesc = "";
        // "cn" picks the Chinese description. Any other language gets the English one.
        if (GlobalDefines.getLanguage(this).equals("cn"))
            sDesc = sharedPreferences.getString("key_description_cn", "");
        else
            sDesc = sharedPreferences.getString("key_description_en", "");
        if (GlobalConfiguration.isOversea) {
            sDesc += getResources().getString(R.string.updata_description_oversea);
        }
        else {
            // Mainland text adds the package size in MB rounded to two places. Example: 5000000
            // bytes / 1048576 = 4.768…, shown as 4.77. 15728640 bytes gives 15.0.
            int size = sharedPreferences.getInt("size", 0);
            int divsize = 1024 * 1024;
            double sizeStr = size * 1.0 / divsize;

            BigDecimal b = new BigDecimal(sizeStr);
            // ROUND_HALF_UP rounds the third decimal 5 and above up.
            double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            sDesc += getResources().getString(R.string.updata_size) + f1 + getResources().getString(R.string.updata_description);
        }

        StringTokenizer st = new StringTokenizer(sDesc, ";");
        String desc = st.nextToken();
        while (st.hasMoreTokens()) {
            desc += "\n";
            desc += st.nextToken();
        }

        return sDesc;
    }

    /**
     * Downloading needs the storage permission first, so this goes through the permission check,
     * which starts the service.
     */
    private void startDownloadAppService() {
        checkPermissionStorageAPPUpdate();
    }

    /**
     * apply() writes in the background, but the in-memory values change at once for the next read.
     */
    private void resetAppUpdateInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isNew", false);
        editor.putInt("app_update_count", 0);
        editor.apply();
    }

    // =================== 会话设备 ===================

    /**
     * 从服务器刷新用户的设备列表
     */
    public synchronized void refreshUserDeviceFormService(boolean isOnlyUpdateShareDevice, List<ServiceDeviceInfo>
            serviceDeviceInfoList) {
        // Rebuilds the server-info table from the server device list. Local-only fields such as
        // id, address, alarm and message state are kept for devices that match by id. Synchronized
        // so overlapping calls don't clear and rewrite the table at the same time.
        LogUtil.d("HomePageActivity", "refreshUserDeviceFormService() called with: isOnlyUpdateShareDevice = [" + isOnlyUpdateShareDevice + "], serviceDeviceInfoList = [" + serviceDeviceInfoList + "]");
        // A null list changes nothing. An empty list in full mode keeps only local rows marked
        // synchronized.
        if (serviceDeviceInfoList != null) {
            List<ServiceDeviceInfo> notShareServiceDeviceInfoList = new ArrayList<>();
            List<ServiceDeviceInfo> shareServiceDeviceInfoList = new ArrayList<>();
            for (ServiceDeviceInfo serviceDeviceInfo : serviceDeviceInfoList) {
                LogUtil.d("HomePageActivity", "refreshUserDeviceFormService serviceDeviceInfo: " + serviceDeviceInfo.getDid() + "\nsaveType = " + serviceDeviceInfo.getSaveType());
                // Splits the server list by Defines.SERVER_SAVE_TYPE_SHARE so that shared copies
                // can be removed against owned ones.
                if (serviceDeviceInfo.getSaveType() == Defines.SERVER_SAVE_TYPE_SHARE)
                    shareServiceDeviceInfoList.add(serviceDeviceInfo);
                else
                    notShareServiceDeviceInfoList.add(serviceDeviceInfo);
            }
            // 对用户设备和分享设备进行去重
            if (shareServiceDeviceInfoList.size() > 0 && notShareServiceDeviceInfoList.size() > 0) {
                // Shared devices are added only when no owned entry has the same id. Example:
                // owned 101 with shared 101 and 102 gives [101 owned, 102 shared].
                for (ServiceDeviceInfo shareServiceDeviceInfo : shareServiceDeviceInfoList) {
                    int shareDeviceID = shareServiceDeviceInfo.getDid();
                    boolean DIDIsExist = false;
                    LogUtil.i("HomePageActivity", "distinctServiceDeviceInfoList size = " + notShareServiceDeviceInfoList.size());
                    for (ServiceDeviceInfo notShareServiceDeviceInfo : notShareServiceDeviceInfoList) {
                        int userDeviceID = notShareServiceDeviceInfo.getDid();
                        LogUtil.e("HomePageActivity", "refreshUserDeviceFormService shareDeviceID = " + shareDeviceID + ", userDeviceID = " + userDeviceID);
                        if (shareDeviceID == userDeviceID) {
                            DIDIsExist = true;
                            break;
                        }
                    }
                    if (!DIDIsExist) {
                        LogUtil.e("HomePageActivity", "refreshUserDeviceFormService 分享设备 ID: " + shareServiceDeviceInfo.getDid());
                        notShareServiceDeviceInfoList.add(shareServiceDeviceInfo);
                    } else {
                        LogUtil.e("HomePageActivity", "refreshUserDeviceFormService 已存在 ID：" + shareServiceDeviceInfo.getDid());
                    }
                    LogUtil.i("HomePageActivity", "distinctServiceDeviceInfoList after size = " + notShareServiceDeviceInfoList.size());
                }
            } else if (shareServiceDeviceInfoList.size() > 0)
                notShareServiceDeviceInfoList.addAll(shareServiceDeviceInfoList);

            // An empty database means every server device is new. Otherwise server devices are
            // matched with local rows by id.
            DeviceInfo[] deviceInfoArray = DatabaseManager.GetAllServerInfo();
            if (null == deviceInfoArray) {
                LogUtil.i("HomePageActivity", "本地数据库没有数据");
                List<DeviceInfo> newDeviceInfoList = new ArrayList<DeviceInfo>();
                for (int i = 0; i < notShareServiceDeviceInfoList.size(); i++) {
                    ServiceDeviceInfo serviceDeviceInfo = notShareServiceDeviceInfoList.get(i);


                    String strUserName = serviceDeviceInfo.getAccount();
                    String strNickname = serviceDeviceInfo.getNickname();
                    // An empty nickname falls back to the device id as text.
                    if (TextUtils.isEmpty(strNickname)) {
                        strNickname = "" + serviceDeviceInfo.getDid();
                    }
                    // New rows get a local id of -1, a placeholder address and port, and a host
                    // name built from the device id. The server supplies everything else.
                    DeviceInfo newDeviceInfo = new DeviceInfo(-1, serviceDeviceInfo.getGroupId(), serviceDeviceInfo.getDid(), strNickname,
                            "192.168.1.1", 8800, strUserName, serviceDeviceInfo.getPwd(), "", serviceDeviceInfo.getDid() + ".nvdvr.net",
                            serviceDeviceInfo.getSaveType());
                    newDeviceInfo.setProductID(serviceDeviceInfo.getServiceId());
                    newDeviceInfo.setDeviceModel(serviceDeviceInfo.getModelId());
                    newDeviceInfo.setisSynchronized(0);
                    //新添加设备下发的值
                    newDeviceInfo.setTlvType(serviceDeviceInfo.getTlv());
                    newDeviceInfo.setPlatformType(serviceDeviceInfo.getPlatformType());
                    newDeviceInfo.setModel(serviceDeviceInfo.getModel());
                    newDeviceInfo.setpKey(serviceDeviceInfo.getpKey());
                    newDeviceInfo.setPermission(serviceDeviceInfo.getPermission());
                    //设备分享功能
                    newDeviceInfo.setShareId(serviceDeviceInfo.getShareId());
                    newDeviceInfo.setFromUsername(serviceDeviceInfo.getFormUser());

                    newDeviceInfoList.add(newDeviceInfo);
                }
                // Inserts the whole list in one call. The count it returns is only logged.
                int nAddServerInfoList = DatabaseManager.AddServerInfoList(newDeviceInfoList);

                LogUtil.i("HomePageActivity", "refreshUserDeviceFormService 添加设备 add count = " + nAddServerInfoList + ", newDeviceList size = " + newDeviceInfoList.size());
            } else {
                LogUtil.i("HomePageActivity", "本地数据库有数据");
                List<DeviceInfo> newDeviceInfoList = new ArrayList<DeviceInfo>();
                // A changeable copy: matched rows are removed from it, so only unmatched local
                // rows remain at the end.
                List<DeviceInfo> deviceInfoArrayList = new ArrayList<DeviceInfo>(Arrays.asList(deviceInfoArray));
                // In share-only mode every local non-share row is carried over unchanged, walking
                // from the end, so they keep reversed order ahead of the server entries.
                if (isOnlyUpdateShareDevice) {
                    for (int i = deviceInfoArrayList.size() - 1; i >= 0; i--) {
                        if (deviceInfoArrayList.get(i).getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                            newDeviceInfoList.add(deviceInfoArrayList.get(i));
                        }
                    }
                }
                // Each server device is matched against the first local row with the same id.
                for (int i = 0; i < notShareServiceDeviceInfoList.size(); i++) {
                    ServiceDeviceInfo serviceDeviceInfo = notShareServiceDeviceInfoList.get(i);
                    String strUserName = serviceDeviceInfo.getAccount();
                    String strNickname = serviceDeviceInfo.getNickname();
                    if (TextUtils.isEmpty(strNickname)) {
                        strNickname = "" + serviceDeviceInfo.getDid();
                    }
                    boolean isExist = false;
                    for (int j = 0; j < deviceInfoArrayList.size(); j++) {
                        DeviceInfo existDeviceInfo = deviceInfoArrayList.get(j);
                        // Ids match. Either the server row is merged into the local one, or the
                        // pair is skipped as described below.
                        if (serviceDeviceInfo.getDid() == existDeviceInfo.getnDevID()) {
                            LogUtil.i("HomePageActivity", "设备ID相同: " + serviceDeviceInfo.getDid() + "\nservice type = " + serviceDeviceInfo.getSaveType()
                                    + "\ndb type = " + existDeviceInfo.getnSaveType());
                            // This condition reduces to: save types differ and the server type is
                            // share. Such a server row does not overwrite the local copy, and the
                            // local row stays in the remaining list.
                            if (serviceDeviceInfo.getSaveType() != existDeviceInfo.getnSaveType() && (serviceDeviceInfo.getSaveType() ==
                                    existDeviceInfo.getnSaveType() || serviceDeviceInfo.getSaveType() == Defines.SERVER_SAVE_TYPE_SHARE)) {
                                LogUtil.d("HomePageActivity", "存在ID相同，但不符合条件");
                            } else {
                                // The merged row keeps local state (id, address, port, alarm,
                                // message times and counts, online state, face image) and takes
                                // account, password, nickname, service, group and model from the
                                // server.
                                DeviceInfo newDeviceInfo = new DeviceInfo(existDeviceInfo.getnID(), existDeviceInfo.getnDevID(), strNickname,
                                        existDeviceInfo.getStrIP(), existDeviceInfo.getnPort(), strUserName, serviceDeviceInfo.getPwd(),
                                        serviceDeviceInfo.getDid() + ".nvdvr.net", existDeviceInfo.getIsAlarmOn(), existDeviceInfo.getnSaveType(),
                                        existDeviceInfo.getlLastMsgFreshTime(), existDeviceInfo.getlLastMsgGetTime(), existDeviceInfo.getnNewMsgCount(),
                                        existDeviceInfo.getnOnLineStat(), existDeviceInfo.getlOnLineStatChaneTime(), existDeviceInfo.getFaceImage(),
                                        serviceDeviceInfo.getServiceId(), serviceDeviceInfo.getGroupId(), serviceDeviceInfo.getModelId());
                                // MAC, type-sync state and the update flag are copied from the
                                // local row because the server reply lacks them.
                                newDeviceInfo.setisSynchronized(0);
                                newDeviceInfo.setStrMac(existDeviceInfo.getStrMac());
                                newDeviceInfo.setDeviceTypeSync(existDeviceInfo.getDeviceTypeSync());
                                newDeviceInfo.setCanUpdateDevice(existDeviceInfo.isCanUpdateDevice());
                                //添加修改设备下发的值
                                newDeviceInfo.setTlvType(serviceDeviceInfo.getTlv());
                                newDeviceInfo.setPlatformType(serviceDeviceInfo.getPlatformType());
                                newDeviceInfo.setModel(serviceDeviceInfo.getModel());
                                newDeviceInfo.setpKey(serviceDeviceInfo.getpKey());
                                newDeviceInfo.setPermission(serviceDeviceInfo.getPermission());
                                //添加分享设备的type
                                newDeviceInfo.setnSaveType(serviceDeviceInfo.getSaveType());
                                //设备分享功能
                                newDeviceInfo.setShareId(serviceDeviceInfo.getShareId());
                                newDeviceInfo.setFromUsername(serviceDeviceInfo.getFormUser());

                                newDeviceInfoList.add(newDeviceInfo);
                                // Removing the match keeps it from being matched again and from
                                // being counted among the leftover rows below.
                                deviceInfoArrayList.remove(existDeviceInfo);
                            }
                            // 首个ID相同的设备即结束查找
                            isExist = true;
                            // Only the first local row with the same id is considered.
                            break;
                        }
                    }
                    // A server device with no local row becomes a new row. It starts as
                    // SERVER_SAVE_TYPE_ADD and the server's save type then replaces that.
                    if (!isExist) {
                        DeviceInfo newDeviceInfo = new DeviceInfo(-1, serviceDeviceInfo.getGroupId(), serviceDeviceInfo.getDid(), strNickname,
                                "192.168.1.1", 8800, strUserName, serviceDeviceInfo.getPwd(), "", serviceDeviceInfo.getDid() + ".nvdvr.net",
                                Defines.SERVER_SAVE_TYPE_ADD);
                        newDeviceInfo.setProductID(serviceDeviceInfo.getServiceId());
                        newDeviceInfo.setDeviceModel(serviceDeviceInfo.getModelId());
                        newDeviceInfo.setisSynchronized(0);
                        //新添加设备下发的值
                        newDeviceInfo.setTlvType(serviceDeviceInfo.getTlv());
                        newDeviceInfo.setPlatformType(serviceDeviceInfo.getPlatformType());
                        newDeviceInfo.setModel(serviceDeviceInfo.getModel());
                        newDeviceInfo.setpKey(serviceDeviceInfo.getpKey());
                        newDeviceInfo.setPermission(serviceDeviceInfo.getPermission());
                        //添加分享设备的type
                        newDeviceInfo.setnSaveType(serviceDeviceInfo.getSaveType());
                        //设备分享功能
                        newDeviceInfo.setShareId(serviceDeviceInfo.getShareId());
                        newDeviceInfo.setFromUsername(serviceDeviceInfo.getFormUser());
                        newDeviceInfoList.add(newDeviceInfo);
                    }
                }
                // In full mode, leftover local rows survive only when marked synchronized (1).
                // Others are dropped because the server no longer lists them.
                if (!isOnlyUpdateShareDevice) {
                    for (DeviceInfo oldDeviceInfo : deviceInfoArrayList) {
                        // Leftover rows include those skipped by the share rule above, so a
                        // skipped local row is kept only if it is synchronized.
                        if (oldDeviceInfo.getisSynchronized() == 1) {
                            newDeviceInfoList.add(oldDeviceInfo);
                        }
                    }
                }
                // The table is cleared and refilled from the merged list. The two steps are not
                // one database transaction.
                DatabaseManager.ClearServerInfo();
                LogUtil.d("HomePageActivity", "refreshUserDeviceFormService: newDeviceList=" + newDeviceInfoList.toString());
                int nAddServerInfoList = DatabaseManager.AddServerInfoList(newDeviceInfoList);
                LogUtil.i("HomePageActivity", "refreshUserDeviceFormService 添加设备 add count = " + nAddServerInfoList + ", newDeviceList size = " + newDeviceInfoList.size());
            }
        }
    }

    /**
     * 查询设备类型
     */
    public void queryDeviceType(List<Integer> deviceIdList, boolean isShowProgress) {

        LogUtil.d("HomePageActivity", "queryDeviceType: " + isShowProgress + " " + (deviceIdList == null ? null : (deviceIdList.size() + " " + Arrays.toString(deviceIdList.toArray()))));

    }

    /**
     * Downloads the user's device groups, replaces the stored copy, then rebuilds the in-memory
     * list and the device list's group bar on the main thread.
     */
    public void getGroupListFromServer() {
        OkHttpUtil.getDeviceGroupList(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onFailure -> exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseDatas = null;

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }

                    if (responseDatas != null && !call.isCanceled()) {

                        LogUtil.i("HomePageActivity", "run: getGroupListFromServer -> onResponse -> responseDatas: " + responseDatas);
                        try {
                            final JSONObject jsonObject = new JSONObject(responseDatas);
                            // optInt returns 0 for missing fields, so a reply without them counts
                            // as success.
                            int result = jsonObject.optInt("result");
                            int errorCode = jsonObject.optInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                // The stored groups are replaced only when a data array exists.
                                // Without one, the list below is still rebuilt from the stored
                                // groups.
                                if (jsonArray != null) {
                                    // the server list replaces the locally stored groups of this user
                                    GroupInfoManage.getInstance(HomePageActivity.this).deleteGroup(String.valueOf(GlobalDefines.sLoginUserId), true);

                                    for (int num = 0; num < jsonArray.length(); num++) {
                                        JSONObject jsonObjectItem = jsonArray.optJSONObject(num);
                                        DeviceGroupInfo deviceGroupInfo1 = new DeviceGroupInfo();
                                        deviceGroupInfo1.setGroupName(jsonObjectItem.optString("group_name"));
                                        // getInt throws when a group lacks an id, user id or icon.
                                        // The catch stops the loop, leaving the groups inserted so
                                        // far.
                                        deviceGroupInfo1.setGroupId(jsonObjectItem.getInt("group_id"));
                                        deviceGroupInfo1.setUserId(jsonObjectItem.getInt("user_id"));
                                        deviceGroupInfo1.setIconType(jsonObjectItem.getInt("group_icon"));
                                        GroupInfoManage.getInstance(HomePageActivity.this).insertDate(deviceGroupInfo1);
                                    }
                                }
                                // Posted to the main thread because getGroupListFromDB reads
                                // resources and the fragment call updates views.
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing())
                                                return;

                                            getGroupListFromDB();

                                            if (mDeviceListFragment != null) {
                                                LogUtil.i("HomePageActivity", "run: refreshGroupList homepage");
                                                mDeviceListFragment.refreshGroupList(mDeviceGroupList);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onResponse -> exception: " + e.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds mDeviceGroupList: an "all devices" entry with id 0, then the shared-devices entry
     * for a logged-in user, then the stored groups. Example: a logged-in user with stored groups
     * Home and Office gets [All, Shared, Home, Office].
     */
    public void getGroupListFromDB() {
        if (mDeviceGroupList == null){
            mDeviceGroupList = new ArrayList<>();
        }
        mDeviceGroupList.clear();
        // Both fixed entries are created unselected. The fragment decides which group is selected.
        DeviceGroupInfo deviceGroupInfo = new DeviceGroupInfo();
        deviceGroupInfo.setGroupName(getResources().getString(R.string.all_device));
        deviceGroupInfo.setGroupId(0);
        deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
        deviceGroupInfo.setSelect(false);
        mDeviceGroupList.add(deviceGroupInfo);
        // A user id of 0 means no login, so the shared group is left out.
        if (GlobalDefines.sLoginUserId != 0) {
            deviceGroupInfo = new DeviceGroupInfo();
            deviceGroupInfo.setGroupName(getResources().getString(R.string.group_share_devide));
            deviceGroupInfo.setGroupId(DeviceGroupInfo.GROUP_ID_SHARE);
            deviceGroupInfo.setUserId(GlobalDefines.sLoginUserId);
            deviceGroupInfo.setSelect(false);
            mDeviceGroupList.add(deviceGroupInfo);
        }

        // Stored groups are looked up by the current user id as text.
        ArrayList<DeviceGroupInfo> deviceGroupInfoList = GroupInfoManage.getInstance(this).queryDate(String.valueOf(GlobalDefines.sLoginUserId), true);
        if (deviceGroupInfoList != null && deviceGroupInfoList.size() > 0) {
            mDeviceGroupList.addAll(deviceGroupInfoList);
        }
    }

    /**
     * Static, so other screens can read the shared list. A non-null list is always returned.
     */
    public static ArrayList<DeviceGroupInfo> getmDeviceGroupList() {
        if (mDeviceGroupList == null) {
            mDeviceGroupList = new ArrayList<>();
        }
        return mDeviceGroupList;
    }

    /**
     * Asks the server for the user's cloud service type and switches the cloud tab to the matching
     * page. Passing -1 means the type is unknown: a loading dialog shows and the page waits for
     * the reply.
     */
    public void getUserCloudServiceType(final int oldUserCloudServiceType) {
        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> oldUserCloudServiceType = " + oldUserCloudServiceType);
        // This request's generation. The reply opens tab 1 only while no newer request or tab
        // change has bumped the counter. Example: tapping the cloud tab makes the counter 6.
        // Tapping profile before the reply makes it 7. The reply with tid 6 then does nothing.
        final int tid = ++mGetUserCloudServiceTypeThreadId;
        if (oldUserCloudServiceType == -1) {
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 01");
            // Cancelling the dialog shows the failure page right away and cancels the request,
            // whose callbacks then post nothing.
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                @Override
                public void onCancel() {
                    LogUtil.e("HomePageActivity", "run: getUserCloudServiceType -> oldUserCloudServiceType = " + oldUserCloudServiceType);
                    if (oldUserCloudServiceType == -1) {
                        LogUtil.i("LoadingTAG", "run: changerFragment 02");
                        changeFragment(-1);
                    }
                    OkHttpUtil.cancelGetUserCloudServiceType();
                }
            });
        }
        // The app's language code goes with the request so the returned links match the interface
        // language.
        String language = getResources().getString(R.string.common_language_code);
        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> language: " + language);
        OkHttpUtil.getUserCloudServiceType(language, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: getUserCloudServiceType -> onFailure exception: " + e.toString()
                        + "\nisSwitchCloudService = " + isSwitchCloudService);
                // On a network failure the failure page appears only when the type was unknown and
                // the user switched to the cloud tab. Background refreshes fail silently.
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing())
                                return;

                            if (oldUserCloudServiceType == -1 && isSwitchCloudService) {
                                FeedbackButton.setIsShowFormService(false);
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 04");
                                dismissLoadingDialog();
                                LogUtil.i("LoadingTAG", "run: changerFragment 03");
                                changeFragment(-1);
                            }

                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseDatas = null;

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }

                    if (responseDatas != null && !call.isCanceled()) {

                        LogUtil.i("HomePageActivity", "run: getUserCloudServiceType -> onResponse responseDatas: " + responseDatas);

                        try {

                            final JSONObject jsonObject = new JSONObject(responseDatas);
                            int result = jsonObject.optInt("result");
                            int errorCode = jsonObject.optInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                // The type and time type are saved to preferences. initUserService
                                // then reads them back into GlobalDefines on the main thread.
                                int serviceType = jsonObject.optInt("service_type");
                                SPUtil.getAppSharePreferences(HomePageActivity.this).edit().putInt("KEY_GET_USER_CLOUD_SERVICE", serviceType).apply();
                                int getServiceTypeTime = jsonObject.optInt("life_type");
                                SPUtil.getAppSharePreferences(HomePageActivity.this).edit()
                                        .putInt("KEY_GET_USER_CLOUD_SERVICE_TIME", getServiceTypeTime).apply();
                                // Service and disk links are stored trimmed into GlobalDefines.
                                // optString returns "" for missing keys, so trim() always has a
                                // string.
                                GlobalDefines.disk = jsonObject.optString("disk").trim();
                                GlobalDefines.disk_add = jsonObject.optString("disk_add").trim();
                                GlobalDefines.disk_renew = jsonObject.optString("disk_renew").trim();
                                GlobalDefines.service = jsonObject.optString("service").trim();
                                // Switch value 1 shows the feedback button. 0 or a missing key
                                // hides it.
                                FeedbackButton.setIsShowFormService(jsonObject.optInt("opinion_switch") == 1);// 0关闭 1打开
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing())
                                                return;
                                            // apply() has already updated the in-memory
                                            // preferences, so this reads the new values.
                                            initUserService();
                                            if (oldUserCloudServiceType == -1) {
                                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 05");
                                                dismissLoadingDialog();
                                            }

                                            // A pending "refresh cloud type" request is served
                                            // only while tab 1 is selected. On other tabs the flag
                                            // stays set for a later reply.
                                            if (GlobalDefines.refreshCloudServiceType) {
                                                if (binding.bottomTabBar != null) {
                                                    int currentTabPos = binding.bottomTabBar.getSelectedTabPosition();
                                                    LogUtil.i("HomePageActivity", "currentTabPos = " + currentTabPos);
                                                    if (currentTabPos != 1) {
                                                        return;
                                                    }
                                                }
                                                // Cleared before changeFragment(1), which requests
                                                // the type again. That reply finds the flag false
                                                // and does not switch the page again.
                                                GlobalDefines.refreshCloudServiceType = false;
                                                LogUtil.i("LoadingTAG", "run: changerFragment 05");
                                                changeFragment(1);
                                            } else {
                                                // A background refresh with a known type changes
                                                // nothing on screen. Only a request that started
                                                // with -1 switches the page.
                                                if (oldUserCloudServiceType == -1) {
                                                    LogUtil.d("HomePageActivity", "getUserCloudServiceType-getUserCloudServiceType-onResponse-run: tid=" + tid + ", " + mGetUserCloudServiceTypeThreadId);
                                                    // a newer request or stopChangeFragmentAfterGetUserCloudServiceType() supersedes this one
                                                    if (tid != mGetUserCloudServiceTypeThreadId) {
                                                        // A newer request or tab change has made this reply
                                                        // out of date.
                                                        return;
                                                    }
                                                    LogUtil.i("LoadingTAG", "run: changerFragment 04");
                                                    changeFragment(1);
                                                }
                                            }
                                        }
                                    });
                                }
                                // Returning here skips the fallback at the end, which would
                                // otherwise show the failure page.
                                return;
                            } else if (errorCode == 401) {
                                // A 401 is sent to the token handler, then falls through to the
                                // fallback below.
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleToken401();
                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed reply also falls through to the fallback.
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 06");
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }
                }

                // Reached on any reply that did not succeed. Only a request that began with -1
                // shows the failure page. This path does not check isSwitchCloudService.
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (oldUserCloudServiceType == -1) {
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 07");
                                dismissLoadingDialog();
                                LogUtil.i("LoadingTAG", "run: changerFragment 06");
                                changeFragment(-1);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Bumps the generation so that any reply already in flight will not call changeFragment(1).
     */
    private void stopChangeFragmentAfterGetUserCloudServiceType() {
        mGetUserCloudServiceTypeThreadId += 1;
    }

    public ShareNewsResponse getShareNewsResponse() {
        return mShareNewsResponse;
    }

    /**
     * Shorthand for a new purchase with a loading dialog. renewId 0 means not a renewal.
     */
    public void startGetH5PayLink(String payType) {
        startGetH5PayLink(payType, 0, true);
    }

    /**
     * Collects the pay request fields, finds out Google Play billing support on overseas builds,
     * then calls getH5PayLink. The result arrives as message 10115.
     */
    public void startGetH5PayLink(final String payType, final int renewId, final boolean isShowLoading) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            final H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType(payType);
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            // Only -1 marks the request as a renewal. Other renewId values leave the renew flag
            // false.
            if (renewId == -1) {
                h5PayInfo.setRenew(true);
                h5PayInfo.setRenewID(renewId);
            }
            // Overseas builds send whether in-app billing is available (1 or 0). Mainland builds
            // always send 0.
            if (GlobalConfiguration.isOversea) {
                if (isShowLoading) {
                    showLoadingDialog(false, "", null);
                }
                checkGooglePlayBillingAvailable(new BaseActivity.GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean isSupport, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "HomepageActivity onResultCallBack available = " + isSupport + ", responseCode = " + responseCode);
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog from the billing check is closed here. getH5PayLink
                                // opens its own right after.
                                if (isShowLoading) {
                                    dismissLoadingDialog();
                                }
                                h5PayInfo.setIapVer(isSupport ? 1 : 0);
                                getH5PayLink(h5PayInfo, isShowLoading);
                            }
                        });
                    }
                });
            } else {
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo, isShowLoading);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), 0);
        }
    }

    /**
     * Requests the pay link and posts message 10115: arg1 10000 with the link and type, or arg1
     * 10001 with the error code.
     */
    private void getH5PayLink(final H5PayInfo h5PayInfo, boolean isShowLoading) {
        if (isShowLoading) {
            LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 02");
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {

                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
        }
        // Runs on an OkHttp thread and only posts messages. A cancelled call posts nothing.
        OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i("HomePageActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                    if (!call.isCanceled() && responseData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                String payLink = jsonObject.getString("link");
                                if (!TextUtils.isEmpty(payLink)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("link", payLink);
                                    bundle.putString("type", h5PayInfo.getType());
                                    // arg2 is 100 for "new-disk", which loads the link into the
                                    // cloud fragment's web view, and 200 otherwise, which opens a
                                    // pay screen or the browser.
                                    sendMsgWithBundle(10115, 10000,
                                            h5PayInfo.getType().equals("new-disk") ? 100 : 200, bundle);
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                // Failure messages use arg1 10001. handleMessage turns arg2 401 into the token
                // handler.
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    /**
     * Renews the access token at most once at a time, and only when the token that failed is still
     * the current one.
     */
    public void startRenewUserToken(final String currentToken) {
        // A second caller arriving during a renewal returns at once and does not wait for the
        // result.
        if (isOnRenewToken) {
            LogUtil.i("REFRESH_TOKEN", "另一个接口在刷新token");
            return;
        }
        isOnRenewToken = true;
        // A 401 for a token that has already been replaced is ignored. Example: a request sent
        // with token A returns 401 after a renewal set token B, so nothing is renewed.
        if (currentToken.equals(GlobalDefines.sAccessToken)) {
            // Without a network the flag is cleared and nothing is sent.
            if (GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)) {
                LogUtil.i("REFRESH_TOKEN", "开始刷新token");
                OkHttpUtil.renewUserToken(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("REFRESH_TOKEN", "刷新token失败");
                        isOnRenewToken = false;
                        LogUtil.i("REFRESH_TOKEN", "run: startRenewUserToken -> onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.i("REFRESH_TOKEN", "run: startRenewUserToken -> onResponse");
                        if (response.isSuccessful()) {
                            String responseDatas = null;
                            if (response.body() != null) {
                                responseDatas = response.body().string();
                            }
                            if (responseDatas != null && !call.isCanceled()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseDatas);
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    if (result == 0 && errorCode == 0) {
                                        // A non-empty token updates GlobalDefines, the SDK and the
                                        // saved login token. commit() writes it at once.
                                        String accessToken = jsonObject.getString("access_token");
                                        LogUtil.i("REFRESH_TOKEN", "run: startRenewUserToken -> accessToken received");
                                        if (!accessToken.equals("")) {
                                            LogUtil.i("REFRESH_TOKEN", "刷新token成功");
                                            GlobalDefines.sAccessToken = accessToken;
                                            SDKHelper.initAppToken(GlobalDefines.sAPPMode, GlobalDefines.sAPPMode == 1 ? GlobalDefines.sAccessToken : "");
                                            // 保存 token
                                            SPUtil.getAppSharePreferences(HomePageActivity.this).edit().putString("login_user_accesstoken", accessToken).commit();
                                        }
                                    } else if (errorCode == 21011) {
                                        // Error 21011 from the renew endpoint is sent to the 401
                                        // handler on the main thread.
                                        if (mBaseActivityHandler != null) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    handleToken401();
                                                }
                                            });
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Cleared after every reply, successful or not. onFailure clears it as
                        // well.
                        isOnRenewToken = false;
                    }
                });
            } else {
                isOnRenewToken = false;
            }
        } else {
            LogUtil.i("REFRESH_TOKEN", "不需要刷新token");
            isOnRenewToken = false;
        }
    }

    /**
     * 绑定微信
     */
    public void bindWeChat() {
        // Stops with a toast when the WeChat app is missing. With api null the check is skipped
        // and WXLogin is called.
        if (api != null && !api.isWXAppInstalled()) {
            showToast(getResources().getString(R.string.str_please_intall_wx), Toast.LENGTH_SHORT);
            return;
        }
        WXLogin();
    }

    private void WXLogin() {
        // Both flags are set before the hand-off to the WeChat app. The outside trip is then not
        // treated as a background switch, and the result is known to be a binding.
        GlobalDefines.sIgnoreSwitchBackground = true;
        GlobalDefines.isBindWeChat = true;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for user-info authorisation, and state is returned unchanged in the
        // result.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        LogUtil.i("WxXin", "Login");
        api.sendReq(req);

    }

    /**
     * 解绑微信
     */
    private void unsignWeChat() {
        // Only when initWeChat created the API. unregisterApp runs before detach.
        if (api != null) {
            api.unregisterApp();
            api.detach();
        }
    }

    /**
     * 领取免费活动
     */

    private void getFreeEvent() {
        // Claims the free event behind a cancelable loading dialog. On success it closes the ad
        // and opens the cloud tab on the page matching the reward type.
        LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 03");
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeEvent();
            }
        });

        // Unlike the other requests, both callbacks post to the handler even after cancellation.
        // Each just dismisses the dialog and checks the reply.
        OkHttpUtil.getFreeEvent(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 08");
                            dismissLoadingDialog();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the callback thread before posting, because the body can be read only
                // once.
                final String strResponse = response.body().string();
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 09");
                            dismissLoadingDialog();
                            try {
                                // An empty reply only closes the loading dialog. A reply with a
                                // non-zero result shows the network error.
                                if (!strResponse.isEmpty()) {
                                    LogUtil.i("xdt_test_20201204", "strResponse = " + strResponse);
                                    JSONObject object = new JSONObject(strResponse);
                                    if (object.optInt("result") == 0 && object.optInt("error_code") == 0) {
                                        imageAdDialog.dismiss();
                                        // A "disk" reward marks the UCloud page to open at once.
                                        // Any other type sets the cloud-storage order id and the
                                        // package flags.
                                        if (object.optString("type").equals("disk")) {
                                            GlobalDefines.sIsCloud = false;
                                            GlobalDefines.sIsOpenUCloudImmediately = true;
                                        } else {
                                            GlobalDefines.sIsCloud = true;
                                            GlobalDefines.sCloudStorageOrderID = String.valueOf(object.optInt("order_id"));
                                            CloudStorageFragment.sIsGetThePackage = true;
                                            GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                            LogUtil.i("xdt_test_20201204", "GlobalDefines.sCloudStorageOrderID = " + GlobalDefines.sCloudStorageOrderID);
                                        }

                                        LogUtil.e("LoadingTAG", "run: gettab select 03");
                                        // Selecting tab 1 runs onTabSelected, which loads the
                                        // cloud page with the flags set above.
                                        binding.bottomTabBar.getTabAt(1).select();
                                    } else {
                                        showToast(R.string.str_network_error);
                                    }
                                }

                            } catch (JSONException e) {
                                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 10");
                                dismissLoadingDialog();
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Handles results from the add-device flow (100/100), WeChat binding, and device search. A
     * pending group reset is then applied if the device list is visible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("HomePageActivity,xdt_test_20220402", "sIsShowBottonAd = " + sIsShowBottonAd + ",onActivityResult.requestCode = " + requestCode + ",resultCode = " + resultCode);
        // Request and result code both 100 come from the add-device flow. The bottom cloud ad is
        // offered once per app run.
        if (requestCode == 100
                && resultCode == 100) {
            // The flag is used up only when the device list is visible. With it hidden the chance
            // remains for a later result.
            if (sIsShowBottonAd) {
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    sIsShowBottonAd = false;
                    if (data != null) {
                        boolean is4gDevice = data.getBooleanExtra("IS_4G_DEVICE", false);
                        LogUtil.i("xdt_test_20220329_1","is4gDevice = " + is4gDevice + ",isOversea = " + GlobalConfiguration.isOversea + ",sArea = "
                                 + GlobalDefines.sArea + ",s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
                        // The ad is skipped only for a mainland 4G device when 4G cloud support is
                        // 0. Example: mainland, 4G and support 0 give no ad. Overseas always shows
                        // it.
                        if (GlobalConfiguration.isOversea || !is4gDevice || GlobalDefines.s4GDeviceIsSupportCloud != 0) {
                            mDeviceListFragment.showBottonUclocdAd(true, 1);
                        }
                    }
                }
            }

        } else if (resultCode == CloudVideoMessageCenterActivity.RESULT_CODE_BOUND && requestCode == resultCode) {
            //微信绑定成功
            if (mUCloudFragment != null && mUCloudFragment.isVisible()) {
                // The UCloud page takes priority. The cloud service page shows its bind dialog
                // only when the UCloud page is not visible.
                mUCloudFragment.showBindServiceDialog(false);
            } else {
                if (mCloudServiceFragment != null && mCloudServiceFragment.isVisible()) {
                    mCloudServiceFragment.showBindServiceDialog();
                }
            }
        } else if (requestCode == DeviceListSearchActivity.REQUEST_CODE_SEARCH_DEVICE) {
            // The search screen either asks for a list redraw or returns a tapped device id. The
            // list then scrolls to that device's index in DeviceManager's list.
            if (resultCode == DeviceListSearchActivity.RESULT_CODE_UPDATE_LIST_DATA_AND_UI && mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                mDeviceListFragment.updateListDataAndUI(false);
            } else if (resultCode == DeviceListSearchActivity.RESULT_CODE_CLICK && data != null) {
                int deviceId = data.getIntExtra("deviceId", 0);
                LogUtil.i("HomePageActivity,xdt_test_20220402", "deviceId = " + deviceId);
                if (deviceId != 0) {
                    ArrayList<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessages = new ArrayList<>();
                    deviceInfoWithAlarmMessages.addAll(DeviceManager.getInstance().getDeviceList());
                    if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                        for (int i = 0; i < deviceInfoWithAlarmMessages.size(); i++) {
                            if (deviceInfoWithAlarmMessages.get(i).getnDevID() == deviceId) {
                                mDeviceListFragment.updateDevicePosition(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // isResetGroup is set by other screens. It stays set until a result arrives while the
        // device list is visible.
        if (isResetGroup) {
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                isResetGroup = false;
                // The selection goes back to the default group before the bar is redrawn from the
                // shared list.
                DeviceListFragment.mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;
                LogUtil.i("HomePageActivity", "run: refreshGroupList 01");
                mDeviceListFragment.refreshGroupList(getmDeviceGroupList());
            }
        }
    }

    /**********************************************************************************************/

    /**
     * 检查存储卡权限
     */
    @AfterPermissionGranted(16)
    public void checkPermissionStorageAPPUpdate() {
        // With storage permission held, the counter is set to 1 and the download service starts.
        // Otherwise permission is requested with code 16, and the annotation runs this method
        // again after a grant.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限
            SharedPreferences sp = getSharedPreferences("v380.updata", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            // Counter 1 re-arms isCanAppUpdate in case "later" had set it to 0.
            edit.putInt("app_update_count", 1);
            edit.apply();

            Intent intent = new Intent(this, DownloadIntentService.class);
            startService(intent);
        } else {
            //申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_app_update), 16, perms);
        }
    }

    /**
     * Codes 16 (app update storage) and 18 (QR image save) each open the app settings dialog only
     * when the permission was permanently denied.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 16) {
            // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
            // This will display a dialog directing them to enable the permission in app settings.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_app_update_permissions_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build().show();
            }
        } else if (requestCode == 18) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_permission_save_qr_code_rationale_permanently_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build().show();
            }
        }
    }

    /**
     * 提示保存二维码对话框
     */
    private void showSaveQRCodeTips(String deviceID, String qrContent, boolean isShowLoading) {
        // With no device id, no content can be made or stored, so the method returns early.
        if (TextUtils.isEmpty(deviceID)) {
            return;
        }
        // Missing QR content is generated from the device id and stored, so the content exists
        // even when no dialog is shown.
        if (qrContent == null || qrContent.length() == 0) {
            qrContent = GlobalDefines.create4GDeviceQRCodeContent(deviceID);
            SPUtil.saveQrContentToLocal(this, String.valueOf(deviceID), qrContent);
        }
        // The third parameter is true when the caller is about to open the player. The dialog is
        // then skipped.
        if (!isShowLoading) {
            SaveQRCodeDialog saveQRCodeDialog = new SaveQRCodeDialog(this, qrContent, deviceID, new SaveQRCodeDialog.OnBtnClickListener() {
                @Override
                public void onClickSave(String strQRContent, String strDeviceID) {
                    // 1 保存二维码到SD卡
                    mQRContent = strQRContent;
                    mStrDeviceId = strDeviceID;
                    checkPermissionStorage();
                }

                @Override
                public void onClickCancel() {
                    showToast(R.string.exit_qrcode_save_tips);
                }

                @Override
                public void onBackPressed() {
                    showToast(R.string.exit_qrcode_save_tips);
                }
            });
            saveQRCodeDialog.show();
        }
    }

    /**
     * 保存二维码到SD卡
     */
    @AfterPermissionGranted(18)
    private void checkPermissionStorage() {
        // The content and id come from fields that the dialog filled, because EasyPermissions
        // calls this method again with no arguments after a grant with code 18.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            saveQrCode(mQRContent, mStrDeviceId); //有权限则直接保存
        } else {
            //没有权限则申请
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_save_qr_code_rationale), 18, perms);
        }
    }

    private void saveQrCode(String qrContent, String deviceID) {
        // Saves only when the QR bitmap could be made and the image folder is ready. Both failures
        // show the same "save failed" toast.
        Bitmap bitmap = QRCodeUtil.create4GDeviceQRCodeImage(this, qrContent, deviceID);
        if (bitmap != null && checkImageDir()) {
            String imagePath = GlobalDefines.getImageFilePath();
            LogUtil.i("HomePageActivity", "showSaveQRCodeTips: imagePath=" + imagePath);
            // The 17-digit time stamp keeps file names unique per save. Example: device 12345
            // gives "<timestamp>_12345.jpg".
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            String time = format.format(System.currentTimeMillis());
            String imageFileName = time + "_" + deviceID + ".jpg";
            String strFileName = imagePath + File.separator + imageFileName;
            boolean isSuccessSaved = LocalFileUtils.SaveBitmapToDisk(bitmap, strFileName);
            if (isSuccessSaved) {
                // The media store is told about the new file so it shows up in the gallery.
                GlobalDefines.updateMediaStore(this, new String[]{strFileName});
                showToast(R.string.save_success);
            } else {
                LogUtil.e("HomePageActivity", "showSaveQRCodeTips: failed save");
                showToast(R.string.save_fail);
            }
        } else {
            showToast(R.string.save_fail);
            LogUtil.e("HomePageActivity", "showSaveQRCodeTips: failed bitmap = " + bitmap);
        }
    }

    /**********************************************************************************************/
    public void setNoSwipe() {
        // Only when a CloudServiceFragment is the last-added fragment in the container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null && fragment instanceof CloudServiceFragment) {
            CloudServiceFragment cloudServiceFragment = (CloudServiceFragment) fragment;
            cloudServiceFragment.setNoSwipe();
        }
    }

    public TabLayout getBottomTabBar() {
        return binding.bottomTabBar;
    }

    /**********************************************************************************************/

    /**
     * 推送通知点击事件处理
     *
     * @param pushJson
     */
    private void clickPushEvent(String pushJson) {
        // Handles a push-notification click: in mode 1 it opens the renewal page for the service
        // named in n_extras, and in any other mode it sends the user to log in.
        if (pushJson == null) {
            return;
        }

        if (GlobalDefines.sAPPMode == 1) {
            try {
                JSONObject jsonObject = new JSONObject(pushJson);
                // getJSONObject throws when n_extras is missing. The catch below ends handling, so
                // the null check never sees null.
                JSONObject nExtras = jsonObject.getJSONObject("n_extras");
                if (nExtras != null) {
                    // 14 is recorded as the entry source for cloud screens opened from this push.
                    GlobalDefines.sFromEnter = 14;
                    LogUtil.i("CloudClicked", "run: 点击推送通知(HomePageActivity) -> sFromEnter = " + GlobalDefines.sFromEnter);
                    String type = nExtras.getString("type");
                    String method = nExtras.getString("method");
                    LogUtil.i("HomePageActivity", "run: clickPushEvent -> type: " + type + ", method: " + method);

                    // 服务到期续费推送 (method = renew_servcie)
                    if (method.equals("renew_servcie")) {
                        // Only method "renew_servcie", spelled as here, is handled. Types "disk",
                        // "disk-vip" and "service" are handled, and other types are ignored.
                        switch (type) {
                            case "disk":
                                /**
                                 * 跳转一体机套餐界面
                                 * */
                                LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk");
                                // The cached plan info is cleared so the manager screen loads
                                // fresh data.
                                GlobalDefines.sUCloudPlanInfoListJsonParse = null;
                                startActivity(new Intent(HomePageActivity.this, UCloudManagerActivity.class));
                                break;
                            case "disk-vip":
                                LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk-vip");
                                startGetH5PayLink("disk-vip");
                                break;
                            case "service":
                                LogUtil.i("HomePageActivity", "run: clickPushEvent -> service");
                                // For "service" on tab 1 the page only scrolls. On other tabs a
                                // loading dialog shows for 500 ms and tab 1 is then selected with
                                // the cloud flags set.
                                int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                                LogUtil.e("HomePageActivity", "run: clickPushEvent -> changefragment -> currentIndex = " + currentIndex);
                                if (currentIndex == 1) {
                                    scrollToCloud();
                                } else if (mBaseActivityHandler != null) {
                                    showLoadingDialog(false, "", null);

                                    // Runs 500 ms later and skips if the activity is finishing.
                                    // The flags are set before the tab is selected so the cloud
                                    // page sees them.
                                    mBaseActivityHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            GlobalDefines.isChangeFragment = true;
                                            GlobalDefines.sIsCloud = true;
                                            GlobalDefines.sShowBindServiceDialog = false;
                                            dismissLoadingDialog();
                                            LogUtil.e("HomePageActivity", "run: clickPushEvent -> changeFragment");
                                            LogUtil.e("LoadingTAG", "run: gettab select 02");
                                            binding.bottomTabBar.getTabAt(1).select();
                                        }
                                    }, 500);
                                }
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("HomePageActivity", "run: clickPushEvent -> exception: " + e.toString());
            }
        } else {
            LogUtil.e("HomePageActivity", "未登录，跳转到登录页");
            // finish() removes this screen, so back from the login page does not return here.
            LoginActivity.actionStart(this);
            finish();
        }
    }

    /**
     * 打开云存储Fragment
     */
    private void scrollToCloud() {
        LogUtil.i("HomePageActivity", "run: scrollToCloud");
        // Only scrolls when a CloudServiceFragment is the last-added fragment. Otherwise nothing
        // happens.
        Fragment fragmentById = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragmentById instanceof CloudServiceFragment) {
            CloudServiceFragment fragment = (CloudServiceFragment) fragmentById;
            fragment.scrollToCloud();
        }
    }

    public DeviceListFragment getmDeviceListFragment() {
        return mDeviceListFragment;
    }

    /**
     * Handles a WeChat public-account message. Type 9 opens the doorbell call screen when the
     * alarm is recent. Missing fields throw and are only logged.
     */
    public void openPublicMsg(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            int deviceID = jsonObject.getInt("dev_id");
            int type = jsonObject.getInt("type");
            long alarmTimestamp = jsonObject.getLong("alarm_time");
            String imgUrl = jsonObject.getString("request_img_url");
            LogUtil.i("WXEntryActivity", "openPublicMsg \ndeviceID: " + deviceID + "\ntype: " + type + "\nalarmTimestamp: " + alarmTimestamp + "\nimgUrl: " + imgUrl);
            switch (type) {
                //有人按下门铃
                case 9:
                    long currentTimestamp = System.currentTimeMillis();
                    // countdown is now minus the alarm time. The call shows for alarms from 5 s in
                    // the future (clock skew) up to 2 minutes old. Example: 90 s old gives 90000 ≤
                    // 120000, so it shows. 3 minutes old is ignored. 3 s ahead gives -3000 >
                    // -5000, so it shows.
                    long countdown = currentTimestamp - alarmTimestamp;
                    LogUtil.i("WXEntryActivity", "openPublicMsg currentTimestamp: " + currentTimestamp + ", isShowDoorbellCall = " + isShowingDoorbellCall + ", interval = " + countdown);
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                    // The device must also exist in the local database. Unknown ids are ignored.
                    if (deviceInfo != null && countdown > -1000 * 5 && countdown <= 1000 * 60 * 2) {
                        // The inherited flag stops a second call screen while one is already open.
                        // The screen gets a 2-minute limit.
                        if (!isShowingDoorbellCall) {
                            LogUtil.e("DoorBellMsgTAG", "HomePageActivity 有人按门铃");
                            isShowingDoorbellCall = true;
                            DoorbellCallActivity.actionStart(this, deviceInfo, true, false, false, null, imgUrl, 1000 * 60 * 2);
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            LogUtil.e("WXEntryActivity", "openPublicMsg JSONException: " + e.toString());
            e.printStackTrace();
        }
    }

    //1、检查APP更新
    private void checkAppUpdate() {
        // First resets the stored flags so a stale "new version" is not shown. A count of 0 left
        // by "later" is raised back to 1.
        final SharedPreferences sp = getSharedPreferences("v380.updata", 0);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isNew", false);
        int appCount = sp.getInt("app_update_count", 0);
        if (appCount == 0) {//升级次数为0时保存为1
            editor.putInt("app_update_count", 1);
        }
        editor.apply();
        float curVersion = sp.getFloat("version", -1);
        // The callback runs on an OkHttp thread. UI work is sent through runOnUiThread, and every
        // failure path ends in setNoUpdate.
        OkHttpUtil.checkAppUpdate(this, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // 子线程
                LogUtil.i("xdt_test_20220530", "checkAppUpdate onFailure exception: " + e.toString());
                setNoUpdate();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();//IO流不能解析两次，这样会出错
                    }
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("HomePageActivity", "checkAppUpdate onResponse responseData: " + responseData);
                        // 解析JSONObject
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // 判断是否存在强制升级
                            if (!GlobalConfiguration.isCustomized) {
                                // Outside customized builds, a forced_update block with a
                                // non-empty soft_link takes priority and shows the blocking
                                // upgrade dialog. The normal update data is then not read.
                                JSONObject forcedUpdateObject = jsonObject.optJSONObject("forced_update");
                                if (forcedUpdateObject != null) {
                                    String url = forcedUpdateObject.optString("soft_link");
                                    if (!TextUtils.isEmpty(url)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isFinishing()) {
                                                    // 强制升级
                                                    showAppVersionUpgradeTips(url);
                                                }
                                            }
                                        });
                                        return;
                                    }
                                }
                            }
                            int result = jsonObject.optInt("result");
                            LogUtil.i("HomePageActivity", "checkAppUpdate onResponse result = " + result);
                            // Result 0 means newer version data is present. Any other result
                            // clears the flags.
                            if (result == 0) {
                                Gson gson = new Gson();
                                JsonData jsonData = gson.fromJson(responseData, JsonData.class);
                                if (jsonData != null) {
                                    // The download info is kept in the static field and written to
                                    // the update preferences with both descriptions.
                                    sDownloadInfo = jsonData.data;
                                    String appName = sDownloadInfo.getName();
                                    String appDownloadUrl = sDownloadInfo.getUrl();
                                    double curNetVersion = sDownloadInfo.getVersion();
                                    int size = sDownloadInfo.getSize();
                                    //描述信息
                                    String descriptionCn = sDownloadInfo.getDescription_cn();
                                    String descriptionEn = sDownloadInfo.getDescription_en();

                                    editor.putString("appName", appName);
                                    editor.putString("url", appDownloadUrl);
                                    editor.putFloat("version", (float) curNetVersion);
                                    editor.putInt("size", size);
                                    //中英文描述信息
                                    editor.putString("key_description_cn", descriptionCn);
                                    editor.putString("key_description_en", descriptionEn);

                                    editor.putBoolean("isNew", true);
                                    editor.apply();
                                    //有新版本更新
                                    sIsHaveAppUpdata = true;
                                    // The dialog opens only when isNew is set and the counter is
                                    // above 0. The counter was set to 1 at the start of this
                                    // method.
                                    if (isShowAppUpdateDialog() && isCanAppUpdate()) {
                                        if (!isFinishing()) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showAppUpdateDialog();
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                setNoUpdate();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e("HomePageActivity", "checkAppUpdate onResponse exception: " + e.toString());
                            setNoUpdate();
                        }
                    } else {
                        setNoUpdate();
                    }
                } else {
                    setNoUpdate();
                }
            }

            // Clears the static flag and the stored isNew so no update dialog or marker appears.
            private void setNoUpdate() {
                sIsHaveAppUpdata = false;
                editor.putBoolean("isNew", false);
                editor.apply();
            }
        });
    }

    //展示app版本升级提示
    private void showAppVersionUpgradeTips(final String url) {
        // Cannot be dismissed by tapping outside. Cancel closes every activity, so the app stays
        // unusable until the user upgrades.
        new CommonBottomDialog(activity())
                .setCancelText(getResources().getString(R.string.str_common_setting_exit))
                .setCanCancelOutsize(false)
                .setConfirmText(getResources().getString(R.string.upgrade_version))
                .setTitleText(getResources().getString(R.string.the_version_been_disabled))
                .setContentText(getResources().getString(R.string.system_security_upgrade_cur_version_disabled_please_install_new_version))
                .setContentTextGravity(Gravity.START)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    // Overseas builds with the Play Store app open the store page. Otherwise, or
                    // when the store cannot handle the link, the soft_link from the server is
                    // opened.
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (GlobalConfiguration.isOversea && Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                            intent.setData(Uri.parse(GlobalConfiguration.isV380Pro ? "https://play.google.com/store/apps/details?id=com.ralnoto.v380pro" : "https://play.google.com/store/apps/details?id=com.ralnoto.v380"));
                            intent.setPackage("com.android.vending");
                            if (intent.resolveActivity(activity().getPackageManager()) == null) {
                                intent.setData(Uri.parse(url));
                                intent.setPackage(null);
                            }
                        } else {
                            intent.setData(Uri.parse(url));
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                        // Finishing every activity leaves the app, because this version may no
                        // longer be used.
                        ActivityManager.getActivityManager().finishAllActivity();
                    }
                })
                .show();
    }

    /**
     * Shows or hides both the tab bar and the divider line above it.
     */
    public void showButtomTabBar() {
        if (binding.bottomTabBar != null) {
            binding.bottomTabBar.setVisibility(View.VISIBLE);
        }
        if (binding.viewLineButtomBar != null) {
            binding.viewLineButtomBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideButtomTabBar() {
        if (binding.bottomTabBar != null) {
            binding.bottomTabBar.setVisibility(View.GONE);
        }
        if (binding.viewLineButtomBar != null) {
            binding.viewLineButtomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class, so it can use connectivityManager, isNetworkChange and the fragment manager.
     * Any exception is caught so one bad broadcast cannot crash the app.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Re-checks the device AP binding on every connectivity change, for example after
                // joining or leaving a device hotspot.
                bindAPNetwork(context, connectivityManager);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // findFragmentById returns the last-added fragment in the container. With
                // hide/show that may not be the visible one, so the loop searches for a visible
                // DeviceListFragment.
                Fragment deviceListFragment = fragmentManager.findFragmentById(R.id.fl_container);
                // The loop stops at the first DeviceListFragment. If that one is hidden,
                // deviceListFragment keeps the non-list fragment and the refresh below is skipped.
                if (!(deviceListFragment instanceof DeviceListFragment)) {
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for (Fragment fragment : fragments) {
                        LogUtil.d("HomePageActivity", "onReceive: fragment=" + fragment);
                        if (fragment instanceof DeviceListFragment) {
                            if (fragment.isVisible()) {
                                deviceListFragment = fragment;
                            }
                            break;
                        }
                    }
                }
                // The cached network-available state is cleared so the next check tests the
                // network again.
                PingNetworkAvailable.getInstance().resetNetAvailable();
                // From the second broadcast on, every device is marked offline (0) in memory and
                // in the database until polling finds it again.
                if (isNetworkChange) {
                    for (DeviceInfoWithAlarmMessage info : DeviceManager.getInstance().getDeviceList()) {
                        info.setnOnLineStat(0);
                        DatabaseManager.UpdateServerInfoState(info);
                    }
                }
                // The first broadcast is the sticky delivery on registration and only arms the
                // flag.
                if (!isNetworkChange) {
                    isNetworkChange = true;
                }
                // The offline states are redrawn with notifyDeviceListData(0, 0, null).
                if (deviceListFragment != null && deviceListFragment instanceof DeviceListFragment) {
                    LogUtil.e("LOADTEST", "run:notifyDeviceListDataSetChanged 00");
                    // 刷新设备列表
                    ((DeviceListFragment) deviceListFragment).notifyDeviceListData(0, 0, null);
                    if (GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)) {
                        if (GlobalDefines.sAPPMode == 1) {
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> NetworkChangeReceiver -> GlobalDefines.sIsSynchronizeDeviceFormLocalData =  " + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            // Local devices are synced with the server only in mode 1 with a
                            // network, and only if no sync is already running.
                            if (!GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                                // 从本地同步设备列表
                                ((DeviceListFragment) deviceListFragment).SynchronizeDeviceFormLocalData();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads the oldest stored Google Play purchase record, one per call. Success posts message
     * 10149 with arg1 10000 and the order number. Failures post arg1 10001.
     */
    private void startCommitGoogleInAppPayLog() {
        LogUtil.i("google_log_tag", "startCommitGoogleInAppPayLog");
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // getAllLocalOrderRecordInfo is called up to three times here. A null or empty list
            // only logs.
            if (OrderRecordManager.getInstance().getAllLocalOrderRecordInfo() != null) {
                if (OrderRecordManager.getInstance().getAllLocalOrderRecordInfo().size() > 0) {
                    // Only index 0 is sent. Other records wait for later calls.
                    final GoogleInAppPayRecordInfoLocal info = OrderRecordManager.getInstance().getAllLocalOrderRecordInfo().get(0);
                    if (info != null) {
                        LogUtil.i("google_log_tag", "startCommitGoogleInAppPayLog info: " + info);
                        OkHttpUtil.commitGoogleInAppPayLog(info, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog commitGoogleInAppPayLog onFailure exception: " + e.toString());
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String responseData = null;
                                    if (response.body() != null) {
                                        responseData = response.body().string();//IO流不能解析两次，这样会出错
                                    }
                                    if (responseData != null && !call.isCanceled()) {
                                        LogUtil.i("google_log_tag", "startCommitGoogleInAppPayLog commitGoogleInAppPayLog onResponse responseData: " + responseData);
                                        // 解析JSONObject
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseData);
                                            int result = jsonObject.getInt("result");
                                            // This endpoint reports success as result 200. Other
                                            // values are passed on as the failure code.
                                            if (result == 200) {
                                                String orderNoOrContractCode = info.getOrderNoOrContractCode();
                                                sendMsg(10149, 10000, result, orderNoOrContractCode);
                                            } else {
                                                sendFailureMsg(result);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            LogUtil.i("");
                                            if (!call.isCanceled()) {
                                                sendFailureMsg(-1);
                                            }
                                        }
                                    }
                                } else {
                                    if (!call.isCanceled()) {
                                        sendFailureMsg(-1);
                                    }
                                }
                            }

                            // arg2 carries the server result, or -1 for network and parse errors.
                            private void sendFailureMsg(int result) {
                                sendMsg(10149, 10001, result);
                            }
                        });
                    } else {
                        LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog info = null!!");
                    }
                } else {
                    LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog 本地没有记录!!");
                }
            } else {
                LogUtil.e("google_log_tag", "startCommitGoogleInAppPayLog list = null!!");
            }
        }
    }

    /**
     * Cancels an upload in flight. onStop calls it.
     */
    private void stopCommitGoogleInAppPayLog() {
        OkHttpUtil.cancelcommitGoogleInAppPayLog();
    }

    /**
     * Callbacks for the three more-menu entries. showMoreMenu hides the menu after each one runs.
     */
    public interface MoreMenuClickListener {
        void onClickAddDevice();

        void onClickSearchDevice();

        void onClickMsgCenter();
    }

    /**
     * Shows the more-menu overlay below the status bar and connects its three entries to the
     * listener. A null listener keeps whatever click handlers were set before.
     */
    public void showMoreMenu(MoreMenuClickListener listener) {
        // Top padding equal to the status bar height keeps the menu clear of the transparent
        // status bar.
        binding.clMoreMenuLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        binding.clMoreMenuLayout.setVisibility(View.VISIBLE);
        // The message entry shows a red dot whenever share/news reported tips.
        binding.ivMenuMsgRedDot.setVisibility(GlobalDefines.isShowTips() ? View.VISIBLE : View.GONE);
        if (listener != null) {
            binding.clMenuAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickAddDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickSearchDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickMsgCenter();
                    hideMoreMenu();
                }
            });
        }
    }

    /**
     * Also called from onClicked for the backdrop and from onBackPressed.
     */
    private void hideMoreMenu() {
        binding.clMoreMenuLayout.setVisibility(View.GONE);
    }

    /**
     * Looks up the system status_bar_height dimen by name and returns it in pixels.
     */
    public int getStatusBarHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Shows the two-page integral guide when integral is supported and the guide was never closed.
     * If only the profile guide is pending, the profile tab shows its "new" label instead.
     */
    private void initIntegralGuide() {
        LogUtil.i("HomePageActivity", "initIntegralGuide");
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuide(this)) {
            binding.llGuideLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            binding.clGuideLayout1.setVisibility(View.VISIBLE);
            // The entrance icon is an animated PNG loaded from the assets.
            AssetStreamLoader loader = new AssetStreamLoader(this, "signin_icon_entrance.png");
            APNGDrawable drawable = new APNGDrawable(loader);
            binding.ivIntegral.setImageDrawable(drawable);
            binding.clGuideLayout2.setVisibility(View.GONE);
            binding.llGuideLayout.setVisibility(View.VISIBLE);
            binding.clGuideLayoutProfile.setVisibility(View.GONE);
        } else if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)) {
            showTabNewTips(true);
        }
    }

    /**
     * Shows the profile guide overlay with its asset typeface and hides the main guide so only one
     * overlay is visible.
     */
    private void initIntegralGuideProfile() {
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)) {
            binding.tvIntegral.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "PangMenZhengDao.ttf"));
            binding.clGuideLayoutProfile.setVisibility(View.VISIBLE);
            binding.llGuideLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Saves that the main guide was closed. The profile tab's "new" label then shows if the
     * profile guide is still pending.
     */
    private void closeIntegralGuide() {
        binding.llGuideLayout.setVisibility(View.GONE);
        SPUtil.closeIntegralGuide(this);
        showTabNewTips(SPUtil.isNeedShowIntegralGuideProfile(this));
    }

    /**
     * Hides the profile guide and the "new" label and saves that it was seen, so neither returns
     * on the next start.
     */
    private void closeIntegralGuideProfile() {
        binding.clGuideLayoutProfile.setVisibility(View.GONE);
        showTabNewTips(false);
        SPUtil.closeIntegralGuideProfile(this);
    }

    /**
     * Tab 2 is the profile tab. The checks allow calls before the tab bar and its views exist.
     */
    private void showTabNewTips(boolean isShow) {
        LogUtil.i("HomePageActivity", "showTabNewTips isShow = " + isShow);
        TextView iv = null;
        if (binding != null && binding.bottomTabBar != null && binding.bottomTabBar.getTabAt(2) != null && binding.bottomTabBar.getTabAt(2).getCustomView() != null) {
            iv = binding.bottomTabBar.getTabAt(2).getCustomView().findViewById(R.id.tv_new);
        }
        if (iv != null) {
            iv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The profile tab's dot follows isShowNewsRedPot, which handleMessage sets from the msg_ver
     * comparison.
     */
    private void refreshTabRedPot() {
        ImageView iv = null;
        if (binding != null && binding.bottomTabBar != null && binding.bottomTabBar.getTabAt(2) != null && binding.bottomTabBar.getTabAt(2).getCustomView() != null) {
            iv = binding.bottomTabBar.getTabAt(2).getCustomView().findViewById(R.id.iv_red_pot);
        }
        if (iv != null) {
            LogUtil.i("HomePageActivity", "refreshTabRedPot isShowNewsRedPot = " + isShowNewsRedPot);
            iv.setVisibility(isShowNewsRedPot ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unbinds a device that was deleted locally from the user's account on the server. The local
     * list is already updated; a 401 reply sends the user to log in again.
     */
    private void startUnbindDevice(int deviceId) {
        // A network failure is only logged. The device stays removed locally.
        OkHttpUtil.deleteUserDevice(deviceId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("HomePageActivity", "startUnbindDevice onFailure = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the callback thread. A reply that is not JSON is caught below and
                // ignored.
                final String strResponse = response.body().string();
                LogUtil.i("HomePageActivity", "startUnbindDevice strResponse = " + strResponse);
                try {
                    // Only error_code 401 leads to action, on the main thread. Any other code,
                    // success included, is ignored.
                    if (new JSONObject(strResponse).optInt("error_code") == 401) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleToken401();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
