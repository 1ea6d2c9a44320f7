/*
 * Sends a cruise configuration (timer cruises, auto cruises with their points, and an auto-check
 * time) to a device and returns 256 when the expected reply arrives, otherwise -257 or the
 * new-platform result. setPTZXCruiseConfig picks the route: newer platforms go through
 * DeviceConfigSetting with a PID list, while older ones use a direct socket to the device or a
 * socket opened with connectToMRServer. The LAN flag sets which of those two is tried first, and
 * the other runs when the first returns -257. Both socket routes pack the same cruise fields into
 * a zero-filled buffer, write it whole, read one reply and close the socket.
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

public class DevicePTZXCruiseSetting {
    private static final String TAG = "DevicePTZXCruiseSetting";
    public static final int ACTION_COVER = 1;
    public static final int ACTION_ADD_NO_COVER = 2;
    public static final int ACTION_CLEAN_ALL = -1;

    /**
     * -257 is both the starting value and the failure code: any null argument returns it at once,
     * and on the new-platform route a null DeviceConfigInfo leaves it unchanged.
     */
    public static int setPTZXCruiseConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        LogUtils.d(TAG, "setPTZXCruiseConfig() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], ptzxCruiseConfigInfo = [" + ptzxCruiseConfigInfo + "]");
        int nResult = -257;
        if (deviceInfo == null || loginHandle == null || ptzxCruiseConfigInfo == null) {
            return nResult;
        }
        // Platform types at or above DEVICE_PLATFORM_TYPE_NEW never use the socket routes and
        // never fall back.
        if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            DeviceConfigInfo nDeviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(deviceInfo, loginHandle, DeviceConfigSetting.createPTZXCruiseConfigPidList(ptzxCruiseConfigInfo));
            if (nDeviceConfigInfo != null) {
                nResult = nDeviceConfigInfo.getnResult();
            }
        } else {
            // Both socket routes return only 256 or -257, so the fallback to the other route runs
            // on every failure of the first one.
            if (loginHandle.isbInLan()) {
                nResult = setPTZXCruiseConfigFromDevice(deviceInfo, loginHandle.getlHandle(), ptzxCruiseConfigInfo);
                if (nResult == -257) {
                    nResult = setPTZXCruiseConfigFromServer(deviceInfo, ptzxCruiseConfigInfo);
                }
            } else {
                nResult = setPTZXCruiseConfigFromServer(deviceInfo, ptzxCruiseConfigInfo);
                if (nResult == -257) {
                    nResult = setPTZXCruiseConfigFromDevice(deviceInfo, loginHandle.getlHandle(), ptzxCruiseConfigInfo);
                }
            }
        }
        return nResult;
    }

    /**
     * Connects straight to the device's IP and port and sends a 256-byte request carrying the
     * login handle and cruise fields. Returns 256 only if the reply starts with
     * NV_IPC_PTZX_CTRL_RESPONSE followed by 1001; any other outcome, including a failed connect,
     * returns -257.
     */
    private static int setPTZXCruiseConfigFromDevice(DeviceInfo deviceInfo, long lHandle, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        int nResult = -257;
        if (deviceInfo == null || ptzxCruiseConfigInfo == null) {
            return nResult;
        }
        Socket socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
        if (socket == null) {
            return nResult;
        }
        InputStream is = null;
        OutputStream os = null;
        boolean bConnected = false;
        // If the socket reports not connected or getting a stream throws, bConnected stays false,
        // so the method goes straight to closing the socket and returning -257.
        try {
            if (socket.isConnected()) {
                os = socket.getOutputStream();
                is = socket.getInputStream();
                bConnected = true;
            }
        } catch (IOException e) {
        }

        if (bConnected) {
            byte[] sendBuf = new byte[256];
            Arrays.fill(sendBuf, (byte) 0);
            // Header: command at 0, device ID at 4, the value 1 written at 8 and the login handle
            // written from 9; the cruise fields start at 13.
            Functions.IntToBytes(Defines.NV_IPC_PTZX_CTRL_REQUEST, sendBuf, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), sendBuf, 4);
            Functions.IntToBytes(1, sendBuf, 8);
            Functions.IntToBytes(lHandle, sendBuf, 9);

            sendBuf[13] = (byte) ptzxCruiseConfigInfo.getAction();
            sendBuf[14] = (byte) ptzxCruiseConfigInfo.getActionType();

            // Enabled flags are sent as 1 and disabled ones as 10, not 0.
            sendBuf[15] = ptzxCruiseConfigInfo.isPTZXTimerEnable() ? (byte) 1 : (byte) 10;
            sendBuf[16] = (byte) ptzxCruiseConfigInfo.getPTZXTimerCount();
            int offset = 17;
            // Each timer entry takes seven bytes from 17 on: ID, start h/m/s, end h/m/s; two
            // entries fill 17..30.
            for (int i = 0; i < ptzxCruiseConfigInfo.getPTZXTimerCount(); i++) {
                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i);
                sendBuf[offset + i * 7] = (byte) timerCruiseInfo.getId();
                sendBuf[offset + i * 7 + 1] = (byte) timerCruiseInfo.getStartH();
                sendBuf[offset + i * 7 + 2] = (byte) timerCruiseInfo.getStartM();
                sendBuf[offset + i * 7 + 3] = (byte) timerCruiseInfo.getStartS();

                sendBuf[offset + i * 7 + 4] = (byte) timerCruiseInfo.getEndH();
                sendBuf[offset + i * 7 + 5] = (byte) timerCruiseInfo.getEndM();
                sendBuf[offset + i * 7 + 6] = (byte) timerCruiseInfo.getEndS();
            }

            // Skips past the timer block, e.g. 17 + 2 * 7 = 31 for the auto-cruise enable byte,
            // with the auto count at 32.
            offset = offset + ptzxCruiseConfigInfo.getPTZXTimerCount() * 7;
            sendBuf[offset] = ptzxCruiseConfigInfo.isPTZXAutoEnable() ? (byte) 1 : (byte) 10;
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPTZXAutoCount();

            // In this loop offset points at the last byte written, so each field pre-increments.
            // An auto entry is six time bytes and a point-count byte, then five bytes for each
            // data bean: its ID, then a duration whose following field starts four bytes later.
            for (int i = 0; i < ptzxCruiseConfigInfo.getPTZXAutoCount(); i++) {
                PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = ptzxCruiseConfigInfo.getAutoCruiseInfoList().get(i);
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getStartH();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getStartM();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getStartS();

                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getEndH();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getEndM();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getEndS();

                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getPTZXCount();
                for (int j = 0; j < autoCruiseInfo.getDataBeanList().size(); j++) {
                    PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = autoCruiseInfo.getDataBeanList().get(j);
                    offset++;
                    sendBuf[offset] = (byte) dataBean.getId();
                    long stayDuration = dataBean.getStayDuration();
                    offset++;
                    Functions.IntToBytes(stayDuration, sendBuf, offset);
                    offset += 3;
                }
            }
            // Example: with two timer entries and one auto entry holding one point, the entry
            // fills 33..39, the point 40..44, and the auto-check enable and h/m/s land at 45..48.
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckEnable();
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeS();

            try {
                // The whole 256-byte buffer goes out, zero padding included; a write failure
                // closes the socket and returns -257.
                os.write(sendBuf, 0, 256);
                os.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
                Functions.closeSocket(socket, is, os);
                return nResult;
            }

            Arrays.fill(sendBuf, (byte) 0);
            int readSize = Functions.readBuffer(is, sendBuf, 0, 256, 4000);
            LogUtils.d(TAG, "setPTZXCruiseConfigFromServer: readSize = " + readSize);
            // Any positive read size counts, and only the first eight bytes are checked: the
            // response code, then 1001.
            if (readSize > 0) {
                int Code = Functions.BytesToInt(sendBuf, 0);
                int PID = Functions.BytesToInt(sendBuf, 4);

                LogUtils.d(TAG, "setPTZXCruiseConfigFromServer: " + Code + " " + PID);

                if (Code == Defines.NV_IPC_PTZX_CTRL_RESPONSE && PID == 1001) {
                    nResult = 256;
                }
            }


        }
        Functions.closeSocket(socket, is, os);
        return nResult;
    }

    /**
     * Sends the same cruise fields in a 412-byte remote-set request that also carries the device's
     * domain, port, username and password data, and judges success by the same code-and-1001 check
     * as the direct route.
     */
    private static int setPTZXCruiseConfigFromServer(DeviceInfo deviceInfo, PTZXCruiseConfigInfo ptzxCruiseConfigInfo) {
        int nResult = -257;
        if (deviceInfo == null || ptzxCruiseConfigInfo == null) {
            return nResult;
        }
        String strDevPwd = deviceInfo.getStrPassword();
        strDevPwd = GlobalDefines.changeDevPwd(strDevPwd);
        int[] sn = new int[0];
        Socket socket = Functions.connectToMRServer(null, 0, 5000, deviceInfo.getnDevID(), sn);
        if (socket == null) {
            return nResult;
        }

        OutputStream os = null;
        InputStream is = null;

        boolean bConnected = false;
        try {
            if (socket.isConnected()) {
                os = socket.getOutputStream();
                is = socket.getInputStream();
                bConnected = true;
            }
        } catch (IOException e) {
        }
        if (bConnected) {
            byte[] sendBuf = new byte[412];
            Arrays.fill(sendBuf, (byte) 0);
            // Header: request code at 0, phone type at 4, domain bytes from 8, port at 58,
            // username bytes from 62, each string copied at its full byte length into zero-filled
            // space.
            Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, sendBuf, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendBuf, 4);
            String strDomain = deviceInfo.getStrDomain();
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, sendBuf, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), sendBuf, 58);
            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, sendBuf, 62, deviceInfo.getStrUsername().getBytes().length);
            }
            // encodeBuf stays 112 zero bytes unless both encryptions succeed, so with no password
            // or a failed encryption the areas at 114 and 216 hold zeros.
            byte[] encodeBuf = new byte[112];
            Arrays.fill(encodeBuf, (byte) 0);
            if (strDevPwd != null) {
                // With a password present, four fixed bytes go at 94..97 and a new 16-character
                // random string at 98.
                sendBuf[94] = (byte) 127;
                sendBuf[95] = (byte) 111;
                sendBuf[96] = (byte) 95;
                sendBuf[97] = (byte) 100;
                String strRandom = Functions.getCharAndNumr(16);
                System.arraycopy(strRandom.getBytes(), 0, sendBuf, 98, strRandom.getBytes().length);
                try {
                    // The password is encrypted twice, first with LoginHelper.sRandomKey, then
                    // with the random string written at 98; the first 12 bytes of the result fill
                    // 114..125 and the rest is copied to 216 further down.
                    byte[] pwd1 = Functions.encrypt(strDevPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    byte[] pwd2 = Functions.encrypt(pwd1, strRandom.getBytes());
                    encodeBuf = pwd2;
                    System.arraycopy(encodeBuf, 0, sendBuf, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "setPTZXCruiseConfigFromServer: e = " + e.toString());
                }
            }

            // Device ID at 126 and inner command at 130, then the cruise fields from 134 in the
            // same order and encoding as the direct route, so timer entries start at 138 instead
            // of 17.
            Functions.IntToBytes(deviceInfo.getnDevID(), sendBuf, 126);
            Functions.IntToBytes(Defines.NV_IPC_PTZX_CTRL_REQUEST, sendBuf, 130);


            sendBuf[134] = (byte) ptzxCruiseConfigInfo.getAction();
            sendBuf[135] = (byte) ptzxCruiseConfigInfo.getActionType();

            sendBuf[136] = ptzxCruiseConfigInfo.isPTZXTimerEnable() ? (byte) 1 : (byte) 10;
            sendBuf[137] = (byte) ptzxCruiseConfigInfo.getPTZXTimerCount();
            int offset = 138;

            for (int i = 0; i < ptzxCruiseConfigInfo.getPTZXTimerCount(); i++) {
                PTZXCruiseConfigInfo.TimerCruiseInfo timerCruiseInfo = ptzxCruiseConfigInfo.getTimerCruiseInfoList().get(i);
                sendBuf[offset + i * 7] = (byte) timerCruiseInfo.getId();
                sendBuf[offset + i * 7 + 1] = (byte) timerCruiseInfo.getStartH();
                sendBuf[offset + i * 7 + 2] = (byte) timerCruiseInfo.getStartM();
                sendBuf[offset + i * 7 + 3] = (byte) timerCruiseInfo.getStartS();

                sendBuf[offset + i * 7 + 4] = (byte) timerCruiseInfo.getEndH();
                sendBuf[offset + i * 7 + 5] = (byte) timerCruiseInfo.getEndM();
                sendBuf[offset + i * 7 + 6] = (byte) timerCruiseInfo.getEndS();
            }

            offset = offset + ptzxCruiseConfigInfo.getPTZXTimerCount() * 7;
            sendBuf[offset] = ptzxCruiseConfigInfo.isPTZXAutoEnable() ? (byte) 1 : (byte) 10;
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPTZXAutoCount();

            for (int i = 0; i < ptzxCruiseConfigInfo.getPTZXAutoCount(); i++) {
                PTZXCruiseConfigInfo.AutoCruiseInfo autoCruiseInfo = ptzxCruiseConfigInfo.getAutoCruiseInfoList().get(i);

                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getStartH();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getStartM();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getStartS();

                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getEndH();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getEndM();
                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getEndS();

                offset++;
                sendBuf[offset] = (byte) autoCruiseInfo.getPTZXCount();
                for (int j = 0; j < autoCruiseInfo.getDataBeanList().size(); j++) {
                    PTZXCruiseConfigInfo.AutoCruiseInfo.DataBean dataBean = autoCruiseInfo.getDataBeanList().get(j);

                    offset++;
                    sendBuf[offset] = (byte) dataBean.getId();
                    int stayDuration = dataBean.getStayDuration();
                    offset++;
                    Functions.IntToBytes(stayDuration, sendBuf, offset);
                    offset += 3;
                }
            }
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckEnable();
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeH();
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeM();
            offset += 1;
            sendBuf[offset] = (byte) ptzxCruiseConfigInfo.getPtzAutoCheckTimeS();

            // Copies encodeBuf from its byte 12 onward into 216 onward, so the cruise fields must
            // end below 216 or this copy overwrites them.
            System.arraycopy(encodeBuf, 12, sendBuf, 216, encodeBuf.length - 12);
            try {
                os.write(sendBuf, 0, 412);
                os.flush();
            } catch (IOException e1) {
                e1.printStackTrace();
                nResult = -257;
                Functions.closeSocket(socket, is, os);
                return nResult;
            }

            Arrays.fill(sendBuf, (byte) 0);
            // The cleared buffer is reused for the reply with a 412-byte limit; a read size of
            // zero or less leaves -257.
            int readSize = Functions.readBuffer(is, sendBuf, 0, 412, 4000);
            LogUtils.d(TAG, "setPTZXCruiseConfigFromServer: readSize = " + readSize);
            if (readSize > 0) {
                int Code = Functions.BytesToInt(sendBuf, 0);
                int PID = Functions.BytesToInt(sendBuf, 4);

                LogUtils.d(TAG, "setPTZXCruiseConfigFromServer: " + Code + " " + PID);

                if (Code == Defines.NV_IPC_PTZX_CTRL_RESPONSE && PID == 1001) {
                    nResult = 256;
                } else {
                    nResult = -257;
                }
            } else {
                nResult = -257;
            }

        }
        Functions.closeSocket(socket, is, os);
        return nResult;
    }
}
