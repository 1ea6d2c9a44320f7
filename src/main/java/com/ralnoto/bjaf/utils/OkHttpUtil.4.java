package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.HttpUtils;

import java.io.IOException;
import okhttp3.Callback;
import org.json.JSONException;
import org.json.JSONObject;

// Builds and sends signed HTTP requests to the cloud services: cloud disk, plan,
// payment and device binding requests.
public class OkHttpUtil {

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

    public static String getFeedbackUrl(Context context) {
        if (GlobalConfiguration.sIsAssignFeedbackServer) {
            return GlobalConfiguration.sAssignFeedbackServer + "/feedback" + "?username=" + GlobalDefines.sUsername
                    + "&user_position=" + GlobalDefines.sArea + "&from_app=" + GlobalDefines.APP_TYPE + "&" + getLangeuageAndMode(context) + "&version=1";
        }
        return "https://feedback.example" + "/feedback" + "?username=" + GlobalDefines.sUsername
                + "&user_position=" + GlobalDefines.sArea + "&from_app=" + GlobalDefines.APP_TYPE + "&" + getLangeuageAndMode(context) + "&version=1";
    }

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

}
