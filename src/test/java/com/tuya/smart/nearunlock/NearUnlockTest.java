package com.tuya.smart.nearunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.android.common.utils.HexUtil;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.TuyaRestCloudApis;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaLockCloud;
import com.tuya.smart.map.geofence.ui.RequestLocationPermissionActivity;
import com.tuya.smart.map.standin.MapPickerActivity;
import com.tuya.smart.map.standin.MapPlaces;
import com.tuya.smart.nearunlock.callback.ITNearUnlockGeoFenceService;
import com.tuya.smart.nearunlock.manager.NearUnlockBusinessLogic;
import com.tuya.smart.nearunlockapi.NearUnlockService;
import com.tuya.smart.nearunlockapi.bean.GeoFenceBean;
import com.tuya.smart.nearunlockapi.bean.MapLocationBean;
import com.tuya.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.tuya.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlock-when-near as a lock panel uses it: the checks before a geofence, the geofence itself, the
 * place chosen on the map, and the door opened near the lock.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NearUnlockTest {
    private NearUnlockService service;
    private ITNearUnlockGeoFenceService geofences;
    private AppCompatActivity panel;
    /**
     * Filled by callBack in the order answers arrive; a test can compare it to the exact sequence
     * it expects.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * A success is stored as "ok " followed by the boolean and a failure as its bare code, so one
     * list of strings can hold both kinds.
     */
    private final NearUnlockStatusCallBack callBack = new NearUnlockStatusCallBack() {
        @Override
        public void onSuc(boolean result) {
            answers.add("ok " + result);
        }

        @Override
        public void onFail(int code, String msg) {
            answers.add(String.valueOf(code));
        }
    };

    @Before
    public void start() {
        AppTestSupport.startStandIns();
        // the app starts as on a phone; Play services reads the manifest's version once and keeps
        // it, so it reads it here, not on its own thread while Robolectric resets between tests
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RuntimeEnvironment.getApplication());
        service = MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        geofences = MicroContext.findServiceByInterface(ITNearUnlockGeoFenceService.class.getName());
        geofences.destroyGeoFenceEvent(); // an earlier test's user signed out
        // setup() takes the activity through create, start and resume, so it can launch activities
        // for a result like a real panel.
        panel = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void aGeofenceNeedsMapsBackgroundLocationAndBluetooth() {
        Context app = RuntimeEnvironment.getApplication();
        // Each check adds exactly one answer. The requirements are met one at a time below, so
        // each call shows which one is still missing: 1006 with no maps package, then 1003 with
        // the package but no background location.
        service.checkSystemServices(panel, callBack);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        service.checkSystemServices(panel, callBack);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        // With background location granted and GPS on but Bluetooth off, the answer becomes 1002;
        // turning Bluetooth on lets the fourth check pass with "ok true".
        service.checkSystemServices(panel, callBack);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        service.checkSystemServices(panel, callBack);
        assertEquals(List.of("1006", "1003", "1002", "ok true"), answers);
    }

    /**
     * Builds the map place the service takes. The radius is a double, so a fractional value such
     * as 150.9 can be passed to test how the map shows it.
     */
    private static MapLocationBean place(double lat, double lng, String title, double radius) {
        MapLocationBean place = new MapLocationBean();
        MapLocationBean.CenterBean center = new MapLocationBean.CenterBean();
        center.setLatitude(lat);
        center.setLongitude(lng);
        place.setCenter(center);
        place.setGeotitle(title);
        place.setRadius(radius);
        return place;
    }

    @Test
    public void aGeofenceIsAskedOfPlayServicesWhichThisPhoneLacks() {
        DeviceBean lock = TuyaCloud.getInstance().pairDevice(AppTestSupport.cloudHome("13900000031", new ArrayList<>()).getHomeId(), "Front door");
        GeoFenceBean fence = new GeoFenceBean();
        fence.setDevId(lock.getDevId());
        fence.setGeofenceInfo(place(30.27, 120.15, "Home", 150));
        service.addGeofenceForBLELock(panel, fence, callBack);
        // The geofence request answers asynchronously, so the test waits for the first answer
        // instead of idling once; only a single answer, 1008, may follow.
        AppTestSupport.until(() -> !answers.isEmpty());
        assertEquals(List.of("1008"), answers);
        // the app names the Play services version it was built with, so the request reaches Play
        // services (not on this phone) instead of stopping at the app's manifest
        assertTrue(ShadowLog.getLogsForTag("GeoFenceOperateExecutor").stream()
                .anyMatch(log -> log.msg.contains("addGeoFenceInfo_fail") && log.msg.contains("not available on this device")));
    }

    @Test
    public void theMapAsksForBackgroundLocationFirstThenHandsBackThePlaceChosen() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MapPlaces.clear();
        MapPlaces.add(new MapPlaces.Place("Office", "8 Work Street", "Hangzhou", 30.3, 120.2));
        List<MapLocationBean> chosen = new ArrayList<>();
        GeoFenceInfoCallBack mapAnswer = new GeoFenceInfoCallBack() {
            @Override
            public void onSuc(MapLocationBean bean) {
                chosen.add(bean);
            }

            @Override
            public void onFail(int code, String msg) {
                throw new AssertionError(msg);
            }
        };
        service.openMapView(panel, place(30.27, 120.15, "Home", 150.9), mapAnswer);
        // Background location isn't granted yet, so the first openMapView opens the permission
        // screen instead of the map.
        RequestLocationPermissionActivity ask = (RequestLocationPermissionActivity) AppTestSupport.next();
        ask.findViewById(com.tuya.smart.map.geofence.R.id.ivSetting).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertEquals(4097, shadowOf(ask).getResultCode()); // granted, back to the panel
        assertTrue(ask.isFinishing());

        // Now that the permissions are held, the same call must start the map picker for a result
        // with request code 1003.
        service.openMapView(panel, place(30.27, 120.15, "Home", 150.9), mapAnswer);
        assertEquals(1003, shadowOf(panel).peekNextStartedActivityForResult().requestCode);
        MapPickerActivity map = (MapPickerActivity) AppTestSupport.next();
        // The 150.9 radius shows as "150": the box drops the fraction instead of rounding it up to
        // 151.
        assertEquals("150", map.radiusBox.getText().toString());
        map.radiusBox.setText("200");
        map.searchBox.setText("office");
        AppTestSupport.until(() -> map.placeList.getAdapter() != null && map.placeList.getAdapter().getCount() == 1);
        // A ListView only creates its child views during layout, so it is measured and laid out
        // first; without this getChildAt(0) would return null and the click would have no view.
        map.placeList.measure(0, 0);
        map.placeList.layout(0, 0, 1000, 1000);
        map.placeList.performItemClick(map.placeList.getChildAt(0), 0, 0);
        AppTestSupport.until(map::isFinishing);
        // The picker's result is passed back by hand, as the panel activity would pass it on,
        // using the same request code 1003.
        service.onActivityResult(panel, 1003, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The chosen place's title is its street address, not its name "Office", and the radius is
        // the 200 typed over the 150 shown.
        assertEquals("8 Work Street", chosen.get(0).getGeotitle());
        assertEquals(120.2, chosen.get(0).getCenter().getLongitude(), 0);
        assertEquals(200, chosen.get(0).getRadius(), 0);
    }

    @Test
    public void nearTheLockTheAppWritesTheUnlockKeyTheCloudIssuedToIt() {
        long homeId = AppTestSupport.cloudHome("13900000033", new ArrayList<>()).getHomeId();
        SchemaBean check = new SchemaBean();
        check.setId("70");
        check.setCode("ble_unlock_check");
        check.setSchemaType("raw");
        DeviceBean lock = TuyaCloud.getInstance().pairDevice(homeId, "Front door", check);
        // The lock gets a fixed local key so that the test can compute the expected unlock key
        // itself with TuyaLockCloud.unlockKey.
        lock.setLocalKey("0123456789abcdef");
        // The geofence is stored in the cloud under the signed-in user's uid, so initGeoFenceEvent
        // finds it there and no add call is needed.
        TuyaRestCloudApis.addGeofence(TuyaHomeSdk.getUserInstance().getUser().getUid(), lock.getDevId(), 30.27, 120.15, 150);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(maps);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // signed in, the app takes the user's lock geofences from the cloud
        geofences.initGeoFenceEvent();
        // Loading the geofences from the cloud is asynchronous; the test waits until exactly one
        // registration exists.
        AppTestSupport.until(() -> service.getGeofenceRegistrationsSize() == 1);

        // in the fence with the lock in Bluetooth reach (BleNearUnlockService's "openDoor")
        NearUnlockBusinessLogic.INSTANCE.openDoorDirectly(lock.getDevId());
        // The clock is moved forward two seconds before the test waits for the key to be written.
        AppTestSupport.advance(2000);
        // Data point 70 holds an empty string until the app writes the key, so the wait ends at
        // the first non-empty value.
        AppTestSupport.until(() -> !"".equals(lock.getDps().get("70")));
        String key = (String) lock.getDps().get("70");
        // The first 8 hex digits of the key are a time in seconds. For example, a key starting
        // "00000010" gives 16 seconds, and the expected key is then computed for 16000 ms, since
        // unlockKey takes milliseconds.
        long seconds = Long.parseLong(key.substring(0, 8), 16);
        assertEquals(HexUtil.bytesToHexString(TuyaLockCloud.unlockKey(lock, seconds * 1000)), key);
    }
}
