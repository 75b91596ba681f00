/*
 * Checks runtime permissions and requests a group of them with one combined answer.
 * requestPermissions drops those already held and calls onGranted at once if none remain.
 * Otherwise it adds a headless RequestFragment that carries the remaining names and the callback.
 * The fragment asks the system in onCreate, collects the refusals in onRequestPermissionsResult,
 * removes itself and then calls the callback exactly once. The request code is shared between the
 * helper and the fragment, so results for any other request are ignored.
 */
package com.fenlanor.openui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: whether they are held, and asking for them with one answer for the whole
 * group. Permissions already held are not asked for again.
 */
public class ZGPermissionUtil {
    private static final String FRAGMENT_TAG = "zg_permission_request";
    /**
     * Only results that carry this code are handled by RequestFragment; it returns early for any
     * other code.
     */
    private static final int REQUEST_CODE = 0x5A47;

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Fragment fragment, String permission) {
        return hasPermission(fragment.requireContext(), permission);
    }

    /**
     * Whether the user has refused the permission so that the system no longer asks (checked after
     * a refusal): then only the app's settings page can grant it.
     */
    public static boolean isPermanentlyDenied(Activity activity, String permission) {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // "don't ask again", so this answer only means something once a refusal has happened.
        return !hasPermission(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Asks for the permissions not yet held; onGranted once all are held, else onDenied with those
     * still refused.
     */
    public static void requestPermissions(FragmentActivity activity, OnPermissionCallback callback, String... permissions) {
        // Keeps the order of the arguments; a permission that is listed twice and not held is
        // asked for twice.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // With nothing missing, including an empty argument list, the callback runs synchronously
        // and no fragment is created.
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow attaches the fragment before this method returns, instead of on a later loop
        // pass; allowing state loss avoids an exception when this is called after the host saved
        // its state.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    public interface OnPermissionCallback {
        void onDenied(List<String> deniedPermissions);

        void onGranted();
    }

    /**
     * A fragment without a view that asks the system and hands the answer on, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Both fields are set by requestPermissions before the fragment is added; they are not
         * saved, so a fragment recreated by the system has them null.
         */
        String[] permissions;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without its request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] asked, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                // A result array shorter than the asked list counts the unanswered permissions as
                // denied; an interrupted request can return empty arrays.
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(asked[i]);
                }
            }
            // The fragment is removed before the callback runs, so a callback that requests again
            // adds a fresh fragment under the same tag.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
    }
}
