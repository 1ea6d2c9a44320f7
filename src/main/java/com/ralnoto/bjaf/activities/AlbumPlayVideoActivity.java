/*
 * Plays local album videos one at a time from a list that the caller hands over through a static
 * field, on a fisheye-capable GL view driven by an NVFilePlayer. The file's header values (camera
 * type, recording start time, splicing value) decide the play mode, the mount mode and whether two
 * channels are drawn, and they are read again on every file change. Player messages arrive through
 * ActivityHandler, which shows or hides the loading state, moves the seek bar and stops playback
 * at 100 percent. Rotation, single taps and button clicks swap the portrait and landscape control
 * sets and re-apply the double-channel layout. Previous, next and delete all reuse one sequence:
 * stopPlay, clear the GL view, updateVideoParams, then startPlay.
 */
package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityAlbumPlayVideoBinding;
import com.ralnoto.bjaf.entities.AlbumVideoInfo;
import com.ralnoto.bjaf.fragments.AlbumImageFragment;
import com.ralnoto.bjaf.fragments.AlbumVideoFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.NVFilePlayer;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description 本地相册播放视频独立界面
 */
public class AlbumPlayVideoActivity extends BaseActivity<ActivityAlbumPlayVideoBinding> implements View.OnTouchListener {
    private static final String TAG = "AlbumPlayVideoActivity";
    /**
     * Height in dp for the mount-mode button when mMode is 1, and part of the upward offset used
     * to place the mount-mode popup.
     */
    private static final int MODE_HEIGHT = 44;
    /**
     * Height in dp for the mount-mode button when mMode is 0; showModeSetting also adds it into
     * its popup offset.
     */
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    /**
     * Popup height in dp added to the play-mode popup's upward offset when mMode is 1, which
     * offers the two-choice layout.
     */
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    /**
     * Popup height in dp added to the play-mode popup's upward offset when mMode is 0, which
     * offers the five-choice layout.
     */
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    /**
     * Minimum gap in milliseconds between two previous/next switches; a tap within 500 ms of the
     * last accepted switch is ignored.
     */
    private static final long CHANGE_FILE_INTERVAL = 500;
    /**
     * Extra pixels added to each popup's upward offset so the popup sits slightly above its anchor
     * button.
     */
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    /**
     * Sent to StartPlay and SetAudioParam; because it lives on the activity, a mute chosen for one
     * file carries over to the next file.
     */
    private boolean mIsAudioEnable = true;// 开启声音
    /**
     * Value handed to GLFisheyeView.setMode; it is recomputed from the camera type on every file
     * load and then changed by the play-mode popups.
     */
    private int mPlayMode = 0;// 播放模式（默认原始模式）
    /**
     * Mount mode, 0 or 1, passed to setFixType; it picks which play-mode popup layout appears and
     * whether the landscape right menu is shown.
     */
    private int mMode;// 安装模式
    /**
     * Taken from videoInfo[0]; a value of 0 hides the play-mode and mount-mode buttons and the
     * time overlay, and it picks the overlay branch when a screenshot is saved.
     */
    private int mCamType;
    /**
     * Static, so every instance sees the value the last one set; only portrait() writes it, and
     * the layout helpers read it to choose between portrait and landscape.
     */
    private static boolean isPortrait = true;
    /**
     * Set by stopPlay so that the next time callback writes 0 into the elapsed-time label once and
     * then clears the flag.
     */
    private boolean isStopPlay = false;
    /**
     * True while the user drags the seek bar and for 600 ms after release; while it is set,
     * ActivityHandler does not push player progress into the bar.
     */
    private boolean mIsSeekBarTracking = false;
    private ConfirmAndCancelDialog deleteDialog = null;
    private ConfirmAndCancelDialog shareDialog = null;
    /**
     * Given to the player in initPlayer; it receives loading-state and progress messages.
     */
    private ActivityHandler mHandler;
    /**
     * Index of the playing file in mVideoViewInfoList; the previous, next and delete handlers move
     * it.
     */
    private int mCurrentPosition;
    /**
     * Pending-delete state, paired with mDeleteVideoInfo: both are kept while the system asks the
     * user for delete permission, and onActivityResult reads them.
     */
    private int mDeletePosition = 0;
    /**
     * Last progress percentage pushed to the seek bar or chosen by a seek; it is reset to 0 on
     * start and when playback ends.
     */
    private int lastPlayProgress;
    /**
     * mTime is the baseline timestamp subtracted from each player time to get elapsed time;
     * mVideoDuration is only used to fill the end-time label.
     */
    private long mTime, mVideoDuration;
    /**
     * Player time seen in the previous callback; while mTime is 0, it decides when a new baseline
     * may be taken.
     */
    private long mLastTime;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private ScreenSwitchUtils mScreenSwitchUtils;//屏幕旋转监控工具类
    private GestureDetector mGestureDetector;//手势对象
    private NVFilePlayer mNVFilePlayer;
    private AlbumVideoInfo mCurrentFile;
    private AlbumVideoInfo mDeleteVideoInfo = null;
    /**
     * Static list shared between actionStart and this activity instead of being sent in the
     * Intent; onDestroy clears it, and deletes remove entries from it.
     */
    private static List<AlbumVideoInfo> mVideoViewInfoList;
    /**
     * True between startPlay and stopPlay; most controls act only while this is set.
     */
    private boolean mIsPlaying;// 相册是否已经开始播放
    /**
     * True only while mIsPlaying is also true and the player has been paused.
     */
    private boolean mIsPause;// 相册是否暂停播放
    /**
     * mRecStartTime comes from videoInfo[4] and seeds mTime when it is not negative;
     * mChangeFileTime is the moment of the last accepted previous/next switch.
     */
    private long mRecStartTime = 0, mChangeFileTime;
    /**
     * Read from videoInfo[1] to [3] on each load and written to the log.
     */
    private int mPanoX = 0, mPanoY = 0, mPanoRad = 0;
    /**
     * True when videoInfo[6] is 1 or 3; it switches the player to two-channel decoding and enables
     * the double-channel buttons in landscape.
     */
    private boolean mIsDoubleChannelMode = false;
    private boolean mIsDevSpliceDoubleChannel = true;//双摄数据源是拼接流还是双路流

    /**
     * In landscape with display mode 2, true gives mode type 2 and false gives type 3; landscape
     * entry and the tile/single button set it back to true.
     */
    private boolean mIsOpenPicInPic = false;//是否开启画中画显示
    /**
     * Which channel, 0 or 1, is drawn as the main window; portrait always resets it to 0, and in
     * landscape it starts from the splicing value.
     */
    private int mDoubleChannelMainWindowChn = 0;//双摄模式下显示哪一个通道窗口
    /**
     * Picture-in-picture corner index, cycled through 0 to 7 by the adjust button, starting at 4.
     */
    private int mDoubleChannelPicInPicPos = 4;//画中画显示位置
    /**
     * Copied from videoInfo[6]; the values 0 and 1 make channel 0 the main window in landscape,
     * any other value makes it channel 1.
     */
    private int mVideoSplicing = 0;//双摄模式拼接格式，比如左上、左下等
    /**
     * 1 or 2, toggled by the tile/single button and stored in app preferences so the next launch
     * starts in the same state.
     */
    private int mDoubleChannelDisplayMode = 1;//平铺或独立显示状态
    /**
     * Style passed to setDoulChannelMode: 0 in portrait, 1 for landscape single mode, 2 for
     * picture-in-picture, 3 for one channel shown alone.
     */
    private int mDoubleChannelModeType = 0;//双摄模式显示风格


