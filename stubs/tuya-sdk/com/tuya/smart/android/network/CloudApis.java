// Part of the stand-in for the smart-home cloud SDK (not served): the API names the in-memory
// cloud answers, each mapped to its handler. A part adds its own handlers with one line in
// register() (its handler class in its own file).
package com.tuya.smart.android.network;

import java.util.HashMap;
import java.util.Map;

public class CloudApis {
    public static final String API_NOT_FOUND = "API_NOT_FOUND";

    private static final Map<String, CloudApi> apis = new HashMap<>();
    private static boolean registered;

    public static synchronized void add(String apiName, CloudApi api) {
        apis.put(apiName, api);
    }

    static synchronized CloudApi find(String apiName) {
        if (!registered) {
            registered = true;
            register();
        }
        return apis.get(apiName);
    }

    private static void register() {
        tryRegister("com.tuya.smart.android.network.TuyaRestCloudApis");
        tryRegister("com.tuya.smart.home.sdk.TuyaTimerCloud");
        tryRegister("com.tuya.smart.home.sdk.TuyaPanelI18nCloud");
        tryRegister("com.tuya.smart.home.sdk.TuyaCloudStorageCloud");
        tryRegister("com.tuya.smart.home.sdk.TuyaActivatorCloudApis");
        tryRegister("com.tuya.smart.home.sdk.TuyaDeviceInfoCloud");
        tryRegister("com.tuya.smart.home.sdk.TuyaLockCloud");
        tryRegister("com.tuya.smart.home.sdk.TuyaHomeListCloud");
        tryRegister("com.tuya.smart.home.sdk.TuyaHomepageCloudApis");
    }

    /** Calls the static register() of a handler class when it is in the build. */
    private static void tryRegister(String className) {
        try {
            Class.forName(className).getMethod("register").invoke(null);
        } catch (ClassNotFoundException e) {
            // that part is not in this build
        } catch (Exception e) {
            throw new IllegalStateException("cannot register " + className, e);
        }
    }
}
