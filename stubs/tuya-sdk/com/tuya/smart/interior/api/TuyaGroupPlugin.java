// Stand-in for the smart-home cloud SDK's group plugin (not served): ITuyaGroupPlugin over the
// cloud stand-in's groups (TuyaGroupCloud). Registered in assets/tuya_registry.properties.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.TuyaGroupCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.sdk.api.ITuyaGroup;

public class TuyaGroupPlugin implements ITuyaGroupPlugin {
    @Override
    public ITuyaHomeDataManager getGroupCacheInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    @Override
    public ITuyaGroup newGroupInstance(long groupId) {
        return TuyaGroupCloud.getInstance().newGroupInstance(groupId);
    }
}
