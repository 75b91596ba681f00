/*
 * Shows the door code that QRCodeActivity passes as the "code" extra. initView binds the text view
 * and initData fills it.
 */
package com.fenlanor.openui.ui.key;

import android.widget.TextView;

import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;

public class QRCodeSuccessActivity extends BaseTitleActivity {


    private TextView codeView;

    @Override
    public void initData() {
        // A missing extra yields null, which setText shows as empty text.
        String code = getIntent().getStringExtra("code");
        codeView.setText(code);
    }

    @Override
    public void initView() {
        codeView = findViewById(R.id.text_code);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_qrcode_success);
        setTitle(getStringByID(R.string.qrcode_pwd));
    }
}
