/*
 * Builds signed HTTP requests for the app's account, device, cloud-storage, payment, advertising
 * and logging services, and sends them asynchronously through one shared OkHttpClient. initOkHttp3
 * must run before any request or cancel, because getInstance throws and the cancel helpers
 * dereference the client when it is null. Most request methods return early on a null callback,
 * read session state such as GlobalDefines.sAccessToken, and build a JSON body or query whose sign
 * field is a digest of key=value pairs followed by a fixed secret suffix. They then hand the
 * result to doPostRequest, doPostRequestWithoutHost, doPostRequest2 or doGetRequest, each of which
 * tags the call with a string so the matching cancel method can find it among the dispatcher's
 * queued and running calls. Errors while building a request reach callback.onFailure on the
 * caller's thread with the dummy call from getCustomCall, while network results arrive later on
 * OkHttp's worker threads.
 */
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
import com.ralnoto.bjaf.entities.GoogleInAppPayRecordInfoLocal;
import com.ralnoto.bjaf.entities.OrderInfo;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.utils.updata.ApplicationUtil;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import okhttp3.Callback;
import org.json.JSONArray;
import android.text.TextUtils;
import com.ralnoto.bjaf.entities.network.SubscribeMsgRequset;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.bjaf.entities.network.CloudServicePurchaseRequest;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.sdk.tools.NVCryptor;
import android.content.SharedPreferences;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.network.ADStatisticsRequest;
import com.ralnoto.sdk.objects.DeviceInfo;
import java.util.ArrayList;
import java.util.List;
import com.ralnoto.bjaf.entities.network.ADStatisticData;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import okhttp3.FormBody;
import com.google.gson.Gson;
import com.ralnoto.bjaf.utils.InfoCollection.VideoDelayJson;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Timeout;

/**
 * All members are static, so the class is used without an instance. Its own only mutable field is
 * sOkHttpClient; session values such as the access token, user id and app type are read from
 * GlobalDefines at the moment each request is built, so a request always carries whatever those
 * fields hold at call time.
 */
public class OkHttpUtil {
    private static final String TAG = "OkHttpUtil";

    /**
     * Selectors for cloudPlanUnbind, where each value picks both the sign layout and the relative
     * path. Any other int makes that method build nothing and send nothing, and its callback is
     * never called.
     */
    public final static int TYPE_MOBILE = 0;
    public final static int TYPE_EMAIL = 1;
    public final static int TYPE_THIRD = 2;

    /**
     * Values for the type argument of getUserAgreement; they end up Base64-encoded inside the
     * param query of the agreement page URL together with the app name and language.
     */
    public static final String TYPE_PRIVACY_PROLICY = "privacy"; // 隐私政策
    public static final String TYPE_USER_AGREEMENT = "user"; // 用户协议
    public static final String TYPE_RECHARGE = "recharge"; // 充值协议
    public static final String TYPE_COST = "cost"; // 费用协议


    public final static String CLOSE = "close";
    public final static String OPEN = "open";

    private static final String KEY4G = "KEY4G_PLACEHOLDER";
    /**
     * getUserVerifyCode compares codeType against this exact text to decide whether target joins
     * both the sign string and the body, so the value must stay identical to the literal used
     * there.
     */
    public static final String VERIFICATION_CODE_TYPE_BIND_ACCOUNT = "thirdbindusername";

    /**
     * Public tag texts that callers can pass to cancel. Each equals the literal string the
     * matching request method attaches to its call, so changing one side without the other leaves
     * that request unreachable by tag.
     */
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
     * Equals the ver value that loadShareNews writes as a literal 100 into both its sign string
     * and its body.
     */
    private static final int SHARE_NEWS_VER = 100;
    private static final String TAG_LOAD_SHARE_NEWS = "TAG_LOAD_SHARE_NEWS";
    /**
     * Values for the codeType argument of getVerifyCode and getUserVerifyCode, which send the text
     * unchanged as codetype in both the sign string and the body.
     */
    public static final String VERIFICATION_CODE_TYPE_REGISTER = "reg";
    public static final String VERIFICATION_CODE_TYPE_RESET_PASSWORD = "resetpwd";
    public static final String VERIFICATION_CODE_TYPE_UNBIND_SERVICE = "unbindservice";


    /**
     * Private tag texts. The request methods attach string literals equal to these values rather
     * than the fields themselves, and each cancel method repeats the same literal, so a request
     * and its cancel stay paired only while both literals match.
     */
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

    /**
     * Equals the ver value 2 that updateDevice, commitUserDeviceList, commitUserDeviceList_2 and
     * updateUserDeviceList send as a literal.
     */
    public static final int BIND_DEVICE_VER = 2;
    /**
     * DISK_VER matches the ver 1 sent by getUserUCloudPlanList and MSG_VER matches the msg_ver 1
     * sent by getMessage; both methods write the literal number rather than reading these fields.
     */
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
    /**
     * The value differs from the field name: getH5PayLink and cancelGetH5PayLink both use the text
     * TAG_GET_H5_SERVICE_LINK, which is what this field holds.
     */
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
    /**
     * Holds the same text as TAG_GET_AUTHORIZE_TOKEN. queryDeviceBindStatus and getAuthorizeToken
     * send under this one text, so a cancel by this tag stops a pending call from either method.
     */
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


    /**
     * The single client shared by every request and cancel in this class. It is set once by
     * initOkHttp3 and never reset, so all requests share one dispatcher, one connection pool and
     * one set of timeouts.
     */
    private static OkHttpClient sOkHttpClient;

