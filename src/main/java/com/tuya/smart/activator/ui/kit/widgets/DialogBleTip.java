/*
 * Shows a bottom-anchored dialog with a row for the Bluetooth permission, which leads to settings,
 * a row for turning Bluetooth on, and a close button. The constructor builds the views at once.
 * The owner then calls updateBlueState, or updateView with a state code, to set each row's text,
 * icon, color, clickability and visibility. Row clicks act through the hosting fragment: the
 * Bluetooth row calls BLEUtil with REQUEST_OPEN_BLE, and the settings row asks AutoScanUIUtil to
 * open settings. Close reports onBtnCancelClick before dismissing.
 */
package com.tuya.smart.activator.ui.kit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.utils.AutoScanUIUtil;
import com.tuya.smart.activator.ui.kit.utils.PermissionAndReciverUtil;
import com.tuya.smart.activator.ui.kit.utils.PermissionUtil;
import com.tuya.smart.uispecs.component.util.Utils;
import com.tuya.smart.utils.BLEUtil;
import com.syteno.stencil.utils.PadUtil;

/**
 * 描述:蓝牙权限及蓝牙开启状态的提示弹窗.
 */
public class DialogBleTip extends Dialog {
    private LinearLayout llOpenBlue;
    private TextView tvBluePermissionState;
    private ImageView imgBlue;
    private ImageView imgOpenBlue;
    private TextView tvOpenBlue;
    private ImageView ivGoSetting;
    private LinearLayout llGoSetting;
    private TextView tvGoSetting;
    private ImageView ivClose;

    private OnDialogClickListener mListener;

    private Context context;
    /**
     * Supplies the activity and context for clicks and state updates, so it must be attached to an
     * activity while the dialog is in use.
     */
    private Fragment fragment;
    /**
     * Request code handed to BLEUtil.checkBLEEnabled together with the fragment's activity.
     */
    public static final int REQUEST_OPEN_BLE = 273;
    public static final int REQUEST_BLE_PERMISSION = 274;

    public DialogBleTip(@NonNull Context context, Fragment fragment) {
        super(context);
        this.context =context;
        this.fragment =fragment;
        initView(context);
    }

    private void onOpenBlueClick(View view) {
        openDeviceBlue();
    }

    private void onGoSettingClick(View view) {
        requestBluePermission();
    }

