// Stand-in for the smart-home cloud SDK's scene library (not served): a bean of its scene model.
package com.tuya.smart.scene.model.condition;

import java.util.Map;

public class ConditionExtraInfo implements java.io.Serializable {

    private String calType;
    private String delayTime;
    private Integer dpScale;
    private String geotitle;
    private int maxSeconds;
    private String originTempUnit;
    private Map<String, Integer> percent;
    private Map<String, Integer> percent1;
    private String tempUnit;
    private long timeWindow;
    private String members;
    private String windSpeedUnit;
    private Map<String, Object> center;
    private Double radius;
    private String cityName;

    public ConditionExtraInfo() {
    }

    public String getCalType() {
        return calType;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    public String getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(String delayTime) {
        this.delayTime = delayTime;
    }

    public Integer getDpScale() {
        return dpScale;
    }

    public void setDpScale(Integer dpScale) {
        this.dpScale = dpScale;
    }

    public String getGeotitle() {
        return geotitle;
    }

    public void setGeotitle(String geotitle) {
        this.geotitle = geotitle;
    }

    public int getMaxSeconds() {
        return maxSeconds;
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    public String getOriginTempUnit() {
        return originTempUnit;
    }

    public void setOriginTempUnit(String originTempUnit) {
        this.originTempUnit = originTempUnit;
    }

    public Map<String, Integer> getPercent() {
        return percent;
    }

    public void setPercent(Map<String, Integer> percent) {
        this.percent = percent;
    }

    public Map<String, Integer> getPercent1() {
        return percent1;
    }

    public void setPercent1(Map<String, Integer> percent1) {
        this.percent1 = percent1;
    }

    public String getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(String tempUnit) {
        this.tempUnit = tempUnit;
    }

    public long getTimeWindow() {
        return timeWindow;
    }

    public void setTimeWindow(long timeWindow) {
        this.timeWindow = timeWindow;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public String getWindSpeedUnit() {
        return windSpeedUnit;
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public Map<String, Object> getCenter() {
        return center;
    }

    public void setCenter(Map<String, Object> center) {
        this.center = center;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
