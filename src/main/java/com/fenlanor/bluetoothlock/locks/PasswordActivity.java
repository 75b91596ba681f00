/*
 * Lets the user issue a random six-digit password for a Bluetooth lock, either time-limited or
 * single-use, valid from when the screen starts until a chosen end time. On submit the password is
 * first written to the lock through BleLockManager. Only after the lock reports success is it
 * posted to the server; a failed post is stored through DbService_NoNet as a POST to replay later.
 * A successful post opens PasswordSuccActivity with the type, password, lock and end-time text.
 * The lock comes from the intent in setRootView and is shared by the submit path and the record
 * screen. onResume resets the end time to 23:59 of the current day on every resume.
 */
package com.fenlanor.bluetoothlock.locks;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenlanor.bluetoothlock.BleLockManager;
import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.callback.BleMCallBack;
import com.fenlanor.bluetoothlock.dailog.BlePermissionUtil;
import com.fenlanor.bluetoothlock.dao.DbService_NoNet;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.model.NoNetRequest;
import com.fenlanor.bluetoothlock.views.DateTimeButton;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PasswordActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * The selected tab. It decides the lp_type sent to the server and the "type" extra. It starts
     * as time-limited, which matches the tab shown as selected first.
     */
    private int passwordType = TYPE_TIME_LIMIT;

    /**限时*/
    public static final int TYPE_TIME_LIMIT = 1;
    /**单次*/
    public static final int TYPE_SINGLE = 2;
    private static final int TYPE_RESERVED = 3;





    private TextView timeLimitText,singleText,timeLimitLine,singleLine,endDateText,submitText;
    private Button submitButton;
    private DateTimeButton dateSetButton;
    /**
     * Both are epoch milliseconds passed to the lock. startTime is fixed once in initData; endTime
     * comes from the picker but is overwritten by onResume.
     */
    private long startTime,endTime;
    private BluetoothLockBean lockBean;



    /**
     * Formats the calendar's instant in the device's default locale down to minutes, so seconds
     * and milliseconds are dropped from the text.
     */
    public static String formatDateTime(Calendar c) {
        Date d = new Date(c.getTimeInMillis());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(d);
    }

    @Override
    public void initData() {
        // The start is captured once, when the screen initialises, not at submit time. A screen
        // left open keeps the earlier start.
        startTime = System.currentTimeMillis();
        BleLockManager.getInstance(this).initialize();
        // Without location permission, the code asks for it and skips the Bluetooth check
        // entirely. With permission, a disabled adapter only produces a toast.
        if(ZGPermissionUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
            if (!BleLockManager.getInstance(this).isBluetoothEnabled(this)) {
                showToast(getStringByID(R.string.open_bluetooth));
                return;
            }
        }else {
            BlePermissionUtil.getInstance().requestBlePermission(this);
        }
    }

    @Override
    public void initView() {
        timeLimitText=(TextView) findViewById(R.id.password_timelimit);
        singleText=(TextView) findViewById(R.id.password_single);
        timeLimitLine=(TextView) findViewById(R.id.password_timelimit_line);
        singleLine=(TextView) findViewById(R.id.password_single_line);
        endDateText=(TextView) findViewById(R.id.password_enddate);
        submitButton=(Button) findViewById(R.id.password_btn);
        submitText=(TextView) findViewById(R.id.password_btn_text);
        dateSetButton=(DateTimeButton)findViewById(R.id.password_dateset);
        dateSetButton.setTimeLastMinute(true);
        dateSetButton.setonDateListener(new DateTimeButton.DateListener() {
            @Override
            public void getdate(Calendar c) {
                // endTime is always taken from the picker. The label is only refreshed when the
                // formatted text is non-empty, so the two could differ if formatting gave nothing.
                String data = formatDateTime(c);
                endTime = c.getTimeInMillis();
                if(!TextUtils.isEmpty(data)){
                    endDateText.setText(data);
                }
            }
        });

        submitButton.setOnClickListener(this);
        timeLimitText.setOnClickListener(this);
        singleText.setOnClickListener(this);//单次解锁
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.password_timelimit) {
            // Tapping the tab that is already selected does nothing. Otherwise the colours, the
            // underline and both button texts are switched together.
            if (passwordType == TYPE_SINGLE) {
                passwordType = TYPE_TIME_LIMIT;
                timeLimitText.setTextColor(getResources().getColor(R.color.btn_blue));
                singleText.setTextColor(getResources().getColor(R.color.black_999));
                timeLimitLine.setVisibility(View.VISIBLE);
                singleLine.setVisibility(View.INVISIBLE);

                submitButton.setText(getStringByID(R.string.putpwd_timelimit));
                submitText.setText(getStringByID(R.string.putpwd_timelimit1));
            }
        } else if (id == R.id.password_single) {
            if (passwordType == TYPE_TIME_LIMIT) {
                passwordType = TYPE_SINGLE;
                timeLimitText.setTextColor(getResources().getColor(R.color.black_999));
                singleText.setTextColor(getResources().getColor(R.color.btn_blue));
                timeLimitLine.setVisibility(View.INVISIBLE);
                singleLine.setVisibility(View.VISIBLE);

                submitButton.setText(getStringByID(R.string.putpwd_single));
                submitText.setText(getStringByID(R.string.putpwd_single1));
            }
        } else if (id == R.id.password_btn) {
            // The progress dialog stays up across both the lock write and the server post. It is
            // dismissed on lock failure, on post error or on post success.
            DialogProgress.showWithMessage(this, getStringByID(R.string.updata_ing));
            // six-digit password in 100000..999999
            final int password = 100000 + new SecureRandom().nextInt(900000);
            // The same start and end times go to the lock for both types. The type only changes
            // the lp_type reported to the server.
            BleLockManager.getInstance(this).addPeriodPassword(this, lockBean,  "" + password, startTime, endTime, new BleMCallBack.CallBack() {

                @Override
                public void onFailure(String message) {
                    // The dialog and toast calls are wrapped in runOnUiThread because they touch
                    // views from the lock callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogProgress.dismissInstance();
                            showToast(message);
                        }
                    });
                }

                @Override
                public void onSuccess() {
                    //设置密码成功，更新网络
                    final Map<String, String> map = new HashMap<String, String>();
                    // lp_expired is the label text in "yyyy-MM-dd HH:mm" form, not the endTime
                    // milliseconds.
                    map.put("lock_id", lockBean.getLock_uid());
                    if (passwordType == TYPE_TIME_LIMIT) {
                        map.put("lp_type", "1");
                    } else if (passwordType == TYPE_SINGLE) {
                        map.put("lp_type", "2");
                    }
                    map.put("lp_expired", endDateText.getText().toString());
                    map.put("lp_password", password + "");
                    ZghlMClient.getInstance().okGoPOST(map, LockUrlConfig.getLockPasswordUrl(), new ZghlStateListener() {
                        @Override
                        public void onError(int statusCode, String e) {
                            // By this point the password is already on the lock. The same body is
                            // serialised to JSON with the app token as header and queued as a POST
                            // to the same URL, so the server record can be sent later.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogProgress.dismissInstance();
                                    showToast(getStringByID(R.string.lock_nonet));
                                    NoNetRequest request = new NoNetRequest();
                                    request.setHead(ZghlMClient.getInstance().getAPPToken());
                                    request.setMap(NetDataFormat.toJSONString(map).toString());
                                    request.setUrl(LockUrlConfig.getLockPasswordUrl());
                                    request.setRequesttype("POST");
                                    new DbService_NoNet(PasswordActivity.this).saveNoNetRequest(request);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(int statusCode, String result) {
                            // If the activity is finishing, both the dialog dismissal and the
                            // navigation are skipped.
                            if (!isFinishing()) {
                                DialogProgress.dismissInstance();
                                Intent intent = new Intent(PasswordActivity.this, PasswordSuccActivity.class);
                                // These four extra keys are exactly the ones
                                // PasswordSuccActivity.setRootView reads.
                                intent.putExtra("type", passwordType);
                                intent.putExtra("pwd", "" + password);
                                intent.putExtra("key", lockBean);
                                intent.putExtra("endtime", "" + endDateText.getText());
                                startActivity(intent);
                            }
                        }
                    });
                }
            });
        }
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds today at 23:59:00 in local time; for example, a resume at 09:15 shows that day's
        // date at 23:59. Milliseconds are left from the current time. Returning to this screen
        // discards any end time picked earlier.
        Date nowDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 0);
        nowDate = calendar.getTime();
        endTime = nowDate.getTime();
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(nowDate);
        endDateText.setText(date);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_password);
        setTitle(getString(R.string.password_lock));

        // The lock is read from the "key" extra. It is used by the submit request and passed on to
        // the record screen.
        lockBean = getIntent().getParcelableExtra("key");

        // The title's right-hand action opens the password list for the same lock.
        setRightText(getStringByID(R.string.apply_key_record), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PasswordActivity.this, PasswordRecordActivity.class);
                intent.putExtra("key",lockBean);
                startActivity(intent);
            }
        });
    }



}
