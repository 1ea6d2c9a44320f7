package com.ralnoto.bjaf.activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.Player;

/**
 * Lists alarm messages with pull-to-refresh and load-more, and plays the clip for a message in a
 * fisheye/double-channel view that follows screen orientation.
 */
public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    private DeviceAlarmMessageAdapter mAdapter;
    private HSMediaPlayer mPanoPlayer;// 全景播放对象

    private boolean mIsOnPause = false;// 是否已按暂停
    private boolean mIsReplaying = false;// 是否正在播放录像

    private boolean mIsPlaying = false;// 是否正在播放
    private int mPanoX, mPanoY, mPanoRad;
    private boolean isPortrait = true;//是否竖屏


    private ScreenSwitchUtils mScreenSwitchUtils;

    //截图图片宽高
    private int mAlarmImageWidth = 0;
    private int mAlarmImageHeight = 0;

    private boolean mIsDoubleChannelMode = false;//是否已开启双通道模式
    private boolean mIsOpenPicInPic = false;//当前是否是上下或者画中画状态，是否已开启状态的游标
    private int mDoubleChannelMainWindowChn = 0;//当前双通道主窗口通道
    private int mDoubleChannelPicInPicPos = 4;//设置画中画的位置
    private int mVideoSplicing = -1;//0: 单镜方向不变  1: 单镜方向改变 2: 双镜 3: 不缩放拼接
    private int mDoubleChannelDisplayMode = 1;//双通道模式 1:全景 2:上下
    private int mDoubleChannelModeType = 0;//显示类型   0: LIVE全屏 1: LIVE上下 2: LIVE画中画 3:单画面


    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Converts dp to px and rounds to the nearest pixel; at density 2.0 this gives 120*2+0.5 =
        // 240 and 90*2+0.5 = 180.
        mAlarmImageWidth = (int) (getResources().getDisplayMetrics().density * 120 + 0.5f);
        mAlarmImageHeight = (int) (getResources().getDisplayMetrics().density * 90 + 0.5f);
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView glFisheyeView = new GLFisheyeView(this, 1, 2);
        glFisheyeView.setFisheyeON(0);
        glFisheyeView.setPositionON(0, true);
        // The second fisheye position is only enabled up front in double-channel mode; the
        // splicing listener may enable it later.
        if (mIsDoubleChannelMode) {
            glFisheyeView.setPositionON(1, true);
        }
        glFisheyeView.setDisplayMode(1);
        // Playback always starts in panorama type 0 whatever type was used before.
        mDoubleChannelModeType = 0;//全景
        glFisheyeView.setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
        glFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        glFisheyeView.setMode(0);
        glFisheyeView.setStretch(false);
        glFisheyeView.setOnTouchListener(this);//设置手势监听
        mPanoPlayer.setGlFishView(glFisheyeView);

        if (binding != null && binding.flShortVideoPlayerContainer != null) {
            binding.flShortVideoPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        }
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                // Player callbacks may come from a non-UI thread, so view updates are posted to
                // the UI thread and re-check binding, which may already be gone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("DeviceAlarmMessageActivity", "strTime = " + strTime);
                        if (binding != null && binding.tvOsdVertical != null) {
                            binding.tvOsdVertical.setText(strTime);
                        }
                    }
                });
            }
        });
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long l) {
                LogUtil.e("DeviceAlarmMessageActivity", "lTimestamp = " + l);
            }

            @Override
            public void onReceiveFinishMSG(int events) {
                LogUtil.i("DeviceAlarmMessageActivity", "onReceiveFinishMSG: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 回放结束且未暂停时停止播放
                        if (mIsReplaying && !mIsOnPause) {
                            binding.tvOsdVertical.setText("");
                            stopPlayImageRelatedVideo();
                        }
                    }
                });
            }
        });
        mPanoPlayer.setmGetPanoListener(new HSMediaPlayer.IGetPanoListener() {
            @Override
            public void onPanoChange(int x, int y, int radius) {
                mPanoX = x;
                mPanoY = y;
                mPanoRad = radius;
            }
        });
        //设置handler对象
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);//设置上下文关联对象
        // Window 0 is the one that receives the video decoded by this player.
        Player.SelectWindow(0);//默认选择当前一路进行视频播放
        //画中画点击事件监听
        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick() {
                if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // Tapping the small picture swaps the two channels. The new main channel is
                    // saved under key_double_channel_main_window_chn so the choice is kept.
                    if (mDoubleChannelMainWindowChn == 0) {
                        mDoubleChannelMainWindowChn = 1;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(DeviceAlarmMessageActivity.this);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        });
        //拼接信息监听
        mPanoPlayer.setVideoSplicingListener(new HSMediaPlayer.VideoSplicingListener() {
            @Override
            public void onRecvVideoSplicingInfo(short videoSplicing) {
                // 收到拼接信息
                LogUtil.d("DeviceAlarmMessageActivity", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "]");
                mVideoSplicing = videoSplicing;
                // Splicing 1 and 3 need the second position enabled even in single-channel mode; 0
                // and 2 leave it as initPlayer set it.
                if (videoSplicing == 1 || videoSplicing == 3) {
                    glFisheyeView.setPositionON(1, true);
                }
            }
        });
        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int which) {
                LogUtil.d("DeviceAlarmMessageActivity", "initPlayer -> onClick: " + which);
            }

            @Override
            public void onDoubleClick(int which) {
                LogUtil.d("DeviceAlarmMessageActivity", "initPlayer -> onDoubleClick: " + which);
                // Double-click has no effect in single-channel mode.
                if (mIsDoubleChannelMode) {
                    if (isPortrait) {//竖屏
                        // In portrait a double-click toggles between panorama (0) and a single
                        // full view (3); the clicked window becomes the main channel. Other types
                        // are left unchanged.
                        if (mDoubleChannelModeType == 0) {//全景->全画面，且改变主通道
                            mDoubleChannelModeType = 3;
                            if (which == 0) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = 1;
                            }
                        } else if (mDoubleChannelModeType == 3) {//全画面->全景
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                        }

                        // The main channel is applied before the mode, so the view switches
                        // straight to the right channel.
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        }
                    } else {//横屏
                        // In landscape only display mode 1 reacts, toggling between top/bottom (1)
                        // and full view (3); mode 2 (picture-in-picture) ignores double-clicks.
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {//上下->全画面，且改变主通道
                                mDoubleChannelModeType = 3;
                                if (which == 0) {
                                    // In landscape the left/top half maps to channel 0 only when
                                    // splicing is 0 or 1; for any other value, including the
                                    // initial -1 before splicing info arrives, the halves are
                                    // swapped, so which 0 selects channel 1.
                                    mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
                                } else {
                                    mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 1 : 0;
                                }
                            } else if (mDoubleChannelModeType == 3) {//全画面->上下
                                mDoubleChannelModeType = 1;
                                // Returning to top/bottom puts back the default main channel for
                                // this splicing value, the same rule portrait(false) applies.
                                mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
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

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    // 仅在竖屏时停止屏幕方向监听
    private void stopScreenSwitch() {
        // Stopping is skipped in landscape, so orientation tracking keeps running while the screen
        // is rotated and the user can still rotate back.
        if (!isPortrait) {
            return;
        }
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("DeviceAlarmMessageActivity", "onConfigurationChanged: " + newConfig.orientation);

        // Requests garbage collection before the views are rebuilt for the new orientation.
        System.gc();
        // Orientations other than portrait or landscape leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            portrait(false);
        }

    }

    /**
     * Applies the orientation to the layout and the fisheye view. While playing it also shows the
     * screenshot and mode buttons; when idle it hides them all. Portrait always resets to panorama
     * with main channel 0; landscape picks top/bottom or picture-in-picture from
     * mDoubleChannelDisplayMode.
     */
    private void portrait(boolean portrait) {
        LogUtil.d("DeviceAlarmMessageActivity", "portrait() " + portrait);
        isPortrait = portrait;
        if (portrait) {// 竖屏
            showPortraitView();
        } else {
            showLandscapeView();
        }
        if (mIsPlaying) {
            if (isPortrait) {
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // Leaving landscape drops any top/bottom, picture-in-picture or full-view
                    // state, so a later rotation starts again from the defaults.
                    mDoubleChannelModeType = 0;
                    mDoubleChannelMainWindowChn = 0;
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
                binding.ivScreenshotAlarmMsg.setVisibility(View.VISIBLE);
                binding.ivAdjust.setVisibility(View.GONE);
                binding.ivSwitch.setVisibility(View.GONE);
            } else {
                // Set to true just before the checks below, so on this path ivAdjust is always
                // shown when display mode is 2.
                mIsOpenPicInPic = true;
                if (mDoubleChannelDisplayMode == 2) {
                    mDoubleChannelModeType = 2;
                    binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                } else {
                    mDoubleChannelModeType = 1;
                    binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                }
                // The same splicing rule as the double-click handler: 0 or 1 gives main channel 0,
                // anything else (2, 3 or the unset -1) gives 1.
                mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    // The picture-in-picture position is applied again on every rotation to
                    // landscape, because the view may have been reset in portrait.
                    mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
                }

                binding.ivScreenshotHorizontal.setVisibility(View.VISIBLE);
                // The display-mode buttons are only shown in double-channel mode; otherwise they
                // keep their current visibility.
                if (mIsDoubleChannelMode) {
                    binding.ivGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                    if (mDoubleChannelDisplayMode == 2) {
                        binding.ivPictureHorizontal.setVisibility(View.VISIBLE);
                        if (mIsOpenPicInPic) {
                            binding.ivAdjust.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivAdjust.setVisibility(View.GONE);
                        }
                        binding.ivSwitch.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivPictureHorizontal.setVisibility(View.GONE);
                        binding.ivAdjust.setVisibility(View.GONE);
                        binding.ivSwitch.setVisibility(View.GONE);
                    }
                }
                LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.VISIBLE)1");
            }
        } else {
            // When not playing, the view state is still updated so playback started later matches
            // the current orientation.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                if (isPortrait) {
                    mDoubleChannelModeType = 0;
                    mDoubleChannelMainWindowChn = 0;
                    mPanoPlayer.getGLFisheyeView().setDoulChannelMode(false, mDoubleChannelModeType);
                } else {
                    mIsOpenPicInPic = true;

                    if (mDoubleChannelDisplayMode == 2) {
                        mDoubleChannelModeType = 2;
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                    } else {
                        mDoubleChannelModeType = 1;
                        binding.ivGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                    }
                    mDoubleChannelMainWindowChn = (mVideoSplicing == 0 || mVideoSplicing == 1) ? 0 : 1;
                }
                // This final call uses the real double-channel flag for both orientations, so it
                // decides the mode the view ends up in.
                mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
            }

            // With nothing playing, every playback control is hidden in both orientations.
            binding.ivScreenshotAlarmMsg.setVisibility(View.GONE);
            binding.ivScreenshotHorizontal.setVisibility(View.GONE);
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivPictureHorizontal.setVisibility(View.GONE);
            binding.ivAdjust.setVisibility(View.GONE);
            binding.ivSwitch.setVisibility(View.GONE);
            LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.GONE)1");
        }
        // mAdapter must already be set before any orientation change reaches here; the list
        // changes its layout to match.
        mAdapter.setPortrait(portrait);
    }


}
