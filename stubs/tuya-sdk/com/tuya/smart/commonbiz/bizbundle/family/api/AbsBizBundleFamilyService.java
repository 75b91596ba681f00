// Stand-in for the smart-home SDK's family business bundle contract (not served): which home the
// SDK's screens work on. Registered in assets/tuya_registry.properties.
package com.tuya.smart.commonbiz.bizbundle.family.api;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsBizBundleFamilyService extends MicroService {

    public abstract void shiftCurrentFamily(long homeId, String homeName);

    /** the home set last with shiftCurrentFamily, or 0 */
    public abstract long getCurrentHomeId();
}
