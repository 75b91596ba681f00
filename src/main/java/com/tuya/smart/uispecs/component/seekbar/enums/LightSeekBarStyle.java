package com.tuya.smart.uispecs.component.seekbar.enums;

/**
 * What a lighting seek bar regulates; picks its track and thumb.
 */
public enum LightSeekBarStyle {
    BRIGHT,
    TEMP,
    COLOUR,
    SATURATION
}
