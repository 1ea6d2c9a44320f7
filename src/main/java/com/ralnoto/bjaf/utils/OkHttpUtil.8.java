package com.ralnoto.bjaf.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.bjaf.utils.InfoCollection.VideoDelayJson;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {

    /**
     * 重置密码(忘记密码）
     *
     * @param resetWay         重置方式：若value = 0，则为手机；若为1，则为邮箱
     * @param userName         用户名（手机号/邮箱）
     * @param validCode        手机/邮箱验证码
     * @param newPassword      新密码
     */
    public static void startResetAccountPassword(int resetWay, String userName, String validCode, String newPassword, final Callback responseCallBack) {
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

    public static void cancelLoadMyMessage() {
        cancel("TAG_LOAD_MY_MESSAGE");
    }

    /**
     * 获取消息列表
     * @param language
     */
    public static void getMessage(String language, final Callback responseCallBack) {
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

    public static void queryTimeBacktrackingResult(int uid, int did, String flag, Callback callback) {
        if (null == callback) {
            return;
        }
        String regionUrl = GlobalDefines.sTlvVideoConfigServer;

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
        OkHttpUtils.cancel("TAG_QUERY_TIME_BACKTRACKING_RESULT");
    }
}
