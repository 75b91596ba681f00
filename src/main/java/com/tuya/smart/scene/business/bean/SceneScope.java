/*
 * Holds process-wide static state that the scene business service and its providers share: home
 * id, longitude, latitude and map screen class. Nothing is copied, so every reader sees the latest
 * setter call. Before any setter runs, the numbers read 0 and the class reads null.
 */
package com.tuya.smart.scene.business.bean;

import android.app.Activity;

public class SceneScope {

    private static double sLng;
    private static double sLat;
    private static long sHomeId;
    private static Class<? extends Activity> sMapClazz;

    /**
     * The private constructor leaves only the static accessors.
     */
    private SceneScope(){}

    public static long getHomeId() {
        return sHomeId;
    }

    public static double getLat() {
        return sLat;
    }

    public static double getLng() {
        return sLng;
    }

    public static Class<? extends Activity> getMapClazz() {
        return sMapClazz;
    }

    public static void setHomeId(long homeId) {
        SceneScope.sHomeId = homeId;
    }

    public static void setLat(double lat) {
        SceneScope.sLat = lat;
    }

    public static void setLng(double lng) {
        SceneScope.sLng = lng;
    }

    public static void setMapClazz(Class<? extends Activity> mapClazz) {
        SceneScope.sMapClazz = mapClazz;
    }


}
