// Stand-in for the smart-home SDK's user plugin (not served): answers from TuyaHomeSdk's user.
package com.tuya.sdk.user.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaUser;

public class TuyaUserAggregationPlugin implements ITuyaUserAggregationPlugin {
    @Override
    public ITuyaUser getUserCoreManager() {
        return TuyaHomeSdk.getUserInstance();
    }
}
