package com.tuya.smart.encrypteddb

import androidx.sqlite.db.SupportSQLiteOpenHelper
import net.sqlcipher.database.SQLiteDatabaseHook
import net.sqlcipher.database.SupportFactory

/**
 * Room's open helper over an SQLCipher database encrypted with the passphrase (SQLCipher's own
 * helper, made through its factory).
 */
class TYSupportOpenHelper(
    configuration: SupportSQLiteOpenHelper.Configuration,
    passphrase: ByteArray,
    hook: SQLiteDatabaseHook,
    clearPassphrase: Boolean
) : SupportSQLiteOpenHelper by SupportFactory(passphrase, hook, clearPassphrase).create(configuration)
