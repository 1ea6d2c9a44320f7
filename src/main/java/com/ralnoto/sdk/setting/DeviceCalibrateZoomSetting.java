/*
 * Asks a device to start zoom calibration by sending one fixed-size request, either straight to
 * the device or through the relay server, and maps the reply to an int result. startCalibrateZoom
 * picks the order from the login handle's LAN flag and tries the other route only when the first
 * returns -257. Each route uses its own socket and buffer: it writes the frame, reads the reply
 * with Functions.readBuffer, and closes the socket and streams through Functions.closeSocket.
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

public class DeviceCalibrateZoomSetting {
    private static final String TAG = "DeviceCalibrateZoomSetting";

    /**
     * Returns -257 for null arguments or when both routes yield -257. Otherwise it returns the
     * first route's value: 256 for a reply result of 1001, or the reply's own result code.
     */
    public static int startCalibrateZoom(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        LogUtils.d(TAG, "startCalibrateZoom() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "]");

        int iResult = -257;

        if (deviceInfo == null || loginHandle == null) {
            return -257;
        }

        // The direct route goes first when logged in on the LAN, the relay first otherwise. The
        // fallback runs only on -257, so an error code from the first route is returned without
        // trying the second.
        if (loginHandle.isbInLan()) {
            iResult = startCalibrateZoomFromDevice(deviceInfo, loginHandle.getlHandle());
            if (iResult == -257) {
                iResult = startCalibrateZoomFromServer(deviceInfo);
            }
        } else {
            iResult = startCalibrateZoomFromServer(deviceInfo);
            if (iResult == -257) {
                iResult = startCalibrateZoomFromDevice(deviceInfo, loginHandle.getlHandle());
            }
        }

        return iResult;
    }

    /**
     * Sends a 256-byte frame to the device's IP and port: focal command at 0, device ID at 4, the
     * value 1 at 8 and the login handle at 9, with the rest zero.
     */
    private static int startCalibrateZoomFromDevice(DeviceInfo deviceInfo, long loginHandler) {
        int iResult = -257;

        if (deviceInfo == null) {
            return iResult;
        }

        Socket sSocket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());

        if (sSocket == null) {
            LogUtils.e(TAG, "startCalibrateZoomFromDevice: socket is null!");
            return -257;
        }

        boolean bConncted = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (sSocket.isConnected()) {
                outputStream = sSocket.getOutputStream();
                inputStream = sSocket.getInputStream();
                bConncted = true;
            }
        } catch (IOException e) {
            // treated as not connected
        }

        final int buffSize = 256;
        if (bConncted) {
            byte[] buff = new byte[buffSize];
            Arrays.fill(buff, (byte) 0x00);

            int offset = 0;

            Functions.IntToBytes(Defines.NV_IPC_SET_FOCAL_REQUEST, buff, offset);
            offset += 4;
            Functions.IntToBytes(deviceInfo.getnDevID(), buff, offset);
            offset += 4;

            Functions.IntToBytes(1, buff, offset);
            offset += 1;

            Functions.IntToBytes(loginHandler, buff, offset);
            offset += 4;

            // A failed write closes everything here and returns -257, so the caller can try the
            // other route.
            try {
                outputStream.write(buff, 0, buffSize);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(sSocket, inputStream, outputStream);
                return -257;
            }

            Arrays.fill(buff, (byte) 0);
            // Reads into the same zeroed buffer, passing 4000; a count of 0 or less leaves -257.
            int iLen = Functions.readBuffer(inputStream, buff, 0, buffSize, 4000);
            LogUtils.d(TAG, "startCalibrateZoomFromDevice: readSize = " + iLen);
            if (iLen > 0) {
                int comm = Functions.BytesToInt(buff, 0);
                int result = Functions.BytesToInt(buff, 4);
                LogUtils.d(TAG, "startCalibrateZoomFromDevice: " + comm + " " + result);
                // Only a focal response is accepted: result 1001 maps to 256, any other result is
                // returned unchanged, and another command leaves -257.
                if (comm == Defines.NV_IPC_SET_FOCAL_RESPONSE) {
                    if (result == 1001) {
                        iResult = 256;
                    } else {
                        iResult = result;
                    }
                }
            }
        }

        Functions.closeSocket(sSocket, inputStream, outputStream);

        return iResult;
    }

    /**
     * Builds the 412-byte relay frame with the same login header as the relay frame in
     * AIHumanDetectSetting. The device ID and the inner command go at the fixed offsets 126 and
     * 130.
     */
    private static int startCalibrateZoomFromServer(DeviceInfo deviceInfo) {
        int iResult = -257;

        if (deviceInfo == null) {
            return iResult;
        }

        String devPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
        int devID = deviceInfo.getnDevID();
        int[] extraRspBuffSizeArray = new int[]{};

        Socket socket = Functions.connectToMRServer(null, 0, 5000, devID, extraRspBuffSizeArray);

        if (socket == null) {
            LogUtils.e(TAG, "startCalibrateZoomFromServer: socket is null!");
            return -257;
        }

        boolean bConncted = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                bConncted = true;
            }
        } catch (IOException e) {
            // treated as not connected
        }

        final int buffSize = 412;
        if (bConncted) {
            byte[] buff = new byte[buffSize];
            Arrays.fill(buff, (byte) 0x00);

            int offset = 0;

            Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, buff, offset);
            offset += 4;
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buff, offset);
            offset += 4;

            String strDomain = deviceInfo.getStrDomain();
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buff, offset, strDomain.getBytes().length);
            }
            offset += 50;

            Functions.IntToBytes(deviceInfo.getnPort(), buff, offset);
            offset += 4;

            if (deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buff, offset, deviceInfo.getStrUsername().getBytes().length);
            }
            offset += 32;

            // Preset to 112 zeros so the copy at 216 has a source even with no password or a
            // failed encryption; in that case 100 zero bytes go to 216 through 315.
            byte[] encryptByteArray = new byte[112];
            Arrays.fill(encryptByteArray, (byte) 0x00);

            // With a password, the 4 marker bytes go at 94, the salt at 98 and 12 encrypted bytes
            // at 114, filling the field up to 126. Without a password those 32 bytes stay zero.
            if (devPwd != null) {
                // marker, 16-char random salt, then the first 12 bytes of the encrypted password
                buff[offset++] = 0x7F;
                buff[offset++] = 0x6F;
                buff[offset++] = 0x5F;
                buff[offset++] = 0x64;
                String random16 = Functions.getCharAndNumr(16);
                System.arraycopy(random16.getBytes(), 0, buff, offset, random16.getBytes().length);
                offset += 16;

                try {
                    // Encrypts first with LoginHelper.sRandomKey, then with the salt. If either
                    // call throws, encryptByteArray keeps its 112 zeros.
                    byte[] encryptPwded = Functions.encrypt(devPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    encryptByteArray = Functions.encrypt(encryptPwded, random16.getBytes());
                    System.arraycopy(encryptByteArray, 0, buff, offset, 12);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "startCalibrateZoomFromServer: e=" + e.toString());
                }
            }

            // These offsets are absolute, so the device ID and the inner command sit at 126 and
            // 130 whether or not a password was written.
            Functions.IntToBytes(deviceInfo.getnDevID(), buff, 126);
            Functions.IntToBytes(Defines.NV_IPC_SET_FOCAL_REQUEST, buff, 130);

            // The encrypted bytes after the first 12 continue at offset 216.
            System.arraycopy(encryptByteArray, 12, buff, 216, encryptByteArray.length - 12);

            try {
                outputStream.write(buff, 0, buffSize);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }

            Arrays.fill(buff, (byte) 0x00);
            // Same reply handling as the direct route: command at 0, result at 4, and -257 when
            // nothing is read or the command differs.
            int iLen = Functions.readBuffer(inputStream, buff, 0, buffSize, 4000);
            LogUtils.d(TAG, "startCalibrateZoomFromServer: readSize = " + iLen);
            if (iLen > 0) {
                int comm = Functions.BytesToInt(buff, 0);
                int result = Functions.BytesToInt(buff, 4);
                LogUtils.d(TAG, "startCalibrateZoomFromServer: " + comm + " " + result);
                if (comm == Defines.NV_IPC_SET_FOCAL_RESPONSE) {
                    if (result == 1001) {
                        iResult = 256;
                    } else {
                        iResult = result;
                    }
                }
            }
        }

        // Closes the socket and streams on the normal path; a write failure has already closed
        // them and returned above.
        Functions.closeSocket(socket, inputStream, outputStream);

        return iResult;
    }
}
