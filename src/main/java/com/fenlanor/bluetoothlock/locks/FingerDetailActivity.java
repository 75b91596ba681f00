/*
 * Shows one fingerprint record of a lock and lets the user delete it. The lock and the fingerprint
 * arrive as parcelable extras "key" and "bean". setRootView reads them and wires the delete
 * action, initView finds the views and checks Bluetooth and location permission, and initData
 * fills in the name and validity fields. initData relies on the views that initView finds, so it
 * must run after it. Deletion has two stages: the fingerprint is first removed on the lock over
 * Bluetooth, and only after that succeeds is the server record deleted. A successful server delete
 * posts event 14001 and closes the page.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.locks.beans.FingerBean;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogConfirm;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备指纹页面
 */
public class FingerDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    private BluetoothLockBean lock;
    private DialogConfirm confirmDialog;
    private FingerBean.DataBean finger;
    private TextView nameText;
    private Switch statusSwitch;
    private LinearLayout effectiveLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockdetail);
        setTitle(getString(R.string.finger_detail));

        // Both extras must be present. The delete flow and initData dereference finger without a
        // null check.
        lock = getIntent().getParcelableExtra("key");
        finger = getIntent().getParcelableExtra("bean");

        setRightText(getStringByID(R.string.delete), R.color.red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused after that. The callback is
                // set again on every tap, so the latest finger and lock are always the ones used.
                if (confirmDialog == null) {
                    confirmDialog = new DialogConfirm(FingerDetailActivity.this);
                }

                confirmDialog.showDialog(getStringByID(R.string.isdeletfinger));

                confirmDialog.setCallback(new DialogConfirm.DialogAllkeyDetCallback() {
                    @Override
                    public void confirm() {

                        confirmDialog.cancel();
                        DialogProgress.showWithMessage(FingerDetailActivity.this, getStringByID(R.string.removethebinding));

                        // lf_data must be a decimal number string, for example "105" becomes 105L.
                        // Anything else throws NumberFormatException here, before any Bluetooth
                        // call is made.
                        BleLockManager.getInstance(getApplicationContext()).deleteFingerprint(FingerDetailActivity.this, lock, Long.parseLong(finger.getLf_data()), new BleMCallBack.CallBack() {
                            @Override
                            public void onFailure(String str) {
                                // The failure is handed to the UI thread before the progress
                                // dialog is dismissed and the toast is shown.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogProgress.dismissInstance();
                                        showToast(str);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess() {
                                // The map stays empty. It is kept final so the same parameters can
                                // be serialized into the offline record if the server call fails.
                                final Map<String, String> map = new HashMap<>();
                                // The request goes to the fingerprint URL followed by "/" and the
                                // record's uid. At this point the lock has already dropped the
                                // fingerprint.
                                ZghlMClient.getInstance().okGoDelete(map, LockUrlConfig.getLockFingerprintUrl()+"/"+finger.getUid(), new ZghlStateListener() {
                                    @Override
                                    public void onError(int errorCode, String msg) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogProgress.dismissInstance();
                                                showToast(getStringByID(R.string.lock_nonet));
                                                // When the server delete fails, the token,
                                                // parameters, URL and the DELETE method are stored
                                                // locally as a NoNetRequest through DbService_NoNet.
                                                // This keeps a record of the server delete that has
                                                // not been done yet, even though the lock side
                                                // already succeeded.
                                                NoNetRequest noNetRequest = new NoNetRequest();
                                                //添加head
                                                noNetRequest.setHead(ZghlMClient.getInstance().getAPPToken());
                                                //添加参数
                                                noNetRequest.setMap(NetDataFormat.toJSONString(map).toString());
                                                //添加请求url
                                                noNetRequest.setUrl(LockUrlConfig.getLockFingerprintUrl()+"/"+finger.getUid());
                                                //添加请求的类型
                                                noNetRequest.setRequesttype("DELETE");
                                                new DbService_NoNet(FingerDetailActivity.this).saveNoNetRequest(noNetRequest);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String response) {
                                        DialogProgress.dismissInstance();
                                        showToast(getStringByID(R.string.deletesucc));
                                        // Code 14001 is what
                                        // FingerManagerActivity.onEventMainThread listens for to
                                        // reload its list from page 1.
                                        EventBus.getDefault().post(new EventBusBean<>(0, 14001, null));
                                        finish();
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });





    }

    @Override
    public void initView() {

        nameText = findViewById(R.id.fingdetail_name);
        statusSwitch = findViewById(R.id.fingdetail_status);
        effectiveLayout = findViewById(R.id.fingdetail_effective_lin);
        startTimeText = findViewById(R.id.fingdetail_effective_tv_start);
        endTimeText = findViewById(R.id.fingdetail_effective_tv_end);

        findViewById(R.id.fingdetail_status_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The manager is initialized before its Bluetooth state is queried. The enabled check only
        // runs once coarse location permission is granted; otherwise permission is requested and
        // the check is skipped.
        BleLockManager.getInstance(this).initialize();
        if (ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //判断蓝牙是否打开
            if (!BleLockManager.getInstance(this).isBluetoothEnabled(this)) {
                //蓝牙没有打开,
                showToast(getStringByID(R.string.open_bluetooth));
            }
        } else {
            BlePermissionUtil.getInstance().requestBlePermission(this);
        }


    }

    @Override
    public void initData() {
        nameText.setText(finger.getLf_name());

        // Type "2" marks a time-limited fingerprint: the switch is unchecked and the start and end
        // times are shown. Any other value, including null (the literal is compared first), is
        // treated as permanent.
        if ("2".equals(finger.getLf_type())) {
            statusSwitch.setChecked(false);
            effectiveLayout.setVisibility(View.VISIBLE);

            String lf_stime = finger.getLf_stime();
            String lf_etime = finger.getLf_etime();
            startTimeText.setText(UtilsTemp.formatTime(lf_stime));
            endTimeText.setText(UtilsTemp.formatTime(lf_etime));
        } else {
            statusSwitch.setChecked(true);
            effectiveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
