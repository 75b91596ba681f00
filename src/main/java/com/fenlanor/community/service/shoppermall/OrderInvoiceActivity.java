/*
 * Collects invoice details for one order in either a personal or a unit form, plus a shared
 * recipient name, phone and address, and posts them to the invoice endpoint. invoiceType picks the
 * form: the two tab texts switch it and the visible layout. Every edit field's watcher re-runs the
 * validator for the current type, which enables the commit button only when all of that type's
 * fields are filled. On commit, the fields for the current type are sent with a POST, and success
 * posts an EventBus event and closes the screen.
 */
package com.fenlanor.community.service.shoppermall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlanor.community.R;
import com.fenlanor.community.ZGUrlConstants;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发票申请界面
 */
public class OrderInvoiceActivity extends BaseTitleActivity implements View.OnClickListener {
    private LinearLayout rootLayout;
    private TextView personCheckText;
    private TextView unitCheckText;
    private EditText personNameEdit;
    private LinearLayout personLayout;//个人信息
    private EditText unitNameEdit;
    private EditText taxNumEdit;
    private EditText unitPhoneEdit;
    private EditText unitBankEdit;
    private EditText unitBankNoEdit;
    private EditText unitAddressEdit;
    private LinearLayout unitLayout;//单位信息
    private EditText sendPersonNameEdit;
    private EditText sendPersonPhoneEdit;
    private EditText sendPersonAddressEdit;
    private Button commitButton;

    /**
     * Starts at 1 to match the personal form shown first; the watchers and the commit only act on
     * the values 1 and 2.
     */
    private int invoiceType = 1;//1为个人2为单位

    /**
     * Read from the "uid" extra in setRootView and sent as order_uid.
     */
    private String orderUid;

