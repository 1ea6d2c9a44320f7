package com.ralnoto.bjaf.activities;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.ScreenUtils;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the orientation is shared by every instance of this activity and outlives any
     * single one.
     */
    private static boolean isPortrait = true; // 是否竖屏

    private String mTopTitle; // 标题
    /**
     * Public and static, so the downloader outlives the activity and can be reached from outside
     * it.
     */
    public static HSFileDownloader mRecFileDownloader; // 录像文件下载器
    private LoginHandle mLoginHandle; // 登录句柄

    private boolean mIsRecording; // 是否正在录像
    private boolean mIsPlaying; // 是否正在播放
    private boolean mIsReverse; // 是否上下翻转

    private HSMediaPlayer mPanoPlayer;

    private HidePlayImgTimeCount mCountDownTimer;

    private ScreenSwitchUtils mScreenSwitchUtils;
    private int mLightStatus;
    private int mStreamType;

    private PopupWindow mLightParamPopupWindow;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private PopupWindow mYzwKswPopupWindow;
    private int mStarLightStatus; // 星光
    private int mSensitivityStatus; // 灵敏度
    private boolean mIsPlayVoice;
    private boolean mPTZPRI; // 是否有操控权

    private boolean mIsRecordMode; // 是否是录像文件播放
    private int mRecType; // 录像分类：0 本地录像 1 云录像
    private RecordFileInfo mRecordFileInfo; // 当前播放的录像
    private int mDLFileListPosition; // 当前下载的视频文件的列表位置
    private RecSegment mRecSegment;
    private NVTime mTimeOffset;

    private long mRecStartTime; // 录像开始时间（时间戳）
    private boolean mIsDoubleChannelMode;
    private boolean mIsSmallScreenForGunBall;
    private boolean isSelectFilter; // 是否已经进行了筛选

    /**
     * The switcher is started and then resumed each time the activity becomes visible. Both calls
     * do nothing until initScreenSwitch has run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
        resumeScreenSwitch();
    }

    @Override
    protected void onStop() {
        // Playback is exited before super.onStop; the Agora record request is dropped along with
        // it.
        if (mPanoPlayer != null) {
            mPanoPlayer.exitPlayback();
        }
        RecordFileHelper.exitGetRecordReqByAgora();
        super.onStop();
        stopScreenSwitch();
        if (mLoginHandle != null) {
            // 根据通道能力位找出要离开的 Agora 通道
            String join_channel = null;
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                String videoChannel = null;
                for (int i = 0; i < mLoginHandle.getAgora().chn.size(); i++) {
                    // Ability is a bit set: bit 2 marks the video channel, bit 4 the other
                    // joinable one. The channel id is name + "_" + ability, for example "ch1_4".
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 2) == 2) {
                        videoChannel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if (join_channel != null) break;
                    }
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 4) == 4) {
                        join_channel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if(videoChannel != null) break;
                    }
                }
                // The name left in onStop is the bit-2 channel; if no channel has bit 2, nothing
                // is left even when a bit-4 channel exists.
                join_channel = videoChannel;
            }
            if (join_channel != null) HSMediaLibrary.LeaveAgoraChannel(join_channel);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }

    private void doInOnResume() {
        LogUtil.i("SytemSwitchTest", "run: doInOnResume -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            long onResumeTimestamp = System.currentTimeMillis();
            LogUtil.e("SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + onResumeTimestamp);
            long intervalTimestamp = onResumeTimestamp - mOnPauseTimestamp;
            LogUtil.e("SytemSwitchTest", "间隔时间：" + intervalTimestamp);
            // A resume within 250 ms of the pause is taken as a system window switch. The
            // threshold matches the 250 ms delay in doInOnPause. isSystemSwitch makes that pending
            // runnable skip onPauseMethod, and returning here skips restarting playback, so the
            // stream keeps running.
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
        // Runs after 200 ms so the bottom panel has been laid out. Before layout its height reads
        // 0, and the screen height is used as a fallback instead. The flag is only ever set to
        // true here, never cleared.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("NormalPlayerActivity", "doInOnResume: zoom " + "llVerticalBottom h=" + binding.llVerticalBottom.getHeight() + " " + binding.llVerticalBottomPlayback.getHeight() + " " + ScreenUtils.getScreenHeight(NormalPlayerActivity.this));
                if (binding.llVerticalBottom.getHeight() != 0) {
                    if (binding.llVerticalBottom.getHeight() < 700) {
                        mIsSmallScreenForGunBall = true;
                    }
                } else {
                    // Fallback when the panel has not been measured: screens shorter than 1280 px
                    // count as small.
                    if (ScreenUtils.getScreenHeight(NormalPlayerActivity.this) < 1280) {
                        mIsSmallScreenForGunBall = true;
                    }
                }
                if (mIsSmallScreenForGunBall && mIsDoubleChannelMode) {
                    changeViewForGunBallSmallScreen();
                }
            }
        }, 200);
        // After a filter selection the stream or record is not restarted on resume. The
        // keep-screen-on flag and the GL view are still resumed above.
        if (isSelectFilter) { // 如果筛选过了，就不用执行下面的内容了
            return;
        }
        LogUtil.i("NormalPlayerActivity", "onResume: " + mIsRecordMode + " " + mRecType);
        if (!mIsRecordMode) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            startPlay();
        } else {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            if (mRecType == 0) { // 本地录像
                // Devices with version below 3 replay a whole record file. Newer ones resume a
                // segment from the seek bar position.
                if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                    if (mRecordFileInfo != null) {
                        startPlayBack(mRecordFileInfo);
                    }
                } else {
                    if (mRecSegment != null && mTimeOffset != null) {
                        int curSeekBarPositionTime = getCurSeekBarPositionTime();
                        // The resume point is the record start plus the seek bar offset, so
                        // playback restarts where the bar was left, not at the segment start.
                        long time1 = mRecStartTime + curSeekBarPositionTime;
                        LogUtil.i("NormalPlayerActivity", "onResume restart segment " + curSeekBarPositionTime + " " + mRecStartTime);
                        NVTime playBeginTime = new NVTime(time1, true);
                        startSegmentPlayBack(mRecSegment, playBeginTime);
                    }
                }
            } else if (mRecType == 1) { // 云录像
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
            // Pause work is deferred by 250 ms so a quick resume can cancel it through
            // isSystemSwitch. If no resume comes in time, onPauseMethod runs as usual and the flag
            // stays false.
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

    private void onPauseMethod() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        }
        if (mYzwVerticalSettingPopupWindow != null && mYzwVerticalSettingPopupWindow.isShowing()) {
            mYzwVerticalSettingPopupWindow.dismiss();
        }
        if (mYzwKswPopupWindow != null && mYzwKswPopupWindow.isShowing()) {
            mYzwKswPopupWindow.dismiss();
        }
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().onPause();
        }
        LogUtil.i("NormalPlayerActivity", "onPause: " + mIsRecording + " " + mIsPlaying + " " + mIsRecordMode + " " + mRecType);
        // Recording is stopped before the live stream it records from.
        if (mIsRecording) stopRecord();
        if (mIsPlaying) stopPlay();
        // mRecType picks which playback to stop: 1 cloud, 0 local. Any other value stops neither.
        if (mIsRecordMode) {
            if (mRecType == 1) {
                stopPlayCloudBack();
            } else if (mRecType == 0) {
                stopPlayBack();
            }
        }
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy; the download is stopped using the list
        // position it was started for.
        if (mPanoPlayer != null) mPanoPlayer.release();
        if (mRecFileDownloader != null) {
            if (mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
        }
        if (mLoginHandle != null) {
            // 根据通道能力位找出要离开的 Agora 通道
            String join_channel = null;
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                String videoChannel = null;
                for (int i = 0; i < mLoginHandle.getAgora().chn.size(); i++) {
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 2) == 2) {
                        videoChannel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        // Same scan as in onStop, but here the bit-4 channel is left. With no
                        // bit-4 channel nothing is left.
                        if (join_channel != null) break;
                    }
                    if ((mLoginHandle.getAgora().chn.get(i).ability & 4) == 4) {
                        join_channel = mLoginHandle.getAgora().chn.get(i).name + "_" + mLoginHandle.getAgora().chn.get(i).ability;
                        if(videoChannel != null) break;
                    }
                }
            }
            if (join_channel != null) HSMediaLibrary.LeaveAgoraChannel(join_channel);
        }
        super.onDestroy();
        // The search and update threads are stopped after super.onDestroy.
        stopSearchCloudRecThread();// 停止云端录放像索引线程
        stopGetRecordFilesSegmentThread();
        stopRecFileSearcherThread();// 停止本地录放像索引线程
        stopVersionInfoThread();// 停止加载设备信息子线程
        stopCheckDeviceVersionThread();
        stopVersionUpdateThread();// 停止升级线程
    }

    /**
     * Views come first; the player is set up next; the orientation switcher is created last, so
     * the start and resume calls in onStart do nothing until this has run.
     */
    private void initialize() {
        initViews();

        initPlayer();

        initScreenSwitch();
    }

    private void initViews() {
        initTitleBar();
        initLightStatus();
        initVoiceStatus();
        initDefinitionStatus();
        initUpsideDownStatus();
        initSpeakStatus();
        initYtStatus();
        initYzwStatus();
        initCalendarListener();
        initOtherViews();
        initPlayBackSeekBar();
        initZoomSeekbar();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) (binding.flContainer.getLayoutParams());
        // Width and height are set to 0 so ConstraintLayout sizes the container from
        // dimensionRatio. "h," derives the height from the width: on a 1080 px wide container,
        // 16:9 gives 607.5 px and 16:18 gives 1215 px.
        params.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:9";
        params.width = 0;
        params.height = 0;
        binding.flContainer.setLayoutParams(params);
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.start();
    }

    private void resumeScreenSwitch() {
        LogUtil.d("NormalPlayerActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.resume();

    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.stop();
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) mScreenSwitchUtils.toggleScreen();
    }

    /**
     * Stores the new orientation in the shared static field before switching layouts.
     */
    private void portrait(boolean isPortrait) {
        NormalPlayerActivity.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("NormalPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Only portrait and landscape are handled; any other orientation value leaves the layout
        // unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    private void initTitleBar() {
        binding.rlTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_viewing, mTopTitle));
        binding.rlTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
    }

    private void initLightStatus() {
        LogUtil.d("NormalPlayerActivity", "initLightStatus mStarLightStatus = " + mStarLightStatus + " mLightStatus = " + mLightStatus);
        // 0 hides the control; 1001, 1002 and 1003 all show it. Any other value keeps the
        // visibility from the layout.
        if (mLightStatus == 0) {
            binding.ivVerticalLightControl.setVisibility(View.GONE);
            binding.ivHorizontalLightControl.setVisibility(View.GONE);
        } else if (mLightStatus == 1001) {
            binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
        } else if (mLightStatus == 1002) {
            binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
        } else if (mLightStatus == 1003) {
            binding.ivVerticalLightControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalLightControl.setVisibility(View.VISIBLE);
        }

        if (mStarLightStatus == 0) {
            binding.ivVerticalImageControl.setVisibility(View.GONE);
            binding.ivHorizontalImageControl.setVisibility(View.GONE);
        } else if (mStarLightStatus == 1001) {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        } else if (mStarLightStatus == 1002) {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        } else if (mStarLightStatus == 1003) {
            binding.ivVerticalImageControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalImageControl.setVisibility(View.VISIBLE);
        }

        // Sensitivity uses 0 to hide and 1 to 3 to show; other values leave the control as laid
        // out.
        if (mSensitivityStatus == 0) {
            binding.ivVerticalSensitivityControl.setVisibility(View.GONE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.GONE);
        } else if (mSensitivityStatus == 1) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        } else if (mSensitivityStatus == 2) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        } else if (mSensitivityStatus == 3) {
            binding.ivVerticalSensitivityControl.setVisibility(View.VISIBLE);
            binding.ivHorizontalSensitivityControl.setVisibility(View.VISIBLE);
        }
    }

    private void initVoiceStatus() {
        // Voice defaults to on when no preference has been saved.
        mIsPlayVoice = SPUtil.getAppSharePreferences(this).getBoolean("KEY_VOICE_STATUS", true);
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        }
    }

    private void initDefinitionStatus() {
        // Only stream type 1 shows HD; every other value shows SD.
        if (mStreamType == 1) {
            binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
        } else {
            binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
            binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
        }
    }

    private void initUpsideDownStatus() {
        // Only the vertical button reflects the flip state.
        if (mIsReverse) {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
        } else {
            binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
        }
    }

    /**
     * Speak buttons use touch events rather than clicks, so press and release can be handled
     * separately.
     */
    private void initSpeakStatus() {
        binding.ivVerticalPlaySpeak.setOnTouchListener(this);
        binding.ivHorizontalPlaySpeak.setOnTouchListener(this);
    }

    private void initYtStatus() {
        LogUtil.d("NormalPlayerActivity", "initYtStatus mPTZPRI = " + mPTZPRI);
        // With PTZ control the direction pad takes the place of the vertical speak button, and
        // each direction button reports press and release through onTouch.
        if (mPTZPRI) {
            binding.constraintVerticalYt.setVisibility(View.VISIBLE);
            binding.ivVerticalPlaySpeak.setVisibility(View.GONE);
            binding.btnVerticalYtLeft.setOnTouchListener(this);
            binding.btnVerticalYtRight.setOnTouchListener(this);
            binding.btnVerticalYtTop.setOnTouchListener(this);
            binding.btnVerticalYtDown.setOnTouchListener(this);
            binding.btnVerticalYtCenter.setOnTouchListener(this);
        } else {
            binding.constraintVerticalYt.setVisibility(View.GONE);
            binding.ivVerticalPlaySpeak.setVisibility(View.VISIBLE);
        }
    }

}
