/*
 * Exposes the scene being edited as a flow of results: each repository emission is mapped so a
 * present scene becomes Result.Success and an absent one becomes Result.Error.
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
import kotlinx.coroutines.flow.map

class LoadEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : FlowUseCase<Unit, NormalScene>(dispatcher) {

    /**
     * Errors are emitted as values, not thrown, so the flow keeps running and a later non-null
     * scene still arrives as Success.
     */
    override fun execute(parameters: Unit): Flow<Result<NormalScene>> {
        // Wraps each scene the repository emits in Result.Success; while no scene is being edited
        // the result carries no data.
        return editSceneRepository.editScene.map { scene ->
            scene?.let { Result.Success(it) } ?: Result.Error(IllegalStateException("no scene is being edited"))
        }
    }
}
