/*
 * Serializable bean that holds one lighting scene entry's display strings and scene data, plus
 * three checks that read a per-radio bitmask from the abilityProperty JSON text and test one bit
 * of it. Each check parses the JSON again on every call. Any exception while parsing or reading is
 * printed and the check returns false.
 */
package com.tuya.smart.home.sdk.bean.scene.lighting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class SituationDataBean implements Serializable {

    private int id;
    private String name;
    private String plateKey;
    private String plateName;
    private String sceneNum;
    private String dpCodeName;
    private String icon;
    private String sceneData;
    private String selectCellBackground;
    private String panelEntityPic;
    /**
     * JSON object text whose integer values under "BLE", "WIFI" and "ZIGBEE" are bitmasks read by
     * the is*Support methods.
     */
    private String abilityProperty;
    private String panelScenePic;

    public String getAbilityProperty() {
        return abilityProperty;
    }

    public String getDpCodeName() {
        return dpCodeName;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPanelEntityPic() {
        return panelEntityPic;
    }

    public String getPanelScenePic() {
        return panelScenePic;
    }

    public String getPlateKey() {
        return plateKey;
    }

    public String getPlateName() {
        return plateName;
    }

    public String getSceneData() {
        return sceneData;
    }

    public String getSceneNum() {
        return sceneNum;
    }

    public String getSelectCellBackground() {
        return selectCellBackground;
    }

    /**
     * Shifts the BLE mask right by position and keeps the lowest bit. For example, with BLE = 5
     * (binary 101), position 0 gives true, 1 gives false and 2 gives true. Java uses only the low
     * five bits of an int shift count, so position 33 tests the same bit as position 1.
     */
    public boolean isBleSupport(int position) {
        boolean supported = false;
        try {
            // If the text parses to something other than a JSON object, the cast throws, and the
            // catch below turns that into false.
            JSONObject jsonObject = (JSONObject) JSON.parse(this.getAbilityProperty());
            // fastjson's getIntValue reads a missing key as 0, so every position reports false
            // when "BLE" is absent.
            int BLE = jsonObject.getIntValue("BLE");

            supported = ((BLE >> position) & 0x01) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return supported;
    }

    /**
     * Same bit test as isBleSupport, applied to the mask under "WIFI".
     */
    public boolean isWifiSupport(int position) {
        boolean supported = false;
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(this.getAbilityProperty());
            int wifiMask = jsonObject.getIntValue("WIFI");

            supported = ((wifiMask >> position) & 0x01) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return supported;
    }

    /**
     * Same bit test as isBleSupport, applied to the mask under "ZIGBEE".
     */
    public boolean isZigbeeSupport(int position) {
        boolean supported = false;
        try {
            JSONObject jsonObject = (JSONObject) JSON.parse(this.getAbilityProperty());
            int zigbeeMask = jsonObject.getIntValue("ZIGBEE");

            supported = ((zigbeeMask >> position) & 0x01) > 0 ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return supported;
    }


    public void setAbilityProperty(String abilityProperty) {
        this.abilityProperty = abilityProperty;
    }

    public void setDpCodeName(String dpCodeName) {
        this.dpCodeName = dpCodeName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPanelEntityPic(String panelEntityPic) {
        this.panelEntityPic = panelEntityPic;
    }

    public void setPanelScenePic(String panelScenePic) {
        this.panelScenePic = panelScenePic;
    }

    public void setPlateKey(String plateKey) {
        this.plateKey = plateKey;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    public void setSceneData(String sceneData) {
        this.sceneData = sceneData;
    }

    public void setSceneNum(String sceneNum) {
        this.sceneNum = sceneNum;
    }

    public void setSelectCellBackground(String selectCellBackground) {
        this.selectCellBackground = selectCellBackground;
    }
}
