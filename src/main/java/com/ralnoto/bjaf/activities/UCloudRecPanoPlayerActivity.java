/*
 * Plays one day's cloud recordings from a panoramic camera in a GL fisheye view, and lets the user
 * move between them on a time ruler or in an hour-grouped list with thumbnails. The recording
 * list, its hour groups and the per-bucket host tables come from shared GlobalDefines state that
 * must be filled before launch. When a bucket's playback or download host is unknown, an HTTP
 * lookup runs and its result message resumes the interrupted play, download, thumbnail or
 * next-file action by a type code. Player callbacks drive the ruler, seek bars and time labels,
 * and end-of-file events advance to the recording at the next lower list index.
 */
package com.ralnoto.bjaf.activities;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.PlaybackFileListAdapter;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.ui.CommonTipsDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.Toast;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import android.content.pm.ActivityInfo;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.bjaf.utils.httpDownload.IHttpDownloadCallback;
import com.ralnoto.sdk.media.HSMediaLibrary;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.Player;
import android.util.Base64;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse.DataBean;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import android.content.Context;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.graphics.Color;
import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * Touches on the fisheye view come in through onTouch and go to the gesture detector. Both the
 * portrait and the landscape seek bar report to this activity, so their progress values are kept
 * equal by hand in onStopTrackingTouch, handleMessage and the time callback.
 */
