/*
 * Shows the nearby devices that the hosting AddDeviceActivity found during its search, and turns a
 * tap on one of them into the next step of adding it. The fragment holds no list of its own. It
 * reads mActivity.mSearchDeviceInfoList for the count, the adapter and each click. It relies on
 * the activity's search thread, which it starts on pull-to-refresh and stops in onStop.
 * onDeviceSearchFinish is the hook for the end of a search: it stops the spinner and redraws the
 * count and the rows. Access-point entries lead to a LAN connect page or to a location permission
 * check, and searched entries lead to the LAN page or to a direct add through DeviceManager.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.adapters.NearbyDeviceListAdapter;
import com.ralnoto.bjaf.databinding.FragmentNearbyDeviceBinding;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NearbyDeviceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class NearbyDeviceFragment extends BaseFragment<FragmentNearbyDeviceBinding> {
    private static final String TAG = "NearbyDeviceFragment";
    /**
     * Set in onAttach by casting the context, so this fragment can only be attached to an
     * AddDeviceActivity; any other host throws ClassCastException there.
     */
    private AddDeviceActivity mActivity;
    /**
     * Created in initViews and null until then, which is why onDeviceSearchFinish checks it before
     * notifying.
     */
    private NearbyDeviceListAdapter mAdapter;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NearbyDeviceFragment.
     */
    public static NearbyDeviceFragment newInstance() {
        return new NearbyDeviceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected void onClicked(View view) {
        // The only bound click id is the top bar's left button, so every click pops this fragment.
        mActivity.popFragment();
    }

    @Override
    public void initViews(View view) {
        LogUtil.d(TAG, "initViews() called with: view = [" + view + "]");
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_add_nearby_device);
        // If a search is already running when the view is built, the refresh spinner is shown at
        // once; onDeviceSearchFinish turns it off.
        if (mActivity.mIsSearching) {
            binding.swipeToLoadLayoutNearbyDevice.setRefreshing(true);
        }
        // The title is HTML with the current result count filled in, for example a count of 3 for
        // three entries; onDeviceSearchFinish sets it again.
        binding.tvTitle.setText(Html.fromHtml(getString(R.string.device_search_total_found_some_device, mActivity.mSearchDeviceInfoList.size())));
        mAdapter = new NearbyDeviceListAdapter(mActivity.mSearchDeviceInfoList, new NearbyDeviceListAdapter.IClickListener() {
            @Override
            public void onItemClick(int pos) {
                LogUtil.d(TAG, "onItemClick() called with: pos = [" + pos + "]");
                // A position outside 0..size-1 or a null entry is rejected, so a stale or
                // out-of-range position does nothing.
                if (pos >= 0 && mActivity.mSearchDeviceInfoList != null && pos < mActivity.mSearchDeviceInfoList.size() && mActivity.mSearchDeviceInfoList.get(pos) != null) {
                    // Type 1 is handled as an access point entry and type 2 as a search result;
                    // any other type is ignored.
                    if (mActivity.mSearchDeviceInfoList.get(pos).getType() == 1) {
                        LogUtil.d(TAG, "onItemClick: type is ap");
                        if (mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo() != null && mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo().getScanResult() != null) {
                            // Already connected to the device's own AP: connect to it directly in LAN mode
                            if (GlobalConfiguration.isSupportNewPlatform && mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo().getScanResult().SSID != null && mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo().getScanResult().SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_) && mActivity.getCurrentWiFiName().equals(mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo().getScanResult().SSID)) {
                                // This branch is reached only when the new platform is enabled,
                                // the SSID starts with the device AP prefix, and the phone is
                                // joined to that same SSID. The device ID is parsed from the
                                // entry's name, not the SSID. A DeviceInfo is then built with
                                // fixed address values, marked as online over LAN as of now, and
                                // flagged as a new-platform device.
                                int deviceID = GlobalDefines.parseDeviceIDFormAPName(mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo().getName());
                                DeviceInfo deviceInfo = new DeviceInfo(-1, deviceID, String.valueOf(deviceID), "192.168.1.1", 8089, "", "", deviceID + ".ddns.example", 0);
                                deviceInfo.setnOnLineStat(Defines.ON_LINE_STAT_LAN);
                                deviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                                deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                mActivity.gotoLanConnectModePage(deviceInfo);
                            } else {
                                // Otherwise the chosen scan result is stored in a static field
                                // instead of being passed along, and the flow continues with the
                                // activity's location permission check.
                                com.ralnoto.bjaf.utils.GlobalDefines.sScanResult = mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo().getScanResult();
                                mActivity.checkPermissionLocationApNearby();
                            }
                        }
                    } else if (mActivity.mSearchDeviceInfoList.get(pos).getType() == 2) {
                        LogUtil.d(TAG, "onItemClick: type is search");
                        // Devices whose platform type is the new type or higher go straight to the
                        // LAN connect page with the searched DeviceInfo. A null DeviceInfo falls
                        // through to addDeviceDirect, which shows the add-failed toast.
                        if (mActivity.mSearchDeviceInfoList.get(pos).getDeviceInfo() != null && mActivity.mSearchDeviceInfoList.get(pos).getDeviceInfo().getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            if (mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo() != null) {
                                mActivity.mSearchDeviceInfoList.get(pos).getNearbyDeviceInfo().getScanResult();
                            }
                            mActivity.gotoLanConnectModePage(mActivity.mSearchDeviceInfoList.get(pos).getDeviceInfo());
                        } else {
                            addDeviceDirect(mActivity.mSearchDeviceInfoList.get(pos).getDeviceInfo());
                        }
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(manager);
        binding.recyclerEmptySupportRecyclerView.setAdapter(mAdapter);
        // Pulling down restarts the activity's search, and the spinner stays until
        // onDeviceSearchFinish clears it.
        binding.swipeToLoadLayoutNearbyDevice.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.d(TAG, "onRefresh() called");
                mActivity.startDeviceSearchThread();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The search is stopped whenever the fragment stops, so no search keeps running behind the
        // next page.
        mActivity.stopDeviceSearchThread();
    }

    public void onDeviceSearchFinish() {
        LogUtil.d(TAG, "onDeviceSearchFinish() called");
        // Each update is skipped when its target is null, so the adapter step does nothing if
        // initViews has not run yet.
        if (binding != null && binding.swipeToLoadLayoutNearbyDevice != null) {
            binding.swipeToLoadLayoutNearbyDevice.setRefreshing(false);
        }
        if (binding != null && binding.tvTitle != null) {
            binding.tvTitle.setText(Html.fromHtml(getString(R.string.device_search_total_found_some_device, mActivity.mSearchDeviceInfoList.size())));
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void addDeviceDirect(DeviceInfo deviceInfo) {
        LogUtil.d(TAG, "addDeviceDirect() called with: deviceInfo = [" + deviceInfo + "]");
        if (deviceInfo == null) {
            mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
            return;
        }
        // The device is added by ID with fixed credentials, and the same name and password are
        // forwarded in the bundle, so the two must stay in step.
        int DeviceID = deviceInfo.getnDevID();
        String strName = "admin";
        String strPasswd = "";
        int nStatus = DeviceManager.getInstance().addDeviceFromManually(String.valueOf(DeviceID), strName, strPasswd);
        // Status 0 opens the nickname page on the back stack. Status 1 reports an invalid ID.
        // Status 3 reports an existing device and returns to HomePageActivity with that ID. Any
        // other value shows the add-failed toast.
        switch (nStatus) {
            case 0:
                NewDeviceSetNicknameFragment newDeviceSetNicknameFragment = NewDeviceSetNicknameFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_REFRESH_LIST", true);
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", DeviceID);
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", strName);
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", strPasswd);
                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                newDeviceSetNicknameFragment.setArguments(bundle);
                mActivity.addFragmentToBackStack(newDeviceSetNicknameFragment);
                break;
            case 1:
                mActivity.showToast(mActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 3:
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("device_id", DeviceID);
                mActivity.startActivity(intent);
                // Finishing the activity ends the whole add flow instead of leaving it under the
                // home page.
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }
}
