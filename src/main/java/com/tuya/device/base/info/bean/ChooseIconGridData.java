/*
 * A mutable cell of the icon grid. type decides how value is read, and selected marks a cell as
 * chosen. Fields start as 0, null and false until they are set.
 */
package com.tuya.device.base.info.bean;

/**
 * One cell of the icon picker grid: a group title (type 1, value is the title) or an icon (type 2,
 * value is the icon URL).
 */
public class ChooseIconGridData {
    private int type;
    private String value;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
