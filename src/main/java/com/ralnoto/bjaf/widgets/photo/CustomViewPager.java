package com.ralnoto.bjaf.widgets.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the photo viewer. Pinching a PhotoView with two fingers can leave ViewPager with a
 * pointer index it no longer has ("pointerIndex out of range"); such an event is dropped instead
 * of crashing. While a zoomed photo can still pan sideways, the pager leaves the drag to it.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A stale pointer index makes ViewPager throw IllegalArgumentException; the event is then
        // treated as not intercepted.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The dropped event counts as unhandled; the next events of the gesture are still
            // passed to ViewPager.
            e.printStackTrace();
            return false;
        }
    }
}
