/*
 * Shows a tip in a ProgressDialog the user cannot cancel. setTips only stores the text, which show
 * reads when it builds a new dialog, so the tip must be set before show; a later setTips doesn't
 * change a dialog already up. At most one dialog is held, and dismiss closes it and drops the
 * reference.
 */
package com.tuya.smart.widget.loading;

import android.app.ProgressDialog;
import android.content.Context;

import com.tuya.smart.widget.loading.api.ITYLoadingToastController;

/**
 * The theme kit's loading indicator (a progress dialog with the tip), set up through newBuilder.
 */
public class TYLoadingToastController implements ITYLoadingToastController {
    private CharSequence tips;
    private ProgressDialog dialog;

    public static TYLoadingToastController newBuilder() {
        return new TYLoadingToastController();
    }

    public TYLoadingToastController setTips(CharSequence tips) {
        this.tips = tips;
        return this;
    }

    @Override
    public void show(Context context) {
        // Closes a dialog left from an earlier show, so a second show doesn't leave the first on
        // screen with nothing holding it.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(tips);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so calling dismiss again, or before any show,
        // does nothing.
        dialog = null;
    }
}
