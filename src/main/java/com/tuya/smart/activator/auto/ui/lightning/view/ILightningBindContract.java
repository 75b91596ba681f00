/*
 * The presenter starts pairing a list of chosen scan results, can stop it, and is released through
 * onDestroy; the view is told each time one device's pairing ends.
 */
package com.tuya.smart.activator.auto.ui.lightning.view;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.List;

/**
 * The screen that pairs the lightning devices chosen from a lightning search.
 */
public interface ILightningBindContract {

    interface View {
        /** a device's pairing ended (added or not); the list and counts change */
        void onShowActiveResult();
    }

    interface Presenter {
        void startActive(List<DeviceScanConfigBean> scanResults);

        void stopActive();

        void onDestroy();
    }
}
