/*
 * Holds the SDK's process-wide settings as mutable public static fields with fixed defaults. Most
 * settings come as a value plus a boolean whose name starts with sIsAssign or sIsCustomized. In
 * the shown code, SDKHelper writes the log flags and the record directory. It also reads
 * isUseAgora to decide whether each of its RTC calls does anything.
 */
package com.ralnoto.sdk;

import com.ralnoto.sdk.objects.DispatchHttpResult;

import java.util.Collections;

public class GlobalConfiguration {
    public static boolean isBetaMode = false;
    public static boolean isCheckRoot = true;
    public static boolean isIsCustomizedFlowRemain = false;
    public static boolean isIsCustomizedFlowExpiredTime = false;
    /**
     * These upper-case names are ordinary mutable statics, not constants, so any code can
     * overwrite them at runtime.
     */
    public static int FLOW_REMAIN = 0;
    public static int FLOW_EXPIRED_DAY = 0;
    public static boolean isOversea = false;
    public static boolean isSupportNewPlatform = false;
    public static boolean isSupportManufacturerPush = false;
    public static boolean isShowDeveloperOption = false; // 异常日志开发者选项
    public static boolean outputLog = false;    // 异常日志开发者选项
    public static boolean saveLog = false;
    public static boolean isSignatureVerification = true;
    public static boolean isChangePackageName = false;
    /**
     * Starts as an empty string, so code that reads it must also check the matching boolean below
     * it before using it.
     */
    public static String HTTP_REQUEST_PREFIX_ASSIGN = "";
    public static boolean sIsAssignHttpRequestPrefix = false;
    /**
     * A static final String initialised with a literal is a compile-time constant. Java copies it
     * into every caller, so changing it means recompiling those callers.
     */
    public static final String ASSIST_URI_TEST = "";
    public static boolean sIsAssignAssistServer = false;
    public static final String GOOGLE_ORDER_URI_TEST = "";
    public static boolean sIsAssignGoogleOrderServer = false;

    public static String httpUrlQueryFlowTest = "";
    public static boolean sIsAssignQueryFlowServer = false;

    public static String sAssignForwardServer = "";
    public static boolean sIsAssignForwardServer = false;

    public static String sAssignDispatchServer = "";
    public static boolean sIsAssignDispatchServer = false;

    public static String sAssignCloudStorageServerIp = "";
    public static int sAssignCloudStorageServerPort = 0;
    public static boolean sIsAssignCloudStorageServer = false;

    public static String sAssignUCloudServerIp = "";
    public static int sAssignUCloudServerPort = 0;
    public static boolean sIsAssignUCloudServer = false;

    public static String sAssignFeedbackServer = "";
    public static boolean sIsAssignFeedbackServer = false;

    public static boolean sIsOutputSDKLog = false; // SDK日志开发者选项
    public static boolean sIsSaveSDKLog = false; // 是否保存SDK日志
    public static String sRecordFileDir = ""; // 录像文件保存目录

    public static boolean sIsAssignAdServer = false;
    public static String sAssignAdServerIp = "";
    public static String sAssignAdAppId = "";
    public static String sAssignAdVerId = "";
    public static boolean sIsAssignADParams = false;
    public static boolean sIsCustomizedAdInterval = false;
    public static long sAdInterval = 0L;

    /**
     * Built once when the class loads, with a single dispatch entry. Collections.singletonList
     * returns an immutable list, so entries cannot be added to or removed from this object's list
     * in place; assign a new DispatchHttpResult instead.
     */
    public static DispatchHttpResult sAssignIotForwardServer = new DispatchHttpResult(256, Collections.singletonList(new DispatchHttpResult.Dispatch("model", "trans1.forward.example", "203.0.113.10", 80, 32100)));
    public static boolean sIsAssignIotForwardServer = false;
    // iot ota请求服务器
    public static String sAssignIotDevOTAServer = "";
    public static boolean sIsAssignIotDevOTAServer = false;
    // iot 调度服务器
    @Deprecated
    public static String sAssignIotDispatchServer = "";
    /**
     * This deprecated pair stays alongside the newer pair below; both pairs keep their own value
     * and flag.
     */
    @Deprecated
    public static boolean sIsAssignIotDispatchServer = false;
    // iot 调度服务器
    public static String sAssignIotDispatchServerNew = "";
    public static boolean sIsAssignIotDispatchServerNew = false;
    // iot 网关设备,报表服务器
    public static String sAssignIotDevModelServer = "";
    public static boolean sIsAssignIotDevModelServer = false;
    public static String sAssignIotKeyExchangeServer = "";
    public static boolean sIsAssignIotKeyExchangeServer = false;
    // 请求告警消息key
    public static String sAssignIotGetAlarmUCloudSKeyServer = "";
    public static boolean sIsAssignIotGetAlarmUCloudSKeyServer = false;
    public static String sAssignIotOnlineBindServer = "";
    public static boolean sIsAssignIotOnlineBindServer = false;
    public static String sAssignAlarmMessageIp = "";
    public static boolean sIsAssignAlarmMessage = false;

