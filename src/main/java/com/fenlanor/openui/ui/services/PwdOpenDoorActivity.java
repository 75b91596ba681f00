/*
 * Shows the door password and its end date, both taken from ZghlMClient. initView finds the two
 * text views, initData fills them, and setRootView sets the layout and the title.
 */
package com.fenlanor.openui.ui.services;

import android.widget.TextView;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.openui.R;
import com.fenlanor.openui.base.BaseTitleActivity;

/**
 * The user's door password, typed on a door's keypad to open it, and until when it holds.
 */
public class PwdOpenDoorActivity extends BaseTitleActivity {
    private TextView codeView;
    private TextView endDateView;

    @Override
    public void initView() {
        codeView = findViewById(R.id.text_code);
        endDateView = findViewById(R.id.text_end_date);
    }

    @Override
    public void initData() {
        // Needs initView to have run first; before that codeView and endDateView are null.
        codeView.setText(ZghlMClient.getInstance().getDoorPassword());
        // The string resource is a format pattern, and the end date from ZghlMClient fills its
        // placeholder.
        endDateView.setText(String.format(getStringByID(R.string.service_pwd_end_data),
                ZghlMClient.getInstance().getDoorPasswordEndDate()));
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_pwd_open_door);
        setTitle(getStringByID(R.string.ver_user_password));
    }
}
