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

/**
 * Fetches a device's configuration either directly from the device or through the server. The
 * reply is a header followed by typed items, each parsed into a DeviceConfigInfo.
 */
public class DeviceConfigSetting {
    public static final String ALARMTAG = "TEST_alarm";
    private static final String TAG = "DeviceConfigSetting";
    private static final int COMMUNICATIONS_BUFFER_SIZE_5 = 5;
    private static final int COMMUNICATIONS_BUFFER_SIZE_12 = 12;
    private static final int COMMUNICATIONS_BUFFER_SIZE_256 = 256;
    private static final int COMMUNICATIONS_BUFFER_SIZE_512 = 512;
    /**
     * One static buffer serves every call for both requests and replies. Each step clears it
     * before filling it.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE_512];
    private static final int OBJECT_VALUE_TYPE_UNKNOWN = 0;
    private static final int OBJECT_VALUE_TYPE_INTEGER = 1;
    private static final int OBJECT_VALUE_TYPE_LONG = 2;
    private static final int OBJECT_VALUE_TYPE_FLOAT = 3;
    private static final int OBJECT_VALUE_TYPE_DOUBLE = 4;
    private static final int OBJECT_VALUE_TYPE_BOOLEAN = 5;
    private static final int OBJECT_VALUE_TYPE_STRING = 6;
    private static final int OBJECT_VALUE_TYPE_JSON_OBJECT = 7;
    private static final int OBJECT_VALUE_TYPE_LINKED_TREE_MAP = 8;
    private static int sOperationID;
    private static final List<Long> IoT_DEV_STATUS_DPID_LIST = Arrays.asList(Protocol.DPID_LIGHT_FLOODLIGHT_SW,
            Protocol.DPID_LIGHT_FLOODLIGHT_SENSITIVITY, Protocol.DPID_PT_PRESETS_USED_NUM, Protocol.DPID_PT_OBJ_TRACKING_SW,
            Protocol.DPID_VIDEO_ISP_NIGHTVISION, Protocol.DPID_SD_STATUS);

    public static DeviceConfigInfo getDeviceConfigure(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d(TAG, "getDeviceConfigure() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        // Each call takes a fresh operation id. The item loop in getDeviceConfigureFromDevice
        // compares against it, so older reads give way to the newest request.
        int nOperationID = ++sOperationID;
        DeviceConfigInfo dci = null;
        // A null device, or a non-positive device id or port, makes this method return null
        // without contacting anything.
        if (device != null && device.getnDevID() > 0 && device.getnPort() > 0) {
            String strDevPwd = GlobalDefines.changeDevPwd(device.getStrPassword());
            if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
                LogUtils.d(TAG, "getDeviceConfigure: username null return!");
                DeviceConfigInfo emptyUserResult = new DeviceConfigInfo();
                // An empty or null username returns -273 at once, before any network attempt.
                emptyUserResult.setnResult(-273);
                return emptyUserResult;
            }

            // Each branch makes at most three passes. A pass may try several routes, and passes
            // repeat only while the result is null, -257 or 2001.
            int numTry = 3;
            if (loginHandle.isbInLan()) {
                LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN");
                do {
                    if (numTry-- <= 0) {
                        break;
                    }
                    dci = getDeviceConfigureFromDevice(loginHandle, loginHandle.getStrLanIP(), loginHandle.getnPort(),
                            device.getnDevID(), nOperationID);
                    LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN result1=" + dci);
                    // The device's own address is tried only when it differs from the LAN address
                    // or port just used, to avoid repeating the same connection.
                    if ((dci == null || dci.getnResult() == -257) && device.getStrIP() != null &&
                            (!device.getStrIP().equals(loginHandle.getStrLanIP()) || device.getnPort() != loginHandle.getnPort())) {
                        dci = getDeviceConfigureFromDevice(loginHandle, device.getStrIP(), device.getnPort(), device.getnDevID(),
                                nOperationID);
                        LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN result2=" + dci);
                    }
                    // The server route is the last resort in the LAN branch. In the other branch
                    // it is tried first and the direct device route is the fallback.
                    if (dci == null || dci.getnResult() == -257) {
                        dci = getDeviceConfigureFromMRServer(loginHandle, device.getStrDomain(), device.getnPort(), null, 0, device.getStrUsername(), strDevPwd, device.getnDevID(), nOperationID);
                        LogUtils.d(TAG, "getDeviceConfigure: WAN-LAN result3=" + dci);
                    }
                } while (dci == null || dci.getnResult() == -257 || dci.getnResult() == 2001);
            } else {
                LogUtils.d(TAG, "getDeviceConfigure: LAN-WAN");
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
        return dci;
    }

    /**
     * Connects directly with a 2000 ms timeout and sends request 365. It returns 256 when all
     * items were read, 2001 for an unexpected reply header, and -257 on any connection or stream
     * failure.
     */
    private static DeviceConfigInfo getDeviceConfigureFromDevice(LoginHandle loginHandle, String strServerIP, int nPort, int nDevID,
                                                                 int nOperationID) {
        DeviceConfigInfo dci = new DeviceConfigInfo();
        // -257 is preset so that every early return reports a connection or transfer failure.
        // getDeviceConfigure uses that value to try the next route.
        dci.setnResult(-257);
        LogUtils.w("Test_4", "getDeviceConfigure to connect socket");
        Socket clientSocket = Functions.connectToServer(strServerIP, nPort, 2000);
        if (clientSocket == null) {
            return dci;
        } else {
            LogUtils.w("Test_4", "getDeviceConfigure connect socket ok");
        }
        InputStream is = null;
        OutputStream os = null;
        boolean initResult = true;
        try {
            // Returning here leaves the socket open. Later failure paths close the streams and the
            // socket before returning.
            if (!clientSocket.isConnected()) {
                return dci;
            }
            os = clientSocket.getOutputStream();
            is = clientSocket.getInputStream();
        } catch (IOException e) {
            initResult = false;
        }

        if (initResult) {
            // Request layout: command 365 at offset 0, device id at 4, the byte 1 at 8, and the
            // login handle at 9. The full 256 bytes are sent, so the rest stays zero from the
            // fill.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(365, buffer, 0);
            Functions.IntToBytes(nDevID, buffer, 4);
            buffer[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);

            LogUtils.w("Test_4", "SEND:(" + nDevID + ", 365, " + loginHandle.getlHandle() + ")");

            try {
                os.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_256);
                os.flush();
            } catch (IOException e) {
                IOManager.closeOutStream(os);
                IOManager.closeInStream(is);
                IOManager.closeSocket(clientSocket);
                return dci;
            }

            Arrays.fill(buffer, (byte) 0);
            // Wait up to 6000 ms for the 12-byte reply header. Fewer bytes means failure with
            // -257.
            int iAvailable = IOManager.checkReadForDataSize(is, COMMUNICATIONS_BUFFER_SIZE_12, 6000);
            if (iAvailable < COMMUNICATIONS_BUFFER_SIZE_12) {

                IOManager.closeOutStream(os);
                IOManager.closeInStream(is);
                IOManager.closeSocket(clientSocket);
                return dci;
            }

            try {
                is.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_12);
            } catch (IOException e) {
                IOManager.closeOutStream(os);
                IOManager.closeInStream(is);
                IOManager.closeSocket(clientSocket);
                return dci;
            }
            // iAvailable counts bytes already known to be readable. This lets later headers and
            // payloads skip a fresh wait when enough data is buffered.
            iAvailable -= COMMUNICATIONS_BUFFER_SIZE_12;
            // Header layout: command at 0, sub-command at 4, a 2-byte version at 8, and a 2-byte
            // item count at 10. The version is passed to every item parser.
            int cmdID = Functions.BytesToInt(buffer, 0);
            int subCmdID = Functions.BytesToInt(buffer, 4);
            int version = Functions.BytesToShort(buffer, 8);
            int dataItems = (int) Functions.BytesToShort(buffer, 10);

