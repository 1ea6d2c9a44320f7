/*
 * Loads the signed-in user's recharge records and shows them newest first, with a header per month
 * that carries that month's total. initViews builds the list and its decoration, then starts a
 * request if the network is usable. The OkHttp callback does not touch views: it posts a message
 * with the raw body, or a failure code, and handleMessage parses it on the fragment's handler.
 * dataRank fills two lists in place, one with records and one with titles, and the adapter and
 * decoration already hold those lists, so refreshing the adapter is enough to redraw.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.adapters.WalletRechargeRecordAdapter;
import com.ralnoto.bjaf.databinding.FragmentCloudServiceRechargeRecordBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.CloudServiceRechargeRecordJsonParse;
import com.ralnoto.bjaf.ui.RecordItemDecoration;
import com.ralnoto.bjaf.utils.DecorationTitle;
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
 * 充值记录
 */
public class WalletRechargeRecordFragment extends BaseFragment<FragmentCloudServiceRechargeRecordBinding> {
    private static final String TAG = "WalletRechargeRecordFragment";

    private WalletMainActivity mActivity = null;

    private int mDecorationHeight;

    private ArrayList<DecorationTitle> mDateList;
    private RecordItemDecoration mRecordItemDecoration;
    private WalletRechargeRecordAdapter mRechargeRecordAdapter;
    private List<CloudServiceRechargeRecordJsonParse.RechargeRecord> mRecordInfoList;

    public static WalletRechargeRecordFragment newInstance() {
        return new WalletRechargeRecordFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must be a WalletMainActivity, or this cast throws; later steps use it
        // for the loading dialog, toasts and 401 handling.
        mActivity = (WalletMainActivity) context;
    }

