// Stand-in for the smart-home SDK's user plugin (not served): the signed-in account, found through
// PluginManager (TuyaUserAggregationPlugin answers from TuyaHomeSdk's user).
package com.tuya.sdk.user.api;

import com.tuya.smart.sdk.api.ITuyaUser;

public interface ITuyaUserAggregationPlugin {
    ITuyaUser getUserCoreManager();
}
