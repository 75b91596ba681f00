// Stand-in for the smart-home cloud SDK's lighting extension (not served): one situation: the
// value (sceneData) it writes to the light's scene data point (dpCode), with its name and look.
package com.tuya.light.android.scene.bean;

import java.io.Serializable;

public class TuyaLightSceneSituationDataBean implements Serializable {
    private long situationId;
    private String name;
    private String icon;
    private String dpCode;
    private String sceneData;
    private String selectCellBackground;

    public long getSituationId() {
        return situationId;
    }

    public void setSituationId(long situationId) {
        this.situationId = situationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public String getSceneData() {
        return sceneData;
    }

    public void setSceneData(String sceneData) {
        this.sceneData = sceneData;
    }

    public String getSelectCellBackground() {
        return selectCellBackground;
    }

    public void setSelectCellBackground(String selectCellBackground) {
        this.selectCellBackground = selectCellBackground;
    }
}
