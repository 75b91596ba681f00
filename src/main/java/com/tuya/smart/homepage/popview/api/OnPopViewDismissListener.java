/*
 * PopViewManager's listener clears its showing popup when that popup reports it is gone.
 */
package com.tuya.smart.homepage.popview.api;

/**
 * Told that a popup went away: closed by the user (false) or pushed out by another (true).
 */
public interface OnPopViewDismissListener {
    void onDismiss(boolean isCrowdOut);
}
