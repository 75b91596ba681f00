/*
 * Shows a centred dialog with a title, a styled message and one button. The caller supplies all
 * three texts through showDialog. The constructor turns off back-press and outside-touch
 * cancelling, so the button is the user's way to close it. Pressing the button dismisses the
 * dialog first and then calls the registered DialogCallback, if there is one.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

/**
 * 仅仅显示文字的 dialog
 */

public class DialogLogOut extends DialogBase implements View.OnClickListener {

    private Activity activity;
    private String title;
    private SpannableStringBuilder message;
    private TextView textTitle;
    private TextView textMsg;
    private String buttonText;
    private TextView textBtn;
    private DialogCallback callback;


    public DialogLogOut(@NonNull Activity context) {
        super(context);
        this.activity = context;
        // The layout is set in the constructor, so the views that initView looks up already exist
        // when showDialog runs.
        setContentView(R.layout.dialog_only,0);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }


    private void initView() {
        //设置属性
        mParams.gravity = Gravity.CENTER;
        // The width is the screen width minus 60 dp. For example, on a 1080-pixel screen where 60
        // dp is 180 pixels, the dialog is 900 pixels wide.
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;

        textTitle = (TextView) findViewById(R.id.text_title);
        textMsg = (TextView) findViewById(R.id.text_msg);
        textBtn = (TextView) findViewById(R.id.text_btn);
        textTitle.setText(title);
        textMsg.setText(message);
        textBtn.setText(buttonText);

        textBtn.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    /**
     * 必须调用改方法设置回调，否则无法获得“确定按钮”的点击事件
     * @param callback
     */
    public void setCallback (DialogCallback callback) {
        this.callback = callback;
    }


    /**
     * The texts reach the views only inside initView, so changing them later needs another call to
     * this method.
     */
    public void showDialog (String title, SpannableStringBuilder message,String buttonText) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;

        initView();
        show();
    }

    @Override
    public void cancel () {
        super.cancel();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_btn) {
            dismiss();
            // With no callback registered, the button only closes the dialog.
            if (callback != null) {
                callback.confirm();
            }
        }
    }

    public interface DialogCallback {
        void confirm ();
    }

}
