/*
 * Builds one text block from the intent extras. The ID line is always written, while the IP, MAC
 * and time-zone lines appear only when their extra is non-empty. The copy button puts only the
 * device ID on the clipboard.
 */
package com.fenlanor.tuyaui.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.utils.SpanUtils;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.tuyaui.R;

public class TuyaDeviceInfoActivity extends BaseTitleActivity implements View.OnClickListener {


    private TextView mTvInfo;
    private TextView mTvCopy;
    private String devId;
    private String devIP;
    private String devMac;
    private String devTimezone;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_tuya_device_info);
        setTitle("设备信息");
    }

    @Override
    public void initView() {
        mTvInfo = findViewById(R.id.tv_info);
        mTvCopy = findViewById(R.id.tv_copy);
        mTvCopy.setOnClickListener(this);
    }

    @Override
    public void initData() {
        devId = getIntent().getStringExtra("devId");
        devIP = getIntent().getStringExtra("device_ip");
        devMac = getIntent().getStringExtra("device_mac");
        devTimezone = getIntent().getStringExtra("device_timezone");
        SpanUtils spanUtils = new SpanUtils();
        // The ID line has no emptiness check, so a missing "devId" extra is printed as "null".
        spanUtils.append("虚拟ID：" + devId + "\n\n");
        if (!TextUtils.isEmpty(devIP)) {
            spanUtils.append("IP地址：" + devIP + "\n\n");
        }
        if (!TextUtils.isEmpty(devMac)) {
            spanUtils.append("Mac地址：" + devMac + "\n\n");
        }
        if (!TextUtils.isEmpty(devTimezone)) {
            spanUtils.append("设备时区：" + devTimezone + "\n\n");
        }
        mTvInfo.setText(spanUtils.create());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy) {
            copyContentToClipboard(devId);
        }
    }

    /**
     * Wraps the text as plain-text ClipData, makes it the primary clip and confirms with a toast;
     * "Label" is only the clip's description.
     */
    public void copyContentToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show("已复制到剪切板");
    }
}
