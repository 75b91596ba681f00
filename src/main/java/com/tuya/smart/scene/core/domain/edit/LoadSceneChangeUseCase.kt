/*
 * Reports whether the edit repository records changes to the scene being edited, returning its
 * hasChange flag.
 */
package com.tuya.smart.scene.core.domain.edit

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.EditSceneRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class LoadSceneChangeUseCase @Inject constructor(
    private val editSceneRepository: EditSceneRepository,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(parameters: Unit): Boolean {
        // The flag is read once per call and not observed, so call again after edits.
        return editSceneRepository.hasChange
    }
}
