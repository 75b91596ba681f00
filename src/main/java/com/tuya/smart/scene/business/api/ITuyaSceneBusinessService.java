/*
 * Abstract contract a host reaches through the MicroService framework; a subclass does the work.
 * Longitude comes before latitude in both position methods, and setMapActivity takes the class of
 * the map screen, not an instance.
 */
package com.tuya.smart.scene.business.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;

/**
 * The scene module's entry for the host app: create or edit a scene of a home, and hand in the
 * host's position and map.
 */
public abstract class ITuyaSceneBusinessService extends MicroService {

    public abstract void addScene(Activity activity, long homeId, int requestCode);

    public abstract void editScene(Activity activity, long homeId, SceneBean sceneBean, int requestCode);

    public abstract void saveMapData(double lng, double lat, String city, String address);

    public abstract void setAppLocation(double lng, double lat);

    public abstract void setMapActivity(Class<? extends Activity> mapClazz);
}
