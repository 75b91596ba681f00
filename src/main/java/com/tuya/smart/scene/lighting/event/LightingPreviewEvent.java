/*
 * Callback that receives a lighting preview model when one is fired.
 */
package com.tuya.smart.scene.lighting.event;

import com.tuya.smart.scene.lighting.model.LightingPreviewModel;

public interface LightingPreviewEvent {
    void onEvent(LightingPreviewModel model);
}
