/*
 * Pushes a white-light schedule and its switches to a camera and reports the outcome as a result
 * code in a WhiteLightConfigInfo. setWhiteLightConfig picks the route. Devices on the new platform
 * go through DeviceConfigSetting's parameter-list call. Older ones first try a direct socket to
 * the device's IP and, if that attempt was skipped or left -257, retry through the MR server. Both
 * socket paths build a zero-filled byte request, write it, poll about five seconds for a reply,
 * and turn a matching response command with value 1001 into result 256.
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
import java.util.ArrayList;
import java.util.Arrays;

public class DeviceWhiteLightConfigSetting {
    private static final String TAG = "DeviceWhiteLightConfigSetting";

    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    /**
     * Minimum number of bytes the LAN path waits to have available before it reads the reply.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE = 32;
    /**
     * Size of the LAN request, which is written in full.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    /**
     * Used twice by the MR path: as the number of request bytes written and as the reply size it
     * waits for and reads.
     */
    private static final int MR_SERVER_RETURN_BUFFER_SIZE = 256;

    /**
     * Each request uses its own local array of these sizes, so calls on different threads do not
     * overwrite each other's bytes.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
    private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];

    /**
     * Returns null when deviceParams is null or its device ID or port is not positive. Otherwise
     * it returns a new object whose nResult is -273 for a missing username, -274 for a null config
     * or login handle, 256 on confirmed success, or -257 or the new-platform result otherwise.
     */
    public static WhiteLightConfigInfo setWhiteLightConfig(int channel, DeviceInfo deviceParams, LoginHandle loginHandle, WhiteLightConfigInfo whiteLightConfigInfo) {
        WhiteLightConfigInfo deviceWhiteLightConfigInfo = null;
        if (deviceParams != null && deviceParams.getnDevID() > 0 && deviceParams.getnPort() > 0) {
            // A null handle is routed to the old-platform path, where the check below rejects it
            // with -274. Only a non-null handle with a platform type of at least
            // DEVICE_PLATFORM_TYPE_NEW takes the else branch.
            if (loginHandle == null || loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (deviceParams.getStrUsername() == null || deviceParams.getStrUsername().length() <= 0) {
                    deviceWhiteLightConfigInfo = new WhiteLightConfigInfo();
                    deviceWhiteLightConfigInfo.setnResult(-273);
                    return deviceWhiteLightConfigInfo;
                }
                if (whiteLightConfigInfo == null || loginHandle == null) {
                    deviceWhiteLightConfigInfo = new WhiteLightConfigInfo();
                    deviceWhiteLightConfigInfo.setnResult(-274);
                    return deviceWhiteLightConfigInfo;
                }
                // The LAN attempt is made only when the stored address is an IP address. For
                // anything else deviceWhiteLightConfigInfo stays null and the MR route below is
                // used directly.
                if (Functions.isIpAddress(deviceParams.getStrIP())) {
                    deviceWhiteLightConfigInfo = setWhiteLightConfigServer(channel, deviceParams, loginHandle, whiteLightConfigInfo);
                }
                if (deviceWhiteLightConfigInfo == null) {
                    LogUtils.i(TAG, "deviceParams == null");
                } else {
                    LogUtils.i(TAG, "deviceParams.getnResult() = " + deviceWhiteLightConfigInfo.getnResult());
                }
                // The LAN path only ever yields -257 or 256, so any LAN failure falls through to
                // the MR server, from no socket to no matching reply. A 256 from LAN skips the MR
                // server.
                if (deviceWhiteLightConfigInfo == null || deviceWhiteLightConfigInfo.getnResult() == -257) {
                    deviceWhiteLightConfigInfo = setWhiteLightConfigMRServer(deviceParams, loginHandle, whiteLightConfigInfo);
                }
            } else {
                // -257 is kept when setConfigInfoNewPlatform returns null; otherwise its result
                // code is copied as is.
                deviceWhiteLightConfigInfo = new WhiteLightConfigInfo();
                deviceWhiteLightConfigInfo.setnResult(-257);
                // The schedule goes through createWhiteLightConfigPidList for the new-platform
                // call instead of the byte layout the socket paths build.
                DeviceConfigInfo deviceConfigInfoNew = DeviceConfigSetting.setConfigInfoNewPlatform(deviceParams, loginHandle, DeviceConfigSetting.createWhiteLightConfigPidList(whiteLightConfigInfo));
                if (deviceConfigInfoNew != null) {
                    deviceWhiteLightConfigInfo.setnResult(deviceConfigInfoNew.getnResult());

                }
            }

        }
        return deviceWhiteLightConfigInfo;
    }

    /**
     * Talks to the device directly on its IP and port with a 2000 timeout. The result starts at
     * -257 and becomes 256 only if a reply arrives with the white-light response command and value
     * 1001.
     */
    private static WhiteLightConfigInfo setWhiteLightConfigServer(int channel, DeviceInfo deviceParams, LoginHandle loginHandle, WhiteLightConfigInfo whiteLightConfigInfo) {
        LogUtils.i(TAG, "run: setWhiteLightConfigServer(局域网)");
        WhiteLightConfigInfo deviceWhiteLightConfigInfo = new WhiteLightConfigInfo();
        byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
        deviceWhiteLightConfigInfo.setnResult(-257);

        // A null socket means the connect failed, so -257 is returned before any request is built.
        Socket socket = Functions.connectToServer(deviceParams.getStrIP(), deviceParams.getnPort(), 2000);
        if (socket == null) {
            return deviceWhiteLightConfigInfo;
        }

        boolean isConnectOK = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                return deviceWhiteLightConfigInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e2) {
            isConnectOK = false;
        }
        LogUtils.i(TAG, "run: setWhiteLightConfigServer(局域网) -> isConnectOK = " + isConnectOK);
        if (isConnectOK) {
            // Zero-filling matters because all 256 bytes are sent, so any byte not set below goes
            // out as zero.
            Arrays.fill(buffer_EX, (byte) 0);
            // Header layout: command at 0, device ID at 4, channel at 8, login handle at 9, entry
            // total at 13, default action at 14, with action entries starting at 15.
            Functions.IntToBytes(Defines.NV_IPC_WHITE_LIGHT_CTRL_REQUEST, buffer_EX, 0);
            Functions.IntToBytes(deviceParams.getnDevID(), buffer_EX, 4);
            Functions.IntToBytes(channel, buffer_EX, 8);
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
            LogUtils.i(TAG, "run: setWhiteLightConfigServer(局域网) -> whiteLightConfigInfo = " + whiteLightConfigInfo.toString());
            Functions.IntToBytes(whiteLightConfigInfo.getTotal(), buffer_EX, 13);
            Functions.IntToBytes(whiteLightConfigInfo.getDefaultAction(), buffer_EX, 14);
            ArrayList<WhiteLightConfigInfo.ActionData> dataList = whiteLightConfigInfo.getActionData();
            // Each entry takes seven consecutive offsets: action, start hour, minute, second, then
            // end hour, minute, second. Entry i starts at 15 + 7i, so entry 2 starts at 29.
            for (int i = 0; i < dataList.size(); i++) {
                long nMode = dataList.get(i).getAction();
                Functions.IntToBytes(nMode, buffer_EX, i * 7 + 15);
                Functions.IntToBytes(dataList.get(i).getStartTimeHour(), buffer_EX, i * 7 + 16);
                Functions.IntToBytes(dataList.get(i).getStartTimeMinute(), buffer_EX, i * 7 + 17);
                Functions.IntToBytes(dataList.get(i).getStartTimeSecond(), buffer_EX, i * 7 + 18);
                Functions.IntToBytes(dataList.get(i).getEndTimeHour(), buffer_EX, i * 7 + 19);
                Functions.IntToBytes(dataList.get(i).getEndTimeMinute(), buffer_EX, i * 7 + 20);
                Functions.IntToBytes(dataList.get(i).getEndTimeSecond(), buffer_EX, i * 7 + 21);
            }
            // The three switches follow the last entry. With two entries offset is 15 + 14 = 29,
            // so main, motion and human switches go to 29, 30 and 31; with no entries they go to
            // 15, 16 and 17.
            int offset = 15;
            if (dataList.size() > 0) {
                offset = 15 + dataList.size() * 7;
            }
            LogUtils.i(TAG, "setWhiteLightConfigServer offset = " + offset + ", mainSwitch = " + whiteLightConfigInfo.getMainSwitch() + ", motionDetectionSwitch = " + whiteLightConfigInfo.getMotionDetectionSwitch() + ", humanDetectionSwitch = " + whiteLightConfigInfo.getHumanDetectionSwitch());
            Functions.IntToBytes(whiteLightConfigInfo.getMainSwitch(), buffer_EX, offset); //主开关
            Functions.IntToBytes(whiteLightConfigInfo.getMotionDetectionSwitch(), buffer_EX, offset + 1); //物体移动开关
            Functions.IntToBytes(whiteLightConfigInfo.getHumanDetectionSwitch(), buffer_EX, offset + 2); //人体移动开关
            try {
                outputStream.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                outputStream.flush();
            } catch (IOException e1) {
                // On a write failure everything is closed and nulled, so the read loop below is
                // skipped because it needs a non-null inputStream, and the result stays -257.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                    }
                }
                outputStream = null;
                inputStream = null;
                socket = null;
            }
            int nReadTimes = 0;
            boolean isReadOK = false;
            Arrays.fill(buffer_EX, (byte) 0);
            // Polls once a second, up to five tries, until at least 32 bytes are available, then
            // reads one reply of that size. Fewer bytes after five sleeps counts as no reply, and
            // an IOException ends the loop as failed.
            while (!isReadOK && nReadTimes < 5 && inputStream != null) {
                try {
                    int nAvailable = inputStream.available();
                    if (nAvailable < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            // 线程等待
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimes++;
                    } else {
                        inputStream.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE);
                        isReadOK = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    isReadOK = false;
                    break;
                }
            }
            LogUtils.i(TAG, "run: setThermalConfigServer(局域网) -> isReadOK = " + isReadOK);

            if (isReadOK) {
                // The reply carries the response command in its first four bytes and the status
                // value in the next four.
                int nResultCmd = Functions.BytesToInt(buffer_EX, 0);
                int nResultValue = Functions.BytesToInt(buffer_EX, 4);
                LogUtils.i(TAG, "(局域网)nResultCmd: " + nResultCmd + ", nResultValue: " + nResultValue);
                if (nResultCmd == Defines.NV_IPC_WHITE_LIGHT_CTRL_RESPONSE) {
                    // changeMRParam is called with false whenever the response command matches,
                    // even when the value is not 1001.
                    Functions.changeMRParam(deviceParams.getnDevID(), false);
                    if (nResultValue == 1001) {
                        deviceWhiteLightConfigInfo.setnResult(256);
                    }
                }
            }
            // Streams are closed before the socket and each is nulled after closing. An exception
            // here is only printed and leaves the result unchanged.
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return deviceWhiteLightConfigInfo;
    }

    /**
     * Sends the same settings through the MR server, with an 8000 timeout. The request packs
     * command 881, the login fields and the embedded command 375 into one 412-byte buffer, so the
     * password tail at 216 always fits, and sends its first 256 bytes.
     */
    private static WhiteLightConfigInfo setWhiteLightConfigMRServer(DeviceInfo deviceParams, LoginHandle loginHandle, WhiteLightConfigInfo whiteLightConfigInfo) {
        LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网)");
        WhiteLightConfigInfo deviceWhiteLightConfigInfo = new WhiteLightConfigInfo();
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        deviceWhiteLightConfigInfo.setnResult(-257);

        // If changeDevPwd gives null, the fixed bytes and encrypted password are skipped and the
        // tail at 216 comes from the zeroed 112-byte bPwd.
        String strPassword = GlobalDefines.changeDevPwd(deviceParams.getStrPassword());
        // Unlike the LAN connect, the MR connect also takes the device ID along with the MR host
        // and port.
        Socket socket = Functions.connectToMRServer(deviceParams.getStrMRServer(), deviceParams.getnMRPort(), 8000, deviceParams.getnDevID());
        if (socket == null) {
            return deviceWhiteLightConfigInfo;
        }

        boolean bIsConn = true;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (!socket.isConnected()) {
                return deviceWhiteLightConfigInfo;
            }
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
        } catch (IOException e2) {
            bIsConn = false;
        }
        LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网) -> isConnectOK = " + bIsConn);
        if (bIsConn) {
            // Zero-filling keeps unset gaps, such as room left after the domain and username, as
            // zero bytes in what is sent.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, buffer, 0);

            // Login fields: phone type at 4, domain bytes from 8, device port at 58 and username
            // bytes from 62.
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            String strDomain = deviceParams.getStrDomain();
            if (strDomain != null) {
                System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
            }
            Functions.IntToBytes(deviceParams.getnPort(), buffer, 58);
            if (deviceParams.getStrUsername() != null) {
                System.arraycopy(deviceParams.getStrUsername().getBytes(), 0, buffer, 62, deviceParams.getStrUsername().getBytes().length);
            }
            byte[] bPwd = new byte[112];
            Arrays.fill(bPwd, (byte) 0);
            if (strPassword != null) {
                // Four fixed bytes at 94 to 97 are written only when a password is present,
                // followed by a fresh 16-character random string at 98.
                buffer[94] = 0x7f;
                buffer[95] = 0x6f;
                buffer[96] = 0x5f;
                buffer[97] = 0x64;

                String randomStr = Functions.getCharAndNumr(16);
                System.arraycopy(randomStr.getBytes(), 0, buffer, 98, randomStr.getBytes().length);
                try {
                    // The password is encrypted twice, first with LoginHelper.sRandomKey and then
                    // with the random string written at 98, so each call gives different bytes.
                    // The first 12 bytes go to 114 and the rest later to 216.
                    byte[] bEncrypt = Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes());
                    byte[] bEncrypt_64 = Functions.encrypt(bEncrypt, randomStr.getBytes());
                    bPwd = bEncrypt_64;
                    System.arraycopy(bPwd, 0, buffer, 114, 12);
                } catch (Exception e1) {
                    // If encryption throws, bPwd keeps its 112 zero bytes, while the fixed bytes
                    // and random string already written stay in place.
                    e1.printStackTrace();
                }
            }
            // The white-light block begins here: device ID at 126, its command at 130, entry total
            // at 134 and default action at 135.
            Functions.IntToBytes(deviceParams.getnDevID(), buffer, 126);
            Functions.IntToBytes(Defines.NV_IPC_WHITE_LIGHT_CTRL_REQUEST, buffer, 130);
            LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网) -> whiteLightConfigInfo = " + whiteLightConfigInfo.toString());
            Functions.IntToBytes(whiteLightConfigInfo.getTotal(), buffer, 134);
            Functions.IntToBytes(whiteLightConfigInfo.getDefaultAction(), buffer, 135);
            ArrayList<WhiteLightConfigInfo.ActionData> dataList = whiteLightConfigInfo.getActionData();
            // Entries use the same seven-byte order as the LAN request but start at 136, so entry
            // i fills 136 + 7i through 136 + 7i + 6.
            for (int i = 0; i < dataList.size(); i++) {
                long nMode = dataList.get(i).getAction();
                Functions.IntToBytes(nMode, buffer, 136 + i * 7);
                Functions.IntToBytes(dataList.get(i).getStartTimeHour(), buffer, 136 + i * 7 + 1);
                Functions.IntToBytes(dataList.get(i).getStartTimeMinute(), buffer, 136 + i * 7 + 2);
                Functions.IntToBytes(dataList.get(i).getStartTimeSecond(), buffer, 136 + i * 7 + 3);
                Functions.IntToBytes(dataList.get(i).getEndTimeHour(), buffer, 136 + i * 7 + 4);
                Functions.IntToBytes(dataList.get(i).getEndTimeMinute(), buffer, 136 + i * 7 + 5);
                Functions.IntToBytes(dataList.get(i).getEndTimeSecond(), buffer, 136 + i * 7 + 6);
            }
            // With three entries offset is 136 + 21 = 157, so the switches land at 157, 158 and
            // 159; with none they land at 136 to 138.
            int offset = 136;
            if (dataList.size() > 0) {
                offset = 136 + dataList.size() * 7;
            }
            LogUtils.i(TAG, "setWhiteLightConfigMRServer offset = " + offset + ", mainSwitch = " + whiteLightConfigInfo.getMainSwitch() + ", motionDetectionSwitch = " + whiteLightConfigInfo.getMotionDetectionSwitch() + ", humanDetectionSwitch = " + whiteLightConfigInfo.getHumanDetectionSwitch());
            Functions.IntToBytes(whiteLightConfigInfo.getMainSwitch(), buffer, offset); //主开关
            Functions.IntToBytes(whiteLightConfigInfo.getMotionDetectionSwitch(), buffer, offset + 1); //物体移动开关
            Functions.IntToBytes(whiteLightConfigInfo.getHumanDetectionSwitch(), buffer, offset + 2); //人体移动开关
            // The password remainder is copied last, from bPwd[12] onward into 216. With the 112
            // zero-byte fallback that is 100 bytes, ending at index 315.
            System.arraycopy(bPwd, 12, buffer, 216, bPwd.length - 12);
            try {
                // This sends the first 256 bytes of the 412-byte request.
                outputStream.write(buffer, 0, MR_SERVER_RETURN_BUFFER_SIZE);
                outputStream.flush();
            } catch (IOException e1) {
                // As on LAN, a failed write closes and nulls everything, so no reply is awaited
                // and -257 is returned.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e) {
                    }
                }
                socket = null;
                outputStream = null;
                inputStream = null;
            }
            //读取返回结果
            int nReadTimes = 0;
            boolean bReadOK = false;
            Arrays.fill(buffer, (byte) 0);
            // Here 256 bytes must be available within five one-second waits before a single
            // 256-byte read; a shorter reply leaves bReadOK false.
            while (!bReadOK && nReadTimes < 5 && inputStream != null) {
                try {
                    int nAvailable = inputStream.available();
                    if (nAvailable < MR_SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            // 线程等待
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        nReadTimes++;
                    } else {
                        inputStream.read(buffer, 0, MR_SERVER_RETURN_BUFFER_SIZE);
                        bReadOK = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    bReadOK = false;
                    break;
                }
            }
            LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网) -> bReadOK = " + bReadOK);
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);
                LogUtils.i(TAG, "(互联网)nResultCmd: " + nResultCmd + ", nResultValue: " + nResultValue);
                // Success is judged as on LAN: the white-light response command, then value 1001
                // for 256, with changeMRParam running on any matching command.
                if (nResultCmd == Defines.NV_IPC_WHITE_LIGHT_CTRL_RESPONSE) {
                    Functions.changeMRParam(deviceParams.getnDevID(), false);
                    if (nResultValue == 1001) {
                        deviceWhiteLightConfigInfo.setnResult(256);
                    }
                }
            }
            // Close failures are only printed, because the returned result is already fixed at
            // this point.
            try {
                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return deviceWhiteLightConfigInfo;
    }
}
