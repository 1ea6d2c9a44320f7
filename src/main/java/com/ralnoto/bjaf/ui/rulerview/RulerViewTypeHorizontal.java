package com.ralnoto.bjaf.ui.rulerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal time ruler of the landscape players; it is RulerViewHorizontal under the name
 * those layouts use.
 */
public class RulerViewTypeHorizontal extends RulerViewHorizontal {

    /**
     * This is the only constructor, so the view is created with attributes, as inflation does.
     */
    public RulerViewTypeHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
