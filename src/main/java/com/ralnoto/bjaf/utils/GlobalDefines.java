package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.entities.UCloudRecGroupInfo;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.sdk.defines.CameraTypeEnum;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's shared state and helpers: the logged-in user and server data, flags that screens
 * hand to each other, file locations and names, date formats, language, device capability rules,
 * account password rules. Extends the SDK's GlobalDefines, so the statics both use (the access
 * token, md5, sha1, the device password transform ...) are one and the same.
 */
public class GlobalDefines extends com.ralnoto.sdk.tools.GlobalDefines {
    private static final String TAG = "GlobalDefines";

    // ---------------------------------------------------------------------------------------
    // Application constants. Keys and ids of outside services are withheld: placeholders.
    // ---------------------------------------------------------------------------------------
    public static final String APP_NAME = "BJAF";
    public static final String APP_TYPE = "bjaf";
    public static final int APP_ID = 1;
    public static final int APP_ID_OVERSEA = 2;
    public static final int APP_ID_VIDEO_SQUARE = 1;
    public static final int AD_APP_ID = 0;
    public static final String WECHAT_APP_ID = "<WECHAT_APP_ID>";
    public static final String WECHAT_APP_SECRET = "<WECHAT_APP_SECRET>";
    public static final String JPUSH_API_KEY = "<JPUSH_API_KEY>";
    /**
     * Digest of the signing certificate that the launcher's signature check compares against
     * (sdk/tools/SignatureVerification). Withheld: this placeholder matches no certificate.
     */
    public static final String CER = "<SIGNING_CERTIFICATE_DIGEST>";
    /**
     * 用户协议版本号: the agreement counts as accepted once the stored VERSION_CODE_USER_AGREEMENT
     * reaches it.
     */
    public static final int mVersionCode = 1;
    /**
     * Versions stored before this one keep their files in the old places and get them moved.
     */
    public static final int OLD_VERSION_CODE = 3;
    public static String sReleaseVersion = "1.0.0";
    public static String sBetaVersion = "1.0.0";

    public static final String WALLET_VIEW_TYPE = "WALLET_VIEW_TYPE";
    public static final int PASSWORD_TYPE_DEFAULT = 1;
    public static final int PASSWORD_TYPE_EMPTY = 2;
    public static final int FILE_DOWNLOAD_STATE_DOWNLOADING = 1;

    /**
     * Folders under DCIM that hold the screenshots, videos and voice recordings (the album looks
     * them up by these names in the media store).
     */
    public static final String STORAGE_COMPANY_DIR_IMAGE = APP_NAME + "Image";
    public static final String STORAGE_COMPANY_DIR_VIDEO = APP_NAME + "Video";
    public static final String STORAGE_COMPANY_DIR_RECORD = APP_NAME + "Record";

    /**
     * Device model codes (DeviceInfo.getDeviceModel(), LoginHandle.getNewDeviceType()) used by the
     * is...Device rules below; 0 is unknown. A doorbell is 5 and a gun-ball (two-lens) camera 80,
     * the codes the home page stores for devices added by their QR code.
     */
    public static final int DEVICE_MODEL_4G = 2;
    public static final int DEVICE_MODEL_WIFI_LOW_POWER = 3;
    public static final int DEVICE_MODEL_4G_LOW_POWER = 4;
    public static final int DEVICE_MODEL_DOORBELL = 5;
    public static final int DEVICE_MODEL_SPLICE_DOUBLE_CHANNEL = 7;
    public static final int DEVICE_MODEL_GUN_BALL = 80;

    /**
     * Maps each direction to the SDK's pan-tilt action code, which is sent to the device through
     * getValue().
     */
    public enum PTZ_TYPE {
        LEFT(Defines.NV_IPC_PTZ_ACTION_LEFT),
        RIGHT(Defines.NV_IPC_PTZ_ACTION_RIGHT),
        UP(Defines.NV_IPC_PTZ_ACTION_UP),
        DOWN(Defines.NV_IPC_PTZ_ACTION_DOWN);

        private final int value;

        PTZ_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    // ---------------------------------------------------------------------------------------
    // The logged-in user (see refreshUserData) and what the server sent with it.
    // ---------------------------------------------------------------------------------------
    /**
     * 0: 本地管理 (no account), 1: 账号登录
     */
    public static int sAPPMode = 0;
    public static String sUsername = "";
    public static String sArea = "";
    public static int sIsOpenService = 0;
    public static String sEcsIP = "";
    public static int sEcsPort = 0;
    public static String sEcsIP2 = "";
    public static int sEcsPort2 = 0;
    public static boolean isAccepted = false;
    public static String sResetAccount = "";
    public static int sWeChatMark = 0;
    public static String sWeChatOpenID = "";
    public static String sWeChatUnionID = "";
    public static boolean isGetWeChatParam = false;
    public static boolean isBindWeChat = false;
    public static String mark = "";
    public static String service = "";
    public static String disk = "";
    public static String disk_add = "";
    public static String disk_renew = "";
    public static int sOpinionSwitch = 0;
    public static boolean sIsOpenIntegralSwitch = false;
    public static int sPlaza = 10;
    public static int s4GDeviceIsSupportCloud = 1;
    public static int sUserCloudServiceType = -1;
    public static int sUserCloudServiceTimeType = -1;
    private static ShareNewsResponse.NoticeBean sNoticeBean = new ShareNewsResponse.NoticeBean();
    private static int sTips = 0;
    private static boolean sIsShowTips = false;

