/*
 * Holds the property phone list and the time it last changed, as parsed from the backend; phone
 * may be null.
 */
package com.fenlanor.openui.beans;

import java.util.List;

/**
 * The property phone numbers offered for the contacts, with the time they last changed.
 */
public class LocalPhone {
    /**
     * Kept as text, so any comparison with a stored copy is a string comparison.
     */
    public String updated_at;
    public List<LocalPhoneItem> phone;

    public String getUpdated_at() {
        return updated_at;
    }

    public List<LocalPhoneItem> getPhone() {
        return phone;
    }
}
