package com.ralnoto.sdk.media;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.NVBitmap;
import java.nio.Buffer;

public class HSMediaPlayer {
    public int nWindowIndex;

    /**
     * token
     */
    public String token;

    /**
     * use mr:0 use agora:1 new platform:2
     */
    public int protocolType;

    /**
     * agoraChannel
     */
    public String channelName;

    /**
     * agoraChannel token
     */
    public String channelToken;

    /**
     * mr server ip
     */
    public String strMRServer;

    /**
     * mr server port
     */
    public int nMRPort;

    public String strMRDomain;

    public int mCamType;
    public int mPanoX;
    public int mPanoY;
    public int mPanoRad;

    /**
     * false:single channel true:dbl channel
     */
    public boolean bDoulChannelMode;

    /**
     * 设备端拼接设备 false:single channel true:dbl channel
     */
    public boolean bDevSpliceDoulChannel;
    public boolean isMRMode;
    private boolean mIsInitAEC;
    private boolean mIsRender;
    private int mPlayWindowIndex;
    private LoginHandle mLoginHandle;
    private boolean mFixTypeChanged;
    private RecordVideoInfo mRecordVideoInfo;
    private VideoPlayParams mVideoPlayParams;
    private AudioPlayerThread mAudioPlayer;
    private GLFisheyeView mGLFisheyeView;
    private int nPlayBackMode;
    private Boolean isSegement;
    private int mReplayPlayID;
    public int handle;

    public boolean isAudioEnable;
    private boolean mIsPlaying;
    private boolean mPlaySound;
    private boolean mIsReverse;

    private boolean mIsThermalRenderOn;

