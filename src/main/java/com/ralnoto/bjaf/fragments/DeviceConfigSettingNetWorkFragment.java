/*
 * Sends a new Wi-Fi name and password to the device as a station-mode network setting. initViews
 * fills in the name from the phone's current connection, or from the device's own network info
 * when that is not available. showWifiList lets a scanned name replace it and clears the password.
 * Save calls setNetworkConfig, which runs the device call on a worker thread and posts the result
 * to the fragment handler. A generation counter is bumped on every start, cancel and back press,
 * so a request that is no longer awaited neither calls the device nor shows a result.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigMeshDeviceModifyNetworkBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomOptionsDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;

import java.util.ArrayList;
import java.util.List;

/*
 * 设备设置-修改网络: moves the device to another Wi-Fi (station mode). The Wi-Fi starts as the one
 * the phone is on (or the device's current one) and can be picked from the phone's scan; with the
 * password it is sent to the device, which then leaves its current network, so the settings
 * screen closes.
 */
public class DeviceConfigSettingNetWorkFragment extends BaseFragment<FragmentConfigMeshDeviceModifyNetworkBinding> {
    private static final String TAG = "DeviceConfigSettingNetWorkFragment";
    /**
     * Network mode of a device that joins a Wi-Fi as a station.
     */
    private static final int NETWORK_MODE_STATION = 1002;

    /**
     * Set in onAttach. The host context must be DeviceConfigSettingActivity, or the cast throws
     * ClassCastException.
     */
    private DeviceConfigSettingActivity mActivity;
    private WifiManager mWifiManager;
    /**
     * Starts false so that it matches the password masking set in initViews.
     */
    private boolean mIsPasswordVisible = false;
    /**
     * Generation counter for the save request. A start, a cancel of the loading dialog or a back
     * press each increment it, and a worker whose captured value no longer matches drops its work.
     */
    private int mSetNetworkThreadID = 0;

