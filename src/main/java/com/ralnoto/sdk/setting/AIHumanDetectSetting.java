/*
 * Sends a device's AI human-detection settings as one fixed-size binary frame and turns the
 * 32-byte reply header into a result code held in an AIHumanDetectConfigInfo. setConfig checks its
 * inputs and tries a direct connection when the device IP is a literal address. It falls back to a
 * relay connection chosen by device ID when the direct attempt was skipped or ended at -257.
 * saveConfig opens the socket, builds the request in the shared static buffer while holding its
 * lock, writes it, reads the reply into the same buffer, and then closes the streams and the
 * socket.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

public class AIHumanDetectSetting {
    private static final String TAG = "AIHumanDetectSetting";

    /**
     * Length of a direct (LAN) request; the frame is zero-padded up to this many bytes.
     */
    private static final int REMOTE_SETTING_LAN_BUFFER_SIZE = 256;
    /**
     * Length of a relayed request, which also carries the login header and the encrypted password
     * tail at offset 216.
     */
    private static final int REMOTE_SETTING_NET_BUFFER_SIZE = 412;
    /**
     * Only this many reply bytes are read: command at offset 0, result at 4, error code at 8.
     */
    private static final int RESPONSE_HEARER_SIZE = 32;
    /**
     * Shared by every call and locked on itself while a request is built, sent and its reply read,
     * so concurrent saves take turns; sized for the larger server frame, 412 bytes.
     */
    private static final byte[] sBuffer;

    static {
        sBuffer = new byte[REMOTE_SETTING_NET_BUFFER_SIZE];
    }


    /**
     * Returns null when the device is null or its ID or port is not positive. Returns a result of
     * -273 when the username is empty, and -274 when the settings or the login handle is null.
     * Otherwise it returns the object from saveConfig, whose result stays -257 unless a matching
     * reply arrives.
     */
    public static AIHumanDetectConfigInfo setConfig(DeviceInfo deviceInfo, AIHumanDetectConfigInfo info, LoginHandle loginHandle) {
        LogUtils.d(TAG, "setConfig() called with: deviceInfo = [" + deviceInfo + "], configInfo = [" + info + "], loginHandle = [" + loginHandle + "]");

        LogUtils.i(TAG, "setConfig: start");
        AIHumanDetectConfigInfo configInfo = null;
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            if (deviceInfo == null) {
                LogUtils.i(TAG, "setConfig: error deviceInfo = null");
            } else {
                LogUtils.i(TAG, "setConfig: error deviceInfo = " + deviceInfo.getnDevID() + " " + deviceInfo.getnPort());
            }
            return configInfo;
        }

        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            LogUtils.i(TAG, "setConfig: user name error");
            configInfo = new AIHumanDetectConfigInfo();
            configInfo.setResultVal(-273);
            return configInfo;
        }

        if (info == null || loginHandle == null) {
            LogUtils.i(TAG, "setConfig: object error");
            configInfo = new AIHumanDetectConfigInfo();
            configInfo.setResultVal(-274);
            return configInfo;
        }

        // A direct attempt is made only for a literal IP address; anything else goes straight to
        // the relay path.
        if (Functions.isIpAddress(deviceInfo.getStrIP())) {
            LogUtils.i(TAG, "setConfig: lan");
            configInfo = saveConfig(deviceInfo, info, loginHandle, true);
        }
        // saveConfig never returns null, so null here means the LAN attempt was skipped. A result
        // of -257 means the direct socket, streams or reply failed, and the same settings are
        // resent through the relay.
        if (configInfo == null || configInfo.getResultVal() == -257) {
            LogUtils.i(TAG, "setConfig: net");
            configInfo = saveConfig(deviceInfo, info, loginHandle, false);
        }

        return configInfo;
    }

    private static AIHumanDetectConfigInfo saveConfig(DeviceInfo deviceInfo, AIHumanDetectConfigInfo info, LoginHandle loginHandle, boolean bLan) {
        LogUtils.i(TAG, "saveConfig: isLan = " + bLan);

        // Starting at -257 means any failure before a recognised reply, including a null socket,
        // yields the value that makes setConfig fall back.
        AIHumanDetectConfigInfo configInfo = new AIHumanDetectConfigInfo();
        configInfo.setResultVal(-257);

        InputStream inputStream = null;
        OutputStream outputStream = null;

        // The LAN route connects to the device's own IP and port, passing 2000. The relay route
        // passes no host, port 0 and 8000, and picks the device by ID.
        Socket socket = bLan ?
                Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 2000) :
                Functions.connectToMRServer(null, 0, 8000, deviceInfo.getnDevID());
        if (socket == null) {
            return configInfo;
        }

        boolean bConnected = false;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
            }

            // Both streams must exist. If isConnected is false or getting a stream throws, nothing
            // is sent, but the socket is still closed below.
            bConnected = outputStream != null && inputStream != null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bConnected) synchronized (sBuffer) {
            Arrays.fill(sBuffer, (byte) 0x00);
            byte[] encryptByteArray = null;
            int index = 0;
            // The LAN header is 13 bytes: command at 0, device ID at 4, the byte 1 at 8 and the
            // login handle at 9, so the settings start at offset 13.
            if (bLan) {
                Functions.IntToBytes(Defines.NV_IPC_AI_HUMAN_DETECT_SET_REQUEST, sBuffer, index);
                index += 4;
                Functions.IntToBytes(deviceInfo.getnDevID(), sBuffer, index);
                index += 4;
                sBuffer[index++] = 1;
                Functions.IntToBytes(loginHandle.getlHandle(), sBuffer, index);
                index += 4;
            } else {
                // Relay header: command at 0, OS_PHONE_TYPE at 4, domain in a 50-byte field at 8,
                // port at 58, username in a 32-byte field at 62, leaving index at 94.
                Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, sBuffer, index);
                index += 4;
                Functions.IntToBytes(Defines.OS_PHONE_TYPE, sBuffer, index);
                index += 4;

                final String strDomain = deviceInfo.getStrDomain();
                if (strDomain != null) {
                    System.arraycopy(strDomain.getBytes(), 0, sBuffer, index, strDomain.getBytes().length);
                }
                index += 50;

                Functions.IntToBytes(deviceInfo.getnPort(), sBuffer, index);
                index += 4;

                final String strUserName = deviceInfo.getStrUsername();
                if (strUserName != null) {
                    System.arraycopy(strUserName.getBytes(), 0, sBuffer, index, strUserName.getBytes().length);
                }
                index += 32;

                // With a password, index moves from 94 to 126, so the device ID lands at 126 and
                // the inner command at 130. Without a password they land at 94 and 98 instead.
                String pwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
                if (pwd != null) {
                    // marker, 16-char random salt, then the first 12 bytes of the encrypted password
                    sBuffer[index++] = 0x7F;
                    sBuffer[index++] = 0x6F;
                    sBuffer[index++] = 0x5F;
                    sBuffer[index++] = 0x64;

                    String random16 = Functions.getCharAndNumr(16);
                    System.arraycopy(random16.getBytes(), 0, sBuffer, index, random16.getBytes().length);
                    index += 16;
                    try {
                        // The password is encrypted twice, first with LoginHelper.sRandomKey and
                        // then with the salt. If either call throws, encryptByteArray stays null
                        // and index still advances past the 12-byte field.
                        byte[] encryptPwd = Functions.encrypt(pwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                        encryptByteArray = Functions.encrypt(encryptPwd, random16.getBytes());
                        System.arraycopy(encryptByteArray, 0, sBuffer, index, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    index += 12;
                }

                Functions.IntToBytes(deviceInfo.getnDevID(), sBuffer, index);
                index += 4;
                Functions.IntToBytes(Defines.NV_IPC_AI_HUMAN_DETECT_SET_REQUEST, sBuffer, index);
                index += 4;
            }

            // The settings payload starts here: at 13 in a LAN frame and at 134 in a relay frame
            // with a password. Each value is cast to a byte, so only its low 8 bits are sent.
            sBuffer[index++] = (byte) info.getHumanDetectEnable();
            sBuffer[index++] = (byte) info.getHumanFrameEnable();
            sBuffer[index++] = (byte) info.getHumanSensitivity();
            sBuffer[index++] = (byte) info.getSoundNoticeEnable();

            sBuffer[index++] = (byte) info.getTimeCtrlEnable();
            sBuffer[index++] = (byte) info.getTimeSettingCount();
            List<AIHumanDetectConfigInfo.AlarmTimeInfo> timeInfoList = info.getAlarmTimeInfoList();
            // Each schedule slot is 7 bytes (valid flag, start h/m/s, end h/m/s) at index + 7*i,
            // with index not advanced inside the loop. For example, slot 1 of a LAN frame occupies
            // bytes 26 to 32.
            for (int i = 0; timeInfoList != null && i < timeInfoList.size(); i++) {
                AIHumanDetectConfigInfo.AlarmTimeInfo timeInfo = timeInfoList.get(i);
                sBuffer[index + i * 7] = (byte) (timeInfo.isValid() ? 1 : 0);
                sBuffer[index + i * 7 + 1] = (byte) (timeInfo.getStartHour());
                sBuffer[index + i * 7 + 2] = (byte) (timeInfo.getStartMin());
                sBuffer[index + i * 7 + 3] = (byte) (timeInfo.getStartSec());
                sBuffer[index + i * 7 + 4] = (byte) (timeInfo.getEndHour());
                sBuffer[index + i * 7 + 5] = (byte) (timeInfo.getEndMin());
                sBuffer[index + i * 7 + 6] = (byte) (timeInfo.getEndSec());
            }

            // 21 bytes, three 7-byte slots, are reserved whatever the list size. A LAN frame
            // continues at 40 and a relay frame at 161.
            index += 21;

            sBuffer[index++] = (byte) info.getAreaRow();
            sBuffer[index++] = (byte) info.getAreaColumn();

            // 48 bytes of area indexes lie between the grid size and the voice settings
            index += 48;

            LogUtils.i(TAG, "saveConfig voiceOffset = " + index);

            List<AIHumanDetectConfigInfo.AlarmAreaIndex> areaIndexList = info.getAlarmAreaList();
            // Points back to the start of the 48-byte area block just skipped (42 in a LAN frame),
            // so the indexes are filled in while index already points at the voice byte.
            int areaIndexStart = index - 48;
            for (int i = 0; areaIndexList != null && i < areaIndexList.size(); i++) {
                AIHumanDetectConfigInfo.AlarmAreaIndex alarmAreaIndex = areaIndexList.get(i);
                sBuffer[areaIndexStart++] = (byte) (alarmAreaIndex.getIndex());
            }

            // Pads up to rows*columns entries. With a 4x6 grid and 10 listed indexes, 14 zero
            // bytes follow; nothing is padded when the list is at least as long as the grid.
            if (areaIndexList != null) {
                int areaCount = info.getAreaRow() * info.getAreaColumn();
                for (int i = 0; i < areaCount - areaIndexList.size(); i++) {
                    sBuffer[areaIndexStart++] = 0;
                }
            }

            // These two bytes end the payload: offsets 90 and 91 in a LAN frame, 211 and 212 in a
            // relay frame with a password.
            sBuffer[index++] = (byte) info.getAIVoiceType();
            sBuffer[index++] = (byte) info.getAILightDetection();

            // Only the relay path sets encryptByteArray. Its bytes after the first 12 are placed
            // at the fixed offset 216, past the settings payload.
            if (encryptByteArray != null) {
                System.arraycopy(encryptByteArray, 12, sBuffer, 216, encryptByteArray.length - 12);
            }

            try {
                // The whole fixed-size frame is sent, zero padding included.
                outputStream.write(sBuffer, 0, bLan ? REMOTE_SETTING_LAN_BUFFER_SIZE : REMOTE_SETTING_NET_BUFFER_SIZE);
                outputStream.flush();

                int availableSize = 0;
                int repeatNum = 0;

                // Cleared so that leftover request bytes cannot be parsed as reply fields.
                Arrays.fill(sBuffer, (byte) 0x00);
                // Makes up to five passes, sleeping one second whenever fewer than 32 bytes are
                // available or a read comes back short. If no full header arrives by then, the
                // result stays -257.
                while (repeatNum < 5) {
                    availableSize = inputStream.available();
                    if (availableSize < RESPONSE_HEARER_SIZE) {
                        LogUtils.i(TAG, "saveConfigServerEx: available header size error " + availableSize);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        repeatNum++;
                        continue;
                    }

                    availableSize = inputStream.read(sBuffer, 0, RESPONSE_HEARER_SIZE);
                    if (availableSize < RESPONSE_HEARER_SIZE) {
                        LogUtils.i(TAG, "saveConfigServerEx: read header size error " + availableSize);
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        repeatNum++;
                    } else {
                        break;
                    }
                }

                // After the loop, availableSize holds the last read count, or the last available()
                // count if all five passes waited; only a full header is parsed.
                if (availableSize >= RESPONSE_HEARER_SIZE) {
                    LogUtils.i(TAG, "saveConfigServerEx: read header size succeed " + availableSize);
                    int commType = Functions.BytesToInt(sBuffer, 0);
                    int resultType = Functions.BytesToInt(sBuffer, 4);
                    final int errorCode = Functions.BytesToInt(sBuffer, 8);
                    LogUtils.i(TAG, "saveConfigServerEx: result cmd " + commType + " code " + resultType + " desc " + errorCode);

                    // A reply for another command leaves -257. Result 1001 maps to 256; otherwise
                    // the error code decides: 1011 gives -260, 1012 gives -261, 1013 gives -259,
                    // anything else -258.
                    if (commType == Defines.NV_IPC_AI_HUMAN_DETECT_SET_RESPONSE) {
                        if (resultType == 1001) {
                            configInfo.setResultVal(256);
                        } else {
                            switch (errorCode) {
                                case 1011:
                                    configInfo.setResultVal(-260);
                                    break;
                                case 1012:
                                    configInfo.setResultVal(-261);
                                    break;
                                case 1013:
                                    configInfo.setResultVal(-259);
                                    break;
                                default:
                                    configInfo.setResultVal(-258);
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A write or read exception keeps the result already set, usually -257, which lets
                // a LAN attempt fall back to the relay.
                e.printStackTrace();
            }
        }

        // Each close has its own try, so a failure closing one stream does not skip the others or
        // the socket.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return configInfo;
    }
}
