/*
 * Lets the user view and change the device's horizontal and vertical PTZ rotation speed with two
 * seek bars, then sends any change to the device when the screen is left. initViews takes the
 * shared device parameter object from GlobalDefines, sizes both bars from the device's maximum
 * speed on new-platform devices, and hides any axis whose stored value is not positive. Bar
 * progress is zero-based, so the shown and stored speed is always progress + 1. onBackPressed
 * writes changed values into the shared object and starts setPTZRotatingSpeedConfig, which sends
 * them on a background thread and posts the outcome back through the fragment handler. A request
 * counter lets cancelled or superseded requests be ignored.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingPtzBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

public class DeviceConfigSettingPTZFragment extends BaseFragment<FragmentConfigSettingPtzBinding> {
    private static final String TAG = "DeviceConfigSettingPTZFragment";
    /**
     * Set in onAttach; the host must be a DeviceConfigSettingActivity, because the cast there
     * throws otherwise.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * The shared object from GlobalDefines.sDeviceConfigure, changed in place by onBackPressed. It
     * stays null when the V60 device info was not fetched; then both rows are hidden and back only
     * pops the stack.
     */
    private DeviceXParam mDeviceXParam;
    /**
     * Request counter, raised when a request starts and when its loading dialog is cancelled. A
     * worker keeps the value it started with and acts on its result only while the two still
     * match.
     */
    private int mPTZRotatingSpeedConfigThreadID = 0;

    public static DeviceConfigSettingPTZFragment newInstance() {
        return new DeviceConfigSettingPTZFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Clicks on these ids are routed to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_ptz_speed_reduce_horizontal, R.id.btn_ptz_speed_add_horizontal,
                R.id.btn_ptz_speed_reduce_vertical, R.id.btn_ptz_speed_add_vertical};
    }

    @Override
    protected void onClicked(View view) {
        int resID = view.getId();
        if (resID == R.id.btn_left_common_top_bar) {
            // The top bar back button takes the same save path as system back.
            onBackPressed();
        } else if (resID == R.id.btn_ptz_speed_reduce_horizontal) {
            // Steps the bar by one; SeekBar clamps the value to 0..max, and a real change reaches
            // the listener, which refreshes labels and buttons.
            binding.sbPtzSpeedHorizontal.setProgress(binding.sbPtzSpeedHorizontal.getProgress() - 1);
        } else if (resID == R.id.btn_ptz_speed_add_horizontal) {
            binding.sbPtzSpeedHorizontal.setProgress(binding.sbPtzSpeedHorizontal.getProgress() + 1);
        } else if (resID == R.id.btn_ptz_speed_reduce_vertical) {
            binding.sbPtzSpeedVertical.setProgress(binding.sbPtzSpeedVertical.getProgress() - 1);
        } else if (resID == R.id.btn_ptz_speed_add_vertical) {
            binding.sbPtzSpeedVertical.setProgress(binding.sbPtzSpeedVertical.getProgress() + 1);

        }
    }

    @Override
    public void initViews(View view) {
        // 标题
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_ptz);

        // 初始化数据
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        }

        // The device-reported maximum is used only on new-platform logins; otherwise the bars keep
        // the maximum from the layout.
        if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null) {
                int maxSpeed = mActivity.mDeviceInfo.getDevAbility().getPTZMaxSpeed();
                LogUtil.d(TAG, "initViews: maxSpeed=" + maxSpeed);
                if (maxSpeed > 0) {
                    // A maximum speed of N maps to progress 0..N-1; for example maxSpeed 10 gives
                    // bar max 9 and end label "10".
                    binding.sbPtzSpeedVertical.setMax(maxSpeed - 1);
                    binding.tvPtzSpeedEndVertical.setText(String.valueOf(maxSpeed));

                    binding.sbPtzSpeedHorizontal.setMax(maxSpeed - 1);
                    binding.tvPtzSpeedEndHorizontal.setText(String.valueOf(maxSpeed));
                }
            }
        }

        // 根据设备参数来设置界面布局
        if (mDeviceXParam != null) {
            // A stored value of 0 or less hides that axis, and onBackPressed then skips it. A
            // value of 5 sets progress 4. The label update is called directly because the listener
            // is not attached yet.
            if (mDeviceXParam.getPtzHSensitivity() > 0) {
                binding.clPtzRotatingSpeedHorizontal.setVisibility(View.VISIBLE);
                binding.sbPtzSpeedHorizontal.setProgress(mDeviceXParam.getPtzHSensitivity() - 1);
                doOnHorizontalProgressChanged(mDeviceXParam.getPtzHSensitivity() - 1);
            } else {
                binding.clPtzRotatingSpeedHorizontal.setVisibility(View.GONE);
            }
            if (mDeviceXParam.getPtzVSensitivity() > 0) {
                binding.clPtzRotatingSpeedVertical.setVisibility(View.VISIBLE);
                binding.sbPtzSpeedVertical.setProgress(mDeviceXParam.getPtzVSensitivity() - 1);
                doOnVerticalProgressChanged(mDeviceXParam.getPtzVSensitivity() - 1);
            } else {
                binding.clPtzRotatingSpeedVertical.setVisibility(View.GONE);
            }
        } else {
            binding.clPtzRotatingSpeedHorizontal.setVisibility(View.GONE);
            binding.clPtzRotatingSpeedVertical.setVisibility(View.GONE);
        }

        // 滑动监听
        binding.sbPtzSpeedHorizontal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                doOnHorizontalProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.sbPtzSpeedVertical.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                doOnVerticalProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Three display states: at 0 the start label is highlighted and minus is disabled; at max the
     * end label is highlighted and plus is disabled; in between a floating label shows the value.
     */
    private void doOnHorizontalProgressChanged(int progress) {
        int max = binding.sbPtzSpeedHorizontal.getMax();
        if (progress == 0) {  // 当前为最小值
            binding.tvPtzSpeedProgressHorizontal.setVisibility(View.GONE);
            binding.tvPtzSpeedStartHorizontal.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvPtzSpeedEndHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.btnPtzSpeedReduceHorizontal.setEnabled(false);
            binding.btnPtzSpeedAddHorizontal.setEnabled(true);
        } else if (progress == max) { // 当前为最大值
            binding.tvPtzSpeedProgressHorizontal.setVisibility(View.GONE);
            binding.tvPtzSpeedStartHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndHorizontal.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.btnPtzSpeedAddHorizontal.setEnabled(false);
            binding.btnPtzSpeedReduceHorizontal.setEnabled(true);
        } else {
            binding.tvPtzSpeedProgressHorizontal.setVisibility(View.VISIBLE);
            binding.tvPtzSpeedStartHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndHorizontal.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvPtzSpeedProgressHorizontal.getLayoutParams();
            // The bias places the floating label along the bar; progress 3 with max 9 gives about
            // 0.33. This branch needs 0 < progress < max, so max is at least 2 and never zero.
            layoutParams.horizontalBias = (float) Integer.valueOf(progress).intValue() / max;
            binding.tvPtzSpeedProgressHorizontal.setLayoutParams(layoutParams);
            // Shown as one-based, matching the stored speed.
            binding.tvPtzSpeedProgressHorizontal.setText(String.valueOf(progress + 1));
            binding.btnPtzSpeedReduceHorizontal.setEnabled(true);
            binding.btnPtzSpeedAddHorizontal.setEnabled(true);
        }
    }

    /**
     * Mirror of the horizontal handler for the vertical bar's views.
     */
    private void doOnVerticalProgressChanged(int progress) {
        int max = binding.sbPtzSpeedVertical.getMax();
        if (progress == 0) {  // 当前为最小值
            binding.tvPtzSpeedProgressVertical.setVisibility(View.GONE);
            binding.tvPtzSpeedStartVertical.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.tvPtzSpeedEndVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.btnPtzSpeedReduceVertical.setEnabled(false);
            binding.btnPtzSpeedAddVertical.setEnabled(true);
        } else if (progress == max) { // 当前为最大值
            binding.tvPtzSpeedProgressVertical.setVisibility(View.GONE);
            binding.tvPtzSpeedStartVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndVertical.setTextColor(getResources().getColor(R.color.ColorBlue));
            binding.btnPtzSpeedAddVertical.setEnabled(false);
            binding.btnPtzSpeedReduceVertical.setEnabled(true);
        } else {
            binding.tvPtzSpeedProgressVertical.setVisibility(View.VISIBLE);
            binding.tvPtzSpeedStartVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            binding.tvPtzSpeedEndVertical.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvPtzSpeedProgressVertical.getLayoutParams();
            layoutParams.horizontalBias = (float) Integer.valueOf(progress).intValue() / max;
            binding.tvPtzSpeedProgressVertical.setLayoutParams(layoutParams);
            binding.tvPtzSpeedProgressVertical.setText(String.valueOf(progress + 1));
            binding.btnPtzSpeedReduceVertical.setEnabled(true);
            binding.btnPtzSpeedAddVertical.setEnabled(true);
        }
    }

    /**
     * Always returns true, so the back press counts as handled here.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        boolean isChanged = false;
        // Turns zero-based progress back into one-based speeds.
        int horizontalValue = binding.sbPtzSpeedHorizontal.getProgress() + 1;
        int verticalValue = binding.sbPtzSpeedVertical.getProgress() + 1;
        if (mDeviceXParam != null) {
            // Only axes with a positive stored value are compared. A stored 5 with the bar at
            // progress 6 gives 7, which is written back and marks a change.
            if (mDeviceXParam.getPtzHSensitivity() > 0 && horizontalValue != mDeviceXParam.getPtzHSensitivity()) {
                isChanged = true;
                mDeviceXParam.setPtzHSensitivity(horizontalValue);
            }
            if (mDeviceXParam.getPtzVSensitivity() > 0 && verticalValue != mDeviceXParam.getPtzVSensitivity()) {
                isChanged = true;
                mDeviceXParam.setPtzVSensitivity(verticalValue);
            }
            // On a change the fragment stays until the worker's posted result finishes the
            // activity; with no change the back stack is popped.
            if (isChanged) {
                setPTZRotatingSpeedConfig();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    //	设置云台旋转速度配置
    private void setPTZRotatingSpeedConfig() {
        LogUtil.d(TAG, "setPTZRotatingSpeedConfig() called");
        // Raised before the dialog opens, so any earlier worker's result no longer matches and is
        // dropped.
        mPTZRotatingSpeedConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                // Cancelling raises the counter, so the running worker's outcome leads to no toast
                // and no finish.
                mPTZRotatingSpeedConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // This field initializer captures the counter on the UI thread when the request is
            // created.
            int threadID = mPTZRotatingSpeedConfigThreadID;

            @Override
            public void run() {
                // Falls back to a fresh settings login when the activity holds none.
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }

                // Kept as the result when no send is attempted.
                int result = -257;
                LogUtil.d(TAG, "setPTZRotatingSpeedConfig threadID = " + threadID + " " + mPTZRotatingSpeedConfigThreadID);
                // Skips sending if the request was cancelled or superseded before this point.
                if (threadID == mPTZRotatingSpeedConfigThreadID && !Thread.interrupted()) {
                    // New-platform devices take both sensitivities in a single call.
                    if (loginHandle != null && loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        result = DeviceParamSetting.setDevicePTZSensitivity(mActivity.mDeviceInfo, loginHandle, mDeviceXParam.getPtzHSensitivity(), mDeviceXParam.getPtzVSensitivity());
                    } else {
                        // Older devices get up to three attempts. An attempt without a successful
                        // login only logs in again and uses up its turn; a LOGIN_AGAIN result also
                        // logs in again. For example: attempt 1 logs in, attempt 2 sends, and
                        // success stops the loop.
                        for (int index = 0; index < 3; index++) {
                            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false);
                            } else {
                                try {
                                    // An IOException is only printed; the loop goes on with the
                                    // previous handle.
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                continue;
                            }

                            if (result == ResultCode.RESULT_CODE_SUCCESS) {
                                break;
                            } else if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                }
                LogUtil.d(TAG, "setPTZRotatingSpeedConfig run: result=" + result);
                int finalResult = result;
                // The outcome reaches the UI thread only through the fragment handler; without it
                // the loading dialog is not dismissed here.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the latest, uncancelled request dismisses the dialog. Both
                            // success and failure show a toast and then finish the activity.
                            if (mActivity != null && threadID == mPTZRotatingSpeedConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.finish();
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                    mActivity.finish();
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
