/*
 * Shows a centred dialog with a title, a message, and confirm and cancel buttons. The constructor
 * sets the layout and runs initView, so the text setters work right after construction and
 * showDialog only shows the window. Confirm dismisses and then calls the callback; cancel only
 * dismisses.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

/**
 * 提示  dialog
 */

public class DialogTitleAndMes extends DialogBase implements View.OnClickListener {
    public Activity activity;
    public Button confirmButton;
    public Button cancelButton;
    public TextView titleText;
    public TextView messageText;
    private DialogDetCallback callback;


    public DialogTitleAndMes(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_titleandmes,0);
        // Called here rather than in showDialog, so the public view fields are assigned by the
        // time the constructor returns.
        initView();
    }

    public void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    public void setCallback (DialogDetCallback callback) {
        this.callback = callback;
    }

    public void setTitleAndMessage(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
    }

    @Override
    public void cancel () {
        super.cancel();
    }
    /**
     * Unlike setTitleAndMessage, this takes a styled message and also relabels the confirm button.
     */
    public void setContent (String title, SpannableStringBuilder message, String confirmText) {
        titleText.setText(title);
        messageText.setText(message);
        confirmButton.setText(confirmText);
    }
    public void initView() {
        //设置属性
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;  //设置窗口弹出动画

        //获取控件
        confirmButton = (Button) findViewById(R.id.bt_dialog_confirm);
        cancelButton = (Button) findViewById(R.id.bt_dialog_cancel);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        messageText = (TextView) findViewById(R.id.tv_dialog_mess);

        //设置按钮监听事件
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mDialog.setOnDismissListener(this);

    }

    /**
     * callback is not null-checked, so it must be set before confirm is clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dialog_confirm) {
            dismiss();
            callback.confirm();
        } else if (id == R.id.bt_dialog_cancel) {
            dismiss();
        }
    }

    public interface DialogDetCallback {
        void confirm ();
    }

    public void showDialog () {
        show();
    }
}
