package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Thumbnail of the album and demo lists: a CustomRoundAngleImageView with 4dp corners.
 */
public class AlbumRoundRectImageView extends CustomRoundAngleImageView {

    public AlbumRoundRectImageView(Context context) {
        this(context, null);
    }

    public AlbumRoundRectImageView(Context context, AttributeSet attrs) {
        // Passes 4dp to the protected constructor; the two-argument parent constructor would give
        // 8dp.
        super(context, attrs, 4);
    }
}
