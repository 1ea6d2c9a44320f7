/*
 * Stand-in for Android-PickerView's WheelView (not served by any registry): a vertical wheel that
 * lists items (their toString() plus a label), is dragged or flung to an item, snaps to it, and
 * shows the chosen item in the middle row between two lines.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a list of items as a vertical wheel that is dragged, flung or tapped to a row and snaps to
 * it; the stub takes a plain List through setItems, while the library's WheelView takes a
 * WheelAdapter through setAdapter.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;

    private List<?> mItems = new ArrayList<>();
    private String mLabel = "";
    private int mTextColorCenter = 0xFF2A2A2A;
    private int mTextColorOut = 0xFFA8A8A8;
    private float mLineSpacingMultiplier = 1.6f;
    /** Offset of the wheel in pixels; item i is in the middle at i * item height. */
    private float mScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mLinePaint.setColor(0xFFD5D5D5);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                mScrollY = clamp(mScrollY + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, 0, maxScroll());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the middle turns the wheel to it.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                setCurrentItem(getCurrentItem() + rows);
                return true;
            }
        });
    }

    public void setItems(List<?> items) {
        mItems = items == null ? new ArrayList<>() : items;
        mScroller.forceFinished(true);
        mScrollY = clamp(mScrollY);
        snap();
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mScrollY = clamp(index * itemHeight());
        invalidate();
    }

    public int getCurrentItem() {
        if (mItems.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(mItems.size() - 1, Math.round(mScrollY / itemHeight())));
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        int index = getCurrentItem();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        mScrollY = clamp(index * itemHeight());
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return Math.max(1f, (fm.descent - fm.ascent) * mLineSpacingMultiplier);
    }

    private int maxScroll() {
        return (int) (Math.max(0, mItems.size() - 1) * itemHeight());
    }

    /**
     * Scrolling stops at the first and last item, so this stub's wheel never loops, unlike the
     * library's WheelView, which can be made cyclic with setCyclic.
     */
    private float clamp(float y) {
        return Math.max(0, Math.min(maxScroll(), y));
    }

    private void snap() {
        mScrollY = getCurrentItem() * itemHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (Object item : mItems) {
            maxText = Math.max(maxText, mPaint.measureText(item + mLabel));
        }
        int width = resolveSize((int) maxText + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            snapAnimated();
        }
        return handled || super.onTouchEvent(event);
    }

    private void snapAnimated() {
        int target = (int) (getCurrentItem() * itemHeight());
        mScroller.startScroll(0, (int) mScrollY, 0, target - (int) mScrollY, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = clamp(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                snap();
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Rows are drawn flat and at full size in this stub, unlike the library's WheelView, which
     * bends them round a cylinder so that rows shrink towards the top and bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int first = (int) Math.floor(mScrollY / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        int last = first + VISIBLE_ITEMS + 2;
        for (int i = Math.max(0, first); i <= Math.min(mItems.size() - 1, last); i++) {
            float y = centerY + i * itemHeight - mScrollY;
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            mPaint.setColor(center ? mTextColorCenter : mTextColorOut);
            canvas.drawText(mItems.get(i) + mLabel, centerX, y + baselineShift, mPaint);
        }
    }
}
