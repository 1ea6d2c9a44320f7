/*
 * Draws a device topology tree as icons joined by lines, and lets the user pan it with one finger
 * and pinch-zoom it between 1x and 2x. initData(list, deviceId) stores the nodes and requests a
 * redraw. Each onDraw rebuilds a working list from that stored list, finds the root node (parent
 * id 1) and hands it to the recursive drawItem. drawItem removes each node from the working list
 * as it places it, so a node is drawn at most once per frame. All node positions are in matrix
 * space: mMatrix holds the pan and zoom, and it is applied to the canvas before anything is drawn.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.DeviceTopoInfo;
import com.ralnoto.bjaf.utils.CustomViewUtil;

import java.util.ArrayList;

public class MindMapView extends View {

    private Paint mPaint;
    private Paint mTextPaint;
    private Matrix mMatrix = new Matrix();
    /**
     * Pointer position at the previous touch event. It is updated on every event, so each move is
     * applied as a delta from the event before it.
     */
    int lastX = 0;
    int lastY = 0;
    /**
     * Position of the last ACTION_DOWN. It is used only to decide whether the finger has moved far
     * enough to start panning.
     */
    int downX = 0;
    int downY = 0;
    /**
     * Set once a second finger appears, and cleared only on the next ACTION_DOWN. This blocks
     * one-finger panning for the rest of a gesture that included a pinch.
     */
    boolean pointer = false;
    boolean isScale = false;

    /**
     * Scratch buffer reused by getMatrixScaleX/Y to read the matrix values without allocating.
     */
    float[] m = new float[9];

    private ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();

            // Clamps the factor so the total scale stays within [1, 2]. For example, at scale 1.8
            // a factor of 1.2 would give 2.16, so the factor becomes 2/1.8 ≈ 1.11 and the result
            // is exactly 2.
            if (getMatrixScaleX() * scale <= 1.0f) {
                scale = 1 / getMatrixScaleX();
            } else if (getMatrixScaleX() * scale >= 2.0f) {
                scale = 2 / getMatrixScaleX();
            }
            // Scaling about the pinch focus point keeps the content under the fingers fixed on
            // screen.
            mMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());

            invalidate();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // While a pinch is in progress, ACTION_MOVE does not pan.
            isScale = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScale = false;
        }
    });

    /**
     * Working list that drawItem consumes. It is refilled from the temp list on every draw.
     */
    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoList = new ArrayList<>();
    /**
     * Node list as last supplied by initData(list, deviceId). Drawing never shrinks it, so it can
     * be replayed on each frame.
     */
    private ArrayList<DeviceTopoInfo> mDeviceTopoInfoListTemp = new ArrayList<>();
    private int deviceId = 0;


    public MindMapView(Context context) {
        super(context);
        init();
    }

    public MindMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MindMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Replaces the nodes and sets which device is highlighted. The actual layout happens on the
     * next onDraw.
     */
    public void initData(ArrayList<DeviceTopoInfo> list, int deviceId) {
        this.deviceId = deviceId;
        mDeviceTopoInfoListTemp.clear();
        mDeviceTopoInfoListTemp.addAll(list);
        invalidate();
    }

    private void initData() {

        // Refilling is needed because the previous draw removed entries from this list.
        mDeviceTopoInfoList.clear();
        for (int i = 0; i < mDeviceTopoInfoListTemp.size(); i++) {
            DeviceTopoInfo deviceTopoInfo = mDeviceTopoInfoListTemp.get(i);
            DeviceTopoInfo deviceTopoInfo2 = new DeviceTopoInfo();
            deviceTopoInfo2.setDevice_id(deviceTopoInfo.getDevice_id());
            deviceTopoInfo2.setMac(deviceTopoInfo.getMac());
            deviceTopoInfo2.setCam_type(deviceTopoInfo.getCam_type());
            deviceTopoInfo2.setParent_id(deviceTopoInfo.getParent_id());
            deviceTopoInfo2.setParent_type(deviceTopoInfo.getParent_type());
            for (int j = 0; j < deviceTopoInfo.getChildIdList().size(); j++) {
                deviceTopoInfo2.getChildIdList().add(deviceTopoInfo.getChildIdList().get(j));
            }
            mDeviceTopoInfoList.add(deviceTopoInfo);
        }
    }

    private int bitmapWidth;
    private int lineLength;
    private int textSize;
    private int lineWidth;
    private int lineOffsetX;
    private int textOffsetX;
    private int textOffsetY;


    private void init() {

        bitmapWidth = dp2px(73);
        lineLength = dp2px(83);
        textSize = dp2px(11);
        lineWidth = dp2px(1);
        // Text baseline sits this far below the top of an icon.
        textOffsetY = textSize + dp2px(48);
        // With lineLength 83dp and bitmapWidth 73dp this is 5dp. It shifts line ends so that x +
        // lineLength/2 - lineOffsetX lands on the icon's horizontal centre (x + 36.5dp).
        lineOffsetX = (lineLength - bitmapWidth) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(R.color.color_E8E8E8));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(lineWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(R.color.ColorGrayHeavier));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(textSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Every event goes to the detector first, so isScale is current before the switch below
        // reads it.
        scaleGestureDetector.onTouchEvent(event);

        if (event.getPointerCount() > 1) {
            pointer = true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                pointer = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScale) {
                    int dmx = Math.abs(x - downX);
                    int dmy = Math.abs(y - downY);
                    // Panning starts only after the finger is more than 10 px from the down point
                    // on either axis. Movement inside that threshold is not applied.
                    if ((dmx > 10 || dmy > 10) && !pointer) {
                        int dx = x - lastX;
                        int dy = y - lastY;
                        mMatrix.postTranslate(dx, dy);
                        invalidate();
                    }
                }
                break;

            default:
                break;
        }

        // Always recorded, including on down, so the first applied move measures from the latest
        // event.
        lastX = x;
        lastY = y;
        return true;
    }

    private float getMatrixScaleY() {
        mMatrix.getValues(m);
        return m[Matrix.MSCALE_Y];
    }

    private float getMatrixScaleX() {
        mMatrix.getValues(m);
        return m[Matrix.MSCALE_X];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applies the pan and zoom, so all coordinates below are in unscaled layout space.
        canvas.concat(mMatrix);

        initData();

        for (int i = 0; i < mDeviceTopoInfoList.size(); i++) {
            // Only the first node with parent id 1 is drawn as the root, placed at (100, 100).
            // Nodes that can't be reached from it are not drawn.
            if (mDeviceTopoInfoList.get(i).getParent_id() == 1) {
                DeviceTopoInfo deviceTopoInfo = mDeviceTopoInfoList.get(i);
                // Removed so that the root can't be matched again as a child during recursion.
                mDeviceTopoInfoList.remove(i);
                drawItem(canvas, 100, 100, 1, deviceTopoInfo.getDevice_id(), deviceTopoInfo.getChildIdList());
                break;
            }
        }

    }

    /**
     * Holds the row y returned by the most recent recursive drawItem call.
     */
    int maxWidth = 0;

    /**
     * Draws the subtree depth-first and returns the y of its last row. Each child goes one
     * lineLength to the right, and children stack downward. Example: a root at y 100 with two leaf
     * children draws them at rows 100 and 100+L, and returns 100+L.
     */
    private int drawItem(Canvas canvas, int x, int y, int parentId, int itemDeviceId, ArrayList<Integer> childrenIds) {
        int num = 0;
        // y position of the row for the next child
        int t = y;

        for (int i = 0; i < childrenIds.size(); i++) {
            for (int j = 0; j< mDeviceTopoInfoList.size(); j++) {
                if (childrenIds.get(i) == mDeviceTopoInfoList.get(j).getDevice_id()) {
                    DeviceTopoInfo deviceTopoInfo = mDeviceTopoInfoList.get(j);
                    // Removing the matched node from the working list keeps it from being placed
                    // twice.
                    mDeviceTopoInfoList.remove(j);
                    j = 0;
                    // later children start their horizontal line at the vertical connector
                    int lineStart = 0;
                    // From the second child on, a vertical connector runs from the parent row down
                    // to this child's row at x + lineLength - lineOffsetX. The horizontal line
                    // then starts at that connector instead of at the parent icon.
                    if (num != 0) {
                        canvas.drawLine(x + lineLength - lineOffsetX, y + lineLength / 2, x + lineLength - lineOffsetX, t + lineLength / 2, mPaint);
                        lineStart = lineLength / 2;
                    }
                    // Ends at x + lineLength + bitmapWidth/2, the child icon's centre. The lines
                    // are drawn before the icons, so the icons sit on top of them.
                    canvas.drawLine(x + lineLength / 2 + lineStart - lineOffsetX, t + lineLength / 2, x + lineLength / 2 + lineLength - lineOffsetX, t + lineLength / 2, mPaint);
                    num++;

                    maxWidth = drawItem(canvas, x + lineLength, t, deviceTopoInfo.getParent_id(), deviceTopoInfo.getDevice_id(), deviceTopoInfo.getChildIdList());

                    // The next sibling goes one row below the bottom row of this child's subtree.
                    t = maxWidth + lineLength;
                }
            }
        }
        String showDeviceId = String.valueOf(itemDeviceId);
        Bitmap mapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_chart_icon_cam);
        // Reset on each call because an earlier highlighted node may have left the paint white.
        mTextPaint.setColor(getResources().getColor(R.color.ColorGrayHeavier));

        // The root gets the base icon and a text label. The node matching deviceId gets the
        // highlighted icon with white text. Every other node shows its device id number.
        if (parentId == 1) {
            mapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_chart_icon_base);
            showDeviceId = getResources().getString(R.string.base_station);
        } else if (deviceId == itemDeviceId) {
            mapBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_chart_icon_cam_current);
            mTextPaint.setColor(getResources().getColor(R.color.color_ffffff));
        }

        canvas.drawBitmap(mapBitmap, x, y, mPaint);
        // Centres the label under the icon horizontally, using bitmapWidth as the width.
        textOffsetX = (bitmapWidth - CustomViewUtil.getTextWidth(mTextPaint, showDeviceId)) / 2;
        canvas.drawText(showDeviceId, textOffsetX + x, textOffsetY + y, mTextPaint);

        // Undoes the step added after the last child, so the return value is that child's row. A
        // node with no children returns its own y.
        if (num != 0) {
            t -= lineLength;
        }

        return t;
    }

    public int dp2px(int value) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float scale = metrics.density;
        // Rounds to the nearest pixel. For example, 11dp at density 1.5 gives 16.5 + 0.5, which
        // truncates to 17.
        return (int) (value * scale + 0.5);
    }
}
