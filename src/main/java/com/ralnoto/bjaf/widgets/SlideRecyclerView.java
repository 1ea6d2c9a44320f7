/*
 * Three overrides share the current row, menu width, down point and sliding flag.
 * onInterceptTouchEvent records the down point and the row under it, and claims the gesture once a
 * sideways move beats both the slop and the vertical move. onTouchEvent then scrolls that row and,
 * on release, chooses open or closed. computeScroll steps the Scroller that animates the snap. A
 * row that is not a ViewGroup, or has no second child, gets a menu width of 0 and never slides.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表
 * <p>
 * A vertical list whose rows slide left to show a menu. A row is a ViewGroup whose last child is
 * the menu, laid out past the row's right edge. A sideways drag scrolls the row by up to the
 * menu's width; on release it opens fully when dragged past half the menu or flung left, and
 * closes otherwise. Touching another row or scrolling the list closes an open row.
 */
public class SlideRecyclerView extends RecyclerView {
    private static final int SNAP_DURATION = 200;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * The row being slid or left open.
     */
    private ViewGroup mSlideView;
    private int mMenuWidth;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mIsSliding;
    private final Rect mTouchFrame = new Rect();

    public SlideRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mScroller = new Scroller(context);
    }

    /**
     * Walks the children from last to first, so where rows overlap, the one drawn on top wins;
     * only visible ViewGroups count. Returns null between or outside rows.
     */
    private ViewGroup findRowUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child instanceof ViewGroup) {
                child.getHitRect(mTouchFrame);
                if (mTouchFrame.contains((int) x, (int) y)) {
                    return (ViewGroup) child;
                }
            }
        }
        return null;
    }

    private void smoothScrollRowTo(int x) {
        if (mSlideView == null) {
            return;
        }
        int start = mSlideView.getScrollX();
        // The snap starts from wherever the row is now: a row at 130 snapping open on a 200-wide
        // menu scrolls 70 pixels over 200 ms.
        mScroller.startScroll(start, 0, x - start, 0, SNAP_DURATION);
        invalidate();
    }

    /**
     * Closes the open row, if any.
     */
    private void closeMenu() {
        if (mSlideView != null && mSlideView.getScrollX() != 0) {
            smoothScrollRowTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    if (mSlideView != null) {
                        mSlideView.scrollTo(mScroller.getFinalX(), 0);
                    }
                }
                mDownX = mLastX = x;
                mDownY = y;
                ViewGroup row = findRowUnder(x, y);
                if (mSlideView != null && mSlideView != row) {
                    // Touching another row closes the open one at once.
                    mSlideView.scrollTo(0, 0);
                }
                mSlideView = row;
                // The last child is taken as the menu; no row, or a row with one child, gives 0,
                // and then the move branch below never claims the gesture.
                mMenuWidth = (row != null && row.getChildCount() > 1) ? row.getChildAt(row.getChildCount() - 1).getWidth() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mDownX;
                float dy = y - mDownY;
                // With a slop of 8, a move of dx -20, dy 5 claims the gesture, while dx -20, dy 30
                // falls through to the list's own vertical handling.
                if (mMenuWidth > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mIsSliding = true;
                    mLastX = x;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mIsSliding || mSlideView == null) {
            // While not sliding, a vertical drag past the slop snaps any open row shut as the list
            // scrolls.
            if (e.getAction() == MotionEvent.ACTION_MOVE && Math.abs(e.getY() - mDownY) > mTouchSlop) {
                closeMenu();
            }
            return super.onTouchEvent(e);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(e);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes mLastX minus x positive, which raises scrollX and
                // reveals more menu; the clamp keeps it between 0 and the menu width.
                int scrollX = (int) (mSlideView.getScrollX() + mLastX - e.getX());
                mSlideView.scrollTo(Math.max(0, Math.min(scrollX, mMenuWidth)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocityX = mVelocityTracker.getXVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                boolean open;
                // A fast fling decides by direction alone, so a short leftward flick opens the
                // row; otherwise the row opens once half the menu shows, e.g. scroll 100 of 200.
                if (Math.abs(velocityX) > mMinFlingVelocity) {
                    open = velocityX < 0;
                } else {
                    open = mSlideView.getScrollX() >= mMenuWidth / 2;
                }
                smoothScrollRowTo(open ? mMenuWidth : 0);
                mIsSliding = false;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // This runs on each redraw and stops invalidating once the Scroller has finished.
        if (mScroller.computeScrollOffset() && mSlideView != null) {
            mSlideView.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
