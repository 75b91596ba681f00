/*
 * Mutable data holder for one scene menu entry. It records where the entry sits (top, middle or
 * end), whether it is a demo or a normal entry, and its name, subtitle, text color, id, code,
 * resource id and icon string. The defaults are TYPE_NORMAL, a locationMode of -1 and a black
 * describe color. LightSmartSceneBean extends this class and overrides the id, name, code and
 * cover icon accessors to use its own fields.
 */
package com.tuya.smart.light.scene.data.bean;

import android.graphics.Color;

public class LightSceneMenuBean {

    //场景位置，顶部
    public final static int LOCATION_TOP = 0;
    //场景位置，中部
    public final static int LOCATION_MIDDLE = 1;
    //场景位置，底部
    public final static int LOCATION_END = 2;
    //demo
    public static final int TYPE_DEMO = 0;
    //默认值
    public static final int TYPE_NORMAL = 1;

    private int type = TYPE_NORMAL;
    /**
     * -1 matches none of the LOCATION_* values, so a new bean has no location until
     * setLocationMode is called.
     */
    private int locationMode = -1;
    private String name;
    private String subTitle;
    /**
     * Color.BLACK is the packed ARGB int 0xFF000000.
     */
    private int describeColor = Color.BLACK;
    private String id;
    private String code;
    private int sceneResId;
    private String displayIcon;

    public String getCode() {
        return code;
    }

    /**
     * The cover icon accessors read and write the displayIcon field, so the public name and the
     * field name differ.
     */
    public String getCoverIcon() {
        return displayIcon;
    }

    public int getDescribeColor() {
        return describeColor;
    }

    public String getId() {
        return id;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public String getName() {
        return name;
    }

    public int getSceneResId() {
        return sceneResId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCoverIcon(String coverIcon) {
        this.displayIcon = coverIcon;
    }

    public void setDescribeColor(int describeColor) {
        this.describeColor = describeColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneResId(int sceneResId) {
        this.sceneResId = sceneResId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The output is labelled "SceneMenuBean" and prints displayIcon under the key coverIcon. A
        // null string prints as 'null'.
        return "SceneMenuBean{" +
                "type=" + type +
                ", locationMode=" + locationMode +
                ", name=" + '\'' + name + '\'' +
                ", subTitle=" + '\'' + subTitle + '\'' +
                ", describeColor=" + describeColor +
                ", id=" + '\'' + id + '\'' +
                ", code=" + '\'' + code + '\'' +
                ", sceneResId=" + sceneResId +
                ", coverIcon=" + '\'' + displayIcon + '\'' +
                '}';
    }
}
