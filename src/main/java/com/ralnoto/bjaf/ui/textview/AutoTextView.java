package com.ralnoto.bjaf.ui.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A single-line label that shrinks its text until it fits the width, so long translations of
 * button texts are not cut off. It never grows past the size set in the layout and never goes
 * below half of it.
 */
public class AutoTextView extends AppCompatTextView {
    private float mMaxTextSize;
    private final Paint mTestPaint = new Paint();

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after super() has applied the layout's text size. Until this line it is 0.
        mMaxTextSize = getTextSize();
    }

    private void fitText(int width) {
        int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Width is 0 before the first layout, and mMaxTextSize is 0 while the super constructor
        // runs. Either way nothing is fitted yet.
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        String text = getText().toString();
        // Each fit starts from the largest size, so shorter text grows back.
        float size = mMaxTextSize;
        float minSize = mMaxTextSize / 2f;
        mTestPaint.set(getPaint());
        mTestPaint.setTextSize(size);
        // Shrinks by 1 px steps and stops at half size even if the text is still too wide. A 40 px
        // text never goes below 20 px.
        while (size > minSize && mTestPaint.measureText(text) > available) {
            size -= 1f;
            mTestPaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            // super.setTextSize is called, not the override, so mMaxTextSize keeps the largest
            // size instead of taking the shrunk one.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // A size set from code becomes the new largest size.
        mMaxTextSize = getTextSize();
        fitText(getWidth());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            fitText(w);
        }
    }
}
