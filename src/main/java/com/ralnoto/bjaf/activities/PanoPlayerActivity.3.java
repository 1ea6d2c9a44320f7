package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements
        View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    private boolean mIsPlaying;
    private String mTopTitle;
    private PopupWindow mModeSettingPopupWindow;
    private PopupWindow mPlayModeSettingPopupWindow;
    private PopupWindow mLightParamPopupWindow;

    private boolean mIsPlayVoice = true;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;

    public static HSFileDownloader mRecFileDownloader = null;
    private OrientationEventListener mOrientationListener;
    private int mScreenSensorFlag;
    private boolean mCatchSensor;

    private NVTime mTimeOffset;

    private HidePlayImgTimeCount mCountDownTimer;

    private int mRecType = -1; //0设备录像，1云录像
    // 是否是录像回放模式，false：预览模式、true：录像回放模式
    private boolean mIsRecordMode = false;


    private long mRecStartTime;

    private RecSegment mRecSegment;
    private boolean mInitOrientation;
    private boolean mSetOrientationWhileSensorClosed;
    private boolean mIsPortrait;
    private boolean mIsLandscape;
    private boolean mOpenSensor;

    private ScreenSwitchUtils mScreenSwitchUtils;

    private static boolean isPortrait = true;
    private boolean isSelectFilter;

    private RecordFileInfo mRecordFileInfo;
    private int mDLFileListPosition;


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
            if (mRecType == 0) {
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
            } else if (mRecType == 1) {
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
            if (mRecType == 1) {
                stopPlayCloudBack();
            } else if (mRecType == 0) {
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
}
