/*
 * A SceneBean that carries an extra edit flag, so scenes from the SDK can be listed with a
 * per-item edit state.
 */
package com.fenlanor.tuyaui.beans;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;

public class SceneEdit extends SceneBean {

    private boolean isEdit;


    /**
     * Leaves every inherited scene property at SceneBean's defaults and sets only the flag.
     */
    public SceneEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }


    /**
     * Copies the listed properties from sceneBean through its getters and setters, then sets the
     * flag. A SceneBean property not named here is not carried over, and sceneBean must not be
     * null.
     */
    public SceneEdit(boolean edit, SceneBean sceneBean) {
        super();
        this.setId(sceneBean.getId());
        this.setName(sceneBean.getName());
        this.setCode(sceneBean.getCode());
        this.setEnabled(sceneBean.isEnabled());
        this.setBackground(sceneBean.getBackground());
        this.setStickyOnTop(sceneBean.isStickyOnTop());

        this.setConditions(sceneBean.getConditions());
        this.setActions(sceneBean.getActions());
        this.setMatchType(sceneBean.getMatchType());
        this.setBoundForPanel(sceneBean.isBoundForPanel());
        this.setPreConditions(sceneBean.getPreConditions());
        this.setLocalLinkage(sceneBean.isLocalLinkage());
        this.setNewLocalScene(sceneBean.isNewLocalScene());
        this.setRuleGenre(sceneBean.getRuleGenre());
        this.setCoverIcon(sceneBean.getCoverIcon());
        this.setDisplayColor(sceneBean.getDisplayColor());
        this.setDisableTime(sceneBean.getDisableTime());
        this.setRecomDescription(sceneBean.getRecomDescription());
        this.setRecomCoefficient(sceneBean.getRecomCoefficient());
        this.setBoundForWiFiPanel(sceneBean.isBoundForWiFiPanel());
        this.setPanelType(sceneBean.getPanelType());
        this.setCached(sceneBean.isCached());


        this.isEdit = edit;
    }
}
