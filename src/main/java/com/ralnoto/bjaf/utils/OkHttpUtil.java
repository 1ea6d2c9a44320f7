package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.util.Base64;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.sdk.GlobalConfiguration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";

    public final static int TYPE_MOBILE = 0;
    public final static int TYPE_EMAIL = 1;
    public final static int TYPE_THIRD = 2;

    /**
     * These values are passed as type to getUserAgreement.
     */
    public static final String TYPE_PRIVACY_PROLICY = "privacy"; // 隐私政策
    public static final String TYPE_USER_AGREEMENT = "user"; // 用户协议
    public static final String TYPE_RECHARGE = "recharge"; // 充值协议
    public static final String TYPE_COST = "cost"; // 费用协议


    public final static String CLOSE = "close";
    public final static String OPEN = "open";

    private static final String KEY4G = "KEY4G_PLACEHOLDER";
    public static final String VERIFICATION_CODE_TYPE_BIND_ACCOUNT = "thirdbindusername";

    public static final String TAG_GET_THIRD_AD = "TAG_GET_THIRD_AD";
    public static final String TAG_QUERY_DEVICE_TYPE = "TAG_QUERY_DEVICE_TYPE";
    public static final String TAG_AD_STATISTICS = "TAG_AD_STATISTICS";
    public static final String TAG_CLOSE_THIRD_AD = "TAG_CLOSE_THIRD_AD";
    public static final String TAG_SUBMIT_VIDEO_DELAY_INFO = "TAG_SUBMIT_VIDEO_DELAY_INFO";
    public static final String TAG_GET_GROUP_DEVICE = "TAG_GET_GROUP_DEVICE";
    public static final String TAG_GET_UCLOUD_REC_DATA = "TAG_GET_UCLOUD_REC_DATA";
    public static final String TAG_GET_AGORA_TEMP_UID = "TAG_GET_AGORA_TEMP_UID";
    public static final String TAG_GET_TOPON_DEFAULT_CONFIG = "TAG_GET_TOPON_DEFAULT_CONFIG";
    private static final String TAG_LOAD_MY_MESSAGE = "TAG_LOAD_MY_MESSAGE";
    private static final String TAG_CHECK_APP_UPDATE = "TAG_CHECK_APP_UPDATE";
    /**
     * Version numbers like this one and BIND_DEVICE_VER are sent to the server, so changing one
     * changes which interface version is requested.
     */
    private static final int SHARE_NEWS_VER = 100;
    private static final String TAG_LOAD_SHARE_NEWS = "TAG_LOAD_SHARE_NEWS";
    public static final String VERIFICATION_CODE_TYPE_REGISTER = "reg";
    public static final String VERIFICATION_CODE_TYPE_RESET_PASSWORD = "resetpwd";
    public static final String VERIFICATION_CODE_TYPE_UNBIND_SERVICE = "unbindservice";


    private static final String TAG_GET_VERIFICATION_CODE = "TAG_GET_VERIFICATION_CODE";
    private static final String TAG_CHECK_VERIFICATION_CODE = "TAG_CHECK_VERIFICATION_CODE";
    private static final String TAG_RESET_ACCOUNT_PASSWORD = "TAG_RESET_ACCOUNT_PASSWORD";
    private static final String TAG_ACCOUNT_LOGIN = "TAG_ACCOUNT_LOGIN";
    private static final String TAG_THIRD_LOGIN = "TAG_THIRD_LOGIN";
    private static final String TAG_CHECK_PASSWORD = "TAG_CHECK_PASSWORD";
    private static final String TAG_MODIFY_PWD = "TAG_MODIFY_PWD";
    private static final String TAG_SET_PAY_PWD = "TAG_SET_PAY_PWD";
    private static final String TAG_ACCOUNT_REGISTER = "TAG_ACCOUNT_REGISTER";
    private static final String TAG_SET_USER_ACCOUNT = "TAG_SET_USER_ACCOUNT";
    private static final String TAG_BIND_TIME_MINIATURE = "TAG_BIND_TIME_MINIATURE";
    private static final String TAG_UNBIND_TIME_DEVICE = "TAG_UNBIND_TIME_DEVICE";
    private static final String TAG_BIND_CLOUD_SERVICE = "TAG_BIND_CLOUD_SERVICE";
    private static final String TAG_GET_SERVICE_ID_BY_ORDER_ID = "TAG_GET_SERVICE_ID_BY_ORDER_ID";
    private static final String TAG_GET_TIME_PACKAGE_DEVICE_LIST = "TAG_GET_TIME_PACKAGE_DEVICE_LIST";
    private static final String TAG_GET_USER_CLOUD_PLAN = "TAG_GET_USER_CLOUD_PLAN";
    private static final String TAG_GET_USER_CLOUD_SERVICE = "TAG_GET_USER_CLOUD_SERVICE";
    private static final String TAG_GET_UCLOUD_USER_PLAN_LIST = "TAG_GET_UCLOUD_USER_PLAN_LIST";
    private static final String TAG_GET_UCLOUD_HOST_LIST = "TAG_GET_UCLOUD_HOST_LIST";
    private static final String TAG_GET_UCLOUD_REC_SHARE_LINK = "TAG_GET_UCLOUD_REC_SHARE_LINK";
    private static final String TAG_GET_UCLOUD_REC_SHARE_LINK_V2 = "TAG_GET_UCLOUD_REC_SHARE_LINK_V2";
    private static final String TAG_COMMIT_USER_DEVICE_LIST = "TAG_COMMIT_USER_DEVICE_LIST";
    private static final String TAG_COMMIT_USER_DEVICE_LIST_2 = "TAG_COMMIT_USER_DEVICE_LIST_2";
    private static final String TAG_UPDATE_USER_DEVICE_LIST = "TAG_UPDATE_USER_DEVICE_LIST";
    private static final String TAG_SET_USER_POSITION = "TAG_SET_USER_POSITION";
    private static final String TAG_ONE_KEY_LOGIN = "TAG_ONE_KEY_LOGIN";
    private static final String TAG_ONE_KEY_LOGIN_PWD_SETTING = "TAG_ONE_KEY_LOGIN_PWD_SETTING";

    private static final String TAG_UNBIND_UCLOUD_DEVICE = "TAG_UNBIND_UCLOUD_DEVICE";
    private static final String TAG_BIND_UCLOUD_DEVICE = "TAG_BIND_UCLOUD_DEVICE";
    private static final String TAG_WECHAT_SUBSCRIBE_MSG = "TAG_WECHAT_SUBSCRIBE_MSG";
    private static final String TAG_QUERY_WEATHER_INFO = "TAG_QUERY_WEATHER_INFO";
    private static final String TAG_BIND_WECHAT = "TAG_BIND_WECHAT";
    private static final String TAG_UNBIND_WECHAT = "TAG_UNBIND_WECHAT";
    private static final String TAG_QUERY_TIME_BACKTRACKING_RESULT = "TAG_QUERY_TIME_BACKTRACKING_RESULT";
    private static final String TAG_CTRL_TIME_BACKTRACKING_SCENE = "TAG_CTRL_TIME_BACKTRACKING_SCENE";
    private static final String TAG_GET_TIME_BACKTRACKING_SCENE_LIST = "TAG_GET_TIME_BACKTRACKING_SCENE_LIST";
    private static final String TAG_SUBMIT_INFORMATION_COLLECTION = "TAG_SUBMIT_INFORMATION_COLLECTION";
    private static final String TAG_QRCODE_CHECK = "TAG_QRCODE_CHECK";
    private static final String TAG_SUBMIT_LOG_INFO = "TAG_SUBMIT_LOG_INFO";

    public static final int BIND_DEVICE_VER = 2;
    private static final int DISK_VER = 1;
    private static final int MSG_VER = 1;
    private static final String TAG_ACCORDING_BUCKET_INDEX_GET_UCLOUD_HOST_LIST = "TAG_ACCORDING_BUCKET_INDEX_GET_UCLOUD_HOST_LIST";
    private static final String TAG_ADD_DEVICE_GROUP = "TAG_ADD_DEVICE_GROUP";
    private static final String TAG_ADD_DEVICE_TO_GROUP = "TAG_ADD_DEVICE_TO_GROUP";
    private static final String TAG_CHECK_BAND_STATUS = "TAG_CHECK_BAND_STATUS";
    private static final String TAG_CHECK_BAND_STATUS_2 = "TAG_CHECK_BAND_STATUS_2";
    private static final String TAG_CHECK_GOOGLE_ORDER = "TAG_CHECK_GOOGLE_ORDER";
    private static final String TAG_CLOUD_PLAN_UNBIND = "TAG_CLOUD_PLAN_UNBIND";
    private static final String TAG_CLOUD_SERVICE_PURCHASE = "TAG_CLOUD_SERVICE_PURCHASE";
    private static final String TAG_COMMIT_AUTO_OTA_DEVICE_LIST = "TAG_COMMIT_AUTO_OTA_DEVICE_LIST";
    private static final String TAG_COMMIT_GOOGLE_IN_APP_PAY_LOG = "TAG_COMMIT_GOOGLE_IN_APP_PAY_LOG";
    private static final String TAG_DELETE_DEVICE_GROUP = "TAG_DELETE_DEVICE_GROUP";
    private static final String TAG_EXCHANGE_PLAN = "TAG_EXCHANGE_PLAN";
    private static final String TAG_GET_4G_RECHARGE_DOMAIN = "TAG_GET_4G_RECHARGE_DOMAIN";
    private static final String TAG_GET_ALARM_CONTACT = "TAG_GET_ALARM_CONTACT";
    private static final String TAG_GET_ALARM_IMG_DATA = "TAG_GET_ALARM_IMG_DATA";
    private static final String TAG_GET_AUTHORIZE_TOKEN = "TAG_GET_AUTHORIZE_TOKEN";
    private static final String TAG_GET_CITY_ZONE_LIST = "TAG_GET_CITY_ZONE_LIST";
    private static final String TAG_GET_CLOUD_LOTTERY_LINK = "TAG_GET_CLOUD_LOTTERY_LINK";
    private static final String TAG_GET_CLOUD_PLAN_SMS_NOTICE_STATUS = "TAG_GET_CLOUD_PLAN_SMS_NOTICE_STATUS";
    private static final String TAG_GET_CLOUD_PLAN_UNBIND_VERIFY_CODE = "TAG_GET_CLOUD_PLAN_UNBIND_VERIFY_CODE";
    private static final String TAG_GET_CLOUD_PLAYBACK_OPTIMAL_HOST = "TAG_GET_CLOUD_PLAYBACK_OPTIMAL_HOST";
    private static final String TAG_GET_CLOUD_PRODUCT_INFO = "TAG_GET_CLOUD_PRODUCT_INFO";
    private static final String TAG_GET_CLOUD_RENEW_LIST = "TAG_GET_CLOUD_RENEW_LIST";
    private static final String TAG_GET_CLOUD_SERVICE_INFO = "TAG_GET_CLOUD_SERVICE_INFO";
    private static final String TAG_GET_COUNTRY_CODE = "TAG_GET_COUNTRY_CODE";
    private static final String TAG_GET_DEVICE_GROUP_LIST = "TAG_GET_DEVICE_GROUP_LIST";
    private static final String TAG_GET_DOOR_BELL_STATE = "TAG_GET_DOOR_BELL_STATE";
    private static final String TAG_GET_FIRMWARE_UPDATE_STATUS = "TAG_GET_FIRMWARE_UPDATE_STATUS";
    private static final String TAG_GET_GOOGLE_LINK = "TAG_GET_GOOGLE_LINK";
    private static final String TAG_GET_H5_LINK = "TAG_GET_H5_LINK";
    private static final String TAG_GET_H5_PAY_LINK = "TAG_GET_H5_SERVICE_LINK";
    private static final String TAG_GET_INTEGRAL_LINK = "TAG_GET_INTEGRAL_LINK";
    private static final String TAG_GET_IOT_QR_INFO = "TAG_GET_IOT_QR_INFO";
    private static final String TAG_GET_MALL_CLOUD_PLAN_LIST = "TAG_GET_MALL_CLOUD_PLAN_LIST";
    private static final String TAG_GET_MESSAGE = "TAG_GET_MESSAGE";
    private static final String TAG_GET_ORDER_REFUND_INFO = "TAG_GET_ORDER_REFUND_INFO";
    private static final String TAG_GET_PLAN_SERVICE_ID = "TAG_GET_PLAN_SERVICE_ID";
    private static final String TAG_GET_SERVICE_INFO_LINK = "TAG_GET_SERVICE_INFO_LINK";
    private static final String TAG_GET_TIME_MINIATURE_DEVICE_LIST = "TAG_GET_TIME_MINIATURE_DEVICE_LIST";
    private static final String TAG_GET_TIME_MINIATURE_DEVICE_SETTING = "TAG_GET_TIME_MINIATURE_DEVICE_SETTING";
    private static final String TAG_GET_TIME_PHOTO_LIST = "TAG_GET_TIME_PHOTO_LIST";
    private static final String TAG_GET_UCLOUD_FREE_EVENT = "TAG_GET_UCLOUD_FREE_EVENT";
    private static final String TAG_GET_UCLOUD_GET_IMAGE_INFO = "TAG_GET_UCLOUD_GET_IMAGE_INFO";
    private static final String TAG_GET_UCLOUD_MALL_INFO = "TAG_GET_UCLOUD_MALL_INFO";
    private static final String TAG_GET_UCLOUD_REC_FILE_THUMBNAIL_LIST = "TAG_GET_UCLOUD_REC_FILE_THUMBNAIL_LIST";
    private static final String TAG_GET_WECHAT_ACCESS_TOEKN = "TAG_GET_WECHAT_ACCESS_TOEKN";
    private static final String TAG_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN = "TAG_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN";
    private static final String TAG_GET_WECHAT_AUTHORIZE_USER_INFO = "TAG_GET_WECHAT_AUTHORIZE_USER_INFO";
    private static final String TAG_HANDLE_SHARE_DEVICE = "TAG_HANDLE_SHARE_DEVICE";
    private static final String TAG_LOW_POWER_DEVICE_EQ_TABLE = "TAG_LOW_POWER_DEVICE_EQ_TABLE";
    private static final String TAG_LOW_POWER_DEVICE_STATE = "TAG_LOW_POWER_DEVICE_STATE";
    private static final String TAG_MODIFY_GROUP_NICKNAME = "TAG_MODIFY_GROUP_NICKNAME";
    private static final String TAG_ORDER_RECORD = "TAG_ORDER_RECORD";
    private static final String TAG_ORDER_REFUND = "TAG_ORDER_REFUND";
    private static final String TAG_PC_LOGIN = "TAG_PC_LOGIN";
    private static final String TAG_QUERY_4G_FLOW = "TAG_QUERY_4G_FLOW";
    private static final String TAG_QUERY_4G_TYPE = "TAG_QUERY_4G_TYPE";
    private static final String TAG_QUERY_AUTO_OTA_DEVICE_LIST = "TAG_QUERY_AUTO_OTA_DEVICE_LIST";
    private static final String TAG_QUERY_DEVICE_BIND_STATUS = "TAG_GET_AUTHORIZE_TOKEN";
    private static final String TAG_RENEW_USER_TOKEN = "TAG_RENEW_USER_TOKEN";
    private static final String TAG_SET_ALARM_CONTACT = "TAG_SET_ALARM_CONTACT";
    private static final String TAG_SET_CLOUD_PLAN_SMS_NOTICE_SWITCH = "TAG_SET_CLOUD_PLAN_SMS_NOTICE_SWITCH";
    private static final String TAG_SET_DOOR_BELL_NOTIFY = "TAG_SET_DOOR_BELL_NOTIFY";
    private static final String TAG_SET_IS_OPEN_UCLOUD_SERVICE = "TAG_SET_IS_OPEN_UCLOUD_SERVICE";
    private static final String TAG_SET_TIME_MINIATURE_DEVICE_SETTING = "TAG_SET_TIME_MINIATURE_DEVICE_SETTING";
    private static final String TAG_UCLOUD_EXPIRED_PACKAGE = "TAG_UCLOUD_EXPIRED_PACKAGE";
    private static final String TAG_UCLOUD_PAY = "TAG_UCLOUD_PAY";
    private static final String TAG_UCLOUD_PLAN_INFO = "TAG_UCLOUD_PLAN_INFO";
    private static final String TAG_UCLOUD_RECORD_STATUS = "TAG_UCLOUD_RECORD_STATUS";
    private static final String TAG_UPDATE_DEVICE = "TAG_UPDATE_DEVICE";
    private static final String TAG_UPDATE_SHARE_INFO = "TAG_UPDATE_SHARE_INFO";
    private static final String TAG_WALLET_BALANCE = "TAG_WALLET_BALANCE";


    private static OkHttpClient sOkHttpClient;

    //init
    public static void initOkHttp3() {
        // Checked once without the lock so later calls skip synchronization, and again inside it
        // so two threads racing on the first call still build only one client.
        if (sOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (sOkHttpClient == null) {
                    // Both builders use a 20 s read and write timeout, a 10 s connect timeout, and
                    // HTTP/1.1 only. Only the isUseHttps flag picks between them.
                    if (GlobalConfiguration.isUseHttps) {
                        sOkHttpClient = new OkHttpClient.Builder()
                                .readTimeout(20, TimeUnit.SECONDS)
                                .writeTimeout(20, TimeUnit.SECONDS)
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                                .build();
                    } else {
                        sOkHttpClient = new OkHttpClient.Builder()
                                .readTimeout(20, TimeUnit.SECONDS)
                                .writeTimeout(20, TimeUnit.SECONDS)
                                .connectTimeout(10, TimeUnit.SECONDS)
                                // 禁止发送http2
                                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                                .build();
                    }
                }
            }
        }
    }


    //get
    public static OkHttpClient getInstance() {
        // initOkHttp3 must run before any caller asks for the client. This fails fast instead of
        // handing back null.
        if (sOkHttpClient == null) {
            throw new IllegalStateException("getInstance ---> sOkHttpClient should not be null.");
        }
        return sOkHttpClient;
    }

    /**
     * Cancels every call whose request tag equals actionThis, so callers must tag their requests
     * with the same object they later pass here. A null tag cancels nothing. Like cancelAll, this
     * reads sOkHttpClient directly, so initOkHttp3 must already have run.
     */
    public static synchronized void cancel(Object actionThis) {
        if (actionThis == null) {
            return;
        }
        Dispatcher dispatcher = sOkHttpClient.dispatcher();
        // Queued calls are swept before running ones. A call that leaves the queue and starts
        // during the sweep is still caught by the second loop.
        for (Call call : dispatcher.queuedCalls()) {
            // The comparison is made on actionThis.equals, so a call with no tag never matches.
            if (actionThis.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (actionThis.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Cancels every queued and running call on the shared client, including calls that other
     * screens started.
     */
    public static synchronized void cancelAll() {
        Dispatcher dispatcher = sOkHttpClient.dispatcher();
        dispatcher.cancelAll();
    }

    /**
     * A null context yields an empty string rather than a default theme.
     */
    public static String getDarkModeStatusString(Context context) {
        if (context == null) {
            return "";
        }
        return BaseActivity.getDarkModeStatus(context) ? "dark" : "light";
    }

    public static String getLanguage(Context context) {
        // A null context yields an empty string, so request URLs carry an empty language.
        if (context == null) {
            return "";
        }
        // The code comes from string resources, so it follows the app's current locale resources.
        String languageForRequest = context.getString(R.string.common_language_code);
        LogUtil.i(TAG, "getLanguage.language = " + languageForRequest);
        return languageForRequest;
    }

    public static String getLangeuageAndMode(Context context) {
        if (context == null) {
            return "";
        }
        // Gives, for example, "language=en&mode=dark". With a null context this returns an empty
        // string, so URLs built from it end in a bare "&".
        return "language=" + getLanguage(context) + "&" + "mode=" + getDarkModeStatusString(context);
    }

    public static String getUserAgreement(String type, Context context) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appName", GlobalDefines.APP_TYPE);
            jsonObject.put("lang", getLanguage(context));
            jsonObject.put("type", type);
            // The JSON is Base64-encoded with NO_WRAP so it travels as a single query value. The
            // language is sent twice, inside param and again as a plain query field. getBytes uses
            // the platform default charset.
            return "http://ad.vendor.example/Agreement/index.php?param=" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP) + "&" + getLangeuageAndMode(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only when building the JSON throws, and the caller then gets an empty URL.
        return "";
    }

    public static String getTeachUrl(String mold, Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appName", GlobalDefines.APP_TYPE);
            jsonObject.put("lang", getLanguage(context));
            jsonObject.put("type", "teach");
            jsonObject.put("mold", mold);
            // This builds the same page as getUserAgreement, with type fixed to "teach" and the
            // extra field mold.
            return "http://ad.vendor.example/Agreement/index.php?param=" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP) + "&" + getLangeuageAndMode(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getGoogleOrderSuccessUrl(Context context, String url) {
        // Appended with "&", so url must already carry a query string. With a null context, the
        // language and prefers values come out empty.
        String newUrl = url + "&form_app=" + GlobalDefines.APP_TYPE + "&prefers=" + getDarkModeStatusString(context) + "&language=" + getLanguage(context);
        return newUrl;
    }

    public static String getAssistUrl(Context context, String token, int userId) {
        int app_id = GlobalDefines.AD_APP_ID;
        String language = getLanguage(context);;
        String theme = getDarkModeStatusString(context);
        // Seconds, not milliseconds. For example, 1700000000123 ms becomes 1700000000.
        long timestamp = System.currentTimeMillis() / 1000;
        // The sign input joins the fields in alphabetical key order and appends the salt right
        // after user_id with no separator. The server must rebuild the same string, so keep this
        // order if fields are added. Example:
        // app_id=5&language=en&theme=light&timestamp=1700000000&token=t&user_id=7 followed by the
        // salt.
        String sign = "app_id=" + app_id + "&language=" + language + "&theme=" + theme + "&timestamp=" + timestamp + "&token=" + token + "&user_id=" + userId + "SIGN_SALT_PLACEHOLDER";
        // the token and salt are kept out of the log
        LogUtil.i(TAG, "getAssistUrl sign: " + GlobalDefines.md5(sign));
        String url = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", app_id);
            jsonObject.put("language", language);
            jsonObject.put("theme", theme);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("token", token);
            jsonObject.put("user_id", userId);
            // The signature is sent alongside the same values it covers. Any change to a field
            // after signing would make the two disagree.
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the caller gets an empty string, not a partial URL.
            return url;
        }
        // When an assist server is assigned, url stays empty, so the result is only the Base64
        // parameter. The caller then has to prepend its own host.
        if (!GlobalConfiguration.sIsAssignAssistServer) {
            url = "https://ad.vendor.example:8181/video/plaza?param=";

        }
        // NO_WRAP keeps the encoded JSON on one line, so no newline ends up in the URL.
        url += Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        LogUtil.i(TAG, "getAssistUrl url built for user: " + userId);
        return url;
    }

}
