package com.ralnoto.bjaf.activities;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static boolean isPortrait = true;
    private HSMediaPlayer mPanoPlayer;
    private GestureDetector mGestureDetector;
    private UCloudRecFileJsonParse.DataBean mUCloudRecFileInfo;
    private ArrayList<UCloudRecFileInfo> mRecInfoList;
    private int mRecListPosition;
    private int mDeviceID;
    private boolean isTimeRulerMode = true;
    private boolean isUnfold;
    private boolean isSeekTime;
    private boolean mIsPlaying;
    private boolean isPlayCompleted;
    private LinearLayoutManager mEventAggregateRvLayoutManager;

    /**
     * 分屏模式
     */
    private boolean mIsDoubleChannelMode;
    /**
     * 通道拼接方式
     */
    private int mVideoSplicing;
    /**
     * 是否开启画中画模式
     */
    private boolean mIsOpenPicInPic;
    /**
     * 双通道显示方式参数
     */
    private int mDoubleChannelModeType;
    /**
     * 双通道主窗口的通道位置（0/1）
     */
    private int mDoubleChannelMainWindowChn;
    /**
     * 画中画的位置
     */
    private int mDoubleChannelPicInPicPos;
    /**
     * 是否使用枪球小屏默认模式
     */
    private boolean mIsSmallScreenForGunBall;

    /**
     * 枪球机双通道显示方式，2 为画中画模式
     */
    private int mDoubleChannelDisplayMode;

    private void showLandscapeView() {
        ((ActivityCloudStorageNormalPlayerBinding) binding).llUpdataAiUcloudTips.setVisibility(View.GONE);
        ((ActivityCloudStorageNormalPlayerBinding) binding).rlCloudRecPlayerTopBar.rlCommonTopBar.setVisibility(View.GONE);
        ((ActivityCloudStorageNormalPlayerBinding) binding).llCloudRecPanoPlayerVerticalBottom2.setVisibility(View.GONE);
        ((ActivityCloudStorageNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        ((ActivityCloudStorageNormalPlayerBinding) binding).rvPlaybackList2.setVisibility(View.GONE);
        ((ActivityCloudStorageNormalPlayerBinding) binding).llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
        if (isTimeRulerMode) {
            ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerHorizontal.setVisibility(View.GONE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).timerulerviewNormalPlayerHorizontal.setVisibility(View.VISIBLE);
        }

        mIsOpenPicInPic = true;

        // Display mode 2 selects type 2 (gun-ball picture-in-picture); every other value selects
        // type 1.
        if (mDoubleChannelDisplayMode == 2) {
            /*枪球画中画*/
            mDoubleChannelModeType = 2;
        } else {
            mDoubleChannelModeType = 1;
        }
        // Channel 1 becomes the main window only when mVideoSplicing is 2 or more. Values of 1 and
        // below give channel 0.
        mDoubleChannelMainWindowChn = ((mVideoSplicing > 0 && mVideoSplicing != 1) ? 1 : 0);
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            mPanoPlayer.getGLFisheyeView().setDoulChannelMode(mIsDoubleChannelMode, mDoubleChannelModeType);
            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mPanoPlayer.getGLFisheyeView().setPINPPosiotion(mDoubleChannelPicInPicPos);
        }

        /*双通道设置拉伸*/
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            // Stretching is used only in single-channel mode.
            if (mIsDoubleChannelMode) {
                mPanoPlayer.getGLFisheyeView().setStretch(false);
            } else {
                mPanoPlayer.getGLFisheyeView().setStretch(true);
            }
        }

        /*设置clCenterLayout全屏*/
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ActivityCloudStorageNormalPlayerBinding) binding).clCenterLayout.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        ((ActivityCloudStorageNormalPlayerBinding) binding).clCenterLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only touches on the fisheye view reach the gesture detector. Returning false leaves the
        // event for the view's own handling.
        if (mPanoPlayer != null && view == mPanoPlayer.getGLFisheyeView()) {
            mGestureDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    private void downloadRecFile() {
        // Time-ruler mode has no selected list item, so download is refused.
        if (isTimeRulerMode) {
            showToast(getResources().getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            return;
        }

        if (!checkPermissionStorageForDownload()) {
            return;
        }
        // The position may come from a message bundle, so it is bounds-checked before get().
        if (mRecInfoList != null && mRecInfoList.size() > 0
                && mRecListPosition >= 0 && mRecListPosition < mRecInfoList.size()) {
            int mErrorCode = downloadUCloudRec(mRecListPosition, mRecInfoList.get(mRecListPosition));
            // Only an error code of 0 scrolls the list back to the downloaded item.
            if (mErrorCode == 0) {
                // 滚动回列表项
                ((ActivityCloudStorageNormalPlayerBinding) binding).rvPlaybackList2.scrollToPosition(mRecListPosition);
            }
        }
    }

    private void screenshot() {
        // A screenshot needs an active player that is playing.
        if ((mPanoPlayer == null) || (mIsPlaying == false)) {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
            return;
        }
        if (!checkPermissionStorageForSaveImage()) {
            return;
        }
        String mSaveFilePath = null;
        try {
            String mFileCachePath = GlobalDefines.getImageFilePath();
            if (mFileCachePath == null) { // 检查存储是否合法
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return;
            }

            Bitmap mPhotoBitmap = mPanoPlayer.screenShot();
            // In double-channel mode the channel-1 frame is joined to the first frame with a split
            // line. The null check below tests only the combined result.
            if (mIsDoubleChannelMode) {
                Bitmap mPhotoBitmapDoubleChannel = mPanoPlayer.screenShotDoubleChannel(1);
                mPhotoBitmap = GlobalDefines.addBitmapHorizontalSplitLine(mPhotoBitmap, mPhotoBitmapDoubleChannel);
            }
            if (mPhotoBitmap == null) {
                showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                return;
            }
            File mFileCache = new File(mFileCachePath);
            if (!mFileCache.exists()) {
                mFileCache.mkdirs();
            }
            String mUniqueTimeNow = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
            String mFileName = GlobalDefines.getScreenshotFileName(mUniqueTimeNow, mDeviceID);
            File mRecFile = new File(mFileCache.getAbsolutePath() + File.separator + mFileName);
            // The path is stored before the stream is opened, so a failure during writing lets the
            // catch block delete the partial file. A failure before this line leaves the path null
            // and nothing is deleted.
            mSaveFilePath = mRecFile.getAbsolutePath();
            FileOutputStream mFileOutputStream = new FileOutputStream(mRecFile);
            mPhotoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, mFileOutputStream);
            mFileOutputStream.flush();
            mFileOutputStream.close();
            showToast(getString(R.string.str_screenshot_success), Toast.LENGTH_SHORT);
            GlobalDefines.updateMediaStore(this, new String[]{mSaveFilePath});

            // The bitmap is recycled only after it has been written. A recycle failure is caught
            // here, so the outer block does not treat it as a failed save.
            try {
                mPhotoBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
            handleSaveFileFailed(mSaveFilePath);
        }
    }

    private void handleSaveFileFailed(String mSaveFilePath) {
        // A null path means no file was created yet, so there is nothing to delete.
        if (mSaveFilePath != null) {
            try {
                File mTempFile = new File(mSaveFilePath);
                if (mTempFile.exists()) {
                    mTempFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the layout for the current value of isTimeRulerMode. Both branches write the same
     * value back, so the flag keeps its value. The label shows the name of the other mode.
     */
    private void changeTimeRulerMode() {
        if (isTimeRulerMode) {
            if (!mIsSmallScreenForGunBall) {
                ((ActivityCloudStorageNormalPlayerBinding) binding).ivFold.setVisibility(View.GONE);
            }
            ((ActivityCloudStorageNormalPlayerBinding) binding).rvPlaybackList2.setVisibility(View.GONE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).timerulerviewNormalPlayerVertical.setVisibility(View.VISIBLE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).tvTimerulerview.setText(getResources().getText(R.string.str_record_event_aggregate));
            isTimeRulerMode = true;
            // Entering time-ruler mode collapses an unfolded panel, so isUnfold is never left true
            // with a zero margin.
            if (isUnfold) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ActivityCloudStorageNormalPlayerBinding) binding).viewAssistLine.getLayoutParams();
                layoutParams.bottomMargin = 0;
                ((ActivityCloudStorageNormalPlayerBinding) binding).viewAssistLine.setLayoutParams(layoutParams);

                ((ActivityCloudStorageNormalPlayerBinding) binding).ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
                isUnfold = false;
            }
        } else {
            ((ActivityCloudStorageNormalPlayerBinding) binding).ivFold.setVisibility(View.VISIBLE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).rvPlaybackList2.setVisibility(View.VISIBLE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).timerulerviewNormalPlayerVertical.setVisibility(View.GONE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).tvTimerulerview.setText(getResources().getText(R.string.str_record_time_axis));
            isTimeRulerMode = false;

        }
    }

    private void foldOrUnfold() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ActivityCloudStorageNormalPlayerBinding) binding).viewAssistLine.getLayoutParams();
        if (isUnfold) {
            layoutParams.bottomMargin = 0;
            ((ActivityCloudStorageNormalPlayerBinding) binding).ivFold.setImageResource(R.drawable.ucloud_btn_unfold);
            isUnfold = false;
        } else {
            // The unfolded margin is a quarter of the center layout height in time-ruler mode and
            // half in list mode. A height of 800 gives 200 or 400.
            if (isTimeRulerMode) {
                layoutParams.bottomMargin = (((ActivityCloudStorageNormalPlayerBinding) binding).clCenterLayout.getHeight() / 4);
            } else {
                layoutParams.bottomMargin = (((ActivityCloudStorageNormalPlayerBinding) binding).clCenterLayout.getHeight() / 2);
            }
            ((ActivityCloudStorageNormalPlayerBinding) binding).ivFold.setImageResource(R.drawable.ucloud_btn_fold);
            isUnfold = true;
            if (((ActivityCloudStorageNormalPlayerBinding) binding).rvPlaybackList2 == null) {
                return;
            }
            if (mEventAggregateRvLayoutManager != null) {
                int mFirstPos = mEventAggregateRvLayoutManager.findFirstVisibleItemPosition();
                int mLastPos = mEventAggregateRvLayoutManager.findLastVisibleItemPosition();
                // 在列表范围内多加载后面的一到两项
                if (mLastPos + 2 < mRecInfoList.size()) {
                    mLastPos = mLastPos + 2;
                } else if (mLastPos + 1 < mRecInfoList.size()) {
                    mLastPos = mLastPos + 1;
                }
                scrollToLoadRecThumbnail(mFirstPos, mLastPos);
            }
        }
        ((ActivityCloudStorageNormalPlayerBinding) binding).viewAssistLine.setLayoutParams(layoutParams);
    }

    private int getCurSeekBarPositionTime() {
        int position;
        // Reads whichever seekbar belongs to the current orientation. isPortrait is static, so its
        // value is shared across instances of this activity.
        if (isPortrait) {
            position = ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.getProgress();
        } else {
            position = ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerHorizontal.getProgress();
        }
        if (mUCloudRecFileInfo == null) {
            return 0;
        }
        // Treats the seekbar progress as a percentage of the recording length. Multiplying before
        // dividing keeps precision: progress 50 on a 120-unit recording gives 50 * 120 / 100 = 60,
        // where dividing first would give 0.
        return position * mUCloudRecFileInfo.getRec_time_length() / 100;
    }

    private void setSeekTimePlay(int token, int seekTime) {
        if (mPanoPlayer == null || mUCloudRecFileInfo == null || (!mIsPlaying)) {
            return;
        }
        int totalTime = mUCloudRecFileInfo.getRec_time_length();
        boolean isAbleToSeek = true;
        LogUtil.i("UCloudRecNormalPlayerActivity", "setSeekTimePlay: seekTime = " + seekTime + " " + totalTime);

        // A zero-length recording returns before any loading or playback state is touched.
        if (totalTime == 0) {
            return;
        }

        // Seeking to within 3 units of the end counts as reaching the end. With totalTime 60, a
        // seekTime of 57 or more skips the seek and takes the completion path below.
        if (seekTime + 3 >= totalTime) {
            isAbleToSeek = false;
        }


        // These flags are set and the audio cache cleared before either branch, so both the seek
        // path and the completion path start from the same reset state.
        isSeekTime = true;
        isPlayCompleted = false;
        startLoadingUI();
        clearAudioCache();
        long seekTimestamp;
        // The seek target is an absolute timestamp: the record's server time plus the offset, e.g.
        // 1000 + 30 = 1030.
        seekTimestamp = mUCloudRecFileInfo.getServer_time() + seekTime;

        if (isAbleToSeek) {
            // Miniature records restart playback at the offset instead of asking the player to
            // seek.
            if (isMiniaturePlay(mUCloudRecFileInfo)) {
                startPlayUCloudRec(mUCloudRecFileInfo, seekTime);
            } else {
                mPanoPlayer.setSeekPlayUCloudRecFile(token, seekTimestamp);
            }
        } else {
            ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(0);
            ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerHorizontal.setProgress(0);
            ((ActivityCloudStorageNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
            ((ActivityCloudStorageNormalPlayerBinding) binding).txtCloudRecPlayerHorizontalStartTime.setText("00:00");
            // 在放到结尾时自动播放下一个
            isPlayCompleted = true;
            stopLoadingUI();

            if (isTimeRulerMode) {
                gotoNextUCloudRec();
            } else {
                if (mIsPlaying) {
                    LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 3");
                    stopPlayUCloudRec();
                }
            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i("UCloudRecNormalPlayerActivity", "onProgressChanged progress = " + progress);

    }

    /**
     * Both seekbars are set to the released position so they agree. If the player is not playing,
     * playback starts at that offset instead of seeking.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(seekBar.getProgress());
        ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerHorizontal.setProgress(seekBar.getProgress());
        if (mUCloudRecFileInfo != null) {
            if (mIsPlaying) {
                setSeekTimePlay(mUCloudRecFileInfo.getId(), getCurSeekBarPositionTime());
            } else {
                startPlayUCloudRec(mUCloudRecFileInfo, getCurSeekBarPositionTime());
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every message is dropped while this view is null.
        if (((ActivityCloudStorageNormalPlayerBinding) binding).ivCloudRecPlayerPauseVideoVertical == null) {
            return;
        }
        // arg1 is checked before what, so any message with arg1 == 2 is handled as a progress
        // update whatever its what value, and the branches below never see it.
        if (msg.arg1 == 2) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "arg2:" + msg.arg2);

            ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(msg.arg2);
            ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerHorizontal.setProgress(msg.arg2);
        } else if (msg.what == 1) {
            ((ActivityCloudStorageNormalPlayerBinding) binding).btnPlaySpeed.setVisibility(View.GONE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).llMiniatureLayout.setVisibility(View.GONE);

            ((ActivityCloudStorageNormalPlayerBinding) binding).ibtGunBallDisplayModeFull.setVisibility(View.GONE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).ibtSwitchFull.setVisibility(View.GONE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.GONE);
            ((ActivityCloudStorageNormalPlayerBinding) binding).ibtAdjustFull.setVisibility(View.INVISIBLE);
            if (isTimeRulerMode) {
                ((ActivityCloudStorageNormalPlayerBinding) binding).ivCloudRecPlayerPauseVideoVertical.setVisibility(View.GONE);
                if (isPortrait) {
                    ((ActivityCloudStorageNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                }
            } else {
                ((ActivityCloudStorageNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                ((ActivityCloudStorageNormalPlayerBinding) binding).llCloudRecPlayerHorizontalProgressControl.setVisibility(View.GONE);
            }
        } else if (msg.what == -1008) {
            // Playback is stopped before the 401 token handling runs.
            LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 4");
            stopPlayUCloudRec();
            handleToken401();
        } else if (msg.what == 10306) {
            switch (msg.arg1) {
                case -1:
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host失败");
                    // A failed host lookup reaches token handling only when arg2 is 401.
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                    break;
                case 10000:
                    LogUtil.i("UCloudRecNormalPlayerActivity", "run: 获取bucket index对应的Host成功");
                    Bundle mBundle = msg.getData();
                    // Without a data bundle a successful lookup does nothing.
                    if (mBundle != null) {
                        handleGetTargetBucketIndexSuccessful(mBundle);
                    }
                    break;
            }
        } else if (msg.what == 10603) {
            continueNextUCloudRec(true);
        } else if (msg.what == 6) {
            LogUtil.i("UCloudRecNormalPlayerActivity", "文件结束回调 -> msg.arg1 = " + msg.arg1 + " arg2=" + msg.arg2);
            // Only arg2 == 239 is acted on here; other end-of-file codes are just logged.
            if (msg.arg2 == 239) {
                ((ActivityCloudStorageNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
                ((ActivityCloudStorageNormalPlayerBinding) binding).txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(0);
                ((ActivityCloudStorageNormalPlayerBinding) binding).seekbarCloudRecPlayerHorizontal.setProgress(0);
                // In time-ruler mode the current record is refreshed; otherwise playback stops and
                // the position stays reset to 00:00.
                if (isTimeRulerMode) {
                    refreshCurrentUCloudRec();
                } else {
                    if (mIsPlaying) {
                        stopLoadingUI();
                        LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 5");
                        stopPlayUCloudRec();
                    }
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ((ActivityCloudStorageNormalPlayerBinding) binding).llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                }
            }
        } else if (msg.what == 1010) {
            // Only arg1 == 0 hides the loading indicator.
            if (msg.arg1 == 0) {
                stopLoadingUI();
            }
        }
    }

    private void handleGetTargetBucketIndexSuccessful(Bundle mBundle) {
        // TYPE chooses the action: 0 plays, 1 downloads, 2 loads thumbnails, 3 continues to the
        // next file. Unknown values are ignored.
        int mFlag = mBundle.getInt("TYPE");
        switch (mFlag) {
            case 0: // 开始播放对应的文件
                Parcelable mParcelable = mBundle.getParcelable("REC_DATA");
                if (mParcelable != null) {
                    UCloudRecFileJsonParse.DataBean mUCloudRecFileInfoTemp = (UCloudRecFileJsonParse.DataBean) mParcelable;
                    int mSeekTime = mBundle.getInt("SEEK_TIME");
                    startPlayUCloudRec(mUCloudRecFileInfoTemp, mSeekTime);
                }
                break;

            case 1: // 下载对应的文件
                // downloadRecFile still checks mode, permission and list bounds, so an
                // out-of-range DOWNLOAD_POSITION downloads nothing.
                mRecListPosition = mBundle.getInt("DOWNLOAD_POSITION");
                downloadRecFile();
                break;

            case 2: // 加载当前可见项的缩略图
                scrollToLoadRecThumbnail(getCurrentFistPosition(), getCurrentLastPosition());
                break;
            case 3: // 继续播放下一个回放列表文件
                continueNextUCloudRec(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
