package com.ralnoto.bjaf.ui.rulerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.bean.TimeSlot;
import com.ralnoto.bjaf.ui.rulerview.utils.CUtils;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.List;

/**
 * 竖向时间尺滚动组件
 * <p>
 * A vertical list of ten-minute items (see RulerAdapterHorizontal: 320 px each, item 72 is the
 * day's midnight) with a horizontal mark across its middle. The time under the mark is the list
 * start plus the scrolled distance plus half the view height, at 600000 ms per 320 px, so one px
 * is 1875 ms. Dragging reports that time; stopping outside the day puts the ruler back on the
 * nearer day bound.
 */
public class RulerView extends RecyclerView {
    private static final String TAG = "RulerView";
    /**
     * Shared with the adapter, so converting pixels to time here matches the item sizes it lays
     * out.
     */
    private static final int ITEM_SIZE = RulerAdapterHorizontal.ITEM_SIZE;
    private static final long ITEM_MILLIS = RulerAdapterHorizontal.ITEM_MILLIS;
    private static final long HALF_DAY = RulerAdapterHorizontal.HALF_DAY;

    private Paint centerLinePaint = new Paint();
    private int centerLineColor = 0xFF6E9FFF;
    private int centerLineWidth = CUtils.dip2px(2);
    private RulerLayoutManager manager;
    private RulerAdapterHorizontal adapter;
    private OnBarMoveListener onBarMoveListener;
    /**
     * 中线所在的时间
     */
    private long currentTimeMillis;
    /**
     * A time on the day shown; the day bounds come from it.
     */
    private long startTimeMillis;
    /**
     * Set by a drag or fling, cleared when the ruler comes to rest.
     */
    private boolean isUserMoving;
    /**
     * At most one of isOverStart and isOverEnd is set at a time. checkScrollBarSwitch clears both.
     */
    private boolean isOverStart = false;
    private boolean isOverEnd = false;
    private float lastTouchY;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing below runs, so manager and adapter stay null and the ruler
        // is empty.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
            for (int i = 0; i < a.getIndexCount(); i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.RulerView_rulerCenterLineColor) {
                    centerLineColor = a.getColor(attr, centerLineColor);
                } else if (attr == R.styleable.RulerView_rulerCenterLineWidth) {
                    centerLineWidth = a.getDimensionPixelSize(attr, centerLineWidth);
                }
            }
            a.recycle();
            init(context);
        }
    }

    private void init(Context context) {
        centerLinePaint.setAntiAlias(true);
        centerLinePaint.setColor(centerLineColor);
        centerLinePaint.setStrokeWidth(centerLineWidth);

        manager = new RulerLayoutManager(context);
        setLayoutManager(manager);
        adapter = new RulerAdapterHorizontal(context, true);
        setAdapter(adapter);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Layout passes and programmatic moves report no movement; only drags and flings
                // change the time.
                if (dy == 0) {
                    return;
                }
                isUserMoving = true;
                currentTimeMillis = getTimeUnderMark();
                // Past a day bound the scrolling stops (a fling at once); dragging back or
                // checkScrollBarSwitch turns it on again.
                if (currentTimeMillis < DateUtils.getTodayStart(startTimeMillis)) {
                    setIsCanScrollBar(false);
                    isOverStart = true;
                    isOverEnd = false;
                } else if (currentTimeMillis > DateUtils.getTodayEnd(startTimeMillis)) {
                    setIsCanScrollBar(false);
                    isOverStart = false;
                    isOverEnd = true;
                }
                if ((isOverStart || isOverEnd) && getScrollState() == SCROLL_STATE_SETTLING) {
                    stopScroll();
                }
                if (onBarMoveListener != null) {
                    // Content moving down (dy < 0) brings earlier times under the mark.
                    onBarMoveListener.onDragBar(dy < 0, currentTimeMillis);
                    onBarMoveListener.onBarMoving(currentTimeMillis);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the rest that follows a drag or fling is handled. A programmatic scroll
                // ends without callbacks.
                if (newState != SCROLL_STATE_IDLE || !isUserMoving) {
                    return;
                }
                // Cleared before snapping back, so the move made by setCurrentTimeMillis is not
                // taken for a user move.
                isUserMoving = false;
                LogUtil.i(TAG, "onScrollStateChanged: idle, currentTimeMillis = " + currentTimeMillis);
                long dayStart = DateUtils.getTodayStart(startTimeMillis);
                long dayEnd = DateUtils.getTodayEnd(startTimeMillis);
                if (currentTimeMillis < dayStart) {
                    if (onBarMoveListener != null) {
                        onBarMoveListener.onMoveExceedStartTime();
                    }
                    // The listener is told first. dayStart lies on the same day, so the shown day
                    // does not change.
                    setCurrentTimeMillis(dayStart);
                    checkScrollBarSwitch();
                } else if (currentTimeMillis > dayEnd) {
                    if (onBarMoveListener != null) {
                        onBarMoveListener.onMoveExceedEndTime();
                    }
                    setCurrentTimeMillis(dayEnd);
                    checkScrollBarSwitch();
                } else if (onBarMoveListener != null) {
                    onBarMoveListener.onBarMoveFinish(currentTimeMillis);
                }
            }
        });
    }

    /**
     * Time under the mark, from the first child's place in the list.
     */
    private long getTimeUnderMark() {
        // The first child is the topmost item. Its top is 0, or negative when it is partly
        // scrolled out.
        View first = getChildAt(0);
        // With no child laid out, or no adapter position yet, the last known time stands.
        if (first == null) {
            return currentTimeMillis;
        }
        int position = getChildAdapterPosition(first);
        if (position == NO_POSITION) {
            return currentTimeMillis;
        }
        // Example: item 72 with top -100 in an 800 px view gives 23040 + 100 + 400 = 23540 px. At
        // 1875 ms per px that is 12 h 15 min 37.5 s after the list start, so 00:15:37.5.
        long markPx = (long) position * ITEM_SIZE - first.getTop() + getHeight() / 2;
        // Multiplying before dividing keeps whole milliseconds. markPx is a long, so the product
        // cannot overflow.
        return getListStartTime() + markPx * ITEM_MILLIS / ITEM_SIZE;
    }

    /**
     * The list starts 12 hours before the shown day's midnight.
     */
    private long getListStartTime() {
        return DateUtils.getTodayStart(startTimeMillis) - HALF_DAY;
    }

    /**
     * Scrolls the ruler so that the time lies under the mark. The day shown becomes the day of
     * this time.
     */
    public synchronized void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
        // The shown day follows the new time, so a time on another day switches days.
        startTimeMillis = currentTimeMillis;
        // Before init has run, only the fields are set.
        if (manager == null) {
            return;
        }
        // This is the inverse of getTimeUnderMark: 00:15:37.5 in an 800 px view gives 23540 - 400
        // = 23140 px, which is item 72 at offset -100.
        long topPx = (currentTimeMillis - getListStartTime()) * ITEM_SIZE / ITEM_MILLIS - getHeight() / 2;
        // A time less than half a view height after the list start cannot be centred. The list
        // then starts at its top, and the mark shows a later time.
        if (topPx < 0) {
            topPx = 0;
        }
        // A negative offset puts the item's top above the view's top edge.
        manager.scrollToPositionWithOffset((int) (topPx / ITEM_SIZE), (int) -(topPx % ITEM_SIZE));
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setVedioTimeSlot(List<TimeSlot> vedioTimeSlot) {
        adapter.setVedioTimeSlot(vedioTimeSlot);
    }

    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        this.onBarMoveListener = onBarMoveListener;
    }

    /**
     * Stops a running fling.
     */
    public void closeMove() {
        stopScroll();
    }

    /**
     * Turns scrolling back on after it stopped at a day bound.
     */
    public void checkScrollBarSwitch() {
        if (isOverEnd || isOverStart) {
            if (!manager.canScrollVertically()) {
                setIsCanScrollBar(true);
            }
            isOverStart = false;
            isOverEnd = false;
        }
    }

    private void setIsCanScrollBar(boolean isCanScrollBar) {
        if (manager != null) {
            manager.setIsCanScrollVertically(isCanScrollBar);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (manager != null) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Finger moving down brings earlier times, which frees the ruler from the end
                    // bound; moving up frees it from the start bound.
                    float y = e.getY();
                    if ((y > lastTouchY && isOverEnd) || (y < lastTouchY && isOverStart)) {
                        checkScrollBarSwitch();
                    }
                    lastTouchY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A list that cannot scroll ignores the release, so the drag that stopped at
                    // a bound is ended here; coming to rest puts the ruler back on the bound.
                    if (!manager.canScrollVertically()) {
                        stopScroll();
                    }
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mark sits at half the height, so a new height moves it; the time is put back under it.
        if (h != oldh && startTimeMillis != 0) {
            setCurrentTimeMillis(currentTimeMillis);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The mark is drawn after the items so it stays on top.
        super.draw(canvas);
        canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, centerLinePaint);
    }

    /**
     * Turning vertical scrolling off here is what stops the ruler at a day bound. While it is off,
     * drags and flings move nothing.
     */
    private static class RulerLayoutManager extends LinearLayoutManager {
        private boolean isCanScrollVertically = true;

        RulerLayoutManager(Context context) {
            // Top-to-bottom order, so later times lie further down.
            super(context, VERTICAL, false);
        }

        @Override
        public boolean canScrollVertically() {
            return isCanScrollVertically;
        }

        void setIsCanScrollVertically(boolean isCanScrollVertically) {
            this.isCanScrollVertically = isCanScrollVertically;
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            // IndexOutOfBoundsException from layout is printed and that layout pass is dropped.
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
