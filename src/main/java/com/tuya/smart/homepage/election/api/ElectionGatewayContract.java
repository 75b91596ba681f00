/*
 * An MVP pair linked through setPresenter. The presenter takes entrance checks by home id and show
 * or hide requests, and opens the gateway page; the view supplies its activity, context, fragment
 * and home-tab state, and applies the result through isShowElectionGatewayEntrance.
 */
package com.tuya.smart.homepage.election.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The dual-link (election) gateway entrance of the home page.
 */
public interface ElectionGatewayContract {

    interface View<P extends Presenter> {
        Activity activity();

        Context context();

        Fragment fragment();

        boolean doesHomeTabSelected();

        /**
         * View.VISIBLE or View.GONE.
         */
        void isShowElectionGatewayEntrance(int visibility);

        void setPresenter(P presenter);
    }

    interface Presenter {
        void start();

        void checkHomeElectionGatewayEntrance(long homeId);

        void gotoHomeElectionGateway(Activity context);

        void requestHideElectionGatewayEntrance();

        void requestShowElectionGatewayEntrance();
    }
}
