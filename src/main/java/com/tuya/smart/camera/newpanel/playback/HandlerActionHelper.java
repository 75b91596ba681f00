/*
 * Runs Runnables on the main thread after a delay, each tagged with an int so pending ones can be
 * dropped by tag. The handler is built lazily on the first post. onDestroy clears every pending
 * message and drops the handler, so a later post builds a fresh one.
 */
package com.tuya.smart.camera.newpanel.playback;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.smart.android.common.utils.SafeHandler;

public class HandlerActionHelper {

    private SafeHandler safeHandler;

    private void createHandler() {
        safeHandler = new SafeHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                ((Runnable) msg.obj).run();
            }
        };
    }

    public void cancelAction(int what) {
        if (safeHandler != null) {
            safeHandler.removeMessages(what);
        }
    }

    public void onDestroy() {
        if (safeHandler != null) {
            safeHandler.removeCallbacksAndMessages(null);
            safeHandler = null;
        }
    }

    public void postAction(int what, Runnable runnable, long delay) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = runnable;
        if (safeHandler == null) {
            createHandler();
        }
        // Several posts may share a tag, and cancelAction removes all still queued with it; e.g. a
        // 500 ms post cancelled after 200 ms never runs.
        safeHandler.sendMessageDelayed(message, delay);
    }
}
