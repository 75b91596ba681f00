// Stand-in for the smart-home cloud SDK's scene library (not served): its execution log service
// over the runs SceneLibCloud records (newest first; paged by size and the last record's time).
package com.tuya.smart.scene.lib.service

import com.tuya.smart.scene.api.IResultCallback
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogItem
import com.tuya.smart.scene.model.log.ExecuteLogList

class LogService {

    private fun page(items: List<ExecuteLogItem>, startTime: Long, endTime: Long, size: Int, lastRecordTime: Long?): ExecuteLogList {
        val inRange = items.filter { it.execTime in startTime..endTime && (lastRecordTime == null || lastRecordTime <= 0 || it.execTime < lastRecordTime) }
        return ExecuteLogList(inRange.size, inRange.take(if (size > 0) size else inRange.size))
    }

    fun getExecuteLogAll(relationId: Long, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?,
                         callback: IResultCallback<ExecuteLogList>?) {
        SceneLibCloud.success(callback, page(SceneLibCloud.logs[relationId].orEmpty(), startTime, endTime, size, lastRecordTime))
    }

    /** the runs that set a datapoint of the device */
    fun getDeviceLogAll(relationId: Long, deviceId: String, startTime: Long, endTime: Long, size: Int, lastId: String?, lastRecordTime: Long?,
                        callback: IResultCallback<ExecuteLogList>?) {
        val runs = SceneLibCloud.logs[relationId].orEmpty().filter { run ->
            SceneLibCloud.logDetails[run.eventId].orEmpty().any { it.actionEntityId == deviceId }
        }
        SceneLibCloud.success(callback, page(runs, startTime, endTime, size, lastRecordTime))
    }

    fun getExecuteLogDetail(relationId: Long, eventId: String, startTime: Long, endTime: Long, returnType: Long,
                            callback: IResultCallback<List<ExecuteLogDetail>>?) {
        // startTime, endTime and returnType are ignored here, so every recorded detail of the
        // event comes back, unlike the real SDK, which sends these arguments to the cloud.
        SceneLibCloud.success(callback, SceneLibCloud.logDetails[eventId].orEmpty().map { it.copy() })
    }

    fun onDestroy() {}
}
