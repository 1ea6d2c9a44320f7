/*
 * Lets the user enter a device ID by typing it or by scanning a QR code, then registers that ID
 * through DeviceManager. Typing enables the Next button once the field holds at least 8
 * characters. Tapping the scan icon first obtains camera permission through EasyPermissions, then
 * starts CaptureActivity for a result, and onActivityResult writes the scanned ID back into the
 * same field. Next passes the trimmed ID to DeviceManager and, depending on the result code, shows
 * a toast, returns to HomePageActivity, or pushes NewDeviceSetNicknameFragment onto the host's
 * stack.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceConnectedDeviceBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AddDeviceConnectedDeviceFragment extends BaseFragment<FragmentAddDeviceConnectedDeviceBinding> {

    private static final String TAG = "AddDeviceConnectedDeviceFragment";
    /**
     * Request code for the scanner launch; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 1;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;

    /**
     * Set in onAttach by a cast, so attaching to any host other than AddDeviceActivity throws
     * ClassCastException; every toast and every navigation step goes through this reference.
     */
    private AddDeviceActivity mActivity;
    private EditTextUtil mEtuDeviceID;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Every id listed here needs a matching branch in onClicked, which dispatches clicks by
        // view id.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_next, R.id.iv_scan_qrcode};
    }

    @Override
    protected void onClicked(View v) {
        final int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            // The back arrow pops this fragment from the host's stack instead of finishing the
            // activity.
            mActivity.popFragment();
        } else if (id == R.id.btn_next) {
            addDeviceManually();
        } else if (id == R.id.iv_scan_qrcode) {
            checkPermissionCamera();
        }
    }

    @Override
    public void initViews(View view) {
        initTopbar();
        binding.etDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next stays disabled until the field holds at least 8 characters: "1234567" keeps
                // it off and "12345678" turns it on. The length check alone also covers the empty
                // case.
                if (s == null || s.equals("") || s.length() < 8) {
                    binding.btnNext.setEnabled(false);
                } else {
                    binding.btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtuDeviceID = new EditTextUtil(binding.etDeviceId, binding.ivCleanDeviceId, null);
    }

    public static AddDeviceConnectedDeviceFragment newInstance() {
        return new AddDeviceConnectedDeviceFragment();
    }

    private void initTopbar() {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.device_id_add));
        // The step indicator marks step 1 as current and step 2 as not yet reached.
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            LogUtil.d(TAG, "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A RESULT_OK that arrives without an Intent is treated as an unreadable code.
                    if (data == null) {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        break;
                    }
                    String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                    DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                    if (strDeviceID != null) {
                        LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                        // A scan whose DeviceQR reports product type 2 gets the unknown-code toast
                        // and leaves the field unchanged. A missing DeviceQR does not block the
                        // ID.
                        if (deviceQR != null && deviceQR.getProductType() == 2) {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                            break;
                        } else {
                            // Setting the text fires the TextWatcher, so a scanned ID of 8 or more
                            // characters enables Next with no typing.
                            binding.etDeviceId.setText(strDeviceID);
                            // Moves the cursor to the end of the inserted ID.
                            binding.etDeviceId.setSelection(binding.etDeviceId.getText().length());
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                // A cancelled scan returns silently with no toast.
                case Activity.RESULT_CANCELED:
                    break;
                default:
                    // Any other result code is reported as an unreadable code.
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        // With the permission already granted, the scanner opens at once. Otherwise the system
        // request is shown with a rationale, and the annotation re-runs this method after a grant.
        if (EasyPermissions.hasPermissions(mActivity, perms)) {

            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale), REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial opens the app-settings dialog. After an ordinary denial, tapping
        // the scan icon again simply asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.str_permission_camera_rationale_permanently_denied))
                    .setTitle(getString(R.string.str_necessary_permission))
                    .build()
                    .show();
        }
    }

    private void addDeviceManually() {
        String strInputDevID = binding.etDeviceId.getText().toString().trim();
        String deviceUserName = "admin";
        String strDevicePwd = "";
        // The ID is registered with the fixed user name "admin" and an empty password. The
        // returned code selects one of the branches below.
        int result = DeviceManager.getInstance().addDeviceFromManually(strInputDevID, deviceUserName, strDevicePwd);
        LogUtil.i(TAG, "run: 手动添加设备 -> deviceID: " + strInputDevID + " ,deviceUserName: " + deviceUserName + " ,result = " + result);
        switch (result) {
            case DeviceManager.MANUALLY_ADD_DEVICE_USERNAME_INVALID: {//用户名无效
                mActivity.showToast(getResources().getString(R.string.str_device_username_invalid), Toast.LENGTH_SHORT);
                break;
            }
            case DeviceManager.MANUALLY_ADD_DEVICE_ID_INVALID: {//设备id无效
                mActivity.showToast(getResources().getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            }
            // For a device that already exists, the toast is followed by a jump to the home page
            // with a refresh flag and the ID, and the host activity is finished, which ends the
            // whole add flow.
            case DeviceManager.MANUALLY_ADD_DEVICE_ALREADY_EXIST: {//设备已存在
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("device_id", Integer.parseInt(strInputDevID));
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            }
            case DeviceManager.MANUALLY_ADD_DEVICE_SUCCESS: {//新设备添加成功
                // This lookup only feeds the log. The flow continues even when it returns null.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(Integer.parseInt(strInputDevID));
                if (deviceInfo != null) {
                    LogUtil.i(TAG, "run: 手动添加成功,获取添加后的设备数据 -> deviceID: " + deviceInfo.getnDevID() + " ,deviceUserName = " + deviceInfo.getStrUsername() + " ,groupId = " + deviceInfo.getnGroupId());
                } else {
                    LogUtil.i(TAG, "run: 手动添加设备成功后，从数据看获取设备信息失败");
                }
                // The bundle passes the new device's ID, user name and password on to the nickname
                // screen. That screen goes onto the back stack, so pressing back returns here.
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_REFRESH_LIST", true);
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(strInputDevID));
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceUserName);
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", strDevicePwd);
                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                NewDeviceSetNicknameFragment newDeviceSetNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                newDeviceSetNicknameFragment.setArguments(bundle);
                mActivity.addFragmentToBackStack(newDeviceSetNicknameFragment);
                break;
            }
            default: {
                // Any other result code, including ones not listed here, is reported as a generic
                // add failure.
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
            }
        }

    }

}