    /**
     * Follows the default Activity dispatch: report interaction on a press, let the window's views
     * take the event, and fall back to onTouchEvent otherwise.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        personCheckText = (TextView) findViewById(R.id.tv_person_check);
        personCheckText.setOnClickListener(this);
        unitCheckText = (TextView) findViewById(R.id.tv_unit_check);
        unitCheckText.setOnClickListener(this);
        personNameEdit = (EditText) findViewById(R.id.edit_person_name);
        personNameEdit.addTextChangedListener(new EdittextPersonWatcher());
        personLayout = (LinearLayout) findViewById(R.id.lin_person);
        unitNameEdit = (EditText) findViewById(R.id.edit_unit_name);
        unitNameEdit.addTextChangedListener(new EdittextPersonWatcher());
        taxNumEdit = (EditText) findViewById(R.id.edit_einno);
        taxNumEdit.addTextChangedListener(new EdittextPersonWatcher());
        unitPhoneEdit = (EditText) findViewById(R.id.edit_unit_phone);
        unitPhoneEdit.addTextChangedListener(new EdittextPersonWatcher());
        unitBankEdit = (EditText) findViewById(R.id.edit_unit_bank);
        unitBankEdit.addTextChangedListener(new EdittextPersonWatcher());
        unitBankNoEdit = (EditText) findViewById(R.id.edit_unit_bank_no);
        unitBankNoEdit.addTextChangedListener(new EdittextPersonWatcher());
        unitAddressEdit = (EditText) findViewById(R.id.edit_unit_address);
        unitAddressEdit.addTextChangedListener(new EdittextPersonWatcher());
        unitLayout = (LinearLayout) findViewById(R.id.lin_unit);
        sendPersonNameEdit = (EditText) findViewById(R.id.edit_send_person_name);
        sendPersonNameEdit.addTextChangedListener(new EdittextPersonWatcher());
        sendPersonPhoneEdit = (EditText) findViewById(R.id.edit_send_person_phone);
        sendPersonPhoneEdit.addTextChangedListener(new EdittextPersonWatcher());
        sendPersonAddressEdit = (EditText) findViewById(R.id.edit_send_person_address);
        sendPersonAddressEdit.addTextChangedListener(new EdittextPersonWatcher());
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        rootLayout = (LinearLayout) findViewById(R.id.all_lin);
        rootLayout.setOnClickListener(this);
        // Checked once against the personal rules because invoiceType starts at 1; every field is
        // empty here, so the button starts disabled.
        updatePersonCommitState();
    }

    private class EdittextPersonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Validates against the form that is showing, whichever field changed; e.g. typing in
            // a hidden unit field while type 1 is chosen runs the personal check, which ignores
            // unit fields.
            if (invoiceType == 1) {
                updatePersonCommitState();
            } else if (invoiceType == 2) {
                updateUnitCommitState();
            }
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each switch re-runs the matching validator at once, since fields filled for one type
            // may not satisfy the other.
            case R.id.tv_person_check:
                invoiceType = 1;
                personLayout.setVisibility(View.VISIBLE);
                unitLayout.setVisibility(View.GONE);
                personCheckText.setBackgroundResource(R.drawable.orderinvoice_blue_null);
                personCheckText.setTextColor(getResources().getColor(R.color.btn_blue));
                unitCheckText.setBackgroundResource(R.drawable.orderinvoice_gray_null);
                unitCheckText.setTextColor(getResources().getColor(R.color.black_333));
                updatePersonCommitState();
                break;
            case R.id.tv_unit_check:
                invoiceType = 2;
                personLayout.setVisibility(View.GONE);
                unitLayout.setVisibility(View.VISIBLE);
                personCheckText.setBackgroundResource(R.drawable.orderinvoice_gray_null);
                personCheckText.setTextColor(getResources().getColor(R.color.black_333));
                unitCheckText.setBackgroundResource(R.drawable.orderinvoice_blue_null);
                unitCheckText.setTextColor(getResources().getColor(R.color.btn_blue));
                // Moves focus to the unit name so typing can start in the newly shown form.
                unitNameEdit.setFocusableInTouchMode(true);
                unitNameEdit.setFocusable(true);
                unitNameEdit.requestFocus();
                updateUnitCommitState();
                break;
            case R.id.btn_commit:
                // Unit fields are sent only for type 2. A personal invoice sends just the name and
                // "personal", and both types add the three recipient fields.
                Map<String, String> params = new HashMap<>();
                params.put("order_uid", orderUid);
                if (invoiceType == 1) {
                    params.put("invoice_name", personNameEdit.getText().toString());
                    params.put("invoice_type", "personal");
                } else if (invoiceType == 2) {
                    params.put("invoice_name", unitNameEdit.getText().toString());
                    params.put("invoice_tax_num", taxNumEdit.getText().toString());
                    params.put("invoice_bank_name", unitBankEdit.getText().toString());
                    params.put("invoice_bank_num", unitBankNoEdit.getText().toString());
                    params.put("invoice_company_tel", unitPhoneEdit.getText().toString());
                    params.put("invoice_company_address", unitAddressEdit.getText().toString());
                    params.put("invoice_type", "unit");
                }
                params.put("invoice_user_name", sendPersonNameEdit.getText().toString());
                params.put("invoice_user_phone", sendPersonPhoneEdit.getText().toString());
                params.put("invoice_user_address", sendPersonAddressEdit.getText().toString());
                // Both request callbacks close this progress dialog.
                DialogProgress.show(this);
                ZghlMClient.getInstance().okGoPOST(params, ZGUrlConstants.getInvoiceUrl(), new ZghlStateListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        DialogProgress.dismissInstance();
                        showToast("" + msg);
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {
                        DialogProgress.dismissInstance();

                        // Posts an EventBusBean with code 15003 on the default bus before the
                        // screen closes.
                        EventBus.getDefault().post(new EventBusBean<>(0, 15003, ""));

                        showToast(getStringByID(R.string.commit_success));
                        finish();
                    }
                });
                break;
            case R.id.all_lin:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            default:
                break;
        }
    }

    /**
     * 更新个人提交按钮
     */
    private void updatePersonCommitState() {
        // A personal invoice needs the name and the three recipient fields; the unit fields play
        // no part here.
        if (!TextUtils.isEmpty(personNameEdit.getText().toString())
                && !TextUtils.isEmpty(sendPersonNameEdit.getText().toString())
                && !TextUtils.isEmpty(sendPersonPhoneEdit.getText().toString())
                && !TextUtils.isEmpty(sendPersonAddressEdit.getText().toString())) {
            commitButton.setBackgroundResource(R.drawable.btn_next);
            commitButton.setClickable(true);
        } else {
            commitButton.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
            commitButton.setClickable(false);
        }
    }

    /**
     * 更新单位提交按钮
     */
    private void updateUnitCommitState() {
        // A unit invoice needs all six unit fields plus the three recipient fields; e.g.
        // everything filled except the bank account number leaves the button unclickable.
        if (!TextUtils.isEmpty(unitNameEdit.getText().toString())
                && !TextUtils.isEmpty(taxNumEdit.getText().toString())
                && !TextUtils.isEmpty(unitPhoneEdit.getText().toString())
                && !TextUtils.isEmpty(unitBankEdit.getText().toString())
                && !TextUtils.isEmpty(unitBankNoEdit.getText().toString())
                && !TextUtils.isEmpty(unitAddressEdit.getText().toString())
                && !TextUtils.isEmpty(sendPersonNameEdit.getText().toString())
                && !TextUtils.isEmpty(sendPersonPhoneEdit.getText().toString())
                && !TextUtils.isEmpty(sendPersonAddressEdit.getText().toString())) {
            commitButton.setBackgroundResource(R.drawable.btn_next);
            commitButton.setClickable(true);
        } else {
            commitButton.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
            commitButton.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_orderinvoice);

        // orderUid is read here, before any commit can use it.
        orderUid = getIntent().getStringExtra("uid");

        setTitle(getString(R.string.order_invoice));
    }
}
