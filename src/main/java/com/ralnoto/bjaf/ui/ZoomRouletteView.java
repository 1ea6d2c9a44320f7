/*
 * Draws a zoom dial as a circular cap along the bottom of the view and turns horizontal drags on
 * that cap into zoom multiples. setInitInfo supplies the range, the precision and the labelled
 * values. The current value comes from setCurrentMultiple or from a drag, and onDraw keeps it at
 * the top of the dial by rotating the ticks about the circle centre, mMinDegree degrees per
 * precision step. onDraw also computes the cap height and radius that the touch hit test reads, so
 * any touch before the first draw is tested against zeros. The listener hears touch down and up,
 * dragging and idle value changes, and quick taps outside the cap.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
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

public class ZoomRouletteView extends View {

    private static final String TAG = "ZoomRouletteView";

    private Paint mPaint;
    private int mBgColor;
    private int mShortLineColor;
    private int mNormalColor;
    private int mSelectedColor;

    private final int SHORT_LINE_LENGTH = 33;
    private final int LONG_LINE_LENGTH = 48;

    private int mZoomTextSize = 36;

    private int mViewWidth;
    private int mViewHeight;

    /**
     * Both are written only in onDraw and read by isClickCanDragArea; mHeight is the cap's height
     * and mRadius is the radius of the circle it is cut from.
     */
    private int mHeight;
    private int mRadius;

    private float mMinMultiple = 1.0f;
    private float[] mExternMultiple = null;
    private float mMaxMultiple = 10.0f;
    /**
     * Holds min, then each extern value, then max. These values get long ticks with labels, and it
     * stays null until setInitInfo runs.
     */
    private float[] mMultiple = null;
    private float mMultiplePrecision = 0.1f;

    private float mCurrentMultiple = 1.0f;
    /**
     * Angle in degrees between neighbouring precision steps. It is used both for drawing the ticks
     * and for turning drag distance back into steps.
     */
    private float mMinDegree = 1.0f;

    //并不等同于isPressed
    private boolean mIsClickCanDragArea = false;
    private float mDownEventX = 0;
    private float mDownEventY = 0;
    private long mDownTime = 0;

    /**
     * mDownMultiple is the value at touch down, and each drag offset is applied to it, not to the
     * previous move. mLastMoveMultiple throttles redraws and callbacks to moves that actually
     * change the value.
     */
    private float mDownMultiple;
    private float mLastMoveMultiple;

    private Path mPath;
    private EventListener mEventListener = null;

    private Vibrator mVibrator;

    public ZoomRouletteView(Context context) {
        super(context);
        init(context);
    }

    public ZoomRouletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomRouletteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(EventListener listener) {
        mEventListener = listener;
    }

    /**
     * @param externMultiple 额外的较粗的显示标签, null为没有额外标签
     * @param multiplePrecision 倍数精度
     */
    public void setInitInfo(float minMultiple, float maxMultiple, float multiplePrecision,
                            float[] externMultiple) {
        LogUtil.d(TAG, "setInitInfo() called with: minMultiple = [" + minMultiple
                + "], maxMultiple = [" + maxMultiple + "], multiplePrecision = ["
                + multiplePrecision + "], externMultiple = [" + Arrays.toString(externMultiple)
                + "]");
        mMinMultiple = minMultiple;
        mMaxMultiple = maxMultiple;
        mMultiplePrecision = multiplePrecision;
        mExternMultiple = externMultiple;
        // Two slots for min and max, plus one for each extern value. For example, extern {2, 5}
        // gives {min, 2, 5, max}.
        int temp = 2;
        if (externMultiple != null) {
            temp += externMultiple.length;
        }
        mMultiple = new float[temp];
        mMultiple[0] = minMultiple;
        int index = 1;
        if (externMultiple != null) {
            for (int i = 0; i < externMultiple.length; i++) {
                mMultiple[index++] = externMultiple[i];
            }
        }

        mMultiple[mMultiple.length - 1] = maxMultiple;
    }

    /**
     * The value is not clamped or rounded here. It only needs to match a tick within 1e-6 to be
     * drawn in the selected colour.
     */
    public void setCurrentMultiple(float currentMultiple, boolean needRefresh) {
        LogUtil.d(TAG, "setCurrentMultiple() called with: currentMultiple = ["
                + currentMultiple + "]");
        mCurrentMultiple = currentMultiple;
        if (needRefresh) {
            invalidate();
        }
    }

    private void init(Context context) {
        mBgColor = context.getResources().getColor(R.color.color_b5b5b5_2);
        mShortLineColor = context.getResources().getColor(R.color.color_33ffffff);
        mNormalColor = context.getResources().getColor(R.color.color_invariant_ffffff);
        mSelectedColor = context.getResources().getColor(R.color.color_invariant_FDDA4E);
        mZoomTextSize = DimenUtil.sp2px(context, 13);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        mPaint.setFakeBoldText(true);
        mPaint.setTextSize(mZoomTextSize);
        mPath = new Path();

        // The layout editor gets colours and paint but no vibrator. A failed lookup leaves
        // mVibrator null, which disables haptics.
        if (isInEditMode()) {
            return;
        }
        try {
            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            // 获取不到震动服务时不震动
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.d(TAG, "onMeasure: w=" + mViewWidth + ", h=" + mViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = 0;

        int centerX = (mViewWidth + paddingLeft) / 2;
        // The cap is at most a third of the width tall. The radius is that of a circle through the
        // cap's two bottom corners and its top. For width 900 and enough height: centerX 450,
        // mHeight 300, radius (202500+90000)/600 = 487.
        mHeight = Math.min((mViewWidth + paddingLeft) / 3, mViewHeight);
        mRadius = (int) ((Math.pow(centerX, 2) + Math.pow(mHeight, 2)) / (2 * mHeight));

        canvas.save();
        mPaint.setColor(mBgColor);
        // Moves the origin to the cap's top, so the circle centre sits at (centerX, mRadius) in
        // these coordinates. The upper half-disc is filled as the background.
        canvas.translate(0, mViewHeight - mHeight);
        canvas.drawArc(centerX - mRadius, 0, centerX + mRadius, 2 * mRadius,
                180, 180, true, mPaint);

        float drawMultiple = mCurrentMultiple;
        // How far the dial is turned so that the current value sits at 0°. For example, min 1,
        // precision 0.1 and current 2.0 give 10 steps, which is 10°.
        float multipleStepDegree =
                mMinDegree * ((drawMultiple - mMinMultiple) / mMultiplePrecision);
        // Number of precision steps from min to max inclusive. With min 1, max 10 and precision
        // 0.1 this is (int)(101) - 10 = 91, so i covers 1.0 through 10.0.
        int maxDegreeStep = (int) ((mMaxMultiple / mMultiplePrecision) + 1)
                - ((int) (mMinMultiple * ((int) (1.0f / mMultiplePrecision))));

        // Short ticks stand two precision steps apart. Min, max and extern values are drawn on any
        // step.
        for (int i = 0; i < maxDegreeStep; i++) {
            float drawDegree = -multipleStepDegree + mMinDegree * i;
            // Ticks beyond ±90° would fall below the cap's chord, so they are not drawn.
            if (drawDegree < -90.0f || drawDegree > 90.0f) {
                continue;
            }
            if (i % 2 != 0 && !isContainZoom(mMinMultiple + mMultiplePrecision * i)) {
                continue;
            }
            if (isContainZoom(mMinMultiple + mMultiplePrecision * i)) {
                canvas.save();
                if (Math.abs(mMinMultiple + mMultiplePrecision * i - mCurrentMultiple) <= 0.000001) {
                    mPaint.setColor(mSelectedColor);
                } else {
                    mPaint.setColor(mNormalColor);
                }
                canvas.rotate(drawDegree, centerX, mRadius);
                canvas.drawLine(centerX, 3, centerX, 3 + LONG_LINE_LENGTH, mPaint);
                // The label is the value truncated to an int, so an extern value of 2.5 is
                // labelled "2".
                String text = String.valueOf((int) (mMinMultiple + mMultiplePrecision * i));
                canvas.drawText(text, centerX - mPaint.measureText(text) / 2,
                        mZoomTextSize + 60, mPaint);
                canvas.restore();
            } else {
                canvas.save();
                if (Math.abs(mMinMultiple + mMultiplePrecision * i - mCurrentMultiple) <= 0.000001) {
                    mPaint.setColor(mSelectedColor);
                } else {
                    mPaint.setColor(mShortLineColor);
                }
                canvas.rotate(drawDegree, centerX, mRadius);
                canvas.drawLine(centerX, 3, centerX, 3 + SHORT_LINE_LENGTH, mPaint);
                canvas.restore();
            }
        }

        mPaint.setColor(mSelectedColor);
        mPath.reset();
        // A fixed pointer triangle just below the labels, 24 px wide and 33 px tall. It marks the
        // dial position of the current value.
        mPath.moveTo(centerX, mZoomTextSize + 60 + 10);
        mPath.lineTo(centerX + 12, mZoomTextSize + 60 + 10 + 33);
        mPath.lineTo(centerX - 12, mZoomTextSize + 60 + 10 + 33);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d(TAG, "onTouchEvent() called with: event = [" + event + "]");
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // A touch outside the circle only records its time, so UP can report a quick tap
                // as onClickOutside.
                if (!isClickCanDragArea(event.getX(), event.getY())) {
                    mDownTime = System.currentTimeMillis();
                    break;
                }
                mIsClickCanDragArea = true;
                mDownMultiple = mCurrentMultiple;
                mDownEventX = event.getX();
                mDownEventY = event.getY();
                if (mEventListener != null) {
                    mEventListener.onTouchDown();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!mIsClickCanDragArea) {
                    break;
                }
                float eventX = event.getX();
                float dx = eventX - mDownEventX;
                if (dx < 0) {
                    // Dragging left raises the value. The horizontal offset maps to an angle by
                    // asin(|dx| / width), truncated to whole steps. For width 900 and dx -157:
                    // asin(0.1744) is about 10.04°, giving 10 steps, which adds 1.0 at precision
                    // 0.1.
                    int degreeStep = (int) (Math.toDegrees(Math.asin(-dx / 2 / (mViewWidth / 2.0f))) / mMinDegree);
                    // getScale truncates the float sum to one decimal and clamps to max
                    // afterwards. Dragging right mirrors this, subtracting and clamping to min.
                    mCurrentMultiple = getScale(MathUtil.addFloat(mDownMultiple,
                            mMultiplePrecision * degreeStep));
                    if (mCurrentMultiple > mMaxMultiple) {
                        mCurrentMultiple = mMaxMultiple;
                    }
                } else if (dx > 0) {
                    int degreeStep = (int) (Math.toDegrees(Math.asin(dx / 2 / (mViewWidth / 2.0f))) / mMinDegree);
                    mCurrentMultiple = getScale(MathUtil.subtractFloat(mDownMultiple,
                            mMultiplePrecision * degreeStep));
                    if (mCurrentMultiple < mMinMultiple) {
                        mCurrentMultiple = mMinMultiple;
                    }
                }
                if (Math.abs(mCurrentMultiple - mLastMoveMultiple) > 0.000001) {
                    invalidate();

                    // A short 50 ms vibration fires each time the value lands on a whole number,
                    // for example 3.0.
                    if (Math.abs(mCurrentMultiple - (int) mCurrentMultiple) <= 0.000001) {
                        if (mVibrator != null) {
                            if (Build.VERSION.SDK_INT >= 26) {
                                mVibrator.vibrate(VibrationEffect.createOneShot(50,
                                        VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                mVibrator.vibrate(50);
                            }
                        }
                    }
                    if (mEventListener != null) {
                        mEventListener.onMultipleChange(ZoomRouletteView.EventListener.SCROLL_STATE_DRAGGING,
                                mCurrentMultiple);
                    }
                }
                // This is updated even when nothing changed, so the next move compares against the
                // latest value.
                mLastMoveMultiple = mCurrentMultiple;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsClickCanDragArea) {
                    if (mEventListener != null) {
                        // IDLE is reported only when the value differs from where the drag began.
                        // onTouchUp is always called for a drag that started inside the circle.
                        if (Math.abs(mCurrentMultiple - mDownMultiple) > 0.000001) {
                            LogUtil.d(TAG, "onTouchEvent: onMultipleChange->" + mCurrentMultiple);
                            mEventListener.onMultipleChange(ZoomRouletteView.EventListener.SCROLL_STATE_IDLE,
                                    mCurrentMultiple);
                        }
                        mEventListener.onTouchUp();
                    }
                } else {
                    // A touch outside the circle counts as a tap only if it was released within
                    // 200 ms of going down.
                    if (System.currentTimeMillis() - mDownTime <= 200) {
                        if (mEventListener != null) {
                            mEventListener.onClickOutside();
                        }
                    }
                }
                mIsClickCanDragArea = false;
                break;
            default:
        }
        // Every event is consumed, including touches outside the circle, so the view keeps
        // receiving the rest of each gesture.
        return true;
    }

    /**
     * Compares the value against min, max and the extern values with a 1e-6 tolerance. It returns
     * false before setInitInfo runs.
     */
    private boolean isContainZoom(float mIsContainMultiple) {
        if (mMultiple != null && mMultiple.length > 0) {
            for (float aMMultiple : mMultiple) {
                if (Math.abs(mIsContainMultiple - aMMultiple) <= 0.000001) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isClickCanDragArea(float isClickX, float isClickY) {
        LogUtil.d(TAG, "isClickCanDragArea() called with: x = [" + isClickX + "], y = [" + isClickY
                + "]");
        // Checks that the point lies inside the dial circle. The centre in view coordinates is
        // (width/2, mViewHeight - mHeight + mRadius).
        return Math.pow(mViewWidth / 2.0f - isClickX, 2.0)
                + Math.pow(mViewHeight - isClickY + mRadius - mHeight, 2.0)
                <= Math.pow(mRadius, 2.0);
    }

    private static float getScale(float v) {
        // Goes through String.valueOf so the float's shortest decimal form is truncated, not its
        // binary value. For example, 2.3000002f becomes 2.3 and 2.39f becomes 2.3.
        return new BigDecimal(String.valueOf(v)).setScale(1, RoundingMode.DOWN)
                .floatValue();
    }

    /**
     * onMultipleChange receives DRAGGING for each changed move and IDLE once at release.
     */
    public interface EventListener {

        int SCROLL_STATE_IDLE = 0;          // 滚动结束
        int SCROLL_STATE_DRAGGING = 1;      // 滚动中

        void onTouchDown();

        void onTouchUp();

        void onClickOutside();

        void onMultipleChange(int scrollState, float result);
    }
}
