/*
 * Holds eight single-letter String fields, each reachable through a named accessor pair, for
 * example getGuid and setGuid for g and getMySip and setMySip for p. The fields are public too, so
 * they can also be read or set directly under their short names.
 */
package com.fenlanor.mclient.client.beans;

public class MQFromPY {
    public String g;
    public String t;
    public String s;
    public String u;
    public String n;
    public String c;
    public String p;
    public String f;

    public String getComm() {
        return c;
    }

    public String getF() {
        return f;
    }

    public String getGuid() {
        return g;
    }

    public String getMySip() {
        return p;
    }

    public String getName() {
        return n;
    }

    public String getSip() {
        return s;
    }

    public String getTimestamp() {
        return t;
    }

    public String getUrl() {
        return u;
    }

    /**
     * The setter is named setComml while the getter is getComm; both work on field c.
     */
    public void setComml(String comml) {
        this.c = comml;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setGuid(String guid) {
        this.g = guid;
    }

    public void setMySip(String p) {
        this.p = p;
    }

    public void setName(String name) {
        this.n = name;
    }

    public void setSip(String sip) {
        this.s = sip;
    }

    public void setTimestamp(String timestamp) {
        this.t = timestamp;
    }

    public void setUrl(String url) {
        this.u = url;
    }

    /**
     * Lists g, t, s, u, n, c and p in declaration order; f does not appear in the output.
     */
    @Override
    public String toString() {
        return "MQFromPY{" +
                "g='" + g + '\'' +
                ", t='" + t + '\'' +
                ", s='" + s + '\'' +
                ", u='" + u + '\'' +
                ", n='" + n + '\'' +
                ", c='" + c + '\'' +
                ", p='" + p + '\'' +
                '}';
    }
}
