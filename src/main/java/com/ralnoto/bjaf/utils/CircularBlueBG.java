/*
 * Draws a ring, made of a disc in preColor covered by a smaller disc in CircleColor, and centers
 * the value followed by "s" inside it. Sizes come from the view's current width and height on each
 * onDraw. The chainable setters only store values, and only setValue calls invalidate, so other
 * changes show at the next redraw.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.R;

public class CircularBlueBG extends View {
    
    private Paint paint = new Paint();
    private RectF rectf = new RectF();
    private int radius;
    private Rect rec = new Rect();
    private int width, height;
    private int prowidth,startAngle;
    private int textSize;
    private int textColor;
    public interface onProgressListener {
        void onProgress(int progress);
    }

    private Bitmap bitmap;

    private int value;

    private onProgressListener monProgress;
    @Deprecated
    float scale = 0.15f;
    private int preColor;
    private int progressColor;
    private int CircleColor;
    private float paddingscale;
    public CircularBlueBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are a 2dp band and 20dp text, converted to pixels once.
        prowidth = dp2px(2);       textSize = dp2px(20); scale = 0.15f;
        preColor = getResources().getColor(R.color.color_invariant_7cbded);
        progressColor = getResources().getColor(R.color.color_0081e2);
        paddingscale = 1f;
        CircleColor=getResources().getColor(R.color.ColorBackground);
        textColor = getResources().getColor(R.color.color_0081e2);
        startAngle=0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.width = this.getWidth();
        this.height = this.getHeight();
        // Radius is half the shorter side times paddingscale, so 300x200 at scale 1 gives 100.
        this.radius = (int) ((width>height?height:width)*paddingscale/2);

        paint.setAntiAlias(true);
        paint.setColor(preColor);
        //画背景圆
        canvas.drawCircle(width / 2, height / 2, radius, paint);
        // Square around the outer circle, centered; for 300x200 and radius 100 it is
        // (50,0)-(250,200).
        rectf.set((width - radius * 2) / 2.0f, (height - radius * 2) / 2.0f, (width - radius * 2) / 2.0f
                + radius * 2, (height - radius * 2) / 2.0f + radius * 2);

            paint.setColor(progressColor);
        paint.setColor(CircleColor);
        // The smaller disc leaves only a prowidth-wide outer band in preColor.
        canvas.drawCircle(width / 2, height / 2, radius-prowidth, paint);

        //绘制图片
        if (bitmap != null) {
            // Shrinks the rect by scale of its size on each side, so a 200 square becomes 140.
            int padingwidth = (int) (rectf.width() * scale);
            int padingheight = (int) (rectf.height() * scale);
            rectf.set(rectf.left + padingwidth, rectf.top + padingheight, rectf.right - padingwidth, rectf.bottom - padingheight);
            canvas.drawBitmap(bitmap, null, rectf, null);
        }
        //绘制文字
        String text = "" + value+"s";
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // Centers by measured bounds: a 40x20 text in a 300x200 view draws at (130,110), with the
        // baseline half the text height below center.
        paint.getTextBounds(text, 0, text.length(), rec);
        int w1 = rec.width();
        int h1 = rec.height();
        canvas.drawText(text, (width - w1) / 2, (height + h1) / 2, paint);
        super.onDraw(canvas);
    }

    public int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 2dp at density 2.75 gives
        // 6.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5);
    }

    /**
     * 设置进度
     */
    public void setValue(int val) {
         // Values above 100 are ignored, with no redraw.
         if(val>100)return;
        this.value = val;
            invalidate();
            return;
    }

    /**
     * Takes pixels, not dp.
     */
    public CircularBlueBG setProdressWidth(int prowidth) {
        this.prowidth = prowidth;
        return this;
    }


    public CircularBlueBG setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public CircularBlueBG setTextColor(int val) {
        this.textColor = val;
        return this;
    }
    ;
    /**
     * 设置背景色
     */
    public CircularBlueBG setPreProgress(int val) {
        this.preColor = val;
        return this;
    }

    public CircularBlueBG setProgress(int val) {
        this.progressColor = val;
        return this;

    }

    public CircularBlueBG setCircleBackgroud(int val) {
        this.CircleColor = val;
        return this;

    }
    /**
     * 缩放比例
     */
    public CircularBlueBG setPaddingscale(float floper) {
        this.paddingscale = floper;
        return this;
    }

    public CircularBlueBG setStartAngle(int startAngle) {
        this.startAngle = startAngle;
        return this;
    }
}
