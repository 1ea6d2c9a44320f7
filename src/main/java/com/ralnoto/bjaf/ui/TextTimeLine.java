/*
 * A vertical hour ruler that draws the labels 00:00, 02:00 and so on up to 24:00 down the view's
 * height. The spacing matches 24 equal chunks separated by dividers, with the last label's
 * baseline landing on the bottom edge. When the width is not exact, the view wraps to the width of
 * "00:00" plus padding, and it always takes the parent's height. setDividerHeight changes the gap
 * between chunks and redraws.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.DimenUtil;

import java.util.Locale;

public class TextTimeLine extends View {

    private Paint textPaint;
    /**
     * The magnitude of the font ascent, used as the first label's baseline so its top touches the
     * view top. It also sets aside that much height before the chunks are split.
     */
    private float textHeight;
    private Rect textBound;
    private float dividerHeight;
    private int chunkNum = 24;

    public TextTimeLine(Context context) {
        super(context);
        initView();
    }

    public TextTimeLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextTimeLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        int textColor = getContext().getResources().getColor(R.color.ColorGrayHeavier);
        int textSize = DimenUtil.sp2px(getContext(), 12);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textHeight = -textPaint.getFontMetrics().ascent;
        textBound = new Rect();

        dividerHeight = DimenUtil.dp2px(getContext(), 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // For AT_MOST or UNSPECIFIED, the width becomes the larger of left/start padding, plus the
        // text width, plus the larger of right/end padding. An AT_MOST limit is not applied.
        if (widthMode != MeasureSpec.EXACTLY) {
            textPaint.getTextBounds("00:00", 0, 5, textBound);
            int leftPadding = Math.max(getPaddingLeft(), getPaddingStart());
            int rightPadding = Math.max(getPaddingRight(), getPaddingEnd());
            widthSize = leftPadding + textBound.width() + rightPadding;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float currentHeight = textHeight;

        // The height left after the first label and 23 dividers is split into 24 chunks. Example:
        // height 500, textHeight 30 and divider 4 give (500 - 30 - 92) / 24 = 15.75.
        float chunkHeight =
                (getHeight() - textHeight - (chunkNum - 1) * dividerHeight) / (float) chunkNum;
        // Steps run for hours 0 to 24 so that all 24 chunks are advanced, but only even hours are
        // drawn, which gives 13 labels at x = 0 with no padding applied.
        for (int i = 0; i <= 24; i++) {
            String text = String.format(Locale.getDefault(), "%02d:00", i);
            if (i % 2 == 0) {
                canvas.drawText(text, 0, currentHeight, textPaint);
            }
            // Steps 0 and 23 add half a divider and steps 1 to 22 add a full one, so 24 chunks and
            // 23 dividers in total are passed before hour 24. That puts the 24:00 baseline at
            // getHeight().
            currentHeight += (i == 0 || i == 23 ? dividerHeight / 2 : dividerHeight) + chunkHeight;
        }
    }

    public float getDividerHeight() {
        return dividerHeight;
    }

    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
        invalidate();
    }
}
