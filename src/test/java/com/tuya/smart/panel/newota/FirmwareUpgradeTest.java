/*
 * Checks that a device's firmware upgrade runs from the "ota" route to an installed new version,
 * for a Wi-Fi device, a gateway's sub-device, an offline device, a mesh device and a Bluetooth
 * device. Each test first calls device(), which pairs the device into the home made by home() and
 * publishes the 1.1.0 offer. openOta() then routes to the upgrade screen, upgradeNow() checks the
 * offer and taps upgrade, and install() runs the clock until the new version shows. Each test ends
 * by reading the installed version back from FirmwareCloud.
 */
package com.tuya.smart.panel.newota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.bleota.activity.BLEOTAActivity;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.panel.newota.activity.OTAActivity;
import com.tuya.smart.panel.ota.standin.FirmwareCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

/** A device's firmware upgrade as the "more" menu's firmware item (route "ota") opens it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FirmwareUpgradeTest {
    /**
     * The home made before each test, into which device() and the gateway test pair their devices.
     */
    private long homeId;

    @Before
    public void home() {
        AppTestSupport.startStandIns();
        // With LazyApplication ON the application is only created on first access, so this call
        // creates it after the support services have started.
        RuntimeEnvironment.getApplication();
        homeId = AppTestSupport.cloudHome("13900000009", new ArrayList<>()).getHomeId();
    }

    /** a device with version 1.0.0 of its main module, offered 1.1.0 */
    private DeviceBean device(String name, String metaKey) {
        DeviceBean device = TuyaCloud.getInstance().pairDevice(homeId, name);
        // A null key pairs the device with no meta flag; the tests pass "sigMesh" or "singleBle",
        // and with "singleBle" the route opens BLEOTAActivity instead of OTAActivity.
        if (metaKey != null) {
            device.getMeta().put(metaKey, true);
        }
        // The offer is for module 0, the same index that version(devId, 0) reads back in the
        // tests, so the check sees the module that was upgraded.
        FirmwareCloud.getInstance().publish(device.getDevId(), 0, "1.1.0", "Faster start", UpgradeInfoBean.TYPE_REMIND);
        return device;
    }

    /** taps the panel's firmware item; the screen it opens */
    private static Activity openOta(DeviceBean device) {
        // A bare set-up activity stands for the device panel and gives the router a context to
        // start the next screen from.
        Activity panel = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("devId", device.getDevId());
        // The router resolves "ota" with the device id in the extras; which activity it starts
        // depends on the device, as the instanceof checks in the tests show.
        UrlRouter.execute(UrlRouter.makeBuilder(panel, "ota", extras));
        // Idling first lets the routed start run, so next() finds the started activity; the second
        // idle lets that screen load before it is read.
        AppTestSupport.idle();
        Activity page = AppTestSupport.next();
        AppTestSupport.idle();
        return page;
    }

    private static void upgradeNow(Activity page) {
        String screen = AppTestSupport.screen(page);
        // The screen text is the failure message, so a mismatch shows what was actually rendered;
        // it must show the current 1.0.0 and the offered 1.1.0 with its note.
        assertTrue(screen, screen.contains("Main module: version 1.0.0\nNew version 1.1.0: Faster start"));
        page.findViewById(com.tuya.ota.R.id.ota_btn_upgrade).performClick();
    }

    /** lets downloads finish and the device install, step by step */
    private static void install(Activity page) {
        // Waiting for "Upgrading" makes sure the upgrade has begun before the clock is moved, or
        // the steps would pass before anything listens to them.
        AppTestSupport.until(() -> AppTestSupport.screen(page).contains("Upgrading"));
        // Five FirmwareCloud steps of clock time are enough for the download and install to
        // finish, after which both the success line and the new module version must show.
        AppTestSupport.advance(FirmwareCloud.STEP_MS * 5);
        String screen = AppTestSupport.screen(page);
        assertTrue(screen, screen.contains("Upgraded to version 1.1.0"));
        assertTrue(screen, screen.contains("Main module: version 1.1.0"));
    }

    @Test
    public void aWifiDeviceFetchesAndInstallsItsNewFirmware() {
        DeviceBean plug = device("Plug", null);
        Activity page = openOta(plug);
        assertTrue(page instanceof OTAActivity);
        upgradeNow(page);
        install(page);
        assertEquals("1.1.0", FirmwareCloud.getInstance().version(plug.getDevId(), 0));
    }

    @Test
    public void aGatewayIsToldToUpgradeItsSubDeviceAndAnOfflineDeviceIsNot() {
        DeviceBean gateway = TuyaCloud.getInstance().pairDevice(homeId, "Gateway");
        DeviceBean sensor = device("Sensor", null);
        // The parent id and node id make the sensor a sub-device of the gateway; it then runs the
        // same upgrade path as the plain device.
        sensor.setParentId(gateway.getDevId());
        sensor.setNodeId("node-7");
        Activity page = openOta(sensor);
        upgradeNow(page);
        install(page);

        DeviceBean lamp = device("Lamp", null);
        // The lamp is marked offline before its screen opens, so the upgrade tap must fail with
        // the offline message and leave version 1.0.0 in place.
        TuyaCloud.getInstance().setDeviceOnline(lamp.getDevId(), false);
        Activity offline = openOta(lamp);
        upgradeNow(offline);
        // No clock advance here: the failure must show after idling alone, without any install
        // steps.
        AppTestSupport.idle();
        assertTrue(AppTestSupport.screen(offline).contains("Upgrade failed: The device is offline."));
        assertEquals("1.0.0", FirmwareCloud.getInstance().version(lamp.getDevId(), 0));
    }

    @Test
    public void thePhoneDownloadsAndSendsAMeshDeviceItsFirmware() {
        DeviceBean light = device("Mesh light", "sigMesh");
        Activity page = openOta(light);
        assertTrue(page instanceof OTAActivity);
        upgradeNow(page);
        install(page);
        assertEquals("1.1.0", FirmwareCloud.getInstance().version(light.getDevId(), 0));
    }

    @Test
    public void aBluetoothDeviceIsCheckedThenUpgradedOnItsOwnScreen() {
        DeviceBean lock = device("BLE lock", "singleBle");
        Activity page = openOta(lock);
        assertTrue(page instanceof BLEOTAActivity);
        upgradeNow(page);
        install(page);
        // The Bluetooth screen reports success to its caller as RESULT_OK once the install
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("1.1.0", FirmwareCloud.getInstance().version(lock.getDevId(), 0));
    }
}
