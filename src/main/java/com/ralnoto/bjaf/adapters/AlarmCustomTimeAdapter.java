/*
 * Lists custom alarm time periods plus one trailing "add" row, up to maxItemCount rows in total.
 * getItemCount and getItemViewType together decide the layout. An empty or null list shows only
 * the header row. A list shorter than the limit shows its periods followed by a footer row. A list
 * at or above the limit shows exactly maxItemCount period rows and no add row. Period rows report
 * TYPE_UPDATE when clicked, and both header and footer rows report TYPE_ADD, each with their
 * adapter position.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.setting.AIHumanDetectConfigInfo;

import java.util.List;

public class AlarmCustomTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AlarmCustomTimeAdapter";
    public static final int TYPE_ADD = 0x01;
    public static final int TYPE_UPDATE = 0x02;

    /**
     * Caps the total number of rows, including the add row. The default of 3 means at most two
     * periods plus the add row, or three periods and no add row.
     */
    private int maxItemCount = 3;

    private final List<AIHumanDetectConfigInfo.AlarmTimeInfo> dataList;

    private OnItemClickListener onItemClickListener;

    public AlarmCustomTimeAdapter(List<AIHumanDetectConfigInfo.AlarmTimeInfo> dataList) {
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        //add : type 1
        //update : type 2
        void onClick(int type, int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogUtil.i(TAG, "onCreateViewHolder: type " + viewType);
        if (viewType == TYPE_ADD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_header, parent, false);
            return new AddViewHolder(itemView);
        }

        if (viewType == TYPE_UPDATE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer, parent, false);
            return new AddViewHolder(itemView);
        }

        // Any other view type, which is 0 as returned by getItemViewType, gets a period row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_power_timer_period, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.i(TAG, "onBindViewHolder: position " + position);
        // Header and footer rows need no binding. Only period rows read dataList, and only at
        // positions that getItemCount keeps inside the list.
        if (holder instanceof ItemViewHolder) {
            AIHumanDetectConfigInfo.AlarmTimeInfo item = dataList.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.tvTitle.setText(R.string.power_timer_time_period_title);
            // The title is set from the resource and read back so the row number can be appended.
            // Position 0 gives the title text followed by "1".
            String title = viewHolder.tvTitle.getText().toString();
            title += (position + 1);
            viewHolder.tvTitle.setText(title);

            // The "next day" text is loaded into tvDate only so it can be read back. The final
            // text set below replaces it.
            viewHolder.tvDate.setText(R.string.power_timer_next_day);
            // For example, 22:30 to 06:00 gives end 360 minutes below start 1350, so the label
            // goes before "06:00". Equal start and end times get no label.
            boolean isNextDay = isNextDay(item.getStartHour(), item.getStartMin(), item.getEndHour(), item.getEndMin());
            String titleContent = formatDate(item.getStartHour(), item.getStartMin()) +
                    " - " +
                    (isNextDay ? viewHolder.tvDate.getText().toString() : "") +
                    formatDate(item.getEndHour(), item.getEndMin());
            viewHolder.tvDate.setText(titleContent);
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null || dataList.size() == 0)
            return 1;
        // Example with maxItemCount 3: two periods give 3 rows (two periods and the footer), and
        // five periods give 3 rows, which shows only the first three.
        return dataList.size() >= maxItemCount ? maxItemCount : (dataList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || dataList.size() == 0)
            return TYPE_ADD;
        if (dataList.size() >= maxItemCount)
            return 0;
        if (position == getItemCount() - 1) {
            // The last row of a non-full list uses the footer layout. It still gets an
            // AddViewHolder, so clicking it reports TYPE_ADD.
            return TYPE_UPDATE;
        }
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is not refreshed here. The new limit takes effect only after the adapter is
     * notified of a change.
     */
    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDate;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_timer_time_title);
            tvDate = itemView.findViewById(R.id.tv_timer_time_title_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.i(TAG, "ItemViewHolder: click update " + getAdapterPosition());
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(TYPE_UPDATE, getAdapterPosition());
                }
            });
        }
    }

    private class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.i(TAG, "AddViewHolder: click add " + getAdapterPosition());
                    if (onItemClickListener != null)
                        onItemClickListener.onClick(TYPE_ADD, getAdapterPosition());
                }
            });
        }
    }

    private static String formatDate(int hour, int minute) {
        String date = "";
        // Single-digit values get a leading zero, so (9, 5) becomes "09:05".
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        date += hourStr + ":";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        date += minuteStr;
        return date;
    }

    /**
     * Both times are converted to minutes since midnight. A strictly earlier end means the period
     * crosses midnight.
     */
    private static boolean isNextDay(int startHour, int startMinute, int endHour, int endMinute) {
        int startTotal = startHour * 60 + startMinute;
        int endTotal = endHour * 60 + endMinute;
        return endTotal < startTotal;
    }
}
