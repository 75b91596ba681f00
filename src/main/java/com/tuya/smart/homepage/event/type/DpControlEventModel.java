/*
 * Mutable carrier for a single DP control event: senders fill it through setters and subscribers
 * read it back. The type field tells a switch toggle (0) from a useful-function action (1). Only
 * useful-function events sent in a batch carry an icon font, which getIconFontCode turns into
 * styled text.
 */
package com.tuya.smart.homepage.event.type;

import android.text.Html;
import android.text.Spanned;

public class DpControlEventModel {

    public static final int TYPE_SWITCH = 0;
    public static final int TYPE_USEFUL_FUNCTION = 1;

    private String uiId;
    private String dpId;
    private boolean isGroup;
    private boolean isAdmin;
    /**
     * The default is useful-function, so switch senders must set TYPE_SWITCH explicitly.
     */
    private int type = TYPE_USEFUL_FUNCTION;
    private String iconFont;

    public String getDpId() {
        return dpId;
    }

    public String getIconFont() {
        return iconFont;
    }

    /**
     * Parses the stored HTML-encoded icon font through Html.fromHtml on every call; the result is
     * not cached.
     */
    public Spanned getIconFontCode() {
        return Html.fromHtml(iconFont);
    }

    public int getType() {
        return type;
    }

    public String getUiId() {
        return uiId;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setIconFont(String iconFont) {
        this.iconFont = iconFont;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUiId(String uiId) {
        this.uiId = uiId;
    }

    /**
     * Lists all six fields, including nulls, for logging.
     */
    @Override
    public String toString() {
        return "DpControlEventModel{" +
                "uiId='" + uiId + '\'' +
                ", dpId='" + dpId + '\'' +
                ", isGroup=" + isGroup +
                ", isAdmin=" + isAdmin +
                ", iconFont='" + iconFont + '\'' +
                ", type=" + type +
                '}';
    }
}
