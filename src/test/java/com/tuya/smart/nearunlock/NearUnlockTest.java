package com.tuya.smart.nearunlock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlanor.AppTestSupport;
import com.fenlanor.tuyaui.tuya.SyteNoUtil;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.nearunlockapi.NearUnlockService;
import com.tuya.smart.nearunlockapi.bean.MapLocationBean;
import com.tuya.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.tuya.smart.nearunlockapi.callback.NearUnlockStatusCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.List;

/** Unlock-when-near as a lock panel uses it: the checks before a geofence, and the place chosen on the map. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NearUnlockTest {
    private NearUnlockService service;
    private AppCompatActivity panel;
    private final List<String> answers = new ArrayList<>();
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
        RuntimeEnvironment.getApplication(); // the app starts as on a phone
        service = MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        panel = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void aGeofenceNeedsMapsBackgroundLocationAndBluetooth() {
        Context app = RuntimeEnvironment.getApplication();
        service.checkSystemServices(panel, callBack);
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
        service.checkSystemServices(panel, callBack);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(false);
        service.checkSystemServices(panel, callBack);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        service.checkSystemServices(panel, callBack);
        assertEquals(List.of("1006", "1003", "1002", "ok true"), answers);
    }

    @Test
    public void theMapOpensAtThePlaceAndHandsBackTheOneChosen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        List<UrlBuilder> routed = new ArrayList<>();
        SyteNoUtil.setRouteEventListener((code, builder) -> routed.add(builder));
        List<MapLocationBean> chosen = new ArrayList<>();
        MapLocationBean home = new MapLocationBean();
        MapLocationBean.CenterBean center = new MapLocationBean.CenterBean();
        center.setLatitude(30.27);
        center.setLongitude(120.15);
        home.setCenter(center);
        home.setGeotitle("Home");
        home.setRadius(150.9);
        service.openMapView(panel, home, new GeoFenceInfoCallBack() {
            @Override
            public void onSuc(MapLocationBean bean) {
                chosen.add(bean);
            }

            @Override
            public void onFail(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        assertEquals("map_geofence", routed.get(0).target);
        assertEquals(1003, routed.get(0).requestCode);
        assertEquals(150, routed.get(0).params.getInt("radius"));

        Intent picked = new Intent().putExtra("lat", 30.3).putExtra("lng", 120.2).putExtra("address", "Office").putExtra("radius", 200);
        service.onActivityResult(panel, 1003, 56789, picked);
        assertEquals("Office", chosen.get(0).getGeotitle());
        assertEquals(120.2, chosen.get(0).getCenter().getLongitude(), 0);
        assertEquals(200, chosen.get(0).getRadius(), 0);
    }
}
