/*
 * Shows a list of power-mode timer periods, with a header row when no timer exists yet and an
 * add-timer footer row while fewer timers than the maximum are set. getItemCount and
 * getItemViewType both compare the list size with mMaxTimerCount, so they must stay in step: when
 * a footer is shown it is the last position, and period rows fill the rest. onCreateViewHolder
 * picks the layout by view type. Each holder passes clicks through CanClickUtil.isCanClick(500),
 * drops them when it returns false, and otherwise reports them to the adapter's listener tagged
 * with the view type constant of the row that was tapped.
 */
package com.ralnoto.bjaf.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.sdk.objects.DeviceXParam;

import java.util.List;

public class SmartPowerTimerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SmartPowerTimerAdapter";
    /**
     * Cap on rows shown, 3 by default; once the list reaches it, the footer disappears and only
     * the first mMaxTimerCount periods are listed.
     */
    private int mMaxTimerCount = 3;
    private List<DeviceXParam.PowerModeTimerInfo> mDataList = null;
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The constants serve both as view types returned by getItemViewType and as the first argument
     * of onItemClick; period rows use view type 0, and VIEW_TYPE_TIMER_PERIOD only tags their
     * clicks.
     */
    public interface OnItemClickListener {
        int VIEW_TYPE_SET_TIMER = 1;
        int VIEW_TYPE_ADD_TIMER = 2;
        int VIEW_TYPE_TIMER_PERIOD = 3;

        void onItemClick(int viewType, int position,
                         DeviceXParam.PowerModeTimerInfo powerModeTimerInfo);
    }

    public SmartPowerTimerAdapter(List<DeviceXParam.PowerModeTimerInfo> dataList,
                                  OnItemClickListener onItemClickListener) {
        this.mDataList = dataList;
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * getItemCount and getItemViewType read this value, but the method does not notify the
     * adapter, so rows already laid out keep the old count until a refresh.
     */
    public void setMaxTimerCount(int maxTimerCount) {
        this.mMaxTimerCount = maxTimerCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 设置定时器的header布局以及对应的viewHolder
        if (viewType == OnItemClickListener.VIEW_TYPE_SET_TIMER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_header, parent, false);
            return new HeaderViewHolder(itemView, this);
        }

        // 添加定时器的footer布局以及对应的viewHolder
        if (viewType == OnItemClickListener.VIEW_TYPE_ADD_TIMER) {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timer_period_footer, parent, false);
            return new FooterViewHolder(footerView, this);
        }

        // 定时器的item布局以及对应的viewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_smart_power_timer_period, parent, false);
        // Any other view type, including the 0 that getItemViewType returns for period rows, gets
        // a period row.
        return new ViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Keeps get() within range when a period holder is bound at a position the list does
            // not cover.
            if (mDataList == null || position >= mDataList.size() || position < 0) {
                return;
            }

            // Resetting to the bare title first drops any number appended by an earlier bind of a
            // recycled holder; the 1-based index is then appended, so position 0 shows the title
            // followed by "1".
            viewHolder.tvTimerPeriodTile.setText(R.string.power_timer_time_period_title);
            viewHolder.tvTimerPeriodTile.setText(viewHolder.tvTimerPeriodTile.getText().toString()
                    + (position + 1));
            viewHolder.tvTimerPeriodContent.setText(mDataList.get(position).getStrTime());
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        }

        // 未设置定时器时，只显示header，添加按钮在header中
        if (mDataList.size() == 0) {
            return 1;
        }

        // 设置定时器数量大于等于最大数量时，定时器数量为最大数量
        if (mDataList.size() >= mMaxTimerCount) {
            // Example with max 3: a list of 5 gives 3 rows and no footer, while a list of 2 gives
            // 2 + 1 = 3 rows with the footer last.
            return mMaxTimerCount;
        }

        // 除以上意外的场景，定时器数量为设置与添加按钮
        return mDataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 未设置定时器时，只显示header，添加按钮在header中
        if (mDataList == null) {
            // getItemCount returns 0 for a null list, so no row is asked for in this case.
            return 0;
        }
        if (mDataList.size() == 0) {
            return OnItemClickListener.VIEW_TYPE_SET_TIMER;
        }

        // 设置定时器数量大于等于最大数量时，定时器数量为最大数量
        if (mDataList.size() >= mMaxTimerCount) {
            return 0;
        }

        // 除以上意外的场景，定时器数量为设置与添加按钮
        if (position == (getItemCount() - 1)) {
            return OnItemClickListener.VIEW_TYPE_ADD_TIMER;
        }
        return 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTimerPeriodTile;
        TextView tvTimerPeriodContent;

        ViewHolder(View view, SmartPowerTimerAdapter adapter) {
            super(view);

            tvTimerPeriodTile = view.findViewById(R.id.tv_timer_time_title);
            tvTimerPeriodContent = view.findViewById(R.id.tv_timer_time_title_content);

            tvTimerPeriodContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    // The position is read at click time and can be -1 while the layout changes;
                    // the range check below drops such clicks.
                    final int position = getAdapterPosition();
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        if (adapter.mDataList != null &&
                                position >= 0 &&
                                position < adapter.mDataList.size()) {
                            adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_TIMER_PERIOD,
                                    getAdapterPosition(),
                                    adapter.mDataList.get(position));
                        }
                    }
                }
            });
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view, SmartPowerTimerAdapter adapter) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        // No timer exists yet when the header shows, so position 0 and a null
                        // timer are passed.
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_SET_TIMER,
                                0, null);
                    }
                }
            });
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view, SmartPowerTimerAdapter adapter) {
            super(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CanClickUtil.isCanClick(500)) {
                        return;
                    }
                    if (adapter != null && adapter.mOnItemClickListener != null) {
                        // The footer stands for a timer not yet created, so position 0 and a null
                        // timer are passed.
                        adapter.mOnItemClickListener.onItemClick(OnItemClickListener.VIEW_TYPE_ADD_TIMER,
                                0, null);
                    }
                }
            });
        }
    }
}
