/*
 * Builds a plain AlertDialog over the given activity with the caller's message and two buttons:
 * the positive one calls timeoutListener and the negative one calls manualListener, and a tap on
 * either closes the dialog.
 */
package com.tuya.smart.activator.ui.kit.viewutil;

import android.app.Activity;
import android.app.AlertDialog;

import com.tuya.smart.activator.ui.kit.R;

/**
 * Tells that a scan found nothing in time: search again, or add the device by hand.
 */
public class TimeoutPopupWindow {

    public interface OnClickTimeoutListener {
        /** search again */
        void onClickTimeout();
    }

    public interface OnClickAddManaulListener {
        /** add the device by hand instead */
        void onClickAddManual();
    }

    /**
     * Nothing is kept between calls, so each call makes a new dialog and two calls put up two
     * dialogs.
     */
    public static void show(Activity activity, String content, OnClickTimeoutListener timeoutListener,
                            OnClickAddManaulListener manualListener) {
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(R.string.ty_activator_search_again, (d, w) -> timeoutListener.onClickTimeout())
                .setNegativeButton(R.string.ty_activator_add_manually, (d, w) -> manualListener.onClickAddManual())
                .show();
    }
}
