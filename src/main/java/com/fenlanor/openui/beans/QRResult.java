/*
 * Holds the visitor QR code's content: an expiry time and the door password.
 */
package com.fenlanor.openui.beans;

/**
 * What the visitor QR code holds: a time (0 when the code does not expire by itself) and the door
 * password.
 */
public class QRResult {
    public long time;
    public String code;

    public QRResult(long time, String code) {
        this.time = time;
        this.code = code;
    }
}
