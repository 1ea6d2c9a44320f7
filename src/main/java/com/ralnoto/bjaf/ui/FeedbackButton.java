/*
 * Draws a draggable rounded card with an icon, a text label and a close mark straight onto the
 * canvas, and opens a feedback page in H5PayActivity on a quick tap. The card centre is kept in
 * the static offsetX and offsetY, so all instances share one position. onMeasure seeds that
 * position, onTouchEvent moves it, and the Handler then slides the card sideways to the nearer
 * edge. Both static flags isShow and isShowFormService must be true for the card to be drawn, and
 * isShowFormService must be true for it to react to touch.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

public class FeedbackButton extends View {

    /**
     * Static, so every instance keeps re-seeding the starting position until a measure reports a
     * non-zero width and height.
     */
    public static boolean isInit = true;
    public static boolean isShow = true;//控制是否显示
    public static boolean isShowFormService = false;//控制是否显示

    private Paint paintBackground = new Paint();//画笔-背景颜色
    private Paint paintContent = new Paint();//画笔-文字+icon颜色
    /**
     * Centre of the card in view pixels; static, so a dragged position carries over to instances
     * created later.
     */
    private static float offsetX = 200;
    private static float offsetY = 200;
    /**
     * Touch coordinates of the previous event, used to turn each MOVE into a delta.
     */
    private float lastMoveXOffset, lastMoveYOffset;
    private float viewWidth, viewHeight;
    private float radius;//圆角
    /**
     * Half of the card's width and height, so the card spans the offset plus or minus these
     * values.
     */
    private float contentWidth, contentHeight;
    private float padding;//间距
    private float closeSize;
    private boolean isSelect = false;
    private float textSize;
    private boolean isClose = false;
    /**
     * Time of the last ACTION_DOWN; an UP less than 100 ms later counts as a tap.
     */
    private long lasTime;
    /**
     * Delay between steps of the edge-snapping animation.
     */
    private long handlerDelayMillis = 20;
    private Bitmap bitmapClose = null;
    private Bitmap bitmapContent = null;
    private String textContent = "";//内容

    public FeedbackButton(Context context) {
        super(context);
        init(context);
    }

    public FeedbackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FeedbackButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public FeedbackButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        //初始化内容
        if (GlobalDefines.getLanguageType(context).equals("cn")) {
            textContent = context.getResources().getString(R.string.online_service);
        } else {
            textContent = context.getString(R.string.i_want_to_feedback);
        }
        textSize = DimenUtil.sp2px(context, 13);
        radius = DimenUtil.dp2px(context, 8);
        padding = DimenUtil.dp2px(context, 12);
        closeSize = DimenUtil.dp2px(context, 10);

        bitmapClose = BitmapFactory.decodeResource(getResources(), R.drawable.ucloud_btn_close_suggestion);
        bitmapContent = BitmapFactory.decodeResource(getResources(), R.drawable.ucloud_icon_suggestion);

        paintBackground.setFilterBitmap(false);
        paintBackground.setStyle(Paint.Style.FILL);//充满
        paintBackground.setColor(getContext().getResources().getColor(R.color.color_99000000));

        paintContent.setStyle(Paint.Style.FILL);//充满
        paintContent.setTextSize(DimenUtil.sp2px(context, 15));
        paintContent.setColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
        // Replaces the 15sp size set just above, so the text is measured and drawn at textSize.
        paintContent.setTextSize(textSize);
        //获取内容宽高的一半
        float contentWidthF = CustomViewUtil.getTextWidth(paintContent, textContent) + (padding * 2);
        contentWidth = contentWidthF / 2;
        // Card height stacks the top padding, the icon, one text line and two more paddings, and
        // is also stored as a half.
        float contentHeightF = padding + bitmapContent.getHeight() + textSize + padding + padding;
        contentHeight = contentHeightF / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Until isInit clears, each measure places the card flush right with padding from the
        // edge, and at three quarters of the height, e.g. 1440 for a 1920px tall view.
        if (isInit) {
            //获取全屏大小
            if (viewHeight > 0 && viewWidth > 0) {//获取到才初始化，初始化完成后isInit=false，这样当屏幕宽高改变后offsetX和offsetY不轻易改变。
                isInit = false;
            }
            //初始化位置
            offsetX = viewWidth - padding - contentWidth;
            offsetY = viewHeight / 4 * 3;
            LogUtil.i("xdt_test_20210309_2", "onMeasure.offsetX = " + offsetX + ",offsetY = " + offsetY);
        }
        LogUtil.i("xdt_test_20210309", "onMeasure.viewWidth = " + viewWidth + ",viewHeight = " + viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A closed button hides the whole view; while the server flag is false nothing is drawn,
        // so a later true server flag shows it at the next draw.
        if (!isShow) {
            setVisibility(View.GONE);
            return;
        }
        if (!isShowFormService) {
            return;
        }

        if (bitmapClose == null || bitmapContent == null) {
            return;
        }

        //绘制背景
        canvas.drawRoundRect(offsetX - contentWidth, offsetY - contentHeight,
                offsetX + contentWidth, offsetY + contentHeight, radius, radius, paintBackground);//圆角矩形
        //绘制x
        canvas.drawBitmap(bitmapClose, offsetX + contentWidth - closeSize - bitmapClose.getWidth() / 2,
                offsetY - contentHeight + closeSize - bitmapClose.getHeight() / 2, paintContent);
        //绘制图标
        canvas.drawBitmap(bitmapContent, offsetX - bitmapContent.getWidth() / 2,
                offsetY - contentHeight + padding, paintContent);
        //绘制文字
        canvas.drawText(textContent, offsetX - CustomViewUtil.getTextWidth(paintContent, textContent) / 2,
                offsetY - contentHeight + padding + bitmapContent.getHeight() + textSize + padding, paintContent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isShowFormService) {
            return false;
        }
        int action = event.getAction();
        float currentX = event.getX();
        float currentY = event.getY();
        // Delta since the previous event; only meaningful for MOVE, because the previous
        // coordinates are stored at the end of every call.
        float xOffset = event.getX() - lastMoveXOffset;
        float yOffset = event.getY() - lastMoveYOffset;
        switch (action) {

            case MotionEvent.ACTION_DOWN://按下时记录按下事件和按下位置，判断是否点击关闭按钮
                lasTime = System.currentTimeMillis();

                // A press counts as a close press when it lies within closeSize of the close
                // mark's centre, which sits closeSize in from the card's top-right corner.
                float lineSpaceMove = CustomViewUtil.lineSpace(offsetX + contentWidth - closeSize, offsetY - contentHeight + closeSize, currentX, currentY);
                if (lineSpaceMove < closeSize) {
                    isClose = true;
                } else {
                    isClose = false;
                }
                LogUtil.i("xdt_test_20210309", "ACTION_DOWN.isClose = " + isClose);

                // The card is selected only when the press lands inside its rectangle; otherwise
                // the method returns false and the rest of the gesture is not delivered here.
                if ((Math.abs(offsetX - currentX) < contentWidth) && (Math.abs(offsetY - currentY) < contentHeight)) {
                    isSelect = true;
                } else {
                    isSelect = false;
                }
                LogUtil.i("xdt_test_20210309", "ACTION_DOWN.isSelect = " + isSelect);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isSelect) {
                    float tempX = offsetX + xOffset;
                    float tempY = offsetY + yOffset;
                    // Each axis is checked separately, so a drag pressed against one edge still
                    // moves the card along the other axis.
                    if (tempX - contentWidth > 0 && tempX + contentWidth < viewWidth) {
                        offsetX += xOffset;
                    }
                    if (tempY - contentHeight > 0 && tempY + contentHeight < viewHeight) {
                        offsetY += yOffset;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                long currentTime2 = System.currentTimeMillis();
                LogUtil.i("xdt_test_20210309", "ACTION_UP.time = " + ((currentTime2 - lasTime) < 100));
                // A quick tap on the close mark takes precedence over a tap on the body and skips
                // the edge snap.
                if ((currentTime2 - lasTime) < 100 && isClose) {
                    if (onClickListener != null) {
                        onClickListener.onClickClose();
                    }
                } else {
                    if (isSelect) {
                        isSelect = false;
                        // Only a quick tap opens the feedback page; a longer press is treated as
                        // the end of a drag.
                        if ((currentTime2 - lasTime) < 100) {
                            if (onClickListener != null) {
                                onClickListener.onClick();
                            }
                        }
                        // Starts the snap animation after every release of a selected card,
                        // whether it was a tap or a drag.
                        handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
                    }
                }
                break;
        }
        lastMoveXOffset = event.getX();
        lastMoveYOffset = event.getY();

        // Returning isSelect keeps the gesture while the card is held and lets touches outside the
        // card fall through.
        return isSelect;
    }

    /**
     * Moves offsetX 50px toward the nearer side every handlerDelayMillis until it equals one of
     * the two rest positions, then clamps it. E.g. width 1080, padding 36, half-width 136 gives a
     * right rest of 908; from 880 the card steps to 930 and is clamped to 908, and the message
     * already queued finds the rest value and stops.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (offsetX != (padding + contentWidth) && offsetX != (viewWidth - padding - contentWidth)) {
                float dX = 50;//需要调节的每次delta
                if (offsetX < viewWidth / 2) {
                    offsetX = offsetX - dX;
                } else {
                    offsetX = offsetX + dX;
                }
                handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
            }
            if ((offsetX - contentWidth) < padding) {
                offsetX = padding + contentWidth;
            } else if ((viewWidth - padding) < (offsetX + contentWidth)) {
                offsetX = viewWidth - padding - contentWidth;
            }

            invalidate();
        }
    };

    /**
     * Changes the shared flag; the new value takes effect at the next draw or touch.
     */
    public static void setIsShowFormService(boolean isShow) {
        LogUtil.i("xdt_test_20210316", "isShow = " + isShow);
        isShowFormService = isShow;
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick() {
            // Returns early when CanClickUtil.isCanClick(500) reports false.
            if (!CanClickUtil.isCanClick(500)) {
                return;
            }
            //跳转留言对话框
            Context context = getContext();
            if (context != null) {
                LogUtil.i("xdt_test_20210310", "getFeedbackUrl= " + OkHttpUtil.getFeedbackUrl(context));
                H5PayActivity.actionStart(context, OkHttpUtil.getFeedbackUrl(context), 6);
            }
        }

        @Override
        public void onClickClose() {
            // Hides this view and clears the static isShow, so any other instance hides itself at
            // its next draw.
            setVisibility(View.GONE);
            isShow = false;
        }
    };

    public interface OnClickListener {
        void onClick();

        void onClickClose();
    }
}
