package com.tuya.smart.uispecs.component.dialog;

/**
 * Marker for the listeners the dialog managers take.
 */
public interface IDialogListener {
}
