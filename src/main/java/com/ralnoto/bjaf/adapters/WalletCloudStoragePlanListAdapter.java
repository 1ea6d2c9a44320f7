/*
 * Shows the cloud storage plans in the user's wallet, one row per DataBean, with no click
 * handling. Each row shows whether the plan is bound through an icon, a label and the label's
 * color. It also shows the plan's introduction, its record keeping days, and its begin and end
 * dates.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.CloudStorageUserListJsonParse.DataBean;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

public class WalletCloudStoragePlanListAdapter extends RecyclerView.Adapter<WalletCloudStoragePlanListAdapter.ViewHolder> {
    /**
     * This bind status value marks a plan as bound. Any other value is shown as not bound.
     */
    private final int STATUS_ALREADY_BIND = 20;
    private Context mContext = null;
    private List<DataBean> mData = null;

    public WalletCloudStoragePlanListAdapter(Context context, List<DataBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlanStatus;
        TextView tvPlanEffectDate;
        TextView tvPlanEffectTime;
        TextView tvPlanName;
        ImageView ivActivationStatus;

        ViewHolder(View view) {
            super(view);
            tvPlanStatus = view.findViewById(R.id.tv_plan_status);
            tvPlanEffectDate = view.findViewById(R.id.tv_plan_effect_date);
            tvPlanEffectTime = view.findViewById(R.id.tv_plan_effect_time);
            tvPlanName = view.findViewById(R.id.tv_plan_name);
            ivActivationStatus = view.findViewById(R.id.iv_activation_status);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallet_cloud_storage_plan, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (mData.size() > 0) {
            // The icon, label text and label color are all set in both branches, so a recycled
            // holder never keeps the previous row's status.
            if (mData.get(position).getBind_status() == STATUS_ALREADY_BIND) {
                holder.ivActivationStatus.setImageResource(R.drawable.my_wallet_activation);
                holder.tvPlanStatus.setText(mContext.getResources().getString(R.string.str_bound));
                holder.tvPlanStatus.setTextColor(mContext.getResources().getColor(R.color.color_0081e2));
            } else {
                holder.ivActivationStatus.setImageResource(R.drawable.my_wallet_inactivated);
                holder.tvPlanStatus.setText(mContext.getResources().getString(R.string.str_no_bound));
                holder.tvPlanStatus.setTextColor(mContext.getResources().getColor(R.color.color_7f000000));
            }
            // Leading and trailing whitespace is trimmed from the introduction. The next line puts
            // the record keeping days into the str_cloud_package_effect_time string.
            holder.tvPlanName.setText(mData.get(position).getIntroduction().trim());
            holder.tvPlanEffectTime.setText(mContext.getResources().getString(R.string.str_cloud_package_effect_time, mData.get(position).getRecord_save_day()));
            // The range is built from both times passed through DatetimeUtils.changeServerDate and
            // joined with "-". It is then appended after the str_effective_time text.
            String timeDuration = DatetimeUtils.changeServerDate(mData.get(position).getBegin_time()) + "-" + DatetimeUtils.changeServerDate(mData.get(position).getEnd_time());
            holder.tvPlanEffectDate.setText(mContext.getResources().getString(R.string.str_effective_time) + timeDuration);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so RecyclerView never asks to bind a row while no list
        // is held.
        return mData != null ? mData.size() : 0;
    }
}
