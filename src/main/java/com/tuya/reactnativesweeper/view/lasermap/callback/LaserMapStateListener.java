package com.tuya.reactnativesweeper.view.lasermap.callback;

import android.graphics.PointF;

/**
 * Told of changes to the laser map's state.
 */
public interface LaserMapStateListener {
    /** the map's origin moved (map units) */
    void onOriginPointChanged(PointF originPoint);
}
