/*
 * Sets up process-wide state when the application process starts, before any activity runs.
 * onCreate loads logging, shared preferences, HTTP clients, push settings, notification channels
 * and stored ad and list-mode flags into static fields of GlobalDefines and GlobalConfiguration,
 * and sets up the WebView path and the push SDK only after the user agreement and privacy policy
 * are accepted. attachBaseContext applies the stored locale first, and onConfigurationChanged
 * applies it again. Order matters: mSP must be loaded before the preference reads and
 * initDeviceListMode, and the static notification manager must be set before any channel is
 * created.
 */
package com.ralnoto.bjaf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LocalManageUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.informationCollection.CrashHandler;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

public class BJAFApplication extends Application {
    private static final String TAG = "BJAFApplication";
    /**
     * App-wide preferences; null until onCreate fills it, so no method that reads it may run
     * before that.
     */
    private SharedPreferences mSP;

    private IWXAPI api;
    /**
     * Static so createCustomizedNotificationChannel can use it; it is set only on Android O and
     * later, the only case where channels are created.
     */
    private static NotificationManager manager;

    public BJAFApplication() {
        mSP = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKHelper.initJavaLog(GlobalConfiguration.sIsOutputSDKLog, GlobalConfiguration.sIsSaveSDKLog, GlobalDefines.getLogDir());
        if (GlobalConfiguration.isBetaMode) {
            // The native log is opened only in the main process, whose name equals the package
            // name, so other processes of the app do not create their own native log files.
            String sProcessName = getProcessName(this);
            if (sProcessName != null && sProcessName.equals(getPackageName())) {
                // Each start writes to a new file named by its start time to the second, so an
                // earlier log is not overwritten.
                SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
                LogUtil.i(TAG, "initJniLog");
                SDKHelper.initJniLog(GlobalConfiguration.sIsOutputSDKLog, GlobalConfiguration.sIsSaveSDKLog,
                        GlobalDefines.getLogDir() + File.separator + "jniLog_" + mSDF.format(System.currentTimeMillis()) + ".log");
            }
        }

        // The constructor leaves this null, so it is loaded here before the ad-type reads and
        // initDeviceListMode below dereference it.
        if (mSP == null) {
            mSP = SPUtil.getAppSharePreferences(this);
        }
        // The acceptance result is cached in a static field that later decides whether the WebView
        // and push setup below run.
        GlobalDefines.isAccepted = GlobalDefines.isAcceptUserAgreementAndPrivacy(this);
        LogUtil.e(TAG, "onCreate isAccepted = " + GlobalDefines.isAccepted);

        OkHttpUtil.initOkHttp3();
        SDKHelper.initHttpUtils();

        PushManager.initialize();
        PushManager.getInstance().loadPushAlarmSettings(this);

        initNotificationChannel(this);

        GlobalDefines.sUpdateImmediately = true;

        // Both ad values fall back to 0 when the keys have never been stored.
        GlobalDefines.sThirdAdType = mSP.getInt("KEY_THIRD_AD_TYPE", 0);
        GlobalDefines.sThirdNotificationAD = mSP.getInt("KEY_ADHUB_NOTIFICATION_AD_SWITCH", 0);
        LogUtil.i(TAG, "onCreate GlobalDefines.sThirdAdType = " + GlobalDefines.sThirdAdType + "\nGlobalDefines.sThirdNotificationAD = " + GlobalDefines.sThirdNotificationAD);
        // These first-load flags are set to true on every process start, not kept from the last
        // run.
        GlobalDefines.sIsFirstLoad = true;

        GlobalDefines.sIsFirstLoadUserDeviceList = true;

        initDeviceListMode();

        // The crash handler is installed only when log saving is switched on in the global
        // configuration.
        if (GlobalConfiguration.saveLog) {
            final CrashHandler crashHandler = new CrashHandler();
            crashHandler.init(this);
        }

        // 同意用户协议&隐私政策才能进行一些操作
        if (GlobalDefines.isAccepted) {
            // 初始化webView
            webViewSetPath();
            //初始化推送SDK
            initJPush();
        } else {
            LogUtil.e(TAG, "未同意用户协议&隐私政策");
        }

        // Runs whether or not the agreement was accepted; it does nothing outside beta builds with
        // the developer option shown.
        initDeveloperOption();

        GlobalDefines.sIsOpenScreenShotOptimize = SPUtil.getScreenShotOptimizeSW(this);
        SDKHelper.setRecordFileDir(GlobalDefines.getRecordFilePath(this));
    }

