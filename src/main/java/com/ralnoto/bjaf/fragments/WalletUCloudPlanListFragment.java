/*
 * Shows the user's unused UCloud plans, or an empty or load-failure screen. The parsed server
 * response is cached in GlobalDefines.sUCloudPlanInfoListJsonParse, so a fragment created while
 * the cache is set shows it without a request. The OkHttp callback fills mPlanListData and the
 * cache on its own thread, then posts code 10300 messages. handleMessage turns these into the
 * list, empty or failure layout. The reload button on the failure layout starts the request again.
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
import com.ralnoto.bjaf.adapters.WalletUCloudPlanListAdapter;
import com.ralnoto.bjaf.databinding.CommonListFragmentBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * UCloud 空闲的服务列表
 */
public class WalletUCloudPlanListFragment extends BaseFragment<CommonListFragmentBinding> {
    private static final String TAG = "WalletUCloudPlanListFragment";

    private WalletUserPlanActivity mActivity = null;
    private WalletUCloudPlanListAdapter mPlanListAdapter = null;
    private List<UCloudPlanInfoJsonParse.DataBean> mPlanListData = null;

    public static WalletUCloudPlanListFragment newInstance() {
        return new WalletUCloudPlanListFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a WalletUserPlanActivity; it supplies the loading dialog and 401
        // handling.
        mActivity = (WalletUserPlanActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Only the reload text on the failure layout is bound, so every click onClicked gets is a
        // reload.
        return new int[]{R.id.tv_common_loading_failure_reload};
    }

    @Override
    protected void onClicked(View v) {
        startGetUserUCloudPlanList();
    }

    @Override
    public void initViews(View view) {
        // Without network the failure layout is shown even if a cached response exists.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            initData();
        } else {
            showLoadingFailureLayout();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.what == 10300) {
            // On success, arg1 10000 only triggers a redraw, because the callback filled
            // mPlanListData before posting.
            switch (msg.arg1) {
                case 10000:
                    initOrRefreshAdapter();
                    break;
                case 10001:
                    // arg2 holds the server error code, or -1 for transport, read or parse
                    // failures.
                    handleGetUCloudPlanDataFailure(msg.arg2);
                    break;
                default:
            }
        }
    }

    private void handleGetUCloudPlanDataFailure(int errorCode) {
        switch (errorCode) {
            // Error 21011 means there are no plans, so it shows the empty layout instead of the
            // failure layout.
            case 21011:
                showEmptyLayout();
                break;
            case 401:
                mActivity.handleToken401();
                break;
            default:
                showLoadingFailureLayout();
        }
    }

    /**
     * 如果已经获取过数据，直接显示已有的数据
     */
    private void initData() {
        if (GlobalDefines.sUCloudPlanInfoListJsonParse == null) {
            startGetUserUCloudPlanList();
        } else {
            // A cached response with null data shows the empty state without a new request.
            if (GlobalDefines.sUCloudPlanInfoListJsonParse.getData() == null) {
                showEmptyLayout();
            } else {
                // The list is reused, not replaced, so an existing adapter that holds it sees the
                // new contents.
                if (mPlanListData == null) {
                    mPlanListData = new ArrayList<>();
                } else {
                    mPlanListData.clear();
                }
                mPlanListData.addAll(GlobalDefines.sUCloudPlanInfoListJsonParse.getData());
                initOrRefreshAdapter();
            }
        }
    }

