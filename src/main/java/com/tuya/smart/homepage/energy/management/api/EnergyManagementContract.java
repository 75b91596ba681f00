/*
 * An MVP pair linked through setPresenter. The presenter runs entrance checks by home id,
 * reporting through the given listener, opens the energy page and takes show or hide requests; the
 * view applies them through its own hide and show methods, not a visibility value.
 */
package com.tuya.smart.homepage.energy.management.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.energy.management.api.business.EnergyManagementResultListener;

/**
 * The energy management entrance of the home page.
 */
public interface EnergyManagementContract {

    interface View<P extends Presenter> {
        Activity activity();

        Context context();

        Fragment fragment();

        boolean doesHomeTabSelected();

        void hideEnergyManagementEntrance();

        void showEnergyManagementEntrance();

        void setPresenter(P presenter);
    }

    interface Presenter {
        void start();

        void checkHomeEnergyManagementEntrance(long homeId, EnergyManagementResultListener listener);

        void gotoHomeEnergyManagement(Activity context);

        void requestHideEnergyManagementEntrance();

        void requestShowEnergyManagementEntrance();
    }
}
