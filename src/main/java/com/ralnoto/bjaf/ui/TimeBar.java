/*
 * Draws one day as a vertical bar, with midnight at the top and the end of the day at the bottom.
 * It paints a background rectangle, then an enable-colored rectangle for each span, placed in
 * proportion to the span's milliseconds of the day. The bar is inset by half a 12sp text height at
 * the top and bottom. It starts with a single 08:00–20:00 span until setEnableTimeList replaces
 * the list, and a null list leaves only the background.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.TimeBarInfo;
import com.ralnoto.bjaf.utils.DimenUtil;

import java.util.ArrayList;

import org.joda.time.LocalTime;

public class TimeBar extends View {

    private static final String TAG = "TimeBar";

    private int enableColor;
    private int disableColor;
    private Paint enablePaint;
    private Paint disablePaint;

    /**
     * The number of milliseconds in a day, 86,400,000, kept as a float so that dividing it into an
     * int millis-of-day gives a fraction.
     */
    private float oneDayMillis;

    private Rect drawRange;

    private float textHeight;
    /**
     * The default content is a single span from 08:00 to 20:00, added by the anonymous subclass's
     * initializer.
     */
    private ArrayList<TimeBarInfo> enableTimeList = new ArrayList<TimeBarInfo>() {
        {
            add(new TimeBarInfo(new LocalTime(8,0), new LocalTime(20, 0)));
        }
    };

    public TimeBar(Context context) {
        super(context);
        init(null, 0);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public TimeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }


    private void init(AttributeSet attrs, int defStyle) {
        enableColor = getContext().getResources().getColor(R.color.color_80acff);
        disableColor = getContext().getResources().getColor(R.color.ColorGrayLighter);

        enablePaint = new Paint();
        enablePaint.setColor(enableColor);

        disablePaint = new Paint();
        disablePaint.setColor(disableColor);

        oneDayMillis = 24 * 3600 * 1000f;

        drawRange = new Rect();

        Paint paint = new Paint();
        paint.setTextSize(DimenUtil.sp2px(getContext(), 12));
        // Only the font metrics of this paint are used. It is sized at 12sp, so half its ascent
        // becomes the top and bottom inset of the bar.
        textHeight = -paint.getFontMetrics().ascent;
    }

    /**
     * 设置有效时间
     * @param enableTimeList 有效时间
     */
    public void setEnableTimeList(ArrayList<TimeBarInfo> enableTimeList) {
        // The list is kept by reference, so later changes to it show up on the next redraw. A null
        // list is allowed, and onDraw then paints only the background.
        this.enableTimeList = enableTimeList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();

        drawRange.left = getPaddingLeft();
        drawRange.top = (int) (getPaddingTop() + textHeight / 2);
        drawRange.right = width - getPaddingRight();
        drawRange.bottom = (int) (height - getPaddingBottom() - textHeight / 2);

        canvas.drawRect(drawRange.left, drawRange.top, drawRange.right, drawRange.bottom, disablePaint);

        if (enableTimeList == null) {
            return;
        }
        for (int i = 0; i < enableTimeList.size(); i++) {
            TimeBarInfo timeBarInfo = enableTimeList.get(i);
            LocalTime enableBeginTime = timeBarInfo.getBeginTime();
            LocalTime enableEndTime = timeBarInfo.getEndTime();

            // Example: 08:00 is 28,800,000 ms, which is 1/3 of the day, so with a range height of
            // 600 the span starts 200 px below drawRange.top. Its end at 20:00 (5/6 of the day)
            // falls at 500 px.
            float top = enableBeginTime.getMillisOfDay() / oneDayMillis * drawRange.height();
            float bottom = enableEndTime.getMillisOfDay() / oneDayMillis * drawRange.height();

            canvas.drawRect(drawRange.left, drawRange.top + top, drawRange.right,
                    drawRange.top + bottom, enablePaint);
        }
    }
}
