/*
 * Runs fingerprint enrollment with the lock and records the result on the server. setRootView
 * reads the name, lock and optional validity period forwarded by FingerAddStartActivity. initData
 * checks location permission and Bluetooth, then starts addFingerprint, whose callback drives the
 * progress text and animation through four steps. At step 4 it sets the period on the lock if one
 * was chosen and posts the record; a failed post is stored locally through DbService_NoNet, while
 * a successful one broadcasts event 14001 after three seconds and closes the screen. A step value
 * of -1 means enrollment failed and also closes the screen.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FingerAddSetActivity extends BaseTitleActivity {

    private ImageView imageView;
    private BluetoothLockBean lockBean;
    private TextView titleText;
    private TextView countText;
    /**
     * Created in initData and used only to delay the close after a successful upload.
     */
    private Handler handler;
    /**
     * Only permission results carrying this code are handled in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 4;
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
    public void initData() {
        handler = new Handler();
        //蓝牙操作类初始化
        BleLockManager.getInstance(this).initialize();
        //权限获取和判断（蓝牙）
        boolean permission = ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Without location permission it asks through BlePermissionUtil; with it, it only warns if
        // Bluetooth is off. In both cases enrollment below is still started.
        if (permission){
            boolean blueen = BleLockManager.getInstance(this).isBluetoothEnabled(this);
            if (!blueen) {
                showToast(getStringByID(R.string.open_bluetooth));
            }
        }
        else{
            BlePermissionUtil.getInstance().requestBlePermission(this);
        }

        GlideLoader.loadGifLooped(R.drawable.fingerset_1,imageView,0);

        // Each callback body is wrapped in runOnUiThread so that the view changes run on the main
        // thread.
        BleLockManager.getInstance(this).addFingerprint(this,lockBean, new BleMCallBack.onaddFingerCallBack() {
            @Override
            public void onFingerAdded(int i, long finger) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Because -1 is the failure signal, the counter is left untouched in that
                        // case. Any other value is shown as i/4, for example i=2 gives "2/4".
                        if (i!=-1) {
                            countText.setText(i+"/4");
                        }
                        // Animation errors are swallowed here, so a failed GIF load does not stop
                        // the step handling below.
                        try {
                            if (i == 1) {
                                GlideLoader.loadGifLooped(R.drawable.fingerset_1, imageView, 1);
                            } else if (i == 2) {
                                GlideLoader.loadGifLooped(R.drawable.fingerset_2, imageView, 1);
                            } else if (i == 3) {
                                GlideLoader.loadGifLooped(R.drawable.fingerset_3, imageView, 1);
                            }
                        } catch (Exception e) {
                        }
                        // Step 4 is the last step. The fingerprint value finger is now known and
                        // is uploaded as the decimal string lf_data.
                        if (i == 4) {
                            try {
                                GlideLoader.loadGifLooped(R.drawable.fingerset_4, imageView, 1);
                            } catch (Exception e) {
                            }
                            Map map = new HashMap<>();
                            map.put("lock_id", lockBean.getLock_uid());
                            map.put("lf_name", fingerName);
                            map.put("lf_data", "" + finger);

                            // With a period, the lock receives the millisecond bounds directly,
                            // and the server record gets lf_type "2" plus the formatted text
                            // times. Without a period, the record gets lf_type "1".
                            // modifyFingerprintPeriod is given a null callback, so its outcome is
                            // not awaited before the upload.
                            if (checkDateEnabled){
                                BleLockManager.getInstance(getApplicationContext()).modifyFingerprintPeriod(FingerAddSetActivity.this, lockBean, finger, startTimeMillis, endTimeMillis, null);
                                map.put("lf_type", "2");
                                map.put("lf_stime", startDate);
                                map.put("lf_etime", endDate);
                            }
                            else{
                                map.put("lf_type", "1");
                            }
                            ZghlMClient.getInstance().okGoPOST(map, LockUrlConfig.getLockFingerprintUrl(), new ZghlStateListener() {

                                @Override
                                public void onError(int code, String msg) {

                                    // On error, the same map is saved as a pending POST together
                                    // with the current app token, the URL and the JSON body, so
                                    // the record is kept in the local database.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(getStringByID(R.string.lock_nonet));
                                            NoNetRequest request=new NoNetRequest();
                                            request.setHead(ZghlMClient.getInstance().getAPPToken());
                                            request.setMap(NetDataFormat.toJSONString(map).toString());
                                            request.setUrl(LockUrlConfig.getLockFingerprintUrl());
                                            request.setRequesttype("POST");
                                            DbService_NoNet dbService_noNet=new DbService_NoNet(FingerAddSetActivity.this);
                                            dbService_noNet.saveNoNetRequest(request);
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(int code, String msg) {
                                    // The title shows completion at once, and the screen stays
                                    // open for 3000 ms before posting the event and finishing.
                                    titleText.setText(getStringByID(R.string.complete2));
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // FingerAddActivity and FingerAddStartActivity both
                                            // listen for code 14001, so the whole add flow closes
                                            // together.
                                            EventBus.getDefault().post(new EventBusBean<String>(0, 14001,""));
                                            FingerAddSetActivity.this.finish();
                                        }
                                    },3000);

                                }
                            });


                        } else if (i == -1) {
                            // On -1, a toast is shown and only this screen closes, which leaves
                            // the earlier screens open.
                            showToast(getStringByID(R.string.inputfingerfail));
                            FingerAddSetActivity.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        imageView = findViewById(R.id.fingerset_img);
        titleText=findViewById(R.id.fingerset_title);
        countText=findViewById(R.id.fingerset_tv);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode==PERMISSION_REQUEST_CODE){
            // 请求被中断时结果数组为空
            if  (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Only the first entry of the result is examined, and only when it is coarse
                // location.
                if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])){
                    boolean blueen = BleLockManager.getInstance(this).isBluetoothEnabled(this);
                    if (!blueen) {
                        showToast(getString(R.string.open_ble));
                    }
                }
            }
        }
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_fingerset);
        setTitle(getString(R.string.finger_set));
        lockBean=(BluetoothLockBean) getIntent().getParcelableExtra("key");

        checkDateEnabled=getIntent().getBooleanExtra("ischeckdate",false);
        startDate=getIntent().getStringExtra("startdate");
        endDate=getIntent().getStringExtra("enddate");
        fingerName=getIntent().getStringExtra("name");
        // getLongExtra returns 0 when the extra is missing or null. Without a period both bounds
        // therefore read 0, and they go unused because checkDateEnabled is false.
        startTimeMillis=getIntent().getLongExtra("l_startdate",0);
        endTimeMillis=getIntent().getLongExtra("l_enddate",0);
    }
}
