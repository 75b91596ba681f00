// Stand-in for the camera kit's settings list (not served): a row that opens something, with its
// current value shown at the end (content) and whether it can be tapped.
package com.tuya.smart.camera.uiview.adapter.item;

public class CheckClickItem extends NormaItem {

    public enum CHECK_STATUS {
        NONE,
        CHECKED,
        UNCHECKED
    }

    private final String content;
    private final CHECK_STATUS checkStatus;
    private final boolean clickable;

    public CheckClickItem(String id, String title, String content, LOCATE locate, CHECK_STATUS checkStatus, boolean clickable) {
        super(id, title, locate);
        this.content = content;
        this.checkStatus = checkStatus;
        this.clickable = clickable;
    }

    public String getContent() {
        return content;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public boolean isClickable() {
        return clickable;
    }
}
