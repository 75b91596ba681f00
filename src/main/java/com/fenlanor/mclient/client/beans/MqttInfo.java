/*
 * Holds connection settings as Strings: a host, two ports, credentials, an ip, and ids with topics
 * for subscribing and publishing. Subscribing takes an array of topics while publishing takes a
 * single topic String. Every field is private and reached through getters and setters without
 * checks.
 */
package com.fenlanor.mclient.client.beans;

public class MqttInfo {

    private String host;
    /**
     * Ports are kept as text, like ws_port, so turning them into numbers and handling bad text is
     * left to callers.
     */
    private String port;
    private String ws_port;
    private String username;
    private String password;
    private String ip;
    private String subscribe_id;
    /**
     * The array is stored and returned as the same object, so a caller that edits its elements
     * changes this object's topics.
     */
    private String[] subscribe_topic;
    private String publish_id;
    private String publish_topic;

    public Object getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public String getPassword() {
        return password;
    }

    public String getPort() {
        return port;
    }

    public String getPublish_id() {
        return publish_id;
    }

    public String getPublish_topic() {
        return publish_topic;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public String[] getSubscribe_topic() {
        return subscribe_topic;
    }

    public String getUsername() {
        return username;
    }

    public String getWs_port() {
        return ws_port;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setPublish_id(String publish_id) {
        this.publish_id = publish_id;
    }

    public void setPublish_topic(String publish_topic) {
        this.publish_topic = publish_topic;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public void setSubscribe_topic(String[] subscribe_topic) {
        this.subscribe_topic = subscribe_topic;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWs_port(String ws_port) {
        this.ws_port = ws_port;
    }
}
