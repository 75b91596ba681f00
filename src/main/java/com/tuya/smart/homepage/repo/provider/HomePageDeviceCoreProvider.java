/*
 * Lazily creates one HomePageDeviceCoreProxyImpl with double-checked locking.
 */
package com.tuya.smart.homepage.repo.provider;

import com.tuya.smart.homepage.repo.HomePageDeviceCoreProxyImpl;
import com.tuya.smart.homepage.repo.IHomePageDeviceCoreProxy;

/**
 * Hands out the one device core proxy, made on first use.
 */
public final class HomePageDeviceCoreProvider {

    /**
     * volatile lets threads that skip the lock see a fully built proxy.
     */
    private static volatile IHomePageDeviceCoreProxy sProxy;

    private HomePageDeviceCoreProvider() {
    }

    public static IHomePageDeviceCoreProxy provide() {
        if (sProxy == null) {
            synchronized (HomePageDeviceCoreProvider.class) {
                // Rechecked under the lock so two threads that both saw null create only one
                // proxy.
                if (sProxy == null) {
                    sProxy = new HomePageDeviceCoreProxyImpl();
                }
            }
        }
        return sProxy;
    }
}
