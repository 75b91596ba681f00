/*
 * Plain holder for one page. IconStyleUtil reads contentType to pick the cell layout, title for
 * the heading, and contentTypeViewBean for the choices and the current choice.
 */
package com.tuya.smart.scene.construct.extension.iconstyledialog.bean;

/**
 * One page of the icon style dialog: its kind, title and content.
 */
public class SceneContentViewPagerBean {
    /**
     * Not checked against the class of contentTypeViewBean; the two drive different parts of the
     * page.
     */
    private SceneDialogContentTypeEnum contentType;
    private String title;
    private SceneAbsContentTypeViewBean contentTypeViewBean;

    public SceneDialogContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(SceneDialogContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SceneAbsContentTypeViewBean getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public void setContentTypeViewBean(SceneAbsContentTypeViewBean contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }
}
