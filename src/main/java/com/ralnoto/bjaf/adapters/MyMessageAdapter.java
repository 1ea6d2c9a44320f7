/*
 * Binds a list of message records into a RecyclerView for MyMessageActivity, using two row
 * layouts. getItemViewType picks the layout from each record's type and onCreateViewHolder
 * inflates the matching holder. onBindViewHolder then branches on the holder class, so those two
 * methods must stay in step. Share-invitation rows carry refuse and accept buttons. Their look and
 * enabled state follow the record's status, and their clicks call back into the activity. All
 * other rows show a title and description chosen by the record's type, plus a formatted time.
 */
package com.ralnoto.bjaf.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.MyMessageActivity;
import com.ralnoto.bjaf.json.MessageJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MyMessageAdapter";
    /**
     * Backing list, kept by reference. A null list reports zero items through getItemCount, so the
     * unchecked get calls in getItemViewType and onBindViewHolder never run on it.
     */
    private List<MessageJsonParse.DataBean> mMessageList;
    /**
     * Supplies strings, colours and resources, and receives button clicks through
     * handleAddOrRefuse.
     */
    private MyMessageActivity mActivity;

    public MyMessageAdapter(List<MessageJsonParse.DataBean> messageList, MyMessageActivity activity) {
        mMessageList = messageList;
        mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns view type 1 only for type 30 records; every other value falls
        // through to the plain layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_msg_type1, parent, false);
            return new ViewHolderWithButton(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_msg_type2, parent, false);
            return new ViewHolderNoButton(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // type drives only the plain-row branch; the button-row branch reads the record's status
        // instead.
        MessageJsonParse.DataBean messageBean = mMessageList.get(position);
        int type = messageBean.getType();

        // Branching on the holder class rather than on type relies on getItemViewType having
        // chosen the layout from this same record.
        if (holder instanceof ViewHolderWithButton) {
            ((ViewHolderWithButton) holder).mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_share_device, messageBean.getFrom_username(), messageBean.getMessage())));
            ((ViewHolderWithButton) holder).mTvTitle.setText(mActivity.getString(R.string.device_share));
            // Holders are recycled, so each status branch sets all colours, labels and enabled
            // flags. Status 50 disables both buttons but keeps the default accept and refuse
            // labels.
            if (messageBean.getStatus() == 10) {
                /** 待处理 */
                ((ViewHolderWithButton) holder).mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
                ((ViewHolderWithButton) holder).mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlue));
                ((ViewHolderWithButton) holder).mBtnConfirm.setText(mActivity.getString(R.string.str_accept));
                ((ViewHolderWithButton) holder).mBtnRefuse.setText(mActivity.getString(R.string.str_refuse));
                ((ViewHolderWithButton) holder).mBtnRefuse.setEnabled(true);
                ((ViewHolderWithButton) holder).mBtnConfirm.setEnabled(true);
            } else if (messageBean.getStatus() == 20) {
                /** 已接受 */
                ((ViewHolderWithButton) holder).mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
                ((ViewHolderWithButton) holder).mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlueTranslucence));
                ((ViewHolderWithButton) holder).mBtnConfirm.setText(mActivity.getString(R.string.str_accepted));
                ((ViewHolderWithButton) holder).mBtnRefuse.setText(mActivity.getString(R.string.str_refuse));
                ((ViewHolderWithButton) holder).mBtnRefuse.setEnabled(false);
                ((ViewHolderWithButton) holder).mBtnConfirm.setEnabled(false);
            } else if (messageBean.getStatus() == 30) {
                /** 已拒绝 */
                ((ViewHolderWithButton) holder).mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
                ((ViewHolderWithButton) holder).mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlueTranslucence));
                ((ViewHolderWithButton) holder).mBtnConfirm.setText(mActivity.getString(R.string.str_accept));
                ((ViewHolderWithButton) holder).mBtnRefuse.setText(mActivity.getString(R.string.str_refused));
                ((ViewHolderWithButton) holder).mBtnRefuse.setEnabled(false);
                ((ViewHolderWithButton) holder).mBtnConfirm.setEnabled(false);
            }else if (messageBean.getStatus() == 50) {
                ((ViewHolderWithButton) holder).mBtnRefuse.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));
                ((ViewHolderWithButton) holder).mBtnConfirm.setTextColor(mActivity.getResources().getColor(R.color.ColorBlueTranslucence));
                ((ViewHolderWithButton) holder).mBtnConfirm.setText(mActivity.getString(R.string.str_accept));
                ((ViewHolderWithButton) holder).mBtnRefuse.setText(mActivity.getString(R.string.str_refuse));
                ((ViewHolderWithButton) holder).mBtnRefuse.setEnabled(false);
                ((ViewHolderWithButton) holder).mBtnConfirm.setEnabled(false);
            }
            ((ViewHolderWithButton) holder).mBtnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuse sends "del" with the share id and message text. The listener is
                    // rebound on every bind, so it captures the current record rather than one
                    // from a recycled row.
                    mActivity.handleAddOrRefuse("del", messageBean.getShare_id() , messageBean.getMessage());
                }
            });
            ((ViewHolderWithButton) holder).mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accept sends "add" with the same share id and message arguments as refuse.
                    mActivity.handleAddOrRefuse("add", messageBean.getShare_id(), messageBean.getMessage());
                }
            });
            // The record time is multiplied by 1000 as seconds to milliseconds before formatting,
            // e.g. 90 becomes 90,000. The long literal makes the product long, so it cannot
            // overflow int.
            LogUtil.i(TAG, "run0: " + messageBean.getTime() + ", time: " + GlobalDefines.getOSDSimpleDateFormat().format(messageBean.getTime() * 1000l));
            ((ViewHolderWithButton) holder).mTvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(messageBean.getTime() * 1000l));
        } else {
            // The time is set, and its colour reset to gray, before the type branch. Type 80 reads
            // this text back, and a recycled row may still carry type 80's highlight colour.
            LogUtil.i(TAG, "run01: " + messageBean.getTime() + ", time: " + GlobalDefines.getOSDSimpleDateFormat().format(messageBean.getTime() * 1000l));
            ((ViewHolderNoButton) holder).mTvTime.setText(GlobalDefines.getOSDSimpleDateFormat().format(messageBean.getTime() * 1000l));
            ((ViewHolderNoButton) holder).mTvTime.setTextColor(mActivity.getResources().getColor(R.color.ColorGrayNormal));

            // Stays empty for any type not matched below, so such rows show a blank title.
            String titleString = "";
            if (type == 10) {
                titleString = mActivity.getString(R.string.device_list_cloud_service);
                ((ViewHolderNoButton) holder).mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_overdue, messageBean.getMessage())));
            } else if (type == 20) {
                titleString = mActivity.getString(R.string.device_list_cloud_service);
                ((ViewHolderNoButton) holder).mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_buy, messageBean.getMessage())));
            } else if (type == 50) {
                // Types 50, 120 and 130 set the formatted string as plain text without HTML
                // parsing, unlike the other branches.
                titleString = mActivity.getString(R.string.account_login);
                ((ViewHolderNoButton) holder).mTvDesc.setText(mActivity.getString(R.string.str_my_message_type_login, messageBean.getMessage()));
            } else if (type == 40) {
                titleString = mActivity.getString(R.string.device_share);
                ((ViewHolderNoButton) holder).mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_cancel_share_device, messageBean.getFrom_username(), messageBean.getMessage())));
            } else if (type == 60) {
                titleString = mActivity.getString(R.string.device_list_cloud_service);
                ((ViewHolderNoButton) holder).mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_no_message_more_than_one_day, messageBean.getMessage())));
            } else if (type == 70) {
                titleString = mActivity.getString(R.string.device_list_cloud_service);
                ((ViewHolderNoButton) holder).mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_ai, messageBean.getMessage())));
            } else if (type == 80) {
                titleString = mActivity.getString(R.string.device_list_cloud_service);
                ((ViewHolderNoButton) holder).mTvDesc.setText(Html.fromHtml(mActivity.getString(R.string.str_my_message_type_ucloud, messageBean.getMessage())));

                // show the formatted time as the expiry date, highlighted
                ((ViewHolderNoButton) holder).mTvTime.setTextColor(mActivity.getResources().getColor(R.color.ColorSecondary));
                // Reads back the date written to mTvTime above and rewraps it in the
                // ucloud_overdue_time template, so this must run after that earlier setText.
                String ucloudExpireTime = ((ViewHolderNoButton) holder).mTvTime.getText().toString().trim();
                ((ViewHolderNoButton) holder).mTvTime.setText(Html.fromHtml(mActivity.getString(R.string.ucloud_overdue_time, ucloudExpireTime)));
            }
            else if (type == 120) {
                titleString = mActivity.getResources().getString(R.string.str_login_news_title);
                ((ViewHolderNoButton) holder).mTvDesc.setText(mActivity.getString(R.string.str_login_news, messageBean.getMessage()));
            }
            else if (type == 130) {
                titleString = mActivity.getResources().getString(R.string.str_reset_pwd_news_title);
                ((ViewHolderNoButton) holder).mTvDesc.setText(mActivity.getString(R.string.str_reset_pwd_news, messageBean.getMessage()));
            }

            ((ViewHolderNoButton) holder).mTvTitle.setText(titleString);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mMessageList == null ? 0 : mMessageList.size();
    }

    // device share invitations (type 30) use the layout with accept/refuse buttons
    @Override
    public int getItemViewType(int position) {
        // Any unknown or new type also gets view type 2 and the plain layout.
        if (mMessageList.get(position).getType() == 30) {
            return 1;
        }
        return 2;
    }

    /**
     * Holder for share-invitation rows. Its fields are package-private so onBindViewHolder can set
     * them directly after casting.
     */
    static class ViewHolderWithButton extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvTime;
        Button mBtnRefuse;
        Button mBtnConfirm;

        private ViewHolderWithButton(@NonNull View itemView) {
            super(itemView);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_my_msg_desc);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_my_msg_time);
            // The refuse button is the layout's btn_my_msg_cancel view.
            mBtnRefuse = (Button) itemView.findViewById(R.id.btn_my_msg_cancel);
            mBtnConfirm = (Button) itemView.findViewById(R.id.btn_my_msg_confirm);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for every non-invitation row: the same title, description and time views, but no
     * buttons.
     */
    static class ViewHolderNoButton extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvDesc;
        TextView mTvTime;

        private ViewHolderNoButton(@NonNull View itemView) {
            super(itemView);
            mTvDesc = (TextView) itemView.findViewById(R.id.tv_my_msg_desc);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_my_msg_time);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
