/*
 * Shows a confirmation dialog and passes a positive-button click to a DialogActionListener
 * supplied with the call. call replaces any earlier dialog and shows the new one, cancel dismisses
 * it, release cancels it and drops both dialog and listener, and isWorking reports whether it is
 * on screen.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.camera.base.utils.DialogUtils;
import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;

public class SdCardFormatCheckAdapter extends BaseActionAdapter<Dialog> {

    /**
     * Kept after cancel so update and cancel still return it; only release sets it to null.
     */
    private Dialog mDialog;

    /**
     * Read at click time, so a later call or release changes which listener, if any, is told.
     */
    private DialogActionListener listener;

    @Override
    public boolean isWorking() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void release() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
        listener = null;
    }

    @Override
    public Dialog call(Object... values) {
        // Expects a Context, the message and the listener, in that order; with fewer values or no
        // action set, nothing is shown and the current dialog, possibly null, is returned.
        if (action != null && values != null && values.length > 2) {
            Context context = (Context) values[0];
            String msg = (String) values[1];
            listener = (DialogActionListener) values[2];
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = DialogUtils.simple2SyteNoDialog(context, msg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Other buttons close the dialog without reaching the listener.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (listener != null) {
                                    listener.onConfirm(dialog);
                                }
                            }
                        }
                    });

            mDialog.show();
        }
        return mDialog;
    }

    @Override
    public Dialog update(Object... values) {
        return mDialog;
    }

    @Override
    public Dialog cancel(Object... values) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return mDialog;
    }
}
