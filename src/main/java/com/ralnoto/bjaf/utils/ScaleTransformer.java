/*
 * Scales and fades ViewPager pages as they move off centre. Pages beyond one page width sit at 0.8
 * scale and 0.6 alpha, and nearer pages grow linearly to full scale at the centre.
 */
package com.ralnoto.bjaf.utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleTransformer implements ViewPager.PageTransformer {

    /**
     * 最小的缩放值
     */
    private static final float MIN_SCALE = 0.8f;
    /**
     * 最小的透明值
     */
    private static final float MIN_ALPHA = 0.6f;

    public ScaleTransformer() {}

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            /**
             * 不在可见范围内,缩到最小
             */
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            // [-1,1]
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Scale runs linearly from 1 at position 0 to 0.8 at plus or minus 1. Example:
            // position -0.5 gives 1 + 0.2 × -0.5 = 0.9.
            if (position < 0) {
                /**
                 * 左边的View,从1到0.8
                 */
                float scaleX = 1 + (1 - MIN_SCALE) * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            } else {
                /**
                 * 右边的View,从0.8到1
                 */
                float scaleX = 1 - (1 - MIN_SCALE) * position;
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
            }

            // Alpha follows scaleFactor, which reaches its floor of 0.8 once |position| is 0.2.
            // Example: position 0.1 gives scaleFactor 0.9 and alpha 0.6 + 0.5 × 0.4 = 0.8, while
            // position 0.5 already gives 0.6.
            view.setAlpha(MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
