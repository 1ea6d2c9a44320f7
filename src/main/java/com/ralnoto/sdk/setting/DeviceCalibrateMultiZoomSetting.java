/*
 * Fetches lens images and the lens count from a multi-lens camera for calibration, and sends lens
 * offset calibration settings to it. startGetLenImage opens one socket, optionally performs a
 * relay handshake, then runs a count phase and an image phase chosen by bits of getType, and
 * reports results through GetLenImageCallback. The static sThreadId counter is shared by
 * startGetLenImage and stopGetLenImage: each fetch records the value it set, and any later
 * increment makes that fetch stop at its next check. startLenCalibrate tries a direct device
 * socket and a relay-server socket, in an order set by whether the login is on the LAN.
 */
package com.ralnoto.sdk.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DeviceCalibrateMultiZoomSetting {
    private static final String TAG = "DeviceCalibrateMultiZoomSetting";
    /**
     * Incremented by every startGetLenImage and stopGetLenImage call; a running fetch compares it
     * with its own copy and returns or breaks as soon as they differ.
     */
    private static int sThreadId = 0; // 线程id，用来跳出读取一次数据的线程

    /**
     * Callbacks are invoked on the thread that runs startGetLenImage, never on a thread of their
     * own.
     */
    public interface GetLenImageCallback {
        /**
         * 回调，接收镜头的数量
         * @param lenCount 镜头数量，如2，代表镜头id从0-1
         * @param isOffsetSwitch false-矫正关；true-矫正开
         */
        void onRecvLenCount(int lenCount, boolean isOffsetSwitch);

        /**
         * 回调，接收到镜头图像
         * @param cameraId 镜头id，从0开始
         * @param bitmap 镜头图像
         */
        void onRecvLenImage(int cameraId, Bitmap bitmap);
    }


    /**
     * Blocking call that returns 256 on success, 0 on any network or protocol failure or when
     * cancelled, and -274 when an argument is null. Bit 1 of getType asks the device for the lens
     * count, and bit 2 downloads one image per lens. getType 3 does both, and getType 2 alone
     * trusts the caller's lenCount. Any other value leaves isGetOk false and returns 0.
     */
    public static int startGetLenImage(DeviceInfo deviceInfo, LoginHandle loginHandle, int getType, int lenCount, GetLenImageCallback callback) {
        LogUtils.d(TAG, "startGetLenImage() called with: " +
                "deviceInfo = ["+deviceInfo+"], loginHandle = ["+loginHandle+"], getType = ["+getType+"]," +
                " reqLenCount = ["+lenCount+"], callback = ["+callback+"]");
        if(deviceInfo == null || loginHandle == null || callback == null){
            return -274;
        }

        String strIP = loginHandle.getStrIP();
        String strLanIP = loginHandle.getStrLanIP();
        int nPort = loginHandle.getnPort();
        boolean isMRMode = loginHandle.isMRMode();
        String strMRServer = loginHandle.getStrMRServer();
        int nMRPort = loginHandle.getnMRPort();
        String strDomain = loginHandle.getStrDomain();
        int nDeviceID = loginHandle.getnDeviceID();
        long lHandle = loginHandle.getlHandle();
        long lTokenSession = loginHandle.getlTokenSession();
        final int mPhoneType = Defines.PHONE_TYPE_ANDROID;
        String strUsername = loginHandle.getStrUsername();
        String strDevPwd = loginHandle.getStrPassword();
        // Only the converted password is used, and only in the relay handshake below.
        final String pwd = GlobalDefines.changeDevPwd(strDevPwd);

        // Claims a new id, which cancels any earlier fetch that is still running.
        sThreadId ++;
        final int mySendId = sThreadId;
        Socket socket = null;
        OutputStream mOutputStream = null;
        InputStream mInputStream = null;
        int result = 0;
        try {
            if(isMRMode){
                // The relay path connects by device ID with an 8000 ms timeout, while the direct
                // path uses the login IP and port with 2000 ms.
                socket = Functions.connectToMRServer(null, 0, 8000, nDeviceID);
            }else{
                socket = Functions.connectToServer(strIP, nPort, 2000);
            }
            if(socket == null){
                LogUtils.e(TAG, "startGetLenImage: socket is null.");
                return 0;
            }

            boolean isStreamOK = false;
            // Gives the socket up to three checks, 50 ms apart, to report connected before giving
            // up.
            for(int i = 0; i < 3; i++) {
                if (socket.isConnected()) {
                    isStreamOK = true;
                    break;
                }else{
                    Thread.sleep(50);
                }
            }

            // A stop or newer fetch during connecting ends this call before any stream is opened.
            if(mySendId == sThreadId) {
                if (isStreamOK) {
                    mOutputStream = socket.getOutputStream();
                    mInputStream = socket.getInputStream();
                } else {
                    LogUtils.e(TAG, "startGetLenImage: connect fail.");
                    return 0;
                }
            }else{
                return 0;
            }
            if(mOutputStream == null || mInputStream == null){
                LogUtils.e(TAG, "startGetLenImage: get stream fail.");
                return 0;
            }

            int readSize = -1;
            byte[] reqBuffer = new byte[256];
            byte[] readBuffer = new byte[256];
            // Handshake layout in the 256-byte buffer: command at 0, phone type at 4, domain at 8,
            // port at 58, username at 62, a 16-character random string at 94, and at 110 the
            // password encrypted first with LoginHelper.sRandomKey and then with that random
            // string.
            if (isMRMode) {
                // 若走MR转发，则发送握手命令161
                Arrays.fill(reqBuffer, (byte) 0);
                Functions.IntToBytes(161, reqBuffer, 0);
                Functions.IntToBytes(mPhoneType, reqBuffer, 4);
                if (strDomain != null) {
                    System.arraycopy(strDomain.getBytes(), 0, reqBuffer, 8, strDomain.getBytes().length);
                }
                Functions.IntToBytes(nPort, reqBuffer, 58);
                if (strUsername != null) {
                    System.arraycopy(strUsername.getBytes(), 0, reqBuffer, 62, strUsername.getBytes().length);
                }
                String str = Functions.getCharAndNumr(16);
                System.arraycopy(str.getBytes(), 0, reqBuffer, 94, str.getBytes().length);

                try {
                    // If encryption throws, the handshake is still sent with the password field
                    // left zero.
                    byte[] desPwd = Functions.encrypt(pwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    byte[] desPwd2 = Functions.encrypt(desPwd, str.getBytes());
                    System.arraycopy(desPwd2, 0, reqBuffer, 110, desPwd2.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int i = 0;
                int readSize2 = 0;
                // Up to three sends of the handshake. After each send, up to three waits of 2000
                // ms check whether a full 256-byte reply is available, so the worst case is about
                // 18 seconds before reading anyway.
                for(i = 0; i < 3; i ++) {
                    if(mySendId != sThreadId) {
                        break;
                    }
                    //写入
                    mOutputStream.write(reqBuffer, 0, reqBuffer.length);
                    mOutputStream.flush();
                    //查询是否能读取
                    for (int j = 3; mySendId==sThreadId&&j > 0; j --){
                        readSize2 = IOManager.checkReadForDataSize(mInputStream, 16, 2000);
                        if (readSize2 >= reqBuffer.length) {
                            break;
                        } else {
                            LogUtils.e(TAG, "startGetLenImage: checkReadForDataSize="+readSize2);
                        }
                    }
                    if (readSize2 >= reqBuffer.length) {
                        break;
                    }
                }
                if(mySendId != sThreadId) {
                    return 0;
                }

                //读取
                readSize = Functions.readBuffer(mInputStream, readBuffer, 0, readBuffer.length, 4000);

                if (readSize >= 0) {
                    int cmd = Functions.BytesToInt(readBuffer, 0);
                    int nResponse = Functions.BytesToInt(readBuffer, 4);
                    LogUtils.d(TAG, "startGetLenImage: mr recv cmd="+cmd+", result="+nResponse);

                    if (cmd == 161 && nResponse == 1001) {

                    }else{
                        return 0;
                    }
                } else {
                    LogUtils.e(TAG, "startGetLenImage: mr readSize= "+readSize);
                    return 0;
                }
            }
            // ----------------------------------------------------
            // 获取镜头数量
            boolean isGetOk = false;
            int totalLenCount = 0;
            // Count request: command at 0, device ID at 4, byte 8 set to 1, and on the LAN the
            // login handle at 9.
            if((getType&1) == 1){
                Arrays.fill(reqBuffer, (byte) 0);
                Functions.IntToBytes(Defines.NV_IPC_CAM_OFFSET_CTRL_GET_REQUEST, reqBuffer, 0);
                Functions.IntToBytes(deviceInfo.getnDevID(), reqBuffer, 4);
                reqBuffer[8] = 1;
                if(loginHandle.isbInLan()) {
                    Functions.IntToBytes(loginHandle.getlHandle(), reqBuffer, 9);
                }
                try {
                    mOutputStream.write(reqBuffer, 0, reqBuffer.length);
                    mOutputStream.flush();
                }catch (IOException e){
                    e.printStackTrace();
                    LogUtils.e(TAG, "startGetLenImage: getCount e="+e.toString());
                    // The variables are nulled after closing so that the finally block does not
                    // close the streams a second time.
                    Functions.closeSocket(socket, mInputStream, mOutputStream);
                    mOutputStream = null;
                    mInputStream = null;
                    socket = null;
                    return 0;
                }
                if(mySendId != sThreadId){
                    return 0;
                }

                // Polls up to 20 times at 500 ms, so it waits about 10 seconds at most. Only the
                // first matching response is used, and it ends the loop whether or not its status
                // is 1001.
                for (int i = 0; i < 20; i ++) {
                    Thread.sleep(500);
                    Arrays.fill(readBuffer, (byte) 0);
                    int available = mInputStream.available();
                    LogUtils.d(TAG, "startGetLenImage: getCount recv loop=" + i+", available = "+available);
                    if(available > 0) {
                        readSize = mInputStream.read(readBuffer);
                        LogUtils.d(TAG, "startGetLenImage: getCount recv readSize = "+readSize);
                        if(readSize>0) {
                            int cmd = Functions.BytesToInt(readBuffer, 0);
                            int nResponse = Functions.BytesToInt(readBuffer, 4);
                            LogUtils.i(TAG, "startGetLenImage: getCount recv cmd = " + cmd + " " + nResponse);
                            if (cmd == Defines.NV_IPC_CAM_OFFSET_CTRL_GET_RESPONSE) {
                                if (nResponse == 1001) {
                                    isGetOk = true;
                                    // Byte 8 holds the lens count and byte 9 the correction
                                    // switch, where 1 means on. The result becomes 256 here, so a
                                    // count-only request succeeds at this point.
                                    int totalCount = readBuffer[8];
                                    totalLenCount = totalCount;
                                    int rkOffset = readBuffer[9];
                                    LogUtils.i(TAG, "startGetLenImage: getCount recv lenCount="+totalCount+", offsetSwitch="+rkOffset);
                                    callback.onRecvLenCount(totalCount, rkOffset == 1);
                                    result = 256;
                                }
                                break;
                            }
                        }
                    }
                }
            }else if(getType == 2){
                // Image-only mode skips the device query and uses the caller's count as the number
                // of lenses to request.
                isGetOk = true;
                totalLenCount = lenCount;
                result = 256;
            }
            if(mySendId != sThreadId){
                return 0;
            }
            // ----------------------------------------------------
            // 获取镜头画面
            if((getType&2) == 2 && isGetOk && totalLenCount > 0 && totalLenCount < 8){
                // Holds one decoded image, so an image larger than 512 KiB is rejected as invalid.
                byte[] drawBuffer = new byte[512*1024];
                byte[] totalReadBuffer = new byte[4096];
                int reqCount = 0;
                int realLenCount = 0;
                result = 0;
                // reqCount is set to 1 when a lens is requested and back to 0 only when its image
                // is complete. As a result, the next lens is requested only if the previous one
                // succeeded, and the first failure ends the loop.
                for(int i = 0; i < totalLenCount && reqCount < 1 && mySendId == sThreadId; i ++){
                    // 发送竞求包
                    reqCount ++;
                    Arrays.fill(reqBuffer, (byte) 0);
                    // The 16-byte request carries the total lens count at byte 4, the lens index
                    // at byte 5 and a 1 at byte 6.
                    Functions.IntToBytes(Defines.NV_IPC_CAM_OFFSET_GET_SCREENSHOT_REQUEST, reqBuffer, 0);
                    reqBuffer[4] = (byte) totalLenCount;
                    reqBuffer[5] = (byte) i;
                    reqBuffer[6] = (byte) 1;
                    LogUtils.d(TAG, "startGetLenImage: getImage req cmd=394, "+totalLenCount+", "+i+", 1, hex=" + Functions.byte2hex(reqBuffer));
                    //写入
                    try {
                        mOutputStream.write(reqBuffer, 0, 16);
                        mOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG, "startGetLenImage: getImage e="+e.toString());
                        Functions.closeSocket(socket, mInputStream, mOutputStream);
                        mOutputStream = null;
                        mInputStream = null;
                        socket = null;
                        return result;
                    }

                    if(mySendId != sThreadId){
                        break;
                    }
                    // 清空接收
                    Arrays.fill(drawBuffer, (byte) 0);
                    int readTotalSize = 0;
                    // 读取100次
                    for (int readCount = 0; readCount < 100 && mySendId == sThreadId; ) {
                        int available = mInputStream.available();
                        LogUtils.d(TAG, "startGetLenImage: getImage recv header available = " + available);
                        // Each packet starts with a 24-byte header: command at 0, status at 4,
                        // camera ID at 8, frame type at 9, width at 10, height at 14 and the total
                        // image size at 20.
                        if (available >= 24) {
                            Arrays.fill(totalReadBuffer, (byte) 0);
                            readSize = mInputStream.read(totalReadBuffer, 0, 24);
                            LogUtils.d(TAG, "startGetLenImage: getImage recv readSize = " + readSize);
                            if (readSize >= 24) {
                                int cmd = Functions.BytesToInt(totalReadBuffer, 0);
                                int nResponse = Functions.BytesToInt(totalReadBuffer, 4);
                                LogUtils.d(TAG, "startGetLenImage: getImage recv cmd=" + cmd + ", nResponse=" + nResponse);
                                if (cmd == Defines.NV_IPC_CAM_OFFSET_GET_SCREENSHOT_RESPONSE) {
                                    if (nResponse == 1001) {
                                        // 获取了图片的数据
                                        int cameraId = totalReadBuffer[8];
                                        int frameType = totalReadBuffer[9];
                                        int width = Functions.BytesToInt(totalReadBuffer, 10);
                                        int height = Functions.BytesToInt(totalReadBuffer, 14);
                                        int dataSize = Functions.BytesToInt(totalReadBuffer, 20);
                                        LogUtils.d(TAG, "startGetLenImage: cameraId=" + cameraId + ", frameType=" + frameType + ", width=" + width + ", height=" + height + ", dataSize=" + dataSize);
                                        // The total size must exceed the bytes already gathered
                                        // and fit in drawBuffer. Otherwise the fetch of this lens
                                        // stops.
                                        if (dataSize <= readTotalSize || dataSize > drawBuffer.length) {
                                            LogUtils.e(TAG, "startGetLenImage: getImage invalid dataSize=" + dataSize + ", readTotalSize=" + readTotalSize);
                                            break;
                                        }

                                        // Each packet carries at most 4096 - 24 = 4072 image
                                        // bytes. For a 10000-byte image, the chunks are 4072, 4072
                                        // and 1856, for running totals of 4072, 8144 and 10000.
                                        int needReadSize = Math.min(dataSize - readTotalSize, totalReadBuffer.length - 24);
                                        boolean isImageOk = false;
                                        while (readCount < 100 && mySendId  == sThreadId) {
                                            int available1 = mInputStream.available();
                                            LogUtils.d(TAG, "startGetLenImage: getImage recv data available = " + available1 + ", needReadSize=" + needReadSize);
                                            if (available1 >= needReadSize) {
                                                int readSize1 = 0;
                                                // Chunks are appended at readTotalSize, so the image
                                                // builds up in order across packets.
                                                readSize1 = mInputStream.read(drawBuffer, readTotalSize, needReadSize);
                                                readTotalSize += readSize1;
                                                LogUtils.d(TAG, "startGetLenImage: getImage recv data readSize=" + readSize1 + ", readTotalSize=" + readTotalSize);

                                                // Each received chunk is acknowledged before the
                                                // next header is awaited.
                                                Arrays.fill(reqBuffer, (byte) 0);
                                                Functions.IntToBytes(188, reqBuffer, 0);
                                                reqBuffer[4] = (byte) 0xF7;//-9
                                                LogUtils.d(TAG, "startGetLenImage: getImage send ack flag.");
                                                mOutputStream.write(reqBuffer, 0, 16);
                                                mOutputStream.flush();

                                                // 数据未读完，继续读取下一包头
                                                if (readTotalSize < dataSize) {
                                                    break;
                                                }
                                                reqCount = 0;
                                                realLenCount ++;
                                                LogUtils.d(TAG, "startGetLenImage: getImage recv data success. cameraId="+cameraId);
                                                // The callback receives whatever the decoder returns
                                                // for the full dataSize bytes.
                                                callback.onRecvLenImage(cameraId, BitmapFactory.decodeByteArray(drawBuffer, 0, dataSize));
                                                isImageOk = true;
                                                break;
                                            } else {
                                                readCount++;
                                                Thread.sleep(500);

                                                Arrays.fill(reqBuffer, (byte) 0);
                                                Functions.IntToBytes(188, reqBuffer, 0);
                                                reqBuffer[4] = (byte) 0xF1;
                                                LogUtils.d(TAG, "startGetLenImage: getImage send alive.");
                                                mOutputStream.write(reqBuffer, 0, 16);
                                                mOutputStream.flush();
                                            }
                                        }

                                        if (isImageOk) {
                                            break;
                                        }
                                        continue;
                                    }
                                    // A screenshot response whose status is not 1001 ends the
                                    // attempt for this lens.
                                    break;
                                } else if (cmd != 188) {
                                    // 其他命令，结束读取
                                    break;
                                }
                            }
                        }
                        // Reached when too little data was available for a header, or when a 188
                        // or short header was read. It uses one wait and sends a keep-alive.
                        readCount ++;
                        // 保活
                        Thread.sleep(500);

                        Arrays.fill(reqBuffer, (byte) 0);
                        Functions.IntToBytes(188, reqBuffer, 0);
                        reqBuffer[4] = (byte) 0xF1;
                        LogUtils.d(TAG, "startGetLenImage: getImage send alive.");
                        mOutputStream.write(reqBuffer, 0, 16);
                        mOutputStream.flush();
                    }

                    if(mySendId != sThreadId){
                        // 线程id不一致，跳出
                        break;
                    }

                }

                // Compares the number of completed images with the requested lens count. With 3
                // lenses and only 2 images, the result stays 0.
                if(realLenCount == totalLenCount){
                    // 获取到了全部镜头图像
                    result = 256;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "startGetLenImage: e="+e.toString());
            // An exception in any phase makes the call return 0, even if the count callback has
            // already fired.
            return 0;
        }finally {
            LogUtils.d(TAG, "startGetLenImage: finally");
            if(mOutputStream!=null){
                try {
                    mOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(mInputStream!=null){
                try {
                    mInputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            IOManager.closeSocket(socket);
        }
        return result;
    }

    /**
     * Makes the current fetch see a different id. It stops at its next check rather than at once,
     * because blocking reads and sleeps are not interrupted.
     */
    public static void stopGetLenImage(){
        sThreadId ++;
    }

    /**
     * Returns 256 when the device confirms the settings and -257 otherwise. On the LAN the direct
     * device path is tried first, and off the LAN the relay server is tried first. The other path
     * is tried only when the first returns exactly -257.
     */
    public static int startLenCalibrate(DeviceInfo deviceInfo, LoginHandle loginHandle, LenCalibrateInfo lenCalibrateInfo){
        LogUtils.d(TAG, "startLenCalibrate() called with: " +
                "deviceInfo = ["+deviceInfo+"], loginHandle = ["+loginHandle+"], lenCalibrateInfo = ["+lenCalibrateInfo+"]");
        if(deviceInfo == null || loginHandle == null || lenCalibrateInfo == null){
            return -257;
        }

        int result = -257;
        if (loginHandle.isbInLan()) {
            result = startLenCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), lenCalibrateInfo);
            if(result == -257){
                result = startLenCalibrateFromServer(deviceInfo, lenCalibrateInfo);
            }
        }else{
            result = startLenCalibrateFromServer(deviceInfo, lenCalibrateInfo);
            if(result == -257){
                // 走服务器命令失败，直连尝试
                result = startLenCalibrateFromDevice(deviceInfo, loginHandle.getlHandle(), lenCalibrateInfo);
            }
        }
        return result;
    }

    /**
     * Sends the calibration settings straight to the device address with a 5000 ms connect
     * timeout, and returns 256 only for a matching response with status 1001.
     */
    private static int startLenCalibrateFromDevice(DeviceInfo deviceInfo, long lHandle, LenCalibrateInfo lenCalibrateInfo){
        int result = -257;
        Socket mSocket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
        if (mSocket == null) {
            LogUtils.e(TAG, "startLenCalibrateFromDevice: socket is null.");
            return result;
        }

        boolean isStreamOK = false;
        OutputStream outputStream = null;
        InputStream mInputStream = null;
        try {
            if (mSocket.isConnected()) {
                isStreamOK = true;
                outputStream = mSocket.getOutputStream();
                mInputStream = mSocket.getInputStream();
            }
        } catch (IOException e) {
            isStreamOK = false;
            LogUtils.e(TAG, "startLenCalibrateFromDevice: e="+e);
        }

        if (isStreamOK) {
            byte[] reqBuffer = new byte[256];
            byte[] readBuffer = new byte[256];
            Arrays.fill(reqBuffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IPC_CAM_OFFSET_CTRL_SET_REQUEST, reqBuffer, 0);
            Functions.IntToBytes(deviceInfo.getnDevID(), reqBuffer, 4);
            Functions.IntToBytes(1, reqBuffer, 8);
            // The login handle is written from byte 9, after the value written at byte 8.
            Functions.IntToBytes(lHandle, reqBuffer, 9);
            // The switch is sent as 1 when offset correction is on and as 0x0A when it is off.
            reqBuffer[13] = (byte) (lenCalibrateInfo.isOffsetSwitch()?1:0x0A);
            reqBuffer[14] = (byte) (lenCalibrateInfo.getAction());
            reqBuffer[15] = (byte) (lenCalibrateInfo.getCalibrateInfoList()!=null? lenCalibrateInfo.getCalibrateInfoList().size(): 0);
            // Each entry takes 9 bytes: the camera ID byte, then the X and Y offsets as 4-byte
            // integers. For example, two entries fill bytes 16 to 33.
            int pos = 16;
            int calSize = lenCalibrateInfo.getCalibrateInfoList()!=null? lenCalibrateInfo.getCalibrateInfoList().size(): 0;
            for(int i = 0; i < calSize; i ++){
                reqBuffer[pos++] = (byte) lenCalibrateInfo.getCalibrateInfoList().get(i).getCameraId();
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetX(), reqBuffer, pos);
                pos += 4;
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetY(), reqBuffer, pos);
                pos += 4;
            }

            try {
                // The whole 256-byte buffer is sent, whatever the number of entries.
                outputStream.write(reqBuffer, 0, reqBuffer.length);
                outputStream.flush();
            } catch (IOException e) {
                LogUtils.e(TAG, "startLenCalibrateFromDevice: e="+e);
                Functions.closeSocket(mSocket, mInputStream, outputStream);
                return -257;
            }

            // 清空接收
            Arrays.fill(readBuffer, (byte) 0);

            // 读取493应答
            int readSize = Functions.readBuffer(mInputStream, readBuffer, 0,
                    32, 4000);
            LogUtils.d(TAG, "startLenCalibrateFromDevice: readSize = " + readSize);
            if (readSize > 0) {
                int cmd = Functions.BytesToInt(readBuffer, 0);
                int result2 = Functions.BytesToInt(readBuffer, 4);
                LogUtils.d(TAG, "startLenCalibrateFromDevice: " + cmd + " " + result2);
                if(cmd == Defines.NV_IPC_CAM_OFFSET_CTRL_SET_RESPONSE && result2 == 1001){
                    result = 256;
                }
            }
        }
        // Closes the socket and its streams on every path that reaches here, including when the
        // streams could not be opened.
        Functions.closeSocket(mSocket, mInputStream, outputStream);
        return result;
    }

    /**
     * Sends the same calibration payload through the relay server, wrapped in a 412-byte request
     * that also carries the login fields. It returns 256 or -257.
     */
    private static int startLenCalibrateFromServer(DeviceInfo deviceInfo, LenCalibrateInfo lenCalibrateInfo){
        int result;
        String dev_pwd = deviceInfo.getStrPassword();
        // The device ID serves as the relay routing key.
        int lHandle = deviceInfo.getnDevID();
        dev_pwd = GlobalDefines.changeDevPwd(dev_pwd);

        int[] ralnoto_protocol_version = new int[0];
        Socket mSocket = Functions.connectToMRServer(null, 0, 5000, lHandle, ralnoto_protocol_version);
        if (mSocket == null) {
            LogUtils.e(TAG, "startLenCalibrateFromServer: socket is null.");
            return -257;
        }

        boolean isStreamOK = false;
        OutputStream outputStream = null;
        InputStream mInputStream = null;

        try {
            if (mSocket.isConnected()) {
                isStreamOK = true;
                outputStream = mSocket.getOutputStream();
                mInputStream = mSocket.getInputStream();
            }
        } catch (IOException e) {
            isStreamOK = false;
            LogUtils.e(TAG, "startLenCalibrateFromServer: e="+e);
        }

        if(isStreamOK){
            byte[] buffer = new byte[412];
            Arrays.fill(buffer, (byte) 0);
            Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, buffer, 0);
            Functions.IntToBytes(Defines.OS_PHONE_TYPE, buffer, 4);
            String str = deviceInfo.getStrDomain();
            if(str != null) {
                System.arraycopy(str.getBytes(), 0, buffer, 8, str.getBytes().length);
            }
            Functions.IntToBytes(deviceInfo.getnPort(), buffer, 58);
            if(deviceInfo.getStrUsername() != null) {
                System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, buffer, 62, deviceInfo.getStrUsername().getBytes().length);
            }

            // Stays all zeros when there is no password or encryption fails, so zeros are then
            // copied into both password areas.
            byte[] desPwd = new byte[112];
            Arrays.fill(desPwd, (byte) 0);
            if(dev_pwd!= null) {
                buffer[94] = (byte) 0x7F;
                buffer[95] = 111;
                buffer[96] = 95;
                buffer[97] = 100;
                String str2 = Functions.getCharAndNumr(16);
                System.arraycopy(str2.getBytes(), 0, buffer, 98, str2.getBytes().length);

                try {
                    byte[] desPwd1 = Functions.encrypt(dev_pwd.getBytes(), LoginHelper.sRandomKey.getBytes());
                    desPwd = Functions.encrypt(desPwd1, str2.getBytes());
                    // The encrypted password is split: its first 12 bytes go to 114 to 125, and
                    // the rest is copied to 216 after the calibration entries have been written.
                    System.arraycopy(desPwd, 0, buffer, 114, 12);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "startLenCalibrateFromServer: e = "+e);
                }
            }

            // From byte 126 the relay request embeds the device command: the device ID, the
            // calibrate command code, then the switch, action, count and 9-byte entries, laid out
            // as in the direct request.
            Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 126);
            Functions.IntToBytes(Defines.NV_IPC_CAM_OFFSET_CTRL_SET_REQUEST, buffer, 130);
            buffer[134] = (byte) (lenCalibrateInfo.isOffsetSwitch()?1:0x0A);
            buffer[135] = (byte) (lenCalibrateInfo.getAction());
            buffer[136] = (byte) (lenCalibrateInfo.getCalibrateInfoList()!=null? lenCalibrateInfo.getCalibrateInfoList().size(): 0);
            // Entries start at 137 and take 9 bytes each, so the first entry fills 137 to 145.
            int pos = 137;
            int calSize = lenCalibrateInfo.getCalibrateInfoList()!=null? lenCalibrateInfo.getCalibrateInfoList().size(): 0;
            for(int i = 0; i < calSize; i ++){
                buffer[pos++] = (byte) lenCalibrateInfo.getCalibrateInfoList().get(i).getCameraId();
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetX(), buffer, pos);
                pos += 4;
                Functions.IntToBytes(lenCalibrateInfo.getCalibrateInfoList().get(i).getOffsetY(), buffer, pos);
                pos += 4;
            }
            System.arraycopy(desPwd, 12, buffer, 216, desPwd.length - 12);

            try {
                outputStream.write(buffer, 0, buffer.length);
                outputStream.flush();
            } catch (IOException e) {
                LogUtils.e(TAG, "startLenCalibrateFromServer: e="+e);
                Functions.closeSocket(mSocket, mInputStream, outputStream);
                return -257;
            }

            // 清空接收
            Arrays.fill(buffer, (byte) 0);

            // 读取412
            int readSize = Functions.readBuffer(mInputStream, buffer, 0,
                    buffer.length, 4000);
            LogUtils.d(TAG, "startLenCalibrateFromServer: readSize = " + readSize);
            int cmd;
            if (readSize > 0) {
                cmd = Functions.BytesToInt(buffer, 0);
                int result2 = Functions.BytesToInt(buffer, 4);
                LogUtils.d(TAG, "startLenCalibrateFromServer: " + cmd + " " + result2);
                if(cmd == Defines.NV_IPC_CAM_OFFSET_CTRL_SET_RESPONSE && result2 == 1001){
                    result = 256;
                }else{
                    result = -257;
                }
            } else {
                result = -257;
            }
        } else {
            result = -257;
        }

        // Closes the socket and streams on every path except the write failure above, which closes
        // them itself before returning.
        Functions.closeSocket(mSocket, mInputStream, outputStream);
        return result;
    }

}
