/*
 * Adds an error record and an entry under the same day and keys, adds the entry a second time, and
 * then removes it, checking both the entry and the record.
 */
package dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import entity.ErrorsCollection;
import entity.ErrorsRecord;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The error collection: an entry added again is updated, and a removed one takes its count off the record. */
@RunWith(RobolectricTestRunner.class)
public class ErrorCollectionUtilTest {

    @Test
    public void anEntryIsUpdatedAndRemovedWithItsRecord() {
        ErrorCollectionUtil errors = new ErrorCollectionUtil(RuntimeEnvironment.getApplication());
        Date day = new Date(86400000L);
        errors.addErrorsRecord(new ErrorsRecord(null, "第一章", 0, 1, 1, 3, day));
        ErrorsCollection entry = new ErrorsCollection(null, 7, "question", "SINGLE_CHOICE", "a", "b", "c", "d",
                "A", "parsing", 1, 1, "lesson", 1, "chapter", 0, "course", day, 1);
        errors.addError(entry);
        entry.setCount(5);
        errors.addError(entry);
        // The count is 2 and not the 5 set on the object, so a repeat add raises the stored count
        // instead of copying that field.
        assertEquals(2, (int) errors.getError(day, 0, 1, 1).getCount());

        errors.removeError(errors.getError(day, 0, 1, 1));
        assertNull(errors.getError(day, 0, 1, 1));
        // The record was built with 3 as its sixth argument, and ending at 1 matches taking off
        // the removed entry's count of 2.
        assertEquals(1, (int) errors.getErrorsRecord(day, 0, 1, 1).getCount());
    }
}
