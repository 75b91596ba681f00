/*
 * Shows a centred dialog for adding a lock, built on DialogBase. The constructor inflates
 * dialog_addlock, and showDialog sizes the window and wires the confirm button before showing it.
 * A tap on that button only dismisses the dialog.
 */
package com.fenlanor.bluetoothlock.dailog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.fenlanor.bluetoothlock.R;
import com.fenlanor.openui.dialog.DialogBase;
import com.fenlanor.openui.utils.AppUtils;

/**
 * 添加门锁dialog
 */
public class DialogAddLock extends DialogBase implements View.OnClickListener {

    private Activity activity;

    private Button confirmButton;

    private DialogAddLockCallback callback;

    public DialogAddLock(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_addlock, 0);
    }

    private void initView() {
        mParams.gravity = Gravity.CENTER;
        // Screen width minus 60dp, e.g. a 1080px screen at density 3 gives 1080 - 180 = 900px,
        // about 30dp of margin on each side.
        mParams.width = AppUtils.getScreenSize(activity,false).x - AppUtils.dp2px(60.0F);
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        // The lookup depends on the layout set in the constructor, so initView cannot run before
        // construction finishes.
        confirmButton = (Button) findViewById(R.id.bt_dialog_addlock_confirm);
        confirmButton.setOnClickListener(this);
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
     * Calling show() directly instead would skip initView, leaving the default window size and a
     * button with no listener.
     */
    public void showDialog() {
        initView();
        show();
    }

    public interface DialogAddLockCallback {
        void confirm();
    }


}
