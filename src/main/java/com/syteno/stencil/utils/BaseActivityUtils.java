package com.syteno.stencil.utils;

/**
 * Same as ActivityUtils, under the name the pairing screens use.
 */
public class BaseActivityUtils extends ActivityUtils {
}
