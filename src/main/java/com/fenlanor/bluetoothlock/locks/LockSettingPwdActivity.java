/*
 * Shows a lock's admin password and lets the user change it, first on the lock over Bluetooth and
 * then on the server. The screen runs in two modes chosen by the "isedit" extra: a read-only mode
 * whose Edit button opens a second copy of this activity in edit mode, and an edit mode whose Save
 * button runs the change. After the lock and the server both accept the new password, the edit
 * copy posts event 14003 carrying the password and closes. The read-only copy underneath receives
 * that event and refreshes its field. If only the server update fails, the request is stored for a
 * later retry.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockSettingPwdActivity extends BaseTitleActivity {


    private EditText pwdInput;
    private BluetoothLockBean lockBean;
    /**
     * Starts false, so a missing "isedit" extra gives the read-only screen with an Edit button.
     */
    private boolean isEdit=false;
    @Override
    public void initData() {
        // lockBean comes from the "key" extra read in setRootView, so a launch without that extra
        // fails here.
        pwdInput.setText(lockBean.getLock_nokey_pwd());
        if(!isEdit){
            pwdInput.setEnabled(false);
        }
    }

    @Override
    public void initView() {
        pwdInput=findViewById(R.id.lockset_pwd);
    }

    /**
     * This is how the read-only copy learns the result: the edit copy posts code 14003 with the
     * new password after a successful save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        // 14003: admin password of the lock was changed
        if(event.getCode()==14003){
            if(lockBean!=null){
                String temppwd= (String) event.getData();
                // An empty or missing password in the event is ignored, so the displayed value is
                // never blanked.
                if(!TextUtils.isEmpty(temppwd)){
                    // The bean is updated as well as the field, because the Edit button passes
                    // this bean to the next edit screen, which then starts from the new password.
                    lockBean.setLock_nokey_pwd((String) event.getData());
                    pwdInput.setText(temppwd);
                }
            }
        }
    }
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lockset_pwd);
        setTitle(getString(R.string.lockset_pwd));
        lockBean=getIntent().getParcelableExtra("key");
        isEdit=getIntent().getBooleanExtra("isedit",false);
        if(!isEdit){
            // In read-only mode the right button opens another instance in edit mode instead of
            // unlocking the field here, so the two copies stay on the back stack together.
            setRightText(getStringByID(R.string.ser_edit), R.color.black_666, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(LockSettingPwdActivity.this,LockSettingPwdActivity.class);
                    intent.putExtra("key",lockBean);
                    intent.putExtra("isedit",true);
                    startActivity(intent);
                }
            });
        }else{
            setRightText(getStringByID(R.string.ser_save), R.color.black_666, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // An empty entry is rejected before any dialog or Bluetooth work starts.
                    if(TextUtils.isEmpty(pwdInput.getText().toString())){
                        showToast(getStringByID(R.string.input_newadmin_pwd));
                        return;
                    }
                    DialogProgress.showWithMessage(LockSettingPwdActivity.this,getStringByID(R.string.pwd_changes));
                    // The Bluetooth manager is initialized before the permission and adapter
                    // checks, and again on every Save.
                    BleLockManager.getInstance(LockSettingPwdActivity.this)
                            .initialize();
                    // Coarse location permission is required for the lock operation. Without it
                    // the progress dialog is closed and permission is requested, and nothing is
                    // sent.
                    if(ZGPermissionUtil.hasPermission(LockSettingPwdActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION)){
                        if(BleLockManager.getInstance(LockSettingPwdActivity.this).isBluetoothEnabled(LockSettingPwdActivity.this)){
                            // The lock is written first, and the server is updated only once the
                            // lock reports success with the password it accepted.
                            BleLockManager.getInstance(LockSettingPwdActivity.this).setAdminPassword(LockSettingPwdActivity.this, lockBean, pwdInput.getText().toString(), new BleMCallBack.onsetAdminPasswordCallBack() {
                                @Override
                                public void onFailure(String errmsg) {
                                    // The Bluetooth callback may arrive off the UI thread, so the
                                    // toast and dialog dismissal are posted to it.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(errmsg);
                                            DialogProgress.dismissInstance();
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(final String pwd) {
                                    Map<String,String> lockmap=new HashMap<>();
                                    lockmap.put("lock_nokey_pwd",pwd);
                                    // The PUT goes to the lock URL followed by the lock uid, with
                                    // the accepted password as the only field.
                                    ZghlMClient.getInstance().okGoPUT(lockmap, LockUrlConfig.getLockUrl() + "/" + lockBean.getLock_uid(), new ZghlStateListener() {
                                        @Override
                                        public void onError(int errCode, String errmsg) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogProgress.dismissInstance();
                                                    showToast(getStringByID(R.string.lock_nonet));
                                                    // By now the lock already holds the new password, so
                                                    // the server update is saved with its token, JSON
                                                    // body, URL and method for a later retry. The screen
                                                    // stays open and no event is posted.
                                                    NoNetRequest request=new NoNetRequest();
                                                    request.setHead(ZghlMClient.getInstance().getAPPToken());
                                                    request.setMap(NetDataFormat.toJSONString(lockmap).toString());
                                                    request.setUrl(LockUrlConfig.getLockUrl() + "/" + lockBean.getLock_uid());
                                                    request.setRequesttype("PUT");
                                                    DbService_NoNet dbService_noNet=new DbService_NoNet(LockSettingPwdActivity.this);
                                                    dbService_noNet.saveNoNetRequest(request);
                                                }
                                            });

                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            DialogProgress.dismissInstance();
                                            showToast(getStringByID(R.string.pwd_changes_succ));
                                            // The posted value is the password returned by the
                                            // lock, not the text in the field.
                                            EventBus.getDefault().post(new EventBusBean(0, 14003, pwd));
                                            finish();
                                        }
                                    });
                                }
                            });
                        }else{
                            DialogProgress.dismissInstance();
                            showToast(getStringByID(R.string.open_bluetooth));
                        }
                    }else{
                        DialogProgress.dismissInstance();
                        BlePermissionUtil.getInstance().requestBlePermission(LockSettingPwdActivity.this);
                    }

                }
            });
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }
}
