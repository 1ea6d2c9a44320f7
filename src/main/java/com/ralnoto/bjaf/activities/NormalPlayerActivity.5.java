package com.ralnoto.bjaf.activities;

import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private static boolean isPortrait = true;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private GestureDetector mGestureDetector;
    private HSMediaPlayer mPanoPlayer;
    /**
     * 是否处于回放状态
     */
    private boolean mIsReplaying;
    /**
     * 播放的文件总时长
     */
    private float mTimeLen;
    private int mPlayMode;
    /**
     * TimeBar是否正在移动
     */
    private boolean mIsTimeBarMoving;
    private String mTimeRulerTime;
    /**
     * 是否为双通道模式
     */
    private boolean mIsDoubleChannelMode;
    /**
     * 双通道主窗口在哪个窗格
     */
    private int mDoubleChannelMainWindowChn;
    /**
     * 是否显示主次窗口模式  0：普通多窗口模式  1：主次窗口模式
     */
    private int mDoubleChannelDisplayMode;
    /**
     * 双页模式具体模式：
     * 0:普通多窗口模式；
     * 1:主次画面界面
     * 3：主次切换模式
     */
    private int mDoubleChannelModeType;
    long lStartTime = 0, lEndTime = 0;
    // 第一帧的时间戳  后续根据第一帧的时间戳和当前播放时间戳的差值来进行播放位置的计算
    private long lFirstTimestamp;
    /**
     * 当前播放的位置，单位：秒
     */
    private int mCurPlayBackPosition;
    long lRulerChangeTime;
    Boolean isRulerLock;
    private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener;

    /**
     * @ Description : 初始化Player
     */
    private void initPlayer() {
        // The GL view must be attached to the player before its view is added to the container and
        // before the callbacks below are registered on it.
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView mGlView;
        if (mIsDoubleChannelMode) {
            // Double-channel mode uses two panes with display mode 2 and play mode 14, and both
            // panes start enabled.
            mGlView = new GLFisheyeView(this, 1, 2);
            mGlView.setDisplayMode(2);
            mPlayMode = 14;
            // 初始全部窗口生效
            mGlView.setPositionON(0,true);
            mGlView.setPositionON(1,true);
            mGlView.setStretch(false);
        } else {
            mGlView = new GLFisheyeView(this);
            mGlView.setPositionON(0,true);
        }
        // Every new player starts in normal multi-window type 0; onDoubleClick switches between
        // this and main/sub switching type 3.
        mDoubleChannelModeType = 0;
        mGlView.setDoulChannelMode(mIsDoubleChannelMode, 0);
        mGlView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        mGlView.setMode(mPlayMode);
        mGlView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(mGlView);

        ((ActivityNormalPlayerBinding) binding).flContainer.addView(mPanoPlayer.getGLFisheyeView());
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        // Window 0 is selected as the active playback window.
        Player.SelectWindow(0);

        // 获取当前播放的时间，更新TimeRuler
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                NormalPlayerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only devices of version 3 or later use the time ruler; while the user
                        // drags it, incoming times are ignored.
                        if (mLoginHandle != null && (mLoginHandle.getVersion() >= 3)) {
                            if (binding.timerulerviewVertical != null && binding.timerulerviewHorizontal != null) {
                                if (mIsTimeBarMoving) {
                                    return;
                                }
                                if (mIsReplaying) {
                                    // A repeated time string is taken as playback having stalled,
                                    // so both rulers stop moving until the time changes again.
                                    if (!strTime.equals(mTimeRulerTime)) {
                                        mTimeRulerTime = strTime;
                                    } else {
                                        binding.timerulerviewVertical.closeMove();
                                        binding.timerulerviewHorizontal.closeMove();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
        mPanoPlayer.setTimeCallback(this);


        mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);

        mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int isJpeg, int index) {
            }
        });

        mPanoPlayer.setAgoraListener(new HSMediaPlayer.IAgoraListener() {
            @Override
            public void onAgoraTokenExpired(int mediaLibraryChId, int channelID, int playType, String agoraChannelName) {
                LogUtil.d("NormalPlayerActivity" , "onAgoraTokenExpired() called with: index = [" + mediaLibraryChId + "], deviceID = [" + channelID + "], playType = [" + playType + "], channelName = [" + agoraChannelName + "]");

                // 重新登录获取新的token，最多尝试3次
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each attempt replaces mLoginHandle, so a failed login leaves it null for
                        // other users of the field until a later attempt succeeds.
                        for (int i = 0; i < 3; i++) {
                            mLoginHandle = LoginHelper.login(NormalPlayerActivity.this, mDeviceInfo, 1);
                            LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: loginResult=" + (mLoginHandle != null ? mLoginHandle.toString() : null));
                            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                                if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                    if (playType == 2) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // Only channels with ability bit 0x02 set are
                                            // considered, and the expired channel is matched by
                                            // the name format "name_ability", e.g. "chA_3" for
                                            // name "chA" and ability 3.
                                            if ((mLoginHandle.getAgora().chn.get(j).ability & 0x02) == 0x02 && (agoraChannelName.equals(mLoginHandle.getAgora().chn.get(j).name + "_" + mLoginHandle.getAgora().chn.get(j).ability))) {
                                                int result = HSMediaLibrary.renewChannelToken(mediaLibraryChId, playType, agoraChannelName, mLoginHandle.getAgora().chn.get(j).token);
                                                LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: run: renewChannelToken res=" + result);
                                                break;
                                            }
                                        }
                                    } else if (playType == 22) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // The RTM token belongs to the channel named
                                            // "<deviceID>_rtm", e.g. "12345_rtm" for device ID
                                            // 12345.
                                            if (mLoginHandle.getAgora().chn.get(j) != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(mLoginHandle.getAgora().chn.get(j).name)) {
                                                int result = HSMediaLibrary.renewRtmToken(mLoginHandle.getAgora().chn.get(j).token);
                                                LogUtil.d("NormalPlayerActivity", "onAgoraTokenExpired: onLogin: renewRtmToken res=" + result);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Any login that returns 256 ends the retries, even if no matching
                                // channel was found and no token was renewed.
                                break;
                            }
                        }
                    }
                }).start();
            }
        });
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int pPlayWnd, int pDevID, int playType) {
                LogUtil.d("NormalPlayerActivity", "onSessionExpired() called with: playWnd = [" + pPlayWnd + "], did = [" + pDevID + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();

                // 当前窗口的播放ID和重连次数
                int playWndPlayId = getPlayID(2, true);
                int playWndLoggingCount = 0;

                // Retries only while replay is still active and the same playback (play ID read at
                // entry) is running, capped at 20 key exchanges; a stop or a new playback ends the
                // loop. Runs on the callback's thread and blocks it, since every exchange below is
                // synchronous.
                while (mIsReplaying && (playWndPlayId == getPlayID(2, false)) && playWndLoggingCount < 20) {
                    playWndLoggingCount++;
                    if (mDeviceInfo == null) {
                        break;
                    }
                    // LAN devices exchange keys directly over IP and port and refresh with
                    // refreshSession; other devices go through the HTTPS exchange and refresh with
                    // refreshSessionHandle.
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            // 直接刷新Player层的Recreate Session
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSession(pPlayWnd, playType, pDevID, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else {
                        // 设置等待30秒
                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, pDevID, 1, mDeviceInfo.getpKey(), 30000);
                        // Unlike the LAN branch, the result is not checked for null before use.
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSessionHandle(pPlayWnd, playType, pDevID, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else {
                            // 如果PKey失效，更新PKey
                            if (keyExchangeHttpsResult.getResult() == 1103) {
                                // Keeps asking for a new pKey until one arrives, replay stops, the
                                // playback changes or the device info is cleared; this inner loop
                                // has no attempt cap of its own.
                                while (mIsReplaying && playWndPlayId == getPlayID(2, false) && mDeviceInfo != null) {
                                    // One-element array so the OkHttp callback, which runs on
                                    // another thread, can report success back to this loop.
                                    final boolean[] isCanBreak = {false};
                                    OkHttpUtils.getDevicePKey(pDevID, new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            LogUtil.d("NormalPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                            // Unlocks without setting isCanBreak, so the outer
                                            // wait returns and the pKey request is repeated.
                                            lockObj.notifyUnlock();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            LogUtil.d("NormalPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                            String tempPKey = OkHttpUtils.parseDevicePKeyResp(call,response);
                                            if (tempPKey != null) {
                                                int updateDevicePKeyRet = DatabaseManager.updateDevicePKey(pDevID, tempPKey);
                                                LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + updateDevicePKeyRet);
                                                if (mDeviceInfo != null) {
                                                    mDeviceInfo.setpKey(tempPKey);
                                                }
                                                isCanBreak[0] = true;
                                            }
                                            lockObj.notifyUnlock();
                                        }
                                    });
                                    // Blocks until the callback calls notifyUnlock or 30 s pass;
                                    // both failure and response paths unlock, so a normal reply
                                    // never waits the full timeout.
                                    lockObj.waitLock(30 * 1000);
                                    if (isCanBreak[0]) {
                                        // 已获取到新的PKey，重新进行密钥交换
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            /**
             * 画中画控件点击事件，切换双通道的主窗口
             */
            @Override
            public void onPicInPicClick() {
                if (mIsDoubleChannelMode && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // Swaps the main window between panes 0 and 1 and saves the choice under
                    // "key_double_channel_main_window_chn".
                    if (mDoubleChannelMainWindowChn == 0) {
                        mDoubleChannelMainWindowChn =  1;
                    } else {
                        mDoubleChannelMainWindowChn = 0;
                    }
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    SharedPreferences spSharedPreferences = SPUtil.getAppSharePreferences(NormalPlayerActivity.this);
                    if (spSharedPreferences != null) {
                        spSharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int i) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onClick: " + i);
            }

            /**
             * 主次切换
             * @param i 窗口id，对应当前播放列表中的窗口序号
             */
            @Override
            public void onDoubleClick(int i) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onDoubleClick: " + i);
                if (mIsDoubleChannelMode) {
                    if (isPortrait) {
                        // In portrait, a double click switches between type 0 (normal) and type 3
                        // (main/sub), making the clicked pane the main one; a return to type 0
                        // resets the main pane to 0.
                        if (mDoubleChannelModeType == 0) {
                            // 更新双通道的模式类型为主次切换模式
                            mDoubleChannelModeType = 3;
                            if (i == 0) {
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                mDoubleChannelMainWindowChn = 1;
                            }
                        } else if (mDoubleChannelModeType == 3) {
                            // 恢复为普通多窗口模式
                            mDoubleChannelModeType = 0;
                            mDoubleChannelMainWindowChn = 0;
                        }

                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
                        }
                    } else {
                        // In landscape, double clicks act only when the main/sub display mode is
                        // on, and switch between type 1 and type 3.
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {
                                mDoubleChannelModeType = 3;
                                if (i == 0) {
                                    // Splicing value 0 or 1, or no login handle, maps the clicked
                                    // pane straight to its channel; any other splicing value
                                    // reverses the mapping, so pane 0 selects channel 1.
                                    mDoubleChannelMainWindowChn = (mLoginHandle == null || mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
                                } else {
                                    mDoubleChannelMainWindowChn = (mLoginHandle == null || (mLoginHandle.getVideoSplicing() != 0 && mLoginHandle.getVideoSplicing() != 1)) ? 0 : 1;
                                }
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 1;
                                // Returning to type 1 puts the main window back on the default
                                // channel for the current splicing value.
                                mDoubleChannelMainWindowChn = (mLoginHandle == null || mLoginHandle.getVideoSplicing() == 0 || mLoginHandle.getVideoSplicing() == 1) ? 0 : 1;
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
     * 收到帧时间戳时刷新回放进度
     */
    @Override
    public void setTime(long lTimestamp) {
        // Timestamps of zero or below are skipped before any UI thread work is posted.
        if (lTimestamp <= 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!mIsReplaying) {
                    return;
                }
                // After the user moves the ruler, frame timestamps are ignored for 2 s so the new
                // position is not overwritten by frames still queued from before the seek; after
                // that the lock clears on the next frame.
                if (isRulerLock) {
                    if ((System.currentTimeMillis() - lRulerChangeTime) < 2 * 1000) {
                        return;
                    } else {
                        isRulerLock = false;
                    }
                }
                updateTFCardPlayBackProgress(lTimestamp);
            }
        });
    }

    private void updateTFCardPlayBackProgress(long lTimestamp) {
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            if ((lEndTime - lStartTime) != 0) {
                // Percentage of the recorded span, e.g. start 0, end 200000 ms, timestamp 50000
                // gives progress 25 and position 50 s. Skipped when the span is zero to avoid
                // dividing by zero.
                int progress = (int) ((lTimestamp - lStartTime) * 100 / (lEndTime - lStartTime));
                mCurPlayBackPosition = (int)((lTimestamp - lStartTime) / 1000);
                if (binding.seekbarVertiialPlayback != null) {
                    binding.seekbarVertiialPlayback.setProgress(progress);
                }
                if (binding.seekbarCloudRecPlayerVertiial != null) {
                    binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                }
                if (binding.seekbarHorizontalPlayerPlayback != null) {
                    binding.seekbarHorizontalPlayerPlayback.setProgress(progress);
                }
                if (binding.txtVertiialPlaybackStartTime != null) {
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lStartTime)));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime != null) {
                    binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(lTimestamp - lStartTime)));
                }
                if (binding.txtHorizontalPlaybackStartTime != null) {
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lStartTime)));
                }
            }

            // The time ruler is refreshed even when the span is zero and the seek bars were not
            // updated.
            updateRuleViewUI(lTimestamp);
        } else {
            // Older devices (version below 3) show elapsed time from the first frame received
            // instead of from lStartTime; nothing is shown until the file length is known.
            if (mTimeLen == 0) {
                return;
            }
            // The first frame only records the base timestamp, so the time text first changes on
            // the second frame. A real timestamp of 0 would never be stored, but setTime already
            // drops values of zero or below.
            if (lFirstTimestamp == 0) {
                // 更新第一帧的时间戳
                lFirstTimestamp = lTimestamp;
            } else {
                if (binding.txtVertiialPlaybackStartTime != null) {
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lFirstTimestamp)));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime != null) {
                    binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(Long.valueOf(lTimestamp - lFirstTimestamp)));
                }
                if (binding.txtHorizontalPlaybackStartTime != null) {
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(Long.valueOf(lTimestamp - lFirstTimestamp)));
                }
            }
        }
    }
}
