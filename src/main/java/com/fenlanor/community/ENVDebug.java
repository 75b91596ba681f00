/*
 * Plain holder for one selectable environment: id, display name, base URL, type and app
 * credentials. The three-argument constructor leaves type at 0 and appId and appSecret null, which
 * places such an entry among the non-1 types.
 */
package com.fenlanor.community;

/**
 * One backend environment of the debug switch. Type 1 environments sign in with appId and
 * appSecret; every other type uses the private client on baseUrl.
 */
public class ENVDebug {

    private int id;
    private String envName;
    private String baseUrl;
    /**
     * 0 unless set; only the value 1 selects the appId and appSecret sign-in.
     */
    private int type;
    private String appId;
    private String appSecret;

    public ENVDebug() {
    }

    public ENVDebug(int id, String envName, String baseUrl) {
        this.id = id;
        this.envName = envName;
        this.baseUrl = baseUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * Leaves out appId and appSecret, so printing an environment shows neither of them.
     */
    @Override
    public String toString() {
        return "ENVDebug{id=" + id + ", envName=" + envName + ", baseUrl=" + baseUrl + ", type=" + type + "}";
    }
}
