// Stand-in for the camera kit's permission helper (not served): true when the app holds the
// permission, else asks for it (the answer comes to the activity) and tells why.
package com.tuya.smart.camera.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public static boolean requestPermission(Context context, String permission, int requestCode, int tipResId) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        if (tipResId != 0) {
            Toast.makeText(context, tipResId, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
