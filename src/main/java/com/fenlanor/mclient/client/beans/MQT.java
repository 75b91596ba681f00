/*
 * One public string t, set by the constructor, by setT or directly; the empty constructor leaves
 * it null.
 */
package com.fenlanor.mclient.client.beans;

/**
 * MQTT payload that carries one value, t: the call's timestamp, or the text sent with a command.
 */
public class MQT {
    public String t;

    public MQT() {
    }

    public MQT(String t) {
        this.t = t;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
