// Stand-in for the camera kit's navigation (not served): the pages a camera panel opens, as
// framework routes (assets/tuya_registry.properties) or system pages.
package com.tuya.smart.camera.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.camera.utils.IPCCameraUtils;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;

public class UrlRouterUtils {

    /** the app's album of the camera's pictures and videos (route camera_local_video_photo) */
    public static void gotoLocalVideoPhoto(Context context, String devId, int themeId) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("extra_absolute_paths", new String[]{IPCCameraUtils.recordPath(devId)});
        bundle.putInt("extra_album_theme", themeId);
        bundle.putString("extra_camera_uuid", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "camera_local_video_photo", bundle));
    }

    /** a cloud page (an app route url) */
    public static void gotoCloudHybridActivity(String url) {
        UrlRouter.execute(MicroContext.getApplication(), url);
    }

    /** the camera's own panel */
    public static void gotoCameraTypeActivity(Context context, String devId, String uiId, String uiName) {
        AbsPanelCallerService panel = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panel != null && context instanceof Activity) {
            panel.goPanelWithCheckAndTip((Activity) context, devId);
        }
    }

    /** the phone's Wi-Fi settings */
    public static void gotoOtherSettingWifi(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
