/*
 * Shows the cloud storage plans held in the shared GlobalDefines.sUCloudPlanInfoListJsonParse,
 * together with the total capacity. A renew tap's disk id is forwarded to the host
 * UCloudManagerActivity's startGetH5PayLink with first argument 2. The list is filled at view
 * creation when the shared data already exists. Otherwise the public initData can be called later
 * to fill it, and it does nothing while the view binding is null.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.activities.UCloudManagerActivity;
import com.ralnoto.bjaf.adapters.UCloudPackageListAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudPackageListBinding;
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UCloudPackageListFragment extends BaseFragment<FragmentUcloudPackageListBinding> {

    private static final String TAG = "UCloudPackageListFragment";

    private UCloudManagerActivity mActivity;

    private int mTotalDisk = 0;

    private UCloudPackageListAdapter mAdapter = null;
    private List<UCloudPlanInfoJsonParse.DataBean> mPlanListData = null;

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity type.
        mActivity = (UCloudManagerActivity) context;
    }

    @Override
    public void initViews(View v) {
        initListData();
    }

    public static UCloudPackageListFragment newInstance() {
        return new UCloudPackageListFragment();
    }

    private void initListData() {
        if (mPlanListData == null) {
            mPlanListData = new ArrayList<>();
        }
        // The adapter gets the list reference; initData later clears and refills that same list,
        // so the adapter shows the new rows after notify.
        mAdapter = new UCloudPackageListAdapter(mActivity, mPlanListData, new UCloudPackageListAdapter.RenewClickListener() {
            @Override
            public void onRenewClick(int diskId) {
                LogUtil.d(TAG, "onRenewClick -> diskID: " + diskId);
                //点击续费按钮
                mActivity.startGetH5PayLink(2, diskId);
            }
        });
        binding.rvPlan.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        binding.rvPlan.setAdapter(mAdapter);
        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
            initData();
        }
    }

    public void initData() {
        LogUtil.i(TAG, "run: initData");
        // This guards calls made before the view exists. The shared parse object is not
        // null-checked, so callers must only call once it has been set.
        if (binding == null) {
            return;
        }
        if (GlobalDefines.sUCloudPlanInfoListJsonParse.getData() == null) {
            return;
        }
        // Example: a sum_disk of 500 is shown as "500G".
        binding.tvTotalCapacity.setText(GlobalDefines.sUCloudPlanInfoListJsonParse.getSum_disk() + "G");
        if (mPlanListData == null) {
            mPlanListData = new ArrayList<>();
        }
        // Clear then addAll keeps the list instance the adapter holds, and replaces its rows
        // instead of appending.
        mPlanListData.clear();

        mPlanListData.addAll(GlobalDefines.sUCloudPlanInfoListJsonParse.getData());
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
