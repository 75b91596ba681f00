/*
 * Asks the cloud once for a home's scenes and keeps the automations that are not marked invalid.
 * Unlike the flow variant, it does not follow the local store.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.constant.SceneStatusType
import com.tuya.smart.scene.model.constant.SceneType
import com.tuya.smart.scene.model.result.data
import com.tuya.smart.scene.repository.api.SceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The home's automations that still work, asked of the cloud.
 */
class LoadNormalAutomationListFromNetUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, List<NormalScene>>(dispatcher) {
    /**
     * When the remote result yields no data, the list is empty. Null entries are dropped before
     * the type and status filter.
     */
    override suspend fun execute(parameters: Long): List<NormalScene> =
        sceneRepository.getRemoteSimpleSceneAll(parameters).data.orEmpty().filterNotNull().filter {
            it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION && it.outOfWork != SceneStatusType.SCENE_STATE_INVALID.type
        }
}
