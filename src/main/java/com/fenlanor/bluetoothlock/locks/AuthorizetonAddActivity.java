/*
 * Creates an authorization on a lock for a phone number, either permanent or limited to a chosen
 * start and end time. The switch shows or hides the time fields, and saveAuthorization reads that
 * visibility to choose the type, checks the input and POSTs it with the lock uid. When the server
 * answers with code 1095, a dialog offers to send the same form again with update_flag set to 1.
 * Success posts event 14006, which makes the list screen reload, and closes this screen. The
 * country code is set through an EventBus event after its view is tapped.
 */
package com.fenlanor.bluetoothlock.locks;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.fenlanor.bluetoothlock.LockUrlConfig;
import com.fenlanor.bluetoothlock.R;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.views.DateTimeButton;
import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogTitleAndMes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthorizetonAddActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private Button submitButton;
    private TextView nameView;
    private Switch statusSwitch;
    private LinearLayout effectiveLayout;
    private DateTimeButton startButton, endButton;
    private TextView startText, endText;
    private Long startMillis, endMillis;

    private BluetoothLockBean lockBean;
    private TextView countryCodeView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fingadd_btn) {
            saveAuthorization(false);
        } else if (id == R.id.tv_country_code) {
            // Posts a request for the country code screen; the chosen code is handled by
            // onEventMainThread under EVENT_COUNTRY_CODE.
            EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_TOCountryCodeActivity, ""));
        }
    }

    /**
     * Formats to minute precision in the default locale; this is the text shown in the time fields
     * and sent as la_stime or la_etime.
     */
    public static String formatDateTime(Calendar mCalendar) {
        Date mTime = new Date(mCalendar.getTimeInMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(mTime);
    }

    /**
     * Kept in a field so that the resend triggered by its confirm button can dismiss it on
     * success.
     */
    DialogTitleAndMes  updateDialog;
    private void saveAuthorization(final boolean update) {
        // type is 1 when the time fields are visible, meaning the switch is off, and is sent as
        // la_type 2. Type 0 is sent as la_type 1 with fixed la_stime and la_etime values.
        int type = 0;
        if (effectiveLayout.getVisibility() == View.VISIBLE) {
            type = 1;
            if (TextUtils.isEmpty(startText.getText().toString())) {
                showToast(getStringByID(R.string.choosestartdate));
                return;
            }
            if (TextUtils.isEmpty(endText.getText().toString())) {
                showToast(getStringByID(R.string.chooseenddate));
                return;
            }
            // The check compares millis, not text, and equal start and end pass. Non-empty text
            // means the matching millis value is set, because only the date listeners write the
            // text, and each stores millis first.
            if (startMillis > endMillis) {
                showToast(getStringByID(R.string.startdatebigerenddate));
                return;
            }
        }
        String phone = phoneEdit.getText().toString();
        // An empty field fails here, and the 11-character limit matches the length filter set in
        // initView.
        if (TextUtils.isEmpty(phone) || phone.length() > 11) {
            showToast(getStringByID(R.string.phone_number_error));
            return;
        }
        final int authType = type;
        DialogProgress.showWithMessage(this, getStringByID(R.string.data_updata));

        Map<String, String> params = new HashMap<>();
        params.put("lock_id", lockBean.getLock_uid());
        params.put("la_phone", "" + phone);
        if (authType != 0) {
            params.put("la_type", "2");
            params.put("la_stime", startText.getText().toString());
            params.put("la_etime", endText.getText().toString());
        } else {
            params.put("la_type", "1");
            params.put("la_stime", "2018-1-1");
            params.put("la_etime", "2018-1-1");
        }
        // update is true only on the resend started from the 1095 dialog.
        if (update) {
            params.put("update_flag", "1");
        } else {
            params.put("update_flag", "0");
        }
        // The leading plus is stripped, so +60 is sent as 60.
        params.put("country_code", countryCodeView.getText().toString().replace("+",""));
        ZghlMClient.getInstance().okGoPOST(params, LockUrlConfig.getLockAuthUrl(), new ZghlStateListener() {

            @Override
            public void onError(int errrCode, String msg) {
                DialogProgress.dismissInstance();
                // Code 1095 opens a new confirm dialog each time. Confirming calls
                // saveAuthorization(true), which reads the form again and sends update_flag 1.
                // Other errors only show the server message.
                if(errrCode==1095){
                    updateDialog=new DialogTitleAndMes(AuthorizetonAddActivity.this);
                    updateDialog.showDialog();
                    updateDialog.setConfirmText(getStringByID(R.string.determine));
                    updateDialog.setTitleAndMessage(getStringByID(R.string.updateauthorization),getStringByID(R.string.whetherupdateauthorization));
                    updateDialog.setCallback(new DialogTitleAndMes.DialogDetCallback() {
                        @Override
                        public void confirm() {
                            saveAuthorization(true);
                        }
                    });
                }else{
                    showToast(msg);
                }
            }

            @Override
            public void onSuccess(int msgCode, String msg) {
                // The update dialog stays open during the resend and is closed here only in that
                // case.
                if(update&&updateDialog!=null){
                    updateDialog.dismiss();
                }
                DialogProgress.dismissInstance();
                showToast(getStringByID(R.string.add_success));
                EventBus.getDefault().post(new EventBusBean(0, 14006, ""));
                finish();
            }

        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_doorlockadd);
        setTitle(getString(R.string.authorization_add));
        lockBean = getIntent().getParcelableExtra("key");
    }

    @Override
    public void initView() {
        phoneEdit = (EditText) findViewById(R.id.fingadd_edit);
        // Caps the phone field at 11 characters, the same limit saveAuthorization checks.
        int maxLength = 11;
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        phoneEdit.setFilters(filters);
        // Limits the keyboard to digits.
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneEdit.setHint(getStringByID(R.string.phone_input));

        statusSwitch = (Switch) findViewById(R.id.fingadd_status);
        effectiveLayout = (LinearLayout) findViewById(R.id.fingadd_effective_lin);
        startButton = (DateTimeButton) findViewById(R.id.fingadd_effective_date_start);
        endButton = (DateTimeButton) findViewById(R.id.fingadd_effective_date_end);
        startText = (TextView) findViewById(R.id.fingadd_effective_tv_start);
        endText = (TextView) findViewById(R.id.fingadd_effective_tv_end);
        nameView = (TextView) findViewById(R.id.fingadd_name);
        countryCodeView=(TextView)findViewById(R.id.tv_country_code);
        countryCodeView.setOnClickListener(this);
        nameView.setText(getStringByID(R.string.phone));
        submitButton = (Button) findViewById(R.id.fingadd_btn);
        submitButton.setOnClickListener(this);
        statusSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isOpen) {
                // Switching on hides the time fields, which saveAuthorization reads as a permanent
                // authorization; switching off shows them for a time-limited one.
                if (isOpen) {
                    effectiveLayout.setVisibility(View.GONE);
                } else {
                    effectiveLayout.setVisibility(View.VISIBLE);
                }
            }

        });
        startButton.setonDateListener(new DateTimeButton.DateListener() {
            @Override
            public void getdate(Calendar cal) {
                // Millis are stored before the text, so non-empty start text in saveAuthorization
                // implies startMillis is set; the end listener below does the same.
                startMillis = cal.getTimeInMillis();
                String date = formatDateTime(cal);
                if (!TextUtils.isEmpty(date)) {
                    startText.setText(date);
                }
            }
        });

        endButton.setonDateListener(new DateTimeButton.DateListener() {
            @Override
            public void getdate(Calendar cal) {
                endMillis = cal.getTimeInMillis();
                String date = formatDateTime(cal);
                if (!TextUtils.isEmpty(date)) {
                    endText.setText(date);
                }
            }
        });
    }

    @Override
    public void initData() {

        // In debug builds the country code view is made visible and preset to +60.
        if (ZgAppConfig.debugEnabled) {
            countryCodeView.setText("+60");
            countryCodeView.setVisibility(View.VISIBLE);
        }
    }
    @Override

    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        switch (eventBusBean.getCode()) {
            case ZgUIEventConstants.EVENT_COUNTRY_CODE:
                // The event data is cast to int, so the sender must post an Integer. It is shown
                // with a plus sign, which saveAuthorization strips again.
                int country_code = (int) eventBusBean.getData();
                countryCodeView.setText("+"+country_code);
                break;
        }
    }
}
