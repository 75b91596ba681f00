package com.tuya.smart.scene.repository.repository

import com.tuya.smart.scene.model.NormalScene
import com.tuya.smart.scene.repository.db.SceneEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts each emitted entity list by mapping every SceneEntity to a NormalScene before forwarding
 * it downstream.
 */
class DefaultSceneRepositorySimpleSceneAllCollector(private val collector: FlowCollector<List<NormalScene>>) :
    FlowCollector<List<SceneEntity>?> {
    // A missing entity list is passed on as an empty scene list.
    override suspend fun emit(value: List<SceneEntity>?) {
        collector.emit(value?.map { it.mapToNormalScene() } ?: emptyList())
    }
}
