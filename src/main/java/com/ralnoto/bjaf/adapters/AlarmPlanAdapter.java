/*
 * Lists alarm plan time ranges, each with an enabled or disabled state marker, using view binding
 * rows. The data list can be swapped through setData, which redraws every row.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ItemAlarmPlanBinding;
import com.ralnoto.bjaf.entities.TimeBarInfo;

import java.util.ArrayList;

public class AlarmPlanAdapter extends RecyclerView.Adapter<AlarmPlanAdapter.AlarmViewHolder> {
    ArrayList<TimeBarInfo> mData;
    /**
     * Passed to toString on both the begin and end time to build the range text, joined by "-".
     */
    private String pattern = "H:mm";

    public AlarmPlanAdapter(ArrayList<TimeBarInfo> mData) {
        this.mData = mData;
    }

    @NonNull
    @Override
    public AlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAlarmPlanBinding binding = ItemAlarmPlanBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AlarmViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AlarmViewHolder holder, int position) {
        TimeBarInfo item = mData.get(position);
        String timeRange = item.getBeginTime().toString(pattern) + "-" + item.getEndTime().toString(pattern);
        holder.binding.tvTimeRange.setText(timeRange);
        // Both colors are looked up on every bind. State 0 uses the gray one and any other state
        // value uses the enabled color.
        int stateColor = holder.binding.getRoot().getResources().getColor(R.color.ColorGrayLighter);
        int stateColorEnable = holder.binding.getRoot().getResources().getColor(R.color.color_80acff);

        // Only 0 means disabled. Any other value, not just 1, shows the row as enabled.
        if (item.getState() == 0) {
            holder.binding.viewState.setBackgroundColor(stateColor);
            holder.binding.tvState.setText(R.string.str_disable);
        } else {
            holder.binding.viewState.setBackgroundColor(stateColorEnable);
            holder.binding.tvState.setText(R.string.str_enable);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Replaces the list reference rather than copying it, and redraws all rows. A null list is
     * allowed and shows no rows.
     */
    public void setData(ArrayList<TimeBarInfo> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    static class AlarmViewHolder extends RecyclerView.ViewHolder {
        ItemAlarmPlanBinding binding;

        public AlarmViewHolder(@NonNull ItemAlarmPlanBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
