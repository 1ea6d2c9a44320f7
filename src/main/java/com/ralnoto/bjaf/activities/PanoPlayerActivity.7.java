package com.ralnoto.bjaf.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * Full-screen player for one device, covering live preview and recorded playback. Voice,
 * screenshot and talk actions work only while mIsPlaying or mIsReplaying is set.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    //非视图变量
    private HSMediaPlayer mPanoPlayer;
    private int mMode;
    private int mDeviceID;
    private boolean mSpeakRRI;
    private int mRecPlayMode;//1为时间轴模式；2为事件模式
    private HidePlayImgTimeCount mCountDownTimer;
    private PopupWindow mModeSettingPopupWindow, mPlayModeSettingPopupWindow;
    private PopupWindow mLightParamPopupWindow;
    private boolean mIsPlaying;
    private boolean mIsReplaying;

    private boolean mIsPlayVoice;
    private boolean mIsRecordMode;

    {
        // Audio starts on. voiceToggle flips this flag and stores it under KEY_VOICE_STATUS.
        mIsPlayVoice = true;
    }

    /**
     * Saves the current frame as a JPEG stamped with the current time, then adds it to the media
     * store. Shows a limit toast unless a player exists and live or replay is running.
     */
    private void screenshot() {
        if (null != mPanoPlayer && (mIsPlaying || mIsReplaying)) {
            if (checkPermissionStorageForSaveImage()) {
                // Stays null until the final absolute path is known, so a failure before that
                // point deletes nothing.
                String imagePath = null;
                FileOutputStream fos;

                try {
                    String mImagePath;
                    // A null image directory is reported as a missing SD card.
                    if (null != (mImagePath = GlobalDefines.getImageFilePath())) {
                        Bitmap bitmap = null;

                        if (null != (bitmap = mPanoPlayer.screenShot())) {
                            File imageFile = new File(mImagePath);
                            if (!imageFile.exists()) {
                                // The result of mkdirs is not checked. If the directory still
                                // can't be made, opening the stream throws and the catch block
                                // reports the failure.
                                imageFile.mkdirs();
                            }
                            // One Date is used for both the overlay text and the file name, so the
                            // stamped time matches the name.
                            Date date = new Date();
                            String strOSDTime =
                                    GlobalDefines.getOSDSimpleDateFormat().format(date);
                            imagePath = GlobalDefines.getScreenshotFileName(
                                    GlobalDefines.getFileNameSimpleDateFormat().format(date),
                                    mDeviceID);
                            // The file name is appended to the absolute directory path, then the
                            // full path replaces imagePath so a failure can remove the partial
                            // file.
                            imageFile = new File(imageFile.getAbsolutePath() +
                                                         File.separator +
                                                         imagePath);
                            imagePath = imageFile.getAbsolutePath();
                            fos = new FileOutputStream(imageFile);

                            Paint paint = new Paint();
                            paint.setColor(Color.WHITE);
                            paint.setStrokeWidth(4);
                            paint.setTextSize(34);
                            paint.setStyle(Style.FILL);

                            Canvas canvas = new Canvas(bitmap);

                            // For example, a 1920x1080 frame puts the text baseline at x=1238.7
                            // and y=56. The y value uses integer division (1080/19 = 56). The
                            // Canvas draws into the screenshot bitmap itself, so the text ends up
                            // in the saved JPEG.
                            canvas.drawText(strOSDTime,
                                    (float) (bitmap.getWidth() / 1.55),
                                    bitmap.getHeight() / 19, paint);

                            // JPEG quality is 100 (the maximum). The stream is closed here only on
                            // success; if an exception is thrown, fos is not closed.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();

                            showToast(getString(R.string.str_screenshot_success),
                                    Toast.LENGTH_SHORT);
                            GlobalDefines.updateMediaStore(this,
                                    new String[] { imageFile.getAbsolutePath() });

                            // Recycle runs only after the bitmap has been compressed and saved,
                            // because the bitmap can't be used once recycled.
                            try {
                                bitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(getString(R.string.str_screenshot_failed),
                                    Toast.LENGTH_SHORT);
                        }
                    } else {
                        showToast(getString(R.string.str_no_sdcard),
                                Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed),
                            Toast.LENGTH_SHORT);
                    handleSaveFileFailed(imagePath);
                }
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Deletes a partly written screenshot. A null path means no file was opened, so there is
     * nothing to remove.
     */
    private void handleSaveFileFailed(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets all five voice icons (vertical and horizontal live, playback and time-axis) to show the
     * state the player is switching to. Then it flips the flag, saves it and applies it to the
     * player.
     */
    private void voiceToggle() {
        if (null != mPanoPlayer && (mIsPlaying || mIsReplaying)) {
            if (mIsPlayVoice) {
                //关闭声音
                binding.ivVerticalPlayVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_gray);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(
                        R.drawable.preview_btn_closevoice_white);
            } else {
                //打开声音
                binding.ivVerticalPlayVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlayVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_white);
                binding.ivHorizontalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_gray);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(
                        R.drawable.preview_btn_openvoice_white);
            }
            // The flag flips only after the icons are set, because the branch above reads the old
            // state.
            mIsPlayVoice = !mIsPlayVoice;
            SPUtil.getAppSharePreferences(this).edit()
                    .putBoolean("KEY_VOICE_STATUS", mIsPlayVoice).apply();
            mPanoPlayer.enableAudio(mIsPlayVoice);
        } else {
            showToast(getString(R.string.str_voice_toggle_limit),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Push-to-talk on a touch listener. Talk runs while the finger is down and stops on release or
     * cancel. It always returns true so the button keeps receiving the gesture. It does nothing
     * during replay, since only mIsPlaying is checked.
     */
    private boolean speakControl(View v, MotionEvent event) {
        if (mIsPlaying) {
            if (mSpeakRRI) {
                // Without microphone permission the event is consumed but talk never starts.
                if (!checkPermissionMic()) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    // ACTION_MOVE calls startSpeak again on every move event. The UI changes only
                    // when startSpeak returns true.
                    case MotionEvent.ACTION_MOVE:
                        if (mPanoPlayer.startSpeak()) {
                            binding.tvSpeaking.setVisibility(View.VISIBLE);
                            binding.ivVerticalPlaySpeak.setImageResource(
                                    R.drawable.preview_btn_intercom);
                            binding.ivHorizontalPlaySpeak.setImageResource(
                                    R.drawable.preview_btn_intercom);
                            // Screen switching and the other buttons stay locked while talking,
                            // until UP or CANCEL restores them.
                            stopScreenSwitch();
                            changeViewEnable(false);//设置界面按键为不可用
                        }
                        break;

                    // CANCEL is handled like UP so talk can't get stuck on when the gesture is
                    // taken away.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mPanoPlayer.stopSpeak();
                        binding.tvSpeaking.setVisibility(View.GONE);
                        binding.ivVerticalPlaySpeak.setImageResource(
                                R.drawable.preview_btn_intercom_gray);
                        binding.ivHorizontalPlaySpeak.setImageResource(
                                R.drawable.preview_btn_intercom_white);
                        startScreenSwitch();
                        changeViewEnable(true);//恢复按键功能
                        break;

                    default:
                        break;

                }
            } else {
                showToast(getResources().getString(R.string.str_speak_not_support), Toast.LENGTH_SHORT);
            }
        }
        return true;
    }


    /**
     * 切横屏显示
     */
    private void showLandscapeView() {
        // This stops a pending auto-hide from acting on the new layout. Only event-mode replay
        // restarts the timer below.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切横屏");
            //显示隐藏底bar
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
            binding.llVerticalBottom.setVisibility(View.GONE);

            //实时预览
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            // Mode 1 shows the right-hand menu. Any other mode hides it and sets the fisheye view
            // to mode 12.
            if (mMode == 1) {
                binding.llHorizontalRightMenu.setVisibility(View.VISIBLE);
            } else {
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                if (null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                    mPanoPlayer.getGLFisheyeView().setMode(12);
                }
            }

            //显示隐藏弹窗
            if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }

            if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }

            if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }

        } else {
            LogUtil.i("Test_xhm", "录像回放切横屏");
            // Any mRecPlayMode other than 1 or 2 only hides the two vertical views above and logs
            // the change.
            if (mRecPlayMode == 2) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切横屏");
                //显示隐藏回放控制view
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);

                //显示隐藏底bar
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);

                binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                // Playback controls appear only during replay that is not also live.
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                        // Restarting the timer after cancel begins a fresh auto-hide countdown for
                        // the controls just shown.
                        mCountDownTimer.start();
                    }
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                        mPanoPlayer.getGLFisheyeView().setMode(12);
                    }
                }

                //显示隐藏弹窗
                if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }

                if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }

                if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }

            } else if (mRecPlayMode == 1) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切横屏");
                //显示隐藏回放控制view
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);

                //显示隐藏底bar
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.GONE);
                binding.llVerticalBottom.setVisibility(View.GONE);

                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                if (mIsReplaying && !mIsPlaying) {
                    binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                }
                if (mMode == 1) {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.VISIBLE);
                } else {
                    binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                    if (null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                        mPanoPlayer.getGLFisheyeView().setMode(12);
                    }
                }

                //显示隐藏弹窗
                if (null != mLightParamPopupWindow && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }

                if (null != mModeSettingPopupWindow && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }

                if (null != mPlayModeSettingPopupWindow && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            }
        }
    }
}
