/*
 * The parking mode page lists four car-camera features built on the shared device manager. Each
 * page load calls funcs again, and FuncListModel keeps only the supported features as rows.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.base.func.ICameraFunc
import com.tuya.smart.ipc.panelmore.func.FuncBaseCollisionAlert
import com.tuya.smart.ipc.panelmore.func.FuncBaseParkingMode
import com.tuya.smart.ipc.panelmore.func.FuncCVSensitive
import com.tuya.smart.ipc.panelmore.func.FuncEmergencyVideoSensitivity

/**
 * Parking mode settings of a car camera: the record mode (1687), the parking sensitivity (1688),
 * the movement sensitivity (1689) and the collision alert.
 */
class CameraParkingModeModel(ctx: Context?, handler: SafeHandler?, devId: String?) : FuncListModel(ctx, devId, handler) {
    /**
     * List order is row order; the numbers passed in are the messages each feature sends to the
     * page handler.
     */
    override fun funcs(): List<ICameraFunc> = listOf(
        FuncBaseParkingMode(1687, mMQTTCamera),
        FuncEmergencyVideoSensitivity(1688, mMQTTCamera),
        FuncCVSensitive(mMQTTCamera),
        FuncBaseCollisionAlert(1690, mMQTTCamera)
    )
}
