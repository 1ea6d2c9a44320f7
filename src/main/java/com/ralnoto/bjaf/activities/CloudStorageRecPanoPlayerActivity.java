/*
 * Plays a list of recorded files from a panoramic camera through HSMediaPlayer, which renders into
 * a GLFisheyeView placed in the layout. actionStart packs the file list, login handle and server
 * details into the Intent, and doInOnCreateMethod reads them back before building the player, the
 * mode icons and the two seek bars. onResume starts playback and onPause stops it, so playback
 * runs only while the activity is in the foreground. mRecListPosition picks the file that
 * startPlay streams, and the previous/next buttons move it and then restart playback after a
 * delay. Player messages on the shared base handler drive both seek bars through handleMessage,
 * orientation changes swap the portrait and landscape control sets, and a gesture detector turns
 * flings on the video into PTZ steps.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudRecPanoPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.RecordFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CloudStorageRecPanoPlayerActivity extends BaseActivity<ActivityCloudRecPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "CloudRecPlayerActivity";
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    /**
     * Static, so one value is shared by every instance of this activity and outlives any one of
     * them. portrait() writes it on each orientation change, startPlay reads it to choose which
     * seek bar holds the position to restore, and back() reads it to decide between leaving
     * portrait and closing.
     */
    private static boolean isPortrait = true;
    /**
     * Display mode code passed to GLFisheyeView.setMode. The values this class assigns are 0, 3,
     * 4, 6, 7 and 11. The value picks the highlighted icon in initPlayModeStatus and
     * showPlayModeSetting, and showPortraitView reapplies it.
     */
    private int mPlayMode = 0;
    /**
     * Height in dp, converted with dp2px, for the device-mode icon when mMode is 1.
     * showModeSetting also uses it for the popup's vertical offset.
     */
    private static final int MODE_HEIGHT = 44;
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    /**
     * The popup sizes below are in dp and go through dp2px before use, except this margin, which
     * is added to the offsets as raw pixels.
     */
    private static final int POPUP_WINDOW_BOTTOM_MARGIN = 10;
    private static final int POPUP_WINDOW_MODE_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT = 40;
    private static final int POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT = 72;
    private boolean mPlaySound = true;
    /**
     * The file list comes from the launching Intent and mRecListPosition indexes into it. The
     * previous/next handlers keep the index within 0..size-1, and doInOnCreateMethod and startPlay
     * index the list without further checks.
     */
    private ArrayList<RecordFileInfo> mRecInfoList;
    private int mRecListPosition;
    private int mUserID;
    /**
     * Set to true only by startPlay and to false only by stopPlay. It decides whether the pause
     * button stops or starts playback, and screenshot, voice toggle and both popups refuse to act
     * while it is false.
     */
    private boolean mIsPlaying;
    /**
     * Voice state shared by voiceToggle and startPlay. Each restart therefore keeps the user's
     * last choice, and it is true at launch.
     */
    private boolean mIsPlayVoice = true;
    private int mDeviceID;
    /**
     * Cleared for one second after the user releases a seek bar. During that time handleMessage
     * ignores progress reports from the player, so the thumb does not jump back to the old
     * position before the seek takes effect.
     */
    private boolean mIsNeedUpdatePlayProgress = true;
    /**
     * Set in onPause and cleared in onResume. The delayed restart posted by previous/next checks
     * it, so playback does not start while the activity is in the background.
     */
    private boolean isOnPause;
    /**
     * Installation mode. initModeStatus sets it from the login handle's camera type and
     * showModeSetting lets the user change it. It chooses the play-mode popup layout (five options
     * for 0, two for 1) and whether the landscape right menu is shown.
     */
    private int mMode;
    private String mAccessToken;
    private String mEcsIP;
    private int mEcsPort;
    private String mEcsIP2;
    private int mEcsPort2;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private boolean mReversePRI;
    private HSMediaPlayer mPanoPlayer;
    private GestureDetector mGestureDetector;
    private LoginHandle mLoginHandle;
    /**
     * Flipped by the upside-down button in the play-mode popup. It chooses which invert icon is
     * shown the next time the popup is built.
     */
    private boolean mIsReverse;
    private ScreenSwitchUtils mScreenSwitchUtils;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        Intent startingIntent = getIntent();
        if (startingIntent != null) {
            // The list and login handle travel as parcelables inside a Bundle stored under
            // "msgData", the same key actionStart writes. The other values are top-level extras.
            Bundle bundle = startingIntent.getBundleExtra("msgData");
            // Defaults to the first file when the extra is missing.
            mRecListPosition = startingIntent.getIntExtra(KEY_RECORDFILE_POSITION, 0);
            if (bundle != null) {
                LogUtil.i(TAG, "bundle != null");
                mRecInfoList = bundle.getParcelableArrayList(KEY_RECORDFILEINFO);
                mLoginHandle = bundle.getParcelable(KEY_LOGINHANDLE);
            }
            mDeviceID = startingIntent.getIntExtra(KEY_DEVICE_ID, 0);
            mAccessToken = startingIntent.getStringExtra(KEY_ACCESSTOKEN);
            mUserID = startingIntent.getIntExtra(KEY_USERID, 0);
            mEcsIP = startingIntent.getStringExtra(KEY_ECSIP);
            // Both ports default to 80 when no extra was supplied.
            mEcsPort = startingIntent.getIntExtra(KEY_ECSPORT, 80);
            mEcsIP2 = startingIntent.getStringExtra(KEY_ECSIP2);
            mEcsPort2 = startingIntent.getIntExtra(KEY_ECSPORT2, 80);
        }
        binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(getString(R.string.str_play_cloud_rec));
        // Both end-time labels show the length of the current file. This line needs the Bundle to
        // have been present, so that mRecInfoList is not null, and needs the position to be inside
        // the list; otherwise this line throws.
        binding.txtVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        binding.txtHorizontalEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        // initView runs first because it creates mPanoPlayer, which later steps such as
        // showPortraitView and onResume use.
        initView();
        initScreenSwitch();
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here has a matching case in onClicked. Add any new button to both
        // places.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_vertical_play_devicemode, R.id.iv_vertical_play_view_horizontal, R.id.iv_horizontal_play_view_vertical, R.id.iv_vertical_play_screenshot, R.id.iv_horizontal_play_screenshot, R.id.iv_vertical_play_voice, R.id.iv_horizontal_play_voice, R.id.iv_pause_video_vertical, R.id.iv_pause_video_horizontal, R.id.iv_last_video_vertical, R.id.iv_last_video_horizontal, R.id.iv_next_video_vertical, R.id.iv_next_video_horizontal, R.id.iv_vertical_play_playmode,};
    }

    @Override
    protected void onClicked(View v) {
        // The vertical and horizontal copies of each control share a case, so the portrait and
        // landscape layouts behave the same.
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
                break;
            case R.id.iv_vertical_play_playmode:
                showPlayModeSetting(v);
                break;
            case R.id.iv_vertical_play_devicemode:
                showModeSetting(v);
                break;
            case R.id.iv_vertical_play_view_horizontal:
            case R.id.iv_horizontal_play_view_vertical:
                toggleScreen();
                break;
            case R.id.iv_vertical_play_screenshot:
            case R.id.iv_horizontal_play_screenshot:
                screenshot();
                break;
            case R.id.iv_vertical_play_voice:
            case R.id.iv_horizontal_play_voice:
                voiceToggle();
                break;
            case R.id.iv_pause_video_horizontal:
            case R.id.iv_pause_video_vertical:
                // A single button acts as play and pause, depending on the current playing state.
                if (mIsPlaying) {
                    stopPlay();
                } else {
                    startPlay();
                }
                break;
            case R.id.iv_last_video_vertical:
            case R.id.iv_last_video_horizontal:
                // Going back is allowed only while a lower index exists; on the first file a toast
                // is shown and nothing changes.
                if (mRecListPosition - 1 >= 0) {
                    // Pre-decrement, so playPosition records the new index. For example, at index
                    // 3 both mRecListPosition and playPosition become 2.
                    final int playPosition = --mRecListPosition;
                    // Stopping first and resetting both bars to 0 matters because startPlay seeks
                    // to the bar's progress whenever it is above 0. Without the reset, the new
                    // file would open at the old file's position.
                    stopPlay();
                    binding.seekbarHorizontal.setProgress(0);
                    binding.seekbarVertiial.setProgress(0);
                    // 延时后重新触发播放操作
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOnPause) {
                                return;
                            }
                            if (!mIsPlaying) {
                                if (playPosition == mRecListPosition) {
                                    startPlay();
                                }
                            }
                        }
                    }, 500);
                } else {
                    showToast(getString(R.string.str_first_file), Toast.LENGTH_SHORT);
                }

                break;
            case R.id.iv_next_video_vertical:
            case R.id.iv_next_video_horizontal:
                // Going forward is allowed only while a higher index exists; on the last file a
                // toast is shown. The delayed restart below follows the same rules as the
                // previous-file case.
                if (mRecListPosition + 1 < mRecInfoList.size()) {
                    // Pre-increment captures the new index. For example, from 3 of a five-file
                    // list, both the field and playPosition become 4.
                    final int playPosition = ++mRecListPosition;
                    stopPlay();
                    binding.seekbarHorizontal.setProgress(0);
                    binding.seekbarVertiial.setProgress(0);
                    // 延时后重新触发播放操作
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isOnPause) {
                                return;
                            }
                            if (!mIsPlaying) {
                                if (playPosition == mRecListPosition) {
                                    startPlay();
                                }
                            }
                        }
                    }, 500);
                } else {
                    showToast(getString(R.string.str_last_file), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Screen switching by sensor runs only while the activity is visible, between onStart and
        // onStop.
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    /**
     * onResume also runs after the first creation, so this is where the first file starts playing,
     * as well as where playback resumes after returning to the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        // The GL view must be resumed before playback starts so that frames have a surface to
        // render on.
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before stopping, so any previous/next runnable still pending finds it
        // and does not restart playback.
        isOnPause = true;
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        // On resume, startPlay reads the seek bar's progress, so playback continues from where it
        // stopped here.
        stopPlay();
    }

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
        // Only requests the switch. The layout swap happens in onConfigurationChanged when the
        // orientation actually changes.
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * Records the new orientation for startPlay and back, then shows the matching control set.
     */
    private void portrait(boolean isPortrait) {
        this.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The activity handles orientation changes itself, so it is not recreated and the player
        // and its state survive the rotation.
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        // 手动处理配置更改
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏，显示竖屏布局
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏，显示横屏布局
            portrait(false);
        }
    }

    private void showPortraitView() {
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llVerticalBottom.setVisibility(View.VISIBLE);
        binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
        binding.llHorizontalRightMenu.setVisibility(View.GONE);
        binding.llHorizontalPlayControler.setVisibility(View.GONE);
        binding.llHorizontalProgressControl.setVisibility(View.GONE);
        // Reapplies the user's play mode, undoing the fixed mode 12 that showLandscapeView sets
        // when mMode is not 1.
        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
    }

    private void showLandscapeView() {
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llVerticalBottom.setVisibility(View.GONE);
        binding.llVerticalBottom.setVisibility(View.GONE);
        binding.llVerticalProgressControl.setVisibility(View.GONE);
        // The landscape right menu holds the two-option play-mode cells, so it appears only when
        // mMode is 1. In any other mode, the GL view is set to mode 12 without changing mPlayMode,
        // so portrait can restore the user's choice later.
        if (mMode == 1) {
            binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
        } else {
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            mPanoPlayer.getGLFisheyeView().setMode(12);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the GL view reach the gesture detector. Returning false leaves the event
        // unconsumed, so the view's own touch handling still runs.
        if (mPanoPlayer != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Fires for both user and player updates. Seeking happens only in onStopTrackingTouch, so
        // dragging does not send a seek on every step.
        LogUtil.i(TAG, "onProgressChanged progress = " + i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's value (0–100, set in initPlayBackSeekBar) is passed straight to the player.
        int progress = seekBar.getProgress();
        mIsNeedUpdatePlayProgress = false;
        mPanoPlayer.setPlayBackProgress(progress);
        // After one second, progress reports are accepted again. Dragging again within that second
        // starts a new one-second window, but the earlier runnable can still re-enable updates
        // sooner.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsNeedUpdatePlayProgress = true;
            }
        }, 1000);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages from the player arrive here through the base handler. When arg1 is 2, arg2
        // holds a progress value; for example, arg2 = 40 moves both bars to 40 of 100 unless a
        // seek has just happened. arg1 values of 0 and 1 enable and disable both bars.
        if (msg.arg1 == 2) {
            if (mIsNeedUpdatePlayProgress) {
                if (binding.seekbarVertiial != null) {
                    binding.seekbarVertiial.setProgress(msg.arg2);
                }
                if (binding.seekbarHorizontal != null) {
                    binding.seekbarHorizontal.setProgress(msg.arg2);
                }
            }
        } else if (msg.arg1 == 0) {
            binding.seekbarVertiial.setEnabled(true);
            binding.seekbarHorizontal.setEnabled(true);
        } else if (msg.arg1 == 1) {
            binding.seekbarVertiial.setEnabled(false);
            binding.seekbarHorizontal.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rules as the top-bar back button.
        back();
    }

    private void initView() {
        //初始化播放器状态
        initPlayer();

        //初始化播放模式状态
        initPlayModeStatus();
        //初始化设备状态
        initModeStatus();
        //初始化进度条
        initPlayBackSeekBar();
    }

    private void initPlayer() {
        // A new GL view is created for each activity. It is set up with display mode 5 and the
        // current play mode, and this activity listens to its touches so that flings and taps
        // reach the gesture detector.
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView glView = new GLFisheyeView(this);
        glView.setDisplayMode(5);
        glView.setMode(mPlayMode);
        glView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));

        // The player takes the GL view, and the view is then read back from the player to add it
        // to the layout container.
        mPanoPlayer.setGlFishView(glView);

        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());
        // The player is handed the activity's base handler; handleMessage decodes the arg1/arg2
        // messages that come through it.
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        // 播放时间OSD回调
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(final String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tvPanoPlayerTime != null) {
                            binding.tvPanoPlayerTime.setText(strTime);
                        }
                    }
                });

            }
        });
        // Only the finish callback does any work. Per-frame times are ignored, and progress
        // arrives instead through handleMessage.
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {

            }

            @Override
            public void onReceiveFinishMSG(int type) {
                // At the end of a file, the time label is cleared, playback is stopped if still
                // running, and both bars are reset to 0, so the next startPlay plays from the
                // start rather than seeking near the end. The type argument is not checked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        binding.tvPanoPlayerTime.setText("");
                        if (mIsPlaying) {
                            stopPlay();
                        }
                        binding.seekbarVertiial.setProgress(0);
                        binding.seekbarHorizontal.setProgress(0);

                        // In landscape, the playback controls are shown again so the user can
                        // restart without tapping the video first.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                            binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }


    private void startPlay() {
        // Does nothing until initPlayer has created the player.
        if (mPanoPlayer != null) {
            // The shared capture size in Defines is reset to 0 before each start.
            Defines._capHeight = Defines._capWidth = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            // Streams the current list entry using the first server address and port, the login
            // handle and the current sound flag.
            mPanoPlayer.StartCloudPlayBack(0, mUserID, mDeviceID, "123", mAccessToken, mEcsIP, mEcsPort, mRecInfoList.get(mRecListPosition), mPlaySound, mLoginHandle);
            //恢复退出前播放进度
            int progress = (isPortrait ? binding.seekbarVertiial.getProgress() : binding.seekbarHorizontal.getProgress());
            if (progress > 0) {
                mPanoPlayer.setPlayBackProgress(progress);
            }
            // Audio is started only when voice is on, but enableAudio always receives the flag, so
            // a muted state carries over across restarts.
            if (mIsPlayVoice) {
                mPanoPlayer.playAudio();
            }
            mPanoPlayer.enableAudio(mIsPlayVoice);

            // These UI updates run only when the player exists, so the playing state never turns
            // true without a player.
            binding.seekbarVertiial.setEnabled(true);
            binding.seekbarHorizontal.setEnabled(true);
            mIsPlaying = true;
            binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_pause_gray);
            binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_pause_white);
        }
    }

    private void stopPlay() {
        if (mPanoPlayer != null) {
            // The bars, the playing flag and the icons are reset even when no player exists, so
            // the UI always ends in the stopped state.
            mPanoPlayer.stopPlayBack();
        }
        binding.seekbarVertiial.setEnabled(false);
        binding.seekbarHorizontal.setEnabled(false);
        mIsPlaying = false;
        binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_play_gray);
        binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_play_white);
    }

    /**
     * Both bars share this activity as listener and run from 0 to 100. handleMessage and
     * onReceiveFinishMSG always update the two bars together.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarVertiial.setMax(100);
        binding.seekbarVertiial.setProgress(0);

        binding.seekbarHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontal.setMax(100);
        binding.seekbarHorizontal.setProgress(0);
    }

    private void changePlayerOrientation() {
        // Flips the requested orientation and sets the same control visibility as showPortraitView
        // or showLandscapeView. Unlike showPortraitView, the portrait branch here does not reapply
        // mPlayMode.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            binding.llHorizontalPlayControler.setVisibility(View.GONE);
            binding.llHorizontalProgressControl.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalProgressControl.setVisibility(View.GONE);
            if (mMode == 1) {
                binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                mPanoPlayer.getGLFisheyeView().setMode(12);
            }
        }
    }

    private void screenshot() {
        String fileFullname = null;
        // A frame can only be captured while playback is running; otherwise a toast explains the
        // limit.
        if (mPanoPlayer != null && mIsPlaying) {
            if (checkPermissionStorageForSaveImage()) {
                try {
                    String imgFolderPath = GlobalDefines.getImageFilePath();
                    // A null folder path is shown to the user as missing storage rather than
                    // raised as an error.
                    if (imgFolderPath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    } else {
                        Bitmap bitmap = mPanoPlayer.screenShot();
                        if (bitmap != null) {
                            File folder = new File(imgFolderPath);
                            if (!folder.exists()) {
                                folder.mkdirs();
                            }
                            SimpleDateFormat dateFormat = GlobalDefines.getFileNameSimpleDateFormat();
                            // The file name is built from the current time, using the shared date
                            // format, and the device id, so captures from different devices and
                            // moments do not collide.
                            String imgName = GlobalDefines.getScreenshotFileName(dateFormat.format(new Date()), mDeviceID);
                            File imgFile = new File(folder.getAbsolutePath() + File.separator + imgName);
                            // The path is recorded before the stream is opened, so the catch block
                            // below can delete a file that was partly written.
                            fileFullname = imgFile.getAbsolutePath();
                            FileOutputStream fos = new FileOutputStream(imgFile);
                            // Saved as JPEG at quality 100. The media store is updated afterwards
                            // so the picture appears in gallery apps.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                            GlobalDefines.updateMediaStore(this, new String[]{fileFullname});
                            try {
                                // The bitmap is recycled only after it has been written. A failure
                                // while recycling is logged without marking the capture as failed.
                                bitmap.recycle();
                            } catch (Exception er) {
                                er.printStackTrace();
                            }
                        } else {
                            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception er) {
                    er.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    // Removes the partly written file if the path was known when the failure
                    // happened.
                    handleSaveFileFailed(fileFullname);
                }
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    private void handleSaveFileFailed(String fileName) {
        // A null name means the failure happened before a path was chosen, so there is nothing to
        // delete.
        if (fileName != null) {
            try {
                File file = new File(fileName);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void voiceToggle() {
        if (mPanoPlayer != null && mIsPlaying) {
            // The icon is chosen from the old state before the flip: if voice was on, the
            // closed-voice icon is shown and audio is turned off.
            if (mIsPlayVoice) {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            } else {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }
            mIsPlayVoice = !mIsPlayVoice;
            mPanoPlayer.enableAudio(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }

    private void back() {
        // In landscape, back first returns to portrait instead of leaving; only in portrait does
        // it ask whether to stop playing.
        if(!isPortrait) {
            toggleScreen();
            return;
        }
        showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirming finishes the activity, and onDestroy then releases the player.
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        });

    }

    /**
     * @param context          环境
     * @param recordFileInfos  云录像文件图
     * @param deviceId         设备id
     * @param recFilePostion   点击列表项下标
     * @param loginHandle      登录返回句柄
     * @param userId           用户id
     * @param accessToken      访问令牌
     * @param ecsIP            云服务器IP
     * @param ecsPort          云服务器端口
     * @param slaveCloudEcsIP  备用云服务器IP
     * @param slaveCloudEcsPort 备用云服务器端口
     */
    public static void actionStart(Context context, ArrayList<RecordFileInfo> recordFileInfos, int deviceId, int recFilePostion, LoginHandle loginHandle, int userId, String accessToken, String ecsIP, int ecsPort, String slaveCloudEcsIP, int slaveCloudEcsPort) {
        // Stores the list and login handle in a Bundle under "msgData" and the other values as
        // top-level extras, using the same keys doInOnCreateMethod reads. recFilePostion must
        // index into recordFileInfos, or the new activity fails while setting its end-time labels.
        Intent intent = new Intent(context, CloudStorageRecPanoPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_RECORDFILEINFO, recordFileInfos);
        bundle.putParcelable(KEY_LOGINHANDLE, loginHandle);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_RECORDFILE_POSITION, recFilePostion);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_ACCESSTOKEN, accessToken);
        intent.putExtra(KEY_USERID, userId);
        intent.putExtra(KEY_ECSIP, ecsIP);
        intent.putExtra(KEY_ECSPORT, ecsPort);
        intent.putExtra(KEY_ECSIP2, slaveCloudEcsIP);
        intent.putExtra(KEY_ECSPORT2, slaveCloudEcsPort);
        context.startActivity(intent);
    }

    /**
     * 初始化播放模式状态
     */
    private void initPlayModeStatus() {
        // The landscape cell buttons always set mode 0 or 4. Each click updates both cell icons
        // and the portrait play-mode icon, so the highlights agree in every orientation.
        binding.ivPopupHorizontalPlaymodeSettingCell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Shows the starting mode's icon. At creation mPlayMode is 0, so the first case applies.
        // The mode-to-icon mapping here must match the one used in showPlayModeSetting.
        switch (mPlayMode) {
            case 0:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                break;
            case 11:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                break;
            case 3:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                break;
            case 7:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                break;
            case 6:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                break;
            case 4:
                binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                break;
        }
    }

    private void showPlayModeSetting(View anchor) {
        LogUtil.d(TAG, "showPlayModeSetting mMode= " + mMode);
        // The popup is offered only during playback. It is rebuilt on each tap, after any previous
        // one is dismissed, so its content always reflects the current mMode and mPlayMode.
        if (mPanoPlayer != null && mIsPlaying) {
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
            mPlayModeSettingPopupWindow.setFocusable(true);
            mPlayModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            View contentView = null;
            int offset = 0;
            // With mMode 0, five modes are offered (0, 3, 7, 11, 6); with mMode 1, two are offered
            // (0 and 4). offset is the popup's own height and is used below to place it above the
            // anchor.
            if (mMode == 0) {
                contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_cell_layout, null);
                final ImageView ivWall1 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_1);
                final ImageView ivWall2 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_2);
                final ImageView ivWall3 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_3);
                final ImageView ivWall4 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_4);
                final ImageView ivWall5 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_5);
                final ImageView ivUpsideDown = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_wall_upside_down);
                ivUpsideDown.setVisibility(View.INVISIBLE);
                offset = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_WALL_HEIGHT);
                if (mReversePRI) {
                    ivUpsideDown.setVisibility(View.VISIBLE);
                    if (mIsReverse) {
                        ivUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                    } else {
                        ivUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                    }
                } else {
                    ivUpsideDown.setVisibility(View.GONE);
                }
                ivUpsideDown.setVisibility(View.GONE);

                // Highlights the option for the current mode. A mode outside these cases leaves
                // every option with the icon from the layout.
                switch (mPlayMode) {
                    case 0:
                        ivWall1.setImageResource(R.drawable.preview_btn_displaymode1);
                        ivWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        ivWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        ivWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        ivWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 11:
                        ivWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        ivWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        ivWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        ivWall4.setImageResource(R.drawable.preview_btn_displaymode2);
                        ivWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 3:
                        ivWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        ivWall2.setImageResource(R.drawable.preview_btn_displaymode3);
                        ivWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        ivWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        ivWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                    case 6:
                        ivWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        ivWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        ivWall3.setImageResource(R.drawable.preview_btn_displaymode5_white);
                        ivWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        ivWall5.setImageResource(R.drawable.preview_btn_displaymode4);
                        break;
                    case 7:
                        ivWall1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        ivWall2.setImageResource(R.drawable.preview_btn_displaymode3_white);
                        ivWall3.setImageResource(R.drawable.preview_btn_displaymode5);
                        ivWall4.setImageResource(R.drawable.preview_btn_displaymode2_white);
                        ivWall5.setImageResource(R.drawable.preview_btn_displaymode4_white);
                        break;
                }

                // Each option stores its mode, applies it to the GL view, updates the portrait
                // icon with the same mapping as initPlayModeStatus, and closes the popup.
                ivWall1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivWall2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 3;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode3_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivWall3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 7;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode5_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivWall4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 11;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode2_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivWall5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 6;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode4_gray);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                // Works only during playback. It flips mIsReverse and sends a fixed orientation
                // value to the player, then closes the popup.
                ivUpsideDown.setOnClickListener(new View.OnClickListener() {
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
            } else if (mMode == 1) {
                contentView = LayoutInflater.from(this).inflate(R.layout.popup_playmode_setting_wall_layout, null);
                final ImageView ivCell1 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_cell_1);
                final ImageView ivCell2 = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_cell_2);
                final ImageView ivUpsideDown = (ImageView) contentView.findViewById(R.id.iv_popup_playmode_setting_cell_upside_down);
                offset = GlobalDefines.dp2px(this, POPUP_WINDOW_PLAY_MODE_CELL_HEIGHT);
                if (mReversePRI) {
                    ivUpsideDown.setVisibility(View.VISIBLE);
                    if (mIsReverse) {
                        ivUpsideDown.setImageResource(R.drawable.preview_btn_invert);
                    } else {
                        ivUpsideDown.setImageResource(R.drawable.preview_btn_invert_white);
                    }
                } else {
                    ivUpsideDown.setVisibility(View.GONE);
                }
                ivUpsideDown.setVisibility(View.GONE);

                switch (mPlayMode) {
                    case 0:
                        ivCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                        ivCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                        break;
                    case 4:
                        ivCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        ivCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                        break;
                }

                // In mode 1, the choices also update the landscape right-menu cells, since those
                // show the same two modes.
                ivCell1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 0;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                        binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                        binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivCell2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPlayMode = 4;
                        mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                        binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode6_gray);
                        binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1_white);
                        binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6);
                        mPlayModeSettingPopupWindow.dismiss();
                    }
                });
                ivUpsideDown.setOnClickListener(new View.OnClickListener() {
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
            // The negative y places the popup above the anchor instead of below it. Example at
            // density 3 for the five-option layout: anchor height 120 px, offset 72 dp = 216 px,
            // plus the 10 px margin → y = −346.
            mPlayModeSettingPopupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + offset + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    /**
     * 初始化安装模式状态
     */
    private void initModeStatus() {
        // Needs a non-null login handle. Camera type 1 selects mode 1 and type 2 selects mode 0.
        // Any other type leaves mMode at 0 without calling setFixType.
        LogUtil.d(TAG, "mLoginHandle.getCamType() = " + mLoginHandle.getCamType());
        if (mLoginHandle.getCamType() == 1) {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        } else if (mLoginHandle.getCamType() == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        }
        // The device-mode icon is 40 dp tall in mode 0 and 44 dp tall in mode 1, the same heights
        // that showModeSetting applies when the mode changes.
        if (mMode == 0) {
            ViewGroup.LayoutParams p = binding.ivVerticalPlayDevicemode.getLayoutParams();
            p.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
            binding.ivVerticalPlayDevicemode.setLayoutParams(p);
            binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_gray);
        } else if (mMode == 1) {
            ViewGroup.LayoutParams p = binding.ivVerticalPlayDevicemode.getLayoutParams();
            p.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), MODE_HEIGHT);
            binding.ivVerticalPlayDevicemode.setLayoutParams(p);
            binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_gray);
        }
    }

    private void showModeSetting(View anchor) {
        // Offered only during playback. As with the play-mode popup, a fresh window replaces any
        // earlier one each time.
        if (mPanoPlayer != null && mIsPlaying) {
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
            mModeSettingPopupWindow.setFocusable(true);
            mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout, null);
            final ImageView ivWall = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_wall);
            final ImageView ivCell = (ImageView) contentView.findViewById(R.id.iv_popup_mode_setting_cell);
            // The current installation mode is highlighted: the wall option for 1, the cell option
            // for 0.
            if (mMode == 1) {
                ivWall.setImageResource(R.drawable.preview_btn_installmode2);
                ivCell.setImageResource(R.drawable.preview_btn_installmode1_white);
            } else if (mMode == 0) {
                ivWall.setImageResource(R.drawable.preview_btn_installmode2_white);
                ivCell.setImageResource(R.drawable.preview_btn_installmode1);
            }
            ivWall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the installation mode also resets the play mode to 0, because the
                    // two modes offer different sets of play modes and a value like 11 is not
                    // valid in mode 1. Both the portrait icon and the landscape cells are reset to
                    // match.
                    mMode = 1;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    ViewGroup.LayoutParams p = binding.ivVerticalPlayDevicemode.getLayoutParams();
                    p.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), MODE_HEIGHT);
                    binding.ivVerticalPlayDevicemode.setLayoutParams(p);
                    binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            ivCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMode = 0;
                    mPanoPlayer.setFixType(mMode);
                    mPlayMode = 0;
                    binding.ivVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_gray);
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                    ViewGroup.LayoutParams p = binding.ivVerticalPlayDevicemode.getLayoutParams();
                    p.height = GlobalDefines.dp2px(binding.ivVerticalPlayDevicemode.getContext(), POPUP_WINDOW_MODE_HEIGHT);
                    binding.ivVerticalPlayDevicemode.setLayoutParams(p);
                    binding.ivVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_gray);
                    binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                    binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                    mModeSettingPopupWindow.dismiss();
                }
            });
            int offset = GlobalDefines.dp2px(this, POPUP_WINDOW_MODE_HEIGHT);
            mModeSettingPopupWindow.setContentView(contentView);
            // The offset does not depend on the anchor's height. Example at density 2: −(88 + 80 +
            // 10) = −178 px.
            mModeSettingPopupWindow.showAsDropDown(anchor, 0, -(GlobalDefines.dp2px(this, MODE_HEIGHT) + offset + POPUP_WINDOW_BOTTOM_MARGIN));
        }
    }

    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            // The callback is cleared before release, and the field is nulled afterwards, so the
            // null checks elsewhere skip the player once it is gone.
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Static nested class holding the activity only through a weak reference, so the gesture
     * detector does not keep a finished activity alive. Each callback does nothing once the
     * reference has been cleared.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<CloudStorageRecPanoPlayerActivity> mWeakReference;
        /**
         * Distances are in pixels and velocity in pixels per second. The minimum and maximum
         * distances are both 10, so any move longer than 10 px yields one step per 10 px.
         */
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = 10;

        GestureListener(CloudStorageRecPanoPlayerActivity context) {
            mWeakReference = new WeakReference<>(context);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CloudStorageRecPanoPlayerActivity playerActivity = mWeakReference.get();
            if (playerActivity != null) {
                // A single tap shows or hides the landscape playback and progress controls
                // together, but only when landscape or sensor-landscape was requested.
                if (playerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || playerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    if (playerActivity.binding.llHorizontalPlayControler.getVisibility() == View.GONE) {
                        playerActivity.binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                        playerActivity.binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);
                    } else {
                        playerActivity.binding.llHorizontalPlayControler.setVisibility(View.GONE);
                        playerActivity.binding.llHorizontalProgressControl.setVisibility(View.GONE);
                    }
                }

            }

            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            CloudStorageRecPanoPlayerActivity playerActivity = mWeakReference.get();
            // Only acts when exactly landscape was requested; a sensor-landscape request does not
            // count here.
            if (playerActivity != null && playerActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                float x = Math.abs(velocityX);
                float y = Math.abs(velocityY);
                float x_step = Math.abs(e1.getX() - e2.getX());
                float y_step = Math.abs(e1.getY() - e2.getY());

                // 只保留较大方向的速度
                if (y >= x) {
                    x = 0;
                } else {
                    y = 0;
                }
                int tstep = 0;
                boolean left = false;
                boolean right = false;
                boolean up = false;
                boolean down = false;
                if (y < x) {
                    // The step count comes from the distance travelled. Example: x_step 47 → 47 /
                    // 10 = 4 steps; x_step 130 → 13, later capped to 5.
                    if (x_step > FLING_MIN_DISTANCE) {
                        if (x_step > FLING_MAX_DISTANCE) {
                            tstep = (int) (x_step / FLING_MAX_DISTANCE);
                        } else {
                            tstep = 1;
                        }
                    }
                    // A direction is set only when both speed and distance pass the minimums. Left
                    // means the finger moved toward smaller x.
                    if (x > FLING_MIN_VELOCITY && x_step > FLING_MIN_DISTANCE) { // 水平方向移动
                        if (e1.getX() > e2.getX()) {
                            left = true;
                            right = false;
                        } else {
                            right = true;
                            left = false;
                        }
                    }
                } else if (y > x) {
                    if (y_step > FLING_MIN_DISTANCE) {
                        if (y_step > FLING_MAX_DISTANCE) {
                            tstep = (int) (y_step / FLING_MAX_DISTANCE);
                        } else {
                            tstep = 1;
                        }
                    }
                    if (y > FLING_MIN_VELOCITY && y_step > FLING_MIN_DISTANCE) { // 垂直方向移动
                        if (e1.getY() > e2.getY()) {
                            // Up means the finger moved toward smaller y, that is, up the screen.
                            up = true;
                            down = false;
                        } else {
                            down = true;
                            up = false;
                        }
                    }
                } else {
                    // Reached only when both kept velocities are 0, so the speed checks below
                    // cannot pass and no direction is set.
                    if (y_step >= x_step) {
                        if (y > FLING_MIN_VELOCITY && y_step > FLING_MIN_DISTANCE) { // 垂直方向移动
                            if (e1.getY() > e2.getY()) {
                                up = true;
                                down = false;
                            } else {
                                down = true;
                                up = false;
                            }
                        }
                    } else {
                        if (x > FLING_MIN_VELOCITY && x_step > FLING_MIN_DISTANCE) { // 水平方向移动
                            if (e1.getX() > e2.getX()) {
                                left = true;
                                right = false;
                            } else {
                                right = true;
                                left = false;
                            }
                        }
                    }
                }

                // Caps the step count at 5. The action is sent even when no direction was chosen,
                // in which case all four flags are false.
                tstep = tstep > 5 ? 5 : tstep;
                playerActivity.mPanoPlayer.setPTZAction(left, right, up, down, tstep);
            }
            return false;
        }
    }
}
