/*
 * Text view whose long-press delay can be set by the caller. It intercepts postDelayed and swaps
 * the delay only for the framework's long-press check, matched by its runnable class name. Other
 * posts keep their own delay.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomLongClickTextView extends AppCompatTextView {

    /**
     * Stays 0 until the setter is called, so the long-press check is posted with no delay. A value
     * of 1500 makes it run after 1.5 s.
     */
    private long mCustomLongClickDelayMillis;

    public CustomLongClickTextView(Context context) {
        super(context);
    }

    public CustomLongClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLongClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Replaces the delay of the framework's long-press check with a custom one.
    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return super.postDelayed(action,
                "CheckForLongPress".equals(action.getClass().getSimpleName())
                        ? mCustomLongClickDelayMillis : delayMillis);
    }

    public void setCustomLongClickDelayMillis(long customLongClickDelayMillis) {
        this.mCustomLongClickDelayMillis = customLongClickDelayMillis;
    }

}
