/*
 * A callback with no data, set through IPopView.setOnShowListener.
 */
package com.tuya.smart.homepage.popview.api;

/**
 * Told that a queued popup is showing.
 */
public interface OnPopViewShowListener {
    void onShow();
}
