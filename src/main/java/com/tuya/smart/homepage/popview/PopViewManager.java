/*
 * A process-wide singleton holding at most one showing popup, guarded by its own lock. show checks
 * priority, registers a dismiss listener, asks the popup, then swaps it in and dismisses the one
 * it replaced with the crowd-out flag set.
 */
package com.tuya.smart.homepage.popview;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.homepage.popview.api.PopViewParam;

/**
 * Keeps track of the home page popup showing now. A popup handed in is asked at once whether it
 * shows (each popup decides from what was showing when it was handed in); one that shows crowds
 * out the one showing before, unless that one has a higher priority, in which case the new one is
 * dropped without being asked.
 */
public final class PopViewManager {

    private static final String TAG = "PopViewManager";

    private static final class Holder {
        private static final PopViewManager INSTANCE = new PopViewManager();
    }

    private PopViewParam showingDialog;

    public static PopViewManager getInstance() {
        return Holder.INSTANCE;
    }

    private PopViewManager() {
    }

    /**
     * The popup showing now, or null.
     */
    public synchronized PopViewParam getShowingDialog() {
        return showingDialog;
    }

    public void show(final PopViewParam param) {
        if (param == null || param.getPopView() == null) {
            return;
        }
        PopViewParam current = getShowingDialog();
        // Only a strictly higher priority blocks. Example: with 5 showing, a new popup of 5 is
        // asked and may replace it; a new popup of 3 is dropped.
        if (current != null && current.getPriority() > param.getPriority()) {
            L.d(TAG, "a popup of higher priority is showing, drop " + param.getPopView());
            return;
        }
        // Set before asking, so a popup that shows is tracked until it dismisses; the check keeps
        // a crowded-out popup's later dismissal from clearing its successor.
        param.getPopView().setOnDismissListener(isCrowdOut -> {
            synchronized (PopViewManager.this) {
                if (showingDialog == param) {
                    showingDialog = null;
                }
            }
        });
        if (!param.getPopView().isCanShow()) {
            L.d(TAG, "not shown: " + param.getPopView());
            return;
        }
        synchronized (this) {
            current = showingDialog;
            showingDialog = param;
        }
        // Dismissed after the swap, so its listener finds a different popup showing and leaves
        // showingDialog alone.
        if (current != null && current != param) {
            current.getPopView().dismiss(true);
        }
    }
}
