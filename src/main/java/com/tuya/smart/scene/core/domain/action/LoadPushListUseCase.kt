/*
 * Loads the notice services the cloud offers and turns each into a PushItemData of service type
 * and name. This runs on the IO dispatcher through UseCase.
 */
package com.tuya.smart.scene.core.domain.action

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.action.PushItemData
import com.tuya.smart.scene.repository.api.ActionRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/** the ways a scene can notify (app message, and the paid phone call and SMS services) the cloud offers */
class LoadPushListUseCase @Inject constructor(
    private val actionRepository: ActionRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, List<PushItemData>>(dispatcher) {
    /**
     * A missing serviceType or name becomes an empty string, so every service still yields an
     * item. For example, a service with type present and no name gives PushItemData(type, "").
     */
    override suspend fun execute(parameters: Unit): List<PushItemData> =
        actionRepository.getAddServiceAll().map { PushItemData(it.serviceType ?: "", it.name ?: "") }
}
