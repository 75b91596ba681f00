/*
 * Declares one public string constant shared by the light modules.
 */
package com.tuya.smart.light.base;

public class LightConstants {
    public final static String SETTING_LIGHT_SHAKE_STATE = "setting_light_shake_state";
}
