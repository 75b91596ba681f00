package com.tuya.smart.country.select.api.bean

/**
 * The country the app is set to: its key (e.g. "CN"), name and dialling code.
 */
data class CountryData(var countryKey: String? = null, var countryName: String? = null, var countryCode: String? = null)
