/*
 * Shows each recharge record as a RecyclerView row with a fixed success title, the amount prefixed
 * by a plus sign, and the record's date. A null list is treated as empty: getItemCount returns
 * zero and onBindViewHolder writes nothing.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.CloudServiceRechargeRecordJsonParse;

import java.util.List;

public class WalletRechargeRecordAdapter extends RecyclerView.Adapter<WalletRechargeRecordAdapter.RechargeRecordViewHolder> {
    private Context mContext;
    private List<CloudServiceRechargeRecordJsonParse.RechargeRecord> mRechargeRecordDataList;

    public WalletRechargeRecordAdapter(Context context, List<CloudServiceRechargeRecordJsonParse.RechargeRecord> rechargeRecordDataList) {
        this.mContext = context;
        this.mRechargeRecordDataList = rechargeRecordDataList;
    }

    @NonNull
    @Override
    public RechargeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context; the stored mContext is used only to look up resource
        // strings.
        View rlv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_record, parent, false);
        return new RechargeRecordViewHolder(rlv);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeRecordViewHolder holder, final int position) {
        if (null != mRechargeRecordDataList) {
            // Every row gets the same title string, whatever the record holds.
            holder.mTvRechargeSuccessful.setText(mContext.getResources().getString(R.string.str_recharge_successful_title));
            // The amount is concatenated after "+", so an amount of 50 shows "+50".
            holder.mTvRechargeAmnount.setText("+" + mRechargeRecordDataList.get(position).getAmount());
            holder.mTvRechargeDate.setText(mRechargeRecordDataList.get(position).getDate());
        }
    }

    @Override
    public int getItemCount() {
        return null == mRechargeRecordDataList ? 0 : mRechargeRecordDataList.size();
    }

    /**
     * Caches the three TextViews once per inflated row so that repeated binds skip findViewById.
     */
    public static class RechargeRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvRechargeAmnount;
        public TextView mTvRechargeDate;
        public TextView mTvRechargeSuccessful;

        public RechargeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRechargeAmnount = itemView.findViewById(R.id.tv_recharge_amnount);
            mTvRechargeDate = itemView.findViewById(R.id.tv_recharge_data);
            mTvRechargeSuccessful = itemView.findViewById(R.id.tv_recharge_successful_title);
        }
    }
}
