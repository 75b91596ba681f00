/*
 * Base of each page's content bean, holding the page's current choice as an untyped value;
 * IconStyleUtil uses it only when it is a String.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * The content of one page of the icon style dialog, with the value chosen on it.
 */
public abstract class SceneAbsContentTypeViewBean {
    private Object currentObject;

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }
}
