/*
 * Loads the cloud storage plans the user has bought and shows them as a list, an empty state or a
 * load failure state. initViews reads the system language and starts the request when the network
 * can be used; otherwise it goes straight to the failure layout. The OkHttp callback parses the
 * JSON on a background thread, fills mPlanListData and reports through sendMsg with message code
 * 10200. In that message, arg1 10000 means success and 10001 means failure, with the error code in
 * arg2. handleMessage dismisses the loading dialog and picks one of the three layouts.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletUserPlanActivity;
import com.ralnoto.bjaf.adapters.WalletCloudStoragePlanListAdapter;
import com.ralnoto.bjaf.databinding.CommonListFragmentBinding;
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
 * 云账户已购买套餐界面
 */
public class WalletCloudStoragePlanListFragment extends BaseFragment<CommonListFragmentBinding> {

    private static final String TAG = "WalletCloudStoragePlanListFragment";
    private WalletUserPlanActivity mActivity = null;
    /**
     * Replaced in initViews by the device's system language before the first request, and passed
     * to the plan list request.
     */
    private String mSystemLanguage = "cn";
    private WalletCloudStoragePlanListAdapter mPlanListAdapter = null;
    /**
     * Stays null until the first successful response creates it. The adapter keeps this same list,
     * so later loads clear and refill it instead of replacing it.
     */
    private List<CloudStorageUserListJsonParse.DataBean> mPlanListData = null;

    @NonNull
    public static WalletCloudStoragePlanListFragment newInstance() {
        return new WalletCloudStoragePlanListFragment();
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host must be a WalletUserPlanActivity, or this cast throws; the fragment uses it for
        // the loading dialog and token handling.
        mActivity = (WalletUserPlanActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_common_loading_failure_reload};
    }

    /**
     * Only the reload text of the failure layout is bound, so any click here means reload and
     * shows the loading dialog again.
     */
    @Override
    protected void onClicked(final View v) {
        //重新加载
        startGetUserCloudStoragePlanList();
    }

    @Override
    public void initViews(View rootView) {
        initView();
        mSystemLanguage = GlobalDefines.getSystemLanguage(mActivity);
        // When the network check fails, no request is made and the failure layout, with its reload
        // text, is shown at once.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            startGetUserCloudStoragePlanList();
        } else {
            showLoadingFailureLayout();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 10200:
                //获取用户已购买套餐列表
                mActivity.dismissLoadingDialog();
                // The dialog is dismissed for both outcomes before the layout is chosen.
                int resultCode = msg.arg1;
                switch (resultCode) {
                    case 10001:
                        handleGetUserPlanListFailure(msg.arg2);
                        break;
                    case 10000:
                        showPlanListLayout();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param code 错误码
     *             处理获取套餐列表失败的回调
     */
    private void handleGetUserPlanListFailure(int code) {
        // 23001 shows the empty layout, and 401 hands over to the activity's token handling. Every
        // other code, including -1 for network, HTTP, empty body and JSON errors, shows the
        // failure layout. For example, a reply with result 0 and error_code 23001 ends in the
        // empty layout.
        switch (code) {
            case 23001:
                showEmptyLayout();
                break;
            case 401:
                mActivity.handleToken401();
                break;
            default:
                showLoadingFailureLayout();
                break;
        }
    }

    /**
     * 初始化或者刷新适配器
     */
    private void initOrRefreshAdapter() {
        // The adapter, layout manager and recycler binding are set up only on the first successful
        // load. Later loads just notify, which works because mPlanListData is changed in place.
        if (mPlanListAdapter == null) {
            mPlanListAdapter = new WalletCloudStoragePlanListAdapter(mActivity, mPlanListData);
            binding.rvCommonList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            binding.rvCommonList.setAdapter(mPlanListAdapter);
        } else {
            mPlanListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求已购买套餐列表
     */
    private void startGetUserCloudStoragePlanList() {
        // Cancelling the dialog cancels the request; the callbacks then skip their failure message
        // for the cancelled call.
        mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), () -> stopGetUserCloudStoragePlanList());
        OkHttpUtil.getUserCloudStoragePlanList(0, mSystemLanguage, new Callback() {
            @Override
            public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull final Call call, @NonNull final Response response) throws IOException {
                if (response.isSuccessful()) {
                    final String responseData;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    } else {
                        responseData = null;
                    }
                    LogUtil.i(TAG, "responseData: " + responseData);
                    // A null body or a cancelled call stops here, and only the non-cancelled case
                    // reports -1.
                    if (responseData == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    CloudStorageUserListJsonParse parse;
                    try {
                        parse = gson.fromJson(responseData, CloudStorageUserListJsonParse.class);
                    } catch (JsonSyntaxException e) {
                        parse = null;
                        sendFailureMsg(-1);
                    }
                    if (parse != null) {
                        int result = parse.getResult();
                        int errCode = parse.getError_code();
                        // Success needs both result 0 and error_code 0. Any other combination
                        // sends error_code as the failure code; for example, result 1 with
                        // error_code 401 leads to handleToken401.
                        switch (result) {
                            case 0:
                                switch (errCode) {
                                    case 0:
                                        // The list is created on the first success and cleared on
                                        // later ones, so each load replaces the previous plans
                                        // rather than adding to them.
                                        if (mPlanListData == null) {
                                            mPlanListData = new ArrayList<>();
                                        } else {
                                            mPlanListData.clear();
                                        }
                                        mPlanListData.addAll(parse.getData());
                                        sendMsg(10200, 10000, errCode);
                                        break;
                                    default:
                                        sendFailureMsg(errCode);
                                        break;
                                }
                                break;
                            default:
                                sendFailureMsg(errCode);
                                break;
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int errCode) {
                sendMsg(10200, 10001, errCode);
            }
        });
    }

    /**
     * 结束请求已购买套餐列表
     */
    private void stopGetUserCloudStoragePlanList() {
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    /**
     * 显示加载失败布局
     */
    private void showLoadingFailureLayout() {
        // Each of the three show methods makes one of the list, empty and failure layouts visible
        // and hides the other two.
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
        binding.commonLoadingFailureLayout.tvCommonLoadingFailureTips.setText(
                getResources().getString(R.string.str_ucloud_load_fail));
    }

    /**
     * 显示空列表布局
     */
    private void showEmptyLayout() {
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.VISIBLE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.tvCommonEmptyTips.setText(
                getResources().getString(R.string.str_cloud_no_unused_data));
    }

    /**
     * 显示套餐列表布局
     */
    private void showPlanListLayout() {
        // The adapter is created or notified before the list is made visible, so the list appears
        // already holding the new data.
        initOrRefreshAdapter();
        binding.llCommonListLayout.setVisibility(View.VISIBLE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化界面元素
     */
    private void initView() {
    }

}
