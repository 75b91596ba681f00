/*
 * Declares suspending queries for scene execution logs: a paged list for a relation, a paged list
 * for one device, and two kinds of detail lookup. The paged queries take a time window, a page
 * size and an optional cursor made of the last item's id and record time.
 */
package com.tuya.smart.scene.repository.api

import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.scene.model.log.LogDetail
import com.tuya.smart.scene.model.result.Result

interface LogRepository {

    /**
     * lastId and lastRecordTime are both nullable; passing null for both leaves the first page
     * without a cursor.
     */
    suspend fun getExecuteLogAll(
        relationId: Long,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): ExecuteLogList

    suspend fun getExecuteLogDetail(actionId: String): List<LogDetail>

    /**
     * Same paging arguments plus a deviceId, but the result is wrapped in Result, unlike
     * getExecuteLogAll.
     */
    suspend fun getDeviceLogAll(
        relationId: Long,
        deviceId: String,
        startTime: Long,
        endTime: Long,
        size: Int,
        lastId: String?,
        lastRecordTime: Long?
    ): Result<ExecuteLogList>

    /**
     * returnType is a Long passed through to the query. The list result is nullable, unlike
     * getExecuteLogDetail.
     */
    suspend fun getExecuteLogDetailList(
        relationId: Long,
        eventId: String,
        startTime: Long,
        endTime: Long,
        returnType: Long
    ): List<ExecuteLogDetail>?
}
