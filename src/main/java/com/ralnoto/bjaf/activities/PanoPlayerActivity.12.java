package com.ralnoto.bjaf.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.ScreenUtils;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private GestureDetector mGestureDetector;
    private HSMediaPlayer        mPanoPlayer;

    private float mTimeLen;


    private long         mTime;
    private boolean      mIsSeekBarTouch;
    private RecSegment   mRecSegment;
    private int          mRecType          = -1;
    private long         mRecStartTime;
    private RecordFileInfo mRecordFileInfo;

    private boolean mIsTimeAxis;

    private boolean mIsUseLastTime;

    private LoginHandle mLoginHandle = null;

    

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches on the fisheye GL view go to the gesture detector. Returning false lets the view
        // keep its own handling of the event.
        if ((mPanoPlayer.getGLFisheyeView() != null) && (view == mPanoPlayer.getGLFisheyeView())) {
            mGestureDetector.onTouchEvent(motionEvent);
            return false;
        }

        // Both speak buttons, portrait and landscape, share one press-and-release handler.
        if (view == binding.ivVerticalPlaySpeak || view == binding.ivHorizontalPlaySpeak) {
            return speakControl(view, motionEvent);
        }
        return false;
    }





    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // This only logs when progress reaches 100 in file mode. Reaching the end is acted on in
        // onStopTrackingTouch, not here.
        if (!mIsTimeAxis) {
            if ((i == 100)) {
                if (mRecType == 1) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");
                } else if (mRecType == 0) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayBack");
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // mIsSeekBarTouch is only raised for login version 3 and above. Older versions never mark
        // a drag in progress. This call reads mLoginHandle without a null check, so it must be set
        // before the bar can be touched.
        if (mLoginHandle.getVersion() >= 3) {
            mIsSeekBarTouch = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long playIndexTime;

        long nCurrentTime;
        LogUtil.w("XHM_LOG", "onStopTrackingTouch");
        // This flag is cleared before the null-player check, so a drag that ends after the player
        // is gone still releases the touch flag.
        mIsSeekBarTouch = false;

        if (mPanoPlayer == null) {
            return;
        }

        if (mRecType == 0) {
            // Login versions below 3 seek inside the open file with setPlayBackProgress. Version 3
            // and above restart playback of the segment at an absolute time.
            if (mLoginHandle.getVersion() < 3) {
                mIsUseLastTime = true;
                mTime = 0L;
                int nValue = seekBar.getProgress();
                // Progress 99 and 100 count as the end of the file, so instead of seeking, the
                // whole file is restarted through startPlayBack. Lower values seek in place.
                if (nValue < 99) {
                    mPanoPlayer.setPlayBackProgress(nValue);
                    // Progress is a percentage of mTimeLen. For example, with mTimeLen = 600000
                    // and progress 25, the offset is 150000, so the label shows 00:02:30 and
                    // playIndexTime is mRecStartTime + 150000.
                    float currentTime = mTimeLen * nValue / 100.0F;
                    LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                    nCurrentTime = (long) currentTime;
                    LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                    playIndexTime = mRecStartTime + nCurrentTime;
                    LogUtil.w("XHM_LOG", "playInedxTime = " + playIndexTime);
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                } else {
                    startPlayBack(mRecordFileInfo);
                }
            } else {
                mIsUseLastTime = true;
                int nValue = seekBar.getProgress();
                // On the segment path, a drop at 99 or more wraps back to the segment start rather
                // than seeking to the very end.
                if (nValue >= 99) {
                    nValue = 0;
                }
                float currentTime = mTimeLen * nValue / 100.0F;
                LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
                nCurrentTime = (long) currentTime;
                LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
                playIndexTime = mRecStartTime + nCurrentTime;
                LogUtil.w("XHM_LOG", "playInedxTime = " + playIndexTime);
                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                // Without a segment the labels still move to the dropped position, but playback is
                // not restarted.
                if (mRecSegment != null) {
                    // Only platforms older than DEVICE_PLATFORM_TYPE_NEW stop the current stream
                    // before the new segment starts. Newer platforms switch without an explicit
                    // stop.
                    if ((mLoginHandle != null) && (!(mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)))
                        stopPlayBack();
                    // playIndexTime is an absolute time, the segment start plus the offset taken
                    // from the bar. Both use the same millisecond units that the duration
                    // formatter applies to the offset.
                    NVTime time = new NVTime(playIndexTime, true);
                    startSegmentPlayBack(mRecSegment, time);
                }
            }
        } else {
            mIsUseLastTime = true;
            mTime = 0L;
            int nValue = seekBar.getProgress();
            LogUtil.i("PanoPlayerActivity", "onStopTrackingTouch: progress = " + nValue);
            mPanoPlayer.setPlayBackProgress(nValue);
            LogUtil.w("XHM_LOG", "nValue = " + nValue);
            float currentTime = mTimeLen * nValue / 100.0F;
            LogUtil.w("XHM_LOG", "currentTime = " + currentTime);
            nCurrentTime = (long) currentTime;
            LogUtil.w("XHM_LOG", "nCurrentTime = " + nCurrentTime);
            playIndexTime = mRecStartTime + nCurrentTime;
            LogUtil.w("XHM_LOG", "playInedxTime = " + playIndexTime);
            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }






    /**
     * 401 is handed to the token handler. Any other code hides the entry and subscribe panels and
     * shows the generic cloud failure layout.
     */
    private void handleUserCloudServiceErrorCode(int error) {
        switch (error) {
            case 401:
                LogUtil.e("PanoPlayerActivity", "run 401-00");
                handleToken401();
                break;
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }

                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void handleGetHostListData(int error) {
        // The search spinner state is settled first, whatever the error. The 21013 branch then
        // also calls searchRecordFail after building the subscribe guide.
        searchRecordSucceed();
        switch (error) {
            case 401:
                LogUtil.e("PanoPlayerActivity", "run 401-01");
                handleToken401();
                break;
            // 21013 shows the subscribe-cloud guide in place of the failure layout. For cloud
            // record data, the same guide is shown for code 2.
            case 21013:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);

                binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);

                Glide.with(PanoPlayerActivity.this)
                        .asBitmap()
                        .load(R.drawable.banner_img_scro1)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            // The banner is scaled to screen width while keeping its aspect ratio.
                            // For example, a 1080-wide screen and a 750x300 image give a height of
                            // 1080*300/750 = 432. The view width is then the screen width minus
                            // 36dp, so the image keeps the full-width height.
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                int newHeight = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * intrinsicHeight / intrinsicWidth;

                                // The image loads asynchronously and may arrive after the layout
                                // is torn down, so binding is checked before use.
                                if (binding != null && binding.ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                                    int margin = DimenUtil.dp2px(PanoPlayerActivity.this, 36);
                                    layoutParams.height = newHeight;
                                    layoutParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - margin;
                                    binding.ivBottomAd.setImageBitmap(resource);
                                }
                            }
                        });
                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));

                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordFail();
                break;
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }

                binding.pbSearchRecProgressbar.setVisibility(View.GONE);

                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void handleGetUCloudRecData(int error) {
        searchRecordSucceed();
        switch (error) {
            // Code 2 for cloud records is handled like 21013 for the host list: the subscribe
            // guide and no-cloud tip are shown, and the failed-search and empty-result views are
            // hidden.
            case 2:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE)
                    binding.llCloudServiceFailedLayout.setVisibility(View.GONE);

                binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
                Glide.with(PanoPlayerActivity.this)
                        .asBitmap()
                        .load(R.drawable.banner_img_scro1)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int intrinsicWidth = resource.getWidth();
                                int intrinsicHeight = resource.getHeight();
                                int newHeight = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * intrinsicHeight / intrinsicWidth;

                                if (binding != null && binding.ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                                    int margin = DimenUtil.dp2px(PanoPlayerActivity.this, 36);
                                    layoutParams.height = newHeight;
                                    layoutParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - margin;
                                    binding.ivBottomAd.setImageBitmap(resource);
                                }
                            }
                        });
                binding.tvTitle.setText(getString(R.string.str_ucloud_subscribe_cloud_disk));
                binding.tvContent.setText(getString(R.string.open_ucloud_tips_2));
                binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_nouloud);
                binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_3));
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordFail();
                break;
            case 401:
                LogUtil.e("PanoPlayerActivity", "run 401-02");
                handleToken401();
                break;
            default:
                if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE)
                    binding.llEnterUcloudLayout.setVisibility(View.GONE);

                if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                    binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                    binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                }

                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void updateLastCheckTime(String strHostId) {
        SharedPreferences.Editor appShare = SPUtil.getAppSharePreferences(this).edit();
        // The key is per host id, so each device keeps its own last upgrade-check time in
        // milliseconds. commit writes synchronously on the calling thread.
        appShare.putLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + strHostId, System.currentTimeMillis());
        appShare.commit();
    }
}
