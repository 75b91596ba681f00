// Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher; the served library carries only
// Android native code, which does not load on this host): the members its callers use. The
// databases are the platform's SQLite ones (see SupportFactory), so they are not encrypted.
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class SQLiteDatabase {

    /** the passphrase as UTF-8 bytes */
    public static byte[] getBytes(char[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(data));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }

    /** runs a statement on the open database */
    public abstract void rawExecSQL(String sql);
}
