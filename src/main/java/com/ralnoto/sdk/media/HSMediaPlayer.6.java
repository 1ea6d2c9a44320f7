package com.ralnoto.sdk.media;

import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HSMediaPlayer {

    private AudioManager mAudioManager;

    private boolean mPlaySound;

    private int mPlayerIndex;
    private boolean mIsPlaying;
    private boolean mIsRender;
    private boolean mIsReverse;

    private AudioPlayerThread mAudioPlayer;

    private Handler mHandler;

    private ITimeTextCallback mTVTimeOSD;
    private IPlaybackCallback mITimeCallback;

    private boolean mH264HWDecodeEnable;
    private boolean mH265HWDecodeEnable;

    private GLFisheyeView mGLFisheyeView;

    private VideoPlayParams mVideoPlayParams;

    public boolean isPlaying;
    private int mPlayWindowIndex;

    private UpdateWifiSignalInfoListener updateWifiSignalInfoListener;    //!< 更新连接信息的监听

    /************** UCloud录像回放变量 ***************/
    public int nWindowIndex;        //!< 窗口索引
    public int nDeviceId;        //!< 设备ID
    public int nChannel;            //!< 通道号
    public String strIP;            //!< IP地址
    public String strLanIP;            //!< LAN IP地址
    public int nPort;                //!< 端口
    public boolean isAudioEnable;    //!< 是否打开音频
    public String strMRServer;        //!< 流媒体服务器地址
    public int nMRPort;            //!< 流媒体服务器端口
    public int mCamType;        //鱼眼摄像头类别
    public int mFixType;      //鱼眼摄像头安装
    public int mPanoX;//视图坐标位置
    public int mPanoY;
    public int mPanoRad;
    public int protocolType;  //连接协议
    /*************************************************/
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;
    private boolean mIsInitAEC; //初始化回声消除器成功
    /**
     * init log info
     */
    private volatile PreviewLogInfo mPreviewLogInfo;
    private final Object mPreviewLogInfoLockObject;
    private int mMode;
    /**
     * 是否热成像温度的信息
     */
    private boolean mIsThermalRenderOn;
    private IThermalPlayCallback mIThermalCallback;
    private int mThermalWidth;
    private int mThermalHeight;
    private String mThermalTemp;
    private String mThermalTime;
    private boolean mFixTypeChanged;
    private Boolean hasImageSet;
    private IGetPanoListener mGetPanoListener;

    /**
     * Starts UCloud playback of a recording. Returns true only when the native startPlayback
     * returns 1. A null info object or a negative play window returns false before any state
     * changes.
     */
    public boolean startPlayUCloudRecFile(UCloudPlayInfo uCloudPlayInfo) {
        if (uCloudPlayInfo == null) {
            return false;
        }
        int playWindowIndex = uCloudPlayInfo.getPlayWnd();
        if (playWindowIndex < 0) {
            return false;
        }
        int playType = uCloudPlayInfo.getPlayType();
        // Play type 2 resuming from pause keeps the current session and surface. Every other case
        // stops a running session first.
        if (playType == 2) {
            if (mIsPlaying && !uCloudPlayInfo.isPlayFromPause()) {
                stopPlayUCloudRecFile();
                try {
                    // Waits 200 ms after stopping before the new session is started.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
            }
            if (mGLFisheyeView != null && !uCloudPlayInfo.isPlayFromPause()) {
                mGLFisheyeView.clearsurface();
            }
        } else {
            if (mIsPlaying) {
                stopPlayUCloudRecFile();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        boolean ret = false;
        String uCloudServeIP = uCloudPlayInfo.getIp();
        int uCloudServePort = uCloudPlayInfo.getPort();
        // A globally assigned UCloud server overrides the address and port carried by the play
        // info.
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            uCloudServeIP = GlobalConfiguration.sAssignUCloudServerIp;
            uCloudServePort = GlobalConfiguration.sAssignUCloudServerPort;
        }

        // mPlayWindowIndex and nWindowIndex are both set from the play window and are kept equal.
        this.mPlayWindowIndex = uCloudPlayInfo.getPlayWnd();
        this.nWindowIndex = uCloudPlayInfo.getPlayWnd();
        this.nDeviceId = uCloudPlayInfo.getDeviceId();
        this.nChannel = uCloudPlayInfo.getChannel();
        this.strIP = "";
        this.strLanIP = "";
        this.nPort = 0;
        this.strMRServer = uCloudServeIP;
        this.nMRPort = uCloudServePort;
        this.mPlaySound = uCloudPlayInfo.isAudio();
        this.isAudioEnable = isAudioEnable;
        this.mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = uCloudPlayInfo.getPanoX();
        mPanoY = uCloudPlayInfo.getPanoY();
        mPanoRad = uCloudPlayInfo.getPanoR();

        int accountID = uCloudPlayInfo.getAccountId();
        int deviceID = uCloudPlayInfo.getDeviceId();
        int channelID = uCloudPlayInfo.getChannel();
        int iFileID = uCloudPlayInfo.getFileId();
        long timestamp = uCloudPlayInfo.getPlayTimestamp();
        int rand = 0;
        long passTime = 0;
        float speed = uCloudPlayInfo.getSpeed();
        // For play type 2 the file ID is always 0 and the speed is always 1. For other types the
        // random number and pass time are always 0.
        if (playType == 2) {
            iFileID = 0;
            rand = uCloudPlayInfo.getRandNum();
            passTime = uCloudPlayInfo.getPassTime();
            speed = 1f;
        } else {
            rand = 0;
            passTime = 0;
        }
        clearAudioCache();
        LogUtils.i("HSMediaPlayer", "startPlayUCloudRecFile: info = " + mPlayerIndex + " " + accountID
                + " " + deviceID + " " + channelID + " " + uCloudServeIP + " " + uCloudServePort + " " + iFileID + " "
                + timestamp + " " + mH264HWDecodeEnable + " " + mH265HWDecodeEnable + " " + playType + " " + rand + " "
                + passTime + " " + speed);
        // The same normalised values are written back into uCloudPlayInfo, because HSRecFileInfo
        // is built from that object below. This keeps the native side in step with the values
        // logged above.
        if (playType == 2) {
            uCloudPlayInfo.setFileId(0);
            uCloudPlayInfo.setSpeed(1f);
        } else {
            uCloudPlayInfo.setRandNum(0);
            uCloudPlayInfo.setPassTime(0);
        }
        // A non-empty key switches protocolType to 1. Nothing here resets it for a later session
        // without a key.
        if (uCloudPlayInfo.getsKey() != null && uCloudPlayInfo.getsKey().length > 0) {
            protocolType = 1;
        }
        int result = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(uCloudPlayInfo));
        LogUtils.i("HSMediaPlayer", "startPlayUCloudRecFile: res=" + result);

        if (result == 1) {
            ret = true;
        } else {
            ret = false;
        }
        // 成功才初始化audio
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (ret) {
            try {
                // Audio runs at 8000 Hz. The first argument is the inverse of whether the echo
                // canceller was initialised.
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * Playing and rendering flags are cleared before the native stop, so isRender() is false while
     * teardown runs. The native stop and decoder release happen only for a non-negative window.
     * Returns true only when the native stop returns 1.
     */
    public boolean stopPlayUCloudRecFile() {
        boolean ret = false;
        int result = -1;
        mIsPlaying = false;
        mIsRender = false;
        if (mPlayWindowIndex >= 0) {
            result = HSMediaLibrary.stopPlayback(this);
            if (result == 1) {
                ret = true;
            }
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null)
        {
            mGLFisheyeView.clearsurface();

        }
        return ret;
    }

    public boolean setSeekPlayUCloudRecFile(int fileId, long timestamp) {
        return HSMediaLibrary.setSeekPlayUCloudRecFile(mPlayWindowIndex, fileId, timestamp);
    }

    public boolean continuePlayNextUCloudRec(int fileId, long timestamp, byte[] password) {
        return HSMediaLibrary.continuePlayNextUCloudRecFile(mPlayWindowIndex, fileId, timestamp, password);
    }

    public boolean continuePlayNextUCloudRec(UCloudPlayInfo uCloudPlayInfo) {
        int fileId = uCloudPlayInfo.getFileId();
        long playTimestamp = uCloudPlayInfo.getPlayTimestamp();
        String ip = uCloudPlayInfo.getIp();
        int port = uCloudPlayInfo.getPort();
        float speed = uCloudPlayInfo.getSpeed();
        int playType = uCloudPlayInfo.getPlayType();
        LogUtils.i("HSMediaPlayer", "continuePlayNextUCloudRec: " + mPlayWindowIndex + " " + fileId + " " + ip + " " + port + " " + playType + " " + speed);
        return HSMediaLibrary.continueReadNextUCloudRecFile(mPlayWindowIndex, fileId, playTimestamp, ip, port, playType, speed, uCloudPlayInfo.getsKey());
    }

    public void clearsurface() {
        if(hasImageSet && mGLFisheyeView != null) {
            LogUtils.w("HSMediaPlayer", "ClearFace in: " + hasImageSet);
            mGLFisheyeView.clearsurface();
        }
    }

    /**
     * Mode 13 skips the image parameters. Angle 1 passes 1, angle 2 passes 0, and any other angle
     * leaves the previous parameters in place.
     */
    public void setRGBImage(byte[] data, int width, int height, int angle, int mode, int x, int y, int r) {
        if(mGLFisheyeView != null){
            mGLFisheyeView.setMode(mode);
            if (mode != 13) {
                if (angle == 1)
                    mGLFisheyeView.setImageParam(mPlayWindowIndex, 1, x, y, r);
                else if (angle == 2)
                    mGLFisheyeView.setImageParam(mPlayWindowIndex, 0, x, y, r);
            }
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage: " + hasImageSet);
            mGLFisheyeView.setYUVImage(mPlayWindowIndex, data, width, height, 0, mCamType);
            hasImageSet = true;
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage s: " + hasImageSet);
        }
    }

    /**
     * Same as the overload above, but it first rebinds this player to window "type". Later calls
     * that use mPlayWindowIndex then target that window.
     */
    public void setRGBImage(int type, byte[] data, int width, int height, int angle, int mode, int x, int y, int r) {
        if (mGLFisheyeView != null) {
            mPlayWindowIndex = type;
            nWindowIndex = type;
            mGLFisheyeView.setMode(mode);
            if (mode != 13) {
                if (angle == 1)
                    mGLFisheyeView.setImageParam(mPlayWindowIndex, 1, x, y, r);
                else if (angle == 2)
                    mGLFisheyeView.setImageParam(mPlayWindowIndex, 0, x, y, r);
            }
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage: " + hasImageSet);
            mGLFisheyeView.setYUVImage(mPlayWindowIndex, data, width, height, 0, mCamType);
            hasImageSet = true;
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage s: " + hasImageSet);
        }
    }

    /**
     * 创建 {@link #mPreviewLogInfo}
     *
     * @param deviceId device id
     * @param ip       ip
     */
    private void createPreviewLogInfo(int deviceId, String ip) {
        LogUtils.i("HSMediaPlayer", "createPreviewLogInfo: " + deviceId + " " + ip + " " + System.currentTimeMillis());
        // The lock keeps replacing the log info from running at the same time as previewSuccess
        // and getPreviewConditionsInfo.
        synchronized (mPreviewLogInfoLockObject) {
            mPreviewLogInfo = new PreviewLogInfo();
            mPreviewLogInfo.setDeviceID(deviceId);
            mPreviewLogInfo.setPreviewTime(System.currentTimeMillis());
            mPreviewLogInfo.setIp(ip);
        }
    }

    /**
     * 当渲染成功时候更新日志信息
     */
    private void previewSuccess() {
        LogUtils.i("HSMediaPlayer", "previewSuccess: " + System.currentTimeMillis());
        synchronized (mPreviewLogInfoLockObject) {
            if (mPreviewLogInfo != null) {
                mPreviewLogInfo.setDrawingTime(System.currentTimeMillis());
                mPreviewLogInfo.setDrew(true);
            }
        }
    }

    /**
     * 获取预览日志信息
     *
     * @return {@link PreviewLogInfo}
     */
    public PreviewLogInfo getPreviewConditionsInfo() {
        // The draw duration is measured up to the first drawn frame if there was one. Otherwise it
        // is the time elapsed so far. A clone is returned, so callers never hold the shared
        // instance.
        PreviewLogInfo previewConditionsInfo = null;
        synchronized (mPreviewLogInfoLockObject) {
            if (mPreviewLogInfo != null) {
                if (mPreviewLogInfo.isDrew()) {
                    mPreviewLogInfo.setDrawDuration(
                            mPreviewLogInfo.getDrawingTime() - mPreviewLogInfo.getPreviewTime());
                } else {
                    mPreviewLogInfo.setDrawDuration(
                            System.currentTimeMillis() - mPreviewLogInfo.getPreviewTime());
                }
                previewConditionsInfo = mPreviewLogInfo.clone();
            }
        }
        LogUtils.i("HSMediaPlayer", "getPreviewConditionsInfo: " + ((previewConditionsInfo != null) ? previewConditionsInfo.toString() : null));

        return previewConditionsInfo;
    }

    public void setUpdateWifiSignalInfoListener(UpdateWifiSignalInfoListener listener) {
        updateWifiSignalInfoListener = listener;
    }

    public void setFisheyeON(int mode) {
        if(mGLFisheyeView != null) {
            mGLFisheyeView.setFisheyeON(mode);
        }
    }

    public void setFisheyeOFF() {
        if(mGLFisheyeView != null) {
            mGLFisheyeView.setFisheyeOFF();
        }
    }

    public int getCamType() {
        return mCamType;
    }

    public boolean isReverse() {
        return mIsReverse;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public boolean setMode(int mode) {
        if (mGLFisheyeView != null) {
            mMode = mode;
            mGLFisheyeView.setMode(mode);
            return true;
        }
        return false;
    }

    public int getMode() {
        return mMode;
    }

    /**
     * True only when stream parameters exist and the stream type is 1.
     */
    public boolean isHeightStream() {
        return (mVideoPlayParams != null && mVideoPlayParams.nStreamType == 1);
    }

    public int getFixType() {
        return mFixType;
    }

    /**
     * Clears the stream parameters and time OSD callback, and resets the fix type to 0.
     */
    public void resetPlayer() {
        mVideoPlayParams = null;
        mTVTimeOSD = null;
        mFixType = 0;
    }

    /**
     * True only while playback is active and a frame has been reported as rendered.
     */
    public boolean isRender() {
        return mIsPlaying && mIsRender;
    }

    /**
     * Queued audio is dropped before the speed changes.
     */
    public void setPlayBackSpeed(float speed) {
        clearAudioCache();
        HSMediaLibrary.setPlayBackSpeed(mPlayWindowIndex, speed);
    }

    /**
     * Each of the four play windows, 0 to 3, has its own set of Y, U and V buffers in Defines. Any
     * other index is forced back to window 0, along with the player and window indices.
     */
    private void initYUVBuffer() {
        switch (mPlayWindowIndex) {
            case 0:
                y = Defines.y0;
                u = Defines.u0;
                v = Defines.v0;
                break;
            case 1:
                y = Defines.y1;
                u = Defines.u1;
                v = Defines.v1;
                break;
            case 2:
                y = Defines.y2;
                u = Defines.u2;
                v = Defines.v2;
                break;
            case 3:
                y = Defines.y3;
                u = Defines.u3;
                v = Defines.v3;
                break;
            default:
                mPlayerIndex = 0;
                mPlayWindowIndex = 0;
                nWindowIndex = mPlayWindowIndex;
                y = Defines.y0;
                u = Defines.u0;
                v = Defines.v0;
                break;
        }
    }

    /**
     * Treats the input as one plane of luma, 2/3 of the length, followed by one plane of
     * interleaved chroma. For a 640x480 frame that is 460800 bytes: 307200 bytes of luma are
     * copied unchanged, then the 153600 chroma bytes are split into two planar halves of 76800
     * bytes each.
     */
    private byte[] yuv420spTo420p(byte[] data) {
        byte[] buffer = new byte[data.length];
        int n = data.length * 2 / 3;
        for (int i = 0; i < n; ++i) {
            buffer[i] = data[i];
        }
        int k = 0;
        // The even-indexed chroma bytes go first, starting right after the luma plane.
        for (int i = n; i < data.length; i += 2) {
            buffer[n + k] = data[i];
            ++k;
        }
        // the odd-indexed chroma bytes follow right after the even-indexed ones
        for (int i = n + 1; i < data.length; i += 2) {
            buffer[n + k] = data[i];
            ++k;
        }
        return buffer;
    }

    public void setDisplayType(int displayType) {
        HSMediaLibrary.setDisplayType(mPlayWindowIndex, displayType);
    }

    /**
     * Output layout is 128 bytes. The first 16 bytes hold the random IV string. The password
     * follows from byte 16, encrypted twice: first with LoginHelper.sRandomKey, then with the IV.
     */
    private byte[] encryptPassword(String password) {
        byte[] writeData = new byte[128];
        String iv = Functions.getCharAndNumr(16);
        System.arraycopy(iv.getBytes(), 0, writeData, 0, iv.getBytes().length);
        try {
            byte[] pwd = Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes());
            byte[] pwd2 = Functions.encrypt(pwd, iv.getBytes());
            // If the double-encrypted result is longer than 112 bytes, this copy throws inside the
            // try, and the method returns null.
            System.arraycopy(pwd2, 0, writeData, 16, pwd2.length);
        } catch (Exception e) {

            // Any encryption failure yields null instead of a partly filled buffer, so callers
            // must check for null.
            return null;
        }
        return writeData;
    }

    private boolean requestAudioFocus() {
        int result = 0;
        if (mAudioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
                result = mAudioManager.requestAudioFocus(request);
            } else {
                result = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
        // Any non-zero result counts as focus obtained. A failed request returns 0.
        return result != 0;
    }

    private boolean abandonAudioFocus() {
        int result = 0;
        if (mAudioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
                result = mAudioManager.abandonAudioFocusRequest(request);
            } else {
                result = mAudioManager.abandonAudioFocus(null);
            }
        }
        return result != 0;
    }

    public void jniCallOnMessageCallback(int type, int value) {
        LogUtils.d("HSMediaPlayer", "jniCallOnMessageCallback: type = " + type + " " + value);
        // Type 101 is passed on to the playback callback. Type 102 is posted to the handler as
        // message 10602 with the window index and device ID.
        if (type == 101) {
            LogUtils.w("Test_X", "jniCallOnMessageCallback:" + value);
            if (mITimeCallback != null) {
                mITimeCallback.onReceiveFinishMSG(value);
            }
        } else if (type == 102) {
            Message message = new Message();
            message.what = 10602;
            message.arg1 = nWindowIndex;
            message.arg2 = nDeviceId;
            mHandler.sendMessage(message);
        }
    }

    /**
     * All states post message 1010 with the value in arg2. State 1 sets arg1 = 1 and marks
     * rendering off. State 2 sets arg1 = 6 and leaves the render flag unchanged. Any other state
     * sets arg1 = 0, marks rendering on and records the first-draw time.
     */
    public void jniCallPassMessage(int value, int state) {
        LogUtils.d("HSMediaPlayer", "jniCallPassMessage: " + value + " " + state);
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            if (state == 1) {
                message.what = 1010;
                message.arg1 = 1;
                message.arg2 = value;
                mHandler.sendMessage(message);
                mIsRender = false;
            } else if (state == 2) {
                message.what = 1010;
                message.arg1 = 6;
                message.arg2 = value;
                mHandler.sendMessage(message);
            } else {
                message.what = 1010;
                message.arg1 = 0;
                message.arg2 = value;
                mHandler.sendMessage(message);
                mIsRender = true;
                previewSuccess();
            }
        }
    }

    /**
     * Stores the new fisheye centre and radius, and flags the fix type as changed so it is applied
     * again. The listener is then notified with the same values.
     */
    public void updateCameraParam(int type, int panoX, int panoY, int panoRad) {
        mPanoX = panoX;
        mPanoY = panoY;
        mPanoRad = panoRad;
        mFixTypeChanged = true;
        if (mGetPanoListener != null) {
            mGetPanoListener.onPanoChange(panoX, panoY, panoRad);
        }
    }

    public void jniCallUpdateCameraParam(int type, int panoX, int panoY, int panoRad) {
        mPanoX = panoX;
        mPanoY = panoY;
        mPanoRad = panoRad;
        mFixTypeChanged = true;
        if (mGetPanoListener != null) {
            mGetPanoListener.onPanoChange(panoX, panoY, panoRad);
        }
    }

    /**
     * Frames are ignored unless thermal rendering is on, and a null frame is ignored as well.
     * Temperature arrives in tenths of a degree, so 253 is shown as "25.3℃".
     */
    public void updateThermalData(int width, int height, byte[] data, int size, int format, int temperature,
            int minTemperature, int maxTemperature, long timestamp) {
        LogUtils.i("MMMTTT", "run: updateThermalData 0");
        if (!mIsThermalRenderOn) {
            LogUtils.i("MMMTTT", "run: updateThermalData mIsThermalRenderOn == false return");
            return;
        }
        LogUtils.w("FRAMETYPE_THERMAL:: sss", "updateThermalData  : " + width + ", " + height);
        LogUtils.i("MMMTTT", "run: updateThermalData 1");
        if (data == null) {
            LogUtils.i("MMMTTT", "run: updateThermalData data == null return");
            return;
        }
        if (mIThermalCallback != null) {
            mIThermalCallback.onThermalDataTemperatureValue(temperature / 10.0 + "\u2103", DatetimeUtils.timestampToDate(timestamp));
        }
        ((Buffer) Defines._capbufferThermalData).clear();
        // The shared thermal buffer is refilled from position 0 and then flipped, so readers see
        // exactly this frame's bytes.
        Defines._capbufferThermalData.put(data);
        ((Buffer) Defines._capbufferThermalData).flip();
        mGLFisheyeView.setYUVImage(mPlayWindowIndex, data, width, height, 0, mCamType);
        mThermalWidth = width;
        mThermalHeight = height;
        mThermalTemp = temperature / 10.0 + "\u2103";
        mThermalTime = DatetimeUtils.timestampToDate(timestamp);
    }

    public interface UpdateWifiSignalInfoListener {
        public void onUpdateWifiSignalInfo(int deviceID, int channelID, int wifiRSSI, int wifiLevel);
    }

    /**
     * 鱼眼视图参数变化的回调
     */
    public interface IGetPanoListener {
        void onPanoChange(int panoX, int panoY, int panoRad);
    }
    //获取温度的数据
    public interface IThermalPlayCallback {
        void onThermalDataTemperatureValue(String value, String time);

        void onThrearlDateTemperatureShow(boolean value);
    }
}
