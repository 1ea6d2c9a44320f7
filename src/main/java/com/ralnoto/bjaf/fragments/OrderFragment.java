/*
 * Loads the account's "cost" order records and lists them newest first under month headers, with a
 * payment-type filter and a button that fetches a contract link and opens it in
 * UserAgreementActivity. Both requests run OkHttp callbacks off the main thread and report back
 * through sendMsg, with what 10120 for the link or 10129 for records, arg1 10000 for success or
 * 10001 for failure, and arg2 carrying the error code; handleMessage turns these into UI changes.
 * The adapter and the item decoration hold mCloudOrderInfoList and timeList by reference, so after
 * initRecycleView these lists are only cleared and refilled, never replaced. Any code can set
 * sNeedRefrsh to request a reload on the next resume.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.OrderManagementActivity;
import com.ralnoto.bjaf.activities.UserAgreementActivity;
import com.ralnoto.bjaf.adapters.WalletOrderRecordAdapter;
import com.ralnoto.bjaf.databinding.FragmentOrderBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.OrderTypeSelectionDialog;
import com.ralnoto.bjaf.json.CloudServiceOrderRecordJsonParse;
import com.ralnoto.bjaf.ui.RecordItemDecoration;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.DecorationTitle;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理界面
 */

public class OrderFragment extends BaseFragment<FragmentOrderBinding> {

