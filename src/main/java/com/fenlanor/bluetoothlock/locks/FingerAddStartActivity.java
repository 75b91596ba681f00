/*
 * Intermediate screen before enrollment. It shows an instruction animation and, when the start
 * button is pressed, checks Bluetooth and location permission before opening FingerAddSetActivity.
 * The name, lock and validity period from FingerAddActivity are read in setRootView and forwarded
 * unchanged under the same extra keys. A permission grant received later repeats the same launch,
 * and an EventBus event with code 14001 closes the screen.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FingerAddStartActivity extends BaseTitleActivity implements View.OnClickListener{
    private ImageView imageView;
    private BluetoothLockBean lockBean;
    private Button startButton;
    /**有效-开始时间**/
    private String startDate;
    /**有效-结束时间**/
    private String endDate;
    /**有效-开始时间（long类型）**/
    private Long startTimeMillis;
    /**有效-结束时间（long类型）**/
    private Long endTimeMillis;
    /**有效-结束时间是否有效**/
    private boolean checkDateEnabled=false;
    private String fingerName;

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initData() {
        //蓝牙操作类初始化
        BleLockManager.getInstance(this).initialize();

        GlideLoader.loadGif(R.drawable.finger_start,imageView);
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.fingerstart_img);
        startButton = findViewById(R.id.fingerstart_btn);startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.fingerstart_btn){
            // On every press, Bluetooth is first asked to be turned on, before the permission and
            // state checks run.
            BleLockManager.getInstance(this).requestBluetoothEnable(this);

            boolean permission = ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permission){
                boolean blueen = BleLockManager.getInstance(this).isBluetoothEnabled(this);

                // Both conditions are needed to go on: permission granted and Bluetooth on.
                // Otherwise only a toast or a permission request follows, and nothing is launched.
                if (blueen) {
                    Intent intent = new Intent(this, FingerAddSetActivity.class);

                    // The extras are passed on exactly as received, so FingerAddSetActivity sees
                    // the values FingerAddActivity validated.
                    intent.putExtra("key", lockBean);
                    intent.putExtra("ischeckdate", checkDateEnabled);
                    intent.putExtra("startdate", startDate);
                    intent.putExtra("enddate", endDate);
                    intent.putExtra("name",fingerName);
                    intent.putExtra("l_startdate", startTimeMillis);
                    intent.putExtra("l_enddate", endTimeMillis);

                    startActivity(intent);
                } else {
                    showToast(getStringByID(R.string.open_bluetooth));
                }
            }
            else{
                BlePermissionUtil.getInstance().requestBlePermission(this);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Only permission results carrying this code trigger the repeated launch in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 12;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event){
        // FingerAddSetActivity posts 14001 once its upload succeeds.
        if (event.getCode() == 14001){
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode==PERMISSION_REQUEST_CODE){
            // 请求被中断时结果数组为空
            if  (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // After the grant, the same Bluetooth check and launch as in onClick run, so the
                // start button does not need to be pressed again.
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])){
                    boolean blueen = BleLockManager.getInstance(this).isBluetoothEnabled(this);

                    if (blueen) {
                        Intent intent = new Intent(this, FingerAddSetActivity.class);

                        intent.putExtra("key", lockBean);
                        intent.putExtra("ischeckdate", checkDateEnabled);
                        intent.putExtra("startdate", startDate);
                        intent.putExtra("enddate", endDate);
                        intent.putExtra("name",fingerName);
                        intent.putExtra("l_startdate", startTimeMillis);
                        intent.putExtra("l_enddate", endTimeMillis);

                        startActivity(intent);
                    } else {
                        showToast(getStringByID(R.string.open_bluetooth));
                    }
                }
            }
        }
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_fingeraddstart);
        setTitle(getString(R.string.finger_add));
        lockBean=(BluetoothLockBean) getIntent().getParcelableExtra("key");

        // Missing extras fall back to false and 0, and missing strings come back as null.
        checkDateEnabled=getIntent().getBooleanExtra("ischeckdate",false);
        startDate=getIntent().getStringExtra("startdate");
        endDate=getIntent().getStringExtra("enddate");
        fingerName=getIntent().getStringExtra("name");
        startTimeMillis=getIntent().getLongExtra("l_startdate",0);
        endTimeMillis=getIntent().getLongExtra("l_enddate",0);
    }
}
