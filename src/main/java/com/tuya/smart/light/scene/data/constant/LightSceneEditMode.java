package com.tuya.smart.light.scene.data.constant;

/**
 * Which light property a scene edit changes; NONE means no property is selected.
 */
public enum LightSceneEditMode {
    NONE,
    //亮度
    BRIGHT,
    //色温
    TEMP,
    //色盘
    COLOUR,
    //场景
    SCENE
}
