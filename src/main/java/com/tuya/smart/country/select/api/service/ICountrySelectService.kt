/*
 * Contract for lookups that turn country keys or codes into names, dialling numbers and titles,
 * for reads of the configured and default country, and for opening the list page.
 */
package com.tuya.smart.country.select.api.service

import android.content.Context
import com.tuya.smart.android.base.bean.CountryBean
import com.tuya.smart.country.select.api.bean.CountryData
import com.tuya.smart.country.select.api.callback.IGotoCountryListCallback

/**
 * Country selection: the configured country, the country list and its page.
 */
interface ICountrySelectService {
    /**
     * Every lookup returns a non-null String, even for a null context, key or code.
     */
    fun getConfigCountry(context: Context?): String
    fun getCountryBeans(): ArrayList<CountryBean>
    fun getCountryConfig(context: Context?): String
    fun getCountryData(context: Context?): CountryData
    fun getCountryDefault(context: Context?): String
    fun getCountryKey(context: Context?): String
    fun getCountryName(countryCode: String?): String
    fun getCountryNum(key: String?): String
    fun getCountryTitle(key: String?): String
    /**
     * The pick comes back through callback.onCountrySelected, not as a return value, and callback
     * may be null.
     */
    fun gotoCountryListPage(context: Context?, countryCode: String?, callback: IGotoCountryListCallback?)
    fun gotoCountryListPage(context: Context?, needFilter: Boolean, countryCode: String?, callback: IGotoCountryListCallback?)
    fun isChina(context: Context?): Boolean
    fun setCountryCodeShow(show: Boolean)
}
