/*
 * Lists the user's devices with a bind button on each row. Each row shows the device name, or the
 * numeric device ID when the name is null or empty. Tapping the button hands that device to
 * OnClickBindListener. The last row hides its bottom divider.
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
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class UCloudUserDeviceListAdapter extends RecyclerView.Adapter<UCloudUserDeviceListAdapter.UserDeviceListViewHolder> {
    private List<DeviceInfoWithAlarmMessage> mDatas = null;
    private OnClickBindListener mListener = null;

    /**
     * Receives the DeviceInfo of the row whose bind button was tapped.
     */
    public interface OnClickBindListener {
        void UCloudBind(DeviceInfo deviceInfo);
    }

    public UCloudUserDeviceListAdapter(List<DeviceInfoWithAlarmMessage> datas, OnClickBindListener listener) {
        this.mDatas = datas;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public UserDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucloud_user_device, parent, false);
        return new UserDeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserDeviceListViewHolder holder, final int position) {
        if (mDatas.size() > 0) {
            // The DeviceInfoWithAlarmMessage is used as a DeviceInfo here, so the listener gets
            // the same object that is held in the list.
            final DeviceInfo deviceInfo = mDatas.get(position);
            // Unlike the catalog list, a named device shows its name alone, without the ID. An
            // unnamed device with ID 1234 shows "1234".
            holder.mTvDeviceId.setText((deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0)
                    ? String.valueOf(deviceInfo.getnDevID()) : deviceInfo.getStrName());
            holder.mTvBand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the bind tap does nothing.
                    if (mListener != null) {
                        mListener.UCloudBind(deviceInfo);
                    }
                }
            });
            // Recycled holders need the divider reset both ways: invisible on the last row and
            // visible on the others.
            if (position >= mDatas.size() - 1) {
                if (holder.viewLine.getVisibility() == View.VISIBLE) {
                    holder.viewLine.setVisibility(View.INVISIBLE);
                }
            } else {
                if (holder.viewLine.getVisibility() != View.VISIBLE) {
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class UserDeviceListViewHolder extends RecyclerView.ViewHolder {
        TextView mTvDeviceId;
        TextView mTvBand;
        View viewLine;

        UserDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            mTvBand = itemView.findViewById(R.id.tv_ban);
            mTvDeviceId = itemView.findViewById(R.id.tv_user_device_id);
        }
    }
}
