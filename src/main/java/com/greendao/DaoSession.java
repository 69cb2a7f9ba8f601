/*
 * Builds a session that owns one LoginEntityDao, made from its own copy of the master's config.
 * Because each session has its own copy, the identity caches of different sessions stay apart.
 * clear empties that cache, and getLoginEntityDao returns the one DAO instance used for queries
 * and writes.
 */
package com.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.velvavex.zjw.entity.LoginEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginEntityDaoConfig;

    private final LoginEntityDao loginEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope sets up a cache for this session only.
        // get returns null, and clone then throws, if the master did not register LoginEntityDao.
        loginEntityDaoConfig = daoConfigMap.get(LoginEntityDao.class).clone();
        loginEntityDaoConfig.initIdentityScope(type);

        loginEntityDao = new LoginEntityDao(loginEntityDaoConfig, this);

        // Registering lets the session's generic insert, load and query methods find this DAO from
        // a LoginEntity object or class.
        registerDao(LoginEntity.class, loginEntityDao);
    }
    
    public void clear() {
        loginEntityDaoConfig.clearIdentityScope();
    }

    public LoginEntityDao getLoginEntityDao() {
        return loginEntityDao;
    }

}
