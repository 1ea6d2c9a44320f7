/*
 * Turns parsed message records into cards in a list, choosing the icon, title, body and action
 * area from each record's numeric type. Each card layout holds three alternative bottom areas: a
 * single action button, a refuse/accept pair, or a timestamp. Each known type shows exactly one of
 * them. Taps are passed to the OnClickCallBack given at construction, carrying the record's type,
 * device id, share id or message. The adapter only reports taps and never changes the list or a
 * record itself.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.MessageJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageAdapterViewHolder> {
    private static final String TAG = "MessageAdapter";
    private Context mContext = null;
    private List<MessageJsonParse.DataBean> mData = null;
    /**
     * May be null, in which case taps are silently ignored.
     */
    private OnClickCallBack mOnClickCallBack = null;

    public MessageAdapter(Context context, List<MessageJsonParse.DataBean> data, OnClickCallBack onClickCallBack) {
        mContext = context;
        mData = data;
        mOnClickCallBack = onClickCallBack;
    }

    @NonNull
    @Override
    public MessageAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
        return new MessageAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageAdapterViewHolder holder, int position) {
        // An empty list binds nothing; getItemCount returns 0 for it as well.
        if (mData.size() <= 0) {
            return;
        }
        MessageJsonParse.DataBean dataBean = mData.get(position);
        if (null == dataBean) {
            return;
        }

        // Kept final so the click listeners created below can use it.
        final int type = dataBean.getType();
        LogUtil.i(TAG, "type = " + type);

        switch (type) {
            case 100: // AI cloud
                holder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_ai);
                // The message field carries a day count for this type. Integer.parseInt throws
                // NumberFormatException if the text is not a whole number.
                int aiCloudRemainder = Integer.parseInt(dataBean.getMessage());
                LogUtil.i(TAG, "AI day = " + aiCloudRemainder);
                // Only a negative count is treated as expired here. A count of 0 still gets the
                // remaining-days text, while types 90 and 80 below already count 0 as expired.
                if (aiCloudRemainder < 0) {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_ai_expire));
                    holder.tvContent.setText(mContext.getResources().getString(R.string.ai_cloud_video_expire_content_2));
                } else {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.ai_cloud_video_expire_tips));
                    holder.tvContent.setText(mContext.getResources().getString(R.string.str_ai_ucloud_expired_prompt, aiCloudRemainder));
                }
                holder.tvOperation.setText(mContext.getResources().getString(R.string.cloud_video_expire_renew));
                holder.clOperationLayout1.setVisibility(View.VISIBLE);
                holder.clOperationLayout2.setVisibility(View.GONE);
                holder.clOperationLayout3.setVisibility(View.GONE);
                break;
            case 90: // cloud storage expiring
                holder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_cloud);
                String deviceName = dataBean.getName();
                int remainder = Integer.parseInt(dataBean.getMessage());
                LogUtil.i(TAG, "云存储 day = " + remainder + ", name: " + deviceName);
                // Values below 1 (0 or negative) show the expired text. For example, 3 fills the
                // expiring text with the device name and "3".
                if (remainder < 1) {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_cloud_expire));
                    holder.tvContent.setText(mContext.getResources().getString(R.string.str_msg_content_cloud_expired));
                } else {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_cloud_will_expire));
                    holder.tvContent.setText(mContext.getResources().getString(R.string.cloud_video_expire_content, deviceName, String.valueOf(remainder)));
                }
                holder.tvOperation.setText(mContext.getResources().getString(R.string.cloud_video_expire_renew));
                holder.clOperationLayout1.setVisibility(View.VISIBLE);
                holder.clOperationLayout2.setVisibility(View.GONE);
                holder.clOperationLayout3.setVisibility(View.GONE);
                break;
            case 80: // cloud disk
                holder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_cloud);
                int ucloudRemainder = Integer.parseInt(dataBean.getMessage());
                String ucloudDeviceName = dataBean.getName();
                LogUtil.i(TAG, "云盘 day = " + ucloudRemainder + ", name: " + ucloudDeviceName);
                if (ucloudRemainder < 1) {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.str_msg_title_disk_expire));
                    holder.tvContent.setText(mContext.getResources().getString(R.string.str_msg_content_ucloud_expired, ucloudDeviceName));
                } else {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.cloud_video_expire_tips));
                    holder.tvContent.setText(mContext.getResources().getString(R.string.cloud_video_expire_content, ucloudDeviceName, String.valueOf(ucloudRemainder)));
                }
                holder.tvOperation.setText(mContext.getResources().getString(R.string.cloud_video_expire_renew));
                holder.clOperationLayout1.setVisibility(View.VISIBLE);
                holder.clOperationLayout2.setVisibility(View.GONE);
                holder.clOperationLayout3.setVisibility(View.GONE);
                break;
            case 110: // bind cloud disk
                holder.ivTitle.setBackgroundResource(R.drawable.cloud_news_icon_bind);
                holder.tvTitle.setText(mContext.getResources().getString(R.string.str_bind_device_title));
                //剩余几台待绑定
                String rest = dataBean.getMessage();
                LogUtil.i(TAG, "绑定 count = " + rest);
                // The message field is inserted as text here, so it is not parsed as a number.
                holder.tvContent.setText(mContext.getResources().getString(R.string.ucloud_surplus_bind_device, rest));
                holder.tvOperation.setText(mContext.getResources().getString(R.string.str_ucloud_bind_device_dialog_btn));
                holder.clOperationLayout1.setVisibility(View.VISIBLE);
                holder.clOperationLayout2.setVisibility(View.GONE);
                holder.clOperationLayout3.setVisibility(View.GONE);
                break;
            case 40: // share cancelled
                holder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_share);
                holder.tvTitle.setText(mContext.getResources().getString(R.string.device_share));
                String accessName = dataBean.getFrom_username();
                String deviceID1 = dataBean.getMessage();
                // The string is formatted with the user name and the device id first, and the
                // result is then parsed as HTML.
                holder.tvContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_my_message_type_cancel_share_device, accessName, deviceID1)));
                holder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                // Both buttons are disabled for a cancelled share, so neither listener below fires
                // for this card.
                holder.tvRefuse.setEnabled(false);
                holder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                holder.tvConfirm.setEnabled(false);
                holder.clOperationLayout1.setVisibility(View.GONE);
                holder.clOperationLayout2.setVisibility(View.VISIBLE);
                holder.clOperationLayout3.setVisibility(View.GONE);
                break;
            case 150: // device shutdown
                holder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_shutdown);
                holder.tvTitle.setText(mContext.getResources().getString(R.string.dev_list_news_dev_shutdown, dataBean.getMessage()));
                holder.tvContent.setText(mContext.getResources().getString(R.string.dev_list_news_dev_shutdown_desc));
                holder.clOperationLayout1.setVisibility(View.GONE);
                holder.clOperationLayout2.setVisibility(View.GONE);
                // The stored time is multiplied by 1000 as a long and formatted as milliseconds
                // since the epoch. A stored 1 therefore formats one second past the epoch.
                holder.tvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(dataBean.getTime() * 1000L));
                holder.clOperationLayout3.setVisibility(View.VISIBLE);
                break;
            case 140: // device boot
                holder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_online);
                holder.tvTitle.setText(mContext.getResources().getString(R.string.dev_list_news_dev_boot, dataBean.getMessage()));
                holder.tvContent.setText(mContext.getResources().getString(R.string.dev_list_news_dev_boot_desc));
                holder.clOperationLayout1.setVisibility(View.GONE);
                holder.clOperationLayout2.setVisibility(View.GONE);
                holder.tvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(dataBean.getTime() * 1000L));
                holder.clOperationLayout3.setVisibility(View.VISIBLE);
                break;
            case 30: // share device
                holder.ivTitle.setBackgroundResource(R.drawable.devicelist_news_icon_share);
                holder.tvTitle.setText(mContext.getResources().getString(R.string.device_share));
                String accountName = dataBean.getFrom_username();
                String deviceID = dataBean.getMessage();
                holder.tvContent.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_my_message_type_share_device, accountName, deviceID)));
                // Only status 10 enables both buttons. Statuses 20 and 30 change the label of the
                // button that was used to its past form, and 50 keeps the default labels but
                // disables both. Any other status leaves the buttons as the recycled view last had
                // them.
                int status = dataBean.getStatus();
                LogUtil.i(TAG, "分享 userName: " + accountName + ", shareDeviceID: " + deviceID + ", status = " + status);
                if (status == 10) {//未授权
                    holder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                    holder.tvRefuse.setEnabled(true);
                    holder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                    holder.tvConfirm.setEnabled(true);
                } else if (status == 20) {//已接受
                    holder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                    holder.tvRefuse.setEnabled(false);
                    holder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accepted));
                    holder.tvConfirm.setEnabled(false);
                } else if (status == 30) {//已拒绝
                    holder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refused));
                    holder.tvRefuse.setEnabled(false);
                    holder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                    holder.tvConfirm.setEnabled(false);
                } else if (status == 50) {
                    holder.tvRefuse.setText(mContext.getResources().getString(R.string.str_refuse));
                    holder.tvRefuse.setEnabled(false);
                    holder.tvConfirm.setText(mContext.getResources().getString(R.string.str_accept));
                    holder.tvConfirm.setEnabled(false);
                }
                holder.clOperationLayout1.setVisibility(View.GONE);
                holder.clOperationLayout2.setVisibility(View.VISIBLE);
                holder.clOperationLayout3.setVisibility(View.GONE);
                break;
            // Unknown types change no text, icon or area visibility, but the listeners below are
            // still replaced.
            default:

                break;
        }

        // Listeners are replaced on every bind so a recycled view reports the record now shown,
        // not the one it showed before.
        holder.clOperationLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallBack != null) {
                    // Only type 90 passes its device id; every other type passes 0.
                    mOnClickCallBack.onOperationClick(type, type == 90 ? dataBean.getDevice_id() : 0);
                }
            }
        });

        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallBack != null) {
                    // Sends the share id with the message (the device id for share cards) and
                    // "del"; accepting sends "add" instead.
                    mOnClickCallBack.onShareDeviceClick(dataBean.getShare_id(), dataBean.getMessage(), "del");
                }
            }
        });

        holder.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickCallBack != null) {
                    mOnClickCallBack.onShareDeviceClick(dataBean.getShare_id(), dataBean.getMessage(), "add");
                }
            }
        });

        // Only the first row shows the top spacer view.
        if (position == 0) {
            holder.viewTop.setVisibility(View.VISIBLE);
        } else {
            holder.viewTop.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Holds the card's views; the three ConstraintLayouts are the alternative bottom areas
     * switched per type.
     */
    public class MessageAdapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTitle;
        private TextView tvTitle;
        private TextView tvContent;
        private ConstraintLayout clOperationLayout1;
        private TextView tvOperation;
        private ConstraintLayout clOperationLayout2;
        private TextView tvRefuse;
        private TextView tvConfirm;
        private View viewTop;
        private ConstraintLayout clOperationLayout3;
        private TextView tvTime;

        public MessageAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTitle = itemView.findViewById(R.id.iv_title);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            clOperationLayout1 = itemView.findViewById(R.id.cl_operation_layout1);
            tvOperation = itemView.findViewById(R.id.tv_operation);
            clOperationLayout2 = itemView.findViewById(R.id.cl_operation_layout2);
            tvRefuse = itemView.findViewById(R.id.tv_refuse);
            tvConfirm = itemView.findViewById(R.id.tv_confirm);
            viewTop = itemView.findViewById(R.id.view_top);
            clOperationLayout3 = itemView.findViewById(R.id.cl_operation_layout3);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    public interface OnClickCallBack {
        /**
         * deviceId is 0 unless type is 90.
         */
        void onOperationClick(int type, int deviceId);

        /**
         * remark is "del" when the user refuses and "add" when the user accepts.
         */
        void onShareDeviceClick(int shareId, String message, String remark);
    }
}
