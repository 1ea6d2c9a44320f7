/*
 * Lists the user's server messages in a pull-to-refresh list and acts on them. getMessageList
 * fetches them over OkHttp and parses them with Gson. It then rebuilds the shared list through
 * sortMessage in a task posted to the handler, and posts a MSG_WHAT_GET_MESSAGE result that
 * handleMessage turns into the list, empty or failure layout. Adapter clicks lead to
 * handleMessageClick, which opens other screens or starts the pay-link request, or to
 * handleShareDevice, which refetches the list on success. Network callbacks report only through
 * sendMsg, and handleMessage first dismisses the loading dialog.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.MessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityMessageCenterBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.MessageJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity<ActivityMessageCenterBinding> {
    private static final String TAG = "MessageCenterActivity";
    /**
     * Created in initRecycleView and given to MessageAdapter there. After that it is only cleared
     * and refilled in place, never reassigned, so notifyDataSetChanged is what shows new contents.
     */
    private List<MessageJsonParse.DataBean> mMessageListData = null;
    private MessageAdapter mMessageAdapter = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString( R.string.cloud_video_message_center));
        // Must run before getMessageList, because the response task clears and fills
        // mMessageListData and notifies the adapter, both of which are created here.
        initRecycleView();
        getMessageList();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.tv_common_loading_failure_reload
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_common_loading_failure_reload) {
            getMessageList();
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs before any branch, so each reported outcome, success or failure, closes the dialog
        // that the request opened.
        dismissLoadingDialog();
        switch (msg.what) {
            // Result of getH5PayLink. arg1 10000 carries the link in obj, and 10001 carries the
            // error code in arg2.
            case 10115:
                switch (msg.arg1) {
                    case 10000:
                        String link = (String) msg.obj;
                        // getH5PayLink already sends an empty link as a failure, so this is a
                        // second check that falls back to the network-error toast.
                        if (!link.equals("")) {
                            // With isV380Pro, the link opens in H5PayActivity.
                            // isAIServiceIncludingPage is set from the cached plan info first:
                            // false when getBrain_last_days() >= 0 and getBrain_type() is not 10,
                            // true otherwise, and left as it was when no plan info is cached.
                            // Otherwise two global flags are set and the link goes to an external
                            // ACTION_VIEW handler. In both cases this screen then finishes.
                            if (GlobalConfiguration.isV380Pro) {
                                if (GlobalDefines.sUCloudPlanInfoListJsonParse != null){
                                    if (GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() >= 0 && GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() != 10){
                                        H5PayActivity.isAIServiceIncludingPage = false;
                                    }else {
                                        H5PayActivity.isAIServiceIncludingPage = true;
                                    }
                                }
                                H5PayActivity.actionStart(this, link,1);
                            } else {
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10001:
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case Constants.MSG_WHAT_HANDLE_SHARE_DEVICE:
                // On success a HomePageActivity flag is set and the list is fetched again, so the
                // handled share message reflects its new state.
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    HomePageActivity.sIsFirstLoadShareMsgOrAddShareDevice = true;
                    showToast(getResources().getString(R.string.str_my_message_handle_sussess), Toast.LENGTH_SHORT);
                    getMessageList();
                } else {
                    int errorCode = msg.arg2;
                    handleShareOperationFailure(errorCode);
                }
                break;
            case Constants.MSG_WHAT_GET_MESSAGE:
                // The pull-to-refresh spinner is stopped whatever the outcome, since a refresh
                // also goes through getMessageList.
                if (binding.swipeToLoadMessageLayout.isRefreshing()) {
                    binding.swipeToLoadMessageLayout.setRefreshing(false);
                }
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    if (mMessageAdapter != null) {
                        mMessageAdapter.notifyDataSetChanged();
                    }
                    // -2 is the marker onResponse sends when the server returned no data, or when
                    // sortMessage kept none of it. Any other successful arg2 (the server's error
                    // code, 0) shows the list.
                    if (msg.arg2 == -2) {
                        showToast(getResources().getString(R.string.str_my_message_data_empty), Toast.LENGTH_SHORT);
                        binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                        binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
                        binding.clMessageEmptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
                        binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
                        binding.clMessageEmptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    int errorCode = msg.arg2;
                    handleGetMessageFailure(errorCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 28005 is shown like an empty list, and 401 goes to handleToken401. Anything else, including
     * the -1 used for offline, transport and parse failures, shows the failure layout, whose
     * reload button calls getMessageList again.
     */
    private void handleGetMessageFailure(int errorCode) {
        switch (errorCode) {
            case 28005:
                showToast(getResources().getString(R.string.str_my_message_data_empty), Toast.LENGTH_SHORT);
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
                binding.clMessageEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case 401:
                handleToken401();
                break;
            default:
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
                binding.clMessageEmptyLayout.setVisibility(View.GONE);
                showToast(getResources().getString(R.string.str_my_message_load_message_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Maps the same codes as handleGetMessageFailure but only toasts or calls handleToken401. The
     * list layouts are left as they were.
     */
    private void handleShareOperationFailure(int errorCode) {
        if (errorCode == 28005) {
            showToast(getResources().getString(R.string.str_my_message_handle_record_not_found), Toast.LENGTH_SHORT);
        } else if (errorCode == 401) {
            handleToken401();
        } else {
            showToast(getResources().getString(R.string.str_my_message_handle_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        context.startActivity(intent);
    }

    private void initRecycleView() {
        mMessageListData = new ArrayList<>();
        // vertical list
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(new CustomLinearLayoutManager(MessageCenterActivity.this, 1, false));
        // The two adapter callbacks route operation messages to handleMessageClick and
        // share-device messages to handleShareDevice.
        mMessageAdapter = new MessageAdapter(MessageCenterActivity.this, mMessageListData, new MessageAdapter.OnClickCallBack() {
            @Override
            public void onOperationClick(int type, int deviceID) {
                LogUtil.i(TAG, "run: onOperationClick -> type = " + type + ", deviceID = " + deviceID);
                handleMessageClick(type, deviceID);
            }

            @Override
            public void onShareDeviceClick(int shareID, String deviceID, String operationType) {
                LogUtil.i(TAG, "run: onShareDeviceClick -> shareID = " + shareID + ", deviceID: " + deviceID + ", operationType = " + operationType);
                handleShareDevice(shareID, deviceID, operationType);
            }
        });
        binding.recyclerEmptySupportRecyclerView.setAdapter(mMessageAdapter);
        binding.swipeToLoadMessageLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessageList();
            }
        });
    }

    private void getMessageList() {
        // When offline, a failure with arg2 -1 is posted so handleMessage shows the failure
        // layout. No loading dialog is opened and no request is made.
        if (!GlobalDefines.canRequestDataFromNetwork(MessageCenterActivity.this)) {
            sendMsg(Constants.MSG_WHAT_GET_MESSAGE, Constants.MSG_CODE_COMMON_FAILURE, -1);
            return;
        }
        // Cancelling the dialog cancels the call. Every callback path below checks
        // call.isCanceled(), so a cancelled request posts nothing.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetMessage();
            }
        });
        OkHttpUtil.getMessage(getResources().getString(R.string.common_language_code), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: onFaulure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success HTTP response is reported as -1 unless the call was cancelled.
                if (!response.isSuccessful()) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                    return;
                }
                String data = null;
                if (response.body() != null) {
                    data = response.body().string();
                }
                // A missing body, or a call cancelled while the body was read, ends here. Only the
                // case that was not cancelled reports -1.
                if (data == null || call.isCanceled()) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                    return;
                }
                LogUtil.i(TAG, "run: onResponse -> data: " + data);
                MessageJsonParse messageJsonParse = null;
                try {
                    messageJsonParse = (new Gson()).fromJson(data, MessageJsonParse.class);
                } catch (JsonSyntaxException e) {
                    LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                    e.printStackTrace();
                    sendFailureMsg(-1);
                }
                // Gson returns null for an empty body, and a syntax error also leaves this null,
                // so both end here reported as -1.
                if (messageJsonParse == null) {
                    sendFailureMsg(-1);
                    return;
                }
                int result = messageJsonParse.getResult();
                int errorCode = messageJsonParse.getError_code();
                // Success needs both result and error_code to be 0. Otherwise the server's
                // error_code becomes arg2, so 28005 and 401 reach their own cases in
                // handleGetMessageFailure.
                if (result == 0 && errorCode == 0) {
                    //成功
                    final List<MessageJsonParse.DataBean> myMessageAllData = messageJsonParse.getData();
                    // The clear, refill, notify and result message run together in one task on the
                    // handler. The adapter is never notified while the list is half rebuilt.
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mMessageListData.clear();
                            if (myMessageAllData != null) {
                                sortMessage(myMessageAllData);
                            }
                            if (mMessageAdapter != null) {
                                mMessageAdapter.notifyDataSetChanged();
                            }
                            // Example: the server returns three messages, all of type 50.
                            // sortMessage adds none, the size stays 0, and -2 is sent so the empty
                            // layout shows.
                            if (myMessageAllData != null && mMessageListData.size() > 0) {
                                sendMsg(Constants.MSG_WHAT_GET_MESSAGE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                sendMsg(Constants.MSG_WHAT_GET_MESSAGE, Constants.MSG_CODE_COMMON_SUCCESSFUL, -2);
                            }
                        }
                    });
                } else {
                    sendFailureMsg(errorCode);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_GET_MESSAGE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    /**
     * Sorts the server list in place by descending message_id. It then appends to mMessageListData
     * in type groups, in the order 30, 80, 90, 100, 110, 40, then 140 and 150 together. Each group
     * keeps the descending id order, and types outside these are not added. Example: ids 9 (type
     * 40), 8 (type 80), 7 (type 30) sort to 9, 8, 7 and come out as 7, 8, 9.
     */
    private void sortMessage(List<MessageJsonParse.DataBean> messageListData) {
        Collections.sort(messageListData, new Comparator<MessageJsonParse.DataBean>() {
            public int compare(MessageJsonParse.DataBean arg0, MessageJsonParse.DataBean arg1) {
                return arg1.getMessage_id() - arg0.getMessage_id();
            }
        });
        if (messageListData.size() > 0) {
            for (int i = 0; i < messageListData.size(); i++) {
                if (messageListData.get(i).getType() == 30) {
                    mMessageListData.add(messageListData.get(i));
                }
            }
            for (int i = 0; i < messageListData.size(); i++) {
                if (messageListData.get(i).getType() == 80) {
                    mMessageListData.add(messageListData.get(i));
                }
            }
            for (int i = 0; i < messageListData.size(); i++) {
                if (messageListData.get(i).getType() == 90) {
                    mMessageListData.add(messageListData.get(i));
                }
            }
            for (int i = 0; i < messageListData.size(); i++) {
                if (messageListData.get(i).getType() == 100) {
                    mMessageListData.add(messageListData.get(i));
                }
            }
            for (int i = 0; i < messageListData.size(); i++) {
                if (messageListData.get(i).getType() == 110) {
                    mMessageListData.add(messageListData.get(i));
                }
            }

            for (int i = 0; i < messageListData.size(); i++) {
                if (messageListData.get(i).getType() == 40) {
                    mMessageListData.add(messageListData.get(i));
                }
            }
            for (int i = 0; i < messageListData.size(); i++) {
                if (messageListData.get(i).getType() == 140 || messageListData.get(i).getType() == 150) {
                    mMessageListData.add(messageListData.get(i));
                }
            }
        }
    }

    private void handleMessageClick(int type, int deviceID) {
        // Set before the switch, so it also changes for message types that take no action.
        GlobalDefines.sFromEnter = 4;
        LogUtil.i("CloudClicked", "run: 点击设备列表消息中心消息 -> sFromEnter = " + GlobalDefines.sFromEnter);
        // Type 80 opens UCloudManagerActivity. Type 90 opens CloudStorageActivity for the device
        // found in the local database, and stays on this screen when none is found. Type 100
        // requests a pay link without auto-renew. Type 110 returns to HomePageActivity at
        // show_index 1 with the bind-service dialog flags set. Other types do nothing.
        switch (type) {
            case 80:
                UCloudManagerActivity.actionStart(MessageCenterActivity.this);
                finish();
                break;
            case 90:
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                if (deviceInfo != null) {
                    CloudStorageActivity.actionStart(MessageCenterActivity.this, deviceInfo, 0);
                    finish();
                }
                break;
            case 100:
                startGetH5PayLink(0);
                break;
            case 110:
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                LogUtil.e("xdt_test_20220613_1", "sShowBindServiceDialog = true7");
                GlobalDefines.sShowBindServiceDialog = true;
                GlobalDefines.sForceShowBindServiceDialog = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
            default:
                break;
        }
    }

    private void handleShareDevice(int shareID, String deviceID, String operationType) {
        // An "add" for a device already in the local list is refused before any network call, and
        // the toast names the device ID. isValidDeviceID is tested first, so Integer.parseInt only
        // runs on IDs that pass it.
        if ("add".equals(operationType) && DeviceManager.getInstance().isValidDeviceID(deviceID) && DeviceManager.getInstance().isDeviceExistInList(Integer.parseInt(deviceID))) {
            showToast(getString(R.string.str_my_message_handle_failed_exist, deviceID), Toast.LENGTH_SHORT);
            return;
        }
        // Unlike getMessageList, being offline only toasts here and posts no message, so the list
        // layouts stay as they are.
        if (!GlobalDefines.canRequestDataFromNetwork(MessageCenterActivity.this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelHandleShareDevice();
            }
        });
        OkHttpUtil.handleShareDevice(operationType, shareID, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                    return;
                }
                String responseData = null;
                if (response.body() != null) {
                    responseData = response.body().string();
                }
                if (responseData == null || call.isCanceled()) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                    return;
                }
                LogUtil.i(TAG, "run: onResponse -> responseData: " + responseData);
                try {
                    // result and error_code are read with getInt, so a missing key or a non-JSON
                    // body throws JSONException and is reported as -1.
                    JSONObject resultJsonObject = new JSONObject(responseData);
                    int resultCode = resultJsonObject.getInt("result");
                    int errorCode = resultJsonObject.getInt("error_code");
                    if (resultCode == 0 && errorCode == 0) {
                        // Set from the callback before the success message is posted, so the flag
                        // is already true when handleMessage refetches the list.
                        GlobalDefines.sIsDealWithShareDeviceFormMyMessage = true;
                        sendMsg(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                    } else {
                        sendFailureMsg(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }

    /**
     * Builds the request for the disk-vip pay page. An autoRenew of -1 sets renew to true with
     * renewID -1. Any other value, such as the 0 passed for type-100 messages, leaves renew false
     * and sets no renewID.
     */
    public void startGetH5PayLink(int autoRenew) {
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        H5PayInfo h5PayInfo = new H5PayInfo();
        h5PayInfo.setRenew(false);
        h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
        h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
        h5PayInfo.setType("disk-vip");
        h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
        if (autoRenew == -1) {
            h5PayInfo.setRenew(true);
            h5PayInfo.setRenewID(autoRenew);
        }
        // For oversea builds, the Google Play billing check decides IapVer (1 when available, 0
        // otherwise). A dialog covers the check, and its result is posted to the handler, which
        // dismisses that dialog before getH5PayLink opens its own. Other builds use IapVer 0 at
        // once.
        if (GlobalConfiguration.isOversea) {
            showLoadingDialog(false, "", null);
            checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                @Override
                public void onAvailableCallback(boolean available, int responseCode) {
                    LogUtil.i("GooglePlayPayActivityTEST", "MessageCenterActivity onResultCallBack available = " + available + ", responseCode = " + responseCode);
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            h5PayInfo.setIapVer(available ? 1 : 0);
                            getH5PayLink(h5PayInfo);
                        }
                    });
                }
            });
        } else {
            h5PayInfo.setIapVer(0);
            getH5PayLink(h5PayInfo);
        }
    }

    private void getH5PayLink(H5PayInfo h5PayInfo) {
        // Cancelling this dialog cancels the pay-link call, and the callbacks then post nothing
        // because each checks call.isCanceled().
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLink();
            }
        });
        OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                    return;
                }
                String responseData = null;
                if (response.body() != null) {
                    responseData = response.body().string();
                }
                LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                if (call.isCanceled() || responseData == null) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                    return;
                }
                try {
                    JSONObject resultJsonObject = new JSONObject(responseData);
                    int resultCode = resultJsonObject.getInt("result");
                    int errorCode = resultJsonObject.getInt("error_code");
                    if (resultCode == 0 && errorCode == 0) {
                        // getString throws when link or google_link is missing, which reports -1.
                        // google_link is saved before link is checked, so it is stored even when
                        // link is empty and the request is reported as a failure.
                        String link = resultJsonObject.getString("link");
                        String googleLink = resultJsonObject.getString("google_link");
                        SPUtil.setGooglePlayPaymentLink(MessageCenterActivity.this, googleLink);
                        if (!link.equals("")) {
                            // Carries the link to handleMessage as obj under 10115 with arg1
                            // 10000, where it is opened in-app or externally.
                            sendMsg(10115, 10000, errorCode, link);
                        } else {
                            sendFailureMsg(-1);
                        }
                    } else {
                        sendFailureMsg(errorCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int errorCode) {
                // Failures use 10115 with arg1 10001. A server error_code of 401 reaches
                // handleToken401, and anything else shows the network-error toast.
                sendMsg(10115, 10001, errorCode);
            }
        });
    }
}
