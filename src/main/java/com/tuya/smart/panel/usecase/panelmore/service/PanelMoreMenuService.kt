package com.tuya.smart.panel.usecase.panelmore.service

import com.tuya.smart.api.service.MicroService

/**
 * The service a module registers to add its own items to the "more" menu.
 */
abstract class PanelMoreMenuService : MicroService(), IPanelItem
