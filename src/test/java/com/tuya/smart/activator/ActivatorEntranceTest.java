/*
 * Robolectric tests of the pairing entrance reached from the smart-home tab, covering the category
 * list, the name search and the nearby-device banner. Each test opens the entrance through
 * ActivatorFlow and reads the screen text after advancing the clock.
 */
package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanDeviceActivity;
import com.tuya.smart.activator.entrance.activity.ActivatorEntranceActivity;
import com.tuya.smart.home.sdk.TuyaActivatorCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The tall screen qualifier lets long lists lay out more rows, so their text can be found without
 * scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h2000dp")
public class ActivatorEntranceTest {

    @Test
    public void addDeviceOpensTheEntranceWithTheCategoryList() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        assertTrue(String.valueOf(entrance), entrance instanceof ActivatorEntranceActivity);
        AppTestSupport.advance(1000);
        String screen = AppTestSupport.screen(entrance);
        // The first category shown is Electrical: the socket is listed, and the bulb appears only
        // once Lighting is chosen.
        assertTrue(screen, screen.contains("Electrical") && screen.contains("Smart Socket") && !screen.contains("Smart Bulb"));
        ActivatorFlow.tap(entrance, "Lighting");
        assertTrue(AppTestSupport.screen(entrance).contains("Smart Bulb"));
    }

    @Test
    public void theSearchFindsProductsByName() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        ((EditText) entrance.findViewById(com.tuya.smart.activator.device.list.R.id.et_device_search)).setText("camera");
        AppTestSupport.advance(1000);
        String screen = AppTestSupport.screen(entrance);
        assertTrue(screen, screen.contains("Smart Camera") && !screen.contains("Smart Socket"));
    }

    @Test
    public void devicesNearbyShowAboveTheListAndAreAdded() {
        com.fenlanor.tuyaui.ui.TuyaFagment tab = ActivatorFlow.tab();
        // Bluetooth and the nearby device are set up before the entrance opens, so its scan can
        // find the light.
        ActivatorFlow.bluetoothOn();
        TuyaActivatorCloud.getInstance().addNearbyDevice("Desk Light", "p_ble_light", TuyaActivatorCloud.BLE);
        Activity entrance = ActivatorFlow.addDevice(tab);
        AppTestSupport.advance(5000);
        // tapAndFollow launches the started screen from a parcelled copy of its intent, as a real
        // hand-off would.
        Activity found = ActivatorFlow.tapAndFollow(entrance, "Add");
        assertTrue(String.valueOf(found), found instanceof BlueScanDeviceActivity);
        AppTestSupport.advance(4000);
        assertTrue(AppTestSupport.screen(found).contains("1 devices found, 1 added"));
        assertEquals("Desk Light", TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getDeviceList().get(0).getName());
    }
}
