/*
 * Base presenter for a device-binding screen: it reads the Wi-Fi SSID, password and token from the
 * fragment's arguments, shows progress when configuration starts, and turns each successful device
 * into view updates. Subclasses do the actual configuration, implement stopConfig and
 * onConfigFailure, and call onConfigSuccess once per device. mDevList holds the ids already
 * handled, and whether it is empty decides if the first-device tips and success view are shown.
 */
package com.tuya.smart.activator.ui.kit.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tuya.smart.activator.ui.kit.R;
import com.tuya.smart.activator.ui.kit.contract.IBindDeviceView;
import com.tuya.smart.activator.ui.kit.utils.CacheUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BindDevicePresenter extends BasePresenter {

    protected static final long CONFIG_TIME_OUT = 120;
    protected final Activity mActivity;
    protected final IBindDeviceView mView;
    protected boolean mStop;
    protected boolean mCancelConfigDialog = true;
    protected String mSsid;
    protected String mPassword;
    protected String mToken;
    protected List<String> mDevList;

    public BindDevicePresenter(Activity activity, Fragment fragment, IBindDeviceView view) {
        mView = view;
        mActivity = activity;
        this.mDevList = new ArrayList<>();
        // Runs last in the constructor; if the fragment has no arguments, mSsid, mPassword and
        // mToken stay null.
        initBundleData(fragment);
    }

    private void initBundleData(Fragment fragment) {
        Bundle bundle = fragment.getArguments();
        if (null != bundle) {
            mSsid = bundle.getString("INTENT_CONFIG_DEV_SSID");
            mPassword = bundle.getString("INTENT_CONFIG_DEV_PASSWORD");
            mToken = bundle.getString("INTENT_CONFIG_DEV_TOKEN");
        }
    }

    public void confirmStopConfig() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                mActivity.getString(R.string.ty_add_stop),
                mActivity.getString(R.string.ty_confirm),
                mActivity.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        stopConfig();
                        // stopConfig runs before finish so configuration is halted before the
                        // screen goes away; the cancel button leaves everything running.
                        mActivity.finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    public void startConfig() {
        // The flag starts true and is cleared here once configuration begins.
        mCancelConfigDialog = false;
        mView.showProgressAnimation();
    }

    protected void onBindSuccess(String devId) {
        if (!TextUtils.isEmpty(mSsid)) {
            // The key is the fixed prefix plus the SSID, e.g. SSID "home" gives "TY_WIFI_PASSWD" +
            // "home"; WifiReceiver reads this key back to decide whether a connected network has a
            // saved password.
            TYSecurityPreferenceGlobalUtil.set("TY_WIFI_PASSWD" + mSsid, mPassword);
        }

        if (mDevList.isEmpty()) {
            mView.showBindDeviceSuccessTip();
        }
    }

    protected void onConfigSuccess(String devId) {
        // Order matters: onBindSuccess and onFindDevSuccess both test mDevList before devId is
        // added below. For the first device every tip and the success view appear; for later
        // devices none do.
        onBindSuccess(devId);
        onFindDevSuccess(devId);
        if (mDevList.isEmpty()) {
            mView.showSuccessView();
        }
        mDevList.add(devId);
        // The Wi-Fi info is cached again on every success, not only for the first device.
        CacheUtil.cacheWifiInfo(mActivity, mSsid, mPassword);
    }

    protected void onFindDevSuccess(String devId) {
        if (mDevList.isEmpty()) {
            mView.showDeviceFindTip(devId);
        }
    }

    public abstract void onConfigFailure(String errorCode, String errorMsg);

    public abstract void stopConfig();
}
