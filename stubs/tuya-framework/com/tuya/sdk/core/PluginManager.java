// Stand-in for the smart-home SDK's plugin manager (not served): finds the implementation of a
// plugin interface through the same registry file as the module framework
// (service.<interface>=<class> in assets/tuya_registry.properties), or null.
package com.tuya.sdk.core;

import com.tuya.smart.api.Registry;

public class PluginManager {

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> type) {
        return (T) Registry.service(type.getName());
    }
}
