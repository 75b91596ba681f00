package com.tuya.smart.homepage.model;

import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * The home presenter's data.
 */
public interface IHomepageModel {
    /**
     * The extra info of the given home, or null when not fetched yet.
     */
    FamilyExtraInfoBean getCurrentFamilyExtraInfo(HomeBean homeBean);
}
