/*
 * Shows a centred two-button confirmation dialog with a title and a message, sized to the screen
 * width minus 60 dp. After construction the caller invokes showDialog, which sets the window
 * parameters, looks up the views and wires both buttons before showing. The text and colour
 * setters write to those views, so they must be called after showDialog. Cancel just dismisses,
 * while confirm dismisses and then notifies the SubmitCallback.
 */
package com.fenlanor.community.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.community.R;
import com.fenlanor.openui.dialog.DialogBase;
import com.fenlanor.openui.utils.AppUtils;

public class DialogOrderDetailCancle extends DialogBase implements View.OnClickListener {

    private Activity activity;
    private SubmitCallback callback;
    private TextView titleText;
    private TextView messageText;
    private Button confirmButton;
    private Button cancelButton;



    public DialogOrderDetailCancle(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_orderdetailcancle, 0);
    }



    /**
     * Besides wiring both buttons, this registers this object as the dialog's dismiss listener.
     * The views found here are the ones every setter below writes to.
     */
    private void initView(){
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0F);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5F;
        mParams.windowAnimations = 0;

        confirmButton = findViewById(R.id.bt_dialog_allkey_det_confirm);
        cancelButton = findViewById(R.id.bt_dialog_allkey_det_cancel);

        titleText = findViewById(R.id.orderdetailcancle_title);
        messageText = findViewById(R.id.orderdetailcancle_tv);


        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        mDialog.setOnDismissListener(this);
    }




    /**
     * Like the other setters, this needs showDialog to have run first, because the button is only
     * assigned in initView.
     */
    public void setCancelText(String cancelText){
       cancelButton.setText(cancelText);
    }



    public void setConfirmText(String confirmText){
        confirmButton.setText(confirmText);
    }



    public void setCallback(SubmitCallback callback){
        this.callback = callback;
    }



    @Override
    public void cancel() {
        super.cancel();
    }



   public void setMessageText(String messageStr){
        this.messageText.setText(messageStr);
   }



   public void setTitleText(String titleStr){
        this.titleText.setText(titleStr);
   }


   public void setTitleColor(){
       this.titleText.setTextColor(activity.getResources().getColor(R.color.black_333));
   }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_dialog_allkey_det_cancel:
                dismiss();
                break;
            // Dismisses before calling back, so the callback runs while the dialog is already
            // closing. The callback is called without a null check, so setCallback has to happen
            // before the user can press confirm.
            case R.id.bt_dialog_allkey_det_confirm:
                dismiss();
                callback.confirm();
                break;
        }
    }



    public void showDialog(){
        initView();
        show();
    }



    public interface SubmitCallback {
        void confirm();
    }




}
