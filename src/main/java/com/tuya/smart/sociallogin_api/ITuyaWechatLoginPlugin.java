/*
 * One factory method; callers get the Wechat sign-in object from it.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Plugin that hands out the Wechat sign-in (found through PluginManager).
 */
public interface ITuyaWechatLoginPlugin {
    ITuyaWechatLogin getWechatLoginInstance();
}
