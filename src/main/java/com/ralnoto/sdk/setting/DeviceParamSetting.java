/*
 * Reads and writes a camera's extended parameter block (DeviceXParam), either over a raw TCP
 * socket or, for devices whose platform type is at least DEVICE_PLATFORM_TYPE_NEW, through
 * DeviceConfigSetting's JSON config and action calls. The public methods pick the route. The
 * socket routes are a direct connection to the device's IP and a relay through an MR server, and
 * the next route is tried only when the previous one returned -257. Each private synchronized
 * helper fills the shared static buffer with a fixed-offset binary request, writes it, polls for a
 * reply of a fixed size for about five seconds, decodes fixed offsets and closes its streams.
 * Results are int codes: 256 on success, and negative codes mapped from the error values in the
 * reply.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * All members are static, so callers use the class without an instance, and the private socket
 * helpers lock on the class object itself.
 */
public class DeviceParamSetting {

    private static final String TAG = "DeviceParamSetting";
    /**
     * Sizes the shared buffer. The two MR-server paths also wait for and read exactly this many
     * reply bytes, so a reply fills the whole array.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    /**
     * Byte count the direct get path writes and then waits for as its reply. The MR set path also
     * uses it as the length of its request.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;
    /**
     * Byte count for the MR get request and the direct set request. It is also the limit the
     * direct get parser checks before decoding each power timer.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    private static final int SERVER_RETURN_BUFFER_SIZE = 412;
    /**
     * Reply length the direct set path waits for. Its reply carries only the header words at
     * offsets 0, 4 and 8, so 32 bytes cover them.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;

    private static boolean bWifiSwitchs;
    /**
     * Every method in this class clears, fills, sends and then reads back through this one shared
     * array. The methods that use it are synchronized on the class, so calls that overlap in time
     * run one after another.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];

    /**
     * 获取设备参数
     */
    public static DeviceXParam getDeviceParam(DeviceInfo device, LoginHandle loginHandle) {
        // Stays null only when the first guard returns. Every other path replaces it with an
        // object whose nResult holds the outcome.
        DeviceXParam deviceXParam = null;
        // An invalid device gives back null, not a DeviceXParam with an error code, so callers
        // must null-check before reading nResult.
        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0) {
            return deviceXParam;
        }
        // Computed before the username check but used only on the MR-server fallback, where
        // getDeviceParamMRServerEX encrypts it into the request.
        String strPwd = GlobalDefines.changeDevPwd(device.getStrPassword());
        // A missing or empty username ends the call with result -273 and no network traffic.
        if (device.getStrUsername() == null || device.getStrUsername().length() <= 0) {
            deviceXParam = new DeviceXParam();
            deviceXParam.setnResult(-273);
            return deviceXParam;
        }

        // loginHandle is dereferenced here and on the direct path, so this method needs a non-null
        // handle even when only the server route would be used.
        LogUtils.d("DeviceParam", " version" + loginHandle.getVersion());

        //先尝试直连设备IP，不成功再通过服务器获取
        if (Functions.isIpAddress(device.getStrIP())) {
            deviceXParam = getDeviceParamServerEX(device.getStrIP(),
                    device.getnPort(), loginHandle, device.getnDevID());
        }
        // Falls back only when the direct route was skipped or produced -257. Other codes from the
        // direct reply, such as -260 or -275, are returned without trying the server. For example,
        // an unmapped error value in a direct reply leaves -257, so the server is tried next.
        if (deviceXParam == null || deviceXParam.getnResult() == -257) {
            //使用服务器获取设备参数
            deviceXParam = getDeviceParamMRServerEX(device.getStrDomain(), device.getnPort(), null, 0,
                    device.getStrUsername(), strPwd, device.getnDevID());
        }

