// Part of the stand-in for the smart-home SDK's UI helpers (not served): a dialog with a title, a
// message and up to three buttons (an empty text leaves a button out); the listener hears which.
package com.tuya.smart.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class DialogUtil {
    public static AlertDialog customDialog(Context context, String title, String message, String positive,
                                           String negative, String neutral, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, listener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, listener);
        }
        if (!TextUtils.isEmpty(neutral)) {
            builder.setNeutralButton(neutral, listener);
        }
        return builder.create();
    }
}
