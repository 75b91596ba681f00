// Stand-in for the smart-home SDK's activity-ad push business bundle contract (not served). This
// app pushes no such ads, so nothing registers an implementation and look-ups answer null.
package com.tuya.smart.activitypush.api;

import android.app.Activity;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsActivityAdPushService extends MicroService {

    /** the user moved to another tab of the home screen */
    public abstract void changeTab(AdTabEnum tab, Activity activity);
}
