package com.ralnoto.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.os.Handler;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.audio.AudioDataObject;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import java.nio.ByteBuffer;

public class HSMediaPlayer {

    private AgoraTestListener agoraTestListener;
    private IBatteryListener mBatteryListener;
    private ICamZoomListener mCamZoomListener;
    private IAgoraListener mIAgoraListener;
    private IVideoStreamListener mIVideoStreamListener;
    private LoginHandle mLoginHandle;
    private IPTZCruiseListener mPTZCruiseListener;
    private VideoSplicingListener mVideoSplicingListener;
    private UpdateIsJpegListener updateIsJpegListener;
    private UpdateWifiSignalInfoListener updateWifiSignalInfoListener;
    public boolean isPlaying = false;
    public int nWindowIndex = 0;
    public boolean bDoulChannelMode = false;    // dual channel flag, true is dual channel
    public boolean bDevSpliceDoulChannel = false;   // whether video splicing mode can simulate dual channel mode
    public int nVideoSplicing = 0; // video splicing mode
    public int nChannel = 0;
    public long lLoginHandle = 0;
    public long lTokenSession = 0;
    public int nDeviceId = 0;
    public int nDevType = 0;
    public int mNetworkType = 0;
    public String strDomain = "";
    public String strIP = null;
    public String strLanIP = null;
    public int nPort = 8800;
    public String strUsername = "admin";
    public String strPassword = "";
    public byte[] byEncryptedPassword = null;
    public boolean isInLan = false;
    public int nIPVersion = 0;
    public int nStreamType = 0;
    public boolean isAudioEnable = false;

    //**************************** Permission field ******************************************
    public boolean bAudioPri = false;
    public boolean bSpeakPri = false;
    public boolean bPTZPri = false;
    //****************************************************************************************

    //************************** MR Server field ********************************************
    public boolean isMRMode = false;
    public String strMRDomain = null;
    public String strMRServer = null;
    public int nMRPort = 8800;
    //****************************************************************************************
    public boolean isH264HWDecodeEnable = false;
    public boolean isH265HWDecodeEnable = false;
    public int mProtocolVersion = 0;
    public int mCamType = 0;
    public int mFixType = 0;
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;
    public String strSavePath = null;
    public int nAccountID = 0;
    public String strPrivateToken = null;
    public String strServerToken = null;
    public int protocolType = 0;    // protocol type
    public int sid = 0;         // device session
    public byte[] sKey = null;  // session key
    public int handle = 0;      // channel handle
    public String token = "";
    public long permission = 0;
    public boolean bIsLanPassMode = false;
    //***************************************************************************************
    private Boolean isSegement = false;
    private int nPlayBackMode = 0;
    private boolean mIsRenderEnable = false;
    private boolean mPlaySound = true;
    private boolean mIsCaptureEnable = false;
    private AudioDataCache mAudioCache = new AudioDataCache();
    private boolean mIsPlaying = false;
    private boolean mIsRender = false;
    private int mPlayAudioStat = 11;
    private boolean mIsReverse = false;
    private AudioPlayerThread mAudioPlayer = null;
    private MicrophoneRecorder mMicRecorder = null;
    private boolean mIsSpeaking = false;
    private int mPlayWindowIndex = -1;
    private ITimeTextCallback mTVTimeOSD = null;
    private IPlaybackCallback mITimeCallback = null;
    private VideoDecoder mVideoDecoder = null;
    private boolean mH264HWDecodeEnable = VideoDecoder.sH264HWDecodeEnable;
    private boolean mH265HWDecodeEnable = VideoDecoder.sH265HWDecodeEnable;
    private VideoPlayParams mVideoPlayParams = null;
    private boolean mIsResume = false;
    private ByteBuffer mYUVBuffer = null;
    private byte[] mYUVData = null;
    private int mRelayServerID = 0;
    private ByteBuffer y = null;
    private ByteBuffer u = null;
    private ByteBuffer v = null;
    private boolean mIsHWDecoding = false;
    private Bitmap image = null;
    private boolean mIsInitAEC = false;
    private boolean mIsSaveFile = false;
    private final Object mPreviewLogInfoLockObject = new Object();
    private int mMode = 0;
    private GLFisheyeView mGLFisheyeView;
    private Handler mHandler;
    private boolean mIsThermalRenderOn = false;
    /**
     * Audio defaults to 8000 Hz, mono.
     */
    private final int DEFAULT_AUDIO_FREQUENCY = 8000;
    private int mAudioFrequency = 8000;
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mSaveWidth = 0;
    private int mSaveHeight = 0;
    private int mThermalWidth = 0;
    private int mThermalHeight = 0;
    private String mThermalTemp = "";
    private String mThermalTime = "";
    private boolean mFixTypeChanged = false;
    private String recordName = "";
    private int mSampleRate = 8000;
    private int mChannel = 1;
    private int mMaxRecordSize = 0;
    private int mTimeOutMS = 5000;
    private Boolean hasImageSet = false;
    private IGetPanoListener mGetPanoListener = null;
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    private final int CHANNEL_STATE_HANDLE_ERROR = -1;
    private final int CHANNEL_STATE_SHUTDOWN = -2;
    private final int CHANNEL_STATE_SESSION_EXPIRED = -3;
    private final int CHANNEL_STATE_MR_IP_ERROR = -4;
    private final int CHANNEL_STATE_TIMEOUT = -5;
    private Context mContext = null;
    private AudioManager mAudioManager;

