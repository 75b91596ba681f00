/*
 * Holds a palette page's colour strings, starting empty; the getter and setter both copy the
 * array, so outside changes never reach the bean.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * A page of colours ("#RRGGBB") to choose one from.
 */
public class SceneContentTypePaletteBean extends SceneAbsContentTypeViewBean {
    private String[] colors = new String[0];

    public String[] getColors() {
        return colors.clone();
    }

    public void setColors(String[] colors) {
        this.colors = colors.clone();
    }
}
