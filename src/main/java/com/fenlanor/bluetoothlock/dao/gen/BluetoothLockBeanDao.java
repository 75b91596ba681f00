/*
 * Maps BluetoothLockBean objects to rows of one SQLite table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates, loads or refreshes entities. Each of the 23
 * columns has one fixed position that is used four ways: it is Property ordinal n, CREATE TABLE
 * column n, cursor column offset+n and statement parameter n+1, so all four lists must change
 * together. Writes go through bindValues, reads through readKey and the two readEntity methods,
 * and a new row's generated id comes back through updateKeyAfterInsert. Null fields stay unbound
 * on write and come back as null on read.
 */
package com.fenlanor.bluetoothlock.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenlanor.bluetoothlock.model.BluetoothLockBean;

/**
 * DAO for table "BLUETOOTH_LOCK_BEAN", in the shape greenDAO's generator gives it.
 */
public class BluetoothLockBeanDao extends AbstractDao<BluetoothLockBean, Long> {

    /**
     * Same text as the quoted table name that createTable and dropTable use in their SQL.
     */
    public static final String TABLENAME = "BLUETOOTH_LOCK_BEAN";

    /**
     * Properties of entity BluetoothLockBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the only property with the primary-key flag set, maps to column _id; it is
         * the value readKey, getKey and updateKeyAfterInsert handle, and the only Long here, while
         * every other property is a String.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * From here on, each ordinal equals the column's place in createTable and its cursor
         * offset in readEntity, while bindValues uses ordinal plus one; for example, Lock_name at
         * ordinal 1 is bound at parameter 2.
         */
        public final static Property Lock_name = new Property(1, String.class, "lock_name", false, "LOCK_NAME");
        public final static Property Lock_alias = new Property(2, String.class, "lock_alias", false, "LOCK_ALIAS");
        public final static Property Lock_power = new Property(3, String.class, "lock_power", false, "LOCK_POWER");
        public final static Property Lock_mac = new Property(4, String.class, "lock_mac", false, "LOCK_MAC");
        public final static Property Lock_key = new Property(5, String.class, "lock_key", false, "LOCK_KEY");
        public final static Property Aes_key_str = new Property(6, String.class, "aes_key_str", false, "AES_KEY_STR");
        public final static Property Lock_version = new Property(7, String.class, "lock_version", false, "LOCK_VERSION");
        public final static Property Lock_admin_pwd = new Property(8, String.class, "lock_admin_pwd", false, "LOCK_ADMIN_PWD");
        public final static Property Lock_nokey_pwd = new Property(9, String.class, "lock_nokey_pwd", false, "LOCK_NOKEY_PWD");
        public final static Property Lock_delete_pwd = new Property(10, String.class, "lock_delete_pwd", false, "LOCK_DELETE_PWD");
        public final static Property Timestamp = new Property(11, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property Special_value = new Property(12, String.class, "special_value", false, "SPECIAL_VALUE");
        /**
         * These property and column names carry the same spelling as the entity getters and
         * setters used below; renaming only one side breaks the mapping to rows already stored.
         */
        public final static Property Mdoel_num = new Property(13, String.class, "mdoel_num", false, "MDOEL_NUM");
        public final static Property Hardware_vision = new Property(14, String.class, "hardware_vision", false, "HARDWARE_VISION");
        public final static Property Firmware_vision = new Property(15, String.class, "firmware_vision", false, "FIRMWARE_VISION");
        public final static Property Power_updated_at = new Property(16, String.class, "power_updated_at", false, "POWER_UPDATED_AT");
        public final static Property Uid = new Property(17, String.class, "uid", false, "UID");
        public final static Property Ul_type = new Property(18, String.class, "ul_type", false, "UL_TYPE");
        public final static Property Ul_stime = new Property(19, String.class, "ul_stime", false, "UL_STIME");
        public final static Property Ul_etime = new Property(20, String.class, "ul_etime", false, "UL_ETIME");
        public final static Property Is_manager = new Property(21, String.class, "is_manager", false, "IS_MANAGER");
        /**
         * Ordinal 22 is the last property; bindValues binds it at parameter 23 and readEntity
         * reads it at offset + 22.
         */
        public final static Property Lock_uid = new Property(22, String.class, "lock_uid", false, "LOCK_UID");
    }


