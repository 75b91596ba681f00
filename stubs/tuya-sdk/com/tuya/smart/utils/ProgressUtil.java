// Stand-in for the smart-home SDK's UI utility ProgressUtil (not served): one loading dialog at a
// time.
package com.tuya.smart.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressUtil {

    private static ProgressDialog dialog;

    public static void showLoading(Context context, String message) {
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void showLoading(Context context, int messageId) {
        showLoading(context, context.getString(messageId));
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static boolean isShowLoading() {
        return dialog != null && dialog.isShowing();
    }

    /** A cancelable loading dialog (not shown yet); cancelling it tells the listener. */
    public static ProgressDialog getSimpleProgressDialog(Context context, String message,
                                                         android.content.DialogInterface.OnCancelListener listener) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(true);
        progress.setOnCancelListener(listener);
        return progress;
    }
}