    /**
     * 双通道截图方法
     *
     * @param left 是否为左边的通道
     */
    public Bitmap screenShotDoubleChannel(int left) {
        // Returns null while thermal rendering is on; thermal frames go through
        // screenShotThermalData instead.
        if (mIsThermalRenderOn) {
            return null;
        }

        int result = 0;

        // Window index picks the YUV plane buffers; any index other than 1 to 3, including
        // negative ones, uses the window 0 buffers.
        if (Defines._ImagePixel != null) {
            Buffer capBuffer = Defines._capbuffer;

            capBuffer.clear();
            int[] size = new int[]{Defines._capWidth, Defines._capHeight};

            byte[] y = null;
            byte[] u = null;
            byte[] v = null;

            switch (mPlayWindowIndex) {
                case 1:
                    y = Defines.y1Buf;
                    u = Defines.u1Buf;
                    v = Defines.v1Buf;
                    break;
                case 2:
                    y = Defines.y2Buf;
                    u = Defines.u2Buf;
                    v = Defines.v2Buf;
                    break;
                case 3:
                    y = Defines.y3Buf;
                    u = Defines.u3Buf;
                    v = Defines.v3Buf;
                    break;
                case 0:
                default:
                    y = Defines.y0Buf;
                    u = Defines.u0Buf;
                    v = Defines.v0Buf;
                    break;
            }

            // The native call may change the capture size through size, so the shared width and
            // height are updated from it afterwards.
            result = HSMediaLibrary.screenShotDoubleChannel(this, left, y, u, v, Defines._ImagePixel, size);

            Defines._capWidth = size[0];
            Defines._capHeight = size[1];
        }

        Bitmap bitmap = null;
        // A bitmap is built only when the native call returned a positive result and both sides
        // are positive; otherwise null is returned.
        if (result > 0 && Defines._capWidth > 0 && Defines._capHeight > 0) {
            Bitmap captured = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
            try {
                //拷贝失败时返回null
                captured.copyPixelsFromBuffer(Defines._capbuffer);
                bitmap = captured;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((Buffer) Defines._capbuffer).position(0);
        }

        return bitmap;
    }

    private Bitmap image = null;
    private String mThermalTemp;
    private String mThermalTime;

    public Bitmap screenShotThermalData() {
        if (!mIsThermalRenderOn) {
            return null;
        }
        // The previous thermal snapshot is recycled first, so a bitmap returned by an earlier call
        // must not be used after calling this again.
        if (image != null) {
            image.recycle();
            image = null;
        }
        int result;
        int[] size = new int[]{0, 0};
        result = HSMediaLibrary.screenShotThermal(this, Defines._ImagePixelThermalData, size);

        if (result > 0 && size[0] > 0 && size[1] > 0) {
            Bitmap bi = NVBitmap.createBitmap(Defines._ImagePixelThermalData, size[0], size[1]);
            image = bi;

            if (bi != null) {
                // The watermarked bitmap replaces the raw one as the cached image, which the next
                // call will recycle.
                image = NVBitmap.AddTimeAndThermalWatermark(bi, mThermalTime, mThermalTemp);
            }
        }

        return image;
    }

    /**
     * 设置是否反转
     *
     * @param isReverse true or false
     */
    public void setReverse(boolean isReverse) {
        mIsReverse = isReverse;
    }

    public boolean startPlayBack(int index, LoginHandle deviceInfo, RecordVideoInfo recordVideoInfo, boolean needPlaySound) {
        boolean bResult = false;
        if (deviceInfo == null || recordVideoInfo == null) {
            return bResult;
        }

        mPlayWindowIndex = index;
        nWindowIndex = index;
        mLoginHandle = deviceInfo;
        mCamType = mLoginHandle.getCamType();
        mRecordVideoInfo = recordVideoInfo;
        mPlaySound = needPlaySound;
        isAudioEnable = needPlaySound;

        LogUtils.i("sdk_test", "player startPlayBack version = " + deviceInfo.getVersion());

        // 版本3及以上按录像段播放
        if (deviceInfo.getVersion() >= 3) {
            // Assumes getRecSegment() is non-null for version 3 and above; the segment overload
            // only null-checks after it has been fetched here.
            bResult = StartPlayBackSegment(index, deviceInfo, recordVideoInfo.getRecSegment(), recordVideoInfo.getRecSegment().getNvtStartTime(), needPlaySound);
        } else {
            RecordFileInfo recFileInfo = new RecordFileInfo();
            recFileInfo.setnFileID(recordVideoInfo.getnFileID());
            recFileInfo.setnFileSize(recordVideoInfo.getnFileSize());
            recFileInfo.setStrFileName(recordVideoInfo.getStrFileName());
            recFileInfo.setuFileTimeLen(recordVideoInfo.getuFileTimeLen());
            recFileInfo.setuStartHour(recordVideoInfo.getuStartHour());
            recFileInfo.setuStartMin(recordVideoInfo.getuStartMin());
            recFileInfo.setuStartSec(recordVideoInfo.getuStartSec());
            recFileInfo.setuEndHour(recordVideoInfo.getuEndHour());
            recFileInfo.setuEndMin(recordVideoInfo.getuEndMin());
            recFileInfo.setuEndSec(recordVideoInfo.getuEndSec());
            recFileInfo.setnFileState(recordVideoInfo.getnFileState());
            recFileInfo.setnFileDownloadProgress(recordVideoInfo.getnFileDownloadProgress());

            bResult = StartPlayBack(index, deviceInfo, recFileInfo, needPlaySound);
        }

        LogUtils.i("sdk_test", "player startPlayBack result = " + bResult);
        return bResult;

    }

    /**
     * 播放录像文件
     *
     * @param index          播放窗口
     * @param deviceInfo     设备信息
     * @param recordFileInfo 录像文件
     * @param needPlaySound  是否播放声音
     * @return 是否成功
     * @deprecated 使用{@link #startPlayBack(int, LoginHandle, RecordVideoInfo, boolean)}
     */
    @Deprecated
    public boolean StartPlayBack(int index, LoginHandle deviceInfo, RecordFileInfo recordFileInfo, boolean needPlaySound) {
        if (deviceInfo == null || recordFileInfo == null) {
            return false;
        }
        // Mode 0 marks whole-file playback and mode 1 segment playback; stopPlayBack only uses it
        // to choose a log message and resets it to 0.
        nPlayBackMode = 0;
        if (mIsPlaying) {
            // The 200 ms pause after stopping gives the native side time to tear down before a new
            // start; an interrupt only cuts the wait short.
            stopPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
        }

        mPlaySound = needPlaySound;
        isAudioEnable = needPlaySound;
        mPlayWindowIndex = index;
        nWindowIndex = index;
        mLoginHandle = deviceInfo;
        mCamType = mLoginHandle.getCamType();
        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }
        mRecordVideoInfo.setnFileID(recordFileInfo.getnFileID());
        mRecordVideoInfo.setnFileSize(recordFileInfo.getnFileSize());
        mRecordVideoInfo.setStrFileName(recordFileInfo.getStrFileName());
        mRecordVideoInfo.setuFileTimeLen(recordFileInfo.getuFileTimeLen());
        mRecordVideoInfo.setuStartHour(recordFileInfo.getuStartHour());
        mRecordVideoInfo.setuStartMin(recordFileInfo.getuStartMin());
        mRecordVideoInfo.setuStartSec(recordFileInfo.getuStartSec());
        mRecordVideoInfo.setuEndHour(recordFileInfo.getuEndHour());
        mRecordVideoInfo.setuEndMin(recordFileInfo.getuEndMin());
        mRecordVideoInfo.setuEndSec(recordFileInfo.getuEndSec());
        mRecordVideoInfo.setnFileState(recordFileInfo.getnFileState());
        mRecordVideoInfo.setnFileDownloadProgress(recordFileInfo.getnFileDownloadProgress());

        mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = mLoginHandle.getPanoX();
        mPanoY = mLoginHandle.getPanoY();
        mPanoRad = mLoginHandle.getPanoRad();

        setDeviceInfo(deviceInfo);
        mVideoPlayParams = new VideoPlayParams(mPlayWindowIndex, deviceInfo, recordFileInfo, needPlaySound);
        boolean bResult = false;
        if (mPlayWindowIndex >= 0) {
            strMRServer = Functions.getSaveMRServerForID(deviceInfo.getnDeviceID());
            nMRPort = Functions.getSaveMRPortForID(deviceInfo.getnDeviceID());
            LogUtils.w("Test_4", "StartPlayBackSegment AAA " + strMRServer + ":" + nMRPort);
            // File source 1 marks whole-file playback for the native library; the record copied
            // above is what HSRecFileInfo is built from.
            mRecordVideoInfo.nFileSource = 1;

            int res = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(mRecordVideoInfo));
            // The native start reports success only as 1; any other value counts as failure and no
            // audio thread is started.
            bResult = res == 1;
            LogUtils.d("HSMediaPlayer", "StartPlayBack: res = " + res);
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (bResult) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }

