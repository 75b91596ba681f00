/*
 * Keeps at most one full-page dialog and one in-page cover in static fields. Each show call first
 * removes the one it would replace, and the hide calls need no argument. All of this must run on
 * the main thread, as dialog and view calls do. A dialog returned by showLoadingDialog is not
 * tracked here, so only its caller can close it.
 */
package com.tuya.smart.uispecs.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

/**
 * Loading indicators: a full-page one (a dialog over the page, one at a time) and an in-page one
 * (a spinner laid over the activity's content).
 */
public class ProgressUtils {
    private static Dialog sFullPageDialog;
    /**
     * Weak, so the static field does not keep the cover, and through it the activity, alive after
     * the activity is gone.
     */
    private static WeakReference<View> sInPageView;

    public static void showLoadingViewFullPage(Context context) {
        // A finishing activity gets no dialog and leaves any current one in place.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        hideLoadingViewFullPage();
        sFullPageDialog = showLoadingDialog(context);
    }

    public static void hideLoadingViewFullPage() {
        if (sFullPageDialog != null) {
            Dialog dialog = sFullPageDialog;
            // The field is cleared before dismiss, so a dismiss listener that calls show or hide
            // sees no current dialog.
            sFullPageDialog = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * When a full-page loading view is showing, the listener is told when it goes and true is
     * returned; otherwise false.
     */
    public static boolean setFullLoadingViewDismissListener(DialogInterface.OnDismissListener listener) {
        if (sFullPageDialog != null && sFullPageDialog.isShowing()) {
            // Replaces any listener set earlier, because a dialog holds only one.
            sFullPageDialog.setOnDismissListener(listener);
            return true;
        }
        return false;
    }

    /**
     * A shown, non-cancelable dialog with a spinner; the caller dismisses it.
     */
    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        if (dialog.getWindow() != null) {
            // The window is transparent, so only the spinner shows over the page.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Neither the back key nor an outside tap closes it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void showLoadViewInPage(Context context) {
        // Only an activity has a content frame to cover, so other contexts get nothing.
        if (!(context instanceof Activity)) {
            return;
        }
        hideLoadingViewInPage();
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        FrameLayout cover = new FrameLayout(context);
        // Clickable, so taps on the cover stop there instead of reaching the views under it.
        cover.setClickable(true);
        ProgressBar bar = new ProgressBar(context);
        cover.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added last and filling the content frame, so it draws over everything already there.
        content.addView(cover, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        sInPageView = new WeakReference<>(cover);
    }

    public static void hideLoadingViewInPage() {
        // Nothing is removed when the cover was collected, never shown or already hidden.
        // Otherwise it is removed from whichever activity it was added to.
        View view = sInPageView == null ? null : sInPageView.get();
        sInPageView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
