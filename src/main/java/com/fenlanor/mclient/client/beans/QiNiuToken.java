/*
 * Holds the two strings of one permit, reachable both as public fields and through the accessors;
 * both are null until set.
 */
package com.fenlanor.mclient.client.beans;

/**
 * Upload permit: the file name (upload key) the server assigns and the token that allows the
 * upload.
 */
public class QiNiuToken {
    public String fileName;
    public String token;

    public String getFileName() {
        return fileName;
    }

    public String getToken() {
        return token;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
