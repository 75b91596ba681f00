/*
 * A plain base class with nothing abstract, so a page subclasses it and overrides only the dialog
 * events it cares about.
 */
package com.tuya.smart.camera.newpanel.playback.action;

/**
 * What the page does when an action's dialog is confirmed, cancelled or goes away; each answers
 * whether the dialog may close (yes by default).
 */
public abstract class DialogActionListener {

    public boolean onConfirm(Object data) {
        return true;
    }

    public boolean onCancel(Object data) {
        return true;
    }

    public boolean onDismiss(Object data) {
        return true;
    }
}
