/*
 * The callback gets the loaded home or an error; useCache goes to the repository unchanged, which
 * may answer from its local cache.
 */
package com.tuya.smart.homepage.device.list.usecase.api;

import com.tuya.smart.commonbiz.api.family.ITuyaHomeResultCallbackEx;
import com.tuya.smart.homepage.device.list.model.IUIDataHub;

/**
 * Loads the current home with its devices, and holds the home page's items.
 */
public interface ITuyaDeviceListUseCase {
    void fetchDeviceList(ITuyaHomeResultCallbackEx callback, boolean useCache);

    IUIDataHub getUIDataHub();
}
