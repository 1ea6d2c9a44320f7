package com.ralnoto.bjaf.utils;

import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Timeout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {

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
            jsonContent.put("switch", bIsList);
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

    public static void queryAutoOTADeviceList(int userId, Callback callback) {
        autoOTA(userId, "query", null, "TAG_QUERY_AUTO_OTA_DEVICE_LIST", callback);
    }

    public static void commitAutoOTADeviceList(int userId, List<Integer> devIDList, Callback callback) {
        autoOTA(userId, "add", devIDList, "TAG_COMMIT_AUTO_OTA_DEVICE_LIST", callback);
    }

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
        String url = GlobalConfiguration.sIsAssignIotDevOTAServer ? GlobalConfiguration.sAssignIotDevOTAServer :
                HttpUtils.IOT_HTTPS_DEV_OTA_PREFIX;
        url += "/silence";
        doPostRequestWithoutHost(url, jsonRequest, otaTag, callback);
    }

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

    public static void doPostRequest(String type, JSONObject json, String tag, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX + type).
                post(body).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    private static void doPostRequestWithoutHost(String url, JSONObject json, String tag, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(url).
                post(body).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    private static void doPostRequest2(String url, FormBody.Builder formBuilder, String tag, Callback callback) {
        RequestBody body = formBuilder.build();
        Request request = new Request.Builder().url(url).post(body).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    private static void doGetRequest(String url, String tag, Callback callback) {
        Request request = new Request.Builder().url(url).get().cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        getInstance().newCall(request).enqueue(callback);
    }

    // Dummy call handed to onFailure when a request fails before it is sent
    private static Call getCustomCall() {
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
