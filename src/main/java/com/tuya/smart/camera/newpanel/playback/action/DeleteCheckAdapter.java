/*
 * Shows a confirm/cancel dialog through FamilyDialogUtils and routes its button and dismiss events
 * to a DialogActionListener passed in with the text. call builds and shows the dialog, cancel
 * dismisses it but keeps the reference, update only returns it, and release dismisses it and
 * forgets both dialog and listener. Only one dialog is tracked, and a new call dismisses the old
 * one first.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class DeleteCheckAdapter extends BaseActionAdapter<Dialog> {

    private Dialog mDialog;
    private DialogActionListener listener;

    @Override
    public boolean isWorking() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void release() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        listener = null;
    }

    @Override
    public Dialog call(Object... params) {
        // Needs the inherited action set and at least six arguments in this order: Context, title,
        // confirm text, message, cancel text, listener. Otherwise nothing changes and the current
        // dialog, possibly null, is returned.
        if (action != null && params != null && params.length > 5) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Context context = (Context) params[0];
            String title = (String) params[1];
            String confirm = (String) params[2];
            String message = (String) params[3];
            String cancel = (String) params[4];
            listener = (DialogActionListener) params[5];
            mDialog = FamilyDialogUtils.showConfirmAndCancelDialog(context, title, confirm, message, cancel, new BooleanConfirmAndCancelListener() {

                @Override
                public boolean onCancel(Object o) {
                    // The field is read at click time, so after release the buttons just return
                    // true.
                    return listener == null || listener.onCancel(o);
                }

                @Override
                public boolean onConfirm(Object o) {
                    return listener == null || listener.onConfirm(o);
                }
            });
            if (mDialog != null) {
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismiss(dialog);
                        }
                    }
                });
                mDialog.show();
            }
        }
        return mDialog;
    }

    @Override
    public Dialog cancel(Object... params) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return mDialog;
    }

    @Override
    public Dialog update(Object... params) {
        return mDialog;
    }
}
