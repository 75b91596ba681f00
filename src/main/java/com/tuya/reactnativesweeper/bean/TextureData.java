/*
 * Holds the address of one floor texture picture as plain text; nothing checks its form.
 */
package com.tuya.reactnativesweeper.bean;

/**
 * A floor texture of the map (its picture's URL).
 */
public class TextureData {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
