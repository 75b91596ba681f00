// Stand-in for SQLCipher (see SQLiteDatabase): called around keying a database.
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
