/*
 * Group plugin contract that adds factories for a light group, by numeric id, and for a light
 * group model.
 */
package com.tuya.smart.interior.api;

import com.tuya.smart.home.sdk.api.ILightTuyaGroupModel;
import com.tuya.smart.sdk.api.ILightTuyaGroup;

public interface ILightTuyaGroupPlugin extends ITuyaGroupPlugin {

    ILightTuyaGroup newGroupInstance(long groupId);

    ILightTuyaGroupModel newGroupModelInstance();
}
