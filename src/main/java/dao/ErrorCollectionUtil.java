/*
 * Keeps two related tallies of wrong answers, ErrorsRecord rows and ErrorsCollection entries, both
 * keyed by add date plus course, chapter and subsession ids. Each add method looks up a row with
 * those four values and then updates or inserts it. Every write first checks that the object and
 * its date are not null. Removing a collection entry also lowers the matching record's count by
 * the entry's count, and deletes the record when nothing would be left.
 */
package dao;

import android.content.Context;

import de.greenrobot.dao.query.QueryBuilder;

import entity.ErrorsCollection;
import entity.ErrorsRecord;

import java.util.Date;
import java.util.List;

public class ErrorCollectionUtil {
    private ErrorsRecordDao recordDao;
    private ErrorsCollectionDao collectionDao;

    public ErrorCollectionUtil(Context context) {
        this.recordDao = DaoUtil.getDaoSession(context).getErrorsRecordDao();
        this.collectionDao = DaoUtil.getDaoSession(context).getErrorsCollectionDao();
    }

    //获得错题集列表
    public List<ErrorsRecord> getErrorRecordList() {
        // Lists only records with a positive count, newest date first, then by course, chapter and
        // subsession ids, each descending.
        QueryBuilder<ErrorsRecord> qb = recordDao.queryBuilder().where(ErrorsRecordDao.Properties.Count.gt(0));
        qb.orderDesc(ErrorsRecordDao.Properties.AddDate, ErrorsRecordDao.Properties.Course_id,
                ErrorsRecordDao.Properties.Chapter_id, ErrorsRecordDao.Properties.Subsession_id);
        return qb.build().list();
    }

    public void addErrorsRecord(ErrorsRecord record) {
        // Existence is decided by matching the date and the three ids, not by the object's own
        // primary key.
        if (hasErrorsRecord(record)) {
            updateErrorsRecord(record);
        } else {
            insertErrorsRecord(record);
        }
    }

    public boolean hasErrorsRecord(ErrorsRecord record) {
        return hasErrorsRecord(record.getAddDate(), record.getCourse_id(), record.getChapter_id(), record.getSubsession_id());
    }

    public boolean hasErrorsRecord(Date date, int course_id, int chapter_id, int subsession_id) {
        return getErrorsRecord(date, course_id, chapter_id, subsession_id) == null ? false : true;
    }

    public ErrorsRecord getErrorsRecord(Date date, int course_id, int chapter_id, int subsession_id) {
        QueryBuilder<ErrorsRecord> qb = recordDao.queryBuilder();
        qb.where(ErrorsRecordDao.Properties.AddDate.eq(date),
                ErrorsRecordDao.Properties.Course_id.eq(course_id),
                ErrorsRecordDao.Properties.Chapter_id.eq(chapter_id),
                ErrorsRecordDao.Properties.Subsession_id.eq(subsession_id));
        // unique() returns null when nothing matches; two rows with the same four values would
        // make it throw, which the add methods avoid by updating instead of inserting a duplicate.
        return qb.build().unique();
    }

    private void insertErrorsRecord(ErrorsRecord record) {
        if (checkErrorsRecord(record))
            recordDao.insert(record);
    }

    public void updateErrorsRecord(ErrorsRecord record) {
        if (checkErrorsRecord(record))
            recordDao.update(record);
    }

    public void add1Count(ErrorsRecord record) {
        if (checkErrorsRecord(record)) {
            // The count goes up before the lookup, so a record that is not stored yet is inserted
            // with the raised count; for example, 0 becomes 1.
            record.setCount(record.getCount() + 1);
            if (hasErrorsRecord(record))
                updateErrorsRecord(record);
            else
                insertErrorsRecord(record);
        }
    }

    public void minus1Count(ErrorsRecord record) {
        if (checkErrorsRecord(record)) {
            if (hasErrorsRecord(record)) {
                // Only stored records change: a count of 3 drops to 2 and is updated, while a
                // count of 1 or less deletes the row instead of storing 0.
                if (record.getCount() > 1) {
                    record.setCount(record.getCount() - 1);
                    updateErrorsRecord(record);
                } else {
                    removeErrorRecord(record);
                }
            }
        }
    }

    private void removeErrorRecord(ErrorsRecord record) {
        if (checkErrorsRecord(record))
            recordDao.delete(record);
    }

    public boolean checkErrorsRecord(ErrorsRecord record) {
        // Every insert, update and delete on records passes through this check, so a null record
        // or one without an add date is ignored without any error.
        return record != null && record.getAddDate() != null ? true : false;
    }

    private boolean checkErrorsCollection(ErrorsCollection collection) {

        return collection != null && collection.getAdd_date() != null ? true : false;
    }

    public void addError(ErrorsCollection collection) {
        if (checkErrorsCollection(collection)) {
            if (hasError(collection))
                updateError(collection);
            else
                insertError(collection);
        }
    }

    private boolean hasError(ErrorsCollection collection) {
        return getError(collection.getAdd_date(), collection.getCourse_id(), collection.getChapter_id(), collection.getSubsession_id()) == null ? false : true;
    }

    public ErrorsCollection getError(Date date, int course_id, int chapter_id, int subsession_id) {
        QueryBuilder<ErrorsCollection> qb = collectionDao.queryBuilder();
        qb.where(ErrorsCollectionDao.Properties.Add_date.eq(date),
                ErrorsCollectionDao.Properties.Course_id.eq(course_id),
                ErrorsCollectionDao.Properties.Chapter_id.eq(chapter_id),
                ErrorsCollectionDao.Properties.Subsession_id.eq(subsession_id));
        // Calling unique() on the builder builds the query itself; it returns null when no entry
        // matches.
        return qb.unique();
    }

    private void insertError(ErrorsCollection collection) {
        if (checkErrorsCollection(collection))
            collectionDao.insert(collection);
    }


    // Caps the count at 2; a count of zero or less removes the entry first
    public void updateError(ErrorsCollection collection) {
        if (checkErrorsCollection(collection)) {
            // For example, a count of 5 is stored as 2.
            if (collection.getCount() > 2) {
                collection.setCount(2);
            } else if (collection.getCount() <= 0) {
                collection.setCount(0);
                removeError(collection);
            }
            collectionDao.update(collection);
        }
    }

    public void removeError(ErrorsCollection collection) {
        ErrorsRecord record = getErrorsRecord(collection.getAdd_date(), collection.getCourse_id(), collection.getChapter_id(), collection.getSubsession_id());
        // For example, a record count of 5 with an entry count of 2 leaves the record at 3, while
        // a record count of 2 with an entry count of 2 deletes the record.
        if (record != null && record.getCount() <= collection.getCount()) {
            removeErrorRecord(record);
        } else if (record != null) {
            record.setCount(record.getCount() - collection.getCount());
            updateErrorsRecord(record);
        }
        // The record is adjusted before the entry is deleted; when no record matches, that step is
        // skipped and the entry is still deleted if it passes the check.
        if (checkErrorsCollection(collection))
            collectionDao.delete(collection);
    }



}
