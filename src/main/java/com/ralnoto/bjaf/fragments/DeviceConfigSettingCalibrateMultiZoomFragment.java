/*
 * Runs the multi-lens zoom calibration screen. A worker thread fetches the lens count and one
 * picture per lens through DeviceCalibrateMultiZoomSetting, and each callback is posted to the
 * fragment's handler tagged with mThreadID, so results from a stale fetch are dropped. Once the
 * fetch succeeds with more than one lens and every picture, showStep walks the lenses from 1
 * upward, storing each chosen frame centre in mCenters, and step mLenCount turns into the summary
 * list. Finishing, or tapping the switch, sends a LenCalibrateInfo on another worker thread, whose
 * result is filtered the same way by mCalibrateID.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.adapters.LenCalibrateStepAdapter;
import com.ralnoto.bjaf.adapters.LenScreenshotAdapter;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingCalibrateMultiZoomBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceCalibrateMultiZoomSetting;
import com.ralnoto.sdk.setting.LenCalibrateInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 设备设置-多目变焦校准: a multi-lens camera shows the pictures of its lenses; for each long lens
 * the user moves the frame on the short lens's picture (the reference) to where the long lens
 * looks, step by step. The last page shows every lens with its frame, and "finish" sends the
 * centres to the device. The switch turns the correction on or off at once.
 * The centre is sent as its offset from the reference picture's centre, in pixels of that picture.
 */
public class DeviceConfigSettingCalibrateMultiZoomFragment extends BaseFragment<FragmentConfigSettingCalibrateMultiZoomBinding> {
    private static final String TAG = "DeviceConfigSettingCalibrateMultiZoomFragment";
    /**
     * getType bits of startGetLenImage: the lens count and the pictures.
     */
    private static final int GET_TYPE_COUNT_AND_IMAGE = 3;

    private DeviceConfigSettingActivity mActivity;
    /**
     * Set by onLenCount and 0 until then; lens 0 is the reference, so calibration steps run from 1
     * to mLenCount - 1.
     */
    private int mLenCount = 0;
    /**
     * Switch state last reported or confirmed by the device; the checkbox is reset to it when a
     * send fails.
     */
    private boolean mIsOffsetSwitch = false;
    /**
     * Indexed by camera id and sized by onLenCount; entry 0 is the reference picture every step
     * and summary row draws on.
     */
    private Bitmap[] mLenImages = new Bitmap[0];
    /**
     * Chosen centre of each lens on the reference picture, as fractions of its width and height.
     */
    private float[][] mCenters = new float[0][];
    /**
     * 1-based step: step k calibrates lens k; mLenCount means the summary page.
     */
    private int mStep = 1;
    private LenCalibrateStepAdapter mStepAdapter;
    private final List<LenScreenshotAdapter.ItemInfo> mSummaryList = new ArrayList<>();
    private LenScreenshotAdapter mSummaryAdapter;
    /**
     * Toggled by tv_zoom_reduction and passed to the summary adapter; it starts false on each new
     * fragment.
     */
    private boolean mIsZoomIn = false;
    /**
     * Generation counter for picture fetches: each new fetch or leaving the page raises it, so
     * post runs only the callbacks of the latest fetch.
     */
    private int mThreadID = 0;
    /**
     * Generation counter for sends: a new send, a cancelled loading dialog or leaving the page
     * raises it, so postCalibrate drops older results.
     */
    private int mCalibrateID = 0;

