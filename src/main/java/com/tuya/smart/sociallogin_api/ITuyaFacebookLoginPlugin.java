/*
 * One factory method; callers get the Facebook sign-in object from it.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Plugin that hands out the Facebook sign-in (found through PluginManager).
 */
public interface ITuyaFacebookLoginPlugin {
    ITuyaFacebookLogin getFacebookLoginInstance();
}
