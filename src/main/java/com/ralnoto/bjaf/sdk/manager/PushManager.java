/*
 * Registers this phone with a push service and keeps its alarm sound and vibration settings.
 * initialize() creates a singleton that getInstance() returns. updatePush decides from the device
 * list whether the phone should receive messages. initPush and savePushInfo store the JPush and
 * vendor-channel IDs in shared preferences, and getJPushPhoneClient builds a PhoneClient from
 * those IDs and the static alarm flags. Background threads do the registration and device-list
 * upload. The static flags isRecvMsg, isVibrate and isSound are loaded and saved through
 * preferences, and playNoticeSound uses them. It plays nothing until initNoticeSound has created
 * the SoundPool and vibrator.
 */
package com.ralnoto.bjaf.sdk.manager;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.push.JPushClientRegisterThread;
import com.ralnoto.bjaf.push.JPushClientUpdateDeviceListThread;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.push.PhoneClient;
import com.ralnoto.sdk.tools.Functions;

import java.util.ArrayList;

/**
 * 推送信息管理器
 */

public class PushManager {

    /**
     * volatile lets the double-checked locking in initialize publish a fully constructed instance
     * to other threads.
     */
    private static volatile PushManager sPushManager;

    //默认客户端
    public static final int DEFAULT_CHANNEL = 0;
    //小米客户端
    public static final int XIAOMI_CHANNEL = 1;
    //华为客户端
    public static final int HUAWEI_CHANNEL = 2;
    //魅族客户端
    public static final int MEIZU_CHANNEL = 3;
    //Oppo客户端
    public static final int OPPO_CHANNEL = 4;
    //Vivo客户端
    public static final int VIVO_CHANNEL = 5;
    //华硕客户端
    public static final int ASUS_CHANNEL = 6;
    //荣耀客户端
    public static final int HONOR_CHANNEL = 7;
    /**
     * The channel values are sent as the third-party push type. getBrandType yields only 0 to 5;
     * values 6 to 8 arrive only through the brandType argument of savePushInfo.
     */
    public static final int FCM_CHANNEL = 8;

    /**
     * getBrandType compares these with Build.BRAND ignoring case, so "Redmi" and "XIAOMI" both map
     * to XIAOMI_CHANNEL.
     */
    public static final String XIAOMI = "xiaomi";
    public static final String REDMI = "redmi";
    public static final String HUAWEI = "huawei";
    public static final String MEIZU = "meizu";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String OTHER = "other";
    public static final String HONOR = "honor";
    /**
     * Each counter is incremented before a thread starts, so the first registration thread gets ID
     * 1, the next 2, and so on.
     */
    public static int nJPushClientRegistThreadID = 0;
    public static int nJPushClientUpdateDeviceListThreadID = 0;
    // 设备启动状态
    public static boolean IsSoftwareRunning;
    public static boolean IsSoftwareOpen = false;
    public static int sBrand;//0：其它；1：小米；2：华为；3：魅族；4：oppo；5：vivo 6：华硕 7：荣耀 8：fcm
    public static String sSystemLanguage = "";
    public static String PUSH_TYPE = "pushType";
    public static String PUSH_MSG = "pushMsg";
    public static String PUSH_TIME = "pushTime";
    public static String PUSH_TITLE = "pushTitle";
    public static String PUSH_RECEIVER = "com.ralnoto.update.push";
    public static String PUSH_ID = "pushId";
    /**
     * playNoticeSound plays the warm sound for alarm types 1, 3, 4, 5 and 6, and the notice sound
     * for any other type, for example 2.
     */
    public static final int ALARM_MSG_TYPE_SMOG = 1;
    public static final int ALARM_MSG_TYPE_PIR = 3;
    public static final int ALARM_MSG_TYPE_ACCESS_CTRL = 4;
    public static final int ALARM_MSG_TYPE_GAS = 5;
    public static final int ALARM_MSG_TYPE_WARM = 6;
    /**
     * loadPushAlarmSettings and JPushBuilder read these keys and saveAlarmPushSettings writes
     * them; their defaults are receive true, shake false, sound true.
     */
    public static final String KEY_RECV_ALARM_MSG = "recv_msg";
    public static final String KEY_ALARM_SHAKE = "alarm_shake";
    public static final String KEY_ALARM_SOUND = "alarm_sound";
    /**
     * In-memory copies of the alarm settings. isSound stays false until loadPushAlarmSettings
     * reads the stored value.
     */
    public static boolean isRecvMsg = true;
    public static boolean isVibrate = false;
    public static boolean isSound;
    private static SoundPool soudPool;
    private static Vibrator vibrator;
    public static final String SOUND_FILE = "alarm.mp3";
    /**
     * Vibrator pattern values in milliseconds: wait 500, vibrate 1000, wait 500, vibrate 1000,
     * about 3 seconds in total.
     */
    static final long[] pattern = {500, 1000, 500, 1000};// 停止 开启 停止 开启
    /**
     * Sample IDs returned by SoundPool.load; they stay 0 until initNoticeSound runs.
     */
    private static int sourceid_alarm_notice;
    private static int sourceid_alarm_warm;
    public static final String TAG = "PushTest";
    /**
     * Time of the last sound played, used by playNoticeSound to space out alerts.
     */
    private static long lPlayTime;

