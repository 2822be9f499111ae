/*
 * Builds one DAO per entity from the configs held by a DaoMaster. Each config is cloned before its
 * identity scope is set up, so sessions made from the same master keep separate entity caches and
 * can use different scope types. The DAOs are built on those clones and registered by entity
 * class, which lets the base session's generic calls reach the right DAO. clear() empties only
 * this session's caches.
 */
package com.dornenex.ximenli.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dornenex.ximenli.entity.BodyFat;
import com.dornenex.ximenli.entity.DeviceInfo;
import com.dornenex.ximenli.entity.UserInfo;

/**
 * Holds one DAO per entity, sharing the session's identity scope. Laid out as greenDAO 3
 * generates it.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields because clear() reaches the identity scopes through them.
     */
    private final DaoConfig bodyFatDaoConfig;
    private final DaoConfig deviceInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final BodyFatDao bodyFatDao;
    private final DeviceInfoDao deviceInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone before initIdentityScope; setting the scope on the master's shared entry would
        // make every session share one cache.
        bodyFatDaoConfig = daoConfigMap.get(BodyFatDao.class).clone();
        bodyFatDaoConfig.initIdentityScope(type);

        deviceInfoDaoConfig = daoConfigMap.get(DeviceInfoDao.class).clone();
        deviceInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        bodyFatDao = new BodyFatDao(bodyFatDaoConfig, this);
        deviceInfoDao = new DeviceInfoDao(deviceInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Maps entity class to DAO so AbstractDaoSession's generic methods, such as
        // insert(Object), find the DAO for an object's class.
        registerDao(BodyFat.class, bodyFatDao);
        registerDao(DeviceInfo.class, deviceInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /** Empties the identity scopes (the entity caches) of all DAOs. */
    public void clear() {
        // Only drops cached objects; rows in the database are untouched.
        bodyFatDaoConfig.clearIdentityScope();
        deviceInfoDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
    }

    public BodyFatDao getBodyFatDao() {
        return bodyFatDao;
    }

    public DeviceInfoDao getDeviceInfoDao() {
        return deviceInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
