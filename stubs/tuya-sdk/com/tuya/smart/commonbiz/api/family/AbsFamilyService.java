// Stand-in for the smart-home SDK's family service contract (not served): which home the modules
// work on. Registered in assets/tuya_registry.properties (FamilyService).
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsFamilyService extends MicroService {

    /** the home the app shows now, or 0 */
    public abstract long getCurrentHomeId();

    /** the current home's handle (its details, devices) */
    public com.tuya.smart.home.sdk.api.ITuyaHome getTuyaHome() {
        return TuyaHomeSdk.newHomeInstance(getCurrentHomeId());
    }

    /** told the current home's details (at once when a current home is set) */
    public abstract void registerFamilyDetailObserver(OnFamilyDetailObserver observer);

    /** the details are told once at registration, so no observer is kept to let go */
    public void unregisterFamilyDetailObserver(OnFamilyDetailObserver observer) {
    }

    // the scene tab's toolbar and device lists (scene part)
    private final List<OnFamilyUpdateToolBarObserver> toolBarObservers = new ArrayList<>();

    /** the rooms of the current home, with their devices and groups */
    public List<RoomBean> getCurrentHomeRoomList() {
        HomeBean home = TuyaHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeBean();
        return home == null || home.getRooms() == null ? Collections.emptyList() : home.getRooms();
    }

    /** the room of the current home the device is in, or null */
    public RoomBean getRoomBeanByDevIdFromCurrentFamily(String devId) {
        for (RoomBean room : getCurrentHomeRoomList()) {
            for (com.tuya.smart.sdk.bean.DeviceBean device : room.getDeviceList()) {
                if (device.getDevId().equals(devId)) {
                    return room;
                }
            }
        }
        return null;
    }

    /** the room of the current home the group is in, or null */
    public RoomBean getRoomBeanByGroupIdFromCurrentFamily(long groupId) {
        for (RoomBean room : getCurrentHomeRoomList()) {
            for (com.tuya.smart.sdk.bean.GroupBean group : room.getGroupList()) {
                if (group.getId() == groupId) {
                    return room;
                }
            }
        }
        return null;
    }

    /** the toolbar names the current home when there is one */
    public boolean isToolbarShowFamilyName() {
        return getCurrentHomeId() != 0;
    }

    public void registerFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        if (observer != null && !toolBarObservers.contains(observer)) {
            toolBarObservers.add(observer);
        }
    }

    // the lighting scene list (light part): the current home's name and details

    /** the current home's name, or "" */
    public String getCurrentHomeName() {
        HomeBean home = TuyaHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeBean();
        return home == null || home.getName() == null ? "" : home.getName();
    }

    /** the current home's details from the cloud (never from a cache: the answer says false) */
    public void getHomeDetail(ITuyaHomeResultCallbackEx callback, boolean useCache) {
        TuyaHomeSdk.newHomeInstance(getCurrentHomeId()).getHomeDetail(new com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                callback.onSuccess(bean, false);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Told when the current home changes (FamilyService keeps them; the family bundle's
     * shiftCurrentFamily tells them).
     */
    public void registerFamilyShiftObserver(OnFamilyChangeExObserver2 observer) {
    }

    public void unRegisterFamilyShiftObserver(OnFamilyChangeExObserver2 observer) {
    }

    public void unRegisterFamilyUpdateToolBarObserver(OnFamilyUpdateToolBarObserver observer) {
        toolBarObservers.remove(observer);
    }

    /** current-home requests are answered at once, so none is left to cancel */
    public void cancelRequestCurrentFamilyInfo(OnCurrentFamilyGetter getter) {
    }

    /** the current home's id and name, answered at once */
    public void requestCurrentFamilyInfo(OnCurrentFamilyDefaultGetter getter, boolean isNetAvailable) {
        getter.onCurrentFamilyInfoGet(getCurrentHomeId(), getCurrentHomeName());
    }

    /** tells the toolbar observers whether the toolbar shows the home's name */
    public void updateToolbar(boolean showFamilyName) {
        for (OnFamilyUpdateToolBarObserver observer : new ArrayList<>(toolBarObservers)) {
            observer.onToolbarUpdate(showFamilyName);
        }
    }

    private final java.util.Map<Long, com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> homeExtraCache =
            new java.util.concurrent.ConcurrentHashMap<>();

    /** the families' extra info by home id, as last fetched with requestHomeExtraInfo */
    public java.util.Map<Long, com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean> getHomeExtraCache() {
        return homeExtraCache;
    }

    /**
     * Fetches the extra info of the user's families. The cloud stand-in keeps nothing beyond the
     * homes, all of which the users made themselves: none is a default family.
     */
    public void requestHomeExtraInfo(com.tuya.smart.sdk.api.IResultCallback callback) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                for (HomeBean home : homeBeans) {
                    com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean extra =
                            new com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean();
                    extra.setDefaultHome("0");
                    homeExtraCache.put(home.getHomeId(), extra);
                }
                callback.onSuccess();
            }

            @Override
            public void onError(String errorCode, String error) {
                callback.onError(errorCode, error);
            }
        });
    }
}
