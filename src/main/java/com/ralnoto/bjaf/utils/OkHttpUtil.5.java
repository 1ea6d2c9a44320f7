package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.text.TextUtils;
import com.ralnoto.bjaf.entities.network.CloudServicePurchaseRequest;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.sdk.tools.NVCryptor;

import java.io.IOException;
import okhttp3.Callback;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class OkHttpUtil {

    public static void setIsOpenUCloudService(int nOpen, Callback callback) {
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


    public static void cancelSetIsOpenUCloudService() {
        String TAG_L = "TAG_SET_IS_OPEN_UCLOUD_SERVICE";
        cancel(TAG_L);
    }

    public static void getUCloudRecData(UCloudRecRequest params, Callback callback) {
        String TAG_L = "TAG_GET_UCLOUD_REC_DATA";
        if (callback == null) {
            return;
        }
        cancelGetUCloudRecData();
        String sAccessToken = GlobalDefines.sAccessToken;
        String sUserId = GlobalDefines.sLoginUserId;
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

    public static void cancelGetUCloudRecData() {
        String TAG_L = "TAG_GET_UCLOUD_REC_DATA";
        cancel(TAG_L);
    }

    //扫码探测二维码类型
    public static void checkQRCode(String code, Callback callback) {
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
    public static void getCloudLotteryLink(Context context, int deviceId, String code, Callback callback) {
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
    public static void getUCloudRecThumbnailList(String key, String timeBucket,String host, Callback callback){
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
    public static void orderRefund(String strContactInformation, int nId, String strReason, String strRemark, Callback callback) {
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

    public static void cancelOrderRefund() {
        String TAG_L = "TAG_ORDER_REFUND";
        cancel(TAG_L);
    }


    /**
     * 获取退款信息、状态（用户是否已申请退款、退款状态等）
     * @param nId 云服务ID
     * @param callback
     */
    public static void getOrderRefundInfo(int nId, Callback callback) {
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
    public static void getCloudStorageRenewPlanList(int productId, String strLang, Callback callback) {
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

    public static void cancelGetCloudStorageRenewPlanList() {
        String TAG_L = "TAG_GET_CLOUD_RENEW_LIST";
        cancel(TAG_L);
    }


    /**
     * 云存储服务套餐购买
     * @param cloudServicePurchaseRequest 购买时需要的基本信息
     * @param callback
     */
    public static void CloudServicePurchase(CloudServicePurchaseRequest cloudServicePurchaseRequest, Callback callback) {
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
    public static void getPlanInfo(int nServiceID,String strLang, Callback callback) {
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
    public static void getCloudProductInfo(int productId,String strLang, Callback callback) {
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
    public static void getUserCloudStoragePlanList(int nServiceID, String strLang, Callback callback) {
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
    public static void bindCloudServicePlan(int nDeviceId, String serviceToken,int nServiceID, Callback callback) {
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

    public static void cancelBindCloudService() {
        String TAG_L = "TAG_BIND_CLOUD_SERVICE";
        cancel(TAG_L);
    }

    public static void getCloudPlayBackOptimalHost(Callback callback) {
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

    public static void stopGetCloudPlayBackOptimalHost() {
        String TAG_L = "TAG_GET_CLOUD_PLAYBACK_OPTIMAL_HOST";
        cancel(TAG_L);
    }

    /**
     * @description 判断云续费短信提醒是否开启
     */
    public static void getCloudPlanSMSNoticeStatus(int nServiceID, Callback callback) {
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

    public static void cacelGetCloudPlanSMSNoticeStatus() {
        String TAG_L = "TAG_GET_CLOUD_PLAN_SMS_NOTICE_STATUS";
        cancel(TAG_L);
    }

    /**
     * @description 设置云续费短信提醒开关状态
     */
    public static void setCloudPlanSMSNotice(int nServiceID, Callback callback) {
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

    public static void cancelSetCloudPlanSMSNotice() {
        String TAG_L = "TAG_SET_CLOUD_PLAN_SMS_NOTICE_SWITCH";
        cancel(TAG_L);
    }

    /**
     * @descrption 解除绑定（手机号 / 邮箱 / 第三方）
     */
    public static void cloudPlanUnbind(int type, int nServiceId, String strValidCode, Callback callback) {
        String TAG_L = "TAG_CLOUD_PLAN_UNBIND";
        if (callback == null) {
            return;
        }

        cancelCloudPlanUnbind();

        long lTimestamp = System.currentTimeMillis() / 1000;
        String str = "";
        JSONObject request = new JSONObject();
        try {
            switch (type) {
                case 0:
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
                case 1:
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
                case 2:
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

        switch (type) {
            case 0:
                doPostRequest("service/mobile-unbind", request, TAG_L, callback);
                break;
            case 1:
                doPostRequest("service/email-unbind", request, TAG_L, callback);
                break;
            case 2:
                doPostRequest("service/third-unbind", request, TAG_L, callback);
                break;
        }
    }

    public static void cancelCloudPlanUnbind() {
        String TAG_L = "TAG_CLOUD_PLAN_UNBIND";
        cancel(TAG_L);
    }

}
