package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.content.SharedPreferences;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.network.ADStatisticsRequest;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.NVCryptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {

    /**
     * 获取用户验证码
     *
     * @param codeType 验证码类型，thirdbindusername 时附带 target
     * @param target   验证码目标
     * @param language 语言
     */
    public static void getUserVerifyCode(String codeType, String target, String language, Callback callback) {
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
                rootJson.put("deviceaccount", deviceItem.getStrUsername().equals("") ? "admin" : deviceItem.getStrUsername());
                rootJson.put("devicepassword", strPW_64);
                rootJson.put("nickname", deviceItem.getStrName());
                rootJson.put("ver", 2);
                rootJson.put("randkey", randKey);
                devArray.put(rootJson);
            }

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

    public static void cancelAddDeviceToGroup() {
        cancel("TAG_ADD_DEVICE_TO_GROUP");
    }

    /**
     * 添加设备到分组
     * @param iGroupId     分组ID
     * @param strDeviceIds 设备ID
     */
    public static void addDeviceListToGroups(int iGroupId, String strDeviceIds, Callback callback) {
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

}