    /**
     * @param context 上下文
     * @param index   当前播放第几个文件
     */
    public static void actionStart(Activity context, int index, long videoDuration,
                                   List<AlbumVideoInfo> videoInfoList) {
        Intent intent = new Intent(context, AlbumPlayVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_VIDEO_INDEX", index);
        bundle.putLong("KEY_VIDEO_DURATION", videoDuration);
        // Creates the static list on first use, then replaces its contents. addAll copies the
        // caller's element references, so later changes to the caller's list do not reach this
        // activity; the entries themselves are shared.
        if (mVideoViewInfoList == null) {
            mVideoViewInfoList = new ArrayList<>();
        }
        if (mVideoViewInfoList.size() > 0) {
            mVideoViewInfoList.clear();
        }
        mVideoViewInfoList.addAll(videoInfoList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reads the saved tile/single state before initViews, because initViews calls
     * changeViewForGunBall, which shows the double-channel buttons from that value. With no
     * preferences, the field keeps its default of 1.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        SharedPreferences appSP = SPUtil.getAppSharePreferences(this);
        if (appSP != null) {
            //获取平铺或者单路显示状态
            mDoubleChannelDisplayMode = appSP.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        }

        mHandler = new ActivityHandler(this);
        initViews();
        initScreenSwitch();
        // Both play/pause controls start disabled; ActivityHandler enables them again when the
        // player posts arg1 == 0.
        binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
        binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
    }

    /**
     * Lists the view ids that onClicked switches over; the portrait and landscape buttons for the
     * same action share one case there.
     */
    @Override
    protected int[] bindClickId() {
        //竖屏横屏时按钮点击
        return new int[]{R.id.iv_album_play_video_horizontal_screenshot, R.id.iv_album_play_video_horizontal_voice,
                R.id.iv_album_play_video_horizontal_view_vertical, R.id.iv_album_play_video_vertical_screenshot,
                R.id.iv_album_play_video_vertical_voice, R.id.iv_album_play_video_vertical_playmode,
                R.id.iv_album_play_video_vertical_mode, R.id.iv_album_play_video_vertical_view_horizontal,
                R.id.iv_album_play_video_previous_file, R.id.iv_album_play_video_play_or_pause,
                R.id.iv_album_play_video_next_file, R.id.iv_album_play_video_share, R.id.iv_album_play_video_delete,
                R.id.iv_album_play_video_horizontal_share, R.id.iv_album_play_video_horizontal_delete,
                R.id.btn_album_play_video_back, R.id.iv_album_video_horizontal_play_control_previous,
                R.id.iv_album_video_horizontal_play_control_play_or_pause, R.id.iv_album_video_horizontal_play_control_next,
                R.id.ibt_switch_full, R.id.ibt_picture_ctrl_full, R.id.ibt_adjust_full, R.id.ibt_gun_ball_display_full
        };
    }

    @Override
    protected void onClicked(View v) {
        // Each double-channel case checks mIsDoubleChannelMode first, so those buttons do nothing
        // for single-channel files even if they are visible.
        int vId = v.getId();
        switch (vId) {
            // 左上角后退按钮
            case R.id.btn_album_play_video_back:
                finish();
                break;
            // 切换上一个按钮
            case R.id.iv_album_play_video_previous_file:
                // 横屏切换上一个按钮
            case R.id.iv_album_video_horizontal_play_control_previous:
                playPreviousFile(mCurrentPosition);
                break;
            // 切换下一个按钮
            case R.id.iv_album_play_video_next_file:
                // 横屏切换下一个按钮
            case R.id.iv_album_video_horizontal_play_control_next:
                playNextFile(mCurrentPosition);
                break;
            // 暂停或播放按钮
            case R.id.iv_album_play_video_play_or_pause:
                // 横屏暂停或播放
            case R.id.iv_album_video_horizontal_play_control_play_or_pause:
                // While a file is loaded, the button pauses or resumes it. After playback has
                // ended or been stopped, the file's parameters are read again and playback starts
                // from the beginning.
                if (mIsPlaying) {
                    pauseOrResumePlay();
                } else {
                    updateVideoParams();
                    startPlay(mCurrentFile.getFilePath());
                }
                break;
            // 横竖屏切换按钮
            case R.id.iv_album_play_video_horizontal_view_vertical:
                // 横竖屏切换按钮
            case R.id.iv_album_play_video_vertical_view_horizontal:
                toggleScreen();
                break;
            // 播放模式切换按钮
            case R.id.iv_album_play_video_vertical_playmode:
                showPlayModeSetting(v);
                break;
            // 俯装壁装切换按钮
            case R.id.iv_album_play_video_vertical_mode:
                showModeSetting(v);
                break;
            // 声音开关按钮
            case R.id.iv_album_play_video_vertical_voice:
                // 声音开关按钮
            case R.id.iv_album_play_video_horizontal_voice:
                voiceToggle();
                break;
            // 横屏截屏按钮
            case R.id.iv_album_play_video_horizontal_screenshot:
                // 竖屏截屏按钮
            case R.id.iv_album_play_video_vertical_screenshot:
                screenshot(mCamType);
                break;
            // 横屏视频分享
            case R.id.iv_album_play_video_horizontal_share:
                // 竖屏视频分享
            case R.id.iv_album_play_video_share:
                if (mCurrentFile != null) {
                    showShareSpecifiedFileDialog(mCurrentFile.getFilePath());
                }
                break;
            // 横屏视频删除
            case R.id.iv_album_play_video_horizontal_delete:
                // 竖屏视频删除
            case R.id.iv_album_play_video_delete:
                showDeleteSpecifiedFileDialog(mCurrentPosition);
                break;
            //拼接镜头切换
            case R.id.ibt_switch_full:
                if (mIsDoubleChannelMode) {
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        // Swaps the main window between channel 0 and channel 1 without changing
                        // the mode type.
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    }

                }
                break;
            case R.id.ibt_picture_ctrl_full:
                //画中画开关
                if (mIsDoubleChannelMode) {
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        // Switching picture-in-picture on sets mode type 2; switching it off sets
                        // type 3, which shows one channel alone. The position button is only shown
                        // while picture-in-picture is on.
                        mIsOpenPicInPic = !mIsOpenPicInPic;
                        if (mIsOpenPicInPic) {
                            mDoubleChannelModeType = 2;
                        } else {
                            mDoubleChannelModeType = 3;
                        }
                        mNVFilePlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);

                        if (mIsOpenPicInPic) {
                            binding.allLayout.ibtAdjustFull.setVisibility(View.VISIBLE);
                        } else {
                            binding.allLayout.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        }

                    }
                }

                break;
            case R.id.ibt_adjust_full:
                //画中画位置调整
                if (mIsDoubleChannelMode) {
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        if (mIsPlaying && mIsOpenPicInPic) {
                            // Cycles the corner index through 0 to 7; from the default 4, five
                            // taps give 5, 6, 7, 0, 1. The tap is ignored unless a file is playing
                            // and picture-in-picture is on.
                            mDoubleChannelPicInPicPos++;
                            if (mDoubleChannelPicInPicPos >= 8) {
                                mDoubleChannelPicInPicPos = 0;
                            }
                            mNVFilePlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                        }
                    }
                }

