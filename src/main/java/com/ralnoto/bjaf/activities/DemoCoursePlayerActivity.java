/*
 * Plays a list of demo course videos in a VideoView and switches the surrounding layout between
 * portrait and landscape. The list and the selected index arrive through intent extras or saved
 * state, and the activity finishes if either is missing. onStart loads the current item and onStop
 * stops it. The VideoView's player callbacks capture the underlying MediaPlayer once it is
 * prepared, and the play/pause and mute controls use that reference. Orientation toggling goes
 * through ScreenSwitchUtils, and onConfigurationChanged switches the visible panels and records
 * the result in a static flag that onBackPressed reads.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DemoPointAdapter;
import com.ralnoto.bjaf.databinding.ActivityDemoCoursePlayerBinding;
import com.ralnoto.bjaf.entities.DemoVideoInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DemoCoursePlayerActivity extends BaseActivity<ActivityDemoCoursePlayerBinding> {

    private static final String TAG = "DemoCoursePlayerActivity";
    /**
     * Set only in PreparedListener and cleared by stopPlayCourse2 and ErrorListener. While it is
     * null, the volume controls do nothing and the play/pause button reloads the video instead of
     * resuming it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * mIsPlayVoice holds the user's mute choice across reloads and is reapplied each time a player
     * is prepared. The portrait, landscape and sensor flags are one-shot triggers that
     * changePlayerOrientation arms and the orientation listener consumes.
     */
    private boolean mIsPause = false, mIsPlayVoice = true, mIsPortrait, mIsLandscape, mCatchSensor, mOpenSensor, mInitOrientation, mSetOrientationWhileSensorClosed;
    private List<DemoVideoInfo> mDemoVideoInfoList;
    /**
     * mScreenSensorFlag caches the system auto-rotate setting as read from Settings: 0 when
     * auto-rotate is off and 1 when it is on.
     */
    private int mPosition, mScreenSensorFlag;
    private DemoVideoInfo mDemoVideoInfo;
    private GestureDetector mGestureDetector;
    /**
     * Static, so it is shared by every instance of this activity and outlives any one of them.
     * Only portrait() writes it and only onBackPressed reads it.
     */
    private static boolean isPortrait = true;
    private OrientationEventListener mOrientationListener;

    private ScreenSwitchUtils mScreenSwitchUtils;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        // Saved state takes priority over the launching intent, so a recreated activity keeps the
        // item the user switched to through playCourse rather than the one it was first opened
        // with.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("SELECTED_INDEX", -1);
            mDemoVideoInfoList = savedInstanceState.getParcelableArrayList("SELECTED_LIST_DATA");
        } else if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mPosition = bundle.getInt("SELECTED_INDEX", -1);
            mDemoVideoInfoList = bundle.getParcelableArrayList("SELECTED_LIST_DATA");
        }

        // The -1 default marks a missing index. With no saved state and no extras the list stays
        // null, so the activity also finishes in that case.
        if (mPosition == -1 || mDemoVideoInfoList == null || mDemoVideoInfoList.size() == 0) {
            finish();
            return;
        }

        LogUtil.d(TAG, "position = " + mPosition);
        LogUtil.d(TAG, "LIST -> " + mDemoVideoInfoList.toString());

        mDemoVideoInfo = mDemoVideoInfoList.get(mPosition);

        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_demo_course_play_pause, R.id.iv_demo_course_change_orientation, R.id.iv_demo_course_voice, R.id.btn_left_common_top_bar, R.id.fl_demo_course_player_container};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_demo_course_play_pause: {
                // A null player means nothing is prepared yet, or playback was stopped or failed.
                // Calling startPlayCourse2 reloads the URI, and PreparedListener then starts
                // playback.
                if (binding.videoViewDemoCourse == null || mMediaPlayer == null) {
                    LogUtil.e(TAG, "CLICK mMediaPlayer == NULL ");
                    startPlayCourse2(mDemoVideoInfo);
                } else {
                    LogUtil.d(TAG, "iv_demo_course_play_pause -> mVideoViewDemoCourse.isPlaying() = " + binding.videoViewDemoCourse.isPlaying());
                    if (!binding.videoViewDemoCourse.isPlaying()) {
                        LogUtil.d(TAG, "START");
                        binding.videoViewDemoCourse.start();
                        binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_stop);
                    } else {
                        binding.videoViewDemoCourse.pause();
                        LogUtil.d(TAG, "PAUSE");
                        binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_play);
                    }
                }
                break;
            }
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.iv_demo_course_change_orientation:
                //切换横竖屏
                toggleScreen();
                break;
            case R.id.iv_demo_course_voice:
                voiceToggle();
                break;
            // A tap on the video area shows or hides the bottom control menu.
            case R.id.fl_demo_course_player_container:
                if (binding.rlDemoCourseBottomMenu.getVisibility() == View.VISIBLE) {
                    binding.rlDemoCourseBottomMenu.setVisibility(View.GONE);
                } else {
                    binding.rlDemoCourseBottomMenu.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_INDEX", mPosition);
        // The cast holds because the list was obtained from getParcelableArrayList, which returns
        // an ArrayList.
        outState.putParcelableArrayList("SELECTED_LIST_DATA", (ArrayList) mDemoVideoInfoList);
    }

    /**
     * initList must run after mDemoVideoInfoList is set, and initScreenSwitch must run before
     * onStart calls startScreenSwitch.
     */
    private void initViews() {
        binding.commonTopBar.tvTextCommonTopBar.setText(mDemoVideoInfo.getName());
        binding.tvDemoCourseDesc.setText(mDemoVideoInfo.getMsg());
        initList();
        initVideoView();
        initScreenSwitch();
    }

    private void initVideoView() {
        // Each listener holds the activity only through a WeakReference, so a late player callback
        // cannot keep a finished activity in memory.
        binding.videoViewDemoCourse.setOnPreparedListener(new PreparedListener(this));
        binding.videoViewDemoCourse.setOnCompletionListener(new CompletionListener(this));
        binding.videoViewDemoCourse.setOnErrorListener(new ErrorListener(this));
        // VideoView.setOnInfoListener exists only from API 17. On older devices the buffering
        // spinner is hidden only by stopPlayCourse2.
        if (Build.VERSION.SDK_INT >= 17) {
            binding.videoViewDemoCourse.setOnInfoListener(new InfoListener(this));
        }
    }

    private void showPortraitView() {
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llDemoCourseBottom.setVisibility(View.VISIBLE);
        binding.rlDemoCourseOthers.setVisibility(View.VISIBLE);
        binding.llDemoCourseDesc.setVisibility(View.VISIBLE);
        binding.ivDemoCourseChangeOrientation.setImageResource(R.drawable.alarmnewslist_btn_fullscreen_white);
    }

    private void showLandscapeView() {
        binding.commonTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llDemoCourseBottom.setVisibility(View.GONE);
        binding.llDemoCourseDesc.setVisibility(View.GONE);
        binding.rlDemoCourseOthers.setVisibility(View.GONE);
        binding.ivDemoCourseChangeOrientation.setImageResource(R.drawable.preview_btn_fullscreen_white);
    }

    private void initScreenSensorListener() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
