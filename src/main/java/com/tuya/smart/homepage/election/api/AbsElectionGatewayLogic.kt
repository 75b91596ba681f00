package com.tuya.smart.homepage.election.api

import com.tuya.smart.homepage.trigger.api.listener.ILifecycleListener
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener

/**
 * The dual-link gateway entrance's part in the home fragment's lifecycle and tab changes.
 */
abstract class AbsElectionGatewayLogic : ILifecycleListener, ITabChangedListener
