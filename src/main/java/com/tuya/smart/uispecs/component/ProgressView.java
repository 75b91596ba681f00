/*
 * Wraps one horizontal ProgressDialog. The caller shows and hides it, feeds it a tip and progress,
 * and calls onDestroy when its screen goes.
 */
package com.tuya.smart.uispecs.component;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a tip, showing a percentage while work runs.
 */
public class ProgressView {
    private final ProgressDialog dialog;

    public ProgressView(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With a maximum of 100, the progress value is a percentage.
        dialog.setMax(100);
    }

    public void setDialogCannotCancel() {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showTip(CharSequence tip) {
        dialog.setMessage(tip);
    }

    public void showProgress(int progress) {
        dialog.setProgress(progress);
    }

    /** The percentage, and the transfer speed (bytes a second) beside it. */
    public void showProgress(int progress, long bytesPerSecond) {
        dialog.setProgress(progress);
        // Uses integer division, so 204800 bytes a second shows as 200 KB/s and anything under
        // 1024 shows as 0 KB/s. This text replaces the progress count, and the one-argument
        // showProgress leaves it in place.
        dialog.setProgressNumberFormat(bytesPerSecond / 1024 + " KB/s");
    }

    public void showDialog() {
        // The guards let show and hide be called repeatedly.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void onDestroy() {
        hideDialog();
    }
}
