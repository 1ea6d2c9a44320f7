package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.adapters.YzwAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.widgets.CloudServicePopupWindow;
import com.ralnoto.bjaf.widgets.bean.HourPickers;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Picker index 24 stands for "all" and sits just past the hour indices 0 to 23.
     */
    private static final int RECORD_SHOW_ALL_INDEX = 24;
    private static final int HANDLE_YZW_SET = 3;
    /**
     * Records what the user was doing when a local recording had to stop, so the follow-up action
     * can run once the recording has ended.
     */
    private enum RecordStopState {
        BACK,
        CHANGE_DEFINITION,
        SHOW_PLAYBACK,
        CHANGE_VOICE,
        OPEN_SPEAK
    }
    private RecordStopState mRecordStopState = RecordStopState.BACK;
    private boolean isSelectFilter = false;
    private PopupWindow mYzwKswPopupWindow;

    private int mVersionInfoThreadID = 0;
    private int mVersionUpdateThreadID = 0;
    private int mCheckDeviceVersionThreadID = 0;
    private VersionInfoThread mVersionInfoThread;
    private VersionUpdateThread mVersionUpdateThread;
    private checkDeviceVersionThread mCheckDeviceVersionThread;
    private int HAS_NEW_VERSION = 100;
    private int DEVICE_UPDATE = 0;

    private boolean mIsOnlyShowReplay = true;

    private YzwAdapter mYzwHorizontalAdapter;
    private YzwAdapter mYzwVerticalAdapter;
    private int mYzwSetID;

    long lLastSaveTime = 0L;
    long lCurrentTimesMills = 0L;
    long lStartTime = 0L;
    long lEndTime = 0L;
    private long lFirstTimestamp = 0L;
    private long lCloudLastSaveFrameTime = 0L;
    private long lCloudFirstFrameTime = 0L;
    private int mCurPlayBackPosition = 0;
    RecSegment mPlayingRecSegment = null;
    long lRulerChangeTime = 0L;
    Boolean isRulerLock = true;

    private NVTime mTimeOffset;

    private long mRecEndTime;
    private long mRecStartTime;
    private int mRecordTimelength;
    private RecSegment mRecSegment;

    private String mRecordFilePath;
    private RecordFileInfo mRecordFileInfo;
    /**
     * Static, so the orientation flag is shared by every instance of this activity and is not
     * reset when a new one is created.
     */
    private static boolean isPortrait = true;

    private float mTimeLen;
    private long mTime;

    private int mLightStatus;
    private int mSensitivityStatus = 0;
    private int mZoom;
    private int mZoomSeekbarIndex;
    private HidePlayImgTimeCount mCountDownTimer;
    private CountDownTimer mRecordCountDownTimer;
    private ScreenSwitchUtils mScreenSwitchUtils;

    private int mMotionTrackStatus;

    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mLightParamPopupWindow;

    private String mTopTitle;
    private int mDeviceID;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private GestureDetector mGestureDetector;

    private final int SUPPORT_FOCUS_SWITCH = 2;
    private boolean mPTZPRI;
    private int mPTZXCount;
    private boolean mIsSupportZoom;
    private boolean mPTZXPRI;
    private boolean mReversePRI;
    private int mStarLightStatus;
    private boolean mYdgzPRI = true;
    private boolean mSpeakPRI;
    private boolean mIsPlaying;
    private boolean mIsVideoClickable =false;
    private boolean mIsReplaying;
    private boolean mIsReverse;
    private int mPlayMode = 13;
    private int mStreamType = 0;
    private boolean mIsPlayVoice = true;
    private boolean mIsRecording;
    private boolean mIsSeekBarTouch;
    private boolean mHourWithoutRec = false;
    boolean mIsDeviceHadBound = false;
    private OptionsPickerView mHourPickerView;
    private int mSearchRecYear, mSearchRecMonth, mSearchRecDay;
    private int mIsJpeg = 0;
    private HSMediaPlayer mPanoPlayer;

    private int mItemPosition;
    private SparseArray<PTZXPoint> mYzwSparseArray = new SparseArray<>();
    private int mCamType = 0;
    private Bitmap mMotionTrackImage;
    private int mSpeechEnable;

    // 录像回放
    private final long ONE_MINUTE_IN_MS = 1000 * 60;
    //是否成功搜索到录像长度
    private boolean mIsSuccessfullySearchRec = false;
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private int mRecordPlayPostion = -1;
    private static final String TAG = "NormalPlayerActivity";
    private long mLastTime;
    private boolean mIsSearchTFCardListSucceed;
    private boolean mIsRecordMode = false;
    /**
     * Recording lists are always sorted newest first; this is a compile-time constant.
     */
    private static final boolean mIsRecSortNewToOld = true;

    /**
     * Public and static, so the downloader outlives this activity and can be reached from other
     * classes.
     */
    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordPlayBackListAdapter mCloudRecAdapter;

    private boolean mIsTimeAxis = true;
    private boolean mIsSupportTimeAxis = true;
    /**
     * CLOUD_MODE and PLAYBACK_MODE both equal 1, and TFCARD_MODE and PLAY_MODE both equal 0; they
     * belong to different fields and should not be compared with each other.
     */
    private static final int CLOUD_MODE = 1;
    private static final int TFCARD_MODE = 0;
    private static final int PLAYBACK_MODE = 1;
    private static final int PLAY_MODE = 0;
    private int mRecPlayMode = 1;
    private static final int REC_TIME_AXIS_MODE = 1;
    private static final int REC_EVENT_AGGREGATE_MODE = 2;
    private int mDLFileListPosition = -1;
    private String mDLFilePath;
    private static final int HANDLE_DISMISS_LOADING_DIALOG = -4;
    ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();;
    /**
     * Skip step between recording segments, in milliseconds (3000 ms, three seconds).
     */
    private static final int SKIP_SEGMENT_TIME = 3000;
    private int mPlayType = 0;
    private int mRecType = -1;
    private boolean mIsSearchCloudRec = false;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private boolean mIsTimeBarMoving = false;
    private String mTimeRulerTime = "";
    private boolean mIsUseLastTime = false;
    private long mRecTimeLast = 0;

    private int mPtzTimerThreadID = 0;
    private boolean mIsLeftPressed = false;
    private boolean mIsRightPressed = false;
    private boolean mIsUpPressed = false;
    private boolean mIsDownPressed = false;
    private boolean mSettingZoom = false;
    private boolean mEnlarge = false;
    private boolean mNarrow = false;
    private int mGetTokenThreadID = 0;
    private int mRecFileSearcherThreadID = 0;
    private int mGetRecordFilesSegmentThreadID = 0;
    private boolean mWaitForSearchRec = false;
    /**
     * Result code 200 means success; 2 and 21013 are the cloud-service error codes this activity
     * tells apart.
     */
    private final int RESULT_CODE_SUCCESS = 200;
    private final int ERROR_CODE_NO_UCLOUD_SERVICE = 2;
    private final int ERROR_CODE_NEVER_BIND_UCLOUD = 21013;
    private boolean mBoud = false;
    CloudServicePopupWindow mCloudServicePopupWindow = null;
    private List<HourPickers> mHourPickers = new ArrayList<>();
    private int mSearchCloudRecThreadID = 0;
    private final String LOGTAG = "UPDATETEST";

    private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener = new HSMediaPlayer.UpdateWifiSignalInfoListener() {
        @Override
        public void onUpdateWifiSignalInfo(final int nPlayWnd, final int nWifiLevel, final int nWifiDB, int videoResolutionWidth) {
            // The SDK may call back on a non-UI thread, so the signal update is posted to the UI
            // thread before any view is touched.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateWifiSignalInfoUI(nPlayWnd, nWifiLevel, nWifiDB);
                }
            });
        }
    };

    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    /**
     * Separate play ids for live, replay and download let an old session's callback be told apart
     * from the current one of the same type.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    private boolean mIsDoubleChannelMode = false;  // 双画面盒子
    private boolean mIsDevSpliceDoubleChannel = true;  // 双画面拼接设备
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn = 0;
    /**
     * The defaults here are overwritten by saved preferences in doInOnCreateMethod when the
     * preferences can be read.
     */
    private int mDoubleChannelPicInPicPos = 4;
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0;
    private boolean mIsSmallScreenForGunBall = false;  // 是否为枪球的小屏
    private boolean mIsBottomViewExpand = false; // 是否展开了底部检索时间栏

    public NormalPlayerActivity() {
    }

    /**
     * Every value is packed under the same keys that doInOnCreateMethod reads back; renaming a key
     * on one side alone silently yields defaults (0 or null), and a null loginHandle makes the
     * activity finish at once.
     */
    public static void actionStart(Context context,
                                   int deviceID,
                                   String deviceNickname,
                                   LoginHandle loginHandle,
                                   int itemPosition,
                                   DeviceInfo deviceInfo,
                                   int lIsMJPEG) {
        Intent intent = new Intent(context, NormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LOGIN_DEVICE_ID", deviceID);
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", itemPosition);
        bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", deviceNickname);
        bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        bundle.putInt("KEY_LOGIN_IS_MJPEG", lIsMJPEG);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // The saved user id is read with the current static value as its default, so a missing
        // preference leaves GlobalDefines.sLoginUserId unchanged rather than resetting it.
        GlobalDefines.sLoginUserId = SPUtil.getAppSharePreferences(this).getInt("login_user_id", GlobalDefines.sLoginUserId);
        SharedPreferences sp = SPUtil.getAppSharePreferences(NormalPlayerActivity.this);
        if (null != sp) {
            // Fallbacks of 4 and 1 match the field initialisers, so the picture-in-picture
            // position and display mode are the same whether or not anything was saved.
            mDoubleChannelPicInPicPos = sp.getInt("key_double_channel_pic_in_pic_pos", 4);
            mDoubleChannelDisplayMode = sp.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }
        // With no extras, every device field keeps its default (null handle, zero ids), yet
        // initialize() below still runs; code reached from it cannot assume mLoginHandle is set on
        // this path.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();

            final int deviceID = extras.getInt("KEY_LOGIN_DEVICE_ID");
            mItemPosition = extras.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            mDeviceID = deviceID;

            String nickname = extras.getString("KEY_LOGIN_DEVICE_NICKNAME");
            // An empty or null nickname falls back to the numeric device id as the title, e.g.
            // device 12345 shows "12345".
            if (TextUtils.isEmpty(nickname)) {
                mTopTitle = deviceID + "";
            } else {
                mTopTitle = nickname;
            }
            LoginHandle loginHandle = extras.getParcelable("KEY_LOGIN_HANDLE");
            mLoginHandle = loginHandle;
            // Without a login handle none of the device capabilities below can be read, so the
            // activity closes itself; the return also skips initialize() and the rest of setup.
            if (mLoginHandle == null) {
                finish();
                LogUtil.i(TAG, "doInOnCreateMethod: finish !!!");
                return;
            }
            mIsDoubleChannelMode = GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType());
            mIsDevSpliceDoubleChannel = GlobalDefines.isSpliceDoubleChannelDevice(mLoginHandle.getNewDeviceType());
            mPTZPRI = mLoginHandle.isbPTZ();
            mPTZXPRI = mLoginHandle.isbPTZX();
            mPTZXCount = mLoginHandle.getnPTZXCount();
            mReversePRI = mLoginHandle.isbReversePRI();
            mLightStatus = mLoginHandle.getLightStatus();
            mStarLightStatus = mLoginHandle.getnStarLightStatus();
            // mSensitivityStatus is still at its initial 0 here; nothing in this method assigns it
            // before it is logged.
            LogUtil.d(TAG, "mSensitivityStatus = " + mSensitivityStatus);
            mMotionTrackStatus = mLoginHandle.getMotionTrackStats();
            mZoom = mLoginHandle.getZoom();
            LogUtil.i(TAG, "doInOnCreateMethod: zoom = " + mZoom);
            // Zoom is treated as supported only when the device reports exactly 1; any other
            // value, including 0 or an unknown code, disables it.
            if (mLoginHandle.getZoom() == 1) {
                mIsSupportZoom = true;
            } else {
                mIsSupportZoom = false;
            }
            // Motion tracking counts as available for status 1 or 2; every other status turns it
            // off, overriding the field's true default.
            mYdgzPRI = mMotionTrackStatus == 1 || mMotionTrackStatus == 2;
            mSpeakPRI = mLoginHandle.isbSpeak();
            mCamType = mLoginHandle.getCamType();
            mSpeechEnable = mLoginHandle.getVoiceResult();
            mDeviceInfo = extras.getParcelable("KEY_LOGIN_DEVICE_INFO");
            mIsJpeg = extras.getInt("KEY_LOGIN_IS_MJPEG");
        }
        // Created before initialize() so that anything initialize() starts already has the timer;
        // the arguments give a 3000 ms countdown with a tick every 1000 ms.
        mCountDownTimer = new HidePlayImgTimeCount(this, 3000, 1000);
        initialize();
        initSelectHourDialog();

        // mIsOnlyShowReplay is initialised to true and never reassigned here, so this branch
        // always opens the playback view and the live-view version check is not reached.
        if(mIsOnlyShowReplay) {
            // In replay-only mode the button that returns to live view is hidden, because no live
            // view is shown in this mode.
            binding.llVerticalPlaybackBackToPlayView.setVisibility(View.GONE);
            // mPlayType must be set to PLAYBACK_MODE before the playback view is shown, so that
            // anything reading it during showVerticalPlaybackView() sees playback rather than live
            // play.
            mPlayType = PLAYBACK_MODE;
            showVerticalPlaybackView();
        } else {
            checkDeviceVersionUpdate();
        }
    }

    /**
     * Stores the current wall-clock time under a key suffixed with the device's factory UUID, so
     * each device keeps its own last-check time.
     */
    private void updateLastCheckTime(String deviceFactroyUUID) {
        SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(this).edit();
        editor.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + deviceFactroyUUID, System.currentTimeMillis());
        // commit() writes synchronously and blocks the calling thread until the value is saved,
        // unlike apply().
        editor.commit();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.btn_right_common_top_bar,
                R.id.iv_next_month,
                R.id.iv_vertical_sensitivity_control,
                R.id.iv_vertical_image_control,
                R.id.iv_vertical_light_control,
                R.id.iv_vertical_play_voice,
                R.id.fl_vertical_play_definition,
                R.id.iv_vertical_play_upside_down,
                R.id.iv_vertical_play_view_horizontal,
                R.id.ll_vertical_play_screenshot,
                R.id.ll_vertical_play_record,
                R.id.ll_vertical_play_view_playback,
                R.id.ll_vertical_play_yzw,
                R.id.tv_cam_switch,
                R.id.iv_horizontal_cam_switch,
                R.id.iv_horizontal_play_screenshot,
                R.id.iv_horizontal_play_record,
                R.id.iv_horizontal_play_speak,
                R.id.tv_horizontal_play_definition,
                R.id.iv_horizontal_play_voice,
                R.id.iv_horizontal_play_view_vertical,
                R.id.iv_horizontal_play_yzw,
                R.id.iv_horizontal_sensitivity_control,
                R.id.iv_horizontal_image_control,
                R.id.iv_horizontal_light_control,
                R.id.ll_vertical_playback_back_to_play_view,
                R.id.iv_vertical_playback_screenshot,
                R.id.iv_vertical_playback_voice,
                R.id.iv_vertical_playback_download,
                R.id.ll_record_date,
                R.id.iv_return_from_calendar,
                R.id.iv_last_month,
                R.id.iv_playback_time_axis_horizontal_to_vertical,
                R.id.ll_record_event_aggregate_mode,
                R.id.ll_record_time_axis_mode,
                R.id.ll_vertical_playback_sdcard,
                R.id.ll_vertical_playback_cloud,
                R.id.iv_vertical_playback_view_horizontal,
                R.id.iv_playback_horizontal_to_vertical,
                R.id.iv_horizontal_stop_play_back,
                R.id.iv_horizontal_time_axis_stop_play_back,
                R.id.iv_horizontal_playback_screenshot,
                R.id.iv_horizontal_playback_time_axis_screenshot,
                R.id.iv_horizontal_playback_voice,
                R.id.iv_horizontal_playback_time_axis_voice,
                R.id.iv_vertical_restart_play,
                R.id.ll_normal_select_hour,
                R.id.btn_open_cloud_service,
                R.id.tv_open_ucloud,
                R.id.btn_subscribe_ucloud_service,
                R.id.tv_subscribe_other_cloud_service,
                R.id.iv_subscribe_other_cloud_service,
                R.id.btn_enter_ucloud,
                R.id.tv_refresh_cloud_service,
                R.id.cl_subscribe_cloud_service_layout,
                R.id.ibt_switch_full,
                R.id.ibt_picture_ctrl_full,
                R.id.ibt_adjust_full,
                R.id.iv_cloud_rec_player_pause_video_vertical2,
                R.id.iv_ucloud_rec_audio_vertical,
                R.id.iv_ucloud_rec_shcreenshot_vertical,
                R.id.iv_ucloud_rec_download_vertical,
                R.id.iv_cloud_rec_player_vertical_play_view_horizontal,
                R.id.small_screen_expand_collapse,
                R.id.ibt_gun_ball_display_mode_full,
        };
    }

}
