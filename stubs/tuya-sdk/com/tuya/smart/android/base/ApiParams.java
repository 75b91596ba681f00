// Part of the stand-in for the smart-home cloud SDK (not served): the app's cloud API call.
package com.tuya.smart.android.base;

import com.tuya.smart.android.network.TuyaApiParams;

public class ApiParams extends TuyaApiParams {

    public ApiParams(String apiName, String apiVersion) {
        super(apiName, apiVersion);
    }

    private long gid;

    /** the home (group id) the call is about; the cloud reads it as "gid" */
    public void setGid(long gid) {
        this.gid = gid;
        putPostData("gid", gid);
    }

    public long getGid() {
        return gid;
    }
}
