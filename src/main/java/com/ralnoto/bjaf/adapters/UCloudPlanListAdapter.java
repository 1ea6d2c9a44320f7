/*
 * Lists plan records in a RecyclerView; each row shows capacity, duration in days between begin
 * and end time, and the expiry date. The expiry text is formatted from a string resource and then
 * parsed as HTML, so markup in that resource is rendered. Each row's bottom line is hidden on the
 * last row only, keeping lines between rows but none after the final one.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class UCloudPlanListAdapter extends RecyclerView.Adapter<UCloudPlanListAdapter.UCloudPackageListViewHolder> {
    private Context mContext;
    private List<UCloudPlanInfoJsonParse.DataBean> mDataBeanList;

    public UCloudPlanListAdapter(Context context, List<UCloudPlanInfoJsonParse.DataBean> dataList) {
        mContext = context;
        mDataBeanList = dataList;
    }
    @NonNull
    @Override
    public UCloudPackageListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_plan_list, parent, false);
        return new UCloudPackageListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UCloudPackageListViewHolder holder, int position) {
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            UCloudPlanInfoJsonParse.DataBean dataBean = mDataBeanList.get(position);
            String ucloudDate = DatetimeUtils.getUcloudDate(dataBean.getEnd_time());
            // Duration is the day count that DatetimeUtils.getIntervalDay returns for begin_time
            // and end_time.
            final int intervalDay = DatetimeUtils.getIntervalDay(dataBean.getBegin_time(), dataBean.getEnd_time());
            holder.mTvCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity, dataBean.getDisk()));
            holder.mTvDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_duration, intervalDay));
            // Html.fromHtml turns markup in the formatted resource into styled text before it is
            // shown.
            holder.mTvOverdueDate.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_ucloud_package_overdue_date, ucloudDate)));
            // Uses INVISIBLE so the last row keeps the line's height. With 4 rows, only position 3
            // hides the line.
            if (position == mDataBeanList.size() - 1) {
                if (holder.viewLineButtom.getVisibility() == View.VISIBLE) {
                    holder.viewLineButtom.setVisibility(View.INVISIBLE);
                }
            } else {
                // Restores the line on a holder recycled from a former last row. The visibility
                // checks skip setting a value that is already in place.
                if (holder.viewLineButtom.getVisibility() != View.VISIBLE) {
                    holder.viewLineButtom.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataBeanList == null ? 0 : mDataBeanList.size();
    }

    /**
     * Caches the row views; viewLineButtom is the bottom line that onBindViewHolder toggles.
     */
    static class UCloudPackageListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvOverdueDate, mTvDuration, mTvCapacity;
        View viewLineButtom;
        UCloudPackageListViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLineButtom = itemView.findViewById(R.id.view_line_buttom);
            mTvOverdueDate = itemView.findViewById(R.id.tv_package_overdue_date);
            mTvDuration = itemView.findViewById(R.id.tv_package_duration);
            mTvCapacity = itemView.findViewById(R.id.tv_package_capacity);
        }
    }
}
