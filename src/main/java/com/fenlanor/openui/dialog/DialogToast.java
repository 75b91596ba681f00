/*
 * Shows a toast-like AlertDialog with an image and optional text. The dialog and its views sit in
 * static fields, so only one is tracked at a time. Each show call dismisses the tracked dialog,
 * builds a new one through createToast, and shows it. showToastIfActive first checks that the
 * given activity is non-null and not finishing.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlanor.openui.R;

/**
 * toast
 */

public class DialogToast {

    private static ImageView toastImage;
    private static TextView toastText;
    private static AlertDialog dialog;


    public static AlertDialog createToast(Context context, String msg, int imgId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
        View viewB = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
         // createToast also stores the dialog in the static field, so calling it directly replaces
         // the tracked dialog.
         dialog = builder.setView(viewB).create();
         dialog.setCanceledOnTouchOutside(false);
        // A null or empty message is skipped below, leaving the layout's own text in this view.
        toastText = (TextView) viewB.findViewById(R.id.toast);
        toastImage = (ImageView) viewB.findViewById(R.id.img);
        //判断信息是否为空
        if (!TextUtils.isEmpty(msg))
            toastText.setText(msg);
        toastImage.setImageResource(imgId);
        return dialog;
    }

    public static void dismissToast() {
        // The field is cleared only when the dialog is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void showToast(Context context, String msg, int imgId) {
        // Any dialog still showing is closed and the field cleared, so a new dialog is built on
        // every call.
        dismissToast();
        dialog = null;
        if (dialog == null) {
            dialog = createToast(context,msg,imgId);
        }
        if (!dialog.isShowing())
            dialog.show();
    }

    public static void showToastIfActive (Context context, String msg, int imgId,Activity activity) {
        // With a null or finishing activity, nothing is dismissed or shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissToast();
        dialog = null;
        if (dialog == null) {
            dialog = createToast(context,msg,imgId);
        }
        if (!dialog.isShowing())
            dialog.show();
    }
}
