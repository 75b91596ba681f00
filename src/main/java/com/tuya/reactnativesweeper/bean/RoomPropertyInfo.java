/*
 * Carries what is needed to draw one room's label: the room id, where the label sits in map bitmap
 * pixels, the matrix that takes those pixels to the screen, and the same name, order, property and
 * style fields as RoomColorInfo. Unlike RoomColorInfo it is not Serializable, and its Matrix and
 * PointF are held by reference.
 */
package com.tuya.reactnativesweeper.bean;

/**
 * Where a room's label goes on the map (location, in map bitmap pixels, with the map's matrix)
 * and what it shows.
 */
public class RoomPropertyInfo {
    private String roomId;
    /**
     * Held by reference: changing the caller's matrix after setMatrix also moves this label.
     */
    private android.graphics.Matrix matrix;
    /**
     * In bitmap pixels, not screen pixels; the matrix maps it to the screen, e.g. a scale of 2
     * followed by a move of (10, 0) takes (5, 5) to (20, 10).
     */
    private android.graphics.PointF location;
    /**
     * 0 means no place in the cleaning order, as in RoomColorInfo; an unset field also reads 0.
     */
    private int defaultOrder;
    private String name;
    /**
     * Stored by reference, so later changes to the caller's list show here.
     */
    private java.util.List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    private String extend;
    private String roomPropertyStyle;
    private boolean foldable;
    private String roomPropertyBgColor;
    private String roomPropertyTextColor;
    private String roomNameTextColor;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public android.graphics.Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(android.graphics.Matrix matrix) {
        this.matrix = matrix;
    }

    public android.graphics.PointF getLocation() {
        return location;
    }

    public void setLocation(android.graphics.PointF location) {
        this.location = location;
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
