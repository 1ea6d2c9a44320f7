/*
 * Shows zoom levels as compact text labels and marks the one equal to the current zoom.
 * setCurrentZoom stores the value and rebinds every row. onBindViewHolder then compares each list
 * entry against it with a small tolerance and switches the text format, color and selected state.
 * A tap hands the row's position and zoom value to EventListener, with no enable switch like the
 * larger focus zoom adapter has.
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

import java.util.List;
import java.util.Locale;

public class FocusZoomSmallAdapter extends RecyclerView.Adapter<FocusZoomSmallAdapter.ViewHolder> {
    private static final String TAG = "FocusZoomSmallAdapter";
    private List<Float> mDataList;
    private EventListener mEventListener;
    /**
     * Starts at 0, so no row is marked until a zoom is set or the list contains 0.
     */
    private float mCurrentZoom = 0;

    public FocusZoomSmallAdapter(List<Float> dataList, EventListener eventListener) {
        LogUtil.d(TAG, "FocusZoomSmallAdapter() called with: mDataList = [" + dataList + "], mEventListener = [" + eventListener + "]");
        mDataList = dataList;
        mEventListener = eventListener;
    }

    /**
     * The full rebind is what moves the marked state between rows.
     */
    public void setCurrentZoom(float currentZoom) {
        LogUtil.d(TAG, "setCurrentZoom() called with: currentZoom = [" + currentZoom + "]");
        mCurrentZoom = currentZoom;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_focus_zoom_small, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // A null list or out-of-range position leaves the holder untouched.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        final int finalPosition = position;
        // The tolerance is compared as a double, so a float such as 0.9999999 still counts as
        // equal to 1.0.
        if (Math.abs(mDataList.get(position) - mCurrentZoom)<=0.000001 ) {
            // The current row shows one decimal, such as "1.5x", while other rows would show "1x"
            // for the same value.
            viewHolder.tvFocusZoom.setText(String.format(Locale.getDefault(), "%.1f", mDataList.get(position)) + "x");
            viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_FDDA4E));
            // The selected flag is set on every bind in both branches, so a recycled holder never
            // keeps an earlier row's selected state.
            viewHolder.tvFocusZoom.setSelected(true);
        } else {
            // Unlike the larger adapter, the truncated integer keeps the "x", so 2.5 shows "2x".
            viewHolder.tvFocusZoom.setText((int)(mDataList.get(position).floatValue()) + "x");
            viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_999999));
            viewHolder.tvFocusZoom.setSelected(false);
        }
        // Uses the position captured at bind; setCurrentZoom's full rebind keeps it current.
        viewHolder.tvFocusZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventListener != null) {
                    mEventListener.onClick(finalPosition, mDataList.get(finalPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFocusZoom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFocusZoom = (TextView) itemView.findViewById(R.id.tv_focus_zoom_small);
        }
    }

    public interface EventListener {
        void onClick(int position, float value);
    }

    public static class DataInfo {
        public float zoom;
        public boolean isSelected;

        public DataInfo(float zoom, boolean isSelected) {
            this.zoom = zoom;
            this.isSelected = isSelected;
        }
    }
}
