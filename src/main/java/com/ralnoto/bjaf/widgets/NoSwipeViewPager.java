package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping between pages can be turned off; pages then change only through
 * setCurrentItem, and touches go to the page itself.
 */
public class NoSwipeViewPager extends ViewPager {
    private boolean mCanSwipe = true;

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        mCanSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, ViewPager never sees the event, so it neither intercepts nor starts
        // tracking a drag.
        return mCanSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // False leaves the event unconsumed, so it goes on to the parent.
        return mCanSwipe && super.onTouchEvent(ev);
    }
}
