// Stand-in for the smart-home SDK's family business bundle (not served): keeps the current home.
package com.tuya.smart.commonbiz.bizbundle.family;

import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;

public class BizBundleFamilyService extends AbsBizBundleFamilyService {

    private long currentHomeId;
    private String currentHomeName;

    @Override
    public void shiftCurrentFamily(long homeId, String homeName) {
        currentHomeId = homeId;
        currentHomeName = homeName;
        com.tuya.smart.commonbiz.relation.RelationService.shift(homeId, homeName);
        com.tuya.smart.commonbiz.api.family.FamilyService.shift(homeId, homeName);
    }

    @Override
    public long getCurrentHomeId() {
        return currentHomeId;
    }
}
