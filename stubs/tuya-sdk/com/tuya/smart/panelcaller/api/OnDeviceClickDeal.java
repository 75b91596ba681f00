// Stand-in for the smart-home SDK's panel-caller contract (not served): a module's own handling of
// a device click, asked before the panel caller opens a panel; true means it took the click.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface OnDeviceClickDeal {
    boolean onDeviceClick(Activity activity, DeviceBean deviceBean);
}
