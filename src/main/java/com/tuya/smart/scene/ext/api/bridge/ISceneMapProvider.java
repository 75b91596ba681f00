/*
 * Returns nothing; the picked point arrives only through the given MapDataCallback.
 */
package com.tuya.smart.scene.ext.api.bridge;

import android.app.Activity;

/**
 * Opens the host's map; the chosen point comes back through the callback.
 */
public interface ISceneMapProvider {
    void openMapActivity(Activity activity, MapDataCallback callback);
}
