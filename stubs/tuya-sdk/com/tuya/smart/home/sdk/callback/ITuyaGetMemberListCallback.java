// Stand-in for the smart-home cloud SDK's member list callback (not served).
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.MemberBean;

import java.util.List;

public interface ITuyaGetMemberListCallback {
    void onSuccess(List<MemberBean> memberBeans);

    void onError(String errorCode, String error);
}
