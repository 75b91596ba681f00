/*
 * Static access point to the optional social-login plugins. Each getter asks PluginManager for
 * that plugin's service interface and stores the answer in the plugin's static field. It returns
 * null when no service is found, or otherwise the login instance the plugin hands out. The lookup
 * runs on every call, so a field only ever holds the latest result, null included. Callers must
 * null-check what they get back, as SocialDataUtils does before listing Twitter or Facebook.
 */
package com.tuya.smart.socialloginmanager;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLogin;
import com.tuya.smart.sociallogin_api.ITuyaBiometricFingerLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLogin;
import com.tuya.smart.sociallogin_api.ITuyaFacebookLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaGoogleLogin;
import com.tuya.smart.sociallogin_api.ITuyaGoogleLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaLineLogin;
import com.tuya.smart.sociallogin_api.ITuyaLineLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaQQLogin;
import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLogin;
import com.tuya.smart.sociallogin_api.ITuyaTwitterLoginPlugin;
import com.tuya.smart.sociallogin_api.ITuyaWechatLogin;
import com.tuya.smart.sociallogin_api.ITuyaWechatLoginPlugin;

public class SocialLoginPluginManager {
    private static final String TAG = "SocialLoginManager";
    /**
     * Each of these fields is written and read only inside its own getter; no two getters share
     * one.
     */
    private static ITuyaQQLoginPlugin mQQLoginPlugin;
    private static ITuyaWechatLoginPlugin mWechatLoginPlugin;
    private static ITuyaTwitterLoginPlugin mTwitterLognPlugin;
    private static ITuyaFacebookLoginPlugin mFacebookLoginPlugin;
    private static ITuyaBiometricFingerLoginPlugin mBiometricFingerLoginPlugin;
    private static ITuyaLineLoginPlugin mLineLoginPlugin;
    private static ITuyaGoogleLoginPlugin mGoogleLoginPlugin;

    public static ITuyaBiometricFingerLogin getBiometricFingerLoginInstance() {
        mBiometricFingerLoginPlugin = PluginManager.service(ITuyaBiometricFingerLoginPlugin.class);
        if (mBiometricFingerLoginPlugin == null) {
            return null;
        }
        return mBiometricFingerLoginPlugin.getBiometricFingerLogInstance();
    }

    public static ITuyaFacebookLogin getFacebookLoginInstance() {
        mFacebookLoginPlugin = PluginManager.service(ITuyaFacebookLoginPlugin.class);
        if (mFacebookLoginPlugin == null) {
            return null;
        }
        return mFacebookLoginPlugin.getFacebookLoginInstance();
    }

    public static ITuyaGoogleLogin getGoogleLoginInstance() {
        mGoogleLoginPlugin = PluginManager.service(ITuyaGoogleLoginPlugin.class);
        if (mGoogleLoginPlugin == null) {
            return null;
        }
        return mGoogleLoginPlugin.getGoogleLoginInstance();
    }

    public static ITuyaLineLogin getLineLoginInstance() {
        mLineLoginPlugin = PluginManager.service(ITuyaLineLoginPlugin.class);
        if (mLineLoginPlugin == null) {
            return null;
        }
        return mLineLoginPlugin.getLineLoginInstance();
    }

    public static ITuyaQQLogin getQQLoginInstance() {
        mQQLoginPlugin = PluginManager.service(ITuyaQQLoginPlugin.class);
        if (mQQLoginPlugin == null) {
            return null;
        }
        return mQQLoginPlugin.getQQLoginInstance();
    }

    /**
     * When PluginManager has no ITuyaTwitterLoginPlugin, the field is reset to null and null is
     * returned, even if an earlier call had found the plugin.
     */
    public static ITuyaTwitterLogin getTwitterLoginInstance() {
        mTwitterLognPlugin = PluginManager.service(ITuyaTwitterLoginPlugin.class);
        if (mTwitterLognPlugin == null) {
            return null;
        }
        return mTwitterLognPlugin.getTwitterLoginInstance();
    }


    public static ITuyaWechatLogin getWechatLoginInstance() {
        mWechatLoginPlugin = PluginManager.service(ITuyaWechatLoginPlugin.class);
        if (mWechatLoginPlugin == null) {
            return null;
        }
        return mWechatLoginPlugin.getWechatLoginInstance();
    }
}
