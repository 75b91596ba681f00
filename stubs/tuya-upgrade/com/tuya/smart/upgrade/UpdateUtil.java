// Part of the stand-in for the smart-home SDK's app upgrade module (not served): the dialogs that
// offer a newer version. Packages are not downloaded here (no store or download server is reached):
// agreeing to download is passed on to the caller's listener.
package com.tuya.smart.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDO;

import java.io.File;

public class UpdateUtil {

    public interface UpdateDownloadDialogListener {
        void onSubmit(UpdateBean updateBean);

        void onCancel();
    }

    public interface UpdateInstallDialogListener {
        void onCancel();
    }

    public static AlertDialog showDonwloadDialog(Context context, UpdateBean bean, UpdateDownloadDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(bean.getVersion())
                .setMessage(bean.getDesc())
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) {
                        listener.onSubmit(bean);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** Offers to install the downloaded package. */
    public static AlertDialog showInstallDialog(Context context, UpdateDO updateDO, UpdateInstallDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(updateDO.version)
                .setMessage(updateDO.desc)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (updateDO.filePath != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.fromFile(new File(updateDO.filePath)), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
