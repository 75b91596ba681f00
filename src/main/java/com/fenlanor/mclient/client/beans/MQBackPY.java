/*
 * Pairs a code with a value t; the two-argument constructor stores gateGuid in code and time in t,
 * and the timestamp accessors read and write t.
 */
package com.fenlanor.mclient.client.beans;

public class MQBackPY {

    public MQBackPY() {
    }

    public MQBackPY(String gateGuid, String time) {
        code = gateGuid;
        t = time;
    }

    public String code;
    public String t;

    public String getCode() {
        return code;
    }

    public String getTimestamp() {
        return t;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTimestamp(String timestamp) {
        t = timestamp;
    }
}