    /**
     * The second null check inside the lock stops two threads that passed the first check from
     * each creating an instance.
     */
    public static void initialize() {
        if (sPushManager == null) {
            synchronized (PushManager.class) {
                if (sPushManager == null) {
                    sPushManager = new PushManager();
                }
            }
        }
    }

    /**
     * Throws until initialize() has been called once.
     */
    public static PushManager getInstance() {
        if (sPushManager == null) {
            throw new IllegalStateException("getInstance ---> PushManager should not be null.");
        }
        return sPushManager;
    }

    /**
     * Carries the same triple that savePushInfo takes: JPush ID, vendor channel ID and brand type.
     */
    public interface PushInfoCallBack {
        void pushInfo(String JPushRegId, String channelRegId, int brandType);
    }

    /**
     * 更新push通知
     *
     * @param context
     */
    public void updatePush(Context context) {
        LogUtil.i(TAG, "updatePush");
        SharedPreferences preferences = SPUtil.getAppSharePreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // The update time is stamped and the immediate-update flag cleared before any work,
        // whichever branch runs.
        GlobalDefines.sLatestUpdateTime = System.currentTimeMillis();
        if (GlobalDefines.sUpdateImmediately) GlobalDefines.sUpdateImmediately = false;
        if (DeviceManager.getInstance().getDeviceListSize() > 0) {// 当设备列表不为空时
            // A copy is handed to the upload thread, so later changes to DeviceManager's list do
            // not affect the data being sent.
            ArrayList<DeviceInfo> deviceInfoArrayList = new ArrayList<>();
            deviceInfoArrayList.addAll(DeviceManager.getInstance().getDeviceList());
            LogUtil.i(TAG, "PushManger updateAllPush 设备列表数量大于0");
            // The flag is set only by the empty-list branch. On the first non-empty update after
            // that, the flag is cleared and registration is redone with isRecvMsg so receiving is
            // restored. Later updates skip this step.
            if (preferences.getBoolean("KEY_IS_STOP_REVICE_PUSH", false)) {
                editor.putBoolean("KEY_IS_STOP_REVICE_PUSH", false);
                editor.commit();
                // 设备列表不为空时重新注册push
                initPush(context, isRecvMsg);
                LogUtil.i(TAG, "PushManger updatePush 重新注册推送");
            }
            // Runs on every non-empty update; it does nothing beyond logging when no JPush ID has
            // been stored yet.
            startUpdateDeviceListForJPush(SPUtil.getJPushRegID(context), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, deviceInfoArrayList);
        } else {// 当设备列表为空时
            // With no devices, the stop flag is set and the client is re-registered with recvMsg
            // false on every such call.
            editor.putBoolean("KEY_IS_STOP_REVICE_PUSH", true);
            editor.commit();
            initPush(context, false);
            LogUtil.i(TAG, "PushManger updateAllPush 设备列表为空，不再接收推送");
        }
    }

    /**
     * 初始化push
     *
     * @param context
     */
    public void initPush(Context context, boolean recvMsg) {
        String localJPushRegID = SPUtil.getJPushRegID(context);
        LogUtil.i(TAG, "initPush localJPushRegID: " + localJPushRegID);
        // With vendor push off and no stored ID, the ID is fetched from JPush and saved.
        // savePushInfo does not register on a first save, so the registration below is the one
        // that runs. An empty ID from JPush saves nothing except brand type 0.
        if (!GlobalConfiguration.isSupportManufacturerPush && TextUtils.isEmpty(localJPushRegID)) {
            savePushInfo(context, JPushInterface.getRegistrationID(context), "", DEFAULT_CHANNEL);
        }
        // getJPushPhoneClient reads the ID back from preferences, so it sees the ID saved just
        // above.
        PhoneClient phoneClient = getJPushPhoneClient(context, recvMsg);
        startRegisterJPushClient(phoneClient);
    }

