// Stand-in for the smart-home cloud SDK (not served): lightning (fast) pairing: devices a paired
// lightning router heard are paired without the Wi-Fi password; cancel releases found devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.LightningSearchBean;
import com.tuya.smart.home.sdk.builder.TuyaLightningDevActivatorBuilder;

import java.util.List;

public interface ITuyaLightningActivator {
    void startActive(TuyaLightningDevActivatorBuilder builder);

    void stopActive();

    void cancel(List<LightningSearchBean> devices);
}
