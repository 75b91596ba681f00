/*
 * Holds one menu tile built in code from a label and a drawable resource id.
 */
package com.fenlanor.openui.beans;

/**
 * One tile of the service and mine menus: its name and its icon, which also tells the tiles apart.
 */
public class MainItemInfo {
    public String name;
    /**
     * An int resource id; since tiles are told apart by it, two tiles must not share an icon.
     */
    public int imgID;

    public MainItemInfo(String name, int imgID) {
        this.name = name;
        this.imgID = imgID;
    }

    public String getName() {
        return name;
    }

    public int getImgID() {
        return imgID;
    }
}
