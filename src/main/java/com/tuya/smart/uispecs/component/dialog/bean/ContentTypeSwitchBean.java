/*
 * switchStatus is a raw Map, so nothing checks that it holds Boolean keys or String names; the
 * bean only stores what it is given.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * An on/off choice: chooseStatus is the current one, switchStatus maps true and false to their names.
 */
public class ContentTypeSwitchBean extends AbsContentTypeViewBean {
    private boolean chooseStatus;
    private java.util.Map switchStatus;

    public boolean isChooseStatus() {
        return chooseStatus;
    }

    public void setChooseStatus(boolean chooseStatus) {
        this.chooseStatus = chooseStatus;
    }

    public java.util.Map getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(java.util.Map switchStatus) {
        this.switchStatus = switchStatus;
    }
}
