/*
 * Draws a circular progress indicator with the value as a percentage in its centre. onDraw paints
 * three layers: a full background ring, then an arc over it that grows with the value, then the
 * "value%" label. setValue and setTextSize only store the new setting and call invalidate, so the
 * next draw picks it up.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.R;

/**
 * 圆形进度条: a ring whose arc shows the value (0..100) with the percentage in its middle; the
 * device upgrade progress of the hardware version page. Sibling of CircularBlueBG.
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint();
    private final RectF rectf = new RectF();
    private final Rect rec = new Rect();
    private int prowidth;
    private int textSize;
    private int value;
    private final int preColor;
    private final int progressColor;
    private final int textColor;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4 dp stroke and 20 dp text defaults become whole pixels here; only the text size can
        // be changed later.
        prowidth = dp2px(4);
        textSize = dp2px(20);
        preColor = getResources().getColor(R.color.color_invariant_7cbded);
        progressColor = getResources().getColor(R.color.color_0081e2);
        textColor = getResources().getColor(R.color.color_0081e2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The stroke is centred on the arc's path, so subtracting its width keeps the ring inside
        // the view. For example, a 200x150 view with a 10 px stroke gets 150 / 2 - 10 = 65.
        int radius = (width > height ? height : width) / 2 - prowidth;

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(prowidth);
        rectf.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius);
        //画背景圆环
        paint.setColor(preColor);
        canvas.drawArc(rectf, 0, 360, false, paint);
        //画进度, starting at 12 o'clock
        paint.setColor(progressColor);
        // The 360f makes this float math: a value of 25 sweeps 90 degrees, and 0 draws no arc.
        canvas.drawArc(rectf, -90, 360f * value / 100, false, paint);

        //绘制文字
        String text = value + "%";
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), rec);
        // Adding half the text bound's height to the vertical middle puts the baseline so that the
        // glyphs sit roughly centred.
        canvas.drawText(text, (width - rec.width()) / 2f, (height + rec.height()) / 2f, paint);
        super.onDraw(canvas);
    }

    private int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: a density of 2.75 times 4 gives
        // 11.5, which becomes 11.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
    }

    /**
     * 设置进度 (0..100); other values are ignored.
     */
    public void setValue(int val) {
        if (val < 0 || val > 100) {
            return;
        }
        this.value = val;
        invalidate();
    }

    /**
     * 设置文字大小 in pixels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        invalidate();
    }
}
