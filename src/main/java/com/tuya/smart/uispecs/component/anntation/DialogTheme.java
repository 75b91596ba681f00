/*
 * Source-retained annotation that marks int parameters, fields or methods taking one of the two
 * dialog theme constants below.
 */
package com.tuya.smart.uispecs.component.anntation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface DialogTheme {
    int THEME_DEFAULT = 1;
    int THEME_BLACK = 2;
}
