/*
 * Walks each pairing route of the add-device flow on a 411dp by 2000dp screen. Each test opens the
 * entrance through ActivatorFlow, registers nearby devices of one link kind with
 * TuyaActivatorCloud, and taps category and product names. It then moves simulated time with
 * AppTestSupport.advance so scans and pairing can run their course. Results are checked by the
 * next started activity and by the home's device list read through TuyaHomeSdk. wifiThen fills the
 * body's Wi-Fi page and returns the next screen, and wifi also requires that screen to be the
 * pairing progress. scanWifi fills the page the Bluetooth scan opens and hands its result back to
 * the scan by hand.
 */
package com.tuya.smart.activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.fenlanor.AppTestSupport;
import com.tuya.smart.activator.bluescan.ui.activity.BlueScanDeviceActivity;
import com.tuya.smart.activator.result.failure.ConfigFailureActivity;
import com.tuya.smart.activator.result.success.activity.BindSuccessActivity;
import com.tuya.smart.activator.entrance.TuyaConfigManagerImpl;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceActivatorActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity;
import com.tuya.smart.activator.ui.body.ui.activity.DeviceMobileScanConfigActivity;
import com.tuya.smart.activator.ui.body.ui.activity.WifiChooseActivity;
import com.tuya.smart.home.sdk.TuyaActivatorCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h2000dp")
public class ActivatorPairingTest {

