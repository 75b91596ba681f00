/*
 * A process-wide singleton that holds one replaceable IPanelItem. Readers get null until the host
 * sets one, and each later set replaces the previous supplier.
 */
package com.tuya.smart.panel.usecase.panelmore.service.panelitemmanager;

import com.tuya.smart.panel.usecase.panelmore.service.IPanelItem;

/**
 * Holds the item supplier set by the host when no PanelMoreMenuService is registered.
 */
public class PanelItemManager {

    /**
     * Created when the class loads, so getInstance always returns this one instance.
     */
    private static final PanelItemManager INSTANCE = new PanelItemManager();

    private IPanelItem panelItem;

    public static PanelItemManager getInstance() {
        return INSTANCE;
    }

    public IPanelItem getPanelItem() {
        return panelItem;
    }

    public void setPanelItem(IPanelItem panelItem) {
        this.panelItem = panelItem;
    }
}
