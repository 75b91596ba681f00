// Stand-in for the smart-home cloud SDK's lighting extension (not served): the answer to a
// preview: the lights and groups (entity ids) that could not be set.
package com.tuya.light.android.scene.bean;

import java.util.ArrayList;
import java.util.List;

public class TuyaLightScenePreviewResultBean {
    private List<Object> failActions = new ArrayList<>();

    public List<Object> getFailActions() {
        return failActions;
    }

    public void setFailActions(List<Object> failActions) {
        this.failActions = failActions;
    }
}
