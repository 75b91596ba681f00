/*
 * Shows one authorization record, received as the bean extra, and lets the user delete it.
 * initData fills the name, the type switch and the start and end times from the record. The switch
 * is checked for any type other than 2, and the time range shows only for type 2. The delete
 * action in the title asks for confirmation, sends a DELETE to the authorization URL with the
 * record uid appended, and on success posts event 14006 so the list screen reloads, then closes
 * this screen. initView also starts the Bluetooth lock manager and checks location permission and
 * Bluetooth state.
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
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.bluetoothlock.locks.beans.AuthBean;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogConfirm;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.UtilsTemp;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AuthorizationDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView nameView;
    private Switch statusSwitch;
    private LinearLayout effectiveLayout;
    private TextView startView;
    private TextView endView;

    private DialogConfirm confirmDialog;
    private AuthBean.DataBean authBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockdetail);
        setTitle(getString(R.string.authorization_detail));
        authBean = getIntent().getParcelableExtra("bean");
        setRightText(getStringByID(R.string.delete), R.color.red, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The confirm dialog is created once and reused; its callback is set again on each
                // tap, replacing the previous one.
                if (confirmDialog == null) {
                    confirmDialog = new DialogConfirm(AuthorizationDetailActivity.this);
                }
                confirmDialog.showDialog(getStringByID(R.string.whetherremoveauthorization));
                confirmDialog.setCallback(new DialogConfirm.DialogAllkeyDetCallback() {
                    @Override
                    public void confirm() {
                        // The confirm dialog is closed before the request so the progress dialog
                        // takes its place. The request sends an empty parameter map because the
                        // uid in the path picks the record.
                        confirmDialog.cancel();
                        DialogProgress.showWithMessage(AuthorizationDetailActivity.this, getStringByID(R.string.removethebinding));
                        Map<String, String> params = new HashMap<>();
                        ZghlMClient.getInstance().okGoDelete(params, LockUrlConfig.getLockAuthUrl()+"/"+ authBean.getUid(), new ZghlStateListener() {

                            @Override
                            public void onError(int errrCode, String msg) {
                                // On failure the screen stays open and shows the server message.
                                DialogProgress.dismissInstance();
                                showToast(msg);
                            }

                            @Override
                            public void onSuccess(int msgCode, String msg) {
                                DialogProgress.dismissInstance();
                                showToast(getStringByID(R.string.deletesucc));
                                // The list screen reloads from page 1 on this event; finish
                                // follows so the user returns to that list.
                                EventBus.getDefault().post(new EventBusBean(0, 14006, null));
                                finish();
                            }

                        });
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        nameView = findViewById(R.id.fingdetail_name);
        statusSwitch = (Switch) findViewById(R.id.fingdetail_status);
        effectiveLayout = (LinearLayout) findViewById(R.id.fingdetail_effective_lin);
        startView = (TextView) findViewById(R.id.fingdetail_effective_tv_start);
        endView = (TextView) findViewById(R.id.fingdetail_effective_tv_end);
        findViewById(R.id.fingdetail_status_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

            }
        });
        BleLockManager bleLockManager=BleLockManager.getInstance(this);
        bleLockManager.initialize();
        // Without location permission, a permission request is made. With permission, a disabled
        // Bluetooth adapter only triggers a prompt. Both returns end initView, which has nothing
        // after this check.
        if (ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if(!bleLockManager.isBluetoothEnabled(this)){
                showToast(getStringByID(R.string.open_bluetooth));
                return;
            }
        } else {
            BlePermissionUtil.getInstance().requestBlePermission(this);
            return;
        }
    }

    @Override
    public void initData() {
        // Debug builds show the number with its country code, formatted as a plus sign, the code,
        // two spaces, then the phone.
        if (ZgAppConfig.debugEnabled) {
            nameView.setText("+" + authBean.getCountry_code() + "  " + authBean.getLa_phone());
        }else{
            nameView.setText(authBean.getLa_phone());
        }
        if ("2".equals(authBean.getLa_type())) {
            statusSwitch.setChecked(false);
            effectiveLayout.setVisibility(View.VISIBLE);
            String stime = authBean.getLa_stime();
            String etime = authBean.getLa_etime();
            startView.setText(UtilsTemp.formatDateTime(stime));
            endView.setText(UtilsTemp.formatDateTime(etime));
        } else {
            statusSwitch.setChecked(true);
            effectiveLayout.setVisibility(View.GONE);
        }
    }


    @Override

    protected void onDestroy() {
        super.onDestroy();
    }


}
