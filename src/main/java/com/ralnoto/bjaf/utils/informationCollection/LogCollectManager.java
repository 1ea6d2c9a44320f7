/*
 * Turns diagnostic results from the SDK (device login, online state, preview, cloud service) and
 * app events (install or update, crash, device-list operations) into uniform log records and posts
 * them over HTTP. Each submit method checks mIsNeedSubmitLog, builds a payload for its type, folds
 * per-server error codes into one error category through getErrorType, and turns the payload into
 * a JSONObject with Gson. createLogInfo then wraps the payload with app and phone details.
 * putDataAndSubmit keeps the record in mLogInfoList, stores it in the log database and posts it,
 * and a successful response removes both copies. Rows still in the database are resent later by
 * checkLogDBAndSubmit on a background thread.
 */
package com.ralnoto.bjaf.utils.informationCollection;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.objects.CloudServiceLogInfo;
import com.ralnoto.sdk.objects.LoginLogInfo;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.InfoCollectManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the only shared mutable state is mLogInfoList, guarded by
 * mLogInfoLockObject, plus the mIsNeedSubmitLog switch.
 */
public class LogCollectManager {

    public static final String TAG = "LogCollectManager";

    /**
     * Master switch: while it is false, every submit method and checkLogDBAndSubmit return at
     * once, so nothing is built, stored or posted; it starts false.
     */
    public static boolean mIsNeedSubmitLog = false;

    /**
     * Sent as the current version (cv) in app-update logs and as appv in every record's app info.
     */
    public static final int APP_VERSION = 1004;

    /**
     * Sent as ty in every record's app info.
     */
    public static final int CLIENT_ID = 1;

    /**
     * 消息类型
     */
    public static final int MESSAGE_ID = 10000;

    /**
     * 操作类型：设备登录
     */
    public static final int OPERATION_TYPE_DEVICE_LOGIN = 10001;

    /**
     * 操作类型：取流失败
     */
    public static final int OPERATION_TYPE_PREVIEW_FAILED = 10002;

    /**
     * 操作类型：在线状态
     */
    public static final int OPERATION_TYPE_ONLINE_STATUS = 10003;

    /**
     * 操作类型：云服务
     */
    public static final int OPERATION_TYPE_CLOUD_SERVICE = 10004;

    /**
     * 操作类型：app升级
     */
    public static final int OPERATION_TYPE_APP_UPDATE = 10005;

    /**
     * 操作类型：app崩溃
     */
    public static final int OPERATION_TYPE_APP_CRASH = 10006;

    /**
     * 操作类型：用户行为
     */
    public static final int OPERATION_TYPE_USER_BEHAVIOR = 10007;

    /**
     * 操作类型：设备列表
     */
    public static final int OPERATION_TYPE_DEVICE_LIST = 10008;

    /**
     * 失败原因错误码
     */
    public static final int ERROR_CODE_ON_FAILURE = -1000;

    public static final int ERROR_CODE_EXCEPTION = -1001;

    public static final int ERROR_CODE_RESPONSE_NULL = -1002;

    public static final int ERROR_CODE_RESPONSE_NOT_SUCCESSFUL = -1003;

    public static final int ERROR_CODE_RESULT_UNDEFINE = -1004;

    /**
     * The codes from here through -1053 are the errorCode values of preview process entries;
     * submitPreviewLogInfo sorts them into send, receive, connect and result categories, and any
     * code it does not list sets no category.
     */
    public static final int ERROR_CODE_SEND_SELECT_FAIL = -1010;

    public static final int ERROR_CODE_SEND_FAIL = -1011;

    public static final int ERROR_CODE_RECV_SELECT_FAIL = -1012;

    public static final int ERROR_CODE_RECV_FAIL = -1013;

    public static final int ERROR_CODE_CMD_ERROR = -1014;

    public static final int ERROR_CODE_SEND2_SELECT_FAIL = -1015;

    public static final int ERROR_CODE_SEND2_FAIL = -1016;

    public static final int ERROR_CODE_RECV2_SELECT_FAIL = -1017;

    public static final int ERROR_CODE_RECV2_FAIL = -1018;

    public static final int ERROR_CODE_CMD2_ERROR = -1019;

    public static final int ERROR_CODE_DATA_SELECT_FAIL = -1020;

