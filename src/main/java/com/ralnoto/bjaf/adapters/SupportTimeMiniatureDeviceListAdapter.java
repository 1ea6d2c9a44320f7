/*
 * Shows devices from a parsed time-miniature device list, each row with name, ID, two feature
 * labels and a status line, and forwards row taps to a ClickListener. Every display choice comes
 * from the DataBean at that position: the nickname decides the name layout, the type value decides
 * which labels show, and the bind status decides the status text and colour. Each branch sets
 * every view it touches, so a recycled holder never keeps values from its previous row.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.json.TimeMiniatureDeviceListJsonParse;

import java.util.List;

public class SupportTimeMiniatureDeviceListAdapter extends RecyclerView.Adapter<SupportTimeMiniatureDeviceListAdapter.ViewHolder> {
    private List<TimeMiniatureDeviceListJsonParse.DataBean> mDataList = null;
    private ClickListener mClickListener = null;

    public interface ClickListener {
        void onItemClick(int position, TimeMiniatureDeviceListJsonParse.DataBean data);
    }

    public SupportTimeMiniatureDeviceListAdapter(List<TimeMiniatureDeviceListJsonParse.DataBean> dataList,
                                                 ClickListener clickListener) {
        this.mDataList = dataList;
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support_time_miniature_device_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null list or out-of-range position leaves the holder unchanged.
        if (mDataList == null || position >= mDataList.size() || position < 0) {
            return;
        }

        TimeMiniatureDeviceListJsonParse.DataBean dataBean = mDataList.get(position);

        // 设置设备名称
        if (dataBean.getNickname() == null || dataBean.getNickname().length() == 0) {
            holder.tvDevName.setText("ID: " + dataBean.getDevice_id());
            holder.tvDevID.setText("");
        } else {
            holder.tvDevName.setText(dataBean.getNickname());
            holder.tvDevID.setText("ID: " + dataBean.getDevice_id());
        }

        // 设置是否支持智能联动
        if (dataBean.getType() == 15) {
            holder.tvSmartRelation.setVisibility(View.VISIBLE);
            // 设置是否支持回到过去
            holder.tvBackInTime.setVisibility(View.VISIBLE);
        } else if (dataBean.getType() == 7) {
            holder.tvSmartRelation.setVisibility(View.VISIBLE);
            // 设置是否支持回到过去
            holder.tvBackInTime.setVisibility(View.GONE);
        } else {
            holder.tvSmartRelation.setVisibility(View.GONE);
            holder.tvBackInTime.setVisibility(View.GONE);
        }

        // 设置状态
        if (dataBean.getBind_status() == 20) {
            holder.tvState.setText(R.string.str_using);
            holder.tvState.setTextColor(holder.tvState.getContext().getResources().getColor(R.color.ColorBlue));
        } else {
            holder.tvState.setText(R.string.not_opened);
            holder.tvState.setTextColor(holder.tvState.getContext().getResources().getColor(R.color.ColorRed));
        }

        // The position is captured at bind time and checked against the list size when clicked, so
        // a list that has shrunk since then does not throw; the item passed is whatever sits at
        // that index at click time.
        final int finalPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null &&
                        mDataList != null &&
                        finalPosition < mDataList.size()) {
                    mClickListener.onItemClick(finalPosition, mDataList.get(finalPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDevName;
        TextView tvDevID;
        TextView tvSmartRelation;
        TextView tvBackInTime;
        TextView tvState;

        public ViewHolder(View view) {
            super(view);

            tvDevName = view.findViewById(R.id.tv_device_nickname);
            tvDevID = view.findViewById(R.id.tv_device_id);
            tvSmartRelation = view.findViewById(R.id.tv_smart_relation);
            tvBackInTime = view.findViewById(R.id.tv_back_in_time);
            tvState = view.findViewById(R.id.tv_state);
        }
    }
}
