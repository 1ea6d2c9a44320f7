package com.ralnoto.sdk.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.Socket;
import java.util.ArrayList;

/**
 * The device's part of the cloud services, with the old request framing of LoginHelper (payload
 * and answer body JSON):
 * <ul>
 * <li>getDeviceToken_V60: the device fetches a token for the service from the billing server and
 * says whether it supports the cloud disk (_nIsSupportUCloud) and international payment
 * (_nIsSupportInternationPay); posted as what 77;</li>
 * <li>activateService: the device activates the service; posted as what 78;</li>
 * <li>Cloud_getRecordFileServer: the cloud record files of a day, from the cloud storage server;
 * posted as what 10601, arg1 262, like the card files of RecordFileHelper.</li>
 * </ul>
 * The device's answer values are the NV result codes: 1001 done, 2001 and 2002 refused (the error
 * value says why), 2003 bound to another account.
 */
public class CloudServiceHelper {
    private static final String TAG = "CloudServiceHelper";

    /** Whether the device of the last token request supports the cloud disk service. */
    public static boolean _nIsSupportUCloud = false;
    /** Whether the device of the last token request supports international payment. */
    public static boolean _nIsSupportInternationPay = false;

    static final int MSG_WHAT_GET_TOKEN = 77;
    static final int MSG_WHAT_ACTIVATE = 78;
    /**
     * Same what and arg1 as the card file list; nFileSource 3, set below, marks these as cloud
     * files.
     */
    static final int MSG_WHAT_CLOUD_REC_FILE_LIST = 10601;

    /** Old requests: device token, service activation, and their answers. */
    static final int CMD_GET_DEVICE_TOKEN = 1022;
    static final int CMD_GET_DEVICE_TOKEN_RESP = 2022;
    static final int CMD_ACTIVATE_SERVICE = 1023;
    static final int CMD_ACTIVATE_SERVICE_RESP = 2023;
    /** Cloud record list request; its answer is Defines.REC_FILE_CLOUD_SEARCH_RESP (0x15E). */
    static final int CMD_CLOUD_REC_FILE_LIST = 0xFA;

    /**
     * Used both to connect and to wait for the exchange: 10 * 1000 ms, i.e. 10 s.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * Asks the device for a token of the service (a negative service id asks for the disk device
     * id step). Returns 256 when the device answered (the answer is posted as what 77, arg1 the
     * result, arg2 its detail), else -257.
     */
    public static int getDeviceToken_V60(int nChannel, int nDeviceID, String strUsername, String strPassword,
                                         String strAccessToken, int nUserID, int nServiceID, Handler handler,
                                         DeviceInfo deviceInfo, LoginHandle loginHandle, String strServerPrefix) {
        LogUtils.d(TAG, "getDeviceToken_V60() called with: did = [" + nDeviceID + "], serviceID = [" + nServiceID + "]");
        JSONObject payload = new JSONObject();
        try {
            payload.put("channel", nChannel);
            payload.put("user_id", nUserID);
            payload.put("access_token", strAccessToken);
            payload.put("service_id", nServiceID);
            payload.put("server", strServerPrefix);
        } catch (JSONException e) {
            // Nothing is posted on this path; the caller sees only -257.
            return -257;
        }
        LoginHelper.OldResponse response = requestDevice(CMD_GET_DEVICE_TOKEN, nDeviceID, strUsername, strPassword,
                deviceInfo, loginHandle, payload.toString());
        // A reply with any other cmd counts as no reply: nothing is posted and the call returns
        // -257.
        if (response == null || response.cmd != CMD_GET_DEVICE_TOKEN_RESP) {
            return -257;
        }
        // Reset before reading, so a missing or bad body leaves both flags false rather than
        // holding the last device's values.
        _nIsSupportUCloud = false;
        _nIsSupportInternationPay = false;
        if (response.body != null && response.body.length() > 0) {
            try {
                JSONObject body = new JSONObject(response.body);
                // optInt gives 0 for a missing key, so only an explicit 1 turns a flag on.
                _nIsSupportUCloud = body.optInt("ucloud") == 1;
                _nIsSupportInternationPay = body.optInt("intl_pay") == 1;
            } catch (JSONException e) {
                LogUtils.e(TAG, "getDeviceToken_V60: bad answer body");
            }
        }
        // arg1 is the device's NV result (1001 done, 2001 or 2002 refused, 2003 bound elsewhere);
        // arg2 is its error value.
        post(handler, MSG_WHAT_GET_TOKEN, response.resultValue, response.errorValue);
        return 256;
    }

    /**
     * Asks the device to activate the service. Returns 256 when the device answered (posted as
     * what 78, arg1 the result, arg2 its detail), else -257.
     */
    public static int activateService(int nChannel, int nDeviceID, String strUsername, String strPassword,
                                      String strAccessToken, int nUserID, int nServiceID, Handler handler,
                                      DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtils.d(TAG, "activateService() called with: did = [" + nDeviceID + "], serviceID = [" + nServiceID + "]");
        JSONObject payload = new JSONObject();
        try {
            payload.put("channel", nChannel);
            payload.put("user_id", nUserID);
            payload.put("access_token", strAccessToken);
            payload.put("service_id", nServiceID);
        } catch (JSONException e) {
            return -257;
        }
        LoginHelper.OldResponse response = requestDevice(CMD_ACTIVATE_SERVICE, nDeviceID, strUsername, strPassword,
                deviceInfo, loginHandle, payload.toString());
        if (response == null || response.cmd != CMD_ACTIVATE_SERVICE_RESP) {
            return -257;
        }
        post(handler, MSG_WHAT_ACTIVATE, response.resultValue, response.errorValue);
        return 256;
    }

