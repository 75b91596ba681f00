/*
 * Bean pairing a family's id, kept as a string, with a shown flag that defaults to false in a new
 * instance.
 */
package com.tuya.smart.homepage.bean;

/**
 * Whether a home item's useful functions are shown (kept per family in the preferences).
 */
public class ShowBean {
    private String homeBeanId;
    private boolean shown;

    public String getHomeBeanId() {
        return homeBeanId;
    }

    public void setHomeBeanId(String homeBeanId) {
        this.homeBeanId = homeBeanId;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
