package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import java.util.ArrayList;

// This file is an excerpt of the PanoPlayerActivity class. It holds the view switching
// between portrait and landscape, the orientation handling with the system rotation
// setting, the back-press handling, and a helper that takes a screenshot for the device face.
// Members used here but declared in other parts of the class:
//   private void toggleScreen()
//   private void stopPlay()
//   private void stopPlayCloudBack()
//   private void stopPlayBack()
//   private void showLandscapeView()
//   public void stopDownLoadRec(int i)
//   private void searchRecordSucceed()
//   static class HidePlayImgTimeCount extends CountDownTimer
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    // 横竖屏标识，默认为竖屏
    private static boolean isPortrait = true;
    private HSMediaPlayer mPanoPlayer;
    public static HSFileDownloader mRecFileDownloader;
    private int mDeviceID;
    private int mItemPosition;
    private int mScreenSensorFlag; // 手机中：方向传感是否开启标识（系统）0关闭；1开启
    private boolean mSetOrientationWhileSensorClosed; // 标志手机中方向传感关闭时是否设置过设备屏幕方向
    private boolean mCatchSensor; // 是否触发因为方向传感开启而造成的屏幕方向急速转换
    private boolean mIsPortrait; //是否将转向竖屏
    private boolean mIsLandscape; // 是否将转向横屏

    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>(); //存放这个视频文件被切成片段后的信息
    private HidePlayImgTimeCount mCountDownTimer;
    private PopupWindow mLightParamPopupWindow; // 播放界面中无线灯亮度参数窗口
    private PopupWindow mModeSettingPopupWindow; // 播放界面中模式设置窗口
    private PopupWindow mPlayModeSettingPopupWindow; // 播放界面中播放模式设置窗口
    private boolean mIsPlaying; // 是否正在播放画面
    private boolean mIsReplaying; // 是否正在循环
    private boolean mIsRecordMode; // 大屏模式是录像回放吗
    private int mPlayMode = 0; // 播放图像展示模式
    private int mPlayType = 0; //当前播放画面的设备类型，0代表实时预览；1代表历史回放
    private int mRecType = -1; //录像回放类型，1云录播放；0卡录播放；-1未记录
    private int mRecPlayMode; // 录像回放模式，2 录像事件集回放；1 时间轴回放
    private boolean mIsOnlyShowReplay;
    private boolean isSelectFilter;

    // 下载中录像文件的列表位置
    private int mDLFileListPosition;

    // 竖屏显示的布局
    private void showPortraitView() {
        // 竖屏播放--显示或隐藏相关控件
        if (!mIsRecordMode) {
            LogUtil.i("Test_xhm", "实时预览切换为竖屏");
            binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
            binding.llVerticalBottom.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
            binding.llHorizontalRightMenu.setVisibility(View.GONE);
            // 设置播放模式
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
            }
            if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                mLightParamPopupWindow.dismiss();
            }
            if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                mModeSettingPopupWindow.dismiss();
            }
            if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                mPlayModeSettingPopupWindow.dismiss();
            }
        } else {
            //录像回放屏竖屏，显示重播按钮
            if (!mIsReplaying && !isSelectFilter) {
                // Cancel comes before start so that an already running countdown restarts from its
                // full length.
                if (null != mCountDownTimer) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.start();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            LogUtil.i("Test_xhm", "录像回放切换为竖屏");
            // A mRecPlayMode other than 1 or 2 changes only the replay button and the
            // calendar-related controls.
            if (mRecPlayMode == 2) {
                LogUtil.i("Test_xhm", "录像回放事件集模式切换为竖屏");
                // 竖屏显示布局--顶部顶层
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                // 竖屏播放--显示或隐藏相关控件
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);

                // 设置播放模式
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            } else if (mRecPlayMode == 1) {
                LogUtil.i("Test_xhm", "录像回放时间轴模式切换为竖屏");
                // 竖屏显示布局--顶部顶层
                binding.rlTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
                // 竖屏播放--显示或隐藏相关控件
                binding.llVerticalBottom.setVisibility(View.VISIBLE);
                binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
                binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
                binding.llHorizontalRightMenu.setVisibility(View.GONE);
                binding.llPanoPlaybackHorizontalRightMenu.setVisibility(View.GONE);
                // The timeline is shown, and the record search result applied, only when the
                // cloud-not-opened tip is hidden and at least one segment exists; with an empty
                // list the timeline keeps its current visibility.
                if (binding.llNoOpenUcloudTips.getVisibility() != View.VISIBLE) {
                    if (mSegmentFileList.size() != 0) {
                        binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                        searchRecordSucceed();
                    }
                }
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);

                // 设置播放模式
                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
                if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
                    mLightParamPopupWindow.dismiss();
                }
                if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
                    mModeSettingPopupWindow.dismiss();
                }
                if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
                    mPlayModeSettingPopupWindow.dismiss();
                }
            }
            // 录像日历显示时，隐藏回放底部控件和时间轴
            if (binding.llRecordCalendar.getVisibility() == View.VISIBLE) {
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips the requested orientation to the opposite of the current configuration and records how
     * the request relates to the system auto-rotate setting. The setting is read after the
     * request, so it reflects the state at the time of the switch; a missing setting reads as 0,
     * the sensor-closed branch.
     */
    private void changePlayerOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.d("Screen_run", "run: changePlayerOrientation-1");
            showPortraitView();
            LogUtil.d("Screen_run", "run: changePlayerOrientation-2");
            // ACCELEROMETER_ROTATION is 1 when system auto-rotate is on and 0 when it is off; any
            // other value leaves all flags untouched.
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            // 方向传感打开时 屏幕方向改变的标识
            if (mScreenSensorFlag == 1) {
                // These flags are only ever set to true here, never cleared; the toggle form still
                // yields true because it runs only when the flag is false.
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if (!mIsLandscape) {
                    mIsLandscape = !mIsLandscape;
                }
            }
            // 方向传感关闭时记录已设置过屏幕方向
            else if (mScreenSensorFlag == 0) {
                // With auto-rotate off, this records that the screen orientation has been set
                // manually at least once.
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        } else {
            // Unlike the portrait branch, the layout switch here is delegated to
            // showLandscapeView.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showLandscapeView();
            mScreenSensorFlag = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            // 方向传感打开时 屏幕方向改变的标识
            if (mScreenSensorFlag == 1) {
                if (!mCatchSensor) {
                    mCatchSensor = !mCatchSensor;
                }
                if (!mIsPortrait) {
                    mIsPortrait = !mIsPortrait;
                }
            }// 方向传感关闭时记录已设置过屏幕方向
            else if (mScreenSensorFlag == 0) {
                if (!mSetOrientationWhileSensorClosed) {
                    mSetOrientationWhileSensorClosed = !mSetOrientationWhileSensorClosed;
                }
            }
        }
    }

    /**
     * Back-press order: first close any open popup, one per press, then leave landscape, and only
     * in portrait does the page actually exit. Only play types 0 and 1 are handled; any other
     * value does nothing once the popups are closed.
     */
    private void back() {
        if (mLightParamPopupWindow != null && mLightParamPopupWindow.isShowing()) {
            mLightParamPopupWindow.dismiss();
        } else if (mModeSettingPopupWindow != null && mModeSettingPopupWindow.isShowing()) {
            mModeSettingPopupWindow.dismiss();
        } else if (mPlayModeSettingPopupWindow != null && mPlayModeSettingPopupWindow.isShowing()) {
            mPlayModeSettingPopupWindow.dismiss();
        } else if (mPlayType == 0) {
            // This uses the static isPortrait rather than mIsPortrait; the latter only marks a
            // pending sensor-driven turn.
            if (!isPortrait) {
                // 横屏状态时, 仅退回到竖屏
                toggleScreen();
            } else {
                // 退出页面前做一下确定
                if (null != mRecFileDownloader && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {
                            // 取消关闭
                        }
                    });
                } else {
                    showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (mPanoPlayer != null) {
                                // 保存预览终端日志
                                LogCollectManager.submitPreviewLogInfo(mPanoPlayer.getPreviewConditionsInfo());
                            }
                            // The home page is restarted with a single-item refresh only when a
                            // new device face was stored; otherwise the activity just finishes.
                            if (updateDeviceFace()) {
                                Intent returnIntent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
                                returnIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
                                returnIntent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                                startActivity(returnIntent);
                            }
                            finish();
                        }
                        @Override
                        public void onCancelClick() {
                            // 取消关闭
                        }
                    });
                }
            }
        } else if (mPlayType == 1) {
            // 退出页面前做一下确定
            if (!isPortrait) {
                // 横屏状态时, 仅退回到竖屏
                toggleScreen();
            } else {
                if (null != mRecFileDownloader && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                        }

                        @Override
                        public void onCancelClick() {
                            // 取消关闭
                        }
                    });
                } else {
                    // In replay-only mode the page exits without a dialog, so every playback
                    // resource is torn down here first.
                    if (mIsOnlyShowReplay) {
                        // Skipped when nothing is playing, so an already stopped picture is not
                        // stopped a second time.
                        if (mIsPlaying) {
                            // 若处于停止状态时无需再停止结束画面
                            stopPlay();
                        }
                        if (mIsRecordMode) {
                            // 停止录像回放
                            if (mRecType == 1) {
                                stopPlayCloudBack();
                            } else if (mRecType == 0) {
                                stopPlayBack();
                            }
                        }
                        if (mPanoPlayer != null) {
                            if (mPanoPlayer.getGLFisheyeView() != null) {
                                // The GL view is cleared and detached from flContainer before the
                                // player is released, so the container keeps no view bound to a
                                // released player.
                                mPanoPlayer.getGLFisheyeView().clearData(true);
                                mPanoPlayer.getGLFisheyeView().clearSurface();
                                if (binding != null && binding.flContainer != null) {
                                    binding.flContainer.removeView(mPanoPlayer.getGLFisheyeView());
                                }
                            }
                            mPanoPlayer.exitPlayback();
                            mPanoPlayer.release();
                            // Nulled after release so that later null checks, for example in
                            // updateDeviceFace, skip the released player.
                            mPanoPlayer = null;
                        }
                        RecordFileHelper.exitGetRecordReqByAgora();
                        if (null != mRecFileDownloader) {
                            // The static downloader is not nulled, only told to exit its playback
                            // download.
                            mRecFileDownloader.exitPlaybackDownload();
                        }
                        finish();
                    } else {
                        showConfirmAndCancelDialog(false, true, true, getString(R.string.str_stop_play_title), getString(R.string.str_stop_play_content), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                finish();
                            }

                            @Override
                            public void onCancelClick() {
                                // 取消关闭
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Returns true only when a live frame was captured, scaled to 320x240, and stored as the face
     * of mDeviceID. It is false when there is no player, nothing is playing, a replay is looping,
     * or the screenshot is null.
     */
    private boolean updateDeviceFace() {
        if (null != mPanoPlayer && mIsPlaying && !mIsReplaying) {
            Bitmap bitmap = mPanoPlayer.screenShot();
            if (null != bitmap) {
                // Scaled to a fixed 320x240 size regardless of the source frame size, for example
                // from 1920x1080.
                final Bitmap bitmapToShow = Functions.zoomBitmap(bitmap, 320, 240);
                if (DeviceManager.getInstance().updateDeviceFace(mDeviceID, bitmapToShow)) {
                    return true;
                }
            }
        }
        return false;
    }

}