    protected void attachBaseContext(Context context) {
        // The locale-wrapped context is passed to super, so resources read through the base
        // context use the chosen locale; MultiDex.install must follow super because it needs the
        // attached context.
        super.attachBaseContext(LocalManageUtil.setLocal(context,-1));
        MultiDex.install(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context mContext = getApplicationContext();
        // Applies the app's own locale again after a system configuration change, for example when
        // the device language changes.
        LocalManageUtil.setLocal(mContext, -1);
    }

    private void webViewSetPath() {
        LogUtil.i(TAG,"webViewSetPath");
        // Application.getProcessName() and WebView.setDataDirectorySuffix exist only from Android
        // P; from P on, processes of one app cannot share a WebView data directory, so non-main
        // processes get a suffix named after their process. The suffix must be set before any
        // WebView is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            LogUtil.e(TAG, "webViewSetPath processName = " + processName);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initWeChat() {
        LogUtil.i(TAG, "initWeChat");
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, GlobalDefines.WECHAT_APP_ID, true);
        // 将该app注册到微信
        api.registerApp(GlobalDefines.WECHAT_APP_ID);
    }

    private void initJPush() {
        LogUtil.i(TAG, "initJPush");
        JPushInterface.setDebugMode(GlobalConfiguration.isBetaMode);
        // Keeps at most 5 of this app's push notifications in the notification bar.
        JPushInterface.setLatestNotificationNumber(this, 5);
        JPushInterface.init(this);
        // Marks push initialization as done in the shared flag.
        GlobalDefines.sNeedInitJPush = false;
        String sJPushRegisterId = JPushInterface.getRegistrationID(this);
        // The registration ID can still be empty right after init; in that case nothing is saved
        // here.
        if (!TextUtils.isEmpty(sJPushRegisterId)) {
            PushManager.getInstance().savePushInfo(this, sJPushRegisterId, "",
                    PushManager.getInstance().getBrandType());
        }
    }

