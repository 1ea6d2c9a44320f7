/*
 * Runs the whole add-device flow in one activity. It reads how it was launched from intent extras,
 * picks the first screen, and swaps configuration fragments inside a single container, passing
 * Back presses, Wi-Fi broadcasts and some activity results to the fragment on top. Before an AP,
 * QR or smart-link screen opens, it checks location permission, then location services, then the
 * Wi-Fi switch. When one of those checks sends the user to a settings screen, onActivityResult
 * runs the same check again on return. Three background jobs each keep an integer generation
 * counter that is bumped to invalidate older runs, so stale results are dropped: the nearby-device
 * search, the bind-status polling and the LAN key exchange. The activity also joins the phone to a
 * device hotspot, through a network request and a process binding on Android 10 and later, and
 * through WifiManager saved configurations before that.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityAddDeviceHomepageBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.SearchDeviceInfo;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.fragments.AddDevcieHomePageFragment;
import com.ralnoto.bjaf.fragments.AddDeviceAPNFragment;
import com.ralnoto.bjaf.fragments.AddDeviceApFragment;
import com.ralnoto.bjaf.fragments.AddDeviceManualFragment;
import com.ralnoto.bjaf.fragments.AddDeviceQRFragment;
import com.ralnoto.bjaf.fragments.AddDeviceSingleDeviceFragment;
import com.ralnoto.bjaf.fragments.AddDeviceSmartLinkFragment;
import com.ralnoto.bjaf.fragments.AddDeviceStateFragment;
import com.ralnoto.bjaf.fragments.AddDeviceSuitDeviceFragment;
import com.ralnoto.bjaf.fragments.LanConnectModeFragment;
import com.ralnoto.bjaf.fragments.LanDeviceSetPasswordFragment;
import com.ralnoto.bjaf.fragments.NearbyDeviceFragment;
import com.ralnoto.bjaf.fragments.NewDeviceSetNicknameFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.bjaf.ui.SelectUseCaseDialog;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Almost every screen of the flow is placed in the one container R.id.fl_add_device_container.
 * Most fields and helpers are public, so other classes can read the scan lists, QR data and chosen
 * configuration type directly.
 */
public class AddDeviceActivity extends BaseActivity<ActivityAddDeviceHomepageBinding> {
    /**
     * Intent extra keys. Each actionStart overload writes a subset of them and doInOnCreateMethod
     * reads them back, so a key renamed in one place must be renamed in the other too.
     */
    private static final String KEY_SHOW_TYPE = "ShowType";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_CONFIG_TYPE = "ConfigType";
    private static final String KEY_REPEATER_ID = "RepeaterID";
    private static final String KEY_BIND_TOKEN = "KEY_BIND_TOKEN";
    private static final String KEY_PLATFORM = "KEY_PLATFORM";
    private static final String KEY_SELECTED = "KEY_SELECTED";
    private static final String KEY_ONLINE_STATE = "KEY_ONLINE_STATE";
    private static final String KEY_DEVICE_QR = "DeviceQR";
    /**
     * Screen selectors passed as KEY_SHOW_TYPE. Values 1, 2 and 4 start a configuration flow; 9,
     * 10, 11, 13, 15, 17 and 18 show the state fragment; 12 shows manual entry and 14 the nickname
     * step. Values 0, 8, 16 and any unlisted value fall through to the default branch of
     * doInOnCreateMethod.
     */
    public static final int SHOW_TYPE_DEFAULT = 0;
    public static final int SHOW_TYPE_AP = 1;
    public static final int SHOW_TYPE_QR = 2;
    public static final int SHOW_TYPE_SMART_LINK = 4;
    public static final int SHOW_TYPE_4G = 8;
    public static final int SHOW_TYPE_EXIST = 9;
    public static final int SHOW_TYPE_ONLINE = 10;
    public static final int SHOW_TYPE_OFFLINE = 11;
    /**
     * 直接输入ID配置
     */
    public static final int SHOW_TYPE_INPUT_ID_ADD = 12;
    public static final int SHOW_TYPE_CONNECT_DEVICE_AP = 13;

    public static final int SHOW_TYPE_ADD_FINISH = 14;

    public static final int SHOW_TYPE_OLD_QR_CODE = 15;

    /**
     * At launch 16 takes the default branch. Only configAgain acts on it, by pushing the
     * single-device fragment.
     */
    public static final int SHOW_TYPE_SINGLE_DEVICE = 16;

    /**
     * 设备已经被其它账号绑定
     */
    public static final int SHOW_TYPE_BOUND_BY_OTHER = 17;

    public static final int SHOW_TYPE_EXIST_SHARE = 18;
    /**
     * Public slots for the Wi-Fi picked during configuration. This class never assigns them
     * itself.
     */
    public ScanResult mSelectedWiFiScanResult;
    public String mSelectedWiFiName;
    public String mSelectedWiFiPassword;
    /**
     * Bit flags copied from the launch QR's config list; 0 when no QR was passed.
     * isSupport5GConfigNet tests one bit of it.
     */
    public int mSupportConfig;
    /**
     * Platform type and bind token from the launch intent, passed unchanged to
     * AddDeviceStateFragment. They default to 0 and null when the extras are missing.
     */
    public int mPlatform = 0;
    public String mBindToken = null;
    /**
     * Most recently started search thread, kept only so stopDeviceSearchThread can interrupt it.
     */
    public DeviceSearchThread mDeviceSearchThread;
    /**
     * 连接类型->一次性AP配置：1， 二次WiFi配置：2
     */
    public static final int CONNECT_TYPE_AP = 1;
    /**
     * On Android 10 and later, connectToSpecifiedWifi builds a network request only for
     * CONNECT_TYPE_AP; any other type just releases the process binding. Before Android 10 the
     * connect type is not used at all.
     */
    public static final int CONNECT_TYPE_WIFI = 2;
    /**
     * wifi加密方式
     */
    public static final int WIFICIPHER_NO_PASSWORD = 1;
    /**
     * AP低功耗配置
     */
    public static final int CONFIG_START_TYPE_DEFAULT = 0;
    /**
     * Start types are stored in mAPConfigStartType and mQRConfigStartType, and each is translated
     * before it reaches a fragment. checkPermissionLocationAp maps 1, 2, 3, 4 to fragment codes 3,
     * 4, 5, 6 and anything else to 1. checkPermissionLocationQr maps 1, 3, 4 to 2, 3, 4 and
     * anything else, including 2, to 1.
     */
    public static final int CONFIG_START_TYPE_WIFI_LOW_POWER = 1;
    /**
     * Only the AP mapping knows this value, and nothing in this class assigns it. It can only
     * arrive through setAPConfigStartType or a direct write to the public field.
     */
    public static final int CONFIG_START_TYPE_WIFI_LOW_POWER_FROM_QR = 2;
    /**
     * 可视门铃配置
     */
    public static final int CONFIG_START_TYPE_DOOR_BELL = 3;

    /**
     * 枪机配置
     */
    public static final int CONFIG_START_TYPE_GUN_DEVICE = 4;
    /**
     * 是否处于搜索状态
     */
    public boolean mIsSearching = false;
    /**
     * Scanner request code. It is kept apart from 0 to 6 and 11, which are used for the permission
     * and settings round trips.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 7;
    /**
     * Message 33 carries the nearby search result into handleMessage. The bind-status query puts
     * message 34 on the caller's handler.
     */
    public static final int MSG_WHAT_SEARCH_DEVICE = 33;
    public static final int MSG_WHAT_QUERY_DEVICE_BIND_STATUS = 34;
    private static final String TAG = "AddDeviceActivity";
    /**
     * Written into both arg1 and arg2 of message 34. OK comes with a DeviceInfo in obj, FAIL with
     * null.
     */
    public static final int RESULT_QUERY_DEVICE_BIND_STATUS_OK = 10;
    public static final int RESULT_QUERY_DEVICE_BIND_STATUS_FAIL = 11;
    /**
     * Cipher codes returned by encryptCodeOfCapabilities. createWifiConfiguration sets no key
     * fields for 0, so an unknown type yields a configuration holding only the SSID.
     */
    private static final int WIFICIPHER_UNKNOWN = 0;
    private static final int WIFICIPHER_WEP = 2;
    private static final int WIFICIPHER_WPA = 3;
    /**
     * 是否正在搜索附近设备
     */
    public boolean mIsSearchNearbyDevice = false;
    /**
     * Registered in onStart behind a null check and left in place through onStop. Only onDestroy
     * unregisters it, so broadcasts keep arriving while the activity is stopped.
     */
    private WifiReceiver mWifiReceiver;
    private WifiManager mWifiManager;
    /**
     * Set true only when connectToSpecifiedWifi added a fresh configuration rather than reusing a
     * saved one. Cleared at each old-path attempt and after an authentication failure.
     */
    private boolean mCanModifyWifiInfo = false;
    /**
     * Network id enabled by the last connection attempt before Android 10.
     */
    private int mNetworkId;
    /**
     * Generation counter for the nearby search, incremented on every start and stop. A
     * DeviceSearchThread compares its own ID with it and gives up, or withholds its result, once
     * they differ. Example: thread 5 is running, a stop raises the counter to 6, and thread 5
     * posts nothing.
     */
    private int mScanNearbyDeviceThreadID;
    /**
     * Both lists are rebuilt by scanWifiList. mScanInfoWifi holds ordinary networks and
     * mScanInfoAP holds device hotspots, each deduplicated by SSID and sorted strongest signal
     * first.
     */
    public List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
    public List<WifiScanInfo> mScanInfoAP = new ArrayList<>();
    /**
     * Chosen flow. The smart-link path reads it back through getmConfigType before calling
     * goConfig.
     */
    private ConfigType mConfigType;
    /**
     * Created on the first Android 10+ AP connection and reused after that. It is unregistered
     * before each new request and in unBindNetwork, because ConnectivityManager will not accept a
     * callback that is already registered.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * Set when a connection attempt begins. The receiver reports an authentication error as a
     * failure only while this flag is true.
     */
    public boolean mIsConnectingSpecifiedWifi;
    /**
     * Both start types default to 0, which each mapping turns into fragment code 1.
     */
    public int mAPConfigStartType = 0;
    public int mQRConfigStartType = 0;
    /**
     * Result of the last nearby search, replaced wholesale in handleMessage; it stays empty when
     * the search finds nothing.
     */
    public List<SearchDeviceInfo> mSearchDeviceInfoList = new ArrayList<>();
    /**
     * Parsed QR from the launch intent, or null when the flow started without a scan. Whether it
     * is set changes the 5G dialog and the start types chosen in configAgain.
     */
    public DeviceQR mDeviceQR;
    /**
     * Preferences and editor are created lazily by show5GWifiTips and then reused.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    private CommonBottomDialog mCommonBottomDialog = null;
    /**
     * KEY_SHOW_TYPE value from the intent, 0 when the extra is missing.
     */
    private int mShowType = SHOW_TYPE_DEFAULT;
    private CommonBottomDialog m5GtipsDialog = null;
    private CommonBottomDialog mEmptyPwdDialog = null;
    /**
     * Two password prompts: the first is the plain one, the second is titled as an error and used
     * to re-enter a password after a rejection.
     */
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog;
    private LanDeviceInputPasswordDialog mInputLanDeviceSecurityPasswordDialog;
    private SelectUseCaseDialog mSelectUseCaseDialog;
    /**
     * Current key-exchange worker and its generation counter. They work like the search counter:
     * bumped on start and stop, and checked before every UI step.
     */
    private LanDeviceKeyExchangeThread mLanDeviceKeyExchangeThread;
    private int mLanDeviceKeyExchangeThreadId;
    /**
     * 查询设备绑定状态线程ID
     */
    private int mBindStatusQueryID;
    /**
     * 查询设备绑定状态开始时间
     */
    private long mBindStatusQueryStartTime;


    /**
     * Scanner mode sent to CaptureActivity as KEY_SCANNER_TYPE, and switched on again in
     * onActivityResult. With the default 3, a scan result goes to AddDeviceSuitDeviceFragment when
     * that screen is on top.
     */
    public int addDeviceType = 3;

