package com.ralnoto.bjaf.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private boolean mIsPlaying;

    private boolean mIsRecording;

    private CountDownTimer mRecordCountDownTimer;

    private int mDeviceID;

    private String mRecordFilePath;

    private boolean mIsDoubleChannelMode;

    private HSMediaPlayer mPanoPlayer;

    private boolean mSpeakPRI;

    private boolean mPTZPRI;

    private boolean mIsLeftPressed, mIsRightPressed, mIsUpPressed, mIsDownPressed;

    private RecordStopState mRecordStopState;

    private boolean mIsReplaying;

    /**
     * Records which action asked to stop a running recording, so the recording dialog can tell
     * what to continue with.
     */
    private enum RecordStopState {
        BACK, CHANGE_DEFINITION, SHOW_PLAYBACK, CHANGE_VOICE, OPEN_SPEAK
    }

    private enum YtAction {
        LEFT, RIGHT, TOP, DOWN
    }

    // 说话控制
    private boolean speakControl(View v, MotionEvent event) {
        if (!mIsPlaying) {
            return true;
        }
        if (!mSpeakPRI) {
            showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            return true;
        }
        // While recording, the first press only records why recording must stop and shows the
        // dialog; a later press with the state already set to OPEN_SPEAK falls through and may
        // start speaking.
        if (mIsRecording && mRecordStopState != RecordStopState.OPEN_SPEAK) {
            mRecordStopState = RecordStopState.OPEN_SPEAK;
            alterRecordingDialog();
            // Returning false here leaves the touch unconsumed, unlike every other exit of this
            // method.
            return false;
        }
        if (!checkPermissionMic()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPanoPlayer.stopSpeak();
                binding.tvSpeaking.setVisibility(View.GONE);
                binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom_gray);
                binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom_white);
                binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
                // Screen switching and the other controls are disabled only while talking and are
                // restored on release or cancel.
                startScreenSwitch();
                changeViewEnable(true);
                break;
            case MotionEvent.ACTION_DOWN:
            // startSpeak is called on every move event as well as on down, and the UI switches to
            // the talking state only when it reports success.
            case MotionEvent.ACTION_MOVE:
                boolean isStartSpeak = mPanoPlayer.startSpeak();
                if (isStartSpeak) {
                    binding.tvSpeaking.setVisibility(View.VISIBLE);
                    binding.ivVerticalPlaySpeak.setImageResource(R.drawable.preview_btn_bigintercom);
                    binding.ivHorizontalPlaySpeak.setImageResource(R.drawable.preview_btn_intercom);
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_intercom);
                    stopScreenSwitch();
                    changeViewEnable(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean ytActionControl(YtAction ytAction, MotionEvent event) {
        // Direction pressed flags are set only when PTZ is allowed, but every release or cancel
        // clears all four and resets the background, whatever the permission.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mPTZPRI) {
                if (ytAction == YtAction.LEFT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_left);
                    mIsLeftPressed = true;
                } else if (ytAction == YtAction.RIGHT) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_right);
                    mIsRightPressed = true;
                } else if (ytAction == YtAction.TOP) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_up);
                    mIsUpPressed = true;
                } else if (ytAction == YtAction.DOWN) {
                    binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt_down);
                    mIsDownPressed = true;
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            binding.constraintVerticalYt.setBackgroundResource(R.drawable.preview_btn_yt);
            mIsRightPressed = false;
            mIsLeftPressed = false;
            mIsUpPressed = false;
            mIsDownPressed = false;
        }
        // Always returns false, so the touch is never consumed here.
        return false;
    }

    // 截屏
    private void screenshot() {
        // A screenshot is allowed during live play or replay, whereas record() requires live play.
        if (mPanoPlayer == null || (!mIsPlaying && !mIsReplaying)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionStorageForSaveImage()) {
            return;
        }
        String savedFilePath = null;
        try {
            String imageFilePath = GlobalDefines.getImageFilePath();
            if (imageFilePath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            Bitmap bitmap = mPanoPlayer.screenShot();
            // In double-channel mode the second channel's frame is joined to the first with a
            // split line before saving.
            if (mIsDoubleChannelMode) {
                Bitmap doubleChannelBitmap = mPanoPlayer.screenShotDoubleChannel(1);
                bitmap = GlobalDefines.addBitmapHorizontalSplitLine(bitmap, doubleChannelBitmap);
            }
            if (bitmap != null) {
                String dirName = imageFilePath;
                File dirFile = new File(dirName);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                String fileNameSimpleDateFormat = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                String fileName = GlobalDefines.getScreenshotFileName(fileNameSimpleDateFormat, mDeviceID);
                File imageFile = new File(dirFile.getAbsolutePath() + File.separator + fileName);
                // The path is kept before the stream opens so the catch block can delete a partly
                // written file.
                savedFilePath = imageFile.getAbsolutePath();
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                // JPEG at quality 100; the media store is updated only after the stream is closed,
                // so the scan sees the complete file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
                showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                GlobalDefines.updateMediaStore(this, new String[]{savedFilePath});
                // A failure while recycling the bitmap is caught separately so it does not turn a
                // saved screenshot into a reported failure.
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(savedFilePath);
        }
    }

    // 录像
    private void record() {
        if (mPanoPlayer == null || !mIsPlaying) {
            showToast(getString(R.string.str_record_limit), Toast.LENGTH_SHORT);
            return;
        } else {
            // The same button toggles: pressing while recording stops the recording instead of
            // starting a new one.
            if (mIsRecording) {
                stopRecord();
            } else {
                if (!checkPermissionStorageForSaveRecord()) {
                    return;
                }
                String recordFilePath = null;
                try {
                    String videoFilePath = GlobalDefines.getVideoFilePath();
                    if (videoFilePath == null) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                        return;
                    }
                    File file = new File(videoFilePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String fileNameSimpleDateFormat = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                    String fileName = GlobalDefines.getRecordFileName(fileNameSimpleDateFormat, mDeviceID);
                    recordFilePath = videoFilePath + File.separator + fileName;
                    mPanoPlayer.startRecord(recordFilePath);
                    // The path is stored only after startRecord returns, so stopRecord never
                    // registers a path whose recording failed to start.
                    mRecordFilePath = recordFilePath;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_0081e2));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record);
                    binding.llRecording.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    // Stopping before starting makes the recording animation restart from its
                    // first frame.
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        animationDrawable.start();
                    }
                    mIsRecording = true;
                    // Cancelling before start restarts the full three-minute window, so a second
                    // recording never inherits time left over from the previous one.
                    if (mRecordCountDownTimer != null) {
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    } else {
                        // The timer is created once and reused; 3 * 60 * 1000 = 180000 ms, so a
                        // recording stops by itself after three minutes, with one tick per second
                        // that does nothing.
                        mRecordCountDownTimer = new RecordCountDownTimer(this, 3 * 60 * 1000, 1000);
                        mRecordCountDownTimer.cancel();
                        mRecordCountDownTimer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_record_failed), Toast.LENGTH_SHORT);
                    // On failure any partly created file is removed and the UI is put back to the
                    // not-recording state.
                    handleSaveFileFailed(recordFilePath);
                    mIsRecording = false;
                    binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
                    binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
                    binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
                    AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    binding.llRecording.setVisibility(View.GONE);
                }
            }
        }
    }

    private void stopRecord() {
        try {
            // If stopRecord throws, the flag and UI are still reset, but the media store is not
            // updated and no success toast is shown.
            mPanoPlayer.stopRecord();
            if (mRecordFilePath != null) {
                GlobalDefines.updateMediaStore(this, new String[]{mRecordFilePath});
            }
            mIsRecording = false;
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
            showToast(getString(R.string.str_record_success), Toast.LENGTH_SHORT);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            binding.llRecording.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            mIsRecording = false;
            binding.ivVerticalPlayRecord.setImageResource(R.drawable.preview_btn_record_gray);
            binding.tvVerticalPlayRecord.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.ivHorizontalPlayRecord.setImageResource(R.drawable.preview_btn_record_white);
            AnimationDrawable animationDrawable = (AnimationDrawable) binding.ivRecordingIcon.getBackground();
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            binding.llRecording.setVisibility(View.GONE);
        }
    }

    private void handleSaveFileFailed(String failedFilePath) {
        // Null means no file path was chosen yet, so there is nothing to delete.
        if (failedFilePath == null) {
            return;
        }
        try {
            File file = new File(failedFilePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class RecordCountDownTimer extends CountDownTimer {

        /**
         * The timer holds the activity only weakly, so a pending countdown does not keep a
         * finished activity alive; onFinish then does nothing if it was collected.
         */
        WeakReference<NormalPlayerActivity> mWeakReference;

        public RecordCountDownTimer(NormalPlayerActivity normalPlayerActivity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<NormalPlayerActivity>(normalPlayerActivity);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            NormalPlayerActivity activity = mWeakReference.get();
            LogUtil.i("NormalPlayerActivity", "countDownTimer auto stopRecord");
            // The recording flag is checked again because the user may already have stopped
            // recording before the countdown ran out.
            if (null != activity && activity.mIsRecording) {
                activity.stopRecord();
                // Closes any confirm dialog left open by a recording prompt, since the recording
                // it asked about has now ended.
                activity.dismissConfirmAndCancelDialog();
            }
        }
    }
}
