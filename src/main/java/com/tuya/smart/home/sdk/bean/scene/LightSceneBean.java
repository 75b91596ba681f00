/*
 * Scene data object for lighting that adds icons, a sort order, brightness, a parent region id and
 * a scene type to SceneBean, and keeps its own cached flag. The static createSceneBean overloads
 * build instances. The shorter ones fill in defaults and delegate down to the full form, another
 * adds a display colour and a cover icon, and the last converts a plain SceneBean by copying its
 * properties. In the builders, a missing or empty conditions list marks the scene enabled.
 */
package com.tuya.smart.home.sdk.bean.scene;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class LightSceneBean extends  SceneBean implements Serializable {

    private static final long serialVersionUID = 4267985378494994443L;

    /**
     * These are the possible sceneType values. A freshly constructed bean holds 0 until
     * setSceneType is called, and 0 matches none of them.
     */
    public static final int SCENE_TYPE_ON = 1;
    public static final int SCENE_TYPE_OFF = 2;
    public static final int SCENE_TYPE_SCENE = 3;

    private String clickIcon;
    private String icon;
    private int sort;
    private int brightPercent;
    private String parentRegionId;
    private boolean brightVisible;
    private int sceneType;

    /**
     * Backs the overridden isCached and setCached, so the cached state read through a
     * LightSceneBean comes from this field.
     */
    private boolean isCached = false;

    public int getBrightPercent() {
        return brightPercent;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public String getIcon() {
        return icon;
    }

    public String getParentRegionId() {
        return parentRegionId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getSort() {
        return sort;
    }

    public boolean isBrightVisible() {
        return brightVisible;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public void setBrightVisible(boolean brightVisible) {
        this.brightVisible = brightVisible;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public static LightSceneBean createSceneBean(@NonNull String name,
                                                 String background,
                                                 List<SceneCondition> conditions,
                                                 @NonNull List<SceneTask> tasks,
                                                 int matchType) {
        // Delegates with no id and stickyOnTop set to false, so the built bean has no id set.
        return createSceneBean(name, null, false, background, conditions, tasks, matchType);
    }

    public static LightSceneBean createSceneBean(@NonNull String name,
                                                 @Nullable String id,
                                                 boolean stickyOnTop,
                                                 String background,
                                                 @Nullable List<SceneCondition> conditions,
                                                 @NonNull List<SceneTask> tasks,
                                                 int matchType) {
        // Passes null preconditions, so the built bean leaves preConditions unset.
        return createSceneBean(name,id,stickyOnTop,background,conditions,tasks,null,matchType);
    }

    public static LightSceneBean createSceneBean(@NonNull String name,
                                                 @Nullable String id,
                                                 boolean stickyOnTop,
                                                 String background,
                                                 @Nullable List<SceneCondition> conditions,
                                                 @NonNull List<SceneTask> tasks,
                                                 List<PreCondition> preConditions,
                                                 int matchType) {
        LightSceneBean sceneBean = new LightSceneBean();
        sceneBean.setName(name);
        sceneBean.setStickyOnTop(stickyOnTop);
        // Background is written even when it is null or empty, unlike in the display-colour
        // overload, which skips empty values.
        sceneBean.setBackground(background);
        sceneBean.setMatchType(matchType);

        // TextUtils.isEmpty is also true for null, so the id is set only when it has at least one
        // character; for example, "" leaves the id unset.
        if (id == null | TextUtils.isEmpty(id)) {
            // 新增情景的情况，id=null
        } else {
            // 修改情景的情况
            sceneBean.setId(id);
        }
        // Enabled is forced to true only when conditions are null or empty. With one or more
        // conditions, for example a list of two, the list is stored and enabled keeps whatever
        // default SceneBean gives it.
        if (conditions != null) {
            sceneBean.setConditions(conditions);
            if (conditions.isEmpty()) {
                sceneBean.setEnabled(true);
            }
        } else {
            sceneBean.setEnabled(true);
        }
        if(preConditions!=null){
            sceneBean.setPreConditions(preConditions);
        }

        // Tasks are stored as actions unconditionally, with no null or empty check.
        sceneBean.setActions(tasks);
        return sceneBean;
    }



    public static LightSceneBean createSceneBean(@NonNull String name,
                                                 @NonNull String id,
                                                 boolean stickyOnTop,
                                                 String background,
                                                 String displayColor,
                                                 String coverIcon,
                                                 @Nullable List<SceneCondition> conditions,
                                                 @NonNull List<SceneTask> tasks,
                                                 List<PreCondition> preConditions,

                                                 int matchType) {
        LightSceneBean sceneBean = new LightSceneBean();
        sceneBean.setName(name);
        sceneBean.setStickyOnTop(stickyOnTop);
        sceneBean.setMatchType(matchType);

        // Each optional text field is written only when it is non-empty, so null or "" keeps that
        // property's default.
        if (!TextUtils.isEmpty(background)) {
            sceneBean.setBackground(background);
        }
        if (!TextUtils.isEmpty(displayColor)) {
            sceneBean.setDisplayColor(displayColor);
        }

        if (!TextUtils.isEmpty(coverIcon)) {
            sceneBean.setCoverIcon(coverIcon);
        }

        // Although the parameter is annotated @NonNull, an empty id is tolerated and simply leaves
        // the id unset.
        if (!TextUtils.isEmpty(id)) {
            // 修改情景的情况
            sceneBean.setId(id);
        }

        if (conditions != null) {
            sceneBean.setConditions(conditions);
            if (conditions.isEmpty()) {
                sceneBean.setEnabled(true);
            }
        } else {
            sceneBean.setEnabled(true);
        }

        if(preConditions!=null){
            sceneBean.setPreConditions(preConditions);
        }
        sceneBean.setActions(tasks);
        return sceneBean;
    }




    /**
     * Copies the base properties from sceneBean one getter at a time. The lighting-only fields
     * (icon, clickIcon, sort, brightPercent, parentRegionId, brightVisible, sceneType) are not
     * read from the source and stay at their Java defaults of null, 0 or false. A null argument
     * throws NullPointerException at the first getter.
     */
    public static LightSceneBean createSceneBean(SceneBean sceneBean) {
        LightSceneBean lightSceneBean = new LightSceneBean();
        lightSceneBean.setId(sceneBean.getId());
        lightSceneBean.setName(sceneBean.getName());
        lightSceneBean.setCode(sceneBean.getCode());
        lightSceneBean.setEnabled(sceneBean.isEnabled());
        lightSceneBean.setBackground(sceneBean.getBackground());
        lightSceneBean.setStickyOnTop(sceneBean.isStickyOnTop());
        lightSceneBean.setConditions(sceneBean.getConditions());
        lightSceneBean.setActions(sceneBean.getActions());
        lightSceneBean.setMatchType(sceneBean.getMatchType());
        lightSceneBean.setBoundForPanel(sceneBean.isBoundForPanel());
        lightSceneBean.setPreConditions(sceneBean.getPreConditions());
        lightSceneBean.setLocalLinkage(sceneBean.isLocalLinkage());
        lightSceneBean.setNewLocalScene(sceneBean.isNewLocalScene());
        lightSceneBean.setRuleGenre(sceneBean.getRuleGenre());
        lightSceneBean.setCoverIcon(sceneBean.getCoverIcon());
        lightSceneBean.setDisplayColor(sceneBean.getDisplayColor());
        lightSceneBean.setDisableTime(sceneBean.getDisableTime());
        lightSceneBean.setRecomDescription(sceneBean.getRecomDescription());
        lightSceneBean.setRecomCoefficient(sceneBean.getRecomCoefficient());
        lightSceneBean.setBoundForWiFiPanel(sceneBean.isBoundForWiFiPanel());
        lightSceneBean.setPanelType(sceneBean.getPanelType());
        // This call goes through the overridden setCached, so the source's flag lands in this
        // class's own isCached field.
        lightSceneBean.setCached(sceneBean.isCached());
        lightSceneBean.setArrowIconUrl(sceneBean.getArrowIconUrl());
        return lightSceneBean;
    }
    @Override
    public boolean isCached() {
        return isCached;
    }

    @Override
    public void setCached(boolean cached) {
        this.isCached = cached;

    }
}
