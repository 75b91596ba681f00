/*
 * Looks up the family (GroupBean) that a device or a scene rule belongs to, using
 * session-authenticated version 1.0 requests. The response is sent to the ResultListener by the
 * asynchronous request in Business.
 */
package com.tuya.smart.message.base.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.message.base.bean.GroupBean;

public class MessageBusiness extends Business {
    public static final String GET_FAMILY_BY_DEVICE = "tuya.m.device.family.get";
    public static final String GET_FAMILY_BY_SCENE = "tuya.m.linkage.rule.queryFamilyName";


    /**
     * The single post field is devId; the reply is parsed into GroupBean.
     */
    public void getFamilyByDevice(String devId, ResultListener<GroupBean> resultListener) {
        ApiParams params = new ApiParams(GET_FAMILY_BY_DEVICE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        asyncRequest(params, GroupBean.class, resultListener);
    }

    /**
     * Same request shape as getFamilyByDevice, but keyed by the scene rule id under "ruleId".
     */
    public void getFamilyByScene(String ruleId, ResultListener<GroupBean> resultListener) {
        ApiParams params = new ApiParams(GET_FAMILY_BY_SCENE, "1.0");
        params.setSessionRequire(true);
        params.putPostData("ruleId", ruleId);
        asyncRequest(params, GroupBean.class, resultListener);
    }
}
