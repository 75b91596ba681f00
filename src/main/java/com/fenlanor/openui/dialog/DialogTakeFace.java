/*
 * Shows a centred, fixed-width dialog with a single confirm text that closes it. showDialog sizes
 * the window, wires the click and shows it. The dialog has no callback interface of its own to
 * report the press.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

public class DialogTakeFace extends DialogBase implements View.OnClickListener {

    private Activity activity;
    private TextView confirmText;


    public DialogTakeFace(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_takeface, 0);

    }

    /**
     * The views come from the constructor's setContentView, so they can be looked up here. This
     * must run before show().
     */
    private void initView() {
        //设置属性
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        //获取控件

        confirmText = (TextView) findViewById(R.id.tv_dialog_confirm);

        //设置按钮监听事件
        confirmText.setOnClickListener(this);
        mDialog.setOnDismissListener(this);

    }

    @Override
    public void cancel () {
        super.cancel();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_dialog_confirm) {
            dismiss();
        }
    }

    public void showDialog () {
        initView();
        show();
    }




}
