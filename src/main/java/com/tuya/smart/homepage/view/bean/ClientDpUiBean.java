/*
 * A plain mutable bean: every field starts null or false until its setter runs, and it keeps no
 * checks between fields.
 */
package com.tuya.smart.homepage.view.bean;

/**
 * One data point of a home item as the item shows it: its id, the item it belongs to, its name,
 * icon glyph and value as text.
 */
public class ClientDpUiBean {
    /**
     * It has no equals or hashCode, so two beans with the same id are still different objects in a
     * list or set, unlike HomeItemUIBean.
     */
    private String id;
    private String parentId;
    private boolean group;
    private String name;
    private String iconFontContent;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The UI id of the home item (device or group) the data point belongs to.
     */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Stored on its own, not derived from parentId.
     */
    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
