/*
 * Extends the shared ToastUtil with two helpers that show a string resource as a toast with the
 * ToastIcon.RIGHT icon. The two differ only in the final argument passed to TYToast.showIcon, 1 or
 * 0.
 */
package com.tuya.smart.scene.lighting.utils;

import android.content.Context;

import com.tuya.smart.uispecs.component.toast.TYToast;
import com.tuya.smart.uispecs.component.toast.core.ToastIcon;

public class ToastUtil extends com.tuya.smart.utils.ToastUtil {
    public static void showFaimlyToast(Context context, int resid){
        TYToast.showIcon(context, context.getResources().getString(resid), ToastIcon.RIGHT.getResId(), 1);
    }

    public static void showLightToast(Context context, int resid){
        TYToast.showIcon(context, context.getResources().getString(resid), ToastIcon.RIGHT.getResId(), 0);
    }
}
