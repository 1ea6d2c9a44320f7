/*
 * Lists the devices bound to cloud storage. The display name of each device is looked up in the
 * device database through DeviceManager using the stored ID. A state icon is picked from the
 * product ID, and the last row's divider is hidden. Taps on the whole row and on the setting text
 * go to the two methods of OnClickListener, which receive the list item.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class CloudStorageBoundDeviceListAdapter extends RecyclerView.Adapter<CloudStorageBoundDeviceListAdapter.BindDeviceListViewHolder> {
    private List<DeviceInfoWithAlarmMessage> mBoundDeviceList = null;
    private OnClickListener mListener = null;
    private Context mContext = null;

    public CloudStorageBoundDeviceListAdapter(List<DeviceInfoWithAlarmMessage> data, OnClickListener listener, Context context) {
        mBoundDeviceList = data;
        mListener = listener;
        mContext = context;
    }

    @Override
    public BindDeviceListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View bindDeviceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_bind_device, parent, false);
        return new BindDeviceListViewHolder(bindDeviceView);
    }

    @Override
    public void onBindViewHolder(@NonNull BindDeviceListViewHolder viewHolder, int position) {
        if (mBoundDeviceList == null || mBoundDeviceList.size() <= 0) {
            return;
        }
        DeviceInfoWithAlarmMessage boundDeviceInfo = mBoundDeviceList.get(position);
        // The name comes from the database record rather than from the list item, so it reflects
        // any rename saved there.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(boundDeviceInfo.getnDevID());
        String deviceName = "";
        // With no database record the raw ID number is shown. Unlike other lists here, no "ID: "
        // prefix is added.
        if (deviceInfo == null) {
            deviceName = String.valueOf(boundDeviceInfo.getnDevID());
        } else {
            // Missing, empty or ID-equal names fall back to the plain ID. For example, device 77
            // named "77" shows "77".
            if (deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0 || deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
                deviceName = String.valueOf(deviceInfo.getnDevID());
            } else {
                deviceName = deviceInfo.getStrName();
            }
        }
        // Set visible on every bind so that rows reused from elsewhere always show the ID and
        // playback icon.
        viewHolder.tvDeviceId.setVisibility(View.VISIBLE);
        viewHolder.ivPlaybackIcon.setVisibility(View.VISIBLE);
        viewHolder.tvDeviceId.setText(deviceName);
        viewHolder.viewNoMargeinDivider.setVisibility(View.GONE);

        // A product ID above zero shows the in-use icon; zero or a negative value shows the
        // overdue icon.
        if (boundDeviceInfo.getProductID() > 0) {
            viewHolder.ivLieftIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cloudstorage_icon_inuse));
        } else {
            viewHolder.ivLieftIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.cloudstorage_icon_overdue));
        }

        // The last row hides its divider with INVISIBLE, keeping its height; other rows restore it
        // if a reused holder had it hidden.
        if (position >= mBoundDeviceList.size() - 1) {
            viewHolder.viewWithMargeinDivider.setVisibility(View.INVISIBLE);
        } else {
            if (viewHolder.viewWithMargeinDivider.getVisibility() == View.INVISIBLE || viewHolder.viewWithMargeinDivider.getVisibility() == View.GONE) {
                viewHolder.viewWithMargeinDivider.setVisibility(View.VISIBLE);
            }

        }
        // The handler is replaced on each bind and reads the list item at the position captured at
        // bind time; the list item is passed where a DeviceInfo is expected.
        viewHolder.clAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(mBoundDeviceList.get(position));
                }
            }
        });


        // The setting text has its own handler, so a tap on it goes to onSettingClick rather than
        // onItemClick.
        viewHolder.tvBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onSettingClick(mBoundDeviceList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mBoundDeviceList == null ? 0 : mBoundDeviceList.size();
    }

    static class BindDeviceListViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceId;
        TextView tvBind;
        ImageView ivPlaybackIcon;
        ConstraintLayout clAllLayout;
        View viewNoMargeinDivider, viewWithMargeinDivider;
        ImageView ivLieftIcon;

        BindDeviceListViewHolder(View itemView) {
            super(itemView);
            tvDeviceId = itemView.findViewById(R.id.tv_bind_device_id);
            tvBind = itemView.findViewById(R.id.tv_setting);
            ivPlaybackIcon = itemView.findViewById(R.id.iv_playback_icon);
            clAllLayout = itemView.findViewById(R.id.cl_all);
            viewNoMargeinDivider = itemView.findViewById(R.id.view_no_margein_divider);
            viewWithMargeinDivider = itemView.findViewById(R.id.view_with_margein_divider);
            ivLieftIcon = itemView.findViewById(R.id.iv_lieft_icon);
        }
    }

    public interface OnClickListener {
        void onItemClick(DeviceInfo deviceInfo);

        void onSettingClick(DeviceInfo deviceInfo);
    }
}
