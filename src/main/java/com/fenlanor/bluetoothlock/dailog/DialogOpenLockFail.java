/*
 * Shows a centred dialog for a failed door-open attempt using the dialog_openlockfail2 layout. It
 * can carry an optional message that replaces the layout's own text. The constructors only store
 * the message. showDialog calls initView, which sizes the window, binds the confirm button and
 * fills the text, and then shows the dialog. Tapping confirm dismisses it.
 */
package com.fenlanor.bluetoothlock.dailog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.bluetoothlock.R;
import com.fenlanor.openui.dialog.DialogBase;
import com.fenlanor.openui.utils.AppUtils;

/**
 * 开门失败dialog
 */
public class DialogOpenLockFail extends DialogBase implements View.OnClickListener {

    private Activity activity;

    private Button confirmButton;

    private DialogAddLockCallback callback;
    private TextView messageView;

    private String message;

    public DialogOpenLockFail(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_openlockfail2, 0);
    }

    /**
     * The message is held in a field until initView copies it into the view, so it takes effect
     * only through showDialog.
     */
    public DialogOpenLockFail(@NonNull Activity context,String message) {
        super(context);
        this.activity = context;
        this.message = message;
        setContentView(R.layout.dialog_openlockfail2, 0);
    }

    private void initView() {
        mParams.gravity = Gravity.CENTER;
        // Screen width minus 60dp, e.g. a 1080px screen at density 3 gives 1080 - 180 = 900px.
        mParams.width = AppUtils.getScreenSize(activity,false).x - AppUtils.dp2px(60.0F);
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        // This layout reuses the addlock view ids, so these lookups must match the ids in
        // dialog_openlockfail2.
        confirmButton = (Button) findViewById(R.id.bt_dialog_addlock_confirm);
        confirmButton.setOnClickListener(this);
        messageView= (TextView) findViewById(R.id.tv_dialog_addlock);
        // A null or empty message keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }
    }

    public void setCallback(DialogAddLockCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_dialog_addlock_confirm) {
            dismiss();
        }
    }

    /**
     * Each call runs initView again, so the listener and text are bound afresh on every show.
     */
    public void showDialog() {
        initView();
        show();
    }

    public interface DialogAddLockCallback {
        void confirm();
    }


}
