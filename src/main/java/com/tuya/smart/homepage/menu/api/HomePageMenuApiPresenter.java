/*
 * The menu API may be set back to null, so the click handlers must cope with having none.
 */
package com.tuya.smart.homepage.menu.api;

import androidx.annotation.Nullable;

/**
 * A home presenter the menu entrances' clicks go to.
 */
public interface HomePageMenuApiPresenter {
    void onElectionGatewayClick();

    void onEnergyManagementClick();

    void onSecurityClick();

    void setHomePageMenuApi(@Nullable HomePageMenuApi homePageMenuApi);
}
