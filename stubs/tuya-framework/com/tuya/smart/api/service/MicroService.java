// Stand-in for the smart-home module framework's MicroService base class (not served): the base
// of every service contract looked up through MicroContext / MicroServiceManager.
package com.tuya.smart.api.service;

import android.content.Context;

import com.tuya.smart.api.MicroContext;

public abstract class MicroService {

    /** the application, which the framework hands each service it makes */
    protected Context mBase = MicroContext.getApplication();

    /** called when the framework lets the service go */
    public void onDestroy() {
    }
}