                break;
            //平铺，单路
            case R.id.ibt_gun_ball_display_full:
                // Going from 2 to 1 selects mode type 1 and hides the swap, picture-in-picture and
                // position buttons. Going from 1 to 2 forces picture-in-picture on with type 2. In
                // both cases the main channel is reset from the splicing value.
                if (mDoubleChannelDisplayMode == 2) {
                    mDoubleChannelDisplayMode = 1;
                    mDoubleChannelModeType = 1;
                    if ((mVideoSplicing == 0) || (mVideoSplicing == 1)) {
                        mDoubleChannelMainWindowChn = 0;
                    } else {
                        mDoubleChannelMainWindowChn = 1;
                    }
                    binding.allLayout.ibtGunBallDisplayFull.setImageResource((R.drawable.playback_btn_swichpicture_multi));
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                    binding.allLayout.ibtSwitchFull.setVisibility(View.INVISIBLE);
                    binding.allLayout.ibtAdjustFull.setVisibility(View.INVISIBLE);

                } else {
                    mDoubleChannelDisplayMode = 2;
                    mIsOpenPicInPic = true;
                    mDoubleChannelModeType = 2;
                    if ((mVideoSplicing == 0) || (mVideoSplicing == 1)) {
                        mDoubleChannelMainWindowChn = 0;
                    } else {
                        mDoubleChannelMainWindowChn = 1;
                    }
                    binding.allLayout.ibtGunBallDisplayFull.setImageResource((R.drawable.playback_btn_doublepicture_multi));
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtSwitchFull.setVisibility(View.VISIBLE);
                    if (mIsOpenPicInPic) {
                        binding.allLayout.ibtAdjustFull.setVisibility(View.VISIBLE);
                    } else {
                        binding.allLayout.ibtAdjustFull.setVisibility(View.INVISIBLE);
                    }
                }
                // Applied to the view even when mIsDoubleChannelMode is false; that flag is passed
                // along with the type.
                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    mNVFilePlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }

                // Saves the new state under the same key that doInOnCreateMethod reads; apply()
                // writes asynchronously.
                SPUtil.getAppSharePreferences(AlbumPlayVideoActivity.this).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
                break;
        }
    }

    private void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Duration and index come from the extras that actionStart put in; the end-time label
            // is filled before any file header is read.
            mVideoDuration = extras.getLong("KEY_VIDEO_DURATION");
            mCurrentPosition = extras.getInt("KEY_VIDEO_INDEX");
            binding.allLayout.tvAlbumPlayVideoEndTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
            // If the list is empty or the index is out of range, mCurrentFile stays null. The
            // player is still built, but onStart will not start playback because it checks for
            // null.
            if (mVideoViewInfoList != null && mVideoViewInfoList.size() > 0
                    && mCurrentPosition >= 0 && mCurrentPosition < mVideoViewInfoList.size()) {
                mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                binding.allLayout.tvAlbumPlayVideoTitle.setText(mCurrentFile.getDisplayName());
                // The header array gives the camera type at [0], the pano values at [1] to [3],
                // the recording start at [4] and the splicing value at [6]. It is read before
                // initPlayer because initPlayer derives the play mode and display mode from these
                // fields.
                long[] videoInfo = NVFilePlayer.getVideoFileInfoWithStartTime(0, mCurrentFile.getFilePath());
                mCamType = (int) videoInfo[0];
                mPanoX = (int) videoInfo[1];
                mPanoY = (int) videoInfo[2];
                mPanoRad = (int) videoInfo[3];
                mRecStartTime = videoInfo[4];
                mVideoSplicing = (int) videoInfo[6];
                mIsDoubleChannelMode = ((videoInfo[6] == 1) || (videoInfo[6] == 3));

                LogUtil.d(TAG, "initViews: " + mCamType + " " + mPanoX + " " + mPanoY + " " + mPanoRad +
                        " " + mRecStartTime + ", " + mIsDoubleChannelMode + ", " + mVideoSplicing);
                changePlayViewSize();
                changeViewForGunBall();
            }
            initPlayer();
            initPlayModeStatus();
            initModeStatus();
            showOrHidePlaymodeAndMode();

            // The bar runs from 0 to 100, the same percentage scale as the arg2 values in
            // ActivityHandler's progress messages and the value handed to resetTimeIndex.
            binding.allLayout.seekBarAlbumPlayVideo.setProgress(0);
            binding.allLayout.seekBarAlbumPlayVideo.setMax(100);
            binding.allLayout.seekBarAlbumPlayVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mIsSeekBarTracking = true;
                    // Pauses only a running, unpaused file, so that onStopTrackingTouch can resume
                    // it after the seek.
                    if (mNVFilePlayer != null && mIsPlaying && !mIsPause) {
                        // 先暂停播放，避免seek失败
                        mNVFilePlayer.pausePlay();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The new position is sent to the player only if the file was running when the
                    // drag started. When it is paused or stopped, the thumb moves but the player
                    // keeps its position.
                    if (mNVFilePlayer != null && mIsPlaying && !mIsPause) {
                        lastPlayProgress = seekBar.getProgress();
                        // 根据seekbar的进度更新回看起始时间
                        mNVFilePlayer.resetTimeIndex(seekBar.getProgress());
                        // 从指定时间继续播放
                        mNVFilePlayer.resumePlay();
                    }

                    // Keeps mIsSeekBarTracking true for 600 ms after release, so progress messages
                    // in that window do not move the thumb.
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsSeekBarTracking = false;
                        }
                    }, 600);
                }
            });

            // The landscape right menu and landscape play controls start hidden; portrait() shows
            // the landscape set when the device rotates.
            binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
        }
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    /**
     * 开启屏幕旋转监听
     */
    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    /**
     * 停止屏幕旋转监听
     */
    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    /**
     * 手动切换屏幕
     */
    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * 横竖屏布局切换
     */
    private void portrait(boolean isPortrait) {
        // Stores the flag first, because changePlayViewSize, changeViewForGunBall and
        // changeGLFisheyeViewDoubleChannelMode all read it. This method needs initPlayer to have
        // created the player.
        AlbumPlayVideoActivity.isPortrait = isPortrait;
        changePlayViewSize();
        if (isPortrait) {
            // 竖屏
            mDoubleChannelMainWindowChn = 0;

            // Restores the chosen play mode, which landscape may have replaced with mode 12
            // without changing mPlayMode.
            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);
            binding.allLayout.clAlbumPlayVideoTopBar.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoControl.setVisibility(View.VISIBLE);
            binding.allLayout.clPlayVideoShareDelete.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoPreviousFile.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoNextFile.setVisibility(View.VISIBLE);
            binding.allLayout.llAlbumPlayVideoPlayOrPause.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoHorizontalScreenshot.setVisibility(View.GONE);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setVisibility(View.GONE);
            binding.allLayout.ivAlbumPlayVideoHorizontalViewVertical.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
            binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.GONE);
            // Open share or delete dialogs are asked to recompute their width for the new
            // orientation.
            if (shareDialog != null && shareDialog.isVisible()) {
                shareDialog.resetWidth();
            }
            if (deleteDialog != null && deleteDialog.isVisible()) {
                deleteDialog.resetWidth();
            }
        } else {
            //横屏
            mIsOpenPicInPic = true;
            if ((mVideoSplicing == 0) || (mVideoSplicing == 1)) {
                mDoubleChannelMainWindowChn = 0;
            } else {
                mDoubleChannelMainWindowChn = 1;
            }
            // For camera types other than 0 with mount mode 0, landscape uses view mode 12. Only
            // the view is changed, so mPlayMode still holds the portrait choice.
            if (mCamType != 0) {
                if (mMode == 0) {
                    mNVFilePlayer.getGLFisheyeView().setMode(12);
                }
            }
            binding.allLayout.clAlbumPlayVideoTopBar.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoControl.setVisibility(View.GONE);
            binding.allLayout.clPlayVideoShareDelete.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoPreviousFile.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoNextFile.setVisibility(View.GONE);
            binding.allLayout.llAlbumPlayVideoPlayOrPause.setVisibility(View.GONE);
            binding.allLayout.ivAlbumPlayVideoHorizontalScreenshot.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoHorizontalVoice.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoHorizontalViewVertical.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.VISIBLE);
            binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
            // The right menu is shown only for mount mode 1. For camera type 0 its visibility is
            // left as it was, and initViews and the portrait branch both set it to GONE.
            if (mCamType != 0) {
                if (mMode == 1) {
                    binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
                }
            }
            binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.VISIBLE);
        }
        // Run after the visibility changes: the button set depends on the new isPortrait, and the
        // last call turns the picture-in-picture and main-channel fields into a mode type and
        // sends everything to the GL view.
        changeViewForGunBall();
        changeGLFisheyeViewDoubleChannelMode();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.gc();
        // Orientations other than portrait and landscape are ignored and keep the current layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            portrait(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts rotation monitoring; onStop stops it again.
        startScreenSwitch();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.getGLFisheyeView().onResume();
        }
        // On the first start, playback begins here. On a later start, onStop will have paused a
        // running file, so the toggle resumes it. A file the user had already paused also resumes,
        // because the toggle flips whatever state it finds.
        if (!mIsPlaying && mCurrentFile != null) {
            startPlay(mCurrentFile.getFilePath());
        } else {
            pauseOrResumePlay();
        }
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits 200 ms so the layout has measured itself. In landscape it returns at once. In
        // portrait, a play/pause block shorter than 100 px (but not 0, i.e. already measured) gets
        // smaller button paddings, for example 2 dp on the screenshot icon and none on the mode
        // icons.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "doInOnResume: zoom llAlbumPlayVideoPlayOrPause h=" + binding.allLayout.llAlbumPlayVideoPlayOrPause.getHeight() +
                        " " + ScreenUtils.getScreenHeight(AlbumPlayVideoActivity.this) + " " + ScreenUtils.getScreenWidth(AlbumPlayVideoActivity.this));
                if (ScreenUtils.getScreenWidth(AlbumPlayVideoActivity.this) > ScreenUtils.getScreenHeight(AlbumPlayVideoActivity.this)) {
                    return;
                }
                int height = binding.allLayout.llAlbumPlayVideoPlayOrPause.getHeight();
                if (height != 0) {
                    if (height < 100) {
                        binding.allLayout.ivAlbumPlayVideoVerticalScreenshot.setPadding(0, DimenUtil.dp2px(AlbumPlayVideoActivity.this, 2),
                                DimenUtil.dp2px(AlbumPlayVideoActivity.this, 2), 0);
                        binding.allLayout.ivAlbumPlayVideoVerticalVoice.setPadding(0, DimenUtil.dp2px(AlbumPlayVideoActivity.this, 4),
                                DimenUtil.dp2px(AlbumPlayVideoActivity.this, 4), 0);
                        binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setPadding(0, 0, 0, 0);
                        binding.allLayout.ivAlbumPlayVideoVerticalMode.setPadding(0, 0, 0, 0);
                        binding.allLayout.ivAlbumPlayVideoVerticalViewHorizontal.setPadding(0, DimenUtil.dp2px(AlbumPlayVideoActivity.this, 1),
                                DimenUtil.dp2px(AlbumPlayVideoActivity.this, 1), 0);
                        binding.allLayout.clPlayVideoShareDelete.setPadding(0, 0, 0, 0);
                    }
                }
            }
        }, 200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
        // Closes both popups so they are not left attached while the activity is in the
        // background.
        if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        }
        if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        }
        if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
            mNVFilePlayer.getGLFisheyeView().onPause();
        }
        // Pauses only a running file; onStart's toggle undoes this.
        if (mIsPlaying && !mIsPause) {
            pauseOrResumePlay();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back rotates the screen to portrait instead of leaving; in portrait it
        // leaves as usual.
        if (!isPortrait) {
            toggleScreen();
        } else {
            super.onBackPressed();
        }
    }

    private void initPlayer() {
        mNVFilePlayer = new NVFilePlayer(this);
        // 初始化GLFisheyeView
        GLFisheyeView glFisheyeView = new GLFisheyeView(this, 1, 2); // 新建GLFisheyeView
        // Mode table: camera type 2 gives play mode 0, mount mode 0 and display mode 5; type 1
        // gives play mode 0, mount mode 1 and display mode 5; any other type gives mount mode 0
        // with play mode 14 and display mode 2 for double channel, or play mode 13 and display
        // mode 1 otherwise. updateVideoParams repeats this table, so a change here must be made
        // there too.
        int displayMode = 1;
        if (mCamType == 2) {
            mPlayMode = 0;
            mMode = 0;
            displayMode = 5;
        } else if (mCamType == 1) {
            mPlayMode = 0;
            mMode = 1;
            displayMode = 5;
        } else {
            if (mIsDoubleChannelMode) {
                mPlayMode = 14;
                displayMode = 2;
            } else {
                mPlayMode = 13;
            }
            mMode = 0;
        }
        glFisheyeView.setDisplayMode(displayMode);
        glFisheyeView.setMode(mPlayMode);// 设置显示模式
        mNVFilePlayer.setFixType(mMode);
        // Mode type 0 is the portrait style, matching the portrait layout the activity starts in.
        mDoubleChannelModeType = 0;
        glFisheyeView.setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
        glFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        glFisheyeView.setPINPPosiotion(mDoubleChannelPicInPicPos);
        mNVFilePlayer.setGlFishView(glFisheyeView);
        // The view comes back from the player after setGlFishView and is added to the container,
        // where onTouch identifies it by reference.
        binding.allLayout.flAlbumPlayerContainer.addView(mNVFilePlayer.getGLFisheyeView());
        mGestureDetector = new GestureDetector(this, new SingleTapGesture(this));
        // Touches on the video go to onTouch, which passes them to the single-tap detector.
        glFisheyeView.setOnTouchListener(this);
        // Registers ActivityHandler so the player's loading and progress messages reach it.
        mNVFilePlayer.GetHandler(mHandler);
        mNVFilePlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mNVFilePlayer, null, null, null);
        Player.SelectWindow(0);
        // Each update is applied through runOnUiThread, so the callback may come from any thread.
        // The null check guards the label.
        mNVFilePlayer.setTvTimeOSD(new ITimeTextCallback() {

            @Override
            public void setTimeText(String str) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (binding.allLayout.tvAlbumVideoPlayTime != null) {
                            binding.allLayout.tvAlbumVideoPlayTime.setText(str);
                        }
                    }
                });
            }

        });
        mNVFilePlayer.setTimeCallback(new IPlaybackCallback() {

            // When mTime is 0, a new baseline is taken only if the time has moved at least 1000 ms
            // from the previous value. For example, with mLastTime 0, a time of 5000 becomes the
            // baseline and the label shows 0; a later 8000 shows 3000 ms of elapsed time. Negative
            // differences are not shown, and a pending isStopPlay forces one 0 display. When
            // startPlay sets mTime from a positive recording start, that value is the baseline
            // instead.
            public void setTime(final long time) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (time > 0 && binding.allLayout.tvAlbumPlayVideoStartTime != null) {
                            if (mTime == 0) // 基准初始化
                            {
                                if (Math.abs(time - mLastTime) < 1000) {
                                    return; // 矫正时间，使时间不小于1s内更改，直到基准变正确
                                }
                                mTime = time;
                                binding.allLayout.tvAlbumPlayVideoStartTime
                                        .setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
                            } else {
                                LogUtil.d(TAG, "setTimeCallback:setTime:runOnUiThread:run: time=" + time +
                                        " mTime=" + mTime + " time-mTime=" + (time - mTime));
                                if (time - mTime >= 0) {
                                    binding.allLayout.tvAlbumPlayVideoStartTime
                                            .setText(GlobalDefines.getVideoDurationHourDateFormat().format(time - mTime));
                                }
                                if (isStopPlay) {
                                    binding.allLayout.tvAlbumPlayVideoStartTime
                                            .setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
                                    isStopPlay = false;
                                }
                            }
                            mLastTime = time;
                        }
                    }
                });
            }

            public void onReceiveFinishMSG(final int iReasonCode) {
            }
        });
        // Tapping the small picture swaps which channel is the main window, using the same 0/1
        // toggle as the swap button.
        mNVFilePlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick() {
                if (mIsDoubleChannelMode && mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                    if (mDoubleChannelMainWindowChn == 0) {
                        mDoubleChannelMainWindowChn = 1;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }
                    mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
            }
        });
        mNVFilePlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int chn) {
                LogUtil.d(TAG, "initPlayer -> onClick: " + chn);
            }

            @Override
            public void onDoubleClick(int chn) {
                //双击切换镜头
                LogUtil.d(TAG, "initPlayer -> onDoubleClick: " + chn);
                // In portrait, a double tap on style 0 switches to style 3 showing the tapped
                // channel alone, and another double tap goes back to style 0 with channel 0. In
                // landscape single mode (display mode 1), it flips between style 1 and style 3.
                // There, channel 0 maps to the splicing-based main channel: with splicing 2,
                // tapping channel 0 shows channel 1. Other states are left unchanged.
                if (mIsDoubleChannelMode) {
                    if (isPortrait) {
                        //竖屏
                        if (mDoubleChannelModeType == 0) {
                            mDoubleChannelModeType = 3;
                            if (chn == 0) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = 1;
                            }
                        } else if (mDoubleChannelModeType == 3) {
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                        }
                        if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                            mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mNVFilePlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        }
                    } else {
                        //横屏
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {
                                mDoubleChannelModeType = 3;
                                if (chn == 0) {
                                    mDoubleChannelMainWindowChn = ((mVideoSplicing == 0) || (mVideoSplicing == 1)) ? 0 : 1;
                                } else {
                                    mDoubleChannelMainWindowChn = ((mVideoSplicing == 0) || (mVideoSplicing == 1)) ? 1 : 0;
                                }
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 1;
                                mDoubleChannelMainWindowChn = ((mVideoSplicing == 0) || (mVideoSplicing == 1)) ? 0 : 1;
                            }

                            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                                mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mNVFilePlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                            }
                        }
                    }
                }
            }
        });
    }

    private void playNextFile(int currentPosition) {
        // Throttles switching: if a tap at t=1000 was accepted, one at t=1300 is dropped and one
        // at t=1600 is accepted.
        if (System.currentTimeMillis() - mChangeFileTime < CHANGE_FILE_INTERVAL) {
            return;
        }
        mChangeFileTime = System.currentTimeMillis();
        boolean needPlayNext = false;
        // Moves forward only while a next item exists. With 5 files, position 3 moves to 4; at
        // position 4 the condition 4 <= 3 fails and a toast is shown instead.
        if (currentPosition >= 0 && currentPosition <= mVideoViewInfoList.size() - 2) {
            mCurrentPosition = currentPosition + 1;
            mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
            needPlayNext = true;
        }

        if (needPlayNext) {
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                // Play/pause stays disabled until the player reports arg1 == 0 for the new file.
                // stopPlay runs before the view is cleared, and updateVideoParams reads the new
                // header before startPlay. clearData is true around the switch and set back to
                // false once playback has started.
                binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
                stopPlay();
                mNVFilePlayer.getGLFisheyeView().clearData(true);
                mNVFilePlayer.getGLFisheyeView().clean(0);
                mNVFilePlayer.getGLFisheyeView().clean(1);
                mNVFilePlayer.getGLFisheyeView().clearSurface();
                updateVideoParams();
                initModeStatus();
                initPlayModeStatus();
                startPlay(mCurrentFile.getFilePath());
                mNVFilePlayer.getGLFisheyeView().clearData(false);
            }
        } else {
            showToast(getString(R.string.str_album_no_next_video), Toast.LENGTH_SHORT);
        }
    }

    private void initPlayModeStatus() {
        // Each call rebinds the two landscape play-mode cells, replacing any earlier listeners:
        // cell 1 selects play mode 0, cell 2 selects play mode 4, and both keep the highlighted
        // icons and the portrait button icon in step.
        binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayMode = 0;
                mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
            }
        });
        binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayMode = 4;
                mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
            }
        });
        updatePlaymodeAndModeUI();
    }

    private void updateVideoParams() {
        // Reloads the header for mCurrentFile, which callers must have set. It resets the time
        // baseline, the labels, the mode table used by initPlayer, the main channel and the
        // double-channel layout, so a new file does not inherit the previous file's display state.
        long[] videoInfo = NVFilePlayer.getVideoFileInfoWithStartTime(0, mCurrentFile.getFilePath());
        mCamType = (int) videoInfo[0];
        mPanoX = (int) videoInfo[1];
        mPanoY = (int) videoInfo[2];
        mPanoRad = (int) videoInfo[3];
        mRecStartTime = videoInfo[4];
        mVideoSplicing = (int) videoInfo[6];
        mIsDoubleChannelMode = ((videoInfo[6] == 1) || (videoInfo[6] == 3));

        LogUtil.d(TAG, "updateVideoParams: videoInfo=" + mCamType + " " + mPanoX + " " + mPanoY + " " + mPanoRad +
                " " + mRecStartTime + ", " + mIsDoubleChannelMode + ", " + mVideoSplicing);
        // A negative recording start is treated as 0, which makes the time callback take its
        // baseline from the first player times.
        mTime = mRecStartTime < 0 ? 0L : mRecStartTime;
        // The end label shows this file's own duration instead of the duration passed in the
        // extras.
        mVideoDuration = mCurrentFile.getDuration();
        binding.allLayout.tvAlbumPlayVideoStartTime
                .setText(GlobalDefines.getVideoDurationHourDateFormat().format(mTime));
        binding.allLayout.tvAlbumPlayVideoEndTime
                .setText(GlobalDefines.getVideoDurationHourDateFormat().format(mVideoDuration));
        binding.allLayout.tvAlbumPlayVideoTitle.setText(mCurrentFile.getDisplayName());

        showOrHidePlaymodeAndMode();

        int displayMode = 1;
        if (mCamType == 2) {
            mPlayMode = 0;
            mMode = 0;
            displayMode = 5;
        } else if (mCamType == 1) {
            mPlayMode = 0;
            mMode = 1;
            displayMode = 5;
        } else {
            if (mIsDoubleChannelMode) {
                mPlayMode = 14;
                displayMode = 2;
            } else {
                mPlayMode = 13;
            }
            mMode = 0;
        }
        mNVFilePlayer.getGLFisheyeView().setDisplayMode(displayMode);
        mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode);// 设置显示模式
        mNVFilePlayer.setFixType(mMode);
        updatePlaymodeAndModeUI();
        // Portrait always uses channel 0; landscape uses channel 0 for splicing 0 or 1 and channel
        // 1 otherwise.
        mDoubleChannelMainWindowChn = ((isPortrait) || (mVideoSplicing == 0) || (mVideoSplicing == 1)) ? 0 : 1;
        changePlayViewSize();
        changeViewForGunBall();
        changeGLFisheyeViewDoubleChannelMode();
    }

    private void updatePlaymodeAndModeUI() {
        // Sets the portrait button icon for play modes 0, 3, 4, 6, 7 and 11. Only modes 0 and 4
        // also set the landscape cells. Modes 13 and 14, chosen for camera type 0, match no case
        // and leave the icons as they were.
        switch (mPlayMode) {
            case 4:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
            case 6:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                break;
            case 11:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                break;
            case 7:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                break;
            case 3:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                break;
            case 0:
                binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
        }
        initModeStatus();
    }

    private void initModeStatus() {
        // The button's height and icon depend on the mount mode; any value other than 0 or 1
        // changes nothing.
        if (mMode == 0) {
            ViewGroup.LayoutParams params = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
            params.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(params);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode1_gray);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams params = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
            params.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), MODE_HEIGHT);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(params);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setImageResource(R.drawable.preview_btn_installmode2_gray);
        }
    }

    private void showOrHidePlaymodeAndMode() {
        // Camera types 1 and 2 show the play-mode and mount-mode buttons. The right menu is shown
        // only for mount mode 1 when the requested orientation is landscape. Every other camera
        // type hides all of these.
        if (mCamType == 2 || mCamType == 1) {
            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setVisibility(View.VISIBLE);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.VISIBLE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.VISIBLE);

            if (mMode == 1 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
            }
        } else {
            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode.setVisibility(View.GONE);
            binding.allLayout.ivAlbumPlayVideoVerticalMode.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalPlaymode.setVisibility(View.GONE);
            binding.allLayout.viewSplitLineVerticalMode.setVisibility(View.GONE);
            binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the GL view reach the detector. Returning false leaves the event
        // unconsumed, so the view's own handling still runs, including the click, double-click and
        // picture-in-picture listeners set in initPlayer.
        if (v == mNVFilePlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * 单击手势，用于显示或隐藏 seekbar
     */
    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * Held weakly so the gesture detector does not keep the activity reachable.
         */
        private WeakReference<AlbumPlayVideoActivity> mWeakReference;

        public SingleTapGesture(AlbumPlayVideoActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // If the activity has already been collected, the tap is ignored.
            AlbumPlayVideoActivity activity = mWeakReference.get();
            if (activity == null) {
                return false;
            }
            // 仅横屏单击显示
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (activity.binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE) {
                    activity.binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
                    activity.binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.GONE);
                    activity.binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
                    activity.binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.GONE);
                } else {
                    activity.binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
                    activity.binding.allLayout.llAlbumVideoHorizontalPlayControl.setVisibility(View.VISIBLE);
                    if (activity.mMode == 1) {
                        activity.binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.allLayout.llAlbumVideoHorizontalRightMenu.setVisibility(View.GONE);
                    }
                    activity.binding.allLayout.clAlbumPlayVideoHorizontalShareDelete.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    }

    /**
     * 开始播放相册视频
     */
    private void startPlay(String filePath) {
        // Does nothing without a player or with an empty path, so callers need no checks of their
        // own.
        if (mNVFilePlayer == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        // Reads the header once more, so the fields always match the file actually being started,
        // even when onStart or onClicked call this without updateVideoParams.
        long[] videoInfo = NVFilePlayer.getVideoFileInfoWithStartTime(0, filePath);
        mCamType = (int) videoInfo[0];
        mPanoX = (int) videoInfo[1];
        mPanoY = (int) videoInfo[2];
        mPanoRad = (int) videoInfo[3];
        mRecStartTime = videoInfo[4];
        mVideoSplicing = (int) videoInfo[6];
        mIsDoubleChannelMode = ((videoInfo[6] == 1) || (videoInfo[6] == 3));
        LogUtil.d(TAG, "startPlay: videoInfo=" + mCamType + " " + mPanoX + " " + mPanoY + " " + mPanoRad +
                " " + mRecStartTime + ", " + mIsDoubleChannelMode + ", " + mVideoSplicing);
        binding.allLayout.tvAlbumVideoPlayTime.setText("");
        // The time overlay is cleared on every start and shown only for non-zero camera types;
        // screenshot reads its text for the stamp.
        if (mCamType == 0) {
            binding.allLayout.tvAlbumVideoPlayTime.setVisibility(View.GONE);
        } else {
            binding.allLayout.tvAlbumVideoPlayTime.setVisibility(View.VISIBLE);
        }

        mTime = mRecStartTime < 0 ? 0L : mRecStartTime;

        // Zeroes the shared Defines capture width and height before each start, then marks the
        // selected player as playing and enables rendering before StartPlay.
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mNVFilePlayer.EnableRender();
        isStopPlay = false;
        lastPlayProgress = 0;
        // The audio flag and two-channel flag are passed in here, so a mute or a double-channel
        // header is in effect from the first frame.
        mNVFilePlayer.StartPlay(Player.CurrentSelPlayer(), filePath, mIsAudioEnable, mIsDoubleChannelMode);
        mNVFilePlayer.setReverse(false);
        mNVFilePlayer.playAudio();
        // Sets the state flags and shows the pause icon and label in both orientations; the
        // elapsed label starts at 0.
        mIsPlaying = true;
        mIsPause = false;
        binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_gray);
        binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_pause);
        binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause
                .setImageResource(R.drawable.my_album_btn_pause_white);
        binding.allLayout.tvAlbumPlayVideoStartTime
                .setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
    }

    /**
     * 停止播放相册视频
     */
    private void stopPlay() {
        // Does nothing unless playing, so calling it twice, or from onDestroy after playback has
        // ended, has no further effect.
        if (mNVFilePlayer != null && mIsPlaying) {
            mNVFilePlayer.StopPlay();
            // Tells the time callback to reset the elapsed label once, in case a late callback
            // arrives after the stop.
            isStopPlay = true;
            mIsPlaying = false;
            mIsPause = false;
            if (binding.allLayout.ivAlbumPlayVideoPlayOrPause != null) {
                binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_play_gray);
            }
            if (binding.allLayout.tvAlbumPlayVideoPlayOrPause != null) {
                binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_play);
            }
            if (binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause
                        .setImageResource(R.drawable.my_album_btn_play_white);
            }
            // Clears the GL surface and resets the bar, elapsed label and loading spinner.
            mNVFilePlayer.getGLFisheyeView().clearsurface();
            if (binding.allLayout.seekBarAlbumPlayVideo != null) {
                binding.allLayout.seekBarAlbumPlayVideo.setProgress(0);
            }
            if (binding.allLayout.tvAlbumPlayVideoStartTime != null) {
                binding.allLayout.tvAlbumPlayVideoStartTime
                        .setText(GlobalDefines.getVideoDurationHourDateFormat().format(0L));
            }
            binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * 暂停或继续播放相册视频
     */
    private void pauseOrResumePlay() {
        // Ignored unless a file is loaded. It flips mIsPause and keeps the icons in both
        // orientations in step with the player's state.
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mIsPause) {
                mNVFilePlayer.resumePlay();
                mIsPause = false;
                binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_pause_gray);
                binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_pause);
                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause
                        .setImageResource(R.drawable.my_album_btn_pause_white);
            } else {
                mNVFilePlayer.pausePlay();
                mIsPause = true;
                binding.allLayout.ivAlbumPlayVideoPlayOrPause.setImageResource(R.drawable.my_album_btn_play_gray);
                binding.allLayout.tvAlbumPlayVideoPlayOrPause.setText(R.string.str_alarm_message_play);
                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause
                        .setImageResource(R.drawable.my_album_btn_play_white);
            }
        }
    }

    /**
     * 截屏
     */
    private void screenshot(int camType) {
        // Only works while a file is loaded. It grabs the current frame, adds a split line for
        // double-channel files, and saves a JPEG under the image folder, named from the current
        // time and the device id.
        if (mNVFilePlayer != null && mIsPlaying) {
            String saveFilePath = null;
            try {
                String imageFilePath = GlobalDefines.getImageFilePath();
                // Without an image folder path, a toast is shown and nothing is saved.
                if (imageFilePath == null) {
                    showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmap = mNVFilePlayer.Screenshot();
                if (bitmap == null) {
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    return;
                }
                if (mIsDoubleChannelMode) {
                    bitmap = GlobalDefines.addBitmapHorizontalSplitLine(bitmap);
                }
                File folder = new File(imageFilePath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // A device id that is not a number is stored in the name as -1.
                int deviceID = -1;
                try {
                    deviceID = Integer.parseInt(mCurrentFile.getDeviceID());
                } catch (NumberFormatException e) {
                    // 设备ID不是数字时保持-1
                }
                String screenShotFileName = GlobalDefines
                        .getScreenshotFileName(GlobalDefines.getFileNameSimpleDateFormat().format(new Date()), deviceID);
                File file = new File(folder.getAbsolutePath() + File.separator + screenShotFileName);
                saveFilePath = file.getAbsolutePath();

                FileOutputStream fos = new FileOutputStream(file);
                // Camera type 0 saves the frame as it is. Other types copy it into a mutable
                // RGB_565 bitmap so a Canvas can draw the time overlay text in white at 34 px. For
                // a 1920x1080 frame the text starts at x = 1920 / 1.55, about 1238.7, and the
                // baseline y = 1080 / 19 = 56 using integer division.
                if (camType == 0) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } else {
                    String timeStr = binding.allLayout.tvAlbumVideoPlayTime.getText().toString();
                    Bitmap bitM = bitmap.copy(Bitmap.Config.RGB_565, true);
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setStrokeWidth(4);
                    // 字号
                    paint.setTextSize(34);
                    paint.setStyle(Paint.Style.FILL);
                    Canvas canvas = new Canvas(bitM);
                    canvas.drawText(timeStr, (float) (bitM.getWidth() / 1.55),
                            bitM.getHeight() / 19, paint);
                    bitM.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    try {
                        bitM.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The media scan makes the new image visible to the media store. needRefresh marks
                // the image album list for reloading.
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{saveFilePath}, null, null);
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                AlbumImageFragment.needRefresh = true;
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                handleSaveFileFailed(saveFilePath);
            }
        }
    }

    private void handleSaveFileFailed(final String filePath) {
        // A null path means no file was created, so there is nothing to remove; delete errors are
        // only logged.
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
     * 切换静音状态
     */
    private void voiceToggle() {
        // Ignored unless a file is loaded. The flag, both icons and the player's audio are changed
        // together.
        if (mNVFilePlayer != null && mIsPlaying) {
            mIsAudioEnable = !mIsAudioEnable;// 是否开启声音
            if (mIsAudioEnable) {
                binding.allLayout.ivAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.allLayout.ivAlbumPlayVideoHorizontalVoice
                        .setImageResource(R.drawable.preview_btn_openvoice_white);
            } else {
                binding.allLayout.ivAlbumPlayVideoVerticalVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.allLayout.ivAlbumPlayVideoHorizontalVoice
                        .setImageResource(R.drawable.preview_btn_closevoice_white);
            }
            mNVFilePlayer.SetAudioParam(mIsAudioEnable);// 设置声音
        }
    }

    /**
     * 显示播放模式变换菜单
     */
    private void showPlayModeSetting(View v) {
        // Ignored unless a file is loaded. A new popup is built each time, after dismissing any
        // earlier one. Its choices depend on mount mode: mode 0 offers play modes 0, 3, 7, 11 and
        // 6 with the 72 dp height, and mode 1 offers modes 0 and 4 with the 40 dp height.
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mPlayModeSettingPopupWindow != null) {
                if (mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
                mPlayModeSettingPopupWindow = null;
            }
            mPlayModeSettingPopupWindow = new PopupWindow();
            mPlayModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPlayModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPlayModeSettingPopupWindow.setOutsideTouchable(true);
            mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            int height = 0;
            switch (mMode) {
                case 0:
                    View wallView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                    ImageView Wall1 = (ImageView) wallView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                    ImageView Wall2 = (ImageView) wallView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                    ImageView Wall3 = (ImageView) wallView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                    ImageView Wall4 = (ImageView) wallView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                    ImageView Wall5 = (ImageView) wallView.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                    ImageView WallUpSideDown = (ImageView) wallView
                            .findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
                    WallUpSideDown.setVisibility(View.INVISIBLE);
                    height = GlobalDefines.dp2px(getApplicationContext(), POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT);

                    // Highlights the current play mode among the five choices; any other value
                    // leaves all five as set in the layout.
                    switch (mPlayMode) {
                        case 0:
                            Wall1.setImageResource(R.drawable.preview_btn_displaymode1);
                            Wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            Wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            Wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            Wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;

                        case 11:
                            Wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            Wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            Wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            Wall4.setImageResource(R.drawable.preview_btn_displaymode2);
                            Wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;

                        case 3:
                            Wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            Wall2.setImageResource(R.drawable.preview_btn_displaymode3);
                            Wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            Wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            Wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;

                        case 7:
                            Wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            Wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            Wall3.setImageResource(R.drawable.preview_btn_displaymode5);
                            Wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            Wall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                            break;

                        case 6:
                            Wall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            Wall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                            Wall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                            Wall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                            Wall5.setImageResource(R.drawable.preview_btn_displaymode4);
                            break;
                    }

                    Wall1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 0;
                            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                                    .setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            mPlayModeSettingPopupWindow.dismiss();

                        }
                    });

                    Wall2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 3;
                            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                                    .setImageResource(R.drawable.preview_btn_displaymode3_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    Wall3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 7;
                            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                                    .setImageResource(R.drawable.preview_btn_displaymode5_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    Wall4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 11;
                            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                                    .setImageResource(R.drawable.preview_btn_displaymode2_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    Wall5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 6;
                            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                                    .setImageResource(R.drawable.preview_btn_displaymode4_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    mPlayModeSettingPopupWindow.setContentView(wallView);
                    break;
                case 1:
                    View cellView = LayoutInflater.from(getApplicationContext())
                            .inflate(R.layout.popup_playmode_setting_wall_layout, null);
                    ImageView Cell1 = (ImageView) cellView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                    ImageView Cell2 = (ImageView) cellView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                    ImageView CellUpSideDown = (ImageView) cellView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
                    CellUpSideDown.setVisibility(View.GONE);
                    height = GlobalDefines.dp2px(getApplicationContext(), POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT);

                    // Highlights play mode 0 or 4; any other value leaves the two cells as set in
                    // the layout.
                    switch (mPlayMode) {
                        case 0:
                            Cell1.setImageResource(R.drawable.preview_btn_displaymode1);
                            Cell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                            break;

                        case 4:
                            Cell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                            Cell2.setImageResource(R.drawable.preview_btn_displaymode6);
                            break;
                    }

                    Cell1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 0;
                            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                                    .setImageResource(R.drawable.preview_btn_displaymode1_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    Cell2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPlayMode = 4;
                            mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                            binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                                    .setImageResource(R.drawable.preview_btn_displaymode6_gray);
                            mPlayModeSettingPopupWindow.dismiss();
                        }
                    });

                    mPlayModeSettingPopupWindow.setContentView(cellView);
                    break;
            }

            // The progress bar is hidden while the popup is open, and the dismiss listener always
            // makes it visible again.
            if (binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE) {
                binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
            }
            mPlayModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
                }
            });
            // Opens the popup above the button: a 120 px button with a 72 dp popup at density 3
            // gives a y offset of -(120 + 216 + 10) = -346 px.
            mPlayModeSettingPopupWindow.showAsDropDown(v, 0, -(v.getHeight() + height + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    /**
     * 显示安装模式变换菜单
     */
    private void showModeSetting(View v) {
        // Ignored unless a file is loaded. The popup highlights the current mount mode. Either
        // choice sets the new mount mode on the player, resets play mode to 0, and updates the
        // button height, its icon and the landscape play-mode cells.
        if (mNVFilePlayer != null && mIsPlaying) {
            if (mModeSettingPopupWindow != null) {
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
            mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            View modeSettingViw = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_mode_setting_layout, null);
            ImageView modeSettingViwWall = modeSettingViw.findViewById(R.id.iv_popup_mode_setting_wall);
            ImageView modeSettingViewCell = modeSettingViw.findViewById(R.id.iv_popup_mode_setting_cell);
            if (mMode == 1) {
                modeSettingViwWall.setImageResource(R.drawable.preview_btn_installmode2);
                modeSettingViewCell.setImageResource(R.drawable.preview_btn_installmode1_white);
            } else if (mMode == 0) {
                modeSettingViwWall.setImageResource(R.drawable.preview_btn_installmode2_white);
                modeSettingViewCell.setImageResource(R.drawable.preview_btn_installmode1);
            }
            modeSettingViwWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMode = 1;
                    mNVFilePlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                            .setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                    ViewGroup.LayoutParams params = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
                    params.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), MODE_HEIGHT);
                    binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(params);
                    binding.allLayout.ivAlbumPlayVideoVerticalMode
                            .setImageResource(R.drawable.preview_btn_installmode2_gray);
                    binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1
                            .setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2
                            .setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });

            modeSettingViewCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMode = 0;
                    mNVFilePlayer.setFixType(mMode);
                    mPlayMode = 0;
                    mNVFilePlayer.getGLFisheyeView().setMode(mPlayMode); // 设置当前模式
                    binding.allLayout.ivAlbumPlayVideoVerticalPlaymode
                            .setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    ViewGroup.LayoutParams params = binding.allLayout.ivAlbumPlayVideoVerticalMode.getLayoutParams();
                    params.height = GlobalDefines.dp2px(binding.allLayout.ivAlbumPlayVideoVerticalMode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
                    binding.allLayout.ivAlbumPlayVideoVerticalMode.setLayoutParams(params);
                    binding.allLayout.ivAlbumPlayVideoVerticalMode
                            .setImageResource(R.drawable.preview_btn_installmode1_gray);
                    binding.allLayout.ivPopupHorizontalPlaymodeSettingCell1
                            .setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.allLayout.ivPopupHorizontalPlaymodeSettingCell2
                            .setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            // The popup's upward offset adds the 44 dp height and the 40 dp height plus the
            // margin, whatever the current mount mode is.
            int height = GlobalDefines.dp2px(getApplicationContext(), POPUP_WINDOW_MODE_HEIGHT);
            mModeSettingPopupWindow.setContentView(modeSettingViw);
            if (binding.allLayout.llAlbumPlayVideoProgressControl.getVisibility() == View.VISIBLE) {
                binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.GONE);
            }
            mModeSettingPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.allLayout.llAlbumPlayVideoProgressControl.setVisibility(View.VISIBLE);
                }
            });
            mModeSettingPopupWindow.showAsDropDown(v, 0,
                    -(GlobalDefines.dp2px(getApplicationContext(), MODE_HEIGHT) + height + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    private void playPreviousFile(int currentPosition) {
        // Uses the same 500 ms throttle and the same stop, clear and start sequence as
        // playNextFile.
        if (System.currentTimeMillis() - mChangeFileTime < CHANGE_FILE_INTERVAL) {
            return;
        }
        mChangeFileTime = System.currentTimeMillis();
        boolean needPlayPrevious = false;
        // Moves back only from positions above 0; at position 0 a toast is shown. Position 3
        // becomes 2.
        if (currentPosition > 0 && currentPosition < mVideoViewInfoList.size()) {
            mCurrentPosition = currentPosition - 1;
            mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
            needPlayPrevious = true;
        }

        if (needPlayPrevious) {
            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
                binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
                stopPlay();
                mNVFilePlayer.getGLFisheyeView().clearData(true);
                mNVFilePlayer.getGLFisheyeView().clean(0);
                mNVFilePlayer.getGLFisheyeView().clean(1);
                mNVFilePlayer.getGLFisheyeView().clearSurface();
                updateVideoParams();
                initModeStatus();
                initPlayModeStatus();
                startPlay(mCurrentFile.getFilePath());
                mNVFilePlayer.getGLFisheyeView().clearData(false);
            }
        } else {
            showToast(getString(R.string.str_album_no_previous_video), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 分享相册视频
     */
    private void shareSpecifiedFile(final String shareFilePath) {
        showConfirmAndCancelDialog(false, true, true, null,
                getString(R.string.str_album_share_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        List<String> shareFileList = new ArrayList<>();
                        shareFileList.add(shareFilePath);
                        Functions.shareVideo(shareFileList, AlbumPlayVideoActivity.this);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showShareSpecifiedFileDialog(final String shareFilePath) {
        // A second tap while the dialog is showing is ignored. Confirming shares the single path
        // passed in.
        if (shareDialog != null && shareDialog.isVisible()) {
            return;
        }
        shareDialog = ConfirmAndCancelDialog.newInstance(false, true, true, null,
                getResources().getString(R.string.str_album_share_one_video), true);
        shareDialog.setOnDialogButtonClickListener(new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                List<String> shareFileList = new ArrayList<>();
                shareFileList.add(shareFilePath);
                Functions.shareVideo(shareFileList, AlbumPlayVideoActivity.this);
            }

            @Override
            public void onCancelClick() {

            }
        });
        // The dialog is shown only if the activity is not finishing.
        if (!isFinishing()) {
            shareDialog.show(getSupportFragmentManager(), ConfirmAndCancelDialog.class.getSimpleName());
        }
    }

    /**
     * 删除指定相册视频
     */
    private void deleteSpecifiedFile(final int currentPosition) {
        showConfirmAndCancelDialog(false, true, true, null,
                getString(R.string.str_album_delete_one_video), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopPlay();
                        AlbumVideoInfo deleteAlbumVideoInfo = null;
                        if (mVideoViewInfoList != null && currentPosition >= 0 && currentPosition < mVideoViewInfoList.size()) {
                            deleteAlbumVideoInfo = mVideoViewInfoList.get(currentPosition);
                        }
                        if (deleteAlbumVideoInfo != null) {
                            showLoadDilaogWithCancelControl(false, false, "", null);
                            // 删除本地视频
                            AlbumPlayVideoActivity.this.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Video.Media.DATA + "=?", new String[]{deleteAlbumVideoInfo.getFilePath()});
                            int targetCurrentPosition;
                            if (currentPosition == mVideoViewInfoList.size() - 1) {
                                mVideoViewInfoList.remove(deleteAlbumVideoInfo);
                                targetCurrentPosition = mVideoViewInfoList.size() - 1;
                            } else {
                                mVideoViewInfoList.remove(deleteAlbumVideoInfo);
                                targetCurrentPosition = currentPosition;
                            }
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            });
                            if (targetCurrentPosition >= 0 && targetCurrentPosition < mVideoViewInfoList.size()) {
                                if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                                    mNVFilePlayer.getGLFisheyeView().clearData(true);
                                    mNVFilePlayer.getGLFisheyeView().clean(0);
                                    mNVFilePlayer.getGLFisheyeView().clean(1);
                                    mNVFilePlayer.getGLFisheyeView().clearSurface();

                                    mCurrentPosition = targetCurrentPosition;
                                    mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                                    updateVideoParams();
                                    initModeStatus();
                                    initPlayModeStatus();
                                    startPlay(mCurrentFile.getFilePath());
                                    mNVFilePlayer.getGLFisheyeView().clearData(false);
                                }
                            } else {
                                finish();
                            }
                            AlbumVideoFragment.needRefresh = true;
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    private void showDeleteSpecifiedFileDialog(final int currentPosition) {
        // Only one delete dialog is shown at a time. On confirm, playback is stopped first, then
        // the item at the given position is deleted through the media store.
        if (deleteDialog != null && deleteDialog.isVisible()) {
            return;
        }
        deleteDialog = ConfirmAndCancelDialog.newInstance(false, true, true, null,
                getResources().getString(R.string.str_album_delete_one_video), true);
        deleteDialog.setOnDialogButtonClickListener(new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                stopPlay();
                AlbumVideoInfo deleteAlbumVideoInfo = null;
                if (mVideoViewInfoList != null && currentPosition >= 0 && currentPosition < mVideoViewInfoList.size()) {
                    deleteAlbumVideoInfo = mVideoViewInfoList.get(currentPosition);
                }
                if (deleteAlbumVideoInfo != null) {
                    showLoadDilaogWithCancelControl(false, false, "", null);
                    LogUtil.i(TAG, "run: delete");
                    boolean hasDelete = false;
                    // From Android Q the row is deleted by its media id. Here a result other than
                    // -1 counts as deleted. If the app does not own the item, a
                    // RecoverableSecurityException is thrown: the pending item and position are
                    // saved, the system request starts with code 1010, and hasDelete stays false,
                    // so the list is left untouched until onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            //删除公共空间的源文件.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, deleteAlbumVideoInfo.getId());
                            int deleteNum = getContentResolver().delete(uri, null, null);
                            LogUtil.i(TAG, "Android Q+ delete = " + deleteNum);
                            hasDelete = deleteNum != -1;
                        } catch (RecoverableSecurityException e) {
                            //捕获RecoverableSecurityException异常，发送请求。
                            mDeletePosition = currentPosition;
                            mDeleteVideoInfo = deleteAlbumVideoInfo;
                            try {
                                // 请求码1010，在onActivityResult中继续删除
                                startIntentSenderForResult(e.getUserAction().getActionIntent().getIntentSender(),
                                        1010, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException ex) {
                            }
                        }
                    } else {
                        // Before Android Q the row is matched on its file path, and the delete
                        // counts only if exactly one row was removed.
                        int deleteNum = AlbumPlayVideoActivity.this.getContentResolver()
                                .delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Video.Media.DATA + "=?", new String[]{deleteAlbumVideoInfo.getFilePath()});
                        LogUtil.i(TAG, "before Android Q delete = " + deleteNum);
                        hasDelete = deleteNum == 1;
                    }
                    LogUtil.i(TAG, "hasDelete = " + hasDelete);
                    if (hasDelete) {
                        int targetCurrentPosition;
                        // Picks the item to play next. With 5 items, deleting index 4 leaves 4 and
                        // plays index 3; deleting index 2 plays index 2, which now holds the old
                        // item 3. Deleting the only item gives -1, and the activity finishes after
                        // 100 ms.
                        if (currentPosition == mVideoViewInfoList.size() - 1) {
                            mVideoViewInfoList.remove(deleteAlbumVideoInfo);
                            targetCurrentPosition = mVideoViewInfoList.size() - 1;
                        } else {
                            mVideoViewInfoList.remove(deleteAlbumVideoInfo);
                            targetCurrentPosition = currentPosition;
                        }
                        AlbumVideoFragment.needRefresh = true;
                        // The new file is loaded with the same clear, update and start sequence as
                        // the previous/next handlers.
                        if (targetCurrentPosition >= 0 && targetCurrentPosition < mVideoViewInfoList.size()) {
                            if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                                mNVFilePlayer.getGLFisheyeView().clearData(true);
                                mNVFilePlayer.getGLFisheyeView().clean(0);
                                mNVFilePlayer.getGLFisheyeView().clean(1);
                                mNVFilePlayer.getGLFisheyeView().clearSurface();

                                mCurrentPosition = targetCurrentPosition;
                                mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                                updateVideoParams();
                                initModeStatus();
                                initPlayModeStatus();
                                startPlay(mCurrentFile.getFilePath());
                                mNVFilePlayer.getGLFisheyeView().clearData(false);
                            }
                        } else {
                            if (mBaseActivityHandler != null) {
                                mBaseActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i(TAG, "run: finish");
                                        finish();
                                    }
                                }, 100);
                            }
                        }
                    }
                    // The loading dialog is dismissed through a post in every outcome, including a
                    // failed delete or a pending permission request.
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        if (!isFinishing()) {
            deleteDialog.show(getSupportFragmentManager(), ConfirmAndCancelDialog.class.getSimpleName());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player, then empties the static list so its entries are not kept
        // after this screen closes.
        super.onDestroy();
        stopPlay();
        if (mNVFilePlayer != null) {
            mNVFilePlayer.release();
        }
        if (mVideoViewInfoList != null) {
            mVideoViewInfoList.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Continues a delete that the user approved from the 1010 request. It deletes again by id,
        // and if that succeeds it picks the next item the same way as the delete dialog: play the
        // new current file, or finish after 100 ms when the list is empty.
        if (requestCode == 1010 && resultCode == Activity.RESULT_OK) {
            // Returns early if no delete is pending.
            if (mDeleteVideoInfo == null) {
                return;
            }
            boolean b = false;
            try {
                //删除公共空间的源文件.
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mDeleteVideoInfo.getId());
                int deleteNum = getContentResolver().delete(uri, null, null);
                // Errors are logged and leave b false, so the list and playback stay as they are.
                b = deleteNum != -1;
            } catch (Exception e) {
                LogUtil.e(TAG, "onActivityResult exception: " + e.toString());
            }
            if (b) {
                int targetCurrentPosition;
                if (mDeletePosition == mVideoViewInfoList.size() - 1) {
                    mVideoViewInfoList.remove(mDeleteVideoInfo);
                    targetCurrentPosition = mVideoViewInfoList.size() - 1;
                } else {
                    mVideoViewInfoList.remove(mDeleteVideoInfo);
                    targetCurrentPosition = mDeletePosition;
                }
                AlbumVideoFragment.needRefresh = true;
                if (targetCurrentPosition >= 0 && targetCurrentPosition < mVideoViewInfoList.size()) {
                    if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
                        mNVFilePlayer.getGLFisheyeView().clearData(true);
                        mNVFilePlayer.getGLFisheyeView().clean(0);
                        mNVFilePlayer.getGLFisheyeView().clean(1);
                        mNVFilePlayer.getGLFisheyeView().clearSurface();
                        mCurrentPosition = targetCurrentPosition;
                        mCurrentFile = mVideoViewInfoList.get(mCurrentPosition);
                        updateVideoParams();
                        initModeStatus();
                        initPlayModeStatus();
                        startPlay(mCurrentFile.getFilePath());
                        mNVFilePlayer.getGLFisheyeView().clearData(false);
                    }
                } else {
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i(TAG, "run: finish");
                                finish();
                            }
                        }, 100);
                    }
                }
            }
        }
    }

    /**
     * Receives player messages. It holds the activity weakly and drops messages once the activity
     * has been collected.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<AlbumPlayVideoActivity> mWeakReference;

        public ActivityHandler(AlbumPlayVideoActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg.toString() + "]");
            AlbumPlayVideoActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            // arg1 1 shows the loading spinner and disables both play/pause controls; arg1 0 hides
            // the spinner and enables them again; arg1 2 carries progress as a percentage in arg2.
            if (msg.arg1 == 1) {
                if (activity.binding.allLayout.pbAlbumVideoPlayProgressbar != null) {
                    activity.binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.VISIBLE);
                }
                if (activity.binding.allLayout.llAlbumPlayVideoPlayOrPause != null) {
                    activity.binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(false);
                }
                if (activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
                    activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(false);
                }
            } else if (msg.arg1 == 0) {
                if (activity.binding.allLayout.pbAlbumVideoPlayProgressbar != null) {
                    activity.binding.allLayout.pbAlbumVideoPlayProgressbar.setVisibility(View.GONE);
                }
                if (activity.binding.allLayout.llAlbumPlayVideoPlayOrPause != null) {
                    activity.binding.allLayout.llAlbumPlayVideoPlayOrPause.setEnabled(true);
                }
                if (activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause != null) {
                    activity.binding.allLayout.ivAlbumVideoHorizontalPlayControlPlayOrPause.setEnabled(true);
                }
            } else if (msg.arg1 == 2) {
                if (activity.binding.allLayout.seekBarAlbumPlayVideo != null) {
                    LogUtil.d(TAG, "handleMessage: progress=" + msg.arg2 + " lastProgress=" + activity.lastPlayProgress +
                            " seekBarTracking=" + activity.mIsSeekBarTracking);
                    // Progress below 100 moves the thumb only when the user is not dragging and a
                    // file is playing. At 100, the bar is shown full, playback stops, the time
                    // overlay is hidden and the bar goes back to 0, so the next play/pause tap
                    // restarts the file.
                    if (msg.arg2 != 100) {
                        if (!activity.mIsSeekBarTracking && activity.mIsPlaying) {
                            activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(msg.arg2);
                            activity.lastPlayProgress = msg.arg2;
                        }
                    }
                    if (msg.arg2 == 100) {
                        activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(msg.arg2);
                        activity.lastPlayProgress = 0;
                        // 播放结束
                        activity.stopPlay();
                        activity.binding.allLayout.tvAlbumVideoPlayTime.setVisibility(View.GONE);
                        activity.binding.allLayout.seekBarAlbumPlayVideo.setProgress(0);
                    }
                }
            }
        }
    }

    private void changePlayViewSize() {
        // In portrait the video frame takes the full width, and the ratio sets its height:
        // "h,16:18" makes a 1080 px wide frame 1215 px tall for double channel, and "h,1:1" makes
        // it square otherwise. In landscape the ratio is cleared and the frame fills its parent.
        if (isPortrait) {
            if (mIsDoubleChannelMode) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
                layoutParams.dimensionRatio = "h,16:18";
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = 0;
                binding.allLayout.flBlackBackground.setLayoutParams(layoutParams);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
                layoutParams.dimensionRatio = "h,1:1";
                layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = 0;
                binding.allLayout.flBlackBackground.setLayoutParams(layoutParams);
            }
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.allLayout.flBlackBackground.getLayoutParams();
            layoutParams.dimensionRatio = "";
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            binding.allLayout.flBlackBackground.setLayoutParams(layoutParams);
        }
    }

    private void changeViewForGunBall() {
        // In portrait the double-channel buttons are always hidden. In landscape they appear only
        // for double-channel files: display mode 2 shows tile, swap and picture-in-picture, with
        // the position button only while picture-in-picture is on, and mode 1 shows only the
        // tile/single button.
        if (isPortrait) {
            binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
            binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
            binding.allLayout.ibtPictureCtrlFull.setVisibility(View.GONE);
            binding.allLayout.ibtAdjustFull.setVisibility(View.INVISIBLE);
        } else {
            if (mIsDoubleChannelMode) {
                if (mDoubleChannelDisplayMode == 2) {
                    binding.allLayout.ibtGunBallDisplayFull.setImageResource((R.drawable.playback_btn_doublepicture_multi));
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtSwitchFull.setVisibility(View.VISIBLE);
                    if (mIsOpenPicInPic) {
                        binding.allLayout.ibtAdjustFull.setVisibility(View.VISIBLE);
                    } else {
                        binding.allLayout.ibtAdjustFull.setVisibility(View.INVISIBLE);
                    }

                } else {
                    binding.allLayout.ibtGunBallDisplayFull.setImageResource((R.drawable.playback_btn_swichpicture_multi));
                    binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.VISIBLE);
                    binding.allLayout.ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                    binding.allLayout.ibtSwitchFull.setVisibility(View.INVISIBLE);
                    binding.allLayout.ibtAdjustFull.setVisibility(View.INVISIBLE);
                }

            } else {
                binding.allLayout.ibtGunBallDisplayFull.setVisibility(View.GONE);
                binding.allLayout.ibtSwitchFull.setVisibility(View.GONE);
                binding.allLayout.ibtPictureCtrlFull.setVisibility(View.GONE);
                binding.allLayout.ibtAdjustFull.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void changeGLFisheyeViewDoubleChannelMode() {
        // Turns the fields into the view's settings. In portrait it forces style 0 and channel 0.
        // In landscape it gives style 2 or 3 for display mode 2, depending on picture-in-picture,
        // and style 1 otherwise, keeping the current main channel. Then it sends the style, main
        // channel and picture-in-picture position. Without a player or view, the fields are not
        // changed.
        if (mNVFilePlayer != null && mNVFilePlayer.getGLFisheyeView() != null) {
            if (isPortrait) {
                mDoubleChannelModeType = 0;
                mDoubleChannelMainWindowChn = 0;
            } else {
                //根据具体的显示模式决定显示风格
                if (mDoubleChannelDisplayMode == 2) {
                    if (mIsOpenPicInPic) {
                        mDoubleChannelModeType = 2;
                    } else {
                        mDoubleChannelModeType = 3;
                    }
                } else {
                    mDoubleChannelModeType = 1;
                }
            }
            mNVFilePlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
            mNVFilePlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mNVFilePlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
        }

    }
}
