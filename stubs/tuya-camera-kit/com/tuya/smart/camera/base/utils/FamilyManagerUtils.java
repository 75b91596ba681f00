// Stand-in for the camera kit's home helper (not served): the home the app shows (the family
// service's current home).
package com.tuya.smart.camera.base.utils;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class FamilyManagerUtils {
    public static long getCurrentHomeId() {
        AbsBizBundleFamilyService family = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return family == null ? 0 : family.getCurrentHomeId();
    }
}
