/*
 * Shows and edits how the cloud disk records one bound device, starting from the values in
 * newInstance's arguments. A switch builds candidate values from the current fields plus the one
 * switch that moved, and setRecordStatus sends all four at once. The fields change only when the
 * server accepts, and showSettings then redraws every switch from the fields, so a refused or
 * failed request puts the switches back. mIsUpdatingViews is shared by showSettings and the switch
 * listener so that this redraw sends nothing. Unbinding asks for the account password in a dialog
 * and, on success, leaves the screen.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudDeviceManagerActivity;
import com.ralnoto.bjaf.databinding.FragmentUcloudDeviceSettingsBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.UCloudUnbindDeviceEditInputDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
 * 云盘设备设置: how the cloud disk records a bound device: automatic (continuous) and alarm
 * recording, the resolution of automatic recording, the thumbnails (miniature) and the AI service
 * (brain), each shown only when the device supports it. A change is sent at once and undone when
 * the server refuses it. "Unbind" removes the device from the cloud disk after the account password.
 */
public class UCloudDeviceSettingsFragment extends BaseFragment<FragmentUcloudDeviceSettingsBinding> {
    private static final String TAG = "UCloudDeviceSettingsFragment";
    private static final String KEY_POSITION = "KEY_POSITION";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_RECORD_STATUS = "KEY_RECORD_STATUS";
    private static final String KEY_RECORD_RESOLUTION = "KEY_RECORD_RESOLUTION";
    private static final String KEY_MINIATURE = "KEY_MINIATURE";
    private static final String KEY_BRAIN = "KEY_BRAIN";
    private static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
    /**
     * Default for the miniature and brain values when the arguments have no such key.
     */
    private static final int NOT_SUPPORT = 30;

    private UCloudDeviceManagerActivity mActivity;
    /**
     * Identifies the device in the settings and unbind requests and in updatePlanInfo's search of
     * the cached plan list.
     */
    private int mDeviceID;
    /**
     * long_off: bit 1 automatic recording, bit 2 alarm recording.
     */
    private int mLongOff;
    /**
     * Resolution, miniature and brain hold the values from the arguments or the last values the
     * server accepted, never a pending request; the listener copies them before changing one.
     */
    private int mResolution;
    private int mMiniature;
    private int mBrain;
    /**
     * True while showSettings sets the switches in code, which fires their listeners; the listener
     * returns at once so those calls send no request.
     */
    private boolean mIsUpdatingViews = false;