//                检查屏幕当前状态
                mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                if (mScreenSensorFlag == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mOpenSensor = !mOpenSensor;//开启旋转Sensor开关
                }

//                锁定横屏的状态下开启Sensor自动跟随
                if (mScreenSensorFlag == 1 && mInitOrientation) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    mInitOrientation = !mInitOrientation;
                }
                // 视频关闭旋转功能自动匹配旋转位置后再打开旋转功能
                if (mSetOrientationWhileSensorClosed) {//因视频横竖屏状态变化而盲目开启Sensor却未跟随强制跟随
                    if (mScreenSensorFlag == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;//重置开启旋转Sensor开关
                        LogUtil.d("Screen_run", "mSetOrientationWhileSensorClosed:" + mSetOrientationWhileSensorClosed);
                    }
                }

                // 在开启旋转功能为开时，跟随Sensor的变化，改变屏幕方向，重置开启旋转开关，使此if只运行一次。
                if (mOpenSensor) {
                    if (mScreenSensorFlag == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mOpenSensor = !mOpenSensor;
                        LogUtil.d("Screen_run", "重新跟随Sensor");
                    }
                }
                LogUtil.d("Screen_run", "监听里的mCatchSensor:" + mCatchSensor);
                // After a manual switch to landscape with auto-rotate on, control goes back to the
                // sensor once the device is actually turned sideways. Example: orientation 270
                // falls in 260..280, so the sensor takes over and both mCatchSensor and
                // mIsPortrait clear.
                if (mIsPortrait && mCatchSensor == true && mScreenSensorFlag == 1) {
                    if (orientation > 260 && orientation < 280) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsPortrait = !mIsPortrait;
                    } else if (orientation > 80 && orientation < 100) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                    }
                    LogUtil.d("Screen_run", "catchSensor:" + mCatchSensor);
                }
