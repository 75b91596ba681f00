/*
 * Carries the single flag the authorisation check returns, read through its getter.
 */
package com.fenlanor.openui.beans;

/**
 * Answer of the check whether a phone number may be authorised for a room ("N" = not yet).
 */
public class AuthCheckBean {
    public String is_oauth;

    public String getIs_oauth() {
        return is_oauth;
    }
}
