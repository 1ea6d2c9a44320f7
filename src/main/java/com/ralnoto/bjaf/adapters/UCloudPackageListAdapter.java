/*
 * Shows plan records as RecyclerView rows with the plan name, supported bind count, expiry date,
 * remaining days and a renew action. Remaining days come from DatetimeUtils, counted between now
 * and the plan's end time, with 0 raised to 1. Renew taps pass the plan's disk id to the caller's
 * RenewClickListener, which may be null.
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
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class UCloudPackageListAdapter extends RecyclerView.Adapter<UCloudPackageListAdapter.UCloudPackageListViewHolder> {
    private static final String TAG = "UCloudPackageListAdapter";
    private Context mContext;
    private List<UCloudPlanInfoJsonParse.DataBean> mDataBeanList;
    /**
     * When this is null, renew taps are ignored.
     */
    private RenewClickListener mListner = null;
    public UCloudPackageListAdapter(Context context, List<UCloudPlanInfoJsonParse.DataBean> dataBeanList, UCloudPackageListAdapter.RenewClickListener listener) {
        mContext = context;
        mDataBeanList = dataBeanList;
        mListner = listener;
    }
    @NonNull
    @Override
    public UCloudPackageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_plan, parent, false);
        return new UCloudPackageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UCloudPackageListViewHolder holder, int position) {
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            final UCloudPlanInfoJsonParse.DataBean dataBean = mDataBeanList.get(position);
            // The expiry text and the remaining-day count are both derived from end_time.
            String ucloudDate = DatetimeUtils.getUcloudDate(dataBean.getEnd_time());
            // The current time is passed in whole seconds (milliseconds divided by 1000).
            int surplusDay = DatetimeUtils.getIntervalDayNew(System.currentTimeMillis() / 1000, dataBean.getEnd_time());
            // Logged before and after the adjustment so that both values can be compared.
            LogUtil.i(TAG, "surplusDay = " + surplusDay);
            // A zero count becomes 1, so a plan ending within the day still shows 1. Other values,
            // negative ones included, are shown unchanged; for example 0 shows 1 and 12 shows 12.
            if (surplusDay == 0) {
                surplusDay = 1;
            }
            LogUtil.i(TAG, "surplusDay = " + surplusDay);
            holder.tvName.setText(dataBean.getDisk_name());
            // The bind count and the formatted date are inserted into their string resources as
            // format arguments.
            holder.tvSupportCount.setText(mContext.getResources().getString(R.string.ucloud_support_bind_count, dataBean.getBind_sum()));
            holder.tvOverdueDate.setText(mContext.getResources().getString(R.string.ucloud_overdue_time, ucloudDate));
            // String.valueOf is needed because setText with an int would look up a resource id.
            holder.tvSurplusDay.setText(String.valueOf(surplusDay));
            // The listener is replaced on every bind, so a recycled holder renews the plan it now
            // shows.
            holder.tvRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListner != null) {
                        mListner.onRenewClick(dataBean.getDisk_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    /**
     * Caches the five row text views so binding avoids repeated lookups.
     */
    static class UCloudPackageListViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvOverdueDate, tvSurplusDay, tvRenew, tvSupportCount;
        UCloudPackageListViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRenew = itemView.findViewById(R.id.tv_renew);
            tvSurplusDay = itemView.findViewById(R.id.tv_surplus_day);
            tvOverdueDate = itemView.findViewById(R.id.tv_overdue_date);
            tvSupportCount = itemView.findViewById(R.id.tv_support_count);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface RenewClickListener {
        void onRenewClick(int diskId);
    }
}
