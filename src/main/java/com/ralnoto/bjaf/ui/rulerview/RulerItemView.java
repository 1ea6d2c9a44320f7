package com.ralnoto.bjaf.ui.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.ui.rulerview.bean.ScaleMode;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.CUtils;
import com.ralnoto.sdk.defines.Defines;

import java.util.ArrayList;
import java.util.List;

/**
 * One ten-minute item of the vertical time ruler: recorded spans are painted over the item, a
 * tick is drawn for every minute (long at the item start, medium at five minutes) and the item
 * start is labelled "HH:mm". In hour scale only items starting on a whole hour get a label.
 * Time runs along the item's height; RulerItemViewHorizontal runs it along the width.
 */
public class RulerItemView extends View {
    private static final String TAG = "RulerItemView";
    private static final long ITEM_MILLIS = 10 * 60 * 1000;
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    private static final int SLOT_COLOR_NORMAL = 0x806E9FFF;
    private static final int SLOT_COLOR_ALARM = 0x80FF8A65;

    private final boolean isHorizontal;
    private Paint scalePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint slotPaint = new Paint();
    /**
     * Offset of the item start from the displayed day's midnight; negative for the hours before it.
     */
    private long itemStartOffset;
    private ScaleMode scaleMode = ScaleMode.KEY_MINUTE;
    private List<TimeSlot> timeSlots = new ArrayList<>();

    public RulerItemView(Context context) {
        this(context, null);
    }

    public RulerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    RulerItemView(Context context, AttributeSet attrs, boolean isHorizontal) {
        super(context, attrs);
        this.isHorizontal = isHorizontal;
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(0xFFB4B4B4);
        scalePaint.setStrokeWidth(CUtils.dip2px(1));
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(CUtils.dip2px(11));
        slotPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets what the item shows; itemStartOffset is the item start in ms from the day's midnight.
     */
    void setItem(long itemStartOffset, ScaleMode scaleMode, List<TimeSlot> timeSlots) {
        this.itemStartOffset = itemStartOffset;
        this.scaleMode = scaleMode;
        // The list is not copied: every item of one adapter shares its list.
        this.timeSlots = timeSlots;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // length runs along the time axis, depth across it
        float length = isHorizontal ? getWidth() : getHeight();
        float depth = isHorizontal ? getHeight() : getWidth();
        // Before layout nothing is drawn, which also keeps pxPerMs above 0.
        if (length <= 0) {
            return;
        }
        // Example: a 320 px item gives 320 / 600,000 px per ms, about 0.53 px a second.
        float pxPerMs = length / ITEM_MILLIS;

        // Recorded spans: only the part that falls inside this item's ten minutes is painted.
        for (TimeSlot slot : timeSlots) {
            // A slot from minute 5 to minute 25 paints only minutes 10 to 20 of the item that
            // starts at minute 10.
            long from = Math.max(slot.getStartOffset(), itemStartOffset);
            long to = Math.min(slot.getEndOffset(), itemStartOffset + ITEM_MILLIS);
            if (from >= to) {
                continue;
            }
            // Motion and alarm recordings get the alarm colour; every other type gets the normal
            // colour.
            boolean isAlarm = slot.getType() == Defines.FILE_TYPE_MOTION || slot.getType() == Defines.FILE_TYPE_ALARM;
            slotPaint.setColor(isAlarm ? SLOT_COLOR_ALARM : SLOT_COLOR_NORMAL);
            float a = (from - itemStartOffset) * pxPerMs;
            float b = (to - itemStartOffset) * pxPerMs;
            if (isHorizontal) {
                canvas.drawRect(a, 0, b, depth, slotPaint);
            } else {
                canvas.drawRect(0, a, depth, b, slotPaint);
            }
        }

        boolean isHourScale = scaleMode == ScaleMode.KEY_HOUSE;
        // With a 120 px depth the ticks are 30 px at the start, 20 px at five minutes and 10 px
        // elsewhere.
        float longTick = depth / 4f;
        // In hour scale the items are narrow, so only the item start gets a tick.
        int ticks = isHourScale ? 1 : 10;
        for (int i = 0; i < ticks; i++) {
            // Ten ticks across ten minutes puts one tick on every minute.
            float pos = i * length / 10f;
            float tick = i == 0 ? longTick : (i == 5 ? longTick * 2 / 3 : longTick / 3);
            if (isHorizontal) {
                canvas.drawLine(pos, 0, pos, tick, scalePaint);
            } else {
                canvas.drawLine(0, pos, tick, pos, scalePaint);
            }
        }

        // Time of day at the item start; items before midnight show the previous day's hours.
        long timeOfDay = ((itemStartOffset % ONE_DAY) + ONE_DAY) % ONE_DAY;
        int hour = (int) (timeOfDay / (60 * 60 * 1000));
        int minute = (int) (timeOfDay / (60 * 1000) % 60);
        // In hour scale only items starting at :00 get a label.
        if (isHourScale && minute != 0) {
            return;
        }
        String label = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute);
        if (isHorizontal) {
            canvas.drawText(label, CUtils.dip2px(2), longTick + textPaint.getTextSize(), textPaint);
        } else {
            // The baseline one text size down keeps the label inside the item's top edge.
            canvas.drawText(label, longTick + CUtils.dip2px(4), textPaint.getTextSize(), textPaint);
        }
    }
}
