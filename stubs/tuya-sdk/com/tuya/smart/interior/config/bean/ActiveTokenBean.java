// Stand-in for the smart-home cloud SDK (not served): a pairing token the cloud made (the token and
// its secret; the region comes from the network settings).
package com.tuya.smart.interior.config.bean;

public class ActiveTokenBean {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
