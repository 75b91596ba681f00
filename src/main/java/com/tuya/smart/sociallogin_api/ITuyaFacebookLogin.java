package com.tuya.smart.sociallogin_api;

/**
 * Third-party sign-in (Facebook); got through ITuyaFacebookLoginPlugin.
 */
public interface ITuyaFacebookLogin {
}
