// Part of the stand-in for the map SDKs behind the map services (not served): address search over
// the in-memory places (MapPlaces), answered through the presenter's handler; the search history
// is the project's own (BaseMapSearchAddressModel).
package com.tuya.smart.map.standin

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import com.tuya.smart.map.bean.TuyaSearchAddressResult
import com.tuya.smart.map.mvp.model.BaseMapSearchAddressModel
import com.tuya.smart.map.mvp.presenter.IMapSearchAddressPresenter

class PlaceSearchModel(ctx: Context, handler: SafeHandler) : BaseMapSearchAddressModel(ctx, handler) {

    private fun toResult(p: MapPlaces.Place) = TuyaSearchAddressResult().apply {
        name = p.name
        address = p.address
        city = p.city
        latitude = p.latitude
        longitude = p.longitude
    }

    override fun search(keyword: String, city: String?) {
        ThreadEnv.io().execute {
            resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_SEARCH_RESULT, MapPlaces.search(keyword, city).map { toResult(it) })
        }
    }

    override fun getPlaceDetail(address: TuyaSearchAddressResult) {
        ThreadEnv.io().execute {
            val place = MapPlaces.find(address.name, address.address)
            if (place == null) {
                resultError(IMapSearchAddressPresenter.MSG_WHAT_GET_SELECTED_PLACE_DETAIL_FAILURE, "PLACE_NOT_FOUND", "no such place")
            } else {
                resultSuccess(IMapSearchAddressPresenter.MSG_WHAT_GET_SELECTED_PLACE_DETAIL_SUCCESS, toResult(place))
            }
        }
    }

    override fun onDestroy() {}
}