    public static final int ERROR_CODE_BUFFER_UNLL = -1021;

    /**
     * Although positive, 1022 is counted as a receive failure by the preview mapping, just like
     * -1022.
     */
    public static final int ERROR_CODE_RECV_DATA_SUCCESS = 1022;

    public static final int ERROR_CODE_RECV_DATA_FAIL = -1022;

    public static final int ERROR_CODE_SOCKET_INIT_FAIL_MR = -1039;

    public static final int ERROR_CODE_SEND_SELECT_FAIL_MR = -1040;

    public static final int ERROR_CODE_SEND_FAIL_MR = -1041;

    public static final int ERROR_CODE_RECV_SELECT_FAIL_MR = -1042;

    public static final int ERROR_CODE_RECV_FAIL_MR = -1043;

    public static final int ERROR_CODE_CMD_ERROR_MR = -1044;

    public static final int ERROR_CODE_SEND2_SELECT_FAIL_MR = -1045;

    public static final int ERROR_CODE_SEND2_FAIL_MR = -1046;

    public static final int ERROR_CODE_RECV2_SELECT_FAIL_MR = -1047;

    public static final int ERROR_CODE_RECV2_FAIL_MR = -1048;

    public static final int ERROR_CODE_CMD2_ERROR_MR = -1049;

    public static final int ERROR_CODE_VALUE_ERROR = -1050;

    public static final int ERROR_CODE_SEND3_SELECT_FAIL_MR= -1051;

    public static final int ERROR_CODE_SEND3_FAIL_MR = -1052;

    /**
     * Like 1022, this positive code is counted as a receive failure by the preview mapping.
     */
    public static final int ERROR_CODE_RECV_DATA_SUCCESS_MR = 1053;

    public static final int ERROR_CODE_RECV_DATA_FAIL_MR = -1053;

    /**
     * A code of 0 is also counted as a receive failure by the preview mapping.
     */
    public static final int ERROR_CODE_CONNECTING_OR_RECEIVING = 0;

    /**
     * 消息类别，100：正常，
     * 101：连接失败
     * 102：接收失败
     * 103：结果错误
     * 104：账号错误
     */
    public static final int ERROR_TYPE_DEFAULT = 100;

    public static final int ERROR_TYPE_CONNECT_FAIL = 101;

    /**
     * Equal to ERROR_TYPE_CONNECT_FAIL, and getErrorType returns it for both connect and send
     * flags, so category 101 does not say which of the two failed.
     */
    public static final int ERROR_TYPE_SEND_FAIL = 101;

    public static final int ERROR_TYPE_RECEIVE_FAIL = 102;

    public static final int ERROR_TYPE_RESULT_ERROR = 103;

    public static final int ERROR_TYPE_LOGIN_FAIL = 104;

    /**
     * App安装类型，1：新安装
     */
    public static final int APP_INSTALL_TYPE_NEW_INSTALL = 1;

    /**
     * App安装类型，2：更新安装
     */
    public static final int APP_INSTALL_TYPE_UPDATE_INSTALL = 2;

    /**
     * 设备列表操作类型，1：绑定设备
     */
    public static final int DEVICE_LIST_OPERATION_TYPE_BIND = 1;

    /**
     * 设备列表操作类型，2：解绑设备
     */
    public static final int DEVICE_LIST_OPERATION_TYPE_UNBIND = 2;

    /**
     * 设备列表操作类型，3：配置设备
     */
    public static final int DEVICE_LIST_OPERATION_TYPE_UPDATE = 3;

    /**
     * 设备列表操作类型，4：获取设备列表
     */
    public static final int DEVICE_LIST_OPERATION_TYPE_GET = 4;

    /**
     * Guards each add to and remove from mLogInfoList; adds happen on the submitting thread and
     * removes happen in the HTTP response callback.
     */
    private static final Object mLogInfoLockObject = new Object();

    /**
     * Records posted directly and not yet acknowledged. putDataAndSubmit adds them, and a record
     * is removed only when its direct post succeeds; records resent from the database are never
     * added here.
     */
    private static volatile List<LogJsonParse> mLogInfoList = new ArrayList<>();

    /**
     * Marks a resend from the database: on success only the database row is deleted.
     */
    private static final int SUBMIT_FORM_DB = 1;

