// Stands in for the smart-home SDK's business-bundle ("optimus") registry annotation, which no
// registry serves: it names the interface a bundle class is registered under (the app's registry
// file lists the same pair).
package com.tuya.smart.optimus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TuyaOptimusService {
    Class<?> value();
}
