/*
 * Shows a permission prompt whose icon, title and hint depend on the PERMISSION_TYPE given to the
 * constructor. showDialog looks up the views, lets updateContent fill them for that type, wires a
 * confirm button and a close icon, and then shows the dialog. Back presses and outside touches are
 * disabled, so those two controls are the user's way out. Each control dismisses the dialog and
 * then calls confirm or onCancel on the DialogCameraCallback.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlanor.openui.R;
import com.fenlanor.openui.utils.AppUtils;

/**
 * 提示  dialog
 */
public class DialogPermission extends DialogBase implements View.OnClickListener {

    private TextView cameraButton;
    private ImageView cancelImage;
    private Activity activity;

    //权限类型
    public enum PERMISSION_TYPE {
        //摄像头权限
        CAMERA,
        //摄像头、相册权限
        CAMERA_PHOTO,
        //通讯录
        CONTACTS,
        //联系人、短信
        CONTACTS_SMS,
        //短信权限
        SMS,
        LOCAL_PHONE,
        //存储
        STORAGE,
        //定位
        LOCAL
    }

    private PERMISSION_TYPE type;

    private TextView hintText;
    private TextView nameText;
    private ImageView logoImage;
    private DialogCameraCallback callback;

    public DialogPermission(@NonNull Activity context, PERMISSION_TYPE type) {
        super(context);
        this.activity = context;
        this.type = type;
        setContentView(R.layout.dialog_camera,0);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    /**
     * Writes only what differs from the layout. CAMERA and CAMERA_PHOTO change just the hint and
     * keep the layout's own icon and title. The other listed types set icon, title and hint, and
     * LOCAL_PHONE also relabels the button.
     */
    private void updateContent () {
        switch (type) {
            case CAMERA_PHOTO:
                hintText.setText(R.string.permission_dialog_hint_camera);
                break;
            case CAMERA:
                hintText.setText(R.string.permission_dialog_hint_qr);
                break;
            case SMS:
                logoImage.setBackgroundResource(R.drawable.tanchuan_quanxian_xingxi);
                nameText.setText(R.string.permission_dialog_title_sms);
                hintText.setText(R.string.permission_dialog_hint_sms);
                break;
            case CONTACTS_SMS:
                logoImage.setBackgroundResource(R.drawable.authority_contacts_icon);
                nameText.setText(R.string.permission_dialog_title_contacts);
                hintText.setText(R.string.permission_dialog_hint_contacts);
                break;
            case CONTACTS:
                logoImage.setBackgroundResource(R.drawable.authority_contacts_icon);
                nameText.setText(R.string.permission_dialog_title_contacts);
                // CONTACTS reuses the icon and title of CONTACTS_SMS and differs only in its hint.
                hintText.setText(R.string.permission_dialog_hint_localphone);
                break;
            case LOCAL:
                logoImage.setBackgroundResource(R.drawable.tanchuan_quanxian_weizhi);
                nameText.setText(R.string.permission_dialog_title_location);
                hintText.setText(R.string.permission_dialog_hint_fingerprint);
                break;
            case STORAGE:
                logoImage.setBackgroundResource(R.drawable.tanchuan_quanxian_cuncun);
                nameText.setText(R.string.permission_dialog_title_storage);
                hintText.setText(R.string.permission_dialog_hint_download);
                break;
            case LOCAL_PHONE:
                logoImage.setBackgroundResource(R.drawable.local_phone_icon);
                cameraButton.setText(R.string.storage);
                nameText.setText(R.string.permission_dialog_title_localphone);
                hintText.setText(R.string.permission_dialog_hint_localphone2);
                break;
            default:
                break;
        }
    }

    private void initView() {

        //设置属性
        mParams.gravity = Gravity.CENTER;
        // Only 30 dp is taken off the screen width here, so this dialog is wider than the ones in
        // this package that use a 60 dp margin.
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(30.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;  //设置窗口弹出动画

        //获取控件
        cameraButton = (TextView) findViewById(R.id.bt_dialog_camera);
        logoImage = (ImageView) findViewById(R.id.img_permission_logo);
        nameText = (TextView) findViewById(R.id.tv_permission_name);
        hintText = (TextView) findViewById(R.id.tv_permission_hint);
        cancelImage = (ImageView) findViewById(R.id.img_cancal);


        // Runs after every view has been looked up, because each case writes into those views.
        updateContent();

        //设置按钮监听事件
        cameraButton.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }


    /**
     * cameraButton exists only after showDialog. A text set afterwards replaces the LOCAL_PHONE
     * label that updateContent wrote.
     */
    public void setButtonText(String text) {
        cameraButton.setText(text);
    }

    public void setCallback (DialogCameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public void cancel () {
        super.cancel();
    }

    /**
     * callback is used without a null check, so it must be set before either control is clicked.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_dialog_camera) {
            dismiss();
            callback.confirm();
        } else if (id == R.id.img_cancal) {
            dismiss();
            callback.onCancel();
        }
    }


    public void showDialog () {
        initView();
        show();
    }

    public interface DialogCameraCallback {
        void onCancel ();
        void confirm ();
    }
}
