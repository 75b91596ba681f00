// Stand-in for the smart-home SDK's custom panel service contract (not served): an app's own
// panels, their settings and their handling of device clicks. The custom panel module is not part
// of this app, so no implementation is registered and look-ups answer null.
package com.tuya.smart.panel.custom.service.api;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.panelcaller.api.OnDeviceClickDeal;

public abstract class AbsCustomPanelService extends MicroService {
    /** reads the panels' common setting again (after the home page stored a new one) */
    public abstract void reloadConfig();

    /** the custom panels' handling of a device click, asked before the panel caller opens one */
    public abstract OnDeviceClickDeal generateFirstDeviceClickDeal();
}
