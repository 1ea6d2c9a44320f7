package com.ralnoto.bjaf.activities;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.PTZXPoint;

/**
 * Player screen that handles playback callbacks, touch input and seek bar changes. Which controls
 * appear depends on the device flags and counts held in the fields below.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private int mZoom;
    private boolean mIsSupportZoom;
    private boolean mPTZPRI, mYdgzPRI, mPTZXPRI;
    private int mPTZXCount;

    private LoginHandle mLoginHandle;
    private int mZoomSeekbarIndex;
    private Bitmap mMotionTrackImage;
    private int mDeviceID;

    private SparseArray<PTZXPoint> mYzwSparseArray;

    private void initYzwStatus() {
        LogUtil.d("NormalPlayerActivity", "initYzwStatus mPTZXCount = " + mPTZXCount + " mYdgzPRI = " + mYdgzPRI);

        // Without mPTZPRI, both entry views stay hidden whatever the other flags say.
        if (!mPTZPRI) {
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }

        // The label checks run in priority order. Having both the point list (mPTZXPRI with
        // mPTZXCount > 0) and mYdgzPRI wins, then the point list alone, then mYdgzPRI alone. If
        // none applies, the entry views are hidden.
        if (mPTZXPRI && mPTZXCount > 0 && mYdgzPRI){
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw_ksw);
        } else if (mPTZXPRI && mPTZXCount > 0){
            binding.tvVerticalPlayYzw.setText(R.string.str_yzw);
        } else if (mYdgzPRI){
            binding.tvVerticalPlayYzw.setText(R.string.str_ydgz);
        } else {
            binding.llVerticalPlayYzw.setVisibility(View.GONE);
            binding.ivHorizontalPlayYzw.setVisibility(View.GONE);
            return;
        }

        binding.llVerticalPlayYzw.setVisibility(View.VISIBLE);
        binding.ivHorizontalPlayYzw.setVisibility(View.VISIBLE);

        // Points are only added to mYzwSparseArray here and never removed. Calling this again
        // merges new points into what is already stored instead of replacing it.
        if (mPTZXPRI && mPTZXCount > 0) {
            PTZXPoint[] defaultPtzPoint = new PTZXPoint[0];
            PTZXPoint[] ptzXPoints;

            // Any exception from getYzwInfo falls back to an empty array, so the loop below runs
            // zero times and the screen still initialises.
            try {
                ptzXPoints = DeviceManager.getInstance().getYzwInfo(mDeviceID);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ptzXPoints = defaultPtzPoint;
            } catch (Exception e) {
                e.printStackTrace();
                ptzXPoints = defaultPtzPoint;
            }

            // A null result is skipped the same way as an empty one.
            if (ptzXPoints != null) {
                for (int i = 0; i < ptzXPoints.length; ++i) {
                    PTZXPoint ptzxPoint = ptzXPoints[i];
                    LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + " ID = " + ptzxPoint.getnPTZXID());

                    if (ptzxPoint.getFaceImage() != null) {
                        LogUtil.d("NormalPlayerActivity", "initYzwStatus i " + i + "ptzxPoint.getFaceImage() != null ID = " + ptzxPoint.getnPTZXID());
                    }

                    // Keep the most recently saved point for each ID
                    if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()) != null) {
                        // Strict less-than means that when two points share an ID and a save time,
                        // the one seen first stays.
                        if (mYzwSparseArray.get(ptzxPoint.getnPTZXID()).getlSaveTime() < ptzxPoint.getlSaveTime()) {
                            mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                        }
                    } else {
                        mYzwSparseArray.put(ptzxPoint.getnPTZXID(), ptzxPoint);
                    }
                }
            }
        }

        // This runs whenever mYdgzPRI is set, even when no points were loaded above.
        if (mYdgzPRI) {
            mMotionTrackImage = DeviceManager.getInstance().getMotionTrackImage(mDeviceID);
        }
    }

    private void initOtherViews() {
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.llRecording.setVisibility(View.GONE);
        showVerticalPlayView();
    }

    private void showVerticalPlayView() {
        binding.llVerticalBottomPlay.setVisibility(View.VISIBLE);
        binding.llVerticalBottomPlayback.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
        binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
        // This only switches the zoom bars to the horizontal layout. When zoom is unsupported,
        // initZoomSeekbar has already hidden both bars.
        if (mIsSupportZoom) {
            binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }

        // This branch only shows tvCamSwitch and never hides it. Hiding is left to
        // initZoomSeekbar.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All three playback bars use a 0 to 100 range and start at 0.
     */
    private void initPlayBackSeekBar() {
        binding.seekbarVertiialPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        binding.seekbarVertiialPlayback.setMax(100);
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        binding.seekbarHorizontalPlayerPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontalPlayerPlayback.setMax(100);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);

        // Start and end time labels are shown only when the login handle version is 3 or higher.
        // Otherwise all six are hidden.
        if (mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }
    }

    /**
     * The zoom bars start at the midpoint, 50 of 100, so they can move either way.
     * mZoomSeekbarIndex is set to the same 50 so it matches the bars.
     */
    private void initZoomSeekbar() {
        if (mIsSupportZoom) {
            binding.seekbarZoomHorizontal.setOnSeekBarChangeListener(this);
            binding.seekbarZoomHorizontal.setMax(100);
            binding.seekbarZoomHorizontal.setProgress(50);

            binding.seekbarZoomVertical.setOnSeekBarChangeListener(this);
            binding.seekbarZoomVertical.setMax(100);
            binding.seekbarZoomVertical.setProgress(50);

            mZoomSeekbarIndex = 50;
        } else {
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }

        // tvCamSwitch is shown only when mZoom equals 2 and hidden for every other value.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        } else {
            binding.tvCamSwitch.setVisibility(View.GONE);
        }
    }
}
