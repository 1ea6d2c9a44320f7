/*
 * Loads the account's bought cloud storage plans and shows one of three panels: the list, the
 * no-plan page or the pull-to-retry error page. startGetUserPlanList sends the request. Its
 * callback runs off the main thread and only posts a MSG_GET_PLAN_LIST message. handleMessage then
 * dismisses the loading dialog, refills mPlanList, which the adapter was built with, and picks the
 * panel through showLayout.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.adapters.WalletUserPlanListAdapter;
import com.ralnoto.bjaf.databinding.FragmentCloudServiceRechargeUserPackageBinding;
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 钱包-已购买的云存储套餐: the cloud storage plans the account bought, with whether each is bound
 * to a device; the same list WalletCloudStoragePlanListFragment shows in the plan screen, here
 * inside the wallet. A failed load is retried by pulling the error page.
 */
public class WalletUserPlanFragment extends BaseFragment<FragmentCloudServiceRechargeUserPackageBinding> {
    private static final String TAG = "WalletUserPlanFragment";
    private static final int MSG_GET_PLAN_LIST = 10200;

    private WalletMainActivity mActivity;
    /**
     * Created once and given to the adapter in initViews; handleMessage refills it in place
     * instead of replacing it.
     */
    private final List<CloudStorageUserListJsonParse.DataBean> mPlanList = new ArrayList<>();
    private WalletUserPlanListAdapter mAdapter;

    public static WalletUserPlanFragment newInstance() {
        return new WalletUserPlanFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {
    }

    @Override
    public void initViews(View view) {
        mAdapter = new WalletUserPlanListAdapter(mActivity, this, mPlanList);
        binding.rvUserServiceList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        binding.rvUserServiceList.setAdapter(mAdapter);
        binding.wrlNetworkErrorRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; progress is shown by the loading dialog
                // that startGetUserPlanList opens.
                binding.wrlNetworkErrorRefresh.setRefreshing(false);
                startGetUserPlanList();
            }
        });
        startGetUserPlanList();
    }

    private void startGetUserPlanList() {
        // Without network no request is made and the error page is shown, where a pull tries
        // again.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            showLayout(false, true);
            return;
        }
        mActivity.showLoadingDialog(false, getString(R.string.str_loading), () -> OkHttpUtil.cancelGetUserCloudPlanList());
        OkHttpUtil.getUserCloudStoragePlanList(0, GlobalDefines.getSystemLanguage(mActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    // 10001 is the failure marker handleMessage checks; error code -1 matches
                    // neither 401 nor 23001, so it shows the error page.
                    sendMsg(MSG_GET_PLAN_LIST, 10001, -1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                LogUtil.i(TAG, "responseData: " + responseData);
                // A cancelled call posts nothing, so handleMessage does not run for it.
                if (call.isCanceled()) {
                    return;
                }
                CloudStorageUserListJsonParse parse = null;
                if (responseData != null) {
                    try {
                        parse = new Gson().fromJson(responseData, CloudStorageUserListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        parse = null;
                    }
                }
                // Unreadable JSON and a non-2xx reply both end as failure with -1; success needs
                // result and error_code both 0, and the plan list travels as the message object.
                if (parse == null) {
                    sendMsg(MSG_GET_PLAN_LIST, 10001, -1);
                } else if (parse.getResult() == 0 && parse.getError_code() == 0) {
                    sendMsg(MSG_GET_PLAN_LIST, 10000, 0, parse.getData());
                } else {
                    sendMsg(MSG_GET_PLAN_LIST, 10001, parse.getError_code());
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void handleMessage(Message msg) {
        if (msg.what != MSG_GET_PLAN_LIST) {
            return;
        }
        mActivity.dismissLoadingDialog();
        // 10000 is the success marker set in onResponse; a null list is treated as empty and shows
        // the no-plan page.
        if (msg.arg1 == 10000) {
            mPlanList.clear();
            if (msg.obj != null) {
                mPlanList.addAll((List<CloudStorageUserListJsonParse.DataBean>) msg.obj);
            }
            mAdapter.notifyDataSetChanged();
            showLayout(mPlanList.isEmpty(), false);
        } else if (msg.arg2 == 401) {
            mActivity.handleToken401();
        } else if (msg.arg2 == 23001) {
            // 23001: the account has no plan.
            showLayout(true, false);
        } else {
            showLayout(false, true);
        }
    }

    private void showLayout(boolean isEmpty, boolean isError) {
        // Exactly one panel is visible for each pair of flags, and isError takes precedence over
        // isEmpty.
        binding.lyUserServiceList.setVisibility(!isEmpty && !isError ? View.VISIBLE : View.GONE);
        binding.lyWithoutPlan.setVisibility(isEmpty && !isError ? View.VISIBLE : View.GONE);
        binding.wrlNetworkErrorRefresh.setVisibility(isError ? View.VISIBLE : View.GONE);
    }
}
