/*
 * Asks the action repository how many SMS notices remain. This runs on the IO dispatcher, and a
 * null answer is wrapped as a success.
 */
package com.tuya.smart.scene.core.domain.action

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.action.ServiceLeftTime
import com.tuya.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** the SMS notices left to the user */
class LoadSmsStatusUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, ServiceLeftTime?>(dispatcher) {
    override suspend fun execute(parameters: Unit): ServiceLeftTime? = actionRepository.getSMSLeftTimes()
}
