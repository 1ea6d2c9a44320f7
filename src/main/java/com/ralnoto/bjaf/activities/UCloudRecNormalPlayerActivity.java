/*
 * Plays back cloud recordings of one day from a list shared through GlobalDefines, using an
 * HSMediaPlayer that draws into a GLFisheyeView, and lets the user browse either on a time ruler
 * or in a thumbnail list grouped by hour. User actions, ruler drops and seek bar releases all lead
 * to startPlayUCloudRec, which looks up the playback host for the file's bucket index; when no
 * host is known it requests the host list, and the result comes back through handleMessage to
 * repeat the original action. Player callbacks then move the ruler and progress bar, queue the
 * next file ahead of time, and on end of file advance to the next lower list index, which the code
 * treats as the later recording. Most state is shared between these paths through fields such as
 * mRecListPosition, mUCloudRecFileInfo, mIsPlaying and the prefetch queue, so the order in which
 * they are set matters. Downloads, screenshots, playback speed and the two-channel layouts hang
 * off the same state.
 */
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
import com.ralnoto.bjaf.defines.Constants;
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
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.bjaf.utils.httpDownload.IHttpDownloadCallback;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.ScreenUtils;
import java.io.File;
import com.google.gson.Gson;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageJsonParse;
import com.ralnoto.bjaf.json.UCloudPlaybackFileImageListJsonParse;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.Aes;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import android.content.res.Configuration;
import java.util.Date;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import java.io.FileOutputStream;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.Player;
import java.lang.ref.WeakReference;
import android.util.Base64;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import android.content.Context;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import java.util.TimerTask;