    /**
     * Packs the device's current settings into the fragment arguments, which initViews reads back,
     * so they are kept when the fragment is recreated.
     */
    public static UCloudDeviceSettingsFragment newInstance(int position, int deviceID, int recordStatus, int recordResolution,
                                                           int recordMiniature, int recordBrain, int deviceType) {
        UCloudDeviceSettingsFragment fragment = new UCloudDeviceSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_DEVICE_ID, deviceID);
        bundle.putInt(KEY_RECORD_STATUS, recordStatus);
        bundle.putInt(KEY_RECORD_RESOLUTION, recordResolution);
        bundle.putInt(KEY_MINIATURE, recordMiniature);
        bundle.putInt(KEY_BRAIN, recordBrain);
        bundle.putInt(KEY_DEVICE_TYPE, deviceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for any other host; the toasts, loading dialog and
        // token handling all go through this activity.
        mActivity = (UCloudDeviceManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_unbind_device, R.id.btn_miniature_tips};
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDeviceID = bundle.getInt(KEY_DEVICE_ID);
            mLongOff = bundle.getInt(KEY_RECORD_STATUS);
            // A missing resolution falls back to SD; a missing miniature or brain value falls back
            // to NOT_SUPPORT.
            mResolution = bundle.getInt(KEY_RECORD_RESOLUTION, UCloudPlanInfoListJsonParse.record_resolution_SD);
            mMiniature = bundle.getInt(KEY_MINIATURE, NOT_SUPPORT);
            mBrain = bundle.getInt(KEY_BRAIN, NOT_SUPPORT);
        }
        // The miniature row is hidden only for the unknown value and the brain row only for the
        // no-support value; the tips panel starts closed and is toggled by btn_miniature_tips.
        binding.clMiniatureLayout.setVisibility(mMiniature == UCloudPlanInfoListJsonParse.record_miniature_unknown ? View.GONE : View.VISIBLE);
        binding.llBrainLayout.setVisibility(mBrain == UCloudPlanInfoListJsonParse.RECORD_BRAIN_NO_SUPPORT ? View.GONE : View.VISIBLE);
        binding.llMiniatureTips.setVisibility(View.GONE);
        GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, mActivity);
        // The switches are set before any listener is attached, so this first pass cannot send a
        // request.
        showSettings();

        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mIsUpdatingViews) {
                    return;
                }
                // Start from the accepted values so that only the moved switch differs; for
                // example, with both recording bits set, unchecking alarm clears just ONLY_ALARM
                // and keeps the automatic bit.
                int longOff = mLongOff;
                int resolution = mResolution;
                int miniature = mMiniature;
                int brain = mBrain;
                int id = buttonView.getId();
                if (id == R.id.cb_auto_record_switch) {
                    longOff = isChecked ? longOff | UCloudPlanInfoListJsonParse.ONLY_AUTO : longOff & ~UCloudPlanInfoListJsonParse.ONLY_AUTO;
                } else if (id == R.id.cb_alarm_record_switch) {
                    longOff = isChecked ? longOff | UCloudPlanInfoListJsonParse.ONLY_ALARM : longOff & ~UCloudPlanInfoListJsonParse.ONLY_ALARM;
                } else if (id == R.id.cb_record_resolution_hd_switch) {
                    resolution = isChecked ? UCloudPlanInfoListJsonParse.record_resolution_HD : UCloudPlanInfoListJsonParse.record_resolution_SD;
                } else if (id == R.id.cb_record_resolution_sd_switch) {
                    resolution = isChecked ? UCloudPlanInfoListJsonParse.record_resolution_SD : UCloudPlanInfoListJsonParse.record_resolution_HD;
                } else if (id == R.id.cb_miniature_record_switch) {
                    miniature = isChecked ? UCloudPlanInfoListJsonParse.record_miniature_on : UCloudPlanInfoListJsonParse.record_miniature_off;
                } else if (id == R.id.cb_brain_switch) {
                    brain = isChecked ? UCloudPlanInfoListJsonParse.RECORD_BRAIN_ON : UCloudPlanInfoListJsonParse.RECORD_BRAIN_OFF;
                }
                // All four values are sent even though one changed; the switch stays where the
                // user left it until the answer arrives.
                setRecordStatus(longOff, resolution, miniature, brain);
            }
        };
        binding.cbAutoRecordSwitch.setOnCheckedChangeListener(listener);
        binding.cbAlarmRecordSwitch.setOnCheckedChangeListener(listener);
        binding.cbRecordResolutionHdSwitch.setOnCheckedChangeListener(listener);
        binding.cbRecordResolutionSdSwitch.setOnCheckedChangeListener(listener);
        binding.cbMiniatureRecordSwitch.setOnCheckedChangeListener(listener);
        binding.cbBrainSwitch.setOnCheckedChangeListener(listener);
    }

    private void showSettings() {
        mIsUpdatingViews = true;
        boolean isAutoRecord = (mLongOff & UCloudPlanInfoListJsonParse.ONLY_AUTO) != 0;
        binding.cbAutoRecordSwitch.setChecked(isAutoRecord);
        binding.cbAlarmRecordSwitch.setChecked((mLongOff & UCloudPlanInfoListJsonParse.ONLY_ALARM) != 0);
        // The resolution applies to automatic recording.
        binding.clRecordResolutionSettingContent.setVisibility(isAutoRecord ? View.VISIBLE : View.GONE);
        binding.cbRecordResolutionHdSwitch.setChecked(mResolution == UCloudPlanInfoListJsonParse.record_resolution_HD);
        // Any value other than HD shows SD as chosen.
        binding.cbRecordResolutionSdSwitch.setChecked(mResolution != UCloudPlanInfoListJsonParse.record_resolution_HD);
        binding.cbMiniatureRecordSwitch.setChecked(mMiniature == UCloudPlanInfoListJsonParse.record_miniature_on);
        binding.cbBrainSwitch.setChecked(mBrain == UCloudPlanInfoListJsonParse.RECORD_BRAIN_ON);
        mIsUpdatingViews = false;
    }

    private void setRecordStatus(final int longOff, final int resolution, final int miniature, final int brain) {
        // Without network nothing is sent, and showSettings puts the toggled switch back because
        // the fields were not changed.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(R.string.str_network_error);
            showSettings();
            return;
        }
        // Closing the loading dialog cancels the call; ResultCallback then reports nothing, so
        // showSettings is not run for it.
        mActivity.showLoadingDialog(false, "", () -> OkHttpUtil.cancelSetUCloudRecordStatus());
        OkHttpUtil.setUCloudRecordStatus(mDeviceID, longOff, resolution, miniature, brain, 1, new ResultCallback() {
            @Override
            void onResult(int errorCode) {
                mActivity.dismissLoadingDialog();
                // Only error code 0 commits the candidate values, updates the cached plan list and
                // sets the flags that make the other cloud screens reload.
                if (errorCode == 0) {
                    mLongOff = longOff;
                    mResolution = resolution;
                    mMiniature = miniature;
                    mBrain = brain;
                    updatePlanInfo();
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    GlobalDefines.sIsNeedRefreshUCloudManagerData = true;
                } else if (errorCode == Constants.RESULT_CODE_ERROR_IDENTITY) {
                    // An identity error goes to the activity's token handling instead of a toast.
                    mActivity.handleToken401();
                } else {
                    mActivity.showToast(R.string.str_setting_failure);
                }
                // Runs on every reported answer: after success it shows the new values, after a
                // failure it restores the old ones.
                showSettings();
            }
        });
    }

    /**
     * Keeps the cached plan list in step with the device's new settings.
     */
    private void updatePlanInfo() {
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null || GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() == null) {
            return;
        }
        for (UCloudPlanInfoListJsonParse.Data2Bean bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
            // Every bean with this device id is updated, not just the first, and null beans are
            // skipped.
            if (bean != null && bean.getDevice_id() == mDeviceID) {
                bean.setLong_off(mLongOff);
                bean.setRecord_resolution(mResolution);
                bean.setMiniature_off(mMiniature);
                bean.setBrain(mBrain);
            }
        }
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        // The same button opens and closes the tips panel.
        if (id == R.id.btn_miniature_tips) {
            binding.llMiniatureTips.setVisibility(binding.llMiniatureTips.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_unbind_device) {
            showUnbindDialog();
        }
    }

    private void showUnbindDialog() {
        UCloudUnbindDeviceEditInputDialog dialog = UCloudUnbindDeviceEditInputDialog.newInstance(getString(R.string.str_deactivate),
                getString(R.string.str_ucloud_unbind_device_prompt, GlobalDefines.sUsername),
                getString(R.string.str_ucloud_unbind_device_hint), true, false);
        dialog.setEditDialogListener(new UCloudUnbindDeviceEditInputDialog.EditDialogListener() {
            @Override
            public void confirm(String dialogContent, boolean isCheck) {
                // The account password has 6 to 40 characters, as for the time album devices.
                if (dialogContent == null || dialogContent.length() < 6 || dialogContent.length() > 40) {
                    mActivity.showToast(R.string.str_delete_device_hint);
                } else {
                    unbindDevice(dialogContent);
                }
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), UCloudUnbindDeviceEditInputDialog.class.getSimpleName());
    }

    /**
     * The password is sent as entered; the 6 to 40 character check in the dialog is the only check
     * made on it here.
     */
    private void unbindDevice(String password) {
        mActivity.showLoadingDialog(false, "", () -> OkHttpUtil.cancelUnBindUCloudDevice());
        OkHttpUtil.unBindUCloudDevice(mDeviceID, password, new ResultCallback() {
            @Override
            void onResult(int errorCode) {
                mActivity.dismissLoadingDialog();
                // On success the screen is left, since the device no longer belongs to the cloud
                // disk, and the refresh flags make the cloud screens reload their lists.
                if (errorCode == 0) {
                    GlobalDefines.sIsNeedRefreshUCloudData = true;
                    GlobalDefines.sIsNeedRefreshUCloudManagerData = true;
                    mActivity.showToast(R.string.str_setting_success);
                    mActivity.onBackPressed();
                } else if (errorCode == Constants.RESULT_CODE_ERROR_IDENTITY) {
                    mActivity.handleToken401();
                } else {
                    mActivity.showToast(R.string.str_ucloud_unbind_failure);
                }
            }
        });
    }

    /**
     * Reads result and error_code and reports, on the main thread, 0 for success, the error code,
     * or -1 when there was no readable answer. Cancelled calls report nothing.
     */
    private abstract class ResultCallback implements Callback {
        abstract void onResult(int errorCode);

        @Override
        public void onFailure(Call call, IOException e) {
            // A cancelled call also lands here; it is dropped so that a dismissed loading dialog
            // is not followed by a toast.
            if (!call.isCanceled()) {
                post(-1);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read and logged before the cancel check; a non-2xx status or a missing
            // body leaves it null, which reports -1.
            String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            LogUtil.i(TAG, "responseData = " + responseData);
            if (call.isCanceled()) {
                return;
            }
            int errorCode = -1;
            if (responseData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // A missing or non-numeric error_code or result throws and is caught, giving
                    // -1.
                    errorCode = jsonObject.getInt("error_code");
                    // A reply with a non-zero result but error_code 0 would otherwise count as
                    // success, so it becomes -1.
                    if (jsonObject.getInt("result") != 0 && errorCode == 0) {
                        errorCode = -1;
                    }
                } catch (Exception e) {
                    errorCode = -1;
                }
            }
            post(errorCode);
        }

        private void post(final int errorCode) {
            // If the handler is null the answer is dropped and onResult never runs.
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(() -> onResult(errorCode));
            }
        }
    }
}
