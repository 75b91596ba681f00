// Stand-in for the smart-home cloud SDK's user plugin (not served): the signed-in user of
// TuyaHomeSdk; the cloud stand-in keeps no common service settings, so they come back empty.
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaUser;

public class TuyaUserPlugin implements ITuyaUserPlugin {

    @Override
    public ITuyaUser getUserInstance() {
        return TuyaHomeSdk.getUserInstance();
    }
}
