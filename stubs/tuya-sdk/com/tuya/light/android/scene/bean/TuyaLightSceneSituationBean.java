// Stand-in for the smart-home cloud SDK's lighting extension (not served): one plate of ready-made
// situations (lighting moods) for a light's scene data point (dpCode).
package com.tuya.light.android.scene.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TuyaLightSceneSituationBean implements Serializable {
    private String plateName;
    private String dpCode;
    private List<TuyaLightSceneSituationDataBean> data = new ArrayList<>();

    public String getPlateName() {
        return plateName;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public String getDpCode() {
        return dpCode;
    }

    public void setDpCode(String dpCode) {
        this.dpCode = dpCode;
    }

    public List<TuyaLightSceneSituationDataBean> getData() {
        return data;
    }

    public void setData(List<TuyaLightSceneSituationDataBean> data) {
        this.data = data;
    }
}
