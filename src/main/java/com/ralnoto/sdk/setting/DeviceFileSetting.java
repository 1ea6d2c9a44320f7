/*
 * Transfers one file between a local path and a device over a TCP socket, either uploading it with
 * uploadFile or downloading it with downloadFile. Both methods run the same sequence. In relay
 * mode (isMR) they first get a transfer server over HTTPS and send a forward request; they then
 * connect, trying the domain before the IP. Next they send an encrypted JSON request naming a
 * virtual file id and check the 16-byte reply header and the decrypted JSON reply. After that they
 * stream the file as media packets and send a notify packet that reports the outcome. The login
 * handle's session key encrypts the JSON, and its first 32 bytes give the key and IV for the file
 * chunks. Both methods return 256 on success, and otherwise -257 or a result code from the device.
 */
package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.BaseResultJsonParse;
import com.ralnoto.sdk.json.DownloadFileRespJsonParse;
import com.ralnoto.sdk.json.FileNotifyJsonParse;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.CipherHeader;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备文件上传和下载
 */
public class DeviceFileSetting {
    private static final String TAG = "DeviceFileSetting";

    /**
     * 上传文件
     * @param fid 文件ID 1-25
     * @param exTi 扩展数据
     * @param filePath 文件存放的本地路径
     * @return 成功返回256,否则返回错误码
     */
    public static int uploadFile(boolean isMR, LoginHandle loginHandle, int fid, String vFp, int fType, JSONObject exTi, String filePath) {
        LogUtils.d(TAG, "uploadFile() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + fid + "], vFp = [" + vFp + "], fType = [" + fType + "], exTi = [" + exTi + "], filePath = [" + filePath + "]");
        // -257 is the generic failure code returned by every early exit before the device has
        // answered with a code of its own.
        int result = -257;
        // Empty or null arguments fail before any network work. So does a path that does not exist
        // or names a directory, because isFile is false for a directory.
        if (vFp == null || vFp.equals("") || filePath == null || filePath.equals("")) {
            return result;
        }
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return result;
        }
        if (loginHandle == null) {
            LogUtils.e(TAG, "uploadFile: loginHandle is null!");
            return -257;
        }

