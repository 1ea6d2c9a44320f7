/*
 * Implements the manual-entry step for adding a 4G device by ID. A text watcher keeps the confirm
 * button and clear icon in sync with the input and records whether the text starts with '0'. On
 * confirm, the trimmed ID is checked locally, then passed to DeviceManager with the fixed user
 * name "admin" and an empty password. On result 0 the flow moves to the nickname fragment on the
 * host activity's back stack. On result 3 it returns to the home page, and other results only show
 * a toast.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDevice4gDeviceBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

public class AddDevice4gDeviceFragment extends BaseFragment<FragmentAddDevice4gDeviceBinding> {

    private AddDeviceActivity mActivity;
    /**
     * Updated on every text change from the first character of the raw, untrimmed text, and read
     * later by inputCorrectness to reject IDs with a leading zero.
     */
    private boolean firstIsZero = false;
    /**
     * Prefilled into the ID field when the view is built; it stays empty when the no-argument
     * constructor is used.
     */
    private String device = "";
    public static final String TAG = AddDevice4gDeviceFragment.class.getSimpleName();

    public AddDevice4gDeviceFragment() {
    }

    public AddDevice4gDeviceFragment(String device) {
        this.device = device;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity, since its toast and back-stack helpers are called
        // later; any other host throws ClassCastException here.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int []{R.id.btn_left_common_top_bar, R.id.tv_manually_input_confirm, R.id.iv_manually_input_delete};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.getSupportFragmentManager().popBackStack();
        } else if (id == R.id.iv_manually_input_delete) {
            binding.etManuallyInputId.setText("");
        } else if (id == R.id.tv_manually_input_confirm) {
            String id1 = binding.etManuallyInputId.getText().toString().trim();
            if (inputCorrectness(id1)) {
                add4gDevice(id1);
            }
        }
    }

    @Override
    public void initViews(View view) {
        // This title is replaced straight away by showManuallyInputLayout, so the manual-input
        // title is the one shown.
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_Add_device));
        // Must run before the ID field is prefilled, so the watcher sees the prefilled text and
        // enables the button for a non-empty device ID.
        initView();
        // 手动输入设备
        showManuallyInputLayout(device);
    }

    public static AddDevice4gDeviceFragment newInstance(String device) {
        return new AddDevice4gDeviceFragment(device);
    }

    private void showManuallyInputLayout(String device) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.manually_input);
        binding.flSetDeviceName.setVisibility(View.GONE);
        binding.llManuallyInputLayout.setVisibility(View.VISIBLE);
        binding.tvInputDeviceTypeTips.setText(getString(R.string.input_4g_camera_id));
        binding.etManuallyInputId.setText(device);
    }

    private void initView() {
        // Starts disabled and grey because the field is empty until the watcher fires.
        binding.tvManuallyInputConfirm.setEnabled(false);
        binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
        binding.etManuallyInputId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even whitespace only, enables confirm; trimming and length
                // checks happen only on click.
                if (s.length() > 0) {
                    binding.tvManuallyInputConfirm.setEnabled(true);
                    binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_blue_radius_20dp);
                } else {
                    binding.tvManuallyInputConfirm.setEnabled(false);
                    binding.tvManuallyInputConfirm.setBackgroundResource(R.drawable.shape_grey_radius_20dp);
                }
                if (s != null && !s.equals("") && s.length() != 0) {
                    binding.ivManuallyInputDelete.setVisibility(View.VISIBLE);
                    // For example, "0123…" sets the flag and "1234…" clears it, so the flag always
                    // reflects the current first character.
                    if (String.valueOf(s.charAt(0)).equals("0")) {
                        firstIsZero = true;
                    } else {
                        firstIsZero = false;
                    }
                } else {
                    binding.ivManuallyInputDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rejects with a toast when the text began with '0', is empty, or is shorter than 8
     * characters; "01234567" and "1234567" fail, "12345678" passes.
     */
    private boolean inputCorrectness(String deviceId) {
        if (firstIsZero || deviceId.equals("") || deviceId.length() < 8) {
            mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void add4gDevice(String deviceId) {
        // The ID is registered with the fixed credentials "admin" and an empty password, and the
        // same values are forwarded to the next screen below.
        int ret = DeviceManager.getInstance().addDeviceFromManually(deviceId, "admin", "");
        LogUtil.i(TAG, "run: 手动添加设备 -> deviceID: " + deviceId + " ,result = " + ret);
        switch (ret) {
            case 0:
                // The device is looked up again only for logging; a null result does not stop the
                // flow.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(Integer.parseInt(deviceId));
                if (deviceInfo != null) {
                    LogUtil.i(TAG, "run: 手动添加成功,获取添加后的设备数据 -> deviceID: " + deviceInfo.getnDevID() + " ,deviceUserName = " + deviceInfo.getStrUsername() + " ,groupId = " + deviceInfo.getnGroupId());
                } else {
                    LogUtil.i(TAG, "run: 手动添加设备成功后，从数据看获取设备信息失败");
                }
                // The bundle tells the nickname fragment which device was just added and flags it
                // as a new 4G addition.
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_REFRESH_LIST", true);
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(deviceId));
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                bundle.putBoolean("KEY_IS_4G_SCAN_ADD_DEVICE", true);
                NewDeviceSetNicknameFragment setNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                setNicknameFragment.setArguments(bundle);
                mActivity.addFragmentToBackStack(setNicknameFragment);
                break;
            case 1:
                mActivity.showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 2:
                mActivity.showToast(getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            case 3:
                mActivity.showToast(getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                // For an already existing device, the home page is opened with a refresh flag and
                // the device ID, and the whole add-device activity is closed.
                Intent mIntent = new Intent(mActivity, HomePageActivity.class);
                mIntent.putExtra("KEY_REFRESH_LIST", true);
                mIntent.putExtra("device_id", Integer.parseInt(deviceId));
                startActivity(mIntent);
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
        }
    }
}