    /**
     * Picks the first screen from the launch extras. The AP, QR and smart-link flows record the
     * device kind from the QR and enter their permission check. The state, manual and finish
     * screens are added directly, and everything else goes through the default branch. Every
     * screen here is added without a back stack entry, so it becomes the root that popFragment
     * treats specially. A null intent adds nothing.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // The screen stays on for as long as this window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (intent != null) {
            mShowType = intent.getIntExtra(KEY_SHOW_TYPE, SHOW_TYPE_DEFAULT);
            mPlatform = intent.getIntExtra(KEY_PLATFORM, 0);
            mBindToken = intent.getStringExtra(KEY_BIND_TOKEN);

            // mSupportConfig stays 0 when no QR was passed, so isSupport5GConfigNet then returns
            // false.
            mDeviceQR = (DeviceQR) intent.getSerializableExtra(KEY_DEVICE_QR);
            if (mDeviceQR != null) {
                mSupportConfig = mDeviceQR.getConfigList();
            }
            LogUtil.i(TAG, "mSupportConfig = " + mSupportConfig + "，mShowType = " + mShowType);
            switch (mShowType) {
                case SHOW_TYPE_AP: {
                    // The device kind is tested in order: low-power, then doorbell, then gun. If
                    // none matches, mAPConfigStartType keeps 0 and the AP screen starts with code
                    // 1. Example: a doorbell QR sets 3, which checkPermissionLocationAp turns into
                    // 5.
                    if (mDeviceQR != null) {
                        if (mDeviceQR.isWiFiLowPower()) {
                            mAPConfigStartType = CONFIG_START_TYPE_WIFI_LOW_POWER;
                        } else if (mDeviceQR.isDoorBell()) {
                            mAPConfigStartType = CONFIG_START_TYPE_DOOR_BELL;
                        } else if (mDeviceQR.isGunDevice()){
                            mAPConfigStartType = CONFIG_START_TYPE_GUN_DEVICE;
                        }
                    }
                    setmConfigType(ConfigType.AP);
                    checkPermissionLocationAp();
                    break;
                }
                case SHOW_TYPE_QR: {
                    // Same kind order as the AP case. For example, a low-power QR sets 1, which
                    // becomes fragment code 2.
                    if (mDeviceQR != null) {
                        if (mDeviceQR.isWiFiLowPower()) {
                            mQRConfigStartType = CONFIG_START_TYPE_WIFI_LOW_POWER;
                        } else if (mDeviceQR.isDoorBell()) {
                            mQRConfigStartType = CONFIG_START_TYPE_DOOR_BELL;
                        } else if (mDeviceQR.isGunDevice()){
                            mQRConfigStartType = CONFIG_START_TYPE_GUN_DEVICE;
                        }
                    }
                    setmConfigType(ConfigType.QR);
                    checkPermissionLocationQr();
                    break;
                }
                case SHOW_TYPE_SMART_LINK: {
                    setmConfigType(ConfigType.SMART_LINK);
                    checkPermissionLocationSmartLink();
                    break;
                }
                case SHOW_TYPE_OFFLINE:
                case SHOW_TYPE_ONLINE:
                case SHOW_TYPE_EXIST:
                case SHOW_TYPE_OLD_QR_CODE:
                case SHOW_TYPE_CONNECT_DEVICE_AP:
                case SHOW_TYPE_BOUND_BY_OTHER:
                case SHOW_TYPE_EXIST_SHARE: {
                    // Device ID and selection come from their own extras, defaulting to 0. The
                    // fast PIN is read only when a QR was passed, otherwise null is passed.
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container,
                            AddDeviceStateFragment.newInstance(intent.getIntExtra(KEY_DEVICE_ID, 0), mPlatform, intent.getIntExtra(KEY_SELECTED, 0), mShowType, mBindToken, mDeviceQR != null ? mDeviceQR.getStrFastPin() : null)).commit();
                    break;
                }
                case SHOW_TYPE_INPUT_ID_ADD: {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container,
                            AddDeviceManualFragment.newInstance()).commit();
                    break;
                }
                case SHOW_TYPE_ADD_FINISH: {
                    int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
                    // Registers the device under the fixed user name admin with an empty password
                    // before the nickname step. The result is only logged.
                    int res = DeviceManager.getInstance().addDeviceFromManually(String.valueOf(deviceId), "admin", "");
                    LogUtil.i(TAG, "run: SHOW_TYPE_ADD_FINISH -> deviceID: " + deviceId + " ,result = " + res);
                    boolean refreshDeviceList = true;
                    int refreshDeviceID = deviceId;
                    String refreshDeviceUsername = "admin";
                    String refreshDevicePassword = "";

                    // These arguments tell the nickname fragment to refresh the list for this one
                    // device with the same admin and empty-password credentials, and to treat it
                    // as newly added. They also flag a 4G scan add when the QR supports 4G, and
                    // ask it not to open a player.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_REFRESH_LIST", refreshDeviceList);
                    bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", refreshDeviceID);
                    bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", refreshDeviceUsername);
                    bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", refreshDevicePassword);
                    bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                    bundle.putBoolean("KEY_IS_4G_SCAN_ADD_DEVICE", null != mDeviceQR && mDeviceQR.isSupport4gConfig());
                    bundle.putBoolean("KEY_IS_OPEN_PLAYER", false);
                    NewDeviceSetNicknameFragment newDeviceSetNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                    newDeviceSetNicknameFragment.setArguments(bundle);
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, newDeviceSetNicknameFragment).commit();
                    break;
                }
                default: {
                    // The config type travels as an enum ordinal, and a missing extra gives 0,
                    // which is SMART_LINK. An ordinal outside the enum throws here, so launches
                    // should go through actionStart.
                    int configType = intent.getIntExtra(KEY_CONFIG_TYPE, 0);
                    mConfigType = ConfigType.values()[configType];
                    // AP here means the nearby-device AP path, whose screen starts with code 2
                    // rather than a code derived from a QR.
                    if (mConfigType == ConfigType.AP) {
                        checkPermissionLocationApNearby();
                        return;
                    } else if (mConfigType == ConfigType.REPEATER) {
                        String repeaterID = intent.getStringExtra(KEY_REPEATER_ID);
                        LogUtil.e(TAG, "repeaterID：" + repeaterID);
                        // A repeater launch without an ID falls through to the QR checks and then
                        // to the home page.
                        if (!TextUtils.isEmpty(repeaterID)) {
                            initRepeaterFragment(repeaterID);
                            return;
                        }
                    }

                    // The QR is read again because this branch has not set up any start type yet.
                    // For a low-power, doorbell or gun device, the QR's first-config value picks
                    // AP for 1 or QR for 2. The branch ends here in every such case.
                    mDeviceQR = (DeviceQR) intent.getSerializableExtra(KEY_DEVICE_QR);
                    if (null != mDeviceQR) {
                        if (mDeviceQR.isWiFiLowPower()) {
                            if (mDeviceQR.getFirstConfig() == 1) {
                                mConfigType = ConfigType.AP;
                                mAPConfigStartType = CONFIG_START_TYPE_WIFI_LOW_POWER;
                                checkPermissionLocationAp();
                            } else if (mDeviceQR.getFirstConfig() == 2) {
                                mConfigType = ConfigType.QR;
                                mQRConfigStartType = CONFIG_START_TYPE_WIFI_LOW_POWER;
                                checkPermissionLocationQr();
                            }
                            return;
                        } else if (mDeviceQR.isDoorBell()) {
                            if (mDeviceQR.getFirstConfig() == 1) {
                                mConfigType = ConfigType.AP;
                                mAPConfigStartType = CONFIG_START_TYPE_DOOR_BELL;
                                checkPermissionLocationAp();
                            } else if (mDeviceQR.getFirstConfig() == 2) {
                                mConfigType = ConfigType.QR;
                                mQRConfigStartType = CONFIG_START_TYPE_DOOR_BELL;
                                checkPermissionLocationQr();
                            }
                            return;
                        }else if (mDeviceQR.isGunDevice()){
                            if (mDeviceQR.getFirstConfig() == 1) {
                                mConfigType = ConfigType.AP;
                                mAPConfigStartType = CONFIG_START_TYPE_GUN_DEVICE;
                                checkPermissionLocationAp();
                            } else if (mDeviceQR.getFirstConfig() == 2) {
                                mConfigType = ConfigType.QR;
                                mQRConfigStartType = CONFIG_START_TYPE_GUN_DEVICE;
                                checkPermissionLocationQr();
                            }
                            return;
                        }
                    }

                    // Every other launch lands on the home page, including one with a QR for
                    // another kind of device.
                    initAddDeviceHomePage();
                }
            }
        }
    }

    /**
     * Registers one receiver for four Wi-Fi broadcasts. The null check stops a second onStart from
     * registering another copy.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mWifiReceiver == null) {
            mWifiReceiver = new WifiReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(mWifiReceiver, filter);
            LogUtil.e(TAG, "registerReceiver");
        }
    }

    /**
     * Leaving the foreground ends the nearby search, drops any process binding to a device hotspot
     * and invalidates a running LAN key exchange, so their later results are discarded. The Wi-Fi
     * receiver stays registered.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopDeviceSearchThread();
        unBindNetwork();

        stopLanDeviceKeyExchangeThread();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy and nulled, so it matches the single registration
        // done in onStart.
        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Back always goes through popFragment, so the configuration fragments get a chance to handle
     * it.
     */
    @Override
    public void onBackPressed() {
        popFragment();
    }

    /**
     * Only MSG_WHAT_SEARCH_DEVICE is handled. The list is replaced by the search result (left
     * empty for a null obj), then the top fragment is told the search finished.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            case MSG_WHAT_SEARCH_DEVICE: {
                mSearchDeviceInfoList.clear();
                if (msg.obj != null) {
                    mSearchDeviceInfoList.addAll((List<SearchDeviceInfo>) msg.obj);
                }
                onNearbyDeviceSearchFinish();
                break;
            }
        }
    }

    /**
     * With no extras, the default branch sees config type 0 (SMART_LINK) and no QR, so the
     * activity opens on the home page.
     */
    public static void actionStart(Context context) {
        if (context == null) {
            return;
        }
        Intent actionStartIntent = new Intent(context, AddDeviceActivity.class);
        context.startActivity(actionStartIntent);
    }

    /**
     * Each overload returns silently when context is null and otherwise starts a new instance with
     * only the extras it is given.
     */
    public static void actionStart(Context context, int showType, DeviceQR deviceQR) {
        if (context == null) {
            return;
        }
        Intent actionStartIntent = new Intent(context, AddDeviceActivity.class);
        actionStartIntent.putExtra(KEY_SHOW_TYPE, showType);
        actionStartIntent.putExtra(KEY_DEVICE_QR, deviceQR);
        context.startActivity(actionStartIntent);
    }

    public static void actionStart(Context context, int showType, int platform, DeviceQR deviceQR, String bindToken) {
        if (context == null) {
            return;
        }
        Intent actionStartIntent = new Intent(context, AddDeviceActivity.class);
        actionStartIntent.putExtra(KEY_SHOW_TYPE, showType);
        actionStartIntent.putExtra(KEY_DEVICE_QR, deviceQR);
        actionStartIntent.putExtra(KEY_PLATFORM, platform);
        actionStartIntent.putExtra(KEY_BIND_TOKEN, bindToken);
        context.startActivity(actionStartIntent);
    }

    /**
     * Used for the state screens: device ID, selection and online state travel as extras along
     * with the QR.
     */
    public static void actionStart(Context context, int showType, int deviceID, int onlineState, int selected, DeviceQR deviceQR) {
        if (context == null) {
            return;
        }
        Intent actionStartIntent = new Intent(context, AddDeviceActivity.class);
        actionStartIntent.putExtra(KEY_SHOW_TYPE, showType);
        actionStartIntent.putExtra(KEY_DEVICE_QR, deviceQR);
        actionStartIntent.putExtra(KEY_ONLINE_STATE, onlineState);
        actionStartIntent.putExtra(KEY_DEVICE_ID, deviceID);
        actionStartIntent.putExtra(KEY_SELECTED, selected);
        context.startActivity(actionStartIntent);
    }

    public static void actionStart(Context context, int showType, int deviceID, int platform, int onlineState, int selected, DeviceQR deviceQR, String bindToken) {
        if (context == null) {
            return;
        }
        Intent actionStartIntent = new Intent(context, AddDeviceActivity.class);
        actionStartIntent.putExtra(KEY_SHOW_TYPE, showType);
        actionStartIntent.putExtra(KEY_DEVICE_QR, deviceQR);
        actionStartIntent.putExtra(KEY_ONLINE_STATE, onlineState);
        actionStartIntent.putExtra(KEY_DEVICE_ID, deviceID);
        actionStartIntent.putExtra(KEY_SELECTED, selected);
        actionStartIntent.putExtra(KEY_PLATFORM, platform);
        actionStartIntent.putExtra(KEY_BIND_TOKEN, bindToken);
        context.startActivity(actionStartIntent);
    }

    /**
     * The config type is sent as its ordinal and decoded with ConfigType.values(), so the enum
     * order is part of this launch contract.
     */
    public static void actionStart(Context context, ConfigType configType) {
        if (context == null) {
            return;
        }
        Intent actionIntent = new Intent(context, AddDeviceActivity.class);
        actionIntent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        context.startActivity(actionIntent);
    }

    /**
     * With a non-empty repeater ID and REPEATER, the default branch opens the repeater screen
     * straight away.
     */
    public static void actionStart(Context context, ConfigType configType, String repeaterID) {
        if (context == null) {
            return;
        }
        Intent actionIntent = new Intent(context, AddDeviceActivity.class);
        actionIntent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        actionIntent.putExtra(KEY_REPEATER_ID, repeaterID);
        context.startActivity(actionIntent);
    }

    /**
     * With a low-power, doorbell or gun QR, the default branch turns the QR's first-config value
     * into an AP or QR flow. onActivityResult uses this overload with ConfigType.OTHER.
     */
    public static void actionStart(Context context, ConfigType configType, DeviceQR deviceQR) {
        if (context == null) {
            return;
        }
        Intent actionIntent = new Intent(context, AddDeviceActivity.class);
        actionIntent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        actionIntent.putExtra(KEY_DEVICE_QR, deviceQR);
        context.startActivity(actionIntent);
    }

