/*
 * Rounds the corners of an image view's whole drawing: the radius is turned from dp into pixels
 * once in the constructor, onSizeChanged rebuilds the clip path for each new size, and draw clips
 * the canvas to that path around the normal drawing.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * 圆角图片
 * <p>
 * ImageView whose picture and background are clipped to a rectangle with rounded corners (8dp
 * unless a subclass gives another radius).
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    private static final int DEFAULT_RADIUS_DP = 8;

    private final float radius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_RADIUS_DP);
    }

    protected CustomRoundAngleImageView(Context context, AttributeSet attrs, int radiusDp) {
        super(context, attrs);
        // The radius is fixed for the view's life, so only size changes alter the path.
        radius = DimenUtil.dp2px(context, radiusDp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        // Without the reset, a resize from 100x100 to 50x50 would keep the old outline in the
        // path, and the clip would still cover the larger shape.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // The path stays empty until onSizeChanged has run, so the clip hides everything until
        // then.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        // Restoring to the saved count drops the clip, so the parent's later drawing is not cut by
        // it.
        canvas.restoreToCount(save);
    }
}
