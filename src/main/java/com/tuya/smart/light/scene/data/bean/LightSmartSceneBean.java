/*
 * Scene model for the light scene screens. It is filled from a TuyaLightSceneBean through the
 * constructor and setData, or it is created empty and filled with setters. The static factory goes
 * the other way and builds a TuyaLightSceneBean from a region id, name, optional scene id, icon
 * and actions. The class redeclares id, name, code and coverIcon and overrides the parent
 * accessors to use those fields, so values set here never reach the parent's private fields.
 * LightSceneMenuBean is not Serializable, so Java serialization skips the inherited fields and
 * rebuilds them from their defaults through the parent's no-arg constructor.
 */
package com.tuya.smart.light.scene.data.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.light.android.scene.bean.TuyaLightSceneActionBean;
import com.tuya.light.android.scene.bean.TuyaLightSceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

import java.io.Serializable;
import java.util.List;

public class LightSmartSceneBean extends LightSceneMenuBean implements Serializable {

    private final static int ONE_STAR_LIMIT = 20;
    private final static int TWO_STAR_LIMIT = 40;
    private final static int THREE_STAR_LIMIT = 60;
    private final static int FOUR_STAR_LIMIT = 80;
    private final static int FIVE_STAR_LIMIT = 100;
    /**
     * Possible sceneType values. setData copies sceneType from the source bean without checking it
     * against these.
     */
    public static final int SCENE_TYPE_ON = 1;
    public static final int SCENE_TYPE_OFF = 2;
    public static final int SCENE_TYPE_SCENE = 3;
    /**
     * 推荐场景星级
     */
    public int star;
    /**
     * 推荐场景描述信息
     */
    public String recommandDes;
    /**
     * 关联的设备数量
     */
    public int deviceNum;
    /**
     * isTop is one of the fields that equals and hashCode compare.
     */
    public boolean isTop;
    public int ruleGenre;
    public long disableTime;
    public boolean enabled;
    /**
     * These four fields hide the parent's fields of the same name. The overridden getters and
     * setters below read and write them, so the parent's getId and similar methods are never
     * reached through this class.
     */
    public String id;
    public String name;
    public String code;
    public boolean boundForPanel;
    public String coverIcon;
    public String coverColor;
    public String background;
    public List<TuyaLightSceneActionBean> actions;
    public List<SceneCondition> conditions;
    public boolean newLocalScene;
    public int matchType;
    public boolean localLinkage;

    private String clickIcon;
    private String icon;
    private String parentRegionId;
    private boolean brightVisiable;
    private int brightPercent;
    private int sort;
    private boolean boundForWiFiPanel;
    private int panelType;
    //布局的样式类型 1:开  2:关  3:默认
    private int sceneType;
    private boolean isCollected;
    private boolean isCached;
    private String arrowIconUrl;

    public static final String defaultCoverColor = "63A993";

    public LightSmartSceneBean() {

    }

    /**
     * Every field that setData does not copy stays at its default value.
     */
    public LightSmartSceneBean(TuyaLightSceneBean sceneBean) {
        setData(sceneBean);
    }

    public static TuyaLightSceneBean createLightSceneBean(@NonNull String parentRegionId, String name,
                                                   @Nullable String sceneId, String icon,
                                                   List<TuyaLightSceneActionBean> actions) {
        TuyaLightSceneBean lightAreaSceneBean = new TuyaLightSceneBean();
        lightAreaSceneBean.setName(name);
        lightAreaSceneBean.setParentRegionId(parentRegionId);
        lightAreaSceneBean.setIcon(icon);
        // TextUtils.isEmpty also returns true for null, so the id is set only when it is
        // non-empty. The single & evaluates both sides, which causes no error because isEmpty
        // handles null.
        if (null != sceneId & !TextUtils.isEmpty(sceneId)) {
            lightAreaSceneBean.setSceneId(sceneId);
        }
        lightAreaSceneBean.setActions(actions);

        return lightAreaSceneBean;
    }

    /**
     * The setters called here are the overridden ones, so the id, name and code land in this
     * class's fields. conditions is never copied and stays null, so for a bean built this way
     * isSmartScene returns false and isManual returns true. coverIcon, star, deviceNum, isTop and
     * matchType also keep their defaults.
     */
    private void setData(TuyaLightSceneBean bean) {
        setId(bean.getSceneId());
        setName(bean.getName());
        setCode(bean.getCode());
        setEnabled(bean.isEnabled());
        setBackground(bean.getBackground());
        setActions(bean.getActions());
        // The source's display color becomes this bean's coverColor.
        setCoverColor(bean.getDisplayColor());

        setCached(bean.isCached());
        setParentRegionId(bean.getParentRegionId());
        setIcon(bean.getIcon());
        setClickIcon(bean.getClickIcon());
        setSort(bean.getSort());
        setSceneType(bean.getSceneType());
        setBrightPercent(bean.getBrightPercent());
        setBrightVisiable(bean.isBrightVisible());
    }

