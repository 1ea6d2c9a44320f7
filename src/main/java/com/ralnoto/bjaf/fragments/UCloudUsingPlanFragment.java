/*
 * Lists the user's in-use plans from the plan data already held in
 * GlobalDefines.sUCloudPlanInfoListJsonParse; it makes no request of its own and binds no
 * clickable views.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralnoto.bjaf.activities.UCloudUserPlanActivity;
import com.ralnoto.bjaf.adapters.UCloudPlanListAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudUserPlanUsingBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;

/**
 * 使用中套餐界面
 */
public class UCloudUsingPlanFragment extends BaseFragment<FragmentUcloudUserPlanUsingBinding> {

    private UCloudUserPlanActivity mActivity;
    private UCloudPlanListAdapter mAdapter;

    public static UCloudUsingPlanFragment newInstance() {
        return new UCloudUsingPlanFragment();
    }

    @Override
    public void onAttach(@NonNull final Context context){
        super.onAttach(context);
        // The host must be a UCloudUserPlanActivity, or this cast throws.
        mActivity = (UCloudUserPlanActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(final View v) {

    }

    @Override
    public void initViews(View rootView) {
        initRecycleView();
    }

    private void initRecycleView() {
        binding.rvUserPackageUsing.setLayoutManager(new CustomLinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // Without loaded plan data, the list keeps its layout manager but gets no adapter, so it
        // stays blank. Otherwise, the adapter is built once per view from whatever data is there
        // at that moment.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
            return;
        }
        mAdapter = new UCloudPlanListAdapter(mActivity, GlobalDefines.sUCloudPlanInfoListJsonParse.getData());
        binding.rvUserPackageUsing.setAdapter(mAdapter);
    }
}
