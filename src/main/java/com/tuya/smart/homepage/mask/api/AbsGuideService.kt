package com.tuya.smart.homepage.mask.api

import com.tuya.smart.api.service.MicroService

/**
 * The guide-mask service pages look up by this class's name.
 */
abstract class AbsGuideService : MicroService(), IGuideService
