// Stand-in for the smart-home SDK's entry TuyaSdk (not served): the same Application and event bus
// as TuyaSmartSdk.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.android.base.TuyaSmartSdk;

import de.greenrobot.event.EventBus;

public class TuyaSdk {

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    /** an account outside mainland China */
    public static boolean isForeignAccount() {
        return TuyaBaseSdk.isForeignAccount();
    }
}
