// Stand-in for the smart-home SDK's relation (home) service contract (not served): the current
// home ("relation") and the observers told when the app shifts to another one.
package com.tuya.smart.commonbiz.relation.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.commonbiz.relation.api.observer.OnRelationChangeObserver;

public abstract class AbsRelationService extends MicroService {

    /** the current home's id, or 0 */
    public abstract long getCurrentGid();

    public abstract String getCurrentName();

    public abstract void registerRelationShiftObserver(OnRelationChangeObserver observer);

    public abstract void unregisterRelationShiftObserver(OnRelationChangeObserver observer);
}
