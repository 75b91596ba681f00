// Stand-in for the smart-home cloud SDK (not served): the mesh networks of a home.
package com.tuya.smart.sdk.api.bluemesh;

import com.tuya.smart.sdk.bean.BlueMeshBean;

import java.util.ArrayList;

public interface IRequestMeshListCallback {
    void onSuccess(ArrayList<BlueMeshBean> list);

    void onError(String errorCode, String errorMsg);
}