    public static DeviceConfigSettingCalibrateMultiZoomFragment newInstance() {
        return new DeviceConfigSettingCalibrateMultiZoomFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_bottom, R.id.tv_ignore, R.id.tv_refresh_image, R.id.tv_zoom_reduction};
    }

    @Override
    public void initViews(View view) {
        binding.layoutCommonTopBar.tvTextCommonTopBar.setText(R.string.calibrate_auto_zoom);
        binding.layoutCommonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
        binding.rvStep.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        mSummaryAdapter = new LenScreenshotAdapter(mSummaryList);
        binding.rvLenCenter.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        binding.rvLenCenter.setAdapter(mSummaryAdapter);
        binding.cbCalibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed limits sends to user taps, so the programmatic setChecked calls in
                // onLenCount and startLenCalibrate never send anything; the second test skips a
                // send when the state is unchanged.
                if (buttonView.isPressed() && isChecked != mIsOffsetSwitch) {
                    LenCalibrateInfo info = new LenCalibrateInfo();
                    info.setAction(LenCalibrateInfo.ACTION_TYPE_CTRL_SWITCH);
                    info.setOffsetSwitch(isChecked);
                    // A switch-only request carries an empty centre list and is not a finish, so
                    // the page stays open afterwards.
                    info.setCalibrateInfoList(new ArrayList<>());
                    startLenCalibrate(info, false);
                }
            }
        });
        startGetLenImage();
    }

    private void startGetLenImage() {
        // Raising the id before the thread starts makes any still-running earlier fetch stale.
        final int threadID = ++mThreadID;
        // Hides both the calibration area and the summary and disables the bottom button until
        // onGetLenImageFinish succeeds.
        binding.llGetLenImage.setVisibility(View.VISIBLE);
        binding.llGetLenImageProgress.setVisibility(View.VISIBLE);
        binding.tvRefreshImage.setVisibility(View.GONE);
        binding.tvGetLenImageProgress.setText("0%");
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.btnBottom.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    // The login handle is fetched inside the worker thread whenever the activity
                    // holds none.
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // Blocks until the fetch ends, while the callbacks report the count and each
                // picture; the final result is posted only after them.
                int result = DeviceCalibrateMultiZoomSetting.startGetLenImage(mActivity.mDeviceInfo, loginHandle,
                        GET_TYPE_COUNT_AND_IMAGE, 0, new DeviceCalibrateMultiZoomSetting.GetLenImageCallback() {
                            @Override
                            public void onRecvLenCount(final int lenCount, final boolean isOffsetSwitch) {
                                post(threadID, new Runnable() {
                                    @Override
                                    public void run() {
                                        onLenCount(lenCount, isOffsetSwitch);
                                    }
                                });
                            }

                            @Override
                            public void onRecvLenImage(final int cameraId, final Bitmap bitmap) {
                                post(threadID, new Runnable() {
                                    @Override
                                    public void run() {
                                        onLenImage(cameraId, bitmap);
                                    }
                                });
                            }
                        });
                LogUtil.d(TAG, "startGetLenImage result = " + result);
                final boolean success = result == ResultCode.RESULT_CODE_SUCCESS;
                post(threadID, new Runnable() {
                    @Override
                    public void run() {
                        onGetLenImageFinish(success);
                    }
                });
            }
        }).start();
    }

    private void post(final int threadID, final Runnable runnable) {
        // With no handler the work is dropped instead of running off the main thread.
        if (mBaseFragmentHandler == null) {
            return;
        }
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs only if no newer fetch has started and the view still exists, because
                // binding is null after the view is gone.
                if (threadID == mThreadID && binding != null) {
                    runnable.run();
                }
            }
        });
    }

    private void onLenCount(int lenCount, boolean isOffsetSwitch) {
        mLenCount = lenCount;
        mIsOffsetSwitch = isOffsetSwitch;
        // A new count discards earlier pictures and centres, so a refresh starts the calibration
        // over.
        mLenImages = new Bitmap[lenCount];
        mCenters = new float[lenCount][];
        for (int i = 0; i < lenCount; i++) {
            // Each lens starts at the middle of the reference picture, which is also what an
            // ignored step keeps.
            mCenters[i] = new float[]{0.5f, 0.5f};
        }
        binding.cbCalibrateSwitch.setChecked(isOffsetSwitch);
        mStepAdapter = new LenCalibrateStepAdapter(lenCount);
        binding.rvStep.setAdapter(mStepAdapter);
    }

    private void onLenImage(int cameraId, Bitmap bitmap) {
        // An out-of-range id, or one arriving before the count (array still empty), is ignored.
        if (cameraId < 0 || cameraId >= mLenImages.length) {
            return;
        }
        mLenImages[cameraId] = bitmap;
        int received = 0;
        // Counting non-null slots means a repeated id replaces its picture without raising the
        // progress.
        for (Bitmap image : mLenImages) {
            if (image != null) {
                received++;
            }
        }
        // Example: 2 of 3 pictures gives 2 * 100 / 3 = 66 by integer division; max(1, ...) guards
        // against dividing by zero.
        int progress = received * 100 / Math.max(1, mLenImages.length);
        binding.pbGetLenImageProgress.setProgress(progress);
        binding.tvGetLenImageProgress.setText(progress + "%");
    }

    private void onGetLenImageFinish(boolean success) {
        // A single lens has nothing to calibrate against the reference, so it counts as incomplete
        // along with any failure or missing picture.
        boolean complete = success && mLenCount > 1;
        for (Bitmap image : mLenImages) {
            complete &= image != null;
        }
        if (!complete) {
            // The pictures could not all be fetched: offer to fetch them again.
            binding.llGetLenImageProgress.setVisibility(View.GONE);
            binding.tvRefreshImage.setVisibility(View.VISIBLE);
            return;
        }
        binding.llGetLenImage.setVisibility(View.GONE);
        // Calibration always begins at lens 1, because lens 0 is the reference.
        showStep(1);
    }

    private void showStep(int step) {
        mStep = step;
        // Re-enables the button that startGetLenImage disabled.
        binding.btnBottom.setEnabled(true);
        if (mStepAdapter != null) {
            mStepAdapter.setCurrentStep(step);
        }
        // With 3 lenses, steps 1 and 2 calibrate lenses 1 and 2, and step 3 (or beyond) shows the
        // summary.
        if (step >= mLenCount) {
            showSummary();
            return;
        }
        binding.clLenCalibrate.setVisibility(View.VISIBLE);
        binding.nsvLenCenter.setVisibility(View.GONE);
        binding.ivReferenceScreen.setImageBitmap(mLenImages[0]);
        binding.ivCalibrateScreen.setImageBitmap(mLenImages[0]);
        binding.ivLenScreen.setImageBitmap(mLenImages[step]);
        // Restores the centre stored for this lens, so stepping back shows the earlier choice.
        binding.calibrateZoomOptView.setCenter(mCenters[step][0], mCenters[step][1]);
        binding.btnBottom.setText(R.string.str_next_step);
    }

    private void showSummary() {
        binding.clLenCalibrate.setVisibility(View.GONE);
        binding.nsvLenCenter.setVisibility(View.VISIBLE);
        // Rebuilt on each visit, so returning to the summary never duplicates rows; the list is
        // shared with mSummaryAdapter and needs the notify call below.
        mSummaryList.clear();
        for (int i = 0; i < mLenCount; i++) {
            LenScreenshotAdapter.ItemInfo itemInfo = new LenScreenshotAdapter.ItemInfo();
            itemInfo.setBitmap(mLenImages[0]);
            itemInfo.setSmallBitmap(mLenImages[i]);
            // The short lens sees the whole reference picture; a long lens a part of it.
            itemInfo.setScale(i == 0 ? 1f : 0.3f);
            // Centres are handed over as fractions of the reference picture; lens 0 keeps 0.5,
            // 0.5.
            itemInfo.setOffsetX(mCenters[i][0]);
            itemInfo.setOffsetY(mCenters[i][1]);
            mSummaryList.add(itemInfo);
        }
        mSummaryAdapter.notifyDataSetChanged();
        binding.btnBottom.setText(R.string.str_finish);
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_refresh_image) {
            startGetLenImage();
        } else if (id == R.id.tv_zoom_reduction) {
            // Flips the summary zoom state; the adapter is created in initViews, so it exists on
            // every click.
            mIsZoomIn = !mIsZoomIn;
            mSummaryAdapter.changeViewZoomState(mIsZoomIn);
        } else if (id == R.id.tv_ignore) {
            // This lens keeps the centre of the picture.
            if (mStep < mLenCount) {
                mCenters[mStep] = new float[]{0.5f, 0.5f};
                showStep(mStep + 1);
            }
        } else if (id == R.id.btn_bottom) {
            // On a calibration step the frame's current centre is stored for this lens before
            // moving on; on the summary page the button sends everything.
            if (mStep < mLenCount) {
                // The frame view reports its centre as fractions of its width and height, matching
                // the mCenters format.
                mCenters[mStep] = new float[]{binding.calibrateZoomOptView.getCenterPercentX(), binding.calibrateZoomOptView.getCenterPercentY()};
                showStep(mStep + 1);
            } else {
                sendCalibration();
            }
        }
    }

    private void sendCalibration() {
        LenCalibrateInfo info = new LenCalibrateInfo();
        info.setAction(LenCalibrateInfo.ACTION_TYPE_SET);
        // Finishing always turns the correction on, and a success stores that in mIsOffsetSwitch.
        info.setOffsetSwitch(true);
        List<LenCalibrateInfo.CalibrateInfo> list = new ArrayList<>();
        Bitmap reference = mLenImages[0];
        // Lens 0 is skipped, so a device with n lenses gets n - 1 entries.
        for (int i = 1; i < mLenCount; i++) {
            LenCalibrateInfo.CalibrateInfo calibrateInfo = new LenCalibrateInfo.CalibrateInfo();
            calibrateInfo.setCameraId(i);
            // Example: centre x 0.6 on a 1920-wide reference gives round(0.1 * 1920) = 192; y 0.4
            // on a 1080-high one gives -108.
            calibrateInfo.setOffsetX(Math.round((mCenters[i][0] - 0.5f) * reference.getWidth()));
            calibrateInfo.setOffsetY(Math.round((mCenters[i][1] - 0.5f) * reference.getHeight()));
            list.add(calibrateInfo);
        }
        info.setCount(list.size());
        info.setCalibrateInfoList(list);
        startLenCalibrate(info, true);
    }

    private void startLenCalibrate(final LenCalibrateInfo info, final boolean isFinish) {
        // Raising the id first makes any earlier pending send stale; cancelling the dialog raises
        // it again, so that send's result is never applied.
        final int calibrateID = ++mCalibrateID;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mCalibrateID++;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                final int result = DeviceCalibrateMultiZoomSetting.startLenCalibrate(mActivity.mDeviceInfo, loginHandle, info);
                LogUtil.d(TAG, "startLenCalibrate action = " + info.getAction() + ", result = " + result);
                postCalibrate(calibrateID, new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        if (result == ResultCode.RESULT_CODE_SUCCESS) {
                            // The confirmed state comes from the request sent, so the finish path
                            // leaves the switch on.
                            mIsOffsetSwitch = info.isOffsetSwitch();
                            binding.cbCalibrateSwitch.setChecked(mIsOffsetSwitch);
                            mActivity.showToast(R.string.str_setting_success);
                            if (isFinish) {
                                // Only a successful finish leaves the page; a switch change stays
                                // on it.
                                mActivity.getSupportFragmentManager().popBackStack();
                            }
                        } else {
                            // On failure the checkbox returns to the last confirmed state, undoing
                            // the user's tap.
                            binding.cbCalibrateSwitch.setChecked(mIsOffsetSwitch);
                            mActivity.showToast(R.string.str_setting_failure);
                        }
                    }
                });
            }
        }).start();
    }

    private void postCalibrate(final int calibrateID, final Runnable runnable) {
        if (mBaseFragmentHandler == null) {
            return;
        }
        mBaseFragmentHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same filter as post, keyed on mCalibrateID, so a cancelled or superseded send
                // changes no views.
                if (calibrateID == mCalibrateID && binding != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // From a later step back to the one before; from the first step the page closes.
        if (mStep > 1 && mLenCount > 1 && binding.llGetLenImage.getVisibility() != View.VISIBLE) {
            showStep(mStep - 1);
        } else {
            // Raising both ids drops every result still in flight before the fragment is popped.
            mThreadID++;
            mCalibrateID++;
            DeviceCalibrateMultiZoomSetting.stopGetLenImage();
            mActivity.getSupportFragmentManager().popBackStack();
        }
        // Always reports the press as handled, so the activity never runs its own back behaviour
        // for this page.
        return true;
    }
}
