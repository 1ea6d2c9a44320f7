/*
 * Shows a paged list of recording channels for the cloud recording catalog, with pull-to-refresh
 * and load-more. The request object comes from the fragment arguments as JSON, and its page field
 * drives paging: refresh and the reload buttons set page 1, and load-more increments it.
 * getChannelCatalog runs the request. The OkHttp callback either posts the list change to the
 * main-thread handler or sends a message. handleMessage then stops the dialog and swipe indicators
 * and picks the list, empty or error view. The isLoadMore and isRefresh flags mark a swipe in
 * progress, which suppresses the loading dialog and channel taps.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.adapters.UCloudRecSearchCatalogAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudRecChannelBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UCloudRecChannelCatalogFragment extends BaseFragment<FragmentUcloudRecChannelBinding> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Passed to the adapter as its catalog type argument.
     */
    private final int CHANNEL_CATALOG = 3;

    //查询成功的状态码
    private final int RESULT_CODE_SUCCESS = 200;

    private static final String TAG = "UCloudRecChannelCatalogFragment";
    private static final String KEY_REC_REQUEST = "KEY_REC_REQUEST";

    /**
     * Each instance has its own request, read from its arguments, so paging state set here changes
     * only this instance's page and a fragment the system restores gets it back.
     */
    private UCloudRecRequest mRecRequest;

    private UCloudRecCatalogActivity mActivity;

    private UCloudRecSearchCatalogAdapter mChannnelCatalogAdapter = null;
    /**
     * Shared with the adapter by reference. It is changed only on the main thread through
     * mBaseFragmentHandler: cleared when page 1 arrives and appended for later pages.
     */
    private List<UCloudRecCatalogJsonParse.DataBean> mChannelList;

    /**
     * Each flag is true from the start of a load-more or refresh until handleMessage handles that
     * result. While either is set, no loading dialog is shown and channel taps are ignored.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;

    public UCloudRecChannelCatalogFragment() {
    }

    public static UCloudRecChannelCatalogFragment newInstance(UCloudRecRequest recRequest, int pageSize) {
        // The passed request is changed in place before it is stored as JSON in the arguments.
        recRequest.setPageSize(pageSize);
        UCloudRecChannelCatalogFragment fragment = new UCloudRecChannelCatalogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_REC_REQUEST, new Gson().toJson(recRequest));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is any other activity type.
        this.mActivity = (UCloudRecCatalogActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload_ucloud_rec,R.id.btn_ucloud_rec_empty};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_reload_ucloud_rec:
            case R.id.btn_ucloud_rec_empty:
                //加载通道目录时再次加载
                mRecRequest.setPage(1);
                // Page 1 makes the success path replace the list instead of appending to it.
                getChannelCatalog(mRecRequest);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View v) {
        if (mRecRequest == null) {
            // Read once per instance. requireArguments throws if the fragment was created without
            // arguments, so newInstance must be used.
            mRecRequest = new Gson().fromJson(requireArguments().getString(KEY_REC_REQUEST), UCloudRecRequest.class);
        }
        if (mChannelList == null) {
            mChannelList = new ArrayList<>();
        }
        if (mChannnelCatalogAdapter == null) {
            // Channel taps reach the activity only when neither the load-more flag nor the refresh
            // flag is set.
            mChannnelCatalogAdapter = new UCloudRecSearchCatalogAdapter(mActivity, mChannelList, CHANNEL_CATALOG, new UCloudRecSearchCatalogAdapter.OnClickNextCatalogListener() {
                @Override
                public void nextCatalog(UCloudRecCatalogJsonParse.DataBean clickedData) {
                    if (!isLoadMore && !isRefresh) {
                        //点击通道下即云录像按钮
                        mActivity.nextUCloudRecCatalog(clickedData);
                    }
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerEmptySupportRecyclerView.setAdapter(mChannnelCatalogAdapter);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnLoadMoreListener(this);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnRefreshListener(this);
        // Only while no channels are held, so a recreated view keeps the pages already loaded.
        if (mChannelList.isEmpty()) {
            getChannelCatalog(mRecRequest);
        }
    }


    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_CHANNEL_LIST:
                // Every result of this request ends here, so the dialog is dismissed even when a
                // swipe never showed it.
                mActivity.dismissLoadingDialog();
                if (isLoadMore) {
                    binding.swipeToLoadLayoutUcloudRecCatalog.setLoadingMore(false);
                    isLoadMore = false;
                    // Example: a load-more for page 3 that fails sets the page back to 2.
                    if (msg.arg1 == Constants.MSG_CODE_COMMON_FAILURE) {
                        mRecRequest.setPage(mRecRequest.getPage() - 1);
                    }
                }
                if (isRefresh) {
                    binding.swipeToLoadLayoutUcloudRecCatalog.setRefreshing(false);
                    isRefresh = false;
                }
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        // The list rows were already changed on the main thread before this
                        // message, so notifying here shows them. Then only the list view is left
                        // visible.
                        mChannnelCatalogAdapter.notifyDataSetChanged();
                        if (binding.recyclerEmptySupportRecyclerView.getVisibility() == View.GONE) {
                            binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (binding.clUcloudRecChannelCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecChannelCatalogEmptyLayout.setVisibility(View.GONE);
                        }
                        if (binding.clUcloudRecChannelCatalogLoadError.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecChannelCatalogLoadError.setVisibility(View.GONE);
                        }
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        int failCode = msg.arg2;
                        handleGetRecChannelFailure(failCode);
                        break;
                    default:
                        break;
                }

                break;
        }
    }

    /**
     * -1 means a network, body or parse failure and shows the error view. -2 means nothing was
     * loaded at all and shows the empty view. Any other code except the identity error leaves the
     * views as they are.
     */
    private void handleGetRecChannelFailure(int failCode) {
        switch (failCode) {
            case -1:
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecChannelCatalogLoadError.setVisibility(View.VISIBLE);
                binding.clUcloudRecChannelCatalogEmptyLayout.setVisibility(View.GONE);
                break;
            case -2:
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecChannelCatalogLoadError.setVisibility(View.GONE);
                binding.clUcloudRecChannelCatalogEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
            default:
                break;
        }
    }


    /**
     * 获取录像通道列表
     */
    private void getChannelCatalog(UCloudRecRequest recRequest) {
        // Any earlier empty or error view is hidden before a new request, so a reload tap removes
        // it at once.
        if (binding.clUcloudRecChannelCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecChannelCatalogEmptyLayout.setVisibility(View.GONE);
        }
        if (binding.clUcloudRecChannelCatalogLoadError.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecChannelCatalogLoadError.setVisibility(View.GONE);
        }
        // Swipes have their own indicator, so the dialog appears only for the first load and for
        // reload taps.
        if (!isLoadMore && !isRefresh) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    // The cancelled call's callback sends nothing, so failure -1 is sent here to
                    // run the usual cleanup and show the error view.
                    stopGetChannelListData();
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_CHANNEL_LIST, Constants.MSG_CODE_COMMON_FAILURE, -1);
                }
            });
        }
        // A one-element array lets the anonymous callback change it. It allows only one retry when
        // reading the body fails.
        final boolean[] mIsReconnection = {true};
        OkHttpUtil.getUCloudRecData(recRequest, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.e(TAG, "run: 获取云盘通道目录 -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    String jsonString = null;
                    try {
                        if (response.body() != null) {
                            jsonString = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mIsReconnection[0] && !call.isCanceled()) {
                            mIsReconnection[0] = false;
                            // The retry cancels the tagged requests and resends the same URL past
                            // the cache, with the same tag and this same callback. The current
                            // call then continues below with jsonString still null.
                            OkHttpUtil.cancelGetUCloudRecData();
                            String beforeUrl = call.request().url().toString();
                            OkHttpUtil.getInstance().newCall(call.request()
                                    .newBuilder().url(beforeUrl).get().cacheControl(CacheControl.FORCE_NETWORK)
                                    .tag("TAG_GET_UCLOUD_REC_DATA").build()).enqueue(this);
                        }
                    }

                    LogUtil.i(TAG, "run: 通道目录获取到的数据：" + jsonString);
                    // A cancelled call sends nothing; otherwise a missing or unreadable body
                    // reports -1.
                    if (jsonString == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    UCloudRecCatalogJsonParse uCloudRecSearchJsonParse = null;
                    Gson gson = new Gson();
                    try {
                        uCloudRecSearchJsonParse = gson.fromJson(jsonString, UCloudRecCatalogJsonParse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "run: 获取云盘通道目录数据 -> onResponse -> exception: " + e.toString());
                        sendFailureMsg(-1);
                    }

                    if (uCloudRecSearchJsonParse == null) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    int result = uCloudRecSearchJsonParse.getResult();
                    if (result != RESULT_CODE_SUCCESS) {//200表示查询成功
                        // A non-200 result is passed on as the fail code, so the identity error
                        // code reaches handleToken401.
                        sendFailureMsg(result);
                    } else if (uCloudRecSearchJsonParse.getData() != null && uCloudRecSearchJsonParse.getData().size() > 0) {
                        final UCloudRecCatalogJsonParse parsed = uCloudRecSearchJsonParse;
                        // The list the adapter reads is changed on the main thread, before
                        // notifyDataSetChanged is called there.
                        mBaseFragmentHandler.post(() -> {
                            //第一页（刷新或重新加载）到达时，清空之前获取的数据
                            if (recRequest.getPage() == 1) {
                                // Example: refresh sets page 1, so the list is replaced. A
                                // load-more for page 2 keeps the page 1 rows and appends to them.
                                mChannelList.clear();
                            }
                            mChannelList.addAll(parsed.getData());
                            // Sent from the main thread after the list change, so the notify in
                            // handleMessage sees the new rows.
                            sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_CHANNEL_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, result);
                        });
                    } else {
                        // An empty page with nothing loaded yet is reported as -2, which shows the
                        // empty view. An empty later page instead sends a message with only what
                        // set, which still dismisses the dialog and stops the refresh or load-more
                        // indicator.
                        if (mChannelList != null && mChannelList.size() == 0) {
                            sendFailureMsg(-2);
                        } else {
                            //刚好分配的数量与设备返回的数量一致
                            Message message = mBaseFragmentHandler.obtainMessage();
                            message.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_CHANNEL_LIST;
                            mBaseFragmentHandler.sendMessage(message);
                        }
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int result) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_CHANNEL_LIST, Constants.MSG_CODE_COMMON_FAILURE, result);
            }
        });
    }

    /**
     * 中断获取通道目录数据
     */
    private void stopGetChannelListData() {
        // Also used on the retry path to drop the request before resending it.
        OkHttpUtil.cancelGetUCloudRecData();
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page before the request. The page is rolled back on failure, so
        // the next load-more asks for the failed page again.
        mRecRequest.setPage(mRecRequest.getPage() + 1);
        // Set before the request, so getChannelCatalog skips the dialog and handleMessage knows
        // that a failure must undo the page step.
        isLoadMore = true;
        getChannelCatalog(mRecRequest);
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1, and the next successful page 1 response replaces the list.
        mRecRequest.setPage(1);
        // Set before the request, so the dialog is skipped and handleMessage stops the refresh
        // indicator.
        isRefresh = true;
        getChannelCatalog(mRecRequest);
    }

}
