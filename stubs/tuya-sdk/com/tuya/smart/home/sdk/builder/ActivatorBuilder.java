// Stand-in for the smart-home cloud SDK (not served): what a Wi-Fi pairing run (EZ or AP)
// needs: the network the device joins, the pairing token, the timeout in seconds.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

public class ActivatorBuilder {
    private Context context;
    private String ssid;
    private String password;
    private ActivatorModelEnum activatorModel;
    private long timeOut = 100;
    private String token;
    private ITuyaSmartActivatorListener listener;

    public ActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public ActivatorBuilder setActivatorModel(ActivatorModelEnum activatorModel) {
        this.activatorModel = activatorModel;
        return this;
    }

    public ActivatorModelEnum getActivatorModel() {
        return activatorModel;
    }

    public ActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public ActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }
}
