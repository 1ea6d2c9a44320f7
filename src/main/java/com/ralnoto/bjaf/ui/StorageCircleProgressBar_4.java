package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The memory card ring of the device settings page; the same ring as StorageCircleProgressBar_2.
 */
public class StorageCircleProgressBar_4 extends StorageCircleProgressBar_2 {

    public StorageCircleProgressBar_4(Context context) {
        super(context);
    }

    public StorageCircleProgressBar_4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
