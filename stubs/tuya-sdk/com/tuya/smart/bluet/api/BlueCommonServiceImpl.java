// Stand-in for the smart-home SDK's Bluetooth bundle service (not served): a listener is told the
// current home's device list when it registers, and of each device the home loses afterwards.
package com.tuya.smart.bluet.api;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.HashMap;
import java.util.Map;

public class BlueCommonServiceImpl extends BlueCommonService {

    private final Map<TuyaCombineDeviceUpdateListener, ITuyaHomeStatusListener> registered = new HashMap<>();

    @Override
    public void registerCombineDeviceListener(TuyaCombineDeviceUpdateListener listener) {
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (home == null || registered.containsKey(listener)) {
            return;
        }
        ITuyaHomeStatusListener status = new ITuyaHomeStatusListener() {
            @Override
            public void onDeviceAdded(String devId) {
                listener.onDeviceAdd(TuyaHomeSdk.getDataInstance().getDeviceBean(devId));
            }

            @Override
            public void onDeviceRemoved(String devId) {
                listener.onDeviceDelete(devId);
            }

            @Override
            public void onGroupAdded(long groupId) {
            }

            @Override
            public void onGroupRemoved(long groupId) {
            }

            @Override
            public void onMeshAdded(String meshId) {
            }
        };
        registered.put(listener, status);
        TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(status);
        listener.onFamilyDeviceListUpdate(homeId, home.getDeviceList());
    }

    @Override
    public void unregisterCombineDeviceListener(TuyaCombineDeviceUpdateListener listener) {
        ITuyaHomeStatusListener status = registered.remove(listener);
        AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        if (status != null && family != null) {
            TuyaHomeSdk.newHomeInstance(family.getCurrentHomeId()).unRegisterHomeStatusListener(status);
        }
    }
}
