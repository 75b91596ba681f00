/*
 * Room row in the FTS4 table logsFts holding one action's execution result in a scene log,
 * including its status, error and per-step detail list. Rows are grouped by relationId together
 * with eventId, which LogFstDao uses to read or delete one execution's logs at once. mapToLog
 * turns a row into the ExecuteLogDetail model used outside the database.
 */
package com.tuya.smart.scene.repository.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import com.tuya.smart.scene.model.constant.ExecuteDetailStatus
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.model.log.LogDetail

@Entity(tableName = "logsFts")
@Fts4
data class LogEntity(
    @ColumnInfo(name = "action_id") val actionId: String? = null,
    @ColumnInfo(name = "action_entity_id") val actionEntityId: String? = null,
    @ColumnInfo(name = "action_entity_name") val actionEntityName: String? = null,
    @ColumnInfo(name = "execute_time") val executeTime: String? = null,
    @ColumnInfo(name = "error_code") val errorCode: String? = null,
    @ColumnInfo(name = "exec_status") val execStatus: Int = ExecuteDetailStatus.EXECUTE_STATUS_DEFAULT.value,
    @ColumnInfo(name = "errorMsg") val errorMsg: String? = null,
    @ColumnInfo(name = "action_entity_url") val actionEntityUrl: String? = null,
    @ColumnInfo(name = "action_executor") val actionExecutor: String? = null,
    @ColumnInfo(name = "detail") val detail: List<LogDetail>? = null,
    @ColumnInfo(name = "relation_id") val relationId: Long = 0L,
    @ColumnInfo(name = "event_id") val eventId: String? = null
    ) {

    /**
     * Copies every column except relationId and eventId, which exist only to query and delete
     * rows, into the ExecuteLogDetail model.
     */
    fun mapToLog(): ExecuteLogDetail {
        return ExecuteLogDetail(
            actionId = actionId,
            actionEntityId = actionEntityId,
            actionEntityName = actionEntityName,
            executeTime = executeTime,
            errorCode = errorCode,
            execStatus = execStatus,
            errorMsg = errorMsg,
            actionEntityUrl = actionEntityUrl,
            actionExecutor = actionExecutor,
            detail = detail
        )

    }
}
