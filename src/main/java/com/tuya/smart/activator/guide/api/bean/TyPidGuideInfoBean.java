/*
 * Ties a product id to its ordered guide steps, held as serializable state.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product's own pairing guide: its steps.
 */
public class TyPidGuideInfoBean implements Serializable {
    private String productId;
    /**
     * Starts empty, so a fresh bean has no steps; setGuideConfigs replaces the list itself and may
     * store null.
     */
    private List<TyPidGuideConfigBean> guideConfigs = new ArrayList<>();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<TyPidGuideConfigBean> getGuideConfigs() {
        return guideConfigs;
    }

    public void setGuideConfigs(List<TyPidGuideConfigBean> guideConfigs) {
        this.guideConfigs = guideConfigs;
    }
}
