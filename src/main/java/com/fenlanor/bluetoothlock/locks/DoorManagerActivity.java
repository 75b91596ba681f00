/*
 * Shows the lock-management screen: it embeds the lock-list fragment and adds a header button that
 * leads to the add-lock screen. setRootView supplies the layout and title. initView places a
 * DoorManagerFragment into R.id.framelayout. The add button first prepares the BLE manager and
 * asks for Bluetooth to be enabled. It opens AddIntelligenceDoorActivity only when coarse location
 * permission is granted and Bluetooth is on; otherwise it shows a toast or requests the
 * permission.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.utils.ZGPermissionUtil;

public class DoorManagerActivity extends BaseTitleActivity {

    @Override
    public void initView() {
        Fragment fragment = new DoorManagerFragment();
        Bundle bundle = new Bundle();
        // The fragment shows its own status-bar strip only when this value is 0 (the default when
        // no arguments are given), so passing 1 hides that strip inside this titled screen.
        bundle.putInt("main", 1);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();

        setRightTextAndImgRight("", R.drawable.home_add_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BleLockManager.getInstance(DoorManagerActivity.this).initialize();
                BleLockManager.getInstance(DoorManagerActivity.this).requestBluetoothEnable(DoorManagerActivity.this);
                // Only coarse location is checked here. Without it, the permission request is made
                // and the add screen is not opened on this tap.
                boolean aBoolean = ZGPermissionUtil.hasPermission(DoorManagerActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (aBoolean) {
                    // This reads the Bluetooth state at the moment of the tap, so if it is still
                    // off after the enable request above, the user gets the toast and must tap
                    // again.
                    boolean bluetoothEnabled = BleLockManager.getInstance(DoorManagerActivity.this).isBluetoothEnabled(DoorManagerActivity.this);
                    if (bluetoothEnabled) {
                        startAct(AddIntelligenceDoorActivity.class);
                    } else {
                        showToast(getStringByID(R.string.open_bluetooth));
                    }
                } else {
                    BlePermissionUtil.getInstance().requestBlePermission(DoorManagerActivity.this);
                }


            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doormanager);
        setTitle(getString(R.string.door_manager));
    }


}
