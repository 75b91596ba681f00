/*
 * Holds eight String fields describing one call entry, set either one by one through setters after
 * the empty constructor or all at once through the eight-argument constructor. No field is checked
 * or defaulted, so unset values remain null.
 */
package com.fenlanor.mclient.client.beans;

public  class  CallUpInfo {
    private String callSip;
    private String imgUrl;
    private String guid;
    private String mySip;
    private String community;
    private String name;
    private String from;
    private String time;

    /**
     * Leaves every field null; pair it with the setters when the values arrive separately.
     */
    public CallUpInfo(){}

    public String getCallSip() {
        return callSip;
    }

    public String getCommunity() {
        return community;
    }

    public String getFrom() {
        return from;
    }

    public String getGuid() {
        return guid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMySip() {
        return mySip;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public void setCallSip(String callSip) {
        this.callSip = callSip;
    }

    public void setCommunity(String community) {
        this.community = community;
    }


    public void setFrom(String from) {
        this.from = from;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMySip(String mySip) {
        this.mySip = mySip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Arguments are positional and all Strings, so swapping two of them still compiles but stores
     * values in the wrong fields; the order is callSip, imgUrl, guid, mySip, community, name,
     * from, time.
     */
    public CallUpInfo(String callSip, String imgUrl, String guid, String mySip, String community, String name, String from, String time) {
        this.callSip = callSip;
        this.imgUrl = imgUrl;
        this.guid = guid;
        this.mySip = mySip;
        this.community = community;
        this.name = name;
        this.from = from;
        this.time = time;
    }
}
