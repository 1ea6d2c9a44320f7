/*
 * Drives one play window, numbered 0 to 3, of the HSMediaLibrary player from the Android side. It
 * covers live preview, device playback by file or by segment, cloud and image-related cloud
 * playback, talkback, screenshots and fisheye or thermal rendering. Most start methods stop any
 * running session and wait 200 ms, then fill the public fields and pass `this` to an
 * HSMediaLibrary start call. The jniCall* and Update* methods receive frames, audio and status:
 * frames go through renderYUVData, or VideoDecoder when hardware-decoded, into GLFisheyeView, and
 * audio goes into AudioDataCache, which AudioPlayerThread drains. mIsPlaying and the live and
 * replay play IDs let asynchronous signalling callbacks drop results that belong to a superseded
 * start.
 */
package com.ralnoto.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.nio.ByteBuffer;
import android.media.MediaCodecInfo;
import com.ralnoto.sdk.media.audio.AudioDataObject;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import android.text.TextUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.tools.ConnectNetworkInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.NVBitmap;
import java.nio.Buffer;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.HSAlarmCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSCloudRecFileInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import android.media.AudioFocusRequest;
import android.os.Build;
import android.os.Message;
import java.util.Arrays;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class HSMediaPlayer {

    private static final String TAG = "HSMediaPlayer";


    /**
     * Values stored in nPlayBackMode. StartPlayBack and the cloud starts write 0, and
     * StartPlayBackSegment writes 1. setPlayBackProgress and stopPlayBack branch on the literal 1
     * rather than on these names.
     */
    public static final int PLAYBACK_MODE_FILE = 0;
    public static final int PLAYBACK_MODE_SEG = 1;


    /**
     * Stream selectors. nStreamType starts at SD, and isHeightStream reports true only when the
     * saved play parameters hold 1.
     */
    public static final int STREAM_TYPE_SD = 0;
    public static final int STREAM_TYPE_HD = 1;

    /**
     * jniCallUpdateRenderData gives up on creating a hardware decoder once
     * mInitVideoDecoderFailCount reaches this count. A codec id of 1004 sets the counter straight
     * to this value, so the very next hardware frame takes the give-up path.
     */
    private static final int VIDEO_DECODER_INIT_TIMES = 3;
    /**
     * Counts FAILED decode results that are silently dropped. With 3, the first three failures
     * raise the counter to 3 and return. The fourth resets it to 0, clears both hardware flags and
     * posts a message with arg1 5.
     */
    private static final int VIDEO_DECODER_DECODE_FAIL_TIMES = 3; //连接指定次数后认为解码已经完全不可用

    public static final int ITYPE_RGB24 = 0;
    public static final int ITYPE_YUV420P = 1;

    public static final String DEVICE_PRODUCT_NAME_LOW_POWER  = "v380AncientBattery";
    //设备类型
    //NVR设备
    public static final int DEVICE_TYPE_NVR = 3;
    //低功耗设备
    public static final int DEVICE_TYPE_LOW_POWER = 5;

    public static final int FIXTYPE_CEIL  = 0;
    public static final int FIXTYPE_WALL  = 1;

    public static final int CAMTYPE_NORMAL = 0;
    public static final int CAMTYPE_WALL = 1;
    public static final int CAMTYPE_CEIL = 2;

    public static final int PANO_PLAY_MODE_0 = 0;
    public static final int PANO_PLAY_MODE_3 = 3;
    public static final int PANO_PLAY_MODE_4 = 4;
    public static final int PANO_PLAY_MODE_6 = 6;
    public static final int PANO_PLAY_MODE_7 = 7;
    public static final int PANO_PLAY_MODE_11 = 11;
    public static final int PANO_PLAY_MODE_12 = 12;
    public static final int PANO_PLAY_MODE_13 = 13;

    public static final int PB_RESULT_TOKEN_EXPIRATION = -1008;

    /**
     * jniCallAgoraTokenExpired forwards (index, deviceID, playType, channelName) positionally.
     * mediaChannel therefore receives the play window and playWindowIndex receives the device id.
     */
    public interface IAgoraListener {
        void onAgoraTokenExpired(int mediaChannel, int playWindowIndex, int param_1, String param_2);
    }

    /**
     * UpdatePreviewIsJpeg passes the play window and its status value into these two slots. The
     * second argument is the JPEG status, whatever its name says.
     */
    public interface UpdateIsJpegListener {
        void onUpdateIsJpeg(int mediaChannel,int IP_Version);
    }

    /**
     * Both camera-parameter updaters pass (panoX, panoY, panoRad) here. The three values arrive in
     * the slots named mediaChannel, fixType and camType.
     */
    public interface IGetPanoListener {
        void onPanoChange(int mediaChannel,int fixType,int camType);
    }

    /**
     * jniCallOnUpdateWifiSignalInfo forwards its four arguments in order: wifi state, the SSi
     * value, up/down byte count and active signal.
     */
    public interface UpdateWifiSignalInfoListener {
        void onUpdateWifiSignalInfo(int mediaChannel,int CABC,int dev_Pic_Level,int rssi);
    }

    /**
     * Fired from jniCallStatusChange for status type 20, with the play window and the newly
     * reported stream type.
     */
    public interface IVideoStreamListener {
        void onVideoStreamChange(int mediaChannel, int play_idex);
    }

    /**
     * jniCallOnBatteryCapacityChange passes play window, battery capacity and power state into
     * these three slots, in that order.
     */
    public interface IBatteryListener {
        void onBatteryCapacityChange(int mediaChannel, int sleep_time, int resolution);
    }

    public interface IPrivateModeListener {
        void onPrivateModeChange(int mediaChannel, int prvate_mode);
    }

    /**
     * The first method receives the temperature as tenths turned into text (235 becomes "23.5℃")
     * and the frame timestamp formatted as a date. The second receives the new on/off state after
     * a successful toggle.
     */
    public interface IThermalPlayCallback {
        void onThermalDataTemperatureValue(String temperatureValueFxied, String temperatureValueUnit);
        void onThrearlDateTemperatureShow(boolean isShow);
    }

    /**
     * jniCallOnPTZCruiseStateChange forwards play window, preset id, wait time and status in that
     * order.
     */
    public interface IPTZCruiseListener {
        void onStateChange(int state, int value, int flag_1, int flag_2);
    }

    public interface VideoSplicingListener{
        void onRecvVideoSplicingInfo(short nVideoSplicing);
    }

    /**
     * AgoraTest maps (index, log_type, game_type, interval_time, result_time) onto these five
     * parameters positionally, so their names do not describe the values.
     */
    public interface AgoraTestListener {
        void onData(int value, int width, int height, int buf_size, long timestamp);
    }

    /**
     * jniCallOnCamZoomChange forwards its thirteen arguments positionally. value gets the play
     * window, flag the zoom version, and degrees and array_len get the scale value array and the
     * self-check value.
     */
    public interface ICamZoomListener {
        void onCamZoomChange(int value, int flag, int x, int y, int param_x, int param_y, int scrollMin, int scrollMax, int R, int G, int B, int[] degrees, int array_len);
    }

    private VideoSplicingListener mVideoSplicingListener;
    private IAgoraListener mIAgoraListener;
    private IPlayStatusCallback mIPlayStatusCallback;
    private IPTZCruiseListener mPTZCruiseListener;
    private AgoraTestListener agoraTestListener;
    private ICamZoomListener mCamZoomListener;
    /**
     * Filled by startPlay from the first entry of the handle's getAgora() channel list whose
     * ability has bit 0 set (name + "_" + ability). Filled by StartPlayBackSegment from bit 1.
     * Both are reset to "" before the live search.
     */
    public String channelName;
    public String channelToken;
    private AudioProcess mAudioProcess;
    private GLFisheyeView mGLFisheyeView;
    private Handler mHandler;
    /**
     * Last handle given to a start or to setDeviceInfo. Session refreshes read its model and LAN
     * pass mode and write the new sid and sKey back into it.
     */
    private LoginHandle mLoginHandle;
    public boolean isPlaying = false;
    /**
     * Public mirror of mPlayWindowIndex, set to -1 by stopPlay. jniCallOnMessageCallback sends it
     * as arg1 of the login-expired message.
     */
    public int nWindowIndex = 0;
    public boolean bDoulChannelMode = false;
    public boolean bDevSpliceDoulChannel = false;
    public int nVideoSplicing = 0;
    public int nChannel = 0;
    public long lLoginHandle = 0;
    public long lTokenSession = 0;
    public int nDeviceId = 0;
    public int nDevType = 0;
    public int mNetworkType = 0;
    public String strDomain = "";
    /**
     * Copied from the login handle. The cloud-file starts blank strIP and strLanIP and zero nPort,
     * so only the MR server and port describe the target.
     */
    public String strIP = null;
    public String strLanIP = null;
    public int nPort = 8800;
    public String strUsername = "admin";
    public String strPassword = "";
    /**
     * 128-byte blob from encryptPassword, rebuilt by every setDeviceInfo. It stays at the previous
     * value when the password is null, and becomes null when encryption throws.
     */
    public byte[] byEncryptedPassword = null;
    public boolean isInLan = false;
    public int nIPVersion = 0;
    public int nStreamType = STREAM_TYPE_SD;
    public boolean isAudioEnable = false;
    public boolean bAudioPri = false;
    public boolean bSpeakPri = false;
    public boolean bPTZPri = false;
    public boolean isMRMode = false;
    public String strMRDomain = null;
    /**
     * Overwritten by every start. Live play takes the saved per-device server or the handle's
     * server. Device playback takes the saved server. Cloud playback takes the caller's server, or
     * the configured one when assignment is on. A successful MR signalling reply replaces it with
     * the returned IP.
     */
    public String strMRServer = null;
    public int nMRPort = 8800;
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
    /**
     * Set before the native start. It is 2 for new-platform devices, and 1 or 0 for older ones
     * depending on isUseAgora() after the channel search. The UCloud object start sets 1 when a
     * session key is present and otherwise leaves the earlier value.
     */
    public int protocolType = 0;
    /**
     * Session id and key taken from the login handle. refreshSession and refreshSessionHandle
     * replace both and copy them back into mLoginHandle.
     */
    public int sid = 0;
    public byte[] sKey = null;
    /**
     * Channel handle and token. They start from the login handle and are replaced by the values in
     * a successful signalling reply just before the native start.
     */
    public int handle = 0;
    public String token = "";
    public long permission = 0;
    public boolean bIsLanPassMode = false;
    private Boolean isSegement = false;
    private int nPlayBackMode = PLAYBACK_MODE_FILE;
    private boolean mIsRenderEnable = false;
    /**
     * Audio gate read by AudioPlayerThread on every loop. enableAudio changes it, and playAudio
     * resends its current value to the native side.
     */
    private boolean mPlaySound = true;
    /**
     * Becomes true once renderYUVData has copied a frame into the capture planes. Starts and
     * stopPlay clear it.
     */
    private boolean mIsCaptureEnable = false;
    /**
     * Filled by jniCallSetAudioData and SetAudioDataEx and drained one object at a time through
     * getAudioData. It is cleared on stop, seek, speed change and UCloud start, so old audio is
     * not played after a jump.
     */
    private AudioDataCache mAudioCache = new AudioDataCache();
    /**
     * Player slot given to the constructor. Apart from logging, only initYUVBuffer touches it,
     * resetting it to 0 when the window index is out of range.
     */
    private int mPlayerIndex = 0;
    /**
     * Central session flag. Every start sets it, every stop clears it, and signalling callbacks
     * and frequency swaps check it before acting.
     */
    private boolean mIsPlaying = false;
    /**
     * Set by jniCallPassMessage: false on status 1 and true on the "other" status. isRender needs
     * both this and mIsPlaying.
     */
    private boolean mIsRender = false;
    /**
     * Audio state: 10 after pauseAudio, 12 after playAudio, 11 initially. AudioPlayerThread writes
     * samples only at 12 and stops its track at 10, so nothing is heard until playAudio has been
     * called at least once.
     */
    private int mPlayAudioStat = 11;
    private boolean mIsReverse = false;
    /**
     * Never restarted in place. Ending a player means setStat(-1), which lets run() leave its loop
     * and release the track; a fresh thread is then created.
     */
    private AudioPlayerThread mAudioPlayer = null;
    private MicrophoneRecorder mMicRecorder = null;
    /**
     * Static, so shared by every player instance. Only the two frequency handlers take these locks
     * while swapping the audio thread or the recorder.
     */
    private static final Object mAudioPlayerLockObj = new Object();
    private static final Object mMicRecorderLockObj = new Object();
    /**
     * While true, AudioPlayerThread stops its track and drops incoming frames, so remote audio is
     * not played during talkback.
     */
    private boolean mIsSpeaking = false;
    /**
     * Play window 0 to 3, or -1 when none is assigned. Device commands refuse values outside 0 to
     * 3. The value also selects which shared Defines plane buffers are used for capture and
     * screenshots.
     */
    private int mPlayWindowIndex = -1;
    private ITimeTextCallback mTVTimeOSD = null;
    private IPlaybackCallback mITimeCallback = null;
    /**
     * Created lazily on the first hardware-decoded frame. releaseHWDecoder frees it on stop unless
     * mIsResume is set.
     */
    private VideoDecoder mVideoDecoder = null;
    private Context mContext;
    private int mOrientation;
    private AudioManager mAudioManager;
    /**
     * Start from the static VideoDecoder defaults. They are switched off after repeated decoder
     * creation or decode failures and only appear in logging here.
     */
    private boolean mH264HWDecodeEnable = VideoDecoder.sH264HWDecodeEnable;
    private boolean mH265HWDecodeEnable = VideoDecoder.sH265HWDecodeEnable;
    /**
     * Parameters of the last startPlay, StartPlayBack or StartCloudPlayBack. restartPlayVideo
     * replays them, and enableAudio and changeStream keep them up to date. Other starts leave the
     * previous value.
     */
    private VideoPlayParams mVideoPlayParams = null;
    /**
     * When true, releaseHWDecoder keeps the decoder and its output buffer, so they survive a stop.
     */
    private boolean mIsResume = false;
    /**
     * Decoder output buffer. It is first sized width*height*3 (1280x720 gives 2,764,800 bytes) and
     * reallocated after a successful decode whenever the decoder reports a different YUV size.
     */
    private ByteBuffer mYUVBuffer = null;
    private byte[] mYUVData = null;
    private int mRelayServerID = 0;
    /**
     * Per-window capture planes borrowed from Defines by initYUVBuffer. renderYUVData copies each
     * software or decoded frame into them, so later screenshots of this window read the latest
     * picture.
     */
    private ByteBuffer y = null;
    private ByteBuffer u = null;
    private ByteBuffer v = null;
    /**
     * Whether the last frame arrived hardware-encoded. It is updated from each frame in
     * jniCallUpdateRenderData and returned by getHWDecodeStatus.
     */
    private boolean mIsHWDecoding = false;
    /**
     * Bitmap returned by the last screenShot or screenShotThermalData. The next call to either
     * recycles it, so a caller must copy it if needed beyond that point.
     */
    private Bitmap image = null;
    /**
     * Fixed at construction. When true, playback writes to AudioProcess instead of an AudioTrack,
     * and talkback reads from AudioProcess instead of AudioRecord.
     */
    private boolean mIsInitAEC = false;
    /**
     * When true, MicrophoneRecorder appends encoded audio to a file instead of sending it to the
     * device.
     */
    private boolean mIsSaveFile = false;
    /**
     * Rebuilt by each startPlay and updated by render and preview callbacks. It is always accessed
     * under mPreviewLogInfoLockObject; getPreviewConditionsInfo hands out clones.
     */
    private volatile PreviewLogInfo mPreviewLogInfo;
    final private Object mPreviewLogInfoLockObject = new Object();// 监视日志数据同步对象锁
    private int mMode = 0;

    /**
     * While on, ordinary frames are ignored, screenShot returns null and only thermal frames are
     * drawn. While off, updateThermalData returns at once.
     */
    private boolean mIsThermalRenderOn = false;

    private final int DEFAULT_AUDIO_FREQUENCY = 8000;
    /**
     * Tracks the device's audio rate, accepting only 8000 or 16000. startSpeak rebuilds its
     * recorder at this rate. startPlay resets it to 8000.
     */
    private int mAudioFrequency = DEFAULT_AUDIO_FREQUENCY;

    /**
     * Generation counters for live and replay starts. A start or stop increments one, and
     * asynchronous callbacks compare their captured value with the current one to drop stale
     * results.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;

    private IThermalPlayCallback mIThermalCallback = null;
    private int mInitVideoDecoderFailCount = 0;
    private int mVideoDecoderDecodeFailCount = 0;

    private UpdateIsJpegListener updateIsJpegListener;
    private UpdateWifiSignalInfoListener updateWifiSignalInfoListener;
    private IBatteryListener mBatteryListener;
    private IPrivateModeListener mPrivateModeListener;
    private IVideoStreamListener mIVideoStreamListener;

    //保存录像的宽高
    //表示摄像头原始分辨率
    private int mSaveWidth = 0;
    private int mSaveHeight = 0;

    //表示热成像原始分辨率
    private int mThermalWidth = 0;
    private int mThermalHeight = 0;
    /**
     * Temperature and time text kept for the watermark of thermal screenshots.
     */
    private String mThermalTemp = "";
    private String mThermalTime = "";

    /**
     * Forces renderYUVData to resend fisheye geometry on the next frame. Starts, setFixType and
     * camera-parameter updates set it.
     */
    private boolean mFixTypeChanged = false;

    //录像的参数
    private String recordName = "";
    /**
     * Parameters for AudioProcess.init. Field initialisers run before constructor bodies, so
     * initAEC in a constructor already sees 8000 Hz, one channel, 0 max size and a 5000 ms
     * timeout.
     */
    private int mSampleRate = 8000;
    private int mChannel = 1;
    private int mMaxRecordSize = 0;

    private int mTimeOutMS = 5000;

    /**
     * Reused across playback calls. setRecSegment and nFileSource are overwritten in place before
     * each HSRecFileInfo.createFrom.
     */
    private RecordVideoInfo mRecordVideoInfo;

    /**
     * Set once setRGBImage has drawn. clearsurface() only clears the view after that.
     */
    private Boolean hasImageSet = false;

    private IGetPanoListener mGetPanoListener = null;

    /**
     * Play types matching getPlayID: 1 is live and 2 is replay. Other values get play ID 0 and no
     * counter change.
     */
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;

    /**
     * Channel states as seen in jniCallOnChannelStatusChange. Its switch uses the same literals:
     * -3 and -5 report session expiry, and -1, -2 and -4 request new signalling.
     */
    private final int CHANNEL_STATE_HANDLE_ERROR = -1;
    private final int CHANNEL_STATE_SHUTDOWN = -2;
    private final int CHANNEL_STATE_SESSION_EXPIRED = -3;
    private final int CHANNEL_STATE_MR_IP_ERROR = -4;
    private final int CHANNEL_STATE_TIMEOUT = -5;


    /**
     * Constructor without echo cancellation: mIsInitAEC stays false, so audio uses AudioTrack and
     * AudioRecord directly.
     */
    public HSMediaPlayer(Context context, int orientation, int index) {
        mContext = context;
        mPlayerIndex = index;
        mOrientation = orientation;

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Leaves mPlayerIndex and mOrientation at 0. With initAEC true, an AudioProcess is created and
     * routes all playback and microphone audio.
     */
    public HSMediaPlayer(Context context, boolean initAEC) {
        mContext = context;
        mIsInitAEC = initAEC;
        if(mIsInitAEC) {
            initAEC(context);
        }
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }


    public HSMediaPlayer(Context context, int orientation, int index, boolean initAEC) {
        mPlayerIndex = index;
        mOrientation = orientation;
        mContext = context;
        mIsInitAEC = initAEC;
        if(mIsInitAEC) {
            initAEC(context);
        }
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * With isSaveFile true, recordings made through startRecording go to a file under
     * GlobalConfiguration.sRecordFileDir instead of to the device.
     */
    public HSMediaPlayer(Context context, boolean isInitAEC, boolean isSaveFile) {
        mContext = context;
        mIsInitAEC = isInitAEC;
        mIsSaveFile = isSaveFile;
        if (isInitAEC) {
            initAEC(context);
        }
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void release() {
        release(true);
    }

    /**
     * Drops the callback references and the context, and closes AudioProcess. It does not call
     * stopPlay or end the audio and microphone threads, so a running session should be stopped
     * before this.
     */
    public void release(boolean isReleaseGlView) {
        if (mTVTimeOSD != null) {
            mTVTimeOSD = null;
        }

        if (mITimeCallback != null) {
            mITimeCallback = null;
        }

        if (mGLFisheyeView != null) {
            // With false, the view reference is dropped but the view keeps its state and GL
            // resources for another owner.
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

        // Closes the AudioProcess only when this player created it (mIsInitAEC).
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
        // Reflects the flag of the most recent frame, not the configured hardware decode
        // preference.
        return mIsHWDecoding;
    }

    /**
     * Passes the login handle and the token session to the native player of this window.
     *
     * @param deviceParam login whose handle and token session are used
     */
    public void updateLoginHandle(LoginHandle deviceParam) {
        // Uses mPlayWindowIndex, which is -1 before a start or after stopPlay, so calls outside a
        // session pass -1 to the library.
        if (deviceParam != null) {
            LogUtils.i("HSMediaPlayer", "updateLoginHandle: " + mPlayerIndex + " " + deviceParam.getlHandle() +
                    " " + deviceParam.getlTokenSession());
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
        // Flips the local flag only when the library accepts the new state. The callback is told
        // only after a successful switch.
        if (HSMediaLibrary.setThermalEnable(HSMediaPlayer.this, !mIsThermalRenderOn)) {
            mIsThermalRenderOn = !mIsThermalRenderOn;
            if (mIThermalCallback != null)
                mIThermalCallback.onThrearlDateTemperatureShow(mIsThermalRenderOn);
        }
    }

    /**
     * Set callback to display measurement data.
     *
     * @param iThermalCallback callback to display measurement data
     */
    public void setmIThermalCallback(IThermalPlayCallback iThermalCallback) {
        mIThermalCallback = iThermalCallback;
    }

    /**
     * Display the decoded YUV data in the view.
     *
     * @param width    width of the image
     * @param height   height of the image
     * @param buf      decoded YUV data
     */
    public void renderYUVData(int width, int height, byte[] buf, long metaType) {
        // Geometry is resent only on a frame-size change or after a flagged fix-type or pano
        // change. A 960x960 frame without device values gets centre 480,480 and radius 470. Other
        // sizes without device values send 0,0,0.
        if ((mSaveWidth != width) || (mSaveHeight != height) || (mFixTypeChanged)) {
            int[] nCenterX = new int[1];
            int[] nCenterY = new int[1];
            int[] nRadious = new int[1];
            int nMoveToX = (width - height) / 2;
            int centerX = width / 2;
            int centerY = height / 2;
            mSaveWidth = width;
            mSaveHeight = height;
            // Device-reported pano centre and radius win when all three are non-zero. A single
            // zero falls back to the size-based defaults.
            if ((mPanoX != 0) && (mPanoY != 0) && (mPanoRad != 0)) {
                nCenterX[0] = mPanoX;
                nCenterY[0] = mPanoY;
                nRadious[0] = mPanoRad;
            } else {
                // Both fix types use the same circle for a 960x960 frame, so mFixType here only
                // decides the value passed to setImageParam.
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

            // Cleared only after the parameters are sent, so a geometry change made while no view
            // is attached is not resent later.
            mFixTypeChanged = false;
        }

        byte[] yuv420pDate = buf;
        // A decoder configured for semi-planar output delivers interleaved chroma. It is reordered
        // to planar before drawing and capture, because both expect separate U and V planes.
        if (VideoDecoder.sColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            yuv420pDate = yuv420spTo420p(buf);
        }

        if (mGLFisheyeView != null)
            mGLFisheyeView.setYUVImage(mPlayWindowIndex, yuv420pDate, width, height, 1, mCamType);

        try {
            mIsCaptureEnable = true;
            if (width <= 2560 && height <= 3840) {
                // larger frames are not copied into the capture planes
                if (this.y == null || u == null || v == null) {
                    initYUVBuffer();
                }
                y.clear();
                u.clear();
                v.clear();

                // Copies planar YUV420 into the capture planes. For 1920x1080, Y is 2,073,600
                // bytes, U is 518,400 bytes from offset 2,073,600, and V is 518,400 bytes from
                // offset 2,592,000.
                y.put(yuv420pDate, 0, width * height);
                u.put(yuv420pDate, width * height, width * height / 4);
                v.put(yuv420pDate, width * height * 5 / 4, width * height / 4);

                // flip() makes each plane readable from 0 up to the bytes just written, which is
                // what screenshot code reads.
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
        // Returns false when no start has stored parameters. Otherwise the stored behaviour picks
        // live, device-file or cloud playback, and that start stops the current session first.
        boolean result = false;
        if (mVideoPlayParams == null) {
            return result;
        }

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

    /**
     * Only codec ids 1001 and 1004 are handled. Any other id returns false without touching the
     * failure counter, so the caller keeps retrying on every frame.
     */
    private boolean initVideoDecoder(int width, int height, int mediaCodecVideoId) {
        boolean isInitVideoDecoderSuccess = false;

        // only codec ids 1001 and 1004 go to the hardware decoder; 1004 is refused here
        if (mediaCodecVideoId == 1001 || mediaCodecVideoId == 1004) {
            if (mediaCodecVideoId == 1004) {
                mInitVideoDecoderFailCount = VIDEO_DECODER_INIT_TIMES;
                return false;
            }
            mVideoDecoder = new VideoDecoder();
            try {
                if (mVideoDecoder.init(width, height, null, mediaCodecVideoId)) {
                    // Output sized width*height*3 bytes up front, which covers a YUV420 frame
                    // twice over. The size is corrected after the first successful decode.
                    mYUVBuffer = ByteBuffer.allocate(width * height * 3);
                    mYUVData = mYUVBuffer.array();
                    isInitVideoDecoderSuccess = true;
                } else {
                    mVideoDecoder.release();
                    mInitVideoDecoderFailCount++;
                }
            } catch (Exception e) {
                mInitVideoDecoderFailCount++;
            }
        }

        return isInitVideoDecoderSuccess;
    }

    /**
     * Skipped while mIsResume is true, so a stop followed by a resume reuses the same decoder and
     * buffer.
     */
    private void releaseHWDecoder() {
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
        // The view is updated at once when a window is assigned. The flag also makes the next
        // frame resend the full geometry with the new type.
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

    /**
     * Returns null when the cache is empty. The audio thread then sleeps 50 ms and polls again.
     */
    private AudioDataObject getAudioData() {
        AudioDataObject audioDataObject = null;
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

    /**
     * Many status callbacks post their messages to this handler, and several of them dereference
     * it directly.
     */
    public void GetHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * Copies the login handle into the public fields the library reads, and resets both public
     * hardware-decode flags to false. The password passes through GlobalDefines.changeDevPwd
     * before encryptPassword. Returns false on a null handle without changing anything.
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
        isH264HWDecodeEnable = false;
        isH265HWDecodeEnable = false;
        strPassword = GlobalDefines.changeDevPwd(strPassword);

        if (strPassword != null) {
            byEncryptedPassword = encryptPassword(strPassword);
        }

        return true;
    }

	/**
	 * Stores the two dual-channel flags and delegates to startPlay. startPlay keeps them, because
	 * only stop methods clear them.
	 */
	public boolean startPlayEX(int nWindowIndex, int nChannel,
			int nStreamType, boolean isAudioEnable, boolean isDoulChannelMode,
			boolean DevSpliceDoulChannel, LoginHandle currentLoginHandle) {
		bDoulChannelMode = isDoulChannelMode;
		bDevSpliceDoulChannel = DevSpliceDoulChannel;
		LogUtils.w("HSMediaPlayer.startPlayEX", "isDoulChannelMode = "
				+ isDoulChannelMode + ", " + DevSpliceDoulChannel);
		return startPlay(nWindowIndex, nChannel, nStreamType,
				isAudioEnable, currentLoginHandle);
	}

	/**
	 * 开始播放<br>
	 * @param windowIndex
	 *            播放序号：0~3的整型数
	 * @param isAudioEnable
	 *            是否开启音频：false为不开启音频，true为开启音频
	 * @param currentLoginHandle
	 *            要操作这个句柄对应的设备
	 * @return true：接口调用成功；false：接口调用失败
	 */
	public boolean startPlay(int windowIndex, int channel, int streamType,
			boolean isAudioEnable, LoginHandle currentLoginHandle) {
		// Only windows 0 to 3 with a non-null handle are accepted. The parameters are recorded for
		// restartPlayVideo before any connection attempt. For MR devices the return value only
		// says whether the signalling request was dispatched, not whether video started.
		LogUtils.d("HSMediaPlayer", "startPlay: " + windowIndex + " "
				+ isAudioEnable);
		if (windowIndex < 0 || windowIndex > 3
				|| currentLoginHandle == null) {
			return false;
		}
		// Stopping also bumps the live play ID, so any signalling still running for the earlier
		// start is ignored. The 200 ms pause gives the library time to wind down before the window
		// is reused.
		if (mIsPlaying) {
			stopPlay();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
		}
		boolean bRes = true;
		mPlaySound = isAudioEnable;
		this.isAudioEnable = mPlaySound;
		mPlayWindowIndex = windowIndex;
		mIsPlaying = true;
		mIsCaptureEnable = false;
		currentLoginHandle.isMRMode();
		nStreamType = streamType;
		mVideoPlayParams = new VideoPlayParams(windowIndex, channel,
				streamType, isAudioEnable, currentLoginHandle);
		// Saved per-device server first. An explicitly set server on the handle overrides it and
		// its port. A null result falls back to the handle's server but keeps the global pano MR
		// port.
		String strNewMRServer = Functions
				.getSaveMRServerForID(currentLoginHandle.getnDeviceID());
		int nTempChannel = channel;
		int port = Functions._nCurrentPanoMRPort;
		if (currentLoginHandle.isSetMRServer()) {
			strNewMRServer = currentLoginHandle
					.getStrMRServer();
			port = currentLoginHandle.getnMRPort();
		}
		strNewMRServer = strNewMRServer == null ? currentLoginHandle
				.getStrMRServer() : strNewMRServer;
		// Preview log target: the LAN IP when the device is in the LAN, otherwise the chosen MR
		// server.
		createPreviewLogInfo(
				currentLoginHandle.getnDeviceID(),
				currentLoginHandle.isbInLan() ? currentLoginHandle
						.getStrLanIP() : strNewMRServer);

		// The first frame of the new session resends fisheye geometry even when its size equals
		// the previous session's.
		mFixTypeChanged = true;

		nWindowIndex = windowIndex;
		// setDeviceInfo overwrites nChannel, strMRServer and nMRPort from the handle, which is why
		// the chosen values are written back right after it.
		setDeviceInfo(currentLoginHandle);
		nIPVersion = GlobalDefines.ISIPV6;

		nChannel = nTempChannel;
		strMRServer = strNewMRServer;
		nMRPort = port;
		LogUtils.d("HSMediaPlayer",
				"startPlay:  "+currentLoginHandle.getStrDomain()+" " + strNewMRServer + " " + port+" "+mCamType+" "+mFixType+" "+mPanoX+" "+mPanoY+" "+mPanoRad);
		// Captured by the signalling callback. Any later start or stop changes mLivePlayID, and a
		// late reply for this start is then discarded.
		final int livePlayID = ++mLivePlayID;

		// New-platform devices use protocol type 2. In MR mode they must first get a relay address
		// and channel credentials from HTTPS signalling before the library can start.
		if (currentLoginHandle
				.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
			protocolType = 2;
			if (currentLoginHandle.isMRMode()) {
				// Posts play status 1 for this window and clears mIsRender before the asynchronous
				// request is sent.
				jniCallPassMessage(windowIndex, 1);
				// One-element array so the anonymous callback can count its retries across
				// re-dispatches.
				final int [] cnt = new int[1];
				cnt[0] = 0;
				boolean success = LoginHelper
						.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, currentLoginHandle
								.getnDeviceID(), currentLoginHandle
								.getModel(), Protocol.SIGNAL_CALL_TYPE_LIVE,
								new ICallSignalCallback() {
									@Override
									public void onCallSignal(int error,CallSignalHttpsResult result) {
										// Only a transport code of 256 with a result body of 256
										// starts playback, and only if this start is still
										// current. The reply's domain, relay IP, port, channel
										// handle and token replace the fields before
										// HSMediaLibrary.startPlay reads the player.
										if(error == 256 && result != null) {
											if(result.getResult() == 256) {
												if (livePlayID != mLivePlayID || !mIsPlaying) {
													return;
												}
												strMRDomain = result.getDomain();
												strMRServer = result.getTRSIP();
												nMRPort = result.getTRSPort();
												handle = result.getChannelHandle();
												token = result.getChannelToken();
												int res = HSMediaLibrary
														.startPlay(HSMediaPlayer.this);
												LogUtils.d("HSMediaPlayer", "startPlay-onCallSignal: startPlay ret=" + res);
											} else if(result.getResult() == -277) {
												LogUtils.e("HSMediaPlayer", "startPlay-onCallSignal: dev offline.");
											} else if(result.getResult() != 1007) {
												doWhenFail(result.getResult());
											}
										}else {
											doWhenFail(error);
										}

									}

									// 失败后延时重发信令请求，最多重试20次
									private void doWhenFail(int error)
									{
										LogUtils.d("HSMediaPlayer", "startPlay-doWhenFail() called. errCode=" + error + ", tid=" + livePlayID + ", " + mLivePlayID + ", playing=" + mIsPlaying);
										try {
											Thread.sleep(100);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										if(livePlayID != mLivePlayID || !mIsPlaying)
										{
											return;
										}
										if(cnt[0] < 20){
											cnt[0]++;
											boolean success = LoginHelper
													.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, currentLoginHandle
															.getnDeviceID(), currentLoginHandle
															.getModel(), Protocol.SIGNAL_CALL_TYPE_LIVE,
															this);
											if(success == false)
											{
												LogUtils.e("HSMediaPlayer", "startPlay-callSignal-doWhenFail: success=false");
											}
										}
									}
								});
				bRes = success;
			} else {
				int res = HSMediaLibrary
						.startPlay(HSMediaPlayer.this);
				bRes = (res == 1);
			}
		} else {
			// Older platforms with protocol version 2 or higher look for a channel whose ability
			// has bit 0 set. For name "cam" and ability 3 the channel name becomes "cam_3".
			// Without both name and token, the caller's handle is switched to setUseAgora(false).
			if (currentLoginHandle
					.getVersion() >= 2) {
				ConnectNetworkInfo mNetworkInfo = Functions
						.getConnectNetworkInfo(mContext);
				mNetworkType = mNetworkInfo.getNetworkDetail(mNetworkInfo);
				channelName = "";
				channelToken = "";
				if (currentLoginHandle.getAgora() != null
						&& currentLoginHandle.getAgora().chn != null) {
					int _nAgoraCount = currentLoginHandle.getAgora().chn.size();
					for (int i = 0; i < _nAgoraCount; i++) {
						if ((currentLoginHandle.getAgora().chn.get(i).ability & 1) == 1) {
							channelName = currentLoginHandle.getAgora().chn.get(i).name
									+ "_" + currentLoginHandle.getAgora().chn.get(i).ability;
							channelToken = currentLoginHandle.getAgora().chn.get(i).token;
							break;
						}
					}
				}
				LogUtils.i("HSMediaPlayer", "startPlay: isUseAgora="
						+ currentLoginHandle.isUseAgora() + ", " + channelName + ", "
						+ (TextUtils.isEmpty(channelToken) ? "" : "***"));
				if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(channelToken)) {
					currentLoginHandle
							.setUseAgora(false);
				}
				protocolType = currentLoginHandle
						.isUseAgora() ? 1
						: 0;
			} else {
				protocolType = 0;
			}
			int nRes = HSMediaLibrary
					.startPlay(HSMediaPlayer.this);
			LogUtils.d("HSMediaPlayer", "startPlay: res = " + nRes);
			bRes = nRes == 1;
		}
		// Any previous audio thread is ended and any previous recorder stopped and released,
		// whatever the start result. New ones are created only when the start reported success.
		if (mAudioPlayer != null) {
			mAudioPlayer.setStat(-1);
			mAudioPlayer = null;
		}
		if (mMicRecorder != null) {
			mMicRecorder.StopRecord();
			mMicRecorder.release();
		}
		if (bRes) {
			if (mAudioProcess != null)
				mAudioProcess.start();
			try {
				// Without echo cancellation the thread opens its own AudioTrack at 8000 Hz. With
				// it, samples are written to AudioProcess.
				mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
				mAudioPlayer.setStat(1);
				mAudioPlayer.start();
			} catch (Exception e) {
			}

			try {
				// Live play always starts the microphone at 8000 Hz. A later audio-info callback
				// with 16000 replaces the recorder at that rate.
				mAudioFrequency = 8000;
				mMicRecorder = new MicrophoneRecorder(mAudioFrequency);
				mMicRecorder.init();
				mMicRecorder.start();
			} catch (Exception e) {
			}
		}
		return bRes;
	}

	/**
	 * 停止播放<br>
	 * *<br>
	 * 请注意：停止播放后该player对象依然可用，即再次调用startPlay方法即可
	 */
	public boolean stopPlay() {
		// Clears the dual-channel flags and bumps the live play ID, so pending signalling for the
		// last start is dropped. The library stop runs only when a window is assigned. The window
		// becomes -1 afterwards, so window-checked commands fail until the next start.
		LogUtils.d("HSMediaPlayer", "stopPlay() called");
		bDoulChannelMode = false;  //退出预览的时候，清除这个状态
		bDevSpliceDoulChannel = false;  //退出预览的时候，清除这个状态
		mIsPlaying = false;
		getPlayID(1, true);
		mIsRender = false;
		mIsCaptureEnable = false;
		if (mPlayWindowIndex >= 0) {
			HSMediaLibrary.stopPlay(HSMediaPlayer.this);
		}
		clearAudioCache();
		if (mAudioPlayer != null) {
			mAudioPlayer.setStat(-1);
			mAudioPlayer = null;
		}
		if (mMicRecorder != null) {
			try {
				mMicRecorder.StopRecord();
				mMicRecorder.release();
				mMicRecorder = null;
			} catch (Exception e) {

			}
		}
		if (mGLFisheyeView != null) {
			mGLFisheyeView.clearsurface();
		}
		mPlayWindowIndex = -1;
		nWindowIndex = -1;
		releaseHWDecoder();
		return true;
	}

	/**
	 * 控制PTZX位置
	 * 
	 * @param loginHandle
	 *            底层接口操作对象
	 */
	public boolean callPTZXLocation(int direction,
			LoginHandle loginHandle) {
		// Window-checked PTZX move using sub-command 103. The loginHandle argument is not used.
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setPTZXParam(HSMediaPlayer.this,
				103, direction);

	}

	/**
	 * 设置PTZX位置
	 */
	public int setPTZXLocation(int number, LoginHandle loginHandle,
			int direction) {
		// Unlike most commands, this goes through PTZXController with sub-command 102 and needs no
		// active play window.
		return PTZXController.setPTZXPoint(loginHandle, number,
				102, direction);
	}

	/**
	 * 光线补偿<br>
	 * *<br>
	 * 请注意：请确保该param参数能够被设备识别
	 * 
	 * @param param
	 *            1――开启背光补偿;0――关闭背光补偿;2――开启2D降噪;3――关闭2D降噪
	 */
	public boolean setLightParam(int param, int gain, boolean isEnable) {
		// Refused unless a window 0 to 3 is assigned, which means between a start and the matching
		// stop. The same check guards the following device commands.
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setLightParam(HSMediaPlayer.this, param, gain,
				isEnable);
	}

	/**
	 * 开启关闭低照度彩色模式
	 */
	public boolean setStarLightParam(int iStatus, boolean bIsPTZLocation) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setStarLightParam(HSMediaPlayer.this, iStatus,
				bIsPTZLocation);
	}

	/**
	 * 设置IP摄像头的检测灵敏度<br>
	 * *<br>
	 * 请注意：请确保iSensitivity sdk中的设备可识别 如果不可识别则设置不了
	 * 
	 * @param iSensitivity
	 *            检测灵敏度，根据实际测试的iSensitivity可划分为0~4,0为关
	 */
	public boolean setSensitivityParam(int iSensitivity) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setSensitivityParam(HSMediaPlayer.this,
				iSensitivity);
	}

	/**
	 *
	 * @param bZoomIn
	 *            true为开启放大；false不处理
	 * @param bZoomOut
	 *            true为开启缩小；false不处理
	 */
	public boolean SendZoomAction(boolean bZoomIn, boolean bZoomOut, int iGain) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			LogUtils.i("ZoomTest", "return false\uff0cmPlayWindowIndex:" + mPlayWindowIndex);
			return false;
		}
		// Zoom-in wins when both flags are true (1000). Zoom-out gives 1001, and neither gives 0.
		// The booleans are passed along as well.
		int type = 0;
		if (bZoomIn) {
			type = 1000;
		} else if (bZoomOut) {
			type = 1001;
		}
		LogUtils.i("ZoomTest", "mPlayWindowIndex:" + mPlayWindowIndex);
		return HSMediaLibrary.setZoomParam(HSMediaPlayer.this, type, iGain,
				bZoomIn, bZoomOut);
	}

	public boolean SendZoomAction(int type, int action) {
		LogUtils.d("HSMediaPlayer", "SendZoomAction() called with: action = [" + type + "], step = [" + action + "], index=" + mPlayWindowIndex);
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setZoomParam(HSMediaPlayer.this, type, action, false ,false);
	}

	/**
	 * 触控报警
	 *
	 * @param type
	 *            报警类型 false：关闭报警 true：声音报警
	 * @param iGain
	 *            增益 1~10
	 */
	public boolean SendTouchAlarmAction(boolean type, int iGain) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}

		return HSMediaLibrary.setTouchAlarmParam(HSMediaPlayer.this, type,
				iGain);

	}

	/**
	 * 移动跟踪
	 *
	 * @param param
	 *            为0（关闭云台跟踪）或1（双镜头全景设备）或2（打开悬挂式360全景云台跟踪）或3（一体机全景跟踪）
	 * @param value
	 *            0
	 */
	public boolean setMotionTrackParam(int param, int value) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setMotionTrackParam(HSMediaPlayer.this, param,
				value);
	}

	/**
	 * 设置摄像头画面方向
	 */
	public boolean setCamImageOrientation(int param) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		return HSMediaLibrary.setCamImageOrientation(HSMediaPlayer.this, param);
	}

	/**
	 * 球机动作控制
	 * 
	 * @param bUp
	 *            true为开启向上移动；false不处理
	 * @param bDown
	 *            true为开启向下移动；false不处理
	 * @param bLeft
	 *            true为开启向左移动；false不处理
	 * @param bRight
	 *            true为开启向右移动；false不处理
	 * @param iGain
	 *            对应PTZ移动步进角度，与设备有关
	 */
	public boolean setPTZAction(boolean bUp, boolean bDown, boolean bLeft,
			boolean bRight, int iGain) {
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}

		return HSMediaLibrary.setPTZParam(HSMediaPlayer.this, false, 0, false,
				0, bUp, bDown, bLeft, bRight, iGain);
	}

	/**
	 * 是否使能声音<br>
	 * *<br>
	 * 请注意：此接口需要在startPlay之后方可调用
	 *
	 */
	public boolean enableAudio(boolean isEnable) {
		// Also stored in the saved play parameters, so restartPlayVideo reopens audio in the same
		// state.
		LogUtils.d("HSMediaPlayer", "enableAudio: " + mPlayWindowIndex
				+ " " + isEnable + " " + mVideoPlayParams);
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		this.mPlaySound = isEnable;
		if (null != mVideoPlayParams) {
			mVideoPlayParams.mIsAudioEnable = this.mPlaySound;
		}
		return HSMediaLibrary.setAudioParam(HSMediaPlayer.this, isEnable, true);
	}

	/**
	 * 暂停声音<br>
	 * *<br>
	 * 请注意：此接口需要在startPlay之后方可调用
	 *
	 */
	public boolean pauseAudio() {
		// The state changes to 10 even when not playing, so the audio thread stops its track and
		// the next session starts paused until playAudio is called.
		LogUtils.d("HSMediaPlayer",
				"pauseAudio: " + mPlayWindowIndex + " " + mIsPlaying);
		mPlayAudioStat = 10;
		if (mIsPlaying) {
			return HSMediaLibrary
					.setAudioParam(HSMediaPlayer.this, false, true);
		}
		return false;
	}

	/**
	 * 继续播放声音<br>
	 * *<br>
	 * 请注意：此接口需要在startPlay之后方可调用
	 *
	 */
	public boolean playAudio() {
		// Sends mPlaySound rather than true, so audio disabled through enableAudio stays off on
		// the device side.
		LogUtils.d("HSMediaPlayer", "playAudio: " + mIsPlaying + " "
				+ mPlayWindowIndex + " " + mPlaySound);
		mPlayAudioStat = 12;
		if (mIsPlaying) {
			return HSMediaLibrary.setAudioParam(HSMediaPlayer.this, mPlaySound,
					true);
		}
		return false;
	}

	/**
	 * Needs an active session and a non-empty file name. The recording itself is done by the
	 * library.
	 */
	public boolean startRecord(String fileName) {
		if (!mIsPlaying) {
			return false;
		}
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		return HSMediaLibrary.startRecord(HSMediaPlayer.this, fileName);
	}

	public boolean stopRecord() {
		return HSMediaLibrary.stopRecord(HSMediaPlayer.this);
	}

	/**
	 * 开始说话，录音失败时重建录音器后重试
	 * 
	 * @return 是否成功开始录音
	 */
	public boolean startSpeak() {
		// Talkback starts on the library side first. Only then is audio focus requested and the
		// microphone started. If the microphone refuses, it is rebuilt once at the current device
		// audio rate and started again.
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		if (!mIsPlaying) {
			return false;
		}
		boolean result = HSMediaLibrary.startSpeak(HSMediaPlayer.this);
		LogUtils.d("HSMediaPlayer", "startSpeak: " + result + " "
				+ mPlayWindowIndex);
		if (result) {
			mIsSpeaking = true;
			requestAudioFocus();
			result = mMicRecorder.StartRecord();
			if (!result) {
				LogUtils.d("HSMediaPlayer", "startSpeak: restart!!!");
				if (mMicRecorder != null) {
					try {
						mMicRecorder.StopRecord();
						mMicRecorder.release();
						mMicRecorder = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					mMicRecorder = new MicrophoneRecorder(mAudioFrequency);
					mMicRecorder.init();
					mMicRecorder.start();
					result = mMicRecorder.StartRecord();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 停止说话
	 * 
	 * @return 是否已停止
	 */
	public boolean stopSpeak() {
		// mIsSpeaking is cleared before the checks, so the audio thread resumes playback even when
		// the window or session checks fail.
		mIsSpeaking = false;
		if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3) {
			return false;
		}
		if (!mIsPlaying) {
			return false;
		}
		mMicRecorder.StopRecord();
		HSMediaLibrary.stopSpeak(HSMediaPlayer.this);
		abandonAudioFocus();
		return true;
	}

	/**
	 * Returns null while thermal view is on. Otherwise the library converts this window's capture
	 * planes into Defines._ImagePixel and the shared capture buffer, and reports the real size
	 * through the size array. The result is an RGB_565 bitmap, null when conversion or copying
	 * fails.
	 */
	public Bitmap screenShot() {
		if (mIsThermalRenderOn) {
			return null;
		}
		if (image != null) {
			image.recycle();
			image = null;
		}
		if (Defines._ImagePixel != null) {
			Defines._capbuffer.clear();
			int screenShotResult = 0;
			byte[] param3 = null;
			byte[] param4 = null;
			byte[] param5 = null;
			// In/out array: the current capture size goes in, and the library writes back the size
			// it produced, which becomes the new shared capture size.
			int[] size = new int[] { Defines._capWidth, Defines._capHeight };
			switch (mPlayWindowIndex) {
			case 0:
				param3 = Defines.y0Buf;
				param4 = Defines.u0Buf;
				param5 = Defines.v0Buf;
				break;
			case 1:
				param3 = Defines.y1Buf;
				param4 = Defines.u1Buf;
				param5 = Defines.v1Buf;
				break;
			case 2:
				param3 = Defines.y2Buf;
				param4 = Defines.u2Buf;
				param5 = Defines.v2Buf;
				break;
			case 3:
				param3 = Defines.y3Buf;
				param4 = Defines.u3Buf;
				param5 = Defines.v3Buf;
				break;

			default:
				param3 = Defines.y0Buf;
				param4 = Defines.u0Buf;
				param5 = Defines.v0Buf;
				break;
			}
			screenShotResult = HSMediaLibrary.screenShot(
					HSMediaPlayer.this, param3, param4, param5,
					Defines._ImagePixel, size);
			Defines._capWidth = size[0];
			Defines._capHeight = size[1];
			if (screenShotResult > 0) {
				int capWidth = Defines._capWidth;
				int capHeight = Defines._capHeight;
				if (capWidth > 0 && capHeight > 0) {
					image = Bitmap.createBitmap(Defines._capWidth,
							Defines._capHeight, Bitmap.Config.RGB_565);
					try {
						image.copyPixelsFromBuffer(Defines._capbuffer);
					} catch (Exception e) {
						e.printStackTrace();
						image = null;
					}
					// Rewinds the shared buffer so the next capture or copy starts at its
					// beginning.
					Defines._capbuffer.position(0);
				}
			}
		}
		return image;
	}

    /**
     * 双通道截图方法
     *
     * @param left 是否为左边的通道
     */
    public Bitmap screenShotDoubleChannel(int left) {
        // Unlike screenShot, this returns a new bitmap each time without recycling the previous
        // one, so the caller owns each result.
        if (mIsThermalRenderOn) {
            return null;
        }

        int result = 0;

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

            result = HSMediaLibrary.screenShotDoubleChannel(this, left, y, u, v, Defines._ImagePixel, size);

            Defines._capWidth = size[0];
            Defines._capHeight = size[1];
        }

        Bitmap bitmap = null;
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

    /**
     * Only works while thermal view is on. The library fills the thermal pixel array and size, and
     * the bitmap is stamped with the last stored time and temperature text.
     */
    public Bitmap screenShotThermalData() {
        if (!mIsThermalRenderOn) {
            return null;
        }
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

    /**
     * Devices at protocol version 3 or higher play the segment from its own start time. Older ones
     * get the fields copied into a RecordFileInfo for file playback.
     */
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
        // File-based device playback. It stops any running session and waits 200 ms, mirrors the
        // file into mRecordVideoInfo, and starts the audio thread only when the library returns 1.
        if (deviceInfo == null || recordFileInfo == null) {
            return false;
        }
        nPlayBackMode = 0;
        if (mIsPlaying) {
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

        // Reapplies the whole handle. The relay server and port it sets are replaced just below
        // with the values saved for this device.
        setDeviceInfo(deviceInfo);
        mVideoPlayParams = new VideoPlayParams(mPlayWindowIndex, deviceInfo, recordFileInfo, needPlaySound);
        boolean bResult = false;
        if (mPlayWindowIndex >= 0) {
            strMRServer = Functions.getSaveMRServerForID(deviceInfo.getnDeviceID());
            nMRPort = Functions.getSaveMRPortForID(deviceInfo.getnDeviceID());
            LogUtils.w("Test_4", "StartPlayBackSegment AAA " + strMRServer + ":" + nMRPort);
            // Source codes used before HSRecFileInfo.createFrom: 1 for file playback, 6 for
            // new-platform segments and seeks, 2 for older segments, and 3 on the cloud record
            // info.
            mRecordVideoInfo.nFileSource = 1;

            int res = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(mRecordVideoInfo));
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
        // Stops first so the dual-channel flags set next are not wiped: the inner call's
        // stopPlayBack clears them, and it only runs while mIsPlaying is still true.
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
        // Marks segment mode, so a later setPlayBackProgress restarts the segment at a time
        // instead of using a native index.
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
        // Replay generation captured for the callback. A later replay start, stop of replay or
        // session refresh discards this attempt's reply and retries.
        final int rePlayID = ++mReplayPlayID;
        boolean bResult = false;
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            protocolType = 2;
            mRecordVideoInfo.nFileSource = 6;
            // Built before the MR branch so the callback can reuse it. The requested time replaces
            // the segment's start fields, and only this path also passes lPlayTime.
            final HSRecFileInfo segment = HSRecFileInfo.createFrom(mRecordVideoInfo);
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
                // Posts play status 1 for the window before signalling, as live play does.
                jniCallPassMessage(index, 1);
                final int[] reqTimes = new int[]{0};
                ICallSignalCallback callSignalCallback = new ICallSignalCallback() {
                    @Override
                    public void onCallSignal(int errorCode, CallSignalHttpsResult callSignalHttpsResult) {
                        if (errorCode == 256 && callSignalHttpsResult != null) {
                            if (callSignalHttpsResult.getResult() == 256) {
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
                                        deviceInfo.getModel(), Protocol.SIGNAL_CALL_TYPE_REPLAY, this);
                                if (!callResult) {
                                    LogUtils.e("HSMediaPlayer", "StartPlayBackSegment-doWhenFail: call signal fail!");
                                }
                            }
                        }
                    }
                };
                // Returns whether the signalling request was dispatched. Playback itself begins
                // later in the callback.
                bResult = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceInfo.getnDeviceID(), deviceInfo.getModel(),
                        Protocol.SIGNAL_CALL_TYPE_REPLAY, callSignalCallback);
            } else {
                int res = HSMediaLibrary.startPlayback(this, segment);
                LogUtils.d("HSMediaPlayer", "StartPlayBackSegment: startPlayback res=" + res);
                bResult = res == 1;
            }
        } else {
            // Older platforms use the saved relay address and look for a channel whose ability has
            // bit 1 set (value 2). Without both name and token, the handle is switched to
            // setUseAgora(false).
            if (mPlayWindowIndex >= 0) {
                strMRServer = Functions.getSaveMRServerForID(deviceInfo.getnDeviceID());
                nMRPort = Functions.getSaveMRPortForID(deviceInfo.getnDeviceID());
                isSegement = true;
                String channel = "";
                String channelToken = "";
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
        // Seeks within the current session to the given time using source code 6, whatever the
        // platform. The audio cache is emptied afterwards so audio from before the jump is not
        // played.
        boolean bResult = false;
        if (recordSegment == null || procaessTime == null) {
            return bResult;
        }

        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }
        mRecordVideoInfo.setRecSegment(recordSegment);

        mRecordVideoInfo.nFileSource = 6;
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

        clearAudioCache();

        return bResult;
    }

    /**
     * Returns false when no window is assigned. Unlike stopPlay it keeps mPlayWindowIndex, so a
     * later setPlayBackProgress can restart on the same window.
     */
    public boolean stopPlayBack() {
        boolean bResult = true;

        LogUtils.d("HSMediaPlayer", "stopPlayBack() called");

        bDoulChannelMode = false;
        bDevSpliceDoulChannel = false;

        clearAudioCache();

        mIsPlaying = false;

        // Bumping the replay ID makes pending segment signalling callbacks discard their replies.
        getPlayID(2, true);
        mIsRender = false;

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

    // 设置播放时间
    public boolean setPlayBackProgress(int nProgress) {
        // Segment mode turns the percentage into an offset from the segment start and restarts
        // segment playback there. File mode passes the percentage to the library as an index.
        // Returns false without a window, and in segment mode without a handle or record info.
        boolean hasSet = false;

        if (mPlayWindowIndex >= 0) {
            if (nPlayBackMode == 1) {
                if (mLoginHandle == null || mRecordVideoInfo == null) {
                    return false;
                }

                // The offset scales the segment length by nProgress/100. For a span of 600 and
                // nProgress 25, f is 150.0, added to the start timestamp. Start time and offset
                // are assumed to share a unit.
                float f = (float) (mRecordVideoInfo.getRecSegment().getNvtEndTime().getlTime() - mRecordVideoInfo.getRecSegment().getNvtStartTime().getlTime()) * nProgress / 100.f;

                NVTime nvtSegStart = mRecordVideoInfo.getRecSegment().getNvtStartTime();

                int year, month, day, hour, min, sec;
                year = nvtSegStart.getuYear();
                month = nvtSegStart.getuMonth();
                day = nvtSegStart.getuDay();
                hour = nvtSegStart.getuHour();
                min = nvtSegStart.getuMin();
                sec = nvtSegStart.getuSec();
                long unixTimeStamp = 0;
                String strTime = nvtSegStart.formatToString2();
                unixTimeStamp = DatetimeUtils.date2Timestamp(strTime, "yyyy-MM-dd HH:mm:ss.SSS");
                unixTimeStamp = unixTimeStamp + (long) f;

                NVTime nvtPlay = new NVTime(unixTimeStamp, true);

                // Restarting goes through StartPlayBackSegment, which stops the running playback,
                // waits 200 ms and opens a new one.
                hasSet = StartPlayBackSegment(mPlayWindowIndex,
                        mLoginHandle,
                        mRecordVideoInfo.getRecSegment(),
                        nvtPlay,
                        mPlaySound);

            } else {
                hasSet = HSMediaLibrary.setPlaybackIndex(this, nProgress);
            }
        }
        return hasSet;
    }

    // 结束回放
    public boolean FinishPlayback() {
        // Stops only the library playback. Flags, audio thread and view are left as they are.
        return mPlayWindowIndex >= 0 && HSMediaLibrary.stopPlayback(this) == 1;
    }

    // 开始录音,这里默认采样率为8000
    public boolean startRecording(String recordName) {
        // Always records at 8000 Hz. mIsSaveFile, fixed at construction, decides whether the
        // samples go to a file or to the device.
        this.recordName = recordName;
        requestAudioFocus();
        if (mMicRecorder != null) {// 如果录音器创建,则销毁释放内存
            mMicRecorder.StopRecord();
            mMicRecorder.release();
        }
        // 录音器
        mMicRecorder = new MicrophoneRecorder(8000);
        mMicRecorder.init();
        mMicRecorder.start();
        return mMicRecorder.StartRecord();
    }

    // 停止录音
    public void stopRecording() {
        // Only ends the recorder's loop. In file mode the thread closes the file and releases the
        // recorder itself on exit.
        abandonAudioFocus();
        if (mMicRecorder != null) {
            mMicRecorder.mIsThreadRunning = false;
        }
    }

    /**
     * Plain cloud playback with both dual-channel flags off.
     */
    public boolean StartCloudPlayBack(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP, int nMRPort, RecordFileInfo recordFile
            , boolean audioEnable, LoginHandle loginHandle) {
        this.bDoulChannelMode = false;
        this.bDevSpliceDoulChannel = false;
        return StartCloudPlayBack(dwWndIndex,
                nAccountId,
                nDevId,
                strPrivateToken,
                strAccessToken,
                strServerIP,
                nMRPort,
                recordFile,
                audioEnable,
                loginHandle,
                false,
                false);
    }

    public boolean StartCloudPlayBack(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP, int nMRPort, RecordFileInfo recordFile
            , boolean audioEnable, LoginHandle loginHandle
            , boolean isUseDualMode, boolean isDualMode) {
        this.bDoulChannelMode = isUseDualMode;
        this.bDevSpliceDoulChannel = isDualMode;
        // A globally assigned cloud storage server overrides the server and port passed by the
        // caller.
        if (GlobalConfiguration.sIsAssignCloudStorageServer) {
            strServerIP = GlobalConfiguration.sAssignCloudStorageServerIp;
            nMRPort = GlobalConfiguration.sAssignCloudStorageServerPort;
        }

        boolean bEbable = false;
        nPlayBackMode = 0;

        // 已经在播放，则先停止
        if (mIsPlaying) {
            StopCloudPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {

            }
        }
        // 获取声音播放开关
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mPlayWindowIndex = dwWndIndex;
        nWindowIndex = mPlayWindowIndex;
        mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = loginHandle.getPanoX();
        mPanoY = loginHandle.getPanoY();
        mPanoRad = loginHandle.getPanoRad();
        mCamType = loginHandle.getCamType();
        nDeviceId = nDevId;
        strMRServer = strServerIP;
        this.nMRPort = nMRPort;
        mVideoPlayParams = new VideoPlayParams(dwWndIndex, nAccountId, nDevId, strPrivateToken, strAccessToken, strServerIP, nMRPort
                , recordFile, audioEnable, loginHandle);
        // 开始播放
        if (mPlayWindowIndex >= 0) {
            // 点播录像时间
            HSCloudRecFileInfo cloudRecFileInfo = new HSCloudRecFileInfo();
            // The requested start time comes from the record file's start fields with nFileTime 0.
            // Account and tokens travel in the info object rather than in player fields.
            cloudRecFileInfo.nFileSource = 3;
            cloudRecFileInfo.nFileID = recordFile.getnFileID();
            cloudRecFileInfo.strFileName = recordFile.getStrFileName();
            cloudRecFileInfo.nFileTime = 0;
            cloudRecFileInfo.uStartHour = recordFile.getuStartHour();
            cloudRecFileInfo.uStartMin = recordFile.getuStartMin();
            cloudRecFileInfo.uStartSec = recordFile.getuStartSec();
            cloudRecFileInfo.nAccountID = nAccountId;
            cloudRecFileInfo.strServerToken = strAccessToken;
            cloudRecFileInfo.strPrivateToken = strPrivateToken;

            if (HSMediaLibrary.startPlayback(this, cloudRecFileInfo) == 1) {
                bEbable = true;
            }
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (bEbable) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }

        return bEbable;
    }

    public boolean StopCloudPlayBack() {
        boolean bEbale = false;
        bDoulChannelMode = false;
        bDevSpliceDoulChannel = false;
        nPlayBackMode = 0;
        mIsPlaying = false;
        mIsRender = false;
        if (mPlayWindowIndex >= 0) {
            if (HSMediaLibrary.stopPlayback(this) == 1) {
                bEbale = true;
            }

            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }

        return bEbale;
    }

    /**
     * Plays the cloud video linked to an alarm image with both dual-channel flags off.
     */
    public boolean startPlayImageRelatedVideo(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP, int nMRPort
            , Long lVideoID, Long lImageTime, boolean audioEnable, boolean isPlaying) {
        return startPlayImageRelatedVideo(dwWndIndex, nAccountId, nDevId, strPrivateToken, strAccessToken, strServerIP, nMRPort, lVideoID, lImageTime, audioEnable, isPlaying, false, false);
    }

    public boolean startPlayImageRelatedVideo(int dwWndIndex, int nAccountId, int nDevId, String strPrivateToken, String strAccessToken, String strServerIP,
                                              int nMRPort, Long lVideoID, Long lImageTime, boolean audioEnable, boolean isPlaying
            , boolean isUseDualMode, boolean isDualMode) {
        this.bDoulChannelMode = isUseDualMode;
        this.bDevSpliceDoulChannel = isDualMode;
        boolean bEbable = false;

        // 已经在播放，则先停止
        if (mIsPlaying && !isPlaying) {
            stopPlayImageRelatedVideo();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {

            }
        }
        // 获取声音播放开关
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mPlayWindowIndex = dwWndIndex;
        mIsPlaying = true;
        nWindowIndex = mPlayWindowIndex;
        nDeviceId = nDevId;
        strMRServer = strServerIP;
        this.nMRPort = nMRPort;

        if (mGLFisheyeView != null && !isPlaying) { // 清除上一次画面
            mGLFisheyeView.clearsurface();
        }

        // 开始播放
        if (mPlayWindowIndex >= 0) {

            HSAlarmCloudRecFileInfo alarmFileInfo = new HSAlarmCloudRecFileInfo();
            alarmFileInfo.lVideoID = lVideoID;
            alarmFileInfo.lImageAlarmTime = lImageTime;
            alarmFileInfo.nAccountID = nAccountId;
            alarmFileInfo.strPrivateToken = strPrivateToken;
            alarmFileInfo.strServerToken = strAccessToken;
            int result = HSMediaLibrary.startPlayback(this, alarmFileInfo);
            LogUtils.i("HSMediaPlayer", "startPlayImageRelatedVideo: startPlayback res = " + result);
            if (result == 1) {
                bEbable = true;
            }
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (bEbable) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }

        return bEbable;
    }

    /** 暂停播放图片关联视频 */
    public void pausePlayImageRelativeVideo() {
        // Pauses through the library and frees the decoder (unless mIsResume) and the audio
        // thread. mIsPlaying stays true, so a later start with isPlaying true continues without
        // stopping.
        if (mPlayWindowIndex >= 0 && mPlayWindowIndex < 4) {
            boolean result = HSMediaLibrary.pausePlayImageRelateCloudVideo(mPlayWindowIndex);
            LogUtils.i("HSMediaPlayer", "pausePlayImageRelativeVideo: result = " + result);
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
    }

    /**
     * Ends image-related playback, clears flags and the view, and reports whether the library stop
     * returned 1.
     */
    public boolean stopPlayImageRelatedVideo() {

        boolean bEbale = false;
        bDoulChannelMode = false;
        bDevSpliceDoulChannel = false;
        mIsPlaying = false;
        mIsRender = false;
        if (mPlayWindowIndex >= 0) {
            int result = HSMediaLibrary.stopPlayback(this);
            LogUtils.i("HSMediaPlayer", "stopPlayImageRelatedVideo: stopPlayback res = " + result);
            if (result == 1) {
                bEbale = true;
            }
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }
        return bEbale;
    }

    /**
     * Resume-capable cloud playback of type 2. The file id is 0, fileID is passed as the play
     * timestamp, and the last sequence number and play time let the library pick up where it left
     * off. isPlaying true skips the stop and the surface clear.
     */
    public boolean startPlayImageRelatedUCloud(int dwWndIndex, int nAccountId, int nDevId, String strAccessToken, int nChannel, String strServerIP, int nMRPort
            , long fileID, boolean audioEnable, boolean isPlaying, int nLastPlaySeqID, long lLastPlayTimestamp) {

        LogUtils.i("HSMediaPlayer", "startPlayImageRelatedUCloud: mIsPlaying = " + mIsPlaying + " " + isPlaying);
        // 已经在播放，则先停止
        if (mIsPlaying && !isPlaying) {
            stopPlayImageRelatedUCloud();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {

            }
        }
        // 获取声音播放开关
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mPlayWindowIndex = dwWndIndex;
        mIsPlaying = true;
        nWindowIndex = mPlayWindowIndex;

        if (mGLFisheyeView != null && !isPlaying) { // 清除上一次画面
            mGLFisheyeView.clearsurface();
        }
        boolean bEbale = false;
        // 开始播放
        if (mPlayWindowIndex >= 0) {
            UCloudPlayInfo info = new UCloudPlayInfo();
            info.setPlayWnd(dwWndIndex);
            info.setPanoX(0);
            info.setPanoY(0);
            info.setPanoR(0);
            info.setAccountId(nAccountId);
            info.setAccessToken(strAccessToken);
            info.setDeviceId(nDevId);
            info.setChannel(nChannel);
            info.setIp(strServerIP);
            info.setPort(nMRPort);
            info.setFileId(0);
            info.setPlayTimestamp(fileID);
            info.setAudio(audioEnable);
            info.setPlayType(2);
            info.setRandNum(nLastPlaySeqID);
            info.setPassTime(lLastPlayTimestamp);
            info.setSpeed(1.0F);
            int result = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(info));
            LogUtils.d("HSMediaPlayer", "startPlayUCloudRecFile: startPlayUCloudRecFile res=" + result);
            if (result == 1) {
                bEbale = true;
            }
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (bEbale) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, 8000);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
        }

        return bEbale;
    }

    /**
     * Unlike stopPlay, no play ID is bumped, because cloud playback uses no signalling callbacks.
     */
    public boolean stopPlayImageRelatedUCloud() {
        boolean bEbale = false;
        LogUtils.i("HSMediaPlayer", "stopPlayImageRelatedUCloud: mIsPlaying = " + mIsPlaying + " " + mPlayWindowIndex);
        mIsPlaying = false;
        mIsRender = false;
        if (mPlayWindowIndex >= 0) {
            if (HSMediaLibrary.stopPlayback(this) == 1) {
                bEbale = true;
            }
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }
        return bEbale;
    }

    // region AEC
    private void initAEC(Context context) {

        // Uses the field defaults for rate, channels, size and timeout. It must run before any
        // audio thread or recorder is created, because both check mIsInitAEC.
        mAudioProcess = new AudioProcess();
        mAudioProcess.init(mSampleRate, mChannel, mMaxRecordSize, context, mTimeOutMS);
    }

    public void releaseAEC() {
        if (mAudioProcess != null && mIsInitAEC) {
            mAudioProcess.close();
            mAudioProcess = null;
        }
    }

    // endregion

    /**
     * 继续段录像播放
     */
    public boolean ContinueNextSegment(int dwWndIndex, LoginHandle loginHandle, RecSegment recSegment) {
        // Reuses mRecordVideoInfo from the running playback, so it must follow a playback start.
        // Continues with the next segment from that segment's own start time, using source code 2.
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: ");
        if (null == recSegment) {
            return false;
        }

        short startYear;
        short startMonth;
        short startDay;
        short startHour;
        short startMin;
        short startSec;
        startYear = recSegment.getNvtStartTime().getuYear();
        startMonth = recSegment.getNvtStartTime().getuMonth();
        startDay = recSegment.getNvtStartTime().getuDay();
        startHour = recSegment.getNvtStartTime().getuHour();
        startMin = recSegment.getNvtStartTime().getuMin();
        startSec = recSegment.getNvtStartTime().getuSec();
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startYear = " + startYear);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMonth = " + startMonth);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startDay = " + startDay);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startHour = " + startHour);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMin = " + startMin);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startSec = " + startSec);
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: segmentID = " + recSegment.getnSegmentID());
        mRecordVideoInfo.nFileSource = 2;
        mRecordVideoInfo.setRecSegment(recSegment);
        return HSMediaLibrary.continueNextSegmentIndex(this, HSRecFileInfo.createFrom(mRecordVideoInfo));
    }

    /**
     * 继续段录像播发
     */
    public boolean ContinueNextSegment(int dwWndIndex, LoginHandle loginHandle, RecSegment recSegment, NVTime playNvTime) {
        // Continues with a segment at an explicit time using source code 6 and lPlayTime. It
        // creates the record info when none exists yet.
        if (null == recSegment || null == playNvTime) {
            return false;
        }
        if (mRecordVideoInfo == null) {
            mRecordVideoInfo = new RecordVideoInfo();
        }

        mRecordVideoInfo.setRecSegment(recSegment);
        mRecordVideoInfo.nFileSource = 6;

        // 设备需要
        HSRecFileInfo hsRecSegment = HSRecFileInfo.createFrom(mRecordVideoInfo);
        if (hsRecSegment != null) {
            hsRecSegment.uYear = playNvTime.getuYear();
            hsRecSegment.uMonth = playNvTime.getuMonth();
            hsRecSegment.uDay = playNvTime.getuDay();
            hsRecSegment.uStartHour = playNvTime.getuHour();
            hsRecSegment.uStartMin = playNvTime.getuMin();
            hsRecSegment.uStartSec = playNvTime.getuSec();
            hsRecSegment.lPlayTime = playNvTime.getlTime();

        }

        return HSMediaLibrary.continueNextSegmentIndex(this, hsRecSegment);
    }

    public boolean startPlayUCloudRecFile(int dwWndIndex, int nAccountId, String strAccessToken, int nDevId, int nChannel, String strServerIP, int nMRPort,
                                          int nFileID, long lPlayTimeStamp, boolean audioEnable, int panoX, int panoY, int panoRad) {

        // The access token must be non-null, because its length is logged. A globally assigned
        // UCloud server overrides the passed address, and the device IP fields are blanked since
        // only the relay is used.
        if (dwWndIndex < 0) {
            return false;
        }
        if (mIsPlaying) {
            stopPlayUCloudRecFile();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (GlobalConfiguration.sIsAssignUCloudServer) {
            strServerIP = GlobalConfiguration.sAssignUCloudServerIp;
            nMRPort = GlobalConfiguration.sAssignUCloudServerPort;
        }

        mPlayWindowIndex = dwWndIndex;
        nWindowIndex = mPlayWindowIndex;
        nDeviceId = nDevId;
        this.nChannel = nChannel;
        strIP = "";
        strLanIP = "";
        nPort = 0;
        strMRServer = strServerIP;
        this.nMRPort = nMRPort;
        mPlaySound = audioEnable;
        isAudioEnable = audioEnable;
        mIsPlaying = true;
        mFixTypeChanged = true;
        mPanoX = panoX;
        mPanoY = panoY;
        mPanoRad = panoRad;

        clearAudioCache();// 清除缓存数据
        LogUtils.i("HSMediaPlayer", "startPlayUCloudRecFile: strAccessToken length = " + strAccessToken.length());
        UCloudPlayInfo info = new UCloudPlayInfo();
        info.setPlayWnd(dwWndIndex);
        info.setPanoX(panoX);
        info.setPanoY(panoY);
        info.setPanoR(panoRad);
        info.setAccountId(nAccountId);
        info.setAccessToken(strAccessToken);
        info.setDeviceId(nDevId);
        info.setChannel(nChannel);
        info.setIp(strServerIP);
        info.setPort(nMRPort);
        info.setFileId(nFileID);
        info.setPlayTimestamp(lPlayTimeStamp);
        info.setAudio(audioEnable);
        info.setPlayType(1);
        info.setRandNum(0);
        info.setPassTime(0L);
        info.setSpeed(1.0F);
        int result = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(info));
        LogUtils.d("HSMediaPlayer", "startPlayUCloudRecFile: startPlayUCloudRecFile res=" + result);
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        boolean bResult = result == 1;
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
     * Play type 2 resumes from a pause without stopping or clearing when isPlayFromPause is set.
     * Other types always stop first. The passed info is changed before conversion: type 2 gets
     * file id 0 and speed 1, and other types get sequence 0 and pass time 0.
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
        if (playType == 2) {
            if (mIsPlaying && !uCloudPlayInfo.isPlayFromPause()) {
                stopPlayUCloudRecFile();
                try {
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
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            uCloudServeIP = GlobalConfiguration.sAssignUCloudServerIp;
            uCloudServePort = GlobalConfiguration.sAssignUCloudServerPort;
        }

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
        if (playType == 2) {
            uCloudPlayInfo.setFileId(0);
            uCloudPlayInfo.setSpeed(1f);
        } else {
            uCloudPlayInfo.setRandNum(0);
            uCloudPlayInfo.setPassTime(0);
        }
        // A non-empty session key switches to protocol type 1. Otherwise protocolType keeps
        // whatever an earlier start set.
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
     * Stops UCloud playback, frees the decoder unless resuming, ends the audio thread and clears
     * the view. Returns true only when the library stop returns 1.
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

    /**
     * Passes the next file, timestamp, relay address, play type, speed and key of the info object
     * to the library for the current window.
     */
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

    /**
     * Clears the view only after setRGBImage has drawn into it at least once.
     */
    public void clearsurface() {
        if(hasImageSet && mGLFisheyeView != null) {
            LogUtils.w("HSMediaPlayer", "ClearFace in: " + hasImageSet);
            mGLFisheyeView.clearsurface();
        }
    }

    /**
     * Draws a caller-supplied image. Angle 1 sends fix type 1 and angle 2 sends 0, while other
     * angles leave the geometry. Mode 13 skips geometry entirely. The format argument 0 differs
     * from the 1 used for decoded video.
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
     * Same as the other setRGBImage, but first moves this player onto the given window index.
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
        // Starts a fresh preview log for the device with the current time as preview time. Earlier
        // process entries are dropped with the old object.
        LogUtils.i("HSMediaPlayer", "createPreviewLogInfo: " + deviceId + " " + ip + " " + System.currentTimeMillis());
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
        // Records the first-draw time. getPreviewConditionsInfo then reports time-to-picture
        // instead of time waited so far.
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
        // Draw duration is draw time minus preview time once drawn, otherwise now minus preview
        // time. A preview at 1000 drawn at 1750 gives 750; undrawn at 4000 gives 3000. Returns a
        // clone, or null when no preview was started.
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

    /**
     * Returns false and keeps the previous mode when no view is attached.
     */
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

    public boolean isHeightStream() {
        return (mVideoPlayParams != null && mVideoPlayParams.nStreamType == 1);
    }

    public int getFixType() {
        return mFixType;
    }

    /**
     * Forgets the saved play parameters and the time text callback and resets the fix type.
     * restartPlayVideo then returns false until the next start.
     */
    public void resetPlayer() {
        mVideoPlayParams = null;
        mTVTimeOSD = null;
        mFixType = 0;
    }

    public boolean isRender() {
        return mIsPlaying && mIsRender;
    }

    /**
     * Clears queued audio first, so audio buffered at the old speed is not played after the
     * change.
     */
    public void setPlayBackSpeed(float speed) {
        clearAudioCache();
        HSMediaLibrary.setPlayBackSpeed(mPlayWindowIndex, speed);
    }

    /**
     * Binds the capture planes to this window's shared Defines buffers. An index outside 0 to 3
     * rebinds the player to window 0, so a frame arriving with window -1 moves the player onto
     * window 0.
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
     * Reorders interleaved chroma into planar U then V. For a 12-byte 4x2 frame, n is 8. Bytes 8
     * to 11 are U0 V0 U1 V1, and become U0 U1 at 8 and 9 and V0 V1 at 10 and 11. The luma bytes
     * are copied unchanged.
     */
    private byte[] yuv420spTo420p(byte[] data) {
        byte[] buffer = new byte[data.length];
        int n = data.length * 2 / 3;
        for (int i = 0; i < n; ++i) {
            buffer[i] = data[i];
        }
        int k = 0;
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
     * Layout: 16 random characters at offset 0, then the password encrypted with
     * LoginHelper.sRandomKey and encrypted again with those 16 characters, from offset 16.
     * Trailing bytes stay zero. Any exception, including a result longer than 112 bytes, returns
     * null.
     */
    private byte[] encryptPassword(String password) {
        byte[] writeData = new byte[128];
        String iv = Functions.getCharAndNumr(16);
        System.arraycopy(iv.getBytes(), 0, writeData, 0, iv.getBytes().length);
        try {
            byte[] pwd = Functions.encrypt(password.getBytes(), LoginHelper.sRandomKey.getBytes());
            byte[] pwd2 = Functions.encrypt(pwd, iv.getBytes());
            System.arraycopy(pwd2, 0, writeData, 16, pwd2.length);
        } catch (Exception e) {

            return null;
        }
        return writeData;
    }

    /**
     * Transient focus is requested through a focus request object on API 26 and later, otherwise
     * through the stream-based call. Any non-zero result counts as success.
     */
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

    /**
     * Type 101 forwards the value to the playback callback as a finish message. Type 102 posts a
     * login-handle-expired message carrying window index and device id. Other types are only
     * logged.
     */
    public void jniCallOnMessageCallback(int type, int value) {
        LogUtils.d("HSMediaPlayer", "jniCallOnMessageCallback: type = " + type + " " + value);
        if (type == 101) {
            LogUtils.w("Test_X", "jniCallOnMessageCallback:" + value);
            if (mITimeCallback != null) {
                mITimeCallback.onReceiveFinishMSG(value);
            }
        } else if (type == 102) {
            Message message = new Message();
            message.what = Defines.MSG_WHAT_LOGIN_HANDLE_EXPIRED;
            message.arg1 = nWindowIndex;
            message.arg2 = nDeviceId;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Status 1 marks the window as connecting (arg1 1) and clears render state. Status 2 posts
     * arg1 6. Any other status posts arg1 0, marks the window rendered and timestamps the preview
     * log.
     */
    public void jniCallPassMessage(int value, int state) {
        LogUtils.d("HSMediaPlayer", "jniCallPassMessage: " + value + " " + state);
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            if (state == 1) {
                message.what = Defines.MSG_WHAT_PLAY_STATUS;
                message.arg1 = 1;
                message.arg2 = value;
                mHandler.sendMessage(message);
                mIsRender = false;
            } else if (state == 2) {
                message.what = Defines.MSG_WHAT_PLAY_STATUS;
                message.arg1 = 6;
                message.arg2 = value;
                mHandler.sendMessage(message);
            } else {
                message.what = Defines.MSG_WHAT_PLAY_STATUS;
                message.arg1 = 0;
                message.arg2 = value;
                mHandler.sendMessage(message);
                mIsRender = true;
                previewSuccess();
            }
        }
    }

    /**
     * The type argument is ignored. New pano values take effect on the next frame through the
     * geometry flag, and the listener is told the three values.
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
     * Drawn only while thermal view is on. The raw frame is copied into the shared thermal buffer
     * and drawn, and the temperature, in tenths, is kept as text for callbacks and watermarks (235
     * becomes "23.5℃").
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
        Defines._capbufferThermalData.put(data);
        ((Buffer) Defines._capbufferThermalData).flip();
        mGLFisheyeView.setYUVImage(mPlayWindowIndex, data, width, height, 0, mCamType);
        mThermalWidth = width;
        mThermalHeight = height;
        mThermalTemp = temperature / 10.0 + "\u2103";
        mThermalTime = DatetimeUtils.timestampToDate(timestamp);
    }

	public void setmGetPanoListener(IGetPanoListener mGetPanoListener) {
		this.mGetPanoListener = mGetPanoListener;
	}

	/**
	 * nWidth carries the temperature in tenths here (312 becomes "31.2℃"). The view is then asked
	 * to redraw.
	 */
	public void jniCallOnRenderThermal(int nWidth, long lTmp) {
		mThermalTemp = (double) nWidth/10+"℃";
		mThermalTime = DatetimeUtils.timestampToDate(lTmp);
		if (mIThermalCallback != null) {
			mIThermalCallback.onThermalDataTemperatureValue(mThermalTemp, mThermalTime);
		}
		if (mGLFisheyeView != null) {
			mGLFisheyeView.onRenderCall();
		}
	}

	/**
	 * Frames are ignored while thermal view is on. Positive timestamps update the on-screen time
	 * and the playback time. Software frames are drawn directly. Hardware frames go through a
	 * lazily created decoder, whose failures are counted until hardware decoding is abandoned with
	 * a message arg1 5.
	 */
	@SuppressWarnings("unused")
	public void jniCallUpdateRenderData(final int nWidth, final int nHeight, final byte[] data, final int length,
			final int type, final long lTmp, final boolean bIsHardwareDecode ) {
		if (mIsThermalRenderOn) {
			return;
		}
		if (mTVTimeOSD != null && lTmp > 0) {
			mTVTimeOSD.setTimeText(DatetimeUtils.timestampToDate(lTmp));
		}
		if (mITimeCallback != null && lTmp > 0) {
			mITimeCallback.setTime(lTmp);
		}
		// Assigns only when the flag actually changes.
		if (mIsHWDecoding ^ bIsHardwareDecode) {
			mIsHWDecoding = bIsHardwareDecode;
		}
		if (!bIsHardwareDecode) {
			renderYUVData(nWidth, nHeight, data, lTmp);
		} else {
			// Decoder creation is retried on each hardware frame until the failure counter reaches
			// its limit. The frame that failed to create a decoder is dropped.
			if (mVideoDecoder == null && mInitVideoDecoderFailCount < VIDEO_DECODER_INIT_TIMES) {
				if (!initVideoDecoder(nWidth, nHeight, type)) {
					mVideoDecoder = null;
					return;
				}
			} else if (mVideoDecoder == null && mInitVideoDecoderFailCount >= VIDEO_DECODER_INIT_TIMES) {
				this.mH264HWDecodeEnable = false;
				this.mH265HWDecodeEnable = false;
				mInitVideoDecoderFailCount = 0;
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.arg1 = 5;
					mHandler.sendMessage(msg);
				}
				return;
			}
			VideoDecoder.DecodeResultEnum resultEnum = mVideoDecoder.decode(data, length, mYUVData);
			// Decoding failed.
			if (resultEnum == VideoDecoder.DecodeResultEnum.FAILED) {
				if (mVideoDecoderDecodeFailCount < VIDEO_DECODER_DECODE_FAIL_TIMES) {
					mVideoDecoderDecodeFailCount++;
					return;
				} else {
					if (mVideoDecoderDecodeFailCount != 0) {
						mVideoDecoderDecodeFailCount = 0;
					}
				}
				this.mH264HWDecodeEnable = false;
				this.mH265HWDecodeEnable = false;
				if (mHandler != null) {
					Message msg = mHandler.obtainMessage();
					msg.arg1 = 5;
					mHandler.sendMessage(msg);
				}
			} else if (resultEnum == VideoDecoder.DecodeResultEnum.SUCCEED) {
				if (mVideoDecoderDecodeFailCount != 0) {
					mVideoDecoderDecodeFailCount = 0;
				}
				renderYUVData(nWidth, nHeight, mYUVData, lTmp);
				// Allocate again.
				if (mVideoDecoder.getYuvDataSize() != mYUVBuffer.capacity()) {
					mYUVBuffer = ByteBuffer.allocate(mVideoDecoder.getYuvDataSize());
					mYUVData = mYUVBuffer.array();
				}
			}
		}
	}

	/**
	 * Writes the error code into the latest process entry. Nothing is written when no entry exists
	 * or when the list holds more than 11 entries.
	 */
	public void UpdatePreviewErrorInfo(int nDevID, int nLoginResult, int nErrorNumber) {
		LogUtils.i("HSMediaPlayer", "UpdatePreviewErrorInfo: " + nDevID + " " + nLoginResult + " " + nErrorNumber);
		synchronized (mPreviewLogInfoLockObject) {
			if (mPreviewLogInfo != null && mPreviewLogInfo.getLastPreviewProcessInfo() != null) {
				if (mPreviewLogInfo.getPreviewProcessInfoList().size() > 10 + 1) {
					return;
				}
				mPreviewLogInfo.getLastPreviewProcessInfo().setErrorCode(nErrorNumber);
			}
		}
	}

	/**
	 * slotInfo 1 fills the first command/code/value set of the latest entry, and 2 fills the
	 * second. Other values are ignored.
	 */
	public void UpdatePreviewServerInfo(int nDevID, int nLoginResult, int slotInfo, int nMajorType, int nMinorType,
			int nDeviceStatus) {
		LogUtils.i("HSMediaPlayer", "UpdatePreviewServerInfo: " + nDevID + " " + nLoginResult + " " + slotInfo + " " + nMajorType + " "
				+ nMinorType + " " + nDeviceStatus);
		synchronized (mPreviewLogInfoLockObject) {
			if (mPreviewLogInfo != null && mPreviewLogInfo.getLastPreviewProcessInfo() != null) {
				if (mPreviewLogInfo.getPreviewProcessInfoList().size() > 10 + 1) {
					return;
				}
				if (slotInfo == 1) {
					mPreviewLogInfo.getLastPreviewProcessInfo().setCmd(nMajorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerCode(nMinorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerValue(nDeviceStatus);
				} else if (slotInfo == 2) {
					mPreviewLogInfo.getLastPreviewProcessInfo().setCmd2(nMajorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerCode2(nMinorType);
					mPreviewLogInfo.getLastPreviewProcessInfo().setServerValue2(nDeviceStatus);
				}
			}
		}
	}

	/**
	 * Appends an IP/port entry while the list holds at most 10 entries, so the list stops growing
	 * at 11.
	 */
	public void UpdatePreviewIpInfo(int nDevID, int nLoginResult, String szDeviceIP, int nDevicePort) {
		LogUtils.i("HSMediaPlayer", "UpdatePreviewIpInfo: " + nDevID + " " + nLoginResult + " " + szDeviceIP + " " + nDevicePort);
		synchronized (mPreviewLogInfoLockObject) {
			if (mPreviewLogInfo != null) {
				if (mPreviewLogInfo.getPreviewProcessInfoList().size() > 10) {
					return;
				}
				PreviewLogInfo.PreviewProcessInfo tInfo = new PreviewLogInfo.PreviewProcessInfo();
				tInfo.setIp(szDeviceIP);
				tInfo.setPort(nDevicePort);
				mPreviewLogInfo.getPreviewProcessInfoList().add(tInfo);
			}
		}
	}

	// Puts extended audio data into the audio cache.
	public void SetAudioDataEx(int type, int size, byte[] data) {
		if (mAudioCache != null) {
			mAudioCache.PutDataEx(data, size, 0, type);
		}
	}

	public void setUpdateIsJpegListener(UpdateIsJpegListener updateIsJpegListener) {
		this.updateIsJpegListener = updateIsJpegListener;
	}

	public void UpdatePreviewIsJpeg(int nPlayWnd, int nStatus) {
		// nStatus: whether the preview is JPEG
		LogUtils.i("HSMediaPlayertest_xdt_20200811", "UpdatePreviewIsJpeg: nPlayWnd = " + nPlayWnd + ",isJpeg = " + nStatus);
		if (this.updateIsJpegListener != null){
			updateIsJpegListener.onUpdateIsJpeg(nPlayWnd, nStatus);
		}
	}

    public void jniCallOnUpdateWifiSignalInfo(int nWifiState, int nWifiSSi, int nUpDownByte, int nActSignal) {
        LogUtils.i("HSMediaPlayer", "jniCallOnUpdateWifiSignalInfo: " + nWifiState + " " + nWifiSSi + " " + nUpDownByte + " " + nActSignal);
        if (updateWifiSignalInfoListener != null) {
        	updateWifiSignalInfoListener.onUpdateWifiSignalInfo(nWifiState, nWifiSSi, nUpDownByte, nActSignal);
		}
	}

	// Update playback progress.
	public void jniCallUpdatePlayBackIndex(int index, int lTmp) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.arg1 = 2;
			msg.arg2 = lTmp;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Reports a play error of the play window to the handler.
	 */
	public void jniCallPlayRelativeVideoError(final int index, final int nValue) {
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.arg1 = 272;
			msg.arg2 = nValue;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Cloud playback failed or exited messages.
	 */
	public void jniCallOnUCloudPlayStatus(int index, int nValue) {
		LogUtils.i("HSMediaPlayer", "jniCallOnUCloudPlayStatus: " + index + " " + nValue);
		Message msg = mHandler.obtainMessage();
		msg.what = nValue;
		msg.arg1 = 272;
		msg.arg2 = nValue;
		mHandler.sendMessage(msg);
	}

	/**
	 * Playback message
	 */
	public void jniCallOnRecFilePlayStatus(final int index, final int nValue) {
		LogUtils.i("HSMediaPlayer", "jniCallOnRecFilePlayStatus: " + index + " " + nValue);
		Message msg = mHandler.obtainMessage();
		msg.what = 6;
		msg.arg1 = index;
		msg.arg2 = nValue;
		mHandler.sendMessage(msg);
	}

	public void setPTZCruiseListener(IPTZCruiseListener listener) {
		this.mPTZCruiseListener = listener;
	}

	/**
	 * Preset point cruise status reporting.
	 */
	public void jniCallOnPTZCruiseStateChange(int nPlayWnd, int nPresetID, int nWaitTime, int nStatus) {
		LogUtils.i("HSMediaPlayer", "jniCallOnPTZCruiseStateChange: " + nPlayWnd + " " + nPresetID + " " + nWaitTime + " " + nStatus);
		if (mPTZCruiseListener != null) {
			mPTZCruiseListener.onStateChange(nPlayWnd, nPresetID, nWaitTime, nStatus);
		}
	}

	/**
	 * Video splicing information received from UCloud.
	 */
	public void jniCallOnRecvUCloudVideoSplicingInfo(int nPlayWnd, short cmdType) {
		if (mVideoSplicingListener != null) {
			mVideoSplicingListener.onRecvVideoSplicingInfo(cmdType);
		}
	}

	/**
	 * Get current video stream type, or -1 if there are no play parameters.
	 */
	public int getStream() {
		if (mVideoPlayParams != null) {
			return mVideoPlayParams.nStreamType;
		}
		return -1;
	}

	public void setVideoStreamListener(IVideoStreamListener listener) {

		this.mIVideoStreamListener = listener;
	}

	/**
	 * Only type 20 is handled. With saved parameters, the listener hears only real changes, and
	 * the stored stream type is updated first. Without them, every report is forwarded.
	 */
	public void jniCallStatusChange(int index, int type, int status) {
		LogUtils.d("StreamChange:HSMediaPlayer", "jniCallStateChange() called with: index = [" + index + "], type = [" + type + "], status = [" + status + "]");
		// 20: stream type change
		if (type == 20) {
			if (mIVideoStreamListener != null) {
				if (mVideoPlayParams != null) {
					if (mVideoPlayParams.nStreamType != status) {
						mVideoPlayParams.nStreamType = status;
						mIVideoStreamListener.onVideoStreamChange(index, status);
					}
				} else {
					mIVideoStreamListener.onVideoStreamChange(index, status);
				}
			}
		}
	}

	public void setAgoraListener(IAgoraListener listener) {
		this.mIAgoraListener = listener;
	}

	public void jniCallAgoraTokenExpired(int index, int deviceID, int playType, String channelName) {
		LogUtils.d("HSMediaPlayer", "jniCallAgoraTokenExpired() called with: index = [" + index + "], deviceID = [" + deviceID + "], playType = [" + playType + "], channelName = [" + channelName + "]");
		if (mIAgoraListener != null) {
			mIAgoraListener.onAgoraTokenExpired(index, deviceID, playType, channelName);
		}
	}

	// Exit play
	public boolean exitPlay(boolean keepFrame) {
		if (mPlayWindowIndex >= 0) {
			return HSMediaLibrary.exitPlayByAgora(mPlayWindowIndex, keepFrame);
		}
		return false;
	}

	public boolean exitPlayback() {
		return HSMediaLibrary.exitPlaybackByAgora(mPlayWindowIndex);
	}

	/*
	 * Switches the stream type of the current play window.
	 */
	public boolean changeStream(int stream) {
		LogUtils.d("HSMediaPlayer", "changeStream() called with: stream = [" + stream + "]");
		if (mVideoPlayParams != null) {
			if (mVideoPlayParams.nStreamType != stream) {
				mVideoPlayParams.nStreamType = stream;
			}
		}
		return HSMediaLibrary.changeStream(mPlayWindowIndex, stream);
	}

	public void setCamZoomListener(ICamZoomListener listener) {
		this.mCamZoomListener = listener;
	}

	/**
	 * Report the video zooming information.
	 */
	public void jniCallOnCamZoomChange(int index, int ZoomVersion, int focus_step_total, int focus_step_base,
			int focus_step_current, int zoom_step_total, int zoom_step_base, int zoom_step_current, int zoomTypeCtrl,
			int numPrecision, int scaleNum, int[] scaleValue, int zoomSelfCheck) {
		LogUtils.d("HSMediaPlayer", "jniCallOnCamZoomChange() called with: playWnd = [" + index + "], zoomVersion = [" + ZoomVersion
				+ "], focusStepCount = [" + focus_step_total + "], focusStepValue = [" + focus_step_base
				+ "], focusStepCurrent = [" + focus_step_current + "], scaleStepCount = [" + zoom_step_total
				+ "], scaleStepValue = [" + zoom_step_base + "], scaleStepCurrent = [" + zoom_step_current
				+ "], zoomTypeCtrl = [" + zoomTypeCtrl + "], numPrecision = [" + numPrecision + "], scaleExternNum = ["
				+ scaleNum + "], scaleExternVal = [" + Arrays.toString(scaleValue) + "], zoomSelfCheck = ["
				+ zoomSelfCheck + "]");
		if (mCamZoomListener != null) {
			mCamZoomListener.onCamZoomChange(index, ZoomVersion, focus_step_total, focus_step_base, focus_step_current,
					zoom_step_total, zoom_step_base, zoom_step_current, zoomTypeCtrl, numPrecision, scaleNum,
					scaleValue, zoomSelfCheck);
		}
	}

	public void setBatteryListener(IBatteryListener listener) {
		this.mBatteryListener = listener;
	}

	public void jniCallOnBatteryCapacityChange(int nPlayWnd, int batteryCapacity, int powerState) {
		LogUtils.d("HSMediaPlayer", "jniCallOnBatteryCapacityChange() called with: playWnd = [" + nPlayWnd + "], batteryCapacity = [" + batteryCapacity + "], powerState = [" + powerState + "]");
		if (mBatteryListener != null) {
			mBatteryListener.onBatteryCapacityChange(nPlayWnd, batteryCapacity, powerState);
		}
	}

	// Returns -274 when the login handle is null.
	public int callPTZCalibrate(LoginHandle loginParam, int nSet) {
		if (loginParam == null) {
			return -274;
		}
		return PTZXController.setPTZXPoint(loginParam, nSet, 104, loginParam.getnDeviceID());
	}

	// Only play windows 0 to 3 are accepted.
	public boolean callPTZCalibrate(int nSet) {
		if (mPlayWindowIndex >= 0 && mPlayWindowIndex <= 3) {
			return HSMediaLibrary.setPTZXParam(this, 104, nSet);
		}
		return false;
	}

	public void setAgoraTestListener(AgoraTestListener agoraTestListener) {
		this.agoraTestListener = agoraTestListener;
	}

	public void AgoraTest(int index, int log_type, int game_type, int interval_time, long result_time) {
		LogUtils.d("HSMediaPlayer", "TestAgora: " + index + " " + log_type + " " + game_type + " " + interval_time + " " + result_time);

		if (agoraTestListener != null) {
			agoraTestListener.onData(index, log_type, game_type, interval_time, result_time);
		}
	}

	/**
	 * Updates the on-screen time and playback time for positive timestamps, then asks the view to
	 * redraw.
	 */
	public void jniCallOnRender(final long lTmp) {
		LogUtils.d("HSMediaPlayer", "jniCallOnRender() called with: lTimestamp = [" + lTmp + "]");
		if (mTVTimeOSD != null && lTmp > 0) {
			mTVTimeOSD.setTimeText(DatetimeUtils.timestampToDate(lTmp));
		}

		if (mITimeCallback != null && lTmp > 0) {
			mITimeCallback.setTime(lTmp);
		}
		if (mGLFisheyeView != null) {
			mGLFisheyeView.onRenderCall();
		}
	}

	/**
	 * Only 8000 and 16000 change the tracked rate. When the playing audio thread runs at another
	 * of these two rates, it is ended and replaced; the recorder is replaced the same way. Data at
	 * any rate is still cached and played at the current thread's rate.
	 */
	public void jniCallSetAudioData(int nType, int nFreq, int nSize, byte[] btVoice) {
		LogUtils.d("HSMediaPlayer", "jniCallSetAudioData() called with: nType = [" + nType + "], nFreq = [" + nFreq + "], nSize = [" + nSize + "]");
		if (mAudioFrequency != nFreq && (nFreq == 8000 || nFreq == 16000)) {
			mAudioFrequency = nFreq;
		}
		synchronized (mAudioPlayerLockObj) {
			if (mAudioPlayer != null && mAudioPlayer.mFrequency != nFreq && (nFreq == 8000 || nFreq == 16000) && mIsPlaying) {
				LogUtils.i("HSMediaPlayer", "SetAudioData: audio Frequency change");
				// -1 releases the old player, 1 starts playing with the new one.
				mAudioPlayer.setStat(-1);
				mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, nFreq);
				mAudioPlayer.setStat(1);
				mAudioPlayer.start();
			}
		}
		synchronized (mMicRecorderLockObj) {
			if (mMicRecorder != null && mMicRecorder.mFrequency != nFreq && (nFreq == 8000 || nFreq == 16000)) {
				mMicRecorder.StopRecord();
				mMicRecorder.release();
				mMicRecorder = new MicrophoneRecorder(nFreq);
				mMicRecorder.init();
				mMicRecorder.start();
			}
		}
		if (mAudioCache != null) {
			mAudioCache.PutData(btVoice, 0, nSize, nType);
		}

	}

    /**
     * One playback thread per session. It pulls decoded PCM from the cache and writes each frame
     * fully, to its AudioTrack or to AudioProcess, until setStat(-1) ends the loop.
     */
    private class AudioPlayerThread extends Thread{
        private AudioTrack mAudioTrack;
        /**
         * Frames larger than this 2048-byte scratch buffer are skipped whole.
         */
        private int nPCMDataSize = 2048;
        private byte[] pcmData = new byte[nPCMDataSize];
        private int mStat = 1;
        private int mPlayOffset = 0;
        private boolean isSpeakingPuase = false;
        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_OUT_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        int minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);

        private int mPrimePlaySize = 0; //缓冲区字节大小

        public void setStat(int iStat){
            mStat = iStat;
        }
        /**
         * notInitAEC true creates the AudioTrack here. Otherwise no track exists and run() writes
         * to AudioProcess.
         */
        public AudioPlayerThread(boolean notInitAEC, int freq){
            LogUtils.d("HSMediaPlayer", "AudioPlayerThread() called with: notInitAEC = [" + notInitAEC + "], freq = [" + freq + "]");
            mFrequency = freq;
            minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
            if (notInitAEC) {
                init();
            }
        }

        private void init() {
            try {
                // Buffer of four times the platform minimum for mono 16-bit PCM. A failure leaves
                // mAudioTrack null.
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        mFrequency,
                        mChannel,
                        mSampleBit, minBufSize*4,
                        AudioTrack.MODE_STREAM);
            }catch (Exception e){

            }
        }

        @Override
        public void run(){
            // The track starts only when it was created and initialised. Echo-cancelled output
            // needs no start here.
            if (!mIsInitAEC) {
                if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.play();
                }
            }
            AudioDataObject audioDataObject;
            mPrimePlaySize = minBufSize * 4;
            while (mStat == 1){
                // Pause and talk both stop the track and remember that. Once neither applies, the
                // track is started again, so the two cases share one resume path.
                if (!mIsInitAEC) {
                    if (mPlayAudioStat == 10 || mIsSpeaking) {
                        mAudioTrack.stop();
                        isSpeakingPuase = true;
                    } else {
                        if (isSpeakingPuase) {
                            mAudioTrack.play();
                            isSpeakingPuase = false;
                        }
                    }
                }
                audioDataObject = getAudioData();
                // Frames are written only while sound is enabled, the play state is 12 and the
                // track is not stopped for a talk (a stopped track soon takes no more bytes, and
                // the write loop below would spin on it); otherwise the thread polls every 50 ms,
                // and that frame is skipped rather than queued.
                if(audioDataObject == null || !mPlaySound || mPlayAudioStat != 12 || isSpeakingPuase){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                nPCMDataSize = 0;
                byte [] temp = audioDataObject.getM_Data();
                // Oversized frames are dropped and the loop moves straight on to the next queued
                // frame.
                if(temp.length > pcmData.length){
                    continue;
                }else{
                    System.arraycopy(temp,0,pcmData,0,temp.length);
                }
                nPCMDataSize = temp.length;

                if(temp!= null && mStat == 1) {
                    mPlayOffset = 0;
                    // A write may take fewer bytes than offered, so the offset advances until the
                    // frame is done. A 1600-byte frame written as 1024 then 576 ends after two
                    // calls. An exception abandons the rest of the frame.
                    while (mStat == 1){
                        try {
                            int nSize;
                            if (!mIsInitAEC) {
                                nSize = mAudioTrack.write(pcmData, mPlayOffset, nPCMDataSize - mPlayOffset);
                            } else {
                                nSize = mAudioProcess.write(pcmData, mPlayOffset, nPCMDataSize-mPlayOffset);
                            }
                            mPlayOffset = mPlayOffset + nSize;
                            if(mPlayOffset >= nPCMDataSize){
                                break;
                            }
                        }catch (Exception e){
                            break;
                        }
                    }
                }
            }

            // The track is stopped and released only when the thread leaves its loop, after
            // setStat(-1).
            if (!mIsInitAEC) {
                if (mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.stop();
                    mAudioTrack.release();
                }
            }
        }
    }

    /**
     * Talkback and recording thread. init prepares the buffer and, without echo cancellation, an
     * AudioRecord. StartRecord and StopRecord gate reading, release ends the loop, and run sends
     * each read block to the device or writes it to a file.
     */
    public class MicrophoneRecorder extends Thread {
        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_IN_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;

        protected AudioRecord mAudioRecorder;
        protected int inMinBufferSize = 1024;
        protected byte[] mBuffers = null;
        protected boolean mIsThreadRunning = true;
        private boolean isInit = false;
        private boolean mIsRecording = false;

        public MicrophoneRecorder(int freq) {
            LogUtils.d("HSMediaPlayer", "MicrophoneRecorder() called with: freq = [" + freq + "]");
            mFrequency = freq;
        }

        /**
         * Runs once per instance. The buffer is raised to at least 1010 bytes, because run always
         * reads 1010 bytes; a platform minimum of 640 becomes 1010.
         */
        public void init() {
            if (isInit) return;
            inMinBufferSize = AudioRecord.getMinBufferSize(mFrequency,mChannel, mSampleBit);
            if (inMinBufferSize < 1010) {
                inMinBufferSize = 1010;
            }
            mBuffers = new byte[inMinBufferSize];
            if (!mIsInitAEC) {
                mAudioRecorder = new AudioRecord(AudioSource.MIC, mFrequency, mChannel, mSampleBit, inMinBufferSize);
            }

            mIsThreadRunning = true;
            isInit = true;
        }

        /**
         * Ends the loop. Without echo cancellation it also releases the AudioRecord, ignoring
         * failures.
         */
        public void release() {
            mIsThreadRunning = false;
            try {
                if (!mIsInitAEC) {
                    mAudioRecorder.release();
                    mAudioRecorder = null;
                }
            } catch (Exception e) {

            }
        }

        /**
         * With AudioProcess, starting only flushes its buffered data. Otherwise it needs a created
         * AudioRecord. Any exception leaves recording off and returns false.
         */
        public boolean StartRecord() {
            if (mIsInitAEC && mAudioProcess != null) {
                try {
                    if(mAudioProcess != null) {
                        mAudioProcess.flush();
                    }
                    mIsRecording = true;
                } catch (Exception e) {
                    mIsRecording = false;
                    return false;
                }
            } else {
                if (mAudioRecorder == null) {
                    return false;
                }
                try {
                    mAudioRecorder.startRecording();
                    mIsRecording = true;
                } catch (Exception e) {
                    mIsRecording = false;
                    return false;
                }
            }
            return true;
        }

        public void StopRecord() {
            if (!mIsInitAEC) {
                if (mAudioRecorder != null) {
                    try {
                        mAudioRecorder.stop();
                    } catch (Exception e) {
                    }
                }
            }
            mIsRecording = false;
        }

        /**
         * Idles in 50 ms sleeps while not recording. Each pass reads up to 1010 bytes. In file
         * mode 256 bytes of AdpcmEncode output are appended to the file; otherwise the block is
         * sent with an increasing sequence number.
         */
        @Override
        public void run() {
            int nLen = 0, i = 0;
            DataOutputStream dos = null;
            if (mIsSaveFile) {
                try {
                    dos = new DataOutputStream(new BufferedOutputStream(
                            new FileOutputStream(GlobalConfiguration.sRecordFileDir + "/" + recordName, true)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            while (mIsThreadRunning) {
                if (mIsRecording) {
                    if (!mIsInitAEC) {
                        // Reading is skipped until the recorder reports STATE_INITIALIZED.
                        if (mAudioRecorder.getState() != AudioRecord.STATE_INITIALIZED) {
                            continue;
                        }
                        if(!mIsThreadRunning) break;
                        Arrays.fill(mBuffers, (byte) 0);
                        nLen = 0;
                        try {
                            nLen = mAudioRecorder.read(mBuffers, 0, 1010);
                        } catch (Exception e) {
                        }
                        if (nLen > 0) {
                            if (mIsSaveFile) {
                                try {
                                    byte[] bADPCM = new byte[256];
                                    HSMediaLibrary.AdpcmEncode(bADPCM, mBuffers, 256);
                                    for (int j = 0; j < 256; j++) {
                                        dos.write(bADPCM[j]);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                i++;

                                int ret = HSMediaLibrary.sendSpeakAudioData(HSMediaPlayer.this, mBuffers, nLen, i, 21);
                                LogUtils.i("HSMediaPlayer", "run: sendSpeakAudioData 2 result=" + ret);
                            }
                        }
                    } else {
                        if(!mIsThreadRunning){
                            break;
                        }
                        Arrays.fill(mBuffers, (byte) 0);
                        nLen = 0;
                        try {
                            nLen = mAudioProcess.read(mBuffers, 0, 1010);
                        } catch (Exception e) {

                        }
                        if (nLen > 0) {
                            i++;
                            int ret = HSMediaLibrary.sendSpeakAudioData(HSMediaPlayer.this, mBuffers, nLen, i, 21);
                            LogUtils.i("HSMediaPlayer", "run: sendSpeakAudioData 1 result=" + ret);
                        }
                    }
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {

                    }
                }

            }
            // In file mode the thread closes its file and releases itself on exit. In send mode
            // release is left to the owner.
            if (mIsSaveFile) {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                release();
            }
            mIsThreadRunning = false;
        }
    }

    public void onOreintationChange(int rotation) {
    }

    /**
     * Same rate handling as jniCallSetAudioData without caching data. Only 8000 and 16000 replace
     * the audio thread (while playing) or the recorder.
     */
    public void jniCallOnRecvAudioInfo(int freq) {
        LogUtils.d("HSMediaPlayer", "jniCallOnRecvAudioInfo() called with: nFreq = [" + freq + "]");
        if (mAudioFrequency != freq && (freq == 8000 || freq == 16000)) {
            mAudioFrequency = freq;
        }

        synchronized(mAudioPlayerLockObj) {
            if(mAudioPlayer != null && mAudioPlayer.mFrequency != freq && (freq == 8000 || freq == 16000) && mIsPlaying) {
                mAudioPlayer.setStat(-1);
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC, freq);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            }
        }
        synchronized(mMicRecorderLockObj) {
            if(mMicRecorder != null && mMicRecorder.mFrequency != freq && (freq == 8000 || freq == 16000)) {
                mMicRecorder.StopRecord();
                mMicRecorder.release();
                mMicRecorder = new MicrophoneRecorder(freq);
                mMicRecorder.init();
                mMicRecorder.start();
            }
        }
    }

    public void setPlayStatusCallback(IPlayStatusCallback playStatusCallback) {
        mIPlayStatusCallback = playStatusCallback;
    }

    public void setVideoSplicingListener(VideoSplicingListener videoSplicingListener) {
        mVideoSplicingListener = videoSplicingListener;
    }

    /**
     * Type 1 reads and optionally bumps the live counter, type 2 the replay counter. Any other
     * type returns 0 and bumps nothing.
     */
    private int getPlayID(int playType, boolean isUpate){
        int result = 0;
        if (playType == 1) {
            if (isUpate) {
                mLivePlayID++;
            }
            result = mLivePlayID;
        } else if (playType == 2) {
            if (isUpate) {
                mReplayPlayID++;
            }
            result = mReplayPlayID;
        }
        return result;
    }

    /**
     * Stores the new session id and key here and in the login handle, then hands them to the
     * library for the window.
     */
    public void refreshSession(int playWnd, final int playType, int nDId, int nSid, byte[]  sKey) {
        LogUtils.d("HSMediaPlayer", "refreshSession() called with: playWnd = [" + playWnd + "], playType = [" + playType + "], did = [" + nDId + "], sid = [" + nSid + "], sKey = [" + sKey + "]");
        this.sid = nSid;
        this.sKey = sKey;
        if(mLoginHandle != null){
            mLoginHandle.setSid(this.sid);
            mLoginHandle.setsKey(this.sKey);
        }
        HSMediaLibrary.refreshSession(playWnd, playType, nSid, sKey);
    }

    /**
     * Stores the new session, bumps the play ID for this play type so older callbacks stop, and
     * requests new signalling. A successful current reply refreshes the library's address, channel
     * credentials and session. Failures retry up to 20 times at 100 ms intervals.
     */
    public void refreshSessionHandle(final int playWnd, final int playType, final int did, final int nSid, final byte[] sKey) {
        LogUtils.d("HSMediaPlayer", "refreshSessionHandle() called with: playWnd = [" + playWnd + "], playType = [" + playType + "], did = [" + did + "], sid = [" + nSid + "], sKey = [" + sKey + "]");
        this.sid = nSid;
        this.sKey = sKey;
        if (mLoginHandle != null) {
            mLoginHandle.setSid(this.sid);
            mLoginHandle.setsKey(this.sKey);
        }
        // Bumping here also makes any signalling still pending for this play type discard its
        // reply.
        final int playID = getPlayID(playType, true);
        int type = 0;
        if (playType == 1) {
            type = Protocol.SIGNAL_CALL_TYPE_LIVE;
        } else if (playType == 2){
            type = Protocol.SIGNAL_CALL_TYPE_REPLAY;
        }
        int[] reqTimes = new int[]{0};
        final int finalType = type;
        ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
            @Override
            public void onCallSignal(int result, CallSignalHttpsResult callSignalResult) {
                if(result != 256 || callSignalResult == null){
                    doWhenFail();
                }else if(callSignalResult.getResult() == 256){
                    if (mIsPlaying && playID == getPlayID(playType, false)) {
                        HSMediaLibrary.refreshIpPortHandleTokenSession(playWnd, playType, callSignalResult.getDomain(),
                                callSignalResult.getTRSIP(), callSignalResult.getTRSPort(), callSignalResult.getChannelHandle(),
                                callSignalResult.getChannelToken(), nSid, sKey);
                    }
                }else if(callSignalResult.getResult() == -277 || callSignalResult.getResult() == 1007){
                    // these results are not retried
                }else{
                    doWhenFail();
                }
            }

            private void doWhenFail(){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (!mIsPlaying || playID != getPlayID(playType, false)){
                    return;
                }
                if (reqTimes[0] < 20) {
                    reqTimes[0]++;
                    if(mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did, mLoginHandle.getModel(), (byte) finalType, this)){
                        LogUtils.e("HSMediaPlayer", "refreshSessionHandle-doWhenFail: call signal fail!");
                    }
                }
            }
        };
        if(mLoginHandle != null) {
            if (!LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did, mLoginHandle.getModel(), (byte) type, iCallSignalCallback)) {
                LogUtils.e("HSMediaPlayer", "refreshSessionHandle: call signal fail!");
            }
        }
    }

    /**
     * Bumps the play ID for every reported status, including ones the switch ignores. -3 and -5
     * report session expiry to the status callback. -1, -2 and -4 fetch a new relay address and
     * channel credentials unless the device is in LAN pass mode.
     */
    public void jniCallOnChannelStatusChange(int nPlayWnd, int nDId, int playType, int nChannelStatus) {

        LogUtils.d("HSMediaPlayer", "jniCallOnSataChange() called with: playWnd = [" + nPlayWnd + "], did = [" + nDId + "], playType = [" + playType + "], state = [" + nChannelStatus + "]");
        final int playID = getPlayID(playType, true);

        int type = 0;
        if (playType == 1) {
            type = Protocol.SIGNAL_CALL_TYPE_LIVE;
        } else if (playType == 2){
            type = Protocol.SIGNAL_CALL_TYPE_REPLAY;
        }
        switch (nChannelStatus){
            case -5:
            case -3:
                if (mIPlayStatusCallback != null) {
                    mIPlayStatusCallback.onSessionExpired(nPlayWnd, nDId, playType);
                }
                break;
            case -4:
            case -2:
            case -1:
                if (mLoginHandle != null && mLoginHandle.isLanPassMode()) {
                    break;
                }
                int[] reqTimes = new int[]{0};
                final int finalType = type;
                ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
                    @Override
                    public void onCallSignal(int result, CallSignalHttpsResult callSignalResult) {
                        LogUtils.d("HSMediaPlayer", "onCallSignal() called with: result = [" + result + "], callSignalResult = [" + callSignalResult + "]");
                        if(result != 256 || callSignalResult == null){
                            doWhenFail();
                        }else if(callSignalResult.getResult() == 256){
                            // Refreshes the address and channel credentials only; the session is
                            // kept, unlike refreshSessionHandle.
                            if(mIsPlaying && playID == getPlayID(playType, false)) {
                                HSMediaLibrary.refreshIpPortHandleToken(nPlayWnd, playType, callSignalResult.getDomain(), callSignalResult.getTRSIP(), callSignalResult.getTRSPort(), callSignalResult.getChannelHandle(), callSignalResult.getChannelToken());
                            }
                        }else if(callSignalResult.getResult() == -277 || callSignalResult.getResult() == 1007){
                            // these results are not retried
                        }else{
                            doWhenFail();
                        }
                    }

                    private void doWhenFail(){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (!mIsPlaying || playID != getPlayID(playType, false)){
                            return;
                        }
                        if (reqTimes[0] < 20) {
                            reqTimes[0]++;
                            if(mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, nDId, mLoginHandle.getModel(), (byte) finalType, this)){
                                LogUtils.e("HSMediaPlayer", "jniCallOnSataChange-doWhenFail: call signal fail!");
                            }
                        }
                    }
                };
                if(mLoginHandle != null) {
                    if (!LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, nDId, mLoginHandle.getModel(), (byte) type, iCallSignalCallback)) {
                        LogUtils.e("HSMediaPlayer", "jniCallOnSataChange: call signal fail!");
                    }
                }
                break;
        }
    }

    public void setPrivateModeListener(IPrivateModeListener privateModeListener) {
        mPrivateModeListener = privateModeListener;
    }

    public void jniCallOnPrivateModeChange(int playWnd, int state) {
        LogUtils.d("HSMediaPlayer", "jniCallOnPrivateModeChange() called with: playWnd = [" + playWnd + "], status = [" + state + "]");
        if (mPrivateModeListener != null) {
            mPrivateModeListener.onPrivateModeChange(playWnd, state);
        }
    }

    public void captureScreenAndSave(int nPlayWnd, int nFileType, String fileName, String logInfo) {
    }

    public void ClearRenderWithFace() {
    }
}
