/*
 * Presents a help URL either as a ResetFragment or through the URL router's "tuyaweb" target. Both
 * paths pass the URL under "Uri" and the title under "Title" in a Bundle, and both do nothing for
 * an empty URL.
 */
package com.tuya.smart.activator.ui.kit.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tuya.smart.activator.ui.kit.fragment.ResetFragment;
import com.tuya.smart.api.router.UrlRouter;

public final class UrlUtil {
    private UrlUtil() {
    }

    /**
     * Returns null for an empty URL; the title is stored even when it is null.
     */
    public static ResetFragment getHelpUrlInFragment(String helpUrl, String resourceName) {
        if (TextUtils.isEmpty(helpUrl)) {
            return null;
        }
        ResetFragment resetFragment = new ResetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Uri", helpUrl);
        bundle.putString("Title", resourceName);
        resetFragment.setArguments(bundle);
        return resetFragment;
    }

    /**
     * The title is left out when empty, and the Login and Toolbar flags are always set to true
     * before routing.
     */
    public static void gotoHelpUrl(Context context, String helpUrl, String resourceName) {
        if (TextUtils.isEmpty(helpUrl)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Uri", helpUrl);
        if (!TextUtils.isEmpty(resourceName)) {
            bundle.putString("Title", resourceName);
        }
        bundle.putBoolean("Login", true);
        bundle.putBoolean("Toolbar", true);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "tuyaweb", bundle));
    }
}
