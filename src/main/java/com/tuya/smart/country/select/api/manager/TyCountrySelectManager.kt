/*
 * Exposes country selection through a singleton object that forwards every ICountrySelectService
 * call, unchanged, to a CountrySelectService found in the micro-service registry. No state is kept
 * besides that service reference, which is looked up once and reused for all later calls. Callers
 * can use the object directly and need no lookup of their own.
 */
package com.tuya.smart.country.select.api.manager

import android.content.Context
import com.tuya.smart.android.base.bean.CountryBean
import com.tuya.smart.api.service.MicroServiceManager
import com.tuya.smart.country.select.api.bean.CountryData
import com.tuya.smart.country.select.api.callback.IGotoCountryListCallback
import com.tuya.smart.country.select.api.service.CountrySelectService
import com.tuya.smart.country.select.api.service.ICountrySelectService

object TyCountrySelectManager : ICountrySelectService{
    // resolved from the service registry on first use
    private val service : CountrySelectService by lazy {
        // The service is looked up by the fully qualified name of CountrySelectService, so the
        // registered implementation must be keyed under that name.
        MicroServiceManager.getInstance().findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
    }

    override fun getConfigCountry(context: Context?): String =
        service.getConfigCountry(context)

    override fun getCountryBeans(): ArrayList<CountryBean> =
        service.getCountryBeans()

    override fun getCountryConfig(context: Context?): String =
        service.getCountryConfig(context)

    override fun getCountryData(context: Context?): CountryData =
        service.getCountryData(context)

    override fun getCountryDefault(context: Context?): String =
        service.getCountryDefault(context)

    override fun getCountryKey(context: Context?): String =
        service.getCountryKey(context)

    override fun getCountryName(countryCode: String?): String =
        service.getCountryName(countryCode)

    override fun getCountryNum(key: String?): String =
        service.getCountryNum(key)

    override fun getCountryTitle(key: String?): String =
        service.getCountryTitle(key)

    /**
     * This overload takes no needFilter flag; the four-argument overload below passes one through.
     */
    override fun gotoCountryListPage(context: Context?, countryCode: String?,callback: IGotoCountryListCallback?) {
        service.gotoCountryListPage(context,countryCode,callback)
    }

    override fun isChina(context: Context?): Boolean =
        service.isChina(context)

    override fun setCountryCodeShow(show: Boolean){
        service.setCountryCodeShow(show)
    }

    /**
     * needFilter is forwarded as given, together with the country code and callback.
     */
    override fun gotoCountryListPage(
        context: Context?,
        needFilter: Boolean,
        countryCode: String?,
        callback: IGotoCountryListCallback?
    ) {
        service.gotoCountryListPage(context,needFilter,countryCode,callback)
    }

}
