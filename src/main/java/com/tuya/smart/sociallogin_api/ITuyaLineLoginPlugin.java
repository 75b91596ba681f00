/*
 * One factory method; callers get the Line sign-in object from it.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Plugin that hands out the Line sign-in (found through PluginManager).
 */
public interface ITuyaLineLoginPlugin {
    ITuyaLineLogin getLineLoginInstance();
}
