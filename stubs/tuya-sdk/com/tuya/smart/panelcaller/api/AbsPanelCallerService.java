// Stand-in for the smart-home SDK's panel-caller business bundle contract (not served): opens a
// device's control panel. Registered in assets/tuya_registry.properties.
package com.tuya.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.panelcaller.bean.PanelUiBean;

import com.tuya.smart.api.service.MicroService;

public abstract class AbsPanelCallerService extends MicroService {

    /**
     * Opens the panel of the device, or tells the user why it can't.
     */
    public abstract void goPanelWithCheckAndTip(Activity activity, String devId);

    /**
     * Opens the given panel of the device, with extras for it; the panel stand-in opens the
     * device's own panel.
     */
    public void goPanel(Activity activity, String devId, PanelUiBean panelUiBean, String groupId, Bundle extras, boolean isGroup) {
        // panelUiBean, groupId, extras and isGroup are ignored here, so only devId decides which
        // panel opens.
        goPanelWithCheckAndTip(activity, devId);
    }

    /** Opens the panel of the given device (nothing for none), unless a click deal takes it. */
    public void goPanel(Activity activity, com.tuya.smart.sdk.bean.DeviceBean deviceBean) {
        if (deviceBean != null) {
            for (OnDeviceClickDeal deal : clickDeals) {
                if (deal.onDeviceClick(activity, deviceBean)) {
                    return;
                }
            }
            goPanelWithCheckAndTip(activity, deviceBean.getDevId());
        }
    }

    /** Opens the panel of the device with extras for it; the panel stand-in takes none. */
    public void goPanelWithCheckAndTip(Activity activity, String devId, Bundle extras) {
        goPanelWithCheckAndTip(activity, devId);
    }

    /**
     * Opens the panel of a group: the panel stand-in opens its first device's; its listeners hear
     * of the group.
     */
    public void goPanel(Activity activity, com.tuya.smart.sdk.bean.GroupBean groupBean, boolean isAdmin) {
        if (groupBean == null || groupBean.getDeviceBeans() == null || groupBean.getDeviceBeans().isEmpty()) {
            return;
        }
        goPanelWithCheckAndTip(activity, groupBean.getDeviceBeans().get(0).getDevId());
        notifyPanelOpen(null, groupBean.getId());
    }

    /**
     * Opens the panel of a product that is no device (e.g. the energy or health report). The panel
     * host is not part of this app: the route "universalPanel" goes to whatever the registry holds
     * for it.
     */
    public void goUniversalPanel(Context context, com.tuya.smart.sdk.bean.UiInfo uiInfo, String pid, long i18nTime,
                                 Bundle extras, String source) {
        // uiInfo, i18nTime and source are ignored, so only pid and extras travel with the route.
        com.tuya.smart.api.router.UrlRouter.execute(com.tuya.smart.api.router.UrlRouter.makeBuilder(context, "universalPanel")
                .putString("pid", pid).putExtras(extras));
    }

    private final java.util.List<OnPanelOpenListener> panelOpenListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<OnDeviceClickDeal> clickDeals = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        if (listener != null && !panelOpenListeners.contains(listener)) {
            panelOpenListeners.add(listener);
        }
    }

    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        panelOpenListeners.remove(listener);
    }

    /** tells the panel open listeners that a device's (gid 0) or group's panel opened */
    protected void notifyPanelOpen(String devId, long gid) {
        for (OnPanelOpenListener listener : panelOpenListeners) {
            listener.onOpenPanel(devId, gid);
        }
    }

    /** a module's click handling, asked first (first = true) or after the others */
    public void insertFirstClickDeal(boolean first, OnDeviceClickDeal deal) {
        if (deal != null && !clickDeals.contains(deal)) {
            if (first) {
                clickDeals.add(0, deal);
            } else {
                clickDeals.add(deal);
            }
        }
    }

    /** drops a panel opening still waiting; the panel stand-in opens at once, so none waits */
    public void cancel() {
    }
}
