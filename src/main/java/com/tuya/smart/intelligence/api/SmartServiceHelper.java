/*
 * Static helpers that look up the intelligence state service and forward mini-program launches to
 * it, plus feature flags. Each launch method does nothing when no service is found. Two flags come
 * from PackConfig with false as the fallback, and one comes from a boolean resource.
 */
package com.tuya.smart.intelligence.api;

import android.app.Application;
import android.content.Context;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.tuyapackconfig.PackConfig;

public class SmartServiceHelper {

    // 能源小程序
    public static void startEnergyMiniProgram(Context context) {
        // The lookup is keyed by the interface's fully qualified class name. A null result means
        // no implementation is registered, so the launch is skipped without any error.
        AbsIntelligenceStateService service = (AbsIntelligenceStateService) MicroContext.findServiceByInterface(AbsIntelligenceStateService.class.getName());
        if (service != null) {
            service.startEnergyMiniProgram(context);
        }
    }

    // 是否支持小程序
    public static boolean isSupportMiniProgram() {
        return PackConfig.getBoolean("is_support_mini_app", false);
    }

    //智能
    public static boolean isSupportIntelligence() {
        Application application = MicroContext.getApplication();
        // This flag is read from the application's resources through MicroContext rather than from
        // PackConfig, so it has no fallback value.
        return application.getResources().getBoolean(R.bool.is_support_smart);
    }

    /**
     * 健康空间
     */
    public static void startHealthCenterMiniProgram(Context context) {
        AbsIntelligenceStateService service = (AbsIntelligenceStateService) MicroContext.findServiceByInterface(AbsIntelligenceStateService.class.getName());
        if (service != null) {
            service.startHealthCenterMiniProgram(context);
        }
    }

    // 是否打开健康中心
    public static boolean isHealthCenterSupported() {
        return PackConfig.getBoolean("is_smart_health_space_enable", false);
    }

}
