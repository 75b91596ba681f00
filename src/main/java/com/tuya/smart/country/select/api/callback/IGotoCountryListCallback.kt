/*
 * Callback that the list page calls with the chosen country, which may be null.
 */
package com.tuya.smart.country.select.api.callback

import com.tuya.smart.country.select.api.bean.CountryData

/**
 * Told the country picked on the country list page.
 */
interface IGotoCountryListCallback {
    fun onCountrySelected(countryData: CountryData?)
}
