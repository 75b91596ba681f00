/*
 * Micro-service contract whose two hooks others call after changing the current home's devices or
 * room assignments.
 */
package com.tuya.smart.homepage.api;

import com.tuya.smart.api.service.MicroService;

/**
 * The home page's service: told that the current home's devices, or their rooms, changed elsewhere
 * (e.g. on a device's info page), so that it shows them anew.
 */
public abstract class AbsHomepageService extends MicroService {
    public abstract void onFamilyDevsChanged();

    public abstract void onRoomRelationChanged();
}
