/*
 * Shows a password just issued, when it stops being valid and which lock it belongs to, and copies
 * the password to the clipboard on request. setRootView reads the "type", "pwd", "endtime" and
 * "key" extras that PasswordActivity sends. initView and initData then fill the views from those
 * fields.
 */
package com.fenlanor.bluetoothlock.locks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.utils.SpanUtils;

public class PasswordSuccActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Overwritten from the intent with a default of 0. Only 1 or 2 set a title.
     */
    private int passwordType = 1;

    private String password;
    private Button copyButton;
    private TextView passwordText,endTimeText,lockNameText;
    private String endTime;
    private BluetoothLockBean lockBean;

    @Override
    public void initData() {
        passwordText.setText(password);
        endTimeText.setText(getStringByID(R.string.willbevaliduntil) + endTime);
        String lockAlias = lockBean.getLock_alias();
        // The alias is preferred. The lock name is used when the alias is null or empty.
        String lockName = TextUtils.isEmpty(lockAlias) ? lockBean.getLock_name() : lockAlias;
        // Builds one styled line: a prefix string, the lock name in quotes coloured #333333, then
        // a suffix string.
        lockNameText.setText(new SpanUtils()
                .append(getStringByID(R.string.service_pwd_hint8))
                .append("“" + lockName + "”").setForegroundColor(Color.parseColor("#333333"))
                .append(getStringByID(R.string.lock)).create());
    }

    @Override
    public void initView() {
        copyButton=(Button) findViewById(R.id.passwordsucc_btn);
        copyButton.setOnClickListener(this);
        passwordText=(TextView) findViewById(R.id.passwordsucc_pwd);
        endTimeText=(TextView) findViewById(R.id.passwordsucc_endtime);
        lockNameText=(TextView) findViewById(R.id.passwordsucc_lock_name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.passwordsucc_btn) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The password is copied as plain text with a null label.
            cmb.setPrimaryClip(ClipData.newPlainText(null, password));
            showToast(getStringByID(R.string.copysucc));
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_password_succ);

        passwordType = getIntent().getIntExtra("type", 0);
        if (passwordType == PasswordActivity.TYPE_TIME_LIMIT) {
            setTitle(getString(R.string.password_limit));
        } else if (passwordType == PasswordActivity.TYPE_SINGLE) {
            setTitle(getString(R.string.password_single));
        }
        endTime = getIntent().getStringExtra("endtime");
        lockBean = getIntent().getParcelableExtra("key");
        password = getIntent().getStringExtra("pwd");
    }
}
