/*
 * Process-wide holder, built lazily by the holder idiom, of the uid whose panel waits for
 * Bluetooth and location permissions, together with a helper that opens this app's system settings
 * page. Callers read and write the uid freely, and nothing in this class clears it.
 */
package com.tuya.smart.homepage.common.block;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tuya.smart.android.common.utils.L;

/**
 * Remembers the home item whose panel waits for the Bluetooth and location permissions, and sends
 * the user to the app's settings page when the permissions can't be asked for any more.
 */
public final class BlueAndLocationPermissionGudieManager {

    private static final String TAG = "BlueAndLocationPermissionGudieManager";

    /**
     * The JVM initialises Holder on the first getInstance call, so the instance is built once,
     * lazily and without explicit locks.
     */
    private static final class Holder {
        private static final BlueAndLocationPermissionGudieManager INSTANCE = new BlueAndLocationPermissionGudieManager();
    }

    /**
     * Null until a caller sets it.
     */
    private String currentCheckPermissionUid;

    public static BlueAndLocationPermissionGudieManager getInstance() {
        return Holder.INSTANCE;
    }

    private BlueAndLocationPermissionGudieManager() {
    }

    public String getCurrentCheckPermissionUid() {
        return currentCheckPermissionUid;
    }

    public void setCurrentCheckPermissionUid(String uid) {
        currentCheckPermissionUid = uid;
    }

    /**
     * Opens the app's settings page, where the user grants what the panel of the item needs.
     */
    public void panelGiduePermission(Activity activity, String uid) {
        // The uid is only logged; the settings page that opens does not depend on it.
        L.d(TAG, "guide permission for " + uid);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI naming this app makes the intent open this app's details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
