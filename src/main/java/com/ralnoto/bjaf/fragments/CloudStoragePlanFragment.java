/*
 * Loads the user's cloud storage plans from the server and shows either the in-use ones or the
 * not-in-use ones, as chosen by setUse. startGetUserPlanList sends an OkHttp request. Its callback
 * parses the JSON with Gson, copies the plans into mServiceList and posts a message: what is
 * 10200, arg1 is 10000 on success or 10001 on failure, and arg2 carries an error code.
 * handleMessage dismisses the activity's loading dialog, then either calls notifyData or maps the
 * error code to a reaction. notifyData filters mServiceList by bind status into mDataBeanList, the
 * list the adapter shows. Each show method makes one of the list, the empty layout and the
 * load-fail layout visible and hides the other two.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CloudStorageUserPlanActivity;
import com.ralnoto.bjaf.adapters.CloudServiceUserPackageListAdapter;
import com.ralnoto.bjaf.databinding.FragmentCloudUserPlanBinding;
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 用户套餐包页面-使用中/未使用列表
 */
public class CloudStoragePlanFragment extends BaseFragment<FragmentCloudUserPlanBinding> {

    private final String TAG = "UCloudExpiredPlanFragment";
    private final int STATUS_NOT_BIND = 10;
    private final int STATUS_NOT_ACTIVATE = 15;//待激活
    /**
     * A plan with this bind status counts as in use; every other value, including 10 and 15, goes
     * to the not-in-use list.
     */
    private final int STATUS_ALREADY_BIND = 20;

    // 用户套餐包页面
    private CloudStorageUserPlanActivity mActivity;
    // 套餐列表的适配器
    private CloudServiceUserPackageListAdapter mAdapter;
    //获取数据
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mDataBeanList = new ArrayList<>();
    /**
     * Holds the full, unfiltered result of the last successful request, written in the request
     * callback; notifyData copies only the matching entries from it into mDataBeanList.
     */
    private ArrayList<CloudStorageUserListJsonParse.DataBean> mServiceList = new ArrayList<>();
    //是否使用数据
    private boolean isUse = false;// false 未使用  true 使用中


    /**
     * Returns the live list rather than a copy, so a caller sees later refills, and any change it
     * makes affects the next notifyData.
     */
    public ArrayList<CloudStorageUserListJsonParse.DataBean> getServiceList() {
        if (mServiceList == null){
            mServiceList = new ArrayList<>();
        }
        return mServiceList;
    }

    /**
     * Picks the tab this instance shows: true keeps only bind status 20, false keeps everything
     * else. It takes effect only on the next notifyData or showNoDataView, so set it before the
     * first load completes.
     */
    public void setUse(boolean use){
        isUse = use;
    }

    public static CloudStoragePlanFragment newInstance(){
        return new CloudStoragePlanFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Because of this cast, the fragment can only be attached to CloudStorageUserPlanActivity;
        // any other host throws ClassCastException here.
        this.mActivity = (CloudStorageUserPlanActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload};
    }

    @Override
    protected void onClicked(View v) {
        // Only the reload button is bound, so any click re-runs the request; the null check skips
        // it before onAttach has set the activity.
        if (mActivity != null){
            startGetUserPlanList();
        }
    }

    @Override
    public void initViews(View view) {
        LogUtil.i(TAG, "initViews()");
        initRecycleView();
        // initRecycleView runs first so the adapter exists before a response can be posted.
        startGetUserPlanList();
    }

    public void startGetUserPlanList(){
        // The language is read from the activity, so this needs onAttach to have run; the 0 and
        // the language are passed to the request as they stand.
        String language = GlobalDefines.getSystemLanguage(mActivity);
        OkHttpUtil.getUserCloudStoragePlanList(0, language, new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                // A cancelled call, such as one stopped by stopGetUserPlanList, posts nothing, so
                // handleMessage does not run for it.
                if (call.isCanceled()){
                    return;
                }
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonString = null;
                    if (response.body() != null) {
                        jsonString = response.body().string();
                    }
                    // An empty body returns without a message, so the loading dialog is not
                    // dismissed on that path.
                    if (jsonString == null) {
                        return;
                    }

                    // This is checked after the body is read, so a call cancelled during the read
                    // is dropped without touching mServiceList.
                    if (call.isCanceled()) {
                        return;
                    }

                    Gson gson = new Gson();
                    try {
                        CloudStorageUserListJsonParse resultJsonParse = gson.fromJson(jsonString, CloudStorageUserListJsonParse.class);
                        if (resultJsonParse == null){
                            return;
                        }
                        int result = resultJsonParse.getResult();
                        int errorCode = resultJsonParse.getError_code();
                        // A non-zero result forwards the server's error_code: result 1 with
                        // error_code 401 reaches handleToken401, and with 23001 it reaches
                        // notifyData. A zero result with a non-zero code becomes -1, the generic
                        // network error.
                        if (result != 0){
                            sendFailureMsg(errorCode);
                            return;
                        }
                        if (errorCode != 0){
                            sendFailureMsg(-1);
                            return;
                        }
                        // The list is cleared only after every check passes, so a failed request
                        // keeps the previous plans for a later notifyData, which the 23001 case
                        // relies on.
                        mServiceList.clear();
                        mServiceList.addAll(resultJsonParse.getData());
                        sendMsg(10200, 10000, errorCode);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is reported like any other failure, with -1.
                        sendFailureMsg(-1);
                    }
                } else {
                    sendFailureMsg(-1);
                }
            }

