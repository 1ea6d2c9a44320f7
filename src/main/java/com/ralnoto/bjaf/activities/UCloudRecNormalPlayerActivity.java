package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.UCloudRecFileListAdapter;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.ui.CommonTipsDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * Plays cloud recordings in two modes: a time ruler, or an event list with thumbnails. For
 * double-channel devices it also controls multi-picture, dual-picture and picture-in-picture
 * display.
 */
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "UCloudRecNormalPlayerActivity";

    //视频源系统ID
    private static final String KEY_USERID = "user_id";
    //视频源设备ID
    private static final String KEY_DEVICE_ID = "device_id";
    private static final int PLAY = 0;
    /**
     * Static, so the orientation flag is shared by all instances and outlives a single activity.
     */
    private static boolean isPortrait = true;
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    /**
     * 替换的ECS的IP和端口
     */
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final String KEY_DECODE_KEY = "key_decode_key";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_GROUP_ITEM_LIST_KEY = "key_group_item_list_key";
    private static final String REC_DATA = "REC_DATA";
    private static final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";
    private static final int DOWNLOAD = 1;
    private static final int THUMBINAL = 2;
    private static final String TYPE = "TYPE";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";
    private int mUserID;
    private int mDeviceID;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private boolean isSupportMiniature;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private int mCurPlayType;
    private int mRecListPosition;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private HSMediaPlayer mPanoPlayer;
    private static final String SEEK_TIME = "SEEK_TIME";
    private static final int SKIP_SEGMENT_TIME = 3;

    private boolean isOnPause;

    private boolean mIsPlaying;

    /**
     * 秘钥
     */
    private String mKey;
    private GestureDetector mGestureDetector;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private String mEcsIP;
    private int mEcsPort;
    /**
     * 替换的ECS的IP和端口
     */
    private String mEcsIP2;

    private List<Integer> mContinuePosList;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private String mAccessToken;
    private String mTitle;
    private String mStrDate;

    private boolean mPlaySound = true;

    private int mEcsPort2;
    private static final int NEXTREC = 3;
    private int mPlayMode = 13;

    private boolean isTimeRulerMode = true;

    private boolean mIsPlayVoice = true;

    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    /**
     * Delay before the progress controls auto-hide, in milliseconds (3000).
     */
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3 * 1000;
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private final int hourInterval = 60 * 60 * 1000;

    private boolean isUnfold = false;

    /**
     * Player times are shown as minutes and seconds, e.g. 02:05.
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    private long lLastSaveAxisTime = 0L;
    private long lRecStartTimestamp = 0L;
    private boolean isPlayCompleted = false;
    private boolean isClickStop = false;
    private Timer disTimestampTimer = null;

    private Timer delayPlayTimer = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());

    private LinearLayoutManager mEventAggregateRvLayoutManager = null;

    private int mCurrentFistPosition = 0;
    private int mCurrentLastPosition = 0;

    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    private float mPlaySpeed = 1;

    /***是否是双通道模式**/
    private boolean mIsDoubleChannelMode = false;
    /***是否是多镜头拼接设备**/
    private boolean mIsDevSpliceDoubleChannel = true;
    private int mVideoSplicing = -1;
    /***是否开启了画中画**/
    private boolean mIsOpenPicInPic = false;
    /**
     * 双通道模式主画面通道 0 - 通道1， 1 -通道2
     */
    private int mDoubleChannelMainWindowChn = 0;
    /**
     * 双通道画中画画面位置
     */
    private int mDoubleChannelPicInPicPos = 4;

    /***是否是小球模式**/
    private boolean mIsSmallScreenForGunBall;
    /**
     * 双画面(多镜头拼接设备)/多画面(枪球设备)显示模式显示方式 1 多画面显示， 2 双画面/PIP显示
     */
    private int mDoubleChannelDisplayMode = 1;
    private int mDoubleChannelModeType = 0; //双画面显示模式
    private boolean isSeekTime = false;
    private boolean isDelayPlay = false;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        LogUtil.e(TAG, "isXiaoMi = " + isXiaoMi);
        // Share buttons appear only when isV380Pro is set, isCustomized is not, and the area is
        // "cn"; in every other case both are hidden.
        if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized && GlobalDefines.sArea.equals("cn")) {
            binding.ivUcloudRecShareVertical.setVisibility(View.VISIBLE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.VISIBLE);
        } else {
            binding.ivUcloudRecShareVertical.setVisibility(View.GONE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.GONE);
        }
        SharedPreferences sharedPrefs = SPUtil.getAppSharePreferences(this);


        // If preferences are unavailable, the field defaults stay in place: inset position 4 and
        // display mode 1.
        if (sharedPrefs != null) {
            mDoubleChannelPicInPicPos = sharedPrefs.getInt("key_double_channel_pic_in_pic_pos", 4);
            mDoubleChannelDisplayMode = sharedPrefs.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }

        initData();
        initPlayer();
        initPlayBackSeekBar();
        initScreenSwitch();
        initVideoListView();
        initRecTimeRulersView();

        changeTimeRulerMode();
        // The progress controls stay hidden in time-ruler mode. In list mode they are shown and
        // hidden after TIME_OF_SHOW_PROGRESS_CONTROL (3000 ms).
        if (isTimeRulerMode) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        } else {
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }

        if (mIsDoubleChannelMode) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
            // Width and height 0 let the constraint ratio size the view, using a
            // height-constrained 16:18 ratio.
            params.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:16";
            params.width = 0;
            params.height = 0;
            binding.clCenterLayout.setLayoutParams(params);

            if (mIsSmallScreenForGunBall) {
                binding.ivFold.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.iv_cloud_rec_player_vertical_play_view_horizontal,
                R.id.iv_cloud_rec_player_horizontal_play_view_vertical,
                R.id.iv_cloud_rec_player_pause_video_vertical,
                R.id.iv_cloud_rec_player_pause_video_vertical2,
                R.id.iv_cloud_rec_player_pause_video_horizontal2,
                R.id.iv_fold,
                R.id.tv_timerulerview,
                R.id.btn_play_speed,
                R.id.btn_selected_miniature,
                R.id.btn_miniature_tips,
                R.id.iv_ucloud_rec_shcreenshot_vertical,
                R.id.iv_ucloud_rec_share_horizontal,
                R.id.iv_ucloud_rec_shcreenshot_horizontal,
                R.id.iv_ucloud_rec_share_vertical,

                R.id.iv_ucloud_rec_download_vertical,
                R.id.iv_ucloud_rec_download_horizontal,

                R.id.ibt_switch_full,
                R.id.ibt_picture_ctrl_full,
                R.id.ibt_adjust_full,
                R.id.ibt_gun_ball_display_mode_full
        };
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            back();
        } else if (id == R.id.iv_cloud_rec_player_pause_video_vertical
                || id == R.id.iv_cloud_rec_player_pause_video_vertical2
                || id == R.id.iv_cloud_rec_player_pause_video_horizontal2) {
            // isClickStop records that the user stopped playback, and it is cleared on resume.
            // Resume starts from the seek bar's current time, not the beginning.
            if (mIsPlaying) {
                isClickStop = true;
                LogUtil.i(TAG, "stopPlayUCloudRec: 2");
                stopPlayUCloudRec();
            } else {
                isClickStop = false;
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }

        } else if (id == R.id.iv_cloud_rec_player_horizontal_play_view_vertical
                || id == R.id.iv_cloud_rec_player_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (id == R.id.iv_fold) {
            foldOrUnfold();
        } else if (id == R.id.btn_play_speed) {
            changePlaySpeed();

        } else if (id == R.id.iv_ucloud_rec_share_vertical || id == R.id.iv_ucloud_rec_share_horizontal) {
            // A share link is built per recording file, so it needs the selected list entry. In
            // time-ruler mode there is none, so a tip is shown instead.
            if (isTimeRulerMode) {
                showToast(R.string.video_sharing_tips_2);
            } else {
                getUCloudRecFileShareLink(mRecInfoList.get(mRecListPosition), null);
            }
        } else if (id == R.id.iv_ucloud_rec_shcreenshot_vertical || id == R.id.iv_ucloud_rec_shcreenshot_horizontal) {
            screenshot();

        } else if (id == R.id.iv_ucloud_rec_download_vertical || id == R.id.iv_ucloud_rec_download_horizontal) {
            downloadRecFile();
        } else if (id == R.id.tv_timerulerview) {

            // Switches from the event list to the time ruler. Any unfolded layout is collapsed so
            // the assist line returns to a zero bottom margin.
            if (!isTimeRulerMode) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
                // In gun-ball small-screen mode the fold button stays visible, as set in onCreate.
                if (!mIsSmallScreenForGunBall) {
                    binding.ivFold.setVisibility(View.GONE);
                }
                binding.rvPlaybackList2.setVisibility(View.GONE);
                binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
                binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
                isTimeRulerMode = true;
                if (isUnfold) {
                    ConstraintLayout.LayoutParams mConstraintLayoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                    mConstraintLayoutParams.bottomMargin = 0;
                    binding.viewAssistLine.setLayoutParams(mConstraintLayoutParams);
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
                isTimeRulerMode = false;

                // Scrolls the list to the playing item and loads thumbnails for it and the few
                // items after it.
                if (binding.rvPlaybackList2 != null) {
                    binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                    // Picks the last item whose thumbnail is loaded: up to four past the current
                    // one, stepping back while past the list end. With 10 items at position 8 it
                    // tries 12, 11 and 10, then settles on 9. If the position itself is out of
                    // range, it ends equal to the position.
                    int endPostion = mRecListPosition + 4;
                    if (endPostion >= mRecInfoList.size()) {
                        endPostion = mRecListPosition + 3;
                        if (endPostion >= mRecInfoList.size()) {
                            endPostion = mRecListPosition + 2;
                            if (endPostion >= mRecInfoList.size()) {
                                endPostion = mRecListPosition + 1;
                                if (endPostion >= mRecInfoList.size()) {
                                    endPostion = mRecListPosition;
                                }
                            }
                        }
                    }
                    scrollToLoadRecThumbnail(mRecListPosition, endPostion);
                }

            }
            // Leaving either mode drops playback speed back to 1x. If miniature or a non-1x speed
            // was active, playback restarts from the current seek-bar time. The miniature button
            // keeps its selected state here.
            if (binding.btnSelectedMiniature.isSelected() || mPlaySpeed != 1) {
                mPlaySpeed = 1;
                updatePlaySpeedUI();
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (id == R.id.btn_selected_miniature) {
            if (binding.btnSelectedMiniature.isSelected()) {
                binding.btnSelectedMiniature.setSelected(false);
            } else {
                binding.btnSelectedMiniature.setSelected(true);
            }

            // The miniature choice only takes effect on a new stream, so playback restarts at the
            // current seek-bar time after the toggle.
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());

        } else if (id == R.id.btn_miniature_tips) {
            CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this, R.string.miniature_play_back_tips, R.string.miniature_replay_tips_content);
            commonTipsDialog.show();
        } else if (id == R.id.ibt_gun_ball_display_mode_full) {
            // Display mode 2 is dual-picture and 1 is multi-picture. Each press switches to the
            // other and is saved.
            if (mDoubleChannelDisplayMode == 2) {   //双画面
                mDoubleChannelDisplayMode = 1; //多画面
                mDoubleChannelModeType = 1;
                // Main channel from mVideoSplicing: 1 gives 0, any other positive value gives 1,
                // and zero or negative gives 0. The default of -1 therefore gives channel 0.
                mDoubleChannelMainWindowChn = mVideoSplicing > 0 ? (mVideoSplicing == 1 ? 0 : 1) : 0;

                //双画面 -> 多画面
                binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                // Multi-picture mode has no main/inset choice, so the swap, picture-in-picture and
                // adjust buttons are hidden.
                binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
            } else {    //多画面
                // 多画面 -> 双画面
                mDoubleChannelDisplayMode = 2;
                // Entering dual-picture mode always turns picture-in-picture on, so the check
                // below shows the adjust button.
                mIsOpenPicInPic = true;

                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mVideoSplicing > 0 ? (mVideoSplicing == 1 ? 0 : 1) : 0;

                binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);

                if (mIsOpenPicInPic) {
                    binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                } else {
                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                }
            }

            // The view is updated only when the player and its fisheye view exist. The mode is
            // still saved either way.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode,
                        mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }

            // Saved under the same key that onCreate reads back, with 1 as the default.
            SPUtil.getAppSharePreferences(this).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        } else if (id == R.id.ibt_picture_ctrl_full) {//画中画
            if (mIsDoubleChannelMode) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mIsOpenPicInPic = !mIsOpenPicInPic;
                    // Mode type 2 is used with picture-in-picture on and 3 with it off. The
                    // display-mode button uses 1 for the multi-picture layout.
                    mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    if (mIsOpenPicInPic) {
                        binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                    } else {
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else if (id == R.id.ibt_adjust_full) {//切换画中画画面位置
            if (mIsDoubleChannelMode) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // The inset only moves while video is playing and picture-in-picture is on;
                    // otherwise the press does nothing.
                    if (mIsPlaying && mIsOpenPicInPic) {
                        mDoubleChannelPicInPicPos += 1;
                        // Picture-in-picture positions cycle through 0 to 7. From 7 the next press
                        // wraps to 0; the default is 4.
                        if (mDoubleChannelPicInPicPos >= 8) {
                            mDoubleChannelPicInPicPos = 0;
                        }
                        mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                        SPUtil.getAppSharePreferences(this).edit().putInt("key_double_channel_pic_in_pic_pos", mDoubleChannelPicInPicPos).apply();
                    }
                }
            }
        } else if (id == R.id.ibt_switch_full) {//切换主次通道
            if (mIsDoubleChannelMode) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    //mDoubleChannelMainWindowChn 0 或 1
                    mDoubleChannelMainWindowChn = mDoubleChannelMainWindowChn == 0 ? 1 : 0;
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    SharedPreferences sharedPrefs = SPUtil.getAppSharePreferences(this);
                    if (sharedPrefs != null) {
                        sharedPrefs.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        }
    }

}