    //init
    public static void initOkHttp3() {
        // Double-checked creation: the outer test skips locking once the client exists, and the
        // inner test under the class lock keeps two racing first callers from each building a
        // client. Calls after the first do nothing, so later changes to GlobalConfiguration flags
        // never rebuild the client.
        if (sOkHttpClient == null) {
            synchronized (OkHttpUtil.class) {
                if (sOkHttpClient == null) {
                    // Both branches build the same settings: 20 s read and write timeouts, 10 s
                    // connect timeout and HTTP/1.1 only. isUseHttps therefore does not change the
                    // client; whether a request uses TLS depends only on the scheme of its URL.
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
        // Fails fast with IllegalStateException when initOkHttp3 has not run. The request helpers
        // call this on the caller's thread, so the exception reaches the caller directly instead
        // of going to the callback.
        if (sOkHttpClient == null) {
            throw new IllegalStateException("getInstance ---> sOkHttpClient should not be null.");
        }
        return sOkHttpClient;
    }

    /**
     * Cancels every call whose request tag equals actionThis. The tags here are Strings, so equals
     * compares text, and one cancel reaches calls started by any earlier invocation with the same
     * literal. A null argument is ignored. OkHttp reports a cancelled call that had not finished
     * to its own callback's onFailure, so callers still hear about a request they cancelled.
     */
    public static synchronized void cancel(Object actionThis) {
        if (actionThis == null) {
            return;
        }
        // Reads sOkHttpClient without a null check, so initOkHttp3 must have run before any cancel
        // helper is called, including the cancels that request methods run before building their
        // request.
        Dispatcher dispatcher = sOkHttpClient.dispatcher();
        // A call sits in the queued list while it waits for a dispatcher slot and in the running
        // list once it has started; checking both lists stops a request at either stage.
        for (Call call : dispatcher.queuedCalls()) {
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
     * Cancels every queued and running call of the shared client regardless of tag, including
     * requests started by other screens. It also needs initOkHttp3 to have run.
     */
    public static synchronized void cancelAll() {
        Dispatcher dispatcher = sOkHttpClient.dispatcher();
        dispatcher.cancelAll();
    }

    /**
     * Returns the theme word that pages and services receive as prefers, mode, model or theme:
     * dark when BaseActivity reports dark mode, otherwise light. A null context yields an empty
     * string, which then appears as an empty value in both the sign strings and the bodies.
     */
    public static String getDarkModeStatusString(Context context) {
        if (context == null) {
            return "";
        }
        return BaseActivity.getDarkModeStatus(context) ? "dark" : "light";
    }

    public static String getLanguage(Context context) {
        if (context == null) {
            return "";
        }
        // The language code comes from a localized string resource, so it follows whichever
        // resource set Android picks for the current locale rather than anything computed here.
        String languageForRequest = context.getString(R.string.common_language_code);
        LogUtil.i(TAG, "getLanguage.language = " + languageForRequest);
        return languageForRequest;
    }

    public static String getLangeuageAndMode(Context context) {
        if (context == null) {
            return "";
        }
        // Builds the query fragment shared by many page URLs, for example language=en&mode=light.
        // Callers add their own separator in front, so with a null context the empty result leaves
        // a trailing & in their URL.
        return "language=" + getLanguage(context) + "&" + "mode=" + getDarkModeStatusString(context);
    }

    /**
     * Returns the agreement page URL for one agreement type, or an empty string if building the
     * JSON fails. The JSON with appName, lang and type is Base64-encoded without line wraps so it
     * stays on one URL line, and language and mode are repeated as plain query parameters after
     * it.
     */
    public static String getUserAgreement(String type, Context context) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appName", GlobalDefines.APP_TYPE);
            jsonObject.put("lang", getLanguage(context));
            jsonObject.put("type", type);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so any
            // non-ASCII value is encoded as UTF-8 before Base64.
            return "http://ad.vendor.example/Agreement/index.php?param=" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP) + "&" + getLangeuageAndMode(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Same page and encoding as getUserAgreement, but type is fixed to teach and the caller's mold
     * value is added, so requests differ only by that extra field. Returns an empty string if a
     * put fails.
     */
    public static String getTeachUrl(String mold, Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appName", GlobalDefines.APP_TYPE);
            jsonObject.put("lang", getLanguage(context));
            jsonObject.put("type", "teach");
            jsonObject.put("mold", mold);
            return "http://ad.vendor.example/Agreement/index.php?param=" + Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP) + "&" + getLangeuageAndMode(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Appends app type, theme and language to a URL that must already contain a query string,
     * since the first added parameter starts with & rather than ?. For a url ending in ?id=3 the
     * result ends with ?id=3&form_app=...&prefers=light&language=en.
     */
    public static String getGoogleOrderSuccessUrl(Context context, String url) {
        return url + "&form_app=" + GlobalDefines.APP_TYPE + "&prefers=" + getDarkModeStatusString(context) + "&language=" + getLanguage(context);
    }

    /**
     * Builds the signed, Base64-encoded parameter for the assist page. The six fields enter both
     * the sign input and the JSON, and the same digest is computed for the log and for the sign
     * field, so the logged digest equals what is sent. If putting any field fails, the empty url
     * is returned.
     */
    public static String getAssistUrl(Context context, String token, int userId) {
        int app_id = GlobalDefines.AD_APP_ID;
        String language = getLanguage(context);;
        String theme = getDarkModeStatusString(context);
        // Seconds since the epoch: 1700000123456 ms becomes 1700000123. This single value feeds
        // both the sign input and the JSON, so the two can never disagree about the time.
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
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            return url;
        }
        if (!GlobalConfiguration.sIsAssignAssistServer) {
            url = "https://ad.vendor.example:8181/video/plaza?param=";

        }
        // The JSON text is Base64-encoded without line breaks and appended directly after the
        // prefix, with no URL encoding of the result.
        url += Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        LogUtil.i(TAG, "getAssistUrl url built for user: " + userId);
        return url;
    }

    //教程视频的二维码地址
    public static String getTeachingVideoQrCodeUrl(Context context){
        // Tutorial QR page URL: the shared language and mode fragment followed by the app type; no
        // signature is involved.
        return "http://qrcode.video-ads.example/teachVideo/qrcode.php" + "?" + OkHttpUtil.getLangeuageAndMode(context)
                + "&app_name=" + GlobalDefines.APP_TYPE ;
    }

    /**
     * Checks for an app update by GET. Any earlier check is cancelled first, even when callback is
     * null, so a call with a null callback still stops a pending check without starting a new one.
     */
    public static void checkAppUpdate(Context context, Callback callback) {
        cancelCheckAppUpdate();
        if (callback == null) {
            return;
        }
        // replace turns each newline in the getURLParameter result into a space and replaceAll
        // then removes every space, so the parameter reaches the URL with no whitespace at all.
        String urlContent = "http://update.app-service.example/updateApp/check.php?param="
                + ApplicationUtil.getURLParameter(context, 1)
                .replace('\n', ' ')
                .replaceAll(" ", "");
        LogUtil.i("xdt_test_20220530", "urlContent = " + urlContent);
        // Sends under the text that cancelCheckAppUpdate cancels; it also equals the private
        // TAG_CHECK_APP_UPDATE field.
        doGetRequest(urlContent, "TAG_CHECK_APP_UPDATE", callback);
    }

    public static void cancelCheckAppUpdate() {
        cancel("TAG_CHECK_APP_UPDATE");
    }

    /**
     * Builds the 4G top-up page URL. Four shapes are possible: the test or the default base, each
     * with or without the encrypted &param= tail, which is added only when sIsSupport4GAutoRenew
     * is set. iccid and the other values are concatenated without URL encoding, and the built URL
     * is logged.
     */
    public static String get4gRechargeUrl(Context context, int deviceId, String iccid){
        String urlContent;
        if(GlobalConfiguration.sIsSupport4GAutoRenew){
            String param = get4GParam();
            LogUtil.i("OkHttpUtil", "get4gRechargeUrl param: " + param);
            // The test base is used only when beta mode, the developer option and the 4G server
            // override are all enabled. The test base string must already end with ? or &, because
            // type= follows it directly.
            if (GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption && GlobalConfiguration.sIsAssign4GServer) {
                urlContent = GlobalConfiguration.httpUrl4gRechargeTest
                        + "type=4G&dev_id=" + deviceId
                        + "&iccid=" + iccid
                        + "&from_app=" + GlobalDefines.APP_TYPE
                        + "&" + OkHttpUtil.getLangeuageAndMode(context)
                        + "&param=" + param;
            } else {
                urlContent = "https://pay.app-service.example/card/recharge/index" + "?"
                        + "type=4G&dev_id=" + deviceId
                        + "&iccid=" + iccid
                        + "&from_app=" + GlobalDefines.APP_TYPE
                        + "&" + OkHttpUtil.getLangeuageAndMode(context)
                        + "&param=" + param;
            }
        }else {
            if (GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption && GlobalConfiguration.sIsAssign4GServer) {
                urlContent = GlobalConfiguration.httpUrl4gRechargeTest
                        + "type=4G&dev_id=" + deviceId
                        + "&iccid=" + iccid
                        + "&from_app=" + GlobalDefines.APP_TYPE
                        + "&" + OkHttpUtil.getLangeuageAndMode(context);
            } else {
                urlContent = "https://pay.app-service.example/card/recharge/index" + "?"
                        + "type=4G&dev_id=" + deviceId
                        + "&iccid=" + iccid
                        + "&from_app=" + GlobalDefines.APP_TYPE
                        + "&" + OkHttpUtil.getLangeuageAndMode(context);
            }
        }
        LogUtil.i("OkHttpUtil", "get4gRechargeUrl url = " + urlContent);
        return urlContent;
    }

    /**
     * Packs the logged-in user id and access token into JSON, runs the text through Aes.encode2
     * with a fixed key and URL-encodes the result with toURLEncoded, so it can follow param= in a
     * query. If a put fails the JSON is still used with whatever fields were added; if encode2
     * yields null or empty text, toURLEncoded returns an empty string.
     */
    public static String get4GParam(){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("user_id", GlobalDefines.sLoginUserId);
            jsonObject.put("token", GlobalDefines.sAccessToken);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("OkHttpUtil", "run: get4GParam -> exception: " + e.toString());
        }
        LogUtil.i("OkHttpUtil", "run: get4GParam -> jsonObject.tostring : " + jsonObject.toString());

        String aes = Aes.encode2(jsonObject.toString(), "AES_KEY_PLACEHOLDER");
        LogUtil.i("OkHttpUtil", "run: get4GParam -> aes : " + aes);
        String result = toURLEncoded(aes);
        LogUtil.i("OkHttpUtil", "run: get4GParam -> urlendcode: " + result);
        return result;
    }

    /**
     * Builds the card-change page URL. Seven user and device fields are packed into one JSON
     * object, passed through Aes.encode2 with a fixed key and URL-encoded into a single param
     * value.
     */
    public static String getApplyForTakeCardUrl(Context context, int deviceId, String iccid, String url){
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("user_id", GlobalDefines.sLoginUserId);
            jsonObject.put("token", GlobalDefines.sAccessToken);
            jsonObject.put("from_app", GlobalDefines.APP_TYPE);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("iccid", iccid);
            jsonObject.put("language", OkHttpUtil.getLanguage(context));
            jsonObject.put("mode", OkHttpUtil.getDarkModeStatusString(context));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e("OkHttpUtil", "run: getApplyForTakeCardUrl -> exception: " + e.toString());
        }
        LogUtil.i("OkHttpUtil", "run: getApplyForTakeCardUrl -> jsonObject.tostring : " + jsonObject.toString());

        String aes = Aes.encode2(jsonObject.toString(), "AES_KEY_PLACEHOLDER");
        LogUtil.i("OkHttpUtil", "run: getApplyForTakeCardUrl -> aes : " + aes);
        String result = toURLEncoded(aes);
        LogUtil.i("OkHttpUtil", "run: getApplyForTakeCardUrl -> urlEndcode: " + result);

        String finalUrl;
        // A null or empty url selects the default page. A caller-supplied url gets ?param=
        // appended, so it must not already carry a query string.
        if(url == null || url.isEmpty()){
            finalUrl = "https://pay.app-service.example/card/change-card/index?param=" + result;
        }else {
            finalUrl = url + "?param=" + result;
        }

        LogUtil.e("OkHttpUtil", "getApplyForTakeCardUrl.url = " + finalUrl);
        return finalUrl;
    }

    //首页视频的网页地址
    public static String getHomepageVideoUrl(Context context) {
        // Home page video URL: app type plus the shared language and mode fragment, with no
        // signature.
        String urlContent = "http://api.app-service.example:8001/play?from_app=" + GlobalDefines.APP_TYPE
                + "&" + OkHttpUtil.getLangeuageAndMode(context);
        LogUtil.i("xdt_test_20210930", "url = " + urlContent);
        return urlContent;
    }

    /**
     * Requests 4G traffic data for the given device ids. Unlike most requests here, the sign input
     * is not in alphabetical key order and is digested with SHA-1 through getSHA rather than the
     * md5 helper.
     */
    public static void query4GFlow(int[] queryDevList, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000L;
        JSONObject jsonRequest = new JSONObject();
        try {
            // A JSONArray built from an int array lists the ids in array order, so {101, 102}
            // becomes [101,102]; dev_list is sent but does not enter the sign.
            JSONArray devList = new JSONArray(queryDevList);

            // The sign covers service, method, a p=info pair that is not in the body, and the
            // timestamp, followed by the fixed secret. The receiver must rebuild exactly this
            // text, so none of these parts can be reordered or dropped.
            String sign = "service=query"
                    + "&method=traffic"
                    + "&p=info"
                    + "&timestamp=" + timestamp
                    + "FLOW_SIGN_SALT_PLACEHOLDER";

            jsonRequest.put("service", "query");
            jsonRequest.put("dev_list", devList);
            jsonRequest.put("method", "traffic");
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("sign", getSHA(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            // Build errors are reported through the callback with a dummy call so callers handle
            // them on the same path as network failures; this path runs on the caller's thread,
            // not an OkHttp thread.
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("xdt_test_20200616", "jsonRequest = " + jsonRequest.toString());
        // The override URL is used only when beta mode, the developer option and the flow-server
        // flag are all enabled; otherwise the fixed default endpoint is used.
        String query4GFlowUrl = GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption
                && GlobalConfiguration.sIsAssignQueryFlowServer
                ? GlobalConfiguration.httpUrlQueryFlowTest
                : "http://cardquery.app-service.example:8887/api/v1/info/iotcloud";
        doPostRequestWithoutHost(query4GFlowUrl, jsonRequest, "TAG_QUERY_4G_FLOW", callback);
    }

    public static void cancelQuery4GFlow() {
        cancel("TAG_QUERY_4G_FLOW");
    }

    /**
     * Queries the 4G restriction type of a device's SIM. The sign lists app_name, dev_id, iccid,
     * language, mode, timestamp and token in alphabetical order with the fixed secret appended,
     * and every value in it is also sent in the body.
     */
    public static void query4GType(String iccid, int sn, Context context, Callback callback) {
        LogUtil.i("xdt_test_20210930", "query4GType = " + iccid + "," + sn);
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000L;
        JSONObject jsonRequest = new JSONObject();
        try {
            String language = OkHttpUtil.getLanguage(context);
            String mode = OkHttpUtil.getDarkModeStatusString(context);
            String appName = GlobalDefines.APP_TYPE;
            // dev_id enters the sign as decimal text while the body carries the int; both render
            // the same digits, so 12345 is signed as 12345 and sent as 12345.
            String dev_id = "" + sn;
            String md5_token = GlobalDefines.sAccessToken;
            String sign = "app_name=" + appName
                    + "&dev_id=" + dev_id
                    + "&iccid=" + iccid
                    + "&language=" + language
                    + "&mode=" + mode
                    + "&timestamp=" + timestamp
                    + "&token=" + md5_token
                    + "DEVICE_SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("app_name", appName);
            jsonRequest.put("dev_id", sn);
            jsonRequest.put("iccid", iccid);
            jsonRequest.put("language", language);
            jsonRequest.put("mode", mode);
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("token", GlobalDefines.sAccessToken);
            jsonRequest.put("sign", GlobalDefines.md5(sign));

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("xdt_test_20210930", "jsonRequest = " + jsonRequest.toString());
        String url = "https://api.app-service.example/restriction";
        doPostRequestWithoutHost(url, jsonRequest, "TAG_QUERY_4G_TYPE", callback);
    }

    public static void cancelQuery4GType() {
        cancel("TAG_QUERY_4G_TYPE");
    }

    /**
     * Asks for the 4G top-up domains. The sign pairs are method, service and timestamp in
     * alphabetical order, digested with SHA-1 via getSHA, and the request carries no user token.
     */
    public static void get4GRechargeDomain(Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject jsonRequest = new JSONObject();
        try {

            String sign = "method=supplyCardDomains"
                    +"&service=query"
                    + "&timestamp=" + timestamp
                    + "DOMAIN_SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("method","supplyCardDomains");
            jsonRequest.put("service","query");
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("sign", getSHA(sign));

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        String url = GlobalConfiguration.sIsAssignGet4GRechargeDomain ? "" : "http://cardquery.app-service.example:8887/api/v1/iot/supplyCardDomains";
        doPostRequestWithoutHost(url, jsonRequest, "TAG_GET_4G_RECHARGE_DOMAIN", callback);
    }

    /**
     * Requests weather info for a device. The sign string is built before the JSON, and both use
     * the same timestamp, language and mode variables, so they agree even when context is null and
     * language and mode are empty.
     */
    public static void queryWeatherInfo(int sn, Context context, Callback callback){
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000L;
        String language = OkHttpUtil.getLanguage(context);
        String mode = OkHttpUtil.getDarkModeStatusString(context);

        String sign = "dev_id=" + sn
                + "&language=" + language
                + "&mode=" + mode
                + "&timestamp=" + timestamp
                + "&token=" + GlobalDefines.sAccessToken
                + "DEVICE_SIGN_SALT_PLACEHOLDER";

        LogUtil.i("xdt_test_20210705", "sign = " + sign);
        LogUtil.i("xdt_test_20210705", "sign.md5 = " + GlobalDefines.md5(sign));

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("dev_id", sn);
            jsonRequest.put("language", language);
            jsonRequest.put("mode", mode);
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("token", GlobalDefines.sAccessToken);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        LogUtil.i("xdt_test_20210705", "queryWeatherInfo.jsonRequest = " + jsonRequest.toString());
        String url = "https://api.app-service.example/weather/info";
        doPostRequestWithoutHost(url, jsonRequest, "TAG_QUERY_WEATHER_INFO", callback);
    }

    public static void cancelQueryWeatherInfo(){
        cancel("TAG_QUERY_WEATHER_INFO");
    }

    /**
     * Sets the wallet payment password. payPwd is replaced by its md5-helper digest before use, so
     * the plain payment password never leaves this method; the digest goes into both the sign and
     * the password field.
     */
    public static void setPayPassword(boolean isDefault, String accountPwd, String payPwd, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        payPwd = GlobalDefines.md5(payPwd);
        String validCode;
        // With isDefault the account password is replaced by the value 1 in both the sign and the
        // body, so accountPwd is ignored; otherwise accountPwd is sent exactly as given, without
        // any digest.
        if (isDefault) {
            validCode = "accesstoken=" + GlobalDefines.sAccessToken


                    + "&accountpassword=1"
                    + "&password=" + payPwd
                    + "&timestamp=" + timestamp
                    + "SHOP_SIGN_SALT_PLACEHOLDER";
        } else {
            validCode = "accesstoken=" + GlobalDefines.sAccessToken

                    + "&accountpassword=" + accountPwd
                    + "&password=" + payPwd
                    + "&timestamp=" + timestamp
                    + "SHOP_SIGN_SALT_PLACEHOLDER";
        }

        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            // This branch mirrors the sign branch above: the sign text renders 1 and the JSON
            // number 1 serializes the same way, so the signed text and the sent value match.
            if (isDefault) {
                jsonRequest.put("accountpassword", 1);
            } else {
                jsonRequest.put("accountpassword", accountPwd);
            }
            jsonRequest.put("password", payPwd);
            jsonRequest.put("sign", GlobalDefines.md5(validCode));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("wallet/set-password", jsonRequest, "TAG_SET_PAY_PWD", callback);
    }

    public static void cancelSetPayPassword() {
        cancel("TAG_SET_PAY_PWD");
    }

    /**
     * Returns the lowercase hex SHA-1 digest of the bytes of sign in the platform default charset,
     * always 40 characters for a 20-byte digest. Used by the 4G requests in place of the md5
     * helper.
     */
    public static String getSHA(String sign)
    {
        byte[] bytes = null;
        try
        {
            //取得SHA1实例
            MessageDigest alga = MessageDigest.getInstance("SHA-1");
            //更新摘要
            alga.update(sign.getBytes());
            //完成摘要计算
            bytes = alga.digest();
        }
        catch (NoSuchAlgorithmException e)
        {
            // Every Java platform is required to provide SHA-1, so in practice this branch is not
            // reached and digest always fills bytes.
            e.printStackTrace();
        }
        //返回结果
        return byteToHex(bytes);
    }

    /*
     * byte数组转换为十六进制形式
     */
    private static String byteToHex(byte[] bytes)
    {
        // Converts each byte to two lowercase hex digits. Masking with 0xFF first turns the signed
        // byte into 0..255, so byte -1 gives ff instead of ffffffff; a single digit is
        // left-padded, so byte 10 gives 0a.
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++)
        {
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex);
        }
        return sb.toString();
    }

    /**
     * Requests a hosted payment page link for a product or a renewal. The sign has three layouts:
     * renewal of a disk-life plan with a renewID other than -1 adds deviceid, nickname and
     * renewid; any other renewal adds renewid; a new purchase adds neither. The JSON fields added
     * below follow the same conditions, so every signed pair is also sent.
     */
    public static void getH5PayLink(H5PayInfo payInfo, Callback callback) {
        if (callback == null) {
            return;
        }
        // Changes the caller's payInfo in place: outside the overseas build, or for type disk-vip,
        // iap_ver is forced to 0 before it is read for the sign and the body, and the object keeps
        // that value afterwards.
        if (!GlobalConfiguration.isOversea || "disk-vip".equals(payInfo.getType())) {
            payInfo.setIapVer(0);
        }
        long timestamp = System.currentTimeMillis() / 1000L;
        String sign = null;
        // For disk-life, a renewID of -1 selects the shorter renewal layout, which still signs and
        // sends renewid=-1 but leaves out deviceid and nickname.
        if (payInfo.isRenew()) {
            if ("disk-life".equals(payInfo.getType()) && payInfo.getRenewID() != -1) {
                sign = "accesstoken=" + GlobalDefines.sAccessToken
                        + "&deviceid=" + payInfo.getDid()
                        + "&from_app=" + payInfo.getFromApp()
                        + "&from_enter=" + GlobalDefines.sFromEnter
                        + "&iap_ver=" + payInfo.getIapVer()
                        + "&language=" + payInfo.getLanguage()
                        + "&nickname=" + payInfo.getNickName()
                        + "&prefers=" + payInfo.getPrefers()
                        + "&productid=" + payInfo.getProudctID()
                        + "&renewid=" + payInfo.getRenewID()
                        + "&timestamp=" + timestamp
                        + "&type=" + payInfo.getType()
                        + "&ver=1"
                        + "SHOP_SIGN_SALT_PLACEHOLDER";
            } else {
                sign = "accesstoken=" + GlobalDefines.sAccessToken
                        + "&from_app=" + payInfo.getFromApp()
                        + "&from_enter=" + GlobalDefines.sFromEnter
                        + "&iap_ver=" + payInfo.getIapVer()
                        + "&language=" + payInfo.getLanguage()
                        + "&prefers=" + payInfo.getPrefers()
                        + "&productid=" + payInfo.getProudctID()
                        + "&renewid=" + payInfo.getRenewID()
                        + "&timestamp=" + timestamp
                        + "&type=" + payInfo.getType()
                        + "&ver=1"
                        + "SHOP_SIGN_SALT_PLACEHOLDER";
            }
        } else {
            sign = "accesstoken=" + GlobalDefines.sAccessToken
                    + "&from_app=" + payInfo.getFromApp()
                    + "&from_enter=" + GlobalDefines.sFromEnter
                    + "&iap_ver=" + payInfo.getIapVer()
                    + "&language=" + payInfo.getLanguage()
                    + "&prefers=" + payInfo.getPrefers()
                    + "&productid=" + payInfo.getProudctID()
                    + "&timestamp=" + timestamp
                    + "&type=" + payInfo.getType()
                    + "&ver=1"
                    + "SHOP_SIGN_SALT_PLACEHOLDER";
        }

        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("from_app", payInfo.getFromApp());
            jsonRequest.put("from_enter", GlobalDefines.sFromEnter);
            jsonRequest.put("iap_ver", payInfo.getIapVer());
            jsonRequest.put("language", payInfo.getLanguage());
            jsonRequest.put("productid", payInfo.getProudctID());
            // The renew fields mirror the three sign layouts above; adding a field to only one
            // side makes the signed text differ from the fields that are sent.
            if (payInfo.isRenew()) {
                jsonRequest.put("renewid", payInfo.getRenewID());
                if ("disk-life".equals(payInfo.getType()) && payInfo.getRenewID() != -1) {
                    jsonRequest.put("deviceid", payInfo.getDid());
                    jsonRequest.put("nickname", payInfo.getNickName());
                }
            }
            jsonRequest.put("prefers", payInfo.getPrefers());
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("type", payInfo.getType());
            jsonRequest.put("ver", 1);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "getH5PayLink jsonRequest: " + jsonRequest.toString());
        LogUtil.i("GooglePlayPayActivityTEST", "getH5PayLink jsonRequest: " + jsonRequest.toString());
        doPostRequest("h5/get-pay-link", jsonRequest, "TAG_GET_H5_SERVICE_LINK", callback);
    }

    public static void cancelGetH5PayLink() {
        cancel("TAG_GET_H5_SERVICE_LINK");
    }

    /**
     * Reports a completed Google in-app purchase for checking. The same getter value is sent as
     * contract_code for auto-renewing purchases and as order_no otherwise, and the sign layout
     * changes to match, so contract_code and order_no sit at different alphabetical positions in
     * the two layouts.
     */
    public static void checkGoogleOrder(OrderInfo orderInfo, Callback callback) {
        if (callback == null) {
            return;
        }
        LogUtil.i("GooglePlayPayActivityTEST", "checkGoogleOrder");
        // This timestamp is in milliseconds rather than seconds as in the other requests, and the
        // same value goes into the sign and the body, so the receiver sees a 13-digit value such
        // as 1700000123456.
        long timestamp = System.currentTimeMillis();
        String sign;
        if (orderInfo.getAutoRenew() == 1) {
            sign = "auto_renewing=1"
                    + "&contract_code=" + orderInfo.getOrderNoOrContractCode()
                    + "&developer_payload=" + orderInfo.getDeveloperPayload()
                    + "&from_app=" + orderInfo.getFromApp()
                    + "&order_id=" + orderInfo.getOrderId()
                    + "&product_id=" + orderInfo.getProductId()
                    + "&purchase_state=" + orderInfo.getPurchaseState()
                    + "&purchase_token=" + orderInfo.getPurchaseToken()
                    + "&timestamp=" + timestamp
                    + "&user_id=" + orderInfo.getUserId()
                    + "IAP_SIGN_SALT_PLACEHOLDER";
        } else {
            sign = "auto_renewing=0"
                    + "&developer_payload=" + orderInfo.getDeveloperPayload()
                    + "&from_app=" + orderInfo.getFromApp()
                    + "&order_id=" + orderInfo.getOrderId()
                    + "&order_no=" + orderInfo.getOrderNoOrContractCode()
                    + "&product_id=" + orderInfo.getProductId()
                    + "&purchase_state=" + orderInfo.getPurchaseState()
                    + "&purchase_token=" + orderInfo.getPurchaseToken()
                    + "&timestamp=" + timestamp
                    + "&user_id=" + orderInfo.getUserId()
                    + "IAP_SIGN_SALT_PLACEHOLDER";
        }

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("auto_renewing", orderInfo.getAutoRenew());
            jsonRequest.put("developer_payload", orderInfo.getDeveloperPayload());
            jsonRequest.put("from_app", orderInfo.getFromApp());
            jsonRequest.put("order_id", orderInfo.getOrderId());
            if (orderInfo.getAutoRenew() == 1) {
                jsonRequest.put("contract_code", orderInfo.getOrderNoOrContractCode());
            } else {
                jsonRequest.put("order_no", orderInfo.getOrderNoOrContractCode());
            }
            jsonRequest.put("product_id", orderInfo.getProductId());
            jsonRequest.put("purchase_state", orderInfo.getPurchaseState());
            jsonRequest.put("purchase_token", orderInfo.getPurchaseToken());
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("user_id", orderInfo.getUserId());
            jsonRequest.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("GooglePlayPayActivityTEST", "checkGoogleOrder jsonRequest: " + jsonRequest.toString());
        String url = GlobalConfiguration.sIsAssignGoogleOrderServer ? "" : orderInfo.getGoogleLink();
        doPostRequestWithoutHost(url, jsonRequest, "TAG_CHECK_GOOGLE_ORDER", callback);
    }

    public static void cancelCheckGoogleOrder() {
        cancel("TAG_CHECK_GOOGLE_ORDER");
    }

    /**
     * Plain GET with no parameters or signature; the response handling is left entirely to the
     * callback, and there is no cancel helper for it.
     */
    public static void getGoogleLink(Callback callback) {
        if (callback == null) {
            return;
        }
        doGetRequest("https://shop.app-service.example/site/google-link", "TAG_GET_GOOGLE_LINK", callback);
    }

    /**
     * Uploads a locally stored purchase log without any signature. The user id is sent as text in
     * a field named phone and the log sits in a nested data object, so the body looks like
     * {"phone":"7","data":{"log":...}}.
     */
    public static void commitGoogleInAppPayLog(GoogleInAppPayRecordInfoLocal googleInAppPayRecordInfoLocal, Callback callback) {
        if (callback == null) {
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("phone", String.valueOf(googleInAppPayRecordInfoLocal.getUserId()));
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("log", googleInAppPayRecordInfoLocal.getData());
            jsonRequest.put("data", jsonObjectData);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
        }
        LogUtil.i("GooglePlayPayActivityTEST", "commitGoogleInAppPayLog jsonRequest: " + jsonRequest.toString());
        doPostRequestWithoutHost("http://paylog.app-service.example:8866/apple_log", jsonRequest, "TAG_COMMIT_GOOGLE_IN_APP_PAY_LOG", callback);
    }

    public static void cancelcommitGoogleInAppPayLog() {
        cancel("TAG_COMMIT_GOOGLE_IN_APP_PAY_LOG");
    }

    /**
     * Looks up the service id for an order; the sign pairs accesstoken, language, orderid and
     * timestamp appear in that alphabetical order, each also sent in the body.
     */
    public static void getServiceIDByOrderID(String language, String orderID, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;

        String sign = "accesstoken=" + GlobalDefines.sAccessToken
                + "&language=" + language
                + "&orderid=" + orderID
                + "&timestamp=" + timestamp
                + "SHOP_SIGN_SALT_PLACEHOLDER";

        JSONObject jsonRequest = new JSONObject();
        try {

            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("language", language);
            jsonRequest.put("orderid", orderID);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "params: " + jsonRequest.toString());
        doPostRequest("h5/find-id", jsonRequest, "TAG_GET_SERVICE_ID_BY_ORDER_ID", callback);
    }

    public static void cancelGetServiceIDByOrderID(){
        cancel("TAG_GET_SERVICE_ID_BY_ORDER_ID");
    }

	/**
	 * Updates a bound device's login, nickname, model and group. Validation rejects a zero id, a
	 * null password and, for platform types below DEVICE_PLATFORM_TYPE_NEW, an empty username,
	 * each through onFailure before anything is sent; newer platform types may omit the username.
	 */
	public static void updateDevice(final int platformType, final int id, final String username, final String password,
									final String cloudName, final int cloudType, final int groupid, final Callback callback) {
		if (callback == null) {
			return;
		}
		if (((platformType < Defines.DEVICE_PLATFORM_TYPE_NEW) && TextUtils.isEmpty(username)) || id == 0 || password == null) {
			callback.onFailure(getCustomCall(), new IOException("Illegal Parameter"));
			return;
		}
		// An 8-character value from Functions.getCharAndNumr; it changes on every call, so
		// devicepassword differs between calls even for the same password.
		final String strRandKey = Functions.getCharAndNumr(8);
		// the password is encrypted with a random key prefix that is sent along as randkey
		final String strEncodePwd = Aes.encode2(password, strRandKey + "KEYPART1");
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		// The sign pairs run alphabetically from accesstoken to timestamp, then the ver=2 pair and
		// the fixed secret with no separator. Each value must be the exact one sent below,
		// including the encoded password and randkey.
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceaccount=" + username
				+ "&deviceid=" + id + "&devicemodel=" + cloudType + "&devicepassword=" + strEncodePwd + "&groupid=" + groupid
				+ "&nickname=" + cloudName
				+ "&randkey=" + strRandKey
				+ "&timestamp=" + lTimeStamp + "&ver=2SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			// timestamp is sent here as a JSON string while the sign uses the same digits, so the
			// signed text still matches.
			jsonRequest.put("timestamp", "" + lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
			jsonRequest.put("deviceaccount", username);
			jsonRequest.put("deviceid", id);
			jsonRequest.put("devicemodel", cloudType);
			jsonRequest.put("devicepassword", strEncodePwd);
			jsonRequest.put("nickname", cloudName);
			jsonRequest.put("groupid", groupid);
			jsonRequest.put("ver", 2);
			jsonRequest.put("randkey", strRandKey);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("device/update-info", jsonRequest, "TAG_UPDATE_DEVICE", callback);
	}

	public static void cancelUpdateDevice() {
		cancel("TAG_UPDATE_DEVICE");
	}

	/**
	 * Updates the credentials and nickname of a shared device. The three values are packed into
	 * JSON, Base64-encoded without wraps and sent as str; share_id is always 0 and type always
	 * update, and all of them appear in the sign. There is no cancel helper for this request.
	 */
	public static void updateShareInfo(final int iDeviceID, final String strUsername, final String strPassword, final String strNickName, final Callback callback) {
		if(callback == null) {
			return;
		}
		final JSONObject jsonRequest = new JSONObject();
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("username", strUsername);
			jsonObject.put("password", strPassword);
			jsonObject.put("nickname", strNickName);
			final String strEncode = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
			final long lTimeStamp = System.currentTimeMillis() / 1000;
			final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&device_id=" + iDeviceID + "&share_id=0&str=" + strEncode + "&timestamp=" + lTimeStamp + "&type=updateSIGN_SECRET";
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("device_id", iDeviceID);
			jsonRequest.put("share_id", 0);
			jsonRequest.put("str", strEncode);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("type", "update");
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("share/authorized", jsonRequest, "TAG_UPDATE_SHARE_INFO", callback);
	}

	/**
	 * Fetches the wallet balance; the sign covers only accesstoken and timestamp plus the fixed
	 * secret.
	 */
	public static void getWalletBalance(final Callback callback) {
		if (callback == null) {
			return;
		}
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&timestamp=" + lTimeStamp + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("wallet/balance", jsonRequest, "TAG_WALLET_BALANCE", callback);
	}

	public static void cancelGetWalletBalance() {
		cancel("TAG_WALLET_BALANCE");
	}

	/**
	 * Asks whether a device is bound, signed with the user's token. It shares its tag with
	 * checkDeviceBindingStatusNew, so cancelCheckDeviceBandStatus also stops a pending request
	 * from that method, and the reverse.
	 */
	@Deprecated
	public static void checkDeviceBindingStatus(final int deviceId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceId + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("deviceid", deviceId);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", time);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("url/belong", jsonRequest, "TAG_CHECK_BAND_STATUS", callback);
	}

	public static void cancelCheckDeviceBandStatus() {
		cancel("TAG_CHECK_BAND_STATUS");
	}

	/**
	 * Same binding check on a different endpoint without the access token: only deviceid and
	 * timestamp are signed and sent, so the request does not depend on GlobalDefines.sAccessToken.
	 */
	public static void checkDeviceBindingStatusNew(final int deviceId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "deviceid=" + deviceId + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("deviceid", deviceId);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", time);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("tlv/belong", jsonRequest, "TAG_CHECK_BAND_STATUS", callback);
	}

	@Deprecated
	public static void cancelCheckDeviceBandStatusNew() {
		cancel("TAG_CHECK_BAND_STATUS");
	}

	/**
	 * Binding check through the device info endpoint, under its own tag so it can be cancelled
	 * separately from the two methods above.
	 */
	public static void checkDeviceBindingStatus2(final int deviceId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceId + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("deviceid", deviceId);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", time);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("device/info", jsonRequest, "TAG_CHECK_BAND_STATUS_2", callback);
	}

	public static void cancelCheckDeviceBandStatus2() {
		cancel("TAG_CHECK_BAND_STATUS_2");
	}

	/**
	 * Requests a new user token by signing the current one with a timestamp; storing the returned
	 * token is left to the callback.
	 */
	public static void renewUserToken(final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("timestamp", time);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("user/get-new-token", jsonRequest, "TAG_RENEW_USER_TOKEN", callback);
	}

	/**
	 * Sets a username and password for the current token. The password is encrypted with
	 * GlobalDefines.encrypt under HttpUtils.sEncryptionKey and hex-encoded; any exception there,
	 * including a null password, goes to onFailure and nothing is sent.
	 */
	public static void setUserAccount(final String strAccount, final String strPassword, final String strValidCode, final Callback callback) {
		if(callback == null) {
			return;
		}
		String encryptTextHex;
		try {
			final byte[] encrypted = GlobalDefines.encrypt(strPassword.getBytes(), HttpUtils.sEncryptionKey.getBytes());
			encryptTextHex = GlobalDefines.byte2Hex(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&password=" + encryptTextHex + "&timestamp=" + time + "&username=" + strAccount + "&validcode=" + strValidCode + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("password", encryptTextHex);
			jsonRequest.put("timestamp", time);
			jsonRequest.put("username", strAccount);
			jsonRequest.put("validcode", strValidCode);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("user/third-set-username", jsonRequest, "TAG_SET_USER_ACCOUNT", callback);
	}

	/**
	 * Sends a WeChat subscription template message. The access token travels in the query string
	 * and the body nests value and color under data.content; no app signature is added because the
	 * WeChat API authenticates the call by that token.
	 */
	public static void subscribeMsg(final SubscribeMsgRequset subscribeMsgRequset, Callback callback) {
		if (callback == null) {
			return;
		}
		final JSONObject jsonRequest = new JSONObject();
		final JSONObject jsonData = new JSONObject();
		final JSONObject jsonContent = new JSONObject();
		try {
			jsonRequest.put("touser", subscribeMsgRequset.getTouser());
			jsonRequest.put("template_id", subscribeMsgRequset.getTemplate_id());
			jsonRequest.put("url", subscribeMsgRequset.getUrl());
			jsonRequest.put("scene", subscribeMsgRequset.getScene());
			jsonRequest.put("title", subscribeMsgRequset.getTitle());
			jsonContent.put("value", subscribeMsgRequset.getValue());
			jsonContent.put("color", subscribeMsgRequset.getColor());
			jsonData.put("content", jsonContent);
			jsonRequest.put("data", jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		String requestUrl = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token="
				+subscribeMsgRequset.getAccess_token();
		LogUtil.e("OkHttpUtil"
				, "run: subcribeMsg -> jsonRequest = " + jsonRequest.toString());
		doPostRequestWithoutHost(requestUrl, jsonRequest, "TAG_WECHAT_SUBSCRIBE_MSG", callback);
	}

	/**
	 * Obtains a WeChat client-credential access token using the app id and secret held in
	 * GlobalDefines. There is no cancel helper, though cancel with the tag text still works.
	 */
	public static void getWechatAccessToken(final Callback callback) {
		if (callback == null) {
			return;
		}
		final String strRequestUrl = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + GlobalDefines.WECHAT_APP_ID
				+ "&secret=" + GlobalDefines.WECHAT_APP_SECRET;
		doGetRequest(strRequestUrl, "TAG_GET_WECHAT_ACCESS_TOEKN", callback);
	}

	/**
	 * Exchanges an OAuth authorization code for an access token and openid; authCode is placed in
	 * the query without URL encoding.
	 */
	public static void getWeChatAuthorizeAccessToken(final String authCode, final Callback callback) {
		if (callback == null) {
			return;
		}
		final String strRequestUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + GlobalDefines.WECHAT_APP_ID
				+ "&secret=" + GlobalDefines.WECHAT_APP_SECRET
				+ "&code=" + authCode
				+ "&grant_type=authorization_code";
		doGetRequest(strRequestUrl, "TAG_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN", callback);
	}

	public static void cancelGetWeChatAuthorizeAccessToken() {
		cancel("TAG_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN");
	}

	/**
	 * Fetches the WeChat user profile for the access token and openid returned by the code
	 * exchange above; both go into the query unencoded.
	 */
	public static void getWeChatAuthorizeUserInfo(final String accessToken, final String openId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final String strRequestUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken +
				"&openid=" + openId;
		doGetRequest(strRequestUrl, "TAG_GET_WECHAT_AUTHORIZE_USER_INFO", callback);
	}

	public static void cancelGetWeChatAuthorizeUserInfo() {
		cancel("TAG_GET_WECHAT_AUTHORIZE_USER_INFO");
	}

	public static void getH5Link(final Context context, final Callback callback) {
		// A null context or callback returns without any callback at all, so the caller gets no
		// failure notice in that case.
		if(context == null || callback == null) {
			return;
		}
		final String strLanguage = getLanguage(context);
		final String strPrefers = getDarkModeStatusString(context);
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&from_app=" + GlobalDefines.APP_TYPE
				+ "&language=" + strLanguage
				+ "&prefers=" + strPrefers
				+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("from_app", GlobalDefines.APP_TYPE);
			jsonRequest.put("language", strLanguage);
			jsonRequest.put("prefers", strPrefers);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", lTimeStamp);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("h5/get-link", jsonRequest, "TAG_GET_H5_LINK", callback);
	}

	public static void cancelGetH5Link() {
		cancel("TAG_GET_H5_LINK");
	}

	/**
	 * Same endpoint as getH5Link with app_version, from_enter and sign_remind added; a separate
	 * tag lets the two requests be cancelled independently.
	 */
	public static void getIntegralLink(final Context context, final int iFromEnter, final int iSignRemind, final Callback callback) {
		if(context == null || callback == null) {
			return;
		}
		final String strLanguage = getLanguage(context);
		final String strPrefers = getDarkModeStatusString(context);
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&app_version=" + GlobalDefines.sReleaseVersion
				+ "&from_app=" + GlobalDefines.APP_TYPE
				+ "&from_enter=" + iFromEnter
				+ "&language=" + strLanguage
				+ "&prefers=" + strPrefers
				+ "&sign_remind=" + iSignRemind
				+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("app_version", GlobalDefines.sReleaseVersion);
			jsonRequest.put("from_app", GlobalDefines.APP_TYPE);
			jsonRequest.put("from_enter", iFromEnter);
			jsonRequest.put("language", strLanguage);
			jsonRequest.put("prefers", strPrefers);
			jsonRequest.put("sign_remind", iSignRemind);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", lTimeStamp);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("h5/get-link", jsonRequest, "TAG_GET_INTEGRAL_LINK", callback);
	}

	public static void cancelGetIntegralLink() {
		cancel("TAG_GET_INTEGRAL_LINK");
	}

	/**
	 * Fetches the city and time-zone list by GET; language goes into the query unencoded, so it
	 * must contain only URL-safe characters.
	 */
	public static void getCityZoneList(final String language, final Callback callback) {
		if(callback == null) {
			return;
		}
		final String requestUrl = "http://timezone.example/time/?language=" + language;
		LogUtil.i("OkHttpUtil", "requestUrl = " + requestUrl);
		doGetRequest(requestUrl, "TAG_GET_CITY_ZONE_LIST", callback);
	}

	public static void cancelGetCityZoneList() {
		cancel("TAG_GET_CITY_ZONE_LIST");
	}

	/**
	 * Polls firmware update state. The new server path takes dev_id, status and update_id on
	 * either the configured override or the SDK's default prefix; the old server path only takes
	 * dev_id.
	 */
	public static void getFirmwareUpdateStatus(final boolean isNewServer, final int iDeviceID, final int iStatus, final long lUpdateId, final Callback callback) {
		if(callback == null) {
			return;
		}
		String url;
		if(isNewServer) {
			url = GlobalConfiguration.sIsAssignIotDevOTAServer
					? GlobalConfiguration.sAssignIotDevOTAServer
					: HttpUtils.IOT_HTTPS_DEV_OTA_PREFIX;
			url = url
					+ "/state?dev_id=" + iDeviceID
					+ "&status=" + iStatus
					+ "&update_id=" + lUpdateId;
		} else {
			url = "http://firmware-update.example/state.php?dev_id=" + iDeviceID;
		}
		LogUtil.i("xdt_test_20201030"
				, "getCityFirmwareUpdateStatus.url = " + url);
		doGetRequest(url, "TAG_GET_FIRMWARE_UPDATE_STATUS", callback);
	}

	public static void cancelCityFirmwareUpdateStatus() {
		cancel("TAG_GET_FIRMWARE_UPDATE_STATUS");
	}

	/**
	 * Fetches a device's alarm contact. Any pending request of the same kind is cancelled first,
	 * so rapid repeated calls leave only the latest one running, and the earlier callbacks receive
	 * onFailure.
	 */
	public static void getAlarmContact(final int iDeviceID, final Callback callback) {
		if(callback == null) {
			return;
		}
		cancelGetAlarmContact();
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&deviceid=" + iDeviceID
				+ "&timestamp=" + lTimeStamp
				+ "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("notice/get-alarm", jsonRequest, "TAG_GET_ALARM_CONTACT", callback);
	}

	private static void cancelGetAlarmContact() {
		cancel("TAG_GET_ALARM_CONTACT");
	}

	/**
	 * Saves alarm contact details after cancelling any pending save. contactdetails, deviceid,
	 * language and timestamp are signed alphabetically with the token, and the raw text signed is
	 * exactly what is sent.
	 */
	public static void setAlarmContact(final int iDeviceID, final String strLanguageCode, final String strContactDetails, final Callback callback) {
		if(callback == null) {
			return;
		}
		cancelSetAlarmContact();
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&contactdetails=" + strContactDetails
				+ "&deviceid=" + iDeviceID
				+ "&language=" + strLanguageCode
				+ "&timestamp=" + lTimeStamp
				+ "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("contactdetails", strContactDetails);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("language", strLanguageCode);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("notice/set-alarm", jsonRequest, "TAG_SET_ALARM_CONTACT", callback);
	}

	public static void cancelSetAlarmContact() {
		cancel("TAG_SET_ALARM_CONTACT");
	}

	/**
	 * Requests a share link for cloud recordings of one date range. Sign keys run alphabetically
	 * from accesstoken to timestamp; language and prefers are computed separately for sign and
	 * body, but both calls return the same values for the same context.
	 */
	public static void getUcloudRecShareLink(final Context context, final int iDate, final int iDeviceID,
											 final int iFrom, final int iLength, final int iBucketIndex, final Callback callback) {
		if (callback == null) {
			return;
		}
		cancelGetUcloudRecShareLink();
		final JSONObject jsonRequest = new JSONObject();
		try {
			final long lTimeStamp = System.currentTimeMillis() / 1000;
			final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
					+ "&bucketindex=" + iBucketIndex
					+ "&date=" + iDate
					+ "&deviceid=" + iDeviceID
					+ "&from=" + iFrom
					+ "&language=" + getLanguage(context)
					+ "&length=" + iLength
					+ "&prefers=" + getDarkModeStatusString(context)
					+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";

			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("bucketindex", iBucketIndex);
			jsonRequest.put("date", iDate);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("from", iFrom);
			jsonRequest.put("prefers", getDarkModeStatusString(context));
			jsonRequest.put("language", getLanguage(context));
			jsonRequest.put("length", iLength);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (final Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		LogUtil.d("OkHttpUtil", "getUcloudRecShareLink: json=" + jsonRequest);
		doPostRequest("share/disk-video", jsonRequest, "TAG_GET_UCLOUD_REC_SHARE_LINK", callback);
	}

	public static void cancelGetUcloudRecShareLink() {
		cancel("TAG_GET_UCLOUD_REC_SHARE_LINK");
	}

	/**
	 * Second version of the share link, addressed by channel, start time and offset instead of
	 * date and length; from carries the start time as a long in both the sign and the body.
	 */
	public static void getUcloudRecShareLinkV2(final Context context, final int iDeviceID, final int iChannelID,
											   final long lOffset, final long lTimeStampBegin, final int iBucketIndex, final Callback callback) {
		LogUtil.i("xdt_test_2201125", "getUcloudRecShareLinkV2");
		if (callback == null) {
			return;
		}
		cancelGetUcloudRecShareLinkV2();
		final JSONObject jsonRequest = new JSONObject();
		try {
			final long lTimeStamp = System.currentTimeMillis() / 1000;
			final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
					+ "&bucketindex=" + iBucketIndex
					+ "&channel=" + iChannelID
					+ "&deviceid=" + iDeviceID
					+ "&from=" + lTimeStampBegin
					+ "&language=" + getLanguage(context)
					+ "&offset=" + lOffset
					+ "&prefers=" + getDarkModeStatusString(context)
					+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("bucketindex", iBucketIndex);
			jsonRequest.put("channel", iChannelID);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("from", lTimeStampBegin);
			jsonRequest.put("offset", lOffset);
			jsonRequest.put("prefers", getDarkModeStatusString(context));
			jsonRequest.put("language", getLanguage(context));
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (final Exception e) {
			LogUtil.i("xdt_test_2201125", "Exception = " + e.toString());
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		LogUtil.i("xdt_test_2201125", "jsonRequest = " + jsonRequest.toString());
		doPostRequest("share/disk-video-v2", jsonRequest, "TAG_GET_UCLOUD_REC_SHARE_LINK_V2", callback);
	}

	public static void cancelGetUcloudRecShareLinkV2() {
		LogUtil.i("xdt_test_2201125", "cancelGetUcloudRecShareLinkV2");
		cancel("TAG_GET_UCLOUD_REC_SHARE_LINK_V2");
	}

    /**
     * Posts the signed token and timestamp to the free-event endpoint, cancelling any pending
     * request of the same kind first.
     */
    public static void getFreeEvent(Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetFreeEvent();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&timestamp=" + timeStamp +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("user/get-free-event", jsonRequest, "TAG_GET_UCLOUD_FREE_EVENT", callback);
    }

    public static void cancelGetFreeEvent() {
        OkHttpUtil.cancel("TAG_GET_UCLOUD_FREE_EVENT");
    }

    /**
     * Requests a service info link for a device, signed over accesstoken, deviceid, language,
     * prefers and timestamp, cancelling any pending one first.
     */
    public static void getServiceInfoLink(Context context, int deviceID, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetServiceInfoLink();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&deviceid=" + deviceID +
                    "&language=" + getLanguage(context) +
                    "&prefers=" + getDarkModeStatusString(context) +
                    "&timestamp=" + timeStamp +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("deviceid", deviceID);
            jsonRequest.put("prefers", getDarkModeStatusString(context));
            jsonRequest.put("language", getLanguage(context));
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/get-service-info-link", jsonRequest, "TAG_GET_SERVICE_INFO_LINK", callback);
    }

    public static void cancelGetServiceInfoLink() {
        OkHttpUtil.cancel("TAG_GET_SERVICE_INFO_LINK");
    }

    /**
     * Builds the feedback page URL with username, region, app type, language, mode and version=1,
     * on either the configured override host or the default host; none of the values are
     * URL-encoded.
     */
    public static String getFeedbackUrl(Context context) {
        if (GlobalConfiguration.sIsAssignFeedbackServer) {
            return GlobalConfiguration.sAssignFeedbackServer + "/feedback" + "?username=" + GlobalDefines.sUsername
                    + "&user_position=" + GlobalDefines.sArea + "&from_app=" + GlobalDefines.APP_TYPE + "&" + getLangeuageAndMode(context) + "&version=1";
        }
        return "https://feedback.example" + "/feedback" + "?username=" + GlobalDefines.sUsername
                + "&user_position=" + GlobalDefines.sArea + "&from_app=" + GlobalDefines.APP_TYPE + "&" + getLangeuageAndMode(context) + "&version=1";
    }

    /**
     * Fetches the user's cloud service type for the given language, cancelling any pending fetch
     * first.
     */
    public static void getUserCloudServiceType(final String language, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetUserCloudServiceType();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&language=" + language +
                    "&timestamp=" + timeStamp +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("language", language);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("user/get-service", jsonRequest, "TAG_GET_USER_CLOUD_SERVICE", callback);
    }

    public static void cancelGetUserCloudServiceType() {
        OkHttpUtil.cancel("TAG_GET_USER_CLOUD_SERVICE");
    }

    /**
     * Queries replay image data from a caller-chosen host. The JSON holding the token and the
     * deviceID value under user_id is Base64-encoded into param; replayHost supplies the host and
     * any port, and the scheme is always http.
     */
    public static void getUserUCloudImageInfo(int deviceID, String replayHost, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetUCloudImageInfo();
        JSONObject requstParams = new JSONObject();
        try {
            requstParams.put("access_token", GlobalDefines.sAccessToken);
            requstParams.put("user_id", deviceID);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        String REPLAY_URL_PREFIX = "http://" + replayHost + "/queryReplay?param=";
        String url = REPLAY_URL_PREFIX + Base64.encodeToString(requstParams.toString().getBytes(), Base64.NO_WRAP);
        LogUtil.i("xdt_test_20210522", "jsonRequest = " + requstParams.toString());
        LogUtil.i("xdt_test_20210522", "url = " + url);
        doGetRequest(url, "TAG_GET_UCLOUD_GET_IMAGE_INFO", callback);
    }

    public static void cancelGetUCloudImageInfo() {
        OkHttpUtil.cancel("TAG_GET_UCLOUD_GET_IMAGE_INFO");
    }

    /**
     * Lists the user's cloud plans of one type; ver is fixed at 1 in both the sign and the body,
     * and a pending listing is cancelled first.
     */
    public static void getUserUCloudPlanList(int type, String language, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetUCloudPlanInfoList();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&language=" + language +
                    "&timestamp=" + timeStamp +
                    "&type=" + type +
                    "&ver=" + 1 +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("language", language);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("type", type);
            jsonRequest.put("ver", 1);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("disk/list", jsonRequest, "TAG_GET_UCLOUD_USER_PLAN_LIST", callback);
    }

    public static void cancelGetUCloudPlanInfoList() {
        OkHttpUtil.cancel("TAG_GET_UCLOUD_USER_PLAN_LIST");
    }

    /**
     * Fetches one cloud plan, sending planId under the key diskid in both the sign and the body.
     */
    public static void getUCloudPlanInfo(int planId, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetUCloudPlanInfo();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&diskid=" + planId +
                    "&timestamp=" + timeStamp +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("diskid", planId);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("disk/info", jsonRequest, "TAG_UCLOUD_PLAN_INFO", callback);
    }

    public static void cancelGetUCloudPlanInfo() {
        OkHttpUtil.cancel("TAG_UCLOUD_PLAN_INFO");
    }

    /**
     * Fetches the cloud recording host list, cancelling any pending fetch first.
     */
    public static void getUCloudRecHostList(Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetUCloudRecHostList();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timestamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&timestamp=" + timestamp +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("disk/host-list", jsonRequest, "TAG_GET_UCLOUD_HOST_LIST", callback);
    }

    public static void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancel("TAG_GET_UCLOUD_HOST_LIST");
    }

    /**
     * Fetches hosts for one bucket index. Unlike getUCloudRecHostList it does not cancel a pending
     * request first, so overlapping calls each deliver their own callback.
     */
    public static void accordingBucketIndexGetHostList(final int index, Callback callback) {
        if (callback == null) {
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&bucketindex=" + index +
                    "&timestamp=" + timeStamp +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("bucketindex", index);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
            jsonRequest.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "run: accordingBucketIndexGetHostList -> requrstParams: " + jsonRequest.toString());
        doPostRequest("disk/get-host-list", jsonRequest, "TAG_ACCORDING_BUCKET_INDEX_GET_UCLOUD_HOST_LIST", callback);
    }

    public static void cancelAccordingBucketIndeGetHostList() {
        OkHttpUtil.cancel("TAG_ACCORDING_BUCKET_INDEX_GET_UCLOUD_HOST_LIST");
    }

    /**
     * Redeems a code for a plan; code, type and version are all signed alphabetically and sent.
     */
    public static void exchangePlan(String code, int type, int version, Callback callback) {
        if (callback == null) {
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&code=" + code +
                    "&timestamp=" + timeStamp +
                    "&type=" + type +
                    "&version=" + version +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("code", code);
            jsonRequest.put("type", type);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("version", version);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("coupon/exchange", jsonRequest, "TAG_EXCHANGE_PLAN", callback);
    }

    public static void cancelExchangePlan() {
        OkHttpUtil.cancel("TAG_EXCHANGE_PLAN");
    }

    /**
     * Pays for or renews a cloud plan. The sign layout follows from renewDiskID (0 means a new
     * purchase, anything else a renewal), from a balance payType (which adds the password) and,
     * for new purchases, from a non-empty factoryid; in the non-balance paths isCustomized leaves
     * out type. payType and factoryid must be non-null, since equals is called on them.
     */
    public static void UCloudPay(int productid, int count, String payType, String password, int renewDiskID, String factoryid, Callback callback) {
        if (callback == null) {
            return;
        }
        long timeStamp = System.currentTimeMillis() / 1000;
        String signStr = "";
        if (renewDiskID == 0) {
            if (payType.equals("balance")) {
                if (factoryid.equals("")) {
                    signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                            "&count=" + count +
                            "&password=" + password +
                            "&paytype=" + payType +
                            "&productid=" + productid +
                            "&timestamp=" + timeStamp +
                            "&type=" + GlobalDefines.APP_TYPE +
                            "SIGN_SALT_PLACEHOLDER";
                } else {
                    signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                            "&count=" + count +
                            "&factoryid=" + factoryid +
                            "&password=" + password +
                            "&paytype=" + payType +
                            "&productid=" + productid +
                            "&timestamp=" + timeStamp +
                            "&type=" + GlobalDefines.APP_TYPE +
                            "SIGN_SALT_PLACEHOLDER";
                }
            } else {
                if (factoryid.equals("")) {
                    if (GlobalConfiguration.isCustomized) {
                        signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                                "&count=" + count +
                                "&paytype=" + payType +
                                "&productid=" + productid +
                                "&timestamp=" + timeStamp +
                                "SIGN_SALT_PLACEHOLDER";
                    } else {
                        signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                                "&count=" + count +
                                "&paytype=" + payType +
                                "&productid=" + productid +
                                "&timestamp=" + timeStamp +
                                "&type=" + GlobalDefines.APP_TYPE +
                                "SIGN_SALT_PLACEHOLDER";
                    }
                } else {
                    if (GlobalConfiguration.isCustomized) {
                        signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                                "&count=" + count +
                                "&factoryid=" + factoryid +
                                "&paytype=" + payType +
                                "&productid=" + productid +
                                "&timestamp=" + timeStamp +
                                "SIGN_SALT_PLACEHOLDER";
                    } else {
                        signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                                "&count=" + count +
                                "&factoryid=" + factoryid +
                                "&paytype=" + payType +
                                "&productid=" + productid +
                                "&timestamp=" + timeStamp +
                                "&type=" + GlobalDefines.APP_TYPE +
                                "SIGN_SALT_PLACEHOLDER";
                    }
                }
            }
        } else {
            if (payType.equals("balance")) {
                signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                        "&count=" + count +
                        "&password=" + password +
                        "&paytype=" + payType +
                        "&productid=" + productid +
                        "&renewdiskid=" + renewDiskID +
                        "&timestamp=" + timeStamp +
                        "&type=" + GlobalDefines.APP_TYPE +
                        "SIGN_SALT_PLACEHOLDER";
            } else {
                if (GlobalConfiguration.isCustomized) {
                    signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                            "&count=" + count +
                            "&paytype=" + payType +
                            "&productid=" + productid +
                            "&renewdiskid=" + renewDiskID +
                            "&timestamp=" + timeStamp +
                            "SIGN_SALT_PLACEHOLDER";
                } else {
                    signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                            "&count=" + count +
                            "&paytype=" + payType +
                            "&productid=" + productid +
                            "&renewdiskid=" + renewDiskID +
                            "&timestamp=" + timeStamp +
                            "&type=" + GlobalDefines.APP_TYPE +
                            "SIGN_SALT_PLACEHOLDER";
                }
            }
        }
        // Only the hashed sign is logged; the plain sign string holds the token and password
        LogUtil.i("OkHttpUtil", "sign = " + GlobalDefines.md5(signStr));
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("count", count);
            if (!factoryid.equals("")) {
                jsonRequest.put("factoryid", factoryid);
            }
            if (payType.equals("balance")) {
                jsonRequest.put("password", password);
            }
            jsonRequest.put("paytype", payType);
            jsonRequest.put("productid", productid);
            if (renewDiskID != 0) {
                jsonRequest.put("renewdiskid", renewDiskID);
            }
            if (!GlobalConfiguration.isCustomized) {
                jsonRequest.put("type", GlobalDefines.APP_TYPE);
            }
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
            // timestamp is sent as a JSON string here; the sign uses the same digits.
            jsonRequest.put("timestamp", timeStamp + "");
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        if (GlobalConfiguration.isCustomized) {
            doPostRequest("", jsonRequest, "TAG_UCLOUD_PAY", callback);
        } else {
            doPostRequest("product-disk/pay", jsonRequest, "TAG_UCLOUD_PAY", callback);
        }
    }

    public static void cancelUCloudPay() {
        OkHttpUtil.cancel("TAG_UCLOUD_PAY");
    }

    /**
     * Fetches the cloud plan catalogue. productType 0 leaves diskid out of both the sign and the
     * body, so the request carries only token and timestamp; any other value is sent as diskid.
     */
    public static void getUCloudMallInfo(int productType, Callback callback) {
        if (callback == null) {
            return;
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            long timestamp = System.currentTimeMillis() / 1000;
            String signStr = "";
            if (productType == 0) {
                signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                        "&timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER";
            } else {
                signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                        "&diskid=" + productType +
                        "&timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER";
            }
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            if (productType != 0) {
                jsonRequest.put("diskid", productType);
            }
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "run: getUCloudMallInfo -> jsonRequest.toString(): " + jsonRequest.toString());
        if (GlobalConfiguration.isCustomized) {
            doPostRequest("", jsonRequest, "TAG_GET_UCLOUD_MALL_INFO", callback);
        } else {
            doPostRequest("product-disk/list", jsonRequest, "TAG_GET_UCLOUD_MALL_INFO", callback);
        }
    }

    public static void cancelGetUCloudMallInfo() {
        OkHttpUtil.cancel("TAG_GET_UCLOUD_MALL_INFO");
    }

    /**
     * Sets recording options for a device: brain, longoff, miniatureoff, recordresolution and
     * version are signed alphabetically, and recordReso is sent under the key recordresolution.
     */
    public static void setUCloudRecordStatus(int deviceID, int longOff, int recordReso, int miniatureOff, int brain, int version, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelSetUCloudRecordStatus();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&brain=" + brain +
                    "&deviceid=" + deviceID +
                    "&longoff=" + longOff +
                    "&miniatureoff=" + miniatureOff +
                    "&recordresolution=" + recordReso +
                    "&timestamp=" + timeStamp +
                    "&version=" + version +
                    "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("brain", brain);
            jsonRequest.put("deviceid", deviceID);
            jsonRequest.put("longoff", longOff);
            jsonRequest.put("miniatureoff", miniatureOff);
            jsonRequest.put("recordresolution", recordReso);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("version", version);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("disk/status", jsonRequest, "TAG_UCLOUD_RECORD_STATUS", callback);
    }

    public static void cancelSetUCloudRecordStatus() {
        OkHttpUtil.cancel("TAG_UCLOUD_RECORD_STATUS");
    }

    /**
     * Binds a device to the user's cloud plan, cancelling any pending bind first.
     */
    public static void bindDeviceUCloud(int deviceid, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelBindUCloudDevice();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&deviceid=" + deviceid +
                    "&timestamp=" + timeStamp + "SIGN_SALT_PLACEHOLDER";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceid", deviceid);
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("disk/bind", jsonRequest, "TAG_BIND_UCLOUD_DEVICE", callback);
    }

    public static void cancelBindUCloudDevice() {
        OkHttpUtil.cancel("TAG_BIND_UCLOUD_DEVICE");
    }

    /**
     * Unbinds a device from a plan of type disk. A null or empty devicePwd leaves password out of
     * both the sign and the body; otherwise the password is encrypted with the shared key,
     * hex-encoded and placed in both.
     */
    public static void unBindUCloudDevice(int deviceIDHex, String devicePwd, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelUnBindUCloudDevice();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "";
            if (TextUtils.isEmpty(devicePwd)) {
                signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                        "&deviceid=" + deviceIDHex +
                        "&timestamp=" + timeStamp +
                        "&type=" + "disk" + "SIGN_SALT_PLACEHOLDER";
            } else {
                // Any failure inside encrypt lands in the catch below and is reported through
                // onFailure before anything is sent.
                String pwd = GlobalDefines.byte2Hex(GlobalDefines.encrypt(devicePwd.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
                signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                        "&deviceid=" + deviceIDHex +
                        "&password=" + pwd +
                        "&timestamp=" + timeStamp +
                        "&type=" + "disk" + "SIGN_SALT_PLACEHOLDER";
                jsonRequest.put("password", pwd);
            }
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceid", deviceIDHex);
            jsonRequest.put("type", "disk");
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "run: disk/unbind -> jsonRequest: " + jsonRequest.toString());
        doPostRequest("disk/unbind", jsonRequest, "TAG_UNBIND_UCLOUD_DEVICE", callback);
    }

    public static void cancelUnBindUCloudDevice() {
        OkHttpUtil.cancel("TAG_UNBIND_UCLOUD_DEVICE");
    }

    /**
     * Same unbind call for a disk-life plan; only the type value and the tag differ, so it runs
     * and is cancelled independently of unBindUCloudDevice.
     */
    public static void unBindTimeDevice(int deviceIDHex, String devicePwd, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelUnBindTimeDevice();
        JSONObject jsonRequest = new JSONObject();
        try {
            long timeStamp = System.currentTimeMillis() / 1000;
            String signStr = "";
            if (TextUtils.isEmpty(devicePwd)) {
                signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                        "&deviceid=" + deviceIDHex +
                        "&timestamp=" + timeStamp +
                        "&type=" + "disk-life" + "SIGN_SALT_PLACEHOLDER";
            } else {
                String pwd = GlobalDefines.byte2Hex(GlobalDefines.encrypt(devicePwd.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
                signStr = "accesstoken=" + GlobalDefines.sAccessToken +
                        "&deviceid=" + deviceIDHex +
                        "&password=" + pwd +
                        "&timestamp=" + timeStamp +
                        "&type=" + "disk-life" + "SIGN_SALT_PLACEHOLDER";
                jsonRequest.put("password", pwd);
            }
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceid", deviceIDHex);
            jsonRequest.put("type", "disk-life");
            jsonRequest.put("timestamp", timeStamp);
            jsonRequest.put("sign", GlobalDefines.md5(signStr));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "run: disk/unbind time -> jsonRequest: " + jsonRequest.toString());
        doPostRequest("disk/unbind", jsonRequest, "TAG_UNBIND_TIME_DEVICE", callback);
    }

    public static void cancelUnBindTimeDevice() {
        OkHttpUtil.cancel("TAG_UNBIND_TIME_DEVICE");
    }

    @SuppressWarnings("ALL")
    public static void setIsOpenUCloudService(int nOpen, Callback callback) {
        // Turns the cloud service on or off through nOpen, which is signed and sent as type. The
        // tag lives in a local string that must equal the one in cancelSetIsOpenUCloudService.
        String TAG_L = "TAG_SET_IS_OPEN_UCLOUD_SERVICE";
        if (callback == null) {
            return;
        }
        cancelSetIsOpenUCloudService();
        JSONObject request = new JSONObject();
        try {
            long lTimestamp = System.currentTimeMillis() / 1000;
            String sAccessToken = GlobalDefines.sAccessToken;
            String str = "accesstoken=" + sAccessToken + "&timestamp=" + lTimestamp + "&type=" + nOpen + "YOUR_SIGN_SECRET";
            request.put("accesstoken", sAccessToken);
            request.put("type", nOpen);
            request.put("timestamp", lTimestamp);
            request.put("sign", GlobalDefines.md5(str));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("user/open-service", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelSetIsOpenUCloudService() {
        String TAG_L = "TAG_SET_IS_OPEN_UCLOUD_SERVICE";
        cancel(TAG_L);
    }

    @SuppressWarnings("ALL")
    public static void getUCloudRecData(UCloudRecRequest params, Callback callback) {
        // Lists cloud recordings from the host given in params. The JSON goes through
        // NVCryptor.Encode and is appended to the query as is, so the encoded text must be
        // URL-safe; user id and token come from GlobalDefines.
        String TAG_L = "TAG_GET_UCLOUD_REC_DATA";
        if (callback == null) {
            return;
        }
        cancelGetUCloudRecData();
        String sAccessToken = GlobalDefines.sAccessToken;
        int sUserId = GlobalDefines.sLoginUserId;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", sAccessToken);
            jsonObject.put("user_id", sUserId);
            jsonObject.put("type", params.getType());
            //type=1时不要device_id字段
            if (params.getType() != 1) {
                jsonObject.put("device_id", params.getDeviceID());
                jsonObject.put("date", params.getDate());
                jsonObject.put("channel", params.getChannel());
            }
            jsonObject.put("page", params.getPage());
            jsonObject.put("pageSize", params.getPageSize());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "getUCloudRecData param: " + jsonObject.toString());
        String encrypted = NVCryptor.Encode(jsonObject.toString());
        String url = "http://" + params.getHost() + "/list.php?param=" + encrypted;
        LogUtil.i("OkHttpUtil", "getUCloudRecData url = " + url);
        doGetRequest(url, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetUCloudRecData() {
        String TAG_L = "TAG_GET_UCLOUD_REC_DATA";
        cancel(TAG_L);
    }

    //扫码探测二维码类型
    @SuppressWarnings("ALL")
    public static void checkQRCode(String code, Callback callback) {
        // Asks the server what kind of code a scanned value is; version is fixed at 1. The local
        // TAG hides the class field TAG inside this method, and no pending check is cancelled
        // first.
        String TAG = "TAG_QRCODE_CHECK";

        if (callback == null) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        int version = 1;
        String str = "accesstoken=" + GlobalDefines.sAccessToken + "&code=" + code + "&timestamp=" + timestamp + "&version=" + version + "YOUR_SIGN_SECRET";
        //request
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("code", code);
            request.put("timestamp", timestamp);
            request.put("version", version);
            request.put("sign", GlobalDefines.md5(str));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("coupon/get-type", request, TAG, callback);
    }

    /**
     * 抽奖活动链接
     * @param context
     * @param deviceId 设备标识符
     * @param code 二维码中获取的标识符
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void getCloudLotteryLink(Context context, int deviceId, String code, Callback callback) {
        // Requests a lottery page link tied to a device and a scanned code, cancelling any pending
        // request first and signing seven fields alphabetically.
        String TAG = "TAG_GET_CLOUD_LOTTERY_LINK";

        if (callback == null) {
            return;
        }
        cancelGetCloudLotteryLink();

        long lTimestamp = System.currentTimeMillis() / 1000;
        final String sDarkMode = getDarkModeStatusString(context);
        final String sLang = getLanguage(context);
        String str = "accesstoken=" + GlobalDefines.sAccessToken + "&code=" + code
                + "&deviceid=" + deviceId + "&from_app=" + GlobalDefines.APP_TYPE
                + "&language=" + sLang + "&prefers=" + sDarkMode
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";

        //request
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("code", code);
            request.put("deviceid", deviceId);
            request.put("from_app", GlobalDefines.APP_TYPE);
            request.put("language", sLang);
            request.put("prefers", sDarkMode);
            request.put("timestamp", lTimestamp);
            request.put("sign", GlobalDefines.md5(str));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("xdt_test_20220517", "getCloudLotteryLink.jsonRequest = " + request.toString());

        doPostRequest("coupon/get-lottery-link", request, TAG, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetCloudLotteryLink() {
        String TAG_L = "TAG_GET_CLOUD_LOTTERY_LINK";
        cancel(TAG_L);
    }

    /**
     * 获取UCloud云录像服务器的录像缩略图目录列表
     * @param key  //key  文件标名（录像图标文件），如：demo/20210522/202105221000/20210522035956_0.jpg
     * @param timeBucket 时间桶  如：medialive
     * @param callback 请求结果回调
     */
    @SuppressWarnings("ALL")
    public static void getUCloudRecThumbnailList(String key, String timeBucket,String host, Callback callback){
        // Lists thumbnail images for one recording file on the given host; key and time_bucket are
        // encoded with NVCryptor.Encode into param and sent over plain http.
        String TAG = "TAG_GET_UCLOUD_REC_FILE_THUMBNAIL_LIST";

        if (callback == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("time_bucket", timeBucket);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        String encrypted = NVCryptor.Encode(jsonObject.toString());
        String url = "http://"+host+"/image.php?param=" + encrypted;
        LogUtil.i("OkHttpUtil", "request = " + url);
        LogUtil.i("xdt_test_20210522", "getUCloudRecThumbnailList.url = " + url);

        doGetRequest(url, TAG, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetUCloudRecFileThumbnailList() {
        String TAG_L = "TAG_GET_UCLOUD_REC_FILE_THUMBNAIL_LIST";
        cancel(TAG_L);
    }

    /**
     * 申请退款
     * @param strContactInformation 联系方式
     * @param nId 云服务ID
     * @param strReason 退款理由（申请理由）
     * @param strRemark 备注
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void orderRefund(String strContactInformation, int nId, String strReason, String strRemark, Callback callback) {
        // Files a refund request. The remark is optional: when empty it is left out of both the
        // sign and the body, so the signed text and the sent fields stay identical.
        String TAG_L = "TAG_ORDER_REFUND";

        if (callback == null) {
            return;
        }
        long lTimestamp = System.currentTimeMillis() / 1000;
        JSONObject request = new JSONObject();
        try {
            String str;
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("contact_information", strContactInformation);
            request.put("id", nId);
            request.put("reason", strReason);
            request.put("timestamp", lTimestamp);

            if(TextUtils.isEmpty(strRemark)) {
                str = "accesstoken=" + GlobalDefines.sAccessToken + "&contact_information=" + strContactInformation
                        + "&id=" + nId
                        + "&reason=" + strReason
                        + "&timestamp=" + lTimestamp
                        + "YOUR_SIGN_SECRET";
            }else {
                str = "accesstoken=" + GlobalDefines.sAccessToken + "&contact_information=" + strContactInformation
                        + "&id=" + nId
                        + "&reason=" + strReason
                        + "&remark=" + strRemark
                        + "&timestamp=" + lTimestamp
                        + "YOUR_SIGN_SECRET";
                request.put("remark", strRemark);
            }
            request.put("sign", GlobalDefines.md5(str));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("wallet/refund", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelOrderRefund() {
        String TAG_L = "TAG_ORDER_REFUND";
        cancel(TAG_L);
    }

    /**
     * 获取退款信息、状态（用户是否已申请退款、退款状态等）
     * @param nId 云服务ID
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void getOrderRefundInfo(int nId, Callback callback) {
        // Fetches refund status for one cloud service id, signed over accesstoken, id and
        // timestamp.
        String TAG_L = "TAG_GET_ORDER_REFUND_INFO";

        if (callback == null) {
            return;
        }
        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&id=" + nId
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("id", nId);
            request.put("timestamp", lTimestamp);
            request.put("sign", GlobalDefines.md5(str));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("wallet/refund-info", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetOrderRefundInfo() {
        String TAG_L = "TAG_GET_ORDER_REFUND_INFO";
        cancel(TAG_L);
    }

    /**
     * 获取续费中的云存套餐
     * @param productId 套餐ID
     * @param strLang 当前语言
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void getCloudStorageRenewPlanList(int productId, String strLang, Callback callback) {
        // Lists renewal options for a product id in the given language.
        String TAG_L = "TAG_GET_CLOUD_RENEW_LIST";
        if (callback == null) {
            return;
        }

        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&language=" + strLang
                + "&productid=" + productId
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";

        //request
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("language", strLang);
            request.put("productid", productId); // 套餐ID
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("product/renews-list", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetCloudStorageRenewPlanList() {
        String TAG_L = "TAG_GET_CLOUD_RENEW_LIST";
        cancel(TAG_L);
    }

    /**
     * 云存储服务套餐购买
     * @param cloudServicePurchaseRequest 购买时需要的基本信息
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void CloudServicePurchase(CloudServicePurchaseRequest cloudServicePurchaseRequest, Callback callback) {
        // Buys or renews a cloud plan. A renewal adds renewid, the service to extend, between
        // productid and timestamp in the sign and as a body field; a new purchase leaves it out of
        // both.
        String TAG_L = "TAG_CLOUD_SERVICE_PURCHASE";

        if (callback == null) {
            return;
        }

        long lTimestamp = System.currentTimeMillis() / 1000;
        String str;

        if (cloudServicePurchaseRequest.getIsRenewPackage()) {
            //续费
            str = "accesstoken=" + GlobalDefines.sAccessToken
                    + "&count=" + cloudServicePurchaseRequest.getPackageCount()
                    + "&language=" + cloudServicePurchaseRequest.getLanguageType()
                    + "&password=" + cloudServicePurchaseRequest.getMD5PayPassword()
                    + "&paytype=" + cloudServicePurchaseRequest.getPayWay()
                    + "&productid=" + cloudServicePurchaseRequest.getProductID() // 购买或续费时的套餐ID
                    + "&renewid=" + cloudServicePurchaseRequest.getServiceID() // 需要续费的云服务ID
                    + "&timestamp=" + lTimestamp
                    + "&type=" + GlobalDefines.APP_TYPE // APP的类型
                    + "YOUR_SIGN_SECRET";
        } else {
            //购买
            str = "accesstoken=" + GlobalDefines.sAccessToken
                    + "&count=" + cloudServicePurchaseRequest.getPackageCount()
                    + "&language=" + cloudServicePurchaseRequest.getLanguageType()
                    + "&password=" + cloudServicePurchaseRequest.getMD5PayPassword()
                    + "&paytype=" + cloudServicePurchaseRequest.getPayWay()
                    + "&productid=" + cloudServicePurchaseRequest.getProductID() // 购买或续费时的套餐ID
                    + "&timestamp=" + lTimestamp
                    + "&type=" + GlobalDefines.APP_TYPE // APP的类型
                    + "YOUR_SIGN_SECRET";
        }

        //request
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("count", cloudServicePurchaseRequest.getPackageCount()); // 购买的单套套餐次数
            request.put("language", cloudServicePurchaseRequest.getLanguageType()); // 支付过程中的语言
            request.put("password", cloudServicePurchaseRequest.getMD5PayPassword()); // 支付密码的MD5
            request.put("paytype", cloudServicePurchaseRequest.getPayWay()); // 支付方式
            request.put("productid", cloudServicePurchaseRequest.getProductID()); // 购买或续费时的套餐ID
            if (cloudServicePurchaseRequest.getIsRenewPackage()) {
                request.put("renewid", cloudServicePurchaseRequest.getServiceID()); // 需要续费的云服务ID
            }
            request.put("type", GlobalDefines.APP_TYPE); // APP的类型
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
        }

        doPostRequest("product/pay", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelCloudServicePurchase() {
        String TAG_L = "TAG_CLOUD_SERVICE_PURCHASE";
        cancel(TAG_L);
    }

    /**
     * 获取云存储服务套餐信息（中文说明、按次计费等）
     * @param nServiceID 云服务ID
     * @param strLang 描述语言
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void getPlanInfo(int nServiceID,String strLang, Callback callback) {
        // Fetches plan details for a service id in the given language.
        String TAG_L = "TAG_GET_CLOUD_SERVICE_INFO";

        if (callback == null) {
            return;
        }
        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&language=" + strLang
                + "&serviceid=" + nServiceID
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("language", strLang);
            request.put("serviceid", nServiceID);
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("service/info", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetPlanInfo() {
        String TAG_L = "TAG_GET_CLOUD_SERVICE_INFO";
        cancel(TAG_L);
    }

    /**
     * 根据套餐ID获取某一套餐详情（套餐名称、价格等）
     * @param productId 套餐ID
     * @param strLang 描述语言
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void getCloudProductInfo(int productId,String strLang, Callback callback) {
        // Fetches product details for a product id in the given language.
        String TAG_L = "TAG_GET_CLOUD_PRODUCT_INFO";

        if (callback == null) {
            return;
        }

        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&language=" + strLang
                + "&productid=" + productId
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";

        //request
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("language", strLang);
            request.put("productid", productId);
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
        }

        doPostRequest("product/info", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetCloudPackageInfo() {
        String TAG_L = "TAG_GET_CLOUD_PRODUCT_INFO";
        cancel(TAG_L);
    }

    /**
     * 获取用户当前的云存储服务列表（产品ID、服务过期日期等）
     * @param nServiceID 云服务ID
     * @param strLang 描述语言
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void getUserCloudStoragePlanList(int nServiceID, String strLang, Callback callback) {
        // Lists the user's cloud services for a service id in the given language.
        String TAG_L = "TAG_GET_USER_CLOUD_PLAN";
        if (callback == null) {
            return;
        }

        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&language=" + strLang
                + "&serviceid=" + nServiceID
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";

        //request
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("language", strLang);
            request.put("serviceid", nServiceID);
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
        }

        doPostRequest("service/list", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelGetUserCloudPlanList() {
        String TAG_L = "TAG_GET_USER_CLOUD_PLAN";
        cancel(TAG_L);
    }

    /**
     * 为UCloud云存购买的套餐绑定设备
     * @param nDeviceId 设备ID
     * @param serviceToken 设备令牌
     * @param nServiceID 云服务ID
     * @param callback
     */
    @SuppressWarnings("ALL")
    public static void bindCloudServicePlan(int nDeviceId, String serviceToken,int nServiceID, Callback callback) {
        // Binds a device to a purchased cloud service using the device's token, cancelling any
        // pending bind first.
        String TAG_L = "TAG_BIND_CLOUD_SERVICE";

        if (callback == null) {
            return;
        }
        cancelBindCloudService();
        JSONObject request = new JSONObject();
        try {
            long lTimestamp = System.currentTimeMillis() / 1000;
            String sAccessToken = GlobalDefines.sAccessToken;
            String str = "accesstoken=" + sAccessToken + "&deviceid=" + nDeviceId + "&devicetoken=" + serviceToken + "&serviceid=" + nServiceID + "&timestamp=" + lTimestamp + "YOUR_SIGN_SECRET";
            request.put("accesstoken", sAccessToken);
            request.put("deviceid", nDeviceId);
            request.put("devicetoken", serviceToken);
            request.put("serviceid", nServiceID);
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("service/bind", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelBindCloudService() {
        String TAG_L = "TAG_BIND_CLOUD_SERVICE";
        cancel(TAG_L);
    }

    @SuppressWarnings("ALL")
    public static void getCloudPlayBackOptimalHost(Callback callback) {
        // Fetches the playback server list, signed with token and timestamp only, after cancelling
        // any pending fetch.
        String TAG_L = "TAG_GET_CLOUD_PLAYBACK_OPTIMAL_HOST";

        if (callback == null) {
            return;
        }
        stopGetCloudPlayBackOptimalHost();

        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";

        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "run: 获取最有回放IP -> params: " + request.toString());
        doPostRequest("server/list", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void stopGetCloudPlayBackOptimalHost() {
        String TAG_L = "TAG_GET_CLOUD_PLAYBACK_OPTIMAL_HOST";
        cancel(TAG_L);
    }

    /**
     * @description 判断云续费短信提醒是否开启
     */
    @SuppressWarnings("ALL")
    public static void getCloudPlanSMSNoticeStatus(int nServiceID, Callback callback) {
        // Reads whether renewal SMS notices are on for a service, cancelling any pending read
        // first.
        String TAG_L = "TAG_GET_CLOUD_PLAN_SMS_NOTICE_STATUS";

        if (callback == null) {
            return;
        }
        cacelGetCloudPlanSMSNoticeStatus();
        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&serviceid=" + nServiceID
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("serviceid", nServiceID);
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("notice/exist", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cacelGetCloudPlanSMSNoticeStatus() {
        String TAG_L = "TAG_GET_CLOUD_PLAN_SMS_NOTICE_STATUS";
        cancel(TAG_L);
    }

    /**
     * @description 设置云续费短信提醒开关状态
     */
    @SuppressWarnings("ALL")
    public static void setCloudPlanSMSNotice(int nServiceID, Callback callback) {
        // The request carries no on or off value, only serviceid, token and timestamp; any pending
        // request of this kind is cancelled first.
        String TAG_L = "TAG_SET_CLOUD_PLAN_SMS_NOTICE_SWITCH";
        if (callback == null) {
            return;
        }
        cancelSetCloudPlanSMSNotice();
        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "accesstoken=" + GlobalDefines.sAccessToken
                + "&serviceid=" + nServiceID
                + "&timestamp=" + lTimestamp
                + "YOUR_SIGN_SECRET";
        JSONObject request = new JSONObject();
        try {
            request.put("accesstoken", GlobalDefines.sAccessToken);
            request.put("serviceid", nServiceID);
            request.put("sign", GlobalDefines.md5(str));
            request.put("timestamp", lTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("notice/negate", request, TAG_L, callback);
    }

    @SuppressWarnings("ALL")
    public static void cancelSetCloudPlanSMSNotice() {
        String TAG_L = "TAG_SET_CLOUD_PLAN_SMS_NOTICE_SWITCH";
        cancel(TAG_L);
    }

    /**
     * @descrption 解除绑定（手机号 / 邮箱 / 第三方）
     */
    @SuppressWarnings("ALL")
    public static void cloudPlanUnbind(int type, int nServiceId, String strValidCode, Callback callback) {
        // Unbinds a cloud plan after a mobile, email or third-party check. The type chooses both
        // the sign layout and the relative path, and any pending unbind is cancelled first.
        String TAG_L = "TAG_CLOUD_PLAN_UNBIND";
        if (callback == null) {
            return;
        }

        cancelCloudPlanUnbind();

        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "";
        JSONObject request = new JSONObject();
        try {
            // The int nServiceId is sent under the key deviceid in all three cases. Mobile signs
            // validcode and validtype=mobile, email signs validcode only, and third-party signs
            // neither.
            switch (type) {
                case TYPE_MOBILE:
                    str = "accesstoken=" + GlobalDefines.sAccessToken
                            + "&deviceid=" +  nServiceId
                            + "&timestamp=" + lTimestamp
                            + "&validcode=" + strValidCode
                            + "&validtype=" + "mobile"
                            + "YOUR_SIGN_SECRET";
                    request.put("accesstoken", GlobalDefines.sAccessToken);
                    request.put("deviceid", nServiceId);
                    request.put("sign", GlobalDefines.md5(str));
                    request.put("timestamp", lTimestamp);
                    request.put("validcode", strValidCode);
                    request.put("validtype", "mobile");
                    break;
                case TYPE_EMAIL:
                    str = "accesstoken=" + GlobalDefines.sAccessToken
                            + "&deviceid=" +  nServiceId
                            + "&timestamp=" + lTimestamp
                            + "&validcode=" + strValidCode
                            + "YOUR_SIGN_SECRET";;
                    request.put("accesstoken", GlobalDefines.sAccessToken);
                    request.put("deviceid", nServiceId);
                    request.put("sign", GlobalDefines.md5(str));
                    request.put("timestamp", lTimestamp);
                    request.put("validcode", strValidCode);
                    break;
                case TYPE_THIRD:
                    str = "accesstoken=" + GlobalDefines.sAccessToken
                            + "&deviceid=" +  nServiceId
                            + "&timestamp=" + lTimestamp
                            + "YOUR_SIGN_SECRET";;
                    request.put("accesstoken", GlobalDefines.sAccessToken);
                    request.put("deviceid", nServiceId);
                    request.put("sign", GlobalDefines.md5(str));
                    request.put("timestamp", lTimestamp);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        LogUtil.i("OkHttpUtil", "解绑 sign: "+ str);

        // Any type other than the three constants built nothing above and matches no case here, so
        // no request is sent and the callback is never called.
        switch (type) {
            case TYPE_MOBILE:
                doPostRequest("service/mobile-unbind", request, TAG_L, callback);
                break;
            case TYPE_EMAIL:
                doPostRequest("service/email-unbind", request, TAG_L, callback);
                break;
            case TYPE_THIRD:
                doPostRequest("service/third-unbind", request, TAG_L, callback);
                break;
        }
    }

    @SuppressWarnings("ALL")
    public static void cancelCloudPlanUnbind() {
        String TAG_L = "TAG_CLOUD_PLAN_UNBIND";
        cancel(TAG_L);
    }

    /**
     * 获取用户验证码
     *
     * @param codeType 验证码类型，thirdbindusername 时附带 target
     * @param target   验证码目标
     * @param language 语言
     */
    public static void getUserVerifyCode(String codeType, String target, String language, Callback callback) {
        // Requests a verification code for the logged-in user under the cloud plan unbind tag, so
        // each new call cancels the previous pending one. codeType must be non-null because equals
        // is called on it.
        if (callback == null)
            return;
        cancelGetCloudPlanUnbindVerifyCode();

        long timestamp = System.currentTimeMillis() / 1000;
        String sign;
        if (codeType.equals("thirdbindusername")) {
            sign = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&codetype=" + codeType +
                    "&language=" + language +
                    "&target=" + target +
                    "&timestamp=" + timestamp +
                    "<SIGN_SECRET>";
        } else {
            sign = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&codetype=" + codeType +
                    "&language=" + language +
                    "&timestamp=" + timestamp +
                    "<SIGN_SECRET>";
        }
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("codetype", codeType);
            jsonRequest.put("language", language);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            if (codeType.equals("thirdbindusername")) {
                jsonRequest.put("target", target);
            }
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("tool/send-user-valid-code", jsonRequest, "TAG_GET_CLOUD_PLAN_UNBIND_VERIFY_CODE", callback);
    }

    public static void cancelGetCloudPlanUnbindVerifyCode() {
        cancel("TAG_GET_CLOUD_PLAN_UNBIND_VERIFY_CODE");
    }

    /**
     * 从服务器获取商品信息列表
     */
    public static void getMallCloudPlanList(String language, Callback callback) {
        // Fetches the shop product list in the given language, cancelling any pending fetch first.
        if (callback == null)
            return;
        cancelGetMallCloudPlanList();
        //从服务器获取商品信息列表
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&language=" + language +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("language", language);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("product/list", jsonRequest, "TAG_GET_MALL_CLOUD_PLAN_LIST", callback);
    }

    public static void cancelGetMallCloudPlanList() {
        cancel("TAG_GET_MALL_CLOUD_PLAN_LIST");
    }

    /**
     * Looks up the service id created by an order, cancelling any pending lookup first.
     */
    public static void getPlanServiceID(String orderId, String language, Callback callback) {
        if (callback == null)
            return;
        cancelGetPlanServiceID();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&language=" + language +
                "&orderid=" + orderId +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("language", language);
            jsonRequest.put("orderid", orderId);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("service/find-id", jsonRequest, "TAG_GET_PLAN_SERVICE_ID", callback);
    }

    public static void cancelGetPlanServiceID() {
        cancel("TAG_GET_PLAN_SERVICE_ID");
    }

    /**
     * Reloads the user's device list with the access token passed in rather than the global one.
     * The push registration id is sent only when the build is not customized and SPUtil says it
     * should be committed; otherwise an empty registrationid is signed and sent.
     */
    public static void updateUserDeviceList(Context context, String accesstoken, Callback callback) {
        if (callback == null)
            return;
        cancelUpdateUserDeviceList();
        boolean isCommitRegID = false;
        if (!GlobalConfiguration.isCustomized)
            isCommitRegID = SPUtil.isCommitRegID(context);
        String regID = "";
        if (isCommitRegID)
            regID = SPUtil.getJPushRegID(context);
        LogUtil.i("OkHttpUtil", "updateUserDeviceList isCommitRegID = " + isCommitRegID + ", regID: " + regID);
        long timestamp = System.currentTimeMillis() / 1000;
        String strType = "all";
        String sign = "accesstoken=" + accesstoken +
                "&from_app=" + GlobalDefines.APP_TYPE +
                "&registrationid=" + regID +
                "&timestamp=" + timestamp +
                "&type=" + strType +
                "&ver=" + 2 +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", accesstoken);
            jsonRequest.put("from_app", GlobalDefines.APP_TYPE);
            jsonRequest.put("registrationid", regID);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("type", strType);
            jsonRequest.put("ver", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "updateUserDeviceList param: " + jsonRequest.toString());
        // deleteUserDevice and deleteUserDeviceList use this same tag, so starting a list reload
        // cancels a pending delete.
        doPostRequest("device/list", jsonRequest, "TAG_UPDATE_USER_DEVICE_LIST", callback);
    }

    public static void cancelUpdateUserDeviceList() {
        cancel("TAG_UPDATE_USER_DEVICE_LIST");
    }

    /**
     * 绑定设备
     *
     * @param nDevID         设备ID or UUID号
     * @param strUsername    登录名
     * @param strPassword    登录密码
     * @param strName        设备自定义名称
     * @param iGroupID       分组ID
     * @param ver            iap_ver
     */
    public static void commitUserDeviceList(Context context, int nDevID, String strUsername, String strPassword, String strName, int iGroupID, int ver, Callback callback) {
        // Binds a device to the account. The device password goes through Aes.encode2 with a key
        // made of a fresh 8-character randkey plus a fixed suffix, and randkey is sent so the
        // receiver can rebuild that key; thirteen fields are signed alphabetically.
        if (callback == null)
            return;
        long timestamp = System.currentTimeMillis() / 1000;
        String randKey = Functions.getCharAndNumr(8);
        String strPW64 = Aes.encode2(strPassword, randKey + "<AES_KEY_SUFFIX>");
        String language = getLanguage(context);
        String prefers = getDarkModeStatusString(context);

        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&deviceaccount=" + strUsername +
                "&deviceid=" + nDevID +
                "&devicepassword=" + strPW64 +
                "&from_app=" + GlobalDefines.APP_TYPE +
                "&groupid=" + iGroupID +
                "&iap_ver=" + ver +
                "&language=" + language +
                "&nickname=" + strName +
                "&prefers=" + prefers +
                "&randkey=" + randKey +
                "&timestamp=" + timestamp +
                "&ver=" + 2 +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceaccount", strUsername);
            jsonRequest.put("deviceid", nDevID);
            jsonRequest.put("devicepassword", strPW64);
            jsonRequest.put("from_app", GlobalDefines.APP_TYPE);
            jsonRequest.put("groupid", iGroupID);
            jsonRequest.put("iap_ver", ver);
            jsonRequest.put("language", language);
            jsonRequest.put("nickname", strName);
            jsonRequest.put("prefers", prefers);
            jsonRequest.put("randkey", randKey);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("ver", 2);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("GooglePlayPayActivityTEST", "commitUserDeviceList param: " + jsonRequest.toString());
        doPostRequest("device/bind", jsonRequest, "TAG_COMMIT_USER_DEVICE_LIST", callback);
    }

    public static void cancelCommitUserDeviceList() {
        cancel("TAG_COMMIT_USER_DEVICE_LIST");
    }

    /**
     * 批量绑定设备
     */
    public static void commitUserDeviceList_2(ArrayList<DeviceInfo> deviceInfos, Callback callback) {
        // Binds several devices in one request. Each entry gets its own randkey and encoded
        // password, and the array text is signed and sent as the string str rather than as a
        // nested array. An empty list still sends str=[]; a null list returns without calling
        // back.
        if (callback == null || deviceInfos == null)
            return;
        cancelCommitUserDeviceList_2();

        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject jsonRequest = new JSONObject();
        try {
            JSONArray devArray = new JSONArray();
            for (int i = 0; i < deviceInfos.size(); i++) {
                JSONObject rootJson = new JSONObject();
                DeviceInfo deviceItem = deviceInfos.get(i);
                String randKey = Functions.getCharAndNumr(8);
                String strPW_64 = Aes.encode2(deviceItem.getStrPassword(), randKey + "<AES_KEY_SUFFIX>");
                rootJson.put("deviceid", String.valueOf(deviceItem.getnDevID()));
                // An empty username is sent as admin; a null username would throw from equals,
                // which the JSONException catch does not handle.
                rootJson.put("deviceaccount", deviceItem.getStrUsername().equals("") ? "admin" : deviceItem.getStrUsername());
                rootJson.put("devicepassword", strPW_64);
                rootJson.put("nickname", deviceItem.getStrName());
                rootJson.put("ver", 2);
                rootJson.put("randkey", randKey);
                devArray.put(rootJson);
            }

            // devArray.toString() is called twice, but the array is not changed in between, so the
            // sign and the body carry identical text.
            String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                    "&str=" + devArray.toString() +
                    "&timestamp=" + timestamp +
                    "<SIGN_SECRET>";
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("str", devArray.toString());
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/binds", jsonRequest, "TAG_COMMIT_USER_DEVICE_LIST_2", callback);
    }

    public static void cancelCommitUserDeviceList_2() {
        cancel("TAG_COMMIT_USER_DEVICE_LIST_2");
    }

    /**
     * 删除设备
     *
     * @param nDevID 设备ID or UUID号
     */
    public static void deleteUserDevice(int nDevID, Callback callback) {
        // Unbinds one device under the device-list tag, so it has no cancel of its own and is
        // cancelled by cancelUpdateUserDeviceList or by a new updateUserDeviceList call.
        if (callback == null)
            return;
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&deviceid=" + nDevID +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceid", nDevID);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/unbind", jsonRequest, "TAG_UPDATE_USER_DEVICE_LIST", callback);
    }

    /**
     * 删除多个设备
     *
     * @param strIDArray 设备ID or UUID号组成的字符串
     */
    public static void deleteUserDeviceList(String strIDArray, Callback callback) {
        // Unbinds several devices; strIDArray is signed and sent unchanged, and the request shares
        // the device-list tag like deleteUserDevice.
        if (callback == null)
            return;
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&str=" + strIDArray +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("str", strIDArray);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/unbinds", jsonRequest, "TAG_UPDATE_USER_DEVICE_LIST", callback);
    }

    /**
     * 获取设备分组列表
     */
    public static void getDeviceGroupList(Callback callback) {
        // Lists device groups, cancelling any pending listing first.
        if (callback == null)
            return;
        cancelGetDeviceGroupList();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device-group/list", jsonRequest, "TAG_GET_DEVICE_GROUP_LIST", callback);
    }

    public static void cancelGetDeviceGroupList() {
        cancel("TAG_GET_DEVICE_GROUP_LIST");
    }

    /**
     * 添加设备分组
     *
     * @param strGroupName 分组名称
     * @param iGroupIcon   图标id
     */
    public static void addDeviceGroup(String strGroupName, int iGroupIcon, Callback callback) {
        // Creates a group with a name and icon id; groupicon sorts before groupname in the sign.
        if (callback == null)
            return;
        cancelAddDeviceGroup();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&groupicon=" + iGroupIcon +
                "&groupname=" + strGroupName +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("groupicon", iGroupIcon);
            jsonRequest.put("groupname", strGroupName);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "run: addDeviceGroup -> jsonRequest: " + jsonRequest.toString());
        doPostRequest("device-group/create", jsonRequest, "TAG_ADD_DEVICE_GROUP", callback);
    }

    public static void cancelAddDeviceGroup() {
        cancel("TAG_ADD_DEVICE_GROUP");
    }

    /**
     * 删除设备分组
     *
     * @param iGroupID 分组ID
     */
    public static void deleteDeviceGroup(int iGroupID, Callback callback) {
        // Deletes a group by id, cancelling any pending delete first.
        if (callback == null)
            return;
        cancelDeleteDeviceGroup();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&groupid=" + iGroupID +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("groupid", iGroupID);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device-group/delete", jsonRequest, "TAG_DELETE_DEVICE_GROUP", callback);
    }

    public static void cancelDeleteDeviceGroup() {
        cancel("TAG_DELETE_DEVICE_GROUP");
    }

    /**
     * 修改设备分组名称/图标
     *
     * @param iGroupID     分组ID
     * @param strGroupName 分组名称
     * @param iGroupIcon   图标id
     */
    public static void modifyGroupNickname(int iGroupID, String strGroupName, int iGroupIcon, Callback callback) {
        // Renames a group and sets its icon; groupicon, groupid and groupname are signed in that
        // alphabetical order.
        if (callback == null)
            return;
        cancelModifyGroupNickname();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&groupicon=" + iGroupIcon +
                "&groupid=" + iGroupID +
                "&groupname=" + strGroupName +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("groupicon", iGroupIcon);
            jsonRequest.put("groupid", iGroupID);
            jsonRequest.put("groupname", strGroupName);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device-group/update-name", jsonRequest, "TAG_MODIFY_GROUP_NICKNAME", callback);
    }

    public static void cancelModifyGroupNickname() {
        cancel("TAG_MODIFY_GROUP_NICKNAME");
    }

    /**
     * Cancels the same tag as cancelAddDeviceListToGroups.
     */
    public static void cancelAddDeviceToGroup() {
        cancel("TAG_ADD_DEVICE_TO_GROUP");
    }

    /**
     * 添加设备到分组
     * @param iGroupId     分组ID
     * @param strDeviceIds 设备ID
     */
    public static void addDeviceListToGroups(int iGroupId, String strDeviceIds, Callback callback) {
        // Adds devices to a group; strDeviceIds is sent as one string under deviceids and signed
        // unchanged.
        if (callback == null)
            return;
        cancelAddDeviceListToGroups();
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = "accesstoken=" + GlobalDefines.sAccessToken +
                "&deviceids=" + strDeviceIds +
                "&groupid=" + iGroupId +
                "&timestamp=" + timestamp +
                "<SIGN_SECRET>";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceids", strDeviceIds);
            jsonRequest.put("groupid", iGroupId);
            jsonRequest.put("sign", GlobalDefines.md5(sign));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil_test_20210407", "run: addDeviceToGroup -> jsonRequest: " + jsonRequest.toString());
        doPostRequest("device-group/insert-devices", jsonRequest, "TAG_ADD_DEVICE_TO_GROUP", callback);
    }

    public static void cancelAddDeviceListToGroups() {
        cancel("TAG_ADD_DEVICE_TO_GROUP");
    }

    /**
     * 低功耗     获取休眠状态
     *
     * @param alarmMessageLists 设备集合
     */
    public static void checkLowPowerDeviceState(List<DeviceInfoWithAlarmMessage> alarmMessageLists, Callback callback) {
        // Reads sleep state for low-power devices. A null or empty list returns without calling
        // the callback, the callback itself is not checked for null, and no pending request is
        // cancelled first. The body is {"dids":[...]} with ids in list order.
        if (alarmMessageLists == null || alarmMessageLists.size() <= 0)
            return;
        JSONArray dids = new JSONArray();
        for (int i = 0; i < alarmMessageLists.size(); i++) {
            DeviceInfoWithAlarmMessage devInfo = alarmMessageLists.get(i);
            dids.put(devInfo.getnDevID());
        }
        if (dids.length() <= 0)
            return;
        JSONObject postData = null;
        try {
            postData = new JSONObject();
            postData.put("dids", dids);
        } catch (JSONException e) {
            e.printStackTrace();
            postData = null;
        }
        if (postData == null)
            return;
        long timestamp = System.currentTimeMillis() / 1000;
        // The signature is GlobalDefines.sha1 of the body JSON text plus &timestamp=, the seconds
        // value and a fixed secret; signature and timestamp travel in the query, so the body must
        // be sent exactly as serialized here.
        String sign = GlobalDefines.sha1(postData + "&timestamp=" + timestamp + "<LOW_POWER_SECRET>");
        String url = "http://lowpower.example" + "/v1/app/" + "getipcstatus" + "?signature="
                + sign;
        url += ("&timestamp=" + timestamp);
        LogUtil.i("OkHttpUtil", "checkLowPowerDeviceState: url " + url + " " + postData.toString().length() + " " + postData);
        doPostRequestWithoutHost(url, postData, "TAG_LOW_POWER_DEVICE_STATE", callback);
    }

    public static void cancelCheckLowPowerDeviceState() {
        cancel("TAG_LOW_POWER_DEVICE_STATE");
    }

    /**
     * 低功耗   获取休眠配置时间表
     *
     * @param alarmMessageLists 设备集合
     */
    public static void checkLowPowerDeviceEqTable(List<DeviceInfoWithAlarmMessage> alarmMessageLists, Callback callback) {
        // Reads the sleep schedule table. It cancels its own pending request first and, once the
        // body is built, also cancels any pending checkLowPowerDeviceState request.
        if (alarmMessageLists == null || alarmMessageLists.size() <= 0)
            return;
        cancelCheckLowPowerDeviceEqTable();
        JSONArray dids = new JSONArray();
        for (int i = 0; i < alarmMessageLists.size(); i++) {
            DeviceInfoWithAlarmMessage devInfo = alarmMessageLists.get(i);
            dids.put(devInfo.getnDevID());
        }
        if (dids.length() <= 0)
            return;
        JSONObject postData = null;
        try {
            postData = new JSONObject();
            postData.put("dids", dids);
        } catch (JSONException e) {
            e.printStackTrace();
            postData = null;
        }
        if (postData == null)
            return;
        cancelCheckLowPowerDeviceState();
        long timestamp = System.currentTimeMillis() / 1000;
        // Same signature scheme as checkLowPowerDeviceState: sha1 over the body text, the
        // timestamp pair and the fixed secret.
        String sign = GlobalDefines.sha1(postData.toString() + "&timestamp=" + timestamp + "<LOW_POWER_SECRET>");
        String url = "http://lowpower.example" + "/v1/service/" + "get-eq-table" + "?signature="
                + sign;
        url += ("&timestamp=" + timestamp);
        LogUtil.i("OkHttpUtil", "checkLowPowerDeviceEqTable: url " + url + " " + postData.toString());
        doPostRequestWithoutHost(url, postData, "TAG_LOW_POWER_DEVICE_EQ_TABLE", callback);
    }

    public static void cancelCheckLowPowerDeviceEqTable() {
        cancel("TAG_LOW_POWER_DEVICE_EQ_TABLE");
    }

    /**
     * Fetches third-party ad settings. The statistics JSON goes through NVCryptor.Encode2 and is
     * appended as param, and the counter in shared preferences is incremented before sending, so
     * it counts attempts including ones that later fail.
     */
    public static void getThirdADSwitch(Context context, ADStatisticsRequest ad, Callback callback) {
        if (callback == null)
            return;
        cancelGetThirdADSwitch();
        long timestamp = System.currentTimeMillis() / 1000;
        //参数
        JSONObject adStatisticsItem = new JSONObject();
        try {
            adStatisticsItem.put("app_id", ad.getAppID());
            adStatisticsItem.put("kernel_type", ad.getKernelType());
            adStatisticsItem.put("os_type", ad.getOsType());
            adStatisticsItem.put("mobile_type", ad.getMobileType());
            adStatisticsItem.put("soft_ver", ad.getSoftwareVersion());
            adStatisticsItem.put("ad_ver", ad.getAdVersion());

            adStatisticsItem.put("type", ad.getSplashShowType());
            adStatisticsItem.put("timestamp", timestamp);
            adStatisticsItem.put("language", ad.getLanguage());

            adStatisticsItem.put("user_id", ad.getUserID());
            adStatisticsItem.put("mobile_key", ad.getMobileKey());
            adStatisticsItem.put("splash_click", ad.getSplashClickCount());
            adStatisticsItem.put("banner_click", ad.getBannerClickCount());

            adStatisticsItem.put("banner_type", ad.getBannerShowType());
            adStatisticsItem.put("banner_show_time", ad.getBannerShowCount());
            adStatisticsItem.put("splash_show_number", ad.getSplashShowCount());
            adStatisticsItem.put("total_requests", ad.getRequestServiceCount());
            adStatisticsItem.put("total_merchant_requests", ad.getRequestMerchantCount());
            adStatisticsItem.put("sucess_merchant_requests", ad.getRequestMerchantSucceedCount());
        } catch (JSONException e) {
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "getThirdADSwitch -> params: "+adStatisticsItem.toString());
        String params = NVCryptor.Encode2(adStatisticsItem.toString());
        String url = "http://ads.example/promotion.php?param=" + params;
        //统计请求服务次数
        SharedPreferences sp = SPUtil.getAppSharePreferences(context);
        sp.edit().putInt("KEY_REQUEST_SERVICE_COUNT", sp.getInt("KEY_REQUEST_SERVICE_COUNT", 0) + 1).apply();
        LogUtil.i("OkHttpUtil", "getThirdADSwitch url: " + url);
        doGetRequest(url, "TAG_GET_THIRD_AD", callback);
    }

    public static void cancelGetThirdADSwitch() {
        cancel("TAG_GET_THIRD_AD");
    }

    // 提交广告统计信息
    public static void AdStatisticalReport(ADStatisticData data, Callback callback) {
        // Reports ad statistics by GET with no signature. The JSON is URL-encoded as UTF-8 into
        // param; UnsupportedEncodingException cannot occur for UTF-8 but is still routed to
        // onFailure.
        if (callback == null) {
            return;
        }

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("app_id", data.getAppId());
            jsonRequest.put("ver", data.getVer());
            jsonRequest.put("start_cool", data.getStartCool());
            jsonRequest.put("start_hot", data.getStartHot());
            jsonRequest.put("ad_switch", data.getAdSwitch());
            jsonRequest.put("ad_server_failure", data.getAdServerFailure());
            jsonRequest.put("adhub_sdk_init", data.getAdHubSdkInit());
            jsonRequest.put("adhub_request", data.getAdHubRequest());
            jsonRequest.put("adhub_show", data.getAdHubShow());
            jsonRequest.put("ad_free_count", data.getFreeAd());
            jsonRequest.put("adhub_notification_request", data.getAdHubNotificationRequest());
            jsonRequest.put("adhub_notification_show", data.getAdHbNotificationShow());
            jsonRequest.put("ad_type", data.getAdType());
        } catch (JSONException e) {
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        LogUtil.i("OkHttpUtil", "AdStatisticalReport -> params: " + jsonRequest.toString());

        String url;
        try {
            url = "http://adstatistics.example/ad/statistics.php" + "?param=" + URLEncoder.encode(jsonRequest.toString(), "UTF-8");
            LogUtil.e("OkHttpUtil", "AdStatisticalReport -> url: " + url);
        } catch (UnsupportedEncodingException e) {
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "AdStatisticalReport -> url: " + url);

        doGetRequest(url, "TAG_AD_STATISTICS", callback);
    }

	//广告领取成功回调
	public static void closeAD(Callback callback) {
		// Posts the signed user id and timestamp to the ad-free endpoint; the sign covers
		// timestamp and user_id in that order.
		if (callback == null) {
			return;
		}

		long timeStamp = System.currentTimeMillis() / 1000;
		String sign = "timestamp=" + timeStamp + "&user_id=" + GlobalDefines.sLoginUserId + "<AD_SIGN_SALT>";

		LogUtil.i("OkHttpUtil", "run: closeAD -> sign: " + sign);
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timeStamp);
			jsonRequest.put("user_id", GlobalDefines.sLoginUserId);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.i("OkHttpUtil", "run: closeAD -> params: " + jsonRequest.toString());
		doPostRequestWithoutHost("http://promotionad.example/onAdFreeTime.php", jsonRequest, "TAG_CLOSE_THIRD_AD", callback);
	}

	public static void cancelCloseAD() {
		cancel("TAG_CLOSE_THIRD_AD");
	}

	//获取TopOn默认广告配置
	public static void getTopOnDefaultConfig(String appId, Callback callback) {
		// appId is used as the full request URL, so callers must pass a complete absolute URL.
		if (callback == null) {
			return;
		}

		doGetRequest(appId, "TAG_GET_TOPON_DEFAULT_CONFIG", callback);
	}

	/**
	 * GETs alarm image data from a caller-supplied URL with no signature and no cancel helper.
	 */
	public static void getAlarmImgData(String url, Callback callback) {
		if (callback == null) {
			return;
		}

		doGetRequest(url, "TAG_GET_ALARM_IMG_DATA", callback);
	}

	//submitInformationCollection 提交信息采集上传
	public static void submitInformationCollection(String string, int code_id, Callback callback) {
		// Uploads a collected info record as form data. A fresh 9-digit number forms the key
		// prefix, the text is encoded with it, and the number is sent as secret_key so the
		// receiver can rebuild the key.
		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelSubmitInformationCollection();

		// 生成9位随机数作为密钥前缀
		SecureRandom random = new SecureRandom();
		// nextInt(999999999) returns 0 to 999999998; the loop rerolls anything below 100000000,
		// leaving a 9-digit value from 100000000 to 999999998, such as 482913507.
		int secret_key = random.nextInt(999999999);
		while (secret_key < 100000000) {
			secret_key = random.nextInt(999999999);
		}

		// Aes.keyBytes is a static field, so the single-argument encode2 call below uses the key
		// set here, and the key stays set afterwards.
		Aes.keyBytes = secret_key + "KEY_SFX";
		String strEncrypt = Aes.encode2(string);

		LogUtil.e("LogCollectManager", "strEncrypt=" + strEncrypt + ",key=" + Aes.keyBytes);
		FormBody.Builder builder = new FormBody.Builder();
		try {
			// sAPPMode 0 identifies the sender by Functions.getNewMac, any other mode by the
			// username.
			if (GlobalDefines.sAPPMode == 0) {
				builder.add("key", Functions.getNewMac());
			} else {
				builder.add("key", String.valueOf(GlobalDefines.sUsername));
			}
			builder.add("type", String.valueOf(code_id));
			builder.add("msg", strEncrypt);
			builder.add("secret_key", String.valueOf(secret_key));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		doPostRequest2("http://logreport.example/bug.php", builder, "TAG_SUBMIT_INFORMATION_COLLECTION", callback);
	}

	public static void cancelSubmitInformationCollection() {
		cancel("TAG_SUBMIT_INFORMATION_COLLECTION");
	}

	/**
	 * Uploads a log line as form data with fixed et, ky and ver fields; Base64 only encodes the
	 * text, it does not hide it.
	 */
	public static void submitLogInfo(String str, Callback callback) {
		LogUtil.i("LogCollectManager", "submitLogInfo: " + str);
		if (callback == null) {
			return;
		}

		FormBody.Builder builder = new FormBody.Builder();
		try {
			String strEncrypt = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);

			LogUtil.i("LogCollectManager", "strEncrypt=" + strEncrypt);
			builder.add("et", "2");
			builder.add("ky", "null");
			builder.add("msg", strEncrypt);
			builder.add("ver", "110");
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		doPostRequest2("http://logs.example:9191/v1/log", builder, "TAG_SUBMIT_LOG_INFO", callback);
	}

	public static void cancelSubmitLogInfo() {
		cancel("TAG_SUBMIT_LOG_INFO");
	}

	//账号登陆
	public static void accountLogin(String username, String password, Callback callback) {
		// Logs in with username and password. The password is encrypted under the shared key and
		// hex-encoded; phonetoken is fixed at 100, sent as text and signed as the same digits.
		if (callback == null){
			return;
		}

		// 取消上次的请求
		cancelAccountLogin();

		// 通过AES加密获取密钥，再用md5获取sign
		String encryptPwd;
		try {
			encryptPwd = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "password=" + encryptPwd + "&phonetoken=100&timestamp=" + timestamp + "&username=" + username + "<API_SIGN_SALT>";
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("username", username);
			jsonRequest.put("password", encryptPwd);
			jsonRequest.put("phonetoken", "100");
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("user/login", jsonRequest, "TAG_ACCOUNT_LOGIN", callback);
	}

	public static void cancelAccountLogin() {
		cancel("TAG_ACCOUNT_LOGIN");
	}

	//第三方登录
	public static void thirdLogin(String openType, String openid, boolean isUseUnionId, String unionId, Callback callback) {
		// Logs in with a third-party identity. unionid joins the sign after timestamp, and the
		// body, only when isUseUnionId is true.
		LogUtil.i("OkHttpUtil", "thirdLogin onpenType = " + openType + ", openId: " + openid + ", isNeedUnionId = " + isUseUnionId + ", unionId: " + unionId);

		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelThirdLogin();

		long timestamp = System.currentTimeMillis() / 1000;
		String sign = isUseUnionId ?
				("openid=" + openid + "&opentype=" + openType + "&timestamp=" + timestamp + "&unionid=" + unionId + "<API_SIGN_SALT>") :
				("openid=" + openid + "&opentype=" + openType + "&timestamp=" + timestamp + "<API_SIGN_SALT>");

		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("opentype", openType);
			jsonRequest.put("openid", openid);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
			if (isUseUnionId) {
				jsonRequest.put("unionid", unionId);
			}
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		doPostRequest("user/third-login", jsonRequest, "TAG_THIRD_LOGIN", callback);
	}

	public static void cancelThirdLogin() {
		cancel("TAG_THIRD_LOGIN");
	}

	//一键登陆
	public static void oneKeyLogin(String result, Callback callback) {
		// Exchanges a one-key login token for a session; type is fixed to android in both the sign
		// and the body.
		if (callback == null) {
			return;
		}

		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "timestamp=" + timestamp + "&token=" + result + "&type=android" + "<API_SIGN_SALT>";

		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
			jsonRequest.put("token", result);
			jsonRequest.put("type", "android");
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.e("OkHttpUtil", "run: oneKeyLogin -> timestamp: " + timestamp);
		doPostRequest("user/easy-login", jsonRequest, "TAG_ONE_KEY_LOGIN", callback);
	}

	public static void cancelOneKeyLogin() {
		cancel("TAG_ONE_KEY_LOGIN");
	}

	//获取注销URL
	public static String getAccountCancelUrl(Context context){
		// Builds the account cancellation page URL: token, theme under model, language and app
		// type go into JSON, through Aes.encode2 with a fixed key, then through URL encoding, and
		// the result follows the page's # route as param.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token",GlobalDefines.sAccessToken);
			jsonObject.put("model", OkHttpUtil.getDarkModeStatusString(context));
			jsonObject.put("language",OkHttpUtil.getLanguage(context));
			jsonObject.put("fromapp",GlobalDefines.APP_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String aes = Aes.encode2(jsonObject.toString(),"YOUR_AES_KEY_16B");
		LogUtil.i("url_test_20210223","aes = "+aes);

		String urlendcode = toURLEncoded(aes);
		LogUtil.i("url_test_20210223","urlendcode = "+urlendcode);
		return "http://gift.example/cancel/#/?param="+urlendcode;
	}

	/**
	 * UrlEncode编码
	 *
	 * @param str 要编码的字符串
	 * @return 返回编码后的字符串
	 */
	public static String toURLEncoded(String str) {
		// URL-encodes text as UTF-8; null or empty input returns an empty string. URLEncoder turns
		// + into %2B, / into %2F, = into %3D and a space into +, so a Base64 value such as a+b/=
		// becomes a%2Bb%2F%3D.
		if (str == null || str.equals("")) {
			LogUtil.i("url_test_20210223", "toURLEncoded error:" + str);
			return "";
		}
		try {
			// Converting to bytes and back with UTF-8 leaves the text unchanged on Android, whose
			// default charset is UTF-8.
			str = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
			return str;
		} catch (Exception exception) {
			LogUtil.i("url_test_20210223", "toURLEncoded error:" + str + exception);
		}
		return "";
	}

	/**
	 * UrlDecode解码
	 *
	 * @param str 要解码的字符串
	 * @return 返回解码的字符串
	 */
	public static String toURLDecoded(String str) {
		// Reverses toURLEncoded: %2B becomes + and a literal + becomes a space. Null, empty or
		// malformed input, which makes the decoder throw, returns an empty string.
		if (str == null || str.equals("")) {
			LogUtil.i("url_test_20210223", "toURLDecoded error:" + str);
			return "";
		}
		try {
			str = java.net.URLDecoder.decode(new String(str.getBytes(), "UTF-8"), "UTF-8");
			return str;
		} catch (Exception exception) {
			LogUtil.i("url_test_20210223", "toURLDecoded error:" + str + exception);
		}
		return "";
	}

	//一键登陆手机号密码设置
	public static void oneKeyLoginPasswordSetting(String accessToken, String password, Callback callback) {
		// Sets a password after a one-key login using the token passed in; the new password is
		// encrypted and hex-encoded like the other password calls.
		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelOneKeyLoginPwdSetting();

		// 通过AES加密获取密钥，再用md5获取sign
		String strEncrypt;
		try {
			strEncrypt = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "accesstoken=" + accessToken + "&newpassword=" + strEncrypt + "&timestamp=" + timestamp
				+ "<API_SIGN_SALT>";
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", accessToken);
			jsonRequest.put("newpassword", strEncrypt);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.e("OkHttpUtil", "run: oneKeyLoginPasswordSetting -> timestamp: " + timestamp);

		doPostRequest("user/easy-login-set-password", jsonRequest, "TAG_ONE_KEY_LOGIN_PWD_SETTING", callback);
	}

	public static void cancelOneKeyLoginPwdSetting() {
		cancel("TAG_ONE_KEY_LOGIN_PWD_SETTING");
	}

	//获取验证码
	public static void getVerifyCode(String username, String codeType, String language, int regitsterType, Callback callback) {
		// Sends a verification code by phone (type 0) or email (type 1). Phone requests add
		// country_code 86 to the sign and body; any other type leaves the body empty yet still
		// posts it. timestamp is sent as a string.
		if (callback == null){
			return;
		}

		cancelGetVerifyCode();  // 取消上次的请求
		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		switch (regitsterType) {
			case 0: { // 手机
				try {
					String sign = "codetype=" + codeType + "&country_code=86&language=" + language + "&target=" + username + "&timestamp=" + timestamp + "<API_SIGN_SALT>";
					jsonRequest.put("codetype", codeType);
					jsonRequest.put("target", username);
					jsonRequest.put("country_code", "86");
					jsonRequest.put("language", language);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			case 1: { // 邮箱
				try {
					String sign = "codetype=" + codeType + "&language=" + language + "&target=" + username + "&timestamp=" + timestamp + "<API_SIGN_SALT>";
					jsonRequest.put("codetype", codeType);
					jsonRequest.put("target", username);
					jsonRequest.put("language", language);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			default:
				break;
		}

		doPostRequest("tool/send-valid-code", jsonRequest, "TAG_GET_VERIFICATION_CODE", callback);
	}

	/**
	 * Overload without country code that sends timestamp as a number. It shares its tag with the
	 * other getVerifyCode, so either one cancels a pending call of the other.
	 */
	public static void getVerifyCode(String username, String codeType, String language, Callback callback) {
		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelGetVerifyCode();

		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		try {
			String sign = "codetype=" + codeType + "&language=" + language + "&target=" + username + "&timestamp=" + timestamp + "<API_SIGN_SALT>";
			jsonRequest.put("codetype", codeType);
			jsonRequest.put("target", username);
			jsonRequest.put("language", language);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.i("OkHttpUtil", "run: 获取验证码 params: " + jsonRequest.toString());

		doPostRequest("tool/send-valid-code", jsonRequest, "TAG_GET_VERIFICATION_CODE", callback);
	}

	public static void cancelGetVerifyCode() {
		cancel("TAG_GET_VERIFICATION_CODE");
	}

	//校验验证码
	public static void checkVerifyCode(String username, String verificationCode, String codeType, Callback callback) {
		// Verifies a code for a target, signed over codetype, target, timestamp and validcode,
		// after cancelling any pending check.
		if (callback == null){
			return;
		}

		cancelCheckVerifyCode();  //取消上次的请求
		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "codetype=" + codeType + "&target=" + username + "&timestamp=" + timestamp + "&validcode=" + verificationCode + "<API_SIGN_SALT>";

		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("target", username);
			jsonRequest.put("validcode", verificationCode);
			jsonRequest.put("codetype", codeType);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.i ("OkHttpUtil", "run: 校验验证码 -> responseData: " + jsonRequest.toString());

		doPostRequest("tool/check-code", jsonRequest, "TAG_CHECK_VERIFICATION_CODE", callback);
	}

	public static void cancelCheckVerifyCode() {
		cancel("TAG_CHECK_VERIFICATION_CODE");
	}

	//账号注册
	public static void accountRegister(String username, String password, String user_position, String verificationCode, int register_type, Callback callback){
		// Registers by phone (type 0, with country_code 86) or email (type 1); username also fills
		// the mobile or email field. Any other type leaves url empty, so the empty body posts to
		// the bare prefix.
		if (callback == null){
			return;
		}

		// 取消上次的请求
		cancelAccountRegister();

		// 通过AES加密获取密钥，再用md5获取sign
		String strEncrypt;
		try {
			strEncrypt = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		String url = "";

		switch (register_type) {
			case 0: { // 手机
				try {
					String sign = "country_code=86&mobile=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode
							+ "<API_SIGN_SALT>";

					jsonRequest.put("mobile", username);
					jsonRequest.put("country_code", "86");
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");

					url = "user/register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			case 1: { // 邮箱
				try {
					String sign = "email=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode
							+ "<API_SIGN_SALT>";

					jsonRequest.put("email", username);
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");

					url = "user/email-register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			default:
				break;
		}

		doPostRequest(url, jsonRequest, "TAG_ACCOUNT_REGISTER", callback);
	}

	/**
	 * Registration without country_code and with a numeric timestamp; it shares its tag with
	 * accountRegister, so each cancels a pending call of the other.
	 */
	public static void accountRegisterNew(String username, String password, String user_position, String verificationCode, int register_type, Callback callback) {
		LogUtil.i("OkHttpUtil", "run: accountRegister -> "
				+ ",userPosition: " + user_position + " ,verificationCode: " + verificationCode + " ,registerType: " + register_type);

		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelAccountRegister();

		// 通过AES加密获取密钥，再用md5获取sign
		String strEncrypt;
		try {
			strEncrypt = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		String url = "";
		switch (register_type) {
			case 0: { // 手机
				try {
					String sign = "mobile=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode
							+ "<API_SIGN_SALT>";

					jsonRequest.put("mobile", username);
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp);

					url = "user/register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			case 1: { // 邮箱
				try {
					String sign = "email=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode +
							"<API_SIGN_SALT>";

					jsonRequest.put("email", username);
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp);

					url = "user/email-register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			default:
				break;
		}

		LogUtil.i ("OkHttpUtil", "run: 账号注册 -> step3 -> params: " + jsonRequest.toString());

		doPostRequest(url, jsonRequest, "TAG_ACCOUNT_REGISTER", callback);
	}

	public static void cancelAccountRegister() {
		cancel("TAG_ACCOUNT_REGISTER");
	}

    /**
     * 重置密码(忘记密码）
     *
     * @param resetWay         重置方式：若value = 0，则为手机；若为1，则为邮箱
     * @param userName         用户名（手机号/邮箱）
     * @param validCode        手机/邮箱验证码
     * @param newPassword      新密码
     */
    public static void startResetAccountPassword(int resetWay, String userName, String validCode, String newPassword, final Callback responseCallBack) {
        // Resets a forgotten password by phone (resetWay 0, validtype mobile) or email (1); the
        // new password is encrypted and hex-encoded first, and encryption failure reports
        // onFailure.
        if (null == responseCallBack) {
            return;
        }

        cancelResetAccountPassword();

        String newPassword_encrypted;
        try {
            newPassword_encrypted = GlobalDefines.byte2Hex(GlobalDefines.encrypt(newPassword.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
        } catch (Exception e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        JSONObject jsonRequest = new JSONObject();
        long timestamp = System.currentTimeMillis() / 1000;
        // 其他重置方式不填参数，以空路径发出请求
        String url = "";
        try {
            switch (resetWay) {
                case 0:
                    final String str1 = "newpassword=" + newPassword_encrypted + "&timestamp=" + timestamp + "&username=" + userName + "&validcode=" + validCode + "&validtype=mobile" + "YOUR_SIGN_SALT";
                    jsonRequest.put("username", userName);
                    jsonRequest.put("newpassword", newPassword_encrypted);
                    jsonRequest.put("validcode", validCode);
                    jsonRequest.put("validtype", "mobile");
                    jsonRequest.put("sign", GlobalDefines.md5(str1));
                    jsonRequest.put("timestamp", timestamp + "");
                    url = "user/reset-password";
                    break;
                case 1:
                    final String str2 = "newpassword=" + newPassword_encrypted + "&timestamp=" + timestamp + "&username=" + userName + "&validcode=" + validCode + "YOUR_SIGN_SALT";
                    jsonRequest.put("username", userName);
                    jsonRequest.put("newpassword", newPassword_encrypted);
                    jsonRequest.put("validcode", validCode);
                    jsonRequest.put("sign", GlobalDefines.md5(str2));
                    jsonRequest.put("timestamp", timestamp + "");
                    url = "user/email-reset-password";
                    break;
            }

        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        } catch (Exception e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest(url, jsonRequest, "TAG_RESET_ACCOUNT_PASSWORD", responseCallBack);
    }

    public static void cancelResetAccountPassword() {
        cancel("TAG_RESET_ACCOUNT_PASSWORD");
    }

    /**
     * 校验密码
     *
     * @param password 密码
     */
    public static void checkPassword(String password, final Callback responseCallBack) {
        // Checks a password for the logged-in user; the text is encrypted and hex-encoded before
        // it is signed and sent.
        if (null == responseCallBack) {
            return;
        }

        cancelCheckPassword();

        String password_encrypted;
        try {
            password_encrypted = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&password=" + password_encrypted + "&timestamp=" + timestamp + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("password", password_encrypted);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("wallet/check-password", jsonRequest, "TAG_CHECK_PASSWORD", responseCallBack);
    }

    public static void cancelCheckPassword() {
        cancel("TAG_CHECK_PASSWORD");
    }

    /**
     * 绑定微信
     *
     * @param openId  微信openid
     * @param unionId 微信unionid
     */
    public static void startBindWeChat(String openId, String unionId, final Callback responseCallBack) {
        // Links a WeChat openid and unionid to the current account; both are signed alphabetically
        // around timestamp.
        if (null == responseCallBack) {
            return;
        }

        cancelBindWeChat();

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&openid=" + openId + "&timestamp=" + timestamp + "&unionid=" + unionId + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("openid", openId);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("unionid", unionId);
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("user/set-wx", jsonRequest, "TAG_BIND_WECHAT", responseCallBack);
    }

    public static void cancelBindWeChat() {
        cancel("TAG_BIND_WECHAT");
    }

    /**
     * 解绑微信
     */
    public static void startUnBindWeChat(final Callback responseCallBack) {
        // Removes the WeChat link; only token and timestamp are signed.
        if (null == responseCallBack) {
            return;
        }

        cancelUnBindWeChat();

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&timestamp=" + timestamp + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("user/unset-wx", jsonRequest, "TAG_UNBIND_WECHAT", responseCallBack);
    }

    public static void cancelUnBindWeChat() {
        cancel("TAG_UNBIND_WECHAT");
    }

    /**
     * 获取门铃状态
     *
     * @param deviceId 设备ID
     */
    public static void getDoorBellState(int deviceId, final Callback responseCallBack) {
        // Fetches doorbell state for a device; no pending request is cancelled first.
        if (null == responseCallBack) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceId + "&timestamp=" + timestamp + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceid", deviceId);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("wx/get-doorbell-list", jsonRequest, "TAG_GET_DOOR_BELL_STATE", responseCallBack);
    }

    public static void cancelGetDoorBellState() {
        cancel("TAG_GET_DOOR_BELL_STATE");
    }

    /**
     * 设置门铃通知状态
     *
     * @param deviceId 设备ID
     * @param type     状态类型
     */
    public static void setDoorBellPublicNotify(int deviceId, String type, final Callback responseCallBack) {
        // Sets the doorbell notification type for a device; type is signed last before the secret.
        if (null == responseCallBack) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceId + "&timestamp=" + timestamp + "&type=" + type + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("deviceid", deviceId);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("type", type);
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("wx/set-doorbell-status", jsonRequest, "TAG_SET_DOOR_BELL_NOTIFY", responseCallBack);
    }

    public static void cancelSetDoorBellPublicNofity() {
        cancel("TAG_SET_DOOR_BELL_NOTIFY");
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    public static void startModifyPwd(String oldPassword, String newPassword, final Callback responseCallBack) {
        // Changes the password: the old and new values are each encrypted and hex-encoded, and
        // either failure reports onFailure before anything is sent.
        if (null == responseCallBack) {
            return;
        }

        cancelModifyPwd();

        String oldPassword_encrypted;
        String newPassword_encrypted;
        try {
            oldPassword_encrypted = GlobalDefines.byte2Hex(GlobalDefines.encrypt(oldPassword.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
            newPassword_encrypted = GlobalDefines.byte2Hex(GlobalDefines.encrypt(newPassword.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&newpassword=" + newPassword_encrypted + "&oldpassword=" + oldPassword_encrypted
                + "&timestamp=" + timestamp + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("newpassword", newPassword_encrypted);
            jsonRequest.put("oldpassword", oldPassword_encrypted);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("user/update-password", jsonRequest, "TAG_MODIFY_PWD", responseCallBack);
    }

    public static void cancelModifyPwd() {
        cancel("TAG_MODIFY_PWD");
    }

    /**
     * 获取订单记录
     *
     * @param type     记录类型
     * @param language 语言
     */
    public static void startGetOrderRecord(String type, String language, final Callback responseCallBack) {
        // Lists order records of one type in a language, cancelling any pending listing first.
        if (null == responseCallBack) {
            return;
        }

        cancelGetOrderRecord();

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&language=" + language + "&timestamp=" + timestamp + "&type=" + type + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("language", language);
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("type", type);
            jsonRequest.put("sign", GlobalDefines.md5(str));
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("wallet/list", jsonRequest, "TAG_ORDER_RECORD", responseCallBack);
    }

    public static void cancelGetOrderRecord() {
        cancel("TAG_ORDER_RECORD");
    }

    /**
     * Confirms a desktop login with the key from a login QR code; there is no cancel helper for
     * it.
     */
    public static void PCLogin(String key, final Callback responseCallBack) {
        if (null == responseCallBack) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&key=" + key + "&timestamp=" + timestamp + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("key", key);
            jsonRequest.put("timestamp", timestamp);

        } catch (JSONException e) {
            e.printStackTrace();
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        OkHttpUtil.doPostRequest("qrcode/qr-login", jsonRequest, "TAG_PC_LOGIN", responseCallBack);
    }

    /**
     * Loads share messages with a caller-supplied token and versions; ver is fixed at 100 and
     * every value is signed alphabetically.
     */
    public static void loadShareNews(Context context, String sAccessToken, int msgVer, int isFirstRequest, int iapVer, final Callback responseCallBack) {
        if (null == responseCallBack) {
            return;
        }

        cancelLoadShareNews();

        String language = getLanguage(context);
        String prefers = getDarkModeStatusString(context);
        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + sAccessToken + "&firstrequest=" + isFirstRequest
                + "&from_app=" + GlobalDefines.APP_TYPE + "&iap_ver=" + iapVer + "&language=" + language + "&msg_ver=" + msgVer
                + "&prefers=" + prefers + "&timestamp=" + timestamp + "&ver=100" + "YOUR_SIGN_SALT";
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("accesstoken", sAccessToken);
            requestObject.put("firstrequest", isFirstRequest);
            requestObject.put("from_app", GlobalDefines.APP_TYPE);
            requestObject.put("iap_ver", iapVer);
            requestObject.put("language", language);
            requestObject.put("msg_ver", msgVer);
            requestObject.put("prefers", prefers);
            requestObject.put("sign", GlobalDefines.md5(str));
            requestObject.put("timestamp", timestamp);
            requestObject.put("ver", 100);

        } catch (Exception e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        doPostRequest("share/news", requestObject, "TAG_LOAD_SHARE_NEWS", responseCallBack);
    }

    public static void cancelLoadShareNews() {
        cancel("TAG_LOAD_SHARE_NEWS");
    }

    /**
     * Cancels the TAG_LOAD_MY_MESSAGE text; getMessage sends under TAG_GET_MESSAGE instead.
     */
    public static void cancelLoadMyMessage() {
        cancel("TAG_LOAD_MY_MESSAGE");
    }

    /**
     * 获取消息列表
     * @param language
     */
    public static void getMessage(String language, final Callback responseCallBack) {
        // Lists messages in a language; msg_ver is fixed at 1 in both the sign and the body.
        if (null == responseCallBack) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&language=" + language + "&msg_ver=1&timestamp=" + timestamp + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("language", language);
            jsonRequest.put("msg_ver", 1);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (Exception e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("message/list", jsonRequest, "TAG_GET_MESSAGE", responseCallBack);
    }

    public static void cancelGetMessage() {
        cancel("TAG_GET_MESSAGE");
    }

    /**
     * 用户设置国家
     *
     * @param userPosition
     */
    public static void setUserPosition(String userPosition, final Callback responseCallBack) {
        // Saves the user's region, cancelling any pending save first.
        if (null == responseCallBack) {
            return;
        }

        cancelSetUserPosition();
        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&timestamp=" + timestamp + "&user_position=" + userPosition + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("user_position", userPosition);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (Exception e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("user/set-position", jsonRequest, "TAG_SET_USER_POSITION", responseCallBack);
    }

    public static void cancelSetUserPosition() {
        cancel("TAG_SET_USER_POSITION");
    }

    /**
     * 获取国家码
     */
    public static void getCountryCode(final Callback responseCallBack) {
        // Fetches the country code; only the timestamp is signed and the request carries no token.
        if (null == responseCallBack) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "timestamp=" + timestamp + "YOUR_SIGN_SALT";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "jsonRequest：" + jsonRequest.toString());

        doPostRequest("tool/get-country-code/", jsonRequest, "TAG_GET_COUNTRY_CODE", responseCallBack);
    }

    public static void cancelGetCountryCode() {
        cancel("TAG_GET_COUNTRY_CODE");
    }

    /**
     * 处理共享绑定关系接口
     *
     * @param type
     * @param shareId
     */
    public static void handleShareDevice(String type, int shareId, final Callback responseCallBack) {
        // Handles a share relationship: type and share_id are signed alphabetically and sent.
        if (null == responseCallBack) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        final String str = "accesstoken=" + GlobalDefines.sAccessToken + "&share_id=" + shareId + "&timestamp=" + timestamp + "&type=" + type + "YOUR_SIGN_SALT";

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
            jsonRequest.put("share_id", shareId);
            jsonRequest.put("type", type);
            jsonRequest.put("sign", GlobalDefines.md5(str));
            jsonRequest.put("timestamp", timestamp);
        } catch (Exception e) {
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("share/handle", jsonRequest, "TAG_HANDLE_SHARE_DEVICE", responseCallBack);
    }

    public static void cancelHandleShareDevice() {
        cancel("TAG_HANDLE_SHARE_DEVICE");
    }

    /**
     * 查询设备类型
     * @param DevIDs
     */
    public static void queryDeviceType(List<Integer> DevIDs, final Callback responseCallBack) {
        // Looks up device types. DevIDs must be non-null. Keys are capitalized and the signature
        // comes from GlobalDefines.getMd5DeviceTypeSign using the username, the number of ids and
        // the timestamp, so the ids themselves are not signed.
        if (null == responseCallBack) {
            return;
        }

        cancelQueryDeviceType();
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject jsonRequest = new JSONObject();
        JSONArray devices = new JSONArray();
        for (Integer i : DevIDs) {
            devices.put(i);
        }
        LogUtil.d("OkHttpUtil", "queryDeviceType: " + devices.toString());
        try {
            jsonRequest.put("ClientName", GlobalDefines.sUsername);
            jsonRequest.put("Devices", devices);
            jsonRequest.put("Signature", GlobalDefines.getMd5DeviceTypeSign(GlobalDefines.sUsername, devices.length(), timestamp));
            jsonRequest.put("Timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.d("OkHttpUtil", "queryDeviceType: " + jsonRequest.toString());

        doPostRequestWithoutHost("https://device_shadow.vendor.example/DeviceManage/V1/GetDeviceType", jsonRequest, "TAG_QUERY_DEVICE_TYPE", responseCallBack);
    }

    public static void cancelQueryDeviceType() {
        cancel("TAG_QUERY_DEVICE_TYPE");
    }

    /**
     * 查询设备关联关系
     *
     * @param didString
     */
    public static void getGroupDeviceRelation(String didString, final Callback responseCallBack) {
        // Fetches the topology for a host device by GET. Unlike the other signs, the secret comes
        // first: md5 of the secret, &, then the query text, such as
        // Action=DevTopological&HostDeviceID=123&Timestamp=1700000000.
        if (null == responseCallBack) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String s = "Action=DevTopological&HostDeviceID=" + didString + "&Timestamp=" + timestamp;
        String signature = GlobalDefines.md5("YOUR_RELATION_SIGN_SALT" + "&" + s);
        String sTlvDeviceWiFi = "http://meshlink-relations.vendor.example:9002/GetRelation?";
        String CGIurl = sTlvDeviceWiFi + s + "&Signature=" + signature;
        doGetRequest(CGIurl, "TAG_GET_GROUP_DEVICE", responseCallBack);
    }

    public static void cancelGetDeviceRelation() {
        cancel("TAG_GET_GROUP_DEVICE");
    }

    /**
     * Requests a temporary account id by plain GET with no signature.
     */
    public static void getAgoraTempUid(final Callback responseCallBack) {
        if (null == responseCallBack) {
            return;
        }
        String CGIurl = "https://rapi.vendor.example/site/get-temporary-account";
        doGetRequest(CGIurl, "TAG_GET_AGORA_TEMP_UID", responseCallBack);
    }

    public static void cancelGetAgoraTempUid() {
        cancel("TAG_GET_AGORA_TEMP_UID");
    }

    /**
     * 提交视频延迟信息
     */
    public static void submitVideoDelayInfo(VideoDelayJson videoDelayJson,final Callback responseCallBack) {
        // Reports video delay data. The object is serialized with Gson and URL-encoded into param;
        // only a null data object is checked, and the callback is used as given.
        if (null == videoDelayJson) {
            return;
        }
        String encodedParam = "";
        try {
            encodedParam = URLEncoder.encode(new Gson().toJson(videoDelayJson), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            responseCallBack.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        String urlString = "http://adstatistics.vendor.example/video_delay/statistics.php?param=" + encodedParam;

        LogUtil.d("OkHttpUtil", "submitVideoDelayInfo: url=" + urlString);

        doGetRequest(urlString, "TAG_SUBMIT_VIDEO_DELAY_INFO", responseCallBack);
    }

    /**
     * Queries a backtracking result from the configured config server. The signature is md5 of
     * md5(body text) joined to a fixed secret and the timestamp, and both timestamp and signature
     * travel in the query.
     */
    public static void queryTimeBacktrackingResult(int uid, int did, String flag, Callback callback) {
        if (null == callback) {
            return;
        }
        String regionUrl = GlobalDefines.sTlvVideoConfigServer;

        // startsWith http also accepts https, so any URL beginning with http passes; a null or
        // other value fails through onFailure.
        if (regionUrl == null || !(regionUrl.startsWith("http") || regionUrl.startsWith("https"))) {
            callback.onFailure(getCustomCall(), new IOException("The url must start with 'http' or 'https'."));
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        regionUrl = regionUrl + "/v1/app/config?timestamp=" + timestamp;
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("did", did);
            requestObject.put("uid", uid);
            requestObject.put("flag", flag);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
        }
        LogUtils.d("OkHttpUtil", "queryTimeBacktrackingResult: " + requestObject.toString());

        String signature = GlobalDefines.md5(GlobalDefines.md5(requestObject.toString()) + "YOUR_CONFIG_SIGN_SALT&" + timestamp);
        String apiUrl = regionUrl + "&signature=" + signature;
        doPostRequestWithoutHost(apiUrl, requestObject, "TAG_QUERY_TIME_BACKTRACKING_RESULT", callback);
    }

    public static void cancelQueryTimeBacktrackingResult()
    {
        // Cancels through the SDK's OkHttpUtils class rather than this class's cancel.
        OkHttpUtils.cancel("TAG_QUERY_TIME_BACKTRACKING_RESULT");
    }

    /**
     * Lists scenes for a device in pages. did, page and page_size appear in the query as well as
     * the body, but they reach the signature only through the md5 of the body.
     */
    public static void getTimeBacktrackingSceneList(int nUserID, String strAccessToken, int nDeviceID, int page, int pageSize, Callback callback) {
        if (callback == null) {
            return;
        }
        String url = GlobalDefines.sTlvVideoConfigServer;
        if (url == null || (!url.startsWith("http") && !url.startsWith("https"))) {
            callback.onFailure(getCustomCall(), new IOException("The url must start with 'http' or 'https'."));
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", nUserID);
            jsonObject.put("access_token", strAccessToken);
            jsonObject.put("did", nDeviceID);
            jsonObject.put("page", page);
            jsonObject.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
        }
        LogUtils.d("OkHttpUtil", "getTimeBacktrackingSceneList: requestJson=" + jsonObject.toString());
        url += "/v1/app/list?";
        url += "timestamp=" + timestamp;
        url += "&did=" + nDeviceID;
        url += "&page=" + page;
        url += "&page_size=" + pageSize;
        String sign = GlobalDefines.md5(GlobalDefines.md5(jsonObject.toString()) + "YOUR_TLV_CONFIG_SIGN_SECRET" + timestamp);
        url += "&signature=" + sign;
        LogUtil.d("OkHttpUtil", "getTimeBacktrackingSceneList: url=" + url);
        doPostRequestWithoutHost(url, jsonObject, "TAG_GET_TIME_BACKTRACKING_SCENE_LIST", callback);
    }

    public static void cancelGetTimeBacktrackingSceneList() {
        OkHttpUtils.cancel("TAG_GET_TIME_BACKTRACKING_SCENE_LIST");
    }

    /**
     * Sends a control command for one scene; the signature layout matches
     * getTimeBacktrackingSceneList.
     */
    public static void ctrlTimeBacktrackingScene(int nUserID, String strAccessToken, int nDeviceID,
                                                 String strSceneID, int nCtrlCmd, Callback callback) {
        if (callback == null) {
            return;
        }
        String url = GlobalDefines.sTlvVideoConfigServer;
        if (url == null || (!url.startsWith("http") && !url.startsWith("https"))) {
            callback.onFailure(getCustomCall(), new IOException("The url must start with 'http' or 'https'."));
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", nUserID);
            jsonObject.put("access_token", strAccessToken);
            jsonObject.put("did", nDeviceID);
            jsonObject.put("id", strSceneID);
            jsonObject.put("ctrl", nCtrlCmd);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
        }
        LogUtils.d("OkHttpUtil", "ctrlTimeBacktrackingScene: " + jsonObject.toString());
        url += "/v1/app/ctrl?timestamp=" + timestamp;
        String sign = GlobalDefines.md5(GlobalDefines.md5(jsonObject.toString()) + "YOUR_TLV_CONFIG_SIGN_SECRET" + timestamp);
        url += "&signature=" + sign;
        doPostRequestWithoutHost(url, jsonObject, "TAG_CTRL_TIME_BACKTRACKING_SCENE", callback);
    }

    public static void cancelCtrlTimeBacktrackingScene() {
        OkHttpUtils.cancel("TAG_CTRL_TIME_BACKTRACKING_SCENE");
    }

    /**
     * Lists photos of a scene by GET from the download server. The sign text carries the same
     * pairs in the same order as the query plus the fixed secret, so adding a query parameter
     * needs the same pair in strSignTemp.
     */
    public static void getTimePhotoFileList(int nUserID, String strSceneID, String strContinueToken, int pageSize, Callback callback) {
        if (callback == null) {
            return;
        }
        String url = GlobalDefines.sTlvVideoDownloadServer;
        if (url == null || (!url.startsWith("http") && !url.startsWith("https"))) {
            callback.onFailure(getCustomCall(), new IOException("The url must start with 'http' or 'https'."));
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "continue_token=" + strContinueToken + "&from_app=" + GlobalDefines.APP_TYPE
                + "&page_size=" + pageSize + "&phone_type=1"
                + "&scene_id=" + strSceneID + "&timestamp=" + timestamp
                + "&user_id=" + nUserID + "YOUR_TLV_DOWNLOAD_SIGN_SECRET";
        url += "/api/v1/getList?continue_token=" + strContinueToken
                + "&from_app=" + GlobalDefines.APP_TYPE + "&page_size=" + pageSize + "&phone_type=1"
                + "&scene_id=" + strSceneID + "&timestamp=" + timestamp
                + "&user_id=" + nUserID;
        String sign = GlobalDefines.md5(strSignTemp);
        url += "&sign=" + sign;
        doGetRequest(url, "TAG_GET_TIME_PHOTO_LIST", callback);
    }

    public static void cancelGetTimePhotoFileList() {
        OkHttpUtils.cancel("TAG_GET_TIME_PHOTO_LIST");
    }

    /**
     * Lists devices from the package endpoint, signed with token and timestamp only.
     */
    public static void getTimePackageDeviceList(Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "accesstoken=" + GlobalDefines.sAccessToken + "&timestamp=" + timestamp + "YOUR_BILLING_SIGN_SECRET";
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("accesstoken", GlobalDefines.sAccessToken);
            jsonContent.put("sign", GlobalDefines.md5(strSignTemp));
            jsonContent.put("timestamp", timestamp);
        } catch (Exception ex) {
            callback.onFailure(getCustomCall(), new IOException(ex.toString()));
            return;
        }
        doPostRequest("tlv/list", jsonContent, "TAG_GET_TIME_PACKAGE_DEVICE_LIST", callback);
    }

    public static void cancelGetTimePackageDeviceList() {
        OkHttpUtils.cancel("TAG_GET_TIME_PACKAGE_DEVICE_LIST");
    }

    /**
     * Checks devices for a business type; switch is 1 when bIsList is true and 0 otherwise, in
     * both the sign and the body.
     */
    public static void getTimeMiniatureDeviceList(String strBusinessType, boolean bIsList, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetTimeMiniatureDeviceList();
        JSONObject jsonContent = new JSONObject();
        try {
            long timestamp = System.currentTimeMillis() / 1000;
            String strSignTemp = "accesstoken=" + GlobalDefines.sAccessToken + "&switch=" + (bIsList ? 1 : 0)
                    + "&timestamp=" + timestamp + "&type=" + strBusinessType + "YOUR_BILLING_SIGN_SECRET";
            jsonContent.put("accesstoken", GlobalDefines.sAccessToken);
            jsonContent.put("type", strBusinessType);
            jsonContent.put("switch", bIsList ? 1 : 0);
            jsonContent.put("timestamp", timestamp);
            jsonContent.put("sign", GlobalDefines.md5(strSignTemp));
            LogUtil.d("OkHttpUtil", "getTimeMiniatureDeviceList: json=" + jsonContent + ", sign=" + strSignTemp);
        } catch (Exception ex) {
            ex.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(ex.toString()));
            return;
        }
        doPostRequest("tlv/check-device", jsonContent, "TAG_GET_TIME_MINIATURE_DEVICE_LIST", callback);
    }

    public static void cancelGetTimeMiniatureDeviceList() {
        cancel("TAG_GET_TIME_MINIATURE_DEVICE_LIST");
    }

    /**
     * Binds a device to a disk-life plan id.
     */
    public static void bindTimeMiniature(int nDeviceID, int nDiskLifeID, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + nDeviceID
                + "&disklifeid=" + nDiskLifeID + "&timestamp=" + timestamp + "YOUR_BILLING_SIGN_SECRET";
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("accesstoken", GlobalDefines.sAccessToken);
            jsonContent.put("deviceid", nDeviceID);
            jsonContent.put("disklifeid", nDiskLifeID);
            jsonContent.put("sign", GlobalDefines.md5(strSignTemp));
            jsonContent.put("timestamp", timestamp);
        } catch (Exception ex) {
            callback.onFailure(getCustomCall(), new IOException(ex.toString()));
            return;
        }
        LogUtil.d("OkHttpUtil", "bindTimeMiniature: json=" + jsonContent.toString());
        doPostRequest("tlv/bind", jsonContent, "TAG_BIND_TIME_MINIATURE", callback);
    }

    public static void cancelBindTimeMiniature() {
        OkHttpUtils.cancel("TAG_BIND_TIME_MINIATURE");
    }

    /**
     * Reads device settings; type is fixed to get.
     */
    public static void getTimeMiniatureDeviceSetting(int nDeviceID, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + nDeviceID
                + "&timestamp=" + timestamp + "&type=get" + "YOUR_BILLING_SIGN_SECRET";
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("accesstoken", GlobalDefines.sAccessToken);
            jsonContent.put("deviceid", nDeviceID);
            jsonContent.put("type", "get");
            jsonContent.put("sign", GlobalDefines.md5(strSignTemp));
            jsonContent.put("timestamp", timestamp);
        } catch (Exception ex) {
            callback.onFailure(getCustomCall(), new IOException(ex.toString()));
            return;
        }
        doPostRequest("tlv/status", jsonContent, "TAG_GET_TIME_MINIATURE_DEVICE_SETTING", callback);
    }

    public static void cancelGetTimeMiniatureDeviceSetting() {
        OkHttpUtils.cancel("TAG_GET_TIME_MINIATURE_DEVICE_SETTING");
    }

    /**
     * Writes device settings with type set; alarm, deviceid, off, resolution and timestamp are
     * signed alphabetically.
     */
    public static void setTimeMiniatureDeviceSetting(int nDeviceID, int off, int alarm, int resolution, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "accesstoken=" + GlobalDefines.sAccessToken
                + "&alarm=" + alarm + "&deviceid=" + nDeviceID
                + "&off=" + off + "&resolution=" + resolution
                + "&timestamp=" + timestamp + "&type=set" + "YOUR_BILLING_SIGN_SECRET";
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("accesstoken", GlobalDefines.sAccessToken);
            jsonContent.put("deviceid", nDeviceID);
            jsonContent.put("type", "set");
            jsonContent.put("off", off);
            jsonContent.put("resolution", resolution);
            jsonContent.put("alarm", alarm);
            jsonContent.put("sign", GlobalDefines.md5(strSignTemp));
            jsonContent.put("timestamp", timestamp);
        } catch (Exception ex) {
            callback.onFailure(getCustomCall(), new IOException(ex.toString()));
            return;
        }
        doPostRequest("tlv/status", jsonContent, "TAG_SET_TIME_MINIATURE_DEVICE_SETTING", callback);
    }

    public static void cancelSetTimeMiniatureDeviceSetting() {
        OkHttpUtils.cancel("TAG_SET_TIME_MINIATURE_DEVICE_SETTING");
    }

    /**
     * Requests a bind token for a device. Its tag text is also used by queryDeviceBindStatus, so
     * cancelQueryDeviceBindStatus stops this request too.
     */
    public static void getAuthorizeToken(int deviceId, Callback callback) {
        if (callback == null) {
            return;
        }
        cancelGetAuthorizeToken();
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "accesstoken=" + GlobalDefines.sAccessToken
                + "&deviceid=" + deviceId + "&timestamp=" + timestamp + "YOUR_BILLING_SIGN_SECRET";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accesstoken", GlobalDefines.sAccessToken);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(strSignTemp));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.d("OkHttpUtil", "getAuthorizeToken: strJson=" + jsonObject.toString());
        doPostRequest("device/bind-token", jsonObject, "TAG_GET_AUTHORIZE_TOKEN", callback);
    }

    public static void cancelGetAuthorizeToken() {
        OkHttpUtils.cancel("TAG_GET_AUTHORIZE_TOKEN");
    }

    public static void queryDeviceBindStatus(String strBindToken, Callback callback) {
        if (callback == null) {
            return;
        }
        // Cancels any pending call with the shared token tag, which includes a pending
        // getAuthorizeToken request, before polling bind status with the token.
        cancelQueryDeviceBindStatus();
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "accesstoken=" + GlobalDefines.sAccessToken
                + "&bindtoken=" + strBindToken + "&timestamp=" + timestamp + "YOUR_BILLING_SIGN_SECRET";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accesstoken", GlobalDefines.sAccessToken);
            jsonObject.put("bindtoken", strBindToken);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(strSignTemp));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/bind-token-heartbeat-packet", jsonObject, "TAG_GET_AUTHORIZE_TOKEN", callback);
    }

    public static void cancelQueryDeviceBindStatus() {
        OkHttpUtil.cancel("TAG_GET_AUTHORIZE_TOKEN");
    }

    /**
     * Reads the user's automatic-update device list through autoOTA with tag query and no id list.
     */
    public static void queryAutoOTADeviceList(int userId, Callback callback) {
        autoOTA(userId, "query", null, "TAG_QUERY_AUTO_OTA_DEVICE_LIST", callback);
    }

    /**
     * Adds devices to automatic update through autoOTA; devIDList must be non-null.
     */
    public static void commitAutoOTADeviceList(int userId, List<Integer> devIDList, Callback callback) {
        autoOTA(userId, "add", devIDList, "TAG_COMMIT_AUTO_OTA_DEVICE_LIST", callback);
    }

    /**
     * Shared body for both OTA calls: strTag becomes the tag field, dev_ids is added only for add,
     * and the sign covers access_token, tag, timestamp and user_id but not the id list.
     */
    private static void autoOTA(int userId, String strTag, List<Integer> devIDList, String otaTag, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "access_token=" + GlobalDefines.sAccessToken
                + "&tag=" + strTag + "&timestamp=" + timestamp
                + "&user_id=" + userId + "YOUR_OTA_SIGN_SECRET";
        JSONObject jsonRequest = new JSONObject();
        try {
            if ("add".equals(strTag)) {
                JSONArray jarray = new JSONArray();
                for (Integer id : devIDList) {
                    jarray.put(id);
                }
                jsonRequest.put("dev_ids", jarray);
            }
            jsonRequest.put("access_token", GlobalDefines.sAccessToken);
            jsonRequest.put("user_id", userId);
            jsonRequest.put("tag", strTag);
            jsonRequest.put("timestamp", timestamp);
            jsonRequest.put("sign", GlobalDefines.md5(strSignTemp));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.d("OkHttpUtil", "autoOTA: jsonRequest=" + jsonRequest);
        // Uses the configured OTA override when set, otherwise the SDK's default prefix, followed
        // by the silence endpoint.
        String url = GlobalConfiguration.sIsAssignIotDevOTAServer ? GlobalConfiguration.sAssignIotDevOTAServer :
                HttpUtils.IOT_HTTPS_DEV_OTA_PREFIX;
        url += "/silence";
        doPostRequestWithoutHost(url, jsonRequest, otaTag, callback);
    }

    /**
     * Fetches device QR info without any user token; only deviceid and timestamp are signed.
     */
    public static void getIoTQRInfo(int deviceId, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        String strSignTemp = "deviceid=" + deviceId + "&timestamp=" + timestamp + "YOUR_BILLING_SIGN_SECRET";
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("deviceid", deviceId);
            jsonContent.put("timestamp", timestamp);
            jsonContent.put("sign", GlobalDefines.md5(strSignTemp));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/get-iot-qr-info", jsonContent, "TAG_GET_IOT_QR_INFO", callback);
    }

    public static void cancelGetIoTQRInfo() {
        cancel("TAG_GET_IOT_QR_INFO");
    }

    /**
     * Posts JSON to the billing prefix plus a relative path. FORCE_NETWORK skips any cache, and
     * the tag lets cancel find the call. enqueue returns at once and the callback later runs on an
     * OkHttp worker thread, so UI updates must be moved to the main thread.
     */
    public static void doPostRequest(String type, JSONObject json, String tag, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX + type).
                post(body).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Same as doPostRequest but with a full URL. An unparsable URL, such as an empty string, makes
     * Request.Builder.url throw IllegalArgumentException on the caller's thread instead of
     * reaching the callback.
     */
    private static void doPostRequestWithoutHost(String url, JSONObject json, String tag, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(url).
                post(body).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Form variant: the builder's fields are sent as application/x-www-form-urlencoded with the
     * same cache and tag handling.
     */
    private static void doPostRequest2(String url, FormBody.Builder formBuilder, String tag, Callback callback) {
        RequestBody body = formBuilder.build();
        Request request = new Request.Builder().url(url).post(body).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    /**
     * GET variant with the same cache and tag handling; all parameters must already be in url.
     */
    private static void doGetRequest(String url, String tag, Callback callback) {
        Request request = new Request.Builder().url(url).get().cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    // Dummy call handed to onFailure when a request fails before it is sent
    private static Call getCustomCall() {
        // request() and clone() return null, so failure handlers must not read call.request() when
        // the failure came from this dummy; isCanceled() returns false, unlike a call stopped
        // through cancel.
        return new Call() {
            @Override
            public Request request() {
                return null;
            }

            @Override
            public void enqueue(Callback responseCallback) {

            }

            @Override
            public void cancel() {

            }

            @Override
            public boolean isExecuted() {
                return false;
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public Call clone() {
                return null;
            }

            @Override
            public Response execute() throws IOException {
                return null;
            }

            @Override
            public Timeout timeout() {
                return null;
            }
        };
    }
}
