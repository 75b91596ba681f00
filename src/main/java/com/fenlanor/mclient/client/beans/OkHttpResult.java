/*
 * Holds one result as an int code, a message, two String bodies and a timestamp. All fields are
 * private and reached through plain getters and setters.
 */
package com.fenlanor.mclient.client.beans;

public class OkHttpResult {

    private int code;
    private String msg;
    private String data;
    private String content;
    /**
     * Starts as empty text rather than null, unlike msg, data and content, so reading it before it
     * is set gives an empty String.
     */
    private String timestamp = "";

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
