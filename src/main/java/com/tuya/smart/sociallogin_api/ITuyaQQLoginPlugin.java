/*
 * One factory method; QQLoginPlugin implements it by returning itself.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Plugin that hands out the QQ sign-in (found through PluginManager).
 */
public interface ITuyaQQLoginPlugin {
    ITuyaQQLogin getQQLoginInstance();
}
