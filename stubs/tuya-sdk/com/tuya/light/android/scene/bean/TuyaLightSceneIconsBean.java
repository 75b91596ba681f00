// Stand-in for the smart-home cloud SDK's lighting extension (not served): the icons a light scene
// may take, each as shown (defaultList) and as shown when chosen (clickList), in the same order.
package com.tuya.light.android.scene.bean;

import java.util.ArrayList;
import java.util.List;

public class TuyaLightSceneIconsBean {
    private List<String> defaultList = new ArrayList<>();
    private List<String> clickList = new ArrayList<>();

    public List<String> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<String> defaultList) {
        this.defaultList = defaultList;
    }

    public List<String> getClickList() {
        return clickList;
    }

    public void setClickList(List<String> clickList) {
        this.clickList = clickList;
    }
}
