/*
 * Supplies Room with open helpers for SQLCipher-encrypted databases. The passphrase string is
 * converted to bytes once. Every create() call passes those bytes and a hook to a
 * TYSupportOpenHelper. The hook does nothing before keying and enables cipher_memory_security on
 * each connection after keying.
 */
package com.tuya.smart.encrypteddb

import androidx.sqlite.db.SupportSQLiteOpenHelper

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook

class TYRoomEncryptFactory(private val encrypt: String) : SupportSQLiteOpenHelper.Factory {

    private val passphrase: ByteArray = SQLiteDatabase.getBytes(encrypt.toCharArray())
    private val hook: SQLiteDatabaseHook = object : SQLiteDatabaseHook {
        override fun preKey(database: SQLiteDatabase?) {}

        override fun postKey(database: SQLiteDatabase?) {
            database!!.rawExecSQL("PRAGMA cipher_memory_security = ON")
        }
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration):
        SupportSQLiteOpenHelper {
        return TYSupportOpenHelper(configuration, passphrase, hook, true)
    }

}
