package com.tuya.smart.homepage.menu.api

import com.tuya.smart.api.service.MicroService

/**
 * The home page menu service pages look up by this class's name: it hands out a fragment's menu
 * and keeps the entrances' visibility.
 */
abstract class AbsHomePageMenuService : MicroService(), IHomePageMenuService, HomePageMenuApi
