/*
 * Ties the watch-history and favorite-video tables into one greenDAO schema at version 1. Static
 * helpers create or drop both tables, and the constructor registers both DAO classes so that their
 * configs land in daoConfigMap. newSession hands that map to a DaoSession. OpenHelper creates the
 * tables on a fresh database, and DevOpenHelper handles a version change by dropping and
 * recreating them.
 */
package com.zensatro.chinatv.iptv.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Both the master and the open helper use this value; raising it triggers onUpgrade, which in
     * DevOpenHelper discards the stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FavoriteVideoDataDao.createTable(db, ifNotExists);
        WatchHistoryDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        FavoriteVideoDataDao.dropTable(db, ifExists);
        WatchHistoryDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's Database so that both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO must be registered here, because DaoSession fetches each config from
        // daoConfigMap by class, so a DAO missing here fails there.
        registerDaoClass(FavoriteVideoDataDao.class);
        registerDaoClass(WatchHistoryDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope by default, so within one session, loading the same key
        // returns the same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // The tables do not exist yet on a fresh database, so no IF NOT EXISTS guard is used.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // Both tables are dropped with IF EXISTS, losing their rows, and onCreate then
            // rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
