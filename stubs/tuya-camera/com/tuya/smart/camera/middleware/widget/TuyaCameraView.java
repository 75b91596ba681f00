// Stand-in for the camera SDK's video view (not served): a frame that, once created, holds a
// render surface the camera session draws its frames on (the luma plane, grey), zoomed by a
// factor up to a maximum, turned by an angle; a tap is passed on to the page.
package com.tuya.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.camera.camerasdk.bean.TuyaAudioFrameInfo;
import com.tuya.smart.camera.camerasdk.bean.TuyaVideoFrameInfo;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OnRenderZoomListener;

import java.nio.ByteBuffer;

/**
 * createVideoView adds one full-size RenderView, made only on the first call, and passes it to
 * onCreated on every call; a tap on it reaches videoViewClick. RenderView drops frames until
 * onResume and after onPause. It turns the Y plane into opaque grey pixels, with bytes past the
 * buffer's end drawn black, and posts the bitmap to the main thread, where it is counted and
 * stretched to the view's size. setExactScaleFactor keeps the factor between 1 and the maximum:
 * with a maximum of 4, asking for 6 gives 4 and reports 1.0 and 4 to the zoom listener.
 */
public class TuyaCameraView extends FrameLayout {

    private AbsVideoViewCallback callback;
    private OnRenderZoomListener zoomListener;
    private RenderView renderView;
    private float maxScaleFactor = 1f;
    private float scaleFactor = 1f;
    private boolean resumed;

    public TuyaCameraView(Context context) {
        super(context);
    }

    public TuyaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    public void setZoomListener(OnRenderZoomListener listener) {
        this.zoomListener = listener;
    }

    /** makes the render surface (for the given SDK provider) and tells the page */
    public void createVideoView(int sdkProvider) {
        if (renderView == null) {
            renderView = new RenderView(getContext());
            addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            renderView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.videoViewClick();
                }
            });
        }
        if (callback != null) {
            callback.onCreated(renderView);
        }
    }

    /** the render surface, null before createVideoView */
    public Object createdView() {
        return renderView;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public int getFrameCount() {
        return renderView == null ? 0 : renderView.frames;
    }

    public void setEapilViewTemple(String devId, int temple) {
    }

    public void setEapilViewMode(int mode) {
    }

    public void setEapilRenderType(int type) {
    }

    public void setRotateAngle(int angle) {
        if (renderView != null) {
            renderView.setRotation(angle);
        }
    }

    public void setAutoRotation(boolean autoRotation) {
    }

    public void setMaxScaleFactor(float factor) {
        maxScaleFactor = Math.max(1f, factor);
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setExactScaleFactor(float factor) {
        scaleFactor = Math.max(1f, Math.min(maxScaleFactor, factor));
        if (renderView != null) {
            renderView.setScaleX(scaleFactor);
            renderView.setScaleY(scaleFactor);
        }
        if (zoomListener != null) {
            zoomListener.onZoomFree(scaleFactor / maxScaleFactor, scaleFactor);
        }
    }

    private class RenderView extends View implements IRegistorIOTCListener {
        private final Handler main = new Handler(Looper.getMainLooper());
        private Bitmap frame;
        private int frames;

        RenderView(Context context) {
            super(context);
        }

        @Override
        public void onSessionStatusChanged(Object camera, int sessionId, int sessionStatus) {
        }

        @Override
        public void receiveFrameYUVData(int sessionId, ByteBuffer y, ByteBuffer u, ByteBuffer v,
                                        TuyaVideoFrameInfo info, Object camera) {
            if (!resumed || y == null || info == null || info.getWidth() <= 0 || info.getHeight() <= 0) {
                return;
            }
            int[] pixels = new int[info.getWidth() * info.getHeight()];
            ByteBuffer plane = y.duplicate();
            plane.rewind();
            for (int i = 0; i < pixels.length; i++) {
                int l = plane.hasRemaining() ? plane.get() & 0xff : 0;
                pixels[i] = 0xff000000 | (l << 16) | (l << 8) | l;
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, info.getWidth(), info.getHeight(), Bitmap.Config.ARGB_8888);
            main.post(() -> {
                frame = bitmap;
                frames++;
                invalidate();
            });
        }

        @Override
        public void receivePCMData(int sessionId, ByteBuffer pcm, TuyaAudioFrameInfo info, Object camera) {
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (frame != null) {
                canvas.save();
                canvas.scale((float) getWidth() / frame.getWidth(), (float) getHeight() / frame.getHeight());
                canvas.drawBitmap(frame, 0, 0, null);
                canvas.restore();
            }
        }
    }
}
