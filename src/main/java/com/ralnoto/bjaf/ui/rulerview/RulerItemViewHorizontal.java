package com.ralnoto.bjaf.ui.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One ten-minute item of a horizontal time ruler: the same drawing as RulerItemView with time
 * running along the width.
 */
public class RulerItemViewHorizontal extends RulerItemView {

    /**
     * For creating the item from code; it then has no layout attributes.
     */
    public RulerItemViewHorizontal(Context context) {
        this(context, null);
    }

    public RulerItemViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
