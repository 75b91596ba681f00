/*
 * A serializable step made of four nullable strings, with a getter and setter for each and no
 * logic.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;

/**
 * One reset or pairing step shown to the user: its text and picture.
 */
public class LinkModeStepBean implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
    /**
     * The label for the step's button. It is null until set.
     */
    private String buttonText;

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

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
