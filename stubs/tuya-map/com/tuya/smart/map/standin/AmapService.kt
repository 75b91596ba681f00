// Part of the stand-in for the domestic map service (Amap based; not served): its address search
// (PlaceSearchModel). Registered in assets/tuya_registry.properties.
package com.tuya.smart.map.standin

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.map.AbsAmapService
import com.tuya.smart.map.mvp.model.IMapSearchAddressModel

class AmapService : AbsAmapService() {
    override fun getMapSearchAddressModel(context: Context, handler: SafeHandler): IMapSearchAddressModel =
        PlaceSearchModel(context, handler)
}
