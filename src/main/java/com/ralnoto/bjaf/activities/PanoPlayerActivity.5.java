package com.ralnoto.bjaf.activities;

import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;
import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.DateFormatUtils;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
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
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private DeviceInfo mDeviceInfo;
    private int mIsJpeg = 0;
    private int mCamType = 2;
    private HSMediaPlayer mPanoPlayer;
    private int mPlayMode = 0;
    private int mMode;
    /*************************************************** 播放 *************************************************/

    private boolean mIsPlaying;
    private boolean mIsReplaying;//当前是录像回放
    private boolean mIsPlayVoice = true;
    private boolean mIsReverse;
    private boolean mIsSeekBarTouch;    // seekbar是否被touch

    private LoginHandle mLoginHandle;

    private int mStreamType = 1;
    private int mPlayType = 0;          // 0直播
    private long mTime;
    private float mTimeLen; // 云播媒体文件的总时长(秒)
    private GestureDetector mGestureDetector;
    private int mRecType = -1; // 录像类型
    private int mRecPlayMode;//录像回放模式
    private boolean mIsRecordMode;
    private boolean mIsTimeBarMoving;//时间条正在移动(水平和垂直)
    private boolean mIsVideoClickable;//视频的单击事件
    private String mTimeRulerTime;

    private boolean isSelectFilter;

    private long lFirstTimestamp;
    private long lLastSaveAxisTime;
    private long lCloudLastSaveFrameTime;
    private long lCloudFirstFrameTime;
    private int mCurPlayBackPosition;

    RecSegment mPlayingRecSegment; //当前未播放完的录像段

    long lStartTime;
    long lEndTime;

    private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener;

    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(this, false);
        GLFisheyeView mGLFisheyeView = new GLFisheyeView(this);
        mGLFisheyeView.setDisplayMode(5);
        mGLFisheyeView.setMode(mPlayMode);

        mGLFisheyeView.setOnTouchListener(this);

        mGestureDetector = new GestureDetector(this, new SingleTapGesture(this));


        mPanoPlayer.setGlFishView(mGLFisheyeView);

        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());

        // Camera type 2 maps to fix type 0 and mode 0; every other type uses 1.
        if (mCamType == 2) {
            mMode = 0;
            mPanoPlayer.setFixType(0);
        } else {
            mMode = 1;
            mPanoPlayer.setFixType(1);
        }

        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String strTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null) {
                            if (binding.tvTime != null) {
                                binding.tvTime.setText(strTime);
                            }
                        }
                        // Ruler handling applies only to login versions 3 and above, the same
                        // split used in updateTFCardPlayBackProgress.
                        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
                            if (binding != null) {
                                if (binding.timerulerviewVertical != null && binding.timerulerviewHorizontalPlayerPlayback != null) {
                                    if (!mIsTimeBarMoving) {
                                        if (mIsReplaying) {
                                            // 时间未变化时停止时间条移动
                                            if (!strTime.equals(mTimeRulerTime)) {
                                                mTimeRulerTime = strTime;
                                            } else {
                                                binding.timerulerviewVertical.closeMove();
                                                binding.timerulerviewHorizontalPlayerPlayback.closeMove();
                                            }
                                        }
                                    }
                                }
                            }

                        }

                    }
                });


            }
        });

        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void onReceiveFinishMSG(int nSegmenID) {
                // 收到播放完成消息
                LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: nSegmenID = " + nSegmenID);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 重置进度条
                        mCurPlayBackPosition = 0;
                        binding.seekbarVertiialPlayback.setProgress(0);
                        binding.seekbarHorizontalPlayback.setProgress(0);
                        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

                        LogUtil.i("PanoPlayerActivity", "onReceiveFinishMSG: " + mRecPlayMode + " " + mRecType + " " + mPlayingRecSegment);
                        // In segment mode only the finish message of the segment now playing moves
                        // on; late messages for earlier segments are ignored.
                        if (mRecPlayMode == 1 && mPlayingRecSegment != null) {
                            if (nSegmenID == mPlayingRecSegment.getnSegmentID()) {
                                gotoTheNextSegment(getNextRecSegment(),false);
                            }
                        }
                        else if (mRecType == 1) {
                            // At the end of cloud playback the start-time text shows the full
                            // length instead of the 00:00:00 set above.
                            if (mTimeLen > 0) {
                                String strTime = DateFormatUtils.formatPlayBackVideoTime((int) mTimeLen);
                                binding.txtVertiialPlaybackStartTime.setText(strTime);
                                binding.txtHorizontalPlaybackStartTime.setText(strTime);
                            }
                            stopPlayCloudBack();
                        }
                        else if (mRecType == 0) {
                            stopPlayBack();
                        }
                    }
                });
            }

            @Override
            public void setTime(long time) {
                // Non-positive times are dropped before a UI task is posted.
                if (time <= 0) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cloud playback (mRecType 1) updates progress through
                        // updateCloudSeerBarProgress instead.
                        if (mIsReplaying && mRecType != 1) {
                            try {
                                updateTFCardPlayBackProgress(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

            }

        });

        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);
        mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int index, int isJpeg) {
                mIsJpeg = isJpeg;
            }
        });

        // Registers this player with the media library before a window is selected; startPlay
        // relies on the selected window from Player.CurrentSelPlayer().
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);

        /**播放中出现Token过期*/
        mPanoPlayer.setAgoraListener(new HSMediaPlayer.IAgoraListener() {
            @Override
            public void onAgoraTokenExpired(int index, int deviceID, int playType, String channelName) {
                LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired() called with: index = [" + index + "], deviceID = [" + deviceID + "], playType = [" + playType + "], channelName = [" + channelName + "]");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Up to three login attempts; the loop ends after the first login that
                        // returns 256, whether or not a matching channel token was found.
                        for (int i = 0; i < 3; i++) {
                            mLoginHandle = LoginHelper.login(PanoPlayerActivity.this, mDeviceInfo, 1);
                            LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired: run: loginResult=" + (mLoginHandle == null ? null : mLoginHandle.toString()));
                            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                                if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                                    if (playType == 2) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // For live video (playType 2) only channels whose
                                            // ability has bit 0x02 set are considered, and the
                                            // channel name is matched as name + "_" + ability.
                                            if ((mLoginHandle.getAgora().chn.get(j).ability & 0x02) == 2) {
                                                if (channelName.equals(mLoginHandle.getAgora().chn.get(j).name + "_" + mLoginHandle.getAgora().chn.get(j).ability)) {
                                                    int res = HSMediaLibrary.renewChannelToken(index, playType, channelName, mLoginHandle.getAgora().chn.get(j).token);
                                                    LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired: run: renewChannelToken res=" + res);
                                                    break;
                                                }
                                            }
                                        }
                                    } else if (playType == 22) {
                                        for (int j = 0; j < mLoginHandle.getAgora().chn.size(); j++) {
                                            // For playType 22 the RTM token channel is the one
                                            // named "<deviceID>_rtm".
                                            if (mLoginHandle.getAgora().chn.get(j) != null && (mLoginHandle.getnDeviceID() + "_rtm").equals(mLoginHandle.getAgora().chn.get(j).name)) {
                                                int res = HSMediaLibrary.renewRtmToken(mLoginHandle.getAgora().chn.get(j).token);
                                                LogUtil.d("PanoPlayerActivity", "onAgoraTokenExpired: onLogin: renewRtmToken res=" + res);
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }).start();
            }
        });

        // 播放中出现session过期
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d("PanoPlayerActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                LockObj lockObj = new LockObj();
                // Reads the current play ID once so later checks can tell whether playback changed
                // during the blocking key exchange.
                int playID = getPlayID(2, true);
                // Retries at most 20 times, and only while still replaying the same play ID; a new
                // playback or stop ends the loop so a stale session is not refreshed.
                for (int i = 0; mIsReplaying && playID == getPlayID(2, false) && i < 20; i++) {
                    if (mDeviceInfo == null) break;
                    if (mDeviceInfo.isLanPassMode()) {
                        // LAN mode exchanges keys directly with the device by IP, port and
                        // password; this call blocks, so the callback must not run on the UI
                        // thread.
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (keyExchangeLanResult != null && keyExchangeLanResult.getResult() == 256) {
                            //刷新session
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else {
                        KeyExchangeHttpsResult keyResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                        // keyResult is used without a null check, unlike the LAN branch.
                        if (keyResult.getResult() == 256) {
                            //刷新session
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyResult.getSid());
                                mLoginHandle.setsKey(keyResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyResult.getSid(), keyResult.getsKey());
                            }
                            break;
                        } else if (keyResult.getResult() == 1103) {
                            // 重新获取设备pKey后再重试
                            while (mIsReplaying && playID == getPlayID(2, false) && mDeviceInfo != null) {
                                // Array so the OkHttp callback can set the flag; it is read only
                                // after waitLock returns.
                                final boolean[] isCanBreak = {false};
                                OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("PanoPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("PanoPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String devicePKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (devicePKey != null) {
                                            boolean updateDevicePKey = DatabaseManager.updateDevicePKey(did, devicePKey);
                                            LogUtil.d("PanoPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + updateDevicePKey);
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(devicePKey);
                                            }
                                            isCanBreak[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // Blocks up to 30 seconds for the callback; on timeout or failure
                                // the flag stays false and the request is sent again while the
                                // same playback is active.
                                lockObj.waitLock(30000L);
                                if (isCanBreak[0]) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    private void updateTFCardPlayBackProgress(long currentframetimemills) {
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            if (lEndTime - lStartTime != 0) {
                // Progress is a percentage of the span lStartTime..lEndTime in milliseconds; e.g.
                // start 10000, end 70000, frame 40000 gives 30000*100/60000 = 50. The guard above
                // keeps a zero-length span from dividing by zero.
                int progress = (int) ((currentframetimemills - lStartTime) * 100 / (lEndTime - lStartTime));//设置seekbar的播放进度
                // Whole seconds since lStartTime; getCurSeekBarPositionTime turns this back into
                // milliseconds, so sub-second precision is lost.
                mCurPlayBackPosition = (int) ((currentframetimemills - lStartTime) / 1000);

                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarHorizontalPlayback.setProgress(progress);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lStartTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lStartTime));


            }
            // Runs even when the span is zero, so the time ruler still follows the frame time
            // without a seekbar range.
            updateRuleViewUI(currentframetimemills);
            return;
        } else {
            // Older protocol path: nothing is shown until a media length is known, and the first
            // frame only records the base timestamp that later frames are measured from.
            if (mTimeLen == 0) return;
            if (lFirstTimestamp == 0) {
                lFirstTimestamp = currentframetimemills;
                return;
            }
        }

        // Elapsed time here is relative to the first frame seen, not to lStartTime;
        // lFirstTimestamp must be reset to 0 before a new playback or the old base is reused.
        binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lFirstTimestamp));
        binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(currentframetimemills - lFirstTimestamp));


    }

    private void updateRuleViewUI(long lCurrentTimesMills) {
        //因为更新过于频繁，通过利用上一次播放时间，每秒最多更新一次
        if (lLastSaveAxisTime == 0) {
            lLastSaveAxisTime = lCurrentTimesMills;
        } else {
            // The second condition also accepts a backward jump (e.g. after a seek to an earlier
            // time), so the ruler is not frozen until the new time passes the old one.
            if (lCurrentTimesMills - lLastSaveAxisTime >= 1000
                    || lLastSaveAxisTime > lCurrentTimesMills) {
                lLastSaveAxisTime = lCurrentTimesMills;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ruler is moved only while the shown record date matches the frame's
                        // date and the user is not dragging it, so a drag is not overwritten by
                        // playback.
                        if (binding.tvRecordDate.getText().toString()
                                .equals(DatetimeUtils.getDateByCurrentTime(lCurrentTimesMills))
                                && !mIsTimeBarMoving) {
                            binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(lCurrentTimesMills);

                            binding.timerulerviewVertical.setCurrentTimeMillis(lCurrentTimesMills);
                        }
                    }
                });

            }
        }
    }

    private void updateCloudSeerBarProgress(long currentFrameTimeMills) {//mTimeLen秒
        if (mIsSeekBarTouch) {
            return;
        }

        // The first positive frame time becomes both the zero point and the last update time; a
        // frame time of 0 never sets the base.
        if (lCloudFirstFrameTime == 0 && currentFrameTimeMills > 0) {
            lCloudLastSaveFrameTime = lCloudFirstFrameTime = currentFrameTimeMills;
        } else {
            if (currentFrameTimeMills - lCloudLastSaveFrameTime >= 1000 * 1
                    && mTimeLen > 0
                    && binding.txtVertiialPlaybackStartTime != null
                    && binding.txtHorizontalPlaybackStartTime != null) {
                //避免更新太频繁，每秒更新一次
                long temp = currentFrameTimeMills - lCloudFirstFrameTime;
                lCloudLastSaveFrameTime = currentFrameTimeMills;
                // temp is cut to whole seconds before scaling; e.g. temp 45500 ms with mTimeLen 90
                // gives 45*100/90 = 50.
                int progress = (int) (temp / 1000 * 100 / mTimeLen);//收到下一个帧的时候，算进度，更新。
                LogUtil.i("PanoPlayerActivity", "updateCloudSeerBarProgress: progress = " + progress);
                // Values above 100 are dropped rather than clamped, leaving the seekbar and text
                // at their last values.
                if (progress > 100) return;//因为有的录像第一帧前，还有一段I帧之前的缓存，那么就会收到在第一帧之前的时间戳，
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarHorizontalPlayback.setProgress(progress);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(temp));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(temp));
            }
        }

    }

    private int getCurSeekBarPositionTime() {
        return mCurPlayBackPosition * 1000;
    }


    private void startPlay() {
        mPlayType = 0;
        LogUtil.d("PanoPlayerActivity", "startPlay");
        if (mPanoPlayer != null) {
            binding.tvTime.setText("");
            // Capture size is cleared before each live start so the next stream's size is picked
            // up.
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            // Start order matters: rendering is enabled and the player marked as playing before
            // the stream starts, and reverse and audio are applied once the player is running.
            mPanoPlayer.startPlay(Player.CurrentSelPlayer(), mPlayType, mStreamType, mIsPlayVoice, mLoginHandle);
            mPanoPlayer.setReverse(mIsReverse);
            mPanoPlayer.playAudio();
            mIsPlaying = true;
            // Live play leaves playback state, so the session-expiry retry loop, which requires
            // mIsReplaying, stops.
            mIsReplaying = false;
            mIsRecordMode = false;
            mTime = 0;

            binding.ivVerticalRestartPlay.setVisibility(View.GONE);

            isSelectFilter = false;
            mIsVideoClickable = true;
        }

    }

}
