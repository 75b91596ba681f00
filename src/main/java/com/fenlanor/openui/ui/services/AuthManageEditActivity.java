/*
 * Edits one existing authorized person, whose record arrives as a serialized bean in the launching
 * intent along with an upper limit for the expiry date. initData writes the bean into the views
 * that initView looks up, so initView must run first. The user can change the name, ID card,
 * expiry date and face photo. Saving sends a string map through editOauth, and deleting goes
 * through a confirmation dialog to deleteOauth. Both successes post EVENT_AUTH_MANAGE on EventBus
 * and finish the screen. Results from the face screens come back as EventBus events and update the
 * shared bean.
 */
package com.fenlanor.openui.ui.services;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Paint;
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

import com.fenlanor.mclient.client.ZghlMClient;
import com.fenlanor.mclient.client.ZghlStateListener;
import com.fenlanor.openui.R;
import com.fenlanor.openui.ZgAppConfig;
import com.fenlanor.openui.ZgUIEventConstants;
import com.fenlanor.openui.base.BaseActivity;
import com.fenlanor.openui.beans.AuthManageBean;
import com.fenlanor.openui.beans.EventBusBean;
import com.fenlanor.openui.dialog.DialogPermission;
import com.fenlanor.openui.dialog.DialogProgress;
import com.fenlanor.openui.dialog.DialogTitleAndMes;
import com.fenlanor.openui.ui.main.UpdateFaceCameraActivity;
import com.fenlanor.openui.ui.mine.FacePhotoActivity;
import com.fenlanor.openui.utils.DateUtil;
import com.fenlanor.openui.utils.IntentUtils;
import com.fenlanor.openui.utils.PermissionUtil;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.UtilsTemp;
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
 * Every view click is handled by onClick through this single listener, which branches on the view
 * id.
 */
