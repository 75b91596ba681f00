/*
 * Keeps NoNetRequest records in the greenDAO database file nonetrequest.db, which is separate from
 * the lock database. The constructor opens the database, starts a session and fetches the DAO. The
 * save, update, delete and list methods each pass one call to that DAO.
 */
package com.fenlanor.bluetoothlock.dao;

import android.content.Context;

import com.fenlanor.bluetoothlock.dao.gen.DaoMaster;
import com.fenlanor.bluetoothlock.dao.gen.DaoSession;
import com.fenlanor.bluetoothlock.dao.gen.NoNetRequestDao;
import com.fenlanor.bluetoothlock.model.NoNetRequest;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbService_NoNet {
    private Database db;
    private DaoSession daoSession;
    private DaoMaster.DevOpenHelper helper;
    private QueryBuilder queryBuilder;
    private NoNetRequestDao mNoNetRequest;

    /**
     * Fields start null in each new instance, so the helper, database, session and DAO are each
     * created once here, in that order.
     */
    public DbService_NoNet(Context context) {
        if (helper == null) {
            helper = new DaoMaster.DevOpenHelper(context, "nonetrequest.db", null);
        }
        if (db == null) {
            db = helper.getWritableDb();
        }
        if (daoSession == null) {
            daoSession = new DaoMaster(db).newSession();
        }
        if (mNoNetRequest == null) {
            mNoNetRequest = daoSession.getNoNetRequestDao();
            mNoNetRequest.queryBuilder();
        }
    }

    public void deleteNoNetRequest(NoNetRequest noNetRequest) {
        mNoNetRequest.delete(noNetRequest);
    }

    public List<NoNetRequest> getNoNetRequestList() {
        // A fresh query with no conditions, so every stored request is returned.
        queryBuilder = mNoNetRequest.queryBuilder();
        return queryBuilder.list();
    }

    public void saveNoNetRequest(NoNetRequest noNetRequest) {
        // greenDAO's save inserts a record with no key and updates one that has a key.
        mNoNetRequest.save(noNetRequest);
    }

    public void updateNoNetRequest(NoNetRequest noNetRequest) {
        // The record to change is matched by its key.
        mNoNetRequest.update(noNetRequest);
    }


}