    // Advertising switches
    public static int sThirdAdType = 0;
    public static int sThirdNotificationAD = 0;
    public static int sThirdBannerAD = 0;
    public static int sSplashADType = 0;
    public static int sFreeAD = 0;
    public static int sBannerType = 0;
    public static int sFromEnter = 0;

    // ---------------------------------------------------------------------------------------
    // Flags that one screen sets for another.
    // ---------------------------------------------------------------------------------------
    public static boolean isChangeFragment = false;
    public static boolean isManualSwitch = false;
    public static boolean isFromConfigSetting = false;
    public static boolean isRechargeRecord = false;
    public static boolean isDownloading = false;
    public static boolean refreshCloudServiceType = false;
    public static boolean sIgnoreSwitchBackground = false;
    public static boolean sIsSwitchBackground = false;
    public static boolean sIsFirstLoad = true;
    public static boolean sIsFirstLoadTwoType = true;
    public static boolean sIsFirstLoadUserDeviceList = true;
    public static boolean sIsGetDeviceListFromService = true;
    public static boolean sIsSynchronizeDeviceFormLocalData = false;
    public static boolean sIsNeedReloadLanDeviceList = false;
    public static boolean sIsClassicMode = true;
    public static boolean sIsCloud = false;
    public static boolean sUpdateImmediately = false;
    public static long sLatestUpdateTime = 0;
    public static boolean sNeedInitJPush = true;
    public static boolean sNeedWebviewSetPath = true;
    public static boolean sIsOpenScreenShotOptimize = false;
    public static boolean sIsFromHomePage = false;
    public static boolean sIsFromNearbyDevice = false;
    public static boolean sIsGoToSpecialAP = false;
    public static boolean sIsFromAddWayLayout = false;
    public static boolean sIsJumpLanDeviceHomePage = false;
    public static int sJumpLanDeviceDid = 0;
    public static boolean sIsJumpFormHomePage = false;
    public static boolean sIsJumpSmartMiniature = false;
    public static int sJumpSmartMiniatureDid = 0;
    public static boolean sIsNeedDealDirectJumpSmartMiniature = false;
    public static boolean sIsNeedRefreshSmartMiniatureHomePageData = false;
    public static boolean sIsNeedRefreshSmartMiniatureDetailPageData = false;
    public static boolean sIsDealWithShareDeviceFormMyMessage = false;
    public static boolean sIsAIDiskPushClick = false;
    public static boolean sIsGoToAlarmAreaSetting = false;
    public static boolean sIsGoToAIAlarmAreaSetting = false;
    public static boolean sIsGetDeviceConfigureManager = false;
    public static boolean sSetPayPassword = false;
    public static int sOrderTypeIndex = 0;
    public static ScanResult sScanResult = null;
    public static int sScanResultDeviceId = 0;
    public static long sSendApConfigNetActionTimestamp = 0;
    public static long sStartSearchTFRecTimestamp = 0;

    // The device whose settings are open
    public static DeviceConfigInfo sDeviceConfigure = null;
    public static boolean sIsSuccessfullyGetDeviceInfoV60 = false;

    // ---------------------------------------------------------------------------------------
    // Cloud storage and cloud recordings
    // ---------------------------------------------------------------------------------------
    public static UCloudPlanInfoListJsonParse sUCloudPlanInfoListJsonParse = null;
    public static ArrayList<UCloudRecHostListJsonParse.DataBean> sUCloudRecHostList = new ArrayList<>();
    public static ArrayList<UCloudRecFileInfo> sUCloudAllRecFileList = new ArrayList<>();
    public static List<List<UCloudRecFileInfo>> sUCloudGroupRecItemList = new ArrayList<>();
    public static List<UCloudRecGroupInfo> sUCloudRecGroupList = new ArrayList<>();
    public static List<TimePackageListJsonParse.DataBean> sTimeMiniaturePackageList = null;
    public static boolean sIsNeedRefreshUCloudData = false;
    public static boolean sIsNeedRefreshUCloudManagerData = false;
    public static boolean sIsOpenUCloudImmediately = false;
    public static boolean sShowBindServiceDialog = false;
    public static boolean sForceShowBindServiceDialog = false;
    public static int sBindServiceDialogDefaultSelectDeviceId = 0;
    public static boolean sShowBindCloudStorageServiceTips = false;
    public static boolean sShowExpandTips = false;
    public static boolean sRefreshPlanInfo = false;
    public static String sCloudStorageOrderID = "";
    public static String sPackageName = "";
    public static int sPackageType = 0;
    public static int sPackageEfftiveTime = 0;
    public static int sRecEfftiveTime = 0;
    public static float sPackagePrice = 0;
    public static String sPackagePriceV = "";
    public static String sCurrencyType = "";
    public static String sTxtOrderExplain3 = "";
    public static String sTxtOrderExplain4 = "";
    public static String sTlvVideoConfigServer = "";
    public static String sTlvVideoDownloadServer = "";
    private static boolean sIsCloseUpdataAiUcloudTips = false;

    // Handles of the setting logins, per device id (see loginForSetting)
    private static final Map<Integer, LoginHandle> sSettingLoginHandles = new HashMap<>();

    // ---------------------------------------------------------------------------------------
    // User state
    // ---------------------------------------------------------------------------------------