        return bResult;

    }

    /**
     * 播放录像段
     *
     * @param index         播放窗口
     * @param deviceInfo
     * @param recordSegment RecordSegment
     * @param time          跳转时间
     */
    public boolean StartPlayBackSegment(int index, LoginHandle deviceInfo, RecSegment recordSegment,
                                        NVTime time, boolean needPlaySound, boolean doulChannelMode,
                                        boolean bDevSpliceDoulChannel) {
        // Stops a running playback before the dual-channel flags are set, since stopPlayBack
        // clears both flags; the five-argument overload then finds mIsPlaying false and does not
        // stop again.
        if (mIsPlaying) {
            stopPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
        }

        this.bDoulChannelMode = doulChannelMode;
        this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;

        return StartPlayBackSegment(index, deviceInfo, recordSegment, time, needPlaySound);
    }

    /**
     * @deprecated 使用{@link #startPlayBack(int, LoginHandle, RecordVideoInfo, boolean)}
     */
    @Deprecated
    public boolean StartPlayBackSegment(int index, LoginHandle deviceInfo, RecSegment recordSegment, NVTime time, boolean needPlaySound) {
        if (deviceInfo == null || recordSegment == null || time == null) {
            return false;
        }
        if (mIsPlaying) {
            stopPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
            }
        }
        nPlayBackMode = 1;

        mPlaySound = needPlaySound;
        isAudioEnable = needPlaySound;
        mPlayWindowIndex = index;
        mIsPlaying = true;
        mLoginHandle = deviceInfo;
        mCamType = mLoginHandle.getCamType();
        mPanoX = mLoginHandle.getPanoX();
        mPanoY = mLoginHandle.getPanoY();
        mPanoRad = mLoginHandle.getPanoRad();
        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }
        mRecordVideoInfo.setRecSegment(recordSegment);
        nWindowIndex = index;
        setDeviceInfo(deviceInfo);
        // Each start bumps mReplayPlayID, so an async call-signal reply or retry carrying an older
        // rePlayID is ignored once a newer start or a stop has happened.
        final int rePlayID = ++mReplayPlayID;
        boolean bResult = false;
        // New-platform devices use protocol 2 and file source 6 and carry the absolute play time
        // in lPlayTime; older devices use file source 2 and choose MR or Agora below.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            protocolType = 2;
            mRecordVideoInfo.nFileSource = 6;
            final HSRecFileInfo segment = HSRecFileInfo.createFrom(mRecordVideoInfo);
            // segment may be null; the MR branch passes it as is to startPlayback inside the
            // callback, and the direct branch passes it to startPlayback at once.
            if (segment != null) {
                segment.uYear = time.getuYear();
                segment.uMonth = time.getuMonth();
                segment.uDay = time.getuDay();
                segment.uStartHour = time.getuHour();
                segment.uStartMin = time.getuMin();
                segment.uStartSec = time.getuSec();
                segment.lPlayTime = time.getlTime();
            }
            if (deviceInfo.isMRMode()) {
                // Must run before the call-signal request, because the callback may call
                // startPlayback at any time after dispatch.
                jniCallPassMessage(index, 1);
                // A one-element array so the anonymous callback can update the retry count shared
                // by every retry of this start.
                final int[] reqTimes = new int[]{0};
                ICallSignalCallback callSignalCallback = new ICallSignalCallback() {
                    @Override
                    public void onCallSignal(int errorCode, CallSignalHttpsResult callSignalHttpsResult) {
                        // Success needs both the transport code and the result body to be 256; any
                        // other transport code goes straight to the retry path.
                        if (errorCode == 256 && callSignalHttpsResult != null) {
                            if (callSignalHttpsResult.getResult() == 256) {
                                // Only the latest start that is still playing may open the stream;
                                // a late reply for a superseded start would otherwise restart
                                // playback on stale server data.
                                if (mIsPlaying && rePlayID == mReplayPlayID) {
                                    strMRDomain = callSignalHttpsResult.getDomain();
                                    strMRServer = callSignalHttpsResult.getTRSIP();
                                    nMRPort = callSignalHttpsResult.getTRSPort();
                                    handle = callSignalHttpsResult.getChannelHandle();
                                    token = callSignalHttpsResult.getChannelToken();
                                    int res = HSMediaLibrary.startPlayback(HSMediaPlayer.this, segment);
                                    LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-onCallSignal: startPlayback MR res=" + res);
                                }
                            } else if (callSignalHttpsResult.getResult() != -277 &&
                                    callSignalHttpsResult.getResult() != 1007) {
                                // 结果为-277和1007时不重试
                                doWhenFail(callSignalHttpsResult.getResult());
                            }
                        } else {
                            doWhenFail(errorCode);
                        }
                    }

                    // Retries wait 100 ms and stop after 20 attempts, which reqTimes counts across
                    // all callbacks of this start; each retry passes this same callback object, so
                    // the chain continues until success, the limit, or a stale rePlayID.
                    private void doWhenFail(int errorCode) {
                        LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-doWhenFail() called. errCode=" + errorCode
                                + ", tid=" + rePlayID + ", " + mReplayPlayID + ", playing=" + mIsPlaying);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mIsPlaying && rePlayID == mReplayPlayID) {
                            if (reqTimes[0] < 20) {
                                reqTimes[0]++;
                                boolean callResult = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceInfo.getnDeviceID(),
                                        deviceInfo.getModel(), (byte) 4, this);
                                if (!callResult) {
                                    LogUtils.e("HSMediaPlayer", "StartPlayBackSegment-doWhenFail: call signal fail!");
                                }
                            }
                        }
                    }
                };
                // In MR mode the return value only says whether the call-signal request was
                // dispatched, not whether playback began; the actual startPlayback runs later in
                // onCallSignal.
                bResult = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceInfo.getnDeviceID(), deviceInfo.getModel(),
                        (byte) 4, callSignalCallback);
            } else {
                int res = HSMediaLibrary.startPlayback(this, segment);
                LogUtils.d("HSMediaPlayer", "StartPlayBackSegment: startPlayback res=" + res);
                bResult = res == 1;
            }
        } else {
            if (mPlayWindowIndex >= 0) {
                strMRServer = Functions.getSaveMRServerForID(deviceInfo.getnDeviceID());
                nMRPort = Functions.getSaveMRPortForID(deviceInfo.getnDeviceID());
                isSegement = true;
                String channel = "";
                String channelToken = "";
                // Takes the first Agora channel whose ability has bit 2 set; its name is joined
                // with the ability value, e.g. name "c" with ability 6 gives "c_6".
                if (deviceInfo.getAgora() != null && deviceInfo.getAgora().chn != null) {
                    for (int i = 0; i < deviceInfo.getAgora().chn.size(); i++) {
                        if ((deviceInfo.getAgora().chn.get(i).ability & 2) == 2) {
                            channel = deviceInfo.getAgora().chn.get(i).name + "_" + deviceInfo.getAgora().chn.get(i).ability;
                            channelToken = deviceInfo.getAgora().chn.get(i).token;
                            break;
                        }
                    }
                }
                LogUtils.i("HSMediaPlayer", "StartPlayBackSegment: isUseAgora=" + deviceInfo.isUseAgora() + ", " + channel + ", " + channelToken);
                // Without both a channel and a token, Agora is turned off on the device handle
                // itself, so protocolType falls back to 0 (MR) for this and later uses of that
                // handle.
                if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(channelToken)) {
                    deviceInfo.setUseAgora(false);
                }
                protocolType = deviceInfo.isUseAgora() ? 1 : 0;
                channelName = channel;
                this.channelToken = channelToken;
            }
            mRecordVideoInfo.nFileSource = 2;
            HSRecFileInfo segment = HSRecFileInfo.createFrom(mRecordVideoInfo);
            if (segment == null) {
                bResult = false;
            } else {
                segment.uYear = time.getuYear();
                segment.uMonth = time.getuMonth();
                segment.uDay = time.getuDay();
                segment.uStartHour = time.getuHour();
                segment.uStartMin = time.getuMin();
                segment.uStartSec = time.getuSec();
                bResult = HSMediaLibrary.startPlayback(this, segment) == 1;
            }
        }

        // 初始化播放音频的线程
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (bResult) {
            try {
                LogUtils.i("HSMediaPlayer", "StartPlayBackSegment: AudioPlayerThread");
                // The echo-cancel flag passed in is the inverse of mIsInitAEC, and audio runs at
                // 8000 Hz.
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }
        LogUtils.i("HSMediaPlayer", "StartPlayBackSegment: bResult = " + bResult);
        return bResult;
    }

    /**
     * 设置进度条时间
     *
     * @param wndId         播放窗口
     * @param procaessTime  NVTime
     * @param recordSegment RecSegment
     * @return boolean
     */
    public boolean Seek2TimeSegment(int wndId, LoginHandle deviceInfo, RecSegment recordSegment, NVTime procaessTime, boolean needPlaySound) {
        boolean bResult = false;
        if (recordSegment == null || procaessTime == null) {
            return bResult;
        }

        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }
        mRecordVideoInfo.setRecSegment(recordSegment);

        mRecordVideoInfo.nFileSource = 6;
        // Seeking always uses file source 6 and sets lPlayTime, the same way new-platform starts
        // do; wndId goes straight to the native seek.
        HSRecFileInfo segment = HSRecFileInfo.createFrom(mRecordVideoInfo);
        if (segment != null) {
            segment.uYear = procaessTime.getuYear();
            segment.uMonth = procaessTime.getuMonth();
            segment.uDay = procaessTime.getuDay();
            segment.uStartHour = procaessTime.getuHour();
            segment.uStartMin = procaessTime.getuMin();
            segment.uStartSec = procaessTime.getuSec();
            segment.lPlayTime = procaessTime.getlTime();
        }
        bResult = HSMediaLibrary.seek2TimeSegment(wndId, segment);

        // Buffered audio from the old position is dropped so it does not play after the seek.
        clearAudioCache();

        return bResult;
    }

    public boolean stopPlayBack() {
        boolean bResult = true;

        LogUtils.d("HSMediaPlayer", "stopPlayBack() called");

        // Dual-channel flags are cleared on every stop, so callers must pass them again on each
        // start.
        bDoulChannelMode = false;
        bDevSpliceDoulChannel = false;

        clearAudioCache();

        mIsPlaying = false;

        // Playback is marked stopped before the native stop, so pending call-signal callbacks see
        // mIsPlaying false and do not start a stream.
        getPlayID(2, true);
        mIsRender = false;

        // A negative window index never started native playback, so the stop reports false without
        // calling into the library.
        if (mPlayWindowIndex >= 0) {
            if (nPlayBackMode == 1) {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBackSegment");
            } else {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBack");
            }
            bResult = HSMediaLibrary.stopPlayback(this) == 1;
            releaseHWDecoder();
        } else {
            bResult = false;
        }

        // 释放音频播放器
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }

        nPlayBackMode = 0;
        return bResult;
    }

}
