package com.tuya.smart.homepage.event.type;

/**
 * Posted when the scene recommendations for the home's devices arrived.
 */
public class DeviceSceneRecommandUpdateEventModel {
}
