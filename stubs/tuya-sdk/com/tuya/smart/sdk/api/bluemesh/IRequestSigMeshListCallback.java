// Stand-in for the smart-home cloud SDK (not served): the SIG mesh networks of a home.
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;

public interface IRequestSigMeshListCallback {
    void onSuccess(ArrayList<SigMeshBean> list);

    void onError(String errorCode, String errorMsg);
}
