/*
 * Holds one token record, a host, path, token type, token text and a long expires value, each
 * behind a plain getter and setter with no checks. Unset Strings stay null and expires stays 0,
 * and the type itself never compares expires with the clock.
 */
package com.fenlanor.mclient.client.beans;

public class Oauth {

    private String host;
    private long expires;
    private String token_type;
    private String access_token;
    private String path;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpires() {
        return expires;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
