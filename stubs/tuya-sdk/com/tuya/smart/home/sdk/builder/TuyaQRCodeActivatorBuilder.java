// Stand-in for the smart-home cloud SDK (not served): what pairing a device by the uuid in its
// QR code needs.
package com.tuya.smart.home.sdk.builder;

import android.content.Context;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaQRCodeActivatorBuilder {
    private Context context;
    private String uuid;
    private long homeId;
    private long timeOut = 100;
    private ITuyaSmartActivatorListener listener;

    public TuyaQRCodeActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public TuyaQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getUuid() {
        return uuid;
    }

    public TuyaQRCodeActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public long getHomeId() {
        return homeId;
    }

    public TuyaQRCodeActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaQRCodeActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public ITuyaSmartActivatorListener getListener() {
        return listener;
    }
}