    /**
     * 注册jpush客户端
     *
     * @param phoneClient
     */
    public void startRegisterJPushClient(PhoneClient phoneClient) {
        // Registration is skipped while no JPush ID is known, because the server needs a client
        // ID.
        if (phoneClient != null) {
            if (!TextUtils.isEmpty(phoneClient.getClientID())) {
                nJPushClientRegistThreadID++;
                new JPushClientRegisterThread(phoneClient, nJPushClientRegistThreadID).start();
            } else {
                LogUtil.e(TAG, "startRegisterJPushClient clientID is empty");
            }
        } else {
            LogUtil.e(TAG, "startRegisterJPushClient JPushClient is null");
        }
    }

    /**
     * 更新jpush设备列表
     *
     * @param localJPushRegID
     * @param sToken
     * @param nUserID
     * @param reportDeviceInfosList
     */
    public void startUpdateDeviceListForJPush(String localJPushRegID, String sToken, int nUserID, ArrayList<DeviceInfo> reportDeviceInfosList) {
        // Without a JPush ID the server cannot match the device list to this phone, so the upload
        // is skipped.
        if (!TextUtils.isEmpty(localJPushRegID)) {
            nJPushClientUpdateDeviceListThreadID++;
            new JPushClientUpdateDeviceListThread(nJPushClientUpdateDeviceListThreadID, reportDeviceInfosList, localJPushRegID, sToken, nUserID).start();
        } else {
            LogUtil.e(TAG, "startUpdateDeviceListForJPush JPushRegID is empty");
        }
    }

    /**
     * 保存推送信息
     *
     * @param context
     * @param JPushRegID
     * @param channelRegID 厂商通道ID   如 华硕   荣耀  FCM
     */
    public synchronized void savePushInfo(Context context, String JPushRegID, String channelRegID, int brandType) {
        SPUtil.getAppSharePreferences(context).edit();
        // Registration is needed only when an already stored ID changes. Example: stored "A" and
        // new "B" saves B and registers; nothing stored saves B without registering. The method is
        // synchronized so that two callers cannot interleave the read-compare-save steps.
        boolean isNeedRegisterPush = false;
        LogUtil.i(TAG, "savePushInfo" + "\nJPushRegID: " + JPushRegID + "\nchannelRegID: " + channelRegID + "\nbrandType: " + brandType);
        // An empty argument leaves the stored ID untouched.
        if (!TextUtils.isEmpty(JPushRegID)) {
            String localJPushRegID = SPUtil.getJPushRegID(context);
            LogUtil.i(TAG, "savePushInfo localJPushRegID: " + localJPushRegID);
            if (TextUtils.isEmpty(localJPushRegID)) {// 初次安装或重新安装装时
                LogUtil.i(TAG, "savePushInfo（初次安装或重新安装装时）JPushRegID: " + JPushRegID);
                SPUtil.saveJPushRegID(context, JPushRegID);
            } else if (!localJPushRegID.equals(JPushRegID)) {// 重新注册push
                LogUtil.i(TAG, "savePushInfo 本地保存的RegID与当前从JPush拿到的不一致，需替换保存新的JPushRegID: " + JPushRegID);
                SPUtil.saveJPushRegID(context, JPushRegID);
                isNeedRegisterPush = true;
            }
        }
        if (!TextUtils.isEmpty(channelRegID)) {
            String localChannelRegID = SPUtil.getChannelRegID(context);
            LogUtil.i(TAG, "savePushInfo localChannelRegID: " + localChannelRegID);
            if (TextUtils.isEmpty(localChannelRegID)) {// 初次安装或重新安装装时
                LogUtil.i(TAG, "savePushInfo（初次安装或重新安装装时）channelRegID: " + channelRegID);
                SPUtil.saveChannelRegID(context, channelRegID);
            } else if (!channelRegID.equals(localChannelRegID)) {// 重新注册push
                LogUtil.i(TAG, "savePushInfo 本地保存的channelRegID与当前获取的不一致，需替换保存新的channelRegID: " + channelRegID);
                SPUtil.saveChannelRegID(context, channelRegID);
                isNeedRegisterPush = true;
            }
        }
        // The brand type is saved on every call, even when both IDs are empty.
        SPUtil.saveBrandType(context, brandType);
        LogUtil.i(TAG, "savePushInfo isNeedRegisterPush = " + isNeedRegisterPush);

        // Re-registers with the stored isRecvMsg flag, not with a caller-supplied value.
        if (isNeedRegisterPush) {
            PhoneClient phoneClient = getJPushPhoneClient(context, isRecvMsg);
            startRegisterJPushClient(phoneClient);
        }

    }

