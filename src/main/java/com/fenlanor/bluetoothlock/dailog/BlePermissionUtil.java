/*
 * Asks for coarse location permission through ZGPermissionUtil and, if it is refused, picks a
 * follow-up: a toast for an ordinary refusal, or a dialog leading to the system settings for a
 * permanent one. requestBlePermission is the entry point, and showLocalPermissionDialog runs only
 * from its denial branch. The settings screen is opened with REQUEST_CODE, so the calling activity
 * can recognise the return in its activity-result handling.
 */
package com.fenlanor.bluetoothlock.dailog;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.fenlanor.bluetoothlock.R;
import com.fenlanor.openui.dialog.DialogPermission;
import com.fenlanor.openui.utils.IntentUtils;
import com.fenlanor.openui.utils.ToastUtils;
import com.fenlanor.openui.utils.ZGPermissionUtil;

import java.util.List;

public class BlePermissionUtil {
    /**
     * An activity waiting for the return from the settings screen must check for 107.
     */
    public static final int REQUEST_CODE = 107;

    private static BlePermissionUtil instance;

    /**
     * Creates the shared instance on first use; synchronized so two threads calling at once cannot
     * each build one.
     */
    public static final synchronized BlePermissionUtil getInstance() {
        if (instance == null) {
            instance = new BlePermissionUtil();
        }
        return instance;
    }

    /**
     * Confirming opens the app's permission settings; cancelling does nothing and leaves the
     * permission refused.
     */
    private void showLocalPermissionDialog(Activity activity) {
        DialogPermission dialog = new DialogPermission(activity, DialogPermission.PERMISSION_TYPE.LOCAL);
        dialog.setCallback(new DialogPermission.DialogCameraCallback() {
            @Override
            public void confirm() {
                IntentUtils.openPermissionSettings(activity,REQUEST_CODE);
            }


            @Override
            public void onCancel() {

            }
        });
        dialog.showDialog();
    }

    public void requestBlePermission(FragmentActivity activity) {
        ZGPermissionUtil.requestPermissions(activity, new ZGPermissionUtil.OnPermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(List<String> list) {
                // Permanently denied: offer to open the settings; otherwise just inform the user
                if (ZGPermissionUtil.isPermanentlyDenied(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // After a permanent refusal the system prompt no longer appears, so the
                    // settings screen is the only way left to grant it.
                    showLocalPermissionDialog(activity);
                } else {
                    ToastUtils.showToast(activity.getString(R.string.permission_ondenied_cant_do_next));
                }

            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

}