        return deviceXParam;
    }

    /**
     * 设置设备参数
     * @param isRestartOrReset   设置参数之后，是否重启或恢复出厂
     */
    public static int setDeviceParam(DeviceInfo device, DeviceXParam deviceXParam,
                                     LoginHandle loginHandle, boolean isRestartOrReset) {
        LogUtils.d(TAG, "setDeviceParam() called with: device = [" + device + "], deviceXParam = [" + deviceXParam + "], loginHandle = [" + loginHandle + "], isRestartOrReset = [" + isRestartOrReset + "]");
        // Sends false for isSetPowerMode, so on the old-platform socket paths the power-mode byte
        // of the request is always written as 0.
        return setDeviceParam(device, deviceXParam, loginHandle, isRestartOrReset, false);
    }

    /**
     * 设置设备参数
     * @param isRestartOrReset   设置参数之后，是否重启或恢复出厂
     * @param isSetPowerMode     设置参数时，是否设置电源管理模式
     */
    public static int setDeviceParam(DeviceInfo device, DeviceXParam deviceXParam,
                                     LoginHandle loginHandle, boolean isRestartOrReset,
                                     boolean isSetPowerMode) {
        LogUtils.d(TAG, "setDeviceParam() called with: device = [" + device + "], deviceXParam = [" + deviceXParam + "], loginHandle = [" + loginHandle + "], isRestartOrReset = [" + isRestartOrReset + "], isSetPowerMode = [" + isSetPowerMode + "]");
        // 0 is the result for every guard failure below, and for a new-platform call that gets no
        // config or action result back. It is distinct from -257, which the socket helpers use for
        // connection or reply failures.
        int nRet = 0;
        if (device == null || device.getnDevID() <= 0 || device.getnPort() <= 0) {
            return nRet;
        }

        // The platform is read from loginHandle here, while setDeviceSpeakerVol and
        // setDevicePTZSensitivity read it from the device. isSetPowerMode is not consulted on this
        // branch.
        if (loginHandle != null
                && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {//新平台
            if (!isRestartOrReset) {//设置参数
                //重启参数默认为0
                deviceXParam.setnResetEnable(0);
                DeviceConfigInfo configInfo = null;
                List<JSONObject> configPidList = DeviceConfigSetting
                        .createDeviceXParamConfigPidList(deviceXParam);
                // A null configInfo leaves nRet at 0.
                configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(
                        device, loginHandle, configPidList);
                if (configInfo != null) {
                    nRet = configInfo.getnResult();
                }
            } else {//重启或恢复出厂设置
                // Only 1 (restore) and 2 (reboot) start an action. Any other nResetEnable value
                // leaves actionResult null, so the call returns 0 without contacting the device.
                int resetEnable = deviceXParam.getnResetEnable();
                long action = -1;
                ActionResult actionResult = null;
                if (resetEnable == 1) {//恢复出厂设置
                    action = Protocol.DAID_BASIC_RESTORE;
                    actionResult = DeviceConfigSetting.startActionNewPlatform(device, loginHandle,
                            action, null);
                } else if (deviceXParam.getnResetEnable() == 2) {//重启
                    action = Protocol.DAID_BASIC_REBOOT;
                    actionResult = DeviceConfigSetting.startActionNewPlatform(device, loginHandle,
                            action, null);
                }
                if (actionResult != null) {
                    nRet = actionResult.getResult();
                }
            }
        } else {//老平台
            //00 首先判断用户是否存在
            if (device.getStrUsername() == null || device.getStrUsername().length() <= 0)
                return nRet;

            if (deviceXParam == null)
                return nRet;

            //01  查找登陆句柄,如果没有句柄，则直接返回
            if (loginHandle == null) {
                return nRet;
            } else {
                // Device reported on the LAN: the order is the LAN IP with the login handle's
                // port, then the device's public IP and port, then the MR server. A later step
                // runs only when nRet is exactly -257. For example, LAN returns -257 and the
                // public IP is not a valid address, so nRet stays -257 and the MR server is tried.
                if (loginHandle.isbInLan()) {//该种情况 尝试内网-外网-服务器设置参数
                    if (Functions.isIpAddress(loginHandle.getStrLanIP())) {//检测内网ip的有效性
                        // Uses the LAN address and port from loginHandle, not from the device,
                        // together with the handle value that goes into request bytes 9–12.
                        int missRet = setDeviceParamServerEX(device.getnDevID(),
                                loginHandle.getStrLanIP(), loginHandle.getnPort()
                                , loginHandle.getlHandle(), deviceXParam, isRestartOrReset, isSetPowerMode);
                        nRet = missRet;
                    }
                    // Only the -257 connection or no-reply result moves on to the public IP. A
                    // device-side error code is returned as is.
                    if (nRet == -257) {
                        if (Functions.isIpAddress(device.getStrIP())) {//检测外网ip的有效性
                            int missRet = setDeviceParamServerEX(device.getnDevID(), device.getStrIP(), device.getnPort()
                                    , loginHandle.getlHandle(), deviceXParam, isRestartOrReset, isSetPowerMode);
                            nRet = missRet;
                        }
                    }
                    // The last resort on the LAN branch. The four-argument MR overload reads the
                    // server, port and credentials from the device.
                    if (nRet == -257)
                        nRet = setDeviceParamMRServerEX(device, deviceXParam, isRestartOrReset, isSetPowerMode);
                } else {
                    // Outside the LAN the MR server is tried first, and a direct connection to the
                    // public IP is tried only if the server route produced -257.
                    nRet = setDeviceParamMRServerEX(device, deviceXParam, isRestartOrReset, isSetPowerMode);
                    if (nRet == -257) {
                        if (Functions.isIpAddress(device.getStrIP())) {//检测外网ip的有效性
                            int missRet = setDeviceParamServerEX(device.getnDevID(), device.getStrIP(), device.getnPort()
                                    , loginHandle.getlHandle(), deviceXParam, isRestartOrReset, isSetPowerMode);
                            nRet = missRet;
                        }
                    }
                }

            }
        }
        return nRet;
    }

    /**
     * 设置音量
     */
    public static int setDeviceSpeakerVol(DeviceInfo device, LoginHandle loginHandle, int volume) {
        // -274 covers a null device, a null handle or a non-positive device id. Unlike
        // setDeviceParam, the port is not checked.
        if (device == null || loginHandle == null || device.getnDevID() <= 0) {
            return -274;
        }
        // For devices below the new platform nothing is sent and 0 is returned.
        if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {//新平台
            List<JSONObject> configPidList = new ArrayList<JSONObject>();
            // A single-entry pid list, so only the speaker volume is changed in this request.
            configPidList.add(DeviceConfigSetting.createIntValueJsonObj(
                    Protocol.DPID_AUDIO_DEV_AO_VOLUME, volume));
            DeviceConfigInfo configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(
                    device, loginHandle, configPidList);
            if (configInfo != null) {
                return configInfo.getnResult();
            }
        }
        return 0;
    }

    /**
     * 设置灵敏度
     *
     * @param autoUpDownSensitivity    上下灵敏度
     * @param autoTurnLeftRightVisual  左右灵敏度
     */
    public static int setDevicePTZSensitivity(DeviceInfo device, LoginHandle loginHandle,
                                              int autoUpDownSensitivity, int autoTurnLeftRightVisual) {
        // Same -274 guard as setDeviceSpeakerVol.
        if (device == null || loginHandle == null || device.getnDevID() <= 0) {
            return -274;
        }
        if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {//新平台
            List<JSONObject> configPidList = new ArrayList<JSONObject>();
            // A zero value leaves that entry out of the request. With both values zero, an empty
            // list is still passed to setConfigInfoNewPlatform.
            if (autoUpDownSensitivity != 0) {
                // autoUpDownSensitivity is sent under DPID_PT_SPEED_H, and autoTurnLeftRightVisual
                // under DPID_PT_SPEED_V below.
                configPidList.add(DeviceConfigSetting.createIntValueJsonObj(
                        Protocol.DPID_PT_SPEED_H, autoUpDownSensitivity));
            }
            if (autoTurnLeftRightVisual != 0) {
                configPidList.add(DeviceConfigSetting.createIntValueJsonObj(
                        Protocol.DPID_PT_SPEED_V, autoTurnLeftRightVisual));
            }
            DeviceConfigInfo configInfo = DeviceConfigSetting.setConfigInfoNewPlatform(
                    device, loginHandle, configPidList);
            if (configInfo != null) {
                return configInfo.getnResult();
            }
        }
        return 0;
    }

    /**
     * 获取设备参数
     */
    private static synchronized DeviceXParam getDeviceParamServerEX(String strDevIP, int nDevPort,
                                                       LoginHandle loginHandle, int nDevID) {
        // Starts at -257 and keeps it through any connect, write, timeout or unknown-reply
        // failure. getDeviceParam checks for exactly this value to decide whether to try the
        // server.
        DeviceXParam deviceXParam = new DeviceXParam();
        deviceXParam.setnResult(-257);
        LogUtils.d("DeviceXParam", "DeviceXParam: to connect");
        // Passes 2000 as the timeout argument; a null socket means the connection could not be
        // made.
        Socket socket = Functions.connectToServer(strDevIP,
                nDevPort, 2000);
        if (socket == null) {
            return deviceXParam;
        }

        boolean bConnectOk = false;
        OutputStream out = null;
        InputStream in = null;

        try {
            // A socket that reports not connected returns -257 straight away.
            if (!socket.isConnected()) {
                return deviceXParam;
            } else {
                out = socket.getOutputStream();
                in = socket.getInputStream();
                bConnectOk = true;
            }
        } catch (IOException e) {

        }

//		0-3 CMD 4-7 设备ID 8 固定为1 9-12 登录句柄

        if (bConnectOk) {
            LogUtils.d("DeviceXParam", "DeviceXParam:  connect ok");
            // Clearing first means every byte after the 13-byte header is zero in the 256 bytes
            // sent.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IPC_X_PARAM_GET_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(nDevID, buffer, 4);
            buffer[8] = 1;
            Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
            try {

                // Writes the first 256 bytes of the 412-byte shared buffer.
                out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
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
                out = null;
                in = null;
                socket = null;
            }

            LogUtils.d("DeviceXParam", "getDeviceParamServerEX to read");
            boolean bReadOK = false;
            // Cleared again so that leftover request bytes can never be read as reply fields if
            // the read is short or skipped.
            Arrays.fill(buffer, (byte) 0);
            try {
                boolean bTimeOut = true;
                //最多轮询50次，每次间隔100毫秒
                for (int i = 0; in != null && i < 50; ++i) {
                    if (in.available() >= MR_COMMUNICATIONS_BUFFER_SIZE) {
                        bTimeOut = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!bTimeOut) {
                    // Reads the reply over the cleared buffer, starting at offset 0.
                    in.read(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.d("DeviceXParam", "DeviceXParam: recv ok ? = " + bReadOK);

            if (bReadOK) {
                // Reply header: the command word at 0 and the result value at 4. On failure the
                // error value is at 8.
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);

                LogUtils.d("DeviceXParam", "DeviceXParam: recv ok nResultCmd = " + nResultCmd);
                LogUtils.d("DeviceXParam", "DeviceXParam: recv ok nResultValue = " + nResultValue);

                // changeMRParam(nDevID, false) runs for any matching reply, whether or not it
                // reports success.
                if (nResultCmd == Defines.NV_IPC_X_PARAM_GET_RESPONSE_EX) {
                    //删除异常机型处理参数
                    Functions.changeMRParam(nDevID, false);
                    //成功则解析参数，失败则设置错误码
                    if (nResultValue == 1001) {
                        byte btPIRSensitivity = buffer[9];            //PIR灵敏度
                        byte btLightValue = buffer[10];            //灯亮度
                        // A 2-byte value at 11–12, widened to int by BytesToShort. The same 2-byte
                        // form is used for the flash time at 28–29.
                        int nLightTime = Functions.BytesToShort(buffer, 11); //灯开启时间
                        byte btPhotoSensitivity = buffer[13];            //光感应灵敏度
                        byte btLightSensitivity = buffer[14];    //光感应开关
                        byte btSpeechPlayerType = buffer[15];    //语音播放器类型
                        byte btResetEnable = buffer[16];    //重启开关，0:正常工作，1：恢复出厂设置，2：重启
                        byte btRtspEnable = buffer[17];    //RTSP服务开关
                        byte btSmokeSensitivity = buffer[18];    //烟雾灵敏度
                        byte btRtspVideoType = buffer[19];            //RTSP视频类型
                        byte btOsdEnable = buffer[20];            //OSD，0：不显示，1：显示
                        byte btIndicatorLightEnable = buffer[21];    //指示灯 0：不使用，1：使用
                        byte btLedEnable = buffer[22];            //LED灯 0：电灯大，1：电灯小，2：关灯
                        byte btPtzVSensitivity = buffer[23];        //上下灵敏度
                        byte btPtzHSensitivity = buffer[24];        //左右灵敏度
                        byte btVideoStandard = buffer[25];        //制式PAL，NTSC
                        byte btPowerSource = buffer[26];            //电源频率
                        byte btFocalEnable = buffer[27];              //闪光灯 0: 不使用，1：使用
                        int nFocalTime = Functions.BytesToShort(buffer, 28);        //闪光灯 开启时间
                        byte btSpeakerVol = buffer[30];
                        byte btHasQRInfo = buffer[31];    //识别到的二维码信息
                        // Two 4-byte ints at 32–35 and 36–39, ahead of the model id field.
                        int nConfigList = Functions.BytesToInt(buffer, 32);
                        int nSelected = Functions.BytesToInt(buffer, 36);

                        // The model id occupies up to 32 bytes at 40–71. Its length comes from
                        // getStringLenghtInBuffer, and a length of 0 leaves strModelID null.
                        int nTempLen = 32;
                        String strModelID = null;
                        byte[] by = new byte[nTempLen];
                        int nStrLen = Functions.getStringLenghtInBuffer(buffer, 40, nTempLen);
                        if (nStrLen > 0) {
                            Arrays.fill(by, (byte) 0);
                            System.arraycopy(buffer, 40, by, 0, nStrLen);
                            strModelID = Functions.stringFormBuffer(by, nStrLen);
                        }

                        // Power mode at 72, timer switch at 73 and timer count at 74, with the
                        // timers starting at 75.
                        byte btPowerMode = buffer[72];             //电源模式，0：市电模式，1：电池模式
                        byte btPowerTimerEnable = buffer[73];   //定时电源控制开启，0：关闭，1：开启
                        byte btTimerCount = buffer[74];            //定时个数
                        List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = new ArrayList<DeviceXParam.PowerModeTimerInfo>();
                        // Each timer is 6 bytes (start h/m/s, end h/m/s). A timer is decoded only
                        // if it ends within 256 bytes: timer 29 ends at 75+180 = 255, which
                        // passes, while timer 30 would need 261 and stops the loop, so at most 30
                        // are read. The count is a signed byte, so a negative value decodes none.
                        for (int i = 0; i < btTimerCount; i++) {
                            if (75 + 6 * (i + 1) > COMMUNICATIONS_BUFFER_SIZE_EX) { //每个定时6个字节，超出缓冲区则中止
                                break;
                            }
                            DeviceXParam.PowerModeTimerInfo info = new DeviceXParam.PowerModeTimerInfo();
                            info.setStartH(buffer[75 + 6 * i]);       //定时开始时间
                            info.setStartM(buffer[75 + 6 * i + 1]);
                            info.setStartS(buffer[75 + 6 * i + 2]);
                            info.setEndH(buffer[75 + 6 * i + 3]);     //定时结束时间
                            info.setEndM(buffer[75 + 6 * i + 4]);
                            info.setEndS(buffer[75 + 6 * i + 5]);
                            powerModeTimerInfoList.add(info);
                        }

                        // 256 marks success for callers, in place of the starting -257.
                        deviceXParam.setnResult(256);
                        deviceXParam.setnPIRSensitivity(btPIRSensitivity);
                        deviceXParam.setnLightValue(btLightValue);
                        deviceXParam.setnLightTime(nLightTime);
                        deviceXParam.setnPhotoSensitivity(btPhotoSensitivity);
                        deviceXParam.setnLightSensitivity(btLightSensitivity);
                        deviceXParam.setnSpeechPlayerType(btSpeechPlayerType);
                        deviceXParam.setnResetEnable(btResetEnable);
                        deviceXParam.setnRtspEnable(btRtspEnable);
                        deviceXParam.setnSmokeSensitivity(btSmokeSensitivity);
                        deviceXParam.setnRtspVideoType(btRtspVideoType);
                        deviceXParam.setOsdEnable(btOsdEnable);
                        deviceXParam.setIndicatorLightEnable(btIndicatorLightEnable);
                        deviceXParam.setLedEnable(btLedEnable);
                        deviceXParam.setPtzVSensitivity(btPtzVSensitivity);
                        deviceXParam.setPtzHSensitivity(btPtzHSensitivity);
                        deviceXParam.setVideoStandard(btVideoStandard);
                        deviceXParam.setPowerSource(btPowerSource);
                        deviceXParam.setFocalEnable(btFocalEnable);
                        deviceXParam.setFocalTime(nFocalTime);
                        deviceXParam.setSpeakerVol(btSpeakerVol);
                        deviceXParam.setHasQRInfo(btHasQRInfo);
                        deviceXParam.setConfigList(nConfigList);
                        deviceXParam.setSelected(nSelected);
                        deviceXParam.setModelId(strModelID);

                        deviceXParam.setPowerMode(btPowerMode);
                        deviceXParam.setPowerTimerEnable(btPowerTimerEnable);
                        // The count is stored as received even when the 256-byte bound cut the
                        // decoded list short.
                        deviceXParam.setTimerCount(btTimerCount);
                        deviceXParam.setPowerModeTimerInfoList(powerModeTimerInfoList);

                        LogUtils.d("DeviceParamSetting", "getDeviceParamServerEX: DeviceXParam=" + deviceXParam.toString());
                    } else {
                        // Error value at 8: -12 or -11 give -276, 1011 gives -260, 1012 gives
                        // -261, 1013 gives -259. Any other value leaves -257, which makes
                        // getDeviceParam go on to the server route.
                        int nErrValue = Functions.BytesToInt(buffer, 8);
                        if (nErrValue == -12 || nErrValue == -11) {
                            deviceXParam.setnResult(-276);
                        } else if (nErrValue == 1011) {
                            deviceXParam.setnResult(-260);
                        } else if (nErrValue == 1012) {
                            deviceXParam.setnResult(-261);
                        } else if (nErrValue == 1013) {
                            deviceXParam.setnResult(-259);
                        }
                    }
                } else if (nResultCmd == Defines.NV_IPC_NO_SUPORT__REQUEST) {
                    deviceXParam.setnResult(-275);
                    LogUtils.d("DeviceXParam", "DeviceXParam: RESULE_CODE_FAIL_CMD_NO_SUPORT");
                }
            }

            //严格关闭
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

        // Never null: the result code says whether the fields were filled.
        return deviceXParam;
    }

    /**
     * 获取设备参数
     */
    private static synchronized DeviceXParam getDeviceParamMRServerEX(String strDevDomain, int nDevPort, String strDevMRServer,
                                                         int nMRPort, String strUsername, String strPwd, int nDevId) {

        LogUtils.d("DeviceXParam", "DeviceXParam MR: to connect");
        // Same -257 starting result as the direct get, so any failure before a recognised reply
        // returns -257.
        DeviceXParam deviceXParam = new DeviceXParam();
        deviceXParam.setnResult(-257);
        // Connects through Functions.connectToMRServer with the given server and port (null and 0
        // from getDeviceParam), 8000 as the timeout argument, and the device id.
        Socket socket = Functions.connectToMRServer(strDevMRServer, nMRPort, 8000, nDevId);
        LogUtils.d("DeviceXParam", "DeviceXParam MR:   connect ok");
        if (socket == null) {
            return deviceXParam;
        }
        boolean bConnectOk = false;
        OutputStream out = null;
        InputStream in = null;

        try {
            // A not-connected socket returns -257 and sends nothing.
            if (!socket.isConnected()) {
                return deviceXParam;
            } else {
                out = socket.getOutputStream();
                in = socket.getInputStream();
                bConnectOk = true;
            }
        } catch (IOException e) {

        }

//		0-3 CMD 4-7 OS类型 8-57 设备域名 58-61 设备端口 62-93 用户名 94-125密码 126-129 设备ID
        if (bConnectOk) {
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IPC_REMOTE_GET_REQUEST, buffer, 0);
            // The envelope starts with NV_IPC_REMOTE_GET_REQUEST and the OS type. The domain and
            // username are copied at their fixed offsets using String.getBytes, which encodes with
            // the platform's default charset.
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (strDevDomain != null)
                System.arraycopy(strDevDomain.getBytes(), 0, buffer, 8, strDevDomain.getBytes().length);
            Functions.IntToBytes(nDevPort, buffer, 58);
            if (strUsername != null)
                System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);

            //随机对称密钥密码使用
            byte[] encryptPwd = new byte[112];
            Arrays.fill(encryptPwd, (byte) 0);
            if (strPwd != null) {
                //固定标识字节
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                //产生随机密钥
                String strRandom = Functions.getCharAndNumr(16);
                System.arraycopy(strRandom.getBytes(), 0, buffer, 98, strRandom.getBytes().length);
                try {
                    // The password is encrypted first with LoginHelper.sRandomKey and then with
                    // this request's random key. The first 12 bytes of the result fill 114–125,
                    // which completes the 32-byte field from 94.
                    byte[] result = Functions.encrypt(strPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    encryptPwd = Functions.encrypt(result, strRandom.getBytes());
                    System.arraycopy(encryptPwd, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The device id at 126–129 closes the envelope; the nested request begins at 130.
            Functions.IntToBytes(nDevId, buffer, 126);

            /*******************发送获取设备信息数据包*****************************/
            Functions.IntToBytes(Defines.NV_IPC_X_PARAM_GET_REQUEST_EX, buffer, 130);
            // The rest of the encrypted password, from its byte 12, goes right after the nested
            // command at 134. With the default 112-byte array that is 100 bytes, 134–233, and the
            // count follows the length of whatever array encryptPwd holds.
            System.arraycopy(encryptPwd, 12, buffer, 134, encryptPwd.length - 12);

            try {
                LogUtils.d("DeviceXParam", "DeviceXParam MR: to write");
                // Sends the first 256 bytes, which takes in the envelope, the nested command and
                // the password tail.
                out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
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
                out = null;
                in = null;
                socket = null;
            }

            LogUtils.d("DeviceXParam", "DeviceXParam MR: to read");
            boolean bReadOK = false;
            // Cleared again so that request bytes cannot be read as reply fields.
            Arrays.fill(buffer, (byte) 0);
            try {
                boolean bTimeOut = true;
                //最多轮询50次，每次间隔100毫秒
                for (int i = 0; in != null && i < 50; ++i) {
                    // The MR reply must reach the full 412 bytes within the 50 × 100 ms polling
                    // window before it is read.
                    if (in.available() >= COMMUNICATIONS_BUFFER_SIZE) {
                        bTimeOut = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!bTimeOut) {
                    in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                }
            } catch (IOException e) {
                LogUtils.d("DeviceXParam", "DeviceXParam MR: ERR ?= " + e.toString());
            }
            LogUtils.d("DeviceXParam", "DeviceXParam MR: bReadOK ?= " + bReadOK);

            if (bReadOK) {
                // Same header layout as the direct reply: the command word at 0, the result value
                // at 4 and the error value at 8.
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);

                if (nResultCmd == Defines.NV_IPC_X_PARAM_GET_RESPONSE_EX) {
                    //删除异常机型处理参数
                    Functions.changeMRParam(nDevId, false);
                    if (nResultValue == 1001) {
                        // MR reply fields start at 8, one byte earlier than in the direct reply.
                        // So the model id sits at 39–70, the power fields at 71–73 and the timers
                        // from 74.
                        byte btPIRSensitivity = buffer[8];            //PIR灵敏度
                        byte btLightValue = buffer[9];            //灯亮度
                        int nLightTime = Functions.BytesToShort(buffer, 10); //灯开启时间
                        byte btPhotoSensitivity = buffer[12];            //光感应灵敏度
                        byte btLightSensitivity = buffer[13];    //光感应开关
                        byte btSpeechPlayerType = buffer[14];
                        byte btResetEnable = buffer[15];
                        byte btRtspEnable = buffer[16];
                        byte btSmokeSensitivity = buffer[17];
                        byte btRtspVideoType = buffer[18];
                        byte btOsdEnable = buffer[19];
                        byte btIndicatorLightEnable = buffer[20];
                        byte btLedEnable = buffer[21];
                        byte btPtzVSensitivity = buffer[22];        //上下灵敏度
                        byte btPtzHSensitivity = buffer[23];        //左右灵敏度
                        byte btVideoStandard = buffer[24];        //制式PAL，NTSC
                        byte btPowerSource = buffer[25];            //电源频率

                        byte btFocalEnable = buffer[26];              //闪光灯 0: 不使用，1：使用
                        int nFocalTime = Functions.BytesToShort(buffer, 27);        //闪光灯 开启时间
                        byte btSpeakerVol = buffer[29];
                        byte btHasQRInfo = buffer[30];    //识别到的二维码信息
                        // Two 4-byte ints at 31–34 and 35–38, just before the 32-byte model id.
                        int nConfigList = Functions.BytesToInt(buffer, 31);
                        int nSelected = Functions.BytesToInt(buffer, 35);

                        int nTempLen = 32;
                        String strModelID = null;
                        byte[] by = new byte[nTempLen];
                        // Reads up to 32 bytes at 39. A length of 0 leaves the model id null.
                        int nStrLen = Functions.getStringLenghtInBuffer(buffer, 39, nTempLen);
                        if (nStrLen > 0) {
                            Arrays.fill(by, (byte) 0);
                            System.arraycopy(buffer, 39, by, 0, nStrLen);
                            strModelID = Functions.stringFormBuffer(by, nStrLen);
                        }

                        byte btPowerMode = buffer[71];             //电源模式，0：市电模式，1：电池模式
                        byte btPowerTimerEnable = buffer[72];   //定时电源控制开启，0：关闭，1：开启
                        byte btTimerCount = buffer[73];            //定时个数
                        List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = new ArrayList<DeviceXParam.PowerModeTimerInfo>();
                        // The bound here is the 412-byte reply: 74 + 6 × 56 = 410 fits and a 57th
                        // timer would need 416. Because the count is a signed byte, at most 127
                        // timers can be requested, and the bound cuts that to 56.
                        for (int i = 0; i < btTimerCount; i++) {
                            if (74 + 6 * (i + 1) > COMMUNICATIONS_BUFFER_SIZE) { //每个定时6个字节，超出缓冲区则中止
                                break;
                            }
                            DeviceXParam.PowerModeTimerInfo info = new DeviceXParam.PowerModeTimerInfo();
                            info.setStartH(buffer[74 + 6 * i]);       //定时开始时间
                            info.setStartM(buffer[74 + 6 * i + 1]);
                            info.setStartS(buffer[74 + 6 * i + 2]);
                            info.setEndH(buffer[74 + 6 * i + 3]);     //定时结束时间
                            info.setEndM(buffer[74 + 6 * i + 4]);
                            info.setEndS(buffer[74 + 6 * i + 5]);
                            powerModeTimerInfoList.add(info);
                        }

                        // 256 marks success, as on the direct path.
                        deviceXParam.setnResult(256);
                        deviceXParam.setnPIRSensitivity(btPIRSensitivity);
                        deviceXParam.setnLightValue(btLightValue);
                        deviceXParam.setnLightTime(nLightTime);
                        deviceXParam.setnPhotoSensitivity(btPhotoSensitivity);
                        deviceXParam.setnLightSensitivity(btLightSensitivity);
                        deviceXParam.setnSpeechPlayerType(btSpeechPlayerType);
                        deviceXParam.setnResetEnable(btResetEnable);
                        deviceXParam.setnRtspEnable(btRtspEnable);
                        deviceXParam.setnSmokeSensitivity(btSmokeSensitivity);
                        deviceXParam.setnRtspVideoType(btRtspVideoType);
                        deviceXParam.setOsdEnable(btOsdEnable);
                        deviceXParam.setIndicatorLightEnable(btIndicatorLightEnable);
                        deviceXParam.setLedEnable(btLedEnable);
                        deviceXParam.setPtzVSensitivity(btPtzVSensitivity);
                        deviceXParam.setPtzHSensitivity(btPtzHSensitivity);
                        deviceXParam.setVideoStandard(btVideoStandard);
                        deviceXParam.setPowerSource(btPowerSource);
                        deviceXParam.setFocalEnable(btFocalEnable);
                        deviceXParam.setFocalTime(nFocalTime);
                        deviceXParam.setSpeakerVol(btSpeakerVol);
                        deviceXParam.setHasQRInfo(btHasQRInfo);
                        deviceXParam.setConfigList(nConfigList);
                        deviceXParam.setSelected(nSelected);
                        deviceXParam.setModelId(strModelID);

                        deviceXParam.setPowerMode(btPowerMode);
                        deviceXParam.setPowerTimerEnable(btPowerTimerEnable);
                        deviceXParam.setTimerCount(btTimerCount);
                        deviceXParam.setPowerModeTimerInfoList(powerModeTimerInfoList);

                        LogUtils.d("DeviceParamSetting", "getDeviceParamMRServerEX: DeviceXParam=" + deviceXParam.toString());
                    } else {
                        // Only 1011, 1012 and 1013 are mapped here. Any other error value,
                        // including -11 and -12, which the direct path maps to -276, leaves -257.
                        int nErrValue = Functions.BytesToInt(buffer, 8);
                        if (nErrValue == 1011) {
                            deviceXParam.setnResult(-260);
                        } else if (nErrValue == 1012) {
                            deviceXParam.setnResult(-261);
                        } else if (nErrValue == 1013) {
                            deviceXParam.setnResult(-259);
                        }
                    }
                } else if (nResultCmd == Defines.NV_IPC_NO_SUPORT__REQUEST) {
                    // "Not supported" gives -275, and any unknown command word leaves -257.
                    deviceXParam.setnResult(-275);
                }
            }

            //严格关闭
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

        return deviceXParam;
    }


    /**
     * 设置设备参数
     */
    private static synchronized int setDeviceParamServerEX(int nDeviceID, String strDevIP, int nDevPort
            , long lHandle, DeviceXParam deviceXParam, boolean isRestartOrReset, boolean isSetPowerMode) {

        LogUtils.d("DeviceXParam", "setDeviceParamServerEX");
        LogUtils.d("DeviceXParam", "setDeviceParamServerEX to connect");
        // Passes 2000 as the timeout argument. A null socket gives -257, which lets setDeviceParam
        // move on to its next route.
        Socket socket = Functions.connectToServer(strDevIP, nDevPort,
                2000);
        LogUtils.d("DeviceXParam", "setDeviceParamServerEX connect ok");
        if (socket == null) {
            return -257;
        }

        boolean bConnectOk = false;
        OutputStream out = null;
        InputStream in = null;

        try {
            // -257 again when the socket reports not connected.
            if (!socket.isConnected()) {
                return -257;
            } else {
                out = socket.getOutputStream();
                in = socket.getInputStream();
                bConnectOk = true;
            }
        } catch (IOException e) {

        }

//		0-3 CMD 4-7 设备ID 8 固定为1 9-12 登录句柄 13起 参数
        if (bConnectOk) {
            // Clearing first means unset parameter bytes and the unused ones (19 and 31–33) go out
            // as zero.
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IPC_X_PARAM_SET_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(Defines.NV_IPC_X_PARAM_SET_REQUEST_EX, buffer, 0);
            Functions.IntToBytes(nDeviceID, buffer, 4);
            buffer[8] = 1;
            Functions.IntToBytes(lHandle, buffer, 9);

            // Each int getter is cast to a byte, which keeps only its low 8 bits. For example, 300
            // is sent as 44 and 200 as the signed byte -56.
            buffer[13] = (byte) deviceXParam.getnPIRSensitivity(); //PIR灵敏度 1-100
            buffer[14] = (byte) deviceXParam.getnLightValue();//灯亮度 1-100
            // Light time is a 2-byte short at 15–16. Byte 19, which the get reply uses for the
            // speech player type, is not written and stays zero.
            Functions.ShortToBytes((short) deviceXParam.getnLightTime(), buffer, 15); //灯开启时间 3-255，单位秒
            buffer[17] = (byte) deviceXParam.getnPhotoSensitivity(); //光感应灵敏度 1-100
            buffer[18] = (byte) deviceXParam.getnLightSensitivity(); //光感应开关 0关  1开

            // The restart/reset byte keeps its value only when isRestartOrReset is true. An
            // ordinary save sends 0 even if the object still holds 1 or 2 from an earlier get.
            buffer[20] = (byte) deviceXParam.getnResetEnable(); //重启开关，0正常 1恢复出厂设置 2重启
            if (!isRestartOrReset) {
                buffer[20] = 0;
            }
            buffer[21] = (byte) deviceXParam.getnRtspEnable(); //RTSP服务开关
            buffer[22] = (byte) deviceXParam.getnSmokeSensitivity(); //烟雾灵敏度 0为关闭，1-100感应灵敏度
            buffer[23] = (byte) deviceXParam.getnRtspVideoType(); //RTSP视频类型
            buffer[24] = (byte) deviceXParam.getOsdEnable(); //OSD，0:不显示，1:显示
            buffer[25] = (byte) deviceXParam.getIndicatorLightEnable(); //指示灯 0: 不使用，1：使用
            buffer[26] = (byte) deviceXParam.getLedEnable(); //LED灯 0: 电灯大，1：电灯小，2:关灯

            buffer[27] = (byte) deviceXParam.getPtzVSensitivity(); //上下灵敏度
            buffer[28] = (byte) deviceXParam.getPtzHSensitivity();  //左右灵敏度
            buffer[29] = (byte) deviceXParam.getVideoStandard(); //视频制式
            buffer[30] = (byte) deviceXParam.getPowerSource();  //电源频率
//            buffer[31：33]   备用参数
            buffer[34] = (byte) deviceXParam.getSpeakerVol();   //播放器音量 0x00－0x11 静音－11挡
            // The power-mode byte is sent only when isSetPowerMode is true; otherwise it is 0.
            buffer[35] = (byte) (isSetPowerMode ? deviceXParam.getPowerMode() : 0);             //电源模式，0：市电模式，1：电池模式
            // The count byte is copied from timerCount and is not derived from the size of the
            // list below.
            buffer[36] = (byte) deviceXParam.getTimerCount();            //定时个数 0x00 - 0x02

            List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = deviceXParam.getPowerModeTimerInfoList();
            if (null != powerModeTimerInfoList) {
                // Timer i takes bytes 37+6i to 42+6i. For example, two timers fill 37–48. Only
                // entries that fall within the 256 bytes written are sent.
                for (int i = 0; i < powerModeTimerInfoList.size(); i++) {
                    buffer[37 + 6 * i] = (byte) powerModeTimerInfoList.get(i).getStartH();       //定时开始时间
                    buffer[37 + 6 * i + 1] = (byte) powerModeTimerInfoList.get(i).getStartM();
                    buffer[37 + 6 * i + 2] = (byte) powerModeTimerInfoList.get(i).getStartS();
                    buffer[37 + 6 * i + 3] = (byte) powerModeTimerInfoList.get(i).getEndH();     //定时结束时间
                    buffer[37 + 6 * i + 4] = (byte) powerModeTimerInfoList.get(i).getEndM();
                    buffer[37 + 6 * i + 5] = (byte) powerModeTimerInfoList.get(i).getEndS();
                }
            }

            try {
                // Sends 256 bytes: the 13-byte header and the parameter block.
                out.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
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
                out = null;
                in = null;
                socket = null;
            }

            //接收返回数据
            boolean bReadOK = false;
            // Cleared again so that request bytes cannot be read as the reply.
            Arrays.fill(buffer, (byte) 0);
            try {
                boolean bTimeOut = true;
                //最多轮询50次，每次间隔100毫秒
                for (int i = 0; in != null && i < 50; ++i) {
                    // The set reply only has to reach 32 available bytes, the size of the header
                    // words decoded below.
                    if (in.available() >= SERVER_RETURN_BUFFER_SIZE_EX) {
                        bTimeOut = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!bTimeOut) {
                    in.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE_EX);
                    bReadOK = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            LogUtils.d("DeviceXParam", "setDeviceParamServerEX ok ?= " + bReadOK);
            // Stays -257 when nothing was read or the command word is not the set response, so
            // setDeviceParam treats both as a failed route.
            int nRet = -257;
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);
                int nErrValue = Functions.BytesToInt(buffer, 8);

                LogUtils.d("DeviceXParam", "setDeviceParamServerEX nResultCmd = " + nResultCmd);
                if (nResultCmd == Defines.NV_IPC_X_PARAM_SET_RESPONSE_EX) {
                    LogUtils.d("DeviceXParam", "setDeviceParamServerEX nResultValue = " + nResultValue);
                    // 1001 gives 256. Otherwise -12 or -11 give -276, 1011 gives -260 and 1012
                    // gives -261. Every other value becomes -274, which, unlike -257, stops
                    // setDeviceParam's fallback.
                    if (nResultValue == 1001) {
                        nRet = 256;
                    } else {
                        if (nErrValue == -12 || nErrValue == -11) {
                            nRet = -276;
                        } else if (nErrValue == 1011) {
                            nRet = -260;
                        } else if (nErrValue == 1012) {
                            nRet = -261;
                        } else {
                            nRet = -274;
                        }
                    }
                }

            }

            //严格关闭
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

            return nRet;
        }

        // Reached only when the streams could not be obtained after connecting.
        return -257;
    }

    private static int setDeviceParamMRServerEX(DeviceInfo device, DeviceXParam deviceXParam, boolean isRestartOrReset) {
        // Delegates with isSetPowerMode false, so the power-mode byte is sent as 0.
        return setDeviceParamMRServerEX(device, deviceXParam, isRestartOrReset, false);
    }

    /**
     * 设置设备参数 MR
     */
    private static synchronized int setDeviceParamMRServerEX(DeviceInfo device, DeviceXParam deviceXParam,
                                                boolean isRestartOrReset, boolean isSetPowerMode) {
        LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to connect");
        Socket socket = null;
        // device must be non-null here because it is read before the socket is opened; the public
        // callers check that first.
        String strPwd = GlobalDefines.changeDevPwd(device.getStrPassword());
        // The MR server address and port come from the device, unlike getDeviceParam, which passes
        // null and 0.
        socket = Functions.connectToMRServer(device.getStrMRServer(), device.getnMRPort(), 8000, device.getnDevID());
        if (socket == null) {
            return -257;
        }

        boolean bConnectOk = false;
        OutputStream out = null;
        InputStream in = null;

        try {
            // A not-connected socket returns -257 without sending.
            if (!socket.isConnected()) {
                return -257;
            } else {
                out = socket.getOutputStream();
                in = socket.getInputStream();
                bConnectOk = true;
            }
        } catch (IOException e) {

        }

        if (bConnectOk) {
            LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: connect ok");
            Arrays.fill(buffer, (byte) 0);
            // Same envelope as the MR get, but with NV_IPC_REMOTE_SET_REQUEST at 0. The OS type,
            // domain, port, username, password field and device id take the same offsets, 4 to
            // 129.
            Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            if (device.getStrDomain() != null) {
                System.arraycopy(device.getStrDomain().getBytes(), 0, buffer, 8,
                        device.getStrDomain().getBytes().length);
            }
            Functions.IntToBytes(device.getnPort(), buffer, 58);
            if (device.getStrUsername() != null) {
                System.arraycopy(device.getStrUsername().getBytes(), 0, buffer, 62,
                        device.getStrUsername().getBytes().length);
            }

            // Stays all zeros if the password is null or encryption fails, and those zeros are
            // copied at 216 below.
            byte[] encryptPwd = new byte[112];
            Arrays.fill(encryptPwd, (byte) 0);
            if (strPwd != null) {
                //固定标识字节
                buffer[94] = 127;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                //产生随机密钥
                String strRandomKey = Functions.getCharAndNumr(16);
                System.arraycopy(strRandomKey.getBytes(), 0, buffer, 98, strRandomKey.getBytes().length);
                try {
                    // Two layers, as in the MR get: LoginHelper.sRandomKey first, then this
                    // request's random key. The first 12 bytes of the result go to 114–125.
                    byte[] result = Functions.encrypt(strPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    encryptPwd = Functions.encrypt(result, strRandomKey.getBytes());
                    System.arraycopy(encryptPwd, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            Functions.IntToBytes(device.getnDevID(), buffer, 126);
            // The nested set command goes at 130, and its parameter block follows at 134.
            Functions.IntToBytes(Defines.NV_IPC_X_PARAM_SET_REQUEST_EX, buffer, 130);

            // The block matches the direct set block moved forward by 121 bytes. PIR goes from 13
            // to 134, reset from 20 to 141 and timers from 37 to 158. Byte 140, like byte 19
            // there, is left zero.
            buffer[134] = (byte) deviceXParam.getnPIRSensitivity(); //PIR灵敏度 1-100
            buffer[135] = (byte) deviceXParam.getnLightValue();//灯亮度 1-100
            Functions.ShortToBytes((short) deviceXParam.getnLightTime(), buffer, 136); //灯开启时间 3-255，单位秒
            buffer[138] = (byte) deviceXParam.getnPhotoSensitivity(); //光感应灵敏度 1-100
            buffer[139] = (byte) deviceXParam.getnLightSensitivity(); //光感应开关 0关  1开
            // Zeroed unless isRestartOrReset, so a plain save cannot carry a restart or reset
            // value.
            buffer[141] = (byte) deviceXParam.getnResetEnable(); //重启开关，0正常 1恢复出厂设置 2重启
            if (!isRestartOrReset) {
                buffer[141] = 0;
            }
            buffer[142] = (byte) deviceXParam.getnRtspEnable(); //RTSP服务开关
            buffer[143] = (byte) deviceXParam.getnSmokeSensitivity(); //烟雾灵敏度 0为关闭，1-100感应灵敏度
            buffer[144] = (byte) deviceXParam.getnRtspVideoType(); //RTSP视频类型
            buffer[145] = (byte) deviceXParam.getOsdEnable(); //OSD，0:不显示，1:显示
            buffer[146] = (byte) deviceXParam.getIndicatorLightEnable(); //指示灯 0: 不使用，1：使用
            buffer[147] = (byte) deviceXParam.getLedEnable(); //LED灯 0: 电灯大，1：电灯小，2:关灯
            buffer[148] = (byte) deviceXParam.getPtzVSensitivity(); //上下灵敏度
            buffer[149] = (byte) deviceXParam.getPtzHSensitivity();  //左右灵敏度
            buffer[150] = (byte) deviceXParam.getVideoStandard(); //视频制式
            buffer[151] = (byte) deviceXParam.getPowerSource();  //电源频率

//            buffer[152：154]   备用参数
            buffer[155] = (byte) deviceXParam.getSpeakerVol();   //播放器音量 0x00－0x11 静音－11挡
            // The power-mode byte is sent only when isSetPowerMode is true; otherwise it is 0.
            buffer[156] = (byte) (isSetPowerMode ? deviceXParam.getPowerMode() : 0); //电源模式，0：市电模式，1：电池模式
            buffer[157] = (byte) deviceXParam.getTimerCount(); //定时个数 0x00 - 0x02
            List<DeviceXParam.PowerModeTimerInfo> powerModeTimerInfoList = deviceXParam.getPowerModeTimerInfoList();
            if (null != powerModeTimerInfoList) {
                // Timer i takes bytes 158+6i to 163+6i. For example, two timers fill 158–169.
                for (int i = 0; i < powerModeTimerInfoList.size(); i++) {
                    buffer[158 + 6 * i] = (byte) powerModeTimerInfoList.get(i).getStartH();       //定时开始时间
                    buffer[158 + 6 * i + 1] = (byte) powerModeTimerInfoList.get(i).getStartM();
                    buffer[158 + 6 * i + 2] = (byte) powerModeTimerInfoList.get(i).getStartS();
                    buffer[158 + 6 * i + 3] = (byte) powerModeTimerInfoList.get(i).getEndH();     //定时结束时间
                    buffer[158 + 6 * i + 4] = (byte) powerModeTimerInfoList.get(i).getEndM();
                    buffer[158 + 6 * i + 5] = (byte) powerModeTimerInfoList.get(i).getEndS();
                }
            }

            // Here the encrypted password tail goes at 216, after the parameter area, because 134
            // onward now holds parameters rather than the password as in the MR get.
            System.arraycopy(encryptPwd, 12, buffer, 216, encryptPwd.length - 12);
            try {
                LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to write");
                // Sends 256 bytes, so of the password tail copied at 216 only bytes 216–255 go
                // out.
                out.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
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
                out = null;
                in = null;
                socket = null;
            }

            LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to read");
            boolean bReadOK = false;
            // Cleared again before reading so that no request bytes can be taken as reply fields.
            Arrays.fill(buffer, (byte) 0);
            try {
                boolean bTimeOut = true;
                //最多轮询50次，每次间隔100毫秒
                for (int i = 0; in != null && i < 50; ++i) {
                    // Like the MR get, waits for the full 412-byte reply within about 5 seconds of
                    // polling.
                    if (in.available() >= COMMUNICATIONS_BUFFER_SIZE) {
                        bTimeOut = false;
                        break;
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!bTimeOut) {
                    in.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                    bReadOK = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            LogUtils.d("DeviceXParam", "setDeviceParamServerEX  bReadOK = ? " + bReadOK);
            int nRet = -257;
            if (bReadOK) {
                int nResultCmd = Functions.BytesToInt(buffer, 0);
                int nResultValue = Functions.BytesToInt(buffer, 4);
                int nErrValue = Functions.BytesToInt(buffer, 8);

                LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: nResultCmd = " + nResultCmd);
                if (nResultCmd == Defines.NV_IPC_X_PARAM_SET_RESPONSE_EX) {
                    LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: nResultValue = " + nResultValue);
                    // 1001 gives 256. Otherwise 1011 gives -260, 1012 gives -261 and 1013 gives
                    // -259, while any other value, including -11 and -12, gives -274 and ends
                    // setDeviceParam's fallback chain.
                    if (nResultValue == 1001) {
                        LogUtils.d("DeviceXParam", "setDeviceParamServerEX MR: to write");
                        nRet = 256;
                    } else {
                        if (nErrValue == 1011) {
                            nRet = -260;
                        } else if (nErrValue == 1012) {
                            nRet = -261;
                        } else if (nErrValue == 1013) {
                            nRet = -259;
                        } else {
                            nRet = -274;
                        }
                    }
                } else {
                    // A reply with another command word counts as a failed route (-257), so
                    // setDeviceParam may try the public IP next.
                    nRet = -257;
                }
            } else {
                nRet = -257;
            }

            //严格关闭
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

            return nRet;
        }

        // Reached only when the streams could not be obtained from the connected socket.
        return -257;
    }
}
