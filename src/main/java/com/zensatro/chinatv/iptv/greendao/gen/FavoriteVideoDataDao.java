package com.zensatro.chinatv.iptv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the FAVORITE_VIDEO_DATA table.
 */
public class FavoriteVideoDataDao extends AbstractDao<FavoriteVideoData, Long> {

    /**
     * Rows are keyed by the title or channel id, stored in the "_id" column.
     */
    public static final String TABLENAME = "FAVORITE_VIDEO_DATA";

    /**
     * Properties of entity FavoriteVideoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property CountStr = new Property(4, String.class, "countStr", false, "COUNT_STR");
        public final static Property Score = new Property(5, float.class, "score", false, "SCORE");
        /**
         * When the entry was favourited (collectionTime, in milliseconds).
         */
        public final static Property FavoriteTime = new Property(6, long.class, "collectionTime", false, "COLLECTION_TIME");
    }

    public FavoriteVideoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_VIDEO_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"IMG\" TEXT," + // 2: img
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"COUNT_STR\" TEXT," + // 4: countStr
                "\"SCORE\" REAL NOT NULL ," + // 5: score
                "\"COLLECTION_TIME\" INTEGER NOT NULL );"); // 6: collectionTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_VIDEO_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteVideoData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
        stmt.bindLong(4, entity.getType());

        String countStr = entity.getCountStr();
        if (countStr != null) {
            stmt.bindString(5, countStr);
        }
        stmt.bindDouble(6, entity.getScore());
        stmt.bindLong(7, entity.getCollectionTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteVideoData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
        stmt.bindLong(4, entity.getType());

        String countStr = entity.getCountStr();
        if (countStr != null) {
            stmt.bindString(5, countStr);
        }
        stmt.bindDouble(6, entity.getScore());
        stmt.bindLong(7, entity.getCollectionTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @Override
    public FavoriteVideoData readEntity(Cursor cursor, int offset) {
        FavoriteVideoData entity = new FavoriteVideoData( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img
            cursor.getInt(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // countStr
            cursor.getFloat(offset + 5), // score
            cursor.getLong(offset + 6) // collectionTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteVideoData entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setCountStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setScore(cursor.getFloat(offset + 5));
        entity.setCollectionTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoriteVideoData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteVideoData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavoriteVideoData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
