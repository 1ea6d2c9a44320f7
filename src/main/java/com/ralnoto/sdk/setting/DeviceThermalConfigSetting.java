/*
 * Sends thermal alarm settings to a device by packing them into a fixed-size byte request over a
 * socket, and reports the outcome as a result code on a ThermalConfigInfo. The public entry point
 * checks its inputs, then tries the direct path (setThermalConfigServer) when the device IP is an
 * address. It falls back to the relay path (setThermalConfigMRServer) whenever the direct path was
 * skipped or returned -257. Both paths write the same settings fields at different offsets, poll
 * the reply for up to five one-second rounds, and read a command word and a value word from its
 * first eight bytes.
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

/**
 * 设备体温报警参数设置类<br/>
 * 提供设置设备体温报警参数的函数
 */
public class DeviceThermalConfigSetting {
    private static final String TAG = "DeviceThermalConfigSetting";
    /**
     * 协议要求的通讯缓冲区大小
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    /**
     * 局域网协议要求的通讯缓冲区大小
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    /**
     * 协议要求的服务器返回缓冲区大小<br/>
     * 也代表比较有效的服务器返回数据大小
     */
    private static final int SERVER_RETURN_BUFFER_SIZE = 32;
    /**
     * 互联网协议要求服务器最少返回的数据大小
     */
    private static final int MR_SERVER_RETURN_BUFFER_SIZE = COMMUNICATIONS_BUFFER_SIZE;
    /**
     * Each request uses its own local buffer of these sizes and clears and refills it, so two
     * calls running at once on different threads do not overwrite each other's request or reply
     * bytes.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
    private static byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];

    /**
     * 设置体温预警参数，先尝试局域网方式，失败后使用互联网方式
     * <br/>错误代码：<br/>
     * &nbsp;&nbsp;&nbsp;&nbsp;-273：getStrUsername()为空，参数错误<br/>
     * &nbsp;&nbsp;&nbsp;&nbsp;-274：传入参数无效或登录句柄为空<br/>
     * &nbsp;&nbsp;&nbsp;&nbsp;-257：因网络原因设置参数未成功<br/>
     * &nbsp;&nbsp;&nbsp;&nbsp;256：体温预警参数设置成功
     *
     * @param channel                  通道号
     * @param deviceInfo               待设置的设备对象
     * @param loginHandle              登录句柄
     * @param strThermalConfigMessages 待设置的预警参数
     * @return 操作结果，设备对象无效时为null
     */
    public static ThermalConfigInfo setThermalConfig(int channel, DeviceInfo deviceInfo, LoginHandle loginHandle, ThermalConfigInfo strThermalConfigMessages) {
        // Stays null only when the device object fails the first check; every other path returns
        // an object whose nResult carries the outcome.
        ThermalConfigInfo deviceParams = null;
        // A device with a non-positive ID or port gets null rather than an error code, so callers
        // must null-check before reading nResult.
        if (deviceInfo == null
                || deviceInfo.getnDevID() <= 0
                || deviceInfo.getnPort() <= 0) {
            return deviceParams;
        }
        // Checked before the settings and the handle, so a device with an empty username reports
        // -273 even when both of those are also null.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0) {
            deviceParams = new ThermalConfigInfo();
            deviceParams.setnResult(-273);
            return deviceParams;
        }
        if (strThermalConfigMessages == null || loginHandle == null) {
            deviceParams = new ThermalConfigInfo();
            deviceParams.setnResult(-274);
            return deviceParams;
        }
        // The direct path needs a literal address; for any other value it is skipped, deviceParams
        // stays null, and the relay path below always runs.
        if (Functions.isIpAddress(deviceInfo.getStrIP())) {
            deviceParams = setThermalConfigServer(channel, deviceInfo, loginHandle, strThermalConfigMessages);
        }

        if (deviceParams == null) {
            LogUtils.i(TAG, "deviceParams == null");
        } else {
            LogUtils.i(TAG, "deviceParams.getnResult() = " + deviceParams.getnResult());
        }

