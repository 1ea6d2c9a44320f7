/*
 * Stand-in for Huawei scan kit's RemoteView (not served by any registry): a camera preview that
 * decodes each preview frame with ZXing core (through ScanUtil) and hands the codes it finds to
 * its OnResultCallback. Uses android.hardware.Camera; the torch is the camera's flash in torch
 * mode. The activity forwards its lifecycle: the camera is open between onResume and onPause.
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.io.IOException;
import java.util.List;

public class RemoteView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "RemoteView";

    private final Rect mBoundingBox;
    private final int mFormat;
    private final boolean mContinuouslyScan;

    private final SurfaceView mSurfaceView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private OnResultCallback mOnResultCallback;
    private Camera mCamera;
    private boolean mSurfaceReady;
    private boolean mResumed;
    private boolean mLightOn;
    /** Set by pauseContinuouslyScan and after the single result of a one-shot scan. */
    private volatile boolean mScanPaused;
    private volatile boolean mDecoding;

    private RemoteView(Context context, Rect boundingBox, int format, boolean continuouslyScan) {
        super(context);
        mBoundingBox = boundingBox;
        mFormat = format;
        mContinuouslyScan = continuouslyScan;
        mSurfaceView = new SurfaceView(context);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mOnResultCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        mSurfaceView.getHolder().addCallback(this);
        mDecodeThread = new HandlerThread("RemoteViewDecode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
    }

    public void onStart() {
    }

    public void onResume() {
        mResumed = true;
        openCamera();
    }

    public void onPause() {
        mResumed = false;
        closeCamera();
    }

    public void onStop() {
    }

    public void onDestroy() {
        closeCamera();
        mSurfaceView.getHolder().removeCallback(this);
        if (mDecodeThread != null) {
            mDecodeThread.quitSafely();
            mDecodeThread = null;
            mDecodeHandler = null;
        }
    }

    public void pauseContinuouslyScan() {
        mScanPaused = true;
    }

    public void resumeContinuouslyScan() {
        mScanPaused = false;
    }

    /**
     * Turns the torch on or off; false when there is no open camera or it has no torch.
     */
    public boolean switchLight() {
        if (mCamera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            if (modes == null || !modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                return false;
            }
            parameters.setFlashMode(mLightOn ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
            mCamera.setParameters(parameters);
            mLightOn = !mLightOn;
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "switchLight: " + e);
            return false;
        }
    }

    public boolean getLightStatus() {
        return mLightOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        if (mCamera != null || !mResumed || !mSurfaceReady) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                Log.w(TAG, "openCamera: no back camera");
                return;
            }
            mCamera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "openCamera: " + e);
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            Log.w(TAG, "closeCamera: " + e);
        }
        mCamera.release();
        mCamera = null;
        mLightOn = false;
    }

    /** The back camera's rotation against the screen's. */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        int degrees = 0;
        Context context = getContext();
        if (context instanceof Activity) {
            switch (((Activity) context).getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90: degrees = 90; break;
                case Surface.ROTATION_180: degrees = 180; break;
                case Surface.ROTATION_270: degrees = 270; break;
                default: break;
            }
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // One frame at a time: frames that come while one is decoding are dropped.
        if (mScanPaused || mDecoding || mDecodeHandler == null || data == null) {
            return;
        }
        Camera.Size size;
        try {
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int width = size.width;
        final int height = size.height;
        final byte[] frame = data.clone();
        mDecoding = true;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final HmsScan[] result = ScanUtil.decodeFrame(frame, width, height, mFormat);
                mDecoding = false;
                if (result.length == 0) {
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mScanPaused) {
                            return;
                        }
                        if (!mContinuouslyScan) {
                            mScanPaused = true;
                        }
                        if (mOnResultCallback != null) {
                            mOnResultCallback.onResult(result);
                        }
                    }
                });
            }
        });
    }

    public static class Builder {
        private Context context;
        private Rect boundingBox;
        private int format = HmsScan.ALL_SCAN_TYPE;
        private boolean continuouslyScan = true;

        public Builder setContext(Activity activity) {
            context = activity;
            return this;
        }

        /** Kept for the scan area; the stand-in reads the whole frame. */
        public Builder setBoundingBox(Rect rect) {
            boundingBox = rect;
            return this;
        }

        /**
         * This stub takes a single scan type, while the library's Builder.setFormat also accepts
         * further types as extra arguments. Here any value other than QRCODE_SCAN_TYPE makes
         * decoding try every ZXing format.
         */
        public Builder setFormat(int format) {
            this.format = format;
            return this;
        }

        public Builder setContinuouslyScan(boolean continuouslyScan) {
            this.continuouslyScan = continuouslyScan;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context, boundingBox, format, continuouslyScan);
        }
    }
}
