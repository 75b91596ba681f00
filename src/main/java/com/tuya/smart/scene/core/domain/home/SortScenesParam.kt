/*
 * Input for sorting: the relation id and the scene ids in their desired order.
 */
package com.tuya.smart.scene.core.domain.home

data class SortScenesParam(
    val relationId: Long,
    val sceneIds: List<String>
)
