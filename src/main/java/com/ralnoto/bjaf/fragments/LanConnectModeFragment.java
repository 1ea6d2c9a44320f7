/*
 * Shows the LAN connect screen for a device passed in through the arguments. Confirm looks the
 * device up among the LAN devices DeviceManager knows. If it is found, its name and stored
 * password are used to verify the device right away. Otherwise the activity asks the user for the
 * password.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentLanConnectModeBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.sdk.objects.DeviceInfo;

public class LanConnectModeFragment extends BaseFragment<FragmentLanConnectModeBinding> {
    private static final String TAG = "LanConnectModeFragment";

    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private AddDeviceActivity mActivity;
    private DeviceInfo mDeviceInfo;

    /**
     * The DeviceInfo is stored as a Parcelable in the arguments, so it survives recreation.
     * initViews reads it back into mDeviceInfo.
     */
    public static LanConnectModeFragment newInstance(DeviceInfo deviceInfo) {
        LanConnectModeFragment fragment = new LanConnectModeFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AddDeviceActivity, since confirm calls its verify and dialog
        // methods.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.lan_connect_mode));
        Bundle arguments = getArguments();
        if (arguments != null) {
            mDeviceInfo = arguments.getParcelable(KEY_DEVICE_INFO);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_confirm};
    }

    @Override
    protected void onClicked(View view) {
        // Both buttons drop any click that CanClickUtil.isCanClick(500) refuses.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                mAttachActivity.onBackPressed();
                break;
            case R.id.btn_confirm:

                // Relies on mDeviceInfo having been read in initViews. The lookup is done by the
                // device id.
                DeviceInfo deviceInfo = DeviceManager.getInstance().getLanDevice(mDeviceInfo.getnDevID());
                if (deviceInfo != null) {
                    // The known name is copied onto the passed-in DeviceInfo before it goes to
                    // verification along with the stored password.
                    mDeviceInfo.setStrName(deviceInfo.getStrName());
                    mActivity.verifyLanDeviceLanPass(mDeviceInfo, deviceInfo.getStrPassword(), true);
                } else {
                    mActivity.showInputLanPassDialog(mDeviceInfo);
                }
                break;
        }
    }
}
