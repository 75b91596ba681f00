// Stand-in for the smart-home SDK's secured store (not served): its hold on the app's context.
package com.tuya.sdk.security;

import android.content.Context;

import com.tuya.smart.api.MicroContext;

public class SecuredStore {
    /** the app, as the framework was given it at start */
    public static Context mContext = MicroContext.getApplication();
}
