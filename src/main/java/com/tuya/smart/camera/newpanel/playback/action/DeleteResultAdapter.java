/*
 * Shows a confirm/cancel dialog through FamilyDialogUtils and forwards its two buttons to a
 * DialogActionListener. Unlike the delete-check adapter it sets no dismiss listener, so onDismiss
 * is never forwarded. cancel dismisses but keeps the dialog, so isWorking turns false while update
 * and cancel still return it; release drops both fields.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;
import android.content.Context;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

public class DeleteResultAdapter extends BaseActionAdapter<Dialog> {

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
        // Arguments, in order: Context, title, confirm text, message, cancel text, listener. With
        // fewer than six, a null array or no action, nothing happens. A wrong type at any index
        // throws ClassCastException.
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
                    // With no listener, each button reports true.
                    return listener == null || listener.onCancel(o);
                }

                @Override
                public boolean onConfirm(Object o) {
                    return listener == null || listener.onConfirm(o);
                }
            });
            if (mDialog != null) {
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
