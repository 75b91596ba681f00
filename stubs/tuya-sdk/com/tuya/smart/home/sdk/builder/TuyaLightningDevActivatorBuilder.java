// Stand-in for the smart-home cloud SDK (not served): what a lightning (fast) pairing run needs:
// the devices a lightning search found and the token.
package com.tuya.smart.home.sdk.builder;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.sdk.api.ITuyaDevActivatorListener;
import java.util.List;

public class TuyaLightningDevActivatorBuilder {
    private List<LightningSearchBean> lightningSearchBeanList;
    private long timeOut = 100;
    private String token;
    private ITuyaDevActivatorListener listener;

    public TuyaLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> lightningSearchBeanList) {
        this.lightningSearchBeanList = lightningSearchBeanList;
        return this;
    }

    public List<LightningSearchBean> getLightningSearchBeanList() {
        return lightningSearchBeanList;
    }

    public TuyaLightningDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TuyaLightningDevActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public String getToken() {
        return token;
    }

    public TuyaLightningDevActivatorBuilder setListener(ITuyaDevActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    public ITuyaDevActivatorListener getListener() {
        return listener;
    }
}