            // Every failure is sent with arg1 10001 and the code in arg2.
            private void sendFailureMsg(int errorCode){
                sendMsg(10200, 10001, errorCode);
            }
        });
    }

    /**
     * After cancelling, both callbacks return early without posting.
     */
    private void stopGetUserPlanList(){
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs for every message before what is checked, so both success and failure close
        // the dialog.
        mActivity.dismissLoadingDialog();
        if (msg.what == 10200){
            switch (msg.arg1){
                case 10000:
                    notifyData();
                    break;
                case 10001:
                    handleGetUserPlanListFailure(msg.arg2);
                    break;
            }
        }
    }

    private void handleGetUserPlanListFailure(int errorCode){
        switch (errorCode){
            // 23001 is handled as a non-error: the list is rebuilt from whatever mServiceList
            // already holds. On a first load that list is empty, so the no-data view appears.
            case 23001:
                notifyData();
                break;
            case 401:
                mActivity.handleToken401();
                break;
            // Any other code, including -1, shows a network-error toast and the load-fail view.
            default:
                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                showLoadFailView();
                break;
        }
    }

    private void initRecycleView() {
        showRecycleView();
        binding.rvUcloudPlanExpired.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // The adapter receives mDataBeanList itself; notifyData clears and refills that same
        // object rather than replacing it.
        mAdapter = new CloudServiceUserPackageListAdapter(mActivity, mDataBeanList);
        binding.rvUcloudPlanExpired.setAdapter(mAdapter);
    }

    public void notifyData() {
        if (mActivity == null) {
            return;
        }
        if (mServiceList != null) {
            if (mDataBeanList == null) {
                mDataBeanList = new ArrayList<>();
            }
            mDataBeanList.clear();
            // Example: plans with statuses 20, 10 and 15 give one row when isUse is true and two
            // rows when it is false.
            for (int i = 0; i < mServiceList.size(); i++) {
                if (isUse){
                    //展示使用中数据
                    if (mServiceList.get(i).getBind_status() == STATUS_ALREADY_BIND){
                        mDataBeanList.add(mServiceList.get(i));
                    }
                }else {
                    //展示未使用数据
                    if (mServiceList.get(i).getBind_status() != STATUS_ALREADY_BIND){
                        mDataBeanList.add(mServiceList.get(i));
                    }
                }
            }
            if (mAdapter == null) {
                mAdapter = new CloudServiceUserPackageListAdapter(mActivity, mDataBeanList);
            }
            mAdapter.notifyDataSetChanged();
			// An empty filtered result shows the no-data view even when mServiceList has plans,
			// for example when all are in use and this instance shows unused ones.
			if (mDataBeanList.size() == 0){
                showNoDataView();
            }else {
                showRecycleView();
            }
        } else {
            showNoDataView();
        }

    }

    public void showLoadFailView() {
        // If any of the three views is missing from the binding, the method does nothing.
        if (binding.rvUcloudPlanExpired == null ||
                binding.layoutLoadFail == null || binding.clUcloudPlanEmptyLayout == null) {
            return;
        }
        binding.rvUcloudPlanExpired.setVisibility(View.GONE);
        binding.clUcloudPlanEmptyLayout.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.VISIBLE);
    }

    private void showRecycleView() {
        if (binding.rvUcloudPlanExpired == null ||
                binding.layoutLoadFail == null || binding.clUcloudPlanEmptyLayout == null) {
            return;
        }
        binding.clUcloudPlanEmptyLayout.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.GONE);
        binding.rvUcloudPlanExpired.setVisibility(View.VISIBLE);
    }

    private void showNoDataView() {
        if (binding.rvUcloudPlanExpired == null ||
                binding.layoutLoadFail == null || binding.clUcloudPlanEmptyLayout == null) {
            return;
        }
        // The empty message names the current tab, using the same isUse flag as notifyData.
        if (binding.tvNoData != null) {
            if (isUse){
                binding.tvNoData.setText(getText(R.string.str_cloud_no_using_data));
            }else {
                binding.tvNoData.setText(getText(R.string.str_cloud_no_unused_data));
            }
        }
        binding.rvUcloudPlanExpired.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.GONE);
        binding.clUcloudPlanEmptyLayout.setVisibility(View.VISIBLE);
    }

}