// 接收到Orientation接近0时重新跟随Sensor，并重置catchSensor，使只运行一次对重力感应做出的反映
                if (mIsLandscape && mCatchSensor == true && mScreenSensorFlag == 1) {
                    if (orientation > -10 && orientation < 10) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        mCatchSensor = !mCatchSensor;
                        mIsLandscape = !mIsLandscape;
                    }
                }
            }
        };
        // Registers for sensor events only when the device can report orientation.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
            LogUtil.d("Screen_run", "可用");
        } else {
            mOrientationListener.disable();
            LogUtil.d("Screen_run", "不可用");
        }

    }


    private void initList() {
        // 0 = horizontal orientation
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this, 0, false);
        binding.recyclerDemoCourseOthers.setLayoutManager(linearLayoutManager);
        DemoPointAdapter demoPointAdapter = new DemoPointAdapter(mDemoVideoInfoList, this);
        binding.recyclerDemoCourseOthers.setAdapter(demoPointAdapter);
    }

    /**
     * Forces the opposite of the current configuration's orientation and updates the panels
     * immediately. It then arms flags for the sensor listener: with auto-rotate on, mCatchSensor
     * plus mIsPortrait (going to landscape) or mIsLandscape (going to portrait); with auto-rotate
     * off, mSetOrientationWhileSensorClosed. Each nested if only sets its flag to true.
     */
    private void changePlayerOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showLandscapeView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mScreenSensorFlag == 1) {
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if (!mIsPortrait) {
                    mIsPortrait = !mIsPortrait;
                }
            } else if (mScreenSensorFlag == 0) {// 设备屏幕旋转为关闭状态，仅视频因横竖屏的切换而跟随变化一次
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            showPortraitView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            if (mScreenSensorFlag == 1) {
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if (!mIsLandscape) {
                    mIsLandscape = !mIsLandscape;
                }
            } else if (mScreenSensorFlag == 0) {// 设备屏幕旋转为关闭状态，仅视频因横竖屏的切换而跟随变化一次
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }

        }
    }

    /**
     * 初始化屏幕切换Utils
     */
    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    /**
     * 开始检测屏幕切换
     */
    private void startScreenSwitch() {
        // The helper is null until initViews has run, so these wrappers check before delegating.
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void stopScreenSwitch() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    /**
     * 根据横竖屏显示对应界面
     */
    private void portrait(boolean isPortrait) {
        // Writes the static field, not the parameter. The panels change only after the
        // configuration has changed, so the layout follows the real orientation.
        this.isPortrait = isPortrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the current item every time the activity becomes visible. onStop releases the
        // player, so returning to the screen restarts the video rather than resuming it.
        startScreenSwitch();
        startPlayCourse2(mDemoVideoInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback and orientation detection both stop whenever the activity is hidden, matching
        // what onStart starts.
        stopScreenSwitch();
        stopPlayCourse2();
        // Only when the activity is really finishing are the callbacks detached and the VideoView
        // suspended. A stop without finishing keeps them for the next onStart.
        if (isFinishing() && binding.videoViewDemoCourse != null) {
            LogUtil.d(TAG, "onStop mVideoViewDemoCourse.suspend()");
            binding.videoViewDemoCourse.setOnCompletionListener(null);
            binding.videoViewDemoCourse.setOnErrorListener(null);
            binding.videoViewDemoCourse.setOnPreparedListener(null);
            if (Build.VERSION.SDK_INT >= 17) {
                binding.videoViewDemoCourse.setOnInfoListener(null);
            }
            binding.videoViewDemoCourse.suspend();
        }
    }

    /**
     * 横竖屏切换处理
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i(TAG, "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        // Orientations other than portrait and landscape leave the layout unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换为竖屏
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏
            portrait(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches to another item in the list. An index outside the list throws from get, and a null
     * entry is ignored, leaving the current video in place.
     */
    public void playCourse(int position) {
        DemoVideoInfo demoVideoInfo = mDemoVideoInfoList.get(position);
        if (demoVideoInfo == null) {
            return;
        }
        mDemoVideoInfo = demoVideoInfo;
        mPosition = position;
        startPlayCourse2(mDemoVideoInfo);
    }

    private void startPlayCourse2(DemoVideoInfo info) {
        // A null or empty link shows an error toast and leaves the VideoView unchanged. Otherwise
        // the video is loaded, the button shows the stop icon, and the progress bar is visible
        // until an info callback or a stop hides it.
        if (binding.videoViewDemoCourse != null && info != null) {
            LogUtil.d(TAG, "startPlayCourse2");
            if (info.getLink() != null && info.getLink().length() != 0) {
                binding.videoViewDemoCourse.setVideoURI(Uri.parse(info.getLink()));
                binding.videoViewDemoCourse.requestFocus();
                binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_stop);
                binding.pbDemoCourse.setVisibility(View.VISIBLE);
                binding.commonTopBar.tvTextCommonTopBar.setText(info.getName());
                binding.tvDemoCourseDesc.setText(mDemoVideoInfo.getMsg());
            } else {
                showToast(getString(R.string.str_video_square_error), Toast.LENGTH_SHORT);
            }
        }
    }

    private void stopPlayCourse2() {
        LogUtil.d(TAG, "stopPlayCourse2");
        // stopPlayback releases the VideoView's player, so the captured reference is dropped too,
        // making the mute controls no-ops and the next play/pause tap a fresh load.
        binding.videoViewDemoCourse.stopPlayback();
        mMediaPlayer = null;
        binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_play);
        binding.pbDemoCourse.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back returns to portrait instead of leaving the screen.
        if (!isPortrait) {
            toggleScreen();
            return;
        }
        super.onBackPressed();
    }

    private void voiceToggle() {
        LogUtil.w(TAG, "voiceToggle 1");
        // Ignored until a player is prepared. The choice is kept in mIsPlayVoice and applied again
        // in PreparedListener.
        if (mMediaPlayer != null) {
            mIsPlayVoice = !mIsPlayVoice;
            if (mIsPlayVoice) {
                unMute();
            } else {
                mute();
            }
        }
    }

    private void mute() {
        setVolume(0);
    }

    private void unMute() {
        setVolume(100);
    }

    /**
     * Maps a percentage to a gain on a logarithmic curve, as 1 - ln(100 - p) / ln(100). Example:
     * p=100 gives 0 inside the log, so the guard makes the gain 1.0; p=0 gives ln100/ln100, so
     * 0.0; p=50 gives 1 - 3.912/4.605 ≈ 0.15.
     */
    private void setVolume(int volumePercent) {
        if (mMediaPlayer != null) {
            int tempVolumePercent = 100 - volumePercent;
            float leftVolume = (float) (1 - ((tempVolumePercent > 0 ? Math.log(tempVolumePercent) : 0) / Math.log(100)));
            try {
                // 设置左右声道音量
                mMediaPlayer.setVolume(leftVolume, leftVolume);
                if (volumePercent == 0) {
                    binding.ivDemoCourseVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                } else {
                    binding.ivDemoCourseVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    private static class InfoListener implements MediaPlayer.OnInfoListener {

        private WeakReference<DemoCoursePlayerActivity> mWeakReference;

        public InfoListener(DemoCoursePlayerActivity activity) {
            mWeakReference = new WeakReference(activity);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.w(TAG, "onInfo what = " + what + " extra =" + extra);
                // Buffering start shows the spinner and buffering end hides it. Any other info
                // code also hides it, since playback or rendering has made progress.
                switch (what) {
                    case 701://MEDIA_INFO_BUFFERING_START
                        activity.binding.pbDemoCourse.setVisibility(View.VISIBLE);
                        break;
                    case 702://MEDIA_INFO_BUFFERING_END
                        activity.binding.pbDemoCourse.setVisibility(View.GONE);
                        break;
                    case MediaPlayer.MEDIA_INFO_UNKNOWN:
                    case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    case MediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    default:
                        activity.binding.pbDemoCourse.setVisibility(View.GONE);
                        break;
                }
            }
            // Returning false tells the player the info event was not consumed.
            return false;
        }
    }

    private static class ErrorListener implements MediaPlayer.OnErrorListener {

        private WeakReference<DemoCoursePlayerActivity> mWeakReference;

        public ErrorListener(DemoCoursePlayerActivity activity) {
            mWeakReference = new WeakReference(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.e(TAG, "onError  what = " + what + " extra = " + extra);
                LogUtil.e(TAG, "onError  mp.getCurrentPosition() = " + mp.getCurrentPosition());
                // Shows the play-error dialog, then stops playback so the UI returns to the idle
                // state.
                activity.showConfirmAndCancelDialog(false, true, false, null, activity.getString(R.string.str_video_square_play_error), true, null);
                activity.stopPlayCourse2();
                activity.mMediaPlayer = null;
            }
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // and does not call the completion listener.
            return true;
        }
    }

    private static class CompletionListener implements MediaPlayer.OnCompletionListener {

        private WeakReference<DemoCoursePlayerActivity> mWeakReference;

        public CompletionListener(DemoCoursePlayerActivity activity) {
            mWeakReference = new WeakReference(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.d(TAG, "onCompletion");
                // Only the icon is reset. mMediaPlayer stays set, so the next play/pause tap calls
                // start on the finished video instead of reloading it.
                activity.binding.ivDemoCoursePlayPause.setImageResource(R.drawable.demo_btn_play);
            }
        }
    }

    private static class PreparedListener implements MediaPlayer.OnPreparedListener {

        private WeakReference<DemoCoursePlayerActivity> mWeakReference;

        public PreparedListener(DemoCoursePlayerActivity activity) {
            mWeakReference = new WeakReference(activity);
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            DemoCoursePlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.d(TAG, "onPrepared");
                // Playback starts as soon as preparation finishes. This is the only place the
                // MediaPlayer reference is captured, and the saved mute choice is reapplied to
                // each new player.
                mp.start();
                activity.mMediaPlayer = mp;
                if (activity.mIsPlayVoice) {
                    activity.unMute();
                } else {
                    activity.mute();
                }
            }
        }
    }
}
