/*
 * A single-choice device list: each row shows the device name, or its numeric ID when the name is
 * null or empty, next to a selected or unselected icon. Tapping a row stores its position in
 * mSelectIndex and rebinds every row, so only that row shows the selected icon. Callers read the
 * choice through getSelectIndex or getSelectDeviceInfo.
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
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.ViewHolder> {

    /**
     * -1 means nothing is chosen; otherwise it is a position in mDatas.
     */
    private int mSelectIndex = -1;
    private Context mContext = null;
    private List<DeviceInfoWithAlarmMessage> mDatas = null;

    public SelectDeviceAdapter(Context ctx, List<DeviceInfoWithAlarmMessage> data) {
        mContext = ctx;
        mDatas = data;
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    /**
     * Returns null when there is no list or no choice; otherwise it returns the chosen element as
     * its DeviceInfo supertype.
     */
    public DeviceInfo getSelectDeviceInfo() {
        if (mDatas != null && mSelectIndex != -1) {
            return mDatas.get(mSelectIndex);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_select_device, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An entry whose name is "" or null shows String.valueOf(getnDevID()) instead.
        holder.tvDeviceId.setText(mDatas.get(position).getStrName() == null || mDatas.get(position).getStrName().length() == 0 ? String.valueOf(mDatas.get(position).getnDevID()) : mDatas.get(position).getStrName());
        // The icon is set in both branches because a recycled holder keeps its previous drawable.
        if (position == mSelectIndex) {
            holder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_btn_select));
        } else {
            holder.ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_btn_unselect));
        }
        // The last row hides its divider with INVISIBLE, which keeps its space; the other rows
        // restore it, because recycled holders keep their old visibility.
        if (position == (mDatas.size() - 1)) {
            if (holder.viewLine.getVisibility() == View.VISIBLE) {
                holder.viewLine.setVisibility(View.INVISIBLE);
            }
        } else {
            if (holder.viewLine.getVisibility() == View.INVISIBLE || holder.viewLine.getVisibility() == View.GONE) {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
        }
        holder.llSelectDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the position captured at bind time; notifyDataSetChanged rebinds every
                // row so the old selection's icon is cleared.
                mSelectIndex = position;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View viewLine;
        LinearLayout llSelectDevice;
        ImageView ivSelect;
        TextView tvDeviceId;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            llSelectDevice = itemView.findViewById(R.id.ll_select_device);
            ivSelect = itemView.findViewById(R.id.iv_select);
            tvDeviceId = itemView.findViewById(R.id.tv_device_id);
        }

    }

}