    /**
     * Loads the login that LoginActivity / WeChat login just stored ("app_mode",
     * "login_user_*") into the statics; in app mode 0 the user fields are cleared.
     */
    public static void refreshUserData(Context context) {
        SharedPreferences sp = SPUtil.getAppSharePreferences(context);
        // Mode 0 clears only the token, user id, open-service flag and user name. The ECS
        // addresses, ports and area keep whatever an earlier login loaded.
        sAPPMode = sp.getInt("app_mode", 0);
        if (sAPPMode == 1) {
            sAccessToken = sp.getString("login_user_accesstoken", "");
            sLoginUserId = sp.getInt("login_user_id", 0);
            sIsOpenService = sp.getInt("login_user_is_open_service", 0);
            sEcsIP = sp.getString("login_user_ecsip", "");
            sEcsPort = sp.getInt("login_user_ecsport", 0);
            sEcsIP2 = sp.getString("login_user_ecsip2", "");
            sEcsPort2 = sp.getInt("login_user_ecsport2", 0);
            sUsername = sp.getString("login_user_name", "");
            sArea = sp.getString("login_user_area", "");
        } else {
            sAccessToken = "";
            sLoginUserId = 0;
            sIsOpenService = 0;
            sUsername = "";
        }
        LogUtil.i(TAG, "refreshUserData: sAPPMode = " + sAPPMode + ", sLoginUserId = " + sLoginUserId);
    }

    /**
     * 是否同意了当前版本的用户协议与隐私政策
     */
    public static boolean isAcceptUserAgreementAndPrivacy(Context context) {
        // A missing entry reads as 0, which is below mVersionCode, so a fresh install counts as
        // not accepted. Raising mVersionCode asks everyone to accept again.
        return SPUtil.getAppSharePreferences(context).getInt(SPUtil.VERSION_CODE_USER_AGREEMENT, 0) >= mVersionCode;
    }

    /**
     * A third-party (WeChat) account: logged in with a user name that is neither a phone number
     * nor an email address.
     */
    public static boolean isThirdLogin() {
        // "12345678901" counts as a phone number and an address with an "@" counts as an email, so
        // neither is a third-party login. Any other non-empty name in account mode is.
        return sAPPMode == 1 && !TextUtils.isEmpty(sUsername)
                && !isPhoneValidity(sUsername) && !checkEmailValidity(sUsername);
    }

    public static ShareNewsResponse.NoticeBean getsNoticeBean() {
        return sNoticeBean;
    }

    /**
     * 消息提示数: new tips switch the red dot on.
     */
    public static void setTips(int tips) {
        sTips = tips;
        // A count of 0 or less turns the dot off. setIsShowTips can hide the dot without changing
        // the count.
        sIsShowTips = tips > 0;
    }

    public static void setIsShowTips(boolean isShowTips) {
        sIsShowTips = isShowTips;
    }

    public static boolean isShowTips() {
        return sIsShowTips;
    }

