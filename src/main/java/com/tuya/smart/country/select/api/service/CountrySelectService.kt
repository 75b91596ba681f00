package com.tuya.smart.country.select.api.service

import com.tuya.smart.api.service.MicroService

/**
 * The country selection service, found through MicroServiceManager.
 */
abstract class CountrySelectService : MicroService(), ICountrySelectService
