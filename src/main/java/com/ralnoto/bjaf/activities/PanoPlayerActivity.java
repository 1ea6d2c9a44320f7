package com.ralnoto.bjaf.activities;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.widgets.CloudServicePopupWindow;
import com.ralnoto.bjaf.widgets.bean.HourPickers;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    private static final int MODE_HEIGHT = 44;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;

    /**
     * Index 24 comes right after hours 0 to 23 and selects the whole day in the hour list.
     */
    private static final int RECORD_SHOW_ALL_INDEX = 24;

    /**
     * Skip step between record segments, in milliseconds, so 3000 is three seconds.
     */
    private static final int SKIP_SEGMENT_TIME = 3000;

    private static final String TAG = "PanoPlayerActivity";
    private int mDeviceID;
    private boolean mPTZPRI;
    private boolean mPTZXPRI;
    private boolean mSpeakRRI;
    private boolean mReversePRI;
    private boolean mCatchSensor;
    private int mLightStatus;
    private int mStarLightStatus;
    private int mPTZXCount;
    private OrientationEventListener mOrientationListener;
    /**
     * This flag is static and shared across instances, unlike mIsPortrait, which belongs to one
     * activity.
     */
    private static boolean isPortrait = true;

    boolean mIsDeviceHadBound = false;
    private boolean mIsPortrait;
    private boolean mIsLandscape;
    private boolean mSetOrientationWhileSensorClosed;
    private long mLastTime;
    private boolean mInitOrientation;
    private long mTime;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private int mPanoX, mPanoY, mPanoRad;
    private GestureDetector mGestureDetector;
    private HidePlayImgTimeCount mCountDownTimer;
    private PopupWindow mModeSettingPopupWindow, mPlayModeSettingPopupWindow;
    private PopupWindow mLightParamPopupWindow;
    private VersionInfoThread mVersionInfoThread;
    private VersionUpdateThread mVersionUpdateThread;
    private checkDeviceVersionThread mCheckDeviceVersionThread;
    private OptionsPickerView mHourPickerView;
    private String mTopTitle;
    private boolean mOpenSensor;
    private boolean mIsPlaying;
    private boolean mIsReplaying;
    private int mScreenSensorFlag;
    private int mItemPosition;
    private DeviceInfo mDeviceInfo;
    private RecSegment mRecSegment;

    /**
     * This downloader is static, so it is shared by every instance of this activity and outlives
     * any single one.
     */
    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mRecordAdapter;
    /**
     * Each map is one row of the record list adapter; the lists start empty rather than null, so
     * they can be cleared and refilled without null checks.
     */
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<HashMap<String, Object>>();
    private RecordFileInfo mRecordFileInfo;
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<RecordFileInfo>();
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<RecordVideoInfo>();
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private String mDLFilePath;
    private int mIsJpeg = 0;
    private long mRecStartTime;
    private long mRecEndTime;
    private int mRecordTimelength;
    private static final int TFCARD_MODE = 0;
    private static final int CLOUD_MODE = 1;
    private int mMode;
    private int mCamType = 2;
    private int mSensitivityStatus = 0;

    private static final int PLAY_MODE = 0;
    private static final int PLAYBACK_MODE = 1;
    private int mPlayMode = PLAY_MODE;
    private boolean mIsPlayVoice = true;

    private boolean mHourWithoutRec = false;
    private int mStreamType = 1;
    private int mPlayType = 0;
    private int mRecType = -1;
    private final static int HANDLE_DISMISS_LOADING_DIALOG = -4;
    private boolean mIsSearchTFCardListSucceed;
    private boolean mIsSearchCloudRec = false;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<RecordFileInfo>();
    private int mRecordPlayTime;
    private final long ONE_MINUTE_IN_MS = 60000;

    private static final int REC_TIME_AXIS_MODE = 1;
    private static final int REC_EVENT_AGGREGATE_MODE = 2;
    private boolean mIsSuccessfullySearchRec = false;
    private boolean mIsSearchTimeRecord = false;
    private boolean mIsRecordMode = false;
    private int mRecordPlayPostion = -1;
    private boolean mIsTimeAxis = true;
    private boolean mIsSupportTimeAxis = true;
    private int mRecPlayMode = REC_TIME_AXIS_MODE;
    private boolean mIsVideoClickable = false;

    /**
     * The thread ID fields count up each time a worker starts, so a result tagged with an older ID
     * can be told apart from the current request.
     */
    private int mCheckDeviceVersionThreadID = 0;
    private boolean mIsOnlyShowReplay = true;

    /**
     * Search results are always shown newest first.
     */
    private static final boolean mIsRecSortNewToOld = true;

    private String mTimeRulerTime = "";
    private boolean mIsUseLastTime = false;
    private long mRecTimeLast = 0;
    private boolean isSelectFilter = false;

    private int mVersionInfoThreadID = 0;
    private int mVersionUpdateThreadID = 0;

    private int HAS_NEW_VERSION = 100;
    private int DEVICE_UPDATE = 0;
    private boolean mIsReverse = false;
    private long lFirstTimestamp = 0;
    private long lLastSaveAxisTime;
    private long lCloudLastSaveFrameTime;
    private long lCloudFirstFrameTime;
    private int mCurPlayBackPosition = 0;
    private float mTimeLen;
    private NVTime mTimeOffset;
    RecSegment mPlayingRecSegment = null;
    long lStartTime = 0, lEndTime = 0;
    private int mGetRecordFilesSegmentThreadID = 0;
    private int mRecFileSearcherThreadID = 0;
    private int mDLFileListPosition = -1;
    private boolean mWaitForSearchRec = false;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private final int RESULT_CODE_SUCCESS = 200;
    private final int ERROR_CODE_NO_UCLOUD_SERVICE = 2;
    private final int ERROR_CODE_NEVER_BIND_UCLOUD = 21013;
    private boolean mBoud = false;
    CloudServicePopupWindow mCloudServicePopupWindow = null;

    private List<HourPickers> mHourPickers = new ArrayList<HourPickers>();
    private int mSearchCloudRecThreadID = 0;

    private final String LOGTAG = "UPDATETEST";

    /**
     * The player calls this listener off the main thread, so the wifi signal update is posted to
     * the UI thread before it touches views; the fourth value is not used.
     */
    private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener = new HSMediaPlayer.UpdateWifiSignalInfoListener() {
        @Override
        public void onUpdateWifiSignalInfo(final int nPlayWnd, final int nWifiLevel, final int nWifiDB, int i3) {
            runOnUiThread(new Runnable() {
                public void run() {
                    updateWifiSignalInfoUI(nPlayWnd, nWifiLevel, nWifiDB);
                }
            });
        }
    };

    /**
     * These play types number from 1, while mPlayType starts at 0 and the replay-only path sets it
     * to 1.
     */
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent getIntent) {

        // The stored value wins only if the preference exists; otherwise the current static value
        // is kept as the default.
        GlobalDefines.sLoginUserId = SPUtil.getAppSharePreferences(PanoPlayerActivity.this).getInt("login_user_id", GlobalDefines.sLoginUserId);
        // Without extras all device fields keep their defaults, for example mCamType stays 2 and
        // mMode stays 0, and setup still runs.
        if (getIntent != null && getIntent.getExtras() != null) {
            Bundle extras = getIntent.getExtras();
            int nDeviceID = extras.getInt("KEY_LOGIN_DEVICE_ID");
            mItemPosition = extras.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            mDeviceID = nDeviceID;
            String nDeviceName = extras.getString("KEY_LOGIN_DEVICE_NICKNAME");
            mIsJpeg = extras.getInt("KEY_LOGIN_IS_MJPEG");
            // An empty or missing nickname falls back to the numeric device ID as the title, so
            // device 1234 shows "1234".
            if (TextUtils.isEmpty(nDeviceName)) {
                mTopTitle = nDeviceID + "";
            } else {
                mTopTitle = nDeviceName;
            }
            mLoginHandle = extras.getParcelable("KEY_LOGIN_HANDLE");
            // Without a login handle nothing can play, so the activity is finished before any view
            // setup; the early return also skips creating the countdown timer and calling
            // initialize().
            if (mLoginHandle == null) {
                finish();
                LogUtil.i(TAG, "doInOnCreateMethod: finish !!!");
                return;
            }
            mReversePRI = mLoginHandle.isbReversePRI();
            mLightStatus = mLoginHandle.getLightStatus();
            mStarLightStatus = mLoginHandle.getnStarLightStatus();
            mSpeakRRI = mLoginHandle.isbSpeak();
            mCamType = mLoginHandle.getCamType();
            LogUtil.d(TAG, "mSensitivityStatus = " + mSensitivityStatus);
            mDeviceInfo = extras.getParcelable("KEY_LOGIN_DEVICE_INFO");
            // Camera type 2 starts in TF card record mode; every other type, including values not
            // listed here, falls back to cloud mode.
            if (mCamType == 2) {
                mMode = TFCARD_MODE;
            } else {
                mMode = CLOUD_MODE;
            }
            mPanoX = mLoginHandle.getPanoX();
            mPanoY = mLoginHandle.getPanoY();
            mPanoRad = mLoginHandle.getPanoRad();
            LogUtil.d(TAG, "mCamType = " + mCamType + " mTopTitle = " + mTopTitle);
        }

        // The timer runs for 3000 ms with a 1000 ms tick, so it fires three ticks before it
        // finishes.
        mCountDownTimer = new HidePlayImgTimeCount(this, 3000L, 1000L);

        initialize();
        initSelectHourDialog();

        // With replay-only mode on, the back-to-live button is hidden and the playback view opens
        // at once; the device version check only runs when live view is allowed.
        if (mIsOnlyShowReplay) {
            ((ActivityPanoPlayerBinding)binding).llVerticalPlaybackBackToPlayView.setVisibility(View.GONE);
            // The play type is set before showVerticalPlaybackView runs, so that method already
            // sees the replay type.
            mPlayType = 1;
            showVerticalPlaybackView();
        } else {
            checkDeviceVersionUpdate();
        }
    }

    /**
     * Every ID listed here is routed to the shared click handler; a new button must be added here
     * or its clicks are not delivered.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar,
                R.id.ll_vertical_play_screenshot, R.id.ll_vertical_play_voice,
                R.id.ll_vertical_play_view_playback, R.id.ll_vertical_play_playmode, R.id.ll_vertical_play_mode,
                R.id.iv_vertical_play_speak, R.id.iv_vertical_playback_voice, R.id.iv_vertical_playback_download, R.id.iv_vertical_playback_screenshot,
                R.id.iv_vertical_playback_playmode, R.id.iv_vertical_playback_mode, R.id.iv_vertical_playback_view_horizontal,
                R.id.ll_vertical_playback_sdcard, R.id.ll_vertical_playback_cloud, R.id.ll_vertical_playback_back_to_play_view,
                R.id.ll_vertical_play_view_horizontal, R.id.iv_horizontal_play_view_vertical, R.id.iv_vertical_light_control,
                R.id.iv_vertical_sensitivity_control, R.id.iv_vertical_image_control, R.id.iv_horizontal_light_control,
                R.id.iv_horizontal_sensitivity_control, R.id.iv_horizontal_image_control, R.id.iv_horizontal_play_voice,
                R.id.iv_horizontal_play_screenshot, R.id.iv_horizontal_play_speak, R.id.iv_vertical_restart_play,
                R.id.iv_playback_horizontal_to_vertical, R.id.iv_horizontal_playback_screenshot, R.id.iv_horizontal_playback_voice,
                R.id.iv_horizontal_stop_play_back, R.id.ll_record_date, R.id.ll_record_event_aggregate_mode,
                R.id.ll_record_time_axis_mode, R.id.iv_return_from_calendar, R.id.iv_horizontal_playback_time_axis_screenshot,
                R.id.iv_horizontal_playback_time_axis_voice, R.id.iv_playback_time_axis_horizontal_to_vertical,
                R.id.iv_horizontal_time_axis_stop_play_back, R.id.tv_open_ucloud, R.id.iv_last_month,
                R.id.iv_next_month, R.id.ll_select_hour, R.id.iv_last_year, R.id.iv_next_year, R.id.btn_open_cloud_service, R.id.btn_subscribe_ucloud,
                R.id.tv_subscribe_other_cloud_service, R.id.iv_subscribe_other_cloud_service, R.id.btn_enter_ucloud,
                R.id.tv_refresh_cloud_service, R.id.cl_normal_player_subscribe_cloud_service_layout
        };
    }

}
