/*
 * Ends an editing session by clearing the scene held by the edit repository; it takes no input and
 * returns nothing.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class ClearEditSceneUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(parameters: Unit) {
        // Null is the repository's empty state, which LoadEditSceneUseCase turns into an error
        // result.
        editSceneRepository.setEditScene(null)
    }
}