    /**
     * 接收JPush推送上对应报警信息的设置参数
     */
    public void JPushBuilder(Context context) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        // 指定最顶层状态栏小图标
        builder.statusBarDrawable = R.drawable.jpush_notification_icon;
        // The notification is removed from the status bar when the user taps it.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;

        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(context);
        boolean bIsVibrate = false;
        boolean bIsSound = false;
        // If preferences are missing, both stay false and only the lights default is used. Stored
        // values default to sound on and vibration off.
        if (sharedPreferences != null) {
            bIsVibrate = sharedPreferences.getBoolean(KEY_ALARM_SHAKE, false);
            bIsSound = sharedPreferences.getBoolean(KEY_ALARM_SOUND, true);
        }
        // Lights are part of every combination; sound and vibration are added according to the two
        // switches.
        if (bIsSound && bIsVibrate) {// 响铃+震动
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
        } else if (bIsSound && !bIsVibrate) {// 响铃
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND;
        } else if (!bIsSound && bIsVibrate) {// 震动
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
        } else {// 静音
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;
        }
        // Becomes the default builder for every JPush notification shown afterwards.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * 从配置文件中加载报警推送设置
     *
     * @param app
     */
    public void loadPushAlarmSettings(Application app) {
        if (app == null) return;
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(app);
        if (sharedPreferences != null) {
            // These defaults match those used by JPushBuilder: receive on, vibrate off, sound on.
            isRecvMsg = sharedPreferences.getBoolean(KEY_RECV_ALARM_MSG, true);
            isVibrate = sharedPreferences.getBoolean(KEY_ALARM_SHAKE, false);
            isSound = sharedPreferences.getBoolean(KEY_ALARM_SOUND, true);
        }
    }

