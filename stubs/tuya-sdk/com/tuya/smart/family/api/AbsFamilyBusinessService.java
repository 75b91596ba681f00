// Stand-in for the smart-home SDK's family module service contract (not served): family
// management's events (info completed, family left), its no-family page and the app's default
// family rule. Registered in assets/tuya_registry.properties (FamilyBusinessService).
package com.tuya.smart.family.api;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

public abstract class AbsFamilyBusinessService extends MicroService {

    public abstract void registerFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener);

    public abstract void registerLeaveFamilyListener(OnLeaveFamilyListener listener);

    public abstract void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener);

    /** the app's default family rule, or null when the app has none */
    public abstract IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context);

    /** whether the no-family page is the top screen */
    public abstract boolean noFamilyActivityInTop();
}
