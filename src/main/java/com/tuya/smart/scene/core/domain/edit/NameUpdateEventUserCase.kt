/*
 * Hands the edit repository's nameEvent flow of Result<NormalScene> to callers as a flow use case
 * that takes no input, adding no mapping or filtering of its own.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.FlowUseCase
import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

class NameUpdateEventUserCase @Inject constructor(
    private val sceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : FlowUseCase<Unit, NormalScene>(dispatcher) {
    /**
     * The repository flow is returned as is, and the Unit parameter is ignored.
     */
    override fun execute(parameters: Unit): Flow<Result<NormalScene>> =
        sceneRepository.nameEvent
}
