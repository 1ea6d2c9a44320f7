/*
 * Draws a half-disc zoom dial whose tick marks rotate around the circle's center, and turns a
 * vertical drag into a new zoom multiple. setInitInfo builds the list of labelled multiples, and
 * onMeasure records the view size. onDraw derives the circle radius from that size and rotates the
 * ticks so the current multiple lies on the horizontal center line, under a fixed arrow.
 * onTouchEvent converts drag distance into an angle, then into precision steps added to or
 * subtracted from the multiple held at touch-down, and reports changes to the listener. Until
 * setInitInfo runs, no tick gets a label.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.MathUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

public class ZoomRouletteLandscapeView extends View {
    private static final String TAG = "ZoomRouletteLandscapeView";

    private int mZoomTextSize = 36;//缩放字体大小
    private static final int LONG_LINE_LENGTH = 48;
    private static final int SHORT_LINE_LENGTH = 33;

    private float mMinMultiple = 1.0f;//初始最小倍数
    private float[] mExternMultiple = null;//初始外部指定倍数
    private float mMaxMultiple = 10.0f;//初始最大倍数

    private float[] mMultiple = null;//显示的特定倍数文字，包含最小，最大和external的所有倍数
    private float mMultiplePrecision = 0.1f;//初始倍数精度

    private int mSelectedColor;
    private int mShortLineColor;
    private int mNormalColor;

    private float mCurrentMultiple = 1.0f;//当前选中的倍数
    /**
     * Each precision step rotates the dial by this many degrees.
     */
    private float mMinDegree = 1.0f;//最小刻度对应的角度
    private int mViewWidth, mViewHeight;
    private int mBgColor;
    private int mRadius;
    private int mHeight;
    private Path mPath;
    private Paint mPaint;
    /**
     * Set on a DOWN inside the circle. It gates MOVE handling and decides whether UP reports a
     * drag end or a possible outside tap.
     */
    private boolean mIsClickCanDragArea = false;
    private float mDownEventX = 0;//只用于点击在可拖动区域的DOWN事件
    private float mDownEventY = 0;//只用于点击在可拖动区域的DOWN事件
    private float mDownMultiple;
    /**
     * Last multiple produced by MOVE, used so redraw, vibration and callbacks fire only on a real
     * change. It starts at 0.
     */
    private float mLastMoveMultiple;
    private Vibrator mVibrator;
    private ZoomRouletteView.EventListener mEventListener = null;
    private long mDownTime = 0;

    public void setListener(ZoomRouletteView.EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Builds mMultiple as min, then the extern values in order, then max. For example, 1, {2, 5},
     * 10 gives {1, 2, 5, 10}, and a null extern gives {min, max}.
     */
    public void setInitInfo(float minMultiple, float maxMultiple, float multiplePrecision, float[] externMultiple) {
        LogUtil.d(TAG, "setInitInfo() called with: minMultiple = [" + minMultiple + "], maxMultiple = [" + maxMultiple + "], multiplePrecision = [" + multiplePrecision + "], externMultiple = [" + Arrays.toString(externMultiple) + "]");
        mMinMultiple = minMultiple;
        mMaxMultiple = maxMultiple;
        mMultiplePrecision = multiplePrecision;
        mExternMultiple = externMultiple;

        int len = mExternMultiple != null ? mExternMultiple.length : 0;
        mMultiple = new float[len + 2];

        mMultiple[0] = minMultiple;

        int index = 0;
        while (mExternMultiple != null && index < mExternMultiple.length) {
            mMultiple[index + 1] = mExternMultiple[index];
            index++;
        }

        mMultiple[mMultiple.length - 1] = maxMultiple;
    }

    /**
     * The value is neither clamped nor snapped. A value off the tick grid highlights no tick,
     * because ticks match it only within 1e-6.
     */
    public void setCurrentMultiple(final float currentMultiple, boolean invalidate) {
        LogUtil.d(TAG, "setCurrentMultiple() called with: currentMultiple = [" + currentMultiple + "]");
        mCurrentMultiple = currentMultiple;
        if (invalidate) {
            invalidate();
        }
    }

    public ZoomRouletteLandscapeView(Context context) {
        this(context, null);
    }

    public ZoomRouletteLandscapeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomRouletteLandscapeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Loads colors and paint settings. The vibrator lookup is skipped in edit mode, and a failed
     * lookup leaves mVibrator null, which the MOVE handler checks.
     */
    private void init(Context context) {
        mBgColor = context.getResources().getColor(R.color.color_invariant_80000000);
        mShortLineColor = context.getResources().getColor(R.color.color_invariant_4Dffffff);
        mNormalColor = context.getResources().getColor(R.color.color_invariant_CCffffff);
        mSelectedColor = context.getResources().getColor(R.color.color_invariant_FDDA4E);

        mZoomTextSize = DimenUtil.sp2px(context, 13);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(mZoomTextSize);

        mPath = new Path();

        if (isInEditMode()) {
            return;
        }

        try {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {

        }
    }

    /**
     * Stores the spec sizes whatever the measure mode. onDraw and the touch hit test both depend
     * on them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int wSize = MeasureSpec.getSize(widthMeasureSpec);
        final int hSize = MeasureSpec.getSize(heightMeasureSpec);

        mViewWidth = wSize;
        mViewHeight = hSize;

        LogUtil.d(TAG, "onMeasure: w=" + mViewWidth + ", h=" + mViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mHeight = mViewWidth / 2;
        final int centerY = mViewHeight / 2;
        // Radius of a circle whose chord spans the view height with a sagitta of half the width.
        // For example, width 200 and height 800 give (400² + 100²) / 200 = 850.
        mRadius = (int) ((Math.pow(centerY, 2) + Math.pow(mHeight, 2)) / (2 * mHeight));

        mPaint.setColor(mBgColor);
        // Shifts the drawing by half the radius and draws the left half-sector. The circle center
        // then lies at (mRadius, centerY) in shifted coordinates, which is 1.5 × mRadius in view
        // coordinates, as isClickCanDragArea assumes. The shift is never undone, so the arrow is
        // drawn in shifted coordinates too.
        canvas.translate(mRadius / 2.0f, 0);
        canvas.drawArc(0, centerY - mRadius, mRadius * 2, centerY + mRadius, 90, 180, true, mPaint);

        int minMultiple = (int) (mMinMultiple * (int) (1 / mMultiplePrecision));
        int maxMultiple = (int) (mMaxMultiple / mMultiplePrecision) + 1;
        int timesSum = maxMultiple - minMultiple;//参与计算的总线数
        // Rotation of the current value from the minimum. For example, min 1.0, precision 0.1 and
        // current 2.0 give 10 steps, which is 10°.
        float curDegree = mMinDegree * ((mCurrentMultiple - mMinMultiple) / mMultiplePrecision);

        mPaint.setColor(mNormalColor);
        // Tick i sits at angle i × mMinDegree − curDegree, so the tick equal to the current
        // multiple lands at 0°, pointing at the arrow. Stepping by 2 draws ticks every 0.2 at
        // precision 0.1, so a current value on an odd step falls between ticks.
        for (int i = 0; i < timesSum; i += 2) {
            //i的步长取2是因为显示的刻度没有把最小刻度单位显示出来

            float deg = -curDegree + mMinDegree * i;
            if (deg < -90 || deg > 90) {
                continue;//最关键的就是这个特判，避免了显示区域外的线也被画出来
            }
            canvas.save();

            // Only values listed in mMultiple get a long line and a label. The label is the
            // integer part, so an extern 2.5 shows as "2".
            if (isContainZoom(mMinMultiple + mMultiplePrecision * i)) {//是倍数文字
                int value = (int) (mMinMultiple + mMultiplePrecision * i);
                boolean selectedMul = false;
                if (Math.abs((mMinMultiple + mMultiplePrecision * i) - mCurrentMultiple) <= 0.000001) {
                    mPaint.setColor(mSelectedColor);
                    selectedMul = true;
                } else {
                    mPaint.setColor(mNormalColor);
                }
                // Rotating about the circle center tilts the line, which starts just inside the
                // left edge of the circle, along a radius.
                canvas.rotate(deg, mRadius, centerY);
                canvas.drawLine(3, centerY, LONG_LINE_LENGTH + 3, centerY, mPaint);

                String text = String.valueOf(value);
                // Half the glyph height is added to the baseline so the text centers vertically on
                // the tick line.
                float textHeight = getTextHeight(mPaint, text);
                canvas.drawText(text, LONG_LINE_LENGTH + mZoomTextSize / 2.0f, centerY + textHeight / 2.0f, mPaint);

                if (selectedMul) {
                    float textWidth = mPaint.measureText(text);
                    // The "x" suffix goes only on the selected label, right after its number.
                    canvas.drawText("x", LONG_LINE_LENGTH + mZoomTextSize / 2.0f + textWidth + 3, centerY + getTextHeight(mPaint, "x") / 2.0f, mPaint);
                }

            } else {
                if (Math.abs((mMinMultiple + mMultiplePrecision * i) - mCurrentMultiple) <= 0.000001) {
                    mPaint.setColor(mSelectedColor);
                } else {
                    mPaint.setColor(mShortLineColor);
                }

                canvas.rotate(deg, mRadius, centerY);
                canvas.drawLine(3, centerY, SHORT_LINE_LENGTH + 3, centerY, mPaint);
            }
            canvas.restore();
        }

        //画小箭头
        final int marginDp = 20;
        // Places the arrow past the long tick, a label-width allowance and a 20dp margin. The
        // triangle's tip points left at centerY.
        int arrowStartX = LONG_LINE_LENGTH + 3 + mZoomTextSize + DimenUtil.dp2px(getContext(), marginDp);
        mPaint.setColor(mSelectedColor);
        mPath.reset();
        mPath.moveTo(arrowStartX, centerY);
        mPath.lineTo(arrowStartX + SHORT_LINE_LENGTH, centerY + 12);
        mPath.lineTo(arrowStartX + SHORT_LINE_LENGTH, centerY - 12);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isClickCanDragArea(event.getX(), event.getY())) {
                    mIsClickCanDragArea = true;
                    mDownMultiple = mCurrentMultiple;
                    mDownEventX = event.getX();
                    mDownEventY = event.getY();
                    if (mEventListener != null) {
                        mEventListener.onTouchDown();
                    }
                } else {
                    mDownTime = System.currentTimeMillis();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (!mIsClickCanDragArea) {
                    break;
                }
                // Positive when the finger moved up, negative when it moved down.
                float moveDelta = mDownEventY - event.getY();
                if (moveDelta < 0) {//向下滑动了，倍数增大
                    float height = moveDelta / 2;
                    float currentDeg = height / (mViewHeight / 2.0f);
                    // Half the drag divided by half the view height is used as a sine. For
                    // example, a 250 px drag down in an 800 px view gives asin(0.3125) ≈ 18.2°,
                    // which is 18 steps, or +1.8 at precision 0.1.
                    int times = (int) (Math.toDegrees(Math.asin(-currentDeg)) / mMinDegree);
                    // Clamping to max happens after rounding, so the result never exceeds
                    // mMaxMultiple.
                    mCurrentMultiple = (getScale(MathUtil.addFloat(mDownMultiple, times * mMultiplePrecision)));

                    if (mCurrentMultiple > mMaxMultiple) {//当计算出的倍数大于最大时，直接用最大倍数
                        mCurrentMultiple = mMaxMultiple;
                    }
                } else if (moveDelta > 0) {//向上滑动了，倍数减小
                    float height = moveDelta / 2;
                    float currentDeg = height / (mViewHeight / 2.0f);
                    int times = (int) (Math.toDegrees(Math.asin(currentDeg)) / mMinDegree);

                    mCurrentMultiple = (getScale(MathUtil.subtractFloat(mDownMultiple, times * mMultiplePrecision)));

                    if (mCurrentMultiple < mMinMultiple) {//当计算出的倍数小于最小时，直接用最小倍数
                        mCurrentMultiple = mMinMultiple;
                    }
                }

                if (Math.abs(mCurrentMultiple - mLastMoveMultiple) > 0.000001) {
                    invalidate();
                    // Vibrates for 50 ms each time the dragged value lands on a whole number.
                    if ((Math.abs(mCurrentMultiple - (int) mCurrentMultiple) <= 0.000001) && (mVibrator != null)) {//震动
                        if (android.os.Build.VERSION.SDK_INT >= 26) {
                            mVibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            mVibrator.vibrate(50);
                        }
                    }
                    if (mEventListener != null) {
                        // Code 1 marks an in-progress change. UP sends code 0 only if the value
                        // differs from the one at touch-down.
                        mEventListener.onMultipleChange(1, mCurrentMultiple);
                    }
                }
                mLastMoveMultiple = mCurrentMultiple;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsClickCanDragArea) {
                    if (mEventListener != null) {
                        if (Math.abs(mCurrentMultiple - mDownMultiple) > 0.000001) {
                            LogUtil.d(TAG, "onTouchEvent: onMultipleChange->" + mCurrentMultiple);
                            mEventListener.onMultipleChange(0, mCurrentMultiple);
                        }
                        mEventListener.onTouchUp();
                    }
                } else {
                    // A touch that started outside the circle counts as a tap only if UP or CANCEL
                    // arrives within 200 ms.
                    if (System.currentTimeMillis() - mDownTime <= 200) {
                        if (mEventListener != null) {
                            mEventListener.onClickOutside();
                        }
                    }
                }
                mIsClickCanDragArea = false;
                break;
        }

        // Consuming every event, including DOWN outside the circle, keeps MOVE and UP events
        // arriving at this view.
        return true;
    }

    /**
     * Float comparison uses a 1e-6 tolerance, because values such as min + 0.1 × i rarely equal
     * the stored multiples exactly.
     */
    private boolean isContainZoom(float multiple) {
        if (mMultiple == null || (mMultiple.length <= 0)) {
            return false;
        }
        for (float f : mMultiple) {
            if (Math.abs(multiple - f) <= 0.000001) {
                return true;
            }
        }

        return false;
    }

    /**
     * The hit test covers the full circle centered at 1.5 × mRadius, matching the shifted drawing.
     * It uses mRadius from the last onDraw, so it is 0 before the first draw.
     */
    private boolean isClickCanDragArea(float touchX, float touchY) {
        float centerX = mRadius + mRadius / 2.0f;
        float centerY = mViewHeight / 2.0f;
        return Math.pow(centerY - touchY, 2) + Math.pow(centerX - touchX, 2) <= Math.pow(mRadius, 2);
    }

    private static float getScale(float value) {
        // Going through String.valueOf uses the float's short decimal form rather than its binary
        // expansion. RoundingMode.DOWN then truncates toward zero to one decimal, so 2.39 becomes
        // 2.3, whatever the precision is.
        return new BigDecimal(String.valueOf(value)).setScale(1, RoundingMode.DOWN).floatValue();
    }

    /**
     * Returns the height of the glyphs' tight bounding box rather than the font's line height.
     */
    private static int getTextHeight(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }
}
