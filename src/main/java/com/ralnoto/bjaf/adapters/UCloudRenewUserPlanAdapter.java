/*
 * Lists the user's cloud storage plans for renewal, one row per DataBean, showing capacity, length
 * in days and end date. The day count is the interval DatetimeUtils computes between begin and end
 * time, and the end date is DatetimeUtils' formatted end time. The renew button reports the plan's
 * disk ID through IOnClickCallBack. The last row hides its bottom divider.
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
import com.ralnoto.bjaf.json.UCloudPlanInfoJsonParse.DataBean;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class UCloudRenewUserPlanAdapter extends RecyclerView.Adapter<UCloudRenewUserPlanAdapter.UCloudRenewViewHolder> {
    private Context mContext = null;
    private IOnClickCallBack mOnClickCallBack = null;
    private List<DataBean> mDataBeanList = null;

    /**
     * Receives the disk ID of the row whose renew button was tapped, not its list position.
     */
    public interface IOnClickCallBack {
        void onClick(int packageId);
    }

    public UCloudRenewUserPlanAdapter(Context context, List<DataBean> dataBeanList, IOnClickCallBack onClickCallBack) {
        this.mContext = context;
        this.mDataBeanList = dataBeanList;
        this.mOnClickCallBack = onClickCallBack;
    }

    @NonNull
    @Override
    public UCloudRenewUserPlanAdapter.UCloudRenewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_renew_plan, parent, false);
        return new UCloudRenewUserPlanAdapter.UCloudRenewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UCloudRenewViewHolder holder, int position) {
        if (mDataBeanList != null && mDataBeanList.size() > 0) {
            DataBean dataBean = mDataBeanList.get(position);
            String overdueDate = DatetimeUtils.getUcloudDate(dataBean.getEnd_time());
            // Both times come from the same bean. The day count is whatever getIntervalDay returns
            // for them, and it is shown through a string resource.
            int days = DatetimeUtils.getIntervalDay(dataBean.getBegin_time(), dataBean.getEnd_time());
            holder.tvCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity, dataBean.getDisk()));
            holder.tvDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_duration, days));
            // The overdue-date string goes through Html.fromHtml so that markup in the resource is
            // rendered instead of shown as text.
            holder.tvOverdueDate.setText(Html.fromHtml(mContext.getResources().getString(R.string.str_ucloud_package_overdue_date, overdueDate)));
            holder.tvRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickCallBack != null) {
                        // Taps are ignored while CanClickUtil.isCanClick(100) returns false, which
                        // is a shorter window than the 500 used by the catalog list.
                        if (!CanClickUtil.isCanClick(100)) {
                            return;
                        }
                        // dataBean is the bean captured at bind time, so the ID sent belongs to
                        // the row as it was bound.
                        mOnClickCallBack.onClick(dataBean.getDisk_id());
                    }
                }
            });
            // Holders are recycled, so the divider is reset on each bind: invisible on the last
            // row and visible elsewhere.
            if (position >= mDataBeanList.size() - 1) {
                if (holder.viewLineButtom.getVisibility() == View.VISIBLE) {
                    holder.viewLineButtom.setVisibility(View.INVISIBLE);
                }
            } else {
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

    static class UCloudRenewViewHolder extends RecyclerView.ViewHolder {
        TextView tvCapacity;
        TextView tvDuration;
        TextView tvOverdueDate;
        TextView tvRenew;
        View viewLineButtom;

        UCloudRenewViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLineButtom = itemView.findViewById(R.id.view_line_buttom);
            tvRenew = itemView.findViewById(R.id.tv_renew_ucloud_package);
            tvOverdueDate = itemView.findViewById(R.id.tv_package_overdue_date);
            tvDuration = itemView.findViewById(R.id.tv_package_duration);
            tvCapacity = itemView.findViewById(R.id.tv_package_capacity);
        }
    }
}
