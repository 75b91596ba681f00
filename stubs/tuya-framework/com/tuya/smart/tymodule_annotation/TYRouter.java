// Stand-in for the smart-home module framework's TYRouter annotation (not served): names the route
// targets a ModuleApp handles. The registry file (assets/tuya_registry.properties) is what routing
// reads; the annotation only documents the targets.
package com.tuya.smart.tymodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TYRouter {
    String[] value();
}