    /**
     * Adds the home page as a root without a back stack entry. Callers that may already have a
     * root check getBackStackEntryCount first.
     */
    private void initAddDeviceHomePage() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDevcieHomePageFragment.newInstance()).commit();
    }

    /**
     * Adds the single-device screen as a root, without a back stack entry.
     */
    private void initSingleDeviceFragment() {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceSingleDeviceFragment.newInstance()).commit();
    }

    private void initRepeaterFragment(String repeaterID) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceSuitDeviceFragment.newInstance(true, repeaterID)).commit();
    }

    /**
     * Replaces the container content and records the step so Back can undo it; the fragment's
     * simple class name becomes its tag. commitAllowingStateLoss lets this run from callbacks that
     * arrive after the activity saved its state, though such a step is lost if the activity is
     * later recreated.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_add_device_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Handles Back in two cases. With an empty back stack, a root AP, repeater or QR screen
     * handles Back itself; otherwise the activity closes. With entries on the stack, the known
     * configuration fragments handle Back themselves, the nickname screen ignores it, and any
     * other fragment is popped.
     */
    public void popFragment() {
        LogUtil.d(TAG, "popFragment: BackStackEntryCount=" + getSupportFragmentManager().getBackStackEntryCount());
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
            if (topFragment != null) {
                if (topFragment instanceof AddDeviceApFragment) {
                    AddDeviceApFragment addDeviceApFragment = (AddDeviceApFragment) topFragment;
                    addDeviceApFragment.backMethod();
                    return;
                } else if (topFragment instanceof AddDeviceSuitDeviceFragment) {
                    LogUtil.e("REPEATER_TEST", "run: popFragemt 0");
                    AddDeviceSuitDeviceFragment addDeviceSuitDeviceFragment = (AddDeviceSuitDeviceFragment) topFragment;
                    addDeviceSuitDeviceFragment.backMethod();
                    return;
                } else if (topFragment instanceof AddDeviceQRFragment) {
                    AddDeviceQRFragment addDeviceQRFragment = (AddDeviceQRFragment) topFragment;
                    addDeviceQRFragment.backMethod();
                    return;
                }
            }
            // Calling super skips this class's own onBackPressed, which would otherwise lead
            // straight back into popFragment.
            super.onBackPressed();
        } else {
            Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
            if (topFragment instanceof AddDeviceSingleDeviceFragment) {
                AddDeviceSingleDeviceFragment addDeviceSingleDeviceFragment = (AddDeviceSingleDeviceFragment) topFragment;
                addDeviceSingleDeviceFragment.backMethod();
            } else if (topFragment instanceof AddDeviceSuitDeviceFragment) {
                LogUtil.e("REPEATER_TEST", "run: popFragemt 1");
                AddDeviceSuitDeviceFragment addDeviceSuitDeviceFragment = (AddDeviceSuitDeviceFragment) topFragment;
                addDeviceSuitDeviceFragment.backMethod();
            } else if (topFragment instanceof NewDeviceSetNicknameFragment) {
                // 昵称设置页不响应返回
            } else if (topFragment instanceof AddDeviceSmartLinkFragment) {
                AddDeviceSmartLinkFragment addDeviceSmartLinkFragment = (AddDeviceSmartLinkFragment) topFragment;
                addDeviceSmartLinkFragment.backMethod();
            } else if (topFragment instanceof AddDeviceApFragment) {
                AddDeviceApFragment addDeviceApFragment = (AddDeviceApFragment) topFragment;
                addDeviceApFragment.backMethod();
            } else if (topFragment instanceof AddDeviceQRFragment) {
                AddDeviceQRFragment addDeviceQRFragment = (AddDeviceQRFragment) topFragment;
                addDeviceQRFragment.backMethod();
            } else if (topFragment instanceof AddDeviceAPNFragment) {
                AddDeviceAPNFragment addDeviceAPNFragment = (AddDeviceAPNFragment) topFragment;
                addDeviceAPNFragment.backMethod();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    public WifiManager getmWifiManager() {
        return mWifiManager;
    }

    public ConfigType getmConfigType() {
        return mConfigType;
    }

    public void setmConfigType(ConfigType mConfigType) {
        this.mConfigType = mConfigType;
    }

    public int getAPConfigStartType() {
        return mAPConfigStartType;
    }

    public void setAPConfigStartType(int APConfigStartType) {
        this.mAPConfigStartType = APConfigStartType;
    }

    /**
     * Requests a scan, then rebuilds both lists from whatever results the system holds at that
     * moment, since getScanResults does not wait for the new scan. SSIDs starting with MV or the
     * HSC_ prefix constant go to mScanInfoAP as type 2, and all others to mScanInfoWifi as type 1.
     * Within each list the first result for an SSID wins. The method is synchronized because both
     * the search thread and the receiver call it.
     */
    public synchronized void scanWifiList() {
        if (mWifiManager != null) {
            // 这里扫描Wi-Fi周围热点信息
            mWifiManager.startScan();
            List<ScanResult> scanResults = null;
            try {
                scanResults = mWifiManager.getScanResults();
            } catch (Exception e) {
                // When reading the results fails, scanResults stays null and both lists keep their
                // previous contents.
                e.getStackTrace();
            }
            if (scanResults != null) {
                mScanInfoAP.clear();
                mScanInfoWifi.clear();
                for (ScanResult scanResult : scanResults) {
                    LogUtil.i(TAG, "scanWifiList: " + scanResult.SSID + " " + scanResult.toString());
                    WifiScanInfo wifiScanInfo = new WifiScanInfo();
                    wifiScanInfo.setScanResult(scanResult);
                    if (!scanResult.SSID.startsWith("MV") && !scanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        // Without new-platform support, ordinary networks starting with the
                        // literal HSC_ are dropped from both lists.
                        if (!GlobalConfiguration.isSupportNewPlatform && scanResult.SSID.startsWith("HSC_")) {
                            LogUtil.d(TAG, "HSC_ 热点过滤");
                            continue;
                        }
                        wifiScanInfo.setWifiType(1);
                        boolean isSameExist = false;
                        for (WifiScanInfo scanInfo : mScanInfoWifi) {
                            if (scanInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isSameExist = true;
                                break;
                            }
                        }
                        if (isSameExist) {
                            continue;
                        }
                        mScanInfoWifi.add(wifiScanInfo);
                    } else {
                        wifiScanInfo.setWifiType(2);
                        boolean isSameExist = false;
                        for (WifiScanInfo scanInfo : mScanInfoAP) {
                            if (scanInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isSameExist = true;
                                break;
                            }
                        }
                        if (isSameExist) {
                            continue;
                        }
                        mScanInfoAP.add(wifiScanInfo);
                    }
                }
                //排序
                sortWifiList(mScanInfoAP);
                sortWifiList(mScanInfoWifi);
            }
        }
    }

    /**
     * Sorts by signal level, descending. Example: levels -70 and -40 compare as -40 - (-70) = 30,
     * which is positive, so the -40 network comes first.
     */
    private void sortWifiList(List<WifiScanInfo> scanInfos) {
        if (scanInfos != null) {
            Collections.sort(scanInfos, new Comparator<WifiScanInfo>() {
                @Override
                public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                    return o2.getScanResult().level - o1.getScanResult().level;
                }
            });
        }
    }

    /**
     * Passes a connection state on to the top fragment when it is the smart-link, AP or QR screen;
     * other screens ignore it.
     */
    private void networkStateChanged(NetworkInfo.State state) {
        LogUtil.i(TAG, "networkStateChanged: " + state);
        Fragment firstFragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (firstFragment instanceof AddDeviceSmartLinkFragment) {
            AddDeviceSmartLinkFragment addDeviceSmartLinkFragment = (AddDeviceSmartLinkFragment) firstFragment;
            addDeviceSmartLinkFragment.smartLinkNetworkStateChanged(state);
        } else if (firstFragment instanceof AddDeviceApFragment) {
            AddDeviceApFragment addDeviceApFragment = (AddDeviceApFragment) firstFragment;
            addDeviceApFragment.apNetworkStateChanged(state);
        } else if (firstFragment instanceof AddDeviceQRFragment) {
            AddDeviceQRFragment addDeviceQRFragment = (AddDeviceQRFragment) firstFragment;
            addDeviceQRFragment.onNetworkStateChanged(state);
        }
    }

    /**
     * OnWifiStateChanged callback
     *
     * @param wifiState wifiState
     */
    private void onWifiStateChanged(int wifiState) {
        // Only the AP screen is told. The receiver calls this only once Wi-Fi reports the enabled
        // state.
        LogUtil.d(TAG, "onWifiStateChanged() called with: wifiState = [" + wifiState + "]");
        Fragment firstFragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (firstFragment != null) {
            if (firstFragment instanceof AddDeviceApFragment) {
                AddDeviceApFragment addDeviceApFragment = (AddDeviceApFragment) firstFragment;
                addDeviceApFragment.onWifiStateChanged(wifiState);
            }
        }
    }

    /**
     * Static, and holds the activity through a WeakReference, so a pending broadcast does not keep
     * a destroyed activity in memory. It does nothing once the activity is gone or finishing.
     */
    private static class WifiReceiver extends BroadcastReceiver {
        private WeakReference<AddDeviceActivity> mWeakReference;

        public WifiReceiver(AddDeviceActivity addDeviceActivity) {
            mWeakReference = new WeakReference<>(addDeviceActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            AddDeviceActivity addDeviceActivity = mWeakReference.get();
            if (addDeviceActivity == null || addDeviceActivity.isFinishing() || action == null) {
                return;
            }
            if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                LogUtil.d(TAG, "WifiReceiver onReceive 1 ---> WIFI_STATE_CHANGED_ACTION");
                if (addDeviceActivity.mWifiManager != null) {
                    // The state is read back from WifiManager rather than taken from the broadcast
                    // extra. Only the enabled state triggers a rescan and a notice to the AP
                    // screen.
                    int wifiState = addDeviceActivity.mWifiManager.getWifiState();
                    LogUtil.d(TAG, "WIFI_STATE_DISABLING(0) WIFI_STATE_DISABLED(1)  " +
                            "WIFI_STATE_ENABLING(2) WIFI_STATE_ENABLED(3) " +
                            "WIFI_STATE_UNKNOWN(4) wifiState = " + wifiState);
                    if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        LogUtil.d(TAG, "WifiReceiver onReceive 1 startScan");
                        // startScan is issued here and again inside scanWifiList. The lists are
                        // rebuilt from whatever results exist at this point.
                        addDeviceActivity.mWifiManager.startScan();
                        addDeviceActivity.scanWifiList();
                        addDeviceActivity.onWifiStateChanged(wifiState);
                    }
                }
            } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                LogUtil.i("wifi_test", "连接的网络变化");
                // The network state comes from the broadcast extra. The ConnectivityManager lookup
                // that follows only feeds a log line.
                NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                ConnectivityManager connectivityManager = (ConnectivityManager) addDeviceActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = null;
                if (connectivityManager != null) {
                    wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                if (wifiInfo != null) {
                    LogUtil.i(TAG, "apNetworkStateChanged: isConnected = " + wifiInfo.isConnected());
                }
                LogUtil.w(TAG, "WifiReceiver onReceive 2-0 ---> NETWORK_STATE_CHANGED_ACTION");
                if (networkInfo != null) {
                    LogUtil.i(TAG, "WifiReceiver onReceive 2 ---> NETWORK_STATE_CHANGED_ACTION");
                    if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        WifiInfo connectWifi = addDeviceActivity.mWifiManager.getConnectionInfo();
                        LogUtil.w(TAG, "WifiReceiver onReceive 2 ---> NETWORK_STATE_CHANGED_ACTION connectWifi = " + connectWifi.getSSID());
                    }
                    // Every state is passed on, not just CONNECTED, so the fragments also see
                    // disconnects.
                    addDeviceActivity.networkStateChanged(networkInfo.getState());
                }
            } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                // EXTRA_SUPPLICANT_ERROR defaults to -1 when missing. Only an explicit
                // authentication error during this activity's own connection attempt counts as a
                // failure.
                int linkResult = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                LogUtil.w(TAG, "WifiReceiver onReceive 4-1 ---> SUPPLICANT_STATE_CHANGED_ACTION linkResult = " + linkResult + " activity.mIsConnectingSpecifiedWifi = " + addDeviceActivity.mIsConnectingSpecifiedWifi);
                if (linkResult == WifiManager.ERROR_AUTHENTICATING && addDeviceActivity.mIsConnectingSpecifiedWifi) {
                    LogUtil.w(TAG, "WifiReceiver onReceive 4-2 ---> SUPPLICANT_STATE_CHANGED_ACTION linkResult = " + linkResult);
                    addDeviceActivity.connectToSpecifiedWifiFailed();
                }
            }
        }
    }

    /**
     * Normalises an SSID: an empty value, 0x or <unknown ssid> become an empty string, and a pair
     * of surrounding double quotes is stripped. Example: a quoted "Home" returns Home, and Cafe
     * without quotes comes back unchanged.
     */
    public String processSSID(String ssid) {
        if (TextUtils.isEmpty(ssid) || ssid.equalsIgnoreCase("0x") || ssid.equalsIgnoreCase("<unknown ssid>")) {
            ssid = "";
        } else if (ssid.substring(0, 1).equals("\"") && ssid.substring(ssid.length() - 1, ssid.length()).equals("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Clears both connection flags after an authentication error, so later broadcasts are not
     * taken as failures of this attempt.
     */
    private void connectToSpecifiedWifiFailed() {
        mIsConnectingSpecifiedWifi = false;
        getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        mCanModifyWifiInfo = false;
    }

    /**
     * Request-code-0 gate: location permission first, then location services, then the Wi-Fi
     * switch via checkWifiSwitchStatus with code 0. Once all three pass, the AP flow starts if any
     * of the three global entry flags is set or no nearby search is in progress. EasyPermissions
     * calls this method again after a grant for code 0.
     */
    @AfterPermissionGranted(0)
    public void checkPermissionLocation() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经获取到了位置权限提示
            if (getGpsStatus()) {
                // 检测wifi开关
                if (checkWifiSwitchStatus(ConfigType.AP, 0)) {
                    if (com.ralnoto.bjaf.utils.GlobalDefines.sIsFromNearbyDevice) {
                        // 点击了超级搜索进行Ap配置流程----连接到指定WiFi
                        goConfig(ConfigType.AP);
                    } else if (com.ralnoto.bjaf.utils.GlobalDefines.sIsGoToSpecialAP) {
                        // 点击了主页连接到指定WiFi Ap配置流程
                        goConfig(ConfigType.AP);
                    } else if (com.ralnoto.bjaf.utils.GlobalDefines.sIsFromAddWayLayout) {
                        // 点击了AddWayLayout Ap配置流程
                        goConfig(ConfigType.AP);
                    } else if (!mIsSearchNearbyDevice) {
                        // 点击了主页AddWayLayout进行Ap配置流程----连接到热点列表进行Ap配置
                        goConfig(ConfigType.AP);
                    }
                }
            } else {
                // When location services are off, confirm opens location settings with code 0, and
                // onActivityResult re-runs no check for that code. Cancel closes the activity only
                // if no steps are stacked.
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void onCancelClick() {
                        onPermissionCancel(0);
                    }
                });
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, mIsSearchNearbyDevice ? getString(R.string.str_search_nearby_device_permissions) : getString(R.string.str_permission_location_rationale), 0, perms);
        }
    }

    /**
     * Gate for the AP flow started from a QR or a launch extra. It first turns mAPConfigStartType
     * into the fragment code, then checks permission, location services and the Wi-Fi switch. Each
     * failure shows a request or dialog that leads back here with code 2: through EasyPermissions
     * after a grant, or through onActivityResult after settings. Example: a gun device stored as 4
     * opens the AP screen with code 6.
     */
    @AfterPermissionGranted(2)
    public void checkPermissionLocationAp() {
        LogUtil.d(TAG, "checkPermissionLocationAP() called");
        int configStartType;
        if (mAPConfigStartType == CONFIG_START_TYPE_WIFI_LOW_POWER) {
            configStartType = 3;
        } else if (mAPConfigStartType == CONFIG_START_TYPE_WIFI_LOW_POWER_FROM_QR) {
            configStartType = 4;
        } else if (mAPConfigStartType == CONFIG_START_TYPE_DOOR_BELL) {
            configStartType = 5;
        } else if (mAPConfigStartType == CONFIG_START_TYPE_GUN_DEVICE) {
            configStartType = 6;
        } else {
            configStartType = 1;
        }
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.d(TAG, "checkPermissionLocationAP: has location perm!");
            //判断gps开关是否开启
            if (getGpsStatus()) {
                // 判断wifi开关是否开启
                if (checkWifiSwitchStatus(this)) {
                    // If the phone is already on a device hotspot (its SSID starts with the HSC_
                    // prefix constant), the AP screen does not open. The home page becomes root if
                    // nothing is stacked, and the user is asked to switch Wi-Fi; the answer
                    // returns with code 2.
                    if (getCurrentWiFiName().startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            initAddDeviceHomePage();
                        }
                        showConnectToWorkWiFiTipDialog(2);
                        return;
                    }
                    // With an empty stack the AP screen becomes the root; otherwise it is pushed,
                    // so Back returns to the previous step.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceApFragment.newInstance(configStartType)).commit();
                    } else {
                        addFragmentToBackStack(AddDeviceApFragment.newInstance(configStartType));
                    }
                } else {
                    int finalConfigStartType = configStartType;
                    showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                            getString(R.string.str_config_smartlink_open_wifi_switch_desc_ap), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    // Apps can no longer switch Wi-Fi on from Android 10, so the
                                    // user is sent to Wi-Fi settings and the check runs again on
                                    // return with code 2. Older versions enable Wi-Fi directly and
                                    // continue without waiting for it to come up.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        dismissConfirmAndCancelDialog();
                                        //进入设置界面连接wifi
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivityForResult(intent, 2);
                                    } else {
                                        mWifiManager.setWifiEnabled(true);
                                        if (getCurrentWiFiName().startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                                            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                                initAddDeviceHomePage();
                                            }
                                            showConnectToWorkWiFiTipDialog(2);
                                            return;
                                        }
                                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                            getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceApFragment.newInstance(finalConfigStartType)).commit();
                                        } else {
                                            addFragmentToBackStack(AddDeviceApFragment.newInstance(finalConfigStartType));
                                        }
                                    }
                                }

                                @Override
                                public void onCancelClick() {
                                    onPermissionCancel(2);
                                }
                            });
                }
            } else {
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 2);
                    }

                    @Override
                    public void onCancelClick() {
                        onPermissionCancel(2);
                    }
                });
            }
        } else {
            LogUtil.d(TAG, "checkPermissionLocationAP: has not location perm!");
            // 重新申请权限弹窗
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_location_rationale), 2, perms);
        }
    }

    /**
     * Same gate as checkPermissionLocationAp, but for the nearby-device path. The AP screen always
     * starts with code 2, and the round trips use code 3. Confirming the enable-Wi-Fi dialog here
     * calls setWifiEnabled on every Android version, and its cancel button does nothing.
     */
    @AfterPermissionGranted(3)
    public void checkPermissionLocationApNearby() {
        LogUtil.d(TAG, "checkPermissionLocationApNearby() called");
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.d(TAG, "checkPermissionLocationApNearby: has location perm!");
            //判断gps开关是否开启
            if (getGpsStatus()) {
                // 判断wifi开关是否开启
                if (checkWifiSwitchStatus(this)) {
                    if (getCurrentWiFiName().startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            initAddDeviceHomePage();
                        }
                        showConnectToWorkWiFiTipDialog(3);
                        return;
                    }
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceApFragment.newInstance(2)).commit();
                    } else {
                        addFragmentToBackStack(AddDeviceApFragment.newInstance(2));
                    }
                } else {
                    showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                            getString(R.string.str_config_smartlink_open_wifi_switch_desc_ap), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    mWifiManager.setWifiEnabled(true);
                                    if (getCurrentWiFiName().startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                            initAddDeviceHomePage();
                                        }
                                        showConnectToWorkWiFiTipDialog(3);
                                        return;
                                    }
                                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceApFragment.newInstance(2)).commit();
                                    } else {
                                        addFragmentToBackStack(AddDeviceApFragment.newInstance(2));
                                    }
                                }

                                @
                                        Override
                                public void onCancelClick() {
                                }
                            });
                }
            } else {
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 3);
                    }

                    @Override
                    public void onCancelClick() {
                        onPermissionCancel(3);
                    }
                });
            }
        } else {
            LogUtil.d(TAG, "checkPermissionLocationApNearby: has not location perm!");
            // 重新申请权限弹窗
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_location_rationale), 3, perms);
        }
    }

    /**
     * 搜索附近设备动作
     */
    @AfterPermissionGranted(4)
    public void checkPermissionLocationSearchNearby() {
        // Code-4 gate for the nearby search. When permission, location services and Wi-Fi are all
        // on, it starts DeviceSearchThread; otherwise it shows the matching dialog, and a settings
        // round trip returns through onActivityResult with code 4.
        LogUtil.d(TAG, "checkPermissionLocationSearchNearby() called");
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.d(TAG, "checkPermissionLocationSearchNearby: has location perm!");
            //判断gps开关是否开启
            if (getGpsStatus()) {
                // 判断wifi开关是否开启
                if (checkWifiSwitchStatus(this)) {
                    startDeviceSearchThread();
                } else {
                    showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                            getString(R.string.str_config_smartlink_open_wifi_switch_desc_ap), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        dismissConfirmAndCancelDialog();
                                        //进入设置界面连接wifi
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivityForResult(intent, 4);
                                    } else {
                                        mWifiManager.setWifiEnabled(true);
                                        startDeviceSearchThread();
                                    }
                                }

                                @
                                        Override
                                public void onCancelClick() {
                                    onPermissionCancel(4);
                                }
                            });
                }
            } else {
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 4);
                    }

                    @
                            Override
                    public void onCancelClick() {
                        onPermissionCancel(4);
                    }
                });
            }
        } else {
            LogUtil.d(TAG, "checkPermissionLocationSearchNearby: has not location perm!");
            // 重新申请权限弹窗
            EasyPermissions.requestPermissions(this, getString(R.string.str_search_nearby_device_permissions), 4, perms);
        }
    }

    @AfterPermissionGranted(6)
    public void checkPermissionLocationQr() {
        LogUtil.d(TAG, "checkPermissionLocationQr() called");
        // Example: a low-power QR (mQRConfigStartType 1) gives fragment code 2, and the default 0
        // gives 1.
        int configStartType;
        if (mQRConfigStartType == CONFIG_START_TYPE_WIFI_LOW_POWER) {
            configStartType = 2;
        } else if (mQRConfigStartType == CONFIG_START_TYPE_DOOR_BELL) {
            configStartType = 3;
        } else if (mQRConfigStartType == CONFIG_START_TYPE_GUN_DEVICE) {
            configStartType = 4;
        } else {
            configStartType = 1;
        }
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.d(TAG, "checkPermissionLocationQr: has location perm!");
            //判断gps开关是否开启
            if (getGpsStatus()) {
                // 判断wifi开关是否开启
                if (checkWifiSwitchStatus(this)) {
                    // The QR path has no hotspot check. The QR screen becomes the root or is
                    // pushed, depending on the back stack.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceQRFragment.newInstance(configStartType)).commit();
                    } else {
                        addFragmentToBackStack(AddDeviceQRFragment.newInstance(configStartType));
                    }
                } else {
                    int finalConfigStartType = configStartType;
                    showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                            getString(R.string.str_config_smartlink_open_wifi_switch_desc_qr), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        dismissConfirmAndCancelDialog();
                                        //进入设置界面连接wifi
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivityForResult(intent, 6);
                                    } else {
                                        mWifiManager.setWifiEnabled(true);
                                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                            getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceQRFragment.newInstance(finalConfigStartType)).commit();
                                        } else {
                                            addFragmentToBackStack(AddDeviceQRFragment.newInstance(finalConfigStartType));
                                        }
                                    }
                                }

                                @
                                        Override
                                public void onCancelClick() {
                                    onPermissionCancel(6);
                                }
                            });
                }
            } else {
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 6);
                    }

                    @
                            Override
                    public void onCancelClick() {
                        onPermissionCancel(6);
                    }
                });
            }
        } else {
            LogUtil.d(TAG, "checkPermissionLocationQr: has not location perm!");
            // 重新申请权限弹窗
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_location_rationale_qr), 6, perms);
        }
    }

    /**
     * True only when both location permissions are held, location is on, Wi-Fi is on and the user
     * agreement was accepted. Evaluation stops at the first false condition.
     */
    public boolean isHasPermissionLocation(){
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        return EasyPermissions.hasPermissions(this, perms)
                && getGpsStatus(this)
                && checkWifiSwitchStatus(this)
                && com.ralnoto.bjaf.utils.GlobalDefines.isAcceptUserAgreementAndPrivacy(this);
    }

    /**
     * From KitKat, any system location mode other than off counts as enabled, and a missing
     * setting counts as off. Before KitKat, a non-empty list of allowed providers counts as
     * enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LogUtil.d(TAG, "isLocationEnabled() called with: context = [" + context + "]");
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Code-1 gate for smart link. The Wi-Fi check shows its own dialog, and on versions before
     * Android 10 that dialog continues into goConfig itself after enabling Wi-Fi.
     */
    @AfterPermissionGranted(1)
    public void checkPermissionLocationSmartLink() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (getGpsStatus()) {
                if (checkWifiSwitchStatus(getmConfigType(), 1)) {
                    goConfig(getmConfigType());
                }
            } else {
                showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_gps_rationale_smartlink), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onCancelClick() {
                        onPermissionCancel(1);
                    }
                });
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_location_rationale_smartlink), 1, perms);
        }
    }

    /**
     * Handles a denial by request code. Codes 0, 2 and 3 share one rationale, and codes 1, 4 and 6
     * each have their own. If the user chose never to be asked again, an app-settings dialog is
     * shown; otherwise onPermissionCancel runs. Code 5 (camera) gets only the base-class handling.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.i("xdt_test_20211228", "requestCode = " + requestCode);
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == 0 || requestCode == 2 || requestCode == 3) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // 勾选了不在提醒按钮
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_permission_location_rationale_permanently_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build()
                        .show();
            } else {
                onPermissionCancel(requestCode);
            }
        } else if (requestCode == 1) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // 勾选了不在提醒按钮
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_permission_location_rationale_permanently_denied_smartlink))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build()
                        .show();
            } else {
                onPermissionCancel(requestCode);
            }
        } else if (requestCode == 4) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // 勾选了不在提醒按钮
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_search_nearby_device_permissions_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build()
                        .show();
            } else {
                onPermissionCancel(requestCode);
            }
        } else if (requestCode == 6) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                // 勾选了不在提醒按钮
                new AppSettingsDialog.Builder(this)
                        .setRationale(getString(R.string.str_qr_location_permissions_denied))
                        .setTitle(getString(R.string.str_necessary_permission))
                        .build()
                        .show();
            } else {
                onPermissionCancel(requestCode);
            }
        }
    }

    /**
     * Closes the activity only when the declined step is the root; with steps stacked, the user
     * stays on the current screen. requestCode is only logged.
     */
    public void onPermissionCancel(int requestCode) {
        int temp = getSupportFragmentManager().getBackStackEntryCount();
        LogUtil.i("xdt_test_20211228", "onPermissionCancel.requestCode = " + requestCode + ",temp = " + temp);
        if (temp == 0) {
            super.onBackPressed();
        }
    }

    /**
     * 检查GPS开关是否打开
     */
    public boolean getGpsStatus() {
        // From Android 6 it reports whether the GPS provider is on, and false if the location
        // service is missing. Earlier versions always return true. Only the GPS provider is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager
                    = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

            // 获取GPS是否可用
            boolean gpsStatus = false;
            if (locationManager != null) {
                gpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
            return gpsStatus;
        }
        return true;
    }

    /**
     * 检测WiFi开关
     */
    public boolean checkWifiSwitchStatus(ConfigType configType, int code) {
        // Returns true only when Wi-Fi is already on, and callers continue only in that case.
        // Otherwise it shows a dialog and returns false. On Android 10+, confirm opens Wi-Fi
        // settings with the given code; before that it enables Wi-Fi and calls goConfig directly.
        // Cancel goes to onPermissionCancel, and a null WifiManager gives false with no dialog.
        // Example: smart link passes code 1, so returning from settings re-runs
        // checkPermissionLocationSmartLink.
        if (mWifiManager != null) {
            if (mWifiManager.isWifiEnabled()) {
                return true;
            } else {
                String tipContent = "";
                if (configType == ConfigType.AP) {
                    tipContent = getString(R.string.str_config_smartlink_open_wifi_switch_desc_ap);
                } else {
                    tipContent = getString(R.string.str_config_smartlink_open_wifi_switch_desc);
                }
                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch),
                        tipContent, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    dismissConfirmAndCancelDialog();
                                    //进入设置界面连接wifi
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivityForResult(intent, code);
                                } else {
                                    mWifiManager.setWifiEnabled(true);
                                    goConfig(configType);
                                }
                            }

                            @
                                    Override
                            public void onCancelClick() {
                                onPermissionCancel(code);
                            }
                        });
            }
        }
        return false;
    }

    /**
     * Opens the smart-link or AP screen, as the root or pushed depending on the back stack; other
     * config types do nothing. The AP screen starts here with code 1, and the hotspot prompt uses
     * code 0, which onActivityResult does not re-run.
     */
    private void goConfig(ConfigType configType) {
        LogUtil.d(TAG, "goConfig() called with: configType = [" + configType + "]");
        switch (configType) {
            case SMART_LINK:
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceSmartLinkFragment.newInstance()).commit();
                } else {
                    addFragmentToBackStack(AddDeviceSmartLinkFragment.newInstance());
                }
                break;
            case AP:
                if (getCurrentWiFiName().startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        initAddDeviceHomePage();
                    }
                    showConnectToWorkWiFiTipDialog(0);
                    return;
                }
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_add_device_container, AddDeviceApFragment.newInstance(1)).commit();
                } else {
                    addFragmentToBackStack(AddDeviceApFragment.newInstance(1));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the scanner once camera permission is held, passing it the current addDeviceType. The
     * answer comes back to onActivityResult with REQUEST_CODE_FOR_QRCODE. Without permission it
     * requests code 5, and EasyPermissions calls this method again after a grant.
     */
    @AfterPermissionGranted(5)
    public void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经获取到了摄像头权限提示
            // 跳转到扫一扫页面
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", addDeviceType);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        } else {
            // 申请CAMERA权限
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale), 5,
                    perms);
        }
    }

    /**
     * Every result is first passed to the AP screen if it is on top. Scanner results are then
     * dispatched by addDeviceType. The round trips for codes 1, 2, 3, 4 and 6 re-run the check
     * that opened them, whatever the result code, because the user may have changed the setting
     * meanwhile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("xdt_test_20211228", "requestCode = " + requestCode + ",resultCode  " + resultCode);
        LogUtil.i(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        Fragment firstFragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (firstFragment != null) {
            if (firstFragment instanceof AddDeviceApFragment) {
                AddDeviceApFragment addDeviceApFragment = (AddDeviceApFragment) firstFragment;
                addDeviceApFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            // An unknown code shows a toast, and a new-device QR simply closes this screen. Any
            // other result needs data to go further.
            if (resultCode == CaptureActivity.RESULT_QR_CODE_UNKNOWN) {
                showToast(getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
            } else if (resultCode == CaptureActivity.RESULT_CODE_NEW_DEVICE_QR) {
                finish();
            } else if (data != null) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);

                String qrCodeString = data.getStringExtra("KEY_QR_CODE");
                boolean isRepeater = data.getBooleanExtra("KEY_REPEATER",false);

                switch (addDeviceType) {
                    case 0:
                        String key = data.getStringExtra("KEY_QR_CODE");
                        LogUtil.i(TAG, "onActivityResult(): key = " + key);
                        switch (resultCode) {
                            // -1 is the value of Activity.RESULT_OK. The activity starts a fresh
                            // copy of itself with the add-way flag set and closes this one.
                            case -1:
                                com.ralnoto.bjaf.utils.GlobalDefines.sIsFromAddWayLayout = true;
                                actionStart(this);
                                finish();
                                break;
                            case CaptureActivity.RESULT_CODE_DEVICE_QR: {
                                DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                                // Only a low-power device QR restarts through the default branch
                                // with ConfigType.OTHER; any other QR is reported as unknown.
                                if (deviceQR != null && deviceQR.isWiFiLowPower()) {
                                    actionStart(this, ConfigType.OTHER, deviceQR);
                                    finish();
                                } else {
                                    showToast(getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                                }
                                break;
                            }
                            case CaptureActivity.RESULT_CODE_REPEATER: {
                                // The scanned text becomes the repeater ID of the new instance.
                                actionStart(this, ConfigType.REPEATER, key);
                                finish();
                                break;
                            }
                            default:
                                showToast(getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                                break;
                        }
                        break;
                    case 1:
                    case 3:
                        // Types 1 and 3 hand the code to the suit screen, as a repeater when the
                        // scanner marked it so. Nothing happens if another screen is on top.
                        if (fragment instanceof AddDeviceSuitDeviceFragment) {
                            AddDeviceSuitDeviceFragment addDeviceSuitDfragment = (AddDeviceSuitDeviceFragment) fragment;
                            if (isRepeater) {
                                addDeviceSuitDfragment.addRepeater(qrCodeString);
                            } else {
                                addDeviceSuitDfragment.scanQrCodeReturn(qrCodeString);
                            }
                        }
                        break;
                    // Type 4 pushes manual ID entry after any scan that returned data.
                    case 4: {
                        addFragmentToBackStack(AddDeviceManualFragment.newInstance());
                        break;
                    }
                }

            }
        } else if (requestCode == 2) {
            checkPermissionLocationAp();
        } else if (requestCode == 1) {
            checkPermissionLocationSmartLink();
        } else if (requestCode == 3) {
            checkPermissionLocationApNearby();
        } else if (requestCode == 4) {
            checkPermissionLocationSearchNearby();
        } else if (requestCode == 6) {
            checkPermissionLocationQr();
        }

    }

    /**
     * 连接指定WiFi
     *
     * @param ssid         名称
     * @param password     密码
     * @param capabilities 加密类型
     */
    public void connectToSpecifiedWifi(int connectType, String ssid, String password, String capabilities) {
        // Joins the given network. An empty SSID or a null password returns at once, while an
        // empty password is allowed. Android 10+ uses a network request; earlier versions edit
        // WifiManager's saved configurations. Failures arrive later: through onUnavailable on the
        // new path, and through the authentication broadcast on the old one.
        LogUtil.d(TAG, "connectToSpecifiedWifi() called with: configType = [" + connectType + "], ssid = [" + ssid + "], capabilities = [" + capabilities + "]");
        if (TextUtils.isEmpty(ssid) || password == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (connectType == CONNECT_TYPE_AP) {
                // The passphrase is always set as WPA2, and capabilities is not used on this path.
                // Removing NET_CAPABILITY_INTERNET lets a hotspot without internet satisfy the
                // request.
                WifiNetworkSpecifier networkSpecifier = new WifiNetworkSpecifier.Builder()
                        .setSsid(ssid)
                        .setWpa2Passphrase(password).build();
                NetworkRequest request = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(networkSpecifier)
                        .build();
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    // Set before the request is made, so an authentication broadcast that follows
                    // can be tied to this attempt.
                    mIsConnectingSpecifiedWifi = true;
                    if (mNetworkCallback == null) {
                        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                super.onAvailable(network);
                                LogUtil.d(TAG, "onAvailable: network=" + (network != null ? network.toString() : null));
                                // Binding the whole process sends later sockets through the device
                                // hotspot even though it has no internet. unBindNetwork undoes
                                // this.
                                connectivityManager.bindProcessToNetwork(network);
                            }

                            @Override
                            public void onUnavailable() {
                                // Called when the request cannot be met. It stops the loading
                                // dialog and the AP screen's connect timer, then offers Wi-Fi
                                // settings with code 11, which onActivityResult does not act on.
                                super.onUnavailable();
                                LogUtil.d(TAG, "onUnavailable: ");
                                dismissLoadingDialog();
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                if (fragmentManager != null) {
                                    Fragment firstFragment = fragmentManager.findFragmentById(R.id.fl_add_device_container);
                                    if (firstFragment instanceof AddDeviceApFragment) {
                                        AddDeviceApFragment addDeviceApFragment = (AddDeviceApFragment) firstFragment;
                                        addDeviceApFragment.cancelConnectTimer();
                                    }
                                }
                                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_config_ap_wifi_connect_failed), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        try {
                                            startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 11);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onCancelClick() {
                                    }
                                });

                            }
                        };
                    } else {
                        // A reused callback is unregistered first, because the same object cannot
                        // be registered twice; any exception from that is swallowed.
                        try {
                            connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The request stays active until its callback is unregistered, which onStop
                    // does through unBindNetwork.
                    connectivityManager.requestNetwork(request, mNetworkCallback);
                }
            } else {
                // On Android 10+, non-AP connect types only release the process binding, which
                // returns traffic to the default network.
                unBindNetwork();
            }


        } else {
            // Old path: the cipher is taken from the scan capabilities. A saved configuration for
            // the SSID is removed and re-added with the new password. If removal is refused but
            // one exists, its networkId is reused as is, with whatever password it was saved with.
            // Otherwise a new configuration is added. mCanModifyWifiInfo records whether a fresh
            // one was added.
            int type = encryptCodeOfCapabilities(capabilities);
            LogUtil.i(TAG, "connectToSpecifiedWifi SSID = " + ssid + " type = " + type);
            LogUtil.i(TAG, "tempConfig != null manufacturer = " + com.ralnoto.bjaf.utils.GlobalDefines.getDeviceManufacturer());
            LogUtil.d(TAG, "connectToSpecifiedWifi: disconnect ret=" + mWifiManager.disconnect());
            mCanModifyWifiInfo = false;
            int netId;
            if (removeWifi(ssid)) {
                netId = mWifiManager.addNetwork(createWifiConfiguration(ssid, password, type));
                LogUtil.e(TAG, "移除成功，就新建一个 netId = " + netId);
                LogUtil.d(TAG, "connectToSpecifiedWifi: addNetwork ret=" + netId);
                mCanModifyWifiInfo = true;
            } else {
                WifiConfiguration wifiConfiguration = isExist(ssid);
                if (wifiConfiguration != null) {
                    netId = wifiConfiguration.networkId;
                    LogUtil.e(TAG, "移除失败，之前连接过 netId = " + netId);
                    LogUtil.d(TAG, "connectToSpecifiedWifi: 移除失败");
                } else {
                    netId = mWifiManager.addNetwork(createWifiConfiguration(ssid, password, type));
                    LogUtil.e(TAG, "移除失败，没有连接过 netId = " + netId);
                    LogUtil.d(TAG, "connectToSpecifiedWifi: addNetwork ret=" + netId);
                    mCanModifyWifiInfo = true;
                }
            }
            mNetworkId = netId;
            mIsConnectingSpecifiedWifi = true;
            // enableNetwork with true disables the other saved networks so the phone associates
            // with this one, and reconnect then starts the connection.
            boolean b = mWifiManager.enableNetwork(netId, true);
            LogUtil.e(TAG, "connectToSpecifiedWifi enableResult = " + b + " mNetworkId= " + mNetworkId);
            LogUtil.d(TAG, "connectToSpecifiedWifi: neableNetwork ret=" + b);
            boolean result = mWifiManager.reconnect();
            LogUtil.e(TAG, "run: connectToSpecifiedWifi -> reconnect = " + result);
        }
    }

    /**
     * WifiConfiguration expects the SSID and keys wrapped in double quotes to treat them as text.
     * Example: SSID Cam1 with WPA password abc gives SSID "Cam1" and preSharedKey "abc". Type 1
     * sets no key management, type 2 fills WEP key slot 0, and type 3 fills the WPA and RSN
     * fields.
     */
    private WifiConfiguration createWifiConfiguration(String ssid, String password, int type) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.SSID = "\"" + ssid + "\"";// 网络SSID
        if (type == WIFICIPHER_NO_PASSWORD)// WIFICIPHER_NOPASS
        {
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        if (type == WIFICIPHER_WEP)// WIFICIPHER_WEP
        {
            // WEP and WPA configurations are marked as hidden, so the network is actively probed
            // even when its SSID is not broadcast.
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.wepKeys[0] = "\"" + password + "\"";// 密码
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            wifiConfiguration.wepTxKeyIndex = 0;
        }
        if (type == WIFICIPHER_WPA)// WIFICIPHER_WPA
        {
            wifiConfiguration.preSharedKey = "\"" + password + "\"";// 密码
            wifiConfiguration.status = WifiConfiguration.Status.ENABLED;// 开始使用
            wifiConfiguration.hiddenSSID = true;
            wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        }
        return wifiConfiguration;
    }

    /**
     * Returns false both when no saved configuration matches and when the system refuses the
     * removal. The caller tells these apart by looking the SSID up again.
     */
    private boolean removeWifi(String ssid) {
        WifiConfiguration tempConfig = isExist(ssid);
        if (tempConfig != null) {
            return removeWifi(tempConfig.networkId);
        } else {
            return false;
        }
    }

    private boolean removeWifi(int netId) {
        LogUtil.d(TAG, "removeWifi() called with: netId = [" + netId + "]");
        return mWifiManager.removeNetwork(netId);
    }

    /**
     * Finds a saved configuration by its quoted SSID and returns the first match. It returns null
     * when none matches or the list cannot be read.
     */
    private WifiConfiguration isExist(String ssid) {
        LogUtil.d(TAG, "isExist() called with: ssid = [" + ssid + "]");
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                LogUtil.d(TAG, "isExist: existingConfig=" + (existingConfig != null ? existingConfig.toString() : null));
                // The comparison is exact and case-sensitive against the quoted form.
                if (("\"" + ssid + "\"").equals(existingConfig.SSID)) {
                    return existingConfig;
                }
            }
        }
        return null;
    }

    // 根据capabilities判断WiFi加密方式
    public int encryptCodeOfCapabilities(String capabilities) {
        // The checks run in order, so WPA2 anywhere in the string beats WEP. Examples: null gives
        // 1; [WPA2-PSK-CCMP][ESS] gives 3; [WEP][ESS] gives 2; [WPA-PSK-CCMP][ESS] misses the WPA2
        // and WEP tests and then gives 3; [ESS] alone gives 1; a string with none of these gives
        // 0.
        if (capabilities == null) {
            return WIFICIPHER_NO_PASSWORD;
        }
        if (capabilities.indexOf("WPA2") != -1 // WPA2 Pre-Share Key
                || capabilities.indexOf("[WPA-PSK-TKIP+CCMP]") != -1 // WPA/WPA2 Mixed Personal
                || capabilities.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) // WPA/WPA2 Mixed Personal
        {
            return WIFICIPHER_WPA;
        } else if ((capabilities.indexOf("[WEP]") != -1
                && capabilities.indexOf("[IBSS]") != -1) // IBSS WEP
                || capabilities.indexOf("[WEP]") != -1) // WEP
        {
            return WIFICIPHER_WEP;
        } else if (capabilities.indexOf("[WPA-PSK-CCMP]") != -1 // WPA Pre-Share Key
                || capabilities.indexOf("[WPA-PSK-TKIP+CCMP]") != -1 // WPA/WPA2 Mixed Personal
                || capabilities.indexOf("[WPA2-PSK-CCMP]") != -1 // WPA2/WPA Mixed Personal
                || capabilities.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) // WPA2/WPA Mixed Personal
        {
            return WIFICIPHER_WPA;
        } else if (capabilities.indexOf("[ESS]") != -1) // WPA/WPA2 Enterprise
        {
            return WIFICIPHER_NO_PASSWORD;
        } else {
            return WIFICIPHER_UNKNOWN;
        }
    }

    /**
     * Purely name based: any name containing 5G or 5g counts. Example: Home-5G gives true, while
     * Home and null give false.
     */
    public boolean is5GWifiName(String s) {
        LogUtil.d(TAG, "is5GWifiName() called with: scanResult = [" + s + "]");
        if (s != null) {
            return s.contains("5G") || s.contains("5g");
        }
        return false;
    }

    private boolean is5GWifi(ScanResult scanResult) {
        LogUtil.d(TAG, "is5GWifi() called with: scanResult = [" + scanResult + "]");
        if (scanResult != null && scanResult.SSID != null) {
            return scanResult.SSID.contains("5G") || scanResult.SSID.contains("5g");
        }
        return false;
    }

    /**
     * Tests bit 0x10 of mSupportConfig. Example: 0x13 & 0x10 = 0x10 gives true, and 0x0F & 0x10 =
     * 0 gives false.
     */
    public boolean isSupport5GConfigNet() {
        return (mSupportConfig & 0x10) == 0x10;
    }

    /**
     * 5g不支持提醒
     */
    public boolean show5GWifiTips(String currentWifi, boolean isSmartLink, OnClickListener onClickListener) {
        // Returns true when it showed a dialog, so the caller can wait for the user; smart link
        // never gets the tip. With a QR the tip can be silenced: confirming stores
        // KEY_SHOW_5G_WIFI_TIPS as false, and later QR flows return false at once. Without a QR
        // the dialog is relabelled to offer choosing again or 5G configuration, and its cancel
        // button calls onClickSupport5G. Example: current Wi-Fi Office_5G with no QR shows the
        // dialog and returns true.
        LogUtil.d(TAG, "wifiTips() called with: currentWifi = [" + currentWifi + "],isSupport5G = " + isSmartLink);
        if (isSmartLink) {
            return false;
        }

        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null && mSP != null) {
            mEditor = mSP.edit();
        }

        boolean b = true;
        if (mSP != null) {
            // The tip is shown by default until the preference has been stored as false.
            b = mSP.getBoolean("KEY_SHOW_5G_WIFI_TIPS", true);
        }
        if ((mDeviceQR != null && !b)) {
            return false;
        }

        // The 5G name test is repeated inline here, and an empty name skips the dialog.
        if (currentWifi.length() > 0 && (currentWifi.contains("5G") || currentWifi.contains("5g"))) {
            mCommonBottomDialog = new CommonBottomDialog(this)
                    .setConfirmText(R.string.str_common_not_search_nearby_device)
                    .setContentText(R.string.device_not_support_5g_wifi_3)
                    .setTopIconId(R.drawable.common_icon_5gtips)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {

                        @Override
                        public void onClickConfirm() {
                            if (mDeviceQR != null) {
                                mEditor.putBoolean("KEY_SHOW_5G_WIFI_TIPS", false).apply();
                            }
                            mCommonBottomDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                            mCommonBottomDialog.dismiss();
                            if (onClickListener != null) {
                                onClickListener.onClickSupport5G();
                            }
                        }

                    });
            if (mDeviceQR == null) {
                mCommonBottomDialog.setConfirmText(R.string.str_select_again)
                        .setContentText(R.string.add_single_device_5g_wifi_dialog_content)
                        .setCancelText(R.string.support_5g_config_net);
            }
            mCommonBottomDialog.show();
            return true;
        }
        return false;
    }

    /**
     * Callback for the cancel button of the 5G dialog, which without a QR offers 5G configuration.
     */
    public interface OnClickListener {
        void onClickSupport5G();
    }

    /**
     * Only a visible home page is told that a search began.
     */
    private void onNearbyDeviceSearchStart() {
        LogUtil.d(TAG, "onNearbyDeviceSearchStart() called");
        Fragment firstFragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (firstFragment != null && firstFragment instanceof AddDevcieHomePageFragment && firstFragment.isVisible()) {
            AddDevcieHomePageFragment addDeviceApFragment = (AddDevcieHomePageFragment) firstFragment;
            addDeviceApFragment.onNearbyDeviceSearchStart();
        }
    }

    /**
     * A stop notifies only a visible NearbyDeviceFragment. The home page learns of a finish only
     * from a search that completes.
     */
    private void onNearbyDeviceSearchStop() {
        LogUtil.d(TAG, "onNearbyDeviceSearchStop() called");
        Fragment firstFragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (firstFragment != null && firstFragment instanceof NearbyDeviceFragment && firstFragment.isVisible()) {
            ((NearbyDeviceFragment) firstFragment).onDeviceSearchFinish();
        }
    }

    /**
     * The top fragment is captured now, but its visibility is checked again on the UI thread,
     * where its method is called.
     */
    private void onNearbyDeviceSearchFinish() {
        LogUtil.d("AddDeviceActivity", "onNearbyDeviceSearchFinish() called");
        Fragment topfragment = getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
        if (topfragment != null) {
            if (topfragment instanceof AddDevcieHomePageFragment) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (topfragment.isVisible()) {
                            ((AddDevcieHomePageFragment) topfragment).onDeviceSearchFinish();
                        }
                    }
                });
            } else if (topfragment instanceof NearbyDeviceFragment) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (topfragment.isVisible()) {
                            ((NearbyDeviceFragment) topfragment).onDeviceSearchFinish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Ignored while a search is running. Otherwise the counter is bumped so the new thread carries
     * a fresh ID, the home page is told, and the thread starts.
     */
    public void startDeviceSearchThread() {
        if (mIsSearching) {
            return;
        }
        mScanNearbyDeviceThreadID++;
        mIsSearching = true;
        onNearbyDeviceSearchStart();
        mDeviceSearchThread = new DeviceSearchThread(mScanNearbyDeviceThreadID);
        mDeviceSearchThread.start();
    }

    /**
     * Bumping the counter is what ends the old thread's work, because its ID checks then fail and
     * it posts nothing. interrupt only cuts a sleep short, and the thread catches that exception.
     */
    public void stopDeviceSearchThread() {
        mScanNearbyDeviceThreadID++;
        mIsSearching = false;
        if (mDeviceSearchThread != null) {
            mDeviceSearchThread.interrupt();
        }
        onNearbyDeviceSearchStop();
    }

    /**
     * 搜索附近板卡设备线程
     */
    private class DeviceSearchThread extends Thread {
        private static final String TAG = "AddDeviceActivity$DeviceSearchThread";
        /**
         * ID captured when the thread is created, and compared with mScanNearbyDeviceThreadID
         * between phases.
         */
        private int mThreadID;

        public DeviceSearchThread(int threadID) {
            mThreadID = threadID;
        }

        /**
         * Works in phases: wait for Wi-Fi, scan for hotspots, scan the LAN, drop devices already
         * on the account list, then report. The ID is checked before scanning and before
         * reporting.
         */
        @Override
        public void run() {
            super.run();
            LogUtil.d(TAG, "DeviceSearchThread run() called ID=" + mThreadID + " " + mScanNearbyDeviceThreadID);
            if (mThreadID == mScanNearbyDeviceThreadID) {
                LogUtil.d(TAG, "run: wifiState=" + (mWifiManager != null ? mWifiManager.getWifiState() : null));
                if (mWifiManager != null && mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
                    // Waits at most 100 rounds of 100 ms, about 10 s, for Wi-Fi to come on. Once
                    // it is on, one more second passes before scanning. The loop also ends early
                    // when a newer search replaces this one.
                    final int maxWifiEnableCheckCount = 100;
                    int wifiEnableCheckCount = 0;
                    while (mThreadID == mScanNearbyDeviceThreadID && wifiEnableCheckCount < maxWifiEnableCheckCount) {
                        wifiEnableCheckCount++;
                        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        } else {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (mThreadID != mScanNearbyDeviceThreadID) {
                    return;
                }

                List<SearchDeviceInfo> searchDeviceInfoList = new ArrayList<>();
                // Up to three scans back to back, stopping at the first one that finds any device
                // hotspot.
                for (int i = 0; i < 3; i++) {
                    scanWifiList();
                    if (mScanInfoAP.size() > 0) {
                        break;
                    }
                }
                LogUtil.d(TAG, "run: scanAPList=" + (mScanInfoAP != null ? mScanInfoAP.toString() : null));
                // Each hotspot becomes a type-1 entry. A hotspot whose name yields the same device
                // ID as an earlier one is skipped. A name giving an ID of 0 or less is still
                // added, because isExist then returns -1.
                for (int i = 0; i < mScanInfoAP.size(); i++) {
                    WifiScanInfo scanInfo = mScanInfoAP.get(i);
                    NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
                    nearbyDeviceInfo.setName(scanInfo.getScanResult().SSID);
                    nearbyDeviceInfo.setScanResult(scanInfo.getScanResult());
                    SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(1, nearbyDeviceInfo, null);
                    if (isExist(searchDeviceInfoList, searchDeviceInfo) == -1) {
                        searchDeviceInfoList.add(searchDeviceInfo);
                    }
                }

                List<DeviceInfo> lanDeviceList = null;
                // LAN discovery runs only when the phone is on Wi-Fi, and the scanner is reset
                // first.
                if (Functions.isNetworkWifi(getApplicationContext())) {
                    DeviceScanner.reset();
                    lanDeviceList = DeviceScanner.getDeviceListFromLanByType(2, 10);
                    LogUtil.d(TAG, "run: lanDeviceList=" + (lanDeviceList != null ? lanDeviceList.toString() : null));
                }
                if (lanDeviceList != null && lanDeviceList.size() > 0) {
                    // LAN devices are taken when the phone is on a device hotspot, or when they
                    // are older-platform devices. Example: on an ordinary router a new-platform
                    // device is skipped. On a hotspot, a new-platform device already listed from
                    // its AP name overwrites that entry, which becomes type 2, rather than being
                    // added a second time.
                    boolean isRouterDevice = getCurrentWiFiName().startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_);
                    for (DeviceInfo deviceInfo : lanDeviceList) {
                        if (deviceInfo != null && (isRouterDevice || deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW)) {
                            SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(2, null, deviceInfo);
                            int index = isExist(searchDeviceInfoList, searchDeviceInfo);
                            if (index == -1) {
                                searchDeviceInfoList.add(searchDeviceInfo);
                            } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                if (index >= 0 && index < searchDeviceInfoList.size()) {
                                    searchDeviceInfoList.get(index).setType(2);
                                    searchDeviceInfoList.get(index).setDeviceInfo(deviceInfo);
                                }
                            }
                        }
                    }
                }
                // 遍历是否存在当前已添加设备列表中
                List<SearchDeviceInfo> deviceInfoList = new ArrayList<>();
                // Entries whose device ID is 0, or already in DeviceManager's list, are left out
                // of the result.
                for (SearchDeviceInfo searchDeviceInfo : searchDeviceInfoList) {
                    boolean isContain = false;
                    int deviceID = 0;
                    if (searchDeviceInfo.getNearbyDeviceInfo() != null) {
                        if (searchDeviceInfo.getNearbyDeviceInfo().getName() != null) {
                            // For hotspots the ID is parsed from the AP name; for LAN devices it
                            // comes from DeviceInfo.
                            deviceID = GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getName());
                        }
                    } else if (searchDeviceInfo.getDeviceInfo() != null) {
                        deviceID = searchDeviceInfo.getDeviceInfo().getnDevID();
                    }
                    if (deviceID == 0) {
                        continue;
                    }
                    for (DeviceInfoWithAlarmMessage deviceInfo : DeviceManager.getInstance().getDeviceList()) {
                        if (deviceInfo != null && deviceID == deviceInfo.getnDevID()) {
                            isContain = true;
                            break;
                        }
                    }
                    if (!isContain) {
                        deviceInfoList.add(searchDeviceInfo);
                    }
                }
                LogUtil.d(TAG, "run: end threadID=" + mThreadID + " " + mScanNearbyDeviceThreadID);
                // The result is reported only if no newer search has started.
                if (mThreadID == mScanNearbyDeviceThreadID && mBaseActivityHandler != null) {
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = MSG_WHAT_SEARCH_DEVICE;
                    msg.obj = deviceInfoList;
                    // handleMessage is called directly instead of through sendMessage, so it runs
                    // synchronously on this worker thread.
                    mBaseActivityHandler.handleMessage(msg);
                }
            }
            mIsSearching = false;
        }
    }


    /**
     * Returns the index of the first entry with the same device ID, taken from the AP name for
     * type 1 and from DeviceInfo for type 2. It returns -1 when either argument is null, the ID is
     * 0 or less, or nothing matches. Example: an AP entry at index 0 whose name parses to 1234,
     * checked against LAN device 1234, gives 0.
     */
    private int isExist(List<SearchDeviceInfo> searchDeviceInfoList, SearchDeviceInfo searchDeviceInfo) {
        LogUtil.d(TAG, "isExist() called with: searchDeviceInfoList = [" + (searchDeviceInfoList != null ? searchDeviceInfoList.toString() : null) + "], searchDeviceInfo = [" + (searchDeviceInfo != null ? searchDeviceInfo.toString() : null) + "]");
        if (searchDeviceInfoList == null || searchDeviceInfo == null) {
            return -1;
        }
        int deviceID = 0;
        if (searchDeviceInfo.getType() == 1) {
            if (searchDeviceInfo.getNearbyDeviceInfo() != null) {
                deviceID = GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getName());
            }
        } else if (searchDeviceInfo.getType() == 2) {
            if (searchDeviceInfo.getDeviceInfo() != null) {
                deviceID = searchDeviceInfo.getDeviceInfo().getnDevID();
            }
        }
        if (deviceID <= 0) {
            return -1;
        }
        int sID = 0;
        for (int i = 0; i < searchDeviceInfoList.size(); i++) {
            SearchDeviceInfo searchInfo = searchDeviceInfoList.get(i);
            if (searchInfo == null) {
                continue;
            }
            if (searchInfo.getType() == 1) {
                if (searchInfo.getNearbyDeviceInfo() != null) {
                    sID = GlobalDefines.parseDeviceIDFormAPName(searchInfo.getNearbyDeviceInfo().getName());
                } else {
                    sID = 0;
                }
            } else if (searchInfo.getType() == 2) {
                if (searchInfo.getDeviceInfo() != null) {
                    sID = searchInfo.getDeviceInfo().getnDevID();
                } else {
                    sID = 0;
                }
            }
            if (deviceID == sID) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unregisters the network callback and clears the process-wide binding, using
     * bindProcessToNetwork from Android 6 and setProcessDefaultNetwork before that. Each step
     * swallows its own exceptions, so it may be called when nothing is registered or bound.
     */
    private void unBindNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            try {
                if (mNetworkCallback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(mNetworkCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (connectivityManager != null) {
                        connectivityManager.bindProcessToNetwork(null);
                    }
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Built once and reused, and it cannot be dismissed by tapping outside.
     */
    public void showEmptyPwdTips() {
        if (null == mEmptyPwdDialog) {
            mEmptyPwdDialog = new CommonBottomDialog(this).setCanCancelOutsize(false).setTitleText(getResources().getString(R.string.empty_pwd_tips_title))
                    .setContentText(getResources().getString(R.string.empty_pwd_tips))
                    .setConfirmText(getResources().getString(R.string.str_confirm))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mEmptyPwdDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        mEmptyPwdDialog.show();
    }

    /**
     * Built once. Its content switches to the second text when the device supports 5G
     * configuration, and it is never switched back for that dialog.
     */
    public void show5GWifiRequestTips() {
        if (null == m5GtipsDialog) {
            m5GtipsDialog = new CommonBottomDialog(this).setCanCancelOutsize(false).setTitleText(getResources().getString(R.string.wifi_request_title))
                    .setContentText(getResources().getString(R.string.wifi_request_content))
                    .setConfirmText(getResources().getString(R.string.str_pc_login_close))
                    .setContentTextGravity(Gravity.LEFT)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            m5GtipsDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        if (isSupport5GConfigNet()) {
            m5GtipsDialog.setContentText(R.string.wifi_request_content_2);
        }
        m5GtipsDialog.show();
    }

    /**
     * System brightness on a 0 to 255 scale, or 125 when the setting cannot be read.
     */
    public int getScreenBrightness() {
        int screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
        LogUtil.d(TAG, "getScreenBrightness() returned: " + screenBrightness);
        return screenBrightness;
    }

    // 设置应用的屏幕亮度
    public void setAppScreenBrightness(final int brightnessValue) {
        // Changes only this window's brightness, scaling the 0 to 255 value to 0 to 1. Example:
        // 255 gives 1.0, and 128 gives about 0.50.
        LogUtil.d(TAG, "setAppScreenBrightness() called with: brightnessValue = [" + brightnessValue + "]");
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.screenBrightness = brightnessValue / 255.0f;
                window.setAttributes(lp);
            }
        }
    }


    /**
     * Restarts configuration with another method, using the show-type numbers: 4 smart link, 16
     * single device (pushed), 1 AP, 2 QR; any other value adds the home page. The AP and QR cases
     * refresh the start type from the QR, but keep the previous value when the QR matches none of
     * the kinds.
     */
    public void configAgain(int selected) {
        LogUtil.i("xdt_test_20211111", "configAgain: selected=" + selected);
        switch (selected) {
            case 4:
                setmConfigType(ConfigType.SMART_LINK);
                checkPermissionLocationSmartLink();
                break;
            case 16:
                addFragmentToBackStack(AddDeviceSingleDeviceFragment.newInstance());
                break;
            case 1:
                if (mDeviceQR != null) {
                    if (mDeviceQR.isWiFiLowPower()) {
                        mAPConfigStartType = CONFIG_START_TYPE_WIFI_LOW_POWER;
                    } else if (mDeviceQR.isDoorBell()) {
                        mAPConfigStartType = CONFIG_START_TYPE_DOOR_BELL;
                    } else if (mDeviceQR.isGunDevice()) {
                        mAPConfigStartType = CONFIG_START_TYPE_GUN_DEVICE;
                    }
                }
                setmConfigType(ConfigType.AP);
                checkPermissionLocationAp();
                break;
            case 2:
                if (mDeviceQR != null) {
                    if (mDeviceQR.isWiFiLowPower()) {
                        mQRConfigStartType = CONFIG_START_TYPE_WIFI_LOW_POWER;
                    } else if (mDeviceQR.isDoorBell()) {
                        mQRConfigStartType = CONFIG_START_TYPE_DOOR_BELL;
                    } else if (mDeviceQR.isGunDevice()) {
                        mQRConfigStartType = CONFIG_START_TYPE_GUN_DEVICE;
                    }
                }
                setmConfigType(ConfigType.QR);
                checkPermissionLocationQr();
                break;
            default:
                initAddDeviceHomePage();
                break;
        }
    }

    /**
     * 开始查询设备绑定状态线程
     *
     * @param bindToken bindToken
     * @param timeout   查询超时
     */
    public void startBindStatusQueryThread(String bindToken, int did, long timeout, Handler handler) {
        // No thread is created. The method bumps the query ID, which silences any earlier chain,
        // stamps the start time and sends the first HTTP request. A chain sends at most one
        // message 34 to the caller's handler: OK with a DeviceInfo, or FAIL with null.
        LogUtil.d(TAG, "startBindStatusQueryThread() called with: bindToken = [" + bindToken + "], did = [" + did + "], timeout = [" + timeout + "], handler = [" + handler + "]");
        mBindStatusQueryID++;
        mBindStatusQueryStartTime = System.currentTimeMillis();
        queryDeviceBindStatus(mBindStatusQueryID, bindToken, did, timeout, handler);
    }

    /**
     * 停止查询设备绑定状态线程
     */
    public void stopBindStatusQueryThread() {
        // Only bumps the ID. An HTTP call already in flight still completes, but its callbacks no
        // longer retry or report.
        LogUtil.d(TAG, "stopBindStatusQueryThread() called");
        mBindStatusQueryID++;
    }

    /**
     * 查询设备绑定状态动作
     *
     * @param queryID   查询ID
     * @param bindToken bindToken
     * @param did       did
     * @param handler   查询
     */
    private void queryDeviceBindStatus(final int queryID, final String bindToken, final int did, final long timeout, final Handler handler) {
        // One polling round. Callbacks arrive on OkHttp's thread and reach the caller only through
        // the handler. A null token returns without sending any message.
        LogUtil.d(TAG, "queryDeviceBindStatus() called with: queryID = [" + queryID + "], bindToken = [" + bindToken + "], did = [" + did + "], timeout = [" + timeout + "], handler = [" + handler + "]");
        if (bindToken == null) {
            return;
        }
        OkHttpUtil.queryDeviceBindStatus(bindToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "queryDeviceBindStatus onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A network failure retries after 500 ms on the handler, subject to the ID and
                // timeout checks in queryAgainOrTimeOut.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryAgainOrTimeOut();
                    }
                }, 500);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "queryDeviceBindStatus onResponse() called with: call = [" + call + "], response = [" + response + "]");
                // A cancelled call is dropped, with no retry and no report.
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    String strResponse = null;
                    if (response.body() != null) {
                        strResponse = response.body().string();
                    }
                    LogUtil.d(TAG, "queryDeviceBindStatus onResponse: strResponse=" + strResponse);
                    if (strResponse != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            // getInt throws when a field is missing, which leads to the
                            // JSONException branch and another round.
                            final int result = jsonObject.getInt("result");
                            final int errorCode = jsonObject.getInt("error_code");
                            // With result and error_code both 0, the response carries user_id,
                            // device_id and model. It is accepted only for the logged-in user and,
                            // when did is positive, only for that device; a mismatch keeps polling
                            // until the timeout.
                            if (result == 0 && errorCode == 0) {
                                final int userID = jsonObject.getInt("user_id");
                                final int nDevID = jsonObject.getInt("device_id");
                                final String modelId = jsonObject.getString("model");
                                //权限
                                long permission = 0xFFFFFFFFL;
                                if (jsonObject.has("permission")) {
                                    permission = jsonObject.getLong("permission");
                                }
                                if ("-1".equals(modelId)) {
                                }
                                if (userID != com.ralnoto.bjaf.utils.GlobalDefines.sLoginUserId || (did > 0 && nDevID != did)) {
                                    queryAgainOrTimeOut();
                                } else {
                                    // 返回提醒状态
                                    DeviceInfo deviceInfo = new DeviceInfo();
                                    deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                    deviceInfo.setnDevID(nDevID);
                                    deviceInfo.setModel(modelId);
                                    deviceInfo.setPermission(permission);
                                    deviceInfo.setStrName(String.valueOf(nDevID));
                                    deviceInfo.setnOnLineStat(102);
                                    deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                    deviceInfo.setisSynchronized(0);
                                    deviceInfo.setStrUsername("");
                                    deviceInfo.setStrPassword("");
                                    // Even a matching answer is discarded if a newer query has
                                    // started meanwhile.
                                    if (queryID == mBindStatusQueryID) {
                                        Message msg = handler.obtainMessage();
                                        msg.what = MSG_WHAT_QUERY_DEVICE_BIND_STATUS;
                                        msg.arg1 = RESULT_QUERY_DEVICE_BIND_STATUS_OK;
                                        msg.arg2 = RESULT_QUERY_DEVICE_BIND_STATUS_OK;
                                        msg.obj = deviceInfo;
                                        handler.sendMessage(msg);
                                    }
                                }

                            } else if (errorCode == 37002) {
                                // For error_code 37002, next_time times 1000 gives the delay in ms
                                // before the next round. Values of 0 or less, or above 20, fall
                                // back to 5000 ms. Example: next_time 3 waits 3000 ms, and
                                // next_time 30 waits 5000 ms.
                                final int nextTime = jsonObject.getInt("next_time");
                                // After the timeout or a restart, the round goes straight to
                                // queryAgainOrTimeOut, which then reports failure or stays silent.
                                if (queryID == mBindStatusQueryID && (System.currentTimeMillis() - mBindStatusQueryStartTime) < timeout) {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            queryAgainOrTimeOut();
                                        }
                                    }, (nextTime <= 0 || nextTime > 20) ? 5000L : (nextTime * 1000L));
                                } else {
                                    queryAgainOrTimeOut();
                                }

                            } else {
                                // Any other error code, a JSON problem or an HTTP error status
                                // goes through queryAgainOrTimeOut, which queries again with no
                                // delay.
                                queryAgainOrTimeOut();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            queryAgainOrTimeOut();
                        }
                    }
                } else {
                    queryAgainOrTimeOut();
                }
            }

            // Chooses between another round and giving up. If the query is still current and
            // within the timeout, it queries again at once. If it is current but timed out, it
            // sends message 34 with FAIL and null; if superseded, it stops silently. Example:
            // timeout 60000 ms, 61000 ms since the start and still current means FAIL is sent.
            private void queryAgainOrTimeOut() {
                LogUtil.d(TAG, "queryAgainOrTimeOut() called");
                if (queryID == mBindStatusQueryID && (System.currentTimeMillis() - mBindStatusQueryStartTime) < timeout) {
                    queryDeviceBindStatus(queryID, bindToken, did, timeout, handler);
                } else {
                    if (queryID == mBindStatusQueryID) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_WHAT_QUERY_DEVICE_BIND_STATUS;
                        msg.arg1 = RESULT_QUERY_DEVICE_BIND_STATUS_FAIL;
                        msg.arg2 = RESULT_QUERY_DEVICE_BIND_STATUS_FAIL;
                        msg.obj = null;
                        handler.sendMessage(msg);
                    }
                }
            }
        });
    }

    /**
     * 获取当前连接WiFi名称
     */
    public String getCurrentWiFiName() {
        // Returns the connected SSID with every double quote removed, or an empty string when
        // WifiManager or the connection info is missing.
        if (mWifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtil.d(TAG, "getCurrentWiFiName: wifiInfo=" + wifiInfo);
        if (wifiInfo != null) {
            return wifiInfo.getSSID().replace("\"", "");
        }
        return "";
    }

    private void showConnectToWorkWiFiTipDialog(final int requestCode) {
        // Asks the user to change Wi-Fi. Confirm opens Wi-Fi settings with the caller's request
        // code, so onActivityResult re-runs that caller's check for codes 2 and 3 but not for 0.
        // Cancel does nothing here, and a new dialog is built on every call.
        LogUtil.d(TAG, "showConnectToWorkWiFiTipDialog() called with: requestCode = [" + requestCode + "]");
        new CommonBottomDialog(this)
                .setTitleText(R.string.net_not_available)
                .setContentText(R.string.conect_to_dev_work_wifi_fist_before_config_net)
                .setCancelText(R.string.str_cancel)
                .setConfirmText(R.string.str_confirm)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                        //进入设置界面连接wifi
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                }).show();
    }

    /**
     * Offers two ways to use a found device, and shows nothing for a null deviceInfo. Position 0
     * stores the scan result and device ID globally and starts the nearby AP flow. Position 1
     * tries a LAN login: with the saved LAN password first when DeviceManager knows the device,
     * otherwise after asking for one.
     */
    public void showSelectUseCaseDialog(final ScanResult scanResult, final DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        mSelectUseCaseDialog = new SelectUseCaseDialog(this);
        mSelectUseCaseDialog.setOnClickLister(new SelectUseCaseDialog.OnClickLister() {
            @Override
            public void onClickConfirm(int pos) {
                LogUtil.d(TAG, "showSelectUseCaseDialog-onClickConfirm() called with: selectedItemPosition = [" + pos + "]");
                mSelectUseCaseDialog.dismiss();
                if (pos == 0) {
                    com.ralnoto.bjaf.utils.GlobalDefines.sScanResult = scanResult;
                    com.ralnoto.bjaf.utils.GlobalDefines.sScanResultDeviceId = deviceInfo.getnDevID();
                    checkPermissionLocationApNearby();
                } else if (pos == 1) {
                    DeviceInfo lanDevice = DeviceManager.getInstance().getLanDevice(deviceInfo.getnDevID());
                    if (lanDevice != null) {
                        deviceInfo.setStrName(lanDevice.getStrName());
                        verifyLanDeviceLanPass(deviceInfo, lanDevice.getStrPassword(), true);
                    } else {
                        showInputLanPassDialog(deviceInfo);
                    }
                }
            }
        });
        mSelectUseCaseDialog.show();
    }

    public void gotoLanConnectModePage(DeviceInfo deviceInfo) {
        addFragmentToBackStack(LanConnectModeFragment.newInstance(deviceInfo));
    }

    /**
     * Plain password prompt. Its confirm starts an exchange marked as not first, so a rejected
     * password then brings up the error-styled prompt.
     */
    public void showInputLanPassDialog(final DeviceInfo deviceInfo) {
        mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(this);
        mInputLanDevicePasswordDialog.setListener(new LanDeviceInputPasswordDialog.OnClickLister() {
            @Override
            public void onClickConfirm(String password) {
                LogUtil.d(TAG, "showInputLanPassDialog-onClickConfirm() called");
                mInputLanDevicePasswordDialog.dismiss();
                verifyLanDeviceLanPass(deviceInfo, password, false);
            }
        });
        mInputLanDevicePasswordDialog.show();
    }

    private void showInputLanSecurityPassDialog(final DeviceInfo deviceInfo) {
        mInputLanDeviceSecurityPasswordDialog = new LanDeviceInputPasswordDialog(this);
        mInputLanDeviceSecurityPasswordDialog
                .setTitle(getString(R.string.lan_pass_error))
                .setContent(getString(R.string.input_again))
                .setContentGravity(Gravity.CENTER)
                .setInputHint(getString(R.string.pls_input_password_title));
        mInputLanDeviceSecurityPasswordDialog.setListener(new LanDeviceInputPasswordDialog.OnClickLister() {
            @Override
            public void onClickConfirm(String password) {
                LogUtil.d(TAG, "showInputLanSecurityPassDialog-onClickConfirm() called");
                mInputLanDeviceSecurityPasswordDialog.dismiss();
                verifyLanDeviceLanPass(deviceInfo, password, false);
            }
        });
        mInputLanDeviceSecurityPasswordDialog.show();
    }

    /**
     * Shows a loading dialog whose cancel stops the exchange, bumps the generation counter and
     * starts a worker. isFirst marks an attempt made with a stored password; if that password is
     * rejected, the user gets the plain prompt instead of the error-styled one.
     */
    public void verifyLanDeviceLanPass(DeviceInfo deviceInfo, String lanPass, boolean isFirst) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLanDeviceKeyExchangeThread();
            }
        });
        mLanDeviceKeyExchangeThreadId++;
        mLanDeviceKeyExchangeThread = new LanDeviceKeyExchangeThread(mLanDeviceKeyExchangeThreadId, deviceInfo, lanPass, isFirst);
        mLanDeviceKeyExchangeThread.start();
    }

    /**
     * Bumping the ID makes every pending UI step of the old worker return early. The thread
     * reference is dropped.
     */
    private void stopLanDeviceKeyExchangeThread() {
        mLanDeviceKeyExchangeThreadId++;
        if (mLanDeviceKeyExchangeThread != null) {
            mLanDeviceKeyExchangeThread.interrupt();
            mLanDeviceKeyExchangeThread = null;
        }
    }

    /**
     * Runs the LAN key exchange off the UI thread and posts each outcome through
     * mBaseActivityHandler. The generation ID is checked after the blocking call and again inside
     * each posted step.
     */
    private class LanDeviceKeyExchangeThread extends Thread {
        private final int mThreadId;
        private final DeviceInfo mDeviceInfo;
        private final String mLanPass;
        private final boolean mIsFirst;

        public LanDeviceKeyExchangeThread(int threadId, DeviceInfo deviceInfo, String lanPass, boolean isFirst) {
            mThreadId = threadId;
            mDeviceInfo = deviceInfo;
            mLanPass = lanPass;
            mIsFirst = isFirst;
        }

        @Override
        public void run() {
            // Blocking exchange with the device's LAN IP on the fixed port 8089.
            KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), 8089, mLanPass);
            LogUtil.d(TAG, "LanDeviceKeyExchangeThread-run: keyExchangeLanResult=" + keyExchangeLanResult);
            if (mThreadId != mLanDeviceKeyExchangeThreadId) {
                return;
            }
            if (keyExchangeLanResult == null) {
                doOnFail(-1);
            } else if (keyExchangeLanResult.getResult() == 256) {
                mDeviceInfo.setStrPassword(mLanPass);
                mDeviceInfo.setPermission(keyExchangeLanResult.getPerm());
                if (keyExchangeLanResult.getOrigin() == 1) {
                    final LoginHandle loginHandle = new LoginHandle();
                    loginHandle.setLanPassMode(true);
                    loginHandle.setnDeviceID(mDeviceInfo.getnDevID());
                    loginHandle.setnResult(256);
                    loginHandle.setSid(keyExchangeLanResult.getSid());
                    loginHandle.setsKey(keyExchangeLanResult.getsKey());
                    loginHandle.setPermission(keyExchangeLanResult.getPerm());
                    loginHandle.setbInLan(true);
                    loginHandle.setStrIP(mDeviceInfo.getStrIP());
                    loginHandle.setStrLanIP(mDeviceInfo.getStrIP());
                    loginHandle.setnPort(8089);
                    // Each posted step checks the ID again, because the loading dialog may have
                    // been cancelled while the post was waiting.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mThreadId != mLanDeviceKeyExchangeThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            addFragmentToBackStack(LanDeviceSetPasswordFragment.newInstance(1, mDeviceInfo, loginHandle));
                        }
                    });
                } else {
                    // addLanDevice runs on this worker thread, and its result is only logged.
                    LogUtil.d(TAG, "LanDeviceKeyExchangeThread-run: addLanDevice=" + DeviceManager.getInstance().addLanDevice(mDeviceInfo));
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mThreadId != mLanDeviceKeyExchangeThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            gotoLanDeviceHomePage(mDeviceInfo.getnDevID());
                        }
                    });
                }
            } else if (keyExchangeLanResult.getResult() == -261) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mThreadId != mLanDeviceKeyExchangeThreadId) {
                            return;
                        }
                        dismissLoadingDialog();
                        if (mIsFirst) {
                            showInputLanPassDialog(mDeviceInfo);
                        } else {
                            showInputLanSecurityPassDialog(mDeviceInfo);
                        }
                    }
                });
            } else {
                // Any other code becomes a toast, and so does a null result, which is passed as
                // -1.
                doOnFail(keyExchangeLanResult.getResult());
            }
        }

        /**
         * 1109 and 1110 each have their own message; everything else, including -1, shows the
         * generic failure text.
         */
        private void doOnFail(final int result) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mLanDeviceKeyExchangeThreadId) {
                        return;
                    }
                    dismissLoadingDialog();
                    switch (result) {
                        case 1109:
                            showToast(R.string.device_not_open_lan_connect_permission);
                            break;
                        case 1110:
                            showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                            break;
                        default:
                            showToast(R.string.str_login_faulure_tips);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Passes the device ID to HomePageActivity through global flags rather than extras, along with
     * show_index 2. This activity is not finished here.
     */
    public void gotoLanDeviceHomePage(int did) {
        Intent intent = new Intent(this, HomePageActivity.class);
        com.ralnoto.bjaf.utils.GlobalDefines.isChangeFragment = true;
        com.ralnoto.bjaf.utils.GlobalDefines.sIsJumpLanDeviceHomePage = true;
        com.ralnoto.bjaf.utils.GlobalDefines.sJumpLanDeviceDid = did;
        intent.putExtra("show_index", 2);
        startActivity(intent);
    }

    /**
     * No views register clicks, so onClicked is left empty.
     */
    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {

    }

    /**
     * Order matters: actionStart sends ordinal() and doInOnCreateMethod reads values()[ordinal],
     * so inserting or reordering constants changes what existing launches mean. A missing extra
     * decodes as 0, which is SMART_LINK.
     */
    public enum ConfigType {
        SMART_LINK, AP, WIFI_CONNECTED, OTHER, REPEATER, QR
    }
}