    @Override
    public void initViews(View view) {
        initRecyclerView();
        // The list must be set up first, because dataRank writes into the lists that
        // initRecyclerView hands to the adapter and decoration.
        startGetRechargeRecord();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The loading dialog is dismissed for any message, before checking its code, so both
        // success and failure end the spinner.
        mActivity.dismissLoadingDialog();
        if (msg.what == 10129) {
            if (msg.arg1 == 10000) {
                // The body is stored under the "msgData" key by getRechargeRecord's onResponse.
                String msgData = msg.getData().getString("msgData");                                    //获取消息封装的内容
                if (msgData != null) {
                    Gson gson = new Gson();                                                             //使用Gson解析充值记录
                    try {
                        CloudServiceRechargeRecordJsonParse cloudServiceOrderRecordJsonParse = gson.fromJson(msgData, CloudServiceRechargeRecordJsonParse.class);
                        if (cloudServiceOrderRecordJsonParse != null) {
                            int result = cloudServiceOrderRecordJsonParse.getResult();
                            int error_code = cloudServiceOrderRecordJsonParse.getError_code();
                            // A payload is accepted only when both result and error_code are zero.
                            // A 401 error code goes to the activity's token handling, and any
                            // other code shows the network error state.
                            if ((result == 0) && (error_code == 0)) {                                   //解析成功，排序并显示记录
                                dataRank(cloudServiceOrderRecordJsonParse);
                            } else if (error_code == 401) {
                                mActivity.handleToken401();
                            } else {
                                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                showNetworkErrorLayout();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "handleMessage exception: " + e.toString());
                        mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        showNetworkErrorLayout();
                    }
                } else {
                    mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    showNetworkErrorLayout();
                }
            } else {                                                                                    //网络出错或请求失败，显示网络错误界面
                mActivity.showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    /**
     * 初始化充值记录列表
     */
    private void initRecyclerView() {
        mDateList = new ArrayList<>();
        mRecordInfoList = new ArrayList<>();
        //RecyclerView
        binding.rvRechargeRecord.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter keeps this list instance, so later changes must clear and refill it, not
        // replace it.
        mRechargeRecordAdapter = new WalletRechargeRecordAdapter(mActivity, mRecordInfoList);
        binding.rvRechargeRecord.setAdapter(mRechargeRecordAdapter);

        // The month header height is one ninth of the screen width, for example 1080 px / 9 = 120
        // px.
        mDecorationHeight = mActivity.getResources().getDisplayMetrics().widthPixels / 9;
        // The decoration reads mDateList by position, so it expects one title per record, in the
        // same order as mRecordInfoList.
        mRecordItemDecoration = new RecordItemDecoration(mActivity, mDateList, mDecorationHeight);

        binding.rvRechargeRecord.addItemDecoration(mRecordItemDecoration);
    }

    /**
     * 显示充值记录列表
     */
    private void showOrderDatas() {
        // No range is given, so every row and header is redrawn from the shared lists.
        mRechargeRecordAdapter.notifyDataSetChanged();
        binding.clRechargeRecordDetailLayout.setVisibility(View.VISIBLE);
        binding.clNoRechargeRecordLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 显示空白界面
     */
    private void showEmptyLayout() {
        binding.clRechargeRecordDetailLayout.setVisibility(View.GONE);
        binding.clNoRechargeRecordLayout.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 按时间倒序排序，并按月份生成分组标题
     */
    public void dataRank(CloudServiceRechargeRecordJsonParse cloudServiceRechargeRecordJsonParse) {
        // A response with no records shows the empty layout instead of the list.
        if (cloudServiceRechargeRecordJsonParse.getData().size() > 0) {//判断返回数据
            //时间数据排序
            ArrayList<CloudServiceRechargeRecordJsonParse.RechargeRecord> tempTime = new ArrayList<>();
            for (int i = 0; i < cloudServiceRechargeRecordJsonParse.getData().size(); i++) {
                // This is an insertion sort, newest first: each record goes before the first kept
                // record with a smaller time, or at the end. Equal times go after existing ones,
                // so ties keep server order. Example with times 5, 9, 7: [5], then [9, 5], then
                // [9, 7, 5].
                int insertPosition = -1;
                for (int j = 0; j < tempTime.size(); j++) {
                    long tempTimeInfo = tempTime.get(j).getTime();
                    long inputTimeInfo = cloudServiceRechargeRecordJsonParse.getData().get(i).getTime();
                    if (inputTimeInfo > tempTimeInfo) {
                        insertPosition = j;
                        break;
                    }
                }
                if (insertPosition == -1) {
                    tempTime.add(cloudServiceRechargeRecordJsonParse.getData().get(i));
                } else {
                    tempTime.add(insertPosition, cloudServiceRechargeRecordJsonParse.getData().get(i));
                }
            }

            //浅复制数据
            mRecordInfoList.clear();
            for (int i = 0; i < tempTime.size(); i++) {
                mRecordInfoList.add(tempTime.get(i));
            }

            // count is the index of the title that opens the current month, and nowCount is that
            // month's running sum of amounts.
            int count = 0;
            int nowCount = 0;
            //生成按月分组的标题，并统计每月金额
            for (int i = 0; i < mRecordInfoList.size(); i++) {
                String timeText = mRecordInfoList.get(i).getDate();
                // Dates are compared by their first seven characters: year at 0–3 and month at
                // 5–6, with one separator character between them.
                String inYear = timeText.substring(0,4);
                String inMonth = timeText.substring(5,7);
                // Set to true when no earlier title has this year and month, which marks the
                // record as the first of its month. Records are sorted by time, so each month's
                // records are next to each other.
                boolean buyTime = true;
                for (int j = 0; j < mDateList.size(); j++){
                    String listYear = mDateList.get(j).getTimeText().substring(0,4);
                    String listMonth = mDateList.get(j).getTimeText().substring(5,7);
                    if (inYear.equals(listYear) && inMonth.equals(listMonth)){
                        buyTime = false;
                        break;
                    }
                }
                DecorationTitle singleDate = new DecorationTitle();
                singleDate.setFirst(buyTime);
                singleDate.setTimeText(timeText.substring(0,7));
                // Each title starts with its own record's amount. Only titles that open a month
                // are later overwritten with the month total.
                singleDate.setPrice(String.valueOf(mRecordInfoList.get(i).getAmount()));
                mDateList.add(singleDate);

                // When a new month starts, the finished month's total is written to its opening
                // title. On the first record this writes "0" to title 0, which is overwritten
                // later. Example with amounts 10 and 20 in one month and 5 in the next: title 0
                // gets 30, then title 2 gets 5 after the loop.
                if (buyTime){
                    mDateList.get(count).setPrice(String.valueOf(nowCount));
                    count = i;
                    nowCount = 0;
                }
                nowCount += mRecordInfoList.get(i).getAmount();
            }
            // The loop only writes a month's total when the next month starts, so the last month
            // is written here.
            mDateList.get(count).setPrice(String.valueOf(nowCount));
            tempTime.clear();
            showOrderDatas();
        } else {                                                                                    //如果记录为空，显示空白状态的界面
            showEmptyLayout();
        }
    }

    /**
     * 开始获取充值记录
     */
    private void startGetRechargeRecord() {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {                                      //判断手机当前网络状态
            // If the user cancels the loading dialog, the request is cancelled. The callback
            // checks isCanceled, so a cancelled call posts no message.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetRechargeRecord();
                }
            });
            // A shared global flag is set before the request is issued.
            GlobalDefines.isRechargeRecord = true;
            getRechargeRecord();
        } else {                                                                                    //无网络，显示网络错误状态的界面
            showNetworkErrorLayout();
        }
    }

    /**
     * 停止获取充值记录
     */
    private void stopGetRechargeRecord() {
        // Cancels through the same utility that issued the "recharge" request.
        OkHttpUtil.cancelGetOrderRecord();
    }

    /**
     * 显示网络错误界面
     */
    private void showNetworkErrorLayout() {
        binding.clRechargeRecordDetailLayout.setVisibility(View.GONE);
        binding.clNoRechargeRecordLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求充值记录
     */
    private void getRechargeRecord() {
        // The callbacks only post messages, so all parsing and view updates happen later in
        // handleMessage.
        OkHttpUtil.startGetOrderRecord("recharge", GlobalDefines.getLanguageType(mActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "startGetOrderRecord onFailure exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body is read once into a string. A null body leaves responseData
                        // null and is reported as a failure.
                        responseData = Objects.requireNonNull(response.body()).string();        //网络获取的数据转为String
                    }
                    // A call cancelled while the body was being read posts nothing, which matches
                    // onFailure.
                    if ((responseData != null) && !call.isCanceled()) {                         //检查数据是否读取成功
                        LogUtil.i(TAG, "startGetOrderRecord onResponse responseData: " + responseData);
                        Bundle bundle = new Bundle();
                        bundle.putString("msgData", responseData);                              //将获取到的String，封装到消息中
                        // Success uses code 10129 with arg1 10000, which is the only arg1
                        // handleMessage parses.
                        sendMsgWithBundle(10129, 10000, 0, bundle);
                    } else {                                                                    //数据读取失败
                        if (!call.isCanceled()) {                                               //请求未取消，发送失败消息
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Failures use code 10129 with arg1 10001. handleMessage treats these as network
            // errors and does not read the error code.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10129, 10001, errorCode);
            }
        });
    }
}
