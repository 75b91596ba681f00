/*
 * Payload whose public one-letter fields serialise under the keys r, p and t. The empty
 * constructor leaves all three null, for deserialising.
 */
package com.fenlanor.mclient.client.beans;

/**
 * MQTT payload of a camera (cctv) request: r the room code, p the user's phone, t the time.
 */
public class MQPST {
    public String r;
    public String p;
    public String t;

    public MQPST() {
    }

    public MQPST(String room, String phone, String time) {
        this.r = room;
        this.p = phone;
        this.t = time;
    }

    public String getR() {
        return r;
    }

    public String getP() {
        return p;
    }

    public String getT() {
        return t;
    }
}