    public static DeviceConfigSettingNetWorkFragment newInstance() {
        return new DeviceConfigSettingNetWorkFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Both the name row and the more arrow open the scan list.
        return new int[]{R.id.btn_left_common_top_bar, R.id.cl_wifi_name, R.id.iv_more_wifi, R.id.iv_clean_wifi_pwd,
                R.id.iv_wifi_password_visability, R.id.btn_save};
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_networking);
        binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.GONE);
        // Only the station mode can be set here.
        binding.clMeshSettingLayout.setVisibility(View.GONE);
        binding.llApSettingLayout.setVisibility(View.GONE);
        binding.llWifiSettingLayoutLowPower.setVisibility(View.GONE);
        binding.clWifiLowPowerTipsLayout.setVisibility(View.GONE);
        binding.llWifiSettingLayout.setVisibility(View.VISIBLE);
        binding.etChangeDeviceNetWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // May be null, in which case the scan list tap does nothing and the name comes only from
        // the fallbacks below.
        mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String wifiName = null;
        android.net.wifi.WifiInfo connectionInfo = mWifiManager != null ? mWifiManager.getConnectionInfo() : null;
        if (connectionInfo != null && connectionInfo.getSSID() != null) {
            // Android reports the SSID wrapped in double quotes, so "Home" (with quotes) becomes
            // Home here.
            wifiName = connectionInfo.getSSID().replace("\"", "");
        }
        // Android gives <unknown ssid> when the connected name is unavailable. The name then comes
        // from the activity's network info first, the global configuration second, or is left
        // empty if neither exists.
        if (TextUtils.isEmpty(wifiName) || "<unknown ssid>".equals(wifiName)) {
            NetworkConfigInfo networkInfo = mActivity.mNetworkInformation;
            if (networkInfo == null && GlobalDefines.sDeviceConfigure != null) {
                networkInfo = GlobalDefines.sDeviceConfigure.getmNetworkInfo();
            }
            wifiName = networkInfo != null ? networkInfo.getStrWifiName() : "";
        }
        // An empty name here makes save refuse with a toast until a name is picked from the list.
        binding.tvWifiName.setText(wifiName);
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.cl_wifi_name || id == R.id.iv_more_wifi) {
            showWifiList();
        } else if (id == R.id.iv_clean_wifi_pwd) {
            binding.etChangeDeviceNetWifiPwd.setText("");
        } else if (id == R.id.iv_wifi_password_visability) {
            // Flips between plain text and dots. The selection is then put back at the end so that
            // typing continues after the last character.
            mIsPasswordVisible = !mIsPasswordVisible;
            binding.etChangeDeviceNetWifiPwd.setTransformationMethod(mIsPasswordVisible
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            binding.etChangeDeviceNetWifiPwd.setSelection(binding.etChangeDeviceNetWifiPwd.getText().length());
        } else if (id == R.id.btn_save) {
            // Only the name is checked; the password is sent as typed, even when empty.
            String wifiName = binding.tvWifiName.getText().toString();
            if (TextUtils.isEmpty(wifiName)) {
                mActivity.showToast(R.string.str_config_smartlink_wifi_next_step_wifi_name_error);
                return;
            }
            setNetworkConfig(wifiName, binding.etChangeDeviceNetWifiPwd.getText().toString());
        }
    }

    /**
     * The Wi-Fi networks the phone sees, each name once.
     */
    private void showWifiList() {
        if (mWifiManager == null) {
            return;
        }
        List<ScanResult> scanResults = null;
        try {
            // startScan only requests a scan, and getScanResults returns the latest results
            // available. Either call can throw SecurityException, in which case the results stay
            // null and the empty-list toast follows.
            mWifiManager.startScan();
            scanResults = mWifiManager.getScanResults();
        } catch (SecurityException e) {
            LogUtil.e(TAG, "showWifiList: " + e);
        }
        final ArrayList<CommonBottomOptionsDialog.OptionsInfo> options = new ArrayList<>();
        List<String> names = new ArrayList<>();
        String current = binding.tvWifiName.getText().toString();
        if (scanResults != null) {
            for (ScanResult scanResult : scanResults) {
                // Empty SSIDs and repeated names are skipped. For example, results A, B, A give
                // option A at 0 and B at 1.
                if (TextUtils.isEmpty(scanResult.SSID) || names.contains(scanResult.SSID)) {
                    continue;
                }
                names.add(scanResult.SSID);
                // The option id is its index in options, which onSelect uses to read the name
                // back. The entry equal to the shown name is marked as selected.
                options.add(new CommonBottomOptionsDialog.OptionsInfo(names.size() - 1, scanResult.SSID, scanResult.SSID.equals(current)));
            }
        }
        if (options.isEmpty()) {
            mActivity.showToast(R.string.str_config_smartlink_wifi_disconnected);
            return;
        }
        // A one-element array lets the anonymous listener reach the dialog that is being built in
        // the same statement.
        final CommonBottomOptionsDialog[] dialog = new CommonBottomOptionsDialog[1];
        dialog[0] = new CommonBottomOptionsDialog(mActivity, binding.tvWifiName.getText().toString(), options,
                new CommonBottomOptionsDialog.OnSenectListener() {
                    @Override
                    public void onSelect(int selectIndex) {
                        binding.tvWifiName.setText(options.get(selectIndex).getItemName());
                        // A password typed for the previous name is cleared whenever the name
                        // changes.
                        binding.etChangeDeviceNetWifiPwd.setText("");
                        dialog[0].dismiss();
                    }
                });
        dialog[0].show();
    }

    private void setNetworkConfig(final String wifiName, final String wifiPassword) {
        // Incrementing first makes any earlier pending request stale.
        mSetNetworkThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mSetNetworkThreadID++;
            }
        });
        // Captured after the increment, so only a later cancel, back press or new save can make it
        // differ.
        final int threadID = mSetNetworkThreadID;
        new Thread(new Runnable() {
            @Override
            public void run() {
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    // When the activity holds no session, a setting login is made here on the
                    // worker thread.
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                int result = -257;
                // If the page was cancelled meanwhile or the login failed, the device is not
                // called and result keeps its initial value, which leads to the failure toast if
                // the page is still waiting.
                if (threadID == mSetNetworkThreadID && loginHandle != null && loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS) {
                    NetworkConfigInfo ret = DeviceNetworkSetting.setNetworkConfig(loginHandle, mActivity.mDeviceInfo,
                            NETWORK_MODE_STATION, wifiName, wifiPassword);
                    // A null answer keeps the same initial value as a skipped call.
                    result = ret != null ? ret.getnResult() : -257;
                }
                LogUtil.d(TAG, "setNetworkConfig result = " + result);
                final int finalResult = result;
                // Without a handler the result is only logged.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A cancel or back press after the request started makes this result
                            // stale, and it is dropped without touching the UI.
                            if (threadID != mSetNetworkThreadID) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            if (finalResult == ResultCode.RESULT_CODE_SUCCESS) {
                                mActivity.showToast(R.string.str_setting_success);
                                // finish closes the whole settings activity rather than popping
                                // this page.
                                mActivity.finish();
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onBackPressed() {
        // Makes any pending save stale, so its result can no longer toast or finish the activity
        // after leaving.
        mSetNetworkThreadID++;
        // Opened as the first page of the settings screen (network setting), back closes it.
        if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
        // Returning true marks the back press as handled here.
        return true;
    }
}
