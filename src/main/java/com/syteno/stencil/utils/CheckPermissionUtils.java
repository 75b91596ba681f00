/*
 * Checks and requests runtime permissions for one activity. The check methods return true only
 * when the permission is already granted. Otherwise they start a request and return false, and the
 * user's answer arrives later in the activity's onRequestPermissionsResult, so callers must
 * continue from there. checkIsRegistPer works separately and only reads the permissions declared
 * in the manifest.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * Runtime permission checks and requests.
 */
public class CheckPermissionUtils {

    private final Activity activity;

    public CheckPermissionUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String permission) {
        // Checks against the activity's context, so the answer is for this app's package.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when held; otherwise asks for it (the answer comes to onRequestPermissionsResult with
     * requestCode) and returns false.
     */
    public boolean checkSinglePermission(String permission, int requestCode) {
        if (hasPermission(permission)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * As checkSinglePermission; tip tells the user why when they refused before.
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode, String tip) {
        // This helper instance is created only for the granted check.
        CheckPermissionUtils utils = new CheckPermissionUtils(activity);
        if (utils.hasPermission(permission)) {
            return true;
        }
        // The rationale test is true only after an earlier refusal without "don't ask again", so
        // the tip shows only in that case. A null tip skips the test altogether.
        if (tip != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
        // The request goes out whether or not the tip was shown; the toast does not wait for the
        // user.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    /**
     * Whether the app's manifest asks for the permission.
     */
    public static boolean checkIsRegistPer(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares no permissions, hence the
            // null check.
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package is treated as not declaring the permission.
            return false;
        }
    }
}
