/*
 * An MVP pair linked through setPresenter. The presenter checks each entrance per home id, the
 * energy and security ones reporting through listeners from their own modules, and the camera and
 * gateway ones with no listener; it also opens the gateway, energy and security pages. The view
 * supplies its activity, context, fragment and home-tab state.
 */
package com.tuya.smart.homepage.menu.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener;
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener;
import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

/**
 * The home page menu: its entrances (security, energy, dual-link gateway, camera preview) and
 * where they lead.
 */
public interface HomePageMenuContract {

    interface View<P extends Presenter> {
        Activity activity();

        Context context();

        Fragment fragment();

        boolean doesHomeTabSelected();

        void setPresenter(P presenter);
    }

    interface Presenter {
        void start();

        void checkHomeElectionGatewayEntrance(long homeId);

        void checkHomeEnergyManagementEntrance(long homeId, EnergyManagementResultListener listener);

        void checkHomeSecurityAlarm(long homeId, OnAlarmStatusListener listener);

        void checkHomeSecurityEntrance(long homeId, OnResultCallbackListener listener);

        void checkIpcPreviewEntrance(long homeId);

        /**
         * The gateway and energy pages need an Activity, the security page only a Context.
         */
        void gotoHomeElectionGateway(Activity context);

        void gotoHomeEnergyManagement(Activity context);

        void gotoHomeSecurity(Context context);

        void onDestory();

        void requestClearCurrentMenu();
    }
}
