/*
 * Lets the user choose one of three device power modes (codes 4, 2 and 1) and sends the choice to
 * the device. initViews reads the cached device parameters to mark the current mode. A tap on a
 * different mode asks for confirmation, writes the new mode into the parameter object and starts
 * setPowerModeConfig. That method sends the parameters on a worker thread, retrying the login as
 * needed, and posts the outcome back through the fragment handler. A request counter shared by the
 * UI and the worker makes cancelled or superseded requests be ignored.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingPowerModeBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

public class DeviceConfigSettingPowerModeFragment extends BaseFragment<FragmentConfigSettingPowerModeBinding> {
    private static final String TAG = "DeviceConfigSettingPowerModeFragment";
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam;
    /**
     * The single highlighted mode (4, 1 or 2) taken from the power-mode bits; it stays 0 when
     * nothing matched or the screen shows only the current-mode label, so any selectable tap then
     * opens the dialog.
     */
    private int mOldMode = 0;
    /**
     * The raw power-mode value read on open, written back into the parameter object when a request
     * fails or is cancelled.
     */
    private int mOldPowerMode = 0;
    private CommonBottomDialog mConfirmDialog = null;

    public static DeviceConfigSettingPowerModeFragment newInstance() {
        return new DeviceConfigSettingPowerModeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host, so this fragment can only be attached to a DeviceConfigSettingActivity;
        // any other host throws ClassCastException.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.ll_smart_mode,
                R.id.ll_battery_mode,
                R.id.ll_long_mode
        };
    }

    @Override
    protected void onClicked(View v) {
        // The codes passed here are the same bits that initViews tests to find the current mode.
        switch (v.getId()) {
            case R.id.ll_smart_mode:
                showConfirmDialog(4);
                break;
            case R.id.ll_battery_mode:
                showConfirmDialog(2);
                break;
            case R.id.ll_long_mode:
                showConfirmDialog(1);
                break;
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);
        // Uses the cached parameters only after a successful device-info read; otherwise
        // mDeviceXParam stays null and no row is marked.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        }

        if (mDeviceXParam != null) {
            mOldPowerMode = mDeviceXParam.getPowerMode();
            // A power mode of 0 or below leaves the layout as inflated.
            if (mDeviceXParam.getPowerMode() > 0) {
                // With power source 1 only the fixed current-mode label is shown, and the
                // selectable rows are hidden, so no mode can be picked.
                if (mDeviceXParam.getPowerSource() == 1) {
                    binding.tvCurrentMode.setText(R.string.power_mode_long);
                    binding.llCurrentMode.setVisibility(View.VISIBLE);
                    binding.llSmartMode.setVisibility(View.GONE);
                    binding.llBatteryAndLongMode.setVisibility(View.GONE);
                } else {
                    // Bits are tested in the order 4, 1, 2, so the first match wins when several
                    // are set: 5 (4|1) marks smart mode and 3 (1|2) marks long mode.
                    if ((mDeviceXParam.getPowerMode() & 4) == 4) {
                        mOldMode = 4;
                        binding.llCurrentMode.setVisibility(View.GONE);
                        binding.ivSelectSmart.setVisibility(View.VISIBLE);
                        binding.llSmartMode.setVisibility(View.VISIBLE);
                        binding.ivSelectBattery.setVisibility(View.INVISIBLE);
                        binding.llBatteryMode.setVisibility(View.VISIBLE);
                        binding.ivSelectLong.setVisibility(View.INVISIBLE);
                        binding.llLongMode.setVisibility(View.VISIBLE);
                    } else if ((mDeviceXParam.getPowerMode() & 1) == 1) {
                        mOldMode = 1;
                        binding.llCurrentMode.setVisibility(View.GONE);
                        binding.ivSelectSmart.setVisibility(View.INVISIBLE);
                        binding.llSmartMode.setVisibility(View.VISIBLE);
                        binding.ivSelectBattery.setVisibility(View.INVISIBLE);
                        binding.llBatteryMode.setVisibility(View.VISIBLE);
                        binding.ivSelectLong.setVisibility(View.VISIBLE);
                        binding.llLongMode.setVisibility(View.VISIBLE);
                    } else if ((mDeviceXParam.getPowerMode() & 2) == 2) {
                        mOldMode = 2;
                        binding.llCurrentMode.setVisibility(View.GONE);
                        binding.ivSelectSmart.setVisibility(View.INVISIBLE);
                        binding.llSmartMode.setVisibility(View.VISIBLE);
                        binding.ivSelectBattery.setVisibility(View.VISIBLE);
                        binding.llBatteryMode.setVisibility(View.VISIBLE);
                        binding.ivSelectLong.setVisibility(View.INVISIBLE);
                        binding.llLongMode.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment rather than finishing the activity; returning true marks the back
        // press as handled.
        mActivity.getSupportFragmentManager().popBackStack();
        return true;
    }

    private void showConfirmDialog(int selectMode) {
        LogUtil.d(TAG, "showConfirmDialog() called with: selectMode = [" + selectMode + "], mOldMode=" + mOldMode);
        // Tapping the mode that is already selected does nothing, so no reboot prompt is shown.
        if (selectMode != mOldMode) {
            mConfirmDialog = new CommonBottomDialog(mActivity)
                    .setContentText(R.string.power_mode_reboot)
                    .setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mConfirmDialog.dismiss();
                            LogUtil.d(TAG, "showConfirmDialog-onClickConfirm: selectMode=" + selectMode);
                            // The new mode is stored in the shared parameter object before
                            // sending, because setPowerModeConfig sends that object as a whole.
                            mDeviceXParam.setPowerMode(selectMode);
                            setPowerModeConfig();
                        }

                        @Override
                        public void onClickCancel() {
                        }
                    });
            mConfirmDialog.show();
        }
    }

    /**
     * Request counter. Each new request and each cancel increments it. The worker and its posted
     * callback compare it with their own captured value, so only the latest request that was not
     * cancelled acts.
     */
    private int mPowerModeConfigThreadID = 0;

    private void setPowerModeConfig() {
        LogUtil.d(TAG, "setPowerModeConfig() called");
        mPowerModeConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the loading dialog invalidates the pending result and sets the shared
                // parameter object back to the mode read when the screen opened. The worker
                // thread keeps running, and the device may still apply the setting.
                mPowerModeConfigThreadID++;
                if (mDeviceXParam != null) {
                    mDeviceXParam.setPowerMode(mOldPowerMode);
                }
            }
        });
        new Thread(new Runnable() {
            // Captured on the UI thread when the Runnable is built, before start, so it identifies
            // this request.
            final int threadID = mPowerModeConfigThreadID;

            @Override
            public void run() {
                final int maxRetryTimes = 3;
                // Starts as a non-success value, so a run that never reaches setDeviceParam, such
                // as one where every attempt is spent logging in, is reported as a failure.
                int result = -257;
                // Reuses the activity's login if it exists; otherwise it logs in once before the
                // retry loop.
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.d(TAG, "setPowerModeConfig threadID = " + threadID + " " + mPowerModeConfigThreadID);
                // Skips all device work if the request was already cancelled; Thread.interrupted
                // also clears the interrupt flag.
                if (threadID == mPowerModeConfigThreadID && !Thread.interrupted()) {
                    // Each pass either logs in or sends, so the three passes are shared between
                    // both. For example, with no valid handle: pass 0 logs in, pass 1 sends and
                    // gets a login-again result, pass 2 logs in again, and the loop ends with that
                    // failure.
                    for (int i = 0; i < maxRetryTimes; i++) {
                        if (mLoginHandle == null || mLoginHandle.getnResult() != ResultCode.RESULT_CODE_SUCCESS) {
                            try {
                                mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, mLoginHandle, false, true);
                            if (result == ResultCode.RESULT_CODE_SUCCESS) {
                                break;
                            }
                            // Other failure codes retry on the next pass with the same handle.
                            if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                LogUtil.d(TAG, "setPowerModeConfig run: result=" + result);
                // With no handler the result is dropped and the loading dialog is left showing.
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mActivity == null) {
                                return;
                            }
                            // Checked again on the UI thread, because a cancel can arrive while
                            // the request is still in progress.
                            if (threadID == mPowerModeConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    // Success closes the whole settings activity, not just this
                                    // fragment.
                                    mActivity.finish();
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                    // On failure the parameter object is set back to the mode read
                                    // on open, so it matches what the device still holds.
                                    if (mDeviceXParam != null) {
                                        mDeviceXParam.setPowerMode(mOldPowerMode);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

}
