package com.tuya.smart.sociallogin_api;

/**
 * Third-party sign-in (Google); got through ITuyaGoogleLoginPlugin.
 */
public interface ITuyaGoogleLogin {
}
