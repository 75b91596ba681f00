/*
 * Describes an image-choosing content type as a list of image URIs plus a flag for applying a
 * color filter.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog.bean;

public class SceneContentTypeChooseImageBeanScene extends SceneAbsContentTypeViewBean {
    private String[] imageUris;

    /**
     * Defaults to true, so the filter applies unless a caller turns it off.
     */
    private boolean needColorFilter = true;

    public String[] getImageUris() {
        return imageUris.clone();
    }

    public boolean isNeedColorFilter() {
        return needColorFilter;
    }

    public void setImageUris(String[] imageUris) {
        // Both this setter and the getter clone the array, so the stored array and a caller's copy
        // never share changes.
        this.imageUris = imageUris.clone();
    }

    public void setNeedColorFilter(boolean needColorFilter) {
        this.needColorFilter = needColorFilter;
    }
}
