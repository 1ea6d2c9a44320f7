/*
 * Defines a RecyclerView adapter for expired plan rows that uses the renew-plan item layout with
 * its renew view hidden. getItemCount returns 0, so a RecyclerView using this adapter creates and
 * binds no rows.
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

public class UCloudExpiredPlanAdapter extends RecyclerView.Adapter<UCloudExpiredPlanAdapter.ExpiredPackageViewHolder> {
    /**
     * Used only to reach string resources when binding.
     */
    private Context mContext;

    public UCloudExpiredPlanAdapter(Context context) {
        mContext = context;
    }
    @NonNull
    @Override
    public ExpiredPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_renew_plan, parent, false);
        return new ExpiredPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpiredPackageViewHolder holder, int position) {
        // Each text is formatted from a string resource with constant arguments; the adapter holds
        // no list of records.
        holder.mTvCapacity.setText(mContext.getResources().getString(R.string.str_ucloud_package_capacity, 256));
        holder.mTvDuration.setText(mContext.getResources().getString(R.string.str_ucloud_package_duration, 365));
        holder.mTvOverdueDate.setText(mContext.getResources().getString(R.string.str_ucloud_package_overdue_date, "2019-01-01"));
        // The renew view is hidden on every bind, so this adapter's rows never offer it.
        holder.mTvRenew.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Caches the four text views of the renew-plan layout so binding avoids repeated lookups.
     */
    static class ExpiredPackageViewHolder extends RecyclerView.ViewHolder {
        TextView mTvCapacity, mTvDuration, mTvOverdueDate, mTvRenew;
        ExpiredPackageViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvRenew = itemView.findViewById(R.id.tv_renew_ucloud_package);
            mTvOverdueDate = itemView.findViewById(R.id.tv_package_overdue_date);
            mTvDuration = itemView.findViewById(R.id.tv_package_duration);
            mTvCapacity = itemView.findViewById(R.id.tv_package_capacity);
        }
    }
}
