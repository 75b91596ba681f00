// Stand-in for the camera kit's home data helper (not served): a home's bean from the cloud.
package com.tuya.smart.camera.base;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

public class HomeDataManagerUtil {

    public interface HomeData {
        HomeBean getHomeBean(long homeId);
    }

    public static HomeData getDataInstance() {
        return homeId -> TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
    }
}
