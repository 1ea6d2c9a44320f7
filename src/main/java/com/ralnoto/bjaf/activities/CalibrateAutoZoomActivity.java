/*
 * Runs a device's automatic zoom calibration while showing the device's video in a fisheye view.
 * Pressing start launches a worker thread that keeps asking the device to start calibrating.
 * Meanwhile a handler message ticks once per second to move a progress bar and a three-step
 * indicator, and on each tick the main thread reads the worker's success flag. Workers are stopped
 * by bumping a shared generation counter rather than by interrupting them. The player is built on
 * create, started on resume and stopped on pause; it is released on destroy or before opening the
 * live page, and rebuilt on return.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCalibrateAutoZoomBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceCalibrateZoomSetting;

public class CalibrateAutoZoomActivity extends BaseActivity<ActivityCalibrateAutoZoomBinding> {


    private static final String TAG = "CalibrateAutoZoomActivity";
    /**
     * The three intent extra keys are written by actionStart and read back in doInOnCreateMethod.
     */
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private static final String KEY_LOGIN_HANDLE = "KEY_LOGIN_HANDLE";
    private static final String KEY_FOCAL_TIME = "KEY_FOCAL_TIME";
    /**
     * Total run length in ticks of one second: the passed time, or 60, plus
     * START_CALIBRATE_TIME_OUT. It is both the progress bar maximum and the percentage divisor, so
     * after onCreate it is at least 11 and never zero.
     */
    private int mFocalTime = 0;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private int mProgressTime = 0; //进度条已经走的时间
    private int mStep = 0; //当前在校准的第几步 0,1,2,3
    /**
     * Also the tick count at which the handler stops waiting for the worker and marks step one as
     * failed.
     */
    private static final int START_CALIBRATE_TIME_OUT = 10; //开始校准的超时时间（秒）
    /**
     * Written by the worker thread when the device returns 256, and read by the main thread on
     * each tick while mStep is 0.
     */
    private boolean mIsStartCalibrateSucceed = false; //开始校准是否成功
    /**
     * Each worker keeps the value it was started with and exits once this field differs, so any
     * bump cancels every older worker.
     */
    private int mCalibrateZoomThreadID = 0; //递增以让正在运行的校准线程退出
    private HSMediaPlayer mNVPanoPlayer;
    private int mStreamType = 0;
    private int mPlayMode = 13;
    private boolean mIsPlayVoice = false;
    /**
     * Decides in onBackPressed whether the exit dialog appears; changeStepView overwrites it with
     * its second argument, so a failed step clears it.
     */
    private boolean mIsCalibrating;
    /**
     * Set before leaving for the live page, where the player is released, so that onResume knows
     * it must build a new one.
     */
    private boolean mIsGoLivePage = false;
    /**
     * Created on the first back press during a run and reused after that.
     */
    private CommonBottomDialog mExitTipsDialog;

    /**
     * A null context is ignored without error; fetchTime becomes the calibration length, and
     * values of 0 or less are replaced by 60 on create.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo, LoginHandle loginHandle, int fetchTime) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CalibrateAutoZoomActivity.class);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        // The cast selects the Parcelable overload of putExtra, which matches the
        // getParcelableExtra read on create.
        intent.putExtra(KEY_LOGIN_HANDLE, (Parcelable) loginHandle);
        intent.putExtra(KEY_FOCAL_TIME, fetchTime);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent preIntent) {
        binding.layoutCommentTopBar.tvTextCommonTopBar.setText(getText(R.string.calibrate_auto_zoom));
        if (preIntent != null) {
            mDeviceInfo = preIntent.getParcelableExtra(KEY_DEVICE_INFO);
            mLoginHandle = preIntent.getParcelableExtra(KEY_LOGIN_HANDLE);
            mFocalTime = preIntent.getIntExtra(KEY_FOCAL_TIME, 0);
        }
        if (mFocalTime <= 0) {
            mFocalTime = 60;
        }
        // The start-up timeout is added so the bar covers both the wait for the device and the
        // calibration itself; for example, 0 becomes 60 and then 70, so the bar runs for 70 ticks.
        mFocalTime = mFocalTime + START_CALIBRATE_TIME_OUT;
        // The player must exist before onResume calls startPlay, which does nothing when the
        // player is null.
        initPlayer();
        binding.pbCalibrateAutoZoomProgress.setMax(mFocalTime);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_adjust_yt, R.id.btn_bottom};
    }

    @Override
    protected void onClicked(View v) {
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int i = v.getId();
        if (i == R.id.btn_left_common_top_bar) {
            onBackPressed();

        } else if (i == R.id.tv_adjust_yt) {
            // Opening the live page releases this screen's player first and sets mIsGoLivePage, so
            // onResume rebuilds it on return.
            if (mDeviceInfo != null && mLoginHandle != null) {
                mIsGoLivePage = true;
                if (mNVPanoPlayer != null) {
                    mNVPanoPlayer.stopPlay();
                    // The GL view is detached before release so that initPlayer can attach a fresh
                    // one later.
                    binding.flVideo.removeView(mNVPanoPlayer.getGLFisheyeView());
                    mNVPanoPlayer.release();
                    mNVPanoPlayer = null;
                }
                // Finds the device's index in the group list by device ID, skipping null entries;
                // if nothing matches, position stays 0.
                int position = 0;
                for (int j = 0; j < DeviceManager.getInstance().getGroupDeviceList().size(); j++) {
                    DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().getGroupDeviceList().get(j);
                    if (deviceInfoWithAlarmMessage != null) {
                        if (mDeviceInfo.getnDevID() == deviceInfoWithAlarmMessage.getnDevID()) {
                            position = j;
                            break;
                        }
                    }
                }
                MultiPlayActivity.actionStart(CalibrateAutoZoomActivity.this, mDeviceInfo.getnDevID(), mDeviceInfo.getStrName(), mLoginHandle, position, mDeviceInfo, 0);
            }
        } else if (i == R.id.btn_bottom) {
            startCalibrateZoom();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a trip to the live page the player is null, so it has to be rebuilt here or
        // startPlay would play nothing.
        if (mIsGoLivePage) {
            mIsGoLivePage = false;
            initPlayer();
        }
        // Playback restarts on every resume and stops in onPause, so the stream runs only while
        // this screen is in front.
        startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // The dialog appears only while the step indicator is shown and a run is active; its
        // cancel path clears mIsCalibrating and calls back here so that control reaches super.
        if (binding.llCalibrateAutoZoomStepProgress.getVisibility() == View.VISIBLE && mIsCalibrating) {
            showExitTipsDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the handler from updating a destroyed screen; bumping the
        // generation makes the worker exit at its next check.
        mBaseActivityHandler.removeMessages(10132);
        stopCalibrateZoomThread();
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.release();
            mNVPanoPlayer = null;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        super.handleMessage(msg);
        switch (msg.what) {
            // arg1 of 1 shows the loading spinner over the video and 0 hides it; any other value
            // leaves it as it is.
            case 1010:
                if (msg.arg1 == 1) {
                    binding.pbPlay.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 0) {
                    binding.pbPlay.setVisibility(View.GONE);
                }
                break;
            // One-second tick that drives a run. Tick n sets the progress to n; for example, with
            // mFocalTime 70, tick 35 shows 50%.
            case 10132: {
                mProgressTime++; //增加经过的时间
                changeProgress(mProgressTime);
                // While still at step 0, each tick checks the worker's flag. If it succeeds by,
                // say, tick 4, the worker is cancelled and step one shows as done; if there is
                // still no success at tick 10, step one fails.
                if (mStep == 0) {
                    if (mIsStartCalibrateSucceed) {
                        stopCalibrateZoomThread();
                        changeStepView(1, true);
                    } else if (mProgressTime == START_CALIBRATE_TIME_OUT) {    //校准时间超过了10秒,开启失败
                        stopCalibrateZoomThread();
                        changeStepView(1, false);
                        // This break leaves the switch before the reschedule below, so no further
                        // tick is posted and the bar stops at the timeout.
                        break;
                    }
                }
                // Each tick posts the next one; at mFocalTime the chain ends, all three steps show
                // as done, and back navigation no longer asks for confirmation.
                if (mProgressTime < mFocalTime) {
                    mBaseActivityHandler.sendEmptyMessageDelayed(10132, 1000);
                } else {
                    changeStepView(3, true);
                    mIsCalibrating = false;
                }
                break;
            }
        }
    }

    /**
     * changeProgress(0) resets mProgressTime for a retry, and changeStepView(0, true) sets mStep
     * to 0 so the ticks check the worker's flag again. The first tick arrives a second later, and
     * no earlier chain is still pending, because chains end only on failure or completion.
     */
    private void startCalibrateZoom() {
        LogUtil.d(TAG, "startCalibrateZoom() called");
        showCalibratingLayout();
        startCalibrateZoomThread();
        changeProgress(0);
        changeStepView(0, true);
        mBaseActivityHandler.sendEmptyMessageDelayed(10132, 1000);
    }

    //开启获取开始标定是否成功
    private void startCalibrateZoomThread() {
        LogUtil.d(TAG, "startCalibrateZoomThread() called");
        mIsCalibrating = true;
        // The bump cancels any earlier worker before the new one starts with the new value.
        mCalibrateZoomThreadID += 1; //每次开启新的线程id+1
        new CalibrateZoomThread(mCalibrateZoomThreadID).start();
    }

    private void stopCalibrateZoomThread() {
        LogUtil.d(TAG, "stopCalibrateZoomThread() called");
        // Nothing is interrupted; a worker blocked in the device call sees the new value only
        // after that call returns.
        mCalibrateZoomThreadID += 1;
    }

    //改变进度条进度
    private void changeProgress(int progressTime) {
        LogUtil.d(TAG, "changeProgress() called with: progressTime = [" + progressTime + "]");
        mProgressTime = progressTime;
        binding.pbCalibrateAutoZoomProgress.setProgress(progressTime);
        // Integer division truncates to whole percents: 7 of 70 gives 700/70 = 10%, and 36 of 70
        // gives 3600/70 = 51%.
        binding.tvCalibrateAutoZoomProgress.setText(progressTime * 100 / mFocalTime + "%");
    }

    //点击开始前的界面
    private void showCalibratePrepareLayout() {
        LogUtil.d(TAG, "showCalibratePrepareLayout() called");
        binding.pbCalibrateAutoZoomProgress.setVisibility(View.GONE);
        binding.tvCalibrateAutoZoomProgress.setVisibility(View.GONE);
        binding.llCalibrateAutoZoomStepProgress.setVisibility(View.GONE);
        binding.tvAdjustYt.setVisibility(View.VISIBLE);
        binding.llCalibrateAutoZoomDesc.setVisibility(View.VISIBLE);
        binding.btnBottom.setText(R.string.calibrate_auto_zoom_start);
        binding.btnBottom.setVisibility(View.VISIBLE);
        binding.tvBottomTips.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.VISIBLE);
    }

    //在校准时的界面
    private void showCalibratingLayout() {
        LogUtil.d(TAG, "showCalibratingLayout() called");
        binding.tvAdjustYt.setVisibility(View.GONE);
        binding.llCalibrateAutoZoomDesc.setVisibility(View.GONE);
        binding.llBottom.setVisibility(View.GONE);
        binding.pbCalibrateAutoZoomProgress.setVisibility(View.VISIBLE);
        binding.tvCalibrateAutoZoomProgress.setVisibility(View.VISIBLE);
        binding.llCalibrateAutoZoomStepProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the three-step indicator. A true isCalibrating means the step is in progress or
     * done, while false marks it failed and shows the retry button. For a true step n, steps
     * before n show as finished and step n's icon animates; step 3 with true shows all three
     * finished and hides the bottom bar. The second argument is also written into mIsCalibrating.
     */
    private void changeStepView(int step, boolean isCalibrating) {
        LogUtil.d(TAG, "changeStepView() called with: step = [" + step + "], succeed = [" + isCalibrating + "]");
        mIsCalibrating = isCalibrating;

        mStep = step;
        // The in-progress image is animated, so it is loaded with Glide's asGif into whichever
        // step is current instead of setImageResource.
        Integer DrawableAdjusting = R.drawable.set_adjust_gif_adjusting;
        if (mStep == 0) {
            Glide.with(this).asGif().load(DrawableAdjusting).into(binding.ivStepOne);
            binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.ivStep1.setSelected(false);
            binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_waiting);
            binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.ivStep2.setSelected(false);
            binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
            binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.btnBottom.setText(R.string.str_try_again);
            binding.btnBottom.setVisibility(View.GONE);
            binding.tvBottomTips.setVisibility(View.GONE);
            binding.llBottom.setVisibility(View.GONE);
        } else if (mStep == 1) {
            if (isCalibrating) {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                Glide.with(this).asGif().load(DrawableAdjusting).into(binding.ivStepTow);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(false);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.GONE);
                // On step one success only the bottom tips are shown and the retry button stays
                // hidden.
                binding.tvBottomTips.setVisibility(View.VISIBLE);
                binding.llBottom.setVisibility(View.VISIBLE);
            } else {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_fail);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.ivStep1.setSelected(false);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
                binding.ivStep2.setSelected(false);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));

                // Failure states show the retry button, and clicking it runs startCalibrateZoom
                // again from step 0.
                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);

            }
        } else if (mStep == 2) {
            if (isCalibrating) {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(true);
                Glide.with(this).asGif().load(DrawableAdjusting).into(binding.ivStepThree);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorBlue));

                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.GONE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.GONE);

            } else {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_fail);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorRed));
                binding.ivStep2.setSelected(false);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_waiting);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorGrayNormal));

                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);
            }
        } else if (mStep == 3) {
            if (isCalibrating) {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(true);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorBlue));

                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.GONE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.GONE);
            } else {
                binding.ivStepOne.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepOne.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep1.setSelected(true);
                binding.ivStepTow.setImageResource(R.drawable.set_adjust_icon_finnish);
                binding.tvStepTow.setTextColor(getResources().getColor(R.color.ColorBlue));
                binding.ivStep2.setSelected(true);
                binding.ivStepThree.setImageResource(R.drawable.set_adjust_icon_fail);
                binding.tvStepThree.setTextColor(getResources().getColor(R.color.ColorRed));


                binding.btnBottom.setText(R.string.str_try_again);
                binding.btnBottom.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Builds a player and attaches its GL view to flVideo; it runs on create and again after a
     * live-page release, before startPlay. The activity handler is passed so that the player's
     * messages reach handleMessage.
     */
    private void initPlayer() {
        LogUtil.d(TAG, "initPlayer() called");
        mNVPanoPlayer = new HSMediaPlayer(CalibrateAutoZoomActivity.this, false);
        GLFisheyeView glFishView = new GLFisheyeView(CalibrateAutoZoomActivity.this);
        glFishView.setMode(mPlayMode);
        mNVPanoPlayer.setGlFishView(glFishView);
        binding.flVideo.addView(mNVPanoPlayer.getGLFisheyeView());
        mNVPanoPlayer.GetHandler(mBaseActivityHandler);//set handler,messages are info of playing state
        mNVPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mNVPanoPlayer, null, null, null);
        com.ralnoto.sdk.media.Player.SelectWindow(0);
    }

    private void startPlay() {
        LogUtil.d(TAG, "startPlay() called");
        if (mNVPanoPlayer != null) {
            // The null check matters because the player is nulled between leaving for the live
            // page and the next onResume.
            com.ralnoto.sdk.media.Player.setPlaying(com.ralnoto.sdk.media.Player.CurrentSelPlayer(), true);
            mNVPanoPlayer.EnableRender();
            // Plays with stream type 0 and voice off, using the login handle taken from the
            // intent.
            mNVPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mLoginHandle);
            mNVPanoPlayer.playAudio();
        }
    }

    private void stopPlay() {
        LogUtil.d(TAG, "stopPlay() called");
        if (mNVPanoPlayer != null) {
            mNVPanoPlayer.stopPlay();
        }
    }

    //开启获取开机标定是否成功线程
    private class CalibrateZoomThread extends Thread {
        private int threadID;

        public CalibrateZoomThread(int ID) {
            threadID = ID;
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                //主动校准镜头
                if (threadID != mCalibrateZoomThreadID) {
                    break; //如果当前线程ID和全局线程ID不一样，break
                }
                if (Thread.interrupted()) { //主动打断线程
                    break;
                }
                int result = DeviceCalibrateZoomSetting.startCalibrateZoom(mDeviceInfo, mLoginHandle);
                LogUtil.d(TAG, "CalibrateZoomThread run: result=" + result);
                // The generation is checked again after the blocking call so that a cancelled
                // worker never sets the success flag; continue returns to the loop head, where the
                // same check breaks out.
                if (threadID != mCalibrateZoomThreadID) {
                    continue;
                }
                if (Thread.interrupted()) {
                    continue;
                }
                // The code treats 256 as a successful start, and the next main-thread tick picks
                // up the flag.
                if (result == 256) {
                    mIsStartCalibrateSucceed = true;
                    break;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void showExitTipsDialog() {
        LogUtil.i(TAG, "showExitTipsDialog: ");
        // Confirm just dismisses the dialog, so the user stays and the run continues; cancel
        // leaves the screen.
        if (mExitTipsDialog == null) {
            mExitTipsDialog = new CommonBottomDialog(activity());
            mExitTipsDialog.setContentText(R.string.calibrate_please_not_exit)
                    .setCancelText(R.string.still_want_to_quit)
                    .setConfirmText(R.string.str_confirm)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mExitTipsDialog.dismiss();
                        }

                        @Override
                        public void onClickCancel() {
                            LogUtil.i(TAG, "onClickCancel: ");
                            // This must be cleared before re-entering onBackPressed, or the
                            // active-run check would show the dialog again instead of leaving.
                            mIsCalibrating = false;
                            onBackPressed();
                        }
                    });
        }
        mExitTipsDialog.show();
    }
}
