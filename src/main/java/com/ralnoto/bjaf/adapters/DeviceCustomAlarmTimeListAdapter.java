/*
 * Shows a list of CustomAlarmTimeInfo entries. Each row has a time text, a CheckBox that is ticked
 * when getAlarmTimeSwitch() is 1, and a delete icon. The caller owns the list given to the
 * constructor. The adapter only reads it while binding, so any change to that list must be
 * followed by a notify call on the adapter. Tick changes and delete taps go to the
 * OnItemClickListener, together with the index the row had when it was last bound.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.CustomAlarmTimeInfo;

import java.util.List;

/**
 * Description 自定义报警推送的时间列表
 */
public class DeviceCustomAlarmTimeListAdapter extends RecyclerView.Adapter<DeviceCustomAlarmTimeListAdapter.ViewHolder> {

    private static final String TAG = DeviceCustomAlarmTimeListAdapter.class.getSimpleName();
    private List<CustomAlarmTimeInfo> mCustomAlarmTimeList;
    private OnItemClickListener mOnItemClickListener;

    public DeviceCustomAlarmTimeListAdapter(List<CustomAlarmTimeInfo> mCustomAlarmTimeList, OnItemClickListener mOnItemClickListener) {
        this.mCustomAlarmTimeList = mCustomAlarmTimeList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public DeviceCustomAlarmTimeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_time_setting_item, parent, false);
        return new DeviceCustomAlarmTimeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceCustomAlarmTimeListAdapter.ViewHolder holder, int position) {
        // A null or empty list returns early and leaves the holder's views as they were. This case
        // is also unreachable in practice, since getItemCount then reports zero rows.
        if (mCustomAlarmTimeList == null || mCustomAlarmTimeList.size() <= 0) {
            return;
        }
        // The two listeners below capture pos. A callback therefore reports the index from the
        // last bind, so callers that insert or remove items must notify the adapter for rows to
        // rebind.
        final int pos = holder.getAdapterPosition();
        //bindview
        holder.tvAlarmTime.setText(mCustomAlarmTimeList.get(pos).getAlarmTimeString());
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not report a change through the listener of the item it showed before.
        holder.cbOpenCustomTime.setOnCheckedChangeListener(null);
        holder.cbOpenCustomTime.setChecked(mCustomAlarmTimeList.get(pos).getAlarmTimeSwitch() == 1);
        // Without a listener, a recycled holder keeps the delete listener set when it was last bound.
        if (mOnItemClickListener != null) {
            holder.cbOpenCustomTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mOnItemClickListener.onItemCheck(pos, isChecked);
                }
            });
            holder.ivDeleteCustomTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemDelete(pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder for it.
        return mCustomAlarmTimeList == null ? 0 : mCustomAlarmTimeList.size();
    }

    /**
     * Looks up the three row views once per holder so that binding does not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAlarmTime;
        private CheckBox cbOpenCustomTime;
        private ImageView ivDeleteCustomTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAlarmTime = itemView.findViewById(R.id.txt_alarm_time);
            cbOpenCustomTime = itemView.findViewById(R.id.cb_open_custom_time);
            ivDeleteCustomTime = itemView.findViewById(R.id.iv_delete_custom_time);
        }
    }

    public interface OnClickListener {
        void OnClickListener(int position);
    }

    public interface OnItemClickListener {
        /**
         * 条目内的CheckBox的点击事件
         * @param position
         * @param isChecked
         */
        void onItemCheck(int position, boolean isChecked);

        /**
         * 条目内删除按钮的点击事件
         * @param position
         */
        void onItemDelete(int position);
    }

}
