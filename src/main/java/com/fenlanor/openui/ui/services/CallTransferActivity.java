/*
 * Shows the number that calls are forwarded to, and lets a room owner change it. The right-hand
 * title text toggles between edit and save, driven by the editing flag. A save that passes the
 * length check goes to ZghlMClient.upDateTransferPhone, and the stored number changes only when
 * that call succeeds. Cancel, or an empty field, restores the last stored number, and typing hides
 * the error message.
 */
package com.fenlanor.openui.ui.services;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.dialog.DialogProgress;

public class CallTransferActivity extends BaseTitleActivity {

    /**
     * True from the edit tap until a save succeeds or the user cancels; it decides whether the
     * right title text acts as edit or save.
     */
    private boolean editing;
    private TextView phoneErrorView;
    private TextView tagView;
    private EditText phoneEdit;
    /**
     * The last confirmed number: it is shown as the hint while editing and restored on cancel.
     */
    private String transferPhone;

    private void setupRightEdit() {
        setRightText(getStringByID(R.string.ser_edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editing) {
                    editing = !editing;
                    phoneEdit.setEnabled(true);
                    setRightText(getStringByID(R.string.ser_save), R.color.btn_blue_click);
                    InputMethodManager imm = (InputMethodManager) getSystemService(
               Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // The field is cleared and the old number becomes the hint, so saving an empty
                    // field means keep the old number, handled below.
                    phoneEdit.setText("");
                    phoneEdit.setHint(transferPhone);

                    setLeftText(getStringByID(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editing = false;
                            phoneEdit.setEnabled(false);
                            phoneEdit.setText(transferPhone);
                            setRightText(getStringByID(R.string.ser_edit), R.color.black_333);
                            showBack();
                        }
                    });

                } else {

                    // The checks run in order: an unchanged value only locks the field, then the 8
                    // to 12 length range saves, then an empty field restores the old number, and
                    // anything else shows the error.
                    String mNewPhone = phoneEdit.getText().toString();
                    if (TextUtils.equals(transferPhone, mNewPhone)) {
                        phoneEdit.setEnabled(false);
                        setRightText(getStringByID(R.string.ser_edit), R.color.black_333);
                    } else if (mNewPhone.length() >= 8 && mNewPhone.length() <= 12) {
                        savePhone(mNewPhone);
                    } else if (TextUtils.isEmpty(mNewPhone))  {
                        phoneEdit.setText(transferPhone);
                        phoneEdit.setEnabled(false);
                        setRightText(getStringByID(R.string.ser_edit), R.color.black_333);
                        editing = false;
                        showBack();

                    } else {
                        // Editing stays on, so the user can correct the number; the text watcher
                        // hides this message on the next change.
                        phoneErrorView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    private void showPopup() {
        View contentView = getLayoutInflater().inflate(R.layout.pop_call_transfer, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The transparent background, together with setFocusable and setOutsideTouchable, lets a
        // tap outside close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Anchored under the tag view and shifted 20 pixels left.
        popupWindow.showAsDropDown(tagView,-20,0);
    }

    private void savePhone(final String mNewPhone) {
        DialogProgress.showWithMessage(this,"");
        ZghlMClient.getInstance().upDateTransferPhone(mNewPhone, new ZghlStateListener() {
            @Override
            public void onSuccess(int i, String msg) {
                // The stored number changes only on success, so a later cancel returns to the
                // confirmed value.
                transferPhone = mNewPhone;
                phoneEdit.setEnabled(false);
                setRightText(getStringByID(R.string.ser_edit), R.color.black_333);
                showToast(getStringByID(R.string.save_succ));
                editing = false;
                showBack();
                DialogProgress.dismissInstance();
            }

            @Override
            public void onError(int i, String msg) {
                showToast(msg + getStringByID(R.string.save_fail2));
                DialogProgress.dismissInstance();
            }
        });
    }

    @Override
    public void initData() {
        // Only a room owner gets the edit control; everyone else sees the field stay disabled.
        if (ZghlMClient.getInstance().isRoomOwenr()) {
            setupRightEdit();
        }

        transferPhone = ZghlMClient.getInstance().getTransferPhone();
        if (transferPhone != null) {
            // setText also fires the text watcher, so the error view ends up hidden here as well.
            phoneEdit.setText(transferPhone);
            phoneErrorView.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void initView() {

        tagView = (TextView) findViewById(R.id.text_tag);
        phoneEdit = (EditText) findViewById(R.id.ed_phone);
        phoneErrorView = (TextView) findViewById(R.id.text_phone_error);

        // Disabled until edit mode is turned on from the title bar.
        phoneEdit.setEnabled(false);

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }

        });

        phoneEdit.addTextChangedListener(new EdittextWatcher());
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_call_transfer);
        setTitle(getStringByID(R.string.ver_call_transfer));
    }

    /**
     * Any change to the text hides the length error, so it never stays up once the user types.
     */
    private class EdittextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phoneErrorView.setVisibility(View.INVISIBLE);
        }
    }
}
