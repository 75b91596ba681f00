/*
 * Shows a permission prompt that lists several permissions in a RecyclerView, each row with a
 * name, a hint and an open or closed state. showDialog passes the list to initView. initView sizes
 * the window, looks up the views, attaches an adapter chosen by the PERMISSION_GROUP_TYPE, and
 * wires the confirm button and close icon. Back presses and outside touches are disabled. Each
 * control dismisses the dialog and then calls confirm or onCancel on the callback.
 */
package com.fenlanor.openui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlanor.openui.R;
import com.fenlanor.openui.beans.PermissionData;
import com.fenlanor.openui.utils.AppUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 提示并列列表 dialog
 */
public class DialogPermissionGroup extends DialogBase implements View.OnClickListener {

    private TextView cameraButton;
    private ImageView cancelImage;
    private Activity activity;

    //权限组类型
    public enum PERMISSION_GROUP_TYPE {
        LINPHONE
    }

    private DialogPermissionGroup.PERMISSION_GROUP_TYPE type;

    private RecyclerView recyclerView;
    private DialogPermissionGroup.DialogCameraCallback callback;

    public DialogPermissionGroup(@NonNull Activity context, DialogPermissionGroup.PERMISSION_GROUP_TYPE type) {
        super(context);
        this.activity = context;
        this.type = type;
        setContentView(R.layout.dialog_permission_group,0);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
    }

    /**
     * The list is generic only in the signature, because the adapter casts every item; its
     * elements must be PermissionData.
     */
    private <T> void  initView(List<T> data) {

        //设置属性
        mParams.gravity = Gravity.CENTER;
        mParams.width = AppUtils.getScreenSize(activity, false).x - AppUtils.dp2px(30.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        mParams.dimAmount = 0.5f;
        mParams.windowAnimations = 0;  //设置窗口弹出动画

        //获取控件
        cameraButton = (TextView) findViewById(R.id.bt_dialog_camera);
        recyclerView = (RecyclerView) findViewById(R.id.recy_permisson);
        cancelImage = (ImageView) findViewById(R.id.img_cancal);
        // A vertical LinearLayoutManager is set before the adapter so the rows can be laid out.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        setupAdapter(data);

        //设置按钮监听事件
        cameraButton.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        mDialog.setOnDismissListener(this);
    }

    /**
     * Only LINPHONE attaches an adapter, so any other type leaves the list without one and shows
     * no rows.
     */
    private <T> void setupAdapter(List<T> data) {
        switch (type) {
            case LINPHONE:
                recyclerView.setAdapter(new CommonAdapter<T>(activity, R.layout.item_permission_request, data) {
                    @Override
                    protected void convert(ViewHolder holder, T t, int position) {
                        // This cast throws ClassCastException if the list holds anything other
                        // than PermissionData.
                        PermissionData permissionData = (PermissionData) t;
                        holder.setText(R.id.text_name, permissionData.getName());
                        holder.setText(R.id.text_hint, permissionData.getHint());
                        // An open permission shows the open label in grey, and a closed one shows
                        // the closed label in red.
                        if (permissionData.isOpen()) {
                            holder.setTextColor(R.id.text_is_open, activity.getResources().getColor(R.color.black_999));
                            holder.setText(R.id.text_is_open, activity.getString(R.string.system_noifi_state_open));
                        } else {
                            holder.setTextColor(R.id.text_is_open, activity.getResources().getColor(R.color.red2));
                            holder.setText(R.id.text_is_open, activity.getString(R.string.system_noifi_state_close));
                        }
                    }
                });
                break;
            default:
                break;
        }

    }


    /**
     * cameraButton is assigned in initView, so this works only after showDialog.
     */
    public void setButtonText(String text) {
        cameraButton.setText(text);
    }

    @Override
    public void cancel () {
        super.cancel();
    }

    public void setCallback (DialogPermissionGroup.DialogCameraCallback callback) {
        this.callback = callback;
    }

    public <T> void showDialog (List<T> data) {
        initView(data);
        show();
    }


    /**
     * callback is not null-checked, so it must be set before either control is clicked.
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

    public interface DialogCameraCallback {
        void onCancel ();
        void confirm ();
    }
}
