/*
 * The privacy zone page has a single feature that FuncListModel turns into a row when the camera
 * supports it.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.ipc.panelmore.contract.CameraPrivacyZoneContract
import com.tuya.smart.ipc.panelmore.func.FuncBasePrivacyZone

/**
 * The privacy zone page: the entry that opens the zone drawing (1688).
 */
class CameraPrivacyZoneModel(ctx: Context?, handler: SafeHandler?, devId: String?) :
    FuncListModel(ctx, devId, handler), CameraPrivacyZoneContract.Model {
    /**
     * A new feature object is built on each call, sharing this model's device manager.
     */
    override fun funcs(): List<ICameraFunc> = listOf(FuncBasePrivacyZone(1688, mMQTTCamera))
}