    /**
     * Session-less form; DaoSession instead uses the two-argument constructor below and passes
     * itself.
     */
    public BluetoothLockBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession calls this form with its own cloned DaoConfig for this table.
     */
    public BluetoothLockBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists; with
        // false, SQLite raises an error in that case, and DaoMaster.OpenHelper.onCreate passes
        // false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite is an alias for the rowid, so an insert with
        // no bound id gets the next rowid, which is then handed to updateKeyAfterInsert; every
        // other column is nullable TEXT with no constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"BLUETOOTH_LOCK_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LOCK_NAME\" TEXT," + // 1: lock_name
                "\"LOCK_ALIAS\" TEXT," + // 2: lock_alias
                "\"LOCK_POWER\" TEXT," + // 3: lock_power
                "\"LOCK_MAC\" TEXT," + // 4: lock_mac
                "\"LOCK_KEY\" TEXT," + // 5: lock_key
                "\"AES_KEY_STR\" TEXT," + // 6: aes_key_str
                "\"LOCK_VERSION\" TEXT," + // 7: lock_version
                "\"LOCK_ADMIN_PWD\" TEXT," + // 8: lock_admin_pwd
                "\"LOCK_NOKEY_PWD\" TEXT," + // 9: lock_nokey_pwd
                "\"LOCK_DELETE_PWD\" TEXT," + // 10: lock_delete_pwd
                "\"TIMESTAMP\" TEXT," + // 11: timestamp
                "\"SPECIAL_VALUE\" TEXT," + // 12: special_value
                "\"MDOEL_NUM\" TEXT," + // 13: mdoel_num
                "\"HARDWARE_VISION\" TEXT," + // 14: hardware_vision
                "\"FIRMWARE_VISION\" TEXT," + // 15: firmware_vision
                "\"POWER_UPDATED_AT\" TEXT," + // 16: power_updated_at
                "\"UID\" TEXT," + // 17: uid
                "\"UL_TYPE\" TEXT," + // 18: ul_type
                "\"UL_STIME\" TEXT," + // 19: ul_stime
                "\"UL_ETIME\" TEXT," + // 20: ul_etime
                "\"IS_MANAGER\" TEXT," + // 21: is_manager
                "\"LOCK_UID\" TEXT);"); // 22: lock_uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error; DevOpenHelper passes true, so an
        // upgrade proceeds even if a table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLUETOOTH_LOCK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BluetoothLockBean entity) {
        // clearBindings resets every parameter to NULL first; without it, a statement reused for a
        // second entity would keep the first entity's value in any column the second one leaves
        // null.
        stmt.clearBindings();

        // A null id is left unbound, so on insert SQLite picks the key, while a set id is written
        // as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String lock_name = entity.getLock_name();
        if (lock_name != null) {
            stmt.bindString(2, lock_name);
        }

        String lock_alias = entity.getLock_alias();
        if (lock_alias != null) {
            stmt.bindString(3, lock_alias);
        }

        String lock_power = entity.getLock_power();
        if (lock_power != null) {
            stmt.bindString(4, lock_power);
        }

        String lock_mac = entity.getLock_mac();
        if (lock_mac != null) {
            stmt.bindString(5, lock_mac);
        }

        String lock_key = entity.getLock_key();
        if (lock_key != null) {
            stmt.bindString(6, lock_key);
        }

        String aes_key_str = entity.getAes_key_str();
        if (aes_key_str != null) {
            stmt.bindString(7, aes_key_str);
        }

        String lock_version = entity.getLock_version();
        if (lock_version != null) {
            stmt.bindString(8, lock_version);
        }

        String lock_admin_pwd = entity.getLock_admin_pwd();
        if (lock_admin_pwd != null) {
            stmt.bindString(9, lock_admin_pwd);
        }

        String lock_nokey_pwd = entity.getLock_nokey_pwd();
        if (lock_nokey_pwd != null) {
            stmt.bindString(10, lock_nokey_pwd);
        }

        String lock_delete_pwd = entity.getLock_delete_pwd();
        if (lock_delete_pwd != null) {
            stmt.bindString(11, lock_delete_pwd);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(12, timestamp);
        }

        String special_value = entity.getSpecial_value();
        if (special_value != null) {
            stmt.bindString(13, special_value);
        }

        String mdoel_num = entity.getMdoel_num();
        if (mdoel_num != null) {
            stmt.bindString(14, mdoel_num);
        }

        String hardware_vision = entity.getHardware_vision();
        if (hardware_vision != null) {
            stmt.bindString(15, hardware_vision);
        }

        String firmware_vision = entity.getFirmware_vision();
        if (firmware_vision != null) {
            stmt.bindString(16, firmware_vision);
        }

        String power_updated_at = entity.getPower_updated_at();
        if (power_updated_at != null) {
            stmt.bindString(17, power_updated_at);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(18, uid);
        }

        String ul_type = entity.getUl_type();
        if (ul_type != null) {
            stmt.bindString(19, ul_type);
        }

        String ul_stime = entity.getUl_stime();
        if (ul_stime != null) {
            stmt.bindString(20, ul_stime);
        }

        String ul_etime = entity.getUl_etime();
        if (ul_etime != null) {
            stmt.bindString(21, ul_etime);
        }

        String is_manager = entity.getIs_manager();
        if (is_manager != null) {
            stmt.bindString(22, is_manager);
        }

        String lock_uid = entity.getLock_uid();
        if (lock_uid != null) {
            // Parameter 23 is the last; adding a column means a bind at 24 in both bindValues
            // methods, plus a new CREATE TABLE column, Property and readEntity argument.
            stmt.bindString(23, lock_uid);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for callers that hand over a raw Android
     * SQLiteStatement; any change to one overload has to be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BluetoothLockBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String lock_name = entity.getLock_name();
        if (lock_name != null) {
            stmt.bindString(2, lock_name);
        }

        String lock_alias = entity.getLock_alias();
        if (lock_alias != null) {
            stmt.bindString(3, lock_alias);
        }

        String lock_power = entity.getLock_power();
        if (lock_power != null) {
            stmt.bindString(4, lock_power);
        }

        String lock_mac = entity.getLock_mac();
        if (lock_mac != null) {
            stmt.bindString(5, lock_mac);
        }

        String lock_key = entity.getLock_key();
        if (lock_key != null) {
            stmt.bindString(6, lock_key);
        }

        String aes_key_str = entity.getAes_key_str();
        if (aes_key_str != null) {
            stmt.bindString(7, aes_key_str);
        }

        String lock_version = entity.getLock_version();
        if (lock_version != null) {
            stmt.bindString(8, lock_version);
        }

        String lock_admin_pwd = entity.getLock_admin_pwd();
        if (lock_admin_pwd != null) {
            stmt.bindString(9, lock_admin_pwd);
        }

        String lock_nokey_pwd = entity.getLock_nokey_pwd();
        if (lock_nokey_pwd != null) {
            stmt.bindString(10, lock_nokey_pwd);
        }

        String lock_delete_pwd = entity.getLock_delete_pwd();
        if (lock_delete_pwd != null) {
            stmt.bindString(11, lock_delete_pwd);
        }

        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(12, timestamp);
        }

        String special_value = entity.getSpecial_value();
        if (special_value != null) {
            stmt.bindString(13, special_value);
        }

        String mdoel_num = entity.getMdoel_num();
        if (mdoel_num != null) {
            stmt.bindString(14, mdoel_num);
        }

        String hardware_vision = entity.getHardware_vision();
        if (hardware_vision != null) {
            stmt.bindString(15, hardware_vision);
        }

        String firmware_vision = entity.getFirmware_vision();
        if (firmware_vision != null) {
            stmt.bindString(16, firmware_vision);
        }

        String power_updated_at = entity.getPower_updated_at();
        if (power_updated_at != null) {
            stmt.bindString(17, power_updated_at);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(18, uid);
        }

        String ul_type = entity.getUl_type();
        if (ul_type != null) {
            stmt.bindString(19, ul_type);
        }

        String ul_stime = entity.getUl_stime();
        if (ul_stime != null) {
            stmt.bindString(20, ul_stime);
        }

        String ul_etime = entity.getUl_etime();
        if (ul_etime != null) {
            stmt.bindString(21, ul_etime);
        }

        String is_manager = entity.getIs_manager();
        if (is_manager != null) {
            stmt.bindString(22, is_manager);
        }

        String lock_uid = entity.getLock_uid();
        if (lock_uid != null) {
            stmt.bindString(23, lock_uid);
        }
    }

    /**
     * Reads only the primary key at column offset, returning null when that column is NULL and
     * touching nothing else in the row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from 23 consecutive columns starting at offset, so the same code can
     * read this table's columns when they follow others in a wider row; for example, offset 5
     * reads _id at column 5 and LOCK_UID at column 27, with each value null when its column is
     * NULL.
     */
    @Override
    public BluetoothLockBean readEntity(Cursor cursor, int offset) {
        // Arguments go to BluetoothLockBean's constructor in column order, so that constructor
        // must keep id first and lock_uid last.
        BluetoothLockBean entity = new BluetoothLockBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lock_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lock_alias
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lock_power
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lock_mac
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // lock_key
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // aes_key_str
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lock_version
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lock_admin_pwd
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lock_nokey_pwd
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lock_delete_pwd
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // timestamp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // special_value
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mdoel_num
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // hardware_vision
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // firmware_vision
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // power_updated_at
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // uid
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ul_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ul_stime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ul_etime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // is_manager
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // lock_uid
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the row, NULL columns included, so a
     * field the row has no value for is cleared rather than kept.
     */
    @Override
    public void readEntity(Cursor cursor, BluetoothLockBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLock_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLock_alias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLock_power(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLock_mac(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLock_key(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAes_key_str(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLock_version(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLock_admin_pwd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLock_nokey_pwd(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLock_delete_pwd(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTimestamp(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSpecial_value(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMdoel_num(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setHardware_vision(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setFirmware_vision(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPower_updated_at(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUl_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUl_stime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUl_etime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setIs_manager(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLock_uid(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }

    /**
     * Receives the rowid SQLite reported for the insert, stores it as the entity's id so later
     * getKey and hasKey calls see it, and returns it as the key; for example, inserting a bean
     * with a null id that yields rowId 7 leaves getId() returning 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(BluetoothLockBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(BluetoothLockBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so a null argument throws NullPointerException; it
     * returns true once an id is present, whether set by insert, by loading or by hand.
     */
    @Override
    public boolean hasKey(BluetoothLockBean entity) {
        return entity.getId() != null;
    }

    /**
     * True tells greenDAO that instances can be changed in place through setters, which the
     * three-argument readEntity depends on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
