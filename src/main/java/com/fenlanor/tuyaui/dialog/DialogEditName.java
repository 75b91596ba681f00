/*
 * Dialog for entering a device name. showDialog binds the views and fills the field with the
 * starting name, the confirm button hands non-empty text to DialogEditNameCallback, and cancel
 * clears the field. getContactPhone can also fill the field with a contact's phone number from the
 * contacts provider. Sizing, showing and dismissing rely on the inherited mParams and mDialog from
 * DialogBase.
 */
package com.fenlanor.tuyaui.dialog;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.fenlanor.openui.dialog.DialogBase;
import com.fenlanor.openui.utils.AppUtils;
import com.fenlanor.tuyaui.R;

/**
 * 修改设备名称dialog
 */
public class DialogEditName extends DialogBase implements View.OnClickListener {

    private EditText mEtDialogInput;
    private Button mBtDialogCancel;
    private Button mBtDialogSure;
    private String name = "";

    private Activity activity;

    public DialogEditName(@NonNull Activity context) {
        super(context);
        this.activity = context;
        setContentView(R.layout.dialog_tuya_edit_device_name, 0);
    }

    /**
     * name becomes the field's starting text, while the one-argument constructor leaves it empty.
     */
    public DialogEditName(@NonNull Activity context, String name) {
        super(context);
        this.activity = context;
        this.name = name;
        setContentView(R.layout.dialog_tuya_edit_device_name, 0);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The field is bound only after showDialog, so it may still be null here.
        if (mEtDialogInput != null) {
            mEtDialogInput.setText("");
        }
    }

    /**
     * Expects the cursor on a contact row and showDialog already run, since it writes to
     * mEtDialogInput. It looks up that contact's phone rows by the row's _ID. With several numbers
     * the loop leaves the last one in result, and with none the field is cleared to "".
     */
    public String getContactPhone(Cursor cursor) {
        int phoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
        String result = "";
        if (phoneNum >= 0) {
            //获得联系人的ID号
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            //获得联系人的电话号码的cursor;
            Cursor phone = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            //取得电话号码(可能存在多个号码)
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String displayName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    result = phone.getString(index);
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        mEtDialogInput.setText(result);
        // Puts the caret after the inserted number.
        mEtDialogInput.setSelection(mEtDialogInput.getText().toString().length());
        return result;
    }

    private void initView() {
        mParams.gravity = Gravity.CENTER;
        // The width is the screen width less 60 dp; if dp2px(60.0f) returns 180 on a 1080-px-wide
        // screen, the dialog is 900 px wide.
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        mEtDialogInput = (EditText) findViewById(R.id.et_dialog_input);
        mBtDialogCancel = (Button) findViewById(R.id.bt_dialog_cancel);
        mBtDialogSure = (Button) findViewById(R.id.bt_dialog_sure);

        // Runs on every showDialog, so reopening after cancel shows the starting name again.
        mEtDialogInput.setText(name);

        mBtDialogCancel.setOnClickListener(this);
        mBtDialogSure.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_dialog_cancel) {
            dismiss();
        } else if (i == R.id.bt_dialog_sure) {
            // Empty text only shows a toast, and the dialog stays open without calling the
            // callback.
            if (TextUtils.isEmpty(mEtDialogInput.getText().toString())) {
                showToast("设备名称不能为空");
            } else {
                // Confirming does not dismiss the dialog, so the callback's owner must do that.
                if (editNameCallback != null) {
                    editNameCallback.sure(mEtDialogInput.getText().toString());
                }
            }
        }
    }

    private DialogEditNameCallback editNameCallback;

    public void setListener(DialogEditNameCallback listener) {
        editNameCallback = listener;
    }

    public interface DialogEditNameCallback {
        void sure(String name);
    }

    public void showDialog() {
        initView();
        show();
    }
}
