package com.tuya.smart.sociallogin_api;

/**
 * Third-party sign-in (Wechat); got through ITuyaWechatLoginPlugin.
 */
public interface ITuyaWechatLogin {
}
