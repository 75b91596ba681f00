/*
 * Loads a scene's phone-call notice package by scene id through the action repository. UseCase
 * runs the call on the IO dispatcher, and a null package still comes back as Result.Success.
 */
package com.tuya.smart.scene.core.domain.action

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.action.VoiceServiceInfo
import com.tuya.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** the phone notice package of a scene (by scene id) */
class LoadMobilePushUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, VoiceServiceInfo?>(dispatcher) {
    override suspend fun execute(parameters: String): VoiceServiceInfo? = actionRepository.getMobileInfo(parameters)
}
