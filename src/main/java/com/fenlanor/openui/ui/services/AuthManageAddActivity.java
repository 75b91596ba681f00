/*
 * Runs a form screen that adds an authorization for a person: an identity chosen from two options,
 * an expiry date, a name, a phone number (typed or picked from contacts), an optional ID card, a
 * country code and an optional face image path. setRootView reads the upper expiry bound from the
 * intent, initView binds views and listeners, and initData fills in defaults. Edits to the name
 * and phone enable the commit button. Commit first calls checkOauth and then addOauth, possibly
 * after a confirm dialog. The face image path, the country code and camera failures arrive as
 * EventBus events from other screens and are handled in onEventMainThread.
 */
package com.fenlanor.openui.ui.services;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.qqtheme.framework.picker.OptionPicker;

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.mclient.client.utils.NetDataFormat;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseTitleActivity;
import com.fenlanor.openui.beans.AuthCheckBean;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogPermission;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.ui.main.CountryCodeActivity;
import com.fenlanor.openui.ui.main.UpdateFaceCameraActivity;
import com.fenlanor.openui.utils.DateUtil;
import com.fenlanor.openui.utils.IntentUtils;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 授权管理-添加授权
 */
public class AuthManageAddActivity extends BaseTitleActivity implements View.OnClickListener {
    private RelativeLayout loreContent;
    private TextView loreText;
    private RelativeLayout dateContent;
    private TextView dateText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText idCardEdit;
    private RelativeLayout faceContent;
    private TextView faceNoText;
    private TextView faceHasText;
    private Button commitButton;
    private ImageView phoneIcon;
    /**
     * Expiry limit in Unix seconds, taken from the "accredit_expired" extra; it is read with
     * Long.parseLong in initData and in the date picker, so it must hold a decimal number.
     */
    private String expiredTimestamp = "";
    /**
     * Stays empty until an EVENT_AUTH_MANAGE_FACEID event supplies a path; it is sent as
     * face_image only when non-empty.
     */
    private String faceImagePath = "";
    /**
     * Index 0 is the owner/family text and index 1 the tenant text; submitAuthorization maps the
     * chosen text back to identity codes "3" or "2".
     */
    private ArrayList<String> identityOptions;

