package com.ralnoto.sdk.setting;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.PacketTypeEnum;
import com.ralnoto.sdk.defines.CommunicationCommandEnum;
import com.ralnoto.sdk.media.LoginHelper;
import java.util.ArrayList;
import com.google.gson.internal.LinkedTreeMap;
import com.ralnoto.sdk.objects.DeviceXParam;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;
import com.ralnoto.sdk.json.AlarmAreaJsonParse;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.IpInfoJsonParse;
import com.ralnoto.sdk.json.LightTimerInfoJsonParse;
import com.ralnoto.sdk.json.PtzCruiseJsonParse;
import com.ralnoto.sdk.json.PtzPresetUseJsonParse;
import com.ralnoto.sdk.json.PtzTimerCheckJsonParse;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_network_if_bmpc32;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import java.io.ByteArrayOutputStream;
import org.json.JSONArray;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.ralnoto.sdk.json.ActionResultJsonParse;
import com.ralnoto.sdk.json.IoTDevAbilityJsonParse;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.IoTDevAbilityAndStatus;

/**
 * Every member except appendStrTime is static, and appendStrTime reads no instance state, so
 * callers use the class as a set of functions. Outcomes travel as result codes on the returned
 * objects, never as exceptions. The worker methods start at -257, move to 256 only on a complete
 * success, and otherwise pass through a code taken from the device reply. Parsing helpers return
 * null for input they cannot decode, so a missing sub-object in a DeviceConfigInfo means either
 * that the item never arrived or that it could not be read.
 */
public class DeviceConfigSetting {
    /**
     * Log tag for alarm parsing; both binary fetch paths log under it which transport delivered
     * the INFO_ALARM item, and the alarm and thermal parsers log their decoded fields under the
     * same literal.
     */
    public static final String ALARMTAG = "TEST_alarm";
    private static final String TAG = "DeviceConfigSetting";
    /**
     * Fixed sizes of the binary protocol: 5 is one item header, 12 is the reply header, 256 is the
     * request frame that is always written in full, and 512 is both the working buffer and the
     * largest payload length an item may declare before the exchange is abandoned.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_5 = 5;
    private static final int COMMUNICATIONS_BUFFER_SIZE_12 = 12;
    private static final int COMMUNICATIONS_BUFFER_SIZE_256 = 256;
    private static final int COMMUNICATIONS_BUFFER_SIZE_512 = 512;
    /**
     * Each fetch uses its own buffer of this size for both requests and replies. Each step clears
     * it before filling it.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE_512];
    /**
     * Codes that getValueType returns. Its literals 1 to 8 follow the same order as these
     * constants, and 0 means the value is null or belongs to a class not listed.
     */
    private static final int OBJECT_VALUE_TYPE_UNKNOWN = 0;
    private static final int OBJECT_VALUE_TYPE_INTEGER = 1;
    private static final int OBJECT_VALUE_TYPE_LONG = 2;
    private static final int OBJECT_VALUE_TYPE_FLOAT = 3;
    private static final int OBJECT_VALUE_TYPE_DOUBLE = 4;
    private static final int OBJECT_VALUE_TYPE_BOOLEAN = 5;
    private static final int OBJECT_VALUE_TYPE_STRING = 6;
    private static final int OBJECT_VALUE_TYPE_JSON_OBJECT = 7;
    private static final int OBJECT_VALUE_TYPE_LINKED_TREE_MAP = 8;
    /**
     * Incremented by each fetch, set and action entry point and captured as that call's ID. The
     * binary receive loops keep reading only while this field still equals their captured ID, so
     * starting a newer fetch makes an older one stop at its next check and return what it has so
     * far. It is a plain static int shared by every caller.
     */
    private static int sOperationID;
    /**
     * The six status data points fetched by getDeviceStatusNewPlatform and getDevAbilityAndStatus.
     * Six fits inside one batch of ten, so each status query goes out as a single request.
     * Arrays.asList returns a fixed-size list, so adding to it would throw.
     */
    private static final List<Long> IoT_DEV_STATUS_DPID_LIST = Arrays.asList(Protocol.DPID_LIGHT_FLOODLIGHT_SW,
            Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, Protocol.DPID_PT_PRESETS_USED_NUM, Protocol.DPID_PT_OBJ_TRACKING_SW,
            Protocol.DPID_VIDEO_ISP_NIGHTVISION, Protocol.DPID_SD_STATUS);

    /**
     * Fetches the configuration over the binary protocol, running up to three rounds of transport
     * attempts. It returns null when device is null or its ID or port is not positive, and a fresh
     * result of -273 when the username is null or empty, before any network work. Otherwise it
     * returns the last attempt's DeviceConfigInfo, whose nResult is 256 only if every item
     * arrived. loginHandle must be non-null, because its LAN flag, addresses and handle are read
     * directly.
     */
    public static DeviceConfigInfo getDeviceConfigure(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d(TAG, "getDeviceConfigure() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        // Claims a new operation ID. Any binary fetch still looping under an older ID ends its
        // receive loop at its next check, so only the newest fetch keeps reading.
        int nOperationID = ++sOperationID;
        DeviceConfigInfo dci = null;
        if (device != null && device.getnDevID() > 0 && device.getnPort() > 0) {
            // Only the relay attempts use this transformed password. The direct device request
            // carries the login handle's lHandle instead of any credentials.
            String strDevPwd = GlobalDefines.changeDevPwd(device.getStrPassword());
            if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
                LogUtils.d(TAG, "getDeviceConfigure: username null return!");
                DeviceConfigInfo emptyUserResult = new DeviceConfigInfo();
                emptyUserResult.setnResult(-273);
                return emptyUserResult;
            }

            // Three rounds at most: the test before each round compares, then decrements, so
            // rounds run while the counter reads 3, 2 and 1, and the fourth test, seeing 0, breaks
            // out.
            int numTry = 3;
            // When the handle is in the LAN the order is: the handle's LAN address and port, then
            // the device's stored address if it differs, then the relay server.
            if (loginHandle.isbInLan()) {
                LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN");
                do {
                    if (numTry-- <= 0) {
                        break;
                    }
                    dci = getDeviceConfigureFromDevice(loginHandle, loginHandle.getStrLanIP(), loginHandle.getnPort(),
                            device.getnDevID(), nOperationID);
                    LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN result1=" + dci);
                    // The second direct attempt runs only when the first produced null or -257 and
                    // the device's stored address or port differs from the LAN pair just tried, so
                    // the same endpoint is never dialled twice within one round.
                    if ((dci == null || dci.getnResult() == -257) && device.getStrIP() != null &&
                            (!device.getStrIP().equals(loginHandle.getStrLanIP()) || device.getnPort() != loginHandle.getnPort())) {
                        dci = getDeviceConfigureFromDevice(loginHandle, device.getStrIP(), device.getnPort(), device.getnDevID(),
                                nOperationID);
                        LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN result2=" + dci);
                    }
                    // Relay fallback after both direct attempts failed to connect or read. The
                    // relay IP is passed as null and its port as 0, so which server is reached is
                    // decided inside Functions.connectToMRServer.
                    if (dci == null || dci.getnResult() == -257) {
                        dci = getDeviceConfigureFromMRServer(loginHandle, device.getStrDomain(), device.getnPort(), null, 0, device.getStrUsername(), strDevPwd, device.getnDevID(), nOperationID);
                        LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN result3=" + dci);
                    }
                } while (dci == null || dci.getnResult() == -257 || dci.getnResult() == 2001);
            } else {
                LogUtils.d(TAG, "getDeviceConfigure: LAN-WAN");
                // When the handle is not in the LAN the relay is tried first, and the device's
                // stored address only if the relay attempt produced null or -257.
                do {
                    if (numTry-- <= 0) {
                        break;
                    }
                    dci = getDeviceConfigureFromMRServer(loginHandle, device.getStrDomain(), device.getnPort(), null, 0,
                            device.getStrUsername(), strDevPwd, device.getnDevID(), nOperationID);
                    LogUtils.d(TAG, "getDeviceConfigure: LAN-WAN result1=" + dci);
                    if ((dci == null || dci.getnResult() == -257)) {
                        dci = getDeviceConfigureFromDevice(loginHandle, device.getStrIP(), device.getnPort(), device.getnDevID(), nOperationID);
                        LogUtils.d(TAG, "getDeviceConfigure: LAN-WAN result2=" + dci);
                    }
                } while (dci == null || dci.getnResult() == -257 || dci.getnResult() == 2001);
            }
        }

        LogUtils.d(TAG, "getDeviceConfigure() returned: " + dci);
        // Returns null when the device checks failed; otherwise the object from the last attempt,
        // including any items parsed before a failure.
        return dci;
    }

    /**
     * Runs one direct binary exchange with the device at strServerIP:nPort. The result starts at
     * -257, so every early return after a failed connect, write, wait or read reports that code.
     * 2001 marks a reply header that is not a config response, and 256 is set only once the item
     * whose index equals count - 1 has been read. Items parsed before a failure remain attached to
     * the returned object.
     */
    private static DeviceConfigInfo getDeviceConfigureFromDevice(LoginHandle loginHandle, String strServerIP, int nPort, int nDevID,
                                                                 int nOperationID) {
        DeviceConfigInfo dci = new DeviceConfigInfo();
        // Per-call 512-byte buffer, reused for the request, the reply header and each payload.
        // Every step zero-fills it first, so bytes left by a longer earlier item cannot appear
        // inside a shorter one.
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE_512];
        dci.setnResult(-257);
        LogUtils.w("Test_4", "getDeviceConfigure to connect socket");
        // Connects with 2000 as the timeout. A null socket means the connect failed, and the -257
        // result goes back at once.
        Socket clientSocket = Functions.connectToServer(strServerIP, nPort, 2000);
        if (clientSocket == null) {
            return dci;
        } else {
            LogUtils.w("Test_4", "getDeviceConfigure connect socket ok");
        }
        InputStream is = null;
        OutputStream os = null;
        // Stays true only when both streams were obtained; if getting a stream throws, no request
        // is sent and the method falls through to return -257.
        boolean initResult = true;
        try {
            if (!clientSocket.isConnected()) {
                return dci;
            }
            // The output stream is taken first; both are needed before anything is written.
            os = clientSocket.getOutputStream();
            is = clientSocket.getInputStream();
        } catch (IOException e) {
            initResult = false;
        }

        // Skipped entirely when the streams could not be obtained, leaving the result at -257.
        if (initResult) {
            Arrays.fill(buffer, (byte) 0);
            // Request frame: command ID as an int at 0, device ID at 4, a flag byte of 1 at 8 and
            // the login handle's lHandle at 9. Everything after byte 12 stays zero from the fill,
            // and the full 256 bytes are written regardless.
            Functions.IntToBytes(CommunicationCommandEnum.CMD_GET_DEVICE_CONFIG_REQ, buffer, 0);
            Functions.IntToBytes(nDevID, buffer, 4);
            buffer[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);

            LogUtils.w("Test_4", "SEND:(" + nDevID + ", 365, " + loginHandle.getlHandle() + ")");

            try {
                os.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_256);
                os.flush();
            } catch (IOException e) {
                // A failed write closes both streams and the socket and reports -257, which makes
                // the caller try the next endpoint.
                IOManager.closeOutStream(os);
                IOManager.closeInStream(is);
                IOManager.closeSocket(clientSocket);
                return dci;
            }

            // Clears the request out of the buffer before the reply is read into the same bytes.
            Arrays.fill(buffer, (byte) 0);
            // Asks IOManager how many bytes are ready, waiting with 6000 as the limit. Fewer than
            // the 12-byte header ends the fetch; otherwise the count seeds iAvailable, so later
            // waits are skipped while enough is already known to be buffered.
            int iAvailable = IOManager.checkReadForDataSize(is, COMMUNICATIONS_BUFFER_SIZE_12, 6000);
            if (iAvailable < COMMUNICATIONS_BUFFER_SIZE_12) {

                IOManager.closeOutStream(os);
                IOManager.closeInStream(is);
                IOManager.closeSocket(clientSocket);
                return dci;
            }

