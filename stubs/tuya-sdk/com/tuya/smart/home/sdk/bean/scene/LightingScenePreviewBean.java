// Stand-in for the smart-home cloud SDK's bean (not served): what a lighting-scene preview sends:
// the actions, the room (parentRegionId), the preview kind (TuyaLightScenePreviewType's value) and,
// for a brightness preview, the overall brightness before and after (percent).
package com.tuya.smart.home.sdk.bean.scene;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;

import java.util.List;

public class LightingScenePreviewBean {
    private List<TuyaLightSceneActionBean> actions;
    private String parentRegionId;
    private int type;
    private int originPercent;
    private int targetPercent;

    public List<TuyaLightSceneActionBean> getActions() {
        return actions;
    }

    public void setActions(List<TuyaLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOriginPercent() {
        return originPercent;
    }

    public void setOriginPercent(int originPercent) {
        this.originPercent = originPercent;
    }

    public int getTargetPercent() {
        return targetPercent;
    }

    public void setTargetPercent(int targetPercent) {
        this.targetPercent = targetPercent;
    }
}
