/*
 * Publishes the edit scene on _sceneDetail as it is, including null when the result has no data.
 */
package com.tuya.smart.scene.construct.detail

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.model.result.Result
import com.tuya.smart.scene.model.result.getData

internal suspend fun emitLoadedSceneDetail(
    viewModel: SceneDetailViewModel,
    result: Result<NormalScene>,
) {
    viewModel._sceneDetail.emit(result.getData())
}
