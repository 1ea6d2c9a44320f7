/*
 * Binds plan-bound device records to RecyclerView rows that show the device's display name plus
 * playback and setting icons. The name comes from the device info stored by DeviceManager and
 * falls back to the numeric device id. Icon taps go to an optional OnClickListener. The
 * one-argument constructor leaves that listener null, so taps on that adapter's rows do nothing.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class UCloudHadBoundDeviceListAdapter extends RecyclerView.Adapter<UCloudHadBoundDeviceListAdapter.BindDeviceListViewHolder> {
    private List<UCloudPlanInfoListJsonParse.Data2Bean> mBoundDeviceList;
    private OnClickListener mListener;

    /**
     * Stores the caller's list itself, so later changes appear only after the caller notifies the
     * adapter.
     */
    public UCloudHadBoundDeviceListAdapter(List<UCloudPlanInfoListJsonParse.Data2Bean> boundDeviceList, OnClickListener listener) {
        mBoundDeviceList = boundDeviceList;
        mListener = listener;
    }

    /**
     * Display-only variant: no listener is stored, so the null check in each click handler skips
     * the callback.
     */
    public UCloudHadBoundDeviceListAdapter(List<UCloudPlanInfoListJsonParse.Data2Bean> boundDeviceList) {
        mBoundDeviceList = boundDeviceList;
    }

    @NonNull
    @Override
    public BindDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_bound_device, parent, false);
        return new BindDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BindDeviceListViewHolder holder, final int position) {
        // getItemCount already returns 0 for a null or empty list, so no row is bound in that
        // case.
        if (mBoundDeviceList != null && mBoundDeviceList.size() > 0) {
            final UCloudPlanInfoListJsonParse.Data2Bean bindDevice = mBoundDeviceList.get(position);
            // A missing record, or a stored name that is null, empty or equal to the id as text,
            // shows the id. For example, a record with id 77 and name "77" shows "77", while the
            // name "Hall" shows "Hall".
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
            holder.tvDeviceName.setText(deviceName);
            // Both listeners are replaced on every bind, so a recycled holder always reports the
            // record it now shows.
            holder.ivPlayback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passes the constant 2 together with the record's device id.
                        mListener.onVideoClick(2, bindDevice.getDevice_id());
                    }
                }
            });
            holder.ivSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is fixed at bind time and sent along with the record.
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
     * Looks up the two icons and the name text once per inflated item.
     */
    static class BindDeviceListViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPlayback, ivSetting;
        TextView tvDeviceName;
        BindDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPlayback = itemView.findViewById(R.id.iv_playback);
            ivSetting = itemView.findViewById(R.id.iv_setting);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
        }
    }

    /**
     * One callback for each icon: settings receives the row position and record, and video
     * receives a source value and the device id.
     */
    public interface OnClickListener {
        void onSettingClick(int position, UCloudPlanInfoListJsonParse.Data2Bean bindDevice);
        void onVideoClick(int from, int devId);
    }
}
