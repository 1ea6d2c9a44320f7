/*
 * Lists devices by ID with a select marker drawn from each TheIndependentNetworkDeviceInfo's
 * isSelect flag, and reports row taps by position to OnClickItemListener. Tapping does not change
 * the flag here, so the marker changes only when the flag is updated and the row is bound again.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.TheIndependentNetworkDeviceInfo;

import java.util.ArrayList;

public class TheIndependentNetworkDeviceListAdapter extends RecyclerView.Adapter<TheIndependentNetworkDeviceListAdapter.RegionViewHolder> {
    // 点击item的回调
    private OnClickItemListener onSelectItemListener = null;
    // 列表数据
    private ArrayList<TheIndependentNetworkDeviceInfo> data = null;

    /**
     * Used to resolve the device ID format string when binding.
     */
    private Context mContext;

    public TheIndependentNetworkDeviceListAdapter(Context context,
                                                  ArrayList<TheIndependentNetworkDeviceInfo> data,
                                                  OnClickItemListener listener) {
        this.mContext = context;
        this.data = data;
        this.onSelectItemListener = listener;
    }

    @NonNull
    @Override
    public RegionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_the_independent_network_device_list, parent, false);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RegionViewHolder holder, final int position) {

        // data is read without a null check, but getItemCount returns 0 for null data, so no bind
        // reaches this line then.
        final int size = data.size();
        if (position >= 0 && position < size) {
            // The device_list_device_id string resource is formatted with the device ID as its
            // argument.
            holder.tvDeviceId.setText(mContext.getResources().getString(R.string.device_list_device_id, data.get(position).getDeviceId()));
            if (data.get(position).isSelect()) {
                holder.ivIsSelect.setImageResource(R.drawable.adddevice_btn_select);
            } else {
                holder.ivIsSelect.setImageResource(R.drawable.adddevice_btn_unselect);
            }
            // A new listener replaces the old one on each bind and captures that bind's position.
            holder.llItemAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectItemListener != null) {
                        onSelectItemListener.onClickItem(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    static class RegionViewHolder extends RecyclerView.ViewHolder {
        // 选择
        ImageView ivIsSelect;
        // 设备ID
        TextView tvDeviceId;

        // item
        LinearLayout llItemAll;

        RegionViewHolder(View view) {
            super(view);
            llItemAll = view.findViewById(R.id.ll_item_all);
            ivIsSelect = view.findViewById(R.id.iv_is_select);
            tvDeviceId = view.findViewById(R.id.tv_device_id);
        }
    }

    /**
     * Only the position is passed; the receiver looks the device up in its own list.
     */
    public interface OnClickItemListener {
        void onClickItem(int position);
    }


}
