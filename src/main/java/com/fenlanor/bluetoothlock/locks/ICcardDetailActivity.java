/*
 * Shows one IC card passed in by the list screen and lets the user delete it. Deletion runs in two
 * steps: the card number is first removed from the lock over Bluetooth, and the server record is
 * deleted only if that succeeds. If the server call fails, the delete request is saved to the
 * local no-network store instead. If it succeeds, a 14002 event tells ICcardActivity to reload and
 * this screen closes. initView also prepares the Bluetooth manager and checks location permission
 * and Bluetooth state up front.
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
import com.fenlanor.bluetoothlock.locks.beans.ICCardBean;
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

import org.greenrobot.eventbus.EventBus;

public class ICcardDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView name;
    private Switch aSwitch;
    private LinearLayout effectiveLayout;
    private TextView datestartTV;
    private TextView dateendTV;

    private BluetoothLockBean lockBean;
    private ICCardBean.DataBean cardBean;

    @Override
    public void initData() {
        name.setText(cardBean.getLi_name());
        // Type "2" shows the switch off along with the start and end times. Any other type is
        // treated as permanent, the same split ICcardActivity uses for its rows.
        if ("2".equals(cardBean.getLi_type())) {
            aSwitch.setChecked(false);
            effectiveLayout.setVisibility(View.VISIBLE);
            String datestart = cardBean.getLi_stime();
            String dateend = cardBean.getLi_etime();
            datestartTV.setText(UtilsTemp.formatDateTime(datestart));
            dateendTV.setText(UtilsTemp.formatDateTime(dateend));
        }
        else {
            aSwitch.setChecked(true);
            effectiveLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        name = (TextView) findViewById(R.id.fingdetail_name);
        aSwitch = (Switch) findViewById(R.id.fingdetail_status);
        effectiveLayout = (LinearLayout) findViewById(R.id.fingdetail_effective_lin);
        datestartTV = (TextView) findViewById(R.id.fingdetail_effective_tv_start);
        dateendTV = (TextView) findViewById(R.id.fingdetail_effective_tv_end);
        findViewById(R.id.fingdetail_status_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Initialized here so the manager is ready before a delete is confirmed.
        BleLockManager.getInstance(this).initialize();
        // With coarse location granted, it only warns when Bluetooth is off. Without that
        // permission, it starts the permission request instead. Neither path blocks the screen.
        if (ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!BleLockManager.getInstance(this).isBluetoothEnabled(this)) {
                showToast(getStringByID(R.string.open_bluetooth));
            }
        }
        else {
            BlePermissionUtil.getInstance().requestBlePermission(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockdetail);

        setTitle(getString(R.string.iccard_detail));
        lockBean = getIntent().getParcelableExtra("key");
        // Both extras come from ICcardActivity's item click. initData reads cardBean right away,
        // so the card must be present.
        cardBean = getIntent().getParcelableExtra("bean");

        setRightText(getStringByID(R.string.delete), R.color.red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused; setCallback replaces the confirm action
                // each time the dialog opens.
                if (confirmDialog == null) {
                    confirmDialog = new DialogConfirm(ICcardDetailActivity.this);
                }
                confirmDialog.showDialog(getStringByID(R.string.isdeleticcard));
                confirmDialog.setCallback(new DialogConfirm.DialogAllkeyDetCallback() {
                    @Override
                    public void confirm() {
                        confirmDialog.cancel();
                        DialogProgress.showWithMessage(ICcardDetailActivity.this, getStringByID(R.string.removethebinding));
                        // The card number li_card is parsed as a long for the lock command, so a
                        // non-numeric value throws before any Bluetooth call.
                        BleLockManager.getInstance(getApplicationContext()).deleteICCard(ICcardDetailActivity.this, lockBean, Long.parseLong(cardBean.getLi_card()), new BleMCallBack.CallBack() {
                            @Override
                            public void onFailure(final String errMsg) {
                                // runOnUiThread puts the dialog dismissal and the toast on the
                                // main thread, whatever thread the callback runs on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogProgress.dismissInstance();
                                        showToast(errMsg);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess() {
                                // The server deletion uses the card's uid, not its card number,
                                // and it runs only after the lock has removed the card.
                                ZghlMClient.getInstance().okGoDelete(null, LockUrlConfig.getLockIccardUrl() + "/" + cardBean.getUid(), new ZghlStateListener() {
                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogProgress.dismissInstance();
                                                showToast(getStringByID(R.string.lock_nonet));

                                                // Queue the delete request to be replayed when the network is back
                                                NoNetRequest noNetRequest = new NoNetRequest();
                                                // The stored request carries the app token as its
                                                // header, an empty JSON map as its body, the same
                                                // URL and the DELETE method. This path neither posts
                                                // 14002 nor finishes, so the card stays on screen.
                                                noNetRequest.setHead(ZghlMClient.getInstance().getAPPToken());
                                                noNetRequest.setMap(NetDataFormat.toJSONString(new HashMap<String, String>()).toString());
                                                noNetRequest.setUrl(LockUrlConfig.getLockIccardUrl() + "/" + cardBean.getUid());
                                                noNetRequest.setRequesttype("DELETE");
                                                new DbService_NoNet(ICcardDetailActivity.this).saveNoNetRequest(noNetRequest);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(int code, String netResult) {
                                        DialogProgress.dismissInstance();
                                        showToast(getStringByID(R.string.deletesucc));
                                        // Code 14002 makes ICcardActivity reload from page 1, and
                                        // it also closes ICcardAddActivity if that screen is still
                                        // open.
                                        EventBus.getDefault().post(new EventBusBean<>(0, 14002, null));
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

    /**
     * Created lazily by the delete action and kept for reuse.
     */
    private DialogConfirm confirmDialog;

    @Override
    public void onClick(View v) {
    }
}
