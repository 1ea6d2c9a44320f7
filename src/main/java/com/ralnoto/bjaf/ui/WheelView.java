package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ralnoto.bjaf.utils.DimenUtil;

import java.util.ArrayList;

/**
 * 滚轮选择控件
 * <p>
 * Shows five rows of a string list; the row between the two divider lines is the selection.
 * Dragging scrolls the list (selecting is called whenever another row reaches the middle), and on
 * release it flings, then settles on the nearest row and calls endSelect with that row's index and
 * text. A cyclic wheel wraps from the last row to the first; otherwise it stops at the ends.
 */
public class WheelView extends View {
    private static final String TAG = "WheelView";
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int SETTLE_DURATION = 200;

    private ArrayList<String> itemList = new ArrayList<>();
    /**
     * Position of the list at the middle row, in rows: 2.0 means row 2 sits exactly in the middle.
     */
    private float position;
    private int selectedIndex;
    private boolean isCyclic;
    private OnSelectListener onSelectListener;

    private Paint selectedPaint = new Paint();
    private Paint normalPaint = new Paint();
    private Paint linePaint = new Paint();
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private boolean isSettling;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFF333333);
        selectedPaint.setTextSize(DimenUtil.sp2px(context, 18));
        normalPaint.setAntiAlias(true);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xFF999999);
        normalPaint.setTextSize(DimenUtil.sp2px(context, 15));
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(DimenUtil.dp2px(context, 1));
    }

    /**
     * 设置数据，选中第一项
     */
    public void setData(ArrayList<String> data) {
        // A null list becomes an empty wheel. The caller's list is kept, not copied.
        itemList = data != null ? data : new ArrayList<String>();
        scroller.forceFinished(true);
        isSettling = false;
        position = 0;
        selectedIndex = 0;
        invalidate();
    }

    /**
     * Replaces the rows and keeps the selected index, moved onto the last row when the new list
     * is shorter.
     */
    public void refreshData(ArrayList<String> data) {
        itemList = data != null ? data : new ArrayList<String>();
        // Example: selected index 7 with a new list of 5 rows gives 4. An empty list gives 0.
        if (selectedIndex >= itemList.size()) {
            selectedIndex = Math.max(itemList.size() - 1, 0);
        }
        scroller.forceFinished(true);
        isSettling = false;
        position = selectedIndex;
        invalidate();
    }

    /**
     * Selects the row without calling the listener; an index outside the list is ignored.
     */
    public void setDefault(int index) {
        // The listener is not called here.
        if (index < 0 || index >= itemList.size()) {
            return;
        }
        scroller.forceFinished(true);
        isSettling = false;
        selectedIndex = index;
        position = index;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        isCyclic = cyclic;
        invalidate();
    }

    /**
     * Text of the selected row, "" when the wheel has no rows.
     */
    public String getSelectedText() {
        // This returns "" for an empty list, including after refreshData with no rows.
        if (selectedIndex < 0 || selectedIndex >= itemList.size()) {
            return "";
        }
        return itemList.get(selectedIndex);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Each row is a fifth of the content height, so 500 px gives 100 px rows. Before layout the
     * height is 0, so 40dp is used and the divisions in moveBy never divide by zero.
     */
    private int getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return DimenUtil.dp2px(getContext(), DEFAULT_ITEM_HEIGHT_DP);
        }
        return height / VISIBLE_ITEMS;
    }

    /**
     * Row index for a row number that may lie outside the list; -1 when a non-cyclic wheel has
     * no such row.
     */
    private int toIndex(int row) {
        int size = itemList.size();
        if (size == 0) {
            return -1;
        }
        if (isCyclic) {
            // The double modulo also wraps negative rows: row -1 with 5 rows gives ((-1 % 5) + 5)
            // % 5 = 4.
            return ((row % size) + size) % size;
        }
        return (row < 0 || row >= size) ? -1 : row;
    }

    /**
     * Moves the list by a number of rows, stopping at the ends unless cyclic, and reports a new
     * row reaching the middle.
     */
    private void moveBy(float rows) {
        position += rows;
        if (!isCyclic) {
            // A non-cyclic list is clamped to 0..size-1. An empty list clamps to 0.
            position = Math.max(0, Math.min(position, Math.max(itemList.size() - 1, 0)));
        }
        // The selection changes once the middle is half a row past a row: a position of 2.5 rounds
        // to 3.
        int index = toIndex(Math.round(position));
        if (index >= 0 && index != selectedIndex) {
            selectedIndex = index;
            if (onSelectListener != null) {
                onSelectListener.selecting(selectedIndex, itemList.get(selectedIndex));
            }
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest row; the selection ends when it gets there.
     */
    private void settle() {
        int itemHeight = getItemHeight();
        // Distance in px to the nearest row. With position 2.3 and 100 px rows it is round(-0.3 *
        // 100) = -30.
        int distance = Math.round((Math.round(position) - position) * itemHeight);
        if (distance == 0) {
            endSelect();
            return;
        }
        isSettling = true;
        // The scroller works in px. computeScroll turns its y back into rows.
        scroller.startScroll(0, Math.round(position * itemHeight), 0, distance, SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    private void endSelect() {
        isSettling = false;
        position = Math.round(position);
        // On a non-cyclic wheel the index is -1 only for an empty list, and then no listener is
        // called.
        int index = toIndex((int) position);
        if (index < 0) {
            return;
        }
        // A cyclic wheel is brought back into 0..size-1 so the position never grows without bound.
        position = index;
        selectedIndex = index;
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.endSelect(selectedIndex, itemList.get(selectedIndex));
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        // The scroller's absolute y becomes a row delta, so moveBy also applies clamping and
        // selecting.
        moveBy(scroller.getCurrY() / (float) getItemHeight() - position);
        // endSelect runs only while isSettling holds. ACTION_DOWN and the setters clear it.
        if (scroller.isFinished()) {
            if (isSettling) {
                endSelect();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemList.isEmpty()) {
            // Returning false on ACTION_DOWN means no later events of that gesture reach the
            // wheel.
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                isSettling = false;
                lastY = event.getY();
                if (getParent() != null) {
                    // A scrolling parent must not take the drag from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up brings later rows to the middle.
                moveBy((lastY - event.getY()) / getItemHeight());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in px per second, capped at the system's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                // The tracker is recycled after every gesture and obtained again by the next one.
                velocityTracker.recycle();
                velocityTracker = null;
                int itemHeight = getItemHeight();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // A cyclic wheel gets a practically unbounded range. Half the int limits
                    // leaves headroom around them.
                    int minY = isCyclic ? Integer.MIN_VALUE / 2 : 0;
                    int maxY = isCyclic ? Integer.MAX_VALUE / 2 : (itemList.size() - 1) * itemHeight;
                    // The velocity is negated because a finger moving up (negative velocity) must
                    // raise the position, as in ACTION_MOVE.
                    scroller.fling(0, Math.round(position * itemHeight), 0, (int) -velocityY, 0, 0, minY, maxY);
                    // The fling's end is moved onto a row, so it settles where it stops.
                    scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight);
                    // This makes computeScroll end the fling with endSelect.
                    isSettling = true;
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content the wheel is five 40dp rows plus padding.
        int height = resolveSize(DimenUtil.dp2px(getContext(), DEFAULT_ITEM_HEIGHT_DP) * VISIBLE_ITEMS
                + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // The two dividers lie half a row above and below the centre, framing the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int middleRow = Math.round(position);
        // One extra row is drawn beyond each edge, so rows partly in view show while moving. With
        // the middle at row 2 this draws rows -1 to 5.
        for (int row = middleRow - VISIBLE_ITEMS / 2 - 1; row <= middleRow + VISIBLE_ITEMS / 2 + 1; row++) {
            int index = toIndex(row);
            if (index < 0) {
                continue;
            }
            float y = centerY + (row - position) * itemHeight;
            Paint paint = row == middleRow ? selectedPaint : normalPaint;
            // Rows fade toward the top and bottom edges.
            float distance = Math.min(Math.abs(row - position) / (VISIBLE_ITEMS / 2f + 1), 1f);
            paint.setAlpha((int) (255 * (1f - distance * 0.7f)));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The baseline is shifted by half the ascent plus descent, so the text is centred
            // vertically on y.
            canvas.drawText(itemList.get(index), centerX, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    /**
     * 选择监听
     */
    public interface OnSelectListener {
        /**
         * The wheel came to rest on a row.
         *
         * @param id   index of the row in the list
         * @param text text of the row
         */
        void endSelect(int id, String text);

        /**
         * Another row reached the middle while the wheel moves.
         */
        void selecting(int id, String text);
    }
}
