// Stand-in for the smart-home SDK's panel caller (not served). The device panels themselves are
// hosted programs of the SDK that are not rebuilt here, so the panel opens on its "more" page: the
// route "panelMore" with the device's details, which the registry
// (assets/tuya_registry.properties) sends to the app's own device settings screen.
package com.tuya.smart.panelcaller;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.sdk.bean.DeviceBean;

public class PanelCallerService extends AbsPanelCallerService {

    @Override
    public void goPanelWithCheckAndTip(Activity activity, String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            Toast.makeText(activity, "设备不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("devId", device.getDevId());
        bundle.putString("device_name", device.getName());
        bundle.putString("iconUrl", device.getIconUrl());
        bundle.putString("device_ip", device.getIp());
        bundle.putString("device_mac", device.getMac());
        bundle.putString("device_timezone", device.getTimezoneId());
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "panelMore", bundle));
        notifyPanelOpen(device.getDevId(), 0);
    }
}
