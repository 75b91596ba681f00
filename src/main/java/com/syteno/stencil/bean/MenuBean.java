/*
 * Plain holder for one displayed menu row. It is built from an IMenuBean plus display state such
 * as the red dot, the divider and the switch mode. Every field is set and read directly with no
 * checks, so each one is null, zero or false until a caller sets it.
 */
package com.syteno.stencil.bean;

/**
 * One row of a menu list as shown, with the entry it came from (data).
 */
public class MenuBean {
    private String title;
    /**
     * A CharSequence rather than a String like the title, so the subtitle can carry styled text.
     */
    private CharSequence subTitle;
    private String tag;
    private String uri;
    private int titleSize;
    /**
     * A colour int; it stays 0 until set.
     */
    private int titleColor;
    private String eventName;
    private boolean needShowRedDot;
    private boolean divider;
    private int switchMode;
    /**
     * The configured entry this row came from; null until setData is called.
     */
    private IMenuBean data;
    /**
     * The icon can be given two ways, as a string here or as a resource id in iconResId. The view
     * that draws the row decides which one is used.
     */
    private String icon;
    private int iconResId;
    private String itemContentDesc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean getNeedShowRedDot() {
        return needShowRedDot;
    }

    public void setNeedShowRedDot(boolean needShowRedDot) {
        this.needShowRedDot = needShowRedDot;
    }

    public boolean isDivider() {
        return divider;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public int getSwitchMode() {
        return switchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.switchMode = switchMode;
    }

    public IMenuBean getData() {
        return data;
    }

    public void setData(IMenuBean data) {
        this.data = data;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getItemContentDesc() {
        return itemContentDesc;
    }

    public void setItemContentDesc(String itemContentDesc) {
        this.itemContentDesc = itemContentDesc;
    }
}
