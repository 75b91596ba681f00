/*
 * One factory method; callers get the Google sign-in object from it.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Plugin that hands out the Google sign-in (found through PluginManager).
 */
public interface ITuyaGoogleLoginPlugin {
    ITuyaGoogleLogin getGoogleLoginInstance();
}
