/*
 * Converts ErrorsRecord objects to and from rows of the ERRORS_RECORD table through the greenDAO
 * AbstractDao hooks, in the same shape as ErrorsCollectionDao but with seven columns. Property
 * ordinals, the CREATE TABLE column order, the bindValues indices (ordinal plus one) and the
 * readEntity cursor offsets all line up, so a column change must be made in each place. addDate is
 * held as epoch milliseconds in an INTEGER column, and null fields become SQL NULL.
 */
package dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import entity.ErrorsRecord;

import java.util.Date;

/**
 * The Long key type matches the _id column, which SQLite fills as the rowid when an insert leaves
 * it NULL.
 */
public class ErrorsRecordDao extends AbstractDao<ErrorsRecord, Long> {

    public static final String TABLENAME = "ERRORS_RECORD";

    /**
     * Properties of entity ErrorsRecord.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 6; AddDate at 6 is bound at index 7 and read from offset + 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Course_id = new Property(2, Integer.class, "course_id", false, "COURSE_ID");
        public final static Property Chapter_id = new Property(3, Integer.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Subsession_id = new Property(4, Integer.class, "subsession_id", false, "SUBSESSION_ID");
        public final static Property Count = new Property(5, Integer.class, "count", false, "COUNT");
        public final static Property AddDate = new Property(6, Date.class, "addDate", false, "ADD_DATE");
    } ;


    public ErrorsRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor but also gives AbstractDao the owning DaoSession.
     */
    public ErrorsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL fails if ERRORS_RECORD already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the rowid alias _id stops ids of deleted rows from being handed out
        // again.
        db.execSQL("CREATE TABLE " + constraint + "'ERRORS_RECORD' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'COURSE_ID' INTEGER," + // 2: course_id
                "'CHAPTER_ID' INTEGER," + // 3: chapter_id
                "'SUBSESSION_ID' INTEGER," + // 4: subsession_id
                "'COUNT' INTEGER," + // 5: count
                "'ADD_DATE' INTEGER);"); // 6: addDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ERRORS_RECORD'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ErrorsRecord entity) {
        // Clears the reused statement so that null fields skipped below go in as NULL rather than
        // as the previous row's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound on insert lets SQLite choose it; updateKeyAfterInsert then copies it
        // back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        Integer course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindLong(3, course_id);
        }
 
        Integer chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(4, chapter_id);
        }
 
        Integer subsession_id = entity.getSubsession_id();
        if (subsession_id != null) {
            stmt.bindLong(5, subsession_id);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
 
        Date addDate = entity.getAddDate();
        if (addDate != null) {
            // Stores the millisecond value from getTime; readEntity turns it back into a Date.
            stmt.bindLong(7, addDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErrorsRecord readEntity(Cursor cursor, int offset) {
        // offset is this entity's first column in the row; with offset 0, title is read at 1 and
        // addDate at 6.
        ErrorsRecord entity = new ErrorsRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // course_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // chapter_id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // subsession_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // count
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)) // addDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorsRecord entity, int offset) {
        // Every field is overwritten, with null where the column is NULL, so the object mirrors
        // the current row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCourse_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setChapter_id(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubsession_id(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setAddDate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ErrorsRecord entity, long rowId) {
        // After this the object holds its row id, so later update and delete calls can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ErrorsRecord entity) {
        // A null entity and an entity with no id yet both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Always true; there are setters for every column, and the id write-back and the in-place
        // read use them.
        return true;
    }
    
}
