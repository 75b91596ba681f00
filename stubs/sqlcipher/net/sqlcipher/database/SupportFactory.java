// Stand-in for SQLCipher (see SQLiteDatabase): Room's open-helper factory. It hands the work to the
// platform's SQLite through androidx.sqlite's framework helper; there is no key, so the hooks,
// which act around keying, have nothing to run on and are not called.
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Arrays;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final byte[] passphrase;
    private final SQLiteDatabaseHook hook;
    private final boolean clearPassphrase;

    public SupportFactory(byte[] passphrase, SQLiteDatabaseHook hook, boolean clearPassphrase) {
        this.passphrase = passphrase;
        this.hook = hook;
        this.clearPassphrase = clearPassphrase;
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(configuration);
        // Zeroed as soon as the helper exists and never used; SQLCipher's own factory zeroes it
        // only after opening the database with it.
        if (clearPassphrase && passphrase != null) {
            Arrays.fill(passphrase, (byte) 0);
        }
        return helper;
    }
}
