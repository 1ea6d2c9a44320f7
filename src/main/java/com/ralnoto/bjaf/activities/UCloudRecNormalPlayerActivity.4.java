package com.ralnoto.bjaf.activities;

import android.content.res.Configuration;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

//云存储点播
//normalplayer
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the orientation is shared by every instance of this activity and survives one
     * being recreated.
     */
    private static boolean isPortrait = true;

    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private long lLastSaveAxisTime, lRecStartTimestamp;
    private ScreenSwitchUtils mScreenSwitchUtils;
    private Timer disTimestampTimer;
    private SimpleDateFormat mDateFormatPlayer;
    private boolean mIsDoubleChannelMode, mIsOpenPicInPic;
    private int mDoubleChannelModeType, mDoubleChannelMainWindowChn, mDoubleChannelDisplayMode;
    private String mStrDate;
    private boolean isTimeRulerMode = true;
    private boolean isSupportMiniature;

    // PTZ Pano
    private HSMediaPlayer mPanoPlayer;

    private boolean isSeekTime;
    private boolean isDelayPlay;

    private void updateUCloudRecRuleViewUI(final long nowMillis) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first tick, or a tick before the file info is set, only seeds the saved
                // time, so the one-second throttle below has a base to measure from.
                if (lLastSaveAxisTime == 0L || mUCloudRecFileInfo == null) {
                    lLastSaveAxisTime = nowMillis;
                    return;
                }

                if (isDelayPlay) {
                    return;
                }

                if (isSeekTime) {
                    isSeekTime = false;
                    startDisTimestampTimer();
                }

                //重绘时间尺
                if (disTimestampTimer != null) {
                    return;
                }

                stopLoadingUI();

                // Redraws at most once a second, but a time earlier than the last saved one (a
                // backward seek) always redraws at once instead of waiting for the clock to catch
                // up.
                if (nowMillis - lLastSaveAxisTime >= 1000 || lLastSaveAxisTime > nowMillis) {
                    lLastSaveAxisTime = nowMillis;

                    if (mStrDate.equals(DatetimeUtils.timestampToDate("yyyy-MM-dd", nowMillis))) {
                        binding.timerulerviewNormalPlayerVertical.setCurrentTimeMillis(nowMillis);
                        binding.timerulerviewNormalPlayerHorizontal.setCurrentTimeMillis(nowMillis);
                    } else {
                        // Time past the end of the chosen day is pinned to that day's end. Time
                        // earlier in another day leaves the ruler where it is.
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

                    long currtentTime = nowMillis - lRecStartTimestamp;
                    // Times before the file start or past its length change neither the label nor
                    // the bar.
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

    private void showOrHideProgressControl() {
        try {
            LogUtil.d("UCloudRecNormalPlayerActivity",
                    "is=" + isPortrait + ",is2=" + binding.llCloudRecPlayerHorizontalProgressControl.getVisibility()
                            + ",is3=" + binding.llCloudRecPlayerVerticalProgressControl.getVisibility());
            boolean bIsHidingAfterDelay = false;
            // Cancels any pending auto-hide first, so each toggle restarts the 3000 ms delay
            // instead of stacking hides.
            mBaseActivityHandler.removeMessages(1);

            // In time-ruler mode the branch below always sets these back to invisible or gone, so
            // they stay shown only in list mode.
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            if (isTimeRulerMode) {

                // In time-ruler mode the pause button's visibility is the toggle state: visible
                // means hide the controls, anything else means show them.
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
                        // INVISIBLE rather than GONE keeps this button's space in the layout,
                        // unlike the others hidden here.
                        binding.ibtAdjustFull.setVisibility(View.INVISIBLE); // 调整画中画按钮
                    } else {
                        if (mIsDoubleChannelMode) {
                            binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE); // 显示模式

                            // The swap and picture-in-picture buttons appear only for display mode
                            // 2. In other double-channel modes they stay invisible but keep their
                            // space.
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

            // Posts message 1 only when something was just shown, so a hide action never schedules
            // another hide.
            if (bIsHidingAfterDelay) {
                mBaseActivityHandler.sendEmptyMessageDelayed(1, 3000);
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
        LogUtil.d("UCloudRecNormalPlayerActivity", "portrait() " + is);
        // Set before the view changes, because showOrHideProgressControl reads this flag to choose
        // between the vertical and horizontal controls.
        isPortrait = is;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
        // Runs after the portrait or landscape layout is applied, so the dialog is placed against
        // the current layout.
        setUCloudRecFileShareDialogLocation(this);
        showOrHideProgressControl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LogUtil.i("UCloudRecNormalPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Orientations other than portrait and landscape are ignored and keep the current layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    private void showPortraitView() {
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips,
                binding.ivUpdataAiUcloudTipsClose, this);
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.VISIBLE);
        // This seekbar sits inside the horizontal progress control, which is set to gone below, so
        // it still does not show in portrait.
        binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);

        if (isTimeRulerMode) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            // Only the vertical ruler is shown in portrait. List mode shows the playback list and
            // the vertical progress bar instead.
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        } else {
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
        }

        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);

        // 画中画Off
        if (mPanoPlayer != null
                && mPanoPlayer.getGLFisheyeView() != null) {
            // Going back to portrait resets the double-channel type and main window to 0 in both
            // the fields and the GL view, so landscape choices do not carry over.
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

        // "h" means the height is computed from the width. Double-channel mode gets the taller
        // 16:18 area, single channel a square one.
        layoutParams.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:16";
        // Both sizes must be 0 (match constraints) for dimensionRatio to take effect.
        layoutParams.width = 0;
        layoutParams.height = 0;
        binding.clCenterLayout.setLayoutParams(layoutParams);
    }


}
