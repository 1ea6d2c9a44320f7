/*
 * Binds a list of plan-bound device records to RecyclerView rows and finds each record's display
 * name in the device info stored by DeviceManager. The isBound flag, fixed at construction, picks
 * one of two arrangements inside the same inflated item. In the first, the name goes in the second
 * id text and the no-margin divider is used. In the second, the name goes in the first id text,
 * the playback icon shows, the with-margin divider is used and the whole row takes taps. Taps go
 * to the caller's OnClickListener; if that listener is null, taps are ignored.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class UCloudBoundDeviceListAdapter extends RecyclerView.Adapter<UCloudBoundDeviceListAdapter.BindDeviceListViewHolder> {
    /**
     * The caller's list is stored as is, not copied. Both getItemCount and onBindViewHolder read
     * it, so the caller must notify the adapter after changing it.
     */
    private List<UCloudPlanInfoListJsonParse.Data2Bean> mBoundDeviceList;
    private OnClickListener mListener;
    /**
     * Set once for the adapter's lifetime; onBindViewHolder reads it to choose which views each
     * row shows.
     */
    private boolean isBound;
    public UCloudBoundDeviceListAdapter(List<UCloudPlanInfoListJsonParse.Data2Bean> boundDeviceList, boolean isBound, OnClickListener listener) {
        mBoundDeviceList = boundDeviceList;
        mListener = listener;
        this.isBound = isBound;
    }

    @NonNull
    @Override
    public BindDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_bind_device, parent, false);
        return new BindDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindDeviceListViewHolder holder, final int position) {
        // getItemCount already returns 0 for a null or empty list, so no row is bound in that
        // case.
        if (mBoundDeviceList != null && mBoundDeviceList.size() > 0) {
            final UCloudPlanInfoListJsonParse.Data2Bean bindDevice = mBoundDeviceList.get(position);
            // With no stored device, the record's id is shown. A stored name that is null, empty
            // or just the id as text also falls back to the id; otherwise the stored name is used.
            // For example, device_id 1024 with no stored record shows "1024", and a record named
            // "Porch" shows "Porch".
            DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(bindDevice.getDevice_id());
            String deviceName = null;
            if (deviceFromDBByDevID == null) {
                deviceName = String.valueOf(bindDevice.getDevice_id());
            } else {
                if (deviceFromDBByDevID.getStrName() == null || deviceFromDBByDevID.getStrName().length() == 0 || deviceFromDBByDevID.getStrName().equals(String.valueOf(deviceFromDBByDevID.getnDevID()))) {
                    deviceName = String.valueOf(deviceFromDBByDevID.getnDevID());
                } else {
                    deviceName = deviceFromDBByDevID.getStrName();
                }
            }
            // Each view's visibility is set in both branches, because a recycled holder keeps
            // whatever state its previous row left.
            if (isBound) {
                holder.mTvDeviceId.setVisibility(View.GONE);
                holder.mIvPlaybackIcon.setVisibility(View.GONE);
                holder.mTvDeviceId2.setVisibility(View.VISIBLE);
                holder.mTvDeviceId2.setText(deviceName);
                holder.mViewWithMargeinDivider.setVisibility(View.GONE);
                // The last row hides its divider with INVISIBLE, which keeps the divider's space
                // in the layout. In a list of 3, only position 2 takes this branch.
                if (position >= mBoundDeviceList.size() - 1) {
                    holder.mViewNoMargeinDivider.setVisibility(View.INVISIBLE);
                } else {
                    // A holder that was last in an earlier bind still has its divider hidden, so
                    // the divider is shown again here.
                    if (holder.mViewNoMargeinDivider.getVisibility() == View.INVISIBLE || holder.mViewNoMargeinDivider.getVisibility() == View.GONE) {
                        holder.mViewNoMargeinDivider.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.mTvDeviceId2.setVisibility(View.GONE);
                holder.mTvDeviceId.setVisibility(View.VISIBLE);
                holder.mIvPlaybackIcon.setVisibility(View.VISIBLE);
                holder.mTvDeviceId.setText(deviceName);
                holder.mViewNoMargeinDivider.setVisibility(View.GONE);
                if (position >= mBoundDeviceList.size() - 1) {
                    holder.mViewWithMargeinDivider.setVisibility(View.INVISIBLE);
                } else {
                    if (holder.mViewWithMargeinDivider.getVisibility() == View.INVISIBLE || holder.mViewWithMargeinDivider.getVisibility() == View.GONE) {
                        holder.mViewWithMargeinDivider.setVisibility(View.VISIBLE);
                    }
                }
                // Only this branch sets a whole-row click listener; it passes the constant 2 and
                // the record's device id.
                holder.mClAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(2, bindDevice.getDevice_id());
                        }
                    }
                });
            }
            // position is captured when the row is bound and passed unchanged to onSettingClick
            // together with the record.
            holder.mTvBand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSettingClick(position, bindDevice);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mBoundDeviceList == null ? 0 : mBoundDeviceList.size();
    }

    /**
     * Looks up the row views once per inflated item so that binding does not repeat findViewById;
     * mTvBand holds the view with id tv_setting.
     */
    static class BindDeviceListViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPlaybackIcon;
        TextView mTvBand, mTvDeviceId, mTvDeviceId2;
        ConstraintLayout mClAll;
        View mViewWithMargeinDivider, mViewNoMargeinDivider;

        BindDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            mViewWithMargeinDivider = itemView.findViewById(R.id.view_with_margein_divider);
            mViewNoMargeinDivider = itemView.findViewById(R.id.view_no_margein_divider);
            mClAll = itemView.findViewById(R.id.cl_all);
            mIvPlaybackIcon = itemView.findViewById(R.id.iv_playback_icon);
            mTvBand = itemView.findViewById(R.id.tv_setting);
            mTvDeviceId2 = itemView.findViewById(R.id.tv_bind_device_id2);
            mTvDeviceId = itemView.findViewById(R.id.tv_bind_device_id);
        }
    }

    /**
     * onSettingClick is fired from the tv_setting view in both arrangements; onItemClick is fired
     * only from the whole row.
     */
    public interface OnClickListener {
        void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean bindDevice);
        void onItemClick(int from, int devId);
    }
}
