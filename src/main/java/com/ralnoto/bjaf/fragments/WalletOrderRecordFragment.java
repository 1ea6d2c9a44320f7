/*
 * Lists the user's "cost" order records under month headers, lets the user filter them by payment
 * type, and opens a contract link page when the subscription row is tapped. initViews picks a
 * default filter index, builds the RecyclerView and requests the records; onResume requests them
 * again. handleMessage dismisses the loading dialog and stores the parsed reply. dataRank then
 * sorts it newest first, filters it into mCloudOrderInfoList and rebuilds the matching timeList
 * before the adapter is notified. The default filter lives in GlobalDefines.sOrderTypeIndex, and
 * the host must be a WalletMainActivity.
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
import com.ralnoto.bjaf.activities.UserAgreementActivity;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.adapters.WalletOrderRecordAdapter;
import com.ralnoto.bjaf.databinding.FragmentCloudServiceRechargeOrderCoredBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.OrderTypeSelectionDialog;
import com.ralnoto.bjaf.json.CloudServiceOrderRecordJsonParse;
import com.ralnoto.bjaf.json.CloudServiceOrderRecordJsonParse.WalletData;
import com.ralnoto.bjaf.ui.RecordItemDecoration;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.DecorationTitle;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletOrderRecordFragment extends BaseFragment<FragmentCloudServiceRechargeOrderCoredBinding> {

    private static final String TAG = "WalletOrderRecordFragment";
    /**
     * Last successfully parsed reply; dataRank replaces its data with the sorted copy, and every
     * filter pass reads from it. It is null until the first 10129 success.
     */
    private CloudServiceOrderRecordJsonParse mJsonParse = null;
    /**
     * Given to the adapter in initRecycleView; after that it is only cleared and refilled by
     * sortOrderType, never reassigned.
     */
    private ArrayList<WalletData> mCloudOrderInfoList;
    private WalletOrderRecordAdapter walletOrderRecordAdapter;
    private WalletMainActivity mActivity;

    /**
     * One DecorationTitle per entry of mCloudOrderInfoList, in the same order; its first flag
     * marks the first record of each year-month for RecordItemDecoration.
     */
    private ArrayList<DecorationTitle> timeList;
    private RecordItemDecoration recordItemDecoration;
    /**
     * Header height in pixels, set to one ninth of the screen width.
     */
    private int decorationHigh;

    public static WalletOrderRecordFragment newInstance() {
        WalletOrderRecordFragment fragment = new WalletOrderRecordFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same cast as the other wallet fragments; attaching to another activity type throws here.
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected void onClicked(View v) {
        // Returns before any dialog or request when CanClickUtil.isCanClick(500) refuses the tap.
        // cl_wechat_subscribe_detail is the only bound id, so no switch on the view is needed.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Cancelling the dialog cancels the link call, and its callback then sees isCanceled
            // and sends nothing.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5Link();
                }
            });
            OkHttpUtil.getH5Link(mActivity, new Callback() {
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
                        LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                        if (responseData != null && !call.isCanceled()) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(responseData);
                                int result = jsonObject.getInt("result");
                                int errorCode = jsonObject.getInt("error_code");
                                // On success the contract_link string travels as obj with what
                                // 10120, and the handler opens it in UserAgreementActivity.
                                if (result == 0 && errorCode == 0) {
                                    String contractLink = jsonObject.getString("contract_link");
                                    sendMsg(10120, 10000, errorCode, contractLink);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int errorCode) {
                    sendMsg(10120, 10001, errorCode);
                }
            });
        } else {
            // While offline a tap only shows a toast and makes no request.
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void initViews(View rootView) {
        // Area "cn" defaults the filter to 0 and any other area to 4; sortOrderType treats both as
        // showing all records.
        if (GlobalDefines.sArea.equals("cn")){
            GlobalDefines.sOrderTypeIndex = 0;
        }else {
            GlobalDefines.sOrderTypeIndex = 4;
        }
        // The lists and the RecyclerView must exist before the request, because a reply's dataRank
        // writes into mCloudOrderInfoList and timeList.
        initRecycleView();
        startGetOrderRecord();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This refetch shows no loading dialog; when offline it keeps the current layout instead
        // of showing the network error layout.
        refreshOrderData();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Dismissed on every message, including 10120 replies and resume refreshes that never
        // showed a dialog.
        mActivity.dismissLoadingDialog();
        switch (msg.what) {
            case 10129: {
                if (msg.arg1 == 10000) {
                    // The parsed result travels as obj with 10129 success and is never null here.
                    mJsonParse = (CloudServiceOrderRecordJsonParse) msg.obj;
                    // An empty server list shows the empty layout and never reveals the filter
                    // button.
                    if (mJsonParse.getData().size() > 0) {
                        dataRank(GlobalDefines.sOrderTypeIndex);
                        showData();
                    } else {
                        showEmptyLayout();
                    }

                } else if (msg.arg2 == 401) {
                    // arg2 holds the server error_code or -1. 401 goes to the activity, 23001
                    // shows the empty layout, and any other failure changes nothing on screen
                    // apart from the dismissed dialog.
                    mActivity.handleToken401();
                    break;
                } else if (msg.arg2 == 23001) {
                    showEmptyLayout();
                    break;
                }
                break;
            }
            case 10120: {
                if (msg.arg1 == 10000) {
                    String contractLink = (String) msg.obj;
                    UserAgreementActivity.actionStart(mActivity, contractLink, getResources().getString(R.string.close_subscribe_tips));
                } else {
                    // Every failure except 401, whether a server code or -1, shows the generic
                    // network error toast.
                    if (msg.arg2 == 401) {
                        mActivity.handleToken401();
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shown only when startGetOrderRecord finds no usable network.
     */
    private void showNetworkErrorLayout() {
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clNetworkErrorLayout.setVisibility(View.VISIBLE);
    }

    private void initRecycleView() {
        mCloudOrderInfoList = new ArrayList<>();
        timeList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAttachActivity);
        binding.rvOrderRecordDetail.setLayoutManager(linearLayoutManager);
        walletOrderRecordAdapter = new WalletOrderRecordAdapter(mAttachActivity, mCloudOrderInfoList);
        binding.rvOrderRecordDetail.setAdapter(walletOrderRecordAdapter);
        //根据屏幕宽度设置decoration的高度
        int widthInch = mActivity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives headers 120 px tall. The decoration receives
        // the timeList that dataRank later refills.
        decorationHigh = widthInch / 9;
        recordItemDecoration = new RecordItemDecoration(mAttachActivity, timeList, decorationHigh);
        binding.rvOrderRecordDetail.addItemDecoration(recordItemDecoration);
    }

    /**
     * Insertion sort on getTime, newest first. Each record goes in front of the first kept record
     * with a smaller time, or is appended, so equal times keep their arrival order. For example,
     * times 5, 9, 7 become [5], then [9, 5], then [9, 7, 5]. The sorted list replaces mJsonParse's
     * data, and sortOrderType filters it and clears timeList.
     */
    public void dataRank(int type) {
        ArrayList<WalletData> tem = new ArrayList<>();
        for (int i = 0; i < mJsonParse.getData().size(); i++) {
            int p = -1;
            for (int j = 0; j < tem.size(); j++) {
                if (mJsonParse.getData().get(i).getTime() > tem.get(j).getTime()) {
                    p = j;
                    break;
                }
            }
            if (p == -1) {
                tem.add(mJsonParse.getData().get(i));
            } else {
                tem.add(p, mJsonParse.getData().get(i));
            }
        }
        mJsonParse.setData(tem);
        sortOrderType(type);
        // getTimeText must be at least 7 characters, with the year at 0-3 and the month at 5-6, or
        // substring throws. Because the list is sorted, records of one month sit together, so only
        // the first of each month gets true. For example, three records where the first two share
        // a month give flags true, false, true.
        for (int i = 0; i < mCloudOrderInfoList.size(); i++) {
            String time = mCloudOrderInfoList.get(i).getTimeText();
            String year = time.substring(0, 4);
            String month = time.substring(5, 7);
            boolean m = true;
            for (int j = 0; j < timeList.size(); j++) {
                String temYear = timeList.get(j).getTimeText().substring(0, 4);
                String temMonth = timeList.get(j).getTimeText().substring(5, 7);
                if (year.equals(temYear) && month.equals(temMonth)) {
                    m = false;
                    break;
                }
            }
            DecorationTitle decorationTitle = new DecorationTitle();
            decorationTitle.setFirst(m);
            decorationTitle.setTimeText(time.substring(0, 7));
            timeList.add(decorationTitle);
        }

    }

    /**
     * Refills mCloudOrderInfoList from the sorted data in order, matching a substring of pay_type.
     * 1 selects wxpay, 2 alipay, 3 balance, 5 stripe and 6 paypal, while 0 and 4 keep everything.
     * Any other type leaves both lists empty, which notifyDataSetChanged shows as the empty
     * layout. For the filtering types, a null pay_type throws NullPointerException.
     */
    private void sortOrderType(int type) {
        mCloudOrderInfoList.clear();
        timeList.clear();
        switch (type) {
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
            case 0:
            case 4:
                for (int i = 0; i < mJsonParse.getData().size(); i++) {
                    mCloudOrderInfoList.add(mJsonParse.getData().get(i));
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
            default:
                break;
        }
    }

    /**
     * Reveals the activity's top-bar button and sets a new listener on each successful load; its
     * dialog re-filters through dataRank.
     */
    private void showData() {
        notifyDataSetChanged();
        mActivity.getRightCommonTopBar().setVisibility(View.VISIBLE);
        mActivity.getRightCommonTopBar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.showOrderTypeSelectionDialog(new OrderTypeSelectionDialog.PayTypeSelectionListner() {
                    @Override
                    public void onOrderTyepClick(int type) {
                        // dataRank rebuilds timeList along with the list, so the headers match the
                        // chosen filter before the adapter is notified.
                        dataRank(type);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });
        binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
        binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);
    }

    private void notifyDataSetChanged() {
        // A filter that matches nothing shows the empty layout even though mJsonParse still holds
        // records.
        if (mCloudOrderInfoList == null || mCloudOrderInfoList.size() == 0) {
            showEmptyLayout();
        } else {
            if (walletOrderRecordAdapter != null) {
                walletOrderRecordAdapter.notifyDataSetChanged();
                binding.clOrderRecordDetailLayout.setVisibility(View.VISIBLE);
                binding.clEmptyOrderRecordLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showEmptyLayout() {
        binding.clOrderRecordDetailLayout.setVisibility(View.GONE);
        binding.clEmptyOrderRecordLayout.setVisibility(View.VISIBLE);
        binding.clNetworkErrorLayout.setVisibility(View.GONE);
    }

    private void refreshOrderData() {
        // Unlike startGetOrderRecord, this path does nothing when offline.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            GlobalDefines.isRechargeRecord = false;
            getOrderRecord();
        }
    }

    /**
     * Initial load: shows a loading dialog whose cancel stops the order call, or shows the network
     * error layout when offline.
     */
    private void startGetOrderRecord() {
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopGetOrderRecord();
                }
            });
            GlobalDefines.isRechargeRecord = false;
            getOrderRecord();
        } else {
            showNetworkErrorLayout();
        }
    }

    private void getOrderRecord() {
        // Gson parses the body on the worker thread and passes the result as obj with message
        // 10129; the main thread assigns mJsonParse from it.
        OkHttpUtil.startGetOrderRecord("cost", GlobalDefines.getLanguageType(mActivity), new Callback() {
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
                        responseData = response.body().string();
                    }

                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "startGetOrderRecord onResponse responseData: " + responseData);
                        Gson gson = new Gson();
                        try {
                            // Gson maps the body onto CloudServiceOrderRecordJsonParse; an empty
                            // body makes fromJson return null, which reports -1.
                            CloudServiceOrderRecordJsonParse jsonParse = gson.fromJson(responseData, CloudServiceOrderRecordJsonParse.class);
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int errorCode = jsonParse.getError_code();
                                // Success needs both result and error_code to be 0. Otherwise the
                                // server code reaches handleMessage in arg2, where 23001 shows the
                                // empty layout.
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(10129, 10000, errorCode, jsonParse);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "startGetOrderRecord onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Failures carry arg1 10001 and no obj, so handleMessage never casts obj for them.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10129, 10001, errorCode);
            }
        });
    }

    /**
     * After cancelling, the callbacks' isCanceled checks skip reporting. The loading dialog's
     * cancel listener is the only caller.
     */
    private void stopGetOrderRecord() {
        OkHttpUtil.cancelGetOrderRecord();
    }

    @Override
    protected int[] bindClickId() {
        // The only tappable view here, so onClicked treats every tap as a request for the contract
        // link.
        return new int[]{R.id.cl_wechat_subscribe_detail};
    }
}