public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "UCloudRecPanoPlayerActivity";

    /**
     * Key names for the msgData bundle. initData and the actionStart overloads read and write the
     * same text as literal strings, so renaming a key means changing every literal as well as the
     * constant.
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_HOST = "host";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_DECODE_KEY = "key_decode_key";//解码key
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";//是否请求微缩回放
    private static final String KEY_CAM_TYPE_KEY = "key_cam_type_key";
    private static final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";

    /**
     * Type codes stored under TYPE in the host-lookup result bundle. Once a missing bucket host
     * has been fetched, handleGetTargetBucketIndexSuccessful switches on them to resume a play, a
     * download, a thumbnail load or the next-file handoff.
     */
    private static final int PLAY = 0;//连续播放
    private static final int DOWNLOAD = 1;//下载
    private static final int THUMBINAL = 2;//请求缩略图
    private static final int NEXTREC = 3;//播放下一段录像
    /**
     * Bundle keys written by getTargetBucketIndexHostList and read back by
     * handleGetTargetBucketIndexSuccessful. Both sides use the same literal text.
     */
    private static final String TYPE = "TYPE";
    private static final String REC_DATA = "REC_DATA";
    private static final String SEEK_TIME = "SEEK_TIME";
    /**
     * Static, so the value outlives this activity instance. A new instance starts with the
     * orientation the previous one last saw until onConfigurationChanged calls portrait with the
     * current one.
     */
    private static boolean isPortrait = true;//是否竖屏

    private static final int MODE_HEIGHT = 44;
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT2 = 60;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT2 = 60;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_WIDTH2 = 58;

    /**
     * Reference to the shared GlobalDefines.sUCloudAllRecFileList itself, because assignment
     * copies no list. Download status, progress and thumbnail links written into its items are
     * visible to every holder of that list. Navigation treats a lower index as a later recording:
     * moving on decrements the position.
     */
    private ArrayList<UCloudRecFileInfo> mRecInfoList;//当天所有录像文件

    private static final int SKIP_SEGMENT_TIME = 3;//快进快退的秒数

    private String mAccessToken;
    private int mUserID;
    private int mDeviceID;
    /**
     * The recording now playing or last chosen. startPlayUCloudRec replaces it only after a
     * playback host for its bucket is known. The continuation paths in gotoNextUCloudRec,
     * refreshCurrentUCloudRec and setSeekTimePlay read its length and server time.
     */
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    /**
     * Index into mRecInfoList of the current recording. Advancing decrements it. When it drops
     * below zero, gotoNextUCloudRec and refreshCurrentUCloudRec reset it to 0 and stop playback.
     */
    private int mRecListPosition;
    private HSMediaPlayer mPanoPlayer;
    private LoginHandle mLoginHandle;
    private int mEcsPort;
    private int mEcsPort2;
    private String mEcsIP;
    private String mEcsIP2;

    /**
     * True between pause and resume. The delayed ruler-seek start checks it so that no stream
     * starts while the screen is in the background.
     */
    private boolean isOnPause;
    /**
     * Comes from the launch bundle. While it is false, the miniature controls stay hidden and
     * isPlayMiniature returns false, so the normal playback server is used.
     */
    private boolean isSupportMiniature;
    /**
     * Queue of recordings already handed to the player for seamless continuation. mContinuePosList
     * holds their list positions at the same indices. continueNextUCloudRec appends to both,
     * gotoNextUCloudRec pops the head of both, and stopPlayUCloudRec clears both.
     */
    private List<Integer> mContinuePosList;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    /**
     * Play type of the stream last started: 1 for normal and 3 for miniature, as set in
     * startPlayUCloudRec. A following recording reuses the open stream only when its own type
     * equals this value.
     */
    private int mCurPlayType;
    private GestureDetector mGestureDetector;
    /**
     * Set true when startPlayUCloudRec actually starts a stream, and false in stopPlayUCloudRec.
     * The pause button, screenshots, seeking and both popups all branch on it.
     */
    private boolean mIsPlaying;
    private boolean mIsReverse;
    private String mKey;
    /**
     * Install mode, either 1 or 0. It selects the play-mode popup layout, the player's fix type
     * and the device-mode icon height. initModeStatus sets it from mCamType and the mode setters
     * switch it.
     */
    private int mMode;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private boolean mReversePRI;
    private int mScreenHeight;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private int mScreenWidth;
    private String mStrDate;
    /**
     * Per-hour groups of recordings. Index i here belongs to the group at index i in
     * GlobalDefines.sUCloudRecGroupList, whose title supplies the hour and whose flag marks that
     * thumbnails were requested.
     */
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private PlaybackFileListAdapter mPlaybackFileListAdapter = null;
    private LinearLayoutManager mEventAggregateRvLayoutManger = null;
    /**
     * Fisheye display mode passed to GLFisheyeView.setMode. The popups offer 0 and 4 in install
     * mode 1, and 0, 3, 7, 11 and 6 in install mode 0. Switching install mode resets it to 0.
     */
    private int mPlayMode = 0;
    private boolean mPlaySound = true;
    /**
     * Replaced in initData by the bundle value. Bundle.getInt returns 0 when the key is absent.
     * initModeStatus maps only 1 and 2 to install modes.
     */
    private int mCamType = 1;
    /**
     * Passed to enableAudio on every start. playAudio is called only while this is true.
     */
    private boolean mIsPlayVoice = true;
    private final int hourInterval = 3600000;
    /**
     * Handler message id that auto-hides the playback controls. The delay is
     * TIME_OF_SHOW_PROGRESS_CONTROL, in milliseconds. showOrHideProgressControl removes pending
     * copies before posting a new one, so only one timeout is pending at a time.
     */
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3000L;
    private boolean isUnfold = false;
    /**
     * True shows the time ruler and false shows the event list. It starts true, so onCreate hides
     * the vertical progress bar instead of scheduling an auto-hide.
     */
    private boolean isTimeruler = true;
    /**
     * Visible range from the last thumbnail request. It is kept so that a THUMBINAL host lookup
     * can rerun the same range when the lookup completes.
     */
    private int mCurrentFistPosition = 0;
    private int mCurrentLastPosition = 0;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter = null;
    private final long ONE_MINUTE_IN_MS = 60000L;
    /**
     * Player time last drawn on the ruler, in milliseconds. Zero makes the next time callback only
     * record a baseline. It is reset when a new recording starts and while the bar is being
     * dragged.
     */
    private long lLastSaveAxisTime = 0L;
    /**
     * Wall-clock start of the current recording in milliseconds. It is subtracted from player time
     * to get the elapsed position for the seek bars and the start label.
     */
    private long lRecStartTimestamp = 0L;
    /**
     * isPlayCompleted and isClickStop each keep onResume from restarting playback: the first after
     * a file has run to its end, the second after the user pressed stop.
     */
    private boolean isPlayCompleted = false;
    private boolean isClickStop = false;
    private boolean isVideoShow = false;
    /**
     * Set while a ruler bar is dragged, so that the next time callback starts the one-second
     * display hold instead of moving the cursor.
     */
    private boolean mIsTimeBarMoving = false;
    /**
     * Non-null during the one-second hold after a seek or drag. While it exists, time callbacks
     * leave the ruler and bars alone and the seek bars stay disabled.
     */
    private Timer disTimestampTimer = null;
    /**
     * Half-second debounce between the end of a ruler drag and the start of playback. Starting a
     * new drag cancels it through onDragBar.
     */
    private Timer delayPlayTimer = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());
    /**
     * Cycles through 1, 2, 4 and 0.5. These values are exact in binary floating point, so the ==
     * tests in changePlaySpeed and updatePlaySpeedUI match reliably.
     */
    private float mPlaySpeed = 1.0f;
    /**
     * Set by setSeekTimePlay so that the next time callback starts the display hold rather than
     * jumping the ruler to pre-seek time.
     */
    private boolean isSeekTime = false;
    /**
     * Formats elapsed milliseconds as minutes and seconds for the start and end labels. For
     * example, 125000 ms would show as 02:05.
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    /**
     * True while delayPlayTimer is pending. Time callbacks return early meanwhile, so the ruler
     * stays where the user released it.
     */
    private boolean isDelayPlay = false;

    /**
     * Share buttons appear only when all three configuration checks below allow them. The screen
     * size is read before the views are built.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized && GlobalDefines.sArea.equals("cn")) {
            binding.ucloudReplayBtnShareWhite.setVisibility(View.VISIBLE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.VISIBLE);
        } else {
            binding.ucloudReplayBtnShareWhite.setVisibility(View.GONE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.GONE);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        if (isTimeruler) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        } else {
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }
        // initData must run before initView. The list adapter, the ruler slots and the install
        // mode all read the fields that initData fills.
        initData();
        initView();
        //初始化横竖屏切换监听
        initScreenSwitch();
        if (mPlaySpeed == 1.0f) {
            LogUtil.i(TAG, "doInOnCreateMethod: mPlaySpeed == 1.0f");
        }
    }

    /**
     * Ids handed to the base class for click binding. Every id listed here has a case in
     * onClicked.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_cloud_rec_player_vertical_play_view_horizontal,
                R.id.iv_cloud_rec_player_horizontal_play_view_vertical,
                R.id.iv_ucloud_rec_share_horizontal,
                R.id.iv_cloud_rec_player_pause_video_vertical2,
                R.id.iv_cloud_rec_player_pause_video_horizontal2,
                R.id.iv_cloud_rec_player_vertical_play_playmode,
                R.id.iv_cloud_rec_player_vertical_play_devicemode,
                R.id.iv_fold,
                R.id.tv_timerulerview,
                R.id.iv_cloud_rec_player_pause_video_vertical,
                R.id.btn_play_speed,
                R.id.btn_selected_miniature,
                R.id.btn_miniature_tips,
                R.id.ucloud_replay_btn_share_white,
                R.id.iv_ucloud_rec_shcreenshot_vertical,
                R.id.iv_ucloud_rec_shcreenshot_horizontal,
                R.id.iv_ucloud_rec_download_vertical,
                R.id.iv_ucloud_rec_download_horizontal
        };
    }

    @Override
    protected void onClicked(View v) {
        // Vertical and horizontal copies of a control share one case, so the two orientations
        // behave alike.
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.iv_cloud_rec_player_vertical_play_view_horizontal:
            case R.id.iv_cloud_rec_player_horizontal_play_view_vertical:
                toggleScreen();
                break;
            case R.id.iv_ucloud_rec_share_horizontal:
            case R.id.ucloud_replay_btn_share_white:
                // Sharing needs a single chosen file, so it works only in list mode. The bounds
                // check keeps a stale position from indexing outside the shared list.
                if (isTimeruler) {
                    showToast(R.string.video_sharing_tips_2);
                } else {
                    if (mRecInfoList != null && mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                        getUCloudRecFileShareLink(mRecInfoList.get(mRecListPosition), null);
                    }
                }
                break;
            case R.id.iv_cloud_rec_player_pause_video_vertical2:
            case R.id.iv_cloud_rec_player_pause_video_horizontal2:
            case R.id.iv_cloud_rec_player_pause_video_vertical:
                // Toggles on mIsPlaying. isClickStop records a user stop so that onResume will not
                // restart playback. Starting again resumes from the seek bar position converted to
                // seconds.
                if (mIsPlaying) {
                    isClickStop = true;
                    stopPlayUCloudRec();
                } else {
                    isClickStop = false;
                    startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
                }
                break;
            case R.id.iv_cloud_rec_player_vertical_play_playmode:
                showPlayModeSetting(v);
                break;
            case R.id.iv_cloud_rec_player_vertical_play_devicemode:
                showModeSetting();
                break;
            case R.id.tv_timerulerview:
                // Leaving ruler mode for the list: the vertical progress panel is hidden, and a
                // list left unfolded is collapsed by clearing the assist line's bottom margin.
                if (!isTimeruler) {
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    }
                    isTimeruler = true;
                    binding.ivFold.setVisibility(View.GONE);
                    binding.rvPlaybackList2.setVisibility(View.GONE);
                    binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                    binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
                    if (isUnfold) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                        params.bottomMargin = 0;
                        binding.viewAssistLine.setLayoutParams(params);
                        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                        isUnfold = false;
                    }
                } else {
                    // Switching from ruler mode to list mode hides the ruler pause button, shows
                    // the list and its fold button, and loads thumbnails around the current row.
                    if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                    }
                    binding.ivFold.setVisibility(View.VISIBLE);
                    binding.rvPlaybackList2.setVisibility(View.VISIBLE);
                    binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
                    binding.llMiniatureLayout.setVisibility(View.GONE);
                    binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
                    isTimeruler = false;
                    if (binding.rvPlaybackList2 != null) {
                        binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                        //刷新附近缩略图
                        int lastLoadPosition = mRecListPosition + 4;
                        if (lastLoadPosition >= mRecInfoList.size()) {
                            lastLoadPosition = mRecListPosition + 3;
                            if (lastLoadPosition >= mRecInfoList.size()) {
                                lastLoadPosition = mRecListPosition + 2;
                                if (lastLoadPosition >= mRecInfoList.size()) {
                                    lastLoadPosition = mRecListPosition + 1;
                                    if (lastLoadPosition >= mRecInfoList.size()) {
                                        lastLoadPosition = mRecListPosition;
                                    }
                                }
                            }
                        }
                        scrollToLoadRecThumbnail(mRecListPosition, lastLoadPosition);
                    }
                }
                // A view switch drops miniature playback and non-1x speed. The stream is restarted
                // at the same offset, because isMiniaturePlay depends on isTimeruler and the new
                // stream's play info carries the speed.
                if (binding.btnSelectedMiniature.isSelected() || mPlaySpeed != 1.0f) {
                    mPlaySpeed = 1.0f;
                    updatePlaySpeedUI();
                    startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
                }
                break;
            case R.id.iv_fold:
                foldOrUnfold();
                break;
            case R.id.btn_play_speed:
                changePlaySpeed();
                break;
            case R.id.btn_selected_miniature:
                // The toggle changes what isPlayMiniature and isMiniaturePlay return. The stream
                // is therefore restarted at the current bar position to switch server address and
                // play type.
                if (binding.btnSelectedMiniature.isSelected()) {
                    binding.btnSelectedMiniature.setSelected(false);
                } else {
                    binding.btnSelectedMiniature.setSelected(true);
                }
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
                break;
            case R.id.btn_miniature_tips:
                CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this, R.string.miniature_play_back_tips, R.string.miniature_replay_tips_content);
                commonTipsDialog.show();
                break;
            case R.id.iv_ucloud_rec_shcreenshot_vertical:
            case R.id.iv_ucloud_rec_shcreenshot_horizontal:
                screenshot();
                break;
            case R.id.iv_ucloud_rec_download_vertical:
            case R.id.iv_ucloud_rec_download_horizontal:
                downloadRecFile();
                break;
        }
    }

    @Override
    protected void onStart() {
        // The screen-switch helper is started here and stopped in onStop, so it is active only
        // while the activity is visible.
        super.onStart();
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        LogUtil.i("SytemSwitchTest", "run: onStop");
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    /**
     * Works with doInOnPause. When the base class's device flag is set, a resume within 250 ms of
     * the pause is treated as a system switch. The flag it sets makes the delayed pause work do
     * nothing, and this method returns before restarting.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long interval = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + interval);
            //与onPause间隔过短视为系统切换，忽略处理
            if (interval < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> 正常执行");
        // The upgrade tip is shown only in portrait. showLandscapeView hides it.
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        }
        isOnPause = false;
        // Pairs with the GL view pause in doInOnPause before a new stream is started on the view.
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Restart happens unless the file had ended or the user had pressed stop. It starts from
        // the seek bar's position, not from the recording's start.
        if (!isPlayCompleted && !isClickStop) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
        // Schedules the auto-hide, so controls left visible across the pause disappear 3000 ms
        // after returning.
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL,
                TIME_OF_SHOW_PROGRESS_CONTROL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    /**
     * With the device flag set, stopping is deferred by 250 ms so that a quick resume can cancel
     * it through isSystemSwitch. Otherwise the GL view pauses and playback stops at once.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                        return;
                    }
                    LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                    isOnPause = true;
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        mPanoPlayer.getGLFisheyeView().onPause();
                    }
                    stopPlayUCloudRec();
                }
            }, 250);
        } else {
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            stopPlayUCloudRec();
        }
    }

    /**
     * Selects the miniature server address and port in startPlayUCloudRec. The play type is
     * decided separately by isMiniaturePlay, which also checks rec type and ruler mode.
     */
    private boolean isPlayMiniature() {
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

    /**
     * Each early return leaves the recording fields unset, so later code reading mRecInfoList or
     * mUCloudRecFileInfo meets null. The recording list is taken from shared GlobalDefines state,
     * so callers must fill it before launching.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("msgData");
        if (bundle == null) {
            return;
        }
        mRecListPosition = bundle.getInt("recordFilePostion", 0);
        // Key used to decrypt the thumbnail image lists in getRecThumbnailList.
        mKey = bundle.getString("key_decode_key");
        mCamType = bundle.getInt("key_cam_type_key");
        isSupportMiniature = bundle.getBoolean("key_miniature_status");
        // The miniature toggle starts selected whenever the stream reports support for it.
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        // 获取UCloud列表
        mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        if (mRecInfoList == null) {
            return;
        }
        if (mRecListPosition < 0 || mRecListPosition >= mRecInfoList.size()) {
            return;
        }
        // The chosen row's bean becomes the current recording before any playback, so onResume's
        // first start plays the file the user picked.
        mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
        if (mUCloudRecFileInfo != null) {
            // mStrDate is the recording's yyyy-MM-dd day. updateUCloudRecRuleViewUI compares
            // player time with it to keep the cursor inside that day.
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()));
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    private void initScreenSwitch() {
        // Created once here. The start, stop and toggle wrappers check for null in case they run
        // before this.
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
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
     * 显示或隐藏视频进度条
     */
    private void showOrHideProgressControl() {
        try {
            // Drops any earlier pending hide first, so a stale timeout cannot close controls that
            // were just shown.
            mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);
            boolean isNeedPostDelay = false;// 是否需要显示进度条
            // The percentage bar and its labels are made visible first. The branches below then
            // hide them again where the mode or orientation does not use them.
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);    // 显示滚动条
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            // In ruler mode, the pause button's visibility stands for the whole overlay: if it is
            // showing, everything is hidden. The portrait percentage bar is hidden whenever it was
            // shown, because the ruler replaces it.
            if (isTimeruler) {
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                    binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                    binding.btnPlaySpeed.setVisibility(View.GONE);
                    binding.llMiniatureLayout.setVisibility(View.GONE);
                } else {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
                    if (!isPortrait && mMode == 1) {
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                    }
                    binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                    if (isSupportMiniature && isTimeruler) {
                        binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                    }
                    isNeedPostDelay = true;
                }
                if (isPortrait) {// 竖屏下的显示控制
                    if (binding.seekbarCloudRecPlayerVertiial.getVisibility() == View.VISIBLE) {
                        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.INVISIBLE);
                    }
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        isNeedPostDelay = true;
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                    }
                } else {
                    binding.seekbarCloudRecPlayerVertiial.setVisibility(View.GONE);
                }
            } else {
                // In list mode, the progress panel's own visibility is the toggle. The speed
                // button and miniature row follow it, and the miniature row appears only when it
                // is supported and in ruler mode.
                if (isPortrait) {// 竖屏下的显示控制
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        isNeedPostDelay = true;
                    }
                } else {// 横屏下的显示控制
                    if (binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        if (mMode == 1) {
                            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                        }
                        isNeedPostDelay = true;
                    }
                }
            }
            if (isNeedPostDelay) {// 需要显示进度条，3s后自动隐藏
                mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void portrait(boolean portrait) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "portrait() " + portrait);
        // Stored in the static flag before the layout switch, because showOrHideProgressControl
        // and getCurSeekBarPositionTime read it.
        isPortrait = portrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
        // The share dialog is repositioned for the new orientation before the controls are
        // toggled.
        setUCloudRecFileShareDialogLocation(this);
        showOrHideProgressControl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("UCloudRecPanoPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        // Orientations other than portrait and landscape leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    /**
     * Portrait gives the video a square area, using a 1:1 ratio with a 0×0 size inside the
     * constraint layout. It also restores the user's display mode and shows the ruler or the list
     * according to the mode.
     */
    private void showPortraitView() {
        // 显示升级AI云录提示
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);
        if (isTimeruler) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        } else {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
        }
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        layoutParams.dimensionRatio = "1:1";
        binding.clCenterLayout.setLayoutParams(layoutParams);
        // mPanoPlayer is dereferenced directly, so this needs initPlayer to have run and the
        // player not yet released by back or onDestroy.
        if (mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
        }
    }

    /**
     * Landscape fills the screen, closes the play-mode popup, and shows the horizontal ruler or
     * hides the list. In install mode 0 the fisheye view is switched to display mode 12, and
     * portrait later restores mPlayMode.
     */
    private void showLandscapeView() {
        binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
        if (mPlayModeSettingPopupWindow != null) {
            mPlayModeSettingPopupWindow.dismiss();
        }

        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
        if (isTimeruler) {
            binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        } else {
            binding.rvPlaybackList2.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        binding.clCenterLayout.setLayoutParams(layoutParams);
        if (mMode == 1) {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        } else {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            if (mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setMode(12);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the fisheye view go to the gesture detector. Returning false lets the
        // view still handle the event itself.
        if (mPanoPlayer != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Download needs one chosen file, so ruler mode only shows a hint. Storage permission is
     * checked first. A result of 0 means the download started, and the list scrolls so that row's
     * progress can be seen.
     */
    private void downloadRecFile() {
        if (isTimeruler) {
            showToast(getResources().getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        } else {
            if (!checkPermissionStorageForDownload()) {
                return;
            }
            if (mRecInfoList != null && mRecInfoList.size() > 0) {
                if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                    int nRet = downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition));
                    if (nRet == 0) {
                        binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                    }
                }
            }
        }
    }

    /**
     * Runs only while a stream plays. It grabs a frame, writes it as a quality-100 JPEG named from
     * the current time and mDeviceID, and registers it with the media store. Any exception removes
     * the partly written file through handleSaveFileFailed.
     */
    private void screenshot() {
        if (mPanoPlayer != null && mIsPlaying) {
            if (!checkPermissionStorageForSaveImage()) {
                return;
            }
            String szFileNameString = null;
            try {
                String imagePath = GlobalDefines.getImageFilePath();
                if (imagePath == null) {
                    showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmap = mPanoPlayer.screenShot();
                if (bitmap != null) {
                    File pictureFolderFile = new File(imagePath);
                    // Creates the picture folder on first use so that the FileOutputStream below
                    // can open the file.
                    if (!pictureFolderFile.exists()) {
                        pictureFolderFile.mkdirs();
                    }
                    String format = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                    String screenshotFileName = GlobalDefines.getScreenshotFileName(format, mDeviceID);
                    File file = new File(pictureFolderFile.getAbsolutePath() + File.separator + screenshotFileName);
                    szFileNameString = file.getAbsolutePath();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                    GlobalDefines.updateMediaStore(UCloudRecPanoPlayerActivity.this, new String[]{szFileNameString});
                    // The bitmap is recycled once saved. A failure there is only logged, because
                    // the file has already been written.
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
                handleSaveFileFailed(szFileNameString);
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    private void handleSaveFileFailed(String szFileNameString) {
        // Null means the failure came before a path was chosen, so there is no file to delete.
        if (szFileNameString != null) {
            try {
                File file = new File(szFileNameString);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Applies the current isTimeruler to the mode views without flipping it. initView calls it
     * last so that the first layout matches the flag.
     */
    private void changeTimeRulerMode() {
        if (isTimeruler) {
            isTimeruler = true;
            binding.ivFold.setVisibility(View.GONE);
            binding.rvPlaybackList2.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            if (isUnfold) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                layoutParams.bottomMargin = 0;
                binding.viewAssistLine.setLayoutParams(layoutParams);
                binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                isUnfold = false;
            }
        } else {
            binding.ivFold.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
            isTimeruler = false;
        }
    }

    /** 折叠或者屏幕化取消折叠*/
    private void foldOrUnfold() {
        // Unfolding raises the assist line by half the video area's height, which gives the list
        // more room, and then loads thumbnails for the rows now visible.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
        if (isUnfold) {
            layoutParams.bottomMargin = 0;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = false;
        } else {
            layoutParams.bottomMargin = binding.clCenterLayout.getHeight() / 2;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = true;
            if (binding.rvPlaybackList2 == null) return;
            if (mEventAggregateRvLayoutManger != null) {
                int firstPosition = mEventAggregateRvLayoutManger.findFirstVisibleItemPosition();
                int lastPosition = mEventAggregateRvLayoutManger.findLastVisibleItemPosition();
                // Loads up to two rows past the last visible one, clipped to the list. For
                // example, with last visible row 5 and 7 entries: 7 is not below 7, so 6 is used.
                int count = lastPosition + 2;
                if (count < mRecInfoList.size()) {
                    scrollToLoadRecThumbnail(firstPosition, count);
                } else if ((count = lastPosition + 1) < mRecInfoList.size()) {
                    scrollToLoadRecThumbnail(firstPosition, count);
                } else {
                    scrollToLoadRecThumbnail(firstPosition, lastPosition);
                }
            }
        }
        binding.viewAssistLine.setLayoutParams(layoutParams);
    }

    /** 滑块的时间换算为秒*/
    private int getCurSeekBarPositionTime() {
        // Each orientation reads its own bar. The two are kept equal, so either one gives the same
        // percentage.
        int progress = isPortrait ? binding.seekbarCloudRecPlayerVertiial.getProgress() : binding.seekbarCloudRecPlayerHorizontal.getProgress();
        if (mUCloudRecFileInfo == null) {
            return 0;
        }
        // Converts a 0–100 percentage into seconds of the current recording, multiplying before
        // dividing in int. For example, 25% of a 120 s file gives 25 * 120 / 100 = 30.
        return progress * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    /** 滑块播放录像*/
    private void setSeekTimePlay(int recId, int nSeekTime) {
        if (mPanoPlayer == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (!mIsPlaying) {
            return;
        }

        int totalTimeSeconds = mUCloudRecFileInfo.getRec_time_length();
        LogUtil.i("UCloudRecPanoPlayerActivity", "setSeekTimePlay: seekTime = " + nSeekTime + " " + totalTimeSeconds);
        if (totalTimeSeconds == 0) {
            return;
        }

        int continuePlay = 1;
        // A target within three seconds of the end counts as the end. For example, with a 60 s
        // file, a seek to 57 gives 57 + 3 ≥ 60, so the bars reset and the ruler moves on while the
        // list stops.
        if (nSeekTime + 3 >= totalTimeSeconds) {
            continuePlay = 0;
        }
        // These flags make the next time callback start the one-second hold, and the spinner stays
        // until a frame time arrives.
        isSeekTime = true;
        isPlayCompleted = false;
        isVideoShow = false;

        startLoadingUI();
        clearAudioCache();

        long seekTime = mUCloudRecFileInfo.getServer_time() + nSeekTime;
        if (continuePlay != 0) {
            if (isMiniaturePlay(mUCloudRecFileInfo)) {
                startPlayUCloudRec(mUCloudRecFileInfo, nSeekTime);
            } else {
                mPanoPlayer.setSeekPlayUCloudRecFile(recId, seekTime);
            }
        } else {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            isPlayCompleted = true;
            stopLoadingUI();
            if (isTimeruler) {
                gotoNextUCloudRec();
            } else {
                if (mIsPlaying) {
                    stopPlayUCloudRec();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only logs. Seeking waits for the finger to lift in onStopTrackingTouch.
        LogUtil.i("UCloudRecPanoPlayerActivity", "onProgressChanged progress = " + progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both bars take the released value, so getCurSeekBarPositionTime reads it in either
        // orientation.
        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo == null) {
            return;
        }
        // When nothing is playing, releasing the bar starts playback at that point instead of
        // seeking.
        if (!mIsPlaying) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            return;
        }
        setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());

    }

    @Override
    protected void handleMessage(Message msg) {
        // Gets this activity's own messages and the player's, since initPlayer hands this handler
        // to the player. The arg1 test runs before any what test, so any message with arg1 equal
        // to 2 is treated as a seek bar update.
        super.handleMessage(msg);
        if (msg.arg1 == 2) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL) {
            if (binding.btnPlaySpeed != null) {
                binding.btnPlaySpeed.setVisibility(View.GONE);
            }
            if (binding.llMiniatureLayout != null) {
                binding.llMiniatureLayout.setVisibility(View.GONE);
            }
            if (isTimeruler) {
                if (binding.ivCloudRecPlayerPauseVideoVertical != null) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                }
                if (isPortrait) {
                    if (binding.llCloudRecPlayerVerticalProgressControl != null) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    }
                }
            } else {
                if (binding.llCloudRecPlayerVerticalProgressControl != null) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                if (binding.llCloudRecPlayerHorizontalProgressControl != null) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                }
            }
            if (binding.llCloudRecPlayerVerticalRightMenu != null) {
                binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            if (binding.llCloudRecPlayerHorizontalRightMenu != null) {
                binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            }
        } else if (msg.what == HSMediaPlayer.PB_RESULT_TOKEN_EXPIRATION) {
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST) {
            // Result of a bucket host lookup. On success the saved bundle says which action to
            // resume. On failure only a 401 code gets handling.
            switch (msg.arg1) {
                case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        handleGetTargetBucketIndexSuccessful(bundle);
                    }
                    break;
                case Constants.MSG_CODE_COMMON_FAILURE:
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: 获取bucket index对应的Host失败");
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                    break;
                default:
                    break;
            }
        } else if (msg.what == Defines.MSG_WHAT_READ_FRAME_FINISH) {
            // The player has finished reading the current file, so the next recording is queued
            // for seamless continuation, recomputing from the end of the queue.
            continueNextUCloudRec(true);
        } else if (msg.what == 6) {
            LogUtil.i("UCloudRecPanoPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            // In ruler mode the next lower-index recording plays through refreshCurrentUCloudRec.
            // In list mode playback stops at the file's end.
            if (msg.arg2 == 239) { //文件播放完毕回调
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                if (isTimeruler) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        stopPlayUCloudRec();
                    }
                }
                // The landscape progress panel is shown again so the reset position can be seen.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == Defines.MSG_WHAT_PLAY_STATUS) {
            // A status with arg1 of 0 hides the loading spinner.
            if (msg.arg1 == 0) {
                stopLoadingUI();
            }
        }
    }

    /** 获取bucket index对应的Host成功后继续之前的操作*/
    private void handleGetTargetBucketIndexSuccessful(Bundle bundle) {
        // Resumes the action that found no host. PLAY restarts with the saved bean and offset.
        // DOWNLOAD restores the position and reruns the button path, which checks the mode and
        // permission again. THUMBINAL reruns the last range. NEXTREC passes false so that the
        // already queued file is reused.
        int UCLOUD_GET_BUCKETINDEX_HOST_TYPE = bundle.getInt("TYPE");
        switch (UCLOUD_GET_BUCKETINDEX_HOST_TYPE) {
            case PLAY: //播放条转动播放
                UCloudRecFileJsonParse.DataBean recData = bundle.getParcelable("REC_DATA");
                if (recData != null) {
                    startPlayUCloudRec(recData, bundle.getInt("SEEK_TIME"));
                }
                break;
            case DOWNLOAD://下载
                mRecListPosition = bundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;
            case THUMBINAL://滚动
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            case NEXTREC://播放结束自动播放下一个
                continueNextUCloudRec(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same path as the top-bar button: rotate to portrait first, then ask for
        // confirmation.
        back();
    }

    /** 初始化视图*/
    private void initView() {
        // initPlayer runs first, because initModeStatus and the mode setters call into
        // mPanoPlayer.
        initPlayer(); //初始化播放器
        initPlayModeStatus(); //播放模式
        initModeStatus();
        initPlayBackSeekBar();
        initEventAggregateView();
        initUCloudRecTimeRulersView();
        changeTimeRulerMode();
    }

    private void initEventAggregateView() {
        // The adapter gets the shared list itself. Status and progress set in downloadUCloudRec
        // and image links set in getRecThumbnailList therefore show after a notify.
        mEventAggregateRvLayoutManger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManger);

        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList,
                new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
                    @Override
                    public void recFileClick(int position, UCloudRecFileInfo uCloudRecFileInfo) {
                        // The position is stored before starting, so startPlayUCloudRec highlights
                        // this row and later navigation counts down from it.
                        mRecListPosition = position;
                        startPlayUCloudRec(uCloudRecFileInfo.getDataBean(), 0);
                    }

                    @Override
                    public void onDownloadClick(int position, UCloudRecFileInfo uCloudRecFileInfo) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "" + uCloudRecFileInfo.toString());
                        if (!checkPermissionStorageForDownload()) {
                            return;
                        }
                        downloadUCloudRec(position, uCloudRecFileInfo);
                    }
                }, this);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.i("UCloudRecPanoPlayerActivity", "newState " + newState);
                // Thumbnails are requested only when scrolling stops, for the rows visible at that
                // moment.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mEventAggregateRvLayoutManger != null) {
                        scrollToLoadRecThumbnail(mEventAggregateRvLayoutManger.findFirstVisibleItemPosition(), mEventAggregateRvLayoutManger.findLastVisibleItemPosition());
                    }
                }
            }
        });

    }

    /**
     * Returns -10 without a network and -11 when the bucket's download host is unknown. In the -11
     * case a DOWNLOAD lookup is started, and it reruns the download. Any other value is the
     * downloader's own code. The callback records the row's status and progress in mRecInfoList
     * and notifies the adapter for that row.
     */
    private int downloadUCloudRec(int position, UCloudRecFileInfo uCloudRecFileInfo) {
        String downloadUrl;
        int result = 0;
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }
        // A configured download host takes priority. Otherwise the host comes from the file's
        // bucket index.
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            downloadUrl = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            String targetBucketIndexHost = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
            if (targetBucketIndexHost == null) {
                getTargetBucketIndexHostList(DOWNLOAD, uCloudRecFileInfo.getDataBean(), 0, position);
                return -11;
            }
            downloadUrl = "http://" + targetBucketIndexHost + "/download.php?param=";
            if (downloadUrl == null) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, result);
                return -11;
            }
        }
        int downloadResult = HttpDownloader
                .getInstance()
                .downloadUCloudRecordFile(
                        downloadUrl,
                        uCloudRecFileInfo,
                        0,
                        new IHttpDownloadCallback() {
                            @Override
                            public void onDownload(int state, final int progress) {
                                LogUtil.i("UCloudRecPanoPlayerActivity", "state = " + state + " progress = " + progress);
                                switch (state) {
                                    // State 0 is progress: the row shows the percentage reported.
                                    case 0:
                                        mRecInfoList.get(position).setDownloadStatus(0);
                                        mRecInfoList.get(position).setDownloadProgress(progress);
                                        break;
                                    // On completion, the saved file is added to the media store
                                    // and tagged with camera type, panorama centre and radius,
                                    // start timestamp and rec type. The path is rebuilt here from
                                    // device id and file name, so it depends on the downloader
                                    // saving under that same name.
                                    case 1:
                                        mRecInfoList.get(position).setDownloadStatus(1);
                                        mRecInfoList.get(position).setDownloadProgress(100);
                                        // 将文件加入媒体库
                                        String mKeyUCloudPath = GlobalDefines.getVideoFilePath() + File.separator + uCloudRecFileInfo.getDataBean().getDevice_id() + "_" + uCloudRecFileInfo.getDataBean().getFile_name();
                                        GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{mKeyUCloudPath});
                                        String fileName = mKeyUCloudPath;
                                        UCloudRecFileJsonParse.DataBean uCloudRecFileData = uCloudRecFileInfo.getDataBean();
                                        // 给文件添加相关信息
                                        HSMediaLibrary.AddUserInfoToMP4File(fileName,              // 视频文件名
                                                uCloudRecFileData.getCam_type(),                // 录像文件的镜头类型
                                                uCloudRecFileData.getPano_center_x(),           // 录像文件全景x坐标
                                                uCloudRecFileData.getPano_center_y(),           // 录像文件全景y坐标
                                                uCloudRecFileData.getPano_radius(),             // 录像文件全景半径
                                                DatetimeUtils.dateToTimestamp(uCloudRecFileData.getDate(), uCloudRecFileData.getTime()),                                             // 录像时间戳
                                                uCloudRecFileData.getRec_type(),                // 录像类型
                                                0);
                                        break;
                                    case ResultCode.UCLOUD_FILE_DOWNLOAD_NOT_BIND_DEVICE_OR_USER_ID_ERROR:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    case ResultCode.UCLOUD_FILE_DOWNLOAD_SYSTEM_ERROR:
                                    case ResultCode.UCLOUD_FILE_DOWNLOAD_ERROR:
                                    case ResultCode.UCLOUD_FILE_DOWNLOAD_FILE_NOT_EXIST:
                                    case ResultCode.UCLOUD_FILE_DOWNLOAD_VIDEO_DECODE_FAILURE:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    case -1:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    // -4 gives the row status 2, which is distinct from the -1
                                    // used for failures, so the adapter can draw it differently.
                                    case -4:
                                        mRecInfoList.get(position).setDownloadStatus(2);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                    // A 401 goes to token handling and leaves the row's status
                                    // unchanged. The adapter is still notified.
                                    case 401:
                                        handleToken401();
                                        break;
                                    default:
                                        mRecInfoList.get(position).setDownloadStatus(-1);
                                        mRecInfoList.get(position).setDownloadProgress(0);
                                        break;
                                }
                                LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 1");
                                mRecEventAggregateAdapter.notifyItemChanged(position, result);
                            }
                        });
        LogUtil.i("UCloudRecPanoPlayerActivity", "downloadResult = " + downloadResult);
        // Start result: 0 marks the row as downloading and 1 gives status 3. -3, -5 and -4 only
        // toast, using the file-exists, no-storage and already-downloading texts. Anything else
        // marks the row as failed.
        if (downloadResult == 0) {
            mRecInfoList.get(position).setDownloadStatus(0);
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 2");
            mRecEventAggregateAdapter.notifyItemChanged(position, result);
        } else if (downloadResult == 1) {
            mRecInfoList.get(position).setDownloadStatus(3);
            mRecInfoList.get(position).setDownloadProgress(0);
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 3");
            mRecEventAggregateAdapter.notifyItemChanged(position, result);
        } else if (downloadResult == -3) {
            showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -5) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -4) {
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        } else {
            mRecInfoList.get(position).setDownloadStatus(-1);
            mRecInfoList.get(position).setDownloadProgress(0);
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: notify - 4");
            mRecEventAggregateAdapter.notifyItemChanged(position, result);
        }
        return downloadResult;
    }

    /**
     * Reads the hour from an int time whose last four digits are minutes and seconds. For example,
     * 1234 gives "00", 93015 gives "09", and 143015 gives "14".
     */
    private String getHourStr(int time) {
        String timeValue = String.valueOf(time);
        String hourStr;
        if (timeValue.length() <= 4) {
            hourStr = "00";
        } else if (timeValue.length() == 5) {
            hourStr = "0" + timeValue.substring(0, 1);
        } else {
            hourStr = timeValue.substring(0, 2);
        }
        return hourStr;
    }

    /**
     * Requests thumbnails for the hour groups covering a visible range. Each group's requested
     * flag stops repeats, and failures clear it so that a later scroll retries. The range is saved
     * first so that a THUMBINAL host lookup can rerun it.
     */
    private void scrollToLoadRecThumbnail(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        setCurrentFistPosition(firstVisibleItemPosition);
        setCurrentLastPosition(lastVisibleItemPosition);
        LogUtil.i("UCloudRecPanoPlayerActivity", "run: firstPosition = " + firstVisibleItemPosition + ", lastPosition = " + lastVisibleItemPosition);
        // An out-of-range first position returns at once. The saved range is still updated above.
        if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= mRecInfoList.size()) {
            return;
        }
        String firstItemHourStr = getHourStr(mRecInfoList.get(firstVisibleItemPosition).getDataBean().getTime());
        String lastItemHourStr = getHourStr(mRecInfoList.get(lastVisibleItemPosition).getDataBean().getTime());
        // All visible rows share one hour, so only that group is requested. If it was already
        // requested, nothing more happens.
        if (firstItemHourStr.equals(lastItemHourStr)) {
            for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i ++) {
                String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2);
                if (hourStrTitle.equals(firstItemHourStr)) {
                    if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                        GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                        List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                        sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, i);
                    } else {
                        return;
                    }
                    break;
                }
            }
        } else {
            // Visible rows span two neighbouring hours, so both groups are matched in a single
            // pass over the group list.
            if (isAdjacent(firstVisibleItemPosition, lastVisibleItemPosition)) {
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i ++) {
                    String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2);
                    if (hourStrTitle.equals(firstItemHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                            sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, i);
                        }
                    } else {
                        if (hourStrTitle.equals(lastItemHourStr)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                                sortGroupFileBucketIndexAndGetThumbnail(recInfoList, lastItemHourStr, i);
                            }
                        }
                    }
                }
            } else {
                // 逐个position的去判断处理
                checkEveryPosition(firstVisibleItemPosition, lastVisibleItemPosition);
            }
        }
    }

    private boolean isAdjacent(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // True only when the top row's hour is one more than the bottom row's, as in a list
        // ordered latest first. For example, a last hour of "09" becomes "10", which matches a
        // first hour of "10".
        String firstItemHourStr = getHourStr(mRecInfoList.get(firstVisibleItemPosition).getDataBean().getTime());
        String lastItemHourStr = getHourStr(mRecInfoList.get(lastVisibleItemPosition).getDataBean().getTime());
        boolean isAdjacent = false;
        // Pads back to two digits so the string compares equal to getHourStr output. For example,
        // 8 + 1 = 9 gives "09".
        if (Integer.valueOf(lastItemHourStr) + 1 < 10) {
            lastItemHourStr = "0" + (Integer.valueOf(lastItemHourStr) + 1);
        } else {
            lastItemHourStr = String.valueOf(Integer.valueOf(lastItemHourStr) + 1);
        }
        if (firstItemHourStr.equals(lastItemHourStr)) {
            isAdjacent = true;
        }
        return isAdjacent;
    }

    private void checkEveryPosition(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        // Walks the visible rows in order and requests each hour's group when that hour first
        // differs from the previous row's. Because of the requested flag, seeing an hour again
        // does not send a second request.
        String firstItemHourStr = getHourStr(mRecInfoList.get(firstVisibleItemPosition).getDataBean().getTime());
        for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i ++) {
            String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2);
            if (hourStrTitle.equals(firstItemHourStr)) {
                if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                    GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                    List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(i);
                    sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, i);
                }
                break;
            }
        }
        for (int i = firstVisibleItemPosition + 1; i <= lastVisibleItemPosition; i ++) {
            String currentItemHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
            if (!firstItemHourStr.equals(currentItemHourStr)) {
                firstItemHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j ++) {
                    String hourStrTitle = GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2);
                    if (firstItemHourStr.equals(hourStrTitle)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            List<UCloudRecFileInfo> recInfoList = mUCloudGroupRecItemList.get(j);
                            sortGroupFileBucketIndexAndGetThumbnail(recInfoList, firstItemHourStr, j);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the first file in the group with this bucket index, which carries the bucket into a
     * host lookup. It is null when nothing matches, and getTargetBucketIndexHostList then returns
     * without a request.
     */
    private DataBean findBeanWithBucketIndex(List<UCloudRecFileInfo> recInfoList, int bucketIndex) {
        for (int i = 0; i < recInfoList.size(); i ++) {
            if (recInfoList.get(i).getDataBean().getBucket_index() == bucketIndex) {
                return recInfoList.get(i).getDataBean();
            }
        }
        return null;
    }

    // 这个方法用来处理当前分组的录像文件属于多个bucket index的情况
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> recInfoList, String timeStr, int index) {
        if (recInfoList != null) {
            if (recInfoList.size() > 1) {
                List<Integer> bucketIndexList = new ArrayList<>();
                bucketIndexList.add(recInfoList.get(0).getDataBean().getBucket_index());
                // Keeps the first occurrence of each bucket index. For example, files with buckets
                // 3, 3 and 7 give [3, 7]. add stays true unless an equal entry is found.
                for (int i = 1; i < recInfoList.size(); i ++) {
                    int bucketIndex = recInfoList.get(i).getDataBean().getBucket_index();
                    boolean add = true;
                    for (int j = 0; j < bucketIndexList.size(); j ++) {
                        if (bucketIndex == bucketIndexList.get(j)) {
                            // 说明当前bucket index已经存在列表中
                            add = false;
                            break;
                        } else {
                            if (j >= bucketIndexList.size() - 1) {
                                add = true;
                            }
                        }
                    }
                    if (add) {
                        bucketIndexList.add(bucketIndex);
                    }
                }
                if (bucketIndexList.size() > 1) {
                    // 存在一个分组多个bucket index的情况，需要分别处理
                    for (int i = 0; i < bucketIndexList.size(); i ++) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index：" + bucketIndexList.get(i));
                        String bucketIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(i));
                        // An unknown host clears the group flag, starts a THUMBINAL lookup and
                        // returns. Buckets earlier in the loop have already sent requests, and the
                        // whole range is asked again when the lookup succeeds.
                        if (bucketIndexHost == null) {
                            GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                            getTargetBucketIndexHostList(THUMBINAL, findBeanWithBucketIndex(recInfoList, bucketIndexList.get(i)), 0, 0);
                            return;
                        } else {
                            getRecThumbnailList(mKey, timeStr, bucketIndexHost, index);
                        }
                    }
                } else {
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index：" + bucketIndexList.get(0));
                    String bucketIndexHost = GlobalDefines.getTargetDownLoadHost(bucketIndexList.get(0));
                    if (bucketIndexHost == null) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                        getTargetBucketIndexHostList(THUMBINAL, recInfoList.get(0).getDataBean(), 0, 0);
                    } else {
                        getRecThumbnailList(mKey, timeStr, bucketIndexHost, index);
                    }
                }
            } else {
                LogUtil.i("UCloudRecPanoPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
                String bucketIndexHost = GlobalDefines.getTargetDownLoadHost(recInfoList.get(0).getDataBean().getBucket_index());
                if (bucketIndexHost == null) {
                    GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    getTargetBucketIndexHostList(THUMBINAL, recInfoList.get(0).getDataBean(), 0, 0);
                } else {
                    getRecThumbnailList(mKey, timeStr, bucketIndexHost, index);
                }
            }
        }
    }

    private void getRecThumbnailList(String key, String timeStr, String downloadUrl, final int index) {
        // Every failure below clears the group's requested flag, so the next scroll over that hour
        // tries again.
        OkHttpUtil.getUCloudRecThumbnailList(key, timeStr, downloadUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The bounds check covers the shared group list having been cleared, as onDestroy
                // may do while a request is in flight.
                if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String responseString = null;
                if (response.body() != null) {
                    responseString = response.body().string();
                }
                if (responseString == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse uCloudPlaybackFileImageListParse = null;
                try {
                    uCloudPlaybackFileImageListParse = gson.fromJson(responseString, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudPlaybackFileImageListParse == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // The outer reply needs result 200 and a data string. That string is decrypted
                // with the bundle key into a second JSON document, which has its own result, count
                // and list.
                int result = uCloudPlaybackFileImageListParse.getResult();
                String imageListData = uCloudPlaybackFileImageListParse.getData();
                if (result != 200) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (imageListData == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String imageListJson = Aes.decodeUCloudRecImageList(imageListData, key);
                if (imageListJson == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse uCloudPlaybackFileImageParse = null;
                try {
                    uCloudPlaybackFileImageParse = gson.fromJson(imageListJson, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudPlaybackFileImageParse == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecPanoPlayerActivity", uCloudPlaybackFileImageParse.getResult() + " " + uCloudPlaybackFileImageParse.getCount());
                if (uCloudPlaybackFileImageParse.getResult() != 200) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (uCloudPlaybackFileImageParse.getCount() < 0) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (uCloudPlaybackFileImageParse.getData() == null) {
                    if (index < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(index).setAlreadyRequestImage(false);
                    }
                    return;
                }
                // Matches each returned image to a recording by id and stores its URL in the
                // shared list. This is a nested scan of images times recordings, stopping at the
                // first match per image.
                List<UCloudRecFileInfo> recEventInfoList = mRecInfoList;
                for (int i = 0; i < uCloudPlaybackFileImageParse.getData().size(); i ++) {
                    for (int j = 0; j < recEventInfoList.size(); j ++) {
                        if (recEventInfoList.get(j).getDataBean().getId() == uCloudPlaybackFileImageParse.getData().get(i).getId()) {
                            recEventInfoList.get(j).getDataBean().setImage_link(uCloudPlaybackFileImageParse.getData().get(i).getUrl());
                            break;
                        }
                    }
                }
                // The adapter is notified on the UI thread, because this callback is not
                // guaranteed to run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecEventAggregateAdapter != null) {
                            mRecEventAggregateAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化云录时间轴，云录列表
     */
    private void initUCloudRecTimeRulersView() {
        // Builds ruler slots only when there is at least one recording. Otherwise the rulers keep
        // their previous state and no bar listener is set.
        if (mRecInfoList != null && binding.timerulerviewNormalPlayerVertical != null && mRecInfoList.size() != 0) {
            if (isPortrait) {
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
            } else {
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
                binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
            }
            List<TimeSlot> slots = new ArrayList<>();
            for (int i = 0; i < mRecInfoList.size(); i++) {
                long timestamp = DatetimeUtils.dateToTimestamp(mRecInfoList.get(i).getDataBean().getDate(), mRecInfoList.get(i).getDataBean().getTime());
                // Each slot ends one second after the recording's length. For example, a 60 s file
                // starting at t spans t to t + 61000 ms.
                long timestampEnd = timestamp + mRecInfoList.get(i).getDataBean().getRec_time_length() * 1000 + 1 * 1000;
                int recType = mRecInfoList.get(i).getDataBean().getRec_type();
                TimeSlot slot = new TimeSlot(
                        DateUtils.getTodayStart(timestamp),
                        timestamp,
                        timestampEnd,
                        recType
                );
                slots.add(slot);
            }
            // The ruler cursor starts at the chosen recording's start time.
            if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                long timestamp = DatetimeUtils.dateToTimestamp(mRecInfoList.get(mRecListPosition).getDataBean().getDate(), mRecInfoList.get(mRecListPosition).getDataBean().getTime());
                binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(timestamp);
                binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(timestamp);
            }
            binding.timerulerviewNormalPlayerVertical.setVedioTimeSlot(slots);
            binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(slots);
            setUCloudRecTimeRulerListener();
        }
    }

    /**
     * 刷新timerulerview的时间轴当前时间点，刷新视频播放标识的位置
     */
    private void updateUCloudRecRuleViewUI(long time) {
        // Driven by the player's time callback. Updates are skipped during a delayed start and
        // during the one-second hold after a seek or drag, and otherwise happen at most once a
        // second. Both rulers, the start labels and the seek bars follow the player time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first callback after a reset only records a baseline, so an old timestamp is
                // never drawn.
                if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = time;
                    return;
                }
                if (isDelayPlay) {
                    return;
                }
                // The first callback after a seek or drag starts the hold instead of drawing,
                // because frames may still carry pre-seek time.
                if (isSeekTime || mIsTimeBarMoving) {
                    mIsTimeBarMoving = false;
                    isSeekTime = false;
                    startDisTimestampTimer();
                }
                if (disTimestampTimer != null) {
                    return;
                }
                stopLoadingUI();
                if (!isVideoShow) {
                    isVideoShow = true;
                }
                long ts = time;
                // Redraws once a second or more has passed, or when time went backwards. For
                // example, with a baseline of 10 000, a callback at 10 400 is skipped and one at
                // 11 000 redraws.
                if (ts - lLastSaveAxisTime >= 1 * 1000 || lLastSaveAxisTime > ts) {
                    lLastSaveAxisTime = ts;
                    String axisTimeDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", ts);
                    // Within the recording's day the cursor follows player time. Past that day's
                    // end it is pinned to the end of the day.
                    if (mStrDate.equals(axisTimeDate)) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(ts);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(ts);
                    } else {
                        long todayEnd = DatetimeUtils.dateToTimestamp("yyyy-MM-dd", mStrDate);
                        todayEnd = DateUtils.getTodayEnd(todayEnd);
                        if (time > todayEnd) {
                            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(todayEnd);
                            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(todayEnd);
                        }
                    }
                    binding.timerulerviewNormalPlayerVertical.checkScrollBarSwitch();
                    binding.timerulerviewNormalPlayerHorizontal.checkScrollBarSwitch();
                    long totalTime = mUCloudRecFileInfo.getRec_time_length() * 1000;
                    if (totalTime == 0) {
                        return;
                    }
                    long detTime = ts - lRecStartTimestamp;
                    if (detTime <= totalTime) {
                        String strTime = mDateFormatPlayer.format(new Date(detTime));
                        binding.txtCloudRecPlayerVertiialStartTime.setText(strTime);
                        binding.txtCloudRecPlayerHorizontalStartTime.setText(strTime);
                        // Percentage of the file elapsed, in whole seconds. For example, 45 000 ms
                        // of a 180 000 ms file gives 45 * 100 / 180 = 25. The totalTime check
                        // keeps the divisor at 1 or more.
                        int seekBarSum = (int) (detTime / 1000 * 100 / (totalTime / 1000));
                        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBarSum);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBarSum);
                    }
                }
            }
        });
    }

    /**
     * 设置时间轴的拖动监听事件
     */
    private void setUCloudRecTimeRulerListener() {
        // One listener serves both rulers. The drag direction reported by onDragBar is kept for
        // onBarMoveFinish, which uses it to choose the file. Starting a drag cancels any pending
        // delayed play.
        OnBarMoveListener OnBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long time) {
                isLeftMoving = isLeftDrag;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long time) {
                // Marks the drag and zeroes the baseline, so the next time callback starts the
                // hold and redraws from scratch.
                mIsTimeBarMoving = true;
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                if (UCloudRecPanoPlayerActivity.this.isFinishing()) {
                    return;
                }
                onTimeRulerMoveFinish(time, isLeftMoving);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMoveExceedStartTime() {
                // Dragging before the earliest time plays the last list entry from its start.
                // Dragging past the latest time plays entry 0.
                if (mRecInfoList == null || mRecInfoList.size() == 0) {
                    return;
                }
                mRecListPosition = mRecInfoList.size() - 1;
                UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(dataBean, 0);
            }

            @Override
            public void onMoveExceedEndTime() {
                if (mRecInfoList == null) {
                    return;
                }
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(dataBean, 0);
                }
            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(OnBarMoveListener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(OnBarMoveListener);
    }

    /**
     * 时间轴拖动结束
     *
     * @param isLeftMoving 左右移动的标识位
     */
    private void onTimeRulerMoveFinish(long time, boolean isLeftMoving) {
        // If the released time falls inside the playing file, it becomes a seek within that file.
        // Otherwise the list is scanned from index 0 for the file that contains the time, and the
        // scan stops at the first file that ends before it. Playback starts after the 500 ms
        // debounce.
        if (mUCloudRecFileInfo != null && mIsPlaying) {
            long timestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            if (time >= timestamp && time < (timestamp + mUCloudRecFileInfo.getRec_time_length() * 1000)) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((time - timestamp) / 1000));
                return;
            }
        }
        boolean isExistVideo = false;
        UCloudRecFileJsonParse.DataBean dataBean = null;
        int position = mRecListPosition;
        int index = 0;
        for (; index < mRecInfoList.size(); index++) {
            dataBean = mRecInfoList.get(index).getDataBean();
            long timestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            long timestampEnd = timestamp + dataBean.getRec_time_length() * 1000;
            position = index;
            // For example, with entry 0 at 10:00–10:05 and entry 1 at 09:00–09:10, releasing at
            // 09:30 fails both checks at entry 0. At entry 1 the time is past its end, so the scan
            // stops with index 1.
            if (time >= timestamp && time < timestampEnd) {
                isExistVideo = true;
                break;
            }
            // the recording ends before the selected time: stop searching
            if (time > timestampEnd) {
                break;
            }
        }
        // On a miss without a left drag, the choice moves to the entry one index lower. In the
        // example, a right drag plays entry 0, the 10:00 file, while a left drag keeps the 09:00
        // file.
        if (!isExistVideo && !isLeftMoving && index > 0) {
            index--;
            if (index < mRecInfoList.size()) {
                dataBean = mRecInfoList.get(index).getDataBean();
                position = index;
            }
        }
        if (dataBean == null) {
            return;
        }
        // A file shorter than three seconds is swapped for the entry one index lower, when that
        // index exists.
        if (dataBean.getRec_time_length() < 3) {
            index--;
            if (index >= 0 && index < mRecInfoList.size()) {
                dataBean = mRecInfoList.get(index).getDataBean();
                position = index;
            }
        }
        if (dataBean == null) {
            return;
        }
        mRecListPosition = position;
        // On a miss, playback and the cursor snap to the chosen file's start, which gives a seek
        // offset of 0.
        if (!isExistVideo) {
            time = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(time);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(time);
        long timeStart = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
        int seekTime = (int) ((time - timeStart) / 1000);
        startDelayPlayTimer(dataBean, seekTime);
    }

    /**
     * 初始化全景播放器，包括绑定布局，初始化界面，设置播放监听
     */
    private void initPlayer() {
        // Builds the player and its fisheye view, then routes touches, messages and time callbacks
        // back into this activity. Hardware decoding is turned off for both flags.
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView glSurfaceView = new GLFisheyeView(this);
        glSurfaceView.setDisplayMode(5);
        glSurfaceView.setMode(mPlayMode);
        glSurfaceView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(glSurfaceView);
        glSurfaceView.setKeepScreenOn(true);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        // Window 0 matches the play window set in every UCloudPlayInfo built by
        // startPlayUCloudRec.
        Player.SelectWindow(0);
        // The on-screen time text is posted to the UI thread before it is written to the label.
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPlayerTime != null) {
                            binding.tvPlayerTime.setText(strTime);
                        }
                    }
                });
            }
        });
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(final long time) {
                // Each player timestamp goes to updateUCloudRecRuleViewUI, which posts itself to
                // the UI thread.
                updateUCloudRecRuleViewUI(time);
            }

            @Override
            public void onReceiveFinishMSG(int statusNo) {
                // End of stream: the bars and labels reset and the file is marked completed, so
                // onResume will not restart it. In ruler mode the next recording follows, and in
                // list mode playback stops.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "onReceiveFinishMSG: ");
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                        isPlayCompleted = true;
                        if (isTimeruler) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                stopPlayUCloudRec();
                            }
                        }
                        int pageType = UCloudRecPanoPlayerActivity.this.getRequestedOrientation();
                        if (pageType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    private void startPlayUCloudRec(DataBean dataBeanFromAdapter, int seekTime) {
        // Any running stream is stopped first, and the row is highlighted. The new stream starts
        // only if a server for the bucket is known. Otherwise a PLAY lookup is made and it calls
        // back here with the same bean and offset, while the spinner keeps showing.
        if (mPanoPlayer == null || dataBeanFromAdapter == null) {
            return;
        }
        binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBeanFromAdapter.getFile_name());
        startLoadingUI();
        stopPlayUCloudRec();
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();
        int bucketIndex = dataBeanFromAdapter.getBucket_index();

        // The server comes from the miniature table or the normal table, chosen by
        // isPlayMiniature.
        if (isPlayMiniature()) {
            //获取缩影录像IP和端口(miniature开头)
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        } else {
            //获取普通录像IP和端口
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }

        //获取指定bucket_index对应的host
        if (mEcsIP != null && mEcsPort != 0) {
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            // The current recording changes only on this path, after a server was found.
            mUCloudRecFileInfo = dataBeanFromAdapter;
            binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBeanFromAdapter.getDate(), dataBeanFromAdapter.getTime());
            LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long length = dataBeanFromAdapter.getRec_time_length();
            String strDate = mDateFormatPlayer.format(new Date(length * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strDate);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strDate);
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();

            LogUtil.i("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: userID = " + ",deviceID = " + dataBeanFromAdapter.getDevice_id() + ",channel = " + dataBeanFromAdapter.getChannel() + ",IP = " + mEcsIP + ",端口 = " + mEcsPort
                    + "，主键 = " + dataBeanFromAdapter.getId() + "，Server_time = " + dataBeanFromAdapter.getServer_time() + "，横坐标 = " + dataBeanFromAdapter.getPano_center_x()
                    + "，纵坐标 = " + dataBeanFromAdapter.getPano_center_y() + "，半径 = " + dataBeanFromAdapter.getPano_radius() + " " + dataBeanFromAdapter.getRec_type());

            UCloudPlayInfo playInfo = new UCloudPlayInfo();
            playInfo.setPlayWnd(0);
            playInfo.setAccountId(dataBeanFromAdapter.getUser_id());
            playInfo.setAccessToken(GlobalDefines.sAccessToken);
            playInfo.setDeviceId(dataBeanFromAdapter.getDevice_id());
            playInfo.setChannel(dataBeanFromAdapter.getChannel());
            playInfo.setIp(mEcsIP);
            playInfo.setPort(mEcsPort);
            playInfo.setFileId(dataBeanFromAdapter.getId());
            // Starts the stream at the file's server time plus the offset in seconds, which is the
            // same sum setSeekTimePlay uses.
            playInfo.setPlayTimestamp(dataBeanFromAdapter.getServer_time() + seekTime);
            playInfo.setAudio(mPlaySound);
            playInfo.setPanoX(dataBeanFromAdapter.getPano_center_x());
            playInfo.setPanoY(dataBeanFromAdapter.getPano_center_y());
            playInfo.setPanoR(dataBeanFromAdapter.getPano_radius());
            playInfo.setSpeed(mPlaySpeed);
            // 1: normal playback
            playInfo.setPlayType(1);

            if (isMiniaturePlay(dataBeanFromAdapter)) {
                //缩影录像
                playInfo.setPlayType(3);
            }

            // A share key, if present, is decoded from Base64 with NO_WRAP and passed to the
            // player as raw bytes.
            if (dataBeanFromAdapter.getShare_key() != null && dataBeanFromAdapter.getShare_key().length() > 0) {
                byte[] sKey2 = Base64.decode(dataBeanFromAdapter.getShare_key(), Base64.NO_WRAP);
                playInfo.setsKey(sKey2);
                LogUtil.d("UCloudRecPanoPlayerActivity", "startPlayUCloudRec: sKey length=" + sKey2.length);
            }

            // Saved for gotoNextUCloudRec and refreshCurrentUCloudRec, which reuse the open stream
            // only when the next file's type is the same.
            mCurPlayType = playInfo.getPlayType();
            mPanoPlayer.startPlayUCloudRecFile(playInfo);

            // Labels and bars reset only for a start at offset 0. A resume or seek start keeps the
            // bar where the user left it.
            if (seekTime == 0) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            }

            if (mIsPlayVoice) {
                mPanoPlayer.playAudio();
            }
            mPanoPlayer.enableAudio(mIsPlayVoice);
            mIsPlaying = true;
            binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_stop);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
            binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        } else {
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            getTargetBucketIndexHostList(PLAY, dataBeanFromAdapter, seekTime, 0);
        }
    }

    private void getTargetBucketIndexHostList(int type, DataBean dataBeanFromAdapter, int seekTime, int downloadPositio) {
        // Asynchronous lookup of the hosts for one bucket. On result 0 with error code 0 and data,
        // the hosts are appended to the shared host list and a success message carries the resume
        // type and its arguments. A network failure or a bad JSON reply posts a failure with -1,
        // and a server error posts its error code.
        if (dataBeanFromAdapter == null) {
            return;
        }
        OkHttpUtil.accordingBucketIndexGetHostList(dataBeanFromAdapter.getBucket_index(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String hosthList;
                    if (response.body() != null) {
                        hosthList = response.body().string();
                    } else {
                        hosthList = null;
                    }
                    LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList: " + hosthList);
                    // A canceled call sends nothing more, so an abandoned lookup does not resume
                    // an action.
                    if (hosthList != null && !call.isCanceled()) {
                        LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass");
                        Gson gson = new Gson();
                        UCloudRecHostListJsonParse recHostListJsonParse = null;
                        try {
                            recHostListJsonParse = gson.fromJson(hosthList, UCloudRecHostListJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            LogUtil.i("UCloudRecPanoPlayerActivity", "run: getBucketIndexHsotList -> pass -> exception = " + e);
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                        if (recHostListJsonParse != null) {
                            int result = recHostListJsonParse.getResult();
                            int errorCode = recHostListJsonParse.getError_code();
                            LogUtil.i("UCloudRecPanoPlayerActivity", "run: getTargetBucketIndexHostList -> result = " + result + ",errorCode = " + errorCode);
                            if (result == 0 && errorCode == 0) {
                                if (recHostListJsonParse.getData() != null) {
                                    // The host data is appended before the message is sent, so the
                                    // list already holds it when the resumed action runs on the UI
                                    // thread.
                                    GlobalDefines.sUCloudRecHostList.add(recHostListJsonParse.getData());
                                    Bundle resultBundle = new Bundle();
                                    resultBundle.putInt("TYPE", type);
                                    resultBundle.putParcelable("REC_DATA", dataBeanFromAdapter);
                                    resultBundle.putInt("SEEK_TIME", seekTime);
                                    resultBundle.putInt("DOWNLOAD_POSITION", downloadPositio);
                                    // host list request succeeded
                                    sendMsgWithBundle(Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, resultBundle);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        }
                    }
                }
            }

            private void sendFailureMsg(int errorCode) {
                // host list request failed
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    /**
     * Can be called when nothing plays. It clears the continuation queue and both timers before
     * stopping the stream, so no queued file or delayed start brings playback back.
     */
    private void stopPlayUCloudRec() {
        LogUtil.i("UCloudRecPanoPlayerActivity", "stopPlayUCloudRec: ");
        if (mPanoPlayer == null) {
            return;
        }
        if (mContinueRecInfoList != null) {
            mContinueRecInfoList.clear();
        }
        if (mContinuePosList != null) {
            mContinuePosList.clear();
        }
        stopDelayPlayTimer();
        stopDisTimestampTimer();
        mPanoPlayer.stopPlayUCloudRecFile();
        clearAudioCache();
        binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
        mIsPlaying = false;
        isVideoShow = false;
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    private void clearAudioCache() {
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }

    private void gotoNextUCloudRec() {
        // Advances to the next recording after the current one ends. A file already queued by
        // continueNextUCloudRec is adopted from the head of the queue, with UI state only, because
        // the player already has it. Otherwise the next lower index is chosen.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0) {
            if (mContinuePosList != null && mContinuePosList.size() > 0) {
                DataBean showBean = mContinueRecInfoList.get(0);
                mContinueRecInfoList.remove(0);
                int position = mContinuePosList.get(0);
                mContinuePosList.remove(0);

                LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: showBean =  " + showBean.getFile_name());
                binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(showBean.getFile_name());
                mRecEventAggregateAdapter.setSelectPosition(position);
                mRecEventAggregateAdapter.notifyDataSetChanged();

                lLastSaveAxisTime = 0;
                isPlayCompleted = false;
                lRecStartTimestamp = DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime());
                LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
                long length = showBean.getRec_time_length();
                String strDate = mDateFormatPlayer.format(new Date(length * 1000));
                binding.txtCloudRecPlayerVertiialEndTime.setText(strDate);
                binding.txtCloudRecPlayerHorizontalEndTime.setText(strDate);
                mRecListPosition = position;
                mUCloudRecFileInfo = showBean;
                int playType = 1;
                if (isMiniaturePlay(mUCloudRecFileInfo)) {
                    //缩影录像
                    playType = 3;
                }
                // The player already streams the queued file, so only its display type is updated
                // for normal or miniature content.
                mPanoPlayer.setDisplayType(playType);
                return;
            }
        }
        // Lower index means later recording. The loop below skips entries that start well before
        // the current one ends.
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {

            UCloudRecFileInfo info = mRecInfoList.get(mRecListPosition);
            DataBean dataBean = info.getDataBean();

            if (dataBean == null) {
                return;
            }
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: ");
            long startTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long endTimestamp = startTimestamp + mUCloudRecFileInfo.getRec_time_length() * 1000;

            // skip recordings that overlap the current one by a minute or more
            while (true) {
                startTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                // Stops at the first entry that starts at or after the current end, or less than a
                // minute before it. For example, a current file ending 10:05 skips a candidate
                // starting 10:03, because the overlap is 2 min.
                if (startTimestamp >= endTimestamp || ((endTimestamp - startTimestamp) < 60000)) {
                    break;
                }
                mRecListPosition--;
                if (mRecListPosition >= mRecInfoList.size() || mRecListPosition < 0) {
                    break;
                }
                info = mRecInfoList.get(mRecListPosition);
                dataBean = info.getDataBean();
            }

            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            long length = dataBean.getRec_time_length();
            String strDate = mDateFormatPlayer.format(new Date(length * 1000));
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            binding.txtCloudRecPlayerVertiialEndTime.setText(strDate);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(strDate);
            String nextEcsIP = GlobalDefines.getTargetPlayBackIP(dataBean.getBucket_index());
            int nextEcsPort = GlobalDefines.getTargetPlayBackPort(dataBean.getBucket_index());
            int nextPlayType = 1;
            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            if (isMiniaturePlay(dataBean)) {
                nextPlayType = 3;
            }
            LogUtil.i("UCloudRecPanoPlayerActivity", "gotoNextUCloudRec: parse next " + nextEcsIP + " " + nextEcsPort + " " + nextPlayType + " " + mCurPlayType);
            // An unknown server or a different play type needs a full restart. Otherwise the file
            // continues on the open stream with its id, server time and key.
            if (nextEcsIP == null || nextEcsPort == 0 || nextPlayType != mCurPlayType) {
                startPlayUCloudRec(dataBean, 0);
            } else {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            }
        }

        // 清理掉最后一个文件
        if (mRecListPosition < 0) {
            // Running past index 0 leaves nothing later to play, so the position is clamped and
            // playback stops.
            mRecListPosition = 0;
            stopPlayUCloudRec();
        }
    }

    private void refreshCurrentUCloudRec() {
        // End-of-file step for ruler mode. It takes the entry one index lower without the overlap
        // skipping of gotoNextUCloudRec, and it decides between continuing and restarting by
        // comparing bucket indices rather than looking up a server.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            int playType = 1;
            UCloudRecFileJsonParse.DataBean bean = mRecInfoList.get(mRecListPosition).getDataBean();
            if (bean == null) {
                return;
            }
            LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: ");
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(bean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(bean.getDate(), bean.getTime());
            long recTimeLength = bean.getRec_time_length();
            String recTimeLenString = mDateFormatPlayer.format(new Date(recTimeLength * 1000));
            LogUtil.i("UCloudRecPanoPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            binding.txtCloudRecPlayerVertiialEndTime.setText(recTimeLenString);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(recTimeLenString);

            if(isMiniaturePlay(bean)){
                playType = 3;
            }

            byte[] key =null;
            if(bean.getShare_key() != null && bean.getShare_key().length() > 0){
                key = Base64.decode(bean.getShare_key(),Base64.NO_WRAP);
            }
            //相同桶 相同类型 用多路连续
            if(bean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && playType == mCurPlayType){
                mUCloudRecFileInfo = bean;
                mPanoPlayer.continuePlayNextUCloudRec(bean.getId(),bean.getServer_time(),key);
            }else{ //切换流
                startPlayUCloudRec(bean, 0);
            }
        } else if (mRecListPosition < 0) {
            //已经触底 不需要继续
            mRecListPosition = 0;
            stopLoadingUI();
            stopPlayUCloudRec();
        }
    }

    private void continueNextUCloudRec(boolean nullIsExcuted) {
        // Queues the next recording for the player to continue into. With true, or with an empty
        // queue, the next file is computed from the last queued file or the current one. With
        // false, the last queued file is sent again, which is what a completed NEXTREC host lookup
        // needs.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");
        }
        LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());
        UCloudRecFileJsonParse.DataBean recFile = null;
        UCloudRecFileJsonParse.DataBean mLastFile;
        // 重新计算下一个连续文件，否则沿用上次计算的结果
        if (nullIsExcuted || mContinueRecInfoList.size() == 0) {
            // The base file is the end of the queue, or the current recording when the queue is
            // empty, so successive calls chain forward one file at a time.
            if(mContinueRecInfoList.size() == 0){
                mLastFile = mUCloudRecFileInfo;
            }else{
                mLastFile = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            }
            int posStart = 0;
            if (mContinuePosList.size() == 0) {
                posStart = mRecListPosition;
            } else {
                // Both lists are appended and popped together, so the recording list's size
                // indexes the last position too.
                posStart = mContinuePosList.get(mContinueRecInfoList.size() - 1);
            }
            posStart--;
            if (posStart < mRecInfoList.size() && posStart >=0) {
                LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info start " + mLastFile.getFile_name());
                UCloudRecFileJsonParse.DataBean temp = mRecInfoList.get(posStart).getDataBean();
                if (temp == null) {
                    return;
                }
                long startTime = DatetimeUtils.dateToTimestamp(mLastFile.getDate(), mLastFile.getTime());
                startTime = startTime + mLastFile.getRec_time_length() * 1000;
                //1s=1000ms 1min = 60000ms
                while (DatetimeUtils.dateToTimestamp(temp.getDate(), temp.getTime()) < startTime && startTime - DatetimeUtils.dateToTimestamp(temp.getDate(), temp.getTime()) >= (60 * 1000)) {
                    posStart--;
                    if (posStart >= mRecInfoList.size() || posStart < 0) {
                        break;
                    }
                    temp = mRecInfoList.get(posStart).getDataBean();
                }
                recFile = temp;
                mContinueRecInfoList.add(recFile);
                mContinuePosList.add(posStart);
                LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: parse info end " + posStart+ " "+mRecListPosition);
            }
        } else {
            recFile = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        }
        if (recFile == null) {
            return;
        }

        int bucketIndex = recFile.getBucket_index();

        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);

        // With a server known, the file is passed to the player for continuation. Otherwise a
        // NEXTREC lookup is started, and it calls back with false to reuse the queued entry.
        if (mEcsIP != null && mEcsPort != 0) {
            UCloudPlayInfo info = new UCloudPlayInfo();
            info.setFileId(recFile.getId());
            info.setPlayTimestamp(recFile.getServer_time());
            info.setIp(mEcsIP);
            info.setPort(mEcsPort);
            info.setPlayType(1);
            info.setSpeed(mPlaySpeed);

            if(isMiniaturePlay(recFile)){
                info.setPlayType(3);
            }


            if(recFile.getShare_key() != null && recFile.getShare_key().length() > 0){
                info.setsKey(Base64.decode(recFile.getShare_key(),Base64.NO_WRAP));
            }

            LogUtil.i("UCloudRecPanoPlayerActivity", "continuePlayNextUCloudRec: quest date = " +
                    DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(recFile.getDate(), recFile.getTime())));

            mPanoPlayer.continuePlayNextUCloudRec(info);
        } else {
            LogUtil.i("UCloudRecPanoPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> " + bucketIndex);
            getTargetBucketIndexHostList(NEXTREC, recFile, 0, 0);
        }
    }

    private void startLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        // Shows the spinner only if it was gone, so repeated calls have no effect. stopLoadingUI
        // below mirrors this.
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.GONE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.VISIBLE);
        }
    }

    private void stopLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
        if (binding.pbCloudRecPlayerProgressbar.getVisibility() == View.VISIBLE) {
            binding.pbCloudRecPlayerProgressbar.setVisibility(View.GONE);
        }
    }

    private void initPlayBackSeekBar() {
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        // Both bars run from 0 to 100, as a percentage of the current recording's length.
        binding.seekbarCloudRecPlayerVertiial.setMax(100);// 最大值100%
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }

    /**
     * In landscape, back first rotates to portrait. While downloads run, it offers to cancel them
     * all and stays on screen. Otherwise it confirms, stops playback, resets speed, detaches the
     * time callback, releases the player and finishes.
     */
    private void back() {
        // 横屏状态先切回竖屏
        if (!isPortrait) {
            toggleScreen();
            return;
        }

        if (HttpDownloader.getInstance().isDownloading()) {
            showConfirmAndCancelDialog(
                    false, true, true, null,
                    getString(R.string.str_rec_file_cancel), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

                        @Override
                        public void onConfirmClick() {
                            HttpDownloader.getInstance().cancelAll();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        }

        showConfirmAndCancelDialog(
                false, true, true, getString(R.string.str_stop_play_title),
                getString(R.string.str_stop_play_content), true,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

                    @Override
                    public void onConfirmClick() {
                        stopPlayUCloudRec();
                        if (null != mPanoPlayer) {
                            mPanoPlayer.setPlayBackSpeed(1.0f);
                            mPanoPlayer.setTimeCallback(null);
                            // The player is set to null after release, so the release in onDestroy
                            // is skipped for it.
                            mPanoPlayer.release();
                            mPanoPlayer = null;
                        }
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * Every overload puts its arguments in a msgData bundle. The recording list itself is not in
     * the bundle: initData reads GlobalDefines.sUCloudAllRecFileList, so that must be filled
     * before the call.
     */
    public static void actionStart(Context context, ArrayList<UCloudRecFileInfo> recInfoList, int selectPosition, String keyUrl) {
        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle msgData = new Bundle();
        msgData.putInt("recordFilePostion", selectPosition);
        msgData.putString("key_decode_key", keyUrl);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int deviceID, int selectPosition, String keyUrl, int camType) {

        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle msgData = new Bundle();
        msgData.putInt("recordFilePostion", selectPosition);
        msgData.putInt("device_id", deviceID);
        msgData.putString("key_decode_key", keyUrl);
        msgData.putInt("key_cam_type_key", camType);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    /**
     * Only this overload stores the miniature flag. With the other overloads, Bundle.getBoolean
     * returns false in initData.
     */
    public static void actionStart(Context context, int deviceID, int selectPosition, String keyUrl, int camType, boolean bIsMiniaturePlay) {

        Intent intent = new Intent(context, UCloudRecPanoPlayerActivity.class);
        Bundle msgData = new Bundle();
        msgData.putInt("recordFilePostion", selectPosition);
        msgData.putInt("device_id", deviceID);
        msgData.putString("key_decode_key", keyUrl);
        msgData.putInt("key_cam_type_key", camType);
        msgData.putBoolean("key_miniature_status", bIsMiniaturePlay);
        intent.putExtra("msgData", msgData);
        context.startActivity(intent);
    }

    private void initPlayModeStatus() {
        // The landscape cells offer display modes 0 and 4. Each click updates the view and keeps
        // all three icons in step.
        binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlayMode = 0;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            }
        });

        binding.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPlayMode = 4;
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
            }
        });
        // Sets the icons for the starting mode. Modes other than 0 and 4 change only the portrait
        // button.
        switch (mPlayMode) {
            case 0:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
            case 11:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
                break;

            case 3:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
                break;

            case 7:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
                break;

            case 6:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
                break;
            case 4:
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出播放模式选择窗口，内容随安装模式（mMode 为 0 或 1）不同
     */
    private void showPlayModeSetting(View view) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "showPlayModeSetting mMode= " + mMode);
        // The popup is offered only while playing. Each call throws away the previous window and
        // builds a new one, so the listeners always close over the current popup.
        if (mPanoPlayer == null || !mIsPlaying) {
            return;
        }
        if (mPlayModeSettingPopupWindow != null) {
            if (mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
            mPlayModeSettingPopupWindow = null;
        }
        mPlayModeSettingPopupWindow = new PopupWindow();
        mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPlayModeSettingPopupWindow.setOutsideTouchable(true);
        mPlayModeSettingPopupWindow.setFocusable(true);
        mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);

        int contentViewHeight = 0;
        int contentViewWidth = 0;
        if (mMode == 1) {
            View contentView;
            ImageView iv_popup_playmode_setting_cell_1, iv_popup_playmode_setting_cell_2, iv_popup_playmode_setting_cell_upside_down;
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout2, null);
            iv_popup_playmode_setting_cell_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
            iv_popup_playmode_setting_cell_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
            iv_popup_playmode_setting_cell_upside_down = contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
            // Width and height are estimates from cell sizes, 58 dp per cell and 60 dp high, and
            // are used only to place the popup. Two cells at density 3 give 2 * 174 = 348 px.
            contentViewHeight = GlobalDefines.dp2px(this, 60);

            contentViewWidth = GlobalDefines.dp2px(this, 58) * 2;
            if (mReversePRI) {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.VISIBLE);
                contentViewWidth += GlobalDefines.dp2px(this, 58);
                if (mIsReverse) {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            }
            // 竖屏无翻转功能
            iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            // Highlights the cell for the current display mode. Other values leave both cells as
            // laid out.
            switch (mPlayMode) {
                case 0:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    break;
                case 4:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode6);
                    break;

            }
            iv_popup_playmode_setting_cell_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            iv_popup_playmode_setting_cell_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 4;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_upside_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPanoPlayer != null && mIsPlaying) {
                        mIsReverse = !mIsReverse;
                        // Each tap flips mIsReverse and sends the same orientation command to the
                        // player, which toggles the picture orientation.
                        mPanoPlayer.setCamImageOrientation(1000);
                        mPlayModeSettingPopupWindow.dismiss();
                    } else {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    }
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentView);
        } else if (mMode == 0) {
            View contentView;
            ImageView iv_popup_playmode_setting_cell_1, iv_popup_playmode_setting_cell_2, iv_popup_playmode_setting_cell_upside_down;
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout2, null);
            iv_popup_playmode_setting_cell_1 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
            iv_popup_playmode_setting_cell_2 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
            ImageView iv_popup_playmode_setting_cell_3 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
            ImageView iv_popup_playmode_setting_cell_4 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
            ImageView iv_popup_playmode_setting_cell_5 = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);

            iv_popup_playmode_setting_cell_upside_down = contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
            iv_popup_playmode_setting_cell_upside_down.setVisibility(View.INVISIBLE);
            contentViewHeight = GlobalDefines.dp2px(this, 60);
            contentViewWidth = GlobalDefines.dp2px(this, 58) * 5;
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + contentViewHeight + ",h1=" + contentView.getHeight() + ",w1=" + contentView.getWidth());
            if (mReversePRI) {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.VISIBLE);
                contentViewWidth += GlobalDefines.dp2px(this, 58);
                if (mIsReverse) {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert);
                } else {
                    iv_popup_playmode_setting_cell_upside_down.setImageResource(R.drawable.preview_btn_invert_white);
                }
            } else {
                iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            }
            // 竖屏无翻转功能
            iv_popup_playmode_setting_cell_upside_down.setVisibility(View.GONE);
            // Highlights the cell for the current display mode among the five. Values outside 0,
            // 3, 11, 6 and 7 leave the layout's icons.
            switch (mPlayMode) {
                case 0:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 3:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 11:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;
                case 6:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4);
                    break;
                case 7:
                    iv_popup_playmode_setting_cell_1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    iv_popup_playmode_setting_cell_2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    iv_popup_playmode_setting_cell_3.setImageResource(R.drawable.preview_btn_displaymode5);
                    iv_popup_playmode_setting_cell_4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    iv_popup_playmode_setting_cell_5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    break;

            }
            iv_popup_playmode_setting_cell_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 0;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            iv_popup_playmode_setting_cell_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 3;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });

            iv_popup_playmode_setting_cell_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 7;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 11;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPlayMode = 6;
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_white);
                    mPlayModeSettingPopupWindow.dismiss();
                }
            });
            iv_popup_playmode_setting_cell_upside_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPanoPlayer != null && mIsPlaying) {
                        mIsReverse = !mIsReverse;
                        mPanoPlayer.setCamImageOrientation(1000);
                        mPlayModeSettingPopupWindow.dismiss();
                    } else {
                        showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
                    }
                }
            });
            mPlayModeSettingPopupWindow.setContentView(contentView);
        }

        // Centres the popup horizontally over the player and shows it above its anchor. For
        // example, a 1080 px container and 348 px of content give an x offset of 540 - 174 = 366.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            // 水平居中显示在播放容器上
            mPlayModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer,
                    binding.flCloudRecPlayerContainer.getWidth() / 2 - contentViewWidth / 2, -contentViewHeight);
        } else {
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + "" + ",h2=" + contentViewHeight + ",w2=" + contentViewWidth);
            mPlayModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl,
                    binding.flCloudRecPlayerContainer.getWidth() / 2 - contentViewWidth / 2,
                    -(binding.llCloudRecPlayerVerticalProgressControl.getHeight() + contentViewHeight));
        }
    }

    /** 根据摄像机类型设置安装模式和设备图标 */
    private void initModeStatus() {
        // Camera types other than 1 and 2 leave mMode at its default of 0 and do not call
        // setFixType. Mode 0 uses a 40 dp icon height and mode 1 uses 44 dp.
        if (mCamType == 1) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        } else if (mCamType == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        }
        if (mMode == 0) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
        }
    }

    /**
     * 在两种安装模式之间切换，并恢复为默认播放模式
     */
    private void showModeSetting() {
        // The display mode resets to 0 on each switch, because each install mode offers a
        // different set of display modes. The landscape cells are reset to match.
        if (mMode == 1) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);

            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);

            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        } else if (mMode == 0) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
            mPlayMode = 0;
            binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
            ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
            layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
            binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);

            binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
            binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
        }
    }

    /**
     * Holds the activity weakly so that the detector does not keep a finished activity alive. A
     * cleared reference makes each callback return false without acting.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecPanoPlayerActivity> mWeakReference;
        /**
         * Distances are in pixels and velocity is in pixels per second, as MotionEvent and onFling
         * supply them.
         */
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = 10;

        GestureListener(UCloudRecPanoPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            UCloudRecPanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return false;
            }
            activity.showOrHideProgressControl();
            return false;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            UCloudRecPanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return false;
            }
            // Flings act only while the requested orientation is landscape. They become a pan or
            // tilt command with a step between 0 and 5.
            if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == activity.getRequestedOrientation()) {
                boolean left = false;
                boolean right = false;
                boolean up = false;
                boolean down = false;
                int step = 0;
                float x = Math.abs(velocityX);
                float x1 = Math.abs(e1.getX() - e2.getX());
                float y = Math.abs(velocityY);
                float y1 = Math.abs(e1.getY() - e2.getY());
                // keep only the dominant velocity component
                if (y < x) {
                    y = 0;
                } else {
                    x = 0;
                }
                // After the zeroing above, this branch means the vertical velocity dominated. The
                // step size is taken from the vertical travel y1.
                if (x < y) {
                    // FLING_MIN_DISTANCE and FLING_MAX_DISTANCE are both 10, so any travel over 10
                    // px gives step = y1 / 10. For example, a travel of 37 px gives a step of 3,
                    // and the else branch below is never reached. Travel of 10 px or less leaves
                    // the step at 0.
                    if (y1 > FLING_MIN_DISTANCE) {
                        if (y1 > FLING_MAX_DISTANCE) {
                            step = (int) (y1 / FLING_MAX_DISTANCE);
                        } else {
                            step = 1;
                        }
                    }
                    if ((y > FLING_MIN_VELOCITY) && (y1 > FLING_MIN_DISTANCE)) {
                        if (e1.getY() > e2.getY()) {
                            up = true;
                        } else {
                            down = true;
                        }
                    }

                } else if (x > y) {
                    if (x1 > FLING_MIN_DISTANCE) {
                        if (x1 > FLING_MAX_DISTANCE) {
                            step = (int) (x1 / FLING_MAX_DISTANCE);
                        } else {
                            step = 1;
                        }
                    }

                    if ((x > FLING_MIN_VELOCITY) && (x1 > FLING_MIN_DISTANCE)) {
                        if (e1.getX() > e2.getX()) {
                            left = true;
                        } else {
                            right = true;
                        }
                    }
                } else {
                    if (y1 >= x1) {
                        if ((y > FLING_MIN_VELOCITY) && (y1 > FLING_MIN_DISTANCE)) {
                            if (e1.getY() > e2.getY()) {
                                up = true;
                            } else {
                                down = true;
                            }
                        }
                    } else {
                        if ((x > FLING_MIN_VELOCITY) && (x1 > FLING_MIN_DISTANCE)) {
                            if (e1.getX() > e2.getX()) {
                                left = true;
                            } else {
                                right = true;
                            }
                        }
                    }
                }
                // Caps the step. For example, a 90 px travel gives 9, which is sent as 5.
                if (step > 5) {
                    step = 5;
                }
                activity.mPanoPlayer.setPTZAction(left, right, up, down, step);
            }
            return false;
        }
    }

    /**
     * Popup form of the install-mode switch. The two icons apply the same changes as the toggle,
     * then close the popup. It is offered only while playing and is rebuilt on each call.
     */
    private void showModeSetting(View view) {
        int h2 = GlobalDefines.dp2px(this, 60f);
        int w2 = GlobalDefines.dp2px(this, 58f) * 2;
        if (null == mPanoPlayer || !mIsPlaying) {
            return;
        }
        if (null != mModeSettingPopupWindow) {
            if (mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            mModeSettingPopupWindow = null;
        }
        mModeSettingPopupWindow = new PopupWindow();
        mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mModeSettingPopupWindow.setOutsideTouchable(true);
        mModeSettingPopupWindow.setFocusable(true);
        mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout2, null);
        ImageView ivModeWall = contentView.findViewById(R.id.iv_popup_mode_setting_wall);
        ImageView ivModeCell = contentView.findViewById(R.id.iv_popup_mode_setting_cell);
        // mode 1: wall mount, mode 0: ceiling mount
        if (mMode == 1) {
            ivModeWall.setImageResource(R.drawable.preview_btn_installmode2);
            ivModeCell.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 0) {
            ivModeWall.setImageResource(R.drawable.preview_btn_installmode2_white);
            ivModeCell.setImageResource(R.drawable.preview_btn_installmode1);
        }
        ivModeWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 1;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });
        ivModeCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 0;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();

            }
        });
        mModeSettingPopupWindow.setContentView(contentView);
        // Centres over the progress panel's width and shows above the container or above the
        // panel, whichever is the visible anchor.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            mModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer, (binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2), -h2);
        } else {
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + ",h2=" + h2 + ",w2=" + w2);
            mModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl, (binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2), -(binding.llCloudRecPlayerVerticalProgressControl.getHeight() + h2));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player unless back already did so and cleared the field.
        if (null != mPanoPlayer) {
            mPanoPlayer.setPlayBackSpeed(1.0f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        // The shared recording lists are cleared only when the launch came from the home page, and
        // the flag is reset so that this happens once.
        if (GlobalDefines.sIsJumpFormHomePage) {
            GlobalDefines.sIsJumpFormHomePage = false;
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: onDestory clear");
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    private void stopDisTimestampTimer() {
        // Re-enables both bars and cancels any pending hold. It can be called when no timer
        // exists.
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }

    }

    /**
     * Starts the one-second hold after a seek or drag. The bars stay disabled and time callbacks
     * skip drawing until the timer clears itself on the UI thread.
     */
    private void startDisTimestampTimer() {
        stopDisTimestampTimer();
        binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(false);
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disTimestampTimer = null;
                        if (binding.seekbarCloudRecPlayerVertiial != null) {
                            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);

                        }
                        if (binding.seekbarCloudRecPlayerHorizontal != null) {
                            binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);

                        }
                    }
                });
            }
        }, 1000);
    }

    private void stopDelayPlayTimer() {
        // Clears the delay flag first, so time callbacks resume even when no timer was pending.
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * Debounces a ruler release. After 500 ms it starts playback on the UI thread, unless the
     * activity is paused, which drops the start.
     */
    private void startDelayPlayTimer(UCloudRecFileJsonParse.DataBean dataBean, int sknSeekBar) {
        stopDelayPlayTimer();
        isDelayPlay = true;
        startLoadingUI();
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDelayPlay = false;
                        if (isOnPause) {
                            return;
                        }
                        startPlayUCloudRec(dataBean, sknSeekBar);
                    }
                });
            }
        }, 500);
    }

    /**
     * Cycles through 1, 2, 4 and 0.5. For example, 4 becomes 0.5 and 0.5 becomes 1. A miniature
     * stream is restarted at the bar position, because its speed is set in the play info. Other
     * streams change speed in place.
     */
    private void changePlaySpeed() {
        if (null == mPanoPlayer) {
            return;
        }
        if (mPlaySpeed == 1) {
            mPlaySpeed = 2;
        } else if (mPlaySpeed == 2) {
            mPlaySpeed = 4;
        } else if (mPlaySpeed == 4) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1;
        }
        updatePlaySpeedUI();
        LogUtil.i("UCloudRecPanoPlayerActivity", "changePlaySpeed: " + mPlaySpeed);
        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }

    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean dataBean) {
        // A null bean counts as normal playback.
        if (dataBean == null) {
            return false;
        } else {
            // rec type 4: miniature only; rec type 3: miniature selectable on the time ruler
            return dataBean.getRec_type() == 4
                    || (isTimeruler && binding.btnSelectedMiniature.isSelected() && dataBean.getRec_type() == 3);
        }
    }

    private void updatePlaySpeedUI() {
        // A speed outside the four listed values leaves the icon unchanged.
        if (mPlaySpeed == 1) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_1x);
        } else if (mPlaySpeed == 2) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_2x);
        } else if (mPlaySpeed == 4) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_4x);
        } else if (mPlaySpeed == 0.5f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_05x);
        }
    }

    /**
     * Range saved by scrollToLoadRecThumbnail. A completed THUMBINAL lookup reads it back to retry
     * the same rows.
     */
    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentPosition) {
        this.mCurrentFistPosition = currentPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentLastPosition) {
        this.mCurrentLastPosition = currentLastPosition;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
}
