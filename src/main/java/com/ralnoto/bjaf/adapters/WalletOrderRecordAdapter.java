/*
 * Binds a list of parsed wallet order records into RecyclerView rows, one row per entry, showing
 * plan name, formatted order ID, date, localized payment type, price and a status badge. The
 * badge's text and background are picked from the record's numeric status. Tapping the badge
 * copies the record into a CloudOrderInfo and opens WalletRefundActivity through its actionStart.
 * The constructor keeps a reference to the caller's list, so later changes to it show up on the
 * next count or bind. A tips view appears only under the final row.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletRefundActivity;
import com.ralnoto.bjaf.entities.CloudOrderInfo;
import com.ralnoto.bjaf.json.CloudServiceOrderRecordJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;

import java.util.ArrayList;

public class WalletOrderRecordAdapter extends RecyclerView.Adapter<WalletOrderRecordAdapter.OrderRecordViewHolder> {
    private Context mContext;
    private ArrayList<CloudServiceOrderRecordJsonParse.WalletData> mCloudOrderInfoList;

    public WalletOrderRecordAdapter(Context context, ArrayList<CloudServiceOrderRecordJsonParse.WalletData> cloudOrderInfoList) {
        this.mContext = context;
        this.mCloudOrderInfoList = cloudOrderInfoList;
    }

    @Override
    public OrderRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // while leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_record, parent, false);
        return new OrderRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderRecordViewHolder holder, final int position) {
        holder.mTvPlanName.setText(mCloudOrderInfoList.get(position).getNew_product_name());
        // The record id is substituted into the str_order_id format string.
        holder.mTvOrderID.setText(mContext.getResources().getString(R.string.str_order_id, mCloudOrderInfoList.get(position).getId()));
        holder.mTvDate.setText(mCloudOrderInfoList.get(position).getTimeText());
        String paytype = mCloudOrderInfoList.get(position).getPay_type();
        // The pay type code is mapped by GlobalDefines.getPayTypeTextResourcesId to a string
        // resource id, and that text is then wrapped in the str_refund_payment_types format.
        holder.mTvPayType.setText(mContext.getResources().getString(R.string.str_refund_payment_types, mContext.getResources().getString(GlobalDefines.getPayTypeTextResourcesId(paytype))));
        String currencyType = mCloudOrderInfoList.get(position).getCurrency_type();
        // The currency type must be non-null because equals is called on it. For "V" or "v" the
        // code follows the amount, so amount 12 shows "12V"; any other code comes first, so "$"
        // shows "$12".
        if (currencyType.equals("V") || currencyType.equals("v")) {
            holder.mTvPrice.setText(mCloudOrderInfoList.get(position).getAmount() + currencyType);
        } else {
            holder.mTvPrice.setText(currencyType + mCloudOrderInfoList.get(position).getAmount());
        }
        // statusText stays empty for any status other than 20, 50, 60 and 70, so such rows show a
        // visible but blank badge that still opens the refund screen.
        String statusText = "";
        final int status = mCloudOrderInfoList.get(position).getStatus();
        // Statuses 20, 50 and 70 use the blue corner background, and only 60 uses the failure
        // background.
        if (status == 20) {
            statusText = mContext.getResources().getString(R.string.str_order_status_refund);
            holder.mTvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_blue));
        } else if (status == 50) {
            statusText = mContext.getResources().getString(R.string.str_order_status_refunding);
            holder.mTvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_blue));
        } else if (status == 60) {
            statusText = mContext.getResources().getString(R.string.str_order_status_refund_failure);
            holder.mTvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_fail));
        } else if (status == 70) {
            statusText = mContext.getResources().getString(R.string.str_order_status_refunded);
            holder.mTvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_blue));
        }
        // Status 30 hides the badge with INVISIBLE rather than GONE, so it keeps its space and the
        // row layout does not shift; no new listener is attached in this case.
        if (status == 30) {
            holder.mTvStatus.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvStatus.setVisibility(View.VISIBLE);
            holder.mTvStatus.setText(statusText);
            // Setting a listener on each bind replaces the one from the view's previous binding;
            // the callback captures the final position and status of this bind.
            holder.mTvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status != 30) {
                        // The refund screen gets a copy of the record, built field by field from
                        // the list entry at the captured position.
                        CloudOrderInfo orderInfo = new CloudOrderInfo();
                        orderInfo.setID(mCloudOrderInfoList.get(position).getId());
                        orderInfo.setAmount(mCloudOrderInfoList.get(position).getAmount());
                        orderInfo.setPayType(mCloudOrderInfoList.get(position).getPay_type());
                        orderInfo.setStatus(mCloudOrderInfoList.get(position).getStatus());
                        orderInfo.setProductName(mCloudOrderInfoList.get(position).getNew_product_name());
                        orderInfo.setTimestamp(mCloudOrderInfoList.get(position).getTime());
                        orderInfo.setCurrencyType(mCloudOrderInfoList.get(position).getCurrency_type());
                        WalletRefundActivity.actionStart(mContext, orderInfo);
                    }
                }
            });
        }
        // Compares the holder's adapter position with the last index; with 3 records only position
        // 2 shows tips. The explicit GONE branch is needed because a recycled holder may
        // previously have been the last row.
        if (holder.getAdapterPosition() == (mCloudOrderInfoList.size() - 1)) {
            holder.mTvTips.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTips.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return mCloudOrderInfoList.size();
    }

    /**
     * Caches the seven TextViews once at creation so that binding does not search the view tree
     * each time.
     */
    class OrderRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvPlanName, mTvOrderID, mTvPayType, mTvDate, mTvPrice, mTvStatus, mTvTips;

        public OrderRecordViewHolder(View itemView) {
            super(itemView);
            mTvPlanName = itemView.findViewById(R.id.tv_order_plan_name);
            mTvOrderID = itemView.findViewById(R.id.tv_order_id);
            mTvPayType = itemView.findViewById(R.id.tv_order_pay_type);
            mTvDate = itemView.findViewById(R.id.tv_order_date);
            mTvPrice = itemView.findViewById(R.id.tv_order_price);
            mTvStatus = itemView.findViewById(R.id.tv_order_status);
            mTvTips = itemView.findViewById(R.id.tv_tips);
        }
    }
}
