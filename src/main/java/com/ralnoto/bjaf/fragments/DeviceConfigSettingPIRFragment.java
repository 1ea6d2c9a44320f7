/*
 * Lets the user view and change a device's PIR sensitivity. It reads the current value from the
 * global device configuration and writes changes back to the device on a background thread. Values
 * from 100 up to the last entry of the new sensitivity table get a switch and a seek bar that save
 * each change at once. Other values get a four-option list (1, 2, 3, 10) that is saved only when
 * the user leaves. Both paths edit DeviceXParam in place and call setPIRSensitivityConfig, which
 * uses a counter to ignore results from superseded or cancelled saves.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingPirBinding;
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

/**
 * The hosting activity must be a DeviceConfigSettingActivity, whose login handle, device info,
 * loading dialog and toasts this fragment uses.
 */
public class DeviceConfigSettingPIRFragment extends BaseFragment<FragmentConfigSettingPirBinding> {
    private static final String TAG = "DeviceConfigSettingPIRFragment";
    /**
     * Parameters taken from the global device configuration; setPIRSensitivityConfig sends their
     * sensitivity field. They stay null when device info was not loaded, which turns saving on
     * back into a plain pop.
     */
    private DeviceXParam mDeviceXParam;
    private DeviceConfigSettingActivity mActivity;
    /**
     * Last chosen (list) or last confirmed (seek bar) sensitivity; -1 means nothing has been
     * chosen yet, so onBackPressed leaves without saving.
     */
    private int mPIRSensitivity = -1;
    /**
     * Each save and each cancel increments this. A save thread delivers its result only while its
     * captured copy still equals this value, so older or cancelled saves are ignored.
     */
    private int mPIRSensitivityConfigThreadID = 0;
    /**
     * Holds the device value from before a list-layout save, so it can be restored if that save is
     * cancelled or fails.
     */
    private int mOldPIRSensitivity = -1;
    /**
     * Selects which layout's rules apply: seek-bar saves that roll back in place, or list saves
     * that close the activity.
     */
    private boolean isNewVersion = false;

