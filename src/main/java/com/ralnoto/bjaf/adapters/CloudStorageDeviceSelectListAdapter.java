/*
 * Shows devices the user can pick for cloud storage, one row per device with its name and a bind
 * button. A tap on the button passes that row's device to the DeviceSelectListener given at
 * construction. The list is held by reference from the constructor.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.ui.textview.AutoTextView;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class CloudStorageDeviceSelectListAdapter extends RecyclerView.Adapter<CloudStorageDeviceSelectListAdapter.ViewHolder> {

    private List<DeviceInfoWithAlarmMessage> mDatas = null;
    private DeviceSelectListener mListener = null;

    /**
     * Called with the device whose bind button was tapped.
     */
    public interface DeviceSelectListener {
        void onDeviceSelect(DeviceInfo deviceInfo);
    }

    public CloudStorageDeviceSelectListAdapter(List<DeviceInfoWithAlarmMessage> datas, DeviceSelectListener listener) {
        mDatas = datas;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_storage_device_select_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Binding is skipped when the list is empty; getItemCount also returns zero for a null
        // list, so no rows are requested then.
        if (mDatas.size() > 0) {
            final DeviceInfo deviceInfo = mDatas.get(position);
            String deviceName = "";
            // Falls back to the bare ID number only when the name is missing or empty. A name
            // equal to the ID is shown as it is, unlike the other device lists.
            if (deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0) {
                deviceName = String.valueOf(deviceInfo.getnDevID());
            } else {
                deviceName = deviceInfo.getStrName();
            }
            holder.tvDeviceName.setText(deviceName);
            // The listener captures the DeviceInfo read at bind time, so a tap reports that device
            // even if the list changes later. Each bind replaces the previous listener on a reused
            // holder.
            holder.tvBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDeviceSelect(deviceInfo);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        AutoTextView tvBind;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvBind = itemView.findViewById(R.id.tv_bind);
        }
    }
}
