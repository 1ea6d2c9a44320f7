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
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.defines.ResultCode;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import android.content.res.Configuration;
import android.view.WindowManager;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.tools.ScreenUtils;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.DateFormatUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.tools.DatetimeUtils;
import android.widget.Toast;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import android.content.res.Resources;
import android.os.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.tools.Functions;
import okhttp3.Callback;
import com.bumptech.glide.request.target.Target;
import android.net.Uri;
import com.ralnoto.bjaf.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.StatFs;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.bjaf.ui.calendar2.listener.OnMonthCalendarClickListener;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import java.util.TimeZone;
import org.joda.time.DateTime;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.defines.HttpUrlDefines;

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

    @Override
    protected void onClicked(View view) {
        LogUtil.i("NormalPlayerActivity", "view.getId() = " + view.getId());
        // While the speaking indicator is visible, every click is dropped, so no control on this
        // screen can act during a talk session.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_vertical_play_record:
            case R.id.iv_horizontal_play_record:
                record();
                break;
            case R.id.ll_vertical_play_screenshot:
            case R.id.iv_horizontal_play_screenshot:
                screenshot();
                break;
            case R.id.ll_vertical_play_view_playback:
                showVerticalPlaybackView();
                break;
            case R.id.iv_horizontal_play_view_vertical:
            case R.id.iv_vertical_play_view_horizontal:
            case R.id.iv_playback_horizontal_to_vertical:
            case R.id.iv_playback_time_axis_horizontal_to_vertical:
                toggleScreen();
                break;
            case R.id.iv_horizontal_playback_voice:
            case R.id.iv_horizontal_playback_time_axis_voice:
            case R.id.iv_horizontal_play_voice:
            case R.id.iv_vertical_play_voice:
                voiceToggle();
                break;
            case R.id.ll_vertical_play_yzw:
            case R.id.iv_horizontal_play_yzw:
                showYzwKswSetting();
                break;
            case R.id.ll_record_time_axis_mode:
                // While a recording file is downloading, switching view mode first asks the user
                // to cancel. Confirming stops the download at the tracked list position before
                // switching, and cancelling leaves the download and the current view unchanged.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showEventAggregateModeViewListener();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    showEventAggregateModeViewListener();
                }
                break;
            case R.id.ll_record_event_aggregate_mode:
                // This follows the same rule as the mode switch above: an active download must be
                // stopped by confirmation before the view changes.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showTimeAxisModeViewListener();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    showTimeAxisModeViewListener();
                }
                break;
            case R.id.tv_open_ucloud:
                // Customized builds open the home page tab directly, while other builds fetch a
                // service info link instead.
                if (GlobalConfiguration.isCustomized) {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    // isChangeFragment and the show_index extra of 1 together make the home page
                    // open on the tab at index 1.
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    startActivity(intent);
                } else {
                    getServiceInfoLink();
                }
                break;
            case R.id.btn_subscribe_ucloud_service:
            case R.id.cl_subscribe_cloud_service_layout:
                // The entry source is set before the home page starts so that it can tell this
                // screen opened it. The value 9 marks normal-device playback.
                GlobalDefines.sFromEnter = 9;
                LogUtil.i("CloudClicked", "run: 普通设备回放，点击开通 -> sFromEnter = " + GlobalDefines.sFromEnter);
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_ucloud_rec_shcreenshot_vertical:
            case R.id.iv_vertical_playback_screenshot:
            case R.id.iv_horizontal_playback_screenshot:
            case R.id.iv_horizontal_playback_time_axis_screenshot:
                screenshot();
                break;
            case R.id.iv_ucloud_rec_audio_vertical:
            case R.id.iv_vertical_playback_voice:
                voiceToggle();
                break;
            case R.id.iv_ucloud_rec_download_vertical:
            case R.id.iv_vertical_playback_download:
                downloadPlaybackFile();
                break;
            case R.id.btn_enter_ucloud:
                // A bound device goes straight to its cloud recording catalog, opened with the
                // value 2 and the device ID. Otherwise the user is sent to the home page.
                if (mBoud) {
                    UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                    finish();
                } else {
                    Intent intent2 = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent2.putExtra("show_index", 1);
                    startActivity(intent2);
                    finish();
                    // The multi-play screen is finished too, so going back from the home page does
                    // not return to it.
                    ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
                }
                break;
            case R.id.iv_cloud_rec_player_pause_video_vertical2:
                PlayOrPauseVideoCtrl();
                break;
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.ll_vertical_playback_sdcard:
                clickTFCardListener();
                break;
            case R.id.iv_cloud_rec_player_vertical_play_view_horizontal:
            case R.id.iv_vertical_playback_view_horizontal:
                // Rotation from these two buttons is allowed only when CanClickUtil.isCanClick()
                // passes, unlike the other rotate buttons above.
                if (CanClickUtil.isCanClick()) {
                    toggleScreen();
                }
                break;

            case R.id.fl_vertical_play_definition:
            case R.id.tv_horizontal_play_definition:
                definitionToggle();
                break;

            //切换画面放大/还原
            case R.id.tv_cam_switch:
            case R.id.iv_horizontal_cam_switch:
                if (this.mPanoPlayer != null) {
                    // mEnlarge tracks the zoom state, so each press alternates between enlarging
                    // and restoring the picture. Nothing changes when no player exists.
                    if (mEnlarge) {
                        mEnlarge = false;
                        this.mPanoPlayer.SendZoomAction(false, true, 1);
                    } else {
                        mEnlarge = true;
                        this.mPanoPlayer.SendZoomAction(true, false, 1);
                    }
                }
                break;

            case R.id.iv_vertical_play_upside_down:
                upsideDownToggle();
                break;

            case R.id.ll_vertical_playback_back_to_play_view:
                // The whole back-to-live sequence runs only when CanClickUtil.isCanClick() passes,
                // so a refused click does nothing.
                if (CanClickUtil.isCanClick()) {
                    // Going back to live view during a download needs confirmation. Only the
                    // confirm path clears record mode and restarts live playback, and cancelling
                    // keeps playback mode as it is.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // Record mode is cleared first so that later callbacks treat the
                                // screen as live view. Playback is stopped before live play
                                // starts, so the two streams never run at once.
                                mIsRecordMode = false;
                                stopDownLoadRec(mDLFileListPosition);
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                if (mRecordAdapter != null) {
                                    mRecordAdapter.resetSelectedPosition();
                                }
                                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                                binding.timerulerviewVertical.setVisibility(View.GONE);
                                showVerticalPlayView();
                                stopPlayBack();
                                startPlay();
                                stopRecFileSearcherThread();
                                startScreenSwitch();
                                // The rotate control and video clicks become active again only
                                // once live play has restarted.
                                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                                mIsVideoClickable = true;
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    } else {
                        mIsRecordMode = false;
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        if (mRecordAdapter != null) {
                            mRecordAdapter.resetSelectedPosition();
                        }
                        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                        binding.timerulerviewVertical.setVisibility(View.GONE);

                        // A download may have started after the check in the outer branch, so it
                        // is checked again here before playback is torn down.
                        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                            stopDownLoadRec(mDLFileListPosition);
                        }
                        showVerticalPlayView();
                        LogUtil.w("Test_X","ll_vertical_playback_back_to_play_view stopPlayBack");
                        // The cloud service query is stopped before leaving playback so that its
                        // result cannot redraw cloud layouts over live view.
                        stopGetCloudServiceInfo();
                        stopPlayBack();
                        startPlay();
                        stopRecFileSearcherThread();
                        startScreenSwitch();
                        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                        mIsVideoClickable = true;
                    }
                }
                break;

            case R.id.iv_last_month:
                binding.calendarNormalPlayer.toLastPager();
                break;
            case R.id.iv_next_month:
                binding.calendarNormalPlayer.toNextPager();
                break;

            case R.id.iv_horizontal_sensitivity_control:
                showLightParamSetting(binding.ivHorizontalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL);
                break;
            case R.id.iv_vertical_sensitivity_control:
                showLightParamSetting(binding.ivVerticalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL);
                break;
            case R.id.iv_horizontal_image_control:
                showLightParamSetting(binding.ivHorizontalImageControl, PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL);
                break;
            case R.id.iv_vertical_image_control:
                showLightParamSetting(binding.ivVerticalImageControl, PanoPlayerActivity.PopupType.IMAGE_VERTICAL);
                break;
            case R.id.iv_horizontal_light_control:
                showLightParamSetting(binding.ivHorizontalLightControl, PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL);
                break;
            case R.id.iv_vertical_light_control:
                showLightParamSetting(binding.ivVerticalLightControl, PanoPlayerActivity.PopupType.LIGHT_VERTICAL);
                break;
            case R.id.iv_horizontal_stop_play_back:
            case R.id.iv_horizontal_time_axis_stop_play_back:
                showPlayOrPausePlaybackUI();
                break;
            case R.id.iv_return_from_calendar:
                showReturnFormCalendarListener();
                break;
            case R.id.small_screen_expand_collapse:
                // Expanding anchors the bottom panel to the guideline, and collapsing anchors it
                // back under the video container. The icon is then updated to match the new state.
                mIsBottomViewExpand = !mIsBottomViewExpand;
                final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.llVerticalBottom.getLayoutParams();
                if (mIsBottomViewExpand) {
                    layoutParams.topToBottom = R.id.gl_vertical_bottom_top;
                } else {
                    layoutParams.topToBottom = R.id.fl_container;
                }
                binding.llVerticalBottom.setLayoutParams(layoutParams);
                if (mIsBottomViewExpand) {
                    binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_fold);
                } else {
                    binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_unfold);
                }
                break;

            case R.id.iv_vertical_restart_play:
                PlayOrPauseVideoCtrl();
                break;
            case R.id.ibt_gun_ball_display_mode_full:
                if (mDoubleChannelDisplayMode == 2) {//双屏模式，切换到多屏
                    // Multi-screen mode uses display mode 1 and mode type 1. The dual-screen
                    // controls are made invisible, not gone, so the layout keeps its space.
                    mDoubleChannelDisplayMode = 1;
                    mDoubleChannelModeType = 1;
                    // The main window channel comes from the video splicing value. A null login
                    // handle or a splicing value of 0 or 1 gives channel 0, and any other value,
                    // such as 2, gives channel 1.
                    mDoubleChannelMainWindowChn = mLoginHandle == null ? 0 : (mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
                    binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                    binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                } else {//多屏模式，切换到双屏模式
                    mDoubleChannelDisplayMode = 2;
                    // Entering dual-screen mode always turns picture-in-picture on and sets mode
                    // type 2, so the adjust button below is shown on this path.
                    mIsOpenPicInPic = true;
                    mDoubleChannelModeType = 2;
                    // This uses the same splicing rule as the multi-screen branch, so entering
                    // either display mode resets the main window channel and drops any earlier
                    // swap.
                    mDoubleChannelMainWindowChn = mLoginHandle == null ? 0 : (mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
                    binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                    if (mIsOpenPicInPic) {
                        binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                    } else {//隐藏调节图中图 小窗口位置按钮
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                    }
                }
                //刷新显示
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // The renderer is told the new mode and main channel only when the player and
                    // its view exist. The chosen display mode is still saved below either way.
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
                SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(this);
                // The display mode is saved under its own key so that later sessions can restore
                // it. The channel and position keys below are separate entries.
                appSharePreferences.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                break;
            case R.id.ibt_switch_full:

                // Switching the main channel only applies in dual-channel mode with a live
                // renderer. The new channel is saved so that it can be restored later.
                if (mIsDoubleChannelMode) {//当前为双路模式
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        //更换主显示通道
                        mDoubleChannelMainWindowChn = (mDoubleChannelMainWindowChn == 0) ? 1 : 0;
                        mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences appSharePreferences1 = SPUtil.getAppSharePreferences(this);
                        // The preferences are null-checked here, while the save for the
                        // picture-in-picture position below uses them without a check.
                        if (appSharePreferences1 != null) {
                            appSharePreferences1.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }
                }
                break;
            //图中图切换按钮
            case R.id.ibt_picture_ctrl_full:

                if (mIsDoubleChannelMode) {//当前为双路模式
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        //设置图中图开关状态
                        mIsOpenPicInPic = !mIsOpenPicInPic;
                        // Mode type 2 means dual screen with picture-in-picture and 3 means dual
                        // screen without it. Type 1 is set only by the multi-screen branch above.
                        mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                        mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        //控制调节图中图按钮显示
                        if (mIsOpenPicInPic) {
                            binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                        } else {//隐藏调节图中图 小窗口位置按钮
                            binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            //调节图中图小窗口位置
            case R.id.ibt_adjust_full:
                if (mIsDoubleChannelMode) {//当前为双路模式
                    // The small-window position only moves during replay with picture-in-picture
                    // on, so the value saved below never changes while either is off.
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null && (mIsReplaying && mIsOpenPicInPic)) {
                        //循环切换小窗口位置
                        mDoubleChannelPicInPicPos = (mDoubleChannelPicInPicPos + 1 >= 8) ? 0 : mDoubleChannelPicInPicPos + 1;
                        mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                        //保存小窗口位置
                        SharedPreferences appSharePreferences1 = SPUtil.getAppSharePreferences(this);
                        appSharePreferences1.edit().putInt("key_double_channel_pic_in_pic_pos", mDoubleChannelPicInPicPos).apply();
                    }
                }
                break;
            case R.id.ll_normal_select_hour:
                // Opening the hour picker during a download requires stopping the download first,
                // as with the other playback actions.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            showSelectHourDialog();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                } else {
                    showSelectHourDialog();
                }
                break;
            case R.id.ll_record_date:
                // The calendar takes the place of the playback controls and the time ruler. This
                // happens right away, or after a confirmed download cancel.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            binding.llRecordCalendar.setVisibility(View.VISIBLE);
                            binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                            binding.timerulerviewVertical.setVisibility(View.GONE);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    binding.llRecordCalendar.setVisibility(View.VISIBLE);
                    binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                    binding.timerulerviewVertical.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_vertical_playback_cloud:
                LogUtil.i("NormalPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea);
                //true 为海外版
                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
                    showNotSupportCloudServiceLayout();
                } else {
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
                    startCheckCloudBind();
                }
                break;
            case R.id.iv_subscribe_other_cloud_service:
                showCloudServiceIntroduce();
                break;
            case R.id.tv_subscribe_other_cloud_service:
                Intent intent2 = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent2.putExtra("show_index", 1);
                // sIsCloud is set together with the tab index so that the home page can open in
                // its cloud context.
                GlobalDefines.sIsCloud = true;
                startActivity(intent2);
                finish();
                break;
            case R.id.btn_open_cloud_service:
                startGetH5PayLink();
                break;
            case R.id.tv_refresh_cloud_service:
                // Each cloud result layout that is showing is hidden before the status is fetched
                // again, so only the new result is displayed.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                getUserCloudServcieStatus(mDeviceInfo.getnDevID());
                break;
        }
    }

    /**
     * The switcher is started and then resumed each time the activity becomes visible. Both calls
     * do nothing until initScreenSwitch has run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
        resumeScreenSwitch();
    }

    @Override
    protected void onStop() {
        // Playback is exited before super.onStop; the Agora record request is dropped along with
        // it.
        if (mPanoPlayer != null) {
            mPanoPlayer.exitPlayback();
        }
        RecordFileHelper.exitGetRecordReqByAgora();
        super.onStop();
        stopScreenSwitch();
        if (mLoginHandle != null) {
            // 根据通道能力位找出要离开的 Agora 通道
            String join_channel = null;
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                String videoChannel = null;
                for (int i = 0; i < mLoginHandle.getAgora().chn.size(); i++) {
                    // Ability is a bit set: bit 2 marks the video channel, bit 4 the other
                    // joinable one. The channel id is name + "_" + ability, for example "ch1_4".
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 2) == 2) {
                        videoChannel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if (join_channel != null) break;
                    }
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 4) == 4) {
                        join_channel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if(videoChannel != null) break;
                    }
                }
                // The name left in onStop is the bit-2 channel; if no channel has bit 2, nothing
                // is left even when a bit-4 channel exists.
                join_channel = videoChannel;
            }
            if (join_channel != null) HSMediaLibrary.LeaveAgoraChannel(join_channel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTimestamp = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalTimestamp);
            // A resume within 250 ms of the pause is taken as a system window switch. The
            // threshold matches the 250 ms delay in doInOnPause. isSystemSwitch makes that pending
            // runnable skip onPauseMethod, and returning here skips restarting playback, so the
            // stream keeps running.
            if (intervalTimestamp < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Runs after 200 ms so the bottom panel has been laid out. Before layout its height reads
        // 0, and the screen height is used as a fallback instead. The flag is only ever set to
        // true here, never cleared.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("NormalPlayerActivity", "doInOnResume: zoom " + "llVerticalBottom h=" + binding.llVerticalBottom.getHeight() + " " + binding.llVerticalBottomPlayback.getHeight() + " " + ScreenUtils.getScreenHeight(NormalPlayerActivity.this));
                if (binding.llVerticalBottom.getHeight() != 0) {
                    if (binding.llVerticalBottom.getHeight() < 700) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else {
                    // Fallback when the panel has not been measured: screens shorter than 1280 px
                    // count as small.
                    if (ScreenUtils.getScreenHeight(NormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                }
                if (mIsSmallScreenForGunBall && mIsDoubleChannelMode) {
                    changeViewForGunBallSmallScreen();
                }
            }
        }, 200);
        // After a filter selection the stream or record is not restarted on resume. The
        // keep-screen-on flag and the GL view are still resumed above.
        if (isSelectFilter) { // 如果筛选过了，就不用执行下面的内容了
            return;
        }
        LogUtil.i("NormalPlayerActivity", "onResume: " + mIsRecordMode + " " + mRecType);
        if (!mIsRecordMode) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            startPlay();
        } else {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            if (mRecType == TFCARD_MODE) { // 本地录像
                // Devices with version below 3 replay a whole record file. Newer ones resume a
                // segment from the seek bar position.
                if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                    if (mRecordFileInfo != null) {
                        startPlayBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {
                        int curSeekBarPositionTime = getCurSeekBarPositionTime();
                        // The resume point is the record start plus the seek bar offset, so
                        // playback restarts where the bar was left, not at the segment start.
                        long time1 = mRecStartTime + curSeekBarPositionTime;
                        LogUtil.i("NormalPlayerActivity", "onResume restart segment " + curSeekBarPositionTime + " " + mRecStartTime);
                        NVTime playBeginTime = new NVTime(time1, true);
                        startSegmentPlayBack(mRecSegment, playBeginTime);
                    }
                }
            } else if (mRecType == CLOUD_MODE) { // 云录像
                if (mRecordFileInfo != null) {
                    startPlayCloudBack(mRecordFileInfo);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // Pause work is deferred by 250 ms so a quick resume can cancel it through
            // isSystemSwitch. If no resume comes in time, onPauseMethod runs as usual and the flag
            // stays false.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        onPauseMethod();
                    }
                }
            }, 250);
        } else {
            onPauseMethod();
        }

    }

    private void onPauseMethod() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        }
        if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
        }
        if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
        }
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        LogUtil.i("NormalPlayerActivity", "onPause: " + mIsRecording + " " + mIsPlaying + " " + mIsRecordMode + " " + mRecType);
        // Recording is stopped before the live stream it records from.
        if (mIsRecording) stopRecord();
        if (mIsPlaying) stopPlay();
        // mRecType picks which playback to stop: 1 cloud, 0 local. Any other value stops neither.
        if (mIsRecordMode) {
            if (mRecType == CLOUD_MODE) {
                stopPlayCloudBack();
            } else if (mRecType == TFCARD_MODE) {
                stopPlayBack();
            }
        }
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy; the download is stopped using the list
        // position it was started for.
        if (mPanoPlayer != null) mPanoPlayer.release();
        if (mRecFileDownloader != null) {
            if (mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
        }
        if (mLoginHandle != null) {
            // 根据通道能力位找出要离开的 Agora 通道
            String join_channel = null;
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                String videoChannel = null;
                for (int i = 0; i < mLoginHandle.getAgora().chn.size(); i++) {
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 2) == 2) {
                        videoChannel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        // Same scan as in onStop, but here the bit-4 channel is left. With no
                        // bit-4 channel nothing is left.
                        if (join_channel != null) break;
                    }
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 4) == 4) {
                        join_channel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if(videoChannel != null) break;
                    }
                }
            }
            if (join_channel != null) HSMediaLibrary.LeaveAgoraChannel(join_channel);
        }
        super.onDestroy();
        // The search and update threads are stopped after super.onDestroy.
        stopSearchCloudRecThread();// 停止云端录放像索引线程
        stopGetRecordFilesSegmentThread();
        stopRecFileSearcherThread();// 停止本地录放像索引线程
        stopVersionInfoThread();// 停止加载设备信息子线程
        stopCheckDeviceVersionThread();
        stopVersionUpdateThread();// 停止升级线程
    }

    /**
     * Views come first; the player is set up next; the orientation switcher is created last, so
     * the start and resume calls in onStart do nothing until this has run.
     */
    private void initialize() {
        initViews();

        initPlayer();

        initScreenSwitch();
    }

    private void initViews() {
        initTitleBar();
        initLightStatus();
        initVoiceStatus();
        initDefinitionStatus();
        initUpsideDownStatus();
        initSpeakStatus();
        initYtStatus();
        initYzwStatus();
        initCalendarListener();
        initOtherViews();
        initPlayBackSeekBar();
        initZoomSeekbar();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) (binding.flContainer.getLayoutParams());
        // Width and height are set to 0 so ConstraintLayout sizes the container from
        // dimensionRatio. "h," derives the height from the width: on a 1080 px wide container,
        // 16:9 gives 607.5 px and 16:18 gives 1215 px.
        params.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:9";
        params.width = 0;
        params.height = 0;
        binding.flContainer.setLayoutParams(params);
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.start();
    }

    private void resumeScreenSwitch() {
        LogUtil.d("NormalPlayerActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.resume();

    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.stop();
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.toggleScreen();
    }

    /**
     * Stores the new orientation in the shared static field before switching layouts.
     */
    private void portrait(boolean isPortrait) {
        NormalPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("NormalPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Only portrait and landscape are handled; any other orientation value leaves the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    private void initTitleBar() {
        binding.rlTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_viewing, mTopTitle));
        binding.rlTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    private void initLightStatus() {
        LogUtil.d("NormalPlayerActivity", "initLightStatus mStarLightStatus = " + mStarLightStatus + " mLightStatus = " + mLightStatus);
        // 0 hides the control; 1001, 1002 and 1003 all show it. Any other value keeps the
        // visibility from the layout.
        if (mLightStatus == 0) {
            binding.ivVerticalLightControl.setVisibility(View.GONE);
            binding.ivHorizontalLightControl.setVisibility(View.GONE);
        } else if (mLightStatus == 1001) {
            binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
        } else if (mLightStatus == 1002) {
            binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
        } else if (mLightStatus == 1003) {
            binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
        }

        if (mStarLightStatus == 0) {
            binding.ivVerticalImageControl.setVisibility(View.GONE);
            binding.ivHorizontalImageControl.setVisibility(View.GONE);
        } else if (mStarLightStatus == 1001) {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        } else if (mStarLightStatus == 1002) {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        } else if (mStarLightStatus == 1003) {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        }

        // Sensitivity uses 0 to hide and 1 to 3 to show; other values leave the control as laid
        // out.
        if (mSensitivityStatus == 0) {
            binding.ivVerticalSensitivityControl.setVisibility(View.GONE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.GONE);
        } else if (mSensitivityStatus == 1) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        } else if (mSensitivityStatus == 2) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        } else if (mSensitivityStatus == 3) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        }
    }

    private void initVoiceStatus() {
        // Voice defaults to on when no preference has been saved.
        mIsPlayVoice = SPUtil.getAppSharePreferences(this).getBoolean("KEY_VOICE_STATUS", true);
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
    }

    private void initDefinitionStatus() {
        // Only stream type 1 shows HD; every other value shows SD.
        if (mStreamType == 1) {
            binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
        } else {
            binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
        }
    }

    private void initUpsideDownStatus() {
        // Only the vertical button reflects the flip state.
        if (mIsReverse) {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
        } else {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
        }
    }

    /**
     * Speak buttons use touch events rather than clicks, so press and release can be handled
     * separately.
     */
    private void initSpeakStatus() {
        binding.ivVerticalPlaySpeak.setOnTouchListener(this);
        binding.ivHorizontalPlaySpeak.setOnTouchListener(this);
    }

    private void initYtStatus() {
        LogUtil.d("NormalPlayerActivity", "initYtStatus mPTZPRI = " + mPTZPRI);
        // With PTZ control the direction pad takes the place of the vertical speak button, and
        // each direction button reports press and release through onTouch.
        if (mPTZPRI) {
            binding.constraintVerticalYt.setVisibility(View.VISIBLE);
            binding.ivVerticalPlaySpeak.setVisibility(View.GONE);
            binding.btnVerticalYtLeft.setOnTouchListener(this);
            binding.btnVerticalYtRight.setOnTouchListener(this);
            binding.btnVerticalYtTop.setOnTouchListener(this);
            binding.btnVerticalYtDown.setOnTouchListener(this);
            binding.btnVerticalYtCenter.setOnTouchListener(this);
        } else {
            binding.constraintVerticalYt.setVisibility(View.GONE);
            binding.ivVerticalPlaySpeak.setVisibility(View.VISIBLE);
        }
    }

    private void initYzwStatus() {
        LogUtil.d("NormalPlayerActivity", "initYzwStatus mPTZXCount = " + mPTZXCount + " mYdgzPRI = " + mYdgzPRI);

        // Without mPTZPRI, both entry views stay hidden whatever the other flags say.
        if (!mPTZPRI) {
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }

        // The label checks run in priority order. Having both the point list (mPTZXPRI with
        // mPTZXCount > 0) and mYdgzPRI wins, then the point list alone, then mYdgzPRI alone. If
        // none applies, the entry views are hidden.
        if (mPTZXPRI && mPTZXCount > 0 && mYdgzPRI){
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw_ksw);
        } else if (mPTZXPRI && mPTZXCount > 0){
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw);
        } else if (mYdgzPRI){
            binding.tvVerticalPlayYzw.setText(R.string.str_ydgz);
        } else {
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }

        binding.llVerticalPlayYzw.setVisibility(View.VISIBLE);
        binding.ivHorizontalPlayYzw.setVisibility(View.VISIBLE);

        // Points are only added to mYzwSparseArray here and never removed. Calling this again
        // merges new points into what is already stored instead of replacing it.
        if (mPTZXPRI && mPTZXCount > 0) {
            PTZXPoint[] defaultPtzPoint = new PTZXPoint[0];
            PTZXPoint[] ptzXPoints;

            // Any exception from getYzwInfo falls back to an empty array, so the loop below runs
            // zero times and the screen still initialises.
            try {
                ptzXPoints = DeviceManager.getInstance().getYzwInfo(mDeviceID);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ptzXPoints = defaultPtzPoint;
            } catch (Exception e) {
                e.printStackTrace();
                ptzXPoints = defaultPtzPoint;
            }

            // A null result is skipped the same way as an empty one.
            if (ptzXPoints != null) {
                for (int i = 0; i < ptzXPoints.length; ++i) {
                    PTZXPoint ptzxPoint = ptzXPoints[i];
                    LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + " ID = " + ptzxPoint.getnPTZXID());

                    if (ptzxPoint.getFaceImage() != null) {
                        LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + "ptzxPoint.getFaceImage() != null ID = " + ptzxPoint.getnPTZXID());
                    }

                    // Keep the most recently saved point for each ID
                    if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()) != null) {
                        // Strict less-than means that when two points share an ID and a save time,
                        // the one seen first stays.
                        if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()).getlSaveTime() < ptzxPoint.getlSaveTime()) {
                            mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                        }
                    } else {
                        mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                    }
                }
            }
        }

        // This runs whenever mYdgzPRI is set, even when no points were loaded above.
        if (mYdgzPRI) {
            mMotionTrackImage = DeviceManager.getInstance().getMotionTrackImage(mDeviceID);
        }
    }

    private void initOtherViews() {
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.llRecording.setVisibility(View.GONE);
        showVerticalPlayView();
    }

    private void showVerticalPlayView() {
        binding.llVerticalBottomPlay.setVisibility(View.VISIBLE);
        binding.llVerticalBottomPlayback.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
        binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
        // This only switches the zoom bars to the horizontal layout. When zoom is unsupported,
        // initZoomSeekbar has already hidden both bars.
        if (mIsSupportZoom) {
            binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }

        // This branch only shows tvCamSwitch and never hides it. Hiding is left to
        // initZoomSeekbar.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three playback bars use a 0 to 100 range and start at 0.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarVertiialPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarVertiialPlayback.setMax(100);
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarHorizontalPlayerPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontalPlayerPlayback.setMax(100);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);

        // Start and end time labels are shown only when the login handle version is 3 or higher.
        // Otherwise all six are hidden.
        if (mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * The zoom bars start at the midpoint, 50 of 100, so they can move either way.
     * mZoomSeekbarIndex is set to the same 50 so it matches the bars.
     */
    private void initZoomSeekbar() {
        if (mIsSupportZoom) {
            binding.seekbarZoomHorizontal.setOnSeekBarChangeListener(this);
            binding.seekbarZoomHorizontal.setMax(100);
            binding.seekbarZoomHorizontal.setProgress(50);

            binding.seekbarZoomVertical.setOnSeekBarChangeListener(this);
            binding.seekbarZoomVertical.setMax(100);
            binding.seekbarZoomVertical.setProgress(50);

            mZoomSeekbarIndex = 50;
        } else {
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }

        // tvCamSwitch is shown only when mZoom equals 2 and hidden for every other value.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        } else {
            binding.tvCamSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * @ Description : 初始化Player
     */
    private void initPlayer() {
        // The GL view must be attached to the player before its view is added to the container and
        // before the callbacks below are registered on it.
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView mGlView;
        if (mIsDoubleChannelMode) {
            // Double-channel mode uses two panes with display mode 2 and play mode 14, and both
            // panes start enabled.
            mGlView = new GLFisheyeView(this, 1, 2);
            mGlView.setDisplayMode(2);
            mPlayMode = 14;
            // 初始全部窗口生效
            mGlView.setPositionON(0,true);
            mGlView.setPositionON(1,true);
            mGlView.setStretch(false);
        } else {
            mGlView = new GLFisheyeView(this);
            mGlView.setPositionON(0,true);
        }
        // Every new player starts in normal multi-window type 0; onDoubleClick switches between
        // this and main/sub switching type 3.
        mDoubleChannelModeType = 0;
        mGlView.setDoulChannelMode(mIsDoubleChannelMode, 0);
        mGlView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        mGlView.setMode(mPlayMode);
        mGlView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(mGlView);

        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        // Window 0 is selected as the active playback window.
        Player.SelectWindow(0);

        // 获取当前播放的时间，更新TimeRuler
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                NormalPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only devices of version 3 or later use the time ruler; while the user
                        // drags it, incoming times are ignored.
                        if (mLoginHandle != null && (mLoginHandle.getVersion() >= 3)) {
                            if (binding.timerulerviewVertical != null && binding.timerulerviewHorizontal != null) {
                                if (mIsTimeBarMoving) {
                                    return;
                                }
                                if (mIsReplaying) {
                                    // A repeated time string is taken as playback having stalled,
                                    // so both rulers stop moving until the time changes again.
                                    if (!strTime.equals(mTimeRulerTime)) {
                                        mTimeRulerTime = strTime;
                                    } else {
                                        binding.timerulerviewVertical.closeMove();
                                        binding.timerulerviewHorizontal.closeMove();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
        mPanoPlayer.setTimeCallback(this);


        mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);

        mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int isJpeg, int index) {
            }
        });

        mPanoPlayer.setAgoraListener(new HSMediaPlayer.IAgoraListener() {
            @Override
            public void onAgoraTokenExpired(int mediaLibraryChId, int channelID, int playType, String agoraChannelName) {
                LogUtil.d("NormalPlayerActivity" , "onAgoraTokenExpired() called with: index = [" + mediaLibraryChId + "], deviceID = [" + channelID + "], playType = [" + playType + "], channelName = [" + agoraChannelName + "]");

                // 重新登录获取新的token，最多尝试3次
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each attempt replaces mLoginHandle, so a failed login leaves it null for
                        // other users of the field until a later attempt succeeds.
                        for (int i = 0; i < 3; i++) {
                            mLoginHandle = LoginHelper.login(NormalPlayerActivity.this, mDeviceInfo, 1);
                            LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: loginResult=" + (mLoginHandle != null ? mLoginHandle.toString() : null));
                            if (mLoginHandle != null && mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                    if (playType == 2) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // Only channels with ability bit 0x02 set are
                                            // considered, and the expired channel is matched by
                                            // the name format "name_ability", e.g. "chA_3" for
                                            // name "chA" and ability 3.
                                            if ((mLoginHandle.getAgora().chn.get(j).ability & 0x02) == 0x02 && (agoraChannelName.equals(mLoginHandle.getAgora().chn.get(j).name + "_" + mLoginHandle.getAgora().chn.get(j).ability))) {
                                                boolean result = HSMediaLibrary.renewChannelToken(mediaLibraryChId, playType, agoraChannelName, mLoginHandle.getAgora().chn.get(j).token);
                                                LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: renewChannelToken res=" + result);
                                                break;
                                            }
                                        }
                                    } else if (playType == 22) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // The RTM token belongs to the channel named
                                            // "<deviceID>_rtm", e.g. "12345_rtm" for device ID
                                            // 12345.
                                            if (mLoginHandle.getAgora().chn.get(j) != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(mLoginHandle.getAgora().chn.get(j).name)) {
                                                boolean result = HSMediaLibrary.renewRtmToken(mLoginHandle.getAgora().chn.get(j).token);
                                                LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: onLogin: renewRtmToken res=" + result);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Any login that returns 256 ends the retries, even if no matching
                                // channel was found and no token was renewed.
                                break;
                            }
                        }
                    }
                }).start();
            }
        });
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int pPlayWnd, int pDevID, int playType) {
                LogUtil.d("NormalPlayerActivity", "onSessionExpired() called with: playWnd = [" + pPlayWnd + "], did = [" + pDevID + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();

                // 当前窗口的播放ID和重连次数
                int playWndPlayId = getPlayID(2, true);
                int playWndLoggingCount = 0;

                // Retries only while replay is still active and the same playback (play ID read at
                // entry) is running, capped at 20 key exchanges; a stop or a new playback ends the
                // loop. Runs on the callback's thread and blocks it, since every exchange below is
                // synchronous.
                while (mIsReplaying && (playWndPlayId == getPlayID(2, false)) && playWndLoggingCount < 20) {
                    playWndLoggingCount++;
                    if (mDeviceInfo == null) {
                        break;
                    }
                    // LAN devices exchange keys directly over IP and port and refresh with
                    // refreshSession; other devices go through the HTTPS exchange and refresh with
                    // refreshSessionHandle.
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            // 直接刷新Player层的Recreate Session
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSession(pPlayWnd, playType, pDevID, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else {
                        // 设置等待30秒
                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, pDevID, 1, mDeviceInfo.getpKey(), 30000);
                        // Unlike the LAN branch, the result is not checked for null before use.
                        if (keyExchangeHttpsResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSessionHandle(pPlayWnd, playType, pDevID, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else {
                            // 如果PKey失效，更新PKey
                            if (keyExchangeHttpsResult.getResult() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR) {
                                // Keeps asking for a new pKey until one arrives, replay stops, the
                                // playback changes or the device info is cleared; this inner loop
                                // has no attempt cap of its own.
                                while (mIsReplaying && playWndPlayId == getPlayID(2, false) && mDeviceInfo != null) {
                                    // One-element array so the OkHttp callback, which runs on
                                    // another thread, can report success back to this loop.
                                    final boolean[] isCanBreak = {false};
                                    OkHttpUtils.getDevicePKey(pDevID, new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            LogUtil.d("NormalPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                            // Unlocks without setting isCanBreak, so the outer
                                            // wait returns and the pKey request is repeated.
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            LogUtil.d("NormalPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                            String tempPKey = OkHttpUtils.parseDevicePKeyResp(call,response);
                                            if (tempPKey != null) {
                                                boolean updateDevicePKeyRet = DatabaseManager.updateDevicePKey(pDevID, tempPKey);
                                                LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + updateDevicePKeyRet);
                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(tempPKey);
                                                }
                                                isCanBreak[0] = true;
                                            }
                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    // Blocks until the callback calls notifyUnlock or 30 s pass;
                                    // both failure and response paths unlock, so a normal reply
                                    // never waits the full timeout.
                                    lockObj.waitLock(30 * 1000);
                                    if (isCanBreak[0]) {
                                        // 已获取到新的PKey，重新进行密钥交换
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            /**
             * 画中画控件点击事件，切换双通道的主窗口
             */
            @Override
            public void onPicInPicClick() {
                if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // Swaps the main window between panes 0 and 1 and saves the choice under
                    // "key_double_channel_main_window_chn".
                    if (mDoubleChannelMainWindowChn == 0) {
                        mDoubleChannelMainWindowChn =  1;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    SharedPreferences spSharedPreferences = SPUtil.getAppSharePreferences(NormalPlayerActivity.this);
                    if (spSharedPreferences != null) {
                        spSharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int i) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onClick: " + i);
            }

            /**
             * 主次切换
             * @param i 窗口id，对应当前播放列表中的窗口序号
             */
            @Override
            public void onDoubleClick(int i) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onDoubleClick: " + i);
                if (mIsDoubleChannelMode) {
                    if (isPortrait) {
                        // In portrait, a double click switches between type 0 (normal) and type 3
                        // (main/sub), making the clicked pane the main one; a return to type 0
                        // resets the main pane to 0.
                        if (mDoubleChannelModeType == 0) {
                            // 更新双通道的模式类型为主次切换模式
                            mDoubleChannelModeType = 3;
                            if (i == 0) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = 1;
                            }
                        } else if (mDoubleChannelModeType == 3) {
                            // 恢复为普通多窗口模式
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                        }

                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        }
                    } else {
                        // In landscape, double clicks act only when the main/sub display mode is
                        // on, and switch between type 1 and type 3.
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {
                                mDoubleChannelModeType = 3;
                                if (i == 0) {
                                    // Splicing value 0 or 1, or no login handle, maps the clicked
                                    // pane straight to its channel; any other splicing value
                                    // reverses the mapping, so pane 0 selects channel 1.
                                    mDoubleChannelMainWindowChn = (mLoginHandle == null || mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
                                } else {
                                    mDoubleChannelMainWindowChn = (mLoginHandle == null || (mLoginHandle.getVideoSplicing() != 0 && mLoginHandle.getVideoSplicing() != 1)) ? 0 : 1;
                                }
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 1;
                                // Returning to type 1 puts the main window back on the default
                                // channel for the current splicing value.
                                mDoubleChannelMainWindowChn = (mLoginHandle == null || mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
                            }
                            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * 收到帧时间戳时刷新回放进度
     */
    @Override
    public void setTime(long lTimestamp) {
        // Timestamps of zero or below are skipped before any UI thread work is posted.
        if (lTimestamp <= 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mIsReplaying) {
                    return;
                }
                // After the user moves the ruler, frame timestamps are ignored for 2 s so the new
                // position is not overwritten by frames still queued from before the seek; after
                // that the lock clears on the next frame.
                if (isRulerLock) {
                    if ((System.currentTimeMillis() - lRulerChangeTime) < 2 * 1000) {
                        return;
                    } else {
                        isRulerLock = false;
                    }
                }
                updateTFCardPlayBackProgress(lTimestamp);
            }
        });
    }

    private void updateTFCardPlayBackProgress(long lTimestamp) {
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            if ((lEndTime - lStartTime) != 0) {
                // Percentage of the recorded span, e.g. start 0, end 200000 ms, timestamp 50000
                // gives progress 25 and position 50 s. Skipped when the span is zero to avoid
                // dividing by zero.
                int progress = (int) ((lTimestamp - lStartTime) * 100 / (lEndTime - lStartTime));
                mCurPlayBackPosition = (int)((lTimestamp - lStartTime) / 1000);
                if (binding.seekbarVertiialPlayback != null) {
                    binding.seekbarVertiialPlayback.setProgress(progress);
                }
                if (binding.seekbarCloudRecPlayerVertiial != null) {
                    binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                }
                if (binding.seekbarHorizontalPlayerPlayback != null) {
                    binding.seekbarHorizontalPlayerPlayback.setProgress(progress);
                }
                if (binding.txtVertiialPlaybackStartTime != null) {
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lStartTime)));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime != null) {
                    binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(lTimestamp - lStartTime)));
                }
                if (binding.txtHorizontalPlaybackStartTime != null) {
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lStartTime)));
                }
            }

            // The time ruler is refreshed even when the span is zero and the seek bars were not
            // updated.
            updateRuleViewUI(lTimestamp);
        } else {
            // Older devices (version below 3) show elapsed time from the first frame received
            // instead of from lStartTime; nothing is shown until the file length is known.
            if (mTimeLen == 0) {
                return;
            }
            // The first frame only records the base timestamp, so the time text first changes on
            // the second frame. A real timestamp of 0 would never be stored, but setTime already
            // drops values of zero or below.
            if (lFirstTimestamp == 0) {
                // 更新第一帧的时间戳
                lFirstTimestamp = lTimestamp;
            } else {
                if (binding.txtVertiialPlaybackStartTime != null) {
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lFirstTimestamp)));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime != null) {
                    binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(lTimestamp - lFirstTimestamp)));
                }
                if (binding.txtHorizontalPlaybackStartTime != null) {
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lFirstTimestamp)));
                }
            }
        }
    }

    /**
     * Keeps both time rulers in step with the segment being played. It may be called off the UI
     * thread, so the view changes are posted to the UI thread.
     */
    private void updateRuleViewUI(long lCurrentTimesMills) {
        // A saved time of 0 means no frame has been seen since startSegmentPlayBack cleared it.
        // The first frame only sets the baseline and draws nothing.
        if (lLastSaveTime == 0) {
            lLastSaveTime = lCurrentTimesMills;
        } else {
            // The ruler refreshes once a second, or at once when time goes backwards, such as
            // after a seek to an earlier point. Without the second test, a backward jump would
            // freeze the ruler until the clock caught up with the old saved time.
            if (lCurrentTimesMills - lLastSaveTime >= 1000 || lLastSaveTime > lCurrentTimesMills) {
                binding.timerulerviewVertical.checkScrollBarSwitch();
                binding.timerulerviewHorizontal.checkScrollBarSwitch();
                lLastSaveTime = lCurrentTimesMills;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String mCurrentSelectday = binding.tvRecordDate.getText().toString();

                        // The ruler only follows playback while the date shown matches the frame's
                        // date. It also holds still while the user drags it, so playback does not
                        // fight the drag.
                        if (mCurrentSelectday.equals(DatetimeUtils.getDateByCurrentTime(lCurrentTimesMills))) {
                            LogUtil.d("NormalPlayerActivity", "updateRuleViewUI() run: mIsTimeBarMoving=" + mIsTimeBarMoving);
                            if (!mIsTimeBarMoving) {
                                binding.timerulerviewHorizontal.setCurrentTimeMillis(lCurrentTimesMills);
                                binding.timerulerviewVertical.setCurrentTimeMillis(lCurrentTimesMills);
                            }
                        }

                    }

                });
            }
        }
    }

    /**
     * Moves the three cloud seek bars and time labels from frame timestamps. While the user is
     * touching a seek bar, it does nothing so the thumb is not pulled away from the finger.
     */
    private void updateCloudSeerBarProgress(long lCurrentTimesMills) {
        LogUtil.i("NormalPlayerActivity", "updateCloudSeerBarProgress: " + lCurrentTimesMills);
        if (mIsSeekBarTouch) return;
        // The first positive timestamp becomes the zero point for the cloud clip. Every later
        // frame is measured from it until lCloudFirstFrameTime is reset to 0.
        if (this.lCloudFirstFrameTime == 0 && lCurrentTimesMills > 0) {
            this.lCloudFirstFrameTime = lCurrentTimesMills;
            lCloudLastSaveFrameTime = this.lCloudFirstFrameTime;
        } else {
            // Updates are throttled to at most one per second of stream time. Before the first
            // positive timestamp arrives, nothing is drawn.
            if (lCurrentTimesMills - lCloudLastSaveFrameTime >= 1000 && mTimeLen > 0) {
                if (binding.txtVertiialPlaybackStartTime == null
                        || binding.txtCloudRecPlayerVertiialStartTime == null
                        || binding.txtHorizontalPlaybackStartTime == null
                )
                    return;
                lCloudLastSaveFrameTime = lCurrentTimesMills;
                long lCurr = lCurrentTimesMills - lCloudFirstFrameTime;
                // Elapsed milliseconds are cut to whole seconds before scaling, so progress moves
                // in whole-second steps; for example, 45,500 ms into a 90 s clip gives 45 * 100 /
                // 90 = 50. mTimeLen is in seconds and has been checked to be above zero.
                int progress = (int) ((lCurr / 1000) * 100 / mTimeLen);
                LogUtil.i("NormalPlayerActivity", "updateCloudSeerBarProgress: progress = " + progress);
                // A progress value above 100 means the timestamp ran past the known length. The
                // bars and labels keep their last values instead of being pushed past the end.
                if (progress > 100) {
                    return;
                }
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                binding.seekbarHorizontalPlayerPlayback.setProgress(progress);
                String curTime = GlobalDefines.getVideoDurationHourDateFormat().format(lCurr);
                binding.txtVertiialPlaybackStartTime.setText(curTime);
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(lCurr));
                binding.txtHorizontalPlaybackStartTime.setText(curTime);
            }
        }
    }

    private int getCurSeekBarPositionTime() {
        // The stored position is in seconds. This converts it to milliseconds.
        return mCurPlayBackPosition * 1000;
    }

    private void updateEventAggregateUI(final long lCurrentTimesMills) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String curTime = GlobalDefines.getVideoDurationHourDateFormat()
                        .format(lCurrentTimesMills - lStartTime);
                binding.txtVertiialPlaybackStartTime.setText(curTime);
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines
                        .getVideoDurationMinuteDateFormat().format(lCurrentTimesMills - lStartTime));
                binding.txtHorizontalPlaybackStartTime.setText(curTime);
            }
        });
    }

    /**
     * Called when a playback segment ends. All UI work runs on the UI thread. Every time label and
     * seek bar is first reset to zero, and then the branch for the current mode decides what
     * happens next.
     */
    @Override
    public void onReceiveFinishMSG(final int nSegmenID) {
        LogUtil.i("NormalPlayerActivity", "onReceiveFinishMSG: nSegmenID = " + nSegmenID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                if (mRecPlayMode == REC_TIME_AXIS_MODE && null != mPlayingRecSegment) {
                    LogUtil.d("NormalPlayerActivity", "onReceiveFinishMSG:run: segmenID=" + nSegmenID + " " + mPlayingRecSegment.getnSegmentID());
                    // Only the segment that is playing right now moves playback on. A finish
                    // message for an older segment is ignored, so no segment is skipped.
                    if (nSegmenID == mPlayingRecSegment.getnSegmentID()) {
                        gotoTheNextSegment(getNextRecSegment(), false);
                    }
                } else if (mRecType == CLOUD_MODE) { //云录像
                    // Cloud playback ends with the labels showing the full length rather than
                    // zero. This only applies when the length is known.
                    if (mTimeLen > 0) {
                        int seconds = (int) mTimeLen;
                        String lastPoint = DateFormatUtils.formatPlayBackVideoTime(seconds);
                        binding.txtVertiialPlaybackStartTime.setText(lastPoint);
                        binding.txtCloudRecPlayerVertiialStartTime.setText(DateFormatUtils.formatPlayBackVideoTime2(seconds));
                        binding.txtHorizontalPlaybackStartTime.setText(lastPoint);
                    }
                    stopPlayCloudBack();
                } else if (mRecType == TFCARD_MODE) { //卡录像
                    stopPlayBack();
                }


            }
        });
    }

    /**
     * Starts live preview. The capture size and frame timer are cleared so values from an earlier
     * stream are not reused.
     */
    private void startPlay() {
        mPlayType = PLAY_MODE;
        if (null != mPanoPlayer) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            mTime = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mLoginHandle);
            mPanoPlayer.setReverse(mIsReverse);
            mPanoPlayer.playAudio();
            mIsPlaying = true;
            mIsReplaying = false;
            mIsRecordMode = false;
            // Each new PTZ timer thread gets a fresh id. stopPlay raises the id again, which tells
            // older threads they no longer match the current one.
            if (mPTZPRI || mIsSupportZoom) {
                mPtzTimerThreadID++;
                new PTZTimerThread(mPtzTimerThreadID, NormalPlayerActivity.this).start();
            }
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            isSelectFilter = false;
            mIsVideoClickable = true;
        }
    }

    private void stopPlay() {
        LogUtil.d("NormalPlayerActivity", "stopPlay: " + mIsPlaying + " " + mIsReplaying);
        // Only live preview is stopped here. While playback is running, this call does nothing.
        if (null != mPanoPlayer && mIsPlaying && !mIsReplaying) {
            mPanoPlayer.stopPlay();
            mIsPlaying = false;
            mPtzTimerThreadID++;
        }
    }

    /**
     * Starts card playback of a whole record file. The mode is set before the null check, so it
     * changes even when nothing starts.
     */
    private void startPlayBack(RecordFileInfo recordFileInfo) {
        LogUtil.i("NormalPlayerActivity", "startPlayBack");

        mPlayType = PLAYBACK_MODE;
        mRecType = TFCARD_MODE;

        if (null == mPanoPlayer || null == recordFileInfo) return;
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        mTime = 0;
        lFirstTimestamp = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, recordFileInfo, mIsPlayVoice);
        // The seek bar for the current orientation is read again, so playback resumes from the
        // position that was showing. At 0, playback starts from the beginning.
        int chosenProgress = isPortrait ? binding.seekbarVertiialPlayback.getProgress() : binding.seekbarHorizontalPlayerPlayback.getProgress();
        LogUtil.i("NormalPlayerActivity", "startPlayBack: seek progress " + chosenProgress);
        if (chosenProgress > 0) {
            mPanoPlayer.setPlayBackProgress(chosenProgress);
        }
        mPanoPlayer.setReverse(mIsReverse);
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivHorizontalStopPlayBack.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
    }

    /**
     * Starts card playback of one segment from the point nvTime. lLastSaveTime is cleared so the
     * ruler takes the first frame of the new segment as its baseline.
     */
    private void startSegmentPlayBack(RecSegment pRecSegment, NVTime nvTime) {
        LogUtil.w("NormalPlayerActivity", "startSegmentPlayBack: ");
        if (mLoginHandle == null || null == mPanoPlayer
                || null == pRecSegment || null == nvTime) return;
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        mPlayType = PLAYBACK_MODE;
        mRecType = TFCARD_MODE;
        Defines._capWidth = 0;
        Defines._capHeight = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        LogUtil.w("NormalPlayerActivity", "startSegmentPlayBack  : " + pRecSegment.getNvtStartTime().toString() + " - " + nvTime.toString() + " - " + pRecSegment.getNvtEndTime().toString() + ", " + nvTime.formatToString2() + ", " + nvTime.getlTime());
        lLastSaveTime = 0;
        lRulerChangeTime = System.currentTimeMillis();
        isRulerLock = true;
        mPlayingRecSegment = pRecSegment;
        lStartTime = mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        // The Agora token is the one for the channel named after the device id plus "_rtm". If no
        // channel matches, an empty token is passed.
        if (mLoginHandle.isUseAgora()) {
            // token of the "<deviceId>_rtm" channel, empty when none matches
            String token = "";
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                    if (null != channel && (mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                        token = channel.token;
                        break;
                    }
                }
            }
            AgoraManager.initAgoraRtc(NormalPlayerActivity.this, token);
        }
        // If Agora did not initialise, the handle is marked as not using it, so later calls take
        // the other path.
        if (!AgoraManager.isInitAgora) {
            mLoginHandle.setUseAgora(false);
        }
        // Newer platforms that are already playing back try to seek within the running session. A
        // full restart only happens when that seek fails.
        if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (!mPanoPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, pRecSegment, nvTime, mIsPlayVoice)) {
                mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, pRecSegment, nvTime, mIsPlayVoice, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);
            }
        } else {
            mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, pRecSegment, nvTime, mIsPlayVoice, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);
        }
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        mTime = 0;

        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;

        // The segment length in milliseconds sets the end-time labels, which are given in whole
        // seconds.
        final long segmentTime = (pRecSegment.getNvtEndTime().getlTime() - pRecSegment.getNvtStartTime().getlTime());
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(segmentTime / 1000, "00:00:00"));
        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(segmentTime / 1000, "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(segmentTime / 1000, "00:00:00"));

        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
    }

    private void gotoTheNextSegment(RecSegment playingRecSegment, boolean continuePlay) {
        // Progress and time labels are reset before the null check, so a failed advance still
        // leaves the UI at zero.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        // A null segment stops playback; stopPlayBack only acts while replaying and not live
        // playing.
        if (playingRecSegment == null) {
            LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment Failed");
            stopPlayBack();
            return;
        }
        if (mPanoPlayer == null) {
            LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment mPanoPlayer == null");
            return;
        }
        LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment: startTime = " + playingRecSegment.getNvtStartTime().toString() + " endTime = " + playingRecSegment.getNvtEndTime().toString() + " segmentId = " + playingRecSegment.getnSegmentID());
        this.mPlayingRecSegment = playingRecSegment;
        lStartTime = mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        NVTime startTime = playingRecSegment.getNvtStartTime();
        NVTime endTime = playingRecSegment.getNvtEndTime();
        startTime.getuYear();
        startTime.getuMonth();
        startTime.getuDay();
        startTime.getuHour();
        startTime.getuMin();
        startTime.getuSec();
        endTime.getuYear();
        endTime.getuMonth();
        endTime.getuDay();
        endTime.getuHour();
        endTime.getuMin();
        endTime.getuSec();
        // Timestamps are taken from the formatted text with milliseconds, so mRecStartTime keeps
        // sub-second precision for the offset passed to the player.
        mRecStartTime = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mRecEndTime = DatetimeUtils.date2Timestamp(endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mTimeOffset = new NVTime(mRecStartTime, true);
        mRecSegment = playingRecSegment;
        mTime = 0;
        lLastSaveTime = 0;
        // Segment length in milliseconds; the end labels show it in whole seconds, e.g. 125400 ms
        // shows as 125 s.
        mTimeLen = playingRecSegment.getNvtEndTime().getlTime() - playingRecSegment.getNvtStartTime().getlTime();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(((long) (mTimeLen / 1000)), "00:00:00"));
        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(((long) (mTimeLen / 1000)), "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(((long) (mTimeLen / 1000)), "00:00:00"));

        // continuePlay starts a fresh segment playback from mTimeOffset; otherwise the running
        // player is told to continue into the next segment.
        if (continuePlay) {
            startSegmentPlayBack(mRecSegment, mTimeOffset);
        } else {
            if (mIsReplaying) {
                // Only newer device platforms take an explicit start offset; older platforms and
                // non-replay state use the form without one.
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment, mTimeOffset);
                } else {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment);
                }
            } else {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment);
            }
        }
        isSelectFilter = false;
    }

    private RecSegment getNextRecSegment() {
        // Null means there is no next segment; gotoTheNextSegment treats null as the end and stops
        // playback.
        if (mPlayingRecSegment == null || mSegmentFileList == null || mSegmentFileList.size() <= 0) {
            return null;
        }
        long start = mPlayingRecSegment.getNvtStartTime().getlTime();
        long end = mPlayingRecSegment.getNvtEndTime().getlTime();
        // This reads mRecSegment, not mPlayingRecSegment; gotoTheNextSegment sets both to the same
        // segment.
        LogUtil.i("NormalPlayerActivity", "getNextRecSegment: " + mRecSegment.getNvtStartTime().getlTime());
        int pos = mRecordPlayPostion;
        // The cached index is tried first; the full scan below runs only when it is out of range
        // or no longer points at the playing segment.
        if (pos >= 0 && pos < mSegmentFileList.size()) {
            NVTime startTime1 = mSegmentFileList.get(pos).getRecSegment().getNvtStartTime();
            NVTime endTime1 = mSegmentFileList.get(pos).getRecSegment().getNvtEndTime();
            long start1 = startTime1.getlTime();
            long end1 = endTime1.getlTime();
            if (start == start1 && end == end1) {
                // The list is walked toward index 0, so "next" means a lower index;
                // mRecordPlayPostion is updated so the next call starts from the chosen entry.
                for (int i = pos - 1; i >= 0; i--) {
                    RecSegment segment = mSegmentFileList.get(i).getRecSegment();
                    long nextStart = segment.getNvtStartTime().getlTime();
                    // the next segment must begin within a minute of the current one's end
                    if ((end - nextStart) < 60000L) {
                        mRecordPlayPostion = i;
                        return segment;
                    }
                }
                // Returns null without trying the full scan, so a matched segment with no close
                // successor ends the chain.
                return null;
            }
        }
        // Fallback when the cached index is stale: finds the playing segment by exact start and
        // end match, then applies the same lower-index, 60 s rule.
        for (int i = mSegmentFileList.size() - 1; i >= 0; i--) {
            NVTime startTime1 = mSegmentFileList.get(i).getRecSegment().getNvtStartTime();
            NVTime endTime1 = mSegmentFileList.get(i).getRecSegment().getNvtEndTime();
            long start1 = startTime1.getlTime();
            long end1 = endTime1.getlTime();
            if (start == start1 && end == end1) {
                for (int j = i - 1; j >= 0; j--) {
                    RecSegment segment = mSegmentFileList.get(j).getRecSegment();
                    long nextStart = segment.getNvtStartTime().getlTime();
                    if ((end - nextStart) < 60000L) {
                        mRecordPlayPostion = j;
                        return segment;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Same as stopPlayBack but leaves the restart button hidden.
     */
    private void stopPlayCloudBack() {
        // Acts only during replay and never during live play; mIsUseLastTime is cleared so a later
        // start does not resume from the saved time.
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            LogUtil.i("NormalPlayerActivity", "stopPlayCloudBack");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            mIsUseLastTime = false;
        }
    }

    private void stopPlayBack() {
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            LogUtil.w("Test_X", "+++++ mPanoPlayer.StopPlayBack()");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            // The restart button is only shown in portrait layout.
            if (isPortrait) {
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            mIsUseLastTime = false;
        }
    }

    private void voiceToggle() {
        // While recording, the change is deferred: the requested action is remembered and the
        // recording dialog is shown instead.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.CHANGE_VOICE;
            alterRecordingDialog();
            return;
        }
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying)) {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        }
        // The flag is flipped after the icons are set from its old value, then persisted so the
        // choice survives restarts.
        mIsPlayVoice = !mIsPlayVoice;
        SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_VOICE_STATUS", mIsPlayVoice).apply();
        mPanoPlayer.enableAudio(mIsPlayVoice);
    }

    private void definitionToggle() {
        // Ignores taps closer together than 600 ms so repeated clicks cannot start several
        // stop/start cycles.
        if (!CanClickUtil.isCanClick(600)) {
            LogUtil.i("NormalPlayerActivity", "definitionToggle: return");
            return;
        }
        LogUtil.i("NormalPlayerActivity", "definitionToggle: ");
        // Definition can only change during live play, not replay.
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsRecording) {
            mRecordStopState = RecordStopState.CHANGE_DEFINITION;
            alterRecordingDialog();
            return;
        }
        // Set before stopPlay; the state is read by code handling the stop.
        mRecordStopState = RecordStopState.BACK;
        stopPlay();
        // The 200 ms delay gives the stopped stream time to close before playing with the new
        // type. Stream types other than 0 or 1 are left unchanged but still restarted.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStreamType == 1) {
                    mStreamType = 0;
                    binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
                    binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
                } else if (mStreamType == 0) {
                    mStreamType = 1;
                    binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
                    binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
                }
                startPlay();
            }
        }, 200);
    }

    private void upsideDownToggle() {
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying)) {
            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
            return;
        }
        // mReversePRI tells whether the device allows flipping; without it only a toast is shown.
        if (mReversePRI) {
            mIsReverse = !mIsReverse;
            if (mIsReverse) {
                binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
            } else {
                binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
            }

            // The player receives the same value whichever way mIsReverse now points; only the
            // icon reflects the new state.
            mPanoPlayer.setCamImageOrientation(1000);
        } else {
            showToast(getString(R.string.str_upside_down_not_support), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Rebuilds the landscape UI from the current mode flags, so it can run on every rotation
     * without tracking the previous layout. Live preview and recorded playback take separate
     * branches, and playback splits again on mRecPlayMode. A value other than 1 or 2 only gets the
     * shared playback steps.
     */
    private void showLandscapeView() { // 切到横屏对应的UI
        // The hide timer for the vertical restart button is stopped first, so it cannot fire after
        // that button has been hidden below.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) { // 实时预览切换到横屏对应的UI
            LogUtil.i("Test_xhm", "实时预览切横屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            //隐藏竖屏底部工具栏
            binding.llVerticalBottom.setVisibility(View.GONE);
            //更新下拉菜单
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            //显示横屏底部菜单
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
            //显示左侧工具栏
            binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;//填满窗口-横屏
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.flContainer.setLayoutParams(layoutParams);

            //关闭灯光参数设置窗口
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            //关闭设置二级菜单窗口
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }
            //关闭设置二级菜单窗口
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
            }
            if (mZoom == 2) { // 多镜头镜头切换
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.VISIBLE);
            } else {
                // 不是多目 隐藏切换镜头的btn
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
        } else {//切换处理回放的操作
            if (mIsSupportZoom) {
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            }
            if (mZoom == 2) { // 多镜头镜头切换
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            LogUtil.i("Test_xhm", "录像回放切横屏 mRecPlayMode" + mRecPlayMode);
            // In landscape playback, picture-in-picture is forced on before the double-channel
            // settings are pushed to the view. The mIsOpenPicInPic check in the timeline branch
            // therefore always shows ibtAdjustFull when the display mode is 2.
            mIsOpenPicInPic = true;//录像回放横屏直接显示画中画
            // Display mode 2 maps to mode type 2 and every other value maps to 1. Portrait
            // playback resets the type to 0, so landscape and portrait never share a type value.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelModeType = 2;
            } else {
                mDoubleChannelModeType = 1;
            }
            // The main window channel is 1 only when a login handle exists and getVideoSplicing()
            // is neither 0 nor 1. A null handle or a splicing value of 0 or 1 gives channel 0.
            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() != 0 && mLoginHandle.getVideoSplicing() != 1 ? 1 : 0;
            // The fisheye view is updated only when both the player and its GL view exist. Without
            // them the fields above still change and are applied the next time this runs.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
            }
            // Event-set mode hides every full-screen double-channel button whatever
            // mIsDoubleChannelMode is. The timeline branch below chooses them per display mode.
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) { //录像回放事件集模式切横屏
                LogUtil.i("Test_xhm", "录像回放事件集模式切横屏");
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // 顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                //隐藏竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.GONE);
                binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                // The adjust button is set INVISIBLE rather than GONE in every branch, so it keeps
                // its space in the layout.
                binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                //更新可视范围
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;//填满窗口-横屏
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(layoutParams);
                //关闭灯光参数设置窗口
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) { //录像回放时间轴模式切横屏
                LogUtil.i("Test_xhm", "录像回放时间轴模式切横屏");
                // 顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                //隐藏竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // With a double channel, the display-mode button icon follows
                // mDoubleChannelDisplayMode. Switch and picture control stay INVISIBLE unless the
                // mode is 2, so the button row keeps its spacing.
                if (mIsDoubleChannelMode) {
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    } else {
                        binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    }
                    binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                        if (mIsOpenPicInPic) {
                            // 画中画开启，显示调节按钮
                            binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                        } else {// 画中画关闭，隐藏调节按钮
                            binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                        binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // With a single channel these buttons are GONE and take no space. The adjust
                    // button is still only INVISIBLE.
                    binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                    binding.ibtSwitchFull.setVisibility(View.GONE);
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                }
                //更新可视范围
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;//填满窗口-横屏
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                binding.flContainer.setLayoutParams(layoutParams);
                //关闭灯光参数设置窗口
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }

            // changeViewForGunBallSmallScreen() runs again after the per-mode changes. For modes 1
            // and 2 it therefore runs twice, and for any other mode it runs only here.
            changeViewForGunBallSmallScreen();
        }
    }

    /**
     * Rebuilds the portrait UI; this mirrors showLandscapeView.
     */
    private void showPortraitView() { // 切到竖屏对应的UI
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            //显示顶部信息栏
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            //显示竖屏底部工具栏
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            //更新下拉菜单
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
            // Height follows width through the ratio. A double channel doubles the height, 16:18
            // instead of 16:9, so two stacked 16:9 pictures fit; at 1080 px wide that is 607 px
            // for one channel and 1215 px for two.
            if (!mIsDoubleChannelMode) {
                // 此处设置竖屏时容器的宽高比为16:9
                layoutParams.dimensionRatio = "h,16:9";
            } else {
                // 此处设置竖屏时容器的宽高比为16:18（2个16:9的高加起来）
                layoutParams.dimensionRatio = "h,16:18";
            }
            // The size must be 0 (match constraints), otherwise dimensionRatio set above has no
            // effect.
            layoutParams.width = 0;//按约束填充-竖屏
            layoutParams.height = 0;
            binding.flContainer.setLayoutParams(layoutParams);

            //关闭灯光参数设置窗口
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }

            //关闭设置二级窗口
            if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                mYzwVerticalSettingPopupWindow.dismiss();
            }

            //关闭设置二级菜单窗口
            if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                mYzwKswPopupWindow.dismiss();
            }

            if (mIsSupportZoom) {
                //缩放进度条
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);

            }
            if (mZoom == 2) { // 多镜头镜头切换
                binding.tvCamSwitch.setVisibility(View.VISIBLE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            } else {
                // 不是多目 隐藏切换镜头的btn
                binding.tvCamSwitch.setVisibility(View.GONE);
            }
        } else {
            // Type 0 and channel 0 are written to the fields only when the GL view exists. If it
            // is absent, the landscape values stay in the fields.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mDoubleChannelModeType = 0;
                mDoubleChannelMainWindowChn = 0;
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
            if (mIsSupportZoom) {
                //缩放进度条
                binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                binding.trSeekbarHorizontal.setVisibility(View.GONE);
            }
            if (mZoom == 2) {/*多镜头镜头切换*/
                binding.tvCamSwitch.setVisibility(View.GONE);
                binding.ivHorizontalCamSwitch.setVisibility(View.GONE);
            }
            // The restart button and its hide timer are shown only when playback was neither
            // replaying nor filtering before the rotation. The timer is cancelled and then
            // started, so the countdown begins again from its full length.
            if (!mIsReplaying && !isSelectFilter) {
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                // 显示顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                //显示竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                // Event-set mode hides the live-preview bottom bar in favour of the playback bar.
                // The timeline branch does not touch llVerticalBottomPlay.
                binding.llVerticalBottomPlay.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // 竖屏下修改最外层容器的宽高比
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();
                if (!mIsDoubleChannelMode) {
                    // 此处设置竖屏时容器的宽高比为16:9
                    layoutParams.dimensionRatio = "h,16:9";
                } else {
                    // 此处设置竖屏时容器的宽高比为16:18（2个16:9的高加起来）
                    layoutParams.dimensionRatio = "h,16:18";
                }
                layoutParams.width = 0;//按约束填充-竖屏
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切竖屏");
                // 显示顶部信息栏
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                //显示竖屏底部工具栏
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                // 未显示云录像提示且有录像片段时才显示时间轴
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE && mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "0");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    // The ruler is filled again by searchRecordSucceed() only when it is shown
                    // here.
                    searchRecordSucceed();
                }
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                changeViewForGunBallSmallScreen();
                // 竖屏下修改最外层容器的宽高比
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flContainer.getLayoutParams();

                if (!mIsDoubleChannelMode) {
                    // 此处设置竖屏时容器的宽高比为16:9
                    layoutParams.dimensionRatio = "h,16:9";
                } else {
                    // 此处设置竖屏时容器的宽高比为16:18（2个16:9的高加起来）
                    layoutParams.dimensionRatio = "h,16:18";
                }

                layoutParams.width = 0;//按约束填充-竖屏
                layoutParams.height = 0;
                binding.flContainer.setLayoutParams(layoutParams);
                //关闭灯光参数设置窗口
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                //关闭设置二级窗口
                if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                //关闭设置二级菜单窗口
                if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
                    mYzwKswPopupWindow.dismiss();
                }
            }
            // This check runs after both playback branches, so an open calendar always hides the
            // playback bar and the ruler, even if they were just made visible above.
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) { // 日历显示时隐藏回放栏和时间轴，避免重叠
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
            // This runs again after the calendar check, so modes 1 and 2 call
            // changeViewForGunBallSmallScreen() twice in portrait as well.
            changeViewForGunBallSmallScreen();
        }
    }

    private enum YtAction {
        LEFT, RIGHT, TOP, DOWN
    }

    // 说话控制
    private boolean speakControl(View v, MotionEvent event) {
        if (!mIsPlaying) {
            return true;
        }
        if (!mSpeakPRI) {
            showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            return true;
        }
        // While recording, the first press only records why recording must stop and shows the
        // dialog; a later press with the state already set to OPEN_SPEAK falls through and may
        // start speaking.
        if (mIsRecording && mRecordStopState != RecordStopState.OPEN_SPEAK) {
            mRecordStopState = RecordStopState.OPEN_SPEAK;
            alterRecordingDialog();
            // Returning false here leaves the touch unconsumed, unlike every other exit of this
            // method.
            return false;
        }
        if (!checkPermissionMic()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPanoPlayer.stopSpeak();
                binding.tvSpeaking.setVisibility(View.GONE);
                binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom_gray);
                binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_white);
                binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
                // Screen switching and the other controls are disabled only while talking and are
                // restored on release or cancel.
                startScreenSwitch();
                changeViewEnable(true);
                break;
            case MotionEvent.ACTION_DOWN:
            // startSpeak is called on every move event as well as on down, and the UI switches to
            // the talking state only when it reports success.
            case MotionEvent.ACTION_MOVE:
                boolean isStartSpeak = mPanoPlayer.startSpeak();
                if (isStartSpeak) {
                    binding.tvSpeaking.setVisibility(View.VISIBLE);
                    binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom);
                    binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_intercom);
                    stopScreenSwitch();
                    changeViewEnable(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean ytActionControl(YtAction ytAction, MotionEvent event) {
        // Direction pressed flags are set only when PTZ is allowed, but every release or cancel
        // clears all four and resets the background, whatever the permission.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPTZPRI) {
                if (ytAction == YtAction.LEFT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_left);
                    mIsLeftPressed = true;
                } else if (ytAction == YtAction.RIGHT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_right);
                    mIsRightPressed = true;
                } else if (ytAction == YtAction.TOP) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_up);
                    mIsUpPressed = true;
                } else if (ytAction == YtAction.DOWN) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_down);
                    mIsDownPressed = true;
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
            mIsRightPressed = false;
            mIsLeftPressed = false;
            mIsUpPressed = false;
            mIsDownPressed = false;
        }
        // Always returns false, so the touch is never consumed here.
        return false;
    }

    // 截屏
    private void screenshot() {
        // A screenshot is allowed during live play or replay, whereas record() requires live play.
        if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionStorageForSaveImage()) {
            return;
        }
        String savedFilePath = null;
        try {
            String imageFilePath = GlobalDefines.getImageFilePath();
            if (imageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            Bitmap bitmap = mPanoPlayer.screenShot();
            // In double-channel mode the second channel's frame is joined to the first with a
            // split line before saving.
            if (mIsDoubleChannelMode) {
                Bitmap doubleChannelBitmap = mPanoPlayer.screenShotDoubleChannel(1);
                bitmap = GlobalDefines.addBitmapHorizontalSplitLine(bitmap, doubleChannelBitmap);
            }
            if (bitmap != null) {
                String dirName = imageFilePath;
                File dirFile = new File(dirName);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                String fileNameSimpleDateFormat = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                String fileName = GlobalDefines.getScreenshotFileName(fileNameSimpleDateFormat, mDeviceID);
                File imageFile = new File(dirFile.getAbsolutePath() + File.separator + fileName);
                // The path is kept before the stream opens so the catch block can delete a partly
                // written file.
                savedFilePath = imageFile.getAbsolutePath();
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                // JPEG at quality 100; the media store is updated only after the stream is closed,
                // so the scan sees the complete file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                GlobalDefines.updateMediaStore(this, new String[]{savedFilePath});
                // A failure while recycling the bitmap is caught separately so it does not turn a
                // saved screenshot into a reported failure.
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(savedFilePath);
        }
    }

    // 录像
    private void record() {
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        } else {
            // The same button toggles: pressing while recording stops the recording instead of
            // starting a new one.
            if (mIsRecording) {
                stopRecord();
            } else {
                if (!checkPermissionStorageForSaveRecord()) {
                    return;
                }
                String recordFilePath = null;
                try {
                    String videoFilePath = GlobalDefines.getVideoFilePath();
                    if (videoFilePath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }
                    File file = new File(videoFilePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileNameSimpleDateFormat = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                    String fileName = GlobalDefines.getRecordFileName(fileNameSimpleDateFormat, mDeviceID);
                    recordFilePath = videoFilePath + File.separator + fileName;
                    mPanoPlayer.startRecord(recordFilePath);
                    // The path is stored only after startRecord returns, so stopRecord never
                    // registers a path whose recording failed to start.
                    mRecordFilePath = recordFilePath;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_0081e2));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.llRecording.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    // Stopping before starting makes the recording animation restart from its
                    // first frame.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable.start();
                    }
                    mIsRecording = true;
                    // Cancelling before start restarts the full three-minute window, so a second
                    // recording never inherits time left over from the previous one.
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    } else {
                        // The timer is created once and reused; 3 * 60 * 1000 = 180000 ms, so a
                        // recording stops by itself after three minutes, with one tick per second
                        // that does nothing.
                        mRecordCountDownTimer = new RecordCountDownTimer(this, 3 * 60 * 1000, 1000);
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
                    // On failure any partly created file is removed and the UI is put back to the
                    // not-recording state.
                    handleSaveFileFailed(recordFilePath);
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                }
            }
        }
    }

    private void stopRecord() {
        try {
            // If stopRecord throws, the flag and UI are still reset, but the media store is not
            // updated and no success toast is shown.
            mPanoPlayer.stopRecord();
            if (mRecordFilePath != null) {
                GlobalDefines.updateMediaStore(this, new String[]{mRecordFilePath});
            }
            mIsRecording = false;
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
            showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            binding.llRecording.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecording = false;
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            binding.llRecording.setVisibility(View.GONE);
        }
    }

    private void handleSaveFileFailed(String failedFilePath) {
        // Null means no file path was chosen yet, so there is nothing to delete.
        if (failedFilePath == null) {
            return;
        }
        try {
            File file = new File(failedFilePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class RecordCountDownTimer extends CountDownTimer {

        /**
         * The timer holds the activity only weakly, so a pending countdown does not keep a
         * finished activity alive; onFinish then does nothing if it was collected.
         */
        WeakReference<NormalPlayerActivity> mWeakReference;

        public RecordCountDownTimer(NormalPlayerActivity normalPlayerActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<NormalPlayerActivity>(normalPlayerActivity);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            NormalPlayerActivity activity = mWeakReference.get();
            LogUtil.i("NormalPlayerActivity", "countDownTimer auto stopRecord");
            // The recording flag is checked again because the user may already have stopped
            // recording before the countdown ran out.
            if (null != activity && activity.mIsRecording) {
                activity.stopRecord();
                // Closes any confirm dialog left open by a recording prompt, since the recording
                // it asked about has now ended.
                activity.dismissConfirmAndCancelDialog();
            }
        }
    }

    /**
     * This builds and shows the popup for one setting, picked by popupType. Vertical and
     * horizontal types differ only in the inflated layout, and the view ids looked up inside it
     * are the same. The popup is anchored over the given view.
     */
    private void showLightParamSetting(View view, PanoPlayerActivity.PopupType popupType) {
        // Every popup is gated on having a player and on playback being active, because each
        // option click calls straight into mPanoPlayer. If either check fails, no popup is built
        // and only the limit toast is shown.
        if (mPanoPlayer != null && mIsPlaying) {
            // Any earlier popup is dismissed and dropped before a new one is built. Only one light
            // parameter popup can be on screen, and repeated taps replace it rather than stacking
            // windows.
            if (null != mLightParamPopupWindow) {
                if (mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                mLightParamPopupWindow = null;
            }
            // A fresh PopupWindow is built on every call, so each popup's listeners always capture
            // the current text views. A popupType that matches no branch still reaches the
            // showAsDropDown call at the end with no content view set.
            mLightParamPopupWindow = new PopupWindow();
            mLightParamPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            mLightParamPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent background drawable is set here so the outside-touch setting below
            // takes effect and a tap outside the popup dismisses it.
            mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mLightParamPopupWindow.setOutsideTouchable(true);
            mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            // In each branch, the highlight colour marks the option matching the stored field and
            // the other two stay white. The click handlers repeat the same three-way colouring so
            // the popup stays in step without being rebuilt.
            if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.ic_sensitivity_control);
                text1.setText(R.string.str_sensitivity_low);
                text2.setText(R.string.str_sensitivity_normal);
                text3.setText(R.string.str_sensitivity_high);
                // The starting highlight is read from the field as it stands. A value outside 1 to
                // 3, such as an unset zero, leaves every option white.
                if (mSensitivityStatus == 1) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        // The field is set before the player call here because the call reads the
                        // field. In the star light and light handlers the player call comes first
                        // and the field is set after it.
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_VERTICAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_imageset);
                text1.setText(R.string.str_image_open);
                text2.setText(R.string.str_image_close);
                text3.setText(R.string.str_auto);
                // The highlight check uses the same codes the click handlers send to
                // setStarLightParam, so those codes and this check must change together.
                if (mStarLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 1001 is sent for the image open option. The same number is stored
                        // so the next popup highlights this option.
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_VERTICAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_vertical_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_lightcontrol);
                text1.setText(R.string.str_light_open);
                text2.setText(R.string.str_light_close);
                text3.setText(R.string.str_auto);
                // The highlight check uses the same codes passed to setLightParam below; keep them
                // matched.
                if (mLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The light handlers send the mode code with a fixed second argument of 0.
                        // The stored field keeps only the mode code.
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL) {
                // The horizontal layout must define the same icon and three text ids as the
                // vertical one, since the lookups that follow assume them.
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.ic_sensitivity_control);
                text1.setText(R.string.str_sensitivity_low);
                text2.setText(R.string.str_sensitivity_normal);
                text3.setText(R.string.str_sensitivity_high);
                if (mSensitivityStatus == 1) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_imageset);
                text1.setText(R.string.str_image_open);
                text2.setText(R.string.str_image_close);
                text3.setText(R.string.str_auto);
                if (mStarLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            } else if (popupType == PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL) {
                View popupLayoutView = LayoutInflater.from(this).inflate(R.layout.popup_light_setting_horizontal_layout, null);
                ImageView iconImageView = popupLayoutView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView text1 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView text2 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView text3 = popupLayoutView.findViewById(R.id.tv_popup_light_setting_text3);
                iconImageView.setImageResource(R.drawable.preview_btn_lightcontrol);
                text1.setText(R.string.str_light_open);
                text2.setText(R.string.str_light_close);
                text3.setText(R.string.str_auto);
                if (mLightStatus == 1001) {
                    text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                    text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                    text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                text1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        text1.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_0081e2));
                        text3.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                text3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        text1.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text2.setTextColor(getResources().getColor(R.color.color_ffffff));
                        text3.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupLayoutView);
            }
            // The y offset of minus the anchor's height moves the popup up by exactly that height,
            // so its top edge lines up with the anchor's top edge instead of sitting below it. For
            // example, an anchor 120 px tall gives an offset of -120.
            mLightParamPopupWindow.showAsDropDown(view, 0, -view.getHeight());
        } else {
            // This is the only result when there is no player or playback is not active. No popup
            // field is touched in this case, so a popup already on screen stays as it is.
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds a fresh preset popup on every call and drops the previous one, dismissing it first if
     * shown. The adapters are kept, one per orientation, and only refreshed on later opens, so
     * changes to mYzwSparseArray reach them through notifyDataSetChanged.
     */
    private void showYzwSetting() {
        if (mPanoPlayer != null && mIsPlaying) {
            if (mYzwVerticalSettingPopupWindow != null) {
                if (mYzwVerticalSettingPopupWindow.isShowing()) {
                    mYzwVerticalSettingPopupWindow.dismiss();
                }
                mYzwVerticalSettingPopupWindow = null;
            }
            mYzwVerticalSettingPopupWindow = new PopupWindow();
            mYzwVerticalSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mYzwVerticalSettingPopupWindow.setOutsideTouchable(true);
            mYzwVerticalSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

            // Size and placement depend on orientation. Any other orientation value leaves the
            // popup built but never shown.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏弹窗
                mYzwVerticalSettingPopupWindow.setWidth(binding.llVerticalBottom.getWidth() / 2);
                mYzwVerticalSettingPopupWindow.setHeight(binding.constraintVerticalBottomSubView2.getHeight());

                View view = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
                RecyclerView yzwRecycler = (RecyclerView) view.findViewById(R.id.recycler_normal_player_vertical_yzw);
                yzwRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                if (mYzwVerticalAdapter == null) {
                    mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, this, true, mYzwSparseArray);
                } else {
                    mYzwVerticalAdapter.notifyDataSetChanged();
                }
                yzwRecycler.setAdapter(mYzwVerticalAdapter);

                mYzwVerticalSettingPopupWindow.setContentView(view);
                //x轴负数左偏移，正数右偏移；Y轴负数上偏移，正数下偏移
                mYzwVerticalSettingPopupWindow.showAsDropDown(binding.llVerticalPlayYzw,
                        -(binding.llVerticalBottom.getWidth() / 2 - binding.llVerticalPlayYzw.getWidth()), -(binding.constraintVerticalBottomSubView2.getHeight() + binding.llVerticalPlayYzw.getHeight()));
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏弹窗
                mYzwVerticalSettingPopupWindow.setWidth(binding.flContainer.getWidth() / 2);
                mYzwVerticalSettingPopupWindow.setHeight(binding.flContainer.getHeight() / 2);

                View view = LayoutInflater.from(this).inflate(R.layout.popup_yzw_setting, null);
                RecyclerView yzwRecycler = (RecyclerView) view.findViewById(R.id.recycler_normal_player_vertical_yzw);
                yzwRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                if (mYzwHorizontalAdapter == null) {
                    mYzwHorizontalAdapter = new YzwAdapter(mPTZXCount, this, false, mYzwSparseArray);
                } else {
                    mYzwHorizontalAdapter.notifyDataSetChanged();
                }
                yzwRecycler.setAdapter(mYzwHorizontalAdapter);

                mYzwVerticalSettingPopupWindow.setContentView(view);
                //x轴负数左偏移，正数右偏移；Y轴负数上偏移，正数下偏移
                mYzwVerticalSettingPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw,
                        -(binding.flContainer.getWidth() / 4 - binding.ivHorizontalPlayYzw.getWidth() / 2), -(binding.flContainer.getHeight() / 2 + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(this, 10)));
            }
        } else {
            // Presets can only be set while a player exists and is playing.
            NormalPlayerActivity.this.showToast(getString(R.string.str_yzw_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * One popup offers presets (yzw), motion track (ksw), or both with a tab row, depending on the
     * device's privileges. Unlike the preset popup, the window object is reused and only its
     * content view is rebuilt.
     */
    private void showYzwKswSetting() {
        // Neither feature is available, so nothing is built and only a toast is shown.
        if (!mPTZXPRI && !mYdgzPRI) {
            NormalPlayerActivity.this.showToast(getString(R.string.str_device_no_preset_position_function), Toast.LENGTH_SHORT);
            return;
        }
        if (mPanoPlayer != null && mIsPlaying) {
            if (mYzwKswPopupWindow == null) {
                mYzwKswPopupWindow = new PopupWindow();
            }
            mYzwKswPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mYzwKswPopupWindow.setOutsideTouchable(true);
            mYzwKswPopupWindow.setFocusable(true);
            mYzwKswPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYzwKswPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mYzwKswPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

            View view = LayoutInflater.from(this).inflate(R.layout.view_yzw_ksw, null);

            ConstraintLayout constraintLayoutSelect = (ConstraintLayout) view.findViewById(R.id.cl_yzw_ksw_select_layout);

            LinearLayout yzwLayout = (LinearLayout) view.findViewById(R.id.ll_yzw_layout);
            LinearLayout kswLayout = (LinearLayout) view.findViewById(R.id.ll_ksw_layout);
            ImageView ivYzwArrow = (ImageView) view.findViewById(R.id.iv_yzw_arrow);
            ImageView ivKswArrow = (ImageView) view.findViewById(R.id.iv_ksw_arrow);


            // Both features are present, so the tab row is shown and the preset tab is selected
            // first. Presets count only when mPTZXCount is above zero.
            if (mPTZXPRI && mPTZXCount > 0 && mYdgzPRI) {
                constraintLayoutSelect.setVisibility(View.VISIBLE);
                yzwLayout.setVisibility(View.VISIBLE);
                ivYzwArrow.setVisibility(View.VISIBLE);
                kswLayout.setVisibility(View.GONE);
                ivKswArrow.setVisibility(View.INVISIBLE);
                TextView tvYzw = (TextView) view.findViewById(R.id.tv_yzw);
                TextView tvKsw = (TextView) view.findViewById(R.id.tv_ydgz);

                tvYzw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //控制箭头显示和关闭
                        View constraintLayout = (View) v.getParent().getParent();
                        if (constraintLayout != null) {
                            ImageView ivYzwArrow = (ImageView) constraintLayout.findViewById(R.id.iv_yzw_arrow);
                            ImageView ivKswArrow = (ImageView) constraintLayout.findViewById(R.id.iv_ksw_arrow);
                            ivYzwArrow.setVisibility(View.VISIBLE);
                            ivKswArrow.setVisibility(View.INVISIBLE);

                            //视图控制
                            LinearLayout yzwLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_yzw_layout);
                            LinearLayout kswLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_ksw_layout);
                            yzwLayout.setVisibility(View.VISIBLE);
                            kswLayout.setVisibility(View.GONE);
                        }
                    }
                });

                tvKsw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //控制箭头显示和关闭
                        View constraintLayout = (View) v.getParent().getParent();
                        if (constraintLayout != null) {
                            ImageView ivYzwArrow = (ImageView) constraintLayout.findViewById(R.id.iv_yzw_arrow);
                            ImageView ivKswArrow = (ImageView) constraintLayout.findViewById(R.id.iv_ksw_arrow);
                            ivYzwArrow.setVisibility(View.INVISIBLE);
                            ivKswArrow.setVisibility(View.VISIBLE);
                            //视图控制
                            LinearLayout yzwLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_yzw_layout);
                            LinearLayout kswLayout = (LinearLayout) constraintLayout.findViewById(R.id.ll_ksw_layout);
                            yzwLayout.setVisibility(View.GONE);
                            kswLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if (mPTZXPRI && mPTZXCount > 0) {
                constraintLayoutSelect.setVisibility(View.GONE);
                yzwLayout.setVisibility(View.VISIBLE);
                kswLayout.setVisibility(View.GONE);
            } else if (mYdgzPRI) {
                constraintLayoutSelect.setVisibility(View.GONE);
                yzwLayout.setVisibility(View.GONE);
                kswLayout.setVisibility(View.VISIBLE);
            }


            // Measures the content before it is shown so that getMeasuredWidth and
            // getMeasuredHeight hold real values for the offsets below. AT_MOST with the largest
            // spec size lets the content take its wrap_content size.
            view.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

            if (mPTZXPRI && mPTZXCount > 0) {
                RecyclerView yzwRecycler = (RecyclerView) view.findViewById(R.id.recycler_normal_player_vertical_yzw);
                yzwRecycler.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                if (mYzwVerticalAdapter == null) {
                    mYzwVerticalAdapter = new YzwAdapter(mPTZXCount, this, true, mYzwSparseArray);
                } else {
                    mYzwVerticalAdapter.notifyDataSetChanged();
                }
                yzwRecycler.setAdapter(mYzwVerticalAdapter);
            }

            // The show button displays the stored motion-track image when there is one, otherwise
            // the label text.
            if (mYdgzPRI) {
                Button buttonShow = (Button) view.findViewById(R.id.btn_ksw_show);
                if (mMotionTrackImage == null) {
                    buttonShow.setText(R.string.str_ksw);
                    buttonShow.setBackground(null);
                } else {
                    buttonShow.setText("");
                    buttonShow.setBackground(new BitmapDrawable(mMotionTrackImage));
                }

                Button buttonSet = (Button) view.findViewById(R.id.btn_ksw_set);
                buttonSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1001: set the motion track image
                        mPanoPlayer.setMotionTrackParam(1001, 0);
                        // Captures the current frame after the device is told to set the image.
                        // With no playback or a failed screenshot, the button and stored info stay
                        // unchanged.
                        Bitmap bitmap = getPTZXImage();
                        if (bitmap != null) {
                            DeviceManager.getInstance().updateMotionTrackInfo(mDeviceID, bitmap);
                            View frameLayout = (View) v.getParent();
                            if (frameLayout != null) {
                                Button buttonShow = (Button) frameLayout.findViewById(R.id.btn_ksw_show);
                                buttonShow.setText("");
                                buttonShow.setBackground(new BitmapDrawable(bitmap));
                                mMotionTrackImage = bitmap;
                            }
                        }
                    }
                });

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_ksw);
                // Status 1 means on and 2 means off. Any other value, for example before the
                // status is known, shows the box unchecked and disabled.
                if (mMotionTrackStatus == 1) {
                    checkBox.setChecked(true);
                } else if (mMotionTrackStatus == 2) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                }
                // Keeps mMotionTrackStatus in step with the command sent, so the next opening of
                // the popup shows the same state.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 1002: set the motion track status, 1100 on / 1101 off
                        if (isChecked) {
                            mPanoPlayer.setMotionTrackParam(1002, 1100);
                            mMotionTrackStatus = 1;
                        } else {
                            mPanoPlayer.setMotionTrackParam(1002, 1101);
                            mMotionTrackStatus = 2;
                        }
                    }
                });
            }

            mYzwKswPopupWindow.setContentView(view);

            //监听回调
            mYzwKswPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_gray);
                    binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition_white);
                }
            });

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Lifts the popup so its bottom sits on the anchor's top. Example: content 300
                // high, anchor 60 gives y = -360.
                mYzwKswPopupWindow.showAsDropDown(binding.llVerticalPlayYzw, 0, -(view.getMeasuredHeight() + binding.llVerticalPlayYzw.getHeight()));
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Centres the content horizontally on the anchor and lifts it above the bottom
                // menu with 10dp overlap. Example: content 400 wide, anchor 100 gives x = -150.
                mYzwKswPopupWindow.showAsDropDown(binding.ivHorizontalPlayYzw, -(view.getMeasuredWidth() - binding.ivHorizontalPlayYzw.getWidth()) / 2, -(view.getMeasuredHeight() + binding.constraintHorizontalBottomMenuPlay.getHeight() - GlobalDefines.dp2px(this, 10)));
            }

            // Highlights the button while the popup is open. The dismiss listener reverts it.
            binding.ivVerticalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
            binding.ivHorizontalPlayYzw.setImageResource(R.drawable.preview_btn_preposition);
        }
    }

    /**
     * Moves the camera to the given preset. It is skipped silently when there is no player or
     * login handle.
     */
    public void invokeYzwLocation(int which) {
        LogUtil.d("NormalPlayerActivity", "invokeYzwLocation itemPosition = " + which);
        if (mPanoPlayer != null && mLoginHandle != null) {
            mPanoPlayer.callPTZXLocation(which, mLoginHandle);
        }
    }

    /**
     * Saves the current view as preset `which` on a background thread while a loading dialog
     * blocks the screen. The thread is given the id current when it starts.
     */
    public void setYzwLocation(int which) {
        LogUtil.d("NormalPlayerActivity", "setYzwLocation itemPosition = " + which);
        // Each new request gets a new id, so work from an earlier request carries an id that no
        // longer matches mYzwSetID.
        mYzwSetID++;
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopSetYzwLocation();
            }
        });

        new YzwSetThread(mYzwSetID, this, which, mDeviceID, mLoginHandle).start();
    }

    private void stopSetYzwLocation() {
        LogUtil.d("NormalPlayerActivity", "stopSetYzwLocation");
        // Cancelling bumps the id as well, so the thread still running holds a stale id, and the
        // dialog closes at once.
        mYzwSetID++;
        dismissLoadingDialog();
    }

    /**
     * Returns a screenshot scaled from the capture size to the preset image size. Returns null
     * when not playing or when the screenshot fails.
     */
    private Bitmap getPTZXImage() {
        if (mPanoPlayer != null && mIsPlaying) {
            Bitmap srcBitmap = mPanoPlayer.screenShot();
            if (srcBitmap == null) {
                return null;
            }
            // Scale factors are target over capture size per axis and are applied through the
            // matrix with filtering.
            float scaleW = Defines._PTZXWidth / Defines._capWidth;
            float scaleH = Defines._PTZXHeight / Defines._capHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleW, scaleH);
            Bitmap rsBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
            // The full-size screenshot is freed once the scaled copy exists. Only the scaled
            // bitmap is returned to the caller.
            srcBitmap.recycle();
            return rsBitmap;
        }
        return null;
    }

    private void back() {
        // Back closes at most one popup per press, in this priority order, before any recording or
        // exit handling.
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
            return;
        }
        if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
            return;
        }
        if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
            return;
        }
        // mRecordStopState is set to BACK on both paths. After the recording dialog is confirmed,
        // the switch then takes no follow-up action for a back press.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.BACK;
            alterRecordingDialog();
        } else {
            mRecordStopState = RecordStopState.BACK;
            if (mPlayType == PLAY_MODE) {
                // In landscape, back first returns to portrait and does not exit.
                if (!isPortrait) {
                    toggleScreen();
                    return;
                }
                // While a record file is downloading, back offers to cancel the download at
                // mDLFileListPosition instead of leaving.
                if (mRecFileDownloader == null || !mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false,true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (mPanoPlayer != null) {
                                LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                            }
                            // The home page is restarted with refresh extras only when the cover
                            // was actually updated. This activity finishes either way.
                            if (updateDeviceFace()) {
                                Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                startActivity(intent);
                            }
                            finish();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                } else {
                    showConfirmAndCancelDialog(false,true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
            } else if (mPlayType == PLAYBACK_MODE) {
                if (!isPortrait) {
                    toggleScreen();
                    return;
                }
                if (mRecFileDownloader == null || !mRecFileDownloader.isDownloading()) {
                    // In replay-only mode back exits without asking. Everything is torn down here
                    // before finish().
                    if (mIsOnlyShowReplay) {
                        if (mIsPlaying) {
                            stopPlay();
                        }
                        // Playback is stopped by record type: 1 stops cloud playback, 0 stops
                        // device playback. Any other value stops neither.
                        if (mIsRecordMode) {
                            if (mRecType == CLOUD_MODE) {
                                stopPlayCloudBack();
                            } else if (mRecType == TFCARD_MODE) {
                                stopPlayBack();
                            }
                        }
                        if (mPanoPlayer != null) {
                            // The GL view's data and surface are cleared and the view is detached
                            // from flContainer before the player exits playback and is released.
                            if (mPanoPlayer.getGLFisheyeView() != null) {
                                mPanoPlayer.getGLFisheyeView().clearData(true);
                                mPanoPlayer.getGLFisheyeView().clearSurface();
                                if (binding.flContainer != null) {
                                    binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                }
                            }
                            mPanoPlayer.exitPlayback();
                            mPanoPlayer.release();
                            // The player field is nulled so later callbacks such as onTouch and
                            // updateDeviceFace see no player.
                            mPanoPlayer = null;
                        }
                        RecordFileHelper.exitGetRecordReqByAgora();
                        if (mRecFileDownloader != null) {
                            mRecFileDownloader.exitPlaybackDownload();
                        }
                        finish();
                    } else {
                        showConfirmAndCancelDialog(false,true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                finish();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                    }
                } else {
                    showConfirmAndCancelDialog(false,true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
            }
        }
    }

    private void alterRecordingDialog() {
        showConfirmAndCancelDialog(false,true, true, null, getString(R.string.str_stop_record_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                try {
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                    }
                    mPanoPlayer.stopRecord();
                    // The media store is only told about the file when a record path was set.
                    if (mRecordFilePath != null) {
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{mRecordFilePath});
                    }
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                    // Once recording has stopped, the action that triggered the prompt is carried
                    // out. BACK and any other value only stop the recording.
                    switch (mRecordStopState) {
                        case CHANGE_DEFINITION:
                            definitionToggle();
                            break;
                        case SHOW_PLAYBACK:
                            showVerticalPlaybackView();
                            break;
                        case CHANGE_VOICE:
                            voiceToggle();
                            break;
                        case OPEN_SPEAK:
                            // For OPEN_SPEAK the state is only reset to BACK here. No speak action
                            // follows from this dialog.
                            mRecordStopState = RecordStopState.BACK;
                            break;
                        default:
                            break;
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelClick() {
                // Cancelling resets the pending action so a later confirmation does not replay a
                // stale one.
                mRecordStopState = RecordStopState.BACK;
            }
        });
    }

    private boolean updateDeviceFace() {
        boolean result;
        // The cover is only refreshed from live preview: a player must exist, be playing, and not
        // be replaying. Otherwise nothing is stored and the caller skips the list refresh.
        if (mPanoPlayer != null && mIsPlaying && !mIsReplaying) {
            result = true;
        } else {
            result = false;
        }
        if (!result) {
            return false;
        }
        Bitmap bitmap = mPanoPlayer.screenShot();
        if (bitmap == null) {
            return false;
        }
        // The screenshot is scaled to 320x240 before it is handed to DeviceManager as the device
        // cover.
        Bitmap resizeBitmap = Functions.zoomBitmap(bitmap, 320, 240);
        DeviceManager mDeviceManager = DeviceManager.getInstance();
        return mDeviceManager.updateDeviceFace(mDeviceID, resizeBitmap);
    }

    private void startCheckCloudBind() {
        // Without network access or a DeviceInfo there is no device id to query, so the method
        // stops with a toast before any loading dialog is shown.
        if (!GlobalDefines.canRequestDataFromNetwork(this) || mDeviceInfo == null) {
            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCheckDeviceBandStatus();
            }
        });
        OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("NormalPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                // OkHttp also reports a cancelled call through onFailure. This check keeps a
                // request cancelled from the loading dialog from showing the network-failure
                // toast.
                if (!call.isCanceled()) {
                    handleFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response1) throws IOException {
                if (response1.isSuccessful()) {
                    String responsedata = null;
                    if (response1.body() != null) {
                        // OkHttp lets the body be read only once, and this callback runs on an
                        // OkHttp worker thread. The text is therefore copied into a Bundle and
                        // handed to the UI thread through mBaseActivityHandler, which dispatches
                        // on arg1.
                        responsedata = response1.body().string();
                    }
                    if (responsedata != null && !call.isCanceled()) {
                        LogUtil.i("NormalPlayerActivity", "checkDeviceBindingStatus responsedata: " + responsedata);
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responsedata);
                        Message msg = mBaseActivityHandler.obtainMessage();
                        msg.setData(bundle);
                        msg.arg1 = Defines.CHECK_DEVICE_BIND;
                        mBaseActivityHandler.sendMessage(msg);
                    } else {
                        if (!call.isCanceled()) {
                            handleFailure();
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }
            }

            private void handleFailure() {
                if (mBaseActivityHandler != null) {
                    // handleFailure is called from OkHttp callback threads, so the dialog and
                    // toast work is posted to the handler's thread.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(getString(R.string.str_sdcard_network_fail), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }
        });
    }

    private void stopGetToken() {
        // Cancelling only changes the counter. No thread is interrupted here, so the id passed to
        // the last started GetTokenThread no longer matches mGetTokenThreadID.
        mGetTokenThreadID++;
    }

    private void startGetToken() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetToken();
            }
        });
        // Incrementing before starting gives each GetTokenThread an id different from every
        // earlier one, so a stopGetToken call made earlier cannot match it.
        mGetTokenThreadID++;
        new GetTokenThread(mGetTokenThreadID, this, mDeviceInfo).start();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the fisheye view go to the gesture detector. Only the speak buttons and the
        // centre button report their own consumed result; every other branch returns false.
        if (mPanoPlayer.getGLFisheyeView() != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
        } else if (view == binding.ivVerticalPlaySpeak || view == binding.ivHorizontalPlaySpeak || view == binding.btnVerticalYtCenter) {
            return speakControl(view, motionEvent);
        } else if (view == binding.btnVerticalYtLeft) {
            ytActionControl(YtAction.LEFT, motionEvent);
        } else if (view == binding.btnVerticalYtRight) {
            ytActionControl(YtAction.RIGHT, motionEvent);
        } else if (view == binding.btnVerticalYtTop) {
            ytActionControl(YtAction.TOP, motionEvent);
        }else if (view == binding.btnVerticalYtDown) {
            ytActionControl(YtAction.DOWN, motionEvent);
        }
        return false;
    }

    /**
     * 处理云服务错误码
     * @param errorCode 错误码，401 表示令牌失效
     */
    private void handleUserCloudServiceErrorCode(int errorCode) {
        // 401 means the token expired and is passed to handleToken401. Every other code hides the
        // enter and subscribe panels and shows only the cloud service failure layout.
        if (errorCode == 401) {
            LogUtil.e("NormalPlayerActivity", "run 401-00");
            handleToken401();
        } else {
            if(binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                // 开通云盘服务按钮
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理获取主机列表返回的错误码
     * @param errorCode 错误码，401 表示令牌失效，21013 显示开通云盘服务
     */
    private void handleGetHostListData(int errorCode) {
        // searchRecordSucceed runs first for every code. The 21013 branch then calls
        // searchRecordFail after building the subscribe view.
        searchRecordSucceed();
        if (errorCode == 401) {
            LogUtil.e("NormalPlayerActivity", "run 401-01");
            handleToken401();
        } else if (errorCode == ERROR_CODE_NEVER_BIND_UCLOUD) {
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
            // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so the banner is decoded at its full
            // size and the scaling below works from its true dimensions.
            Glide.with(this).asBitmap().load(Integer.valueOf(R.drawable.banner_img_scro1)).into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    // The height keeps the banner's aspect ratio at screen width. Multiplying
                    // before dividing keeps integer precision; for example, a 1080 px screen and a
                    // 750x300 bitmap give 1080*300/750 = 432.
                    int height = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) * bitmapHeight / bitmapWidth;

                    if (binding.ivBottomAd != null) {
                        ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                        int padding = DimenUtil.dp2px(NormalPlayerActivity.this, 36.0F);
                        layoutParams.height = height;
                        // The width is the screen width minus 36dp, while the height above was
                        // computed from the full screen width.
                        layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                        binding.ivBottomAd.setImageBitmap(bitmap);
                    }
                }
            });
            binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
            binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
            binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
            binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
            binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
            // The search-failure and no-record panels are hidden so that only the not-subscribed
            // tip shows.
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordFail();
        } else {
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                // 开通云盘服务按钮
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the panel matching the cloud recording query result:
     * 2   cloud service not subscribed
     * 401 token expired
     * any other value shows the failure layout
     */
    private void handleGetUCloudRecData(int recResult) {
        // The search is marked finished before branching, so every result code, including 401,
        // ends the search state first.
        searchRecordSucceed();

        switch (recResult) {
            case ERROR_CODE_NO_UCLOUD_SERVICE: {
                //未开通U云服务
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                }

                binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);

                //广告位
                Glide.with(NormalPlayerActivity.this)
                        .asBitmap()
                        .load(R.drawable.banner_img_scro1)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int bitmapWidth = resource.getWidth();
                                int bitmapHeight = resource.getHeight();
                                int screenWidth = ScreenUtils.getScreenWidth(NormalPlayerActivity.this);
                                // Scales the banner to the screen width keeping its aspect ratio,
                                // e.g. a 750x200 bitmap on a 1080 px screen gives 1080*200/750 =
                                // 288. Integer division truncates; a zero-width bitmap would throw
                                // ArithmeticException.
                                int height = (screenWidth * bitmapHeight / bitmapWidth);
                                if (binding.ivBottomAd != null) {
                                    // The params object is changed in place without calling
                                    // setLayoutParams; the new size takes effect on the next
                                    // layout pass.
                                    ViewGroup.LayoutParams adParams = binding.ivBottomAd.getLayoutParams();
                                    int padding = DimenUtil.dp2px(NormalPlayerActivity.this, 36.0F);
                                    adParams.height = height;
                                    // Width is the screen width less 36dp, but the height above
                                    // was computed for the full screen width, so the displayed
                                    // ratio is not exactly the bitmap's.
                                    adParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                                    binding.ivBottomAd.setImageBitmap(resource);
                                }
                            }
                        });

                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                // Runs after searchRecordSucceed above, so for an unsubscribed service the final
                // state is the failure one.
                searchRecordFail();

                break;
            }
            // An expired token is handed off entirely; no panel visibility is changed here.
            case 401: {
                String TAG = "NormalPlayerActivity";
                LogUtil.e(TAG, "run 401-02");
                handleToken401();
                break;
            }
            default: {
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);
                }
                // The no-subscription tip is hidden only together with its parent layout, when
                // that layout was visible.
                if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }
                // Only the generic failure path hides the progress bar explicitly.
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Dispatches on msg.what first and then on msg.arg1. The order of the else-if chain matters
     * because arg1 values such as 0, 2, 3 and 263 are only checked when none of the earlier what
     * codes matched. A message whose what matches an earlier branch never reaches the arg1
     * branches, even if its arg1 would match one of them.
     */
    @Override
    protected void handleMessage(Message msg) {
        // The loading dialog is dismissed on every message before any branch runs. This means any
        // reply, including one a branch ignores, ends the wait indicator.
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", new Object[]{"handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj});
        // When the login handle expires, login is repeated off the UI thread because
        // Functions.SettingLogin can block and throw IOException. The retry loop makes at most 3
        // attempts. It stops early only when the new handle reports 256 and a player exists to
        // receive it.
        if (msg.what == Defines.MSG_WHAT_LOGIN_HANDLE_EXPIRED) {
            //重新登录刷新LoginHandle，并更新播放器中的LoginHandle
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int retryCount = 0;
                    int RETRY_MAX_COUNT = 3;
                    while (retryCount < RETRY_MAX_COUNT) {
                        try {
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            // mLoginHandle is assigned from this worker thread while the UI thread
                            // also reads it, for example when building the log file name. It is
                            // reassigned on every attempt, even one that fails.
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end");
                            // If mPanoPlayer is null, the loop still uses all 3 attempts because
                            // the break is never reached.
                            if (mPanoPlayer != null && mLoginHandle != null) {
                                LogUtil.i("NormalPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                if (mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An IOException also counts as an attempt, so a device that is
                        // unreachable ends the loop after 3 tries.
                        retryCount += 1;
                    }
                }
            }).start();
        } else if (msg.what == 257) {
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // Only arg2 == 1000 triggers the upgrade prompt. Any other result for 257 is logged
            // and dropped.
            if (msg.arg2 == 1000) { //有新版本
                LogUtil.i("UPDATETEST", "提示用户有更新");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                // Accepting the prompt starts the update thread, closes this screen and opens
                // DeviceUpdateTipsActivity. Ignoring it records the check time for this device ID.
                showCheckDeviceUpgradeDialog(String.valueOf(mDeviceID), true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner() {
                    @Override
                    public void onClickToConnect() {
                        startVersionUpdateThread();
                        finish();
                        Intent intent = new Intent(NormalPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore() {
                        updateLastCheckTime(String.valueOf(mDeviceID));
                    }
                });
            }
        } else if (msg.what == Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS) {
            // Cloud replies are acted on only while the cloud tab is active. If the user has
            // switched to card records, a late reply is dropped.
            if (mIsSearchCloudRec) {
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        String data = msg.getData().getString("msgData");

                        try {
                            JSONObject result = new JSONObject(data);
                            int getResult = result.getInt("result");
                            int getErrorCode = result.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：result = " + getResult + ", errorCode = " + getErrorCode);
                            // result 10005 with error_code 25003 means the device is not bound.
                            // The flow still looks up the record host, with mBoud false, so cloud
                            // records can be checked anyway.
                            if ((getResult == 10005) && (getErrorCode == 25003)) {
                                LogUtil.i("PBTEST", "步骤1 -> 没绑定 -> 查询云盘是否有该设备的录像记录(先getHost)");
                                // mBoud is read later, in the 10309 host reply. It must be set
                                // before getHost() so that reply picks the correct branch.
                                mBoud = false;
                                getHost();
                            } else if ((getResult == 0) && (getErrorCode == 0)) {
                                int bindUserId = result.getInt("userid");
                                String type = result.getString("type");
                                int recordType = result.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + bindUserId + ",我的userID = " + GlobalDefines.sLoginUserId + ",type = " + type + ", recordType=" + recordType);
                                if (bindUserId == GlobalDefines.sLoginUserId) {
                                    // The record_type bits are tested in order 4, then 1, then 2.
                                    // A value with bit 4 set does nothing even if bits 1 or 2 are
                                    // also set. For example, 5 takes the first branch and 3 takes
                                    // the own-binding branch.
                                    if (((recordType & 0x4) == 0x4)) {
                                        //record_type含4时不处理
                                    } else if ((((recordType & 0x1) == 0x1))) {
                                        //自己绑定
                                        LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                        mBoud = true;
                                        getHost();
                                    } else if ((recordType & 0x2) == 0x2) {
                                        // The UI work is posted back to the handler and rechecked
                                        // against isFinishing and mIsSearchCloudRec, because the
                                        // tab or the activity may have changed before the runnable
                                        // runs.
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                if (mIsSearchCloudRec) {
                                                    // searchRecordSucceed and searchRecordFail are both
                                                    // called on this path. The final UI state depends on
                                                    // whatever the second call does.
                                                    searchRecordSucceed();
                                                    LogUtil.i("PBTEST", "run: 自己绑定了时光");

                                                    binding.pbSearchRecProgressbar.setVisibility(View.GONE);

                                                    if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                                        binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                                        binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                                                    }

                                                    if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                                        binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                                                    }
                                                    binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);

                                                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                                                    binding.llFailToSearchRec.setVisibility(View.GONE);
                                                    searchRecordFail();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // When the device is bound by another user, it is treated like
                                    // an unbound device for the host lookup.
                                    mBoud = false;
                                    getHost();
                                }
                            } else {
                                //查询录像信息失败
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;
                }
            }
        } else if (msg.what == Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST) {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            if (mIsSearchCloudRec) {
                searchRecordSucceed();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        // Own binding shows the entry into the cloud service page. Otherwise the
                        // flow goes on to query cloud records by device ID, which answers with
                        // 10302.
                        if (mBoud) {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 自己绑定");
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }

                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);

                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            binding.llFailToSearchRec.setVisibility(View.GONE);
                            searchRecordFail();
                        } else {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 未绑定或被他人绑定");
                            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }

                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }

                            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                                binding.llEnterUcloudLayout.setVisibility(View.GONE);
                            }
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());
                        }

                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口失败 -> msg.arg2 = " + msg.arg2);
                        // The binding null check guards only this failure path. The other branches
                        // use the binding views directly.
                        if (binding.pbSearchRecProgressbar != null) {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            handleGetHostListData(msg.arg2);
                        }
                        break;
                }
            }

        } else if (msg.what == Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST) {
            // Result of the cloud record catalog query. A success shows the cloud entry layout,
            // and a failure is passed on with its arg2 code.
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, msg.arg1 = " + msg.arg1);
            if (mIsSearchCloudRec) {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                        }

                        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                        }
                        binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);

                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.GONE);
                        searchRecordFail();
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleGetUCloudRecData(msg.arg2);
                        break;
                }
            }
        } else if (msg.what == 10115) {
            switch (msg.arg1) {
                case 10000:
                    String paymentGatewayUrl = (String) msg.obj;
                    // An empty URL is treated as a network error. A non-empty URL leaves this
                    // screen after starting either the in-app pay page or the browser.
                    if (!paymentGatewayUrl.equals("")) {
                        if (GlobalConfiguration.isV380Pro) {
                            H5PayActivity.actionStart(this, paymentGatewayUrl, 1);

                        } else {
                            // These flags are set before leaving for the external browser. Coming
                            // back from the browser is then not treated as an ordinary background
                            // switch, and the cloud service type is refreshed.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(paymentGatewayUrl));
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                case 10001:
                    if (msg.arg2 == 401) {
                        //token过期
                        LogUtil.e("NormalPlayerActivity", "run 401-03");
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
            }

        } else if ((msg.arg1 == 1 || msg.arg1 == 6) && binding.pbProgressbar != null) {
            binding.pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
        } else if (msg.arg1 == 0 && binding.pbProgressbar != null) {
            binding.pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
        } else if (msg.arg1 == HANDLE_YZW_SET) {
            // Result of saving a preset position. Only 256 counts as device success. Even then the
            // local record is updated only if a frame could be captured for its thumbnail.
            if (msg.arg2 == ResultCode.RESULT_CODE_SUCCESS) {
                // For this message, msg.obj must be an Integer preset index. Any other type makes
                // the cast throw.
                int yzwIndex = (Integer) msg.obj;
                boolean isUpdateLocalResult = false;
                Bitmap bitmap = getPTZXImage();
                if (bitmap != null) {
                    isUpdateLocalResult = DeviceManager.getInstance().updateYzwInfo(mDeviceID, yzwIndex, bitmap, mYzwSparseArray);
                }
                if (isUpdateLocalResult) {
                    showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    if (mYzwVerticalAdapter != null) {
                        mYzwVerticalAdapter.notifyItemChanged(yzwIndex);
                    }
                    if (mYzwHorizontalAdapter != null) {
                        mYzwHorizontalAdapter.notifyItemChanged(yzwIndex);
                    }
                } else {
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                }
                // Preset-setting mode is left on both the success and failure paths.
                stopSetYzwLocation();
            } else {
                stopSetYzwLocation();
                showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
            }
        } else if (msg.arg1 == 272) {
            if (binding.pbSearchRecProgressbar != null) {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            }
            // Timeline segment results are ignored while the cloud tab is active or when arg2 is
            // 0. Each message appends a filtered batch, so results that arrive in several parts
            // add up in mSegmentFileList.
            if ((msg.arg2 != 0) && (!mIsSearchCloudRec)) {
                Bundle bundle = msg.getData();
                ArrayList<RecordVideoInfo> list = bundle.getParcelableArrayList("device_param");
                if ((mSegmentFileList != null) && (list != null) && (list.size() > 0)) {
                    List<RecordVideoInfo> l = GlobalDefines.filterRecordVideoInfo(list);
                    mSegmentFileList.addAll(l);
                    /*设置依照时间降序排列*/
                    try {
                        // The timestamps are compared as decimal strings, not as numbers. The
                        // order is descending only while all values have the same number of
                        // digits. For example, "999" sorts above "1000".
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>() {
                            @Override
                            public int compare(RecordVideoInfo info1, RecordVideoInfo info2) {
                                if (info1 != null && info2 != null) {
                                    return String.valueOf(info2.getRecSegment().getNvtStartTime().getlTime()).compareToIgnoreCase(String.valueOf(info1.getRecSegment().getNvtStartTime().getlTime()));
                                }
                                return 0;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.arg1 == Defines.HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END) {
            if (GlobalConfiguration.isBetaMode) {
                // In beta mode the elapsed time of the card search is written to a per-device log
                // file, named after the device ID when a login handle exists.
                long timeFee = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                logInfo.type = 4;
                if (mLoginHandle != null) {
                    logInfo.fileName = mLoginHandle.getnDeviceID() + ".txt";
                } else {
                    logInfo.fileName = "unknownDid.txt";
                }
                logInfo.msg = "time=" + timeFee;
                SaveLogToDisk.getInstance().addLogInfo2(logInfo);
            }

            // Whatever the outcome, the search-finished message clears the wait flag and the
            // spinner.
            mWaitForSearchRec = false;
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            switch (msg.arg2) {
                // -100 also marks the time axis as unsupported. The other failure codes leave
                // mIsSupportTimeAxis unchanged.
                case -100:
                    mIsSuccessfullySearchRec = false;
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -10:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -1:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_today_no_record), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -2:
                    mIsSuccessfullySearchRec = false;
                    // When no card is found, a bound device shows a plain "no card" notice. An
                    // unbound one shows the cloud-subscription banner and tips.
                    if (mIsDeviceHadBound) {
                        binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        binding.tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    } else {
                        binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // The banner height is scaled to full screen width while keeping
                                // the image's aspect ratio. For example, a 750×300 image on a
                                // 1080-pixel-wide screen gives 1080*300/750 = 432.
                                int actualHeight = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) * height / width;
                                if (binding.ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                                    int padding = DimenUtil.dp2px(NormalPlayerActivity.this, 36);
                                    layoutParams.height = actualHeight;
                                    // The width is reduced by 36dp of padding but the height is
                                    // not. The displayed ratio therefore differs slightly from the
                                    // computed one.
                                    layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                                    binding.ivBottomAd.setImageBitmap(resource);
                                }
                            }
                        });
                        binding.tvTitle.setText(getString(R.string.open_ucloud_tips_6));
                        binding.tvContent.setText(getString(R.string.open_ucloud_tips_7));
                        binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                        binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_notfcard);
                        binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_5));
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -3:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_record_exception), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -4:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_device_id_error), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case 259:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case ResultCode.RESULT_CODE_SUCCESS:
                    // Only 256 counts as success and builds the time ruler and event views. The
                    // default case treats every unlisted code as failure.
                    mIsSuccessfullySearchRec = true;
                    binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                    initRecTimeRulersView();
                    initRecEventAggregateView();
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                default:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
            }
        } else if (msg.what == 10600) {
            if (msg.arg1 == 262) {
                // This is the card file list reply. It is discarded if the cloud tab became active
                // meanwhile.
                if (mIsSearchCloudRec) {
                    return;
                }
                if (GlobalConfiguration.isBetaMode) {
                    long timeFee = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    if (mLoginHandle != null) {
                        logInfo.fileName = mLoginHandle.getnDeviceID() + ".txt";
                    } else {
                        logInfo.fileName = "unknownDid.txt";
                    }
                    logInfo.msg = "time=" + timeFee;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }

                // searchRecordSucceed runs before the result is checked, and the failure branches
                // then call searchRecordFail.
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.i("xhm_test", "!mIsSearchCloudRec");
                if (msg.arg2 == -257) {
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else if (msg.arg2 == 0) {
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else {
                    // -999 means no records. It shows the failure layout only if no earlier batch
                    // succeeded, so a list already shown stays visible.
                    if (msg.arg2 == RecordFileHelper.NO_REC_VALUE) {
                        if (!mIsSearchTFCardListSucceed) {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            binding.recyclerviewRecord.setVisibility(View.GONE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            searchRecordFail();
                        }
                        return;
                    }

                    if (msg.arg2 != RecordFileHelper.NO_REC_VALUE) {
                        LogUtil.i("xhm_test", "msg.arg2 != RecordFileHelper.NO_REC_VALUE");
                        Bundle bundle = msg.getData();

                        if (bundle == null) {
                            LogUtil.i("xhm_test", "data == null");
                            return;
                        }
                        ArrayList<RecordFileInfo> list = bundle.getParcelableArrayList("device_param");

                        // An empty or missing list counts as failure. mIsSearchTFCardListSucceed
                        // is set only when at least one file arrives and is never cleared here.
                        if ((list != null) && (list.size() > 0)) {
                            mIsSearchTFCardListSucceed = true;
                            binding.llFailToSearchRec.setVisibility(View.GONE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            binding.llNotBindCloudService.setVisibility(View.GONE);
                        } else {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            binding.recyclerviewRecord.setVisibility(View.GONE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            searchRecordFail();
                        }

                        if ((list != null) && (mFileList != null) && (list.size() > 0)) {
                            // The adapter is detached before mFileList is cleared and refilled, so
                            // the list view never binds to the list while it changes.
                            binding.recyclerviewRecord.setAdapter(null);
                            mFileList.clear();
                            mFileList.addAll(list);
                            /*设置依照时间降序排列*/
                            try {
                                Collections.sort(mFileList, new Comparator<RecordFileInfo>() {
                                    @Override
                                    public int compare(RecordFileInfo info1, RecordFileInfo info2) {
                                        if (info1 != null && info2 != null) {
                                            // This is the same string comparison as the segment
                                            // sort. File timestamps with different digit counts do
                                            // not sort by time.
                                            return String.valueOf(info2.getFileTimestamp()).compareToIgnoreCase(String.valueOf(info1.getFileTimestamp()));
                                        }
                                        return 0;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.i("xhm_test", "mFileList size = " + mFileList.size());
                            initRecEventAggregateView();
                        }
                    }
                }

            }
        } else if (msg.what == 10601) {
            if (msg.arg1 == 262) {
                // This is the cloud file list reply, and it is acted on only while the cloud tab
                // is active.
                if (!mIsSearchCloudRec) {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.i("xhm_test", "mIsSearchCloudRec");
                if (msg.arg2 == 0) {
                    mCloudRecfileList.clear();
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                } else if (msg.arg2 == -257) {
                    // -257 shows the network error only when no record list is on screen yet.
                    // Records already displayed are kept.
                    if (binding.recyclerviewRecord.getVisibility() != View.VISIBLE) {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                } else {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList<RecordFileInfo> list = bundle.getParcelableArrayList("device_param");
                        binding.recyclerviewRecord.setAdapter(null);
                        // The list is cleared even if the reply carries none. An empty cloud list
                        // then shows neither the records nor the failure layout.
                        mCloudRecfileList.clear();
                        if (list != null)
                            mCloudRecfileList.addAll(list);
                        if ((mCloudRecfileList != null) && (mCloudRecfileList.size() > 0)) {
                            LogUtil.i("CloudRec", "mCloudRecfileList size = " + mCloudRecfileList.size());
                            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            }
                            initCloudRecEventAggregateView();
                        }
                    } else {
                        LogUtil.i("CloudRec", " Bundle = null");
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                }

            }
        } else if (msg.arg1 == 2) {
            LogUtil.i("NormalPlayerActivity", "MSG_SET_SEEKBAR_VALUE mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Playback progress is a percentage, from 0 to 100, and it is applied to all three
            // seek bars so the portrait, cloud and landscape views stay in step.
            if (mIsReplaying) {
                int progress = msg.arg2;
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                binding.seekbarHorizontalPlayerPlayback.setProgress(progress);
                if (mTimeLen > 0.0f) {
                    // 按进度百分比换算当前播放时间
                    int playTime = (int) (mTimeLen * progress / 100.0f);
                    String playTimeText = DateFormatUtils.formatPlayBackVideoTime(playTime);
                    binding.txtVertiialPlaybackStartTime.setText(playTimeText);
                    binding.txtCloudRecPlayerVertiialStartTime.setText(DateFormatUtils.formatPlayBackVideoTime2(playTime));
                    binding.txtHorizontalPlaybackStartTime.setText(playTimeText);
                }
            }
        } else if (msg.arg1 == Defines.CHECK_DEVICE_BIND) {
            // Binding state reply. It decides mIsDeviceHadBound, which card-search code -2 reads
            // later. If the data is missing or malformed, it is treated as not bound by another
            // user and the previous mIsDeviceHadBound is kept.
            boolean isDeviceHadBoundOther = false;
            dismissLoadingDialog();
            String data = msg.getData().getString("msgData");

            if (data != null) {
                try {
                    JSONObject object = new JSONObject(data);
                    // result and error_code arrive as strings here and are parsed to int. A
                    // non-numeric value throws NumberFormatException, which this catch does not
                    // handle.
                    String getResult = object.getString("result");
                    String getErrorCode = object.getString("error_code");
                    int userid = object.getInt("userid");
                    int result = Integer.valueOf(getResult).intValue();
                    int errorCode = Integer.valueOf(getErrorCode).intValue();
                    LogUtil.i("xdt_test_20200618", "getResult = " + result
                            + ",getErrorCode = " + errorCode
                            + ",userid = " + userid
                            + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    if ((result == 0) && (errorCode == 0)) {
                        mIsDeviceHadBound = true;
                        if (userid != GlobalDefines.sLoginUserId) {
                            isDeviceHadBoundOther = true;
                        }
                    } else {
                        mIsDeviceHadBound = false;
                        isDeviceHadBoundOther = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            clickCloudResListener(isDeviceHadBoundOther);
        } else if (msg.what == 77) {
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 1001:
                    // The cloud storage page opens only when international payment is supported or
                    // the area is "cn". The support flag is reset after opening, so each entry
                    // needs a new check.
                    if (CloudServiceHelper._nIsSupportInternationPay || GlobalDefines.sArea.equals("cn")) {
                        CloudStorageActivity.actionStart(this, mDeviceInfo);
                        CloudServiceHelper._nIsSupportInternationPay = false;
                        finish();
                    } else {
                        showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                    }
                    break;
                case 1012:
                    showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    break;
                //获取token出错
                case 2001:
                    // Every token failure clears the international-payment flag, so a failed
                    // attempt does not leave the cloud storage path enabled.
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1011:
                        case 1012:
                            LogUtil.i("getToken", "用户名和密码错误");
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        case 1100:
                            showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                //获取token失败
                case 2002:
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1100:
                            showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        // -11 and -12 are only logged, with no toast, because the token request is
                        // repeated.
                        case -11:
                        case -12:
                            LogUtil.i("getToken", "Handle Error getToken again!");
                            break;
                        default:
                            showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                case 2003:
                    showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    break;
                default:
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    switch (msg.arg2) {
                        case -100:
                            showToast(getString(R.string.str_cloud_service_device_no_support), Toast.LENGTH_SHORT);
                            break;
                        case 0:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        case 1011:
                        case 1012:
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
            }
        } else if (msg.arg1 == 263) {
            dismissLoadingDialog();
            switch (msg.arg2) {
                case ResultCode.RESULT_CODE_FAIL_USER_NO_EXIST:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4101:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case 4102:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4103:
                    showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                default:
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else if (msg.what == HANDLE_DISMISS_LOADING_DIALOG) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 显示录像回放界面(竖屏视频界面)
     */
    private void showVerticalPlaybackView() {
        mIsRecordMode = true;
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        // While recording, switching to playback is postponed: the stop reason is saved and the
        // recording dialog handles it once the user answers.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.SHOW_PLAYBACK;
            alterRecordingDialog();
        }
        else {
            // BACK is the default stop reason once the screen has switched to playback, so a later
            // stop of recording returns normally.
            mRecordStopState = RecordStopState.BACK;

            String currentDayDesc = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            binding.tvRecordDate.setText(currentDayDesc);
            binding.txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));

            binding.llVerticalBottomPlay.setVisibility(View.GONE);
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);

            //亮度与图像质量设置
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
            binding.lyWifiSignalInfo.setVisibility(View.GONE);
            if (mIsPlayVoice) {
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }
            else {
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            }

            LogUtil.i("NormalPlayerActivity", "run: showVerticalPlaybackView deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea + ", area = " + GlobalDefines.sArea);
            // 4G devices in the mainland-China region, non-overseas build, open the TF card list
            // directly; every other device first checks whether it is bound to cloud storage.
            if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
                clickTFCardListener();
            }
            else {
                startCheckCloudBind();
            }
        }
    }

    private void downloadPlaybackFile() {
        // There is no return here, so in time-axis mode the checks below still run and the "select
        // a record" toast can appear twice.
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        }

        if (mRecDatalist.size() == 0) {
            return;
        }
        if (!checkPermissionStorageForDownload()) {
            return;
        }
        // Devices at version 3 or later download local records in segments; older ones download
        // whole files and also need mRecordFileInfo selected.
        if (mLoginHandle.getVersion() >= 3) {
            // While a download is running, any new request only offers to cancel it, whatever row
            // is selected.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false,
                        true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            // Downloading needs a selected row in list mode; time-axis mode has no selected row.
            if (mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1) {
                // FileDownloadState must already hold an Integer; a missing key gives null and the
                // unboxing cast throws.
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                // A new download begins only from states 2 (stopped), -1 (failed) or 1 (finished);
                // any other state, such as -2 while starting, falls through and does nothing.
                if (state == 2 || state == -1 || state == 1) {
                    showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                    if (!mIsSearchCloudRec) {
                        downloadRecSegment(mRecordPlayPostion);
                    }
                    else if (mRecordFileInfo != null) {
                        downloadCloudRecFile(mRecordPlayPostion);
                    }
                    else {
                        showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                    }
                }
                else {
                    return;
                }
            }
            else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
        else {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false,
                        true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            if (mIsRecordMode && !mIsTimeAxis && mRecordFileInfo != null && mRecordPlayPostion != -1) {
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                if (state == 2 || state == -1 || state == 1) {
                    showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                    if (!mIsSearchCloudRec) {
                        downloadNormalRecFile(mRecordPlayPostion);
                    }
                    else {
                        downloadCloudRecFile(mRecordPlayPostion);
                    }
                }
                else {
                    return;
                }
            }
            else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
    }

    public void downloadNormalRecFile(final int position) {
        LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: start");
        if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mFileList.size() == 0) {
            return;
        }
        if(!checkPermissionStorageForDownload()){
            return;
        }
        String sdcardPath = Functions.GetSDPath();
        if (sdcardPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        StatFs statFs = new StatFs(sdcardPath);
        // FilePosition maps the displayed row to its index in mFileList; the two lists can differ
        // in length and order.
        int ifilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        final RecordFileInfo recordFileInfo = mFileList.get(ifilePosition);
        int availableSize = recordFileInfo.getnFileSize();
        boolean isStorageEnough;
        long availableStorage = statFs.getAvailableBytes();
        // Free bytes minus the record size must be strictly positive, e.g. 5000 free and 5000
        // needed is refused; the size is an int, so records over about 2 GB would already have
        // overflowed.
        isStorageEnough = (availableStorage - availableSize) > 0;
        if (!isStorageEnough) {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strDirPath = GlobalDefines.getVideoFilePath();
        File dirs = new File(strDirPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        String fileName = recordFileInfo.getStrFileName();
        LogUtil.i("DownLoad", "fileName = " + fileName);
        // Drops the last four characters of the name (a three-letter extension plus its dot)
        // before appending ".mp4", so "rec001.hsv" becomes "<devID>_rec001.mp4"; a name shorter
        // than four characters throws StringIndexOutOfBoundsException.
        final String FilePath = strDirPath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length() - 4) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + FilePath);
        final File file = new File(FilePath);
        if (file.exists()) {
            // A file longer than 100 bytes counts as an existing download and the request stops
            // here; anything at or under 100 bytes is treated as a leftover and deleted so the
            // download can recreate it.
            if (file.length() > 100) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            }
            file.delete();
            LogUtil.i("LOG_DOWNLOAD", "file delete");
        }
        // Only one download runs at a time: an active one is stopped, its row is reset to state 2
        // with progress 0, and its partial file is deleted before the new one starts.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
            LogUtil.i("DownLoad", "停止下载");
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
            final File partialFile = new File(mDLFilePath);
            if (partialFile.exists()) {
                // The partial file is deleted on a separate thread so this method, called from the
                // UI, does not block on disk I/O.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        partialFile.delete();
                    }
                }).start();
            }
            // Clearing these keeps the next caller from seeing the stopped download as still
            // active.
            mDLFilePath = null;
            mDLFileListPosition = -1;
        }
        // The target path and an incomplete flag are saved before the download starts, so after an
        // interruption the stored path names a file still marked incomplete.
        final SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(this).edit();
        editor.putString("DOWNLOAD_FILE_PATH", FilePath);
        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
        editor.apply();
        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        boolean isStartDownload = recFileDownloader.StartDownloadRecFile(
                (sender, state, progress) -> {
                    LogUtil.i("DownLoad", "下载状态  " + state + " 进度 " + progress);
                    mRecDatalist.get(position).put("FileDownloadState", state);
                    mRecDatalist.get(position).put("FileDownloadProgress", progress);
                    // State 1 or progress 100 both count as finished; the row is then set to state
                    // 1 with progress reset to 0, and the file is added to the media store so
                    // galleries can list it.
                    if (state == 1 || progress == 100) //下载成功
                    {
                        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(position).put("FileDownloadState", 1);
                        mRecDatalist.get(position).put("FileDownloadProgress", 0);
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{FilePath});
                    }

                    else if (state == -1)  //下载失败
                    {
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(position).put("FileDownloadState", -1);
                        mRecDatalist.get(position).put("FileDownloadProgress", 0);
                        if (file.exists()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    file.delete();
                                }
                            }).start();
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecordAdapter != null) {
                                mRecordAdapter.notifyItemChanged(position, 0);
                            }
                        }
                    });
                }, FilePath, mLoginHandle, recordFileInfo);
        if (isStartDownload) {
            // State -2 marks the row as started before the first callback arrives; the fields
            // below record this download so a later request can find and stop it.
            mRecDatalist.get(position).put("FileDownloadState", -2);
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = FilePath;
            mDLFileListPosition = position;
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(position, 0);
            }

        }
        else {
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }

    }

    public void downloadCloudRecFile(final int position) {
        LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: start");
        if (mRecDatalist == null || mCloudRecfileList == null) {
            LogUtil.i("NormalPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " " + mCloudRecfileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mCloudRecfileList.size() == 0) {
            return;
        }
        if(!checkPermissionStorageForDownload()){
            return;
        }
        String sdcardPath = Functions.GetSDPath();
        if (sdcardPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        StatFs statFs = new StatFs(sdcardPath);
        int iFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        final RecordFileInfo recordFileInfo = mCloudRecfileList.get(iFilePosition);
        int availableSize = recordFileInfo.getnFileSize();
        boolean isStorageEnough;
        long availableStorage = statFs.getAvailableBytes();
        isStorageEnough = (availableStorage - availableSize) > 0;
        if (!isStorageEnough) {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strDirPath = GlobalDefines.getVideoFilePath();
        File dirs = new File(strDirPath);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        String fileName = recordFileInfo.getStrFileName();
        LogUtil.i("DownLoad", "fileName = " + fileName);
        // The whole cloud file name is kept, so a name such as "clip" yields "<devID>_clip.mp4";
        // this differs from the local path built in downloadNormalRecFile.
        final String FilePath = strDirPath + File.separator + mDeviceInfo.getnDevID() + "_" + fileName.substring(0, fileName.length()) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + FilePath);
        final File file = new File(FilePath);
        if (file.exists()) {
            // Same 100-byte rule as the local download: larger files are kept and reported,
            // smaller ones are removed first.
            if (file.length() > 100) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            }
            file.delete();
            LogUtil.i("LOG_DOWNLOAD", "file delete");
        }
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
            LogUtil.i("DownLoad", "停止下载");
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
            final File partialFile = new File(mDLFilePath);
            if (partialFile.exists()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        partialFile.delete();
                    }
                }).start();
            }
            mDLFilePath = null;
            mDLFileListPosition = -1;
        }
        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        // Same state handling as the local download, except no completion flag is written to
        // shared preferences.
        IDownloadCallback callback = (sender, state, progress) -> {
            LogUtil.i("DownLoad", "下载状态  " + state + " 进度 " + progress);
            mRecDatalist.get(position).put("FileDownloadState", state);
            mRecDatalist.get(position).put("FileDownloadProgress", progress);
            if (state == 1 || progress == 100) //下载成功
            {
                stopDownload(recFileDownloader);
                mRecDatalist.get(position).put("FileDownloadState", 1);
                mRecDatalist.get(position).put("FileDownloadProgress", 0);
                GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{FilePath});
            }

            else if (state == -1) { //下载失败
                stopDownload(recFileDownloader);
                mRecDatalist.get(position).put("FileDownloadState", -1);
                mRecDatalist.get(position).put("FileDownloadProgress", 0);
                if (file.exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            file.delete();
                        }
                    }).start();
                }
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCloudRecAdapter != null) {
                        mCloudRecAdapter.notifyItemChanged(position, 0);
                    }
                }
            });
        };
        // Cloud downloads pass account credentials, the server address and the camera's panorama
        // geometry instead of the login handle alone.
        boolean isStartDownload = recFileDownloader.startDownloadCloudRecFile(callback, FilePath, GlobalDefines.sLoginUserId, mDeviceInfo.getnDevID(), "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordFileInfo, mLoginHandle.getCamType(), mLoginHandle.getPanoX(), mLoginHandle.getPanoY(), mLoginHandle.getPanoRad());
        if (isStartDownload) {
            mRecDatalist.get(position).put("FileDownloadState", -2);
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = FilePath;
            mDLFileListPosition = position;
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(position, 0);
            }
        }
        else {
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Starts a download of the currently playing segment, recording progress in the list row at
     * position. Only one download is tracked at a time: a running one is stopped and its partial
     * file removed before the new one begins.
     */
    private void downloadRecSegment(final int position) {
        LogUtil.i("NormalPlayerActivity", "downloadRecSegment: start");
        if (mRecDatalist == null) {
            LogUtil.i("NormalPlayerActivity", "downloadRecSegment: null-> " + mRecDatalist);
            return;
        }
        // An out-of-range position, or a refused storage permission check, ends the method without
        // any message to the user.
        if (position >= 0 && mRecDatalist.size() > position && checkPermissionStorageForDownload()) {
            String externalStoragePath = Functions.GetSDPath();
            if (externalStoragePath == null) {
                showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
                return;
            }
            // The file name and the download source both come from mPlayingRecSegment, not from
            // the row at position, so nothing can proceed without it.
            if (mPlayingRecSegment == null) {
                return;
            }
            // sdFsInfo is built here but never read in this method.
            StatFs sdFsInfo = new StatFs(externalStoragePath);

            String strDirectory = GlobalDefines.getVideoFilePath();
            File FilePathTesst = new File(strDirectory);
            if (!FilePathTesst.exists()) {
                FilePathTesst.mkdirs();
            }
            // The name has the form date string plus "_A_1", and the full path is
            // devID_Rec<segmentID>_<time>.mp4. The same segment therefore always maps to the same
            // file, which makes the existence check below meaningful.
            String timeStr = DatetimeUtils.timeToDateStr(DatetimeUtils.timestampOfCuurentZoneFromTimestamp(mPlayingRecSegment.getNvtStartTime().getlTime())) + "_A_1";
            LogUtil.w("DownLoad", "DOWNLOAD:: fileName" + " = " + timeStr);
            final String strFilePath = strDirectory + File.separator + mDeviceInfo.getnDevID() + "_Rec" + mPlayingRecSegment.getnSegmentID() + "_" + timeStr + "." + "mp4";
            LogUtil.w("DownLoad", "DOWNLOAD:: FilePath" + " = " + strFilePath);
            final File file = new File(strFilePath);
            if (file.exists()) {
                // An existing file of more than 100 bytes counts as already downloaded
                if (file.length() > 100) {
                    showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                } else {
                    // A file of 100 bytes or less is treated as a leftover from a failed attempt
                    // and is replaced.
                    file.delete();
                    LogUtil.w("LOG_DOWNLOAD", "file delete");
                }
            }
            if (mRecFileDownloader != null) {
                // The previous row is marked with state 2 and progress 0, the same values
                // stopDownLoadRec writes. Its partial file is deleted on a background thread so
                // the caller does not block on file I/O.
                if (mRecFileDownloader.isDownloading() && mDLFilePath != null) {
                    LogUtil.i("DownLoad", "停止下载");
                    stopDownload(mRecFileDownloader);
                    mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
                    mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);

                    final File oldFile = new File(mDLFilePath);

                    if (oldFile.exists()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                oldFile.delete();
                            }
                        }).start();
                    }
                    // mDLFileListPosition is reset to -1 here, so it must never be used as a list
                    // index until the next successful start sets it again.
                    mDLFilePath = null;
                    mDLFileListPosition = -1;
                }
            }
            SharedPreferences mSharedPreferences = SPUtil.getAppSharePreferences(NormalPlayerActivity.this);
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            // The path and a false completion flag are saved before starting, so a persisted path
            // with a false flag marks a download that never finished.
            editor.putString("DOWNLOAD_FILE_PATH", strFilePath);
            editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            editor.apply();
            final HSFileDownloader recFileDownloader = new HSFileDownloader();
            recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {

                @Override
                public void onSessionExpired(int playWnd, final int did, final int playType) {
                    LogUtil.d("NormalPlayerActivity", "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                    final LockObj lockObj = new LockObj();
                    // The call with true is taken as this session's ID. The retry loop runs only
                    // while getPlayID(3, false) still returns that value. stopDownload also calls
                    // getPlayID(3, true), which is what ends the loop from outside.
                    final int playID = getPlayID(3, true);
                    // Retry the key exchange while the same download session is still active
                    for (int i = 0; playID == getPlayID(3, false) && i < 20; i++) {
                        if (mDeviceInfo == null) {
                            break;
                        }
                        if (mDeviceInfo.isLanPassMode()) {
                            KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
                            if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                                }
                                if (recFileDownloader != null) {
                                    recFileDownloader.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                                }
                                break;
                            }
                        } else {
                            // This call waits up to 30000 ms. Its result is used without a null
                            // check, unlike the LAN branch above.
                            KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired: keyExchangeHttpsResult=[" + keyExchangeHttpsResult + "]");
                            if (keyExchangeHttpsResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                    mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                                }
                                if (recFileDownloader != null) {
                                    recFileDownloader.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                                }
                                break;
                            } else if (keyExchangeHttpsResult.getResult() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR) {
                                // Fetch the device pKey again before the next key exchange attempt
                                while (playID == getPlayID(3, false) && mDeviceInfo != null) {
                                    // A one-element array lets the anonymous callback set a flag
                                    // that this thread can read after the wait.
                                    final boolean[] isCanBreak = new boolean[]{false};
                                    OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            LogUtil.d("NormalPlayerActivity", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                            String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                            if (pKey != null) {
                                                LogUtil.d("NormalPlayerActivity", "download-getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(pKey);
                                                }
                                                // The flag is set only when a pKey was parsed. A
                                                // failure or an empty response unlocks the wait
                                                // without it, so the request is made again.
                                                isCanBreak[0] = true;
                                            }
                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    lockObj.waitLock(30000L);

                                    if (isCanBreak[0]) {
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            });
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object recvObj, int nFlag, int nProcess) {
                    LogUtil.i("NormalPlayerActivity", "downloadRecSegment: onDownloadProcess: nFlag = " + nFlag + " nProcess = " + nProcess);
                    // This runs on the downloader's thread and writes the row at the position
                    // captured at start. The UI refresh is posted to the main thread below.
                    mRecDatalist.get(position).put("FileDownloadState", nFlag);
                    mRecDatalist.get(position).put("FileDownloadProgress", nProcess);
                    // Reaching progress 100 counts as complete even if nFlag is not 1. The row
                    // then ends with state 1 and progress 0.
                    if (nFlag == 1 || nProcess == 100) {
                        // This uses the editor captured when the download started. The stored path
                        // is still this file's, because a new download writes its own path first.
                        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                        stopDownload(recFileDownloader);

                        // The finished file is handed to updateMediaStore so the media index can
                        // pick it up.
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{strFilePath});
                        mRecDatalist.get(position).put("FileDownloadState", 1);
                        mRecDatalist.get(position).put("FileDownloadProgress", 0);
                    } else if (nFlag == -1) {
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(position).put("FileDownloadState", -1);
                        mRecDatalist.get(position).put("FileDownloadProgress", 0);
                        if (file.exists()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    file.delete();
                                }
                            }).start();
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (mRecordAdapter != null) {
                                LogUtil.i("DownLoad", "下载过程中的界面刷新 ");
                                mRecordAdapter.notifyItemChanged(position, 0);
                            }
                        }
                    });

                }
            };
            // The Agora listener is attached after StartDownloadRecSegment returns. Nothing in
            // this method handles a token expiry reported before that point.
            boolean bDownloadSuc = false;
            bDownloadSuc = recFileDownloader.StartDownloadRecSegment(downloadCallback, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel, strFilePath, mLoginHandle, mPlayingRecSegment, mPlayingRecSegment.getNvtStartTime());
            recFileDownloader.setAgoraListener(new HSFileDownloader.IAgoraListener() {
                @Override
                public void onAgoraTokenExpired(final int index, int deviceID, final int playType, final String channelName) {
                    LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired() called with: index = [" + index + "], deviceID = [" + deviceID + "], playType = [" + playType + "], channelName = [" + channelName + "]");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Up to 3 login attempts are made. The first login with result 256
                            // ends the loop, whether or not a matching token was found. Each
                            // attempt replaces the shared mLoginHandle.
                            for (int i = 0; i < 3; i++) {
                                mLoginHandle = LoginHelper.login(NormalPlayerActivity.this, mDeviceInfo, 1);
                                LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: loginResult=" + (mLoginHandle != null ? mLoginHandle.toString() : null));
                                if (mLoginHandle != null && mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                    if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                        // For play type 3, the token comes from the channel whose
                                        // ability has bit 4 set and whose name plus "_" plus
                                        // ability equals channelName.
                                        if (playType == 3) {
                                            for (int i1 = 0; i1 < mLoginHandle.getAgora().chn.size(); i1++) {
                                                if ((mLoginHandle.getAgora().chn.get(i1).ability & 4) == 4
                                                        && channelName.equals(mLoginHandle.getAgora().chn.get(i1).name + "_" + mLoginHandle.getAgora().chn.get(i1).ability)) {
                                                    LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: renewChannelToken res=" + HSMediaLibrary.renewChannelToken(index, playType, channelName, mLoginHandle.getAgora().chn.get(i1).token));
                                                    return;
                                                }
                                            }
                                        } else if (playType == 23) {
                                            for (int i1 = 0; i1 < mLoginHandle.getAgora().chn.size(); i1++) {
                                                if (mLoginHandle.getAgora().chn.get(i1) != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(mLoginHandle.getAgora().chn.get(i1).name)) {
                                                    LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: onLogin: renewRtmToken res=" + HSMediaLibrary.renewRtmToken(mLoginHandle.getAgora().chn.get(i1).token));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }).start();
                }
            });
            if (bDownloadSuc) {
                // State -2 marks a row as downloading. Only a successful start makes this
                // downloader the tracked one, so a failed start leaves no stopped or deleted state
                // behind.
                mRecDatalist.get(position).put("FileDownloadState", -2);
                mRecFileDownloader = recFileDownloader;
                mDLFilePath = strFilePath;
                mDLFileListPosition = position;
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyItemChanged(position, 0);
                }

            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Stops the tracked download and deletes its file. downloadPosition must be a valid row index,
     * and mDLFilePath must be non-null whenever mRecFileDownloader is set, or the File constructor
     * throws.
     */
    public void stopDownLoadRec(int downloadPosition) {
        LogUtil.i("LOG_DOWNLOAD", "stopDownLoadRec");
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(downloadPosition).put("FileDownloadState", 2);
            mRecDatalist.get(downloadPosition).put("FileDownloadProgress", 0);
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(downloadPosition);
            }
            // Both adapters are refreshed because the same position may be shown in either list.
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(downloadPosition);
            }
            final File file = new File(mDLFilePath);
            LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
            LogUtil.i("stopDownLoadRec", "file.exists() = " + file.exists());
            if (file.exists()) {
                LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed delete is tried exactly once more, with no further checks.
                        if (!file.delete()) {
                            file.delete();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * getPlayID(3, true) runs before the stop, so any session-expiry retry loop waiting on the old
     * ID sees a changed value and exits.
     */
    private void stopDownload(HSFileDownloader recFileDownloader) {
        LogUtil.d("NormalPlayerActivity", "stopDownload() called with: downloader = [" + recFileDownloader + "]");
        if (recFileDownloader != null) {
            getPlayID(3, true);
            recFileDownloader.stopDownloadRecordVideo();
        }
    }

    /**
     * Rebuilds the playback list rows for one day. Devices below version 3 take rows from
     * mFileList, and newer ones from mSegmentFileList. type_index is an hour of the day, or 24 for
     * the whole day. Any running playback is stopped first, and the click handler is replaced on
     * every call.
     */
    private void initRecEventAggregateView(int type_index, boolean isSearchAll) {
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }

        // The no-record-in-this-hour flag is cleared on every rebuild.
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        // Playback is stopped before the rows are rebuilt, so no stream keeps running for a row
        // that may disappear.
        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        //标识滤镜被按下
        isSelectFilter = true;
        // 强制录像指定是从第一个开始播放
        if (isSearchAll) {
            // A value of -1 means no row is selected, so playback of a forced search starts from
            // the first file.
            mRecordPlayPostion = -1;
        }
        // Devices below version 3 report whole files, and newer ones report time segments with
        // start and end times.
        if (mLoginHandle.getVersion() < 3) {
            LogUtil.i("test_rect_search", "\u7248\u672c2 mFileList.size() = " + mFileList.size());
            if (mRecDatalist != null && mRecDatalist.size() > 0)
                mRecDatalist.clear();
            for (int i = 0; i < mFileList.size(); i++) {
                RecordFileInfo recordFileInfo = mFileList.get(i);

                // 没有录像的视频不显示
                if ((recordFileInfo == null) || (recordFileInfo.getuFileTimeLen() == 0))
                    continue;

                HashMap<String, Object> map = new HashMap<String, Object>();
                // 24 表示显示一天所有的回放列表，否则只显示该小时开始的录像
                if ((24 == type_index) || (type_index == recordFileInfo.getuStartHour())) {
                    map.put("FileName", recordFileInfo.getStrFileName());
                    map.put("FileSize", recordFileInfo.getnFileSize());
                    map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                    map.put("FileStartMin", recordFileInfo.getuStartMin());
                    map.put("FileStartHour", recordFileInfo.getuStartHour());
                    map.put("FileStartSec", recordFileInfo.getuStartSec());
                    map.put("FileDownloadState", recordFileInfo.getnFileState());
                    map.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    // Rows are filtered by hour, so the row index and the source index can differ.
                    // If files 0 to 2 start in another hour, row 0 stores FilePosition 3. The
                    // click handler maps back through this value.
                    map.put("FilePosition", i);
                    // 将HashMap的映射添加到ArrayList中
                    mRecDatalist.add(map);
                }
            }
            // An empty result after filtering is shown as "no record this time" and reported
            // through searchRecordFail, even though the search itself returned data.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();

            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            // The adapter is created once and then holds mRecDatalist itself. That is why the list
            // is cleared and refilled in place instead of being replaced. Later calls only reset
            // the highlighted row and refresh.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: horizontal orientation
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }

            binding.recyclerviewRecord.setAdapter(mRecordAdapter);

            // Setting the listener replaces the one from the previous call, so clicks always read
            // the rows built just now.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(final int position) {
                    LogUtil.i("test_rect_search", "\u7248\u672c2 click position = " + position);
                    // 文件正在下载
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "\u6587\u4ef6\u6b63\u5728\u4e0b\u8f7d");
                        // The download state is read from the currently playing row, not from the
                        // row that was clicked.
                        int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                        showToast(NormalPlayerActivity.this.getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);

                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // 录像播放时
                    // 点击不同文件重新请求播放
                    if (mIsReplaying) {
                        // The current stream is stopped before a different file is requested.
                        stopPlayBack();
                    }

                    // The adapter is refreshed so the row states update for the new selection.
                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    int curFileIG = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(curFileIG);

                    // The stored position and all three seek bars go back to 0 before the new file
                    // starts, so no progress carries over from the previous file.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);

                    startPlayBack(mRecordFileInfo);
                    // The selected row is recorded only after playback was requested for it.
                    mRecordPlayPostion = position;
                    // In this branch mTimeLen is in seconds, the same value that goes to
                    // getCheckTimeBySeconds. In the version 3 branch it is in milliseconds, so
                    // code reading mTimeLen must know which branch set it.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));

                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0)
                mRecDatalist.clear();
            LogUtil.i("test_rect_search", "\u7248\u672c3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo recordFileInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recordFileInfo.getRecSegment();

                    LogUtil.d("NormalPlayerActivity", "initRecEventAggregateView: recSegment=" + recSegment);

                    NVTime startNvTime = recSegment.getNvtStartTime();
                    NVTime endNvTime = recSegment.getNvtEndTime();
                    // 24 表示显示一天所有的回放列表，否则只显示该小时开始的录像
                    if ((24 == type_index) || (type_index == startNvTime.getuHour())) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("FileName", recordFileInfo.getStrFileName());
                        map.put("FileSize", recordFileInfo.getnFileSize());
                        map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                        map.put("FileStartMin", startNvTime.getuMin());
                        map.put("FileStartHour", startNvTime.getuHour());
                        map.put("FileStartSec", startNvTime.getuSec());
                        map.put("FileEndMin", endNvTime.getuMin());
                        map.put("FileEndHour", endNvTime.getuHour());
                        map.put("FileEndSec", endNvTime.getuSec());
                        map.put("FileDownloadState", recordFileInfo.getnFileState());
                        map.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        // This is an index into mSegmentFileList, not a row index. The click
                        // handler uses it to find the segment again after hour filtering.
                        map.put("FilePosition", i);
                        map.put("RecordType", recSegment.getnType());
                        map.put("StartTimestamp", startNvTime.getlTime());
                        map.put("EndTimestamp", endNvTime.getlTime());
                        // 将HashMap的映射添加到ArrayList中
                        mRecDatalist.add(map);
                    }
                }
            }

            // Same empty-result handling as the version 2 branch. Segments all outside the chosen
            // hour also end up here.
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }

            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: horizontal orientation
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);

            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(final int position) {
                    LogUtil.i("test_rect_search", "\u7248\u672c3 click position = " + position);
                    // A click outside the current rows does nothing, because the list may have
                    // been rebuilt with fewer entries.
                    if (position >= 0 && position < mRecDatalist.size()) {
                        //点击事件不使用记录上一次进度策略
                        mIsUseLastTime = false;
                        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        changeViewForGunBallSmallScreen();
                        int corFileID = (int) mRecDatalist.get(position).get("FilePosition");
                        RecordVideoInfo recordVideoInfo = mSegmentFileList.get(corFileID);
                        RecSegment recSegment = recordVideoInfo.getRecSegment();
                        recSegment.getnSegmentID();

                        NVTime startNvTime = recSegment.getNvtStartTime();
                        NVTime endNvTime = recSegment.getNvtEndTime();

                        int curYear = startNvTime.getuYear();
                        int curMonth = startNvTime.getuMonth();
                        int curDay = startNvTime.getuDay();
                        int startHour = startNvTime.getuHour();
                        int startMinute = startNvTime.getuMin();
                        int startSecond = startNvTime.getuSec();
                        int endYear = endNvTime.getuYear();
                        int endMonth = endNvTime.getuMonth();
                        int endDay = endNvTime.getuDay();
                        int endHour = endNvTime.getuHour();
                        int endMinute = endNvTime.getuMin();
                        int endSecond = endNvTime.getuSec();
                        // 解析云录像时间
                        String curStartString = startNvTime.formatToString2();
                        // Both ends are parsed from a string with milliseconds, so startTime and
                        // endTime are millisecond timestamps.
                        long startTime = DatetimeUtils.date2Timestamp(curStartString, "yyyy-MM-dd HH:mm:ss.SSS");

                        String curEndString = endNvTime.formatToString2();
                        long endTime = DatetimeUtils.date2Timestamp(curEndString, "yyyy-MM-dd HH:mm:ss.SSS");

                        mRecStartTime = startTime;
                        mRecEndTime = endTime;
                        // This is in milliseconds, unlike the version 2 branch, which stores
                        // seconds. For example, a segment from 10:00:00.000 to 10:01:30.000 gives
                        // 90000.
                        mTimeLen = (mRecEndTime - mRecStartTime);
                        // 如果是点击事件,停止回放
                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                        long timeLen = endTime - startTime;
                        LogUtil.i("test_rect_search", "string startTime = " + startTime + " string endTime = " + endTime + " timeLen = " + timeLen + ", " + startNvTime.formatToString2() + ", " + startNvTime.getlTime());

                        // The playback offset is built from the segment start, so playback begins
                        // at the first moment of the segment.
                        NVTime startTime1 = new NVTime(startTime, true);

                        mCurPlayBackPosition = 0;
                        binding.seekbarVertiialPlayback.setProgress(mCurPlayBackPosition);
                        binding.seekbarCloudRecPlayerVertiial.setProgress(mCurPlayBackPosition);
                        binding.seekbarHorizontalPlayerPlayback.setProgress(mCurPlayBackPosition);

                        startSegmentPlayBack(recSegment, startTime1);
                        // The segment and its start offset are kept as the current playback state
                        // for this activity.
                        mRecSegment = recSegment;
                        mTimeOffset = startTime1;

                        mRecordPlayPostion = position;
                        // 播放状态更新
                        mRecordAdapter.notifyDataSetChanged();
                        // 设置开始和结束时间
                        binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
                        binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
                        binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                        binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((timeLen) / 1000, "00:00:00"));
                        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2((timeLen) / 1000, "00:00:00"));
                        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((timeLen) / 1000, "00:00:00"));

                        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                    }
                }
            });
        }
    }

    /**
     * Fills mRecDatalist from the SD card records and binds it to the horizontal list. Devices
     * below version 3 use the flat file list; newer ones use segments that carry start and end
     * times.
     */
    private void initRecEventAggregateView() {
        LogUtil.i("test_rect_search", "initRecEventAggregateView mIsTimeAxis = " + mIsTimeAxis);

        // The time ruler is hidden only when time-axis mode is off; otherwise its visibility is
        // left as it is.
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }

        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        // Version 2 devices return no timeline data, so only the start time and length of each
        // file are available.
        if (mLoginHandle.getVersion() < 3) {//设备版本小于3，获取底层SD卡录像列表信息不包含时间轴信息
            LogUtil.i("test_rect_search", "版本2 mFileList.size() = " + mFileList.size());
            // The same list object is reused and refilled, so mRecDatalist must already exist or
            // the add below fails.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            for (int i = 0; i < mFileList.size(); i++) {
                RecordFileInfo recordFileInfo = mFileList.get(i);
                if (recordFileInfo == null) {
                    continue;
                }
                if (recordFileInfo.getuFileTimeLen() <= 0) {
                    continue;
                }

                HashMap<String, Object> map = new HashMap<>();
                map.put("FileName", recordFileInfo.getStrFileName());
                map.put("FileSize", recordFileInfo.getnFileSize());
                map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                map.put("FileStartMin", recordFileInfo.getuStartMin());
                map.put("FileStartHour", recordFileInfo.getuStartHour());
                map.put("FileStartSec", recordFileInfo.getuStartSec());
                map.put("FileDownloadState", recordFileInfo.getnFileState());
                map.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                map.put("DeviceVersion", mLoginHandle.getVersion());
                map.put("IsCloudRec", false);
                // Stores the index into mFileList, because null and zero-length entries are
                // skipped above, so the adapter row index can differ from the source list index.
                map.put("FilePosition", i);
                mRecDatalist.add(map);
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());

            // The adapter is created once and shares mRecDatalist; on later calls the selection is
            // reset and the refilled data is redrawn.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);


            // Setting the listener on every call replaces the handler from an earlier call, so a
            // click uses the branch that matches the current device version.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本2 click position = " + position);
                    // While a file download is running, a click only shows a toast and returns, so
                    // the selection and the current playback stay unchanged.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        // mRecordPlayPostion is the row that was last started, so this reads the
                        // download state of the playing file, not the clicked one.
                        int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");

                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }

                    // The running playback is stopped before another file is started, so two
                    // sessions never run at once.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }

                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    // Resolve the row through FilePosition rather than using position directly,
                    // since rows and mFileList entries are not aligned once files have been
                    // skipped.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    // Position and all three seek bars restart at zero for the new file, so no
                    // progress from the previous file is carried over.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    // Updated after playback starts, so during startPlayBack it still points at
                    // the previous row.
                    mRecordPlayPostion = position;
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {//设备版本大于等于3，获取底层SD卡录像列表信息包含时间轴信息
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo vInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = vInfo.getRecSegment();
                    NVTime startTime = recSegment.getNvtStartTime();
                    NVTime endTime2 = recSegment.getNvtEndTime();

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("FileName", vInfo.getStrFileName());
                    map.put("FileSize", vInfo.getnFileSize());
                    map.put("FileTimeLen", vInfo.getuFileTimeLen());
                    map.put("FileStartMin", startTime.getuMin());
                    map.put("FileStartHour", startTime.getuHour());
                    map.put("FileStartSec", startTime.getuSec());
                    map.put("FileEndMin", endTime2.getuMin());
                    map.put("FileEndHour", endTime2.getuHour());
                    map.put("FileEndSec", endTime2.getuSec());
                    map.put("FileDownloadState", vInfo.getnFileState());
                    map.put("FileDownloadProgress", vInfo.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    // Here FilePosition equals the row index because no segment is skipped, but it
                    // is still stored so both branches look up their source item the same way.
                    map.put("FilePosition", i);
                    map.put("RecordType", recSegment.getnType());
                    map.put("StartTimestamp", startTime.getlTime());
                    map.put("EndTimestamp", endTime2.getlTime());
                    mRecDatalist.add(map);
                }
            }


            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);


            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本3 click position = " + position);
                    startPlayBackSegmentByPosition(position, false);
                }
            });

            // In play mode 1 the first segment starts by itself; a list that is empty is ignored
            // by the guard in the called method.
            if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                startPlayBackSegmentByPosition(0, true);//默认选中第一个,自动播放
            }
        }
    }

    /**
     * Starts playback of the segment in row position. When isAutoStart is true, the progress bar
     * and time labels are not shown or set, and are left as they are.
     */
    private void startPlayBackSegmentByPosition(int position, boolean isAutoStart) {
        //版本3，点击底下缩略图滚动列表事件回调
        if (mRecDatalist == null || mRecDatalist.size() == 0 || position < 0 || position >= mRecDatalist.size()) {
            return;
        }
        LogUtil.i("NormalPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
        // A new segment always starts from its own beginning, not from a saved time.
        mIsUseLastTime = false;

        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

        // FilePosition indexes mSegmentFileList, so this list must not be changed between building
        // the rows and handling a click.
        int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordVideoInfo vInfo = mSegmentFileList.get(filePosition);
        RecSegment recSegment = vInfo.getRecSegment();
        int segmentID = recSegment.getnSegmentID();
        NVTime startTime = recSegment.getNvtStartTime();
        NVTime endTime = recSegment.getNvtEndTime();

        int startTime_year = startTime.getuYear();
        int month = startTime.getuMonth();
        int day = startTime.getuDay();
        int hour = startTime.getuHour();
        int minute = startTime.getuMin();
        int second = startTime.getuSec();

        int endTime_year = endTime.getuYear();
        int month2 = endTime.getuMonth();
        int day2 = endTime.getuDay();
        int hour2 = endTime.getuHour();
        int minute2 = endTime.getuMin();
        int second2 = endTime.getuSec();

        String strTime = startTime.formatToString2();
        String strEndTime = endTime.formatToString2();
        // Both ends are parsed with a millisecond pattern, so the difference is in milliseconds.
        // For example, 10:00:00.000 to 10:05:30.000 gives 330000, and 330 seconds are shown as the
        // end time below.
        long startDate = DatetimeUtils.date2Timestamp(strTime, "yyyy-MM-dd HH:mm:ss.SSS");
        long endDate = DatetimeUtils.date2Timestamp(strEndTime, "yyyy-MM-dd HH:mm:ss.SSS");
        mRecStartTime = startDate;
        mRecEndTime = endDate;
        // In this branch mTimeLen is a span in milliseconds, while the version 2 branch stores the
        // file length reported by RecordFileInfo.
        mTimeLen = endDate - startDate;

        // Stop any running playback before starting the new segment.
        if (mIsReplaying) {
            stopPlayBack();
        }
        long timeLen = endDate - startDate;
        LogUtil.i("test_rect_search", "string startTime = " + startDate
                + " string endTime = " + endDate + " timeLen = "
                + timeLen + ", " + startTime.formatToString2());
        // The segment start becomes the time base; it is kept in mTimeOffset so later progress can
        // be measured from the segment start.
        NVTime timeBase = new NVTime(startDate, true);

        // Reset position and all seek bars before the new segment starts.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);

        startSegmentPlayBack(recSegment, timeBase);

        mRecSegment = recSegment;
        mTimeOffset = timeBase;
        mRecordPlayPostion = position;
        // The adapter is refreshed after mRecordPlayPostion changes so it can mark the newly
        // selected row.
        mRecordAdapter.notifyDataSetChanged();

        if (!isAutoStart) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            changeViewForGunBallSmallScreen();

            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);

            // timeLen is in milliseconds, so it is divided by 1000 to get the seconds these
            // formatters take.
            binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000L, "00:00:00"));
            binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(timeLen / 1000L, "00:00:00"));
            binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000L, "00:00:00"));

            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        }
    }

    private void initCloudRecEventAggregateView(int nSelHour) {
        LogUtil.i("NormalPlayerActivity", "initCloudRecEventAggregateView: hour = " + nSelHour);
        // Devices with product id 0 get no list view here; all other devices, or a null device,
        // build the hourly cloud list.
        if (null != mDeviceInfo && 0 == mDeviceInfo.getProductID()) {
        } else {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            stopPlayBack();
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
            isSelectFilter = true;
            mRecordPlayPostion = -1;
            // Clearing before refilling keeps rows from an earlier hour or search from staying in
            // the list.
            if ((mRecDatalist != null) && (mRecDatalist.size() > 0)) {
                mRecDatalist.clear();
            }
            for (int i = 0; i < mCloudRecfileList.size(); i++) {
                // Files with zero length are skipped, so the row count can be lower than the cloud
                // list size.
                if (mCloudRecfileList.get(i).getuFileTimeLen() == 0) {
                    continue;
                }
                RecordFileInfo recordFileInfo = mCloudRecfileList
                        .get(i);
                HashMap<String, Object> map = new HashMap<>();
                // hour 24 stands for the whole day
                if (24 == nSelHour || (nSelHour == recordFileInfo.getuStartHour())) {
                    map.put("FileName", recordFileInfo.getStrFileName());
                    map.put("FileSize", recordFileInfo.getnFileSize());
                    map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                    map.put("FileStartMin", recordFileInfo.getuStartMin());
                    map.put("FileStartHour", recordFileInfo.getuStartHour());
                    map.put("FileStartSec", recordFileInfo.getuStartSec());
                    map.put("FileDownloadState",
                            recordFileInfo.getnFileState());
                    map.put("FileDownloadProgress",
                            recordFileInfo.getnFileDownloadProgress());
                    map.put("IsCloudRec", true);
                    map.put("FilePosition", i);
                    mRecDatalist.add(map);
                }
            }
            // An empty result shows the "no record" panel and hides the list; any other result
            // goes through the success path.
            if (mCloudRecfileList != null && mRecDatalist != null
                    && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), 0);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            // The adapter and horizontal layout manager are created once; later calls reuse the
            // adapter, clear its selection and refresh it, since mRecDatalist is refilled in
            // place.
            if (mCloudRecAdapter == null) {
                mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(
                        new CustomLinearLayoutManager(this, CustomLinearLayoutManager.HORIZONTAL, false));
            } else {
                mCloudRecAdapter.resetSelectedPosition();
                mCloudRecAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
            // The click listener is set again on each call, replacing the previous one on the same
            // adapter.
            mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    if (mIsReplaying) {
                        LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                        stopPlayBack();
                    }
                    // While a download runs, a click only shows the cancel toast and starts no
                    // playback.
                    if ((null != mRecFileDownloader) && mRecFileDownloader.isDownloading()) {
                        showToast(getString(R.string.str_rec_file_cancle_content), 0);
                        ((Integer) mRecDatalist.get(position).get("FileDownloadState")).intValue();
                    } else {
                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                        mCloudRecAdapter.notifyDataSetChanged();
                        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        changeViewForGunBallSmallScreen();
                        if ((position >= 0) && (position < mRecDatalist.size())) {
                            // Rows store their index in the full cloud list under "FilePosition",
                            // so a click on the filtered list maps back to the source file; e.g.
                            // if file 0 has zero length, row 0 maps to file 1.
                            int nFilePosition = (int) mRecDatalist.get(position)
                                    .get("FilePosition");
                            // If the position is out of range, mRecordFileInfo keeps its earlier
                            // value, which may be null after a new file search, and the end-time
                            // labels below read it.
                            mRecordFileInfo = mCloudRecfileList.get(nFilePosition);
                        }
                        // Playback restarts from zero, so all three seek bars, portrait, cloud and
                        // landscape, are reset together before the new file starts.
                        mCurPlayBackPosition = 0;
                        binding.seekbarVertiialPlayback.setProgress(0);
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                        startPlayCloudBack(mRecordFileInfo);
                        // Stored after playback starts, so the selected row matches the file now
                        // playing.
                        mRecordPlayPostion = position;

                        // The index checked and read here is the clicked row in the filtered list;
                        // rows are only built for files with a nonzero length, and in the hourly
                        // view only for the chosen hour, so it can differ from the cloud-list
                        // index resolved through "FilePosition" above.
                        if ((position >= 0) && (position < mCloudRecfileList.size())) {
                            mTimeLen = mCloudRecfileList.get(position).getuFileTimeLen();
                        }
                        LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                        // The three end labels use the file length in seconds; the cloud label
                        // uses the second format and the others the first, each with "00:00:00" as
                        // the fallback, and the start labels are reset to match.
                        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                                mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(
                                mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                                mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                    }
                }
            });
        }
    }

    /**
     * Whole-day variant with no hour filter: it lists every cloud file with a positive length and
     * does not stop playback or reset the selection before rebuilding.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0)
            mRecDatalist.clear();
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            // A length of zero or below is skipped here, stricter than the zero check in the
            // hourly variant.
            if (mCloudRecfileList.get(i).getuFileTimeLen() <= 0)
                continue;
            RecordFileInfo recordFileInfo = mCloudRecfileList.get(i);
            HashMap<String, Object> map = new HashMap<>();
            map.put("FileName", recordFileInfo.getStrFileName());
            map.put("FileSize", recordFileInfo.getnFileSize());
            map.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
            map.put("FileStartMin", recordFileInfo.getuStartMin());
            map.put("FileStartHour", recordFileInfo.getuStartHour());
            map.put("FileStartSec", recordFileInfo.getuStartSec());
            map.put("FileDownloadState", recordFileInfo.getnFileState());
            map.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
            map.put("IsCloudRec", true);
            map.put("FilePosition", i);
            mRecDatalist.add(map);
        }
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this,
                    CustomLinearLayoutManager.HORIZONTAL, false));
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int position) {
                if (mIsReplaying) {
                    LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                    stopPlayBack();
                }
                if (null != mRecFileDownloader && mRecFileDownloader.isDownloading()) {
                    showToast(getString(R.string.str_rec_file_cancle_content), 0);
                    ((Integer) mRecDatalist.get(position).get("FileDownloadState")).intValue();
                } else {
                    if (mIsReplaying) {
                        LogUtil.w("Test_X", "mCloudRecAdapter.setOnClickChangeListener stopPlayBack");
                        stopPlayBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    if ((position >= 0) && (position < mRecDatalist.size())) {
                        int nFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(nFilePosition);
                    }
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayCloudBack(mRecordFileInfo);

                    mRecordPlayPostion = position;

                    if ((position >= 0) && (position < mCloudRecfileList.size())) {
                        mTimeLen = mCloudRecfileList.get(position).getuFileTimeLen();
                    }
                    LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                            mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(
                            mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(
                            mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            }
        });
    }

    public void startRecFileSearcherThread(int nCloudType, int nStartTime, int nEndTime) {
        // The selected file and success flag are cleared first, so nothing from the old search
        // stays selected while the new one runs.
        mRecordFileInfo = null;
        mIsSearchTFCardListSucceed = false;
        if (null != mFileList && (mFileList.size() > 0))
            mFileList.clear();
        if ((mRecDatalist != null) && (mRecDatalist.size() > 0)) {
            // The adapter is told at once, so the list does not show rows whose backing data is
            // gone.
            mRecDatalist.clear();
            if (mRecordAdapter != null)
                mRecordAdapter.notifyDataSetChanged();
        }
        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour
                    .setText(R.string.str_cloud_all_day);
        }
        // Each search gets a new id, passed to the thread, so results from an earlier search can
        // be told apart from the current one.
        mRecFileSearcherThreadID++;
        new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID, this, nCloudType,
                nStartTime, nEndTime).start();
    }

    public void stopRecFileSearcherThread() {
        // Bumping the id without starting a thread makes any running search's id stale;
        // RecordFileHelper.cancel() then stops the helper's work.
        mRecFileSearcherThreadID++;
        RecordFileHelper.cancel();
    }

    public void startGetRecordFilesSegmentThread(int nCloudType, int nStartTime, int nEndTime) {
        mRecSegment = null;
        if ((mSegmentFileList != null) && (mSegmentFileList.size() > 0)) {
            mSegmentFileList.clear();
        }
        if ((mRecDatalist != null) && (mRecDatalist.size() > 0)) {
            mRecDatalist.clear();
            if (mRecordAdapter != null)
                mRecordAdapter.notifyDataSetChanged();
        }
        if (binding.tvNormalSelectHour != null)
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        // Segment and file searches keep separate ids, so starting one does not make the other's
        // results stale.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, this, nCloudType, nStartTime, nEndTime).start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Same pattern as the file search: the id moves on so a running segment fetch no longer
        // matches, and the shared helper is cancelled.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    private void initRecTimeRulersView() {
        // The vertical ruler replaces the list only in portrait, in time-axis mode and when
        // segments exist; mSegmentFileList must not be null here.
        if(mIsTimeAxis && mSegmentFileList.size() != 0 && isPortrait) {
            LogUtil.i("xdt_test_20201215", "1");
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
            binding.recyclerviewRecord.setVisibility(View.GONE);
        }
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        List<TimeSlot> times = new ArrayList<>();
        if (null != mSegmentFileList && mSegmentFileList.size() > 0) {
            for (int i = 0; i < mSegmentFileList.size(); i++) {
                RecSegment seg = mSegmentFileList.get(i).getRecSegment();
                // Segment start and end times are turned into timestamps through the "yyyy-MM-dd
                // HH:mm:ss" text form; the day start from the start time anchors each slot.
                long segStartTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss",
                        seg.getNvtStartTime().formatToString());
                long segEndTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss",
                        seg.getNvtEndTime().formatToString());
                TimeSlot timeSlot = new TimeSlot(DateUtils.getTodayStart(segStartTime), segStartTime, segEndTime, seg.getnType());
                times.add(timeSlot);
            }
            // Both rulers open at the first segment's start time, so list order decides where the
            // view opens.
            long callTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss",
                    mSegmentFileList.get(0).getRecSegment().getNvtStartTime().formatToString());
            binding.timerulerviewVertical.setCurrentTimeMillis(callTime);
            binding.timerulerviewHorizontal.setCurrentTimeMillis(callTime);
        }

        // Slots are always set, even an empty list, so rulers drop segments from an earlier
        // search.
        binding.timerulerviewVertical.setVedioTimeSlot(times);
        binding.timerulerviewHorizontal.setVedioTimeSlot(times);
        setTimeRulerListener();
    }

    /**
     * 时间轴监听
     */
    private void setTimeRulerListener() {
        // One listener instance is shared by both rulers, so isLeftMove reflects whichever ruler
        // was dragged last.
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMove = false;

            @Override
            public void onDragBar(boolean isLeftMove, long currentTime) {
                // The direction of the last drag is kept for onBarMoveFinish. It starts as false,
                // so a release before any drag is handled as a rightward move.
                this.isLeftMove = isLeftMove;
            }

            @Override
            public void onBarMoving(long currentTime) {
                mIsTimeBarMoving = true;
                // The saved time is cleared on every move step while the bar is dragged.
                lLastSaveTime = 0;
            }

            @Override
            public void onBarMoveFinish(long currentTime) {//当前预约线拖动结束时触发
                LogUtil.d("NormalPlayerActivity", "onBarMoveFinish() called with: currentTime = [" + currentTime + "]");
                if (isFinishing()) {
                    return;
                }
                // Outside record playback mode the drag only adjusts the ruler; nothing is
                // searched or played.
                if (!mIsRecordMode) {//非录像回放模式不处理
                    return;
                }
                // The moving flag stays set for 1000 ms after release. Within that window the
                // ruler is still treated as being dragged.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                //----------从时间轴上找找看在区间范围内还有影像文件？--------------

                RecSegment recSegment = null;
                int lastIndex = 0;
                boolean isInTimeRange = false;
                if (mRecSegment != null) {
                    NVTime startTime = mRecSegment.getNvtStartTime();
                    NVTime endTime = mRecSegment.getNvtEndTime();

                    int nStartYear = startTime.getuYear();
                    int nStartMonth = startTime.getuMonth();
                    int nStartDay = startTime.getuDay();
                    int nStartHour = startTime.getuHour();
                    int nStartMinute = startTime.getuMin();
                    int nStartSecond = startTime.getuSec();

                    int nEndYear = endTime.getuYear();
                    int nEndMonth = endTime.getuMonth();
                    int nEndDay = endTime.getuDay();
                    int nEndHour = endTime.getuHour();
                    int nEndMinute = endTime.getuMin();
                    int nEndSecond = endTime.getuSec();

                    long startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
                    long endTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", endTime.formatToString2());
                    // The currently loaded segment is checked first, using millisecond precision,
                    // so a drag that stays inside it only seeks instead of searching the list
                    // again.
                    if (currentTime >= startTimestamp && currentTime < endTimestamp) {
                        //处于当前播放片段的时间范围内
                        NVTime timeOffset = new NVTime(currentTime, false);
                        // New-platform devices take the time with the default zone's raw offset
                        // subtracted and the flag set to true; other devices take the ruler time
                        // unchanged with the flag false. Daylight saving is not part of the raw
                        // offset.
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            timeOffset = new NVTime(currentTime - TimeZone.getDefault().getRawOffset(), true);
                        }
                        long remain = mRecSegment.getNvtEndTime().getlTime() - timeOffset.getlTime();
                        // If the release point is no more than 2000 ms before the segment end,
                        // playback jumps to the next segment instead of seeking. For example, an
                        // end of 10:05:00.000 and a target of 10:04:58.500 leave 1500 ms, which
                        // jumps. A remain of zero or less seeks.
                        if (remain > 0 && remain <= 2000) {
                            gotoTheNextSegment(getNextRecSegment(), true);
                        } else {
                            startSegmentPlayBack(mRecSegment, timeOffset);
                        }
                        return;
                    }
                }

                long startTimestamp;
                long endTimestamp;
                // The list is walked from its last index down to 0. The walk stops on the first
                // segment that contains the time, or on the first one whose start is later than
                // the time. If neither happens, index ends at -1.
                int index = mSegmentFileList.size() - 1;
                // 从列表末尾往前查找，遇到开始时间晚于当前时间的片段即停止
                for (; index >= 0; index--) {
                    recSegment = mSegmentFileList.get(index).getRecSegment();

                    startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                    endTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtEndTime().formatToString());

                    // lastIndex keeps the last index inspected, so it stays valid after the loop
                    // runs to -1.
                    lastIndex = index;
                    if (currentTime >= startTimestamp && currentTime < endTimestamp) {//在录像播放时间段内
                        isInTimeRange = true;
                        break;
                    }
                    if (currentTime < startTimestamp) {
                        break;
                    }
                }

                // On a left drag that hit no segment, index steps one toward the end of the list.
                // From -1 this gives 0. At the last index there is no step.
                if (!isInTimeRange && isLeftMove && index < (mSegmentFileList.size() - 1)) {//向左移动，要找上一段
                    index++;
                    recSegment = mSegmentFileList.get(index).getRecSegment();
                    lastIndex = index;
                }
                // recSegment is null here only when the list is empty, because the loop body never
                // ran.
                if (recSegment == null) return;

                long startTime = recSegment.getNvtStartTime().getlTime();
                long endTime = recSegment.getNvtEndTime().getlTime();

                // A segment shorter than 3000 ms is replaced by the one at index - 1. For example,
                // 10:00:00 to 10:00:02 is 2000 ms, so it is replaced. If index - 1 is out of
                // range, the short segment is kept.
                if ((endTime - startTime) < 3000) {//片段过短时改取前一个索引的片段
                    index--;
                    if (index >= 0 && index < mSegmentFileList.size()) {
                        recSegment = mSegmentFileList.get(index).getRecSegment();
                        lastIndex = index;
                    }
                }

                if (recSegment == null) return;

                NVTime startTime2 = recSegment.getNvtStartTime();
                NVTime endTime2 = recSegment.getNvtEndTime();

                int nStartYear = startTime2.getuYear();
                int nStartMonth = startTime2.getuMonth();
                int nStartDay = startTime2.getuDay();
                int nStartHour = startTime2.getuHour();
                int nStartMinute = startTime2.getuMin();
                int nStartSecond = startTime2.getuSec();

                int nEndYear = endTime2.getuYear();
                int nEndMonth = endTime2.getuMonth();
                int nEndDay = endTime2.getuDay();
                int nEndHour = endTime2.getuHour();
                int nEndMinute = endTime2.getuMin();
                int nEndSecond = endTime2.getuSec();

                // These timestamps keep milliseconds. The second-precision parse at line 215 drops
                // them.
                startTimestamp = DatetimeUtils.date2Timestamp(startTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                endTimestamp = DatetimeUtils.date2Timestamp(endTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

                // The chosen segment becomes current before the remaining-time check below, so
                // mRecSegment and recSegment are the same object there.
                mRecSegment = recSegment;
                mRecStartTime = startTimestamp;
                mRecEndTime = endTimestamp;
                mRecordPlayPostion = lastIndex;
                // All three seek bars are reset, because the position now counts from the new
                // segment.
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                NVTime timeOffset;
                if (isInTimeRange) {
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        timeOffset = new NVTime(currentTime - TimeZone.getDefault().getRawOffset(), true);
                    } else {
                        timeOffset = new NVTime(currentTime, false);
                    }
                    // Inside a segment, the ruler is placed exactly where the user released it.
                    startTimestamp = currentTime;
                } else {//从片段开头播放
                    // Outside every segment, playback starts at the segment start, and the ruler
                    // snaps to that start at whole-second precision.
                    timeOffset = new NVTime(startTimestamp, true);
                    startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                }

                mTimeOffset = timeOffset;
                LogUtil.i("NormalPlayerActivity", "onBarMoveFinish: timestamp = " + recSegment.getnEndTime() + " " + recSegment.getNvtEndTime().getlTime() + " " + startTimestamp + " " + currentTime + " " + timeOffset.getlTime());

                long remainTime = mRecSegment.getNvtEndTime().getlTime() - timeOffset.getlTime();
                if (remainTime > 0 && remainTime <= 2000) {
                    // The playing segment is recorded before gotoTheNextSegment runs, so the next
                    // segment is looked up relative to this one.
                    mPlayingRecSegment = mRecSegment;
                    gotoTheNextSegment(getNextRecSegment(), true);
                } else {
                    startSegmentPlayBack(recSegment, timeOffset);
                }

                // Both rulers are updated so portrait and landscape show the same time.
                binding.timerulerviewVertical.setCurrentTimeMillis(startTimestamp);
                binding.timerulerviewHorizontal.setCurrentTimeMillis(startTimestamp);
            }

            @Override
            public void onMoveExceedStartTime() { //拖动预约线超过最小时间
                // Dragging past either end of the ruler clears the moving flag at once, with no
                // delay.
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false);
            }

            @Override
            public void onMoveExceedEndTime() {  //拖动预约线超过最大时间
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

        };
        binding.timerulerviewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * When isMax is true, index 0 is played; otherwise the last index is played. Playback always
     * starts from the segment's beginning.
     */
    private void playFirstOrLastVideo(boolean isMax) { //播放第一个或者最后一个视频
        // An empty or null list does nothing and leaves the current state unchanged.
        if (mSegmentFileList == null || mSegmentFileList.size() <= 0) return;

        RecordVideoInfo playVideo;
        if (isMax) {
            playVideo = mSegmentFileList.get(0);
            mRecordPlayPostion = 0;
        } else {
            playVideo = mSegmentFileList.get(mSegmentFileList.size() - 1);
            mRecordPlayPostion = mSegmentFileList.size() - 1;
        }
        RecSegment recSegment = playVideo.getRecSegment();
        NVTime startTime = recSegment.getNvtStartTime();
        int nStartYear = startTime.getuYear();
        int nStartMonth = startTime.getuMonth();
        int nStartDay = startTime.getuDay();
        int nStartHour = startTime.getuHour();
        int nStartMinute = startTime.getuMin();
        int nStartSecond = startTime.getuSec();
        long timestamp = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

        // The flag is true here whatever the platform type, unlike the seek path in
        // onBarMoveFinish.
        NVTime timeOffset = new NVTime(timestamp, true);
        startSegmentPlayBack(recSegment, timeOffset);
        // The seek bars are reset after playback is requested. Each view is null-checked, unlike
        // in onBarMoveFinish.
        mCurPlayBackPosition = 0;
        if (binding.seekbarVertiialPlayback != null) {
            binding.seekbarVertiialPlayback.setProgress(0);
        }
        if (binding.seekbarCloudRecPlayerVertiial != null) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        }
        if (binding.seekbarHorizontalPlayerPlayback != null) {
            binding.seekbarHorizontalPlayerPlayback.setProgress(0);
        }
        mRecSegment = recSegment;
        mTimeOffset = timeOffset;

        // The ruler is set from the millisecond start string, the same string the playback offset
        // was built from.
        long startTimestamp = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
        if (binding.timerulerviewVertical != null) {
            binding.timerulerviewVertical.setCurrentTimeMillis(startTimestamp);
        }
        if (binding.timerulerviewHorizontal != null) {
            binding.timerulerviewHorizontal.setCurrentTimeMillis(startTimestamp);
        }
    }

    private void initCalendarListener() {
        binding.calendarNormalPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                // This flag is set before any search starts.
                mWaitForSearchRec = true;
                // LocalDate.toString gives yyyy-MM-dd, so the split always yields year, month and
                // day. Integer.valueOf turns "03" into 3.
                String[] split = dateTime.toLocalDate().toString().split("-");
                String year = split[0];
                String month = split[1];
                String day = split[2];

                int nYear = Integer.valueOf(year);
                int nMonth = Integer.valueOf(month);
                int nDay = Integer.valueOf(day);
                mSearchRecYear = nYear;
                mSearchRecMonth = nMonth;
                mSearchRecDay = nDay;

                // The title shows only year and month; the full date goes to the record date
                // label.
                String tile = year + "-" + month;
                binding.txtRecordDatetime.setText(tile);
                binding.tvRecordDate.setText(dateTime.toLocalDate().toString());
                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);

                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.llFailToSearchRec.setVisibility(View.GONE);

                // A running playback is stopped before the new day is searched, so nothing plays
                // while the list is replaced.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    changeViewForGunBallSmallScreen();
                    isSelectFilter = true;
                }
                // A position of -1 means no segment is selected until the new search result
                // arrives.
                mRecordPlayPostion = -1;

                // The order of these checks matters. A new-platform device uses the new-platform
                // segment search even when its version is 3 or more. A version of 3 or more uses
                // the segment list. Anything else falls back to the file search without a time
                // axis.
                if (!mIsSearchCloudRec) {//搜索TF
                    // The start time of the local-storage search is kept globally.
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Each cancel handler hides the progress bar and stops the same search
                        // thread that is started right after it.
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentNewPlatformThread();
                            }
                        });
                        startGetRecordFilesSegmentNewPlatformThread(nYear, nMonth, nDay);
                    } else if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {//使用新版录像列表
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentThread();
                            }
                        });
                        startGetRecordFilesSegmentThread(nYear, nMonth, nDay);
                    } else {
                        LogUtil.i("test_rec", "旧版本搜索");
                        // The old search has no time axis, so the flag is cleared before the
                        // search starts.
                        mIsSupportTimeAxis = false;
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopRecFileSearcherThread();
                            }
                        });
                        startRecFileSearcherThread(nYear, nMonth, nDay);
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else if (binding.llNotBindCloudService.getVisibility() != View.VISIBLE) {
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopSearchCloudRecThread();
                        }
                    });
                    // Cloud search needs the device ID and the global access token as well as the
                    // date.
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, nYear, nMonth, nDay);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }
            }
        });
        binding.calendarNormalPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String dateTime, int monthPosition) {
                LogUtil.i("NormalPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = " + dateTime + " monthPosition = " + monthPosition);
                // The string must contain at least one '-', or indexing s[1] throws.
                String[] s = dateTime.split("-");
                String title = s[0] + "-" + s[1];
                binding.txtRecordDatetime.setText(title);
            }
        });
    }

    //region 前端UI变化
    private void showBeforeStartGetRecSegmentThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

    /**
     * Clears the status views and the time ruler before a file search, which has no ruler.
     */
    private void showBeforeStartRecFileSeachThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

	// 处理SeekBar的回调函数
	@Override public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser)
	{
		if(mIsRecordMode)
		{
			// In record mode, reaching 100 only logs; playback is not stopped here.
			if(progress == 100)
			{
				if(mRecType == CLOUD_MODE)
				{
					LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");
				}
				else if(mRecType == TFCARD_MODE)
				{
					LogUtil.w("Test_X", "progress == 100 stopPlayBack stopPlayBack");
				}
			}
		}
		else
		{
			if(mIsSupportZoom)
			{
				// A dead band of 2 either side of mZoomSeekbarIndex keeps small jitter from
				// changing the zoom direction. Inside the band the previous direction flags are
				// kept.
				if(progress > mZoomSeekbarIndex + 2)
				{
					mEnlarge = true;
					mNarrow = false;
				}
				else if (progress < mZoomSeekbarIndex - 2)
				{
					mEnlarge = false;
					mNarrow = true;
				}
			}
		}
	}

	@Override public void onStartTrackingTouch(final SeekBar seekBar)
	{
		// Only devices of version 3 or higher mark the bar as being dragged. Older ones leave
		// mIsSeekBarTouch untouched until the drag ends.
		if(mLoginHandle.getVersion() >= 3)
		{
			mIsSeekBarTouch = true;
		}
		if(mIsSupportZoom && ! mIsRecordMode)
		{
			mSettingZoom = true;
		}
	}

    @Override public void onStopTrackingTouch(final SeekBar seekBar)
    {
        // Cleared before the null player check, so the drag flag never stays set even when there
        // is no player.
        mIsSeekBarTouch = false;
        if(mPanoPlayer == null)
        {
            return;
        }

        // When the bar acted as a zoom control in live mode, clear the zoom direction and return
        // both zoom bars to the middle at 50.
        if(mIsSupportZoom && ! mIsRecordMode)
        {
            mSettingZoom = false;
            mEnlarge = false;
            mNarrow = false;
            binding.seekbarZoomVertical.setProgress(50);
            binding.seekbarZoomHorizontal.setProgress(50);
        }
        LogUtil.w("XHM_LOG", "onStopTrackingTouch");
        // Type 0 recordings follow the version-dependent seek logic. Every other type seeks with
        // setPlayBackProgress directly and has no end-of-bar special case.
        if(mRecType == TFCARD_MODE)
        {
            // 处理拖动seekbar时，是否重新调用回放接口的问题
            if(mLoginHandle.getVersion() >= 3)
            {
                // mIsUseLastTime is set on every drop path, whatever the record type or version.
                mIsUseLastTime = true;

                int seekbar_progress = seekBar.getProgress();
                // A drop at 99 or 100 is treated as the start of the recording, so releasing at
                // the very end restarts from 0 and never seeks past the last segment.
                if(seekbar_progress >= 99)
                {
                    seekbar_progress = 0;
                }
                // Map the progress percentage onto the recording length. For example, mTimeLen
                // 600000 at progress 25 gives 150000, and that is added to mRecStartTime to get
                // the absolute play position.
                final float currentTime = mTimeLen * seekbar_progress / 100;
                LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                final long nCurrentTime = (long)currentTime;
                LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                final long playInedxTime = mRecStartTime + nCurrentTime;
                LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);

                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));

                // 恢复播放
                if(mRecSegment != null)
                {
                    // Platforms older than DEVICE_PLATFORM_TYPE_NEW stop the current playback
                    // before a new segment starts. Newer platforms go straight to
                    // startSegmentPlayBack at the new position.
                    if((mLoginHandle != null) && (mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW))
                    {
                        stopPlayBack();
                    }
                    final NVTime playTime = new NVTime(playInedxTime, true);
                    startSegmentPlayBack(mRecSegment, playTime);
                }
            }
            else// 版本低于3 走之前的旧逻辑
            {
                mIsUseLastTime = true;
                // Reset the saved playback timestamp so the next position is taken from the new
                // progress, not the previous run.
                mTime = 0;

                final int seekbar_progress = seekBar.getProgress();
                // For version below 3, a drop at 99 or above replays the whole file from its start
                // instead of seeking with setPlayBackProgress.
                if(seekbar_progress >= 99)
                {
                    startPlayBack(mRecordFileInfo);
                }
                else
                {
                    mPanoPlayer.setPlayBackProgress(seekbar_progress);
                    final float currentTime = mTimeLen * seekbar_progress / 100;
                    LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                    final long nCurrentTime = (long)currentTime;
                    LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                    final long playInedxTime = mRecStartTime + nCurrentTime;
                    LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
                    if(binding.txtVertiialPlaybackStartTime != null)
                    {
                        binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    }
                    if(binding.txtCloudRecPlayerVertiialStartTime != null)
                    {
                        binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                    }
                    if(binding.txtHorizontalPlaybackStartTime != null)
                    {
                        binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    }
                }
            }
        }
        else
        {
            mIsUseLastTime = true;
            mTime = 0;

            final int seekbar_progress = seekBar.getProgress();
            mPanoPlayer.setPlayBackProgress(seekbar_progress);
            final float currentTime = mTimeLen * seekbar_progress / 100;
            LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
            final long nCurrentTime = (long)currentTime;
            LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
            final long playInedxTime = mRecStartTime + nCurrentTime;
            LogUtil.w("XHM_LOG", "playInedxTime = " + playInedxTime);
            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }

    /**
     * Switches the view to TF card recordings. It clears all record lists and the current
     * selection, stops every live, playback, cloud and download activity, and then searches
     * today's recordings with the protocol the device supports.
     */
    private void clickTFCardListener()
    {
        mIsSuccessfullySearchRec = false;
        // A running download must be cancelled first. If the user confirms, the download is
        // stopped and this method runs again, and that second run takes the else branch.
        if((mRecFileDownloader != null) && mRecFileDownloader.isDownloading())
        {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener()
            {
                @Override public void onConfirmClick()
                {
                    stopDownLoadRec(mDLFileListPosition);
                    clickTFCardListener();
                }

                @Override public void onCancelClick()
                {

                }
            });
        }
        else
        {
            mIsVideoClickable = false;
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecDatalist.clear();
            if(mRecordAdapter != null)
            {
                mRecordAdapter.notifyDataSetChanged();
            }
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.txtVertiialPlaybackStartTime.setText("00" + ":" + "00" + ":" + "00");
            binding.txtCloudRecPlayerVertiialStartTime.setText("00" + ":" + "00");
            binding.txtHorizontalPlaybackStartTime.setText("00" + ":" + "00" + ":" + "00");
            mIsSearchCloudRec = false;
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            stopGetCloudServiceInfo();

            stopPlay();
            stopPlayBack();
            stopPlayCloudBack();
            stopSearchCloudRecThread();
            // Checked again because the stop calls above run before the search. This ends any
            // download still active.
            if((mRecFileDownloader != null) && mRecFileDownloader.isDownloading())
            {
                stopDownLoadRec(mDLFileListPosition);
            }

            // Blocks button clicks until the record search finishes.
            mWaitForSearchRec = true;

            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);
            binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_0081e2));
            binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);

            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

            // The search always starts from the current date, and the calendar selection below is
            // reset to match.
            mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
            mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
            mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
            // 清除底部日历控件的选中状态
            if(binding.calendarNormalPlayer != null)
            {
                binding.calendarNormalPlayer.resetDateTimeAndPoint();
            }
            // With no login handle, no search is started and only the date label is updated.
            if(mLoginHandle != null)
            {
                // Record when the TF search started, before any of the search threads is launched.
                GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();

                // Protocol choice goes in this order: a new-platform device uses the new segment
                // search, version 3 or higher uses the segment search with a time axis, and
                // anything else uses the old file search in event-list mode. Each cancel listener
                // stops the matching search thread.
                if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)
                {
                    // 查询时加载对话框
                    mIsSupportTimeAxis = true;
                    showTimeAxisModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
                    {
                        @Override public void onCancel()
                        {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopGetRecordFilesSegmentNewPlatformThread();
                        }
                    });

                    startGetRecordFilesSegmentNewPlatformThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
                else if(mLoginHandle.getVersion() >= 3)
                {
                    LogUtil.i("test_rect_search","版本3 跑新协议");

                    // 查询时加载对话框
                    mIsSupportTimeAxis = true;
                    showTimeAxisModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
                    {
                        @Override public void onCancel()
                        {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopGetRecordFilesSegmentThread();
                        }
                    });

                    startGetRecordFilesSegmentThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
                else
                {
                    LogUtil.i("test_rect_search","版本2 跑旧协议");

                    mIsSupportTimeAxis = false;
                    showEventAggregateModeViewListener();
                    // 查询时加载对话框
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener()
                    {
                        @Override public void onCancel()
                        {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopRecFileSearcherThread();
                        }
                    });
                    startRecFileSearcherThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
            }
            // 显示当前的搜索日期
            final String currentDateFormat = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            binding.tvRecordDate.setText(currentDateFormat);
        }
    }

    /**
     * Switches the record list to cloud recordings for the current device. isDeviceHadBoundOther
     * means the device belongs to another account and no search is run for it.
     */
    private void clickCloudResListener(boolean isDeviceHadBoundOther) {
        // A download in progress blocks the switch, and the user must confirm cancelling it first.
        // Choosing cancel leaves playback and the download as they were.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false,
                    true,
                    true,
                    null,
                    getString(R.string.str_rec_file_cancel),
                    true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Stopping the active download first lets the recursive call below
                            // pass the isDownloading guard and run the full switch to cloud
                            // playback.
                            stopDownLoadRec(mDLFileListPosition);
                            clickCloudResListener(isDeviceHadBoundOther);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }
            );
            return;
        }
        // The app mode is reread from preferences on every call so that a login or logout made
        // elsewhere is seen here. Only mode 1 is allowed to browse cloud records.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).
                getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), 0);
            return;
        }
        // Devices saved with the share type cannot list cloud records, so the switch stops before
        // any state is cleared.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), 0);
            return;
        }
        // From here on the previous record state is discarded. The lists, the adapter, the
        // selected file and the segment are all reset before a new search is started.
        mIsSuccessfullySearchRec = false;
        if (binding.ivVerticalPlaybackSdcard == null)
            return;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null)
            mRecordAdapter.notifyDataSetChanged();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        // Every playback and search thread is stopped before the new search begins, so that
        // results from an old search cannot land in the lists that were just cleared.
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();
        // This flag marks that a cloud search is pending. Time axis mode is turned off because the
        // cloud path below always starts in event aggregate mode.
        mWaitForSearchRec = true;
        mIsTimeAxis = false;
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);

        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;
        // A device bound to another account gets a failed search state and only an explanatory
        // message. The cloud or SD card selector is hidden as well.
        if (isDeviceHadBoundOther) {
            searchRecordFail();
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
        } else {
            searchRecordSucceed();
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            // A product ID of 0 means the cloud service status is not known yet. It is fetched
            // under a loading dialog that cannot be cancelled, instead of searching right away.
            if (mDeviceInfo.getProductID() == 0) {
                LogUtil.i("PBTEST", "run: serviceID == 0");
                stopGetCloudServiceInfo();
                binding.llNotBindCloudService.setVisibility(View.GONE);
                binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                });
                getUserCloudServcieStatus(mDeviceInfo.getnDevID());
            } else {
                binding.llNotBindCloudService.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
                // The search defaults to today. Year, month and day are each taken from a separate
                // read of the current time, so a call made exactly at midnight could mix two
                // dates.
                mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
                mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
                mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
                // Mode 2 is event aggregate mode. Time axis support is cleared until a search
                // reports otherwise, so the time axis button shows a toast meanwhile.
                mRecPlayMode = REC_EVENT_AGGREGATE_MODE;
                binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
                binding.llRecordTimeAxisMode.setVisibility(View.GONE);
                mIsSupportTimeAxis = false;
                startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, mSearchRecYear, mSearchRecMonth, mSearchRecDay);

                final String dateByCurrentTiem = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
                binding.tvRecordDate.setText(dateByCurrentTiem);
            }

        }
    }

    /**
     * Clears playback and search state the same way as the cloud switch, then shows the layout
     * saying the 4G device does not support the cloud service.
     */
    private void showNotSupportCloudServiceLayout() {
        LogUtil.i("NormalPlayerActivity", "run: showNotSupportCloudServiceLayout");
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false,
                    true,
                    true,
                    null,
                    getString(R.string.str_rec_file_cancel),
                    true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            // Calls itself again after the download stops so that the guard above
                            // passes and the layout is shown.
                            showNotSupportCloudServiceLayout();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    }
            );
            return;
        }
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).
                getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), 0);
            return;
        }
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), 0);
            return;
        }
        mIsSuccessfullySearchRec = false;
        if (binding.ivVerticalPlaybackSdcard == null)
            return;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null)
            mRecordAdapter.notifyDataSetChanged();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();
        mWaitForSearchRec = true;
        mIsTimeAxis = false;
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);

        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;
        // The search is marked as failed so that no record list or time ruler is shown behind the
        // not-supported layout.
        searchRecordFail();
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the record view to the time axis (mode 1). Any running file search is stopped
     * first, even when the device turns out not to support the time axis.
     */
    private void showTimeAxisModeViewListener() {
        stopRecFileSearcherThread();
        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), 0);
            return;
        }
        mIsTimeAxis = true;
        binding.seekbarVertiialPlayback.setVisibility(View.GONE);
        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
        binding.seekbarHorizontalPlayerPlayback.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        binding.trSeekbarHorizontal.setVisibility(View.GONE);
        mRecPlayMode = REC_TIME_AXIS_MODE;
        binding.llRecordEventAggregateMode.setVisibility(View.GONE);
        binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
        binding.llNormalSelectHour.setVisibility(View.GONE);
        // The ruler is only rebuilt when a search has already succeeded. Otherwise the mode
        // changes and the view waits for search results.
        if (mIsSuccessfullySearchRec) {
            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                // This remembers that the hidden "no cloud records" message was showing, so it can
                // be shown again when leaving time axis mode.
                mHourWithoutRec = true;
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
            }
            binding.recyclerviewRecord.setVisibility(View.GONE);
            // The ruler and the restart button appear only when segments exist. With an empty
            // segment list nothing appears in the record area.
            if (mSegmentFileList.size() != 0) {
                LogUtil.i("xdt_test_20201215", "2");
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);

            }
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        // Any replay that is running is stopped, because it belonged to the list mode that was
        // just left.
        if (mIsReplaying) {
            stopPlayBack();
        }
    }

    /**
     * The popup is created lazily once and then reused, anchored to the layout for subscribing to
     * other cloud services.
     */
    private void showCloudServiceIntroduce() {
        if (mCloudServicePopupWindow == null) {
            mCloudServicePopupWindow = new CloudServicePopupWindow(this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }

    /**
     * Asks whether the device channel has cloud service. On success the raw response is forwarded
     * under "msgData" with message 10100 and is parsed by the handler. Without network, only the
     * failure layout is shown and no message is sent.
     */
    private void getUserCloudServcieStatus(int channelIndex) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.checkDeviceBindingStatusNew(channelIndex, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call posts nothing, so the cancels in stopGetCloudServiceInfo
                    // also silence any pending result.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body can be read only once, so it is read into a string here before
                        // any other use.
                        String responseData = response.body() != null ? response.body().string() : null;
                        if (responseData != null && !call.isCanceled()) {
                            Bundle data = new Bundle();
                            data.putString("msgData", responseData);
                            // 10000 = success, 10001 = failure
                            sendMsgWithBundle(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, data);
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_FAILURE, error_code);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), 0);
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the cloud record host list and reports through message 10309. The global list is
     * cleared and refilled, so it holds at most one entry after a success.
     */
    private void getHost() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.getUCloudRecHostList(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST", "run: getHost() -> fail");
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body() != null ? response.body().string() : null;
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i("PBTEST", "run: getHost() -> successful -> responseDatas = " + responseData);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int error_code = jsonParse.getError_code();
                                // This service signals success with result 0 and error_code 0. The
                                // record catalog further down uses result 200 instead.
                                if (result == 0) {
                                    if (error_code == 0) {
                                        if (jsonParse.getData() != null) {
                                            // Other screens read GlobalDefines.sUCloudRecHostList.
                                            // It is reused rather than replaced, so those readers
                                            // keep the same list object.
                                            if (GlobalDefines.sUCloudRecHostList == null) {
                                                GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                                            } else {
                                                GlobalDefines.sUCloudRecHostList.clear();
                                            }
                                            GlobalDefines.sUCloudRecHostList.add(jsonParse.getData());
                                            LogUtil.i("PBTEST", "run: getHost() -> successful -> sendMessage");
                                            sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, error_code);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, Constants.MSG_CODE_COMMON_FAILURE, error_code);
                }
            });
        } else {
            showToast(getString(R.string.str_no_network), 0);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects getHost to have succeeded first. It reads entry 0 of the global host list, so a null
     * or empty list throws here.
     */
    private void getUCloudRecByDeviceID(int deviceID) {
        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID()");
        UCloudRecRequest request = new UCloudRecRequest();
        request.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        // Only page 1 is requested, with up to 3000 entries. A device listed beyond that page is
        // reported as not found (code 2).
        request.setPageSize(3000);
        request.setType(1);
        request.setPage(1);

        OkHttpUtil.getUCloudRecData(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> fail");
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseData);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse jsonParse = null;
                        try {
                            jsonParse = gson.fromJson(responseData, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonParse != null) {
                            if (jsonParse.getResult() == RESULT_CODE_SUCCESS) {
                                // Code 2 means the account has no cloud recordings for this
                                // device, whether the list is empty or the device is absent from
                                // it.
                                if (jsonParse.getData() == null || jsonParse.getData().size() <= 0) {
                                    sendFailureMsg(ERROR_CODE_NO_UCLOUD_SERVICE);
                                } else {
                                    LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    // Exactly one message is sent. Success is sent on the first
                                    // matching device_id and the loop stops. Failure is sent only
                                    // when the last entry is checked without a match. For example,
                                    // with 3 entries and a match at index 1, one success is sent
                                    // and index 2 is never checked.
                                    for (int i = 0; i < jsonParse.getData().size(); i++) {
                                        if (jsonParse.getData().get(i).getDevice_id() == deviceID) {
                                            LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ,存在ID:" + jsonParse.getData().get(i).getDevice_id());
                                            sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0);
                                            break;
                                        } else if (i == (jsonParse.getData().size() - 1)) {
                                            sendFailureMsg(ERROR_CODE_NO_UCLOUD_SERVICE);
                                        }
                                    }
                                }
                            } else {
                                // Any result other than 200 is passed on as the error code.
                                sendFailureMsg(jsonParse.getResult());
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int error_code) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, Constants.MSG_CODE_COMMON_FAILURE, error_code);
            }
        });
    }

    /**
     * Cancels all three cloud requests, so their callbacks post nothing more, and hides every
     * cloud status layout.
     */
    private void stopGetCloudServiceInfo() {
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList();
        OkHttpUtil.cancelGetUCloudRecData();
        if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }
        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }
        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }

    //日历控件--回到普通事件聚合模式界面
    private void showReturnFormCalendarListener() {
        // Moves the calendar to the date shown so that it opens on that page next time.
        if (binding.calendarNormalPlayer != null) {
            binding.calendarNormalPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        if (mIsTimeAxis) {
            // Mode 1 is the time axis and mode 2 is event aggregation. Mode 1 needs
            // mSegmentFileList to be non-null once a search has succeeded.
            if (mRecPlayMode == REC_TIME_AXIS_MODE && mIsSuccessfullySearchRec) {
                // With no segments the ruler stays hidden, so an empty day shows no time axis.
                if (mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "3");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                }
            } else if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE && mIsSuccessfullySearchRec) {
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds 25 options. Index 0 is "all day" and index i+1 is labelled with hour i; for example,
     * index 5 is labelled "4". Items are appended without clearing, so calling this twice
     * duplicates them.
     */
    private void initOptionData() {
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        for (int i = 0; i < 24; i++) {
            mHourPickers.add(new HourPickers(i + 1, i + " " + getResources().getString(R.string.str_cloud_hour)));
        }
    }

    //初始化小时选择对话框
    private void initSelectHourDialog() {
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtil.i("NormalPlayerActivity", "initSelectHourDialog: options1 = " + options1);
                binding.tvNormalSelectHour.setText(mHourPickers.get(options1).getHour());
                int hour;
                // Converts a picker index back to an hour. Index 0 maps to 24, which the views
                // treat as all day, and index n maps to n-1; for example, index 5 gives hour 4.
                // This must stay in step with initOptionData.
                if (options1 == 0) {
                    hour = 24;
                } else {
                    hour = options1 - 1;
                }
                if (mIsSearchCloudRec) {
                    initCloudRecEventAggregateView(hour);
                } else {
                    initRecEventAggregateView(hour, true);
                }
            }
        })
                .setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideSelectHourDialog();
                            }
                        });

                        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData triggers onOptionsSelect. The cancel button dismisses
                                // without it, so nothing changes.
                                mHourPickerView.returnData();
                                hideSelectHourDialog();
                            }
                        });
                    }
                }).isDialog(true)
                .setLabels("", "", "")
                .setTextColorCenter(getResources().getColor(R.color.color_0081e2))
                .setLineSpacingMultiplier(2)
                .setContentTextSize(20)
                .build();
        mHourPickerView.setPicker(mHourPickers);
    }

    private void showSelectHourDialog() {
        if (mHourPickerView == null || binding.tvNormalSelectHour == null) {
            return;
        }
        // Pre-selects the entry whose label matches the shown text. If no label matches, the
        // picker keeps its previous selection.
        for (int i = 0; i < mHourPickers.size(); i++) {
            if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(0);
                break;
            } else if (mHourPickers.get(i).getHour().equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(i);
                break;
            }
        }
        mHourPickerView.show();
    }

    private void hideSelectHourDialog() {
        if (mHourPickerView != null) {
            mHourPickerView.dismiss();
        }
    }

    /**
     * Switches to event aggregation. Time-axis segment loading and cloud searching are stopped
     * first so that their results cannot redraw the time axis views afterwards.
     */
    private void showEventAggregateModeViewListener() {
        stopGetRecordFilesSegmentThread();
        stopSearchCloudRecThread();
        mIsTimeAxis = false;
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
        binding.trSeekbarHorizontal.setVisibility(View.GONE);
        binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        // Start and end times are shown only when the device reports version 3 or higher.
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);

            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);

            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }
        mRecPlayMode = REC_EVENT_AGGREGATE_MODE;//1-时间聚合，2-按事件聚合
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);

        // After a successful search, the list is rebuilt for the whole day (24) and the hour label
        // is reset to match.
        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            changeViewForGunBallSmallScreen();
            binding.tvNormalSelectHour.setText(getString(R.string.str_cloud_all_day));
            initRecEventAggregateView(24, false);
        }
        // Playback from the other mode is stopped, because its position does not apply to the
        // event list.
        if (mIsReplaying) {
            stopPlayBack();
        }
        // The last played item is highlighted again only if its index is still inside the current
        // list. A negative index or an index past the end skips this step.
        if (mRecordPlayPostion >= 0 && mRecDatalist != null && mRecordPlayPostion < mRecDatalist.size()) {
            if (mRecordAdapter != null) {
                mRecordAdapter.setSelectedPosition(mRecordPlayPostion);
                mRecordAdapter.notifyDataSetChanged();
            }
            if (binding.recyclerviewRecord != null) {
                binding.recyclerviewRecord.scrollToPosition(mRecordPlayPostion);
            }
            binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * mIsReplaying means playback is running, so this toggles it: running playback stops and the
     * icons switch to "play", otherwise playback restarts and the icons switch to "pause/stop".
     * Outside record mode nothing happens.
     */
    private void showPlayOrPausePlaybackUI() {
        if (mIsRecordMode) {

            if (mIsReplaying) {
                LogUtil.i("Test", "mIsReplaying");
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);

                LogUtil.i("SEEKBARTEST", "set false");

                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);

                // mRecType 1 is cloud playback; any other value takes the card-playback path.
                if (mRecType == CLOUD_MODE) {
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }

            } else {
                binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
                binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
                binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);

                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);

                LogUtil.i("SEEKBARTEST", "set true");

                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);

                if (mRecType == CLOUD_MODE) {
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else {
                    if (mLoginHandle != null) {
                        // Devices reporting version 3 or higher resume by segment at the seekbar
                        // position. Older ones restart the whole file from its start.
                        if (mLoginHandle.getVersion() >= 3) {
                            // Resuming a segment needs both the segment and the time offset; if
                            // either is null the tap does nothing.
                            if (null!=mRecSegment &&null!=mTimeOffset) {
                                int timeOffset = getCurSeekBarPositionTime();
                                // The seek time is the recording start plus the seekbar offset,
                                // e.g. a start of 1000 and an offset of 30 gives 1030.
                                long seekTime = mRecStartTime + timeOffset;
                                LogUtil.i("NormalPlayerActivity", "restart segment " + timeOffset + " " + mRecStartTime);
                                NVTime nvTime = new NVTime(seekTime, true);
                                startSegmentPlayBack(mRecSegment, nvTime);
                            }
                        } else {
                            if (mRecordFileInfo != null) {
                                startPlayBack(mRecordFileInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    private void startSearchCloudRecThread(int iSearchCloudTime, String startDate,
                                           int lStartCloudSearchTime, int lEndCloudSearchTime,
                                           int iReqPageNumber) {
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if(binding.tvNormalSelectHour!=null){
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Each new search gets a fresh ID, so a thread started earlier holds an older ID than the
        // counter and can tell it has been superseded.
        mSearchCloudRecThreadID++;
        new SearchCloudRecThread(mSearchCloudRecThreadID, iSearchCloudTime, startDate,
                NormalPlayerActivity.this, lStartCloudSearchTime,
                lEndCloudSearchTime, iReqPageNumber).start();
    }

    private void stopSearchCloudRecThread() {
        // Bumping the ID without starting a thread makes any running search see a stale ID, which
        // is the only stop signal; no thread is interrupted.
        mSearchCloudRecThreadID++;
    }

    /**
     * This sets the play and record type before the null check, so mRecType reads as cloud even if
     * there is no player and nothing starts.
     */
    private void startPlayCloudBack(RecordFileInfo recordFileInfo) {
        mPlayType = PLAYBACK_MODE;
        mRecType = CLOUD_MODE;

        if (null != mPanoPlayer) {
            startScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
            mIsVideoClickable = true;
            // Capture size and the cloud frame timestamps are cleared so values from an earlier
            // session do not carry into this one.
            Defines._capWidth = Defines._capHeight = 0;
            lCloudFirstFrameTime = 0;
            lCloudLastSaveFrameTime = 0;
            mTime = 0;

            // The player is marked as playing and rendering is enabled before the stream starts,
            // so the first frames are drawn.
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();


            mPanoPlayer.StartCloudPlayBack(0, GlobalDefines.sLoginUserId, mDeviceID,
                    "123",
                    GlobalDefines.sAccessToken,
                    GlobalDefines.sEcsIP,
                    GlobalDefines.sEcsPort,
                    recordFileInfo,
                    mIsPlayVoice, mLoginHandle, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);


            // Only the seekbar for the current orientation holds the progress the user set. A
            // progress of 0 means playing from the start, so no seek is sent.
            int lPlayProgress = isPortrait ? binding.seekbarVertiialPlayback.getProgress() :
                    binding.seekbarHorizontalPlayerPlayback.getProgress();
            LogUtil.i("NormalPlayerActivity", "startPlayCloudBack: seek progress " +lPlayProgress);
            if (lPlayProgress > 0) {
                mPanoPlayer.setPlayBackProgress(lPlayProgress);
            }

            mPanoPlayer.playAudio();
            // The flags are set only after the stream has been asked to start: replaying means
            // running, and record mode keeps later play/pause taps on the playback path.
            mIsPlaying = false;
            mIsReplaying = true;
            mIsRecordMode = true;

            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);

            binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);

            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
            binding.llNormalSelectHour.setVisibility(View.VISIBLE);
            // Starting a cloud clip clears the filter selection, and the hour picker shows again
            // while the zoom bars are hidden.
            this.isSelectFilter = false;
            binding.seekbarVertiialPlayback.setEnabled(true);
            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);


            binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
        }
    }

    /**
     * This is the same toggle as showPlayOrPausePlaybackUI but without icon updates, and card
     * playback does not check the device version. A segment with an offset is tried first, then
     * the whole file.
     */
    private void PlayOrPauseVideoCtrl() {

        if (mIsRecordMode) {
            LogUtil.i("NormalPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(false);

                binding.seekbarHorizontalPlayerPlayback.setEnabled(false);

                LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying");
                if (mRecType == CLOUD_MODE) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();

                } else { // TFCARD_MODE
                    stopPlayBack();
                }

            } else {
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarCloudRecPlayerVertiial.setEnabled(true);

                binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
                LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == CLOUD_MODE) {
                    LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else { // TFCARD_MODE
                    if (mRecSegment != null && mTimeOffset != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        int timeOffset = getCurSeekBarPositionTime();
                        long seekTime = mRecStartTime + timeOffset;
                        LogUtil.i("NormalPlayerActivity", "restart segment " + timeOffset + " " + mRecStartTime);
                        NVTime nvTime = new NVTime(seekTime, true);
                        startSegmentPlayBack(mRecSegment, nvTime);
                    } else if (mRecordFileInfo != null) {
                        LogUtil.i("NormalPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(mRecordFileInfo);
                    }
                }

            }
        }

        // This runs even outside record mode: any record file search is stopped and the auto-hide
        // timer restarts from full.
        stopRecFileSearcherThread();
        if (mCountDownTimer != null) {
            // The timer is cancelled before start so the countdown restarts rather than running
            // twice.
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    private void changeViewEnable(boolean isEnable) {
        binding.ivVerticalSensitivityControl.setEnabled(isEnable);
        binding.ivVerticalImageControl.setEnabled(isEnable);
        binding.ivVerticalLightControl.setEnabled(isEnable);
        binding.ivVerticalPlayVoice.setEnabled(isEnable);
        binding.flVerticalPlayDefinition.setEnabled(isEnable);
        binding.ivVerticalPlayUpsideDown.setEnabled(isEnable);
        binding.ivVerticalPlayViewHorizontal.setEnabled(isEnable);
        // The speak and centre buttons are only changed while the speaking label is hidden, so an
        // active talk session keeps them as they are.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(isEnable);
            binding.ivHorizontalPlaySpeak.setEnabled(isEnable);
            binding.btnVerticalYtCenter.setEnabled(isEnable);
        }
        binding.btnVerticalYtLeft.setEnabled(isEnable);
        binding.btnVerticalYtRight.setEnabled(isEnable);
        binding.btnVerticalYtTop.setEnabled(isEnable);
        binding.btnVerticalYtDown.setEnabled(isEnable);
        binding.seekbarZoomHorizontal.setEnabled(isEnable);
        binding.llVerticalPlayScreenshot.setEnabled(isEnable);
        binding.llVerticalPlayRecord.setEnabled(isEnable);
        binding.llVerticalPlayViewPlayback.setEnabled(isEnable);
        binding.llVerticalPlayYzw.setEnabled(isEnable);
    }

    /**
     * 开始版本更新状态查询
     */
    public void startVersionUpdateThread() {
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    /**
     * 停止版本更新状态查询
     */

    public void stopVersionUpdateThread() {
        // The ID is bumped before the interrupt, so a thread that misses the interrupt still sees
        // its ID no longer matches.
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null) {
            mVersionUpdateThread.interrupt();
        }
    }

    /**
     * 开始获取设备版本信息
     */
    public void startVersionInfoThread() {
        if (mDeviceInfo != null) {
            // The ID is only bumped when a thread is really started; with no device info, an older
            // query's ID is left unchanged.
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    /**
     * 停止获取设备版本信息
     */
    public void stopVersionInfoThread() {
        // Same ID-then-interrupt order as the update thread, so a late reply from an old query can
        // be dropped.
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate, msg.What = 257");
        if (mLoginHandle != null) {
            // Devices reporting version 3 or higher use the device version check; older ones use
            // the version info query. With no login handle, no check runs.
            if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version >= 3");
                startCheckDeviceVersionThread();
            } else {
                LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> version < 3");
                startVersionInfoThread();
            }
        }
    }

    private void startCheckDeviceVersionThread() {
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    private void stopCheckDeviceVersionThread() {
        // Same ID-then-interrupt order as the other version threads.
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread != null) {
            mCheckDeviceVersionThread.interrupt();
        }
    }

    public void updateWifiSignalInfoUI(int linkQuality, int wifiSignalLevel, int wifiDb) {
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null) {
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE) {
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // Signal levels map in reverse to icons: level 4 shows wifi1 and 0 shows wifi5. Values
            // outside 0–4 keep the previous icon, but the dB text is still updated.
            switch (wifiSignalLevel) {
                case 4:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi1);
                    break;
                case 3:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi2);
                    break;
                case 2:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi3);
                    break;
                case 1:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi4);
                    break;
                case 0:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi5);
                    break;
                default:
                    break;
            }
            binding.tvWifiSignalDb.setText(String.valueOf(wifiDb));

        }
    }

    private void startGetH5PayLink() {
        boolean isNetworkAvailable = GlobalDefines.canRequestDataFromNetwork(this);
        if (isNetworkAvailable) {
            // Cancelling the loading dialog cancels the request. Because of this, every failure
            // path below checks isCanceled so that no error message is sent after the user has
            // cancelled.
            showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setType("service");
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()){
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData;
                        if (response.body() != null) {
                            // The body is read once here; an OkHttp response body can only be
                            // consumed a single time.
                            responseData = response.body().string();
                        } else {
                            responseData = null;
                        }
                        LogUtil.i("NormalPlayerActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // getInt and getString throw if a key is missing, and the catch
                                // below turns that into a -1 failure.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String paymentLink = jsonObject.getString("link");
                                    String googlePlayPaymentLink = jsonObject.getString("google_link");
                                    // The Google Play link is saved before the main link is
                                    // checked, so it is stored even when the result then fails for
                                    // an empty link.
                                    SPUtil.setGooglePlayPaymentLink(NormalPlayerActivity.this, googlePlayPaymentLink);
                                    // An empty main link counts as a failure even when both result
                                    // and error_code are 0.
                                    if (!paymentLink.equals("")) {
                                        // Message 10115 carries the outcome: 10000 sends the link,
                                        // and 10001 sends the error code, where -1 stands for a
                                        // network, parse or empty-link failure.
                                        sendMsg(10115, 10000, errorCode, paymentLink);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()){
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()){
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10115, 10001, errorCode);
                }
            });

        } else {
            // With no network, no request is made and no loading dialog is shown.
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Dims to 0.4 alpha and disables the audio, screenshot, orientation and download buttons of
     * both layouts when the search fails; each view is null-checked first.
     */
    private void searchRecordFail() {
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
            binding.ivVerticalPlaybackVoice.setEnabled(false);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(0.4f);
            binding.ivUcloudRecAudioVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(0.4f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(false);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(0.4f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(false);
        }

        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
            binding.ivVerticalPlaybackDownload.setEnabled(false);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(0.4f);
            binding.ivUcloudRecDownloadVertical.setEnabled(false);
        }
    }

    /**
     * Restores full alpha and re-enables the same buttons that searchRecordFail disables.
     */
    private void searchRecordSucceed() {
        if (binding.ivVerticalPlaybackVoice != null) {
            binding.ivVerticalPlaybackVoice.setAlpha(1f);
            binding.ivVerticalPlaybackVoice.setEnabled(true);
        }
        if (binding.ivUcloudRecAudioVertical != null) {
            binding.ivUcloudRecAudioVertical.setAlpha(1f);
            binding.ivUcloudRecAudioVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackScreenshot != null) {
            binding.ivVerticalPlaybackScreenshot.setAlpha(1f);
            binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        }
        if (binding.ivUcloudRecShcreenshotVertical != null) {
            binding.ivUcloudRecShcreenshotVertical.setAlpha(1f);
            binding.ivUcloudRecShcreenshotVertical.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackViewHorizontal != null) {
            binding.ivVerticalPlaybackViewHorizontal.setAlpha(1f);
            binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        }
        if (binding.ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setAlpha(1f);
            binding.ivCloudRecPlayerVerticalPlayViewHorizontal.setEnabled(true);
        }
        if (binding.ivVerticalPlaybackDownload != null) {
            binding.ivVerticalPlaybackDownload.setAlpha(1f);
            binding.ivVerticalPlaybackDownload.setEnabled(true);
        }
        if (binding.ivUcloudRecDownloadVertical != null) {
            binding.ivUcloudRecDownloadVertical.setAlpha(1f);
            binding.ivUcloudRecDownloadVertical.setEnabled(true);
        }
    }

    private void getServiceInfoLink() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        OkHttpUtil.getServiceInfoLink(this, mDeviceID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, and parsing and the dialog work are
                // posted to the UI handler.
                final String strResponse = response.body().string();
                LogUtil.i("xdt_test_20201209", "strResponse = " + strResponse);
                if (mBaseActivityHandler != null && strResponse != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is closed only after a response; a network failure leaves
                            // it open.
                            dismissLoadingDialog();
                            try {
                                final JSONObject response = new JSONObject(strResponse);
                                // The link opens only when both result and error_code are 0; a
                                // missing field reads as 0 through optInt.
                                if (0 == response.optInt("result") && 0 == response.optInt("error_code")) {
                                    H5PayActivity.actionStart(NormalPlayerActivity.this, response.optString("link"), 0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears the previous day's segments and list rows, and resets the hour label to the whole
     * day, before starting a new search, so stale rows are not shown while it runs.
     */
    public void startGetRecordFilesSegmentNewPlatformThread(int recYear, int recMonth, int recDay) {
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour.setText(com.ralnoto.bjaf.R.string.str_cloud_all_day);
        }
        // Raising the ID makes any search thread still running drop its result.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentNewPlatformThread(mGetRecordFilesSegmentThreadID, this, recYear, recMonth, recDay).start();
    }

    /**
     * Raising the ID alone only stops threads at their next check; RecordFileHelper.cancel() is
     * also called to end a search that is already in progress.
     */
    public void stopGetRecordFilesSegmentNewPlatformThread() {
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    private class GetRecordFilesSegmentNewPlatformThread extends Thread {

        private int runCount = 3;
        private int mThreadID = 0;
        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear, mRecMonth, mRecDay;
        private final LockObj lockObj = new LockObj();

        public GetRecordFilesSegmentNewPlatformThread(int threadID, NormalPlayerActivity cloudRecPlayerActivity, int recYear, int recMonth, int recDay) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(cloudRecPlayerActivity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        @Override
        public void run() {
            final NormalPlayerActivity cloudRecordDetailActivity = mWeakReference.get();
            // Each start or stop bumps mGetRecordFilesSegmentThreadID, so a thread whose ID no
            // longer matches was superseded and must not post results; the same check is repeated
            // before every message sent.
            if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                return;
            }
            // Without a handle whose result is 256 no search is tried; message 263 reports the
            // login result, or -257 when there is no handle.
            if (mLoginHandle == null || mLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                    return;
                }
                Message msg = cloudRecordDetailActivity.mBaseActivityHandler.obtainMessage();
                msg.arg1 = 263;
                msg.arg2 = mLoginHandle != null ? mLoginHandle.getnResult() : -257;
                cloudRecordDetailActivity.mBaseActivityHandler.sendMessage(msg);
                return;
            }
            // When Agora is used, the RTM token comes from the channel named "<deviceID>_rtm"; if
            // none matches, the token passed on stays empty.
            if (mLoginHandle.isUseAgora()) {
                String uid = "";
                if (mLoginHandle.getAgora() != null
                        && mLoginHandle.getAgora().chn != null) {
                    for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                        if (channel != null && ((mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name))) {
                            uid = channel.token;
                            break;
                        }
                    }
                }
                AgoraManager.initAgoraRtc(NormalPlayerActivity.this, uid);
            }
            // If Agora did not initialise, the handle is switched off Agora so the record search
            // does not try that route.
            if (!AgoraManager.isInitAgora) {//不使用声网
                mLoginHandle.setUseAgora(false);
            }
            // Starts at -257 so a run whose loop never calls the helper still reports failure;
            // -257 is also what msg.arg2 carries when mLoginHandle is null.
            int ret = -257;
            // Up to runCount (3) attempts. Result 1104 triggers a key exchange and another try,
            // -257 retries as is, and any other result ends the loop at once.
            for (int i = 0; i < runCount; i++) {
                ret = RecordFileHelper.getRecordFilesSegmentNewPlatform(mLoginHandle, 2, 15,
                        (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0,
                        (short) 23, (short) 59, (short) 59, cloudRecordDetailActivity.mBaseActivityHandler);
                LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + ret);
                if (ret == Protocol.RESULT_CODE_SESSION_EXPIRED) {
                    final KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, mDeviceInfo.getpKey(), 30000);
                    if (result.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        if (mLoginHandle != null) {
                            mLoginHandle.setSid(result.getSid());
                            mLoginHandle.setsKey(result.getsKey());
                        }
                    } else {
                        // Only result 1103 goes on to fetch a fresh pKey from the server; any
                        // other failed exchange stops retrying, leaving ret at 1104.
                        if (result.getResult() != Protocol.RESULT_CODE_PUBLIC_KEY_ERROR || mDeviceInfo == null) break;
                        OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), pKey));
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setpKey(pKey);
                                    }
                                    // If the 30 second wait below has already timed out, the
                                    // search thread has moved on, so the second key exchange is
                                    // skipped rather than changing the session keys mid-attempt.
                                    if (lockObj.isUnlock()) return;
                                    LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                    final KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1, pKey, 30000);
                                    //重新获取了pKey后keyExchange
                                    if (result.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                        if (mLoginHandle != null) {
                                            mLoginHandle.setSid(result.getSid());
                                            mLoginHandle.setsKey(result.getsKey());
                                        }
                                    }
                                    LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                }
                                // Every path of the callback unlocks, including a null pKey, so
                                // the waiting thread is released before its 30 second timeout
                                // whenever the request completes.
                                lockObj.notifyUnlock();
                            }
                        });
                        LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                        // Blocks the search thread until the pKey callback finishes or 30000 ms
                        // pass, so the next attempt uses the refreshed sid and sKey when they
                        // arrived in time.
                        lockObj.waitLock(30000);
                        LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                    }
                } else if (ret != -257) {
                    break;
                }
            }
            LogUtil.d("NormalPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + ret);
            // A result of 256 posts nothing from here; only failures are reported, as message 273
            // with the result code in arg2.
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted() && ret != ResultCode.RESULT_CODE_SUCCESS) {
                Message msg = cloudRecordDetailActivity.mBaseActivityHandler.obtainMessage();
                msg.arg1 = Defines.HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END;
                msg.arg2 = ret;
                cloudRecordDetailActivity.mBaseActivityHandler.sendMessage(msg);
            }
        }
    }

    // type: 1 = live, 2 = replay, 3 = download
    private int getPlayID(int type, boolean add) {
        int playID = 0;
        if (1 == type) {
            if (add) {
                ++mLivePlayID;
            }
            playID = mLivePlayID;
        } else if (2 == type) {
            if (add) {
                ++mReplayPlayID;
            }
            playID = mReplayPlayID;
        } else if (3 == type) {
            if (add) {
                ++mDownloadPlayID;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

    private class VersionUpdateThread extends Thread {

        private int runCount = 2;
        private int mThreadID = 0;

        public VersionUpdateThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            // The login runs before this check, so a superseded thread or one with no update
            // pending still pays for the login but does nothing with it.
            if (mThreadID != mVersionUpdateThreadID || interrupted() || DEVICE_UPDATE != HAS_NEW_VERSION) {
                return;
            }
            LogUtil.i("NormalPlayerActivity", "run 100");
            if (loginHandle == null || loginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                return;
            }
            // 尝试两次进行版本检测
            for (int i = 0; i < runCount; i++) {
                VersionConfigInfo deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, System.currentTimeMillis() / 1000);
                LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                // Only result -276 leads to a fresh login and a second try; a null result or any
                // other code ends the thread.
                if (deviceVersion == null || deviceVersion.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                    return;
                }
                try {
                    // If the new login throws, the old handle is kept for the next attempt.
                    loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The expand and collapse button for the small screen shows only in portrait, in double
     * channel small screen mode, while the progress controls are hidden; in every other case it is
     * hidden.
     */
    private void changeViewForGunBallSmallScreen() {
        if (isPortrait) {
            if (mIsSmallScreenForGunBall && mIsDoubleChannelMode) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                    binding.smallScreenExpandCollapse.setVisibility(View.VISIBLE);
                } else {
                    binding.smallScreenExpandCollapse.setVisibility(View.GONE);
                }
            } else {
                binding.smallScreenExpandCollapse.setVisibility(View.GONE);
            }
        } else {
            binding.smallScreenExpandCollapse.setVisibility(View.GONE);
        }
    }

    private void initSpeechControlStatus() {
    }

    /**
     * Logs in for settings and asks the device whether a firmware update exists. It reports
     * through message 257: arg2 1000 when the check succeeded, 1001 when login or the query
     * failed.
     */
    private class checkDeviceVersionThread extends Thread {

        private int runCount = 2;
        private int mThreadID = 0;

        public checkDeviceVersionThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            // A thread whose ID is no longer the current one reports nothing
            if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                LogUtil.i("UPDATETEST", "run 200");
                VersionConfigInfo versionConfigInfo = null;
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    LogUtil.i("UPDATETEST", "login RESULT_CODE_SUCCESS -> ResultCode.RESULT_CODE_SUCCESS = 256");
                    LogUtil.i("UPDATETEST", "version update loginHandle " + loginHandle.getnResult());
                    // A result of -276 makes the thread log in again and repeat the query, with at
                    // most runCount (2) attempts. Any other result, or null, ends the loop at
                    // once.
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
                        if (versionConfigInfo == null || versionConfigInfo.getnResult() != ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            break;
                        }
                        LogUtil.i("UPDATETEST", "getVersionUpdate" + versionConfigInfo.getnResult());
                        try {
                            loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    LogUtil.i("UPDATETEST", "run: normal -> checkDeviceVersionUpdate -> \u5931\u8d25");
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 257;
                    msg.arg2 = 1001;
                    mBaseActivityHandler.sendMessage(msg);
                    return;
                }

                // If the loop ended on a non-256 result, nothing is sent, so the handler gets
                // neither a success nor a failure message in that case.
                if (versionConfigInfo != null) {
                    if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                        int nResult = versionConfigInfo.getnResult();
                        LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE1 -> getnResult = " + nResult);
                        if (nResult == ResultCode.RESULT_CODE_SUCCESS) {
                            sendMsg(257, nResult, 1000);
                        }
                    }
                } else if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    LogUtil.i("UPDATETEST", "HANDLE_UPDATE_CHECK_RESPONSE2");
                    sendMsg(257, 0, 1001);
                }
            }
        }
    }

    /**
     * Reads version information, including the update flag that is forwarded in arg2 of message
     * 257.
     */
    private class VersionInfoThread extends Thread {

        private int runCount = 2;
        private int mThreadID;

        public VersionInfoThread(int ThreadID) {
            mThreadID = ThreadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;

            loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this, mDeviceInfo);
            // Retries while the handle is null or has result -257, so at most three login attempts
            // are made in total before falling back.
            for (int i = 0; i < runCount && (loginHandle == null || loginHandle.getnResult() == -257); i++) {
                loginHandle = GlobalDefines.getNewLoginHandle(NormalPlayerActivity.this, mDeviceInfo);
            }
            // If the normal login never produced 256, a settings login is tried as a last resort.
            if (loginHandle == null || loginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                loginHandle = GlobalDefines.loginForSetting(NormalPlayerActivity.this, mDeviceInfo);
            }

            VersionConfigInfo versionConfigInfo = null;
            if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    for (int i = 0; i < runCount; i++) {
                        versionConfigInfo = DeviceVersionSetting.getVersionInfo(mDeviceInfo, loginHandle);
                        // A -276 result forces a new settings login, retried while it is null or
                        // -257. The outer loop stops if that login still fails, and stops early
                        // once the info query returns 256.
                        if (versionConfigInfo != null && versionConfigInfo.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                                for (int j = 0;
                                     j < runCount && (loginHandle == null || loginHandle.getnResult() == -257);
                                     j++) {
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                                }
                                if (loginHandle == null) break;
                                if (loginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) break;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (versionConfigInfo != null && versionConfigInfo.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            break;
                        }
                    }
                }
            }

            // Only a 256 result is forwarded, and only by the current thread. Failures post
            // nothing.
            if (versionConfigInfo != null && mThreadID == mVersionInfoThreadID && !interrupted()) {
                int nConfigResult = versionConfigInfo.getnResult();
                LogUtil.i("UPDATETEST", "run: version > 3  -> nConfigResult = " + nConfigResult + " versionUpdate = " + versionConfigInfo.getnDeviceVersionUpdate());
                if (nConfigResult == ResultCode.RESULT_CODE_SUCCESS) {
                    sendMsg(257, nConfigResult, versionConfigInfo.getnDeviceVersionUpdate());

                }
            }
        }
    }

    /**
     * Hides the playback controls once the countdown ends. The weak reference lets a finished
     * activity be collected, and onFinish then does nothing.
     */
    static class HidePlayImgTimeCount extends CountDownTimer {
        WeakReference<NormalPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(NormalPlayerActivity mNormalPlayerActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(mNormalPlayerActivity);
        }

        @Override
        public void onFinish() {
            NormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                if (activity.binding.ivVerticalRestartPlay != null) {
                    activity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                }
                if (activity.binding.llCloudRecPlayerVerticalProgressControl != null) {
                    // Hiding the vertical progress bar changes the layout, so the small-screen
                    // view is rearranged right after.
                    activity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    activity.changeViewForGunBallSmallScreen();
                }
                if (activity.binding.llHorizontalPlaybackProgressControl != null) {
                    activity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                }
                if (activity.binding.llHorizontalPlaybackTimeAxis != null) {
                    activity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                }
                if (activity.binding.ibtGunBallDisplayModeFull != null) {
                    activity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtSwitchFull != null) {
                    activity.binding.ibtSwitchFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtPictureCtrlFull != null) {
                    activity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                }
                if (activity.binding.ibtAdjustFull != null) {
                    // This button is set to INVISIBLE rather than GONE, so it keeps its space in
                    // the layout.
                    activity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Looks up cloud recordings for one day. Results come back through the activity handler, and
     * only the failure case is posted from here.
     */
    public class SearchCloudRecThread extends Thread {
        private String mAccessToken;
        private int mDeviceID;
        private int mThreadID;
        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public SearchCloudRecThread(int ThreadID, int deviceID, String accessToken, NormalPlayerActivity activity, int yyyy, int MM, int dd) {
            this.mAccessToken = accessToken;
            this.mDeviceID = deviceID;
            this.mThreadID = ThreadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = yyyy;
            mRecMonth = MM;
            mRecDay = dd;
        }

        @Override
        public void run() {
            super.run();
            LogUtil.i("CloudRec", "run ");
            NormalPlayerActivity activity = mWeakReference.get();
            int result = -257;
            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                LogUtil.i("CloudRec", "test 2");
                LogUtil.i("CloudRec", "test 3");
                LogUtil.i("CloudRec", " CloudRec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
                LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                // The month is shifted down by one here as in the local record searches, and the
                // search spans the full day from 0:0:0 to 23:59:59.
                result = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken, GlobalDefines.sLoginUserId, activity.mBaseActivityHandler, mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);
            }

            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                // Both -257 (the call was never made or failed) and 259 are reported as message
                // 10601 with arg1 262 and arg2 -257.
                if (result == -257 || result == 259) {
                    Message msg = activity.mBaseActivityHandler.obtainMessage();
                    msg.what = 10601;
                    msg.arg1 = 262;
                    msg.arg2 = -257;
                    activity.mBaseActivityHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Looks up the day's local record files on the device, using the shared mLoginHandle.
     */
    public class RecFileSearcherThread extends Thread {
        private int mSearchID = 0;
        private int mThreadID = 0;
        private DeviceInfo info = null;
        private int mRecMonth;
        private int mRecDay;
        private int mRecYear;
        private WeakReference<NormalPlayerActivity> mWeakReference;

        public RecFileSearcherThread(DeviceInfo deviceInfo, int searchID, int threadID, NormalPlayerActivity activity, int yyyy, int MM, int dd) {
            mSearchID = searchID;
            info = deviceInfo;
            mThreadID = threadID;
            mRecMonth = MM;
            mRecDay = dd;
            mRecYear = yyyy;
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            int nResult = -257;
            NormalPlayerActivity activity = mWeakReference.get();
            LogUtil.i("RecSeacher", " Rec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
            if (mThreadID == mRecFileSearcherThreadID) {
                if (!interrupted()) {
                    if (mLoginHandle != null) {
                        LogUtil.e("NormalPlayerActivity", "mLoginHandle=" + mLoginHandle);
                        // The month is sent as mRecMonth - 1, so MM = 12 goes out as 11. Results
                        // arrive on the activity handler, and nResult only tells whether the
                        // request was issued.
                        nResult = RecordFileHelper.getRecordFiles(mLoginHandle, activity.mBaseActivityHandler, 0, mSearchID, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59, info.getnDevID());
                    }
                }
            }
            LogUtil.i("NormalPlayerActivity", "RecFileSearcherThread: result = " + nResult);
            // The failure message is sent even when this thread is no longer the current one,
            // because nResult keeps -257 when the search was skipped.
            if (nResult == -257 || nResult == 259) {
                Message msg = mBaseActivityHandler.obtainMessage();
                msg.what = 10600;
                msg.arg1 = 262;
                msg.arg2 = -257;
                mBaseActivityHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Fetches the day's record segments, first setting up Agora when the login handle asks for it.
     */
    private class GetRecordFilesSegmentThread extends Thread {
        private int runCount = 2;
        private int mThreadID = 0;

        private WeakReference<NormalPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentThread(int threadID, NormalPlayerActivity activity, int yyyy, int MM, int dd) {
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = yyyy;
            mRecMonth = MM;
            mRecDay = dd;
        }

        @Override
        public void run() {

            NormalPlayerActivity activity = mWeakReference.get();
            int result = -257;
            LogUtil.w("RecSegment", "start searc rec segments");
            if (mThreadID == mGetRecordFilesSegmentThreadID) {
                if (!interrupted()) {

                    // A login result other than 256 is reported as arg1 263 with that result code.
                    // A null handle posts nothing.
                    if (mLoginHandle == null || mLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                        if (mLoginHandle != null && mThreadID == mGetRecordFilesSegmentThreadID) {

                            if (!interrupted()) {
                                Message msg = activity.mBaseActivityHandler.obtainMessage();
                                msg.arg1 = 263;
                                msg.arg2 = mLoginHandle.getnResult();
                                activity.mBaseActivityHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        if (mLoginHandle.isUseAgora()) {
                            String token = "";
                            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                                    if (channel != null) {
                                        // The token comes from the channel named "<deviceID>_rtm".
                                        // If no channel matches, an empty token is passed.
                                        if ((mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                                            token = channel.token;
                                            break;
                                        }
                                    }
                                }
                            }
                            AgoraManager.initAgoraRtc(NormalPlayerActivity.this, token);
                        }
                        // If Agora setup did not succeed, the handle is switched off Agora so the
                        // segment request goes by the other path.
                        if (!AgoraManager.isInitAgora) {
                            mLoginHandle.setUseAgora(false);
                        }
                        for (int i = 0; i < runCount; i++) {
                            // The month is passed one lower than it was given, so a search for
                            // 2024-03-15 sends month 2. The range covers the whole day, from
                            // 00:00:00 to 23:59:59.
                            result = RecordFileHelper.getRecordFilesSegment(mLoginHandle, activity.mBaseActivityHandler, 0, 0, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0, (short) 23, (short) 59, (short) 59);
                            LogUtil.w("RecSegment", "recordSegmentResult (" + i + ")= " + result);
                            // Only -5 triggers a new settings login before the one remaining
                            // retry. The new handle replaces the shared mLoginHandle.
                            if (result == -5) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else break;
                        }
                        LogUtil.w("RecSegment", "recordSegmentResult  " + result);
                        if (mThreadID == mGetRecordFilesSegmentThreadID) {
                            // Any result other than 256 is reported as arg1 273 together with the
                            // result code.
                            if (!interrupted() && result != ResultCode.RESULT_CODE_SUCCESS) {

                                Message msg = activity.mBaseActivityHandler.obtainMessage();
                                msg.arg1 = Defines.HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END;
                                msg.arg2 = result;
                                activity.mBaseActivityHandler.sendMessage(msg);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Static with a weak reference so the gesture detector does not keep a finished activity
     * alive.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private int FLING_MIN_DISTANCE   = 10;
        private int FLING_MIN_VELOCITY   = 80;
        private int FLING_MAX_DISTANCE   = 10;
        private WeakReference<NormalPlayerActivity> mWeakReference;

        GestureListener(NormalPlayerActivity playerActivity) {
            mWeakReference = new WeakReference<> (playerActivity);
        }

        /**
         * Maps a fling on the video to one pan/tilt command, with a step size taken from the drag
         * length.
         */
        @Override
        public boolean onFling(MotionEvent e1,
                               MotionEvent e2,
                               float velocityX,
                               float velocityY) {
            NormalPlayerActivity mNormalPlayerActivity = mWeakReference.get();
            if (mNormalPlayerActivity != null) {
                int step = 0;
                boolean left = false;
                boolean right = false;
                boolean top = false;
                boolean down = false;
                float absVelocityX = Math.abs(velocityX);
                float deltaX = Math.abs(e1.getX() - e2.getX());
                //Y轴速率
                float absVelocityY = Math.abs(velocityY);
                //Y轴移动距离
                float deltaY = Math.abs(e1.getY() - e2.getY());
                // Only the dominant axis keeps its velocity; the other is zeroed, so the two
                // branches below are mutually exclusive and a perfectly diagonal fling (equal
                // speeds) matches neither branch and sends no direction.
                if (absVelocityY < absVelocityX) {
                    absVelocityY = 0;
                } else {
                    absVelocityX = 0;
                }
                if (absVelocityY < absVelocityX && deltaX > FLING_MIN_DISTANCE) { //左右滑动
                    step = 1;
                    // Because FLING_MAX_DISTANCE equals FLING_MIN_DISTANCE, this test always
                    // passes once the outer check did, so step becomes deltaX / 10; a 35px drag
                    // gives step 3.
                    if (deltaX > FLING_MAX_DISTANCE) {
                        step = (int) (deltaX / FLING_MAX_DISTANCE);
                    }
                    // A drag that is long enough but too slow still sends a PTZ action with a
                    // nonzero step and no direction flag set.
                    if (absVelocityX > FLING_MIN_VELOCITY) {
                        if (e1.getX() > e2.getX()) {
                            //向左滑动
                            left = true;
                        } else {
                            right = true;
                            //向右滑动
                        }
                    }
                } else if (absVelocityY > absVelocityX) { //上下滑动
                    // The vertical branch derives step from deltaY.
                    if (deltaY > FLING_MIN_DISTANCE) {
                        step = 1;
                        if (deltaY > FLING_MAX_DISTANCE) {
                            step = (int) (deltaY / FLING_MAX_DISTANCE);
                        }
                    }
                    if (absVelocityY > FLING_MIN_VELOCITY && deltaY > FLING_MIN_DISTANCE) {
                        if (e1.getY() > e2.getY()) {
                            //向上滑动
                            top = true;
                        } else {
                            //向下滑动
                            down = true;
                        }

                    }
                }
                // Fling steps are capped at 5, so a 200px horizontal drag (200 / 10 = 20) still
                // sends step 5 to the player.
                if (step > 5) {
                    step = 5;
                }
                // A PTZ action is sent on every fling that reaches a live activity, even when no
                // direction was detected and step is 0.
                mNormalPlayerActivity.mPanoPlayer.setPTZAction(left, right, top, down, step);
            }

            // Returning false leaves the fling unconsumed, so other handlers of the same gesture
            // still see it.
            return false;
        }

        /**
         * Single tap toggles the control overlays; it does nothing while a filter is being chosen
         * or the video is not clickable.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            NormalPlayerActivity mNormalPlayerActivity = mWeakReference.get();
            if (mNormalPlayerActivity == null) {
                return false;
            }

            if (mNormalPlayerActivity.isSelectFilter) {
                return false;
            }

            if (!mNormalPlayerActivity.mIsVideoClickable) {
                return false;
            }
            if (!isPortrait) {
                if (!mNormalPlayerActivity.mIsRecordMode) {
                    // In landscape live view, a tap first closes whichever popup is open and stops
                    // there, so the menus only toggle on a tap with no popup showing.
                    if (mNormalPlayerActivity.mYzwVerticalSettingPopupWindow != null && mNormalPlayerActivity.mYzwVerticalSettingPopupWindow.isShowing()) {
                        mNormalPlayerActivity.mYzwVerticalSettingPopupWindow.dismiss();
                        return false;
                    } else if (mNormalPlayerActivity.mYzwKswPopupWindow != null && mNormalPlayerActivity.mYzwKswPopupWindow.isShowing()) {
                        mNormalPlayerActivity.mYzwKswPopupWindow.dismiss();
                        return false;
                    }
                    if (mNormalPlayerActivity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                        mNormalPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                    } else {
                        mNormalPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                        mNormalPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                    }
                    // The zoom slider toggles separately from the menus, so the two can get out of
                    // step if one was changed elsewhere.
                    if (mNormalPlayerActivity.mIsSupportZoom) {
                        if (mNormalPlayerActivity.binding.rlSeekbarZoomVertical.getVisibility() == View.VISIBLE) {
                            mNormalPlayerActivity.binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                        } else {
                            mNormalPlayerActivity.binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (mNormalPlayerActivity.mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                    if (mNormalPlayerActivity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                        mNormalPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                        // The adjust button uses INVISIBLE rather than GONE, so it keeps its
                        // layout space while hidden.
                        mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                        }
                    } else {
                        mNormalPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                        if (mNormalPlayerActivity.mIsDoubleChannelMode) {
                            mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                            // The switch, picture and adjust buttons are shown only in
                            // double-channel display mode 2; adjust also needs picture-in-picture
                            // on.
                            if (mNormalPlayerActivity.mDoubleChannelDisplayMode == 2) {
                                mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                if (mNormalPlayerActivity.mIsOpenPicInPic) {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                                } else {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        // Cancel before start restarts the auto-hide countdown from its full
                        // length, not from where it was.
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                            mNormalPlayerActivity.mCountDownTimer.start();
                        }
                    }
                } else if (mNormalPlayerActivity.mRecPlayMode == REC_TIME_AXIS_MODE) {
                    if (mNormalPlayerActivity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                        //隐藏横屏回放控制栏
                        mNormalPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                        }
                    } else {
                        //显示横屏回放控制栏
                        mNormalPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                        if (mNormalPlayerActivity.mIsDoubleChannelMode) {
                            mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                            if (mNormalPlayerActivity.mDoubleChannelDisplayMode == 2) {
                                mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                if (mNormalPlayerActivity.mIsOpenPicInPic) {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                                } else {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                            mNormalPlayerActivity.mCountDownTimer.start();
                        }
                    }
                }
            } else/*竖屏*/ {
                // Portrait taps only do anything in record mode; portrait live view ignores them.
                if (isPortrait && mNormalPlayerActivity.mIsRecordMode) {
                    //vertical
                    if (mNormalPlayerActivity.mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                        if (mNormalPlayerActivity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                            }
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            // Called on both show and hide so the gun-ball small-screen layout
                            // follows the overlay's new visibility.
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                        } else {
                            //启动竖屏播放控制栏隐藏计时器
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                                mNormalPlayerActivity.mCountDownTimer.start();
                            }
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                        }
                    } else if (mNormalPlayerActivity.mRecPlayMode == REC_TIME_AXIS_MODE) {
                        if (mNormalPlayerActivity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                            }
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                        } else {
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                            //启动竖屏播放控制栏隐藏计时器
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                                mNormalPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    }
                }

            }
            return false;
        }

    }

    /**
     * Logs in for settings and then asks the cloud service for a device token; results go back
     * through the base activity handler.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        private WeakReference<NormalPlayerActivity> mNormalPlayerActivityWeakReference;
        private DeviceInfo mDeviceInfo;

        public GetTokenThread(int id, NormalPlayerActivity activity, DeviceInfo deviceInfo) {
            mThreadID = id;
            mNormalPlayerActivityWeakReference = new WeakReference<>(activity);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            NormalPlayerActivity mNormalPlayerActivity = mNormalPlayerActivityWeakReference.get();
            // An older request whose ID no longer matches mGetTokenThreadID does nothing, so only
            // the latest request runs.
            if (mThreadID==mGetTokenThreadID&&mNormalPlayerActivity != null){
                LoginHandle loginHandle =GlobalDefines.loginForSetting(mNormalPlayerActivity,mDeviceInfo);
                // 256 is the login result treated as success here; any other non-null result is
                // forwarded with arg1 263 and the code in arg2. A null handle sends nothing.
                if (loginHandle!=null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, 99999,
                            mBaseActivityHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                } else if(loginHandle!=null){
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.arg1 = 263;
                    msg.arg2 = loginHandle.getnResult();//返回错误码
                    mBaseActivityHandler.sendMessage(msg);
                }

            }
        }
    }

    /**
     * Repeats the held pan/tilt or zoom command while its ID stays equal to mPtzTimerThreadID;
     * changing that field stops the loop.
     */
    private static class PTZTimerThread extends Thread {
        private int mThreadID = 0;
        private WeakReference<NormalPlayerActivity> mNormalPlayerActivityWeakReference;

        public PTZTimerThread(int threadID, NormalPlayerActivity activity) {
            mThreadID = threadID;
            mNormalPlayerActivityWeakReference = new WeakReference<> (activity);
        }

        @Override
        public void run() {
            // The activity is taken once, so the strong reference keeps it alive for the whole
            // loop.
            NormalPlayerActivity mNormalPlayerActivity = mNormalPlayerActivityWeakReference.get();
            if (mNormalPlayerActivity != null) {
                // The pressed flags are read again on each pass without locking, so a press or
                // release is seen only on a later pass.
                while (mThreadID == mNormalPlayerActivity.mPtzTimerThreadID) {
                    boolean left = mNormalPlayerActivity.mIsLeftPressed;
                    boolean right = mNormalPlayerActivity.mIsRightPressed;
                    boolean up = mNormalPlayerActivity.mIsUpPressed;
                    boolean down = mNormalPlayerActivity.mIsDownPressed;
                    // Opposite directions held together cancel out, so no move is sent on that
                    // axis.
                    if (left && right) {
                        left = false;
                        right = false;
                    }
                    if (up && down) {
                        up = false;
                        down = false;
                    }
                    boolean mIsSettingZoom = mNormalPlayerActivity.mSettingZoom;
                    boolean mEnlarge = mNormalPlayerActivity.mEnlarge;
                    boolean mNarrow = mNormalPlayerActivity.mNarrow;
                    // Direction moves take priority over zoom; zoom is sent only when no direction
                    // is held.
                    if (left || right || up || down) {
                        mNormalPlayerActivity.mPanoPlayer.setPTZAction(left, right, up, down, 0);
                        try {
                            // Commands repeat every 200 ms while held; idle passes poll every 50
                            // ms, so a new press waits up to 50 ms.
                            sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop goes on until the ID changes.
                            e.printStackTrace();
                        }
                    } else if (mIsSettingZoom) {
                        LogUtil.i("spsp", "send CMD enlarge = " + mEnlarge + "narrow = " + mNarrow);
                        mNormalPlayerActivity.mPanoPlayer.SendZoomAction(mEnlarge, mNarrow, 1);
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Moves the camera to the given preset position in the background and posts the result with
     * arg1 3.
     */
    private static class YzwSetThread extends Thread {
        private int mYzwSetThreadID;
        private WeakReference<NormalPlayerActivity> mNormalPlayerActivityWeakReference;
        private int mYzwPTZXID;
        private int mDeviceID;
        private LoginHandle mLoginHandle;

        public YzwSetThread(int YzwSetThreadID, NormalPlayerActivity normalPlayerActivity, int YzwPTZXID, int deviceID, LoginHandle loginHandle) {
            mYzwSetThreadID = YzwSetThreadID;
            mNormalPlayerActivityWeakReference = new WeakReference<> (normalPlayerActivity);
            mYzwPTZXID = YzwPTZXID;
            mDeviceID = deviceID;
            mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            NormalPlayerActivity normalPlayerActivity = mNormalPlayerActivityWeakReference.get();
            if (normalPlayerActivity != null) {
                int result = normalPlayerActivity.mPanoPlayer.setPTZXLocation(mYzwPTZXID,mLoginHandle,mDeviceID);
                // The result is posted only if mYzwSetID still matches this thread, so a newer
                // request makes older results be dropped. Only success (256) carries the preset ID
                // in obj.
                if (normalPlayerActivity.mYzwSetID == mYzwSetThreadID && result == ResultCode.RESULT_CODE_SUCCESS) {
                    Message ptzMsg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                    ptzMsg.arg1 = HANDLE_YZW_SET;
                    ptzMsg.arg2 = result;
                    ptzMsg.obj = mYzwPTZXID;
                    normalPlayerActivity.mBaseActivityHandler.sendMessage(ptzMsg);
                } else if (normalPlayerActivity.mYzwSetID == mYzwSetThreadID) {
                    Message ptzMsg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                    ptzMsg.arg1 = HANDLE_YZW_SET;
                    ptzMsg.arg2 = result;
                    normalPlayerActivity.mBaseActivityHandler.sendMessage(ptzMsg);
                }
            }
        }
    }
}
