package com.tuya.smart.uispecs.component.dialog.bean;

/**
 * What one page of a shortcut dialog holds; the page's ContentTypeEnum says which kind.
 */
public abstract class AbsContentTypeViewBean {
}
