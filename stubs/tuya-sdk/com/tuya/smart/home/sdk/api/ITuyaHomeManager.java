// Stand-in for the smart-home cloud SDK's home manager (not served); TuyaCloud answers it.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

public interface ITuyaHomeManager {
    /**
     * The homes the logged-in user is a member of.
     */
    void queryHomeList(ITuyaGetHomeListCallback callback);

    /**
     * A new home with the logged-in user as its admin and one room per name in rooms.
     */
    void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback);

    /** the home with its rooms and devices, as ITuyaHome.getHomeDetail */
    default void queryHomeInfo(long homeId, ITuyaHomeResultCallback callback) {
        com.tuya.smart.home.sdk.TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(callback);
    }

    default void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        TuyaHomeListeners.addHomeChange(listener);
    }

    default void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        TuyaHomeListeners.removeHomeChange(listener);
    }
}