    /**
     * 保存报警推送设置
     *
     * @param app
     */
    public void saveAlarmPushSettings(Application app) {
        if (app == null) {
            return;
        }
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(app);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                editor.putBoolean(KEY_RECV_ALARM_MSG, isRecvMsg);
                editor.putBoolean(KEY_ALARM_SHAKE, isVibrate);
                editor.putBoolean(KEY_ALARM_SOUND, isSound);
                // commit writes synchronously, so the values are on disk when this returns.
                editor.commit();
            }
        }
    }

    /**
     * 加载报警推送提醒源
     *
     * @param context
     */
    public synchronized static void initNoticeSound(Context context) {
        // The pool is created once with a limit of one stream, so a new alert cuts off one still
        // playing. The samples are loaded again on every call, replacing the stored IDs.
        if (soudPool == null) {
            soudPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        sourceid_alarm_notice = soudPool.load(context, R.raw.alarm_notice, 0);
        sourceid_alarm_warm = soudPool.load(context, R.raw.alarm_warm, 0);
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    /**
     * 提醒声音、震动
     *
     * @param nAlarmType
     */
    public synchronized static void playNoticeSound(int nAlarmType) {
        // Calls within 1000 ms of the last sound return early, which skips vibration too. Example:
        // sound at t=0, a call at t=800 returns, and a call at t=1200 plays. lPlayTime changes
        // only when a sound plays, so with sound off, vibration is never spaced out.
        if (System.currentTimeMillis() - lPlayTime <= 1000) {// 间隔大于1秒才提醒一次
            return;
        }
        if (isSound && soudPool != null) {
            // 根据报警类型选择铃声
            if (nAlarmType == ALARM_MSG_TYPE_SMOG || nAlarmType == ALARM_MSG_TYPE_PIR || nAlarmType == ALARM_MSG_TYPE_ACCESS_CTRL ||
                    nAlarmType == ALARM_MSG_TYPE_GAS || nAlarmType == ALARM_MSG_TYPE_WARM) {
                // Both channels play at full volume, priority 0, no loop, at normal rate.
                soudPool.play(sourceid_alarm_warm, 1, 1, 0, 0, 1);
            } else {
                soudPool.play(sourceid_alarm_notice, 1, 1, 0, 0, 1);
            }
            lPlayTime = System.currentTimeMillis();
        }
        if (isVibrate && vibrator != null) {
            // A repeat index of -1 plays the pattern once.
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * Builds the registration request for the server. It has no side effects beyond logging.
     */
    private PhoneClient getJPushPhoneClient(Context context, boolean recvMsg) {
        String JPushRegID = SPUtil.getJPushRegID(context);
        // The language comes from the country_code string resource, so it follows the app's
        // resource locale.
        String systemLanguage = context.getResources().getString(R.string.country_code);
        LogUtil.e(TAG, "getJPushPhoneClient" + "\nJPushRegID: " + JPushRegID + "\nsystemLanguage = " + systemLanguage +
                "\nisSupportManufacturerPush = " + GlobalConfiguration.isSupportManufacturerPush);
        PhoneClient phoneClient = new PhoneClient();
        // A vendor channel is sent only when manufacturer push is enabled and the stored brand is
        // not 0; otherwise type 0 with an empty third-party ID is sent.
        if (GlobalConfiguration.isSupportManufacturerPush) {
            String channelRegID = SPUtil.getChannelRegID(context);
            int brandType = SPUtil.getBrandType(context);
            LogUtil.e(TAG, "getJPushPhoneClient" + "\nchannelRegID: " + channelRegID + "\nbrandType = " + brandType);
            if (brandType != DEFAULT_CHANNEL) {
                phoneClient.setThirdPushType(brandType);
                phoneClient.setThirdPushClientID(channelRegID);
            } else {
                phoneClient.setThirdPushType(DEFAULT_CHANNEL);
                phoneClient.setThirdPushClientID("");
            }
        } else {
            phoneClient.setThirdPushType(DEFAULT_CHANNEL);
            phoneClient.setThirdPushClientID("");
        }
        phoneClient.setClientID(JPushRegID);
        phoneClient.setLanguage(systemLanguage);
        phoneClient.setAPIKey(GlobalDefines.JPUSH_API_KEY);
        phoneClient.setAppName(GlobalDefines.APP_NAME);
        phoneClient.setAppID(GlobalDefines.APP_ID);
        phoneClient.setPhoneType(Defines.OS_PHONE_TYPE);
        phoneClient.setSystemVersion(Functions.getSystemVersion());
        phoneClient.setSoundFile(SOUND_FILE);
        // The environment is always 0 in this build of the request.
        phoneClient.setEnv(0);
        phoneClient.setAppMode(GlobalDefines.sAPPMode);
        // recvMsg comes from the caller; sound and vibrate come from the static flags, so settings
        // should be loaded first.
        phoneClient.setRecvMsg(recvMsg);
        phoneClient.setSound(isSound);
        phoneClient.setVibrate(isVibrate);
        LogUtil.i(TAG, "PhoneClient info:" +
                "\nAPPID = " + phoneClient.getAppID() +
                "\nAppMode = " + phoneClient.getAppMode() +
                "\nChannelID = " + phoneClient.getChannelID() +
                "\nClientID = " + phoneClient.getClientID() +
                "\nThirdPushType = " + phoneClient.getThirdPushType() +
                "\nThirdPushClientID = " + phoneClient.getThirdPushClientID() +
                "\nPhoneNum = " + phoneClient.getPhoneNum() +
                "\nApiKey = " + phoneClient.getAPIKey() +
                "\nAppName = " + phoneClient.getAppName() +
                "\nUserID = " + phoneClient.getUserID() +
                "\nSoundFile = " + phoneClient.getSoundFile() +
                "\nSystemLanguage = " + phoneClient.getLanguage() +
                "\nRecvMsg = " + phoneClient.isRecvMsg() +
                "\nVibrate = " + phoneClient.isVibrate() +
                "\nSound = " + phoneClient.isSound());
        return phoneClient;
    }

    public int getBrandType() {
        String sBrand = Build.BRAND;//手机厂商
        LogUtil.i(TAG, "getBrandType brand: " + sBrand);

        // The checks go in order; "redmi" is matched together with "xiaomi".
        if (sBrand.equalsIgnoreCase(XIAOMI) || sBrand.equalsIgnoreCase(REDMI)) {
            return XIAOMI_CHANNEL;
        } else if (sBrand.equalsIgnoreCase(HUAWEI)) {
            return HUAWEI_CHANNEL;
        } else if (sBrand.equalsIgnoreCase(OPPO)) {
            return OPPO_CHANNEL;
        } else if (sBrand.equalsIgnoreCase(VIVO)) {
            return VIVO_CHANNEL;
        } else if (sBrand.equalsIgnoreCase(MEIZU)) {
            return MEIZU_CHANNEL;
        } else {
            // Any other brand, including Honor and Asus, falls back to the default channel.
            return DEFAULT_CHANNEL;
        }
    }
}
