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

public class HSMediaPlayer {

    private static final String TAG = "HSMediaPlayer";


    /**
     * Values for nPlayBackMode. It starts in file mode (0).
     */
    public static final int PLAYBACK_MODE_FILE = 0;
    public static final int PLAYBACK_MODE_SEG = 1;


    /**
     * Values for nStreamType. A new player starts at SD (0).
     */
    public static final int STREAM_TYPE_SD = 0;
    public static final int STREAM_TYPE_HD = 1;

    /**
     * Limits on decoder init and decode retries, both 3.
     */
    private static final int VIDEO_DECODER_INIT_TIMES = 3;
    private static final int VIDEO_DECODER_DECODE_FAIL_TIMES = 3; //连接指定次数后认为解码已经完全不可用

    /**
     * Image output types. RGB24 is 0 and YUV420P is 1.
     */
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

    /**
     * Negative result code used to signal that a playback token has expired.
     */
    public static final int PB_RESULT_TOKEN_EXPIRATION = -1008;

    public interface IAgoraListener {
        void onAgoraTokenExpired(int mediaChannel, int playWindowIndex, int param_1, String param_2);
    }

    public interface UpdateIsJpegListener {
        void onUpdateIsJpeg(int mediaChannel,int IP_Version);
    }

    public interface IGetPanoListener {
        void onPanoChange(int mediaChannel,int fixType,int camType);
    }

    public interface UpdateWifiSignalInfoListener {
        void onUpdateWifiSignalInfo(int mediaChannel,int CABC,int dev_Pic_Level,int rssi);
    }

    public interface IVideoStreamListener {
        void onVideoStreamChange(int mediaChannel, int play_idex);
    }

    public interface IBatteryListener {
        void onBatteryCapacityChange(int mediaChannel, int sleep_time, int resolution);
    }

    public interface IPrivateModeListener {
        void onPrivateModeChange(int mediaChannel, int prvate_mode);
    }

    public interface IThermalPlayCallback {
        void onThermalDataTemperatureValue(String temperatureValueFxied, String temperatureValueUnit);
        void onThrearlDateTemperatureShow(boolean isShow);
    }

    public interface IPTZCruiseListener {
        void onStateChange(int state, int value, int flag_1, int flag_2);
    }

    public interface VideoSplicingListener{
        void onRecvVideoSplicingInfo(short nVideoSplicing);
    }

    public interface AgoraTestListener {
        void onData(int value, int width, int height, int buf_size, long timestamp);
    }

    public interface ICamZoomListener {
        void onCamZoomChange(int value, int flag, int x, int y, int param_x, int param_y, int scrollMin, int scrollMax, int R, int G, int B, int[] degrees, int array_len);
    }