    public static DeviceConfigSettingPIRFragment newInstance() {
        return new DeviceConfigSettingPIRFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.ll_close, R.id.ll_hight, R.id.ll_normal, R.id.ll_low};
    }

    @Override
    protected void onClicked(View v) {
        // List options map to sensitivity codes: close 10, high 3, normal 2, low 1. Clicking only
        // marks the choice; the save happens on back.
        switch (v.getId()) {
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.ll_close:
                onOptionSelected(10);
                break;
            case R.id.ll_hight:
                onOptionSelected(3);
                break;
            case R.id.ll_normal:
                onOptionSelected(2);
                break;
            case R.id.ll_low:
                onOptionSelected(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_pir);
        // Without successfully loaded device info, neither layout is initialised and mDeviceXParam
        // stays null.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            int sensitivity = mDeviceXParam.getnPIRSensitivity();

            LogUtil.e(TAG, "mDeviceXParam.getnPIRSensitivity()=" + sensitivity);
            // For example, 100 (PIR off) or any value up to the table's last entry picks the new
            // layout, while a value such as 2 picks the old list.
            if (sensitivity >= 100 && sensitivity <= Defines.PIR_SENSITIVITY_NEW[9]) {
                initNewVersionPIRLayout(sensitivity);
            } else {
                initOldVersionPIRLayout(sensitivity);
            }
        }
        // For devices with super standby mode the close option and its divider are hidden, so PIR
        // cannot be switched off from the list.
        if (mDeviceXParam != null && mDeviceXParam.isSupportSuperStandbyMode()) {
            binding.tvPirLevelTips.setText(getString(R.string.adjust_change_camera_human_infrared_sensitivity));
            binding.llClose.setVisibility(View.GONE);
            binding.viewLineClose.setVisibility(View.GONE);
            // In super standby mode the sensitivity options are greyed out and disabled
            if ((mDeviceXParam.getPowerMode() & 8) == 8) {
                binding.llHight.setBackgroundResource(R.color.ColorWhiteTranslucence);
                binding.llNormal.setBackgroundResource(R.color.ColorWhiteTranslucence);
                binding.llLow.setBackgroundResource(R.color.ColorWhiteTranslucence);
                binding.tvSelectHigh.setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavierTranslucence));
                binding.tvSelectNormal.setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavierTranslucence));
                binding.tvSelectLow.setTextColor(getContext().getResources().getColor(R.color.ColorGrayHeavierTranslucence));
                // Disabling the rows also stops their clicks, so the choice cannot change while in
                // this mode.
                binding.llHight.setEnabled(false);
                binding.llNormal.setEnabled(false);
                binding.llLow.setEnabled(false);
                binding.tvSuperStandbyModePirTips.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initNewVersionPIRLayout(int sensitivity) {
        isNewVersion = true;
        binding.nsvNewVersionPirLayout.setVisibility(View.VISIBLE);
        binding.llOldVersionPirLayout.setVisibility(View.GONE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_pir_sensitivity_setting);
        // Set before the seek bar is initialised, because initialisation reads it to place the
        // thumb.
        mPIRSensitivity = sensitivity;
        initSensitivitySeekBar();
        // A sensitivity of 100 means PIR is switched off
        if (sensitivity == 100) {
            // The checkbox state is set before its listener is attached, so initialising sends
            // nothing to the device.
            binding.cbOpenPir.setChecked(false);
            binding.clNewVersionPirLayout.setVisibility(View.GONE);
        } else {
            binding.cbOpenPir.setChecked(true);
            binding.clNewVersionPirLayout.setVisibility(View.VISIBLE);
        }

        binding.cbOpenPir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    int powerMode = mDeviceXParam.getPowerMode();
                    LogUtil.i(TAG, "powerMode=" + powerMode);
                    // PIR cannot be switched on while the device is in super standby mode
                    if ((powerMode & 8) == 8) {
                        mActivity.showToast(R.string.str_pir_human_detect_tips1);
                        // Unchecking re-enters this listener with isChecked false, which writes
                        // 100 and sends it if the stored value differs.
                        binding.cbOpenPir.setChecked(false);
                    } else {
                        // Switching on restarts at the first table entry, which is the seek bar's
                        // lowest position.
                        if (mDeviceXParam.getnPIRSensitivity() != Defines.PIR_SENSITIVITY_NEW[0]) {
                            mDeviceXParam.setnPIRSensitivity(Defines.PIR_SENSITIVITY_NEW[0]);
                            setPIRSensitivityConfig();
                            binding.sbSensitivity.setProgress(getPIRSensitivityProgress(Defines.PIR_SENSITIVITY_NEW[0]));
                        }

                    }
                } else {
                    // 100 is sent as the off value; nothing is sent when 100 is already stored.
                    if (mDeviceXParam.getnPIRSensitivity() != 100) {
                        mDeviceXParam.setnPIRSensitivity(100);
                        setPIRSensitivityConfig();
                    }
                }
            }
        });

    }

    private void initOldVersionPIRLayout(int sensitivity) {
        isNewVersion = false;
        binding.llOldVersionPirLayout.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cofing_setting_pir);
        binding.clNewVersionPirLayout.setVisibility(View.GONE);
        binding.nsvNewVersionPirLayout.setVisibility(View.GONE);

        // Ticks the device's current option and records it as mPIRSensitivity, so leaving without
        // a change sends nothing.
        onOptionSelected(sensitivity);
    }

    private void initSensitivitySeekBar() {
        LogUtil.i(TAG, "initSensitivitySeekBar mPIRSensitivity=" + mPIRSensitivity);
        // Out-of-range values leave the seek bar without a listener, so it cannot save anything.
        if (mPIRSensitivity >= 100 && mPIRSensitivity <= Defines.PIR_SENSITIVITY_NEW[9]) {

            binding.sbSensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The range view grows in steps of its initial width: progress 0 gives one
                    // step and progress 4 gives five.
                    binding.trvRange.setWidth(binding.trvRange.getInitWidth() * (progress + 1));

                    ConstraintLayout.LayoutParams rlParams = (ConstraintLayout.LayoutParams) binding.trvRange.getLayoutParams();
                    // Clears the right-side constraint so the view is no longer tied to the
                    // parent's right edge.
                    rlParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                    binding.trvRange.setLayoutParams(rlParams);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Progress is an offset from the first table entry, so progress 0 sends that
                    // entry and progress 4 sends that entry plus 4.
                    int sensitivity = seekBar.getProgress() + Defines.PIR_SENSITIVITY_NEW[0];
                    LogUtil.e(TAG, "\u8fdb\u5ea6\u6761\u9009\u62e9\u7075\u654f\u5ea6:" + sensitivity);
                    // Only a value that differs from the stored one is saved, so releasing the
                    // thumb where it started sends nothing.
                    if (mDeviceXParam != null && mDeviceXParam.getnPIRSensitivity() != sensitivity) {
                        mDeviceXParam.setnPIRSensitivity(sensitivity);
                        setPIRSensitivityConfig();
                    }
                }
            });
            // When the value lies outside the table, the result is -1. For example, 100 for off
            // gives -1 if it lies below the first entry; the label then shows 0 and the bar keeps
            // its position.
            int pirSensitivityProgress = getPIRSensitivityProgress(mPIRSensitivity);
            binding.tvCurPirSensitivity.setText(requireContext().getString(R.string.str_cur_sensitivity, pirSensitivityProgress+1));
            if(pirSensitivityProgress != -1){
                binding.sbSensitivity.setProgress(pirSensitivityProgress);
            }
        } else {
            LogUtil.e(TAG, "initSensitivitySeekBar mPIRSensitivity=" + mPIRSensitivity + "  \u8fd9\u4e0d\u5728\u65b0\u7248\u7684PIR\u7075\u654f\u5ea6\u8303\u56f4\u5185");
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed() called");
        // Only the list layout saves on leaving, and only when a choice was made that differs from
        // the device's value. The save's result then finishes the activity, so the fragment is not
        // popped here.
        if (mPIRSensitivity != -1
                && mDeviceXParam != null
                && mDeviceXParam.getnPIRSensitivity() != mPIRSensitivity
                && !isNewVersion
        ) {
            // Kept so a cancelled or failed save can put the previous value back.
            mOldPIRSensitivity = mDeviceXParam.getnPIRSensitivity();
            mDeviceXParam.setnPIRSensitivity(mPIRSensitivity);
            setPIRSensitivityConfig();
            return true;
        }

        mActivity.getSupportFragmentManager().popBackStack();
        return true;
    }

    private void onOptionSelected(int pirSensitivity) {
        LogUtil.d(TAG, "onOptionSelected() called with: pirSensitivity = [" + pirSensitivity + "]");
        // Any value is stored, but only 10, 3, 2 and 1 show a tick; any other value leaves all
        // four unticked.
        mPIRSensitivity = pirSensitivity;
        binding.ivSelectClose.setVisibility(pirSensitivity == 10 ? View.VISIBLE : View.GONE);
        binding.ivSelectHigh.setVisibility(pirSensitivity == 3 ? View.VISIBLE : View.GONE);
        binding.ivSelectNormal.setVisibility(pirSensitivity == 2 ? View.VISIBLE : View.GONE);
        binding.ivSelectLow.setVisibility(pirSensitivity == 1 ? View.VISIBLE : View.GONE);
    }

    private void setPIRSensitivityConfig() {
        LogUtil.d(TAG, "setPIRSensitivityConfig() called");
        // A new ID invalidates any save still running, so only the latest save reports back.
        mPIRSensitivityConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Bumping the ID on cancel makes the running save's result be dropped when it
                // arrives.
                mPIRSensitivityConfigThreadID++;
                // The list layout also rolls back the value it was about to save.
                if (!isNewVersion && mDeviceXParam != null) {
                    mDeviceXParam.setnPIRSensitivity(mOldPIRSensitivity);
                }
            }
        });

        Thread setPIRSensitivityConfigThread = new Thread(new Runnable() {
            // Captured when the Runnable is created, right after the increment above.
            int threadID = mPIRSensitivityConfigThreadID;

            @Override
            public void run() {
                LoginHandle loginHandle;
                // Starting value, reported unchanged when no send is attempted.
                int result = -257;
                loginHandle = mActivity.mLoginHandle;
                // Falls back to a fresh login when the activity holds no handle.
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.d(TAG, "setPIRSensitivityConfigThread threadID = " + threadID + " " + mPIRSensitivityConfigThreadID);
                // A save that was superseded during login skips sending altogether.
                if (threadID == mPIRSensitivityConfigThreadID) {
                    if (!Thread.interrupted()) {
                        // Up to three attempts, logging in again when needed
                        for (int i = 0; i < 3; i++) {
                            // Each pass either sends with a valid handle or only logs in. A pass
                            // spent logging in sends nothing, so fewer than three sends happen
                            // when logins are needed.
                            if (loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                                result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, loginHandle, false);
                                if (result == ResultCode.RESULT_CODE_SUCCESS) {
                                    break;
                                } else {
                                    // Only this result code triggers a re-login after a send; any
                                    // other failure retries with the same handle.
                                    if (result == ResultCode.RESULT_CODE_LOGIN_AGAIN) {
                                        try {
                                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "setPIRSensitivityConfigThread run: result=" + result);
                int finalResult = result;
                // Results are handed to the fragment's handler so view updates run on its thread;
                // with no handler nothing is updated.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stale or cancelled saves stop here without touching the dialog or
                            // the views.
                            if (mActivity != null && threadID == mPIRSensitivityConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if(isNewVersion){
                                    if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                        LogUtil.e(TAG, "\u7075\u654f\u5ea6\u8bbe\u7f6e\u6210\u529f" + mDeviceXParam.getnPIRSensitivity());
                                        // A confirmed value becomes the rollback point for later
                                        // failures.
                                        mPIRSensitivity = mDeviceXParam.getnPIRSensitivity();
                                        binding.tvCurPirSensitivity.setText(requireContext().getString(R.string.str_cur_sensitivity, getPIRSensitivityProgress(mPIRSensitivity)+1));
                                        // Both 100 and 0 are treated as off, which hides the
                                        // slider panel.
                                        if(mPIRSensitivity == 100 || mPIRSensitivity == 0) {
                                            binding.clNewVersionPirLayout.setVisibility(View.GONE);
                                        } else {
                                            binding.clNewVersionPirLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        LogUtil.e(TAG, "\u7075\u654f\u5ea6\u8bbe\u7f6e\u5931\u8d25\uff1a\u7075\u654f\u5ea6\u56de\u9000\u5230" + mPIRSensitivity);
                                        // On failure, the last confirmed value goes back into the
                                        // parameters and the thumb returns to its position.
                                        mDeviceXParam.setnPIRSensitivity(mPIRSensitivity);
                                        binding.sbSensitivity.setProgress(getPIRSensitivityProgress(mPIRSensitivity));
                                        mActivity.showToast(R.string.str_setting_failure);
                                    }
                                }else{
                                    if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                        mActivity.showToast(R.string.str_setting_success);
                                        mActivity.finish();
                                    } else {
                                        // The list layout closes the activity either way, first
                                        // restoring the old value on failure.
                                        mDeviceXParam.setnPIRSensitivity(mOldPIRSensitivity);
                                        mActivity.showToast(R.string.str_setting_failure);
                                        mActivity.finish();
                                    }
                                }

                            }
                        }
                    });
                }
            }
        });
        setPIRSensitivityConfigThread.start();
    }


    // Maps a new-version PIR sensitivity to its seek bar progress (0 ~ 9), or -1 if out of range
    private int getPIRSensitivityProgress(int pirSensitivity) {
        if (pirSensitivity < Defines.PIR_SENSITIVITY_NEW[0] || pirSensitivity > Defines.PIR_SENSITIVITY_NEW[9]) {
            return -1;
        }
        // A value of 105, if within the table bounds, gives 105 % 100 - 1 = 4.
        return pirSensitivity % 100 - 1;
    }


}
