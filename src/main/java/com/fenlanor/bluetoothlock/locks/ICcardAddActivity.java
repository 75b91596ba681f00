/*
 * Collects a new IC card's name and, unless the permanent switch is on, a start and an end time.
 * It validates them and hands everything to ICcardSetActivity. Each DateTimeButton callback stores
 * the picked moment both as displayed text and as milliseconds, and onClick reads both forms. This
 * screen does not create the card itself, and it closes when an event with code 14002 arrives.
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

public class ICcardAddActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText cardname;
    private Switch aSwitch;
    private LinearLayout effectiveLayout;
    private DateTimeButton dateStartBtn;
    private DateTimeButton dateEndBtn;
    private TextView datestartTV;
    private TextView dateendTV;
    /**
     * Picked start and end in milliseconds. Each stays null until its date callback fires.
     */
    private Long l_startdate;
    private Long l_enddate;
    private Button addButton;

    private BluetoothLockBean lockBean;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        cardname = (EditText) findViewById(R.id.fingadd_edit);
        // Card names are capped at 10 characters.
        cardname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        aSwitch = (Switch) findViewById(R.id.fingadd_status);
        effectiveLayout = (LinearLayout) findViewById(R.id.fingadd_effective_lin);
        dateStartBtn = (DateTimeButton) findViewById(R.id.fingadd_effective_date_start);
        dateEndBtn = (DateTimeButton) findViewById(R.id.fingadd_effective_date_end);
        datestartTV = (TextView) findViewById(R.id.fingadd_effective_tv_start);
        dateendTV = (TextView) findViewById(R.id.fingadd_effective_tv_end);
        addButton = (Button) findViewById(R.id.fingadd_btn);
        addButton.setOnClickListener(this);

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means permanent, so the time window is hidden. onClick uses that hidden
                // state to skip the date checks.
                if (isChecked) {
                    effectiveLayout.setVisibility(View.GONE);
                }
                else {
                    effectiveLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        dateStartBtn.setonDateListener(new DateTimeButton.DateListener() {
            @Override
            public void getdate(Calendar calendar) {
                // Keeps the raw milliseconds for the start-after-end check and shows the same
                // moment as minute-precision text.
                l_startdate = calendar.getTimeInMillis();
                String date = formatDate(calendar);
                if (!TextUtils.isEmpty(date)) {
                    datestartTV.setText(date);
                }
            }
        });
        dateEndBtn.setonDateListener(new DateTimeButton.DateListener() {
            @Override
            public void getdate(Calendar calendar) {
                l_enddate = calendar.getTimeInMillis();
                String date = formatDate(calendar);
                if (!TextUtils.isEmpty(date)) {
                    dateendTV.setText(date);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fingadd_btn) {
            boolean isdate = false;
            // The date checks run only while the window is visible, that is, when the card is not
            // permanent.
            if (effectiveLayout.getVisibility() == View.VISIBLE) {
                isdate = true;
                if (TextUtils.isEmpty(datestartTV.getText().toString())) {
                    showToast(getStringByID(R.string.choosestartdate));
                    return;
                }
                if (TextUtils.isEmpty(dateendTV.getText().toString())) {
                    showToast(getStringByID(R.string.chooseenddate));
                    return;
                }

                // Both Longs are unboxed here, so the date callbacks must have set them by now.
                // Equal start and end pass; only a start after the end is rejected.
                if (l_startdate > l_enddate) {
                    showToast(getStringByID(R.string.startdatebigerenddate));
                    return;
                }
            }
            String name = cardname.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast(getStringByID(R.string.inputcardname));
                return;
            }
            Intent intent = new Intent(this, ICcardSetActivity.class);
            intent.putExtra("key", lockBean);
            intent.putExtra("name", name);
            // ischeckdate tells the next screen whether the dates apply. The date strings and
            // Longs are sent either way, and for a permanent card the Longs may be null.
            intent.putExtra("ischeckdate", isdate);
            intent.putExtra("startdate", datestartTV.getText().toString());
            intent.putExtra("enddate", dateendTV.getText().toString());
            intent.putExtra("l_startdate", l_startdate);
            intent.putExtra("l_enddate", l_enddate);
            startActivity(intent);
        }
    }

    /**
     * Formats as "yyyy-MM-dd HH:mm" in the device locale, so seconds are dropped and hours run
     * from 00 to 23.
     */
    public static String formatDate(Calendar calendar) {
        Date date = new Date(calendar.getTimeInMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return formatter.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean msg) {
        switch (msg.getCode()) {
            // Code 14002 closes this screen too; ICcardDetailActivity posts it after a deletion.
            case 14002:
                finish();
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockadd);

        setTitle(getString(R.string.iccard_add));
        lockBean = getIntent().getParcelableExtra("key");
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }
}