    private void checkAndroid12Blue() {
        // From Android 12 (API 31), Bluetooth scanning falls under the Nearby devices permission,
        // so the permission row's text and icon are swapped to name that permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            tvBluePermissionState.setText(context.getString(R.string.ty_activator_allow_nearby_devices_permission));
            imgBlue.setImageResource(R.drawable.ty_activator_near_device_permission);
        }
    }

    private void onCloseClick(View view) {
        if (mListener != null) {
            mListener.onBtnCancelClick();
        }
        dismiss();
    }

    private void openDeviceBlue() {
        boolean isBleSupported = PermissionUtil.isBleSupported(fragment.getContext());
        // On a device without BLE support, tapping the Bluetooth row does nothing.
        if (isBleSupported) {
            BLEUtil.checkBLEEnabled(fragment.getActivity(), REQUEST_OPEN_BLE);
        }
    }

    private void requestBluePermission() {
        AutoScanUIUtil.getInstance().openSetting(fragment.getActivity());
    }
    
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
        // Inflating with a null parent gives the root no layout params, so a full-width,
        // wrap-height set is built as the default.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // On tablets, the card gets a 20 dp bottom margin and a centered-dialog background.
        if (PadUtil.isPad()) {
            layoutParams.bottomMargin = Utils.convertDpToPixel(context, 20f);
            view.setBackgroundResource(R.drawable.uispecs_bg_dialog_center);
        }
        setContentView(view);
        if (PadUtil.isPad()) {
            // The width comes from element 0 of the PadUtil popup size; the height stays
            // wrap-content.
            int[] padPopupSizeSpec = PadUtil.getPadPopupSizeSpec(context);
            getWindow().setLayout(padPopupSizeSpec[0], ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A transparent window background lets the layout's own background and shape show, and
        // bottom gravity makes the dialog sit like a bottom sheet.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tvBluePermissionState = (TextView) findViewById(R.id.tv_blue_permission_state);
        imgBlue = findViewById(R.id.img_blue_permission);
        imgOpenBlue = findViewById(R.id.iv_open_blue);
        tvOpenBlue = findViewById(R.id.tv_open_blue);
        tvGoSetting = findViewById(R.id.tvGoSetting);
        ivGoSetting = findViewById(R.id.ivGoSetting);
        ivClose = findViewById(R.id.iv_close);
        llGoSetting = findViewById(R.id.llGoSetting);
        llOpenBlue = findViewById(R.id.ll_open_blue);
        // Must run after the lookups above, because it writes into tvBluePermissionState and
        // imgBlue.
        checkAndroid12Blue();
        // Attaching a click listener marks a row clickable. The later setClickable(false) in
        // updateView is what disables a row, so re-attaching a listener afterwards would enable it
        // again.
        llOpenBlue.setOnClickListener(view1 -> {
            this.onOpenBlueClick(view1);
        });
        llGoSetting.setOnClickListener(view1 -> {
            this.onGoSettingClick(view1);
        });
        ivClose.setOnClickListener(view1 -> {
            this.onCloseClick(view1);
        });
    }

    public interface OnDialogClickListener {
        void onBtnOkClick();

        void onBtnCancelClick();

    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 更新蓝牙权限状态
     */
    public void updateBlueState() {
        // Fragment.getContext() is null once the fragment is detached, and updateView then returns
        // without touching the views.
        int state = PermissionAndReciverUtil.getBleState(fragment.getActivity());
        updateView(fragment.getContext(), state);
    }
    /**
     * 根据蓝牙状态更新视图.
     */
    public void updateView(Context context, int state) {
        if (context == null) {
            return;
        }
        // All four labels are resolved on each call from the passed context.
        String go_privacy_set = context.getString(R.string.ty_geofence_privacy_set);
        String ty_activator_bleLimit_open = context.getString(R.string.ty_activator_bleLimit_open);
        String ty_activator_go_open = context.getString(R.string.ty_activator_go_open);
        String ty_activator_opened = context.getString(R.string.ty_activator_opened);
        // Only state 0 hides the Bluetooth row, so every other handled state sets it visible
        // again. Example: for state 3, the settings row shows the permission as granted with a
        // grey check and cannot be clicked, while the Bluetooth row shows the open prompt with an
        // arrow and can be clicked.
        switch (state) {
            // 前往设置可点击，隐藏开启蓝牙
            case 0:
                tvGoSetting.setText(go_privacy_set);
                tvGoSetting.setTextColor(context.getResources().getColor(R.color.ty_theme_color_m4));
                ivGoSetting.setImageResource(R.drawable.ty_activator_blelimit_arrow);
                llGoSetting.setClickable(true);
                llOpenBlue.setVisibility(View.GONE);
                break;
            // 前往设置可点击，蓝牙已开启（不可点击）
            case 1:
                tvGoSetting.setText(go_privacy_set);
                tvGoSetting.setTextColor(context.getResources().getColor(R.color.ty_theme_color_m4));
                ivGoSetting.setImageResource(R.drawable.ty_activator_blelimit_arrow);
                llGoSetting.setClickable(true);
                tvOpenBlue.setText(ty_activator_opened);
                tvOpenBlue.setTextColor(context.getResources().getColor(R.color.ty_theme_color_b4_n3));
                imgOpenBlue.setImageResource(R.drawable.ty_activator_bleenable);
                llOpenBlue.setClickable(false);
                llOpenBlue.setVisibility(View.VISIBLE);
                break;
            // 权限已开启（灰勾），前往开启蓝牙（可点击）
            case 3:
                tvGoSetting.setText(ty_activator_bleLimit_open);
                tvGoSetting.setTextColor(context.getResources().getColor(R.color.ty_theme_color_b4_n3));
                ivGoSetting.setImageResource(R.drawable.ty_activator_bleenable);
                llGoSetting.setClickable(false);
                tvOpenBlue.setText(ty_activator_go_open);
                tvOpenBlue.setTextColor(context.getResources().getColor(R.color.ty_theme_color_m4));
                imgOpenBlue.setImageResource(R.drawable.ty_activator_blelimit_arrow);
                llOpenBlue.setClickable(true);
                llOpenBlue.setVisibility(View.VISIBLE);
                break;
            // 权限与蓝牙均已开启（灰勾，不可点击）
            case 2:
                tvGoSetting.setText(ty_activator_bleLimit_open);
                tvGoSetting.setTextColor(context.getResources().getColor(R.color.ty_theme_color_b4_n3));
                ivGoSetting.setImageResource(R.drawable.ty_activator_bleenable);
                llGoSetting.setClickable(false);
                tvOpenBlue.setText(ty_activator_opened);
                tvOpenBlue.setTextColor(context.getResources().getColor(R.color.ty_theme_color_b4_n3));
                imgOpenBlue.setImageResource(R.drawable.ty_activator_bleenable);
                llOpenBlue.setClickable(false);
                llOpenBlue.setVisibility(View.VISIBLE);
                break;

            // Any unlisted state code leaves the views as they were.
            default:
                break;
        }
    }
}
