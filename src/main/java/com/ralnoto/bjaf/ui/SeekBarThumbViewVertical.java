/*
 * Draws a vertical slider by hand. Progress 0 is at the bottom and the per-instance maximum is at
 * the top, and the blue fill runs from the thumb down. The thumb is a white circle as wide as the
 * view, with optional text. Drawing and dragging use the same inset mapping. Any touch inside the
 * view starts a drag. `setProgress` reports fromUser false, while `changeProgress` and drags
 * report true.
 */
package com.ralnoto.bjaf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.bjaf.R;

public class SeekBarThumbViewVertical extends View {
    private static final String TAG = "SeekBarThumbViewVertical";
    /**
     * Track width in dp, converted on each draw.
     */
    private static final int lineSize = 6;
    private int mWidth;
    private int mHeight;
    /**
     * Per instance, so setMaxProgress changes the maximum of this slider only.
     */
    private int maxProgress = 100;
    private int mProgress;
    private String mThumbText;
    private Paint mPaint;
    private final Context mContext;
    private boolean isTouchThumb;
    private boolean isHideText;
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public SeekBarThumbViewVertical(Context context) {
        this(context, null);
    }

    public SeekBarThumbViewVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarThumbViewVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp2px(mContext, 8f));
    }

    /**
     * The text is kept even when the progress is out of range.
     */
    public void setProgress(int progress, String text) {
        this.mThumbText = text;
        setProgress(progress);
    }

    public void setProgress(int progress) {
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        this.mProgress = progress;
        this.invalidate();
        if (onSeekBarChangeListener != null)
            onSeekBarChangeListener.onProgressChanged(this, progress, false);
    }

    /**
     * Same as `setProgress` but tells listeners the change came from the user.
     */
    public void changeProgress(int progress) {
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        this.mProgress = progress;
        this.invalidate();
        if (onSeekBarChangeListener != null)
            onSeekBarChangeListener.onProgressChanged(this, progress, true);
    }

    /**
     * Neither clamps `mProgress` nor redraws, and a zero maximum would make `onDraw` divide by
     * zero.
     */
    public void setMaxProgress(int max){
        maxProgress = max;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress(){
        return mProgress;
    }

    public String getThumbText() {
        return mThumbText;
    }

    public void setHideText(boolean hideText) {
        isHideText = hideText;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mCenterX = mWidth / 2f;
        // Integer arithmetic from the bottom up, e.g. height 500, width 40, max 100 and progress
        // 25 give 500 - (20 + 25*460/100) = 365.
        float mCenterY = mHeight - (mWidth / 2 +mProgress*(mHeight - mWidth)/maxProgress);
        float centerX = mWidth / 2f;
        float lineWidth = dp2px(mContext,SeekBarThumbViewVertical.lineSize);

        // The track is a column centred across the view, inset by the thumb radius at top and
        // bottom.
        float left = centerX - lineWidth / 2f;
        float top = centerX;
        float right = centerX + lineWidth / 2f;
        float bottom = mHeight - centerX ;

        //绘制轴
        mPaint.setColor(mContext.getResources().getColor(R.color.color_invariant_ffffff));
        // The white column is drawn full length, and a circle on its top end rounds the cap.
        canvas.drawRoundRect(new RectF(left, top, right, bottom), centerX, lineWidth / 2, mPaint);
        canvas.drawCircle(centerX,centerX,lineWidth / 2, mPaint);
        mPaint.setColor(mContext.getResources().getColor(R.color.ColorBlue));
        // The blue part runs from the thumb down to the bottom, and its own circle caps the bottom
        // end.
        canvas.drawRoundRect(new RectF(left, mCenterY, right, bottom), centerX, lineWidth / 2, mPaint);
        canvas.drawCircle(centerX,bottom,lineWidth / 2, mPaint);

        //绘制滑块
        mPaint.setColor(mContext.getResources().getColor(R.color.color_invariant_ffffff));
        // The radius is half the width, so the thumb fills the view across.
        canvas.drawCircle(centerX, mCenterY, centerX, mPaint);
        //绘制文本
        if (!isHideText && !TextUtils.isEmpty(mThumbText)) {
            mPaint.setColor(mContext.getResources().getColor(R.color.ColorBlue));
            canvas.drawText(mThumbText, mCenterX, mCenterY + getTextHeight(mPaint, mThumbText) / 2f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test covers the whole view, so a press anywhere can drag.
                isTouchThumb = isTouchThumb(event.getX(), event.getY()) ;
                if (onSeekBarChangeListener != null)
                    onSeekBarChangeListener.onStartTrackingTouch(this);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isTouchThumb) {
                    int pro = (int) event.getY();
                    // Inverse of the draw mapping, e.g. height 500, width 40 and y 365 give
                    // (500-365-20)*100/460 = 25.
                    pro = (mHeight - pro - mWidth/2) * maxProgress / (mHeight - mWidth);
                    if (pro < 0) {
                        pro = 0;
                    } else if (pro > maxProgress) {
                        pro = maxProgress;
                    }
                    if (pro != mProgress) {
                        mProgress = pro;
                        invalidate();
                        if (onSeekBarChangeListener != null)
                            onSeekBarChangeListener.onProgressChanged(this, mProgress, true);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouchThumb = false;
                if (onSeekBarChangeListener != null)
                    onSeekBarChangeListener.onStopTrackingTouch(this);
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isTouchThumb(float x, float y) {
        // True for any point inside the view's bounds.
        return (0 <= x && x <= 0+mWidth) && (0<= y && y <= mHeight);
    }

    private static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(SeekBarThumbViewVertical seekBarThumb);
        void onProgressChanged(SeekBarThumbViewVertical seekBarThumb, int progress,boolean fromUser);
        void onStopTrackingTouch(SeekBarThumbViewVertical seekBarThumb);
    }
}