    public List<TuyaLightSceneActionBean> getActions() {
        return actions;
    }

    public String getArrowIconUrl() {
        return arrowIconUrl;
    }

    public String getBackground() {
        return background;
    }

    public int getBrightPercent() {
        return brightPercent;
    }

    public String getClickIcon() {
        return clickIcon;
    }

    @Override
    public String getCode() {
        return code;
    }

    public List<SceneCondition> getConditions() {
        return conditions;
    }

    public String getCoverColor() {
        return coverColor;
    }

    @Override
    public String getCoverIcon() {
        return coverIcon;
    }

    public int getDeviceNum() {
        return deviceNum;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getMatchType() {
        return matchType;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getPanelType() {
        return panelType;
    }


    public String getParentRegionId() {
        return parentRegionId;
    }

    public String getRecommandDes() {
        return recommandDes;
    }

    public int getRuleGenre() {
        return ruleGenre;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getSort() {
        return sort;
    }

    public int getStar() {
        return star;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LightSmartSceneBean that = (LightSmartSceneBean) o;

        if (enabled != that.enabled) return false;
        if (isTop != that.isTop) return false;
        if (matchType != that.matchType) return false;
        if (boundForPanel != that.boundForPanel) return false;
        if (localLinkage != that.localLinkage) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (code != null ? !code.equals(that.code) : that.code != null) return false;
        if (background != null ? !background.equals(that.background) : that.background != null)
            return false;
        if (conditions != null ? !conditions.equals(that.conditions) : that.conditions != null)
            return false;
        return actions != null ? actions.equals(that.actions) : that.actions == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + (background != null ? background.hashCode() : 0);
        result = 31 * result + (isTop ? 1 : 0);
        result = 31 * result + matchType;
        result = 31 * result + (conditions != null ? conditions.hashCode() : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        result = 31 * result + (boundForPanel ? 1 : 0);
        result = 31 * result + (localLinkage ? 1 : 0);
        return result;
    }

    public boolean isBoundForPanel() {
        return boundForPanel;
    }

    public boolean isBoundForWiFiPanel() {
        return boundForWiFiPanel;
    }

    public boolean isBrightVisiable() {
        return brightVisiable;
    }

    public boolean isCached() {
        return isCached;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLocalLinkage() {
        return localLinkage;
    }

    /**
     * True when conditions is null or empty.
     */
    public boolean isManual() {
        return !isSmartScene();
    }

    public boolean isNewLocalScene() {
        return newLocalScene;
    }

    /**
     * A scene counts as smart when it has at least one condition.
     */
    public boolean isSmartScene() {
        return getConditions() != null && !getConditions().isEmpty();
    }

    public boolean isTop() {
        return isTop;
    }

    public void setActions(List<TuyaLightSceneActionBean> actions) {
        this.actions = actions;
    }

    public void setArrowIconUrl(String arrowIconUrl) {
        this.arrowIconUrl = arrowIconUrl;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBoundForPanel(boolean boundForPanel) {
        this.boundForPanel = boundForPanel;
    }

    public void setBoundForWiFiPanel(boolean boundForWiFiPanel) {
        this.boundForWiFiPanel = boundForWiFiPanel;
    }

    public void setBrightPercent(int brightPercent) {
        this.brightPercent = brightPercent;
    }

    public void setBrightVisiable(boolean brightVisiable) {
        this.brightVisiable = brightVisiable;
    }


    /**
     * The field is named isCached, so this setter and isCached() do not follow the usual bean
     * naming pattern.
     */
    public void setCached(boolean cached) {
        isCached = cached;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public void setConditions(List<SceneCondition> conditions) {
        this.conditions = conditions;
    }

    public void setCoverColor(String coverColor) {
        this.coverColor = coverColor;
    }

    @Override
    public void setCoverIcon(String coverIcon) {
        this.coverIcon = coverIcon;
    }

    public void setDeviceNum(int deviceNum) {
        this.deviceNum = deviceNum;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setLocalLinkage(boolean localLinkage) {
        this.localLinkage = localLinkage;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setNewLocalScene(boolean newLocalScene) {
        this.newLocalScene = newLocalScene;
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public void setParentRegionId(String parentRegionId) {
        this.parentRegionId = parentRegionId;
    }

    public void setRecommandDes(String recommandDes) {
        this.recommandDes = recommandDes;
    }

    public void setRuleGenre(int ruleGenre) {
        this.ruleGenre = ruleGenre;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
