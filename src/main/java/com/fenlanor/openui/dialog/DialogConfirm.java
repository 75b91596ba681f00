/*
 * Centered confirmation dialog on the shared confirm layout. It shows a name supplied by the
 * caller, forwards confirm to a callback and closes on cancel.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

/**
 * 确认对话框
 */
public class DialogConfirm extends DialogBase implements View.OnClickListener {
    private Activity mActivity;
    private Button bt_dialog_allkey_det_confirm;
    private Button bt_dialog_allkey_det_cancel;
    private DialogAllkeyDetCallback callback;
    private TextView tv_dialog_allkey_name;
    /**
     * Text for the name label. showDialog stores it before initView reads it.
     */
    private String nameStr;

    public DialogConfirm(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
        setContentView(R.layout.dialog_confirm, 0);
    }

    /**
     * Overrides the DialogBase defaults: centered, screen width minus 60dp, content height, 50%
     * dim and no window animation.
     */
    private void initView() {
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(mActivity, false).x - AppUtils.dp2px(60);
        mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;

        tv_dialog_allkey_name = (TextView) findViewById(R.id.tv_dialog_allkey_name);
        tv_dialog_allkey_name.setText(nameStr);
        bt_dialog_allkey_det_confirm = (Button) findViewById(R.id.bt_dialog_allkey_det_confirm);
        bt_dialog_allkey_det_cancel = (Button) findViewById(R.id.bt_dialog_allkey_det_cancel);
        bt_dialog_allkey_det_cancel.setOnClickListener(this);
        bt_dialog_allkey_det_confirm.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    /**
     * The button is bound in initView, so this works only after showDialog.
     */
    public void setConfirmText(String desc) {
        bt_dialog_allkey_det_confirm.setText(desc);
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
            // No dismiss happens here. The callback must be set, and it decides whether to close.
            callback.confirm();
        } else if (id == R.id.bt_dialog_allkey_det_cancel) {
            dismiss();
        }
    }

    /**
     * Each call rebinds the views and refreshes the name before the show is scheduled.
     */
    public void showDialog(String name) {
        this.nameStr = name;
        initView();
        show();
    }

    public interface DialogAllkeyDetCallback {
        public void confirm();
    }
}