    private VideoSplicingListener mVideoSplicingListener;
    private IAgoraListener mIAgoraListener;
    private IPlayStatusCallback mIPlayStatusCallback;
    private IPTZCruiseListener mPTZCruiseListener;
    private AgoraTestListener agoraTestListener;
    private ICamZoomListener mCamZoomListener;
    public String channelName;
    public String channelToken;
    private AudioProcess mAudioProcess;
    private GLFisheyeView mGLFisheyeView;
    private Handler mHandler;
    private LoginHandle mLoginHandle;
    /**
     * This public flag is a separate field from the private mIsPlaying. Setting one does not
     * update the other.
     */
    public boolean isPlaying = false;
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
    public String strIP = null;
    public String strLanIP = null;
    /**
     * Device port and MR port both default to 8800.
     */
    public int nPort = 8800;
    public String strUsername = "admin";
    public String strPassword = "";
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
    public int protocolType = 0;
    public int sid = 0;
    public byte[] sKey = null;
    public int handle = 0;
    public String token = "";
    public long permission = 0;
    public boolean bIsLanPassMode = false;
    /**
     * A boxed Boolean starts as false here. If it is ever set to null, unboxing it will throw.
     */
    private Boolean isSegement = false;
    private int nPlayBackMode = PLAYBACK_MODE_FILE;
    private boolean mIsRenderEnable = false;
    private boolean mPlaySound = true;
    private boolean mIsCaptureEnable = false;
    private AudioDataCache mAudioCache = new AudioDataCache();
    private int mPlayerIndex = 0;
    /**
     * The private playing state, kept apart from the public isPlaying field.
     */
    private boolean mIsPlaying = false;
    private boolean mIsRender = false;
    /**
     * The audio play state starts at 11.
     */
    private int mPlayAudioStat = 11;
    private boolean mIsReverse = false;
    private AudioPlayerThread mAudioPlayer = null;
    private MicrophoneRecorder mMicRecorder = null;
    /**
     * Static, so one lock is shared by every HSMediaPlayer instance. Audio player work is
     * serialized across all windows, not just within this player.
     */
    private static final Object mAudioPlayerLockObj = new Object();
    /**
     * Also static. Only one instance at a time can hold the microphone recorder lock, whichever
     * window it belongs to.
     */
    private static final Object mMicRecorderLockObj = new Object();
    private boolean mIsSpeaking = false;
    /**
     * Starts at -1, so there is no window index until one is assigned. Valid indexes are never
     * negative.
     */
    private int mPlayWindowIndex = -1;
    private ITimeTextCallback mTVTimeOSD = null;
    private IPlaybackCallback mITimeCallback = null;
    private VideoDecoder mVideoDecoder = null;
    private Context mContext;
    private int mOrientation;
    private AudioManager mAudioManager;
    /**
     * Copies VideoDecoder's static flag when the instance is created. Changing
     * VideoDecoder.sH264HWDecodeEnable later does not change this player.
     */
    private boolean mH264HWDecodeEnable = VideoDecoder.sH264HWDecodeEnable;
    /**
     * Same as above: an H.265 snapshot taken at construction time.
     */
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
    /**
     * Volatile, so a reader on another thread sees the latest reference. Compound updates should
     * still hold mPreviewLogInfoLockObject.
     */
    private volatile PreviewLogInfo mPreviewLogInfo;
    final private Object mPreviewLogInfoLockObject = new Object();// 监视日志数据同步对象锁
    private int mMode = 0;

    private boolean mIsThermalRenderOn = false;

    private final int DEFAULT_AUDIO_FREQUENCY = 8000;
    /**
     * Starts at the 8000 default and can be changed per player. The constant itself never changes.
     */
    private int mAudioFrequency = DEFAULT_AUDIO_FREQUENCY;

    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;

    private IThermalPlayCallback mIThermalCallback = null;
    /**
     * The failure counters start at 0 for each new player.
     */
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
    private String mThermalTemp = "";
    private String mThermalTime = "";

    private boolean mFixTypeChanged = false;

    //录像的参数
    private String recordName = "";
    /**
     * Recording sample rate and channel count start at 8000 and 1.
     */
    private int mSampleRate = 8000;
    private int mChannel = 1;
    private int mMaxRecordSize = 0;

    /**
     * Timeout in milliseconds, so 5000 is five seconds.
     */
    private int mTimeOutMS = 5000;

    private RecordVideoInfo mRecordVideoInfo;

    /**
     * Boxed like isSegement. Keep it non-null before it is used as a plain boolean.
     */
    private Boolean hasImageSet = false;

    private IGetPanoListener mGetPanoListener = null;

    /**
     * Play types start at 1, so 0 is not a valid play type.
     */
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;

    /**
     * Channel state errors are all negative, which keeps them apart from zero and positive values.
     */
    private final int CHANNEL_STATE_HANDLE_ERROR = -1;
    private final int CHANNEL_STATE_SHUTDOWN = -2;
    private final int CHANNEL_STATE_SESSION_EXPIRED = -3;
    private final int CHANNEL_STATE_MR_IP_ERROR = -4;
    private final int CHANNEL_STATE_TIMEOUT = -5;


    /**
     * Leaves AEC uninitialised, and mIsInitAEC stays false. The context must not be null because
     * getSystemService is called on it.
     */
    public HSMediaPlayer(Context context, int orientation, int index) {
        mContext = context;
        mPlayerIndex = index;
        mOrientation = orientation;

        // The returned service is cast to AudioManager, which holds because AUDIO_SERVICE is
        // requested.
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Index and orientation stay at their defaults of 0 here. initAEC runs only when the flag is
     * true.
     */
    public HSMediaPlayer(Context context, boolean initAEC) {
        mContext = context;
        mIsInitAEC = initAEC;
        if(mIsInitAEC) {
            initAEC(context);
        }
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }


    /**
     * mContext is assigned before initAEC runs. The audio manager is fetched last, so a failure in
     * initAEC means the audio manager is never fetched.
     */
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

}
