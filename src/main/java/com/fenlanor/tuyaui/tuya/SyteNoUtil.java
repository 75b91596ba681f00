/*
 * Static entry points for the Tuya smart-home SDK. init sets up its micro-context and the Fresco
 * image loader. The listener setters hold the callbacks used to leave the smart-home screens or to
 * handle unrouted links. logout removes the near-unlock geofence events before signing the user
 * out.
 */
package com.fenlanor.tuyaui.tuya;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.api.service.RouteEventListener;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.nearunlock.callback.ITNearUnlockGeoFenceService;

/**
 * 涂鸦智能初始化与跳转
 */
public class SyteNoUtil {

    /**
     * Set by the app (TransitCenter.initTuya); smart-home screens call it to go back to the app.
     */
    public static TuyaJumpListener jumpListener;

    public interface TuyaJumpListener {
        void jumpActivity(int type);
    }

    public static void init(Application application) {
        MicroContext.init(application);
        // Fresco must be initialised before any of its drawee views is inflated.
        Fresco.initialize(application);
    }

    public static void setJumpListener(TuyaJumpListener listener) {
        jumpListener = listener;
    }

    /**
     * Told about every route that no module handles.
     */
    public static void setRouteEventListener(RouteEventListener listener) {
        UrlRouter.setRouteEventListener(listener);
    }

    public static void logout(Context context) {
        // findServiceByInterface can return null, and then the geofence cleanup is skipped.
        ITNearUnlockGeoFenceService nearUnlock = MicroContext.findServiceByInterface(ITNearUnlockGeoFenceService.class.getName());
        if (nearUnlock != null) {
            nearUnlock.destroyGeoFenceEvent();
        }
        // Asynchronous: the outcome is only logged, and logout returns before it is known.
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                Log.e("SyteNoUtil", "logout onSuccess");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.e("SyteNoUtil", "logout onError " + errorCode + " " + errorMsg);
            }
        });
    }
}
