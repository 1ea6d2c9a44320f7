package com.ralnoto.bjaf.activities;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.defines.HttpUrlDefines;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import java.lang.ref.WeakReference;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private int mPtzTimerThreadID                    = 0;
    private int mGetTokenThreadID;

    private boolean mIsVideoClickable                = false;
    private boolean mIsRecordMode                    = false;
    private int mRecPlayMode;
    private static boolean isPortrait                = true;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsSupportZoom;
    private PopupWindow mYzwKswPopupWindow           = null;
    private PopupWindow mYzwVerticalSettingPopupWindow;
    private HidePlayImgTimeCount mCountDownTimer     = null;
    private int mYzwSetID;
    private int mDeviceID;

    private boolean isSelectFilter;

    private boolean mIsDoubleChannelMode             = false;
    private boolean mIsOpenPicInPic                  = false;
    private int mDoubleChannelDisplayMode;
    private boolean mIsLeftPressed                   = false;
    private boolean mIsRightPressed                  = false;
    private boolean mIsUpPressed                     = false;
    private boolean mIsDownPressed                   = false;
    private boolean mSettingZoom                     = false;
    private boolean mEnlarge;
    private boolean mNarrow;

    private enum YtAction {
        LEFT,
        RIGHT,
        TOP,
        DOWN
    }

    private enum RecordStopState {
        BACK, CHANGE_DEFINITION, SHOW_PLAYBACK, CHANGE_VOICE, OPEN_SPEAK
    }

    /**
     * Static with a weak reference so the gesture detector does not keep a finished activity
     * alive.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private int FLING_MIN_DISTANCE   = 10;
        private int FLING_MIN_VELOCITY   = 80;
        private int FLING_MAX_DISTANCE   = 10;
        private WeakReference<NormalPlayerActivity> mWeakReference;

        GestureListener(NormalPlayerActivity playerActivity) {
            mWeakReference = new WeakReference<> (playerActivity);
        }

        /**
         * Maps a fling on the video to one pan/tilt command, with a step size taken from the drag
         * length.
         */
        @Override
        public boolean onFling(MotionEvent e1,
                               MotionEvent e2,
                               float velocityX,
                               float velocityY) {
            NormalPlayerActivity mNormalPlayerActivity = mWeakReference.get();
            if (mNormalPlayerActivity != null) {
                int step = 0;
                boolean left = false;
                boolean right = false;
                boolean top = false;
                boolean down = false;
                float absVelocityX = Math.abs(velocityX);
                float deltaX = Math.abs(e1.getX() - e2.getX());
                //Y轴速率
                float absVelocityY = Math.abs(velocityY);
                //Y轴移动距离
                float deltaY = Math.abs(e1.getY() - e2.getY());
                // Only the dominant axis keeps its velocity; the other is zeroed, so the two
                // branches below are mutually exclusive and a perfectly diagonal fling (equal
                // speeds) matches neither branch and sends no direction.
                if (absVelocityY < absVelocityX) {
                    absVelocityY = 0;
                } else {
                    absVelocityX = 0;
                }
                if (absVelocityY < absVelocityX && deltaX > FLING_MIN_DISTANCE) { //左右滑动
                    step = 1;
                    // Because FLING_MAX_DISTANCE equals FLING_MIN_DISTANCE, this test always
                    // passes once the outer check did, so step becomes deltaX / 10; a 35px drag
                    // gives step 3.
                    if (deltaX > FLING_MAX_DISTANCE) {
                        step = (int) (deltaX / FLING_MAX_DISTANCE);
                    }
                    // A drag that is long enough but too slow still sends a PTZ action with a
                    // nonzero step and no direction flag set.
                    if (absVelocityX > FLING_MIN_VELOCITY) {
                        if (e1.getX() > e2.getX()) {
                            //向左滑动
                            left = true;
                        } else {
                            right = true;
                            //向右滑动
                        }
                    }
                } else if (absVelocityY > absVelocityX) { //上下滑动
                    // The vertical branch derives step from deltaX, not deltaY, so a purely
                    // vertical fling with little sideways movement keeps step 0 even when a
                    // direction is set.
                    if (deltaX > FLING_MIN_DISTANCE) {
                        step = 1;
                        if (deltaX > FLING_MAX_DISTANCE) {
                            step = (int) (deltaX / FLING_MAX_DISTANCE);
                        }
                    }
                    if (absVelocityY > FLING_MIN_VELOCITY && deltaY > FLING_MIN_DISTANCE) {
                        if (e1.getY() > e2.getY()) {
                            //向上滑动
                            top = true;
                        } else {
                            //向下滑动
                            down = true;
                        }

                    }
                }
                // Fling steps are capped at 5, so a 200px horizontal drag (200 / 10 = 20) still
                // sends step 5 to the player.
                if (step > 5) {
                    step = 5;
                }
                // A PTZ action is sent on every fling that reaches a live activity, even when no
                // direction was detected and step is 0.
                mNormalPlayerActivity.mPanoPlayer.setPTZAction(left, right, top, down, step);
            }

            // Returning false leaves the fling unconsumed, so other handlers of the same gesture
            // still see it.
            return false;
        }

        /**
         * Single tap toggles the control overlays; it does nothing while a filter is being chosen
         * or the video is not clickable.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            NormalPlayerActivity mNormalPlayerActivity = mWeakReference.get();
            if (mNormalPlayerActivity == null) {
                return false;
            }

            if (mNormalPlayerActivity.isSelectFilter) {
                return false;
            }

            if (!mNormalPlayerActivity.mIsVideoClickable) {
                return false;
            }
            if (!isPortrait) {
                if (!mNormalPlayerActivity.mIsRecordMode) {
                    // In landscape live view, a tap first closes whichever popup is open and stops
                    // there, so the menus only toggle on a tap with no popup showing.
                    if (mNormalPlayerActivity.mYzwVerticalSettingPopupWindow != null && mNormalPlayerActivity.mYzwVerticalSettingPopupWindow.isShowing()) {
                        mNormalPlayerActivity.mYzwVerticalSettingPopupWindow.dismiss();
                        return false;
                    } else if (mNormalPlayerActivity.mYzwKswPopupWindow != null && mNormalPlayerActivity.mYzwKswPopupWindow.isShowing()) {
                        mNormalPlayerActivity.mYzwKswPopupWindow.dismiss();
                        return false;
                    }
                    if (mNormalPlayerActivity.binding.constraintHorizontalBottomMenuPlay.getVisibility() == View.VISIBLE) {
                        mNormalPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                    } else {
                        mNormalPlayerActivity.binding.constraintHorizontalBottomMenuPlay.setVisibility(View.VISIBLE);
                        mNormalPlayerActivity.binding.constraintHorizontalLeftMenu.setVisibility(View.VISIBLE);
                    }
                    // The zoom slider toggles separately from the menus, so the two can get out of
                    // step if one was changed elsewhere.
                    if (mNormalPlayerActivity.mIsSupportZoom) {
                        if (mNormalPlayerActivity.binding.rlSeekbarZoomVertical.getVisibility() == View.VISIBLE) {
                            mNormalPlayerActivity.binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
                        } else {
                            mNormalPlayerActivity.binding.rlSeekbarZoomVertical.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (mNormalPlayerActivity.mRecPlayMode == 2) {
                    if (mNormalPlayerActivity.binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                        mNormalPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                        // The adjust button uses INVISIBLE rather than GONE, so it keeps its
                        // layout space while hidden.
                        mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                        }
                    } else {
                        mNormalPlayerActivity.binding.llHorizontalPlaybackProgressControl.setVisibility(View.VISIBLE);
                        if (mNormalPlayerActivity.mIsDoubleChannelMode) {
                            mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                            // The switch, picture and adjust buttons are shown only in
                            // double-channel display mode 2; adjust also needs picture-in-picture
                            // on.
                            if (mNormalPlayerActivity.mDoubleChannelDisplayMode == 2) {
                                mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                if (mNormalPlayerActivity.mIsOpenPicInPic) {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                                } else {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        // Cancel before start restarts the auto-hide countdown from its full
                        // length, not from where it was.
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                            mNormalPlayerActivity.mCountDownTimer.start();
                        }
                    }
                } else if (mNormalPlayerActivity.mRecPlayMode == 1) {
                    if (mNormalPlayerActivity.binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                        //隐藏横屏回放控制栏
                        mNormalPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                        mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                        }
                    } else {
                        //显示横屏回放控制栏
                        mNormalPlayerActivity.binding.llHorizontalPlaybackTimeAxis.setVisibility(View.VISIBLE);
                        if (mNormalPlayerActivity.mIsDoubleChannelMode) {
                            mNormalPlayerActivity.binding.ibtGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                            if (mNormalPlayerActivity.mDoubleChannelDisplayMode == 2) {
                                mNormalPlayerActivity.binding.ibtSwitchFull.setVisibility(View.VISIBLE);
                                mNormalPlayerActivity.binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                                if (mNormalPlayerActivity.mIsOpenPicInPic) {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.VISIBLE);
                                } else {
                                    mNormalPlayerActivity.binding.ibtAdjustFull.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        if (mNormalPlayerActivity.mCountDownTimer != null) {
                            mNormalPlayerActivity.mCountDownTimer.cancel();
                            mNormalPlayerActivity.mCountDownTimer.start();
                        }
                    }
                }
            } else/*竖屏*/ {
                // Portrait taps only do anything in record mode; portrait live view ignores them.
                if (isPortrait && mNormalPlayerActivity.mIsRecordMode) {
                    //vertical
                    if (mNormalPlayerActivity.mRecPlayMode == 2) {
                        if (mNormalPlayerActivity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                            }
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            // Called on both show and hide so the gun-ball small-screen layout
                            // follows the overlay's new visibility.
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                        } else {
                            //启动竖屏播放控制栏隐藏计时器
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                                mNormalPlayerActivity.mCountDownTimer.start();
                            }
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                        }
                    } else if (mNormalPlayerActivity.mRecPlayMode == 1) {
                        if (mNormalPlayerActivity.binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                            }
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                        } else {
                            mNormalPlayerActivity.binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                            mNormalPlayerActivity.changeViewForGunBallSmallScreen();
                            //启动竖屏播放控制栏隐藏计时器
                            if (mNormalPlayerActivity.mCountDownTimer != null) {
                                mNormalPlayerActivity.mCountDownTimer.cancel();
                                mNormalPlayerActivity.mCountDownTimer.start();
                            }
                        }
                    }
                }

            }
            return false;
        }

    }


    /**
     * Logs in for settings and then asks the cloud service for a device token; results go back
     * through the base activity handler.
     */
    private class GetTokenThread extends Thread {
        private int mThreadID;
        private WeakReference<NormalPlayerActivity> mNormalPlayerActivityWeakReference;
        private DeviceInfo mDeviceInfo;

        public GetTokenThread(int id, NormalPlayerActivity activity, DeviceInfo deviceInfo) {
            mThreadID = id;
            mNormalPlayerActivityWeakReference = new WeakReference<>(activity);
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            super.run();
            NormalPlayerActivity mNormalPlayerActivity = mNormalPlayerActivityWeakReference.get();
            // An older request whose ID no longer matches mGetTokenThreadID does nothing, so only
            // the latest request runs.
            if (mThreadID==mGetTokenThreadID&&mNormalPlayerActivity != null){
                LoginHandle loginHandle =GlobalDefines.loginForSetting(mNormalPlayerActivity,mDeviceInfo);
                // 256 is the login result treated as success here; any other non-null result is
                // forwarded with arg1 263 and the code in arg2. A null handle sends nothing.
                if (loginHandle!=null && loginHandle.getnResult() == 256) {
                    CloudServiceHelper.getDeviceToken_V60(0, mDeviceInfo.getnDevID(), mDeviceInfo.getStrUsername(), mDeviceInfo.getStrPassword(), GlobalDefines.sAccessToken, GlobalDefines.sLoginUserId, 99999,
                            mBaseActivityHandler, mDeviceInfo, loginHandle, HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX);
                } else if(loginHandle!=null){
                    Message msg = mBaseActivityHandler.obtainMessage();
                    msg.arg1 = 263;
                    msg.arg2 = loginHandle.getnResult();//返回错误码
                    mBaseActivityHandler.sendMessage(msg);
                }

            }
        }
    }


    /**
     * Repeats the held pan/tilt or zoom command while its ID stays equal to mPtzTimerThreadID;
     * changing that field stops the loop.
     */
    private static class PTZTimerThread extends Thread {
        private int mThreadID = 0;
        private WeakReference<NormalPlayerActivity> mNormalPlayerActivityWeakReference;

        public PTZTimerThread(int threadID, NormalPlayerActivity activity) {
            mThreadID = threadID;
            mNormalPlayerActivityWeakReference = new WeakReference<> (activity);
        }

        @Override
        public void run() {
            // The activity is taken once, so the strong reference keeps it alive for the whole
            // loop.
            NormalPlayerActivity mNormalPlayerActivity = mNormalPlayerActivityWeakReference.get();
            if (mNormalPlayerActivity != null) {
                // The pressed flags are read again on each pass without locking, so a press or
                // release is seen only on a later pass.
                while (mThreadID == mNormalPlayerActivity.mPtzTimerThreadID) {
                    boolean left = mNormalPlayerActivity.mIsLeftPressed;
                    boolean right = mNormalPlayerActivity.mIsRightPressed;
                    boolean up = mNormalPlayerActivity.mIsUpPressed;
                    boolean down = mNormalPlayerActivity.mIsDownPressed;
                    // Opposite directions held together cancel out, so no move is sent on that
                    // axis.
                    if (left && right) {
                        left = false;
                        right = false;
                    }
                    if (up && down) {
                        up = false;
                        down = false;
                    }
                    boolean mIsSettingZoom = mNormalPlayerActivity.mSettingZoom;
                    boolean mEnlarge = mNormalPlayerActivity.mEnlarge;
                    boolean mNarrow = mNormalPlayerActivity.mNarrow;
                    // Direction moves take priority over zoom; zoom is sent only when no direction
                    // is held.
                    if (left || right || up || down) {
                        mNormalPlayerActivity.mPanoPlayer.setPTZAction(left, right, up, down, 0);
                        try {
                            // Commands repeat every 200 ms while held; idle passes poll every 50
                            // ms, so a new press waits up to 50 ms.
                            sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop goes on until the ID changes.
                            e.printStackTrace();
                        }
                    } else if (mIsSettingZoom) {
                        LogUtil.i("spsp", "send CMD enlarge = " + mEnlarge + "narrow = " + mNarrow);
                        mNormalPlayerActivity.mPanoPlayer.SendZoomAction(mEnlarge, mNarrow, 1);
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Moves the camera to the given preset position in the background and posts the result with
     * arg1 3.
     */
    private static class YzwSetThread extends Thread {
        private int mYzwSetThreadID;
        private WeakReference<NormalPlayerActivity> mNormalPlayerActivityWeakReference;
        private int mYzwPTZXID;
        private int mDeviceID;
        private LoginHandle mLoginHandle;

        public YzwSetThread(int YzwSetThreadID, NormalPlayerActivity normalPlayerActivity, int YzwPTZXID, int deviceID, LoginHandle loginHandle) {
            mYzwSetThreadID = YzwSetThreadID;
            mNormalPlayerActivityWeakReference = new WeakReference<> (normalPlayerActivity);
            mYzwPTZXID = YzwPTZXID;
            mDeviceID = deviceID;
            mLoginHandle = loginHandle;
        }

        @Override
        public void run() {
            NormalPlayerActivity normalPlayerActivity = mNormalPlayerActivityWeakReference.get();
            if (normalPlayerActivity != null) {
                int result = normalPlayerActivity.mPanoPlayer.setPTZXLocation(mYzwPTZXID,mLoginHandle,mDeviceID);
                // The result is posted only if mYzwSetID still matches this thread, so a newer
                // request makes older results be dropped. Only success (256) carries the preset ID
                // in obj.
                if (normalPlayerActivity.mYzwSetID == mYzwSetThreadID && result == 256) {
                    Message ptzMsg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                    ptzMsg.arg1 = 3;
                    ptzMsg.arg2 = result;
                    ptzMsg.obj = mYzwPTZXID;
                    normalPlayerActivity.mBaseActivityHandler.sendMessage(ptzMsg);
                } else if (normalPlayerActivity.mYzwSetID == mYzwSetThreadID) {
                    Message ptzMsg = normalPlayerActivity.mBaseActivityHandler.obtainMessage();
                    ptzMsg.arg1 = 3;
                    ptzMsg.arg2 = result;
                    normalPlayerActivity.mBaseActivityHandler.sendMessage(ptzMsg);
                }
            }
        }
    }

}
