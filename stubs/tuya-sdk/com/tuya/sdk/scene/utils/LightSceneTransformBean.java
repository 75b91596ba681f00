// Stand-in for the smart-home cloud SDK's lighting extension (not served): the data point codes it
// knows lights by.
package com.tuya.sdk.scene.utils;

public class LightSceneTransformBean {
    /** a light's on/off data point (some lights name it led_switch) */
    public static final String SWITCH_CODE = "switch_led";
}
