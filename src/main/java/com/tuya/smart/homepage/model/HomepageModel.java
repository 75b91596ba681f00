/*
 * Looks a home's extra info up in the family service's cache by home id; it reads the cache only,
 * so a home not cached yet gives null.
 */
package com.tuya.smart.homepage.model;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.Map;

/**
 * Reads the families' extra info the family service keeps.
 */
public class HomepageModel extends BaseModel implements IHomepageModel {

    public HomepageModel(Context context, Fragment fragment, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public FamilyExtraInfoBean getCurrentFamilyExtraInfo(HomeBean homeBean) {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // A missing family service and a null home both give null.
        if (familyService == null || homeBean == null) {
            return null;
        }
        Map<Long, FamilyExtraInfoBean> cache = familyService.getHomeExtraCache();
        // A null cache, or a home id with no entry, gives null.
        return cache == null ? null : cache.get(homeBean.getHomeId());
    }

    @Override
    public void onDestroy() {
    }
}