        // setThermalConfigServer returns either 256 or -257, so any direct failure (no socket,
        // write error, no reply, wrong command or value) leads to a relay attempt. A direct
        // success is returned without contacting the relay.
        if (deviceParams == null || deviceParams.getnResult() == -257) {
            deviceParams = setThermalConfigMRServer(deviceInfo, strThermalConfigMessages);
        }
        return deviceParams;
    }

    /**
     * 局域网方式设置体温预警参数<br/>
     */
    private static ThermalConfigInfo setThermalConfigServer(int channel, DeviceInfo tmpDevInfo, LoginHandle loginHandle, ThermalConfigInfo strThermalConfigMessages) {
        LogUtils.i(TAG, "run: setThermalConfigServer(局域网)");
        // Starts at -257 and is raised to 256 only on a matching reply with value 1001; every
        // early return therefore reports the network failure code.
        ThermalConfigInfo deviceParams = new ThermalConfigInfo();
        byte[] buffer_EX = new byte[COMMUNICATIONS_BUFFER_SIZE_EX];
        deviceParams.setnResult(-257);

        int nResultCmd, nResultValue;
        // Connects straight to the device's IP and port, with 2000 passed as the timeout argument,
        // a shorter wait than the 8000 used on the relay path.
        Socket socket = Functions.connectToServer(
                tmpDevInfo.getStrIP(),
                tmpDevInfo.getnPort(),
                2000);
        if (socket == null) {
            //未链接上服务器
            return deviceParams;
        }
        OutputStream out = null;
        InputStream in = null;
        boolean bConnectOK = false, bReadOK = false;
        try {
            // A socket that exists but is not connected is treated like a failed connection and
            // reported as -257.
            if (!socket.isConnected()) {
                return deviceParams;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            bConnectOK = true;
        } catch (IOException e) {
            out = null;
            in = null;
            bConnectOK = false;
        }
        LogUtils.i(TAG, "run: setThermalConfigServer(局域网) -> isConnectOK = " + bConnectOK);
        if (bConnectOK) {
            // Zeroed first so that any of the 256 bytes not set below go out as zero.
            Arrays.fill(buffer_EX, (byte) 0);
            // The request starts with the thermal request command, then the device ID at 4, the
            // channel at 8 and the login handle from byte 9.
            Functions.IntToBytes(Defines.NV_IPC_THERMAL_INFO_REQUEST, buffer_EX, 0);
            Functions.IntToBytes(tmpDevInfo.getnDevID(), buffer_EX, 4);
            Functions.IntToBytes(channel, buffer_EX, 8);
            Functions.IntToBytes(loginHandle.getlHandle(), buffer_EX, 9);
            LogUtils.i(TAG, "run: setThermalConfigMRServer(局域网) -> " +
                    "heightEnable = " + strThermalConfigMessages.isHasHeightTemperatureConfig() + "\n " +
                    "heightSwitch = " + strThermalConfigMessages.isHeightTemperatureAlarmSwitch() + "\n " +
                    "heightValue = " + strThermalConfigMessages.getHeightTemperatureValue() + "\n " +
                    "lowEnable = " + strThermalConfigMessages.isHasLowTemperatureConfig() + "\n " +
                    "lowSwitch = " + strThermalConfigMessages.isLowTemperatureAlarmSwitch() + "\n " +
                    "lowValue = " + strThermalConfigMessages.getLowTemperatureValue() + "\n " +
                    "cryEnable = " + strThermalConfigMessages.isHasCryDetectionConfig() + "\n " +
                    "crySwicth = " + strThermalConfigMessages.isCryDetectionSwitch() + "\n " +
                    "tempdiff = " + strThermalConfigMessages.getTemperatureDifferenceValue()
            );
            // Each flag takes one byte set to 1 or 0: high-threshold config present at 13, high
            // alarm switch at 14, high sound switch at 17.
            if (strThermalConfigMessages.isHasHeightTemperatureConfig()) {
                buffer_EX[13] = 1;
            } else {
                buffer_EX[13] = 0;
            }
            if (strThermalConfigMessages.isHeightTemperatureAlarmSwitch()) {
                buffer_EX[14] = 1;
            } else {
                buffer_EX[14] = 0;
            }
            // The high threshold value starts at 15, and the flag at 17 is written after it. The
            // low group repeats the same pattern at 18, 19, 20 and 22, and the cry detection flags
            // go at 23 and 24.
            Functions.IntToBytes(strThermalConfigMessages.getHeightTemperatureValue(), buffer_EX, 15);
            if (strThermalConfigMessages.isHightTemperatureAlarmSoundSwitch()) {
                buffer_EX[17] = 1;
            } else {
                buffer_EX[17] = 0;
            }
            if (strThermalConfigMessages.isHasLowTemperatureConfig()) {
                buffer_EX[18] = 1;
            } else {
                buffer_EX[18] = 0;
            }
            if (strThermalConfigMessages.isLowTemperatureAlarmSwitch()) {
                buffer_EX[19] = 1;
            } else {
                buffer_EX[19] = 0;
            }
            Functions.IntToBytes(strThermalConfigMessages.getLowTemperatureValue(), buffer_EX, 20);
            if (strThermalConfigMessages.isLowTemperatureAlarmSoundSwitch()) {
                buffer_EX[22] = 1;
            } else {
                buffer_EX[22] = 0;
            }
            if (strThermalConfigMessages.isHasCryDetectionConfig()) {
                buffer_EX[23] = 1;
            } else {
                buffer_EX[23] = 0;
            }
            if (strThermalConfigMessages.isCryDetectionSwitch()) {
                buffer_EX[24] = 1;
            } else {
                buffer_EX[24] = 0;
            }
            Functions.IntToBytes(strThermalConfigMessages.getTemperatureDifferenceValue(), buffer_EX, 25);
            // The temperature difference value starts at 25, and these last two flags take bytes
            // 27 and 28.
            buffer_EX[27] = (byte) (strThermalConfigMessages.isFTemperaturePri() ? 1 : 0);
            buffer_EX[28] = (byte) (strThermalConfigMessages.isFTemperatureEnable() ? 1 : 0);
            try {
                // The whole 256-byte buffer is always sent, whatever the settings occupy.
                out.write(buffer_EX, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                out.flush();
            } catch (IOException e) {
                // On a write failure the streams and socket are closed and in is set to null. This
                // makes the read loop below skip entirely, so bReadOK stays false and the result
                // stays -257.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                socket = null;
                in = null;
            }

            //读出服务器返回结果
            Arrays.fill(buffer_EX, (byte) 0);
            // Polls the stream up to five times, sleeping one second whenever fewer than 32 bytes
            // are available. A slow device therefore gets about five seconds before the read is
            // abandoned with bReadOK still false.
            for (int i = 0; in != null && i < 5; i++) {
                try {
                    if (in.available() < SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // The 32-byte reply is read into the buffer that was just zeroed; only its
                    // first eight bytes are examined below.
                    in.read(buffer_EX, 0, SERVER_RETURN_BUFFER_SIZE);
                    bReadOK = true;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached only after an IOException from available or read, because the other
                // branches either continue or break. A stream error therefore ends polling at once
                // instead of retrying.
                bReadOK = false;
                break;
            }
            LogUtils.i(TAG, "run: setThermalConfigServer(局域网) -> isReadOK = " + bReadOK);
            if (bReadOK) {
                nResultCmd = Functions.BytesToInt(buffer_EX, 0);
                nResultValue = Functions.BytesToInt(buffer_EX, 4);
                LogUtils.i(TAG, "(局域网)nResultCmd: " + nResultCmd + ", nResultValue: " + nResultValue);
                // A reply carrying any other command word leaves the result at -257, which makes
                // the caller try the relay path.
                if (nResultCmd == Defines.NV_IPC_THERMAL_RESPONSE) {
                    // Runs for every matching reply, including one whose value is not 1001, so the
                    // device's relay setting is changed even when the write itself was not
                    // accepted.
                    Functions.changeMRParam(tmpDevInfo.getnDevID(), false);
                    // For example, a reply of command NV_IPC_THERMAL_RESPONSE with value 1001
                    // yields 256. The same command with value 0 keeps -257, and the caller then
                    // retries through the relay.
                    if (nResultValue == 1001) {
                        deviceParams.setnResult(256);
                    }
                }
            }
            // Cleanup runs on every path that got this far. A close that throws skips the later
            // closes in this block.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return deviceParams;
    }

    /**
     * 服务器方式体温预警参数设置<br/>
     * <br/>错误代码：<br/>
     * &nbsp;&nbsp;&nbsp;&nbsp;-257：因网络原因设置参数未成功<br/>
     * &nbsp;&nbsp;&nbsp;&nbsp;256：体温预警参数设置成功
     *
     * @param dParams                  设备对象
     * @param strThermalConfigMessages 待设置的预警参数
     * @return 操作结果
     */
    private static ThermalConfigInfo setThermalConfigMRServer(DeviceInfo dParams, ThermalConfigInfo strThermalConfigMessages) {
        LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网)");
        ThermalConfigInfo deviceParams = new ThermalConfigInfo();
        // The relay request is 412 bytes: a login header with domain, port, username and encrypted
        // password, followed by the thermal request at 130 and the settings from 134.
        byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];
        deviceParams.setnResult(-257);
        int nResultCmd, nResultValue;
        // The stored password is passed through GlobalDefines.changeDevPwd before it is encrypted
        // below; a null result skips the whole password block.
        String strPassword = GlobalDefines.changeDevPwd(dParams.getStrPassword());
        // Goes through the relay server address and port held on the device, passing 8000 and the
        // device ID to the connect helper.
        Socket socket = Functions.connectToMRServer(dParams.getStrMRServer(), dParams.getnMRPort(), 8000, dParams.getnDevID());
        if (socket == null) {
            //未链接上服务器
            return deviceParams;
        }
        OutputStream out = null;
        InputStream in = null;
        boolean bConnectOK = false, bReadOK = false;
        try {
            if (!socket.isConnected()) {
                return deviceParams;
            }
            out = socket.getOutputStream();
            in = socket.getInputStream();
            bConnectOK = true;
        } catch (IOException e) {
            in = null;
            bConnectOK = false;
        }
        LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网) -> isConnectOK = " + bConnectOK);
        if (bConnectOK) {
            Arrays.fill(buffer, (byte) 0);
            // Header: the remote-set command at 0 and the phone OS type at 4.
            Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            String strDomainTmp = dParams.getStrDomain();
            if (strDomainTmp != null) {
                // The domain bytes are copied from offset 8, and the port follows at 58. This
                // leaves 50 bytes for the domain, and a longer domain would reach into the port
                // field.
                System.arraycopy(strDomainTmp.getBytes(), 0, buffer, 8, strDomainTmp.getBytes().length);
            }
            // The username bytes start at 62, and the password marker begins at 94. This leaves 32
            // bytes for the username.
            Functions.IntToBytes(dParams.getnPort(), buffer, 58);
            if (dParams.getStrUsername() != null) {
                System.arraycopy(dParams.getStrUsername().getBytes(), 0, buffer, 62, dParams.getStrUsername().getBytes().length);
            }
            // Defaults to 112 zero bytes. If there is no password, or encryption throws, the copy
            // at 216 writes 100 zeros (112 - 12) into bytes 216 to 315.
            byte[] btTmp = new byte[112];
            Arrays.fill(btTmp, (byte) 0);
            // With a password present, a fixed four-byte marker is written at 94 to 97, then a
            // random 16-character key at 98 to 113.
            if (strPassword != null) {
                buffer[94] = (byte) 0x7F;
                buffer[95] = (byte) 0x6F;
                buffer[96] = (byte) 0x5F;
                buffer[97] = (byte) 0x64;
                String strKey2 = Functions.getCharAndNumr(16);
                System.arraycopy(strKey2.getBytes(), 0, buffer, 98, strKey2.getBytes().length);
                try {
                    // The password is encrypted twice: first with the shared
                    // LoginHelper.sRandomKey, then with the per-request key written into the
                    // packet at 98.
                    btTmp = Functions.encrypt(Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes()), strKey2.getBytes());
                    // The ciphertext is split: its first 12 bytes go at 114, and the rest is
                    // placed at 216 after the settings fields.
                    System.arraycopy(btTmp, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //设备ID
            Functions.IntToBytes(dParams.getnDevID(), buffer, 126);
            // The inner command at 130 tells the device, via the relay, that this is a thermal
            // settings request. The device ID is written just before it at 126.
            Functions.IntToBytes(Defines.NV_IPC_THERMAL_INFO_REQUEST, buffer, 130);
            LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网) -> " +
                    "heightEnable = " + strThermalConfigMessages.isHasHeightTemperatureConfig() + "\n " +
                    "heightSwitch = " + strThermalConfigMessages.isHeightTemperatureAlarmSwitch() + "\n " +
                    "heightValue = " + strThermalConfigMessages.getHeightTemperatureValue() + "\n " +
                    "lowEnable = " + strThermalConfigMessages.isHasLowTemperatureConfig() + "\n " +
                    "lowSwitch = " + strThermalConfigMessages.isLowTemperatureAlarmSwitch() + "\n " +
                    "lowValue = " + strThermalConfigMessages.getLowTemperatureValue() + "\n " +
                    "cryEnable = " + strThermalConfigMessages.isHasCryDetectionConfig() + "\n " +
                    "crySwicth = " + strThermalConfigMessages.isCryDetectionSwitch() + "\n " +
                    "tempdiff = " + strThermalConfigMessages.getTemperatureDifferenceValue()
            );
            // The settings use the same order as the direct request, shifted to start at 134. The
            // flags go at 134, 135 and 138, the high value at 136, the low group at 139, 140, 141
            // and 143, the cry flags at 144 and 145, and the difference value at 146.
            if (strThermalConfigMessages.isHasHeightTemperatureConfig()) {
                buffer[134] = 1;
            } else {
                buffer[134] = 0;
            }
            if (strThermalConfigMessages.isHeightTemperatureAlarmSwitch()) {
                buffer[135] = 1;
            } else {
                buffer[135] = 0;
            }
            Functions.IntToBytes(
                    strThermalConfigMessages.getHeightTemperatureValue(),
                    buffer,
                    136);
            if (strThermalConfigMessages.isHightTemperatureAlarmSoundSwitch()) {
                buffer[138] = 1;
            } else {
                buffer[138] = 0;
            }
            if (strThermalConfigMessages.isHasLowTemperatureConfig()) {
                buffer[139] = 1;
            } else {
                buffer[139] = 0;
            }
            if (strThermalConfigMessages.isLowTemperatureAlarmSwitch()) {
                buffer[140] = 1;
            } else {
                buffer[140] = 0;
            }
            Functions.IntToBytes(
                    strThermalConfigMessages.getLowTemperatureValue(),
                    buffer,
                    141);
            if (strThermalConfigMessages.isLowTemperatureAlarmSoundSwitch()) {
                buffer[143] = 1;
            } else {
                buffer[143] = 0;
            }
            if (strThermalConfigMessages.isHasCryDetectionConfig()) {
                buffer[144] = 1;
            } else {
                buffer[144] = 0;
            }
            if (strThermalConfigMessages.isCryDetectionSwitch()) {
                buffer[145] = 1;
            } else {
                buffer[145] = 0;
            }
            Functions.IntToBytes(
                    strThermalConfigMessages.getTemperatureDifferenceValue(),
                    buffer,
                    146);
            // The two trailing flags take bytes 148 and 149, matching bytes 27 and 28 of the
            // direct request.
            buffer[148] = (byte) (strThermalConfigMessages.isFTemperaturePri() ? 1 : 0);
            buffer[149] = (byte) (strThermalConfigMessages.isFTemperatureEnable() ? 1 : 0);
            // The copy length follows the ciphertext length, so the tail must fit between 216 and
            // 411. It has room for at most 196 bytes beyond the first 12.
            System.arraycopy(btTmp, 12, buffer, 216, btTmp.length - 12);
            try {
                // All 412 bytes are sent regardless of how many are filled.
                out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                out.flush();
            } catch (IOException e) {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {
                    }
                }
                // Nulling in skips the read loop and nulling out skips the closes below, leaving
                // the result at -257.
                socket = null;
                in = null;
                out = null;
            }
            //读出服务器返回结果
            Arrays.fill(buffer, (byte) 0);
            for (int i = 0; in != null && i < 5; i++) {
                try {
                    // Unlike the direct path, the relay must have a full 412 bytes waiting before
                    // reading. As before, there are five tries with one-second waits, and an
                    // IOException ends the loop with bReadOK false.
                    if (in.available() < MR_SERVER_RETURN_BUFFER_SIZE) {
                        try {
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    in.read(buffer, 0, MR_SERVER_RETURN_BUFFER_SIZE);
                    bReadOK = true;
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bReadOK = false;
                break;
            }
            LogUtils.i(TAG, "run: setThermalConfigMRServer(互联网) -> bReadOK = " + bReadOK);
            if (bReadOK) {
                nResultCmd = Functions.BytesToInt(buffer, 0);
                nResultValue = Functions.BytesToInt(buffer, 4);
                LogUtils.i(TAG, "(互联网)nResultCmd: " + nResultCmd + ", nResultValue: " + nResultValue);
                // The reply uses the same checks as the direct path: a matching command updates
                // the relay setting, and only value 1001 sets 256.
                if (nResultCmd == Defines.NV_IPC_THERMAL_RESPONSE) {
                    Functions.changeMRParam(dParams.getnDevID(), false);
                    if (nResultValue == 1001) {
                        deviceParams.setnResult(256);
                    }
                }
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The caller returns this without another retry, so -257 here is the final outcome for the
        // caller.
        return deviceParams;
    }
}
