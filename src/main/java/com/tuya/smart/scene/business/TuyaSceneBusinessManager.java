/*
 * Routes scene add and edit requests and map and location data into the SceneBusinessManager
 * singleton, keeping the home id, coordinates and map screen class in SceneScope's static fields.
 * The constructor and the setters install providers on the singleton that read SceneScope each
 * time they are called, so later values reach a provider that is already installed. setAppLocation
 * and setMapActivity install their provider only when the singleton has none yet. When the map
 * provider opens the map screen it keeps the callback in a static field, and saveMapData later
 * hands the chosen place to that callback.
 */
package com.tuya.smart.scene.business;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.business.api.ITuyaSceneBusinessService;
import com.tuya.smart.scene.business.bean.SceneScope;
import com.tuya.smart.scene.ext.SceneBusinessManager;
import com.tuya.smart.scene.ext.api.bean.Location;
import com.tuya.smart.scene.ext.api.bridge.ISceneFamilyProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneLocationProvider;
import com.tuya.smart.scene.ext.api.bridge.ISceneMapProvider;
import com.tuya.smart.scene.ext.api.bridge.MapDataCallback;
import com.tuya.smart.tymodule_annotation.TYService;

@TYService("com.tuya.smart.scene.business.api.ITuyaSceneBusinessService")
public class TuyaSceneBusinessManager extends ITuyaSceneBusinessService {

    /**
     * Callback from the latest openMapActivity call. Each new opening replaces it, and it stays
     * set after saveMapData uses it.
     */
    private static MapDataCallback sMapDataCallback;

    /**
     * Installs the family provider once per instance. The provider reads SceneScope on every call,
     * so it always reports the home id from the latest addScene or editScene.
     */
    public TuyaSceneBusinessManager() {
        SceneBusinessManager.getInstance().setSceneFamilyProvider(new ISceneFamilyProvider() {
            @Override
            public long getCurrentHomeId() {
                return SceneScope.getHomeId();
            }
        });
    }

    @Override
    public void addScene(Activity activity, long homeId, int requestCode) {
        // The home id is stored before delegating so that the family provider sees this home while
        // the add flow runs.
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().addScene(activity, requestCode);
    }

    @Override
    public void editScene(Activity activity, long homeId, SceneBean sceneBean, int requestCode) {
        SceneScope.setHomeId(homeId);
        SceneBusinessManager.getInstance().editScene(activity, sceneBean, requestCode);
    }

    @Override
    public void saveMapData(double lng, double lat, String city, String address) {
        // Null until a map screen has been opened through the provider, so data saved before then
        // is dropped.
        if (sMapDataCallback != null) {
            sMapDataCallback.invoke(lng, lat, city, address);
        }
    }

    @Override
    public void setAppLocation(double lng, double lat) {
        SceneScope.setLng(lng);
        SceneScope.setLat(lat);
        // The provider is installed only if none is set. After that, later calls only refresh lng
        // and lat, which getLocation reads fresh each time.
        if (SceneBusinessManager.getInstance().getSceneLocationProvider() == null) {
            SceneBusinessManager.getInstance().setSceneLocationProvider(new ISceneLocationProvider() {
                @Override
                public Location getLocation() {
                    // Location takes latitude first, then longitude, which is the reverse of this
                    // method's parameter order.
                    return new Location(SceneScope.getLat(),SceneScope.getLng());
                }
            });
        }
    }

    @Override
    public void setMapActivity(Class<? extends Activity> mapClazz) {
        // A null class is ignored, so the class stored earlier and the installed provider stay in
        // place.
        if (mapClazz == null) {
            return;
        }
        SceneScope.setMapClazz(mapClazz);
        if (SceneBusinessManager.getInstance().getSceneMapProvider() == null) {
            SceneBusinessManager.getInstance().setSceneMapProvider(new ISceneMapProvider() {
                @Override
                public void openMapActivity(Activity activity, MapDataCallback callback) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SceneScope.getMapClazz());
                    activity.startActivity(intent);
                    // Kept so that saveMapData, called later with the place picked on the map
                    // screen, can pass it back to whoever opened the map.
                    sMapDataCallback = callback;
                }
            });
        }

    }
}
