/*
 * Supplies the style choices for a tap-to-run scene by running two use cases in order.
 */
package com.tuya.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import com.tuya.smart.scene.core.domain.extension.GenerateIconStyleUseCase
import com.tuya.smart.scene.core.domain.extension.LoadIconStyleUseCase
import com.tuya.smart.scene.model.edit.SceneStyle
import com.tuya.smart.scene.model.result.data
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The colours and icons a tap-to-run scene may be given.
 */
@HiltViewModel
class IconStyleViewModel @Inject constructor(
    private val generateIconStyleUseCase: GenerateIconStyleUseCase,
    private val loadIconStyleUseCase: LoadIconStyleUseCase,
) : ViewModel() {

    /**
     * Generation runs first and its outcome is ignored, then the load runs; returns null when the
     * load has no data.
     */
    suspend fun loadIconStyle(): SceneStyle? {
        generateIconStyleUseCase(Unit)
        return loadIconStyleUseCase(Unit).data
    }
}
