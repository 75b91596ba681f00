// Stand-in for the smart-home cloud SDK's lighting extension (not served): told when a device's light scenes change.
package com.tuya.smart.sdk.api;

import com.tuya.light.android.scene.bean.TuyaLightSceneBean;

import java.util.List;

public interface ILightDevSceneListUpdateListener {
    void onDevSceneListUpdate(List<TuyaLightSceneBean> list);
}
