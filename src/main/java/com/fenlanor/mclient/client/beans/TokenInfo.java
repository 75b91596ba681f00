/*
 * Carries an access token string and its expiry value as a plain holder; nothing in it checks or
 * interprets the expiry.
 */
package com.fenlanor.mclient.client.beans;

public class TokenInfo {
    public String access_token;
    private long access_token_expire;

    public String getAccess_token() {
        return access_token;
    }

    public long getAccess_token_expire() {
        return access_token_expire;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAccess_token_expire(long access_token_expire) {
        this.access_token_expire = access_token_expire;
    }
}
