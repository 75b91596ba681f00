/*
 * Maps NoNetRequest objects to the six columns of one SQLite table for greenDAO, in the same
 * pattern as the lock DAO: Property ordinal n is CREATE TABLE column n and cursor offset+n, and it
 * is statement parameter n+1. Unlike the other columns, the request number is an int kept in a NOT
 * NULL column, so it is bound and read without any null check. Rows are written through bindValues
 * and read through readEntity, and they get their id back through updateKeyAfterInsert.
 */
package com.fenlanor.bluetoothlock.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.fenlanor.bluetoothlock.model.NoNetRequest;

/**
 * DAO for table "NO_NET_REQUEST", in the shape greenDAO's generator gives it.
 */
public class NoNetRequestDao extends AbstractDao<NoNetRequest, Long> {

    public static final String TABLENAME = "NO_NET_REQUEST";

    /**
     * Properties of entity NoNetRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Head = new Property(2, String.class, "head", false, "HEAD");
        public final static Property Map = new Property(3, String.class, "map", false, "MAP");
        public final static Property Requesttype = new Property(4, String.class, "requesttype", false, "REQUESTTYPE");
        /**
         * Declared as int.class rather than a boxed type, matching the NOT NULL column it maps to.
         */
        public final static Property Requestnumber = new Property(5, int.class, "requestnumber", false, "REQUESTNUMBER");
    }


    public NoNetRequestDao(DaoConfig config) {
        super(config);
    }

    public NoNetRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // REQUESTNUMBER is NOT NULL while URL, HEAD, MAP and REQUESTTYPE accept NULL; an insert
        // that leaves _id unbound gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"NO_NET_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"HEAD\" TEXT," + // 2: head
                "\"MAP\" TEXT," + // 3: map
                "\"REQUESTTYPE\" TEXT," + // 4: requesttype
                "\"REQUESTNUMBER\" INTEGER NOT NULL );"); // 5: requestnumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NO_NET_REQUEST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoNetRequest entity) {
        // Clears old parameters so that a reused statement does not carry a previous entity's
        // string into a column this entity leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(3, head);
        }

        String map = entity.getMap();
        if (map != null) {
            stmt.bindString(4, map);
        }

        String requesttype = entity.getRequesttype();
        if (requesttype != null) {
            stmt.bindString(5, requesttype);
        }
        // getRequestnumber gets no null check, so parameter 6 always receives a value, as the NOT
        // NULL column requires.
        stmt.bindLong(6, entity.getRequestnumber());
    }

    /**
     * Copy of the DatabaseStatement overload for a raw SQLiteStatement; both must bind the same
     * values at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NoNetRequest entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String head = entity.getHead();
        if (head != null) {
            stmt.bindString(3, head);
        }

        String map = entity.getMap();
        if (map != null) {
            stmt.bindString(4, map);
        }

        String requesttype = entity.getRequesttype();
        if (requesttype != null) {
            stmt.bindString(5, requesttype);
        }
        stmt.bindLong(6, entity.getRequestnumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key from column offset, or null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds the entity from columns offset through offset+5; for example, offset 0 reads
     * REQUESTNUMBER from column 5, using getInt with no isNull check because the schema never
     * stores NULL there.
     */
    @Override
    public NoNetRequest readEntity(Cursor cursor, int offset) {
        NoNetRequest entity = new NoNetRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // head
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // map
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // requesttype
            cursor.getInt(offset + 5) // requestnumber
        );
        return entity;
    }

    /**
     * Overwrites all six fields of an existing instance in place, nullable string columns
     * included.
     */
    @Override
    public void readEntity(Cursor cursor, NoNetRequest entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHead(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMap(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRequesttype(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRequestnumber(cursor.getInt(offset + 5));
     }

    /**
     * Stores the rowid SQLite assigned as the entity's id, so hasKey turns true, and returns it as
     * the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(NoNetRequest entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoNetRequest entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on a null entity, unlike getKey; false means no id has been set or assigned by an
     * insert.
     */
    @Override
    public boolean hasKey(NoNetRequest entity) {
        return entity.getId() != null;
    }

    /**
     * Lets greenDAO update instances in place through the setters that the three-argument
     * readEntity uses.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
