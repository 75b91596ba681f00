/*
 * Static helpers that wrap each configuration-flow event in its model object and post it at once
 * through the inherited EventSender.send. Callers never build the event models themselves. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.tuya.smart.activator.ui.kit.eventbus.sender;

import android.os.Bundle;

import com.tuya.smart.activator.ui.kit.eventbus.model.ActivityCloseEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSuccessUpdateEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.DevConfigSwitchFragmentEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.JsBridgeEventModel;
import com.tuya.smart.activator.ui.kit.eventbus.model.QRCodeScanConfigEventModel;
import com.syteno.stencil.event.EventSender;

import java.util.List;

public class TuyaConfigEventSender extends EventSender {
    public static void sendDevConfigChangePage(int page) {
        DevConfigSwitchFragmentEventModel model = new DevConfigSwitchFragmentEventModel(page);
        EventSender.send(model);
    }

    /**
     * Same page-switch event as the int-only overload, but it also carries a Bundle so the
     * receiver of the event gets extra arguments along with the page index.
     */
    public static void sendDevConfigChangePage(int page, Bundle bundle) {
        DevConfigSwitchFragmentEventModel model = new DevConfigSwitchFragmentEventModel(page, bundle);
        EventSender.send(model);
    }

    public static void sendDevConfigSuccessUpdate() {
        DevConfigSuccessUpdateEventModel model = new DevConfigSuccessUpdateEventModel();
        EventSender.send(model);
    }

    public static void sendJsBridgeEvent(String jsOrder) {
        JsBridgeEventModel model = new JsBridgeEventModel(jsOrder);
        EventSender.send(model);
    }

    public static void sendQRCodeScanConfigEvent(String qrCode) {
        QRCodeScanConfigEventModel model = new QRCodeScanConfigEventModel(qrCode);
        EventSender.send(model);
    }

    /**
     * Both close events use the same model type; the only difference is which constructor overload
     * gets the code: one code here, a list in sentCloseOtherPageEvent.
     */
    public static void sentCloseAllPageEvent(String activatorCode) {
        ActivityCloseEventModel model = new ActivityCloseEventModel(activatorCode);
        EventSender.send(model);
    }

    public static void sentCloseOtherPageEvent(List<String> activatorCode) {
        ActivityCloseEventModel model = new ActivityCloseEventModel(activatorCode);
        EventSender.send(model);
    }
}