            LogUtils.w("Test_4", "RECV:(" + cmdID + ", " + subCmdID + ", " + version + ", " + dataItems + ")");

            dci.setnVersion(version);

            // Any reply other than command 465 / sub-command 1001 with at least one item is
            // reported as 2001. The caller treats 2001 like -257 and retries while attempts
            // remain.
            if (cmdID != 465 || subCmdID != 1001 || dataItems <= 0) {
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
            // Keep reading only while no newer getDeviceConfigure call has started. A newer call
            // bumps sOperationID, so this loop stops and returns whatever has been parsed so far.
            // The result code stays -257 in that case.
            while (sOperationID == nOperationID) {
                // Wait again only when fewer than the 5 header bytes are known to be available.
                if (iAvailable < COMMUNICATIONS_BUFFER_SIZE_5) {
                    iAvailable = IOManager.checkReadForDataSize(is, COMMUNICATIONS_BUFFER_SIZE_5,
                            6000);
                }
                if (iAvailable >= COMMUNICATIONS_BUFFER_SIZE_5) {
                    try {
                        Arrays.fill(buffer, (byte) 0);
                        is.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_5);
                    } catch (IOException e) {
                        IOManager.closeOutStream(os);
                        IOManager.closeInStream(is);
                        IOManager.closeSocket(clientSocket);
                        return dci;
                    }
                    iAvailable -= COMMUNICATIONS_BUFFER_SIZE_5;

                    mark = buffer[0];
                    nIndex = buffer[1];
                    type = buffer[2];
                    length = (int) Functions.BytesToShort(buffer, 3);

                    LogUtils.w("Test_4", "PH:(" + mark + ", " + nIndex + ", " + type + ", " + length + ")");

                    // A payload longer than the 512-byte shared buffer cannot be read into it, so
                    // the connection is dropped and -257 is returned.
                    if (length < 0 || length > COMMUNICATIONS_BUFFER_SIZE_512) {
                        IOManager.closeOutStream(os);
                        IOManager.closeInStream(is);
                        IOManager.closeSocket(clientSocket);
                        return dci;
                    }
                    // The payload length comes from the item header. If the bytes for it do not
                    // arrive within 6000 ms, the whole read ends with -257.
                    if (iAvailable < length) {
                        iAvailable = IOManager.checkReadForDataSize(is, length, 6000);
                    }
                    if (iAvailable >= length) {
                        try {
                            Arrays.fill(buffer, (byte) 0);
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

                // The payload has already been consumed, so unknown types are skipped without
                // losing the position in the stream.
                switch (type) {
                    case 3:
                        LogUtils.w("Test_4", "Type INFO_ALARM");

                        LogUtils.i(ALARMTAG, "局域网");
                        dci.setAlarmInfo(parseAlarmInfoV20(buffer, length, version));
                        break;
                    case 5:
                        LogUtils.w("Test_4", "Type INFO_IP");
                        dci.setmIPInfo(parseIPInfo(buffer, length, version));
                        break;
                    case 11:
                        LogUtils.w("Test_4", "Type INFO_PRIVATE_CONTROL(LAN)");
                        dci.setPrivateModeInfo(parsePrivateControlInfo(buffer, length, version));
                        break;
                    case 1:
                        LogUtils.w("Test_4", "Type INFO_NETWORK");
                        dci.setmNetworkInfo(parseNetwordInfo(buffer, length, version));
                        break;
                    case 6:
                        LogUtils.w("Test_4", "Type INFO_DATETIME");
                        dci.setmDateTimeInfo(parseDatetimeInfo(buffer, length, version));
                        break;
                    case 4:
                        LogUtils.w("Test_4", "Type INFO_VERSION");
                        dci.setmVersionInfo(parseVersionInfo(buffer, length, version));
                        break;
                    case 2:
                        LogUtils.w("Test_4", "Type INFO_RECORD");
                        dci.setmRecordInfo(parseRecordInfo(buffer, length, version));
                        break;
                    case 14:

                        LogUtils.i("Test_4", "getDeviceConfigureFromDevice: Type INFO_AI_HUMAN_DETECT");
                        AIHumanDetectConfigInfo aiHumanDetectConfigInfo = parseAIHumanDetectInfo(buffer, length, version);
                        // A human-detect block is stored only when its enable field is nonzero.
                        // Otherwise the config keeps its previous value for it.
                        if (aiHumanDetectConfigInfo.getHumanDetectEnable() != 0) {
                            dci.setAIHumanDetectConfigInfo(aiHumanDetectConfigInfo);
                        }
                        break;
                    case 7:
                        LogUtils.w("Test_4", "Type INFO_MOTION_SENSITIVITY");
                        dci.setDeviceXParam(parseDeviceXParamInfo(buffer, length, version));
                        break;
                    case 8:
                        LogUtils.w("Test_4", "Type INFO_THEMAL(LAN)");
                        dci.setThermalInfo(parseThermalConfigInfo(buffer, length, version));
                        break;
                    case 10:
                        LogUtils.w("Test_4", "Type INFO_WHITE_LIGHT(LAN)");
                        dci.setWhiteLightInfo(parseWhiteLightConfigInfo(buffer, length, version));
                        break;
                    case 15:
                        LogUtils.w("Test_4", "Type INFO_TIME_BACKTRACKING(LAN)");
                        dci.setTimeBacktrackingConfigInfo(parseTimeBacktrackingConfigInfo(buffer, length, version));
                        break;
                    case 9:
                        LogUtils.w("Test_4", "Type INFO_PTZX_CRUISE(LAN)");
                        dci.setPTZXCruiseConfigInfo(parsePTZXCruiseConfigInfo(buffer, length, version));
                        break;
                    default:
                        break;
                }
                // Items are numbered from 0, so index dataItems - 1 is the last one. For example,
                // with dataItems = 4 the loop ends after the item with index 3. Only then does the
                // result become 256.
                if (nIndex == (dataItems - 1)) {
                    LogUtils.w("Test_4", "Recv OK");
                    dci.setnResult(256);
                    break;
                }
            }
            // Reached after the last item, or when a newer operation took over. The streams and
            // socket are closed in both cases.
            IOManager.closeOutStream(os);
            IOManager.closeInStream(is);
            IOManager.closeSocket(clientSocket);
        }
        LogUtils.w("Test_4", "**** End");
        return dci;
    }
}
