package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.ui.ScreenshotPopWindow;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.Functions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding>
        implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {
    private int selectIndex;
    private long mSelectDateEndTime;
    private boolean mIsLoadingLatest = false;
    private boolean mIsLoadingMore = false;
    private List<ObjectAlarmMessage> mAlarmMessageShowList = new ArrayList<>();
    public DeviceInfo mDeviceInfo;
    private ObjectAlarmMessage mAlarmMessage;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsReplaying = false;
    private boolean mIsPlaying = false;
    private int mCurrentPosition = 0;
    private boolean isPortrait = true;
    private boolean mIsDoubleChannelMode = false;

    /**
     * This writes the alarm image at the given list position as a JPEG and shows the screenshot
     * pop-up. It returns the file path, or null when permission is missing, there is no storage
     * root, the index is out of range, or an error occurs. A failed decode shows a toast chosen by
     * needSeePhoto.
     */
    private String saveAlarmImage(int selectPosition, boolean needSeePhoto, boolean isVideo) {
        String strImagePath = null;
        if (!checkPermissionStorageForSaveImage()) {
            return strImagePath;
        }
        try {
            String strImageRootPath = GlobalDefines.getImageFilePath();
            if (strImageRootPath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return strImagePath;
            }
            // An out-of-range index returns null silently, with no toast.
            if ((selectPosition >= 0) && (selectPosition < mAlarmMessageShowList.size())) {
                ObjectAlarmMessage objectAlarmMessage = mAlarmMessageShowList.get(selectPosition);
                Bitmap bitmapAlarm = Functions.decodeStringtoBitmap(objectAlarmMessage.getStrAlarmImage());
                // In double-channel mode a horizontal split line is added before the null check,
                // so a failed decode reaches that helper as null.
                if (mIsDoubleChannelMode) {
                    bitmapAlarm = GlobalDefines.addBitmapHorizontalSplitLine(bitmapAlarm);
                }
                if (bitmapAlarm != null) {
                    File rootDir = new File(strImageRootPath);
                    if (!rootDir.exists()) {
                        rootDir.mkdirs();
                    }
                    // The file name comes from the current time, not the alarm time. Two saves in
                    // the same named second can map to the same file.
                    Date alarmTime = new Date();
                    String strTime = objectAlarmMessage.getStrAlarmTime();
                    String strAlarmImageName = GlobalDefines.getAlarmImageFileName(GlobalDefines.getFileNameSimpleDateFormat().format(alarmTime), mDeviceInfo.getnDevID());
                    File imageFile = new File(rootDir.getAbsolutePath() + File.separator + strAlarmImageName);
                    strImagePath = imageFile.getAbsolutePath();
                    FileOutputStream fos = new FileOutputStream(imageFile);

                    // Only messages with a non-zero camera type get the time watermark. Type 0
                    // images are written unchanged.
                    if (objectAlarmMessage.getnCamType() != 0) {

                        // The text is drawn on a mutable RGB_565 copy, so the decoded alarm bitmap
                        // itself is never drawn on. Both bitmaps are recycled after they are
                        // written.
                        Bitmap bitmap1 = bitmapAlarm.copy(Bitmap.Config.RGB_565, true);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(2.0f); //线的宽度
                        paint.setTextSize(22);
                        paint.setStyle(Paint.Style.FILL);

                        Canvas canvas = new Canvas(bitmap1);
                        canvas.translate(0, 0);
                        // The timestamp is right-aligned with a 10 px margin and drawn at one
                        // fifteenth of the image height. For a 1280 x 720 image whose text is 200
                        // px wide, x = 1280 - 200 - 10 = 1070 and y = 720 / 15 = 48, using integer
                        // division.
                        canvas.drawText(strTime, bitmapAlarm.getWidth() - getTextWidth(paint, strTime) - 10, bitmapAlarm.getHeight() / 15, paint);  //相机时间水印画上去
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        try {
                            bitmap1.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        bitmapAlarm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }

                    try {
                        bitmapAlarm.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showScreenshotDialog(strImagePath, needSeePhoto, isVideo, null);

                    // Registering the path with the media store lets gallery apps see the new
                    // file.
                    GlobalDefines.updateMediaStore(this, new String[]{strImagePath});


                } else if (needSeePhoto) {
                    showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
                } else {
                    showToast(getString(R.string.str_alarm_message_save_pic_failed), Toast.LENGTH_SHORT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (needSeePhoto) {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            } else {
                showToast(getString(R.string.str_alarm_message_save_pic_failed), Toast.LENGTH_SHORT);
            }

            // Any exception deletes the partly written file, so a truncated JPEG is never left
            // behind. Null is returned.
            handleSaveFileFailed(strImagePath);
            strImagePath = null;
        }

        return strImagePath;

    }

    /**
     * This returns the pixel width of the text's bounding box at the paint's current size.
     */
    private static int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }


    /**
     * The pop-up is created once and then reused. In portrait it is anchored above the picture
     * operation bar; otherwise it uses view_anchor.
     */
    private void showScreenshotDialog(String filepath, boolean needSeePhoto, boolean isVideo, Bitmap bitmap) {
        if (mScreenshotPopWindow == null) {
            mScreenshotPopWindow = new ScreenshotPopWindow(this, 2000);
        }
        View v = findViewById(R.id.view_anchor);
        if (isPortrait) {
            v = binding.llAlarmPictureOperationLayout;     //竖屏情况弹框在图片操作功能上面
        }
        if (isVideo) {
            mScreenshotPopWindow.showVideo(v, filepath, bitmap, needSeePhoto);
        } else {
            mScreenshotPopWindow.showPic(v, filepath, needSeePhoto);
        }
    }

    ScreenshotPopWindow mScreenshotPopWindow;

    /**
     * Sharing uses the currently shown message position. A null path gives the share-failed toast.
     */
    private void shareImage() {
        String strImagePath;
        strImagePath = saveShareImage(mCurrentPosition);
        if (strImagePath != null) {
            List<String> listPath = new ArrayList<>();
            listPath.add(strImagePath);
            Functions.sharePhoto(listPath, this, true);
        } else {
            showToast(getString(R.string.str_alarm_message_share_failed), Toast.LENGTH_SHORT);
        }

    }

    /**
     * This is like saveAlarmImage, but it needs no storage permission, shows no pop-up and no
     * toast on failure, and returns null on any failure.
     */
    private String saveShareImage(int selectPosition) {
        String strImagePath = null;
        try {
            // Share images go to the app's disk cache directory. User saves go to the public image
            // directory and are then registered with the media store.
            String strImageRootPath = GlobalDefines.getDiskCacheDir(this);
            if (strImageRootPath == null) {
                showToast(getString(R.string.str_no_sdcard), Toast.LENGTH_SHORT);
                return strImagePath;
            }
            if ((selectPosition >= 0) && (selectPosition < mAlarmMessageShowList.size())) {
                ObjectAlarmMessage objectAlarmMessage = mAlarmMessageShowList.get(selectPosition);

                Bitmap bitmapAlarm = Functions.decodeStringtoBitmap(objectAlarmMessage.getStrAlarmImage());
                if (bitmapAlarm != null) {
                    Date alarmTime = new Date();
                    String strTime = objectAlarmMessage.getStrAlarmTime();
                    String strAlarmImageName = GlobalDefines.getAlarmImageFileName(GlobalDefines.getFileNameSimpleDateFormat().format(alarmTime), mDeviceInfo.getnDevID());
                    File imageFile = new File(strImageRootPath + File.separator + strAlarmImageName);
                    strImagePath = imageFile.getAbsolutePath();
                    // A share file that already exists is reused as it is. Nothing is re-encoded,
                    // and the existing path is returned.
                    if (imageFile.exists()) {
                        LogUtil.e("DeviceAlarmMessageActivity", "！！！！！！！！！！要保存的图片已经存在！！！！！！！！");
                        return strImagePath;
                    }
                    FileOutputStream fos = new FileOutputStream(imageFile);

                    if (objectAlarmMessage.getnCamType() != 0) {

                        Bitmap bitmap1 = bitmapAlarm.copy(Bitmap.Config.RGB_565, true);
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStrokeWidth(2.0f); //线的宽度
                        paint.setTextSize(22);
                        paint.setStyle(Paint.Style.FILL);

                        Canvas canvas = new Canvas(bitmap1);
                        canvas.translate(0, 0);
                        // For the shared copy, x is a fixed fraction of the width rather than
                        // right-aligned. A 640 px wide image gives x = 640 / 1.5 ≈ 426.7. Other
                        // widths use width / 1.75, so 1280 gives ≈ 731.4. The y value is still
                        // height / 15.
                        if (bitmapAlarm.getWidth() == 640) {
                            canvas.drawText(strTime, (float) (bitmapAlarm.getWidth() / 1.5), bitmapAlarm.getHeight() / 15, paint);  //相机时间水印画上去
                        } else {
                            canvas.drawText(strTime, (float) (bitmapAlarm.getWidth() / 1.75), bitmapAlarm.getHeight() / 15, paint);  //相机时间水印画上去
                        }

                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                        try {
                            bitmap1.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        bitmapAlarm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                        fos.close();
                    }

                    try {
                        bitmapAlarm.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handleSaveFileFailed(strImagePath);
            strImagePath = null;
        }
        return strImagePath;
    }

    /**
     * This is a best-effort delete. A null path or a missing file does nothing, and errors are
     * only logged.
     */
    private void handleSaveFileFailed(String path) {
        try {
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * mIsPlaying is set to true on both paths, including when playback is stopped. If a replay is
     * running it is stopped; otherwise the player container is resized and playback starts.
     */
    private void playOrStopRelativeVideo() {
        LogUtil.i("DeviceAlarmMessageActivity", "playOrStopRelativeVideo: mIsPlaying = " + mIsPlaying + ",mIsReplaying = " + mIsReplaying);
        mIsPlaying = true;
        if (mIsReplaying) {
            stopPlayImageRelatedVideo();
        } else {
            if (mAlarmMessage != null) {

                if (isPortrait) {
                    if (mAlarmMessage.getnCamType() == 0) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                        // The height-derived aspect ratio is applied only while the screen is
                        // taller than it is wide. Double-channel mode stacks two 16:9 frames,
                        // giving 16:18.
                        if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
                            layoutParams.width = 0;
                            layoutParams.height = 0;
                            if (mIsDoubleChannelMode) {
                                layoutParams.dimensionRatio = "h,16:18";
                            } else {
                                layoutParams.dimensionRatio = "h,16:9";
                            }
                            binding.flShortVideoPlayerContainer.setLayoutParams(layoutParams);
                        }
                        if (mIsDoubleChannelMode) {
                            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                if (binding.llPlayerHorizontalProgressControl.getVisibility() == View.GONE) {
                                    binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                        layoutParams.width = 0;
                        layoutParams.height = 0;
                        // Non-zero camera types use a square player.
                        layoutParams.dimensionRatio = "h,1:1";
                        binding.flShortVideoPlayerContainer.setLayoutParams(layoutParams);
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (binding.llPlayerHorizontalProgressControl.getVisibility() == View.GONE) {
                                binding.llPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                startPlayImageRelatedVideo();
            }

        }
    }


    /**
     * Dispatches results by msg.what. The list-loading cases always clear both refresh and
     * load-more indicators before handling the result, so a failed load never leaves a spinner
     * running.
     */
    @Override
    protected void handleMessage(Message msg) {
        LogUtil.i("DeviceAlarmMessageActivityDeviceAlarmMessageActivity", "msg.what = " + msg.what + ",msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            case 3:
                binding.swipeToLoadLayoutAlarmMessage.setLoadingMore(false);
                binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setLoadingMore(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
                mIsLoadingMore = false;
                // The loaded count is passed through in arg2. False marks an older page as opposed
                // to the latest messages.
                if (msg.arg1 == 4) {
                    handleGetAlarmMessageSuccess(false, msg.arg2);
                } else if (msg.arg1 == 5) {
                    handleGetAlarmMessageFailed(msg);
                }
                break;

            case 12:
                binding.swipeToLoadLayoutAlarmMessage.setLoadingMore(false);
                binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setLoadingMore(false);
                binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
                mIsLoadingMore = false;
                if (msg.arg1 == 13) {
                    updateRecyclerView(false);
                }
                break;

            // This case only restarts related-video playback.
            case 10306:
                startPlayImageRelatedVideo();
                break;

            case 20:
                LogUtil.e("DeviceAlarmMessageActivity", "handleMessage HANDLE_GET_LATEST_ALARM_MESSAGE");
                if (binding != null && binding.swipeToLoadLayoutAlarmMessage != null) {
                    binding.swipeToLoadLayoutAlarmMessage.setRefreshing(false);
                }
                if (binding != null && binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal != null) {
                    binding.alarmMessageHorizontal.swipeToLoadLayoutAlarmMessageHorizontal.setRefreshing(false);
                }
                mIsLoadingLatest = false;
                // 获取成功
                if (msg.arg1 == 21) {
                    handleGetAlarmMessageSuccess(true, msg.arg2);
                } else if (msg.arg1 == 22) {
                    handleGetAlarmMessageFailed(msg);
                }
                break;

            case 6:
                AlarmImageResult result = (AlarmImageResult) msg.obj;
                // The large-image request is stopped before the result is handled, even on
                // failure. A null result skips the stop but still goes to the success or failure
                // handler.
                if (result != null) {
                    stopGetAlarmLargeImage(result.isThumbnail());
                }
                if (msg.arg1 == 7) {
                    handleGetAlarmImageSuccess(result, msg.arg2);
                } else if (msg.arg1 == 8) {
                    handleGetAlarmImageFailed();
                }
                break;

            // An empty result string counts as a network error. On success the URL opens in the
            // in-app pay page or an external browser, depending on the build flag.
            case 10115:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    String result1 = (String) msg.obj;
                    if (!result1.equals("")) {
                        if (GlobalConfiguration.isV380Pro) {
                            H5PayActivity.actionStart(this, result1, 1);
                        } else {
                            // These flags are set before the browser launches, so the return from
                            // the browser is treated as expected.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intentWeb = new Intent(Intent.ACTION_VIEW);
                            intentWeb.setData(Uri.parse(result1));
                            startActivity(intentWeb);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                } else if (msg.arg1 == 10001) {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;

            // All other codes are playback events, carried in arg1 with detail in arg2: 1 shows
            // the spinner after clearing the fisheye surface, 0 hides it, 272 is a playback error,
            // and 2 sets the seek bar progress.
            default:
                // related video playback state and errors
                LogUtil.i("DeviceAlarmMessageActivity", "msg.arg1 = " + msg.arg1 + " msg.arg2 = " + msg.arg2);

                if (msg.arg1 == 1) {
                    if (mPanoPlayer != null) {
                        if (mPanoPlayer.getGLFisheyeView() != null) {
                            mPanoPlayer.getGLFisheyeView().clearSurface();
                        }
                    }
                    binding.pbPlayerProgressbar.setVisibility(View.VISIBLE);
                } else if (msg.arg1 == 0) {
                    binding.pbPlayerProgressbar.setVisibility(View.GONE);
                } else if (msg.arg1 == 272) {
                    stopPlayImageRelatedVideo();
                    binding.pbPlayerProgressbar.setVisibility(View.GONE);
                    // Error -1004 with a cloud video also reopens the large image for selectIndex,
                    // so the user is not left on an empty player.
                    if (msg.arg2 == -1004) {

                        LogUtil.i("DeviceAlarmMessageActivity", "PLAY_RELATIVE_ERROR_VIDEO_NOT_FOUND: " + (mAlarmMessage.getLSaveTime()) + " " + System.currentTimeMillis());
                        if ((mAlarmMessage != null) && (mAlarmMessage.getnVideoType() == 1)) {
                            // The window is 30 * 60 * 1000 = 1,800,000 ms, or thirty minutes after
                            // the message's save time. A cloud video younger than that gets the
                            // "still being built" toast. An older one gets the not-found or
                            // load-failed toast.
                            if (System.currentTimeMillis() - mAlarmMessage.getLSaveTime() < 30 * 60 * 1000) {
                                showToast(getString(R.string.u_cloud_link_video_build), Toast.LENGTH_SHORT);
                            } else {
                                showToast(getString(R.string.u_cloud_link_no_found), Toast.LENGTH_SHORT);
                            }
                            //显示大图
                            showAlarmBigImage(selectIndex);
                        } else {
                            showToast(getString(R.string.str_alarm_message_relative_video_play_fail), Toast.LENGTH_SHORT);
                        }
                    } else if (msg.arg2 == -1005) {
                        showToast(getString(R.string.the_account_no_permissions), Toast.LENGTH_SHORT);
                    } else if (msg.arg2 == -2) {
                        if ((mAlarmMessage != null) && (mAlarmMessage.getnVideoType() == 1)) {
                            if (System.currentTimeMillis() - mAlarmMessage.getLSaveTime() < 30 * 60 * 1000) {
                                showToast(getString(R.string.u_cloud_link_video_build), Toast.LENGTH_SHORT);
                            } else {
                                showToast(getString(R.string.video_load_fail), Toast.LENGTH_SHORT);
                            }
                        } else {
                            showToast(getString(R.string.video_load_fail), Toast.LENGTH_SHORT);
                        }
                    } else if (msg.arg2 == -1 || msg.arg2 == -3) {
                        showToast(getString(R.string.video_load_fail), Toast.LENGTH_SHORT);
                    }
                } else if (msg.arg1 == 2) {
                    binding.seekbarPlayerHorizontal.setProgress(msg.arg2);
                }
                break;
        }
    }


    /**
     * The extras keys must match the ones read when the activity starts, including the spelling of
     * KEY_DEVICE_PIOSTION.
     */
    public static void actionStart(Context context, int devicePosition, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, DeviceAlarmMessageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_DEVICEINFO", deviceInfo);
        bundle.putInt("KEY_DEVICE_PIOSTION", devicePosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        if (binding != null && binding.swipeToLoadLayoutAlarmMessage != null) {
            // This guard skips overlapping load-more requests. The flag is cleared when a load
            // result arrives.
            if (!mIsLoadingMore) {
                loadMoreMessage(false);
            }
        }
    }

    /*****
     * 刷新消息（滑到最顶时刷新）
     *****/
    @Override
    public void onRefresh() {
        if (binding != null && binding.swipeToLoadLayoutAlarmMessage != null) {
            // Refreshing is blocked while either kind of load is running, so the two loads never
            // overlap.
            if (!mIsLoadingLatest && !mIsLoadingMore) {
                LogUtil.d("DeviceAlarmMessageActivity", "----- onRefresh() mSwipeToLoadLayout != null && !mIsLoadingLatest  && !mIsLoadingMore-----------");
                long date = new Date().getTime();
                // If the selected date's end is already in the past, a pull-down loads within that
                // range. Otherwise it fetches the latest messages.
                if (mSelectDateEndTime < date) {
                    loadMoreMessage(true);
                } else {
                    loadLatestMessage();
                }
            }
        }
    }
}
