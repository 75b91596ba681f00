/*
 * Writes single log rows and reads or deletes them either by action id or by the relationId and
 * eventId pair that groups one execution's logs.
 */
package com.tuya.smart.scene.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LogFstDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: LogEntity)

    /**
     * Returns one row; if several rows share the same action id, Room gives back only the first
     * one it reads.
     */
    @Query("SELECT * FROM logsFts WHERE action_id = :actionId")
    fun searchLogById(actionId: String): LogEntity?

    @Query("SELECT * FROM logsFts WHERE relation_id = :relationId AND event_id = :eventId")
    fun searchAllById(relationId: Long, eventId: String): List<LogEntity>?

    @Query("DELETE FROM logsFts WHERE relation_id = :relationId AND event_id = :eventId")
    fun deleteById(relationId: Long, eventId: String)
}
