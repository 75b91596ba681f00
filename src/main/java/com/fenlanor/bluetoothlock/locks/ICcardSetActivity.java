/*
 * Registers an IC card on a Bluetooth lock and then records it on the server. setRootView reads
 * the lock, card name and optional validity period from the intent, and initData relies on those
 * fields. initData checks location permission and Bluetooth, then asks BleLockManager to wait for
 * a card. When the lock reports status 2, the card number is POSTed to the IC card URL, and a
 * chosen period is also written to the lock. A failed POST is stored through DbService_NoNet,
 * while a successful one shows completion, posts event 14002 after two seconds and closes the
 * screen.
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
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.GlideLoader;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ICcardSetActivity extends BaseTitleActivity{

    /**
     * Only permission results carrying this request code are handled in
     * onRequestPermissionsResult.
     */
    private static final int permissionRequestCode = 4;

    private ImageView iconImage;
    private TextView titleText;
    private TextView countText;

    private BluetoothLockBean lockBean;

    private Handler handler;

    /**
     * Date strings for the chosen period, sent to the server as li_stime and li_etime only when
     * checkDate is true.
     */
    private String startDate;
    private String endDate;

    /**
     * Numeric bounds of the same period from l_startdate and l_enddate, defaulting to 0 when
     * absent. They are passed to modifyICCardPeriod only when checkDate is true.
     */
    private Long startTime;
    private Long endTime;

    private String cardName;

    /**
     * Set from the ischeckdate extra. It selects li_type "2" plus the date fields, otherwise
     * li_type "1" with no dates.
     */
    private boolean checkDate=false;

    // Guards against submitting the same card more than once
    private boolean canSubmit=true;

    @Override
    public void initData() {

        // The no-argument Handler binds to the looper of the thread running initData. It is used
        // only for the delayed close after a successful upload.
        handler=new Handler();

        BleLockManager.getInstance(this).initialize();

        // Bluetooth state is checked here only when coarse location is already granted. Otherwise
        // a permission request is made, and the check is repeated in onRequestPermissionsResult
        // once the grant arrives.
        if (ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            boolean bletttoth = BleLockManager.getInstance(this).isBluetoothEnabled(this);
            if (!bletttoth) {
                showToast(getStringByID(R.string.open_bluetooth));
            }
        } else {
            BlePermissionUtil.getInstance().requestBlePermission(this);
        }

        GlideLoader.loadGif(R.drawable.iccard_set,iconImage);

        // Starts the card-reading flow on the lock. Each report is moved to the UI thread before
        // it touches views or the canSubmit flag.
        BleLockManager.getInstance(this).addICCard(this, lockBean, new BleMCallBack.onaddICcardCallBack() {
            @Override
            public void onICCardAdded(final int status, final long card) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 2 counts as a card read. canSubmit is cleared at once, so a
                        // second status-2 report for the same or another card starts no second
                        // upload.
                        if (status == 2&&canSubmit) {

                            canSubmit=false;

                            GlideLoader.loadGif(R.drawable.iccard_set_right,iconImage);

                            DialogProgress.showWithMessage(ICcardSetActivity.this, getStringByID(R.string.data_updata));

                            final Map<String, String> map = new HashMap<>();
                            map.put("lock_id", lockBean.getLock_uid());
                            map.put("li_name", cardName);
                            // The card number is sent as its decimal text, e.g. 305419896 becomes
                            // "305419896".
                            map.put("li_card", card + "");
                            if (checkDate){
                                map.put("li_type", "2");
                                map.put("li_stime", startDate);
                                map.put("li_etime", endDate);

                                // The period is written to the lock with a null callback, so its
                                // outcome is not awaited and the server upload below goes ahead
                                // regardless.
                                BleLockManager.getInstance(getApplicationContext()).modifyICCardPeriod(ICcardSetActivity.this, lockBean, card, startTime,endTime, null);
                            }else{
                                map.put("li_type", "1");
                            }

                            ZghlMClient.getInstance().okGoPOST(map, LockUrlConfig.getLockIccardUrl(), new ZghlStateListener() {
                                @Override
                                public void onError(int code, String error) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            DialogProgress.dismissInstance();
                                            showToast(getStringByID(R.string.lock_nonet));
                                            // The failed POST is kept with its token, JSON body,
                                            // URL and method, enough to send the same request
                                            // again. canSubmit stays false, so this screen will
                                            // not upload again.
                                            NoNetRequest request = new NoNetRequest();
                                            request.setHead(ZghlMClient.getInstance().getAPPToken());
                                            request.setMap(NetDataFormat.toJSONString(map).toString());
                                            request.setUrl(LockUrlConfig.getLockIccardUrl());
                                            request.setRequesttype("POST");
                                            DbService_NoNet pwdDbService = new DbService_NoNet(ICcardSetActivity.this);
                                            pwdDbService.saveNoNetRequest(request);
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(int code, String msg) {
                                    DialogProgress.dismissInstance();
                                    titleText.setText(getStringByID(R.string.complete2));
                                    countText.setText("1/1");
                                    showToast(getStringByID(R.string.add_success));
                                    // The completed state stays on screen for 2000 ms, then event
                                    // 14002 is posted before the activity finishes.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventBus.getDefault().post(new EventBusBean(0, 14002, ""));
                                            finish();
                                        }
                                    },2000);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // Lock-side errors are only shown as a toast. canSubmit is unchanged, so a later
                // status-2 report can still upload.
                showToast(error);
            }
        });
    }

    @Override
    public void initView() {

        iconImage=(ImageView)findViewById(R.id.iccardset_img);
        titleText=(TextView)findViewById(R.id.iccardset_title);
        countText=(TextView)findViewById(R.id.iccardset_tv);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only the first permission and result pair is examined. If the first entry is not
            // coarse location, nothing more happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String coarseFLocation = Manifest.permission.ACCESS_COARSE_LOCATION;
                if (coarseFLocation.equals(permissions[0])) {
                    //精准定位权限申请成功，进一步判断是否打开了蓝牙
                    boolean bletttoth = BleLockManager.getInstance(this).isBluetoothEnabled(this);
                    if (!bletttoth) {
                        showToast(getStringByID(R.string.open_bluetooth));
                    }
                }
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_iccardset);
        setTitle(getString(R.string.iccard_set));
        // A lock must arrive under "key" because initData dereferences it. Missing boolean and
        // long extras fall back to false and 0.
        lockBean = getIntent().getParcelableExtra("key");
        checkDate=getIntent().getBooleanExtra("ischeckdate",false);
        startDate=getIntent().getStringExtra("startdate");
        endDate=getIntent().getStringExtra("enddate");
        cardName=getIntent().getStringExtra("name");
        startTime=getIntent().getLongExtra("l_startdate",0);
        endTime=getIntent().getLongExtra("l_enddate",0);


    }
}
