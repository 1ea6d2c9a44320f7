package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * Darkens a lens screenshot outside the part another lens sees. That part is a rectangle of
 * scale times the view's size, centred at (offsetX, offsetY) given as fractions of the width and
 * height; it is left clear and outlined.
 */
public class CustomMaskView extends View {
    private static final int MASK_COLOR = 0x99000000;
    private static final int BORDER_COLOR = 0xFFFFFFFF;

    private float rectScale = 1f;
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;
    private Paint maskPaint = new Paint();
    private Paint borderPaint = new Paint();
    private RectF rect = new RectF();

    public CustomMaskView(Context context) {
        this(context, null);
    }

    public CustomMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(MASK_COLOR);
        maskPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(BORDER_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DimenUtil.dp2px(context, 1));
    }

    /**
     * Size of the clear rectangle as a fraction of the view, 0 to 1.
     */
    public void setRectScale(float rectScale) {
        this.rectScale = rectScale;
        invalidate();
    }

    /**
     * Centre of the clear rectangle as fractions of the width and height.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float halfW = width * rectScale / 2f;
        float halfH = height * rectScale / 2f;
        // The rectangle is centred on the offset point: for a 1000 px width, scale 0.5 and offsetX
        // 0.5, halfW is 250, so it runs from 250 to 750. Nothing clamps it to the view.
        rect.set(width * offsetX - halfW, height * offsetY - halfH, width * offsetX + halfW, height * offsetY + halfH);
        // Four bands around the rectangle: above, below, left and right of it.
        canvas.drawRect(0, 0, width, rect.top, maskPaint);
        canvas.drawRect(0, rect.bottom, width, height, maskPaint);
        // The side bands span only rect.top to rect.bottom so they never overlap the top and
        // bottom bands; overlapping translucent fills would darken the corners twice.
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, maskPaint);
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, maskPaint);
        // The outline is drawn last so the bands do not paint over the half of the stroke that
        // lies outside the rectangle.
        canvas.drawRect(rect, borderPaint);
    }
}
