package com.tuya.smart.map

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.api.service.MicroService
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel

/**
 * The foreign map service: its address search for the map screens.
 */
abstract class AbsGoogleMapService : MicroService() {
    /**
     * A search model that answers through the handler (IMapSearchAddressPresenter's MSG_WHAT_*).
     */
    abstract fun getMapSearchAddressModel(context: Context, handler: SafeHandler): IMapSearchAddressModel?
}
