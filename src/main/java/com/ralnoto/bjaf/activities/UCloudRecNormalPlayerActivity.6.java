package com.ralnoto.bjaf.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.Player;
import java.lang.ref.WeakReference;

/**
 * 功  能：普通的UCloudRec播放器Activity
 */
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so the orientation flag is shared by every instance of this activity and outlives
     * any single one.
     */
    private static boolean isPortrait = true;
    private GestureDetector mGestureDetector;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying;
    /**
     * Stays 13 for single-channel playback; initPlayer and the splicing callback replace it with
     * 14 once double-channel mode is on.
     */
    private int mPlayMode = 13;
    private boolean isTimeRulerMode = true;
    private boolean isPlayCompleted;
    private boolean mIsDoubleChannelMode;
    private int mVideoSplicing;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsSmallScreenForGunBall;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;


    /**
     * Static nested class holding only a weak reference, so the gesture detector never keeps a
     * finished activity alive; taps after it is collected are ignored.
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
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView fishEyeglView = new GLFisheyeView(this, 1, 2);
        fishEyeglView.setFisheyeON(0);
        fishEyeglView.setPositionON(0, true);
        // Double-channel mode needs display mode 2, play mode 14 and position 1 enabled as well as
        // position 0; single-channel keeps position 0 only.
        if (mIsDoubleChannelMode) {
            fishEyeglView.setDisplayMode(2);
            mPlayMode = 14;
            fishEyeglView.setPositionON(1, true);
        } else {
            fishEyeglView.setDisplayMode(1);
        }
        // Always starts from type 0, whatever an earlier session left behind.
        mDoubleChannelModeType = 0;
        fishEyeglView.setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
        fishEyeglView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        fishEyeglView.setMode(mPlayMode);
        fishEyeglView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        // The view must be handed to the player before getGLFisheyeView() is read back and added
        // to the container.
        mPanoPlayer.setGlFishView(fishEyeglView);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        fishEyeglView.setKeepScreenOn(true);
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);

        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            public void setTime(long timestamp) {
                updateUCloudRecRuleViewUI(timestamp);
            }

            // 播放结束
            public void onReceiveFinishMSG(int paramInt) {
                // These steps touch views, so they run on the UI thread instead of the player's
                // callback thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecNormalPlayerActivity", "onReceiveFinishMSG: ");
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                        isPlayCompleted = true;
                        // In time-ruler mode playback goes on to the next recording; otherwise
                        // playback is stopped, but only if it is still marked as playing.
                        if (isTimeRulerMode) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 6");
                                stopPlayUCloudRec();
                            }
                        }
                        // In landscape the controls may have been hidden by a tap, so they are
                        // shown again once playback ends.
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
                if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // Toggles between channels 0 and 1; any other value falls back to 0.
                    if (mDoubleChannelMainWindowChn == 0) {
                        mDoubleChannelMainWindowChn = 1;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    // The chosen main channel is saved so it can be restored later; if no
                    // preferences are available the choice lasts only for this session.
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
                LogUtil.d("UCloudRecNormalPlayerActivity", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "]");
                mVideoSplicing = videoSplicing;
                // Only splicing values 1 and 3 switch to double-channel mode; other values change
                // nothing, and this callback never switches back to single-channel.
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
                            // Landscape type: display mode 2 gives 2 with picture-in-picture and 3
                            // without it; any other display mode gives 1.
                            if (mDoubleChannelDisplayMode == 2) {
                                mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                            } else {
                                mDoubleChannelModeType = 1;
                            }
                            // Value 1 puts channel 0 in the main window and 3 puts channel 1
                            // there, e.g. splicing 3 gives 1.
                            mDoubleChannelMainWindowChn = mVideoSplicing > 0 && mVideoSplicing != 1 ? 1 : 0;
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setStretch(false);
                        }
                    }
                    if (mBaseActivityHandler != null) {
                        // Layout changes are posted to the handler rather than made inside the
                        // player callback.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isPortrait) {
                                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
                                    // The "h," prefix makes height follow width, so double-channel
                                    // gets a taller 16:18 box.
                                    params.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:16";
                                    // Both sizes must be 0 (match constraint) or ConstraintLayout
                                    // ignores dimensionRatio.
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
                LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onDoubleClick: " + paneIndex);
                // A double-click toggles between the split layout and full-screen type 3 on the
                // tapped pane; it does nothing in single-channel mode.
                if (mIsDoubleChannelMode) {
                    if (isPortrait) {
                        // Portrait only toggles between 0 and 3; other types are left as they are,
                        // but the view is still updated.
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
                        // In landscape only display mode 1 reacts; with other display modes a
                        // double-click changes nothing.
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {
                                mDoubleChannelModeType = 3;
                                if (paneIndex == 0) {
                                    // The pane-to-channel mapping flips for splicing values above
                                    // 1, e.g. splicing 3 with pane 0 shows channel 1.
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


}
