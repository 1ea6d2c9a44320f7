package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a QR code bitmap on white, scaled to fit and centred, and renders itself into a bitmap
 * for saving.
 */
public class CustomQRCodeView extends View {
    private Bitmap mBitmap;
    /**
     * Filters the QR bitmap when it is scaled up or down to fit the view.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();

    public CustomQRCodeView(Context context) {
        super(context);
    }

    public CustomQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    /**
     * Draws the view into a new bitmap the size of the view. A view not laid out yet (hidden or
     * just created) is laid out at the QR bitmap's size first; with neither a size nor a bitmap
     * null is returned.
     */
    public Bitmap loadBitmapFromViewBySystem() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            if (mBitmap == null) {
                return null;
            }
            width = mBitmap.getWidth();
            height = mBitmap.getHeight();
            // Exact measure and layout give getWidth and getHeight the bitmap's size, which onDraw
            // needs to place the code; otherwise onDraw would see a 0x0 view.
            measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            layout(0, 0, width, height);
        }
        // draw runs onDraw, which paints white first, so the saved bitmap has no transparent
        // areas.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted even without a bitmap, so the view and any saved image still show a white
        // background.
        canvas.drawColor(Color.WHITE);
        if (mBitmap == null) {
            return;
        }
        // Side of the largest square inside the padding. Example: a 300x200 view with no padding
        // and a 100x100 bitmap gives size 200, scale 2, and a 200x200 image at left 50, top 0.
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float scale = Math.min(size / (float) mBitmap.getWidth(), size / (float) mBitmap.getHeight());
        int w = (int) (mBitmap.getWidth() * scale);
        int h = (int) (mBitmap.getHeight() * scale);
        // Centred in the whole view, not in the padded area, so unequal padding changes only the
        // size, not the position.
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        mDst.set(left, top, left + w, top + h);
        canvas.drawBitmap(mBitmap, null, mDst, mPaint);
    }
}
