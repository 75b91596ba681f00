/*
 * Shows a centred, dimmed modal with one confirm button and an optional message, sized to the
 * screen width minus 60 dp. Either constructor sets the layout. The caller then calls showDialog,
 * which applies the window parameters, looks up the views and fills in the message before showing.
 * Pressing confirm only dismisses the dialog.
 */
package com.fenlanor.community.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.community.R;
import com.fenlanor.openui.dialog.DialogBase;
import com.fenlanor.openui.utils.AppUtils;

public class DialogOpenLockFail extends DialogBase implements View.OnClickListener {

    private Activity activity;
    private DialogAddLockCallback callback;
    private String message;
    private TextView messageText;
    private Button confirmButton;



    public DialogOpenLockFail(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_openlockfail, 0);
    }



    /**
     * Runs on every showDialog call, so the window parameters and the listener are reapplied each
     * time. The message is set only when it is non-empty; otherwise the layout's own text stays.
     */
    private void initView(){
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0F);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5F;
        mParams.windowAnimations = 0;

        confirmButton = findViewById(R.id.bt_dialog_addlock_confirm);
        confirmButton.setOnClickListener(this);

        messageText = findViewById(R.id.tv_dialog_addlock);

        if(!TextUtils.isEmpty(message)){
            messageText.setText(message);
        }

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
            case R.id.bt_dialog_addlock_confirm:
                dismiss();
                break;
        }
    }



    public void showDialog(){
        initView();
        show();
    }



    public interface DialogAddLockCallback {
        void confirm();
    }



    /**
     * The message is only read later in initView, so it has to be stored here before showDialog
     * runs.
     */
    public DialogOpenLockFail(@NonNull Activity context, String message) {
        super(context);
        this.activity = context;
        this.message = message;
        setContentView(R.layout.dialog_openlockfail, 0);
    }


}
