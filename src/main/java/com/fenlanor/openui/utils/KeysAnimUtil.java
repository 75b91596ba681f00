/*
 * Drives a key's open animation across two calls. showLoadingAnim disables the key and starts the
 * ring. showSuccessAnim or showFailAnim then shows the result and, after RESULT_MILLIS, resets the
 * ring, enables the key and its image, and calls the listener. The key is enabled again only by
 * that delayed runnable, so a loading call with no result call after it leaves the key disabled.
 * The delayed step runs on the given handler's thread, which must be the main thread because it
 * touches views.
 */
package com.fenlanor.openui.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.fenlanor.openui.views.CustomCircleProgressBar;

/**
 * The three steps of a key's open animation: the ring turns while the door is asked to open, then
 * shows success or failure for a moment before the key can be tapped again.
 */
public class KeysAnimUtil {
    /** How long the result stays on the key. */
    private static final long RESULT_MILLIS = 1500;

    /**
     * The key (one of the home keys, kind 1; the key list, 2; the lift list, 3) waits for the door:
     * it takes no taps while its ring turns.
     */
    public static void showLoadingAnim(Context context, View key, CustomCircleProgressBar bar, int kind, int style) {
        // Disabling blocks further taps until the delayed step in showResult enables the key
        // again.
        key.setEnabled(false);
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
            bar.startLoading();
        }
    }

    public static void showSuccessAnim(Context context, View key, ImageView keyImage, CustomCircleProgressBar bar,
                                       int kind, Handler handler, int style, final KeysuccListener listener) {
        showResult(true, key, keyImage, bar, handler, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
    }

    public static void showFailAnim(View key, ImageView keyImage, CustomCircleProgressBar bar,
                                    int kind, Handler handler, int style, final KeyfilListener listener) {
        showResult(false, key, keyImage, bar, handler, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }
        });
    }

    private static void showResult(boolean success, final View key, final ImageView keyImage,
                                   final CustomCircleProgressBar bar, Handler handler, final Runnable end) {
        if (bar != null) {
            bar.showResult(success);
        }
        // The reset waits 1500 ms so the result stays visible; with a null bar, the key is still
        // enabled and the listener still called.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bar != null) {
                    bar.reset();
                    bar.setVisibility(View.INVISIBLE);
                }
                if (key != null) {
                    key.setEnabled(true);
                }
                if (keyImage != null) {
                    keyImage.setEnabled(true);
                }
                // The listener runs last, after the key is enabled again, so it can start a new
                // loading call.
                end.run();
            }
        }, RESULT_MILLIS);
    }

    public interface KeysuccListener {
        void onAnimEnd();
    }

    public interface KeyfilListener {
        void onAnimEnd();
    }
}
