/*
 * One method returning the current home as a long id.
 */
package com.tuya.smart.scene.ext.api.bridge;

/**
 * The host's current home, for scenes opened from outside the scene tab.
 */
public interface ISceneFamilyProvider {
    long getCurrentHomeId();
}
