/*
 * Bundles what one page needs into a single object: a text title, an icon font value, the type tag
 * and the matching content bean. iconFont is a CharSequence, so styled text passes through
 * unchanged. Every field is null until set, and nothing checks contentType against the class of
 * the bean.
 */
package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * One page of a shortcut dialog: its title, icon font, kind and content.
 */
public class ContentViewPagerBean {
    private String title;
    private CharSequence iconFont;
    private ContentTypeEnum contentType;
    private AbsContentTypeViewBean contentTypeViewBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CharSequence getIconFont() {
        return iconFont;
    }

    public void setIconFont(CharSequence iconFont) {
        this.iconFont = iconFont;
    }

    public ContentTypeEnum getContentType() {
        return contentType;
    }

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public AbsContentTypeViewBean getContentTypeViewBean() {
        return contentTypeViewBean;
    }

    public void setContentTypeViewBean(AbsContentTypeViewBean contentTypeViewBean) {
        this.contentTypeViewBean = contentTypeViewBean;
    }
}
