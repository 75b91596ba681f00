/*
 * Plain holder of six strings with getters and setters. Nothing is checked or converted, so each
 * value, the timestamp and signature included, goes on exactly as received.
 */
package com.fenlanor.community.beans;

/**
 * The server's prepay answer for a WeChat payment, copied into a PayReq.
 */
public class WeChatPayBean {

    /**
     * The field and accessor names carry the reply's key names, snake case included, so renaming
     * one changes which key fills it.
     */
    private String appid;
    private String nonce_str;
    private String mch_id;
    private String prepay_id;
    /**
     * A string, as PayReq's timeStamp is, so no number conversion is needed when copying.
     */
    private String timestamp;
    private String paySign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
