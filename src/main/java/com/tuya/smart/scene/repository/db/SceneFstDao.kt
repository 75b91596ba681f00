/*
 * Declares the Room queries that insert, delete and read scene rows, grouped by owner_id or
 * addressed by scene_id, with lists ordered by the position column.
 */
package com.tuya.smart.scene.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SceneFstDao {

    /**
     * REPLACE acts on the rowid key and scene_id carries no uniqueness here, so an entity whose
     * rowid is 0 adds a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(scene: SceneEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(scenes: List<SceneEntity>)

    @Query("DELETE FROM scenesFts WHERE scene_id IN (:sceneIds)")
    fun deleteBatchScene(sceneIds: List<String>)

    @Query("DELETE FROM scenesFts WHERE owner_id = :relationId")
    fun deleteAll(relationId: String)

    @Query("DELETE FROM scenesFts WHERE scene_id = :sceneId")
    fun deleteScene(sceneId: String)

    /**
     * rowid is selected explicitly because SELECT * on an FTS table leaves out the hidden rowid
     * column.
     */
    @Query("SELECT * ,rowid FROM scenesFts WHERE owner_id = :relationId ORDER BY position")
    fun getAllScenes(relationId: String): List<SceneEntity>?

    @Query("SELECT *,rowid FROM scenesFts WHERE owner_id = :relationId ORDER  BY position")
    fun searchAllScenes(relationId: String): Flow<List<SceneEntity>>

    @Query("SELECT MIN(position) FROM scenesFts WHERE owner_id = :relationId ")
    fun searchMinPosition(relationId: String):Int
    @Query("SELECT * ,rowid FROM scenesFts WHERE scene_id = :sceneId")
    fun searchScene(sceneId: String): SceneEntity?
}
