/*
 * Sends a device's private mode setting (on, off, or timed with daily spans) as a fixed-size
 * binary frame over a socket, and reads the current setting back through the device configuration.
 * A frame goes either straight to the device at the login's address or through a relay server
 * reached by device ID. setPrivateControlConfig picks which route goes first and tries the other
 * only when the first returns -257. Both routes write the same action, count and span bytes and
 * differ only in the header around them. A reply counts as success, 256, only when its command and
 * status match; every other outcome is -257, and each request opens and closes its own socket.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.GlobalConfiguration;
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

public class DevicePrivateControlSetting {
    /**
     * Action byte values placed in the request; getPrivateControlConfig also reports the device's
     * current state with these three.
     */
    public static final int PRIVATE_MODE_ACTION_CLOSE = 0, PRIVATE_MODE_ACTION_OPEN = 1,
            PRIVATE_MODE_ACTION_TIMER = 2;
    private static final String TAG = "DevicePrivateControlSetting";
    /**
     * Leaves private mode without the device putting back the settings it had before it.
     */
    private static final int PRIVATE_MODE_ACTION_CLOSE_WITHOUT_RESTORE = 3;

    /**
     * With beta mode and forced WAN both set, only the server is tried; otherwise LAN logins try
     * the device first and others try the server first. The second route runs only on -257. Both
     * routes fail with -257 and nothing else, so any failure triggers the fallback, for example a
     * refused connection or a reply whose status is not 1001. Null arguments give -257 at once.
     */
    public static int setPrivateControlConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, PrivateModeInfo privateControlInfo) {
        LogUtils.d(TAG, "setPrivateControlConfig() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], privateControlInfo = [" + privateControlInfo + "]");
        if (deviceInfo == null || loginHandle == null || privateControlInfo == null) {
            return -257;
        }
        int result;
        if (GlobalConfiguration.isBetaMode && GlobalConfiguration.sIsMandatoryUseWAN) {
            result = setPrivateControlConfigFromServer(deviceInfo, privateControlInfo);
        } else {
            if (loginHandle.isbInLan()) {
                result = setPrivateControlConfigFromDevice(deviceInfo, loginHandle, privateControlInfo);
                if (result == -257) {
                    result = setPrivateControlConfigFromServer(deviceInfo, privateControlInfo);
                }
            } else {
                result = setPrivateControlConfigFromServer(deviceInfo, privateControlInfo);
                if (result == -257) {
                    result = setPrivateControlConfigFromDevice(deviceInfo, loginHandle, privateControlInfo);
                }
            }
        }
        return result;
    }

    /**
     * Direct frame of 256 zero-padded bytes: command at 0, device ID at 4, user ID byte at 8,
     * login handle at 9, action at 13, span count at 14, then six bytes per span from 15 (start h,
     * m, s, end h, m, s). At most 40 spans fit (15 + 6 × 40 = 255). timerCount must not exceed the
     * list's size, because get(i) is called for every index below it.
     */
    private static int setPrivateControlConfigFromDevice(DeviceInfo deviceInfo, LoginHandle loginHandle, PrivateModeInfo privateControlInfo) {
        int iResult = -257;
        if (deviceInfo == null || privateControlInfo == null || loginHandle == null) {
            return iResult;
        }
        Socket socket = Functions.connectToServer(loginHandle.getStrIP(), loginHandle.getnPort(), 5000, loginHandle.getnDeviceID());
        // A null socket means the connection to the login's IP and port failed, which ends the
        // call with -257.
        if (socket == null) {
            return -257;
        }
        boolean bGetStreamSucc = false;
        OutputStream out = null;
        InputStream in = null;

        try {
            // Streams are taken only while the socket reports connected, so in and out can still
            // be null when passed to closeSocket below.
            if (socket.isConnected()) {
                out = socket.getOutputStream();
                in = socket.getInputStream();
                bGetStreamSucc = true;
            }
        } catch (IOException e) {
        }

        if (!bGetStreamSucc) {
            Functions.closeSocket(socket, in, out);
            return iResult;
        }

        int dataLen = 256;
        byte[] buffer = new byte[dataLen];
        Arrays.fill(buffer, (byte) 0);
        int nIndex = 0;

        int nCmd = Defines.NV_IPC_SET_PRIVATE_MODE;
        Functions.IntToBytes(nCmd, buffer, nIndex);
        nIndex += 4;

        int nDevID = deviceInfo.getnDevID();
        Functions.IntToBytes(nDevID, buffer, nIndex);
        nIndex += 4;

        // the user id keeps one byte; the handle follows at offset 9
        int nUserID = 1;
        Functions.IntToBytes(nUserID, buffer, nIndex);
        nIndex += 1;

        int lUserHandle = loginHandle.getlHandle();
        Functions.IntToBytes(lUserHandle, buffer, nIndex);
        nIndex += 4;

        // Each value is cast to a byte, so only its low 8 bits go out; a span count of 256 would
        // be sent as 0.
        buffer[nIndex] = (byte) privateControlInfo.getAction();
        nIndex += 1;

        buffer[nIndex] = (byte) privateControlInfo.getTimerCount();
        nIndex += 1;

        for (int i = 0; i < privateControlInfo.getTimerCount(); i++) {
            PrivateModeInfo.TimerInfo timerInfo = privateControlInfo.getTimerInfoList().get(i);

            buffer[nIndex] = (byte) timerInfo.getStartH();
            nIndex += 1;
            buffer[nIndex] = (byte) timerInfo.getStartM();
            nIndex += 1;
            buffer[nIndex] = (byte) timerInfo.getStartS();
            nIndex += 1;

            buffer[nIndex] = (byte) timerInfo.getEndH();
            nIndex += 1;
            buffer[nIndex] = (byte) timerInfo.getEndM();
            nIndex += 1;
            buffer[nIndex] = (byte) timerInfo.getEndS();
            nIndex += 1;
        }

        LogUtils.d(TAG, "setPrivateControlConfigFromDevice: bufferHex=" + Functions.byte2hex(buffer));
        try {
            // The full 256 bytes are written whatever the span count, so every request has the
            // same length.
            out.write(buffer, 0, dataLen);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Functions.closeSocket(socket, in, out);
            return -257;
        }

        // The buffer is cleared and reused for the reply, read into the same 256 bytes with a
        // timeout argument of 4000.
        Arrays.fill(buffer, (byte) 0);
        int readSize = Functions.readBuffer(in, buffer, 0, dataLen, 4000);
        LogUtils.d(TAG, "setPrivateControlConfigFromDevice: readSize = " + readSize);

        // The reply carries a command at 0 and a status at 4. Only the matching response command
        // with status 1001 turns the result into 256; any other reply or an empty read leaves
        // -257.
        if (readSize > 0) {
            nIndex = 0;
            int nCmdD = Functions.BytesToInt(buffer, nIndex);
            nIndex += 4;
            int nRet= Functions.BytesToInt(buffer, nIndex);
            LogUtils.d(TAG, "setPrivateControlConfigFromDevice: " + nCmdD +" "+ nRet);
            if (nCmdD == Defines.NV_IPC_SET_PRIVATE_MODE_RESPONSE && nRet == 1001) {
                iResult = 256;
            }
        }

        // Every path that got a socket closes it before returning.
        Functions.closeSocket(socket, in, out);
        return iResult;
    }

    /**
     * Relay frame of 412 bytes: request command at 0, phone type at 4, domain from 8, port at 58,
     * username from 62, four fixed bytes at 94, random string at 98, first 12 encrypted key bytes
     * at 114. Then device ID at 126, private mode command at 130, action at 134, span count at
     * 135, spans from 136, and the rest of the key from 216. Spans stay clear of 216 only up to 13
     * (136 + 6 × 13 = 214).
     */
    private static int setPrivateControlConfigFromServer(DeviceInfo deviceInfo, PrivateModeInfo privateControlInfo) {
        int iResult = -257;
        if (deviceInfo == null || privateControlInfo == null) {
            return iResult;
        }

        String dePassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int nIndex = 0;
        int data = deviceInfo.getnDevID();
        int random1[] = new int[0];
        // No address or port is passed here; the device ID is the only target information given to
        // the helper.
        Socket socket = Functions.connectToMRServer(null, 0, 5000, data, random1);
        if (socket == null) {
            return -257;
        } else {
            boolean bGetStreamSucc = false;
            OutputStream out = null;
            InputStream in = null;

            try {
                if (socket.isConnected()) {
                    out = socket.getOutputStream();
                    in = socket.getInputStream();
                    bGetStreamSucc = true;
                }
            } catch (IOException e) {
            }

            if (!bGetStreamSucc) {
                Functions.closeSocket(socket, in, out);
                return iResult;
            }

            int dataLen = 412;
            byte[] buffer = new byte[dataLen];
            Arrays.fill(buffer, (byte) 0);
            nIndex = 0;
            data = Defines.NV_IPC_REMOTE_SET_REQUEST;
            Functions.IntToBytes(data, buffer, nIndex);
            nIndex += 4;
            data =Defines.OS_PHONE_TYPE;
            Functions.IntToBytes(data, buffer, nIndex);
            nIndex += 4;
            String strDomain = deviceInfo.getStrDomain();
            if (strDomain != null) {
                byte[] btDomain = strDomain.getBytes();
                System.arraycopy(btDomain, 0, buffer, nIndex, btDomain.length);
            }

            // Fields sit at fixed offsets rather than after one another, so a domain longer than
            // 50 bytes or a username longer than 32 has its tail overwritten by the next field.
            nIndex = 58;
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, nIndex);
            nIndex += 4;
            if (deviceInfo.getStrUsername() != null) {
                byte[] btUserName = deviceInfo.getStrUsername().getBytes();
                System.arraycopy(btUserName, 0, buffer, nIndex, btUserName.length);
            }

            byte[] btEncryData = null;
            byte[] btKeyData = new byte[112];
            Arrays.fill(btKeyData, (byte) 0);
            // Without a password, offsets 94 to 125 are left unwritten.
            if (dePassword != null) {
                nIndex = 94;
                buffer[nIndex] = 127;
                ++nIndex;
                buffer[nIndex] = 111;
                ++nIndex;
                buffer[nIndex] = 95;
                ++nIndex;
                buffer[nIndex] = 100;
                ++nIndex;
                String random = Functions.getCharAndNumr(16);
                System.arraycopy(random.getBytes(), 0, buffer, nIndex, random.getBytes().length);
                nIndex += random.getBytes().length;

                try {
                    // The password is encrypted with LoginHelper.sRandomKey, and that result again
                    // with the random string written at 98. An exception is only logged, and the
                    // frame is still sent.
                    btEncryData = Functions.encrypt(dePassword.getBytes(), LoginHelper.sRandomKey.getBytes());
                    btKeyData = Functions.encrypt(btEncryData, random.getBytes());
                    System.arraycopy(btKeyData, 0, buffer, nIndex, 12);
                    nIndex += 12;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "setPrivateControlConfigFromServer: e = " + e.toString());
                }
            }

            // nIndex is reset to 126 whatever the key step wrote, so the later fields keep their
            // offsets even when encryption failed.
            nIndex = 126;
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, nIndex);
            nIndex += 4;

            int nCmd = Defines.NV_IPC_SET_PRIVATE_MODE;
            Functions.IntToBytes(nCmd, buffer, nIndex);
            nIndex += 4;

            buffer[nIndex] = (byte) privateControlInfo.getAction();
            nIndex += 1;

            buffer[nIndex] = (byte) privateControlInfo.getTimerCount();
            nIndex += 1;

            for (int i = 0; i < privateControlInfo.getTimerCount(); i++) {
                PrivateModeInfo.TimerInfo timerInfo = privateControlInfo.getTimerInfoList().get(i);

                buffer[nIndex] = (byte) timerInfo.getStartH();
                nIndex += 1;
                buffer[nIndex] = (byte) timerInfo.getStartM();
                nIndex += 1;
                buffer[nIndex] = (byte) timerInfo.getStartS();
                nIndex += 1;

                buffer[nIndex] = (byte) timerInfo.getEndH();
                nIndex += 1;
                buffer[nIndex] = (byte) timerInfo.getEndM();
                nIndex += 1;
                buffer[nIndex] = (byte) timerInfo.getEndS();
                nIndex += 1;
            }

            // the rest of the encrypted key data goes to a fixed offset
            System.arraycopy(btKeyData, 12, buffer, 216, btKeyData.length - 12);
            LogUtils.d(TAG, "setPrivateControlConfigFromServer: bufferHex=" + Functions.byte2hex(buffer));
            try {
                out.write(buffer, 0, dataLen);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, in, out);
                return -257;
            }

            Arrays.fill(buffer, (byte) 0);
            int readSize = Functions.readBuffer(in, buffer, 0, dataLen, 4000);
            LogUtils.d(TAG, "setPrivateControlConfigFromServer: readSize = " + readSize);

            // Same check as the direct route: the response command at 0 and status 1001 at 4 give
            // 256, anything else stays -257.
            if (readSize > 0) {
                nIndex = 0;
                int nCmdD = Functions.BytesToInt(buffer, nIndex);
                nIndex += 4;
                int nRet= Functions.BytesToInt(buffer, nIndex);
                LogUtils.d(TAG, "setPrivateControlConfigFromServer: " + nCmdD +" "+ nRet);
                if (nCmdD == Defines.NV_IPC_SET_PRIVATE_MODE_RESPONSE && nRet == 1001) {
                    iResult = 256;
                }
            }

            Functions.closeSocket(socket, in, out);
            return iResult;
        }

    }

    /**
     * Reads the private mode from the device's configuration into privateModeInfo: status, timer
     * and its spans, and as action what the device is in (OPEN while private mode is on, else
     * TIMER when the timer is on, else CLOSE). Returns 256, the configuration's failure code,
     * -257 when nothing answered, or -275 when the device has no private mode item.
     */
    public static int getPrivateControlConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, PrivateModeInfo privateModeInfo) {
        if (deviceInfo == null || loginHandle == null || privateModeInfo == null) {
            return -257;
        }
        DeviceConfigInfo config = DeviceConfigSetting.getDeviceConfigure(deviceInfo, loginHandle);
        if (config == null) {
            return -257;
        }
        if (config.getnResult() != 256) {
            return config.getnResult();
        }
        PrivateModeInfo read = config.getPrivateModeInfo();
        if (read == null) {
            return -275;
        }
        privateModeInfo.setStatus(read.isStatus());
        privateModeInfo.setTimerEnable(read.isTimerEnable());
        privateModeInfo.setTimerCount(read.getTimerCount());
        privateModeInfo.setTimerInfoList(read.getTimerInfoList());
        privateModeInfo.setAction(read.isStatus() ? PRIVATE_MODE_ACTION_OPEN
                : read.isTimerEnable() ? PRIVATE_MODE_ACTION_TIMER : PRIVATE_MODE_ACTION_CLOSE);
        LogUtils.d(TAG, "getPrivateControlConfig: " + privateModeInfo);
        return 256;
    }

    /**
     * Asks the device, straight at the login's address, to leave private mode and keep its
     * current settings. Returns 256 or -257.
     */
    public static int exitPrivateModeWithoutRestoreSetting(LoginHandle loginHandle) {
        if (loginHandle == null) {
            return -257;
        }
        // Only the device ID is filled in, because the direct route reads nothing else from
        // DeviceInfo; no timer spans are set here.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setnDevID(loginHandle.getnDeviceID());
        PrivateModeInfo privateModeInfo = new PrivateModeInfo();
        privateModeInfo.setAction(PRIVATE_MODE_ACTION_CLOSE_WITHOUT_RESTORE);
        // There is no server fallback here, unlike setPrivateControlConfig, so an unreachable
        // device gives -257.
        return setPrivateControlConfigFromDevice(deviceInfo, loginHandle, privateModeInfo);
    }
}
