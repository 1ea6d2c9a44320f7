package com.ralnoto.bjaf.ui.nearbydevice;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnoto.bjaf.widgets.NoSwipeViewPager;

/**
 * Pager of the device list and album pages; swiping between pages can be turned off, which is
 * what NoSwipeViewPager does.
 */
public class NearbyDeviceViewPage extends NoSwipeViewPager {

    public NearbyDeviceViewPage(Context context) {
        super(context);
    }

    public NearbyDeviceViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可以左右滑动
     */
    public void setCanSlide(boolean canSlide) {
        // This only forwards to setCanSwipe.
        setCanSwipe(canSlide);
    }
}
