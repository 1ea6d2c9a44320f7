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
import com.ralnoto.bjaf.defines.Constants;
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
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.RecordFileHelper;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.WindowManager;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.DateFormatUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.MotionEvent;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.tools.Functions;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.content.SharedPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.sdk.tools.ScreenUtils;
import android.net.Uri;
import android.os.Message;
import com.ralnoto.bjaf.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import java.util.TimeZone;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.os.StatFs;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.bjaf.ui.calendar2.listener.OnMonthCalendarClickListener;
import org.joda.time.DateTime;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import android.widget.Button;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import java.lang.ref.WeakReference;
import okhttp3.Callback;
import android.os.CountDownTimer;
import com.ralnoto.sdk.media.CloudServiceHelper;
import java.util.Iterator;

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
            binding.llVerticalPlaybackBackToPlayView.setVisibility(View.GONE);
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

    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
        resumeScreenSwitch();
    }

    @Override
    protected void onStop() {
        // Playback is exited before super.onStop() and before leaving any Agora channel.
        if (null != mPanoPlayer) {
            mPanoPlayer.exitPlayback();
        }
        RecordFileHelper.exitGetRecordReqByAgora();
        super.onStop();
        stopScreenSwitch();

        // Each part of the chain is checked for null, because the handle, its Agora info and the
        // channel list may each be absent.
        if (this.mLoginHandle != null && this.mLoginHandle.getAgora() != null && this.mLoginHandle.getAgora().chn != null) {
            String chn1 = null;
            String chn2 = null;
            // Scans for the first channel with ability bit 2 and the first with bit 4. The loop
            // stops as soon as both are found. A single channel that has both bits fills both
            // names before the break.
            for (int i = 0; i < this.mLoginHandle.getAgora().chn.size(); i++) {
                if ((this.mLoginHandle.getAgora().chn.get(i).ability & 2) == 2) {
                    // The channel key is name, underscore, ability. For example, name "ch" with
                    // ability 6 gives "ch_6".
                    chn1 = this.mLoginHandle.getAgora().chn.get(i).name + "_" + this.mLoginHandle.getAgora().chn.get(i).ability;
                    if (chn2 != null) {
                        break;
                    }
                }
                if ((this.mLoginHandle.getAgora().chn.get(i).ability & 4) == 4) {
                    chn2 = this.mLoginHandle.getAgora().chn.get(i).name + "_" + this.mLoginHandle.getAgora().chn.get(i).ability;
                    if (chn1 != null) {
                        break;
                    }
                }
            }

            // only the channel with ability bit 2 is left
            if (chn1 != null) {
                HSMediaLibrary.LeaveAgoraChannel(chn1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    @Override
    protected void onClicked(View view) {
        // While the speaking indicator is shown, every tap on this screen is ignored.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_enter_ucloud:
                if (mBoud) {
                    // The mode argument 2 and the device ID are passed to the cloud catalog
                    // screen. This screen then closes.
                    UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                    finish();
                } else {
                    Intent intent = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    startActivity(intent);
                    finish();
                    // The multi-play screen is also finished, so going back from the home page
                    // does not return to it.
                    ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
                }
                break;
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.btn_open_cloud_service:
                startGetH5PayLink();
                break;
            case R.id.btn_subscribe_ucloud:
            case R.id.cl_normal_player_subscribe_cloud_service_layout:
                // Records where the cloud purchase flow was entered from, before the home page
                // opens on tab index 1.
                GlobalDefines.sFromEnter = 9;
                LogUtil.i("CloudClicked", "run: 全景设备回放，点击开通 -> sFromEnter = " + GlobalDefines.sFromEnter);
                Intent intent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_horizontal_image_control:
                showLightParamSetting(binding.ivHorizontalImageControl, PopupType.IMAGE_HORIZONTAL);
                break;
            case R.id.iv_horizontal_light_control:
                showLightParamSetting(binding.ivHorizontalLightControl, PopupType.LIGHT_HORIZONTAL);
                break;
            case R.id.iv_horizontal_play_screenshot:
                screenshot();
                break;
            case R.id.iv_horizontal_play_view_vertical:
                toggleScreen();
                break;
            case R.id.iv_horizontal_play_voice:
                voiceToggle();
                break;
            case R.id.iv_horizontal_playback_screenshot:
            case R.id.iv_horizontal_playback_time_axis_screenshot:
            case R.id.iv_vertical_playback_screenshot:
                screenshot();
                break;
            case R.id.iv_horizontal_playback_time_axis_voice:
            case R.id.iv_horizontal_playback_voice:
            case R.id.iv_vertical_playback_voice:
                voiceToggle();
                break;
            case R.id.iv_horizontal_sensitivity_control:
                showLightParamSetting(binding.ivHorizontalSensitivityControl, PopupType.SENSITIVITY_HORIZONTAL);
                break;
            case R.id.iv_horizontal_stop_play_back:
            case R.id.iv_horizontal_time_axis_stop_play_back:
                showPlayOrPausePlaybackUI();
                break;
            case R.id.iv_last_month:
                binding.calendarPanoPlayer.toLastPager();
                break;
            case R.id.iv_last_year:
                binding.calendarPanoPlayer.toLastYear();
                break;
            case R.id.iv_next_month:
                binding.calendarPanoPlayer.toNextPager();
                break;
            case R.id.iv_next_year:
                binding.calendarPanoPlayer.toNextYear();
                break;
            case R.id.iv_playback_horizontal_to_vertical:
            case R.id.iv_playback_time_axis_horizontal_to_vertical:
                toggleScreen();
                break;
            case R.id.iv_return_from_calendar:
                showReturnFormCalendarListener();
                break;
            case R.id.iv_subscribe_other_cloud_service:
                showCloudServiceIntroduce();
                break;
            case R.id.iv_vertical_image_control:
                showLightParamSetting(binding.ivVerticalImageControl, PopupType.IMAGE_VERTICAL);
                break;
            case R.id.iv_vertical_light_control:
                showLightParamSetting(binding.ivVerticalLightControl, PopupType.LIGHT_VERTICAL);
                break;
            case R.id.iv_vertical_playback_download:
                downloadPlaybackFile();
                break;
            case R.id.iv_vertical_playback_mode:
                showModeSetting(binding.ivVerticalPlaybackMode);
                break;
            case R.id.iv_vertical_playback_playmode:
                showPlayModeSetting(binding.ivVerticalPlaybackPlaymode);
                break;
            case R.id.iv_vertical_playback_view_horizontal:
                // CanClickUtil throttles this toggle, so repeated taps do not flip the orientation
                // twice.
                if (!CanClickUtil.isCanClick()) {
                    return;
                }
                toggleScreen();
                break;
            case R.id.iv_vertical_restart_play:
                PlayOrPauseVideoCtrl();
                break;
            case R.id.iv_vertical_sensitivity_control:
                showLightParamSetting(binding.ivVerticalSensitivityControl, PopupType.SENSITIVITY_VERTICAL);
                break;
            case R.id.ll_record_date:
                // While a recording is downloading, changing views needs confirmation. Confirming
                // stops the download first and then shows the calendar. Cancelling leaves the
                // download running and the view unchanged.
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
            case R.id.ll_record_event_aggregate_mode:
                // Same confirmation pattern. The break keeps the view switch from running until
                // the user confirms.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            // The aggregate mode button opens the time axis view here. The time
                            // axis button below opens the aggregate view.
                            showTimeAxisModeViewListener();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    break;
                }
                showTimeAxisModeViewListener();
                break;
            case R.id.ll_record_time_axis_mode:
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
                    break;
                }
                showEventAggregateModeViewListener();
                break;
            case R.id.ll_select_hour:
                // The hour picker is shown only after any running download is stopped.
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
                    break;
                }
                showSelectHourDialog();
                break;
            case R.id.ll_vertical_play_mode:
                showModeSetting(binding.llVerticalPlayMode);
                break;
            case R.id.ll_vertical_play_playmode:
                showPlayModeSetting(binding.llVerticalPlayPlaymode);
                break;
            case R.id.ll_vertical_play_screenshot:
                screenshot();
                break;
            case R.id.ll_vertical_play_view_horizontal:
                toggleScreen();
                break;
            case R.id.ll_vertical_play_view_playback:
                showVerticalPlaybackView();
                break;
            case R.id.ll_vertical_play_voice:
                voiceToggle();
                break;
            case R.id.ll_vertical_playback_back_to_play_view:
                // Throttled like the orientation toggle. Returning to live view restarts the
                // stream, so double taps are dropped.
                if (!CanClickUtil.isCanClick()) {
                    return;
                }
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    // Confirming cancels the download, then resets playback state and switches to
                    // live view. Only then does it stop playback, start live play and stop the
                    // record search thread.
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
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
                            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                            mIsVideoClickable = true;
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                    break;
                }
                // Path with no download in progress. This one also stops the cloud service info
                // request before screen switching resumes.
                this.mIsRecordMode = false;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (mRecordAdapter != null) {
                    mRecordAdapter.resetSelectedPosition();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                // Downloading was already ruled out above, so this stop only runs if a download
                // began in the meantime.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    stopDownLoadRec(mDLFileListPosition);
                }
                showVerticalPlayView();
                stopPlayBack();
                startPlay();
                stopRecFileSearcherThread();
                stopGetCloudServiceInfo();
                startScreenSwitch();
                // Re-enables the horizontal toggle and video taps, which playback mode disables.
                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                mIsVideoClickable = true;
                break;
            case R.id.ll_vertical_playback_cloud:
                LogUtil.i("PanoPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea);
                // 4G models in the domestic cn area, when the build is not overseas, get the
                // not-supported layout. The bind check is skipped for them.
                if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
                    showNotSupportCloudServiceLayout();
                    break;
                }
                // Earlier cloud hint layouts are hidden before the bind check shows its own
                // result.
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
                startCheckCloudBind();
                break;
            case R.id.ll_vertical_playback_sdcard:
                // The SD card list is opened only after any running download is cancelled by
                // confirmation.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            clickTFCardListener();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    break;
                }
                clickTFCardListener();
                break;
            case R.id.tv_open_ucloud:
                // Customized builds go to the home page cloud tab instead of fetching a service
                // link. This screen stays open.
                if (GlobalConfiguration.isCustomized) {
                    Intent i = new Intent(this, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    i.putExtra("show_index", 1);
                    startActivity(i);
                    break;
                }
                getServiceInfoLink();
                break;
            case R.id.tv_refresh_cloud_service:
                // Result layouts from the previous query are hidden before the status is requested
                // again.
                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
            case R.id.tv_subscribe_other_cloud_service:
                Intent intent3 = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent3.putExtra("show_index", 1);
                // Like the other home page routes, but this one also sets the cloud flag before
                // starting the home page.
                GlobalDefines.sIsCloud = true;
                startActivity(intent3);
                finish();
                break;
        }
    }

    /**
     * Selects which settings popup showLightParamSetting opens. There is one value per setting for
     * each orientation.
     */
    enum PopupType {
        SENSITIVITY_VERTICAL, IMAGE_VERTICAL, LIGHT_VERTICAL, SENSITIVITY_HORIZONTAL, IMAGE_HORIZONTAL, LIGHT_HORIZONTAL
    }

    /**
     * Restarts whatever was playing when the activity left the foreground: live preview, device
     * recording, or cloud recording depending on mIsRecordMode and mRecType. The same fields pick
     * the stop path in onPauseMethod.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long mOnResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + mOnResumeTimestamp);
            long intervalTimestamp = mOnResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalTimestamp);
            // On Xiaomi devices a resume that arrives within 250 ms of the last pause counts as a
            // system switch: the flag is set and the rest of the resume work is skipped, so
            // playback is never restarted. Example: pause at 1000 ms and resume at 1180 ms gives
            // an interval of 180, which is under 250 and is ignored.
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
        // While a filter is being selected, resume only keeps the screen on and revives the GL
        // view; playback is not restarted.
        if (isSelectFilter) {
            return;
        }
        LogUtil.i("PanoPlayerActivity", "onResume: " + mIsRecordMode + " " + mRecType);
        if (!mIsRecordMode) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            startPlay();
        } else {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            if (mRecType == TFCARD_MODE) {
                // Device recordings use whole-file playback when the handle version is below 3 and
                // segment playback otherwise. A null handle also falls into the segment branch.
                if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                    if (mRecordFileInfo != null) {
                        startPlayBack(mRecordFileInfo);
                    }
                } else {
                    // Segment playback for version 3 and later resumes from the seek bar position
                    // rather than from the start. Example: a recording start of 50000 and a bar
                    // position time of 12000 give a restart time of 62000, passed as an NVTime.
                    if (mRecSegment != null && mTimeOffset != null) {
                        int curPositionTime = getCurSeekBarPositionTime();
                        long playbackTime = mRecStartTime + curPositionTime;
                        LogUtil.i("PanoPlayerActivity", "onResume restart segment " + curPositionTime + " " + mRecStartTime);
                        NVTime startTimer = new NVTime(playbackTime, true);
                        startSegmentPlayBack(mRecSegment, startTimer);
                    }
                }
            } else if (mRecType == CLOUD_MODE) {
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
            // The real pause work is delayed by 250 ms, the same window resume checks, so a quick
            // resume can set isSystemSwitch first and cancel it. The flag is cleared here, so only
            // one pause/resume pair is absorbed.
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

    /**
     * Undoes the resume work: popups are dismissed, the GL view is paused, live play and any
     * recording playback are stopped, and the hide timer is cancelled. mRecType -1 means neither
     * playback branch runs.
     */
    private void onPauseMethod() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        }
        if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        }
        if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }

        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null)
            mPanoPlayer.getGLFisheyeView().onPause();
        LogUtil.i("PanoPlayerActivity", "onPause: " + mIsPlaying + " " + mIsRecordMode + " " + mRecType);
        if (mIsPlaying) {
            stopPlay();
        }
        if (mIsRecordMode) {
            if (mRecType == CLOUD_MODE) {
                stopPlayCloudBack();
            } else if (mRecType == TFCARD_MODE) {
                stopPlayBack();
            }
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the download is stopped and before the base class is
        // destroyed. The search and version threads are stopped only after super.onDestroy().
        if (mPanoPlayer != null) {
            mPanoPlayer.release();
        }
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            stopDownLoadRec(mDLFileListPosition);
        }

        if (mLoginHandle != null) {
            LoginHandleJsonParse.Agora agora = mLoginHandle.getAgora();
            String audioChannelName = null, videoChannelName = null;
            if (agora != null && mLoginHandle.getAgora().chn != null) {
                // Looks for one channel with ability bit 2 (video) and one with bit 4 (audio). The
                // loop stops as soon as both names are known, and each name is the channel name
                // plus "_" plus its ability value.
                for (int i = 0; i < mLoginHandle.getAgora().chn.size(); i++) {
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 2) == 2) {
                        videoChannelName = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if (audioChannelName != null) {
                            break;
                        }
                    }
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 4) == 4) {
                        audioChannelName = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if (videoChannelName != null) {
                            break;
                        }
                    }
                }
            }
            // Only the audio channel is left here; the video channel name is worked out but never
            // used.
            if (audioChannelName != null) {
                HSMediaLibrary.LeaveAgoraChannel(audioChannelName);
            }
        }
        super.onDestroy();
        stopSearchCloudRecThread();
        stopGetRecordFilesSegmentThread();
        stopRecFileSearcherThread();
        stopVersionInfoThread();
        stopCheckDeviceVersionThread();
        stopVersionUpdateThread();
    }

    /**
     * Extras are written under fixed keys, and the receiving side must read them back with the
     * same key strings. The login handle and device info are sent as Parcelables.
     */
    public static void actionStart(Context context, int devId, String nickName,
                                   LoginHandle loginHandle, int refreshListSinglePosition, DeviceInfo deviceInfo, int isMjpeg) {
        Intent intent = new Intent(context, PanoPlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_LOGIN_DEVICE_ID", devId);
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION",
                refreshListSinglePosition);
        bundle.putString("KEY_LOGIN_DEVICE_NICKNAME", nickName);
        bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        bundle.putInt("KEY_LOGIN_IS_MJPEG", isMjpeg);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initialize() {
        initViews();
        initPlayer();
        initScreenSwitch();
    }

    private void initViews() {
        initTitleBar();
        initLightStatus();
        initVoiceStatus();
        initModeStatus();
        initPlayModeStatus();
        initSpeakStatus();
        initPlayBackSeekBar();
        initCalendarListener();
        binding.pbProgressbar.setVisibility(View.GONE);
        showVerticalPlayView();
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void resumeScreenSwitch() {
        LogUtil.d("PanoPlayerActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.resume();
        }
    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * isPortrait is static, so its value outlives this instance and is shared by every instance of
     * the activity.
     */
    private void portrait(boolean value) {
        isPortrait = value;
        if (value) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    /**
     * Orientation changes are handled here, so the activity is not recreated. Orientations other
     * than portrait and landscape leave the view unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("PanoPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            portrait(true);
        } else if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            portrait(false);
        }

    }

    private void initTitleBar() {
        binding.rlTopBar.tvTextCommonTopBar
                .setText(getString(R.string.str_viewing, mTopTitle));
        binding.rlTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    private void initScreenSensorListener() {
        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) { // 监听角度的改变
                mScreenSensorFlag = Settings.System.getInt(
                        PanoPlayerActivity.this.getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0);

                if (mScreenSensorFlag == 0) {
                    PanoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mOpenSensor = !mOpenSensor;
                }

                if (mScreenSensorFlag == 1 && mInitOrientation) {
                    PanoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mInitOrientation = !mInitOrientation;
                }

                if (mSetOrientationWhileSensorClosed && mScreenSensorFlag == 1) {
                    PanoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                    LogUtil.d("Screen_run", "mSetOrientationWhileSensorClosed:" + mSetOrientationWhileSensorClosed);
                }
                if (mOpenSensor && mScreenSensorFlag == 1) {
                    PanoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mOpenSensor = !mOpenSensor;
                    LogUtil.d("Screen_run", "重新跟随Sensor");
                }

                LogUtil.d("Screen_run", "监听里的mCatchSensor:" + mCatchSensor);
                // After a manual switch, sensor following resumes only when the device is
                // physically near the target angle. In portrait the window is about 270 or about
                // 90 degrees, and only the 270 case clears mIsPortrait.
                if (mIsPortrait && mCatchSensor && mScreenSensorFlag == 1) {
                    if (rotation > 260 && rotation < 280) {
                        PanoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsPortrait = !mIsPortrait;
                    } else if (rotation > 80 && rotation < 100) {
                        PanoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                    }

                    LogUtil.d("Screen_run", "catchSensor:" + mCatchSensor);
                }
                if (mIsLandscape && mCatchSensor && mScreenSensorFlag == 1) {
                    // OrientationEventListener reports 0 to 359, or ORIENTATION_UNKNOWN (-1) when
                    // the device is flat. The -10 to 10 window therefore matches about 0 degrees
                    // and also the unknown value.
                    if (rotation > -10 && rotation < 10) {
                        PanoPlayerActivity.this
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsLandscape = !mIsLandscape;
                    }
                }
            }
        };
        // The listener is only enabled when the device can report orientation.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    private void initSpeakStatus() {
        binding.ivVerticalPlaySpeak.setOnTouchListener(this);
        binding.ivHorizontalPlaySpeak.setOnTouchListener(this);
    }

    private void initVoiceStatus() {
        // The voice state is read from preferences and defaults to on when never saved.
        mIsPlayVoice = SPUtil.getAppSharePreferences(this)
                .getBoolean("KEY_VOICE_STATUS", true);
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
    }

    private void initPlayBackSeekBar() {
        //initSeekBar
        binding.seekbarVertiialPlayback.setOnSeekBarChangeListener(this);
        // Both seek bars use a 0 to 100 scale.
        binding.seekbarVertiialPlayback.setMax(100);
        binding.seekbarVertiialPlayback.setProgress(0);

        binding.seekbarHorizontalPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontalPlayback.setMax(100);
        binding.seekbarHorizontalPlayback.setProgress(0);
        // mLoginHandle must be set before initViews runs, or this line throws. The start and end
        // time labels are shown only for version 3 and later, which use segment playback.
        if (mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * 初始化播放模式（播放模式布局中，哪一个图标高亮显示）
	 */
	private void initPlayModeStatus() {

		/**
		 * 设置模式展开的监听器
		 */
		binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The live popup and the record popup each have their own pair of buttons, so a
				// click only re-highlights its own pair plus the shared vertical icon; the other
				// pair is synced the next time initPlayModeStatus runs.
				mPlayMode = 0;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
			}
		});
		binding.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayMode = 4;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
			}
		});

		/**
		 * 图标中布局中按钮的监听器（同样是上面的功能）
		 */
		binding.ivPopupRecHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayMode = 0;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
			}
		});
		binding.ivPopupRecHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPlayMode = 4;
				mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
			}
		});

		/**************倒立图标的监听器***************/
		binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inversion is only sent while live or replay is running; otherwise the flag and
				// icon stay unchanged and a toast explains the limit.
				if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
					mIsReverse = !mIsReverse;
					// The same value 1000 is sent on every click, so the player is expected to
					// toggle orientation itself; mIsReverse only tracks the icon state and must
					// stay in step with the real image.
					mPanoPlayer.setCamImageOrientation(1000);
					if (mIsReverse) {
						binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
					} else {
						binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
					}
				} else {
					showToast(getString(R.string.str_upside_down_limit), 0);
				}
			}
		});

		/******根据播放模式，决定显示哪一个图标是高亮显示******/
		switch (mPlayMode) {
			case 0:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
				break;
			case 3:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
				break;
			case 4:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
				binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
				binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
				break;
			case 6:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
				break;
			case 7:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
				break;
			case 11:
				binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
				break;
		}

		// The invert button is shown only when the device supports inverted PTZ; its icon is
		// restored from mIsReverse so it survives the view being rebuilt.
		if (mReversePRI) {
			binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.VISIBLE);
			if (mIsReverse) {
				binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
			} else {
				binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
			}
		} else {
			binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化安装方式（如何高亮显示）
	 */
	private void initModeStatus() {
		LogUtil.d("PanoPlayerActivity", "initModeStatus mMode = " + mMode);
		// Any mMode other than 0 or 1 leaves both install-mode icons as they were.
		if (mMode == 0) {
			binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
			binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
		} else if (mMode == 1) {
			binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
			binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
		}
	}

	/**
	 * 初始化灯光状态的指示
	 */
	private void initLightStatus() {
		LogUtil.d("PanoPlayerActivity", "initLightStatus mStarLightStatus = " + mStarLightStatus + " mLightStatus = " + mLightStatus);
		// A status of 0 hides the control; only 1001 to 1003 show it. Any other value leaves the
		// current visibility unchanged.
		if (mLightStatus == 0) {
			binding.ivVerticalLightControl.setVisibility(View.GONE);
			binding.ivHorizontalLightControl.setVisibility(View.GONE);
		} else if (mLightStatus == 1001 || mLightStatus == 1002
				|| mLightStatus == 1003) {
			binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
			binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
		}

		if (mStarLightStatus == 0) {
			binding.ivVerticalImageControl.setVisibility(View.GONE);
			binding.ivHorizontalImageControl.setVisibility(View.GONE);
		} else if (mStarLightStatus == 1001 || mStarLightStatus == 1002 || mStarLightStatus == 1003){
			binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
			binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
		}
		// Sensitivity uses the range 1 to 3 rather than 1001 to 1003 like the light statuses.
		if (mSensitivityStatus == 0) {
			binding.ivVerticalSensitivityControl.setVisibility(View.GONE);
			binding.ivHorizontalSensitivityControl.setVisibility(View.GONE);
		} else if (mSensitivityStatus == 1 || mSensitivityStatus == 2 || mSensitivityStatus == 3) {
			binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
			binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换到竖屏的直播模式 框架
	 */
	private void showVerticalPlayView() {
		binding.llVerticalBottomPlay.setVisibility(View.VISIBLE);
		binding.llVerticalBottomPlayback.setVisibility(View.GONE);
		binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
		binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
		binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
		binding.llHorizontalRightMenu.setVisibility(View.GONE);
		binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
	}

	/**
	 * 切换到竖屏的回放框架
	 */
	private void showVerticalPlaybackView() {
		// Switching to playback puts the screen in record mode and stops screen switching before
		// the layout changes; the horizontal switch button is disabled while in this view.
		mIsRecordMode = true;
		stopScreenSwitch();
		binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
		// The date label and the record time text are both taken from the current time, so
		// playback opens on today.
		String currentData = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
		binding.tvRecordDate.setText(currentData);
		binding.txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));

		binding.llVerticalBottomPlay.setVisibility(View.GONE);
		binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
		binding.llSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
		binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
		binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
		binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
		binding.llHorizontalRightMenu.setVisibility(View.GONE);
		binding.lyWifiSignalInfo.setVisibility(View.GONE);
		// The three voice icons show the playback audio flag; it starts as true, so audio is on by
		// default.
		if (mIsPlayVoice) {
			binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
			binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
			binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
		} else {
			binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
			binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
			binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
		}

		LogUtil.i("PanoPlayerActivity", "run: showVerticalPlaybackView deviceModel = " + mDeviceInfo.getDeviceModel() + ", isOversea = " + GlobalConfiguration.isOversea + ", area = " + GlobalDefines.sArea);
		// Only 4G devices in a non-overseas build with area "cn" go straight to TF card records;
		// all others first check cloud binding. mDeviceInfo must be set before this view is shown,
		// and the constant is compared first so a null area would not throw only if reordered, so
		// sArea must be non-null here.
		if (GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !GlobalConfiguration.isOversea && GlobalDefines.sArea.equals("cn")) {
			clickTFCardListener();
		} else {
			startCheckCloudBind();
		}
	}

    private boolean mIsSeekBarTouch;    // seekbar是否被touch

    private boolean mIsTimeBarMoving;//时间条正在移动(水平和垂直)

    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView mGLFisheyeView = new GLFisheyeView(this);
        mGLFisheyeView.setDisplayMode(5);
        mGLFisheyeView.setMode(mPlayMode);

        mGLFisheyeView.setOnTouchListener(this);

        mGestureDetector = new GestureDetector(this, new SingleTapGesture(this));


        mPanoPlayer.setGlFishView(mGLFisheyeView);

        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());

        // Camera type 2 maps to fix type 0 and mode 0; every other type uses 1.
        if (mCamType == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        } else {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        }

        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null) {
                            if (binding.tvTime != null) {
                                binding.tvTime.setText(strTime);
                            }
                        }
                        // Ruler handling applies only to login versions 3 and above, the same
                        // split used in updateTFCardPlayBackProgress.
                        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
                            if (binding != null) {
                                if (binding.timerulerviewVertical != null && binding.timerulerviewHorizontalPlayerPlayback != null) {
                                    if (!mIsTimeBarMoving) {
                                        if (mIsReplaying) {
                                            // 时间未变化时停止时间条移动
                                            if (!strTime.equals(mTimeRulerTime)) {
                                                mTimeRulerTime = strTime;
                                            } else {
                                                binding.timerulerviewVertical.closeMove();
                                                binding.timerulerviewHorizontalPlayerPlayback.closeMove();
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                });


            }
        });

        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void onReceiveFinishMSG(int nSegmenID) {
                // 收到播放完成消息
                LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: nSegmenID = " + nSegmenID);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 重置进度条
                        mCurPlayBackPosition = 0;
                        binding.seekbarVertiialPlayback.setProgress(0);
                        binding.seekbarHorizontalPlayback.setProgress(0);
                        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

                        LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: " + mRecPlayMode + " " + mRecType + " " + mPlayingRecSegment);
                        // In segment mode only the finish message of the segment now playing moves
                        // on; late messages for earlier segments are ignored.
                        if (mRecPlayMode == REC_TIME_AXIS_MODE && mPlayingRecSegment != null) {
                            if (nSegmenID == mPlayingRecSegment.getnSegmentID()) {
                                gotoTheNextSegment(getNextRecSegment(),false);
                            }
                        }
                        else if (mRecType == CLOUD_MODE) {
                            // At the end of cloud playback the start-time text shows the full
                            // length instead of the 00:00:00 set above.
                            if (mTimeLen > 0) {
                                String strTime = DateFormatUtils.formatPlayBackVideoTime((int) mTimeLen);
                                binding.txtVertiialPlaybackStartTime.setText(strTime);
                                binding.txtHorizontalPlaybackStartTime.setText(strTime);
                            }
                            stopPlayCloudBack();
                        }
                        else if (mRecType == TFCARD_MODE) {
                            stopPlayBack();
                        }
                    }
                });
            }

            @Override
            public void setTime(long time) {
                // Non-positive times are dropped before a UI task is posted.
                if (time <= 0) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cloud playback (mRecType 1) updates progress through
                        // updateCloudSeerBarProgress instead.
                        if (mIsReplaying && mRecType != CLOUD_MODE) {
                            try {
                                updateTFCardPlayBackProgress(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }

        });

        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);
        mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int index, int isJpeg) {
                mIsJpeg = isJpeg;
            }
        });

        // Registers this player with the media library before a window is selected; startPlay
        // relies on the selected window from Player.CurrentSelPlayer().
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);

        /**播放中出现Token过期*/
        mPanoPlayer.setAgoraListener(new HSMediaPlayer.IAgoraListener() {
            @Override
            public void onAgoraTokenExpired(int index, int deviceID, int playType, String channelName) {
                LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired() called with: index = [" + index + "], deviceID = [" + deviceID + "], playType = [" + playType + "], channelName = [" + channelName + "]");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Up to three login attempts; the loop ends after the first login that
                        // returns 256, whether or not a matching channel token was found.
                        for (int i = 0; i < 3; i++) {
                            mLoginHandle = LoginHelper.login(PanoPlayerActivity.this, mDeviceInfo, 1);
                            LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired: run: loginResult=" + (mLoginHandle == null ? null : mLoginHandle.toString()));
                            if (mLoginHandle != null && mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                    if (playType == 2) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // For live video (playType 2) only channels whose
                                            // ability has bit 0x02 set are considered, and the
                                            // channel name is matched as name + "_" + ability.
                                            if ((mLoginHandle.getAgora().chn.get(j).ability & 0x02) == 2) {
                                                if (channelName.equals(mLoginHandle.getAgora().chn.get(j).name + "_" + mLoginHandle.getAgora().chn.get(j).ability)) {
                                                    boolean res = HSMediaLibrary.renewChannelToken(index, playType, channelName, mLoginHandle.getAgora().chn.get(j).token);
                                                    LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired: run: renewChannelToken res=" + res);
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (playType == 22) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // For playType 22 the RTM token channel is the one
                                            // named "<deviceID>_rtm".
                                            if (mLoginHandle.getAgora().chn.get(j) != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(mLoginHandle.getAgora().chn.get(j).name)) {
                                                boolean res = HSMediaLibrary.renewRtmToken(mLoginHandle.getAgora().chn.get(j).token);
                                                LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired: onLogin: renewRtmToken res=" + res);
                                                break;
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

        // 播放中出现session过期
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d("PanoPlayerActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();
                // Reads the current play ID once so later checks can tell whether playback changed
                // during the blocking key exchange.
                int playID = getPlayID(2, true);
                // Retries at most 20 times, and only while still replaying the same play ID; a new
                // playback or stop ends the loop so a stale session is not refreshed.
                for (int i = 0; mIsReplaying && playID == getPlayID(2, false) && i < 20; i++) {
                    if (mDeviceInfo == null) break;
                    if (mDeviceInfo.isLanPassMode()) {
                        // LAN mode exchanges keys directly with the device by IP, port and
                        // password; this call blocks, so the callback must not run on the UI
                        // thread.
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            //刷新session
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else {
                        KeyExchangeHttpsResult keyResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                        // keyResult is used without a null check, unlike the LAN branch.
                        if (keyResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                            //刷新session
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyResult.getSid());
                                mLoginHandle.setsKey(keyResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyResult.getSid(), keyResult.getsKey());
                            }
                            break;
                        } else if (keyResult.getResult() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR) {
                            // 重新获取设备pKey后再重试
                            while (mIsReplaying && playID == getPlayID(2, false) && mDeviceInfo != null) {
                                // Array so the OkHttp callback can set the flag; it is read only
                                // after waitLock returns.
                                final boolean[] isCanBreak = {false};
                                OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("PanoPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("PanoPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String devicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (devicePKey != null) {
                                            boolean updateDevicePKey = DatabaseManager.updateDevicePKey(did, devicePKey);
                                            LogUtil.d("PanoPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + updateDevicePKey);
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(devicePKey);
                                            }
                                            isCanBreak[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // Blocks up to 30 seconds for the callback; on timeout or failure
                                // the flag stays false and the request is sent again while the
                                // same playback is active.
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
    }

    private void updateTFCardPlayBackProgress(long currentframetimemills) {
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            if (lEndTime - lStartTime != 0) {
                // Progress is a percentage of the span lStartTime..lEndTime in milliseconds; e.g.
                // start 10000, end 70000, frame 40000 gives 30000*100/60000 = 50. The guard above
                // keeps a zero-length span from dividing by zero.
                int progress = (int) ((currentframetimemills - lStartTime) * 100 / (lEndTime - lStartTime));//设置seekbar的播放进度
                // Whole seconds since lStartTime; getCurSeekBarPositionTime turns this back into
                // milliseconds, so sub-second precision is lost.
                mCurPlayBackPosition = (int) ((currentframetimemills - lStartTime) / 1000);

                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarHorizontalPlayback.setProgress(progress);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lStartTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lStartTime));


            }
            // Runs even when the span is zero, so the time ruler still follows the frame time
            // without a seekbar range.
            updateRuleViewUI(currentframetimemills);
            return;
        } else {
            // Older protocol path: nothing is shown until a media length is known, and the first
            // frame only records the base timestamp that later frames are measured from.
            if (mTimeLen == 0) return;
            if (lFirstTimestamp == 0) {
                lFirstTimestamp = currentframetimemills;
                return;
            }
        }

        // Elapsed time here is relative to the first frame seen, not to lStartTime;
        // lFirstTimestamp must be reset to 0 before a new playback or the old base is reused.
        binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lFirstTimestamp));
        binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lFirstTimestamp));


    }

    private void updateRuleViewUI(long lCurrentTimesMills) {
        //因为更新过于频繁，通过利用上一次播放时间，每秒最多更新一次
        if (lLastSaveAxisTime == 0) {
            lLastSaveAxisTime = lCurrentTimesMills;
        } else {
            // The second condition also accepts a backward jump (e.g. after a seek to an earlier
            // time), so the ruler is not frozen until the new time passes the old one.
            if (lCurrentTimesMills - lLastSaveAxisTime >= 1000
                    || lLastSaveAxisTime > lCurrentTimesMills) {
                lLastSaveAxisTime = lCurrentTimesMills;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ruler is moved only while the shown record date matches the frame's
                        // date and the user is not dragging it, so a drag is not overwritten by
                        // playback.
                        if (binding.tvRecordDate.getText().toString()
                                .equals(DatetimeUtils.getDateByCurrentTime(lCurrentTimesMills))
                                && !mIsTimeBarMoving) {
                            binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(lCurrentTimesMills);

                            binding.timerulerviewVertical.setCurrentTimeMillis(lCurrentTimesMills);
                        }
                    }
                });

            }
        }
    }

    private void updateCloudSeerBarProgress(long currentFrameTimeMills) {//mTimeLen秒
        if (mIsSeekBarTouch) {
            return;
        }

        // The first positive frame time becomes both the zero point and the last update time; a
        // frame time of 0 never sets the base.
        if (lCloudFirstFrameTime == 0 && currentFrameTimeMills > 0) {
            lCloudLastSaveFrameTime = lCloudFirstFrameTime = currentFrameTimeMills;
        } else {
            if (currentFrameTimeMills - lCloudLastSaveFrameTime >= 1000 * 1
                    && mTimeLen > 0
                    && binding.txtVertiialPlaybackStartTime != null
                    && binding.txtHorizontalPlaybackStartTime != null) {
                //避免更新太频繁，每秒更新一次
                long temp = currentFrameTimeMills - lCloudFirstFrameTime;
                lCloudLastSaveFrameTime = currentFrameTimeMills;
                // temp is cut to whole seconds before scaling; e.g. temp 45500 ms with mTimeLen 90
                // gives 45*100/90 = 50.
                int progress = (int) (temp / 1000 * 100 / mTimeLen);//收到下一个帧的时候，算进度，更新。
                LogUtil.i("PanoPlayerActivity", "updateCloudSeerBarProgress: progress = " + progress);
                // Values above 100 are dropped rather than clamped, leaving the seekbar and text
                // at their last values.
                if (progress > 100) return;//因为有的录像第一帧前，还有一段I帧之前的缓存，那么就会收到在第一帧之前的时间戳，
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarHorizontalPlayback.setProgress(progress);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(temp));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(temp));
            }
        }

    }

    private int getCurSeekBarPositionTime() {
        return mCurPlayBackPosition * 1000;
    }

    private void startPlay() {
        mPlayType = 0;
        LogUtil.d("PanoPlayerActivity", "startPlay");
        if (mPanoPlayer != null) {
            binding.tvTime.setText("");
            // Capture size is cleared before each live start so the next stream's size is picked
            // up.
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            // Start order matters: rendering is enabled and the player marked as playing before
            // the stream starts, and reverse and audio are applied once the player is running.
            mPanoPlayer.startPlay(Player.CurrentSelPlayer(), mPlayType, mStreamType, mIsPlayVoice, mLoginHandle);
            mPanoPlayer.setReverse(mIsReverse);
            mPanoPlayer.playAudio();
            mIsPlaying = true;
            // Live play leaves playback state, so the session-expiry retry loop, which requires
            // mIsReplaying, stops.
            mIsReplaying = false;
            mIsRecordMode = false;
            mTime = 0;

            binding.ivVerticalRestartPlay.setVisibility(View.GONE);

            isSelectFilter = false;
            mIsVideoClickable = true;
        }

    }

    /**
     * Stops only live play: mIsPlaying is cleared by every playback start, so this does nothing
     * while a recording is replaying.
     */
    private void stopPlay() {
        LogUtil.d("PanoPlayerActivity", "stopPlay");
        if (mPanoPlayer != null) {
            if (mIsPlaying && !mIsReplaying) {
                mPanoPlayer.stopPlay();
                mIsPlaying = false;
            }
        }
    }

    private void startPlayBack(RecordFileInfo recordFileInfo) {
        LogUtil.d("PanoPlayerActivity", "startPlayBack");
        // These are set before the null checks, so an early return still leaves the activity
        // marked as local playback.
        mPlayType = 1;
        mRecType = TFCARD_MODE;
        if (mPanoPlayer == null) {
            return;
        }
        if (recordFileInfo == null) {
            return;
        }
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        // The SDK may report the time text off the main thread, so the update is posted to the UI
        // thread. Binding is rechecked because it may be gone by the time the runnable runs.
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null && binding.tvTime != null) {
                            binding.tvTime.setText(s);
                        }
                    }
                });
            }
        });
        // Capture size is reset so the new stream's frame size is taken fresh rather than kept
        // from the last stream.
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        mTime = 0;
        lFirstTimestamp = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, recordFileInfo, mIsPlayVoice);
        // The seekbar for the current orientation holds the user's last position. It is re-applied
        // after the start call, so restarting resumes there instead of at zero.
        int position = isPortrait ? binding.seekbarVertiialPlayback.getProgress() : binding.seekbarHorizontalPlayback
                .getProgress();
        LogUtil.i("PanoPlayerActivity", "startPlayBack: seek progress " + position);
        if (position > 0) {
            mPanoPlayer.setPlayBackProgress(position);
        }
        mPanoPlayer.setReverse(mIsReverse);
        mPanoPlayer.playAudio();
        // Playback keeps mIsPlaying false and mIsReplaying true. stopPlayBack and
        // stopPlayCloudBack act only in that state, and stopPlay acts only in the opposite one.
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayback.setEnabled(true);
    }

    private void startSegmentPlayBack(final RecSegment mPlayingRecSegment, final NVTime positionTime) {
        LogUtil.w("PanoPlayerActivity", "startSegmentPlayBack: ");
        if (mPanoPlayer == null) {
            return;
        }
        if (mPlayingRecSegment == null) {

            return;
        }
        if (positionTime == null) {

            return;
        }

        // Any running playback is stopped first, so the player is never driving two streams at
        // once.
        stopPlayBack();
        startScreenSwitch();

        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        mPlayType = 1;
        mRecType = TFCARD_MODE;
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        LogUtil.w("PanoPlayerActivity", "startSegmentPlayBack  : " + mPlayingRecSegment.getNvtStartTime()
                .toString() + " - " + positionTime.toString() + " - " + mPlayingRecSegment.getNvtEndTime()
                .toString());
        // The parameter hides the field of the same name, so the field is set through this.
        this.mPlayingRecSegment = mPlayingRecSegment;
        lStartTime = this.mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = this.mPlayingRecSegment.getNvtEndTime().getlTime();
        lLastSaveAxisTime = 0;
        // The RTM token comes from the channel named "<deviceID>_rtm". If no such channel exists,
        // an empty token is passed on.
        if (mLoginHandle.isUseAgora()) {
            String rtmToken = "";
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                    if (channel == null || !(mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                        continue;
                    }
                    rtmToken = channel.token;
                    break;
                }
            }
            AgoraManager.initAgoraRtc(this, rtmToken);
        }
        // If Agora did not come up, the handle is switched off Agora so the segment request below
        // uses the other path.
        if (!AgoraManager.isInitAgora) {
            mLoginHandle.setUseAgora(false);
        }
        // On platform types at or above DEVICE_PLATFORM_TYPE_NEW, a seek inside the open session
        // is tried first. When Seek2TimeSegment returns false, a new segment playback is started
        // instead.
        if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines
                .DEVICE_PLATFORM_TYPE_NEW) {
            if (!mPanoPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment, positionTime, mIsPlayVoice)) {
                mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment, positionTime, mIsPlayVoice);
            }
        } else {
            mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment, positionTime, mIsPlayVoice);
        }
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        mTime = 0;
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        // Segment times are in milliseconds and the label takes seconds; for example 90000 ms
        // becomes 90.
        long timeLen = this.mPlayingRecSegment.getNvtEndTime().getlTime() - this.mPlayingRecSegment.getNvtStartTime().getlTime();
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000,
                "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000,
                "00:00:00"));
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayback.setEnabled(true);
    }

    private void gotoTheNextSegment(final RecSegment mPlayingRecSegment, boolean isFromPause) {
        // Progress and start labels are reset before the null check, so they show zero even when
        // no next segment exists.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarHorizontalPlayback.setProgress(0);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        // With no next segment, playback ends here.
        if (mPlayingRecSegment == null) {
            LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment Failed");
            stopPlayBack();
            return;
        }
        if (mPanoPlayer == null) {
            LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment mPanoPlayer == null");
            return;
        }
        LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment: startTime = " + mPlayingRecSegment.getNvtStartTime()
                .toString() + " endTime = " + mPlayingRecSegment.getNvtEndTime()
                .toString() + " segmentId = " + mPlayingRecSegment.getnSegmentID());
        this.mPlayingRecSegment = mPlayingRecSegment;
        lStartTime = this.mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = this.mPlayingRecSegment.getNvtEndTime().getlTime();
        NVTime startTime = mPlayingRecSegment.getNvtStartTime();
        NVTime endTime = mPlayingRecSegment.getNvtEndTime();
        // The start and end times are parsed back to timestamps from their formatted strings.
        // mTimeOffset is built from that start and becomes the position the next segment resumes
        // from.
        mRecStartTime = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mRecEndTime = DatetimeUtils.date2Timestamp(endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mTimeOffset = new NVTime(mRecStartTime, true);
        mRecSegment = mPlayingRecSegment;
        mTime = 0;
        lLastSaveAxisTime = 0;
        // mTimeLen is a float; the cast after dividing drops the fraction of a second.
        mTimeLen = mPlayingRecSegment.getNvtEndTime().getlTime() - mPlayingRecSegment.getNvtStartTime().getlTime();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000),
                "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000),
                "00:00:00"));

        // After a pause the session is no longer open, so the segment is restarted in full.
        // Otherwise the running session moves on to the next segment.
        if (isFromPause) {
            startSegmentPlayBack(mRecSegment, mTimeOffset);
        } else {
            if (mIsReplaying) {
                // Only new-platform devices receive the start offset when continuing.
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment,
                            mTimeOffset);
                } else {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment);
                }
            } else {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment);
            }
        }
        isSelectFilter = false;
    }

    // Finds the current segment in the list, then searches lower indices for one
    // that starts no earlier than a minute before the current segment ends.
    private RecSegment getNextRecSegment() {
        if (mPlayingRecSegment == null) {
            return null;
        }
        if (mSegmentFileList == null || mSegmentFileList.size() <= 0) {
            return null;
        }
        LogUtil.i("PanoPlayerActivity", "getNextRecSegment: " + mRecSegment.getNvtStartTime().getlTime());
        long st = mRecSegment.getNvtStartTime().getlTime();
        long et = mRecSegment.getNvtEndTime().getlTime();
        // Fast path: when the cached index still matches the current segment by start and end
        // time, the search begins there without scanning the whole list.
        if (mRecordPlayPostion >= 0 && mRecordPlayPostion < mSegmentFileList.size()) {
            NVTime endTime = mSegmentFileList.get(mRecordPlayPostion).getRecSegment().getNvtEndTime();
            NVTime startTime = mSegmentFileList.get(mRecordPlayPostion).getRecSegment().getNvtStartTime();
            if (st == startTime.getlTime() && et == endTime.getlTime()) {
                // The next segment lies at a lower index. A candidate is accepted if it starts
                // less than 60000 ms before the current end, or at any later time. For example,
                // with the end at 10:00:00, a start at 09:59:30 (30000 ms) is taken, while one at
                // 09:58:00 (120000 ms) is skipped.
                for (int i = mRecordPlayPostion - 1; i >= 0; i--) {
                    RecSegment nextSegment = mSegmentFileList.get(i).getRecSegment();
                    long nextSt = nextSegment.getNvtStartTime().getlTime();
                    if (et - nextSt < 60000) {
                        // The cached index moves to the returned segment, so the next call can use
                        // the fast path.
                        mRecordPlayPostion = i;
                        return nextSegment;
                    }
                }
                // When the current segment is at index 0, or no candidate is close enough, the
                // result is null and the caller ends playback.
                return null;
            }
        }
        // Fallback: the cached index was out of range or stale, so the list is scanned for the
        // current segment by its start and end times.
        for (int i = mSegmentFileList.size() - 1; i >= 0; i--) {
            NVTime endTime = mSegmentFileList.get(i).getRecSegment().getNvtEndTime();
            NVTime startTime = mSegmentFileList.get(i).getRecSegment().getNvtStartTime();
            if (st == startTime.getlTime() && et == endTime.getlTime()) {
                for (int j = i - 1; j >= 0; j--) {
                    RecSegment nextSegment = mSegmentFileList.get(j).getRecSegment();
                    long nextSt = nextSegment.getNvtStartTime().getlTime();
                    if (et - nextSt < 60000) {
                        mRecordPlayPostion = j;
                        return nextSegment;
                    }
                }
                return null;
            }
        }
        return null;
    }

    private void startPlayCloudBack(RecordFileInfo recordFileInfo) {
        mPlayType = 1;
        // mRecType 1 marks cloud playback; 0 marks local playback.
        mRecType = CLOUD_MODE;
        if (mPanoPlayer == null) {
            return;
        }
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        // The cloud frame-time markers are cleared so that timing is measured from the first frame
        // of this stream.
        lCloudFirstFrameTime = 0;
        lCloudLastSaveFrameTime = 0;
        mTime = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartCloudPlayBack(0, GlobalDefines.sLoginUserId, mDeviceID, "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordFileInfo, mIsPlayVoice, mLoginHandle);
        int position = isPortrait ? binding.seekbarVertiialPlayback.getProgress() : binding.seekbarHorizontalPlayback
                .getProgress();
        LogUtil.i("PanoPlayerActivity", "startPlayCloudBack: seek progress " + position);
        if (position > 0) {
            mPanoPlayer.setPlayBackProgress(position);
        }
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayback.setVisibility(View.VISIBLE);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayback.setEnabled(true);
    }

    private void stopPlayCloudBack() {
        if (mPanoPlayer == null) {
            return;
        }
        // Same guard as stopPlayBack. Unlike stopPlayBack, this does not show the restart button
        // again.
        if (!mIsPlaying && mIsReplaying) {
            LogUtil.i("PanoPlayerActivity", "stopPlayCloudBack");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            // Clearing this flag stops the next start from reusing the last playback time.
            mIsUseLastTime = false;
        }
    }

    private void stopPlayBack() {
        LogUtil.i("PanoPlayerActivity", "stopPlayBack: ");
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            mIsUseLastTime = false;
        }
    }

    {
        // Audio starts on. voiceToggle flips this flag and stores it under KEY_VOICE_STATUS.
        mIsPlayVoice = true;
    }

    /**
     * Saves the current frame as a JPEG stamped with the current time, then adds it to the media
     * store. Shows a limit toast unless a player exists and live or replay is running.
     */
    private void screenshot() {
        if (null != mPanoPlayer && (mIsPlaying || mIsReplaying)) {
            if (checkPermissionStorageForSaveImage()) {
                // Stays null until the final absolute path is known, so a failure before that
                // point deletes nothing.
                String imagePath = null;
                FileOutputStream fos;

                try {
                    String mImagePath;
                    // A null image directory is reported as a missing SD card.
                    if (null != (mImagePath = GlobalDefines.getImageFilePath())) {
                        Bitmap bitmap = null;

                        if (null != (bitmap = mPanoPlayer.screenShot())) {
                            File imageFile = new File(mImagePath);
                            if (!imageFile.exists()) {
                                // The result of mkdirs is not checked. If the directory still
                                // can't be made, opening the stream throws and the catch block
                                // reports the failure.
                                imageFile.mkdirs();
                            }
                            // One Date is used for both the overlay text and the file name, so the
                            // stamped time matches the name.
                            Date date = new Date();
                            String strOSDTime =
                                    GlobalDefines.getOSDSimpleDateFormat().format(date);
                            imagePath = GlobalDefines.getScreenshotFileName(
                                    GlobalDefines.getFileNameSimpleDateFormat().format(date),
                                    mDeviceID);
                            // The file name is appended to the absolute directory path, then the
                            // full path replaces imagePath so a failure can remove the partial
                            // file.
                            imageFile = new File(imageFile.getAbsolutePath() +
                                                         File.separator +
                                                         imagePath);
                            imagePath = imageFile.getAbsolutePath();
                            fos = new FileOutputStream(imageFile);

                            Paint paint = new Paint();
                            paint.setColor(Color.WHITE);
                            paint.setStrokeWidth(4);
                            paint.setTextSize(34);
                            paint.setStyle(Style.FILL);

                            Canvas canvas = new Canvas(bitmap);

                            // For example, a 1920x1080 frame puts the text baseline at x=1238.7
                            // and y=56. The y value uses integer division (1080/19 = 56). The
                            // Canvas draws into the screenshot bitmap itself, so the text ends up
                            // in the saved JPEG.
                            canvas.drawText(strOSDTime,
                                    (float) (bitmap.getWidth() / 1.55),
                                    bitmap.getHeight() / 19, paint);

                            // JPEG quality is 100 (the maximum). The stream is closed here only on
                            // success; if an exception is thrown, fos is not closed.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();

                            showToast(getString(R.string.str_screenshot_success),
                                    Toast.LENGTH_SHORT);
                            GlobalDefines.updateMediaStore(this,
                                    new String[] { imageFile.getAbsolutePath() });

                            // Recycle runs only after the bitmap has been compressed and saved,
                            // because the bitmap can't be used once recycled.
                            try {
                                bitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(getString(R.string.str_screenshot_failed),
                                    Toast.LENGTH_SHORT);
                        }
                    } else {
                        showToast(getString(R.string.str_no_sdcard),
                                Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed),
                            Toast.LENGTH_SHORT);
                    handleSaveFileFailed(imagePath);
                }
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Deletes a partly written screenshot. A null path means no file was opened, so there is
     * nothing to remove.
     */
    private void handleSaveFileFailed(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets all five voice icons (vertical and horizontal live, playback and time-axis) to show the
     * state the player is switching to. Then it flips the flag, saves it and applies it to the
     * player.
     */
    private void voiceToggle() {
        if (null != mPanoPlayer && (mIsPlaying || mIsReplaying)) {
            if (mIsPlayVoice) {
                //关闭声音
                binding.ivVerticalPlayVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_white);
            } else {
                //打开声音
                binding.ivVerticalPlayVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_white);
            }
            // The flag flips only after the icons are set, because the branch above reads the old
            // state.
            mIsPlayVoice = !mIsPlayVoice;
            SPUtil.getAppSharePreferences(this).edit()
                    .putBoolean("KEY_VOICE_STATUS", mIsPlayVoice).apply();
            mPanoPlayer.enableAudio(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Push-to-talk on a touch listener. Talk runs while the finger is down and stops on release or
     * cancel. It always returns true so the button keeps receiving the gesture. It does nothing
     * during replay, since only mIsPlaying is checked.
     */
    private boolean speakControl(View v, MotionEvent event) {
        if (mIsPlaying) {
            if (mSpeakRRI) {
                // Without microphone permission the event is consumed but talk never starts.
                if (!checkPermissionMic()) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    // ACTION_MOVE calls startSpeak again on every move event. The UI changes only
                    // when startSpeak returns true.
                    case MotionEvent.ACTION_MOVE:
                        if (mPanoPlayer.startSpeak()) {
                            binding.tvSpeaking.setVisibility(View.VISIBLE);
                            binding.ivVerticalPlaySpeak.setImageResource(
                                    R.drawable.preview_btn_intercom);
                            binding.ivHorizontalPlaySpeak.setImageResource(
                                    R.drawable.preview_btn_intercom);
                            // Screen switching and the other buttons stay locked while talking,
                            // until UP or CANCEL restores them.
                            stopScreenSwitch();
                            changeViewEnable(false);//设置界面按键为不可用
                        }
                        break;

                    // CANCEL is handled like UP so talk can't get stuck on when the gesture is
                    // taken away.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mPanoPlayer.stopSpeak();
                        binding.tvSpeaking.setVisibility(View.GONE);
                        binding.ivVerticalPlaySpeak.setImageResource(
                                R.drawable.preview_btn_intercom_gray);
                        binding.ivHorizontalPlaySpeak.setImageResource(
                                R.drawable.preview_btn_intercom_white);
                        startScreenSwitch();
                        changeViewEnable(true);//恢复按键功能
                        break;

                    default:
                        break;

                }
            } else {
                showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            }
        }
        return true;
    }

    /**
     * 切横屏显示
     */
    private void showLandscapeView() {
        // This stops a pending auto-hide from acting on the new layout. Only event-mode replay
        // restarts the timer below.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切横屏");
            //显示隐藏底bar
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);

            //实时预览
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            // Mode 1 shows the right-hand menu. Any other mode hides it and sets the fisheye view
            // to mode 12.
            if (mMode == 1) {
                binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                if (null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                    mPanoPlayer.getGLFisheyeView().setMode(12);
                }
            }

            //显示隐藏弹窗
            if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }

            if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }

            if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }

        } else {
            LogUtil.i("Test_xhm", "录像回放切横屏");
            // Any mRecPlayMode other than 1 or 2 only hides the two vertical views above and logs
            // the change.
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切横屏");
                //显示隐藏回放控制view
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);

                //显示隐藏底bar
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);

                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                // Playback controls appear only during replay that is not also live.
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        // Restarting the timer after cancel begins a fresh auto-hide countdown for
                        // the controls just shown.
                        mCountDownTimer.start();
                    }
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                        mPanoPlayer.getGLFisheyeView().setMode(12);
                    }
                }

                //显示隐藏弹窗
                if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }

                if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }

                if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }

            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切横屏");
                //显示隐藏回放控制view
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);

                //显示隐藏底bar
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);

                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                        mPanoPlayer.getGLFisheyeView().setMode(12);
                    }
                }

                //显示隐藏弹窗
                if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }

                if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }

                if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            }
        }
    }

    // 竖屏显示的布局
    private void showPortraitView() {
        // 竖屏播放--显示或隐藏相关控件
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            // 设置播放模式
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
            }
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
        } else {
            //录像回放屏竖屏，显示重播按钮
            if (!mIsReplaying && !isSelectFilter) {
                // Cancel comes before start so that an already running countdown restarts from its
                // full length.
                if (null != mCountDownTimer) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            // A mRecPlayMode other than 1 or 2 changes only the replay button and the
            // calendar-related controls.
            if (mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                // 竖屏显示布局--顶部顶层
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                // 竖屏播放--显示或隐藏相关控件
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);

                // 设置播放模式
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切换为竖屏");
                // 竖屏显示布局--顶部顶层
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                // 竖屏播放--显示或隐藏相关控件
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                // The timeline is shown, and the record search result applied, only when the
                // cloud-not-opened tip is hidden and at least one segment exists; with an empty
                // list the timeline keeps its current visibility.
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE) {
                    if (mSegmentFileList.size() != 0) {
                        binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                        searchRecordSucceed();
                    }
                }
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);

                // 设置播放模式
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            }
            // 录像日历显示时，隐藏回放底部控件和时间轴
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) {
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips the requested orientation to the opposite of the current configuration and records how
     * the request relates to the system auto-rotate setting. The setting is read after the
     * request, so it reflects the state at the time of the switch; a missing setting reads as 0,
     * the sensor-closed branch.
     */
    private void changePlayerOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.d("Screen_run", "run: changePlayerOrientation-1");
            showPortraitView();
            LogUtil.d("Screen_run", "run: changePlayerOrientation-2");
            // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on and 0 when it is off; any
            // other value leaves all flags untouched.
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            // 方向传感打开时 屏幕方向改变的标识
            if (mScreenSensorFlag == 1) {
                // These flags are only ever set to true here, never cleared; the toggle form still
                // yields true because it runs only when the flag is false.
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if (!mIsLandscape) {
                    mIsLandscape = !mIsLandscape;
                }
            }
            // 方向传感关闭时记录已设置过屏幕方向
            else if (mScreenSensorFlag == 0) {
                // With auto-rotate off, this records that the screen orientation has been set
                // manually at least once.
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        } else {
            // Unlike the portrait branch, the layout switch here is delegated to
            // showLandscapeView.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showLandscapeView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            // 方向传感打开时 屏幕方向改变的标识
            if (mScreenSensorFlag == 1) {
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if (!mIsPortrait) {
                    mIsPortrait = !mIsPortrait;
                }
            }// 方向传感关闭时记录已设置过屏幕方向
            else if (mScreenSensorFlag == 0) {
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        }
    }

    /**
     * Back-press order: first close any open popup, one per press, then leave landscape, and only
     * in portrait does the page actually exit. Only play types 0 and 1 are handled; any other
     * value does nothing once the popups are closed.
     */
    private void back() {
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        } else if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        } else if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        } else if (mPlayType == 0) {
            // This uses the static isPortrait rather than mIsPortrait; the latter only marks a
            // pending sensor-driven turn.
            if (!isPortrait) {
                // 横屏状态时, 仅退回到竖屏
                toggleScreen();
            } else {
                // 退出页面前做一下确定
                if (null != mRecFileDownloader && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {
                            // 取消关闭
                        }
                    });
                } else {
                    showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (mPanoPlayer != null) {
                                // 保存预览终端日志
                                LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                            }
                            // The home page is restarted with a single-item refresh only when a
                            // new device face was stored; otherwise the activity just finishes.
                            if (updateDeviceFace()) {
                                Intent returnIntent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                                returnIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                returnIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                startActivity(returnIntent);
                            }
                            finish();
                        }
                        @Override
                        public void onCancelClick() {
                            // 取消关闭
                        }
                    });
                }
            }
        } else if (mPlayType == 1) {
            // 退出页面前做一下确定
            if (!isPortrait) {
                // 横屏状态时, 仅退回到竖屏
                toggleScreen();
            } else {
                if (null != mRecFileDownloader && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {
                            // 取消关闭
                        }
                    });
                } else {
                    // In replay-only mode the page exits without a dialog, so every playback
                    // resource is torn down here first.
                    if (mIsOnlyShowReplay) {
                        // Skipped when nothing is playing, so an already stopped picture is not
                        // stopped a second time.
                        if (mIsPlaying) {
                            // 若处于停止状态时无需再停止结束画面
                            stopPlay();
                        }
                        if (mIsRecordMode) {
                            // 停止录像回放
                            if (mRecType == CLOUD_MODE) {
                                stopPlayCloudBack();
                            } else if (mRecType == TFCARD_MODE) {
                                stopPlayBack();
                            }
                        }
                        if (mPanoPlayer != null) {
                            if (mPanoPlayer.getGLFisheyeView() != null) {
                                // The GL view is cleared and detached from flContainer before the
                                // player is released, so the container keeps no view bound to a
                                // released player.
                                mPanoPlayer.getGLFisheyeView().clearData(true);
                                mPanoPlayer.getGLFisheyeView().clearSurface();
                                if (binding != null && binding.flContainer != null) {
                                    binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                }
                            }
                            mPanoPlayer.exitPlayback();
                            mPanoPlayer.release();
                            // Nulled after release so that later null checks, for example in
                            // updateDeviceFace, skip the released player.
                            mPanoPlayer = null;
                        }
                        RecordFileHelper.exitGetRecordReqByAgora();
                        if (null != mRecFileDownloader) {
                            // The static downloader is not nulled, only told to exit its playback
                            // download.
                            mRecFileDownloader.exitPlaybackDownload();
                        }
                        finish();
                    } else {
                        showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                finish();
                            }

                            @Override
                            public void onCancelClick() {
                                // 取消关闭
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a live frame was captured, scaled to 320x240, and stored as the face
     * of mDeviceID. It is false when there is no player, nothing is playing, a replay is looping,
     * or the screenshot is null.
     */
    private boolean updateDeviceFace() {
        if (null != mPanoPlayer && mIsPlaying && !mIsReplaying) {
            Bitmap bitmap = mPanoPlayer.screenShot();
            if (null != bitmap) {
                // Scaled to a fixed 320x240 size regardless of the source frame size, for example
                // from 1920x1080.
                final Bitmap bitmapToShow = Functions.zoomBitmap(bitmap, 320, 240);
                if (DeviceManager.getInstance().updateDeviceFace(mDeviceID, bitmapToShow)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds and shows the play mode popup for the panoramic player, wiring each mode button
     * to switch the fisheye view mode and the upside-down toggle.
     */
    private void showPlayModeSetting(View anchorView) {
        LogUtil.d("PanoPlayerActivity", "showPlayModeSetting mMode= " + mMode);
        // Only open the popup while live or replayed video is playing. The click handlers below
        // call mPanoPlayer without a null check, so they rely on this guard having passed when the
        // popup was built.
        if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
            return;
        }

        // A new popup is built on every call so its icons and listeners reflect the current
        // mPlayMode and mIsReverse. Any popup still showing is dismissed first so two never stack.
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }

        // Height of the popup content, used to place the popup above the anchor
        int xoff = 0;
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the outside-touch setting dismiss the popup on older Android
        // releases. A transparent color keeps the layout's own look.
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        // Focusable so the back key and outside taps close the popup instead of reaching the views
        // beneath it.
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        switch (mMode) {
            case 0: {
                    View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                    ImageView ivPlayMode1 = view.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                    ImageView ivPlayMode2 = view.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                    ImageView ivPlayMode3 = view.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                    ImageView ivPlayMode4 = view.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                    ImageView ivPlayMode5 = view.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                    ImageView ivUpsideDown = view.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);

                    xoff = GlobalDefines.dp2px(this, 72);

                    // The upside-down button appears only when mReversePRI is set and the popup is
                    // not anchored to the vertical playback button. In every other case it stays
                    // hidden.
                    if (mReversePRI) {
                        if (anchorView == binding.ivVerticalPlaybackPlaymode) {
                            ivUpsideDown.setVisibility(View.GONE);
                        } else {
                            ivUpsideDown.setVisibility(View.VISIBLE);
                            if (mIsReverse) {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                            } else {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                            }
                        }
                    } else {
                        ivUpsideDown.setVisibility(View.GONE);
                    }

                    // Highlight the button for the current mode; the others get the white variant.
                    // The mode values here must match those set by the listeners below: button 1
                    // sets 0, button 2 sets 3, button 3 sets 7, button 4 sets 11 and button 5 sets
                    // 6. Any other mPlayMode leaves the icons as the layout defines them.
                    switch (mPlayMode) {
                        case 0:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        case 3:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        case 6:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4);
                            break;
                        case 11:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        case 7:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            ivPlayMode3.setImageResource(R.drawable.preview_btn_displaymode5);
                            ivPlayMode4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            ivPlayMode5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;
                        default:
                            break;
                    }

                    // Each mode button updates both the vertical live and the vertical playback
                    // icons. This keeps the two screens showing the same mode whichever one opened
                    // the popup.
                    ivPlayMode1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 0;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 3;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 7;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 11;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 6;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivUpsideDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playback state is checked again because it can change while the
                            // popup is open. If playback has stopped, a toast is shown and
                            // mIsReverse stays unchanged.
                            if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
                                // Flip the flag before updating the icon, since the icon choice
                                // below reads the new value.
                                mIsReverse = !mIsReverse;
                                mPanoPlayer.setCamImageOrientation(1000);
                                mPlayModeSettingPopupWindow.dismiss();
                                if (mIsReverse) {
                                    // The upside-down icon in the activity's horizontal layout is
                                    // kept in step with mIsReverse. The popup's own icon is
                                    // refreshed the next time the popup is built.
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                                } else {
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                                }
                            } else {
                                PanoPlayerActivity.this.showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    mPlayModeSettingPopupWindow.setContentView(view);
                }
                break;
            case 1: {
                    View view = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
                    ImageView ivPlayMode1 = view.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                    ImageView ivPlayMode2 = view.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                    ImageView ivUpsideDown = view.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);

                    // This layout has only two mode buttons, so it uses a smaller offset than the
                    // five-button layout.
                    xoff = GlobalDefines.dp2px(this, 40);

                    if (mReversePRI) {
                        if (anchorView == binding.ivVerticalPlaybackPlaymode) {
                            ivUpsideDown.setVisibility(View.GONE);
                        } else {
                            ivUpsideDown.setVisibility(View.VISIBLE);
                            if (mIsReverse) {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                            } else {
                                ivUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                            }
                        }
                    } else {
                        ivUpsideDown.setVisibility(View.GONE);
                    }

                    // Only modes 0 and 4 belong to this layout. A mode left over from the other
                    // layout matches neither case, so neither button is highlighted.
                    switch (mPlayMode) {
                        case 0:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                            break;
                        case 4:
                            ivPlayMode1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            ivPlayMode2.setImageResource(R.drawable.preview_btn_displaymode6);
                            break;
                        default:
                            break;
                    }

                    ivPlayMode1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 0;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            // Besides the vertical icons, this also updates the horizontal live
                            // and horizontal recording cell buttons, so every copy of this two-way
                            // choice shows the same selection.
                            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivPlayMode2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 4;
                            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                            binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                            binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            binding.ivPopupRecHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    ivUpsideDown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPanoPlayer != null && (mIsPlaying || mIsReplaying)) {
                                mIsReverse = !mIsReverse;
                                mPanoPlayer.setCamImageOrientation(1000);
                                mPlayModeSettingPopupWindow.dismiss();
                                if (mIsReverse) {
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                                } else {
                                    binding.ivPopupHorizontalPlaymodeSettingCellUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                                }
                            } else {
                                PanoPlayerActivity.this.showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    mPlayModeSettingPopupWindow.setContentView(view);
                }
                break;
            default:
                break;
        }

        // A negative y offset places the popup above the anchor instead of below it, with 10 px of
        // extra clearance. For example, with an anchor 120 px high and xoff at 144 px, yoff is
        // -(120 + 144 + 10) = -274.
        int yoff = -(anchorView.getHeight() + xoff + 10);
        mPlayModeSettingPopupWindow.showAsDropDown(anchorView, 0, yoff);
    }

    /**
     * 显示模式设置选项
     *
     * @param view 锚点
     */
    private void showModeSetting(View view) {
        // Without a player there is nothing to configure, so no popup is created.
        if (mPanoPlayer == null) {
            return;
        } else while (true) {
            if (!mIsPlaying && !mIsReplaying) {
                break;
            } else if (mModeSettingPopupWindow != null) {
                if (mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                mModeSettingPopupWindow = null;
            }
            mModeSettingPopupWindow = new PopupWindow();
            mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 需要设置一下此参数，点击外边可消失
            mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // 设置点击窗口外边窗口消失
            mModeSettingPopupWindow.setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            mModeSettingPopupWindow.setFocusable(true);
            // 设置PopUpWindow动画
            mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            View popupWindowView =
                    LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
            ImageView ivWall = popupWindowView.findViewById(R.id.iv_popup_mode_setting_wall);
            ImageView ivCell = popupWindowView.findViewById(R.id.iv_popup_mode_setting_cell);
            // 安装、展示模式设置
            if (mMode == 1) {
                ivWall.setImageResource(R.drawable.preview_btn_installmode2);
                ivCell.setImageResource(R.drawable.preview_btn_installmode1_white);
            } else if (mMode == 0) {
                ivWall.setImageResource(R.drawable.preview_btn_installmode2_white);
                ivCell.setImageResource(R.drawable.preview_btn_installmode1);
            }
            // 壁挂事件
            ivWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Wall mount is mode 1. Changing the mount resets the display mode to 0 and
                    // updates both the live and playback icons to match, so the two toolbars stay
                    // in step.
                    mMode = 1;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                    binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            // 吸顶事件
            ivCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ceiling mount is mode 0, with the same reset of display mode to 0 and the
                    // same icon updates as the wall handler.
                    mMode = 0;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    binding.ivVerticalPlaybackPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivVerticalPlayMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                    binding.ivVerticalPlaybackMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            // The 40dp gap is converted to pixels because popup offsets are given in pixels.
            int dp40 = GlobalDefines.dp2px(this, 40.0F);

            mModeSettingPopupWindow.setContentView(popupWindowView);
            // A negative y offset lifts the popup above the anchor instead of below it, by the
            // anchor height plus 40dp plus 10px. With a 120px anchor and 40dp equal to 120px, y is
            // -(120 + 120 + 10) = -250.
            mModeSettingPopupWindow.showAsDropDown(view, 0, -(view.getHeight() + dp40 + 10));
            break;
        }
    }

    /**
     * Shows one three-choice popup anchored over the given view. The popup kind picks the layout
     * (vertical or horizontal), icon, labels and player call. Every kind highlights the stored
     * choice in colour 0081e2 and the other rows in ffffff. A click sends the new value to the
     * player, stores it and recolours the rows, and the popup stays open. When there is no player
     * or it is not playing, only a toast is shown and no popup is built.
     */
    private void showLightParamSetting(View tv, PopupType popupType) {
        // Settings are only sent while the player exists and is playing. The click handlers call
        // mPanoPlayer without a null check, so this guard is what keeps them from running with no
        // player.
        if (mPanoPlayer != null && mIsPlaying) {
            // Only one settings popup may exist at a time. An open one is dismissed first, because
            // dropping the reference alone would leave the old window on screen with no way to
            // close it from here.
            if ( mLightParamPopupWindow != null) {
                if (mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                mLightParamPopupWindow = null;
            }
            mLightParamPopupWindow = new PopupWindow();
            mLightParamPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mLightParamPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A fully transparent background (colour 0) gives the window a background, so touches
            // outside it can close it and no frame is drawn behind the rounded layout.
            mLightParamPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // A touch outside the popup dismisses it. The stored reference is not cleared then,
            // which the dismiss step above handles on the next call.
            mLightParamPopupWindow.setOutsideTouchable(true);
            mLightParamPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

            // All six branches inflate a layout with the same view ids. Both the vertical and
            // horizontal layouts must define the icon and the three text ids, or findViewById
            // returns null here.
            if (popupType == PopupType.SENSITIVITY_VERTICAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvFirst.setText(R.string.str_sensitivity_low);
                tvSecond.setText(R.string.str_sensitivity_normal);
                tvThird.setText(R.string.str_sensitivity_high);
                // A status outside 1 to 3 matches no branch, so the rows keep the colours from the
                // layout file.
                if (mSensitivityStatus == 1) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field is set before the call because the player is passed the field
                        // itself; swapping these two lines would send the previous choice.
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.IMAGE_VERTICAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvFirst.setText(R.string.str_image_open);
                tvSecond.setText(R.string.str_image_close);
                tvThird.setText(R.string.str_auto);
                // Only 1001, 1002 and 1003 are matched. Any other stored value, including the
                // initial 0, leaves every row in its layout colour.
                if (mStarLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Here the player call comes first and the field is written afterward. If
                        // the call throws, the stored status and the highlight stay on the
                        // previous choice.
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.LIGHT_VERTICAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_vertical_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvFirst.setText(R.string.str_light_open);
                tvSecond.setText(R.string.str_light_close);
                tvThird.setText(R.string.str_auto);
                if (mLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The light call always passes 0 as its second argument and true as its
                        // third, for every row in both orientations.
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.SENSITIVITY_HORIZONTAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.ic_sensitivity_control);
                tvFirst.setText(R.string.str_sensitivity_low);
                tvSecond.setText(R.string.str_sensitivity_normal);
                tvThird.setText(R.string.str_sensitivity_high);
                if (mSensitivityStatus == 1) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 2) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mSensitivityStatus == 3) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 1;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 2;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSensitivityStatus = 3;
                        mPanoPlayer.setSensitivityParam(mSensitivityStatus);
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.IMAGE_HORIZONTAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_imageset);
                tvFirst.setText(R.string.str_image_open);
                tvSecond.setText(R.string.str_image_close);
                tvThird.setText(R.string.str_auto);
                if (mStarLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mStarLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1001, true);
                        mStarLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1002, true);
                        mStarLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setStarLightParam(1003, true);
                        mStarLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            } else if (popupType == PopupType.LIGHT_HORIZONTAL) {
                final View popupView = LayoutInflater.from(this).inflate(
                        R.layout.popup_light_setting_horizontal_layout, null);
                ImageView ivIcon = popupView.findViewById(R.id.iv_popup_light_setting_icon);
                TextView tvFirst = popupView.findViewById(R.id.tv_popup_light_setting_text1);
                TextView tvSecond = popupView.findViewById(R.id.tv_popup_light_setting_text2);
                TextView tvThird = popupView.findViewById(R.id.tv_popup_light_setting_text3);
                ivIcon.setImageResource(R.drawable.preview_btn_lightcontrol);
                tvFirst.setText(R.string.str_light_open);
                tvSecond.setText(R.string.str_light_close);
                tvThird.setText(R.string.str_auto);
                if (mLightStatus == 1001) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1002) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                    tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else if (mLightStatus == 1003) {
                    tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                    tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                }
                tvFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1001, 0, true);
                        mLightStatus = 1001;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1002, 0, true);
                        mLightStatus = 1002;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_0081e2));
                        tvThird.setTextColor(getResources().getColor(R.color.color_ffffff));
                    }
                });
                tvThird.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPanoPlayer.setLightParam(1003, 0, true);
                        mLightStatus = 1003;
                        tvFirst.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvSecond.setTextColor(getResources().getColor(R.color.color_ffffff));
                        tvThird.setTextColor(getResources().getColor(R.color.color_0081e2));
                    }
                });
                mLightParamPopupWindow.setContentView(popupView);
            }
            // showAsDropDown normally places the popup below the anchor's bottom edge. Shifting it
            // up by the anchor's height puts its top on the anchor's top, so the popup covers the
            // button it opened from. If the anchor has not been laid out, its height is 0 and the
            // popup drops below it instead. A popup type that matches no branch reaches this line
            // with no content view set.
            mLightParamPopupWindow.showAsDropDown(tv, 0, -tv.getHeight());
        } else {
            // This is shown instead of a popup when nothing is playing, so a setting is never
            // chosen without a player to receive it.
            showToast(getString(R.string.str_light_image_sensibility_limit), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the fisheye GL view go to the gesture detector. Returning false lets the view
        // keep its own handling of the event.
        if ((mPanoPlayer.getGLFisheyeView() != null) && (view == mPanoPlayer.getGLFisheyeView())) {
            mGestureDetector.onTouchEvent(motionEvent);
            return false;
        }

        // Both speak buttons, portrait and landscape, share one press-and-release handler.
        if (view == binding.ivVerticalPlaySpeak || view == binding.ivHorizontalPlaySpeak) {
            return speakControl(view, motionEvent);
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // This only logs when progress reaches 100 in file mode. Reaching the end is acted on in
        // onStopTrackingTouch, not here.
        if (!mIsTimeAxis) {
            if ((i == 100)) {
                if (mRecType == CLOUD_MODE) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");
                } else if (mRecType == TFCARD_MODE) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayBack");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // mIsSeekBarTouch is only raised for login version 3 and above. Older versions never mark
        // a drag in progress. This call reads mLoginHandle without a null check, so it must be set
        // before the bar can be touched.
        if (mLoginHandle.getVersion() >= 3) {
            mIsSeekBarTouch = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long playIndexTime;

        long nCurrentTime;
        LogUtil.w("XHM_LOG", "onStopTrackingTouch");
        // This flag is cleared before the null-player check, so a drag that ends after the player
        // is gone still releases the touch flag.
        mIsSeekBarTouch = false;

        if (mPanoPlayer == null) {
            return;
        }

        if (mRecType == TFCARD_MODE) {
            // Login versions below 3 seek inside the open file with setPlayBackProgress. Version 3
            // and above restart playback of the segment at an absolute time.
            if (mLoginHandle.getVersion() < 3) {
                mIsUseLastTime = true;
                mTime = 0L;
                int nValue = seekBar.getProgress();
                // Progress 99 and 100 count as the end of the file, so instead of seeking, the
                // whole file is restarted through startPlayBack. Lower values seek in place.
                if (nValue < 99) {
                    mPanoPlayer.setPlayBackProgress(nValue);
                    // Progress is a percentage of mTimeLen. For example, with mTimeLen = 600000
                    // and progress 25, the offset is 150000, so the label shows 00:02:30 and
                    // playIndexTime is mRecStartTime + 150000.
                    float currentTime = mTimeLen * nValue / 100.0F;
                    LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                    nCurrentTime = (long) currentTime;
                    LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                    playIndexTime = mRecStartTime + nCurrentTime;
                    LogUtil.w("XHM_LOG", "playInedxTime = " + playIndexTime);
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                } else {
                    startPlayBack(mRecordFileInfo);
                }
            } else {
                mIsUseLastTime = true;
                int nValue = seekBar.getProgress();
                // On the segment path, a drop at 99 or more wraps back to the segment start rather
                // than seeking to the very end.
                if (nValue >= 99) {
                    nValue = 0;
                }
                float currentTime = mTimeLen * nValue / 100.0F;
                LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                nCurrentTime = (long) currentTime;
                LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                playIndexTime = mRecStartTime + nCurrentTime;
                LogUtil.w("XHM_LOG", "playInedxTime = " + playIndexTime);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                // Without a segment the labels still move to the dropped position, but playback is
                // not restarted.
                if (mRecSegment != null) {
                    // Only platforms older than DEVICE_PLATFORM_TYPE_NEW stop the current stream
                    // before the new segment starts. Newer platforms switch without an explicit
                    // stop.
                    if ((mLoginHandle != null) && (!(mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)))
                        stopPlayBack();
                    // playIndexTime is an absolute time, the segment start plus the offset taken
                    // from the bar. Both use the same millisecond units that the duration
                    // formatter applies to the offset.
                    NVTime time = new NVTime(playIndexTime, true);
                    startSegmentPlayBack(mRecSegment, time);
                }
            }
        } else {
            mIsUseLastTime = true;
            mTime = 0L;
            int nValue = seekBar.getProgress();
            LogUtil.i("PanoPlayerActivity", "onStopTrackingTouch: progress = " + nValue);
            mPanoPlayer.setPlayBackProgress(nValue);
            LogUtil.w("XHM_LOG", "nValue = " + nValue);
            float currentTime = mTimeLen * nValue / 100.0F;
            LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
            nCurrentTime = (long) currentTime;
            LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
            playIndexTime = mRecStartTime + nCurrentTime;
            LogUtil.w("XHM_LOG", "playInedxTime = " + playIndexTime);
            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }

    /**
     * 401 is handed to the token handler. Any other code hides the entry and subscribe panels and
     * shows the generic cloud failure layout.
     */
    private void handleUserCloudServiceErrorCode(int error) {
        switch (error) {
            case 401:
                LogUtil.e("PanoPlayerActivity", "run 401-00");
                handleToken401();
                break;
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }

                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void handleGetHostListData(int error) {
        // The search spinner state is settled first, whatever the error. The 21013 branch then
        // also calls searchRecordFail after building the subscribe guide.
        searchRecordSucceed();
        switch (error) {
            case 401:
                LogUtil.e("PanoPlayerActivity", "run 401-01");
                handleToken401();
                break;
            // 21013 shows the subscribe-cloud guide in place of the failure layout. For cloud
            // record data, the same guide is shown for code 2.
            case ERROR_CODE_NEVER_BIND_UCLOUD:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);

                binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);

                Glide.with(PanoPlayerActivity.this)
                        .asBitmap()
                        .load(R.drawable.banner_img_scro1)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            // The banner is scaled to screen width while keeping its aspect ratio.
                            // For example, a 1080-wide screen and a 750x300 image give a height of
                            // 1080*300/750 = 432. The view width is then the screen width minus
                            // 36dp, so the image keeps the full-width height.
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                int newHeight = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * intrinsicHeight / intrinsicWidth;

                                // The image loads asynchronously and may arrive after the layout
                                // is torn down, so binding is checked before use.
                                if (binding != null && binding.ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                                    int margin = DimenUtil.dp2px(PanoPlayerActivity.this, 36);
                                    layoutParams.height = newHeight;
                                    layoutParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - margin;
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
                searchRecordFail();
                break;
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }

                binding.pbSearchRecProgressbar.setVisibility(View.GONE);

                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void handleGetUCloudRecData(int error) {
        searchRecordSucceed();
        switch (error) {
            // Code 2 for cloud records is handled like 21013 for the host list: the subscribe
            // guide and no-cloud tip are shown, and the failed-search and empty-result views are
            // hidden.
            case ERROR_CODE_NO_UCLOUD_SERVICE:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);

                binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
                Glide.with(PanoPlayerActivity.this)
                        .asBitmap()
                        .load(R.drawable.banner_img_scro1)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                int newHeight = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * intrinsicHeight / intrinsicWidth;

                                if (binding != null && binding.ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                                    int margin = DimenUtil.dp2px(PanoPlayerActivity.this, 36);
                                    layoutParams.height = newHeight;
                                    layoutParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - margin;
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
                searchRecordFail();
                break;
            case 401:
                LogUtil.e("PanoPlayerActivity", "run 401-02");
                handleToken401();
                break;
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }

                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateLastCheckTime(String strHostId) {
        SharedPreferences.Editor appShare = SPUtil.getAppSharePreferences(this).edit();
        // The key is per host id, so each device keeps its own last upgrade-check time in
        // milliseconds. commit writes synchronously on the calling thread.
        appShare.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + strHostId, System.currentTimeMillis());
        appShare.commit();
    }

    @Override
    protected void handleMessage(Message msg) {

        // Any incoming message dismisses the loading dialog first, whichever branch handles it.
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
        // Branches test msg.what and msg.arg1 in one else-if chain, so order decides meaning: a
        // message whose what matches none of the earlier checks falls through to the arg1 tests
        // (1, 6, 0, 272, 273, 2, 629). A new branch placed before them can swallow player progress
        // messages.
        if (msg.what == Defines.MSG_WHAT_LOGIN_HANDLE_EXPIRED) {
            // MSG_WHAT_LOGIN_HANDLE_EXPIRED: 重新登录，最多尝试3次
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int tryCount = 0;
                    while (tryCount++ < 3) {
                        try {
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: " + "update handle start");
                            // mLoginHandle is written from this worker thread while other branches
                            // read it on the main thread.
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: " + "update handle end");
                            if (mPanoPlayer != null && mLoginHandle != null) {
                                LogUtil.i("PanoPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                if (mLoginHandle.getnResult() == 0x100) {
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    return;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else if (msg.what == 257) {
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // Only arg2 == 1000 shows the upgrade dialog; any other value of a 257 message is
            // logged and ignored.
            if (msg.arg2 == 1000) {
                LogUtil.i("UPDATETEST", "提示用户有更新（pano）");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                showCheckDeviceUpgradeDialog(String.valueOf(mDeviceID), true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner() {
                    @Override
                    public void onClickToConnect() {
                        // The update thread is started before this activity finishes and before
                        // the tips screen opens.
                        startVersionUpdateThread();
                        PanoPlayerActivity.this.finish();
                        Intent intent = new Intent(PanoPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore() {
                        // Ignoring records the check time for this device ID, so the prompt timing
                        // depends on updateLastCheckTime.
                        updateLastCheckTime(String.valueOf(mDeviceID));
                    }
                });
            }
        } else if (msg.what == Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS) {
            // Binding-query results are dropped unless the cloud tab is active. This keeps a late
            // reply from changing the TF-card views.
            if (mIsSearchCloudRec) {
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        String msgData = msg.getData().getString("msgData");
                        try {
                            JSONObject jsonObject = new JSONObject(msgData);
                            // getInt throws JSONException if a key is missing; the catch below
                            // then swallows it and no view is updated.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // The combination 10005/25003 means not bound: mBoud is set to false
                            // and host lookup still runs, so the unbound path can go on to query
                            // records by device ID.
                            if (result == 10005 && errorCode == 25003) {//没绑定（查询云盘是否有该设备的录像记录(先getHost)
                                LogUtil.i("PBTEST", "步骤1 -> 没绑定 -> 查询云盘是否有该设备的录像记录(先getHost)");
                                mBoud = false;
                                getHost();
                            } else if (result == 0 && errorCode == 0) {//result = 0 && errorCode = 0 已绑定
                                int userId = jsonObject.getInt("userid");
                                String type = jsonObject.getString("type");
                                // optInt gives 0 when record_type is absent, and with no bits set
                                // neither cloud path is taken.
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + userId + ",我的userID = " + GlobalDefines.sLoginUserId + ",type = " + type+", recordType="+recordType);
                                // Only a binding that belongs to the logged-in user is checked
                                // against recordType bits; a binding by someone else is treated
                                // the same as unbound.
                                if (userId == GlobalDefines.sLoginUserId) {
                                    //自己的绑定----------
                                    if ((recordType & 4) != 4) {
                                        if ((recordType & 1) == 1) {
                                            LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                            mBoud = true;
                                            getHost();
                                        } else if ((recordType & 2) == 2) {
                                            // Posted rather than run directly; the post is skipped
                                            // if the activity is finishing and rechecks
                                            // mIsSearchCloudRec, since the tab may have changed by
                                            // the time it runs.
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    //设置正则在搜索云录像中
                                                    if (mIsSearchCloudRec) {
                                                        // searchRecordSucceed is called and searchRecordFail
                                                        // follows at the end of the same block. The second
                                                        // call decides the final state, so the two calls
                                                        // must not be reordered.
                                                        searchRecordSucceed();
                                                        LogUtil.i("PBTEST", "run: 自己绑定了时光");
                                                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                                        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                                                            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
                                    }
                                } else {
                                    mBoud = false;
                                    getHost();
                                }
                            } else {
                                // Any other result/error pair shows the cloud-service failure
                                // layout.
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case Constants.MSG_CODE_COMMON_FAILURE:
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        // 10001 means the request itself failed; msg.arg2 carries the code passed
                        // to handleUserCloudServiceErrorCode.
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;

                    default:
                        break;
                }
            }
        } else if (msg.what == Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST) {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            //设置正则在搜索云录像中
            if (mIsSearchCloudRec) {
                searchRecordSucceed();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_FAILURE: {
                        LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口失败 -> msg.arg2 = " + msg.arg2);
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleGetHostListData(msg.arg2);
                        break;
                    }
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL: {
                        // mBoud comes from the 10100 step, so this branch trusts that the binding
                        // reply arrived first. A host reply that comes without one sees the
                        // default false and takes the unbound path.
                        if (mBoud) {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 自己绑定");
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
                            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }
                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                                binding.llEnterUcloudLayout.setVisibility(View.GONE);
                            }
                            // Unbound or bound by another user: the records are fetched by device
                            // ID, and the answer arrives as msg.what 10302.
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());

                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (msg.what == Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST) {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, msg.arg1 = " + msg.arg1);
            //设置正则在搜索云录像中
            if (mIsSearchCloudRec) {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_FAILURE: {
                        handleGetUCloudRecData(msg.arg2);
                        break;
                    }

                    case Constants.MSG_CODE_COMMON_SUCCESSFUL: {
                        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
                    }
                    default:
                        break;
                }
            }
        } else if (msg.what == 10115) {
            switch (msg.arg1) {
                case 10000: {
                    String h5Url = (String) msg.obj;
                    // A null obj would throw here; an empty URL is reported as a network error.
                    if (!h5Url.equals("")) {
                        if (GlobalConfiguration.isV380Pro) {
                            H5PayActivity.actionStart(this, h5Url, 1);
                        } else {
                            //html5支付
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(h5Url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                        // The activity finishes on both payment routes once the URL is handed off.
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                }

                case 10001: {
                    int errorCode = msg.arg2;
                    // A 401 goes to token handling; any other error shows only the network error
                    // toast.
                    if (errorCode == 401) {
                        LogUtil.e("PanoPlayerActivity", "run 401-03");
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                }
            }
        } else if (msg.arg1 == 1 || msg.arg1 == 6) {
            binding.pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.VISIBLE);");
        } else if (msg.arg1 == 0) {
            binding.pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.GONE);");
        } else if (msg.arg1 == 272) {
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);

            // arg2 != 0 is checked before the list is read; segment batches are ignored while the
            // cloud tab is active.
            if (msg.arg2 != 0 && !mIsSearchCloudRec) {
                Bundle bundle = msg.getData();
                ArrayList<RecordVideoInfo> segmentList = bundle.getParcelableArrayList("device_param");

                if (null != mSegmentFileList && null != segmentList && segmentList.size() > 0) {
                    LogUtil.i("RecSegment", "segmentList.size() FileCount " + segmentList.size() + " " + msg.arg1 + " segmentList = " + segmentList);
                    // Results are filtered before merging, and batches are appended rather than
                    // replacing the list, so repeated batches can add the same segment again.
                    List<RecordVideoInfo> tempList = GlobalDefines.filterRecordVideoInfo(segmentList);
                    mSegmentFileList.addAll(tempList);
                    try {
                        // Sorted newest first by comparing start times as strings. This matches
                        // numeric order only while every value has the same number of digits:
                        // "999" sorts above "1000". The non-short-circuit & still evaluates both
                        // null checks. A null element gives 0, so it stays roughly in place.
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>() {
                            public int compare(RecordVideoInfo obj1, RecordVideoInfo obj2) {//降序
                                if (obj1 != null & obj2 != null) {
                                    return String.valueOf(obj2.getRecSegment().getNvtStartTime().getlTime()).compareToIgnoreCase(String.valueOf(obj1.getRecSegment().getNvtStartTime().getlTime()));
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
            LogUtil.i("test_rect_search", "HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END msg arg2 = " + msg.arg2);
            // Beta builds log how long the TF search took since sStartSearchTFRecTimestamp. The
            // file is named after the device ID, or unknownDid.txt if there is no login handle.
            if (GlobalConfiguration.isBetaMode) {
                long duration = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logItemInfo = new SaveLogToDisk.LogInfo();
                logItemInfo.type = 4;
                String fileName = "unknownDid.txt";
                if (null != mLoginHandle) {
                    fileName = mLoginHandle.getnDeviceID() + ".txt";
                }
                logItemInfo.fileName = fileName;
                logItemInfo.msg = "time=" + duration;
                SaveLogToDisk.getInstance().addLogInfo2(logItemInfo);
            }
            // The end of the search clears the wait flag and the spinner before arg2 is examined,
            // so every outcome leaves the search finished.
            mWaitForSearchRec = false;
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            switch (msg.arg2) {
                // 256 is the only success code. It marks the time-record mode and builds both the
                // ruler view and the aggregate view.
                case ResultCode.RESULT_CODE_SUCCESS:
                    mIsSuccessfullySearchRec = true;
                    mIsSearchTimeRecord = true;
                    initRecTimeRulersView();
                    initRecEventAggregateView();
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                case -100:
                    //不支援时光轴机种
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    showEventAggregateModeViewListener();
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
                case -2:
                    //没插入 SD 卡
                    mIsSuccessfullySearchRec = false;
                    // With no TF card, an unbound device shows the cloud subscription guide with a
                    // banner; a bound device shows only the no-card notice.
                    if (!mIsDeviceHadBound) {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int bitResWidth = resource.getWidth();
                                int bitResHeight = resource.getHeight();
                                // The banner height keeps the bitmap's aspect ratio at full screen
                                // width. For example, a 1080 px screen and a 750x300 image give
                                // 1080*300/750 = 432. The width is then set narrower by 36 dp, so
                                // the aspect ratio is not kept exactly.
                                int height = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * bitResHeight / bitResWidth;
                                // The guard covers a Glide callback that arrives after the view
                                // state has gone.
                                if (null != binding && null != binding.ivBottomAd) {
                                    ViewGroup.LayoutParams iv_bottom_adParams = binding.ivBottomAd.getLayoutParams();
                                    int marginWidth = DimenUtil.dp2px(PanoPlayerActivity.this, 36.0F);
                                    iv_bottom_adParams.height = height;
                                    iv_bottom_adParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - marginWidth;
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
                    } else {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        binding.tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    }
                    binding.llFailToSearchRec.setVisibility(View.GONE);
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
                // -10, 259 and any unlisted code all go to the generic failure view.
                case -10:
                case 259:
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
                // A TF file-list reply is ignored once the user is on the cloud tab.
                if (mIsSearchCloudRec) {
                    return;
                }
                if (GlobalConfiguration.isBetaMode) {
                    long duration = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logItemInfo = new SaveLogToDisk.LogInfo();
                    logItemInfo.type = 4;
                    String fileName = "unknownDid.txt";
                    if (null != mLoginHandle) {
                        fileName = mLoginHandle.getnDeviceID() + ".txt";
                    }
                    logItemInfo.fileName = fileName;
                    logItemInfo.msg = "time=" + duration;
                    SaveLogToDisk.getInstance().addLogInfo2(logItemInfo);
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.e("xhm_test", "!mIsSearchCloudRec" + msg.arg2);
                // -257, 0 and -999 all end in failure views. -999 is ignored once an earlier reply
                // in this session has already listed files.
                if (msg.arg2 == -257) {
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.tvNoSearchCloudRec.setText(getString(R.string.str_cloud_not_search_record_file));
                    searchRecordFail();
                } else if (msg.arg2 == 0) {
                    // The failure view is shown only when the no-record notice is not already
                    // visible; the notice is then hidden in every case.
                    if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE) {
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else if (msg.arg2 == RecordFileHelper.NO_REC_VALUE) {
                    if (!mIsSearchTFCardListSucceed) {
                        if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE) {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            searchRecordFail();
                        }
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                } else if (msg.arg2 != RecordFileHelper.NO_REC_VALUE) {
                    Bundle bundle = msg.getData();
                    // A missing bundle returns here, leaving the spinner hidden with neither
                    // result view changed.
                    if (null == bundle) {
                        return;
                    }
                    ArrayList<RecordFileInfo> fileList = bundle.getParcelableArrayList("device_param");
                    if (fileList == null || fileList.size() <= 0) {
                        if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE) {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            searchRecordFail();
                        }
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    } else {
                        mIsSearchTFCardListSucceed = true;
                        binding.llFailToSearchRec.setVisibility(View.GONE);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llNotBindCloudService.setVisibility(View.GONE);
                    }
                    // The old list is replaced only for a non-empty result, so an empty reply
                    // keeps earlier files in mFileList. The adapter is detached first so the view
                    // does not bind to a list that is changing.
                    if (null != fileList && null != mFileList && fileList.size() > 0 && null != binding.recyclerviewRecord) {
                        binding.recyclerviewRecord.setAdapter(null);
                        mFileList.clear();
                        mFileList.addAll(fileList);
                        try {
                            // Newest first by timestamp compared as strings; this holds only while
                            // timestamps have equal digit counts.
                            Collections.sort(mFileList, new Comparator<RecordFileInfo>() {
                                public int compare(RecordFileInfo obj1, RecordFileInfo obj2) {//降序
                                    if (obj1 != null && obj2 != null) {
                                        return String.valueOf(obj2.getFileTimestamp()).compareToIgnoreCase(String.valueOf(obj1.getFileTimestamp()));
                                    }
                                    return 0;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initRecEventAggregateView();
                    }
                }
            }
        } else if (msg.what == 10601) {
            // 找录像文件《====================================
            if (msg.arg1 == 262) {
                // This is the cloud counterpart of 10600 and is ignored unless the cloud tab is
                // active.
                if (!mIsSearchCloudRec) {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                if (msg.arg2 == 0) {
                    mCloudRecfileList.clear();
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                } else if (msg.arg2 == -257) {
                    // -257 shows the network error only when no list is on screen, so a visible
                    // earlier result is kept.
                    if (binding.recyclerviewRecord.getVisibility() != View.VISIBLE) {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                } else {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        ArrayList<RecordFileInfo> fileList = bundle.getParcelableArrayList("device_param");
                        binding.recyclerviewRecord.setAdapter(null);
                        mCloudRecfileList.clear();
                        if (fileList != null) {
                            mCloudRecfileList.addAll(fileList);
                        }
                        // An empty or null list leaves the adapter detached and the cloud list
                        // empty, with no failure view shown.
                        if (null != mCloudRecfileList && mCloudRecfileList.size() > 0) {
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
            // 只有在回放中才要设置
            LogUtil.i("PanoPlayerActivity", "MSG_SET_SEEKBAR_VALUE " + "mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Progress updates arrive during live view too, but they move the seek bars only while
            // replaying.
            if (mIsReplaying) {
                int progress = msg.arg2;
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarHorizontalPlayback.setProgress(progress);
            }
        } else if (msg.arg1 == Defines.CHECK_DEVICE_BIND) {
            dismissLoadingDialog();
            String msgData = msg.getData().getString("msgData");
            boolean isDeviceUsedByOtherUser = false;
            int getResult = -1;
            int getErrorCode = 0;
            if (msgData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(msgData);
                    String result = jsonObject.getString("result");
                    String errorCode = jsonObject.getString("error_code");
                    int userId = jsonObject.getInt("userid");
                    // Integer.valueOf throws NumberFormatException for non-numeric strings, and
                    // only JSONException is caught. On a parse failure, mIsDeviceHadBound keeps
                    // its previous value.
                    getResult = Integer.valueOf(result);
                    getErrorCode = Integer.valueOf(errorCode);
                    LogUtil.i("xdt_test_20200618", "getResult = " + getResult + "," + "getErrorCode = " + getErrorCode + "," + "userid = " + userId + "," + "GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    if (getResult == 0 && getErrorCode == 0) {
                        mIsDeviceHadBound = true;
                        // This is a bound device whose owner is not the logged-in user. The flag
                        // decides what clickCloudResListener does, and it stays false on any
                        // failure.
                        isDeviceUsedByOtherUser = userId != GlobalDefines.sLoginUserId;
                    } else {
                        mIsDeviceHadBound = false;
                        isDeviceUsedByOtherUser = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            clickCloudResListener(isDeviceUsedByOtherUser);
        } else if (msg.what == HANDLE_DISMISS_LOADING_DIALOG) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    public void startGetRecordFilesSegmentThread(int recordType, int fileType, int streamID) {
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
        if ((binding != null) && (binding.tvSelectHour != null)) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Raising the ID before starting gives the new thread the current value. Any thread that
        // is still running holds an older ID that no longer matches this field.
        mGetRecordFilesSegmentThreadID += 1;
        new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, PanoPlayerActivity.this, recordType, fileType, streamID).start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Raising the ID without starting a thread means no running thread's ID matches this field
        // any more.
        mGetRecordFilesSegmentThreadID += 1;
        RecordFileHelper.cancel();
    }

    /**
     * 初始化时间轴
     */
    private void initRecTimeRulersView() {
        // The vertical ruler replaces the record list only in portrait with time-axis mode on and
        // at least one segment loaded.
        if (mIsTimeAxis && mSegmentFileList.size() != 0) {
            if (isPortrait) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.recyclerviewRecord.setVisibility(View.GONE);
            }
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        // Timeslot
        List<TimeSlot> slot = new ArrayList<>();
        // Slots are built only when the login version is 3 or higher; otherwise an empty list
        // still goes to both rulers below, so neither ruler shows any segment.
        if (mLoginHandle.getVersion() >= 3) {
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecSegment recVideoInfo = mSegmentFileList.get(i).getRecSegment();
                    long startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recVideoInfo.getNvtStartTime().formatToString());
                    long endTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recVideoInfo.getNvtEndTime().formatToString());
                    // Each slot carries its day start, so the ruler can group segments by day.
                    slot.add(new TimeSlot(DateUtils.getTodayStart(startTime), startTime, endTime, recVideoInfo.getnType()));
                }
                // Both rulers start at the first segment's start time. They line up with the
                // actual first recording only if the list is sorted by start time.
                long startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", mSegmentFileList.get(0).getRecSegment().getNvtStartTime().formatToString());
                binding.timerulerviewVertical.setCurrentTimeMillis(startTime);
                binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(startTime);
            }

        }
        LogUtil.i("PanoPlayerActivity", "TF - slot.size = " + slot.size() + ", slot = " + slot);
        binding.timerulerviewVertical.setVedioTimeSlot(slot);
        binding.timerulerviewHorizontalPlayerPlayback.setVedioTimeSlot(slot);
        // Both rulers share one listener, so a drag on either one drives the same playback state.
        setTimeRulerListener();
    }

    private void setTimeRulerListener() {
        OnBarMoveListener listener = new OnBarMoveListener() {
            // This remembers the direction of the last drag. A miss on release uses it to decide
            // whether to step forward to the next segment.
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeft, long timeMills) {
                isLeftMoving = isLeft;
                return;
            }

            @Override
            public void onBarMoving(long timeMills) {
                mIsTimeBarMoving = true;
                // Resetting the last saved axis time while dragging makes saving start again from
                // zero after the drag.
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long timeMills) {
                if (isFinishing()) {
                    return;
                }
                if (!mIsRecordMode) {
                    return;
                }

                // mIsTimeBarMoving stays true for one second after release. This covers the moment
                // playback is restarting at the new position.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                //待优化
                if (mRecSegment != null) {
                    NVTime recStartTime = mRecSegment.getNvtStartTime();
                    NVTime recEndTime = mRecSegment.getNvtEndTime();
                    recStartTime.getuYear();
                    recStartTime.getuMonth();
                    recStartTime.getuDay();
                    recStartTime.getuHour();
                    recStartTime.getuMin();
                    recStartTime.getuSec();
                    recEndTime.getuYear();
                    recEndTime.getuMonth();
                    recEndTime.getuDay();
                    recEndTime.getuHour();
                    recEndTime.getuMin();
                    recEndTime.getuSec();
                    long timeMillis1 = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", recStartTime.formatToString2());
                    long timeMillis2 = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", recEndTime.formatToString2());
                    // The start is inclusive and the end exclusive, so a time equal to a segment's
                    // end belongs to the next segment.
                    if (timeMills >= timeMillis1 && timeMills < timeMillis2) {
                        NVTime nvtTime = new NVTime(timeMills, false);
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // On newer platforms the local raw zone offset is taken off before
                            // building the time. At UTC+8 that removes 8 × 3,600,000 = 28,800,000
                            // ms. Daylight saving is not included in the raw offset.
                            nvtTime = new NVTime(timeMills - TimeZone.getDefault().getRawOffset(), true);
                        }
                        long tempTimeOffe = mRecSegment.getNvtEndTime().getlTime() - nvtTime.getlTime();
                        // A seek landing 2000 ms or less before the segment end skips to the next
                        // segment rather than playing a sliver. For example, end 10:00:00.000 and
                        // seek 09:59:58.500 leaves 1500 ms, so it skips.
                        if (tempTimeOffe > 0 && tempTimeOffe <= 2000) {
                            gotoTheNextSegment(getNextRecSegment(), true);
                        } else {
                            startSegmentPlayBack(mRecSegment, nvtTime);
                        }
                        return;
                    }
                }
                boolean isFind = false;
                int mSegPos = 0;
                RecSegment segment = null;
                // 列表从后往前查找时间所在的录像片段
                int i = mSegmentFileList.size() - 1;
                for (; i >= 0; i--) {
                    mSegPos = i;
                    segment = mSegmentFileList.get(i).getRecSegment();
                    long recSegStartTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", segment.getNvtStartTime().formatToString());
                    long recSegEndTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", segment.getNvtEndTime().formatToString());
                    if (timeMills >= recSegStartTime && timeMills < recSegEndTime) {
                        isFind = true;
                        break;
                    } else if (timeMills >= recSegStartTime) {
                        continue;
                    } else {
                        break;
                    }
                }
                if (!isFind) {
                    // After a miss during a leftward drag, the index moves one step forward. For
                    // example, i = -1 becomes 0, which is the first segment in the list.
                    if (isLeftMoving && i < mSegmentFileList.size() - 1) {
                        i += 1;
                        if (i >= 0) {
                            segment = mSegmentFileList.get(i).getRecSegment();
                            mSegPos = i;
                        }
                    }
                }
                if (segment == null) {
                    return;
                }
                long recStartTime = segment.getNvtStartTime().getlTime();
                long recEndTime = segment.getNvtEndTime().getlTime();
                // A chosen segment shorter than 3000 ms is swapped for the one just before it in
                // the list. If no such index exists, the short segment is kept.
                if ((recEndTime - recStartTime) < 3000) {
                    i -= 1;
                    if (i >= 0 && i < mSegmentFileList.size()) {
                        segment = mSegmentFileList.get(i).getRecSegment();
                        mSegPos = i;
                    }
                }
                if (segment == null) {
                    return;
                }
                {
                    NVTime recStartTime2 = segment.getNvtStartTime();
                    NVTime recEndTime2 = segment.getNvtEndTime();
                    recStartTime2.getuYear();
                    recStartTime2.getuMonth();
                    recStartTime2.getuDay();
                    recStartTime2.getuHour();
                    recStartTime2.getuMin();
                    recStartTime2.getuSec();
                    recEndTime2.getuYear();
                    recEndTime2.getuMonth();
                    recEndTime2.getuDay();
                    recEndTime2.getuHour();
                    recEndTime2.getuMin();
                    recEndTime2.getuSec();
                    long timeMillis1 = DatetimeUtils.date2Timestamp(recStartTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    long timeMillis2 = DatetimeUtils.date2Timestamp(recEndTime2.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    // mRecSegment must be assigned before tempTimeOffe is computed below, because
                    // that difference reads mRecSegment's end time.
                    mRecSegment = segment;
                    mRecStartTime = timeMillis1;
                    mRecEndTime = timeMillis2;
                    mRecordPlayPostion = mSegPos;
                    mRecStartTime = timeMillis1;
                    mRecEndTime = timeMillis2;
                    // The seek bars restart at 0 because progress is measured inside the newly
                    // chosen segment.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    NVTime paramSetNvtTimeMock;
                    // On a hit, playback seeks to the released time. On a miss, it starts at the
                    // segment's start, and the rulers are moved there too.
                    if (isFind) {
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            paramSetNvtTimeMock = new NVTime(timeMills - TimeZone.getDefault().getRawOffset(), true);
                        } else {
                            paramSetNvtTimeMock = new NVTime(timeMills, false);
                        }
                    } else {
                        paramSetNvtTimeMock = new NVTime(timeMillis1, true);
                        timeMills = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", segment.getNvtStartTime().formatToString());
                    }
                    mTimeOffset = paramSetNvtTimeMock;
                    long tempTimeOffe = mRecSegment.getNvtEndTime().getlTime() - paramSetNvtTimeMock.getlTime();
                    if (tempTimeOffe > 0 && tempTimeOffe <= 2000) {
                        // mPlayingRecSegment is set first so the following segment is looked up
                        // from the one just chosen.
                        mPlayingRecSegment = mRecSegment;
                        gotoTheNextSegment(getNextRecSegment(), true);
                    } else {
                        startSegmentPlayBack(segment, paramSetNvtTimeMock);
                    }
                    //更新进度
                    if (binding != null && binding.timerulerviewVertical != null) {
                        binding.timerulerviewVertical.setCurrentTimeMillis(timeMills);
                        binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(timeMills);
                    }
                }
            }

            @Override
            public void onMaxScale() {
                return;
            }

            @Override
            public void onMinScale() {
                return;
            }

            @Override
            public void onMoveExceedStartTime() {
                // Running past either end of the ruler ends the drag state at once, with no
                // one-second delay.
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false); //播放第一个视频
            }

            @Override
            public void onMoveExceedEndTime() {
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true); //播放第最后个视频
            }
        };
        binding.timerulerviewVertical.setOnBarMoveListener(listener);
        binding.timerulerviewHorizontalPlayerPlayback.setOnBarMoveListener(listener);
    }

    private void playFirstOrLastVideo(boolean isLast) {
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            RecordVideoInfo recVideoInfo = null;
            // isLast picks index 0, and otherwise the last index. Which one counts as "first"
            // depends on how mSegmentFileList is ordered.
            if (isLast) {
                recVideoInfo = mSegmentFileList.get(0);
                mRecordPlayPostion = 0;
            } else {
                recVideoInfo = mSegmentFileList.get(mSegmentFileList.size() - 1);
                mRecordPlayPostion = mSegmentFileList.size() - 1;
            }
            RecSegment segment = recVideoInfo.getRecSegment();
            NVTime recStartTime = segment.getNvtStartTime();
            recStartTime.getuYear();
            recStartTime.getuMonth();
            recStartTime.getuDay();
            recStartTime.getuHour();
            recStartTime.getuMin();
            recStartTime.getuSec();
            long timeMillis1 = DatetimeUtils.date2Timestamp(recStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            NVTime nvtTime = new NVTime(timeMillis1, true);
            startSegmentPlayBack(segment, nvtTime);
            mCurPlayBackPosition = 0;
            if ((binding != null) && (binding.seekbarVertiialPlayback != null)) {
                binding.seekbarVertiialPlayback.setProgress(0);
            }
            if ((binding != null) && (binding.seekbarHorizontalPlayback != null)) {
                binding.seekbarHorizontalPlayback.setProgress(0);
            }
            //mRecSegment和mTimeOffset也要更新一下
            mRecSegment = segment;
            mTimeOffset = nvtTime;
            long startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", recStartTime.formatToString2());
            binding.timerulerviewVertical.setCurrentTimeMillis(startTime);
            binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(startTime);
        }
    }

    public void startRecFileSearcherThread(int nChn, int nAlarmType, int direction) {
        mRecordFileInfo = null;
        // Clearing the success flag before the new search means a search that is cancelled or
        // fails never leaves an older result marked as successful.
        mIsSearchTFCardListSucceed = false;
        if (mFileList != null && mFileList.size() > 0) {
            mFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if ((binding != null) && (binding.tvSelectHour != null)) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Each search gets a new ID. A stop raises it again without starting a thread, so any
        // thread still running holds an ID that no longer matches.
        mRecFileSearcherThreadID += 1;
        new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID,
                PanoPlayerActivity.this, nChn, nAlarmType, direction).start();
    }

    public void stopRecFileSearcherThread() {
        mRecFileSearcherThreadID += 1;
        RecordFileHelper.cancel();
    }

    private void stopDownload(HSFileDownloader fileDownloader) {
        LogUtil.d("PanoPlayerActivity", "stopDownload() called with: downloader = [" + fileDownloader + "]");
        if (fileDownloader != null) {
            // getPlayID(3, true) is called before the downloader is stopped, and only when a
            // downloader is present. A null downloader does nothing.
            getPlayID(3, true);
            fileDownloader.stopDownloadRecordVideo();
        }
    }

    // Builds the recording list for the given hour (24 lists every hour) and wires up its click handling.
    private void initRecEventAggregateView(int totalHour, boolean isInitEventAggregateView) {
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        // Playback is stopped before the list is rebuilt, so the player does not keep running a
        // file whose row may no longer be shown.
        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        isSelectFilter = true;
        if (isInitEventAggregateView) {
            // The played row is forgotten only on a fresh build; a rebuild for another hour keeps
            // the previous value.
            mRecordPlayPostion = -1;
        }
        // Devices reporting a version below 3 are listed from whole files in mFileList; version 3
        // and above are listed from time segments in mSegmentFileList.
        if (mLoginHandle.getVersion() < 3) {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                // The adapter keeps a reference to this list, so it is cleared and refilled in
                // place and never reassigned; a new list would leave the adapter showing stale
                // rows.
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());
            for (int i = 0; i < mFileList.size(); i++) {
                // Files with zero length are left out of the list, so list rows and mFileList
                // indices can differ.
                if (mFileList.get(i).getuFileTimeLen() != 0) {
                    RecordFileInfo recInfo = mFileList.get(i);
                    HashMap<String, Object> map = new HashMap<>();
                    // A totalHour of 24 means the whole day, so every file is listed; any other
                    // value keeps only files whose start hour equals it. For example, totalHour 9
                    // keeps a file starting at 09:40 and drops one starting at 10:05.
                    if (24 == totalHour || totalHour == recInfo.getuStartHour()) {
                        map.put("FileName", recInfo.getStrFileName());
                        map.put("FileSize", recInfo.getnFileSize());
                        map.put("FileTimeLen", recInfo.getuFileTimeLen());
                        map.put("FileStartMin", recInfo.getuStartMin());
                        map.put("FileStartHour", recInfo.getuStartHour());
                        map.put("FileStartSec", recInfo.getuStartSec());
                        map.put("FileDownloadState", recInfo.getnFileState());
                        map.put("FileDownloadProgress", recInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        // Rows are filtered, so the row index is not the index in mFileList;
                        // FilePosition stores the source index that the click handler uses to find
                        // the file.
                        map.put("FilePosition", i);
                        mRecDatalist.add(map);
                    }
                }
            }
            // An empty result replaces the list with the "no record" message and reports the
            // search as failed, even when the source list was not empty but nothing matched the
            // hour.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            // The adapter and layout manager are created only once; later calls clear the
            // selection and refresh the existing adapter.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
                binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // Setting the listener on each call replaces the earlier one, so clicks always use the
            // branch picked by the current device version.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    // While a file download is running, a click only shows a toast and returns, so
                    // playback never starts during a download.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (int) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    // The clicked row is mapped back to its RecordFileInfo through FilePosition
                    // before playback starts.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    // The seek bars are reset to 0 before playback starts, so progress begins at
                    // the file start.
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
                    // In this branch mTimeLen holds the file length as reported by the device; the
                    // end label treats it as seconds.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });

        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo recInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recInfo.getRecSegment();
                    NVTime StartTime = recSegment.getNvtStartTime();
                    NVTime EndTime = recSegment.getNvtEndTime();
                    if (24 == totalHour || totalHour == StartTime.getuHour()) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("FileName", recInfo.getStrFileName());
                        map.put("FileSize", recInfo.getnFileSize());
                        map.put("FileTimeLen", recInfo.getuFileTimeLen());
                        map.put("FileStartMin", StartTime.getuMin());
                        map.put("FileStartHour", StartTime.getuHour());
                        map.put("FileStartSec", StartTime.getuSec());
                        map.put("FileEndMin", EndTime.getuMin());
                        map.put("FileEndHour", EndTime.getuHour());
                        map.put("FileEndSec", EndTime.getuSec());
                        map.put("FileDownloadState", recInfo.getnFileState());
                        map.put("FileDownloadProgress", recInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        // Same rule as for the file list: FilePosition is the index into
                        // mSegmentFileList, not the row index.
                        map.put("FilePosition", i);
                        map.put("RecordType", recSegment.getnType());
                        map.put("StartTimestamp", StartTime.getlTime());
                        map.put("EndTimestamp", EndTime.getlTime());
                        mRecDatalist.add(map);
                    }
                }
            }
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // Same listener-replacement rule as the file branch. This handler does not check for a
            // running download.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // A new click always plays from the segment start, not from a remembered
                    // position.
                    mIsUseLastTime = false;
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    RecordVideoInfo info = mSegmentFileList.get(filePosition);
                    RecSegment recSegment = info.getRecSegment();
                    //目前App没有使用到的字段
                    recSegment.getnSegmentID();
                    NVTime StartTime = recSegment.getNvtStartTime();
                    NVTime EndTime = recSegment.getNvtEndTime();
                    StartTime.getuYear();
                    StartTime.getuMonth();
                    StartTime.getuDay();
                    StartTime.getuHour();
                    StartTime.getuMin();
                    StartTime.getuSec();
                    //目前App没有使用到的字段
                    EndTime.getuYear();
                    EndTime.getuMonth();
                    EndTime.getuDay();
                    EndTime.getuHour();
                    EndTime.getuMin();
                    EndTime.getuSec();

                    // Both ends are parsed from the device time string with millisecond precision
                    // into millisecond timestamps.
                    long startTime = DatetimeUtils.date2Timestamp(StartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    long endTime = DatetimeUtils.date2Timestamp(EndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                    mRecStartTime = startTime;
                    mRecEndTime = endTime;
                    // In this branch mTimeLen is in milliseconds, unlike the file branch.
                    mTimeLen = mRecEndTime - mRecStartTime;
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    // The segment length is end minus start. For example, 10:00:00.000 to
                    // 10:05:30.000 gives 330000 ms.
                    long timeLen = endTime - startTime;
                    LogUtil.i("test_rect_search", "string startTime = " + startTime + " string endTime = " + endTime + " timeLen = " + timeLen);
                    // The play position and both seek bars restart at 0 for the new segment.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    // The offset is the segment start time, so playback begins at the beginning of
                    // the segment.
                    NVTime offset = new NVTime(startTime, true);
                    startSegmentPlayBack(recSegment, offset);
                    // The segment and offset are kept so later seeks and restarts can use them.
                    mRecSegment = recSegment;
                    mTimeOffset = offset;
                    mRecordPlayPostion = position;
                    mRecordAdapter.notifyDataSetChanged();
                    binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                    binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                    binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                    binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                    TextView txtVertiialPlaybackEndTime = binding.txtVertiialPlaybackEndTime;
                    // The end label takes seconds, so milliseconds are divided by 1000 and any
                    // remainder is dropped. For example, 330000 ms gives 330 s and 330999 ms also
                    // gives 330 s.
                    long timeLenSeconds = timeLen / 1000L;
                    txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        }
    }

    private void initRecEventAggregateView() {
        // In list mode the time ruler is hidden and the horizontal record list is shown instead.
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        boolean nIsCloud = false;
        // Devices below version 3 list whole files from mFileList; version 3 and above list
        // segments from mSegmentFileList, and each branch builds its own rows and click handling.
        if (mLoginHandle.getVersion() < 3) {
            // mRecDatalist is the list the adapter holds, so it is cleared in place rather than
            // replaced, keeping the adapter and the data in step.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());

            for (int i = 0; i < mFileList.size(); i++) {
                // Files with no recorded length get no row, so row positions and file positions
                // can differ from here on.
                if (mFileList.get(i).getuFileTimeLen() <= 0) {
                    continue;
                }

                RecordFileInfo recordFileInfo = mFileList.get(i);
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("FileName", recordFileInfo.getStrFileName());
                data.put("FileSize", recordFileInfo.getnFileSize());
                data.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                data.put("FileStartMin", recordFileInfo.getuStartMin());
                data.put("FileStartHour", recordFileInfo.getuStartHour());
                data.put("FileStartSec", recordFileInfo.getuStartSec());
                data.put("FileDownloadState", recordFileInfo.getnFileState());
                data.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                data.put("DeviceVersion", mLoginHandle.getVersion());
                data.put("IsCloudRec", nIsCloud);
                // Stores the index into mFileList, not into mRecDatalist, because skipped files
                // make the two indexes diverge.
                data.put("FilePosition", i);
                mRecDatalist.add(data);
            }

            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());

            // The adapter and layout manager are created only once; later calls reuse the adapter,
            // clear its selection and refresh it with the rebuilt list.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

                // A change duration of 0 stops row updates, such as download progress, from fading
                // in and out.
                binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // The click listener is set on every call, so it always belongs to the branch that
            // built the current rows.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // While a download is running, a click only shows a toast and returns, so
                    // playback is never switched mid-download.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (int) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // The current playback is stopped before the selected file starts, so two
                    // streams never play at once.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }

                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);

                    // The clicked position indexes mRecDatalist, which skips files with a zero or
                    // negative length, so the row's stored "FilePosition" is needed to reach the
                    // matching entry in mFileList; using position directly would pick the wrong
                    // file once any file is skipped.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }

            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);

            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo recordVideoInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
                    NVTime nvtStartTime = recSegment.getNvtStartTime();
                    NVTime nvtEndTime = recSegment.getNvtEndTime();
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put("FileName", recordVideoInfo.getStrFileName());
                    data.put("FileSize", recordVideoInfo.getnFileSize());
                    data.put("FileTimeLen", recordVideoInfo.getuFileTimeLen());
                    data.put("FileStartMin", nvtStartTime.getuMin());
                    data.put("FileStartHour", nvtStartTime.getuHour());
                    data.put("FileStartSec", nvtStartTime.getuSec());
                    data.put("FileEndMin", nvtEndTime.getuMin());
                    data.put("FileEndHour", nvtEndTime.getuHour());
                    data.put("FileEndSec", nvtEndTime.getuSec());
                    data.put("FileDownloadState", recordVideoInfo.getnFileState());
                    data.put("FileDownloadProgress", recordVideoInfo.getnFileDownloadProgress());
                    data.put("DeviceVersion", mLoginHandle.getVersion());
                    data.put("IsCloudRec", nIsCloud);
                    data.put("FilePosition", i);
                    data.put("RecordType", recSegment.getnType());
                    data.put("StartTimestamp", nvtStartTime.getlTime());
                    data.put("EndTimestamp", nvtEndTime.getlTime());
                    mRecDatalist.add(data);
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
                    startPlayBackSegmentByPosition(position, false);
                }
            });
            // In record-event mode the first segment starts playing right away
            if (mRecPlayMode == REC_TIME_AXIS_MODE) {
                startPlayBackSegmentByPosition(0, true);
            }
        }
    }

    /**
     * Starts playback of the segment in the row at position and, unless isChangeChannelNum is
     * true, resets the progress labels to run from 00:00:00 up to the segment length.
     */
    private void startPlayBackSegmentByPosition(int position, boolean isChangeChannelNum) {
        // Does nothing on an empty list or an out-of-range position, which lets the automatic call
        // with position 0 run even when no segments were found.
        if (mRecDatalist == null || mRecDatalist.size() == 0) {
            return;
        }
        if (position < 0 || position >= mRecDatalist.size()) {
            return;
        }
        LogUtil.i("PanoPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
        // Playback started from a list row does not resume from a stored time.
        mIsUseLastTime = false;
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);

        // Rows hold their index into mSegmentFileList under "FilePosition", so this lookup stays
        // valid only while mSegmentFileList is unchanged since the list was built.
        int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordVideoInfo segmentFileList = mSegmentFileList.get(filePosition);
        RecSegment recSegment = segmentFileList.getRecSegment();
        int segmentId = recSegment.getnSegmentID();
        NVTime segment_startTime = recSegment.getNvtStartTime();
        NVTime segment_endTime = recSegment.getNvtEndTime();

        int segment_startYear = segment_startTime.getuYear();
        int segment_startMonth = segment_startTime.getuMonth();
        int segment_startDay = segment_startTime.getuDay();
        int segment_startHour = segment_startTime.getuHour();
        int segment_startMin = segment_startTime.getuMin();
        int segment_startSec = segment_startTime.getuSec();

        int segment_endtYear = segment_endTime.getuYear();
        int segment_endtMonth = segment_endTime.getuMonth();
        int segment_endDay = segment_endTime.getuDay();
        int segment_endHour = segment_endTime.getuHour();
        int segment_endMin = segment_endTime.getuMin();
        int segment_endSec = segment_endTime.getuSec();

        long lStartTime = DatetimeUtils.date2Timestamp(segment_startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        long lEndTime = DatetimeUtils.date2Timestamp(segment_endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mRecStartTime = lStartTime;
        mRecEndTime = lEndTime;
        // Both timestamps come from the same parse, so the length is in milliseconds; for example
        // a segment from 10:00:00.000 to 10:05:30.000 gives 330000, which is shown below as 330
        // seconds.
        mTimeLen = lEndTime - lStartTime;
        // The running playback is stopped before the new segment starts; the segment's start and
        // end times are already stored in mRecStartTime and mRecEndTime at this point.
        if (mIsReplaying) {
            stopPlayBack();
        }
        // Recomputed after stopPlayBack(); it equals mTimeLen and is the value used for the
        // end-time labels.
        long timeLen = lEndTime - lStartTime;
        LogUtil.i("test_rect_search", "string startTime = " + lStartTime + " string endTime = " + lEndTime + " timeLen = " + timeLen);

        // The position and both seek bars are reset before the new segment starts, so the progress
        // shown never carries over from the previous segment.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarHorizontalPlayback.setProgress(0);
        // Playback of the segment begins at its own start timestamp, and the same offset is kept
        // in mTimeOffset.
        NVTime timeOffset = new NVTime(lStartTime, true);
        startSegmentPlayBack(recSegment, timeOffset);
        mRecSegment = recSegment;
        mTimeOffset = timeOffset;
        mRecordPlayPostion = position;
        // Refreshes the list after mRecordPlayPostion is updated so the adapter can show the
        // current row.
        mRecordAdapter.notifyDataSetChanged();
        // When called with isChangeChannelNum true, as on the automatic first-segment start, the
        // progress bar and time labels are left as they are.
        if (!isChangeChannelNum) {
            binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);

            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
            // The length is divided by 1000 because it is held in milliseconds here, whereas the
            // file-based branch passes getuFileTimeLen() unchanged.
            binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
            binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));

            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        }
    }

    private void initCloudRecEventAggregateView(int searchtype) {
        // A device whose product ID is 0 returns before anything changes, so the current list,
        // visibility and playback stay as they were.
        if (mDeviceInfo != null && mDeviceInfo.getProductID() == 0) return;
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        // Playback is stopped before the list is rebuilt, and mRecordPlayPostion is reset to -1
        // below. The old row index would otherwise point into the new, differently filtered list.
        stopPlayBack();

        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        isSelectFilter = true;
        mRecordPlayPostion = -1;
        // The same list object is cleared in place rather than replaced, because an existing
        // adapter was built on this instance. notifyDataSetChanged then shows the new contents.
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }

        // 24 lists every hour, otherwise only recordings starting in the given hour
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            // Only recordings with a non-zero length are listed. This overload tests != 0, while
            // the no-argument overload tests > 0, so a negative length is listed here but dropped
            // there.
            if (mCloudRecfileList.get(i).getuFileTimeLen() != 0) {
                RecordFileInfo iterator = mCloudRecfileList.get(i);
                HashMap<String, Object> listItem = new HashMap<>();
                if (24 == searchtype || searchtype == iterator.getuStartHour()) {
                    listItem.put("FileName", iterator.getStrFileName());
                    listItem.put("FileSize", iterator.getnFileSize());
                    listItem.put("FileTimeLen", iterator.getuFileTimeLen());
                    listItem.put("FileStartMin", iterator.getuStartMin());
                    listItem.put("FileStartHour", iterator.getuStartHour());
                    listItem.put("FileStartSec", iterator.getuStartSec());
                    listItem.put("FileDownloadState", iterator.getnFileState());
                    listItem.put("FileDownloadProgress", iterator.getnFileDownloadProgress());
                    listItem.put("IsCloudRec", true);
                    // FilePosition keeps the index into mCloudRecfileList, because filtering by
                    // hour or length makes list rows and file indexes differ. For example, if file
                    // 0 has length 0, row 0 maps to file 1.
                    listItem.put("FilePosition", i);
                    mRecDatalist.add(listItem);
                }
            }
        }
        // An empty result shows the "no record" panel and takes the failure path. Any non-empty
        // result counts as a successful search.
        if (null != mCloudRecfileList && mRecDatalist != null && mRecDatalist.size() == 0) {
            showToast(getString(R.string.str_no_record_this_time), 0);
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            searchRecordFail();
        } else {
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordSucceed();
        }

        // 创建适配器，将mRecDatalist与列表视图框架的组件一一对应起来
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // A change duration of 0 stops change animations on rows that are refreshed, such as
            // download state and progress updates.
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // 为List控件注册一个列表项被单击时候的监听器
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int position) {
                LogUtil.i("test_rect_search", "版本2 click position = " + position);
                // While any download is running, clicking a row only shows a toast and returns, so
                // playback never switches during a download. The state check below only logs.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(position).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), 0);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                    return;
                }
                // The current cloud playback is stopped before the next one starts, so two streams
                // never play at once.
                if (mIsReplaying) {
                    stopPlayCloudBack();
                }
                mCloudRecAdapter.notifyDataSetChanged();
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                // mRecordFileInfo changes only for an index inside the list. An index outside the
                // list replays the previously chosen file, and a null mRecordFileInfo then reaches
                // startPlayCloudBack and getuFileTimeLen.
                if (position >= 0 && position < mRecDatalist.size()) {
                    int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mCloudRecfileList.get(filePosition);
                }
                // The position and both seek bars are reset to 0 before the new file starts, so
                // the progress shown starts from zero.
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarHorizontalPlayback.setProgress(0);
                startPlayCloudBack(mRecordFileInfo);
                mRecordPlayPostion = position;
                if (position >= 0 && position < mRecDatalist.size()) {
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                }

                // The end-time labels show the file length in seconds, with "00:00:00" as the
                // fallback argument. Both orientations get the same text.
                binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            }
        });
    }

    /**
     * This overload lists every cloud recording with a length greater than 0, with no hour filter.
     * Unlike the other overload, it does not stop playback, reset mRecordPlayPostion or update the
     * empty and failure panels.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            if (mCloudRecfileList.get(i).getuFileTimeLen() > 0) {
                RecordFileInfo iterator = mCloudRecfileList.get(i);
                HashMap<String, Object> listItem = new HashMap<>();
                listItem.put("FileName", iterator.getStrFileName());
                listItem.put("FileSize", iterator.getnFileSize());
                listItem.put("FileTimeLen", iterator.getuFileTimeLen());
                listItem.put("FileStartMin", iterator.getuStartMin());
                listItem.put("FileStartHour", iterator.getuStartHour());
                listItem.put("FileStartSec", iterator.getuStartSec());
                LogUtil.i("LYQ_CLOUD_2", " FileTimeLen = " + iterator.getuFileTimeLen() + " FileStartHour = " + iterator.getuStartHour() + " FileStartMin = " + iterator.getuStartMin() + " FileStartSec = " + iterator.getuStartSec());
                listItem.put("FileDownloadState", iterator.getnFileState());
                listItem.put("FileDownloadProgress", iterator.getnFileDownloadProgress());
                listItem.put("IsCloudRec", true);
                listItem.put("FilePosition", i);
                mRecDatalist.add(listItem);
            }
        }

        // 创建适配器，将mRecDatalist与列表视图框架的组件一一对应起来
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // This click handler matches the one in the hour-filtered overload, apart from the extra
        // log of mTimeLen.
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int position) {
                LogUtil.i("test_rect_search", "版本2 click position = " + position);
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(position).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), 0);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                    return;
                }
                if (mIsReplaying) {
                    stopPlayCloudBack();
                }
                mCloudRecAdapter.notifyDataSetChanged();
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                if (position >= 0 && position < mRecDatalist.size()) {
                    int filePosition = (Integer) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mCloudRecfileList.get(filePosition);
                }
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarHorizontalPlayback.setProgress(0);
                startPlayCloudBack(mRecordFileInfo);
                mRecordPlayPostion = position;
                if (position >= 0 && position < mRecDatalist.size()) {
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                }
                LogUtil.i("PanoPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            }
        });
    }

    private void downloadPlaybackFile() {
        // In time-axis mode the toast is shown, but execution goes on. The mode checks further
        // down block the download itself.
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
        }

        if (mRecDatalist.size() == 0) return;

        // Protocol version 3 and above downloads device recordings with downloadRecSegment. Older
        // versions use downloadPanoRecFile. Cloud recordings use downloadCloudRecFile in both
        // cases.
        if (mLoginHandle.getVersion() >= 3) {
            // If a download is already running, pressing download again asks whether to cancel it.
            // mDLFileListPosition names the row being downloaded, which may differ from the row
            // being played.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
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
            // A download needs record mode, list mode rather than the time axis, and a chosen row.
            // mRecordPlayPostion is -1 until a row has been clicked.
            if (mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1) {
                int downLoadStatus = (Integer) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                // Only states 2, -1 and 1 start a download. Any other state, such as 0 or -2,
                // which the click handler groups together, does nothing and shows no toast.
                if (2 == downLoadStatus || -1 == downLoadStatus || 1 == downLoadStatus) {
                    showToast(getString(R.string.str_record_downloading), 0);
                    if (!mIsSearchCloudRec) {
                        downloadRecSegment(mRecordPlayPostion);
                    } else {
                        // Only the cloud branch needs mRecordFileInfo here. The older-version
                        // branch below checks it together with the other conditions before any
                        // download.
                        if (mRecordFileInfo != null) {
                            downloadCloudRecFile(mRecordPlayPostion);
                        } else {
                            showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
                            return;
                        }
                    }
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
            }
        } else {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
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
                int downLoadStatus = (Integer) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                if (2 == downLoadStatus || -1 == downLoadStatus || 1 == downLoadStatus) {
                    showToast(getString(R.string.str_record_downloading), 0);
                    if (!mIsSearchCloudRec) {
                        downloadPanoRecFile(mRecordPlayPostion);
                    } else {
                        downloadCloudRecFile(mRecordPlayPostion);
                    }
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), 0);
            }
        }
    }

    public void downloadPanoRecFile(final int position) {
        LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: start");
        if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("PanoPlayerActivity", "downloadPanoRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        if (position < 0 || mRecDatalist.size() <= position || mFileList.size() == 0) {  //1.录像列表中无选中项
            return;
        }

        final String sdPath = Functions.GetSDPath();
        if (sdPath == null) {                   //2.SD卡不可用
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }

        StatFs fsStats = new StatFs(sdPath);
        // A row index is not a file index. Each row stores the index of its RecordFileInfo under
        // "FilePosition", so rows and mFileList may be ordered or filtered differently.
        int FilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordFileInfo recInfo = mFileList.get(FilePosition);
        int nFileSize = recInfo.getnFileSize();
        // Free bytes must strictly exceed the file size. A file size of 0 passes whenever any
        // space is free.
        boolean isStorageEnough = fsStats.getAvailableBytes() - nFileSize > 0;

        if (!isStorageEnough) {     //3.手机空间不足
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strFilePathTmp = GlobalDefines.getVideoFilePath();

        File tmp = new File(strFilePathTmp);
        if (!tmp.exists()) {
            tmp.mkdirs();//创建视频存放目录
        }

        String strFileName = recInfo.getStrFileName();
        // Drops the last four characters of the name, which is assumed to be a dot and a
        // three-letter extension. For example, device 123 with "abcd.xyz" gives "123_abcd.mp4". A
        // name shorter than four characters throws here.
        final String strFilePath = strFilePathTmp + File.separator + mDeviceInfo.getnDevID() + "_" + strFileName.substring(0, strFileName.length() - 4) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + strFilePath);

        File file = new File(strFilePath);
        if (file.exists()) {
            // An existing file of 100 bytes or less is treated as a leftover from an interrupted
            // download and is replaced. Anything larger counts as already downloaded.
            if (file.length() > 100) { //存在同名文件
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            } else {  //不完整文件，删除
                file.delete();
                LogUtil.i("LOG_DOWNLOAD", "file delete");
            }
        }

        // Only one download runs at a time. Starting a new one stops the current one, marks its
        // row with state 2 and progress 0, and deletes its partial file. The new file's existence
        // checks above have already passed, so a name clash returns before the running download is
        // cancelled.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
            mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);

            final File oldFile = new File(mDLFilePath);
            if (oldFile.exists()) {
                // The partial file is deleted on a background thread so disk I/O stays off the
                // caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        oldFile.delete();
                    }
                }).start();

            }

            // These -1 and null values are the "nothing downloading" sentinels the check above
            // depends on. They must be cleared before the new download is registered.
            mDLFilePath = null;
            mDLFileListPosition = -1;

        }

        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        // The target path and an incomplete flag are written before the download starts. The flag
        // becomes true only in the success branch, so a stored path with a false flag means the
        // file never finished.
        final SharedPreferences.Editor spEditor = SPUtil.getAppSharePreferences(this).edit();
        spEditor.putString("DOWNLOAD_FILE_PATH", strFilePath);
        spEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
        spEditor.apply();
        final File finalFile = file;
        IDownloadCallback downloadCallback = new IDownloadCallback() {
            @Override
            public void onDownloadProcess(Object sender, int state, int process) {

                // The downloader invokes this callback, and only the list refresh is posted to the
                // UI thread. The raw state and progress are stored first, then overwritten below
                // for the end states.
                mRecDatalist.get(position).put("FileDownloadState", state);
                mRecDatalist.get(position).put("FileDownloadProgress", process);

                // Progress reaching 100 counts as success even if state is not 1. The row is then
                // left in state 1 with progress reset to 0.
                if (state == 1 || process == 100) {    //下载成功
                    spEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                    stopDownload(recFileDownloader);
                    GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});
                    mRecDatalist.get(position).put("FileDownloadState", 1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);

                } else if (state == -1) {          //下载失败
                    stopDownload(recFileDownloader);
                    mRecDatalist.get(position).put("FileDownloadState", -1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);
                    if (finalFile.exists()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                finalFile.delete();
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

        boolean result = recFileDownloader.StartDownloadRecFile(downloadCallback, strFilePath, mLoginHandle, recInfo);
        LogUtil.i("DownLoad", "下载结果 " + result);
        if (result) {   //开始下载

            // State -2 marks a row whose download has been accepted but has not reported progress
            // yet.
            mRecDatalist.get(position).put("FileDownloadState", -2);
            // The downloader, path and row are recorded only after a successful start, so a failed
            // start leaves any earlier bookkeeping cleared.
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = strFilePath;
            mDLFileListPosition = position;
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(position, 0);
            }

        } else {             // 下载失败
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }
    }

    public void downloadCloudRecFile(final int position) {
        LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: start");
        if (mRecDatalist == null || mCloudRecfileList == null) {
            LogUtil.i("PanoPlayerActivity", "downloadCloudRecFile: null-> " + mRecDatalist + " " + mCloudRecfileList);
            return;
        }

        if (position < 0 || mRecDatalist.size() <= position || mCloudRecfileList.size() == 0) { //1.录像列表中无选中项
            return;
        }
        // Only the cloud path checks storage permission before touching the SD card. The local
        // path goes straight to GetSDPath.
        if (!checkPermissionStorageForDownload()) {      //2.无sd卡读写权限
            return;
        }


        final String sdPath = Functions.GetSDPath();
        if (sdPath == null) {                  //3.SD卡不可用
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }

        StatFs fsStats = new StatFs(sdPath);
        int FilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordFileInfo recInfo = mCloudRecfileList.get(FilePosition);
        int nFileSize = recInfo.getnFileSize();
        boolean isStorageEnough = fsStats.getAvailableBytes() - nFileSize > 0;

        if (!isStorageEnough) {     //4.空间不足
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
            return;
        }
        String strFilePathTmp = GlobalDefines.getVideoFilePath();
        File tmp = new File(strFilePathTmp);

        if (!tmp.exists()) {
            tmp.mkdirs();                   //5.创建视频存放目录
        }

        String strFileName = recInfo.getStrFileName();
        LogUtil.i("DownLoad", "fileName = " + strFileName);
        // substring(0, length) keeps the whole cloud file name, so ".mp4" is appended to it as is.
        // For example, device 123 with "abcd" gives "123_abcd.mp4".
        final String strFilePath = strFilePathTmp + File.separator + mDeviceInfo.getnDevID() + "_" + strFileName.substring(0, strFileName.length()) + ".mp4";
        LogUtil.i("DownLoad", "FilePath = " + strFilePath);
        File file = new File(strFilePath);
        if (file.exists()) {
            if (file.length() > 100) {            //6.存在同名文件
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                return;
            } else {  //删除不完整文件
                file.delete();
                LogUtil.i("LOG_DOWNLOAD", "file delete");
            }
        }
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFileListPosition != -1 && mDLFilePath != null) {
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

            mDLFilePath = null;
            mDLFileListPosition = -1;
        }
        final HSFileDownloader recFileDownloader = new HSFileDownloader();
        IDownloadCallback downloadCallback = new IDownloadCallback() {
            @Override
            public void onDownloadProcess(Object sender, int state, int process) {
                mRecDatalist.get(position).put("FileDownloadState", state);
                mRecDatalist.get(position).put("FileDownloadProgress", process);

                // Same success rule as the local download, but no completion flag is written to
                // preferences for cloud files.
                if (state == 1 || process == 100) {          //下载成功
                    stopDownload(recFileDownloader);
                    mRecDatalist.get(position).put("FileDownloadState", 1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);
                    GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});

                } else if (state == -1) {               //下载失败
                    stopDownload(recFileDownloader);
                    mRecDatalist.get(position).put("FileDownloadState", -1);
                    mRecDatalist.get(position).put("FileDownloadProgress", 0);

                    // The captured file is the same path the downloader writes to, so a failed
                    // download deletes its own output.
                    if (file.exists()) {//停止下载，如果文件存在，删除文件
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
            }
        };
        // The callback targets mCloudRecAdapter, while rows are still looked up in the shared
        // mRecDatalist by position.
        boolean result = recFileDownloader.startDownloadCloudRecFile(downloadCallback,
                strFilePath,
                GlobalDefines.sLoginUserId,
                mDeviceInfo.getnDevID(),
                "123",
                GlobalDefines.sAccessToken,
                GlobalDefines.sEcsIP,
                GlobalDefines.sEcsPort,
                recInfo,
                mLoginHandle.getCamType(),
                mLoginHandle.getPanoX(),
                mLoginHandle.getPanoY(),
                mLoginHandle.getPanoRad());
        if (result) {   //开始下载
            mRecDatalist.get(position).put("FileDownloadState", -2);
            mRecFileDownloader = recFileDownloader;
            mDLFilePath = strFilePath;
            mDLFileListPosition = position;
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(position, 0);
            }

        } else {            //下载失败
            showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
        }
    }

	/**
	 * Starts saving the segment that is playing now to local storage. The position picks the list
	 * row whose download state and progress are updated. The method returns quietly if the list is
	 * missing, the position is outside the list, storage permission is denied or no segment is
	 * playing, and shows a toast if there is no SD card path.
	 */
	private void downloadRecSegment(int position) {
		LogUtil.i("PanoPlayerActivity", "downloadRecSegment: start");
		if (mRecDatalist == null) {
			LogUtil.i("PanoPlayerActivity", "downloadRecSegment: null-> " + mRecDatalist);
			return;
		}
		if (position < 0 || mRecDatalist.size() <= position) {
			return;
		}
		if (!checkPermissionStorageForDownload()) {
			return;
		}
		String rootDirPath = Functions.GetSDPath();
		if (rootDirPath == null) {
			showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
			return;
		}
		if (mPlayingRecSegment == null) {
			return;
		}
		StatFs statFs = new StatFs(rootDirPath);
		String dirPath = GlobalDefines.getVideoFilePath();
		File file = new File(dirPath);
		if (!file.exists()) {
			boolean mkdirs = file.mkdirs();
		}

		// The file name is the segment start time converted to the phone's current zone, so a
		// given segment always maps to the same path and a repeat download can be detected below.
		String fileName = DatetimeUtils.timeToDateStr(DatetimeUtils.timestampOfCuurentZoneFromTimestamp(mPlayingRecSegment.getNvtStartTime().getlTime())) + "_A_1";
		LogUtil.w("DownLoad", "DOWNLOAD:: fileName = " + fileName);
		String strFilePath = dirPath + File.separator + mDeviceInfo.getnDevID() + "_Rec" + mPlayingRecSegment.getnSegmentID() + "_" + fileName + ".mp4";
		LogUtil.w("DownLoad", "DOWNLOAD:: FilePath = " + strFilePath);
		final File recordFile = new File(strFilePath);

		// A file over 100 bytes counts as already downloaded and is kept; anything at or under
		// that size is treated as a leftover stub and removed so the download can start over.
		if (recordFile.exists()) {
			if (recordFile.length() > 100) {
				showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
				return;
			} else {
				recordFile.delete();
				LogUtil.w("LOG_DOWNLOAD", "file delete");
			}
		}

		// Stop the download that is still running and discard its partial file
		if (null != mRecFileDownloader && mRecFileDownloader.isDownloading() && mDLFilePath != null) {
			LogUtil.i("DownLoad", "停止下载");
			stopDownload(mRecFileDownloader);
			// State 2 marks the interrupted row as stopped with zero progress before the new
			// download takes over the shared fields.
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
			mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
			final File file1 = new File(mDLFilePath);
			if (file1.exists()) {
				new Thread(new Runnable() {
					public void run() {
						boolean flag = file1.delete();
					}
				}).start();
			}

			// These fields always describe one download at most; clearing them here keeps a later
			// stop from deleting the wrong file.
			mDLFilePath = null;
			mDLFileListPosition = -1;
		}

		HSFileDownloader hsFileDownloader = new HSFileDownloader();
		hsFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
			public void onSessionExpired(final int playWnd, final int did, final int playType) {
				LogUtil.d("PanoPlayerActivity", "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
				final LockObj lockObj = new LockObj();
				int nowPlayId = getPlayID(3, true);
				int j = 0;
				// Retries the key exchange at most 20 times, and only while the play ID is
				// unchanged from the value taken at entry; a newer session makes this loop stop.
				while (nowPlayId == getPlayID(3, false) && j < 20) {
					j++;
					if (mDeviceInfo == null) {
						break;
					}
					if (mDeviceInfo.isLanPassMode()) {
						final KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
						LogUtil.d("PanoPlayerActivity", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
						if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
							if (mLoginHandle != null) {
								mLoginHandle.setSid(keyExchangeLanResult.getSid());
								mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
							}
							if (hsFileDownloader != null) {
								hsFileDownloader.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
							}
							break;
						} else {
							continue;
						}
					} else {
						// Unlike the LAN branch, this result is used without a null check.
						final KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
						LogUtil.d("PanoPlayerActivity", "download-onSessionExpired: keyExchangeHttpsResult=[" + keyExchangeHttpsResult + "]");
						if (keyExchangeHttpsResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
							if (mLoginHandle != null) {
								mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
								mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
							}
							if (hsFileDownloader != null) {
								hsFileDownloader.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
							}
							break;
						}
						// The device key is outdated: fetch a new one before retrying the exchange
						if (keyExchangeHttpsResult.getResult() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR) {
							// Keeps asking for a new device key until one parses, the play ID
							// changes or the device info is cleared. Each request waits up to 30
							// seconds on the lock, and any failure unlocks it and repeats the
							// request.
							while (nowPlayId == getPlayID(3, false) && mDeviceInfo != null) {
								final boolean[] isCanBreak = {false};
								OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
									@Override
									public void onFailure(Call call, IOException e) {
										LogUtil.d("PanoPlayerActivity", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
										lockObj.notifyUnlock();
									}

									@Override
									public void onResponse(Call call, Response response) throws IOException {
										LogUtil.d("PanoPlayerActivity", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
										final String updateDevicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
										if (updateDevicePKey != null) {
											LogUtil.d("PanoPlayerActivity", "download-getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, updateDevicePKey));
											if (mDeviceInfo != null) {
												mDeviceInfo.setpKey(updateDevicePKey);
											}
											isCanBreak[0] = true;
										}
										lockObj.notifyUnlock();
									}
								});
								// The callback only records success in isCanBreak, which is a
								// one-element array so the anonymous class can write to it; the
								// loop checks it after the wait.
								lockObj.waitLock(30000);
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
			public void onDownloadProcess(Object obj, int nFlag, int nProcess) {

				LogUtil.i("PanoPlayerActivity", "downloadRecSegment: onDownloadProcess: nFlag = " + nFlag + " nProcess = " + nProcess);
				// Either flag 1 or a progress of 100 counts as finished. The downloader is
				// stopped, the file is registered with the media store and the row is marked done
				// with its progress reset.
				if (nFlag == 1 || nProcess == 100) {
					SPUtil.getAppSharePreferences(PanoPlayerActivity.this).edit().putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
					stopDownload(hsFileDownloader);
					GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});
					mRecDatalist.get(position).put("FileDownloadState", 1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
				} else if (nFlag == 0) {
					// Flag 0 means the download is still running, so the row stores the progress
					// value as reported.
					mRecDatalist.get(position).put("FileDownloadState", nFlag);
					mRecDatalist.get(position).put("FileDownloadProgress", nProcess);
				} else if (nFlag == -1) {
					// On failure the partial file is deleted on a worker thread so the callback
					// thread is not held up by file I/O.
					mRecDatalist.get(position).put("FileDownloadState", -1);
					mRecDatalist.get(position).put("FileDownloadProgress", 0);
					if (recordFile.exists()) {
						new Thread(new Runnable() {
							public void run() {
								boolean flag = recordFile.delete();
							}
						}).start();
					}
				}
				// This callback can arrive off the main thread, so the adapter is only refreshed
				// through runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						if (mRecordAdapter != null) {
							LogUtil.i("PanoPlayerActivity", "onDownloadProcess: UPDATE UI ");
							mRecordAdapter.notifyItemChanged(position, 0);
						}
					}
				});
			}
		};
		LoginHandle loginHandle = mLoginHandle;
		RecSegment recSegment = mPlayingRecSegment;
		// The shared downloader fields are set only after a successful start. State -2 marks the
		// row as pending until the first progress callback arrives.
		if (hsFileDownloader.StartDownloadRecSegment(downloadCallback, strFilePath, loginHandle, recSegment, recSegment.getNvtStartTime())) {
			mRecDatalist.get(position).put("FileDownloadState", -2);
			mRecFileDownloader = hsFileDownloader;
			mDLFilePath = strFilePath;
			mDLFileListPosition = position;
			if (mRecordAdapter != null) {
				mRecordAdapter.notifyItemChanged(position, 0);
			}
			return;
		}
		showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
	}

	/**
	 * Stops the shared downloader, marks row i as stopped and deletes its partial file in the
	 * background. The delete is attempted a second time if the first call fails. This relies on
	 * mDLFilePath being set whenever mRecFileDownloader is.
	 */
	public void stopDownLoadRec(int i) {
		if (mRecFileDownloader != null) {
			stopDownload(mRecFileDownloader);
			mRecDatalist.get(i).put("FileDownloadState", 2);
			mRecDatalist.get(i).put("FileDownloadProgress", 0);
			if (mRecordAdapter != null) {
				mRecordAdapter.notifyItemChanged(i);
			}
			if (mCloudRecAdapter != null) {
				mCloudRecAdapter.notifyItemChanged(i);
			}
			final File file = new File(mDLFilePath);
			LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
			if (file.exists()) {
				LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
				new Thread(new Runnable() {
					public void run() {
						if (!file.delete()) {
							boolean flag = file.delete();
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Toggles playback. While replaying it stops and shows play icons; otherwise it restarts and
	 * shows stop or pause icons. Type 1 uses the cloud record, and any other type uses device
	 * playback.
	 */
	private void showPlayOrPausePlaybackUI() {
		LogUtil.i("PanoPlayerActivity", "showPlayOrPausePlaybackUI: ");
		if (mIsRecordMode) {
			if (mIsReplaying) {

				LogUtil.i("Test", "mIsReplaying");
				binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
				binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
				binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
				binding.seekbarVertiialPlayback.setEnabled(false);
				binding.seekbarHorizontalPlayback.setEnabled(false);
				binding.tvTime.setText("");

				if (mRecType == CLOUD_MODE) {
					stopPlayCloudBack();
				} else {
					stopPlayBack();
				}
			} else {
				LogUtil.i("Test", "!mIsReplaying");
				binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
				binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
				binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
				binding.seekbarVertiialPlayback.setEnabled(true);
				binding.seekbarHorizontalPlayback.setEnabled(true);
				if (mRecType == CLOUD_MODE) {
					if (mRecordFileInfo != null) {
						startPlayCloudBack(mRecordFileInfo);
					}
				} else if (mLoginHandle != null) {
					// Protocol version 3 and later resume by segment at the seek bar offset. For
					// example, a start of 1000 plus a seek bar value of 60 gives a resume time of
					// 1060, in the units of mRecStartTime. Older versions replay the whole file.
					if (mLoginHandle.getVersion() >= 3) {
						if (mRecSegment != null && mTimeOffset != null) {
							int curSeekBarPositionTime = getCurSeekBarPositionTime();
							long seekTime = mRecStartTime + ((long) curSeekBarPositionTime);
							LogUtil.i("PanoPlayerActivity", "restart segment " + curSeekBarPositionTime + " " + mRecStartTime);
							startSegmentPlayBack(mRecSegment, new NVTime(seekTime, true));
							return;
						}
						return;
					} else if (mRecordFileInfo != null) {
						startPlayBack(mRecordFileInfo);
					}
				}
			}
		}
	}

	/**
	 * Hides the result and error panels so that only the outcome of the new segment search is
	 * shown once it finishes.
	 */
	private void showBeforeStartGetRecSegmentThreadUI() {
		binding.llFailToSearchRec.setVisibility(View.GONE);
		binding.recyclerviewRecord.setVisibility(View.GONE);
		binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
		binding.llNoSearchCloudRec.setVisibility(View.GONE);
		binding.llNotBindCloudService.setVisibility(View.GONE);
	}

	private void showBeforeStartRecFileSeachThreadUI() {
		binding.llFailToSearchRec.setVisibility(View.GONE);
		binding.timerulerviewVertical.setVisibility(View.GONE);
		binding.llNoSearchCloudRec.setVisibility(View.GONE);
		binding.llNotBindCloudService.setVisibility(View.GONE);
	}

    /**
     * Wires the calendar. Picking a day stores it as the search date, resets the result views and
     * starts the search that matches the current source and device protocol. Month paging only
     * updates the year-month label.
     */
    private void initCalendarListener() {
        binding.calendarPanoPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                // LocalDate.toString() gives yyyy-MM-dd, so the split always yields three parts
                // with zero-padded month and day; "07" parses to 7, while the year-month label
                // keeps the padding, e.g. "2019-07".
                String yearMonthDay = dateTime.toLocalDate().toString();
                String[] imageFilename = yearMonthDay.split("-");
                String year = imageFilename[0];
                String month = imageFilename[1];
                String day = imageFilename[2];
                int y = Integer.valueOf(year);
                int m = Integer.valueOf(month);
                int d = Integer.valueOf(day);
                mSearchRecYear = y;
                mSearchRecMonth = m;
                mSearchRecDay = d;
                String yearMonth = year + "-" + month;
                binding.txtRecordDatetime.setText(yearMonth);
                binding.tvRecordDate.setText(dateTime.toLocalDate().toString());
                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.recyclerviewRecord.setVisibility(View.GONE);
                mWaitForSearchRec = true;//表明点击完日期 就开始等待搜索录像
                binding.llFailToSearchRec.setVisibility(View.GONE);//默认关闭搜索失败的布局，打开搜索布局
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                // A new date invalidates whatever is being replayed. Playback is stopped, its
                // controls hidden, and the play position set to -1 so no list entry stays selected
                // for the new day.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                    isSelectFilter = true;
                    mRecordPlayPostion = -1;
                }
                // The same calendar serves both sources. mIsSearchCloudRec decides whether the
                // chosen day is searched on the TF card or in cloud storage.
                if (!mIsSearchCloudRec) {
                    // The start time is stored globally before the search thread is launched, so
                    // whatever reads it sees the time of this search.
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Each search path pairs a loading dialog with the stop call of its own
                        // thread. Cancelling the dialog aborts exactly the search that was
                        // started.
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentNewPlatformThread();
                            }
                        });
                        startGetRecordFilesSegmentNewPlatformThread(y, m, d);
                    } else if (mLoginHandle.getVersion() >= 3) {    //版本3的
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentThread();
                            }
                        });
                        startGetRecordFilesSegmentThread(y, m, d);
                    } else {    //低版本的
                        LogUtil.i("test_xhm", "旧版本搜索");
                        mIsSupportTimeAxis = false;
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopRecFileSearcherThread();
                            }
                        });
                        startRecFileSearcherThread(y, m, d);
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else {
                    // A cloud search is only started while the "not bound to cloud service" layout
                    // is hidden. Otherwise picking a date only updates the date labels.
                    if (binding.llNotBindCloudService.getVisibility() != View.VISIBLE) {
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopSearchCloudRecThread();
                            }
                        });
                        startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, y, m, d);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                }
            }
        });
        binding.calendarPanoPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String date, int monthPosition) {
                LogUtil.i("PanoPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = " + date + " monthPosition = " + monthPosition);
                // The date is expected as "yyyy-MM-dd"; only the year and month parts are shown.
                String[] timeArray = date.split("-");
                String yearMonth = timeArray[0] + "-" + timeArray[1];
                binding.txtRecordDatetime.setText(yearMonth);
            }
        });
    }

    /**
     * TF卡录像切换监听
     */
    private void clickTFCardListener() {
        mIsSuccessfullySearchRec = false;
        binding.tvTime.setText("");
        mIsVideoClickable = false;
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        mIsSearchCloudRec = false;
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        binding.llEnterUcloudLayout.setVisibility(View.GONE);
        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
        binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        stopGetCloudServiceInfo();
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopSearchCloudRecThread();
        // A running download is stopped first, because the file list it indexes by
        // mDLFileListPosition has just been cleared.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            stopDownLoadRec(mDLFileListPosition);
        }
        mWaitForSearchRec = true;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);   //关闭4G设备不能搜索云录像的提示
        binding.llFailToSearchRec.setVisibility(View.GONE);//默认关闭搜索失败的布局，打开搜索布局
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
        // Switching source always returns the search to today. The calendar is reset as well, so
        // its marked day matches these fields.
        mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
        mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
        mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
        if (binding != null && binding.calendarPanoPlayer != null) {
            binding.calendarPanoPlayer.resetDateTimeAndPoint();
        }
        // Without a login handle nothing is searched; only today's date label is set.
        if (mLoginHandle != null) {
            GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
            // The protocol is chosen in this order: new platform, then version 3 or later, which
            // both use the time axis, then the older event-aggregate search.
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                mIsSupportTimeAxis = true;
                showTimeAxisModeViewListener();
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        stopGetRecordFilesSegmentNewPlatformThread();
                    }
                });
                startGetRecordFilesSegmentNewPlatformThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
            } else if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("test_rect_search", "版本3 跑新协议");
                mIsSupportTimeAxis = true;
                showTimeAxisModeViewListener();
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        stopGetRecordFilesSegmentThread();
                    }
                });
                startGetRecordFilesSegmentThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
            } else {//事件聚合老协议
                LogUtil.i("test_rect_search", "版本2 跑旧协议");
                mIsSupportTimeAxis = false;
                showEventAggregateModeViewListener();
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        stopRecFileSearcherThread();
                    }
                });
                startRecFileSearcherThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
            }
        }
        String dateByCurrentTiem = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        binding.tvRecordDate.setText(dateByCurrentTiem);
    }

    /**
     * Switches to cloud recordings. This requires the logged-in app mode and a device that is not
     * shared. isDeviceHadBoundOther shows the "bound by another account" message instead of
     * searching.
     */
    private void clickCloudResListener(boolean isDeviceHadBoundOther) {
        // A running download has to be cancelled by the user first. Confirming stops it and calls
        // this method again so every check runs anew. Cancelling leaves the TF view unchanged.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    stopDownLoadRec(mDLFileListPosition);
                    clickCloudResListener(isDeviceHadBoundOther);//已经取消了下载
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            // The app mode is read from preferences on every switch. Only mode 1 may use cloud
            // recordings; any other mode just shows the not-logged-in toast.
            GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
            if (GlobalDefines.sAPPMode != 1) {
                showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                return;
            } else {
                // Shared devices have no permission for cloud recordings.
                if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
                    return;
                }
            }
            mIsSuccessfullySearchRec = false;
            // The view may already be torn down when this runs, for example after the dialog
            // callback.
            if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
                return;
            }
            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.tvTime.setText("");
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            binding.llSelectHour.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
            // The flag is set before the TF searches are stopped, so any later calendar pick is
            // routed to the cloud search.
            mIsSearchCloudRec = true;
            stopPlay();
            stopPlayBack();
            stopPlayCloudBack();
            stopRecFileSearcherThread();
            stopGetRecordFilesSegmentThread();
            mWaitForSearchRec = true;
            mIsTimeAxis = false;
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);//默认关闭搜索失败的布局，打开搜索布局
            if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            }
            if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
            }
            // Screen rotation and taps on the video are disabled until a cloud recording is
            // playing.
            stopScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
            mIsVideoClickable = false;
            if (isDeviceHadBoundOther) {    //表示设备被其他人绑定过，没有权限查录像
                searchRecordFail();
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.rlRecDateTypeLayout.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            } else {
                searchRecordSucceed();
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                // Product ID 0 means the device has no cloud service bound. The user's service
                // status is queried instead of searching. The dialog's cancel does nothing, so the
                // query keeps running.
                if (mDeviceInfo.getProductID() == 0) {    //设备未绑定ucloud服务
                    LogUtil.i("PBTEST", "run: serviceID == 0");
                    stopGetCloudServiceInfo();
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.GONE);
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    getUserCloudServcieStatus(mDeviceInfo.getnDevID());
                } else {    //设备已绑定ucloud服务
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                    mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
                    mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
                    mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
                    // Cloud playback has no time axis. Mode 2 and the event-aggregate layout are
                    // fixed here regardless of the device protocol.
                    mRecPlayMode = REC_EVENT_AGGREGATE_MODE;   //云录像播放是非时间轴
                    binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
                    binding.llRecordTimeAxisMode.setVisibility(View.GONE);
                    mIsSupportTimeAxis = false;
                    // The cloud search always starts from today, using the global access token.
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                    String dateByCurrentTiem = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
                    binding.tvRecordDate.setText(dateByCurrentTiem);
                }
            }
        }
    }

    /**
     * 1) 如果正在查询则取消查询并显示查询失败界面
     * 2）显示设备不支持云服务界面
     */
    private void showNotSupportCloudServiceLayout() {
        // Runs again from the download-confirm callback, so everything below must tolerate being
        // entered twice.
        LogUtil.i("PanoPlayerActivity","run: showNotSupportCloudServiceLayout");
        // 正在下载录像时，先确认是否取消下载
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel),
                    true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Stops the file at mDLFileListPosition, then re-enters this method;
                            // with the download stopped, the guard above no longer returns early.
                            stopDownLoadRec(mDLFileListPosition);
                            // 重新请求
                            showNotSupportCloudServiceLayout();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        }

        // Re-read from preferences on every call so a login or logout made elsewhere is seen here.
        // Only mode 1 may reach the cloud-service layout.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        if(GlobalDefines.sAPPMode != 1){
            showToast(getString(R.string.str_not_login_toast),0);
            return;
        }
        
        // Shared devices are refused before any state is cleared, so the current playback keeps
        // running.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE){
            showToast(getString(R.string.str_share_device_permission_deny),0);
            return;
        }

        // Cleared before the binding check, so even an early return leaves the search marked as
        // not successful.
        mIsSuccessfullySearchRec = false;
        if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
            return;
        }

        // 录像列表界面还原
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);

        // 全局变量清空
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.tvTime.setText("");
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

        binding.llSelectHour.setVisibility(View.VISIBLE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

        // The flag is set before the stops below, so they run while a cloud search is marked as in
        // progress.
        mIsSearchCloudRec = true;
        // Live play, card playback and cloud playback are all stopped, along with both search
        // threads, so no callback can redraw the lists hidden below.
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();

        mWaitForSearchRec = true;

        // Forces event-aggregate state; the time-ruler view is hidden next to match it.
        mIsTimeAxis = false;
        // 隐藏两个列表
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);

        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }

        if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        // Screen rotation and video clicks stay disabled while the not-supported layout is
        // showing.
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;

        // Puts the view into the search-failed state first; the not-bound and no-record layouts
        // are then hidden, so only the not-supported layout remains.
        searchRecordFail();

        // 隐藏未绑定云服务和无云录像界面
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);

        binding.rlRecDateTypeLayout.setVisibility(View.GONE);
        //显示不支持云服务界面
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    private void showTimeAxisModeViewListener() {
        // The card search thread is stopped even when the device turns out not to support the time
        // axis.
        stopRecFileSearcherThread();

        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
            return;
        }
        binding.seekbarVertiialPlayback.setVisibility(View.GONE);
        binding.seekbarHorizontalPlayback.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

        mIsTimeAxis = true;
        // Play mode 1 means time axis; showEventAggregateModeViewListener sets 2.
        mRecPlayMode = REC_TIME_AXIS_MODE;
        binding.llRecordEventAggregateMode.setVisibility(View.GONE);
        binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
        binding.llSelectHour.setVisibility(View.GONE);
        // Results are redrawn only when the last search succeeded. Otherwise the view keeps
        // whatever failure or empty layout it had.
        if (mIsSuccessfullySearchRec) {
            // Records that the selected hour had no recordings before hiding that layout, because
            // the time axis shows the whole segment list instead.
            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                mHourWithoutRec = true;
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
            }
            binding.recyclerviewRecord.setVisibility(View.GONE);
            // The ruler and restart button are shown only when at least one segment exists; with
            // an empty list both stay as they were.
            if (mSegmentFileList.size() != 0) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        // Playback started in the other mode is stopped, so the user must pick a position again on
        // the ruler.
        if (mIsReplaying) {
            // 停止录像回放
            stopPlayBack();
        }
    }

    private void showEventAggregateModeViewListener() {
        // 停止时间轴搜索的线程
        stopGetRecordFilesSegmentThread();
        mIsTimeAxis = false;

        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayback.setVisibility(View.VISIBLE);
        mRecPlayMode = REC_EVENT_AGGREGATE_MODE;
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llSelectHour.setVisibility(View.VISIBLE);

        // 判断下登录协议版本，如果>=3，则直接显示开始和结束时间；否则，不显示
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }


        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);

            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);

            binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
            binding.tvSelectHour.setText(getString(R.string.str_cloud_all_day));

            // Rebuilds the list for the whole day; 24 goes with the "all day" label set just
            // above.
            initRecEventAggregateView(24,false);
        }

        if (mIsReplaying) {
            // 停止录像回放
            stopPlayBack();
        }

        LogUtil.i("PanoPlayerActivity", "position = " + mRecordPlayPostion);
        // Restores the selection only when the saved position is a valid index into mRecDatalist;
        // a negative or out-of-range value leaves the list as it is.
        if (binding != null && mRecordPlayPostion >= 0 && mRecDatalist != null && mRecordPlayPostion < mRecDatalist.size()) {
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

    private void showCloudServiceIntroduce() {
        // The popup is created once and reused on later calls.
        if(mCloudServicePopupWindow == null){
            mCloudServicePopupWindow = new CloudServicePopupWindow(this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }

    /**
     * 检查设备在目标账号是否有开通云服务
     * @param deviceID 设备ID
     */
    private void getUserCloudServcieStatus(int deviceID) {
        // 网络可用才能获取数据
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // The result is posted as message 10100: arg 10000 carries the raw body in "msgData",
            // arg 10001 means failure.
            OkHttpUtil.checkDeviceBindingStatusNew(deviceID, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call posts nothing, so stopGetCloudServiceInfo can cancel
                    // without triggering the failure layout.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            // The response body can be read only once, so it is kept in
                            // responseDatas.
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseDatas);
                            sendMsgWithBundle(Constants.MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0, bundle);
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
        } else { // 网络不可用
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            // With no network, the spinner is hidden and the failed layout shown right away,
            // without any request.
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求uCloud云服务器，获取UCloud的网址列表
     */
    private void getHost() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Answers as message 10309. On success the global host list holds exactly one entry,
            // which getUCloudRecByDeviceID reads with get(0).
            OkHttpUtil.getUCloudRecHostList(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST","run: getHost() -> fail");
                    if (!call.isCanceled())
                        sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            LogUtil.i("PBTEST","run: getHost() -> successful -> responseDatas = " + responseDatas);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseDatas, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }

                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int error_code = jsonParse.getError_code();
                                // This service signals success with result 0 and error_code 0. The
                                // catalog request below uses result 200 instead.
                                if (result == 0) {
                                    if (error_code == 0) {
                                        if (jsonParse.getData() != null) {
                                            // The shared list is cleared rather than replaced, so
                                            // anyone holding the same list object sees the new
                                            // host.
                                            if (GlobalDefines.sUCloudRecHostList == null) {
                                                GlobalDefines.sUCloudRecHostList =  new ArrayList<>();
                                            } else {
                                                GlobalDefines.sUCloudRecHostList.clear();
                                            }
                                            GlobalDefines.sUCloudRecHostList.add(jsonParse.getData());

                                            // 消息响应为正确
                                            LogUtil.i("PBTEST","run: getHost() -> successful -> sendMessage");
                                            // The success message is posted only after the host
                                            // list is filled, so its handler can read the new host
                                            // at once.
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
            // 网络不可用
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查自己是否有开通服务，且设备在目标云服务账号之内
     * @param currentDeviceID 设备ID
     *
     * MSG_DATA_OK  存在
     * MSG_DATA_FAIL  不存在/未开通/异常错误
     */
    private void getUCloudRecByDeviceID(int currentDeviceID){
        LogUtil.i("PBTEST","run: getUCloudRecByDeviceID()");
        UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
        // Requires a prior successful getHost; an empty or null host list throws here.
        ucloudRecRequest.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        // Only page 1 with up to 3000 entries is requested, so a device beyond that page is
        // reported as absent.
        ucloudRecRequest.setPageSize(3000);
        ucloudRecRequest.setType(1);
        ucloudRecRequest.setPage(1);

        OkHttpUtil.getUCloudRecData(ucloudRecRequest, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> fail");
                if (!call.isCanceled())
                    sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    if (responseDatas != null && !call.isCanceled()) {
                        LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseDatas);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse ucloudRecCatalogJsonParse = null;
                        try {
                            ucloudRecCatalogJsonParse = gson.fromJson(responseDatas, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ucloudRecCatalogJsonParse != null) {
                            int result = ucloudRecCatalogJsonParse.getResult();
                            // Answers as message 10302; failure code 2 means the catalog has no
                            // entry for this device.
                            if (result == RESULT_CODE_SUCCESS) {
                                if(ucloudRecCatalogJsonParse.getData().size()>0) {
                                    LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    for (int i = 0; i < ucloudRecCatalogJsonParse.getData().size(); i++) {
                                        // The first match posts success and returns, so at most
                                        // one message is sent per response.
                                        if (ucloudRecCatalogJsonParse.getData().get(i).getDevice_id() == currentDeviceID) {
                                            LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ,存在ID:" + ucloudRecCatalogJsonParse.getData().get(i).getDevice_id());
                                            sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, 0);
                                            return;
                                        }
                                        // Failure is posted only after the last entry has been
                                        // checked without a match. For example, with 5 entries it
                                        // fires at i == 4.
                                        if(i == ucloudRecCatalogJsonParse.getData().size() - 1){
                                            sendFailureMsg(2);
                                        }
                                    }
                                }else {
                                    sendFailureMsg(2);
                                }
                            } else {
                                // Any result other than 200 is passed on as the failure code so
                                // the handler can tell the cases apart.
                                sendFailureMsg(ucloudRecCatalogJsonParse.getResult());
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

            private void sendFailureMsg(int i) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, Constants.MSG_CODE_COMMON_FAILURE, i);
            }
        });
    }

    /**
     * 取消获取云服务状态网络请求，三个请求全部停止
     */
    private void stopGetCloudServiceInfo() {
        // Cancels all three cloud requests. Because of the isCanceled checks in the callbacks,
        // none of them post a message afterwards.
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);

        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList ();
        OkHttpUtil.cancelGetUCloudRecData();

        // The tips layout is hidden together with the subscribe guide, since it is only shown as
        // part of that guide.
        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }
        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }

        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }

    private void showReturnFormCalendarListener() {
        if (binding.calendarPanoPlayer != null) {
            // The calendar is reset to the page of the date currently shown before it is hidden.
            binding.calendarPanoPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        // Timeline mode 1 shows the ruler and re-enables the playback controls only when a search
        // has succeeded and found segments; mode 2 needs only a successful search.
        if (mIsTimeAxis && mRecPlayMode == REC_TIME_AXIS_MODE && mIsSuccessfullySearchRec && mSegmentFileList.size() != 0) {
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
        } else if (mIsTimeAxis && mRecPlayMode == REC_EVENT_AGGREGATE_MODE && mIsSuccessfullySearchRec) {
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        }
    }

    private void initOptionData() {
        // Row 0 is the whole day with id 0; the rows after it are hours 0 to 23 with ids 1 to 24,
        // giving 25 entries in all. Each call appends to mHourPickers, so calling it twice
        // duplicates the list.
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        for (int i = 0; i < 24; i++) {
            // The label shows the hour itself (i) while the id is i + 1, so the label and the row
            // index stay one apart.
            mHourPickers.add(new HourPickers(i + 1, i + " " + getResources().getString(R.string.str_cloud_hour)));
        }
    }

    private void initSelectHourDialog() {
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                LogUtil.i("PanoPlayerActivity", "initSelectHourDialog: options1 = " + options1);
                binding.tvSelectHour.setText(mHourPickers.get(options1).getHour());
                // Picker row 0 is "all day" and maps to hour 24; row n (n >= 1) maps to hour n -
                // 1, e.g. row 1 is hour 0 and row 24 is hour 23.
                int hour = 0;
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
        }).setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {

            @Override
            public void customLayout(View v) {
                Button btnCancel = v.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSelectHourDialog();
                    }
                });
                Button btnConfirm = v.findViewById(R.id.btn_confirm);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData sends the current selection to onOptionsSelect before the
                        // dialog closes.
                        mHourPickerView.returnData();
                        hideSelectHourDialog();
                    }
                });
            }
        }).isDialog(true).setLabels("", "", "").setTextColorCenter(getResources().getColor(R.color.color_0081e2)).setLineSpacingMultiplier(2f).setContentTextSize(20).build();
        mHourPickerView.setPicker(mHourPickers);
    }

    private void showSelectHourDialog() {
        if (mHourPickerView != null && binding.tvSelectHour != null) {
            for (int i = 0; i < mHourPickers.size(); i++) {
                // This check does not depend on i, so "all day" text always selects row 0 on the
                // first pass; labels that match no row keep the picker's current selection.
                if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvSelectHour.getText().toString())) {
                    mHourPickerView.setSelectOptions(0);
                    break;
                }
                if (mHourPickers.get(i).getHour().equals(binding.tvSelectHour.getText().toString())) {
                    mHourPickerView.setSelectOptions(i);
                    break;
                }
            }
            mHourPickerView.show();
        }
    }

    private void hideSelectHourDialog() {
        if (mHourPickerView != null) {
            mHourPickerView.dismiss();
        }
    }

    private void startSearchCloudRecThread(int hour, String date, int deviceId, int danale_channel_id, int cloud_rec_type) {
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        if (binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // Bumping the id makes any search thread started earlier stale, so it can tell its results
        // are outdated; each new search gets a unique id.
        mSearchCloudRecThreadID = mSearchCloudRecThreadID + 1;
        new SearchCloudRecThread(mSearchCloudRecThreadID, hour, date, this, deviceId, danale_channel_id, cloud_rec_type).start();
    }

    private void stopSearchCloudRecThread() {
        // Stopping only advances the id, it does not interrupt the running search thread, so that
        // thread has to compare its id with mSearchCloudRecThreadID itself and drop what it finds.
        mSearchCloudRecThreadID = mSearchCloudRecThreadID + 1;
    }

    private void PlayOrPauseVideoCtrl() {
        if (mIsRecordMode) {
            LogUtil.i("PanoPlayerActivity", "Play or puase mIsRecordMode");
            if (mIsReplaying) {
                // The seek bars are disabled while playback is stopped and enabled again on
                // resume, so they cannot be dragged with nothing playing.
                binding.seekbarVertiialPlayback.setEnabled(false);
                binding.seekbarHorizontalPlayback.setEnabled(false);
                LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying");
                // mRecType 1 is cloud; any other value, including -1 (no recording), is handled as
                // TF card playback.
                if (this.mRecType == CLOUD_MODE) { // 停止播放云录像
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == CLOUD_MODE");
                    stopPlayCloudBack();
                } else { // 停止播放TF卡文件
                    LogUtil.i("PanoPlayerActivity", "Play or puase mIsReplaying mRecType == TFCARD_MODE");
                    stopPlayBack();
                }
            } else { // 恢复播放
                binding.seekbarVertiialPlayback.setEnabled(true);
                binding.seekbarHorizontalPlayback.setEnabled(true);
                LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying");
                if (mRecType == CLOUD_MODE) { // 普通云录像回放
                    LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == CLOUD_MODE");
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(this.mRecordFileInfo);
                    }
                } else {
                    // A segment replay needs both a segment and its time offset; without them the
                    // code falls back to replaying the whole TF card file.
                    if (mRecSegment != null && mTimeOffset != null) { // 重新开始播放片断
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        // The seek bar position is an offset in seconds from mRecStartTime, so
                        // resuming at offset 90 with a start of 1000 restarts the segment at
                        // second 1090.
                        int seekTime = getCurSeekBarPositionTime();
                        long secTime = mRecStartTime + seekTime;
                        LogUtil.i("PanoPlayerActivity", "restart segment " + seekTime + " " + mRecStartTime);
                        NVTime time = new NVTime(secTime, true);
                        startSegmentPlayBack(mRecSegment, time);
                    } else if (mRecordFileInfo != null) { // 重新播放Tf卡中的文件
                        LogUtil.i("PanoPlayerActivity", "Play or puase !mIsReplaying mRecType == TFCARD_MODE");
                        startPlayBack(this.mRecordFileInfo);
                    }
                }
            }
        }
        // The record file search is stopped on every play/pause tap, even outside record mode.
        stopRecFileSearcherThread();
        // Cancelling and then starting again restarts the countdown in full, so every tap keeps
        // the play image shown for another full period.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.start();
        }
    }

    private void changeViewEnable(boolean enable) {
        binding.ivVerticalSensitivityControl.setEnabled(enable);
        binding.ivVerticalImageControl.setEnabled(enable);
        binding.ivVerticalLightControl.setEnabled(enable);
        binding.llVerticalPlayScreenshot.setEnabled(enable);
        binding.llVerticalPlayVoice.setEnabled(enable);
        binding.llVerticalPlayViewPlayback.setEnabled(enable);
        binding.llVerticalPlayPlaymode.setEnabled(enable);
        binding.llVerticalPlayMode.setEnabled(enable);
        binding.llVerticalPlayViewHorizontal.setEnabled(enable);
        // While the speaking indicator is shown, the speak button keeps its current state so that
        // talk in progress is not cut off.
        if (binding.tvSpeaking.getVisibility() == View.GONE) {
            binding.ivVerticalPlaySpeak.setEnabled(enable);
        }
    }

    private void checkDeviceVersionUpdate() {
        LogUtil.i("UPDATETEST", "run: Pano -> checkDeviceVersionUpdate");
        if (mLoginHandle != null) {
            // Devices reporting version 3 or above use the check-device-version thread; older ones
            // use the version-info thread.
            if (mLoginHandle.getVersion() >= 3) {
                LogUtil.i("UPDATETEST", "run: Pano -> checkDeviceVersionUpdate -> version >= 3");
                startCheckDeviceVersionThread();
            } else {
                LogUtil.i("UPDATETEST", "run: Pano -> checkDeviceVersionUpdate -> version < 3");
                startVersionInfoThread();
            }
        }
    }

    private void startCheckDeviceVersionThread() {
        // Nothing starts without device info, and the id is then left unchanged.
        if (mDeviceInfo != null) {
            mCheckDeviceVersionThreadID++;
            mCheckDeviceVersionThread = new checkDeviceVersionThread(mCheckDeviceVersionThreadID);
            mCheckDeviceVersionThread.start();
        }
    }

    private void stopCheckDeviceVersionThread() {
        // The id is advanced before the interrupt, so a thread that wakes from the interrupt
        // already sees that it is out of date.
        mCheckDeviceVersionThreadID++;
        if (mCheckDeviceVersionThread != null) {
            mCheckDeviceVersionThread.interrupt();
        }
    }

    public void startVersionInfoThread() {
        if (mDeviceInfo != null) {
            mVersionInfoThreadID++;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    public void stopVersionInfoThread() {
        mVersionInfoThreadID++;
        if (mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    public void startVersionUpdateThread() {
        mVersionUpdateThreadID++;
        mVersionUpdateThread = new VersionUpdateThread(mVersionUpdateThreadID);
        mVersionUpdateThread.start();
    }

    public void stopVersionUpdateThread() {
        mVersionUpdateThreadID++;
        if (mVersionUpdateThread != null) {
            mVersionUpdateThread.interrupt();
        }
    }

    public void updateWifiSignalInfoUI(int mode, int index, int db) {
        if (binding.lyWifiSignalInfo != null && binding.ivWifiSignalLevel != null && binding.tvWifiSignalDb != null) {
            // The signal panel is only ever made visible here, never hidden.
            if (binding.lyWifiSignalInfo.getVisibility() != View.VISIBLE) {
                binding.lyWifiSignalInfo.setVisibility(View.VISIBLE);
            }
            // Signal index 0 is the strongest icon and 4 the weakest; any other index leaves the
            // previous icon in place while the dB text still updates.
            switch (index) {
                case 0:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi5);
                    break;
                case 1:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi4);
                    break;
                case 2:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi3);
                    break;
                case 3:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi2);
                    break;
                case 4:
                    binding.ivWifiSignalLevel.setImageResource(R.drawable.previw_icon_wifi1);
                    break;
            }
            binding.tvWifiSignalDb.setText(String.valueOf(db));
        }
    }

    private void startGetH5PayLink() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            showLoadingDialog(false, this.getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    //取消联网任务
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });

            H5PayInfo mPayInfo = new H5PayInfo();
            mPayInfo.setRenew(false);
            mPayInfo.setType("service");
            mPayInfo.setFromApp(GlobalDefines.APP_TYPE);
            String languageType = OkHttpUtil.getLanguage(this);
            mPayInfo.setLanguage(languageType);
            String dark = OkHttpUtil.getDarkModeStatusString(this);
            mPayInfo.setPrefers(dark);

            OkHttpUtil.getH5PayLink(mPayInfo, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call was ended by the user through the loading dialog, so no
                    // failure message is sent for it.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so it is stored here and that copy
                            // is used from then on.
                            responseData = response.body().string();
                        }
                        LogUtil.i("PanoPlayerActivity", "run: startGetH5PayLink -> responseData: " + responseData);
                        // A response that arrives after the call was cancelled is dropped without
                        // any message.
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int error_code = jsonObject.getInt("error_code");
                                // The request succeeds only when both result and error_code are 0;
                                // otherwise the server error_code is passed on to the failure
                                // message.
                                if (result == 0 && error_code == 0) {
                                    String link = jsonObject.getString("link");
                                    String google_link = jsonObject.getString("google_link");
                                    // The Google Play link is saved before the main link is
                                    // checked, so it is stored even if the main link turns out
                                    // empty.
                                    SPUtil.setGooglePlayPaymentLink(PanoPlayerActivity.this, google_link);

                                    // An empty link counts as a failure and reports code -1.
                                    if (!link.equals("")) {
                                        sendMsg(10115, 10000, error_code, link);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON or a missing field ends up here and reports code
                                // -1.
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int code) {
                    // Message 10115 with 10001 marks failure and 10000 marks success; both carry
                    // the error code.
                    sendMsg(10115, 10001, code);
                }
            });
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    private void searchRecordFail() {
        // While no recording is found, the playback controls are dimmed to 40% and disabled;
        // searchRecordSucceed restores them.
        binding.ivVerticalPlaybackVoice.setAlpha(0.4f);
        binding.ivVerticalPlaybackVoice.setEnabled(false);
        binding.ivVerticalPlaybackScreenshot.setAlpha(0.4f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(false);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(0.4f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(false);
        binding.ivVerticalPlaybackDownload.setAlpha(0.4f);
        binding.ivVerticalPlaybackDownload.setEnabled(false);
        binding.ivVerticalPlaybackPlaymode.setAlpha(0.4f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(false);
        binding.ivVerticalPlaybackMode.setAlpha(0.4f);
        binding.ivVerticalPlaybackMode.setEnabled(false);
    }

    private void searchRecordSucceed() {
        binding.ivVerticalPlaybackVoice.setAlpha(1.0f);
        binding.ivVerticalPlaybackVoice.setEnabled(true);
        binding.ivVerticalPlaybackScreenshot.setAlpha(1.0f);
        binding.ivVerticalPlaybackScreenshot.setEnabled(true);
        binding.ivVerticalPlaybackViewHorizontal.setAlpha(1.0f);
        binding.ivVerticalPlaybackViewHorizontal.setEnabled(true);
        binding.ivVerticalPlaybackDownload.setAlpha(1.0f);
        binding.ivVerticalPlaybackDownload.setEnabled(true);
        binding.ivVerticalPlaybackPlaymode.setAlpha(1.0f);
        binding.ivVerticalPlaybackPlaymode.setEnabled(true);
        binding.ivVerticalPlaybackMode.setAlpha(1.0f);
        binding.ivVerticalPlaybackMode.setEnabled(true);
    }

    private class VersionInfoThread extends Thread{
        private int runCount  = 2;
        private int mThreadID;

        public VersionInfoThread(int ThreadID) {
            this.mThreadID = ThreadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
            // Retries getting a login handle while it is null or -257, up to runCount times. If it
            // still did not reach 256, loginForSetting is tried once as a fallback.
            for (int i = 0; i < runCount; i++) {
                if (loginHandle == null || loginHandle.getnResult() == -257) {
                    loginHandle = GlobalDefines.getNewLoginHandle(PanoPlayerActivity.this, mDeviceInfo);
                }else{
                    break;
                }
            }
            if (loginHandle == null
                    || loginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            }
            VersionConfigInfo info = null;
            // Results are used only if this thread is still the latest one started and has not
            // been interrupted. Otherwise no message is sent.
            if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    LogUtil.i("UPDATETEST","run: pano -> 成功");
                    // A -276 reply triggers a fresh SettingLogin, itself retried on null or -257.
                    // The outer loop stops on a 256 reply or when the re-login cannot reach 256.
                    for (int i = 0; i < runCount; i++) {
                        info = DeviceVersionSetting.getVersionInfo(mDeviceInfo, loginHandle);
                        if (info != null && info.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            // Session rejected by the device: log in again before retrying
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                for (int j = 0; j < runCount; j++) {
                                    if (loginHandle == null || loginHandle.getnResult() == -257) {
                                        loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                    }else{
                                        break;
                                    }
                                }
                                if(loginHandle == null){
                                    break;
                                }
                                if(loginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS){
                                    break;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if(info != null && info.getnResult() == ResultCode.RESULT_CODE_SUCCESS){
                            break;
                        }
                    }
                }
            }
            if (info != null) {
                if (mThreadID == mVersionInfoThreadID && !interrupted()) {
                    int result = info.getnResult();
                    if (result == ResultCode.RESULT_CODE_SUCCESS) {
                        // arg2 carries the device's update flag from the version info. It is sent
                        // only for a 256 result.
                        sendMsg(257, result, info.getnDeviceVersionUpdate());
                    }
                }
            }
        }
    }

    private class checkDeviceVersionThread extends Thread{
        private int runCount  = 2;
        private int mThreadID = 0;

        public checkDeviceVersionThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            VersionConfigInfo info = null;
            if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                LogUtil.i("PanoPlayerActivity", "run 200");
                if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    LogUtil.i("UPDATETEST","login RESULT_CODE_SUCCESS");
                    LogUtil.i("UPDATETEST","version update loginHandle " + loginHandle.getnResult());
                    for (int i = 0; i < runCount; i++) {
                        // A -276 reply triggers one re-login and a second query. Any other reply,
                        // including null, ends the loop.
                        info = DeviceVersionSetting.getVersionUpdate(mDeviceInfo, loginHandle);
                        if (info != null && info.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                            LogUtil.i("UPDATETEST", "getVersionUpdate" + info.getnResult());
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else{
                            break;
                        }
                    }
                }else if(mThreadID == mCheckDeviceVersionThreadID && !interrupted()){
                    LogUtil.i("UPDATETEST","run: Pano -> 登录失败");
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.what = 257;
                    msg.arg2 = 1001;
                    mBaseActivityHandler.sendMessage(msg);
                    return;
                }
            }
            if (info != null) {
                if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    int result = info.getnResult();
                    LogUtil.i("UPDATETEST","HANDLE_UPDATE_CHECK_RESPONSE1 -> result = " + result);
                    if (result == ResultCode.RESULT_CODE_SUCCESS) {
                        // arg2 is 1000 when the update query returned 256 and 1001 when no reply
                        // was obtained. The handler tells the two cases apart by arg2.
                        sendMsg(257, result, 1000);
                    }
                }
            } else {
                if (mThreadID == mCheckDeviceVersionThreadID && !interrupted()) {
                    LogUtil.i("UPDATETEST","HANDLE_UPDATE_CHECK_RESPONSE2");
                    sendMsg(257, 0, 1001);
                }
            }
        }
    }

    private class VersionUpdateThread extends Thread{
        private int runCount  = 2;
        private int mThreadID = 0;

        public VersionUpdateThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            super.run();
            LoginHandle loginHandle = GlobalDefines.loginForSetting(PanoPlayerActivity.this, mDeviceInfo);
            if (mThreadID == mVersionUpdateThreadID && !interrupted()) {
                // The update is requested only when DEVICE_UPDATE equals HAS_NEW_VERSION. Both are
                // fields set outside these threads.
                if (DEVICE_UPDATE == HAS_NEW_VERSION) {
                    LogUtil.i("PanoPlayerActivity", "run 100");
                    if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                        for (int i = 0; i < runCount; i++) {
                            // The current time is passed in whole seconds, for example
                            // 1700000000123 ms becomes 1700000000.
                            VersionConfigInfo deviceVersion = DeviceVersionSetting.setVersionUpdate(mDeviceInfo, loginHandle, System.currentTimeMillis() / 1000);
                            LogUtil.i("versionTest", "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                            // Only -276 causes a re-login and retry, at most runCount times. The
                            // thread sends no message whatever the outcome.
                            if (deviceVersion != null && deviceVersion.getnResult() == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    loginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }else{
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void startCheckCloudBind() {
        if (GlobalDefines.canRequestDataFromNetwork(this) && mDeviceInfo != null) {
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelCheckDeviceBandStatus();
                }
            });
            OkHttpUtil.checkDeviceBindingStatus(mDeviceInfo.getnDevID(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("PanoPlayerActivity", "checkDeviceBindingStatus onFailure exception: " + e.toString());
                    // Cancelled calls, such as those stopped from the loading dialog's cancel
                    // listener, show no failure toast.
                    if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responsedata = null;
                        if (response.body() != null) {
                            // body().string() can be read only once, so the text is kept in
                            // responsedata for the handler message.
                            responsedata = response.body().string();
                        }
                        if (responsedata != null && !call.isCanceled()) {
                            LogUtil.i("PanoPlayerActivity", "checkDeviceBindingStatus responsedata: " + responsedata);
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responsedata);
                            Message msg = mBaseActivityHandler.obtainMessage();
                            msg.setData(bundle);
                            // The body goes to the handler in the "msgData" bundle entry, with
                            // arg1 629 identifying the message.
                            msg.arg1 = Defines.CHECK_DEVICE_BIND;
                            mBaseActivityHandler.sendMessage(msg);
                        } else if (!call.isCanceled()) {
                            handleFailure();
                        }
                    } else if (!call.isCanceled()) {
                        handleFailure();
                    }
                }

                private void handleFailure() {
                    if (mBaseActivityHandler != null) {
                        // Posted to the handler because OkHttp callbacks run off the main thread,
                        // and the dialog and toast must be touched on it.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast(getString(R.string.str_sdcard_network_fail), 0);
                            }
                        });
                    }
                }
            });
        } else {
            // Shown when no network request may be made or mDeviceInfo is null; no loading dialog
            // was opened in that case.
            showToast(getString(R.string.str_sdcard_network_fail), 0);
        }
    }

    private void getServiceInfoLink() {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        OkHttpUtil.getServiceInfoLink(this, mDeviceID, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String strResponse = response.body().string();
                LogUtil.i("xdt_test_20201209", "strResponse = " + strResponse);
                if (mBaseActivityHandler != null && strResponse != null) {
                    // The JSON handling and dialog dismissal are posted to the main thread, since
                    // H5PayActivity is started from there.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(strResponse);
                                int result = jsonObject.optInt("result");
                                int errorCode = jsonObject.optInt("error_code");
                                // The payment page opens only when both result and error_code are
                                // 0. optInt returns 0 for missing keys, so a reply lacking both
                                // also passes.
                                if (result == 0 && errorCode == 0) {
                                    String link = jsonObject.optString("link");
                                    H5PayActivity.actionStart(PanoPlayerActivity.this, link, 0);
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

    public void startGetRecordFilesSegmentNewPlatformThread(int year, int month, int day) {
        mRecSegment = null;
        // The old segment list and the adapter data are cleared before the new search, so results
        // from another day are never shown alongside.
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }
        if (binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(R.string.str_cloud_all_day);
        }
        // The pre-increment makes the new thread's ID equal the field's new value. Any thread
        // still running from an earlier call now fails its ID check.
        new GetRecordFilesSegmentNewPlatformThread(++mGetRecordFilesSegmentThreadID, this, year, month, day).start();
    }

    private class GetRecordFilesSegmentNewPlatformThread extends Thread {
        private int runCount = 2;
        private int mThreadID = 0;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        private final LockObj lockObj;

        public GetRecordFilesSegmentNewPlatformThread(int threadID, PanoPlayerActivity context, int year, int month, int day) {
            lockObj = new LockObj();
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(context);
            mRecYear = year;
            mRecMonth = month;
            mRecDay = day;
        }

        @Override
        public void run() {
            // Only a weak reference to the activity is held, but nceActivity is read below without
            // a null check, so this thread relies on the activity still being reachable when it
            // posts results.
            final PanoPlayerActivity nceActivity = mWeakReference.get();
            // Each search thread keeps the ID it was given. Starting a new search or calling
            // stopGetRecordFilesSegmentNewPlatformThread bumps mGetRecordFilesSegmentThreadID, so
            // a stale thread sees the mismatch and drops its results instead of posting them.
            if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                if (mLoginHandle != null && mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    if (mLoginHandle.isUseAgora()) {
                        String channelName = "";
                        if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                            for (LoginHandleJsonParse.Agora.Channel channelInfo : mLoginHandle.getAgora().chn) {
                                // Only the channel whose name is "<deviceID>_rtm" is used. Its
                                // token, not its name, is passed to AgoraManager.initAgoraRtc.
                                // With no match an empty string is passed.
                                if (channelInfo != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(channelInfo.name)) {
                                    channelName = channelInfo.token;
                                    break;
                                }
                            }
                        }
                        AgoraManager.initAgoraRtc(PanoPlayerActivity.this, channelName);
                    }
                    // If Agora did not initialise, the handle is switched off Agora so the search
                    // below takes the non-Agora path.
                    if (!AgoraManager.isInitAgora) {
                        mLoginHandle.setUseAgora(false);
                    }
                    // Starts at -257 so that, if no attempt runs, the result is reported as a
                    // failure through message 273.
                    int getRecFileResult = -257;
                    for (int i = 0; i < runCount; i++) {
                        // The month is passed minus one, so a one-based month such as 3 is sent as
                        // 2. The time range 00:00:00 to 23:59:59 covers the whole selected day.
                        getRecFileResult = RecordFileHelper.getRecordFilesSegmentNewPlatform(mLoginHandle, 2,
                                15, (short) mRecYear, (short) (mRecMonth - 1), (short) mRecDay, (short) 0, (short) 0, (short) 0,
                                (short) 23, (short) 59, (short) 59, nceActivity.mBaseActivityHandler);
                        LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: searchResult=" + getRecFileResult);
                        if (getRecFileResult == Protocol.RESULT_CODE_SESSION_EXPIRED) {
                            // Session expired: renew the session key, fetching a fresh device pKey first if it was rejected
                            KeyExchangeHttpsResult tempKeyExchange = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(),
                                    1, mDeviceInfo.getpKey(), 30000);
                            // After a 256 result the new sid and sKey replace the old ones on
                            // mLoginHandle, and the next loop pass retries with them. Any other
                            // result except 1103 ends the retries.
                            if (tempKeyExchange.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                if (mLoginHandle != null) {
                                    mLoginHandle.setSid(tempKeyExchange.getSid());
                                    mLoginHandle.setsKey(tempKeyExchange.getsKey());
                                }
                            } else if (tempKeyExchange.getResult() == Protocol.RESULT_CODE_PUBLIC_KEY_ERROR && mDeviceInfo != null) {
                                OkHttpUtils.getDevicePKey(mLoginHandle.getnDeviceID(), new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        // Releases the waiting search thread right away on a
                                        // network failure; the search is retried with the old
                                        // session.
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (pKey != null) {
                                            LogUtil.d("PanoPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" +
                                                    DatabaseManager.updateDevicePKey(mLoginHandle.getnDeviceID(), pKey));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(pKey);
                                            }
                                            // If waitLock already timed out and released the
                                            // search thread, the key exchange is skipped. The loop
                                            // has moved on, so the new sid/sKey would arrive too
                                            // late for this attempt.
                                            if (!lockObj.isUnlock()) {
                                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange start!");
                                                KeyExchangeHttpsResult keyExchangeResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, mLoginHandle.getnDeviceID(), 1,
                                                        pKey, 30000);
                                                if (keyExchangeResult.getResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                                    if (mLoginHandle != null) {
                                                        mLoginHandle.setSid(keyExchangeResult.getSid());
                                                        mLoginHandle.setsKey(keyExchangeResult.getsKey());
                                                    }
                                                }
                                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: keyExchange end!");
                                            }
                                        }
                                        // Always released, including when pKey parsing yields
                                        // null, so the waiting thread never sits out the full
                                        // timeout needlessly.
                                        lockObj.notifyUnlock();
                                    }
                                });
                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait start!");
                                // Blocks the search thread until the pKey callback calls
                                // notifyUnlock on success or failure, for at most 30000 ms. The
                                // loop then retries the search with whatever session the callback
                                // installed.
                                lockObj.waitLock(30000);
                                LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: wait end!");
                            } else {
                                break;
                            }
                        } else if (getRecFileResult == -257) {
                            // A -257 result is retried, but only up to runCount (2) attempts in
                            // total. Every other code except 1104 stops the loop at once.
                            continue;
                        } else {
                            break;
                        }
                    }
                    LogUtil.d("PanoPlayerActivity", "GetRecordFilesSegmentNewPlatformThread run: end searchResult=" + getRecFileResult);
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        // A 256 result posts nothing from here. Only failures send message 273,
                        // with the result code in arg2.
                        if (getRecFileResult != ResultCode.RESULT_CODE_SUCCESS) {
                            Message msg = nceActivity.mBaseActivityHandler.obtainMessage();
                            msg.arg1 = Defines.HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END;
                            msg.arg2 = getRecFileResult;
                            nceActivity.mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                } else {
                    if (mThreadID == mGetRecordFilesSegmentThreadID && !interrupted()) {
                        Message msg = nceActivity.mBaseActivityHandler.obtainMessage();
                        msg.arg1 = 263;
                        // When mLoginHandle is null, -257 is reported so the handler always gets
                        // an integer code.
                        msg.arg2 = (mLoginHandle != null) ? mLoginHandle.getnResult() : -257;
                        nceActivity.mBaseActivityHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    public void stopGetRecordFilesSegmentNewPlatformThread() {
        // Bumping the ID invalidates the running search thread's results.
        // RecordFileHelper.cancel() then asks the helper to abandon the request in progress.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * Types 1, 2 and 3 each keep their own counter. When isAddID is true the counter is raised
     * before it is read, so the first call returns 1. Any other type returns 0 and changes
     * nothing.
     */
    private int getPlayID(int playEventType, boolean isAddID) {
        int playID = 0;
        if (playEventType == 1) {
            if (isAddID) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playEventType == 2) {
            if (isAddID) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playEventType == 3) {
            if (isAddID) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }
        return playID;
    }

    /**
     * Auto-hides the playback controls after the countdown. It holds the activity weakly, so a
     * pending timer does not keep a finished activity alive.
     */
    static class HidePlayImgTimeCount extends CountDownTimer {
        WeakReference<PanoPlayerActivity> mWeakReference;

        public HidePlayImgTimeCount(PanoPlayerActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFinish() {
            LogUtil.i("Hide_img", "onFinish");
            PanoPlayerActivity panoPlayerActivity = mWeakReference.get();
            if (panoPlayerActivity != null) {
                if (panoPlayerActivity.binding.ivVerticalRestartPlay != null) {
                    panoPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                }
                if (panoPlayerActivity.binding.llHorizontalPlaybackProgressControl != null) {
                    panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                }

                if (panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis != null) {
                    panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                }

                if (panoPlayerActivity.binding.llVerticalPlaybackProgressControl != null) {
                    panoPlayerActivity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                }
                if (panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu != null) {
                    panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i("Hide_img", "onTick");
        }
    }

    /**
     * Toggles the control overlays on a confirmed single tap. Using the confirmed callback keeps
     * double taps from toggling the overlays.
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public SingleTapGesture(PanoPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PanoPlayerActivity panoPlayerActivity = mWeakReference.get();
            if (panoPlayerActivity == null) {
                return false;
            }
            LogUtil.i("LYQ_PANO", " isSelectFilter = " + panoPlayerActivity.isSelectFilter +
                    " mIsVideoClickable = " + panoPlayerActivity.mIsVideoClickable + " mRecPlayMode = " + panoPlayerActivity.mRecPlayMode);
            // Taps are ignored while a filter is being selected or before the video is clickable.
            // Returning false leaves the event unconsumed.
            if(panoPlayerActivity.isSelectFilter){
                return false;
            }
            if (!panoPlayerActivity.mIsVideoClickable) {
                return false;
            }
            // Landscape live view toggles the bottom, left and right menus as one group. The right
            // menu is shown only when mMode is 1.
            if (!isPortrait) {
                if (!panoPlayerActivity.mIsRecordMode) {
                    //非横屏回放模式；
                        LogUtil.i("Test_xhm", " mRecPlayMode = " + panoPlayerActivity.mRecPlayMode);
                        if (panoPlayerActivity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                            panoPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                            panoPlayerActivity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                        } else {
                            panoPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                            panoPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mMode == 1) {
                                panoPlayerActivity.binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }else{
                                panoPlayerActivity.binding.llHorizontalRightMenu.setVisibility(View.GONE);
                            }
                        }

                } else {
                    //横屏回放模式；
                    if (panoPlayerActivity.mRecPlayMode == REC_EVENT_AGGREGATE_MODE) {
                        //视频段回放模式
                        if (panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                            panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            // Hiding by hand cancels the auto-hide so it cannot fire later.
                            // Showing restarts the countdown from its full length.
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                            }
                        } else {
                            panoPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mMode == 1) {
                                panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                // cancel() before start() resets a countdown that is already
                                // running instead of letting the old one finish early.
                                panoPlayerActivity.mCountDownTimer.cancel();
                                panoPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    } else if (panoPlayerActivity.mRecPlayMode == REC_TIME_AXIS_MODE) {
                        //按时间轴回放模式
                        if (panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                            panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                            }
                        } else {
                            panoPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mMode == 1) {
                                panoPlayerActivity.binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                            }
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                                panoPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    }
                }

            } else {
                // Always true here, because this is the else branch of !isPortrait. Portrait mode
                // only toggles the overlays in record mode.
                if (isPortrait) {
                    if (panoPlayerActivity.mIsRecordMode) {
                        if (panoPlayerActivity.binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                            panoPlayerActivity.binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                            panoPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                            }
                        } else {
                            panoPlayerActivity.binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                            panoPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            if (panoPlayerActivity.mCountDownTimer != null) {
                                panoPlayerActivity.mCountDownTimer.cancel();
                                panoPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    }

                }


            }
            return false;
        }
    }

    /**
     * Fetches one day's record segments from the device, from 00:00:00 to 23:59:59. A stale or
     * interrupted thread exits without posting anything.
     */
    private class GetRecordFilesSegmentThread extends Thread {
        /**
         * Number of attempts. Only a -5 result triggers a second attempt, after logging in again.
         */
        private int runCount = 2;
        private int mThreadID = 0;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public GetRecordFilesSegmentThread(int nThreadID, PanoPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mThreadID = nThreadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        public void run() {
            // The activity is used below without a null check, so it must still be reachable while
            // this thread runs.
            PanoPlayerActivity activity = mWeakReference.get();
            if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                return;
            }
            if (mLoginHandle != null) {
                // The search only runs after a login result of 256. Any other login result is
                // posted to the handler as arg1 263 with the login result in arg2.
                if (mLoginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    int nFunc = 0;
                    LogUtil.i("PanoPlayerActivity", "enter run login success");
                    if (mLoginHandle.isUseAgora()) {
                        // The token stays empty if no channel named "<deviceID>_rtm" is found.
                        // Initialisation is still attempted with the empty token.
                        String token = "";
                        if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                            Iterator<LoginHandleJsonParse.Agora.Channel> iterator = mLoginHandle.getAgora().chn.iterator();

                            while (iterator.hasNext()) {
                                LoginHandleJsonParse.Agora.Channel channel = iterator.next();
                                if (channel != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                                    token = channel.token;
                                    break;
                                }
                            }
                        }
                        AgoraManager.initAgoraRtc(PanoPlayerActivity.this, token);
                    }

                    // If Agora failed to initialise, the handle falls back to not using it, so the
                    // record query below takes the other path.
                    if (!AgoraManager.isInitAgora) {
                        mLoginHandle.setUseAgora(false);
                    }

                    int nResult = -257;
                    for (int i = 0; i < runCount; i++) {
                        nResult = RecordFileHelper.getRecordFilesSegment(
                                mLoginHandle, activity.mBaseActivityHandler,
                                nFunc, 0, (short) mRecYear, (short) (mRecMonth - 1),
                                (short) mRecDay, (short) 0, (short) 0,
                                (short) 0, (short) 23, (short) 59,
                                (short) 59);

                        LogUtil.i("PanoPlayerActivity", "getRecordFilesSegment result " + nResult);
                        // -5: log in again and retry
                        if (nResult != -5) {
                            break;
                        } else {
                            try {
                                // Replaces the shared handle before the retry. If the login
                                // throws, the retry reuses the old handle.
                                mLoginHandle = Functions.SettingLogin(mDeviceInfo, activity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    LogUtil.i("Test_2", "return");
                    // Checked again after the blocking call, because a newer search may have
                    // started while this one waited.
                    if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                        return;
                    }
                    LogUtil.i("Test_2", "return1");

                    // Any result other than 256 is posted as arg1 273 with the raw result in arg2.
                    // Because of that, the following else-if can never be reached.
                    if (nResult != ResultCode.RESULT_CODE_SUCCESS) {
                        LogUtil.i("Test_2", "return2");
                        Message m = activity.mBaseActivityHandler.obtainMessage();
                        m.arg1 = Defines.HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END;
                        m.arg2 = nResult;
                        activity.mBaseActivityHandler.sendMessage(m);
                    } else if (nResult == -257
                            || nResult == 259) {
                        Message m = activity.mBaseActivityHandler.obtainMessage();
                        m.arg1 = Defines.HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END;
                        m.arg2 = -257;
                        activity.mBaseActivityHandler.sendMessage(m);
                    }
                } else {
                    if (mThreadID != mGetRecordFilesSegmentThreadID || interrupted()) {
                        return;
                    }
                    Message m = activity.mBaseActivityHandler.obtainMessage();
                    m.arg1 = 263;
                    m.arg2 = mLoginHandle.getnResult();
                    activity.mBaseActivityHandler.sendMessage(m);
                }
            }
        }
    }

    /**
     * Queries the cloud record server for one day, with the same 0-based month as the device
     * search. Only -257 or 259 is posted, as what 10601, arg1 262, arg2 -257.
     */
    public class SearchCloudRecThread extends Thread {
        private String mAccessToken;
        /**
         * Stored but not used. The query reads the device ID from mDeviceInfo instead.
         */
        private int mDeviceID;
        private int mThreadID;
        private WeakReference<PanoPlayerActivity> mWeakReference;
        private int mRecYear;
        private int mRecMonth;
        private int mRecDay;

        public SearchCloudRecThread(int nThreadID, int nDevID, String strAccessToken, PanoPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mAccessToken = strAccessToken;
            mDeviceID = nDevID;
            mThreadID = nThreadID;
            mWeakReference = new WeakReference<>(activity);
            mRecYear = recYear;
            mRecMonth = recMonth;
            mRecDay = recDay;
        }

        @Override
        public void run() {
            super.run();
            LogUtil.i("CloudRec", "run ");
            int ret = -257;
            PanoPlayerActivity activity = mWeakReference.get();
            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                LogUtil.i("CloudRec", "test 2");
                LogUtil.i("CloudRec", "test 3");
                LogUtil.i("CloudRec", " CloudRec search data Year = " + mRecYear + " Month = " + mRecMonth + " Day = " + mRecDay);
                LogUtil.i("CloudRec", " CloudRec search IP = " + GlobalDefines.sEcsIP + " Port = " + GlobalDefines.sEcsPort);
                ret = CloudServiceHelper.Cloud_getRecordFileServer(0, mAccessToken, GlobalDefines.sLoginUserId, activity.mBaseActivityHandler,
                        mDeviceInfo.getnDevID(), GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, 0, 0,
                        (short) mRecYear, (short) (mRecMonth - 1),
                        (short) mRecDay, (short) 0, (short) 0, (short) 0,
                        (short) 23, (short) 59, (short) 59);
                LogUtil.i("CloudRec", " CloudRec search result " + ret);
            }

            // The thread ID is re-checked after the query, so that a search superseded during the
            // call stays silent.
            if (activity != null && mThreadID == mSearchCloudRecThreadID) {
                if (ret == -257 || ret == 259) {
                    Message msg_video_error = activity.mBaseActivityHandler.obtainMessage();
                    msg_video_error.what = 10601;
                    msg_video_error.arg1 = 262;
                    msg_video_error.arg2 = -257;
                    activity.mBaseActivityHandler.sendMessage(msg_video_error);
                }
            }
        }
    }

    /**
     * Searches the device's record files for one day. -257 or 259 is posted as what 10600 with
     * arg2 -257, including when the search was skipped.
     */
    public class RecFileSearcherThread extends Thread {
        private int mSearchID = 0;
        private int mThreadID = 0;
        private DeviceInfo info = null;
        private int mRecMonth;
        private int mRecDay;
        private int mRecYear;
        private WeakReference<PanoPlayerActivity> mWeakReference;

        public RecFileSearcherThread(DeviceInfo device, int searchID, int threadID, PanoPlayerActivity activity, int recYear, int recMonth, int recDay) {
            mSearchID = searchID;
            info = device;
            mThreadID = threadID;
            mRecMonth = recMonth;
            mRecDay = recDay;
            mRecYear = recYear;
            mWeakReference = new WeakReference<>(activity);
        }

        public void run() {
            super.run();
            // This stays -257 when the thread is stale, interrupted or has no login handle. In
            // those cases the error message below is still sent.
            int ret = -257;
            PanoPlayerActivity activity = mWeakReference.get();
            if (!(mThreadID != mRecFileSearcherThreadID || interrupted()) && mLoginHandle != null) {
                // activity.mBaseActivityHandler is used here without a null check on activity. The
                // error path uses the outer instance's handler instead.
                ret = RecordFileHelper.getRecordFiles(mLoginHandle, activity.mBaseActivityHandler,
                        0, mSearchID, (short) mRecYear,
                        (short) (mRecMonth - 1),
                        (short) mRecDay, (short) 0,
                        (short) 0, (short) 0,
                        (short) 23, (short) 59,
                        (short) 59, info.getnDevID());
                LogUtil.i("RecFileSearcher", "Seache result " + ret);
            } else {
                LogUtil.i("RecFileSearcher", "Seache result fail");
            }

            if (ret == -257 || ret == 259) {
                Message m = mBaseActivityHandler.obtainMessage();
                m.what = 10600;
                m.arg1 = 262;
                m.arg2 = -257;
                mBaseActivityHandler.sendMessage(m);
            }
        }
    }
}
