/*
 * Room database holding the SceneEntity, LocationEntity and LogEntity tables, with list columns
 * handled by Converters. buildDatabase opens it through an encrypting open helper whose key is
 * read from global preferences, and callers reach each table through the three DAO getters.
 */
package com.tuya.smart.scene.repository.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.encrypteddb.TYRoomEncryptFactory

/**
 * Schema version 1 with no exported schema file; changing an entity requires raising this number,
 * which under the builder's destructive fallback wipes the stored data.
 */
@Database(entities = [SceneEntity::class, LocationEntity::class, LogEntity::class], version = 1, exportSchema = false)
@TypeConverters(value = [Converters::class])
abstract class SceneDataBase : RoomDatabase() {

    abstract fun sceneFtsDao(): SceneFstDao
    abstract fun locationFstDao(): LocationFstDao
    abstract fun logFstDao(): LogFstDao

    companion object {
        private const val databaseName = "scene-db"
        /**
         * Name of the global preference entry that holds the database key, formed from the
         * database name.
         */
        private const val databaseK = "${databaseName}PlaintextK"

        fun buildDatabase(context: Context): SceneDataBase {
            // The key string from preferences is handed to TYRoomEncryptFactory, so the same entry
            // must hold the same value on every open for the existing file to stay readable.
            val encrypted_db_k: String = PreferencesUtil.getGlobalPrefrencesKey(databaseK)
            val factory = TYRoomEncryptFactory(encrypted_db_k)

            return Room.databaseBuilder(
                context, SceneDataBase::class.java,
                databaseName
            )
                .openHelperFactory(factory)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
