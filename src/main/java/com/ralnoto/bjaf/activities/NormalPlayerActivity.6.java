package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.DateFormatUtils;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mIsPlayVoice, mIsReverse, isSelectFilter;
    private int mRecPlayMode, mCurPlayBackPosition;
    private boolean mIsSeekBarTouch;
    private float mTimeLen;
    private boolean mIsVideoClickable = false;
    private int mPtzTimerThreadID;
    private boolean mIsRecordMode;
    private boolean mIsReplaying;
    private boolean mIsPlaying;
    private boolean mIsSupportZoom;
    private boolean mPTZPRI;
    private int mStreamType;
    private int mRecType;
    private int mPlayType;
    private boolean mIsTimeBarMoving;
    private boolean mIsDoubleChannelMode;
    private boolean mIsDevSpliceDoubleChannel;
    private long lCloudFirstFrameTime;
    private long lFirstTimestamp;
    private long lCloudLastSaveFrameTime;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;

    private long mTime;

    /**
     * Keeps both time rulers in step with the segment being played. It may be called off the UI
     * thread, so the view changes are posted to the UI thread.
     */
    private void updateRuleViewUI(long lCurrentTimesMills) {
        // A saved time of 0 means no frame has been seen since startSegmentPlayBack cleared it.
        // The first frame only sets the baseline and draws nothing.
        if (lLastSaveTime == 0) {
            lLastSaveTime = lCurrentTimesMills;
        } else {
            // The ruler refreshes once a second, or at once when time goes backwards, such as
            // after a seek to an earlier point. Without the second test, a backward jump would
            // freeze the ruler until the clock caught up with the old saved time.
            if (lCurrentTimesMills - lLastSaveTime >= 1000 || lLastSaveTime > lCurrentTimesMills) {
                binding.timerulerviewVertical.checkScrollBarSwitch();
                binding.timerulerviewHorizontal.checkScrollBarSwitch();
                lLastSaveTime = lCurrentTimesMills;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String mCurrentSelectday = binding.tvRecordDate.getText().toString();

                        // The ruler only follows playback while the date shown matches the frame's
                        // date. It also holds still while the user drags it, so playback does not
                        // fight the drag.
                        if (mCurrentSelectday.equals(DatetimeUtils.getDateByCurrentTime(lCurrentTimesMills))) {
                            LogUtil.d("NormalPlayerActivity", "updateRuleViewUI() run: mIsTimeBarMoving=" + mIsTimeBarMoving);
                            if (!mIsTimeBarMoving) {
                                binding.timerulerviewHorizontal.setCurrentTimeMillis(lCurrentTimesMills);
                                binding.timerulerviewVertical.setCurrentTimeMillis(lCurrentTimesMills);
                            }
                        }

                    }

                });
            }
        }
    }

    /**
     * Moves the three cloud seek bars and time labels from frame timestamps. While the user is
     * touching a seek bar, it does nothing so the thumb is not pulled away from the finger.
     */
    private void updateCloudSeerBarProgress(long lCurrentTimesMills) {
        LogUtil.i("NormalPlayerActivity", "updateCloudSeerBarProgress: " + lCurrentTimesMills);
        if (mIsSeekBarTouch) return;
        // The first positive timestamp becomes the zero point for the cloud clip. Every later
        // frame is measured from it until lCloudFirstFrameTime is reset to 0.
        if (this.lCloudFirstFrameTime == 0 && lCurrentTimesMills > 0) {
            this.lCloudFirstFrameTime = lCurrentTimesMills;
            lCloudLastSaveFrameTime = this.lCloudFirstFrameTime;
        } else {
            // Updates are throttled to at most one per second of stream time. Before the first
            // positive timestamp arrives, nothing is drawn.
            if (lCurrentTimesMills - lCloudLastSaveFrameTime >= 1000 && mTimeLen > 0) {
                if (binding.txtVertiialPlaybackStartTime == null
                        || binding.txtCloudRecPlayerVertiialStartTime == null
                        || binding.txtHorizontalPlaybackStartTime == null
                )
                    return;
                lCloudLastSaveFrameTime = lCurrentTimesMills;
                long lCurr = lCurrentTimesMills - lCloudFirstFrameTime;
                // Elapsed milliseconds are cut to whole seconds before scaling, so progress moves
                // in whole-second steps; for example, 45,500 ms into a 90 s clip gives 45 * 100 /
                // 90 = 50. mTimeLen is in seconds and has been checked to be above zero.
                int progress = (int) ((lCurr / 1000) * 100 / mTimeLen);
                LogUtil.i("NormalPlayerActivity", "updateCloudSeerBarProgress: progress = " + progress);
                // A progress value above 100 means the timestamp ran past the known length. The
                // bars and labels keep their last values instead of being pushed past the end.
                if (progress > 100) {
                    return;
                }
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                binding.seekbarHorizontalPlayerPlayback.setProgress(progress);
                String curTime = GlobalDefines.getVideoDurationHourDateFormat().format(lCurr);
                binding.txtVertiialPlaybackStartTime.setText(curTime);
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(lCurr));
                binding.txtHorizontalPlaybackStartTime.setText(curTime);
            }
        }
    }

    private int getCurSeekBarPositionTime() {
        // The stored position is in seconds. This converts it to milliseconds.
        return mCurPlayBackPosition * 1000;
    }

    private void updateEventAggregateUI(final long lCurrentTimesMills) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String curTime = GlobalDefines.getVideoDurationHourDateFormat()
                        .format(lCurrentTimesMills - lStartTime);
                binding.txtVertiialPlaybackStartTime.setText(curTime);
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines
                        .getVideoDurationMinuteDateFormat().format(lCurrentTimesMills - lStartTime));
                binding.txtHorizontalPlaybackStartTime.setText(curTime);
            }
        });
    }


    private static boolean isPortrait = true;

    long lLastSaveTime;

    /**
     * Called when a playback segment ends. All UI work runs on the UI thread. Every time label and
     * seek bar is first reset to zero, and then the branch for the current mode decides what
     * happens next.
     */
    @Override
    public void onReceiveFinishMSG(final int nSegmenID) {
        LogUtil.i("NormalPlayerActivity", "onReceiveFinishMSG: nSegmenID = " + nSegmenID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                if (mRecPlayMode == 1 && null != mPlayingRecSegment) {
                    LogUtil.d("NormalPlayerActivity", "onReceiveFinishMSG:run: segmenID=" + nSegmenID + " " + mPlayingRecSegment.getnSegmentID());
                    // Only the segment that is playing right now moves playback on. A finish
                    // message for an older segment is ignored, so no segment is skipped.
                    if (nSegmenID == mPlayingRecSegment.getnSegmentID()) {
                        gotoTheNextSegment(getNextRecSegment(), false);
                    }
                } else if (mRecType == 1) { //云录像
                    // Cloud playback ends with the labels showing the full length rather than
                    // zero. This only applies when the length is known.
                    if (mTimeLen > 0) {
                        int seconds = (int) mTimeLen;
                        String lastPoint = DateFormatUtils.formatPlayBackVideoTime(seconds);
                        binding.txtVertiialPlaybackStartTime.setText(lastPoint);
                        binding.txtCloudRecPlayerVertiialStartTime.setText(DateFormatUtils.formatPlayBackVideoTime2(seconds));
                        binding.txtHorizontalPlaybackStartTime.setText(lastPoint);
                    }
                    stopPlayCloudBack();
                } else if (mRecType == 0) { //卡录像
                    stopPlayBack();
                }


            }
        });
    }

    /**
     * Starts live preview. The capture size and frame timer are cleared so values from an earlier
     * stream are not reused.
     */
    private void startPlay() {
        mPlayType = 0;
        if (null != mPanoPlayer) {
            Defines._capWidth = 0;
            Defines._capHeight = 0;
            mTime = 0;
            Player.setPlaying(Player.CurrentSelPlayer(), true);
            mPanoPlayer.EnableRender();
            mPanoPlayer.startPlay(Player.CurrentSelPlayer(), 0, mStreamType, mIsPlayVoice, mLoginHandle);
            mPanoPlayer.setReverse(mIsReverse);
            mPanoPlayer.playAudio();
            mIsPlaying = true;
            mIsReplaying = false;
            mIsRecordMode = false;
            // Each new PTZ timer thread gets a fresh id. stopPlay raises the id again, which tells
            // older threads they no longer match the current one.
            if (mPTZPRI || mIsSupportZoom) {
                mPtzTimerThreadID++;
                new PTZTimerThread(mPtzTimerThreadID, NormalPlayerActivity.this).start();
            }
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            isSelectFilter = false;
            mIsVideoClickable = true;
        }
    }

    private void stopPlay() {
        LogUtil.d("NormalPlayerActivity", "stopPlay: " + mIsPlaying + " " + mIsReplaying);
        // Only live preview is stopped here. While playback is running, this call does nothing.
        if (null != mPanoPlayer && mIsPlaying && !mIsReplaying) {
            mPanoPlayer.stopPlay();
            mIsPlaying = false;
            mPtzTimerThreadID++;
        }
    }

    /**
     * Starts card playback of a whole record file. The mode is set before the null check, so it
     * changes even when nothing starts.
     */
    private void startPlayBack(RecordFileInfo recordFileInfo) {
        LogUtil.i("NormalPlayerActivity", "startPlayBack");

        mPlayType = 1;
        mRecType = 0;

        if (null == mPanoPlayer || null == recordFileInfo) return;
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        mTime = 0;
        lFirstTimestamp = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, recordFileInfo, mIsPlayVoice);
        // The seek bar for the current orientation is read again, so playback resumes from the
        // position that was showing. At 0, playback starts from the beginning.
        int chosenProgress = isPortrait ? binding.seekbarVertiialPlayback.getProgress() : binding.seekbarHorizontalPlayerPlayback.getProgress();
        LogUtil.i("NormalPlayerActivity", "startPlayBack: seek progress " + chosenProgress);
        if (chosenProgress > 0) {
            mPanoPlayer.setPlayBackProgress(chosenProgress);
        }
        mPanoPlayer.setReverse(mIsReverse);
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivHorizontalStopPlayBack.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
    }

    long lRulerChangeTime;
    Boolean isRulerLock;
    RecSegment mPlayingRecSegment;
    long lStartTime;
    long lEndTime;

    /**
     * Starts card playback of one segment from the point nvTime. lLastSaveTime is cleared so the
     * ruler takes the first frame of the new segment as its baseline.
     */
    private void startSegmentPlayBack(RecSegment pRecSegment, NVTime nvTime) {
        LogUtil.w("NormalPlayerActivity", "startSegmentPlayBack: ");
        if (mLoginHandle == null || null == mPanoPlayer
                || null == pRecSegment || null == nvTime) return;
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        mPlayType = 1;
        mRecType = 0;
        Defines._capWidth = 0;
        Defines._capHeight = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        LogUtil.w("NormalPlayerActivity", "startSegmentPlayBack  : " + pRecSegment.getNvtStartTime().toString() + " - " + nvTime.toString() + " - " + pRecSegment.getNvtEndTime().toString() + ", " + nvTime.formatToString2() + ", " + nvTime.getlTime());
        lLastSaveTime = 0;
        lRulerChangeTime = System.currentTimeMillis();
        isRulerLock = true;
        mPlayingRecSegment = pRecSegment;
        lStartTime = mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        // The Agora token is the one for the channel named after the device id plus "_rtm". If no
        // channel matches, an empty token is passed.
        if (mLoginHandle.isUseAgora()) {
            // token of the "<deviceId>_rtm" channel, empty when none matches
            String token = "";
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                    if (null != channel && (mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                        token = channel.token;
                        break;
                    }
                }
            }
            AgoraManager.initAgoraRtc(NormalPlayerActivity.this, token);
        }
        // If Agora did not initialise, the handle is marked as not using it, so later calls take
        // the other path.
        if (!AgoraManager.isInitAgora) {
            mLoginHandle.setUseAgora(false);
        }
        // Newer platforms that are already playing back try to seek within the running session. A
        // full restart only happens when that seek fails.
        if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (!mPanoPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, pRecSegment, nvTime, mIsPlayVoice)) {
                mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, pRecSegment, nvTime, mIsPlayVoice, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);
            }
        } else {
            mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, pRecSegment, nvTime, mIsPlayVoice, mIsDoubleChannelMode, mIsDevSpliceDoubleChannel);
        }
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        mTime = 0;

        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;

        // The segment length in milliseconds sets the end-time labels, which are given in whole
        // seconds.
        final long segmentTime = (pRecSegment.getNvtEndTime().getlTime() - pRecSegment.getNvtStartTime().getlTime());
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(segmentTime / 1000, "00:00:00"));
        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(segmentTime / 1000, "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(segmentTime / 1000, "00:00:00"));

        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarHorizontalPlayerPlayback.setEnabled(true);
    }


}
