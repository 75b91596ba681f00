// Stand-in for the camera kit's progress dialog (not served): a progress bar with a note and, when
// asked, a cancel button.
package com.tuya.smart.camera.uiview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CloudProgressView {

    public interface OnCancelListener {
        void onCancel();
    }

    private final ProgressBar progressBar;
    private final TextView progressText;
    private final Button cancel;
    private final AlertDialog dialog;
    private OnCancelListener cancelListener;

    public CloudProgressView(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressText = new TextView(context);
        cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        content.addView(progressBar);
        content.addView(progressText);
        content.addView(cancel);
        dialog = new AlertDialog.Builder(context).setView(content).setCancelable(false).create();
    }

    public Dialog getAlertDialog() {
        return dialog;
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.hide();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void onDestroy() {
        dialog.dismiss();
    }

    public void isShowCancel(boolean show) {
        cancel.setVisibility(show ? Button.VISIBLE : Button.GONE);
    }

    public void setCancelTxt(String text) {
        cancel.setText(text);
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void hideProgressText(boolean hide) {
        progressText.setVisibility(hide ? TextView.GONE : TextView.VISIBLE);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public CharSequence getProgressText() {
        return progressText.getText();
    }

    public void setProgressTxt(int progress, String text) {
        progressBar.setProgress(progress);
        progressText.setText(text);
    }

    public void setProgressWithAnimation(int progress, String text) {
        setProgressTxt(progress, text);
    }
}
