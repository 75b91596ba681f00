// Stand-in for the smart-home cloud SDK's home plugin (not served): ITuyaHomePlugin over the
// cloud stand-in's handles (TuyaHomeSdk).
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeMember;

public class TuyaHomePlugin implements ITuyaHomePlugin {
    @Override
    public ITuyaHome newHomeInstance(long homeId) {
        return TuyaHomeSdk.newHomeInstance(homeId);
    }

    @Override
    public ITuyaHomeDataManager getDataInstance() {
        return TuyaHomeSdk.getDataInstance();
    }

    @Override
    public ITuyaHomeMember getMemberInstance() {
        return TuyaHomeSdk.getMemberInstance();
    }

    @Override
    public com.tuya.smart.home.sdk.api.ITuyaRoom newRoomInstance(long roomId) {
        return TuyaHomeSdk.newHomeInstance(com.tuya.smart.home.sdk.TuyaCloud.getInstance().homeOfRoom(roomId)).newRoomInstance(roomId);
    }
}
