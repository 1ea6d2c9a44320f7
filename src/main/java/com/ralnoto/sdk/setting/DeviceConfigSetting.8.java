package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.ActionResult;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting
{
    private static int sOperationID = 0;
    /**
     * 新平台设置配置接口
     */
    public static DeviceConfigInfo setConfigInfoNewPlatform(DeviceInfo deviceInfo, LoginHandle loginHandle, List<JSONObject> plist)
    {
        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() called with: device = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        DeviceConfigInfo info = null;
        if(deviceInfo == null || loginHandle == null || plist == null || plist.size() == 0){
            return info;
        }

        final LockObj lockObj = new LockObj();
        int retryCount = 3;
        int retryPKeyCount = 2;
        int operationID = ++sOperationID;
        while (retryCount > 0){
            retryCount--;
            if(loginHandle.isMRMode()){
                info = setConfigInfoFromNewPlatform(true, operationID, loginHandle, plist);
                if(info == null || info.getnResult() == -257){
                    info = setConfigInfoFromNewPlatform(false, operationID, loginHandle, plist);
                }
            }else{
                info = setConfigInfoFromNewPlatform(false, operationID, loginHandle, plist);
                if(info == null || info.getnResult() == -257){
                    info = setConfigInfoFromNewPlatform(true, operationID, loginHandle, plist);
                }
            }

            if(info != null && info.getnResult() == 1104 && retryPKeyCount > 0){
                retryPKeyCount--;
                if(retryCount <= 0){
                    retryCount++;
                }

                if(!deviceInfo.isLanPassMode() && !loginHandle.isLanPassMode()){
                    KeyExchangeHttpsResult exchangeRet = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30 * 1000);
                    if(exchangeRet.getResult() == 256){
                        loginHandle.setSid(exchangeRet.getSid());
                        loginHandle.setsKey(exchangeRet.getsKey());
                    }else if(exchangeRet.getResult() == 1103){
                        OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }
                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                final String pkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if(pkey != null){
                                    if(lockObj.isUnlock()){
                                        return;
                                    }
                                    deviceInfo.setpKey(pkey);
                                    KeyExchangeHttpsResult exchangeRet2 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, pkey, 30 * 1000);
                                    if(exchangeRet2.getResult() == 256){
                                        if(loginHandle != null){
                                            loginHandle.setSid(exchangeRet2.getSid());
                                            loginHandle.setsKey(exchangeRet2.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        lockObj.waitLock(30 * 1000);
                    }
                }else{
                    KeyExchangeLanResult exchangeRet = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), deviceInfo.getStrPassword());
                    if(exchangeRet != null){
                        if(exchangeRet.getResult() == 256){
                            loginHandle.setSid(exchangeRet.getSid());
                            loginHandle.setsKey(exchangeRet.getsKey());
                            loginHandle.setPermission(exchangeRet.getPerm());
                        }
                    }
                }
            }

            if(info != null
                    && info.getnResult() != -257
                    && info.getnResult() != 2001
                    && info.getnResult() != 1104){
                break;
            }
        }

        LogUtils.d("DeviceConfigSetting", "setConfigInfoNewPlatform() returned: " + info);
        return info;
    }

    private static DeviceConfigInfo setConfigInfoFromNewPlatform(boolean isMR, int threadID, final LoginHandle loginHandle, List<JSONObject> plist){
        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform() called with: isMR = [" + isMR + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], plist = [" + plist + "]");
        DeviceConfigInfo info = new DeviceConfigInfo();
        info.setnResult(-257);
        if(loginHandle == null){
            LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: loginHandle is null!");
            return info;
        }
        Socket socket = null;
        String ip = loginHandle.getStrLanIP();
        int port = 8089;
        String domain = null;
        CallSignalHttpsResult callSignalRet = null;
        if(isMR){
            callSignalRet = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 7, 30 * 1000);

            if(callSignalRet == null || callSignalRet.getResult() != 256){
                LogUtils.e("DeviceConfigSetting","setConfigInfoFromNewPlatform: call signal fail! result=" + (callSignalRet != null ? callSignalRet.getResult() : null));
                return info;
            }
            domain = callSignalRet.getDomain();
            ip = callSignalRet.getTRSIP();
            port = callSignalRet.getTRSPort();
        }

        // Try the domain first and fall back to the plain address
        if(domain != null && domain.length() != 0){
            socket = Functions.connectToServer(domain, port, 5 * 1000);
            if(socket == null){
                socket = Functions.connectToServer(ip, port, 5 * 1000);
            }
        }else{
            socket = Functions.connectToServer(ip, port, 5 * 1000);
        }

        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: soceket=" + socket);
        if(socket == null){
            LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: socket is null!");
            return info;
        }

        boolean isSocketValid = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try{
            if(socket.isConnected()){
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isSocketValid = true;
            }
        }catch(IOException e){
            inputStream = null;
        }

        if(isSocketValid){
            ResponseHeader respHeader = null;

            if(isMR){
                byte buffer[] = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalRet.getChannelHandle(), callSignalRet.getChannelToken());

                if(buffer == null){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: createFrowardRequestBuffer is null!");
                    return info;
                }

                try{
                    outputStream.write(buffer, 0, buffer.length);
                    outputStream.flush();
                }catch(IOException e){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send forward req fail! e=" + e.toString());
                    return info;
                }

                buffer = new byte[64];
                Arrays.fill(buffer, (byte)0);
                int readSize = Functions.readBuffer(inputStream, buffer, 0, 64, 5 * 1000);
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read forward resp size=" + readSize);
                final ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(buffer);
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));

                if(forwardResp == null || forwardResp.cmd != 1101){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }else if(forwardResp.result != 1000){
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }
            }

            final byte byRandom = (byte)loginHandle.getSid();
            final int nRandomID = Protocol.createRandomId();
            JSONArray jsonArray = new JSONArray();
            for(JSONObject obj : plist){
                jsonArray.put(obj);
            }
            JSONObject jsonObj = new JSONObject();
            try{
                jsonObj.put("dplist", jsonArray);
            }catch(JSONException e){
                e.printStackTrace();
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: put TR data json fail! e=" + e.toString());
            }
            byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1,
                    939722776, 197378,
                    (short) 1, (byte) 2, byRandom, (byte) 0,
                    nRandomID, jsonObj, loginHandle.getsKey());

            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: param version=" + 1
                    + ", secure=" + 2 + ", sid=" + byRandom
                    + ", magic=" + 0 + ", randId=" + nRandomID
                    + ", json=" + jsonObj.toString());
            if(buffer == null){
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: create send data buffer is null!");
                return info;
            }
            try{
                outputStream.write(buffer, 0, buffer.length);
                outputStream.flush();
            }catch(IOException e){
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: send TR data fail! e=" + e.toString());
                return info;
            }
            buffer = new byte[16];
            Arrays.fill(buffer, (byte)0);
            int readSize = Functions.readBuffer(inputStream, buffer, 0, 16, 8 * 1000);
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR header size=" + readSize);
            respHeader = Protocol.parseResponseHeader(buffer);
            LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));

            if(respHeader == null || respHeader.cmd != 939722776){
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR respHeader is error!");
                return info;
            }

            if(respHeader.dataSize > 0){
                buffer = new byte[respHeader.dataSize];
                Arrays.fill(buffer, (byte)0);
                readSize = Functions.readBuffer(inputStream, buffer, 0, respHeader.dataSize, 8 * 1000);
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size=" + readSize + ", dataHex=" + Functions.byte2hex(buffer));
                if(readSize < respHeader.dataSize){
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }
                String jsonStr = Protocol.decryptJsonData(buffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: TR jsonData=" + jsonStr);
                GetConfigResultJsonParse jsonParse = null;
                try{
                    jsonParse = new Gson().fromJson(jsonStr, GetConfigResultJsonParse.class);
                }catch(Exception e){
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: parse record json fail! e=" + e.toString());
                }

                if(jsonParse == null){
                    LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return info;
                }

                if(Protocol.isResultOk(jsonParse, 1, nRandomID, respHeader, 197379)){
                    boolean result = true;
                    if(jsonParse.getResult().getCode() != 1000){
                        info.setnResult(jsonParse.getResult().getCode());
                    }else{
                        if(jsonParse.getData() == null
                                || jsonParse.getData().getDplist_result() == null
                                || jsonParse.getData().getDplist_result().size() <= 0){
                            result = false;
                        }else{
                            for(GetConfigResultJsonParse.Data.PObject obj : jsonParse.getData().getDplist_result()){
                                if(obj.getCode() != 1000){
                                    result = false;
                                    break;
                                }
                            }
                        }
                        LogUtils.d("DeviceConfigSetting", "setConfigInfoFromNewPlatform: result=" + result);
                        if(result){
                            info.setnResult(256);
                        }else{
                            info.setnResult(2001);
                        }
                    }
                }
            }
        }

        if(isMR){
            Protocol.sendShutDown(outputStream, (byte)loginHandle.getSid());
        }

        Functions.closeSocket(socket, inputStream, outputStream);

        return info;
    }

    /**
     * 新平台动作控制接口
     */
    public static ActionResult startActionNewPlatform(DeviceInfo deviceInfo,
                                                      LoginHandle loginHandle, long did, JSONObject in) {
        LogUtils.d("DeviceConfigSetting", "startActionNewPlatform() called with: device = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], daid = [" + did + "], in = [" + in + "]");
        if (deviceInfo == null || loginHandle == null) {
            return null;
        }

        final LockObj lockObj = new LockObj();
        ActionResult result = null;
        int retryCount = 3;
        int retryPKeyCount = 2;
        int operationID = ++sOperationID;
        while (retryCount > 0) {
            retryCount--;
            if (loginHandle.isMRMode()) {
                result = startActionFromNewPlatform(
                        true, operationID, loginHandle, did, in);

                if (result == null
                        || result.getResult() == -257) {
                    result = startActionFromNewPlatform(false,
                            operationID, loginHandle, did, in);
                }
            } else {
                result = startActionFromNewPlatform(false, operationID,
                        loginHandle, did, in);

                if (result == null
                        || result.getResult() == -257) {
                    result = startActionFromNewPlatform(true, operationID, loginHandle, did, in);
                }
            }

            if(result != null
                    && result.getResult() == 1104
                    && retryPKeyCount > 0){
                retryPKeyCount--;
                if(retryCount <= 0){
                    retryCount++;
                }

                if(!deviceInfo.isLanPassMode() && !loginHandle.isLanPassMode()){
                    KeyExchangeHttpsResult exchangeRet = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30 * 1000);
                    if(exchangeRet.getResult() == 256){
                        loginHandle.setSid(exchangeRet.getSid());
                        loginHandle.setsKey(exchangeRet.getsKey());
                    }else if(exchangeRet.getResult() == 1103){
                        OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtils.d("DeviceConfigSetting", "startActionNewPlatform-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("DeviceConfigSetting", "startActionNewPlatform-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                final String pkey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if(pkey != null){
                                    if(lockObj.isUnlock()){
                                        return;
                                    }
                                    deviceInfo.setpKey(pkey);
                                    KeyExchangeHttpsResult exchangeRet2 = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, pkey, 30 * 1000);
                                    if(exchangeRet2.getResult() == 256){
                                        if(loginHandle != null){
                                            loginHandle.setSid(exchangeRet2.getSid());
                                            loginHandle.setsKey(exchangeRet2.getsKey());
                                        }
                                    }
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        lockObj.waitLock(30 * 1000);
                    }
                }else{
                    KeyExchangeLanResult exchangeRet = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), deviceInfo.getStrPassword());
                    if(exchangeRet != null){
                        if(exchangeRet.getResult() == 256){
                            loginHandle.setSid(exchangeRet.getSid());
                            loginHandle.setsKey(exchangeRet.getsKey());
                            loginHandle.setPermission(exchangeRet.getPerm());
                        }
                    }
                }
            }

            if (result != null
                    && result.getResult() != -257
                    && result.getResult() != 2001
                    && result.getResult() != 1104) {
                break;
            }
        }

        LogUtils.d("DeviceConfigSetting", "startActionNewPlatform() returned: " + result);
        return result;
    }
}