            try {
                // Reads exactly the 12-byte header; an IOException closes everything and reports
                // -257.
                is.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_12);
            } catch (IOException e) {
                IOManager.closeOutStream(os);
                IOManager.closeInStream(is);
                IOManager.closeSocket(clientSocket);
                return dci;
            }
            // iAvailable is a running count of bytes known to be ready. Each consumed block is
            // subtracted, so a new wait happens only when the count falls below what the next step
            // needs.
            iAvailable -= COMMUNICATIONS_BUFFER_SIZE_12;
            // Header fields: reply command ID (int at 0), sub-command (int at 4), config format
            // version (short at 8) and the number of items that follow (short at 10). The version
            // is handed to every parse method.
            int cmdID = Functions.BytesToInt(buffer, 0);
            int subCmdID = Functions.BytesToInt(buffer, 4);
            int version = Functions.BytesToShort(buffer, 8);
            int dataItems = (int) Functions.BytesToShort(buffer, 10);

            LogUtils.w("Test_4", "RECV:(" + cmdID + ", " + subCmdID + ", " + version + ", " + dataItems + ")");

            // Recorded before the header is validated, so even a 2001 result carries the device's
            // format version.
            dci.setnVersion(version);

            // Accepts only a config response with sub-command 1001 and at least one item. Anything
            // else closes the socket and returns 2001, which getDeviceConfigure treats as worth
            // another round.
            if (cmdID != CommunicationCommandEnum.CMD_GET_DEVICE_CONFIG_RESP || subCmdID != 1001 || dataItems <= 0) {
                IOManager.closeOutStream(os);
                IOManager.closeInStream(is);
                IOManager.closeSocket(clientSocket);
                dci.setnResult(2001);
                return dci;
            }

            // Each item: 5-byte header (mark, index, type, 2-byte length) followed by its payload
            Byte mark = 0;
            Byte nIndex = 0;
            Byte type = 0;
            int length = 0;
            // Reads items until the last index arrives. The loop condition also ends it when
            // another fetch has taken a newer operation ID; the socket is then closed after the
            // loop and the result stays -257.
            while (sOperationID == nOperationID) {
                // Waits only when fewer than five bytes are known to be available; otherwise the
                // next item header is read at once.
                if (iAvailable < COMMUNICATIONS_BUFFER_SIZE_5) {
                    iAvailable = IOManager.checkReadForDataSize(is, COMMUNICATIONS_BUFFER_SIZE_5,
                            6000);
                }
                if (iAvailable >= COMMUNICATIONS_BUFFER_SIZE_5) {
                    try {
                        Arrays.fill(buffer, (byte) 0);
                        // Fixed 5-byte item header read into the cleared buffer.
                        is.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_5);
                    } catch (IOException e) {
                        IOManager.closeOutStream(os);
                        IOManager.closeInStream(is);
                        IOManager.closeSocket(clientSocket);
                        return dci;
                    }
                    iAvailable -= COMMUNICATIONS_BUFFER_SIZE_5;

                    // Item header: a mark byte, the item index, the item type, then a 2-byte
                    // payload length. The mark is only logged.
                    mark = buffer[0];
                    nIndex = buffer[1];
                    type = buffer[2];
                    length = (int) Functions.BytesToShort(buffer, 3);

                    LogUtils.w("Test_4", "PH:(" + mark + ", " + nIndex + ", " + type + ", " + length + ")");

                    // A length below 0 or above 512 cannot fit the buffer, so the exchange is
                    // abandoned with -257 rather than read out of bounds.
                    if (length < 0 || length > COMMUNICATIONS_BUFFER_SIZE_512) {
                        IOManager.closeOutStream(os);
                        IOManager.closeInStream(is);
                        IOManager.closeSocket(clientSocket);
                        return dci;
                    }
                    // Same wait-only-when-short rule for the payload. A payload that does not
                    // arrive in time ends the fetch with -257.
                    if (iAvailable < length) {
                        iAvailable = IOManager.checkReadForDataSize(is, length, 6000);
                    }
                    if (iAvailable >= length) {
                        try {
                            Arrays.fill(buffer, (byte) 0);
                            // Reads exactly length bytes into the start of the cleared buffer; the
                            // parse methods then read from offset 0.
                            is.read(buffer, 0, length);
                        } catch (IOException e) {
                            IOManager.closeOutStream(os);
                            IOManager.closeInStream(is);
                            IOManager.closeSocket(clientSocket);
                            return dci;
                        }
                        iAvailable -= length;
                    } else {
                        IOManager.closeOutStream(os);
                        IOManager.closeInStream(is);
                        IOManager.closeSocket(clientSocket);
                        return dci;
                    }
                } else {
                    IOManager.closeOutStream(os);
                    IOManager.closeInStream(is);
                    IOManager.closeSocket(clientSocket);
                    return dci;
                }

                // Dispatches the payload by item type. Types without a case are skipped, which
                // keeps the stream aligned because their payload was already consumed.
                switch (type) {
                    case PacketTypeEnum.INFO_ALARM:
                        LogUtils.w("Test_4", "Type INFO_ALARM");

                        LogUtils.i(ALARMTAG, "局域网");
                        dci.setAlarmInfo(parseAlarmInfoV20(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_IP:
                        LogUtils.w("Test_4", "Type INFO_IP");
                        dci.setmIPInfo(parseIPInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_PRIVATE_CONTROL:
                        LogUtils.w("Test_4", "Type INFO_PRIVATE_CONTROL(LAN)");
                        dci.setPrivateModeInfo(parsePrivateControlInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_NETWORK:
                        LogUtils.w("Test_4", "Type INFO_NETWORK");
                        dci.setmNetworkInfo(parseNetwordInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_DATETIME:
                        LogUtils.w("Test_4", "Type INFO_DATETIME");
                        dci.setmDateTimeInfo(parseDatetimeInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_VERSION:
                        LogUtils.w("Test_4", "Type INFO_VERSION");
                        dci.setmVersionInfo(parseVersionInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_RECORD:
                        LogUtils.w("Test_4", "Type INFO_RECORD");
                        dci.setmRecordInfo(parseRecordInfo(buffer, length, version));
                        break;
                    // The human-detect block is stored only when its enable byte is nonzero. A
                    // disabled block, or one the parser rejects, leaves the field as it was, which
                    // is null on a fresh result.
                    case PacketTypeEnum.INFO_AI_HUMAN_DETECT:

                        LogUtils.i("Test_4", "getDeviceConfigureFromDevice: Type INFO_AI_HUMAN_DETECT");
                        AIHumanDetectConfigInfo aiHumanDetectConfigInfo = parseAIHumanDetectInfo(buffer, length, version);
                        if (aiHumanDetectConfigInfo != null && aiHumanDetectConfigInfo.getHumanDetectEnable() != 0) {
                            dci.setAIHumanDetectConfigInfo(aiHumanDetectConfigInfo);
                        }
                        break;
                    case PacketTypeEnum.INFO_MOTION_SENSITIVITY:
                        LogUtils.w("Test_4", "Type INFO_MOTION_SENSITIVITY");
                        dci.setDeviceXParam(parseDeviceXParamInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_THEMAL:
                        LogUtils.w("Test_4", "Type INFO_THEMAL(LAN)");
                        dci.setThermalInfo(parseThermalConfigInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_WHITE_LIGHT:
                        LogUtils.w("Test_4", "Type INFO_WHITE_LIGHT(LAN)");
                        dci.setWhiteLightInfo(parseWhiteLightConfigInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_TIME_BACKTRACKING:
                        LogUtils.w("Test_4", "Type INFO_TIME_BACKTRACKING(LAN)");
                        dci.setTimeBacktrackingConfigInfo(parseTimeBacktrackingConfigInfo(buffer, length, version));
                        break;
                    case PacketTypeEnum.INFO_PTZX_CRUISE:
                        LogUtils.w("Test_4", "Type INFO_PTZX_CRUISE(LAN)");
                        dci.setPTZXCruiseConfigInfo(parsePTZXCruiseConfigInfo(buffer, length, version));
                        break;
                    default:
                        break;
                }
                // Completion is judged by index, not by a count of items read: the item whose
                // index equals dataItems - 1 ends the loop. With dataItems = 5, the item carrying
                // index 4 finishes the fetch, so items are expected in order.
                if (nIndex == (dataItems - 1)) {
                    LogUtils.w("Test_4", "Recv OK");
                    // The only place the direct path reports success.
                    dci.setnResult(256);
                    break;
                }
            }
            // Normal exit, or a newer operation took over; either way the streams and socket are
            // closed before returning.
            IOManager.closeOutStream(os);
            IOManager.closeInStream(is);
            IOManager.closeSocket(clientSocket);
        }
        LogUtils.w("Test_4", "**** End");
        return dci;
    }

    /**
     * Runs one binary exchange through the relay server, packing the device's domain, port and
     * credentials into the 256-byte request. Result codes follow the direct path: -257 for any
     * connect, write, wait or read failure, 2001 for a reply that is not a config response, and
     * 256 after the last item index.
     */
    private static DeviceConfigInfo getDeviceConfigureFromMRServer(LoginHandle loginHandle, String strDomain, int nPort,
            String strMRServerIP, int nMRServerPort, String strUsername, String strPassword, int nDeviceID, int nOPID) {
        DeviceConfigInfo deviceConfigure = new DeviceConfigInfo();
        // Per-call buffer shared by the request, reply header and each payload, zero-filled before
        // every use.
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE_512];
        deviceConfigure.setnResult(-257);
        LogUtils.w("Test_4", new Object[]{"getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandle.toString() + " strDomain = " + strDomain + " nPort = " + nPort + " strMRServerIP = " + strMRServerIP + " strUsername = " + strUsername + " strPassword = ***" + " nDeviceID = " + nDeviceID + " nOPID = " + nOPID});
        LogUtils.i("settingLoginTests", "(去转发获取设备配置信息)getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandle.toString() + " strDomain = " + strDomain + " nPort = " + nPort + " strMRServerIP = " + strMRServerIP + " strUsername = " + strUsername + " strPassword = ***" + " nDeviceID = " + nDeviceID + " nOPID = " + nOPID);
        // Used as the connect timeout for the relay; the receive waits below use 2 * nWaitLimit
        // instead.
        int nTimeout = 8000;
        Socket socket = Functions.connectToMRServer(strMRServerIP, nMRServerPort, nTimeout, nDeviceID);
        LogUtils.i("Test_4s", "run : 去连接转发相关操作后返回socket = " + socket);
        if (socket == null) {
            LogUtils.i("Test_4s", "socket为空直接返回-257");
            return deviceConfigure;
        }
        // Stays false when getting the streams throws. No request is sent then, and the method
        // returns -257 after the final log.
        boolean isConnectOK = false;
        OutputStream writer = null;
        InputStream reader = null;
        try {
            if (socket.isConnected()) {
                writer = socket.getOutputStream();
                reader = socket.getInputStream();
                isConnectOK = true;
            } else {
                LogUtils.i("Test_4s", "Socket没有Connected");
                return deviceConfigure;
            }
        } catch (IOException e) {
            LogUtils.i("Test_4s", "catch Exception isConnectOK = " + isConnectOK);
        }
        LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer   isConnectOK = " + isConnectOK);
        if (isConnectOK) {
            Arrays.fill(buffer, (byte) 0);
            // Request layout: command at 0, phone OS type at 4, domain bytes from 8, port at 58 (8
            // + 50), username from 62, four fixed bytes at 94 to 97, a 16-character key at 98 to
            // 113, the encrypted password from 114, the login handle at 222 and the device ID at
            // 226. All of it lies inside the 256 bytes written.
            Functions.IntToBytes(CommunicationCommandEnum.CMD_GET_DEVICE_CONFIG_REQ, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            // The port sits 50 bytes after the start of the domain field, at 58.
            Functions.IntToBytes(nPort, buffer, 8 + 50);
            if (strUsername != null) {
                // Username bytes start at 62, directly after the port int.
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
            }
            int nPWDLen = 112;
            byte[] password = new byte[nPWDLen];
            Arrays.fill(password, (byte) 0);
            if (strPassword != null) {
                // These fixed bytes and the key are written only when a password is given; without
                // one, bytes 94 up to the handle stay zero.
                buffer[94] = 0x7f;
                buffer[95] = 0x6f;
                buffer[96] = 0x5f;
                buffer[97] = 0x64;
                int nKeyLen = 16;
                // A fresh random 16-character key per request, sent in clear at 98. The password
                // is encrypted first with LoginHelper.sRandomKey, and that result again with this
                // key, before being copied to 114.
                String strKey = Functions.getCharAndNumr(nKeyLen);
                System.arraycopy(strKey.getBytes(), 0, buffer, 98, strKey.getBytes().length);
                try {
                    byte[] pwdEncrypted = Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes());
                    password = Functions.encrypt(pwdEncrypted, strKey.getBytes());
                    System.arraycopy(password, 0, buffer, 114, password.length);
                } catch (Exception e) {
                }
            }
            // If either encryption above throws, the exception is dropped and the request still
            // goes out with the password area left zero. The handle and device ID are written in
            // every case.
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 222);
            Functions.IntToBytes(nDeviceID, buffer, 226);
            try {
                // Writes the full 256-byte frame; a write failure closes everything and reports
                // -257.
                writer.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_256);
                writer.flush();
            } catch (IOException e) {
                IOManager.closeOutStream(writer);
                IOManager.closeInStream(reader);
                LogUtils.i("Test_4s", "run: 2 - reader = " + null);
                IOManager.closeSocket(socket);
                LogUtils.i("Test_4s", "return last-9");
                return deviceConfigure;
            }
            Arrays.fill(buffer, (byte) 0);
            int nCanReadSize = 0;
            int nCount = 0;
            int nResultCMD = 0;
            int nResultValue = 0;
            int nVersion = 0;
            // Base wait limit; each wait passes 2 * nWaitLimit, which is 6000.
            int nWaitLimit = 3000;
            LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer connect to recv");
            // The relay may answer with CMD_MR_WAIT headers before the real reply. Each one is
            // consumed and the loop waits again, for as long as this operation is the current one.
            // If a newer operation takes over, the loop ends without a config header and the check
            // below reports 2001.
            while (sOperationID == nOPID) {
                LogUtils.w("Test_4s", " 1 nCanReadSize = " + nCanReadSize);
                if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_12) {
                    // Waits for a full 12-byte header; anything shorter ends the fetch with -257.
                    nCanReadSize = IOManager.checkReadForDataSize(reader, COMMUNICATIONS_BUFFER_SIZE_12, 2 * nWaitLimit);
                    LogUtils.w("Test_4s", " 2 nCanReadSize = " + nCanReadSize);
                    if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_12) {
                        IOManager.closeOutStream(writer);
                        IOManager.closeInStream(reader);
                        LogUtils.i("Test_4s", "run: 3 reader = " + null);
                        IOManager.closeSocket(socket);
                        LogUtils.i("Test_4s", "return last-8");
                        return deviceConfigure;
                    }
                }
                LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer can recv:" + nCanReadSize);
                try {
                    reader.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_12);
                } catch (IOException e) {
                    IOManager.closeOutStream(writer);
                    IOManager.closeInStream(reader);
                    LogUtils.i("Test_4s", "run: 4 reader = " + null);
                    IOManager.closeSocket(socket);
                    LogUtils.i("Test_4s", "return last-7");
                    return deviceConfigure;
                }
                // Moves the known-available count past the consumed header.
                nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_12;
                nResultCMD = Functions.BytesToInt(buffer, 0);
                nResultValue = Functions.BytesToInt(buffer, 4);
                nVersion = Functions.BytesToShort(buffer, 8);
                nCount = Functions.BytesToShort(buffer, 10);
                LogUtils.w("Test_4", "RECVResult:  (" + nResultCMD + ", " + nResultValue + ", " + nVersion + ", " + nCount + ")");
                // Updated on every header, wait headers included, so the last header read decides
                // the version.
                deviceConfigure.setnVersion(nVersion);
                if (nResultCMD != CommunicationCommandEnum.CMD_MR_WAIT) {
                    break;
                }
                LogUtils.w("Test_4", "RECV: wait(" + nResultCMD + ", " + 2000 + ", " + nVersion + ", " + nCount + ")");
            }
            LogUtils.w("Test_4s", "RECV: nResultCmd = " + nResultCMD + ", nResultValue = " + nResultValue + ", nVersion = " + nVersion + ", nCount = " + nCount);
            nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_12;
            // Same acceptance rule as the direct path: a config response, sub-command 1001 and at
            // least one item.
            if (nResultCMD == CommunicationCommandEnum.CMD_GET_DEVICE_CONFIG_RESP && nResultValue == 1001 && nCount > 0) {
                // Item loop mirroring the direct path: 5-byte header, length bounded to 0..512,
                // payload, dispatch by type. It also stops when a newer operation starts, leaving
                // the result at -257.
                while (sOperationID == nOPID) {
                    if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_5) {
                        nCanReadSize = IOManager.checkReadForDataSize(reader, COMMUNICATIONS_BUFFER_SIZE_5, nWaitLimit * 2);
                    }
                    if (nCanReadSize < COMMUNICATIONS_BUFFER_SIZE_5) {
                        IOManager.closeOutStream(writer);
                        IOManager.closeInStream(reader);
                        IOManager.closeSocket(socket);
                        LogUtils.i("Test_4s", "return last-5");
                        return deviceConfigure;
                    }
                    try {
                        byte byFlag = 0;
                        byte byNum = 0;
                        byte byType = 0;
                        int uSize = 0;
                        Arrays.fill(buffer, (byte) 0);
                        // Reads the 5-byte item header; an IOException here is handled by the
                        // outer catch, which closes everything and returns -257.
                        reader.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_5);
                        nCanReadSize -= COMMUNICATIONS_BUFFER_SIZE_5;
                        byFlag = buffer[0];
                        byNum = buffer[1];
                        byType = buffer[2];
                        uSize = Functions.BytesToShort(buffer, 3);
                        LogUtils.w("Test_4s", "PH:(byFlag = " + byFlag + ", byNum = " + byNum + ", byType = " + byType + ", uSize = " + uSize + ")");
                        // Payload length guard matching the 512-byte buffer.
                        if (uSize < 0 || uSize > COMMUNICATIONS_BUFFER_SIZE_512) {
                            IOManager.closeOutStream(writer);
                            IOManager.closeInStream(reader);
                            IOManager.closeSocket(socket);
                            LogUtils.i("Test_4s", "return last-3");
                            return deviceConfigure;
                        }
                        // Waits for the payload only when the known count is short of it.
                        if (nCanReadSize < uSize) {
                            nCanReadSize = IOManager.checkReadForDataSize(reader, uSize, 2 * nWaitLimit);
                        }
                        if (nCanReadSize < uSize) {
                            IOManager.closeOutStream(writer);
                            IOManager.closeInStream(reader);
                            IOManager.closeSocket(socket);
                            LogUtils.i("Test_4s", "return last-2");
                            return deviceConfigure;
                        }
                        try {
                            Arrays.fill(buffer, (byte) 0);
                            // Payload read into the cleared buffer; parsers read from offset 0.
                            reader.read(buffer, 0, uSize);
                        } catch (IOException e) {
                            IOManager.closeOutStream(writer);
                            IOManager.closeInStream(reader);
                            IOManager.closeSocket(socket);
                            LogUtils.i("Test_4s", "return last-1");
                            return deviceConfigure;
                        }
                        nCanReadSize -= uSize;
                        // Dispatch to the same parse methods as the direct path. Unknown types are
                        // logged and skipped, their payload already consumed.
                        switch (byType) {
                            case PacketTypeEnum.INFO_NETWORK:
                                LogUtils.w("Test_4s", "Type INFO_NETWORK");
                                NetworkConfigInfo tNetworkInfo = parseNetwordInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmNetworkInfo(tNetworkInfo);
                                break;
                            case PacketTypeEnum.INFO_RECORD:
                                LogUtils.w("Test_4s", "Type INFO_RECORD");
                                RecordConfigInfo tRecordInfo = parseRecordInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmRecordInfo(tRecordInfo);
                                break;
                            case PacketTypeEnum.INFO_ALARM:
                                LogUtils.w("Test_4s", "Type INFO_ALARM");
                                LogUtils.i("TEST_alarm", "互联网");
                                AlarmConfigInfo alarmconfig = parseAlarmInfoV20(buffer, uSize, nVersion);
                                deviceConfigure.setAlarmInfo(alarmconfig);
                                break;
                            case PacketTypeEnum.INFO_VERSION:
                                LogUtils.w("Test_4s", "Type INFO_VERSION");
                                VersionConfigInfo tVersionInfo = parseVersionInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmVersionInfo(tVersionInfo);
                                break;
                            case PacketTypeEnum.INFO_IP:
                                LogUtils.w("Test_4s", "Type INFO_IP");
                                IPConfigInfo tIPInfo = parseIPInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmIPInfo(tIPInfo);
                                break;
                            case PacketTypeEnum.INFO_DATETIME:
                                LogUtils.w("Test_4s", "Type INFO_DATETIME");
                                DateTimeConfigInfo tDateTimeInfo = parseDatetimeInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmDateTimeInfo(tDateTimeInfo);
                                break;
                            case PacketTypeEnum.INFO_MOTION_SENSITIVITY:
                                LogUtils.w("Test_4s", "Type INFO_MOTION_SENSITIVITY");
                                DeviceXParam tDeviceXParam = parseDeviceXParamInfo(buffer, uSize, nVersion);
                                deviceConfigure.setDeviceXParam(tDeviceXParam);
                                break;
                            case PacketTypeEnum.INFO_THEMAL:
                                LogUtils.w("Test_4", "Type INFO_THEMAL(WAN)");
                                ThermalConfigInfo tThermalConfigInfo = parseThermalConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setThermalInfo(tThermalConfigInfo);
                                break;
                            case PacketTypeEnum.INFO_PTZX_CRUISE:
                                LogUtils.w("Test_4s", "Type INFO_PTZX_CRUISE(WAN)");
                                PTZXCruiseConfigInfo tPTZXCruiseInfo = parsePTZXCruiseConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setPTZXCruiseConfigInfo(tPTZXCruiseInfo);
                                break;
                            case PacketTypeEnum.INFO_WHITE_LIGHT:
                                LogUtils.w("Test_4s", "Type INFO_WHITE_LIGHT(WAN)");
                                WhiteLightConfigInfo tWhiteLightInfo = parseWhiteLightConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setWhiteLightInfo(tWhiteLightInfo);
                                break;
                            case PacketTypeEnum.INFO_PRIVATE_CONTROL:
                                LogUtils.w("Test_4", "Type INFO_PRIVATE_CONTROL(WAN)");
                                PrivateModeInfo info = parsePrivateControlInfo(buffer, uSize, nVersion);
                                deviceConfigure.setPrivateModeInfo(info);
                                break;
                            case PacketTypeEnum.INFO_AI_HUMAN_DETECT:
                                LogUtils.i("Test_4s", "getDeviceConfigureFromMRServer: Type INFO_AI_HUMAN_DETECT");
                                AIHumanDetectConfigInfo tAIHumanDetectInfo = parseAIHumanDetectInfo(buffer, uSize, nVersion);
                                // As on the direct path, only an enabled human-detect block is
                                // kept.
                                if(tAIHumanDetectInfo != null && tAIHumanDetectInfo.getHumanDetectEnable() != 0) {
                                    deviceConfigure.setAIHumanDetectConfigInfo(tAIHumanDetectInfo);
                                }
                                break;
                            case PacketTypeEnum.INFO_TIME_BACKTRACKING:
                                LogUtils.w("Test_4s", "Type INFO_TIME_BACKTRACKING(WAN)");
                                TimeBacktrackingConfigInfo tTimeBacktrackingInfo = parseTimeBacktrackingConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setTimeBacktrackingConfigInfo(tTimeBacktrackingInfo);
                                break;
                            default:
                                LogUtils.w("Test_4s", "Type ERROR");
                                break;
                        }
                        // Completion by index: when byNum equals nCount - 1 the result becomes 256
                        // and the loop ends.
                        if (byNum == nCount - 1) {
                            LogUtils.w("Test_4s", "Recv OK");
                            deviceConfigure.setnResult(256);
                            break;
                        }
                    } catch (IOException e) {
                        // Any IOException inside the item step ends the fetch with -257, keeping
                        // whatever items were already parsed.
                        IOManager.closeOutStream(writer);
                        IOManager.closeInStream(reader);
                        IOManager.closeSocket(socket);
                        LogUtils.i("Test_4s", "return last-4");
                        return deviceConfigure;
                    }
                }
            } else {
                // Any reply other than a config response, including the case where the wait loop
                // ended because the operation was superseded, is reported as 2001.
                IOManager.closeOutStream(writer);
                IOManager.closeInStream(reader);
                IOManager.closeSocket(socket);
                deviceConfigure.setnResult(2001);
                LogUtils.i("Test_4s", "return last-6");
                return deviceConfigure;
            }
            // Normal exit from the item loop; everything is closed before the final return.
            IOManager.closeOutStream(writer);
            IOManager.closeInStream(reader);
            IOManager.closeSocket(socket);
        }
        LogUtils.i("Test_4s", "run: getDeviceConfigureFromMRServer 最后返回的 deviceConfigure = " + deviceConfigure);
        return deviceConfigure;
    }

    /**
     * Decodes the network item. Fixed layout: mode int at 0, access-point name (64 bytes) at 4,
     * access-point password (32) at 68, station SSID (64) at 100 and station password (32) at 164.
     * Offsets advance by the full field width whatever the string length. Returns null for a null
     * or empty payload; otherwise result 256, device version fixed at 10, and bWifiSet true only
     * when a station SSID is present.
     */
    private static NetworkConfigInfo parseNetwordInfo(byte[] xBuffer, int xBufferLen, int xVersion) {
        if (xBuffer != null && xBufferLen > 0) {
            String strAPName = "";
            String strAPPassword = "";
            byte[] strStrationName_utf8 = new byte[64];
            String strStrationName = "";
            byte[] strStrationPassword_utf8 = new byte[32];
            String strStrationPassword = "";
            int xPos = 0;
            int nMode = Functions.BytesToInt(xBuffer, xPos);
            xPos += 4;
            // Measures the string inside the 64-byte field, bounded by that width; only that many
            // bytes are copied, so an empty field leaves the default empty string.
            int nStrNameLen = Functions.getStringLenghtInBuffer(xBuffer, xPos, 64);
            LogUtils.w("Test_4", "Type INFO_NETWORK strAPName len = " + nStrNameLen);
            if (nStrNameLen > 0) {
                Arrays.fill(strStrationName_utf8, (byte) 0);
                System.arraycopy(xBuffer, xPos, strStrationName_utf8, 0, nStrNameLen);//try 根据实际长度赋值长度
                strAPName = Functions.stringFormBuffer(strStrationName_utf8, nStrNameLen);
                LogUtils.w("Test_4", "Type INFO_NETWORK strAPName = " + strAPName);
            }
            xPos += 64;
            int nPasswLen = Functions.getStringLenghtInBuffer(xBuffer, xPos, 32);
            LogUtils.w("Test_4", "Type INFO_NETWORK strAPPassword len = " + nPasswLen);
            if (nPasswLen > 0) {
                Arrays.fill(strStrationPassword_utf8, (byte) 0);
                System.arraycopy(xBuffer, xPos, strStrationPassword_utf8, 0, nPasswLen);
                strAPPassword = Functions.stringFormBuffer(strStrationPassword_utf8, nPasswLen);
                LogUtils.w("Test_4", "Type INFO_NETWORK strAPPassword = ***");
            }
            xPos += 32;
            nStrNameLen = Functions.getStringLenghtInBuffer(xBuffer, xPos, 64);
            LogUtils.w("Test_4", "Type INFO_NETWORK strStrationName len = " + nStrNameLen);
            if (nStrNameLen > 0) {
                Arrays.fill(strStrationName_utf8, (byte) 0);
                System.arraycopy(xBuffer, xPos, strStrationName_utf8, 0, nStrNameLen);//try 根据实际长度赋值长度
                // The station SSID alone goes through the UTF-8 decoder; the other three strings
                // use stringFormBuffer.
                strStrationName = Functions.stringFormBufferUTF8(strStrationName_utf8, nStrNameLen);
                LogUtils.w("Test_4", "Type INFO_NETWORK strStrationName = " + strStrationName);
            }
            xPos += 64;
            nPasswLen = Functions.getStringLenghtInBuffer(xBuffer, xPos, 32);
            LogUtils.w("Test_4", "Type INFO_NETWORK strStrationPassword len = " + nPasswLen);
            if (nPasswLen > 0) {
                Arrays.fill(strStrationPassword_utf8, (byte) 0);
                System.arraycopy(xBuffer, xPos, strStrationPassword_utf8, 0, nPasswLen);
                strStrationPassword = Functions.stringFormBuffer(strStrationPassword_utf8, nPasswLen);
                LogUtils.w("Test_4", "Type INFO_NETWORK strStrationPassword = ***");
            }
            NetworkConfigInfo ret = new NetworkConfigInfo();
            ret.setnResult(256);
            ret.setnMode(nMode);
            ret.setStrApName(strAPName);
            ret.setStrApPassword(strAPPassword);
            ret.setStrWifiName(strStrationName);
            ret.setStrWifiPassword(strStrationPassword);
            ret.setnDeviceVersion(10);
            // bWifiSet is set only to true here; with no SSID it keeps NetworkConfigInfo's
            // default.
            if (strStrationName != null && strStrationName.length() > 0) {
                ret.setbWifiSet(true);
            }
            LogUtils.w("Test_4", "Network(" + ret.getnMode() + ", " + ret.getStrApName() + ", ***, " + ret.getStrWifiName() + ", ***)");
            return ret;
        }
        return null;
    }

    /**
     * Decodes the recording item from fixed offsets: status 0, frame rate 1, disk size int 2,
     * remaining int 6, auto-record 10, alarm-record 11, full-record mode int 12, then one enable
     * byte each for 1080p 16, 720p 17, D1 18, VGA 19, CIF 20, QVGA 21 and QCIF 22, a reserved byte
     * 23, audio 24 and SD-format 25. Returns null for a null or empty payload.
     */
    private static RecordConfigInfo parseRecordInfo(byte[] xBuffer, int xBufferLen, int xVersion) {
        if (xBuffer != null && xBufferLen > 0) {
            byte byStat = 0;
            byte byFrameRate = 0;
            int nDiskSize = 0;
            int nRemain = 0;
            byte byAutoRecord = 0;
            byte byAlarmRecord = 0;
            int nFullRecord = 0;
            byte by1080p = 0;
            byte by720p = 0;
            byte byCIF = 0;
            byte byVGA = 0;
            byte byD1 = 0;
            byte byQCIF = 0;
            byte byQVGA = 0;
            byte byReserved = 0;
            byte byAudio = 0;
            byte byFormat = 0;
            int xPos = 0;
            byStat = xBuffer[xPos];
            xPos += 1;
            byFrameRate = xBuffer[xPos];
            xPos += 1;
            nDiskSize = Functions.BytesToInt(xBuffer, xPos);
            xPos += 4;
            nRemain = Functions.BytesToInt(xBuffer, xPos);
            xPos += 4;
            byAutoRecord = xBuffer[xPos];
            xPos += 1;
            byAlarmRecord = xBuffer[xPos];
            xPos += 1;
            nFullRecord = Functions.BytesToInt(xBuffer, xPos);
            xPos += 4;
            by1080p = xBuffer[xPos];
            LogUtils.w("Test_5", "by1080p = " + by1080p);
            xPos += 1;
            by720p = xBuffer[xPos];
            LogUtils.w("Test_5", "by720p = " + by720p);
            xPos += 1;
            // Wire order after 720p is D1, VGA, CIF, QVGA, QCIF, which differs from the order of
            // the declarations above.
            byD1 = xBuffer[xPos];
            xPos += 1;
            byVGA = xBuffer[xPos];
            xPos += 1;
            byCIF = xBuffer[xPos];
            xPos += 1;
            byQVGA = xBuffer[xPos];
            xPos += 1;
            byQCIF = xBuffer[xPos];
            xPos += 1;
            byReserved = xBuffer[xPos];
            xPos += 1;
            byAudio = xBuffer[xPos];
            xPos += 1;
            byFormat = xBuffer[xPos];
            RecordConfigInfo ret = new RecordConfigInfo();
            ret.setnResult(256);
            ret.setnDiskSize(nDiskSize);
            ret.setnDiskRemainSize(nRemain);
            ret.setnFullRecordOP(nFullRecord);
            ret.setnRecordStat(byStat);
            // Frame rate is stored offset by 1000: a byte of 3 becomes 1003. parseDeviceConfig and
            // createRecordConfigPidList work with the same 1000-based codes.
            ret.setnFrameSize(byFrameRate + 1000);
            // Each enable byte becomes a boolean through Functions.isValueTrue; every if/else pair
            // just sets the matching true or false.
            if (Functions.isValueTrue(by1080p)) {
                ret.setIs1080PEnable(true);
            } else {
                ret.setIs1080PEnable(false);
            }
            if (Functions.isValueTrue(by720p)) {
                ret.setIs720Enable(true);
            } else {
                ret.setIs720Enable(false);
            }
            if (Functions.isValueTrue(byD1)) {
                ret.setD1Enable(true);
            } else {
                ret.setD1Enable(false);
            }
            if (Functions.isValueTrue(byVGA)) {
                ret.setVGAEnable(true);
            } else {
                ret.setVGAEnable(false);
            }
            if (Functions.isValueTrue(byCIF)) {
                ret.setCIFEnable(true);
            } else {
                ret.setCIFEnable(false);
            }
            if (Functions.isValueTrue(byQVGA)) {
                ret.setQVGAEnable(true);
            } else {
                ret.setQVGAEnable(false);
            }
            if (Functions.isValueTrue(byQCIF)) {
                ret.setQCIFEnable(true);
            } else {
                ret.setQCIFEnable(false);
            }
            if (Functions.isValueTrue(byAutoRecord)) {
                LogUtils.w("Test_4", "byAutoRecord = true");
                ret.setbAutoRecord(true);
            } else {
                LogUtils.w("Test_4", "byAutoRecord = false");
                ret.setbAutoRecord(false);
            }
            if (Functions.isValueTrue(byAlarmRecord)) {
                LogUtils.w("Test_4", "byAlarmRecord = true");
                ret.setbAlarmRecord(true);
            } else {
                LogUtils.w("Test_4", "byAlarmRecord = false");
                ret.setbAlarmRecord(false);
            }
            if (Functions.isValueTrue(byAudio)) {
                ret.setAudioEnable(true);
            } else {
                ret.setAudioEnable(false);
            }
            if (Functions.isValueTrue(byFormat)) {
                ret.setSDCardFormatting(true);
            } else {
                ret.setSDCardFormatting(false);
            }
            return ret;
        }
        return null;
    }

    /**
     * Decodes the date-time item: time type byte at 0, zone-enable byte at 1, zone index short at
     * 2, a time string in the 32-byte field at 4, and an offset byte at 36. strTime stays null
     * when the field is empty. Returns null for a null or empty payload.
     */
    private static DateTimeConfigInfo parseDatetimeInfo(byte[] xBuffer, int xBufferLen, int xVersion) {
        if (xBuffer != null && xBufferLen > 0) {
            int xPos = 0;
            int nTimeType = xBuffer[xPos];
            xPos += 1;
            byte byEnable = xBuffer[xPos];
            xPos += 1;
            int nTimeZoneIndex = Functions.BytesToShort(xBuffer, xPos);
            xPos += 2;
            String strTime = null;
            byte[] strTime_utf8 = new byte[32];
            int nStrTimeLen = Functions.getStringLenghtInBuffer(xBuffer, xPos, 32);
            if (nStrTimeLen > 0) {
                Arrays.fill(strTime_utf8, (byte) 0);
                System.arraycopy(xBuffer, xPos, strTime_utf8, 0, nStrTimeLen);//try 根据实际长度赋值长度
                strTime = Functions.stringFormBuffer(strTime_utf8, nStrTimeLen);
            }
            LogUtils.i("DeviceTimeZoneTest", "run: DeviceConfigureManger -> parseDatetimeInfo -> strTime = " + strTime);
            xPos += 32;
            // Read as a signed byte, so values above 127 arrive negative.
            byte uTimeOffset = xBuffer[xPos];
            DateTimeConfigInfo ret = new DateTimeConfigInfo();
            ret.setnResult(256);
            ret.setnTimeType(nTimeType);
            // The enable byte becomes a boolean through Functions.isValueTrue.
            ret.setTimeZoneEnable(Functions.isValueTrue(byEnable));
            ret.setnTimeZoneIndex(nTimeZoneIndex);
            ret.setStrTime(strTime);
            ret.setnTimeOffset(uTimeOffset);
            return ret;
        }
        return null;
    }

    /**
     * Alarm decoder sharing the leading layout of parseAlarmInfoV20 but always reading the
     * temperature and cry-detection bytes at 102 to 113. The array must hold at least 114 bytes,
     * and the row and column bytes at 34 and 35 must describe an area that fits. It also replaces
     * the shared DeviceAlarmSetting.ServerAlarmAreaList.
     */
    private static AlarmConfigInfo parseAlarmInfo(byte[] bytContent, int nLen, int configParamVersion) {
        if ((bytContent == null) || (nLen <= 0) || (bytContent.length < 114)) {
            return null;
        }
        if (!hasAreaBytes(bytContent, 34)) {
            return null;
        }
        int nShift = 0;
        //第一个字节是 是否支持语音提示功能
        Byte nHasVoicePromptsConfig = bytContent[nShift++];
        //第二个字节是 语音提示 总开关（为0的时候，代表关闭）
        Byte nVoicePromptsMainSwitch = bytContent[nShift++];
        //第三个字节是 报警语音提示开关（为0的时候，代表关闭）
        Byte nAlarmVoiceSwitch = bytContent[nShift++];
        //第四个字节是 默认语音
        Byte nVLanguage = bytContent[nShift++];
        LogUtils.w("Test_5", "nVLanguage := " + nVLanguage);
        //第五个字节是 是否支持外部IO
        Byte nHasExIOConfig = bytContent[nShift++];
        //第六个字节是 IO端口模式
        Byte nExIOMode = bytContent[nShift++];
        //第七个字节是 是否支持声光报警
        Byte nHasAlarmConfig = bytContent[nShift++];
        //第八个字节是 报警总开关
        Byte nMainAlarmSwitch = bytContent[nShift++];
        //第九个字节是 动检开关
        Byte nMotionAlarmSwitch = bytContent[nShift++];
        //第十个字节是 人体红外开关
        Byte nPIRAlarmSwitch = bytContent[nShift++];
        //第十一个字节是 烟雾开关
        Byte nSmokeAlarmSwitch = bytContent[nShift++];
        //第十二个字节 是否支持根据时间设置 区域报警
        Byte nCanSetTimeAndArea = bytContent[nShift++];
        //第十三个字节是自定义布防时间组数
        Byte nMotionAlarmTimeGroup = bytContent[nShift++];
        //第十四个字节是 时间段1开关
        Byte nATimeSwitch1 = bytContent[nShift++];
        //第十五个字节是 时间段1开始的时
        Byte byStartHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "starthour1 := " + byStartHour1);
        //第十六个字节是 时间段1开始的分
        Byte byStartMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "startmin1 := " + byStartMin1);
        //第十七个字节是 时间段1开始的秒
        Byte byStartSec1 = bytContent[nShift++];
        //第十八个字节是 时间段1结束的时
        Byte byEndHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endhour1 := " + byEndHour1);
        //第十九个字节是 时间段1结束的分
        Byte byEndMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endmin1 := " + byEndMin1);
        //第二十个字节是 时间段1结束的秒
        Byte byEndSec1 = bytContent[nShift++];
        //第二十一个字节是 时间段2开关
        Byte nATimeSwitch2 = bytContent[nShift++];
        //第二十二个字节是 时间段2开始的时
        Byte byStartHour2 = bytContent[nShift++];
        //第二十三个字节是 时间段2开始的分
        Byte byStartMin2 = bytContent[nShift++];
        //第二十四个字节是 时间段2开始的秒
        Byte byStartSec2 = bytContent[nShift++];
        //第二十五个字节是 时间段2结束的时
        Byte byEndHour2 = bytContent[nShift++];
        //第二十六个字节是 时间段2结束的分
        Byte byEndMin2 = bytContent[nShift++];
        //第二十七个字节是 时间段2结束的秒
        Byte byEndSec2 = bytContent[nShift++];
        //第二十八个字节是 时间段3开关
        Byte nATimeSwitch3 = bytContent[nShift++];
        //第二十九个字节是 时间段3开始的时
        Byte byStartHour3 = bytContent[nShift++];
        //第三十个字节是 时间段3开始的分
        Byte byStartMin3 = bytContent[nShift++];
        //第三十一个字节是 时间段3开始的秒
        Byte byStartSec3 = bytContent[nShift++];
        //第三十二个字节是 时间段3结束的时
        Byte byEndHour3 = bytContent[nShift++];
        //第三十三个字节是 时间段3结束的分
        Byte byEndMin3 = bytContent[nShift++];
        //第三十四个字节是 时间段3结束的秒
        Byte byEndSec3 = bytContent[nShift++];
        //第三十五个字节是 报警区域的行数
        Byte byAlarmRow = bytContent[nShift++];
        //第三十六个字节是 报警区域的列数
        Byte byAlarmColumn = bytContent[nShift++];
        LogUtils.w("Test_5", "alarmrows := " + byAlarmRow);
        LogUtils.w("Test_5", "alarmcolumns := " + byAlarmColumn);
        //第三十七个字节开始至后面byAlarmColumn * byAlarmRow个字节表示每个防区的开关，1为开，0为关

        List<Integer> listAlarmArea = new ArrayList<Integer>();
        // Area switches start at byte 36, one per cell, rows * columns of them. Example: 4 rows
        // and 5 columns read bytes 36 to 55. A product of zero or less, possible with signed
        // bytes, reads none.
        for (int columnIndex = 0; columnIndex < byAlarmColumn * byAlarmRow; columnIndex++) {
            listAlarmArea.add(columnIndex, (int) bytContent[nShift++]);
        }
        LogUtils.w("Test_5", "alarmarea := " + listAlarmArea);

        LogUtils.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
        // The AI enable and switch bytes sit at fixed offsets 100 and 101 whatever the area size,
        // so the variable area does not move them.
        Byte nAIEnable = bytContent[100];
        Byte nAISwitch = bytContent[101];

        LogUtils.w("Test_5", "aiEnable = " + nAIEnable + "," + "aiSwitch = " + nAISwitch);

        Byte nHasHeightTemperatureConfig = bytContent[102];
        Byte nHeightTemperatureAlarmSwitch = bytContent[103];
        // Temperature thresholds are 2-byte values at 104 and 109 read with
        // Functions.BytesToShort, each followed by its sound-switch byte.
        int htemperatrueValues = Functions.BytesToShort(bytContent, 104);
        byte htemperatureAlarmSoundSwitch = bytContent[106];
        Byte nHasLowTemperatureConfig = bytContent[107];
        Byte nLowTemperatureAlarmSwitch = bytContent[108];
        int ltemperatrueValues = Functions.BytesToShort(bytContent, 109);
        Byte nLowTemperatrueAlarmSoundSwitch = bytContent[111];
        Byte nHasCryDetectionConfig = bytContent[112];
        Byte nCryDetectionSwitch = bytContent[113];


        LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> hasHeightTemperatureAlarmConfig = " + nHasHeightTemperatureConfig
                + " ,heightTemperatureAlarmSwitch = " + nHeightTemperatureAlarmSwitch
                + " ,heightTemperatrueValues = " + htemperatrueValues
                + " ,heightTemperatureAlarmSoundSwitch =" + htemperatureAlarmSoundSwitch
                + " ,hasLowTemperatureAlarmConfig = " + nHasLowTemperatureConfig
                + " ,lowTemperatureAlarmSwitch = " + nLowTemperatureAlarmSwitch
                + " ,lowTemperatureValues = " + ltemperatrueValues
                + " ,lowTemperatureAlarmSoundSwitch = " + nLowTemperatrueAlarmSoundSwitch
                + " ,hasCryDetectionConfig = " + nHasCryDetectionConfig
                + " ,cryDetectionSwitch = " + nCryDetectionSwitch
        );


        // Side effect: the shared static area list is replaced by the same list object stored in
        // the result, so a later change to one is visible through the other.
        DeviceAlarmSetting.ServerAlarmAreaList = listAlarmArea;
        AlarmConfigInfo data = new AlarmConfigInfo();
        data.setnResult(256);

        data.setCanSetTimeAndArea(nCanSetTimeAndArea);
        data.setAlarmcolumns(byAlarmColumn);
        data.setAlarmrows(byAlarmRow);
        data.setServerAlarmSwitch1(nATimeSwitch1);
        data.setServerAlarmSwitch2(nATimeSwitch2);
        data.setServerAlarmSwitch3(nATimeSwitch3);
        data.setStarthour1(byStartHour1);
        data.setStarthour2(byStartHour2);
        data.setStarthour3(byStartHour3);
        data.setStartmin1(byStartMin1);
        data.setStartmin2(byStartMin2);
        data.setStartmin3(byStartMin3);
        data.setStartsec1(byStartSec1);
        data.setStartsec2(byStartSec2);
        data.setStartsec3(byStartSec3);
        data.setEndhour1(byEndHour1);
        data.setEndhour2(byEndHour2);
        data.setEndhour3(byEndHour3);
        data.setEndmin1(byEndMin1);
        data.setEndmin2(byEndMin2);
        data.setEndmin3(byEndMin3);
        data.setEndsec1(byEndSec1);
        data.setEndsec2(byEndSec2);
        data.setEndsec3(byEndSec3);

        // Presence and switch bytes become booleans through Functions.isValueTrue; language and IO
        // mode are copied as raw bytes.
        data.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
        data.setbVoicePromptsMainSwitch(Functions.isValueTrue(nVoicePromptsMainSwitch));
        data.setbAlarmVoiceSwitch(Functions.isValueTrue(nAlarmVoiceSwitch));

        data.setHasExIOConfig(Functions.isValueTrue(nHasExIOConfig));
        data.setnLanguage(nVLanguage);
        data.setnIOMode(nExIOMode);

        data.setHasAlarmConfig(Functions.isValueTrue(nHasAlarmConfig));
        data.setbMainAlarmSwitch(Functions.isValueTrue(nMainAlarmSwitch));

        data.setbMotionAlarmSwitch(Functions.isValueTrue(nMotionAlarmSwitch));
        data.setbPIRAlarmSwitch(Functions.isValueTrue(nPIRAlarmSwitch));
        data.setbSmokeAlarmSwitch(Functions.isValueTrue(nSmokeAlarmSwitch));

        data.setAlarmAreaList(listAlarmArea);

        data.setAiEnable(nAIEnable.byteValue());
        data.setAiSwitch(nAISwitch.byteValue());

        data.setHasHeightTemperatureConfig(Functions.isValueTrue(nHasHeightTemperatureConfig));
        data.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(nHeightTemperatureAlarmSwitch));
        data.setHeightTemperatureValue(htemperatrueValues);
        data.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(htemperatureAlarmSoundSwitch));
        data.setHasLowTemperatureConfig(Functions.isValueTrue(nHasLowTemperatureConfig));
        data.setLowTemperatureAlarmSwitch(Functions.isValueTrue(nLowTemperatureAlarmSwitch));
        data.setLowTemperatureValue(ltemperatrueValues);
        data.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(nLowTemperatrueAlarmSoundSwitch));
        data.setHasCryDetectionConfig(Functions.isValueTrue(nHasCryDetectionConfig));
        data.setCryDetectionSwitch(Functions.isValueTrue(nCryDetectionSwitch));


        return data;
    }

    /**
     * Decodes the alarm item for both binary fetch paths. Bytes 0 to 35 hold single-byte switches,
     * three time slots (switch, start and end hour, minute, second) and the area row and column
     * counts; area bytes follow from 36; AI enable and switch sit at 100 and 101, motion frame at
     * 114 and light detection at 115. Temperature and cry fields at 102 to 113 are read only for
     * versions below 2. Needs a 116-byte array and an area that fits, else null.
     */
    private static AlarmConfigInfo parseAlarmInfoV20(byte[] bytContent, int nLen, int configParamVersion) {
        if ((bytContent == null) || (nLen <= 0) || (bytContent.length < 116)) {
            return null;
        }
        // Row count at 34 and column count at 35 must describe an area that fits inside the array.
        if (!hasAreaBytes(bytContent, 34)) {
            return null;
        }
        int nShift = 0;
        //第一个字节是 是否支持语音提示功能
        Byte nHasVoicePromptsConfig = bytContent[nShift++];
        //第二个字节是 语音提示 总开关（为0的时候，代表关闭）
        Byte nVoicePromptsMainSwitch = bytContent[nShift++];
        //第三个字节是 报警语音提示开关（为0的时候，代表关闭）
        Byte nAlarmVoiceSwitch = bytContent[nShift++];
        //第四个字节是 默认语音
        Byte nVLanguage = bytContent[nShift++];
        LogUtils.w("Test_5", "nVLanguage := " + nVLanguage);
        //第五个字节是 是否支持外部IO
        Byte nHasExIOConfig = bytContent[nShift++];
        //第六个字节是 IO端口模式
        Byte nExIOMode = bytContent[nShift++];
        //第七个字节是 是否支持声光报警
        Byte nHasAlarmConfig = bytContent[nShift++];
        //第八个字节是 报警总开关
        Byte nMainAlarmSwitch = bytContent[nShift++];
        //第九个字节是 动检开关
        Byte nMotionAlarmSwitch = bytContent[nShift++];
        LogUtils.w("Test_5", "nMotionAlarmSwitch = " + nMotionAlarmSwitch);
        //第十个字节是 人体红外开关
        Byte nPIRAlarmSwitch = bytContent[nShift++];
        //第十一个字节是 烟雾开关
        Byte nSmokeAlarmSwitch = bytContent[nShift++];
        //第十二个字节 是否支持根据时间设置 区域报警
        Byte nCanSetTimeAndArea = bytContent[nShift++];
        //第十三个字节是自定义布防时间组数
        Byte nMotionAlarmTimeGroup = bytContent[nShift++];
        //第十四个字节是 时间段1开关
        Byte nATimeSwitch1 = bytContent[nShift++];
        //第十五个字节是 时间段1开始的时
        Byte byStartHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "starthour1 := " + byStartHour1);
        //第十六个字节是 时间段1开始的分
        Byte byStartMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "startmin1 := " + byStartMin1);
        //第十七个字节是 时间段1开始的秒
        Byte byStartSec1 = bytContent[nShift++];
        //第十八个字节是 时间段1结束的时
        Byte byEndHour1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endhour1 := " + byEndHour1);
        //第十九个字节是 时间段1结束的分
        Byte byEndMin1 = bytContent[nShift++];
        LogUtils.w("Test_5", "endmin1 := " + byEndMin1);
        //第二十个字节是 时间段1结束的秒
        Byte byEndSec1 = bytContent[nShift++];
        //第二十一个字节是 时间段2开关
        Byte nATimeSwitch2 = bytContent[nShift++];
        //第二十二个字节是 时间段2开始的时
        Byte byStartHour2 = bytContent[nShift++];
        //第二十三个字节是 时间段2开始的分
        Byte byStartMin2 = bytContent[nShift++];
        //第二十四个字节是 时间段2开始的秒
        Byte byStartSec2 = bytContent[nShift++];
        //第二十五个字节是 时间段2结束的时
        Byte byEndHour2 = bytContent[nShift++];
        //第二十六个字节是 时间段2结束的分
        Byte byEndMin2 = bytContent[nShift++];
        //第二十七个字节是 时间段2结束的秒
        Byte byEndSec2 = bytContent[nShift++];
        //第二十八个字节是 时间段3开关
        Byte nATimeSwitch3 = bytContent[nShift++];
        //第二十九个字节是 时间段3开始的时
        Byte byStartHour3 = bytContent[nShift++];
        //第三十个字节是 时间段3开始的分
        Byte byStartMin3 = bytContent[nShift++];
        //第三十一个字节是 时间段3开始的秒
        Byte byStartSec3 = bytContent[nShift++];
        //第三十二个字节是 时间段3结束的时
        Byte byEndHour3 = bytContent[nShift++];
        //第三十三个字节是 时间段3结束的分
        Byte byEndMin3 = bytContent[nShift++];
        //第三十四个字节是 时间段3结束的秒
        Byte byEndSec3 = bytContent[nShift++];
        //第三十五个字节是 报警区域的行数
        Byte byAlarmRow = bytContent[nShift++];
        //第三十六个字节是 报警区域的列数
        Byte byAlarmColumn = bytContent[nShift++];
        LogUtils.w("Test_5", "alarmrows := " + byAlarmRow);
        LogUtils.w("Test_5", "alarmcolumns := " + byAlarmColumn);
        //第三十七个字节开始至后面byAlarmColumn * byAlarmRow个字节表示每个防区的开关，1为开，0为关

        List<Integer> listAlarmArea = new ArrayList<Integer>();
        // Same area rule as parseAlarmInfo: rows * columns bytes from 36, none when the product is
        // zero or negative.
        for (int columnIndex = 0; columnIndex < byAlarmColumn * byAlarmRow; columnIndex++) {
            listAlarmArea.add(columnIndex, (int) bytContent[nShift++]);
        }
        LogUtils.w("Test_5", "alarmarea := " + listAlarmArea);

        LogUtils.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
        Byte nAIEnable = bytContent[100];
        Byte nAISwitch = bytContent[101];

        LogUtils.w("Test_5", "aiEnable = " + nAIEnable + "," + "aiSwitch = " + nAISwitch);

        // Replaces the shared static area list with this result's list object.
        DeviceAlarmSetting.ServerAlarmAreaList = listAlarmArea;
        AlarmConfigInfo data = new AlarmConfigInfo();

        LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> verison: " + configParamVersion);

        //温度与哭声检测配置只在版本2之前的数据中存在
        if (configParamVersion < 2) {
            Byte nHasHeightTemperatureConfig = bytContent[102];
            Byte nHeightTemperatureAlarmSwitch = bytContent[103];
            int htemperatrueValues = Functions.BytesToShort(bytContent, 104);
            byte htemperatureAlarmSoundSwitch = bytContent[106];
            Byte nHasLowTemperatureConfig = bytContent[107];
            Byte nLowTemperatureAlarmSwitch = bytContent[108];
            int ltemperatrueValues = Functions.BytesToShort(bytContent, 109);
            Byte nLowTemperatrueAlarmSoundSwitch = bytContent[111];
            Byte nHasCryDetectionConfig = bytContent[112];
            Byte nCryDetectionSwitch = bytContent[113];
            LogUtils.i("TEST_alarm", "run: parseAlarmInfo -> hasHeightTemperatureAlarmConfig = " + nHasHeightTemperatureConfig
                    + " ,\nheightTemperatureAlarmSwitch = " + nHeightTemperatureAlarmSwitch
                    + " ,\nheightTemperatrueValues = " + htemperatrueValues
                    + " ,\nheightTemperatureAlarmSoundSwitch =" + htemperatureAlarmSoundSwitch
                    + " ,\nhasLowTemperatureAlarmConfig = " + nHasLowTemperatureConfig
                    + " ,\nlowTemperatureAlarmSwitch = " + nLowTemperatureAlarmSwitch
                    + " ,\nlowTemperatureValues = " + ltemperatrueValues
                    + " ,\nlowTemperatureAlarmSoundSwitch = " + nLowTemperatrueAlarmSoundSwitch
                    + " ,\nhasCryDetectionConfig = " + nHasCryDetectionConfig
                    + " ,\ncryDetectionSwitch = " + nCryDetectionSwitch
            );

            // For version 2 and above none of these setters run, so the temperature and cry fields
            // keep AlarmConfigInfo's defaults.
            data.setHasHeightTemperatureConfig(Functions.isValueTrue(nHasHeightTemperatureConfig));
            data.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(nHeightTemperatureAlarmSwitch));
            data.setHeightTemperatureValue(htemperatrueValues);
            data.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(htemperatureAlarmSoundSwitch));
            data.setHasLowTemperatureConfig(Functions.isValueTrue(nHasLowTemperatureConfig));
            data.setLowTemperatureAlarmSwitch(Functions.isValueTrue(nLowTemperatureAlarmSwitch));
            data.setLowTemperatureValue(ltemperatrueValues);
            data.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(nLowTemperatrueAlarmSoundSwitch));
            data.setHasCryDetectionConfig(Functions.isValueTrue(nHasCryDetectionConfig));
            data.setCryDetectionSwitch(Functions.isValueTrue(nCryDetectionSwitch));
        }

        // Fixed offsets 114 and 115 follow the temperature block whether or not it was read.
        byte motionAlarmFrame = bytContent[114];
        LogUtils.i("DeviceConfigSetting", "motionAlarmFrame: " + motionAlarmFrame);
        data.setMotionAlarmFrame(motionAlarmFrame);

        byte nMotionAlarmLightDetection = bytContent[115];
        LogUtils.i("DeviceConfigSetting", "motionLightDetection = " + nMotionAlarmLightDetection);

        //自定义布防时间组数
        data.setCustomAlarmTimeNumber(nMotionAlarmTimeGroup);
        // The result is marked 256 before the remaining fields are copied; the slot count above
        // came from byte 12.
        data.setnResult(256);

        data.setCanSetTimeAndArea(nCanSetTimeAndArea);
        data.setAlarmcolumns(byAlarmColumn);
        data.setAlarmrows(byAlarmRow);
        data.setServerAlarmSwitch1(nATimeSwitch1);
        data.setServerAlarmSwitch2(nATimeSwitch2);
        data.setServerAlarmSwitch3(nATimeSwitch3);
        data.setStarthour1(byStartHour1);
        data.setStarthour2(byStartHour2);
        data.setStarthour3(byStartHour3);
        data.setStartmin1(byStartMin1);
        data.setStartmin2(byStartMin2);
        data.setStartmin3(byStartMin3);
        data.setStartsec1(byStartSec1);
        data.setStartsec2(byStartSec2);
        data.setStartsec3(byStartSec3);
        data.setEndhour1(byEndHour1);
        data.setEndhour2(byEndHour2);
        data.setEndhour3(byEndHour3);
        data.setEndmin1(byEndMin1);
        data.setEndmin2(byEndMin2);
        data.setEndmin3(byEndMin3);
        data.setEndsec1(byEndSec1);
        data.setEndsec2(byEndSec2);
        data.setEndsec3(byEndSec3);

        data.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
        data.setbVoicePromptsMainSwitch(Functions.isValueTrue(nVoicePromptsMainSwitch));
        data.setbAlarmVoiceSwitch(Functions.isValueTrue(nAlarmVoiceSwitch));

        data.setHasExIOConfig(Functions.isValueTrue(nHasExIOConfig));
        data.setnLanguage(nVLanguage);
        data.setnIOMode(nExIOMode);

        data.setHasAlarmConfig(Functions.isValueTrue(nHasAlarmConfig));
        data.setbMainAlarmSwitch(Functions.isValueTrue(nMainAlarmSwitch));

        // The motion-config flag and the motion switch both come from byte 8, through
        // Functions.isValueSupport and isValueTrue respectively.
        data.setHasMotionAlarmConfig(Functions.isValueSupport(nMotionAlarmSwitch));
        data.setbMotionAlarmSwitch(Functions.isValueTrue(nMotionAlarmSwitch));
        data.setbPIRAlarmSwitch(Functions.isValueTrue(nPIRAlarmSwitch));
        data.setbSmokeAlarmSwitch(Functions.isValueTrue(nSmokeAlarmSwitch));

        data.setAlarmAreaList(listAlarmArea);

        data.setAiEnable(nAIEnable.byteValue());
        data.setAiSwitch(nAISwitch.byteValue());
        // Light detection from byte 115 goes into the alarm info; the human-detect item carries
        // its own at 78.
        data.setMotionLightDetection(nMotionAlarmLightDetection);


        return data;
    }

    /**
     * Decodes the AI human-detect item: six single-byte settings at 0 to 5, three 7-byte time
     * slots at 6, 13 and 20 (enable, start h/m/s, end h/m/s), area rows at 27 and columns at 28
     * with one byte per cell from 29, voice type at 77 and light detection at 78. Requires a
     * 79-byte array and an area that fits, else null.
     */
    private static AIHumanDetectConfigInfo parseAIHumanDetectInfo(byte[] bytContent, int nLen, int configParamVersion) {
        if ((bytContent == null) || (nLen <= 0) || (bytContent.length < 79)) {
            return null;
        }
        if (!hasAreaBytes(bytContent, 27)) {
            return null;
        }
        AIHumanDetectConfigInfo data = new AIHumanDetectConfigInfo();
        int offset = 0;
        //是否使能人形侦测。
        byte humanDetectEnable = bytContent[offset++];
        //侦测到人形物体时是否同时将该帧录制并保存。
        byte humanFrameEnable = bytContent[offset++];
        //人形侦测的灵敏度。
        byte humanSensitivity = bytContent[offset++];
        //侦测到人形物体时是否启动蜂鸣器提示报警。
        byte soundNoticeEnable = bytContent[offset++];
        //是否依据时间启动侦测功能。
        byte timeCtrlEnable = bytContent[offset++];
        //时间使能个数索引
        byte timeSettingCount = bytContent[offset++];

        List<AIHumanDetectConfigInfo.AlarmTimeInfo> alarmTimeInfoList = null;
        //最多三个时间布防。
        for (int i = 0; i < 3; i++) {
            if (alarmTimeInfoList == null) {
                alarmTimeInfoList = new ArrayList<>();
            }
            // Slot i starts at 6 + 7 * i, so slot 2 spans bytes 20 to 26. The list always gets
            // three entries; a slot counts as valid only when its enable byte is exactly 1.
            offset = 6 + 7 * i;
            byte timeEnable = bytContent[offset];
            byte startHour = bytContent[offset + 1];
            byte startMin = bytContent[offset + 2];
            byte startSec = bytContent[offset + 3];
            byte stopHour = bytContent[offset + 4];
            byte stopMin = bytContent[offset + 5];
            byte stopSec = bytContent[offset + 6];

            AIHumanDetectConfigInfo.AlarmTimeInfo alarmTimeInfo = new AIHumanDetectConfigInfo.AlarmTimeInfo();
            // Any enable byte other than 1, including 2 or -1, marks the slot invalid.
            alarmTimeInfo.setValid(timeEnable == 1);
            alarmTimeInfo.setStartHour(startHour);
            alarmTimeInfo.setStartMin(startMin);
            alarmTimeInfo.setStartSec(startSec);
            alarmTimeInfo.setEndHour(stopHour);
            alarmTimeInfo.setEndMin(stopMin);
            alarmTimeInfo.setEndSec(stopSec);
            alarmTimeInfoList.add(alarmTimeInfo);
        }
        offset = 27;
        //动态侦测防区的行列数量。
        byte areaRow = bytContent[offset++];
        byte areaColumn = bytContent[offset++];
        List<AIHumanDetectConfigInfo.AlarmAreaIndex> alarmAreaList = new ArrayList<>();
        // Each cell byte becomes one AlarmAreaIndex; a non-positive rows * columns gives an empty
        // list.
        for (int i = 0; i < areaRow * areaColumn; i++) {
            byte areaValue = bytContent[offset++];
            AIHumanDetectConfigInfo.AlarmAreaIndex alarmArea = new AIHumanDetectConfigInfo.AlarmAreaIndex();
            alarmArea.setIndex(areaValue);
            alarmAreaList.add(alarmArea);
        }

        //AI语音类型固定位于偏移77处，与防区数量无关
        offset = 77;
        // The area block has room for 48 cells (bytes 29 to 76) before these two fixed bytes.
        byte aiVoiceType = bytContent[offset++];
        LogUtils.i("DeviceConfigSetting", "offset = " + offset);
        byte lightDetection = bytContent[offset++];
        LogUtils.d("DeviceConfigSetting", "lightDetection = " + lightDetection + ", humanSensitivity = " + humanSensitivity);

        data.setHumanDetectEnable(humanDetectEnable);
        data.setHumanFrameEnable(humanFrameEnable);
        data.setHumanSensitivity(humanSensitivity);
        data.setSoundNoticeEnable(soundNoticeEnable);
        data.setTimeCtrlEnable(timeCtrlEnable);
        data.setTimeSettingCount(timeSettingCount);
        data.setAlarmTimeInfoList(alarmTimeInfoList);
        data.setAreaRow(areaRow);
        data.setAreaColumn(areaColumn);
        data.setAlarmAreaList(alarmAreaList);

        data.setAIVoiceType(aiVoiceType);
        data.setAILightDetection(lightDetection);

        LogUtils.i("DeviceConfigSetting", "parseAIHumanDetectInfo: " + data.toString());
        return data;
    }

    /**
     * Decodes the version item from fixed-width string fields: app version (32 bytes) at 0, its
     * date (10) at 32, kernel version (32) at 42, its date (10) at 74, hardware version (32) at
     * 84, its date (10) at 116, an update-button byte at 126 and a new firmware name (32) at 127.
     * Empty fields stay null. The button byte is only logged.
     */
    private static VersionConfigInfo parseVersionInfo(byte[] bytContent, int nLen, int configParamVersion) {

        if ((bytContent == null) || (nLen <= 0)) {
            return null;
        }
        int nShift = 0;
        byte nVersionStatus = 0;

        byte[] strTempData = new byte[32];
        int nLenth = 0;

        //跟新数据获取新版本
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strAPPVersion = null;
        if (nLenth > 0) {
            // Copies only the measured length into the reused 32-byte scratch array, cleared first
            // so a shorter string does not pick up the tail of the previous one.
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strAPPVersion = Functions.stringFormBuffer(strTempData, nLenth);
        }
        // Offsets advance by full field widths: 32 for version strings and 10 for dates.
        nShift += 32;
        //跟新App version create date
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, 10);
        String strAPPVersionDate = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strAPPVersionDate = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 10;


        //跟新系统的版本号
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strKelVersion = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strKelVersion = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 32;

        //跟新系统版本日期
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, 10);
        String strKelVersionDate = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strKelVersionDate = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 10;

        //跟新设备硬件版本号
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strHWVersion = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strHWVersion = Functions.stringFormBuffer(strTempData, nLenth);

        }
        nShift += 32;

        //更新硬件版本时间
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, 10);
        String strHWVersionDate = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strHWVersionDate = Functions.stringFormBuffer(strTempData, nLenth);
        }
        nShift += 10;

        //按钮的新增。先读取它第127个字节，确认它是否按下
        byte nDeviceUpdateButtonState = bytContent[nShift++];

        //直接跟新固件的新增
        nLenth = Functions.getStringLenghtInBuffer(bytContent, nShift, strTempData.length);
        String strDeviceNewVersionName = null;
        if (nLenth > 0) {
            Arrays.fill(strTempData, (byte) 0);
            System.arraycopy(bytContent, nShift, strTempData, 0, nLenth);
            strDeviceNewVersionName = Functions.stringFormBuffer(strTempData, nLenth);
        }

        VersionConfigInfo data = new VersionConfigInfo();
        // Every field is set, with null for any empty string field.
        data.setnResult(256);
        data.setStrAPPVersion(strAPPVersion);
        data.setStrAPPVersionDate(strAPPVersionDate);
        data.setStrHWVersion(strHWVersion);
        data.setStrHWVersionDate(strHWVersionDate);
        data.setStrKelVersion(strKelVersion);
        data.setStrKelVersionDate(strKelVersionDate);
        data.setStrDeviceNewVersionName(strDeviceNewVersionName);

        LogUtils.w("Test_4", "Version: " +
                data.getStrAPPVersion() + ", " +
                data.getStrAPPVersionDate() + ", " +
                data.getStrHWVersion() + ", " +
                data.getStrHWVersionDate() + ", " +
                data.getStrKelVersion() + ", " +
                data.getStrKelVersionDate() + ", " +
                nDeviceUpdateButtonState + ", " +
                data.getStrNewVersionName());

        return data;
    }

    // The row count is at rowIndex, the column count follows it, and the area bytes come after both.
    private static boolean hasAreaBytes(byte[] bytContent, int rowIndex) {
        int nAreaCount = bytContent[rowIndex] * bytContent[rowIndex + 1];
        // Example: rows 4 and columns 5 at index 34 need 34 + 2 + 20 = 56 bytes. A non-positive
        // product passes, since no area bytes will be read.
        return nAreaCount <= 0 || rowIndex + 2 + nAreaCount <= bytContent.length;
    }

    /**
     * Decodes the IP item: a DHCP-disable flag at 0, then five 16-byte strings for IP, mask,
     * gateway, DNS1 and DNS2 at 1, 17, 33, 49 and 65. Empty fields stay null. Returns null for a
     * null or empty payload.
     */
    private static IPConfigInfo parseIPInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        Byte bIsDisableDHCP = Byte.valueOf(bufferData[0]);
        int nPositionIndex = 0 + 1;
        String strIP = null;
        String strMask = null;
        String strGateway = null;
        String strDNS1 = null;
        String strDNS2 = null;
        byte[] tmpBuffer = new byte[16];
        int nIPLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex, 16);
        if (nIPLen > 0) {
            // Hand-written zero fill of the 16-byte scratch array, equivalent to Arrays.fill, so a
            // shorter string does not keep bytes of the previous one.
            int nInex = 0;
            while (nInex < tmpBuffer.length) {
                int i = nInex + 1;
                tmpBuffer[nInex] = 0;
                nInex = i;
            }
            System.arraycopy(bufferData, nPositionIndex, tmpBuffer, 0, nIPLen);
            strIP = Functions.stringFormBuffer(tmpBuffer, nIPLen);
        }
        int nPositionIndex2 = nPositionIndex + 16;
        int nMaskLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex2, 16);
        if (nMaskLen > 0) {
            int nInex2 = 0;
            while (nInex2 < tmpBuffer.length) {
                int i2 = nInex2 + 1;
                tmpBuffer[nInex2] = 0;
                nInex2 = i2;
            }
            System.arraycopy(bufferData, nPositionIndex2, tmpBuffer, 0, nMaskLen);
            strMask = Functions.stringFormBuffer(tmpBuffer, nMaskLen);
        }
        int nPositionIndex3 = nPositionIndex2 + 16;
        int nGatewayLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex3, 16);
        if (nGatewayLen > 0) {
            int nInex3 = 0;
            while (nInex3 < tmpBuffer.length) {
                int i3 = nInex3 + 1;
                tmpBuffer[nInex3] = 0;
                nInex3 = i3;
            }
            System.arraycopy(bufferData, nPositionIndex3, tmpBuffer, 0, nGatewayLen);
            strGateway = Functions.stringFormBuffer(tmpBuffer, nGatewayLen);
        }
        int nPositionIndex4 = nPositionIndex3 + 16;
        int nDNS1Len = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex4, 16);
        if (nDNS1Len > 0) {
            int nInex4 = 0;
            while (nInex4 < tmpBuffer.length) {
                int i4 = nInex4 + 1;
                tmpBuffer[nInex4] = 0;
                nInex4 = i4;
            }
            System.arraycopy(bufferData, nPositionIndex4, tmpBuffer, 0, nDNS1Len);
            strDNS1 = Functions.stringFormBuffer(tmpBuffer, nDNS1Len);
        }
        int nDNS2Len = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex4 + 16, 16);
        if (nDNS2Len > 0) {
            int nInex5 = 0;
            while (nInex5 < tmpBuffer.length) {
                int i5 = nInex5 + 1;
                tmpBuffer[nInex5] = 0;
                nInex5 = i5;
            }
            System.arraycopy(bufferData, nPositionIndex4 + 16, tmpBuffer, 0, nDNS2Len);
            strDNS2 = Functions.stringFormBuffer(tmpBuffer, nDNS2Len);
        }
        IPConfigInfo ipConfigInfo = new IPConfigInfo();
        ipConfigInfo.setnResult(256);
        // The flag byte becomes a boolean through Functions.isValueTrue; the strings are stored as
        // decoded.
        ipConfigInfo.setDisableDHCP(Functions.isValueTrue(bIsDisableDHCP.byteValue()));
        ipConfigInfo.setStrIP(strIP);
        ipConfigInfo.setStrMask(strMask);
        ipConfigInfo.setStrGateway(strGateway);
        ipConfigInfo.setStrDNS1(strDNS1);
        ipConfigInfo.setStrDNS2(strDNS2);
        // Builds the log line step by step; the text is only logged.
        String message = "IP: ";
        String message2 = message + ipConfigInfo.isDisableDHCP();
        String message3 = message2 + ", " + ipConfigInfo.getStrIP();
        String message4 = message3 + ", " + ipConfigInfo.getStrMask();
        String message5 = message4 + ", " + ipConfigInfo.getStrGateway();
        String message6 = message5 + ", " + ipConfigInfo.getStrDNS1();
        String message7 = message6 + ", " + ipConfigInfo.getStrDNS2();
        LogUtils.w("Test_4", message7);
        return ipConfigInfo;
    }

    /**
     * Decodes the extended-parameter item. Offsets: PIR sensitivity 0, light value 1, light time
     * short 2, photo 4, light sensitivity 5, speech type 6, reset 7, RTSP enable 8, smoke 9, RTSP
     * video type 10, OSD 11, indicator 12, LED 13, PTZ vertical 14 and horizontal 15, video
     * standard 16, power source 17, focal enable 18, focal time short 19, speaker volume 21, QR
     * flag 22, config-list int 23, selected int 27, model ID (32 bytes) 31, power mode 63, timer
     * enable 64, timer count 65, timers from 66.
     */
    private static DeviceXParam parseDeviceXParamInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        Byte bPIRSensitivity = Byte.valueOf(bufferData[0]);
        int nPositionIndex = 0 + 1;
        Byte bLightValue = Byte.valueOf(bufferData[nPositionIndex]);
        int nPositionIndex2 = nPositionIndex + 1;
        int nLightTime = Functions.BytesToShort(bufferData, nPositionIndex2);
        int nPositionIndex3 = nPositionIndex2 + 2;
        Byte bPhotoSensitivity = Byte.valueOf(bufferData[nPositionIndex3]);
        int nPositionIndex4 = nPositionIndex3 + 1;
        Byte bLightSensitivity = Byte.valueOf(bufferData[nPositionIndex4]);
        int nPositionIndex5 = nPositionIndex4 + 1;
        Byte bSpeechPlayerType = Byte.valueOf(bufferData[nPositionIndex5]);
        int nPositionIndex6 = nPositionIndex5 + 1;
        Byte bResetEnable = Byte.valueOf(bufferData[nPositionIndex6]);
        int nPositionIndex7 = nPositionIndex6 + 1;
        Byte bRtspEnable = Byte.valueOf(bufferData[nPositionIndex7]);
        int nPositionIndex8 = nPositionIndex7 + 1;
        Byte bSmokeSensitivity = Byte.valueOf(bufferData[nPositionIndex8]);
        int nPositionIndex9 = nPositionIndex8 + 1;
        Byte bRtspVideoType = Byte.valueOf(bufferData[nPositionIndex9]);
        int nPositionIndex10 = nPositionIndex9 + 1;
        Byte bOsdEnable = Byte.valueOf(bufferData[nPositionIndex10]);
        int nPositionIndex11 = nPositionIndex10 + 1;
        Byte bIndicatorLightEnable = Byte.valueOf(bufferData[nPositionIndex11]);
        int nPositionIndex12 = nPositionIndex11 + 1;
        Byte bLedEnable = Byte.valueOf(bufferData[nPositionIndex12]);
        int nPositionIndex13 = nPositionIndex12 + 1;
        Byte bPtzVSensitivity = Byte.valueOf(bufferData[nPositionIndex13]);
        int nPositionIndex14 = nPositionIndex13 + 1;
        Byte bPtzHSensitivity = Byte.valueOf(bufferData[nPositionIndex14]);
        int nPositionIndex15 = nPositionIndex14 + 1;
        Byte bVideoStandard = Byte.valueOf(bufferData[nPositionIndex15]);
        int nPositionIndex16 = nPositionIndex15 + 1;
        Byte bPowerSource = Byte.valueOf(bufferData[nPositionIndex16]);
        int nPositionIndex17 = nPositionIndex16 + 1;
        Byte bFocalEnable = Byte.valueOf(bufferData[nPositionIndex17]);
        int nPositionIndex18 = nPositionIndex17 + 1;
        int nFocalTime = Functions.BytesToShort(bufferData, nPositionIndex18);
        int nPositionIndex19 = nPositionIndex18 + 2;
        Byte bSpeakersVol = Byte.valueOf(bufferData[nPositionIndex19]);
        // The QR flag sits right after the speaker volume at 22; the config-list int then starts
        // at 23.
        Byte bHasQRInfo = Byte.valueOf(bufferData[nPositionIndex19 + 1]);
        int nPositionIndex20 = nPositionIndex19 + 2;
        int nConfigList = Functions.BytesToInt(bufferData, nPositionIndex20);
        int nPositionIndex21 = nPositionIndex20 + 4;
        int nSelected = Functions.BytesToInt(bufferData, nPositionIndex21);
        int nPositionIndex22 = nPositionIndex21 + 4;
        String strModelID = null;
        byte[] tmpBuffer = new byte[32];
        // The model ID field is 32 bytes at 31; it stays null when empty.
        int nModelIdLen = Functions.getStringLenghtInBuffer(bufferData, nPositionIndex22, 32);
        if (nModelIdLen > 0) {
            int nInex = 0;
            while (nInex < tmpBuffer.length) {
                int i = nInex + 1;
                tmpBuffer[nInex] = 0;
                nInex = i;
            }
            System.arraycopy(bufferData, nPositionIndex22, tmpBuffer, 0, nModelIdLen);
            strModelID = Functions.stringFormBuffer(tmpBuffer, nModelIdLen);
        }
        int nPositionIndex23 = nPositionIndex22 + 32;
        Byte bPowerMode = Byte.valueOf(bufferData[nPositionIndex23]);
        int nPositionIndex24 = nPositionIndex23 + 1;
        Byte bPowerTimerEnable = Byte.valueOf(bufferData[nPositionIndex24]);
        int nPositionIndex25 = nPositionIndex24 + 1;
        Byte bTimerCount = Byte.valueOf(bufferData[nPositionIndex25]);
        int nPositionIndex26 = nPositionIndex25 + 1;
        List<DeviceXParam.PowerModeTimerInfo> PowerModeTimerInfoList = new ArrayList<>();
        // Timer entries start at offset 66; stop once an entry would pass the reported data length
        for (int nInex2 = 0; nInex2 < bTimerCount.byteValue() && (nInex2 + 1) * 6 + 66 <= nDataLength; nInex2++) {
            // Example: with nDataLength 78 and a timer count of 5, entries at 66 and 72 fit,
            // ending at 72 and 78, but a third would end at 84, so two timers are read.
            DeviceXParam.PowerModeTimerInfo powerModeTimerInfo = new DeviceXParam.PowerModeTimerInfo();
            int nInex3 = nPositionIndex26;
            Byte bStartH = Byte.valueOf(bufferData[nInex3 + 0]);
            int nInex4 = nInex3 + 1;
            Byte bStartM = Byte.valueOf(bufferData[nInex4 + 0]);
            int nInex5 = nInex4 + 1;
            Byte bStartS = Byte.valueOf(bufferData[nInex5 + 0]);
            int nInex6 = nInex5 + 1;
            Byte bEndH = Byte.valueOf(bufferData[nInex6 + 0]);
            int nInex7 = nInex6 + 1;
            Byte bEndM = Byte.valueOf(bufferData[nInex7 + 0]);
            int nInex8 = nInex7 + 1;
            Byte bEndS = Byte.valueOf(bufferData[nInex8 + 0]);
            nPositionIndex26 = nInex8 + 1;
            powerModeTimerInfo.setStartH(bStartH.byteValue());
            powerModeTimerInfo.setStartM(bStartM.byteValue());
            powerModeTimerInfo.setStartS(bStartS.byteValue());
            powerModeTimerInfo.setEndH(bEndH.byteValue());
            powerModeTimerInfo.setEndM(bEndM.byteValue());
            powerModeTimerInfo.setEndS(bEndS.byteValue());
            PowerModeTimerInfoList.add(powerModeTimerInfo);
        }
        // The power-mode-list byte is taken from just after the last timer actually read: offset
        // 66 with no timers, 78 after two.
        Byte bPowerModeList = Byte.valueOf(bufferData[nPositionIndex26]);
        DeviceXParam deviceXParam2 = new DeviceXParam();
        deviceXParam2.setnPIRSensitivity(bPIRSensitivity.byteValue());
        deviceXParam2.setnLightValue(bLightValue.byteValue());
        deviceXParam2.setnLightTime(nLightTime);
        deviceXParam2.setnPhotoSensitivity(bPhotoSensitivity.byteValue());
        deviceXParam2.setnLightSensitivity(bLightSensitivity.byteValue());
        deviceXParam2.setnSpeechPlayerType(bSpeechPlayerType.byteValue());
        deviceXParam2.setnResetEnable(bResetEnable.byteValue());
        deviceXParam2.setnRtspEnable(bRtspEnable.byteValue());
        deviceXParam2.setnSmokeSensitivity(bSmokeSensitivity.byteValue());
        deviceXParam2.setnRtspVideoType(bRtspVideoType.byteValue());
        deviceXParam2.setOsdEnable(bOsdEnable.byteValue());
        deviceXParam2.setIndicatorLightEnable(bIndicatorLightEnable.byteValue());
        deviceXParam2.setLedEnable(bLedEnable.byteValue());
        deviceXParam2.setPtzVSensitivity(bPtzVSensitivity.byteValue());
        deviceXParam2.setPtzHSensitivity(bPtzHSensitivity.byteValue());
        deviceXParam2.setVideoStandard(bVideoStandard.byteValue());
        deviceXParam2.setPowerSource(bPowerSource.byteValue());
        deviceXParam2.setFocalEnable(bFocalEnable.byteValue());
        deviceXParam2.setFocalTime(nFocalTime);
        deviceXParam2.setSpeakerVol(bSpeakersVol.byteValue());
        deviceXParam2.setHasQRInfo(bHasQRInfo.byteValue());
        deviceXParam2.setConfigList(nConfigList);
        deviceXParam2.setSelected(nSelected);
        deviceXParam2.setModelId(strModelID);
        deviceXParam2.setPowerMode(bPowerMode.byteValue());
        deviceXParam2.setPowerModeList(bPowerModeList.byteValue());
        deviceXParam2.setPowerTimerEnable(bPowerTimerEnable.byteValue());
        deviceXParam2.setTimerCount(bTimerCount.byteValue());
        deviceXParam2.setPowerModeTimerInfoList(PowerModeTimerInfoList);
        String message = "parseDeviceXParamInfo -> ";
        String message2 = message + deviceXParam2.toString();
        LogUtils.w("Test_4", message2);
        return deviceXParam2;
    }

    /**
     * Decodes the thermal item: high-alarm config, switch, 2-byte value and sound switch at 0, 1,
     * 2 and 4; the same four for low temperature at 5, 6, 7 and 9; cry config and switch at 10 and
     * 11; a 2-byte difference at 12; and two F flags at 14 and 15. Only a null or empty payload
     * returns null.
     */
    private static ThermalConfigInfo parseThermalConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        LogUtils.i("TEST_alarm", "run: parseThermalConfigInfo");
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        Byte hasHeightTemperatureAlarmConfig = Byte.valueOf(bufferData[0]);
        Byte heightTemperatureAlarmSwitch = Byte.valueOf(bufferData[1]);
        int heightTemperatrueValues = Functions.BytesToShort(bufferData, 2);
        Byte heightTemperatureAlarmSoundSwitch = Byte.valueOf(bufferData[4]);
        Byte hasLowTemperatureAlarmConfig = Byte.valueOf(bufferData[5]);
        Byte lowTemperatureAlarmSwitch = Byte.valueOf(bufferData[6]);
        int lowTemperatureValues = Functions.BytesToShort(bufferData, 7);
        Byte lowTemperatureAlarmSoundSwitch = Byte.valueOf(bufferData[9]);
        Byte hasCryDetectionConfig = Byte.valueOf(bufferData[10]);
        Byte cryDetectionSwitch = Byte.valueOf(bufferData[11]);
        int temperatureDifference = Functions.BytesToShort(bufferData, 12);
        Byte FTemperaturePri = Byte.valueOf(bufferData[14]);
        Byte FTemperatureEnable = Byte.valueOf(bufferData[15]);
        String logStr = hasHeightTemperatureAlarmConfig + " ,\nheightTemperatureAlarmSwitch = " + heightTemperatureAlarmSwitch + " ,\nheightTemperatrueValues = " + heightTemperatrueValues + " ,\nheightTemperatureAlarmSoundSwitch =" + heightTemperatureAlarmSoundSwitch + " ,\nhasLowTemperatureAlarmConfig = " + hasLowTemperatureAlarmConfig + " ,\nlowTemperatureAlarmSwitch = " + lowTemperatureAlarmSwitch + " ,\nlowTemperatureValues = " + lowTemperatureValues + " ,\nlowTemperatureAlarmSoundSwitch = " + lowTemperatureAlarmSoundSwitch + " ,\nhasCryDetectionConfig = " + hasCryDetectionConfig + " ,\ncryDetectionSwitch = " + cryDetectionSwitch + " ,\ntemperatureDifference = " + temperatureDifference + " ,\nFTemperaturePri = " + FTemperaturePri + " ,\nFTemperatureEnable = " + FTemperatureEnable;
        LogUtils.i("TEST_alarm", "run: parseThermalConfigInfo -> hasHeightTemperatureAlarmConfig = " + logStr);
        ThermalConfigInfo thermalConfigInfo2 = new ThermalConfigInfo();
        thermalConfigInfo2.setHasHeightTemperatureConfig(Functions.isValueTrue(hasHeightTemperatureAlarmConfig.byteValue()));
        thermalConfigInfo2.setHeightTemperatureAlarmSwitch(Functions.isValueTrue(heightTemperatureAlarmSwitch.byteValue()));
        thermalConfigInfo2.setHeightTemperatureValue(heightTemperatrueValues);
        thermalConfigInfo2.setHightTemperatureAlarmSoundSwitch(Functions.isValueTrue(heightTemperatureAlarmSoundSwitch.byteValue()));
        thermalConfigInfo2.setHasLowTemperatureConfig(Functions.isValueTrue(hasLowTemperatureAlarmConfig.byteValue()));
        thermalConfigInfo2.setLowTemperatureAlarmSwitch(Functions.isValueTrue(lowTemperatureAlarmSwitch.byteValue()));
        thermalConfigInfo2.setLowTemperatureValue(lowTemperatureValues);
        thermalConfigInfo2.setLowTemperatureAlarmSoundSwitch(Functions.isValueTrue(lowTemperatureAlarmSoundSwitch.byteValue()));
        thermalConfigInfo2.setHasCryDetectionConfig(Functions.isValueTrue(hasCryDetectionConfig.byteValue()));
        thermalConfigInfo2.setCryDetectionSwitch(Functions.isValueTrue(cryDetectionSwitch.byteValue()));
        thermalConfigInfo2.setTemperatureDifferenceValue(temperatureDifference);
        thermalConfigInfo2.setFTemperaturePri(Functions.isValueTrue(FTemperaturePri.byteValue()));
        thermalConfigInfo2.setFTemperatureEnable(Functions.isValueTrue(FTemperatureEnable.byteValue()));
        return thermalConfigInfo2;
    }

    /**
     * Decodes the white-light schedule: entry count at 0, default action at 1, capability int at
     * 2, then 7-byte entries (action, start h/m/s, end h/m/s) from 6, followed by main, motion and
     * human switch bytes. The needed size, 6 + 7 * count + 3, must fit within both the declared
     * length and the array, else null. Example: a count of 2 needs 23 bytes and puts the switches
     * at 20, 21 and 22.
     */
    private static WhiteLightConfigInfo parseWhiteLightConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        LogUtils.i("TEST_alarm", "run: parseWhiteLightInfo");
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        int nAvailableLength = Math.min(nDataLength, bufferData.length);
        if (nAvailableLength < 9) {
            return null;
        }
        Byte total = Byte.valueOf(bufferData[0]);
        // A negative count is treated as zero for the size check; the loop below then runs no
        // times and the switches are read at 6.
        int nActionCount = total.byteValue() > 0 ? total.byteValue() : 0;
        // Also catches a count too large for the payload before any entry is read.
        if (6 + (nActionCount * 7) + 3 > nAvailableLength) {
            return null;
        }
        int nPositionIndex = 0 + 1;
        Byte defaultAction = Byte.valueOf(bufferData[nPositionIndex]);
        int nPositionIndex2 = nPositionIndex + 1;
        byte[] capabilityData = new byte[4];
        // The capability int is copied out and decoded from a 4-byte array; the value equals
        // reading at offset 2.
        System.arraycopy(bufferData, nPositionIndex2, capabilityData, 0, 4);
        int capability = Functions.BytesToInt(capabilityData, 0);
        int nPositionIndex3 = nPositionIndex2 + 4;
        ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = new ArrayList<>();
        for (int nInex = 0; nInex < total.byteValue(); nInex++) {
            WhiteLightConfigInfo.ActionData actionData = new WhiteLightConfigInfo.ActionData();
            Byte action = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 0]);
            Byte startTimeHour = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 1]);
            Byte startTimeMinute = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 2]);
            Byte startTimeSecond = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 3]);
            Byte endTimeHour = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 4]);
            Byte endTimeMinute = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 5]);
            Byte endTimeSecond = Byte.valueOf(bufferData[(nInex * 7) + nPositionIndex3 + 6]);
            actionData.setAction(action.byteValue());
            actionData.setStartTimeHour(startTimeHour.byteValue());
            actionData.setStartTimeMinute(startTimeMinute.byteValue());
            actionData.setStartTimeSecond(startTimeSecond.byteValue());
            actionData.setEndTimeHour(endTimeHour.byteValue());
            actionData.setEndTimeMinute(endTimeMinute.byteValue());
            actionData.setEndTimeSecond(endTimeSecond.byteValue());
            actionDataList.add(actionData);
        }
        // Moves past the entries only for a positive count, matching the size check above.
        if (total.byteValue() > 0) {
            nPositionIndex3 += total.byteValue() * 7;
        }
        LogUtils.i("TEST_alarm", "parseWhiteLightInfo offset = " + nPositionIndex3);
        // The three switch bytes follow the last entry: at 6, 7 and 8 with no entries.
        Byte mainSwitch = Byte.valueOf(bufferData[nPositionIndex3]);
        Byte motionDetectionSwitch = Byte.valueOf(bufferData[nPositionIndex3 + 1]);
        Byte humanDetectionSwitch = Byte.valueOf(bufferData[nPositionIndex3 + 2]);
        WhiteLightConfigInfo whiteLightConfigInfo2 = new WhiteLightConfigInfo();
        whiteLightConfigInfo2.setTotal(total.byteValue());
        whiteLightConfigInfo2.setCapability(capability);
        whiteLightConfigInfo2.setDefaultAction(defaultAction.byteValue());
        whiteLightConfigInfo2.setActionData(actionDataList);
        whiteLightConfigInfo2.setMainSwitch(mainSwitch.byteValue());
        whiteLightConfigInfo2.setMotionDetectionSwitch(motionDetectionSwitch.byteValue());
        whiteLightConfigInfo2.setHumanDetectionSwitch(humanDetectionSwitch.byteValue());
        String message = "parseWhiteLightInfo info: " + whiteLightConfigInfo2.toString();
        LogUtils.i("TEST_alarm", message);
        return whiteLightConfigInfo2;
    }

    /**
     * Decodes the PTZ cruise item: usable-position count, route max, points per route max, action
     * type, timer enable (byte 4 == 1) and timer count at 0 to 5; 7-byte timer entries (id, start
     * h/m/s, end h/m/s) from 6; then auto enable and route count; each route as six time bytes, a
     * position count and 5-byte positions (id plus 4-byte stay); finally the auto-check enable
     * byte and its h/m/s. Any out-of-range read throws and is caught, giving null.
     */
    private static PTZXCruiseConfigInfo parsePTZXCruiseConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        PTZXCruiseConfigInfo ptzxCruiseConfigInfo = null;
        try {
            PTZXCruiseConfigInfo ptzxCruiseConfigInfo2 = new PTZXCruiseConfigInfo();
            ptzxCruiseConfigInfo2.setPTZXUsableCount(bufferData[0]);
            ptzxCruiseConfigInfo2.setAutoMax(bufferData[1]);
            ptzxCruiseConfigInfo2.setPointOfAutoMax(bufferData[2]);
            ptzxCruiseConfigInfo2.setActionType(bufferData[3]);
            ptzxCruiseConfigInfo2.setPTZXTimerEnable(bufferData[4] == 1);
            ptzxCruiseConfigInfo2.setPTZXTimerCount(bufferData[5]);
            ptzxCruiseConfigInfo2.setTimerCruiseInfoList(new ArrayList());
            int i = 0;
            // The loop compares against byte 5 directly, so a negative count reads no timers.
            while (i < bufferData[5]) {
                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = new PTZXCruiseConfigInfo.TimerCruiseInfo();
                timerCruiseInfo.setId(bufferData[(i * 7) + 6]);
                timerCruiseInfo.setStartH(bufferData[(i * 7) + 7]);
                timerCruiseInfo.setStartM(bufferData[(i * 7) + 8]);
                timerCruiseInfo.setStartS(bufferData[(i * 7) + 9]);
                timerCruiseInfo.setEndH(bufferData[(i * 7) + 10]);
                timerCruiseInfo.setEndM(bufferData[(i * 7) + 11]);
                timerCruiseInfo.setEndS(bufferData[(i * 7) + 12]);
                ptzxCruiseConfigInfo2.getTimerCruiseInfoList().add(timerCruiseInfo);
                i++;
            }
            // Example: with one timer its entry spans 6 to 12, auto enable is at 13 and the route
            // count at 14.
            int offset = (i * 7) + 6;
            ptzxCruiseConfigInfo2.setPTZXAutoEnable(bufferData[offset] == 1);
            int offset2 = offset + 1;
            ptzxCruiseConfigInfo2.setPTZXAutoCount(bufferData[offset2]);
            int offset3 = offset2;
            ptzxCruiseConfigInfo2.setAutoCruiseInfoList(new ArrayList());
            // Route count is read back from the object; a negative byte reads no routes.
            for (int i2 = 0; i2 < ptzxCruiseConfigInfo2.getPTZXAutoCount(); i2++) {
                PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = new PTZXCruiseConfigInfo.AutoCruiseInfo();
                int offset4 = offset3 + 1;
                autoCruiseInfo.setStartH(bufferData[offset4]);
                int offset5 = offset4 + 1;
                autoCruiseInfo.setStartM(bufferData[offset5]);
                int offset6 = offset5 + 1;
                autoCruiseInfo.setStartS(bufferData[offset6]);
                int offset7 = offset6 + 1;
                autoCruiseInfo.setEndH(bufferData[offset7]);
                int offset8 = offset7 + 1;
                autoCruiseInfo.setEndM(bufferData[offset8]);
                int offset9 = offset8 + 1;
                autoCruiseInfo.setEndS(bufferData[offset9]);
                // offset3 tracks the last byte consumed. Each position reads its id at offset3 + 1
                // and a 4-byte stay right after, then sets offset3 to the stay's last byte, so
                // positions are 5 bytes apart.
                offset3 = offset9 + 1;
                autoCruiseInfo.setPTZXCount(bufferData[offset3]);
                autoCruiseInfo.setDataBeanList(new ArrayList());
                for (int i3 = 0; i3 < autoCruiseInfo.getPTZXCount(); i3++) {
                    PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
                    int offset10 = offset3 + 1;
                    dataBean.setId(bufferData[offset10]);
                    int offset11 = offset10 + 1;
                    dataBean.setStayDuration(Functions.BytesToInt(bufferData, offset11));
                    offset3 = offset11 + 3;
                    autoCruiseInfo.getDataBeanList().add(dataBean);
                }
                ptzxCruiseConfigInfo2.getAutoCruiseInfoList().add(autoCruiseInfo);
            }
            // Auto-check fields follow the last route; in the one-timer, no-route example they sit
            // at 15 to 18.
            int offset12 = offset3 + 1;
            ptzxCruiseConfigInfo2.setPtzAutoCheckEnable(bufferData[offset12]);
            int offset13 = offset12 + 1;
            ptzxCruiseConfigInfo2.setPtzAutoCheckTimeH(bufferData[offset13]);
            int offset14 = offset13 + 1;
            ptzxCruiseConfigInfo2.setPtzAutoCheckTimeM(bufferData[offset14]);
            ptzxCruiseConfigInfo2.setPtzAutoCheckTimeS(bufferData[offset14 + 1]);
            ptzxCruiseConfigInfo = ptzxCruiseConfigInfo2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whenever fewer than six timer entries were parsed, the usable count from byte 0 is
        // replaced by 5; with three timers the result reports 5 whatever byte 0 held.
        if (ptzxCruiseConfigInfo != null && ptzxCruiseConfigInfo.getTimerCruiseInfoList() != null && ptzxCruiseConfigInfo.getTimerCruiseInfoList().size() < 6) {
            ptzxCruiseConfigInfo.setPTZXUsableCount(5);
        }
        LogUtils.d("Test_4", "parsePTZXCruiseConfigInfo: " + (ptzxCruiseConfigInfo != null ? ptzxCruiseConfigInfo.toString() : null));
        return ptzxCruiseConfigInfo;
    }

    /**
     * Decodes the time-backtracking item: count at 0, then per entry a type byte, a 32-byte UTF-8
     * name, two 8-byte time fields and four 4-byte ints for end offset, task duration, shot
     * interval and next-task interval, 65 bytes per entry. Entry 0 starts at 1 and entry 1 at 66.
     * Any failure, such as reading past the array, gives null.
     */
    private static TimeBacktrackingConfigInfo parseTimeBacktrackingConfigInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength <= 0) {
            return null;
        }
        TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = null;
        try {
            timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            timeBacktrackingConfigInfo.setCount(bufferData[0]);
            List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = new ArrayList<>();
            int offset = 1;
            byte[] tmpBuffer = new byte[32];
            // Count is a signed byte read back from the object; zero or less gives an empty list.
            for (int i = 0; i < timeBacktrackingConfigInfo.getCount(); i++) {
                TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();
                timeBacktrackingInfo.setType(bufferData[offset]);
                int offset2 = offset + 1;
                int strLen = Functions.getStringLenghtInBuffer(bufferData, offset2, 32);
                LogUtils.d("DeviceConfigSetting", "parseTimeBacktrackingConfigInfo: strLen=" + strLen);
                if (strLen > 0) {
                    int j = 0;
                    while (j < tmpBuffer.length) {
                        tmpBuffer[j] = 0;
                        j++;
                    }
                    // Copies only the measured name length into the cleared 32-byte scratch array;
                    // an empty name leaves the entry's name unset.
                    System.arraycopy(bufferData, offset2, tmpBuffer, 0, strLen);
                    timeBacktrackingInfo.setName(Functions.stringFormBufferUTF8(tmpBuffer, strLen));
                }
                int offset3 = offset2 + 32;
                // Each 8-byte field is read as an int from its first four bytes; the offset then
                // skips all eight.
                timeBacktrackingInfo.setStart(Functions.BytesToInt(bufferData, offset3));
                int offset4 = offset3 + 8;
                timeBacktrackingInfo.setStartReal(Functions.BytesToInt(bufferData, offset4));
                int offset5 = offset4 + 8;
                timeBacktrackingInfo.setEndOffSet(Functions.BytesToInt(bufferData, offset5));
                int offset6 = offset5 + 4;
                timeBacktrackingInfo.setTaskDuration(Functions.BytesToInt(bufferData, offset6));
                int offset7 = offset6 + 4;
                timeBacktrackingInfo.setTaskShotInterval(Functions.BytesToInt(bufferData, offset7));
                int offset8 = offset7 + 4;
                timeBacktrackingInfo.setNextTaskInterval(Functions.BytesToInt(bufferData, offset8));
                offset = offset8 + 4;
                timeBacktrackingInfoList.add(timeBacktrackingInfo);
            }
            timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(timeBacktrackingInfoList);
        } catch (Exception e) {
            e.printStackTrace();
            timeBacktrackingConfigInfo = null;
        }
        LogUtils.d("Test_4", "parseTimeBacktrackingConfigInfo: " + (timeBacktrackingConfigInfo != null ? timeBacktrackingConfigInfo.toString() : null));
        return timeBacktrackingConfigInfo;
    }

    /**
     * Decodes the privacy-mode item: status (byte 0 == 1), timer enable (byte 1 == 1), timer count
     * (byte 2, unsigned), then 6-byte timers (start h/m/s, end h/m/s) from 3. Requires at least 3
     * bytes and an array no shorter than the declared length.
     */
    private static PrivateModeInfo parsePrivateControlInfo(byte[] bufferData, int nDataLength, int nResultType) {
        if (bufferData == null || nDataLength < 3 || bufferData.length < nDataLength) {
            return null;
        }
        LogUtils.d("DeviceConfigSetting", "parsePrivateControlInfo: bufferHex=" + Functions.byte2hex(bufferData));
        PrivateModeInfo privateModeInfo = new PrivateModeInfo();
        // Masking with 255 reads the byte unsigned, so only the value 1 counts as on.
        privateModeInfo.setStatus((bufferData[0] & 255) == 1);
        privateModeInfo.setTimerEnable((bufferData[1] & 255) == 1);
        privateModeInfo.setTimerCount(bufferData[2] & 255);
        List<PrivateModeInfo.TimerInfo> timerInfoList = new ArrayList<>();
        // Only timers that fit inside nDataLength are read. Example: length 15 with a count of 4
        // reads timers at 3 and 9, ending at 9 and 15; a third would end at 21. Masking keeps
        // values like 200 positive.
        for (int i = 0; i < privateModeInfo.getTimerCount() && (i * 6) + 3 + 6 <= nDataLength; i++) {
            PrivateModeInfo.TimerInfo timerInfo = new PrivateModeInfo.TimerInfo();
            int offset = (i * 6) + 3;
            timerInfo.setStartH(bufferData[offset + 0] & 255);
            timerInfo.setStartM(bufferData[offset + 1] & 255);
            timerInfo.setStartS(bufferData[offset + 2] & 255);
            timerInfo.setEndH(bufferData[offset + 3] & 255);
            timerInfo.setEndM(bufferData[offset + 4] & 255);
            timerInfo.setEndS(bufferData[offset + 5] & 255);
            timerInfoList.add(timerInfo);
        }
        privateModeInfo.setTimerInfoList(timerInfoList);
        LogUtils.d("Test_4", "parsePrivateControlInfo: " + privateModeInfo.toString());
        return privateModeInfo;
    }

    /**
     * Classifies a decoded data-point value by Java class; the numbers returned match the
     * OBJECT_VALUE_TYPE constants. null and unlisted classes give 0. In this class it only feeds
     * the log in parseDeviceConfig.
     */
    public static int getValueType(Object obj) {
        if (obj instanceof Integer) {
            return 1;
        }
        if (obj instanceof Long) {
            return 2;
        }
        if (obj instanceof Float) {
            return 3;
        }
        if (obj instanceof Double) {
            return 4;
        }
        if (obj instanceof Boolean) {
            return 5;
        }
        if (obj instanceof String) {
            return 6;
        }
        if (obj instanceof JSONObject) {
            return 7;
        }
        if (obj instanceof LinkedTreeMap) {
            return 8;
        }
        return 0;
    }

    /**
     * Converts Integer, Float or Double to int, truncating toward zero: 2.9 gives 2 and -2.9 gives
     * -2. Long and every other type, null included, give 0.
     */
    public static int getIntValue(Object obj) {
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue();
        }
        if (obj instanceof Float) {
            return ((Float) obj).intValue();
        }
        if (!(obj instanceof Double)) {
            return 0;
        }
        return ((Double) obj).intValue();
    }

    /**
     * Like getIntValue but to long and also accepting Long; a Double of 1.7E9 becomes 1700000000.
     * Other types, null included, give 0.
     */
    public static long getLongValue(Object obj) {
        if (obj instanceof Integer) {
            return ((Integer) obj).longValue();
        }
        if (obj instanceof Long) {
            return ((Long) obj).longValue();
        }
        if (obj instanceof Float) {
            return ((Float) obj).longValue();
        }
        if (!(obj instanceof Double)) {
            return 0;
        }
        return ((Double) obj).longValue();
    }

    /**
     * Only a real Boolean counts; the string "true" or the number 1 gives false.
     */
    public static boolean getBooleanValue(Object obj) {
        if (obj instanceof Boolean) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    /**
     * Returns the value only when it is a String; numbers and maps give null rather than their
     * text.
     */
    public static String getStringValue(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }

    /**
     * Formats hour, minute and second as HH:MM:SS, zero-padding values below 10: (7, 5, 30) gives
     * "07:05:30". Values of 10 or more are written as they are.
     */
    public String appendStrTime(int h, int m, int s) {
        String strTime = "";
        if (h >= 10) {
            strTime = strTime + h;
        } else {
            strTime = strTime + "0" + h;
        }
        String strTime2 = strTime + ":";
        if (m >= 10) {
            strTime2 = strTime2 + m;
        } else {
            strTime2 = strTime2 + "0" + m;
        }
        String strTime3 = strTime2 + ":";
        return s >= 10 ? strTime3 + s : strTime3 + "0" + s;
    }

    /**
     * Builds one {"dpid": id, "value": v} entry, the shape of every item in the create*PidList
     * results. A JSONException is only printed, leaving whatever was put before it.
     */
    public static JSONObject createIntValueJsonObj(long dpid, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Long variant of the dpid/value entry.
     */
    public static JSONObject createLongValueJsonObj(long dpid, long value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Float variant. org.json rejects NaN and infinite numbers with a JSONException, so such a
     * value yields an entry without "value".
     */
    public static JSONObject createFloatValueJsonObj(long dpid, float value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Double variant, with the same NaN and infinity rule as the float one.
     */
    public static JSONObject createDoubleValueJsonObj(long dpid, double value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Boolean variant; a boolean always stores, so the entry is complete.
     */
    public static JSONObject createBooleanValueJsonObj(long dpid, boolean value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * String variant. org.json removes the key when the value is null, so a null string yields an
     * entry holding only "dpid".
     */
    public static JSONObject createStringValueJsonObj(long dpid, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Nests a JSONObject as the value. As with strings, a null object leaves the entry without
     * "value", which happens when a caller's Gson-to-JSONObject conversion failed.
     */
    public static JSONObject createJSONObjectValueJsonObj(long dpid, JSONObject jsonObject0) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dpid", dpid);
            jsonObject.put("value", jsonObject0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Applies a list of data-point results to configInfo. Each sub-object is taken from
     * configInfo, created on first need, updated only by entries whose code is 1000, and written
     * back at the end, so repeated calls with the same configInfo, one per batch, accumulate. A
     * null or empty list returns configInfo untouched; otherwise the result passes through -257
     * and ends at 256.
     */
    private static DeviceConfigInfo parseDeviceConfig(DeviceConfigInfo configInfo,
            List<GetConfigResultJsonParse.Data.PObject> pObjectList) {
        LogUtils.d("DeviceConfigSetting", "parseDeviceConfig() called with: configInfo = [" + configInfo
                + "], pObjectList = [" + pObjectList + "]");
        if (configInfo == null || pObjectList == null || pObjectList.size() == 0) {
            return configInfo;
        }
        // Marked failed while merging; only the end of the method sets 256.
        configInfo.setnResult(-257);
        AccountConfigInfo accountInfo = configInfo.getmAccountInfo();
        DateTimeConfigInfo dateTimeInfo = configInfo.getmDateTimeInfo();
        NetworkConfigInfo networkInfo = configInfo.getmNetworkInfo();
        RecordConfigInfo recordInfo = configInfo.getmRecordInfo();
        VersionConfigInfo versionInfo = configInfo.getmVersionInfo();
        IPConfigInfo ipInfo = configInfo.getmIPInfo();
        DeviceXParam deviceXParam = configInfo.getDeviceXParam();
        ThermalConfigInfo thermalInfo = configInfo.getThermalInfo();
        PTZXCruiseConfigInfo ptzxCruiseConfigInfo = configInfo.getPTZXCruiseConfigInfo();
        WhiteLightConfigInfo whiteLightInfo = configInfo.getWhiteLightInfo();
        AlarmConfigInfo alarmInfo = configInfo.getAlarmInfo();
        PlatformInfo platformInfo = configInfo.getPlatformInfo();
        // Structured values arrive as generic objects; Gson serializes each back to JSON and
        // parses that into the matching *JsonParse class.
        Gson gson = new Gson();
        // Entries are handled in list order, so for the same dpid a later entry overwrites an
        // earlier one.
        for (GetConfigResultJsonParse.Data.PObject pObject : pObjectList) {
            LogUtils.d("DeviceConfigSetting", "parseDeviceConfig: pObject=[" + pObject + "], valueType="
                    + getValueType(pObject.getValue()) + "("
                    + (pObject.getValue() != null ? (pObject.getValue()).getClass().getSimpleName()
                    : null) + ")");
            if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO
                    || pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO
                    || pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
                // Entries whose code is not 1000 are ignored throughout, leaving earlier values in
                // place.
                if (pObject.getCode() == 1000) {
                    if (versionInfo == null) {
                        versionInfo = new VersionConfigInfo();
                    }
                    if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_VERSION_INFO) {
                        versionInfo.setStrAPPVersion(getStringValue(pObject.getValue()));
                        versionInfo.setStrAPPVersionDate("");
                    } else if (pObject.getDpid() == Protocol.DPID_BASIC_MODULE_VERSION_INFO) {
                        versionInfo.setStrKelVersion(getStringValue(pObject.getValue()));
                        versionInfo.setStrKelVersionDate("");
                    } else if (pObject.getDpid() == Protocol.DPID_BASIC_HW_VERSION_INFO) {
                        versionInfo.setStrHWVersion(getStringValue(pObject.getValue()));
                        versionInfo.setStrHWVersionDate("");
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_BASIC_DEV_MODEL_NAME) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    // The model name is stored as DeviceXParam's model ID, which
                    // getDeviceConfigureNewPlatform later requires before filling QR info.
                    deviceXParam.setModelId(getStringValue(pObject.getValue()));

                }
            } else if (pObject.getDpid() == Protocol.DPID_NET_STATIC_IP) {
                if (pObject.getCode() == 1000) {
                    if (ipInfo == null) {
                        ipInfo = new IPConfigInfo();
                        ipInfo.setnResult(256);
                    }
                    IpInfoJsonParse ipInfoJsonParse;

                    // A parse failure discards the whole IP object, including one built from an
                    // earlier batch, and moves on to the next entry.
                    try {
                        ipInfoJsonParse =
                                gson.fromJson(gson.toJson(pObject.getValue()), IpInfoJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: ipInfo parse fail!");
                        ipInfo = null;
                        continue;
                    }
                    if (ipInfoJsonParse != null) {
                        ipInfo.setDisableDHCP(ipInfoJsonParse.isNetwork_ip_sw());
                        ipInfo.setStrIP(ipInfoJsonParse.getNetwork_ip());
                        ipInfo.setStrMask(ipInfoJsonParse.getNetwork_mask());
                        ipInfo.setStrGateway(ipInfoJsonParse.getNetwork_gateway());
                        ipInfo.setStrDNS1(ipInfoJsonParse.getNetwork_dns1());
                        ipInfo.setStrDNS2(ipInfoJsonParse.getNetwork_dns2());
                    }

                }
            } else if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE
                    || pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID) {
                if (pObject.getCode() == 1000) {
                    if (networkInfo == null) {
                        networkInfo = new NetworkConfigInfo();
                    }
                    if (pObject.getDpid() == Protocol.DPID_NET_NETWORK_MODE) {
                        getIntValue(pObject.getValue());
                    } else if (pObject.getDpid() == Protocol.DPID_NET_WIFI_STA_SSID) {
                        // Only the station SSID is stored in the network info.
                        networkInfo.setStrWifiName(getStringValue(pObject.getValue()));
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_TIMEZONE || pObject.getDpid() == Protocol.DPID_TIME_FORMAT
                    || pObject.getDpid() == Protocol.DPID_CUR_TIME) {
                if (pObject.getCode() == 1000) {
                    // Defaults for a date-time object created here: result 256, time type 2, zone
                    // enabled.
                    if (dateTimeInfo == null) {
                        dateTimeInfo = new DateTimeConfigInfo();
                        dateTimeInfo.setnResult(256);
                        dateTimeInfo.setnTimeType(2);
                        dateTimeInfo.setTimeZoneEnable(true);
                    }
                    if (pObject.getDpid() == Protocol.DPID_TIMEZONE) {
                        int timeZoneValue = getIntValue(pObject.getValue());
                        // The zone value packs hours * 100 + minutes: 830 gives index 8 and offset
                        // 30, and -530 gives -5 and -30, because Java's % keeps the sign.
                        int nTimeZoneIndex = timeZoneValue / 100;
                        int nTimeOffset = timeZoneValue % 100;
                        dateTimeInfo.setnTimeZoneIndex(nTimeZoneIndex);
                        dateTimeInfo.setnTimeOffset(nTimeOffset);
                        // Recomputes the display time only once a timestamp has arrived. If the
                        // zone comes first the string waits for DPID_CUR_TIME; if the time came
                        // first it is reformatted here with the new zone.
                        if (dateTimeInfo.getTimestamp() != 0L) {
                            // time zone updated
                            String strTime;
                            try {
                                strTime = DatetimeUtils.timestampToDate(
                                        (dateTimeInfo.getTimestamp()
                                                + dateTimeInfo.getnTimeZoneIndex() * 60 * 60L
                                                + dateTimeInfo.getnTimeOffset() * 60L) * 1000L);
                            } catch (Exception e) {
                                strTime = "";
                            }
                            dateTimeInfo.setStrTime(strTime);
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_TIME_FORMAT) {


                    } else if (pObject.getDpid() == Protocol.DPID_CUR_TIME) {
                        String strTime;
                        try {
                            // The displayed time is the timestamp in seconds shifted by the zone:
                            // with 1000 and zone 830 it is (1000 + 28800 + 1800) * 1000 ms. The
                            // raw timestamp is kept so a later zone entry can redo this.
                            long timestamp = getLongValue(pObject.getValue());
                            dateTimeInfo.setTimestamp(timestamp);
                            strTime = DatetimeUtils.timestampToDate((timestamp
                                    + dateTimeInfo.getnTimeZoneIndex() * 60 * 60L
                                    + dateTimeInfo.getnTimeOffset() * 60L) * 1000L);
                        } catch (Exception e) {
                            strTime = "";
                        }
                        dateTimeInfo.setStrTime(strTime);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_SD_STATUS
                    || pObject.getDpid() == Protocol.DPID_SD_CAPACITY
                    || pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE
                    || pObject.getDpid() == Protocol.DPID_RECORD_MODE
                    || pObject.getDpid() == Protocol.DPID_RECORD_QUALITY
                    || pObject.getDpid() == Protocol.DPID_RECORD_AUDIO
                    || pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
                if (pObject.getCode() == 1000) {
                    if (recordInfo == null) {
                        recordInfo = new RecordConfigInfo();
                        recordInfo.setnResult(256);
                    }
                    if (pObject.getDpid() == Protocol.DPID_SD_STATUS) {
                        // SD status mapping: 1 stays 1, 2 becomes -12, 5 becomes -11, and any
                        // other value passes through.
                        int nRecordStat = getIntValue(pObject.getValue());
                        if (nRecordStat == 1) {
                            recordInfo.setnRecordStat(1);
                        } else if (nRecordStat == 2) {
                            recordInfo.setnRecordStat(-12);
                        } else if (nRecordStat == 5) {
                            recordInfo.setnRecordStat(-11);
                        } else {
                            recordInfo.setnRecordStat(nRecordStat);
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_SD_CAPACITY) {
                        // Capacity string "total|remaining|format", e.g. "30000|12000|0" gives
                        // 30000 and 12000. All three parts must parse before anything is stored; a
                        // shorter or malformed string, or a null value, leaves the sizes
                        // unchanged.
                        String value = getStringValue(pObject.getValue());
                        try {
                            String[] values = value.split("\\|");
                            int nDiskSize = Integer.parseInt(values[0]);
                            int nDiskRemainSize = Integer.parseInt(values[1]);
                            int nFormatState = Integer.parseInt(values[2]);
                            recordInfo.setnDiskSize(nDiskSize);
                            recordInfo.setnDiskRemainSize(nDiskRemainSize);
                        } catch (Exception e) {
                            // ignored
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_SD_FORMAT_STATE) {

                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_MODE) {
                        // Record mode is a bit set: bit 0 auto recording, bit 1 alarm recording; 3
                        // turns both on.
                        boolean isAutoGif = (getIntValue(pObject.getValue()) & 1) == 1;
                        boolean isAlarmVideo = (getIntValue(pObject.getValue()) & 2) == 2;
                        recordInfo.setbAutoRecord(isAutoGif);
                        recordInfo.setbAlarmRecord(isAlarmVideo);
                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_QUALITY) {
                        // Quality 1, 2 and 3 map to frame codes 1003, 1001 and 1000, which
                        // createRecordConfigPidList maps back. Other values leave the frame code
                        // unchanged.
                        int nRecordSize = getIntValue(pObject.getValue());
                        if (nRecordSize == 1) {
                            recordInfo.setnFrameSize(1003);
                        } else if (nRecordSize == 2) {
                            recordInfo.setnFrameSize(1001);
                        } else if (nRecordSize == 3) {
                            recordInfo.setnFrameSize(1000);
                        }

                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_AUDIO) {
                        recordInfo.setAudioEnable(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_RECORD_LOOP) {
                        // Loop recording true becomes 1300 and false 1400;
                        // createRecordConfigPidList sends true only for 1300.
                        recordInfo.setnFullRecordOP(
                                getBooleanValue(pObject.getValue()) ? 1300 : 1400);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW
                    || pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SW) {
                        // Floodlight mode 0, 1 and 2 map to 1003, 1001 and 1002; other values are
                        // stored unchanged.
                        int nLightValue = getIntValue(pObject.getValue());
                        if (nLightValue == 0) {
                            nLightValue = 1003;
                        } else if (nLightValue == 1) {
                            nLightValue = 1001;
                        } else if (nLightValue == 2) {
                            nLightValue = 1002;
                        }
                        deviceXParam.setnLightValue(nLightValue);
                    } else if (pObject.getDpid() == Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY) {
                        // Sensitivity values are stored as received; the branches map 1, 2 and 3
                        // to themselves.
                        int nLightValue = getIntValue(pObject.getValue());
                        if (nLightValue == 1) {
                            nLightValue = 1;
                        } else if (nLightValue == 2) {
                            nLightValue = 2;
                        } else if (nLightValue == 3) {
                            nLightValue = 3;
                        }
                        deviceXParam.setnLightSensitivity(nLightValue);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_LIGHT_SCHEDULE) {
                if (pObject.getCode() == 1000) {
                    if (whiteLightInfo == null) {
                        whiteLightInfo = new WhiteLightConfigInfo();
                    }
                    LightTimerInfoJsonParse lightTimerInfoJsonParse;
                    try {
                        lightTimerInfoJsonParse = gson.fromJson(
                                gson.toJson(pObject.getValue()), LightTimerInfoJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: LightTimerInfo parse fail!");
                        whiteLightInfo = null;
                        continue;
                    }

                    // Schedule times are stored as the strings received;
                    // createWhiteLightConfigPidList appends ":00" seconds when sending them back.
                    if (lightTimerInfoJsonParse != null) {
                        whiteLightInfo.setDefaultAction(lightTimerInfoJsonParse.getDefaultAction());
                        whiteLightInfo.setCapability(lightTimerInfoJsonParse.getCapability());
                        whiteLightInfo.setTotal(lightTimerInfoJsonParse.getTotal());
                        if (lightTimerInfoJsonParse.getTime_schedule() != null
                                && lightTimerInfoJsonParse.getTime_schedule().size() > 0) {
                            ArrayList<WhiteLightConfigInfo.ActionData> actionDataList = new ArrayList<>();
                            for (LightTimerInfoJsonParse.TimeSchedule timeSchedule : lightTimerInfoJsonParse
                                    .getTime_schedule()) {
                                try {
                                    WhiteLightConfigInfo.ActionData actionData =
                                            new WhiteLightConfigInfo.ActionData();
                                    actionData.setAction(timeSchedule.getEnable());
                                    actionData.setStartTime(timeSchedule.getS_time());
                                    actionData.setEndTime(timeSchedule.getE_time());
                                    actionDataList.add(actionData);
                                } catch (Exception e) {
                                    // ignored
                                }
                            }
                            whiteLightInfo.setActionData(actionDataList);
                        }
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW
                    || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE
                    || pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW
                    || pObject.getDpid() == Protocol.DPID_ALARM_MT_SW
                    || pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO
                    || pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
                if (pObject.getCode() == 1000) {
                    if (alarmInfo == null) {
                        alarmInfo = new AlarmConfigInfo();
                    }
                    // Any accepted alarm data point marks alarm config as present.
                    alarmInfo.setHasAlarmConfig(true);
                    if (pObject.getDpid() == Protocol.DPID_ALARM_MAIN_SW) {
                        alarmInfo.setbMainAlarmSwitch(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_TYPE) {
                        if (deviceXParam == null) {
                            deviceXParam = new DeviceXParam();
                        }
                        // Alarm sound type 0 becomes speech type 1, anything else 2.
                        int type = getIntValue(pObject.getValue());
                        deviceXParam.setnSpeechPlayerType(type == 0 ? 1 : 2);
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_SOUND_SW) {
                        alarmInfo.setHasVoicePromptsConfig(true);
                        alarmInfo.setbAlarmVoiceSwitch(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_SW) {
                        alarmInfo.setbMotionAlarmSwitch(getBooleanValue(pObject.getValue()));
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_TIMER_INFO) {
                        // A timer schedule enables time and area settings. Only Monday's schedule
                        // is read, and its first three entries fill slots 1 to 3.
                        alarmInfo.setCanSetTimeAndArea(1);
                        AlarmTimeGetJsonParse alarmTimeGetJsonParse;
                        try {
                            alarmTimeGetJsonParse = gson.fromJson(
                                    gson.toJson(pObject.getValue()), AlarmTimeGetJsonParse.class);
                            alarmInfo.setAlarmTimeGetJsonParse(alarmTimeGetJsonParse);
                        } catch (Exception e) {
                            LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: alarm time info parse fail!");
                            continue;
                        }
                        if (alarmTimeGetJsonParse != null && alarmTimeGetJsonParse.getMon() != null) {
                            alarmInfo.setCustomAlarmTimeNumber(alarmTimeGetJsonParse.getMon().getCnt());
                            if (alarmTimeGetJsonParse.getMon().getSche() != null) {
                                AlarmTimeGetJsonParse.DayBean.ScheBean scheBean;
                                for (int i = 0; i < alarmTimeGetJsonParse.getMon().getSche().size(); i++) {
                                    scheBean = alarmTimeGetJsonParse
                                            .getMon().getSche().get(i);
                                    try {
                                        // Times are "H:M:S" strings, e.g. "8:30:0" gives 8, 30 and
                                        // 0. A malformed entry is skipped and its slot keeps its
                                        // earlier values.
                                        String[] times = scheBean.getS_time().split(":");
                                        int sh = Integer.parseInt(times[0]);
                                        int sm = Integer.parseInt(times[1]);
                                        int ss = Integer.parseInt(times[2]);
                                        String[] timee = scheBean.getE_time().split(":");
                                        int eh = Integer.parseInt(timee[0]);
                                        int em = Integer.parseInt(timee[1]);
                                        int es = Integer.parseInt(timee[2]);
                                        if (i == 0) {
                                            alarmInfo.setServerAlarmSwitch1(
                                                    scheBean.isEnable() ? 1 : 0);
                                            alarmInfo.setCustomAlarmStartTime1(sh, sm, ss);
                                            alarmInfo.setCustomAlarmEndTime1(eh, em, es);
                                        } else if (i == 1) {
                                            alarmInfo.setServerAlarmSwitch2(
                                                    scheBean.isEnable() ? 1 : 0);
                                            alarmInfo.setCustomAlarmStartTime2(sh, sm, ss);
                                            alarmInfo.setCustomAlarmEndTime2(eh, em, es);
                                        } else if (i == 2) {
                                            alarmInfo.setServerAlarmSwitch3(
                                                    scheBean.isEnable() ? 1 : 0);
                                            alarmInfo.setCustomAlarmStartTime3(sh, sm, ss);
                                            alarmInfo.setCustomAlarmEndTime3(eh, em, es);
                                        }
                                    } catch (Exception e) {
                                        // ignored
                                    }
                                }
                            }
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_ALARM_MT_AREA) {
                        AlarmAreaJsonParse alarmAreaJsonParse;
                        try {
                            alarmAreaJsonParse = gson.fromJson(
                                    gson.toJson(pObject.getValue()), AlarmAreaJsonParse.class);
                        } catch (Exception e) {
                            LogUtils.e("DeviceConfigSetting",
                                    "parseDeviceConfig: alarm area info parse fail!");
                            continue;
                        }
                        if (alarmAreaJsonParse != null
                                && alarmAreaJsonParse.getAlarmArea() != null) {
                            // Rows and columns come from the area data point; the cell list is
                            // copied into both the result and the shared static area list.
                            alarmInfo.setAlarmrows(alarmAreaJsonParse.getAlarmAreaRowCnt());
                            alarmInfo.setAlarmcolumns(alarmAreaJsonParse.getAlarmAreaLineCnt());
                            alarmInfo.setAlarmAreaList(new ArrayList<>(alarmAreaJsonParse.getAlarmArea()));
                            DeviceAlarmSetting.ServerAlarmAreaList = new ArrayList<>(alarmAreaJsonParse.getAlarmArea());
                        }
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME
                    || pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
                if (pObject.getCode() == 1000) {
                    if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AI_VOLUME) {
                        int sound = getIntValue(pObject.getValue());
                    } else if (pObject.getDpid() == Protocol.DPID_AUDIO_DEV_AO_VOLUME) {
                        if (deviceXParam == null) {
                            deviceXParam = new DeviceXParam();
                        }
                        // Output volume becomes DeviceXParam's speaker volume.
                        int sound = getIntValue(pObject.getValue());
                        deviceXParam.setSpeakerVol(sound);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE
                    || pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
                if (pObject.getCode() == 1000) {
                    if (alarmInfo == null) {
                        alarmInfo = new AlarmConfigInfo();
                    }
                    alarmInfo.setHasVoicePromptsConfig(true);
                    if (pObject.getDpid() == Protocol.DPID_AUDIO_LANGUAGE_TYPE) {
                        // Language 0 maps to 1000 and anything else to 1100;
                        // createPromptConfigPidList sends 1000 as 0 and anything else as 1.
                        if (getIntValue(pObject.getValue()) == 0) {
                            alarmInfo.setnLanguage(1000);
                        } else {
                            alarmInfo.setnLanguage(1100);
                        }
                    } else if (pObject.getDpid() == Protocol.DPID_AUDIO_TIPS_PROMPT_SW) {
                        alarmInfo
                                .setbVoicePromptsMainSwitch(getBooleanValue(pObject.getValue()));
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_FLIP_MODE) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    int nFlipMode = getIntValue(pObject.getValue());
                    platformInfo.setFlipMode(nFlipMode);
                }

            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    // Anti-flicker 0, 1 and 2 map to video standard 1, 10 and 11, and anything
                    // else to 0. createDeviceXParamConfigPidList maps 10 to 1, 11 to 2 and 1 to 0.
                    int nVideoStandard = getIntValue(pObject.getValue());
                    if (nVideoStandard == 0) {
                        nVideoStandard = 1;
                    } else if (nVideoStandard == 1) {
                        nVideoStandard = 10;
                    } else if (nVideoStandard == 2) {
                        nVideoStandard = 11;
                    } else {
                        nVideoStandard = 0;
                    }
                    deviceXParam.setVideoStandard(nVideoStandard);
                }
            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_ISP_NIGHTVISION) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    // Night-vision 0, 1 and 2 map to 1003, 1002 and 1001; anything else becomes 0.
                    int isp = getIntValue(pObject.getValue());
                    if (isp == 0) {
                        isp = 1003;
                    } else if (isp == 1) {
                        isp = 1002;
                    } else if (isp == 2) {
                        isp = 1001;
                    } else {
                        isp = 0;
                    }
                    platformInfo.setIspStatus(isp);
                }
            } else if (pObject.getDpid() == Protocol.DPID_VIDEO_ENCODING_FORMAT) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    // Encoding 0 maps to RTSP type 2 and 1 to 1, others to 0;
                    // createDeviceXParamConfigPidList sends 2 as 0 and any other nonzero type as
                    // 1.
                    int type = getIntValue(pObject.getValue());
                    type = type == 0 ? 2 : type == 1 ? 1 : 0;
                    deviceXParam.setnRtspVideoType(type);
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    if (pObject.getDpid() == Protocol.DPID_PT_PRESETS_USED_NUM) {
                        PtzPresetUseJsonParse ptzPresetUseJsonParse;
                        try {
                            ptzPresetUseJsonParse = gson.fromJson(
                                    gson.toJson(pObject.getValue()), PtzPresetUseJsonParse.class);
                            // A null parse result skips the entry rather than reaching the setters
                            // below.
                            if (ptzPresetUseJsonParse == null) {
                                continue;
                            }
                        } catch (Exception e) {
                            LogUtils.e("DeviceConfigSetting",
                                    "parseDeviceConfig: ptz preset use info parse fail!");
                            continue;
                        }

                        // Used-preset count and details are stored as parsed.
                        platformInfo.setPtzPresetUsedNum(ptzPresetUseJsonParse.getPos_mark_cnt());
                        platformInfo.setPtzPresetUseList(ptzPresetUseJsonParse.getPos_mark_details());
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H || pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
                if (pObject.getCode() == 1000) {
                    if (deviceXParam == null) {
                        deviceXParam = new DeviceXParam();
                    }
                    if (pObject.getDpid() == Protocol.DPID_PT_SPEED_H) {
                        // PTZ speeds are stored as received.
                        int level = getIntValue(pObject.getValue());
                        deviceXParam.setPtzHSensitivity(level);
                    } else if (pObject.getDpid() == Protocol.DPID_PT_SPEED_V) {
                        int level = getIntValue(pObject.getValue());
                        deviceXParam.setPtzVSensitivity(level);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_CRUISE_INFO) {
                if (pObject.getCode() == 1000) {
                    if (ptzxCruiseConfigInfo == null) {
                        ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
                    }
                    PtzCruiseJsonParse ptzCruiseJsonParse;
                    try {
                        ptzCruiseJsonParse = gson.fromJson(
                                gson.toJson(pObject.getValue()), PtzCruiseJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "parseDeviceConfig: ptz cruise info parse fail!");
                        continue;
                    }
                    if (ptzCruiseJsonParse != null) {
                        List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = new ArrayList<PTZXCruiseConfigInfo.TimerCruiseInfo>();
                        if (ptzCruiseJsonParse.getPtz_timer_schedule() != null) {
                            for (PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean : ptzCruiseJsonParse
                                    .getPtz_timer_schedule()) {
                                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo =
                                        new PTZXCruiseConfigInfo.TimerCruiseInfo();
                                // Each timer entry gets its id and "H:M:S" start and end; an
                                // unparsable time leaves that half at its default.
                                timerCruiseInfo.setId(ptzTimerScheduleBean.getId());
                                try {
                                    String[] times = ptzTimerScheduleBean.getS_time().split(":");
                                    int sh = Integer.parseInt(times[0]);
                                    int sm = Integer.parseInt(times[1]);
                                    int ss = Integer.parseInt(times[2]);
                                    timerCruiseInfo.setStartH(sh);
                                    timerCruiseInfo.setStartM(sm);
                                    timerCruiseInfo.setStartS(ss);
                                } catch (Exception e) {
                                    // ignored
                                }

                                try {
                                    String[] times = ptzTimerScheduleBean.getE_time().split(":");
                                    int eh = Integer.parseInt(times[0]);
                                    int em = Integer.parseInt(times[1]);
                                    int es = Integer.parseInt(times[2]);
                                    timerCruiseInfo.setEndH(eh);
                                    timerCruiseInfo.setEndM(em);
                                    timerCruiseInfo.setEndS(es);
                                } catch (Exception e) {
                                    // ignored
                                }

                                // add list
                                timerCruiseInfoList.add(timerCruiseInfo);
                            }
                        }

                        List<PTZXCruiseConfigInfo.AutoCruiseInfo> autoCruiseInfoList = new ArrayList<PTZXCruiseConfigInfo.AutoCruiseInfo>();
                        if (ptzCruiseJsonParse.getPtz_auto_route_info() != null) {
                            for (PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean : ptzCruiseJsonParse
                                    .getPtz_auto_route_info()) {
                                PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo =
                                        new PTZXCruiseConfigInfo.AutoCruiseInfo();
                                try {
                                    String[] times = ptzAutoRouteInfoBean.getS_time().split(":");
                                    int sh = Integer.parseInt(times[0]);
                                    int sm = Integer.parseInt(times[1]);
                                    int ss = Integer.parseInt(times[2]);
                                    autoCruiseInfo.setStartH(sh);
                                    autoCruiseInfo.setStartM(sm);
                                    autoCruiseInfo.setStartS(ss);
                                } catch (Exception e) {
                                    // ignored
                                }

                                try {
                                    String[] times = ptzAutoRouteInfoBean.getE_time().split(":");
                                    int eh = Integer.parseInt(times[0]);
                                    int em = Integer.parseInt(times[1]);
                                    int es = Integer.parseInt(times[2]);
                                    autoCruiseInfo.setEndH(eh);
                                    autoCruiseInfo.setEndM(em);
                                    autoCruiseInfo.setEndS(es);
                                } catch (Exception e) {
                                    // ignored
                                }
                                autoCruiseInfo.setPTZXCount(ptzAutoRouteInfoBean.getPos_cnt());

                                List<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean> dataBeanList =
                                        new ArrayList<PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean>();
                                if (ptzAutoRouteInfoBean.getAuto_position() != null) {
                                    for (PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean autoPositionBean : ptzAutoRouteInfoBean
                                            .getAuto_position()) {
                                        PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean =
                                                new PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean();
                                        dataBean.setId(autoPositionBean.getId());
                                        dataBean.setStayDuration(autoPositionBean.getStay_sec());

                                        // add data list
                                        dataBeanList.add(dataBean);
                                    }
                                }
                                autoCruiseInfo.setDataBeanList(dataBeanList);

                                // add list
                                autoCruiseInfoList.add(autoCruiseInfo);
                            }
                        }
                        // The totals replace the cruise object's fields, even when it came from an
                        // earlier batch.
                        ptzxCruiseConfigInfo.setPTZXUsableCount(
                                ptzCruiseJsonParse.getPtz_position_total_cnt());
                        ptzxCruiseConfigInfo.setAutoMax(
                                ptzCruiseJsonParse.getPtz_cruise_route_total_cnt());
                        ptzxCruiseConfigInfo.setPointOfAutoMax(
                                ptzCruiseJsonParse.getPtz_cruise_route_position_max());
                        ptzxCruiseConfigInfo.setActionType(
                                ptzCruiseJsonParse.getMode_priority());
                        ptzxCruiseConfigInfo.setPTZXTimerEnable(
                                ptzCruiseJsonParse.isPtz_timer_enable());
                        ptzxCruiseConfigInfo.setPTZXTimerCount(
                                ptzCruiseJsonParse.getPtz_timer_cnt());
                        ptzxCruiseConfigInfo.setTimerCruiseInfoList(timerCruiseInfoList);
                        ptzxCruiseConfigInfo.setPTZXAutoEnable(
                                ptzCruiseJsonParse.isPtz_auto_enable());
                        ptzxCruiseConfigInfo.setPTZXAutoCount(
                                ptzCruiseJsonParse.getPtz_auto_route_cnt());
                        ptzxCruiseConfigInfo.setAutoCruiseInfoList(autoCruiseInfoList);
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_AUTO_RECAL) {
                if (pObject.getCode() == 1000) {
                    if (ptzxCruiseConfigInfo == null) {
                        ptzxCruiseConfigInfo = new PTZXCruiseConfigInfo();
                    }
                    PtzTimerCheckJsonParse ptzTimerCheckJsonParse;
                    try {
                        ptzTimerCheckJsonParse = gson.fromJson(
                                gson.toJson(pObject.getValue()), PtzTimerCheckJsonParse.class);
                        if (ptzTimerCheckJsonParse == null) {
                            continue;
                        }
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting",
                                "parseDeviceConfig: ptz timer check info parse fail!");
                        continue;
                    }
                    // Auto-recalibration enabled is stored as 1 and disabled as 10;
                    // createPTZXCruiseConfigPidList treats only 1 as enabled.
                    ptzxCruiseConfigInfo
                            .setPtzAutoCheckEnable(ptzTimerCheckJsonParse.isEnable() ? 1 : 10);
                    try {
                        String[] times = ptzTimerCheckJsonParse.getTimespot().split(":");
                        int sh = Integer.parseInt(times[0]);
                        int sm = Integer.parseInt(times[1]);
                        int ss = Integer.parseInt(times[2]);
                        ptzxCruiseConfigInfo.setPtzAutoCheckTimeH(sh);
                        ptzxCruiseConfigInfo.setPtzAutoCheckTimeM(sm);
                        ptzxCruiseConfigInfo.setPtzAutoCheckTimeS(ss);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            } else if (pObject.getDpid() == Protocol.DPID_PT_OBJ_TRACKING_SW) {
                if (pObject.getCode() == 1000) {
                    if (platformInfo == null) {
                        platformInfo = new PlatformInfo();
                    }
                    // Object tracking true becomes 1 and false 2.
                    platformInfo.setMotionTracking(
                            getBooleanValue(pObject.getValue()) ? 1 : 2);
                }
            }
        }
        // Writes every local back, including any set to null by a failed typed parse above.
        configInfo.setnResult(256);
        configInfo.setmAccountInfo(accountInfo);
        configInfo.setmDateTimeInfo(dateTimeInfo);
        configInfo.setmNetworkInfo(networkInfo);
        configInfo.setmRecordInfo(recordInfo);
        configInfo.setmVersionInfo(versionInfo);
        configInfo.setmIPInfo(ipInfo);
        configInfo.setDeviceXParam(deviceXParam);
        configInfo.setThermalInfo(thermalInfo);
        configInfo.setPTZXCruiseConfigInfo(ptzxCruiseConfigInfo);
        configInfo.setWhiteLightInfo(whiteLightInfo);
        configInfo.setAlarmInfo(alarmInfo);
        configInfo.setPlatformInfo(platformInfo);

        LogUtils.d("DeviceConfigSetting", "parseDeviceConfig() returned: " + configInfo);
        return configInfo;
    }

    //根据给定的参数对象组合成需要设置到设备中的json key-value列表
    public static List<JSONObject> createDateTimeConfigPidList(DateTimeConfigInfo dateTimeConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() called with: dateTimeConfigInfo = [" + dateTimeConfigInfo + "]");

        // A null input gives null rather than an empty list, as in every create*PidList here.
        if (dateTimeConfigInfo == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();
        // Packs the zone as index * 100 + offset, the inverse of parseDeviceConfig: index 8 and
        // offset 30 give 830, and -5 with -30 gives -530. The current time goes out as the stored
        // string, not as a timestamp.
        int nTimeZone = dateTimeConfigInfo.getnTimeZoneIndex();
        nTimeZone *= 100;
        nTimeZone += dateTimeConfigInfo.getnTimeOffset();
        jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_TIMEZONE, nTimeZone));
        String strTime = dateTimeConfigInfo.getStrTime();
        jsonObjectList.add(createStringValueJsonObj(Protocol.DPID_CUR_TIME, strTime));

        LogUtils.d("DeviceConfigSetting", "createDateTimeConfigPidList() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    /**
     * Returns an empty list for any non-null input; no network data points are produced.
     */
    public static List<JSONObject> createNetworkConfigPidList(NetworkConfigInfo networkConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() called with: networkConfigInfo = [" + networkConfigInfo + "]");

        if (networkConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        LogUtils.d("DeviceConfigSetting", "createNetworkConfigPidList() returned: " + list);
        return list;
    }

    /**
     * Sends the static-IP settings as one nested object built from IpInfoJsonParse through Gson.
     * If that conversion throws, the entry goes out without a value.
     */
    public static List<JSONObject> createIPConfigPidList(IPConfigInfo ipConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() called with: ipConfigInfo = [" + ipConfigInfo + "]");

        if (ipConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        IpInfoJsonParse ipInfoJsonParse = new IpInfoJsonParse();
        ipInfoJsonParse.setNetwork_ip_sw(ipConfigInfo.isDisableDHCP());
        ipInfoJsonParse.setNetwork_ip(ipConfigInfo.getStrIP());
        ipInfoJsonParse.setNetwork_mask(ipConfigInfo.getStrMask());
        ipInfoJsonParse.setNetwork_gateway(ipConfigInfo.getStrGateway());
        ipInfoJsonParse.setNetwork_dns1(ipConfigInfo.getStrDNS1());
        ipInfoJsonParse.setNetwork_dns2(ipConfigInfo.getStrDNS2());

        JSONObject jsonObject_ipConfig = null;
        try {
            jsonObject_ipConfig = new JSONObject(new Gson().toJson(ipInfoJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_NET_STATIC_IP, jsonObject_ipConfig));

        LogUtils.d("DeviceConfigSetting", "createIPConfigPidList() returned: " + list);
        return list;
    }

    /**
     * 根据给定的参数对象合成设备参数配置项列表
     */
    public static List<JSONObject> createDeviceXParamConfigPidList(DeviceXParam deviceXParam) {
        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() called with: deviceXParam = [" + deviceXParam + "]");

        if (deviceXParam == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();
        // Up to three optional entries. Encoding is sent only for a nonzero RTSP type (2 as 0,
        // else 1); sensitivity only for 1, 2 or 3; anti-flicker only for a nonzero standard, with
        // 10 as 1, 11 as 2, and 1 or any other nonzero value as 0.
        int nValue = 0;
        //视频编码格式
        if (deviceXParam.getnRtspVideoType() != 0) {
            nValue = deviceXParam.getnRtspVideoType() == 2 ? 0 : 1;
            jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ENCODING_FORMAT, nValue));
        }

        //灯光感应模式
        nValue = 0;
        if (deviceXParam.getnLightSensitivity() != 0) {
            if (deviceXParam.getnLightSensitivity() == 1) {
                nValue = 1;
            }
            if (deviceXParam.getnLightSensitivity() == 2) {
                nValue = 2;
            }
            if (deviceXParam.getnLightSensitivity() == 3) {
                nValue = 3;
            }
            if (nValue != 0) {
                jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, nValue));
            }
        }

        //工频频闪
        nValue = 0;
        if (deviceXParam.getVideoStandard() != 0) {
            switch (deviceXParam.getVideoStandard()) {
                case 10:
                    nValue = 1;
                    break;
                case 11:
                    nValue = 2;
                    break;
                case 1:
                    nValue = 0;
                    break;
                default:
                    break;
            }
            jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE, nValue ));
        }

        LogUtils.d("DeviceConfigSetting", "createDeviceXParamConfigPidList() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    /**
     * 根据给定的参数对象合成到设备中录像参数配置项列表
     */
    public static List<JSONObject> createRecordConfigPidList(RecordConfigInfo recordConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createRecordConfigPidList() called with: recordConfigInfo = [" + recordConfigInfo + "]");

        if (recordConfigInfo == null) {
            return null;
        }

        List<JSONObject> jsonObjectList = new ArrayList<>();
        // Mode bits mirror parseDeviceConfig: auto recording sets bit 0 and alarm recording bit 1,
        // so both give 3.
        int nCurValue = 0;
        // 录像模式
        if (recordConfigInfo.isbAutoRecord()){
            nCurValue = 1;
        }
        if(recordConfigInfo.isbAlarmRecord()){
            nCurValue |= 2;
        }

        // 录像文件大小 [0:标清,1:高清,2:流畅,3:超清,]
        int nFrameSize = 0;
        // Frame codes 1002 to 1005 send 1, 1001 and 1007 send 2, 1000 sends 3; any other code
        // sends 0.
        if (recordConfigInfo.getnFrameSize() == 1002 ||
                recordConfigInfo.getnFrameSize() == 1003 ||
                recordConfigInfo.getnFrameSize() == 1004 ||
                recordConfigInfo.getnFrameSize() == 1005) {
            // 高清
            nFrameSize = 1;
        }
        if (recordConfigInfo.getnFrameSize() == 1001 ||
                recordConfigInfo.getnFrameSize() == 1007) {
            // 流畅
            nFrameSize = 2;
        }
        if (recordConfigInfo.getnFrameSize() == 1000) {
            // 超清
            nFrameSize = 3;
        }

        // 是否开启录像音频
        boolean isAudioEnable = recordConfigInfo.isAudioEnable();

        // 录像覆盖模式
        int nFullRecordOP = recordConfigInfo.getnFullRecordOP();


        // Always four entries in this order, whatever fields were set.
        jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_RECORD_MODE, nCurValue));
        jsonObjectList.add(createIntValueJsonObj(Protocol.DPID_RECORD_QUALITY, nFrameSize));
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_RECORD_AUDIO, isAudioEnable));
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_RECORD_LOOP, (nFullRecordOP == 1300))); // true覆盖；false不覆盖


        LogUtils.d("DeviceConfigSetting", "createRecordConfigPidList() returned: " + jsonObjectList);

        return jsonObjectList;
    }

    /**
     * 根据给定的参数对象合成到设备中报警参数配置项列表
     */
    public static List<JSONObject> createAlarmConfigPidList1(AlarmConfigInfo alarmConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() called with: alarmConfigInfo = [" + alarmConfigInfo + "]");

        if (alarmConfigInfo == null) {
            return null;
        }

        // Fixed order: main switch, motion switch, sound switch, timer info, area.
        List<JSONObject> jsonObjectList = new ArrayList<>();

        // 主报警开关
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));


        // 移动侦测开关
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));

        // 声音报警开关
        jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));

        // 报警时间设置
        AlarmTimeSetJsonParse alarmTimeSetJsonParse = alarmConfigInfo.getAlarmTimeSetJsonParse();
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the stored AlarmTimeSetJsonParse as it is. If it is null, Gson produces the
            // text null, the JSONObject constructor throws, and the entry carries the empty object
            // created above.
            jsonObject = new JSONObject(new Gson().toJson(alarmTimeSetJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject));

        // 报警区域
        AlarmAreaJsonParse AlarmAreaJsonParse = new AlarmAreaJsonParse();
        // Area rows, columns and cell list are copied from the config as they stand.
        AlarmAreaJsonParse.setAlarmAreaRowCnt(alarmConfigInfo.getAlarmrows());
        AlarmAreaJsonParse.setAlarmAreaLineCnt(alarmConfigInfo.getAlarmcolumns());
        AlarmAreaJsonParse.setAlarmArea(alarmConfigInfo.getAlarmAreaList());
        JSONObject jsonObject_alarmarea = new JSONObject();
        try {
            jsonObject_alarmarea = new JSONObject(new Gson().toJson(AlarmAreaJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject_alarmarea));

        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList1() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    /**
     * 根据给定的参数对象合成到设备中报警参数配置项列表
     */
    public static List<JSONObject> createAlarmConfigPidList(AlarmConfigInfo alarmConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList() called with: alarmConfigInfo = [" + alarmConfigInfo + "]");

        if (alarmConfigInfo == null) {
            return null;
        }

        // The order of the five entries depends on the main switch: when it is on, area, timer,
        // motion and sound go first and the main switch last; when off, the main switch goes
        // first.
        List<JSONObject> jsonObjectList = new ArrayList<>();

        // 拼接mode字段：nTempAlarmBuff
        int nTempAlarmBuff = 0;
        // The schedule mode carries ABL_ALERT_DETECT_MOTION only when the motion alarm is on,
        // otherwise 0.
        if (alarmConfigInfo.isbMotionAlarmSwitch()) {
            nTempAlarmBuff |= IoTDevAbilityDefines._abl_alert_event_bmcp32.ABL_ALERT_DETECT_MOTION;
        }

        // 拼"报警时间设置"字段
        List<AlarmTimeSetJsonParse.DayBean.ScheBean> scheBeanList = new ArrayList<>();
        //时间段个数为0，或者为1且三个时间段开关都为0时，全天任何时间都报警，不再分时间段
        if (alarmConfigInfo.getCustomAlarmTimeNumber() == 0 ||
                ((alarmConfigInfo.getCustomAlarmTimeNumber() == 1) &&
                        (alarmConfigInfo.getServerAlarmSwitch1() == 0) && (alarmConfigInfo.getServerAlarmSwitch2() == 0) &&
                        (alarmConfigInfo.getServerAlarmSwitch3() == 0))) {

            // One always-enabled slot from 0:0:0 to 23:59:59.
            AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
            scheBean.setEnable(true); // 固定为true
            scheBean.setMode(nTempAlarmBuff);
            scheBean.setE_time("23:59:59");
            scheBean.setS_time("0:0:0");

            scheBeanList.add(scheBean);

        } else {
            // At most three slots are built, one per stored time slot; each is enabled only when
            // its switch equals 1.
            for (int i = 0; i < alarmConfigInfo.getCustomAlarmTimeNumber(); i++) {
                if (i >= 3) {
                    break; // 只考虑有限个数，3个时间段处理
                }
                if (i == 0) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean.setEnable(alarmConfigInfo.getServerAlarmSwitch1() == 1); // 是否开启时间段
                    scheBean.setMode(nTempAlarmBuff);
                    // Times are joined without padding, so hour 8, minute 5, second 0 gives
                    // "8:5:0".
                    scheBean.setS_time(alarmConfigInfo.getStarthour1() + ":" + alarmConfigInfo.getStartmin1() + ":" + alarmConfigInfo.getStartsec1()); // 例：0:0:0
                    scheBean.setE_time(alarmConfigInfo.getEndhour1() + ":" + alarmConfigInfo.getEndmin1() + ":" + alarmConfigInfo.getEndsec1()); // 例：23:59:59

                    scheBeanList.add(scheBean);

                } else if (i == 1) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean.setEnable(alarmConfigInfo.getServerAlarmSwitch2() == 1); // 是否开启时间段
                    scheBean.setMode(nTempAlarmBuff);
                    scheBean.setS_time(alarmConfigInfo.getStarthour2() + ":" + alarmConfigInfo.getStartmin2() + ":" + alarmConfigInfo.getStartsec2()); // 例：0:0:0
                    scheBean.setE_time(alarmConfigInfo.getEndhour2() + ":" + alarmConfigInfo.getEndmin2() + ":" + alarmConfigInfo.getEndsec2()); // 例：23:59:59

                    scheBeanList.add(scheBean);

                } else if (i == 2) {
                    AlarmTimeSetJsonParse.DayBean.ScheBean scheBean = new AlarmTimeSetJsonParse.DayBean.ScheBean();
                    scheBean.setEnable(alarmConfigInfo.getServerAlarmSwitch3() == 1); // 是否开启时间段
                    scheBean.setMode(nTempAlarmBuff);
                    scheBean.setS_time(alarmConfigInfo.getStarthour3() + ":" + alarmConfigInfo.getStartmin3() + ":" + alarmConfigInfo.getStartsec3()); // 例：0:0:0
                    scheBean.setE_time(alarmConfigInfo.getEndhour3() + ":" + alarmConfigInfo.getEndmin3() + ":" + alarmConfigInfo.getEndsec3()); // 例：23:59:59

                    scheBeanList.add(scheBean);
                }
            }
        }

        AlarmTimeSetJsonParse.DayBean dayBean = new AlarmTimeSetJsonParse.DayBean();
        // A count of 0 is sent as 1 to match the single full-day slot; other counts are sent
        // unchanged.
        dayBean.setCnt(alarmConfigInfo.getCustomAlarmTimeNumber() == 0 ? 1 : alarmConfigInfo.getCustomAlarmTimeNumber());
        dayBean.setSche(scheBeanList);

        AlarmTimeSetJsonParse alarmTimeSetJsonParse = new AlarmTimeSetJsonParse();
        // One DayBean is shared by all seven days, so every weekday gets the same schedule.
        alarmTimeSetJsonParse.setMon(dayBean);
        alarmTimeSetJsonParse.setTue(dayBean);
        alarmTimeSetJsonParse.setWed(dayBean);
        alarmTimeSetJsonParse.setThu(dayBean);
        alarmTimeSetJsonParse.setFri(dayBean);
        alarmTimeSetJsonParse.setSat(dayBean);
        alarmTimeSetJsonParse.setSun(dayBean);

        JSONObject jsonObject_AlarmTimeSet = new JSONObject();
        try {
            jsonObject_AlarmTimeSet = new JSONObject(new Gson().toJson(alarmTimeSetJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // 报警区域
        // 拼成类，再转成json字段
        AlarmAreaJsonParse AlarmAreaJsonParse = new AlarmAreaJsonParse();
        AlarmAreaJsonParse.setAlarmAreaRowCnt(alarmConfigInfo.getAlarmrows());
        AlarmAreaJsonParse.setAlarmAreaLineCnt(alarmConfigInfo.getAlarmcolumns());
        AlarmAreaJsonParse.setAlarmArea(alarmConfigInfo.getAlarmAreaList());
        JSONObject jsonObject_alarmarea = new JSONObject();
        try {
            jsonObject_alarmarea = new JSONObject(new Gson().toJson(AlarmAreaJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 主开关开启时最后下发主开关状态，关闭时最先下发
        if (alarmConfigInfo.isbMainAlarmSwitch()) {
            // 按顺序组，修改报警区域
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject_alarmarea)); // 报警区域

            // 修改报警时间设置
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject_AlarmTimeSet));

            // 修改移动侦测
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));

            // 修改声音报警
            if (alarmConfigInfo.isHasVoicePromptsConfig()) {
                // The sound switch is sent only when the device reported voice-prompt config; the
                // disabling branch below follows the same rule.
                jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));
            }

            // 修改主开关报警状态
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));

        } else {

            // 修改主开关报警状态
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, alarmConfigInfo.isbMainAlarmSwitch()));

            // 修改移动侦测
            jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_MT_SW, alarmConfigInfo.isbMotionAlarmSwitch()));

            // 修改声音报警
            if (alarmConfigInfo.isHasVoicePromptsConfig()) {
                jsonObjectList.add(createBooleanValueJsonObj(Protocol.DPID_ALARM_SOUND_SW, alarmConfigInfo.isbAlarmVoiceSwitch()));
            }

            // 修改报警区域
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_MT_AREA, jsonObject_alarmarea));
            // 修改报警时间设置
            jsonObjectList.add(createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, jsonObject_AlarmTimeSet)); // 报警时间设置
        }

        LogUtils.d("DeviceConfigSetting", "createAlarmConfigPidList() returned: " + jsonObjectList);
        return jsonObjectList;
    }

    /**
     * Sends the prompt main switch always, and the language only when enabled: 1000 as 0 and
     * anything else as 1.
     */
    public static List<JSONObject> createPromptConfigPidList(DevicePromptInfo devicePromptInfo) {
        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() called with: devicePromptInfo = [" + devicePromptInfo + "]");

        if (devicePromptInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        list.add(createBooleanValueJsonObj(Protocol.DPID_AUDIO_TIPS_PROMPT_SW, devicePromptInfo.isPromptVoiceMainSwitch()));

        if (devicePromptInfo.isLanguageEnable()) {
            int language = 0;
            if (devicePromptInfo.getLanguage() == 1000) {
                language = 0;
            } else {
                language = 1;
            }
            list.add(createIntValueJsonObj(Protocol.DPID_AUDIO_LANGUAGE_TYPE, language));
        }

        LogUtils.d("DeviceConfigSetting", "createPromptConfigPidList() returned: " + list);
        return list;
    }

    public static List<JSONObject> createPTZXCruiseConfigPidList(PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() called with: ptzxCruiseConfigInfo = [" + ptzxCruiseConfigInfo + "]");

        if (ptzxCruiseConfigInfo == null) {
            return null;
        }

        // Produces two entries: the cruise info as one nested object and the auto-recalibration
        // setting.
        List<JSONObject> list = new ArrayList<>();

        // 1.PTZ巡航信息
        List<PtzCruiseJsonParse.PtzTimerScheduleBean> ptzTimerScheduleBeanList = new ArrayList<>(); // Timer信息；定时巡航
        List<PTZXCruiseConfigInfo.TimerCruiseInfo> timerCruiseInfoList = ptzxCruiseConfigInfo.getTimerCruiseInfoList();
        if (timerCruiseInfoList != null) {
            for (PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo : ptzxCruiseConfigInfo.getTimerCruiseInfoList()) {
                PtzCruiseJsonParse.PtzTimerScheduleBean ptzTimerScheduleBean = new PtzCruiseJsonParse.PtzTimerScheduleBean();
                ptzTimerScheduleBean.setId(timerCruiseInfo.getId());

                // Times are zero-padded to two digits per part: 7, 5 and 0 give "07:05:00".
                String StringSche_btime = "";
                if (timerCruiseInfo.getStartH() < 10) {
                    StringSche_btime += "0";
                }
                StringSche_btime += timerCruiseInfo.getStartH() + ":";

                if (timerCruiseInfo.getStartM() < 10) {
                    StringSche_btime += "0";
                }
                StringSche_btime += timerCruiseInfo.getStartM() + ":";

                if (timerCruiseInfo.getStartS() < 10) {
                    StringSche_btime += "0";
                }
                StringSche_btime += timerCruiseInfo.getStartS();
                ptzTimerScheduleBean.setS_time(StringSche_btime);


                String StringSche_etime = "";
                if (timerCruiseInfo.getEndH() < 10) {
                    StringSche_etime += "0";
                }
                StringSche_etime += timerCruiseInfo.getEndH() + ":";

                if (timerCruiseInfo.getEndM() < 10) {
                    StringSche_etime += "0";
                }
                StringSche_etime += timerCruiseInfo.getEndM() + ":";

                if (timerCruiseInfo.getEndS() < 10) {
                    StringSche_etime += "0";
                }
                StringSche_etime += timerCruiseInfo.getEndS();
                ptzTimerScheduleBean.setE_time(StringSche_etime);

                ptzTimerScheduleBeanList.add(ptzTimerScheduleBean);
            }
        }

        // 自动巡航
        List<PtzCruiseJsonParse.PtzAutoRouteInfoBean> ptzAutoRouteInfoBeanList = new ArrayList<>();
        if (ptzxCruiseConfigInfo.getAutoCruiseInfoList() != null) {
            for (PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo : ptzxCruiseConfigInfo.getAutoCruiseInfoList()) {
                PtzCruiseJsonParse.PtzAutoRouteInfoBean ptzAutoRouteInfoBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean();
                String stringSche_btime = "";
                if (autoCruiseInfo.getStartH() < 10) {
                    stringSche_btime += "0";
                }
                stringSche_btime += autoCruiseInfo.getStartH() + ":";

                if (autoCruiseInfo.getStartM() < 10) {
                    stringSche_btime += "0";
                }
                stringSche_btime += autoCruiseInfo.getStartM() + ":";

                if (autoCruiseInfo.getStartS() < 10) {
                    stringSche_btime += "0";
                }

                stringSche_btime += autoCruiseInfo.getStartS();
                ptzAutoRouteInfoBean.setS_time(stringSche_btime);


                String stringSche_etime = "";
                if (autoCruiseInfo.getEndH() < 10) {
                    stringSche_etime += "0";
                }
                stringSche_etime += autoCruiseInfo.getEndH() + ":";

                if (autoCruiseInfo.getEndM() < 10) {
                    stringSche_etime += "0";
                }
                stringSche_etime += autoCruiseInfo.getEndM() + ":";

                if (autoCruiseInfo.getEndS() < 10) {
                    stringSche_etime += "0";
                }
                stringSche_etime += autoCruiseInfo.getEndS();
                ptzAutoRouteInfoBean.setE_time(stringSche_etime);

                // Each route carries its position count and its positions with id and stay
                // seconds.
                ptzAutoRouteInfoBean.setPos_cnt(autoCruiseInfo.getPTZXCount());

                // pos list - PtzAutoPositionBean
                List<PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean> autoPositionBeanList = new ArrayList<>();
                if (autoCruiseInfo.getDataBeanList() != null) {
                    for (PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean : autoCruiseInfo.getDataBeanList()) {
                        PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean ptzAutoPositionBean = new PtzCruiseJsonParse.PtzAutoRouteInfoBean.AutoPositionBean();
                        ptzAutoPositionBean.setId(dataBean.getId());
                        ptzAutoPositionBean.setStay_sec(dataBean.getStayDuration());

                        autoPositionBeanList.add(ptzAutoPositionBean);
                    }
                }

                ptzAutoRouteInfoBean.setAuto_position(autoPositionBeanList);

                ptzAutoRouteInfoBeanList.add(ptzAutoRouteInfoBean);
            }
        }

        // 2.PTZ信息
        PtzCruiseJsonParse ptzCruiseJsonParse = new PtzCruiseJsonParse();
        // Top-level totals and switches are copied from the config; the timer and route lists come
        // from the loops above.
        ptzCruiseJsonParse.setPtz_position_total_cnt(ptzxCruiseConfigInfo.getPTZXUsableCount());
        ptzCruiseJsonParse.setPtz_cruise_route_total_cnt(ptzxCruiseConfigInfo.getAutoMax());
        ptzCruiseJsonParse.setPtz_cruise_route_position_max(ptzxCruiseConfigInfo.getPointOfAutoMax());
        ptzCruiseJsonParse.setMode_priority(ptzxCruiseConfigInfo.getActionType());
        ptzCruiseJsonParse.setPtz_timer_enable(ptzxCruiseConfigInfo.isPTZXTimerEnable());
        ptzCruiseJsonParse.setPtz_timer_cnt(ptzxCruiseConfigInfo.getPTZXTimerCount());
        ptzCruiseJsonParse.setPtz_timer_schedule(ptzTimerScheduleBeanList); // 定时定点巡航
        ptzCruiseJsonParse.setPtz_auto_enable(ptzxCruiseConfigInfo.isPTZXAutoEnable());
        ptzCruiseJsonParse.setPtz_auto_route_cnt(ptzxCruiseConfigInfo.getPTZXAutoCount());
        ptzCruiseJsonParse.setPtz_auto_route_info(ptzAutoRouteInfoBeanList); // 自动巡航

        JSONObject jsonObject1 = null;// 具体数值项
        try {
            jsonObject1 = new JSONObject(new Gson().toJson(ptzCruiseJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_CRUISE_INFO, jsonObject1));


        // 3.自动校准信息
        String stringCheckTime = "";
        // Recalibration time is padded the same way, e.g. 3, 0, 0 gives "03:00:00".
        if (ptzxCruiseConfigInfo.getPtzAutoCheckTimeH() < 10) {
            stringCheckTime += "0";
        }
        stringCheckTime += ptzxCruiseConfigInfo.getPtzAutoCheckTimeH() + ":";

        if (ptzxCruiseConfigInfo.getPtzAutoCheckTimeM() < 10) {
            stringCheckTime += "0";
        }
        stringCheckTime += ptzxCruiseConfigInfo.getPtzAutoCheckTimeM() + ":";

        if (ptzxCruiseConfigInfo.getPtzAutoCheckTimeS() < 10) {
            stringCheckTime += "0";
        }
        stringCheckTime += ptzxCruiseConfigInfo.getPtzAutoCheckTimeS();

        PtzTimerCheckJsonParse ptzTimerCheckJsonParse = new PtzTimerCheckJsonParse();
        // Only the stored value 1 counts as enabled.
        ptzTimerCheckJsonParse.setEnable(ptzxCruiseConfigInfo.getPtzAutoCheckEnable() == 1);
        ptzTimerCheckJsonParse.setTimespot(stringCheckTime);

        JSONObject jsonObject2 = null;
        try {
            jsonObject2 = new JSONObject(new Gson().toJson(ptzTimerCheckJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_PT_AUTO_RECAL, jsonObject2));

        LogUtils.d("DeviceConfigSetting", "createPTZXCruiseConfigPidList() returned: " + list);
        return list;
    }

    /**
     * Returns an empty list for any non-null input; no thermal data points are produced.
     */
    public static List<JSONObject> createThermalConfigPidList(ThermalConfigInfo thermalConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createThermalConfigPidList() called with: thermalConfigInfo = [" + thermalConfigInfo + "]");

        if (thermalConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();

        LogUtils.d("DeviceConfigSetting", "createThermalConfigPidList() returned: " + list);
        return list;
    }

    /**
     * Sends the light schedule as one nested object. Each entry's start and end get ":00"
     * appended, so "18:30" becomes "18:30:00". With no action data, time_schedule keeps the new
     * object's default.
     */
    public static List<JSONObject> createWhiteLightConfigPidList(WhiteLightConfigInfo whiteLightConfigInfo) {
        LogUtils.d("DeviceConfigSetting", "createWhiteLightConfigPidList() called with: whiteLightConfigInfo = [" + whiteLightConfigInfo + "]");

        if (whiteLightConfigInfo == null) {
            return null;
        }

        List<JSONObject> list = new ArrayList<>();
        // 灯光定时信息
        LightTimerInfoJsonParse lightTimerInfoJsonParse = new LightTimerInfoJsonParse();
        lightTimerInfoJsonParse.setDefaultAction(whiteLightConfigInfo.getDefaultAction());
        lightTimerInfoJsonParse.setCapability(whiteLightConfigInfo.getCapability());
        lightTimerInfoJsonParse.setTotal(whiteLightConfigInfo.getTotal());

        if (whiteLightConfigInfo.getActionData() != null && whiteLightConfigInfo.getActionData().size() > 0) {
            List<LightTimerInfoJsonParse.TimeSchedule> timeScheduleList = new ArrayList<>();
            for (WhiteLightConfigInfo.ActionData actionData : whiteLightConfigInfo.getActionData()) {
                LightTimerInfoJsonParse.TimeSchedule timeSchedule = new LightTimerInfoJsonParse.TimeSchedule();
                timeSchedule.setEnable(actionData.getAction());
                String s_time = actionData.getStartTime() + ":" + "00";
                timeSchedule.setS_time(s_time);
                String e_time = actionData.getEndTime() + ":" + "00";
                timeSchedule.setE_time(e_time);

                timeScheduleList.add(timeSchedule);
            }

            lightTimerInfoJsonParse.setTime_schedule(timeScheduleList); // 时间段list
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(new Gson().toJson(lightTimerInfoJsonParse));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        list.add(createJSONObjectValueJsonObj(Protocol.DPID_LIGHT_SCHEDULE, jsonObject));

        LogUtils.d("DeviceConfigSetting", "createWhiteLightConfigPidList() returned: " + list);
        return list;
    }

    /**
     * Fetches the full configuration through the data-point protocol, then augments it. Up to
     * three rounds; each tries the preferred route and falls back to the other on -257. The 44
     * requested points go out in five batches, four of ten and one of four. A non-null result is
     * then extended from the device's ability flags, and selected values are copied into
     * loginHandle.
     */
    public static DeviceConfigInfo getDeviceConfigureNewPlatform(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        // Stays null for null inputs; otherwise holds the last attempt's result.
        DeviceConfigInfo deviceConfig = null;
        if (device == null || loginHandle == null) {
            return deviceConfig;
        }

        // Claims a new operation ID, which a still-looping binary fetch will notice and stop on.
        int opId = ++sOperationID;
        int nTryCount = 3;
        List<Long> pList = new ArrayList<>();
        pList.add(Protocol.DPID_BASIC_DEV_VERSION_INFO);
        pList.add(Protocol.DPID_BASIC_MODULE_VERSION_INFO);
        pList.add(Protocol.DPID_BASIC_HW_VERSION_INFO);
        pList.add(Protocol.DPID_BASIC_DEV_MODEL_NAME);
        pList.add(Protocol.DPID_SD_STATUS);
        pList.add(Protocol.DPID_SD_CAPACITY);
        pList.add(Protocol.DPID_SD_FORMAT_STATE);
        pList.add(Protocol.DPID_RECORD_MODE);
        pList.add(Protocol.DPID_RECORD_QUALITY);
        pList.add(Protocol.DPID_RECORD_AUDIO);
        pList.add(Protocol.DPID_RECORD_LOOP);
        pList.add(Protocol.DPID_TIMEZONE);
        pList.add(Protocol.DPID_TIME_FORMAT);
        pList.add(Protocol.DPID_CUR_TIME);
        pList.add(Protocol.DPID_NET_STATIC_IP);
        pList.add(Protocol.DPID_NET_NETWORK_MODE);
        pList.add(Protocol.DPID_NET_WIFI_STA_SSID);
        pList.add(Protocol.DPID_LIGHT_FLOODLIGHT_SW);
        pList.add(Protocol.DPID_LIGHT_FLOODLIGHT_STATUS);
        pList.add(Protocol.DPID_LIGHT_FLOODLIGHT_LIGHTNESS);
        pList.add(Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY);
        pList.add(Protocol.DPID_LIGHT_SCHEDULE);
        pList.add(Protocol.DPID_LIGHT_INDICATOR_SW);
        pList.add(Protocol.DPID_PT_PRESETS_USED_NUM);
        pList.add(Protocol.DPID_PT_CRUISE_INFO);
        pList.add(Protocol.DPID_PT_AUTO_RECAL);
        pList.add(Protocol.DPID_PT_SPEED_H);
        pList.add(Protocol.DPID_PT_SPEED_V);
        pList.add(Protocol.DPID_PT_OBJ_TRACKING_SW);
        pList.add(Protocol.DPID_AUDIO_DEV_AI_VOLUME);
        pList.add(Protocol.DPID_AUDIO_DEV_AO_VOLUME);
        pList.add(Protocol.DPID_AUDIO_LANGUAGE_TYPE);
        pList.add(Protocol.DPID_AUDIO_TIPS_PROMPT_SW);
        pList.add(Protocol.DPID_VIDEO_FLIP_MODE);
        pList.add(Protocol.DPID_VIDEO_ISP_NIGHTVISION);
        pList.add(Protocol.DPID_VIDEO_ISP_ANTI_FLICKER_MODE);
        pList.add(Protocol.DPID_ALARM_MAIN_SW);
        pList.add(Protocol.DPID_ALARM_SOUND_TYPE);
        pList.add(Protocol.DPID_ALARM_SOUND_SW);
        pList.add(Protocol.DPID_ALARM_MT_SW);
        pList.add(Protocol.DPID_ALARM_TIMER_INFO);
        pList.add(Protocol.DPID_ALARM_MT_AREA);
        pList.add(Protocol.DPID_ALARM_FLIGHT_WARN_SW);
        pList.add(Protocol.DPID_VIDEO_ENCODING_FORMAT);
        // Retry rule: null, -257 or 2001 starts another round; any other result, success or a
        // device error code, ends the loop.
        while (nTryCount > 0) {
            nTryCount--;
            if (loginHandle.isMRMode()) {
                // 云转发模式登录优先从云端获取，如果连接失败再从局域网获取。
                // 直接连接模式登录优先从局域网获取，如果连接失败再从云端获取。
                deviceConfig = getConfigInfoFromNewPlatform(true, opId, loginHandle, pList);

                if(deviceConfig == null || deviceConfig.getnResult() == -257){
                    deviceConfig = getConfigInfoFromNewPlatform(false, opId, loginHandle, pList);
                }

            } else {
                deviceConfig = getConfigInfoFromNewPlatform(false, opId, loginHandle, pList);

                if(deviceConfig == null || deviceConfig.getnResult() == -257){
                    deviceConfig = getConfigInfoFromNewPlatform(true, opId, loginHandle, pList);
                }
            }

            if (deviceConfig == null
                    || deviceConfig.getnResult() == -257
                    || deviceConfig.getnResult() == 2001) {
                // 接口返回失败或者连接失败，再试一次。
                continue;
            }

            break;
        }

        if(deviceConfig!=null){
            int nResetEnable = 0;
            if(device.getDevAbility()!=null){
            	// Reset capability bits: reset support sets 1 and restart support 2, so both give
            	// 3.
            	if(deviceConfig.getDeviceXParam()==null)
            		deviceConfig.setDeviceXParam(new DeviceXParam());
            	if(device.getDevAbility().isSupportReset()){
            		nResetEnable|= 1;
            	}
            	if(device.getDevAbility().isSupportRestart()){
            		nResetEnable|= 2;
            	}
            	deviceConfig.getDeviceXParam().setnResetEnable(nResetEnable);
                // QR configuration info is filled only when a model ID is known and both binding
                // fields are positive.
                if(deviceConfig.getDeviceXParam().getModelId() != null 
            			&& deviceConfig.getDeviceXParam().getModelId().length() != 0 
            			&& device.getDevAbility().getBindWayList() > 0 
            			&& device.getDevAbility().getBindFirstWay() > 0){
            		deviceConfig.getDeviceXParam().setHasQRInfo(1);
            		int configList = 0;
            		// Config-list bits: QR sets 2; PIN sets 8 on LTE devices, else 1; 5 GHz sets
            		// 0x10; WPS sets 0x20. QR plus PIN without LTE plus WPS gives 0x23.
            		if((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_QRCODE) == _abl_binding_bmpc32.ABL_BINDING_QRCODE){
            			configList |= 2;
            		}
            		if((device.getDevAbility().getBindWayList() & _abl_binding_bmpc32.ABL_BINDING_PINCODE) == _abl_binding_bmpc32.ABL_BINDING_PINCODE){
            			if((device.getDevAbility().getNetInterface() & _abl_network_if_bmpc32.ABL_NETWORK_IF_LTE) == _abl_network_if_bmpc32.ABL_NETWORK_IF_LTE){
            				configList |= 8;
            			}else{
            				configList |= 1;
            			}
            		}
            		if(device.getDevAbility().isSupport5GNetFreq()){
            			configList |= 0x10;
            		}
            		if(device.getDevAbility().isSupportConfigNetByWPS()){
            			configList |= 0x20;
            		}
            		int selectedType = 0;
            		// Selected method: 2 for QR first, 8 or 1 for PIN first depending on LTE, and
            		// 0 for any other first way.
            		if(device.getDevAbility().getBindFirstWay() != _abl_binding_bmpc32.ABL_BINDING_QRCODE
            				&& device.getDevAbility().getBindFirstWay() != _abl_binding_bmpc32.ABL_BINDING_PINCODE){
            			selectedType = 0;
            		}else if(device.getDevAbility().getBindFirstWay() == _abl_binding_bmpc32.ABL_BINDING_QRCODE){
            			selectedType = 2;
            		}else if(device.getDevAbility().getBindFirstWay() == _abl_binding_bmpc32.ABL_BINDING_PINCODE){
            			if((device.getDevAbility().getNetInterface() & _abl_network_if_bmpc32.ABL_NETWORK_IF_LTE) == _abl_network_if_bmpc32.ABL_NETWORK_IF_LTE){
            				selectedType = 8;
            			}else{
            				selectedType = 1;
            			}
            		}
            		deviceConfig.getDeviceXParam().setConfigList(configList);
                	deviceConfig.getDeviceXParam().setSelected(selectedType);
            	}
            	// Recording resolution flags come from the ability: SD to VGA, HD to 720p, FHD to
            	// 1080p.
            	if(deviceConfig.getmRecordInfo()==null)
            		deviceConfig.setmRecordInfo(new RecordConfigInfo());
            	deviceConfig.getmRecordInfo().setVGAEnable(device.getDevAbility().isSupportRecordSD());
            	deviceConfig.getmRecordInfo().setIs720Enable(device.getDevAbility().isSupportRecordHD());
            	deviceConfig.getmRecordInfo().setIs1080PEnable(device.getDevAbility().isSupportRecordFHD());
             }
        
            // Copies light, sensitivity, night-vision, tracking, SD state and preset count into
            // the handle; missing sub-objects leave 0, and the preset count -1.
            if(loginHandle!=null){
            	int nCurLightNess = 0;
            	int nCurSensitivity = 0;
            	int nCurStarLightStatus = 0;
            	int nSDState = 0;
            	int nMotionTrackStats = 0;
            	int nUsedPTZXNum = -1;
            	if(deviceConfig.getPlatformInfo() != null){
            		nCurStarLightStatus = deviceConfig.getPlatformInfo().getIspStatus();
            		nMotionTrackStats = deviceConfig.getPlatformInfo().getMotionTracking();
            		nUsedPTZXNum = deviceConfig.getPlatformInfo().getPtzPresetUsedNum();
            	}
            	if(deviceConfig.getDeviceXParam() != null){
            		nCurLightNess = deviceConfig.getDeviceXParam().getnLightValue();
            		nCurSensitivity = deviceConfig.getDeviceXParam().getnLightSensitivity();
            	}
            	if(deviceConfig.getmRecordInfo() != null){
        			nSDState = deviceConfig.getmRecordInfo().getnRecordStat();
        		}
            	loginHandle.setLightStatus(nCurLightNess);
            	loginHandle.setSensitivityStatus(nCurSensitivity);
            	loginHandle.setnStarLightStatus(nCurStarLightStatus);
            	loginHandle.setMotionTrackStats(nMotionTrackStats);
            	loginHandle.setSDCardState(nSDState);
            	loginHandle.setUsedPTZXNum(nUsedPTZXNum);
            }
        }
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatform() returned: " + deviceConfig);
        return deviceConfig;
    }

    /**
     * Fetches only the six status data points, in one batch, with the same route order and retry
     * rule as the full fetch but no post-processing.
     */
    public static DeviceConfigInfo getDeviceStatusNewPlatform(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "getDeviceStatusNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigInfo deviceConfig = null;
        if (device == null || loginHandle == null) {
            return deviceConfig;
        }

        int opId = ++sOperationID;
        int nTryCount = 3;
        List<Long> pList = IoT_DEV_STATUS_DPID_LIST;
        while (nTryCount > 0) {
            nTryCount--;
            if (loginHandle.isMRMode()) {
                // 云转发模式登录优先从云端获取，如果连接失败再从局域网获取。
                // 直接连接模式登录优先从局域网获取，如果连接失败再从云端获取。
                deviceConfig = getConfigInfoFromNewPlatform(true, opId, loginHandle, pList);

                if(deviceConfig == null || deviceConfig.getnResult() == -257){
                    deviceConfig = getConfigInfoFromNewPlatform(false, opId, loginHandle, pList);
                }

            } else {
                deviceConfig = getConfigInfoFromNewPlatform(false, opId, loginHandle, pList);

                if(deviceConfig == null || deviceConfig.getnResult() == -257){
                    deviceConfig = getConfigInfoFromNewPlatform(true, opId, loginHandle, pList);
                }
            }

            if (deviceConfig == null
                    || deviceConfig.getnResult() == -257
                    || deviceConfig.getnResult() == 2001) {
                // 接口返回失败或者连接失败，再试一次。
                continue;
            }

            break;
        }
        LogUtils.d("DeviceConfigSetting", "getDeviceStatusNewPlatform() returned: " + deviceConfig);
        return deviceConfig;
    }

    /**
     * Runs one data-point get over a single connection: an optional relay lookup and forward
     * handshake, then one request per batch of up to ten IDs. Batches accumulate into one
     * DeviceConfigInfo. A connection-level failure returns -257 with whatever earlier batches
     * parsed still attached, while a reply that fails its checks only skips that batch.
     */
    private static DeviceConfigInfo getConfigInfoFromNewPlatform(boolean isMR, int threadID,
                                                                 LoginHandle loginHandle, List<Long> pList) {
        LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform() called with: " +
                "isMR = [" + isMR + "], threadID = [" + threadID + "]," +
                " loginHandle = [" + loginHandle + "], plist = [" + pList + "]");
        final String LOG_PREFIX = "getConfigInfoFromNewPlatform: ";
        int OP_TIMEOUT = 8000;
        DeviceConfigInfo platformConfigInfo = new DeviceConfigInfo();
        platformConfigInfo.setnResult(-257);
        // A null or empty list returns -257 without connecting.
        if (pList == null || pList.size() <= 0) return platformConfigInfo;
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: loginHandle is null!");
            return platformConfigInfo;
        }

        String domain = null;
        // Direct route defaults: the handle's LAN IP at the platform's default port; the relay
        // route overwrites both.
        String targetServerIP = loginHandle.getStrLanIP();
        int targetServerPort = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
        CallSignalHttpsResult callSignalResult = null;
        if (isMR) {
            // Relay route: the call-signal service supplies domain, relay IP, port and channel
            // credentials; anything but a 0x100 (256) result ends the attempt.
            callSignalResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
                    loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_GET_CONFIG,
                    30 * 1000);
            if (callSignalResult == null
                    || callSignalResult.getResult() != 0x100) {
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "call signal fail! result=" + (callSignalResult != null ? callSignalResult.getResult() : null));
                return platformConfigInfo;
            }
            domain = callSignalResult.getDomain();
            targetServerIP = callSignalResult.getTRSIP();
            targetServerPort = callSignalResult.getTRSPort();
        }
        Socket mSocket = null;
        //不管直连还是中转服务器，先通过域名连接
        if (domain != null && domain.length() != 0) {
            mSocket = Functions.connectToServer(domain, targetServerPort, 5000);
            if (mSocket == null) {
                mSocket = Functions.connectToServer(targetServerIP, targetServerPort, 5000);
            }
        } else {
            mSocket = Functions.connectToServer(targetServerIP, targetServerPort, 5000);
        }
        LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "socket=" + mSocket);
        // No socket from either address ends the attempt with -257.
        if (mSocket == null) {
            LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "socket is null!");
            return platformConfigInfo;
        }

        boolean isConnected = false;
        OutputStream mOutputStream = null;
        InputStream mInputStream = null;
        try {
            if (mSocket.isConnected()) {
                mOutputStream = mSocket.getOutputStream();
                mInputStream = mSocket.getInputStream();
                isConnected = true;
            }
        } catch (IOException e) {
        }
        // Streams unavailable: a relay session is told to shut down, then everything is closed and
        // -257 returned.
        if (!isConnected) {
            if (isMR) {
                Protocol.sendShutDown(mOutputStream, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(mSocket, mInputStream, mOutputStream);
            return platformConfigInfo;
        }

        if (isMR) {
            // Forward handshake: the device ID and the channel handle and token go to the relay,
            // whose 64-byte reply must be a forward response with an OK result before any data
            // request.
            byte[] forwardRequestData = Protocol.createForwardRequestBuffer(loginHandle
                            .getnDeviceID(),
                    callSignalResult.getChannelHandle(),
                    callSignalResult.getChannelToken());
            //发送渠道请求数据
            if (forwardRequestData == null) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "createFrowardRequestBuffer is null!");
                return platformConfigInfo;
            }
            try {
                mOutputStream.write(forwardRequestData, 0, forwardRequestData.length);
                mOutputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "send forward req fail! e=" + e.toString());
                return platformConfigInfo;
            }
            //读取渠道请求回应
            byte[] forwardRespData = new byte[64];
            Arrays.fill(forwardRespData, (byte) 0);
            int readLen;
            readLen = Functions.readBuffer(mInputStream, forwardRespData, 0, 64, 5000);
            LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "read forward resp size=" + readLen);
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespData);
            LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
            if (forwardResp == null
                    || forwardResp.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                return platformConfigInfo;
            }
            if (forwardResp.result != Protocol.RESULT_CODE_OK) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                return platformConfigInfo;
            }
        }

        // The data points are requested in batches of at most 10
        int nSubListSize = 10;
        int nPlayListSize = pList.size();
        // Batch count rounds up: 44 IDs give four full batches plus one of four; 20 give exactly
        // two.
        int nSubTaskCount = nPlayListSize / nSubListSize;
        int nLeftTaskCount = nPlayListSize % nSubListSize;
        if (nLeftTaskCount > 0) {
            nSubTaskCount++;
        }
        for (int j = 0; j < nSubTaskCount; j++) {
            JSONArray array = new JSONArray();
            // Only the last batch can be partial, and only when there is a remainder.
            if (j == (nSubTaskCount - 1) && nLeftTaskCount > 0) {
                for (int i = 0; i < nLeftTaskCount; i++) {
                    long dpInfo = pList.get(j * nSubListSize + i);
                    array.put(dpInfo);
                }
            } else {
                for (int i = 0; i < nSubListSize; i++) {
                    long dpInfo = pList.get(j * nSubListSize + i);
                    array.put(dpInfo);
                }
            }
            byte sid = (byte) loginHandle.getSid();
            byte magic = 0;
            // Each batch gets its own random ID, which isResultOk checks against the reply.
            int randomID = Protocol.createRandomId();
            final int nDPIDVersion = 1;
            final int secureType = 2;
            JSONObject object = new JSONObject();
            try {
                object.put("dplist", array);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "put TR data json fail! e=" + e.toString());
            }
            // Request: data-point version 1, the get-properties method, secure type 2, the
            // handle's sid and sKey, and the batch as {"dplist": [...]}.
            byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, nDPIDVersion,
                    Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_GET_PROPERTIES_REQUEST,
                    (short) 1, (byte) secureType, sid, magic, randomID, object,
                    loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "param version=" + nDPIDVersion
                    + ", secure=" + secureType + ", sid=" + sid + ", magic=" + magic
                    + ", randId=" + randomID + ", json=" + object.toString());
            if (sendData == null) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "create send data buffer is null!");
                platformConfigInfo.setnResult(-257);
                return platformConfigInfo;
            }
            try {
                mOutputStream.write(sendData, 0, sendData.length);
                mOutputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "send TR data fail! e=" + e.toString());
                platformConfigInfo.setnResult(-257);
                return platformConfigInfo;
            }

            //读取回应
            byte[] respData = new byte[16];
            Arrays.fill(respData, (byte) 0);
            int readLen;
            // Reads the 16-byte reply header with 8000 as the limit; it must carry the common IoT
            // command.
            readLen = Functions.readBuffer(mInputStream, respData, 0, 16, OP_TIMEOUT);
            LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "read TR header size=" + readLen);
            ResponseHeader respHeader = Protocol.parseResponseHeader(respData);
            LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            if (respHeader == null || (respHeader.cmd != Protocol.CMD_COMMON_IOT)) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "TR respHeader is error!");
                platformConfigInfo.setnResult(-257);
                return platformConfigInfo;
            }

            // A header with no body adds nothing and leaves the result as it was.
            if (respHeader.dataSize > 0) {
                byte[] jsonData = readResponseData(mInputStream, respHeader.dataSize, OP_TIMEOUT);
                readLen = jsonData.length;
                LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "read TR data size=" + readLen
                        + ", dataHex=" + Functions.byte2hex(jsonData));

                // A short body aborts the whole get with -257.
                if (readLen < respHeader.dataSize) {
                    LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "read TR data size error. (" + readLen
                            + ", " + respHeader.dataSize + ")");
                    Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                    platformConfigInfo.setnResult(-257);
                    return platformConfigInfo;
                }

                // The body is decrypted according to the secure type in the header, using the
                // handle's sKey.
                String strData = Protocol.decryptJsonData(jsonData, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "TR jsonData=" + strData);
                GetConfigResultJsonParse result = null;
                try {
                    result = new Gson().fromJson(strData, GetConfigResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "parse record json fail! e=" + e.toString());
                }
                // Unparseable JSON aborts the whole get with -257.
                if (result == null) {
                    LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "json parse is null!");
                    Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                    platformConfigInfo.setnResult(-257);
                    return platformConfigInfo;
                }
                // A reply failing the version, ID or method check is skipped; the next batch
                // continues on the same connection.
                if (!Protocol.isResultOk(result, nDPIDVersion, randomID,
                        respHeader, Protocol.METHOD_ID_GET_PROPERTIES_RESPONSE)) {
                    continue;
                }
                // A device error code is recorded, but the loop goes on, so a later successful
                // batch overwrites it with 256: a 1104 in batch 2 followed by a good batch 3 ends
                // as 256.
                if (result.getResult().getCode() != 1000) {
                    platformConfigInfo.setnResult(result.getResult().getCode());
                    continue;
                }
                if (result.getData() == null) {
                    continue;
                }
                List<GetConfigResultJsonParse.Data.PObject> dplist_result = result.getData().getDplist_result();
                // Merges this batch into the same object, so every batch's data points add up.
                platformConfigInfo = parseDeviceConfig(platformConfigInfo, dplist_result);
                platformConfigInfo.setnResult(256);
            }
        }
        // A relay session gets a shutdown command before the socket is closed.
        if (isMR) {
            //发送停止转发命令
            Protocol.sendShutDown(mOutputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(mSocket, mInputStream, mOutputStream);
        return platformConfigInfo;
    }

    /**
     * Reads exactly size bytes in chunks of up to 4096, stopping early on no data or on a short
     * chunk; the caller compares the returned length. Example: 5000 bytes arrive as 4096, then
     * 904.
     */
    private static byte[] readResponseData(InputStream in, int size, int timeout) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int total = 0;
        while (total < size) {
            int want = Math.min(chunk.length, size - total);
            int n = Functions.readBuffer(in, chunk, 0, want, timeout);
            if (n <= 0) {
                break;
            }
            out.write(chunk, 0, n);
            total += n;
            // A chunk shorter than asked ends the loop, so the caller sees fewer bytes than it
            // asked for and treats the read as failed.
            if (n < want) {
                break;
            }
        }
        return out.toByteArray();
    }

    /**
     * 新平台设置配置接口
     */
    public static DeviceConfigInfo setConfigInfoNewPlatform(DeviceInfo deviceInfo, LoginHandle loginHandle, List<JSONObject> plist)
    {
        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() called with: device = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        DeviceConfigInfo info = null;
        // Null inputs or an empty list return null without any network work.
        if(deviceInfo == null || loginHandle == null || plist == null || plist.size() == 0){
            return info;
        }

        // Lets this thread wait for the asynchronous public-key fetch below.
        final LockObj lockObj = new LockObj();
        // Three rounds, plus up to two extra granted when a 1104 result arrives on the last round;
        // five at most.
        int retryCount = 3;
        int retryPKeyCount = 2;
        int operationID = ++sOperationID;
        // Each round tries the preferred route, then the other one when the first gave null or
        // -257.
        while (retryCount > 0){
            retryCount--;
            if(loginHandle.isMRMode()){
                info = setConfigInfoFromNewPlatform(true, operationID, loginHandle, plist);
                if(info == null || info.getnResult() == -257){
                    info = setConfigInfoFromNewPlatform(false, operationID, loginHandle, plist);
                }
            }else{
                info = setConfigInfoFromNewPlatform(false, operationID, loginHandle, plist);
                if(info == null || info.getnResult() == -257){
                    info = setConfigInfoFromNewPlatform(true, operationID, loginHandle, plist);
                }
            }

            // 1104 triggers a key refresh, at most twice. If this was the last round, one more is
            // added so the refreshed key gets used.
            if(info != null && info.getnResult() == 1104 && retryPKeyCount > 0){
                retryPKeyCount--;
                if(retryCount <= 0){
                    retryCount++;
                }

                // Cloud key exchange with the stored public key unless either side is in LAN-pass
                // mode; that mode exchanges keys over the LAN with the device password and also
                // updates the permission.
                if(!deviceInfo.isLanPassMode() && !loginHandle.isLanPassMode()){
                    KeyExchangeHttpsResult exchangeRet = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30 * 1000);
                    if(exchangeRet.getResult() == 256){
                        loginHandle.setSid(exchangeRet.getSid());
                        loginHandle.setsKey(exchangeRet.getsKey());
                    }else if(exchangeRet.getResult() == 1103){
                        OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                final String pkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if(pkey != null){
                                    if(lockObj.isUnlock()){
                                        return;
                                    }
                                    deviceInfo.setpKey(pkey);
                                    KeyExchangeHttpsResult exchangeRet2 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, pkey, 30 * 1000);
                                    if(exchangeRet2.getResult() == 256){
                                        if(loginHandle != null){
                                            loginHandle.setSid(exchangeRet2.getSid());
                                            loginHandle.setsKey(exchangeRet2.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        lockObj.waitLock(30 * 1000);
                    }
                }else{
                    KeyExchangeLanResult exchangeRet = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), deviceInfo.getStrPassword());
                    if(exchangeRet != null){
                        if(exchangeRet.getResult() == 256){
                            loginHandle.setSid(exchangeRet.getSid());
                            loginHandle.setsKey(exchangeRet.getsKey());
                            loginHandle.setPermission(exchangeRet.getPerm());
                        }
                    }
                }
            }

            // Ends on any result other than null, -257, 2001 or 1104.
            if(info != null
                    && info.getnResult() != -257
                    && info.getnResult() != 2001
                    && info.getnResult() != 1104){
                break;
            }
        }

        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() returned: " + info);
        return info;
    }

    /**
     * Runs one data-point set with the same route setup and forward handshake as the get path, but
     * all entries in a single request. 256 needs a 1000 code overall and 1000 on every returned
     * entry; an empty entry list or any failed entry gives 2001, another overall code is passed
     * through, and everything else stays -257.
     */
    private static DeviceConfigInfo setConfigInfoFromNewPlatform(boolean isMR, int threadID, final LoginHandle loginHandle, List<JSONObject> plist){
        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        DeviceConfigInfo info = new DeviceConfigInfo();
        info.setnResult(-257);
        if(loginHandle == null){
            LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: loginHandle is null!");
            return info;
        }
        Socket socket = null;
        String ip = loginHandle.getStrLanIP();
        int port = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
        String domain = null;
        CallSignalHttpsResult callSignalRet = null;
        if(isMR){
            // Call-signal type is SET_CONFIG; a result other than 256 ends the attempt.
            callSignalRet = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_SET_CONFIG, 30 * 1000);

            if(callSignalRet == null || callSignalRet.getResult() != 256){
                LogUtils.e("DeviceConfigSetting","setConfigInfoFromNewPlatform: call signal fail! result=" + (callSignalRet != null ? callSignalRet.getResult() : null));
                return info;
            }
            domain = callSignalRet.getDomain();
            ip = callSignalRet.getTRSIP();
            port = callSignalRet.getTRSPort();
        }

        // Try the domain first and fall back to the plain address
        if(domain != null && domain.length() != 0){
            // Domain first, then the relay or LAN IP, each with a 5000 ms limit.
            socket = Functions.connectToServer(domain, port, 5 * 1000);
            if(socket == null){
                socket = Functions.connectToServer(ip, port, 5 * 1000);
            }
        }else{
            socket = Functions.connectToServer(ip, port, 5 * 1000);
        }

        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: soceket=" + socket);
        if(socket == null){
            LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: socket is null!");
            return info;
        }

        boolean isSocketValid = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try{
            if(socket.isConnected()){
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isSocketValid = true;
            }
        }catch(IOException e){
            inputStream = null;
        }

        // Streams unavailable: nothing is sent, and the method falls through to shutdown and close
        // with -257.
        if(isSocketValid){
            ResponseHeader respHeader = null;

            if(isMR){
                // Forward handshake with the channel handle and token from the call signal; only
                // an OK forward response lets the data request go out.
                byte buffer[] = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalRet.getChannelHandle(), callSignalRet.getChannelToken());

                if(buffer == null){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: createFrowardRequestBuffer is null!");
                    return info;
                }

                try{
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.flush();
                }catch(IOException e){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send forward req fail! e=" + e.toString());
                    return info;
                }

                buffer = new byte[64];
                Arrays.fill(buffer, (byte)0);
                int readSize = Functions.readBuffer(inputStream, buffer, 0, 64, 5 * 1000);
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read forward resp size=" + readSize);
                final ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(buffer);
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));

                if(forwardResp == null || forwardResp.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }else if(forwardResp.result != Protocol.RESULT_CODE_OK){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }
            }

            // The handle's sid is passed as the session byte of the request.
            final byte byRandom = (byte)loginHandle.getSid();
            final int nRandomID = Protocol.createRandomId();
            JSONArray jsonArray = new JSONArray();
            // Every entry of plist goes into one {"dplist": [...]} request; there is no batching
            // here.
            for(JSONObject obj : plist){
                jsonArray.put(obj);
            }
            JSONObject jsonObj = new JSONObject();
            try{
                jsonObj.put("dplist", jsonArray);
            }catch(JSONException e){
                e.printStackTrace();
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: put TR data json fail! e=" + e.toString());
            }
            byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1,
                    Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_SET_PROPERTIES_REQUEST,
                    (short) 1, (byte) 2, byRandom, (byte) 0,
                    nRandomID, jsonObj, loginHandle.getsKey());

            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: param version=" + 1
                    + ", secure=" + 2 + ", sid=" + byRandom
                    + ", magic=" + 0 + ", randId=" + nRandomID
                    + ", json=" + jsonObj.toString());
            if(buffer == null){
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: create send data buffer is null!");
                return info;
            }
            try{
                outputStream.write(buffer, 0, buffer.length);
                outputStream.flush();
            }catch(IOException e){
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send TR data fail! e=" + e.toString());
                return info;
            }
            buffer = new byte[16];
            Arrays.fill(buffer, (byte)0);
            // 16-byte reply header with 8000 as the limit.
            int readSize = Functions.readBuffer(inputStream, buffer, 0, 16, 8 * 1000);
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR header size=" + readSize);
            respHeader = Protocol.parseResponseHeader(buffer);
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

            if(respHeader == null || respHeader.cmd != Protocol.CMD_COMMON_IOT){
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR respHeader is error!");
                return info;
            }

            if(respHeader.dataSize > 0){
                // The body is read with a single readBuffer call sized to dataSize, unlike the
                // chunked reads in the get and action paths.
                buffer = new byte[respHeader.dataSize];
                Arrays.fill(buffer, (byte)0);
                readSize = Functions.readBuffer(inputStream, buffer, 0, respHeader.dataSize, 8 * 1000);
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size=" + readSize + ", dataHex=" + Functions.byte2hex(buffer));
                if(readSize < respHeader.dataSize){
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }
                // Decrypted with the handle's sKey according to the header's secure type.
                String jsonStr = Protocol.decryptJsonData(buffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR jsonData=" + jsonStr);
                GetConfigResultJsonParse jsonParse = null;
                try{
                    jsonParse = new Gson().fromJson(jsonStr, GetConfigResultJsonParse.class);
                }catch(Exception e){
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: parse record json fail! e=" + e.toString());
                }

                if(jsonParse == null){
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }

                // Replies failing the version, ID or method check leave the result at -257.
                if(Protocol.isResultOk(jsonParse, 1, nRandomID, respHeader, Protocol.METHOD_ID_SET_PROPERTIES_RESPONSE)){
                    boolean result = true;
                    // An overall code other than 1000 is passed through as is; 1104 here drives
                    // the key refresh in the caller.
                    if(jsonParse.getResult().getCode() != 1000){
                        info.setnResult(jsonParse.getResult().getCode());
                    }else{
                        if(jsonParse.getData() == null
                                || jsonParse.getData().getDplist_result() == null
                                || jsonParse.getData().getDplist_result().size() <= 0){
                            result = false;
                        }else{
                            // One entry with a code other than 1000 makes the whole set count as
                            // 2001.
                            for(GetConfigResultJsonParse.Data.PObject obj : jsonParse.getData().getDplist_result()){
                                if(obj.getCode() != 1000){
                                    result = false;
                                    break;
                                }
                            }
                        }
                        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: result=" + result);
                        if(result){
                            info.setnResult(256);
                        }else{
                            info.setnResult(2001);
                        }
                    }
                }
            }
        }

        // A relay session gets a shutdown command before the socket is closed.
        if(isMR){
            Protocol.sendShutDown(outputStream, (byte)loginHandle.getSid());
        }

        Functions.closeSocket(socket, inputStream, outputStream);

        return info;
    }

    /**
     * 新平台动作控制接口
     */
    public static ActionResult startActionNewPlatform(DeviceInfo deviceInfo,
                                                      LoginHandle loginHandle, long did, JSONObject in) {
        LogUtils.d("DeviceConfigSetting", "startActionNewPlatform() called with: device = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], daid = [" + did + "], in = [" + in + "]");
        if (deviceInfo == null || loginHandle == null) {
            return null;
        }

        // Same retry scheme as setConfigInfoNewPlatform: three rounds, route fallback on -257, and
        // up to two key refreshes on 1104 that can extend the rounds to five.
        final LockObj lockObj = new LockObj();
        ActionResult result = null;
        int retryCount = 3;
        int retryPKeyCount = 2;
        int operationID = ++sOperationID;
        // Each round tries the preferred route, then the other when the first gave null or -257.
        while (retryCount > 0) {
            retryCount--;
            if (loginHandle.isMRMode()) {
                result = startActionFromNewPlatform(
                        true, operationID, loginHandle, did, in);

                if (result == null
                        || result.getResult() == -257) {
                    result = startActionFromNewPlatform(false,
                            operationID, loginHandle, did, in);
                }
            } else {
                result = startActionFromNewPlatform(false, operationID,
                        loginHandle, did, in);

                if (result == null
                        || result.getResult() == -257) {
                    result = startActionFromNewPlatform(true, operationID, loginHandle, did, in);
                }
            }

            if(result != null
                    && result.getResult() == 1104
                    && retryPKeyCount > 0){
                retryPKeyCount--;
                if(retryCount <= 0){
                    retryCount++;
                }

                // Cloud key exchange unless either side is in LAN-pass mode, which uses the LAN
                // exchange with the device password instead.
                if(!deviceInfo.isLanPassMode() && !loginHandle.isLanPassMode()){
                    KeyExchangeHttpsResult exchangeRet = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30 * 1000);
                    if(exchangeRet.getResult() == 256){
                        loginHandle.setSid(exchangeRet.getSid());
                        loginHandle.setsKey(exchangeRet.getsKey());
                    }else if(exchangeRet.getResult() == 1103){
                        OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("DeviceConfigSetting", "startActionNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "startActionNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                final String pkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if(pkey != null){
                                    if(lockObj.isUnlock()){
                                        return;
                                    }
                                    deviceInfo.setpKey(pkey);
                                    KeyExchangeHttpsResult exchangeRet2 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, pkey, 30 * 1000);
                                    if(exchangeRet2.getResult() == 256){
                                        if(loginHandle != null){
                                            loginHandle.setSid(exchangeRet2.getSid());
                                            loginHandle.setsKey(exchangeRet2.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        lockObj.waitLock(30 * 1000);
                    }
                }else{
                    KeyExchangeLanResult exchangeRet = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), deviceInfo.getStrPassword());
                    if(exchangeRet != null){
                        if(exchangeRet.getResult() == 256){
                            loginHandle.setSid(exchangeRet.getSid());
                            loginHandle.setsKey(exchangeRet.getsKey());
                            loginHandle.setPermission(exchangeRet.getPerm());
                        }
                    }
                }
            }

            // Stops on any result but null, -257, 2001 or 1104.
            if (result != null
                    && result.getResult() != -257
                    && result.getResult() != 2001
                    && result.getResult() != 1104) {
                break;
            }
        }

        LogUtils.d("DeviceConfigSetting", "startActionNewPlatform() returned: " + result);
        return result;
    }

    /**
     * Chunked read like readResponseData, tracking progress by the output size; each write is
     * capped at the requested length.
     */
    private static byte[] readData(InputStream inputStream, int size, int timeout) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
        byte[] chunk = new byte[4096];
        while (out.size() < size) {
            int len = Math.min(chunk.length, size - out.size());
            int n = Functions.readBuffer(inputStream, chunk, 0, len, timeout);
            if (n <= 0) break;
            out.write(chunk, 0, Math.min(n, len));
            if (n < len) break;
        }
        return out.toByteArray();
    }

    /**
     * Runs one action request. isNewPlatform selects the relay route with call signal and forward
     * handshake; otherwise the device's LAN IP at the platform's default port is used. The body is
     * {"daid": id, "in": {...}}, with "in" omitted when null. The result is 256 on a 1000 code,
     * the device's code otherwise, and -257 for any connection, read or check failure.
     */
    private static ActionResult startActionFromNewPlatform(boolean isNewPlatform, int threadID, LoginHandle loginHandle, long daid, JSONObject jsonObject_in) {
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform() called with: isMR = [" + isNewPlatform + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], in = [" + jsonObject_in + "]");
        ActionResult actionResult = new ActionResult();
        actionResult.setResult(-257);

        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: loginHandle is null!");
            return actionResult;
        }

        CallSignalHttpsResult callSignalHttpsResult = null;
        String TRSDomain = null;
        // Direct-route defaults, replaced by the call-signal values on the relay route.
        String TRSIP = loginHandle.getStrLanIP();
        int TRSPort = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
        if (isNewPlatform) {
            // 1 调用信令
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_ACTION, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return actionResult;
            }
            TRSDomain = callSignalHttpsResult.getDomain();
            TRSIP = callSignalHttpsResult.getTRSIP();
            TRSPort = callSignalHttpsResult.getTRSPort();
        }

        // 2 connect to server
        Socket socket;
        // Domain first, then the IP, each with 5000 as the timeout.
        if (TRSDomain != null && TRSDomain.length() != 0) {
            socket = Functions.connectToServer(TRSDomain, TRSPort, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
            }
        } else {
            socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
        }
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: socket=" + socket);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: socket is null!");
            return actionResult;
        }

        // 3 check
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isAvailable = false;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isAvailable = true;
            }
        } catch (IOException e) {
            isAvailable = false;
        }

        // 4 发送和接收数据
        if (isAvailable) {
            ResponseHeader responseHeader;

            // 4.1 发送转发请求
            if (isNewPlatform) {
                // Forward request built from the device ID and the call signal's channel handle
                // and token.
                byte[] forwardRequestBuf = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardRequestBuf == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: createFrowardRequestBuffer is null!");
                    return actionResult;
                }

                try {
                    outputStream.write(forwardRequestBuf, 0, forwardRequestBuf.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: send forward req fail! e=" + e.toString());
                    return actionResult;
                }

                // 4.2 接收转发响应
                byte[] forwardRespHeaderBuf = new byte[64];
                Arrays.fill(forwardRespHeaderBuf, (byte) 0);
                int recvedSize = Functions.readBuffer(inputStream, forwardRespHeaderBuf, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read forward resp size=" + recvedSize);
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespHeaderBuf);
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                if (forwardResp.result != Protocol.RESULT_CODE_OK) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }
            }

            // 4.3 发送tr请求
            byte version = 1;
            byte secureType = 2;
            byte secureInfo = 0;

            byte sessionID = (byte) loginHandle.getSid();
            int uniqueID = Protocol.createRandomId();
            JSONObject jsonObject_root = new JSONObject();

            try {
                // The action ID goes under "daid" and the parameters, when given, under "in".
                jsonObject_root.put("daid", daid);
                if (jsonObject_in != null) {
                    jsonObject_root.put("in", jsonObject_in);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: put TR data json fail! e=" + e.toString());
            }

            byte[] sendData = Protocol.createCommonJsonRequestBuffer(isNewPlatform, 1, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_ACTION_REQUEST, (short) 1, secureType, sessionID, secureInfo, uniqueID, jsonObject_root, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: param version=" + version + ", secure=" + secureType + ", sid=" + sessionID + ", magic=" + secureInfo + ", randId=" + uniqueID + ", json=" + jsonObject_root.toString());
            if (sendData == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: create send data buffer is null!");
                return actionResult;
            }

            try {
                outputStream.write(sendData, 0, sendData.length);
                outputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: send TR data fail! e=" + e.toString());
                return actionResult;
            }

            // 4.4 接收TR响应头
            byte[] recvHeader = new byte[16];
            Arrays.fill(recvHeader, (byte) 0);
            // 16-byte reply header with 8000 as the limit; it must carry the common IoT command.
            int recvedSize = Functions.readBuffer(inputStream, recvHeader, 0, 16, 8000);
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR header size=" + recvedSize);

            responseHeader = Protocol.parseResponseHeader(recvHeader);
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
            if (responseHeader == null || responseHeader.cmd != Protocol.CMD_COMMON_IOT) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader is error!");
                return actionResult;
            }

            // 4.5 接收数据json
            if (responseHeader.dataSize > 0) {
                // Body read in chunks; a short read fails the action with -257.
                byte[] recvDataJSON = readData(inputStream, responseHeader.dataSize, 8000);
                recvedSize = recvDataJSON.length;
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size=" + recvedSize + ", dataHex=" + Functions.byte2hex(recvDataJSON));
                if (recvedSize < responseHeader.dataSize) {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size error. (" + recvedSize + ", " + responseHeader.dataSize + ")");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                // Decrypted with the handle's sKey according to the header's secure type.
                String strData = Protocol.decryptJsonData(recvDataJSON, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: TR jsonData=" + strData);

                ActionResultJsonParse actionResultJsonParse = null;
                try {
                    final Gson gson = new Gson();
                    actionResultJsonParse = gson.fromJson(strData, ActionResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: parse record json fail! e=" + e.toString());
                }

                if (actionResultJsonParse == null) {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                // Only a reply passing the version, ID and method check changes the result.
                if (Protocol.isResultOk(actionResultJsonParse, (int) version, uniqueID, responseHeader, Protocol.METHOD_ID_ACTION_RESPONSE)) {
                    if (actionResultJsonParse.getResult().getCode() != 1000) {
                        actionResult.setResult(actionResultJsonParse.getResult().getCode());
                    } else {
                        actionResult.setResult(256);
                    }
                }
            }
        }

        // A relay session gets a shutdown command before the socket is closed.
        if (isNewPlatform) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return actionResult;
    }

    public static ActionResult startActionRecOpt(DeviceInfo deviceInfo, LoginHandle loginHandle, long daid, List<RecOpt> recOptList) {
        LogUtils.d("DeviceConfigSetting", "startActionRecOpt() called with: device = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], recOptList = [" + recOptList + "]");
        ActionResult actionResult = null;
        if (deviceInfo == null || loginHandle == null) return actionResult;
        // Claims a new operation ID for this action.
        int threadID = ++sOperationID;
        int count = 3;
        int keyExchangeTimeCount = 2;
        LockObj lock = new LockObj();
        // Each round tries the preferred route, then the other when the first gave null or -257.
        while (count > 0) {
            count--;
            if (loginHandle.isMRMode()) {
                // MR mode: try through the relay server first, then directly
                actionResult = startActionForRecOpt(true, threadID, loginHandle, daid, recOptList);
                if (actionResult == null || actionResult.getResult() == -257) {
                    actionResult = startActionForRecOpt(false, threadID, loginHandle, daid, recOptList);
                }
            } else {
                // otherwise try directly first, then through the relay server
                actionResult = startActionForRecOpt(false, threadID, loginHandle, daid, recOptList);
                if (actionResult == null || actionResult.getResult() == -257) {
                    actionResult = startActionForRecOpt(true, threadID, loginHandle, daid, recOptList);
                }
            }

            //请求完成之后，判断返回值，决定是否再次尝试
            if (actionResult != null && actionResult.getResult() == 1104) {
                // Key refresh on 1104, at most twice; on the last round one more round is added so
                // the new key gets used.
                if (keyExchangeTimeCount > 0) {
                    keyExchangeTimeCount--;
                    if (count <= 0) count++;

                    // LAN-pass mode on either side exchanges keys over the LAN with the device
                    // password; otherwise the cloud exchange uses the stored public key.
                    if (deviceInfo.isLanPassMode() || loginHandle.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), deviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                            loginHandle.setSid(keyExchangeLanResult.getSid());
                            loginHandle.setsKey(keyExchangeLanResult.getsKey());
                            loginHandle.setPermission(keyExchangeLanResult.getPerm());
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30000);
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            loginHandle.setSid(keyExchangeHttpsResult.getSid());
                            loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                        } else if (keyExchangeHttpsResult.getResult() == 1103) {
                            // On 1103 the public key is fetched over HTTP and the exchange
                            // repeated in the callback, while this thread waits up to 30 seconds.
                            OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtils.d("DeviceConfigSetting", "startActionRecOpt-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    lock.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.d("DeviceConfigSetting", "startActionRecOpt-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    final String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    if (pKey != null) {
                                        if (lock.isUnlock()) {
                                            return;
                                        }
                                        deviceInfo.setpKey(pKey);
                                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, pKey, 30000);
                                        if (keyExchangeHttpsResult.getResult() == 256 && loginHandle != null) {
                                            loginHandle.setSid(keyExchangeHttpsResult.getSid());
                                            loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                        }
                                    }
                                    lock.notifyUnlock();
                                }
                            });
                            lock.waitLock(30 * 1000);
                        }
                    }
                }
            }
            // Stops on any result but null, -257, 2001 or 1104.
            if (actionResult != null && actionResult.getResult() != -257 && actionResult.getResult() != 2001 && actionResult.getResult() != 1104) {
                break;
            }
        }
        LogUtils.d("DeviceConfigSetting", "startActionRecOpt() returned: " + actionResult);
        return actionResult;
    }

    /**
     * Sends recOptList as an action, ten entries per request over one connection, each serialized
     * by Gson into a JSONObject under {"daid": id, "in": {"list": [...]}}. Each page's accepted
     * reply overwrites the result, so the last such page decides it. A connection, read or parse
     * failure ends the call at once, returning what earlier pages left, or -257 if none did.
     */
    private static ActionResult startActionForRecOpt(boolean isNewPlatform, int threadID, LoginHandle loginHandle, long daid, List<RecOpt> recOptList) {
        LogUtils.d("DeviceConfigSetting", "startActionForRecOpt() called with: isMR = [" + isNewPlatform + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], recOptList = [" + recOptList + "]");
        ActionResult actionResult = new ActionResult();
        actionResult.setResult(-257);
        // A null or empty list returns -257 without connecting.
        if (recOptList == null || recOptList.size() == 0) {
            return actionResult;
        }
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: loginHandle is null!");
            return actionResult;
        }

        CallSignalHttpsResult callSignalHttpsResult = null;
        String TRSDomain = null;
        String TRSIP = loginHandle.getStrLanIP();
        int TRSPort = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
        if (isNewPlatform) {
            // 1 调用信令
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_ACTION, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return actionResult;
            }
            TRSDomain = callSignalHttpsResult.getDomain();
            TRSIP = callSignalHttpsResult.getTRSIP();
            TRSPort = callSignalHttpsResult.getTRSPort();
        }

        // 2 connect to server
        Socket socket;
        // Domain first, then the IP, each with 5000 as the timeout.
        if (TRSDomain != null && TRSDomain.length() != 0) {
            socket = Functions.connectToServer(TRSDomain, TRSPort, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
            }
        } else {
            socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
        }
        LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: socket=" + socket);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: socket is null!");
            return actionResult;
        }

        // 3 check
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isAvailable = false;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isAvailable = true;
            }
        } catch (IOException e) {
            isAvailable = false;
        }

        // 4 发送和接收数据
        if (isAvailable) {
            ResponseHeader responseHeader;

            // 4.1 发送转发请求
            if (isNewPlatform) {
                // Forward handshake on the relay route, as in startActionFromNewPlatform.
                byte[] forwardRequestBuf = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardRequestBuf == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: createFrowardRequestBuffer is null!");
                    return actionResult;
                }

                try {
                    outputStream.write(forwardRequestBuf, 0, forwardRequestBuf.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: send forward req fail! e=" + e.toString());
                    return actionResult;
                }

                // 4.2 接收转发响应
                byte[] forwardRespHeaderBuf = new byte[64];
                Arrays.fill(forwardRespHeaderBuf, (byte) 0);
                int recvedSize = Functions.readBuffer(inputStream, forwardRespHeaderBuf, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: read forward resp size=" + recvedSize);
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespHeaderBuf);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                if (forwardResp.result != Protocol.RESULT_CODE_OK) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }
            }

            // the list is sent in pages of 10 entries, one request per page
            int totalPageCount = 10;
            // Pages round up: 23 entries go out as 10, 10 and 3.
            int pageCount = recOptList.size() / totalPageCount;
            int remainderCount = recOptList.size() % totalPageCount;
            if (remainderCount > 0) pageCount++;
            Gson gson = new Gson();
            for (int index = 0; index < pageCount; index++) {
                JSONArray jsonArray = new JSONArray();
                // Only the last page can be partial, and only when there is a remainder.
                if (index == pageCount - 1 && remainderCount > 0) {
                    for (int j = 0; j < remainderCount; j++) {
                        int curIndex = index * totalPageCount + j;
                        try {
                            // An entry whose Gson text cannot be turned into a JSONObject is left
                            // out of its page.
                            jsonArray.put(new JSONObject(gson.toJson(recOptList.get(curIndex))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    for (int j = 0; j < totalPageCount; j++) {
                        int curIndex = index * totalPageCount + j;
                        try {
                            jsonArray.put(new JSONObject(gson.toJson(recOptList.get(curIndex))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 4.3 发送tr请求
                byte version = 1;
                byte secureType = 2;
                byte secureInfo = 0;

                byte sessionID = (byte) loginHandle.getSid();
                int uniqueID = Protocol.createRandomId();
                JSONObject jsonObjectIn = new JSONObject();
                // The page goes under "list" inside "in", next to the action ID.
                JSONObject jsonObjectRoot = new JSONObject();

                try {
                    jsonObjectIn.put("list", jsonArray);
                    jsonObjectRoot.put("daid", daid);
                    jsonObjectRoot.put("in", jsonObjectIn);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: put TR data json fail! e=" + e.toString());
                }

                // Each page gets a fresh random ID, checked against its reply.
                byte[] sendData = Protocol.createCommonJsonRequestBuffer(isNewPlatform, 1, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_ACTION_REQUEST, (short) 1, secureType, sessionID, secureInfo, uniqueID, jsonObjectRoot, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: param version=" + version + ", secure=" + secureType + ", sid=" + sessionID + ", magic=" + secureInfo + ", randId=" + uniqueID + ", json=" + jsonObjectRoot.toString());
                if (sendData == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: create send data buffer is null!");
                    return actionResult;
                }

                try {
                    outputStream.write(sendData, 0, sendData.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: send TR data fail! e=" + e.toString());
                    return actionResult;
                }

                // 4.4 接收TR响应头
                byte[] recvHeader = new byte[16];
                Arrays.fill(recvHeader, (byte) 0);
                int recvedSize = Functions.readBuffer(inputStream, recvHeader, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: read TR header size=" + recvedSize);

                responseHeader = Protocol.parseResponseHeader(recvHeader);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
                if (responseHeader == null || responseHeader.cmd != Protocol.CMD_COMMON_IOT) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: TR respHeader is error!");
                    return actionResult;
                }

                // 4.5 接收数据json
                if (responseHeader.dataSize > 0) {
                    // Body read in chunks; a short read ends the whole call.
                    byte[] recvDataJSON = readData(inputStream, responseHeader.dataSize, 8000);
                    recvedSize = recvDataJSON.length;
                    LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: read TR data size=" + recvedSize + ", dataHex=" + Functions.byte2hex(recvDataJSON));
                    if (recvedSize < responseHeader.dataSize) {
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: read TR data size error. (" + recvedSize + ", " + responseHeader.dataSize + ")");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return actionResult;
                    }

                    String strData = Protocol.decryptJsonData(recvDataJSON, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: TR jsonData=" + strData);

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        actionResultJsonParse = gson.fromJson(strData, ActionResultJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: parse record json fail! e=" + e.toString());
                    }

                    if (actionResultJsonParse == null) {
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return actionResult;
                    }

                    // Only a reply passing the version, ID and method check updates the result.
                    if (Protocol.isResultOk(actionResultJsonParse, (int) version, uniqueID, responseHeader, Protocol.METHOD_ID_ACTION_RESPONSE)) {
                        if (actionResultJsonParse.getResult().getCode() != 1000) {
                            actionResult.setResult(actionResultJsonParse.getResult().getCode());
                        } else {
                            actionResult.setResult(256);
                            // Output data, when present, is only logged.
                            if (actionResultJsonParse.getData() != null && actionResultJsonParse.getData().getOut() != null) {
                                String strOut = gson.toJson(actionResultJsonParse.getData().getOut());
                                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: strOut=" + strOut);
                            }
                        }
                    }
                }
            }
        }

        // A relay session gets a shutdown command before the socket is closed.
        if (isNewPlatform) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return actionResult;
    }

	/**
	 * Builds a one-off LoginHandle: in LAN, not in relay mode, a fixed LAN address, the default
	 * platform port, sid 0 and no key. Passing isLan false selects secure type 0 for the ability
	 * request.
	 */
	public static IoTDevAbility getDeviceAbilityFormDeviceByAP() {
		LoginHandle loginHandle = new LoginHandle();
		loginHandle.setbInLan(true);
		loginHandle.setMRMode(false);
		loginHandle.setStrIP("192.168.1.1");
		loginHandle.setStrLanIP("192.168.1.1");
		loginHandle.setnPort(Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT);
		loginHandle.setSid(0);
		loginHandle.setsKey(null);
		
		return getDeviceAbilityFormDevice(false, loginHandle);
	}

	/**
	 * Ability query over an existing session, using secure type 2.
	 */
	public static IoTDevAbility getDeviceAbilityFormDevice(LoginHandle loginHandle) {
		return getDeviceAbilityFormDevice(true, loginHandle);
	}

	/**
	 * Queries the device's ability set. Up to two connection attempts: if the direct connect fails
	 * and neither relay nor LAN-pass mode is set, the second attempt switches to the relay route.
	 * After a forward handshake when relaying, it sends one ability request and, on a 1000 code,
	 * copies the stream, image, control, light, network, alert and misc sections.
	 */
	public static IoTDevAbility getDeviceAbilityFormDevice(boolean isLan, LoginHandle loginHandle) {
		IoTDevAbility ret = new IoTDevAbility();
		ret.setResult(-257);
		
		if (loginHandle == null) {
			LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: loginHandle is null!");
			return ret;
		}
		
		// Local copy of the mode; the loop may switch it to the relay route without touching the
		// handle.
		boolean isMR = loginHandle.isMRMode();
		boolean isLanPass = loginHandle.isLanPassMode();
		String strTrsDomain = null;
		String strIp = loginHandle.getStrLanIP();
		int nPort = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
		
		CallSignalHttpsResult callSignalHttpsResult = null;
		Socket socket = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		// A failed call signal skips to the next attempt; if both fail the socket stays null and
		// -257 is returned.
		for (int i = 0; i < 2; i++) {
			if (isMR) { // 如果是中转服务模式
				callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), 
						loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_GET_CONFIG, 30 * 1000);
				if (callSignalHttpsResult == null
						|| callSignalHttpsResult.getResult() != 256) {
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
					continue;
				}
				strTrsDomain = callSignalHttpsResult.getDomain();
				strIp = callSignalHttpsResult.getTRSIP();
				nPort = callSignalHttpsResult.getTRSPort();
			}
			
			// 连接透传服务
			if (strTrsDomain == null || strTrsDomain.length() == 0) {
				socket = Functions.connectToServer(strIp, nPort, 5000);
			} else {
				socket = Functions.connectToServer(strTrsDomain, nPort, 5000);
				if (socket == null) {
					socket = Functions.connectToServer(strIp, nPort, 5000);
				}
			}
			// Stops after success, or after any failure when relay or LAN-pass mode was already in
			// use; only a failed direct attempt without LAN-pass retries through the relay.
			if (socket != null || isMR || isLanPass) {
				break;
			} else {
				isMR = true;
			}
		}// for

		LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: socket=" + socket);
		if (socket == null) {
			LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: socket is null!");
			return ret;
		}
		
		boolean isGetStreamOk = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isGetStreamOk = true;
			}
		} catch (IOException e) {
			// 取流失败时不发请求，直接关闭连接
		}
		// Streams unavailable: nothing is sent, and the method falls through to shutdown and close
		// with -257.
		if (isGetStreamOk) {
			// 向透传发起转发请求
			// 建立透传请求到TR
			if (isMR) {
				// Forward handshake on the relay route, using the last successful call signal's
				// channel handle and token.
				byte[] request = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
				if (request == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: createFrowardRequestBuffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(request, 0, request.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: send forward req fail! e=" + e.toString());
					return ret;
				}
				
				byte[] responseBuffer = new byte[64];
				Arrays.fill(responseBuffer, (byte) 0);
				int nReadSize = Functions.readBuffer(inputStream, responseBuffer, 0, responseBuffer.length, 5000);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: read forward resp size=" + nReadSize);
				ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(responseBuffer);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
				if (forwardResponse == null
						|| forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
				if (forwardResponse.result != Protocol.RESULT_CODE_OK) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
			}
			
			// 透传请求获取设备能力
			{
				byte version = 1;
				// Secure type 2 for an established session, 0 for the one-off handle case.
				byte secureType = (byte) (isLan ? 2 : 0);
				byte sid = (byte) loginHandle.getSid();
				byte nMagic = 0;
				int randID = Protocol.createRandomId();
				JSONObject objData = new JSONObject();
				byte[] data = Protocol.createCommonJsonRequestBuffer(isMR, version, 
						Protocol.CMD_COMMON_IOT, 
						Protocol.METHOD_ID_ABILITY_REQUEST, 
						(short) 1, 
						secureType, 
						sid, nMagic, randID, objData, loginHandle.getsKey());
				LogUtils.d("DeviceConfigSetting", new Object[] { "getDeviceAbilityFormDevice: param version=" + version 
						+ ", secure=" + secureType
						+ ", sid=" + sid 
						+ ", magic=" + nMagic
						+ ", randId=" + randID
						+ ", json=" + objData });
				if (data == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: create send data buffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(data, 0, data.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: send TR data fail! e=" + e.toString());
					return ret;
				}
				
				byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				int readSize = Functions.readBuffer(inputStream, respBuffer, 0, respBuffer.length, 8000);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: read TR header size=" + readSize);
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null
						|| respHeader.cmd != Protocol.CMD_COMMON_IOT) { // 响应头解析错误
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR respHeader is error!");
					return ret;
				}
				
				// A header with no body leaves the result at -257.
				if (respHeader.dataSize > 0) {
					byte[] data2 = new byte[respHeader.dataSize];
					Arrays.fill(data2, (byte) 0);
					readSize = Functions.readBuffer(inputStream, data2, 0, data2.length, 8000);
					LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: read TR data size=" + readSize  + ", dataHex=" + Functions.byte2hex(data2));
					if (readSize < respHeader.dataSize) {
						LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					String jsonData = Protocol.decryptJsonData(data2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR jsonData=" + jsonData);
					
					IoTDevAbilityJsonParse jsonParse = null;
					try {
						jsonParse = new Gson().fromJson(jsonData, IoTDevAbilityJsonParse.class);
					} catch (Exception e) {
						LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: parse record json fail! e=" + e.toString());
					}
					
					if (jsonParse == null) {
						LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					// Only a reply passing the version, ID and method check changes the result.
					if (Protocol.isResultOk(jsonParse, version, randID, respHeader, Protocol.METHOD_ID_ABILITY_RESPONSE)) {
						if (jsonParse.getResult().getCode() != 1000) {
							ret.setResult(jsonParse.getResult().getCode());
						} else {
							ret.setResult(256);
							if (jsonParse.getData() != null) {
								ret.setStream(jsonParse.getData().getStream());
								ret.setImage(jsonParse.getData().getImage());
								ret.setCtrl(jsonParse.getData().getCtrl());
								ret.setLight(jsonParse.getData().getLight());
								ret.setNet(jsonParse.getData().getNet());
								ret.setAlert(jsonParse.getData().getAlert());
								ret.setMisc(jsonParse.getData().getMisc());
							}
						}
					}
				}// if
			}
		}
		
		// A relay session gets a shutdown command before the socket is closed.
		if (isMR) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}

		Functions.closeSocket(socket, inputStream, outputStream);
		
		return ret;
	}

	/**
	 * Combines an ability query and a status fetch on one connection, sharing one random ID. The
	 * ability goes into ret only when its reply passes the checks, and each status batch that
	 * passes sets ret's config info. ret's result becomes 256 once both phases ran without a
	 * connection-level failure, even if neither reply was accepted.
	 */
	public static IoTDevAbilityAndStatus getDevAbilityAndStatus(
			LoginHandle loginHandle) {
		IoTDevAbilityAndStatus ret = new IoTDevAbilityAndStatus();
		ret.setResult(-257);
		
		if (loginHandle == null) {
			LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: loginHandle is null!");
			return ret;
		}
		
		boolean isMR = loginHandle.isMRMode();
		boolean isLanPass = loginHandle.isLanPassMode();
		String strTrsDomain = null;
		String strIp = loginHandle.getStrLanIP();
		int nPort = Protocol.IOT_PLATFORM_DEVICE_DEFAULT_PORT;
		
		CallSignalHttpsResult callSignalHttpsResult = null;
		Socket socket = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		// Same two-attempt connection rule as getDeviceAbilityFormDevice: a failed direct connect
		// without LAN-pass retries through the relay.
		for (int i = 0; i < 2; i++) {
			if (isMR) { // 如果是中转服务模式
				callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), 
						loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_GET_CONFIG, 30 * 1000);
				if (callSignalHttpsResult == null
						|| callSignalHttpsResult.getResult() != 256) {
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
					continue;
				}
				strTrsDomain = callSignalHttpsResult.getDomain();
				strIp = callSignalHttpsResult.getTRSIP();
				nPort = callSignalHttpsResult.getTRSPort();
			} 
			
			// 连接透传服务
			if (strTrsDomain == null || strTrsDomain.length() == 0) {
				socket = Functions.connectToServer(strIp, nPort, 5000);
			} else {
				socket = Functions.connectToServer(strTrsDomain, nPort, 5000);
				if (socket == null) {
					socket = Functions.connectToServer(strIp, nPort, 5000);
				}
			}
			if (socket != null || isMR || isLanPass) {
				break;
			} else {
				isMR = true;
			}
		}// for

		LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: socket=" + socket);
		if (socket == null) {
			LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: socket is null!");
			return ret;
		}
		
		boolean isGetStreamOk = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isGetStreamOk = true;
			}
		} catch (IOException e) {
			// 取流失败时不发请求，直接关闭连接
		}
		// Streams unavailable: neither phase runs, and the result stays -257.
		if (isGetStreamOk) {
			// 向透传发起转发请求
			// 建立透传请求到TR
			if (isMR) {
				byte[] request = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
				if (request == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: createFrowardRequestBuffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(request, 0, request.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: send forward req fail! e=" + e.toString());
					return ret;
				}
				
				byte[] responseBuffer = new byte[64];
				Arrays.fill(responseBuffer, (byte) 0);
				int nReadSize = Functions.readBuffer(inputStream, responseBuffer, 0, responseBuffer.length, 5000);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read forward resp size=" + nReadSize);
				ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(responseBuffer);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
				if (forwardResponse == null
						|| forwardResponse.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
				if (forwardResponse.result != Protocol.RESULT_CODE_OK) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
			}
			
			// 能力请求与状态请求共用同一个randID
			int randID = Protocol.createRandomId();
			
			// 透传请求获取设备能力
			{
				byte version = 1;
				byte secureType = 2;
				byte sid = (byte) loginHandle.getSid();
				byte nMagic = 0;
				JSONObject objData = new JSONObject();
				byte[] data = Protocol.createCommonJsonRequestBuffer(isMR, version, 
						Protocol.CMD_COMMON_IOT, 
						Protocol.METHOD_ID_ABILITY_REQUEST, 
						(short) 1, 
						secureType, 
						sid, nMagic, randID, objData, loginHandle.getsKey());
				LogUtils.d("DeviceConfigSetting", new Object[] { "getDevAbilityAndStatus: param version=" + version 
						+ ", secure=" + secureType
						+ ", sid=" + sid 
						+ ", magic=" + nMagic
						+ ", randId=" + randID
						+ ", json=" + objData });
				if (data == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: create send data buffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(data, 0, data.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: send TR data fail! e=" + e.toString());
					return ret;
				}
				
				byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				int readSize = Functions.readBuffer(inputStream, respBuffer, 0, respBuffer.length, 8000);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR header size=" + readSize);
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null
						|| respHeader.cmd != Protocol.CMD_COMMON_IOT) { // 响应头解析错误
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader is error!");
					return ret;
				}
				
				if (respHeader.dataSize > 0) {
					byte[] data2 = new byte[respHeader.dataSize];
					Arrays.fill(data2, (byte) 0);
					readSize = Functions.readBuffer(inputStream, data2, 0, data2.length, 8000);
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size=" + readSize  + ", dataHex=" + Functions.byte2hex(data2));
					if (readSize < respHeader.dataSize) {
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					String jsonData = Protocol.decryptJsonData(data2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR jsonData=" + jsonData);
					
					IoTDevAbilityJsonParse jsonParse = null;
					try {
						jsonParse = new Gson().fromJson(jsonData, IoTDevAbilityJsonParse.class);
					} catch (Exception e) {
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: parse record json fail! e=" + e.toString());
					}
					
					if (jsonParse == null) {
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					// The ability carries its own result, so a device error here does not change
					// ret's result.
					IoTDevAbility ability = new IoTDevAbility();
					ability.setResult(-257);
					if (Protocol.isResultOk(jsonParse, version, randID, respHeader, Protocol.METHOD_ID_ABILITY_RESPONSE)) {
						if (jsonParse.getResult().getCode() != 1000) {
							ability.setResult(jsonParse.getResult().getCode());
						} else {
							ability.setResult(256);
							if (jsonParse.getData() != null) {
								ability.setStream(jsonParse.getData().getStream());
								ability.setImage(jsonParse.getData().getImage());
								ability.setCtrl(jsonParse.getData().getCtrl());
								ability.setLight(jsonParse.getData().getLight());
								ability.setNet(jsonParse.getData().getNet());
								ability.setAlert(jsonParse.getData().getAlert());
								ability.setMisc(jsonParse.getData().getMisc());
							}
						}
						
						// Set only for replies that pass the checks; otherwise ret's ability stays
						// unset.
						ret.setAbility(ability);
					}
				}// if
			}
			
			// 透传请求获取设备状态
			{
				// Separate result object for the status phase, starting at -257.
				DeviceConfigInfo configInfo = new DeviceConfigInfo();
				configInfo.setnResult(-257);

				List<Long> listTemp = IoT_DEV_STATUS_DPID_LIST;
				
				// 每次最多请求10个dpid
				int nGetTime = listTemp.size()/10;
				int nLeft = listTemp.size()%10;
				if (nLeft>0) {
					nGetTime++;
				}
				for (int i = 0; i < nGetTime; i++) {
					byte version = 1;
					byte secureType = 2;
					byte sid = (byte) loginHandle.getSid();
					byte nMagic = 0;
					JSONArray array = new JSONArray();
					// Only the last request can be partial, and only when there is a remainder.
					if (i==nGetTime-1 && nLeft>0) {
						for (int j = 0; j < nLeft; j++) {
							array.put(listTemp.get(i*10+j));
						}
						
					} else {
						for (int j = 0; j < 10; j++) {
							array.put(listTemp.get(i*10+j));
						}
					}
					
					JSONObject objData = new JSONObject();
					try {
						objData.put("dplist", array);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: put TR data json fail! e=" + e.toString());
					}
					// Same randID as the ability request; isResultOk checks each reply against it.
					byte[] data = Protocol.createCommonJsonRequestBuffer(isMR, version, 
							Protocol.CMD_COMMON_IOT, 
							Protocol.METHOD_ID_GET_PROPERTIES_REQUEST, 
							(short) 1, 
							secureType, 
							sid, nMagic, randID, objData, loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting", new Object[] { "getDevAbilityAndStatus: param version=" + version 
							+ ", secure=" + secureType
							+ ", sid=" + sid 
							+ ", magic=" + nMagic
							+ ", randId=" + randID
							+ ", json=" + objData.toString() });
					if (data == null) {
						Functions.closeSocket(socket, inputStream, outputStream);
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: create send data buffer is null!");
						return ret;
					}
					
					try {
						outputStream.write(data, 0, data.length);
						outputStream.flush();
					} catch (IOException e) {
						Functions.closeSocket(socket, inputStream, outputStream);
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: send TR data fail! e=" + e.toString());
						return ret;
					}
					
					byte[] respBuffer = new byte[16];
					Arrays.fill(respBuffer, (byte) 0);
					int readSize = Functions.readBuffer(inputStream, respBuffer, 0, respBuffer.length, 8000);
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR header size=" + readSize);
					
					ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
					if (respHeader == null
							|| respHeader.cmd != Protocol.CMD_COMMON_IOT) { // 响应头解析错误
						Functions.closeSocket(socket, inputStream, outputStream);
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader is error!");
						return ret;
					}
					
					if (respHeader.dataSize > 0) {
						byte[] data2 = new byte[respHeader.dataSize];
						Arrays.fill(data2, (byte) 0);
						readSize = Functions.readBuffer(inputStream, data2, 0, data2.length, 8000);
						LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size=" + readSize  + ", dataHex=" + Functions.byte2hex(data2));
						if (readSize < respHeader.dataSize) {
							LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
							Functions.closeSocket(socket, inputStream, outputStream);
							return ret;
						}
						
						String jsonData = Protocol.decryptJsonData(data2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
						LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR jsonData=" + jsonData);
						
						GetConfigResultJsonParse jsonParse = null;
						try {
							jsonParse = new Gson().fromJson(jsonData, GetConfigResultJsonParse.class);
						} catch (Exception e) {
							LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: parse record json fail! e=" + e.toString());
						}
						
						if (jsonParse == null) {
							LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: json parse is null!");
							Functions.closeSocket(socket, inputStream, outputStream);
							return ret;
						}
						if (Protocol.isResultOk(jsonParse, version, randID, respHeader, Protocol.METHOD_ID_GET_PROPERTIES_RESPONSE)) {
							if (jsonParse.getResult().getCode() != 1000) {
								configInfo.setnResult(jsonParse.getResult().getCode());
							} else {
								configInfo.setnResult(256);
								if (jsonParse.getData() != null) {
									// parseDeviceConfig runs only when the reply has data; a 1000
									// reply without data still yields a config info marked 256.
									configInfo = parseDeviceConfig(configInfo, jsonParse.getData().getDplist_result());
								}
							}
							
							// Each accepted batch sets the same configInfo object on ret.
							ret.setConfigInfo(configInfo);
						}
					}// if
				}
			}
			
			// Reached whenever no connection-level failure returned early; the ability and config
			// info may still be null.
			ret.setResult(256);
		}
		
		// A relay session gets a shutdown command before the socket is closed.
		if (isMR) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}

		Functions.closeSocket(socket, inputStream, outputStream);
		
		return ret;
	}
}
