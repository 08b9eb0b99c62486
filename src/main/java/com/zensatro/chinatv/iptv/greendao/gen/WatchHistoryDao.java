/*
 * Maps WatchHistory objects to rows of the WATCH_HISTORY table and back. The column order is fixed
 * in four places that must agree: the Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind indices in bindValues, and the cursor offsets in readEntity. Property ordinal n is
 * bind index n+1 and cursor column offset+n. The cid field is the primary key, stored as _id, and
 * getKey and updateKeyAfterInsert keep it in step with SQLite's rowid.
 */
package com.zensatro.chinatv.iptv.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the WATCH_HISTORY table.
 */
public class WatchHistoryDao extends AbstractDao<WatchHistory, Long> {

    /**
     * The same name is written out, quoted, in createTable and dropTable, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "WATCH_HISTORY";

    /**
     * Properties of entity WatchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks cid as the primary key; it maps to column _id, so its value is the
         * SQLite rowid.
         */
        public final static Property cidProperty = new Property(0, long.class, "cid", true, "_id");
        public final static Property eidProperty = new Property(1, long.class, "eid", false, "EID");
        public final static Property idProperty = new Property(2, long.class, "id", false, "ID");
        public final static Property nameProperty = new Property(3, String.class, "name", false, "NAME");
        public final static Property subNameProperty = new Property(4, String.class, "subName", false, "SUB_NAME");
        public final static Property chNameProperty = new Property(5, String.class, "chName", false, "CH_NAME");
        public final static Property imgProperty = new Property(6, String.class, "img", false, "IMG");
        public final static Property playTimeProperty = new Property(7, long.class, "playTime", false, "PLAY_TIME");
        public final static Property typeProperty = new Property(8, long.class, "type", false, "TYPE");
        public final static Property totalProgressProperty = new Property(9, long.class, "totalProgress", false, "TOTAL_PROGRESS");
        public final static Property playProgressProperty = new Property(10, long.class, "playProgress", false, "PLAY_PROGRESS");
        public final static Property numProperty = new Property(11, long.class, "num", false, "NUM");
        /**
         * FROM is an SQL keyword, so this column name must stay double-quoted in every statement.
         */
        public final static Property fromProperty = new Property(12, long.class, "from", false, "FROM");
        /**
         * The boolean is stored as an INTEGER, 1 or 0.
         */
        public final static Property isCheckedProperty = new Property(13, boolean.class, "isChecked", false, "IS_CHECKED");
    }

    public WatchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS guard lets createTable run on a database that may already hold the
        // table without failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY makes the column an alias for the rowid. The text columns allow
        // NULL, while every long or boolean column is NOT NULL because its property is a
        // primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cid
                "\"EID\" INTEGER NOT NULL ," + // 1: eid
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"NAME\" TEXT," + // 3: name
                "\"SUB_NAME\" TEXT," + // 4: subName
                "\"CH_NAME\" TEXT," + // 5: chName
                "\"IMG\" TEXT," + // 6: img
                "\"PLAY_TIME\" INTEGER NOT NULL ," + // 7: playTime
                "\"TYPE\" INTEGER NOT NULL ," + // 8: type
                "\"TOTAL_PROGRESS\" INTEGER NOT NULL ," + // 9: totalProgress
                "\"PLAY_PROGRESS\" INTEGER NOT NULL ," + // 10: playProgress
                "\"NUM\" INTEGER NOT NULL ," + // 11: num
                "\"FROM\" INTEGER NOT NULL ," + // 12: from
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 13: isChecked
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table was never created, as can happen during a
        // DevOpenHelper upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchHistory entity) {
        // Bindings are cleared first so that values from a previously bound entity do not carry
        // over into the string columns left unbound below.
        stmt.clearBindings();

        // Index 1 is _id. Because cid is a primitive, it is always bound, even when it is 0.
        stmt.bindLong(1, entity.getCid());
        stmt.bindLong(2, entity.getEid());
        stmt.bindLong(3, entity.getId());
 
        String name = entity.getName();
        // A null string is skipped and left unbound, which SQLite stores as NULL in this nullable
        // TEXT column.
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(5, subName);
        }
 
        String chName = entity.getChName();
        if (chName != null) {
            stmt.bindString(6, chName);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }
        stmt.bindLong(8, entity.getPlayTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getTotalProgress());
        stmt.bindLong(11, entity.getPlayProgress());
        stmt.bindLong(12, entity.getNum());
        stmt.bindLong(13, entity.getFrom());
        // true is written as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(14, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchHistory entity) {
        // These are the same bindings for the platform SQLiteStatement, so both overloads must
        // change together.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getCid());
        stmt.bindLong(2, entity.getEid());
        stmt.bindLong(3, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String subName = entity.getSubName();
        if (subName != null) {
            stmt.bindString(5, subName);
        }
 
        String chName = entity.getChName();
        if (chName != null) {
            stmt.bindString(6, chName);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }
        stmt.bindLong(8, entity.getPlayTime());
        stmt.bindLong(9, entity.getType());
        stmt.bindLong(10, entity.getTotalProgress());
        stmt.bindLong(11, entity.getPlayProgress());
        stmt.bindLong(12, entity.getNum());
        stmt.bindLong(13, entity.getFrom());
        stmt.bindLong(14, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; column offset+0 is _id.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WatchHistory readEntity(Cursor cursor, int offset) {
        // Only the four TEXT columns can hold NULL, so only they are checked with isNull; the NOT
        // NULL numeric columns are read directly.
        WatchHistory entity = new WatchHistory( //
            cursor.getLong(offset + 0), // cid
            cursor.getLong(offset + 1), // eid
            cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // img
            cursor.getLong(offset + 7), // playTime
            cursor.getLong(offset + 8), // type
            cursor.getLong(offset + 9), // totalProgress
            cursor.getLong(offset + 10), // playProgress
            cursor.getLong(offset + 11), // num
            cursor.getLong(offset + 12), // from
            cursor.getShort(offset + 13) != 0 // isChecked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WatchHistory entity, int offset) {
        // Overwrites every field of an existing entity, using the same column layout as the
        // constructor-based readEntity above.
        entity.setCid(cursor.getLong(offset + 0));
        entity.setEid(cursor.getLong(offset + 1));
        entity.setId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPlayTime(cursor.getLong(offset + 7));
        entity.setType(cursor.getLong(offset + 8));
        entity.setTotalProgress(cursor.getLong(offset + 9));
        entity.setPlayProgress(cursor.getLong(offset + 10));
        entity.setNum(cursor.getLong(offset + 11));
        entity.setFrom(cursor.getLong(offset + 12));
        // Any nonzero stored value, for example 1, reads as true.
        entity.setIsChecked(cursor.getShort(offset + 13) != 0);
    }
    
    @Override
    protected final Long updateKeyAfterInsert(WatchHistory entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's cid; for example, rowid 7 sets cid to 7
        // and is returned as the key.
        entity.setCid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WatchHistory entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getCid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatchHistory entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets rows of this table be updated by key.
        return true;
    }
    
}
