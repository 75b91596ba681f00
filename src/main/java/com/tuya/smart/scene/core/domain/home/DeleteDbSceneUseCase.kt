/*
 * Deletes one scene from the repository's database by its String id. The id goes straight to
 * SceneRepository.deleteDbScene with no checks, and nothing is returned beyond completion.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.SceneRepository
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class DeleteDbSceneUseCase @Inject constructor(
    private val sceneRepository: SceneRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String, Unit>(dispatcher) {
    override suspend fun execute(parameters: String) {
        sceneRepository.deleteDbScene(parameters)
    }
}
