/*
 * show gets the Context to draw in; dismiss ends what show put up.
 */
package com.tuya.smart.widget.loading.api;

import android.content.Context;

/**
 * A loading indicator with a tip, shown over a screen until dismissed.
 */
public interface ITYLoadingToastController {
    void show(Context context);

    void dismiss();
}
