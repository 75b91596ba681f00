/*
 * Plain string holder for the intercom account. It is parsed from login text and rebuilt from
 * stored keys by ZghlMClientHelper.getSipInfo, where any missing value comes back as an empty
 * string.
 */
package com.fenlanor.mclient.client.beans;

/**
 * SIP account of the intercom, as the login reply gives it: the account (sip), server ip and port,
 * display name and password. All strings, like MqttInfo.
 */
public class SipInfo {
    private String sip;
    private String ip;
    /**
     * A string like the rest, so an empty or non-numeric port is not caught here; whoever needs a
     * number parses it.
     */
    private String port;
    private String name;
    private String password;

    public String getSip() {
        return sip;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