    @Test
    public void aSocketPairsOverWifiFromTheCategoryListAndIsPutInARoom() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        // The router's SSID and password are what pairing accepts; the Wi-Fi page is later filled
        // with the same SSID and either this password or a wrong one.
        TuyaActivatorCloud.getInstance().setRouter("HomeWiFi", "secret");
        TuyaActivatorCloud.getInstance().addNearbyDevice("Socket", "p_socket", TuyaActivatorCloud.EZ);
        ActivatorFlow.tap(entrance, "Smart Socket");
        Activity progress = wifi(AppTestSupport.next(), "secret");
        // Pairing is seen in two steps: after 1500 ms the progress page says "Device found", and
        // after another 1500 ms the success page is next.
        AppTestSupport.advance(1500);
        assertTrue(AppTestSupport.screen(progress).contains("Device found"));
        AppTestSupport.advance(1500);
        Activity success = AppTestSupport.next();
        assertTrue(String.valueOf(success), success instanceof BindSuccessActivity);
        AppTestSupport.advance(1000);
        com.tuya.smart.home.sdk.bean.HomeBean home = TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean();
        assertEquals("Socket", home.getDeviceList().get(0).getName());
        // A newly bound device is in no room yet; the first room's list stays empty until that
        // room is chosen on the success page.
        assertTrue(home.getRooms().get(0).getDeviceList().isEmpty());
        ActivatorFlow.tap(success, home.getRooms().get(0).getName());
        ActivatorFlow.tap(success, success.getString(com.tuya.smart.activator.reslut.R.string.ty_config_complete_info));
        AppTestSupport.advance(1000);
        assertEquals("Socket", TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getRooms().get(0)
                .getDeviceList().get(0).getName());
        assertTrue(success.isFinishing());
    }

    @Test
    public void aWrongWifiPasswordEndsOnTheFailurePageWhoseRetryPairs() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        TuyaActivatorCloud.getInstance().setRouter("HomeWiFi", "secret");
        TuyaActivatorCloud.getInstance().addNearbyDevice("Socket", "p_socket", TuyaActivatorCloud.EZ);
        ActivatorFlow.tap(entrance, "Smart Socket");
        Activity progress = wifi(AppTestSupport.next(), "wrong");
        // 121 seconds of simulated time pass with the wrong password before the progress page is
        // closed, and the next activity is then the failure page.
        AppTestSupport.advance(121_000);
        AppTestSupport.close(progress);
        Activity failure = AppTestSupport.next();
        assertTrue(String.valueOf(failure), failure instanceof ConfigFailureActivity);
        failure.findViewById(com.tuya.smart.activator.reslut.R.id.activity_retry_step_bt).performClick();
        AppTestSupport.idle();
        wifi(AppTestSupport.next(), "secret");
        AppTestSupport.advance(3000);
        assertTrue(AppTestSupport.next() instanceof BindSuccessActivity);
        // Exactly one device after retrying, so the failed attempt bound nothing and the retry
        // bound the socket once.
        assertEquals(1, TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getDeviceList().size());
    }

    /** Fills the Wi-Fi page in and goes on to the pairing progress. */
    private static Activity wifi(Activity wifi, String password) {
        Activity progress = wifiThen(wifi, password);
        assertTrue(String.valueOf(progress), progress instanceof DeviceActivatorActivity);
        return progress;
    }

    /** Fills the Wi-Fi page in; the screen it goes on to. */
    private static Activity wifiThen(Activity wifi, String password) {
        assertTrue(String.valueOf(wifi), wifi instanceof WifiChooseActivity);
        ((EditText) wifi.findViewById(com.tuya.smart.activator.ui.body.R.id.et_ssid)).setText("HomeWiFi");
        ((EditText) wifi.findViewById(com.tuya.smart.activator.ui.body.R.id.et_password)).setText(password);
        wifi.findViewById(com.tuya.smart.activator.ui.body.R.id.btn_next).performClick();
        // 500 ms of simulated time let the page move on before the next started activity is read.
        AppTestSupport.advance(500);
        return AppTestSupport.next();
    }

    /** Fills in the Wi-Fi page that the Bluetooth scan opens and hands its answer back to the scan. */
    private static void scanWifi(Activity scan, String password) {
        Activity wifi = AppTestSupport.next();
        ((EditText) wifi.findViewById(com.tuya.smart.activator.ui.kit.R.id.et_input_ssid)).setText("HomeWiFi");
        ((EditText) wifi.findViewById(com.tuya.smart.activator.ui.kit.R.id.et_input_password)).setText(password);
        wifi.findViewById(com.tuya.smart.activator.ui.kit.R.id.btn_input_confirm).performClick();
        // The Wi-Fi page's own intent serves as the request, and its result code and intent are
        // delivered to the scan as its answer.
        shadowOf(scan).receiveResult(wifi.getIntent(), shadowOf(wifi).getResultCode(), shadowOf(wifi).getResultIntent());
    }

    @Test
    public void aBluetoothLightIsHeardNearbyAndPairsOverBluetooth() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        ActivatorFlow.bluetoothOn();
        TuyaActivatorCloud.getInstance().addNearbyDevice("Desk Light", "p_ble_light", TuyaActivatorCloud.BLE);
        ActivatorFlow.tap(entrance, "Lighting");
        AppTestSupport.advance(500);
        ActivatorFlow.tap(entrance, "Bluetooth Light");
        Activity scan = AppTestSupport.next();
        assertTrue(String.valueOf(scan), scan instanceof BlueScanDeviceActivity);
        AppTestSupport.advance(3000);
        // 3000 ms of scanning are enough for the summary to count the one nearby light as found
        // and none added.
        assertTrue(AppTestSupport.screen(scan).contains("1 devices found, 0 added"));
        ActivatorFlow.tap(scan, scan.getString(com.tuya.smart.activator.bluescan.ui.R.string.ty_activator_add));
        // Each poll also advances 500 ms, so simulated time keeps moving while the test waits for
        // the light to be added.
        AppTestSupport.until(() -> {
            AppTestSupport.advance(500);
            return AppTestSupport.screen(scan).contains("1 devices found, 1 added");
        });
        assertEquals("Desk Light", TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getDeviceList().get(0).getName());
        ActivatorFlow.tap(scan, "Next");
        assertTrue(AppTestSupport.next() instanceof BindSuccessActivity);
    }

    @Test
    public void aWrongWifiPasswordForADualModeLightForgetsTheOneKeptForThatWifi() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        ActivatorFlow.bluetoothOn();
        // kept from an earlier pairing, before the router's password changed
        com.syteno.stencil.utils.PreferencesGlobalUtil.set("TY_WIFI_PASSWDHomeWiFi", "old");
        TuyaActivatorCloud.getInstance().setRouter("HomeWiFi", "secret");
        TuyaActivatorCloud.getInstance().addNearbyDevice("Dual Lamp", "p_ble_light", TuyaActivatorCloud.BLE_WIFI);
        ActivatorFlow.tap(entrance, "Lighting");
        ActivatorFlow.tap(entrance, "Bluetooth Light");
        Activity scan = AppTestSupport.next();
        AppTestSupport.advance(3000);
        ActivatorFlow.tap(scan, scan.getString(com.tuya.smart.activator.bluescan.ui.R.string.ty_activator_add));
        // The old password is entered; after 10 seconds the scan shows the password error, and the
        // password kept under "TY_WIFI_PASSWD" plus the SSID is cleared.
        scanWifi(scan, "old");
        AppTestSupport.advance(10_000);
        assertTrue(AppTestSupport.screen(scan), AppTestSupport.screen(scan).contains(
                scan.getString(com.tuya.smart.activator.bluescan.ui.R.string.ty_activator_wifi_password_error)));
        assertTrue(android.text.TextUtils.isEmpty(com.syteno.stencil.utils.PreferencesGlobalUtil.getString("TY_WIFI_PASSWDHomeWiFi")));
    }

    @Test
    public void aZigbeeSensorPairsThroughTheHomesGateway() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        // The gateway is flagged as a Zigbee gateway and bound into the home first, so the gateway
        // choice dialog lists it when the sensor is picked.
        TuyaActivatorCloud.NearbyDevice gateway = TuyaActivatorCloud.getInstance().addNearbyDevice("Hub", "p_wired_gw", TuyaActivatorCloud.GATEWAY);
        gateway.meta.put("zigbeeGateway", true);
        TuyaActivatorCloud.getInstance().bindNow(ActivatorFlow.homeId(), gateway);
        TuyaActivatorCloud.getInstance().addNearbyDevice("Front Door", "p_door_sensor", TuyaActivatorCloud.SUB);
        ActivatorFlow.tap(entrance, "Sensors");
        AppTestSupport.advance(500);
        ActivatorFlow.tap(entrance, "Door Sensor (Zigbee)");
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.ViewGroup gateways = choose.findViewById(com.tuya.smart.activator.ui.kit.R.id.ll_gateway_list);
        assertEquals("Hub", ((android.widget.TextView) gateways.getChildAt(0)).getText().toString());
        gateways.getChildAt(0).performClick();
        AppTestSupport.idle();
        assertTrue(AppTestSupport.next() instanceof DeviceActivatorActivity);
        AppTestSupport.advance(3000);
        assertTrue(AppTestSupport.next() instanceof BindSuccessActivity);
        // Two devices: the gateway bound beforehand and the sensor paired through it.
        assertEquals(2, TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getDeviceList().size());
    }

    @Test
    public void searchingAgainForAWiredGatewayFindsOneSwitchedOnSince() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        ActivatorFlow.tap(entrance, "Gateways");
        AppTestSupport.advance(500);
        ActivatorFlow.tap(entrance, "Wired Gateway");
        Activity scan = AppTestSupport.next();
        assertTrue(String.valueOf(scan), scan instanceof com.tuya.smart.activator.ui.body.ui.activity.ScanGatewayActivity);
        // After 91 seconds with no gateway nearby, the latest dialog offers to search again; the
        // hub is switched on only afterwards and is found by the new search.
        AppTestSupport.advance(91_000);
        android.app.Dialog again = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TuyaActivatorCloud.getInstance().addNearbyDevice("Hub", "p_wired_gw", TuyaActivatorCloud.GATEWAY);
        AppTestSupport.advance(600);
        again.findViewById(com.tuya.smart.uispecs.component.lighting.R.id.tv_confirm).performClick();
        AppTestSupport.advance(3000);
        Activity list = AppTestSupport.next();
        assertTrue(String.valueOf(list), list instanceof com.tuya.smart.activator.ui.body.ui.activity.GatewayListActivity);
    }

    @Test
    public void aCameraPairsByShowingItTheWifiAsAQrCode() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        TuyaActivatorCloud.getInstance().setRouter("HomeWiFi", "secret");
        TuyaActivatorCloud.getInstance().addNearbyDevice("Porch Camera", "p_camera", TuyaActivatorCloud.QC);
        ActivatorFlow.tap(entrance, "Cameras");
        AppTestSupport.advance(500);
        ActivatorFlow.tap(entrance, "Smart Camera");
        Activity qr = wifiThen(AppTestSupport.next(), "secret");
        assertTrue(String.valueOf(qr), qr instanceof DeviceCameraConfigActivity);
        // Confirming that the camera heard the prompt moves on from the QR page to the pairing
        // progress.
        qr.findViewById(com.tuya.smart.activator.ui.body.R.id.btn_camera_heard).performClick();
        AppTestSupport.advance(500);
        assertTrue(AppTestSupport.next() instanceof DeviceActivatorActivity);
        AppTestSupport.advance(3000);
        assertTrue(AppTestSupport.next() instanceof BindSuccessActivity);
        assertEquals("Porch Camera", TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getDeviceList().get(0).getName());
    }

    @Test
    public void aGprsTrackerPairsByTheCodeTheScannerRead() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        TuyaActivatorCloud.NearbyDevice tracker = TuyaActivatorCloud.getInstance().addNearbyDevice("Car Tracker", "p_gprs", TuyaActivatorCloud.GPRS);
        ActivatorFlow.tap(entrance, "Cellular");
        AppTestSupport.advance(500);
        ActivatorFlow.tap(entrance, "GPRS Tracker");
        Activity scan = AppTestSupport.next();
        assertTrue(String.valueOf(scan), scan instanceof DeviceMobileScanConfigActivity);
        // the scanner (route "scan") hands the code it read back
        TuyaConfigManagerImpl.getInstance().notifyGprsConfigUuid(tracker.uuid);
        AppTestSupport.advance(3000);
        assertTrue(AppTestSupport.next() instanceof BindSuccessActivity);
        assertEquals("Car Tracker", TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getDeviceList().get(0).getName());
    }

    @Test
    public void addAllPairsABluetoothAMeshASigMeshAndADualModeDeviceInOneGo() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        ActivatorFlow.bluetoothOn();
        TuyaActivatorCloud.getInstance().setRouter("HomeWiFi", "secret");
        TuyaActivatorCloud.getInstance().addNearbyDevice("Desk Light", "p_ble_light", TuyaActivatorCloud.BLE);
        TuyaActivatorCloud.getInstance().addNearbyDevice("Mesh Bulb", "p_ble_light", TuyaActivatorCloud.MESH);
        TuyaActivatorCloud.getInstance().addNearbyDevice("Mesh Strip", "p_ble_light", TuyaActivatorCloud.SIG_MESH);
        TuyaActivatorCloud.getInstance().addNearbyDevice("Dual Lamp", "p_ble_light", TuyaActivatorCloud.BLE_WIFI);
        ActivatorFlow.tap(entrance, "Lighting");
        ActivatorFlow.tap(entrance, "Bluetooth Light");
        Activity scan = AppTestSupport.next();
        AppTestSupport.advance(3000);
        assertTrue(AppTestSupport.screen(scan), AppTestSupport.screen(scan).contains("4 devices found, 0 added"));
        ActivatorFlow.tap(scan, scan.getString(com.tuya.smart.activator.bluescan.ui.R.string.ty_activator_add_all));
        scanWifi(scan, "secret");
        AppTestSupport.advance(120_000); // past every run's time: a paired device stays Added
        assertTrue(AppTestSupport.screen(scan), AppTestSupport.screen(scan).contains("4 devices found, 4 added"));
        long homeId = ActivatorFlow.homeId();
        assertEquals(4, TuyaHomeSdk.newHomeInstance(homeId).getHomeBean().getDeviceList().size());
        // The four devices are all bound, and the SIG mesh device leaves exactly one SIG mesh
        // recorded for the home.
        assertEquals(1, TuyaActivatorCloud.getInstance().sigMeshesOf(homeId).size());
    }

    @Test
    public void aDeviceCodeScannedPairsTheDevice() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        TuyaActivatorCloud.NearbyDevice device = TuyaActivatorCloud.getInstance().addNearbyDevice("Coded Plug", "p_qrcode", TuyaActivatorCloud.QR);
        // the scanner (route "scan") hands what it read to the pairing entrance
        TuyaConfigManagerImpl.getInstance().parseScannedData(entrance, "device_net_conn_multi_ver",
                "{\"uuid\":\"" + device.uuid + "\"}", null);
        // The scanned uuid alone is enough: pairing starts with no category or product tapped.
        assertTrue(AppTestSupport.next() instanceof DeviceActivatorActivity);
        AppTestSupport.advance(3000);
        assertTrue(AppTestSupport.next() instanceof BindSuccessActivity);
        assertEquals("Coded Plug", TuyaHomeSdk.newHomeInstance(ActivatorFlow.homeId()).getHomeBean().getDeviceList().get(0).getName());
    }

    @Test
    public void cancellingTheGatewayChoiceOfAScannedZigbeeCodeClosesThePage() {
        Activity entrance = ActivatorFlow.addDevice(ActivatorFlow.tab());
        // The scanned data describes a product with link mode 3 and two gateways; the popup's
        // confirm button leads to a gateway dialog whose cancel closes the entrance.
        TuyaConfigManagerImpl.getInstance().parseScannedData(entrance, "device_net_conn",
                "{\"productSchemeData\":{\"name\":\"Door Sensor\",\"linkModeTypes\":[3]},"
                        + "\"wgList\":[{\"name\":\"Wired Gateway\",\"linkModes\":[{\"linkMode\":8}]},"
                        + "{\"name\":\"Wi-Fi Gateway\",\"linkModes\":[{\"linkMode\":1}]}]}", null);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.tuya.smart.activator.entrance.R.id.confirm_next).performClick();
        AppTestSupport.idle();
        java.util.ArrayList<android.view.View> cancel = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cancel,
                entrance.getString(com.tuya.smart.uispecs.component.lighting.R.string.ty_cancel), android.view.View.FIND_VIEWS_WITH_TEXT);
        cancel.get(0).performClick();
        assertTrue(entrance.isFinishing());
    }
}
