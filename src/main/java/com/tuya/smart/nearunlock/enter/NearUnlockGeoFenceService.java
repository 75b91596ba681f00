/*
 * Forwards geofence event setup and teardown to the shared NearUnlockServiceExecutor singleton's
 * initExecutor and destroyExecutor.
 */
package com.tuya.smart.nearunlock.enter;

import com.tuya.smart.nearunlock.callback.ITNearUnlockGeoFenceService;
import com.tuya.smart.nearunlock.manager.NearUnlockServiceExecutor;

public class NearUnlockGeoFenceService implements ITNearUnlockGeoFenceService {

    @Override
    public void destroyGeoFenceEvent() {
        NearUnlockServiceExecutor.INSTANCE.destroyExecutor();
    }

    @Override
    public void initGeoFenceEvent() {
        NearUnlockServiceExecutor.INSTANCE.initExecutor();
    }
}
