// Stand-in for the camera kit's dialogs (not served): a one-button notice.
package com.tuya.smart.camera.base.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static Dialog simple2SyteNoDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
