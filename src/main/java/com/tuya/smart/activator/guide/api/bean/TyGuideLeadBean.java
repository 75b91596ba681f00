/*
 * Holds a single tip's title, body text and image URL as serializable strings. All three start
 * null and the setters take any value, so a tip may come without text or without an image.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;

/**
 * One lead tip of a pairing guide.
 */
public class TyGuideLeadBean implements Serializable {
    private String title;
    private String content;
    private String imageUrl;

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
}
