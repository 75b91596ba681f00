// Stand-in for the BGA QR code scanner's QRCodeView (cn.bingoogolapple.qrcode, not served by the
// registry): a camera preview that hands preview frames to a decoder and reports what it reads.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final int DARK_LUMINANCE = 60;

    protected Camera mCamera;
    protected Delegate mDelegate;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private final SurfaceView mPreview;
    private final View mScanRect;
    private boolean mSpotting;
    private boolean mDecoding;
    private Boolean mDark;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPreview = new SurfaceView(context);
        mPreview.getHolder().addCallback(this);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanRect = new View(context);
        mScanRect.setBackgroundColor(0x3300FF00);
        mScanRect.setVisibility(View.GONE);
        addView(mScanRect, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void showScanRect() {
        mScanRect.setVisibility(View.VISIBLE);
    }

    /** Opens the back camera and shows its preview; a camera that cannot be opened is reported. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("no back camera");
            }
            mCamera.setPreviewDisplay(mPreview.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    public void stopCamera() {
        stopSpot();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Starts reading frames until one decodes. */
    public void startSpot() {
        mSpotting = true;
        if (mCamera != null) {
            mCamera.setPreviewCallback(this);
        }
    }

    public void stopSpot() {
        mSpotting = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
        }
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!mSpotting || mDecoding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        reportBrightness(data, width * height);
        mDecoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = processData(data, width, height);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        if (result != null && mSpotting) {
                            stopSpot();
                            if (mDelegate != null) {
                                mDelegate.onScanQRCodeSuccess(result);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    private void reportBrightness(byte[] data, int pixels) {
        if (mDelegate == null || pixels <= 0) {
            return;
        }
        long sum = 0;
        int step = Math.max(1, pixels / 1000);
        int count = 0;
        for (int i = 0; i < pixels && i < data.length; i += step) {
            sum += data[i] & 0xFF;
            count++;
        }
        boolean dark = count > 0 && sum / count < DARK_LUMINANCE;
        if (mDark == null || mDark != dark) {
            mDark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
    }

    /** Decodes one preview frame (NV21); returns null when it holds no code. */
    protected abstract String processData(byte[] data, int width, int height);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
