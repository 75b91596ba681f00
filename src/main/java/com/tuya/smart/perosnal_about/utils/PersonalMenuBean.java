/*
 * A plain bean with a getter and a setter for each field. Every field starts null, or 0 for
 * height, until it is set.
 */
package com.tuya.smart.perosnal_about.utils;

/**
 * One row of the menu config file (assets/configList.json): its kind, title, icon, height, route
 * and the account kinds it is shown for.
 */
public class PersonalMenuBean {
    private String type;
    private String title;
    private String icon;
    /**
     * MenuUtils.toIMenuBean copies this into the row's title size.
     */
    private int height;
    /**
     * AboutModel uses it as the target when it is non-null, else the type. MenuUtils turns it into
     * a router URI.
     */
    private String url;
    private String[] bindTypes;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String[] getBindTypes() { return bindTypes; }
    public void setBindTypes(String[] bindTypes) { this.bindTypes = bindTypes; }
}
