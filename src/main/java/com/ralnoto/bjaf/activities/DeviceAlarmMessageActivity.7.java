package com.ralnoto.bjaf.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.DeviceAlarmMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.ui.ScreenshotPopWindow;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.httpDownload.HttpDownloader;
import com.ralnoto.bjaf.utils.httpDownload.IHttpDownloadCallback;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {
    public DeviceInfo mDeviceInfo;
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();
    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();
    private DeviceAlarmMessageAdapter mAdapter;
    private ObjectAlarmMessage mAlarmMessage;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsOnPause = false;
    private boolean mIsReplaying = false;
    private int mPanoRad;
    private int mPanoX;
    private int mPanoY;
    private int mProductId = 0;
    private boolean isPortrait = true;
    private boolean mIsDoubleChannelMode = false;
    private boolean mIsOpenPicInPic = false;

    private int mVideoSplicing = -1;
    private int mDoubleChannelDisplayMode = 1;

    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private int mGetDeviceConfigureManagerThreadID = 0;

    private void doInOnPause() {
        LogUtil.i("SytemSwitchTest", "run: doInOnPause -> isXiaoMi = " + isXiaoMi);
        if (isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i("SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            // On this branch, pausing is delayed by 250 ms. If a system switch is flagged in that
            // window, the pause is skipped and the flag is reset. Only otherwise is playback
            // stopped, as on other devices.
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSystemSwitch) {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i("SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        mIsOnPause = true;
                        // The fisheye view is paused and background playback stopped only while a
                        // replay is running and the player still exists.
                        if (mIsReplaying && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().onPause();
                            stopPlayRelatedVideBackground();
                        }
                    }
                }
            }, 250L);
        } else {
            mIsOnPause = true;
            if (mIsReplaying && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().onPause();
                stopPlayRelatedVideBackground();
            }
        }
    }

    ScreenshotPopWindow mScreenshotPopWindow;

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("SytemSwitchTest", "run: onStop");
        stopScreenSwitch();
    }

    @Override
    protected void onDestroy() {
        // The configure thread is stopped before the base class is torn down.
        stopDeviceConfigureManagerThread();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("DeviceAlarmMessageActivity", "run: onBackPressed");
        back();
    }

    /**
     * 返回
     */
    private void back() {
        // Back closes one layer at a time: first the date picker, then the horizontal list, then
        // landscape mode, then the large image. Only when none of these is open does it stop
        // replay, release resources and finish.
        if (binding.llSelectDate.getVisibility() == View.VISIBLE) {
            hideSelectDate();
            return;
        }
        if (binding.clMessageListHorizontal.getVisibility() == View.VISIBLE) {
            hideMessageListHorizontal();
            return;
        }
        LogUtil.i("DeviceAlarmMessageActivity", "isPortrait = " + isPortrait);
        if (!isPortrait) {
            toggleScreen();
            return;
        }
        if (binding.clAlarmBigImage.getVisibility() == View.VISIBLE) {
            dismissAlarmBigImage();
            return;
        }
        if (mIsReplaying) {
            stopPlayImageRelatedVideo();
        }
        releaseRecourse();
        finish();
    }


    /**
     * 显示选择日期
     */
    private void showSelectDate() {
        binding.llSelectDate.setVisibility(View.VISIBLE);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setVisibility(View.GONE);
        binding.clMessageListHorizontalTop.setVisibility(View.GONE);
    }

    private void hideSelectDate() {
        binding.llSelectDate.setVisibility(View.GONE);
        binding.clMessageListHorizontalTop.setVisibility(View.VISIBLE);
        binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setVisibility(View.VISIBLE);
    }

    private void releaseRecourse() {
        stopScreenSwitch();
        releasePlayer();
        // The lists are cleared in place and the adapter is notified, so the views never hold
        // items the adapter no longer has.
        if (mAlarmMessageListList != null) {
            mAlarmMessageListList.clear();
        }
        if (mAlarmMessageShowList != null) {
            mAlarmMessageShowList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void releasePlayer() {
        if (mPanoPlayer != null) {
            // The player reference is set to null after release, so later null checks skip the
            // released player and a second call does nothing.
            mPanoPlayer.release();
            mPanoPlayer = null;
        }
    }

    public void startDeviceConfigureManagerThread() {
        if (mDeviceInfo != null) {
            // Raising the ID marks any earlier thread's result as outdated. The success flag is
            // reset before the new thread starts, so a stale true value cannot be read.
            ++mGetDeviceConfigureManagerThreadID;
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;
            mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceInfo, mGetDeviceConfigureManagerThreadID);
            mGetDeviceConfigureManager.start();
        }
    }

    public void stopDeviceConfigureManagerThread() {
        // The ID is raised even when no thread exists, so any result from a thread already running
        // is ignored after this call.
        ++mGetDeviceConfigureManagerThreadID;
        if (mGetDeviceConfigureManager != null) {
            mGetDeviceConfigureManager.interrupt();
        }
    }

    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int channelId, LoginHandle loginHandle) {
        LogUtil.e("LOGINSETTING_TEST", "gotoDeviceSettingActivity -> mIsReplaying = " + mIsReplaying + ", mIsOnPause = " + mIsOnPause);
        // Replay is stopped only when it is running in the foreground. If the screen is already
        // paused, the pause handling has already dealt with it.
        if (mIsReplaying && !mIsOnPause) {
            binding.tvOsdVertical.setText("");
            stopPlayImageRelatedVideo();
        }
        DeviceConfigSettingActivity.actionStart(this, deviceInfo, channelId, 1, loginHandle);

    }

    /**
     * 点击播放视频
     */
    private void clickPlayVideo() {
        binding.llViewTheVideo.setVisibility(View.GONE);
        binding.llViewTheVideo2.setVisibility(View.GONE);
        LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.GONE)2");
        // The single-view controls are used for camera type 0 outside double-channel mode, or in
        // landscape. Every other case uses the second set of controls.
        if ((mAlarmMessage.getnCamType() == 0 && !mIsDoubleChannelMode) || !isPortrait) {
            binding.ivPlayAlarmVideo.setVisibility(View.VISIBLE);
        } else {
            binding.ivPlayAlarmVideo2.setVisibility(View.VISIBLE);
        }

        // The audio switch stays hidden while the horizontal message list is open, because showing
        // that list hides both switches.
        if (binding.clMessageListHorizontal.getVisibility() != View.VISIBLE) {
            if ((mAlarmMessage.getnCamType() == 0 && !mIsDoubleChannelMode) || !isPortrait) {
                binding.ivAudioSwitch2.setVisibility(View.GONE);
                binding.ivAudioSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.ivAudioSwitch.setVisibility(View.GONE);
                binding.ivAudioSwitch2.setVisibility(View.VISIBLE);
            }
        }

        if (isPortrait) {
            binding.ivScreenshotAlarmMsg.setVisibility(View.VISIBLE);
        } else {
            binding.ivScreenshotHorizontal.setVisibility(View.VISIBLE);
            if (mIsDoubleChannelMode) {
                binding.ivGunBallDisplayModeFull.setVisibility(View.VISIBLE);
                // The picture-in-picture, adjust and switch controls are shown only in landscape,
                // double-channel mode with display mode 2. The adjust control also needs
                // picture-in-picture to be on.
                if (mDoubleChannelDisplayMode == 2) {
                    binding.ivPictureHorizontal.setVisibility(View.VISIBLE);
                    if (mIsOpenPicInPic) {
                        binding.ivAdjust.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivAdjust.setVisibility(View.GONE);
                    }
                    binding.ivSwitch.setVisibility(View.VISIBLE);
                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.VISIBLE)2");
        }
        // Download is offered only for video type 1 messages that belong to the logged-in user.
        // Type 2 with a product ID hides the download buttons, and any other case leaves them as
        // they were.
        if (mAlarmMessage.getnVideoType() == 1 && mAlarmMessage.getUserId() == GlobalDefines.sLoginUserId) {
            binding.ivDownloadHorizontal.setVisibility(View.VISIBLE);
            binding.ivDownloadAlarmMsg.setVisibility(View.VISIBLE);
        } else if (mAlarmMessage.getnVideoType() == 2 && mProductId > 0) {
            binding.ivDownloadHorizontal.setVisibility(View.GONE);
            binding.ivDownloadAlarmMsg.setVisibility(View.GONE);
        }
        binding.ivShareAlarmMsg.setVisibility(View.GONE);
        binding.ivShareHorizontal.setVisibility(View.GONE);
        LogUtil.i("DeviceAlarmMessageActivity", "ivShareHorizontal.setVisibility(View.GONE)2");
    }

    private int downloadUCloudRec(ObjectAlarmMessage alarmMessage) {
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            // The negative return codes are produced here, before any download starts: -10 means
            // no network and -11 means no download host could be resolved.
            return -10;
        }
        String urlHost = null;
        // An assigned host takes the request parameters after "?param=". Otherwise the host is
        // chosen by the message's bucket index and the v2 download path is added.
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            urlHost = GlobalConfiguration.sAssignUCloudDownloadHost + "?param=";
        } else {
            String targetDownloadHost = GlobalDefines.getTargetDownLoadHost(alarmMessage.getnBucketIndex());
            LogUtil.i("DeviceAlarmMessageActivity", "targetDownloadHost = " + targetDownloadHost);
            if (null != targetDownloadHost) {
                urlHost = "http://" + targetDownloadHost + "/api/v2/video/download";
            }
            if (null == urlHost) {
                LogUtil.i("DeviceAlarmMessageActivity", "null == urlHost");
                return -11;
            } else {
                LogUtil.i("DeviceAlarmMessageActivity", "urlHost = " + urlHost);
            }
        }
        // A zero panorama center or radius on this screen counts as unset, and the values stored
        // on the alarm message are sent instead. For example, mPanoX = 0 with getnCx() = 640 sends
        // 640.
        int pan_x = mPanoX;
        if (pan_x == 0) {
            pan_x = alarmMessage.getnCx();
        }
        int pan_y = mPanoY;
        if (pan_y == 0) {
            pan_y = alarmMessage.getnCy();
        }
        int pan_r = mPanoRad;
        if (pan_r == 0) {
            pan_r = alarmMessage.getnCr();
        }
        int splicing = mVideoSplicing;
        if (splicing <= 0) {
            // A non-positive splicing value counts as unset, so the value falls back to the
            // channel mode: 1 for double-channel, 0 otherwise.
            splicing = mIsDoubleChannelMode ? 1 : 0;
        }
        int downloadResult = HttpDownloader.getInstance().downloadAlarmRecordFile(urlHost, alarmMessage, pan_x,
                pan_y, pan_r, splicing, new IHttpDownloadCallback() {
                    @Override
                    public void onDownload(int status, int progress) {
                        LogUtil.i("DeviceAlarmMessageActivity", "state = " + status + " progress = " + progress);
                        // Status 1 means the download finished, 0 is a progress update and 401 is
                        // a token rejection. Any other status closes the popup and reports
                        // failure.
                        switch (status) {
                            case 1:
                                if (mScreenshotPopWindow != null) {
                                    mScreenshotPopWindow.downloadSucceed();
                                }
                                // This file name has to match the name the downloader gives the
                                // finished file, because only the path is passed to the media
                                // store. It is built from the device ID and the video timestamp,
                                // giving for example "<devId>_20240101_120000.mp4". The pattern
                                // uses the default locale.
                                String stringDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(alarmMessage.getlVideoTimestamp()));
                                String strTitle = alarmMessage.getnDevID() + "_" + stringDate + ".mp4";
                                String strVideoFilePath = GlobalDefines.getVideoFilePath() + File.separator + strTitle;
                                GlobalDefines.updateMediaStore(getApplicationContext(), new String[]{strVideoFilePath});
                                break;
                            case 0:
                                if (mScreenshotPopWindow != null) {
                                    mScreenshotPopWindow.updataProgress(progress);
                                }
                                break;
                            case 401:
                                handleToken401();
                                break;
                            default:
                                if (mScreenshotPopWindow != null) {
                                    mScreenshotPopWindow.dismiss();
                                }
                                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                                break;
                        }
                    }
                });
        LogUtil.i("DeviceAlarmMessageActivity", "downloadResult = " + downloadResult);
        // Only a result of 0 means the download started and opens the progress dialog. The results
        // -3, -4 and -5 map to their own messages, and every other value shows the generic failure
        // toast.
        if (0 == downloadResult) {
            showScreenshotDialog(alarmMessage.getStrAlarmImage(), true, true, alarmMessage.getImage());
        } else {
            if (-3 == downloadResult) {
                showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
            } else if (-5 == downloadResult) {
                showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            } else if (-4 == downloadResult) {
                showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        }
        return downloadResult;
    }

    /**
     * 显示历史消息列表
     */
    private void showMessageListHorizontal() {
        binding.clMessageListHorizontal.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
        binding.clMessageListHorizontal.setVisibility(View.VISIBLE);
        binding.tvMessageListHorizontal.setVisibility(View.GONE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.GONE);
        binding.clTitleBarHorizontalLayout.setVisibility(View.GONE);
        binding.ivAudioSwitch.setVisibility(View.GONE);
        binding.ivAudioSwitch2.setVisibility(View.GONE);
        binding.ivAdjust.setVisibility(View.GONE);
        binding.ivSwitch.setVisibility(View.GONE);
    }

    /**
     * 隐藏历史消息列表
     */
    private void hideMessageListHorizontal() {
        binding.clMessageListHorizontal.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
        binding.clMessageListHorizontal.setVisibility(View.GONE);
        binding.tvMessageListHorizontal.setVisibility(View.VISIBLE);
        binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.VISIBLE);
        binding.clTitleBarHorizontalLayout.setVisibility(View.VISIBLE);
        // After the list closes, the controls are brought back only if a video was playing, which
        // is shown by the play icon being visible.
        if (binding.ivPlayAlarmVideo.getVisibility() == View.VISIBLE) {
            binding.ivAudioSwitch2.setVisibility(View.GONE);
            binding.ivAudioSwitch.setVisibility(View.VISIBLE);
            if (mIsDoubleChannelMode && mDoubleChannelDisplayMode == 2) {
                if (mIsOpenPicInPic) {
                    binding.ivAdjust.setVisibility(View.VISIBLE);
                }
                binding.ivSwitch.setVisibility(View.VISIBLE);
            }
        }
    }

    private void screenshot(final int type, boolean isSaveEnd) {
        // A screenshot needs a live player that is replaying and rendering. Otherwise the limit
        // message is shown.
        if (null != mPanoPlayer && mIsReplaying && mPanoPlayer.isRender()) {

            if (checkPermissionStorageForSaveImage()) {
                String imageSaveFilePath = null;

                try {
                    String shotPath = GlobalDefines.getImageFilePath();
                    if (null == shotPath) {
                        showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                    } else {
                        FileOutputStream fos;
                        Bitmap bitmap = mPanoPlayer.screenShot();
                        // In double-channel mode, the second channel's frame is joined to the
                        // first with a split line.
                        if (mIsDoubleChannelMode) {
                            Bitmap bitmapDoubleChannel = mPanoPlayer.screenShotDoubleChannel(1);
                            bitmap = GlobalDefines.addBitmapHorizontalSplitLine(bitmap, bitmapDoubleChannel);
                        }
                        if (null != bitmap) {
                            File shotfileDir = new File(shotPath);
                            if (!shotfileDir.exists()) {
                                shotfileDir.mkdirs();
                            }
                            String strDeviceName = binding.tvOsdVertical.getText().toString();
                            String fileName = GlobalDefines.getFileNameSimpleDateFormat().format(new Date());
                            String screenshotName = GlobalDefines.getScreenshotFileName(fileName, mDeviceInfo.getnDevID());
                            File file = new File(shotfileDir.getAbsolutePath() + File.separator + screenshotName);
                            imageSaveFilePath = file.getAbsolutePath();
                            fos = new FileOutputStream(file);
                            // Type 0 saves the frame as it is. Any other type draws the device
                            // name onto a mutable RGB_565 copy. The text sits at about 65% of the
                            // width (1/1.55) and 1/19 of the height, so on a 1920x1080 frame it
                            // lands at x ≈ 1238 and y = 56.
                            if(type == 0) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                            }else {
                                Bitmap myBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                Paint paint = new Paint();
                                paint.setColor(Color.WHITE);
                                paint.setStrokeWidth(4);
                                paint.setTextSize(34);
                                paint.setStyle(Paint.Style.FILL);
                                Canvas canvas = new Canvas(myBitmap);
                                canvas.drawText(strDeviceName, (float) (myBitmap.getWidth() / 1.55), myBitmap.getHeight() / 19, paint);

                                myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                                fos.close();
                                try {
                                    myBitmap.recycle();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The new file is registered with the media store before the dialog
                            // shows it, so it appears in the gallery.
                            GlobalDefines.updateMediaStore(this, new String[]{imageSaveFilePath});
                            showScreenshotDialog(imageSaveFilePath, isSaveEnd, false, null);
                            try {
                                bitmap.recycle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(getString(R.string.str_screenshot_failed), Toast.LENGTH_SHORT);
                    // If writing fails, the path, which may still be null, is passed on so any
                    // partial file can be handled.
                    handleSaveFileFailed(imageSaveFilePath);
                }
            }
        } else {
            showToast(getString(R.string.str_screenshot_limit), Toast.LENGTH_SHORT);
        }
    }
}
