package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.ActionResultJsonParse;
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

import java.io.ByteArrayOutputStream;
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

public class DeviceConfigSetting {
    private static int sOperationID = 0;

    private static byte[] readData(InputStream inputStream, int size, int timeout) {
        // The initial capacity is capped at 4096 so a large dataSize from the header does not
        // allocate a large buffer up front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
        byte[] chunk = new byte[4096];
        // Reads exactly size bytes in chunks of at most 4096, or fewer if the stream stops early.
        // The caller compares the returned length against the header's dataSize to detect a short
        // read, so this method never pads the result.
        while (out.size() < size) {
            int len = Math.min(chunk.length, size - out.size());
            int n = Functions.readBuffer(inputStream, chunk, 0, len, timeout);
            // A read of zero or a negative count ends the loop, so the result holds only what
            // arrived before the stall or timeout.
            if (n <= 0) break;
            out.write(chunk, 0, Math.min(n, len));
            // A chunk shorter than requested is treated as the end of the available data rather
            // than retried. For example, asking for 4096 bytes and getting 1000 stops here with
            // 1000 bytes collected.
            if (n < len) break;
        }
        return out.toByteArray();
    }

    /**
     * Sends one JSON action request for daid and reports the outcome as an ActionResult. The
     * result starts at -257 and stays -257 on every connection, send, receive or parse failure. It
     * becomes 256 when the device answers with code 1000, and otherwise takes the device's own
     * code. When isNewPlatform is true, the request goes through a forwarding server obtained by
     * the signalling call. Otherwise it connects straight to the LAN IP on port 8089.
     */
    private static ActionResult startActionFromNewPlatform(boolean isNewPlatform, int threadID, LoginHandle loginHandle, long daid, JSONObject jsonObject_in) {
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform() called with: isMR = [" + isNewPlatform + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], in = [" + jsonObject_in + "]");
        ActionResult actionResult = new ActionResult();
        // -257 is the failure value the callers test to decide whether to fall back to the other
        // route or retry, so every early return must leave it unchanged.
        actionResult.setResult(-257);

        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: loginHandle is null!");
            return actionResult;
        }

        CallSignalHttpsResult callSignalHttpsResult = null;
        String TRSDomain = null;
        String TRSIP = loginHandle.getStrLanIP();
        int TRSPort = 8089;
        if (isNewPlatform) {
            // 1 调用信令
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.e("DeviceConfigSetting", "setConfigInfoFromNewPlatform: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return actionResult;
            }
            TRSDomain = callSignalHttpsResult.getDomain();
            TRSIP = callSignalHttpsResult.getTRSIP();
            TRSPort = callSignalHttpsResult.getTRSPort();
        }

