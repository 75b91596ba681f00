/*
 * Callers pass a key and a secret, such as TwitterLoginKeyUtils reads.
 */
package com.tuya.smart.sociallogin_api;

/**
 * Third-party sign-in (Twitter); got through ITuyaTwitterLoginPlugin.
 */
public interface ITuyaTwitterLogin {
    void initTwitter(String key, String secret);
}
