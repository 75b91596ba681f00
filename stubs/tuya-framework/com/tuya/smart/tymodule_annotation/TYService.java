// Stand-in for the smart-home module framework's TYService annotation (not served): names the
// interface a class implements. The registry file (assets/tuya_registry.properties) is what
// look-ups read; the annotation only documents the key.
package com.tuya.smart.tymodule_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TYService {
    String value();
}
