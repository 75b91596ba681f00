/*
 * Immutable pair set once in the constructor: an int picture id and a display name. With no
 * setters, a changed swatch needs a new object.
 */
package com.fenlanor.community.beans;

/**
 * One lock colour swatch of the order input screen: its picture and its name.
 */
public class OrderInputBean {

    private int imageid;
    private String name;

    public OrderInputBean(int imageid, String name) {
        this.imageid = imageid;
        this.name = name;
    }

    public int getImageid() {
        return imageid;
    }

    public String getName() {
        return name;
    }
}
