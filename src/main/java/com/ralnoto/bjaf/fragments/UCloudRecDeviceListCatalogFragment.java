/*
 * Shows a paged list of linked-device catalog entries for UCloudRecCatalogActivity, and lets the
 * user open an entry, pull to refresh or pull up to load the next page. Every load goes through
 * getDeviceListCatalog, which sends the shared static request through OkHttpUtil. The callback
 * parses the reply off the main thread, changes mDeviceList on the main thread, and reports the
 * outcome as a MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST message. handleMessage then resets the
 * isLoadMore or isRefresh flag, stops the spinner and shows the list, the empty layout or the
 * error layout. The page number inside mRecRequest is the paging state.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.adapters.UCloudRecSearchCatalogAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudRecDeviceListBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 联动设备列表目录页面
 */
public class UCloudRecDeviceListCatalogFragment extends BaseFragment<FragmentUcloudRecDeviceListBinding> implements OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "UCloudRecDeviceListCatalogFragment";
    /**
     * 联动设备信息列表
     */
    private List<UCloudRecCatalogJsonParse.DataBean> mDeviceList;
    /**
     * 联动设备信息列表适配器
     */
    private UCloudRecSearchCatalogAdapter mDeviceListAdapter = null;
    /**
     * 加载更多标记，默认为false
     */
    private boolean isLoadMore = false;
    /**
     * 刷新标记，默认为false
     */
    private boolean isRefresh = false;
    /**
     * 接收搜索参数实体
     */
    private static UCloudRecRequest mRecRequest;
    /**
     * 接收联动设备Activity
     */
    private UCloudRecCatalogActivity mActivity;
    /**
     * 联动设备列表目录类型
     */
    private final int DEVICE_LIST_CATALOG = 1;
    /**
     * 联动设备列表目录查询返回码
     */
    private final int RESULT_CODE_SUCCESS = 200;

    /**
     * Stores the request in a static field before the fragment exists, so every instance of this
     * fragment reads and pages through the same request object. recRequest must not be null, since
     * setPageSize is called on it directly.
     */
    public static UCloudRecDeviceListCatalogFragment newInstance(final UCloudRecRequest recRequest, final int pageSize) {
        mRecRequest = recRequest;
        mRecRequest.setPageSize(pageSize);
        return new UCloudRecDeviceListCatalogFragment();
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The host must be a UCloudRecCatalogActivity, or this cast throws ClassCastException.
        // That activity supplies the loading dialog, the token handling and the navigation to the
        // next catalog level.
        mActivity = (UCloudRecCatalogActivity) context;
    }


    @Override
    protected int[] bindClickId() {
        // The reload button of the error layout and the button on the empty layout are the only
        // views routed to onClicked.
        return new int[]{R.id.btn_reload_ucloud_rec, R.id.btn_ucloud_rec_empty};
    }

    @Override
    protected void onClicked(final View v) {
        // Both buttons fall through to the same code: restart from page 1 and load again. Since
        // neither flag is set, the full-screen loading dialog is shown.
        switch (v.getId()) {
            case R.id.btn_reload_ucloud_rec:
                //点击重新加载，重置页码
            case R.id.btn_ucloud_rec_empty:
                //点击响应空页面，重置页码
                mRecRequest.setPage(1);
                getDeviceListCatalog(mRecRequest);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View rootView) {
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<>();
        }
        if (mDeviceListAdapter == null) {
            // The adapter is built only once and keeps the same mDeviceList reference, so later
            // updates must change that list in place, never replace it. Each new view's list
            // gets a layout manager and this adapter.
            mDeviceListAdapter = new UCloudRecSearchCatalogAdapter(mActivity, mDeviceList, DEVICE_LIST_CATALOG, nextCatalog -> {
                //item的点击事件
                if (!(isLoadMore || isRefresh)) {
                    //非加载或刷新时才响应
                    mActivity.nextUCloudRecCatalog(nextCatalog);
                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(layoutManager);
        binding.recyclerEmptySupportRecyclerView.setAdapter(mDeviceListAdapter);
        // The fragment itself answers both swipe gestures, through onLoadMore and onRefresh.
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnLoadMoreListener(this);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnRefreshListener(this);
        // The first query starts only while the list is empty, so a recreated view keeps the
        // items already loaded and the page number carries over from the last load.
        if (mRecRequest != null && mDeviceList.isEmpty()) {
            getDeviceListCatalog(mRecRequest);
        }
    }


    @Override
    protected void handleMessage(Message msg) {
        int resultCode;
        switch (msg.what) {
            case Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST:
                //获取联动设备列表数据
                mActivity.dismissLoadingDialog();
                // A failed load more undoes the page step made in onLoadMore, so the next pull
                // asks for the same page again. For example, page 2 becomes 3 in onLoadMore and
                // goes back to 2 here when that request fails.
                if (isLoadMore) {
                    binding.swipeToLoadLayoutUcloudRecCatalog.setLoadingMore(false);
                    isLoadMore = false;
                    if (msg.arg1 == Constants.MSG_CODE_COMMON_FAILURE) {
                        mRecRequest.setPage(mRecRequest.getPage() - 1);
                    }
                }
                // A refresh leaves the page at 1 whatever the result; only its spinner and flag
                // are reset.
                if (isRefresh) {
                    binding.swipeToLoadLayoutUcloudRecCatalog.setRefreshing(false);
                    isRefresh = false;
                }
                // arg1 tells success from failure; on failure, arg2 holds the error code that
                // handleGetRecDeviceListFailure turns into a layout.
                resultCode = msg.arg1;
                switch (resultCode) {
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        handleGetRecDeviceListFailure(msg.arg2);
                        break;
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        //刷新目录列表
                        mDeviceListAdapter.notifyDataSetChanged();
                        // A successful load ends with the list visible and the empty and error
                        // layouts hidden, even if an earlier failure had swapped them.
                        if (binding.recyclerEmptySupportRecyclerView.getVisibility() == View.GONE) {
                            binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (binding.clUcloudRecDeviceCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecDeviceCatalogEmptyLayout.setVisibility(View.GONE);
                        }
                        if (binding.clUcloudRecDeviceCatalogLoadError.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecDeviceCatalogLoadError.setVisibility(View.GONE);
                        }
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
     *             处理获取设备列表失败的回调
     */
    private void handleGetRecDeviceListFailure(int code) {
        // -2 is sent when the server returned no items while the list was still empty. -1 covers
        // network, HTTP, body, parse and dialog-cancel failures. The identity error code goes to
        // the activity's token handling, and any other server result code leaves the views as they
        // are.
        switch (code) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
            case -2:
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecDeviceCatalogLoadError.setVisibility(View.GONE);
                binding.clUcloudRecDeviceCatalogEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case -1:
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecDeviceCatalogLoadError.setVisibility(View.VISIBLE);
                binding.clUcloudRecDeviceCatalogEmptyLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 开始获取联动设备列表
     *
     * @param mRecRequest 搜索参数实体
     */
    private void getDeviceListCatalog(final UCloudRecRequest mRecRequest) {
        // Overlays left by a previous failure are hidden before each request, so a retry does not
        // keep showing the old empty or error state.
        if (binding.clUcloudRecDeviceCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecDeviceCatalogEmptyLayout.setVisibility(View.GONE);
        }
        if (binding.clUcloudRecDeviceCatalogLoadError.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecDeviceCatalogLoadError.setVisibility(View.GONE);
        }
        // The blocking dialog is shown only for first loads and button reloads; during a swipe,
        // the swipe layout's own indicator is used. Cancelling the dialog cancels the request and
        // reports a -1 failure itself, because onFailure stays silent for cancelled calls.
        if (!isLoadMore && !isRefresh) {
            mActivity.showLoadingDialog(false, "", () -> {
                stopGetDeviceListData();
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, Constants.MSG_CODE_COMMON_FAILURE, -1);
            });
        }
        // A one-element array lets the anonymous callback change the flag. The retry call reuses
        // this same callback and therefore this same flag, so a body read error starts at most one
        // reconnect per getDeviceListCatalog call.
        final boolean[] mIsReconnection = {true};
        OkHttpUtil.getUCloudRecData(mRecRequest, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (response.isSuccessful()) {
                    //GET请求成功
                    String responseData;
                    try {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        } else {
                            responseData = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        //在这里响应IO异常，进行重新连接。回到onResponse
                        if (mIsReconnection[0] && !call.isCanceled()) {
                            mIsReconnection[0] = false;
                            OkHttpUtil.cancelGetUCloudRecData();
                            final String url = call.request().url().toString();
                            Request request = call.request().newBuilder()
                                    .url(url)
                                    .get()
                                    .cacheControl(CacheControl.FORCE_NETWORK)//强制从网络读取最新数据
                                    .tag("TAG_GET_UCLOUD_REC_DATA")
                                    .build();
                            OkHttpUtil.getInstance().newCall(request).enqueue(this);
                        }
                        responseData = null;
                    }
                    LogUtil.i(TAG, "run:设备列表目录获取到的数据：" + responseData);
                    // Parsing happens only when there is text and the call was not cancelled;
                    // nothing is reported for a cancelled call.
                    if (responseData != null && !call.isCanceled()) {
                        //返回的数据非空，且call未被cancel
                        UCloudRecCatalogJsonParse recCatalogParse = null;
                        Gson gson = new Gson();
                        try {
                            recCatalogParse = gson.fromJson(responseData, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: run:设备列表目录获取到的数据 -> exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                        if (recCatalogParse != null) {
                            int result = recCatalogParse.getResult();
                            // Only a result of 200 counts as success; any other result value is
                            // passed on as the failure code.
                            if (result == RESULT_CODE_SUCCESS) {
                                if (recCatalogParse.getData() == null) {
                                    //返回数据为空，如果列表已有数据则跳过，否则发送-2错误
                                    if (mDeviceList != null && mDeviceList.size() == 0) {
                                        sendFailureMsg(-2);
                                    } else {
                                        // The page had no items but the list already holds earlier
                                        // pages, so a bare message is sent with arg1 and arg2 left
                                        // at 0. handleMessage still resets the flags and stops the
                                        // spinner, and the loaded items stay as they are, for
                                        // example when pulling up past the last page.
                                        final Message message = mBaseFragmentHandler.obtainMessage();
                                        message.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST;
                                        mBaseFragmentHandler.sendMessage(message);
                                    }
                                } else if (recCatalogParse.getData().size() > 0) {
                                    //返回数据有效
                                    final UCloudRecCatalogJsonParse parsed = recCatalogParse;
                                    // The list the adapter reads is changed on the main thread,
                                    // before notifyDataSetChanged is called there.
                                    mBaseFragmentHandler.post(() -> {
                                        if (mRecRequest.getPage() == 1) {
                                            //第一页（刷新或重新加载）则清空列表
                                            mDeviceList.clear();
                                        }
                                        // Later pages are appended. With a page size of 10, page 1
                                        // gives 10 items and page 2 makes 20, while a refresh that
                                        // returns page 1 cuts the list back to that page's items.
                                        mDeviceList.addAll(parsed.getData());
                                        // result is 200 on this path, so the success message
                                        // carries 200 in arg2.
                                        sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, result);
                                    });
                                } else {
                                    //返回数据非空，但是返回数据列表长度为0
                                    if (mDeviceList != null && mDeviceList.size() == 0) {
                                        sendFailureMsg(-2);
                                    } else {
                                        final Message message = mBaseFragmentHandler.obtainMessage();
                                        message.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST;
                                        mBaseFragmentHandler.sendMessage(message);
                                    }
                                }
                            } else {
                                sendFailureMsg(result);
                            }
                        } else {
                            //返回的数据实体化类型非法
                            if (!call.isCanceled()) {
                                //call未被cancel
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        //返回的数据为空，或者call已被cancel
                        if (!call.isCanceled()) {
                            //call未被cancel
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        //call未被cancel
                        sendFailureMsg(-1);
                    }
                }
            }

            /**
             * @param errorCode 错误码，发送获取失败消息
             */
            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }


    /**
     * 结束获取设备数据
     */
    private void stopGetDeviceListData() {
        //停止所有联动设备相关请求
        OkHttpUtil.cancelGetUCloudRecData();
    }

    @Override
    public void onLoadMore() {
        //执行加载更多
        mRecRequest.setPage(mRecRequest.getPage() + 1);
        // The flag is set before the request, so getDeviceListCatalog skips the dialog and
        // handleMessage knows to stop the load-more animation and, on failure, step the page back.
        isLoadMore = true;
        getDeviceListCatalog(mRecRequest);
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1; the old items are cleared only once a non-empty page 1
        // arrives.
        mRecRequest.setPage(1);
        // Setting the flag first keeps the dialog hidden and tells handleMessage to stop the
        // refresh spinner when the reply arrives.
        isRefresh = true;
        getDeviceListCatalog(mRecRequest);
    }
}