    /**
     * A value of 0 is the default here, so its boolean must be checked to tell an assigned ID from
     * no ID.
     */
    public static int sAssignCheckUpdateAppID = 0; // 在线升级AppID
    public static boolean sIsAssignCheckUpdateAppID = false;

    public static String sAssignPushIp = "";
    public static int sAssignPushPort = 0;
    public static boolean sIsAssignPushHost = false;

    public static String sAssignGetAlarmPicIp = "";
    public static int sAssignGetAlarmPicPort = 0;
    public static boolean sIsAssignGetAlarmPicHost = false;

    public static String sAssignUCloudDownloadHost = "";
    public static boolean sIsAssignUCloudDownloadHost = false;

    /**
     * Unlike the other version string, this one has a non-empty default.
     */
    public static String sBetaSmallVersion = ".12";
    public static String sAssignAppVersion = "";
    public static boolean sIsAssignAppVersion = false;

    public static boolean sIsAssign4GServer = false; // 是否指定4G服务器
    public static boolean isV380Pro = true; //V380PRO 平台登录标志
    public static boolean isUseHttps = true; // 是否使用https请求登录平台
    public static boolean isUseAgora = false; // 是否使用声网连接设备

    public static boolean isCustomized = true; // 是否SDK定制

    /**
     * These static final ints are compile-time constants inlined into callers. initPhoneType
     * accepts any int and does not check it against these values.
     */
    public static final int PHONE_TYPE_ANDROID_V380_PRO = 1012; // V380 Pro Android定制手机类型
    public static final int PHONE_TYPE_ANDROID_V380 = 1072; // V380 Android定制手机类型
    public static final int PHONE_TYPE_ANDROID_CUSTOMIZED = 1302; // Android定制手机类型

    public static boolean sIsEnablePreviewCodeSteamDisplay = false; // 是否开启JNI层预览码率显示

    public static boolean sIsUseV30Login = true; // 是否使用新版本登录

    public static boolean sIsCanClickOtherFunctionWhenLiveNotRender = false; // 预览未渲染时,其他功能是否可点击

    public static boolean sIsShowOTAResult = false;

    public static final String URL_GET_4G_RECHARGE_DOMAIN_TEST = "";
    public static String httpUrl4gRechargeTest = "";
    public static boolean sIsAssignGet4GRechargeDomain = false;

    public static String TEST_AD_APP_ID = "";
    public static String TEST_SPLASH_PLACEMENT_ID = "";
    public static String TEST_SPLASH_DEFAULT_CONFIG = "";
    public static String TEST_NATIVE_AD_PLACEMENT_ID = "";

    public static boolean sIsCustomizedNativeADRefreshInterval = false;
    public static int sNativeADRefreshInterval = 0;

    public static boolean sIsCustomizedNativeADShowInterval = false;
    public static int sNativeADShowInterval = 0;

    /**
     * The flags in this group that default to true are on unless the caller turns them off.
     */
    public static boolean sIsMandatoryUseWAN = false; // 是否强制WiFi设备启动使用WAN预览

    public static boolean sIsLimitContinuousPreview = true; // 流量账户是否限制连续播放
    public static boolean sIsSupport4GAutoRenew = true; // 是否支持4G自动续费
    public static boolean sIsOpenPreviewTime = false; // 是否开启监控统计
}
