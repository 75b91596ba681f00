// Stand-in for the smart-home SDK panel's firmware upgrade entry (not served): the "more" menu's
// "ota" item (route "ota", extra devId). A Bluetooth LE device without Wi-Fi is checked by the
// bleota module's presenter, which opens its upgrade screen once the cloud answers; every other
// device (Wi-Fi, gateways' sub-devices, mesh) opens the panel's OTA screen.
package com.tuya.smart.panel.ota.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.bleota.presenter.FirmwareUpgradeBLEPresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.newota.activity.OTAActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

public class OtaModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String devId = bundle == null ? null : bundle.getString("devId");
        DeviceBean device = devId == null ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            Toast.makeText(context, "设备不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (device.isBluetooth() && !device.getProductBean().hasWifi()) {
            new FirmwareUpgradeBLEPresenter(context, devId).upgradeCheck();
            return;
        }
        Intent intent = new Intent(context, OTAActivity.class).putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
