package com.tuya.smart.homepage.menu.api

import com.tuya.smart.homepage.trigger.api.impl.DefaultLifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 * The menu's part in the home fragment's lifecycle and tab changes (registered with the trigger
 * service).
 */
abstract class AbsHomeMenuLogic : DefaultLifecycleListener(), ITabChangedListener
