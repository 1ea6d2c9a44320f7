/*
 * Shows a device's recording settings in a screen and lets the user change them through the host
 * activity. initViews reads the entry parameters, hides the rows that are not used, hooks both
 * switches to one listener, draws the default values and then fetches the current ones. Each
 * change sends the full set of mOff, mAlarm and mResolution to setSetting. The fields are
 * overwritten only after the server accepts the change, and the views are redrawn either way, so a
 * rejected change snaps back. Every network reply goes through ResultCallback, which parses the
 * reply off the main thread and posts onResult to the fragment's handler.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.SmartMiniatureManagerActivity;
import com.ralnoto.bjaf.databinding.FragmentMiniatureDeviceSettingsBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.UCloudUnbindDeviceEditInputDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
 * 时光相册设备设置: how the time album service records the device: the automatic (time-lapse)
 * recording, the alarm recording and the resolution, read from and sent to the service platform
 * (the "tlv/status" request, whose on/off and resolution codes follow the cloud disk's: 20 on,
 * 10 off; 20 HD, 10 SD). "Unbind" removes the device from the service after the account password.
 */
public class MiniatureDeviceSettingFragment extends BaseFragment<FragmentMiniatureDeviceSettingsBinding> {
    private static final String TAG = "MiniatureDeviceSettingFragment";
    private static final String KEY_ENTER_PARAMS = "key_enter_params";
    private static final int SWITCH_ON = 20;
    private static final int SWITCH_OFF = 10;

    private SmartMiniatureManagerActivity mActivity;
    private EnterParams mEnterParams;
    /**
     * Holds the automatic-record switch code. It starts at off and stays there until getSetting or
     * an accepted setSetting replaces it.
     */
    private int mOff = SWITCH_OFF;
    private int mAlarm = SWITCH_OFF;
    /**
     * SD is shown until the first reply from the server arrives.
     */
    private int mResolution = UCloudPlanInfoListJsonParse.record_resolution_SD;
    /**
     * setChecked fires onCheckedChanged, so showSettings raises this flag while it redraws.
     * Without it, every redraw would send a new set request.
     */
    private boolean mIsUpdatingViews = false;

