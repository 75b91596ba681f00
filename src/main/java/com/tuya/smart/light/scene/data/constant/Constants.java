/*
 * String codes for light data points and the values the work_mode code takes, followed by the RGBA
 * keys. Below them are integer codes for preview types: device 1, area 2, group 3 and selected 5,
 * with 4 left unused. The DP codes name the fields a scene reads or writes on a light.
 */
package com.tuya.smart.light.scene.data.constant;

public class Constants {
    public static final String DP_CODE_TEMP = "temp_value";
    public static final String DP_CODE_BRIGHT = "bright_value";
    public static final String DP_CODE_COLOR = "colour_data";
    public static final String DP_CODE_SCENE = "scene_data";
    public static final String DP_CODE_SCENE_SELECT = "scene_select";
    //dreamlight
    public static final String DP_CODE_SCENE_DREAM = "dreamlight_scene_mode";
    public static final String DP_CODE_RGBCW = "mix_rgbcw";

    /**
     * The switch code exists in two spellings, a new one and an old one, and each gets its own
     * constant.
     */
    public static final String DP_CODE_SWITCH_NEW = "switch_led";
    public static final String DP_CODE_SWITCH_OLD = "led_switch";
    public static final String DP_BRIGHT_MAX = "bright_max";
    public static final String DP_BRIGHT_MIN = "bright_min";
    public static final String DP_WORK_MODE = "work_mode";
    /**
     * The colour, white and scene values are the possible values of DP_WORK_MODE.
     */
    public static final String DP_WORK_MODE_COLOR = "colour";
    public static final String DP_WORK_MODE_WHITE = "white";
    public static final String DP_WORK_MODE_SCENE = "scene";
    public static final String DP_COLOR_TYPE1 = "color1";
    public static final String DP_COLOR_TYPE2 = "color2";

    public static final String RGBA_COLOR = "color_rgba";
    public static final String RGBA_WHITE = "white_rgba";
    public static final String RGBA = "rgba";

    /**
     * 预览设备
     */
    public static final int PREVIEW_DEVICE_TYPE = 1;
    /**
     * 预览区域
     */
    public static final int PREVIEW_AREA_TYPE = 2;

    /**
     * 预览分组
     */
    public static final int PREVIEW_GROUP_TYPE = 3;

    /**
     * 选中的设备
     */
    public static final int PREVIEW_SELECTED_TYPE = 5;
}
