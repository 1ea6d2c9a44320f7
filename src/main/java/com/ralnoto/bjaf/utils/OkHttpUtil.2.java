package com.ralnoto.bjaf.utils;

import android.content.Context;
import com.ralnoto.bjaf.entities.GoogleInAppPayRecordInfoLocal;
import com.ralnoto.bjaf.entities.OrderInfo;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.utils.updata.ApplicationUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {

    //教程视频的二维码地址
    public static String getTeachingVideoQrCodeUrl(Context context){
        String urlContent = "http://qrcode.video-ads.example/teachVideo/qrcode.php" + "?" + OkHttpUtil.getLangeuageAndMode(context)
                + "&app_name=" + GlobalDefines.APP_TYPE ;
        return urlContent;
    }

    public static void checkAppUpdate(Context context, Callback callback) {
        cancelCheckAppUpdate();
        if (callback == null) {
            return;
        }
        String urlContent = "http://update.app-service.example/updateApp/check.php?param="
                + ApplicationUtil.getURLParameter(context, 1)
                .replace('\n', ' ')
                .replaceAll(" ", "");
        LogUtil.i("xdt_test_20220530", "urlContent = " + urlContent);
        doGetRequest(urlContent, "TAG_CHECK_APP_UPDATE", callback);
    }

    public static void cancelCheckAppUpdate() {
        cancel("TAG_CHECK_APP_UPDATE");
    }


    public static String get4gRechargeUrl(Context context, int deviceId, String iccid){
        String urlContent;
        if(GlobalConfiguration.sIsSupport4GAutoRenew){
            String param = get4GParam();
            LogUtil.i("OkHttpUtil", "get4gRechargeUrl param: " + param);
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
        String urlContent = "http://api.app-service.example:8001/play?from_app=" + GlobalDefines.APP_TYPE
                + "&" + OkHttpUtil.getLangeuageAndMode(context);
        LogUtil.i("xdt_test_20210930", "url = " + urlContent);
        return urlContent;
    }

    public static void query4GFlow(int[] queryDevList, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000L;
        JSONObject jsonRequest = new JSONObject();
        try {
            JSONArray devList = new JSONArray(queryDevList);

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
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("xdt_test_20200616", "jsonRequest = " + jsonRequest.toString());
        String query4GFlowUrl = GlobalConfiguration.isBetaMode && GlobalConfiguration.isShowDeveloperOption
                && GlobalConfiguration.sIsAssignQueryFlowServer
                ? GlobalConfiguration.httpUrlQueryFlowTest
                : "http://cardquery.app-service.example:8887/api/v1/info/iotcloud";
        doPostRequestWithoutHost(query4GFlowUrl, jsonRequest, "TAG_QUERY_4G_FLOW", callback);
    }

    public static void cancelQuery4GFlow() {
        cancel("TAG_QUERY_4G_FLOW");
    }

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

    public static void setPayPassword(boolean isDefault, String accountPwd, String payPwd, Callback callback) {
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        payPwd = GlobalDefines.md5(payPwd);
        String validCode;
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
        String strHex = "";
        StringBuilder sb = new StringBuilder("");
        for (int n = 0; n < bytes.length; n++)
        {
            strHex = Integer.toHexString(bytes[n] & 0xFF);
            sb.append((strHex.length() == 1) ? "0" + strHex : strHex);
        }
        return sb.toString();
    }

    public static void getH5PayLink(H5PayInfo payInfo, Callback callback) {
        if (callback == null) {
            return;
        }
        if (!GlobalConfiguration.isOversea || "disk-vip".equals(payInfo.getType())) {
            payInfo.setIapVer(0);
        }
        long timestamp = System.currentTimeMillis() / 1000L;
        String sign = null;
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

    public static void checkGoogleOrder(OrderInfo orderInfo, Callback callback) {
        if (callback == null) {
            return;
        }
        LogUtil.i("GooglePlayPayActivityTEST", "checkGoogleOrder");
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

    public static void getGoogleLink(Callback callback) {
        if (callback == null) {
            return;
        }
        doGetRequest("https://shop.app-service.example/site/google-link", "TAG_GET_GOOGLE_LINK", callback);
    }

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

}
