/*
 * Presents a Flow of SceneEntity lists as a Flow of NormalScene lists, and collecting it collects
 * the source through a collector that maps each emitted list.
 */
package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.db.SceneEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DefaultSceneRepositorySimpleSceneAllFlow(private val flow: Flow<List<SceneEntity>?>) :
    Flow<List<NormalScene>> {
    override suspend fun collect(collector: FlowCollector<List<NormalScene>>) {
        flow.collect(DefaultSceneRepositorySimpleSceneAllCollector(collector))
    }
}
