// Stand-in for the smart-home module framework's SchemeService (not served): tells which class
// the registry holds for a route target.
package com.tuya.smart.api.service;

import com.tuya.smart.api.Registry;

public class SchemeService extends MicroService {

    /**
     * The module or activity class registered for the target, or null.
     */
    public Class getModuleClassByTarget(String target) {
        return Registry.routeClass(target);
    }
}