        // 2 connect to server
        Socket socket;
        // The domain is preferred when signalling returned one, with the IP as a fallback on the
        // same port if the domain connect fails.
        if (TRSDomain != null && TRSDomain.length() != 0) {
            socket = Functions.connectToServer(TRSDomain, TRSPort, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
            }
        } else {
            socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
        }
        LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: socket=" + socket);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: socket is null!");
            return actionResult;
        }

        // 3 check
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isAvailable = false;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isAvailable = true;
            }
        } catch (IOException e) {
            isAvailable = false;
        }

        // 4 发送和接收数据
        if (isAvailable) {
            ResponseHeader responseHeader;

            // 4.1 发送转发请求
            if (isNewPlatform) {
                // callSignalHttpsResult is only non-null on the new-platform path, and this block
                // only runs on that path.
                byte[] forwardRequestBuf = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardRequestBuf == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: createFrowardRequestBuffer is null!");
                    return actionResult;
                }

                try {
                    outputStream.write(forwardRequestBuf, 0, forwardRequestBuf.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: send forward req fail! e=" + e.toString());
                    return actionResult;
                }

                // 4.2 接收转发响应
                byte[] forwardRespHeaderBuf = new byte[64];
                Arrays.fill(forwardRespHeaderBuf, (byte) 0);
                int recvedSize = Functions.readBuffer(inputStream, forwardRespHeaderBuf, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read forward resp size=" + recvedSize);
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespHeaderBuf);
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                // The forward step must be acknowledged with cmd 1101 and result 1000 before any
                // TR data is sent. Anything else closes the socket and returns -257.
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                if (forwardResp.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }
            }

            // 4.3 发送tr请求
            byte version = 1;
            byte secureType = 2;
            byte secureInfo = 0;

            // The session id is narrowed to a byte for the wire header, so only its low 8 bits are
            // sent.
            byte sessionID = (byte) loginHandle.getSid();
            // The random id is checked again in isResultOk, which ties the reply to this request.
            int uniqueID = Protocol.createRandomId();
            JSONObject jsonObject_root = new JSONObject();

            // If building the JSON fails, the request is still sent with whatever fields were put
            // before the failure.
            try {
                jsonObject_root.put("daid", daid);
                if (jsonObject_in != null) {
                    jsonObject_root.put("in", jsonObject_in);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: put TR data json fail! e=" + e.toString());
            }

            byte[] sendData = Protocol.createCommonJsonRequestBuffer(isNewPlatform, 1, 939722776, 197384, (short) 1, secureType, sessionID, secureInfo, uniqueID, jsonObject_root, loginHandle.getsKey());
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: param version=" + version + ", secure=" + secureType + ", sid=" + sessionID + ", magic=" + secureInfo + ", randId=" + uniqueID + ", json=" + jsonObject_root.toString());
            if (sendData == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: create send data buffer is null!");
                return actionResult;
            }

            try {
                outputStream.write(sendData, 0, sendData.length);
                outputStream.flush();
            } catch (IOException e) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: send TR data fail! e=" + e.toString());
                return actionResult;
            }

            // 4.4 接收TR响应头
            byte[] recvHeader = new byte[16];
            Arrays.fill(recvHeader, (byte) 0);
            // The header is parsed even on a short read. The zero fill means missing bytes read as
            // zero, and the cmd check below rejects such a header.
            int recvedSize = Functions.readBuffer(inputStream, recvHeader, 0, 16, 8000);
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR header size=" + recvedSize);

            responseHeader = Protocol.parseResponseHeader(recvHeader);
            LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
            if (responseHeader == null || responseHeader.cmd != 939722776) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: TR respHeader is error!");
                return actionResult;
            }

            // 4.5 接收数据json
            if (responseHeader.dataSize > 0) {
                byte[] recvDataJSON = readData(inputStream, responseHeader.dataSize, 8000);
                recvedSize = recvDataJSON.length;
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size=" + recvedSize + ", dataHex=" + Functions.byte2hex(recvDataJSON));
                if (recvedSize < responseHeader.dataSize) {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: read TR data size error. (" + recvedSize + ", " + responseHeader.dataSize + ")");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                String strData = Protocol.decryptJsonData(recvDataJSON, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "startActionFromNewPlatform: TR jsonData=" + strData);

                ActionResultJsonParse actionResultJsonParse = null;
                try {
                    final Gson gson = new Gson();
                    actionResultJsonParse = gson.fromJson(strData, ActionResultJsonParse.class);
                } catch (Exception e) {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: parse record json fail! e=" + e.toString());
                }

                if (actionResultJsonParse == null) {
                    LogUtils.e("DeviceConfigSetting", "startActionFromNewPlatform: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                // isResultOk takes the version, the random id, the header and the expected reply
                // value. Only a matching reply updates the result.
                if (Protocol.isResultOk(actionResultJsonParse, (int) version, uniqueID, responseHeader, 197385)) {
                    if (actionResultJsonParse.getResult().getCode() != 1000) {
                        actionResult.setResult(actionResultJsonParse.getResult().getCode());
                    } else {
                        actionResult.setResult(256);
                    }
                }
            }
        }

        // Only the forwarded connection gets an explicit shutdown message before the socket is
        // closed.
        if (isNewPlatform) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return actionResult;
    }

    /**
     * Performs the RecOpt action with up to 3 attempts. Each attempt tries both routes, starting
     * with the relay in MR mode and with the direct connection otherwise, and uses the second
     * route only when the first returns null or -257. The loop stops on any result other than
     * -257, 2001 or 1104. The method returns null when deviceInfo or loginHandle is null.
     */
    public static ActionResult startActionRecOpt(DeviceInfo deviceInfo, LoginHandle loginHandle, long daid, List<RecOpt> recOptList) {
        LogUtils.d("DeviceConfigSetting", "startActionRecOpt() called with: device = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], recOptList = [" + recOptList + "]");
        ActionResult actionResult = null;
        if (deviceInfo == null || loginHandle == null) return actionResult;
        // Each call takes a new operation id, which is passed down and logged.
        int threadID = ++sOperationID;
        int count = 3;
        int keyExchangeTimeCount = 2;
        LockObj lock = new LockObj();
        while (count > 0) {
            count--;
            if (loginHandle.isMRMode()) {
                // MR mode: try through the relay server first, then directly
                actionResult = startActionForRecOpt(true, threadID, loginHandle, daid, recOptList);
                if (actionResult == null || actionResult.getResult() == -257) {
                    actionResult = startActionForRecOpt(false, threadID, loginHandle, daid, recOptList);
                }
            } else {
                // otherwise try directly first, then through the relay server
                actionResult = startActionForRecOpt(false, threadID, loginHandle, daid, recOptList);
                if (actionResult == null || actionResult.getResult() == -257) {
                    actionResult = startActionForRecOpt(true, threadID, loginHandle, daid, recOptList);
                }
            }

            //请求完成之后，判断返回值，决定是否再次尝试
            if (actionResult != null && actionResult.getResult() == 1104) {
                if (keyExchangeTimeCount > 0) {
                    keyExchangeTimeCount--;
                    // If the last attempt was just used, one more is granted so the refreshed key
                    // gets tried at least once.
                    if (count <= 0) count++;

                    // Either LAN pass flag selects the LAN key exchange using the device password.
                    // The HTTPS exchange with the stored pKey is used in all other cases.
                    if (deviceInfo.isLanPassMode() || loginHandle.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(loginHandle.getStrLanIP(), loginHandle.getnPort(), deviceInfo.getStrPassword());
                        // The session only changes on result 256. A failed exchange leaves the old
                        // sid and sKey in place for the next attempt.
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                            loginHandle.setSid(keyExchangeLanResult.getSid());
                            loginHandle.setsKey(keyExchangeLanResult.getsKey());
                            loginHandle.setPermission(keyExchangeLanResult.getPerm());
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, deviceInfo.getpKey(), 30000);
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            loginHandle.setSid(keyExchangeHttpsResult.getSid());
                            loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                        } else if (keyExchangeHttpsResult.getResult() == 1103) {
                            OkHttpUtils.getDevicePKey(deviceInfo.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtils.d("DeviceConfigSetting", "startActionRecOpt-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    lock.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.d("DeviceConfigSetting", "startActionRecOpt-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    final String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    if (pKey != null) {
                                        // If the wait has already been released, the late response
                                        // is ignored and does not overwrite the session.
                                        if (lock.isUnlock()) {
                                            return;
                                        }
                                        deviceInfo.setpKey(pKey);
                                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, deviceInfo.getnDevID(), 1, pKey, 30000);
                                        if (keyExchangeHttpsResult.getResult() == 256 && loginHandle != null) {
                                            loginHandle.setSid(keyExchangeHttpsResult.getSid());
                                            loginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                        }
                                    }
                                    lock.notifyUnlock();
                                }
                            });
                            // Blocks this thread for at most 30 seconds until one of the callbacks
                            // releases the lock.
                            lock.waitLock(30 * 1000);
                        }
                    }
                }
            }
            // 2001 and 1104 are retried along with -257. Every other code, including 256, is
            // final.
            if (actionResult != null && actionResult.getResult() != -257 && actionResult.getResult() != 2001 && actionResult.getResult() != 1104) {
                break;
            }
        }
        LogUtils.d("DeviceConfigSetting", "startActionRecOpt() returned: " + actionResult);
        return actionResult;
    }

    /**
     * Same exchange as startActionFromNewPlatform, but it sends recOptList as "in.list" in pages
     * of 10, one request and reply per page, all over the same socket. An empty or null list
     * returns -257 without connecting. The returned result reflects the last page whose reply
     * passed isResultOk, and a failure on any page returns -257 immediately, even if earlier pages
     * succeeded.
     */
    private static ActionResult startActionForRecOpt(boolean isNewPlatform, int threadID, LoginHandle loginHandle, long daid, List<RecOpt> recOptList) {
        LogUtils.d("DeviceConfigSetting", "startActionForRecOpt() called with: isMR = [" + isNewPlatform + "], threadID = [" + threadID + "], loginHandle = [" + loginHandle + "], daid = [" + daid + "], recOptList = [" + recOptList + "]");
        ActionResult actionResult = new ActionResult();
        actionResult.setResult(-257);
        if (recOptList == null || recOptList.size() == 0) {
            return actionResult;
        }
        if (loginHandle == null) {
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: loginHandle is null!");
            return actionResult;
        }

        CallSignalHttpsResult callSignalHttpsResult = null;
        String TRSDomain = null;
        String TRSIP = loginHandle.getStrLanIP();
        int TRSPort = 8089;
        if (isNewPlatform) {
            // 1 调用信令
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 10, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return actionResult;
            }
            TRSDomain = callSignalHttpsResult.getDomain();
            TRSIP = callSignalHttpsResult.getTRSIP();
            TRSPort = callSignalHttpsResult.getTRSPort();
        }

        // 2 connect to server
        Socket socket;
        if (TRSDomain != null && TRSDomain.length() != 0) {
            socket = Functions.connectToServer(TRSDomain, TRSPort, 5000);
            if (socket == null) {
                socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
            }
        } else {
            socket = Functions.connectToServer(TRSIP, TRSPort, 5000);
        }
        LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: socket=" + socket);
        if (socket == null) {
            LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: socket is null!");
            return actionResult;
        }

        // 3 check
        OutputStream outputStream = null;
        InputStream inputStream = null;
        boolean isAvailable = false;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                isAvailable = true;
            }
        } catch (IOException e) {
            isAvailable = false;
        }

        // 4 发送和接收数据
        if (isAvailable) {
            ResponseHeader responseHeader;

            // 4.1 发送转发请求
            if (isNewPlatform) {
                byte[] forwardRequestBuf = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                if (forwardRequestBuf == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: createFrowardRequestBuffer is null!");
                    return actionResult;
                }

                try {
                    outputStream.write(forwardRequestBuf, 0, forwardRequestBuf.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: send forward req fail! e=" + e.toString());
                    return actionResult;
                }

                // 4.2 接收转发响应
                byte[] forwardRespHeaderBuf = new byte[64];
                Arrays.fill(forwardRespHeaderBuf, (byte) 0);
                int recvedSize = Functions.readBuffer(inputStream, forwardRespHeaderBuf, 0, 64, 5000);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: read forward resp size=" + recvedSize);
                ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardRespHeaderBuf);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
                if (forwardResp == null || forwardResp.cmd != 1101) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }

                if (forwardResp.result != 1000) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return actionResult;
                }
            }

            // the list is sent in pages of 10 entries, one request per page
            int totalPageCount = 10;
            int pageCount = recOptList.size() / totalPageCount;
            int remainderCount = recOptList.size() % totalPageCount;
            if (remainderCount > 0) pageCount++;
            Gson gson = new Gson();
            for (int index = 0; index < pageCount; index++) {
                JSONArray jsonArray = new JSONArray();
                // Only the final page is short, and only when the list size is not a multiple of
                // 10.
                if (index == pageCount - 1 && remainderCount > 0) {
                    for (int j = 0; j < remainderCount; j++) {
                        int curIndex = index * totalPageCount + j;
                        try {
                            // Each entry goes through Gson and then into a JSONObject. An entry
                            // that fails to convert is left out of its page, and the rest of the
                            // page is still sent.
                            jsonArray.put(new JSONObject(gson.toJson(recOptList.get(curIndex))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    for (int j = 0; j < totalPageCount; j++) {
                        int curIndex = index * totalPageCount + j;
                        try {
                            jsonArray.put(new JSONObject(gson.toJson(recOptList.get(curIndex))));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 4.3 发送tr请求
                byte version = 1;
                byte secureType = 2;
                byte secureInfo = 0;

                // The sid and sKey are read again for each page, but nothing changes them inside
                // this method.
                byte sessionID = (byte) loginHandle.getSid();
                int uniqueID = Protocol.createRandomId();
                JSONObject jsonObjectIn = new JSONObject();
                JSONObject jsonObjectRoot = new JSONObject();

                try {
                    jsonObjectIn.put("list", jsonArray);
                    jsonObjectRoot.put("daid", daid);
                    jsonObjectRoot.put("in", jsonObjectIn);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: put TR data json fail! e=" + e.toString());
                }

                byte[] sendData = Protocol.createCommonJsonRequestBuffer(isNewPlatform, 1, 939722776, 197384, (short) 1, secureType, sessionID, secureInfo, uniqueID, jsonObjectRoot, loginHandle.getsKey());
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: param version=" + version + ", secure=" + secureType + ", sid=" + sessionID + ", magic=" + secureInfo + ", randId=" + uniqueID + ", json=" + jsonObjectRoot.toString());
                if (sendData == null) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: create send data buffer is null!");
                    return actionResult;
                }

                try {
                    outputStream.write(sendData, 0, sendData.length);
                    outputStream.flush();
                } catch (IOException e) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: send TR data fail! e=" + e.toString());
                    return actionResult;
                }

                // 4.4 接收TR响应头
                byte[] recvHeader = new byte[16];
                Arrays.fill(recvHeader, (byte) 0);
                int recvedSize = Functions.readBuffer(inputStream, recvHeader, 0, 16, 8000);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: read TR header size=" + recvedSize);

                responseHeader = Protocol.parseResponseHeader(recvHeader);
                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: TR respHeader=" + (responseHeader != null ? responseHeader.toString() : null));
                if (responseHeader == null || responseHeader.cmd != 939722776) {
                    Functions.closeSocket(socket, inputStream, outputStream);
                    LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: TR respHeader is error!");
                    return actionResult;
                }

                // 4.5 接收数据json
                if (responseHeader.dataSize > 0) {
                    byte[] recvDataJSON = readData(inputStream, responseHeader.dataSize, 8000);
                    recvedSize = recvDataJSON.length;
                    LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: read TR data size=" + recvedSize + ", dataHex=" + Functions.byte2hex(recvDataJSON));
                    if (recvedSize < responseHeader.dataSize) {
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: read TR data size error. (" + recvedSize + ", " + responseHeader.dataSize + ")");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return actionResult;
                    }

                    // The encrypted payload is decrypted with the session key according to the
                    // header's secureType.
                    String strData = Protocol.decryptJsonData(recvDataJSON, responseHeader.dataSize, responseHeader.secureType, loginHandle.getsKey());
                    LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: TR jsonData=" + strData);

                    ActionResultJsonParse actionResultJsonParse = null;
                    try {
                        actionResultJsonParse = gson.fromJson(strData, ActionResultJsonParse.class);
                    } catch (Exception e) {
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: parse record json fail! e=" + e.toString());
                    }

                    if (actionResultJsonParse == null) {
                        LogUtils.e("DeviceConfigSetting", "startActionForRecOpt: json parse is null!");
                        Functions.closeSocket(socket, inputStream, outputStream);
                        return actionResult;
                    }

                    if (Protocol.isResultOk(actionResultJsonParse, (int) version, uniqueID, responseHeader, 197385)) {
                        if (actionResultJsonParse.getResult().getCode() != 1000) {
                            actionResult.setResult(actionResultJsonParse.getResult().getCode());
                        } else {
                            actionResult.setResult(256);
                            // The "out" data is only logged. The caller receives just the result
                            // code.
                            if (actionResultJsonParse.getData() != null && actionResultJsonParse.getData().getOut() != null) {
                                String strOut = gson.toJson(actionResultJsonParse.getData().getOut());
                                LogUtils.d("DeviceConfigSetting", "startActionForRecOpt: strOut=" + strOut);
                            }
                        }
                    }
                }
            }
        }

        if (isNewPlatform) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }
        Functions.closeSocket(socket, inputStream, outputStream);
        return actionResult;
    }
}
