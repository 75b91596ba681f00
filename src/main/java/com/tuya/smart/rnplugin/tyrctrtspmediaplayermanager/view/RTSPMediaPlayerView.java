/*
 * Plays an RTSP url with android.media.MediaPlayer on a TextureView that fills the frame. Calls go
 * setUrl, then initStream, which reports success only once asynchronous preparation ends, then
 * startPlay; stopPlay only pauses. Whichever of initStream and the texture callback comes second
 * attaches the surface. Snapshots read the texture's current frame, or else redraw the view into a
 * bitmap.
 */
package com.tuya.smart.rnplugin.tyrctrtspmediaplayermanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.tuya.smart.android.common.utils.L;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The React view that plays a camera's RTSP stream (its url, set by the view's manager from the
 * React props) with the system media player, mirrored and scaled on demand, and saves snapshots of
 * what it shows. The system player cannot record a stream, so recording is refused (-1).
 */
public class RTSPMediaPlayerView extends FrameLayout {

    private static final String TAG = "RTSPMediaPlayerView";

    private final TextureView mTextureView;
    /**
     * Null before initStream, after release and after a failed start.
     */
    private MediaPlayer mPlayer;
    private String mUrl;
    /**
     * Set only by the prepared listener and cleared by release; startPlay needs it true.
     */
    private boolean mPrepared;
    private boolean mMirror;
    private float mScale = 1f;

    public RTSPMediaPlayerView(Context context) {
        super(context);
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Covers the case where initStream ran before the texture existed.
                if (mPlayer != null) {
                    mPlayer.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mPlayer != null) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    mPlayer.setSurface(null);
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    /** the stream to play (the "url" prop) */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void initStream(final IRTSPResultCallback callback) {
        // Drops any earlier player first, so calling again restarts instead of keeping two
        // players.
        release();
        if (mUrl == null || mUrl.isEmpty()) {
            callback.onError("-1", "no stream");
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            callback.onSuccess(0);
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            callback.onError(String.valueOf(what), "stream error " + extra);
            // True marks the error as handled, so the completion listener is not called.
            return true;
        });
        try {
            mPlayer.setDataSource(mUrl);
            // Null until the view is attached and laid out; the texture listener attaches the
            // surface later in that case.
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            if (texture != null) {
                mPlayer.setSurface(new Surface(texture));
            }
            // Asynchronous, so the outcome only arrives through the listeners above.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            release();
            callback.onError("-1", String.valueOf(e.getMessage()));
        }
    }

    public void startPlay(IRTSPResultCallback callback) {
        if (mPlayer == null || !mPrepared) {
            callback.onError("-1", "stream not initialised");
            return;
        }
        mPlayer.start();
        callback.onSuccess(0);
    }

    public int stopPlay() {
        // -1 when there is no player or it is not playing, else 0; the player stays prepared, so
        // startPlay resumes it.
        if (mPlayer == null || !mPlayer.isPlaying()) {
            return -1;
        }
        mPlayer.pause();
        return 0;
    }

    public int startRecord(String dirPath) {
        return -1;
    }

    public int stopRecord() {
        return -1;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
        transform();
    }

    public void setMScale(float scale) {
        mScale = scale;
        transform();
    }

    private void transform() {
        // Mirroring negates only X: scale 1.5 mirrored gives scaleX -1.5 and scaleY 1.5.
        mTextureView.setScaleX(mMirror ? -mScale : mScale);
        mTextureView.setScaleY(mScale);
    }

    /**
     * Saves what the view shows, scaled, as a JPEG in the directory; 0 when saved, -1 when not.
     */
    public int snapshot(String dirPath, float scale) {
        // A 640x360 view at scale 0.5 gives 320x180; a zero-size view or a non-positive scale
        // returns -1.
        int width = Math.round(getWidth() * scale);
        int height = Math.round(getHeight() * scale);
        if (width <= 0 || height <= 0) {
            return -1;
        }
        Bitmap bitmap = mTextureView.isAvailable() ? mTextureView.getBitmap(width, height) : null;
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scale, scale);
            draw(canvas);
        }
        // Named by the current milliseconds; a missing directory fails in the catch below and
        // returns -1.
        File file = new File(dirPath, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out) ? 0 : -1;
        } catch (Exception e) {
            L.e(TAG, e.getMessage(), e);
            return -1;
        }
    }

    private void release() {
        if (mPlayer != null) {
            // A later initStream creates a new player.
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the player once the view leaves the window.
        release();
    }
}
