/*
 * RecyclerView adapter for timed cruise entries, each shown with a title, an image and a time
 * period. The view holder keeps a reference to the adapter, so a click reads the current listener
 * and list at click time. It sends VIEW_TYPE_PERIOD, the position and the item to the listener.
 * Because the listener is read only when a row is clicked, a listener set after the rows are
 * created still takes effect.
 */
package com.ralnoto.bjaf.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.TimerCruiseAdapterInfo;

import java.util.List;

public class TimerCruiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TimerCruiseAdapterInfo> mDataList;
    private Context mContext;
    private IClickListener mClickListener;

    public TimerCruiseAdapter(List<TimerCruiseAdapterInfo> dataList){
        mDataList = dataList;
    }

    public void setClickListener(IClickListener clickListener){
        mClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context from the parent is stored on each holder creation.
        mContext = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timer_cruise, parent, false);
        return new TimerCruiseViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list must not be null here. An out-of-range position leaves the holder untouched.
        if(position < 0 || position >= mDataList.size()){
            return;
        }

        TimerCruiseAdapterInfo info = mDataList.get(position);
        TimerCruiseViewHolder viewHolder = (TimerCruiseViewHolder)holder;
        viewHolder.tvPtzxID.setText(info.getTitle());

        // The image is chosen in order: the entry's own bitmap, then the default cruise image when
        // cruise info exists, and otherwise the add-position icon for an empty slot.
        if(info.getBitmap() != null) {
            viewHolder.ivPtzx.setImageBitmap(info.getBitmap());
        }else if(info.getTimerCruiseInfo() != null){
            viewHolder.ivPtzx.setImageResource(R.drawable.crusing_icon_defaultimg);
        }else {
            viewHolder.ivPtzx.setImageResource(R.drawable.preview_preset_btn_addpostion_multi);
        }

        // An empty or null period falls back to the default period string.
        if(!TextUtils.isEmpty(info.getTimePeriod())) {
            viewHolder.tvPeriod.setText(info.getTimePeriod());
        }else {
            viewHolder.tvPeriod.setText(R.string.ptzx_cruise_period);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    static class TimerCruiseViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPtzx;
        private TextView tvPtzxID;
        private TextView tvPeriod;

        public TimerCruiseViewHolder(View itemView, final TimerCruiseAdapter adapter) {
            super(itemView);
            ivPtzx = itemView.findViewById(R.id.iv_timer_cruise_ptzx);
            tvPtzxID = itemView.findViewById(R.id.tv_timer_cruise_ptzx);
            tvPeriod = itemView.findViewById(R.id.tv_timer_cruise_period);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be -1 while a layout update is pending. Such clicks,
                    // and clicks with no listener or list, are dropped by the checks below.
                    int position = getAdapterPosition();
                    if(adapter.mClickListener != null
                            && adapter.mDataList != null
                            && position >= 0
                            && position < adapter.mDataList.size()){
                        adapter.mClickListener.onClick(IClickListener.VIEW_TYPE_PERIOD, position, adapter.mDataList.get(position));
                    }
                }
            });
        }
    }

    public interface IClickListener{
        /**
         * Only view type used; every row click reports it.
         */
        int VIEW_TYPE_PERIOD = 1;
        void onClick(int viewType, int position, TimerCruiseAdapterInfo item);
    }
}
