/*
 * Loads a home's scene execution logs within a time window held in two mutable fields, continuing
 * from the lastId and lastRecordTime passed in.
 */
package com.tuya.smart.scene.core.domain.log

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.log.ExecuteLogList
import com.tuya.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SceneLogsListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<SceneLogsParam, ExecuteLogList>(dispatcher) {
    /**
     * Zero means unset; callers may assign a window before calling execute, and any value set here
     * persists for later calls.
     */
    var endTime = 0L
    var startTime = 0L

    override suspend fun execute(parameters: SceneLogsParam): ExecuteLogList {
        // The first call fixes endTime at the current time, so later calls query the same window
        // instead of sliding it forward.
        if (endTime == 0L) {
            endTime = System.currentTimeMillis()
        }
        if (startTime == 0L) {
            // Example: endTime 1,000,000,000,000 gives startTime 999,395,200,000, seven days
            // earlier.
            startTime = endTime - 7 * 24 * 3600 * 1000
        }
        return logRepository.getExecuteLogAll(
            parameters.homeId,
            startTime,
            endTime,
            15,
            parameters.lastId,
            parameters.lastRecordTime
        )
    }
}
