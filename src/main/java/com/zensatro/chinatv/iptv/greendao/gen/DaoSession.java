/*
 * Holds one DAO per entity for a single session. Each DAO config is cloned from the master's
 * shared map and given its own identity scope of the requested type, so entity caches are not
 * shared between sessions. Both DAOs are then registered by entity class so that the session's
 * generic methods can find the right DAO.
 */
package com.zensatro.chinatv.iptv.greendao.gen;

import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig favoriteVideoDataDaoConfig;
    private final DaoConfig watchHistoryDaoConfig;

    private final FavoriteVideoDataDao favoriteVideoDataDao;
    private final WatchHistoryDao watchHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps initIdentityScope from altering the master's config, which later sessions
        // clone again.
        favoriteVideoDataDaoConfig = daoConfigMap.get(FavoriteVideoDataDao.class).clone();
        favoriteVideoDataDaoConfig.initIdentityScope(type);

        watchHistoryDaoConfig = daoConfigMap.get(WatchHistoryDao.class).clone();
        watchHistoryDaoConfig.initIdentityScope(type);

        favoriteVideoDataDao = new FavoriteVideoDataDao(favoriteVideoDataDaoConfig, this);
        watchHistoryDao = new WatchHistoryDao(watchHistoryDaoConfig, this);

        // Maps each entity class to its DAO, which the inherited session methods use to route an
        // entity to the right table.
        registerDao(FavoriteVideoData.class, favoriteVideoDataDao);
        registerDao(WatchHistory.class, watchHistoryDao);
    }
    
    public FavoriteVideoDataDao getFavoriteVideoDataDao() {
        return favoriteVideoDataDao;
    }

    public WatchHistoryDao getWatchHistoryDao() {
        return watchHistoryDao;
    }

}
