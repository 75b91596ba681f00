/*
 * PopViewManager asks isCanShow once when the popup is handed in, and calls dismiss(true) on it
 * when a newer popup takes its place.
 */
package com.tuya.smart.homepage.popview.api;

/**
 * A home page popup that waits in PopViewManager's queue for its turn.
 */
public interface IPopView {
    /**
     * Called when its turn comes; true means it shows now (and later tells its dismiss listener),
     * false means it is dropped.
     */
    boolean isCanShow();

    void setOnDismissListener(OnPopViewDismissListener listener);

    void setOnShowListener(OnPopViewShowListener listener);

    void dismiss(boolean isCrowdOut);

    void show();
}
