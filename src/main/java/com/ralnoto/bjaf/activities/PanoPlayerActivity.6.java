package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.AgoraManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    private boolean mIsPlaying;
    private static boolean isPortrait = true;
    private boolean mIsVideoClickable;
    private boolean mIsUseLastTime;

    private boolean isSelectFilter;
    private long mRecStartTime, mRecEndTime;
    private float mTimeLen;
    private NVTime mTimeOffset;
    private RecSegment mRecSegment;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private int mRecordPlayPostion;
    private long mTime;
    private boolean mIsReplaying;
    private boolean mIsReverse;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;

    private int mDeviceID;

    private boolean mIsPlayVoice = true;
    private int mPlayType = 0;
    private int mRecType = -1;

    private boolean mIsRecordMode;
    private int mCurPlayBackPosition;

    private long lLastSaveAxisTime;
    private long lCloudLastSaveFrameTime;
    private long lCloudFirstFrameTime;
    private long lFirstTimestamp;
    RecSegment mPlayingRecSegment;
    long lStartTime, lEndTime;

    /**
     * Stops only live play: mIsPlaying is cleared by every playback start, so this does nothing
     * while a recording is replaying.
     */
    private void stopPlay() {
        LogUtil.d("PanoPlayerActivity", "stopPlay");
        if (mPanoPlayer != null) {
            if (mIsPlaying && !mIsReplaying) {
                mPanoPlayer.stopPlay();
                mIsPlaying = false;
            }
        }
    }

    private void startPlayBack(RecordFileInfo recordFileInfo) {
        LogUtil.d("PanoPlayerActivity", "startPlayBack");
        // These are set before the null checks, so an early return still leaves the activity
        // marked as local playback.
        mPlayType = 1;
        mRecType = 0;
        if (mPanoPlayer == null) {
            return;
        }
        if (recordFileInfo == null) {
            return;
        }
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        // The SDK may report the time text off the main thread, so the update is posted to the UI
        // thread. Binding is rechecked because it may be gone by the time the runnable runs.
        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding != null && binding.tvTime != null) {
                            binding.tvTime.setText(s);
                        }
                    }
                });
            }
        });
        // Capture size is reset so the new stream's frame size is taken fresh rather than kept
        // from the last stream.
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        mTime = 0;
        lFirstTimestamp = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartPlayBack(Player.CurrentSelPlayer(), mLoginHandle, recordFileInfo, mIsPlayVoice);
        // The seekbar for the current orientation holds the user's last position. It is re-applied
        // after the start call, so restarting resumes there instead of at zero.
        int position = isPortrait ? binding.seekbarVertiialPlayback.getProgress() : binding.seekbarHorizontalPlayback
                .getProgress();
        LogUtil.i("PanoPlayerActivity", "startPlayBack: seek progress " + position);
        if (position > 0) {
            mPanoPlayer.setPlayBackProgress(position);
        }
        mPanoPlayer.setReverse(mIsReverse);
        mPanoPlayer.playAudio();
        // Playback keeps mIsPlaying false and mIsReplaying true. stopPlayBack and
        // stopPlayCloudBack act only in that state, and stopPlay acts only in the opposite one.
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayback.setEnabled(true);
    }

    private void startSegmentPlayBack(final RecSegment mPlayingRecSegment, final NVTime positionTime) {
        LogUtil.w("PanoPlayerActivity", "startSegmentPlayBack: ");
        if (mPanoPlayer == null) {
            return;
        }
        if (mPlayingRecSegment == null) {

            return;
        }
        if (positionTime == null) {

            return;
        }

        // Any running playback is stopped first, so the player is never driving two streams at
        // once.
        stopPlayBack();
        startScreenSwitch();

        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        mPlayType = 1;
        mRecType = 0;
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        LogUtil.w("PanoPlayerActivity", "startSegmentPlayBack  : " + mPlayingRecSegment.getNvtStartTime()
                .toString() + " - " + positionTime.toString() + " - " + mPlayingRecSegment.getNvtEndTime()
                .toString());
        // The parameter hides the field of the same name, so the field is set through this.
        this.mPlayingRecSegment = mPlayingRecSegment;
        lStartTime = this.mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = this.mPlayingRecSegment.getNvtEndTime().getlTime();
        lLastSaveAxisTime = 0;
        // The RTM token comes from the channel named "<deviceID>_rtm". If no such channel exists,
        // an empty token is passed on.
        if (mLoginHandle.isUseAgora()) {
            String rtmToken = "";
            if (mLoginHandle.getAgora() != null && mLoginHandle.getAgora().chn != null) {
                for (LoginHandleJsonParse.Agora.Channel channel : mLoginHandle.getAgora().chn) {
                    if (channel == null || !(mLoginHandle.getnDeviceID() + "_rtm").equals(channel.name)) {
                        continue;
                    }
                    rtmToken = channel.token;
                    break;
                }
            }
            AgoraManager.initAgoraRtc(this, rtmToken);
        }
        // If Agora did not come up, the handle is switched off Agora so the segment request below
        // uses the other path.
        if (!AgoraManager.isInitAgora) {
            mLoginHandle.setUseAgora(false);
        }
        // On platform types at or above DEVICE_PLATFORM_TYPE_NEW, a seek inside the open session
        // is tried first. When Seek2TimeSegment returns false, a new segment playback is started
        // instead.
        if (mIsReplaying && mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines
                .DEVICE_PLATFORM_TYPE_NEW) {
            if (!mPanoPlayer.Seek2TimeSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment, positionTime, mIsPlayVoice)) {
                mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment, positionTime, mIsPlayVoice);
            }
        } else {
            mPanoPlayer.StartPlayBackSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment, positionTime, mIsPlayVoice);
        }
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        mTime = 0;
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        // Segment times are in milliseconds and the label takes seconds; for example 90000 ms
        // becomes 90.
        long timeLen = this.mPlayingRecSegment.getNvtEndTime().getlTime() - this.mPlayingRecSegment.getNvtStartTime().getlTime();
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000,
                "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000,
                "00:00:00"));
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayback.setEnabled(true);
    }

    private void gotoTheNextSegment(final RecSegment mPlayingRecSegment, boolean isFromPause) {
        // Progress and start labels are reset before the null check, so they show zero even when
        // no next segment exists.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarHorizontalPlayback.setProgress(0);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        // With no next segment, playback ends here.
        if (mPlayingRecSegment == null) {
            LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment Failed");
            stopPlayBack();
            return;
        }
        if (mPanoPlayer == null) {
            LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment mPanoPlayer == null");
            return;
        }
        LogUtil.i("PanoPlayerActivity", "gotoTheNextSegment: startTime = " + mPlayingRecSegment.getNvtStartTime()
                .toString() + " endTime = " + mPlayingRecSegment.getNvtEndTime()
                .toString() + " segmentId = " + mPlayingRecSegment.getnSegmentID());
        this.mPlayingRecSegment = mPlayingRecSegment;
        lStartTime = this.mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = this.mPlayingRecSegment.getNvtEndTime().getlTime();
        NVTime startTime = mPlayingRecSegment.getNvtStartTime();
        NVTime endTime = mPlayingRecSegment.getNvtEndTime();
        // The start and end times are parsed back to timestamps from their formatted strings.
        // mTimeOffset is built from that start and becomes the position the next segment resumes
        // from.
        mRecStartTime = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mRecEndTime = DatetimeUtils.date2Timestamp(endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mTimeOffset = new NVTime(mRecStartTime, true);
        mRecSegment = mPlayingRecSegment;
        mTime = 0;
        lLastSaveAxisTime = 0;
        // mTimeLen is a float; the cast after dividing drops the fraction of a second.
        mTimeLen = mPlayingRecSegment.getNvtEndTime().getlTime() - mPlayingRecSegment.getNvtStartTime().getlTime();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000),
                "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((long) (mTimeLen / 1000),
                "00:00:00"));

        // After a pause the session is no longer open, so the segment is restarted in full.
        // Otherwise the running session moves on to the next segment.
        if (isFromPause) {
            startSegmentPlayBack(mRecSegment, mTimeOffset);
        } else {
            if (mIsReplaying) {
                // Only new-platform devices receive the start offset when continuing.
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment,
                            mTimeOffset);
                } else {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment);
                }
            } else {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, mPlayingRecSegment);
            }
        }
        isSelectFilter = false;
    }

    // Finds the current segment in the list, then searches lower indices for one
    // that starts no earlier than a minute before the current segment ends.
    private RecSegment getNextRecSegment() {
        if (mPlayingRecSegment == null) {
            return null;
        }
        if (mSegmentFileList == null || mSegmentFileList.size() <= 0) {
            return null;
        }
        LogUtil.i("PanoPlayerActivity", "getNextRecSegment: " + mRecSegment.getNvtStartTime().getlTime());
        long st = mRecSegment.getNvtStartTime().getlTime();
        long et = mRecSegment.getNvtEndTime().getlTime();
        // Fast path: when the cached index still matches the current segment by start and end
        // time, the search begins there without scanning the whole list.
        if (mRecordPlayPostion >= 0 && mRecordPlayPostion < mSegmentFileList.size()) {
            NVTime endTime = mSegmentFileList.get(mRecordPlayPostion).getRecSegment().getNvtEndTime();
            NVTime startTime = mSegmentFileList.get(mRecordPlayPostion).getRecSegment().getNvtStartTime();
            if (st == startTime.getlTime() && et == endTime.getlTime()) {
                // The next segment lies at a lower index. A candidate is accepted if it starts
                // less than 60000 ms before the current end, or at any later time. For example,
                // with the end at 10:00:00, a start at 09:59:30 (30000 ms) is taken, while one at
                // 09:58:00 (120000 ms) is skipped.
                for (int i = mRecordPlayPostion - 1; i >= 0; i--) {
                    RecSegment nextSegment = mSegmentFileList.get(i).getRecSegment();
                    long nextSt = nextSegment.getNvtStartTime().getlTime();
                    if (et - nextSt < 60000) {
                        // The cached index moves to the returned segment, so the next call can use
                        // the fast path.
                        mRecordPlayPostion = i;
                        return nextSegment;
                    }
                }
                // When the current segment is at index 0, or no candidate is close enough, the
                // result is null and the caller ends playback.
                return null;
            }
        }
        // Fallback: the cached index was out of range or stale, so the list is scanned for the
        // current segment by its start and end times.
        for (int i = mSegmentFileList.size() - 1; i >= 0; i--) {
            NVTime endTime = mSegmentFileList.get(i).getRecSegment().getNvtEndTime();
            NVTime startTime = mSegmentFileList.get(i).getRecSegment().getNvtStartTime();
            if (st == startTime.getlTime() && et == endTime.getlTime()) {
                for (int j = i - 1; j >= 0; j--) {
                    RecSegment nextSegment = mSegmentFileList.get(j).getRecSegment();
                    long nextSt = nextSegment.getNvtStartTime().getlTime();
                    if (et - nextSt < 60000) {
                        mRecordPlayPostion = j;
                        return nextSegment;
                    }
                }
                return null;
            }
        }
        return null;
    }

    private void startPlayCloudBack(RecordFileInfo recordFileInfo) {
        mPlayType = 1;
        // mRecType 1 marks cloud playback; 0 marks local playback.
        mRecType = 1;
        if (mPanoPlayer == null) {
            return;
        }
        startScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
        mIsVideoClickable = true;
        Defines._capWidth = 0;
        Defines._capHeight = 0;
        // The cloud frame-time markers are cleared so that timing is measured from the first frame
        // of this stream.
        lCloudFirstFrameTime = 0;
        lCloudLastSaveFrameTime = 0;
        mTime = 0;

        Player.setPlaying(Player.CurrentSelPlayer(), true);
        mPanoPlayer.EnableRender();
        mPanoPlayer.StartCloudPlayBack(0, GlobalDefines.sLoginUserId, mDeviceID, "123", GlobalDefines.sAccessToken, GlobalDefines.sEcsIP, GlobalDefines.sEcsPort, recordFileInfo, mIsPlayVoice, mLoginHandle);
        int position = isPortrait ? binding.seekbarVertiialPlayback.getProgress() : binding.seekbarHorizontalPlayback
                .getProgress();
        LogUtil.i("PanoPlayerActivity", "startPlayCloudBack: seek progress " + position);
        if (position > 0) {
            mPanoPlayer.setPlayBackProgress(position);
        }
        mPanoPlayer.playAudio();
        mIsPlaying = false;
        mIsReplaying = true;
        mIsRecordMode = true;
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayback.setVisibility(View.VISIBLE);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        isSelectFilter = false;
        binding.seekbarVertiialPlayback.setEnabled(true);
        binding.seekbarHorizontalPlayback.setEnabled(true);
    }

    private void stopPlayCloudBack() {
        if (mPanoPlayer == null) {
            return;
        }
        // Same guard as stopPlayBack. Unlike stopPlayBack, this does not show the restart button
        // again.
        if (!mIsPlaying && mIsReplaying) {
            LogUtil.i("PanoPlayerActivity", "stopPlayCloudBack");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            // Clearing this flag stops the next start from reusing the last playback time.
            mIsUseLastTime = false;
        }
    }

    private void stopPlayBack() {
        LogUtil.i("PanoPlayerActivity", "stopPlayBack: ");
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            mIsUseLastTime = false;
        }
    }
}
