/*
 * A view and presenter pair: the presenter runs the checks and navigation, and the view shows or
 * hides the entrance and answers questions about its host.
 */
package com.tuya.smart.homepage.security.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;

import java.util.Map;

/**
 * The home security entrance of the home page.
 */
public interface SecurityContract {

    /**
     * P ties setPresenter to one presenter type; ViewDecorator uses the base Presenter.
     */
    interface View<P extends Presenter> {
        Activity activity();

        Context context();

        Fragment fragment();

        /**
         * SecuritySceneFragmentLogic reads this once, at construction, for its starting tab state.
         */
        boolean doesHomeTabSelected();

        void hideSecurityEntrance();

        void showSecurityEntrance();

        void setPresenter(P presenter);
    }

    interface Presenter {
        void start();

        void checkHomeSecurityAlarm(long homeId, OnAlarmStatusListener listener);

        /**
         * listener may be null, as SecuritySceneFragmentLogic passes.
         */
        void checkHomeSecurityEntrance(long homeId, OnResultCallbackListener listener);

        void gotoHomeSecurity(Context context);

        void gotoHomeSecuritySos(Context context);

        boolean isHomeSecurityAlarmMessage(long homeId, Map<String, Object> data);

        void requestHideSecurityEntrance();

        void requestShowSecurityEntrance();
    }
}
