/*
 * Extends MicroService so it can be found through the service manager; implementations receive one
 * PositionChangedModel for each move.
 */
package com.tuya.device.base.info.api;

import com.tuya.device.base.info.api.bean.PositionChangedModel;
import com.tuya.smart.api.service.MicroService;

/**
 * The service a module registers to hear that a device or group moved to another room.
 */
public abstract class AbsDevBaseInfoService extends MicroService {
    public abstract void notifyPositionChanged(PositionChangedModel model);
}
