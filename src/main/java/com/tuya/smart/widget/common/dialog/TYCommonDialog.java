/*
 * Collects the title, message, button texts with their listeners, and other options in a Builder.
 * show() then builds a platform AlertDialog, shows it and adjusts the message alignment. The
 * alignment step runs after show() because the dialog's content views are set up when it is shown.
 */
package com.tuya.smart.widget.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * The common kit's alert: a title, a message and up to two buttons.
 */
public class TYCommonDialog {

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * -1 means keep the dialog's own message gravity.
         */
        private int messageGravity = -1;
        private CharSequence positive;
        private CharSequence negative;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * False by default, so a touch outside does not close the dialog.
         */
        private boolean dismissOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * Without a listener, the button still closes the dialog when tapped.
         */
        public Builder setPositiveButton(CharSequence text) {
            return setPositiveButton(text, null);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            // A button is added only when its text is set, so with neither set the dialog has no
            // buttons.
            if (positive != null) {
                builder.setPositiveButton(positive, positiveListener);
            }
            if (negative != null) {
                builder.setNegativeButton(negative, negativeListener);
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
            dialog.show();
            TextView messageView = dialog.findViewById(android.R.id.message);
            // Gravity applies only to the message view's text; for example, Gravity.CENTER centres
            // each line.
            if (messageView != null && messageGravity != -1) {
                messageView.setGravity(messageGravity);
            }
            // The dialog is returned already showing, so callers can keep it and dismiss it later.
            return dialog;
        }
    }
}
