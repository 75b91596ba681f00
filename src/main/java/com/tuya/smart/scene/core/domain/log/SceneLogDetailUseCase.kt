/*
 * Fetches the log details for the string it is given, passing it unchanged to the log repository
 * and returning the repository's list as is.
 */
package com.tuya.smart.scene.core.domain.log

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.log.LogDetail
import com.tuya.smart.scene.repository.api.LogRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SceneLogDetailUseCase @Inject constructor(
    private val logRepository: LogRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String, List<LogDetail>>(dispatcher) {

    /**
     * Unlike SceneLogDetailListUseCase, this method adds no time window and no null-to-empty step.
     */
    override suspend fun execute(parameters: String): List<LogDetail> {
        return logRepository.getExecuteLogDetail(parameters)
    }
}
