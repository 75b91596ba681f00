/*
 * Opens other screens by route name through UrlRouter, always starting from the Activity passed to
 * the constructor. Each goto method builds a route, optionally adds extras, and executes it.
 * gotoSpeech also records one stat event before navigating and one after.
 */
package com.tuya.smart.homepage.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.homepage.utils.StatUtil;

import java.util.HashMap;
import java.util.Map;

public class RouterPresenter implements IRouterPresenter {

    private static final String TAG = "RouterPresenter";

    private static final String URL_ROUTER_TO_NET_CHECK = "netdiagnosis_home";
    private Activity mActivity;

    public RouterPresenter(Activity activity){
        mActivity = activity;
    }

    @Override
    public void gotoEmptyFamily(boolean isLogoutCurrentAccount) {
        Bundle bundle = new Bundle();
        // The caller's flag travels under this bundle key, while the "action" string extra tells
        // the familyAction route which case to show.
        bundle.putBoolean("whenFamilyRemove", isLogoutCurrentAccount);
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "familyAction").putExtras(bundle)
                .putString("action","no_family"));
    }

    @Override
    public void gotoNetCheck() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, URL_ROUTER_TO_NET_CHECK));
    }

    @Override
    public void gotoPersonalInfo() {
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "personal_info"));
    }

    @Override
    public void gotoSpeech() {
        // This event is recorded before the router runs. The second event, tagged with source
        // "home", is recorded after navigation has been requested.
        StatUtil.setStatEvent("44roGFQqs6YEKgldNr01u");
        UrlRouter.execute(UrlRouter.makeBuilder(mActivity, "speech"));

        Map<String, String> map = new HashMap<>(1);
        map.put("source", "home");
        StatUtil.setStatEvent("ty_tfhq3wcwtbj4yqqbd1lxemvv9wlz0k4r", map);
    }
}
