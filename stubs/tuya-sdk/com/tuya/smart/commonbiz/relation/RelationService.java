// Stand-in for the smart-home SDK's relation service (not served): the current home is the one the
// family business bundle was last shifted to; each shift is told to the observers.
package com.tuya.smart.commonbiz.relation;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.commonbiz.relation.api.AbsRelationService;
import com.tuya.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RelationService extends AbsRelationService {

    private static final List<OnRelationChangeObserver> observers = new CopyOnWriteArrayList<>();
    private static String currentName;

    /** the family business bundle shifted to another home */
    public static void shift(long homeId, String homeName) {
        currentName = homeName;
        for (OnRelationChangeObserver observer : observers) {
            observer.onRelationShift(homeId, homeName);
        }
    }

    @Override
    public long getCurrentGid() {
        AbsBizBundleFamilyService bundle = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return bundle == null ? 0 : bundle.getCurrentHomeId();
    }

    @Override
    public String getCurrentName() {
        return currentName;
    }

    @Override
    public void registerRelationShiftObserver(OnRelationChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void unregisterRelationShiftObserver(OnRelationChangeObserver observer) {
        observers.remove(observer);
    }
}
