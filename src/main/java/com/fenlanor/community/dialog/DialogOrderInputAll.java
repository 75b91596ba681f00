/*
 * Shows a centred, dimmed modal with one confirm button that only dismisses it, sized to the
 * screen width minus 60 dp. The layout is set at construction, and showDialog applies the window
 * parameters and wires the button before showing.
 */
package com.fenlanor.community.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.fenlanor.community.R;
import com.fenlanor.openui.dialog.DialogBase;
import com.fenlanor.openui.utils.AppUtils;

public class DialogOrderInputAll  extends DialogBase implements View.OnClickListener {

    private Activity activity;
    private DialogAddLockCallback callback;
    private Button confirmButton;



    public DialogOrderInputAll(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_dialogorderinput, 0);
    }



    /**
     * Subtracting dp2px(60) from the screen width leaves a margin; with centre gravity that is 30
     * dp on each side.
     */
    private void initView(){
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0F);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5F;
        mParams.windowAnimations = 0;
        confirmButton = findViewById(R.id.bt_dialog_orderinputall_confirm);
        confirmButton.setOnClickListener(this);
    }



    public void setCallback(DialogAddLockCallback callback){
        this.callback = callback;
    }



    @Override
    public void cancel() {
        super.cancel();
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_dialog_orderinputall_confirm:
                dismiss();
                break;
        }
    }



    /**
     * initView must run first so that the window parameters are in place when show is called.
     */
    public void showDialog(){
        initView();
        show();
    }



    public interface DialogAddLockCallback {
        void confirm();
    }



}
