/*
 * Shows a pull-to-refresh, load-more list of cloud recording date entries, fetched over HTTP and
 * parsed with Gson. initViews rebuilds the request from the fragment arguments, binds an adapter
 * to mDateList and starts the first fetch. getDateListCatalog sends the request, and its callback
 * reports each outcome as a message. handleMessage then ends the refresh or load-more state, rolls
 * back the page after a failed load-more, and switches between the list, empty and error layouts.
 * mRecRequest's page number, mDateList and the isLoadMore/isRefresh flags are shared by the
 * listeners, the network callback and the handler.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.adapters.UCloudRecSearchCatalogAdapter;
import com.ralnoto.bjaf.databinding.FragmentUcloudRecDateCatalogBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Response;

public class UCloudRecDateCatalogFragment extends BaseFragment<FragmentUcloudRecDateCatalogBinding> implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Passed to the adapter as its catalog mode.
     */
    private final int DATE_CATALOG = 2;
    private static final String TAG = "UCloudRecDateCatalogFragment";
    private static final String KEY_REC_REQUEST = "KEY_REC_REQUEST";
    /**
     * Compared with the result field inside the parsed JSON, not with the HTTP status, which
     * isSuccessful checks separately.
     */
    private final int RESULT_CODE_SUCCESS = 200;
    private UCloudRecSearchCatalogAdapter mDateAdapter = null;
    private UCloudRecRequest mRecRequest;
    /**
     * The adapter holds this same list instance, so rows are cleared and appended in place;
     * replacing the list would leave the adapter showing stale rows.
     */
    private List<UCloudRecCatalogJsonParse.DataBean> mDateList;
    private UCloudRecCatalogActivity mActivity;
    /**
     * These flags are set by onLoadMore and onRefresh and cleared in handleMessage. While either
     * is set, no loading dialog is shown and row clicks are ignored.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    public UCloudRecDateCatalogFragment() { }

    /**
     * The page argument is written to the request's page size, not its page number, and the
     * caller's request object is changed before it is serialized.
     */
    public static UCloudRecDateCatalogFragment newInstance(UCloudRecRequest request, int page) {
        UCloudRecDateCatalogFragment fragment = new UCloudRecDateCatalogFragment();
        request.setPageSize(page);
        // Each instance keeps its own request, from its arguments, so a fragment the system
        // restores gets it back as well.
        Bundle args = new Bundle();
        args.putString(KEY_REC_REQUEST, new Gson().toJson(request));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the fragment is attached to any other activity, so this fragment can
        // only live in UCloudRecCatalogActivity.
        mActivity = (UCloudRecCatalogActivity) context;
    }
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_reload_ucloud_rec, R.id.btn_ucloud_rec_empty, R.id.iv_close_tips,R.id.cl_expand_tips_layout};
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reload_ucloud_rec:
            case R.id.btn_ucloud_rec_empty:
                // Both the reload and empty-state buttons restart from page 1 but set neither
                // flag. Page 1 replaces the rows already held once it arrives.
                mRecRequest.setPage(1);
                getDateListCatalog(mRecRequest);
                break;
            case R.id.cl_expand_tips_layout:
                // The shared global is set before the activity is asked for the pay link, and the
                // tip is hidden on the way.
                GlobalDefines.sFromEnter = 10;
                LogUtil.i("CloudClicked", "run: 点击云盘录像日期目录扩容提示 -> sFromEnter = " + GlobalDefines.sFromEnter);
                showExpandTips(false);
                mActivity.startGetH5PayLink(1, 0);
                break;
            case R.id.iv_close_tips:
                showExpandTips(false);
                break;
        }
    }

    @Override
    public void initViews(View view) {
        if (mRecRequest == null) {
            mRecRequest = new Gson().fromJson(requireArguments().getString(KEY_REC_REQUEST), UCloudRecRequest.class);
        }
        if (mDateList == null) {
            mDateList = new ArrayList<>();
        }
        if (this.mDateAdapter == null) {
            this.mDateAdapter = new UCloudRecSearchCatalogAdapter(mActivity, mDateList, DATE_CATALOG, new UCloudRecSearchCatalogAdapter.OnClickNextCatalogListener() {
                @Override
                public void nextCatalog(UCloudRecCatalogJsonParse.DataBean bean) {
                    // Navigation is blocked while a refresh or load-more is in flight, because the
                    // rows may be cleared or extended before that request finishes.
                    if (isLoadMore || isRefresh) {
                        return;
                    }
                    mActivity.nextUCloudRecCatalog(bean);
                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerEmptySupportRecyclerView.setAdapter(this.mDateAdapter);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnLoadMoreListener(this);
        binding.swipeToLoadLayoutUcloudRecCatalog.setOnRefreshListener(this);
        // A request runs only while no rows are held, so a recreated view shows the rows already
        // loaded without asking for the current page again.
        if (mDateList.isEmpty()) {
            getDateListCatalog(mRecRequest);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Every result dismisses the dialog, and both swipe indicators are stopped before the
        // outcome is examined, so neither is left spinning after an error.
        if (msg.what == Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST) {
            mActivity.dismissLoadingDialog();
            if (isLoadMore) {
                binding.swipeToLoadLayoutUcloudRecCatalog.setLoadingMore(false);
                isLoadMore = false;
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
                    int resultCode = msg.arg2;
                    // A result of -2 means a page came back empty while rows were already shown.
                    // The list is left as it is, and the expand tip appears at most once, because
                    // the global flag is cleared the first time.
                    if (resultCode == -2){
                        if (GlobalDefines.sShowExpandTips){
                            GlobalDefines.sShowExpandTips = false;
                            showExpandTips(true);
                        }
                    } else {
                        // On success arg2 carries the server result code, and the rows were
                        // already changed by the posted runnable, so notifying the adapter here is
                        // enough.
                        mDateAdapter.notifyDataSetChanged();
                        if (binding.recyclerEmptySupportRecyclerView.getVisibility() == View.GONE){
                            binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (binding.clUcloudRecDateCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.GONE);
                        }
                        if (binding.clUcloudRecDateCatalogLoadError.getVisibility() == View.VISIBLE) {
                            binding.clUcloudRecDateCatalogLoadError.setVisibility(View.GONE);
                        }
                    }
                    break;
                case Constants.MSG_CODE_COMMON_FAILURE:
                    handleGetDateListFailure(msg.arg2);
                    break;
            }
        }
    }

    /**
     * -1 covers transport, parse and cancel failures, and -2 means nothing was found with no rows
     * held. The identity error is passed to the activity. Any other server result code changes no
     * layout.
     */
    private void handleGetDateListFailure(int errorCode) {
        switch (errorCode) {
            case -1:// 失败
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecDateCatalogLoadError.setVisibility(View.VISIBLE);
                binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.GONE);
                break;
            case -2:// 无数据
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.clUcloudRecDateCatalogLoadError.setVisibility(View.GONE);
                binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mActivity.handleToken401();
                break;
        }
    }

    private void getDateListCatalog(UCloudRecRequest request) {
        if (binding.clUcloudRecDateCatalogEmptyLayout.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecDateCatalogEmptyLayout.setVisibility(View.GONE);
        }
        if (binding.clUcloudRecDateCatalogLoadError.getVisibility() == View.VISIBLE) {
            binding.clUcloudRecDateCatalogLoadError.setVisibility(View.GONE);
        }
        // The swipe layout draws its own indicator during refresh and load-more, so the modal
        // dialog appears only for plain loads. Cancelling the dialog aborts the request and posts
        // the -1 failure itself, because a cancelled call sends no message from its callback.
        if (!isLoadMore && !isRefresh) {
            this.mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetDateListData();
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST, Constants.MSG_CODE_COMMON_FAILURE, -1);
                }
            });
        }
        // A one-element array lets the anonymous callback flip the flag. The retry reuses this
        // callback, so the same flag limits reading the body to one retry.
        final boolean[] mIsReconnection = {true};
        OkHttpUtil.getUCloudRecData(request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run:获取云盘日期目录 -> onFailure -> exception：" + e.toString());
                // A cancelled call reports nothing here; the dialog's cancel listener has already
                // posted the failure.
                if (call.isCanceled()) {
                    return;
                }
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    String responseStr = null;
                    try {
                        if (response.body() != null) {
                            responseStr = response.body().string();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // retry once with a fresh network request
                        if (mIsReconnection[0] && !call.isCanceled()) {
                            mIsReconnection[0] =false;
                            OkHttpUtil.cancelGetUCloudRecData();
                            String URL = call.request().url().toString();
                            // The retry forces a network fetch and enqueues this same callback, so
                            // its result goes through the same parsing and message path.
                            OkHttpUtil.getInstance().newCall(call.request().newBuilder().url(URL).get().cacheControl(CacheControl.FORCE_NETWORK).tag("TAG_GET_UCLOUD_REC_DATA").build()).enqueue(this);
                        }
                    }
                    LogUtil.i(TAG, "run:日期目录获取到的数据：" + responseStr);
                    // A null body, an unreadable body or a cancelled call ends here. Only a call
                    // that is still live reports -1.
                    if (responseStr == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                        return;
                    }
                    // A parse error is only logged and leaves jsonParse null, which the check
                    // below turns into a -1 failure.
                    Gson gson = new Gson();
                    UCloudRecCatalogJsonParse jsonParse = null;
                    try {
                        jsonParse = gson.fromJson(responseStr, UCloudRecCatalogJsonParse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "run:获取云盘日期目录 -> onResponse -> exception：" + e.toString());
                    }
                    if (jsonParse != null) {
                        int resultCode = jsonParse.getResult();
                        // A server result other than 200 is passed on as the error code, so the
                        // identity error reaches handleGetDateListFailure unchanged.
                        if (resultCode == RESULT_CODE_SUCCESS) {
                            if (jsonParse.getData() != null) {
                                if (jsonParse.getData().size() > 0) {
                                    // The rows change on the main thread, where the adapter reads
                                    // them, before the message reaches the handler. Page 1
                                    // therefore replaces rows, while later pages append. For
                                    // example, two load-mores of 20 give 60 rows.
                                    final UCloudRecCatalogJsonParse parsed = jsonParse;
                                    mBaseFragmentHandler.post(() -> {
                                        if (request.getPage() == 1) {
                                            mDateList.clear();
                                        }
                                        mDateList.addAll(parsed.getData());
                                        sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, resultCode);
                                    });
                                } else {
                                    // An empty page with no rows held shows the empty layout. With
                                    // rows held it reports success with -2, so the list stays
                                    // visible. The last branch runs only if mDateList is null and
                                    // sends a message with only its what field set.
                                    if (mDateList != null && mDateList.size() == 0) {
                                        sendFailureMsg(-2);
                                    } else if (mDateList != null && mDateList.size() > 0) {
                                        sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, -2);
                                    } else {
                                        Message message = mBaseFragmentHandler.obtainMessage();
                                        message.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST;
                                        mBaseFragmentHandler.sendMessage(message);
                                    }
                                }
                            } else {
                                // A missing data field is treated exactly like an empty page.
                                if (mDateList != null && mDateList.size() == 0) {
                                    sendFailureMsg(-2);
                                } else if (mDateList != null && mDateList.size() > 0) {
                                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, -2);
                                } else {
                                    Message message = mBaseFragmentHandler.obtainMessage();
                                    message.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST;
                                    mBaseFragmentHandler.sendMessage(message);
                                }
                            }
                        } else {
                            sendFailureMsg(resultCode);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    private void stopGetDateListData() {
        // This only aborts the request; the caller must post the failure message so the dialog and
        // flags are reset.
        OkHttpUtil.cancelGetUCloudRecData();
    }
    @Override
    public void onLoadMore() {
        // The page advances before the request and is rolled back when it fails, so the next
        // load-more asks for the failed page again.
        mRecRequest.setPage(mRecRequest.getPage() + 1);
        isLoadMore = true;
        getDateListCatalog(mRecRequest);
    }

    @Override
    public void onRefresh() {
        // The held rows stay visible until page 1 arrives and replaces them. A failed refresh is
        // not rolled back, because the page is already 1.
        mRecRequest.setPage(1);
        isRefresh = true;
        getDateListCatalog(mRecRequest);
    }

    /**
     * The slide animation is set before the visibility change so that the show or hide plays it.
     */
    private void showExpandTips(boolean show){
        if (show) {
            binding.clExpandTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
            binding.clExpandTipsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.clExpandTipsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
            binding.clExpandTipsLayout.setVisibility(View.GONE);
        }
    }

}
