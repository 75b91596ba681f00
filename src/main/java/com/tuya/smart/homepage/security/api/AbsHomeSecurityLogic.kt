package com.tuya.smart.homepage.security.api

import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 * The security entrance's part in its fragment's lifecycle and tab changes.
 */
abstract class AbsHomeSecurityLogic : ILifecycleListener, ITabChangedListener
