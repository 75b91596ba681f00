/*
 * A plain serializable first-level entry. level1Code and type are the two values the second-level
 * request takes, and name is what the left-hand list shows.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;

/**
 * A first-level pairing category (e.g. lighting, sockets); type says how its
 * second level is asked for.
 */
public class CategoryLevelOneBean implements Serializable {
    private String level1Code;
    private String name;
    private String icon;
    /**
     * An int, so it is 0 when unset, unlike the nullable strings.
     */
    private int type;

    public String getLevel1Code() {
        return level1Code;
    }

    public void setLevel1Code(String level1Code) {
        this.level1Code = level1Code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
