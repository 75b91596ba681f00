// Stand-in for the smart-home cloud SDK's user bean (not served).
package com.tuya.smart.android.user.bean;

public class User {
    private String uid;
    private String username;
    private String nickName;
    private Domain domain;
    private int tempUnit = 1;
    private String headPic;
    private java.util.Map<String, Object> extras = new java.util.HashMap<>();
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public Domain getDomain() {
        return domain;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    /** 1 Celsius, 2 Fahrenheit. */
    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public java.util.Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(java.util.Map<String, Object> extras) {
        this.extras = extras;
    }
}
