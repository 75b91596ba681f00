// Stand-in for the smart-home module framework's service manager (not served): finds the
// implementation registered for an interface name in the registry file shipped with the app.
package com.tuya.smart.api.service;

import com.tuya.smart.api.Registry;

public class MicroServiceManager {

    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String name) {
        return (T) Registry.service(name);
    }
}
