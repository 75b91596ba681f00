package com.tuya.smart.sociallogin_api;

/**
 * Third-party sign-in (BiometricFinger); got through ITuyaBiometricFingerLoginPlugin.
 */
public interface ITuyaBiometricFingerLogin {
}
