/*
 * Draws a right triangle that fills the view, with its corners at the top-left, bottom-left and
 * bottom-right. It paints a dashed outline and then a fill over the same path. The view's size is
 * cached in onLayout for use when drawing. setWidth changes the layout width, and getInitWidth
 * returns a width taken from the screen width that a caller can pass to it.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.DimenUtil;

public class TriangleRangeView extends View {

    private Paint solidPaint;
    private Paint linePaint;

    private Path lineTrianglePath;
    private Path solidTrianglePath;
    private int height;
    private int width;

    private int initWidth = 0;

    public TriangleRangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TriangleRangeView(Context context) {
        this(context, null);
    }

    public TriangleRangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        solidPaint = new Paint();
        solidPaint.setAntiAlias(true);
        solidPaint.setColor(getContext().getResources().getColor(R.color.color_4dff0000));
        solidPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getContext().getResources().getColor(R.color.color_ccff0000));
        linePaint.setStrokeWidth(DimenUtil.dp2px(getContext(), 1));
        // Dashes are 12 px drawn and 8 px skipped, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[]{12, 8}, 0));

        lineTrianglePath = new Path();
        solidTrianglePath = new Path();

        // The width is the screen width minus 17dp on each side, times 0.0735, truncated. Example:
        // a 1080 px screen at density 3 gives (1080 - 102) × 0.0735 = 71.88, stored as 71.
        initWidth = (int) ((CustomViewUtil.getScreenW(getContext()) - DimenUtil.dp2px(getContext(), 17) * 2) * 0.0735);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The size is cached here for onDraw. Before the first layout both values are 0, so the
        // triangle is empty.
        super.onLayout(changed, left, top, right, bottom);
        height = getHeight();
        width = getWidth();
    }

    /**
     * Without layout params (for example before the view is added to a parent), the call does
     * nothing. Otherwise setLayoutParams requests a new layout, and onLayout then picks up the new
     * width.
     */
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = width;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both paths are reset on every draw so that points don't build up across redraws.
        lineTrianglePath.reset();
        lineTrianglePath.moveTo(0, 0);
        lineTrianglePath.lineTo(0, height);
        lineTrianglePath.lineTo(width, height);
        lineTrianglePath.close();

        solidTrianglePath.reset();
        solidTrianglePath.moveTo(0, 0);
        solidTrianglePath.lineTo(0, height);
        solidTrianglePath.lineTo(width, height);
        solidTrianglePath.close();

        // The dashed outline is drawn first, and the fill is then painted over the same path.
        canvas.drawPath(lineTrianglePath, linePaint);
        canvas.drawPath(lineTrianglePath, solidPaint);
    }

    public int getInitWidth() {
        return initWidth;
    }
}
