/*
 * Stores BluetoothLockBean rows in the greenDAO database file bluetoothlock.db. The constructor
 * opens a writable database, starts a session and fetches the DAO. Each public method then hands
 * one operation to that DAO. Every instance opens its own helper and session, so two instances do
 * not share a session.
 */
package com.fenlanor.bluetoothlock.dao;

import android.content.Context;

import com.fenlanor.bluetoothlock.dao.gen.BluetoothLockBeanDao;
import com.fenlanor.bluetoothlock.dao.gen.DaoMaster;
import com.fenlanor.bluetoothlock.dao.gen.DaoSession;
import com.fenlanor.bluetoothlock.model.BluetoothLockBean;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbService_BluetooLock {
    private Database db;
    private DaoSession daoSession;
    private DaoMaster.DevOpenHelper helper;
    private QueryBuilder queryBuilder;
    private BluetoothLockBeanDao mBluetoothLockBeanDao;

    /**
     * In a new instance all fields are null, so each step runs once in order: helper, then
     * database, then session, then DAO. greenDAO's DevOpenHelper drops and recreates the tables
     * when the schema version rises.
     */
    public DbService_BluetooLock(Context context) {
        if (helper == null) {
            helper = new DaoMaster.DevOpenHelper(context, "bluetoothlock.db", null);
        }
        if (db == null) {
            db = helper.getWritableDb();
        }
        if (daoSession == null) {
            daoSession = new DaoMaster(db).newSession();
        }
        if (mBluetoothLockBeanDao == null) {
            mBluetoothLockBeanDao = daoSession.getBluetoothLockBeanDao();
            mBluetoothLockBeanDao.queryBuilder();
        }
    }

    public void deleteAllBluetoothLock() {
        mBluetoothLockBeanDao.deleteAll();
    }

    public void deleteBluetoothLock(BluetoothLockBean bean) {
        mBluetoothLockBeanDao.delete(bean);
    }

    public List<BluetoothLockBean> getBluetoothLockRequestList() {
        // Builds a new query with no conditions each time, so the list holds every stored lock.
        queryBuilder = mBluetoothLockBeanDao.queryBuilder();
        return queryBuilder.list();
    }

    public void saveBluetoothLock(BluetoothLockBean bean) {
        // greenDAO's save updates the row when the bean already has a key and inserts it
        // otherwise.
        mBluetoothLockBeanDao.save(bean);
    }

    public void saveBluetoothLockBeanList(List<BluetoothLockBean>list){
        // Saves the whole list in one transaction, so a failure partway through rolls back the
        // entire batch.
        mBluetoothLockBeanDao.saveInTx(list);
    }

    public void updateBluetoothLock(BluetoothLockBean bean) {
        // The row to change is matched by the bean's key.
        mBluetoothLockBeanDao.update(bean);
    }


}
