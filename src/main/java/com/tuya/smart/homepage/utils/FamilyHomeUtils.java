/*
 * Decides whether a home is the default home, whether its information is complete, and whether the
 * home-management entry should be shown. Each decision first asks the family business service,
 * looked up by interface name, for its default-family logic, and uses that answer when the logic
 * exists. Only without it does the code fall back to local rules: the extra info's default-home
 * flag, then the localized default home name, then the home's geo name and rooms.
 * showHomeFuncManager builds on isFamilyInfoCompleted, which in turn builds on isDefaultFamilyV2.
 */
package com.tuya.smart.homepage.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.commonbiz.api.family.FamilyConfigUtil;
import com.tuya.smart.commonbiz.api.family.bean.FamilyExtraInfoBean;
import com.tuya.smart.family.api.AbsFamilyBusinessService;
import com.tuya.smart.family.api.IDefaultFamilyLogic;
import com.tuya.smart.home.api.R;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public final class FamilyHomeUtils {
    private static final String TAG = "FamilyHomeUtils";
    /**
     * Value of FamilyExtraInfoBean.getDefaultHome that marks the default home.
     */
    private static final String DEFAULT_FAMILY = "1";

    private FamilyHomeUtils() {
        // Throwing, rather than only hiding the constructor, keeps even reflective instantiation
        // from producing an instance.
        throw new UnsupportedOperationException("can't initialize this way");
    }

    /**
     * 是否为默认的家庭
     */
    @Deprecated
    public static boolean isDefaultFamily(Context context, String familyName) {
        // Compares with the localized default home name, so any home carrying exactly that name
        // counts as default.
        return context.getResources().getString(R.string.ty_home_default_home_name).equals(familyName);
    }

    public static boolean isDefaultFamilyV2(Context context, HomeBean homeBean, FamilyExtraInfoBean extraInfo){
        AbsFamilyBusinessService familyBusinessService = (AbsFamilyBusinessService) MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        // A null homeBean skips the service and goes straight to the fallback, where only
        // extraInfo can make the result true.
        if (homeBean != null && familyBusinessService != null) {
            IDefaultFamilyLogic defaultFamilyLogic = familyBusinessService.obtainDefaultFamilyLogic(context);
            if (defaultFamilyLogic != null) {
                return defaultFamilyLogic.isDefaultHome(homeBean.getHomeId(), homeBean.getName());
            }
        }
        L.i(TAG,"isDefaultFamilyV2");
        if(extraInfo!=null&&!TextUtils.isEmpty(extraInfo.getDefaultHome())){
            // A non-empty flag decides on its own: "1" means default, any other value means not
            // default, and the name check is skipped.
            return DEFAULT_FAMILY.equals(extraInfo.getDefaultHome());
        }else {
            if(homeBean!=null) {
                return isDefaultFamily(context, homeBean.getName());
            }
        }
        return false;
    }

    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean) {
        return isFamilyInfoCompleted(context,homeBean,null);
    }

    /**
     * 是否需要显示家庭管理功能
     */
    @Deprecated
    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeList, HomeBean currentHome) {
        return showHomeFuncManager(context,homeList,currentHome,null);
    }

    public static boolean isFamilyInfoCompleted(Context context, HomeBean homeBean, FamilyExtraInfoBean extraInfo){
        AbsFamilyBusinessService familyBusinessService = (AbsFamilyBusinessService) MicroContext.findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (familyBusinessService != null) {
            IDefaultFamilyLogic defaultFamilyLogic = familyBusinessService.obtainDefaultFamilyLogic(context);
            if (defaultFamilyLogic != null) {
                return defaultFamilyLogic.isHomeInfoCompleted(homeBean);
            }
        }
        // 普通家庭无需判断地理位置
        L.i(TAG,"isFamilyInfoCompleted");
        // Without the service logic, a home that is not the default counts as complete. A default
        // home counts as complete only once it has a geo name or at least one room, and a null
        // home never does.
        return homeBean != null && (!FamilyHomeUtils.isDefaultFamilyV2(context, homeBean,extraInfo)
                || !TextUtils.isEmpty(homeBean.getGeoName())
                || !homeBean.getRooms().isEmpty());
    }

    public static boolean showHomeFuncManager(Context context, List<HomeBean> homeList, HomeBean currentHome, FamilyExtraInfoBean extraInfo){

        // An empty or null list gives false. With two or more homes the manager shows whenever the
        // config supports it; with exactly one it shows only when currentHome's info is complete.
        return homeList != null
                && FamilyConfigUtil.isSupportHomeManager()
                && (homeList.size() > 1 || (homeList.size() == 1 && isFamilyInfoCompleted(context,currentHome,extraInfo)));
    }
}
