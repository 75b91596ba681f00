/*
 * Shows a lock's alias and name, opens the alias and password screens, and unbinds the user from
 * the lock. Members whose is_manager is not "Y" do not see the alias and password rows. Their
 * unbind only deletes the binding on the server, while a manager's unbind first resets the lock
 * over Bluetooth and then sends the DELETE. Events 14005 and 14003 from the child screens update
 * the held lockBean. After a successful unbind, event 14004 is posted, and onDestroy posts a list
 * refresh chosen by the LockConstants flags.
 */
package com.fenlanor.bluetoothlock.locks;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockConstants;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.dao.DbService_BluetooLock;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogConfirm;
import com.fenlanor.openui.dialog.DialogProgress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout lockNameLayout;
    private RelativeLayout lockNoLayout;
    private RelativeLayout lockPwdLayout;

    private TextView lockNameText;
    private TextView lockNoText;
    private TextView unbindText;

    private BluetoothLockBean lockBean;

    private DialogConfirm confirmDialog;

    /**
     * Set to true only after the server accepts the unbind. onDestroy reads it to decide whether
     * to post a refresh.
     */
    private boolean unbound=false;

    @Override
    public void initData() {

        // The alias fills the name row and lock_name fills the number row. Both rely on lockBean
        // having been read in setRootView.
        lockNameText.setText(lockBean.getLock_alias());

        lockNoText.setText(lockBean.getLock_name());

        BleLockManager.getInstance(this).initialize();

    }

    @Override
    public void initView() {

        lockNameLayout=(RelativeLayout)findViewById(R.id.lockset_lockname);
        lockNoLayout=(RelativeLayout)findViewById(R.id.lockset_lockno);
        lockPwdLayout=(RelativeLayout)findViewById(R.id.lockset_lockpwd);
        lockNameLayout.setOnClickListener(this);
        lockNoLayout.setOnClickListener(this);
        lockPwdLayout.setOnClickListener(this);

        lockNameText=(TextView)findViewById(R.id.lockset_lockname_tv);
        lockNoText=(TextView)findViewById(R.id.lockset_lockno_tv);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //从事普通成员
        if (!"Y".equals(lockBean.getIs_manager())){
            // Comparing against the "Y" literal means null or any other value hides both rows.
            lockNameLayout.setVisibility(View.GONE);
            lockPwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        int vid=v.getId();
        if (vid==R.id.lockset_lockname){

            Intent intent=new Intent(LockSettingActivity.this,LockSettingNameActivity.class);
            // The lock travels under the "key" extra, the same name LockSettingNameActivity reads
            // in its setRootView.
            intent.putExtra("key", lockBean);
            startActivity(intent);

        }else if (vid==R.id.lockset_lockpwd){

            Intent intent=new Intent(LockSettingActivity.this,LockSettingPwdActivity.class);
            intent.putExtra("key", lockBean);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解绑成功 刷新门锁列表
        if (unbound){
            // enabledFlag takes precedence over activeFlag. If neither is set, no refresh event is
            // posted even after an unbind.
            if (LockConstants.enabledFlag) {
                EventBus.getDefault().post(new EventBusBean(0,12002,""));
            } else if (LockConstants.activeFlag) {
                EventBus.getDefault().post(new EventBusBean(11,ZgUIEventConstants.EVENT_REFRESH_MAIN_DATA,""));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean busBean) {

        int event=busBean.getCode();
        // Event 14003 carries a new password string. An empty value is ignored, and only the bean
        // is updated because no view shows the password.
        if (event==14003){

            if (lockBean!=null){
                String pwd = (String) busBean.getData();
                if (!TextUtils.isEmpty(pwd)){
                    lockBean.setLock_nokey_pwd(pwd);
                }
            }
        }else if (event==14005){

            // Event 14005 comes from LockSettingNameActivity with the new alias. It updates both
            // the bean and the name label, but empty names are skipped.
            if (lockBean!=null){
                String name = (String) busBean.getData();
                if (!TextUtils.isEmpty(name)){
                    lockBean.setLock_alias(name);
                    lockNameText.setText(name);
                }
            }
        }
    }

    @Override
    public boolean hasEventBus() {
        // Returning true marks this screen as an EventBus subscriber so that onEventMainThread
        // receives events.
        return true;
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_lock_setting);

        unbindText=(TextView)findViewById(R.id.text_bar_right);
        unbindText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        unbindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One dialog is created and reused. Its callback is replaced on every tap, so only
                // the latest confirm handler runs.
                if (confirmDialog == null) {
                    confirmDialog = new DialogConfirm(LockSettingActivity.this);
                }

                // Managers and members see different warnings before unbinding.
                if ("Y".equals(lockBean.getIs_manager())) {
                    confirmDialog.showDialog(getStringByID(R.string.lockunbundling1));
                }else{
                    confirmDialog.showDialog(getStringByID(R.string.lockunbundling2));
                }

                confirmDialog.setConfirmText(getStringByID(R.string.lcokunbundling));

                confirmDialog.setCallback(new DialogConfirm.DialogAllkeyDetCallback() {
                    @Override
                    public void confirm() {
                        confirmDialog.cancel();

                        DialogProgress.showWithMessage(LockSettingActivity.this, getStringByID(R.string.removethebinding));

                        // A manager's unbind resets the lock over Bluetooth first. If that fails,
                        // the progress dialog closes and no server request is made.
                        if ("Y".equals(lockBean.getIs_manager())) {
                            BleLockManager.getInstance(getApplicationContext()).resetLock(LockSettingActivity.this, lockBean, new BleMCallBack.CallBack() {
                                @Override
                                public void onFailure(final String error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogProgress.dismissInstance();
                                            showToast(error);
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess() {
                                    // The body is empty because the lock is identified only by its
                                    // uid in the URL path.
                                    final Map<String, String> map = new HashMap<>();
                                    ZghlMClient.getInstance().okGoDelete(map, LockUrlConfig.getLockUrl() + "/" + lockBean.getLock_uid(), new ZghlStateListener() {
                                        @Override
                                        public void onError(int code, String error) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogProgress.dismissInstance();
                                                    showToast(getStringByID(R.string.lock_nonet));
                                                    NoNetRequest request = new NoNetRequest();
                                                    request.setHead(ZghlMClient.getInstance().getAPPToken());
                                                    // On the manager path a failed DELETE is stored as a
                                                    // pending request. The member path below only shows
                                                    // the error and stores nothing.
                                                    request.setMap(JSON.toJSON(map).toString());
                                                    request.setUrl(LockUrlConfig.getLockUrl() + "/" + lockBean.getLock_uid());
                                                    request.setRequesttype("DELETE");
                                                    DbService_NoNet pwdDbService = new DbService_NoNet(LockSettingActivity.this);
                                                    pwdDbService.saveNoNetRequest(request);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(int code, String msg) {
                                            DialogProgress.dismissInstance();
                                            showToast(getStringByID(R.string.lcokunbundling_succ));

                                            // The flag is set before finish so that onDestroy
                                            // posts the list refresh.
                                            unbound = true;
                                            DbService_BluetooLock dbService_bluetooLock=new DbService_BluetooLock(LockSettingActivity.this);
                                            List<BluetoothLockBean> bluetoothLockBeanList = dbService_bluetooLock.getBluetoothLockRequestList();
                                            // The local lock table is cleared only when it holds
                                            // exactly one lock. A table of 1 is emptied, while a
                                            // table of 3 is left untouched.
                                            if (bluetoothLockBeanList != null && bluetoothLockBeanList.size() == 1) {
                                                dbService_bluetooLock.deleteAllBluetoothLock();
                                            }
                                            // Event 14004 is posted with null data after the local
                                            // table step.
                                            EventBus.getDefault().post(new EventBusBean(0,14004,null));

                                            finish();
                                        }
                                    });
                                }
                            });
                        } else {
                            final Map<String, String> map = new HashMap<>();
                            ZghlMClient.getInstance().okGoDelete(map, LockUrlConfig.getLockUrl() + "/" + lockBean.getLock_uid(), new ZghlStateListener() {
                                @Override
                                public void onError(int code, String error) {
                                    DialogProgress.dismissInstance();
                                    showToast(error);
                                }

                                @Override
                                public void onSuccess(int code, String msg) {
                                    DialogProgress.dismissInstance();
                                    showToast(getStringByID(R.string.lcokunbundling_succ));

                                    // Same success steps as the manager path: flag, local table
                                    // clearing when one lock remains, event 14004, then finish.
                                    unbound = true;
                                    DbService_BluetooLock dbService_bluetooLock=new DbService_BluetooLock(LockSettingActivity.this);
                                    List<BluetoothLockBean> bluetoothLockBeanList = dbService_bluetooLock.getBluetoothLockRequestList();
                                    if (bluetoothLockBeanList != null && bluetoothLockBeanList.size() == 1) {
                                        dbService_bluetooLock.deleteAllBluetoothLock();
                                    }
                                    EventBus.getDefault().post(new EventBusBean(0,14004,null));

                                    finish();
                                }
                            });
                        }
                    }
                });

            }
        });

        // lockBean is read after the unbind listener is attached, which works because the listener
        // only uses it on click. initView and initData both dereference it.
        lockBean = getIntent().getParcelableExtra("key");
    }
}
