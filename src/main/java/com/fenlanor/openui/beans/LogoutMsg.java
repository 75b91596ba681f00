/*
 * Holds the details sent when the user is logged out because another device signed in: that
 * device's last login time and its phone number.
 */
package com.fenlanor.openui.beans;

/**
 * Why the user was logged out: the other device's last login (unix seconds) and phone.
 */
public class LogoutMsg {
    public long client_last_login;
    public String client_mobile;

    public long getClient_last_login() {
        return client_last_login;
    }

    public String getClient_mobile() {
        return client_mobile;
    }
}
