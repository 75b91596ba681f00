// Stand-in for React Native's bridge (not served in a usable version): the context of a React
// Native host. The host tells it which activity shows the React views (onHostResume). No
// JavaScript runs here: calls into a JavaScript module are logged and go nowhere.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;

public class ReactContext extends ContextWrapper {

    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** the host's activity came to the front */
    public void onHostResume(Activity activity) {
        // Only records the activity, whereas React Native's onHostResume also notifies its
        // lifecycle listeners.
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> moduleInterface) {
        return (T) Proxy.newProxyInstance(moduleInterface.getClassLoader(), new Class<?>[]{moduleInterface},
                (proxy, method, args) -> {
                    Log.d("ReactContext", "no JavaScript runs here: " + moduleInterface.getSimpleName() + "." + method.getName());
                    return null;
                });
    }
}
