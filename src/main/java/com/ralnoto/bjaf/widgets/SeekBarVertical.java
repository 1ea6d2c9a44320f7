/*
 * Turns the stock horizontal SeekBar into a vertical one. Width and height are swapped before the
 * superclass sees them, and the canvas is rotated so its horizontal drawing runs along the view's
 * height. Touches are handled here rather than by the superclass: the finger's height sets the
 * progress, with the top as maximum, and the listener kept in this class is notified.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SeekBarVertical extends SeekBar {

    /**
     * Kept here instead of being passed to the superclass, so listener callbacks come only from
     * onTouchEvent below.
     */
    protected OnSeekBarChangeListener changeListener;

    public SeekBarVertical(Context context) {
        super(context);
    }

    public SeekBarVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SeekBarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped, so the superclass lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if the bar were horizontal (specs swapped), then swaps the result back so
        // the view is tall rather than wide.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 and shifting by the height moves the superclass's horizontal drawing
        // back into the view's bounds as a vertical bar.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        Log.i("getHeight()", getHeight() + "");
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the event is not consumed; an enabled bar consumes
        // every event (returns true at the end).
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                setPressed(true);
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Maps the touch height to progress, then inverts it so the top is the maximum;
                // e.g. max 100, height 400, y 100 gives 25, then 75.
                int position = (int) (getMax() * event.getY() / getHeight());
                position = getMax() - position;
                setProgress(position);
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (changeListener != null) {
                    changeListener.onProgressChanged(this, getProgress(), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setSelected(false);
                setPressed(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * Only stores the listener; the superclass's own listener is not set here.
     */
    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        changeListener = l;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-applies the swapped size after every progress change, including calls made from code,
        // which do not notify the listener.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
