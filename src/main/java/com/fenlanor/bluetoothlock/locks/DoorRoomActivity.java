/*
 * Opens the screen for one lock. It takes the BluetoothLockBean passed under "key" in the
 * launching intent, puts it into a new DoorRoomFragment's arguments under the same key, and places
 * that fragment in R.id.framelayout of activity_doormanager.
 */
package com.fenlanor.bluetoothlock.locks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.openui.base.BaseActivity;

public class DoorRoomActivity extends BaseActivity {


    @Override
    public void initView() {
        Fragment fragment = new DoorRoomFragment();
        // If the intent has no "key" extra, this is null, and the fragment receives a null
        // argument.
        BluetoothLockBean eleLockModel = getIntent().getParcelableExtra("key");
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", eleLockModel);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();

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
    }


}
