// Stand-in for the smart-home cloud SDK's lighting extension (not served): what a preview sets
// (one light, several lights of a room, or a group).
package com.tuya.light.android.scene.enums;

public enum TuyaLightScenePreviewType {
    Single(1),
    Batch(2),
    Group(3);

    private final int value;

    TuyaLightScenePreviewType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
