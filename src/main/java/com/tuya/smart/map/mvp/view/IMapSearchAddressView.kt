/*
 * Callbacks a presenter uses to push history and search address lists, each with a has-more flag,
 * and to report whether selecting an address worked.
 */
package com.tuya.smart.map.mvp.view

import com.tuya.smart.map.bean.TuyaSearchAddressResult

interface IMapSearchAddressView {

    fun updateHistoryRecordsData(data: List<TuyaSearchAddressResult>, hasMore: Boolean)

    fun updateSearchResultsData(data: List<TuyaSearchAddressResult>, hasMore: Boolean)

    fun onSelectAddress(address: TuyaSearchAddressResult)

    fun showSelectAddressFailure()

}