/**
 * Receives touches on the GL view so they can reach the gesture detector, and seek bar events from
 * both the portrait and the landscape bar, which are kept at the same progress.
 */
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "UCloudRecNormalPlayerActivity";

    //视频源系统ID
    private static final String KEY_USERID = "user_id";
    //视频源设备ID
    private static final String KEY_DEVICE_ID = "device_id";
    /**
     * Request types stored under "TYPE" in the host-lookup bundle: PLAY restarts playback,
     * DOWNLOAD downloads the item at DOWNLOAD_POSITION, THUMBINAL reloads thumbnails for the saved
     * visible range and NEXTREC retries the prefetch of the next file.
     * handleGetTargetBucketIndexSuccessful switches on these values.
     */
    private static final int PLAY = 0;
    /**
     * Static, so the value is kept for the whole process and a new instance of the activity starts
     * with whatever orientation the last one recorded. portrait() sets it, and onClicked,
     * getCurSeekBarPositionTime and the overlay code read it to pick the bar and layout to use.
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
    /**
     * initData and actionStart use literal strings equal to these keys, so a renamed key has to be
     * changed in both places.
     */
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_GROUP_ITEM_LIST_KEY = "key_group_item_list_key";
    /**
     * REC_DATA, DOWNLOAD_POSITION, TYPE and SEEK_TIME are the keys of the bundle that
     * getTargetBucketIndexHostList builds and handleGetTargetBucketIndexSuccessful reads; both
     * sides use matching literal strings.
     */
    private static final String REC_DATA = "REC_DATA";
    private static final String DOWNLOAD_POSITION = "DOWNLOAD_POSITION";
    private static final int DOWNLOAD = 1;
    private static final int THUMBINAL = 2;
    private static final String TYPE = "TYPE";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";
    private int mUserID;
    private int mDeviceID;
    /**
     * Recording that is loaded or last started. It stays null when initData cannot find the start
     * position, and many methods return early on null. startPlayUCloudRec, gotoNextUCloudRec and
     * refreshCurrentUCloudRec replace it.
     */
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private boolean isSupportMiniature;
    /**
     * Same list object as GlobalDefines.sUCloudAllRecFileList, not a copy, so thumbnail links
     * written into its entries are shared and clearing the global list in onDestroy empties it
     * too.
     */
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    /**
     * Play type given to the player by the last startPlayUCloudRec, 1 for normal and 3 for
     * miniature. gotoNextUCloudRec and refreshCurrentUCloudRec continue in the open session only
     * when the next file needs the same type.
     */
    private int mCurPlayType;
    /**
     * Index of the current file in mRecInfoList. Callers set it before startPlayUCloudRec, because
     * that method marks this index as selected in the adapter.
     */
    private int mRecListPosition;
    private ScreenSwitchUtils mScreenSwitchUtils;
    /**
     * Released and set to null in back() and onDestroy; nearly every method checks for null before
     * using it.
     */
    private HSMediaPlayer mPanoPlayer;
    private static final String SEEK_TIME = "SEEK_TIME";
    /**
     * The same 3-second limit appears as a literal in setSeekTimePlay and onTimeRulerMoveFinish.
     */
    private static final int SKIP_SEGMENT_TIME = 3;

    /**
     * True between a handled pause and the next resume; the delayed-play timer checks it so that
     * no playback starts behind a paused screen.
     */
    private boolean isOnPause;

    /**
     * True from a successful startPlayUCloudRec until stopPlayUCloudRec. It chooses between
     * seeking and starting fresh, and screenshots need it.
     */
    private boolean mIsPlaying;

    /**
     * 秘钥
     */
    private String mKey;
    private GestureDetector mGestureDetector;
    /**
     * Index-parallel with GlobalDefines.sUCloudRecGroupList: the group found at index i in that
     * list has its files at index i here.
     */
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    /**
     * Host and port used by the last start or prefetch; a null IP or a port of 0 means the bucket
     * index has no known host yet.
     */
    private String mEcsIP;
    private int mEcsPort;
    /**
     * 替换的ECS的IP和端口
     */
    private String mEcsIP2;

    /**
     * Prefetch queue kept as two parallel lists, files and their list indexes.
     * continueNextUCloudRec appends to both, gotoNextUCloudRec takes from the head of both, and
     * stopPlayUCloudRec clears both, so their sizes stay equal.
     */
    private List<Integer> mContinuePosList;
    private List<UCloudRecFileJsonParse.DataBean> mContinueRecInfoList;
    private String mAccessToken;
    private String mTitle;
    private String mStrDate;

    /**
     * Passed as the audio flag of UCloudPlayInfo on every start.
     */
    private boolean mPlaySound = true;

    private int mEcsPort2;
    private static final int NEXTREC = 3;
    /**
     * Passed to GLFisheyeView.setMode; set to 14 whenever two-channel display is switched on in
     * initPlayer or in the splicing callback.
     */
    private int mPlayMode = 13;

    /**
     * True for the time ruler view and false for the list view. It also changes isMiniaturePlay,
     * so switching view can change the play type.
     */
    private boolean isTimeRulerMode = true;

    private boolean mIsPlayVoice = true;

    /**
     * Message code handled in handleMessage to hide the overlay controls
     * TIME_OF_SHOW_PROGRESS_CONTROL (3 s) after they were shown. It is sent as an empty message,
     * so arg1 is 0 and it does not fall into the earlier arg1 == 2 branch.
     */
    private final int HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL = 1;
    private final long TIME_OF_SHOW_PROGRESS_CONTROL = 3 * 1000;
    private final int hourInterval = 60 * 60 * 1000;

    /**
     * True while the list or ruler area is expanded by foldOrUnfold, which sets the bottom margin
     * of viewAssistLine.
     */
    private boolean isUnfold = false;

    /**
     * Used to format the elapsed time and the file length in the start and end labels; the pattern
     * holds only minute and second fields.
     */
    private SimpleDateFormat mDateFormatPlayer = GlobalDefines.getVideoDurationHourDateFormat("mm:ss");
    /**
     * Timestamp of the last ruler update. A value of 0 makes the next time callback only store its
     * timestamp, which is why starts and ruler moves reset it.
     */
    private long lLastSaveAxisTime = 0L;
    /**
     * Start of the current file in milliseconds; time callback timestamps minus this give the
     * elapsed time for the progress bar.
     */
    private long lRecStartTimestamp = 0L;
    /**
     * onResume restarts playback only when both isPlayCompleted and isClickStop are false, so a
     * file that has ended or that the user stopped is not restarted by coming back to the screen.
     */
    private boolean isPlayCompleted = false;
    private boolean isClickStop = false;
    /**
     * Not null during the 1 s after a seek; updateUCloudRecRuleViewUI skips ruler and progress
     * updates while it exists, and both seek bars are disabled.
     */
    private Timer disTimestampTimer = null;

    /**
     * 500 ms timer started after a ruler drag ends; it is replaced on every new drop, so only the
     * last position is played.
     */
    private Timer delayPlayTimer = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH", Locale.getDefault());

    private LinearLayoutManager mEventAggregateRvLayoutManager = null;

    /**
     * Range last passed to scrollToLoadRecThumbnail, kept so that a THUMBINAL host lookup can
     * repeat the load for the same rows.
     */
    private int mCurrentFistPosition = 0;
    private int mCurrentLastPosition = 0;

    private UCloudRecFileListAdapter mRecEventAggregateAdapter;
    /**
     * Cycles 1, 2, 4, 0.5 in changePlaySpeed; only these four values are ever assigned, so the
     * exact float comparisons there and in updatePlaySpeedUI match.
     */
    private float mPlaySpeed = 1;

    /***是否是双通道模式**/
    private boolean mIsDoubleChannelMode = false;
    /***是否是多镜头拼接设备**/
    private boolean mIsDevSpliceDoubleChannel = true;
    /**
     * Splicing value reported by the player, -1 until the first report. Values 1 and 3 switch
     * two-channel display on. Wherever the main window channel is derived, a value above 0 that is
     * not 1 makes channel 1 the main one; 1, 0 and -1 make it channel 0.
     */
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
    /**
     * Values passed to setDoulChannelMode: 0 is set for portrait, 1 for display mode 1 in
     * landscape, 2 when picture-in-picture is open, and 3 when it is closed or after a
     * double-click enlarges one pane.
     */
    private int mDoubleChannelModeType = 0; //双画面显示模式
    /**
     * Set by setSeekTimePlay; the next time callback clears it and starts the 1 s lockout timer,
     * so the ruler does not jump back to pre-seek timestamps.
     */
    private boolean isSeekTime = false;
    /**
     * True while the delayed-play timer is pending; ruler updates are ignored then, so the
     * position the user dropped on stays put.
     */
    private boolean isDelayPlay = false;

    /**
     * Restores saved two-channel preferences, then runs the setup in an order that matters:
     * initData fills the list and mIsDoubleChannelMode, which initPlayer and initVideoListView
     * need, before the ruler and the view mode are applied.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        LogUtil.e(TAG, "isXiaoMi = " + isXiaoMi);
        // Share buttons are shown only when the two configuration flags hold and the area is "cn";
        // otherwise both orientations hide them.
        if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized && GlobalDefines.sArea.equals("cn")) {
            binding.ivUcloudRecShareVertical.setVisibility(View.VISIBLE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.VISIBLE);
        } else {
            binding.ivUcloudRecShareVertical.setVisibility(View.GONE);
            binding.ivUcloudRecShareHorizontal.setVisibility(View.GONE);
        }
        SharedPreferences sharedPrefs = SPUtil.getAppSharePreferences(this);


        if (sharedPrefs != null) {
            // Defaults of 4 for the picture-in-picture position and 1 for the display mode apply
            // when nothing was saved yet; onClicked writes both keys back.
            mDoubleChannelPicInPicPos = sharedPrefs.getInt("key_double_channel_pic_in_pic_pos", 4);
            mDoubleChannelDisplayMode = sharedPrefs.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }

        initData();
        initPlayer();
        initPlayBackSeekBar();
        initScreenSwitch();
        initVideoListView();
        initRecTimeRulersView();

        // isTimeRulerMode is true at this point, so the ruler is shown and the list hidden; the
        // vertical progress control is then hidden in ruler mode, while list mode schedules the 3
        // s auto-hide.
        changeTimeRulerMode();
        if (isTimeRulerMode) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        } else {
            mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
        }

        if (mIsDoubleChannelMode) {
            // Width and height 0 let the constraints size the center area from the 16:18 ratio,
            // which leaves room for the second channel in portrait.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
            params.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:16";
            params.width = 0;
            params.height = 0;
            binding.clCenterLayout.setLayoutParams(params);

            // mIsSmallScreenForGunBall is only set by the delayed check in doInOnResume, which
            // runs after creation; that check and the splicing callback are where the fold button
            // usually becomes visible.
            if (mIsSmallScreenForGunBall) {
                binding.ivFold.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        // View ids whose clicks are handled by the branches of onClicked; an id added there must
        // also be listed here.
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
        // Dispatches on the view id; several pairs of ids, one per orientation, lead to the same
        // action.
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            back();
        } else if (id == R.id.iv_cloud_rec_player_pause_video_vertical
                || id == R.id.iv_cloud_rec_player_pause_video_vertical2
                || id == R.id.iv_cloud_rec_player_pause_video_horizontal2) {
            // isClickStop records that the user stopped playback, so doInOnResume will not restart
            // it. Restarting resumes at the seek bar position, for example progress 50 on a 120 s
            // file gives 60 s.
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
            // Sharing needs a chosen list item, so in ruler mode only a hint is shown; in list
            // mode the item at mRecListPosition is shared.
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

            // The branch is chosen by the current mode: from the list it switches to the ruler and
            // collapses an expanded area, from the ruler it switches to the list.
            if (!isTimeRulerMode) {
                if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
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

                // Scrolls to the current file and loads thumbnails for it and up to four rows
                // after it; the nested checks clamp the end to the last valid index. With 10 items
                // and position 7: 11, 10 and 9 are tried, and 9 is kept.
                if (binding.rvPlaybackList2 != null) {
                    binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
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
            // isMiniaturePlay depends on isTimeRulerMode, so after a mode change the play type may
            // differ; when miniature is selected or the speed is not 1, the speed is reset to 1
            // and the stream is restarted at the current seek position.
            if (binding.btnSelectedMiniature.isSelected() || mPlaySpeed != 1) {
                mPlaySpeed = 1;
                updatePlaySpeedUI();
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        } else if (id == R.id.btn_selected_miniature) {
            // The selected state decides the host chosen in startPlayUCloudRec, so the stream is
            // restarted at the current seek position right after toggling.
            if (binding.btnSelectedMiniature.isSelected()) {
                binding.btnSelectedMiniature.setSelected(false);
            } else {
                binding.btnSelectedMiniature.setSelected(true);
            }

            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());

        } else if (id == R.id.btn_miniature_tips) {
            CommonTipsDialog commonTipsDialog = new CommonTipsDialog(this, R.string.miniature_play_back_tips, R.string.miniature_replay_tips_content);
            commonTipsDialog.show();
        } else if (id == R.id.ibt_gun_ball_display_mode_full) {
            // Toggles the display mode between 2 and 1 and picks the main channel from
            // mVideoSplicing: 2 or 3 give channel 1, while 1, 0 and -1 give channel 0. The new
            // mode is saved so that onCreate restores it.
            if (mDoubleChannelDisplayMode == 2) {   //双画面
                mDoubleChannelDisplayMode = 1; //多画面
                mDoubleChannelModeType = 1;
                mDoubleChannelMainWindowChn = mVideoSplicing > 0 ? (mVideoSplicing == 1 ? 0 : 1) : 0;

                //双画面 -> 多画面
                binding.ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                binding.ibtSwitchFull.setVisibility(View.INVISIBLE);
                binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
            } else {    //多画面
                // 多画面 -> 双画面
                mDoubleChannelDisplayMode = 2;
                // Entering mode 2 always opens picture-in-picture, so mode type 2 is used and the
                // position button is shown.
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

            // The new mode type and main channel only take effect once pushed to the GL view; this
            // is skipped when the view does not exist.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode,
                        mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }

            SPUtil.getAppSharePreferences(this).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        } else if (id == R.id.ibt_picture_ctrl_full) {//画中画
            // Picture-in-picture on gives mode type 2 and off gives 3; the position button is
            // shown only while it is on.
            if (mIsDoubleChannelMode) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mIsOpenPicInPic = !mIsOpenPicInPic;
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
                    // Moves the inset through positions 0 to 7, wrapping from 7 back to 0, only
                    // while playing with picture-in-picture open; the value is saved for later
                    // sessions.
                    if (mIsPlaying && mIsOpenPicInPic) {
                        mDoubleChannelPicInPicPos += 1;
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
                    // The swapped channel is saved under the same key that the picture-in-picture
                    // click listener in initPlayer writes.
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    SharedPreferences sharedPrefs = SPUtil.getAppSharePreferences(this);
                    if (sharedPrefs != null) {
                        sharedPrefs.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The orientation helper runs only while the activity is started; onStop stops it again.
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
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onResume");
        super.onResume();
        doInOnResume();
    }

    /**
     * Resumes the GL view and restarts playback, which doInOnPause stopped, unless it ended or the
     * user stopped it.
     */
    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // A resume arriving right after a pause is treated as a system switch and ignored
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            // When isXiaoMi is set, a resume less than 250 ms after the last pause sets
            // isSystemSwitch and returns; the pause task that doInOnPause posted for that pause
            // sees the flag and leaves playback running.
            long timeInterval = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "\u95f4\u9694\u65f6\u95f4\uff1a" + timeInterval);
            if (timeInterval < 250) {
                LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> \u5ffd\u7565\u5904\u7406");
                isSystemSwitch = true;
                return;
            }
        }
        LogUtil.e("SytemSwitchTest", "run: onResume -> \u6b63\u5e38\u6267\u884c");
        if (isPortrait) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        }

        // Reopens the stream at the seek bar position, because the handled pause stopped it rather
        // than pausing it.
        isOnPause = false;
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        if (isPlayCompleted == false && isClickStop == false) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        }
        // Once the layout is measured, decide whether the screen is small enough to show the fold button
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("UCloudRecNormalPlayerActivity", "doInOnResume: zoom llCloudRecPanoPlayerVerticalBottom2 h="
                        + binding.llCloudRecPanoPlayerVerticalBottom2.getHeight() + " "
                        + binding.llCloudRecNormalPlayerVerticalBottom2TopMenu.getHeight() + " "
                        + ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this));
                // Screen is marked small when the bottom area is under 450 px high, or, while that
                // area is not yet laid out and measures 0, when the screen is under 1280 px high.
                // For example a 400 px bottom area counts as small.
                int bottom2H = binding.llCloudRecPanoPlayerVerticalBottom2.getHeight();
                if (bottom2H != 0) {
                    if (bottom2H < 450) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else {
                    if (ScreenUtils.getScreenHeight(UCloudRecNormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                }
                if (mIsSmallScreenForGunBall && mIsDoubleChannelMode) {
                    binding.ivFold.setVisibility(View.VISIBLE);
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        LogUtil.e("UCloudRecNormalPlayerActivity", "run: onPause");
        super.onPause();
        doInOnPause();
    }

    /**
     * Stops playback on pause so that no stream keeps running in the background. When isXiaoMi is
     * set, the work is delayed 250 ms so a quick resume can cancel it through isSystemSwitch.
     */
    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            // Delay the pause handling so that a quick resume can cancel it
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is consumed here and reset, so the next pause is handled normally
                    // again.
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> \u5ffd\u7565\u5904\u7406");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> \u6b63\u5e38\u6267\u884c");
                        isOnPause = true;
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                        }
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
                        stopPlayUCloudRec();
                    }
                }
            }, 250);
        } else {
            isOnPause = true;
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 1");
            stopPlayUCloudRec();
        }
    }

    /**
     * Decides only which host startPlayUCloudRec asks for; the play type itself comes from
     * isMiniaturePlay, which also checks the recording type and the view mode.
     */
    private boolean isPlayMiniature() {
        return isSupportMiniature && binding.btnSelectedMiniature.isSelected();
    }

    /**
     * Reads the launch bundle "msgData"; if the intent or bundle is missing, every field keeps its
     * default and mUCloudRecFileInfo stays null. An out-of-range position also leaves the current
     * file null.
     */
    private void initData() {
        Intent popupIntent = getIntent();
        if (popupIntent == null) {
            return;
        }
        Bundle popupBundle = popupIntent.getBundleExtra("msgData");
        if (popupBundle == null) {
            return;
        }
        mRecListPosition = popupBundle.getInt("recordFilePostion", 0);
        mKey = popupBundle.getString("key_decode_key");
        isSupportMiniature = popupBundle.getBoolean("key_miniature_status");
        // The miniature button starts selected when the launcher says miniature is supported, and
        // the miniature controls are hidden when it is not.
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        mDeviceID = popupBundle.getInt("device_id", 0);
        if (mDeviceID != 0) {
            // Two-channel mode is decided here from the stored device model; the splicing callback
            // can still turn it on later.
            DeviceInfo devInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceID);
            if (devInfo != null) {
                mIsDoubleChannelMode = GlobalDefines.isDoubleChannelDevice(devInfo.getDeviceModel());
            }
        }
        // Takes the shared global list, so the launcher must fill
        // GlobalDefines.sUCloudAllRecFileList before starting this activity.
        mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        mUCloudRecFileInfo = null;
        if (mRecInfoList != null && mRecListPosition < mRecInfoList.size()) {
            mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        }
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
        if (mUCloudRecFileInfo != null) {
            long fileCreateTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            // mStrDate is the day of the opened file; updateUCloudRecRuleViewUI compares each time
            // callback against it to keep the ruler on this day.
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", fileCreateTime);
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    private void initVideoListView() {
        // Clicking an item makes it current and plays it from its start; the download button runs
        // only after the storage permission check passes.
        mEventAggregateRvLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvPlaybackList2.setLayoutManager(mEventAggregateRvLayoutManager);
        mRecEventAggregateAdapter = new UCloudRecFileListAdapter(mRecInfoList, new UCloudRecFileListAdapter.OnRecFileItemClickListener() {
            @Override
            public void recFileClick(int position, UCloudRecFileInfo recFileInfo) {
                mRecListPosition = position;
                startPlayUCloudRec(recFileInfo.getDataBean(), 0);
            }

            @Override
            public void onDownloadClick(int mPosition, UCloudRecFileInfo mRecFileInfo) {
                if (checkPermissionStorageForDownload() == true) {
                    downloadUCloudRec(mPosition, mRecFileInfo);
                }
            }
        }, this);
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        binding.rvPlaybackList2.setAdapter(mRecEventAggregateAdapter);
        binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
        binding.rvPlaybackList2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, thumbnails are requested for the visible rows;
                // scrollToLoadRecThumbnail skips hour groups already requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mEventAggregateRvLayoutManager != null) {
                    scrollToLoadRecThumbnail(mEventAggregateRvLayoutManager.findFirstVisibleItemPosition(),
                            mEventAggregateRvLayoutManager.findLastVisibleItemPosition());
                }
            }
        });
    }

    /**
     * Returns -10 when there is no network, -11 when no download host is known for the file's
     * bucket index, and otherwise the downloader's own result code. Item status and progress in
     * mRecInfoList are updated and the adapter row refreshed.
     */
    private int downloadUCloudRec(final int position, final UCloudRecFileInfo uCloudRecFileInfo) {
        boolean b = GlobalDefines.canRequestDataFromNetwork(this);
        if (!b) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            return -10;
        }
        String host = null;
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            host = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            host = GlobalDefines.getTargetDownLoadHost(uCloudRecFileInfo.getDataBean().getBucket_index());
            if (host != null) {
                host = "http://" + host + "/download.php?param=";
            }
            if (host == null) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
                return -11;
            }
        }
        HttpDownloader instance = HttpDownloader.getInstance();
        // A splicing value above 0 is passed as is; otherwise 1 is used for two-channel devices
        // and 0 for others. The same rule is used for the file metadata after completion.
        int videoSplicingParam = mVideoSplicing;
        if (videoSplicingParam <= 0) {
            if (mIsDoubleChannelMode) {
                videoSplicingParam = 1;
            } else {
                videoSplicingParam = 0;
            }
        }
        int downloadResult = instance.downloadUCloudRecordFile(host, uCloudRecFileInfo, videoSplicingParam, new IHttpDownloadCallback() {
            @Override
            public void onDownload(int retCode, int progress) {
                LogUtil.i("UCloudRecNormalPlayerActivity", "state = " + retCode + " progress = " + progress);
                // Status codes written for the row: 0 with progress while downloading, 1 with 100
                // when done, 2 for result -4 and -1 for any other failure. Result 401 leaves the
                // row as it was and triggers token handling. The row is refreshed after every
                // callback.
                switch (retCode) {
                    case 0:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(0);
                            mRecInfoList.get(position).setDownloadProgress(progress);
                        }
                        break;
                    case 1:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(1);
                            mRecInfoList.get(position).setDownloadProgress(100);
                        }
                        // Rebuilds the saved path as the video folder plus "deviceId_fileName",
                        // registers it with the media store and writes the camera and panorama
                        // values of the recording into the MP4 file.
                        String downloadFolderStorePath = GlobalDefines.getVideoFilePath();
                        String recFullName = uCloudRecFileInfo.getDataBean().getDevice_id() + "_" +
                                uCloudRecFileInfo.getDataBean().getFile_name();
                        String recFullFilePath = downloadFolderStorePath + File.separator + recFullName;
                        GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{recFullFilePath});
                        UCloudRecFileJsonParse.DataBean dataBean = uCloudRecFileInfo.getDataBean();
                        HSMediaLibrary.AddUserInfoToMP4File(recFullFilePath, dataBean.getCam_type(),
                                dataBean.getPano_center_x(), dataBean.getPano_center_y(), dataBean.getPano_radius(),
                                DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime()), dataBean.getRec_type(),
                                mVideoSplicing <= 0 ? (mIsDoubleChannelMode ? 1 : 0) : mVideoSplicing);
                        break;
                    case 401:
                        handleToken401();
                        break;
                    case -4:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(2);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                    default:
                        if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                            mRecInfoList.get(position).setDownloadStatus(-1);
                            mRecInfoList.get(position).setDownloadProgress(0);
                        }
                        break;
                }
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        });
        LogUtil.i("UCloudRecNormalPlayerActivity", "downloadResult = " + downloadResult);
        // Immediate result of the request: 0 marks the row as downloading, 1 sets status 3 with
        // progress 0, -3, -5 and -4 only show a toast, and anything else marks the row failed.
        if (downloadResult == 0) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else if (downloadResult == 1) {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(3);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        } else if (downloadResult == -3) {
            showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -5) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
        } else if (downloadResult == -4) {
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
        } else {
            if (mRecInfoList != null && position >= 0 && position < mRecInfoList.size()) {
                mRecInfoList.get(position).setDownloadStatus(-1);
                mRecInfoList.get(position).setDownloadProgress(0);
                mRecEventAggregateAdapter.notifyItemChanged(position, 0);
            }
        }
        return downloadResult;
    }

    /**
     * Extracts the two-digit hour from a time value written as HHmmss.
     */
    private String getHourStr(int timeStamp) {
        // Works on the integer form of the time, so leading zeros are gone: 93015 has five digits
        // and gives "09", 235959 gives "23", and 1530 or shorter values give "00".
        String timestampStr = String.valueOf(timeStamp);
        if (timestampStr.length() <= 4) {
            return "00";
        } else if (timestampStr.length() == 5) {
            return "0" + timestampStr.substring(0, 1);
        } else {
            return timestampStr.substring(0, 2);
        }
    }

    /**
     * Saves the range, then requests thumbnails for the hour groups it covers. A group is marked
     * as requested before its fetch, so repeated scrolls do not fetch it again, and failures clear
     * the mark. Three cases: one hour, two adjacent hours, or a wider spread handled by
     * checkEveryPosition.
     */
    private void scrollToLoadRecThumbnail(int firstPosition, int lastPosition) {
        setCurrentFistPosition(firstPosition);
        setCurrentLastPosition(lastPosition);
        if (firstPosition < 0 || firstPosition >= mRecInfoList.size()) {
            return;
        }
        String firstHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        String lastHourStr = getHourStr(mRecInfoList.get(lastPosition).getDataBean().getTime());
            if (firstHourStr.equals(lastHourStr)) {
                for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                    // A group matches when the first two characters of its title equal the hour
                    // string; the same index i selects the group's files in
                    // mUCloudGroupRecItemList.
                    if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().
                            substring(0, 2).equals(firstHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                        }
                        break;
                    }
                }
            } else {
                // Lower indexes hold later hours, so a first row at "10" and a last row at "09"
                // are adjacent and both groups are requested in one pass.
                boolean isAdjacent = isAdjacent(firstPosition, lastPosition);
                if (isAdjacent) {
                    for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
                        if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstHourStr)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstHourStr, i);
                            }
                        } else if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(lastHourStr)) {
                            if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                                GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                                sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), lastHourStr, i);
                            }
                        }
                    }
                } else {
                    checkEveryPosition(firstPosition, lastPosition);
                }
            }

    }

    /**
     * Returns the first file in the group with the given bucket index, or null when none has it.
     */
    private UCloudRecFileJsonParse.DataBean findBeanWithBucketIndex(List<UCloudRecFileInfo> groupFileList, int bucketIndex) {
        for (int i = 0; i < groupFileList.size(); i++) {
            if (groupFileList.get(i).getDataBean().getBucket_index() == bucketIndex) {
                return groupFileList.get(i).getDataBean();
            }
        }
        return null;
    }

    /**
     * Collects the group's distinct bucket indexes in the order they first appear, for example [5,
     * 5, 7, 5] gives [5, 7], and requests the hour's thumbnail list from each bucket's host. When
     * any host is unknown, the group's mark is cleared and a THUMBINAL host lookup is sent; its
     * success repeats the thumbnail load for the saved range.
     */
    private void sortGroupFileBucketIndexAndGetThumbnail(List<UCloudRecFileInfo> groupFileList, String hourStr, int positionFlag) {
        if (groupFileList == null) {
            return;
        }
        if (groupFileList.size() > 1) {
            List<Integer> groupFileBucketIndexList = new ArrayList<>();
            groupFileBucketIndexList.add(groupFileList.get(0).getDataBean().getBucket_index());
            for (int i = 1; i < groupFileList.size(); i++) {
                int bucketIndex = groupFileList.get(i).getDataBean().getBucket_index();
                boolean toAdd = false;
                // toAdd becomes true only when the scan reaches the last stored index without a
                // match, so each bucket index is added once.
                for (int j = 0; j < groupFileBucketIndexList.size(); j++) {
                    if (bucketIndex == groupFileBucketIndexList.get(j)) {
                        break;
                    } else if (j >= groupFileBucketIndexList.size() - 1) {
                        toAdd = true;
                    }
                }
                if (toAdd) {
                    groupFileBucketIndexList.add(bucketIndex);
                }
            }
            if (groupFileBucketIndexList.size() > 1) {
                for (int i = 0; i < groupFileBucketIndexList.size(); i++) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组有多个bucket index："
                            + groupFileBucketIndexList.get(i));
                    String downLoadHost = GlobalDefines.getTargetDownLoadHost(groupFileBucketIndexList.get(i));
                    if (downLoadHost == null) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                        // Returns after the first unknown host; hosts already asked in this loop
                        // have their requests running, and the whole group is fetched again once
                        // the lookup succeeds.
                        getTargetBucketIndexHostList(THUMBINAL, findBeanWithBucketIndex(groupFileList, groupFileBucketIndexList.get(i)), 0, 0);
                        return;
                    } else {
                        getRecThumbnailList(mKey, hourStr, downLoadHost, positionFlag);
                    }
                }
            } else {
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个bucket index："
                        + groupFileBucketIndexList.get(0));
                String downLoadHost = GlobalDefines.getTargetDownLoadHost(groupFileBucketIndexList.get(0));
                if (downLoadHost == null) {
                    GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    getTargetBucketIndexHostList(THUMBINAL, groupFileList.get(0).getDataBean(), 0, 0);
                } else {
                    getRecThumbnailList(mKey, hourStr, downLoadHost, positionFlag);
                }
            }
        } else {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: sortGroupFileBucketIndexAndGetThumbnail -> 该分组只有一个录像文件");
            String downLoadHost = GlobalDefines.getTargetDownLoadHost(groupFileList.get(0).getDataBean().getBucket_index());
            if (downLoadHost == null) {
                GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                getTargetBucketIndexHostList(THUMBINAL, groupFileList.get(0).getDataBean(), 0, 0);
            } else {
                getRecThumbnailList(mKey, hourStr, downLoadHost, positionFlag);
            }
        }
    }

    private boolean isAdjacent(int firstPosition, int lastPosition) {
        // Adds one to the hour of the last row and compares it with the hour of the first row:
        // "09" becomes "10" and matches a first row at "10". A last row at "23" becomes "24" and
        // never matches.
        String firstPosHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        String lastPosHourStr = getHourStr(mRecInfoList.get(lastPosition).getDataBean().getTime());
        int lastPosHourInt = Integer.valueOf(lastPosHourStr);
        lastPosHourInt += 1;
        String lastPosHourStr1;
        if (lastPosHourInt < 10) {
            lastPosHourStr1 = "0" + lastPosHourInt;
        } else {
            lastPosHourStr1 = String.valueOf(lastPosHourInt);
        }
        return firstPosHourStr.equals(lastPosHourStr1);
    }

    private void checkEveryPosition(int firstPosition, int lastPosition) {
        // Requests the first row's hour group, then walks the range and requests a group each time
        // the hour changes. Hours [12, 12, 11, 9] at consecutive rows request groups 12, 11 and 9.
        String firstPosHourStr = getHourStr(mRecInfoList.get(firstPosition).getDataBean().getTime());
        for (int i = 0; i < GlobalDefines.sUCloudRecGroupList.size(); i++) {
            if (GlobalDefines.sUCloudRecGroupList.get(i).getGroupTitle().substring(0, 2).equals(firstPosHourStr)) {
                if (!GlobalDefines.sUCloudRecGroupList.get(i).isAlreadyRequestImage()) {
                    GlobalDefines.sUCloudRecGroupList.get(i).setAlreadyRequestImage(true);
                    sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(i), firstPosHourStr, i);
                }
                break;
            }
        }
        for (int i = firstPosition + 1; i <= lastPosition; i++) {
            if (!firstPosHourStr.equals(getHourStr(mRecInfoList.get(i).getDataBean().getTime()))) {
                firstPosHourStr = getHourStr(mRecInfoList.get(i).getDataBean().getTime());
                for (int j = 0; j < GlobalDefines.sUCloudRecGroupList.size(); j++) {
                    if (GlobalDefines.sUCloudRecGroupList.get(j).getGroupTitle().substring(0, 2).equals(firstPosHourStr)) {
                        if (!GlobalDefines.sUCloudRecGroupList.get(j).isAlreadyRequestImage()) {
                            GlobalDefines.sUCloudRecGroupList.get(j).setAlreadyRequestImage(true);
                            sortGroupFileBucketIndexAndGetThumbnail(mUCloudGroupRecItemList.get(j), firstPosHourStr, j);
                        }
                        break;
                    }
                }
            }
        }
    }

    private void getRecThumbnailList(String key, String date, String downLoadHost, int positionFlag) {
        // Fetches the hour's thumbnail list in the background. The outer JSON must have result 200
        // and data; the data is decoded with the key, and the inner JSON must have result 200, a
        // count of 0 or more and a data list. Any failure clears the group's requested mark so a
        // later scroll retries it; the index check guards against the group list having been
        // cleared meanwhile.
        OkHttpUtil.getUCloudRecThumbnailList(key, date, downLoadHost, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                    GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String result = null;
                if (response.body() != null) {
                    result = response.body().string();
                }
                if (result == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                Gson gson = new Gson();
                UCloudPlaybackFileImageListJsonParse uCloudRecThumbnailListJsonParse = null;
                try {
                    uCloudRecThumbnailListJsonParse = gson.fromJson(result, UCloudPlaybackFileImageListJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudRecThumbnailListJsonParse == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                int resultCode = uCloudRecThumbnailListJsonParse.getResult();
                String data = uCloudRecThumbnailListJsonParse.getData();
                if (resultCode != 200) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                if (data == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                String realImageInfo = Aes.decodeUCloudRecImageList(data, key);

                if (realImageInfo == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                UCloudPlaybackFileImageJsonParse uCloudRecThumbnailJsonParse = null;
                try {
                    uCloudRecThumbnailJsonParse = gson.fromJson(realImageInfo, UCloudPlaybackFileImageJsonParse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (uCloudRecThumbnailJsonParse == null) {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                    return;
                }
                LogUtil.i("UCloudRecNormalPlayerActivity", uCloudRecThumbnailJsonParse.getResult() +
                        " " + uCloudRecThumbnailJsonParse.getCount());
                if (uCloudRecThumbnailJsonParse.getResult() == 200) {
                    if (uCloudRecThumbnailJsonParse.getCount() >= 0) {
                        if (uCloudRecThumbnailJsonParse.getData() != null) {
                            // Copies each returned URL into the entry with the same id, stopping
                            // at the first match; the adapter is refreshed on the UI thread
                            // because OkHttp runs this callback on a background thread.
                            List<UCloudRecFileInfo> myList = mRecInfoList;
                            for (int i = 0; i < uCloudRecThumbnailJsonParse.getData().size(); i++) {
                                for (int j = 0; j < myList.size(); j++) {
                                    if (myList.get(j).getDataBean().getId() == uCloudRecThumbnailJsonParse.
                                            getData().get(i).getId()) {
                                        myList.get(j).getDataBean().setImage_link(uCloudRecThumbnailJsonParse.
                                                getData().get(i).getUrl());
                                        break;
                                    }
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mRecEventAggregateAdapter != null) {
                                        mRecEventAggregateAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                                GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                            }
                        }
                    } else {
                        if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                            GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                        }
                    }
                } else {
                    if (positionFlag < GlobalDefines.sUCloudRecGroupList.size()) {
                        GlobalDefines.sUCloudRecGroupList.get(positionFlag).setAlreadyRequestImage(false);
                    }
                }
            }
        });
    }

    /**
     * Builds one time slot per file from the day start, the file start and the file end, where the
     * end is start + length × 1000 + 1000 ms. A file at 10:00:00 of 60 s gives a slot ending at
     * 10:01:01. Both rulers get the same slots and start at the current file.
     */
    private void initRecTimeRulersView() {
        if (mRecInfoList == null) {
            return;
        }
        List<TimeSlot> timeSlots = new ArrayList<>();
        if (mRecInfoList != null) {
            for (int i = 0; i < mRecInfoList.size(); i++) {
                UCloudRecFileJsonParse.DataBean recFileInfo = mRecInfoList.get(i).getDataBean();
                long startTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
                long endTime = startTime + recFileInfo.getRec_time_length() * 1000 + 1000;
                long beginTime = DateUtils.getTodayStart(startTime);
                int recType = recFileInfo.getRec_type();
                LogUtil.i("UCloudRecNormalPlayerActivity", recFileInfo.getRec_time() + " " + recFileInfo.getRec_time_length() + " " +
                        beginTime + " " + startTime + " " + endTime + " " + recType);
                TimeSlot timeSlot = new TimeSlot(beginTime, startTime, endTime, recType);
                timeSlots.add(timeSlot);
            }
        }
        if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            long startTime = DatetimeUtils.dateToTimestamp(mRecInfoList.get(mRecListPosition).getDataBean().getDate(),
                    mRecInfoList.get(mRecListPosition).getDataBean().getTime());
            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(startTime);
            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(startTime);
        }
        binding.timerulerviewNormalPlayerVertical.setVedioTimeSlot(timeSlots);
        binding.timerulerviewNormalPlayerHorizontal.setVedioTimeSlot(timeSlots);
        setTimeRulerListener();
    }

    private void setTimeRulerListener() {
        // One listener serves both rulers. A drag cancels any pending delayed play and records its
        // direction for the drop, moving resets lLastSaveAxisTime so the time callback does not
        // pull the ruler back, and a drop is resolved by onTimeRulerMoveFinish.
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeft, long time) {
                this.isLeftMoving = isLeft;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long time) {
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                if (isFinishing())
                    return;
                onTimeRulerMoveFinish(time, isLeftMoving);
            }

            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }

            // Moving past the start of the recordings plays the last index, the earliest file,
            // from its start.
            @Override
            public void onMoveExceedStartTime() {
                if (mRecInfoList == null || mRecInfoList.size() == 0)
                    return;
                mRecListPosition = mRecInfoList.size() -
                        1;
                UCloudRecFileJsonParse.DataBean file = mRecInfoList.get(mRecListPosition).getDataBean();
                startPlayUCloudRec(file, 0);
            }

            @Override
            public void onMoveExceedEndTime() {
                // Moving past the end plays index 0, the latest file, from its start.
                if (mRecInfoList == null)
                    return;
                mRecListPosition = 0;
                if (mRecInfoList.size() > 0) {
                    UCloudRecFileJsonParse.DataBean file = mRecInfoList.get(mRecListPosition).getDataBean();
                    startPlayUCloudRec(file, 0);
                }
            }
        };
        binding.timerulerviewNormalPlayerVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewNormalPlayerHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * Drops inside the playing file seek within it. Otherwise the list is scanned from index 0: a
     * file containing the time is chosen at once, a file ending at or after the time is remembered
     * and the scan goes on, and the first file that ends before the time stops it. Without a hit
     * the file's start is used, and unless the drag went left, the later file one index lower is
     * taken.
     */
    private void onTimeRulerMoveFinish(long currentTime, boolean isLeftMoving) {
        LogUtil.d("UCloudRecNormalPlayerActivity", "onTimeRulerMoveFinish() called with: currentTime = [" + currentTime + "], isLeftMoving = [" + isLeftMoving + "]");
        if (mUCloudRecFileInfo != null && mIsPlaying) {
            long startTime = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            if (currentTime >= startTime && currentTime < (startTime + mUCloudRecFileInfo.getRec_time_length() * 1000)) {//当前播放时间片段
                setSeekTimePlay(mUCloudRecFileInfo.getId(), (int) ((currentTime - startTime) / 1000));
                return;
            }

        }
        boolean isExist = false;
        int selectPositionTmp = 0;
        UCloudRecFileJsonParse.DataBean recFileInfo = null;
        int selectPosition = mRecListPosition;//当前列表位置
        // Example with index 0 at 12:00-12:10 and index 1 at 11:00-11:05: a drop at 11:30 passes
        // index 0 and stops at index 1. Dragged right, it plays index 0 from 12:00; dragged left,
        // it plays index 1 from 11:00.
        for (; selectPositionTmp < mRecInfoList.size(); selectPositionTmp++) {//列表中查找当前时间轴所在的播放列表位置
            recFileInfo = mRecInfoList.get(selectPositionTmp).getDataBean();
            long startTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
            long endTime = startTime + recFileInfo.getRec_time_length() * 1000;
            if (currentTime >= startTime && currentTime < endTime) {//在此文件时间段内
                isExist = true;
                selectPosition = selectPositionTmp;
                break;
            } else if (currentTime <= endTime) {//还没有到达下一个文件开始时间
                selectPosition = selectPositionTmp;
            } else {//时间轴位于此文件之后，停止查找
                selectPosition = selectPositionTmp;
                break;
            }

        }
        if (!isExist && !isLeftMoving && selectPositionTmp > 0) {//当前时间没有录像的话改用列表中前一段录像
            selectPositionTmp--;
            if (selectPositionTmp < mRecInfoList.size()) {
                recFileInfo = mRecInfoList.get(selectPositionTmp).getDataBean();
                selectPosition = selectPositionTmp;
            }
        }
        if (recFileInfo == null)
            return;
        // A file shorter than 3 s is replaced by the one at the next lower index, if there is one.
        if (recFileInfo.getRec_time_length() < 3) {//录像小于三秒的片段，改为播放上一个片段
            if (--selectPositionTmp >= 0 && selectPositionTmp < mRecInfoList.size()) {
                recFileInfo = mRecInfoList.get(selectPositionTmp).getDataBean();
                selectPosition = selectPositionTmp;
            }
        }
        if (recFileInfo == null)
            return;
        mRecListPosition = selectPosition;
        if (!isExist) {
            currentTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
        }
        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(currentTime);
        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(currentTime);
        long startTime = DatetimeUtils.dateToTimestamp(recFileInfo.getDate(), recFileInfo.getTime());
        // The offset is 0 when the time had no recording, because the time was moved to the file
        // start; the 500 ms timer then starts playback, so rapid drops only play the last one.
        int startTimeSecs = (int) ((currentTime - startTime) / 1000);
        startDelayPlayTimer(recFileInfo, startTimeSecs);
    }

    /**
     * Called from the player's time callback, so the work is posted to the UI thread. It only
     * primes lLastSaveAxisTime on the first call, pauses during delayed play and the post-seek
     * lockout, and otherwise updates at most once a second, or whenever time runs backwards.
     */
    private void updateUCloudRecRuleViewUI(final long nowMillis) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (lLastSaveAxisTime == 0L || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = nowMillis;
                    return;
                }

                if (isDelayPlay) {
                    return;
                }

                // The first callback after a seek starts the 1 s lockout, so timestamps from
                // before the seek cannot move the ruler back.
                if (isSeekTime) {
                    isSeekTime = false;
                    startDisTimestampTimer();
                }

                //重绘时间尺
                if (disTimestampTimer != null) {
                    return;
                }

                stopLoadingUI();

                if (nowMillis - lLastSaveAxisTime >= 1000 || lLastSaveAxisTime > nowMillis) {
                    lLastSaveAxisTime = nowMillis;

                    // On the file's day the ruler follows playback; on another day it is clamped
                    // to the end of the file's day only once playback passes it.
                    if (mStrDate.equals(DatetimeUtils.timestampToDate("yyyy-MM-dd", nowMillis))) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(nowMillis);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(nowMillis);
                    } else {
                        long dayEndTime = DateUtils.getTodayEnd(DatetimeUtils.dateToTimestamp("yyyy-MM-dd", mStrDate));

                        if (nowMillis > dayEndTime) {
                            binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(dayEndTime);
                            binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(dayEndTime);
                        }
                    }

                    binding.timerulerviewNormalPlayerVertical.checkScrollBarSwitch();
                    binding.timerulerviewNormalPlayerHorizontal.checkScrollBarSwitch();

                    // 进度条
                    long totleTime = mUCloudRecFileInfo.getRec_time_length() * 1000;
                    if (totleTime == 0) {
                        return;
                    }

                    // Progress is whole elapsed seconds × 100 / total seconds with integer
                    // division: 30 000 ms elapsed of a 120 s file gives 30 × 100 / 120 = 25.
                    long currtentTime = nowMillis - lRecStartTimestamp;
                    if (currtentTime > 0 && currtentTime <= totleTime) {
                        String str_timeplay = mDateFormatPlayer.format(new Date(currtentTime));
                        binding.txtCloudRecPlayerVertiialStartTime.setText(str_timeplay);
                        binding.txtCloudRecPlayerHorizontalStartTime.setText(str_timeplay);

                        // 设置进度条的长度
                        int progress = (int) (currtentTime / 1000L * 100L / (totleTime / 1000L));
                        binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(progress);
                    }
                }
            }
        });
    }

    /**
     * Created once in onCreate; start and stop follow onStart and onStop, and toggleScreen is used
     * by the rotate buttons and by back() in landscape. The null checks cover calls made before
     * creation.
     */
    private void initScreenSwitch() {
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
     * Toggles the overlay controls on a single tap. Any pending auto-hide is cancelled first, and
     * a new one is scheduled only when something was made visible. In ruler mode the pause
     * button's visibility is the toggle state; in list mode it is the progress bar's. Two-channel
     * buttons appear only in landscape for two-channel devices.
     */
    private void showOrHideProgressControl() {
        try {
            LogUtil.d("UCloudRecNormalPlayerActivity",
                    "is=" + isPortrait + ",is2=" + binding.llCloudRecPlayerHorizontalProgressControl.getVisibility()
                            + ",is3=" + binding.llCloudRecPlayerVerticalProgressControl.getVisibility());
            boolean bIsHidingAfterDelay = false;
            mBaseActivityHandler.removeMessages(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL);

            // These three are made visible first; in ruler mode in portrait they are then always
            // hidden again, and in ruler landscape the seek bar is removed, so they stay visible
            // only in list mode.
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            if (isTimeRulerMode) {

                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE); // 时间尺播放按钮
                    binding.btnPlaySpeed.setVisibility(View.GONE); // 播放速度
                    binding.llMiniatureLayout.setVisibility(View.GONE); // 时间轴缩放按钮
                    binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE); // 显示模式
                    binding.ibtSwitchFull.setVisibility(View.GONE); // 画中画
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE); // 大小画面交换按钮
                    binding.ibtAdjustFull.setVisibility(View.GONE); // 调整画中画按钮
                    bIsHidingAfterDelay = false;
                } else {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE); // 时间尺播放按钮
                    binding.btnPlaySpeed.setVisibility(View.VISIBLE); // 播放速度
                    if (isSupportMiniature && isTimeRulerMode) {
                        binding.llMiniatureLayout.setVisibility(View.VISIBLE); // 时间轴缩放按钮
                    }
                    if (isPortrait) {
                        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE); // 显示模式
                        binding.ibtSwitchFull.setVisibility(View.GONE); // 画中画
                        binding.ibtPictureCtrlFull.setVisibility(View.GONE); // 大小画面交换按钮
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                    } else {
                        if (mIsDoubleChannelMode) {
                            binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE); // 显示模式

                            if (mDoubleChannelDisplayMode == 2) {
                                binding.ibtSwitchFull.setVisibility(View.VISIBLE); // 画中画
                                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE); // 大小画面交换按钮

                                if (mIsOpenPicInPic) {
                                    binding.ibtAdjustFull.setVisibility(View.VISIBLE); // 调整画中画按钮
                                } else {
                                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                                }
                            } else {
                                binding.ibtSwitchFull.setVisibility(View.INVISIBLE); // 画中画
                                binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE); // 大小画面交换按钮
                                binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                            }
                        } else {
                            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE); // 显示模式
                            binding.ibtSwitchFull.setVisibility(View.GONE); // 画中画
                            binding.ibtPictureCtrlFull.setVisibility(View.GONE); // 大小画面交换按钮
                            binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                        }
                    }
                    bIsHidingAfterDelay = true;
                }

                if (isPortrait) {
                    if (binding.seekbarCloudRecPlayerVertiial.getVisibility() == View.VISIBLE) {
                        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);// 时间尺SeekBar
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.INVISIBLE);// 起始时间
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.INVISIBLE);// 结束时间
                    }

                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);// 竖向进度条
                        bIsHidingAfterDelay = true;
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);// 竖向进度条
                    }
                } else {
                    binding.seekbarCloudRecPlayerVertiial.setVisibility(View.GONE);// 时间尺SeekBar
                }
            } else {
                if (isPortrait) {
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);// 竖向进度条
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE); // 播放速度
                        if (isSupportMiniature && isTimeRulerMode) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE); // 时间轴缩放按钮
                        }

                        bIsHidingAfterDelay = true;
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);// 竖向进度条
                        binding.btnPlaySpeed.setVisibility(View.GONE); // 播放速度
                        binding.llMiniatureLayout.setVisibility(View.GONE); // 时间轴缩放按钮
                    }

                    binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE); // 显示模式
                    binding.ibtSwitchFull.setVisibility(View.GONE); // 画中画
                    binding.ibtPictureCtrlFull.setVisibility(View.GONE); // 大小画面交换按钮
                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                } else {
                    if (binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() != View.VISIBLE) {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);// 横向进度条
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE); // 播放速度
                        if (isSupportMiniature && isTimeRulerMode) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE); // 时间轴缩放按钮
                        }

                        if (mIsDoubleChannelMode) {
                            binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE); // 显示模式

                            if (mDoubleChannelDisplayMode == 2) {
                                binding.ibtSwitchFull.setVisibility(View.VISIBLE); // 画中画
                                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE); // 大小画面交换按钮

                                if (mIsOpenPicInPic) {
                                    binding.ibtAdjustFull.setVisibility(View.VISIBLE); // 调整画中画按钮
                                } else {
                                    binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                                }
                            } else {
                                binding.ibtSwitchFull.setVisibility(View.INVISIBLE); // 画中画
                                binding.ibtPictureCtrlFull.setVisibility(View.INVISIBLE); // 大小画面交换按钮
                                binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                            }
                        } else {
                            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE); // 显示模式
                            binding.ibtSwitchFull.setVisibility(View.GONE); // 画中画
                            binding.ibtPictureCtrlFull.setVisibility(View.GONE); // 大小画面交换按钮
                            binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                        }

                        bIsHidingAfterDelay = true;
                    } else {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);// 横向进度条
                        binding.btnPlaySpeed.setVisibility(View.GONE); // 播放速度
                        binding.llMiniatureLayout.setVisibility(View.GONE); // 时间轴缩放按钮
                        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE); // 显示模式
                        binding.ibtSwitchFull.setVisibility(View.GONE); // 画中画
                        binding.ibtPictureCtrlFull.setVisibility(View.GONE); // 大小画面交换按钮
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                    }
                }
            }

            if (bIsHidingAfterDelay) {
                mBaseActivityHandler.sendEmptyMessageDelayed(HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL, TIME_OF_SHOW_PROGRESS_CONTROL);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方向变更
     *
     * @param is isPortrait
     */
    private void portrait(final boolean is) {
        // Updates the static flag before building the layout, because the view methods and
        // showOrHideProgressControl read it; then moves the share dialog and reapplies the overlay
        // toggle for the new orientation.
        LogUtil.d("UCloudRecNormalPlayerActivity", "portrait() " + is);
        isPortrait = is;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
        setUCloudRecFileShareDialogLocation(this);
        showOrHideProgressControl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.i("UCloudRecNormalPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Only portrait and landscape are handled; any other orientation value leaves the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    /**
     * Portrait shows the top bar and bottom area, resets two-channel mode type and main channel to
     * 0, turns stretching off and restores the ratio-sized center area, 16:18 for two channels and
     * 16:16 otherwise.
     */
    private void showPortraitView() {
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips,
                binding.ivUpdataAiUcloudTipsClose, this);
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);

        if (isTimeRulerMode) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        } else {
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
        }

        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);

        // 画中画Off
        if (mPanoPlayer != null
                && mPanoPlayer.getGLFisheyeView() != null) {
            mDoubleChannelModeType = 0;
            mDoubleChannelMainWindowChn = 0;
            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        }

        // 非拉伸显示
        if (mPanoPlayer != null
                && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setStretch(false);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();

        layoutParams.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:16";
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.clCenterLayout.setLayoutParams(layoutParams);
    }

    /**
     * Landscape hides the portrait chrome, opens picture-in-picture with mode type 2 for display
     * mode 2 or 1 otherwise, applies the saved inset position, stretches only single-channel video
     * and makes the center area fill the parent.
     */
    private void showLandscapeView() {
        binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        binding.rvPlaybackList2.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
        if (isTimeRulerMode) {
            binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        }

        mIsOpenPicInPic = true;

        if (mDoubleChannelDisplayMode == 2) {
            /*枪球画中画*/
            mDoubleChannelModeType = 2;
        } else {
            mDoubleChannelModeType = 1;
        }
        // Same channel rule as elsewhere: splicing 2 or 3 gives main channel 1, while 1, 0 and -1
        // give channel 0.
        mDoubleChannelMainWindowChn = ((mVideoSplicing > 0 && mVideoSplicing != 1) ? 1 : 0);
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
        }

        /*双通道设置拉伸*/
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            if (mIsDoubleChannelMode) {
                mPanoPlayer.getGLFisheyeView().setStretch(false);
            } else {
                mPanoPlayer.getGLFisheyeView().setStretch(true);
            }
        }

        /*设置clCenterLayout全屏*/
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        binding.clCenterLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the GL view feed the gesture detector for single taps; returning false leaves
        // the event to the view's own handling.
        if (mPanoPlayer != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    /**
     * Downloads need a chosen list item, so ruler mode only shows a hint. The position is
     * range-checked, and after a 0 result the list scrolls to the row so its progress is visible.
     */
    private void downloadRecFile() {
        if (isTimeRulerMode) {
            showToast(getResources().getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            return;
        }

        if (!checkPermissionStorageForDownload()) {
            return;
        }
        if (mRecInfoList != null && mRecInfoList.size() > 0
                && mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            int mErrorCode = downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition));
            if (mErrorCode == 0) {
                // 滚动回列表项
                binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
            }
        }
    }

    private void screenshot() {
        // Needs a playing player; two-channel devices also grab channel 1 and join it to the main
        // frame with a split line before saving.
        if ((mPanoPlayer == null) || (mIsPlaying == false)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionStorageForSaveImage()) {
            return;
        }
        String mSaveFilePath = null;
        try {
            String mFileCachePath = GlobalDefines.getImageFilePath();
            if (mFileCachePath == null) { // 检查存储是否合法
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            Bitmap mPhotoBitmap = mPanoPlayer.screenShot();
            if (mIsDoubleChannelMode) {
                Bitmap mPhotoBitmapDoubleChannel = mPanoPlayer.screenShotDoubleChannel(1);
                mPhotoBitmap = GlobalDefines.addBitmapHorizontalSplitLine(mPhotoBitmap, mPhotoBitmapDoubleChannel);
            }
            if (mPhotoBitmap == null) {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                return;
            }
            File mFileCache = new File(mFileCachePath);
            if (!mFileCache.exists()) {
                mFileCache.mkdirs();
            }
            // The file name is built from the current time and the device id, and the image is
            // written as JPEG at quality 100, then registered with the media store.
            String mUniqueTimeNow = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
            String mFileName = GlobalDefines.getScreenshotFileName(mUniqueTimeNow, mDeviceID);
            File mRecFile = new File(mFileCache.getAbsolutePath() + File.separator + mFileName);
            mSaveFilePath = mRecFile.getAbsolutePath();
            FileOutputStream mFileOutputStream = new FileOutputStream(mRecFile);
            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream);
            mFileOutputStream.flush();
            mFileOutputStream.close();
            showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
            GlobalDefines.updateMediaStore(this, new String[]{mSaveFilePath});

            try {
                mPhotoBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            // On any exception the path, if already set, is passed on so a partly written file is
            // removed.
            handleSaveFileFailed(mSaveFilePath);
        }
    }

    /**
     * Deletes the file at the given path when it exists; a null path means nothing was created
     * yet.
     */
    private void handleSaveFileFailed(String mSaveFilePath) {
        if (mSaveFilePath != null) {
            try {
                File mTempFile = new File(mSaveFilePath);
                if (mTempFile.exists()) {
                    mTempFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the current value of isTimeRulerMode to the views without flipping it; onCreate
     * calls it with the ruler mode set.
     */
    private void changeTimeRulerMode() {
        if (isTimeRulerMode) {
            if (!mIsSmallScreenForGunBall) {
                binding.ivFold.setVisibility(View.GONE);
            }
            binding.rvPlaybackList2.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            isTimeRulerMode = true;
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
            isTimeRulerMode = false;

        }
    }

    /**
     * Expanding pushes the assist line up by a quarter of the center area's height in ruler mode
     * or half in list mode, for example 200 or 400 px for an 800 px area. It also loads thumbnails
     * for the visible rows plus up to two more.
     */
    private void foldOrUnfold() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
        if (isUnfold) {
            layoutParams.bottomMargin = 0;
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = false;
        } else {
            if (isTimeRulerMode) {
                layoutParams.bottomMargin = (binding.clCenterLayout.getHeight() / 4);
            } else {
                layoutParams.bottomMargin = (binding.clCenterLayout.getHeight() / 2);
            }
            binding.ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = true;
            if (binding.rvPlaybackList2 == null) {
                return;
            }
            if (mEventAggregateRvLayoutManager != null) {
                // Adds two rows when both exist, else one, else none, so the range never passes
                // the end of the list.
                int mFirstPos = mEventAggregateRvLayoutManager.findFirstVisibleItemPosition();
                int mLastPos = mEventAggregateRvLayoutManager.findLastVisibleItemPosition();
                // 在列表范围内多加载后面的一到两项
                if (mLastPos + 2 < mRecInfoList.size()) {
                    mLastPos = mLastPos + 2;
                } else if (mLastPos + 1 < mRecInfoList.size()) {
                    mLastPos = mLastPos + 1;
                }
                scrollToLoadRecThumbnail(mFirstPos, mLastPos);
            }
        }
        binding.viewAssistLine.setLayoutParams(layoutParams);
    }

    /**
     * Converts the percentage of the bar for the current orientation into seconds with integer
     * division: progress 37 on a 95 s file gives 37 × 95 / 100 = 35. Returns 0 when no file is
     * loaded.
     */
    private int getCurSeekBarPositionTime() {
        int position;
        if (isPortrait) {
            position = binding.seekbarCloudRecPlayerVertiial.getProgress();
        } else {
            position = binding.seekbarCloudRecPlayerHorizontal.getProgress();
        }
        if (mUCloudRecFileInfo == null) {
            return 0;
        }
        return position * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    /**
     * The token is the file id. Seeks within the last 3 s are treated as the end of the file: with
     * 60 s, 57 is not seekable and 56 is. Miniature playback restarts the stream at the new
     * offset; normal playback seeks to server time plus the offset in the open session.
     */
    private void setSeekTimePlay(int token, int seekTime) {
        if (mPanoPlayer == null || mUCloudRecFileInfo == null || (!mIsPlaying)) {
            return;
        }
        int totalTime = mUCloudRecFileInfo.getRec_time_length();
        boolean isAbleToSeek = true;
        LogUtil.i("UCloudRecNormalPlayerActivity", "setSeekTimePlay: seekTime = " + seekTime + " " + totalTime);

        if (totalTime == 0) {
            return;
        }

        if (seekTime + 3 >= totalTime) {
            isAbleToSeek = false;
        }


        // isSeekTime makes the next time callback start the 1 s lockout; the audio cache is
        // cleared so that old audio does not play after the jump.
        isSeekTime = true;
        isPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        long seekTimestamp;
        seekTimestamp = mUCloudRecFileInfo.getServer_time() + seekTime;

        if (isAbleToSeek) {
            if (isMiniaturePlay(mUCloudRecFileInfo)) {
                startPlayUCloudRec(mUCloudRecFileInfo, seekTime);
            } else {
                mPanoPlayer.setSeekPlayUCloudRecFile(token, seekTimestamp);
            }
        } else {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            // 在放到结尾时自动播放下一个
            isPlayCompleted = true;
            stopLoadingUI();

            // At the end, ruler mode moves on to the next file, while list mode stops and keeps
            // the player on the finished file.
            if (isTimeRulerMode) {
                gotoNextUCloudRec();
            } else {
                if (mIsPlaying) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 3");
                    stopPlayUCloudRec();
                }
            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i("UCloudRecNormalPlayerActivity", "onProgressChanged progress = " + progress);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Copies the released bar's value to both bars so either orientation can be read
        // afterwards, then seeks while playing or starts from that point when stopped.
        binding.seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        binding.seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo != null) {
            if (mIsPlaying) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());
            } else {
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (binding.ivCloudRecPlayerPauseVideoVertical == null) {
            return;
        }
        if (msg.arg1 == 2) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "arg2:" + msg.arg2);

            binding.seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            binding.seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == HANDLE_SHOW_OR_HIDE_PROGRESS_CONTROL) {
            // Auto-hide removes speed, miniature and two-channel buttons; in ruler mode it also
            // hides the pause button and, in portrait, the vertical bar, while list mode hides
            // both bars.
            binding.btnPlaySpeed.setVisibility(View.GONE);
            binding.llMiniatureLayout.setVisibility(View.GONE);

            binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ibtSwitchFull.setVisibility(View.GONE);
            binding.ibtPictureCtrlFull.setVisibility(View.GONE);
            binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
            if (isTimeRulerMode) {
                binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                if (isPortrait) {
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
            } else {
                binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
            }
        } else if (msg.what == HSMediaPlayer.PB_RESULT_TOKEN_EXPIRATION) {
            // An expired token stops playback before handleToken401 runs, so no stream keeps using
            // the old token.
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 4");
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST) {
            switch (msg.arg1) {
                case Constants.MSG_CODE_COMMON_FAILURE:
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host失败");
                    // A 401 error code from the lookup is passed on to the token handling; other
                    // failures are only logged.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                    break;
                case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle mBundle = msg.getData();
                    if (mBundle != null) {
                        handleGetTargetBucketIndexSuccessful(mBundle);
                    }
                    break;
            }
        } else if (msg.what == Defines.MSG_WHAT_READ_FRAME_FINISH) {
            // The player has read the current file to its end, so the next file is queued with
            // isNewFile true.
            continueNextUCloudRec(true);
        } else if (msg.what == 6) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            // Only arg2 239 is acted on. It resets the time label and bars; ruler mode then moves
            // on through refreshCurrentUCloudRec, while list mode stops playback.
            if (msg.arg2 == 239) {
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                if (isTimeRulerMode) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 5");
                        stopPlayUCloudRec();
                    }
                }
                // Compares the requested orientation, not the current configuration, to decide
                // whether to keep the landscape bar visible.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == Defines.MSG_WHAT_PLAY_STATUS) {
            if (msg.arg1 == 0) {
                stopLoadingUI();
            }
        }
    }

    /**
     * The host list was already added to the global list before this message was sent, so
     * repeating the original action now finds the host. PLAY restarts with the saved file and
     * offset, THUMBINAL reloads the saved range and NEXTREC retries the last queued file.
     */
    private void handleGetTargetBucketIndexSuccessful(Bundle mBundle) {
        int mFlag = mBundle.getInt("TYPE");
        switch (mFlag) {
            case PLAY: // 开始播放对应的文件
                Parcelable mParcelable = mBundle.getParcelable("REC_DATA");
                if (mParcelable != null) {
                    UCloudRecFileJsonParse.DataBean mUCloudRecFileInfoTemp = (UCloudRecFileJsonParse.DataBean) mParcelable;
                    int mSeekTime = mBundle.getInt("SEEK_TIME");
                    startPlayUCloudRec(mUCloudRecFileInfoTemp, mSeekTime);
                }
                break;

            case DOWNLOAD: // 下载对应的文件
                mRecListPosition = mBundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;

            case THUMBINAL: // 加载当前可见项的缩略图
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            case NEXTREC: // 继续播放下一个回放列表文件
                continueNextUCloudRec(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Holds the activity through a WeakReference, so the gesture listener does not keep it
     * reachable on its own.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecNormalPlayerActivity> mWeakReference;

        GestureListener(UCloudRecNormalPlayerActivity uCloudRecNormalPlayerActivity) {
            mWeakReference = new WeakReference<>(uCloudRecNormalPlayerActivity);
        }

        /**
         * 单击：隐藏或展示进度控制条
         *
         * @param e 点击事件
         * @return 始终返回false
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Returns false after toggling the overlay, and does nothing once the activity has
            // been collected.
            UCloudRecNormalPlayerActivity uCloudRecNormalPlayerActivity = mWeakReference.get();
            if (uCloudRecNormalPlayerActivity != null) {
                uCloudRecNormalPlayerActivity.showOrHideProgressControl();
            }
            return false;
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Builds the player and its GL view, sets the display for one or two channels, registers
        // mBaseActivityHandler so player messages reach handleMessage, and adds the callbacks for
        // time, end of file, picture-in-picture clicks, splicing info and pane clicks.
        // mIsDoubleChannelMode must be set before this runs.
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView fishEyeglView = new GLFisheyeView(this, 1, 2);
        fishEyeglView.setFisheyeON(0);
        fishEyeglView.setPositionON(0, true);
        if (mIsDoubleChannelMode) {
            fishEyeglView.setDisplayMode(2);
            mPlayMode = 14;
            fishEyeglView.setPositionON(1, true);
        } else {
            fishEyeglView.setDisplayMode(1);
        }
        mDoubleChannelModeType = 0;
        fishEyeglView.setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
        fishEyeglView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        fishEyeglView.setMode(mPlayMode);
        fishEyeglView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(fishEyeglView);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        fishEyeglView.setKeepScreenOn(true);
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        // Both decode flags are passed as false, and window 0 is selected; startPlayUCloudRec
        // later marks the selected player as playing and always uses window 0.
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);

        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            // Every timestamp from the player goes to updateUCloudRecRuleViewUI, which throttles
            // and posts the updates itself.
            public void setTime(long timestamp) {
                updateUCloudRecRuleViewUI(timestamp);
            }

            // 播放结束
            public void onReceiveFinishMSG(int paramInt) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecNormalPlayerActivity", "onReceiveFinishMSG: ");
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                        isPlayCompleted = true;
                        if (isTimeRulerMode) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 6");
                                stopPlayUCloudRec();
                            }
                        }
                        int currentOritentation = getRequestedOrientation();
                        if (currentOritentation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick() {
                // Tapping the inset swaps the main channel and saves it under the same key as the
                // swap button.
                if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    if (mDoubleChannelMainWindowChn == 0) {
                        mDoubleChannelMainWindowChn = 1;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    SharedPreferences prefs = SPUtil.getAppSharePreferences(UCloudRecNormalPlayerActivity.this);
                    if (prefs != null) {
                        prefs.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        });

        mPanoPlayer.setVideoSplicingListener(new HSMediaPlayer.VideoSplicingListener() {
            @Override
            public void onRecvVideoSplicingInfo(short videoSplicing) {
                // Splicing 1 or 3 switches two-channel display on even when the device model did
                // not. Portrait resets mode type and channel to 0; landscape derives them from the
                // display mode, the picture-in-picture state and the splicing value, without
                // stretching. The layout change is posted to the handler.
                LogUtil.d("UCloudRecNormalPlayerActivity", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "]");
                mVideoSplicing = videoSplicing;
                if (mVideoSplicing == 1 || mVideoSplicing == 3) {
                    mIsDoubleChannelMode = true;
                    fishEyeglView.setDisplayMode(2);
                    mPlayMode = 14;
                    fishEyeglView.setMode(mPlayMode);
                    fishEyeglView.setPositionON(1, true);
                    if (isPortrait) {
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        }
                    } else {
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            if (mDoubleChannelDisplayMode == 2) {
                                mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                            } else {
                                mDoubleChannelModeType = 1;
                            }
                            mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setStretch(false);
                        }
                    }
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isPortrait) {
                                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
                                    params.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:16";
                                    params.width = 0;
                                    params.height = 0;
                                    binding.clCenterLayout.setLayoutParams(params);
                                }
                                if (mIsSmallScreenForGunBall) {
                                    binding.ivFold.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int paneIndex) {
                LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onClick: " + paneIndex);
            }

            @Override
            public void onDoubleClick(int paneIndex) {
                // Portrait toggles mode type 0 and 3, making the tapped pane's channel the main
                // one; landscape does the same between 1 and 3 in display mode 1. In landscape
                // with splicing 3, tapping pane 1 makes channel 0 the main one.
                LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onDoubleClick: " + paneIndex);
                if (mIsDoubleChannelMode) {
                    if (isPortrait) {
                        if (mDoubleChannelModeType == 0) {
                            mDoubleChannelModeType = 3;
                            if (paneIndex == 0) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = 1;
                            }
                        } else if (mDoubleChannelModeType == 3) {
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                        }
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        }
                    } else {
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {
                                mDoubleChannelModeType = 3;
                                if (paneIndex == 0) {
                                    mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;
                                } else {
                                    mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 0 : 1;
                                }
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 1;
                                mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;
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
     * Stops any current session, marks mRecListPosition as selected, then picks the miniature or
     * normal host for the bucket index. With a known host it builds UCloudPlayInfo and starts the
     * stream; otherwise it requests the host list with PLAY and returns with the loading indicator
     * still shown and the current file unchanged.
     */
    private void startPlayUCloudRec(UCloudRecFileJsonParse.DataBean dataBean, int seekTime) {
        LogUtil.d("UCloudRecNormalPlayerActivity", "startPlayUCloudRec() called with: dataBean = [" + dataBean + "], seekTime = [" + seekTime + "]");
        if (mPanoPlayer == null || dataBean == null) return;
        binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBean.getFile_name());

        startLoadingUI();
        //关闭上次回放
        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 7");
        stopPlayUCloudRec();
        mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
        mRecEventAggregateAdapter.notifyDataSetChanged();

        int bucketIndex = dataBean.getBucket_index();
        if (isPlayMiniature()) {
            mEcsIP = GlobalDefines.getMiniaturePlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getMiniaturePlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 缩影录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        } else {//普通回放
            mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
            mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);
            LogUtil.e("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec -> 普通录像 mEcsIP: " + mEcsIP + ", mEcsPort: " + mEcsPort);
        }
        if (mEcsIP != null && mEcsPort != 0) {
            lLastSaveAxisTime = 0;
            isPlayCompleted = false;
            binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);

            Defines._capWidth = 0;
            Defines._capHeight = 0;

            // The start timestamp and the mm:ss length label are set before starting, so the first
            // time callback can compute the elapsed time.
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
            LogUtil.i("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long lRecTimeSecond = dataBean.getRec_time_length();
            String szRecLength = mDateFormatPlayer.format(new Date(lRecTimeSecond * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(szRecLength);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(szRecLength);

            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();

            // The current file is replaced only on this path; a pending host lookup leaves the
            // previous file as current.
            mUCloudRecFileInfo = dataBean;

            LogUtil.i("UCloudRecNormalPlayerActivity", "startPlayUCloudRec: " + dataBean.getDevice_id() + " " + dataBean.getChannel()
                    + " " + mEcsIP + " " + mEcsPort + " " + dataBean.getId() + " " + dataBean.getServer_time()
                    + " " + dataBean.getPano_center_x() + " " + dataBean.getPano_center_y()
                    + " " + dataBean.getPano_radius() + " " + dataBean.getRec_type());

            UCloudPlayInfo info = new UCloudPlayInfo();
            info.setPlayWnd(0);
            info.setAccountId(dataBean.getUser_id());
            info.setAccessToken(GlobalDefines.sAccessToken);
            info.setDeviceId(dataBean.getDevice_id());
            info.setChannel(dataBean.getChannel());
            info.setIp(mEcsIP);
            info.setPort(mEcsPort);
            info.setFileId(dataBean.getId());
            // The play position is the file's server time plus the offset in seconds, the same sum
            // setSeekTimePlay uses for seeking.
            info.setPlayTimestamp(dataBean.getServer_time() + seekTime);
            info.setAudio(mPlaySound);
            info.setPanoX(dataBean.getPano_center_x());
            info.setPanoY(dataBean.getPano_center_y());
            info.setPanoR(dataBean.getPano_radius());
            info.setSpeed(mPlaySpeed);
            info.setPlayType(1);
            // A non-empty share key is Base64-decoded without line wrapping and passed as the
            // session key.
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                info.setsKey(Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP));
            }
            if (isMiniaturePlay(dataBean)) {//缩影
                info.setPlayType(3);
            }
            mCurPlayType = info.getPlayType();
            mPanoPlayer.startPlayUCloudRecFile(info);
            // A start from 0 resets the labels and bars; a start with an offset leaves them as
            // they are until the time callback updates them.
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
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: startPlayUCloudRec ,获取不到bucket index对应的Host，重新请求获取");
            getTargetBucketIndexHostList(PLAY, dataBean, seekTime, 0);
        }
    }

    /**
     * 主动获取bucket_index对应的Host ip和port
     */
    private void getTargetBucketIndexHostList(final int type, final UCloudRecFileJsonParse.DataBean fileInfoBean, final int restoreTimestamp, final int position) {
        // Asks the server for the host list of the file's bucket index. Failures that were not
        // cancelled and JSON errors send failure -1, and a non-zero result or error code sends
        // that error code; an unsuccessful HTTP status returns silently. On success the host data
        // is added to GlobalDefines.sUCloudRecHostList and the type, file, offset and position are
        // sent in a bundle.
        if (fileInfoBean == null) return;
        OkHttpUtil.accordingBucketIndexGetHostList(fileInfoBean.getBucket_index(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) return;
                String strHostListData = response.body() != null ? response.body().string() : null;
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: getBucketIndexHsotList: " + strHostListData);
                if (strHostListData == null || call.isCanceled()) return;
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: getBucketIndexHsotList -> pass");
                Gson gson = new Gson();
                UCloudRecHostListJsonParse parse = null;
                try {
                    parse = gson.fromJson(strHostListData, UCloudRecHostListJsonParse.class);
                } catch (JsonSyntaxException exception) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: getBucketIndexHsotList -> pass -> exception = " + exception);
                    exception.printStackTrace();
                    sendFailureMsg(-1);
                }
                if (parse == null) return;

                int result = parse.getResult();
                int errorCode = parse.getError_code();
                LogUtil.i("UCloudRecNormalPlayerActivity", "run: getTargetBucketIndexHostList -> result = " + result + ",errorCode = " + errorCode);
                if (result != 0 || errorCode != 0) {
                    sendFailureMsg(errorCode);
                    return;
                }
                if (parse.getData() == null) return;
                GlobalDefines.sUCloudRecHostList.add(parse.getData());
                Bundle mbundle = new Bundle();
                mbundle.putInt("TYPE", type);
                mbundle.putParcelable("REC_DATA", fileInfoBean);
                mbundle.putInt("SEEK_TIME", restoreTimestamp);
                mbundle.putInt("DOWNLOAD_POSITION", position);
                sendMsgWithBundle(Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, mbundle);
            }

            // Sends the failure as arg2, which handleMessage checks for 401.
            private void sendFailureMsg(int resultCode) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST, Constants.MSG_CODE_COMMON_FAILURE, resultCode);
            }
        });
    }

    /**
     * 停止播放云录像
     */
    private void stopPlayUCloudRec() {
        // Clears the prefetch queue, cancels the lockout and delayed-play timers, stops the stream
        // and audio, and shows the play icons. It does nothing without a player and is fine to
        // call when nothing plays, which startPlayUCloudRec relies on.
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
        binding.ivCloudRecPlayerPauseVideoVertical.setImageResource(R.drawable.ucloud_btn_play);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
        binding.ivCloudRecPlayerPauseVideoHorizontal2.setImageResource(R.drawable.ucloud_playbar_btn_play);
    }

    /**
     * 清除音频缓存
     */
    private void clearAudioCache() {
        // Guarded so it can be called after the player has been released.
        if (mPanoPlayer != null) {
            mPanoPlayer.clearAudioCache();
        }
    }

    /**
     * 播放下一条记录
     */
    private void gotoNextUCloudRec() {
        // If a file was queued by continueNextUCloudRec, the player already has it, so only the
        // UI, the position, the current file and the display type are updated. Otherwise it moves
        // to lower indexes, skipping files that start before the current file ends and overlap it
        // by 60 s or more, then continues in the open session or restarts.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (mContinueRecInfoList != null && mContinueRecInfoList.size() > 0 && mContinuePosList != null && mContinuePosList.size() > 0) {
            UCloudRecFileJsonParse.DataBean showBean = mContinueRecInfoList.get(0);
            mContinueRecInfoList.remove(0);
            int showPos = mContinuePosList.get(0);
            mContinuePosList.remove(0);
            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: showBean =  " + showBean.getFile_name());
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(showBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(showPos);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;

            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime());

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: lRecStartTimestamp = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long lRecTimeLength = showBean.getRec_time_length();
            String szRecLength = mDateFormatPlayer.format(new Date(lRecTimeLength * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(szRecLength);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(szRecLength);

            mRecListPosition = showPos;

            mUCloudRecFileInfo = showBean;

            int type = 1;
            if (isMiniaturePlay(showBean)) {
                type = 3;
            }
            mPanoPlayer.setDisplayType(type);

            return;
        }

        mRecListPosition--;

        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            UCloudRecFileJsonParse.DataBean showBean = mRecInfoList.get(mRecListPosition).getDataBean();

            if (showBean == null) {
                return;
            }

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: ");

            long lStartTimestamp = DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime());
            long lRecTimeDurationMs = mUCloudRecFileInfo.getRec_time_length() * 1000;
            // Example: the current file runs 10:00-10:10. A file at 10:05 overlaps 5 minutes and
            // is skipped; one at 10:09:30 overlaps 30 s and is played.
            long lAfterStartTimestampMs = lStartTimestamp + lRecTimeDurationMs;
            //从当前Position向前找，第一个超出当前时间段的点停止
            while (DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime()) < lAfterStartTimestampMs
                    && lAfterStartTimestampMs - DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime()) >= 60 * 1000) {
                mRecListPosition--;
                //找不到更进一时间的数据
                if (mRecListPosition >= mRecInfoList.size()) {
                    break;
                }
                if (mRecListPosition < 0) {
                    break;
                }
                showBean = mRecInfoList.get(mRecListPosition).getDataBean();
            }

            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(showBean.getFile_name());
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();

            lLastSaveAxisTime = 0;
            isPlayCompleted = false;

            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(showBean.getDate(), showBean.getTime());

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            long lRecTimeLength = showBean.getRec_time_length();
            String szRecLength = mDateFormatPlayer.format(new Date(lRecTimeLength * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(szRecLength);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(szRecLength);

            String ipPlayBack = GlobalDefines.getTargetPlayBackIP(showBean.getBucket_index());
            int portPlayBack = GlobalDefines.getTargetPlayBackPort(showBean.getBucket_index());
            byte[] sKey = null;
            int nextPlayType = 1;
            if (isMiniaturePlay(showBean)) {
                nextPlayType = 3;
            }
            if (showBean.getShare_key() != null && showBean.getShare_key().length() > 0) {
                sKey = Base64.decode(showBean.getShare_key(), Base64.NO_WRAP);
            }

            LogUtil.i("UCloudRecNormalPlayerActivity", "gotoNextUCloudRec: parse next " + ipPlayBack + " " + portPlayBack + " " + nextPlayType + " " + mCurPlayType);
            // The open session is reused only when the next file's host is known and its play type
            // equals mCurPlayType; otherwise a full start reconnects to its host.
            if (ipPlayBack == null || portPlayBack == 0 || nextPlayType != mCurPlayType) {
                startPlayUCloudRec(showBean, 0);
            } else {
                mUCloudRecFileInfo = showBean;
                mPanoPlayer.continuePlayNextUCloudRec(showBean.getId(), showBean.getServer_time(), sKey);
            }
        }

        // Running below index 0 means no later file; the position is reset to 0 and playback
        // stops.
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 8");
            stopPlayUCloudRec();
        }
    }

    private void refreshCurrentUCloudRec() {
        // Moves one index lower without the overlap skip. It continues in the open session when
        // the bucket index and play type match the current file, and otherwise restarts. Below
        // index 0 it stops.
        if (mPanoPlayer == null || mRecInfoList == null || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        mRecListPosition--;
        if (mRecListPosition < mRecInfoList.size() && mRecListPosition >= 0) {
            UCloudRecFileJsonParse.DataBean dataBean = mRecInfoList.get(mRecListPosition).getDataBean();
            if (dataBean == null) {
                return;
            }
            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: ");
            // 标题栏-文件名
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(dataBean.getFile_name());
            // 同步列表当前位置
            mRecEventAggregateAdapter.setSelectPosition(mRecListPosition);
            mRecEventAggregateAdapter.notifyDataSetChanged();
            lRecStartTimestamp = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());

            LogUtil.i("UCloudRecNormalPlayerActivity", "refreshCurrentUCloudRec: quest date = " + DatetimeUtils.timestampToDate(lRecStartTimestamp));
            // 设置录像长度
            long length = dataBean.getRec_time_length();
            String time = mDateFormatPlayer.format(new Date(length * 1000));
            binding.txtCloudRecPlayerVertiialEndTime.setText(time);
            binding.txtCloudRecPlayerHorizontalEndTime.setText(time);

            int type = isMiniaturePlay(dataBean) ? 3 : 1;

            byte[] sKey = null;
            if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
                sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            }

            if (dataBean.getBucket_index() == mUCloudRecFileInfo.getBucket_index() && type == mCurPlayType) {
                mUCloudRecFileInfo = dataBean;
                mPanoPlayer.continuePlayNextUCloudRec(dataBean.getId(), dataBean.getServer_time(), sKey);
            } else {
                startPlayUCloudRec(dataBean, 0);
            }
        }
        if (mRecListPosition < 0) {
            mRecListPosition = 0;
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 9");
            stopLoadingUI();
            stopPlayUCloudRec();
        }
    }

    /**
     * Prefetches the next file before the current one ends. With isNewFile true it steps one index
     * below the last queued file, or below the current file when the queue is empty, skipping
     * files that overlap by 60 s or more, and queues it. With isNewFile false it retries the last
     * queued file. An unknown host triggers a NEXTREC lookup; the file stays queued for the retry.
     */
    private void continueNextUCloudRec(boolean isNewFile) {
        if (mPanoPlayer == null || mRecInfoList == null
                || mRecEventAggregateAdapter == null || mUCloudRecFileInfo == null) {
            return;
        }
        if (mContinueRecInfoList == null) {
            mContinueRecInfoList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinueRecInfoList == null");
        }
        if (mContinuePosList == null) {
            mContinuePosList = new ArrayList<>();
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: mContinuePosList == null");
        }
        LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: list size = " + mContinueRecInfoList.size() + " " + mContinuePosList.size());
        UCloudRecFileJsonParse.DataBean dataBean;
        if (!isNewFile && mContinueRecInfoList.size() != 0) {
            dataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
        } else {
            UCloudRecFileJsonParse.DataBean startDataBean;
            int position;
            if (mContinueRecInfoList.size() == 0) {
                startDataBean = mUCloudRecFileInfo;
            } else {
                startDataBean = mContinueRecInfoList.get(mContinueRecInfoList.size() - 1);
            }
            if (mContinuePosList.size() == 0) {
                position = mRecListPosition;
            } else {
                // The size of the file list is used as the index into the position list; the two
                // lists are filled together, so this reads the position of the last queued file.
                position = mContinuePosList.get(mContinueRecInfoList.size() - 1);
            }
            position--;
            if (position < mRecInfoList.size() && position >= 0) {
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info start " + startDataBean.getFile_name());
                dataBean = mRecInfoList.get(position).getDataBean();
                if (dataBean == null) {
                    return;
                }
                long lEndTime = DatetimeUtils.dateToTimestamp(startDataBean.getDate(), startDataBean.getTime()) + (startDataBean.getRec_time_length()) * 1000;
                // 跳过与当前录像重叠超过一分钟的录像
                while (true) {
                    long lStartTime = DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime());
                    if (lStartTime < lEndTime && lEndTime - lStartTime >= 60 * 1000) {
                        position--;
                        if (position < mRecInfoList.size() && position >= 0) {
                            dataBean = mRecInfoList.get(position).getDataBean();
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                mContinueRecInfoList.add(dataBean);
                mContinuePosList.add(position);
                LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: parse info end " + position + " " + mRecListPosition);
            } else {
                return;
            }
        }

        if (dataBean == null) {
            return;
        }

        int bucketIndex = dataBean.getBucket_index();
        mEcsIP = GlobalDefines.getTargetPlayBackIP(bucketIndex);
        mEcsPort = GlobalDefines.getTargetPlayBackPort(bucketIndex);

        if (mEcsIP == null || mEcsPort == 0) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "continueNextUCloudRec: getTargetBucketIndexHostList-> " + bucketIndex);
            getTargetBucketIndexHostList(NEXTREC, dataBean, 0, 0);
            return;
        }

        // Only file, time, host, type, speed and share key are set; account, token and device stay
        // with the session opened by startPlayUCloudRec.
        UCloudPlayInfo ucloudPlayInfo = new UCloudPlayInfo();

        ucloudPlayInfo.setFileId(dataBean.getId());
        ucloudPlayInfo.setPlayTimestamp(dataBean.getServer_time());
        ucloudPlayInfo.setIp(mEcsIP);
        ucloudPlayInfo.setPort(mEcsPort);
        ucloudPlayInfo.setPlayType(1);
        ucloudPlayInfo.setSpeed(mPlaySpeed);

        if (isMiniaturePlay(dataBean)) { // 微缩类型
            ucloudPlayInfo.setPlayType(3);
        }

        if (dataBean.getShare_key() != null && dataBean.getShare_key().length() > 0) {
            byte[] sKey = Base64.decode(dataBean.getShare_key(), Base64.NO_WRAP);
            ucloudPlayInfo.setsKey(sKey);
        }

        LogUtil.i("UCloudRecNormalPlayerActivity", "continuePlayNextUCloudRec: quest date = " + DatetimeUtils.timestampToDate(DatetimeUtils.dateToTimestamp(dataBean.getDate(), dataBean.getTime())));
        mPanoPlayer.continuePlayNextUCloudRec(ucloudPlayInfo);
    }

    /**
     * Shows the loading indicator only when it is gone, so repeated calls have no further effect;
     * stopLoadingUI does the reverse.
     */
    private void startLoadingUI() {
        if (binding.pbCloudRecPlayerProgressbar == null) {
            return;
        }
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

    /**
     * Both bars run from 0 to 100, which getCurSeekBarPositionTime and the progress formula treat
     * as a percentage.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);

        binding.seekbarCloudRecPlayerHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerHorizontal.setMax(100);
        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
    }

    private void back() {
        // In landscape, back rotates to portrait first. In portrait a running download asks
        // whether to cancel all downloads and stays on screen; otherwise a confirm stops playback,
        // resets the speed, detaches the time callback, releases the player and finishes.
        if (!isPortrait) {
            toggleScreen();
        } else {
            if (HttpDownloader.getInstance().isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        HttpDownloader.getInstance().cancelAll();
                    }
                    @Override
                    public void onCancelClick() {
                    }
                });
            } else {
                showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 10");
                        stopPlayUCloudRec();
                        if (mPanoPlayer != null) {
                            mPanoPlayer.setPlayBackSpeed(1.0f);
                            mPanoPlayer.setTimeCallback(null);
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
        }
    }

    /**
     * Sends no device id, so two-channel mode is not looked up from the database; the list
     * parameter is not put into the intent, because initData reads the global list.
     */
    public static void actionStart(Context context, ArrayList<UCloudRecFileInfo> recInfoList, int position, String decodeKey) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordFilePostion", position);
        bundle.putString("key_decode_key", decodeKey);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }

    /**
     * The device id lets initData look up the device model for two-channel mode; miniature support
     * defaults to false.
     */
    public static void actionStart(Context context, int groupID, int groupItemPosition, String decodeKey) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordFilePostion", groupItemPosition);
        bundle.putString("key_decode_key", decodeKey);
        bundle.putInt("device_id", groupID);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }

    /**
     * Adds the miniature flag, which preselects the miniature button and shows its controls.
     */
    public static void actionStart(Context context, int groupID, int groupItemPosition, String decodeKey, boolean isMiniatureSelected) {
        Intent intent = new Intent(context, UCloudRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("recordFilePostion", groupItemPosition);
        bundle.putString("key_decode_key", decodeKey);
        bundle.putInt("device_id", groupID);
        bundle.putBoolean("key_miniature_status", isMiniatureSelected);
        intent.putExtra("msgData", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the player if back() did not already, leaving speed at 1 and no time callback
        // behind.
        if (mPanoPlayer != null) {
            mPanoPlayer.setPlayBackSpeed(1.0f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        // When the flag says the screen was opened from the home page, the three shared lists are
        // cleared and the flag reset; mRecInfoList refers to one of them and is emptied too.
        if (GlobalDefines.sIsJumpFormHomePage) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "run: onDestory clear");
            GlobalDefines.sIsJumpFormHomePage = false;
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    private void stopDisTimestampTimer() {
        // Re-enables both seek bars even when no timer exists, so a stop always leaves them
        // usable.
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }
    }

    private void startDisTimestampTimer() {
        // Disables seeking for 1 s after a seek; the timer's task posts to the UI thread, where it
        // clears the field and re-enables the bars, which lets ruler updates resume.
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
        // Clearing isDelayPlay lets ruler updates run again right away.
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    private void startDelayPlayTimer(UCloudRecFileJsonParse.DataBean dataBean, int playtime) {
        // Any earlier pending play is cancelled, so a new drop replaces it. After 500 ms the file
        // is started on the UI thread unless the activity has been paused meanwhile.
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
                        if (isOnPause) { // 如果已经暂停了
                            return;
                        }
                        startPlayUCloudRec(dataBean, playtime);
                    }
                });
            }
        }, 500);
    }

    private void changePlaySpeed() {
        if (mPanoPlayer == null) {
            return;
        }
        // Cycle 1 → 2 → 4 → 0.5 → 1. Miniature playback restarts the stream so the new speed goes
        // into UCloudPlayInfo; normal playback changes speed in the open session.
        if (mPlaySpeed == 1.f) {
            mPlaySpeed = 2.f;
        } else if (mPlaySpeed == 2.f) {
            mPlaySpeed = 4.f;
        } else if (mPlaySpeed == 4.f) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1.f;
        }
        updatePlaySpeedUI();
        LogUtil.i("UCloudRecNormalPlayerActivity", "changePlaySpeed: " + mPlaySpeed);

        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }

    // 是否微缩播放
    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean dataBean) {
        // Recording type 4 always plays as miniature; type 3 does only in ruler mode with the
        // miniature button selected. A type 3 file in list mode therefore plays with type 1.
        if (dataBean == null) {
            return false;
        }

        return dataBean.getRec_type() == 4 ||
                (isTimeRulerMode && binding.btnSelectedMiniature.isSelected() && dataBean.getRec_type() == 3);
    }

    // 按播放速率更新按钮图标
    private void updatePlaySpeedUI() {
        // Picks the icon for each of the four speeds; any other value keeps the current icon.
        if (mPlaySpeed == 1.f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_1x);
        } else if (mPlaySpeed == 2.f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_2x);
        } else if (mPlaySpeed == 4.f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_4x);
        } else if (mPlaySpeed == 0.5f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_05x);
        }
    }

    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentFistPosition) {
        this.mCurrentFistPosition = currentFistPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentLastPosition) {
        this.mCurrentLastPosition = currentLastPosition;
    }

    private void scorllToloadThumnail(int firstVisible, int lastVisible) {
    }

    /**
     * Required by the seek bar listener; seeking starts only when the finger is released.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
}
