package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The storage ring of the cloud storage page; the same ring as StorageCircleProgressBar_2.
 */
public class StorageCircleProgressBar_3 extends StorageCircleProgressBar_2 {

    public StorageCircleProgressBar_3(Context context) {
        super(context);
    }

    public StorageCircleProgressBar_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
