/*
 * Edits the device's thermal configuration, taken from the global device configuration, and sends
 * it back when the page is left. mThermalConfigInfo is the working object: the switch listener
 * writes to it, the input dialog stores thresholds through fromDisplay, and the plus and minus
 * buttons step the difference. mOriginalInfo is a separate snapshot taken in initViews. On back,
 * isModified compares the two, and only a change triggers setThermalConfig; it runs on a worker
 * thread behind a generation counter and finishes the activity once the result arrives. All stored
 * values stay in tenths of Celsius, and only the text shown is converted by the unit helpers.
 */
package com.ralnoto.bjaf.fragments;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.DialogTemperatureEditInputLayoutBinding;
import com.ralnoto.bjaf.databinding.FragmentConfigSettingTemperatureBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.TemperatureUnitDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceThermalConfigSetting;
import com.ralnoto.sdk.setting.ThermalConfigInfo;

import java.util.Locale;

/*
 * 设备设置-体温检测: the high and low temperature alarms (switch, threshold, sound), the cry
 * detection switch, the temperature difference and the temperature unit. Like the other setting
 * pages, changes are kept until back and then sent to the device in one go; the page then closes
 * the settings screen. Temperatures are kept by the device in tenths of a degree Celsius (as the
 * player's thermal reading).
 */
public class DeviceConfigSettingTemperatureFragment extends BaseFragment<FragmentConfigSettingTemperatureBinding> {
    private static final String TAG = "DeviceConfigSettingTemperatureFragment";

    private DeviceConfigSettingActivity mActivity;
    /**
     * Stays null when no configuration was loaded. In that case the main layout is hidden, and
     * onClicked and onBackPressed only handle leaving the page.
     */
    private ThermalConfigInfo mThermalConfigInfo;
    /**
     * The values as loaded, to tell on back whether anything changed.
     */
    private ThermalConfigInfo mOriginalInfo;
    /**
     * Generation counter for the save. A start or a cancel of the loading dialog increments it,
     * and a posted result with an older value is dropped.
     */
    private int mSetThermalConfigThreadID = 0;

