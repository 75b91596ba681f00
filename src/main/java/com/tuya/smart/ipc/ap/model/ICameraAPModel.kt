/*
 * Checks and switches a camera's hotspot mode and hands back its state as an APBean.
 */
package com.tuya.smart.ipc.ap.model

import com.tuya.smart.ipc.ap.bean.APBean

/** A camera's hotspot (AP) mode. */
interface ICameraAPModel {
    fun checkAPModel()

    fun enableAPModel(apBean: APBean)

    fun getAPModel(): APBean?

    fun isSupportApSyncTime(): Boolean?

    fun onDestroy()
}
