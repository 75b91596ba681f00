/*
 * Lists three entries: applying for a door key, adding a door over Bluetooth, and NFC. The key and
 * NFC entries just open their screens. The door entry needs the lock SDK, which initData sets up.
 * It first starts the BLE lock, then opens the add-door page only when coarse location permission
 * is granted and the lock reports ready. onDestroy stops the BLE lock again.
 */
package com.fenlanor.community.mine;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlanor.community.R;
import com.fenlanor.community.TransitCenter;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.ui.key.ApplyDoorKeyActivity;
import com.fenlanor.openui.ui.services.NFCActivity;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;

public class ApplicationAdditionActivity extends BaseTitleActivity implements View.OnClickListener{
    private LinearLayout relatKeyLayout,relatDoorLayout,relatNfcLayout;
    private TextView permissionText;
    @Override
    public void initData() {
        TransitCenter.initLockSdk(this);
    }

    @Override
    public void initView() {
                relatKeyLayout = (LinearLayout) findViewById(R.id.relat_key);
        relatDoorLayout = (LinearLayout) findViewById(R.id.relat_door);
        relatNfcLayout = (LinearLayout) findViewById(R.id.relat_nfc);
        permissionText=(TextView)this.findViewById(R.id.text_permisson);
        relatKeyLayout.setOnClickListener(this);
        relatDoorLayout.setOnClickListener(this);
        relatNfcLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.relat_door:
                // Started on every door tap, before either check, so it is already running when
                // permission is missing or Bluetooth is off.
                TransitCenter.startBleLock(this);
                if(ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                    // Both conditions must hold. Without permission the hint text is shown and the
                    // permission is requested. With Bluetooth not ready, only a toast asks the
                    // user to turn it on.
                    if(TransitCenter.isBleLockReady(this)){
                        TransitCenter.openAddDoorPage(this);
                    }else {
                        showToast(getStringByID(R.string.open_bluetooth));
                    }
                }else {
                    // 显示权限提示
                    permissionText.setVisibility(View.VISIBLE);
                    ToastUtils.show(this.getStringByID(R.string.permission_dialog_title_location), Toast.LENGTH_LONG);
                    // The request's outcome is not handled here, so the add-door page is never
                    // opened from this branch.
                    PermissionUtil.getInstance().requestCoarseLocation(this);
                }

            break;
            case R.id.relat_key:
                startAct(ApplyDoorKeyActivity.class);
                break;
            case R.id.relat_nfc:
                startAct(NFCActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startBleLock in onClick, so the lock stays running for as long as this screen
        // exists.
        TransitCenter.stopBleLock(this);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_applica_addtion);
        setTitle(getString(R.string.applicationaddition));
    }
}
