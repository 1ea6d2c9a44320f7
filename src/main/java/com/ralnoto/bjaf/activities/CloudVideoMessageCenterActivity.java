/*
 * Lists cloud-service messages and acts on taps. The list is the same object as
 * UCloudFragment.messageList, not a copy, and MessageListAdapter draws each MessageInfo with an
 * icon and action text chosen by its type. A tap on an expired-service message opens
 * UCloudManagerActivity. A tap on a bind message returns RESULT_CODE_BOUND to the caller and
 * closes. A tap on an expired-AI message starts a pay-link request. That request optionally checks
 * Google Play billing first, then calls OkHttpUtil.getH5PayLink. The reply is parsed on the OkHttp
 * callback thread and passed to handleMessage as message 10115. There the loading dialog is
 * dismissed and the link is opened in H5PayActivity or an external browser, or an error is shown.
 */
package com.ralnoto.bjaf.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudVideoMesageCenterBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.fragments.UCloudFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.BindUCloudServieDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudVideoMessageCenterActivity extends BaseActivity<ActivityCloudVideoMesageCenterBinding> {

    /**
     * Used both as the request code in actionStart and as the result code set for a bind message,
     * so a caller can check either value.
     */
    public static int RESULT_CODE_BOUND = 1001;
    private ArrayList<MessageInfo> messageList;
    private MessageListAdapter messageListAdapter = null;
    private BindUCloudServieDialog mBindUCloudServiceDialog;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, CloudVideoMessageCenterActivity.class);
        activity.startActivityForResult(intent, RESULT_CODE_BOUND);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.cloud_video_message_center);
        // The shared list itself is kept, so a change made through UCloudFragment.messageList
        // shows up here, and the adapter reads the same object.
        messageList = UCloudFragment.messageList;
        binding.rvMessageList.setLayoutManager(new LinearLayoutManager(this));
        messageListAdapter = new MessageListAdapter(messageList, new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Guards against a position that no longer falls inside the list by the time the
                // tap arrives.
                if (position >= 0 && position < messageList.size()) {
                    //点击云服务消息中心消息 -> 记录进入来源
                    GlobalDefines.sFromEnter = 13;
                    LogUtil.i("CloudClicked", "run: 点击云服务消息中心消息 -> sFromEnter = " + GlobalDefines.sFromEnter);
                    switch (messageList.get(position).getType()){
                        case MessageInfo.MESSAGE_TYPE_EXPIRE:
                            UCloudManagerActivity.actionStart(CloudVideoMessageCenterActivity.this);
                            break;
                        case MessageInfo.MESSAGE_TYPE_AI_EXPIRE:
                            startGetH5PayLink();
                            break;
                        case MessageInfo.MESSAGE_TYPE_BOUND:
                            // Setting the result before finish lets the caller, which started this
                            // screen through actionStart, see RESULT_CODE_BOUND.
                            setResult(RESULT_CODE_BOUND);
                            finish();
                            break;
                    }

                }
            }
        });
        binding.rvMessageList.setAdapter(messageListAdapter);
    }

    /**
     * 布局中View的点击事件
     *
     * @param view 被点击view
     */
    @Override
    protected void onClicked(View view) {
        this.onBackPressed();
    }

    public void startGetH5PayLink() {
        // With no network, only a toast is shown and no request or dialog starts.
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(false);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));
            h5PayInfo.setType("disk-vip");
            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));
            if (GlobalConfiguration.isOversea) {
                showLoadingDialog(false, "", null);
                // Overseas builds ask whether Google Play billing is available. The answer goes
                // into iapVer as 1 or 0 before the request is sent.
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int code) {
                        LogUtil.i("GooglePlayPayActivityTEST", "CloudVideoMessageCenterActivity onResultCallBack available = " + available + ", responseCode = " + code);
                        // The callback is posted to the activity handler so the dialog dismissal
                        // and the next request start run on that handler's thread.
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
                // Non-overseas builds always send iapVer 0 and skip the billing check.
                h5PayInfo.setIapVer(0);
                getH5PayLink(h5PayInfo);
            }
        } else {
            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 获取H5支付链接
     */
    private void getH5PayLink(H5PayInfo h5PayInfo) {
        LogUtil.i("LoadingTAG", "run: HomePageActivity -> showLoading 02");
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the dialog cancels the HTTP call. The callback then sees
                // call.isCanceled() and sends no message, so no toast or page follows.
                OkHttpUtil.cancelGetH5PayLink();
            }
        });

        OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        // The body is read before the cancel check because
                        // response.body().string() can be consumed only once.
                        responseData = response.body().string();
                    }

                    LogUtil.i(TAG, "run: startGetH5PayLink -> responseData: " + responseData);
                    if (!call.isCanceled() && responseData != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success needs both result and error_code to be 0, for example result
                            // 0 with error_code 401 goes to sendFailureMsg(401). A missing key
                            // throws JSONException, which is reported as -1.
                            if (result == 0 && errorCode == 0) {
                                String payLink = jsonObject.getString("link");
                                String googleLinl = jsonObject.getString("google_link");
                                // google_link is stored as soon as the reply succeeds, before the
                                // main link is checked for being empty.
                                SPUtil.setGooglePlayPaymentLink(CloudVideoMessageCenterActivity.this, googleLinl);
                                if (!payLink.equals("")) {
                                    // Carries the link in obj and error_code in arg2 to
                                    // handleMessage, where case 10115 with arg1 10000 opens it.
                                    sendMsg(10115, 10000, errorCode, payLink);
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
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            /**
             * 发送失败消息
             */
            private void sendFailureMsg(int errorCode) {
                // Failures use arg1 10001 and put the error code in arg2, which handleMessage
                // checks for 401.
                sendMsg(10115, 10001, errorCode);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10115:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 0");
                dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10001:
                        // A 401 error code goes to handleToken401. Every other failure, including
                        // -1 from parsing or transport, shows the network-error toast.
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    case 10000:
                        String payLink = (String) msg.obj;
                        if (!payLink.equals("")) {
                            if (GlobalConfiguration.isV380Pro) {
                                if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                                    // For example, brain_last_days 5 with brain_type 3 sets the
                                    // flag false, while brain_last_days -1 sets it true. If the
                                    // plan info is null, the flag keeps its previous value.
                                    if ((GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() >= 0 && GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() != 10)) {
                                        H5PayActivity.isAIServiceIncludingPage = false;
                                    } else {
                                        H5PayActivity.isAIServiceIncludingPage = true;
                                    }
                                }
                                H5PayActivity.actionStart(CloudVideoMessageCenterActivity.this, payLink, 1);
                            } else {
                                GlobalDefines.sIgnoreSwitchBackground = true;
                                GlobalDefines.refreshCloudServiceType = true;
                                // Builds outside the V380Pro configuration open the link with an
                                // ACTION_VIEW intent in another app. The two flags set just before
                                // are left for code elsewhere to read.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setData(Uri.parse(payLink));
                                startActivity(intent);
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
        }
    }




    public interface OnClickListener {
        public void onClick(int position);
    }

    /**
     * Inner class, so it can use the activity's messageList and resources. The same list also
     * comes in as dataList.
     */
    private class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.ItemViewHolder> {

        private ArrayList<MessageInfo> dataList;
        private OnClickListener onClickListener;

        public MessageListAdapter(ArrayList<MessageInfo> dataList, OnClickListener onClickListener) {
            this.dataList = dataList;
            this.onClickListener = onClickListener;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_conter, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            holder.tvTitle.setText(dataList.get(position).getTitle());
            holder.tvContent.setText(dataList.get(position).getContent());
            Drawable drawable = null;
            // The type is read from the outer messageList while the text comes from dataList. Both
            // are the same object as built in doInOnCreateMethod.
            switch (messageList.get(position).getType()){
                case MessageInfo.MESSAGE_TYPE_EXPIRE:
                    drawable = getResources().getDrawable(R.drawable.cloud_news_icon_cloud);
                    holder.tvExpireRenew.setText(holder.tvExpireRenew.getContext().getString(R.string.cloud_video_expire_renew));
                    break;
                case MessageInfo.MESSAGE_TYPE_AI_EXPIRE:
                    drawable = getResources().getDrawable(R.drawable.cloud_news_icon_ai);
                    holder.tvExpireRenew.setText(holder.tvExpireRenew.getContext().getString(R.string.cloud_video_expire_renew));
                    break;
                case MessageInfo.MESSAGE_TYPE_BOUND:
                    drawable = getResources().getDrawable(R.drawable.cloud_news_icon_bind);
                    holder.tvExpireRenew.setText(holder.tvExpireRenew.getContext().getString(R.string.str_ucloud_bind_device_dialog_btn));
                    break;
            }
            if (drawable!=null){
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's minimum size. A type outside the three constants leaves the title
                // with no icon and tvExpireRenew with whatever text it last had.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                holder.tvTitle.setCompoundDrawables(drawable,null,null,null);
            }
            holder.llAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null){
                        // Passes the position captured when this row was bound. The receiving
                        // listener checks that it is still in range.
                        onClickListener.onClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows as zero rows instead of throwing.
            return dataList == null ? 0 : dataList.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            private LinearLayout llAllLayout;
            private TextView tvTitle;
            private TextView tvContent;
            private TextView tvExpireRenew;

            public ItemViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_title);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvExpireRenew = itemView.findViewById(R.id.tv_expire_renew);
                llAllLayout = itemView.findViewById(R.id.ll_all_layout);
            }
        }
    }

    /**
     * One row of the message center. type must be one of the three MESSAGE_TYPE constants for the
     * adapter and the tap handler to act on it.
     */
    public static class MessageInfo {
        public static final int MESSAGE_TYPE_EXPIRE = 1;
        public static final int MESSAGE_TYPE_AI_EXPIRE = 2;
        public static final int MESSAGE_TYPE_BOUND = 3;

        private String title = "";
        private String content = "";
        private int type = MESSAGE_TYPE_EXPIRE;
        private Object data = null;

        public MessageInfo(String title, String content, Object data, int type) {
            this.title = title;
            this.content = content;
            this.data = data;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "MessageInfo{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", type=" + type +
                    ", data=" + data +
                    '}';
        }
    }
}
