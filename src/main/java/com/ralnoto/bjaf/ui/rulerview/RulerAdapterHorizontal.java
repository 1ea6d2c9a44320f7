package com.ralnoto.bjaf.ui.rulerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.databinding.ItemPlaybackTimerulerHorizontalBinding;
import com.ralnoto.bjaf.databinding.ItemPlaybackTimerulerVerticalBinding;
import com.ralnoto.bjaf.ui.rulerview.bean.ScaleMode;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the time ruler, ten minutes each and (320 + zoom) px long. The list starts 12 hours
 * before the day's midnight and runs 48 hours: item 72 is the day's start, item 216 its end, and
 * the half days on either side let the mark reach both ends. The public constructor gives
 * horizontal items (item_playback_timeruler_horizontal); RulerView uses the vertical ones.
 */
public class RulerAdapterHorizontal extends RecyclerView.Adapter<RulerAdapterHorizontal.RulerViewHolder> {
    /**
     * 12 * 6 * 4 = 288 ten-minute items, which is 48 hours.
     */
    static final int ITEM_COUNT = 12 * 6 * 4;
    /**
     * 600,000 ms per item.
     */
    static final long ITEM_MILLIS = 10 * 60 * 1000;
    /**
     * 43,200,000 ms, the 12 hours shown before midnight.
     */
    static final long HALF_DAY = 12 * 60 * 60 * 1000L;
    static final int ITEM_SIZE = 320;

    private final Context context;
    private final boolean isVertical;
    private float zoom;
    private ScaleMode scaleMode = ScaleMode.KEY_MINUTE;
    private List<TimeSlot> vedioTimeSlot = new ArrayList<>();
    private int viewHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public RulerAdapterHorizontal(Context context) {
        this(context, false);
    }

    RulerAdapterHorizontal(Context context, boolean isVertical) {
        this.context = context;
        this.isVertical = isVertical;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        // notifyDataSetChanged rebinds every item, so all sizes and marks follow the new zoom.
        notifyDataSetChanged();
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        notifyDataSetChanged();
    }

    public void setVedioTimeSlot(List<TimeSlot> vedioTimeSlot) {
        // A copy is kept, so the caller may reuse its list.
        this.vedioTimeSlot = new ArrayList<>(vedioTimeSlot);
        notifyDataSetChanged();
    }

    /**
     * Height of the horizontal items in px.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RulerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isVertical) {
            ItemPlaybackTimerulerVerticalBinding binding = ItemPlaybackTimerulerVerticalBinding.inflate(inflater, parent, false);
            return new RulerViewHolder(binding.getRoot(), binding.rivRulerItem);
        }
        ItemPlaybackTimerulerHorizontalBinding binding = ItemPlaybackTimerulerHorizontalBinding.inflate(inflater, parent, false);
        return new RulerViewHolder(binding.getRoot(), binding.rivRulerItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RulerViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (isVertical) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // zoom is added to every item, in px. A zoom of 80 makes ten minutes 400 px long.
            lp.height = (int) (ITEM_SIZE + zoom);
        } else {
            lp.width = (int) (ITEM_SIZE + zoom);
            lp.height = viewHeight;
        }
        holder.itemView.setLayoutParams(lp);
        // Item 0 starts at -12 h, item 72 at 0 and item 287 at 287 * 600,000 - 43,200,000 =
        // 129,000,000 ms, which is 35:50.
        holder.rulerItemView.setItem(position * ITEM_MILLIS - HALF_DAY, scaleMode, vedioTimeSlot);
    }

    @Override
    public int getItemCount() {
        return ITEM_COUNT;
    }

    static class RulerViewHolder extends RecyclerView.ViewHolder {
        final RulerItemView rulerItemView;

        RulerViewHolder(View itemView, RulerItemView rulerItemView) {
            super(itemView);
            this.rulerItemView = rulerItemView;
        }
    }
}
