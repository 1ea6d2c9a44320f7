/*
 * Draws a draggable rounded box holding a weather icon and a line of text, and slides it to the
 * nearer side edge when it is released. Constructors run init to size the box from dp and sp
 * values. The first time, onMeasure places the box at the right edge, three quarters of the way
 * down. onDraw paints the box around the center offsetX/offsetY, and onTouchEvent drags it and
 * starts the Handler, which steps it sideways until it rests on an edge. setContent swaps the text
 * and link, then downloads a new icon on a background thread and redraws on the UI thread.
 */
package com.ralnoto.bjaf.widgets;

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
import com.ralnoto.bjaf.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class WeatherBallView extends View {
    private float radius; // 球背景圆角半径（以offsetX，offsetY为球中心）
    private Paint paintBackground = new Paint();
    private Paint paintContent = new Paint();
    private float viewWidth; // 控件宽高
    private float viewHeight;
    /**
     * Static, so every instance shares the center position and it survives view recreation;
     * onMeasure overwrites it only while isInit is true.
     */
    private static float offsetX = 200f; // 球中心位移
    private static float offsetY = 200f;
    private float lastMoveXOffset; // 上一次触摸点坐标
    private float lastMoveYOffset;
    private boolean isSelect = false;
    private boolean isClose = false;
    private long handlerDelayMillis = 20L;
    private float padding; // 内边距距离，默认12
    private float closeSize; // 关闭按钮大小
    private float contentWidth; // 内容半宽（以球中心为原点）
    private float contentHeight;
    private float textSize = 0; // 内容文字大小
    private Bitmap bitmapContent = null;
    private long lasTime;
    private String textContent = "        ";
    private String weatherUrl = "";
    /**
     * Public and static: once a measure pass sees a nonzero size, it stays false for all later
     * instances, which then reuse the stored offsets.
     */
    public static boolean isInit = true; // 标记需要初始化的参数
    private int bitmapWidth = 0; // 内容图片大小
    /**
     * Runs on a quick tap: skips the tap when CanClickUtil.isCanClick(500) returns false,
     * otherwise opens H5PayActivity with the current weatherUrl.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick() {
            if (!CanClickUtil.isCanClick(500)) {
                return;
            }
            Context context = getContext();
            if (context != null) {
                LogUtil.i("dev_test_20210310", "weatherUrl = " + weatherUrl);
                H5PayActivity.actionStart(context, weatherUrl, 0);
            }
        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message moves the center 50px toward the nearer side and schedules the next
            // message 20ms later, until the center sits exactly on an edge stop; the clamp below
            // makes the last step land there. Example: viewWidth 1080, padding 36 and contentWidth
            // 100 give a right stop of 944. From 700 the center goes 750, 800, 850, 900, 950, is
            // clamped to 944, and the next message sees the match and stops.
            if (offsetX != padding + contentWidth && offsetX != viewWidth - padding - contentWidth) {
                if (offsetX < viewWidth / 2f) offsetX -= 50f;
                else offsetX += 50f;
                handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
            }
            if (offsetX - contentWidth < padding) offsetX = padding + contentWidth;
            else if (viewWidth - padding < offsetX + contentWidth) offsetX = viewWidth - padding - contentWidth;
            invalidate();
        }
    };

    public WeatherBallView(Context context) {
        super(context);
        init(context);
    }

    public WeatherBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WeatherBallView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        textSize = DimenUtil.sp2px(context, 13f);
        radius = DimenUtil.dp2px(context, 8f);
        padding = DimenUtil.dp2px(context, 12f);
        closeSize = DimenUtil.dp2px(context, 10f);
        bitmapWidth = DimenUtil.dp2px(context, 34f);
        bitmapContent = BitmapFactory.decodeResource(getResources(), R.drawable.preview_weather_icon_fail);

        paintBackground.setFilterBitmap(false);
        paintBackground.setStyle(Paint.Style.FILL);
        paintBackground.setColor(getContext().getResources().getColor(R.color.color_99000000));

        paintContent.setStyle(Paint.Style.FILL);
        paintContent.setTextSize(DimenUtil.sp2px(context, 15f));
        paintContent.setColor(getContext().getResources().getColor(R.color.color_invariant_ffffff));
        paintContent.setTextSize(textSize);

        // The half-width is the text width plus a padding on each side, halved; the default run of
        // spaces gives the box a width before setContent supplies real text.
        contentWidth = (padding * 2f + CustomViewUtil.getTextWidth(paintContent, textContent)) / 2f;
        // The half-height covers the top padding, the icon, the text size and two paddings below.
        // With padding 36, a 102px icon and 39px text: (36+102+39+36+36)/2 = 124.5.
        contentHeight = (padding + bitmapContent.getHeight() + textSize + padding + padding) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth(); // 控件宽高
        viewHeight = getMeasuredHeight();
        if (isInit) {
            // The offsets are recomputed on every pass until a positive size is measured, so an
            // early zero-size pass does not fix a wrong position.
            if (viewHeight > 0 && viewWidth > 0) isInit = false;
            offsetX = viewWidth - padding - contentWidth;
            offsetY = viewHeight / 4f * 3f;
            LogUtil.i("dev_test_20210705_2", "onMeasure.offsetX = " + offsetX + ",offsetY = " + offsetY);
        }
        LogUtil.i("dev_test_20210705", "onMeasure.viewWidth = " + viewWidth + ",viewHeight = " + viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmapContent == null) return;
        // Drawn from the center outward: the icon is centered at the top after one padding, and
        // the text baseline sits one text size plus one padding below the icon.
        canvas.drawRoundRect(offsetX - contentWidth, offsetY - contentHeight, offsetX + contentWidth, offsetY + contentHeight, radius, radius, paintBackground);
        canvas.drawBitmap(bitmapContent, offsetX - bitmapContent.getWidth() / 2, offsetY - contentHeight + padding, paintContent);
        canvas.drawText(textContent, offsetX - CustomViewUtil.getTextWidth(paintContent, textContent) / 2, offsetY - contentHeight + padding + bitmapContent.getHeight() + textSize + padding, paintContent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        // Deltas are measured from the previous event's coordinates, which are stored at the end
        // of this method.
        float xOffset = event.getX() - lastMoveXOffset;
        float yOffset = event.getY() - lastMoveYOffset;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (isSelect) {
                    float newX = offsetX + xOffset;
                    float newY = offsetY + yOffset;
                    // Each axis moves only if the whole box would stay inside the view, so a drag
                    // past one border still slides along it on the other axis.
                    if ((newX > contentWidth) && (newX + contentWidth < viewWidth)) {
                        offsetX += xOffset;
                    }
                    if ((newY > contentHeight) && (newY + contentHeight < viewHeight)) {
                        offsetY += yOffset;
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lasTime = System.currentTimeMillis();
                // The close hit area is a circle of radius closeSize, centered closeSize in from
                // the box's top-right corner.
                float lineSpace = CustomViewUtil.lineSpace(offsetX + contentWidth - closeSize, offsetY - contentHeight + closeSize, x, y);
                if (lineSpace < closeSize) isClose = true;
                else isClose = false;
                LogUtil.i("dev_test_20210705", "ACTION_DOWN.isClose = " + isClose);
                // isSelect marks a press inside the box. It is also the return value, so a press
                // outside returns false and the view gets no further events for that gesture.
                if (Math.abs(offsetX - x) < contentWidth && Math.abs(offsetY - y) < contentHeight) isSelect = true;
                else isSelect = false;
                LogUtil.i("dev_test_20210705", "ACTION_DOWN.isSelect = " + isSelect);
                break;
            case MotionEvent.ACTION_UP:
                long currentTimeMillis = System.currentTimeMillis();
                LogUtil.i("dev_test_20210705", "ACTION_UP.time = " + (currentTimeMillis - lasTime < 100));
                // A release within 100ms of the press counts as a tap, and a tap on the close
                // circle calls the click listener. Otherwise, releasing a selected box clears
                // isSelect, calls the listener if the release was quick, and starts the
                // edge-sliding Handler.
                if (currentTimeMillis - lasTime < 100 && isClose) {
                    if (onClickListener != null) onClickListener.onClick();
                } else if (isSelect) {
                    isSelect = false;
                    if (currentTimeMillis - lasTime < 100) {
                        if (onClickListener != null) onClickListener.onClick();
                    }
                    handler.sendEmptyMessageDelayed(0, handlerDelayMillis);
                }
                break;
            default:
                break;
        }
        // 记录本次触摸点坐标
        lastMoveXOffset = event.getX();
        lastMoveYOffset = event.getY();
        return isSelect;
    }

    public interface OnClickListener {
        void onClick();
    }

    public void setContent(String content, String weatherUrl, String url) {
        this.textContent = content;
        this.weatherUrl = weatherUrl;
        // The size is recomputed at once for the new text with the current icon, so the redraw
        // fits before the download completes.
        contentWidth = (padding * 2f + CustomViewUtil.getTextWidth(paintContent, textContent)) / 2f;
        contentHeight = (padding + bitmapContent.getHeight() + textSize + padding + padding) / 2f;
        invalidate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL u = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    // Both timeouts are 5 seconds. Any IOException only prints a stack trace and
                    // leaves the old icon in place.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    int responseCode = conn.getResponseCode();
                    LogUtil.i("dev_test_20210705", "setContent.code = " + responseCode);
                    if (responseCode == 200) {
                        Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
                        if (bitmap != null) {
                            LogUtil.i("dev_test_20210705", "bitmapWidth = " + bitmapWidth);
                            // The decoded image is scaled to a square of bitmapWidth (34dp), and
                            // the box size is then recomputed from its height.
                            Bitmap picture = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapWidth, true);
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            bitmapContent = picture;
                            contentWidth = (padding * 2f + CustomViewUtil.getTextWidth(paintContent, textContent)) / 2f;
                            contentHeight = (padding + bitmapContent.getHeight() + textSize + padding + padding) / 2f;
                            // This code runs on the worker thread, not the UI thread, so the
                            // redraw is posted to the view.
                            WeatherBallView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    invalidate();
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
