/*
 * HomepageTriggerServiceImpl compares activity with the reporting activity before each call.
 */
package com.tuya.smart.homepage.trigger.api.listener;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * A permission result callback bound to one activity: the trigger service hands it the results of
 * that activity's requests, with the activity.
 */
public abstract class PermissionResultCallback implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set once in the constructor and never replaced.
     */
    private final FragmentActivity activity;

    public PermissionResultCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    /**
     * The trigger service calls only this method on such callbacks, never the inherited
     * three-argument one, which subclasses must still implement.
     */
    public abstract void onRequestPermissionsResult(@NonNull FragmentActivity activity, int requestCode,
                                                    @NonNull String[] permissions, @NonNull int[] grantResults);
}