    /**
     * 发起网络请求获取用户绑定的 UCloud 套餐列表
     */
    private void startGetUserUCloudPlanList() {
        mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetUserUCloudPlanList();
            }
        });
        // The callback reports every outcome except a cancelled call as a 10300 message.
        OkHttpUtil.getUserUCloudPlanList(0,
                GlobalDefines.getLanguageType(mActivity), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i(TAG, "getUserUCloudPlanList onFailure -> " + e.toString());
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String responseText = null;
                            if (response.body() != null) {
                                responseText = Objects.requireNonNull(response.body()).string();
                            }
                            LogUtil.i(TAG, "getUserUCloudPlanList -> " + responseText);
                            // A null body or a call cancelled during the read does not go on to
                            // parsing. Only the uncancelled case reports -1.
                            if (responseText == null || call.isCanceled()) {
                                if (!call.isCanceled()) {
                                    sendFailureMsg(-1);
                                }
                            } else {
                                Gson gson = new Gson();
                                UCloudPlanInfoListJsonParse ucloudPlanInfoListJsonParse = null;
                                try {
                                    // A syntax error is swallowed and leaves the result null,
                                    // which is then reported as failure -1.
                                    ucloudPlanInfoListJsonParse = gson.fromJson(responseText, UCloudPlanInfoListJsonParse.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                }
                                if (ucloudPlanInfoListJsonParse == null) {
                                    if (!call.isCanceled()) {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    int result = ucloudPlanInfoListJsonParse.getResult();
                                    int error_code = ucloudPlanInfoListJsonParse.getError_code();
                                    if (result == 0) {
                                        // The cache is set only when result is zero. The list is
                                        // refilled here, before the message is posted, so
                                        // handleMessage finds it ready.
                                        GlobalDefines.sUCloudPlanInfoListJsonParse = ucloudPlanInfoListJsonParse;
                                        if (mPlanListData == null) {
                                            mPlanListData = new ArrayList<>();
                                        } else {
                                            mPlanListData.clear();
                                        }
                                        // 没有套餐数据时列表保持为空，随后显示空布局
                                        if (GlobalDefines.sUCloudPlanInfoListJsonParse.getData() != null) {
                                            mPlanListData.addAll(GlobalDefines.sUCloudPlanInfoListJsonParse.getData());
                                        }
                                        // error_code is passed as arg2 here, but the success
                                        // branch of handleMessage does not read it.
                                        sendMsg(10300, 10000, error_code);
                                    } else {
                                        sendFailureMsg(error_code);
                                        if (error_code == 21011) {
                                            // A 21011 response is also cached, so a later initData
                                            // uses it instead of requesting again.
                                            GlobalDefines.sUCloudPlanInfoListJsonParse = ucloudPlanInfoListJsonParse;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    }

                    private void sendFailureMsg(int errorCode) {
                        sendMsg(10300, 10001, errorCode);
                    }
                });
    }

    /**
     * 停止获取用户绑定的 UCloud 套餐列表
     */
    private void stopGetUserUCloudPlanList() {
        OkHttpUtil.cancelGetUCloudPlanInfoList();
    }

    /**
     * 有数据更新时刷新或初始化 Adapter，有数据时初始化并设置 Adapter，无数据时显示无数据布局
     */
    private void initOrRefreshAdapter() {
        // mPlanListData must be non-null here; both initData and the success callback create it
        // before this is reached.
        if (mPlanListData.size() > 0) {
            // The adapter and layout manager are created on the first non-empty result only. Later
            // results just notify the adapter.
            if (mPlanListAdapter == null) {
                mPlanListAdapter = new WalletUCloudPlanListAdapter(mActivity, mPlanListData);
                binding.rvCommonList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                binding.rvCommonList.setAdapter(mPlanListAdapter);
            } else {
                mPlanListAdapter.notifyDataSetChanged();
            }
            showPlanListLayout();
        } else {
            showEmptyLayout();
        }
    }

    /**
     * 显示加载失败布局
     */
    private void showLoadingFailureLayout() {
        // Each of the three show methods makes exactly one of the list, empty and failure layouts
        // visible.
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
        // The failure tip text is set each time, since this layout is shared with other screens.
        binding.commonLoadingFailureLayout.tvCommonLoadingFailureTips.setText(getResources().getString(R.string.str_ucloud_load_fail));
    }

    /**
     * 显示无可用套餐布局
     */
    private void showEmptyLayout() {
        binding.llCommonListLayout.setVisibility(View.GONE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.VISIBLE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
        // The shared empty layout gets this screen's no-unused-plan text.
        binding.commonEmptyLayout.tvCommonEmptyTips.setText(getResources().getString(
                R.string.str_cloud_no_unused_data));
    }

    /**
     * 显示套餐列表界面
     */
    private void showPlanListLayout() {
        // Only switches visibility. The adapter must already be set by initOrRefreshAdapter.
        binding.llCommonListLayout.setVisibility(View.VISIBLE);
        binding.commonEmptyLayout.clCommonEmptyLayout.setVisibility(View.GONE);
        binding.commonLoadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
    }
}