    /**
     * Cloud record files of the day (month 0-based) from the cloud storage server ecsIP:ecsPort.
     * Returns 256 when the list was posted (what 10601, arg1 262, arg2 the number of files or
     * RecordFileHelper.NO_REC_VALUE, or 0 when the server refused), -257 when the server could not
     * be reached.
     */
    public static int Cloud_getRecordFileServer(int nChannel, String strAccessToken, int nUserID, Handler handler, int nDeviceID,
                                                String strServerIP, int nServerPort, int nSearchType, int nSearchID,
                                                short year, short month, short day, short startHour, short startMin, short startSec,
                                                short endHour, short endMin, short endSec) {
        // Without a handler the list has nowhere to go, so no connection is opened.
        if (handler == null) {
            return -257;
        }
        Socket socket = Functions.connectToServer(strServerIP, nServerPort, TIMEOUT, nDeviceID);
        if (socket == null) {
            return -257;
        }
        // month is 0-based, so June is 5; passing 6 for June asks for July.
        FileSearchParam param = new FileSearchParam(nDeviceID, 0, nChannel, nSearchType, year, month, day,
                startHour, startMin, startSec, endHour, endMin, endSec);
        JSONObject payload;
        try {
            // The payload keys come from FileSearchParam's field names through Gson; the access
            // token and user id are added beside them.
            payload = new JSONObject(new Gson().toJson(param));
            payload.put("access_token", strAccessToken);
            payload.put("user_id", nUserID);
        } catch (JSONException e) {
            // Closed here because no exchange takes place on this path.
            Functions.closeSocket(socket, null, null);
            return -257;
        }
        // Empty domain, port 0 and the user id as the name address the cloud server directly;
        // nSearchID goes where requestDevice puts the login handle.
        byte[] request = LoginHelper.createOldRequest(CMD_CLOUD_REC_FILE_LIST, nDeviceID, "", 0, String.valueOf(nUserID), null,
                nSearchID, payload.toString(), LoginHelper.OLD_REQUEST_HEADER_SIZE);
        LoginHelper.OldResponse response = LoginHelper.exchangeOld(socket, request, TIMEOUT);
        // Only the cloud search answer (0x15E) is accepted; any other answer returns -257 and
        // nothing is posted.
        if (response == null || response.cmd != Defines.REC_FILE_CLOUD_SEARCH_RESP) {
            return -257;
        }
        ArrayList<RecordFileInfo> list = new ArrayList<>();
        // A refused search still posts a message, with arg2 0 and an empty list.
        boolean isOk = response.resultValue == LoginHelper.OLD_RESULT_OK;
        if (isOk && response.body != null) {
            RecordFileHelper.FileListBody body = null;
            try {
                // Catches any parse failure; the list then stays empty, and with an ok result arg2
                // becomes NO_REC_VALUE.
                body = new Gson().fromJson(response.body, RecordFileHelper.FileListBody.class);
            } catch (Exception e) {
                LogUtils.e(TAG, "Cloud_getRecordFileServer: bad answer body");
            }
            if (body != null && body.files != null) {
                for (RecordFileHelper.FileItem item : body.files) {
                    // Null entries in the files array are skipped and not counted.
                    if (item != null) {
                        // The date comes from the request, not from the answer items.
                        RecordFileInfo info = RecordFileHelper.toRecordFileInfo(item, year, month, day);
                        info.nFileSource = 3;
                        list.add(info);
                    }
                }
            }
        }
        Message msg = handler.obtainMessage();
        msg.what = MSG_WHAT_CLOUD_REC_FILE_LIST;
        msg.arg1 = RecordFileHelper.MSG_ARG1_REC_FILE_LIST;
        // 0 means refused, NO_REC_VALUE means ok but no files, otherwise the count; for example, 3
        // files gives 3.
        msg.arg2 = !isOk ? 0 : (list.size() > 0 ? list.size() : RecordFileHelper.NO_REC_VALUE);
        Bundle bundle = new Bundle();
        // The list is always attached, and it is empty when the search was refused.
        bundle.putParcelableArrayList(Defines.RECORD_FILE_RETURN_MESSAGE, list);
        msg.setData(bundle);
        handler.sendMessage(msg);
        return 256;
    }

    /**
     * One exchange over the login's old connection. Returns null when there is no login or no
     * connection; otherwise whatever exchangeOld gives back.
     */
    private static LoginHelper.OldResponse requestDevice(int cmd, int nDeviceID, String strUsername, String strPassword,
                                                         DeviceInfo deviceInfo, LoginHandle loginHandle, String payload) {
        if (loginHandle == null) {
            return null;
        }
        Socket socket = LoginHelper.connectOld(loginHandle, TIMEOUT);
        if (socket == null) {
            return null;
        }
        // The device's own domain comes first; the login's domain is used only when no DeviceInfo
        // is given.
        String domain = deviceInfo != null ? deviceInfo.getStrDomain() : loginHandle.getStrDomain();
        byte[] request = LoginHelper.createOldRequest(cmd, nDeviceID, domain, loginHandle.getnPort(), strUsername, strPassword,
                loginHandle.getlHandle(), payload, LoginHelper.OLD_REQUEST_HEADER_SIZE);
        return LoginHelper.exchangeOld(socket, request, TIMEOUT);
    }

    /**
     * A null handler drops the answer, yet the caller still gets 256.
     */
    private static void post(Handler handler, int what, int arg1, int arg2) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }
}
