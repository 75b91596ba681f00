// Stand-in for the smart-home cloud SDK's user plugin (not served), found through PluginManager
// (TuyaUserPlugin answers with TuyaHomeSdk's user).
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.ITuyaUser;

public interface ITuyaUserPlugin {

    /** the signed-in user's account (its user and common service settings) */
    ITuyaUser getUserInstance();
}
