// Stand-in for the smart-home cloud SDK's lighting extension (not served): the kind of a light
// scene (a room's all-on and all-off scenes, and the user's own).
package com.tuya.light.android.scene.enums;

public enum TuyaLightSceneType {
    AllOn(1),
    AllOff(2),
    Custom(3);

    private final int value;

    TuyaLightSceneType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
