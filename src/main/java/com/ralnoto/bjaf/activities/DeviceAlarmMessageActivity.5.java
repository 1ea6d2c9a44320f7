package com.ralnoto.bjaf.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.Functions;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {
    private boolean mIsReplaying = false;
    private boolean mIsPlaying = false; // 是否在播放视频
    private int mProductId = 0; // 产品id
    private HSMediaPlayer mPanoPlayer;
    private ObjectAlarmMessage mAlarmMessage; //当前大图
    private boolean isPortrait = true;// 是否竖屏 true-竖屏 false-横屏
    private Bitmap mBitmap;
    private boolean mIsDoubleChannelMode = false;
 

    /**
     * In landscape the big image is kept open after a load failure. Only portrait closes it.
     */
    private void handleGetAlarmImageFailed() {
        showToast(getString(R.string.str_alarm_message_picture_load_failed), 0);

        if (isPortrait) {
            dismissAlarmBigImage();
        }
    }

    private void showAlarmImage(ObjectAlarmMessage alarmMessage, Bitmap bitmap) {
        if (alarmMessage == null) {
            LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage -> alarmMessage == null");
            return;
        }

        LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage.alarmMessage.getIsThumbnail() = " + alarmMessage.getIsThumbnail());
        LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage");

        // This holds the mode from before this call, so that showPano further down runs only when
        // the mode turns on, not on every refresh.
        boolean mIsDoubleChannelModePre = mIsDoubleChannelMode;

        // Alarm types 102 and 103 drop the bitmap, so no image is pushed to the player and
        // double-channel mode is always off for them.
        if (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103) {
            mIsDoubleChannelMode = false;
            bitmap = null;
        } else {
            // A bitmap taller than it is wide counts as double-channel. A 1280x1440 image gives
            // true and a 1920x1080 image gives false. A null bitmap gives false.
            mIsDoubleChannelMode = bitmap != null && bitmap.getHeight() > bitmap.getWidth();
        }

        mBitmap = bitmap;
        // In landscape the player container fills its parent, and the ratio string is cleared so
        // MATCH_PARENT is not limited by an earlier portrait ratio.
        if (!isPortrait) {
            ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
            llp0.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp0.height = ViewGroup.LayoutParams.MATCH_PARENT;
            llp0.dimensionRatio = "0";
            binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
        }
        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
            // A non-zero camera type uses display mode 5 and zero uses mode 1. This is set before
            // the image is pushed in the branches below.
            if (alarmMessage.getnCamType() != 0) {
                mPanoPlayer.getGLFisheyeView().setDisplayMode(5);
            } else {
                mPanoPlayer.getGLFisheyeView().setDisplayMode(1);

            }
        }

        if (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103) {
            if (isPortrait) {
                ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                // Width and height set to 0 let the constraints size the view, which
                // dimensionRatio needs to take effect. "h,16:9" sets the height from the width.
                llp0.width = 0;
                llp0.height = 0;
                llp0.dimensionRatio = "h,16:9";
                binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
                ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                llp.width = 0;
                llp.height = 0;
                llp.dimensionRatio = "h,16:9";
                binding.clBg.setLayoutParams(llp);
            }
        } else if (alarmMessage.getnCamType() != 0) {
            if (isPortrait) {
                ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                llp0.width = 0;
                llp0.height = 0;
                llp0.dimensionRatio = "h,1:1";
                binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
                ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                llp.width = 0;
                llp.height = 0;
                llp.dimensionRatio = "h,1:1";
                binding.clBg.setLayoutParams(llp);
            }
            LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 全景镜头");
            //全景镜头 显示大图
            byte[] bitmapArray = Functions.getRGBbyBitmap(bitmap);
            //图片不为空 显示大图
            if (bitmapArray != null && mPanoPlayer != null) {
                LogUtil.e("DeviceAlarmMessageActivity", "showAlarmImage !null");
                mPanoPlayer.setRGBImage(0, bitmapArray, bitmap.getWidth(), bitmap.getHeight(),
                        alarmMessage.getnCamType(), 0, alarmMessage.getnCx(), alarmMessage.getnCy(), alarmMessage.getnCr());
            } else {
                LogUtil.e("DeviceAlarmMessageActivity", "showAlarmImage null");
            }
            LogUtil.i("DeviceAlarmMessageActivity", "alarmMessage.getnCamType() = " + alarmMessage.getnCamType());
        } else {
            if (isPortrait) {
                // The 16:9 or 16:18 ratio is applied only when the screen is taller than it is
                // wide. 16:18 doubles the height for the stacked double-channel image.
                if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
                    ConstraintLayout.LayoutParams llp0 = (ConstraintLayout.LayoutParams) binding.flShortVideoPlayerContainer.getLayoutParams();
                    llp0.width = 0;
                    llp0.height = 0;
                    llp0.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:9";
                    binding.flShortVideoPlayerContainer.setLayoutParams(llp0);
                    ConstraintLayout.LayoutParams llp = (ConstraintLayout.LayoutParams) binding.clBg.getLayoutParams();
                    llp.width = 0;
                    llp.height = 0;
                    llp.dimensionRatio = mIsDoubleChannelMode ? "h,16:18" : "h,16:9";
                    binding.clBg.setLayoutParams(llp);

                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头");
            byte[] bitmapArray = Functions.getRGBbyBitmap(bitmap);
            if (bitmapArray != null) {
                LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头 -> bitmapArray != null");
                if (mPanoPlayer != null) {
                    LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mPanoPlayer != null");
                    if (mPanoPlayer.getGLFisheyeView() != null) {
                        // The zoom is reset before a new normal-lens image is pushed, so the new
                        // image does not open zoomed in from the last one.
                        mPanoPlayer.getGLFisheyeView().resetZoomView();
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mPanoPlayer.getGLFisheyeView() != null");
                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mPanoPlayer.getGLFisheyeView() == null");
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mmPanoPlayer.setRGBImage -> start");
                    mPanoPlayer.setRGBImage(0, bitmapArray, bitmap.getWidth(), bitmap.getHeight(),
                            alarmMessage.getnCamType(), 13, alarmMessage.getnCx(), alarmMessage.getnCy(), alarmMessage.getnCr());
                    LogUtil.i("DeviceAlarmMessageActivity", "run: showAlarmImage -> mmPanoPlayer.setRGBImage -> finish");

                } else {
                    LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头 -> mPanoPlayer == null");
                }
            } else {
                LogUtil.i("DeviceAlarmMessageActivity", "showAlarmImage 普通镜头 -> bitmapArray == null");
            }
        }
        LogUtil.i("DeviceAlarmMessageActivity", "mProductId = " + mProductId + " ，alarmMessage.getnVideoType() = " + alarmMessage.getnVideoType()
                + " ，alarmMessage.getlVideoTimestamp(): " + alarmMessage.getlVideoTimestamp()
                + " ，alarmMessage.getlVideoID()：" + alarmMessage.getlVideoID() +
                ", bucketIndex = " + alarmMessage.getnBucketIndex()

                + ", uid = " + alarmMessage.getUserId() +

                " " + GlobalDefines.sLoginUserId);

        // The play-video button is offered only in app mode 1 with a positive timestamp and video
        // id. Video type 1 also needs the message's user id to equal the logged-in user, and video
        // type 2 needs a known product id.
        final boolean isLink = GlobalDefines.sAPPMode == 1 &&
                alarmMessage.getlVideoTimestamp() > 0 &&
                alarmMessage.getlVideoTimestamp() > 0 &&
                alarmMessage.getlVideoID() > 0 &&
                ((alarmMessage.getnVideoType() == 1 && alarmMessage.getUserId() == GlobalDefines.sLoginUserId) ||
                        (alarmMessage.getnVideoType() == 2 && mProductId > 0));
        // All playback controls are hidden first and shown again further down by state, so nothing
        // is left over from the message shown before.
        binding.ivPlayAlarmVideo.setVisibility(View.GONE);
        binding.ivPlayAlarmVideo2.setVisibility(View.GONE);
        binding.ivAudioSwitch.setVisibility(View.GONE);
        binding.ivAudioSwitch2.setVisibility(View.GONE);
        binding.ivScreenshotAlarmMsg.setVisibility(View.GONE);
        binding.ivScreenshotHorizontal.setVisibility(View.GONE);
        binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ivPictureHorizontal.setVisibility(View.GONE);
        binding.ivAdjust.setVisibility(View.GONE);
        binding.ivSwitch.setVisibility(View.GONE);
        LogUtil.i("DeviceAlarmMessageActivity", "ivScreenshotHorizontal.setVisibility(View.GONE)2");

        // A new image always starts in the not-playing state.
        mIsPlaying = false;
        LogUtil.i("DeviceAlarmMessageActivity", "isLink = " + isLink + ",alarmMessage.getnBucketIndex() = " + alarmMessage.getnBucketIndex());

        // A negative bucket index means there is no host list to fetch from, so the video entry is
        // hidden even when isLink is true.
        if (isLink && alarmMessage.getnBucketIndex() >= 0) {
            if (isPortrait) {
                LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.VISIBLE)2");
                binding.llViewTheVideo.setVisibility(View.VISIBLE);
                binding.llViewTheVideo2.setVisibility(View.GONE);
            } else {
                LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo2.setVisibility(View.VISIBLE)2");
                binding.llViewTheVideo2.setVisibility(View.VISIBLE);
                binding.llViewTheVideo.setVisibility(View.GONE);
            }


        } else {
            binding.llViewTheVideo.setVisibility(View.GONE);
            binding.llViewTheVideo2.setVisibility(View.GONE);
            LogUtil.i("DeviceAlarmMessageActivity", "llViewTheVideo.setVisibility(View.GONE)1");
        }

        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_play);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_play);

        if (isPortrait) {
            binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.GONE);
            binding.llAlarmPictureOperationLayout.setVisibility(View.VISIBLE);
            // The picture/video switch is shown only for a normal lens outside double-channel
            // mode. It is never hidden in this branch, so a VISIBLE state from an earlier message
            // remains.
            if (alarmMessage.getnCamType() == 0 && mIsDoubleChannelMode == false) {
                binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.VISIBLE);
            }
        } else {
            // The landscape operation bar stays hidden while the landscape message list is open.
            if (binding.clMessageListHorizontal.getVisibility() != View.VISIBLE) {
                binding.llAlarmMsgOperationBarHorizontal.setVisibility(View.VISIBLE);
            }
            binding.llAlarmPictureOperationLayout.setVisibility(View.GONE);
            binding.ivPlayerVerticalPlayViewPictureSwitch.setVisibility(View.GONE);
        }

        // Types 102 and 103 show a device power state banner in place of the image: 102 uses the
        // power-off icon and text, and 103 the power-on ones.
        if (alarmMessage.getnAlarmType() == 102) {
            binding.llLowPowerDeviceState.setVisibility(View.VISIBLE);
            binding.llLowPowerDeviceState.setBackgroundResource(R.drawable.alarmnews_btn_off);
            binding.tvLowPowerDeviceState.setText(getResources().getString(R.string.battery_runs_out_device_already_power_off_sleep));
        } else if (alarmMessage.getnAlarmType() == 103) {
            binding.llLowPowerDeviceState.setVisibility(View.VISIBLE);
            binding.llLowPowerDeviceState.setBackgroundResource(R.drawable.alarmnews_btn_open);
            binding.tvLowPowerDeviceState.setText(getResources().getString(R.string.battery_sufficient_device_already_power_on));
        } else {
            binding.llLowPowerDeviceState.setVisibility(View.GONE);
        }

        if (mIsDoubleChannelMode && !mIsDoubleChannelModePre) {
            showPano(alarmMessage.getStrAlarmTime());
        }
        // In portrait the pano view is closed for power state messages, which may undo the
        // showPano call just above.
        if (isPortrait && (alarmMessage.getnAlarmType() == 102 || alarmMessage.getnAlarmType() == 103)) {
            dismissPano();
        }

    }

    /**
     * Without a current message this defaults to video type 2 and stops the image-related video.
     * mPanoPlayer must be non-null, since it is used without a check.
     */
    private boolean stopPlayImageRelatedVideo() {
        LogUtil.e("DeviceAlarmMessageActivity", "stopPlayImageRelatedVideo");
        int videoType = 2;
        if (mAlarmMessage != null)
            videoType = mAlarmMessage.getnVideoType();
        if (videoType == 1) {
            // 停止播放
            mPanoPlayer.stopPlayUCloudRecFile();
        } else if (videoType == 2) {
            mPanoPlayer.stopPlayImageRelatedVideo();
        }
        mIsReplaying = false;
        binding.pbPlayerProgressbar.setVisibility(View.GONE);
        binding.tvOsdVertical.setVisibility(View.GONE);
        binding.ivPlayAlarmVideo.setImageResource(R.drawable.alarmnews_btn_play);
        binding.ivPlayAlarmVideo2.setImageResource(R.drawable.alarmnews_panoramic_btn_play);
        // Only a normal lens (camera type 0) has its zoom reset after stopping. The return value
        // is true on every path.
        if (mAlarmMessage != null && mAlarmMessage.getnCamType() == 0 && mPanoPlayer.getGLFisheyeView() != null)
            mPanoPlayer.getGLFisheyeView().resetZoomView();
        if (mAlarmMessage != null && mAlarmMessage.getnCamType() != 0)
            return true;
        return true;

    }

    /**
     * 设置标题栏标题
     *
     * @param nAlarmType 报警类型
     */
    private void setTitleBarTitle(int nAlarmType) {
        // An alarm type not listed here falls back to the housekeeping assistant title.
        switch (nAlarmType) {
            case 3:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_pir));
                break;
            case 1:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.somke_detection));
                break;
            case 2:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_motion));
                break;
            case 8:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_msg_human));
                break;
            case 11:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_type_height_temperature));
                break;
            case 12:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_type_low_temperature));
                break;
            case 13:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.alarm_type_cry));
                break;
            default:
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.housekeeping_assistant));
                break;
        }
    }

    /**
     * This fetches the host list for a storage bucket index. On success it appends to the global
     * host list and sends message 10306.
     */
    private void getTargetBucketIndexHostList(final int index) {
        OkHttpUtil.accordingBucketIndexGetHostList(index, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onFailure: " + call.isCanceled() + " " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onResponse: " + response.isSuccessful());
                if (!response.isSuccessful()) {
                    return;
                } else {
                    // The body can be read only once, so it is kept in responseData for both
                    // logging and parsing.
                    final String responseData = response.body() != null ? response.body().string() : null;
                    LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onResponse: responseData = " + responseData);
                    // A call that was canceled while its response arrived is dropped without
                    // parsing.
                    if (responseData == null || call.isCanceled()) {
                        return;
                    }
                    //有响应的时候
                    Gson gson = new Gson();
                    UCloudRecHostListJsonParse res = null;
                    try {
                        // A parse failure is caught and leaves res null, which then takes the
                        // retry path.
                        res = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null parse result or null data triggers an immediate new request with no
                    // limit on the count. A non-zero result or error code ends the request without
                    // retrying or notifying.
                    if (res == null) {
                        LogUtil.i("DeviceAlarmMessageActivity", "re getTargetBucketIndexHostList 1");
                        getTargetBucketIndexHostList(index);
                        return;
                    }
                    int result = res.getResult();
                    int error_code = res.getError_code();
                    if (result != 0 || error_code != 0) {
                        LogUtil.i("DeviceAlarmMessageActivity", "re getTargetBucketIndexHostList 2");
                        return;
                    }
                    UCloudRecHostListJsonParse.DataBean dataDTO = res.getData();
                    if (dataDTO == null) {
                        LogUtil.i("DeviceAlarmMessageActivity", "re getTargetBucketIndexHostList 3");
                        getTargetBucketIndexHostList(index);
                        return;
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "getTargetBucketIndexHostList->onResponse: data = " + dataDTO.toString());
                    // The global list is created when first needed. Each success adds one entry,
                    // so repeated calls for the same index add duplicates.
                    if (GlobalDefines.sUCloudRecHostList == null) {
                        GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                    }
                    GlobalDefines.sUCloudRecHostList.add(res.getData());
                    // This runs on the OkHttp callback thread. UI work is left to the handler of
                    // message 10306, which gets the result and error code, both 0 here.
                    sendMsg(10306, result, error_code);
                }
            }
        });
    }
}
