/*
 * First step of adding a fingerprint: collects a name of up to 10 characters and an optional
 * validity period, then passes them to FingerAddStartActivity. The switch toggles whether the
 * period section is shown. The date buttons store each chosen time both as epoch milliseconds and
 * as minute-precision text. onClick validates the dates (only when the period section is visible),
 * then the name, and forwards everything together with the lock bean taken from the launching
 * intent. An EventBus event with code 14001 closes this screen.
 */
package com.fenlanor.bluetoothlock.locks;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.views.DateTimeButton;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FingerAddActivity extends BaseTitleActivity implements View.OnClickListener{

    private EditText nameEdit;
    private Switch statusSwitch;
    private LinearLayout effectiveLayout;
    private DateTimeButton startDateButton,endDateButton;
    private TextView startDateText,endDateText;
    /**有效-开始时间（long类型）**/
    private Long startTimeMillis;
    /**有效-结束时间（long类型）**/
    private Long endTimeMillis;
    private Button addButton;
    /**
     * This is the lock passed in under "key" by the caller. It is forwarded unchanged to the next
     * screen.
     */
    private BluetoothLockBean lockBean;

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        nameEdit = findViewById(R.id.fingadd_edit);
        // LengthFilter caps the name at 10 characters, so longer typed or pasted text is cut off.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        statusSwitch = findViewById(R.id.fingadd_status);
        effectiveLayout = findViewById(R.id.fingadd_effective_lin);
        startDateButton = findViewById(R.id.fingadd_effective_date_start);
        endDateButton = findViewById(R.id.fingadd_effective_date_end);
        startDateText = findViewById(R.id.fingadd_effective_tv_start);
        endDateText = findViewById(R.id.fingadd_effective_tv_end);
        addButton = findViewById(R.id.fingadd_btn);addButton.setOnClickListener(this);

        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Switch on hides the period section, meaning no time limit. Switch off shows it,
                // and onClick then requires both dates.
                if (b){
                    effectiveLayout.setVisibility(View.GONE);
                }
                else{
                    effectiveLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        startDateButton.setonDateListener(new DateTimeButton.DateListener() {
            @Override
            public void getdate(Calendar calendar) {
                // The millisecond value is what onClick compares. The formatted text is what it
                // checks for emptiness and forwards.
                startTimeMillis = calendar.getTimeInMillis();
                String startstr = formatDate(calendar);
                if (!TextUtils.isEmpty(startstr)) {
                    startDateText.setText(startstr);
                }
            }
        });
        endDateButton.setonDateListener(new DateTimeButton.DateListener() {
            @Override
            public void getdate(Calendar calendar) {
                endTimeMillis = calendar.getTimeInMillis();
                String endstr =formatDate(calendar);
                if (!TextUtils.isEmpty(endstr)) {
                    endDateText.setText(endstr);
                }
            }
        });
    }

    /**
     * The result has minute precision: seconds are dropped from the text, while the millisecond
     * fields still keep them.
     */
    public static String formatDate(Calendar cal) {
        Date date = new Date(cal.getTimeInMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return formatter.format(date);
    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.fingadd_btn){
            // ischeckdate ends up true only when the period section is visible and every date
            // check below passes, since each failure returns early.
            boolean ischeckdate=false;
            if (effectiveLayout.getVisibility()==View.VISIBLE) {
                ischeckdate=true;
                // Both date texts are checked before the millisecond fields are compared below.
                if (TextUtils.isEmpty(startDateText.getText().toString())){
                    showToast(getStringByID(R.string.choosestartdate));return;
                }
                if (TextUtils.isEmpty(endDateText.getText().toString())){
                    showToast(getStringByID(R.string.chooseenddate));return;
                }
                if (startTimeMillis>endTimeMillis){
                    showToast(getStringByID(R.string.startdatebigerenddate));return;
                }
                // 1000 * 60 * 5 is 300000 ms, or five minutes. A period from 10:00 to 10:04 spans
                // 240000 ms and is rejected, while 10:00 to 10:05 passes.
                if ((endTimeMillis - startTimeMillis)<(1000 * 60 * 5)){
                    showToast(getStringByID(R.string.startdatebigerenddate5));return;
                }

            }
            String name=nameEdit.getText().toString();
            // The name is checked after the dates, so a missing date is reported first.
            if (TextUtils.isEmpty(name)){
                showToast(getStringByID(R.string.inputfingername));return;
            }

            Intent intent = new Intent(this, FingerAddStartActivity.class);
            intent.putExtra("key",lockBean);
            intent.putExtra("name",name);
            intent.putExtra("ischeckdate",ischeckdate);
            // Both forms of each date are sent on. FingerAddSetActivity uploads the text and sends
            // the milliseconds to the lock.
            intent.putExtra("startdate",startDateText.getText().toString());
            intent.putExtra("enddate",endDateText.getText().toString());
            intent.putExtra("l_startdate",startTimeMillis);
            intent.putExtra("l_enddate",endTimeMillis);

            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event){
        // FingerAddSetActivity posts 14001 after the fingerprint record uploads, which closes this
        // screen as well.
        if (event.getCode() == 14001){
            finish();
        }
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_doorlockadd);
        setTitle(getString(R.string.finger_add));
        lockBean=(BluetoothLockBean) getIntent().getParcelableExtra("key");

    }
}
