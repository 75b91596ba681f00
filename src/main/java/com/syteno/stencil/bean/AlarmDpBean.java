/*
 * Plain holder for one timer data point. AlarmTimerWrapperBean reads and writes its fields through
 * a parcel in the order dpId, rangeKeys, realSelected.
 */
package com.syteno.stencil.bean;

/**
 * One data point of a timer: its id, the values it may take and which one is chosen.
 */
public class AlarmDpBean {
    private String dpId;
    /**
     * The elements go through Parcel.writeList, so each one must be a type that a Parcel can
     * write.
     */
    private java.util.List<Object> rangeKeys;
    private int realSelected;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public java.util.List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(java.util.List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public int getRealSelected() {
        return realSelected;
    }

    public void setRealSelected(int realSelected) {
        this.realSelected = realSelected;
    }

}
