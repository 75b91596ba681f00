/*
 * Holds one instance of each table DAO for a single session, each built from a private copy of the
 * DaoConfig that the master registered, using the identity scope type the caller chose.
 * Registering each DAO under its entity class lets AbstractDaoSession route generic calls for
 * BluetoothLockBean or NoNetRequest to the right DAO.
 */
package com.fenlanor.bluetoothlock.dao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.fenlanor.bluetoothlock.model.BluetoothLockBean;
import com.fenlanor.bluetoothlock.model.NoNetRequest;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bluetoothLockBeanDaoConfig;
    private final DaoConfig noNetRequestDaoConfig;

    private final BluetoothLockBeanDao bluetoothLockBeanDao;
    private final NoNetRequestDao noNetRequestDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope gives this session its own scope instead of changing
        // the master's shared config.
        bluetoothLockBeanDaoConfig = daoConfigMap.get(BluetoothLockBeanDao.class).clone();
        bluetoothLockBeanDaoConfig.initIdentityScope(type);

        noNetRequestDaoConfig = daoConfigMap.get(NoNetRequestDao.class).clone();
        noNetRequestDaoConfig.initIdentityScope(type);

        bluetoothLockBeanDao = new BluetoothLockBeanDao(bluetoothLockBeanDaoConfig, this);
        noNetRequestDao = new NoNetRequestDao(noNetRequestDaoConfig, this);

        registerDao(BluetoothLockBean.class, bluetoothLockBeanDao);
        registerDao(NoNetRequest.class, noNetRequestDao);
    }

    public BluetoothLockBeanDao getBluetoothLockBeanDao() {
        return bluetoothLockBeanDao;
    }

    public NoNetRequestDao getNoNetRequestDao() {
        return noNetRequestDao;
    }

}
