/*
 * One method returning a Location with latitude and longitude as doubles.
 */
package com.tuya.smart.scene.ext.api.bridge;

import com.tuya.smart.scene.ext.api.bean.Location;

/**
 * The host's last known position of the phone.
 */
public interface ISceneLocationProvider {
    Location getLocation();
}
