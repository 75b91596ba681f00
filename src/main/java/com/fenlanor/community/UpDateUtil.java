/*
 * Checks the server for a newer app build, walks the user through confirmation dialogs, downloads
 * the APK and hands it to the system installer once its MD5 matches. checkUpdate must run first:
 * it sets downloadDir and apkFileName, which every later step reads. Control then runs from the
 * update-message dialog, through the storage permission and an optional mobile-data warning, to
 * the download dialog. That dialog's views are kept in fields so download callbacks can move the
 * progress bar and rewrite the title. installIfValid is the one gate that checks the file, then
 * either starts installation or deletes the file.
 */
package com.fenlanor.community;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.fenlanor.mclient.client.ZghlFileListener;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.mclient.client.utils.UtilsLib;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.beans.UpDateInfo;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.EncryptUtil;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZghlUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UpDateUtil {
    /**
     * Lazily created by getInstance; the class-level lock keeps two threads from creating two
     * instances.
     */
    private static UpDateUtil instance;
    /**
     * Only the download dialog is stored here; the other dialogs use locals of the same name.
     * showDownloadMessage and updateProgress act only while this one is showing.
     */
    private AlertDialog dialog;
    private ProgressBar progressBar;
    private TextView updateButton;
    private TextView titleView;
    /**
     * Set by checkUpdate with a trailing slash, so installIfValid can join it directly to the file
     * name.
     */
    String downloadDir;
    /**
     * Replaced in checkUpdate by a name carrying the server's version, so each version gets its
     * own file.
     */
    String apkFileName = "app_v";
    /**
     * Fraction (0 to 1) last pushed to the progress bar; written only in inProgress and used to
     * throttle updates.
     */
    float lastProgress = 0;

    public static final synchronized UpDateUtil getInstance() {
        if (instance == null) {
            instance = new UpDateUtil();
        }
        return instance;
    }

    /**
     * Takes the text after the last dot, lower-cased, so "App.APK" looks up "apk". With no dot,
     * lastIndexOf gives -1, the substring starts at 0, and the whole name is used. MimeTypeMap
     * returns null for an unknown extension.
     */
    public static String getMimeType(File file) {
        String fileName = file.getName();
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
    }


    /**
     * On Wi-Fi the download starts at once; otherwise the user must first accept the mobile-data
     * warning.
     */
    final void checkNetworkAndDownload(Context context, String version, String size, String url, String md5) {
        if (ZghlUtil.isWifi()) {
            showDownloadDialog(context, version, size, url, md5);
        } else {
            showNotWifiDialog(context, version, size, url, md5);
        }
    }

    /**
     * The title view doubles as the status line, so failures are shown in place without opening a
     * new dialog.
     */
    private void showDownloadMessage(String message) {
        if (dialog != null && dialog.isShowing()) {
            if (titleView != null) {
                titleView.setText(message);
            }
        }
    }

    /**
     * Builds the progress dialog, then starts the download. The order matters: downloadApk and its
     * callbacks write to progressBar and updateButton, which are assigned here.
     */
    private void showDownloadDialog(Context context, String version, String size, String url, String md5) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_download, null);
        dialog = new AlertDialog.Builder(context, R.style.MyDialogStyle).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Shifts the dialog 240 pixels up from its default vertical position.
        params.y = -240;
        window.setAttributes(params);
        TextView textView = view.findViewById(R.id.text_size);
        progressBar = view.findViewById(R.id.progress);
        updateButton = view.findViewById(R.id.text_btn);
        titleView = view.findViewById(R.id.text_title);
        textView.setText(size);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A full bar means the file is downloaded and was checked, so the button installs
                // it. Before that, the same button cancels the transfer and closes the dialog.
                if (progressBar.getProgress() == 100) {
                    installIfValid(context, apkFileName, downloadDir, md5.toUpperCase());
                } else {
                    ZghlMClient.getInstance().cancelDownload();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        downloadApk(context, version, size, url, md5);
    }

    private void downloadApk(Context context, String version, String size, String url, String md5) {
        // A file left from an earlier run whose MD5 already matches is installed at once, with no
        // new download. If it does not match, installIfValid deletes it, so the download below
        // starts from a clean path.
        if (installIfValid(context, apkFileName, downloadDir, md5.toUpperCase())) {
            updateProgress(context, 100);
            updateButton.setText(context.getResources().getString(R.string.update_now));
        } else {
            ZghlMClient.getInstance().downloadFile(url, downloadDir, apkFileName, new ZghlFileListener() {
                @Override
                public void onSuccess(Object object, int what, File file) {
                    // The expected MD5 is upper-cased before comparing, so the check holds only if
                    // filePathMd5Hex returns upper-case hex.
                    String fileMd5 = EncryptUtil.filePathMd5Hex(file.getAbsolutePath());
                    LogUtil.e("md5", "net md5:" + md5.toLowerCase() + "  fileMd5:" + fileMd5);
                    if (TextUtils.equals(md5.toUpperCase(), fileMd5)) {
                        installIfValid(context, apkFileName, downloadDir, md5.toUpperCase());
                    } else {
                        showDownloadMessage(context.getResources().getString(R.string.download_fail));
                    }
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    super.inProgress(progress, total, id);
                    // Updates at the start, at the end and whenever progress has grown by more
                    // than 0.01 since the last update. For example, after 0.20 is shown, 0.205 is
                    // skipped and 0.211 is shown as 21.
                    if (progress == 0 || progress - lastProgress > 0.01 || progress == 1) {
                        lastProgress = progress;
                        Log.e("download progress", total + "    " + progress);
                        updateProgress(context, (int) (progress * 100));
                    }
                }

                @Override
                public void onError(Object object, int what, String errorMsg) {
                    showDownloadMessage(context.getResources().getString(R.string.download_fail));
                }
            });
        }
    }

    /**
     * Warns before a download over mobile data. The message joins two string resources around the
     * size text, such as "25MB".
     */
    private void showNotWifiDialog(Context context, String version, String size, String url, String md5) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_not_wifi, null);
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.MyDialogStyle).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.y = -240;
        window.setAttributes(params);
        TextView textView = view.findViewById(R.id.text_msg2);
        TextView textCancel = view.findViewById(R.id.text_cancel);
        TextView textContinue = view.findViewById(R.id.text_continue);
        textView.setText(context.getResources().getString(R.string.download_need) + size + context.getResources().getString(R.string.download_flow));

        textContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download dialog opens before this warning closes, so there is no gap with no
                // dialog on screen.
                showDownloadDialog(context, version, size, url, md5);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the version, size and notes, and starts the permission-then-download flow. A forced
     * update cannot be dismissed by back press or outside touch, and it has no "later" button.
     */
    private void showUpdateMessageDialog(FragmentActivity activity, boolean forceUpdate, String version, String size, String description, String url, String md5) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update_msg, null);
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyDialogStyle).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        if (forceUpdate) {
            dialog.setCancelable(false);
            // The search key is consumed so it cannot act on a forced dialog. All other keys pass
            // through, and setCancelable(false) already blocks back.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    }
                    return false;
                }
            });
        }
        TextView textVersion = view.findViewById(R.id.text_version);
        TextView textSize = view.findViewById(R.id.text_size);
        TextView messageView = view.findViewById(R.id.text_msg);
        TextView textUpdate = view.findViewById(R.id.text_update_now);
        TextView textLatter = view.findViewById(R.id.text_update_latter);
        View lineView = view.findViewById(R.id.line);
        textVersion.setText(version);
        textSize.setText(size);
        messageView.setText(Html.fromHtml(description));
        messageView.setText(description);
        textUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toast explains the storage request before the system permission prompt
                // appears.
                ToastUtils.showToast(activity.getResources().getString(R.string.permission_dialog_title_storage), Toast.LENGTH_LONG);
                PermissionUtil.getInstance().requestStorage(activity, new PermissionUtil.OnPermissionGranted() {
                    @Override
                    public void onGranted() {
                        checkNetworkAndDownload(activity, version, size, url, md5);
                        if (dialog != null) {
                            // A forced-update dialog stays open under the download dialog, so the
                            // app cannot be used without updating.
                            if (!forceUpdate) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
        textLatter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // With "later" and its divider line gone, the update button gets a background for a single
        // full-width button.
        if (forceUpdate) {
            textLatter.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            textUpdate.setBackgroundResource(R.drawable.main_btn_bg2);
        }
        dialog.show();
    }

    private void updateProgress(Context context, int progress) {
        // Reaching 100 relabels the button to install, which is what its click handler does at
        // full progress.
        if (progress == 100 && dialog != null && updateButton != null) {
            updateButton.setText(context.getResources().getString(R.string.update_now));
        }
        // The bar is only touched while the download dialog is visible. Late callbacks after
        // dismissal are ignored.
        if (dialog != null) {
            if (dialog.isShowing()) {
                progressBar.setProgress(progress);
            }
        }
    }

    public void checkUpdate(FragmentActivity activity, boolean showProgress) {
        // The APK is stored in the app's own external "apk" folder. The trailing slash lets later
        // code append the file name.
        downloadDir = activity.getExternalFilesDir("apk").getAbsolutePath() + "/";
        // A background check passes false, so no spinner appears and errors stay silent.
        if (showProgress) {
            DialogProgress.showWithMessage(activity, "");
        }
        ZghlMClient.getInstance().checkUpdate(new ZghlStateListener() {
            @Override
            public void onSuccess(int what, String body) {
                UpDateInfo bean = NetDataFormat.getDataByT(UpDateInfo.class, body);
                // The spinner is dismissed on every success, even when none was shown or the body
                // could not be parsed.
                DialogProgress.dismissInstance();
                if (bean != null) {
                    // Only the exact string "1" marks the update as forced.
                    boolean force = TextUtils.equals(bean.getApk_urgent(), "1");
                    apkFileName = "LittleSnail_v" + bean.getApk_version();
                    // Bytes become whole megabytes by integer division. 26,738,688 bytes gives 25,
                    // shown as "25MB"; anything under 1 MB shows "0MB".
                    int size = bean.getApk_size() / 1024 / 1024;
                    showUpdateMessageDialog(activity, force, bean.getApk_version(), size + "MB",
                            bean.getApk_desc(), bean.getApk_url(), bean.getApk_file_md5());
                }
            }

            @Override
            public void onError(int what, String errorMsg) {
                // Failures are reported through EventBus only when the user started the check, so
                // silent checks never raise an error.
                if (showProgress) {
                    DialogProgress.dismissInstance();
                    EventBus.getDefault().post(new EventBusBean<>(0, 10004, errorMsg));
                }
            }
        });
    }


    /**
     * Returns true only when the file's MD5 equals the md5 argument exactly. The comparison is
     * case-sensitive, so callers upper-case their value. A true result also means the installer
     * activity has already been started.
     */
    public boolean installIfValid(Context context, String fileName, String downloadDir, String md5) {
        String filePath = downloadDir + fileName;
        String fileMd5 = EncryptUtil.filePathMd5Hex(filePath);
        // No hash means the file cannot be read, so there is nothing to install or delete.
        if (TextUtils.isEmpty(fileMd5)) {
            return false;
        }
        boolean validFile = false;
        File apkFile = new File(filePath);
        if (TextUtils.equals(md5, fileMd5)) {
            validFile = true;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(context, UtilsLib.getInstance().getPackageName() + ".fileprovider", apkFile);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                // Before N, a plain file URI is used. NEW_TASK lets the installer start from a
                // non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromFile(apkFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            }
            context.startActivity(intent);
        } else {
            // Remove a stale or corrupted download
            if (apkFile.exists()) {
                apkFile.delete();
            }
        }
        return validFile;
    }

}