    /**
     * Marks a direct post: on success the record is also removed from mLogInfoList.
     */
    private static final int SUBMIT_FORM_NOW = 2;

    /**
     * errorType[0]：结果错误，errorType[1]/[3]：连接/发送失败，errorType[2]：接收失败；
     * 按此优先级取第一个成立的类别，都不成立时返回0
     */
    private static int getErrorType(boolean[] errorType) {
        // Example: the flags {false, false, true, true} skip the result-error branch, match index
        // 3 and return 101, even though a receive failure was also flagged.
        int result = 0;

        if (errorType[0]) {
            result = ERROR_TYPE_RESULT_ERROR;
        } else if (errorType[1] || errorType[3]) {
            result = ERROR_TYPE_SEND_FAIL;
        } else if (errorType[2]) {
            result = ERROR_TYPE_RECEIVE_FAIL;
        }

        return result;
    }

    /**
     * Reports how the last WAN device login went on each forward server. Each server becomes an
     * ip/port/fr entry, and its errorCode sets one category flag. The report is dropped when the
     * SDK returns no info, the server list is null or empty, or any server's resultValue is -1.
     */
    public static void submitDeviceLoginLogInfo() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        LoginLogInfo loginLogInfo = InfoCollectManager.getLoginConditionsFromWAN();

        if (loginLogInfo == null) {
            return;
        }
        LogUtil.i(TAG, "submitDeviceLoginLogInfo: " + loginLogInfo.toString());
        List<LoginLogInfo.ForwardServer> forwardServersList = loginLogInfo.getForwardServersList();

        if (forwardServersList == null || forwardServersList.size() < 1) {
            return;
        }
        // Flags by index: 0 result error, 1 connect, 2 receive, 3 send. This is the layout
        // getErrorType reads.
        boolean[] errorType = new boolean[4];
        DeviceLoginLogJsonParse deviceLoginLogJsonParse = new DeviceLoginLogJsonParse();
        List<DeviceLoginLogJsonParse.DeviceLoginMsg> loginMsgList = new ArrayList<>();

        for (LoginLogInfo.ForwardServer forwardServer : forwardServersList) {
            LogUtil.i(TAG, "submitDeviceLoginLogInfo: " + forwardServer.getResultValue());
            // A resultValue of -1 aborts the whole report, even after earlier servers were
            // processed, so a partial login result is never sent.
            if (forwardServer.getResultValue() == -1) {
                return;
            }
            int failReason = forwardServer.getErrorCode();

            DeviceLoginLogJsonParse.DeviceLoginMsg deviceLoginMsg = new DeviceLoginLogJsonParse.DeviceLoginMsg();
            deviceLoginMsg.setIp(forwardServer.getIp());
            deviceLoginMsg.setPort(forwardServer.getPort());
            // For errorCode 10000 the server's resultValue is sent as fr instead of the code; any
            // other code is sent as it is.
            deviceLoginMsg.setFr(failReason == 10000 ? forwardServer.getResultValue() : failReason);
            loginMsgList.add(deviceLoginMsg);

            // 10000 and 10006 mark a result error, 10001 and 10002 a connect failure, 10005 a
            // receive failure, and 10003 and 10004 a send failure. Other codes set no flag, and if
            // no flag is set the category sent is 0.
            switch (failReason) {
                case 10000:
                case 10006:
                    errorType[0] = true;
                    break;

                case 10001:
                case 10002:
                    errorType[1] = true;
                    break;

                case 10005:
                    errorType[2] = true;
                    break;

                case 10003:
                case 10004:
                    errorType[3] = true;
                    break;

                default:
                    break;
            }
        }

        deviceLoginLogJsonParse.setMsg(loginMsgList);

        int result = getErrorType(errorType);

        LogUtil.i(TAG, "submitDeviceLoginLogInfo: " + deviceLoginLogJsonParse.toString());

