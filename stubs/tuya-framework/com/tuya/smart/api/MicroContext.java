// Stand-in for the smart-home module framework's MicroContext (not served by any registry): it
// holds the Application and answers service look-ups from the registry file shipped with the app.
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.service.MicroServiceManager;

public class MicroContext {

    private static Application application;

    /**
     * Set once at start (SyteNoUtil.init); the registry file is read through it.
     */
    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            // a component made before Application.onCreate (a manifest receiver or provider) looks
            // services up through the process's Application
            try {
                application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return application;
    }

    public static MicroServiceManager getServiceManager() {
        return MicroServiceManager.getInstance();
    }

    /**
     * The registered implementation of the named interface, or null when none is registered or
     * its class is not in this build.
     */
    public static <T> T findServiceByInterface(String name) {
        return MicroServiceManager.getInstance().findServiceByInterface(name);
    }
}
