// Stand-in for the smart-home SDK's family module service (not served). The family management
// screens that report completed family info and leaving a family are not part of this app, so the
// listeners are kept but never told; the app has no default-family rule of its own, and the
// no-family page is never on top.
package com.tuya.smart.family;

import android.content.Context;

import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.IDefaultFamilyLogic;
import com.tuya.smart.family.api.listener.OnFamilyCompleteListener;
import com.tuya.smart.family.api.listener.OnLeaveFamilyListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FamilyBusinessService extends AbsFamilyBusinessService {

    private final List<OnFamilyCompleteListener> completeListeners = new CopyOnWriteArrayList<>();
    private final List<OnLeaveFamilyListener> leaveListeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerFamilyCompleteListener(OnFamilyCompleteListener listener) {
        if (listener != null && !completeListeners.contains(listener)) {
            completeListeners.add(listener);
        }
    }

    @Override
    public void unregisterFamilyCompleteListener(OnFamilyCompleteListener listener) {
        completeListeners.remove(listener);
    }

    @Override
    public void registerLeaveFamilyListener(OnLeaveFamilyListener listener) {
        if (listener != null && !leaveListeners.contains(listener)) {
            leaveListeners.add(listener);
        }
    }

    @Override
    public void unregisterLeaveFamilyListener(OnLeaveFamilyListener listener) {
        leaveListeners.remove(listener);
    }

    @Override
    public IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context) {
        return null;
    }

    @Override
    public boolean noFamilyActivityInTop() {
        return false;
    }
}