    public static DeviceConfigSettingTemperatureFragment newInstance() {
        return new DeviceConfigSettingTemperatureFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.ll_height_temperature_value, R.id.ll_low_temperature_value,
                R.id.iv_add, R.id.iv_reduce, R.id.cl_temperature_unit};
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.device_setting_temperature);
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
        // Read only after a successful configuration read; otherwise the page shows nothing
        // editable.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure != null) {
            mThermalConfigInfo = GlobalDefines.sDeviceConfigure.getThermalInfo();
        }
        if (mThermalConfigInfo == null) {
            binding.llTemperatureSettingMainLayout.setVisibility(View.GONE);
            return;
        }
        // Taken before any listener is attached, so the snapshot holds the values as loaded.
        mOriginalInfo = copyOf(mThermalConfigInfo);

        // Each group is shown only when the device reports supporting it, and the unit row only
        // when Fahrenheit is supported.
        binding.clHeightTemperatureSetting.setVisibility(mThermalConfigInfo.isHasHeightTemperatureConfig() ? View.VISIBLE : View.GONE);
        binding.clLowTemperatureSetting.setVisibility(mThermalConfigInfo.isHasLowTemperatureConfig() ? View.VISIBLE : View.GONE);
        binding.clCryDetectionSetting.setVisibility(mThermalConfigInfo.isHasCryDetectionConfig() ? View.VISIBLE : View.GONE);
        binding.clTemperatureUnit.setVisibility(mThermalConfigInfo.isFTemperatureEnable() ? View.VISIBLE : View.GONE);

        // These checked states are set before the listener exists, so they neither write back nor
        // trigger showSwitchDependents.
        binding.cbHeightTempertaureSwitch.setChecked(mThermalConfigInfo.isHeightTemperatureAlarmSwitch());
        binding.cbHeightTempertaureSoundSwitch.setChecked(mThermalConfigInfo.isHightTemperatureAlarmSoundSwitch());
        binding.cbLowTempertaureSwitch.setChecked(mThermalConfigInfo.isLowTemperatureAlarmSwitch());
        binding.cbLowTempertaureSoundSwitch.setChecked(mThermalConfigInfo.isLowTemperatureAlarmSoundSwitch());
        binding.cbCryDetectionSwitch.setChecked(mThermalConfigInfo.isCryDetectionSwitch());
        showSwitchDependents();

        // One listener serves all five switches and picks the field by view id. After writing the
        // value it refreshes which alarm rows are visible.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = buttonView.getId();
                if (id == R.id.cb_height_tempertaure_switch) {
                    mThermalConfigInfo.setHeightTemperatureAlarmSwitch(isChecked);
                } else if (id == R.id.cb_height_tempertaure_sound_switch) {
                    mThermalConfigInfo.setHightTemperatureAlarmSoundSwitch(isChecked);
                } else if (id == R.id.cb_low_tempertaure_switch) {
                    mThermalConfigInfo.setLowTemperatureAlarmSwitch(isChecked);
                } else if (id == R.id.cb_low_tempertaure_sound_switch) {
                    mThermalConfigInfo.setLowTemperatureAlarmSoundSwitch(isChecked);
                } else if (id == R.id.cb_cry_detection_switch) {
                    mThermalConfigInfo.setCryDetectionSwitch(isChecked);
                }
                showSwitchDependents();
            }
        };
        binding.cbHeightTempertaureSwitch.setOnCheckedChangeListener(listener);
        binding.cbHeightTempertaureSoundSwitch.setOnCheckedChangeListener(listener);
        binding.cbLowTempertaureSwitch.setOnCheckedChangeListener(listener);
        binding.cbLowTempertaureSoundSwitch.setOnCheckedChangeListener(listener);
        binding.cbCryDetectionSwitch.setOnCheckedChangeListener(listener);
        showValues();
    }

    /**
     * The threshold and sound rows of an alarm are shown only while the alarm is on.
     */
    private void showSwitchDependents() {
        binding.llHeightTemperatureSetting.setVisibility(mThermalConfigInfo.isHeightTemperatureAlarmSwitch() ? View.VISIBLE : View.GONE);
        binding.llLowTemperatureSetting.setVisibility(mThermalConfigInfo.isLowTemperatureAlarmSwitch() ? View.VISIBLE : View.GONE);
    }

    private void showValues() {
        binding.tvHeightTemperature.setText(formatTemperature(mThermalConfigInfo.getHeightTemperatureValue()));
        binding.tvLowTemperature.setText(formatTemperature(mThermalConfigInfo.getLowTemperatureValue()));
        binding.tvTemperatureDifferenceValue.setText(formatDifference(mThermalConfigInfo.getTemperatureDifferenceValue()));
        // The two escapes are the single Unicode characters for degree Fahrenheit and degree
        // Celsius.
        binding.tvTemperatureDifferenceUnit.setText(isFahrenheit() ? "\u2109" : "\u2103");
        binding.tvTemperatureUnit.setText(isFahrenheit() ? "\u2109" : "\u2103");
    }

    private boolean isFahrenheit() {
        // A device without Fahrenheit support always shows Celsius, even if its preference flag is
        // set.
        return mThermalConfigInfo.isFTemperatureEnable() && mThermalConfigInfo.isFTemperaturePri();
    }

    /**
     * Tenths of a degree Celsius in the display unit, one decimal, with the unit sign.
     */
    private String formatTemperature(int tenthsCelsius) {
        // Locale.US keeps a dot as the decimal sign. For example, 385 tenths shows as 38.5 Celsius
        // or 101.3 Fahrenheit (38.5 × 9 / 5 + 32).
        return String.format(Locale.US, "%.1f", toDisplay(tenthsCelsius)) + (isFahrenheit() ? "\u2109" : "\u2103");
    }

    /**
     * A difference converts without the 32 degree offset.
     */
    private String formatDifference(int tenthsCelsius) {
        double value = tenthsCelsius / 10.0;
        // For example, 10 tenths shows as 1.0 in Celsius and 1.8 in Fahrenheit.
        return String.format(Locale.US, "%.1f", isFahrenheit() ? value * 9 / 5 : value);
    }

    private double toDisplay(int tenthsCelsius) {
        double celsius = tenthsCelsius / 10.0;
        // For example, 370 tenths gives 37.0 Celsius or 98.6 Fahrenheit.
        return isFahrenheit() ? celsius * 9 / 5 + 32 : celsius;
    }

    private int fromDisplay(double value) {
        double celsius = isFahrenheit() ? (value - 32) * 5 / 9 : value;
        // Inverse of toDisplay, rounded to the nearest tenth of Celsius. For example, 100.0
        // Fahrenheit gives 37.78 Celsius, stored as 378, which shows as 100.0 again (37.8 × 9 / 5
        // + 32 = 100.04).
        return (int) Math.round(celsius * 10);
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
            return;
        }
        // Back works even without a configuration; the other controls need one.
        if (mThermalConfigInfo == null) {
            return;
        }
        if (id == R.id.ll_height_temperature_value) {
            // The dialog title is the row's own label, and true marks the high threshold.
            showTemperatureInputDialog(binding.tvHeightTemperatureSettingTitle.getText().toString(),
                    mThermalConfigInfo.getHeightTemperatureValue(), true);
        } else if (id == R.id.ll_low_temperature_value) {
            showTemperatureInputDialog(binding.tvLowTemperatureSettingTitle.getText().toString(),
                    mThermalConfigInfo.getLowTemperatureValue(), false);
        } else if (id == R.id.iv_add) {
            // Each tap adds one tenth of a degree Celsius, which is 0.18 in Fahrenheit and so can
            // show as a jump of 0.1 or 0.2 at one decimal.
            mThermalConfigInfo.setTemperatureDifferenceValue(mThermalConfigInfo.getTemperatureDifferenceValue() + 1);
            showValues();
        } else if (id == R.id.iv_reduce) {
            // A difference cannot go below zero.
            if (mThermalConfigInfo.getTemperatureDifferenceValue() > 0) {
                mThermalConfigInfo.setTemperatureDifferenceValue(mThermalConfigInfo.getTemperatureDifferenceValue() - 1);
                showValues();
            }
        } else if (id == R.id.cl_temperature_unit) {
            new TemperatureUnitDialog(mActivity)
                    .setData(isFahrenheit() ? TemperatureUnitDialog.TEMPERATURE_UNIT_FAHRENHEIT : TemperatureUnitDialog.TEMPERATURE_UNIT_CELSIUS)
                    .setListener(new TemperatureUnitDialog.IViewClickListener() {
                        @Override
                        public void onSelected(int position) {
                            // Only the preference flag changes. Stored values stay in Celsius
                            // tenths and are redrawn converted.
                            mThermalConfigInfo.setFTemperaturePri(position == TemperatureUnitDialog.TEMPERATURE_UNIT_FAHRENHEIT);
                            showValues();
                        }
                    })
                    .show();
        }
    }

    /**
     * Asks for a threshold in the display unit.
     */
    private void showTemperatureInputDialog(String title, int currentTenthsCelsius, final boolean isHeight) {
        final Dialog dialog = new Dialog(mActivity, R.style.MyDialogStyle);
        final DialogTemperatureEditInputLayoutBinding dialogBinding = DialogTemperatureEditInputLayoutBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.tvDialogBaseTitle.setText(title);
        // Without the signed flag, the keyboard offers digits and a decimal point only.
        dialogBinding.etEditInputTemperatureValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Prefilled with the current value in the display unit, with the cursor placed at the end.
        String current = String.format(Locale.US, "%.1f", toDisplay(currentTenthsCelsius));
        dialogBinding.etEditInputTemperatureValue.setText(current);
        dialogBinding.etEditInputTemperatureValue.setSelection(current.length());
        dialogBinding.ivEditInputTemperatureValue.setOnClickListener(v -> dialogBinding.etEditInputTemperatureValue.setText(""));
        dialogBinding.btnDialogBaseCancel.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.btnDialogBaseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value;
                try {
                    // Empty or unparsable text shows the failure toast and leaves the dialog open
                    // for another try.
                    value = Double.parseDouble(dialogBinding.etEditInputTemperatureValue.getText().toString().trim());
                } catch (NumberFormatException e) {
                    mActivity.showToast(R.string.str_setting_failure);
                    return;
                }
                if (isHeight) {
                    // Stored in tenths of Celsius through fromDisplay, using the unit active at
                    // the moment of confirming.
                    mThermalConfigInfo.setHeightTemperatureValue(fromDisplay(value));
                } else {
                    mThermalConfigInfo.setLowTemperatureValue(fromDisplay(value));
                }
                showValues();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // The sending path closes the activity itself when it completes, so nothing is popped here
        // in that case.
        if (mThermalConfigInfo != null && isModified()) {
            setThermalConfig();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        return true;
    }

    private boolean isModified() {
        // Compares each field this page can edit, including the unit preference; the support flags
        // are not compared because nothing here changes them.
        return mOriginalInfo.isHeightTemperatureAlarmSwitch() != mThermalConfigInfo.isHeightTemperatureAlarmSwitch()
                || mOriginalInfo.getHeightTemperatureValue() != mThermalConfigInfo.getHeightTemperatureValue()
                || mOriginalInfo.isHightTemperatureAlarmSoundSwitch() != mThermalConfigInfo.isHightTemperatureAlarmSoundSwitch()
                || mOriginalInfo.isLowTemperatureAlarmSwitch() != mThermalConfigInfo.isLowTemperatureAlarmSwitch()
                || mOriginalInfo.getLowTemperatureValue() != mThermalConfigInfo.getLowTemperatureValue()
                || mOriginalInfo.isLowTemperatureAlarmSoundSwitch() != mThermalConfigInfo.isLowTemperatureAlarmSoundSwitch()
                || mOriginalInfo.isCryDetectionSwitch() != mThermalConfigInfo.isCryDetectionSwitch()
                || mOriginalInfo.getTemperatureDifferenceValue() != mThermalConfigInfo.getTemperatureDifferenceValue()
                || mOriginalInfo.isFTemperaturePri() != mThermalConfigInfo.isFTemperaturePri();
    }

    private static ThermalConfigInfo copyOf(ThermalConfigInfo src) {
        // A new object holding exactly the fields isModified compares, so later edits to
        // mThermalConfigInfo do not reach the snapshot.
        ThermalConfigInfo copy = new ThermalConfigInfo();
        copy.setHeightTemperatureAlarmSwitch(src.isHeightTemperatureAlarmSwitch());
        copy.setHeightTemperatureValue(src.getHeightTemperatureValue());
        copy.setHightTemperatureAlarmSoundSwitch(src.isHightTemperatureAlarmSoundSwitch());
        copy.setLowTemperatureAlarmSwitch(src.isLowTemperatureAlarmSwitch());
        copy.setLowTemperatureValue(src.getLowTemperatureValue());
        copy.setLowTemperatureAlarmSoundSwitch(src.isLowTemperatureAlarmSoundSwitch());
        copy.setCryDetectionSwitch(src.isCryDetectionSwitch());
        copy.setTemperatureDifferenceValue(src.getTemperatureDifferenceValue());
        copy.setFTemperaturePri(src.isFTemperaturePri());
        return copy;
    }

    private void setThermalConfig() {
        // Incrementing first makes any earlier pending save stale.
        mSetThermalConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mSetThermalConfigThreadID++;
            }
        });
        final int threadID = mSetThermalConfigThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the activity holds no session, a setting login is made here on the worker
                // thread.
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                int result = -257;
                // If the page was cancelled or the login failed, result keeps its initial value
                // and the failure toast follows.
                if (threadID == mSetThermalConfigThreadID && loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    // The whole working object is sent, not only the changed fields.
                    ThermalConfigInfo ret = DeviceThermalConfigSetting.setThermalConfig(0, mActivity.mDeviceInfo, loginHandle, mThermalConfigInfo);
                    if (ret != null) {
                        result = ret.getnResult();
                    }
                }
                LogUtil.d(TAG, "setThermalConfig result = " + result);
                final int finalResult = result;
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancel after the request started makes this result stale, and it
                            // is dropped.
                            if (threadID != mSetThermalConfigThreadID) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(finalResult == ResultCode.RESULT_CODE_SUCCESS ? R.string.str_setting_success : R.string.str_setting_failure);
                            // The activity closes on success and failure alike, after the toast.
                            mActivity.finish();
                        }
                    });
                }
            }
        }).start();
    }
}
