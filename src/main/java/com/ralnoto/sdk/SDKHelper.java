/*
 * Static entry points that copy caller-supplied values into static fields of other SDK classes and
 * forward some calls to the native media library. Every RTC method first checks
 * GlobalConfiguration.isUseAgora; when it is false the method returns false or does nothing, and
 * it leaves AgoraUtils untouched. The init and login methods keep AgoraUtils.isInitAgora and
 * isInitAgoraRtm equal to what the native call last reported. Java-side logging and native logging
 * are set up by two separate calls, so a caller that wants both layers configured must call both.
 */
package com.ralnoto.sdk;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.tools.AgoraUtils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.SaveLogToDisk;

/**
 * 专供厂商直接调用
 */
public class SDKHelper {

    private static final String TAG = "SDKHelper";

    private static final String NV_SDK_VERSION = "2.0.0";

    /**
     * 进行网络请求的初始化
     */
    public static void initHttpUtils() {
        // Both HTTP helpers are initialised here, one after the other, so a single call prepares
        // both clients.
        HttpUtils.initialize();
        OkHttpUtils.initOkHttp3();
    }

    /**
     * 设置声网参数
     *
     * @param appId    - 组织id
     * @param userName - 用户名称
     * @param uid      - id
     */
    public static void initAgoraRtcParam(String appId, String userName, long uid) {
        // Only stores the values. Unlike initAgoraRtc, it neither checks isUseAgora nor calls into
        // native code.
        AgoraUtils.AGORA_APP_ID = appId;
        AgoraUtils.AGORA_USER_NAME = userName;
        AgoraUtils.AGORA_UID = uid;
    }

    /**
     * 声网初始化
     *
     * @param appId    - 组织id
     * @param userName - 用户名称
     * @param uid      - id
     * @param gateway  - IP
     * @param token    - token
     * @return 初始化结果
     */
    public static boolean initAgoraRtc(String appId, String userName, long uid, String gateway, String token) {
        // When RTC is disabled, this returns before storing anything, so the AgoraUtils fields
        // keep their earlier values.
        if (!GlobalConfiguration.isUseAgora) {
            return false;
        }
        AgoraUtils.AGORA_APP_ID = appId;
        AgoraUtils.AGORA_USER_NAME = userName;
        AgoraUtils.AGORA_UID = uid;
        // The flag records the native result, so it reads false after a failed init, even though
        // the parameters above were already stored.
        AgoraUtils.isInitAgora = HSMediaLibrary.InitAgoraRtc(appId, userName, uid, gateway, token);
        return AgoraUtils.isInitAgora;
    }

    /**
     * Clears isInitAgora whenever RTC is enabled, even if init never succeeded.
     */
    public static void releaseAgoraRtc() {
        if (!GlobalConfiguration.isUseAgora) {
            return;
        }
        HSMediaLibrary.ReleaseAgoraRtc();
        AgoraUtils.isInitAgora = false;
    }

    public static boolean loginRtm(String userName, String token) {
        if (!GlobalConfiguration.isUseAgora) {
            return false;
        }
        AgoraUtils.isInitAgoraRtm = HSMediaLibrary.loginRtm(userName, token);
        return AgoraUtils.isInitAgoraRtm;
    }

    /**
     * Returns true whenever RTC is enabled; the native logout result is not checked.
     */
    public static boolean logoutRtm() {
        if (!GlobalConfiguration.isUseAgora) {
            return false;
        }
        HSMediaLibrary.logoutRtm();
        AgoraUtils.isInitAgoraRtm = false;
        return true;
    }

    /**
     * sdk业务层日志初始化
     *
     * @param isOutputSdkLog - 是否输出sdk日志
     * @param isSaveSdkLog   - 是否保存sdk日志
     * @param sdkLogDir      - sdk日志目录
     */
    public static void initJavaLog(boolean isOutputSdkLog, boolean isSaveSdkLog, String sdkLogDir) {
        GlobalConfiguration.sIsOutputSDKLog = isOutputSdkLog;
        GlobalConfiguration.sIsSaveSDKLog = isSaveSdkLog;
        // The directory goes to the SaveLogToDisk singleton, while the two flags go into
        // GlobalConfiguration, where other SDK code can read them.
        SaveLogToDisk.getInstance().setLogDir(sdkLogDir);
    }

    /**
     * sdk底层日志初始化
     *
     * @param isOutputSdkLog - 是否输出sdk日志
     * @param isSaveSdkLog   - 是否保存sdk日志
     * @param sdkLogDir      - sdk日志目录
     */
    public static void initJniLog(boolean isOutputSdkLog, boolean isSaveSdkLog, String sdkLogDir) {
        // Configures only the native layer; it does not touch the GlobalConfiguration log flags.
        HSMediaLibrary.initLogFile(isOutputSdkLog, isSaveSdkLog, sdkLogDir);
    }

    public static void setRecordFileDir(String recordFileDir) {
        GlobalConfiguration.sRecordFileDir = recordFileDir;
    }

    /**
     * 每个厂商对应的手机型号
     *
     * @param phoneType - 手机型号
     */
    public static void initPhoneType(int phoneType) {
        // The same value is written to both fields, so they always match after this call.
        Defines.PHONE_TYPE_ANDROID = phoneType;
        Defines.OS_PHONE_TYPE = phoneType;
    }

    /**
     * 预览所需参数
     *
     * @param appMode          - 正式帐号(1)/临时帐号
     * @param tempOrAccountStr - 帐号字符串
     */
    public static void initAppToken(int appMode, String tempOrAccountStr) {
        GlobalDefines.sAppMode = appMode;
        // Only mode 1 stores the string as the access token; any other mode, such as 0 or 2,
        // stores it as the temporary account id. The field not chosen keeps its earlier value.
        if (appMode == 1) {
            GlobalDefines.sAccessToken = tempOrAccountStr;
        } else {
            GlobalDefines.sTempAccountId = tempOrAccountStr;
        }
    }

    public static String getVersion() {
        // Returns a fixed string; it is not read from build metadata.
        return NV_SDK_VERSION;
    }
}
