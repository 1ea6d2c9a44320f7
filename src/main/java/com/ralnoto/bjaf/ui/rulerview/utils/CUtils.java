package com.ralnoto.bjaf.ui.rulerview.utils;

import android.content.res.Resources;

/**
 * Size helpers for the time ruler. They use the system display metrics, so they need no Context.
 */
public class CUtils {

    /**
     * dp转px
     */
    public static int dip2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 + 0.5, which gives 8 px.
        return (int) (dp * density + 0.5f);
    }
}
