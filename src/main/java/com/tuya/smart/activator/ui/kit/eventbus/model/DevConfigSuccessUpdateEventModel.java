package com.tuya.smart.activator.ui.kit.eventbus.model;

/**
 * Pairing succeeded; screens showing the home's devices refresh.
 */
public class DevConfigSuccessUpdateEventModel {
}
