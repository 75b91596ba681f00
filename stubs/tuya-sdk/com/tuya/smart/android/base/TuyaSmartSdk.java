// Stand-in for the smart-home SDK's base entry TuyaSmartSdk (not served): the Application and the
// SDK's event bus, on which receivers are found by their onEvent / onEventMainThread methods
// (the served EventBus 2.4 does that).
package com.tuya.smart.android.base;

import android.app.Application;

import com.tuya.smart.api.MicroContext;

import de.greenrobot.event.EventBus;

public class TuyaSmartSdk {

    private static final EventBus EVENT_BUS = new EventBus();

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }
}
