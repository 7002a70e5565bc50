/*
 * Converts ErrorsCollection objects to and from rows of the ERRORS_COLLECTION SQLite table through
 * the greenDAO AbstractDao base class, which calls the overridden hooks when it inserts, loads and
 * updates rows. Each column has one fixed ordinal, and four places must agree on it: Properties,
 * the CREATE TABLE column order, the bind indices in bindValues (ordinal plus one) and the cursor
 * offsets in both readEntity methods. Adding or reordering a column therefore means changing all
 * four together. The Date field is kept as epoch milliseconds in an INTEGER column, and every
 * other field that is null is written as SQL NULL.
 */
package dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import entity.ErrorsCollection;

import java.util.Date;

/**
 * Maps ErrorsCollection rows in ERRORS_COLLECTION. The key is the _id column, as in ErrorsRecordDao.
 */
public class ErrorsCollectionDao extends AbstractDao<ErrorsCollection, Long> {

    /**
     * Table name for callers; the SQL strings in createTable and dropTable spell the name out
     * separately, so a rename must change those as well.
     */
    public static final String TABLENAME = "ERRORS_COLLECTION";

    /**
     * Properties of entity ErrorsCollection.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name,
         * and the ordinal is also the cursor offset: Count at 18 is read from offset + 18 and
         * bound at index 19. Only Id has the key flag set, matching the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Question_id = new Property(1, Integer.class, "question_id", false, "QUESTION_ID");
        public final static Property Question_desc = new Property(2, String.class, "question_desc", false, "QUESTION_DESC");
        public final static Property Question_type = new Property(3, String.class, "question_type", false, "QUESTION_TYPE");
        public final static Property Choice_A = new Property(4, String.class, "choice_A", false, "CHOICE__A");
        public final static Property Choice_B = new Property(5, String.class, "choice_B", false, "CHOICE__B");
        public final static Property Choice_C = new Property(6, String.class, "choice_C", false, "CHOICE__C");
        public final static Property Choice_D = new Property(7, String.class, "choice_D", false, "CHOICE__D");
        public final static Property Reference_answer = new Property(8, String.class, "reference_answer", false, "REFERENCE_ANSWER");
        public final static Property Parsing_content = new Property(9, String.class, "parsing_content", false, "PARSING_CONTENT");
        public final static Property Knowledge_id = new Property(10, Integer.class, "knowledge_id", false, "KNOWLEDGE_ID");
        public final static Property Subsession_id = new Property(11, Integer.class, "subsession_id", false, "SUBSESSION_ID");
        public final static Property Subsession_desc = new Property(12, String.class, "subsession_desc", false, "SUBSESSION_DESC");
        public final static Property Chapter_id = new Property(13, Integer.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_desc = new Property(14, String.class, "chapter_desc", false, "CHAPTER_DESC");
        public final static Property Course_id = new Property(15, Integer.class, "course_id", false, "COURSE_ID");
        public final static Property Course_desc = new Property(16, String.class, "course_desc", false, "COURSE_DESC");
        /**
         * Declared as Date here but stored in an INTEGER column holding the value of
         * Date.getTime().
         */
        public final static Property Add_date = new Property(17, Date.class, "add_date", false, "ADD_DATE");
        public final static Property Count = new Property(18, Integer.class, "count", false, "COUNT");
    } ;


    /**
     * Passes the config straight to AbstractDao; this form has no DaoSession.
     */
    public ErrorsCollectionDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor but also hands the owning DaoSession to AbstractDao.
     */
    public ErrorsCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, execSQL fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite makes it the rowid alias and assigns it when an
        // insert binds NULL there, and AUTOINCREMENT stops ids of deleted rows from being handed
        // out again. Columns are listed in Property ordinal order, which the bind indices and
        // cursor offsets depend on.
        db.execSQL("CREATE TABLE " + constraint + "'ERRORS_COLLECTION' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'QUESTION_ID' INTEGER ," + // 1: question_id
                "'QUESTION_DESC' TEXT," + // 2: question_desc
                "'QUESTION_TYPE' TEXT," + // 3: question_type
                "'CHOICE__A' TEXT," + // 4: choice_A
                "'CHOICE__B' TEXT," + // 5: choice_B
                "'CHOICE__C' TEXT," + // 6: choice_C
                "'CHOICE__D' TEXT," + // 7: choice_D
                "'REFERENCE_ANSWER' TEXT," + // 8: reference_answer
                "'PARSING_CONTENT' TEXT," + // 9: parsing_content
                "'KNOWLEDGE_ID' INTEGER," + // 10: knowledge_id
                "'SUBSESSION_ID' INTEGER," + // 11: subsession_id
                "'SUBSESSION_DESC' TEXT," + // 12: subsession_desc
                "'CHAPTER_ID' INTEGER," + // 13: chapter_id
                "'CHAPTER_DESC' TEXT," + // 14: chapter_desc
                "'COURSE_ID' INTEGER," + // 15: course_id
                "'COURSE_DESC' TEXT," + // 16: course_desc
                "'ADD_DATE' INTEGER," + // 17: add_date
                "'COUNT' INTEGER);"); // 18: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true no error is raised when the table is missing; either way all stored
        // rows are gone afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ERRORS_COLLECTION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ErrorsCollection entity) {
        // The statement is reused across entities, so it is cleared first. A field skipped below
        // because it is null then stays unbound, which SQLite treats as NULL, instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite picks the next rowid; a set id is
        // written exactly as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer question_id = entity.getQuestion_id();
        // Integer fields are widened to long for bindLong and land unchanged in the INTEGER
        // column.
        if (question_id != null) {
            stmt.bindLong(2, question_id);
        }
 
        String question_desc = entity.getQuestion_desc();
        if (question_desc != null) {
            stmt.bindString(3, question_desc);
        }
 
        String question_type = entity.getQuestion_type();
        if (question_type != null) {
            stmt.bindString(4, question_type);
        }
 
        String choice_A = entity.getChoice_A();
        if (choice_A != null) {
            stmt.bindString(5, choice_A);
        }
 
        String choice_B = entity.getChoice_B();
        if (choice_B != null) {
            stmt.bindString(6, choice_B);
        }
 
        String choice_C = entity.getChoice_C();
        if (choice_C != null) {
            stmt.bindString(7, choice_C);
        }
 
        String choice_D = entity.getChoice_D();
        if (choice_D != null) {
            stmt.bindString(8, choice_D);
        }
 
        String reference_answer = entity.getReference_answer();
        if (reference_answer != null) {
            stmt.bindString(9, reference_answer);
        }
 
        String parsing_content = entity.getParsing_content();
        if (parsing_content != null) {
            stmt.bindString(10, parsing_content);
        }
 
        Integer knowledge_id = entity.getKnowledge_id();
        if (knowledge_id != null) {
            stmt.bindLong(11, knowledge_id);
        }
 
        Integer subsession_id = entity.getSubsession_id();
        if (subsession_id != null) {
            stmt.bindLong(12, subsession_id);
        }
 
        String subsession_desc = entity.getSubsession_desc();
        if (subsession_desc != null) {
            stmt.bindString(13, subsession_desc);
        }
 
        Integer chapter_id = entity.getChapter_id();
        if (chapter_id != null) {
            stmt.bindLong(14, chapter_id);
        }
 
        String chapter_desc = entity.getChapter_desc();
        if (chapter_desc != null) {
            stmt.bindString(15, chapter_desc);
        }
 
        Integer course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindLong(16, course_id);
        }
 
        String course_desc = entity.getCourse_desc();
        if (course_desc != null) {
            stmt.bindString(17, course_desc);
        }
 
        Date add_date = entity.getAdd_date();
        if (add_date != null) {
            // Stores milliseconds since the epoch; readEntity rebuilds the value with new
            // Date(long), so a Date of 1500 ms comes back equal to the one stored.
            stmt.bindLong(18, add_date.getTime());
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            // Index 19 is the last parameter: ordinal 18 plus one.
            stmt.bindLong(19, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ErrorsCollection readEntity(Cursor cursor, int offset) {
        // Arguments must follow the ErrorsCollection constructor's parameter order, which here
        // matches the column ordinals. offset is where this entity's columns start in the row, so
        // with offset 3 the count column is read at 21.
        ErrorsCollection entity = new ErrorsCollection(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // question_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // question_desc
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // question_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // choice_A
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // choice_B
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // choice_C
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // choice_D
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // reference_answer
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // parsing_content
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // knowledge_id
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // subsession_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // subsession_desc
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // chapter_id
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // chapter_desc
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // course_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // course_desc
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)), // add_date
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18) // count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ErrorsCollection entity, int offset) {
        // Refreshes an existing object in place. Every setter is called, so a column that is now
        // NULL clears the field rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQuestion_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setQuestion_desc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQuestion_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChoice_A(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChoice_B(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChoice_C(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChoice_D(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReference_answer(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setParsing_content(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKnowledge_id(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSubsession_id(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSubsession_desc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setChapter_id(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setChapter_desc(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCourse_id(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCourse_desc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Same millisecond-to-Date conversion as in the constructor path above.
        entity.setAdd_date(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
        entity.setCount(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
     }
    
    /**
     * _id is the SQLite rowid, so the entity takes rowId as its id.
     */
    @Override
    protected Long updateKeyAfterInsert(ErrorsCollection entity, long rowId) {
        // Once the id is written back, later update or delete calls on the same object can find
        // its row; the returned value becomes the object's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * The entity's id; null for a null entity.
     */
    @Override
    public Long getKey(ErrorsCollection entity) {
        // An entity that was never inserted and has no id also yields null.
        return entity != null ? entity.getId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Always true; the entity has setters for every column, and updateKeyAfterInsert and the
        // in-place readEntity rely on them.
        return true;
    }
    
}
