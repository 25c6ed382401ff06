/*
 * Shows a live back-camera preview on a SurfaceView, can overlay a scan frame, and passes preview
 * frames to a subclass decoder one at a time. Preview starts only once the camera is open and the
 * surface exists, so startCamera and surface creation may happen in either order. startSpot
 * requests a single frame. Each frame is decoded on a new worker thread, and the result returns
 * through a main-looper Handler. That handler either reports success and stops spotting, or asks
 * for the next frame. onDestroy stops spotting, releases the camera, and drops pending posts.
 */
package com.ixnobex.cfgov.util.zxing.core;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 扫码控件基类：SurfaceView显示相机预览，预览帧在后台线程交给子类解码，结果在主线程回调Delegate。
 */
public abstract class QRCodeView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    protected Camera mCamera;
    private SurfaceView mSurfaceView;
    private ScanBoxView mScanBoxView;
    private Delegate mDelegate;
    /**
     * Brings decode results back to the main thread, because processData runs on a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set and cleared by the SurfaceHolder callbacks. startPreview waits for it so the preview has
     * a surface to attach to.
     */
    private boolean mSurfaceCreated = false;
    /**
     * Stops startPreview from running twice. It is cleared when the camera is released or the
     * surface is destroyed.
     */
    private boolean mPreviewing = false;
    /**
     * True while results are wanted. It is cleared by stopSpot and by the first non-empty result,
     * and checked again when a result arrives so that late results are dropped.
     */
    private boolean mSpotting = false;
    /**
     * True while a frame is being decoded. While it is set, onPreviewFrame drops frames, so at
     * most one worker decodes at a time.
     */
    private boolean mDecoding = false;
    private boolean mQrOnly = false;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        // The preview is added first so the scan box added next draws on top of it.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置扫描结果回调
     * @param delegate 回调
     * @param flag 保留参数，调用方传false，当前未使用
     */
    public void setDelegate(Delegate delegate, boolean flag) {
        mDelegate = delegate;
    }

    /**
     * 是否只识别二维码：true 只识别二维码，false 识别所有格式（默认）
     */
    public void setType(boolean qrOnly) {
        mQrOnly = qrOnly;
    }

    protected boolean isQrOnly() {
        return mQrOnly;
    }

    /**
     * 扫描框切换为二维码样式（正方形）
     */
    public void changeToScanQRCodeStyle() {
        mScanBoxView.mQRCodeStyle = true;
        mScanBoxView.invalidate();
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    /**
     * 打开后置摄像头，失败时回调onScanQRCodeOpenCameraError
     */
    public void startCamera() {
        // A second call is a no-op while a camera is held.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() may throw, or return null when there is no back-facing camera. Both
            // cases are handled as failure below.
            mCamera = Camera.open();
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        // If the surface does not exist yet, this returns at once and surfaceCreated starts the
        // preview later.
        startPreview();
    }

    public void stopCamera() {
        if (mCamera == null) {
            return;
        }
        try {
            // Detaches this view as the frame callback first, so no further frame reaches
            // onPreviewFrame.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even if release threw, so a later startCamera opens the camera again.
        mCamera = null;
        mPreviewing = false;
    }

    /**
     * 开始识别，识别成功一次后自动停止
     */
    public void startSpot() {
        mSpotting = true;
        // Does nothing without a camera. In that case, startPreview's own requestFrame registers
        // the callback once preview starts.
        requestFrame();
    }

    public void stopSpot() {
        mSpotting = false;
        // Only cancels the pending one-shot callback. A decode already running still finishes, but
        // its result is dropped because mSpotting is now false.
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
        }
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void onDestroy() {
        // Spotting stops first so that any in-flight result is ignored. Then the camera is
        // released, and queued result posts and the delegate are cleared.
        stopSpot();
        stopCamera();
        mHandler.removeCallbacksAndMessages(null);
        mDelegate = null;
    }

    private void setFlashMode(String mode) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(mode);
            // setParameters throws RuntimeException for a mode the device rejects. The exception
            // is logged and the flash is left unchanged.
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        // Called from both startCamera and surfaceCreated, so whichever of the two happens last
        // actually starts the preview.
        if (mCamera == null || !mSurfaceCreated || mPreviewing) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            // Rotates only the on-screen preview. The frame bytes given to processData keep the
            // camera's native orientation.
            mCamera.setDisplayOrientation(portrait ? 90 : 0);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is set only when the device lists it, since an unsupported
            // mode would make setParameters throw.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.startPreview();
            mPreviewing = true;
            // Registers the first frame request if startSpot was called before the preview was
            // running.
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestFrame() {
        if (mCamera != null && mSpotting) {
            // One-shot: the camera delivers a single frame and then drops the callback, so every
            // later frame must be requested here again.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * 相机预览帧（NV21），按相机参数中的预览尺寸解码
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Falls back to the held camera when the callback passes no camera.
        Camera frameCamera = camera != null ? camera : mCamera;
        if (!mSpotting || mDecoding || data == null || frameCamera == null) {
            return;
        }
        final Camera.Size size;
        try {
            // The size is read on this thread before the worker starts. If getParameters throws,
            // the frame is skipped and mDecoding stays false.
            size = frameCamera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        // Set before the thread starts and cleared only inside the posted runnable, so no second
        // decode can start in between.
        mDecoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, size.width, size.height);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before the mSpotting check, so a later startSpot can decode
                        // again even if this result is dropped.
                        mDecoding = false;
                        // A stopSpot or onDestroy since the frame arrived makes this result stale.
                        // It is dropped and no new frame is requested.
                        if (!mSpotting) {
                            return;
                        }
                        // An empty string counts as a miss, the same as null, and leads to another
                        // frame request.
                        if (result != null && result.length() > 0) {
                            mSpotting = false;
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 解码一帧预览数据，失败返回null（在后台线程调用）
     */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceCreated = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open and only the preview stops. The next surfaceCreated restarts the
        // preview on it.
        mSurfaceCreated = false;
        if (mCamera != null && mPreviewing) {
            mCamera.stopPreview();
        }
        mPreviewing = false;
    }

    public interface Delegate {
        /**
         * 扫码成功
         */
        void onScanQRCodeSuccess(String result);

        /**
         * 打开相机出错
         */
        void onScanQRCodeOpenCameraError();
    }

    /**
     * 扫描框：框外半透明遮罩，框线为绿色；二维码样式为正方形，条形码样式为扁长方形
     */
    private static class ScanBoxView extends View {
        /**
         * Set directly by changeToScanQRCodeStyle, which then calls invalidate to redraw.
         */
        private boolean mQRCodeStyle = false;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mRect = new Rect();

        ScanBoxView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // On a 1080x1920 view, QR style gives a 720x720 box at (180,600)-(900,1320). Barcode
            // style gives an 864x288 box at (108,816)-(972,1104).
            int boxWidth = mQRCodeStyle ? Math.min(w, h) * 2 / 3 : w * 4 / 5;
            int boxHeight = mQRCodeStyle ? boxWidth : boxWidth / 3;
            mRect.set((w - boxWidth) / 2, (h - boxHeight) / 2, (w + boxWidth) / 2, (h + boxHeight) / 2);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0x60000000);
            // The four mask rectangles cover everything outside the box without overlap.
            // Full-width bands sit above and below, and the side pieces span only the box's
            // height, so no area is darkened twice.
            canvas.drawRect(0, 0, w, mRect.top, mPaint);
            canvas.drawRect(0, mRect.bottom, w, h, mPaint);
            canvas.drawRect(0, mRect.top, mRect.left, mRect.bottom, mPaint);
            canvas.drawRect(mRect.right, mRect.top, w, mRect.bottom, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(4);
            mPaint.setColor(Color.GREEN);
            canvas.drawRect(mRect, mPaint);
        }
    }
}
