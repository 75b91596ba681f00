/*
 * Holds the state of one device function shown on a device action detail screen: its position in a
 * list, the function's id, name and type, the chosen value, edit and choose flags, and the owning
 * entity id. It is a plain mutable holder, so callers build it with one of three constructors and
 * then change it through setters. The fields are package-private, so code in this package can also
 * read and write them directly without the accessors.
 */
package com.tuya.smart.scene.device.datapointdetail;

import com.tuya.smart.scene.model.device.DeviceActionData;

import java.util.List;

public class DeviceActionDetailBean {
    /**
     * Stays -1 when the four-argument constructor is used; the other two constructors overwrite
     * it.
     */
    int itemIndex = -1;
    Long functionId;
    String functionName;
    int functionType;
    /**
     * Left null by the two shorter constructors; only the seven-argument constructor or the setter
     * fills it.
     */
    Object currentValue;
    /**
     * Both flags start false in every constructor and change only through their setters or direct
     * field access.
     */
    boolean hasEdit = false;
    boolean hasChoose = false;
    String entityId;
    /**
     * The list is stored by reference, so changes the caller makes to it later show up here too;
     * it is null unless set by the longest constructor or the setter.
     */
    List<DeviceActionData> deviceActionDataList;

    public Object getCurrentValue() {
        return currentValue;
    }

    public List<DeviceActionData> getDeviceActionDataList() {
        return deviceActionDataList;
    }

    public String getEntityId() {
        return entityId;
    }

    public Long getFunctionId() {
        return functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public int getFunctionType() {
        return functionType;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public boolean isHasChoose() {
        return hasChoose;
    }

    public boolean isHasEdit() {
        return hasEdit;
    }

    public void setCurrentValue(Object currentValue) {
        this.currentValue = currentValue;
    }

    public void setDeviceActionDataList(List<DeviceActionData> deviceActionDataList) {
        this.deviceActionDataList = deviceActionDataList;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setFunctionId(Long functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setHasChoose(boolean hasChoose) {
        this.hasChoose = hasChoose;
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    /**
     * Builds an entry without a list position, so itemIndex keeps its -1 default, and with no
     * value or action data.
     */
    public DeviceActionDetailBean(Long functionId, String functionName, int functionType, String entityId) {
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.entityId = entityId;
    }

    /**
     * Same as the four-argument form, but also records the entry's list position.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, String entityId) {
        this.itemIndex = itemIndex;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.entityId = entityId;
    }

    /**
     * Fills every field except the two flags, which keep their false defaults.
     */
    public DeviceActionDetailBean(int itemIndex, Long functionId, String functionName, int functionType, Object currentValue, String entityId, List<DeviceActionData> deviceActionDataList) {
        this.itemIndex = itemIndex;
        this.functionId = functionId;
        this.functionName = functionName;
        this.functionType = functionType;
        this.currentValue = currentValue;
        this.entityId = entityId;
        this.deviceActionDataList = deviceActionDataList;

    }
}
