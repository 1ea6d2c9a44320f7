/*
 * Lists cloud storage plans as RecyclerView rows, each with a capacity title and an effective date
 * range built from the plan's begin and end times. getItemCount returns zero for a null list, so
 * binding runs only when the list is non-null and non-empty.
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
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class WalletUCloudPlanListAdapter extends RecyclerView.Adapter<WalletUCloudPlanListAdapter.ViewHolder> {
    private List<UCloudPlanInfoJsonParse.DataBean> mData;
    private Context mContext;

    public WalletUCloudPlanListAdapter(Context context, List<UCloudPlanInfoJsonParse.DataBean> data) {
        mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View vitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_ucloud_plan, parent, false);
        return new ViewHolder(vitem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mData.size() > 0) {
            int ucloudCapacity = mData.get(position).getDisk();
            // Each time is formatted by DatetimeUtils.getPlanEffectDate and the two results are
            // joined with a hyphen, so formatted strings A and B become "A-B".
            String beginTime = DatetimeUtils.getPlanEffectDate(mData.get(position).getBegin_time());
            String endTime = DatetimeUtils.getPlanEffectDate(mData.get(position).getEnd_time());
            String ucloudEffectDate = beginTime + "-" + endTime;
            // The disk value is passed as an int argument to the str_ucloud_package_capacity
            // format.
            holder.tvPlanTitle.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity, ucloudCapacity));
            // The joined range is substituted into the str_wallet_cloud_service_plan_effect_date
            // format.
            holder.tvPlanEffectDate.setText(mContext.getResources().getString(R.string.str_wallet_cloud_service_plan_effect_date, ucloudEffectDate));
        }
    }

    @Override
    public int getItemCount() {
        return null != mData ? mData.size() : 0;
    }

    /**
     * Views are looked up once when the row is inflated and reused on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlanTitle, tvPlanEffectDate;
        View viewLineButtom;

        ViewHolder(View view) {
            super(view);
            viewLineButtom = view.findViewById(R.id.view_line_buttom);
            tvPlanEffectDate = view.findViewById(R.id.tv_plan_effect_date);
            tvPlanTitle = view.findViewById(R.id.tv_plan_title);
        }
    }
}
