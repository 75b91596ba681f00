/*
 * Device settings screen: the name, ID and icon come from intent extras, and one click handler
 * dispatches each settings row. Renaming and removal both pass through a dialog before calling the
 * Tuya device API. On success, renaming posts 19002 with the new name and removal posts 18001. The
 * info row forwards the network extras it received to TuyaDeviceInfoActivity. Feedback needs a
 * successful business-domain query before it routes to the help center.
 */
package com.fenlanor.tuyaui.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IQurryDomainCallback;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.utils.ProgressUtil;
import com.fenlanor.mclient.client.utils.LogUtil;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.tuyaui.R;
import com.fenlanor.tuyaui.dialog.DialogEditName;
import com.fenlanor.tuyaui.tuya.SyteNoUtil;

import org.greenrobot.eventbus.EventBus;

public class TuyaDeviceSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    private RelativeLayout mLayoutEditName;
    private ImageView mImgLogo;
    private TextView mTvDeviceName;
    private RelativeLayout mLayoutInfo;
    private RelativeLayout mLayoutFeedback;
    private RelativeLayout mLayoutFirmware;
    private RelativeLayout mLayoutRemove;
    private String deviceName;
    private String devId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_tuya_device_setting);
        setTitle("设置");
    }

    @Override
    public void initView() {
        mLayoutEditName = findViewById(R.id.layout_edit_name);
        mTvDeviceName = findViewById(R.id.tv_device_name);
        mImgLogo = findViewById(R.id.img_logo);
        mLayoutInfo = findViewById(R.id.layout_info);
        mLayoutFeedback = findViewById(R.id.layout_feedback);
        mLayoutFirmware = findViewById(R.id.layout_firmware);
        mLayoutRemove = findViewById(R.id.layout_remove);
        // Extras are read here because initData is empty, and the icon is loaded only when a URL
        // was passed.
        deviceName = getIntent().getStringExtra("device_name");
        devId = getIntent().getStringExtra("devId");
        mTvDeviceName.setText(deviceName);
        String iconUrl = getIntent().getStringExtra("iconUrl");
        if (!TextUtils.isEmpty(iconUrl)) {
            GlideLoader.loadUrl(iconUrl, mImgLogo);
        }
        mLayoutEditName.setOnClickListener(this);
        mLayoutInfo.setOnClickListener(this);
        mLayoutFeedback.setOnClickListener(this);
        mLayoutFirmware.setOnClickListener(this);
        mLayoutRemove.setOnClickListener(this);
    }
    /**
     * 删除设备
     */
    private void removeDevice() {
        // On success, 18001 is posted before the optional jump listener is called with 0 and the
        // screen finishes. On error, the spinner is hidden and the SDK message is shown, and the
        // screen stays open.
        ProgressUtil.showLoading(mContext, R.string.loading);
        TuyaHomeSdk.newDeviceInstance(devId).removeDevice(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EventBusBean(0, 18001, null));
                ProgressUtil.hideLoading();
                if (SyteNoUtil.jumpListener != null) {
                    SyteNoUtil.jumpListener.jumpActivity(0);
                }
                finish();
            }
        });
    }

    private void renameDevice(String name) {
        ProgressUtil.showLoading(mContext, R.string.loading);
        // Only after success are the 19002 event, the cached deviceName and the name view updated,
        // so later rename and remove dialogs show the new name.
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ProgressUtil.hideLoading();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess() {
                ProgressUtil.hideLoading();
                EventBus.getDefault().post(new EventBusBean(0, 19002, name));
                deviceName = name;
                mTvDeviceName.setText(deviceName);
            }
        });
    }

    /**
     * Nothing to load here: initView already reads every extra.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_edit_name) {
            showRenameDialog();
        } else if (id == R.id.layout_info) {
            Intent intent = new Intent(TuyaDeviceSettingActivity.this, TuyaDeviceInfoActivity.class);
            intent.putExtra("devId", devId);
            // The IP, MAC and time-zone extras are copied from this screen's own intent, so they
            // reach TuyaDeviceInfoActivity only if the caller supplied them.
            intent.putExtra("device_ip", getIntent().getStringExtra("device_ip"));
            intent.putExtra("device_mac", getIntent().getStringExtra("device_mac"));
            intent.putExtra("device_timezone", getIntent().getStringExtra("device_timezone"));
            startActivity(intent);
        } else if (id == R.id.layout_feedback) {
            // The help-center route opens only after the domain query succeeds, and the returned
            // host is not used. A failure is logged and shown as a toast instead.
            TuyaHomeSdk.getUserInstance().queryAllBizDomains(new IQurryDomainCallback() {
                @Override
                public void onSuccess(String host) {
                    UrlRouter.execute(UrlRouter.makeBuilder(getApplicationContext(), "helpCenter"));
                }

                @Override
                public void onError(String code, String error) {
                    LogUtil.e("TuyaDeviceSettingActivity" ,"queryAllBizDomains onError" + error);
                    ToastUtils.show("暂时无法跳转，请稍候再试");
                }
            });
        } else if (id == R.id.layout_firmware) {
            // firmware item has no action
        } else if (id == R.id.layout_remove) {
            showRemoveDialog();
        }
    }

    /**
     * The message is built from the cached deviceName. Confirm runs removeDevice and then
     * dismisses the dialog.
     */
    private void showRemoveDialog() {
        DialogTitleAndMes dialogRemove = new DialogTitleAndMes(this);
        dialogRemove.setTitleAndMessage("删除设备", "确定要删除 " + deviceName);
        dialogRemove.setCallback(new DialogTitleAndMes.DialogDetCallback() {
            @Override
            public void confirm() {
                removeDevice();
                dialogRemove.dismiss();
            }
        });
        dialogRemove.showDialog();
    }

    /**
     * The dialog is prefilled with the current name. On confirm it is dismissed first, and then
     * the entered name goes to renameDevice.
     */
    private void showRenameDialog() {
        DialogEditName dialogEditName = new DialogEditName(this, deviceName);
        dialogEditName.setListener(new DialogEditName.DialogEditNameCallback() {
            @Override
            public void sure(String name) {
                dialogEditName.dismiss();
                renameDevice(name);
            }
        });
        dialogEditName.showDialog();
    }
}
