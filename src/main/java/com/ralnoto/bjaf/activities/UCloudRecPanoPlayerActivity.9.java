package com.ralnoto.bjaf.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Runs on the gesture detector's callbacks. It holds the activity weakly, so a pending gesture
     * does not keep a destroyed activity alive. Every callback returns false.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecPanoPlayerActivity> mWeakReference;
        private int FLING_MIN_DISTANCE = 10;
        private int FLING_MIN_VELOCITY = 80;
        private int FLING_MAX_DISTANCE = 10;

        GestureListener(UCloudRecPanoPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // If the activity has already been collected, the tap is ignored.
            UCloudRecPanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return false;
            }
            activity.showOrHideProgressControl();
            return false;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            UCloudRecPanoPlayerActivity activity = mWeakReference.get();
            if (null == activity) {
                return false;
            }
            // Flings only steer the panorama while the requested orientation is landscape. In any
            // other orientation the gesture is ignored.
            if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == activity.getRequestedOrientation()) {
                boolean left = false;
                boolean right = false;
                boolean up = false;
                boolean down = false;
                int step = 0;
                float x = Math.abs(velocityX);
                float x1 = Math.abs(e1.getX() - e2.getX());
                float y = Math.abs(velocityY);
                float y1 = Math.abs(e1.getY() - e2.getY());
                // keep only the dominant velocity component
                if (y < x) {
                    y = 0;
                } else {
                    x = 0;
                }
                // After the zeroing above, this branch means the vertical velocity dominated. The
                // step size is still taken from the horizontal travel x1.
                if (x < y) {
                    // FLING_MIN_DISTANCE and FLING_MAX_DISTANCE are both 10, so any travel over 10
                    // px gives step = x1 / 10. For example, a travel of 37 px gives a step of 3,
                    // and the else branch below is never reached. Travel of 10 px or less leaves
                    // the step at 0.
                    if (x1 > FLING_MIN_DISTANCE) {
                        if (x1 > FLING_MAX_DISTANCE) {
                            step = (int) (x1 / FLING_MAX_DISTANCE);
                        } else {
                            step = 1;
                        }
                    }
                    // A direction is set only when both the speed and the travel on that axis pass
                    // their minimums. A short or slow fling sends all four flags as false.
                    if ((y > FLING_MIN_VELOCITY) && (y1 > FLING_MIN_DISTANCE)) {
                        if (e1.getY() > e2.getY()) {
                            up = true;
                        } else {
                            down = true;
                        }
                    }

                } else if (x > y) {
                    if (x1 > FLING_MIN_DISTANCE) {
                        if (x1 > FLING_MAX_DISTANCE) {
                            step = (int) (x1 / FLING_MAX_DISTANCE);
                        } else {
                            step = 1;
                        }
                    }

                    if ((x > FLING_MIN_VELOCITY) && (x1 > FLING_MIN_DISTANCE)) {
                        if (e1.getX() > e2.getX()) {
                            left = true;
                        } else {
                            right = true;
                        }
                    }
                } else {
                    if (y1 >= x1) {
                        if ((y > FLING_MIN_VELOCITY) && (y1 > FLING_MIN_DISTANCE)) {
                            if (e1.getY() > e2.getY()) {
                                up = true;
                            } else {
                                down = true;
                            }
                        }
                    } else {
                        if ((x > FLING_MIN_VELOCITY) && (x1 > FLING_MIN_DISTANCE)) {
                            if (e1.getX() > e2.getX()) {
                                left = true;
                            } else {
                                right = true;
                            }
                        }
                    }
                }
                // The step is capped at 5. For example, a travel of 80 px gives 8, which is sent
                // as 5.
                if (step > 5) {
                    step = 5;
                }
                // The action is sent even when no direction flag is set.
                activity.mPanoPlayer.setPTZAction(left, right, up, down, step);
            }
            return false;
        }
    }

    private HSMediaPlayer mPanoPlayer;
    private boolean mIsPlaying;
    private int mPlayMode = 0;
    private PopupWindow mModeSettingPopupWindow;
    private int mMode;
    private boolean isOnPause;
    private int mCurrentFistPosition;
    private int mCurrentLastPosition;
    private boolean isTimeruler;


    private float mPlaySpeed;
    private boolean isDelayPlay;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private Timer disTimestampTimer;
    private Timer delayPlayTimer;


    /**
     * Builds a fresh popup on each call and dismisses any one still showing. Returns without
     * showing anything unless a player exists and is playing.
     */
    private void showModeSetting(View view) {
        // The size is measured in pixels for the density, and both offsets below use it. At a
        // density of 3, h2 = 180 and w2 = 348.
        int h2 = GlobalDefines.dp2px(this, 60f);
        int w2 = GlobalDefines.dp2px(this, 58f) * 2;
        if (null == mPanoPlayer || !mIsPlaying) {
            return;
        }
        if (null != mModeSettingPopupWindow) {
            if (mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            mModeSettingPopupWindow = null;
        }
        mModeSettingPopupWindow = new PopupWindow();
        mModeSettingPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mModeSettingPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mModeSettingPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mModeSettingPopupWindow.setOutsideTouchable(true);
        mModeSettingPopupWindow.setFocusable(true);
        mModeSettingPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_mode_setting_layout2, null);
        ImageView ivModeWall = contentView.findViewById(R.id.iv_popup_mode_setting_wall);
        ImageView ivModeCell = contentView.findViewById(R.id.iv_popup_mode_setting_cell);
        // mode 1: wall mount, mode 0: ceiling mount
        if (mMode == 1) {
            ivModeWall.setImageResource(R.drawable.preview_btn_installmode2);
            ivModeCell.setImageResource(R.drawable.preview_btn_installmode1_white);
        } else if (mMode == 0) {
            ivModeWall.setImageResource(R.drawable.preview_btn_installmode2_white);
            ivModeCell.setImageResource(R.drawable.preview_btn_installmode1);
        }
        // Choosing a mount type always resets the display mode to 0 and resets its icons. This
        // keeps the buttons in step with the fisheye view.
        ivModeWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 1;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                // The device-mode icon height differs by mount type: 44 dp for wall mount and 40
                // dp for ceiling mount.
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 44);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode2_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();
            }
        });
        ivModeCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMode = 0;
                mPanoPlayer.setFixType(mMode);
                mPlayMode = 0;
                binding.ivCloudRecPlayerVerticalPlayPlaymode.setImageResource(R.drawable.preview_btn_displaymode1_white);
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                ViewGroup.LayoutParams layoutParams = binding.ivCloudRecPlayerVerticalPlayDevicemode.getLayoutParams();
                layoutParams.height = GlobalDefines.dp2px(binding.ivCloudRecPlayerVerticalPlayDevicemode.getContext(), 40);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setLayoutParams(layoutParams);
                binding.ivCloudRecPlayerVerticalPlayDevicemode.setImageResource(R.drawable.preview_btn_installmode1_white);
                binding.ivPopupHorizontalPlaymodeSettingCell1.setImageResource(R.drawable.preview_btn_displaymode1);
                binding.ivPopupHorizontalPlaymodeSettingCell2.setImageResource(R.drawable.preview_btn_displaymode6_white);
                mModeSettingPopupWindow.dismiss();

            }
        });
        mModeSettingPopupWindow.setContentView(contentView);
        // The popup is centred over the anchor. The horizontal offset is half the control bar
        // width minus half of w2. For example, with a bar 1080 px wide and w2 = 348, the offset is
        // 540 - 174 = 366. When the bar is hidden, the popup sits h2 above the container.
        // Otherwise it sits above the bar by the bar's height plus h2.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.GONE) {
            mModeSettingPopupWindow.showAsDropDown(binding.flCloudRecPlayerContainer, (int) (binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2), -h2);
        } else {
            LogUtil.d("UCloudRecPanoPlayerActivity", "contentViewHeight=" + ",h2=" + h2 + ",w2=" + w2);
            mModeSettingPopupWindow.showAsDropDown(binding.llCloudRecPlayerVerticalProgressControl, (int) (binding.llCloudRecPlayerVerticalProgressControl.getWidth() / 2 - w2 / 2), -(binding.llCloudRecPlayerVerticalProgressControl.getHeight() + h2));
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mPanoPlayer) {
            // The speed is reset to normal before the player is released. The callback is cleared,
            // so no time updates reach this activity after destruction.
            mPanoPlayer.setPlayBackSpeed(1.0f);
            mPanoPlayer.setTimeCallback(null);
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
        // The shared recording lists are cleared only when this screen was opened from the home
        // page, and the flag is reset so the clearing happens once.
        if (GlobalDefines.sIsJumpFormHomePage) {
            GlobalDefines.sIsJumpFormHomePage = false;
            LogUtil.i("UCloudRecPanoPlayerActivity", "run: onDestory clear");
            GlobalDefines.sUCloudAllRecFileList.clear();
            GlobalDefines.sUCloudRecGroupList.clear();
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        super.onDestroy();
    }

    /**
     * Also re-enables both seek bars, even when no timer was running.
     */
    private void stopDisTimestampTimer() {
        binding.seekbarCloudRecPlayerVertiial.setEnabled(true);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);
        if (disTimestampTimer != null) {
            disTimestampTimer.cancel();
            disTimestampTimer = null;
        }

    }

    /**
     * Locks both seek bars for 1000 ms. Calling this again cancels the earlier timer and restarts
     * the full second.
     */
    private void startDisTimestampTimer() {
        stopDisTimestampTimer();
        binding.seekbarCloudRecPlayerVertiial.setEnabled(false);
        binding.seekbarCloudRecPlayerHorizontal.setEnabled(false);
        disTimestampTimer = new Timer();
        disTimestampTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The UI thread drops the reference once the timer has fired. A later stop
                        // call then has nothing to cancel.
                        disTimestampTimer = null;
                        if (binding.seekbarCloudRecPlayerVertiial != null) {
                            binding.seekbarCloudRecPlayerVertiial.setEnabled(true);

                        }
                        if (binding.seekbarCloudRecPlayerHorizontal != null) {
                            binding.seekbarCloudRecPlayerHorizontal.setEnabled(true);

                        }
                    }
                });
            }
        }, 1000);
    }


    /**
     * Clears the pending flag together with the timer, so callers can rely on isDelayPlay after a
     * stop.
     */
    private void stopDelayPlayTimer() {
        isDelayPlay = false;
        if (delayPlayTimer != null) {
            delayPlayTimer.cancel();
            delayPlayTimer = null;
        }
    }

    /**
     * Waits 500 ms before playing. Repeated requests within that window cancel each other, so only
     * the last position is played. Loading UI is shown at once.
     */
    private void startDelayPlayTimer(UCloudRecFileJsonParse.DataBean dataBean, int sknSeekBar) {
        stopDelayPlayTimer();
        isDelayPlay = true;
        startLoadingUI();
        delayPlayTimer = new Timer();
        delayPlayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isDelayPlay = false;
                        // If the activity was paused while waiting, playback is not started.
                        if (isOnPause) {
                            return;
                        }
                        startPlayUCloudRec(dataBean, sknSeekBar);
                    }
                });
            }
        }, 500);
    }

    /**
     * Cycles the speed through 1, 2, 4, 0.5 and back to 1. Any other value is left unchanged.
     */
    private void changePlaySpeed() {
        if (null == mPanoPlayer) {
            return;
        }
        if (mPlaySpeed == 1) {
            mPlaySpeed = 2;
        } else if (mPlaySpeed == 2) {
            mPlaySpeed = 4;
        } else if (mPlaySpeed == 4) {
            mPlaySpeed = 0.5f;
        } else if (mPlaySpeed == 0.5f) {
            mPlaySpeed = 1;
        }
        updatePlaySpeedUI();
        LogUtil.i("UCloudRecPanoPlayerActivity", "changePlaySpeed: " + mPlaySpeed);
        // Miniature recordings are restarted at the current seek position rather than having their
        // speed changed on the running player.
        if (isMiniaturePlay(mUCloudRecFileInfo)) {
            startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
        } else {
            mPanoPlayer.setPlayBackSpeed(mPlaySpeed);
        }
    }

    /**
     * A null recording never counts as miniature.
     */
    private boolean isMiniaturePlay(UCloudRecFileJsonParse.DataBean dataBean) {
        if (dataBean == null) {
            return false;
        } else {
            // rec type 4: miniature only; rec type 3: miniature selectable on the time ruler
            return dataBean.getRec_type() == 4
                    || (isTimeruler && binding.btnSelectedMiniature.isSelected() && dataBean.getRec_type() == 3);
        }
    }

    /**
     * Only the four cycled speeds have an icon. For any other value, the button keeps its previous
     * image.
     */
    private void updatePlaySpeedUI() {
        if (mPlaySpeed == 1) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_1x);
        } else if (mPlaySpeed == 2) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_2x);
        } else if (mPlaySpeed == 4) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_4x);
        } else if (mPlaySpeed == 0.5f) {
            binding.btnPlaySpeed.setImageResource(R.drawable.ulcoud_btn_05x);
        }
    }


    public int getCurrentFistPosition() {
        return mCurrentFistPosition;
    }

    public void setCurrentFistPosition(int currentPosition) {
        this.mCurrentFistPosition = currentPosition;
    }

    public int getCurrentLastPosition() {
        return mCurrentLastPosition;
    }

    public void setCurrentLastPosition(int currentLastPosition) {
        this.mCurrentLastPosition = currentLastPosition;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

}
