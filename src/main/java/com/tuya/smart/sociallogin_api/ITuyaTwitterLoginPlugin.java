/*
 * One factory method; callers get the Twitter sign-in object from it.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Plugin that hands out the Twitter sign-in (found through PluginManager).
 */
public interface ITuyaTwitterLoginPlugin {
    ITuyaTwitterLogin getTwitterLoginInstance();
}
