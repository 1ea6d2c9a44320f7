package com.ralnoto.bjaf.widgets.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可缩放图片
 * <p>
 * ImageView for the photo viewer: the picture is fitted into the view and centred; pinching zooms
 * it between 1x and 3x around the fingers, a double tap switches between 1x and 2x, and a zoomed
 * picture pans with one finger without leaving empty space at an edge it covers. While the
 * picture can still pan sideways, canScrollHorizontally tells the pager to leave the drag alone.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the picture into the view.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan on top of the fit.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Rebuilt on every apply as the fit followed by the user's zoom and pan.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Picture bounds after the last apply; canScrollHorizontally reads it.
     */
    private final RectF mDisplayRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super, because setImageMatrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Zoom is kept within 1x to 3x and applied as a ratio to the current zoom.
                // Example: 2.5 at factor 1.5 would be 3.75, so it is capped at 3 with a ratio of
                // 1.2.
                float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
                mSuppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the picture is fitted and does not pan, but the scroll is still consumed.
                if (getScale() > 1f) {
                    // The distances are old minus new position, hence negated.
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2x goes to 2x; at or above 2x, including 3x from a pinch, goes back to 1x.
                float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                mSuppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Zoom of the picture relative to its fitted size.
     */
    private float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only MSCALE_X is read; zoom is always uniform and never rotated, so it stands for both
        // axes.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        // Any new drawable or size drops the user's zoom and pan.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a positive content size or a positive intrinsic size, the fit stays
        // identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the picture centred on an axis it does not fill and edge to edge on an axis it does,
     * then shows it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mDrawMatrix.mapRect(mDisplayRect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The correction goes into the user matrix so it persists into the next gesture.
            float dx = fix(mDisplayRect.left, mDisplayRect.right, viewWidth);
            float dy = fix(mDisplayRect.top, mDisplayRect.bottom, viewHeight);
            mSuppMatrix.postTranslate(dx, dy);
            // Keeps the bounds in step with the correction for canScrollHorizontally.
            mDisplayRect.offset(dx, dy);
        }
        // Rebuilt after the correction so the drawn matrix includes it.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    private static float fix(float start, float end, float size) {
        if (end - start <= size) {
            // Narrower than the view: centred. Example: width 600 at left 100 in a 1000 view moves
            // by 100, to left 200.
            return (size - (end - start)) / 2f - start;
        }
        // Wider than the view: a gap at the start or end is closed, never both.
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called from ImageView's constructor too, before the matrices exist.
        if (mScaleDetector != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size refits the picture and drops the zoom.
        updateBaseMatrix();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScale() <= 1f) {
            return false;
        }
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // direction < 0 asks about showing more on the left.
        return direction < 0 ? mDisplayRect.left < 0 : mDisplayRect.right > viewWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // During a pinch the gesture detector gets no events, so two fingers do not also pan or
        // count as a double tap.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always true so the view receives the whole gesture, moves included.
        return true;
    }
}