    private TextView countryCodeText;
    /**
     * Filled from the picked contact in onActivityResult before being copied into the name and
     * phone fields.
     */
    private String phoneNumber/*选择之后获取的手机号*/, contactName/*获取的联系人姓名*/;
    /**
     * Request code for the contact picker, matched against requestCode in onActivityResult.
     */
    public static int requestContact = 12;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_authmanage_add);
        setTitle(getString(R.string.authmana_add));
        // Must be read here, before initData parses it to choose the default date.
        expiredTimestamp = getIntent().getStringExtra("accredit_expired");
    }

    @Override
    public void initView() {
        idCardEdit = findViewById(R.id.authmana_edit_idcard);
        nameEdit = findViewById(R.id.authmana_edit_name);
        // The name and phone fields share the same watcher type, so each edit re-evaluates the
        // commit button; the ID card field has no watcher and never affects it.
        nameEdit.addTextChangedListener(new EdittextWatcher());
        phoneEdit = findViewById(R.id.authmana_edit_phone);
        phoneEdit.addTextChangedListener(new EdittextWatcher());
        phoneIcon = findViewById(R.id.authmana_img_phone);
        phoneIcon.setOnClickListener(this);

        loreContent = findViewById(R.id.authmana_relat_lore_content);
        loreContent.setOnClickListener(this);
        loreText = findViewById(R.id.authmana_relat_lore_tv);

        dateContent = findViewById(R.id.authmana_relat_date);
        dateContent.setOnClickListener(this);
        dateText = findViewById(R.id.aauthmana_tv_date);

        faceContent = findViewById(R.id.authmana_relat_face);
        faceContent.setOnClickListener(this);
        faceNoText = findViewById(R.id.authmana_tv_face_no);
        faceHasText = findViewById(R.id.authmana_tv_face_has);

        // Its text carries a leading "+", which submitAuthorization strips before sending.
        countryCodeText = findViewById(R.id.tv_country_code);
        countryCodeText.setOnClickListener(this);

        commitButton = findViewById(R.id.authmana_commit);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // In debug builds the country code starts as "+60" and shows an arrow drawable.
        if (ZgAppConfig.debugEnabled) {
            countryCodeText.setText("+60");
            countryCodeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.genduo_icon, 0);
        }

        identityOptions = new ArrayList<>();
        identityOptions.add(getStringByID(R.string.owner_family));
        identityOptions.add(getStringByID(R.string.tenant));

        // Default expiry is one year from now with hour, minute and second set to zero, compared
        // in seconds against the limit; the earlier date is shown. If the limit is six months
        // away, the limit's date is shown; if it is three years away, the one-year date is shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        //1年后的时间戳/1000小于默认时间则默认时间就是1年后
        if ((calendar.getTimeInMillis() / 1000) < Long.parseLong(expiredTimestamp)) {
            dateText.setText(simpleDateFormat.format(calendar.getTime()));
        } else {
            //否则取授权失效时间
            dateText.setText(simpleDateFormat.format(Long.parseLong(expiredTimestamp) * 1000));
        }
    }

    /**
     * Builds "yyyy-MM-dd" by hand with zero padding; for example month index 2 and day 5 become
     * "03" and "05".
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {//点击确定后的回调
            String month = (mMonth + 1) + "";//因为系统月份记数是从0开始，所以要+1
            if ((month + "").length() == 1) month = "0" + month;
            String day = (mDay + "");
            if ((day + "").length() == 1) day = "0" + day;
            dateText.setText(mYear + "-" + month + "-" + day);
        }
    };

    //授权管理添加提交
    private void submitAuthorization() {
        DialogProgress.show(this);
        Map<String, String> params = new HashMap<>();
        // Only the exact owner/family text maps to identity "3"; any other text, including the
        // tenant option, sends "2".
        if (TextUtils.equals(loreText.getText().toString(), getStringByID(R.string.owner_family))) {
            params.put("identity", "3");
        } else {
            params.put("identity", "2");
        }
        String date = dateText.getText().toString();
        // The shown "yyyy-MM-dd" date becomes Unix seconds through DateUtil, so the expiry sent is
        // a whole-day value.
        long unixSeconds = Long.parseLong(DateUtil.toUnixSeconds(date, "yyyy-MM-dd"));
        params.put("expired", unixSeconds + "");
        params.put("phone", phoneEdit.getText().toString());
        String tempEdit = idCardEdit.getText().toString();
        // The ID card is optional and the key is left out when the field is empty.
        if (!TextUtils.isEmpty(tempEdit))
            params.put("user_id_card", tempEdit);
        params.put("user_name", nameEdit.getText().toString());
        String countryCodeString = countryCodeText.getText().toString();
        // An empty country label falls back to "86"; otherwise "+60" becomes "60".
        if (TextUtils.isEmpty(countryCodeString)) {
            params.put("country_code", "86");
        } else {
            String countryCode = countryCodeString.replace("+", "");
            params.put("country_code", countryCode);
        }
        if (!TextUtils.isEmpty(this.faceImagePath)) {
            params.put("face_image", this.faceImagePath);
        }
        ZghlMClient.getInstance().addOauth(params, new ZghlStateListener() {
            @Override
            public void onError(int code, String error) {
                DialogProgress.dismissInstance();
                showToast(error);
            }

            @Override
            public void onSuccess(int code, String data) {
                DialogProgress.dismissInstance();
                EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_AUTH_MANAGE, ""));
                showToast(getStringByID(R.string.save_succ));
                finish();
            }
        });
    }

    /**
     * Asks the server whether the phone number is already authorized. On "N" it submits straight
     * away; for any other value it shows a confirm dialog and submits only after confirmation. The
     * progress dialog is dismissed before either branch continues.
     */
    private void checkAuthorization() {
        DialogProgress.show(this);
        ZghlMClient.getInstance().checkOauth(phoneEdit.getText().toString(), new ZghlStateListener() {
            @Override
            public void onError(int code, String error) {
                DialogProgress.dismissInstance();
                showToast(error);
            }

            @Override
            public void onSuccess(int code, String data) {
                AuthCheckBean authCheckBean = NetDataFormat.getDataByT(AuthCheckBean.class, data);
                DialogProgress.dismissInstance();
                if (TextUtils.equals("N", authCheckBean.getIs_oauth())) {
                    submitAuthorization();
                } else {
                    // Kept in the field so the anonymous callback can dismiss it on confirm.
                    dialog = new DialogTitleAndMes(AuthManageAddActivity.this);
                    dialog.showDialog();
                    dialog.setConfirmText(getStringByID(R.string.determine));
                    dialog.setTitleAndMessage(getStringByID(R.string.updateauthorization), getStringByID(R.string.updateauthorization_mes));
                    dialog.setCallback(new DialogTitleAndMes.DialogDetCallback() {

                        @Override
                        public void confirm() {
                            dialog.dismiss();
                            submitAuthorization();
                        }
                    });
                }
            }
        });
    }

    //显示选择关系的弹窗
    private void showIdentityPicker() {
        // Shows a custom header whose cancel button just closes the picker and whose OK button
        // copies the selected option into loreText. The first option is preselected and scrolling
        // does not wrap around.
        View topView = View.inflate(this, R.layout.apply_key_lore_dialog_head, null);
        OptionPicker picker = new OptionPicker(this, identityOptions);
        topView.findViewById(R.id.apply_key_add_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });
        topView.findViewById(R.id.apply_key_add_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loreText.setText(picker.getSelectedItem());
                picker.dismiss();
            }
        });
        picker.setHeaderView(topView);
        picker.setCanceledOnTouchOutside(false);
        picker.setDividerVisible(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setTextSize(16);
        picker.setTextColor(getResources().getColor(R.color.black_333));
        picker.setTopLineColor(getResources().getColor(R.color.gray_e7));
        picker.setHeight(620);
        picker.show();
    }

    /*---------------------------------------UI事件-----------------------------------------------*/
    @Override
    public void onClick(View view) {
        // Dispatches clicks by view id.
        int id = view.getId();
        if (id == R.id.tv_country_code) {
            startAct(CountryCodeActivity.class);
        } else if (id == R.id.authmana_relat_lore_content) {
            showIdentityPicker();
        } else if (id == R.id.authmana_commit) {
            checkAuthorization();
        } else if (id == R.id.authmana_img_phone) {
            // With contact permission granted, it opens the system contact picker; the result
            // comes back to onActivityResult under requestContact.
            if (ZGPermissionUtil.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
                Intent intent1 = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent1, requestContact);
            } else {
                PermissionUtil.getInstance().requestContactsForSms(this);
            }
        } else if (id == R.id.authmana_relat_date) {
            // Seeds the dialog with the currently shown date. Selection is limited to the range
            // from now to the expiry limit, whose seconds are converted to milliseconds. If the
            // text does not parse, the stack trace is printed and no dialog appears.
            String date = dateText.getText().toString().trim();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date parse = simpleDateFormat.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parse);
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(AuthManageAddActivity.this, dateSetListener,
                        mYear, mMonth, mDay);
                DatePicker datePicker = datePickerDialog.getDatePicker();
                datePicker.setMinDate(System.currentTimeMillis());
                datePicker.setMaxDate(Long.parseLong(expiredTimestamp) * 1000);
                datePickerDialog.show();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.authmana_relat_face) {
            // Opens the face camera in mode 1 when camera permission is present; otherwise it
            // shows a hint toast, requests permission and opens the same screen from onGranted.
            if (ZGPermissionUtil.hasPermission(AuthManageAddActivity.this, Manifest.permission.CAMERA)) {
                Intent intent = new Intent(AuthManageAddActivity.this, UpdateFaceCameraActivity.class);
                intent.putExtra("cameratype", 1);
                startActivity(intent);
            } else {
                ToastUtils.showWithDuration(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);
                PermissionUtil.getInstance().requestCamera(AuthManageAddActivity.this, new PermissionUtil.OnPermissionGranted() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(AuthManageAddActivity.this, UpdateFaceCameraActivity.class);
                        intent.putExtra("cameratype", 1);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the camera permission request opens the face camera in mode 1 whatever the
        // resultCode.
        if (requestCode == PermissionUtil.REQUEST_CAMERA) {
            //带cattype直接进入人脸注册
            Intent intent = new Intent(this, UpdateFaceCameraActivity.class);
            intent.putExtra("cameratype", 1);
            startActivity(intent);
        } else {
            //选择手机联系人填充到输入框
            if (resultCode == RESULT_OK && requestCode == requestContact) {
                try {
                    ContentResolver contentResolver = getContentResolver();
                    Cursor cursor = contentResolver.query(data.getData(), null, null, null, null);
                    cursor.moveToFirst();
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    while (phoneCursor.moveToNext()) {
                        phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneNumber = phoneNumber.replaceAll(" ", "");
                        phoneNumber = phoneNumber.replaceAll("-", "");
                        if (phoneNumber.length() <= 11) {
                            if (!TextUtils.isEmpty(contactName))
                                nameEdit.setText(contactName);
                            if (!TextUtils.isEmpty(phoneNumber))
                                phoneEdit.setText(phoneNumber);
                        } else {
                            ToastUtils.show(getStringByID(R.string.choose11phone));
                        }
                    }
                } catch (Exception e) {
                    DialogPermission dialogPermission = new DialogPermission(AuthManageAddActivity.this, DialogPermission.PERMISSION_TYPE.CONTACTS_SMS);
                    dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {

                        @Override
                        public void confirm() {
                            IntentUtils.openAppSettings(AuthManageAddActivity.this, 88);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialogPermission.showDialog();
                }
            }
        }
    }

    /**
     * Only afterTextChanged does work, so the button state is rechecked once per edit.
     */
    private class EdittextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCommitState();
        }
    }

    /*
    全部编辑完后下一步按钮可点击
     */
    private void updateCommitState() {
        String phoneString = phoneEdit.getText().toString();
        if (ZgAppConfig.debugEnabled) {
            if (!TextUtils.isEmpty(dateText.getText().toString()) &&
                    !TextUtils.isEmpty(nameEdit.getText().toString()) &&
                    !TextUtils.isEmpty(phoneString) && phoneString.length() >= 8) {
                commitButton.setBackgroundResource(R.drawable.btn_next);
                commitButton.setClickable(true);
            } else {
                commitButton.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
                commitButton.setClickable(false);
            }
        } else {
            if (!TextUtils.isEmpty(dateText.getText().toString()) &&
                    !TextUtils.isEmpty(nameEdit.getText().toString()) &&
                    !TextUtils.isEmpty(phoneEdit.getText().toString()) &&
                    phoneString.length() == 11 && phoneString.startsWith("1")) {
                commitButton.setBackgroundResource(R.drawable.btn_next);
                commitButton.setClickable(true);
            } else {
                commitButton.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
                commitButton.setClickable(false);
            }
        }
    }

    DialogTitleAndMes dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean event) {
        switch (event.getCode()) {
            case ZgUIEventConstants.EVENT_AUTH_MANAGE_FACEID:
                this.faceImagePath = ((String) event.getData());
                if (!TextUtils.isEmpty(this.faceImagePath)) {
                    this.faceNoText.setVisibility(View.GONE);
                    this.faceHasText.setVisibility(View.VISIBLE);
                }
                break;
            case ZgUIEventConstants.EVENT_AUTH_PHOTOFAIL:
                DialogPermission dialogCameraTips = new DialogPermission(AuthManageAddActivity.this, DialogPermission.PERMISSION_TYPE.CAMERA_PHOTO);
                dialogCameraTips.setCallback(new DialogPermission.DialogCameraCallback() {

                    @Override
                    public void confirm() {
                        IntentUtils.openAppSettings(AuthManageAddActivity.this, 0);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogCameraTips.showDialog();
                break;
            case ZgUIEventConstants.EVENT_COUNTRY_CODE:
                int mData = (int) event.getData();
                countryCodeText.setText("+" + mData);
                break;
        }
    }

    @Override
    public boolean hasEventBus() {
        return true;
    }
}
