/*
 * Runs the push module's initialisation with the application context once a login succeeds. It
 * takes no arguments and returns nothing, so callers learn nothing of the outcome.
 */
package com.fenlanor.openui.utils;

import com.fenlanor.jpush.ZgPushUtil;
import com.fenlanor.openui.ZgUIApplication;

/**
 * What the phone's system services need to hear of the app's state.
 */
public class OSUtils {

    /**
     * A user has just logged in: the push service, which the app starts at launch only for a user
     * already logged in, is started for this one.
     */
    public static void onLoginSuccess() {
        ZgPushUtil.init(ZgUIApplication.getAppContext());
    }
}
