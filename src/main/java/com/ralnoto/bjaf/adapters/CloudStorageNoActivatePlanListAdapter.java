/*
 * Shows a user's purchased but not yet activated cloud storage plans, one row per parsed bean,
 * with the name, retention days, validity period and an activate button. Tapping the button hands
 * the row's bean itself to the listener given at construction. The list is held by reference, and
 * the last row hides its divider.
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
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse;
import com.ralnoto.bjaf.ui.textview.RoundTextView;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class CloudStorageNoActivatePlanListAdapter extends RecyclerView.Adapter<CloudStorageNoActivatePlanListAdapter.ViewHolder> {

    private Context mContext = null;
    private List<CloudStorageUserListJsonParse.DataBean> mDatas = null;
    private OnActivateClickListener mListener = null;

    public CloudStorageNoActivatePlanListAdapter(Context context, List<CloudStorageUserListJsonParse.DataBean> datas, OnActivateClickListener listener) {
        mContext = context;
        mDatas = datas;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_cloud_storage_plan_not_activate, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against an empty list. A row is only bound when getItemCount, which reads the
        // same list, is above zero.
        if (mDatas.size() > 0) {
            final CloudStorageUserListJsonParse.DataBean cspBean = mDatas.get(position);
            // The introduction text serves as the plan name and must be non-null because it is
            // trimmed.
            holder.tvCloudStoragePlanName.setText(cspBean.getIntroduction().trim());
            // The record save days fill the format argument of the effect-time string.
            holder.tvCloudStoragePlanIntroduce.setText(mContext.getResources().getString(R.string.str_cloud_package_effect_time, cspBean.getRecord_save_day()));
            // The validity text is the label followed by the begin and end times, each passed
            // through DatetimeUtils.changeServerDate and joined with a hyphen.
            holder.tvCloudStoragePlanEffectiveTime.setText(mContext.getResources().getString(R.string.str_effective_time) + DatetimeUtils.changeServerDate(cspBean.getBegin_time()) + "-" + DatetimeUtils.changeServerDate(cspBean.getEnd_time()));
            holder.tvActivatePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The bean is captured at bind time, so the listener gets the plan object
                        // rather than a position.
                        mListener.activatePlan(cspBean);
                    }
                }
            });
            // The last row's divider is made INVISIBLE, which keeps its space in the layout. Other
            // rows bring the divider back if a recycled holder had it hidden.
            if (position == mDatas.size() - 1) {
                holder.viewLine.setVisibility(View.INVISIBLE);
            } else {
                if (holder.viewLine.getVisibility() == View.GONE || holder.viewLine.getVisibility() == View.INVISIBLE) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null?mDatas.size():0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View viewLine = null;
        RoundTextView tvActivatePlan = null;
        TextView tvCloudStoragePlanEffectiveTime = null;
        TextView tvCloudStoragePlanIntroduce = null;
        TextView tvCloudStoragePlanName = null;

        ViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            tvActivatePlan = itemView.findViewById(R.id.tv_activate_plan);
            tvCloudStoragePlanEffectiveTime = itemView.findViewById(R.id.tv_cloud_storage_plan_effective_time);
            tvCloudStoragePlanIntroduce = itemView.findViewById(R.id.tv_cloud_storage_plan_introduce);
            tvCloudStoragePlanName = itemView.findViewById(R.id.tv_cloud_storage_plan_name);
        }
    }

    public interface OnActivateClickListener {
        void activatePlan(CloudStorageUserListJsonParse.DataBean planInfo);
    }
}
