// Stand-in for the smart-home cloud SDK's home plugin (not served): the home handles of the SDK,
// looked up through PluginManager (service.com.tuya.smart.interior.api.ITuyaHomePlugin in
// assets/tuya_registry.properties; TuyaHomePlugin answers through TuyaHomeSdk).
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;

public interface ITuyaHomePlugin {
    ITuyaHome newHomeInstance(long homeId);

    ITuyaHomeDataManager getDataInstance();

    ITuyaHomeMember getMemberInstance();

    /** the user's homes */
    default com.tuya.smart.home.sdk.api.ITuyaHomeManager getHomeManagerInstance() {
        return com.tuya.smart.home.sdk.TuyaHomeSdk.getHomeManagerInstance();
    }

    /** one room, of whichever home holds it */
    com.tuya.smart.home.sdk.api.ITuyaRoom newRoomInstance(long roomId);
}
