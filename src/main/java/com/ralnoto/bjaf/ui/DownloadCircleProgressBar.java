/*
 * Draws a download progress ring. The constructor sets up two stroke paints sharing a 2dp width
 * converted to pixels. setProgress clamps the value and asks for a redraw. onDraw fits the largest
 * square inside the padding, then draws the full grey ring with the blue arc over it.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * 下载进度圆环
 * <p>
 * A grey ring with a blue arc from the top, clockwise, covering progress out of 100.
 */
public class DownloadCircleProgressBar extends View {
    private static final int MAX_PROGRESS = 100;
    private static final int BACKGROUND_COLOR = 0xFFDDDDDD;
    private static final int PROGRESS_COLOR = 0xFF0081E2;

    private int mProgress = 0;
    private Paint backgroundPaint = new Paint();
    private Paint progressPaint = new Paint();
    private RectF oval = new RectF();

    public DownloadCircleProgressBar(Context context) {
        this(context, null);
    }

    public DownloadCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int ringWidth = DimenUtil.dp2px(context, 2);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(ringWidth);
        backgroundPaint.setColor(BACKGROUND_COLOR);
        // Copies the background's anti-aliasing, stroke style and width so both rings line up;
        // only the cap and colour then differ.
        progressPaint.set(backgroundPaint);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * 设置进度，范围0-100，超出时取边界值
     */
    public void setProgress(int progress) {
        // For example 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke width
        // to keep the ring inside the square. E.g. a 100x80 view without padding and a 6px stroke
        // gives size 80, left 10, top 0 and oval (13, 3, 87, 77).
        float inset = backgroundPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        oval.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // Starts at -90 degrees, the top. Progress 25 sweeps 360 * 25 / 100 = 90 degrees, ending
        // at the right.
        canvas.drawArc(oval, -90, 360f * mProgress / MAX_PROGRESS, false, progressPaint);
    }
}
