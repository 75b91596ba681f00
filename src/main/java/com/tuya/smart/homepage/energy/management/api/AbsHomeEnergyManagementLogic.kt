package com.tuya.smart.homepage.energy.management.api

import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 * The energy entrance's part in the home fragment's lifecycle and tab changes.
 */
abstract class AbsHomeEnergyManagementLogic : ILifecycleListener, ITabChangedListener
