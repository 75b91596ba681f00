/*
 * Centered dialog that shows a phone number as an underlined link. Tapping the number passes it to
 * ZghlUtil.callPhone. Confirm closes the dialog and then runs the callback, and cancel just closes
 * it.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.openui.utils.ZghlUtil;

/**
*
* 联系物业
*/
public class DialogContactProperty extends DialogBase implements View.OnClickListener {
    private Activity mActivity;
    private Button confirmButton;
    private Button cancelButton;
    private DialogContactPropertyCallback callback;
    private TextView phoneView;
    /**
     * Set by showDialog, and read both for the label and for the call on tap.
     */
    private String phone;

    public DialogContactProperty(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
        setContentView(R.layout.dialog_contactproperty, 0);
    }

    private void initView() {
        mParams.gravity = Gravity.CENTER;
        // The window is the screen width minus 60dp, centered, with content height and a 50% dim.
        int width = AppUtils.getScreenSize(mActivity, false).x;
        int dp60 = AppUtils.dp2px(60);
        mParams.width = width - dp60;
        mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        phoneView = (TextView) findViewById(R.id.dialog_contproper_phone);
        phoneView.setText(phone);
        phoneView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        phoneView.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.dialog_contproper_confirm);
        cancelButton = (Button) findViewById(R.id.dialog_contproper_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    /**
     * Works only after showDialog, because the button is bound in initView.
     */
    public void setConfirmText(String desc) {
        confirmButton.setText(desc);
    }

    public void setCallback(DialogContactPropertyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        super.cancel();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_contproper_phone) {
            ZghlUtil.callPhone(phone);
        }else if (id == R.id.dialog_contproper_confirm) {
            // Dismiss runs before the callback, so the dialog is already closing when the callback
            // runs. A callback must be set.
            dismiss();
            callback.confirm();
        } else if (id == R.id.dialog_contproper_cancel) {
            dismiss();
        }
    }

    public void showDialog(String phone) {
        // The phone number must be stored before initView, which copies it into the label.
        this.phone=phone;
        initView();
        show();
    }

    public interface DialogContactPropertyCallback {
        public void confirm();
    }
}
