/*
 * Looks up the family service through the micro-context service manager and returns its current
 * home id, or 0 when no such service is registered.
 */
package com.tuya.smart.light.scene.data.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

public class LightSceneUtil {
    public static long getHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) MicroContext.getServiceManager().findServiceByInterface(AbsFamilyService.class.getName());
        if (familyService != null) {
            return familyService.getCurrentHomeId();
        }
        return 0;
    }
}
