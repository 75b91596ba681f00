package com.tuya.smart.message.base.bean.nodisturb;

/**
 * A do-not-disturb period for device alarms, as the cloud API lists it: the SDK's bean of that name.
 */
public class DeviceAlarmNotDisturbVO extends com.tuya.smart.sdk.bean.message.DeviceAlarmNotDisturbVO {
}