        boolean flag = false;
        // The target starts as the device's LAN address and port from the login handle. In relay
        // mode the port and IP are replaced by the transfer server's.
        String deviceIP = loginHandle.getStrLanIP();
        int devicePort = loginHandle.getnPort();
        CallSignalHttpsResult callSignalHttpsResult = null;
        String domain = null;
        if (isMR) {//mr
            // A blocking HTTPS call with a 30000 ms timeout asks for a transfer server. Only
            // result 256 counts as success. The domain, TRS IP and port, channel handle and
            // channel token from this reply are all used below.
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_UPLOAD_FILE, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.e(TAG, "uploadFile: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return -257;
            }
            domain = callSignalHttpsResult.getDomain();
            deviceIP = callSignalHttpsResult.getTRSIP();
            devicePort = callSignalHttpsResult.getTRSPort();
        }
        Socket socket;
        // Both connection attempts use the same port and a 5000 ms timeout. The IP is only tried
        // after the domain connection returns null.
        if (domain != null && domain.length() != 0) {//domain不为空,优先使用domain连接
            socket = Functions.connectToServer(domain, devicePort, 5000);
            if (socket == null) {//失败再使用ip连接
                socket = Functions.connectToServer(deviceIP, devicePort, 5000);
            }
        } else {
            socket = Functions.connectToServer(deviceIP, devicePort, 5000);
        }
        LogUtils.d(TAG, "uploadFile: socket=" + socket);
        if (socket == null) {
            LogUtils.e(TAG, "uploadFile: socket is null!");
            return -257;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            // The streams are fetched only while the socket reports connected. An IOException here
            // leaves flag false, so the cleanup branch below runs.
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                flag = true;
            }
        } catch (IOException e) {

        }
        if (!flag) {
            // In relay mode a shutdown tagged with the session id is sent before the socket is
            // closed, matching the normal exit at the end.
            if (isMR) {
                Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.d(TAG, "uploadFile() returned: " + result);
            return result;
        }

        if (isMR) {
            // The forward request uses the device id, channel handle and channel token from the
            // HTTPS reply. It must be written before any protocol packet goes out on this socket.
            byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
            if (buffer == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e(TAG, "uploadFile: createFrowardRequestBuffer is null!");
                return -257;
            }
            try {
                outputStream.write(buffer, 0, buffer.length);
                outputStream.flush();
            } catch (IOException ex) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e(TAG, "uploadFile: send forward req fail! e=" + ex.toString());
                return -257;
            }
            // Up to 64 bytes of the forward response are read with a 5000 ms timeout into a zeroed
            // buffer, so bytes a short read did not fill stay 0. Only
            // CMD_DATA_FORWARD_PHONE_RESPONSE with RESULT_CODE_OK lets the transfer go on.
            byte[] forwardBuffer = new byte[64];
            Arrays.fill(forwardBuffer, (byte) 0);
            LogUtils.d(TAG, "uploadFile: read forward resp size=" + Functions.readBuffer(inputStream, forwardBuffer, 0, 64, 5000));
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardBuffer);
            LogUtils.d(TAG, "uploadFile: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
            if (forwardResp == null || forwardResp.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE) {
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            } else if (forwardResp.result != Protocol.RESULT_CODE_OK) {
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
        }

        // err is the value returned on the failure paths below, until the device's reply supplies
        // a code.
        int err = -257;
        // The session id, cut to one byte, tags every packet this method builds as well as the
        // relay shutdown.
        byte byteFlag = (byte) loginHandle.getSid();
        // One random message id serves both the upload request and the final notify, and
        // isResultOk checks the device's reply against it.
        int msgId = Protocol.createRandomId();
        // Ids at or below 0 become 1, and ids above 25 are reduced modulo 25. For example, fid 30
        // becomes 5 and so vfid 205, and ids 1 to 25 map to vfid 201 to 225.
        if (fid <= 0) {
            fid = 1;
        } else if (fid > 25) {
            fid = fid % 25;
        }
        int vfid = fid + 200; //实际文件id需要加200
        // The size and MD5 are taken from the whole file and sent ahead of the data. The offset is
        // fixed at 0, so an upload starts at the first byte.
        long fileSize = file.length();
        String strMd5 = GlobalDefines.getFileMD5(filePath);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vfid", vfid);
            jsonObject.put("vfp", vFp);
            jsonObject.put("ftype", fType);
            jsonObject.put("off", 0L);
            jsonObject.put("size", fileSize);
            jsonObject.put("md5", strMd5);
            if (exTi != null) {
                jsonObject.put("exti", exTi);
            }
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still built from whatever fields
            // were put before it.
            e.printStackTrace();
            LogUtils.e(TAG, "uploadFile: put TR data json fail! e=" + e.toString());
        }

        // The request is framed with version 1, secure type 2, the session id and magic 0, and its
        // JSON is encrypted with the session key. It carries CMD_COMMON_IOT and the upload request
        // method id. A null buffer ends the call with -257.
        byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_FILE_UPLOAD_REQUEST, (short) 1, (byte) 2, byteFlag, (byte) 0, msgId, jsonObject, loginHandle.getsKey());
        LogUtils.d(TAG, "uploadFile: param version=1, secure=2, sid=" + byteFlag + ", magic=0, randId=" + msgId + ", json=" + jsonObject.toString());
        if (buffer == null) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "uploadFile: create send data buffer is null!");
            return -257;
        }

        try {
            outputStream.write(buffer, 0, buffer.length);
            outputStream.flush();
        } catch (IOException e) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "uploadFile: send TR data fail! e=" + e.toString());
            return -257;
        }

        // The reply header is exactly 16 bytes, read with an 8000 ms timeout. Its cmd must be
        // CMD_COMMON_IOT, or the method returns -257.
        byte[] responseHeaderBfuffer = new byte[16];
        Arrays.fill(responseHeaderBfuffer, (byte) 0);
        int readSize = Functions.readBuffer(inputStream, responseHeaderBfuffer, 0, 16, 8000);
        LogUtils.d(TAG, "uploadFile: read TR header size=" + readSize);
        ResponseHeader respHeader = Protocol.parseResponseHeader(responseHeaderBfuffer);
        LogUtils.d(TAG, "uploadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
        if (respHeader == null || respHeader.cmd != Protocol.CMD_COMMON_IOT) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "uploadFile: TR respHeader is error!");
            return -257;
        }

        boolean isDataOk = false;
        // A reply with no body leaves isDataOk false, so the method returns -257 without sending
        // any file data.
        if (respHeader.dataSize > 0) {//解析数据包
            byte[] dataBuffer = new byte[respHeader.dataSize];
            Arrays.fill(dataBuffer, (byte) 0);
            int readTRDataSize = Functions.readBuffer(inputStream, dataBuffer, 0, respHeader.dataSize, 8000);
            LogUtils.d(TAG, "uploadFile: read TR data size=" + readTRDataSize + ", dataHex=" + Functions.byte2hex(dataBuffer));
            // The whole body must arrive. A short read is only logged and falls through to the
            // return of -257 below.
            if (readTRDataSize >= respHeader.dataSize) {
                String jsonStr = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, "uploadFile: TR jsonData=" + jsonStr);
                BaseResultJsonParse jsonParse = null;
                Gson gson = new Gson();
                try {
                    jsonParse = gson.fromJson(jsonStr, BaseResultJsonParse.class);
                } catch (Exception ex) {
                    LogUtils.e(TAG, "uploadFile: parse json fail! e=" + ex.toString());
                }
                if (jsonParse == null) {
                    LogUtils.e(TAG, "uploadFile: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return -257;
                }
                // isResultOk checks the reply against version 1, msgId, the header and the upload
                // response method id. Only code 1000 lets the upload proceed. Any other code
                // becomes the return value unchanged, and a failed check keeps -257.
                if (Protocol.isResultOk(jsonParse, 1, msgId, respHeader, Protocol.METHOD_ID_FILE_UPLOAD_RESPONSE)) {
                    if (jsonParse.getResult().getCode() == 1000) {
                        isDataOk = true;
                    } else {
                        err = jsonParse.getResult().getCode();
                    }
                }
            } else {
                LogUtils.e(TAG, "uploadFile: read TR data size error. (" + readTRDataSize + ", " + respHeader.dataSize + ")");
            }
        }

        if (!isDataOk) {
            Functions.closeSocket(socket, inputStream, outputStream);
            return err;
        }

        // err is reset here, so only a matching result in the final notify can turn it into 256.
        err = -257;
        // Chunks are 4096 bytes. cipherBuffer leaves 100 bytes of headroom beyond that for
        // cipherFileData's output, and sData leaves a further 100 bytes for the framing that
        // initCommonDataSendBuffer adds.
        byte[] fileBuffer = new byte[4096];
        byte[] cipherBuffer = new byte[fileBuffer.length + 100];
        byte[] sData = new byte[cipherBuffer.length + 100];

        // key is bytes 0 to 15 of the session key and iv is bytes 16 to 31. A session key shorter
        // than 32 bytes makes arraycopy throw.
        byte[] key = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 0, key, 0, 16);
        byte[] iv = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 16, iv, 0, 16);

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {

        }
        if (fileInputStream == null) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "uploadFile: inputStream is null!");
            return err;
        }

        // readTotalSize counts only bytes whose packet was written. seq is 1 for the first chunk
        // and goes up by one per chunk, tagging each chunk.
        long readTotalSize = 0;
        int seq = 0;
        // A 10000-byte file is read as chunks of 4096, 4096 and 1808 bytes with seq 1, 2 and 3,
        // and the loop ends when readTotalSize reaches 10000. read returns -1 at end of file, and
        // a read error leaves 0; either ends the loop.
        while (readTotalSize < fileSize) {
            seq++;
            Arrays.fill(fileBuffer, (byte) 0);
            int readFileSize = 0;
            try {
                readFileSize = fileInputStream.read(fileBuffer);
            } catch (IOException e) {
            }
            LogUtils.d(TAG, "uploadFile: seq=" + seq + ", readFileSize=" + readFileSize);
            if (readFileSize <= 0) {
                break;
            }
            Arrays.fill(cipherBuffer, (byte) 0);
            // Each chunk goes through cipherFileData with mode 1, secure type 2, the key and IV,
            // vfid, 1 and seq. A negative size ends the loop early, which leaves readTotalSize
            // below fileSize.
            int cipherFileSize = HSMediaLibrary.cipherFileData(1, 2, fileBuffer, readFileSize, cipherBuffer, key, iv, vfid, 1, seq);
            if (cipherFileSize < 0) {
                LogUtils.e(TAG, "uploadFile: cipherFileSize error!");
                break;
            }
            Arrays.fill(sData, (byte) 0);
            // The cipher payload is wrapped in a CMD_COMMON_MEDIA frame with the same version,
            // secure type, session id and magic as the JSON request. A negative size ends the
            // loop.
            int sendSize = Protocol.initCommonDataSendBuffer(isMR, sData, Protocol.CMD_COMMON_MEDIA, (short) 1, (byte) 2, byteFlag, (byte) 0, cipherBuffer, cipherFileSize);
            if (sendSize < 0) {
                LogUtils.e(TAG, "uploadFile: sendSize error!");
                break;
            }

            try {
                outputStream.write(sData, 0, sendSize);
                outputStream.flush();
                readTotalSize += readFileSize;
            } catch (IOException e) {
                LogUtils.e(TAG, "uploadFile: write file error=" + e.toString());
            }
            try {
                // Packets are spaced at least 10 ms apart, so the 10000-byte example spends about
                // 30 ms sleeping.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try {
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 1000 is reported only when every byte of the file was sent. Any early break reports 2001
        // instead.
        int stopResult = 2001;
        if (readTotalSize >= fileSize) {
            stopResult = 1000;
        }
        JSONObject stopObject = new JSONObject();
        try {
            stopObject.put("vfid", vfid);
            stopObject.put("result", stopResult);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "uploadFile: put TR data json fail! e=" + e.toString());
        }
        // The outcome goes to the device as CMD_COMMON_NOTIFY with METHOD_ID_FILE_INFORMATION,
        // under the same msgId as the upload request.
        buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, Protocol.CMD_COMMON_NOTIFY, Protocol.METHOD_ID_FILE_INFORMATION, (short) 1, (byte) 2, byteFlag, (byte) 0, msgId, stopObject, loginHandle.getsKey());
        LogUtils.d(TAG, "uploadFile: param version=1, secure=2, sid=" + byteFlag + ", magic=0, randId=" + msgId + ", json=" + stopObject.toString());
        if (buffer == null) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "uploadFile: create send data buffer is null!");
            return -257;
        }
        try {
            outputStream.write(buffer, 0, buffer.length);
            outputStream.flush();
        } catch (IOException e) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "uploadFile: send TR data fail! e=" + e.toString());
            return -257;
        }

        Arrays.fill(responseHeaderBfuffer, (byte) 0);
        readSize = Functions.readBuffer(inputStream, responseHeaderBfuffer, 0, 16, 8000);
        LogUtils.d(TAG, "uploadFile: read TR header size=" + readSize);
        respHeader = Protocol.parseResponseHeader(responseHeaderBfuffer);
        LogUtils.d(TAG, "uploadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
        // The device's answer to the notify must also be a CMD_COMMON_NOTIFY header, or the method
        // returns -257.
        if (respHeader == null || respHeader.cmd != Protocol.CMD_COMMON_NOTIFY) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "uploadFile: TR respHeader is error!");
            return -257;
        }
        // If the answer has no body, err stays -257, but the relay shutdown and close below still
        // run.
        if (respHeader.dataSize > 0) {//解析数据包
            byte[] dataBuffer = new byte[respHeader.dataSize];
            Arrays.fill(dataBuffer, (byte) 0);
            int readTRDataSize = Functions.readBuffer(inputStream, dataBuffer, 0, respHeader.dataSize, 8000);
            LogUtils.d(TAG, "uploadFile: read TR data size=" + readTRDataSize + ", dataHex=" + Functions.byte2hex(dataBuffer));
            if (readTRDataSize >= respHeader.dataSize) {
                String jsonStr = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, "uploadFile: TR jsonData=" + jsonStr);
                FileNotifyJsonParse jsonParse = null;
                Gson gson = new Gson();
                try {
                    jsonParse = gson.fromJson(jsonStr, FileNotifyJsonParse.class);
                } catch (Exception ex) {
                    LogUtils.e(TAG, "uploadFile: parse json fail! e=" + ex.toString());
                }
                if (jsonParse == null) {
                    LogUtils.e(TAG, "uploadFile: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return -257;
                }
                LogUtils.d(TAG, "uploadFile: jsonParse=" + jsonParse.toString());

                // A notify is used when it is unencrypted, has channel 0 or carries the
                // file-information method id, and its params name this vfid. Result 1000 then
                // gives 256, and any other result is returned as it is. A notify for another vfid
                // leaves -257.
                if (respHeader.secureType == 0 || jsonParse.getChn() == 0 || jsonParse.getMethodId() == Protocol.METHOD_ID_FILE_INFORMATION) {//只处理本文件的结果通知
                    if (jsonParse.getParams() != null && jsonParse.getParams().getVfid() == vfid) {
                        if (jsonParse.getParams().getResult() == 1000) {
                            err = 256;
                        } else {
                            err = jsonParse.getParams().getResult();
                        }
                    }
                }
            } else {
                // A short body read returns -257 at once, without the relay shutdown.
                LogUtils.e(TAG, "uploadFile: read TR data size error. (" + readTRDataSize + ", " + respHeader.dataSize + ")");
                Functions.closeSocket(socket, inputStream, outputStream);
                return err;
            }
        }

        // The relay shutdown, tagged with the session id, is sent before the socket is closed.
        if (isMR) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }

        Functions.closeSocket(socket, inputStream, outputStream);
        LogUtils.d(TAG, "uploadFile() returned: " + err);
        return err;
    }

    /**
     * 设备下载文件
     * @param fid 文件ID 1-25
     * @param fOff 文件位置
     * @param filePath 文件存放的本地路径
     * @return 成功返回256,否则返回错误码
     */
    public static int downloadFile(boolean isMR, LoginHandle loginHandle, int fid, String vFp, long fOff, String filePath) {
        LogUtils.d(TAG, "downloadFile() called with: isMR = [" + isMR + "], loginHandle = [" + loginHandle + "], fid = [" + fid + "], vFp = [" + vFp + "], fOff = [" + fOff + "], filePath = [" + filePath + "]");
        // The same argument checks as for upload apply. The local file is not required to exist,
        // because it is created or opened for writing later.
        int result = -257;
        if (vFp == null || vFp.equals("") || filePath == null || filePath.equals("")) {
            return result;
        }
        File file = new File(filePath);

        if (loginHandle == null) {
            LogUtils.e(TAG, "downloadFile: loginHandle is null!");
            return -257;
        }

        boolean flag = false;
        String deviceIP = loginHandle.getStrLanIP();
        int devicePort = loginHandle.getnPort();
        CallSignalHttpsResult callSignalHttpsResult = null;
        String domain = null;
        // The relay setup matches uploadFile's, but uses the download call type.
        if (isMR) {//mr
            callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), Protocol.SIGNAL_CALL_TYPE_DOWNLOAD_FILE, 30000);
            if (callSignalHttpsResult == null || callSignalHttpsResult.getResult() != 256) {
                LogUtils.e(TAG, "downloadFile: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
                return -257;
            }
            domain = callSignalHttpsResult.getDomain();
            deviceIP = callSignalHttpsResult.getTRSIP();
            devicePort = callSignalHttpsResult.getTRSPort();
        }
        Socket socket;
        // Connection order and timeouts are the same as in uploadFile: the domain first, then the
        // IP, 5000 ms each.
        if (domain != null && domain.length() != 0) {//domain不为空,优先使用domain连接
            socket = Functions.connectToServer(domain, devicePort, 5000);
            if (socket == null) {//失败再使用ip连接
                socket = Functions.connectToServer(deviceIP, devicePort, 5000);
            }
        } else {
            socket = Functions.connectToServer(deviceIP, devicePort, 5000);
        }
        LogUtils.d(TAG, "downloadFile: socket=" + socket);
        if (socket == null) {
            LogUtils.e(TAG, "downloadFile: socket is null!");
            return -257;
        }

        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            if (socket.isConnected()) {
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                flag = true;
            }
        } catch (IOException e) {
        }
        if (!flag) {
            if (isMR) {
                Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
            }
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.d(TAG, "downloadFile() returned: " + result);
            return result;
        }

        // The forward handshake over the relay is the same as in uploadFile and must finish before
        // the download request is sent.
        if (isMR) {
            byte[] buffer = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
            if (buffer == null) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e(TAG, "downloadFile: createFrowardRequestBuffer is null!");
                return -257;
            }
            try {
                outputStream.write(buffer, 0, buffer.length);
                outputStream.flush();
            } catch (IOException ex) {
                Functions.closeSocket(socket, inputStream, outputStream);
                LogUtils.e(TAG, "downloadFile: send forward req fail! e=" + ex.toString());
                return -257;
            }
            byte[] forwardBuffer = new byte[64];
            Arrays.fill(forwardBuffer, (byte) 0);
            LogUtils.d(TAG, "downloadFile: read forward resp size=" + Functions.readBuffer(inputStream, forwardBuffer, 0, 64, 5000));
            ForwardResponse forwardResp = Protocol.parseForwardResponseHeader(forwardBuffer);
            LogUtils.d(TAG, "downloadFile: forwardResp=" + (forwardResp != null ? forwardResp.toString() : null));
            if (forwardResp == null || forwardResp.cmd != Protocol.CMD_DATA_FORWARD_PHONE_RESPONSE) {
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            } else if (forwardResp.result != Protocol.RESULT_CODE_OK) {
                Functions.closeSocket(socket, inputStream, outputStream);
                return -257;
            }
        }

        int err = -257;
        byte byteFlag = (byte) loginHandle.getSid();
        int msgId = Protocol.createRandomId();
        // The fid is clamped as in uploadFile, but the offset is 225, so ids 1 to 25 map to vfid
        // 226 to 250. For example, fid 3 becomes vfid 228.
        if (fid <= 0) {
            fid = 1;
        } else if (fid > 25) {
            fid = fid % 25;
        }
        int vfid = fid + 225; //实际下载文件id需要加225
        long totalFileSize = 0;
        String md5 = null;
        // A negative offset becomes 0. The offset is sent to the device as the start position and
        // also decides below whether the local file is appended to.
        if (fOff < 0) {
            fOff = 0;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vfid", vfid);
            jsonObject.put("vfp", vFp);
            jsonObject.put("off", fOff);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "downloadFile: put TR data json fail! e=" + e.toString());
        }
        // The download request carries only vfid, path and offset. Size and MD5 come back in the
        // device's reply.
        byte[] buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, Protocol.CMD_COMMON_IOT, Protocol.METHOD_ID_FILE_DOWNLOAD_REQUEST, (short) 1, (byte) 2, byteFlag, (byte) 0, msgId, jsonObject, loginHandle.getsKey());
        LogUtils.d(TAG, "downloadFile: param version=1, secure=2, sid=" + byteFlag + ", magic=0, randId=" + msgId + ", json=" + jsonObject.toString());
        if (buffer == null) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "downloadFile: create send data buffer is null!");
            return -257;
        }

        try {
            outputStream.write(buffer, 0, buffer.length);
            outputStream.flush();
        } catch (IOException e) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "downloadFile: send TR data fail! e=" + e.toString());
            return -257;
        }

        byte[] responseHeaderBuffer = new byte[16];
        Arrays.fill(responseHeaderBuffer, (byte) 0);
        int readSize = Functions.readBuffer(inputStream, responseHeaderBuffer, 0, 16, 8000);
        LogUtils.d(TAG, "downloadFile: read TR header size=" + readSize);
        ResponseHeader respHeader = Protocol.parseResponseHeader(responseHeaderBuffer);
        LogUtils.d(TAG, "downloadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
        if (respHeader == null || respHeader.cmd != Protocol.CMD_COMMON_IOT) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "downloadFile: TR respHeader is error!");
            return -257;
        }

        boolean isDataOk = false;
        if (respHeader.dataSize > 0) {//解析数据包
            byte[] dataBuffer = new byte[respHeader.dataSize];
            Arrays.fill(dataBuffer, (byte) 0);
            int readTRDataSize = Functions.readBuffer(inputStream, dataBuffer, 0, respHeader.dataSize, 8000);
            LogUtils.d(TAG, "downloadFile: read TR data size=" + readTRDataSize + ", dataHex=" + Functions.byte2hex(dataBuffer));
            if (readTRDataSize >= respHeader.dataSize) {
                String jsonStr = Protocol.decryptJsonData(dataBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                LogUtils.d(TAG, "downloadFile: TR jsonData=" + jsonStr);
                DownloadFileRespJsonParse jsonParse = null;
                Gson gson = new Gson();
                try {
                    jsonParse = gson.fromJson(jsonStr, DownloadFileRespJsonParse.class);
                } catch (Exception ex) {
                    LogUtils.e(TAG, "downloadFile: parse record json fail! e=" + ex.toString());
                }
                if (jsonParse == null) {
                    LogUtils.e(TAG, "downloadFile: json parse is null!");
                    Functions.closeSocket(socket, inputStream, outputStream);
                    return -257;
                }
                // On code 1000, the size and MD5 are taken from the reply's data. Missing data
                // leaves the size at 0, which ends the call at the size check below.
                if (Protocol.isResultOk(jsonParse, 1, msgId, respHeader, Protocol.METHOD_ID_FILE_DOWNLOAD_RESPONSE)) {
                    if (jsonParse.getResult().getCode() == 1000) {
                        if (jsonParse.getData() != null) {
                            totalFileSize = jsonParse.getData().getSize();
                            md5 = jsonParse.getData().getMd5();
                        }
                        isDataOk = true;
                    } else {
                        err = jsonParse.getResult().getCode();
                    }
                }
            } else {
                LogUtils.e(TAG, "downloadFile: read TR data size error. (" + readTRDataSize + ", " + respHeader.dataSize + ")");
            }
        }
        if (!isDataOk) {
            Functions.closeSocket(socket, inputStream, outputStream);
            return err;
        }
        // A size of 0 or less returns err, which is still -257 here, because the code-1000 path
        // leaves err unchanged.
        if (totalFileSize <= 0) {
            Functions.closeSocket(socket, inputStream, outputStream);
            return err;
        }

        err = -257;
        // Each media or notify packet must fit in this 24576-byte buffer. A larger dataSize fails
        // the size check in the loop and ends the transfer.
        byte[] fileBuffer = new byte[1024 * 24];
        byte[] cipherBuffer = new byte[fileBuffer.length + 100];
        // One CipherHeader is reused and re-parsed for every media packet.
        CipherHeader cipherHeader = new CipherHeader();
        // 2001 is reported to the device unless a vfid mismatch, a notify or the final size and
        // MD5 check sets another value.
        int stopResult = 2001;

        byte[] key = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 0, key, 0, 16);
        byte[] iv = new byte[16];
        System.arraycopy(loginHandle.getsKey(), 16, iv, 0, 16);

        FileOutputStream fileOutputStream = null;
        try {
            // The file is opened for appending when fOff is above 0, so the resumed data follows
            // the existing bytes. With offset 0 an existing file is truncated.
            fileOutputStream = new FileOutputStream(file, fOff > 0);
        } catch (FileNotFoundException e) {
        }
        if (fileOutputStream == null) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "downloadFile: inputStream is null!");
            return err;
        }

        long writeTotalSize = 0;
        // Each pass reads a 16-byte header into fileBuffer, then reads the body into the same
        // buffer. Only CMD_COMMON_MEDIA and CMD_COMMON_NOTIFY packets keep the loop going.
        while (writeTotalSize < totalFileSize) {
            Arrays.fill(fileBuffer, (byte) 0);
            readSize = Functions.readBuffer(inputStream, fileBuffer, 0, 16, 8000);
            LogUtils.d(TAG, "downloadFile: read TR header size=" + readSize);
            respHeader = Protocol.parseResponseHeader(fileBuffer);
            LogUtils.d(TAG, "downloadFile: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
            if (respHeader == null || !(respHeader.cmd == Protocol.CMD_COMMON_MEDIA || respHeader.cmd == Protocol.CMD_COMMON_NOTIFY)) {
                break;
            }
            if (respHeader.dataSize > 0 && respHeader.dataSize <= fileBuffer.length) {//解析数据包
                Arrays.fill(fileBuffer, (byte) 0);
                int readFileSize = Functions.readBuffer(inputStream, fileBuffer, 0, respHeader.dataSize, 8000);
                LogUtils.d(TAG, "downloadFile: read TR data size=" + readFileSize);
                // The body must arrive in full. A short read ends the loop, and the outcome is
                // then decided by the size and MD5 check.
                if (readFileSize == respHeader.dataSize) {
                    if (respHeader.cmd == Protocol.CMD_COMMON_MEDIA) {
                        // Media bodies go through cipherFileData with mode 0 and the packet's own
                        // secure type. The return value is the number of payload bytes to write,
                        // and a negative value ends the loop.
                        int writeFileSize = HSMediaLibrary.cipherFileData(0, respHeader.secureType, fileBuffer, respHeader.dataSize, cipherBuffer, key, iv, 0, 0, 0);
                        if (writeFileSize < 0) {
                            LogUtils.e(TAG, "downloadFile: cipherFileData error!");
                            break;
                        }
                        LogUtils.d(TAG, "downloadFile: cipherBufferHex=" + Functions.byte2hex(cipherBuffer));
                        // The output begins with a 32-byte header read by CipherHeader. A
                        // quality_id other than vfid sets stopResult to 1118 and stops the
                        // transfer.
                        cipherHeader.parseCipherHeader(cipherBuffer, 0);
                        if (cipherHeader.quality_id == vfid) {
                            try {
                                // The payload is written from offset 32 onward. With a size of
                                // 50000 and payloads of 24000, 24000 and 2000 bytes,
                                // writeTotalSize reaches 50000 after the third packet and the loop
                                // ends.
                                fileOutputStream.write(cipherBuffer, 32, writeFileSize);
                                fileOutputStream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtils.e(TAG, "downloadFile: write file error=" + e.toString());
                                break;
                            }
                            writeTotalSize += writeFileSize;
                            // frame_type 2 ends the loop at once, even if fewer than totalFileSize
                            // bytes have been written.
                            if (cipherHeader.frame_type == 2) {
                                break;
                            }
                        } else {
                            LogUtils.e(TAG, "downloadFile: vFid error! " + cipherHeader.quality_id + ", " + vfid);
                            stopResult = 1118;
                            break;
                        }
                    } else if (respHeader.cmd == Protocol.CMD_COMMON_NOTIFY) {
                        // A notify arriving during the transfer is decrypted and accepted under
                        // the same rule as in uploadFile. A matching vfid records its result and
                        // ends the loop. Notifies for other files are skipped, and reading
                        // continues.
                        String jsonStr = Protocol.decryptJsonData(fileBuffer, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
                        LogUtils.d(TAG, "downloadFile: TR jsonData=" + jsonStr);
                        FileNotifyJsonParse jsonParse = null;
                        Gson gson = new Gson();
                        try {
                            jsonParse = gson.fromJson(jsonStr, FileNotifyJsonParse.class);
                        } catch (Exception ex) {
                            LogUtils.e(TAG, "downloadFile: parse json fail! e=" + ex.toString());
                        }
                        if (jsonParse == null) {
                            LogUtils.e(TAG, "downloadFile: json parse is null!");
                            break;
                        }
                        LogUtils.d(TAG, "downloadFile: jsonParse=" + jsonParse.toString());
                        if (respHeader.secureType == 0 || jsonParse.getChn() == 0 || jsonParse.getMethodId() == Protocol.METHOD_ID_FILE_INFORMATION) {//只处理本文件的结果通知
                            if (jsonParse.getParams() != null && jsonParse.getParams().getVfid() == vfid) {
                                if (jsonParse.getParams().getResult() == 1000) {
                                    stopResult = 1000;
                                } else {
                                    stopResult = jsonParse.getParams().getResult();
                                }
                                break;
                            }
                        }
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "downloadFile: size=" + writeTotalSize + ", " + totalFileSize + ", md5=" + md5 + ", " + GlobalDefines.getFileMD5(filePath));

        // stopResult becomes 1000 when the written count equals the reported size and the MD5,
        // compared without regard to case, matches the local file's. This overrides 1118, 2001 or
        // a device code. After an append, the MD5 covers the whole local file, not only the bytes
        // written in this call.
        if (writeTotalSize == totalFileSize && md5 != null && md5.equalsIgnoreCase(GlobalDefines.getFileMD5(filePath))) {
            stopResult = 1000;
        }

        jsonObject = new JSONObject();
        try {
            jsonObject.put("vfid", vfid);
            jsonObject.put("result", stopResult);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "downloadFile: put TR data json fail! e=" + e.toString());
        }
        // The outcome is sent to the device as a file-information notify under the original msgId.
        // Unlike uploadFile, no answer to it is read.
        buffer = Protocol.createCommonJsonRequestBuffer(isMR, 1, Protocol.CMD_COMMON_NOTIFY, Protocol.METHOD_ID_FILE_INFORMATION, (short) 1, (byte) 2, byteFlag, (byte) 0, msgId, jsonObject, loginHandle.getsKey());
        LogUtils.d(TAG, "downloadFile: param version=1, secure=2, sid=" + byteFlag + ", magic=0, randId=" + msgId + ", json=" + jsonObject.toString());
        if (buffer == null) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "downloadFile: create send data buffer is null!");
            return -257;
        }
        try {
            outputStream.write(buffer, 0, buffer.length);
            outputStream.flush();
        } catch (IOException e) {
            Functions.closeSocket(socket, inputStream, outputStream);
            LogUtils.e(TAG, "downloadFile: send TR data fail! e=" + e.toString());
            return -257;
        }

        // 256 is returned when stopResult is 1000. That includes a matching device notify with
        // result 1000 even if the size check did not pass. Otherwise the call returns -257.
        if (stopResult == 1000) {
            err = 256;
        }
        // In relay mode the shutdown tagged with the session id goes out before the socket is
        // closed.
        if (isMR) {
            Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
        }

        Functions.closeSocket(socket, inputStream, outputStream);
        LogUtils.d(TAG, "downloadFile() returned: " + err);
        return err;
    }
}
