/*
 * Maps DownloadInfo objects to the DOWNLOAD_INFO table and back for greenDAO. Properties, the
 * CREATE TABLE text, bindValues and both readEntity methods use the same column order, id first
 * and then videoid through loadend. So a column's property ordinal, its cursor offset and its bind
 * index minus one are the same number. createTable and dropTable are called from DaoMaster's
 * schema methods, while AbstractDao invokes the instance methods during inserts, updates and
 * queries.
 */
package dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import entity.DownloadInfo;

/** 
 * DAO for table "DOWNLOAD_INFO".
*/
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column _id; each Property's first argument must match its
         * position in the table, because cursor reads use offset plus that ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Videoid = new Property(1, String.class, "videoid", false, "VIDEOID");
        public final static Property ChapterName = new Property(2, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property SectionName = new Property(3, String.class, "sectionName", false, "SECTION_NAME");
        public final static Property VideoName = new Property(4, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoPath = new Property(5, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property Progress = new Property(6, Integer.class, "progress", false, "PROGRESS");
        public final static Property Loadstart = new Property(7, Integer.class, "loadstart", false, "LOADSTART");
        public final static Property Loadend = new Property(8, Integer.class, "loadend", false, "LOADEND");
    }


    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept as it is, so changed column definitions
        // only take effect after the table is dropped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so a row inserted without an id gets a new rowid that SQLite
        // does not reuse, even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD_INFO' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'VIDEOID' TEXT," + // 1: videoid
                "'CHAPTER_NAME' TEXT," + // 2: chapterName
                "'SECTION_NAME' TEXT," + // 3: sectionName
                "'VIDEO_NAME' TEXT," + // 4: videoName
                "'VIDEO_PATH' TEXT," + // 5: videoPath
                "'PROGRESS' INTEGER," + // 6: progress
                "'LOADSTART' INTEGER," + // 7: loadstart
                "'LOADEND' INTEGER);"); // 8: loadend
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWNLOAD_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        // Clearing first matters because the compiled statement is reused; any field left null
        // below stays unbound and goes in as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // SQLite bind indexes are 1-based, so each bind uses the column ordinal plus one;
            // videoName, for example, has ordinal 4 and binds at 5. A null id stays unbound, which
            // lets the database assign one.
            stmt.bindLong(1, id);
        }
 
        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(2, videoid);
        }
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(3, chapterName);
        }
 
        String sectionName = entity.getSectionName();
        if (sectionName != null) {
            stmt.bindString(4, sectionName);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(5, videoName);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(6, videoPath);
        }
 
        Integer progress = entity.getProgress();
        if (progress != null) {
            // Integer fields widen to long for binding; the column type is INTEGER, and values
            // come back through getInt.
            stmt.bindLong(7, progress);
        }
 
        Integer loadstart = entity.getLoadstart();
        if (loadstart != null) {
            stmt.bindLong(8, loadstart);
        }
 
        Integer loadend = entity.getLoadend();
        if (loadend != null) {
            stmt.bindLong(9, loadend);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key is read from there and
        // is null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object through the all-fields constructor, whose parameter order must
        // follow the column order; each NULL column becomes a null field rather than 0 or an empty
        // string.
        DownloadInfo entity = new DownloadInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapterName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sectionName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoPath
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // progress
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // loadstart
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // loadend
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        // Uses the same mapping as the constructor version, but overwrites an existing object in
        // place, so the caller keeps its reference.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChapterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSectionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setProgress(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLoadstart(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setLoadend(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    @Override
    protected Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        // After an insert, the row id SQLite produced is copied into the entity, so later update
        // or delete calls on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DownloadInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
