/*
 * Stand-in for the fisheye panorama renderer GLFisheyeView (com.example.hyfisheyepano, not served
 * by any registry): a plain View, no OpenGL and no fisheye dewarping. The players hand it frames
 * per window (I420 YUV, or RGB/RGBA bytes); it keeps the latest frame of each window as a bitmap
 * and draws it flat: one window filling the view, the windows side by side in a rows x columns
 * grid (multi-view, or double channel type 0), or for a double-channel device the main window
 * with the other one as picture-in-picture (type 2) or alone (types 1 and 3). Taps and double taps
 * go to the click listeners with the window index; a tap on the picture-in-picture pane goes to
 * its own listener. Pinch zooms a single window; resetZoomView undoes it. The other setters keep
 * their values.
 */
package com.example.hyfisheyepano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class GLFisheyeView extends View {
    private static final int DOUBLE_CHANNEL_SPLIT = 0;
    private static final int DOUBLE_CHANNEL_PIC_IN_PIC = 2;
    private static final int DISPLAY_MODE_SINGLE = 1;
    private static final int DISPLAY_MODE_PANO = 5;
    private static final float PIP_SCALE = 0.3f;
    private static final float MAX_ZOOM = 4f;

    private final int mRows;
    private final int mColumns;
    private final Object mLock = new Object();
    /** Latest frame per window index, with the pixel buffer it is filled from. */
    private final SparseArray<Bitmap> mFrames = new SparseArray<>();
    private final SparseArray<int[]> mPixels = new SparseArray<>();
    private final SparseBooleanArray mPositionOn = new SparseBooleanArray();
    private final SparseIntArray mFixTypes = new SparseIntArray();
    /** Per window: fix type, centre x, centre y, radius of the fisheye circle. */
    private final SparseArray<int[]> mImageParams = new SparseArray<>();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mBorderPaint = new Paint();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    private int mMode;
    private int mDisplayMode;
    private boolean mStretch = true;
    private boolean mDoubleChannel;
    private int mDoubleChannelType;
    private int mMainWindowChn;
    private int mPinPPosition = 4;
    private int mFisheyeMode = -1;
    private boolean mHoldData;
    private boolean mPaused;
    private float mZoom = 1f;
    private OnCustomClickListener mClickListener;
    private OnPicInPicClickListener mPicInPicClickListener;

    public GLFisheyeView(Context context) {
        this(context, 1, 1);
    }

    public GLFisheyeView(Context context, AttributeSet attrs) {
        this(context, attrs, 1, 1);
    }

    /**
     * A view for rows x columns windows.
     */
    public GLFisheyeView(Context context, int rows, int columns) {
        this(context, null, rows, columns);
    }

    private GLFisheyeView(Context context, AttributeSet attrs, int rows, int columns) {
        super(context, attrs);
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (inPicInPic(e.getX(), e.getY())) {
                    if (mPicInPicClickListener != null) {
                        mPicInPicClickListener.onPicInPicClick();
                    }
                } else if (mClickListener != null) {
                    mClickListener.onClick(windowAt(e.getX(), e.getY()));
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!inPicInPic(e.getX(), e.getY()) && mClickListener != null) {
                    mClickListener.onDoubleClick(windowAt(e.getX(), e.getY()));
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mZoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    // ---- frames ----

    /**
     * A frame for window 0; type 1 is I420 YUV, type 0 RGB or RGBA bytes.
     */
    public void setYUVImage(byte[] data, int width, int height, int type) {
        setYUVImage(0, data, width, height, type, 0);
    }

    /**
     * A frame for the given window; type 1 is I420 YUV, type 0 RGB or RGBA bytes. Frames of a
     * size the data does not fill are dropped. May be called from any thread.
     */
    public void setYUVImage(int window, byte[] data, int width, int height, int type, int camType) {
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        int[] pixels;
        synchronized (mLock) {
            if (mHoldData) {
                return;
            }
            pixels = mPixels.get(window);
            if (pixels == null || pixels.length != width * height) {
                pixels = new int[width * height];
                mPixels.put(window, pixels);
            }
        }
        // Converted outside the lock so drawing does not wait for it; each window has one player.
        if (!(type == 1 ? i420ToArgb(data, width, height, pixels) : rgbToArgb(data, width, height, pixels))) {
            return;
        }
        synchronized (mLock) {
            if (mHoldData) {
                return;
            }
            Bitmap bitmap = mFrames.get(window);
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                mFrames.put(window, bitmap);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        if (!mPaused) {
            postInvalidate();
        }
    }

    private static boolean i420ToArgb(byte[] data, int width, int height, int[] out) {
        int frameSize = width * height;
        int chromaWidth = (width + 1) / 2;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        if (data.length < frameSize + 2 * chromaSize) {
            return false;
        }
        for (int y = 0; y < height; y++) {
            int chromaRow = (y / 2) * chromaWidth;
            for (int x = 0; x < width; x++) {
                int luma = (data[y * width + x] & 0xFF) - 16;
                int u = (data[frameSize + chromaRow + x / 2] & 0xFF) - 128;
                int v = (data[frameSize + chromaSize + chromaRow + x / 2] & 0xFF) - 128;
                int c = 1192 * Math.max(0, luma);
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                out[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        return true;
    }

    private static boolean rgbToArgb(byte[] data, int width, int height, int[] out) {
        int pixels = width * height;
        int step;
        if (data.length >= pixels * 4) {
            step = 4;
        } else if (data.length >= pixels * 3) {
            step = 3;
        } else {
            return false;
        }
        for (int i = 0, p = 0; i < pixels; i++, p += step) {
            out[i] = 0xFF000000 | ((data[p] & 0xFF) << 16) | ((data[p + 1] & 0xFF) << 8) | (data[p + 2] & 0xFF);
        }
        return true;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /** The player rendered a frame: draw again. */
    public void onRenderCall() {
        if (!mPaused) {
            postInvalidate();
        }
    }

    /** Forgets the frame of one window. */
    public void clean(int window) {
        synchronized (mLock) {
            mFrames.remove(window);
            mPixels.remove(window);
        }
        postInvalidate();
    }

    /** Forgets the frames of all windows. */
    public void clean() {
        synchronized (mLock) {
            mFrames.clear();
            mPixels.clear();
        }
        postInvalidate();
    }

    /** Blanks the view. */
    public void clearSurface() {
        clean();
    }

    /** Blanks the view (the name the media player uses). */
    public void clearsurface() {
        clean();
    }

    /**
     * true drops the frames and takes no new ones until clearData(false).
     */
    public void clearData(boolean clear) {
        synchronized (mLock) {
            mHoldData = clear;
        }
        if (clear) {
            clean();
        }
    }

    // ---- lifecycle ----

    public void onResume() {
        mPaused = false;
        postInvalidate();
    }

    public void onPause() {
        mPaused = true;
    }

    public void onDestroy() {
        mClickListener = null;
        mPicInPicClickListener = null;
        clean();
    }

    // ---- settings ----

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setDisplayMode(int displayMode) {
        mDisplayMode = displayMode;
        postInvalidate();
    }

    /** true stretches a frame over its pane; false keeps its aspect ratio. */
    public void setStretch(boolean stretch) {
        mStretch = stretch;
        postInvalidate();
    }

    /**
     * Double channel: type 0 shows both windows side by side, 2 the main window with the other as
     * picture-in-picture, 1 and 3 the main window alone.
     */
    public void setDoulChannelMode(boolean doubleChannel, int type) {
        mDoubleChannel = doubleChannel;
        mDoubleChannelType = type;
        postInvalidate();
    }

    public void setDoubleChannelMainWindowChn(int chn) {
        mMainWindowChn = chn;
        postInvalidate();
    }

    /**
     * Where the picture-in-picture pane sits: 0 top left, then clockwise round the edges (1 top,
     * 2 top right, 3 right, 4 bottom right, 5 bottom, 6 bottom left, 7 left).
     */
    public void setPINPPosiotion(int position) {
        mPinPPosition = position;
        postInvalidate();
    }

    public void setPositionON(int window, boolean on) {
        mPositionOn.put(window, on);
    }

    public void setFixType(int window, int fixType) {
        mFixTypes.put(window, fixType);
    }

    /** Fisheye circle of window 0. */
    public void setImageParam(int fixType, int centerX, int centerY, int radius) {
        setImageParam(0, fixType, centerX, centerY, radius);
    }

    /** Fisheye circle of a window. */
    public void setImageParam(int window, int fixType, int centerX, int centerY, int radius) {
        mImageParams.put(window, new int[]{fixType, centerX, centerY, radius});
    }

    public void setFisheyeON(int mode) {
        mFisheyeMode = mode;
    }

    public void setFisheyeOFF() {
        mFisheyeMode = -1;
    }

    public void resetZoomView() {
        mZoom = 1f;
        postInvalidate();
    }

    public void setClickListener(OnCustomClickListener listener) {
        mClickListener = listener;
    }

    public void setPicInPicClickListener(OnPicInPicClickListener listener) {
        mPicInPicClickListener = listener;
    }

    // ---- touch ----

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Seen here, ahead of any OnTouchListener the app sets, so taps are found either way.
        mGestureDetector.onTouchEvent(event);
        if (!isGrid()) {
            mScaleDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taken so the app's OnTouchListener keeps getting the moves after a down.
        return true;
    }

    // ---- layout of the panes ----

    private boolean isGrid() {
        if (mDoubleChannel) {
            return mDoubleChannelType == DOUBLE_CHANNEL_SPLIT;
        }
        return mRows * mColumns > 1 && mDisplayMode != DISPLAY_MODE_SINGLE && mDisplayMode != DISPLAY_MODE_PANO;
    }

    private int gridRows() {
        return mDoubleChannel && mRows * mColumns < 2 ? 1 : mRows;
    }

    private int gridColumns() {
        return mDoubleChannel && mRows * mColumns < 2 ? 2 : mColumns;
    }

    /** The window shown alone or as the main one. */
    private int mainWindow() {
        return mDoubleChannel ? mMainWindowChn : 0;
    }

    private Rect cellRect(int window) {
        int rows = gridRows();
        int columns = gridColumns();
        int cellWidth = getWidth() / columns;
        int cellHeight = getHeight() / rows;
        int left = (window % columns) * cellWidth;
        int top = (window / columns) * cellHeight;
        return new Rect(left, top, left + cellWidth, top + cellHeight);
    }

    private Rect picInPicRect() {
        int w = (int) (getWidth() * PIP_SCALE);
        int h = (int) (getHeight() * PIP_SCALE);
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        int left = margin;
        int centerX = (getWidth() - w) / 2;
        int right = getWidth() - w - margin;
        int top = margin;
        int centerY = (getHeight() - h) / 2;
        int bottom = getHeight() - h - margin;
        int[][] corners = {{left, top}, {centerX, top}, {right, top}, {right, centerY},
                {right, bottom}, {centerX, bottom}, {left, bottom}, {left, centerY}};
        int[] at = corners[((mPinPPosition % 8) + 8) % 8];
        return new Rect(at[0], at[1], at[0] + w, at[1] + h);
    }

    private boolean inPicInPic(float x, float y) {
        return mDoubleChannel && mDoubleChannelType == DOUBLE_CHANNEL_PIC_IN_PIC
                && picInPicRect().contains((int) x, (int) y);
    }

    private int windowAt(float x, float y) {
        if (!isGrid()) {
            return mainWindow();
        }
        int columns = gridColumns();
        int column = Math.min(columns - 1, (int) (x / Math.max(1, getWidth() / columns)));
        int row = Math.min(gridRows() - 1, (int) (y / Math.max(1, getHeight() / gridRows())));
        return row * columns + column;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        synchronized (mLock) {
            if (isGrid()) {
                for (int window = 0; window < gridRows() * gridColumns(); window++) {
                    drawFrame(canvas, window, cellRect(window), 1f);
                }
                return;
            }
            drawFrame(canvas, mainWindow(), new Rect(0, 0, getWidth(), getHeight()), mZoom);
            if (mDoubleChannel && mDoubleChannelType == DOUBLE_CHANNEL_PIC_IN_PIC) {
                Rect pip = picInPicRect();
                canvas.drawRect(pip, mBorderPaint);
                drawFrame(canvas, mainWindow() == 0 ? 1 : 0, pip, 1f);
            }
        }
    }

    private void drawFrame(Canvas canvas, int window, Rect pane, float zoom) {
        Bitmap bitmap = mFrames.get(window);
        if (bitmap == null || pane.isEmpty()) {
            return;
        }
        RectF dst = new RectF(pane);
        if (!mStretch) {
            float scale = Math.min(pane.width() / (float) bitmap.getWidth(), pane.height() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            dst.set(pane.exactCenterX() - w / 2, pane.exactCenterY() - h / 2, pane.exactCenterX() + w / 2, pane.exactCenterY() + h / 2);
        }
        canvas.save();
        canvas.clipRect(pane);
        canvas.scale(zoom, zoom, pane.exactCenterX(), pane.exactCenterY());
        canvas.drawBitmap(bitmap, null, dst, mBitmapPaint);
        canvas.restore();
    }
}
