// Stand-in for the camera kit's click helper (not served): a view's clicks, ignoring a second one
// within 500 ms.
package com.tuya.smart.camera.utils;

import android.os.SystemClock;
import android.view.View;

public class RXClickUtils {

    public interface IRxCallback {
        void rxOnClick(View view);
    }

    public static void clickView(View view, IRxCallback callback) {
        if (view == null) {
            return;
        }
        long[] last = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.uptimeMillis();
            if (now - last[0] < 500 && last[0] != 0) {
                return;
            }
            last[0] = now;
            if (callback != null) {
                callback.rxOnClick(v);
            }
        });
    }
}
