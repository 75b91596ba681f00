// Stand-in for the smart-home cloud SDK's group plugin (not served).
package com.tuya.smart.interior.api;

public interface ITuyaGroupPlugin {
    /** the groups as the phone caches them */
    com.tuya.smart.home.sdk.api.ITuyaHomeDataManager getGroupCacheInstance();

    com.tuya.smart.sdk.api.ITuyaGroup newGroupInstance(long groupId);
}
