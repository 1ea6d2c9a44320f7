/*
 * Shows the user's message list from the server and lets the user accept ("add") or decline
 * ("del") a device share offered in one of those messages. Creating the activity reads the access
 * token, sets up the list and calls loadMessage. Each network callback reports its outcome through
 * sendMsg, and handleMessage reacts by closing the loading dialog, updating the list or showing a
 * toast. The adapter and the fetch share mMessageListData, which is refilled inside a Runnable
 * posted to mBaseActivityHandler. A successful share action reloads the list, and onStop cancels
 * pending requests by tag.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.MyMessageAdapter;
import com.ralnoto.bjaf.databinding.ActivityMyMessageBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.network.MyMessageResponse;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.MessageJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-to-refresh on the swipe layout comes back through onRefresh, which runs the same load as
 * the first screen.
 */
public class MyMessageActivity extends BaseActivity<ActivityMyMessageBinding> implements OnRefreshListener {

    private static final String TAG = "MyMessageActivity";
    /**
     * Tag passed to OkHttpUtil.cancel in onStop so an unfinished message fetch is dropped when the
     * screen stops.
     */
    private static final String TAG_LOAD_MESSAGE = "TAG_LOAD_MESSAGE";
    /**
     * Tag passed to OkHttpUtil.cancel in onStop so an unfinished accept or decline request is
     * dropped along with the fetch.
     */
    private static final String TAG_SHARE_ADD_OR_REFUSE = "TAG_SHARE_ADD_OR_REFUSE";

    private static final int HANDLE_ADD_OR_REFUSE = 4;
    private static final int HANDLE_ADD_OR_REFUSE_SUCCESS = 5;
    private static final int HANDLE_ADD_OR_REFUSE_FAILED = 6;

