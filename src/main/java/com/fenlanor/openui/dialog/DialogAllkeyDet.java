/*
 * Centered yes/no dialog on the shared confirm layout. Confirm forwards to the callback, and
 * cancel closes the dialog.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

public class DialogAllkeyDet extends DialogBase implements View.OnClickListener {
    private Activity mActivity;
    private Button bt_dialog_allkey_det_confirm;
    private Button bt_dialog_allkey_det_cancel;
    /**
     * Set through setCallback, and null until then.
     */
    private DialogAllkeyDetCallback callback;

    public DialogAllkeyDet(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
        setContentView(R.layout.dialog_confirm, 0);
    }

    /**
     * Centers the window at screen width minus 60dp with a 50% dim. This replaces the bottom,
     * full-width defaults from DialogBase.
     */
    private void initView() {
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(mActivity, false).x - AppUtils.dp2px(60);
        mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;

        bt_dialog_allkey_det_confirm = (Button) findViewById(R.id.bt_dialog_allkey_det_confirm);
        bt_dialog_allkey_det_cancel = (Button) findViewById(R.id.bt_dialog_allkey_det_cancel);
        bt_dialog_allkey_det_cancel.setOnClickListener(this);
        bt_dialog_allkey_det_confirm.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    public void setCallback(DialogAllkeyDetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        super.cancel();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dialog_allkey_det_confirm) {
            // Confirm does not dismiss the dialog, so the callback decides. The callback must be
            // set before this tap.
            callback.confirm();
        } else if (id == R.id.bt_dialog_allkey_det_cancel) {
            dismiss();
        }
    }

    public void showDialog() {
        // initView runs on every showDialog and rebinds the views and listeners before the show is
        // scheduled.
        initView();
        show();
    }

    public interface DialogAllkeyDetCallback {
        public void confirm();
    }
}