        try {
            // Gson writes the payload as a string that org.json parses again, so it can be nested
            // as an object inside the outer record. A JSONException drops the report after it is
            // logged.
            JSONObject json = new JSONObject(new Gson().toJson(deviceLoginLogJsonParse));
            putDataAndSubmit(createLogInfo(OPERATION_TYPE_DEVICE_LOGIN,
                    loginLogInfo.getDeviceID(),
                    result,
                    json,
                    loginLogInfo.getLoginTime()));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitDeviceLoginLogInfo: " + e.toString());
        }
    }

    /**
     * Reports a preview that never drew a frame and lasted long enough. It returns early for null
     * input, for previews that drew, for durations whose /1000 quotient is under 5 (4999 is
     * skipped, 5000 goes on) and when there are no process entries.
     */
    public static void submitPreviewLogInfo(PreviewLogInfo previewLogInfo) {
        if (!mIsNeedSubmitLog) {
            return;
        }
        if (previewLogInfo == null) {
            return;
        }
        LogUtil.i(TAG, "submitPreviewLogInfo: " + previewLogInfo.toString());
        if (previewLogInfo.isDrew()) {
            return;
        }
        if (previewLogInfo.getDrawDuration() / 1000 < 5) {
            return;
        }
        List<PreviewLogInfo.PreviewProcessInfo> previewProcessInfoList = previewLogInfo.getPreviewProcessInfoList();
        if (previewProcessInfoList == null || previewProcessInfoList.size() < 1) {
            return;
        }
        boolean[] errorType = new boolean[4];
        PreviewLogJsonParse previewLogJsonParse = new PreviewLogJsonParse();
        List<PreviewLogJsonParse.PreviewMsg> previewMsgList = new ArrayList<>();
        // The draw duration is sent as cwt after a cast to int.
        previewLogJsonParse.setCwt((int) previewLogInfo.getDrawDuration());

        for (PreviewLogInfo.PreviewProcessInfo previewProcessInfo : previewProcessInfoList) {
            int failReason = previewProcessInfo.getErrorCode();
            PreviewLogJsonParse.PreviewMsg previewMsg = new PreviewLogJsonParse.PreviewMsg();
            previewMsg.setIp(previewProcessInfo.getIp());
            previewMsg.setPort(previewProcessInfo.getPort());
            previewMsg.setFr(failReason);

            previewMsgList.add(previewMsg);

            // Each entry's code sets at most one flag. Receive-data codes, 0 and the receive and
            // receive-select codes mark a receive failure; socket init marks a connect failure;
            // send codes mark a send failure; command and value errors mark a result error.
            // Several entries can set several flags, and getErrorType picks one.
            switch (failReason) {
                case ERROR_CODE_BUFFER_UNLL:
                case ERROR_CODE_RECV_DATA_FAIL:
                case ERROR_CODE_CONNECTING_OR_RECEIVING:
                case ERROR_CODE_RECV_DATA_SUCCESS:
                case ERROR_CODE_RECV_DATA_FAIL_MR:
                case ERROR_CODE_RECV_DATA_SUCCESS_MR:
                    errorType[2] = true;
                    break;

                case ERROR_CODE_SOCKET_INIT_FAIL_MR:
                    errorType[1] = true;
                    break;

                case ERROR_CODE_RECV2_FAIL_MR:
                case ERROR_CODE_RECV_FAIL:
                case ERROR_CODE_RECV2_FAIL:
                case ERROR_CODE_RECV_SELECT_FAIL:
                case ERROR_CODE_RECV2_SELECT_FAIL:
                case ERROR_CODE_RECV2_SELECT_FAIL_MR:
                case ERROR_CODE_RECV_SELECT_FAIL_MR:
                case ERROR_CODE_RECV_FAIL_MR:
                    errorType[2] = true;
                    break;

                case ERROR_CODE_SEND_SELECT_FAIL_MR:
                case ERROR_CODE_SEND_FAIL_MR:
                case ERROR_CODE_SEND2_SELECT_FAIL:
                case ERROR_CODE_SEND3_FAIL_MR:
                case ERROR_CODE_SEND2_FAIL:
                case ERROR_CODE_SEND3_SELECT_FAIL_MR:
                case ERROR_CODE_SEND_SELECT_FAIL:
                case ERROR_CODE_SEND2_FAIL_MR:
                case ERROR_CODE_SEND2_SELECT_FAIL_MR:
                case ERROR_CODE_SEND_FAIL:
                    errorType[3] = true;
                    break;

                case ERROR_CODE_CMD2_ERROR_MR:
                case ERROR_CODE_VALUE_ERROR:
                case ERROR_CODE_CMD2_ERROR:
                case ERROR_CODE_CMD_ERROR:
                case ERROR_CODE_CMD_ERROR_MR:
                    errorType[0] = true;
                    break;

                default:
                    break;
            }
        }

        previewLogJsonParse.setMsg(previewMsgList);

        int result = getErrorType(errorType);

        LogUtil.i(TAG, "submitPreviewLogInfo: " + previewLogJsonParse.toString());
        try {
            JSONObject json = new JSONObject(new Gson().toJson(previewLogJsonParse));
            putDataAndSubmit(createLogInfo(OPERATION_TYPE_PREVIEW_FAILED,
                    previewLogInfo.getDeviceID(),
                    result,
                    json,
                    previewLogInfo.getPreviewTime()));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitPreviewLogInfo: " + e.toString());
        }
    }

    /**
     * Same flow as submitDeviceLoginLogInfo, but it uses the online-state login info and
     * OPERATION_TYPE_ONLINE_STATUS and has no resultValue -1 abort, so every server is reported
     * whatever its resultValue.
     */
    public static void submitOnlineStateLogInfo() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        LoginLogInfo onlineStateLoginConditionsInfo = InfoCollectManager.getOnlineStateLoginConditionsInfo();
        if (onlineStateLoginConditionsInfo == null) {
            return;
        }
        LogUtil.i(TAG, "submitOnlineStateLogInfo: " + onlineStateLoginConditionsInfo.toString());
        List<LoginLogInfo.ForwardServer> forwardServersList = onlineStateLoginConditionsInfo.getForwardServersList();
        if (forwardServersList == null || forwardServersList.size() < 1) {
            return;
        }
        boolean[] errorType = new boolean[4];
        OnlineStateLogJsonParse onlineStateLogJsonParse = new OnlineStateLogJsonParse();
        List<OnlineStateLogJsonParse.OnlineStateMsg> msgList = new ArrayList<>();

        for (LoginLogInfo.ForwardServer forwardServer : forwardServersList) {
            int failReason = forwardServer.getErrorCode();
            OnlineStateLogJsonParse.OnlineStateMsg onlineStateMsg = new OnlineStateLogJsonParse.OnlineStateMsg();
            onlineStateMsg.setIp(forwardServer.getIp());
            onlineStateMsg.setPort(forwardServer.getPort());
            onlineStateMsg.setFr(failReason == 10000 ? forwardServer.getResultValue() : failReason);

            msgList.add(onlineStateMsg);

            // Same errorCode-to-flag mapping as the device login report.
            switch (failReason) {
                case 10000:
                case 10006:
                    errorType[0] = true;
                    break;

                case 10001:
                case 10002:
                    errorType[1] = true;
                    break;

                case 10005:
                    errorType[2] = true;
                    break;

                case 10003:
                case 10004:
                    errorType[3] = true;
                    break;

                default:
                    break;
            }
        }

        onlineStateLogJsonParse.setMsg(msgList);

        int result = getErrorType(errorType);

        LogUtil.i(TAG, "submitOnlineStateLogInfo: " + onlineStateLogJsonParse.toString());
        try {
            JSONObject json = new JSONObject(new Gson().toJson(onlineStateLogJsonParse));
            putDataAndSubmit(createLogInfo(OPERATION_TYPE_ONLINE_STATUS,
                    onlineStateLoginConditionsInfo.getDeviceID(),
                    result,
                    json,
                    onlineStateLoginConditionsInfo.getLoginTime()));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitOnlineStateLogInfo: " + e.toString());
        }
    }

    /**
     * Reports only the last step of a cloud-service run. The step, result and errorCode of the
     * final list entry become oid, code and des, and that entry's own errorType is sent as the
     * category without going through getErrorType. A null or empty step list sends nothing.
     */
    public static void submitCloudServiceLogInfo() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        CloudServiceLogInfo cloudServiceLogInfo = InfoCollectManager.getCloudServiceConditionsInfo();
        List<CloudServiceLogInfo.CloudServiceResultInfo> cloudServiceResultInfoList = cloudServiceLogInfo.getDataBeanList();
        LogUtil.i(TAG, "submitCloudServiceLogInfo: " + cloudServiceLogInfo.toString());
        if (cloudServiceResultInfoList == null || cloudServiceResultInfoList.size() < 1) {
            return;
        }
        CloudServiceLogJsonParse cloudServiceLogJsonParse = new CloudServiceLogJsonParse();
        cloudServiceLogJsonParse.setTy(cloudServiceLogInfo.getType());
        cloudServiceLogJsonParse.setOid(cloudServiceResultInfoList.get(cloudServiceResultInfoList.size() - 1).getStep());
        cloudServiceLogJsonParse.setCode(cloudServiceResultInfoList.get(cloudServiceResultInfoList.size() - 1).getResult());
        cloudServiceLogJsonParse.setDes(cloudServiceResultInfoList.get(cloudServiceResultInfoList.size() - 1).getErrorCode());
        cloudServiceLogJsonParse.setT(cloudServiceLogInfo.getTimestamp());
        LogUtil.i(TAG, "submitCloudServiceLogInfo: " + cloudServiceLogJsonParse.toString());
        int errorType = cloudServiceResultInfoList.get(cloudServiceResultInfoList.size() - 1).getErrorType();
        try {
            JSONObject json = new JSONObject(new Gson().toJson(cloudServiceLogJsonParse));
            putDataAndSubmit(createLogInfo(OPERATION_TYPE_CLOUD_SERVICE,
                    cloudServiceLogInfo.getDeviceID(),
                    errorType,
                    json,
                    cloudServiceLogInfo.getTimestamp()));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitCloudServiceLogInfo: " + e.toString());
        }
    }

    /**
     * Logs an install or upgrade with the old version and time, this build's APP_VERSION and the
     * given current time. updateType 0 becomes APP_INSTALL_TYPE_NEW_INSTALL (1), and any other
     * value, for example 3, becomes APP_INSTALL_TYPE_UPDATE_INSTALL (2). The record carries device
     * id 0, category 100 and the wall-clock time of the call.
     */
    public static void submitAppUpdateLogInfo(int oldVersion,
                                               long oldTime,
                                               long currentTime,
                                               int updateType) {
        if (!mIsNeedSubmitLog) {
            return;
        }
        AppUpdateLogJsonParse appUpdateLogJsonParse = new AppUpdateLogJsonParse();
        appUpdateLogJsonParse.setOv(oldVersion);
        appUpdateLogJsonParse.setOt(oldTime);
        appUpdateLogJsonParse.setCv(APP_VERSION);
        appUpdateLogJsonParse.setCt(currentTime);
        appUpdateLogJsonParse.setTy(updateType == 0 ? APP_INSTALL_TYPE_NEW_INSTALL : APP_INSTALL_TYPE_UPDATE_INSTALL);

        LogUtil.i(TAG, "submitAppUpdateLogInfo: " + appUpdateLogJsonParse.toString());
        try {
            JSONObject json = new JSONObject(new Gson().toJson(appUpdateLogJsonParse));
            putDataAndSubmit(createLogInfo(OPERATION_TYPE_APP_UPDATE,
                    0,
                    ERROR_TYPE_DEFAULT,
                    json,
                    System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitAppUpdateLogInfo: " + e.toString());
        }
    }

    /**
     * Wraps a payload of any type into the common record: sid MESSAGE_ID, the operation type,
     * device id and error category, the payload as errMsg, the timestamp and newly built app and
     * phone info. If the app info fails to convert, info stays null and the record is still
     * returned.
     */
    private static LogJsonParse createLogInfo(int operationType,
                                              int deviceID,
                                              int errorType,
                                              JSONObject jsonObject,
                                              long timestamp) {
        LogJsonParse logJsonParse = new LogJsonParse();
        logJsonParse.setSid(MESSAGE_ID);
        logJsonParse.setOpty(operationType);
        logJsonParse.setDid(deviceID);
        logJsonParse.setErrty(errorType);
        JSONObject appInfoJson = null;
        try {
            appInfoJson = new JSONObject(new Gson().toJson(createAppLogInfo()));
            LogUtil.i(TAG, "createLogInfo: " + appInfoJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logJsonParse.setInfo(appInfoJson);
        logJsonParse.setErrMsg(jsonObject);
        logJsonParse.setT(timestamp);
        LogUtil.i(TAG, "createLogInfo: " + logJsonParse.toString());
        return logJsonParse;
    }

    private static AppInfoLogJsonParse createAppLogInfo() {
        AppInfoLogJsonParse appInfoLogJsonParse = new AppInfoLogJsonParse();
        String user;
        // In mode 0 the user is the value from Functions.getNewMac, or the text "null" when that
        // returns null; other modes use sUsername as it is.
        if (GlobalDefines.sAPPMode == 0) {
            user = Functions.getNewMac();
            if (user == null) {
                user = "null";
            }
        } else {
            user = GlobalDefines.sUsername;
        }
        appInfoLogJsonParse.setUser(user);
        appInfoLogJsonParse.setAppid(GlobalDefines.APP_ID);
        appInfoLogJsonParse.setTy(CLIENT_ID);
        appInfoLogJsonParse.setAppv(APP_VERSION);
        // Brand and model joined with "/", followed by the Android release with the ROM version in
        // parentheses.
        appInfoLogJsonParse.setPt(Build.BRAND + "/" + Build.MODEL);
        appInfoLogJsonParse.setPv(Build.VERSION.RELEASE + "(" + GetPhoneInfoUtils.getRomVersion() + ")");
        // Zone offset in whole hours, truncated toward zero by int division: +05:30 is 19800000 ms
        // and gives 5, and -03:30 gives -3. The offset is taken for the current instant, so
        // daylight saving is included.
        appInfoLogJsonParse.setPz(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);

        LogUtil.i(TAG, "createAppLogInfo: " + appInfoLogJsonParse.toString());

        return appInfoLogJsonParse;
    }

    /**
     * Builds the posted body with the fixed keys sid, info, opty, did, errMsg, errty and t, and
     * returns null for a null record. A JSONException stops filling keys, but the partly filled
     * object is still returned as text.
     */
    private static String createLogInfoJson(LogJsonParse logJsonParse) {
        if (logJsonParse == null) {
            return null;
        }
        LogUtil.i(TAG, "createLogInfoJson: " + logJsonParse.toString());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", logJsonParse.getSid());
            jsonObject.put("info", logJsonParse.getInfo());
            jsonObject.put("opty", logJsonParse.getOpty());
            jsonObject.put("did", logJsonParse.getDid());
            jsonObject.put("errMsg", logJsonParse.getErrMsg());
            jsonObject.put("errty", logJsonParse.getErrty());
            jsonObject.put("t", logJsonParse.getT());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.i(TAG, "createLogInfoJson: " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Order matters here. The record is kept in memory and written to the database before the
     * post, so the row exists for the callback to delete and stays for checkLogDBAndSubmit if the
     * post fails. The row id returned by insertData is what a successful response deletes.
     */
    private static void putDataAndSubmit(LogJsonParse logJsonParse) {
        if (logJsonParse == null) {
            return;
        }

        synchronized (mLogInfoLockObject) {
            mLogInfoList.add(logJsonParse);

        }
        long submitID = LogDatabaseManager.insertData(logJsonParse);
        submitLogInfo(SUBMIT_FORM_NOW, logJsonParse, submitID);


    }

    /**
     * Posts one record, and only a successful HTTP status (200 to 299) removes it. onFailure and
     * other statuses just log, which leaves the database row for a later resend. from decides
     * whether the in-memory copy is also removed, and the response is closed in every onResponse
     * case.
     */
    private static void submitLogInfo(int from, LogJsonParse logJsonParse, long _id) {
        OkHttpUtil.submitLogInfo(createLogInfoJson(logJsonParse), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    LogUtil.i(TAG, "onResponse: " + response.code());
                    if (response.isSuccessful()) {
                        if (from == SUBMIT_FORM_NOW) {
                            synchronized (mLogInfoLockObject) {
                                mLogInfoList.remove(logJsonParse);
                            }
                        }
                        // _id is the row id from insertData for direct posts, or the sid read back
                        // from the database for resends.
                        LogDatabaseManager.delete(String.valueOf(_id));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Resends every stored record on a new thread, one every 500 ms. For records read back, sid
     * holds the database row id, which is saved for the delete. A null list sends nothing, and any
     * exception ends the pass after printing its stack trace.
     */
    public static void checkLogDBAndSubmit() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LogJsonParse> logJsonParseList = LogDatabaseManager.getAllDate();
                    if (logJsonParseList == null) {
                        return;
                    }
                    for (LogJsonParse logJsonParse : logJsonParseList) {
                        long cache_sid = logJsonParse.getSid();
                        // The posted sid becomes MESSAGE_ID, as in direct posts, instead of the
                        // row id.
                        logJsonParse.setSid(MESSAGE_ID);
                        submitLogInfo(SUBMIT_FORM_DB, logJsonParse, cache_sid);
                        try {
                            // Spaces the posts. An interrupt only cuts that pause short, and the
                            // loop goes on.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 提交APP因异常崩溃的Log信息
     *
     * @param crashInfo 异常、崩溃堆栈信息
     */
    public static void submitAppCrashLogInfo(Context context, String crashInfo) {
        // The crash record is only written to the database through the Context overload of
        // insertData and is not posted here; null or empty crash text is ignored.
        if (!mIsNeedSubmitLog) {
            return;
        }
        if (TextUtils.isEmpty(crashInfo)) {
            return;
        }

        LogUtil.i(TAG, "submitAppCrashLogInfo: " + crashInfo);

        CrashLogJsonParse crashLogJsonParse = new CrashLogJsonParse();
        crashLogJsonParse.setMsg(crashInfo);
        // ABI list with all whitespace removed, so "[arm64-v8a, armeabi-v7a]" becomes
        // "[arm64-v8a,armeabi-v7a]".
        crashLogJsonParse.setCpu(Arrays.toString(Build.SUPPORTED_ABIS).replaceAll("\\s", ""));
        crashLogJsonParse.setRam(GetPhoneInfoUtils.getRAMInfo(context));
        crashLogJsonParse.setStorage(GetPhoneInfoUtils.queryWithStorageManager(context));

        LogUtil.i(TAG, "submitAppCrashLogInfo: " + crashLogJsonParse.toString());
        try {
            JSONObject json = new JSONObject(new Gson().toJson(crashLogJsonParse));
            LogJsonParse logJsonParse = createLogInfo(OPERATION_TYPE_APP_CRASH,
                    0,
                    ERROR_TYPE_DEFAULT,
                    json,
                    System.currentTimeMillis());
            LogUtil.i(TAG, "submitAppCrashLogInfo: " + logJsonParse.toString());
            LogUtil.i(TAG, "submitAppCrashLogInfo: result = " + LogDatabaseManager.insertData(context, logJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitAppCrashLogInfo: " + e.toString());
        }
    }

    /**
     * Builds the full device-list record from the given payload with device id 0 and category 100,
     * and passes it to the log output; null payloads are ignored.
     */
    public static void submitDeviceListLogInfo(DeviceListLogJsonParse deviceListLogJsonParse) {
        if (!mIsNeedSubmitLog) {
            return;
        }
        if (deviceListLogJsonParse == null) {
            return;
        }
        LogUtil.i(TAG, "submitDeviceListLogInfo: " + deviceListLogJsonParse.toString());
        try {
            JSONObject json = new JSONObject(new Gson().toJson(deviceListLogJsonParse));
            LogUtil.i(TAG, "submitDeviceListLogInfo: " + createLogInfo(OPERATION_TYPE_DEVICE_LIST, 0, ERROR_TYPE_DEFAULT, json, System.currentTimeMillis()).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitDeviceListLogInfo: " + e.toString());
        }
    }

    /**
     * 创建一个设备操作的结果对象
     *
     * @param oper_ty 操作类型
     *                int DEVICE_LIST_OPERATION_TYPE_BIND 1：绑定设备
     *                int DEVICE_LIST_OPERATION_TYPE_UNBIND 2：解绑设备
     *                int DEVICE_LIST_OPERATION_TYPE_UPDATE 3：配置设备
     *                int DEVICE_LIST_OPERATION_TYPE_GET 4：获取设备列表
     * @param did     设备id列表
     * @param code    错误码
     */
    public static DeviceListLogJsonParse createDeviceListLogJsonParse(int oper_ty, List<Integer> did, int code) {

        DeviceListLogJsonParse deviceListLogJsonParse = new DeviceListLogJsonParse();
        deviceListLogJsonParse.setOpty(oper_ty);
        deviceListLogJsonParse.setDids(did);
        deviceListLogJsonParse.setCode(code);

        return deviceListLogJsonParse;
    }

}