    public static MiniatureDeviceSettingFragment newInstance(EnterParams params) {
        MiniatureDeviceSettingFragment fragment = new MiniatureDeviceSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ENTER_PARAMS, params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast means the fragment can only be hosted by SmartMiniatureManagerActivity. Any
        // other host throws ClassCastException when the fragment attaches.
        mActivity = (SmartMiniatureManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // These are the two ids that onClicked dispatches on.
        return new int[]{R.id.ll_resolution, R.id.btn_unbind_device};
    }

    @Override
    public void initViews(View view) {
        // If there are no arguments, a fresh EnterParams is used, so every request goes out with
        // did 0.
        mEnterParams = getArguments() != null ? getArguments().getParcelable(KEY_ENTER_PARAMS) : null;
        if (mEnterParams == null) {
            mEnterParams = new EnterParams();
        }
        // The shooting interval and daily period are not set from the phone.
        binding.llShootingInterval.setVisibility(View.GONE);
        binding.llDailyShootingPeriod.setVisibility(View.GONE);
        binding.splitDailyShootingPeriodBottom.setVisibility(View.GONE);
        // One listener serves both switches. The view id decides which of the three values
        // changes, and the other two are taken from the current fields.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mIsUpdatingViews) {
                    return;
                }
                if (buttonView.getId() == R.id.cb_miniature_record_switch) {
                    // For example, checking the record switch while alarm is on and HD is set
                    // calls setSetting(20, 20, HD).
                    setSetting(isChecked ? SWITCH_ON : SWITCH_OFF, mAlarm, mResolution);
                } else {
                    setSetting(mOff, isChecked ? SWITCH_ON : SWITCH_OFF, mResolution);
                }
            }
        };
        binding.cbMiniatureRecordSwitch.setOnCheckedChangeListener(listener);
        binding.cbAlarmRecordSwitch.setOnCheckedChangeListener(listener);
        // The defaults are drawn first. getSetting redraws with the server's values once its reply
        // arrives.
        showSettings();
        getSetting();
    }

    private void showSettings() {
        mIsUpdatingViews = true;
        binding.cbMiniatureRecordSwitch.setChecked(mOff == SWITCH_ON);
        binding.cbAlarmRecordSwitch.setChecked(mAlarm == SWITCH_ON);
        // Any value other than the HD code is shown as SD.
        binding.tvResolution.setText(mResolution == UCloudPlanInfoListJsonParse.record_resolution_HD ? R.string.str_HD : R.string.str_SD);
        mIsUpdatingViews = false;
    }

    private void getSetting() {
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(R.string.str_network_error);
            return;
        }
        // Cancelling the loading dialog cancels the call. The callback then reports nothing,
        // because it checks isCanceled.
        mActivity.showLoadingDialog(false, "", () -> OkHttpUtil.cancelGetTimeMiniatureDeviceSetting());
        OkHttpUtil.getTimeMiniatureDeviceSetting(mEnterParams.did, new ResultCallback() {
            @Override
            void onResult(int errorCode, JSONObject data) {
                mActivity.dismissLoadingDialog();
                if (errorCode == 0 && data != null) {
                    // optInt keeps the current value when a key is missing or is not a number.
                    mOff = data.optInt("off", mOff);
                    mAlarm = data.optInt("alarm", mAlarm);
                    mResolution = data.optInt("resolution", mResolution);
                    showSettings();
                } else if (errorCode == Constants.RESULT_CODE_ERROR_IDENTITY) {
                    mActivity.handleToken401();
                } else {
                    mActivity.showToast(R.string.str_network_error);
                }
            }
        });
    }

    /**
     * The switch already shows the new state, but the fields still hold the old one. They change
     * only when the server returns 0, and showSettings then makes the views match the fields.
     */
    private void setSetting(final int off, final int alarm, final int resolution) {
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(R.string.str_network_error);
            // Without a network, the switch is put back to the stored value right away.
            showSettings();
            return;
        }
        mActivity.showLoadingDialog(false, "", () -> OkHttpUtil.cancelSetTimeMiniatureDeviceSetting());
        OkHttpUtil.setTimeMiniatureDeviceSetting(mEnterParams.did, off, alarm, resolution, new ResultCallback() {
            @Override
            void onResult(int errorCode, JSONObject data) {
                mActivity.dismissLoadingDialog();
                if (errorCode == 0) {
                    mOff = off;
                    mAlarm = alarm;
                    mResolution = resolution;
                    // Tells the detail page to reload its data the next time it is shown.
                    GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData = true;
                } else if (errorCode == Constants.RESULT_CODE_ERROR_IDENTITY) {
                    mActivity.handleToken401();
                } else {
                    mActivity.showToast(R.string.str_setting_failure);
                }
                // Runs on success too, so the resolution text picks up the newly accepted value.
                showSettings();
            }
        });
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_resolution) {
            showResolutionDialog();
        } else if (id == R.id.btn_unbind_device) {
            showUnbindDialog();
        }
    }

    private void showResolutionDialog() {
        final ArrayList<CommonBottomOptionsDialog.OptionsInfo> options = new ArrayList<>();
        // Exactly one option is marked as selected. SD is marked for any value that is not HD.
        options.add(new CommonBottomOptionsDialog.OptionsInfo(UCloudPlanInfoListJsonParse.record_resolution_HD,
                getString(R.string.str_HD), mResolution == UCloudPlanInfoListJsonParse.record_resolution_HD));
        options.add(new CommonBottomOptionsDialog.OptionsInfo(UCloudPlanInfoListJsonParse.record_resolution_SD,
                getString(R.string.str_SD), mResolution != UCloudPlanInfoListJsonParse.record_resolution_HD));
        // The one-element array lets the anonymous listener dismiss the dialog, even though the
        // dialog is built in the same statement.
        final CommonBottomOptionsDialog[] dialog = new CommonBottomOptionsDialog[1];
        dialog[0] = new CommonBottomOptionsDialog(mActivity, binding.tvRecordResolutionTitle.getText().toString(), options,
                new CommonBottomOptionsDialog.OnSenectListener() {
                    @Override
                    public void onSelect(int selectIndex) {
                        dialog[0].dismiss();
                        int resolution = options.get(selectIndex).getHomologousCode();
                        // Choosing the resolution that is already set sends no request.
                        if (resolution != mResolution) {
                            setSetting(mOff, mAlarm, resolution);
                        }
                    }
                });
        dialog[0].show();
    }

    private void showUnbindDialog() {
        UCloudUnbindDeviceEditInputDialog dialog = UCloudUnbindDeviceEditInputDialog.newInstance(getString(R.string.str_deactivate),
                getString(R.string.str_ucloud_unbind_device_prompt, GlobalDefines.sUsername),
                getString(R.string.str_ucloud_unbind_device_hint), true, false);
        dialog.setEditDialogListener(new UCloudUnbindDeviceEditInputDialog.EditDialogListener() {
            @Override
            public void confirm(String dialogContent, boolean isCheck) {
                // The account password has 6 to 40 characters.
                if (dialogContent == null || dialogContent.length() < 6 || dialogContent.length() > 40) {
                    mActivity.showToast(R.string.str_delete_device_hint);
                } else {
                    unbindDevice(dialogContent);
                }
            }
        });
        dialog.show(mActivity.getSupportFragmentManager(), UCloudUnbindDeviceEditInputDialog.class.getSimpleName());
    }

    private void unbindDevice(String password) {
        mActivity.showLoadingDialog(false, "", () -> OkHttpUtil.cancelUnBindTimeDevice());
        OkHttpUtil.unBindTimeDevice(mEnterParams.did, password, new ResultCallback() {
            @Override
            void onResult(int errorCode, JSONObject data) {
                mActivity.dismissLoadingDialog();
                if (errorCode == 0) {
                    // Flags the home page to reload, because the device is gone from the service,
                    // and then closes the whole activity.
                    GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
                    mActivity.showToast(R.string.str_setting_success);
                    mActivity.finish();
                } else if (errorCode == Constants.RESULT_CODE_ERROR_IDENTITY) {
                    mActivity.handleToken401();
                } else {
                    mActivity.showToast(R.string.str_ucloud_unbind_failure);
                }
            }
        });
    }

    /**
     * Reads result and error_code (and the "data" object, or the answer itself when it has none)
     * and reports them on the main thread: 0 for success, the error code, or -1 without a
     * readable answer. Cancelled calls report nothing.
     */
    private abstract class ResultCallback implements Callback {
        abstract void onResult(int errorCode, JSONObject data);

        @Override
        public void onFailure(Call call, IOException e) {
            if (!call.isCanceled()) {
                post(-1, null);
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // The body is read only for a 2xx response that has a body. Otherwise responseData
            // stays null and the result is -1. The body is read before the cancellation check.
            String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            LogUtil.i(TAG, "responseData = " + responseData);
            // A call cancelled from the loading dialog reports nothing, so onResult never runs for
            // it.
            if (call.isCanceled()) {
                return;
            }
            int errorCode = -1;
            JSONObject data = null;
            if (responseData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    errorCode = jsonObject.getInt("error_code");
                    // Success needs both result and error_code to be 0. For example, result 1 with
                    // error_code 0 becomes -1, while result 1 with error_code 401 keeps 401 so
                    // callers can react to that code.
                    if (jsonObject.getInt("result") != 0 && errorCode == 0) {
                        errorCode = -1;
                    }
                    data = jsonObject.optJSONObject("data") != null ? jsonObject.optJSONObject("data") : jsonObject;
                } catch (Exception e) {
                    // A reply that is not JSON, or lacks either key, becomes -1. Any data already
                    // parsed is still posted along with it.
                    errorCode = -1;
                }
            }
            post(errorCode, data);
        }

        private void post(final int errorCode, final JSONObject data) {
            // If the handler is null, nothing is posted. onResult does not run, so the loading
            // dialog is not dismissed here.
            if (mBaseFragmentHandler != null) {
                mBaseFragmentHandler.post(() -> onResult(errorCode, data));
            }
        }
    }

    /**
     * {@link MiniatureDeviceSettingFragment}入口参数
     */
    public static class EnterParams implements Parcelable {
        /**
         * 设备ID
         */
        public int did;

        /**
         * 是否4G设备
         */
        public boolean is4g;

        public EnterParams() {
        }

        /**
         * The fields must be read in the same order writeToParcel writes them: the int first, then
         * one byte for the boolean.
         */
        protected EnterParams(Parcel in) {
            did = in.readInt();
            is4g = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(did);
            // The boolean is stored as 1 or 0. The reader treats any nonzero byte as true.
            dest.writeByte((byte) (is4g ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by the Bundle in newInstance to rebuild the parameters when getArguments is read
         * back.
         */
        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };
    }
}
