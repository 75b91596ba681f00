/*
 * Mutable carrier for one lighting preview: the chosen situation data or function data, plus a
 * flag telling receivers whether to persist it. The situation fragment fills only the data bean
 * and sets the flag to false before posting it.
 */
package com.tuya.smart.scene.lighting.model;

import com.tuya.light.android.scene.bean.TuyaLightSceneSituationDataBean;
import com.tuya.smart.light.scene.view.data.FunctionData;

public class LightingPreviewModel {
    private FunctionData functionData;
    private boolean isNeedSave; // 是否需要保存
    private TuyaLightSceneSituationDataBean dataBean;

    public TuyaLightSceneSituationDataBean getDataBean() {
        return dataBean;
    }

    public FunctionData getFunctionData() {
        return functionData;
    }

    public boolean isNeedSave() {
        return isNeedSave;
    }

    public void setDataBean(TuyaLightSceneSituationDataBean dataBean) {
        this.dataBean = dataBean;
    }

    public void setFunctionData(FunctionData functionData) {
        this.functionData = functionData;
    }

    public void setNeedSave(boolean needSave) {
        isNeedSave = needSave;
    }
}
