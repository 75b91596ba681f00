/*
 * Wraps one message as four fields and is Serializable so it can be written through Java
 * serialization. The three String fields default to empty text and the Object to null, and the two
 * constructors fill them.
 */
package com.fenlanor.mclient.client.beans;

import java.io.Serializable;

public class MqttData implements Serializable {
    public String f = "";// sender
    public String t = ""; // receiver
    public String c = "";// command
    /**
     * Holds any payload; toString prints it through its own toString, or prints null when unset.
     */
    public Object m = null;

    public String getC() {
        return c;
    }

    public String getF() {
        return f;
    }

    public Object getM() {
        return m;
    }

    public String getT() {
        return t;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setM(Object m) {
        this.m = m;
    }

    public void setT(String t) {
        this.t = t;
    }

    @Override
    public String toString() {
        return "MqttData{" +
                "f='" + f + '\'' +
                ", t='" + t + '\'' +
                ", c='" + c + '\'' +
                ", m=" + m +
                '}';
    }
    public MqttData() {
    }

    public MqttData(String from, String to, String cmd, Object msg) {
        this.f = from;
        this.t = to;
        this.c = cmd;
        this.m = msg;
    }
    /**
     * Leaves t as empty text, the same as the field default, so an object built here has no
     * receiver set.
     */
    public MqttData(String from, String cmd, Object msg) {
        this.f = from;
        this.t = "";
        this.c = cmd;
        this.m = msg;
    }
}
