/*
 * Loads the user's expired cloud storage plans over HTTP and shows them in one of three views: a
 * list, an empty-state view or a load-failure view. getUCloudPlanExpiredData opens the host
 * activity's loading dialog and starts the request. The OkHttp callback parses the JSON, copies
 * the plans into mDataBeanList and reports the outcome as a message with what 10301. handleMessage
 * then closes the dialog and picks the view. The host must be a UCloudUserPlanActivity, because
 * the dialog, 401 handling and adapter context all go through it. Loading runs when the views are
 * first set up and again on each reload tap.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudUserPlanActivity;
import com.ralnoto.bjaf.adapters.UCloudPlanListAdapter;
import com.ralnoto.bjaf.databinding.FragmentUserUcloudPlanExpiredBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UCloudExpiredPlanFragment extends BaseFragment<FragmentUserUcloudPlanExpiredBinding> {
    private final String TAG = "UCloudExpiredPlanFragment";

    /**
     * Set in onAttach and used for the dialog, 401 handling and the adapter context, so it must be
     * set before initViews runs.
     */
    private UCloudUserPlanActivity mActivity;
    private UCloudPlanListAdapter mAdapter;
    /**
     * Stays null until the first successful response. After that the same instance is cleared and
     * refilled, so the adapter built over it keeps reading current data.
     */
    private List<UCloudPlanInfoJsonParse.DataBean> mDataBeanList = null;

    public UCloudExpiredPlanFragment() {
    }

    public static UCloudExpiredPlanFragment newInstance() {
        return new UCloudExpiredPlanFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity type.
        this.mActivity = (UCloudUserPlanActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload};
    }

    @Override
    protected void onClicked(View v) {
        // btn_reload is the only bound id, so any click here is a reload that repeats the full
        // request with its loading dialog.
        getUCloudPlanExpiredData();
    }

    @Override
    public void initViews(View v) {
        LogUtil.i(TAG,"initViews()");
        getUCloudPlanExpiredData();
    }

    private void initOrRefreshRecycleView() {
        // The adapter is created once, over the list reference. Later successes only notify it,
        // because the list itself was refilled in place.
        if (mAdapter == null) {
            binding.rvUcloudPlanExpired.setLayoutManager(new CustomLinearLayoutManager(mActivity,
                    RecyclerView.VERTICAL, false));
            mAdapter = new UCloudPlanListAdapter(mActivity, mDataBeanList);
            binding.rvUcloudPlanExpired.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        showRecycleView();
    }


    @Override
    protected void handleMessage(Message msg) {
        // arg1 carries the outcome: 10000 is success and 10001 is failure, with arg2 as the fail
        // code.
        if (msg.what == 10301) {
            mActivity.dismissLoadingDialog();

            switch (msg.arg1) {
                case 10000:
                    initOrRefreshRecycleView();
                    break;
                case 10001:
                    handleGetUCloudPlanExpiredFailure(msg.arg2);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleGetUCloudPlanExpiredFailure(int failCode) {
        // Example: a response with result 1 and error_code 21011 shows the empty view. A null data
        // list arrives as -2, matches no case and falls to the load-fail view, the same as -1.
        switch (failCode) {
            case 401:
                mActivity.handleToken401();
                break;
            case 21011:
                showNoDataView();
                break;
            case -1:
            default:
                showLoadFailView();
                break;
        }
    }

    private void showLoadFailView(){
        binding.rvUcloudPlanExpired.setVisibility(View.GONE);
        binding.clUcloudPlanEmptyLayout.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.VISIBLE);
    }

    private void showRecycleView(){
        binding.clUcloudPlanEmptyLayout.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.GONE);
        binding.rvUcloudPlanExpired.setVisibility(View.VISIBLE);
    }

    private void showNoDataView(){
        binding.rvUcloudPlanExpired.setVisibility(View.GONE);
        binding.layoutLoadFail.clRootLayout.setVisibility(View.GONE);
        binding.clUcloudPlanEmptyLayout.setVisibility(View.VISIBLE);
    }

    private void getUCloudPlanExpiredData() {
        // Cancelling the dialog cancels the request. The callback then sends nothing, because each
        // path checks isCanceled, so the views stay as they were.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                //关闭loading之后，取消获取套餐的请求
                OkHttpUtil.cancelGetUCloudPlanInfoList();
            }
        });
        OkHttpUtil.getUserUCloudPlanList(-1, GlobalDefines.getLanguageType(mActivity), new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i(TAG, "getUCloudPlanExpiredData onFailure e = " + e.toString());
                // A failure caused by that cancel stays silent; any other I/O error becomes fail
                // code -1.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String jsonString = null;
                    if (response.body() != null) {
                        // The body can be read only once, so its string is kept for both logging
                        // and parsing.
                        jsonString = response.body().string();
                    }
                    LogUtil.i(TAG, "getUCloudPlanExpiredData onSuccess response = " + jsonString);
                    if (jsonString == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    UCloudPlanInfoListJsonParse uCloudPlanInfoListJsonParse = null;
                    Gson gson = new Gson();
                    try {
                        uCloudPlanInfoListJsonParse = gson.fromJson(jsonString, UCloudPlanInfoListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // A Gson syntax error leaves this null, and that is reported as -1.
                    if (uCloudPlanInfoListJsonParse == null) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }

                    int result = uCloudPlanInfoListJsonParse.getResult();
                    int errorCode = uCloudPlanInfoListJsonParse.getError_code();
                    // result 0 marks success. Otherwise error_code becomes the fail code; for
                    // example, 401 reaches handleToken401.
                    if (result == 0) {

                        List<UCloudPlanInfoJsonParse.DataBean> dataBeanList = uCloudPlanInfoListJsonParse.getData();
                        if (dataBeanList != null) {
                            if (mDataBeanList == null) {
                                mDataBeanList = new ArrayList<>();
                            } else {
                                mDataBeanList.clear();
                            }
                            mDataBeanList.addAll(dataBeanList);
                            // arg2 carries error_code here, but the success branch of
                            // handleMessage does not read it.
                            sendMsg(10301, 10000, errorCode);
                        }else {
                            sendMsg(10301, 10001, -2);
                        }

                    } else {
                        sendFailureMsg(errorCode);
                    }

                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int failCode) {
                sendMsg(10301, 10001, failCode);
            }
        });
    }

}
