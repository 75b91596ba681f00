/*
 * Plain data holder for one configured menu entry. Every field is a string except the title size.
 * Nothing is checked or converted here, so callers decide what target, click and needToken mean.
 */
package com.syteno.stencil.bean;

/**
 * One menu entry as configured: what it shows and where a tap goes (target).
 */
public class IMenuBean {
    private String title;
    private String subTitle;
    private String target;
    private String tag;
    private String icon;
    private String click;
    /**
     * Stored as a string, not a boolean; how it is read is up to the caller.
     */
    private String needToken;
    /**
     * Stays 0 unless it is set.
     */
    private int titleSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getNeedToken() {
        return needToken;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

}
