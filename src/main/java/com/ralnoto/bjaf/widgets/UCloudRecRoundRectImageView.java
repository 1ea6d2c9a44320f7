package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Thumbnail of the cloud recording lists: a CustomRoundAngleImageView with 4dp corners.
 */
public class UCloudRecRoundRectImageView extends CustomRoundAngleImageView {

    public UCloudRecRoundRectImageView(Context context) {
        // Goes through the two-argument constructor so the corner size always applies.
        this(context, null);
    }

    public UCloudRecRoundRectImageView(Context context, AttributeSet attrs) {
        // 4 is the corner size in dp.
        super(context, attrs, 4);
    }
}
