/*
 * Collects a recipient phone number, typed or picked from the device contacts, and passes it to a
 * callback with its spaces removed. A text watcher reformats the input into 3-4-4 groups. It
 * enables the send button only when the formatted text is 13 characters long. The contact icon
 * launches the system picker through the activity. getContactPhone takes a cursor on a picked
 * contact row and fills in the number and the contact name. The cancel button closes the dialog.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

public class DialogAddressee extends DialogBase implements View.OnClickListener {
    private Activity mActivity;
    private Button bt_dialog_service_send;
    private Button bt_dialog_service_cancel;
    private EditText et_dialog_service_phone_number;
    private ImageView iv_dialog_service_phone;
    private TextView tv_dialog_service_phone_name;
    /**
     * Receives the number without spaces. It must be set before the send button is tapped.
     */
    private DialogAddresseeCallback callback;

    public DialogAddressee(@NonNull Activity context) {
        super(context);
        this.mActivity = context;
        setContentView(R.layout.dialog_service_addressee, 0);
    }

    private void initView() {
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(mActivity, false).x - AppUtils.dp2px(60);
        mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;
        bt_dialog_service_send = (Button) findViewById(R.id.bt_dialog_service_send);
        bt_dialog_service_cancel = (Button) findViewById(R.id.bt_dialog_service_cancel);
        et_dialog_service_phone_number = (EditText) findViewById(R.id.et_dialog_service_phone_number);
        iv_dialog_service_phone = (ImageView) findViewById(R.id.iv_dialog_service_phone);
        tv_dialog_service_phone_name = (TextView) findViewById(R.id.tv_dialog_service_phone_name);

        iv_dialog_service_phone.setOnClickListener(this);
        bt_dialog_service_cancel.setOnClickListener(this);
        bt_dialog_service_send.setOnClickListener(this);
        mDialog.setOnDismissListener(this);

        // 手机号按 3-4-4 插入空格分组
        et_dialog_service_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Rebuilds the text from scratch. Spaces are dropped except at indexes 3 and 8 of the
            // old text, and a space is inserted whenever the new text reaches 4 or 9 characters
            // without one. For example, typing a fourth digit after "138" gives "1381", which
            // becomes "138 1".
            @Override
            public void onTextChanged(CharSequence usernameDelAfter, int start, int before, int count) {
                if (usernameDelAfter == null || usernameDelAfter.length() == 0) {
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < usernameDelAfter.length(); i++) {
                    if ((i != 3 && i != 8 && usernameDelAfter.charAt(i) == ' ')) {
                        continue;
                    }
                    stringBuilder.append(usernameDelAfter.charAt(i));
                    if ((stringBuilder.length() == 4 || stringBuilder.length() == 9)) {
                        if (stringBuilder.charAt(stringBuilder.length() - 1) != ' ') {
                            stringBuilder.insert(stringBuilder.length() - 1, ' ');
                        }
                    }
                }
                // setText re-enters this watcher, but the second pass rebuilds the same string, so
                // this check stops the recursion.
                if (!stringBuilder.toString().equals(usernameDelAfter.toString())) {
                    // Cursor fix-up, traced for the example above. start is 3 and before is 0, so
                    // index starts at 4. The rebuilt text has a space at index 3, so index becomes
                    // 5, right after the typed digit. If a space lands at start during a deletion,
                    // index moves back instead. A plain one-character deletion also moves it back
                    // by one.
                    int index = start + 1;
                    if (start < stringBuilder.length() && stringBuilder.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    et_dialog_service_phone_number.setText(stringBuilder.toString());
                    et_dialog_service_phone_number.setSelection(Math.min(index, stringBuilder.length()));
                }
                // 13 characters are 11 digits plus the two group spaces.
                if (stringBuilder.length() == 13) {
                    bt_dialog_service_send.setEnabled(true);
                } else {
                    bt_dialog_service_send.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void setCallback(DialogAddresseeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Guarded because cancel can run before showDialog has called initView. Clearing the field
        // means the next showing starts empty.
        if (et_dialog_service_phone_number != null) {
            et_dialog_service_phone_number.setText("");
        }
    }

    /**
     * The cursor must be on a Contacts row with HAS_PHONE_NUMBER and _ID columns, and initView
     * must have run. The method queries the phone table for that contact id. Every row overwrites
     * the name and number, so the last row wins. The number goes into the field, where the watcher
     * formats it, and the caret moves to the end. The method returns the number unformatted, as
     * the provider gives it.
     */
    public String getContactPhone(Cursor cursor) {
        int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        String phoneNumber = "";
        String phoneName = "";
        if (phoneCount >= 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = mActivity.getContentResolver().
                    query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if (phone.moveToFirst()) {
                while (!phone.isAfterLast()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phone.getInt(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    phoneName = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    phoneNumber = phone.getString(index);
                    phone.moveToNext();
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        et_dialog_service_phone_number.setText(phoneNumber);
        tv_dialog_service_phone_name.setText(phoneName);
        et_dialog_service_phone_number.setSelection(et_dialog_service_phone_number.getText().toString().length());
        return phoneNumber;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_dialog_service_phone) {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Uses request code 0. The picker result goes to the activity's onActivityResult, not
            // to this dialog.
            mActivity.startActivityForResult(intent, 0);
        } else if (id == R.id.bt_dialog_service_send) {
            String s = et_dialog_service_phone_number.getText().toString();
            // Besides the 13-character length, the first character must be 1. Input that fails
            // shows a toast and keeps the dialog open. Valid input such as "138 1234 5678" is sent
            // as "13812345678".
            if (TextUtils.isEmpty(s) || s.length() != 13 || !TextUtils.equals("1", s.substring(0, 1))) {
                showToast(mActivity.getResources().getString(R.string.phone_number_error));
            } else {
                callback.send(et_dialog_service_phone_number.getText().toString().replaceAll(" ", ""));
            }
        } else if (id == R.id.bt_dialog_service_cancel) {
            dismiss();
        }
    }

    public void showDialog() {
        initView();
        show();
    }

    public interface DialogAddresseeCallback {
        public void send(String phone);
    }
}
