/*
 * Serializable holder for one guide's lead tips. The list starts empty, yet the setter stores any
 * list, null included, and the getter returns that same list, not a copy.
 */
package com.tuya.smart.activator.guide.api.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pairing guide of one kind (lead tips shown before pairing).
 */
public class TyGuideInfoBean implements Serializable {
    private List<TyGuideLeadBean> activatorLeadList = new ArrayList<>();

    public List<TyGuideLeadBean> getActivatorLeadList() {
        return activatorLeadList;
    }

    public void setActivatorLeadList(List<TyGuideLeadBean> activatorLeadList) {
        this.activatorLeadList = activatorLeadList;
    }
}