    private static final String TAG = "OrderFragment";
    private OrderManagementActivity mActivity;
    /**
     * Filtered orders shown by the adapter, which receives this same instance in initRecycleView.
     */
    private ArrayList<CloudServiceOrderRecordJsonParse.WalletData> mCloudOrderInfoList = new ArrayList<>();
    /**
     * Last parsed server response, written on the OkHttp callback thread before the success
     * message is sent; dataRank later replaces its data with a sorted copy.
     */
    private CloudServiceOrderRecordJsonParse mJsonParse = null;
    private RecordItemDecoration recordItemDecoration;
    /**
     * Parallel to mCloudOrderInfoList by index: one entry per shown order, holding its year-month
     * text and whether it is the first order of that month.
     */
    private ArrayList<DecorationTitle> timeList;
    private int decorationHigh;
    private WalletOrderRecordAdapter walletOrderRecordAdapter;
    /**
     * When true, the next onResume clears it and fetches the records again.
     */
    public static boolean sNeedRefrsh = false;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an OrderManagementActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (OrderManagementActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.cl_wechat_subscribe_detail};
    }

    @Override
    protected void onClicked(View view) {
        // Returns early when CanClickUtil.isCanClick(500) reports false, so quick repeated taps do
        // not start overlapping link requests.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Cancelling the loading dialog cancels the request; every callback path checks
            // call.isCanceled() so a cancelled call posts no message.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5Link();
                }
            });
            OkHttpUtil.getH5Link(mActivity, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            // The body can be read only once, so its text is kept in responseData.
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // getInt throws JSONException when a key is missing, which ends in
                                // a -1 failure and a network-error toast.
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                if (result == 0 && errorCode == 0) {
                                    String link = jsonObject.getString("contract_link");
                                    // The link travels in msg.obj; handleMessage opens it when
                                    // arg1 is 10000.
                                    sendMsg(10120, 10000, errorCode, link);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10120, 10001, errorCode);
                }
            });
        } else {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initViews(View view) {
        // Sets the starting filter: 0 for the "cn" area and 4 otherwise, both of which
        // sortOrderType treats as "show every payment type".
        if (GlobalDefines.sArea.equals("cn")) {
            GlobalDefines.sOrderTypeIndex = 0;
        } else {
            GlobalDefines.sOrderTypeIndex = 4;
        }
        // Must run before the request so the adapter and lists exist when the result message
        // arrives.
        initRecycleView();
        startGetOrderRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sNeedRefrsh) {
            // Cleared before reloading so that a later resume does not fetch again unless the flag
            // is set again.
            sNeedRefrsh = false;
            startGetOrderRecord();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is dismissed for every message, including unknown what codes.
        mActivity.dismissLoadingDialog();
        switch (msg.what) {
            case 10120:
                if (msg.arg1 == 10000) {
                    String linkUrl = (String) msg.obj;
                    UserAgreementActivity.actionStart(mActivity, linkUrl, getResources().getString(R.string.close_subscribe_tips));
                } else {
                    // An error code of 401 is handed to handleToken401; any other failure,
                    // including -1, shows a network-error toast.
                    if (msg.arg2 != 401) {
                        mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.handleToken401();
                    }
                }
                break;
            case 10129:
                if (msg.arg1 == 10000) {
                    // Sorts and filters with the current global filter index before the list is
                    // refreshed.
                    dataRank(GlobalDefines.sOrderTypeIndex);
                    showData();
                } else {
                    switch (msg.arg2) {
                        // -2 comes from startGetOrderRecord when the server returns no records or
                        // the body parses to null.
                        case -2:
                            showEmptyLayout();
                            break;
                        case 401:
                            mActivity.handleToken401();
                            break;
                        default:
                            showNetworkErrorLayout();
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 显示网络异常布局
     */
    private void showNetworkErrorLayout() {
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化一些组件和参数
     */
    private void initRecycleView() {
        mCloudOrderInfoList = new ArrayList<>();
        timeList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAttachActivity);
        binding.rvOrderRecordDetail.setLayoutManager(linearLayoutManager);
        walletOrderRecordAdapter = new WalletOrderRecordAdapter(mAttachActivity, mCloudOrderInfoList);
        binding.rvOrderRecordDetail.setAdapter(walletOrderRecordAdapter);
        // One ninth of the screen width, for example 120 px on a 1080 px wide screen.
        decorationHigh = mActivity.getResources().getDisplayMetrics().widthPixels / 9;
        recordItemDecoration = new RecordItemDecoration(mAttachActivity, timeList, decorationHigh);
        binding.rvOrderRecordDetail.addItemDecoration(recordItemDecoration);
    }

    /**
     * 把数据整理成最终显示的样子
     *
     * @param position 从整理出来的显示条件
     */
    public void dataRank(int position) {
        // Insertion sort, newest first: each record goes before the first kept record with a
        // smaller time, or at the end. For times 5, 9, 7 the list becomes [5], then [9, 5], then
        // [9, 7, 5]; equal times stay in arrival order.
        if (mJsonParse != null && mJsonParse.getData() != null) {
            ArrayList<CloudServiceOrderRecordJsonParse.WalletData> tempWalletOrderList = new ArrayList<>();
            for (int i = 0; i < mJsonParse.getData().size(); i++) {
                int flag = -1;
                for (int j = 0; j < tempWalletOrderList.size(); j++) {
                    if (mJsonParse.getData().get(i).getTime() > tempWalletOrderList.get(j).getTime()) {
                        flag = j;
                        break;
                    }
                }
                if (flag == -1) {
                    tempWalletOrderList.add(mJsonParse.getData().get(i));
                } else {
                    tempWalletOrderList.add(flag, mJsonParse.getData().get(i));
                }
            }
            mJsonParse.setData(tempWalletOrderList);
            sortOrderType(position);
        }
        // Rebuilds the header data for the filtered list, one DecorationTitle per order, in the
        // same order.
        for (int j = 0; j < mCloudOrderInfoList.size(); j++) {
            String orderTime = mCloudOrderInfoList.get(j).getTimeText();
            boolean isFirst = true;
            // Expects the time text to have the year in characters 0 to 3 and the month in
            // characters 5 and 6; text shorter than seven characters throws
            // StringIndexOutOfBoundsException.
            String year = orderTime.substring(0, 4);
            String month = orderTime.substring(5, 7);
            // isFirst stays true only when no earlier order has the same year and month. Sorting
            // keeps each month's orders together, so only the first order of each month is
            // flagged.
            for (int k = 0; k < timeList.size(); k++) {
                if (year.equals(timeList.get(k).getTimeText().substring(0, 4)) &&
                        month.equals(timeList.get(k).getTimeText().substring(5, 7))) {
                    isFirst = false;
                    break;
                }
            }
            DecorationTitle decorationTitle = new DecorationTitle();
            decorationTitle.setFirst(isFirst);
            decorationTitle.setTimeText(orderTime.substring(0, 7));
            timeList.add(decorationTitle);
        }
    }

    /**
     * 按照筛选条件来显示数据
     *
     * @param widthraw 筛选条件的自定义index
     */
    private void sortOrderType(int widthraw) {
        // Both lists are cleared in place because the adapter and decoration still hold them.
        mCloudOrderInfoList.clear();
        timeList.clear();
        // 0 and 4 keep every record, 1 to 3 and 5 to 6 keep records whose pay_type contains the
        // matching substring, and any other index leaves the list empty, which
        // notifyDataSetChanged shows as the empty layout.
        switch (widthraw) {
            case 0:
            case 4:
                for (int i = 0; i < mJsonParse.getData().size(); i++) {
                    mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                }
                break;
            case 1:
                for (int i = 0; i < mJsonParse.getData().size(); i++) {
                    if (mJsonParse.getData().get(i).getPay_type().contains("wxpay")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;
            case 2:
                for (int i = 0; i < mJsonParse.getData().size(); i++) {
                    if (mJsonParse.getData().get(i).getPay_type().contains("alipay")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;
            case 3:
                for (int i = 0; i < mJsonParse.getData().size(); i++) {
                    if (mJsonParse.getData().get(i).getPay_type().contains("balance")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;
            case 5:
                for (int i = 0; i < mJsonParse.getData().size(); i++) {
                    if (mJsonParse.getData().get(i).getPay_type().contains("stripe")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;
            case 6:
                for (int i = 0; i < mJsonParse.getData().size(); i++) {
                    if (mJsonParse.getData().get(i).getPay_type().contains("paypal")) {
                        mCloudOrderInfoList.add(mJsonParse.getData().get(i));
                    }
                }
                break;
        }
    }

    /**
     * 点击打开订单筛选列表
     */
    public void clickRightBtn() {
        mActivity.showOrderTypeSelectionDialog(new OrderTypeSelectionDialog.PayTypeSelectionListner() {
            @Override
            public void onOrderTyepClick(int position) {
                // Sorting again is harmless because the data is already newest first; this
                // re-filters and rebuilds the month headers for the chosen index.
                dataRank(position);
                notifyDataSetChanged();
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * 返回监听
     */
    @Override
    public boolean onBackPressed() {
        if (mActivity != null) {
            // Finishes the host activity before the base class handles the back press.
            mActivity.finish();
        }
        return super.onBackPressed();
    }

    /**
     * 展示数据
     */
    private void showData() {
        notifyDataSetChanged();
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 用来填充列表信息的方法
     */
    private void notifyDataSetChanged() {
        // A null or empty filtered list shows the empty layout; if initRecycleView has not run
        // yet, the adapter is null and nothing changes.
        if (mCloudOrderInfoList == null || mCloudOrderInfoList.size() == 0) {
            showEmptyLayout();
        } else if (walletOrderRecordAdapter != null) {
            walletOrderRecordAdapter.notifyDataSetChanged();
            binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);
            binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 列表为空时候显示布局的方法
     */
    private void showEmptyLayout() {
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clEmptyOrderRecordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 用来向接口请求数据的方法
     */
    private void startGetOrderRecord() {
        // When offline, this shows the network-error layout and sends no request.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetOrderRecord();
                }
            });
            GlobalDefines.isRechargeRecord = false;
            // Asks for "cost" records in the language given by the common_language_code resource.
            OkHttpUtil.startGetOrderRecord("cost", getResources().getString(R.string.common_language_code), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i(TAG, "run: startGetOrderRecord -> response -> rsponseData: " + responseData);
                            Gson gson = new Gson();
                            try {
                                mJsonParse = gson.fromJson(responseData, CloudServiceOrderRecordJsonParse.class);
                                if (mJsonParse != null) {
                                    int result = mJsonParse.getResult();
                                    int error_code = mJsonParse.getError_code();
                                    if (result == 0 && error_code == 0) {
                                        // A successful response with no records is reported as -2,
                                        // so the empty layout appears instead of an error.
                                        if (mJsonParse.getData().size() > 0) {
                                            sendMsg(10129, 10000, error_code);
                                        } else {
                                            sendFailureMsg(-2);
                                        }
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    // Gson returns null for an empty body, which is treated as "no
                                    // records".
                                    sendFailureMsg(-2);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // Malformed JSON is reported as -1 and shows the network-error
                                // layout.
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10129, 10001, errorCode);
                }
            });
        } else {
            showNetworkErrorLayout();
        }
    }
}
