/*
 * Carries the data of an icon-choosing dialog as plain fields; nothing here relates the two URI
 * arrays to each other or checks currentObject against them. The three flags big, needColorFilter
 * and needNavigateTo start false and change only through their setters, and this class never reads
 * them itself.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * Content of the choose-icon dialog: the icons shown, the values they stand for, and the one
 * chosen.
 */
public class LightContentTypeChooseImageBean {
    private String[] imageUris;
    private String[] selectedUris;
    private Object currentObject;
    private boolean big;
    private boolean needColorFilter;
    private boolean needNavigateTo;

    public LightContentTypeChooseImageBean() {
    }

    /**
     * Sets the arrays and the current choice as given and stores the arrays by reference, so later
     * changes to the caller's arrays show through; the three flags stay false.
     */
    public LightContentTypeChooseImageBean(String[] imageUris, String[] selectedUris, Object currentObject) {
        this.imageUris = imageUris;
        this.selectedUris = selectedUris;
        this.currentObject = currentObject;
    }

    public String[] getImageUris() {
        return imageUris;
    }

    public void setImageUris(String[] imageUris) {
        this.imageUris = imageUris;
    }

    public String[] getSelectedUris() {
        return selectedUris;
    }

    public void setSelectedUris(String[] selectedUris) {
        this.selectedUris = selectedUris;
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }

    public boolean isBig() {
        return big;
    }

    public void setBig(boolean big) {
        this.big = big;
    }

    public boolean isNeedColorFilter() {
        return needColorFilter;
    }

    public void setNeedColorFilter(boolean needColorFilter) {
        this.needColorFilter = needColorFilter;
    }

    public boolean isNeedNavigateTo() {
        return needNavigateTo;
    }

    public void setNeedNavigateTo(boolean needNavigateTo) {
        this.needNavigateTo = needNavigateTo;
    }
}
