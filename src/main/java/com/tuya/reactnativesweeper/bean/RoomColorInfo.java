/*
 * Describes one room of a sweeper map as the panel sends it: the pair of colours its pixels carry
 * on the map, its name and order, and how its label and property row look. Because the class is
 * Serializable, every field, including the nested property list, must stay serializable, and
 * RoomPropertyBean implements Serializable for that reason. SweeperMapStateManager keeps instances
 * per map, keyed by room id.
 */
package com.tuya.reactnativesweeper.bean;

import java.io.Serializable;

/**
 * A room of the map as the panel describes it: the colours its pixels have on the map (normal
 * and highlighted, #AARRGGBB), its name, its place in the cleaning order (0 none) and the
 * properties shown on it.
 */
public class RoomColorInfo implements Serializable {
    private String normalColor;
    private String highlightColor;
    /**
     * 0 means the room has no place in the order. An int field also defaults to 0, so an unset
     * order reads as none.
     */
    private int defaultOrder;
    private String name;
    /**
     * Stored by reference, so a caller that changes the list afterwards changes this room too.
     */
    private java.util.List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    private String extend;
    private String roomPropertyStyle;
    private boolean foldable;
    private String roomPropertyBgColor;
    private String roomPropertyTextColor;
    /**
     * Kept apart from roomPropertyTextColor, so the name and the property values can take
     * different colours.
     */
    private String roomNameTextColor;

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(java.util.List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getRoomPropertyStyle() {
        return roomPropertyStyle;
    }

    public void setRoomPropertyStyle(String roomPropertyStyle) {
        this.roomPropertyStyle = roomPropertyStyle;
    }

    public boolean isFoldable() {
        return foldable;
    }

    public void setFoldable(boolean foldable) {
        this.foldable = foldable;
    }

    public String getRoomPropertyBgColor() {
        return roomPropertyBgColor;
    }

    public void setRoomPropertyBgColor(String roomPropertyBgColor) {
        this.roomPropertyBgColor = roomPropertyBgColor;
    }

    public String getRoomPropertyTextColor() {
        return roomPropertyTextColor;
    }

    public void setRoomPropertyTextColor(String roomPropertyTextColor) {
        this.roomPropertyTextColor = roomPropertyTextColor;
    }

    public String getRoomNameTextColor() {
        return roomNameTextColor;
    }

    public void setRoomNameTextColor(String roomNameTextColor) {
        this.roomNameTextColor = roomNameTextColor;
    }
}