    /**
     * Shows the "upgrade to AI cloud recording" bar for a logged-in user whose plan is not an AI
     * plan (brain type 10), until its close button is pressed.
     */
    public static void showUpdataAiUcloudTips(final LinearLayout tipsLayout, ImageView closeView, Context context) {
        if (tipsLayout == null) {
            return;
        }
        // The bar stays hidden until the plan list has been loaded. The close flag is static, so a
        // closed bar stays closed on every screen until the process ends.
        boolean show = !sIsCloseUpdataAiUcloudTips && sAPPMode == 1
                && sUCloudPlanInfoListJsonParse != null
                && sUCloudPlanInfoListJsonParse.getBrain_type() != 10;
        tipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (closeView != null) {
            // Each call sets a new listener, replacing the one from the previous call on the same
            // view.
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sIsCloseUpdataAiUcloudTips = true;
                    tipsLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    // ---------------------------------------------------------------------------------------
    // Network
    // ---------------------------------------------------------------------------------------

    /**
     * 是否有可用网络: true when an active network is connected.
     */
    public static boolean canRequestDataFromNetwork(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---------------------------------------------------------------------------------------
    // Device logins
    // ---------------------------------------------------------------------------------------

    /**
     * 设置登录: returns the device's setting login, reusing the last successful one for this
     * device; logs in anew when there is none. Blocking: call it off the main thread.
     */
    public static LoginHandle loginForSetting(Context context, DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        // The lock only guards the map. The login itself runs outside it, so two threads asking
        // for one device at once may both log in; the later put wins.
        synchronized (sSettingLoginHandles) {
            LoginHandle handle = sSettingLoginHandles.get(deviceInfo.getnDevID());
            // A stored handle is reused only while its result is still success. Otherwise a new
            // login is made.
            if (handle != null && handle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                return handle;
            }
        }
        return getNewLoginHandle(context, deviceInfo);
    }

    /**
     * Logs in to the device anew (after the previous handle failed) and keeps a successful handle
     * for loginForSetting. Blocking.
     */
    public static LoginHandle getNewLoginHandle(Context context, DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        // This blocks for the whole login, so it is kept outside the lock; lookups for other
        // devices are not held up by it.
        LoginHandle handle = LoginHelper.login(context, deviceInfo, Defines.LOGIN_FOR_SETTING);
        synchronized (sSettingLoginHandles) {
            if (handle != null && handle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                sSettingLoginHandles.put(deviceInfo.getnDevID(), handle);
            } else {
                // A failed login drops the old handle, so the next loginForSetting tries again
                // instead of reusing it.
                sSettingLoginHandles.remove(deviceInfo.getnDevID());
            }
        }
        return handle;
    }

    // ---------------------------------------------------------------------------------------
    // Device capabilities (from the login handle) and device kinds (from the model code)
    // ---------------------------------------------------------------------------------------

    public static boolean isPanoramicDevice(LoginHandle handle) {
        // Any camera type other than CAMTYPE_NORMAL counts as panoramic, including types this code
        // does not name.
        return handle != null && handle.getCamType() != CameraTypeEnum.CAMTYPE_NORMAL;
    }

    /**
     * 云台 (pan and tilt)
     */
    public static boolean isSupportYT(LoginHandle handle) {
        return handle != null && handle.isbPTZ();
    }

    /**
     * 电动调焦
     */
    public static boolean isSupportPTZ(LoginHandle handle) {
        // Zoom 1 gives electric focus only. From 2 on, isSupportFocusZoom is true as well.
        return handle != null && handle.getZoom() > 0;
    }

    /**
     * 多倍变焦标定
     */
    public static boolean isSupportFocusZoom(LoginHandle handle) {
        return handle != null && handle.getZoom() > 1;
    }

    /**
     * 自定义翻转 / preset positions
     */
    public static boolean isSupportPTZX(LoginHandle handle) {
        return handle != null && handle.isbPTZX();
    }

    public static boolean isSupportPTZXAutoCruise(LoginHandle handle) {
        // Auto cruise and timer cruise use the same rule: preset support plus at least one preset
        // slot.
        return isSupportPTZX(handle) && handle.getnPTZXCount() > 0;
    }

    public static boolean isSupportPTZXTimerCruise(LoginHandle handle) {
        return isSupportPTZX(handle) && handle.getnPTZXCount() > 0;
    }

    /**
     * 云台标定
     */
    public static boolean isSupportPtzCalibrate(LoginHandle handle) {
        return handle != null && handle.isbPTZ() && handle.getPtzType() > 0;
    }

    /**
     * 反向
     */
    public static boolean isSupportReverse(LoginHandle handle) {
        return handle != null && handle.isbReversePRI();
    }

    /**
     * 灯色模式 (status -1: no light control)
     */
    public static boolean isSupportLightControl(LoginHandle handle) {
        return handle != null && handle.getLightStatus() >= 0;
    }

    /**
     * 白光灯定时
     */
    public static boolean isSupportLightTimer(LoginHandle handle) {
        // Status 0 passes isSupportLightControl (>= 0) but not this check, so the light mode is
        // shown without the timer.
        return handle != null && handle.getLightStatus() > 0;
    }

    /**
     * 星光效果 (status -1: not supported)
     */
    public static boolean isSupportStarLightControl(LoginHandle handle) {
        return handle != null && handle.getnStarLightStatus() >= 0;
    }

    /**
     * 红外测温
     */
    public static boolean isSupportThemalDataControl(LoginHandle handle) {
        return handle != null && isSupportTlv(handle.getTlvType());
    }

    public static boolean isSupportTlv(int tlvType) {
        return tlvType > 0;
    }

    /**
     * 隐私模式 (mode -1: not supported)
     */
    public static boolean isSupportPrivateMode(LoginHandle handle) {
        return handle != null && handle.getPrivateMode() >= 0;
    }

    public static boolean isOpenPrivateMode(int privateMode) {
        return privateMode == 1;
    }

    /**
     * Bit 0 of the device's reset field: remote restart.
     */
    public static boolean isSupportRestart(int resetType) {
        // For example, resetType 3 allows both restart and reset, while 2 allows reset only.
        return (resetType & 0x01) != 0;
    }

    /**
     * Bit 1 of the device's reset field: remote factory reset.
     */
    public static boolean isSupportReset(int resetType) {
        return (resetType & 0x02) != 0;
    }

    public static boolean is4GDevice(int deviceModel) {
        return deviceModel == DEVICE_MODEL_4G || deviceModel == DEVICE_MODEL_4G_LOW_POWER;
    }

    public static boolean is4GLowPowerDevice(int deviceModel) {
        return deviceModel == DEVICE_MODEL_4G_LOW_POWER;
    }

    public static boolean isWiFiLowPowerDevice(int deviceModel) {
        // Doorbells count as Wi-Fi low-power devices, so isLowPowerDevice is true for them too.
        return deviceModel == DEVICE_MODEL_WIFI_LOW_POWER || deviceModel == DEVICE_MODEL_DOORBELL;
    }

    public static boolean isLowPowerDevice(int deviceModel) {
        return is4GLowPowerDevice(deviceModel) || isWiFiLowPowerDevice(deviceModel);
    }

    public static boolean isDoorBellDevice(int deviceModel) {
        return deviceModel == DEVICE_MODEL_DOORBELL;
    }

    public static boolean isDoubleChannelDevice(int deviceModel) {
        // The gun-ball camera and the splice model both have two channels; only the splice model
        // sends them in one frame.
        return deviceModel == DEVICE_MODEL_GUN_BALL || deviceModel == DEVICE_MODEL_SPLICE_DOUBLE_CHANNEL;
    }

    /**
     * Double-channel devices that send both pictures in one frame.
     */
    public static boolean isSpliceDoubleChannelDevice(int deviceModel) {
        return deviceModel == DEVICE_MODEL_SPLICE_DOUBLE_CHANNEL;
    }

    // ---------------------------------------------------------------------------------------
    // Cloud recording hosts, per storage bucket
    // ---------------------------------------------------------------------------------------

    private static UCloudRecHostListJsonParse.DataBean getRecHost(int bucketIndex) {
        if (sUCloudRecHostList == null) {
            return null;
        }
        // If the list holds the same bucket twice, the first entry wins.
        for (UCloudRecHostListJsonParse.DataBean bean : sUCloudRecHostList) {
            if (bean != null && bean.getBucket_index() == bucketIndex) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Download host of the bucket, null while the host list does not know the bucket.
     */
    public static String getTargetDownLoadHost(int bucketIndex) {
        UCloudRecHostListJsonParse.DataBean bean = getRecHost(bucketIndex);
        return bean == null ? null : bean.getDownload();
    }

    public static String getTargetPlayBackIP(int bucketIndex) {
        UCloudRecHostListJsonParse.DataBean bean = getRecHost(bucketIndex);
        return bean == null ? null : bean.getVideo();
    }

    public static int getTargetPlayBackPort(int bucketIndex) {
        UCloudRecHostListJsonParse.DataBean bean = getRecHost(bucketIndex);
        // Port 0 means the bucket is unknown, just as the null hosts do.
        return bean == null ? 0 : bean.getVideo_port();
    }

    public static String getMiniaturePlayBackIP(int bucketIndex) {
        UCloudRecHostListJsonParse.DataBean bean = getRecHost(bucketIndex);
        return bean == null ? null : bean.getMiniature();
    }

    public static int getMiniaturePlayBackPort(int bucketIndex) {
        UCloudRecHostListJsonParse.DataBean bean = getRecHost(bucketIndex);
        return bean == null ? 0 : bean.getMiniature_port();
    }

    /**
     * Keeps the record files that have a segment lasting some time (the time line sorts and draws
     * them by their segment's times); drops the others.
     */
    public static List<RecordVideoInfo> filterRecordVideoInfo(List<RecordVideoInfo> list) {
        List<RecordVideoInfo> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (RecordVideoInfo info : list) {
            if (info == null || info.getRecSegment() == null) {
                continue;
            }
            RecSegment segment = info.getRecSegment();
            // The end must be strictly after the start, so zero-length segments and segments
            // without times are dropped.
            if (segment.getNvtStartTime() != null && segment.getNvtEndTime() != null
                    && segment.getNvtEndTime().getlTime() > segment.getNvtStartTime().getlTime()) {
                result.add(info);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------------------------------
    // Account names and passwords
    // ---------------------------------------------------------------------------------------

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[0-9]{10}$");
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * Printable ASCII without space: letters, digits and the symbols on a keyboard.
     */
    private static final Pattern PASSWORD_CHARS_PATTERN = Pattern.compile("^[\\x21-\\x7E]+$");
    public static final int PASSWORD_MIN_LENGTH = 8;
    public static final int PASSWORD_MAX_LENGTH = 40;

    /**
     * 手机号 (11 digits starting with 1)
     */
    public static boolean isPhoneValidity(String account) {
        return account != null && PHONE_PATTERN.matcher(account).matches();
    }

    public static boolean checkEmailValidity(String account) {
        return account != null && EMAIL_PATTERN.matcher(account).matches();
    }

    public static boolean isNumeric(String str) {
        // Empty or null is not numeric, so the area code selector is hidden for an empty field.
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * The area code selector belongs to phone numbers: shown while the account typed so far is
     * all digits.
     */
    public static boolean isShowAreaCodeLayout(String account) {
        return isNumeric(account);
    }

    /**
     * 账号密码规则: 8 to 40 characters, printable ASCII without spaces.
     */
    public static boolean checkAccountPwdValidity(String pwd) {
        // For example, "abcdefgh" passes here, because this rule checks length and characters
        // only; isNeedModifyPwd still calls it too weak.
        return pwd != null && pwd.length() >= PASSWORD_MIN_LENGTH && pwd.length() <= PASSWORD_MAX_LENGTH
                && PASSWORD_CHARS_PATTERN.matcher(pwd).matches();
    }

    private static boolean hasUppercase(String pwd) {
        return pwd.matches(".*[A-Z].*");
    }

    private static boolean hasLowercase(String pwd) {
        return pwd.matches(".*[a-z].*");
    }

    private static boolean hasNumber(String pwd) {
        return pwd.matches(".*[0-9].*");
    }

    private static boolean hasSymbol(String pwd) {
        // Anything that is not an ASCII letter or digit counts as a symbol, including spaces and
        // non-ASCII characters.
        return pwd.matches(".*[^A-Za-z0-9].*");
    }

    private static int characterKinds(String pwd) {
        int kinds = 0;
        if (hasUppercase(pwd)) kinds++;
        if (hasLowercase(pwd)) kinds++;
        if (hasNumber(pwd)) kinds++;
        if (hasSymbol(pwd)) kinds++;
        return kinds;
    }

    /**
     * True when the password (of an account or a device) is too weak to be accepted and must be
     * changed: shorter than 8 or longer than 40 characters, or fewer than three of the four kinds
     * uppercase, lowercase, digit, symbol.
     */
    public static boolean isNeedModifyPwd(String pwd) {
        // "Abcdef12" (8 characters, three kinds) is accepted. "abcdefgh" (one kind) and "Ab1!"
        // (too short) must be changed.
        if (pwd == null || pwd.length() < PASSWORD_MIN_LENGTH || pwd.length() > PASSWORD_MAX_LENGTH) {
            return true;
        }
        return characterKinds(pwd) < 3;
    }

    /**
     * 密码强度: 0 empty, 1 weak (shorter than 8, or one kind of character), 2 middle (two kinds),
     * 3 strong (three or four kinds).
     */
    public static int getPasswordStrength(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return 0;
        }
        int kinds = characterKinds(pwd);
        // Length is checked first: "Ab1!" has all four kinds but is weak, while "abcd1234" is
        // middle and "Abcd1234" is strong.
        if (pwd.length() < PASSWORD_MIN_LENGTH || kinds <= 1) {
            return 1;
        }
        return kinds == 2 ? 2 : 3;
    }

    /**
     * Shows the strength of the password being typed and ticks the rules it meets (a met rule's
     * icon and text are selected). The tips stay hidden while the field is empty.
     */
    public static void passwordStrength(Context context, String pwd, TextView tvPwdStrength, ProgressBar pbPwdStrength,
                                        LinearLayout llPwdStrengthLayout, LinearLayout llPasswordTipsMainLayout,
                                        ImageView ivPasswordLengthTips, TextView tvPasswordLengthTips,
                                        ImageView ivPasswordCharacterRequirementsTips, TextView tvPasswordCharacterRequirementsTips,
                                        LinearLayout llPasswordCharacterRequirementsLayout,
                                        ImageView ivPasswordUppercaseCharacterTips, TextView tvPasswordUppercaseCharacterTips,
                                        ImageView ivPasswordLowercaseCharacterTips, TextView tvPasswordLowercaseCharacterTips,
                                        ImageView ivPasswordNumberTips, TextView tvPasswordNumberTips,
                                        ImageView ivPasswordSymbolTips, TextView tvPasswordSymbolTips) {
        String text = pwd == null ? "" : pwd;
        boolean empty = text.isEmpty();
        // All three tip areas are hidden while the field is empty, but the tips below are still
        // updated.
        llPwdStrengthLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        llPasswordTipsMainLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        llPasswordCharacterRequirementsLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Strength 0 (empty) falls to the default branch and clears the text and the bar.
        switch (getPasswordStrength(text)) {
            case 1:
                tvPwdStrength.setTextColor(context.getResources().getColor(R.color.ColorRed));
                tvPwdStrength.setText(context.getString(R.string.str_weak));
                // The bar moves in thirds, one step per strength level.
                pbPwdStrength.setProgress(33);
                break;
            case 2:
                tvPwdStrength.setTextColor(context.getResources().getColor(R.color.ColorSecondary));
                tvPwdStrength.setText(context.getString(R.string.str_middle));
                pbPwdStrength.setProgress(66);
                break;
            case 3:
                tvPwdStrength.setTextColor(context.getResources().getColor(R.color.ColorGreen));
                tvPwdStrength.setText(context.getString(R.string.str_strong));
                pbPwdStrength.setProgress(100);
                break;
            default:
                tvPwdStrength.setText("");
                pbPwdStrength.setProgress(0);
                break;
        }
        setTipMet(ivPasswordLengthTips, tvPasswordLengthTips,
                text.length() >= PASSWORD_MIN_LENGTH && text.length() <= PASSWORD_MAX_LENGTH);
        // On an empty string this counts 0 kinds, so the rule shows as not met.
        setTipMet(ivPasswordCharacterRequirementsTips, tvPasswordCharacterRequirementsTips, characterKinds(text) >= 3);
        setTipMet(ivPasswordUppercaseCharacterTips, tvPasswordUppercaseCharacterTips, hasUppercase(text));
        setTipMet(ivPasswordLowercaseCharacterTips, tvPasswordLowercaseCharacterTips, hasLowercase(text));
        setTipMet(ivPasswordNumberTips, tvPasswordNumberTips, hasNumber(text));
        setTipMet(ivPasswordSymbolTips, tvPasswordSymbolTips, hasSymbol(text));
    }

    private static void setTipMet(ImageView icon, TextView text, boolean met) {
        if (icon != null) {
            icon.setSelected(met);
        }
        if (text != null) {
            text.setSelected(met);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Digests and ciphers
    // ---------------------------------------------------------------------------------------

    /**
     * MD5 of the bytes as 32 lowercase hex digits (the WeChat pay sign), null on failure.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // byte2Hex gives uppercase, so the result is lowercased here to match the sign format.
            // 16 digest bytes give 32 hex digits.
            return byte2Hex(digest.digest(buffer)).toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sign of a device-type query: md5 of user name, device count and timestamp.
     */
    public static String getMd5DeviceTypeSign(String username, int deviceCount, long timestamp) {
        // The field names, their order and the "&" separators go into the hash, so any change
        // breaks the sign check.
        return md5("username=" + username + "&count=" + deviceCount + "&timestamp=" + timestamp);
    }

    /**
     * AES/ECB/PKCS5Padding with the key bytes (16, 24 or 32 of them); null on failure.
     */
    public static byte[] encrypt(byte[] content, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // A key that is not 16, 24 or 32 bytes long throws here, and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            LogUtil.e(TAG, "encrypt: " + e.toString());
            return null;
        }
    }

    /**
     * Uppercase hex of the bytes, "" for null.
     */
    public static String byte2Hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF stops sign extension: byte -1 gives "ff" instead of "ffffffff".
            String hex = Integer.toHexString(b & 0xFF);
            // Single digits are padded so that each byte takes exactly two characters: 0x0A gives
            // "0A".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase(Locale.ROOT));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------------------------------
    // Device QR codes
    // ---------------------------------------------------------------------------------------

    /**
     * QR content of a device: V380^deviceId^model^configList^firstConfig (the format DeviceQR
     * reads).
     */
    public static String createDeviceQRInfo(int deviceId, String model, int configList, int firstConfig) {
        // A null model becomes an empty field, so the carets keep later fields in place: (123,
        // null, 1, 2) gives "V380^123^^1^2".
        return "V380^" + deviceId + "^" + (model == null ? "" : model) + "^" + configList + "^" + firstConfig;
    }

    /**
     * QR content of a new-platform device: HSC^{"1":id,"2":product line,"3":model,"4":sub
     * product,"5":config list,"6":first config,"7":fast pin,"8":password} (the format DeviceQR
     * reads); null pin or password are left out.
     */
    public static String createDeviceQRInfoIoT(int deviceId, int productLineId, int subProductId, int modelId,
                                               int configList, int firstConfig, String fastPin, String lanPass) {
        JSONObject json = new JSONObject();
        try {
            json.put("1", deviceId);
            json.put("2", productLineId);
            // Key "3" holds the model and "4" the sub product, which is not the order of the
            // parameters.
            json.put("3", modelId);
            json.put("4", subProductId);
            json.put("5", configList);
            json.put("6", firstConfig);
            if (fastPin != null) {
                json.put("7", fastPin);
            }
            if (lanPass != null) {
                json.put("8", lanPass);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "createDeviceQRInfoIoT: " + e.toString());
        }
        // If a put fails, the fields added so far are still returned with the prefix.
        return "HSC^" + json.toString();
    }

    /**
     * QR content that identifies a 4G device (by its id) for the flow top-up page.
     */
    public static String create4GDeviceQRCodeContent(String deviceId) {
        return "V380^" + deviceId;
    }

    private static final Random sRandom = new Random();

    /**
     * Id of one network configuration (smart link / QR) attempt, 1..999999.
     */
    public static int getConfigID() {
        // nextInt(999999) gives 0 to 999998; adding 1 shifts this to 1 to 999999, so the id is
        // never 0.
        return sRandom.nextInt(999999) + 1;
    }

    // ---------------------------------------------------------------------------------------
    // Language
    // ---------------------------------------------------------------------------------------

    private static String languageCode(Locale locale) {
        if (locale == null) {
            return "en";
        }
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            String script = locale.getScript();
            // The country is checked along with the script, so "zh-Hans-HK" also gives "cht".
            // Plain "zh" and "zh_CN" give "cn".
            if ("Hant".equals(script) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "cht";
            }
            return "cn";
        }
        // A locale without a language falls back to "en".
        return TextUtils.isEmpty(language) ? "en" : language;
    }

    /**
     * Language the app shows ("cn" simplified Chinese, "cht" traditional Chinese, otherwise the
     * ISO language code, e.g. "en").
     */
    public static String getLanguage(Context context) {
        return languageCode(LocalManageUtil.getSetLanguageLocale(context, -1));
    }

    /**
     * Language sent to the server with a request: the app's language.
     */
    public static String getLanguageType(Context context) {
        return getLanguage(context);
    }

    /**
     * Language of the phone, whatever the app shows.
     */
    public static String getSystemLanguage(Context context) {
        return languageCode(LocalManageUtil.getSystemLocale(context));
    }

    /**
     * 常见问题 page: the help page of the "question" kind.
     */
    public static String getCommonQuestionsUrl(Context context) {
        return OkHttpUtil.getTeachUrl("question", context);
    }

    /**
     * 了解云存储 page: the help page of the "cloud" kind.
     */
    public static String getCloudLearnUrl(Context context) {
        return OkHttpUtil.getTeachUrl("cloud", context);
    }

    public static String getTimeAlbumThumbnailUrl(int uid, String sceneId) {
        return sTlvVideoDownloadServer + "/api/v1/thumbnail?uid=" + uid + "&id=" + sceneId;
    }

    /**
     * 支付方式名称
     */
    public static int getPayTypeTextResourcesId(String payType) {
        if ("wxpay".equals(payType)) {
            return R.string.str_pay_type_wxpay;
        } else if ("alipay".equals(payType)) {
            return R.string.str_pay_type_alipay;
        } else if ("balance".equals(payType)) {
            return R.string.str_pay_type_balance;
        }
        return R.string.str_pay_type_other;
    }

    // ---------------------------------------------------------------------------------------
    // Dates and times
    // ---------------------------------------------------------------------------------------

    /**
     * Date and time in the video's picture (OSD) and in lists.
     */
    public static SimpleDateFormat getOSDSimpleDateFormat() {
        // A new format is made on each call because SimpleDateFormat keeps state; callers must not
        // share one instance across threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Time stamp part of saved file names.
     */
    public static SimpleDateFormat getFileNameSimpleDateFormat() {
        // 17 digits down to the millisecond, so two saves within the same second still get
        // different names.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
    }

    /**
     * Formats a duration in milliseconds as HH:mm:ss (UTC, so 0 is 00:00:00).
     */
    public static SimpleDateFormat getVideoDurationHourDateFormat() {
        return getVideoDurationHourDateFormat("HH:mm:ss");
    }

    public static SimpleDateFormat getVideoDurationHourDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // In UTC, 3,661,000 ms formats as 01:01:01. A local zone would add its offset. HH wraps
        // after a day: 25 hours shows 01:00:00.
        format.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return format;
    }

    /**
     * Formats a duration in milliseconds as mm:ss.
     */
    public static SimpleDateFormat getVideoDurationMinuteDateFormat() {
        // The minutes wrap every hour: 3,700,000 ms shows 01:40.
        return getVideoDurationHourDateFormat("mm:ss");
    }

    /**
     * Seconds as HH:mm:ss; a negative value gives the default text.
     */
    public static String getCheckTimeBySeconds(long seconds, String defaultText) {
        if (seconds < 0) {
            return defaultText;
        }
        // Hours do not wrap, so 90061 gives "25:01:01". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Seconds as mm:ss, or HH:mm:ss from one hour on; a negative value gives the default text.
     */
    public static String getCheckTimeBySeconds2(long seconds, String defaultText) {
        if (seconds < 0) {
            return defaultText;
        }
        if (seconds >= 3600) {
            return getCheckTimeBySeconds(seconds, defaultText);
        }
        // For example, 125 seconds gives "02:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---------------------------------------------------------------------------------------
    // Files
    // ---------------------------------------------------------------------------------------

    private static String getExternalRoot() {
        File root = Environment.getExternalStorageDirectory();
        return root == null ? null : root.getAbsolutePath();
    }

    /**
     * The app's own folder on the shared storage (logs, cache files).
     */
    public static String getFileDir() {
        String root = getExternalRoot();
        return root == null ? null : root + File.separator + APP_NAME;
    }

    public static String getLogDir() {
        String dir = getFileDir();
        return dir == null ? null : dir + File.separator + "log";
    }

    /**
     * 截图保存目录 (DCIM/STORAGE_COMPANY_DIR_IMAGE)
     */
    public static String getImageFilePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + STORAGE_COMPANY_DIR_IMAGE;
    }

    /**
     * 录像保存目录 (DCIM/STORAGE_COMPANY_DIR_VIDEO)
     */
    public static String getVideoFilePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + STORAGE_COMPANY_DIR_VIDEO;
    }

    /**
     * 录音文件目录: the alarm voice recordings, in the app's files.
     */
    public static String getRecordFilePath(Context context) {
        // When external storage is unavailable, the recordings go to internal storage instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator + STORAGE_COMPANY_DIR_RECORD;
    }

    /**
     * Cache folder for files that are only shared, null without storage.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * Folder of the downloaded app update.
     */
    public static String getUpdatePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Folder where the downloaded pieces of one time album are kept until merged; null without
     * storage.
     */
    public static String getTimeAlbumFileDir(Context context, int did, String sceneId) {
        File dir = context.getExternalFilesDir(null);
        // Unlike the record path, there is no fallback to internal storage here.
        return dir == null ? null : dir.getAbsolutePath() + File.separator + "timealbum" + File.separator + did + "_" + sceneId;
    }

    /**
     * Folder of the preview clips of one time album; null without storage.
     */
    public static String getTimeAlbumCacheDir(Context context, int did, String sceneId) {
        File dir = context.getExternalCacheDir();
        return dir == null ? null : dir.getAbsolutePath() + File.separator + "timealbum" + File.separator + did + "_" + sceneId;
    }

    public static String getTimeAlbumFileName(int did, String sceneId) {
        return "timealbum_" + did + "_" + sceneId + ".mp4";
    }

    public static String getTimeAlbumPreviewFileName(int frames) {
        return "preview_" + frames + ".mp4";
    }

    public static String getScreenshotFileName(String timestamp, int deviceId) {
        return timestamp + "_" + deviceId + ".jpg";
    }

    public static String getRecordFileName(String timestamp, int deviceId) {
        return timestamp + "_" + deviceId + ".mp4";
    }

    public static String getAlarmImageFileName(String timestamp, int deviceId) {
        return timestamp + "_" + deviceId + "_alarm.jpg";
    }

    /**
     * Makes saved pictures and videos show in the phone's gallery.
     */
    public static void updateMediaStore(Context context, String[] paths) {
        if (context == null || paths == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    // ---------------------------------------------------------------------------------------
    // Bitmaps
    // ---------------------------------------------------------------------------------------

    /**
     * The two pictures one above the other (the two channels of a double-channel device), as wide
     * as the wider one.
     */
    public static Bitmap splicingBitmap(Bitmap top, Bitmap bottom) {
        if (top == null || bottom == null) {
            // When only one picture is given, that same object is returned, not a copy. When both
            // are null, the result is null.
            return top == null ? bottom : top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        // A new ARGB_8888 bitmap starts fully transparent, so the narrower picture leaves a
        // transparent strip on its right.
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        // The bottom picture starts at the top picture's height, so the two do not overlap.
        canvas.drawBitmap(bottom, 0, top.getHeight(), null);
        return result;
    }

    /**
     * Draws a white line across the middle of a spliced picture, between its two channels.
     */
    public static Bitmap addBitmapHorizontalSplitLine(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The line is drawn on a mutable copy, leaving the caller's bitmap untouched.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // The line is at least 2 px thick, or one 200th of the height: 5.4 px for a picture 1080
        // high.
        paint.setStrokeWidth(Math.max(2, result.getHeight() / 200f));
        // The middle is the seam only when both channels are the same height.
        float y = result.getHeight() / 2f;
        canvas.drawLine(0, y, result.getWidth(), y, paint);
        return result;
    }

    /**
     * The two channel pictures one above the other with the split line between them.
     */
    public static Bitmap addBitmapHorizontalSplitLine(Bitmap top, Bitmap bottom) {
        if (top == null || bottom == null) {
            return top == null ? bottom : top;
        }
        Bitmap spliced = splicingBitmap(top, bottom);
        // splicingBitmap returns a new mutable bitmap, so the line can be drawn on it directly.
        Canvas canvas = new Canvas(spliced);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(2, spliced.getHeight() / 200f));
        // Here the line is drawn at the real seam, the top picture's height, even when the two
        // heights differ.
        canvas.drawLine(0, top.getHeight(), spliced.getWidth(), top.getHeight(), paint);
        return spliced;
    }

    // ---------------------------------------------------------------------------------------
    // Phone
    // ---------------------------------------------------------------------------------------

    public static int dp2px(Context context, float dp) {
        return DimenUtil.dp2px(context, dp);
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su",
            "/system/usr/we-need-root/su-backup", "/system/xbin/mu", "/su/bin/su", "/data/local/su",
            "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/system/app/Superuser.apk"};

    /**
     * 手机是否已root: true when a su binary (or the Superuser app) is in one of the places root
     * tools put it.
     */
    public static boolean getRoot() {
        // Only the existence of the files is checked. The first match ends the search and is
        // logged.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                LogUtil.w(TAG, "getRoot: found " + path);
                return true;
            }
        }
        return false;
    }
}
