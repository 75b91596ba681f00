/*
 * Saves whether the guide has been shown by writing the given Boolean to preference storage, with
 * the injected IO dispatcher passed to the UseCase base.
 */
package com.tuya.smart.scene.core.domain.home

import com.tuya.smart.scene.core.di.IoDispatcher
import com.tuya.smart.scene.core.domain.UseCase
import com.tuya.smart.scene.repository.api.PreferenceStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class WriteGuideShownConfig @Inject constructor(
    private val sharedPreferenceStorage: PreferenceStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Boolean, Unit>(dispatcher) {

    override suspend fun execute(parameters: Boolean) {
        sharedPreferenceStorage.setGuideShown(parameters)
    }
}