    private String mAccessToken;
    private MyMessageAdapter mAdapter;
    /**
     * The adapter is built over this same list object in initList, so the list is cleared and
     * refilled in place rather than replaced.
     */
    private List<MessageJsonParse.DataBean> mMessageListData = new ArrayList<>();

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent savedIntent) {
        mAccessToken = GlobalDefines.sAccessToken;
        // Only "***" is logged when a token exists, so the token itself never reaches the log.
        LogUtil.d(TAG, "mAccessToken = " + (mAccessToken != null ? "***" : null));
        initViews();
        // initViews runs first so the adapter already exists before any fetch result is posted.
        loadMessage();
    }

    @Override
    protected int[] bindClickId() {
        // Only the top bar's left button is registered, so onClicked treats every click it gets as
        // a back press.
        return new int[] { R.id.btn_left_common_top_bar };
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    private void initViews() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_me_messages);
        binding.swipeToLoadLayoutMyMessage.setOnRefreshListener(this);
        initList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog and refresh spinner are closed here because the cancelled calls below report
        // nothing that would close them.
        dismissLoadingDialog();
        OkHttpUtil.cancel(TAG_SHARE_ADD_OR_REFUSE);
        binding.swipeToLoadLayoutMyMessage.setRefreshing(false);
        OkHttpUtil.cancel(TAG_LOAD_MESSAGE);
    }

    private void initList() {
        // orientation 1 = vertical
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(MyMessageActivity.this,
                1,
                false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyMessageAdapter(mMessageListData, MyMessageActivity.this);
        binding.recyclerEmptySupportRecyclerView.setAdapter(mAdapter);
    }

    private void loadMessage() {
        LogUtil.i(TAG, "run: loadMessage");
        // With no usable network the method only shows a toast and sends no message.
        if (!GlobalDefines.canRequestDataFromNetwork(MyMessageActivity.this)) {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        // The dialog's cancel listener also cancels the HTTP call, and the isCanceled checks in
        // the callback then keep it from sending any result.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetMessage();
            }
        });
        OkHttpUtil.getMessage(getResources().getString(R.string.common_language_code), new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: onFaulure -> exception: " + e.toString());
                // A cancelled call sends no failure, so the user sees no error toast for a fetch
                // they cancelled.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read into a string once here, and every later check uses that
                    // string.
                    String responseData = response.body() != null ? response.body().string() : null;
                    // A null body or a call cancelled before this point falls through to the else
                    // branch, which reports -1 only when the call was not cancelled.
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "run: onResponse -> data: " + responseData);
                        MessageJsonParse messageJsonParse = null;
                        try {
                            messageJsonParse = new Gson().fromJson(responseData, MessageJsonParse.class);
                        } catch (JsonSyntaxException e) {
                            LogUtil.e(TAG, "run: onResponse -> exception: " + e.toString());
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }
                        // messageJsonParse is still null here when Gson threw, and then this
                        // branch's else reports -1.
                        if (messageJsonParse != null) {
                            int result = messageJsonParse.getResult();
                            int errorCode = messageJsonParse.getError_code();
                            // Both result and error_code must be 0 for success, and any other
                            // error_code is passed on, e.g. 401 leads to handleToken401 in
                            // handleGetMessageFailure.
                            if (result == 0 && errorCode == 0) {
                                // The list is cleared and refilled on the main thread, and the
                                // adapter is told about it straight away.
                                final MessageJsonParse finalMessageJsonParse = messageJsonParse;
                                mBaseActivityHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mMessageListData.clear();
                                        if (finalMessageJsonParse.getData() != null) {
                                            int msg_ver = finalMessageJsonParse.getMsg_ver();
                                            // The server's msg_ver is stored in the app
                                            // preferences under KEY_MY_MESSAGE_MSG_VER each time a
                                            // list with data arrives.
                                            SPUtil.getAppSharePreferences(MyMessageActivity.this)
                                                    .edit()
                                                    .putInt("KEY_MY_MESSAGE_MSG_VER", msg_ver)
                                                    .apply();
                                            // sortMessage fills mMessageListData, so the adapter
                                            // sees the new rows when it is notified below.
                                            sortMessage(finalMessageJsonParse.getData());
                                        }
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        // arg2 is -2 when nothing is left after filtering, or when
                                        // the response had no data, and handleMessage then shows
                                        // the empty-list toast.
                                        if (mMessageListData.size() > 0) {
                                            sendMsg(Constants.MSG_WHAT_GET_MESSAGE,
                                                    Constants.MSG_CODE_COMMON_SUCCESSFUL,
                                                    errorCode);
                                        } else {
                                            sendMsg(Constants.MSG_WHAT_GET_MESSAGE,
                                                    Constants.MSG_CODE_COMMON_SUCCESSFUL,
                                                    -2);
                                        }
                                    }
                                });
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } else {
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

            // arg1 marks failure and arg2 carries the server error code, with -1 meaning a local
            // failure such as no response, a bad HTTP status or unparsable JSON.
            private void sendFailureMsg(int statusCode) {
                sendMsg(Constants.MSG_WHAT_GET_MESSAGE,
                        Constants.MSG_CODE_COMMON_FAILURE,
                        statusCode);
            }
        });
    }

    /**
     * action must be "add" or "del", anything else returns before any dialog or request, and msgId
     * names the message the server acts on.
     */
    public void handleAddOrRefuse(String action, int msgId, String deviceId) {
        LogUtil.d(TAG, "type = " + action + " shareId = " + msgId);
        if (!"del".equals(action) && !"add".equals(action)) {
            return;
        }
        // && runs left to right, so Integer.parseInt is reached only after isValidDeviceID accepts
        // deviceId, and accepting a device already in the list stops with a toast.
        if ("add".equals(action)
                && DeviceManager.getInstance().isValidDeviceID(deviceId)
                && DeviceManager.getInstance().isDeviceExistInList(Integer.parseInt(deviceId))) {
            showToast(getString(R.string.str_my_message_handle_failed_exist, deviceId), Toast.LENGTH_SHORT);
            return;
        }
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the dialog cancels the share request, and the isCanceled checks below
                // then keep it from sending any result.
                OkHttpUtil.cancelHandleShareDevice();
            }
        });
        OkHttpUtil.handleShareDevice(action, msgId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: handleShareDevice -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "run: handleShareDevice -> onResponse -> responseData: " + responseData);
                        try {
                            // getInt throws JSONException when "result" or "error_code" is missing
                            // or not a number, and that case is reported as -1.
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            if (result == 0 && errorCode == 0) {
                                // This global flag is set only after the server confirms the
                                // action, so other screens learn a share was handled here.
                                GlobalDefines.sIsDealWithShareDeviceFormMyMessage = true;
                                sendMsg(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE,
                                        Constants.MSG_CODE_COMMON_SUCCESSFUL,
                                        errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: handleShareDevice -> onResponse -> exception: " + e.toString());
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

            private void sendFailureMsg(int statusCode) {
                sendMsg(Constants.MSG_WHAT_HANDLE_SHARE_DEVICE,
                        Constants.MSG_CODE_COMMON_FAILURE,
                        statusCode);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh runs the full load again, so the dialog shows and the list is replaced, not
        // appended to.
        loadMessage();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case Constants.MSG_WHAT_GET_MESSAGE:
                LogUtil.i(TAG, "run: MSG_WHAT_GET_MESSAGE");
                dismissLoadingDialog();
                // The refresh spinner is stopped on both success and failure so a pull-to-refresh
                // never stays spinning after a result.
                binding.swipeToLoadLayoutMyMessage.setRefreshing(false);
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // -2 is the empty-list marker set in loadMessage, so a successful but empty
                    // fetch still shows a toast.
                    if (msg.arg2 == -2) {
                        showToast(getResources().getString(R.string.str_my_message_data_empty), Toast.LENGTH_SHORT);
                    }
                } else {
                    handleGetMessageFailure(msg.arg2);
                }
                break;
            case Constants.MSG_WHAT_HANDLE_SHARE_DEVICE:
                dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    // The static flag on HomePageActivity is set before reloading, so that screen
                    // can see a share was accepted or declined here.
                    HomePageActivity.sIsFirstLoadShareMsgOrAddShareDevice = true;
                    showToast(getString(R.string.str_my_message_handle_sussess), Toast.LENGTH_SHORT);
                    // The list is fetched again after a successful action so the handled message's
                    // new state is shown.
                    loadMessage();
                } else {
                    handleShareOperationFailure(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    private void handleGetMessageFailure(int statusCode) {
        switch (statusCode) {
            // 401 goes to handleToken401, and 28005 is shown as an empty list here, while
            // handleShareOperationFailure shows the same code as a record not found.
            case 401:
                handleToken401();
                break;
            case 28005:
                showToast(getResources().getString(R.string.str_my_message_data_empty), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.str_my_message_load_message_failed),
                        Toast.LENGTH_SHORT);
                break;
        }
    }

    private void handleShareOperationFailure(int statusCode) {
        switch (statusCode) {
            case 401:
                handleToken401();
                break;
            case 28005:
                showToast(getResources().getString(R.string.str_my_message_handle_record_not_found), Toast.LENGTH_SHORT);
                break;
            default:
                showToast(getResources().getString(R.string.str_my_message_handle_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 分享按照消息ID降序排列
     *
     * @param data response data
     */
    private void sortList(List<MyMessageResponse.Message> data) {
        Collections.sort(data, new Comparator<MyMessageResponse.Message>() {
            @Override
            public int compare(MyMessageResponse.Message message1, MyMessageResponse.Message message2) {
                // Subtracting the first id from the second sorts in descending order: for ids 3
                // and 7 this returns 7 - 3 = 4, which is positive, so 7 comes first.
                return message2.getMessage_id() - message1.getMessage_id();
            }
        });
    }

    /**
     * 推送消息按照消息ID降序排列，只保留已知类型的消息
     *
     * @param data response data
     */
    private void sortMessage(List<MessageJsonParse.DataBean> data) {
        Collections.sort(data, new Comparator<MessageJsonParse.DataBean>() {
            @Override
            public int compare(MessageJsonParse.DataBean message1, MessageJsonParse.DataBean message2) {
                // Null entries sort last; the loop below skips them.
                if (message1 == null || message2 == null) {
                    // Message1 null and message2 not null gives 1 - 0 = 1, which puts the null
                    // later, and two nulls give 0.
                    return (message1 == null ? 1 : 0) - (message2 == null ? 1 : 0);
                }
                // For ids 5 and 9 this returns 9 - 5 = 4, so 9 comes before 5, giving
                // newest-id-first order.
                return message2.getMessage_id() - message1.getMessage_id();
            }
        });
        // The list is cleared again here, so calling this method alone still yields only the
        // filtered result.
        if (mMessageListData == null) {
            mMessageListData = new ArrayList<>();
        } else {
            mMessageListData.clear();
        }
        for (MessageJsonParse.DataBean item : data) {
            if (item == null) {
                continue;
            }
            int messageType = item.getType();
            LogUtil.i(TAG, "run: sortMessage -> type = " + messageType);
            // Only these ten type codes are kept, and any other type is dropped, so a response
            // holding only other types ends as an empty list and the -2 toast.
            if (messageType == 10
                    || messageType == 20
                    || messageType == 30
                    || messageType == 40
                    || messageType == 50
                    || messageType == 60
                    || messageType == 70
                    || messageType == 80
                    || messageType == 120
                    || messageType == 130) {
                mMessageListData.add(item);
            }
        }
    }
}
