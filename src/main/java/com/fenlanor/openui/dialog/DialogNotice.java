/*
 * Shows a centred notice dialog with a title, confirm and cancel buttons, and two clickable texts
 * for a user agreement and a privacy policy. showDialog stores the title, looks up the views,
 * attaches listeners and shows the window. Each click goes to one of four separate callback
 * interfaces. None of the clicks dismisses the dialog here, so closing it is left to those
 * callbacks. The constructor does not change whether back presses or outside touches cancel it.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

/**
 * 公告 dialog
 */

public class DialogNotice extends DialogBase implements View.OnClickListener {
    private Activity activity;
    private String name;
    private TextView nameText;
    private Button btnConfirm;
    private Button btnCancel;
    private DialogSure sureListener;
    private DialogCancel cancelListener;
    private DialogAgreement agreementListener;
    private DialogPrivacy privacyListener;
    private TextView agreementText;
    private TextView privacyText;


    public DialogNotice(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_notice,0);
    }

    /**
     * This is the only place the view fields are assigned, so it has to run before show() and
     * before any setter that touches a view.
     */
    private void initView() {
        //设置属性
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;

        //获取控件
        nameText = (TextView) findViewById(R.id.tv_dialog_allkey_name);
        nameText.setText(name);
        btnConfirm = (Button) findViewById(R.id.bt_dialog_allkey_det_confirm);
        btnCancel = (Button) findViewById(R.id.bt_dialog_allkey_det_cancel);
        agreementText = (TextView) findViewById(R.id.text_user_agreement);
        privacyText = (TextView) findViewById(R.id.text_user_privacy);
        //设置按钮监听事件
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
    }
    /**
     * btnConfirm is assigned only in initView, so this works only after showDialog has been
     * called.
     */
    public void setConfirmText(String text) {
        btnConfirm.setText(text);
    }

    public void setAgreementCallback (DialogAgreement listener) {
        this.agreementListener = listener;
    }

    public void setCancelCallback (DialogCancel listener) {
        this.cancelListener = listener;
    }

    @Override
    public void cancel () {
        super.cancel();
    }

    public void setPrivacyCallback (DialogPrivacy listener) {
        this.privacyListener = listener;
    }

    public void setSureCallback (DialogSure listener) {
        this.sureListener = listener;
    }

    /**
     * The four listeners are called without a null check, so each must be set before its view can
     * be clicked. The cancel button reaches cancelListener, whose method is also named confirm.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dialog_allkey_det_confirm) {
            sureListener.confirm();
        } else if (id == R.id.bt_dialog_allkey_det_cancel) {
            cancelListener.confirm();
        } else if (id == R.id.text_user_agreement) {
            agreementListener.confirm();
        } else if (id == R.id.text_user_privacy) {
            privacyListener.confirm();
        }
    }

    /**
     * 传入弹出框标题
     * @param name 标题
     */
    public void showDialog (String name) {
        // initView reads name, so it has to be stored before that call.
        this.name = name;

        initView();
        show();
    }

    /**
     * 关闭弹窗的回调
     */
    public interface DialogCancel {
        void confirm ();
    }

    /**
     * 确认弹窗的回调
     */
    public interface DialogSure {
        void confirm ();
    }

    /**
     * 用户协议查看回调
     */
    public interface DialogAgreement {
        void confirm();
    }
    /**
     * 隐私政策查看回调
     */
    public interface DialogPrivacy {
        void confirm();
    }

}
