/*
 * Holds the editable list of privacy zones for the drawing page. getData fills the list from the
 * data point, addItem and removeItem edit it in place, and save publishes the whole list back as
 * JSON. The callback gets the model's own list, so the page sees later edits without asking again.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/**
 * The privacy zones drawn over the camera's picture, kept in the ipc_privacy_zone data point as
 * JSON (a list of areas, corners in percent). Up to MAX_AREAS; a new one starts as the middle
 * quarter. Saving sends 10001 to the page when the camera took them.
 */
class CameraPrivacyZoneSettingModel(ctx: Context?, devId: String?, handler: SafeHandler?) : BasePanelMoreModel(ctx, devId, handler) {

    /**
     * Never replaced, only cleared and refilled, so the list handed out by getData stays current.
     */
    private val areas: MutableList<CameraPolygonDetectionAreaBean> = mutableListOf()

    /** the areas (the drawing is width x height); multi: the camera takes more than one */
    fun getData(width: Int, height: Int, callback: (Boolean, List<CameraPolygonDetectionAreaBean>) -> Unit) {
        // Cleared first, so calling getData twice does not duplicate areas.
        areas.clear()
        val json = mMQTTCamera?.queryValueByDPCode(DP_CODE, String::class.java)
        if (!json.isNullOrEmpty()) {
            try {
                // A null parse result leaves the list empty.
                JSON.parseArray(json, CameraPolygonDetectionAreaBean::class.java)?.let { areas.addAll(it) }
            } catch (e: Exception) {
                // a value the camera wrote in another form: start without areas
            }
        }
        // Passes areas itself, not a copy.
        callback(MAX_AREAS > 1, areas)
    }

    fun addItem(): Boolean {
        // At MAX_AREAS (4) the add is refused and returns false.
        if (areas.size >= MAX_AREAS) return false
        areas.add(CameraPolygonDetectionAreaBean().apply {
            // Corners at 25 and 75 percent on each axis make a square half the width and half the
            // height, centred in the picture.
            listOf(25 to 25, 75 to 25, 75 to 75, 25 to 75).forEach { (x, y) ->
                points.add(CameraPolygonDetectionAreaBean.Point().also { it.x = x; it.y = y })
            }
        })
        return true
    }

    fun canRemoveItem(): Boolean = areas.isNotEmpty()

    /** removes the area drawn last */
    fun removeItem(): Boolean {
        if (areas.isEmpty()) return false
        // Last in, first out: the newest area goes first.
        areas.removeAt(areas.size - 1)
        return true
    }

    fun save() {
        // Sends the full list, so an empty list clears every zone; a failure sends 10002.
        mMQTTCamera?.publishDP(DP_CODE, JSON.toJSONString(areas), object : IPublishDpsCallback {
            override fun onPublishDpsSuccess() {
                mHandler?.sendEmptyMessage(10001)
            }

            override fun onPublishDpsFail(errorCode: String?, errorMsg: String?) {
                mHandler?.sendEmptyMessage(10002)
            }
        })
    }

    companion object {
        const val DP_CODE = "ipc_privacy_zone"
        const val MAX_AREAS = 4
    }
}
