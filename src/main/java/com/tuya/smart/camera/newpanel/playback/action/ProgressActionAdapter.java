/*
 * Drives a CloudProgressView as the progress dialog for a delete or download. call shows it, with
 * a cancel button only for downloads. update moves the bar and tip text, and cancel and release
 * destroy the view and clear the dialog. isWorking asks the view, not the dialog, whether it is
 * shown.
 */
package com.tuya.smart.camera.newpanel.playback.action;

import android.app.Dialog;
import android.content.Context;

import com.tuya.smart.camera.panelimpl.base.action.base.BaseActionAdapter;
import com.tuya.smart.camera.uiview.view.CloudProgressView;

public class ProgressActionAdapter extends BaseActionAdapter<Dialog> {

    private Dialog mDialog;
    private DialogActionListener listener;
    private boolean isShow = false;
    public CloudProgressView mProgressView;

    @Override
    public boolean isWorking() {
        return mProgressView != null && mProgressView.isShow();
    }

    @Override
    public void release() {
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
        }
        mDialog = null;
    }

    @Override
    public Dialog call(Object... params) {
        // Arguments: Context, an Integer type from ProgressAction, listener. Fewer than three, or
        // no action, leaves everything unchanged.
        if (action != null && params != null && params.length > 2) {
            Context context = (Context) params[0];
            int type = (int) params[1];
            listener = (DialogActionListener) params[2];
            // The view is made once with the first Context and reused by later calls until cancel
            // or release clears it.
            if (mProgressView == null) {
                mProgressView = new CloudProgressView(context);
            }
            // Hides any showing dialog and resets the cancel button to hidden, so a delete-type
            // call never offers cancel, even on a view set up earlier for a download.
            mProgressView.hideDialog();
            mProgressView.isShowCancel(false);
            if (type == ProgressAction.TYPE_DOWNLOAD) {
                mProgressView.isShowCancel(true);
                mProgressView.setOnCancelListener(new CloudProgressView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel(this);
                        }
                        mProgressView.onDestroy();
                    }
                });
            }
            mDialog = mProgressView.getAlertDialog();
            mProgressView.showDialog();
        }
        return mDialog;
    }

    @Override
    public Dialog cancel(Object... params) {
        if (mProgressView != null) {
            mProgressView.onDestroy();
            mProgressView = null;
            mDialog = null;
        }
        return mDialog;
    }

    @Override
    public Dialog update(Object... params) {
        if (mProgressView != null && params != null && params.length > 1) {
            // E.g. update(40, tip) animates the bar to 40 with that tip.
            int progress = (int) params[0];
            String tips = (String) params[1];
            mProgressView.setProgressWithAnimation(progress, tips);
        }
        return mDialog;
    }
}
