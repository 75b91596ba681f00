/*
 * Two-method callback that extends the IDialogListener marker; each method takes an Object and
 * returns a boolean.
 */
package com.tuya.smart.uispecs.component.dialog;

/**
 * Confirm/cancel listener of the dialog footers. The argument is the content's data; the return
 * value tells whether the dialog closes.
 */
public interface BooleanConfirmAndCancelListener extends IDialogListener {
    boolean onConfirm(Object o);

    boolean onCancel(Object o);
}
