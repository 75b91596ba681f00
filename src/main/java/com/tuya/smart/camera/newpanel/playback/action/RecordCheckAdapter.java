/*
 * Asks whether to go to recorded playback with a custom AlertDialog, or skips the dialog when told
 * to. Both outcomes reach one DialogActionListener through confirm, a cancel with a flag, and
 * dismiss. cancel dismisses without forgetting the dialog; release dismisses it and clears it and
 * the listener.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;
import com.tuya.smart.utils.DialogUtil;

public class RecordCheckAdapter extends BaseActionAdapter<Dialog> {

    private DialogActionListener listener;
    private AlertDialog alertDialog;

    @Override
    public boolean isWorking() {
        return alertDialog != null && alertDialog.isShowing();
    }

    @Override
    public void release() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        listener = null;
    }

    @Override
    public Dialog call(Object... params) {
        // At least eight arguments: show flag, Context, title, confirm, cancel, open, message,
        // listener. Note that open comes before message here, matching the order in which they are
        // passed to DialogUtil.customDialog.
        if (action != null && params != null && params.length > 7) {
            boolean isShow = (boolean) params[0];
            Context context = (Context) params[1];
            String title = (String) params[2];
            String confirm = (String) params[3];
            String cancel = (String) params[4];
            String open = (String) params[5];
            String message = (String) params[6];
            listener = (DialogActionListener) params[7];
            if (isShow) {
                alertDialog = DialogUtil.customDialog(context, title, confirm, cancel, open, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The positive button calls onConfirm with BUTTON_POSITIVE (-1); every
                        // other button calls onCancel(TRUE), so TRUE means the user declined.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (listener != null) {
                                listener.onConfirm(which);
                            }
                        } else {
                            if (listener != null) {
                                listener.onCancel(Boolean.TRUE);
                            }
                        }
                    }
                });
                // Forwards every dismissal, whether button-triggered or not, to the listener's
                // onDismiss.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismiss(dialog);
                        }
                    }
                });
                alertDialog.show();
            } else {
                // Skipping reports onCancel(FALSE) at once, telling the listener no dialog was
                // shown. The returned dialog is whatever an earlier call left, possibly null.
                if (listener != null) {
                    listener.onCancel(Boolean.FALSE);
                }
            }

        }
        return alertDialog;
    }

    @Override
    public Dialog cancel(Object... params) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        return alertDialog;
    }

    @Override
    public Dialog update(Object... params) {
        return alertDialog;
    }
}
