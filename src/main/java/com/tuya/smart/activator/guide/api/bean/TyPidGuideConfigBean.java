/*
 * Holds one step of a product's guide, its title, text, image URL and link mode, all set by plain
 * setters that check nothing.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/**
 * One reset/pairing step of a product's own guide.
 */
public class TyPidGuideConfigBean implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
    /**
     * A bare int with no values defined in this class; it reads 0 until setLinkMode is called.
     */
    private int linkMode;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }
}
