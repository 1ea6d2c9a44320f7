/*
 * Shows the devices bound to cloud plans in a vertical list built from the globally cached
 * plan-info parse, and opens other screens through the host activity's back stack. The add button
 * opens the add-device screen. A row's settings action opens the settings screen with that
 * device's values and records the row position, which onResume uses to redraw just that row on
 * return.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudDeviceManagerActivity;
import com.ralnoto.bjaf.adapters.UCloudBoundDeviceListAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudBoundDeviceBinding;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;

public class UCloudBoundDeviceFragment extends BaseFragment<FragmentUcloudBoundDeviceBinding> {

    private UCloudDeviceManagerActivity mActivity;
    private UCloudBoundDeviceListAdapter mUCloudBoundDeviceListAdapter;
    private int mClickPosition = -1;

    public static UCloudBoundDeviceFragment newInstance() {
        return new UCloudBoundDeviceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a UCloudDeviceManagerActivity, or this cast throws ClassCastException.
        mActivity = (UCloudDeviceManagerActivity) context;
    }

    @Override
    protected void onClicked(View view) {
        // Only the add-device button id is returned by bindClickId, so this opens the add-device
        // screen without checking which view was clicked.
        mActivity.addFragmentToBackStack(UCloudAddDeviceFragment.newInstance());
    }

    @Override
    public void initViews(View view) {
        mActivity.setTitle(getResources().getString(R.string.str_banged_device));
        initRecycleView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraw only the row whose settings were opened, then reset to -1 so later resumes do
        // nothing.
        if (mUCloudBoundDeviceListAdapter != null && mClickPosition != -1) {
            mUCloudBoundDeviceListAdapter.notifyItemChanged(mClickPosition);
            mClickPosition = -1;
        }
    }

    private void initRecycleView() {
        binding.rvBoundDevice.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Without cached plan data no adapter is created, the list stays empty and onResume skips
        // its refresh.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) return;
        mUCloudBoundDeviceListAdapter = new UCloudBoundDeviceListAdapter(GlobalDefines.sUCloudPlanInfoListJsonParse.getData2(),
                true,
                new UCloudBoundDeviceListAdapter.OnClickListener() {
                    @Override
                    public void onItemClick(int position, int devId) {

                    }

                    @Override
                    public void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean data2Bean) {
                        // Saved before opening settings so onResume can redraw this row after the
                        // settings screen returns.
                        mClickPosition = position;
                        mActivity.addFragmentToBackStack(UCloudDeviceSettingsFragment.newInstance(position, data2Bean.getDevice_id(), data2Bean.getLong_off(), data2Bean.getRecord_resolution(), data2Bean.getMiniature_off(), data2Bean.getBrain(), data2Bean.getDevice_type()));
                    }
                });
        binding.rvBoundDevice.setAdapter(mUCloudBoundDeviceListAdapter);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.ll_add_device_button};
    }
}
