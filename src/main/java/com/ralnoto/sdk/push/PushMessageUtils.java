/*
 * Talks to the alarm-message servers for three jobs: registering a phone's push token and its
 * device list, fetching pages of alarm messages, and fetching the picture attached to an alarm.
 * The older register and device-list calls build a JSON object, encode it with NVCryptor.Encode2
 * and post it as the form fields param and type=1 to the servers from getAlarmServerByIndex in
 * turn, until one answers. The V2 calls post signed JSON through OkHttpUtils and hold the caller
 * on a LockObj until the callback has run. Message-list calls return at once, report through
 * IAlarmMessageCallback and walk a fixed chain of fallback hosts on failure. Picture fetches run
 * on the calling thread and share the static counter _nAlarmImageGettingID, which each fetch and
 * each cancel call increments so that older fetches can see they were superseded.
 */
package com.ralnoto.sdk.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.AlarmMsgImageRequest;
import com.ralnoto.sdk.objects.AlarmMsgImageResponse;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.AlarmMsgResponse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, including shared mutable state (the picture counter and two byte
 * buffers), so every caller in the process works on the same counter and buffers.
 */
public class PushMessageUtils
{
    private static final String TAG = "PushMessageUtils";
    /**
     * Path posted by getAlarmPicFromServerHttps for alarms of level 20; the token-based picture
     * call uses GET_ALARM_PIC_PATH_V2 instead.
     */
    private static final String GET_ALARM_PIC_PATH = "/GetAlarmPictureData";
    /**
     * These six host names are fixed once, when the class is initialised: if
     * GlobalConfiguration.sIsAssignAlarmMessage is set at that moment every one equals
     * sAssignAlarmMessageIp, and later changes to GlobalConfiguration do not reach them. With all
     * names equal, a check such as tempServer.equals(_strAlarmServerRecv3) is true for every
     * server index, so every attempt in the register and device-list loops then goes over HTTPS.
     */
    public static final String _strAlarmServerRecv = GlobalConfiguration.sIsAssignAlarmMessage ? GlobalConfiguration.sAssignAlarmMessageIp : "server-a.example";
    public static final String _strAlarmServerRecv1 = GlobalConfiguration.sIsAssignAlarmMessage ? GlobalConfiguration.sAssignAlarmMessageIp : "server-b.example";
    public static final String _strAlarmServerRecv2 = GlobalConfiguration.sIsAssignAlarmMessage ? GlobalConfiguration.sAssignAlarmMessageIp : "server-c.example";
    public static final String _strAlarmServerRecv3 = GlobalConfiguration.sIsAssignAlarmMessage ? GlobalConfiguration.sAssignAlarmMessageIp : "server-d.example";
    /**
     * _strAlarmServerRecv4 is the host of every V2 JSON call: token registration, device-list
     * update and the V2 message list.
     */
    public static final String _strAlarmServerRecv4 = GlobalConfiguration.sIsAssignAlarmMessage ? GlobalConfiguration.sAssignAlarmMessageIp : "server-e.example";
    /**
     * Used only for doorbell message lists, over HTTPS on _nAlarmPort_doorbell; it is not among
     * the hosts the reconnection helpers test, so a failed doorbell request is reported at once
     * unless all host names share the assigned address.
     */
    public static final String _strAlarmServerRecvDoorbell = GlobalConfiguration.sIsAssignAlarmMessage ? GlobalConfiguration.sAssignAlarmMessageIp : "server-f.example";

    /**
     * Number of fallback servers getAlarmPicFromOldVersion tries after the message's own image IP;
     * through getAlarmServerByIndex that is indexes 0 to 2, i.e. _strAlarmServerRecv3,
     * _strAlarmServerRecv and _strAlarmServerRecv1.
     */
    public static final int SERVER_INDEX_COUNT = 3;

    /**
     * Plain-HTTP port for the register loops, the fallback hosts and the old picture endpoints; it
     * is public and not final, so any code may change it and every later request picks up the new
     * value.
     */
    public static int _nAlarmPort_http = 8888;
    /**
     * HTTPS port for _strAlarmServerRecv3 in the register loops and for the V2 and picture calls
     * on API 21 and above; the V2 and message-list calls switch to _nAlarmPortHttps_old below API
     * 21.
     */
    public static int _nAlarmPort_https = 443;
    public static final int _nAlarmPort_doorbell = 443;
    public static final int _nAlarmPortHttps_old = 8443;

    private static final String GET_ALARM_PIC_PATH_V2 = "/api/v2/data/alarm/picture";

    /**
     * Encoded V1 list endpoints: the request is NVCryptor-encoded form data and the reply body
     * goes through NVCryptor.Decode before Gson parses it.
     */
    public static final String GET_MESSAGE_LIST_V20 = "/GetSSAlarmMsg/NVSSGetAlarmNewMessageList";
    public static final String GET_MORE_MESSAGE_LIST_V20 = "/GetSSAlarmMsg/NVSSGetAlarmMessageListMore";

    /**
     * V2 list endpoint on _strAlarmServerRecv4; its reply is parsed as plain JSON with no
     * NVCryptor step.
     */
    public static final String GET_MESSAGE_LIST_V20_V2 = "/api/v2/data/alarm/list";

    /**
     * Used by getAlarmPicFromOldVersion: the by-ID call comes first, and the by-path call follows
     * when the reply's result is RESULT_GET_ALARM_IMAGE_PATH_ERROR and it names a server.
     */
    public static final String GET_PICTURE_BY_ID_V20 = "/GetAlarmMsg/NVGetAlarmPictureByID";
    public static final String GET_PICTURE_BY_PATH_V20 = "/GetAlarmMsg/NVGetAlarmPictureByPath";
    public static final String JSP_SERVER_REGIST_CLIENT = "/YZJPushServer/XGPhoneClientRegistered?param=";

    /**
     * Form-encoded endpoints: each register method posts to its own token path and each
     * device-list method to the matching list path, all with the same param and type fields.
     */
    public static final String JSP_SERVER_REGIST_CLIENT_XINGE = "/GetSSAlarmMsg/NVSSClientPushTokenUpdate";
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM = "/YZJPushServer/ClientWithDeivceArrayRegistered?param=";
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_XINGE = "/GetSSAlarmMsg/NVSSClientDeviceListUpdate";
    public static final String JSP_SERVER_REGIST_CLIENT_GETUI = "/GetSSAlarmMsg/NVSSGTClientPushTokenUpdate";
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI = "/GetSSAlarmMsg/NVSSGTClientDeviceListUpdate";

    public static final String JSP_SERVER_REGIST_CLIENT_JPUSH = "/GetSSAlarmMsg/NVSSJGClientPushTokenUpdate";
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH = "/GetSSAlarmMsg/NVSSJGClientDeviceListUpdate";

    /**
     * JSON endpoints of the V2 register and device-list calls, always on _strAlarmServerRecv4.
     */
    public static final String JSP_SERVER_REGIST_CLIENT_JPUSH_V2 = "/api/v2/service/jg/token";
    public static final String JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH_V2 = "/api/v2/service/jg/device";

    /**
     * Codes passed as the first argument of IAlarmMessageCallback.onFailure:
     * from_the_three_times_error when the request and its fallbacks failed at the transport level,
     * body_of_response_is_null for an empty body, response_code_error for a non-2xx status (the
     * message is then the status code), parse_json_fail when the body does not parse.
     */
    public static final int body_of_response_is_null = 2;
    public static final int from_the_three_times_error = 1;
    /**
     * Posted by getAlarmImageForShortVideo with image_only set to 1; that method decodes the reply
     * body directly as image bytes instead of parsing JSON.
     */
    static final String GET_ALARM_SHORT_VIDEO = "/api/v2/data/alarm/video";

    public static final int response_code_error = 3;

    public static final int parse_json_fail = 4;
    /**
     * Return codes of the register and device-list methods: 1 when the reply's result is above 0
     * (or its code is 2000 in V2), -1 when the server answered but refused, 0 when no usable
     * answer came back, -2 when the V2 JSON could not be built. The message-list methods also
     * return 0 after queuing a request, so for them 0 does not mean failure.
     */
    public static final int PUSH_RESULT_FAIL = -1;
    public static final int PUSH_RESULT_PARAM_ERR = -2;
    public static final int PUSH_RESULT_FAIL_CONNECT_FAIL = 0;
    public static final int PUSH_RESULT_SUCCEED = 1;
    /**
     * Stored as the picture result when the fetch's ID no longer equals _nAlarmImageGettingID,
     * i.e. a newer fetch or a cancel call ran in the meantime.
     */
    public static final int OSS_GET_ALARM_IMAGE_CANCEL = 11111;
    /**
     * Generation counter for picture fetches. getAlarmImage increments it and hands the new value
     * to the worker as nID, and cancelAll and cancelGetAlarmImage increment it as well. A worker
     * that sees nID != _nAlarmImageGettingID stops or marks its result cancelled; e.g. a fetch
     * started as 5 is abandoned once a cancel raises the counter to 6.
     */
    private static int _nAlarmImageGettingID = 0;

    /**
     * Values of result in the reply to the by-ID picture request: 0 means the picture must be
     * fetched again by path from the server the reply names, 1 means the image is in the reply
     * itself.
     */
    private static final int RESULT_GET_ALARM_IMAGE_PATH_ERROR = 0;
    private static final int RESULT_GET_ALARM_IMAGE_SUCCESS = 1;
    /**
     * Socket buffers for getAlarmPicFromServer: buffer holds one 512-byte packet (an 8-byte header
     * plus up to 504 data bytes) and _imageBuffer collects the image, capping it at 262144 bytes.
     * Both are shared statics, so two calls of that method must not run at the same time.
     */
    private static byte[] buffer = new byte[512];
    private static byte[] _imageBuffer = new byte[256 * 1024];
    /**
     * Tags set on OkHttp requests and handed to OkHttpUtils.cancel; the list callbacks test
     * call.isCanceled() and return without reporting when their call was cancelled.
     */
    private static final String OKHTTP3_TAG_LATEST = "PUSHMESSAGEUTILS_OKHTTP3_TAG_LATEST";
    private static final String OKHTTP3_TAG_GET_PIC = "PUSHMESSAGEUTILS_OKHTTP3_TAG_GET_PIC";
    private static final String OKHTTP3_TAG_MORE = "PUSHMESSAGEUTILS_OKHTTP3_TAG_MORE";
    private static final String OKHTTP3_TAG_LATEST_DOORBELL = "OKHTTP3_TAG_LATEST_DOORBELL";
    private static final String OKHTTP3_TAG_MORE_DOORBELL = "OKHTTP3_TAG_MORE_DOORBELL";

