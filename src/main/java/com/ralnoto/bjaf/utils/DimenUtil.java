package com.ralnoto.bjaf.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DimenUtil {

    /**
     * dp转px, rounded to the nearest pixel
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, since the cast only truncates:
        // 10 dp at density 2.75 is 27.5, which gives 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * sp转px, rounded to the nearest pixel
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Same rounding, but with scaledDensity, so the result follows the user's font size
        // setting as well as the screen density.
        return (int) (spValue * fontScale + 0.5f);
    }
}
