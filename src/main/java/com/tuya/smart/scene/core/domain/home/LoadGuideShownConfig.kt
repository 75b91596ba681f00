/*
 * Reads the guideShown flag from PreferenceStorage and returns it as a Boolean; callers pass Unit.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.PreferenceStorage
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class LoadGuideShownConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {
    override suspend fun execute(parameters: Unit): Boolean {
        // The flag is only read here, never written, and is returned unchanged.
        return sharedPreferenceStorage.guideShown
    }
}
