/*
 * Holds the home id and the last entry's id and record time for the execution log query.
 */
package com.tuya.smart.scene.core.domain.log

data class SceneLogsParam(val homeId: Long, val lastId: String, val lastRecordTime: Long)
