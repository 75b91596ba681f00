/*
 * Receives Wi-Fi broadcasts, forwards them to an optional listener and, for some of them, posts a
 * code to the view model's Wi-Fi state. The codes are 0 for disabled, 1 for enabled but not
 * connected, 2 for connected with a saved password, and 3 for connected without one. The
 * saved-password lookup reads keys that include the SSID, one of them written by
 * BindDevicePresenter.onBindSuccess. The listener and the model are set separately, and each is
 * null-checked, so either may be missing.
 */
package com.tuya.smart.activator.ui.kit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.data.model.AutoScanViewModel;
import com.tuya.smart.activator.ui.kit.utils.NetUtil;
import com.tuya.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.sec.storage.TYSecurityPreferenceGlobalUtil;

public class WifiReceiver extends BroadcastReceiver {
    private String TAG = "WifiReceiver";

    /**
     * Package-private, so only classes in this package can implement it and register through
     * setOnReceiveBroadcastListener.
     */
    interface OnReceiveBroadcastListener {
        void onWifiEnterNewState(SupplicantState state);

        void onWifiDisabling();

        void onWifiDisabled();

        void onWifiEnabling();

        void onWifiEnabled();

        void onWifiScanResult();

        void onWifiConnected();

        void onWifiDisConnected();
    }

    private OnReceiveBroadcastListener mListener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Holds the raw state extra first; on the connected path it is reused for the posted code.
        int wifiState = 0;
        if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
            wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                // Disabled posts code 0.
                case WifiManager.WIFI_STATE_DISABLED:
                    L.d(TAG, "wifi disabled");
                    if (null != mListener) {
                        mListener.onWifiDisabled();
                    }
                    if (null != model) {
                        model.getWifiState().postValue(0);
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    L.d(TAG, "wifi enabled====");
                    // Enabled and connected gives code 3, lowered to 2 when a saved password
                    // exists for the current SSID.
                    if (NetUtil.isWifiConnected(context)) {
                        if (null != mListener) {
                            mListener.onWifiConnected();
                        }
                        wifiState = 3;
                        String currentSSID = Wifi.INSTANCE.getCurrentSsid();
                        // Checks the auto-scan key first and falls back to the key from binding,
                        // e.g. SSID "home" tries "TY_AUTOSCAN_WIFI_PASSWD" + "home", then
                        // "TY_WIFI_PASSWD" + "home".
                        String passWord = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + currentSSID);
                        if (TextUtils.isEmpty(passWord)) {
                            passWord = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + currentSSID);
                        }
                        if (!TextUtils.isEmpty(passWord)) {
                            wifiState = 2;
                        }
                        if (null != model) {
                            model.getWifiState().postValue(wifiState);
                        }
                    } else {
                        // Enabled without a connection posts code 1.
                        if (null != mListener) {
                            mListener.onWifiEnabled();
                        }
                        if (null != model) {
                            model.getWifiState().postValue(1);
                        }
                    }
                    break;
                // The disabling and enabling transitions only notify the listener; the model keeps
                // its last value. A state extra matching no case does nothing.
                case WifiManager.WIFI_STATE_DISABLING:
                    L.d(TAG, "wifi disabling");
                    if (null != mListener) {
                        mListener.onWifiDisabling();
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    L.d(TAG, "wifi enabling");
                    if (null != mListener) {
                        mListener.onWifiEnabling();
                    }
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.getAction()) {
            NetworkInfo mNetworkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A disconnect notifies the listener only; no code is posted here.
            if (NetworkInfo.State.DISCONNECTED == mNetworkInfo.getState()) {
                L.d(TAG, "wifi disconnected");
                if (null != mListener) {
                    mListener.onWifiDisConnected();
                }
            } else if (NetworkInfo.State.CONNECTED == mNetworkInfo.getState()) {
                L.d(TAG, "wifi connected===");
                String currentSSID = Wifi.INSTANCE.getCurrentSsid();
                String passWord = TYSecurityPreferenceGlobalUtil.getString("TY_AUTOSCAN_WIFI_PASSWD" + currentSSID);
                if (TextUtils.isEmpty(passWord)) {
                    passWord = TYSecurityPreferenceGlobalUtil.getString("TY_WIFI_PASSWD" + currentSSID);
                }
                // Same 3-or-2 rule as the enabled-and-connected path above.
                int state = 3;
                if (!TextUtils.isEmpty(passWord)) {
                    state = 2;
                }
                if (null != mListener) {
                    mListener.onWifiConnected();
                }
                if (null != model) {
                    model.getWifiState().postValue(state);
                }
            }
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION == intent.getAction()) {
            SupplicantState netNewState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            L.d(TAG, "netNewState: " + netNewState);
            // A missing supplicant state is skipped rather than passed to the listener.
            if (null != netNewState) {
                if (null != mListener) {
                    mListener.onWifiEnterNewState(netNewState);
                }
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.getAction()) {
            // Scan results reach the listener only above API level 23, and only when the broadcast
            // says the results were updated.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                if (intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)) {
                    if (null != mListener) {
                        mListener.onWifiScanResult();
                    }
                }
            }
        }
    }

    /**
     * Package-private and null until setModel; until then, updates go only to the listener.
     */
    AutoScanViewModel model;

    public void setModel(AutoScanViewModel model) {
        this.model = model;
    }

    public void setOnReceiveBroadcastListener(OnReceiveBroadcastListener listener) {
        this.mListener = listener;
    }

}