    /**
     * Builds the client description, encodes it and posts it to up to four servers in
     * getAlarmServerByIndex order, stopping at the first non-empty reply. Returns
     * PUSH_RESULT_SUCCEED when that reply's result is above 0, PUSH_RESULT_FAIL when it is 0 or
     * below, and PUSH_RESULT_FAIL_CONNECT_FAIL when no server answered or the reply did not parse.
     * The posts return their replies directly, so the calling thread is held for each attempt.
     */
    public static int registerDeviceToServerForXinGe(PhoneClient phoneClient) {
        int nResult = PUSH_RESULT_FAIL_CONNECT_FAIL;
        JSONObject jsonObject = new JSONObject();
        try {
            // client_id and recv_msg_pri are the keys used by this call, where the other register
            // methods send clientid and enable.
            jsonObject.put("client_id", phoneClient.getClientID());
            jsonObject.put("phone_type", phoneClient.getPhoneType());
            jsonObject.put("phone_num", phoneClient.getPhoneNum());
            jsonObject.put("apikey", phoneClient.getAPIKey());
            jsonObject.put("appname", phoneClient.getAppName());
            jsonObject.put("channel_id", phoneClient.getChannelID());
            jsonObject.put("user_id", phoneClient.getUserID());
            jsonObject.put("sound_file", phoneClient.getSoundFile());
            jsonObject.put("env", phoneClient.getEnv());
            // Boolean settings go to the server as 1 or 0.
            if(phoneClient.isRecvMsg())
                jsonObject.put("recv_msg_pri", 1);
            else
                jsonObject.put("recv_msg_pri", 0);
            if(phoneClient.isSound())
                jsonObject.put("sound", 1);
            else
                jsonObject.put("sound", 0);
            if(phoneClient.isVibrate())
                jsonObject.put("vibrate", 1);
            else
                jsonObject.put("vibrate", 0);
            // Only a null language is replaced by "cn"; an empty string is sent as it is.
            if (phoneClient.getLanguage() != null) {
                jsonObject.put("sys_lan", phoneClient.getLanguage());
            } else {
                jsonObject.put("sys_lan", "cn");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        LogUtils.i("PushTest", "信鸽注册Params：" + params);
        // The JSON text travels encoded in the form field param, next to type=1.
        String strEncryptResult = NVCryptor.Encode2(params);
        Map<String, String> par = new HashMap<>();
        par.put("param", strEncryptResult);
        par.put("type", "1");
        String response = null;
        // Tries index 0 to 3: _strAlarmServerRecv3 over HTTPS on _nAlarmPort_https, then
        // _strAlarmServerRecv, _strAlarmServerRecv1 and _strAlarmServerRecv2 over HTTP on
        // _nAlarmPort_http. An empty reply counts like null and moves on. Example: if only the
        // third host answers, three posts are made and its reply is the one parsed.
        for (int i = 0; i < 4; i++) {

            String tempServer = getAlarmServerByIndex(i);
            if(tempServer.equals(_strAlarmServerRecv3)) {
                response = HttpUtils.submitPostDataHttps(tempServer, _nAlarmPort_https, JSP_SERVER_REGIST_CLIENT_XINGE, par);
            }
            else {
                response = HttpUtils.submitPostData(tempServer, _nAlarmPort_http, JSP_SERVER_REGIST_CLIENT_XINGE, par);
            }
            if(response != null && response.length() > 0){
                break;
            }
        }
        // response holds the last attempt's reply, so a loop in which every server failed leaves
        // it null or empty and the method returns PUSH_RESULT_FAIL_CONNECT_FAIL.
        if( (response != null) && (response.length() > 0) ) {
            try {
                JSONObject jObject = new JSONObject(response);
                // getInt throws when result is missing or not a number; the catch then leaves
                // nResult at PUSH_RESULT_FAIL_CONNECT_FAIL, so a garbled reply looks the same to
                // the caller as no reply.
                int nSuccess = jObject.getInt("result");
                if(nSuccess > 0){
                    nResult = PUSH_RESULT_SUCCEED;
                }
                else {
                    nResult = PUSH_RESULT_FAIL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Same flow and return codes as registerDeviceToServerForXinGe with another field set and
     * path, with one branch more: when GlobalConfiguration.sIsAssignPushHost is set a single HTTPS
     * post goes to sAssignPushIp on sAssignPushPort and no fallback servers are tried.
     */
    public static int registerDeviceToServerForJPush(PhoneClient phoneClient) {
        int nResult = PUSH_RESULT_FAIL_CONNECT_FAIL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", phoneClient.getAppID());
            jsonObject.put("phone_type", phoneClient.getPhoneType());
            jsonObject.put("appkey", phoneClient.getAPIKey());
            jsonObject.put("appname", phoneClient.getAppName());
            jsonObject.put("clientid", phoneClient.getClientID());
            jsonObject.put("sys_num", phoneClient.getSystemVersion());
            jsonObject.put("sound_file", phoneClient.getSoundFile());
            jsonObject.put("env", phoneClient.getEnv());
            // login carries getAppMode(), and the third-party push type and client ID are sent
            // unconditionally here, unlike the V2 call, which sends them only when manufacturer
            // push is supported.
            jsonObject.put("login", phoneClient.getAppMode());
            jsonObject.put("third_push_type", phoneClient.getThirdPushType());
            jsonObject.put("third_push_client_id", phoneClient.getThirdPushClientID());
            // enable, sound and vibrate are sent as 1 or 0.
            jsonObject.put("enable", phoneClient.isRecvMsg() ? 1 : 0);
            jsonObject.put("sound", phoneClient.isSound() ? 1 : 0);
            jsonObject.put("vibrate", phoneClient.isVibrate() ? 1 : 0);
            // Unlike the other register methods, an empty language string also becomes "cn" here;
            // e.g. "" is sent as "cn", not as "".
            jsonObject.put("sys_lan", TextUtils.isEmpty(phoneClient.getLanguage()) ? "cn" : phoneClient.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "registerDeviceToServerForJPush exception: " + e.toString());
        }
        String params = jsonObject.toString();
        LogUtils.i(TAG, "registerDeviceToServerForJPush Params: " + params);
        String strEncryptResult = NVCryptor.Encode2(params);
        Map<String, String> par = new HashMap<>();
        par.put("param", strEncryptResult);
        par.put("type", "1");
        String response = null;
        if (!GlobalConfiguration.sIsAssignPushHost) {
            for (int i = 0; i < 4; i++) {
                String tempServer = getAlarmServerByIndex(i);
                // The log line joins host, HTTP port and path even for the attempt that goes over
                // HTTPS on _nAlarmPort_https.
                LogUtils.i(TAG, "registerDeviceToServerForJPush Server:" + tempServer + _nAlarmPort_http + JSP_SERVER_REGIST_CLIENT_JPUSH);
                if(tempServer.equals(_strAlarmServerRecv3)) {
                    response = HttpUtils.submitPostDataHttps(tempServer, _nAlarmPort_https, JSP_SERVER_REGIST_CLIENT_JPUSH, par);
                }
                else {
                    response = HttpUtils.submitPostData(tempServer, _nAlarmPort_http, JSP_SERVER_REGIST_CLIENT_JPUSH, par);
                }
                if(response != null && response.length() > 0){
                    break;
                }
            }
        } else {
            // One attempt only; an empty reply from the assigned host gives
            // PUSH_RESULT_FAIL_CONNECT_FAIL.
            response = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_REGIST_CLIENT_JPUSH, par);
        }

        if( (response != null) && (response.length() > 0) ) {
            try {
                JSONObject jObject = new JSONObject(response);
                int nSuccess = jObject.getInt("result");
                if(nSuccess > 0){
                    nResult = PUSH_RESULT_SUCCEED;
                }
                else {
                    nResult = PUSH_RESULT_FAIL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Posts signed, unencoded JSON to _strAlarmServerRecv4 through OkHttpUtils and then waits on a
     * LockObj for the asynchronous callback, so it holds the caller like the older methods.
     * Returns PUSH_RESULT_FAIL_CONNECT_FAIL for a null client or when no answer was recorded,
     * PUSH_RESULT_PARAM_ERR when the JSON cannot be built, and PUSH_RESULT_SUCCEED or
     * PUSH_RESULT_FAIL from the reply's code.
     */
    public static int registerDeviceToServerForJPushV2(PhoneClient phoneClient) {
        LogUtils.d(TAG, "registerDeviceToServerForJPushV2() called with: client = [" + phoneClient + "]");
        if (phoneClient == null) {
            return PUSH_RESULT_FAIL_CONNECT_FAIL;
        }
        // A one-element array because the anonymous Callback may only capture effectively final
        // locals; the callback writes the outcome into nResult[0] and the method reads it after
        // waitLock.
        int[] nResult = {PUSH_RESULT_FAIL_CONNECT_FAIL};
        LockObj lockObj = new LockObj();
        // The signature input lists appkey, appname, clientid and phone_type in that order, joined
        // with & and followed by a fixed salt constant; its MD5 goes into sign. Changing one of
        // these values in the JSON without changing it here makes sign and body disagree.
        String signContent = "appkey=" + phoneClient.getAPIKey() + "&appname=" + phoneClient.getAppName() + "&clientid=" + phoneClient.getClientID() + "&phone_type=" + phoneClient.getPhoneType() + "SERVICE_SIGN_SALT";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", phoneClient.getAppID());
            jsonObject.put("phone_type", phoneClient.getPhoneType());
            jsonObject.put("appkey", phoneClient.getAPIKey());
            jsonObject.put("appname", phoneClient.getAppName());
            jsonObject.put("clientid", phoneClient.getClientID());
            jsonObject.put("sys_num", phoneClient.getSystemVersion());
            jsonObject.put("env", phoneClient.getEnv());
            jsonObject.put("login", phoneClient.getAppMode());
            // The third-party push type and client ID are sent only when
            // GlobalConfiguration.isSupportManufacturerPush is on.
            if (GlobalConfiguration.isSupportManufacturerPush) {
                jsonObject.put("third_push_type", phoneClient.getThirdPushType());
                jsonObject.put("third_push_client_id", phoneClient.getThirdPushClientID());
            }
            jsonObject.put("enable", phoneClient.isRecvMsg() ? 1 : 0);
            jsonObject.put("sound", phoneClient.isSound() ? 1 : 0);
            jsonObject.put("vibrate", phoneClient.isVibrate() ? 1 : 0);
            jsonObject.put("sound_file", phoneClient.getSoundFile());
            jsonObject.put("sys_lan", phoneClient.getLanguage() != null ? phoneClient.getLanguage() : "cn");
            jsonObject.put("sign", GlobalDefines.md5(signContent));
        } catch (JSONException e) {
            e.printStackTrace();
            return PUSH_RESULT_PARAM_ERR;
        }
        LogUtils.d(TAG, "registerDeviceToServerForJPushV2: jsonObject=[" + jsonObject + "]");
        // Runs on OkHttp's thread. Only the successful-status branch of onResponse calls
        // notifyUnlock; a transport failure or non-2xx status goes to doReconnectionOnFail, which
        // does not release the lock.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "registerDeviceToServerForJPushV2-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doReconnectionOnFail(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseBody.string() reads and closes the body, so the body is read once into
                // strBody.
                if (response.isSuccessful()) {
                    String strBody = null;
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    LogUtils.d(TAG, "registerDeviceToServerForJPushV2-onResponse: strBody=" + strBody);
                    if (strBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            int nCode = jsonObject.getInt("code");
                            // Only code 2000 counts as success; any other code gives
                            // PUSH_RESULT_FAIL, and a body that does not parse leaves
                            // PUSH_RESULT_FAIL_CONNECT_FAIL.
                            if (nCode == 2000) {
                                nResult[0] = PUSH_RESULT_SUCCEED;
                            } else {
                                nResult[0] = PUSH_RESULT_FAIL;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    lockObj.notifyUnlock();
                } else {
                    doReconnectionOnFail(call);
                }
            }

            // Returns at once when the lock was already released; otherwise it checks
            // sIsAssignAlarmMessage and issues no further request in either case.
            private void doReconnectionOnFail(Call call) {
                if (lockObj.isUnlock()) {
                    return;
                }
                if (GlobalConfiguration.sIsAssignAlarmMessage) {

                }
            }
        };
        // Below API 21 the request goes to port _nAlarmPortHttps_old (8443), otherwise to
        // _nAlarmPort_https.
        if (Build.VERSION.SDK_INT < 21) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + _strAlarmServerRecv4 + ":" + PushMessageUtils._nAlarmPortHttps_old + PushMessageUtils.JSP_SERVER_REGIST_CLIENT_JPUSH_V2, null, jsonObject, "REGISTER_DEVICE_TO_SERVER_FOR_JPUSH_V2", callback);
        } else {
            OkHttpUtils.doPostRequestWithoutHost("https://" + _strAlarmServerRecv4 + ":" + PushMessageUtils._nAlarmPort_https + PushMessageUtils.JSP_SERVER_REGIST_CLIENT_JPUSH_V2, null, jsonObject, "REGISTER_DEVICE_TO_SERVER_FOR_JPUSH_V2", callback);
        }
        // The method returns only after waitLock(60000) returns; if the callback has not written
        // nResult[0] by then, the initial PUSH_RESULT_FAIL_CONNECT_FAIL comes back.
        lockObj.waitLock(60000);
        return nResult[0];
    }

    /**
     * Same loop and result mapping as registerDeviceToServerForXinGe, posting to
     * JSP_SERVER_REGIST_CLIENT_GETUI; the app ID comes from getStrAppID and phone_type is always
     * Defines.OS_PHONE_TYPE rather than the client's own value.
     */
    public static int registerDeviceToServerForGeTui(PhoneClient phoneClient) {
        int nResult = PUSH_RESULT_FAIL_CONNECT_FAIL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_id", phoneClient.getStrAppID());
            jsonObject.put("phone_type", Defines.OS_PHONE_TYPE);
            jsonObject.put("appkey", phoneClient.getAPIKey());
            jsonObject.put("appname", phoneClient.getAppName());
            jsonObject.put("clientid", phoneClient.getClientID());
            jsonObject.put("sound_file", phoneClient.getSoundFile());
            jsonObject.put("login", phoneClient.getAppMode());
            if (phoneClient.isRecvMsg())
                jsonObject.put("enable", 1);
            else
                jsonObject.put("enable", 0);
            if (phoneClient.isSound())
                jsonObject.put("sound", 1);
            else
                jsonObject.put("sound", 0);
            if (phoneClient.isVibrate())
                jsonObject.put("vibrate", 1);
            else
                jsonObject.put("vibrate", 0);
            if (phoneClient.getLanguage() != null) {
                jsonObject.put("sys_lan", phoneClient.getLanguage());
            } else {
                jsonObject.put("sys_lan", "cn");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        LogUtils.i("PushTest", "个推注册Params：" + params);
        String strEncryptResult = NVCryptor.Encode2(params);
        Map<String, String> par = new HashMap<>();
        par.put("param", strEncryptResult);
        par.put("type", "1");
        String response = null;
        for (int i = 0; i < 4; i++) {
            String tempServer = getAlarmServerByIndex(i);
            LogUtils.e("PushTest", "个推注册Server:" + tempServer + _nAlarmPort_http + JSP_SERVER_REGIST_CLIENT_GETUI);
            if(tempServer.equals(_strAlarmServerRecv3)) {
                response = HttpUtils.submitPostDataHttps(tempServer, _nAlarmPort_https, JSP_SERVER_REGIST_CLIENT_GETUI, par);
            }
            else {
                response = HttpUtils.submitPostData(tempServer, _nAlarmPort_http, JSP_SERVER_REGIST_CLIENT_GETUI, par);
            }
            if(response != null && response.length() > 0){
                break;
            }
        }
        if( (response != null) && (response.length() > 0) ) {
            try {
                JSONObject jObject = new JSONObject(response);
                int nSuccess = jObject.getInt("result");
                LogUtils.i("PushTest", "run: 个推注册 -> result = " + nSuccess);
                if(nSuccess > 0){
                    nResult = PUSH_RESULT_SUCCEED;
                }
                else {
                    nResult = PUSH_RESULT_FAIL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Sends the client ID with the list of devices whose alarms it should receive, through the
     * same four-server loop and result mapping as the register methods. A null or empty deviceList
     * still sends the request, with an empty dev_list.
     */
    public static int setClientWithDeviceParamForXinGe(final String strClientID, ArrayList<DeviceInfo> deviceList) {
        int nResult = PUSH_RESULT_FAIL_CONNECT_FAIL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", strClientID);
            final JSONArray jsArray = new JSONArray();
            if ((deviceList != null) && (deviceList.size() > 0)) {
                // The list is walked from its end, so dev_list holds the devices in reverse order;
                // e.g. [A, B, C] is sent as [C, B, A]. Null entries, IDs of 0 or below and shared
                // devices (SERVER_SAVE_TYPE_SHARE) are left out: for [A(id 5), B(id 0), C(id 7,
                // shared)] only A is sent.
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);
                    if( (deviceInfo != null) && (deviceInfo.getnDevID() > 0)){
                        if(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE){
                            continue;
                        }
                        JSONObject jObject = new JSONObject();
                        jObject.put("dev_id", deviceInfo.getnDevID());
                        String strUserName = deviceInfo.getStrUsername();
                        if( (strUserName != null) && (strUserName.length() > 0) ){
                            jObject.put("username", strUserName);
                        }
                        else{
                            jObject.put("username", "");
                        }
                        // The password goes out as the MD5 of its changeDevPwd form, not as
                        // entered.
                        String strPassword = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                        if( (strPassword != null) && (strPassword.length() > 0) ){
                            jObject.put("password", strPassword);
                        }
                        else{
                            jObject.put("password", "");
                        }
                        // service is 1 when the device has a product ID above 0, else 0.
                        if(deviceInfo.getProductID() > 0){
                            jObject.put("service", 1);
                        }
                        else{
                            jObject.put("service", 0);
                        }
                        if(deviceInfo.isRecvMsg())
                            jObject.put("recv_msg_pri", 1);
                        else
                            jObject.put("recv_msg_pri", 0);
                        jsArray.put(jObject);
                    }
                }
            }
            jsonObject.put("dev_list", jsArray);
        } catch (JSONException e) {
            // A JSONException inside the loop skips the rest of it and the dev_list put, yet the
            // request is still sent with client_id alone.
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        String strEncryptResult = NVCryptor.Encode2(params);
        Map<String, String> par = new HashMap<>();
        par.put("param", strEncryptResult);
        par.put("type", "1");
        
        String response = null;
        for (int i = 0; i < 4; i++) {

            String tempServer = getAlarmServerByIndex(i);
            if(tempServer.equals(_strAlarmServerRecv3)) {
                response = HttpUtils.submitPostDataHttps(tempServer, _nAlarmPort_https, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_XINGE, par);
            }
            else {
                response = HttpUtils.submitPostData(tempServer, _nAlarmPort_http, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_XINGE, par);
            }
            if( (response != null) && (response.length() > 0) ){
                break;
            }
        }
        if( (response != null) && (response.length() > 0) ) {
            try {
                JSONObject jObject = new JSONObject(response);
                int nSuccess = jObject.getInt("result");
                if(nSuccess > 0){
                    nResult = PUSH_RESULT_SUCCEED;
                }
                else {
                    nResult = PUSH_RESULT_FAIL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Same device filter, reverse order and field rules as setClientWithDeviceParamForXinGe, with
     * the key clientid instead of client_id; like registerDeviceToServerForJPush it posts once to
     * the assigned push host when sIsAssignPushHost is set, otherwise it runs the four-server
     * loop.
     */
    public static int setClientWithDeviceParamForJPush(final String strClientID, ArrayList<DeviceInfo> deviceList) {
        int nResult = PUSH_RESULT_FAIL_CONNECT_FAIL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientid", strClientID);
            final JSONArray jsArray = new JSONArray();
            if ((deviceList != null) && (deviceList.size() > 0)) {
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);
                    if( (deviceInfo != null) && (deviceInfo.getnDevID() > 0)){
                        if(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE){
                            continue;
                        }
                        JSONObject jObject = new JSONObject();
                        jObject.put("dev_id", deviceInfo.getnDevID());
                        String strUserName = deviceInfo.getStrUsername();
                        if( (strUserName != null) && (strUserName.length() > 0) ){
                            jObject.put("username", strUserName);
                        }
                        else{
                            jObject.put("username", "");
                        }
                        String strPassword = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                        if( (strPassword != null) && (strPassword.length() > 0) ){
                            jObject.put("password", strPassword);
                        }
                        else{
                            jObject.put("password", "");
                        }
                        jObject.put("recv_msg_pri", deviceInfo.isRecvMsg() ? 1 : 0);
                        jObject.put("service", (deviceInfo.getProductID() > 0) ? 1 : 0);
                        jsArray.put(jObject);
                    }
                }
            }
            jsonObject.put("dev_list", jsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        String strEncryptResult = NVCryptor.Encode2(params);
        Map<String, String> par = new HashMap<>();
        par.put("param", strEncryptResult);
        par.put("type", "1");
        String response = null;
        // With sIsAssignPushHost only one HTTPS post is made to the assigned host and port, with
        // no fallback.
        if (!GlobalConfiguration.sIsAssignPushHost) {
            for (int i = 0; i < 4; i++) {
                String tempServer = getAlarmServerByIndex(i);
                if(tempServer.equals(_strAlarmServerRecv3)) {
                    response = HttpUtils.submitPostDataHttps(tempServer, _nAlarmPort_https, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH, par);
                }
                else {
                    response = HttpUtils.submitPostData(tempServer, _nAlarmPort_http, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH, par);
                }
                if( (response != null) && (response.length() > 0) ){
                    break;
                }
            }
        }
        else{
            response = HttpUtils.submitPostDataHttps(GlobalConfiguration.sAssignPushIp, GlobalConfiguration.sAssignPushPort, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH, par);
        }
        if( (response != null) && (response.length() > 0) ) {
            try {
                JSONObject jObject = new JSONObject(response);
                int nSuccess = jObject.getInt("result");
                if(nSuccess > 0){
                    nResult = PUSH_RESULT_SUCCEED;
                }
                else {
                    nResult = PUSH_RESULT_FAIL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Signed JSON version of the device-list update, sent to _strAlarmServerRecv4 and awaited on a
     * LockObj like registerDeviceToServerForJPushV2, with the same return codes. The device filter
     * and the reverse order match the older device-list methods.
     */
    public static int setClientWithDeviceParamForJPushV2(String strClientID, String accountToken, int uid, ArrayList<DeviceInfo> deviceList) {
        LogUtils.d(TAG, "setClientWithDeviceParamForJPushV2() called with: strClientID = [" + strClientID + "], accountToken = [***], uid = [" + uid + "], deviceList = [" + deviceList + "]");
        int[] nResult = {PUSH_RESULT_FAIL_CONNECT_FAIL};
        LockObj lockObj = new LockObj();
        //signature
        String signContent = "clientid=" + strClientID + "&token=" + accountToken + "&uid=" + uid + "SERVICE_SIGN_SALT";

        // The sign covers only clientid, token and uid, in that order with a salt constant
        // appended, and not the device list; e.g. clientid abc, token t and uid 9 give
        // "clientid=abc&token=t&uid=9" plus the salt before MD5.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsArray = new JSONArray();
            if ((deviceList != null) && (deviceList.size() > 0)) {
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);
                    if ((deviceInfo != null) && (deviceInfo.getnDevID() > 0)) {
                        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                            continue;
                        }
                        JSONObject jObject = new JSONObject();
                        jObject.put("dev_id", deviceInfo.getnDevID());
                        // alias is the device name as it is, unlike the
                        // setClientWithDeviceParamForGeTui list, where a name equal to the ID is
                        // sent empty.
                        jObject.put("alias", deviceInfo.getStrName());
                        // Devices at or above DEVICE_PLATFORM_TYPE_NEW are sent as dev_type 1 with
                        // no credentials; older ones are dev_type 0 and carry username and hashed
                        // password as in the other list methods.
                        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            jObject.put("dev_type", 1);
                        } else {
                            jObject.put("dev_type", 0);
                            String strUserName = deviceInfo.getStrUsername();
                            if( (strUserName != null) && (strUserName.length() > 0) ){
                                jObject.put("username", strUserName);
                            }
                            else{
                                jObject.put("username", "");
                            }
                            String strPassword = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                            if( (strPassword != null) && (strPassword.length() > 0) ){
                                jObject.put("password", strPassword);
                            }
                            else{
                                jObject.put("password", "");
                            }
                        }
                        jObject.put("recv_msg_pri", deviceInfo.isRecvMsg() ? 1 : 0);
                        jObject.put("service", (deviceInfo.getProductID() > 0) ? 1 : 0);
                        jsArray.put(jObject);
                    }
                }
            }
            // The top-level fields are put after the loop, so a JSONException in any device entry
            // returns PUSH_RESULT_PARAM_ERR without sending anything.
            jsonObject.put("clientid", strClientID);
            jsonObject.put("token", accountToken);
            jsonObject.put("uid", uid);
            jsonObject.put("dev_list", jsArray);
            jsonObject.put("sign", GlobalDefines.md5(signContent));
        } catch (JSONException e) {
            e.printStackTrace();
            return PUSH_RESULT_PARAM_ERR;
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "setClientWithDeviceParamForJPushV2-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doReconnectionOnFail(call);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String strBody = null;
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    LogUtils.d(TAG, "setClientWithDeviceParamForJPushV2-onResponse: strBody=" + strBody);
                    if (strBody != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(strBody);
                            int nCode = jsonObject.getInt("code");
                            if (nCode == 2000) {
                                nResult[0] = PUSH_RESULT_SUCCEED;
                            } else {
                                nResult[0] = PUSH_RESULT_FAIL;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // As in the V2 register call, only a successful status releases the lock from
                    // the callback.
                    lockObj.notifyUnlock();
                } else {
                    doReconnectionOnFail(call);
                }
            }

            private void doReconnectionOnFail(Call call) {
                if (lockObj.isUnlock()) {
                    return;
                }
                if (GlobalConfiguration.sIsAssignAlarmMessage) {

                }
            }
        };
        if (Build.VERSION.SDK_INT < 21) {
            OkHttpUtils.doPostRequestWithoutHost(
                    "https://" + _strAlarmServerRecv4 + ":" + PushMessageUtils._nAlarmPortHttps_old + PushMessageUtils.JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH_V2,
                    null, jsonObject, "SET_CLIENT_WITH_DEVICE_PARAM_FOR_JPUSH_V2", callback);
        } else {
            OkHttpUtils.doPostRequestWithoutHost(
                    "https://" + _strAlarmServerRecv4 + ":" + PushMessageUtils._nAlarmPort_https + PushMessageUtils.JSP_SERVER_SET_DEVICE_ARRAY_ALARM_JPUSH_V2,
                    null, jsonObject, "SET_CLIENT_WITH_DEVICE_PARAM_FOR_JPUSH_V2", callback);
        }
        // Returns whatever the callback stored before waitLock(60000) returned, or
        // PUSH_RESULT_FAIL_CONNECT_FAIL if nothing was stored.
        lockObj.waitLock(60000);
        return nResult[0];
    }

    /**
     * Same as setClientWithDeviceParamForXinGe apart from the clientid key, the
     * JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI path and an alias field per device.
     */
    public static int setClientWithDeviceParamForGeTui(final String strClientID, ArrayList<DeviceInfo> deviceList) {
        int nResult = PUSH_RESULT_FAIL_CONNECT_FAIL;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientid", strClientID);
            final JSONArray jsArray = new JSONArray();
            if ((deviceList != null) && (deviceList.size() > 0)) {
                for (int i = deviceList.size() - 1; i >= 0; i--) {
                    DeviceInfo deviceInfo = deviceList.get(i);
                    if( (deviceInfo != null) && (deviceInfo.getnDevID() > 0)){
                        if(deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE){
                            continue;
                        }
                        JSONObject jObject = new JSONObject();
                        jObject.put("dev_id", deviceInfo.getnDevID());
                        String strUserName = deviceInfo.getStrUsername();
                        if( (strUserName != null) && (strUserName.length() > 0) ){
                            jObject.put("username", strUserName);
                        }
                        else{
                            jObject.put("username", "");
                        }
                        String strPassword = GlobalDefines.md5(GlobalDefines.changeDevPwd(deviceInfo.getStrPassword()));
                        if( (strPassword != null) && (strPassword.length() > 0) ){
                            jObject.put("password", strPassword);
                        }
                        else{
                            jObject.put("password", "");
                        }
                        if(deviceInfo.isRecvMsg())
                            jObject.put("recv_msg_pri", 1);
                        else
                            jObject.put("recv_msg_pri", 0);
                        if(deviceInfo.getProductID() > 0){
                            jObject.put("service", 1);
                        }
                        else{
                            jObject.put("service", 0);
                        }
                        // alias is empty when the device name is just its ID in decimal, e.g. the
                        // name "12345" for device 12345 sends ""; any other name is sent as it is.
                        if(deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))){
                            jObject.put("alias", "");
                        }
                        else{
                            jObject.put("alias", deviceInfo.getStrName());
                        }
                        jsArray.put(jObject);
                    }
                }
            }
            jsonObject.put("dev_list", jsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        String strEncryptResult = NVCryptor.Encode2(params);
        Map<String, String> par = new HashMap<>();
        par.put("param", strEncryptResult);
        par.put("type", "1");
        String response = null;
        for (int i = 0; i < 4; i++) {
            String tempServer = getAlarmServerByIndex(i);
            if(tempServer.equals(_strAlarmServerRecv3)) {
                response = HttpUtils.submitPostDataHttps(tempServer, _nAlarmPort_https, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI, par);
            }
            else {
                response = HttpUtils.submitPostData(tempServer, _nAlarmPort_http, JSP_SERVER_SET_DEVICE_ARRAY_ALARM_GETUI, par);
            }
            if( (response != null) && (response.length() > 0) ){
                break;
            }
        }
        if( (response != null) && (response.length() > 0) ) {
            try {
                JSONObject jObject = new JSONObject(response);
                int nSuccess = jObject.getInt("result");
                if(nSuccess > 0){
                    nResult = PUSH_RESULT_SUCCEED;
                }
                else {
                    nResult = PUSH_RESULT_FAIL;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nResult;
    }

    /**
     * Maps a loop index to a host: 0 to 3 give _strAlarmServerRecv3, _strAlarmServerRecv,
     * _strAlarmServerRecv1 and _strAlarmServerRecv2, even though the cases are written out of
     * order. Any other index falls back to _strAlarmServerRecv3, so the register loops always
     * start with the host they contact over HTTPS.
     */
    private static String getAlarmServerByIndex(int index) {
        switch (index) {
            case 0:
                return _strAlarmServerRecv3;
            case 2:
                return _strAlarmServerRecv1;
            case 1:
                return _strAlarmServerRecv;
            case 3:
                return _strAlarmServerRecv2;
        }
        return _strAlarmServerRecv3;
    }

    /**
     * Public counterpart in plain order: 0, 1 and 2 give _strAlarmServerRecv, _strAlarmServerRecv1
     * and _strAlarmServerRecv2, and any other index gives _strAlarmServerRecv. It never returns
     * _strAlarmServerRecv3.
     */
    public static String getAlarmServerByIndex2(int index) {
        switch (index) {
            case 0:
                return _strAlarmServerRecv;
            case 1:
                return _strAlarmServerRecv1;
            case 2:
                return _strAlarmServerRecv2;
        }
        return _strAlarmServerRecv;
    }

    /**
     * Fetches the newest alarm messages asynchronously: it rewrites the request's credentials,
     * encodes the request JSON with NVCryptor.Encode2, queues a POST and returns
     * PUSH_RESULT_FAIL_CONNECT_FAIL straight away, while the outcome is still pending. The result
     * arrives through iAlarmMessageCallback on OkHttp's callback thread. Returns PUSH_RESULT_FAIL
     * for a null request or callback and PUSH_RESULT_PARAM_ERR when the URL cannot be built.
     */
    public static int getLatestAlarmMessage(final AlarmMsgLatestRequest alarmMsgLatestRequest, boolean cancleBeforeRequest, final boolean isDoorbell, final IAlarmMessageCallback iAlarmMessageCallback) {


        if (alarmMsgLatestRequest == null || iAlarmMessageCallback == null) {
            LogUtils.i(TAG, "run : getLatestAlarmMessage -> alarmMsgLatestRequest == null || iAlarmMessageCallback == null");
            return PUSH_RESULT_FAIL;
        }

        //checkout url
        URL requestUrl;
        try {
            // Doorbell requests go to _strAlarmServerRecvDoorbell on port 443; the rest start at
            // _strAlarmServerRecv3, on 8443 below API 21 and on _nAlarmPort_https otherwise, which
            // is where the fallback chain in reconnection begins.
            if (isDoorbell) {
                LogUtils.i(TAG, "getLatestAlarmMessage 查询按门铃消息");
                requestUrl = new URL("https", _strAlarmServerRecvDoorbell, _nAlarmPort_doorbell, GET_MESSAGE_LIST_V20);
            } else {
                LogUtils.i(TAG, "getLatestAlarmMessage 常规获取");
                if (Build.VERSION.SDK_INT < 21) {
                    requestUrl = new URL("https", _strAlarmServerRecv3, _nAlarmPortHttps_old, GET_MESSAGE_LIST_V20);
                } else {
                    requestUrl = new URL("https", _strAlarmServerRecv3, _nAlarmPort_https, GET_MESSAGE_LIST_V20);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtils.i(TAG, "run : getLatestAlarmMessage -> MalformedURLException: " + e.toString());
            return PUSH_RESULT_PARAM_ERR;
        }

        final String tag;
        if (isDoorbell) {
            tag = OKHTTP3_TAG_LATEST_DOORBELL;
        } else {
            tag = OKHTTP3_TAG_LATEST;
        }

        // With cancleBeforeRequest, earlier requests carrying the same tag are cancelled first;
        // their callbacks then see call.isCanceled() and return without reporting.
        if (cancleBeforeRequest) {
            OkHttpUtils.cancel(tag);
        }
        //convert to json
        if (!TextUtils.isEmpty(alarmMsgLatestRequest.getUsr())) {
            // The request object is changed in place: the user name becomes its Base64 form and
            // the password the MD5 of its changeDevPwd form. Passing the same object to a second
            // call therefore encodes the encoded name again and hashes the hashed password.
            alarmMsgLatestRequest.setUsr(new String(Base64.encode(alarmMsgLatestRequest.getUsr().getBytes(), Base64.NO_WRAP)));
        } else {
            alarmMsgLatestRequest.setUsr("");
        }

        // The emptiness test applies to the changeDevPwd result, not to the stored password; an
        // empty result is sent as "" rather than as the MD5 of an empty string.
        String pwd = GlobalDefines.changeDevPwd(alarmMsgLatestRequest.getPwd());
        if (!TextUtils.isEmpty(pwd)) {
            alarmMsgLatestRequest.setPwd(GlobalDefines.md5(pwd));
        } else {
            alarmMsgLatestRequest.setPwd("");
        }

        // Gson leaves null fields out of its output by default, so setting "" keeps usr, pwd and
        // key present in the JSON.
        if (TextUtils.isEmpty(alarmMsgLatestRequest.getKey())) {
            alarmMsgLatestRequest.setKey("");
        }

        // The same Gson instance serialises the request here and parses the reply later in
        // onResponse.
        final Gson gson = new Gson();
        String param = gson.toJson(alarmMsgLatestRequest);
        // Encode
        param = NVCryptor.Encode2(param);
        //creat request body
        FormBody body = new FormBody.Builder().add("param", param).add("type", "1").build();
        LogUtils.i(TAG, "getLatestAlarmMessage\n" + isDoorbell + "\nurl: " + requestUrl);
        // FORCE_NETWORK keeps OkHttp from answering from its cache, and the tag is the string the
        // cancel methods use; body is kept so reconnection can post it again to each fallback
        // host.
        final Request request = new Request.Builder().url(requestUrl).post(body)
                .cacheControl(CacheControl.FORCE_NETWORK).tag(!isDoorbell ? OKHTTP3_TAG_LATEST : tag).build();
        OkHttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // A cancelled call and any exception whose text contains "close" end silently,
                // with no callback; other failures go to reconnection and, once the chain is used
                // up, to onFailure with from_the_three_times_error.
                if (call.isCanceled()) {
                    return;
                }
                if (e.toString().contains("close")) {
                    return;
                }
                if (reconnection(call.request().url().toString(), call)) {
                    return;
                }
                iAlarmMessageCallback.onFailure(from_the_three_times_error, e.toString());
            }

            // Moves the request one step along a fixed host chain and returns true when a new call
            // was queued with this same Callback, so that call's failure enters here again. From
            // _strAlarmServerRecv3 over HTTPS the steps are _strAlarmServerRecv over HTTP on
            // _nAlarmPort_http, then _strAlarmServerRecv1, then _strAlarmServerRecv2, after which
            // it returns false: four attempts in all. When all names share the assigned address,
            // the first step switches to HTTP and the next failure stops at the http: test.
            private boolean reconnection(String url, Call call) {
                if (GlobalConfiguration.sIsAssignAlarmMessage && url != null && url.startsWith("http:")) {
                    return false; // the one assigned server failed over http too: all names are it
                } else if (url != null && url.contains(_strAlarmServerRecv3)) {

                    url = url.replace(_strAlarmServerRecv3, _strAlarmServerRecv).replace("https:", "http:");
                    String newUrl = Build.VERSION.SDK_INT < 21 ? url.replace(":" + _nAlarmPortHttps_old, ":" + _nAlarmPort_http) : HttpUrl.get(url).newBuilder().port(_nAlarmPort_http).build().toString();
                    OkHttpUtils.getInstance().newCall(call.request().newBuilder().url(newUrl).post(body)
                            .cacheControl(CacheControl.FORCE_NETWORK).tag(OKHTTP3_TAG_LATEST).build()).enqueue(this);
                } else if (url != null && url.contains(_strAlarmServerRecv)) {
                    // 尝试recv1
                    String newUrl = url.replace(_strAlarmServerRecv, _strAlarmServerRecv1);
                    OkHttpUtils.getInstance().newCall(call.request().newBuilder().url(newUrl).post(body)
                            .cacheControl(CacheControl.FORCE_NETWORK).tag(OKHTTP3_TAG_LATEST).build()).enqueue(this);
                } else if (url != null && url.contains(_strAlarmServerRecv1)) {
                    // 尝试recv2
                    String newUrl = url.replace(_strAlarmServerRecv1, _strAlarmServerRecv2);
                    OkHttpUtils.getInstance().newCall(call.request().newBuilder().url(newUrl).post(body)
                            .cacheControl(CacheControl.FORCE_NETWORK).tag(OKHTTP3_TAG_LATEST).build()).enqueue(this);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    return;
                }
                // A 2xx reply is decoded and parsed; a non-2xx status runs through the same
                // reconnection chain as a transport failure before response_code_error is reported
                // with the status code as text.
                if (response.isSuccessful()) {
                    String strBody = null;
                    try {
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (strBody != null && !TextUtils.isEmpty(strBody)) {
                        // DECODE
                        String dencodedString = NVCryptor.Decode(strBody);
                        LogUtils.i(TAG, "getLatestAlarmMessage: responseResult = " + dencodedString);
                        AlarmMsgResponse alarmMsgResponse = null;
                        try {
                            alarmMsgResponse = gson.fromJson(dencodedString, AlarmMsgResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // A null response object, whether left by a caught parse exception or
                        // returned by Gson itself, is reported as parse_json_fail.
                        if (alarmMsgResponse == null) {
                            iAlarmMessageCallback.onFailure(parse_json_fail, "parse json fail.");
                            return;
                        }
                        int result = alarmMsgResponse.getResult();
                        int desc = alarmMsgResponse.getDesc();
                        List<AlarmMsgResponse.DataBean> alarmValue = alarmMsgResponse.getValue();
                        // Messages are converted and delivered only when result is above 0, desc
                        // is 100 and the list is non-empty; any other combination still calls
                        // onSuccess, with desc and a null list, so callers must test the list.
                        // Example: result 1, desc 100 and an empty value give onSuccess(100,
                        // null).
                        if (result > 0 && desc == 100 && alarmValue != null && alarmValue.size() > 0) {
                            List<ObjectAlarmMessage> listMessage = AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(alarmValue);
                            iAlarmMessageCallback.onSuccess(desc, listMessage);
                        } else {
                            iAlarmMessageCallback.onSuccess(desc, null);
                        }
                    } else {
                        // An empty or unreadable body is reported as body_of_response_is_null even
                        // though the status was 2xx.
                        iAlarmMessageCallback.onFailure(body_of_response_is_null, "body of response is null");
                    }
                } else {
                    if (reconnection(call.request().url().toString(), call)) {
                        return;
                    }
                    iAlarmMessageCallback.onFailure(response_code_error, String.valueOf(response.code()));
                }
            }
        });
        // The request is only queued at this point; 0 here does not mean that the connection
        // failed.
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * Cancels an earlier latest-list request when asked, then shares getAlarmMsgListV2 with the
     * more-list call, which differs only by its tag.
     */
    public static int getLatestAlarmMessageV2(final AlarmMsgRequestParamV2 alarmMsgRequestParamV2, boolean cancleBeforeRequest, final IAlarmMessageCallback iAlarmMessageCallback) {
        LogUtils.d(TAG, "getLatestAlarmMessageV2() called with: alarmMsgRequestParamV2 = [" + alarmMsgRequestParamV2 + "], cancelLastRequest = [" + cancleBeforeRequest + "], iAlarmMessageCallback = [" + iAlarmMessageCallback + "]");
        if (cancleBeforeRequest) {
            OkHttpUtils.cancel(OKHTTP3_TAG_LATEST);
        }
        return getAlarmMsgListV2(OKHTTP3_TAG_LATEST, alarmMsgRequestParamV2, iAlarmMessageCallback);
    }

    /**
     * Next-page counterpart of getLatestAlarmMessage with the same URL choice, credential
     * rewriting, encoding, fallback chain and reporting, posting to GET_MORE_MESSAGE_LIST_V20. It
     * checks only the request for null before sending, and its parse step catches
     * JsonSyntaxException alone.
     */
    public static int getMoreAlarmMessage(final AlarmMsgMoreRequest alarmMsgMoreRequest, boolean cancleBeforeRequest, boolean isDoorbell, final IAlarmMessageCallback iAlarmMessageCallback) {

        if (alarmMsgMoreRequest == null ) {
            return PUSH_RESULT_FAIL;
        }

        //check out url
        URL requestUrl;
        try {
            if (isDoorbell) {
                LogUtils.i(TAG, "getMoreAlarmMessage 查询按门铃消息");
                requestUrl = new URL("https", _strAlarmServerRecvDoorbell, _nAlarmPort_doorbell, GET_MORE_MESSAGE_LIST_V20);
            } else {
                LogUtils.i(TAG, "getMoreAlarmMessage 常规获取");
                if (Build.VERSION.SDK_INT < 21) {
                    requestUrl = new URL("https", _strAlarmServerRecv3, _nAlarmPortHttps_old, GET_MORE_MESSAGE_LIST_V20);
                } else {
                    requestUrl = new URL("https", _strAlarmServerRecv3, _nAlarmPort_https, GET_MORE_MESSAGE_LIST_V20);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return PUSH_RESULT_PARAM_ERR;
        }

        final String tag;
        if (isDoorbell) {
            tag = OKHTTP3_TAG_MORE_DOORBELL;
        } else {
            tag = OKHTTP3_TAG_MORE;
        }

        if (cancleBeforeRequest) {
            OkHttpUtils.cancel(tag);
        }
        //convert to json
        if (!TextUtils.isEmpty(alarmMsgMoreRequest.getUsr())) {
            // The request's credentials are rewritten in place exactly as in
            // getLatestAlarmMessage, so the same object must not be passed twice.
            alarmMsgMoreRequest.setUsr(new String(Base64.encode(alarmMsgMoreRequest.getUsr().getBytes(), Base64.NO_WRAP)));
        } else {
            alarmMsgMoreRequest.setUsr("");
        }
        String pwd = GlobalDefines.changeDevPwd(alarmMsgMoreRequest.getPwd());
        if (!TextUtils.isEmpty(pwd)) {
            alarmMsgMoreRequest.setPwd(GlobalDefines.md5(pwd));
        } else {
            alarmMsgMoreRequest.setPwd("");
        }

        if (TextUtils.isEmpty(alarmMsgMoreRequest.getKey())) {
            alarmMsgMoreRequest.setKey("");
        }
        final Gson gson = new Gson();
        String param = gson.toJson(alarmMsgMoreRequest);
        // Encode
        param = NVCryptor.Encode2(param);
        //creat request body
        FormBody body = new FormBody.Builder().add("param", param).add("type", "1").build();
        LogUtils.i(TAG, "getMoreAlarmMessage\n" + isDoorbell + "\nurl: " + requestUrl);
        final Request request = new Request.Builder().url(requestUrl).post(body).
                cacheControl(CacheControl.FORCE_NETWORK).tag(!isDoorbell ? OKHTTP3_TAG_MORE : tag).build();
        OkHttpUtils.getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (e.toString().contains("close")) {
                    return;
                }
                if (reconnection(call.request().url().toString(), call)) {
                    return;
                }
                iAlarmMessageCallback.onFailure(from_the_three_times_error, e.toString());
            }

            // Same host chain and return rule as the reconnection helper of getLatestAlarmMessage:
            // from _strAlarmServerRecv3 to _strAlarmServerRecv over HTTP, then
            // _strAlarmServerRecv1, then _strAlarmServerRecv2, then false.
            private boolean reconnection(String url, Call call) {
                if (GlobalConfiguration.sIsAssignAlarmMessage && url != null && url.startsWith("http:")) {
                    return false; // the one assigned server failed over http too: all names are it
                } else if (url != null && url.contains(_strAlarmServerRecv3)) {
                    url = url.replace(_strAlarmServerRecv3, _strAlarmServerRecv).replace("https:", "http:");
                    String newUrl = Build.VERSION.SDK_INT < 21 ? url.replace(":" + _nAlarmPortHttps_old, ":" + _nAlarmPort_http) : HttpUrl.get(url).newBuilder().port(_nAlarmPort_http).build().toString();
                    OkHttpUtils.getInstance().newCall(call.request().newBuilder().url(newUrl).post(body)
                            .cacheControl(CacheControl.FORCE_NETWORK).tag(OKHTTP3_TAG_LATEST).build()).enqueue(this);
                } else if (url != null && url.contains(_strAlarmServerRecv)) {
                    String newUrl = url.replace(_strAlarmServerRecv, _strAlarmServerRecv1);
                    OkHttpUtils.getInstance().newCall(call.request().newBuilder().url(newUrl).post(body)
                            .cacheControl(CacheControl.FORCE_NETWORK).tag(OKHTTP3_TAG_MORE).build()).enqueue(this);
                } else if (url != null && url.contains(_strAlarmServerRecv1)) {
                    String newUrl = url.replace(_strAlarmServerRecv1, _strAlarmServerRecv2);
                    OkHttpUtils.getInstance().newCall(call.request().newBuilder().url(newUrl).post(body)
                            .cacheControl(CacheControl.FORCE_NETWORK).tag(OKHTTP3_TAG_MORE).build()).enqueue(this);
                } else {
                    return false;
                }
                return true;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    String strBody = null;
                    try {
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (strBody != null && !TextUtils.isEmpty(strBody)) {
                        // DECODE
                        String dencodedString = NVCryptor.Decode(strBody);
                        LogUtils.i(TAG, "getMoreAlarmMessage: strResponse = " + dencodedString);
                        AlarmMsgResponse alarmMsgResponse = null;
                        try {
                            alarmMsgResponse = gson.fromJson(dencodedString, AlarmMsgResponse.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (alarmMsgResponse == null) {
                            iAlarmMessageCallback.onFailure(parse_json_fail, "parse json fail.");
                            return;
                        }
                        int result = alarmMsgResponse.getResult();
                        int desc = alarmMsgResponse.getDesc();
                        List<AlarmMsgResponse.DataBean> alarmValue = alarmMsgResponse.getValue();
                        if (result > 0 && desc == 100 && alarmValue != null && alarmValue.size() > 0) {
                            List<ObjectAlarmMessage> listMessage = AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(alarmValue);
                            iAlarmMessageCallback.onSuccess(desc, listMessage);
                        } else {
                            iAlarmMessageCallback.onSuccess(desc, null);
                        }
                        LogUtils.i(TAG, "sdk getMoreAlarmMessage success null");
                    } else {
                        iAlarmMessageCallback.onFailure(body_of_response_is_null, "body of response is null");
                    }
                } else {
                    if (reconnection(call.request().url().toString(), call)) {
                        return;
                    }
                    iAlarmMessageCallback.onFailure(response_code_error, String.valueOf(response.code()));
                }
            }
        });
        // Only queued here; the outcome comes through iAlarmMessageCallback.
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * Next-page V2 call; unlike getLatestAlarmMessageV2 it never cancels an earlier request first.
     */
    public static int getMoreAlarmMessageV2(final AlarmMsgRequestParamV2 alarmMsgRequestParamV2, final IAlarmMessageCallback iAlarmMessageCallback) {
        LogUtils.d(TAG, "getMoreAlarmMessageV2() called with: alarmMsgRequestParamV2 = [" + alarmMsgRequestParamV2 + "], iAlarmMessageCallback = [" + iAlarmMessageCallback + "]");
        return getAlarmMsgListV2(OKHTTP3_TAG_MORE, alarmMsgRequestParamV2, iAlarmMessageCallback);
    }

    /**
     * Builds a signed JSON query for one device's alarms in a time window and posts it
     * asynchronously to _strAlarmServerRecv4 under the given tag, returning
     * PUSH_RESULT_FAIL_CONNECT_FAIL once queued. The reply is plain JSON parsed into
     * AlarmMsgResponse and reported with the same success rule as the V1 list calls. No fallback
     * host is tried, because doReconnectionOnFail returns false for every call.
     */
    private static int getAlarmMsgListV2(String tag, final AlarmMsgRequestParamV2 alarmMsgRequestParamV2,
                                         final IAlarmMessageCallback iAlarmMessageCallback) {
        LogUtils.d(TAG, "getAlarmMsgListV2() called with: tag = [" + tag + "], alarmMsgRequestParamV2 = [" + alarmMsgRequestParamV2 + "], iAlarmMessageCallback = [" + iAlarmMessageCallback + "]");

        // Null parameters or a null callback return PUSH_RESULT_FAIL before anything is sent.
        if (alarmMsgRequestParamV2 == null || iAlarmMessageCallback == null) {
            LogUtils.e(TAG, "getAlarmMsgListV2 param is null.");
            return PUSH_RESULT_FAIL;
        }
        //signature
        String signContent = "alarm_type=" + alarmMsgRequestParamV2.getType() + "&count=" + alarmMsgRequestParamV2.getCount() + "&dev_id=" + alarmMsgRequestParamV2.getDid() + "&end_time=" + alarmMsgRequestParamV2.geteTime() + "&start_time=" + alarmMsgRequestParamV2.getsTime() + "&token=" + alarmMsgRequestParamV2.getToken() + "&uid=" + alarmMsgRequestParamV2.getUid() + "DATA_SIGN_SALT";

        //convert to json
        JSONObject jsonObject = new JSONObject();
        // The sign input lists alarm_type, count, dev_id, end_time, start_time, token and uid in
        // alphabetical key order, then a salt constant; e.g. type 0, count 20, device 7, start
        // 100, end 200, token t and uid 3 give
        // "alarm_type=0&count=20&dev_id=7&end_time=200&start_time=100&token=t&uid=3" plus the
        // salt, and its MD5 is sign.
        try {
            jsonObject.put("dev_id", alarmMsgRequestParamV2.getDid());
            jsonObject.put("start_time", alarmMsgRequestParamV2.getsTime());
            jsonObject.put("end_time", alarmMsgRequestParamV2.geteTime());
            jsonObject.put("token", alarmMsgRequestParamV2.getToken());
            jsonObject.put("count", alarmMsgRequestParamV2.getCount());
            jsonObject.put("uid", alarmMsgRequestParamV2.getUid());
            jsonObject.put("alarm_type", alarmMsgRequestParamV2.getType());
            jsonObject.put("sign", GlobalDefines.md5(signContent));
        } catch (JSONException e) {
            e.printStackTrace();
            return PUSH_RESULT_PARAM_ERR;
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "getAlarmMsgListV2-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // Cancelled calls and exceptions whose text contains "close" end without a
                // callback, as in the V1 list calls.
                if (call.isCanceled()) {
                    return;
                }
                if (e.toString().contains("close")) {
                    return;
                }
                if (doReconnectionOnFail(call)) {
                    return;
                }
                iAlarmMessageCallback.onFailure(from_the_three_times_error, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d(TAG, "getAlarmMsgListV2-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    String strBody = null;
                    try {
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LogUtils.d(TAG, "getAlarmMsgListV2: responseResult = " + strBody);
                    if (strBody != null && !TextUtils.isEmpty(strBody)) {

                        AlarmMsgResponse alarmMsgResponse = null;
                        try {
                            // A new Gson parses each reply; JsonSyntaxException and
                            // IllegalStateException both end as parse_json_fail with an empty
                            // message.
                            alarmMsgResponse = new Gson().fromJson(strBody, AlarmMsgResponse.class);
                        } catch (JsonSyntaxException | IllegalStateException e) {
                            e.printStackTrace();
                        }
                        if (alarmMsgResponse == null) {
                            iAlarmMessageCallback.onFailure(parse_json_fail, "");
                            return;
                        }
                        int result = alarmMsgResponse.getResult();
                        int desc = alarmMsgResponse.getDesc();
                        List<AlarmMsgResponse.DataBean> alarmValue = alarmMsgResponse.getValue();
                        if (result > 0 && desc == 100 && alarmValue != null && alarmValue.size() > 0) {
                            List<ObjectAlarmMessage> listMessage = AlarmMsgResponse.convertDataBeanToObjectAlarmMessage(alarmValue);
                            iAlarmMessageCallback.onSuccess(desc, listMessage);
                        } else {
                            iAlarmMessageCallback.onSuccess(desc, null);
                        }
                    } else {
                        iAlarmMessageCallback.onFailure(body_of_response_is_null, "body of response is null");
                    }
                } else {
                    if (doReconnectionOnFail(call)) {
                        return;
                    }
                    iAlarmMessageCallback.onFailure(response_code_error, String.valueOf(response.code()));
                }
            }

            // Logs the URL and returns false for every call, so a failure reaches the callback
            // after a single attempt.
            private boolean doReconnectionOnFail(Call call) {
                String url = call.request().url().toString();
                LogUtils.e(TAG, "getAlarmMsgListV2-doReconnectionOnFail() called with: call = [" + call + "], url = [" + url + "]");
                if (GlobalConfiguration.sIsAssignAlarmMessage) {

                }
                return false;
            }
        };
        // Below API 21 the port is _nAlarmPortHttps_old; tag is OKHTTP3_TAG_LATEST or
        // OKHTTP3_TAG_MORE, which cancelGetLatestAlarmMessage and cancelGetMoreAlarmMessage use.
        if(Build.VERSION.SDK_INT < 21) {
            OkHttpUtils.doPostRequestWithoutHost("https://" + _strAlarmServerRecv4 + ":" + _nAlarmPortHttps_old + GET_MESSAGE_LIST_V20_V2, null, jsonObject, tag, callback);
        }
        else{
            OkHttpUtils.doPostRequestWithoutHost("https://" + _strAlarmServerRecv4 + ":" + _nAlarmPort_https + GET_MESSAGE_LIST_V20_V2, null, jsonObject, tag, callback);
        }
        return PUSH_RESULT_FAIL_CONNECT_FAIL;
    }

    /**
     * Starts a new fetch generation by incrementing _nAlarmImageGettingID and passes that value
     * on, so any fetch still running from before now counts as superseded. Alarms of level 20 go
     * to the HTTPS picture service without a thumbnail; all others go through
     * getAlarmPicFromOldVersion. The password passes through changeDevPwd first, and each path
     * then adds its own MD5 or Base64 step.
     */
    public static AlarmImageResult getAlarmImage(ObjectAlarmMessage alarmMessage, String strDeviceUsername, String strDevicePassword) {
        _nAlarmImageGettingID ++;
        strDevicePassword = GlobalDefines.changeDevPwd(strDevicePassword);
        if(alarmMessage.getnAlarmLevel() == 20){
            return getAlarmPicFromServerHttps(false,alarmMessage, strDeviceUsername, strDevicePassword, _nAlarmImageGettingID);
        }
        else{
            return getAlarmPicFromOldVersion(alarmMessage, strDeviceUsername, strDevicePassword, _nAlarmImageGettingID);
        }
    }

    /**
     * Same routing as the three-argument overload, with isThumb passed on only to the level-20
     * path; the old-version path always asks for the full picture.
     */
    public static AlarmImageResult getAlarmImage(ObjectAlarmMessage alarmMessage, String strDeviceUsername, String strDevicePassword, boolean isThumb) {
        _nAlarmImageGettingID ++;
        LogUtils.e(TAG, "alarmMessage.getnAlarmLevel() = " + alarmMessage.getnAlarmLevel());
        strDevicePassword = GlobalDefines.changeDevPwd(strDevicePassword);
        if(alarmMessage.getnAlarmLevel() == 20){
            return getAlarmPicFromServerHttps(isThumb, alarmMessage, strDeviceUsername, strDevicePassword, _nAlarmImageGettingID);
        }
        else{
            return getAlarmPicFromOldVersion(alarmMessage, strDeviceUsername, strDevicePassword, _nAlarmImageGettingID);
        }
    }

    /**
     * Fetches an alarm picture from the V2 picture service with the account token and holds the
     * caller on a LockObj until waitLock returns. Both onFailure and onResponse call notifyUnlock
     * on each of their paths. The result starts at -257 and becomes 256 only when the reply's code
     * is 2000 and its data decodes to bytes.
     */
    public static AlarmImageResult getAlarmImageV2(ObjectAlarmMessage alarmMessage, String accountToken, boolean isThumb) {
        LogUtils.d(TAG, "getAlarmImageV2() called with: alarmMessage = [" + alarmMessage + "], accountToken = [***], isGetThumbnail = [" + isThumb + "]");

        final AlarmImageResult alarmImageResult = new AlarmImageResult();
        // -257 is the starting value that every failure path leaves unchanged.
        alarmImageResult.setnResult(-257);
        LockObj lockObj = new LockObj();
        String option = "";
        // With isThumb the option field is the Base64 text of a JSON object with thumbnail true,
        // width 100 and height 75; otherwise it stays empty, and that value also enters the sign.
        if (isThumb) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("thumbnail", true);
                jsonObject.put("width", 100);
                jsonObject.put("height", 75);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            option = new String(Base64.encode(jsonObject.toString().getBytes(), Base64.NO_WRAP));
        }

        //signature
        String signContent = "alarm_time=" + alarmMessage.getLSaveTime() + "&bucket_id=" + alarmMessage.getnOssId() + "&dev_id=" + alarmMessage.getnDevID() + "&option=" + option + "&token=" + accountToken + "PICTURE_SIGN_SALT";

        //convert to json
        JSONObject jsonObject = new JSONObject();
        // sign is the MD5 of alarm_time, bucket_id, dev_id, option and token in that order with a
        // salt constant appended; option takes part even when it is empty.
        try {
            jsonObject.put("dev_id", alarmMessage.getnDevID());
            jsonObject.put("token", accountToken);
            jsonObject.put("bucket_id", alarmMessage.getnOssId());
            jsonObject.put("alarm_time", alarmMessage.getLSaveTime());
            jsonObject.put("option", option);
            jsonObject.put("sign", GlobalDefines.md5(signContent));
        } catch (JSONException e) {
            e.printStackTrace();
            return alarmImageResult;
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "getAlarmImageV2-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // A transport failure releases the caller at once, leaving the result at -257.
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d(TAG, "getAlarmImageV2-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    lockObj.notifyUnlock();
                    return;
                }
                if (response.isSuccessful()) {
                    String strBody = null;
                    try {
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    LogUtils.d(TAG, "getAlarmImageV2-onResponse: responseResult=" + strBody);
                    if (!TextUtils.isEmpty(strBody)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(strBody);
                            int code = jsonObject.getInt("code");
                            if (code == 2000) {
                                // getString and getJSONArray throw when data or position is
                                // missing, so a 2000 reply without a position array lands in the
                                // catch and no image is set.
                                String strData = jsonObject.getString("data");
                                JSONArray jsArrayAlarmPositionData = jsonObject.getJSONArray("position");
                                LogUtils.i(TAG, "getAlarmImageV2-onResponse() data = " + strData);
                                // Positions are dropped only for platform-1 messages whose event
                                // is ALARM_MSG_IOT_EVENT_MOTION and object is
                                // ALARM_MSG_IOT_OBJ_ANYMOUS and whose service lacks the bit of
                                // value 2; e.g. service 3 keeps them (3 & 2 == 2), service 1 drops
                                // them.
                                boolean isHasPosition = !((alarmMessage.getPlatform() == 1
                                        && alarmMessage.getEvent() == ObjectAlarmMessage.ALARM_MSG_IOT_EVENT_MOTION
                                        && alarmMessage.getObj() == ObjectAlarmMessage.ALARM_MSG_IOT_OBJ_ANYMOUS)
                                        && ((alarmMessage.getService() & 2) != 2));
                                if (jsArrayAlarmPositionData != null && isHasPosition) {
                                    alarmImageResult.setnPCount(jsArrayAlarmPositionData.length());
                                    if (jsArrayAlarmPositionData.length() > 0) {
                                        short x0, y0, x1, y1;
                                        final JSONArray jsArray = new JSONArray();
                                        for (int i = 0; i < jsArrayAlarmPositionData.length(); i++) {
                                            // The server keys x1, y1, x2 and y2 become tx, ty, bx
                                            // and by after a cast to short, so values outside
                                            // -32768 to 32767 wrap; setnPCount gets the array
                                            // length even when it is 0.
                                            x0 = (short)jsArrayAlarmPositionData.getJSONObject(i).getInt("x1");
                                            y0 = (short)jsArrayAlarmPositionData.getJSONObject(i).getInt("y1");
                                            x1 = (short)jsArrayAlarmPositionData.getJSONObject(i).getInt("x2");
                                            y1 = (short)jsArrayAlarmPositionData.getJSONObject(i).getInt("y2");
                                            final JSONObject item = new JSONObject();
                                            try {
                                                item.put("tx", x0);
                                                item.put("ty", y0);
                                                item.put("bx", x1);
                                                item.put("by", y1);
                                                jsArray.put(item);
                                            } catch (JSONException e) {
                                            }
                                        }
                                        LogUtils.i(TAG, "getAlarmImageV2-onResponse() position = " + jsArray.toString());
                                        alarmImageResult.setStrPositionSet(jsArray.toString());
                                    }
                                }
                                // The data string is turned into bytes by
                                // Functions.decodeStringtoByteArray; BitmapFactory returns null
                                // for bytes it cannot read, and the result is set to 256 in that
                                // case as well.
                                byte[] buffAlarmImageData = Functions.decodeStringtoByteArray(strData);
                                if (buffAlarmImageData != null) {
                                    final Bitmap bitmap = BitmapFactory.decodeByteArray(buffAlarmImageData, 0, buffAlarmImageData.length);
                                    alarmImageResult.setaImage(bitmap);
                                    alarmImageResult.setnReuslt(256);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e(TAG, "getAlarmImageV2-onResponse() e=" + e.toString());
                        }
                    }
                }
                lockObj.notifyUnlock();
            }
        };

        // An assigned picture host wins; otherwise the message's domain is used when it is set,
        // else its image IP, and in each case the request goes over HTTPS.
        if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
            LogUtils.d(TAG, "getAlarmImageV2: 指定ip=" + GlobalConfiguration.sAssignGetAlarmPicIp + ", port=" + GlobalConfiguration.sAssignGetAlarmPicPort);
            OkHttpUtils.doPostRequestWithoutHost("https://" + GlobalConfiguration.sAssignGetAlarmPicIp + ":" + GlobalConfiguration.sAssignGetAlarmPicPort + GET_ALARM_PIC_PATH_V2, null, jsonObject, OKHTTP3_TAG_GET_PIC, callback);
        } else {
            String strHost;
            if (alarmMessage.getStrDomain() != null) {
                strHost = alarmMessage.getStrDomain();
            } else {
                strHost = alarmMessage.getStrImageIp();
            }
            LogUtils.d(TAG, "getAlarmImageV2: 非指定ip=" + strHost + ", port=" + _nAlarmPort_https);
            OkHttpUtils.doPostRequestWithoutHost("https://" + strHost + ":" + _nAlarmPort_https + GET_ALARM_PIC_PATH_V2, null, jsonObject, OKHTTP3_TAG_GET_PIC, callback);
        }
        // alarmImageResult is returned as the callback left it once waitLock(60 * 1000) returns.
        lockObj.waitLock(60 * 1000);
        return alarmImageResult;
    }

    /**
     * Fetches only the still image of an alarm's short video: the request is built with image_only
     * set and the reply body is taken as raw image bytes. It holds the caller on a LockObj like
     * getAlarmImageV2, with -257 as the starting result and 256 once a bitmap is set; each
     * callback path calls notifyUnlock.
     */
    public static AlarmImageResult getAlarmImageForShortVideo(ObjectAlarmMessage alarmMessage, String accountToken, String strUsername, String strDevicePassword, boolean isThumb) {
        final AlarmImageResult alarmImageResult = new AlarmImageResult();
        alarmImageResult.setnResult(-257);
        LockObj lockObj = new LockObj();

        // Platform messages (platform 1) authenticate with accountToken; all others send the
        // device user name and hashed password, as createGetAlarmShortVideoReqJson decides.
        boolean isPlatformMsg = (alarmMessage.getPlatform() == 1);

        JSONObject jsonObject = createGetAlarmShortVideoReqJson(alarmMessage.getnDevID(), alarmMessage.getLSaveTime(),
                alarmMessage.getnOssId(), isPlatformMsg, accountToken, strUsername, strDevicePassword, true, isThumb);
        // A null request object from the builder returns the -257 result without any network call.
        if (jsonObject == null) {
            return alarmImageResult;
        }
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "getAlarmImageForShortVideo-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d(TAG, "getAlarmImageForShortVideo-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    lockObj.notifyUnlock();
                    return;
                }
                // Any status other than 200 ends the call; the body is read only so it can be
                // logged.
                if (response.code() != 200) {
                    String strBody = null;
                    if (response.body() != null) {
                        strBody = response.body().string();
                    }
                    LogUtils.e(TAG, "getAlarmImageForShortVideo-onResponse() strBody=" + strBody);
                    lockObj.notifyUnlock();
                    return;
                }
                if (response.body() == null) {
                    lockObj.notifyUnlock();
                    return;
                }
                try {
                    // OkHttp's contentLength is -1 when the server states no length; the bytes are
                    // then read but no bitmap is made, and the result stays -257.
                    long length = response.body().contentLength();
                    byte[] bodyData = response.body().bytes();
                    LogUtils.d(TAG, "getAlarmImageForShortVideo-onResponse: length=" + length + ", " + bodyData.length);
                    if (length > 0) {
                        final Bitmap bitmap = BitmapFactory.decodeByteArray(bodyData, 0, bodyData.length);
                        alarmImageResult.setaImage(bitmap);
                        alarmImageResult.setnReuslt(256);
                    }
                } catch (Exception e){
                    LogUtils.e(TAG, "getAlarmImageForShortVideo-onResponse() e=" + e.toString());
                }
                lockObj.notifyUnlock();
            }
        };

        String url;
        // Base URL: an assigned picture host first; for platform messages the domain, or else the
        // image IP, over HTTPS on _nAlarmPort_https; for other messages plain HTTP on port 8883 to
        // the image IP when the domain is null or Functions.isIpAddress accepts it, else HTTPS to
        // the domain.
        if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
            url = "https://" + GlobalConfiguration.sAssignGetAlarmPicIp + ":" + GlobalConfiguration.sAssignGetAlarmPicPort;
            LogUtils.d(TAG, "getAlarmImageForShortVideo: 指定=" + url);
        } else {
            if (isPlatformMsg) {
                String strHost;
                if (alarmMessage.getStrDomain() != null) {
                    strHost = alarmMessage.getStrDomain();
                } else {
                    strHost = alarmMessage.getStrImageIp();
                }
                url = "https://" + strHost + ":" + _nAlarmPort_https;
            } else {
                if (alarmMessage.getStrDomain() == null || Functions.isIpAddress(alarmMessage.getStrDomain())) {
                    url = "http://" + alarmMessage.getStrImageIp() + ":" + 8883;
                } else {
                    url = "https://" + alarmMessage.getStrDomain() + ":" + _nAlarmPort_https;
                }
            }
            LogUtils.d(TAG, "getAlarmImageForShortVideo: 非指定=" + url);
        }
        // The video path is appended to the chosen base and the JSON is posted under
        // OKHTTP3_TAG_GET_PIC, so cancelGetAlarmImage also cancels this call.
        OkHttpUtils.doPostRequestWithoutHost(url + GET_ALARM_SHORT_VIDEO, null, jsonObject, OKHTTP3_TAG_GET_PIC, callback);
        lockObj.waitLock(60 * 1000);
        return alarmImageResult;
    }

    /**
     * Builds the signed request for the short-video service and returns null only when a
     * JSONException occurs while filling the object. The sign input lists alarm_time, bucket_id,
     * dev_id, image_only and option, then either token or password and username, followed by a
     * salt constant, and its MD5 goes into sign.
     */
    static JSONObject createGetAlarmShortVideoReqJson(int devId, long alarmTime, int bucketId, boolean isPlatformMsg, String token
            , String username, String password, boolean imageOnly, boolean isThumbnail) {
        String option = "";
        if (isThumbnail) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("thumbnail", true);
                jsonObject.put("width", 100);
                jsonObject.put("height", 75);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            option = new String(Base64.encode(jsonObject.toString().getBytes(), Base64.NO_WRAP));
        }

        JSONObject jsonObject = null;
        // The password is hashed as the MD5 of its changeDevPwd form before it enters the sign and
        // the JSON, so callers pass it as entered; it is computed for platform messages too, where
        // it is not sent.
        password = GlobalDefines.md5(GlobalDefines.changeDevPwd(password));
        String signContent;
        if (isPlatformMsg) {
            //signature
            signContent = "alarm_time=" + alarmTime + "&bucket_id=" + bucketId + "&dev_id=" + devId + "&image_only=" + (imageOnly ? 1 : 0) + "&option=" + option + "&token=" + token + "AV_SIGN_SALT";
        } else {
            // For device messages the hashed password comes before the username in the sign, in
            // alphabetical key order; e.g. user admin signs as
            // ...&option=&password=<md5>&username=admin plus the salt.
            signContent = "alarm_time=" + alarmTime + "&bucket_id=" + bucketId + "&dev_id=" + devId + "&image_only=" + (imageOnly ? 1 : 0) + "&option=" + option + "&password=" + password + "&username=" + username + "AV_SIGN_SALT";
        }

        jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", devId);
            // platform is 1 or 0 and decides which credentials go into the body: token for
            // platform messages, username and hashed password otherwise.
            jsonObject.put("platform", isPlatformMsg ? 1 : 0);
            if (isPlatformMsg) {
                jsonObject.put("token", token);
            } else {
                jsonObject.put("username", username);
                jsonObject.put("password", password);
            }
            jsonObject.put("bucket_id", bucketId);
            jsonObject.put("alarm_time", alarmTime);
            jsonObject.put("image_only", imageOnly ? 1 : 0);
            jsonObject.put("option", option);
            jsonObject.put("sign", GlobalDefines.md5(signContent));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Bumps _nAlarmImageGettingID so that running picture fetches see themselves superseded, and
     * cancels the calls tagged latest, more, latest-doorbell and picture.
     */
    public static void cancelAll() {
        _nAlarmImageGettingID ++;
        OkHttpUtils.cancel(OKHTTP3_TAG_LATEST);
        OkHttpUtils.cancel(OKHTTP3_TAG_MORE);
        OkHttpUtils.cancel(OKHTTP3_TAG_LATEST_DOORBELL);
        OkHttpUtils.cancel(OKHTTP3_TAG_GET_PIC);
    }

    /**
     * Picture side only: bumping the counter stops the socket and old-version loops at their next
     * check, and cancelling OKHTTP3_TAG_GET_PIC sends the token-based picture calls to onFailure
     * or their isCanceled test, both of which release their locks.
     */
    public static void cancelGetAlarmImage() {
        _nAlarmImageGettingID ++;
        OkHttpUtils.cancel(OKHTTP3_TAG_GET_PIC);
    }

    /**
     * Cancels non-doorbell latest-list calls only; doorbell calls carry their own tag.
     */
    public static void cancelGetLatestAlarmMessage() {
        OkHttpUtils.cancel(OKHTTP3_TAG_LATEST);
    }

    public static void cancelGetMoreAlarmMessage() {
        OkHttpUtils.cancel(OKHTTP3_TAG_MORE);
    }

    /**
     * Fetches an alarm picture over a TCP socket to the image IP on port 8889: it sends a 128-byte
     * request, waits for an 8-byte reply header, sends a ready packet and then reads 512-byte
     * packets with image data and detection rectangles until the last image packet arrives.
     * Returns null when no socket was made, otherwise a result of -257 (connect or send failed),
     * -258 (header or image not received), 256 with the bitmap, or OSS_GET_ALARM_IMAGE_CANCEL when
     * nID is no longer current.
     */
    private static AlarmImageResult getAlarmPicFromServer(ObjectAlarmMessage alarmMessage, String strDeviceUsername, String strDevicePassword, int nID) {
        AlarmImageResult alarmImageResult = new AlarmImageResult();
        alarmImageResult.setnResult(-257);
        // Functions.connectToServer is given port 8889 and 2000; a null socket makes this method
        // return null rather than a result object, so callers must test for null.
        Socket	socket = Functions.connectToServer(alarmMessage.getStrImageIp(), 8889, 2000);
        if(socket == null){
            return null;
        }
        OutputStream output = null;
        InputStream input = null;
        boolean bConnectSuccess = true;
        try {
            // An unconnected socket returns -257, or the cancel value, straight away.
            if(!socket.isConnected()){
                if(nID != _nAlarmImageGettingID){
                    alarmImageResult.setnReuslt(OSS_GET_ALARM_IMAGE_CANCEL);
                }
                return alarmImageResult;
            }
            output = socket.getOutputStream();
            input = socket.getInputStream();
            bConnectSuccess = true;
        } catch (IOException e) {
            input = null;
            bConnectSuccess = false;
        }
        // A stream setup failure closes whatever was opened and returns -257, or the cancel value
        // when the fetch was superseded.
        if(!bConnectSuccess){
            if(output != null){
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if(socket != null){
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
            if(nID != _nAlarmImageGettingID){
                alarmImageResult.setnResult(OSS_GET_ALARM_IMAGE_CANCEL);
            }
            return alarmImageResult;
        }
        // request: command 8004, device id, username, password, alarm time, alarm id, bucket id
        Arrays.fill(buffer, (byte)0);
        // Request layout on the zeroed buffer: command short at offset 0, device ID int at 2, user
        // name bytes from 6, password bytes from 38, a zero byte at 70, save time long at 71,
        // alarm ID int at 79, bucket ID int at 83. The name and password slots are 32 bytes each
        // (6 to 37 and 38 to 69), so each string must fit in 32 bytes to stay out of the next
        // field.
        Functions.ShortToBytes((short)Defines.CMD_ALARM_PIC_GET, buffer, 0);
        Functions.IntToBytes(alarmMessage.getnDevID(), buffer, 2);
        if(strDeviceUsername != null){
            System.arraycopy(strDeviceUsername.getBytes(), 0, buffer, 6, strDeviceUsername.getBytes().length);
        }
        if(strDevicePassword != null){
            System.arraycopy(strDevicePassword.getBytes(), 0, buffer, 38, strDevicePassword.getBytes().length);
        }
        buffer[70] = 0;
        Functions.LongToBytes(alarmMessage.getLSaveTime(), buffer, 71);
        Functions.IntToBytes(alarmMessage.getnAlarmID(), buffer, 79);
        Functions.IntToBytes(alarmMessage.getnOssId(), buffer, 83);
        try {
            // Only the first 128 bytes of the 512-byte buffer are sent; everything past offset 86
            // is zero.
            output.write(buffer, 0, 128);
            output.flush();
        } catch (IOException e) {
            bConnectSuccess = false;
        }
        // A failed send closes everything and returns the same way as a failed setup.
        if(!bConnectSuccess){
            if(output != null){
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if(socket != null){
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
            if(nID != _nAlarmImageGettingID){
                alarmImageResult.setnReuslt(OSS_GET_ALARM_IMAGE_CANCEL);
            }
            return alarmImageResult;
        }
        Arrays.fill(buffer, (byte)0);
        boolean bReceiveSuccess = false;
        // Polls up to 80 times with 50 ms sleeps, about 4 seconds, for at least 8 bytes; the
        // header holds the command at offset 0, a result code at 2 and a length at 4, and only the
        // command decides whether the transfer starts.
        for(int i = 0; i < 80; i ++){
            try {
                if(input.available() >= 8){
                    input.read(buffer, 0, 8);
                    bReceiveSuccess = true;
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                bReceiveSuccess = false; 
                break;
            }
        }
        // From here on the result is -258, meaning the socket worked but no complete image came;
        // only success replaces it with 256.
        alarmImageResult.setnReuslt(-258);
        int 	nPCount			= 0;
        int		nPackageCount	= 0;
        int		nPositionCount	= 0;
        JSONArray jsArray = null;
        if(bReceiveSuccess){
            int nCmd  				= Functions.BytesToShort(buffer, 0);
            int nResultCode 		= Functions.BytesToShort(buffer, 2);
            int nDataLen 			= Functions.BytesToShort(buffer, 4);
            // Any other reply command skips the transfer; bReceiveSuccess stays true but nPCount
            // stays 0, so the result remains -258.
            boolean bReceiveImageSuccess = nCmd == Defines.CMD_ALARM_PIC_GET_RESPONSE;
            int		nIndex			= 0;
            int		nDataSize		= 0;
            if(bReceiveImageSuccess){
                Arrays.fill(buffer, (byte)0);
                // Asks the server to start sending by writing a 16-byte packet whose first short
                // is CMD_ALARM_PIC_RECV_READY.
                Functions.ShortToBytes((short)Defines.CMD_ALARM_PIC_RECV_READY, buffer, 0);
                try {
                    output.write(buffer, 0, 16);
                    output.flush();
                } catch (IOException e) {
                    if(output != null){
                        try {
                            output.close();
                        } catch (IOException e1) {
                        }
                    }
                    if(input != null){
                        try {
                            input.close();
                        } catch (IOException e1) {
                        }
                    }
                    if(socket != null){
                        try {
                            socket.close();
                        } catch (IOException e1) {
                        }
                    }
                    socket = null;
                    output = null;
                    input  = null;
                }
                // The image buffer is cleared for each fetch and filled from offset 0; nPCount
                // counts the valid bytes in it.
                Arrays.fill(_imageBuffer, (byte)0);
                int nReceiveCount = 0;
                boolean bImageReceiveSuccess = false;
                // Reads whole 512-byte packets for as long as this fetch is current; when fewer
                // than 512 bytes are waiting it sleeps 50 ms, and 80 idle rounds in a row (about 4
                // seconds) end the loop as a failure. Every packet read resets the idle count,
                // including packets of unknown type.
                while(nID == _nAlarmImageGettingID && !socket.isOutputShutdown()){
                    try {
                        nReceiveCount ++;
                        if(input.available() >= 512){
                            Arrays.fill(buffer, (byte)0);
                            input.read(buffer, 0, 512);
                        }
                        else{
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if(nReceiveCount >= 80){
                                bImageReceiveSuccess = false;
                                break;
                            }
                            continue;
                        }
                    } catch (IOException e1) {
                        bImageReceiveSuccess = false;
                        break;
                    }
                    // 0xA1: image data packet
                    if(buffer[0] == (byte)0xA1){
                        nCmd  			= buffer[1];
                        nPackageCount 	= Functions.BytesToShort(buffer, 2);
                        nIndex 			= Functions.BytesToShort(buffer, 4);
                        nDataSize		= Functions.BytesToShort(buffer, 6);
                        // Each image packet has an 8-byte header (marker, sub-command, packet
                        // count, index, data size) followed by up to 504 data bytes, which are
                        // appended at nPCount. A packet is accepted only if its index is below the
                        // count, its size is 1 to 504 and it still fits in _imageBuffer; e.g.
                        // packets of 504, 504 and 100 bytes leave nPCount at 1108. The packet with
                        // index count - 1 ends the loop as a success.
                        if(nPackageCount > 0 && (nPackageCount > nIndex) && nDataSize <= 504 && nDataSize > 0
                                && nPCount >= 0 && nDataSize <= _imageBuffer.length - nPCount){
                            System.arraycopy(buffer, 8, _imageBuffer, nPCount, nDataSize);
                            nPCount += nDataSize;
                            if(nIndex == nPackageCount - 1){
                                bImageReceiveSuccess = true;
                                break;
                            }
                            nReceiveCount = 0;
                        }
                        else{
                            bImageReceiveSuccess = false;
                            break;
                        }
                    }
                    // 0xA2: position data packet
                    else if(buffer[0] == (byte)0xA2){
                        nCmd 			= buffer[1];
                        nPackageCount 	= Functions.BytesToShort(buffer, 2);
                        nIndex 			= Functions.BytesToShort(buffer, 4);
                        nDataSize		= Functions.BytesToShort(buffer, 6);
                        // A position packet carries nPackageCount rectangles of four shorts (8
                        // bytes) each, so nDataSize must equal count * 8, e.g. 16 bytes for 2
                        // rectangles; at most 63 fit in 504 bytes. A size that does not match
                        // keeps the loop going but ignores the rectangles, while a count of 0 or a
                        // size outside 1 to 504 ends the loop as a failure.
                        if(nPackageCount > 0 && nDataSize <= 504 && nDataSize > 0){
                            if(nDataSize == nPackageCount * 8){
                                jsArray = new JSONArray();
                                for(int i = 0; i < nPackageCount; i ++){
                                    short x0, y0, x1, y1;
                                    x0 = Functions.BytesToShort(buffer, i * 8 + 8);
                                    y0 = Functions.BytesToShort(buffer, i * 8 + 10);
                                    x1 = Functions.BytesToShort(buffer, i * 8 + 12);
                                    y1 = Functions.BytesToShort(buffer, i * 8 + 14);
                                    final JSONObject item = new JSONObject();
                                    try {
                                        item.put("tx", (int)x0);
                                        item.put("ty", (int)y0);
                                        item.put("bx", (int)x1);
                                        item.put("by", (int)y1);
                                        jsArray.put(item);
                                    } catch (JSONException e) {
                                    }
                                }
                                nPositionCount = nPackageCount;
                            }
                            nReceiveCount = 0;
                        }
                        else{
                            bImageReceiveSuccess = false;
                            break;
                        }
                    }
                    else{
                        // Packets with any other first byte are skipped.
                        nReceiveCount = 0;
                        continue;
                    }
                }
                // The overall outcome becomes the outcome of the packet loop.
                bReceiveSuccess = bImageReceiveSuccess;
            }
        }
        // 256 is set even when decoding yields no bitmap, and positions are attached only when a
        // position packet was accepted.
        if(bReceiveSuccess && nPCount > 0){
            if(nPositionCount > 0 && jsArray != null){
                alarmImageResult.setnPCount(nPositionCount);
                alarmImageResult.setStrPositionSet(jsArray.toString());
            }
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeByteArray(_imageBuffer, 0, nPCount);
            } catch (Exception e) {
            }
            alarmImageResult.setnReuslt(256);
            alarmImageResult.setaImage(bitmap);
        }
        if(output != null){
            try {
                output.close();
            } catch (IOException e) {
            }
        }
        if(input != null){
            try {
                input.close();
            } catch (IOException e) {
            }
        }
        if(socket != null){
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
        // Tested after closing, so a cancel during the transfer overrides any earlier value with
        // OSS_GET_ALARM_IMAGE_CANCEL.
        if(nID != _nAlarmImageGettingID){
            alarmImageResult.setnResult(OSS_GET_ALARM_IMAGE_CANCEL);
        }
        return alarmImageResult;
    }

    /**
     * Fetches a picture through the encoded by-ID endpoint: it asks the message's own image IP
     * first, then up to SERVER_INDEX_COUNT fallback servers, stopping at the first non-empty
     * reply. Depending on the reply's result it reads the inline image or makes a second request
     * by path to the server the reply names. The result stays -257 unless a bitmap is decoded, in
     * which case it carries 256 with the reply's position count and set.
     */
    public static AlarmImageResult getAlarmPicFromOldVersion(ObjectAlarmMessage alarmMessage, String strDeviceUsername, String strDevicePassword, int nID) {
        AlarmImageResult alarmImageResult = new AlarmImageResult();
        alarmImageResult.setnReuslt(-257);
        // User name and password are sent as Base64 text, and null or empty values as empty
        // strings.
        if(!TextUtils.isEmpty(strDeviceUsername)){
            strDeviceUsername = new String(Base64.encode(strDeviceUsername.getBytes(), Base64.NO_WRAP));
        }else{
            strDeviceUsername = "";
        }
        if(!TextUtils.isEmpty(strDevicePassword)){
            strDevicePassword = new String(Base64.encode(strDevicePassword.getBytes(), Base64.NO_WRAP));
        }else{
            strDevicePassword = "";
        }
        AlarmMsgImageRequest msgImageRequest = new AlarmMsgImageRequest(alarmMessage.getnDevID(), alarmMessage.getnSaveID(),
                2, strDeviceUsername, "", strDevicePassword, alarmMessage.getbHasPosition(), alarmMessage.getLSaveTime());
        final Gson gson = new Gson();
        String param = gson.toJson(msgImageRequest);
        // This endpoint uses NVCryptor.Encode, not Encode2, and its reply is parsed without a
        // decode step.
        param = NVCryptor.Encode(param);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("param", param);
        paramMap.put("type", "1");
        String strResponse = null;
        // The message's own image IP is tried first when it is set; only an empty reply from it
        // leads on to the fallback servers.
        if(alarmMessage.getStrImageIp() != null){
            strResponse = HttpUtils.submitPostData(alarmMessage.getStrImageIp(), _nAlarmPort_http, GET_PICTURE_BY_ID_V20, paramMap);
        }
        if(TextUtils.isEmpty(strResponse)) {
            // The generation counter is tested before each fallback attempt and the untouched
            // result is returned when a newer fetch or a cancel has run; through
            // getAlarmServerByIndex the hosts are _strAlarmServerRecv3, _strAlarmServerRecv and
            // _strAlarmServerRecv1, all over plain HTTP on _nAlarmPort_http.
            for (int i = 0; i < SERVER_INDEX_COUNT; i++) {
                if (_nAlarmImageGettingID == nID) {

                    String server = getAlarmServerByIndex(i);
                    strResponse = HttpUtils.submitPostData(server, _nAlarmPort_http, GET_PICTURE_BY_ID_V20, paramMap);
                    if(!TextUtils.isEmpty(strResponse)){
                        break;
                    }
                } else {
                    return alarmImageResult;
                }
            }
        }
        if(!TextUtils.isEmpty(strResponse)){
            AlarmMsgImageResponse alarmMsgImageResponse = null;

            try {
                alarmMsgImageResponse = gson.fromJson(strResponse, AlarmMsgImageResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A reply that Gson cannot map returns the -257 result.
            if(alarmMsgImageResponse == null){
                return alarmImageResult;
            }

            int result = alarmMsgImageResponse.getResult();
            // Result 0 means the image must be fetched from elsewhere: a non-empty server name
            // triggers a second request whose param wraps the returned param with the device and
            // save IDs, encoded the same way. An empty server, an empty second reply or a second
            // result other than 1 falls through to the -257 return.
            if (result == RESULT_GET_ALARM_IMAGE_PATH_ERROR) {
                int p_count = alarmMsgImageResponse.getP_count();
                String p_set = alarmMsgImageResponse.getP_set();
                String p_param = alarmMsgImageResponse.getParam();
                String server = alarmMsgImageResponse.getServer();
                if (!TextUtils.isEmpty(server)) {
                    //根据参数获取照片
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("param", p_param);
                        jsonObject.put("did", alarmMessage.getnDevID());
                        jsonObject.put("aid", alarmMessage.getnSaveID());
                        p_param = NVCryptor.Encode(jsonObject.toString());

                        paramMap.clear();
                        paramMap.put("param", p_param);
                        paramMap.put("type", "1");
                        String strPathResponse = HttpUtils.submitPostData(server, _nAlarmPort_http, GET_PICTURE_BY_PATH_V20, paramMap);
                        if (!TextUtils.isEmpty(strPathResponse)) {
                            JSONObject resultJson = new JSONObject(strPathResponse);
                            int r = resultJson.getInt("result");
                            if (r == 1) {
                                String request_image = null;
                                try{
                                    request_image = resultJson.getString("image");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if(!TextUtils.isEmpty(request_image)){
                                    // A string that does not decode to a bitmap returns -257, so
                                    // on this path 256 always comes with a non-null image.
                                    Bitmap bitmap = Functions.decodeStringtoBitmap(request_image);
                                    if(bitmap == null){
                                        return alarmImageResult;
                                    }
                                    alarmImageResult.setaImage(bitmap);
                                    alarmImageResult.setnPCount(p_count);
                                    alarmImageResult.setStrPositionSet(p_set);
                                    alarmImageResult.setnReuslt(256);
                                }
                                return alarmImageResult;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (result == 1) {
                //有图直接返回数据
                String request_image = null;
                try{
                    request_image = alarmMsgImageResponse.getImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(request_image)){
                    Bitmap bitmap = Functions.decodeStringtoBitmap(request_image);
                    if(bitmap == null){
                        return alarmImageResult;
                    }
                    alarmImageResult.setaImage(bitmap);
                    alarmImageResult.setnPCount(alarmMsgImageResponse.getP_count());
                    alarmImageResult.setStrPositionSet(alarmMsgImageResponse.getP_set());
                    alarmImageResult.setnReuslt(256);
                }
                return alarmImageResult;
            }
        }
        return alarmImageResult;
    }

    /**
     * Fetches a level-20 alarm picture as form parameters and parses a JSON reply in which code
     * 100 means success, the image is a string in data and the rectangles sit in position. Returns
     * -257 on any failure and 256 once data decodes to bytes. The call returns its reply directly,
     * so the calling thread is held until it ends.
     */
    private static AlarmImageResult getAlarmPicFromServerHttps(boolean isThumb, ObjectAlarmMessage alarmMessage, String strDeviceUsername, String strDevicePassword, int nID) {
        AlarmImageResult alarmImageResult = new AlarmImageResult();
        alarmImageResult.setnResult(-257);

        LogUtils.e(TAG, "run: getAlarmPicFromServerHttps -> isGetThumbnail = " + isThumb);

        Map<String, String> params = new HashMap<>();
        // All values are sent as decimal or plain strings, together with a fixed Version of 0.
        params.put("DeviceID", String.valueOf(alarmMessage.getnDevID()));              // 设备id
        params.put("Username", strDeviceUsername);   // 设备用户名
        // The password has been through changeDevPwd in getAlarmImage and is hashed to MD5 here;
        // the user name is sent as given.
        params.put("Password", GlobalDefines.md5(strDevicePassword));   // 设备密码
        params.put("Version", String.valueOf(0));         // 版本
        params.put("AATime", String.valueOf(alarmMessage.getLSaveTime()));     // 报警时间
        params.put("AID", String.valueOf(alarmMessage.getnAlarmID()));         // 报警ID
        params.put("BucketID", String.valueOf(alarmMessage.getnOssId()));        // BucketID


        // Thumbnail requests add Width 100, Height 75 and Thumbnail 1; without them the full
        // picture is requested.
        if (isThumb) {
            params.put("Width", "100");
            params.put("Height", "75");
            params.put("Thumbnail", "1");
        }

        String strResponse;
        // Host choice: the assigned picture host over HTTPS; otherwise a domain that is set and
        // that Functions.isIpAddress rejects, over HTTPS on _nAlarmPort_https; otherwise plain
        // HTTP to the image IP on port 8883.
        if (GlobalConfiguration.sIsAssignGetAlarmPicHost) {
            LogUtils.e(TAG, "run: 指定服务器加载");
            strResponse = HttpUtils.submitPostDataHttpsAlarmMsg(GlobalConfiguration.sAssignGetAlarmPicIp, GlobalConfiguration.sAssignGetAlarmPicPort, GET_ALARM_PIC_PATH, params);
        } else {
            if (alarmMessage.getStrDomain() != null && !Functions.isIpAddress(alarmMessage.getStrDomain())) {
                LogUtils.e(TAG, "加载大图host: " + alarmMessage.getStrDomain());
                strResponse = HttpUtils.submitPostDataHttpsAlarmMsg(alarmMessage.getStrDomain(), _nAlarmPort_https, GET_ALARM_PIC_PATH, params);
            } else {
                LogUtils.e(TAG, "加载大图IP: " + alarmMessage.getStrImageIp());
                strResponse = HttpUtils.submitPostDataHttpAlarmMsg(alarmMessage.getStrImageIp(), 8883, GET_ALARM_PIC_PATH, params);
            }
        }

        LogUtils.i(TAG, "response: " + strResponse);
        if (strResponse != null) {
            String data;            //图片数据
            JSONArray positionArray;      //形状位置数组
            JSONObject jsonObjectResult;
            try {
                jsonObjectResult = new JSONObject(strResponse);
                int code = jsonObjectResult.getInt("code");
                if (code == 100) {
                    data = jsonObjectResult.getString("data");
                    // getJSONArray throws when position is absent, which jumps to the catch before
                    // the image is decoded, so a code-100 reply without position still returns
                    // -257.
                    positionArray = jsonObjectResult.getJSONArray("position");

                    LogUtils.i(TAG, "data = " + data);
                    LogUtils.i(TAG, "positionArray = " + positionArray.toString());

                    if (positionArray != null) {
                        alarmImageResult.setnPCount(positionArray.length());
                        if (positionArray.length() > 0) {
                            short x0, y0, x1, y1;
                            final JSONArray jsArray = new JSONArray();
                            for (int i = 0; i < positionArray.length(); i++) {
                                // Same rectangle conversion as in getAlarmImageV2: x1, y1, x2 and
                                // y2 become tx, ty, bx and by after a cast to short.
                                x0 = (short)positionArray.getJSONObject(i).getInt("x1");
                                y0 = (short)positionArray.getJSONObject(i).getInt("y1");
                                x1 = (short)positionArray.getJSONObject(i).getInt("x2");
                                y1 = (short)positionArray.getJSONObject(i).getInt("y2");
                                final JSONObject item = new JSONObject();
                                try {
                                    item.put("tx", x0);
                                    item.put("ty", y0);
                                    item.put("bx", x1);
                                    item.put("by", y1);
                                    jsArray.put(item);
                                } catch (JSONException e) {
                                }
                            }
                            LogUtils.i(TAG, "postion = " + jsArray.toString());
                            alarmImageResult.setStrPositionSet(jsArray.toString());
                        }
                    }

                    // BitmapFactory returns null for bytes it cannot decode, and the result is
                    // still set to 256 in that case.
                    byte[] byteArray = Functions.decodeStringtoByteArray(data);
                    if (byteArray != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                        alarmImageResult.setaImage(bitmap);
                        alarmImageResult.setnReuslt(256);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "e: " + e.toString());
            }
        }
        return alarmImageResult;
    }
}
