/*
 * Stores city rows and finds them with a full-text search on the country code.
 */
package com.tuya.smart.scene.repository.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LocationFstDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(locations: List<LocationEntity>)

    /**
     * MATCH against the table name searches every column, so the term can also hit area, city or
     * pinyin text.
     */
    @Query("SELECT * FROM locationFts WHERE locationFts MATCH :countryCode")
    fun searchAllLocation(countryCode: String): List<LocationEntity>?
}
