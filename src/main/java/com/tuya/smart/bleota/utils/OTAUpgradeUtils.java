/*
 * Both checks scan the modules for one that has a new version waiting with the requested upgrade
 * type. An empty list gives false, and one list can count as both forced and reminded when its
 * modules have different types.
 */
package com.tuya.smart.bleota.utils;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * How the cloud wants a waiting firmware offered: forced or with a reminder.
 */
public class OTAUpgradeUtils {

    public static boolean isForceUpgrade(List<? extends UpgradeInfoBean> models) {
        return hasWaiting(models, UpgradeInfoBean.TYPE_FORCE);
    }

    public static boolean isRemindUpgrade(List<? extends UpgradeInfoBean> models) {
        return hasWaiting(models, UpgradeInfoBean.TYPE_REMIND);
    }

    private static boolean hasWaiting(List<? extends UpgradeInfoBean> models, int upgradeType) {
        for (UpgradeInfoBean model : models) {
            if (model.getUpgradeStatus() == UpgradeInfoBean.STATUS_NEW_VERSION && model.getUpgradeType() == upgradeType) {
                return true;
            }
        }
        return false;
    }
}
