// Stand-in for the smart-home SDK's family service (not served): the current home is the one the
// family business bundle was last shifted to (the smart-home tab does that).
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

public class FamilyService extends AbsFamilyService {

    private static final java.util.List<OnFamilyChangeExObserver2> shiftObservers =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** the family business bundle shifted to another home: the shift observers hear of it */
    public static void shift(long homeId, String homeName) {
        for (OnFamilyChangeExObserver2 observer : shiftObservers) {
            observer.onFamilyShift(homeId, homeName);
        }
    }

    @Override
    public void registerFamilyShiftObserver(OnFamilyChangeExObserver2 observer) {
        if (observer != null && !shiftObservers.contains(observer)) {
            shiftObservers.add(observer);
        }
    }

    @Override
    public void unRegisterFamilyShiftObserver(OnFamilyChangeExObserver2 observer) {
        shiftObservers.remove(observer);
    }

    @Override
    public long getCurrentHomeId() {
        AbsBizBundleFamilyService bundle = MicroContext.findServiceByInterface(AbsBizBundleFamilyService.class.getName());
        return bundle == null ? 0 : bundle.getCurrentHomeId();
    }

    @Override
    public void registerFamilyDetailObserver(OnFamilyDetailObserver observer) {
        long homeId = getCurrentHomeId();
        if (homeId <= 0) {
            return;
        }
        TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                observer.onGetCurrentFamilyDetail(bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }
}
