/*
 * Shows a list of zoom levels as round labels and marks the entry matching the current zoom:
 * setCurrentZoom stores the value and rebinds every row, and onBindViewHolder compares each Float
 * in the list against it. The matching row gets a larger 35dp label with one decimal and an "x",
 * while the rest show a 23dp integer label. Taps and long presses go to EventListener with the
 * bound position and zoom value, unless setClickEnable(false) has turned input off.
 */
package com.ralnoto.bjaf.adapters;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.widgets.CustomLongClickTextView;

import java.util.List;
import java.util.Locale;

public class FocusZoomAdapter extends RecyclerView.Adapter<FocusZoomAdapter.ViewHolder> {
    private static final String TAG = "FocusZoomAdapter";
    /**
     * Zoom values in display order; the list object is shared with the caller, not copied, and a
     * null list gives zero items.
     */
    private List<Float> mDataList;
    private EventListener mEventListener;
    /**
     * Zoom that is drawn highlighted; it starts at 0, so nothing is highlighted unless the list
     * holds 0.
     */
    private float mCurrentZoom = 0;
    /**
     * Read when a click arrives, not at bind time, so toggling it needs no rebind.
     */
    private boolean mIsClickEnable = true;

    public FocusZoomAdapter(List<Float> dataList, EventListener eventListener) {
        Log.d(TAG, "FocusZoomAdapter() called with: mDataList = [" + dataList + "], mEventListener = [" + eventListener + "]");
        mDataList = dataList;
        mEventListener = eventListener;
    }

    /**
     * Calls notifyDataSetChanged so every visible row rebinds and the highlight moves to the new
     * match.
     */
    public void setCurrentZoom(float currentZoom) {
        Log.d(TAG, "setCurrentZoom() called with: currentZoom = [" + currentZoom + "]");
        mCurrentZoom = currentZoom;
        notifyDataSetChanged();
    }

    public void setClickEnable(boolean clickEnable) {
        mIsClickEnable = clickEnable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_focus_zoom, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Guards against a null list or a stale position, leaving the recycled view as it was.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        final int finalPosition = position;
        // Floats are compared with a tolerance, so a value computed as 1.9999999 still matches a
        // list entry of 2.0.
        float delta = 0.000001f;
        if (Math.abs(mDataList.get(position) - mCurrentZoom) <= delta) {
            // For example, a current zoom of 2.5 shows "2.5x"; the decimal separator follows the
            // device locale, so some locales show "2,5x".
            viewHolder.tvFocusZoom.setText(String.format(Locale.getDefault(), "%.1f", mDataList.get(position)) + "x");
            viewHolder.tvFocusZoom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_FDDA4E));
            int widthAndHeight = DimenUtil.dp2px(viewHolder.tvFocusZoom.getContext(), 35);
            viewHolder.tvFocusZoom.setWidth(widthAndHeight);
            viewHolder.tvFocusZoom.setHeight(widthAndHeight);
        } else {
            // The cast truncates toward zero, so 2.5 shows "2" and 0.6 shows "0" when not current,
            // with no "x" suffix.
            viewHolder.tvFocusZoom.setText((int)(mDataList.get(position).floatValue()) + "");
            viewHolder.tvFocusZoom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            viewHolder.tvFocusZoom.setTextColor(viewHolder.tvFocusZoom.getContext().getResources().getColor(R.color.color_invariant_ffffff));
            int widthAndHeight = DimenUtil.dp2px(viewHolder.tvFocusZoom.getContext(), 23);
            viewHolder.tvFocusZoom.setWidth(widthAndHeight);
            viewHolder.tvFocusZoom.setHeight(widthAndHeight);
        }

        // The listener reads the position captured at bind time, which stays correct because
        // setCurrentZoom rebinds every row.
        viewHolder.tvFocusZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsClickEnable) {
                    return;
                }
                if (mEventListener != null) {
                    mEventListener.onClick(finalPosition, mDataList.get(finalPosition));
                }
            }
        });

        // Set again on each bind because holders are recycled and this custom widget holds its own
        // delay.
        viewHolder.tvFocusZoom.setCustomLongClickDelayMillis(300);
        viewHolder.tvFocusZoom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true while disabled still consumes the long press, so the view does
                // not also fire a click for it.
                if (!mIsClickEnable) {
                    return true;
                }
                if (mEventListener != null) {
                    mEventListener.onLongClick(finalPosition, mDataList.get(finalPosition));
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cast to the custom widget type because the long-click delay setter exists only there.
         */
        CustomLongClickTextView tvFocusZoom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvFocusZoom = (CustomLongClickTextView) itemView.findViewById(R.id.tv_focus_zoom);
        }
    }

    /**
     * Both callbacks get the list index and its zoom value; onLongClick fires only after the
     * custom delay.
     */
    public interface EventListener {
        void onClick(int position, float zoom);
        void onLongClick(int position, float zoom);
    }

    /**
     * Pairs a zoom with a selection flag; the adapter itself reads only the Float list, never this
     * type.
     */
    public static class DataInfo {
        public float zoom;
        public boolean isSelected;

        public DataInfo(float zoom, boolean isSelected) {
            this.zoom = zoom;
            this.isSelected = isSelected;
        }
    }
}
