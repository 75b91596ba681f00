/*
 * Keeps the item labels and the chosen index apart, with no check that chooseItem falls inside
 * items; the array is kept by reference.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * A list to choose one item from; chooseItem is the index chosen.
 */
public class ContentTypeSingleChooseBean extends AbsContentTypeViewBean {
    private String[] items;
    private int chooseItem;

    public String[] getItems() {
        return items;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public int getChooseItem() {
        return chooseItem;
    }

    public void setChooseItem(int chooseItem) {
        this.chooseItem = chooseItem;
    }
}
