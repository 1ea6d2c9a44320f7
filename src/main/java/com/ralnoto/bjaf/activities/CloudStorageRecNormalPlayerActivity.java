/*
 * Plays a list of cloud-stored recordings for one device in a fisheye GL view, and lets the user
 * step through the files, seek, mute, take screenshots and switch between portrait and landscape
 * layouts. actionStart packs the record list, login handle, credentials and server address into an
 * Intent. doInOnCreateMethod unpacks them and builds the player and seek bars, and onResume then
 * starts playback of the entry at mRecListPosition. The player posts progress and enable/disable
 * messages to the activity handler, and handleMessage copies them onto two seek bars, one for each
 * layout, kept in step. Only startPlay and stopPlay change mIsPlaying and the play/pause icons,
 * and startPlay resumes from whatever progress the current layout's seek bar shows, so callers
 * reset the bars to 0 when they want a fresh start.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudRecNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.RecordFileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Serves as the touch listener for the fisheye view and as the change listener for both seek bars,
 * so one set of callbacks handles both layouts.
 */
public class CloudStorageRecNormalPlayerActivity extends BaseActivity<ActivityCloudRecNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static final String TAG = "CloudRecPlayerActivity";
    /**
     * These keys are shared by actionStart and doInOnCreateMethod. The record list and the login
     * handle travel inside the nested msgData bundle; everything else goes as top-level extras.
     */
    private static final String KEY_RECORDFILEINFO = "recordFileInfo";
    private static final String KEY_RECORDFILE_POSITION = "recordFilePostion";
    private static final String KEY_ACCESSTOKEN = "accesstoken";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_USERID = "user_id";
    private static final String KEY_ECSIP = "ecs_ip";
    private static final String KEY_ECSPORT = "ecs_port";
    private static final String KEY_ECSIP2 = "ecs_ip2";
    private static final String KEY_ECSPORT2 = "ecs_port2";
    private static final String KEY_LOGINHANDLE = "loginHandle";
    /**
     * Static, so the value outlives a single instance and starts true only when the class is first
     * loaded. portrait() updates it on each orientation change, and startPlay and back() read it
     * to choose the visible seek bar and the back behaviour.
     */
    private static boolean isPortrait = true;
    private int mEcsPort;
    private int mEcsPort2;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Passed unchanged to GLFisheyeView.setMode when the view is built in initPlayer.
     */
    private int mPlayMode = 13;
    /**
     * Set in onPause and cleared in onResume. The delayed start posted by the previous and next
     * buttons checks it, so a file does not begin playing while the activity is paused.
     */
    private boolean isOnPause;
    /**
     * Index into mRecInfoList of the file being played. The previous and next buttons keep it
     * between 0 and size minus one.
     */
    private int mRecListPosition;
    private ArrayList<RecordFileInfo> mRecInfoList;
    private GestureDetector mGestureDetector;
    private boolean mIsPlaying;
    /**
     * Handed to StartCloudPlayBack on every start, and nothing here changes it. The mute state is
     * kept separately in mIsPlayVoice, which the voice button flips.
     */
    private boolean mPlaySound = true;
    private LoginHandle mLoginHandle;
    /**
     * The current audio choice. It survives stops and restarts because startPlay reapplies it each
     * time.
     */
    private boolean mIsPlayVoice = true;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private int mUserID;
    private int mDeviceID;
    private String mAccessToken;
    private String mEcsIP;
    private String mEcsIP2;
    /**
     * Cleared for one second after a seek, so progress messages from the player cannot pull the
     * seek bars back before the new position takes effect.
     */
    private boolean mIsNeedUpdatePlayProgress = true;

    /**
     * Reads the launch extras written by actionStart; ports default to 80 and the IDs and position
     * to 0 when absent. The end-time labels index mRecInfoList with mRecListPosition straight
     * away, so the msgData bundle must carry a list that contains that position. initPlayer has to
     * run here, before onResume, because onResume calls startPlay, which needs the player and both
     * seek bars.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        Intent getIntent = getIntent();
        if (getIntent != null) {
            Bundle bundle = getIntent.getBundleExtra("msgData");
            mRecListPosition = getIntent.getIntExtra(KEY_RECORDFILE_POSITION, 0);
            if (bundle != null) {
                LogUtil.i(TAG, "bundle != null");
                mRecInfoList = bundle.getParcelableArrayList(KEY_RECORDFILEINFO);
                mLoginHandle = bundle.getParcelable(KEY_LOGINHANDLE);
            }
            mDeviceID = getIntent.getIntExtra(KEY_DEVICE_ID, 0);
            mAccessToken = getIntent.getStringExtra(KEY_ACCESSTOKEN);
            mUserID = getIntent.getIntExtra(KEY_USERID, 0);
            mEcsIP = getIntent.getStringExtra(KEY_ECSIP);
            mEcsPort = getIntent.getIntExtra(KEY_ECSPORT, 80);
            mEcsIP2 = getIntent.getStringExtra(KEY_ECSIP2);
            mEcsPort2 = getIntent.getIntExtra(KEY_ECSPORT2, 80);

        }
        binding.rlTopBar.tvTextCommonTopBar.setText(getString(R.string.str_play_cloud_rec));
        // Both end-time labels show the current entry's file length as formatted by GlobalDefines.
        binding.txtVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        binding.txtHorizontalEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecInfoList.get(mRecListPosition).getuFileTimeLen(), "00:00:00"));
        initPlayer();
        initPlayBackSeekBar();
        initScreenSwitch();
    }

    /**
     * Each id listed here is routed to onClicked. Vertical and horizontal ids come in pairs
     * because each layout has its own copy of the controls.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.iv_vertical_play_view_horizontal,
                R.id.iv_horizontal_play_view_vertical,
                R.id.iv_vertical_play_screenshot,
                R.id.iv_horizontal_play_screenshot,
                R.id.iv_vertical_play_voice,
                R.id.iv_horizontal_play_voice,
                R.id.iv_pause_video_vertical,
                R.id.iv_pause_video_horizontal,
                R.id.iv_last_video_vertical,
                R.id.iv_last_video_horizontal,
                R.id.iv_next_video_vertical,
                R.id.iv_next_video_horizontal};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                back();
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
            case R.id.iv_last_video_vertical:
            case R.id.iv_last_video_horizontal:
                // Stepping back stops the current stream and zeroes both seek bars first.
                // startPlay resumes from the seek bar's progress, so without the reset the new
                // file would be seeked to the old file's position.
                if (mRecListPosition - 1 >= 0) {
                    mRecListPosition -= 1;
                    stopPlay();
                    binding.seekbarHorizontal.setProgress(0);
                    binding.seekbarVertiial.setProgress(0);
                    // The index is captured so a later tap can cancel this start. For example,
                    // from index 2, two quick taps post runnables for 1 and 0, and only the one
                    // for 0 still matches mRecListPosition when it fires.
                    final int playPosition = mRecListPosition;
                    // start after a delay, only if this file is still selected and the activity is not paused
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The mIsPlaying test also skips the start if the user pressed play
                            // during the 500 ms wait.
                            if (!isOnPause && !mIsPlaying && !(playPosition != mRecListPosition)) {
                                startPlay();
                            }
                        }
                    }, 500L);
                } else {
                    showToast(getString(R.string.str_first_file), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_next_video_vertical:
            case R.id.iv_next_video_horizontal:
                // Same sequence as the previous button, bounded by the list size. With 5 files,
                // index 4 is the last, and a further tap only shows a toast.
                if (mRecListPosition + 1 < mRecInfoList.size()) {
                    mRecListPosition += 1;
                    stopPlay();
                    binding.seekbarHorizontal.setProgress(0);
                    binding.seekbarVertiial.setProgress(0);
                    final int playPosition = mRecListPosition;
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isOnPause && !mIsPlaying && !(playPosition != mRecListPosition)) {
                                startPlay();
                            }
                        }
                    }, 500L);
                } else {
                    showToast(getString(R.string.str_last_file), Toast.LENGTH_SHORT);
                }
                break;
            case R.id.iv_pause_video_vertical:
            case R.id.iv_pause_video_horizontal:
                // Pausing keeps the seek bar position, so the next startPlay reopens the cloud
                // stream and seeks back to it.
                if (mIsPlaying) {
                    stopPlay();
                } else {
                    startPlay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The screen-switch helper runs only while the activity is visible, between onStart and
     * onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }


    /**
     * Playback restarts on every resume, including the first one after onCreate, once the GL view
     * has been resumed. isOnPause is cleared first so that pending delayed starts may run again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isOnPause = false;
        if (mPanoPlayer != null) {
            mPanoPlayer.getGLFisheyeView().onResume();
        }
        startPlay();
    }

    /**
     * Leaving the screen stops the cloud stream outright. The seek bar keeps its position, so
     * onResume restarts from there.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isOnPause = true;
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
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
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * Records the orientation in the static isPortrait and applies the matching layout; true means
     * portrait.
     */
    private void portrait(boolean word) {
        if (word) {
            isPortrait = true;
            showPortraitView();
        } else {
            isPortrait = false;
            showLandscapeView();
        }
    }

    /**
     * Only portrait and landscape are acted on. Any other orientation value leaves the layout and
     * isPortrait unchanged.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    /**
     * Shows the portrait controls, hides the landscape ones, and makes the video frame square.
     * Setting width and height to 0 lets the ConstraintLayout size the frame from its constraints
     * using the 16:16 ratio.
     */
    private void showPortraitView() {
        binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llVerticalBottom.setVisibility(View.VISIBLE);
        binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
        binding.llHorizontalPlayControler.setVisibility(View.GONE);
        binding.llHorizontalProgressControl.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flBlackBackground.getLayoutParams();
        layoutParams.dimensionRatio = "16:16";
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.flBlackBackground.setLayoutParams(layoutParams);
    }

    /**
     * Hides the portrait controls and stretches the video frame to fill its parent. The landscape
     * control bars are left as they are; a single tap or the end of playback shows them.
     */
    private void showLandscapeView() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llVerticalBottom.setVisibility(View.GONE);
        binding.llVerticalBottom.setVisibility(View.GONE);
        binding.llVerticalProgressControl.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flBlackBackground.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        binding.flBlackBackground.setLayoutParams(layoutParams);
    }

    /**
     * Only touches on the fisheye view reach the gesture detector. Returning false leaves the
     * event for the view's own touch handling as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mPanoPlayer != null) {
            if (v == mPanoPlayer.getGLFisheyeView()) {
                mGestureDetector.onTouchEvent(event);
            }
        }
        return false;
    }

    /**
     * Seeks the player to the released position on the 0 to 100 scale set in initPlayBackSeekBar.
     * For example, releasing at 60 seeks to 60, and any progress message arriving during the next
     * second, such as one with arg2 35, is ignored.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int nValue = seekBar.getProgress();
        LogUtil.i("uCloudTest", "run: nValue: " + nValue);
        mIsNeedUpdatePlayProgress = false;
        mPanoPlayer.setPlayBackProgress(nValue);
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsNeedUpdatePlayProgress = true;
            }
        }, 1000L);
    }

    /**
     * Receives the messages the player posts to the handler it was given in initPlayer. When arg1
     * is 2, arg2 carries a progress value that both seek bars copy unless a seek is in progress.
     * arg1 0 enables both bars and arg1 1 disables them.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.arg1 == 2) {
            LogUtil.i("seekbartest", "arg2:" + msg.arg2);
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

    /**
     * Left empty, so dragging does not seek; only releasing the thumb, in onStopTrackingTouch,
     * does.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The system back key takes the same path as the top-bar back button.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Builds the player and its fisheye view and wires them to this activity; it must run before
     * any startPlay. The view is added to flContainer with this activity as its touch listener,
     * which feeds the gesture detector. The player is given mBaseActivityHandler, so its messages
     * arrive in handleMessage.
     */
    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this);
        glFisheyeView.setMode(mPlayMode);
        glFisheyeView.setStretch(false);
        glFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(glFisheyeView);
        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        // Window 0 is selected once here, and startPlay later marks Player.CurrentSelPlayer() as
        // playing.
        Player.SelectWindow(0);

        // The finish callback touches views, so its work is moved to the main thread with
        // runOnUiThread.
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void onReceiveFinishMSG(int msg) {
                CloudStorageRecNormalPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "onReceiveFinishMSG: ");
                        // At the end of a file, playback is stopped and both bars are reset to 0.
                        // Pressing play again then starts the file from the beginning instead of
                        // seeking to the end.
                        if (mIsPlaying) {
                            stopPlay();
                        }
                        if (binding.seekbarVertiial != null) {
                            binding.seekbarVertiial.setProgress(0);
                        }
                        if (binding.seekbarHorizontal != null) {
                            binding.seekbarHorizontal.setProgress(0);
                        }
                        // In landscape, the control bars are shown so the user can restart without
                        // tapping the video first.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (binding.llHorizontalPlayControler != null) {
                                binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                            }
                            if (binding.llHorizontalProgressControl != null) {
                                binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }

            @Override
            public void setTime(long ntime) {

            }

        });

    }

    /**
     * Opens cloud playback of the entry at mRecListPosition using the main server address and
     * port, then seeks to the current layout's seek bar progress if it is above 0. When the player
     * is null, as after onDestroy, it does nothing and leaves mIsPlaying and the icons unchanged.
     */
    private void startPlay() {
        if (mPanoPlayer != null) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.StartCloudPlayBack(0, mUserID, mDeviceID, "123", mAccessToken, mEcsIP, mEcsPort, mRecInfoList.get(mRecListPosition), mPlaySound, mLoginHandle);
            int progress = isPortrait ? binding.seekbarVertiial.getProgress() : binding.seekbarHorizontal.getProgress();
            if (progress > 0) {
                // resume from the position shown on the seek bar
                mPanoPlayer.setPlayBackProgress(progress);
            }
            // playAudio is called only when sound is on, but enableAudio is always called, so a
            // mute chosen before a stop carries over to the new stream.
            if (mIsPlayVoice) {
                mPanoPlayer.playAudio();
            }
            mPanoPlayer.enableAudio(mIsPlayVoice);
            binding.seekbarVertiial.setEnabled(true);
            binding.seekbarHorizontal.setEnabled(true);
            mIsPlaying = true;
            binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_pause_gray);
            binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_pause_white);
        }
    }

    /**
     * The seek bars are disabled and the icons switched to play even if the player is already
     * gone. The progress value is left untouched so a later startPlay resumes from it.
     */
    private void stopPlay() {
        if (mPanoPlayer != null) {
            mPanoPlayer.stopPlayBack();
        }
        mIsPlaying = false;
        binding.seekbarVertiial.setEnabled(false);
        binding.seekbarHorizontal.setEnabled(false);
        binding.ivPauseVideoVertical.setImageResource(R.drawable.my_album_btn_play_gray);
        binding.ivPauseVideoHorizontal.setImageResource(R.drawable.my_album_btn_play_white);
    }

    /**
     * Both bars use the same 0 to 100 scale. That scale is what setPlayBackProgress receives and
     * what the progress messages in handleMessage are copied onto.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarVertiial.setMax(100);
        binding.seekbarVertiial.setProgress(0);
        binding.seekbarHorizontal.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontal.setMax(100);
        binding.seekbarHorizontal.setProgress(0);
    }

    /**
     * Flips the requested orientation based on the current request and swaps the control
     * visibility to match. Unlike showPortraitView and showLandscapeView, it leaves the video
     * frame size alone.
     */
    private void changePlayerOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.llHorizontalPlayControler.setVisibility(View.GONE);
            binding.llHorizontalProgressControl.setVisibility(View.GONE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);
            binding.llVerticalProgressControl.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the current frame as a JPEG, but only while playing. If the storage check fails it
     * returns here without a toast, and a null image directory path shows the no-SD-card toast
     * instead.
     */
    private void screenshot() {
        if (mPanoPlayer != null && mIsPlaying) {
            if (!checkPermissionStorageForSaveImage()) {
                return;
            }
            String imageFilePath = null;
            String savePath = null;
            FileOutputStream fout = null;
            try {
                imageFilePath = GlobalDefines.getImageFilePath();
                if (imageFilePath == null) {
                    showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmapScreenshot = mPanoPlayer.screenShot();
                if (bitmapScreenshot != null) {
                    File fileDir = new File(imageFilePath);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    SimpleDateFormat format = GlobalDefines.getFileNameSimpleDateFormat();
                    Date curDate = new Date();
                    String strTime = format.format(curDate);
                    // GlobalDefines builds the file name from the formatted current time and the
                    // device ID.
                    String strPicFileFullDir = fileDir.getAbsolutePath() + File.separator + GlobalDefines.getScreenshotFileName(strTime, mDeviceID);
                    File objPicFile = new File(strPicFileFullDir);
                    // savePath is set before the stream opens, so a failure while opening or
                    // writing lets the catch block delete the partial file.
                    savePath = objPicFile.getAbsolutePath();
                    fout = new FileOutputStream(objPicFile);
                    bitmapScreenshot.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                    fout.flush();
                    fout.close();
                    showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                    // Passes the saved path to GlobalDefines.updateMediaStore, then frees the
                    // bitmap's pixel memory with recycle.
                    GlobalDefines.updateMediaStore(this, new String[]{savePath});
                    try {
                        bitmapScreenshot.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                handleSaveFileFailed(savePath);
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Deletes the file at the given path if it exists. A null path, as when the failure happened
     * before savePath was set, does nothing.
     */
    private void handleSaveFileFailed(String imageFilePath) {
        if (imageFilePath != null) {
            try {
                File fileScreenShot = new File(imageFilePath);
                if (fileScreenShot.exists()) {
                    fileScreenShot.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Allowed only while playing. The icons are set for the new state before the flag flips, so
     * turning sound off shows the close-voice icon. The new flag goes to enableAudio and is kept
     * for later startPlay calls.
     */
    private void voiceToggle() {
        if (mPanoPlayer != null && mIsPlaying) {
            if (mIsPlayVoice) {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            } else {
                binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            }
            mIsPlayVoice = !mIsPlayVoice;
            LogUtil.i("voiceTest", "run: voiceToggle -> mIsPlayVoice = " + mIsPlayVoice);
            mPanoPlayer.enableAudio(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * In landscape, back first returns to portrait through toggleScreen. Only in portrait does it
     * show a confirm dialog, and confirming closes the activity.
     */
    private void back() {
        LogUtil.i(TAG, "onBackPressed: " + isPortrait);
        if (!isPortrait) {
            toggleScreen();
        } else {
            showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    /**
     * Entry point for other screens. The record list and login handle go into a nested bundle
     * under msgData, and the rest become plain extras under the keys that doInOnCreateMethod reads
     * back. position must index fileInfos, since onCreate reads that entry at once.
     */
    public static void actionStart(Context context, ArrayList<RecordFileInfo> fileInfos, int deviceID, int position, LoginHandle loginHandle, int iUserID, String strAccessToken, String strSelectedECSIP, int nSelectedECSPort, String strSelectedECSIP2, int nSelectedECSPort2) {
        Intent intent = new Intent(context, CloudStorageRecNormalPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(KEY_RECORDFILEINFO, fileInfos);
        bundle.putParcelable(KEY_LOGINHANDLE, loginHandle);
        intent.putExtra("msgData", bundle);
        intent.putExtra(KEY_RECORDFILE_POSITION, position);
        intent.putExtra(KEY_DEVICE_ID, deviceID);
        intent.putExtra(KEY_ACCESSTOKEN, strAccessToken);
        intent.putExtra(KEY_USERID, iUserID);
        intent.putExtra(KEY_ECSIP, strSelectedECSIP);
        intent.putExtra(KEY_ECSPORT, nSelectedECSPort);
        intent.putExtra(KEY_ECSIP2, strSelectedECSIP2);
        intent.putExtra(KEY_ECSPORT2, nSelectedECSPort2);
        context.startActivity(intent);
    }

    /**
     * Static and holding the activity through a WeakReference, so the GestureDetector does not
     * keep a destroyed activity reachable. Each callback checks that the activity still exists.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distances are in pixels and the velocity in pixels per second, as GestureDetector
         * reports them. The minimum and maximum distances are both 10, so any travel above 10
         * takes the division branch when speed is computed.
         */
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = 10;
        private WeakReference<CloudStorageRecNormalPlayerActivity> mWeakReference;

        GestureListener(CloudStorageRecNormalPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        /**
         * In landscape, a confirmed single tap shows or hides both landscape control bars
         * together, based on the play bar's current visibility. It returns false, so the event is
         * not reported as consumed.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CloudStorageRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                    if (activity.binding.llHorizontalPlayControler.getVisibility() == View.GONE) {
                        activity.binding.llHorizontalPlayControler.setVisibility(View.VISIBLE);
                        activity.binding.llHorizontalProgressControl.setVisibility(View.VISIBLE);
                    } else {
                        activity.binding.llHorizontalPlayControler.setVisibility(View.GONE);
                        activity.binding.llHorizontalProgressControl.setVisibility(View.GONE);
                    }
                }
            }
            return false;
        }

        /**
         * Turns a landscape fling on the video into a directional action sent to the player, with
         * a speed from 0 to 5. Only the larger velocity component is kept, and a direction is set
         * only when that axis's velocity exceeds 80 and its travel exceeds 10.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            CloudStorageRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null && (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
                boolean bLeft = false, bRight = false, bTop = false, bDown = false;
                float fDiffX = Math.abs(velocityX);
                float fDiffFX = Math.abs(e1.getX() - e2.getX());
                float fDiffY = Math.abs(velocityY);
                float fDiffFY = Math.abs(e1.getY() - e2.getY());
                // keep only the dominant velocity component
                if (fDiffY < fDiffX) {
                    fDiffY = 0;
                } else {
                    fDiffX = 0;
                }
                // Example: with velocityX 500, velocityY 200 and a leftward swipe from x 400 to
                // 250, fDiffY is zeroed and the horizontal branch runs. Speed is 150/10 = 15,
                // later capped to 5, and bLeft is set.
                int speed = 0;
                if (fDiffY < fDiffX) {
                    // speed follows the horizontal distance
                    if (fDiffFX > FLING_MIN_DISTANCE) {
                        if (fDiffFX > FLING_MAX_DISTANCE) {
                            speed = (int) (fDiffFX / FLING_MAX_DISTANCE);
                        } else {
                            speed = 1;
                        }
                    }
                    if ((fDiffX > FLING_MIN_VELOCITY) && (fDiffFX > FLING_MIN_DISTANCE)) {
                        if (e1.getX() > e2.getX()) {
                            bLeft = true;
                        } else {
                            bRight = true;
                        }
                    }
                } else if (fDiffY > fDiffX) {
                    // In a vertical fling the speed is derived from the vertical travel
                    // distance. A vertical swipe of 10 px or less gives
                    // speed 0.
                    if (fDiffFY > FLING_MIN_DISTANCE) {
                        if (fDiffFY > FLING_MAX_DISTANCE) {
                            speed = (int) (fDiffFY / FLING_MAX_DISTANCE);
                        } else {
                            speed = 1;
                        }
                    }
                    if ((fDiffY > FLING_MIN_VELOCITY) && (fDiffFY > FLING_MIN_DISTANCE)) {
                        if (e1.getY() > e2.getY()) {
                            bTop = true;
                        } else {
                            bDown = true;
                        }
                    }
                } else if ((fDiffFY >= fDiffFX)) {
                    if ((fDiffY > FLING_MIN_VELOCITY) && (fDiffFY > FLING_MIN_DISTANCE)) {
                        if (e1.getY() > e2.getY()) {
                            bTop = true;
                        } else {
                            bDown = true;
                        }
                    }
                } else {
                    if ((fDiffX > FLING_MIN_VELOCITY) && (fDiffFX > FLING_MIN_DISTANCE)) {
                        if (e1.getX() > e2.getX()) {
                            bLeft = true;
                        } else {
                            bRight = true;
                        }
                    }
                }
                // Speed is capped at 5 and stays 0 when the travel is 10 or less. setPTZAction is
                // still called, with all four directions false, when no direction qualified.
                if (speed > 5) {
                    speed = 5;
                }
                activity.mPanoPlayer.setPTZAction(bLeft, bRight, bTop, bDown, speed);
            }
            return false;
        }
    }

    /**
     * The finish callback is detached before the player is released, and the field is nulled so
     * any later startPlay call does nothing.
     */
    @Override
    protected void onDestroy() {
        if (mPanoPlayer != null) {
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        super.onDestroy();
    }
}
