// Stand-in for the smart-home module framework's ModuleApp (not served): a module registered for
// route targets in the registry file gets the routes through route().
package com.tuya.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {

    public abstract void route(Context context, String target, Bundle bundle, int requestCode);

    /**
     * Events sent with UrlRouter.sendEvent reach every registered module.
     */
    public void onEvent(String event, Bundle bundle) {
    }
}
