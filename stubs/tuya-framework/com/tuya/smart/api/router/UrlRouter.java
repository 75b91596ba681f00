// Stand-in for the smart-home module framework's router (not served): sends a route target to the
// ModuleApp or Activity registered for it in assets/tuya_registry.properties; a target nobody
// handles goes to the route-failure listener.
package com.tuya.smart.api.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.Registry;
import com.tuya.smart.api.module.ModuleApp;
import com.tuya.smart.api.service.RouteEventListener;

public class UrlRouter {

    /**
     * errorCode given to the route-failure listener: no module or activity is registered for the
     * target.
     */
    public static final int ROUTE_NOT_FOUND = 1;

    private static RouteEventListener routeEventListener;

    public static void setRouteEventListener(RouteEventListener listener) {
        routeEventListener = listener;
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle) {
        return new UrlBuilder(context, target).putExtras(bundle);
    }

    public static UrlBuilder makeBuilder(Context context, String target, Bundle bundle, int requestCode) {
        return new UrlBuilder(context, target).putExtras(bundle).setRequestCode(requestCode);
    }

    public static void execute(Context context, String url) {
        execute(new UrlBuilder(context, url));
    }

    public static void execute(Context context, String url, Bundle bundle) {
        execute(new UrlBuilder(context, url).putExtras(bundle));
    }

    public static void execute(UrlBuilder builder) {
        Context context = builder.context != null ? builder.context : MicroContext.getApplication();
        Class<?> cls = Registry.routeClass(builder.target);
        if (context != null && cls != null && ModuleApp.class.isAssignableFrom(cls)) {
            ModuleApp module = (ModuleApp) Registry.instance(cls);
            if (module != null) {
                module.route(context, builder.target, builder.params, builder.requestCode);
                return;
            }
        } else if (context != null && cls != null && Activity.class.isAssignableFrom(cls)) {
            Intent intent = new Intent(context, cls);
            intent.putExtras(builder.params);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (builder.requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, builder.requestCode);
            } else {
                context.startActivity(intent);
            }
            return;
        }
        Log.e("UrlRouter", "no module for route " + builder.target);
        if (routeEventListener != null) {
            routeEventListener.onFaild(ROUTE_NOT_FOUND, builder);
        }
    }

    /**
     * Tells every registered module about the event.
     */
    public static void sendEvent(String event) {
        for (Object module : Registry.routeInstances(ModuleApp.class)) {
            ((ModuleApp) module).onEvent(event, new Bundle());
        }
    }
}
