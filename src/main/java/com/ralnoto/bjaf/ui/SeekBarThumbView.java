/*
 * Draws a horizontal slider by hand: a white track, a blue part from the left end up to the thumb,
 * and a white round thumb as tall as the view with optional text inside. Progress runs from 0 to
 * 100. `setProgress` reports changes with fromUser false, and dragging the thumb reports them with
 * true. `onMeasure` stores the size, and both drawing and touch mapping use it. Both use the same
 * mapping, which insets the thumb centre by half the height at each end, so a drag and the drawn
 * thumb stay in step.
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

public class SeekBarThumbView extends View {
    private static final String TAG = "SeekBarThumbView";
    /**
     * Track thickness in dp, converted to pixels on each draw.
     */
    private static final int lineSize = 2;
    private int mWidth;
    private int mHeight;
    /**
     * Fixed; `onDraw` and the drag code divide by a literal 100 that must match it.
     */
    private static final int maxProgress = 100;
    private int mProgress;
    private String mThumbText;
    private Paint mPaint;
    private final Context mContext;
    /**
     * Set on ACTION_DOWN and read by ACTION_MOVE, so only a drag that started on the thumb moves
     * it.
     */
    private boolean isTouchThumb;
    private boolean isHideText;
    private OnSeekBarChangeListener onSeekBarChangeListener;

    public SeekBarThumbView(Context context) {
        this(context, null);
    }

    public SeekBarThumbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarThumbView(Context context, AttributeSet attrs, int defStyle) {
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
     * The text is stored even when the progress is rejected; it then shows on the next redraw.
     */
    public void setProgress(int progress, String text) {
        this.mThumbText = text;
        setProgress(progress);
    }

    public void setProgress(int progress) {
        // Out-of-range values are ignored silently, with no redraw and no listener call.
        if (progress < 0 || progress > maxProgress) {
            return;
        }
        this.mProgress = progress;
        this.invalidate();
        if (onSeekBarChangeListener != null)
            onSeekBarChangeListener.onProgressChanged(this, progress, false);
    }

    public int getProgress(){
        return mProgress;
    }

    public String getThumbText() {
        return mThumbText;
    }

    /**
     * Does not redraw; the change shows on the next draw.
     */
    public void setHideText(boolean hideText) {
        isHideText = hideText;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        this.onSeekBarChangeListener = onSeekBarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes as given, so under AT_MOST this is the parent's limit rather than a
        // wrapped size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer arithmetic, e.g. width 600, height 40 and progress 50 give 20 + 50*560/100 =
        // 300.
        float mCenterX = mHeight / 2 + mProgress * (mWidth - mHeight) / 100 ;
        float mCenterY = mHeight / 2f;
        //绘制颜色条
        float lineSize = dp2px(mContext,SeekBarThumbView.lineSize);
        // The track runs from one thumb radius in to one radius from the right edge, so at 0 and
        // 100 its ends lie under the thumb's centre.
        float left = mCenterY;
        float top = mCenterY - lineSize / 2f;
        float right = mCenterX;
        float bottom = mCenterY + lineSize / 2f;
        float right2 = mWidth - mCenterY;

        mPaint.setColor(mContext.getResources().getColor(R.color.color_invariant_ffffff));
        // The full white track is drawn first and the blue filled part over it.
        canvas.drawRoundRect(new RectF(left, top, right2, bottom), lineSize / 2, lineSize / 2, mPaint);
        mPaint.setColor(mContext.getResources().getColor(R.color.ColorBlue));
        canvas.drawRoundRect(new RectF(left, top, right, bottom), lineSize / 2, lineSize / 2, mPaint);

        //绘制滑块
        mPaint.setColor(mContext.getResources().getColor(R.color.color_invariant_ffffff));
        // The radius is half the height, so the thumb fills the view vertically.
        canvas.drawCircle(mCenterX, mCenterY, mCenterY, mPaint);
        //绘制文本
        if (!isHideText && !TextUtils.isEmpty(mThumbText)) {
            mPaint.setColor(mContext.getResources().getColor(R.color.ColorBlue));
            // With CENTER alignment, x is the text's middle; moving the baseline down by half the
            // glyph bounds height roughly centres it vertically.
            canvas.drawText(mThumbText, mCenterX, mCenterY + getTextHeight(mPaint, mThumbText) / 2f, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start callback fires on every press, whether or not it hits the thumb.
                isTouchThumb = isTouchThumb(event.getX(), event.getY());
                if (onSeekBarChangeListener != null)
                    onSeekBarChangeListener.onStartTrackingTouch(this);
                break;

            case MotionEvent.ACTION_MOVE:
                if (isTouchThumb) {
                    int pro = (int) event.getX();
                    // Inverse of the draw mapping and needs width greater than height; e.g. width
                    // 600, height 40 and x 300 give (300-20)*100/560 = 50.
                    pro = (pro - mHeight / 2) * 100 / (mWidth - mHeight);
                    if (pro < 0) {
                        pro = 0;
                    } else if (pro > 100) {
                        pro = 100;
                    }
                    // Reports only real changes, so small moves inside one step cause no callback.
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
        // Consuming every event keeps MOVE and UP coming to this view.
        return true;
    }

    private boolean isTouchThumb(float x, float y) {
        // This value is the thumb's left edge (centre minus half the height), so the hit box is
        // the square around the thumb.
        float thumbCenterX = mProgress * (mWidth - mHeight) / (float) maxProgress;
        return thumbCenterX <= x && x <= thumbCenterX + mHeight && 0 <= y && y <= mHeight;
    }

    /**
     * Height of the glyphs' tight bounding box, not the font's full line height.
     */
    private static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Adding 0.5 before truncating rounds to nearest, e.g. 2 dp at density 2.75 gives 6.
     */
    private static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font-size setting, so the thumb text follows it.
     */
    private static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Start fires on press, changed fires on drag or a valid `setProgress`, and stop fires on
     * release or cancel.
     */
    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(SeekBarThumbView seekBarThumb);
        void onProgressChanged(SeekBarThumbView seekBarThumb, int progress,boolean fromUser);
        void onStopTrackingTouch(SeekBarThumbView seekBarThumb);
    }
}
