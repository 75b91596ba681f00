/*
 * Fetches execution log details for one event over the last seven days, ending at the moment of
 * the call, and turns a missing repository result into an empty list.
 */
package com.tuya.smart.scene.core.domain.log

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.log.ExecuteLogDetail
import com.tuya.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SceneLogDetailListUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<SceneLogDetailListParam, List<ExecuteLogDetail>>(dispatcher) {

    override suspend fun execute(parameters: SceneLogDetailListParam): List<ExecuteLogDetail> {
        val endTime =  System.currentTimeMillis()
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in Int, so the product does not
        // overflow before it is widened when subtracted from the Long endTime.
        val startTime =  endTime - 7 * 24 * 3600 * 1000

        // orEmpty() returns an empty list when the repository gives null.
        return logRepository.getExecuteLogDetailList(
            parameters.homeId, parameters.eventId, startTime, endTime, parameters.type
        ).orEmpty()
    }
}
