package com.ralnoto.sdk.setting;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * All requests and replies pass through the one static 512-byte buffer. Every method here
 * overwrites it, so two calls running at once would corrupt each other's data.
 */
public class DeviceConfigSetting {
    /**
     * The receive loops run only while this equals the caller's nOPID. Changing it from elsewhere
     * stops the wait after the current read, and the method returns whatever has been parsed so
     * far.
     */
    private static int sOperationID = 0;
    private static byte[] buffer = new byte[512];

    private static DeviceConfigInfo getDeviceConfigureFromMRServer(LoginHandle loginHandle, String strDomain, int nPort,
            String strMRServerIP, int nMRServerPort, String strUsername, String strPassword, int nDeviceID, int nOPID) {
        DeviceConfigInfo deviceConfigure = new DeviceConfigInfo();
        // -257 is the result on every early exit. 256 is set only when the last numbered item
        // arrives, and 2001 only when the reply header is not a non-empty 465/1001 answer.
        deviceConfigure.setnResult(-257);
        LogUtils.w("Test_4", new Object[]{"getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandle.toString() + " strDomain = " + strDomain + " nPort = " + nPort + " strMRServerIP = " + strMRServerIP + " strUsername = " + strUsername + " strPassword = ***" + " nDeviceID = " + nDeviceID + " nOPID = " + nOPID});
        LogUtils.i("settingLoginTests", "(去转发获取设备配置信息)getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandle.toString() + " strDomain = " + strDomain + " nPort = " + nPort + " strMRServerIP = " + strMRServerIP + " strUsername = " + strUsername + " strPassword = ***" + " nDeviceID = " + nDeviceID + " nOPID = " + nOPID);
        int nTimeout = 8000;
        Socket socket = Functions.connectToMRServer(strMRServerIP, nMRServerPort, nTimeout, nDeviceID);
        LogUtils.i("Test_4s", "run : 去连接转发相关操作后返回socket = " + socket);
        if (socket == null) {
            LogUtils.i("Test_4s", "socket为空直接返回-257");
            return deviceConfigure;
        }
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
            // Request layout, 256 bytes sent: 0 command 365, 4 phone type, 8 domain, 58 port, 62
            // username, 94 four marker bytes, 98 16-char key, 114 encrypted password, 222 login
            // handle, 226 device ID.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(365, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (strDomain != null) {
                // The domain is copied without a length limit. It must fit in the 50 bytes before
                // the port at 58, or it is overwritten by the port and may spill into the
                // username.
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(nPort, buffer, 8 + 50);
            if (strUsername != null) {
                // The username has 32 bytes, 62 to 93. Anything longer runs into the marker bytes
                // written at 94 when a password is given.
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
            }
            int nPWDLen = 112;
            byte[] password = new byte[nPWDLen];
            Arrays.fill(password, (byte) 0);
            if (strPassword != null) {
                // These four bytes and the key are written only when a password is given. With a
                // null password the whole range 94 to 221 stays zero.
                buffer[94] = 0x7f;
                buffer[95] = 0x6f;
                buffer[96] = 0x5f;
                buffer[97] = 0x64;
                int nKeyLen = 16;
                String strKey = Functions.getCharAndNumr(nKeyLen);
                System.arraycopy(strKey.getBytes(), 0, buffer, 98, strKey.getBytes().length);
                try {
                    // The password is encrypted twice: first with LoginHelper.sRandomKey, then
                    // with the fresh random key. That key goes out in the clear at offset 98 of
                    // the same request. If either step throws, the password field stays zero, but
                    // the marker and key are already in place.
                    byte[] pwdEncrypted = Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes());
                    password = Functions.encrypt(pwdEncrypted, strKey.getBytes());
                    // The result must stay within 108 bytes (114 to 221), or it overwrites the
                    // handle at 222 and the device ID at 226.
                    System.arraycopy(password, 0, buffer, 114, password.length);
                } catch (Exception e) {
                }
            }
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 222);
            Functions.IntToBytes(nDeviceID, buffer, 226);
            try {
                // Only the first 256 bytes of the buffer are sent, even though it holds 512.
                writer.write(buffer, 0, 256);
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
            int nWaitLimit = 3000;
            LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer connect to recv");
            // Each reply header is 12 bytes: command int at 0, value int at 4, version short at 8,
            // item count short at 10. Command 2000 means "still working", so the loop reads
            // another header. Any other command ends the wait.
            while (sOperationID == nOPID) {
                LogUtils.w("Test_4s", " 1 nCanReadSize = " + nCanReadSize);
                // nCanReadSize counts bytes already known to be readable, so the socket is polled
                // only when fewer than 12 remain. The wait per poll is 2 × 3000 = 6000 ms.
                if (nCanReadSize < 12) {
                    nCanReadSize = IOManager.checkReadForDataSize(reader, 12, 2 * nWaitLimit);
                    LogUtils.w("Test_4s", " 2 nCanReadSize = " + nCanReadSize);
                    if (nCanReadSize < 12) {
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
                    reader.read(buffer, 0, 12);
                } catch (IOException e) {
                    IOManager.closeOutStream(writer);
                    IOManager.closeInStream(reader);
                    LogUtils.i("Test_4s", "run: 4 reader = " + null);
                    IOManager.closeSocket(socket);
                    LogUtils.i("Test_4s", "return last-7");
                    return deviceConfigure;
                }
                nCanReadSize -= 12;
                nResultCMD = Functions.BytesToInt(buffer, 0);
                nResultValue = Functions.BytesToInt(buffer, 4);
                nVersion = Functions.BytesToShort(buffer, 8);
                nCount = Functions.BytesToShort(buffer, 10);
                LogUtils.w("Test_4", "RECVResult:  (" + nResultCMD + ", " + nResultValue + ", " + nVersion + ", " + nCount + ")");
                // The version from the last header read is stored and also passed to every item
                // parser below.
                deviceConfigure.setnVersion(nVersion);
                if (nResultCMD != 2000) {
                    break;
                }
                LogUtils.w("Test_4", "RECV: wait(" + nResultCMD + ", " + 2000 + ", " + nVersion + ", " + nCount + ")");
            }
            LogUtils.w("Test_4s", "RECV: nResultCmd = " + nResultCMD + ", nResultValue = " + nResultValue + ", nVersion = " + nVersion + ", nCount = " + nCount);
            // This subtracts 12 again after the loop. The count may go negative, which only forces
            // a fresh availability check before the first item.
            nCanReadSize -= 12;
            // Items follow only for command 465 with value 1001 and at least one item. Any other
            // header closes the socket and returns 2001.
            if (nResultCMD == 465 && nResultValue == 1001 && nCount > 0) {
                // Each item starts with a 5-byte header: flag at 0, index at 1, type at 2, payload
                // size short at 3. The payload of that size follows.
                while (sOperationID == nOPID) {
                    if (nCanReadSize < 5) {
                        nCanReadSize = IOManager.checkReadForDataSize(reader, 5, nWaitLimit * 2);
                    }
                    if (nCanReadSize < 5) {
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
                        reader.read(buffer, 0, 5);
                        nCanReadSize -= 5;
                        byFlag = buffer[0];
                        byNum = buffer[1];
                        byType = buffer[2];
                        uSize = Functions.BytesToShort(buffer, 3);
                        LogUtils.w("Test_4s", "PH:(byFlag = " + byFlag + ", byNum = " + byNum + ", byType = " + byType + ", uSize = " + uSize + ")");
                        // The size is capped at 512 because the payload is read into the same
                        // 512-byte buffer.
                        if (uSize < 0 || uSize > 512) {
                            IOManager.closeOutStream(writer);
                            IOManager.closeInStream(reader);
                            IOManager.closeSocket(socket);
                            LogUtils.i("Test_4s", "return last-3");
                            return deviceConfigure;
                        }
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
                            // The buffer is cleared first, so bytes past uSize read as zero in the
                            // parsers.
                            Arrays.fill(buffer, (byte) 0);
                            reader.read(buffer, 0, uSize);
                        } catch (IOException e) {
                            IOManager.closeOutStream(writer);
                            IOManager.closeInStream(reader);
                            IOManager.closeSocket(socket);
                            LogUtils.i("Test_4s", "return last-1");
                            return deviceConfigure;
                        }
                        nCanReadSize -= uSize;
                        // Unknown types are logged and skipped. Their payload has already been
                        // consumed, so the stream stays aligned with the next item header.
                        switch (byType) {
                            case 1:
                                LogUtils.w("Test_4s", "Type INFO_NETWORK");
                                NetworkConfigInfo tNetworkInfo = parseNetwordInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmNetworkInfo(tNetworkInfo);
                                break;
                            case 2:
                                LogUtils.w("Test_4s", "Type INFO_RECORD");
                                RecordConfigInfo tRecordInfo = parseRecordInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmRecordInfo(tRecordInfo);
                                break;
                            case 3:
                                LogUtils.w("Test_4s", "Type INFO_ALARM");
                                LogUtils.i("TEST_alarm", "互联网");
                                AlarmConfigInfo alarmconfig = parseAlarmInfoV20(buffer, uSize, nVersion);
                                deviceConfigure.setAlarmInfo(alarmconfig);
                                break;
                            case 4:
                                LogUtils.w("Test_4s", "Type INFO_VERSION");
                                VersionConfigInfo tVersionInfo = parseVersionInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmVersionInfo(tVersionInfo);
                                break;
                            case 5:
                                LogUtils.w("Test_4s", "Type INFO_IP");
                                IPConfigInfo tIPInfo = parseIPInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmIPInfo(tIPInfo);
                                break;
                            case 6:
                                LogUtils.w("Test_4s", "Type INFO_DATETIME");
                                DateTimeConfigInfo tDateTimeInfo = parseDatetimeInfo(buffer, uSize, nVersion);
                                deviceConfigure.setmDateTimeInfo(tDateTimeInfo);
                                break;
                            case 7:
                                LogUtils.w("Test_4s", "Type INFO_MOTION_SENSITIVITY");
                                DeviceXParam tDeviceXParam = parseDeviceXParamInfo(buffer, uSize, nVersion);
                                deviceConfigure.setDeviceXParam(tDeviceXParam);
                                break;
                            case 8:
                                LogUtils.w("Test_4", "Type INFO_THEMAL(WAN)");
                                ThermalConfigInfo tThermalConfigInfo = parseThermalConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setThermalInfo(tThermalConfigInfo);
                                break;
                            case 9:
                                LogUtils.w("Test_4s", "Type INFO_PTZX_CRUISE(WAN)");
                                PTZXCruiseConfigInfo tPTZXCruiseInfo = parsePTZXCruiseConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setPTZXCruiseConfigInfo(tPTZXCruiseInfo);
                                break;
                            case 10:
                                LogUtils.w("Test_4s", "Type INFO_WHITE_LIGHT(WAN)");
                                WhiteLightConfigInfo tWhiteLightInfo = parseWhiteLightConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setWhiteLightInfo(tWhiteLightInfo);
                                break;
                            case 11:
                                LogUtils.w("Test_4", "Type INFO_PRIVATE_CONTROL(WAN)");
                                PrivateModeInfo info = parsePrivateControlInfo(buffer, uSize, nVersion);
                                deviceConfigure.setPrivateModeInfo(info);
                                break;
                            case 14:
                                LogUtils.i("Test_4s", "getDeviceConfigureFromMRServer: Type INFO_AI_HUMAN_DETECT");
                                AIHumanDetectConfigInfo tAIHumanDetectInfo = parseAIHumanDetectInfo(buffer, uSize, nVersion);
                                // This configuration is stored only when its enable value is
                                // non-zero. Otherwise the result keeps whatever it held before.
                                if(tAIHumanDetectInfo.getHumanDetectEnable() != 0) {
                                    deviceConfigure.setAIHumanDetectConfigInfo(tAIHumanDetectInfo);
                                }
                                break;
                            case 15:
                                LogUtils.w("Test_4s", "Type INFO_TIME_BACKTRACKING(WAN)");
                                TimeBacktrackingConfigInfo tTimeBacktrackingInfo = parseTimeBacktrackingConfigInfo(buffer, uSize, nVersion);
                                deviceConfigure.setTimeBacktrackingConfigInfo(tTimeBacktrackingInfo);
                                break;
                            default:
                                LogUtils.w("Test_4s", "Type ERROR");
                                break;
                        }
                        // Only the item whose index equals nCount - 1 ends the loop with success.
                        // For example, with nCount 3 the item numbered 2 finishes it. If that
                        // index never arrives, the loop keeps waiting until a poll times out and
                        // the method returns -257.
                        if (byNum == nCount - 1) {
                            LogUtils.w("Test_4s", "Recv OK");
                            deviceConfigure.setnResult(256);
                            break;
                        }
                    } catch (IOException e) {
                        IOManager.closeOutStream(writer);
                        IOManager.closeInStream(reader);
                        IOManager.closeSocket(socket);
                        LogUtils.i("Test_4s", "return last-4");
                        return deviceConfigure;
                    }
                }
            } else {
                IOManager.closeOutStream(writer);
                IOManager.closeInStream(reader);
                IOManager.closeSocket(socket);
                deviceConfigure.setnResult(2001);
                LogUtils.i("Test_4s", "return last-6");
                return deviceConfigure;
            }
            // The socket and streams are closed on every exit path that gets past the connect
            // step.
            IOManager.closeOutStream(writer);
            IOManager.closeInStream(reader);
            IOManager.closeSocket(socket);
        }
        LogUtils.i("Test_4s", "run: getDeviceConfigureFromMRServer 最后返回的 deviceConfigure = " + deviceConfigure);
        return deviceConfigure;
    }

    /**
     * Payload layout: 0 mode int, 4 AP name (64 bytes), 68 AP password (32), 100 station name (64,
     * decoded as UTF-8), 164 station password (32), 196 bytes in all. Returns null for a null
     * buffer or a length of zero or less.
     */
    private static NetworkConfigInfo parseNetwordInfo(byte[] xBuffer, int xBufferLen, int xVersion) {
        if (xBuffer != null && xBufferLen > 0) {
            String strAPName = "";
            String strAPPassword = "";
            // This 64-byte scratch array is reused for both the AP name and the station name. It
            // is refilled with zeros before each copy.
            byte[] strStrationName_utf8 = new byte[64];
            String strStrationName = "";
            byte[] strStrationPassword_utf8 = new byte[32];
            String strStrationPassword = "";
            int xPos = 0;
            int nMode = Functions.BytesToInt(xBuffer, xPos);
            xPos += 4;
            int nStrNameLen = Functions.getStringLenghtInBuffer(xBuffer, xPos, 64);
            LogUtils.w("Test_4", "Type INFO_NETWORK strAPName len = " + nStrNameLen);
            // An empty field leaves its string as "" rather than null.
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
            // The device version is always set to 10 here, whatever xVersion is.
            ret.setnDeviceVersion(10);
            // The Wi-Fi-set flag depends only on a non-empty station name. AP fields do not affect
            // it.
            if (strStrationName != null && strStrationName.length() > 0) {
                ret.setbWifiSet(true);
            }
            LogUtils.w("Test_4", "Network(" + ret.getnMode() + ", " + ret.getStrApName() + ", ***, " + ret.getStrWifiName() + ", ***)");
            return ret;
        }
        return null;
    }

    /**
     * Payload layout: 0 status, 1 frame rate, 2 disk size int, 6 remaining int, 10 auto record, 11
     * alarm record, 12 full-record action int, then one byte each from 16 to 25: 1080p, 720p, D1,
     * VGA, CIF, QVGA, QCIF, reserved, audio, format. That makes 26 bytes; offsets beyond
     * xBufferLen read the zeroed tail of the buffer.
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
            // On the wire D1 comes before VGA and CIF, which differs from the order the locals are
            // declared in.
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
            // The frame size is stored as the raw byte plus 1000. For example, a byte of 5 gives
            // 1005.
            ret.setnFrameSize(byFrameRate + 1000);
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
     * Payload layout: 0 time type, 1 zone enable, 2 zone index short, 4 time string (32 bytes), 36
     * offset byte. Returns null for a null buffer or a length of zero or less.
     */
    private static DateTimeConfigInfo parseDatetimeInfo(byte[] xBuffer, int xBufferLen, int xVersion) {
        if (xBuffer != null && xBufferLen > 0) {
            int xPos = 0;
            // This is a signed byte widened to int, so values of 128 and above become negative.
            int nTimeType = xBuffer[xPos];
            xPos += 1;
            byte byEnable = xBuffer[xPos];
            xPos += 1;
            int nTimeZoneIndex = Functions.BytesToShort(xBuffer, xPos);
            xPos += 2;
            // The time string stays null, not "", when the field is empty.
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
            // The offset is kept as a signed byte and is passed on without conversion.
            byte uTimeOffset = xBuffer[xPos];
            DateTimeConfigInfo ret = new DateTimeConfigInfo();
            ret.setnResult(256);
            ret.setnTimeType(nTimeType);
            ret.setTimeZoneEnable(Functions.isValueTrue(byEnable));
            ret.setnTimeZoneIndex(nTimeZoneIndex);
            ret.setStrTime(strTime);
            ret.setnTimeOffset(uTimeOffset);
            return ret;
        }
        return null;
    }


}