public class AuthManageEditActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private TextView rightBarText;


    private EditText nameEdit;
    private EditText phoneEdit;
    private ImageView phoneIcon;
    private ImageView phoneIconImage;
    private RelativeLayout identityLayout;
    private TextView identityText;
    private RelativeLayout dateLayout;
    private TextView dateText;
    private RelativeLayout faceLayout;
    private TextView faceNoText;
    private TextView faceHasText;
    private Button commitButton;
    /**
     * Holds the raw "accredit_expired" extra, which the date picker reads as a decimal count of
     * seconds since the epoch. It must parse as a long before the date dialog can open.
     */
    private String expiredTime = "";

    private EditText idCardEdit;
    /**
     * The record being edited. initData skips filling the views when it is null, but submitEdit,
     * deleteAuth and openFaceCapture all read it, so those paths need the "bean" extra.
     */
    private AuthManageBean.ListBean authBean;
    private String pendingText;
    private String pendingValue;
    private ArrayList<String> identityList;


    /**
     * submitEdit reads this text and falls back to the bean's own country code when it is empty.
     * initData fills it only when debugging is enabled.
     */
    private TextView countryCodeText;


    @Override
    public boolean hasEventBus() {
        return true;
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_authmanage_add);
        setTitle(getString(R.string.authmana_add));

        // Read here, before the views exist, because the date dialog later uses it as the picker's
        // maximum.
        expiredTime = getIntent().getStringExtra("accredit_expired");

        authBean = (AuthManageBean.ListBean) getIntent().getSerializableExtra("bean");
    }


    @Override
    public void initData() {
        identityList = new ArrayList<String>();
        identityList.add(getStringByID(R.string.owner_family));
        identityList.add(getStringByID(R.string.tenant));
        // Identity code "3" shows the owner-family label and "2" shows the tenant label; any other
        // code leaves the layout's text. The three trailing spaces are harmless because submitEdit
        // trims before comparing.
        if (authBean != null) {
            String idCard = authBean.getUser_id_card();
            if (!TextUtils.isEmpty(idCard)) {
                idCardEdit.setText(idCard);
            }
            // The date handler and submitEdit both parse this text with the pattern yyyy-MM-dd, so
            // formatDate's output must match that pattern for either to work.
            dateText.setText(UtilsTemp.formatDate(authBean.getUr_expired()));
            nameEdit.setText(authBean.getUser_name());
            phoneEdit.setText(authBean.getUser_phone());
            if (TextUtils.equals(authBean.getUr_identity(), "3")) {
                identityText.setText(getStringByID(R.string.owner_family) + "   ");
            } else if (TextUtils.equals(authBean.getUr_identity(), "2")) {
                identityText.setText(getStringByID(R.string.tenant) + "   ");
            }
            // A face with a non-empty uid counts as recorded. The same test in openFaceCapture
            // decides which face screen opens.
            if (authBean.getFace() != null && !TextUtils.isEmpty(authBean.getFace().getUid())) {
                faceNoText.setVisibility(View.GONE);
                faceHasText.setVisibility(View.VISIBLE);
            }
            // Only in debug builds is the country code shown, with a trailing icon; otherwise the
            // text stays as the layout sets it.
            if (ZgAppConfig.debugEnabled) {
                countryCodeText.setText("+" + authBean.getCountry_code());
                countryCodeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.genduo_icon, 0);
            }

        }
    }

    @Override
    public void initView() {
        titleLayout = (RelativeLayout) findViewById(R.id.title);
        titleLayout.setVisibility(View.VISIBLE);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        rightBarText = (TextView) findViewById(R.id.text_bar_right);
        rightBarText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        rightBarText.setOnClickListener(this);
        idCardEdit = (EditText) findViewById(R.id.authmana_edit_idcard);
        nameEdit = (EditText) findViewById(R.id.authmana_edit_name);
        nameEdit.addTextChangedListener(new EdittextWatcher());
        phoneEdit = (EditText) findViewById(R.id.authmana_edit_phone);
        phoneEdit.addTextChangedListener(new EdittextWatcher());
        // The phone number cannot be edited here, but submitEdit still sends its current text back
        // unchanged.
        phoneEdit.setEnabled(false);
        phoneIcon = (ImageView) findViewById(R.id.authmana_img_phone);
        phoneIconImage = (ImageView) findViewById(R.id.authmana_img_phone_img);
        phoneIconImage.setVisibility(View.GONE);
        phoneIcon.setOnClickListener(this);
        identityLayout = (RelativeLayout) findViewById(R.id.authmana_relat_lore_content);
        identityLayout.setOnClickListener(this);
        identityText = (TextView) findViewById(R.id.authmana_relat_lore_tv);
        // Removes every compound drawable from the identity row; its click branch in onClick does
        // nothing.
        identityText.setCompoundDrawables(null, null, null, null);
        dateLayout = (RelativeLayout) findViewById(R.id.authmana_relat_date);
        dateLayout.setOnClickListener(this);
        dateText = (TextView) findViewById(R.id.aauthmana_tv_date);
        faceLayout = (RelativeLayout) findViewById(R.id.authmana_relat_face);
        faceLayout.setOnClickListener(this);
        faceNoText = (TextView) findViewById(R.id.authmana_tv_face_no);
        faceHasText = (TextView) findViewById(R.id.authmana_tv_face_has);
        commitButton = (Button) findViewById(R.id.authmana_commit);
        countryCodeText = (TextView) findViewById(R.id.tv_country_code);
        countryCodeText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        commitButton.setText(getStringByID(R.string.ser_save));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the camera request returns, face capture opens without looking at resultCode.
        switch (requestCode) {
            case PermissionUtil.REQUEST_CAMERA:
                openFaceCapture();

                break;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks on the country code, role row and phone icon fall into empty branches and do
        // nothing.
        if (id == R.id.tv_country_code) {  //选择国家
        } else if (id == R.id.img_back) {
            this.finish();
        } else if (id == R.id.text_bar_right) { //删除
            showRemoveDialog();
        } else if (id == R.id.authmana_relat_lore_content) { //选择角色
        } else if (id == R.id.authmana_commit) {  //提交
            submitEdit();
        } else if (id == R.id.authmana_img_phone) {
        } else if (id == R.id.authmana_relat_date) { //选择日期

            // The current date text seeds the dialog. A month part of 05 becomes Calendar.MONTH 4,
            // and DatePickerDialog takes that same zero-based month.
            String nowTime = dateText.getText().toString().trim();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            //解析String类型的时间
            try {
                // An empty or malformed date text throws ParseException here, which is caught, so
                // no dialog appears.
                date = sdf.parse(nowTime);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);//之前修改日期
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH);
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this,
                        dateSetListener, year, monthOfYear, dayOfMonth);
                DatePicker dPicker = dialog.getDatePicker();
                // The earliest pick is the current moment, and the latest is the expiry seconds
                // times 1000; for example, 100 seconds becomes 100000 milliseconds.
                dPicker.setMinDate(System.currentTimeMillis());
                dPicker.setMaxDate(Long.parseLong(expiredTime) * 1000);//设置到期时间
                dialog.show();

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else if (id == R.id.authmana_relat_face) {

            // Without camera permission, the user sees a hint and face capture starts only from
            // the grant callback. With permission it opens at once.
            if (!ZGPermissionUtil.hasPermission(AuthManageEditActivity.this, Manifest.permission.CAMERA)) {

                ToastUtils.show(getStringByID(R.string.permission_dialog_hint_camera), Toast.LENGTH_LONG);

                PermissionUtil.getInstance().requestCamera(AuthManageEditActivity.this, new PermissionUtil.OnPermissionGranted() {
                    @Override
                    public void onGranted() {
                        openFaceCapture();
                    }
                });
            } else {
                openFaceCapture();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 确认提交编辑
     */
    private void submitEdit() {
        // The progress dialog shown here is dismissed in both the error and the success callback.
        DialogProgress.show(this);
        Map<String, String> map = new HashMap<String, String>();
        // Only an exact match with the owner-family label sends "3". Any other text, including an
        // empty one, sends "2".
        String rule = identityText.getText().toString().trim();
        if (TextUtils.equals(rule, getStringByID(R.string.owner_family))) {
            map.put("identity", "3");
        } else {
            map.put("identity", "2");
        }

        // Adds 86400 - 1 = 86399 seconds to the value DateUtil gives for the date text. If
        // DateUtil returns 1000, for example, the sent expiry is 87399.
        long updateTime = Long.parseLong(DateUtil.toUnixSeconds(dateText.getText().toString(), "yyyy-MM-dd")) + 24 * 60 * 60 - 1;

        map.put("expired", updateTime + "");
        map.put("phone", phoneEdit.getText().toString());

        String idCard = idCardEdit.getText().toString();
        // The ID card key is sent only when the field is non-empty, so clearing it omits the key
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(idCard)) {
            map.put("user_id_card", idCard);
        }

        map.put("user_name", nameEdit.getText().toString());

        String countryCode = countryCodeText.getText().toString();
        if (TextUtils.isEmpty(countryCode)) {
            map.put("country_code", authBean.getCountry_code());
        } else {
            // The displayed "+" prefix is stripped, so "+86" is sent as "86".
            map.put("country_code", countryCode.replace("+", ""));

        }


        // The bean's uid names the record; the map carries only the changed fields.
        ZghlMClient.getInstance().editOauth(authBean.getUid(), map, new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                DialogProgress.dismissInstance();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(int errorCode, String successMsg) {
                DialogProgress.dismissInstance();

                // Listeners on this event code are told the list changed before the screen closes.
                EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_AUTH_MANAGE, ""));//成功后发送消息
                showToast(getStringByID(R.string.save_succ));
                finish();
            }
        });


    }

    /**
     * Attached to both the name and phone fields; each finished edit re-runs updateCommitState.
     */
    private class EdittextWatcher implements TextWatcher {

        // 编辑框的内容发生改变之前的回调方法
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // 编辑框的内容正在发生改变时的回调方法 >>用户正在输入
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateCommitState();
        }

    }

    /**
     * Saving requires only the date, name and phone; the ID card is optional. The date text has no
     * watcher, so picking a date does not re-run this check.
     */
    private void updateCommitState() {
        if (TextUtils.isEmpty(dateText.getText().toString())
                || TextUtils.isEmpty(nameEdit.getText().toString())
                || TextUtils.isEmpty(phoneEdit.getText().toString())) {
            commitButton.setBackgroundResource(R.drawable.apply_key_add_commit_shape);
            commitButton.setClickable(false);
        } else {
            commitButton.setBackgroundResource(R.drawable.btn_next);
            commitButton.setClickable(true);
        }
    }

    /**
     * 日期时间选择监听
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, so 1 is added. A month or day that has one digit
            // gets a leading zero; monthOfYear 2 with day 7 gives "-03-07".
            int month = monthOfYear + 1;
            String monthStr = "";
            String dayStr = "";
            if (("" + month).length() == 1) {
                monthStr = "0" + month;
            } else {
                monthStr = "" + month;
            }
            if (("" + dayOfMonth).length() == 1) {
                dayStr = "0" + dayOfMonth;
            } else {
                dayStr = "" + dayOfMonth;
            }
            // Builds the yyyy-MM-dd form that both the next dialog opening and submitEdit parse.
            String end = "" + year + "-" + monthStr + "-" + dayStr;
            dateText.setText(end);
        }

    };

    /**
     * 删除授权人
     */
    private void deleteAuth() {

        DialogProgress.show(this);
        // Deletes by the bean's uid. The progress dialog is dismissed on both outcomes, and
        // success notifies listeners as submitEdit does.
        ZghlMClient.getInstance().deleteOauth(authBean.getUid(), new ZghlStateListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                removeDialog.dismiss();
                DialogProgress.dismissInstance();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(int errorCode, String successMsg) {
                DialogProgress.dismissInstance();

                EventBus.getDefault().post(new EventBusBean(0, ZgUIEventConstants.EVENT_AUTH_MANAGE, ""));//成功后发送消息
                showToast(getStringByID(R.string.deletesucc));

                finish();
            }
        });

    }

    /**
     * Created lazily on the first delete request and reused after that, so the callback is wired
     * only once.
     */
    DialogTitleAndMes removeDialog;

    private void showRemoveDialog() {

        if (removeDialog == null) {
            removeDialog = new DialogTitleAndMes(this);
            removeDialog.setConfirmText(getStringByID(R.string.removeauthorization));
            String title = getStringByID(R.string.removeauthorization);
            String mes = getStringByID(R.string.removeauthorization_mes);
            removeDialog.setTitleAndMessage(title, mes);
            removeDialog.setCallback(new DialogTitleAndMes.DialogDetCallback() {
                @Override
                public void confirm() {
                    // The confirmation dialog closes before the delete request starts, so only the
                    // progress dialog shows while it runs.
                    removeDialog.dismiss();// 删除
                    deleteAuth();
                }
            });
        }
        removeDialog.showDialog();
    }

    /**
     * 打开face 拍照
     */
    private void openFaceCapture() {
        // With no recorded face, the camera screen opens with cameratype 2 and the uid. Otherwise
        // the photo screen gets the existing face's time, source and image URL.
        if (authBean.getFace() == null || TextUtils.isEmpty(authBean.getFace().getUid())) {
            Intent intent = new Intent(AuthManageEditActivity.this, UpdateFaceCameraActivity.class);
            intent.putExtra("cameratype", 2);
            intent.putExtra("uid", authBean.getUid());
            startActivity(intent);
        } else {
            Intent intent = new Intent(AuthManageEditActivity.this, FacePhotoActivity.class);
            intent.putExtra("isauthmangeedit", true);
            AuthManageBean.ListBean.FaceBean beanFace = authBean.getFace();

            intent.putExtra("uid", authBean.getUid());
            intent.putExtra("update_time", beanFace.getUpdate_time());
            intent.putExtra("source", beanFace.getSource());
            intent.putExtra("photo_url", beanFace.getFace_image());
            startActivity(intent);

        }
    }

    /**
     * Runs on the main thread because both branches touch views or dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusBean eventBusBean) {
        switch (eventBusBean.getCode()) {

            case ZgUIEventConstants.EVENT_AUTH_MANAGE_FACEID:
                // Storing the face in the bean sends the next openFaceCapture call to the photo
                // screen instead of the camera.
                AuthManageBean.ListBean.FaceBean face = (AuthManageBean.ListBean.FaceBean) eventBusBean.getData();
                if (face != null) {
                    faceNoText.setVisibility(View.GONE);
                    faceHasText.setVisibility(View.VISIBLE);
                    authBean.setFace(face);
                }
                break;

            case ZgUIEventConstants.EVENT_AUTH_PHOTOFAIL:
                // A failed photo shows a camera-permission dialog. Confirming opens the app's
                // permission settings, and cancelling does nothing.
                DialogPermission dialogPermission = new DialogPermission(AuthManageEditActivity.this, DialogPermission.PERMISSION_TYPE.CAMERA_PHOTO);
                dialogPermission.setCallback(new DialogPermission.DialogCameraCallback() {
                    @Override
                    public void confirm() {
                        IntentUtils.openPermissionSetting(AuthManageEditActivity.this, 0);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialogPermission.showDialog();
                break;
        }
    }

}
