/*
 * Edits a lock's alias. Save rejects an empty field, asks for confirmation, then PUTs lock_alias
 * to the lock URL with its uid. On success it posts event 14005 with the new name, which
 * LockSettingActivity uses to update its bean and label, and then closes. On error it only shows a
 * toast.
 */
package com.fenlanor.bluetoothlock.locks;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogConfirm;
import com.fenlanor.openui.dialog.DialogProgress;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LockSettingNameActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText nameEdit;

    private BluetoothLockBean lockBean;

    private DialogConfirm confirmDialog;

    private String newName;

    @Override
    public void initData() {

        // Pre-fills the field with the current alias, so lockBean must already be set by
        // setRootView.
        nameEdit.setText(lockBean.getLock_alias());
    }

    @Override
    public void initView() {

        nameEdit=(EditText)findViewById(R.id.lockset_edit_lockname);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lock_setting_name);
        setTitle(getString(R.string.lockset_name));
        setRightText(getStringByID(R.string.ser_save), R.color.btn_blue_click, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty only rejects null or zero length, so a name of spaces such as
                // "  " passes unchanged.
                newName=nameEdit.getText().toString();

                if (TextUtils.isEmpty(newName)){
                    showToast(getStringByID(R.string.lockuser_name_put));
                    return;
                }

                // The dialog is reused across taps. Its callback is replaced each time, so only
                // the latest confirm handler runs.
                if (confirmDialog == null) {
                    confirmDialog = new DialogConfirm(LockSettingNameActivity.this);
                }
                confirmDialog.showDialog(getStringByID(R.string.issave_lockname));

                confirmDialog.setCallback(new DialogConfirm.DialogAllkeyDetCallback() {
                    @Override
                    public void confirm() {

                        confirmDialog.cancel();

                        Map<String, String> map = new HashMap<>();

                        // newName is read when the user confirms, so it holds the text from the
                        // most recent Save tap.
                        map.put("lock_alias", newName);

                        ZghlMClient.getInstance().okGoPUT(map, LockUrlConfig.getLockUrl() + "/" + lockBean.getLock_uid(), new ZghlStateListener() {
                            @Override
                            public void onError(int code, String error) {
                                DialogProgress.dismissInstance();
                                showToast(error);
                            }

                            @Override
                            public void onSuccess(int code, String msg) {
                                DialogProgress.dismissInstance();
                                showToast(getStringByID(R.string.save_succ));

                                //更新页面的数据
                                EventBus.getDefault().post(new EventBusBean(0,14005,newName));

                                finish();
                            }
                        });
                    }
                });
            }
        });

        lockBean = getIntent().getParcelableExtra("key");
    }
}
