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
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.ui.CommonTipsDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    public static final String TAG = "UCloudRecPanoPlayerActivity";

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

    private static final int PLAY = 0;//连续播放
    private static final int DOWNLOAD = 1;//下载
    private static final int THUMBINAL = 2;//请求缩略图
    private static final int NEXTREC = 3;//播放下一段录像
    private static final String TYPE = "TYPE";
    private static final String REC_DATA = "REC_DATA";
    private static final String SEEK_TIME = "SEEK_TIME";
    /**
     * Being static, this orientation flag is shared by all instances and lasts after the activity
     * is destroyed.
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

    private ArrayList<UCloudRecFileInfo> mRecInfoList;//当天所有录像文件

    /**
     * Each fast-forward or rewind step moves this many seconds.
     */
    private static final int SKIP_SEGMENT_TIME = 3;//快进快退的秒数

    private String mAccessToken;
    private int mUserID;
    private int mDeviceID;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private int mRecListPosition;
    private HSMediaPlayer mPanoPlayer;
    private LoginHandle mLoginHandle;
    private int mEcsPort;
    private int mEcsPort2;
    private String mEcsIP;
    private String mEcsIP2;

    private boolean isOnPause;
    private boolean isSupportMiniature;
    private List<Integer> mContinuePosList;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private int mCurPlayType;
    private GestureDetector mGestureDetector;
    private boolean mIsPlaying;
    private boolean mIsReverse;
    private String mKey;
    private int mMode;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private boolean mReversePRI;
    private int mScreenHeight;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private int mScreenWidth;
    private String mStrDate;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private PlaybackFileListAdapter mPlaybackFileListAdapter = null;
    private LinearLayoutManager mEventAggregateRvLayoutManger = null;
    private int mPlayMode = 0;
    private boolean mPlaySound = true;
    private int mCamType = 1;
    private boolean mIsPlayVoice = true;
    /**
     * This is one hour in milliseconds (60 * 60 * 1000).
     */
    private final int hourInterval = 3600000;
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3000L;
    private boolean isUnfold = false;
    private boolean isTimeruler = true;
    private int mCurrentFistPosition = 0;
    private int mCurrentLastPosition = 0;
    private UCloudRecFileListAdapter mRecEventAggregateAdapter = null;
    /**
     * This is one minute in milliseconds (60 * 1000).
     */
    private final long ONE_MINUTE_IN_MS = 60000L;
    private long lLastSaveAxisTime = 0L;
    private long lRecStartTimestamp = 0L;
    private boolean isPlayCompleted = false;
    private boolean isClickStop = false;
    private boolean isVideoShow = false;
    private boolean mIsTimeBarMoving = false;
    private Timer disTimestampTimer = null;
    private Timer delayPlayTimer = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());
    private float mPlaySpeed = 1.0f;
    private boolean isSeekTime = false;
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    private boolean isDelayPlay = false;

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
        // The time ruler is the default view, so the progress bar starts hidden. In list view it
        // is shown and a delayed message hides it after TIME_OF_SHOW_PROGRESS_CONTROL ms.
        if (isTimeruler) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        } else {
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }
        // initData runs before initView, so the views are built once the intent data is loaded.
        initData();
        initView();
        //初始化横竖屏切换监听
        initScreenSwitch();
        if (mPlaySpeed == 1.0f) {
            LogUtil.i(TAG, "doInOnCreateMethod: mPlaySpeed == 1.0f");
        }
    }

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
                // Sharing needs a single record file, so it is refused while the time ruler is
                // shown.
                if (isTimeruler) {
                    showToast(R.string.video_sharing_tips_2);
                } else {
                    // The range check keeps a stale or empty list from throwing when picking the
                    // current file.
                    if (mRecInfoList != null && mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                        getUCloudRecFileShareLink(mRecInfoList.get(mRecListPosition), null);
                    }
                }
                break;
            case R.id.iv_cloud_rec_player_pause_video_vertical2:
            case R.id.iv_cloud_rec_player_pause_video_horizontal2:
            case R.id.iv_cloud_rec_player_pause_video_vertical:
                // isClickStop records a stop made by the user. doInOnResume reads it and does not
                // restart playback the user paused.
                if (mIsPlaying) {
                    isClickStop = true;
                    stopPlayUCloudRec();
                } else {
                    isClickStop = false;
                    // Playback resumes from the seek bar position, not from the start of the file.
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
                // The view toggles between the time ruler and the event list, and each branch
                // undoes the other's layout.
                if (!isTimeruler) {
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    }
                    isTimeruler = true;
                    binding.ivFold.setVisibility(View.GONE);
                    binding.rvPlaybackList2.setVisibility(View.GONE);
                    binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                    binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
                    // Leaving the list while it is unfolded resets the assist line margin and the
                    // fold icon, so the next time the list opens it starts folded.
                    if (isUnfold) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                        params.bottomMargin = 0;
                        binding.viewAssistLine.setLayoutParams(params);
                        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                        isUnfold = false;
                    }
                } else {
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
                        // The list scrolls to the file being played.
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
                // Miniature playback and non-normal speed are turned off or reset by switching
                // views. When either was active, the stream restarts at 1x from the current
                // position so the player matches the UI.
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
                // This flips the miniature selection. The restart below reopens the stream in the
                // new mode at the same position.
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
        super.onStart();
        // The orientation listener is started here and stopped in onStop, so it only runs while
        // the activity is visible.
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

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        // When isXiaoMi is true, a pause followed by a resume within 250 ms counts as a system
        // switch, not a real leave. doInOnPause stores mOnPauseTimestamp for this check.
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
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        }
        isOnPause = false;
        // The fisheye GL view has to follow the activity lifecycle, or rendering will not resume.
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        // Playback restarts on return unless the file already finished or the user stopped it.
        if (!isPlayCompleted && !isClickStop) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
        // After a resume, the progress bar is hidden again once the usual delay has passed.
        mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL,
                TIME_OF_SHOW_PROGRESS_CONTROL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        doInOnPause();
    }

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        // On isXiaoMi devices the stop is put off for 250 ms. If doInOnResume comes in first, it
        // sets isSystemSwitch and this runnable clears the flag and returns, so playback keeps
        // going.
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        // The flag is cleared so the next real pause is not skipped too.
                        isSystemSwitch = false;
                        return;
                    }
                    LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                    isOnPause = true;
                    // Both the player and its GL view are null-checked here, because the view may
                    // not exist yet.
                    if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                        mPanoPlayer.getGLFisheyeView().onPause();
                    }
                    stopPlayUCloudRec();
                }
            }, 250);
        } else {
            // On other devices, pausing always stops playback at once. doInOnResume restarts it
            // from the seek bar position.
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            stopPlayUCloudRec();
        }
    }

    private boolean isPlayMiniature() {
        // Miniature playback needs both device support and the user's selection. Selecting the
        // button alone on a device without support does not turn it on.
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

}
