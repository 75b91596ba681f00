/*
 * Presents a full-screen, bottom-aligned dialog in which the user confirms the current Wi-Fi
 * network and its password. initView builds it and ends with updateWifiView(2), which fills in the
 * SSID from Wifi.INSTANCE along with a stored password. Later updateWifiView calls switch between
 * connected, not connected and dismissed. Confirm saves the password under a per-SSID key in
 * TYSecurityPreferenceGlobalUtil, calls onBtnOkClick and dismisses; setSSID reads that same key to
 * refill the field next time.
 */
package com.tuya.smart.activator.ui.kit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.utils.AutoScanUIUtil;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.syteno.stencil.utils.PadUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 描述:UI针对 选择WIFI的弹窗.
 */
public class DialogWifiChoose extends Dialog {

    private WifiChooseAndInputPasswordView wifiChooseAndInputPasswordView;

    private LoadingButton tvConfirm;

    private ImageView ivClose;

    private OnDialogClickListener mListener;

    private AutoScanViewModel model;

    public DialogWifiChoose(@NonNull Context context, AutoScanViewModel model) {
        super(context,R.style.Dialog_Fullscreen);
        this.model = model;
        initView(context);
    }

    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_autoscan_wifi_choose, null);
        setContentView(view);
        // Any click that reaches the root view dismisses the dialog without calling either
        // listener method.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ViewGroup constraintParent = view.findViewById(R.id.constraint_parent);
        ViewGroup.LayoutParams layoutParams = constraintParent.getLayoutParams();
        // The content card takes the PadUtil popup width on tablets and the full width elsewhere;
        // its height always wraps.
        if (PadUtil.isPad()) {
            layoutParams.width = PadUtil.getPadPopupSizeSpec(context)[0];
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            constraintParent.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            constraintParent.setLayoutParams(layoutParams);
        }
        
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onBtnCancelClick();
                }
                dismiss();
            }
        });
        // This view's setOnClickListener only stores the listener. The help page therefore opens
        // when its clickable span is tapped, not on a tap anywhere on the view.
        EPromotionTitleTextView tvHelp = findViewById(R.id.tvHelp);
        tvHelp.setProtectTxt("", "");
        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoScanUIUtil.getInstance().openWebExplainPage(context);
            }
        });

        wifiChooseAndInputPasswordView = findViewById(R.id.chooseAndInputWifiView);
        wifiChooseAndInputPasswordView.showNoPermissionTip(false);
        // Changing networks is left to the system Wi-Fi settings; the dialog learns of the new
        // network only through later updateWifiView or SSID-change calls.
        wifiChooseAndInputPasswordView.setOnChangeWifiListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openWifiSetting();
                return Unit.INSTANCE;
            }
        });
        wifiChooseAndInputPasswordView.setOnSsidChangeListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // tvConfirm is read when the callback runs, not when it is registered. Confirm is
                // enabled unless Wifi reports the current SSID as the empty string.
                tvConfirm.setEnabled(!TextUtils.equals(Wifi.INSTANCE.getCurrentSsid(),""));
                return Unit.INSTANCE;
            }
        });

        tvConfirm = findViewById(R.id.tvConfirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mSsid = wifiChooseAndInputPasswordView.getSsid();
                String passwd = wifiChooseAndInputPasswordView.getPassword();
                // Each network gets its own key, such as "TY_WIFI_PASSWD" + "HomeNet" giving
                // "TY_WIFI_PASSWDHomeNet". Saving again for the same SSID overwrites the earlier
                // password.
                TYSecurityPreferenceGlobalUtil.set("TY_WIFI_PASSWD" + mSsid, passwd);
                if (mListener != null) {
                    mListener.onBtnOkClick();
                }
                dismiss();
            }
        });
        // Starts in the connected state, so the field shows the current SSID before the owner
        // reports anything.
        updateWifiView(2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs on the first show, after initView, and stretches the window to the
        // display's full width and height so the root view covers the screen.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
    }

    private void openWifiSetting() {
        Wifi.INSTANCE.openWifiSetting();
    }

    private void setSSID(String mSsid) {
        if (wifiChooseAndInputPasswordView == null) return;
        wifiChooseAndInputPasswordView.setSsid(mSsid);
        String pass = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + mSsid);
        // With no stored password, the field is cleared, so a password typed for a previous
        // network does not carry over.
        if (!TextUtils.isEmpty(pass)) {
            wifiChooseAndInputPasswordView.setPassword(pass);
        } else {
            wifiChooseAndInputPasswordView.setPassword("");
        }
        wifiChooseAndInputPasswordView.showNoWifiTip(false);
        // Locks the SSID field to the connected network; state 1 unlocks it again.
        wifiChooseAndInputPasswordView.disableInputSsid();
    }

    public interface OnDialogClickListener {
        void onBtnOkClick();

        void onBtnCancelClick();

    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 根据WiFi状态更新当前view.
     *
     * @param type 0: 关闭弹窗; 1: 未连接 wifi; 2: wifi 已连接
     */
    public void updateWifiView(int type) {
        switch (type) {
            // 无权限
            case 0:
                dismiss();
                break;
            // 没有连接 wifi
            case 1:
                // For a missing network, the SSID becomes editable, confirm is disabled and the
                // password is cleared, until the SSID-change callback or state 2 enables confirm
                // again.
                if (wifiChooseAndInputPasswordView != null) {
                    wifiChooseAndInputPasswordView.enableInputSsid();
                    tvConfirm.setEnabled(false);
                    wifiChooseAndInputPasswordView.setPassword("");
                    wifiChooseAndInputPasswordView.showNoWifiTip(true);
                }
                break;
            // Wifi已连接
            case 2:
                tvConfirm.setEnabled(true);
                // Enables confirm first, then loads the SSID and its stored password through
                // setSSID.
                setSSID(Wifi.INSTANCE.getCurrentSsid());
                break;
            default:
                break;
        }
    }
}