    public HSMediaPlayer(Context context, boolean isInitAEC, boolean isSaveFile) {
        mContext = context;
        mIsInitAEC = isInitAEC;
        mIsSaveFile = isSaveFile;
        // Echo cancellation is set up only when requested, before the audio service is fetched.
        if (isInitAEC) {
            initAEC(context);
        }
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void release() {
        release(true);
    }

    /**
     * Drops every callback and listener reference so they are not called after release. Pass false
     * to keep the GL view alive when it is shared or reused elsewhere. The view reference is
     * cleared either way.
     */
    public void release(boolean isReleaseGlView) {
        if (mTVTimeOSD != null) {
            mTVTimeOSD = null;
        }

        if (mITimeCallback != null) {
            mITimeCallback = null;
        }

        // clean must run before onDestroy. Both run only when the caller asks to release the view.
        if (mGLFisheyeView != null) {
            if (isReleaseGlView) {
                mGLFisheyeView.clean();
                mGLFisheyeView.onDestroy();
            }
            mGLFisheyeView = null;
        }

        if (mContext != null) {
            mContext = null;
        }

        if (updateWifiSignalInfoListener != null) {
            updateWifiSignalInfoListener = null;
        }

        if (mIThermalCallback != null) {
            mIThermalCallback = null;
        }

        if(mPTZCruiseListener != null) {
            mPTZCruiseListener = null;
        }

        if(updateIsJpegListener != null) {
            updateIsJpegListener = null;
        }

        if(mIAgoraListener != null) {
            mIAgoraListener = null;
        }

        if(agoraTestListener != null) {
            agoraTestListener = null;
        }

        if(mIVideoStreamListener != null) {
            mIVideoStreamListener = null;
        }

        if (mCamZoomListener != null) {
            mCamZoomListener = null;
        }

        if (mBatteryListener != null) {
            mBatteryListener = null;
        }

        if(mVideoSplicingListener != null) {
            mVideoSplicingListener = null;
        }

        // releaseAEC runs last, after the callbacks are cleared.
        releaseAEC();
    }

    public void setTvTimeOSD(ITimeTextCallback tvTimeOSD) {
        mTVTimeOSD = tvTimeOSD;
    }

    public void setTimeCallback(IPlaybackCallback timeCallback) {
        mITimeCallback = timeCallback;
    }

    /**
     * @param glView View to display video
     */
    public void setGlFishView(GLFisheyeView glView) {
        mGLFisheyeView = glView;
    }

    public GLFisheyeView getGLFisheyeView() {
        return mGLFisheyeView;
    }

    /**
     * Set H264、H265 HardWare Decode Status.
     *
     * @param h264HWDecodeEnable h264 hardware decode status
     * @param h265HWDecodeEnable h265 hardware decode status
     */
    public void setHWDecodeStatus(boolean h264HWDecodeEnable, boolean h265HWDecodeEnable) {
        mH264HWDecodeEnable = h264HWDecodeEnable;
        mH265HWDecodeEnable = h265HWDecodeEnable;
    }

    public void setnServerID(int serverID) {
        mRelayServerID = serverID;
    }

    /**
     * Get HardWare Decode Status.
     *
     * @return Whether it is a hard decode.
     */
    public boolean getHWDecodeStatus() {
        return mIsHWDecoding;
    }

    /**
     * Passes the login handle and the token session to the native player of this window.
     *
     * @param deviceParam login whose handle and token session are used
     */
    public void updateLoginHandle(LoginHandle deviceParam) {
        if (deviceParam != null) {
            LogUtils.i("HSMediaPlayer", "updateLoginHandle: " + mPlayerIndex + " " + deviceParam.getlHandle() +
                    " " + deviceParam.getlTokenSession());
            // The native player is addressed by mPlayWindowIndex, while the log prints
            // mPlayerIndex.
            HSMediaLibrary.updateLoginHandle(mPlayWindowIndex, deviceParam.getlHandle(),
                    deviceParam.getlTokenSession());
        } else {
            LogUtils.i("HSMediaPlayer", "updateLoginHandle: " + mPlayerIndex + " deviceParam = null");
        }
    }

    public boolean getDisplayThermalDateSwicth() {
        return mIsThermalRenderOn;
    }

    public void displayThermalDataOn() {
        mIsThermalRenderOn = true;
    }

    public void displayThermalDataOff() {
        mIsThermalRenderOn = false;
    }

    /**
     * Switching On/Off Temperature Measurement Function.
     */
    public void displayThermalDataSwitch() {
        // The local flag and callback change only if the native library accepts the new state. On
        // failure the switch stays as it was.
        if (HSMediaLibrary.setThermalEnable(HSMediaPlayer.this, !mIsThermalRenderOn)) {
            mIsThermalRenderOn = !mIsThermalRenderOn;
            if (mIThermalCallback != null)
                mIThermalCallback.onThrearlDateTemperatureShow(mIsThermalRenderOn);
        }
    }

    private IThermalPlayCallback mIThermalCallback = null;

    /**
     * Set callback to display measurement data.
     *
     * @param iThermalCallback callback to display measurement data
     */
    public void setmIThermalCallback(IThermalPlayCallback iThermalCallback) {
        mIThermalCallback = iThermalCallback;
    }

    private int mInitVideoDecoderFailCount = 0;
    private int mVideoDecoderDecodeFailCount = 0;

    /**
     * Display the decoded YUV data in the view.
     *
     * @param width    width of the image
     * @param height   height of the image
     * @param buf      decoded YUV data
     */
    public void renderYUVData(int width, int height, byte[] buf, long metaType) {
        // Lens parameters are pushed to the view only when the frame size changes or setFixType
        // marked a change, not on every frame.
        if ((mSaveWidth != width) || (mSaveHeight != height) || (mFixTypeChanged)) {
            int[] nCenterX = new int[1];
            int[] nCenterY = new int[1];
            int[] nRadious = new int[1];
            // nMoveToX, centerX and centerY are computed here but not passed on.
            int nMoveToX = (width - height) / 2;
            int centerX = width / 2;
            int centerY = height / 2;
            mSaveWidth = width;
            mSaveHeight = height;
            // Device-supplied pano centre and radius win only when all three are non-zero.
            // Otherwise only a 960x960 frame gets defaults (centre 480,480, radius 470). Any other
            // size sends zeros to setImageParam.
            if ((mPanoX != 0) && (mPanoY != 0) && (mPanoRad != 0)) {
                nCenterX[0] = mPanoX;
                nCenterY[0] = mPanoY;
                nRadious[0] = mPanoRad;
            } else {
                if ((height == 960) && (width == 960)) {
                    if ((mFixType == 0)) {
                        nCenterX[0] = 480;
                        nCenterY[0] = 480;
                        nRadious[0] = 470;
                    } else {
                        nCenterX[0] = 480;
                        nCenterY[0] = 480;
                        nRadious[0] = 470;
                    }
                }
            }
            if (mGLFisheyeView != null)
                mGLFisheyeView.setImageParam(mPlayWindowIndex, mFixType, nCenterX[0], nCenterY[0], nRadious[0]);

            // Cleared after the update so the next frame of the same size does not resend the
            // parameters.
            mFixTypeChanged = false;
        }

        byte[] yuv420pDate = buf;
        // When the decoder outputs semi-planar (interleaved UV) data, it is converted to planar
        // first. Both the fisheye view and the capture copy below assume I420 layout.
        if (VideoDecoder.sColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            yuv420pDate = yuv420spTo420p(buf);
        }

        if (mGLFisheyeView != null)
            mGLFisheyeView.setYUVImage(mPlayWindowIndex, yuv420pDate, width, height, 1, mCamType);

        try {
            mIsCaptureEnable = true;
            // Frames wider than 2560 or taller than 3840 skip the copy, so the capture planes keep
            // the previous frame's contents while mIsCaptureEnable is still set to true.
            if (width <= 2560 && height <= 3840) {
                // larger frames are not copied into the capture planes
                if (this.y == null || u == null || v == null) {
                    initYUVBuffer();
                }
                y.clear();
                u.clear();
                v.clear();

                // Copies the planar frame into three capture planes: Y is width*height bytes, then
                // U and V are a quarter each. For 1920x1080: Y 2073600, U from 2073600 for 518400,
                // V from 2592000 for 518400. buf must hold at least width*height*3/2 bytes, or put
                // throws and the catch path runs.
                y.put(yuv420pDate, 0, width * height);
                u.put(yuv420pDate, width * height, width * height / 4);
                v.put(yuv420pDate, width * height * 5 / 4, width * height / 4);

                y.flip();
                u.flip();
                v.flip();
            }
        } catch (Exception e) {
            LogUtils.d("HSMediaPlayer", "renderYUVData: " + mPlayWindowIndex + " exception = " + e.toString());
            initYUVBuffer();
        }
    }

    /**
     * Restart playback video.
     */
    public boolean restartPlayVideo() {
        boolean result = false;
        // Without parameters from an earlier start there is nothing to replay, so false is
        // returned.
        if (mVideoPlayParams == null) {
            return result;
        }

        // Replays whichever start call recorded mVideoPlayParams, using the same window, device
        // and audio settings. An unknown behaviour returns false.
        if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY) {
            result = startPlay(mVideoPlayParams.mnPlayWnd, mVideoPlayParams.mnChn, mVideoPlayParams.nStreamType,
                    mVideoPlayParams.mIsAudioEnable, mVideoPlayParams.mDeviceParam);
        } else if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY_BACK) {
            result = StartPlayBack(mVideoPlayParams.mnPlayWnd, mVideoPlayParams.mDeviceParam,
                    mVideoPlayParams.mRecFile, mVideoPlayParams.mIsAudioEnable);
        } else if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PANO_CLOUD_PLAY_BACK) {
            result = StartCloudPlayBack(mVideoPlayParams.mnPlayWnd, mVideoPlayParams.mnAccountID,
                    mVideoPlayParams.mnDeviceID, mVideoPlayParams.mstrPrivateToken,
                    mVideoPlayParams.mstrServerToken, mVideoPlayParams.mstrIP,
                    mVideoPlayParams.mnPort, mVideoPlayParams.mRecFile, mVideoPlayParams.mIsAudioEnable, mVideoPlayParams.mDeviceParam);
        }
        return result;
    }

    private boolean initVideoDecoder(int width, int height, int mediaCodecVideoId) {
        boolean isInitVideoDecoderSuccess = false;

        // only codec ids 1001 and 1004 go to the hardware decoder; 1004 is refused here
        if (mediaCodecVideoId == 1001 || mediaCodecVideoId == 1004) {
            if (mediaCodecVideoId == 1004) {
                // For 1004 the fail count is set straight to 3 and false is returned, without
                // creating a decoder.
                mInitVideoDecoderFailCount = 3;
                return false;
            }
            mVideoDecoder = new VideoDecoder();
            try {
                if (mVideoDecoder.init(width, height, null, mediaCodecVideoId)) {
                    // The output buffer is width*height*3 bytes, twice the 1.5 bytes per pixel a
                    // YUV420 frame needs. For 1280x720 that is 2764800 bytes.
                    mYUVBuffer = ByteBuffer.allocate(width * height * 3);
                    mYUVData = mYUVBuffer.array();
                    isInitVideoDecoderSuccess = true;
                }
            } catch (Exception e) {
                mInitVideoDecoderFailCount++;
            }
        }

        return isInitVideoDecoderSuccess;
    }

    private void releaseHWDecoder() {
        // While mIsResume is set, the decoder and its YUV buffer are kept so playback can resume
        // without reinitialising.
        if (mVideoDecoder != null && !mIsResume) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }

        if (mYUVBuffer != null && !mIsResume) {
            mYUVData = null;
            mYUVBuffer.clear();
            mYUVBuffer = null;
        }
    }

    public void setIsResume(boolean isResume) {
        mIsResume = isResume;
    }

    /**
     * @param fixType transformation mode of the lens, passed to the fisheye view.
     */
    public void setFixType(int fixType) {
        // mFixTypeChanged forces renderYUVData to resend the lens parameters on the next frame
        // even if the size is the same. The view is updated now only once a window index is
        // assigned.
        mFixType = fixType;
        mFixTypeChanged = true;
        if (mPlayWindowIndex >= 0 && mGLFisheyeView != null)
            mGLFisheyeView.setFixType(mPlayWindowIndex, mFixType);
    }

    public void clearAudioCache() {
        if (mAudioCache != null) {
            mAudioCache.clearCache();
        }
    }

    private AudioDataObject getAudioData() {
        AudioDataObject audioDataObject = null;
        // Returns null when the cache is empty, so callers must handle a missing frame.
        if (mAudioCache != null && mAudioCache.hasData()) {
            audioDataObject = mAudioCache.getData();
        }
        return audioDataObject;
    }

    public void DisableRender() {
        mIsRenderEnable = false;
    }

    public void EnableRender() {
        mIsRenderEnable = true;
    }

    public void GetHandler(Handler handler) {
        mHandler = handler;
    }

    private int mPlayerIndex = 0;

    /**
     * Copies the login into the public fields. A null login returns false and leaves every field
     * unchanged.
     */
    public boolean setDeviceInfo(LoginHandle deviceParam) {
        if (deviceParam == null) {
            return false;
        }
        mLoginHandle = deviceParam;
        nDeviceId = deviceParam.getnDeviceID();
        nDevType = deviceParam.getNewDeviceType();
        lLoginHandle = deviceParam.getlHandle();
        lTokenSession = deviceParam.getlTokenSession();
        nChannel = deviceParam.getChannelNum();
        strDomain = deviceParam.getStrDomain();
        strIP = deviceParam.getStrIP();
        strLanIP = deviceParam.getStrLanIP();
        nPort = deviceParam.getnPort();
        strUsername = deviceParam.getStrUsername();
        strPassword = deviceParam.getStrPassword();
        isInLan = deviceParam.isbInLan();
        // 权限
        bAudioPri = deviceParam.isbAudio();
        bSpeakPri = deviceParam.isbSpeak();
        bPTZPri = deviceParam.isbPTZ();
        // MR
        isMRMode = deviceParam.isMRMode();
        strMRServer = deviceParam.getStrMRServer();
        nMRPort = deviceParam.getnMRPort();
        mProtocolVersion = deviceParam.getVersion();
        mCamType = deviceParam.getCamType();
        mPanoX = deviceParam.getPanoX();
        mPanoY = deviceParam.getPanoY();
        mPanoRad = deviceParam.getPanoRad();
        nVideoSplicing = deviceParam.getVideoSplicing();
        sid = deviceParam.getSid();
        sKey = deviceParam.getsKey();
        handle = deviceParam.getChannelHandle();
        token = deviceParam.getChannelToken();
        permission = deviceParam.getPermission();
        bIsLanPassMode = deviceParam.isLanPassMode();
        // Hardware decode flags are reset on every new device; they are not taken from the login.
        isH264HWDecodeEnable = false;
        isH265HWDecodeEnable = false;
        // The password is transformed before encryption, so byEncryptedPassword is derived from
        // the converted value, not the raw login password.
        strPassword = GlobalDefines.changeDevPwd(strPassword);

        // When the converted password is null, byEncryptedPassword keeps whatever value it had
        // before.
        if (strPassword != null) {
            byEncryptedPassword = encryptPassword(strPassword);
        }

        return true;
    }

    public interface IThermalPlayCallback {
        void onThermalDataTemperatureValue(String hightestTemp, String time);

        void onThrearlDateTemperatureShow(boolean isShow);
    }

}
