package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_binding_bmpc32;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines._abl_network_if_bmpc32;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {

    private static int sOperationID = 0;

    public static DeviceConfigInfo getDeviceConfigureNewPlatform(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "getDeviceConfigureNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigInfo deviceConfig = null;
        if (device == null || loginHandle == null) {
            return deviceConfig;
        }

        // One opId is shared by every attempt and path of this call; the counter is a plain static
        // increment with no locking.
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
        while (nTryCount > 0) {
            nTryCount--;
            if (loginHandle.isMRMode()) {
                // 云转发模式登录优先从云端获取，如果连接失败再从局域网获取。
                // 直接连接模式登录优先从局域网获取，如果连接失败再从云端获取。
                deviceConfig = getConfigInfoFromNewPlatform(true, opId, loginHandle, pList);

                // -257 is the failure code this class sets for connection, send and parse errors,
                // so on that result the other path (cloud or LAN) is tried within the same
                // attempt.
                if(deviceConfig == null || deviceConfig.getnResult() == -257){
                    deviceConfig = getConfigInfoFromNewPlatform(false, opId, loginHandle, pList);
                }

            } else {
                deviceConfig = getConfigInfoFromNewPlatform(false, opId, loginHandle, pList);

                if(deviceConfig == null || deviceConfig.getnResult() == -257){
                    deviceConfig = getConfigInfoFromNewPlatform(true, opId, loginHandle, pList);
                }
            }

            // 2001 from the device also counts as a retry case; any other result, including other
            // device error codes, ends the loop. At most 3 attempts, each of which may try both
            // paths.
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
            	if(deviceConfig.getDeviceXParam()==null)
            		deviceConfig.setDeviceXParam(new DeviceXParam());
            	if(device.getDevAbility().isSupportReset()){
            		nResetEnable|= 1;
            	}
            	if(device.getDevAbility().isSupportRestart()){
            		nResetEnable|= 2;
            	}
            	deviceConfig.getDeviceXParam().setnResetEnable(nResetEnable);
                // QR info is set only when the device reports a model id and has both a list of
                // binding ways and a preferred way.
                if(deviceConfig.getDeviceXParam().getModelId() != null 
            			&& deviceConfig.getDeviceXParam().getModelId().length() != 0 
            			&& device.getDevAbility().getBindWayList() > 0 
            			&& device.getDevAbility().getBindFirstWay() > 0){
            		deviceConfig.getDeviceXParam().setHasQRInfo(1);
            		int configList = 0;
            		// configList bits: 1 is PIN code, 2 is QR code, 8 is PIN code over LTE, 0x10
            		// is 5G band support, 0x20 is WPS.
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
            		// selectedType uses the same values as configList; for example a PIN-first
            		// device with an LTE interface gives 8, otherwise 1. Any other preferred way
            		// gives 0.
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
            	if(deviceConfig.getmRecordInfo()==null)
            		deviceConfig.setmRecordInfo(new RecordConfigInfo());
            	deviceConfig.getmRecordInfo().setVGAEnable(device.getDevAbility().isSupportRecordSD());
            	deviceConfig.getmRecordInfo().setIs720Enable(device.getDevAbility().isSupportRecordHD());
            	deviceConfig.getmRecordInfo().setIs1080PEnable(device.getDevAbility().isSupportRecordFHD());
             }
        
            // loginHandle was already checked for null at entry, so this block always runs when a
            // config came back.
            if(loginHandle!=null){
            	int nCurLightNess = 0;
            	int nCurSensitivity = 0;
            	int nCurStarLightStatus = 0;
            	int nSDState = 0;
            	int nMotionTrackStats = 0;
            	// -1 means no preset count was known, set when platform info is missing; the other
            	// values fall back to 0.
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

    public static DeviceConfigInfo getDeviceStatusNewPlatform(DeviceInfo device, LoginHandle loginHandle) {
        LogUtils.d("DeviceConfigSetting", "getDeviceStatusNewPlatform() called with: device = [" + device + "], loginHandle = [" + loginHandle + "]");
        DeviceConfigInfo deviceConfig = null;
        if (device == null || loginHandle == null) {
            return deviceConfig;
        }

        int opId = ++sOperationID;
        int nTryCount = 3;
        // Reads the status list, shared with other callers, with no copy; the fetch only reads it.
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

    private static DeviceConfigInfo getConfigInfoFromNewPlatform(boolean isMR, int threadID,
                                                                 LoginHandle loginHandle, List<Long> pList) {
        LogUtils.d("DeviceConfigSetting", "getConfigInfoFromNewPlatform() called with: " +
                "isMR = [" + isMR + "], threadID = [" + threadID + "]," +
                " loginHandle = [" + loginHandle + "], plist = [" + pList + "]");
        final String LOG_PREFIX = "getConfigInfoFromNewPlatform: ";
        int OP_TIMEOUT = 8000;
        DeviceConfigInfo platformConfigInfo = new DeviceConfigInfo();
        // Starts as failed; nResult becomes 256 only after at least one batch is parsed.
        platformConfigInfo.setnResult(-257);
        if (pList == null || pList.size() <= 0) return platformConfigInfo;
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "getConfigInfoFromNewPlatform: loginHandle is null!");
            return platformConfigInfo;
        }

        String domain = null;
        String targetServerIP = loginHandle.getStrLanIP();
        int targetServerPort = 8089;
        CallSignalHttpsResult callSignalResult = null;
        if (isMR) {
            callSignalResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(),
                    loginHandle.getModel(), (byte) 6,
                    30 * 1000);
            // 0x100 is the only call-signal result accepted; the relay domain, IP and port that
            // follow replace the LAN address.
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
        if (!isConnected) {
            // In relay mode a shutdown is sent even before the streams are known, so mOutputStream
            // may be null here.
            if (isMR) {
                Protocol.sendShutDown(mOutputStream, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(mSocket, mInputStream, mOutputStream);
            return platformConfigInfo;
        }

        if (isMR) {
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
            // The relay must answer with command 1101 and result 1000 before any data request is
            // sent on this socket.
            if (forwardResp == null
                    || forwardResp.cmd != 1101) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                return platformConfigInfo;
            }
            if (forwardResp.result != 1000) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                return platformConfigInfo;
            }
        }

        // The data points are requested in batches of at most 10
        int nSubListSize = 10;
        int nPlayListSize = pList.size();
        // Batch count is the ceiling of size/10; for example 44 data points give 4 full batches
        // plus 1 batch of 4, so 5 requests.
        int nSubTaskCount = nPlayListSize / nSubListSize;
        int nLeftTaskCount = nPlayListSize % nSubListSize;
        if (nLeftTaskCount > 0) {
            nSubTaskCount++;
        }
        for (int j = 0; j < nSubTaskCount; j++) {
            JSONArray array = new JSONArray();
            // Only the last batch can be short, and only when the size is not a multiple of 10;
            // when it is, every batch takes the full 10 and nothing is left over.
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
            // The reply header command must equal the 939722776 used here, and the result check
            // expects 197377 as the reply to 197376.
            byte[] sendData = Protocol.createCommonJsonRequestBuffer(isMR, nDPIDVersion,
                    939722776, 197376,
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
            readLen = Functions.readBuffer(mInputStream, respData, 0, 16, OP_TIMEOUT);
            LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "read TR header size=" + readLen);
            ResponseHeader respHeader = Protocol.parseResponseHeader(respData);
            LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            // Any header failure closes the socket and returns, ending all remaining batches.
            if (respHeader == null || (respHeader.cmd != 939722776)) {
                Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "TR respHeader is error!");
                platformConfigInfo.setnResult(-257);
                return platformConfigInfo;
            }

            // A header with no body leaves this batch unparsed without changing nResult.
            if (respHeader.dataSize > 0) {
                byte[] jsonData = readResponseData(mInputStream, respHeader.dataSize, OP_TIMEOUT);
                readLen = jsonData.length;
                LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "read TR data size=" + readLen
                        + ", dataHex=" + Functions.byte2hex(jsonData));

                // A short body means the stream is no longer aligned to a header boundary, so the
                // socket is dropped instead of moving on to the next batch.
                if (readLen < respHeader.dataSize) {
                    LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "read TR data size error. (" + readLen
                            + ", " + respHeader.dataSize + ")");
                    Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                    platformConfigInfo.setnResult(-257);
                    return platformConfigInfo;
                }

                String strData = Protocol.decryptJsonData(jsonData, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", LOG_PREFIX + "TR jsonData=" + strData);
                GetConfigResultJsonParse result = null;
                try {
                    result = new Gson().fromJson(strData, GetConfigResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "parse record json fail! e=" + e.toString());
                }
                if (result == null) {
                    LogUtils.e("DeviceConfigSetting", LOG_PREFIX + "json parse is null!");
                    Functions.closeSocket(mSocket, mInputStream, mOutputStream);
                    platformConfigInfo.setnResult(-257);
                    return platformConfigInfo;
                }
                // A reply that fails the result check only skips this batch; the loop goes on with
                // the next batch on the same socket, and nResult keeps whatever an earlier batch
                // set.
                if (!Protocol.isResultOk(result, nDPIDVersion, randomID,
                        respHeader, 197377)) {
                    continue;
                }
                // A device error code is stored as nResult but does not end the loop, so a later
                // good batch overwrites it with 256; the code returned is the one from the last
                // batch that reached this point.
                if (result.getResult().getCode() != 1000) {
                    platformConfigInfo.setnResult(result.getResult().getCode());
                    continue;
                }
                if (result.getData() == null) {
                    continue;
                }
                List<GetConfigResultJsonParse.Data.PObject> dplist_result = result.getData().getDplist_result();
                // Each good batch is merged into the same platformConfigInfo, so fields from
                // earlier batches stay set while later ones fill in.
                platformConfigInfo = parseDeviceConfig(platformConfigInfo, dplist_result);
                platformConfigInfo.setnResult(256);
            }
        }
        // Relay sessions get a shutdown before the socket closes, so the relay stops forwarding.
        if (isMR) {
            //发送停止转发命令
            Protocol.sendShutDown(mOutputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(mSocket, mInputStream, mOutputStream);
        return platformConfigInfo;
    }

    /**
     * Reads up to size bytes in chunks of at most 4096; for example size 10000 asks for 4096,
     * 4096, then 1808. It may return fewer bytes than size but never more.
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
            // A read shorter than asked is taken as the end of the available data; the caller then
            // sees fewer bytes than dataSize and treats it as an error.
            if (n < want) {
                break;
            }
        }
        return out.toByteArray();
    }

}
