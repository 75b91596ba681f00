/*
 * Holds one contact entry, a name and a number, both as strings.
 */
package com.fenlanor.openui.beans;

/**
 * One property phone number and its name.
 */
public class LocalPhoneItem {
    public String name;
    public String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
