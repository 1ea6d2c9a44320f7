/*
 * Draws a movable frame over the view and lets the user drag it with one finger, reporting the
 * frame's centre as fractions of the view size. onSizeChanged sizes the frame to mScale of the
 * view and places its centre from the stored percentages. onDraw paints corner brackets and a
 * centre cross. onTouchEvent picks the frame up on DOWN, moves it on MOVE and drops it on UP.
 * These three methods share the centre fields, and setCenter may be called before layout because
 * its percentages are kept and applied on the next size change.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;

public class CalibrateZoomOptView extends View{

    private static final String TAG = "DoubleChannelOptView";

    private int mViewWidth;                    //组件宽
    private int mViewHeight;                   //组件高

    private Paint mClickAreaPaint;             //点击范围画笔

    //Touch事件相关
    private float mLastEventX;
    /**
     * Position of the previous touch event, together with mLastEventX, so each MOVE applies only
     * the distance moved since the event before it.
     */
    private float mLastEventY;
    /**
     * The MOVE handler redraws and notifies only when the clamped centre differs from these
     * values.
     */
    private float mLastClickAreaCenterX;
    private float mLastClickAreaCenterY;
    /**
     * Pointer count of the previous event, which the MOVE handler checks to drop the first move
     * after a multi-pointer event.
     */
    private int mLastEventPointerCount;

    //内部区域相关坐标及尺寸
    private int mOptViewX;
    private int mOptViewY;
    private int mOptViewWidth;
    private int mOptViewHeight;

    /**
     * Fraction of each view dimension used for the frame, so a 1080x1920 view gets a 324x576
     * frame; the minimum constants set in init only hold until the first onSizeChanged replaces
     * them.
     */
    private float mScale = 0.3f;               //缩放比例 暂用 30%

    //点击区域宽最值
    private final float CLICK_AREA_MIN_WIDTH = 300;
    //点击区域高最值
    private final float CLICK_AREA_MIN_HEIGHT = 168.75f;

    /**
     * Centre in view pixels; changed by dragging and by setCenter, and recomputed from the percent
     * fields on every size change.
     */
    private float mClickAreaCenterX;            //窗口中心点X
    private float mClickAreaCenterY;            //窗口中心点Y

    private float mClickAreaWidth;              //窗口宽度
    private float mClickAreaHeight;             //窗口高度

    /**
     * Half extents used by hit-testing, drawing and clamping; they must be updated whenever the
     * width or height changes.
     */
    private float mClickAreaHalfWidth;
    private float mClickAreaHalfHeight;

    /**
     * Centre as a 0..1 fraction of the view, written only by init and setCenter; a dragged
     * position is not copied here, so a resize puts the frame back at the last set percentages.
     */
    private float mClickAreaCenterPercentX;
    private float mClickAreaCenterPercentY;

    /**
     * True from a DOWN inside the frame until the next UP; MOVE events are ignored while it is
     * false.
     */
    private boolean mIsClickAreaSelected = false;

    private EventListener mEventListener;


    public CalibrateZoomOptView(Context context) {
        super(context);
        init(context);
    }

    public CalibrateZoomOptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalibrateZoomOptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalibrateZoomOptView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * 组件初始化
     * @param context
     */
    protected void init(Context context) {
        //点击区域画笔初始化
        mClickAreaPaint = new Paint();
        mClickAreaPaint.setColor(getContext().getResources().getColor(R.color.color_invariant_ff3333));
        mClickAreaPaint.setStrokeWidth(3);
        mClickAreaPaint.setAntiAlias(true);
        mClickAreaPaint.setStyle(Paint.Style.STROKE);
        mClickAreaPaint.setStrokeJoin(Paint.Join.ROUND);

        mClickAreaWidth = CLICK_AREA_MIN_WIDTH;
        mClickAreaHeight = CLICK_AREA_MIN_HEIGHT;

        mClickAreaHalfWidth = CLICK_AREA_MIN_WIDTH / 2;
        mClickAreaHalfHeight = CLICK_AREA_MIN_HEIGHT / 2;

        mClickAreaCenterPercentX = 0.5f;
        mClickAreaCenterPercentY = 0.5f;

    }

    /**
     * 组件尺寸发生改变 更新 mOptViewX、mOptViewY、mOptViewWidth、mOptViewHeight 即窗口绘制区域的尺寸
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.d(TAG, "onSizeChanged() called with: w = [" + w + "], h = [" + h + "], oldw = [" + oldw + "], oldh = [" + oldh + "]");
        mViewWidth = w;
        mViewHeight = h;

        //若宽高变化 则视为组件尺寸变化 更新窗口绘制区域的尺寸

        mOptViewX = 0;
        mOptViewY = 0;
        // The frame is confined to the whole view, with origin 0,0 and the view's width and
        // height, so every mOptViewX or mOptViewY offset elsewhere adds zero.
        mOptViewWidth = w;
        mOptViewHeight = h;

        // Example: w = 1000 with percent 0.5 gives a centre x of 500.
        mClickAreaCenterX = w * mClickAreaCenterPercentX;
        mClickAreaCenterY = h * mClickAreaCenterPercentY;

        mClickAreaWidth = w * mScale;
        mClickAreaHeight = h * mScale;

        mClickAreaHalfWidth = mClickAreaWidth / 2;
        mClickAreaHalfHeight = mClickAreaHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Edges are clamped to the view so the brackets stay visible when the centre sits near a
        // border; a centre x of 50 with half width 150 gives left -100, which is drawn at 0.
        float tempClickAreaLeft = mClickAreaCenterX - mClickAreaHalfWidth;
        tempClickAreaLeft = tempClickAreaLeft < mOptViewX ? mOptViewX : tempClickAreaLeft;

        float tempClickAreaTop = mClickAreaCenterY - mClickAreaHalfHeight;
        tempClickAreaTop = tempClickAreaTop < mOptViewY ? mOptViewY : tempClickAreaTop;

        float tempClickAreaRight = mClickAreaCenterX + mClickAreaHalfWidth;
        tempClickAreaRight = tempClickAreaRight > mOptViewX + mOptViewWidth ?
                        (mOptViewX + mOptViewWidth) : tempClickAreaRight;

        float tempClickAreaBottom = mClickAreaCenterY + mClickAreaHalfHeight;
        tempClickAreaBottom = tempClickAreaBottom > mOptViewY + mOptViewHeight ?
                        (mOptViewY + mOptViewHeight) : tempClickAreaBottom;


        // Each corner is two 30-pixel strokes running inward along the two edges that meet there.
        final float CORNER_LENGTH = 30;
        //点击区域左上
        canvas.drawLine(tempClickAreaLeft, tempClickAreaTop,  //横线
                        tempClickAreaLeft + CORNER_LENGTH , tempClickAreaTop,
                        mClickAreaPaint);
        canvas.drawLine(tempClickAreaLeft, tempClickAreaTop,  //竖线
                        tempClickAreaLeft, tempClickAreaTop + CORNER_LENGTH ,
                        mClickAreaPaint);
        //点击区域右上
        canvas.drawLine(tempClickAreaRight - CORNER_LENGTH, tempClickAreaTop,  //横线
                tempClickAreaRight, tempClickAreaTop,
                mClickAreaPaint);
        canvas.drawLine(tempClickAreaRight, tempClickAreaTop,  //竖线
                tempClickAreaRight, tempClickAreaTop + CORNER_LENGTH ,
                mClickAreaPaint);
        //点击区域左下
        canvas.drawLine(tempClickAreaLeft, tempClickAreaBottom,  //横线
                tempClickAreaLeft + CORNER_LENGTH , tempClickAreaBottom,
                mClickAreaPaint);
        canvas.drawLine(tempClickAreaLeft, tempClickAreaBottom - CORNER_LENGTH,  //竖线
                tempClickAreaLeft, tempClickAreaBottom,
                mClickAreaPaint);
        //点击区域右下
        canvas.drawLine(tempClickAreaRight - CORNER_LENGTH, tempClickAreaBottom,  //横线
                tempClickAreaRight, tempClickAreaBottom,
                mClickAreaPaint);
        canvas.drawLine(tempClickAreaRight, tempClickAreaBottom - CORNER_LENGTH,  //竖线
                tempClickAreaRight, tempClickAreaBottom,
                mClickAreaPaint);

        //中心点标志
        canvas.drawLine(mClickAreaCenterX - CORNER_LENGTH, mClickAreaCenterY,  //横线
                mClickAreaCenterX + CORNER_LENGTH , mClickAreaCenterY,
                mClickAreaPaint);
        // The centre cross uses the unclamped centre, so it can sit off the middle of the drawn
        // frame when the frame has been clamped at an edge.
        canvas.drawLine(mClickAreaCenterX, mClickAreaCenterY - CORNER_LENGTH,  //竖线
                mClickAreaCenterX, mClickAreaCenterY + CORNER_LENGTH ,
                mClickAreaPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.d(TAG, "onTouchEvent() called with: event = [" + event + "]");
        boolean consume = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN that misses the frame returns false, and Android then sends no further
                // events of that gesture here, so only drags that start inside the frame move it.
                mIsClickAreaSelected = isInClickArea(event.getX(), event.getY());
                if (mIsClickAreaSelected) {
                    consume = true;
                    mLastClickAreaCenterX = mClickAreaCenterX;
                    mLastClickAreaCenterY = mClickAreaCenterY;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsClickAreaSelected) {
                    consume = true;
                    mIsClickAreaSelected = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(mIsClickAreaSelected) {
                    consume = true;
                    // getX and getY read the first pointer, so the step is that pointer's movement
                    // since the previous event.
                    float tempClickAreaCenterX = mClickAreaCenterX + (event.getX() - mLastEventX);
                    float tempClickAreaCenterY = mClickAreaCenterY + (event.getY() - mLastEventY);

                    // The step is dropped when the previous event had more than one pointer and
                    // this one has exactly one; the last-event fields are still updated below, so
                    // the next move starts from the new position.
                    if(mLastEventPointerCount <= 1 || event.getPointerCount() != 1) { //从双指拖动到单指时试图避免跳动
                        //超出边时 把中心点移到边上
                        if (tempClickAreaCenterX - mClickAreaHalfWidth < mOptViewX) {
                            // Clamping keeps the whole frame inside the view: with half width 150,
                            // a centre moved to 110 is pulled back to 150.
                            mClickAreaCenterX = mOptViewX + mClickAreaHalfWidth;
                        } else if (tempClickAreaCenterX + mClickAreaHalfWidth > mOptViewX + mOptViewWidth) {
                            mClickAreaCenterX = mOptViewX + mOptViewWidth - mClickAreaHalfWidth;
                        } else {
                            mClickAreaCenterX = tempClickAreaCenterX;
                        }

                        //超出边时 把中心点移到边上
                        if (tempClickAreaCenterY - mClickAreaHalfHeight < mOptViewY) {
                            mClickAreaCenterY = mOptViewY + mClickAreaHalfHeight;
                        } else if (tempClickAreaCenterY + mClickAreaHalfHeight > mOptViewY + mOptViewHeight) {
                            mClickAreaCenterY = mOptViewY + mOptViewHeight - mClickAreaHalfHeight;
                        } else {
                            mClickAreaCenterY = tempClickAreaCenterY;
                        }
                        // Compares against the centre at DOWN or at the last redraw, so a drag
                        // that returns to its start still redraws and notifies.
                        if(mClickAreaCenterX != mLastClickAreaCenterX || mClickAreaCenterY != mLastClickAreaCenterY) {
                            invalidate();
                            if(mEventListener != null) {
                                // Reports the centre as fractions of the view, for example 540 in
                                // a 1080-wide view gives 0.5.
                                mEventListener.onCenterChange((mClickAreaCenterX - mOptViewX) / mOptViewWidth,
                                        (mClickAreaCenterY - mOptViewY) / mOptViewHeight);
                            }
                            mLastClickAreaCenterX = mClickAreaCenterX;
                            mLastClickAreaCenterY = mClickAreaCenterY;
                        }
                    }
                }
                break;
        }

        // Stored for every event, consumed or not, so the next MOVE measures from the latest
        // position.
        mLastEventX = event.getX();
        mLastEventY = event.getY();
        mLastEventPointerCount = event.getPointerCount();

        return consume;
    }

    /**
     * 判断是否触碰到点击区域
     * @param x
     * @param y
     * @return
     */
    private boolean isInClickArea(float x, float y) {
        // Touches outside the view are rejected first; the frame test below uses strict
        // greater-than, so points exactly on the frame border count as inside.
        if(x < mOptViewX || x > mOptViewX + mOptViewWidth) {
            return false;
        }

        if(y < mOptViewY || y > mOptViewY + mOptViewHeight) {
            return false;
        }

        if(Math.abs(x - mClickAreaCenterX) > mClickAreaHalfWidth ||
                Math.abs(y - mClickAreaCenterY) > mClickAreaHalfHeight) {
            return false;
        }

        return true;
    }

    public void setCenter(float percentX, float percentY) {
        LogUtil.d(TAG, "setCenter() called with: percentX = [" + percentX + "], percentY = [" + percentY + "]");
        mClickAreaCenterPercentX = percentX;
        mClickAreaCenterPercentY = percentY;
        // Before the first layout the size is 0, so only the percentages are stored and
        // onSizeChanged applies them later; the listener is not notified from here.
        if(mOptViewWidth != 0 && mOptViewHeight != 0) {
            mClickAreaCenterX = mOptViewWidth * mClickAreaCenterPercentX;
            mClickAreaCenterY = mOptViewHeight * mClickAreaCenterPercentY;
            invalidate();
        }
    }

    public float getCenterPercentX() {
        // Before the first size change the width and centre are both 0, so this float division
        // yields NaN instead of throwing.
        return (mClickAreaCenterX - mOptViewX) / mOptViewWidth;
    }

    public float getCenterPercentY() {
        return (mClickAreaCenterY - mOptViewY) / mOptViewHeight;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Implemented by the owner to follow drags; called only from onTouchEvent, with the centre as
     * fractions of the view size.
     */
    public interface EventListener {
        void onCenterChange(float percentX, float percentY);
    }
}