    private void initNotificationChannel(Context mContext) {
        //《《《《《通知栏行为适配》》》》》
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // All three channels below share this manager, so it is fetched first.
            manager = (NotificationManager) mContext.getSystemService(NOTIFICATION_SERVICE);
            // The first argument of each call is the channel ID that notifications must name to
            // use the channel; the second is a translated name the user sees in system settings.
            createCustomizedNotificationChannel("update", mContext.getResources().getString(R.string.str_common_setting_about_update), NotificationManager.IMPORTANCE_DEFAULT);
            createCustomizedNotificationChannel("ap_connected", mContext.getResources().getString(R.string.add_device_network_config_tips), NotificationManager.IMPORTANCE_MAX);
            createCustomizedNotificationChannel("high_system", mContext.getResources().getString(R.string.high_system_channel_id), NotificationManager.IMPORTANCE_MAX);
        }
    }

    private void createCustomizedNotificationChannel(String sChannelID, String sChannelName, int iImportance) {
        NotificationChannel mChannel = new NotificationChannel(sChannelID, sChannelName, iImportance);
        mChannel.canShowBadge();
        mChannel.getGroup();
        // Every channel is created silent, without lights or vibration, and with full content
        // shown on the lock screen.
        mChannel.setSound(null, null);
        mChannel.enableLights(false);
        mChannel.enableVibration(false);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        manager.createNotificationChannel(mChannel);
    }

    private void initDeviceListMode() {
        // Defaults to classic mode when the key is absent; a stored false is switched back to true
        // and saved, so after this call the flag is always true.
        GlobalDefines.sIsClassicMode = mSP.getBoolean("KEY_CLASSIC_MODE", true);
        LogUtil.i(TAG, "initDeviceListMode sIsClassicMode = " + GlobalDefines.sIsClassicMode);
        if (!GlobalDefines.sIsClassicMode) {
            GlobalDefines.sIsClassicMode = true;
            mSP.edit().putBoolean("KEY_CLASSIC_MODE", true).apply();
        }
    }

    /**
     * 非主进程时为WebView设置数据目录后缀
     */
    public void webviewSetPath(Context context) {
        // Uses the process lookup below, which returns an empty string when no running process
        // matches this pid.
        String processName = getProcessName(context);
        String packageName = getPackageName();
        LogUtil.i(TAG, "processName: " + processName + " ,getPacketName: " + packageName);
        if (!packageName.equals(processName)) {
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * 获取进程名称
     */
    public String getProcessName(Context context) {
        // Finds the name by matching this process's pid against the running app processes, so the
        // result is empty for a null context, a null process list or no match.
        if (context == null) return "";
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return "";
    }

    private void initDeveloperOption() {
        // All the stored debug settings are read only in beta builds that show the developer
        // option.
        if (GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption) {
            SharedPreferences mSP = SPUtil.getDeveloperOptionSP(this);
            if (null == mSP) {
                return;
            }
            // Each of these blocks reads stored values only when the enable flag is still false in
            // memory, so a server already assigned at runtime is not replaced by the stored one.
            if (!GlobalConfiguration.sIsAssignDispatchServer) {
                GlobalConfiguration.sIsAssignDispatchServer = mSP.getBoolean("key_assign_dispatch_enable", false);
                GlobalConfiguration.sAssignDispatchServer = mSP.getString("key_assign_dispatch_ip", "");
            }

            if (!GlobalConfiguration.sIsAssignIotDispatchServerNew) {
                GlobalConfiguration.sIsAssignIotDispatchServerNew = mSP.getBoolean("key_assign_iot_dispatch_enable", false);
                GlobalConfiguration.sAssignIotDispatchServerNew = mSP.getString("key_assign_iot_dispatch_ip", "");
            }

            if (!GlobalConfiguration.sIsAssignForwardServer) {
                GlobalConfiguration.sIsAssignForwardServer = mSP.getBoolean("key_assign_forward_enable", false);
                GlobalConfiguration.sAssignForwardServer = mSP.getString("key_assign_forward_ip", "");
            }

            if (!GlobalConfiguration.sIsAssignIotForwardServer) {
                GlobalConfiguration.sIsAssignIotForwardServer = mSP.getBoolean("key_assign_iot_forward_enable", false);
                String sForwardDomain = mSP.getString("key_assign_forward_domain", "");
                String sForwardIP = mSP.getString("key_assign_forward_ip", "");
                int iCallPort = mSP.getInt("key_assign_iot_forward_call_port", 0);
                int iTransPort = mSP.getInt("key_assign_iot_forward_trans_port", 0);
                // Wraps the stored domain, IP and two ports, each defaulting to empty or 0, as a
                // single-entry dispatch result so it matches the shape of a dispatch server reply.
                GlobalConfiguration.sAssignIotForwardServer = new DispatchHttpResult(256, Collections.singletonList(new DispatchHttpResult.Dispatch("model",
                        sForwardDomain, sForwardIP, iCallPort, iTransPort)));
            }

            if (!GlobalConfiguration.sIsAssignAlarmMessage) {
                GlobalConfiguration.sIsAssignAlarmMessage = mSP.getBoolean("key_assign_alarm_message", false);
                GlobalConfiguration.sAssignAlarmMessageIp = mSP.getString("key_assign_alarm_message_ip", "");
            }

            if (!GlobalConfiguration.sIsAssign4GServer) {
                GlobalConfiguration.sIsAssign4GServer = mSP.getBoolean("KEY_ASSIGN_4G_SERVER", false);
                GlobalConfiguration.httpUrl4gRechargeTest = mSP.getString("KEY_ASSIGN_4G_SERVER_IP", "");
                LogUtil.i("xdt_test_20211108", "GlobalConfiguration.sIsAssign4GServer1 = " + GlobalConfiguration.sIsAssign4GServer);
            }

            if (!GlobalConfiguration.sIsAssignQueryFlowServer) {
                GlobalConfiguration.sIsAssignQueryFlowServer = mSP.getBoolean("KEY_ASSIGN_QUERY_FLOW_SERVER", false);
                GlobalConfiguration.httpUrlQueryFlowTest = mSP.getString("KEY_ASSIGN_QUERY_FLOW_SERVER_IP", "");
                LogUtil.i("xdt_test_20211108", "GlobalConfiguration.sIsAssignQueryFlowServer1 = " + GlobalConfiguration.sIsAssignQueryFlowServer);
            }

            if (!GlobalConfiguration.sIsAssignCheckUpdateAppID) {
                GlobalConfiguration.sIsAssignCheckUpdateAppID = mSP.getBoolean("key_assign_update_app_id_enable", false);
                // Falls back to the app's own ID when no other update app ID has been stored.
                GlobalConfiguration.sAssignCheckUpdateAppID = mSP.getInt("key_assign_update_app_id", GlobalDefines.APP_ID);
            }

            // Unlike the blocks above, the values from here on are always read from storage,
            // overwriting what is in memory.
            GlobalConfiguration.sIsAssignAppVersion = mSP.getBoolean("key_assign_app_version_enable", false);
            GlobalConfiguration.sAssignAppVersion = mSP.getString("key_assign_app_version", GlobalDefines.sBetaVersion);

            //是否让预览界面实时显示流量统计（调试SDK作用）
            GlobalConfiguration.sIsEnablePreviewCodeSteamDisplay = mSP.getBoolean("key_enable_preview_flow_statistics_display", false);

            // 是否显示升级前后的固件版本
            GlobalConfiguration.sIsShowOTAResult = mSP.getBoolean("KEY_WHETHER_SHOW_OTA_RESULT", false);
        }
    }

    /**
     * 判断是否是主进程
     */
    private boolean isMainProcess() {
        String processName = getProcessName(getApplicationContext());
        String packageName = getPackageName();
        LogUtil.i(TAG, "isMainProcess processName: " + processName + " ,getPacketName: " + packageName);
        // A process counts as the main one only when its name equals the package name, so an empty
        // lookup result counts as non-main.
        boolean isMain = packageName.equals(processName);
        LogUtil.i(TAG, "isMainProcess = " + isMain);
        return isMain;
    }
}
