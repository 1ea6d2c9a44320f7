package com.ralnoto.bjaf.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.ArrayList;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private long mRecEndTime;
    private long mRecStartTime;
    private RecSegment mRecSegment;
    private NVTime mTimeOffset;
    private float mTimeLen;
    private long mTime;
    private boolean mIsUseLastTime;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private int mRecordPlayPostion;
    private int mStreamType;
    private boolean mIsReplaying;
    private boolean mIsRecording;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsReverse;
    private boolean mReversePRI;
    private boolean mIsPlayVoice;

    private int mCurPlayBackPosition;
    private boolean mIsPlaying;

    long lLastSaveTime;
    long lStartTime;
    long lEndTime;

    private static boolean isPortrait = true;
    private RecordStopState mRecordStopState = null;
    private boolean isSelectFilter;

    private enum RecordStopState {
        BACK, CHANGE_DEFINITION, SHOW_PLAYBACK, CHANGE_VOICE, OPEN_SPEAK
    }

    private void gotoTheNextSegment(RecSegment playingRecSegment, boolean continuePlay) {
        // Progress and time labels are reset before the null check, so a failed advance still
        // leaves the UI at zero.
        mCurPlayBackPosition = 0;
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        // A null segment stops playback; stopPlayBack only acts while replaying and not live
        // playing.
        if (playingRecSegment == null) {
            LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment Failed");
            stopPlayBack();
            return;
        }
        if (mPanoPlayer == null) {
            LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment mPanoPlayer == null");
            return;
        }
        LogUtil.i("NormalPlayerActivity", "gotoTheNextSegment: startTime = " + playingRecSegment.getNvtStartTime().toString() + " endTime = " + playingRecSegment.getNvtEndTime().toString() + " segmentId = " + playingRecSegment.getnSegmentID());
        this.mPlayingRecSegment = playingRecSegment;
        lStartTime = mPlayingRecSegment.getNvtStartTime().getlTime();
        lEndTime = mPlayingRecSegment.getNvtEndTime().getlTime();
        NVTime startTime = playingRecSegment.getNvtStartTime();
        NVTime endTime = playingRecSegment.getNvtEndTime();
        startTime.getuYear();
        startTime.getuMonth();
        startTime.getuDay();
        startTime.getuHour();
        startTime.getuMin();
        startTime.getuSec();
        endTime.getuYear();
        endTime.getuMonth();
        endTime.getuDay();
        endTime.getuHour();
        endTime.getuMin();
        endTime.getuSec();
        // Timestamps are taken from the formatted text with milliseconds, so mRecStartTime keeps
        // sub-second precision for the offset passed to the player.
        mRecStartTime = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mRecEndTime = DatetimeUtils.date2Timestamp(endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        mTimeOffset = new NVTime(mRecStartTime, true);
        mRecSegment = playingRecSegment;
        mTime = 0;
        lLastSaveTime = 0;
        // Segment length in milliseconds; the end labels show it in whole seconds, e.g. 125400 ms
        // shows as 125 s.
        mTimeLen = playingRecSegment.getNvtEndTime().getlTime() - playingRecSegment.getNvtStartTime().getlTime();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_pause_white);
        binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_stop);
        binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_stop_white);
        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(((long) (mTimeLen / 1000)), "00:00:00"));
        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(((long) (mTimeLen / 1000)), "00:00:00"));
        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(((long) (mTimeLen / 1000)), "00:00:00"));

        // continuePlay starts a fresh segment playback from mTimeOffset; otherwise the running
        // player is told to continue into the next segment.
        if (continuePlay) {
            startSegmentPlayBack(mRecSegment, mTimeOffset);
        } else {
            if (mIsReplaying) {
                // Only newer device platforms take an explicit start offset; older platforms and
                // non-replay state use the form without one.
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment, mTimeOffset);
                } else {
                    mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment);
                }
            } else {
                mPanoPlayer.ContinueNextSegment(Player.CurrentSelPlayer(), mLoginHandle, playingRecSegment);
            }
        }
        isSelectFilter = false;
    }

    /**
     * Segment currently being played; set by gotoTheNextSegment and used by getNextRecSegment to
     * locate the current position.
     */
    RecSegment mPlayingRecSegment;

    private RecSegment getNextRecSegment() {
        // Null means there is no next segment; gotoTheNextSegment treats null as the end and stops
        // playback.
        if (mPlayingRecSegment == null || mSegmentFileList == null || mSegmentFileList.size() <= 0) {
            return null;
        }
        long start = mPlayingRecSegment.getNvtStartTime().getlTime();
        long end = mPlayingRecSegment.getNvtEndTime().getlTime();
        // This reads mRecSegment, not mPlayingRecSegment; gotoTheNextSegment sets both to the same
        // segment.
        LogUtil.i("NormalPlayerActivity", "getNextRecSegment: " + mRecSegment.getNvtStartTime().getlTime());
        int pos = mRecordPlayPostion;
        // The cached index is tried first; the full scan below runs only when it is out of range
        // or no longer points at the playing segment.
        if (pos >= 0 && pos < mSegmentFileList.size()) {
            NVTime startTime1 = mSegmentFileList.get(pos).getRecSegment().getNvtStartTime();
            NVTime endTime1 = mSegmentFileList.get(pos).getRecSegment().getNvtEndTime();
            long start1 = startTime1.getlTime();
            long end1 = endTime1.getlTime();
            if (start == start1 && end == end1) {
                // The list is walked toward index 0, so "next" means a lower index;
                // mRecordPlayPostion is updated so the next call starts from the chosen entry.
                for (int i = pos - 1; i >= 0; i--) {
                    RecSegment segment = mSegmentFileList.get(i).getRecSegment();
                    long nextStart = segment.getNvtStartTime().getlTime();
                    // the next segment must begin within a minute of the current one's end
                    if ((end - nextStart) < 60000L) {
                        mRecordPlayPostion = i;
                        return segment;
                    }
                }
                // Returns null without trying the full scan, so a matched segment with no close
                // successor ends the chain.
                return null;
            }
        }
        // Fallback when the cached index is stale: finds the playing segment by exact start and
        // end match, then applies the same lower-index, 60 s rule.
        for (int i = mSegmentFileList.size() - 1; i >= 0; i--) {
            NVTime startTime1 = mSegmentFileList.get(i).getRecSegment().getNvtStartTime();
            NVTime endTime1 = mSegmentFileList.get(i).getRecSegment().getNvtEndTime();
            long start1 = startTime1.getlTime();
            long end1 = endTime1.getlTime();
            if (start == start1 && end == end1) {
                for (int j = i - 1; j >= 0; j--) {
                    RecSegment segment = mSegmentFileList.get(j).getRecSegment();
                    long nextStart = segment.getNvtStartTime().getlTime();
                    if ((end - nextStart) < 60000L) {
                        mRecordPlayPostion = j;
                        return segment;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Same as stopPlayBack but leaves the restart button hidden.
     */
    private void stopPlayCloudBack() {
        // Acts only during replay and never during live play; mIsUseLastTime is cleared so a later
        // start does not resume from the saved time.
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            LogUtil.i("NormalPlayerActivity", "stopPlayCloudBack");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            mIsUseLastTime = false;
        }
    }

    private void stopPlayBack() {
        if (mPanoPlayer != null && !mIsPlaying && mIsReplaying) {
            LogUtil.w("Test_X", "+++++ mPanoPlayer.StopPlayBack()");
            mPanoPlayer.stopPlayBack();
            mIsReplaying = false;
            // The restart button is only shown in portrait layout.
            if (isPortrait) {
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            binding.ivVerticalRestartPlay.setImageResource(R.drawable.preview_btn_play_white);
            binding.ivCloudRecPlayerPauseVideoVertical2.setImageResource(R.drawable.ucloud_playbar_btn_play);
            binding.ivHorizontalStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.ivHorizontalTimeAxisStopPlayBack.setImageResource(R.drawable.preview_fullscreen_btn_play_white);
            binding.pbProgressbar.setVisibility(View.GONE);
            mIsUseLastTime = false;
        }
    }

    private void voiceToggle() {
        // While recording, the change is deferred: the requested action is remembered and the
        // recording dialog is shown instead.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.CHANGE_VOICE;
            alterRecordingDialog();
            return;
        }
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying)) {
            showToast(getString(R.string.str_voice_toggle_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsPlayVoice) {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
            binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
        } else {
            binding.ivVerticalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivHorizontalPlayVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
            binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
            binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
            binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
        }
        // The flag is flipped after the icons are set from its old value, then persisted so the
        // choice survives restarts.
        mIsPlayVoice = !mIsPlayVoice;
        SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_VOICE_STATUS", mIsPlayVoice).apply();
        mPanoPlayer.enableAudio(mIsPlayVoice);
    }

    private void definitionToggle() {
        // Ignores taps closer together than 600 ms so repeated clicks cannot start several
        // stop/start cycles.
        if (!CanClickUtil.isCanClick(600)) {
            LogUtil.i("NormalPlayerActivity", "definitionToggle: return");
            return;
        }
        LogUtil.i("NormalPlayerActivity", "definitionToggle: ");
        // Definition can only change during live play, not replay.
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_definition_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (mIsRecording) {
            mRecordStopState = RecordStopState.CHANGE_DEFINITION;
            alterRecordingDialog();
            return;
        }
        // Set before stopPlay; the state is read by code handling the stop.
        mRecordStopState = RecordStopState.BACK;
        stopPlay();
        // The 200 ms delay gives the stopped stream time to close before playing with the new
        // type. Stream types other than 0 or 1 are left unchanged but still restarted.
        mBaseActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mStreamType == 1) {
                    mStreamType = 0;
                    binding.tvVerticalPlayDefinition.setText(R.string.str_SD);
                    binding.tvHorizontalPlayDefinition.setText(R.string.str_SD);
                } else if (mStreamType == 0) {
                    mStreamType = 1;
                    binding.tvVerticalPlayDefinition.setText(R.string.str_HD);
                    binding.tvHorizontalPlayDefinition.setText(R.string.str_HD);
                }
                startPlay();
            }
        }, 200);
    }

    private void upsideDownToggle() {
        if (mPanoPlayer == null || !(mIsPlaying || mIsReplaying)) {
            showToast(getString(R.string.str_upside_down_limit), Toast.LENGTH_SHORT);
            return;
        }
        // mReversePRI tells whether the device allows flipping; without it only a toast is shown.
        if (mReversePRI) {
            mIsReverse = !mIsReverse;
            if (mIsReverse) {
                binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert);
            } else {
                binding.ivVerticalPlayUpsideDown.setImageResource(R.drawable.preview_btn_invert_gray);
            }

            // The player receives the same value whichever way mIsReverse now points; only the
            // icon reflects the new state.
            mPanoPlayer.setCamImageOrientation(1000);
        } else {
            showToast(getString(R.string.str_upside_down_not_support), Toast.LENGTH_SHORT);
        }
    }

}
