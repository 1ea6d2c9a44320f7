package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudStoragePanoPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.ScreenSwitchUtils;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 云录全景播放
 */
public class UCloudRecPanoPlayerActivity extends BaseActivity<ActivityCloudStoragePanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Device ID passed to GlobalDefines.getScreenshotFileName when naming screenshots. It is never
     * set in this class, so it stays 0 unless assigned elsewhere.
     */
    private int mDeviceID;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private GestureDetector mGestureDetector;
    private int mMode;
    private boolean mIsPlaying;
    private int mPlayMode = 0;    //默认的pano显示模式
    private PopupWindow mPlayModeSettingPopupWindow;
    private String mKey;
    private HSMediaPlayer mPanoPlayer;
    private int mCamType = 1;
    private List<List<UCloudRecFileInfo>> mUCloudGroupRecItemList;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private int mRecListPosition;
    private String mStrDate;
    private boolean isSupportMiniature;
    private boolean isUnfold;
    private boolean isTimeruler;
    private ScreenSwitchUtils mScreenSwitchUtils;
    /**
     * Static, so the last orientation survives a new instance of this activity. Both
     * showOrHideProgressControl and the landscape right-menu check read it.
     */
    private static boolean isPortrait = true;

    /**
     * Each early return leaves the later fields at their defaults. A missing bundle, a null global
     * list or an out-of-range position all leave mUCloudRecFileInfo null, and the date and title
     * are then not set.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("msgData");
        if (bundle == null) {
            return;
        }
        mRecListPosition = bundle.getInt("recordFilePostion", 0);
        mKey = bundle.getString("key_decode_key");
        // Without the extra this reads 0, not the field's initial 1, because getInt is called
        // without a default.
        mCamType = bundle.getInt("key_cam_type_key");
        isSupportMiniature = bundle.getBoolean("key_miniature_status");
        binding.btnSelectedMiniature.setSelected(isSupportMiniature);
        if (!isSupportMiniature) {
            binding.llMiniatureLayout.setVisibility(View.GONE);
        }
        // 获取UCloud列表
        mRecInfoList = GlobalDefines.sUCloudAllRecFileList;
        if (mRecInfoList == null) {
            return;
        }
        // The position from the bundle is only trusted within 0..size-1. For example, position 5
        // in a 5-item list is rejected.
        if (mRecListPosition < 0 || mRecListPosition >= mRecInfoList.size()) {
            return;
        }
        mUCloudRecFileInfo = mRecInfoList.get(mRecListPosition).getDataBean();
        mUCloudGroupRecItemList = GlobalDefines.sUCloudGroupRecItemList;
        if (mUCloudRecFileInfo != null) {
            // Converts the record's date and time to a timestamp and back, so the top label shows
            // only the day in yyyy-MM-dd form.
            mStrDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", DatetimeUtils.dateToTimestamp(mUCloudRecFileInfo.getDate(), mUCloudRecFileInfo.getTime()));
            binding.tvDate.setText(mStrDate);
            binding.rlCloudRecPlayerTopBar.tvTextCommonTopBar.setText(mUCloudRecFileInfo.getFile_name());
        }
    }

    private void initScreenSwitch() {
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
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
     * 显示或隐藏视频进度条
     */
    private void showOrHideProgressControl() {
        // Toggles the overlay controls on each call. Any pending message 1 is removed first, so an
        // earlier 3-second auto-hide cannot hide controls that were just shown again.
        try {
            mBaseActivityHandler.removeMessages(1);
            boolean isNeedPostDelay = false;// 是否需要显示进度条
            // All three vertical seekbar views are forced visible before branching. In time-ruler
            // portrait mode the check below then always sees VISIBLE and hides them, so they end
            // up INVISIBLE.
            binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);    // 显示滚动条
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            // In time-ruler mode the pause button's visibility acts as the toggle state. Speed,
            // miniature and the landscape right menu follow it.
            if (isTimeruler) {
                if (binding.ivCloudRecPlayerPauseVideoVertical.getVisibility() == View.VISIBLE) {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                    binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                    binding.btnPlaySpeed.setVisibility(View.GONE);
                    binding.llMiniatureLayout.setVisibility(View.GONE);
                } else {
                    binding.ivCloudRecPlayerPauseVideoVertical.setVisibility(View.VISIBLE);
                    // The landscape right menu is shown only when mMode is 1. This matches
                    // showLandscapeView.
                    if (!isPortrait && mMode == 1) {
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                    }
                    binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                    // isTimeruler is already true inside this branch, so only isSupportMiniature
                    // decides here.
                    if (isSupportMiniature && isTimeruler) {
                        binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                    }
                    isNeedPostDelay = true;
                }
                if (isPortrait) {// 竖屏下的显示控制
                    if (binding.seekbarCloudRecPlayerVertiial.getVisibility() == View.VISIBLE) {
                        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.INVISIBLE);
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.INVISIBLE);
                    }
                    // Portrait toggles the progress bar and right menu as a pair. Only showing
                    // them needs the auto-hide.
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() != View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        isNeedPostDelay = true;
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                    }
                } else {
                    binding.seekbarCloudRecPlayerVertiial.setVisibility(View.GONE);
                }
            } else {
                if (isPortrait) {// 竖屏下的显示控制
                    if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        // In this non-time-ruler branch isTimeruler is false, so the miniature
                        // layout is never shown here.
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        isNeedPostDelay = true;
                    }
                } else {// 横屏下的显示控制
                    if (binding.llCloudRecPlayerHorizontalProgressControl.getVisibility() == View.VISIBLE) {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
                        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
                        binding.btnPlaySpeed.setVisibility(View.GONE);
                        binding.llMiniatureLayout.setVisibility(View.GONE);
                    } else {
                        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        binding.btnPlaySpeed.setVisibility(View.VISIBLE);
                        if (isSupportMiniature && isTimeruler) {
                            binding.llMiniatureLayout.setVisibility(View.VISIBLE);
                        }
                        if (mMode == 1) {
                            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
                        }
                        isNeedPostDelay = true;
                    }
                }
            }
            // Message 1 is handled in the base activity's handler. The 3 * 1000 ms delay is 3
            // seconds.
            if (isNeedPostDelay) {// 需要显示进度条，3s后自动隐藏
                mBaseActivityHandler.sendEmptyMessageDelayed(1, 3 * 1000);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout is rebuilt first, then the share dialog is repositioned, then the controls are
     * toggled. The toggle reads the visibilities the layout step just set.
     */
    private void portrait(boolean portrait) {
        LogUtil.d("UCloudRecPanoPlayerActivity", "portrait() " + portrait);
        isPortrait = portrait;
        if (isPortrait) {
            showPortraitView();
        } else {
            showLandscapeView();
        }
        setUCloudRecFileShareDialogLocation(this);
        showOrHideProgressControl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("UCloudRecPanoPlayerActivity", "onConfigurationChanged: " + newConfig.orientation);
        System.gc();
        // Orientations other than portrait and landscape are ignored, so the previous layout
        // stays.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait(false);
        }
    }

    private void showPortraitView() {
        // 显示升级AI云录提示
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, this);
        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.VISIBLE);
        if (isTimeruler) {
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.GONE);
        } else {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
        }
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.VISIBLE);
        // Width and height of 0 with a 1:1 ratio make ConstraintLayout size the view as a square
        // from its constraints.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = 0;
        layoutParams.dimensionRatio = "1:1";
        binding.clCenterLayout.setLayoutParams(layoutParams);
        // mPanoPlayer is dereferenced without a null check, so this must run after the player is
        // created. The view mode is restored to the user's mPlayMode.
        if (mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setMode(mPlayMode);
        }
    }

    private void showLandscapeView() {
        binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
        // The play-mode popup is a portrait control, so it is dismissed when switching to
        // landscape.
        if (mPlayModeSettingPopupWindow != null) {
            mPlayModeSettingPopupWindow.dismiss();
        }

        binding.rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalBottom2.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalRightMenu.setVisibility(View.GONE);
        // The right menu is made visible here and then set again by the mMode check below. That
        // later check decides the final state.
        binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
        if (isTimeruler) {
            binding.seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        } else {
            binding.rvPlaybackList2.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        binding.clCenterLayout.setLayoutParams(layoutParams);
        if (mMode == 1) {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.VISIBLE);
        } else {
            binding.llCloudRecPlayerHorizontalRightMenu.setVisibility(View.GONE);
            if (mPanoPlayer.getGLFisheyeView() != null) {
                // When mMode is not 1, landscape forces fisheye mode 12. showPortraitView puts
                // back mPlayMode when returning to portrait.
                mPanoPlayer.getGLFisheyeView().setMode(12);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the fisheye GL view feed the gesture detector. Returning false lets the
        // view still receive the event itself.
        if (mPanoPlayer != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    private void downloadRecFile() {
        // Time-ruler mode has no single selected record, so the user is told to pick one from the
        // list instead.
        if (isTimeruler) {
            showToast(getResources().getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        } else {
            if (!checkPermissionStorageForDownload()) {
                return;
            }
            if (mRecInfoList != null && mRecInfoList.size() > 0) {
                if (mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
                    int nRet = downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition));
                    // A result of 0 from downloadUCloudRec scrolls the list to the downloaded
                    // item.
                    if (nRet == 0) {
                        binding.rvPlaybackList2.scrollToPosition(mRecListPosition);
                    }
                }
            }
        }
    }

    private void screenshot() {
        // Needs a player and active playback; otherwise the screenshot-limit toast is shown.
        if (mPanoPlayer != null && mIsPlaying) {
            if (!checkPermissionStorageForSaveImage()) {
                return;
            }
            String szFileNameString = null;
            try {
                String imagePath = GlobalDefines.getImageFilePath();
                if (imagePath == null) {
                    showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmap = mPanoPlayer.screenShot();
                if (bitmap != null) {
                    File pictureFolderFile = new File(imagePath);
                    if (!pictureFolderFile.exists()) {
                        pictureFolderFile.mkdirs();
                    }
                    String format = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                    String screenshotFileName = GlobalDefines.getScreenshotFileName(format, mDeviceID);
                    File file = new File(pictureFolderFile.getAbsolutePath() + File.separator + screenshotFileName);
                    // The path is recorded before the file is opened. If compress, flush or close
                    // throws, handleSaveFileFailed can then delete the partial file.
                    szFileNameString = file.getAbsolutePath();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
                    // Registers the new file so it appears in the media store and gallery.
                    GlobalDefines.updateMediaStore(UCloudRecPanoPlayerActivity.this, new String[]{szFileNameString});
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
                handleSaveFileFailed(szFileNameString);
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null name means no file was created yet, so there is nothing to delete. Delete errors are
     * only logged.
     */
    private void handleSaveFileFailed(String szFileNameString) {
        if (szFileNameString != null) {
            try {
                File file = new File(szFileNameString);
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The time-ruler branch hides the fold button and record list. Any unfolded state is reset by
     * clearing the assist line's bottom margin.
     */
    private void changeTimeRulerMode() {
        if (isTimeruler) {
            isTimeruler = true;
            binding.ivFold.setVisibility(View.GONE);
            binding.rvPlaybackList2.setVisibility(View.GONE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            if (isUnfold) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.viewAssistLine.getLayoutParams();
                layoutParams.bottomMargin = 0;
                binding.viewAssistLine.setLayoutParams(layoutParams);
                binding.ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                isUnfold = false;
            }
        } else {
            // The list branch shows the record list and fold button and hides the vertical time
            // ruler. The label text is set to the time-axis string.
            binding.ivFold.setVisibility(View.VISIBLE);
            binding.rvPlaybackList2.setVisibility(View.VISIBLE);
            binding.timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            binding.tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
            isTimeruler = false;
        }
    }
}
