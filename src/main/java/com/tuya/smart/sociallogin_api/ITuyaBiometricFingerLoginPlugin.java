/*
 * A single factory method; callers get the BiometricFinger sign-in object only through it.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Plugin that hands out the BiometricFinger sign-in (found through PluginManager).
 */
public interface ITuyaBiometricFingerLoginPlugin {
    ITuyaBiometricFingerLogin getBiometricFingerLogInstance();
}
